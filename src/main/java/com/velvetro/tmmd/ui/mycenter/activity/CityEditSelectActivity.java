/*
 * Flattens citys.json into one list of cities, each labelled with its province, shows it in a
 * ListView and returns the tapped city to the caller. ListView positions match indexes in cities
 * because both lists are filled in the same loop.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.ui.login.model.CityInfo;
import com.velvetro.tmmd.util.GetJsonDataUtil;
import com.velvetro.tmmd.util.ProjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a city of citys.json; answers with result code RESULT_CITY and the extras cityName and
 * cityCode (the city's id). The extra cityName marks the current city.
 */
public class CityEditSelectActivity extends BaseActivity {

    /**
     * The screen answers with this code instead of RESULT_OK, so the caller must compare against
     * this value.
     */
    public static final int RESULT_CITY = 17510;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_city_edit_select;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("选择城市");
        final List<CityInfo> cities = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (CityInfo province : ProjectUtils.parseCityData(new GetJsonDataUtil().getJson(this, "citys.json"))) {
            for (CityInfo city : province.getC()) {
                cities.add(city);
                // The label is the province name, a space, then the city name; a city B in
                // province A shows "A B".
                labels.add(province.getN() + " " + city.getN());
            }
        }
        ListView listView = findViewById(R.id.lv_city);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        String current = getIntent().getStringExtra("cityName");
        // Scrolls to the first city whose name equals the cityName extra. A null or unknown name
        // leaves the list at the top. Only names are compared, so if two cities share a name, the
        // first one wins.
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getN().equals(current)) {
                listView.setSelection(i);
                break;
            }
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("cityName", cities.get(position).getN());
            // The city id is returned as a String under cityCode, not as a number.
            data.putExtra("cityCode", String.valueOf(cities.get(position).getId()));
            setResult(RESULT_CITY, data);
            finish();
        });
    }
}
