/*
 * Holds the female-side search filter screen. It follows the same flow as the male screen, but
 * uses a different layout and a HomeChooseWoman filter with a video-verification switch, a
 * destination and an age range, and no income. The filter is seeded from the "event" extra, edited
 * through the pickers, the toggle and reset, drawn by refreshView, and posted on the default
 * EventBus after the login and gender checks pass. Only tv_age comes from the generated binding.
 */
package com.velvetro.tmmd.ui.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.PickerViewUtils;
import com.velvetro.tmmd.util.ReturnUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 介绍：（女）
 */
public class HomeChooseWomanActivity extends BaseActivity {
    ImageView tv_gx;
    TextView tv_sort, tv_destination;
    @BindView(R.id.tv_age)
    TextView tv_age;
    /**
     * This is the filter being edited. It is posted as-is on save, so the subscriber receives this
     * exact object.
     */
    HomeChooseWoman homeChooseWoman = new HomeChooseWoman();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_home_choose;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // The screen must be started with an extras bundle. If the "event" entry is missing, the
        // defaults are kept. When present, its four values are copied into this instance.
        HomeChooseWoman homeChooseWom = (HomeChooseWoman) getIntent().getExtras().getSerializable("event");
        if (null != homeChooseWom) {
            homeChooseWoman.setVideoAuth(homeChooseWom.getVideoAuth());
            homeChooseWoman.setTarget(homeChooseWom.getTarget());
            homeChooseWoman.setMinAge(homeChooseWom.getMinAge());
            homeChooseWoman.setMaxAge(homeChooseWom.getMaxAge());
        }
        EventBus.getDefault().register(this);
        tv_gx = (ImageView) findViewById(R.id.tv_gx);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        tv_destination = (TextView) findViewById(R.id.tv_destination);
        tv_gx.setOnClickListener(this::onClick);
        findViewById(R.id.cl_age).setOnClickListener(this::onClick);
        findViewById(R.id.cl_destination).setOnClickListener(this::onClick);
        findViewById(R.id.tv_hint).setOnClickListener(this::onClick);
        findViewById(R.id.tv_save).setOnClickListener(this::onClick);
        findViewById(R.id.ll).setOnClickListener(v -> finish());
        refreshView();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gx:
                // The switch alternates between 0 and 1. Any value other than 1 becomes 1.
                if (homeChooseWoman.getVideoAuth() == 1) {
                    homeChooseWoman.setVideoAuth(0);
                } else {
                    homeChooseWoman.setVideoAuth(1);
                }
                tv_gx.setImageResource(homeChooseWoman.getVideoAuth() == 1 ? R.mipmap.icon_sx_gx_1 :
                        R.mipmap.icon_sx_gx_2);

                break;
            case R.id.cl_age:
                showChooseAgeView();
                break;
            case R.id.cl_destination:
                showChooseAddressView();
                break;
            // Reset sets target to null. A new HomeChooseWoman starts with target "" instead, and
            // both are drawn as an empty field.
            case R.id.tv_hint:
                homeChooseWoman.setVideoAuth(0);
                homeChooseWoman.setTarget(null);
                homeChooseWoman.setMinAge(null);
                homeChooseWoman.setMaxAge(null);
                refreshView();
                break;
            case R.id.tv_save:
                // Each check that returns false stops the save, so nothing is posted and the
                // screen stays open. Gender 1 needs the pay threshold and the member dialog, and
                // any other gender needs the verification dialog.
                if (!AllUtils.navToLogain(mActivity)) {
                    return;
                }
                if (ReturnUtil.getGender(mContext) == 1) {
                    if (!AllUtils.isPayThreshold(mActivity)) {
                        return;
                    } else {
                        if (!AllUtils.showNotVipDialog(mActivity, "搜索功能仅提供给平台会员使用")) {
                            return;
                        }
                    }
                } else {
                    if (!AllUtils.showNotAuthenticationDialog(mActivity, "搜索功能仅提供给认证用户使用")) {
                        return;
                    }
                }
                // The destination is taken from the displayed text, so a saved target is never
                // null.
                homeChooseWoman.setTarget(tv_destination.getText().toString());

