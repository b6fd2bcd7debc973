/*
 * Lets the user pick an age range, online status, gender and city, gathers them into one
 * ScreenEvent, and posts it on EventBus's default bus when OK is tapped before closing. Starting
 * values come from a ScreenEvent passed as the "data" extra, or default to ages 18 to 50. The seek
 * bar listener moves two number labels along the bar and writes the ages, while the radio
 * listeners write online and gender codes. A picked city is geocoded on a worker thread and
 * returned through handler, where a sequence number lets only the latest pick update event's city
 * and coordinates.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.ui.homePage.activity.MultiItemActivity;
import com.velvetro.tmmd.ui.track.model.ScreenEvent;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.URLEncodeing;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class ScreenActivity extends BaseActivity {


    @BindView(R.id.popupwindow_age)
    RangeSeekBar popupwindowAge;
    @BindView(R.id.num_tv1)
    TextView num_tv1;
    @BindView(R.id.num_tv2)
    TextView num_tv2;
    @BindView(R.id.radio_status)
    RadioGroup radio_status;
    @BindView(R.id.radio_sex)
    RadioGroup radio_sex;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    /**
     * Raw code returned by the city picker; onActivityResult parses it into addressId.
     */
    private String cityCode;
    /**
     * Pixels per age step along the seek bar; it stays 0 until the posted runnable measures the
     * bar, so labels placed before then get a left margin of 0.
     */
    private double fDensity;
    private double width;
    private DisplayMetrics displaysMetrics;
    /**
     * The single filter this screen edits; every listener and the handler write into it, and the
     * OK button posts this same instance.
     */
    private ScreenEvent event = new ScreenEvent();

    /**
     * Listeners are set before the incoming filter is restored, so the check calls further down
     * also run them.
     */
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        displaysMetrics = getResources().getDisplayMetrics();
        width = displaysMetrics.widthPixels;

        popupwindowAge.setOnRangeChangedListener(mSeekChange);
        // Maps the checked button id to event.online, 0 for the all button and 1 for the online
        // one; any other id leaves the value unchanged.
        radio_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.sx_status_all://全部
                        event.online = 0;
                        break;
                    case R.id.sx_status_online://在线
                        event.online = 1;
                        break;
                }
            }
        });
        // Writes event.gender as 0, 1 or 2 by button id; an unknown id keeps the previous value.
        radio_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.sx_sex_all://全部
                        event.gender = 0;
                        break;
                    case R.id.sx_sex_man://男
                        event.gender = 1;
                        break;
                    case R.id.sx_sex_woman://女
                        event.gender = 2;
                        break;
                }
            }
        });
        // Missing extras, or a "data" value that is not a ScreenEvent, fall back to ages 18 to 50
        // and leave the other fields as new ScreenEvent() set them.
        if (getIntent().getExtras() == null || !(getIntent().getExtras().getSerializable("data") instanceof ScreenEvent)) {
            event.minAge = 18;
            event.maxAge = 50;
        } else {
            // Copies the incoming filter field by field into event, so the listeners and the OK
            // button keep working on this screen's own instance.
            ScreenEvent bundle = (ScreenEvent) getIntent().getExtras().getSerializable("data");
            event.type = bundle.type;
            event.gender = bundle.gender;
            event.maxAge = bundle.maxAge;
            event.minAge = bundle.minAge;
            event.online = bundle.online;
            event.city = bundle.city;
            event.lat = bundle.lat;
            event.lng = bundle.lng;

            // A null or empty city keeps the location label's layout text.
            if (!TextUtils.isEmpty(event.city)) {
                mTvLocation.setText(event.city);
            }
            // online is used directly as the child index, so 0 checks child 0 and 1 checks child
            // 1; the listener above then writes event.online again from the checked button's id.
            radio_status.check(radio_status.getChildAt(event.online).getId());
            // Gender maps to a child index as 1 to 0, 2 to 1 and 0 to 2; the sex listener then
            // rewrites event.gender from the checked button's id.
            radio_sex.check(radio_sex.getChildAt(event.gender == 0 ? 2 : event.gender - 1).getId());
        }


        // Posting delays this until after layout, when the seek bar has a measured width.
        popupwindowAge.post(new Runnable() {
            @Override
            public void run() {
                // Step size is the bar width less 12 dp, split into 32 parts: a 652 px bar at
                // density 2 gives (652 - 24) / 32 = 19.625.
                fDensity = (popupwindowAge.getWidth() - dip2px(mContext, 12)) / 32f;
                Log.e(TAG, "onCreateViewAfter: " + popupwindowAge.getMeasuredWidth() + "   " + fDensity);
                // Ages below 18 are raised to 18 before setValue, with no upper clamp here; minAge
                // 16 and maxAge 40 give the bar 18 and 40.
                float min = event.minAge < 18 ? 18 : event.minAge;
                float max = event.maxAge < 18 ? 18 : event.maxAge;
                popupwindowAge.setValue(min, max);


            }
        });
    }

    /**
     * Keeps the two number labels lined up with the thumbs and writes the chosen ages into event.
     */
    private OnRangeChangedListener mSeekChange = new OnRangeChangedListener() {
        @Override
        public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
            Log.e("onSuccess: ", "leftValue : " + min + "right: " + max);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) num_tv1.getLayoutParams();
            // Each label is offset by (value - 18) steps: with fDensity 19.625 and min 30,
            // leftMargin is (int) 235.5 = 235.
            params.leftMargin = (int) ((min - 18) * fDensity);
            num_tv1.setLayoutParams(params);
            num_tv1.setText("" + (int) min);
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) num_tv2.getLayoutParams();
            params2.leftMargin = (int) ((max - 18) * fDensity);
            num_tv2.setLayoutParams(params2);
            num_tv2.setText("" + (int) max);
            // Ages are truncated to int, so a value of 30.9 is stored as 30.
            event.minAge = (int) min;
            event.maxAge = (int) max;
        }

        // Touch start and stop are left empty; the ages are taken from onRangeChanged alone.
        @Override
        public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

        }
    };

    /**
     * Back closes without posting, so edits are dropped; the city row opens the picker with
     * request code 39321, which onActivityResult matches.
     */
    @OnClick({R.id.btn_back, R.id.btn_ok, R.id.ll_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Posting happens before finish, and subscribers receive the same ScreenEvent instance
            // this screen edited.
            case R.id.btn_ok:
                //选择完成
                EventBus.getDefault().post(event);
                finish();
                break;
            case R.id.ll_city:
                //跳转选择城市
                MultiItemActivity.openActivity(this, MultiItemActivity.class, 39321, null);
                break;
        }
    }

    /**
     * Acts only on request 39321 with result 2457; the label changes at once while coordinates
     * arrive later through handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 39321 && resultCode == 2457) {
            // The old label is kept so that a failed lookup can put it back.
            final CharSequence previousLocation = mTvLocation.getText();
            // Each result bumps lookupSeq and the worker keeps its own copy as seq, so when picks
            // overlap only the latest one's message or restore is applied.
            final int seq = ++lookupSeq;
            mTvLocation.setText(data.getStringExtra("cityName"));
            cityCode = data.getStringExtra("cityCode");
            // cityCode must be a decimal integer string; otherwise Integer.parseInt throws
            // NumberFormatException here, before the lookup thread starts.
            addressId = Integer.parseInt(cityCode);
            // getCoordinate can throw IOException, so the lookup runs off the main thread. Results
            // go back through handler, so event is written only on the main thread. On IOException
            // event keeps its previous city and coordinates and mTvLocation goes back to its
            // previous text.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        String address;
                        String lng;
                        String lat;
                        // The 附近 entry is resolved through ReturnUtil.getMapCity instead of the
                        // picked name and is sent as message 4; every other name goes out as
                        // message 5.
                        if ("附近".equals(data.getStringExtra("cityName"))) {
                            address = ReturnUtil.getMapCity(mContext);
                            // Index 0 of getCoordinate's result is stored as lng and index 1 as
                            // lat; each line calls getMapCity and getCoordinate again.
                            lng = (URLEncodeing.getCoordinate(ReturnUtil.getMapCity(mContext)))[0].toString();
                            lat = URLEncodeing.getCoordinate(ReturnUtil.getMapCity(mContext))[1].toString();
                            Message message = new Message();
                            message.what = 4;
                            message.arg1 = seq;
                            // Array order is address, lat, lng, which handleMessage reads back by
                            // position.
                            message.obj = new String[]{address, lat, lng};
                            handler.sendMessage(message);
                        } else {
                            address = data.getStringExtra("cityName");
                            // Some names are looked up under another name: 香港 and 澳门 under their
                            // 特别行政区 forms, and 台湾 plus seven city names under 台北市, while address
                            // keeps the picked name.
                            if ("香港".equals(address)) {
                                lng = (URLEncodeing.getCoordinate("香港特别行政区"))[0].toString();
                                lat = URLEncodeing.getCoordinate("香港特别行政区")[1].toString();

                            } else if ("澳门".equals(address)) {
                                lng = (URLEncodeing.getCoordinate("澳门特别行政区"))[0].toString();
                                lat = URLEncodeing.getCoordinate("澳门特别行政区")[1].toString();
                            } else if ("台湾".equals(address)) {
                                lng = (URLEncodeing.getCoordinate("台北市"))[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if ("基隆市".equals(address)) {
                                lng = (URLEncodeing.getCoordinate("台北市"))[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if ("嘉义市".equals(address)) {
                                lng = (URLEncodeing.getCoordinate("台北市"))[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if ("台中市".equals(address)) {
                                lng = (URLEncodeing.getCoordinate("台北市"))[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if ("台南市".equals(address)) {
                                lng = (URLEncodeing.getCoordinate("台北市"))[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if ("新北市".equals(address)) {
                                lng = (URLEncodeing.getCoordinate("台北市"))[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if ("高雄市".equals(address)) {
                                lng = (URLEncodeing.getCoordinate("台北市"))[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if ("新竹市".equals(address)) {
                                lng = (URLEncodeing.getCoordinate("台北市"))[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else {
                                // Any other name is looked up exactly as picked.
                                lng = (URLEncodeing.getCoordinate(data.getStringExtra("cityName")))[0].toString();
                                lat = URLEncodeing.getCoordinate(data.getStringExtra("cityName"))[1].toString();
                            }
                            Message message = new Message();
                            message.what = 5;
                            message.arg1 = seq;
                            message.obj = new String[]{address, lat, lng};
                            handler.sendMessage(message);
                        }
                    } catch (IOException e) {
                        // Only IOException is caught; the restore runs on the main thread and is
                        // skipped once a newer pick has replaced the label.
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (seq == lookupSeq) {
                                    mTvLocation.setText(previousLocation);
                                }
                            }
                        });
                    }
                }
            }.start();
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 12 dp at density 2.75 gives
        // 33.5, which becomes 33.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    String address;
    /**
     * Parsed cityCode of the latest pick.
     */
    int addressId;
    /**
     * Counts picker results; it is read and written only on the main thread, and each worker
     * captures its value as seq.
     */
    int lookupSeq;
    String lng;
    String lat;
    /**
     * Created as a field while the activity is built on the main thread, so messages and posted
     * runnables run there and event is written on that thread alone.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages 4 and 5 are handled the same way: the values sent by the latest worker
            // thread are copied into event.
            switch (msg.what) {
                case 4:
                case 5:
                    // A message whose arg1 differs from the current lookupSeq comes from an older
                    // pick and is dropped.
                    if (msg.arg1 != lookupSeq) {
                        break;
                    }
                    // Positions match the sender's array: 0 is the city, 1 lat, 2 lng.
                    String[] result = (String[]) msg.obj;
                    event.city = result[0];
                    event.lat = result[1];
                    event.lng = result[2];
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getContentViewLayoutId() {
        // Layout that holds every id bound for this screen.
        return R.layout.activity_screen;
    }

    /**
     * Returns false so no toolbar is enabled; btn_back handles closing instead.
     */
    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }
}
