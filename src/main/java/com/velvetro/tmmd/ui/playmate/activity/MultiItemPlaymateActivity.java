/*
 * Shows a two-level city picker. The left list holds provinces loaded from the bundled citys.json
 * asset, with a leading '不限城市' entry and a trailing '海外' entry. The right list holds the cities
 * under whichever left row was tapped. initJsonData must run before the left adapter is built,
 * because it fills options2Items and options2ItemsInt so that index i in the left list matches
 * index i in those lists. Tapping a right-hand city returns its name and id to the caller through
 * setResult with code 2408 and finishes the activity, while pressing back posts a BeanImageDelete
 * event on the default EventBus instead.
 */
package com.velvetro.tmmd.ui.playmate.activity;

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

public class MultiItemPlaymateActivity extends BaseActivity {
    @BindView(R.id.rl_multi)
    RecyclerView rlMulti;
    @BindView(R.id.rl_multi2)
    RecyclerView rlMulti2;
    @BindView(R.id.rv_xiamian)
    RecyclerView rvXiamian;
    /**
     * Top-level records parsed from citys.json; initJsonData replaces this list wholesale rather
     * than appending to it.
     */
    private ArrayList<CityInfo> options1Items = new ArrayList<>();
    /**
     * One list of right-list names per left row: index 0 holds only '不限城市', the last index holds
     * only '海外', and the province city lists sit in between.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Ids parallel to options2Items, entry for entry; these ids, not the names, become the
     * returned cityCode.
     */
    private ArrayList<ArrayList<Integer>> options2ItemsInt = new ArrayList<>();
    /**
     * Third-level names, indexed by province and then by city.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<Integer>>> options3ItemsInt = new ArrayList<>();
    /**
     * One flag per left row; the tap handler leaves at most one true, and that row is drawn
     * highlighted.
     */
    private List<Boolean> isClicks;
    /**
     * Highlight flags for right-list rows keyed by position, shared by every right-list adapter
     * the left list creates.
     */
    private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
    private int cityNameId;
    /**
     * Names of chosen cities; the tap handler adds only while this is empty, so it never holds
     * more than one name.
     */
    private ArrayList<String> stringList = new ArrayList<>();
    /**
     * Ids kept at the same indices as stringList, so removing by index keeps each name and id
     * paired.
     */
    private ArrayList<Integer> selectionList = new ArrayList<>();
    /**
     * The right list's current names; they are taken by reference from options2Items for the
     * tapped left row.
     */
    private ArrayList<String> loveList = new ArrayList<>();
    private ArrayList<Integer> loveListInt = new ArrayList<>();

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {

        super.onCreateViewAfter(savedInstanceState);
        setImmerseLayout();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        setNavigationCenter("城市选择");
        // Must run before cityList is built, since the province names are read from the
        // options1Items it fills.
        initJsonData();


        // Row order matches options2Items: with three provinces, row 0 is '不限城市', rows 1 to 3 are
        // the provinces and row 4 is '海外'.
        List<String> cityList = new ArrayList<>();
        cityList.add("不限城市");
        for (int i = 0; i < options1Items.size(); i++) {
            cityList.add(options1Items.get(i).getN());
        }
        cityList.add("海外");
        // Sized to cityList so every row has a flag before convert reads it.
        isClicks = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            isClicks.add(false);
        }
        rlMulti.setLayoutManager(new LinearLayoutManager(this));
        rlMulti.setItemAnimator(new DefaultItemAnimator());
        rlMulti.setAdapter(new CommonAdapter(this, R.layout.item_multi_1, cityList) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                holder.setText(R.id.tv_item_text_multi_1, cityList.get(position));
                // The selected row gets a filled background with white text, and every other row
                // is white with dark text.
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
                        // All flags are cleared before the tapped one is set, so only one left row
                        // stays highlighted, and notifyDataSetChanged redraws every row.
                        for (int i = 0; i < isClicks.size(); i++) {
                            isClicks.set(i, false);
                        }
                        isClicks.set(position, true);
                        notifyDataSetChanged();
                        loveList = options2Items.get(position);
                        loveListInt = options2ItemsInt.get(position);
                        // Resets each right-list position to unselected; append on an existing key
                        // overwrites its value.
                        for (int i = 0; i < loveList.size(); i++) {
                            sparseBooleanArray.append(i, false);
                        }

                        // A new adapter is set on every left tap, so the right list is rebuilt
                        // from position 0 each time.
                        rlMulti2.setLayoutManager(new LinearLayoutManager(MultiItemPlaymateActivity.this));
                        rlMulti2.setItemAnimator(new DefaultItemAnimator());
                        rlMulti2.setAdapter(new CommonAdapter(MultiItemPlaymateActivity.this, R.layout.item_multi_1, loveList) {

                            @Override
                            protected void convert(ViewHolder holder, Object o, int position) {
                                // A row whose name matches an already chosen city is flagged so it
                                // renders highlighted.
                                if (stringList != null) {
                                    for (int i = 0; i < stringList.size(); i++) {
                                        if (stringList.get(i).equals(loveList.get(position))) {
                                            holder.setTextColor(R.id.tv_item_text_multi_1, Color.parseColor("#8588D7"));
                                            sparseBooleanArray.append(position, true);
                                        }
                                    }
                                }
                                // The text colour comes only from the flag: the highlight colour
                                // when flagged, dark grey otherwise.
                                if (sparseBooleanArray.get(position)) {
                                    holder.setTextColor(R.id.tv_item_text_multi_1, Color.parseColor("#8588D7"));
                                } else {
                                    holder.setTextColor(R.id.tv_item_text_multi_1, Color.parseColor("#333333"));
                                }
                                holder.setText(R.id.tv_item_text_multi_1, loveList.get(position));
                                holder.setOnClickListener(R.id.ll_item_multi, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping a flagged row removes its name and id from the
                                        // chosen lists at the same index and clears its flag.
                                        if (sparseBooleanArray.get(position)) {
                                            for (int i = 0; i < stringList.size(); i++) {
                                                if (loveList.get(position).equals(stringList.get(i))) {
                                                    stringList.remove(i);
                                                    selectionList.remove(i);
                                                }
                                            }
                                            sparseBooleanArray.append(position, false);
                                        } else {
                                            // An unflagged row is added only when nothing is
                                            // chosen yet, which caps the choice at one city;
                                            // otherwise the tap changes nothing but still returns
                                            // below.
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
                                        // Every tap ends the activity and returns the current
                                        // choice, whether it was just added, just removed or left
                                        // unchanged.
                                        Intent intent = new Intent();
                                        // Joins the ids with '/': toString gives '[101]', and
                                        // stripping spaces and brackets leaves '101', while '[101,
                                        // 202]' would become '101/202'. An empty choice yields an
                                        // empty string.
                                        String selection = selectionList.toString().replaceAll(" ", "").replace("]", "").replace("[", "").replaceAll(",", "/");
                                        intent.putExtra("cityCode", selection);
                                        // Names are joined the same way, so cityName and cityCode
                                        // line up item for item.
                                        intent.putExtra("cityName", stringList.toString().replaceAll(" ", "").replace("]", "").replace("[", "").replaceAll(",", "/"));
                                        setResult(2408, intent);
                                        finish();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
        // Drag events on the left list are declined by returning false.
        rlMulti.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return false;
            }
        });
        rlMulti.getAdapter().notifyDataSetChanged();
    }


    /**
     * Builds the index-aligned name and id lists: a fixed first entry with id 98998, one entry per
     * parsed province, then a fixed last entry with id 9999. With two provinces, for example,
     * options2Items ends with four lists, and left row 2 reads the second province's cities.
     */
    private void initJsonData() {
        //解析数据
        ArrayList<CityInfo> jsonBean = parseData(new GetJsonDataUtil().getJson(this, "citys.json"));
        options1Items = jsonBean;
        ArrayList<String> stringList2 = new ArrayList<>();
        ArrayList<Integer> selectionList2 = new ArrayList<>();
        stringList2.add("不限城市");
        selectionList2.add(98998);
        options2Items.add(stringList2);
        options2ItemsInt.add(selectionList2);
        //  选项1items
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> stringList = new ArrayList<>();
            ArrayList<ArrayList<String>> stringList1 = new ArrayList<>();
            ArrayList<Integer> selectionList = new ArrayList<>();
            ArrayList<ArrayList<Integer>> selectionList1 = new ArrayList<>();

            for (int j = 0; j < jsonBean.get(i).getC().size(); j++) {
                stringList.add(jsonBean.get(i).getC().get(j).getN());
                selectionList.add(jsonBean.get(i).getC().get(j).getId());

                ArrayList<String> stringList4 = new ArrayList<>();
                ArrayList<Integer> selectionList4 = new ArrayList<>();

                // A city with a null name or no children gets one empty-string name and no id, so
                // its two third-level lists differ in length.
                if (jsonBean.get(i).getC().get(j).getN() == null || jsonBean.get(i).getC().get(j).getC().size() == 0) {
                    stringList4.add("");
                } else {
                    for (int c = 0; c < jsonBean.get(i).getC().get(j).getC().size(); c++) {
                        stringList4.add(jsonBean.get(i).getC().get(j).getC().get(c).getN());
                        selectionList4.add(jsonBean.get(i).getC().get(j).getC().get(c).getId());
                    }
                }

                stringList1.add(stringList4);
                selectionList1.add(selectionList4);
            }

            options2Items.add(stringList);
            options2ItemsInt.add(selectionList);
            options3Items.add(stringList1);
            options3ItemsInt.add(selectionList1);
        }
        ArrayList<String> stringList3 = new ArrayList<>();
        ArrayList<Integer> selectionList3 = new ArrayList<>();
        stringList3.add("海外");
        selectionList3.add(9999);
        options2Items.add(stringList3);
        options2ItemsInt.add(selectionList3);
    }

    /**
     * Converts each element of a JSON array text back to text and maps it to CityInfo with Gson.
     * Any exception, such as malformed text or a non-object element, is printed, and the list
     * parsed so far is returned, so the result may be partial or empty but is never null.
     */
    public static ArrayList<CityInfo> parseData(String result) {

        ArrayList<CityInfo> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityInfo entity = gson.fromJson(data.optJSONObject(i).toString(), CityInfo.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();

        }
        return detail;
    }





    @OnClick(R.id.tv_queren)
    public void onViewClicked() {


    }




    /**
     * The event is posted after the default back handling has begun finishing the activity, and it
     * reaches whichever subscribers are registered for BeanImageDelete.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new BeanImageDelete("fan", "fan"));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_multi_item;
    }
}
