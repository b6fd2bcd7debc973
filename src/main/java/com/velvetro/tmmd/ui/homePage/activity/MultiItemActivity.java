/*
 * Shows a two-level city picker filled from the citys.json data and returns the chosen city to the
 * caller. initJsonData builds parallel name and id lists, each starting with a fixed first entry,
 * so a row in the left list indexes straight into the second-level lists. Tapping a left row
 * highlights it and fills the right list. Tapping a right row updates the selection, puts the
 * names and ids in the result intent and finishes.
 */
package com.velvetro.tmmd.ui.homePage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.DragEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.ui.login.model.CityInfo;
import com.velvetro.tmmd.ui.login.view.CommonAdapter;
import com.velvetro.tmmd.ui.login.view.ViewHolder;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.util.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class MultiItemActivity extends BaseActivity {


    @BindView(R.id.rl_multi)
    RecyclerView rlMulti;
    @BindView(R.id.rl_multi2)
    RecyclerView rlMulti2;
    @BindView(R.id.rv_xiamian)
    RecyclerView rvXiamian;


    /**
     * Replaced wholesale by initJsonData with the parsed provinces.
     */
    private ArrayList<CityInfo> options1Items = new ArrayList<>();

    /**
     * Second-level names for each left row: index 0 is the fixed single entry, and province i sits
     * at index i + 1. options2ItemsInt holds the ids with the same indexing.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    private ArrayList<ArrayList<Integer>> options2ItemsInt = new ArrayList<>();

    /**
     * Area names per city, indexed by province with no leading fixed entry, so province i is at
     * index i here but at i + 1 in options2Items.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private ArrayList<ArrayList<ArrayList<Integer>>> options3ItemsInt = new ArrayList<>();


    /**
     * One flag per left row. The click handler clears them all and then sets one, so at most one
     * row is drawn highlighted.
     */
    private List<Boolean> isClicks;

    private int cityNameId;

    /**
     * Highlight state of the right list, keyed by row position. It is shared across switches
     * between left rows.
     */
    private SparseBooleanArray sparseBooleanArray;

    /**
     * stringList holds the selected names and selectionList their ids at matching indexes.
     * Additions and removals touch both lists together.
     */
    private ArrayList<String> stringList;
    private ArrayList<Integer> selectionList;
    /**
     * The names and ids of the right list now shown. These are references to the lists stored in
     * options2Items and options2ItemsInt.
     */
    private ArrayList<String> loveList;
    private ArrayList<Integer> loveListInt;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_multi_item;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setImmerseLayout();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setNavigationCenter("城市选择");

        sparseBooleanArray = new SparseBooleanArray();
        stringList = new ArrayList<>();
        selectionList = new ArrayList<>();
        loveList = new ArrayList<>();
        loveListInt = new ArrayList<>();
        initJsonData();


        // Row 0 is the fixed entry, then one row per province, so left row p lines up with
        // options2Items.get(p).
        final List<String> cityList = new ArrayList<>();
        cityList.add("附近");
        for (int i = 0; i < options1Items.size(); i++) {
            cityList.add(options1Items.get(i).getN());
        }


        isClicks = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            isClicks.add(false);
        }


        rlMulti.setLayoutManager(new LinearLayoutManager(this));
        rlMulti.setItemAnimator(new DefaultItemAnimator());
        rlMulti.setAdapter(new CommonAdapter(this, R.layout.item_multi_1, cityList) {

            @Override
            protected void convert(ViewHolder holder1, Object item, final int position) {
                holder1.setText(R.id.tv_item_text_multi_1, cityList.get(position));
                if (isClicks.get(position)) {
                    holder1.setBackgroundColor(R.id.ll_item_multi, Color.parseColor("#8588D7"));
                    holder1.setTextColor(R.id.tv_item_text_multi_1, Color.parseColor("#ffffff"));
                } else {
                    holder1.setBackgroundColor(R.id.ll_item_multi, Color.parseColor("#ffffff"));
                    holder1.setTextColor(R.id.tv_item_text_multi_1, Color.parseColor("#333333"));
                }
                holder1.setOnClickListener(R.id.ll_item_multi, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing every flag before setting the tapped one gives single
                        // selection. notifyDataSetChanged then redraws every row with the new
                        // colours.
                        for (int i = 0; i < isClicks.size(); i++) {
                            isClicks.set(i, false);
                        }

                        isClicks.set(position, true);
                        notifyDataSetChanged();

                        loveList = options2Items.get(position);

                        loveListInt = options2ItemsInt.get(position);

                        // Only positions 0 to size − 1 of the new list are reset. For example,
                        // switching from a 10-row list to a 4-row one leaves positions 4 to 9 as
                        // they were.
                        for (int i = 0; i < loveList.size(); i++) {
                            sparseBooleanArray.append(i, false);
                        }


                        // A fresh adapter is attached on every left-row tap, so the right list
                        // always shows the current loveList.
                        rlMulti2.setLayoutManager(new LinearLayoutManager(MultiItemActivity.this));
                        rlMulti2.setItemAnimator(new DefaultItemAnimator());

                        rlMulti2.setAdapter(new CommonAdapter(MultiItemActivity.this, R.layout.item_multi_1, loveList) {
                            @Override
                            protected void convert(final ViewHolder holder, Object item, final int position) {

                                // While a row is being bound, it is marked as selected if its name
                                // is already in stringList.
                                if (stringList != null) {
                                    for (int i = 0; i < stringList.size(); i++) {
                                        if (stringList.get(i).equals(loveList.get(position))) {
                                            holder.setTextColor(R.id.tv_item_text_multi_1, Color.parseColor("#8588D7"));
                                            sparseBooleanArray.append(position, true);
                                        }
                                    }
                                }

                                if (sparseBooleanArray.get(position)) {
                                    holder.setTextColor(R.id.tv_item_text_multi_1, Color.parseColor("#8588D7"));
                                } else {
                                    holder.setTextColor(R.id.tv_item_text_multi_1, Color.parseColor("#333333"));
                                }

                                holder.setText(R.id.tv_item_text_multi_1, loveList.get(position));

                                holder.setOnClickListener(R.id.ll_item_multi, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A row that is already marked is removed from both
                                        // selection lists. An unmarked row is added only while the
                                        // selection is empty, which caps the selection at one
                                        // entry.
                                        if (sparseBooleanArray.get(position)) {
                                            for (int i = 0; i < stringList.size(); i++) {
                                                if (loveList.get(position).equals(stringList.get(i))) {
                                                    stringList.remove(i);
                                                    selectionList.remove(i);
                                                }
                                            }
                                            sparseBooleanArray.append(position, false);
                                        } else {
                                            if (stringList.size() < 1) {
                                                stringList.add(loveList.get(position));
                                                selectionList.add(loveListInt.get(position));
                                                sparseBooleanArray.append(position, true);
                                            }
                                        }

                                        if (sparseBooleanArray.get(position)) {
                                            holder.setTextColor(R.id.tv_item_text_multi_1, Color.parseColor("#8588D7"));
                                        } else {
                                            holder.setTextColor(R.id.tv_item_text_multi_1, Color.parseColor("#333333"));
                                        }


                                        Intent intent = new Intent();

                                        // The lists are flattened by stripping spaces and brackets
                                        // and turning commas into slashes. For example, [101, 205]
                                        // becomes "101/205", [101] becomes "101", and [] becomes
                                        // "".
                                        intent.putExtra("cityCode", selectionList.toString().replaceAll(" ", "").replace("]", "").replace("[", "").replaceAll(",", "/"));
                                        intent.putExtra("cityName", stringList.toString().replaceAll(" ", "").replace("]", "").replace("[", "").replaceAll(",", "/"));

                                        // Every tap in the right list returns result code 2457 and
                                        // closes the picker. This happens even when the tap
                                        // emptied the selection, in which case both extras are
                                        // empty strings.
                                        setResult(2457, intent);
                                        finish();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });

        // Returning false declines a drag at its start event, so this list receives no further
        // events for that drag.
        rlMulti.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return false;
            }
        });

        rlMulti.getAdapter().notifyDataSetChanged();
    }


    @OnClick(R.id.tv_queren)
    public void onViewClicked() {
    }

    private void initJsonData() {//解析数据

        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(this, "citys.json");

        ArrayList<CityInfo> jsonBean = parseData(JsonData);

        options1Items = jsonBean;

        ArrayList<String> JingDDS = new ArrayList<>();
        JingDDS.add("附近");
        ArrayList<Integer> JingDDSInt = new ArrayList<>();
        JingDDSInt.add(98998);
        options2Items.add(JingDDS);
        options2ItemsInt.add(JingDDSInt);

        // For each province, this builds the city names and ids and, for each city, its area names
        // and ids. It appends them in the same pass, so all four outer lists grow together.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            ArrayList<Integer> CityListInt = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<Integer>> Province_AreaListInt = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int y = 0; y < jsonBean.get(i).getC().size(); y++) {//遍历该省份的所有城市
                CityList.add(jsonBean.get(i).getC().get(y).getN());
                CityListInt.add(jsonBean.get(i).getC().get(y).getId());
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                ArrayList<Integer> City_AreaListInt = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getC().get(y).getN() == null || jsonBean.get(i).getC().get(y).getC().size() == 0) {
                    // When a city's name is null or the city has no areas, only the name list gets
                    // an empty-string placeholder. The id list for that city stays empty.
                    City_AreaList.add("");
                } else {
                    for (int w = 0; w < jsonBean.get(i).getC().get(y).getC().size(); w++) {//该城市对应地区所有数据
                        City_AreaList.add(jsonBean.get(i).getC().get(y).getC().get(w).getN());
                        City_AreaListInt.add(jsonBean.get(i).getC().get(y).getC().get(w).getId());
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                Province_AreaListInt.add(City_AreaListInt);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            options2ItemsInt.add(CityListInt);

            options3Items.add(Province_AreaList);

            options3ItemsInt.add(Province_AreaListInt);
        }

    }

    /**
     * Parses the text as a JSON array and maps each element to a CityInfo with Gson. Any exception
     * is printed and the entries parsed before it are returned, so bad input gives a shorter or
     * empty list rather than an exception.
     */
    public static ArrayList<CityInfo> parseData(String result) {//Gson 解析
        ArrayList<CityInfo> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityInfo entity = gson.fromJson(data.optJSONObject(i).toString(), CityInfo.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No result is set on this path; instead, a BeanImageDelete event is posted on the default
        // EventBus.
        EventBus.getDefault().post(new BeanImageDelete("fan", "fan"));
    }
}
