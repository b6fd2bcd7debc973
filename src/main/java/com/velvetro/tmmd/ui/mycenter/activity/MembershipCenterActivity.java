/*
 * Shows the membership plans, lets the user pick a plan and a payment method, and creates a server
 * order that is passed to Alipay or WeChat; after a payment succeeds it shows a popup and
 * refreshes the user data. Each time the screen resumes it reloads the plan list and the profile.
 * Tapping a plan stores its id, name and amount in fields that the order request and the analytics
 * events read later. The pay button is throttled and sends the order. The Alipay result returns
 * through mHandler on the main thread. WeChat success arrives as an EventBus event. Both paths
 * open the same popup, whose confirm button triggers another reload.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.Currency;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.PurchaseEvent;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.Config;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.MsgS;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.recyclerView.FullyGridLayoutManager;
import com.velvetro.tmmd.ui.homePage.model.UserInfo;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.MembershipCenterInfo;
import com.velvetro.tmmd.ui.mycenter.model.MyCenterInfo;
import com.velvetro.tmmd.ui.mycenter.view.MembershipAdapter;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.AuthResult;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;
import com.velvetro.tmmd.util.GlideLoadUtils;
import com.velvetro.tmmd.util.MessageEvent;
import com.velvetro.tmmd.util.PayResult;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: //会员详情界面
 */
public class MembershipCenterActivity extends BaseActivity {

    @BindView(R.id.img_huiyuan_fanhui)
    ImageView imgHuiyuanFanhui;
    @BindView(R.id.img_initation_heda)
    CustomRoundAngleImageView imgInitationHeda;
    @BindView(R.id.tv_invitation_name)
    TextView tvInvitationName;
    @BindView(R.id.img_invitation_is_vip)
    ImageView imgInvitationIsVip;
    @BindView(R.id.img_invitation_shenfen)
    ImageView imgInvitationShenfen;
    @BindView(R.id.tv_invitation_time)
    TextView tvInvitationTime;
    @BindView(R.id.huiyuan_daoqi)
    TextView huiyuanDaoqi;
    @BindView(R.id.rv_wallet_recharge)
    RecyclerView rvWalletRecharge;
    @BindView(R.id.tv_membership_is_vip)
    LinearLayout tvMembershipIsVip;
    @BindView(R.id.tv_ship_jine)
    TextView tvShipJine;
    @BindView(R.id.img_wallet_zhifubao)
    ImageView imgWalletZhifubao;
    @BindView(R.id.rl_wallet_zhifubao)
    RelativeLayout rlWalletZhifubao;
    @BindView(R.id.img_wallet_weixin)
    ImageView imgWalletWeixin;
    @BindView(R.id.rl_wallet_weixin)
    RelativeLayout rlWalletWeixin;

    @BindView(R.id.bt_wallet_recharge)
    Button btWalletRecharge;
    @BindView(R.id.zhifubao)
    ImageView zhifubao;
    @BindView(R.id.weixin)
    ImageView weixin;
    @BindView(R.id.tv_kandesheng)
    TextView tvKandesheng;
    @BindView(R.id.tv_kandesheng2)
    TextView tvKandesheng2;
    @BindView(R.id.tv_tequan)
    TextView tvTequan;
    @BindView(R.id.tv_tequan2)
    TextView tvTequan2;


    /**
     * Holds the last parsed plan list; the item-click listener indexes into the same list object
     * that the adapter was built from.
     */
    private MembershipCenterInfo info;
    private PopupWindow popupWindow_ziliao;
    private TextView tv_chakanziliao_mingzi, tv_chakanziliao_jihui, tv_chakanziliao_quxiao, tv_chakanziliao_shiyong;
    private MembershipAdapter mMembershipAdapter;


    /**
     * Also copied when the order is sent, to decide how the response data is parsed.
     */
    private boolean isOnClick = true;//微信支付或支付宝支付
    /**
     * id and name are set only when a plan is tapped and stay empty until then, which is what
     * postCreateorder checks. conin comes from the launching intent.
     */
    private String id, jiage, name, conin;
    private MyCenterInfo mMyCenterInfo;

