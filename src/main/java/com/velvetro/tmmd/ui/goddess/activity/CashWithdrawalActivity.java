/*
 * Shows a withdrawal form filled from the launching Intent with the account and the available
 * balance. While the user types, it keeps the amount field in a money format, then submits a
 * whole-unit amount to the server. The fill-all link copies the stored balance into the field. The
 * submit button checks the range and step before postTiXian runs. A successful reply swaps the
 * form for a submitted panel stamped with the current time and posts an EventBus event. The
 * balance in jine comes from onReceiveRequestIntent and stays 0 until that has run.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.util.DateUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 女神提现页面
 */
public class CashWithdrawalActivity extends BaseActivity {


    @BindView(R.id.btn_toolbar_right)
    TextView btnToolbarRight;
    @BindView(R.id.tv_cash_zhanghao)
    TextView tvCashZhanghao;
    @BindView(R.id.tv_cash_jine)
    TextView tvCashJine;
    @BindView(R.id.ed_cash_shuru)
    EditText edCashShuru;
    @BindView(R.id.ll_cash_tianxie)
    LinearLayout llCashTianxie;
    @BindView(R.id.tv_cash_tijiaotiem)
    TextView tvCashTijiaotiem;
    @BindView(R.id.ll_cash_tijiao)
    LinearLayout llCashTijiao;
    @BindView(R.id.bt_cash_tixian)
    Button btCashTixian;
    /**
     * Available balance from the Intent's "jine" extra, defaulting to 0; it is used only to fill
     * the amount field with its whole part.
     */
    double jine;

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        tvCashZhanghao.setText(intent.getStringExtra("zhanghao"));
        // The extra is read twice, once to store and once for the label, both with default 0, so a
        // missing extra shows "0.0" in the label.
        jine = intent.getDoubleExtra("jine", 0);
        tvCashJine.setText("可提现金额：" + intent.getDoubleExtra("jine", 0));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_cash_withdrawal;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        //设置标题
        setNavigationCenter("提现");
        // The right toolbar button gets its label but stays hidden, so it cannot be tapped while
        // the screen is in this state.
        btnToolbarRight.setVisibility(View.GONE);
        btnToolbarRight.setText("提现说明");
        setPricePoint(edCashShuru);
    }

    /**
     * Attaches a watcher that rewrites the field as it changes. It allows at most two decimals and
     * at most four characters without a point, turns a bare point into "0.", and cuts a leading
     * zero not followed by a point to "0". Each setText re-enters onTextChanged with the new text,
     * and setSelection keeps the cursor at the end.
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the characters after the point. For example, "12.345" has its point
                    // at index 2, so 6-1-2=3 > 2, and it is cut at index 5 to "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                } else {
                    // Without a point the text is capped at four characters, so typing "12345"
                    // leaves "1234".
                    if (s.length() > 4) {
                        editText.setText(s.subSequence(0, 4));
                        editText.setSelection(4);
                    }
                }
                // Text that is only "." becomes "0." and the cursor goes after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // For example, "05" is cut to "0", while "0.5" is kept because its second
                // character is the point.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.btn_toolbar_right, R.id.tv_cash_tixian, R.id.bt_cash_tixian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_toolbar_right:
                break;
            case R.id.tv_cash_tixian:
                // Fills the field with the balance truncated toward zero, so 123.75 becomes "123".
                // The watcher then applies its limits to that text, so 12345.0 ends up as "1234".
                edCashShuru.setText("" + (int) jine);
                break;
            case R.id.bt_cash_tixian:
                // Checks in order that the text is non-empty and at least 10, then below 5000,
                // then a multiple of 10. For example, 120 is sent, 125 gets the multiple-of-10
                // message and 5000 gets the single-withdrawal limit message. Each check parses the
                // text again.
                if (!TextUtils.isEmpty(edCashShuru.getText().toString()) && Double.valueOf(edCashShuru.getText().toString()) >= 10) {
                    if (Double.valueOf(edCashShuru.getText().toString()) < 5000) {
                        if (Double.valueOf(edCashShuru.getText().toString()) % 10 == 0) {
                            // A value that passed the multiple-of-10 check has no fraction, so
                            // intValue loses nothing.
                            postTiXian(Double.valueOf(edCashShuru.getText().toString()).intValue());
                        } else {
                            showToast("提现金额只能为10的倍数");
                        }
                    } else {
                        showToast("单笔最多提现5000元");
                    }
                } else {
                    showToast("请输入正确提现金额");
                }
                break;
        }
    }

    /**
     * Sends the amount as a string under the key "amount". The progress shown here is dismissed on
     * success, on server-reported failure and on network error.
     */
    private void postTiXian(int jine) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("amount", "" + jine);
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/order/trans", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // ReturnUtil.isOk takes the reply body and calls back onSuccess with a result or
                // onFailure with an error message, which is shown as a toast.
                ReturnUtil.isOk(CashWithdrawalActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        dismissProgress();
                        Log.e("postTiXian: ", result);
                        // On success the form and the submit button are hidden and the submitted
                        // panel shows the current time, so this screen offers no second submit.
                        llCashTianxie.setVisibility(View.GONE);
                        llCashTijiao.setVisibility(View.VISIBLE);
                        tvCashTijiaotiem.setText(DateUtil.getCurrentTime());
                        btCashTixian.setVisibility(View.GONE);
                        // Posts a BeanImageDelete tagged "tixian"/"goddesstixian" so EventBus
                        // subscribers elsewhere can react to the completed withdrawal.
                        EventBus.getDefault().post(new BeanImageDelete("tixian", "goddesstixian"));
                    }

                    @Override
                    protected void onFailure(String errMsg) {
                        dismissProgress();
                        showToast(errMsg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network error the base callback runs first, then the progress is dismissed;
                // no message is shown here.
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

}
