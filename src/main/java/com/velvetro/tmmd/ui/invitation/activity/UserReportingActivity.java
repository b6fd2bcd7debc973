/*
 * Lets the user pick a reason for a report and submit it, and can also blacklist the reported user
 * in the IM SDK. The incoming intent supplies reportUserId and reportType, plus dataId for types
 * 2, 3 and 5. The type sets the title and is sent to the server to fetch the list of reasons.
 * Tapping a reason stores its id in id, and the submit button sends that id through one of two
 * postAddrecord overloads. When the server accepts the report, a popup confirms it and dims the
 * window, and its visible button posts a BeanImageDelete event and closes the activity.
 */
package com.velvetro.tmmd.ui.invitation.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.recyclerView.FullyGridLayoutManager;
import com.velvetro.tmmd.ui.homePage.model.UserPeportingInfo;
import com.velvetro.tmmd.ui.invitation.view.UserReportingAdapter;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.util.ReturnUtil;
import com.suke.widget.SwitchButton;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The layout hook, progress dialog, toast and navigation title used below are inherited, not
 * defined in this class.
 */
public class UserReportingActivity extends BaseActivity {

    /**
     * Its text is sent as content only by the four-argument postAddrecord.
     */
    @BindView(R.id.ed_user_reporting)
    EditText edUserReporting;
    /**
     * Report type from the intent; the branches below handle values 1 to 7. It picks the title,
     * the reason-list request and which submit overload runs.
     */
    private int reportType;
    /**
     * Id of the reported user, sent as reportUserId; as a string it is also the blacklist entry
     * and the conversation id that gets deleted.
     */
    private int reportUserId;
    /**
     * Read from the dataId extra only for types 2, 3 and 5; for the other types it stays 0 and is
     * never sent.
     */
    private int inviteId;
    @BindView(R.id.rv_user_reporting)
    RecyclerView rvUserReporting;
    /**
     * Made visible only for type 3, but its checked state is read at submit time for every type.
     */
    @BindView(R.id.sw_user_reporting_blacklist)
    SwitchButton swUserReportingBlacklist;
    /**
     * Kept so openPopupWindowZiLiao can skip building a second popup while one is still showing.
     */
    private PopupWindow popupWindow_ziliao;
    private TextView tv_chakanziliao_mingzi;
    private TextView tv_chakanziliao_jihui;
    private TextView tv_chakanziliao_quxiao;
    private TextView tv_chakanziliao_shiyong;
    /**
     * Id of the reason last tapped, sent as reportClassId; it stays 0 until the user taps a
     * reason, and each later tap overwrites it.
     */
    private int id;
    /**
     * Parsed reason list, kept so the click listener can map an adapter position back to a reason
     * id.
     */
    private UserPeportingInfo info;
    private UserReportingAdapter adapter;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_user_reporting;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        // getExtras() must be non-null here; a missing int key reads as 0, and 0 matches no
        // branch, so no title is set.
        Bundle extras = intent.getExtras();
        reportUserId = extras.getInt("reportUserId");
        reportType = extras.getInt("reportType");
        // The reason list is requested before the branches run, so any type, even one with no
        // branch, still loads its reasons.
        postReportclass(reportType);//请求原因列表
        if (reportType == 4) {
            setNavigationCenter("用户举报");
        } else if (reportType == 3) {
            setNavigationCenter("邀约举报");
            inviteId = extras.getInt("dataId");
            swUserReportingBlacklist.setVisibility(View.VISIBLE);
        } else if (reportType == 2) {
            setNavigationCenter("动态举报");
            inviteId = extras.getInt("dataId");
            // Only the post report shows the free-text field. Its text is sent with types 2, 3 and 5.
            edUserReporting.setVisibility(View.VISIBLE);
        } else if (reportType == 1) {
            setNavigationCenter("聊天举报");
        } else if (reportType == 5) {
            setNavigationCenter("评论举报");
            inviteId = extras.getInt("dataId");
        } else if (reportType == 6) {
            setNavigationCenter("申请举报");
        } else if (reportType == 7) {
            setNavigationCenter("游伴招募举报");
        }
    }

    @OnClick({R.id.sw_user_reporting_blacklist, R.id.bt_user_reporting})
    public void onViewClicked(View view) {
        // Clicks on the blacklist switch are routed here too, but they match no case and do
        // nothing in this method.
        switch (view.getId()) {
            case R.id.bt_user_reporting:
                // Types 2, 3 and 5 use the four-argument overload, which adds dataId and the typed
                // content. Every other type sends only the user, the type and the reason.
                if (reportType == 2) {
                    postAddrecord(reportUserId, reportType, id, inviteId);
                } else if (reportType == 3 || reportType == 5) {
                    postAddrecord(reportUserId, reportType, id, inviteId);
                } else {
                    postAddrecord(reportUserId, reportType, id);
                }


                break;
        }
    }

    /**
     * Posts the type to the reason-class endpoint behind a progress dialog. ReturnUtil.isOk then
     * splits a delivered response in two: an OK response builds the grid and its click listener,
     * and any other response dismisses the dialog and toasts the server message.
     */
    private void postReportclass(int reportType) {
        showProgress();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", reportType);
        HttpClient.postStr(this, "https://203.0.113.10:81/app/report/reportClass", params, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(UserReportingActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        dismissProgress();
                        info = ReturnUtil.gsonFromJson(s, UserPeportingInfo.class);
                        adapter = new UserReportingAdapter(UserReportingActivity.this, info.getData());
                        // Reasons are laid out in a two-column grid.
                        rvUserReporting.setLayoutManager(new FullyGridLayoutManager(UserReportingActivity.this, 2));
                        rvUserReporting.setItemAnimator(new DefaultItemAnimator());
                        rvUserReporting.setAdapter(adapter);
                        adapter.setOnItemClickListener(new UserReportingAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                // Uses the same info list the adapter was built from, so the
                                // position indexes the same reason.
                                id = info.getData().get(position).getId();


                            }
                        });

                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
                        showToast(s);

                    }
                });
            }

            @Override
            public void onFailure(String e) {
                // On a transport failure, this code only dismisses the dialog after the base
                // callback and shows no toast.
                super.onFailure(e);
                dismissProgress();
            }
        });
    }

    /**
     * Submits a report without dataId or content; this overload serves every type except 2, 3 and
     * 5. A successful response opens the confirmation popup.
     */
    private void postAddrecord(int userId, int reportType, int id) {
        showProgress();
        HashMap<String, Object> params = new HashMap<>();
        params.put("reportUserId", userId);
        params.put("reportType", reportType);
        params.put("reportClassId", id);
        // The blacklist call is asynchronous and starts before the report is posted, so its result
        // does not depend on whether the report request succeeds.
        if (swUserReportingBlacklist.isChecked()) {
            addBlack(userId + "");
        }
        HttpClient.postStr(this, "https://203.0.113.10:81/app/report/addRecord", params, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(UserReportingActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        dismissProgress();
                        // The reason list serves only as the anchor view for showAtLocation.
                        openPopupWindowZiLiao(rvUserReporting);

                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
                        showToast(s);
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
                dismissProgress();
            }
        });

    }

    /**
     * Same flow as the three-argument overload, but it also sends dataId and the current text of
     * the content field. Unlike that overload, a transport failure here also toasts the error.
     */
    private void postAddrecord(int userId, int reportType, int id, int inviteId) {
        showProgress();
        HashMap<String, Object> params = new HashMap<>();
        params.put("reportUserId", userId);
        params.put("reportType", reportType);
        params.put("reportClassId", id);
        params.put("dataId", inviteId);
        params.put("content", edUserReporting.getText().toString());
        if (swUserReportingBlacklist.isChecked()) {
            addBlack(userId + "");
        }
        HttpClient.postStr(this, "https://203.0.113.10:81/app/report/addRecord", params, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(UserReportingActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        dismissProgress();
                        openPopupWindowZiLiao(rvUserReporting);

                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
                        showToast(s);
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
                dismissProgress();
                showToast(e);
            }
        });

    }

    /**
     * 把联系人加入黑名单
     */

    private void addBlack(String userId) {
        List<String> ids = new ArrayList<>();
        ids.add(userId);
        // The IM call takes a list, so the single id is wrapped. On success the local conversation
        // with that user is deleted, and on error the SDK code and description are toasted.
        TIMFriendshipManager.getInstance().addBlackList(ids, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> results) {
                ConversationManagerKit.getInstance().deleteConversation(userId, false);
            }
        });
    }


    //举报成功提示
    private void openPopupWindowZiLiao(View view) {
        // Guards against stacking a second popup if a success callback arrives while one is
        // already showing.
        if (popupWindow_ziliao != null && popupWindow_ziliao.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null);
        //设置弹出拉框的宽度和高度
        popupWindow_ziliao = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets touches outside the popup dismiss it on older Android
        // versions.
        popupWindow_ziliao.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow可获得焦点
        popupWindow_ziliao.setFocusable(true);
        //设置PopupWindow可触摸弹出框以外的区域
        popupWindow_ziliao.setOutsideTouchable(true);
        //设置动画
        popupWindow_ziliao.setAnimationStyle(R.style.PopupWindow);
        // Centred on the screen and shifted up by 20 pixels.
        popupWindow_ziliao.showAtLocation(view, Gravity.CENTER, 0, -20);
        // The popup can close by a button or by a touch outside it; in both cases this listener
        // restores full window opacity.
        popupWindow_ziliao.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_ziliao.dismiss();
            }
        });
        setOnPopupViewClickZiLiao(contentView);
        // The dim is applied after the popup shows and is undone by the dismiss listener and the
        // button handlers.
        setBackgroundAlpha(0.5f);
    }


    /**
     * 取消按钮，保存按钮，设置按钮的监听
     */
    private void setOnPopupViewClickZiLiao(View pop) {
        // The popup layout is filled in here: the title is made visible, the texts are set and the
        // second button is hidden, which leaves one acknowledge button.
        tv_chakanziliao_mingzi = (TextView) pop.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanziliao_jihui = (TextView) pop.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanziliao_quxiao = (TextView) pop.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanziliao_shiyong = (TextView) pop.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanziliao_mingzi.setVisibility(View.VISIBLE);
        tv_chakanziliao_mingzi.setText("举报成功");
        tv_chakanziliao_jihui.setText("我们会尽快核实，并通过站内信告诉你处理结果");
        tv_chakanziliao_quxiao.setText("我知道了");
        tv_chakanziliao_shiyong.setText("继续编辑");
        tv_chakanziliao_shiyong.setVisibility(View.GONE);
        tv_chakanziliao_shiyong.setTextColor(Color.parseColor("#333333"));
        tv_chakanziliao_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BeanImageDelete("jubao", "jubao"));
                setBackgroundAlpha(1f);
                finish();
                popupWindow_ziliao.dismiss();
            }
        });
        // Posts a BeanImageDelete event with a fixed pair of strings for subscribers elsewhere,
        // restores opacity, then dismisses the popup and closes the activity.
        tv_chakanziliao_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BeanImageDelete("jubao", "jubao"));
                setBackgroundAlpha(1f);
                popupWindow_ziliao.dismiss();
                finish();
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    @Override
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window, so 0.5 dims it behind the popup and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);

    }
}