    private static final int SDK_PAY_FLAG = 5;
    private static final int SDK_AUTH_FLAG = 6;

    /**
     * Set to 1 when the launching intent carries a non-empty "vip" extra; both back paths finish
     * the activity whichever value it holds.
     */
    private int tiaoz = 0;
    private IWXAPI iwxapi; //微信支付api


    /**
     * 支付宝支付及授权结果处理
     */

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the thread whose Looper was current when the activity was constructed, so Alipay
        // results posted from the worker thread in aliPayData are handled where views can be
        // touched.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //支付宝支付信息
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw result map returned by payV2 and is wrapped so its status
                    // fields can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                  /*查看是否支付成功 在此返回支付宝参数 */
                    String s = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The amount comes from the label set on item click by stripping its last
                        // character, e.g. "30元" becomes "30", which gives 30.0 for the purchase
                        // event together with the selected plan's id and name.
                        JAnalyticsInterface.onEvent(MembershipCenterActivity.this, new PurchaseEvent(id, name, Double.valueOf(tvShipJine.getText().toString().substring(0, tvShipJine.getText().toString().length() - 1)), true, Currency.CNY, "SHVIP ", 1));
                        // Broadcasts a refresh event with type "shuaxin" to any EventBus
                        // subscribers, then opens the success popup anchored on the pay button.
                        EventBus.getDefault().post(new BeanImageDelete("shuaxin","shuaxin"));
                        openPopupWindowZiLiao(btWalletRecharge);
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast("支付成功");

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            showToast("您取消了支付");
                        } else {
                            // 其他值就可以判断为支付失败
                            showToast("支付失败");
                        }
                    }
                    break;
                }
                //支付宝授权
                case SDK_AUTH_FLAG: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);

                    // Authorization counts as successful only when the status is "9000" and the
                    // result code is "200" together; any other combination shows the failure
                    // dialog with the whole result appended.
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(MembershipCenterActivity.this, "授权成功" + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(MembershipCenterActivity.this, "授权失败" + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        Bundle extras = intent.getExtras();
        // "vip" is checked first, so when both extras are present conin is not stored.
        if (extras != null) {
            //判断是否有vip跳转，如果有设置跳转为1
            if (!TextUtils.isEmpty(extras.getString("vip"))) {
                tiaoz = 1;
            }else if (!TextUtils.isEmpty(extras.getString("conin"))) {
               conin = extras.getString("conin");

            }
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_membership_center;
    }

    @Override
    protected void onCreateViewAfter(@Nullable Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setImmerseLayout();
        //适配手机系统，状态栏字体颜色
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // Strikes through the second privilege label at start, matching the state the list-click
        // listener sets for every item except the last.
        tvTequan2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, including the return from a payment app, so the list
        // adapter is rebuilt each time. The selected id survives the rebuild because only an item
        // click changes it.
        postMemberList();
        postPersonalInfo();
    }

    @OnClick({R.id.rl_wallet_zhifubao, R.id.rl_wallet_weixin, R.id.bt_wallet_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wallet_zhifubao://支付宝
                isOnClick = true;
                imgWalletZhifubao.setImageResource(R.mipmap.button_exchange_check_click);
                imgWalletWeixin.setImageResource(R.mipmap.button_exchange_check_default);

                break;
            case R.id.rl_wallet_weixin://微信
                isOnClick = false;
                imgWalletZhifubao.setImageResource(R.mipmap.button_exchange_check_default);
                imgWalletWeixin.setImageResource(R.mipmap.button_exchange_check_click);
                break;
            case R.id.bt_wallet_recharge://确认支付
                // The order is sent only when at least a second has passed since the previous tap.
                if (isFastClick()) {
                    postCreateorder();
                }
                break;
            default:
                break;
        }
    }

    private long lastClickTime;

    /**
     * Returns true when the gap since the last call is at least MIN_CLICK_DELAY_TIME and records
     * the current time on every call. Example: with the last tap at 4500 ms and this tap at 5000
     * ms, the gap is 500, so the method returns false, and the next tap is measured from 5000.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = time - lastClickTime >= MIN_CLICK_DELAY_TIME;
        lastClickTime = time;
        return flag;
    }

    /**
     * Minimum gap in milliseconds between two accepted taps of the pay button.
     */
    private final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * 会员列表接口
     */
    private void postMemberList() {
        // The progress indicator is dismissed on success, on a server-reported failure and on a
        // network error, so it does not stay on screen.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", AllUtils.getChannel(App.getInstance()));
        OkGoBase.postHeadNetInfo(this, "https://app.member-service.example//app/member/list", params, new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(MembershipCenterActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        dismissProgress();
                        Log.e("postMemberListSuccess:",ReturnUtil.getUid(MembershipCenterActivity.this)+s);

                        Gson gson = new Gson();
                        // The parsed result replaces the previous list, so any plan removed below
                        // is removed again on every load.
                        info = gson.fromJson(s, MembershipCenterInfo.class);
                        // A null or empty due time shows the not-yet-member text in both labels;
                        // otherwise both labels embed the date string exactly as the server sent
                        // it.
                        if (info.getData().getDueTime() == null || TextUtils.isEmpty(info.getData().getDueTime()) || info.getData().getDueTime().length() <= 0) {
                            tvInvitationTime.setText("你还没有成为会员");
                            huiyuanDaoqi.setText("你还没有成为会员");
                        }else{
                            tvInvitationTime.setText("会员到期时间" + info.getData().getDueTime());
                            huiyuanDaoqi.setText("你的会员将在" + info.getData().getDueTime() + "到期");
                         }

                        // Removes only the first plan whose coin number is the string "28". The
                        // break stops iteration right after the removal, which keeps the for-each
                        // loop from touching the modified list again.
                        for (MembershipCenterInfo.DataBean.ListBean bean : info.getData().getList()) {
                            if ("28".equals(bean.getCoinNum())) {
                                info.getData().getList().remove(bean);
                                break;
                            }
                        }
                        mMembershipAdapter = new MembershipAdapter(MembershipCenterActivity.this, info.getData().getList());
                        // Plans are laid out three per row.
                        rvWalletRecharge.setLayoutManager(new FullyGridLayoutManager(MembershipCenterActivity.this, 3));
                        rvWalletRecharge.setItemAnimator(new DefaultItemAnimator());
                        rvWalletRecharge.setAdapter(mMembershipAdapter);

                        // A conin extra from the intent triggers a click on the RecyclerView
                        // itself once the list is in place.
                        if (!TextUtils.isEmpty(conin)){
                            rvWalletRecharge.performClick();
                        }



                        mMembershipAdapter.setOnItemClickListener(new MembershipAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                // The tapped plan supplies the price, the displayed amount with
                                // the 元 suffix that the analytics code later strips, the name and,
                                // below, the order id.
                                jiage = info.getData().getList().get(position).getCoinNum();
                                tvShipJine.setText(info.getData().getList().get(position).getCoinNum() + "元");
                                name = info.getData().getList().get(position).getName();
                                // The last plan in the list highlights the second privilege label
                                // and greys and strikes through the first. Every other plan does
                                // the reverse.
                                if (position == info.getData().getList().size()-1){
                                    tvKandesheng.setBackgroundResource(R.drawable.shape__edit_huise);
                                    tvKandesheng.setTextColor(Color.parseColor("#999999"));
                                    tvKandesheng2.setTextColor(Color.parseColor("#999999"));
                                    tvKandesheng2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                                    tvTequan.setBackgroundResource(R.drawable.shape__edit_zise);
                                    tvTequan.setTextColor(Color.parseColor("#7904BC"));
                                    tvTequan2.setTextColor(Color.parseColor("#7904BC"));
                                    tvTequan2.getPaint().setFlags(0);
                                }else {
                                    tvKandesheng.setBackgroundResource(R.drawable.shape_main_zise);
                                    tvKandesheng.setTextColor(Color.parseColor("#8588D7"));
                                    tvKandesheng2.setTextColor(Color.parseColor("#8588D7"));
                                    tvKandesheng2.getPaint().setFlags(0);

                                    tvTequan.setBackgroundResource(R.drawable.shape__edit_huise);
                                    tvTequan.setTextColor(Color.parseColor("#999999"));
                                    tvTequan2.setTextColor(Color.parseColor("#999999"));
                                    tvTequan2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                }
                                // The numeric id is turned into text so postCreateorder can check
                                // it for emptiness and parse it back.
                                id = info.getData().getList().get(position).getId() + "";

                                if (info.getData().getDueTime() == null || TextUtils.isEmpty(info.getData().getDueTime()) || info.getData().getDueTime().length() <= 0) {
                                    tvInvitationTime.setText("你还没有成为会员");
                                    huiyuanDaoqi.setText("你还没有成为会员");
                                }else{
                                    tvInvitationTime.setText("会员到期时间" + info.getData().getDueTime());
                                    huiyuanDaoqi.setText("你的会员将在" + info.getData().getDueTime() + "到期");
                                }

                                // Each plan tap also refetches the profile header.
                                postPersonalInfo();
                            }
                        });

                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        showToast(msg);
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
     * 创建课金单
     */
    private void postCreateorder() {
        // Without a tapped plan there is nothing to order, so the method stops before showing
        // progress or sending anything.
        if (TextUtils.isEmpty(id)) {
            showToast("请选择充值额");
            return;
        }
        showProgress();
        HashMap<String, Object> params = new HashMap<>();
        // id was built from a number on item click, so parsing it back yields the same plan id.
        params.put("id", Integer.valueOf(id));
        params.put("channel", AllUtils.getChannel(App.getInstance()));
        // The server type is 2 when Alipay is selected and 1 when WeChat is selected.
        if (isOnClick) {
            params.put("type", 2);
        } else {
            params.put("type", 1);
        }
        final boolean aliPay = isOnClick;

        HttpClient.postStr(this, "https://app.member-service.example//app/member/joinMember", params, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(MembershipCenterActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        dismissProgress();
                        Gson gson = new Gson();
                        MsgS msg = gson.fromJson(s, MsgS.class);
                        // The branch uses the payment method chosen when the order was sent.
                        // Alipay receives data as an order string, while WeChat parses
                        // it as a JSON object.
                        if (aliPay) {
                            aliPayData(msg);
                        } else {
                            try {
                                // For WeChat the data field is itself a JSON string holding the
                                // fields needed for the payment request.
                                JSONObject obj = new JSONObject(msg.getData());
                                String appid = obj.getString("appid");
                                String partnerid = obj.getString("partnerid");
                                String prepayid = obj.getString("prepayid");
                                String noncestr = obj.getString("noncestr");
                                // The timestamp is read as an int and then turned into text,
                                // because the WeChat request takes every field as a String.
                                String timestamp = obj.getInt("timestamp") + "";
                                String sign = obj.getString("sign");
                                //调用微信支付接口
                                toWXPay(appid, partnerid, prepayid, noncestr, timestamp, sign);
                            } catch (JSONException e) {
                                // A parse failure is only printed. Progress was already dismissed
                                // above, so the screen simply stays as it was.
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // Transport failures dismiss the progress indicator here; server-reported failures
                // are handled by the inner callback.
                super.onFailure(msg);
                dismissProgress();
            }
        });
    }

    /**
     * 支付宝支付
     */


    public void aliPayData(MsgS msgs) {
        //获取后台返回的订单信息
        String orderInfo = msgs.getData();
        // The data field is passed to the Alipay SDK unchanged as its order string.
        final String orderInfos = orderInfo;
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MembershipCenterActivity.this);
                // payV2 blocks until the Alipay flow finishes, which is why it runs on a new
                // thread rather than the main thread.
                Map<String, String> result = alipay.payV2(orderInfos, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Handing the result map to mHandler moves result handling back to the main thread
                // under SDK_PAY_FLAG.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * Shows a message with a single confirm button. The dismiss listener may be null, which the
     * one-argument overload passes.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton("确定", null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    /**
     * 微信支付
     */

    private void toWXPay(final String appid, final String partnerId, final String prepayId,
                         final String nonceStr, final String timeStamp, final String sign) {
        // The API object is rebuilt and registered with the configured app id on every payment
        // before the install check.
        iwxapi = WXAPIFactory.createWXAPI(this, null);

        iwxapi.registerApp(Config.WEIXIN_APP_ID);  //将APPID注册到微信

        //判断是否安装了微信
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(App.getInstance(), "手机中没有安装微信客户端!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request is assembled from the server fields plus a constant package value and sent
        // from a new thread. Success comes back later as a "Wxzhifu" event handled in toPhotoSnap.
        final Runnable payRunnable = new Runnable() {
            public void run() {
                PayReq request = new PayReq();
                request.appId = appid;
                request.partnerId = partnerId;
                request.prepayId = prepayId;
                request.packageValue = "Sign=WXPay";
                request.nonceStr = nonceStr;
                request.timeStamp = timeStamp;
                request.sign = sign;
                iwxapi.sendReq(request);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (tiaoz == 0) {
            finish();
        } else {
            finish();
        }
    }

    @OnClick(R.id.img_huiyuan_fanhui)
    public void onViewClicked() {
        if (tiaoz == 0) {

            finish();
        } else {
            finish();
        }
    }


    /**
     * 个人信息
     */
    private void postPersonalInfo() {
        // Sends an empty parameter map and shows no progress indicator, so it can run alongside
        // postMemberList without affecting its spinner.
        HashMap<String, String> params = new HashMap<>();
        OkGoBase.postHeadNetInfo(this, "https://app.member-service.example//app/personal/info",
                params, new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ReturnUtil.isOk(MembershipCenterActivity.this, s, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String s) {
                                Gson gson = new Gson();
                                MyCenterInfo myCenterInfo = gson.fromJson(s, MyCenterInfo.class);
                                mMyCenterInfo = myCenterInfo;
                                //加载头像
                                GlideLoadUtils.getInstance().glideLoad(MembershipCenterActivity.this, mMyCenterInfo.getData().getHeadImg(), imgInitationHeda, 0);
                                tvInvitationName.setText(mMyCenterInfo.getData().getNickName());
                                // Type 3 is checked first and hides the badge. Otherwise a yearVip
                                // of 1 takes priority over types 1 and 2; for example, type 1 with
                                // yearVip 1 shows the svip icon. Any other combination leaves the
                                // badge as it was.
                                if (mMyCenterInfo.getData().getType() == 3) {
                                    imgInvitationIsVip.setVisibility(View.GONE);
                                } else if (mMyCenterInfo.getData().getYearVip() == 1) {
                                    imgInvitationIsVip.setVisibility(View.VISIBLE);
                                    imgInvitationIsVip.setImageResource(R.mipmap.icon_label_svip_default);
                                } else if (mMyCenterInfo.getData().getType() == 1) {
                                    imgInvitationIsVip.setVisibility(View.VISIBLE);
                                    imgInvitationIsVip.setImageResource(R.mipmap.icon_yaoyue_vip_default);
                                } else if (mMyCenterInfo.getData().getType() == 2) {
                                    imgInvitationIsVip.setVisibility(View.VISIBLE);
                                    imgInvitationIsVip.setImageResource(R.mipmap.icon_label_renzheng_default);
                                }
                                // The identity badge is only ever made visible here, never hidden.
                                if (mMyCenterInfo.getData().getIdentityStatus() == 1) {
                                    imgInvitationShenfen.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            protected void onFailure(String msg) {
                                showToast(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    /**
     * 打开支付成功提示弹窗
     *
     * @param view
     */
    private void openPopupWindowZiLiao(View view) {
        // When the popup is already showing, a second success signal does not stack another one.
        if (popupWindow_ziliao != null && popupWindow_ziliao.isShowing()) {
            return;
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            View popupWindow_view = inflater.inflate(R.layout.popup_tuichutishi, null, false);
            // Full width, height wrapped to the layout content. Focusable plus outside-touchable
            // lets touches outside the popup close it.
            popupWindow_ziliao = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow_ziliao.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。
            popupWindow_ziliao.setFocusable(true);
            popupWindow_ziliao.setOutsideTouchable(true);
            popupWindow_ziliao.setAnimationStyle(R.style.PopupWindow);
            popupWindow_ziliao.showAtLocation(view, Gravity.CENTER, 0, -20);
            // The background alpha is reset to 1 on every dismissal, including back-key and
            // outside-touch dismissals that bypass the confirm button.
            popupWindow_ziliao.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //在dismess中恢复透明度
                    setBackgroundAlpha(1f);
                    popupWindow_ziliao.dismiss();
                }
            });
            setOnPopupViewClickZiLiao(popupWindow_view);
            // The window is dimmed to half opacity after the popup is shown; both the dismiss
            // listener and the confirm button restore it.
            setBackgroundAlpha(0.5f);//设置屏幕透明度
        }
    }

    /**
     * 支付成功提示弹窗点击
     *
     * @param
     */
    private void setOnPopupViewClickZiLiao(View view) {
        tv_chakanziliao_mingzi = (TextView) view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanziliao_jihui = (TextView) view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanziliao_quxiao = (TextView) view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanziliao_shiyong = (TextView) view.findViewById(R.id.tv_chakanziliao_shiyong);

        // The cancel label is hidden, so confirm is the only button; its text is still set below.
        tv_chakanziliao_quxiao.setVisibility(View.GONE);

        tv_chakanziliao_mingzi.setText("温馨提示");
        tv_chakanziliao_jihui.setText("支付成功");
        tv_chakanziliao_quxiao.setText("退出");
        tv_chakanziliao_shiyong.setText("确定");
        tv_chakanziliao_shiyong.setTextColor(Color.parseColor("#333333"));

        tv_chakanziliao_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm reloads the plan list and the login info, which in turn reloads the
                // profile, and broadcasts a "zhifu" MessageEvent before closing the popup.
                postMemberList();
                postLogininfo();
                EventBus.getDefault().post(new MessageEvent("zhifu"));
                setBackgroundAlpha(1f);
                popupWindow_ziliao.dismiss();
            }
        });


    }

    private void postLogininfo() {
        HashMap<String, String> params = new HashMap<>();
        OkGoBase.postHeadNetInfo(this, "https://app.member-service.example//app/user/loginInfo",
                params, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ReturnUtil.isOk(MembershipCenterActivity.this, s, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String s) {
                                //存入用户登录信息
                                UserInfo userinfo = ReturnUtil.gsonFromJson(s, UserInfo.class);
                                // The login info is stored first and the profile is fetched only
                                // after that, so the profile request follows the updated stored
                                // data.
                                ReturnUtil.sharedPreferencesToken(mContext, userinfo);
                                postPersonalInfo();

                            }

                            @Override
                            protected void onFailure(String msg) {
                                showToast(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toPhotoSnap(BeanImageDelete beanImageDelete) {
        // Only events of type "Wxzhifu" are handled. They get the same analytics event and popup
        // as an Alipay success, plus a login-info refresh.
        if ("Wxzhifu".equals(beanImageDelete.getType())) {
            JAnalyticsInterface.onEvent(MembershipCenterActivity.this, new PurchaseEvent(id, name, Double.valueOf(tvShipJine.getText().toString().substring(0, tvShipJine.getText().toString().length() - 1)), true, Currency.CNY, "SHVIP ", 1));
            openPopupWindowZiLiao(btWalletRecharge);
            postLogininfo();

        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    @Override
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, where 1 is opaque and 0.5 is the dimmed
        // value used while the popup is shown.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


}
