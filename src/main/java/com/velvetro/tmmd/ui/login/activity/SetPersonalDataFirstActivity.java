/*
 * Collects the first step of a user's profile (nickname, birthday, job and city, plus height or
 * income depending on the gender passed in the launch intent) and posts it to the modifyUser
 * endpoint. Each input path writes its value into a view and then calls refresh. These paths are
 * the nickname text watcher, the pickers, and the results returned from the job and city screens.
 * refresh enables the next button only when every field required for that gender is non-empty.
 * Pressing next runs checkData and then the upload, and a successful upload opens
 * TraitsListActivity. Back needs a second press within two seconds to exit the app, and a
 * close-login event finishes the screen.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.eventbus.Event;
import com.velvetro.tmmd.ui.mycenter.activity.TraitsListActivity;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.PickerViewUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.RoundTextView;
import com.lzy.okgo.callback.StringCallback;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description 完善个人资料第一步
 */
public class SetPersonalDataFirstActivity extends BaseActivity {

    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    /**
     * Defaults to 1, the same fallback used when the launch intent has no "gender" extra; only the
     * values 1 and 2 have their own branches in refresh, checkData and requestData.
     */
    private int gender=1;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.tx_basic_birthday)
    TextView txBasicBirthday;
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.tv_next)
    RoundTextView tv_next;
    @BindView(R.id.ll_sg)
    LinearLayout ll_sg;
    @BindView(R.id.ll_income)
    LinearLayout ll_income;
    @BindView(R.id.ll_agreeSee)
    LinearLayout ll_agreeSee;
    @BindView(R.id.sw_phone)
    SwitchButton sw_phone;

    /**
     * Starts through ActivityUtils rather than for a result, so this screen returns nothing to its
     * caller; the gender extra decides which fields are shown.
     */
    public static void startActivity(Context context, int gender) {
        Intent intent = new Intent(context, SetPersonalDataFirstActivity.class);
        intent.putExtra("gender", gender);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_set_personal_data_first;
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    /**
     * Returning true makes the base class deliver events to receiveEvent, which this screen uses
     * to close itself.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        // Views are bound first because the code below reads ll_sg, ll_income, tv_next and
        // et_nickname, which would still be unbound otherwise.
        ButterKnife.bind(this);
        super.onCreateViewAfter(savedInstanceState);
        gender = getIntent().getIntExtra("gender", 1);
        // Gender 1 shows the income row and hides height and the agreeSee switch; any other value,
        // including 2, shows height and the switch and hides income.
        if (gender==1){
            ll_sg.setVisibility(View.GONE);
            ll_agreeSee.setVisibility(View.GONE);
            ll_income.setVisibility(View.VISIBLE);
        }else {
            ll_sg.setVisibility(View.VISIBLE);
            ll_agreeSee.setVisibility(View.VISIBLE);
            ll_income.setVisibility(View.GONE);
        }
        // Starts disabled because every field is empty at launch; only refresh can turn it on.
        tv_next.setEnabled(false);
        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit, so clearing the nickname disables the next button
                // again.
                refresh();
            }
        });
    }

    @Override
    protected void onReceiveRequestIntent(Intent requestIntent) {
        super.onReceiveRequestIntent(requestIntent);
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Lets a later step of the login flow close this screen through the event bus.
        if (event.getCode() == AllUtils.EVENT_CLOSE_LOGIN){
            finish();
        }
    }

    @OnClick({R.id.ll_income,R.id.ll_sg,R.id.tv_next,R.id.ll_city,R.id.ll_job,R.id.tx_basic_birthday})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.tx_basic_birthday:
                showDatePicker();
                break;
            case R.id.ll_city:
                // Request code 2000 is matched in onActivityResult to fill the city name and its
                // code tag.
                CityChooseActivity.openActivity(mActivity, CityChooseActivity.class, 2000, null);
                break;
            case R.id.ll_job:
                // Request code 1000 is matched in onActivityResult to fill the job text; the
                // gender is passed on to the job screen.
                JobChooseActivity.startActivity(mActivity ,gender,1000);
                break;
            case R.id.ll_income:
                // The chosen label itself, not its index, is what requestData later sends as
                // income.
                List<String> listIncome = Arrays.asList("50w以下","50-100w","100-500w","500-1000w","1000-5000w","5000w以上");
                PickerViewUtils.createSinglePickerView(this, "选择年收入", listIncome, null, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        mTvIncome.setText(listIncome.get(options1).toString());
                        refresh();
                    }
                }).show();
                break;
            case R.id.ll_sg:
                List<String> list = new ArrayList<>();
                // Builds 91 entries, 130cm through 220cm, because the loop stops before 221.
                for (int temp =130; temp < 221; temp++) {
                    list.add(temp + "cm");
                }
                // "165cm" is the initial selection, and the "cm" suffix stays in the text, so
                // requestData sends values such as "170cm" as height.
                PickerViewUtils.createSinglePickerView(this, "选择身高", list, "165cm", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        mTvHeight.setText(list.get(options1).toString());
                        refresh();
                    }
                }).show();
                break;
            case R.id.tv_next:
                // The button is enabled only after refresh passes, but requestData still
                // re-validates through checkData.
                requestData();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled chooser, leaves the previous text
        // unchanged.
        if (requestCode== 1000){
            if (resultCode == RESULT_OK) {
                // A missing extra becomes an empty string, which keeps refresh from enabling the
                // next button.
                mTvJob.setText(data.getStringExtra("content") != null ? data.getStringExtra("content") : "");
                refresh();
            }
        }else if (requestCode== 2000){
            if (resultCode == RESULT_OK) {
                mTvCity.setText(data.getStringExtra("city") != null ? data.getStringExtra("city") : "");
                // The city code is kept in the view's tag next to the displayed name.
                mTvCity.setTag(data.getStringExtra("code") != null ? data.getStringExtra("code") : "");
                refresh();
            }
        }
    }

    /**
     * Applies the same required-field rules as checkData but shows no toasts: gender 2 needs
     * height, gender 1 needs income, and both need nickname, birthday, job and city. Any other
     * gender value always ends in the disabled branch. Example: gender 1 with every field filled
     * except income stays grey and disabled.
     */
    private void refresh() {
        if (gender==2&&!TextUtils.isEmpty(et_nickname.getText())&&!TextUtils.isEmpty(txBasicBirthday.getText())&&!TextUtils.isEmpty(mTvJob.getText())
                &&!TextUtils.isEmpty(mTvCity.getText())&&!TextUtils.isEmpty(mTvHeight.getText())){
            tv_next.setBackGroundColor(ContextCompat.getColor(mContext, R.color.color_main));
            tv_next.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
            tv_next.setEnabled(true);
        }else if (gender==1&&!TextUtils.isEmpty(et_nickname.getText())&&!TextUtils.isEmpty(txBasicBirthday.getText())&&!TextUtils.isEmpty(mTvJob.getText())
                &&!TextUtils.isEmpty(mTvCity.getText())&&!TextUtils.isEmpty(mTvIncome.getText())){
            tv_next.setBackGroundColor(ContextCompat.getColor(mContext, R.color.color_main));
            tv_next.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
            tv_next.setEnabled(true);
        }else{
            tv_next.setBackGroundColor(ContextCompat.getColor(mContext, R.color.color_333333));
            tv_next.setTextColor(ContextCompat.getColor(mContext, R.color.color_8d8d8d));
            tv_next.setEnabled(false);
        }
    }

    /**
     * 时间选择器
     */
    private void showDatePicker() {
        // Limits birth dates to the bounds returned by PickerViewUtils.addNowYear(-100) and
        // addNowYear(-18), with "1992-01-01" as the starting value.
        PickerViewUtils.createYMDPickerView(this,
                "选择出生日期", PickerViewUtils.addNowYear(-100), PickerViewUtils.addNowYear(-18), "1992-01-01",
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The yyyy-MM-dd text shown here is what requestData sends as birthday.
                        String time = TimeUtils.date2String(date, "yyyy-MM-dd");
                        txBasicBirthday.setText(time);
                        refresh();
                    }
                }).show();
    }


    /**
     * Runs every check instead of stopping at the first empty field, so one call can queue several
     * toasts; returns false if any check failed.
     */
    private boolean checkData(){
        boolean check = true;
        if (StringUtils.isEmpty(et_nickname.getText().toString())) {
            check = false;
            ToastUtils.showShort("请输入昵称");
        }
        if (StringUtils.isEmpty(txBasicBirthday.getText().toString())){
            check = false;
            ToastUtils.showShort("请先选择生日");
        }
        if (StringUtils.isEmpty(mTvJob.getText().toString())){
            check = false;
            ToastUtils.showShort("请先选择职业");
        }
        if (StringUtils.isEmpty(mTvCity.getText().toString())){
            check = false;
            ToastUtils.showShort("请先选择常驻地");
        }
        // Height is required only for gender 2 and income only for gender 1; other gender values
        // need neither.
        if (gender==2&&StringUtils.isEmpty(mTvHeight.getText().toString())){
            check = false;
            ToastUtils.showShort("请先选择身高");
        }
        if (gender==1&&StringUtils.isEmpty(mTvIncome.getText().toString())){
            check = false;
            ToastUtils.showShort("请先选择年收入");
        }
        return check;
    }


    /**
     * 上传数据
     */
    private void requestData() {
        if(!checkData()){
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("nickName",et_nickname.getText().toString().trim());
        map.put("gender",String.valueOf(gender));
        map.put("birthday", txBasicBirthday.getText().toString().trim());
        map.put("occupation",  mTvJob.getText().toString());
        map.put("cityName",  mTvCity.getText().toString().trim());
        // agreeSee is sent only for gender 2, as "1" when the switch is on and "2" when it is off.
        if (gender==2){
            map.put("agreeSee",sw_phone.isChecked()?"1":"2");
        }
        // Exactly one of income or height is sent: income for gender 1, height for every other
        // value.
        if (gender==1){
            map.put("income",mTvIncome.getText().toString().trim());
        }else{
            map.put("height",mTvHeight.getText().toString().trim());
        }

        // The progress shown here is dismissed on success, on a server-reported failure and on a
        // network error.
        showProgress();
        OkGoBase.postHeadNetInfo(mContext, "https://app.service.example//app/user/modifyUser", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.e(TAG,s);
                // ReturnUtil.isOk routes the raw response to the onSuccess or onFailure callback
                // below.
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String body) {
                        dismissProgress();
                        // The last argument is 2 when ReturnUtil.getGender reports 1 and 1
                        // otherwise; it comes from that stored gender, not from the local field.
                        TraitsListActivity.start(mActivity,true,false,ReturnUtil.getGender(mContext)==1?2:1);
                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
                        ToastUtils.showShort(s);
                        showToast(s);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    /**
     * Time of the last back press that showed the exit hint; it is 0 at start, so the first press
     * always shows the hint.
     */
    private long exitTime;
    /**
     * A second press within 2000 ms exits the app. Example: a hint at t=10000 sets exitTime, and a
     * press at 11500 exits. A press at 12500 instead shows the hint again and restarts the window.
     */
    @Override
    protected void back(View v) {
        if ((System.currentTimeMillis() - exitTime) >= 2000) {
            ToastUtils.showShort("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            App.getInstance().exit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the key-down of back and returns true to consume it, so back never finishes
        // this screen the default way; the timing rule is the same as in back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) >= 2000) {
                ToastUtils.showShort("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                App.getInstance().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
