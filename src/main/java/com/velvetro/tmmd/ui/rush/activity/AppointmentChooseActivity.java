/*
 * Filter screen for appointment searches that edits one AppointmentChooseEvent and sends the
 * result back over EventBus. onCreateViewAfter reads the event from the "event" extra, copies its
 * six values into fields, looks up the text views and calls refreshView to show them. Clicks
 * toggle the two switch images, open single-choice pickers that write straight into TextViews, or
 * launch LXCityActivity, whose result fills the destination text. save reads gender, destination,
 * travel type and arrival time back from the displayed text rather than from the fields, maps them
 * to codes, posts a new event and finishes.
 */
package com.velvetro.tmmd.ui.rush.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.ui.track.activity.LXCityActivity;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.PickerViewUtils;
import com.velvetro.tmmd.util.ReturnUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppointmentChooseActivity extends BaseActivity {
    @BindView(R.id.cl_video)
    ConstraintLayout clVideo;

    @BindView(R.id.cl_vip)
    ConstraintLayout clViP;
    @BindView(R.id.tv_vip)
    ImageView tv_vip;
    /**
     * These views are not bound by ButterKnife; they stay null until onCreateViewAfter assigns
     * them with findViewById.
     */
    TextView tv_end_time;
    TextView tv_sex;
    TextView tv_destination;
    TextView tv_travelType;
    ImageView tv_gx;

    // 只显示部分用户
    private int videoAuth = 0;
    // 性别限制
    private int gender = 0;
    // 目的地
    private String destination = "";
    // 行程类型
    private String travelType = "";
    // 到达时间
    private String endTime = "";
    /**
     * Toggled by the tv_vip switch: 1 shows icon_sx_gx_1, any other value shows icon_sx_gx_2.
     */
    private int type = 0;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_appointment_choose;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    protected void onCreateViewAfter(Bundle bundle) {
        super.onCreateViewAfter(bundle);
        // The "event" extra must be present; its values seed every field so the screen opens with
        // the caller's current filter.
        AppointmentChooseEvent event = (AppointmentChooseEvent) getIntent().getExtras().getSerializable("event");
        videoAuth = event.getVideoAuth();
        gender = event.getGender();
        destination = event.getDestination();
        travelType = event.getTravelType();
        endTime = event.getEndTime();
        type = event.getType();
        // When ReturnUtil.getGender is 1, the video section is shown and the VIP section hidden;
        // for any other value it is the reverse.
        if (ReturnUtil.getGender(mContext) == 1) {
            clViP.setVisibility(View.GONE);
            clVideo.setVisibility(View.VISIBLE);
        } else {
            clViP.setVisibility(View.VISIBLE);
            clVideo.setVisibility(View.GONE);
        }
        // These lookups must run before refreshView, which writes into all five views.
        tv_gx = findViewById(R.id.tv_gx);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_sex = findViewById(R.id.tv_sex);
        tv_destination = findViewById(R.id.tv_destination);
        tv_travelType = findViewById(R.id.tv_travelType);
        // Closing through R.id.ll finishes without posting, so the caller's filter stays
        // unchanged.
        findViewById(R.id.ll).setOnClickListener(v -> finish());
        refreshView();
    }

    @OnClick({R.id.tv_vip, R.id.tv_gx, R.id.cl_end_time, R.id.cl_sex, R.id.cl_destination, R.id.cl_travelType, R.id.tv_hint})
    public void onClick(View view) {
        switch (view.getId()) {
            // Flips between 0 and 1; a starting value other than 1 becomes 1.
            case R.id.tv_vip: {
                if (type == 1) {
                    type = 0;
                } else {
                    type = 1;
                }
                tv_vip.setImageResource(type == 1 ? R.mipmap.icon_sx_gx_1 : R.mipmap.icon_sx_gx_2);
            }
            break;
            case R.id.tv_gx: {
                if (videoAuth == 1) {
                    videoAuth = 0;
                } else {
                    videoAuth = 1;
                }
                tv_gx.setImageResource(videoAuth == 1 ? R.mipmap.icon_sx_gx_1 : R.mipmap.icon_sx_gx_2);
            }
            break;
            case R.id.cl_end_time: {
                // The picker writes the chosen label into tv_end_time only; save later turns that
                // label into a code.
                List<String> listSex = Arrays.asList("全部", "已到达", "今天到达", "未来一周到达");
                showChooseSexView(listSex, "选择到达时间", tv_end_time);
            }
            break;
            case R.id.cl_sex: {
                List<String> listSex = Arrays.asList("全部", "男", "女");
                showChooseSexView(listSex, "选择性别", tv_sex);
            }
            break;
            // Each check returns false to stop: login first; then, for gender 1, the payment
            // threshold and VIP checks, and for any other gender the video-authentication check.
            case R.id.cl_destination: {
                if (!AllUtils.navToLogain(mActivity)) {
                    return;
                }
                if (ReturnUtil.getGender(mContext) == 1) {
                    if (!AllUtils.isPayThreshold(mActivity)) {
                        return;
                    }
                    if (!AllUtils.showNotVipDialog(mActivity, "目的地筛选条件\n需要开通会员才可以使用")) {
                        return;
                    }
                } else {
                    if (!AllUtils.showNotAuthenticationDialog(mActivity, "目的地筛选条件\n需要完成视频认证才可以使用")) {
                        return;
                    }
                }
                // The chosen city comes back through onActivityResult into tv_destination.
                LXCityActivity.startActivity(this, LXCityActivity.class, 1);
            }
            break;
            case R.id.cl_travelType: {
                List<String> listType = Arrays.asList("全部", "旅行", "出差");
                showChooseSexView(listType, "选择行程类型", tv_travelType);
            }
            break;
            // Resets every filter to its default and redraws the views; nothing is sent until save
            // runs.
            case R.id.tv_hint: {
                videoAuth = 0;
                gender = 0;
                destination = "";
                travelType = "";
                endTime = "";
                type = 0;
                refreshView();
            }
            break;
        }
    }

    @Override
    protected void save(View view) {
        // Gender comes from the shown text: "男" gives 1, "女" gives 2, and "全部" or any other text
        // gives 0.
        gender = "男".equals(tv_sex.getText().toString()) ? 1 : "女".equals(tv_sex.getText().toString()) ? 2 : 0;
        destination = tv_destination.getText().toString();
        travelType = tv_travelType.getText().toString();
        // This local shadows the field. The label maps to a code: "已到达" gives "-1", "今天到达" gives
        // "0", "未来一周到达" gives "7", and "全部" or empty text gives "".
        String endTime = tv_end_time.getText().toString();
        String endTime_se = "";
        if ("已到达".equals(endTime)) {
            endTime_se = "-1";
        } else if ("今天到达".equals(endTime)) {
            endTime_se = "0";
        } else if ("未来一周到达".equals(endTime)) {
            endTime_se = "7";
        }

        // The field keeps the code, not the label, so the posted event uses the same encoding that
        // refreshView reads.
        this.endTime = endTime_se;

        AppointmentChooseEvent event = new AppointmentChooseEvent(
                videoAuth, gender, destination, travelType, this.endTime, type);
        // Posts on the default bus, so any subscriber to AppointmentChooseEvent receives the new
        // filter before this screen closes.
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LXCityActivity.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing "des" extra clears the destination text instead of setting null.
                tv_destination.setText(data.getStringExtra("des") == null ? "" : data.getStringExtra("des"));
            }
        }
    }

    /**
     * Reverses the mappings in save: gender 1 or 2 becomes "男" or "女" and anything else becomes
     * "全部"; an endTime of "-1", "0" or "7" becomes its label, and any other value leaves the text
     * blank.
     */
    private void refreshView() {
        tv_gx.setImageResource(videoAuth == 1 ? R.mipmap.icon_sx_gx_1 : R.mipmap.icon_sx_gx_2);
        tv_vip.setImageResource(type == 1 ? R.mipmap.icon_sx_gx_1 : R.mipmap.icon_sx_gx_2);
        tv_sex.setText(gender == 1 ? "男" : gender == 2 ? "女" : "全部");
        tv_travelType.setText(TextUtils.isEmpty(travelType) ? "" : travelType);
        tv_destination.setText(TextUtils.isEmpty(destination) ? "" : destination);
        tv_end_time.setText("-1".equals(endTime) ? "已到达" : "0".equals(endTime) ? "今天到达" : "7".equals(endTime) ? "未来一周到达" : "");
    }

    /**
     * Used for all three pickers, not only gender. The listener writes list.get(options1) into the
     * given TextView and leaves the fields alone until save.
     */
    private void showChooseSexView(List<String> list, String title, TextView textView) {
        PickerViewUtils.createSinglePickerView(this, title, list, null, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textView.setText(list.get(options1));
            }
        }).show();
    }

    /**
     * Serializable so the same type can travel as an intent extra into this screen and as the
     * EventBus payload out of it; the fields use the same encodings as the activity.
     */
    public static class AppointmentChooseEvent implements Serializable {
        // 只显示部分用户
        private int videoAuth = 0;
        // 性别限制
        private int gender = 0;
        // 目的地
        private String destination = "";
        // 行程类型
        private String travelType = "";
        // 到达时间
        private String endTime = "";
        private int type = 0;

        public AppointmentChooseEvent(int videoAuth, int gender, String destination, String travelType, String endTime, int type) {
            this.videoAuth = videoAuth;
            this.gender = gender;
            this.destination = destination;
            this.travelType = travelType;
            this.endTime = endTime;
            this.type = type;
        }

        public int getVideoAuth() {
            return videoAuth;
        }

        public void setVideoAuth(int videoAuth) {
            this.videoAuth = videoAuth;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public String getTravelType() {
            return travelType;
        }

        public void setTravelType(String travelType) {
            this.travelType = travelType;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
