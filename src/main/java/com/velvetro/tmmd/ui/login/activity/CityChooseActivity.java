/*
 * Reads the region tree from assets and flattens it into one list, where each province row is
 * followed by its cities. The list is shown in a RecyclerView with a side index of province names.
 * Province rows are grey headers that cannot be tapped. Tapping a city row returns its name and id
 * to the caller and closes the screen. The side index maps its position to a province and scrolls
 * the list to that province's row.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.ui.login.model.CityInfo;
import com.velvetro.tmmd.ui.login.view.CommonAdapter;
import com.velvetro.tmmd.ui.login.view.ViewHolder;
import com.velvetro.tmmd.util.GetJsonDataUtil;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.widget.SideIndexBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the city where the user lives from assets/citys.json: the cities listed under their
 * provinces, with the provinces as the side index. The caller gets "city" (name) and "code"
 * (id) with RESULT_OK.
 */
public class CityChooseActivity extends BaseActivity {

    @BindView(R.id.sidebarview)
    SideIndexBar sideIndexBar;

    /** Province header rows and city rows, in list order. */
    private final List<CityInfo> rows = new ArrayList<>();
    /**
     * Provinces in file order. A row counts as a header only if it is in this list, and side-index
     * positions match this list one to one.
     */
    private final List<CityInfo> provinces = new ArrayList<>();

    /** The provinces of citys.json, each with its cities. */
    public static ArrayList<CityInfo> parseData(String json) {
        return ProjectUtils.parseCityData(json);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_city_choose;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        setNavigationCenter("选择常驻地");
        List<String> index = new ArrayList<>();
        // One loop fills provinces, index and rows together, which keeps side-index positions
        // aligned with provinces.
        for (CityInfo province : parseData(new GetJsonDataUtil().getJson(this, "citys.json"))) {
            provinces.add(province);
            index.add(province.getN());
            rows.add(province);
            rows.addAll(province.getC());
        }
        RecyclerView recyclerView = findViewById(R.id.rv_city);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new CommonAdapter<CityInfo>(this, R.layout.item_city_choose, rows) {
            @Override
            protected void convert(ViewHolder holder, CityInfo item, int position) {
                // contains compares with equals, which CityInfo does not override, so this checks
                // object identity against the province objects added above.
                boolean header = provinces.contains(item);
                holder.setText(R.id.tv_city_name, item.getN());
                holder.setTextColor(R.id.tv_city_name, header ? Color.parseColor("#999999") : Color.parseColor("#333333"));
                holder.setBackgroundColor(R.id.tv_city_name, header ? Color.parseColor("#F2F2F2") : Color.WHITE);
                // Setting null for headers matters because holders are recycled: a view that
                // showed a city before would otherwise keep that city's click listener.
                holder.setOnClickListener(R.id.tv_city_name, header ? null : v -> choose(item));
            }
        });
        sideIndexBar.setIndexItems(index);
        // rows.indexOf finds the header row of the chosen province. For example, with two
        // provinces of 3 and 5 cities, index position 1 scrolls to row 4 (row 0 is a header, rows
        // 1–3 are cities, row 4 is the next header).
        sideIndexBar.setOnIndexChangedListener((name, position) ->
                layoutManager.scrollToPositionWithOffset(rows.indexOf(provinces.get(position)), 0));
    }

    private void choose(CityInfo city) {
        Intent data = new Intent();
        data.putExtra("city", city.getN());
        // The id is sent as a string under "code".
        data.putExtra("code", String.valueOf(city.getId()));
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
