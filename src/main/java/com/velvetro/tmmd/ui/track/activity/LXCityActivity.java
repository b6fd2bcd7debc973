/*
 * Shows a two-column destination picker built from the app's shared province and city table. The
 * left list holds one entry per region, and tapping one rebuilds the right list with that region's
 * cities. A picked city then goes one of three ways by the "type" extra. In the invite path a
 * server request fills a target grid over the cities, and the back key steps out of that grid
 * before it leaves the screen.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.login.model.CityInfo;
import com.velvetro.tmmd.ui.rush.activity.InviteReleaseActivity;
import com.velvetro.tmmd.ui.rush.activity.TourReleaseActivity;
import com.velvetro.tmmd.ui.rush.model.LyCityInfo;
import com.velvetro.tmmd.ui.rush.model.RequiremenGridtEntity;
import com.velvetro.tmmd.ui.track.adapter.ContinentAdapter;
import com.velvetro.tmmd.ui.track.adapter.ContinentCityAdapter;
import com.velvetro.tmmd.ui.track.adapter.RequirementGridAdapter;
import com.velvetro.tmmd.ui.track.model.ContinentEntity;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The destination choice: regions on the left, their cities on the right (the app's city
 * list). Type 1 returns the city as "des" (request 2000) to a filter screen; type 2 opens the
 * trip release for the "travelType" extra; otherwise an invite target is picked next and the
 * invite release opens.
 */
public class LXCityActivity extends BaseActivity {

    public static final int REQUEST_CODE = 2000;

    @BindView(R.id.rv_continent)
    RecyclerView rv_continent;
    @BindView(R.id.rv_city)
    RecyclerView rv_city;
    @BindView(R.id.rv_target)
    RecyclerView rv_target;

    private int type;
    private String travelType;
    /**
     * One entry per element of App's options1Items, in the same order; showCities relies on index
     * i here matching index i there.
     */
    private final List<ContinentEntity> continents = new ArrayList<>();
    /**
     * The same list object is handed to cityAdapter, and showCities refills it with exactly one
     * area, so the adapter sees the change after notify.
     */
    private final List<LyCityInfo.DataBeanX> areas = new ArrayList<>();
    private ContinentCityAdapter cityAdapter;

    /** For a filter: the chosen city comes back to the caller's onActivityResult. */
    public static void startActivity(Activity activity, Class<?> cls, int type) {
        // Starts cls, which need not be this class. The result reaches the caller's
        // onActivityResult with requestCode 2000 and, for type 1, the city under "des".
        Intent intent = new Intent(activity, cls);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** For a trip release ("旅行" or "出差"). */
    public static void startActivity(Context context, int type, String travelType) {
        Intent intent = new Intent(context, LXCityActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("travelType", travelType);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_lx_city;
    }

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        // A missing type reads as 0, which onCity treats as the invite path; a missing travelType
        // is null.
        type = intent.getIntExtra("type", 0);
        travelType = intent.getStringExtra("travelType");
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        setNavigationCenter("选择目的地");
        // The table is shared app state and is loaded here only when it is absent or empty, before
        // the loop reads it.
        if (App.getInstance().options1Items == null || App.getInstance().options1Items.isEmpty()) {
            AllUtils.initJsonData();
        }
        for (CityInfo province : App.getInstance().options1Items) {
            // Only the first entry starts chosen, because isEmpty() is true only before the first
            // add: three regions give true, false, false.
            continents.add(new ContinentEntity(province.getN(), continents.isEmpty()));
        }
        ContinentAdapter continentAdapter = new ContinentAdapter(continents);
        rv_continent.setLayoutManager(new LinearLayoutManager(this));
        rv_continent.setAdapter(continentAdapter);
        continentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Exactly one entry stays chosen: a tap on index 2 of three gives false, false, true.
            for (int i = 0; i < continents.size(); i++) {
                continents.get(i).setChoose(i == position);
            }
            continentAdapter.notifyDataSetChanged();
            showCities(position);
        });

        cityAdapter = new ContinentCityAdapter(areas, this::onCity);
        rv_city.setLayoutManager(new LinearLayoutManager(this));
        rv_city.setAdapter(cityAdapter);
        // Shows the first region's cities at once, matching the entry marked chosen above; with no
        // regions the right column stays empty.
        if (!continents.isEmpty()) {
            showCities(0);
        }
    }

    /** The right column: the chosen region and its cities. */
    private void showCities(int position) {
        CityInfo province = App.getInstance().options1Items.get(position);
        // DataBeanX has only getters, so the area is written as JSON and parsed back to get an
        // instance. A region A with cities X and Y gives
        // {"area":"A","data":[{"name":"X"},{"name":"Y"}]}.
        JsonObject area = new JsonObject();
        area.addProperty("area", province.getN());
        JsonArray cities = new JsonArray();
        // A region without a city list yields an empty data array rather than a null one.
        List<CityInfo> children = province.getC() == null ? Collections.<CityInfo>emptyList() : province.getC();
        for (CityInfo city : children) {
            JsonObject c = new JsonObject();
            c.addProperty("name", city.getN());
            cities.add(c);
        }
        area.add("data", cities);
        areas.clear();
        areas.add(GsonUtils.fromJson(area.toString(), LyCityInfo.DataBeanX.class));
        cityAdapter.notifyDataSetChanged();
    }

    private void onCity(String name) {
        if (type == 1) {
            Intent data = new Intent();
            data.putExtra("des", name);
            setResult(RESULT_OK, data);
            finish();
        } else if (type == 2) {
            TourReleaseActivity.startActivity(mContext, travelType, name);
            // Closing after the release screen starts means back from there does not return here;
            // type 1 sets its result before closing.
            finish();
        } else {
            chooseTarget(name);
        }
    }

    /** An invite also names whom it is for: the targets come from the server. */
    private void chooseTarget(final String destination) {
        // No parameters are sent, and each city pick makes a fresh request that replaces the
        // grid's adapter.
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/invite/inviteTarget", null, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        RequiremenGridtEntity entity = GsonUtils.fromJson(result, RequiremenGridtEntity.class);
                        // Stops quietly on an empty or unparsable reply, and when the activity was
                        // destroyed while the request ran, so no view of a dead screen is touched.
                        if (entity == null || entity.getData() == null || isDestroy(mActivity)) {
                            return;
                        }
                        setNavigationCenter("选择邀约对象");
                        RequirementGridAdapter adapter = new RequirementGridAdapter(entity.getData());
                        rv_target.setLayoutManager(new GridLayoutManager(mContext, 3));
                        rv_target.setAdapter(adapter);
                        adapter.setOnItemClickListener((a, view, position) -> {
                            // destination is the city captured before the request. position
                            // indexes the same list the adapter shows, so the id matches the
                            // tapped cell.
                            InviteReleaseActivity.startActivity(mContext, destination, entity.getData().get(position).getId());
                            finish();
                        });
                        // The grid becomes visible only once it has data; onBackPressed reads this
                        // visibility to tell which step is showing.
                        rv_target.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back from the target grid returns to the cities.
        if (rv_target.getVisibility() == View.VISIBLE) {
            // The grid's adapter stays set until the next city pick replaces it.
            rv_target.setVisibility(View.GONE);
            setNavigationCenter("选择目的地");
            return;
        }
        super.onBackPressed();
    }
}
