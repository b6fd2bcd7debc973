/*
 * Shows a screen of received gifts plus withdrawal settings, and keeps it in sync with the server.
 * On creation it registers for EventBus events and picks which sections to show by gender. It then
 * calls postGiftSet, whose success stores the parsed reply in info, rebuilds the gift list and
 * runs init to fill the withdrawal area. Gift decisions, account binding and unlock-type changes
 * each post a request and, on success, call postGiftSet again, so the screen always redraws from
 * the server's latest state. The toolbar button loads the first page of transaction records into a
 * bottom popup, which pages further through postTransRecords using the shared coun counter.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.goddess.model.GiftManagementInfo;
import com.velvetro.tmmd.ui.goddess.model.GiftTransRecordInfo;
import com.velvetro.tmmd.ui.goddess.view.GiftBudgetPopupAdapter;
import com.velvetro.tmmd.ui.goddess.view.GiftManagementAdapter2;
import com.velvetro.tmmd.ui.homePage.activity.UserDataExhibitionActivity;
import com.velvetro.tmmd.ui.mycenter.activity.QuestionFeedbackActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftManagementActivity extends BaseActivity {

    /**
     * Views below are injected by ButterKnife from activity_gift_management; rlGiftNv,
     * rlGiftTongyi and btnToolbarRight are the parts toggled by gender in onCreateViewAfter.
     */
    @BindView(R.id.img_gift_tuijian)
    ImageView imgGiftTuijian;
    @BindView(R.id.img_gift_tongyihou)
    ImageView imgGiftTongyihou;
    @BindView(R.id.tv_gift_shoudaoshuliang)
    TextView tvGiftShoudaoshuliang;
    @BindView(R.id.tv_gift_ketixian)
    TextView tvGiftKetixian;
    @BindView(R.id.rv_gift_list)
    RecyclerView rvGiftList;
    @BindView(R.id.rl_gift_tongyi)
    RelativeLayout rlGiftTongyi;
    @BindView(R.id.btn_toolbar_right)
    TextView btnToolbarRight;
    @BindView(R.id.rl_gift_nv)
    RelativeLayout rlGiftNv;
    @BindView(R.id.tv_gift_zhanghao)
    TextView tvGiftZhanghao;
    @BindView(R.id.tv_gift_bangdingzhanghao)
    LinearLayout tvGiftBangdingzhanghao;
    @BindView(R.id.view_que)
    LinearLayout viewQue;
    /**
     * Replaced with a new adapter on every successful postGiftSet whose list is non-empty, so it
     * always reflects the latest reply.
     */
    private GiftManagementAdapter2 giftManagementAdapter;
    /**
     * Last parsed gift-settings reply; null until the first postGiftSet succeeds, which is why
     * click handlers check it before reading nested data.
     */
    private GiftManagementInfo info;

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setNavigationCenter("礼物管理");
        // Gender 1 hides the withdrawal section, the unlock choice and the toolbar button; any
        // other value shows them and labels the button.
        if (ReturnUtil.getGender(GiftManagementActivity.this) == 1) {
            rlGiftNv.setVisibility(View.GONE);
            rlGiftTongyi.setVisibility(View.GONE);
            btnToolbarRight.setVisibility(View.GONE);
        } else {
            btnToolbarRight.setVisibility(View.VISIBLE);
            btnToolbarRight.setText("收支");
            rlGiftNv.setVisibility(View.VISIBLE);
            rlGiftTongyi.setVisibility(View.VISIBLE);
        }

        // The fetch runs after visibility is set, so init and the list fill views whose visibility
        // is already decided.
        postGiftSet();
    }

    /**
     * Fills the withdrawal area from info, so it must only run after info is assigned; postGiftSet
     * calls it at the end of each success, whether the list was empty or not.
     */
    private void init() {

        if (ReturnUtil.getGender(GiftManagementActivity.this) != 1) {
            // Unlock type 1 checks imgGiftTuijian; any other value checks imgGiftTongyihou, so
            // exactly one of the two images shows the checked icon.
            if (info.getData().getUserTrans().getUnlockType() == 1) {
                imgGiftTuijian.setImageResource(R.mipmap.jiesuoziliao_gouxuan);
                imgGiftTongyihou.setImageResource(R.mipmap.jiesuoziliao_weigouxuan);
            } else {
                imgGiftTuijian.setImageResource(R.mipmap.jiesuoziliao_weigouxuan);
                imgGiftTongyihou.setImageResource(R.mipmap.jiesuoziliao_gouxuan);
            }

            // The masked account is shown only when a name is bound; with no name the account text
            // keeps whatever it showed before.
            if (!TextUtils.isEmpty(info.getData().getUserTrans().getAliName())) {
                tvGiftZhanghao.setText(GiftManagementActivity.getStarMobile(info.getData().getUserTrans().getAliAccount()));
            }

            // The amount is turned into text by string concatenation, so a double like 12.5 shows
            // as "12.5" with no currency formatting.
            tvGiftKetixian.setText(info.getData().getUserTrans().getAmount() + "");
        }
    }

    /**
     * Masks the middle of a string for display. Input of 11 or more characters has indices 3 to 6
     * replaced by four asterisks, e.g. "13812345678" becomes "138****5678". Shorter input comes
     * back unchanged, and null or empty input gives "".
     */
    public static String getStarMobile(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            if (mobile.length() >= 11) {
                return new StringBuffer(mobile).replace(3, 7, "****").toString();
            } else {
                return mobile;
            }
        }
        return "";
    }


    /**
     * Page number for the popup's load-more paging. Refresh resets it to 1, load-more increments
     * it before requesting, and finishTransRecordsFailed decrements it when a later page fails, so
     * the same page is asked for again next time (e.g. 2 becomes 3, fails, back to 2).
     */
    private int coun = 1;

    /**
     * Created in setOnPopupViewClick each time the popup is built; postTransRecords tests it for
     * null to decide between updating it and opening a popup.
     */
    private GiftBudgetPopupAdapter giftBudgetPopupAdapter;

    /**
     * 礼物统计
     */
    private void openPopupWindow(View anchorView, GiftTransRecordInfo info) {
        // Returns at once while a popup is showing, so repeated calls from the record loaders
        // never stack a second popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_gift_management, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindowXia);
        // Shown along the bottom of the window, offset 20 pixels on the y axis;
        // setBackgroundAlpha(0.5f) after showing is paired with setBackgroundAlpha(1) in the
        // dismiss listener.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, -20);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
                popupWindow.dismiss();
            }
        });
        setOnPopupViewClick(contentView, info);
        setBackgroundAlpha(0.5f);
    }

    private PopupWindow popupWindow;
    private ImageView popupwindow_close;
    private RecyclerView rv_popupwindow_gift;
    private Button bt_popupwindow_gift;
    private SmartRefreshLayout srl_popupwindow_gift;

    /**
     * Wires the records popup: looks up its views, hooks refresh and load-more to postTransRecords
     * with page size 10, and seeds the list adapter with the first page already fetched in info.
     */
    private void setOnPopupViewClick(View view, GiftTransRecordInfo info) {
        popupwindow_close = (ImageView) view.findViewById(R.id.popupwindow_gift_close);
        rv_popupwindow_gift = (RecyclerView) view.findViewById(R.id.rv_popupwindow_gift);
        bt_popupwindow_gift = (Button) view.findViewById(R.id.bt_popupwindow_gift);
        srl_popupwindow_gift = (SmartRefreshLayout) view.findViewById(R.id.srl_popupwindow_gift);
        srl_popupwindow_gift.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts paging at page 1 so a following load-more asks for page
                // 2.
                coun = 1;
                postTransRecords(1, 10, refreshLayout);
            }
        });
        srl_popupwindow_gift.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                coun++;
                postTransRecords(coun, 10, refreshLayout);
            }
        });
        giftBudgetPopupAdapter = new GiftBudgetPopupAdapter(GiftManagementActivity.this, info.getData().getData());
        rv_popupwindow_gift.setLayoutManager(new LinearLayoutManager(this));
        rv_popupwindow_gift.setItemAnimator(new DefaultItemAnimator());
        rv_popupwindow_gift.setAdapter(giftBudgetPopupAdapter);

        //点击事件
        popupwindow_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1);
                popupWindow.dismiss();
            }
        });

        //问题反馈
        bt_popupwindow_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the feedback screen without closing the popup.
                QuestionFeedbackActivity.openActivity(GiftManagementActivity.this, QuestionFeedbackActivity.class, null);

            }
        });

    }


    /**
     * 绑定帐号
     */
    private void openPopupWindowMan(View anchorView) {
        // Same guard as the records popup: a second call while the binding popup is showing does
        // nothing.
        if (popupWindowNv != null && popupWindowNv.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_bangding, null);
        popupWindowNv = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowNv.setBackgroundDrawable(new BitmapDrawable());
        popupWindowNv.setFocusable(true);
        popupWindowNv.setOutsideTouchable(true);
        popupWindowNv.setAnimationStyle(R.style.PopupWindow);
        // Centered in the window, unlike the records popup which sits at the bottom.
        popupWindowNv.showAtLocation(anchorView, Gravity.CENTER, 0, -20);
        popupWindowNv.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
                popupWindowNv.dismiss();
            }
        });
        setOnPopupViewClickMan(contentView);
        setBackgroundAlpha(0.5f);
    }

    private PopupWindow popupWindowNv;
    private ImageView popupwindow_closeMan;
    private TextView tv_title;
    private TextView tv_title2;
    private EditText ed_zhanghao;
    private EditText ed_xingming;
    private Button bt_popupwindow_flowing;

    /**
     * Reads info for the current binding, so callers must ensure info is non-null; onViewClicked
     * checks this before opening the popup.
     */
    private void setOnPopupViewClickMan(View view) {
        popupwindow_closeMan = (ImageView) view.findViewById(R.id.popupwindow_close);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
        bt_popupwindow_flowing = (Button) view.findViewById(R.id.bt_popupwindow_flowing);
        ed_zhanghao = (EditText) view.findViewById(R.id.ed_zhanghao);
        ed_xingming = (EditText) view.findViewById(R.id.ed_xingming);
        // With no bound name the popup asks to bind an account; otherwise it shows the current
        // "account(name)" and asks for a new account.
        if (TextUtils.isEmpty(info.getData().getUserTrans().getAliName())) {
            tv_title.setText("绑定支付宝账号");
            tv_title2.setVisibility(View.GONE);

        } else {
            tv_title.setText("更换支付宝");
            tv_title2.setVisibility(View.VISIBLE);
            tv_title2.setText(info.getData().getUserTrans().getAliAccount() + "(" + info.getData().getUserTrans().getAliName() + ")");
            ed_zhanghao.setHint("请输入新的支付宝账号");
        }
        //点击事件
        popupwindow_closeMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1);
                popupWindowNv.dismiss();
            }
        });

        //确认
        bt_popupwindow_flowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing 0 as unlock makes postUserTrans omit the unlock field, so only the
                // account and name are sent. The popup closes at once without waiting for the
                // reply; success or failure shows up later as a toast.
                postUserTrans(0, ed_zhanghao.getText().toString(), ed_xingming.getText().toString());
                setBackgroundAlpha(1);
                popupWindowNv.dismiss();
            }
        });

    }

    /*
     *礼物管理设置*
     * */
    private void postGiftSet() {
        // Loads the gift list and withdrawal settings with an empty parameter map. Success
        // replaces info and rebuilds the screen; failure only shows a toast; a network error just
        // hides the progress.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        String url = "https://203.0.113.1:81/app/beauty/giftSet";
        OkGoBase.postHeadNetInfo(GiftManagementActivity.this, url, map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(GiftManagementActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        info = ReturnUtil.gsonFromJson(data, GiftManagementInfo.class);
                        // A null or empty list shows the viewQue placeholder in place of the
                        // recycler.
                        if (info.getData().getList() != null && info.getData().getList().size() > 0) {
                            viewQue.setVisibility(View.GONE);
                            rvGiftList.setVisibility(View.VISIBLE);
                            giftManagementAdapter = new GiftManagementAdapter2(GiftManagementActivity.this, info.getData().getList());
                            rvGiftList.setLayoutManager(new LinearLayoutManager(GiftManagementActivity.this));
                            rvGiftList.setAdapter(giftManagementAdapter);
                            // Item click types: 291 and 292 send a decision with status 1 or 2,
                            // 293 opens a chat, 294 opens a profile chosen by the item's type, and
                            // 295 always opens UserDataExhibitionActivity.
                            giftManagementAdapter.setOnItemClickListener(new GiftManagementAdapter2.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View view, int type, int userId) {
                                    // 291/292：处理礼物，293：聊天，294/295：查看资料
                                    if (type == 291) {
                                        postGiftDecision(userId, 1);
                                    } else if (type == 292) {
                                        postGiftDecision(userId, 2);
                                    } else if (type == 293) {
                                        ChatInfo chatInfo = new ChatInfo();
                                        chatInfo.setType(TIMConversationType.C2C);
                                        // The chat target comes from the item at position, not
                                        // from the userId argument.
                                        chatInfo.setId(info.getData().getList().get(position).getGiftUserId() + "");
                                        chatInfo.setChatName(info.getData().getList().get(position).getGiftNickName());
                                        Intent intent = new Intent(App.getInstance(), ChatActivity.class);
                                        intent.putExtra("chatInfo", chatInfo);
                                        // 这个flag必须加 否则报错
                                        //android.util.AndroidRuntimeException: Calling startActivity() from outside of an Activity context requires the FLAG_ACTIVITY_NEW_TASK flag. Is this really what you want?
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        App.getInstance().startActivity(intent);
                                    } else if (type == 294) {
                                        Bundle bundle = new Bundle();

                                        bundle.putInt("id", userId);

                                        // Items whose type is 1 open GoddessDataActivity; every
                                        // other type opens UserDataExhibitionActivity with the
                                        // same id.
                                        if (info.getData().getList().get(position).getType() == 1) {
                                            GoddessDataActivity.openActivity(GiftManagementActivity.this, GoddessDataActivity.class, bundle);
                                        } else {
                                            UserDataExhibitionActivity.openActivity(GiftManagementActivity.this, UserDataExhibitionActivity.class, bundle);
                                        }
                                    } else if (type == 295) {
                                        Bundle bundle = new Bundle();

                                        bundle.putInt("id", userId);

                                        UserDataExhibitionActivity.openActivity(GiftManagementActivity.this, UserDataExhibitionActivity.class, bundle);
                                    }
                                }
                            });
                        } else {
                            rvGiftList.setVisibility(View.GONE);
                            viewQue.setVisibility(View.VISIBLE);
                        }
                        // Runs after both branches, so the withdrawal area refreshes even when
                        // there are no gifts.
                        init();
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
                // Errors only clear the progress indicator; no message is shown here.
                dismissProgress();
            }
        });

    }

    /**
     * Sends a decision for a gift, with uId as "id" and status 1 or 2 as chosen in the item click
     * handler; on success the whole screen is reloaded through postGiftSet.
     */
    private void postGiftDecision(final int uId, final int status) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", uId + "");
        map.put("status", status + "");

        String url = "https://203.0.113.1:81/app/gift/giftDecision";
        OkGoBase.postHeadNetInfo(GiftManagementActivity.this, url, map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(GiftManagementActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        showToast("操作成功");
                        postGiftSet();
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
     * 提现收支列表
     */
    private void postTransRecord(int pageNum, int pageSize) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        String url = "https://203.0.113.1:81/app/beauty/transRecord";
        OkGoBase.postHeadNetInfo(GiftManagementActivity.this, url, map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(GiftManagementActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        GiftTransRecordInfo info = ReturnUtil.gsonFromJson(data, GiftTransRecordInfo.class);
                        if (info.getData().getData() != null && info.getData().getData().size() > 0) {
                            openPopupWindow(btnToolbarRight, info);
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
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }
        });

    }

    /***
     * 提现收支列表
     * **/
    private void postTransRecords(int pageNum, int pageSize, RefreshLayout refreshLayout) {

        if (!NetUtil.checkNetwork(GiftManagementActivity.this)) {
            finishTransRecordsFailed(pageNum, refreshLayout);
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        String url = "https://203.0.113.1:81/app/beauty/transRecord";
        OkGoBase.postHeadNetInfo(GiftManagementActivity.this, url, map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(GiftManagementActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        GiftTransRecordInfo info = ReturnUtil.gsonFromJson(data, GiftTransRecordInfo.class);
                        if (info.getData() != null) {
                            if (pageNum == 1) {
                                if (info.getData().getData() != null && info.getData().getData().size() > 0) {
                                    // With no adapter yet, page 1 is fetched again through
                                    // postTransRecord, which opens the popup; otherwise page 1
                                    // replaces the adapter's rows.
                                    if (giftBudgetPopupAdapter == null) {
                                        postTransRecord(1, 10);
                                    } else {
                                        giftBudgetPopupAdapter.updateData(info.getData().getData());
                                    }
                                    refreshLayout.finishRefresh();

                                } else {
                                    // An empty first page ends the refresh and marks that there is
                                    // nothing more to load.
                                    refreshLayout.finishRefreshWithNoMoreData();
                                }
                            } else {
                                if (info.getData().getData() != null && info.getData().getData().size() > 0) {
                                    // Later pages append to the existing rows; an empty page ends
                                    // load-more with the no-more-data state.
                                    giftBudgetPopupAdapter.addtData(info.getData().getData());
                                    refreshLayout.finishLoadMore();
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // A reply with no data block ends both gestures as failed; coun is
                            // left as it was.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                        }

                        if (info.getData() != null && info.getData().getData() != null && info.getData().getData().size() > 0) {
                            // openPopupWindow returns early while the popup is showing, so this
                            // only opens a popup when none is on screen.
                            openPopupWindow(btnToolbarRight, info);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        finishTransRecordsFailed(pageNum, refreshLayout);
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                finishTransRecordsFailed(pageNum, refreshLayout);
            }
        });

    }

    /**
     * Shared failure path for postTransRecords. For pages after the first it steps coun back so
     * the failed page is retried. It then ends both refresh and load-more as failed, since the
     * caller does not track which gesture is running.
     */
    private void finishTransRecordsFailed(int pageNum, RefreshLayout refreshLayout) {
        if (pageNum > 1) {
            coun--;
        }
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }

    /**
     * 用户设置提现（绑定）
     */

    private void postUserTrans(int unlock, String aliAccount, String name) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        if (unlock != 0) {
            map.put("unlock", unlock + "");
        }
        map.put("aliAccount", aliAccount);
        map.put("aliName", name);
        String url = "https://203.0.113.1:81/app/beauty/userTrans";
        OkGoBase.postHeadNetInfo(GiftManagementActivity.this, url, map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(GiftManagementActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        showToast("操作成功");
                        postGiftSet();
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
     * Handles the toolbar button, the two unlock options, the bind-account row and the withdraw
     * icon.
     */
    @OnClick({R.id.btn_toolbar_right, R.id.ll_gift_tuijian, R.id.ll_gift_tongyihou, R.id.img_gift_tixian, R.id.tv_gift_bangdingzhanghao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_toolbar_right:
                //收支
                postTransRecord(1, 10);
                break;
            // The images switch at once; a request is sent only when the stored type is 2, so
            // tapping the already-selected option sends nothing.
            case R.id.ll_gift_tuijian:
                //推荐女神
                imgGiftTuijian.setImageResource(R.mipmap.jiesuoziliao_gouxuan);
                imgGiftTongyihou.setImageResource(R.mipmap.jiesuoziliao_weigouxuan);
                if (info != null && info.getData().getUserTrans().getUnlockType() == 2) {
                    postUserTrans(1, null, null);
                }

                break;
            case R.id.ll_gift_tongyihou:
                //隐私选择
                imgGiftTuijian.setImageResource(R.mipmap.jiesuoziliao_weigouxuan);
                imgGiftTongyihou.setImageResource(R.mipmap.jiesuoziliao_gouxuan);
                // Mirror of the case above: unlock 2 is sent only when the stored type is 1.
                if (info != null && info.getData().getUserTrans().getUnlockType() == 1) {
                    postUserTrans(2, null, null);
                }

                break;
            case R.id.tv_gift_bangdingzhanghao:
                //绑定支付宝
                if (info != null) {
                    openPopupWindowMan(tvGiftBangdingzhanghao);
                }

                break;
            case R.id.img_gift_tixian:
                //提现
                if (info != null && !TextUtils.isEmpty(info.getData().getUserTrans().getAliName())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("zhanghao",info.getData().getUserTrans().getAliAccount() + "(" + info.getData().getUserTrans().getAliName() + ")");
                    bundle.putDouble("jine",info.getData().getUserTrans().getAmount());
                    CashWithdrawalActivity.openActivity(GiftManagementActivity.this, CashWithdrawalActivity.class, bundle);
                } else {
                    showToast("请先绑定支付宝账号");
                }

                break;
        }
    }

    /**
     * Runs on the main thread for each posted BeanImageDelete and reloads the screen only when its
     * type is "goddesstixian"; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BeanImageDelete beanImageDelete) {
        if ("goddesstixian".equals(beanImageDelete.getType())) {
            postGiftSet();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscription made in onCreateViewAfter, so EventBus stops holding and
        // calling this activity after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_gift_management;
    }
}
