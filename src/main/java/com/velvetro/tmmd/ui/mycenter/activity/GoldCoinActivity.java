/*
 * Shows the user's coin balance from the WalletModel passed in the launch intent and offers
 * exchange and recharge. startActivity puts the model under the key "info" and onCreateViewAfter
 * reads it back. exchange checks the balance and asks for confirmation, and submit posts the
 * exchange request and, on success, zeroes the shown balance and drops info.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.BaseEntity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.mycenter.model.WalletModel;
import com.velvetro.tmmd.util.ReturnUtil;
import com.tencent.qcloud.tim.uikit.other.DefaultInfoDialog;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class GoldCoinActivity extends BaseActivity {
    @BindView(R.id.number)
    TextView number;

    WalletModel info;

    /**
     * The model is read back with getSerializableExtra under the same key "info", so the two keys
     * must match.
     */
    public static void startActivity(Context mContext, WalletModel model) {
        Intent mIntent = new Intent(mContext, GoldCoinActivity.class);
        mIntent.putExtra("info", model);
        ActivityUtils.startActivity(mIntent);
    }


    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        info = (WalletModel) getIntent().getSerializableExtra("info");
        // With no model or no data the balance text keeps its layout value.
        if (null != info && null != info.getData()) {

            number.setText("" + info.getData().getCoinNum());
        }


        findViewById(R.id.coin_exchange).setOnClickListener(v -> exchange());
        findViewById(R.id.coin_recharge).setOnClickListener(v -> CoinRechargeActivity.openActivity(mActivity, CoinRechargeActivity.class, null));
    }

    //兑换
    private void exchange() {

        // A missing model, missing data or a zero balance all stop here with the not-enough-coins
        // toast; after a successful exchange info is null, so a second exchange also ends here.
        if ( null == info || null == info.getData() || info.getData().getCoinNum() == 0 ) {
            showToast("金币不足");
            return;
        }
        // The rate is two coins per yuan with integer division: 10 coins shows 5 yuan and 7 coins
        // shows 3.
        new DefaultInfoDialog(mActivity, info.getData().getCoinNum() + "金币可兑换" + (info.getData().getCoinNum() / 2) + "元", "确认兑换", true, R.mipmap.icon_coin_exchange, R.mipmap.icon_default_dialog_bg, new DefaultInfoDialog.BackListener() {
            @Override
            public void back() {

                submit();
            }
        }).show();

    }

    private void submit() {

        showProgress();

        // The parameter map stays empty, so no amount is sent with the request.
        HashMap<String, String> map = new HashMap<>();


        OkGoBase.postHeadNetInfo(mActivity, "https://api.backend.example//app/order/exchange", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "兑换数据: " + s);
                // Progress is dismissed before the result is checked, so it closes on both success
                // and failure.
                dismissProgress();

                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {

                        BaseEntity info = GsonUtils.fromJson(data, BaseEntity.class);


                        // The shown balance is set to 0 and the model cleared rather than reloaded
                        // from the server.
                        number.setText("0");
                        GoldCoinActivity.this.info = null;
                    }

                    @Override
                    protected void onFailure(String msg) {

                        LogUtils.e(TAG, "msg:" + msg);
                        ToastUtils.showShort(msg);
                    }
                });

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                // Network errors only dismiss the progress and log; the balance and model stay as
                // they were.
                dismissProgress();

                LogUtils.e(TAG, "e:" + e);
            }
        });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_gold_coin;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


}
