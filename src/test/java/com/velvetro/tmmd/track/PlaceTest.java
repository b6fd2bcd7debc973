/*
 * Drives the place picker from the publish screen: three places are added to PoiDirectory, the app
 * gets location permissions and a last known GPS fix, and TrackReleaseMapActivity is launched from
 * the intent the publish screen starts. The nearby list, a category tab and keyword search are
 * checked in turn, and picking a result closes the map and writes the place's address back to the
 * publish screen.
 */
package com.velvetro.tmmd.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiDirectory;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.track.activity.TrackReleaseActivity;
import com.velvetro.tmmd.ui.track.activity.TrackReleaseMapActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Place: TrackReleaseMapActivity with the host's location and the POI stand-in. */
public class PlaceTest extends TrackTestBase {

    @Test
    public void nearbyPlacesByCategoryAndKeywordThenPick() throws Exception {
        // Both places in 北京 lie within about 2 km of the fix set below, while the one in 上海 is
        // over 1000 km away and is expected only once searched for.
        PoiDirectory.addPlace("南锣鼓巷", "旅游景点;步行街", "北京市", "东城区", "东城区南锣鼓巷", 39.937, 116.403);
        PoiDirectory.addPlace("四季民福烤鸭店", "美食;中餐厅", "北京市", "东城区", "东城区灯市口大街", 39.915, 116.410);
        PoiDirectory.addPlace("外滩", "旅游景点;风景区", "上海市", "黄浦区", "中山东一路", 31.240, 121.490);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.93);
        here.setLongitude(116.40);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The fix is set before the map screen opens, so it is in place when that screen asks for
        // the location.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        signedIn("13800000001", 2);
        TrackReleaseActivity release = launch(TrackReleaseActivity.class);
        release.findViewById(R.id.tv_location).performClick();
        Intent open = nextStarted(release);
        TrackReleaseMapActivity map = launch(TrackReleaseMapActivity.class, open);
        View root = map.getWindow().getDecorView();
        waitFor(() -> withText(root, "南锣鼓巷") != null);
        assertTrue(withText(root, "四季民福烤鸭店") != null);

        // The 美食 tab lists the restaurant alone.
        tap((View) withText(map.findViewById(R.id.tl_news), "美食").getParent());
        androidx.viewpager.widget.ViewPager pages = map.findViewById(R.id.vp_news);
        // 美食 is the third tab, index 2.
        assertEquals(2, pages.getCurrentItem());
        waitFor(() -> withText(pages.getChildAt(2), "四季民福烤鸭店") != null);
        tap((View) withText(map.findViewById(R.id.tl_news), "全部").getParent());

        // A keyword that names no place anywhere.
        EditText search0 = map.findViewById(R.id.et_search);
        search0.setText("火星基地");
        search0.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A keyword with no match anywhere ends in a not-found toast.
        waitForToast("抱歉，未找到结果");

        // A keyword finds the place in another city, which is picked.
        EditText search = map.findViewById(R.id.et_search);
        search.setText("外滩");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> withText(root, "外滩") != null);
        clickRow(withText(root, "外滩"));
        settle(100);
        assertTrue(map.isFinishing());
        // The publish screen shows the picked place's address field, 中山东一路, not its name.
        assertEquals("中山东一路", ((TextView) release.findViewById(R.id.tv_location)).getText().toString());
    }
}