                EventBus.getDefault().post(homeChooseWoman);
                finish();
                break;

        }
    }

    //刷新界面
    private void refreshView() {
        tv_gx.setImageResource(homeChooseWoman.getVideoAuth() == 1 ? R.mipmap.icon_sx_gx_1 :
                R.mipmap.icon_sx_gx_2);
        // The age is shown only when both bounds are set, for example "25岁-30岁".
        if (TextUtils.isEmpty(homeChooseWoman.getMinAge()) || TextUtils.isEmpty(homeChooseWoman.getMaxAge())) {
            tv_age.setText("");
        } else {
            tv_age.setText(homeChooseWoman.getMinAge() + "岁-" + homeChooseWoman.getMaxAge() + "岁");
        }
        tv_destination.setText(TextUtils.isEmpty(homeChooseWoman.getTarget()) ? "" :
                homeChooseWoman.getTarget());
    }

    /**
     * 搜索实体类
     */
    public static class HomeChooseWoman implements Serializable {
        /**
         * 1 means the video-verification filter is on, and 0 means it is off.
         */
        private int videoAuth = 0;
        private String target = "";
        private String minAge = null;
        private String maxAge = null;

        public HomeChooseWoman() {
        }

        /**
         * Serializable so it can be passed as the "event" extra and posted as the search event.
         */
        public HomeChooseWoman(int videoAuth, String target, String minAge, String maxAge) {
            this.videoAuth = videoAuth;
            this.target = target;
            this.minAge = minAge;
            this.maxAge = maxAge;
        }

        public int getVideoAuth() {
            return videoAuth;
        }

        public void setVideoAuth(int videoAuth) {
            this.videoAuth = videoAuth;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getMinAge() {
            return minAge;
        }

        public void setMinAge(String minAge) {
            this.minAge = minAge;
        }

        public String getMaxAge() {
            return maxAge;
        }

        public void setMaxAge(String maxAge) {
            this.maxAge = maxAge;
        }
    }


    /**
     * 选择所在地
     */
    private void showChooseAddressView() {
        // The region data is loaded on first use, when the list is null or empty.
        if (App.getInstance().options2Items == null || App.getInstance().options2Items.size() == 0) {
            AllUtils.initJsonData();
        }
        PickerViewUtils.createTwoPickerView(this, "现在所在地", true, App.getInstance().options1Items,
                App.getInstance().options2Items, 0, 0, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Only the second-level entry is kept, looked up by both picker indexes.
                        tv_destination.setText(App.getInstance().options2Items.get(options1).get(option2));
                        homeChooseWoman.setTarget(App.getInstance().options2Items.get(options1).get(option2));
                    }
                }).show();
    }


    private void showChooseAgeView() {
        final List<String> list = new ArrayList<>();
        // The minimum column holds 18 to 99 and the maximum column 19 to 100, with 82 entries in
        // each.
        for (int i = 18; i < 100; i++) {
            list.add(i + "岁");
        }
        List<String> list1 = new ArrayList<>();
        for (int i = 19; i <= 100; i++) {
            list1.add(i + "岁");
        }
        PickerViewUtils.createTwoPickerView(this, "选择年龄", false, list, list1, 0, 0, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String min = list.get(options1).toString().replace("岁", "");
                String max = list1.get(option2).toString().replace("岁", "");
                // A reversed pick is swapped, so 60 and 30 is stored as 30 and 60. Equal values
                // stay as picked.
                if (Integer.parseInt(min) > Integer.parseInt(max)) {
                    String t = min;
                    min = max;
                    max = t;
                }
                tv_age.setText(min + "岁 - " + max + "岁");
                homeChooseWoman.setMinAge(min);
                homeChooseWoman.setMaxAge(max);
            }
        }).show();
    }
}
