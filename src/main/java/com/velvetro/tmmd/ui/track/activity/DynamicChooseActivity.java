/*
 * Screen for choosing dynamic filters: gender, an age range and a city. It starts from the
 * TrackChooseEvent passed in the intent, copies its values into trackEvent, and each picker or
 * reset updates trackEvent and the labels. Save posts trackEvent on the default EventBus and
 * closes the screen. Picking a city first requires login and then either membership checks or
 * authentication, depending on the stored gender.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
 * 筛选动态
 */
public class DynamicChooseActivity extends BaseActivity {

    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_address)
    TextView tv_address;

    /**
     * Working copy of the filter; every picker writes into it, and save posts this object.
     */
    TrackChooseEvent trackEvent = new TrackChooseEvent();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_dynamic_choose;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // The launching intent must carry extras, since getExtras is used without a null check; a
        // missing "event" entry leaves the defaults.
        setTheme(R.style.myTransparent);
        TrackChooseEvent event = (TrackChooseEvent) getIntent().getExtras().getSerializable("event");
        if (event != null) {
            trackEvent.gender = event.gender;
            trackEvent.minAge = event.minAge;
            trackEvent.maxAge = event.maxAge;
            trackEvent.cityName = event.cityName;
        }
        refreshView();

        // Reset and save are wired here by hand to the same click handler that ButterKnife uses
        // for the other ids.
        findViewById(R.id.tv_hint).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_save).setOnClickListener(this::onViewClicked);
    }

    @OnClick({R.id.ll, R.id.cl_address, R.id.cl_age, R.id.cl_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_hint:
                // Reset puts every filter back to its default, gender 0 meaning all, and redraws
                // the labels.
                trackEvent.gender = 0;
                trackEvent.minAge = null;
                trackEvent.maxAge = null;
                trackEvent.cityName = null;
                refreshView();
                break;
            case R.id.tv_save:
                EventBus.getDefault().post(trackEvent);
                finish();
                break;
            case R.id.ll:
                finish();
                break;
            case R.id.cl_sex:
                showChooseSexView();
                break;
            case R.id.cl_age:
                showChooseAgeView();
                break;
            case R.id.cl_address:
                // Each helper returns false to stop the flow; login is checked first, then
                // membership when getGender returns 1, otherwise authentication.
                if (!AllUtils.navToLogain(mActivity)) {
                    return;
                }
                if (ReturnUtil.getGender(mContext) == 1) {
                    if (!AllUtils.isPayThreshold(mActivity)) {
                        return;
                    }
                    if (!AllUtils.showNotVipDialog(mActivity, "所在地筛选条件\n需要开通会员才可以使用")) {
                        return;
                    }
                } else {
                    if (!AllUtils.showNotAuthenticationDialog(mActivity, "所在地筛选条件\n需要完成视频认证才可以使用")) {
                        return;
                    }
                }
                showChooseAddressView();
                break;
        }
    }

    private void refreshView() {
        // Gender codes map as 0 to all, 1 to male and 2 to female, the same order as the sex
        // picker list.
        tv_sex.setText(trackEvent.gender == 1 ? "男" : (trackEvent.gender == 2 ? "女" : "全部"));
        // The age label shows only when both bounds are set; one bound alone shows blank.
        if (TextUtils.isEmpty(trackEvent.minAge) || TextUtils.isEmpty(trackEvent.maxAge)) {
            tv_age.setText("");
        } else {
            tv_age.setText(trackEvent.minAge + "岁" + "-" + trackEvent.maxAge + "岁");
        }
        tv_address.setText(TextUtils.isEmpty(trackEvent.cityName) ? "" : trackEvent.cityName);
    }

    /**
     * 选择性别
     */
    private void showChooseSexView() {
        //选项1
        final List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("男");
        list.add("女");
        PickerViewUtils.createSinglePickerView(this,
                "选择性别", list, null, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options, int options2, int options3, View v) {
                        tv_sex.setText(list.get(options).toString());
                        // The picker index is stored directly as the gender code, so choosing the
                        // third entry gives 2.
                        trackEvent.gender = options;
                    }
                }).show();
    }

    /**
     * 选择年龄
     */
    private void showChooseAgeView() {
        final List<String> minAgeList = new ArrayList<>();
        // Minimum ages run from 18 to 99 and maximum ages from 19 to 100, 82 entries each.
        for (int i = 18; i < 100; i++) {
            minAgeList.add(i + "岁");
        }
        final List<String> maxAgeList = new ArrayList<>();
        for (int i = 19; i <= 100; i++) {
            maxAgeList.add(i + "岁");
        }
        PickerViewUtils.createTwoPickerView(this, "选择年龄", false, minAgeList, maxAgeList, 0, 0, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv_age.setText(minAgeList.get(options1).toString() + " - " + maxAgeList.get(options2).toString());
                // The unit suffix is stripped so only the number is stored; picking index 2 of the
                // minimum list gives "20岁" and minAge "20".
                trackEvent.minAge = minAgeList.get(options1).toString().replace("岁", "");
                trackEvent.maxAge = maxAgeList.get(options2).toString().replace("岁", "");

            }
        }).show();
    }

    /**
     * 选择地址
     */
    private void showChooseAddressView() {
        // The city tables are loaded on demand when the second-level list is missing or empty.
        if (App.getInstance().options2Items == null || App.getInstance().options2Items.size() == 0) {
            AllUtils.initJsonData();
        }
        PickerViewUtils.createTwoPickerView(this, "现在所在地", true,
                App.getInstance().options1Items, App.getInstance().options2Items, 0, 0, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int option3, View v) {
                        // options2Items is indexed by province then city, and only the city string
                        // is kept as the filter.
                        tv_address.setText(App.getInstance().options2Items.get(options1).get(options2));
                        trackEvent.cityName = App.getInstance().options2Items.get(options1).get(options2);
                    }
                }).show();
    }


    /**
     * Carries the filter between screens; it is Serializable so it can travel as an intent extra.
     * Null strings and gender 0 mean that no value is set.
     */
    public static class TrackChooseEvent implements Serializable {
        public int gender = 0;
        public String minAge = null;
        public String maxAge = null;
        public String cityName = null;

        public TrackChooseEvent() {

        }

        public TrackChooseEvent(int gender, String minAge, String maxAge, String cityName) {
            this.gender = gender;
            this.minAge = minAge;
            this.maxAge = maxAge;
            this.cityName = cityName;
        }
    }

}
