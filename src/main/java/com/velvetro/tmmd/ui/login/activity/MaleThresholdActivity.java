/*
 * Shows a male user's membership plans in a card pager after login and lets the user pay for one
 * or continue as a guest. onCreateViewAfter binds views, installs a page listener and requests the
 * plan list; the response fills mViewList and the pager, and selecting a page updates
 * positionChoose and the labels. The pay button opens PayDialog, whose choice posts an order for
 * the plan at positionChoose; the reply starts an Alipay or WeChat payment. A successful payment,
 * from the Alipay listener or a "Wxzhifu" EventBus event, logs a purchase, posts a refresh event
 * and logs into IM before opening registration; the guest button logs into IM and opens the main
 * page. The static postVisitorControl decides, from a server reply, whether to open this screen or
 * go straight to registration.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.Currency;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.PurchaseEvent;

import com.blankj.utilcode.util.ActivityUtils;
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
import com.velvetro.tmmd.ui.homePage.view.AdapterViewpager;
import com.velvetro.tmmd.ui.login.model.User;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.MembershipCenterInfo;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.ScreenAdapter;
import com.velvetro.tmmd.widget.CardPagerImgAdapter;
import com.velvetro.tmmd.widget.PayDialog;
import com.velvetro.tmmd.widget.PayExplainDalog;
import com.velvetro.tmmd.widget.ShadowTransformerImg;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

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

public class MaleThresholdActivity extends BaseActivity {
    /**
     * Index of the plan page now shown; written only by onPageSelected and read when creating an
     * order and when logging a purchase, so it stays 0 until a page is selected.
     */
    private int positionChoose=0;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.img_qx)
    ImageView img_qx;
    @BindView(R.id.vipTv)
    TextView vipTv;
    @BindView(R.id.tv)
    TextView tv;
    AdapterViewpager adapterViewpager;
    /**
     * Kept in a field so postMemberList can call onPageSelected(0) itself after filling the pager.
     */
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * Plan list from the server; the card adapter receives the items in this same order, so a
     * pager position is also an index into this list.
     */
    List<MembershipCenterInfo.DataBean.ListBean> mViewList;
    private User mUser;
    /**
     * The User goes in as a Serializable extra under "arg_tag", which onReceiveRequestIntent reads
     * back into mUser.
     */
    public static void startActivity(Context context, User user) {
        Intent intent = new Intent(context, MaleThresholdActivity.class);
        intent.putExtra("arg_tag",user);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void onCreateViewBefore() {
        super.onCreateViewBefore();
        // Registered with a design width of 375 before the layout is inflated, so the scaling
        // applies to this screen's views.
        ScreenAdapter.setup(App.getInstance());
        ScreenAdapter.register(App.getInstance(), 375, 0, 0);
    }
    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        // mUser is null if the extra is missing; the guest button then does nothing.
        mUser = (User) intent.getSerializableExtra("arg_tag");
    }
    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_male_threshold;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {

        // Views must be bound before initViewPager and postMemberList, which use viewPager and the
        // text views.
        ButterKnife.bind(this);
        super.onCreateViewAfter(savedInstanceState);

        initViewPager();

        postMemberList();
    }

    private void initViewPager() {

        mViewList = new ArrayList<>();
        adapterViewpager = new AdapterViewpager(mContext,mViewList);
        // The listener is added before any adapter exists; it fires when the user swipes or when
        // postMemberList calls it directly.
        viewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes mViewList directly, relying on the pager pages matching the
                // list order.
                MembershipCenterInfo.DataBean.ListBean listBean = mViewList.get(position);

                positionChoose = position;

                vipTv.setText(listBean.getVipGrade());
                // The plan's day count is placed inside the label, e.g. getDay() of 30 gives a
                // text ending in "30天内均可".
                tv.setText("充值赠送以下服务 "+listBean.getDay()+"天内均可");
                // Only vipType 5 gets the vip_qxfh image; 1 to 4 and any other value show
                // vip_qxpt.
                switch (listBean.getVipType()){
                    case 1:{
                        img_qx.setImageResource(R.mipmap.vip_qxpt);
                        break;
                    }
                    case 2:{
                        img_qx.setImageResource(R.mipmap.vip_qxpt);
                        break;
                    }
                    case 3:{
                        img_qx.setImageResource(R.mipmap.vip_qxpt);
                        break;
                    }
                    case 4:{
                        img_qx.setImageResource(R.mipmap.vip_qxpt);
                        break;
                    } case 5:{
                        img_qx.setImageResource(R.mipmap.vip_qxfh);
                        break;
                    }
                    default:{
                        img_qx.setImageResource(R.mipmap.vip_qxpt);
                        break;
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * One handler serves all three views; the click wiring is set up by
     * MaleThresholdActivity_ViewBinding.
     */
    @OnClick({R.id.tv_guest, R.id.tv_playmate, R.id.textView2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_guest:
                if(mUser!=null){
                    showProgress();
                    // Type 1 makes loginIm open the main page after a successful IM login.
                    loginIm(mUser,1);
                }

                break;
            case R.id.tv_playmate:
                // PayDialog reports the chosen payType; postCreateorder treats 2 as Alipay and any
                // other value as WeChat.
                new PayDialog(this, new PayDialog.PayListener() {
                    @Override
                    public void pay(int payType) {
                        // Skips the order while the plan list is empty, as when the list request
                        // has not answered or has failed.
                        if(mViewList.size()>0&&mViewList.get(positionChoose)!=null){
                            postCreateorder(mViewList.get(positionChoose).getId()+"",payType);
                        }

                    }
                }).show();
                break;
            case R.id.textView2:
                new PayExplainDalog(this).show();
                break;
        }
    }

    /**
     * Logs into TUIKit with the user's uid and sign. On success it saves the account fields to
     * shared preferences, then type 1 opens the main page and any other type opens
     * UserRegisterActivity and closes MaleGuideActivity and this screen; on error it shows a toast
     * and opens AccountActivity.
     */
    private void loginIm(final User user,int type) {
        showProgress();
        TUIKit.login(String.valueOf(user.getData().getUid()), user.getData().getSign(), new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                dismissProgress();
                ToastUtils.showShort("登录失败,请重新登录");
                AccountActivity.startActivity(mContext);
            }

            @Override
            public void onSuccess(Object data) {
                // Preferences are written only after the IM login succeeds, so the saved session
                // belongs to a logged-in IM account.
                ReturnUtil.sharedPreferencesToken(mContext, user.getData().getToken(),
                        String.valueOf(user.getData().getUid()), user.getData().getSign(),
                        user.getData().getGender(), user.getData().getType(),
                        user.getData().getInvitationState(), user.getData().getAccount(),
                        user.getData().getYearVip(), user.getData().getBeautyType());
                ReturnUtil.sharedPreferencesSign(mContext, user.getData().getSign());
                ReturnUtil.sharedPreferencesMain(mContext, true);

                // Type 2 is used after a completed payment, sending the user on to registration
                // instead of the main page.
                if(type==1){
                    toMainPage(user);
                }else{
                    UserRegisterActivity.startActivity(MaleThresholdActivity.this,mUser);
                    App.getInstance().finishActivity(MaleGuideActivity.class);
                    finish();
                }

                dismissProgress();
            }
        });
    }



    /**
     * Posts an empty parameter map; ReturnUtil.isOk checks the reply and only hands the data JSON
     * to onSuccess when it passes.
     */
    private void postMemberList() {
        showProgress();
        String url = "https://203.0.113.10:81/app/member/list";
        HashMap<String, String> map = new HashMap<>();
        OkGoBase.postHeadNetInfo(this, url, map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(MaleThresholdActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String json) {
                        dismissProgress();
                        Log.e("postMemberListSuccess:", ReturnUtil.getUid(MaleThresholdActivity.this)+json);
                        Gson gson = new Gson();
                        MembershipCenterInfo msgS = gson.fromJson(json, MembershipCenterInfo.class);

                        // Clearing first makes a repeated response replace the old plans instead
                        // of appending to them.
                        mViewList.clear();
                        mViewList.addAll(msgS.getData().getList());

                        CardPagerImgAdapter cardAdapter = new CardPagerImgAdapter();
                        // Cards are added in list order so that card i shows mViewList.get(i).
                        for(int i=0;i<mViewList.size();i++){
                            cardAdapter.addCardItem(mContext,mViewList.get(i));
                        }
                        // The transformer is given the page count and the adapter so it can style
                        // neighbouring cards while scrolling.
                        ShadowTransformerImg mCardShadowTransformer = new ShadowTransformerImg(viewPager, mViewList.size(), cardAdapter);

                        viewPager.setAdapter(cardAdapter);
                        viewPager.setPageTransformer(false, mCardShadowTransformer);
                        viewPager.setCurrentItem(0);
                        // setCurrentItem(0) selects no new page, so the first plan's details are filled here.
                        if (!mViewList.isEmpty()) {
                            // For example, with three plans the pager shows index 0 and this call
                            // sets positionChoose to 0 and fills vipTv, tv and img_qx from the
                            // first plan.
                            pageListener.onPageSelected(0);
                        }

                    }

                    @Override
                    protected void onFailure(String message) {
                        dismissProgress();
                        showToast(message);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network error only hides the progress indicator here; any message depends on
                // the superclass.
                super.onError(call, response, e);
                dismissProgress();
            }
        });

    }

    /**
     * Creates a server order for plan id with the chosen payType and starts the matching payment
     * from the reply; an empty id stops before any request.
     */
    private void postCreateorder(String id,int payType) {
        if (TextUtils.isEmpty(id)) {
            showToast("请选择充值额");
            return;
        }
        showProgress();
        HashMap<String, Object> map = new HashMap<>();
        // The id travels as a string and is turned back into an Integer, so it must be numeric.
        map.put("id", Integer.valueOf(id));
        map.put("type", payType);
        map.put("channel", AllUtils.getChannel(App.getInstance()));
        HttpClient.postStr(this, "https://203.0.113.10:81/app/member/joinMember", map,
                new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ReturnUtil.isOk(MaleThresholdActivity.this, result, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String json) {
                                dismissProgress();
                                Gson gson = new Gson();
                                MsgS msgS = gson.fromJson(json, MsgS.class);

                                // With payType 2 the data string is handed to Alipay as it is;
                                // otherwise it is parsed as a JSON object of WeChat payment
                                // fields.
                                if (payType== 2) {
                                    aliPayData(msgS.getData());
                                } else {
                                    JSONObject ret = null;
                                    try {
                                        ret = new JSONObject(msgS.getData());
                                        WEXModel.ReturnDataBean returnData = new WEXModel.ReturnDataBean();
                                        returnData.setAppid(ret.getString("appid"));
                                        // The package value is fixed to "Sign=WXPay" rather than
                                        // read from the reply.
                                        returnData.setPackageX("Sign=WXPay");
                                        returnData.setNoncestr(ret.getString("noncestr"));
                                        returnData.setPartnerid(ret.getString("partnerid"));
                                        // The timestamp is read as an int and turned back into a
                                        // string; if any field is missing or mistyped, a
                                        // JSONException is printed and no payment starts.
                                        returnData.setTimestamp(ret.getInt("timestamp") + "");
                                        returnData.setSign(ret.getString("sign"));
                                        returnData.setPrepayid(ret.getString("prepayid"));
                                        // The WeChat result arrives later as a "Wxzhifu"
                                        // BeanImageDelete event handled in toPhotoSnap.
                                        PayHelper.getInstance().WexPay(returnData);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                            @Override
                            protected void onFailure(String message) {
                                dismissProgress();
                                showToast(message);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        dismissProgress();
                    }
                });
    }



    /**
     * Starts an Alipay payment with the server's order string and sets the listener that handles
     * success, failure and cancel on the object returned by PayHelper.getInstance().
     */
    private void aliPayData(String msgS) {
        PayHelper.getInstance().AliPay(this, msgS);

        PayHelper.getInstance().setIPayListener(new PayHelper.IPayListener() {
            @Override
            public void onSuccess(String orderId) {

                Gson gson = new Gson();
                // Gson returns null for a null or empty result string, which takes the error toast
                // branch instead of the purchase branch.
                AlipayFast alipayFast = gson.fromJson(orderId, AlipayFast.class);

                if (alipayFast == null) {
                    showToast("支付宝第三方错误，请联系客服");
                } else {
                    // The purchase is logged for the plan at positionChoose, with its coin number
                    // as a double amount in CNY and a count of 1.
                    PurchaseEvent purchaseEvent = new PurchaseEvent("" + mViewList.get(positionChoose).getId(),
                            mViewList.get(positionChoose).getName(), Double.valueOf(mViewList.get(positionChoose).getCoinNum()),
                            true, Currency.CNY, "SHVIP ", 1);
                    JAnalyticsInterface.onEvent(MaleThresholdActivity.this, purchaseEvent);

                    // This "shuaxin" event also reaches toPhotoSnap here, which ignores it because
                    // its type is not "Wxzhifu".
                    EventBus.getDefault().post(new BeanImageDelete("shuaxin", "shuaxin"));
                    // Type 2 sends the user to registration once the IM login succeeds.
                    loginIm(mUser,2);
                }
                dismissProgress();
            }

            @Override
            public void onFail(String orderId) {
                Gson gson = new Gson();
                AlipayFast alipayFast = gson.fromJson(orderId, AlipayFast.class);

                if (alipayFast == null) {
                    showToast("支付宝第三方错误，请联系客服");
                } else {
                    showToast("支付失败         ");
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


    /**
     * Handles BeanImageDelete events on the main thread; only the "Wxzhifu" type acts, repeating
     * the steps taken after an Alipay success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toPhotoSnap(BeanImageDelete entity) {
        if ("Wxzhifu".equals(entity.getType())) {

            PurchaseEvent purchaseEvent = new PurchaseEvent("" + mViewList.get(positionChoose).getId(),
                    mViewList.get(positionChoose).getName(), Double.valueOf(mViewList.get(positionChoose).getCoinNum()),
                    true, Currency.CNY, "SHVIP ", 1);
            JAnalyticsInterface.onEvent(MaleThresholdActivity.this, purchaseEvent);

            EventBus.getDefault().post(new BeanImageDelete("shuaxin", "shuaxin"));
            loginIm(mUser,2);
        }
    }




    /**
     * The close-login event is sent before MainActivity starts so that other screens listening for
     * it can close.
     */
    private void toMainPage(User user) {
        hideSoftKeyboard(this);
        EventBusUtil.sendEvent(new Event<>(AllUtils.EVENT_CLOSE_LOGIN));
        MainActivity.startActivity(mContext);
        finish();
    }


    /**
     * Static entry used with any Activity: sends the app version code and channel, then opens this
     * screen when the reply data is "adopt" and UserRegisterActivity for any other data. A
     * rejected reply shows its message as a toast; a network failure is left to the CallBack
     * superclass.
     */
    public static void postVisitorControl(Activity context, User user) {


        HashMap<String, Object> map = new HashMap<>();
        map.put("version",  AllUtils.getVersionCode(App.getInstance()));
        map.put("channel", AllUtils.getChannel(App.getInstance()));
        HttpClient.postStr(context,  "https://203.0.113.10:81/app/common/visitorControl", map, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ReturnUtil.isOk(context, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String json) {
                        Log.e("postCreateorderSuccess:",json);
                        Gson gson = new Gson();
                        MsgS msgS = gson.fromJson(json, MsgS.class);
                        if("adopt".equals(msgS.getData())){
                            MaleThresholdActivity.startActivity(context,user);
                        }else{
                            UserRegisterActivity.startActivity(context, user);
                        }

                    }
                    @Override
                    protected void onFailure(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
            }
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }
}
