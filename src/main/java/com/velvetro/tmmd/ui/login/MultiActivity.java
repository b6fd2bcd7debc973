/*
 * Lets the user pick cities from a province and city list parsed from the JSON that
 * GetJsonDataUtil returns for citys.json, and hands the choice back to the caller. The left list
 * shows provinces. Tapping one loads its cities into the middle list, where a tap toggles a city
 * in two parallel lists of chosen names and ids; the bottom grid shows these as removable chips.
 * Adapters read the shared fields rather than their own copies, so every edit to the selection has
 * to be followed by a refresh of the lists that show it. The next button joins the selection into
 * slash-separated strings and finishes with a result code chosen by the request type.
 */
package com.velvetro.tmmd.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.DragEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.ui.login.model.CityInfo;
import com.velvetro.tmmd.ui.login.view.CommonAdapter;
import com.velvetro.tmmd.ui.login.view.ViewHolder;
import com.velvetro.tmmd.util.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MultiActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rl_multi)
    RecyclerView rlMulti;
    @BindView(R.id.rl_multi2)
    RecyclerView rlMulti2;
    @BindView(R.id.rv_xiamian)
    RecyclerView rvXiamian;
    @BindView(R.id.monidianji)
    Button monidianji;
    private int cityNameId;
    /**
     * The request type from the intent: "Editing" pre-fills the selection, and "Basic" selects the
     * result code used on finish.
     */
    String type;

    /**
     * One flag per province row; at most one is true after a tap, marking the highlighted
     * province.
     */
    private List<Boolean> isClicks;
    String[] cityName;
    String[] cityCode;

    /**
     * In Editing mode the incoming names and codes are split on "/" and paired by index, so "A/B"
     * with "11/12" pre-selects A with id 11 and B with id 12; the code string needs at least as
     * many numeric parts as the name string.
     */
    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        Bundle bundle = intent.getExtras();
        type = bundle.getString("type");
        if (type.equals("Editing")) {

            cityName = bundle.getString("cityName").split("/");
            cityCode = bundle.getString("cityCode").split("/");
            for (int i = 0; i < cityName.length; i++) {
                stringList.add(cityName[i]);
                selectionList.add(Integer.valueOf(cityCode[i]));
            }

        }
    }

    /**
     * Loads the city data before building adapters, because the province list and every later tap
     * read the lists that initJsonData fills.
     */
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        setImmerseLayout();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        setNavigationCenter("常驻地选择");

        initJsonData();

        monidianji.setOnClickListener(this);

        monidianji.performClick();

        // Province names in the order of options1Items, so a row's position doubles as the index
        // into options2Items and options2ItemsInt.
        List<String> s = new ArrayList<>();

        for (int i = 0; i < options1Items.size(); i++) {
            s.add(options1Items.get(i).getN());
        }
        isClicks = new ArrayList<>();
        for (int i = 0; i < s.size(); i++) {
            isClicks.add(false);
        }


        //设置布局管理器
        rlMulti.setLayoutManager(new LinearLayoutManager(this));
        rlMulti.setItemAnimator(new DefaultItemAnimator());
        rlMulti.setAdapter(new CommonAdapter(this, R.layout.item_multi_1, s) {
            @Override
            protected void convert(ViewHolder holder, Object o, final int position) {
                holder.setText(R.id.tv_item_text_multi_1, s.get(position));
                // isClicks decides the colours each time a row is rebound, so the highlight
                // survives row recycling.
                if (isClicks.get(position)) {
                    holder.setBackgroundColor(R.id.ll_item_multi, Color.parseColor("#8588D7"));
                    holder.setTextColor(R.id.tv_item_text_multi_1, Color.parseColor("#ffffff"));
                } else {
                    holder.setBackgroundColor(R.id.ll_item_multi, Color.parseColor("#ffffff"));
                    holder.setTextColor(R.id.tv_item_text_multi_1, Color.parseColor("#333333"));
                }
                holder.setOnClickListener(R.id.ll_item_multi, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every flag before setting this one keeps a single province
                        // highlighted.
                        for (int i = 0; i < isClicks.size(); i++) {
                            isClicks.set(i, false);
                        }
                        isClicks.set(position, true);
                        notifyDataSetChanged();

                        // loveList and loveListInt now refer to this province's name and id lists
                        // from initJsonData, so the city rows and the ids added on tap stay
                        // aligned by position.
                        loveList = options2Items.get(position);

                        loveListInt = options2ItemsInt.get(position);

                        // Resets the per-position selection flags for the new city list; flags at
                        // positions past its end may remain from an earlier province but are not
                        // read while this list is shown.
                        for (int j = 0; j < loveList.size(); j++) {

                            sparseBooleanArray.append(j, false);
                        }

                        // A fresh adapter is built on each province tap, over the current
                        // loveList.
                        rlMulti2.setLayoutManager(new LinearLayoutManager(MultiActivity.this));
                        rlMulti2.setItemAnimator(new DefaultItemAnimator());
                        rlMulti2.setAdapter(new CommonAdapter(MultiActivity.this, R.layout.item_multi_1, loveList) {
                            @Override
                            protected void convert(ViewHolder holder, Object o, final int position) {
                                // Matches the row to the selection by name, so a city chosen
                                // earlier or passed in for editing shows as selected when its
                                // province is opened again.
                                if (stringList != null) {
                                    for (int i = 0; i < stringList.size(); i++) {
                                        if (stringList.get(i).equals(loveList.get(position))) {
                                            holder.setTextColor(R.id.tv_item_text_multi_1, Color.parseColor("#8588D7"));
                                            sparseBooleanArray.append(position, true);
                                        }
                                    }
                                }

                                // The flag, not the match above, decides the final colour, so this
                                // branch also resets a colour that a recycled row carried over.
                                if (sparseBooleanArray.get(position)) {
                                    holder.setTextColor(R.id.tv_item_text_multi_1, Color.parseColor("#8588D7"));
                                } else {
                                    holder.setTextColor(R.id.tv_item_text_multi_1, Color.parseColor("#333333"));
                                }

                                holder.setText(R.id.tv_item_text_multi_1, loveList.get(position));

                                holder.setOnClickListener(R.id.ll_item_multi, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A selected city is taken out of both lists at the same
                                        // index, keeping names and ids paired.
                                        if (sparseBooleanArray.get(position)) {
                                            for (int i = 0; i < stringList.size(); i++) {
                                                if (loveList.get(position).equals(stringList.get(i))) {
                                                    stringList.remove(i);
                                                    selectionList.remove(i);
                                                }
                                            }
                                            sparseBooleanArray.append(position, false);
                                        } else {
                                            // Adds only while fewer than four are chosen; with
                                            // four chosen, a tap on an unselected city changes
                                            // nothing and it stays unhighlighted.
                                            if (stringList.size() < 4) {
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
                                        // Rebinds the city rows and rebuilds the bottom grid so
                                        // both reflect the new selection.
                                        notifyDataSetChanged();
                                        initBottomRv();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });


        // Returning false declines drag events, so the province list takes no part in a drag.
        rlMulti.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {


                return false;
            }
        });

        // Refreshes the province rows and shows in the bottom grid any selection pre-filled from
        // the intent.
        rlMulti.getAdapter().notifyDataSetChanged();
        initBottomRv();
    }


    /**
     * Rebuilt from scratch on each call; the adapter reads stringList directly, so after a refresh
     * its chips follow later changes.
     */
    private void initBottomRv() {
        //设置布局管理器
        rvXiamian.setLayoutManager(new GridLayoutManager(this, 4));
        rvXiamian.setItemAnimator(new DefaultItemAnimator());
        rvXiamian.setAdapter(new CommonAdapter(this, R.layout.item_multi_xiamian, stringList) {
            @Override
            protected void convert(ViewHolder holder, Object o, final int position) {
                holder.setText(R.id.item_multi_xiamian, stringList.get(position));
                holder.setOnClickListener(R.id.item_multi_xiamian, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Looked up before removal because the name is gone afterwards; it is -1
                        // when the chip's city is not in the province currently shown, and then no
                        // flag changes.
                        int cityIndex = loveList.indexOf(stringList.get(position));
                        stringList.remove(position);
                        // Removes the id at the same position so the two lists stay paired.
                        selectionList.remove(position);
                        if (cityIndex >= 0) {
                            sparseBooleanArray.append(cityIndex, false);
                        }

                        Log.e("onClick: ", stringList.toString() + "~~" + selectionList.toString());

                        rvXiamian.getAdapter().notifyDataSetChanged();
                        // The city list has no adapter until a province has been tapped.
                        if (rlMulti2.getAdapter() != null) {
                            rlMulti2.getAdapter().notifyDataSetChanged();
                        }
                        rlMulti.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        });
    }


    /**
     * Builds per province the lists of city names and ids (options2Items, options2ItemsInt) and
     * per city the lists of area names and ids (options3Items, options3ItemsInt), all indexed in
     * the order of options1Items.
     */
    private void initJsonData() {//解析数据

        String jsonOptions1 = new GetJsonDataUtil().getJson(this, "citys.json");

        //options1Items 存放省份数据
        options1Items = parseData(jsonOptions1);

        //第一层for，遍历省份，再根据具体的省份信息遍历该省份的城市
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> mCityKeys = new ArrayList<>();
            ArrayList<ArrayList<String>> mAreaKeys = new ArrayList<>();
            ArrayList<Integer> mCityKeysInt = new ArrayList<>();
            ArrayList<ArrayList<Integer>> mAreaKeysInt = new ArrayList<>();
            //添加城市
            //第二层for，用于遍历城市
            for (int c = 0; c < options1Items.get(i).getC().size(); c++) {
                mCityKeys.add(options1Items.get(i).getC().get(c).getN());
                mCityKeysInt.add(options1Items.get(i).getC().get(c).getId());


                //添加城市数据
                ArrayList<String> mAreaKeyList = new ArrayList<>();
                ArrayList<Integer> mAreaKeyListInt = new ArrayList<>();

                // When a city has no name or no areas, the name list gets a single empty string
                // while the id list stays empty, so the two area lists can differ in length for
                // that city.
                if (options1Items.get(i).getC().get(c).getN() != null
                        && options1Items.get(i).getC().get(c).getC().size() != 0) {

                    //添加区域数据
                    for (int d = 0; d < options1Items.get(i).getC().get(c).getC().size(); d++) {
                        mAreaKeyList.add(options1Items.get(i).getC().get(c).getC().get(d).getN());
                        mAreaKeyListInt.add(options1Items.get(i).getC().get(c).getC().get(d).getId());

                    }
                } else {
                    mAreaKeyList.add("");
                }

                mAreaKeys.add(mAreaKeyList);
                mAreaKeysInt.add(mAreaKeyListInt);


            }

            options2Items.add(mCityKeys);
            options2ItemsInt.add(mCityKeysInt);
            options3Items.add(mAreaKeys);
            options3ItemsInt.add(mAreaKeysInt);
        }
    }


    /**
     * Each array element is turned back into text and mapped by Gson onto CityInfo. Any exception
     * is printed and the entries parsed so far are returned, so text that is not a JSON array
     * yields an empty list, and a non-object element ends parsing at that point.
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

    /**
     * Province records, the source of every list below.
     */
    private ArrayList<CityInfo> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> options2ItemsInt = new ArrayList<>();

    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<Integer>>> options3ItemsInt = new ArrayList<>();
    /**
     * Selected state of each row of the current city list, keyed by its position in loveList.
     */
    private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();


    /**
     * Names of the chosen cities; selectionList holds their ids at the same indexes, and every add
     * or remove touches both.
     */
    private ArrayList<String> stringList = new ArrayList<>();
    private ArrayList<Integer> selectionList = new ArrayList<>();

    /**
     * City names and ids of the last tapped province, empty until a province is tapped.
     */
    private ArrayList<String> loveList = new ArrayList<>();
    private ArrayList<Integer> loveListInt = new ArrayList<>();


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_multi;
    }


    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.monidianji:
                break;
        }
    }

    /**
     * Finishes only when at least one city is chosen; otherwise it shows a toast and stays open.
     */
    @OnClick(R.id.next)
    public void onViewClicked() {

        if (selectionList.size() > 0 && selectionList != null) {
            if (type.equals("Basic")) {
                Intent intent1 = new Intent();
                // List.toString gives "[11, 12]"; dropping spaces and brackets and turning commas
                // into slashes yields "11/12", the same format onReceiveRequestIntent splits.
                intent1.putExtra("cityCode",
                        selectionList.toString().replaceAll(" ", "").replace("]", "").replace("[", "").replaceAll(",", "/"));
                intent1.putExtra("cityName", stringList.toString().replaceAll(" ", "").replace("]", "").replace("[", "").replaceAll(",", "/"));
                // "Basic" requests get this result code and every other type gets the one below;
                // the extras are the same in both cases.
                setResult(0x9988, intent1);
                finish();
            } else {
                Intent intent1 = new Intent();
                intent1.putExtra("cityCode",
                        selectionList.toString().replaceAll(" ", "").replace("]", "").replace("[", "").replaceAll(",", "/"));
                intent1.putExtra("cityName", stringList.toString().replaceAll(" ", "").replace("]", "").replace("[", "").replaceAll(",", "/"));
                setResult(0x7766, intent1);
                finish();
            }

        } else {
            showToast("常驻地不能为空");
        }

    }
}
