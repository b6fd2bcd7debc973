/*
 * Holds the male-side search filter screen. The filter lives in one HomeChooseMan instance, which
 * is seeded from the "event" extra and then changed by the toggle, age, income and destination
 * pickers and by the reset button. refreshView draws that instance onto the views. On save, a
 * login check and a gender-dependent member or verification check decide whether the filter is
 * posted on the default EventBus before the screen closes. Only tv_age and tv_income come from the
 * generated binding; the other views are looked up by hand in onCreateViewAfter.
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
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 介绍： 检索 (男)
 */
public class HomeChooseManActivity extends BaseActivity {

    ImageView tv_gx;
    TextView tv_sort, tv_destination;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_income)
    TextView tv_income;
    /**
     * This is the filter being edited. It is posted as-is on save, so the subscriber receives this
     * exact object.
     */
    HomeChooseMan homeChooseMan = new HomeChooseMan();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_home_man_choose;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // The screen must be started with an extras bundle. The "event" entry may be missing, and
        // then the defaults stay in place. When present, its values are copied field by field into
        // the activity's own instance.
        HomeChooseMan homeChooseMan1 = (HomeChooseMan) getIntent().getExtras().getSerializable("event");
        if (null != homeChooseMan1) {
            homeChooseMan.setType(homeChooseMan1.getType());
            homeChooseMan.setTarget(homeChooseMan1.getTarget());
            homeChooseMan.setMinAge(homeChooseMan1.getMinAge());
            homeChooseMan.setMaxAge(homeChooseMan1.getMaxAge());
            homeChooseMan.setIncome(homeChooseMan1.getIncome());
        }
        EventBus.getDefault().register(this);
        tv_gx = (ImageView) findViewById(R.id.tv_gx);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        tv_destination = (TextView) findViewById(R.id.tv_destination);
        // Every clickable row is sent to the same onClick switch.
        tv_gx.setOnClickListener(this::onClick);
        findViewById(R.id.cl_age).setOnClickListener(this::onClick);
        findViewById(R.id.cl_income).setOnClickListener(this::onClick);
        findViewById(R.id.cl_destination).setOnClickListener(this::onClick);
        findViewById(R.id.tv_hint).setOnClickListener(this::onClick);
        findViewById(R.id.tv_save).setOnClickListener(this::onClick);
        // Tapping the outer container closes the screen without posting anything.
        findViewById(R.id.ll).setOnClickListener(v -> finish());
        refreshView();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gx:
                // Any type other than 1 is switched to 1, so repeated taps move between 0 and 1
                // only.
                if (homeChooseMan.getType() == 1) {
                    homeChooseMan.setType(0);
                } else {
                    homeChooseMan.setType(1);
                }
                tv_gx.setImageResource(homeChooseMan.getType() == 1 ? R.mipmap.icon_sx_gx_1 : R.mipmap.icon_sx_gx_2);

                break;
            case R.id.cl_age:
                showChooseAgeView();
                break;
            case R.id.cl_income:
                showChooseIncomeView();
                break;
            case R.id.cl_destination:
                showChooseAddressView();
                break;
            // Reset puts back the same defaults as a new HomeChooseMan and redraws. Nothing is
            // posted until save is pressed.
            case R.id.tv_hint:
                homeChooseMan.setType(0);
                homeChooseMan.setTarget(null);
                homeChooseMan.setMinAge(null);
                homeChooseMan.setMaxAge(null);
                homeChooseMan.setIncome(null);
                refreshView();
                break;
            case R.id.tv_save:

                // Each check below that returns false stops the save. The filter is then neither
                // posted nor is the screen closed.
                if (!AllUtils.navToLogain(mActivity)) {
                    return;
                }
                // Gender 1 must pass both the pay threshold and the member dialog. Any other
                // gender value only needs the verification dialog.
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
                // The target is re-read from the displayed text. After a reset, a saved target is
                // therefore "" rather than null.
                homeChooseMan.setTarget(tv_destination.getText().toString());

                EventBus.getDefault().post(homeChooseMan);
                finish();
                break;

        }
    }

    //刷新界面
    private void refreshView() {
        tv_gx.setImageResource(homeChooseMan.getType() == 1 ? R.mipmap.icon_sx_gx_1 : R.mipmap.icon_sx_gx_2);
        // The age is shown only when both bounds are set, for example "25岁-30岁". The picker
        // callback writes "25岁 - 30岁" with spaces instead.
        if (TextUtils.isEmpty(homeChooseMan.getMinAge()) || TextUtils.isEmpty(homeChooseMan.getMaxAge())) {
            tv_age.setText("");
        } else {
            tv_age.setText(homeChooseMan.getMinAge() + "岁-" + homeChooseMan.getMaxAge() + "岁");
        }
        tv_income.setText(TextUtils.isEmpty(homeChooseMan.getIncome()) ? "" : homeChooseMan.getIncome());
        tv_destination.setText(TextUtils.isEmpty(homeChooseMan.getTarget()) ? "" : homeChooseMan.getTarget());
    }

    /**
     * Serializable so that it can travel as the "event" intent extra. The same type is posted as
     * the search event. A null string field means that criterion is unset, and type acts as a 0/1
     * switch.
     */
    public static class HomeChooseMan implements Serializable {
        private int type = 0;
        private String target = null;
        private String income = null;
        private String minAge = null;
        private String maxAge = null;

        public HomeChooseMan() {
        }

        /**
         * The parameter order (type, income, target, …) differs from the order in which the fields
         * are declared.
         */
        public HomeChooseMan(int type, String income, String target, String minAge, String maxAge) {
            this.type = type;
            this.income = income;
            this.target = target;
            this.minAge = minAge;
            this.maxAge = maxAge;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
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
        // The region lists are loaded lazily, the first time the picker finds them null or empty.
        if (App.getInstance().options2Items == null || App.getInstance().options2Items.size() == 0) {
            AllUtils.initJsonData();
        }
        PickerViewUtils.createTwoPickerView(this, "现在所在地", true, App.getInstance().options1Items, App.getInstance().options2Items, 0, 0, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options2Items is indexed first by the first-level choice and then by the second.
                // Only the second-level text is kept as the target, and the first-level name is
                // dropped.
                tv_destination.setText(App.getInstance().options2Items.get(options1).get(option2));
                homeChooseMan.setTarget(App.getInstance().options2Items.get(options1).get(option2));
            }
        }).show();
    }

    private void showChooseIncomeView() {
        // The stored income is the label itself, so the subscriber receives one of these six
        // strings.
        List<String> list = Arrays.asList("50w以下", "50-100w", "100-500w", "500-1000w", "1000-5000w", "5000w以上");
        PickerViewUtils.createSinglePickerView(this, "选择收入", list, null, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_income.setText(list.get(options1));
                homeChooseMan.setIncome(list.get(options1));
            }
        }).show();

    }

    private void showChooseAgeView() {
        final List<String> list = new ArrayList<>();
        // The minimum column runs from 18 to 99 and the maximum column from 19 to 100, 82 entries
        // each. Index 0 in both columns gives 18 and 19.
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
                String minAge = list.get(options1).toString().replace("岁", "");
                String maxAge = list1.get(option2).toString().replace("岁", "");
                // A reversed pick is swapped. Choosing 40 for min and 25 for max stores 25 and 40.
                // Equal picks such as 50 and 50 are kept unchanged.
                if (Integer.parseInt(minAge) > Integer.parseInt(maxAge)) {
                    String tmp = minAge;
                    minAge = maxAge;
                    maxAge = tmp;
                }
                tv_age.setText(minAge + "岁 - " + maxAge + "岁");
                homeChooseMan.setMinAge(minAge);
                homeChooseMan.setMaxAge(maxAge);
            }
        }).show();
    }
}
