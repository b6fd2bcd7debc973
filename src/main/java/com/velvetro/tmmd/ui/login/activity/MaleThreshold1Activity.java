/*
 * Sells a membership as a gate. On creation it fetches the membership list from the server and
 * shows the chosen entry's price. A tap on tv_playmate opens a PayDialog, which places an order
 * for that entry. The order response is routed by pay type: type 2 yields an order string for
 * PayHelper.AliPay, and any other type yields JSON fields for PayHelper.WexPay. Success arrives
 * either through the listener set in aliPayData or as an EventBus BeanImageDelete of type Wxzhifu.
 * Both paths report a purchase to JAnalytics, set the user type to 2 and post a refresh event.
 * mViewList and positionChoose are shared state read by the dialog, the price display and both
 * success handlers.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.Currency;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.PurchaseEvent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.MsgS;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.eventbus.Event;
import com.velvetro.tmmd.eventbus.EventBusUtil;
import com.velvetro.tmmd.payhelper.AlipayFast;
import com.velvetro.tmmd.payhelper.PayHelper;
import com.velvetro.tmmd.payhelper.WEXModel;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.model.User;
import com.velvetro.tmmd.ui.mycenter.activity.QuestionFeedbackActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.VipListModel;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.ScreenAdapter;
import com.velvetro.tmmd.widget.PayDialog;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MaleThreshold1Activity extends BaseActivity {

    /**
     * Membership entries from the last memberList response. The list is empty until that response
     * arrives, and positionChoose indexes into it.
     */
    List<VipListModel.DataBean> mViewList;

    public static void startActivity(Context context) {
        ActivityUtils.startActivity(new Intent(context, MaleThreshold1Activity.class));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_male_threshold1;
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    /**
     * Kept true because toPhotoSnap subscribes to EventBus events.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    protected void onCreateViewBefore() {
        super.onCreateViewBefore();
        ScreenAdapter.setup(App.getInstance());
        ScreenAdapter.register(App.getInstance(), 375, 0, 0);

    }

    @Override
    protected void onReceiveRequestIntent(Intent data) {
        super.onReceiveRequestIntent(data);
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        super.onCreateViewAfter(savedInstanceState);
        // The list must exist before postMemberList, whose success handler clears and fills it,
        // and before any click reads it.
        initViewPager();
        postMemberList();
    }

    private void initViewPager() {
        mViewList = new ArrayList<>();
    }

    /**
     * Index of the selected entry. Nothing in this class changes it from 0, so the first entry's
     * price is shown and that entry is ordered.
     */
    private int positionChoose = 0;
    @BindView(R.id.price)
    TextView price;

    @OnClick({R.id.tv_playmate,  R.id.iv_back,
            R.id.lxkf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_playmate:
                // Before the list loads, or if it came back empty, the tap does nothing.
                if (mViewList.isEmpty()) {
                    break;
                }
                new PayDialog(MaleThreshold1Activity.this, mViewList.get(positionChoose).getPrice(), new PayDialog.PayListener() {
                    @Override
                    public void pay(int payType) {
                        if (mViewList.size() > 0 && mViewList.get(positionChoose) != null) {
                            // The entry id is turned into a string here and parsed back to an
                            // Integer in postCreateorder. The payType chosen in the dialog selects
                            // the payment path there.
                            postCreateorder(mViewList.get(positionChoose).getId() + "", payType);
                        }
                    }
                }).show();

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.lxkf://联系客服
                QuestionFeedbackActivity.openActivity(MaleThreshold1Activity.this, QuestionFeedbackActivity.class, null);
                break;
        }
    }

    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Double press to exit. The first back press, or any press 2000 ms or more after the
            // last recorded one, only shows a toast and records the time. A second press within
            // 2000 ms exits the whole app. For example, presses at t=0 and t=1500 exit, while
            // presses at t=0 and t=2500 only show the toast twice.
            if (System.currentTimeMillis() - exitTime >= 2000) {
                ToastUtils.showShort("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                App.getInstance().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void postMemberList() {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        // The response goes through ReturnUtil.isOk, which calls one of the two callbacks below.
        params.put("channel", AllUtils.getChannel(mContext));
        params.put("type", "2");
        OkGoBase.postHeadNetInfo(this, "https://app.lxbbapp.top//app/order/memberList", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(MaleThreshold1Activity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        dismissProgress();
                        Log.e("postMemberListSuccess:", ReturnUtil.getUid(MaleThreshold1Activity.this) + result);
                        VipListModel memberModel = GsonUtils.fromJson(result, VipListModel.class);
                        LogUtils.e("---获取vip列表数据---", s);
                        // The list is replaced rather than appended to, so a repeated load does
                        // not duplicate entries. The price label then shows entry positionChoose.
                        mViewList.clear();
                        mViewList.addAll(memberModel.getData());
                        price.setText(mViewList.get(positionChoose).getPrice() + "");
                    }

                    @Override
                    protected void onFailure(String result) {
                        dismissProgress();
                        showToast(result);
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

    private void postCreateorder(String id, final int payType) {
        // An empty id stops the order and shows a toast instead of sending a request.
        if (TextUtils.isEmpty(id)) {
            showToast("请选择充值额");
            return;
        }
        showProgress();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", Integer.valueOf(id));
        params.put("type", payType);
        params.put("channel", AllUtils.getChannel(App.getInstance()));
        HttpClient.postStr(MaleThreshold1Activity.this, "https://app.lxbbapp.top//app/order/joinMember", params, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(MaleThreshold1Activity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        dismissProgress();
                        MsgS map = new Gson().fromJson(result, MsgS.class);
                        // payType 2 treats data as an order string for the AliPay call. Every
                        // other value treats data as a JSON object with appid, noncestr,
                        // partnerid, timestamp, sign and prepayid, and the package field is fixed
                        // to Sign=WXPay.
                        switch (payType) {
                            case 2:
                                String orderString = map.getData();
                                aliPayData(orderString);
                                break;
                            default:
                                JSONObject obj = null;
                                try {
                                    obj = new JSONObject(map.getData());

                                    WEXModel.ReturnDataBean dataBean = new WEXModel.ReturnDataBean();
                                    dataBean.setAppid(obj.getString("appid"));
                                    dataBean.setPackageX("Sign=WXPay");
                                    dataBean.setNoncestr(obj.getString("noncestr"));
                                    dataBean.setPartnerid(obj.getString("partnerid"));
                                    // timestamp is read as an int and stored as its decimal
                                    // string.
                                    dataBean.setTimestamp(obj.getInt("timestamp") + "");
                                    dataBean.setSign(obj.getString("sign"));
                                    dataBean.setPrepayid(obj.getString("prepayid"));

                                    PayHelper.getInstance().WexPay(dataBean);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                        }
                    }

                    @Override
                    protected void onFailure(String result) {
                        dismissProgress();
                        showToast(result);
                    }
                });

            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                dismissProgress();
            }
        });
    }

    /**
     * Starts the payment with the server's order string and installs the listener that handles its
     * result. Every outcome the listener handles hides the progress indicator.
     */
    private void aliPayData(String orderString) {
        PayHelper.getInstance().AliPay(MaleThreshold1Activity.this, orderString);
        PayHelper.getInstance().setIPayListener(new PayHelper.IPayListener() {
            @Override
            public void onSuccess(String result) {
                AlipayFast alipayFast = new Gson().fromJson(result, AlipayFast.class);
                // A result that Gson parses to a non-null AlipayFast counts as success. The
                // purchase of entry positionChoose, with its coin count as the amount in CNY, is
                // reported to JAnalytics. Then the user type is set to 2, a shuaxin refresh event
                // is posted, and the activity closes.
                if (alipayFast != null) {
                    PurchaseEvent event = new PurchaseEvent(mViewList.get(positionChoose).getId() + "",
                            mViewList.get(positionChoose).getName(),
                            Double.valueOf(mViewList.get(positionChoose).getCoinNum()),
                            true,
                            Currency.CNY,
                            "SHVIP ",
                            1);
                    JAnalyticsInterface.onEvent(MaleThreshold1Activity.this, event);

                    ReturnUtil.setType(mActivity, 2);
                    EventBus.getDefault().post(new BeanImageDelete("shuaxin", "shuaxin"));
                    AllUtils.showOrHintWaitCheck(mActivity);
                    finish();
                } else {
                    showToast("支付宝第三方错误，请联系客服");
                }
                dismissProgress();
            }

            @Override
            public void onFail(String result) {
                AlipayFast alipayFast = new Gson().fromJson(result, AlipayFast.class);
                // A parseable failure result shows the payment-failed toast; an unparseable one
                // shows the third-party error toast.
                if (alipayFast != null) {
                    showToast("支付失败         ");
                } else {
                    showToast("支付宝第三方错误，请联系客服");
                }
                dismissProgress();
            }

            @Override
            public void onCancle() {
                dismissProgress();
                showToast("取消支付");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toPhotoSnap(BeanImageDelete eventBus) {
        // Handles the other success signal. Only events of type Wxzhifu count, and they repeat the
        // Alipay success steps except that the activity stays open. Other BeanImageDelete events,
        // including the shuaxin one this class posts itself, are ignored here.
        if ("Wxzhifu".equals(eventBus.getType())) {
            PurchaseEvent event = new PurchaseEvent(mViewList.get(positionChoose).getId() + "",
                    mViewList.get(positionChoose).getName(),
                    Double.valueOf(mViewList.get(positionChoose).getCoinNum()),
                    true,
                    Currency.CNY,
                    "SHVIP ",
                    1);
            JAnalyticsInterface.onEvent(MaleThreshold1Activity.this, event);//发送事件到服务器

            ReturnUtil.setType(mActivity, 2);
            EventBus.getDefault().post(new BeanImageDelete("shuaxin", "shuaxin"));
            AllUtils.showOrHintWaitCheck(mActivity);

        }
    }

    private void toMainPage(User user) {
        hideSoftKeyboard(this);

        EventBusUtil.sendEvent(new Event<>(AllUtils.EVENT_CLOSE_LOGIN));
        MainActivity.startActivity(mContext);
        finish();
    }
}
