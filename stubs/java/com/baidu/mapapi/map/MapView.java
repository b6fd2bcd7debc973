// Stand-in for the Baidu map SDK's MapView (not served; native renderer, needs Baidu's tiles):
// a plain placeholder, a light grey box whose centred text shows the map's centre, zoom and
// "my location".
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final TextView label;
    private boolean showZoomControls = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xE6, 0xE0));
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.GRAY);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        refresh();
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * This stub only records the flag and draws no zoom buttons, whereas Baidu's MapView shows or
     * hides its zoom control here.
     */
    public void showZoomControls(boolean show) {
        showZoomControls = show;
    }

    /**
     * Empty in this stub, as is onPause, while Baidu's MapView resumes and pauses its map
     * rendering in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }

    void refresh() {
        StringBuilder text = new StringBuilder("地图");
        if (map.target != null) {
            text.append(String.format(Locale.US, "\n%.6f, %.6f", map.target.latitude, map.target.longitude));
        }
        text.append(String.format(Locale.US, "\nzoom %.1f", map.zoom));
        if (map.myLocationEnabled && map.myLocationData != null) {
            text.append(String.format(Locale.US, "\n我的位置 %.6f, %.6f",
                    map.myLocationData.latitude, map.myLocationData.longitude));
        }
        label.setText(text);
    }
}
