/*
 * Routes a tap on a user to the chat screen, gating it on membership and, for type 2, on whether a
 * gift was already sent. goChat stores the target and picks a path. For type 2 it calls isGift,
 * which asks the server and then either opens the chat or shows the gift prompt, taking the gift
 * list from the App cache or fetching it through showGift first. Picking a gift calls giveGift,
 * which posts the gift, updates the coin count, posts an IsGiftModel on EventBus and then opens
 * the chat for the stored target. One shared instance is rebound to the latest activity, and each
 * request shows the loading dialog until its response arrives.
 */
package com.velvetro.tmmd.ui.news.chat;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseEntity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.home.model.GiftListModel;
import com.velvetro.tmmd.ui.home.model.GiveGiftModel;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.UpDateUtils;
import com.tencent.qcloud.tim.uikit.other.DefaultInfoDialog;
import com.velvetro.tmmd.widget.GiftDialog;
import com.velvetro.tmmd.widget.Loading_view;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.qcloud.tim.uikit.component.gift.GiftModel;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ChatUtils {

    /**
     * Activity that every dialog, request and navigation uses; getInstance overwrites it on each
     * call, so the shared instance acts on whichever activity called getInstance last.
     */
    private AppCompatActivity mActivity;
    /**
     * Cleared by the lifecycle observer when its bound activity is destroyed, so the next
     * getInstance builds a fresh object.
     */
    private static volatile ChatUtils instance;

    /**
     * Target of the latest goChat call; giveGift reads these three fields after a successful gift
     * to open the chat.
     */
    private String userId;
    private String userName;
    private String headUrl;

    /**
     * The one loading dialog this instance holds; dismissProgress sets it back to null.
     */
    private Loading_view loading_view;


    private ChatUtils(AppCompatActivity activity) {
        mActivity = activity;

    }

    private void setContext(AppCompatActivity activity) {
        mActivity = activity;
    }


    /**
     * Creates the instance under a lock on first use; otherwise it only retargets mActivity. Every
     * call also registers a new destroy observer on the given activity, so calling it repeatedly
     * from one activity adds one observer per call.
     */
    public static ChatUtils getInstance(AppCompatActivity activity) {
        if (instance == null) {
            synchronized (UpDateUtils.class) {
                if (instance == null) {
                    instance = new ChatUtils(activity);
                } else {
                    instance.setContext(activity);
                }
            }
        } else {
            instance.setContext(activity);
        }

        clearOnDestroy(activity);
        return instance;
    }

    private static void clearOnDestroy(AppCompatActivity activity) {
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // Clears the singleton only if it is still bound to this activity; if a newer
                // activity has since called getInstance, destroying the old one leaves the
                // instance in place.
                if (event == Lifecycle.Event.ON_DESTROY && instance != null && instance.mActivity == activity) {
                    instance = null;
                }
            }
        });
    }

    /**
     * Does nothing once the activity is destroyed. A new dialog is built when none is held or the
     * held one is hidden; one that is already showing is dismissed and shown again, so only one is
     * referenced at a time.
     */
    private void showProgress() {
        if (!mActivity.isDestroyed()) {
            if (loading_view == null || !loading_view.isShowing()) {
                loading_view = new Loading_view(mActivity, R.style.CustomDialog);
            }
            if (loading_view.isShowing()) {
                loading_view.dismiss();
            }
            loading_view.setCanceledOnTouchOutside(false);
            loading_view.show();
        }

    }

    /**
     * Drops the reference after dismissing, so the next showProgress builds a new dialog.
     */
    private void dismissProgress() {
        if (loading_view != null && loading_view.isShowing()) {
            loading_view.dismiss();
            loading_view = null;
        }
    }


    /**
     * @param userID
     * @param nickName
     * @param type     1：会员可直接聊天，否则需完成视频认证   2：会员且已赠送礼物才可以聊天
     */
    public void goChat(String userID, String nickName, int type, String headUrl) {

        // Null targets and the signed-in user's own id are ignored, so nobody opens a chat with
        // themselves. Types other than 1 and 2 store the target but do nothing else.
        if (userID != null && !userID.equals(ReturnUtil.getUid(mActivity))) {
            this.userId = userID;
            this.userName = nickName;
            this.headUrl = headUrl;

            if (type == 1) {
                // Type 1: members go straight to the chat; others reach it only when the
                // authentication dialog helper returns true.
                if (AllUtils.isVipNotDialog(mActivity)) {
                    navToChat(userID, nickName, headUrl);
                } else {
                    if (AllUtils.showNotSexAuthenticationDialog(mActivity, "完成视频认证才可和他聊天哦！")) {
                        navToChat(userID, nickName, headUrl);
                    }
                }

            } else if (type == 2) {


                // Type 2: the gift check runs only when the membership helper returns true; isGift
                // then decides between chat and gift prompt.
                if (AllUtils.showNotVipDialog(mActivity, "会员用户才可以和她聊天哦！")) {
                    isGift(userID, nickName, headUrl);
                }


            }

        }
    }

    private void navToChat(String userID, String nickName, String headUrl) {

        ChatActivity.navToActivity(mActivity, userID, nickName, headUrl);
    }


    /**
     * Its confirm action opens the GiftDialog with the given list, and picking a gift there calls
     * giveGift; a null list makes the confirm action do nothing.
     */
    private void showGiftDialog(List<GiftModel> giftModelList) {


        new DefaultInfoDialog(mActivity, "送个礼物女生回复率高达98%", "送礼聊天", true, R.mipmap.icon_default_dialog_gift, R.mipmap.icon_default_dialog_bg, () -> {
            if (giftModelList != null) {
                GiftDialog dialog = new GiftDialog(mActivity, giftModelList, model -> {
                    giveGift(model);
                });
                dialog.show(mActivity.getSupportFragmentManager(), "");
            }

        }).show();

    }

    private void giveGift(GiftModel giftModel) {

        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", giftModel.getId());
        map.put("userId", userId);

        // Sends the chosen gift's id together with the stored userId field.
        OkGoBase.postHeadNetInfo(mActivity, "https://service.example//app/gift/giveGift", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Progress is dismissed before the result is checked, so it closes for both
                // success and server-reported failure; onError covers transport errors.
                dismissProgress();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        Log.e("TAG", "赠送礼物: " + msg);

                        // Parsed from the whole response s rather than msg; its data is written
                        // back as the new coin count.
                        GiveGiftModel giftModel = GsonUtils.fromJson(s, GiveGiftModel.class);

                        ReturnUtil.setCoinNumber(mActivity, giftModel.getData());

                        ToastUtil.toastLongMessage("赠送成功");

                        // Posts data=true on the default EventBus for any subscriber to
                        // IsGiftModel.
                        IsGiftModel giftModel1 = new IsGiftModel();
                        giftModel1.setData(true);
                        EventBus.getDefault().post(giftModel1);

                        navToChat(userId, userName, headUrl);

                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.showShort(msg);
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
     * 判断是否已赠送礼物，未赠送则弹出送礼对话框
     */
    public void isGift(String userId, String nickName, String headUrl) {

        // Opens the chat when the response's data is true; otherwise shows the gift prompt, using
        // the App-wide gift list when it has entries and loading it through showGift when it is
        // empty.
        showProgress();

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);

        OkGoBase.postHeadNetInfo(mActivity, "https://service.example//app/message/isGift", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        Log.e("TAG", "是否赠送礼物: " + msg);

                        IsGiftModel isGiftModel = GsonUtils.fromJson(msg, IsGiftModel.class);

                        if (isGiftModel.isData()) {
                            navToChat(userId, nickName, headUrl);
                        } else {
                            // The cache is filled by showGift, so after one fetch later checks
                            // skip the gift-list request.
                            if (App.getInstance().listGift.size() > 0) {
                                showGiftDialog(App.getInstance().listGift);
                            } else {
                                showGift();
                            }
                        }

                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.showShort(msg);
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
     * Requests the gift list with no parameters, refreshes the App cache and coin count from it,
     * then shows the gift prompt with the fetched list.
     */
    private void showGift() {


        showProgress();


        HashMap<String, String> map = new HashMap<>();

        OkGoBase.postHeadNetInfo(mActivity, "https://service.example//app/gift/list", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        Log.e("TAG", "礼物列表: " + msg);
                        GiftListModel giftListModel = GsonUtils.fromJson(msg, GiftListModel.class);

                        // Clears and refills the existing list instead of replacing it, so every
                        // holder of App.getInstance().listGift sees the new entries.
                        App.getInstance().listGift.clear();
                        App.getInstance().listGift.addAll(giftListModel.getData().getGift());

                        // Concatenating with "" converts the coin count to text, e.g. 120 becomes
                        // "120".
                        ReturnUtil.setCoinNumber(mActivity, "" + giftListModel.getData().getCoinNum());

                        showGiftDialog(giftListModel.getData().getGift());

                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.showShort(msg);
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
     * Response shape with one boolean data field; Gson fills it in isGift, and giveGift builds one
     * with data=true to post on EventBus.
     */
    private class IsGiftModel extends BaseEntity {

        private boolean data;

        public boolean isData() {
            return data;
        }

        public void setData(boolean data) {
            this.data = data;
        }
    }

}
