/*
 * Reads a latitude, longitude and address from the extras that startActivity puts in, centres a
 * Baidu map on that point and shows the address, or 位置 when it is empty. The back button closes
 * the screen; the other builds a geo URI and lets the system pick a map app. The MapView follows
 * the activity's resume, pause and destroy callbacks.
 */
package com.velvetro.tmmd.ui.news.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;

import java.util.Locale;

/**
 * Shows the place of a location message of the chat (opened from the message's onDiTuClick):
 * the map centred on it and its address; "导航" hands the place to a map app.
 */
public class MapActivity extends BaseActivity {

    /**
     * Extra keys shared by startActivity and onCreateViewAfter; both sides must use the same
     * names.
     */
    private static final String LAT = "lat";
    private static final String LNG = "lng";
    private static final String ADDRESS = "address";

    @BindView(R.id.btn_location_back)
    TextView btnLocationBack;
    @BindView(R.id.btn_location_ok)
    TextView btnLocationOk;
    @BindView(R.id.mapview_location)
    MapView mapviewLocation;

    private double lat;
    private double lng;
    private String address;

    public static void startActivity(Context context, double lat, double lng, String address) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra(LAT, lat);
        intent.putExtra(LNG, lng);
        intent.putExtra(ADDRESS, address);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @Override
    protected void onCreateViewBefore() {
        // Baidu's map SDK has to be initialised before a MapView is inflated, which is why this
        // step comes before the view is created.
        SDKInitializer.initialize(getApplicationContext());
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // Missing extras read as 0, so the map then centres on 0,0.
        lat = getIntent().getDoubleExtra(LAT, 0);
        lng = getIntent().getDoubleExtra(LNG, 0);
        address = getIntent().getStringExtra(ADDRESS);
        TextView tvAddress = findViewById(R.id.tv_location_address);
        tvAddress.setText(TextUtils.isEmpty(address) ? "位置" : address);

        mapviewLocation.showZoomControls(false);
        // Moves the camera to the point at zoom 17 in one animated update.
        mapviewLocation.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(lat, lng)).zoom(17f).build()));

        btnLocationBack.setOnClickListener(v -> finish());
        btnLocationOk.setOnClickListener(v -> navigate());
    }

    /** Opens the place in a map app of the device. */
    private void navigate() {
        // The address is percent-encoded inside parentheses, e.g. lat 31.2, lng 121.5 and "A B"
        // give geo:31.200000,121.500000?q=31.200000,121.500000(A%20B).
        String label = TextUtils.isEmpty(address) ? "" : "(" + Uri.encode(address) + ")";
        // Locale.US keeps a dot as the decimal separator; a locale that writes a decimal comma
        // would break the coordinates.
        Uri uri = Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%f,%f%s", lat, lng, lat, lng, label));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            showToast("未找到地图应用");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapviewLocation.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused and destroyed before the activity's own callbacks run, the reverse of
        // the resume order.
        mapviewLocation.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapviewLocation.onDestroy();
        super.onDestroy();
    }
}
