// Stand-in for Baidu's place data behind its POI and suggestion searches (Baidu's servers can't be
// reached here): places are added by whoever runs the stand-in (a test, a developer) and the
// searches (PoiSearch, SuggestionSearch) match them by city, keyword and category tag.
// reset() empties it.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PoiDirectory {
    private static final List<PoiInfo> PLACES = new CopyOnWriteArrayList<>();

    private PoiDirectory() {
    }

    /** A place; tag is Baidu's category text, e.g. "美食;中餐厅" or "旅游景点;公园". */
    public static void addPlace(String name, String tag, String city, String district, String address,
                                double latitude, double longitude) {
        PoiDetailInfo detail = new PoiDetailInfo(name, address, city, new LatLng(latitude, longitude), tag);
        PLACES.add(new PoiInfo(name, address, city, district, detail.getLocation(), tag, detail));
    }

    public static void reset() {
        PLACES.clear();
    }

    /**
     * Places whose name, tag or address holds one of the comma-separated keywords and whose tag
     * holds one of the comma-separated tags (when given): those of the city, else, when the search
     * is not limited to the city, those anywhere.
     */
    public static List<PoiInfo> find(String city, String keyword, String tag, boolean cityLimit) {
        List<PoiInfo> inCity = new ArrayList<>();
        List<PoiInfo> anywhere = new ArrayList<>();
        for (PoiInfo p : PLACES) {
            if (matchesAny(keyword, p.getName(), p.getTag(), p.getAddress()) && (isBlank(tag) || matchesAny(tag, p.getTag()))) {
                anywhere.add(p);
                if (sameCity(city, p.getCity())) {
                    inCity.add(p);
                }
            }
        }
        return !inCity.isEmpty() || cityLimit ? inCity : anywhere;
    }

    /** Places whose name holds the keyword, those of the city first. */
    public static List<PoiInfo> suggest(String city, String keyword) {
        List<PoiInfo> out = new ArrayList<>();
        for (PoiInfo p : PLACES) {
            if (!isBlank(keyword) && p.getName().contains(keyword.trim())) {
                out.add(sameCity(city, p.getCity()) ? 0 : out.size(), p);
            }
        }
        return out;
    }

    private static boolean matchesAny(String words, String... fields) {
        if (isBlank(words)) {
            return false;
        }
        for (String word : words.split("[,，]")) {
            for (String field : fields) {
                if (!word.trim().isEmpty() && field != null && field.contains(word.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean sameCity(String a, String b) {
        if (isBlank(a) || isBlank(b)) {
            return false;
        }
        String x = a.replace("市", "");
        String y = b.replace("市", "");
        return x.equals(y);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
