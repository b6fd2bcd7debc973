/*
 * Binds the applicant list of one tour from the server and routes taps on its rows. startActivity
 * puts the travel id under the "arg_tag" extra. onReceiveRequestIntent reads it back and, when it
 * is present, calls postTravelUserList, whose success callback replaces mAdapter's data. initView
 * is run from onCreateViewAfter and wires the tap handlers. The contact button either opens a C2C
 * ChatActivity directly or goes through postBeginchat, whose two dialogs can call it again. A row
 * tap opens one of two profile screens.
 */
package com.velvetro.tmmd.ui.rush.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.goddess.activity.GoddessDataActivity;
import com.velvetro.tmmd.ui.homePage.activity.UserDataExhibitionActivity;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.invitation.fragment.InvitationImageDialogFragment;
import com.velvetro.tmmd.ui.mycenter.activity.MembershipCenterActivity;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;
import com.velvetro.tmmd.ui.rush.adapter.TourApplyListAdapter;
import com.velvetro.tmmd.ui.rush.model.TravelApplyDetail;
import com.velvetro.tmmd.ui.rush.model.TravelApplyModel;
import com.velvetro.tmmd.util.CheckUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 游伴详情>参与名单
 */
public class TourApplyListActivity extends BaseActivity {

    /**
     * ButterKnife binds this view; it holds one row per TravelApplyDetail returned by the server.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created empty in initView; each successful fetch swaps in the whole returned list through
     * setNewData.
     */
    private TourApplyListAdapter mAdapter;
    /**
     * Travel id taken from the "arg_tag" extra and sent as the "travelId" request parameter.
     */
    private String mTravelId;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_tour_apply_list;
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    /**
     * The context only names the package for the explicit intent; the actual start goes through
     * ActivityUtils, and the id must be stored under the same "arg_tag" key that
     * onReceiveRequestIntent reads.
     */
    public static void startActivity(Context context,String travelId) {
        Intent intent = new Intent(context,TourApplyListActivity.class);
        intent.putExtra("arg_tag",travelId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        mTravelId = intent.getStringExtra("arg_tag");
        // StringUtils.isEmpty is true for both null and "", so a launch without an id closes the
        // screen with a toast instead of sending a request with no travelId.
        if(StringUtils.isEmpty(mTravelId)){
            ToastUtils.showShort("该游伴不存在或请重试");
            finish();
        }else {
            postTravelUserList(mTravelId);
        }
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        initView();
    }

    private void initView(){
        // BaseQuickAdapter treats null data as an empty list, so the screen starts with no rows
        // until the request answers.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TourApplyListAdapter(null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem yields null for a position outside the current data, so a tap that races
                // a data swap is ignored.
                TravelApplyDetail item = mAdapter.getItem(position);
                if(item == null)
                    return;
                switch (view.getId()) {
                    // Users whose gender is 1 must start the chat through the server. Type 3 calls
                    // postBeginchat with 2 at once. Type 1 first confirms in showDialog, which
                    // then sends the same 2. Any other type does nothing. Users of other genders
                    // skip the server and open the chat directly.
                    case R.id.btn_lianxi:
                        if(ReturnUtil.getGender(mContext)==1){
                            if (ReturnUtil.getType(mContext)==3) {
                                postBeginchat(2, item.getUserId(), item.getNickName());
                            } else if (ReturnUtil.getType(mContext)==1){
                                showDialog(item.getUserId(),item.getNickName());
                            }
                        }else {
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(TIMConversationType.C2C);
                            chatInfo.setId(item.getUserId());
                            // The nickname from the local IM profile cache is preferred; when
                            // queryUserProfile returns null, the nickname carried by the list item
                            // is used.
                            TIMUserProfile timUserProfile = TIMFriendshipManager.getInstance().queryUserProfile(item.getUserId());
                            if(timUserProfile != null){
                                chatInfo.setChatName(timUserProfile.getNickName());
                            }else
                                chatInfo.setChatName(item.getNickName());
                            // The chat is started from the application context, not from this
                            // activity, so FLAG_ACTIVITY_NEW_TASK is required; Android rejects a
                            // start from a non-activity context without it.
                            Intent intent = new Intent(App.getInstance(), ChatActivity.class);
                            intent.putExtra("chatInfo", chatInfo);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.getInstance().startActivity(intent);
                        }
                        break;
                    case R.id.tv_details_jubao:
                        Bundle bundle1 = new Bundle();
                        // The reporting screen expects the reported user id as an int, so the
                        // string id is parsed here; reportType is fixed at 4 for reports from this
                        // list.
                        bundle1.putInt("reportUserId", Integer.parseInt(item.getUserId()));
                        bundle1.putInt("reportType", 4);
                        UserReportingActivity.openActivity(TourApplyListActivity.this, UserReportingActivity.class, bundle1);
                        break;
                    case R.id.img_details_tupian:
                        ArrayList<String> mresultImages = new ArrayList<>();
                        // Only the first comma-separated entry of travelImg is previewed; for
                        // "a.jpg,b.jpg" the list is ["a.jpg"] and the dialog opens at index 0.
                        mresultImages.add(item.getTravelImg().split(",")[0]);
                        InvitationImageDialogFragment.newInstance(0, mresultImages).show(getSupportFragmentManager(), "");
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TravelApplyDetail item = mAdapter.getItem(position);
                if(item == null)
                    return;
                // The current user's gender from ReturnUtil is compared with the applicant's, so
                // profiles are only opened across genders.
                if(ReturnUtil.getGender(mContext)==item.getGender()){
                    ToastUtils.showShort("同性之间不能查看详情哦");
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putInt("id",Integer.parseInt(item.getUserId()));
                // A beautyType of 1 goes to GoddessDataActivity and every other value to
                // UserDataExhibitionActivity; both receive the user id as an int under "id".
                if(item.getBeautyType()==1){
                    GoddessDataActivity.openActivity(TourApplyListActivity.this,GoddessDataActivity.class,bundle);
                }else{
                    UserDataExhibitionActivity.openActivity(TourApplyListActivity.this,UserDataExhibitionActivity.class,bundle);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void postTravelUserList(String travelId){
        // The progress indicator shown here is dismissed on each of the three exits below: parsed
        // success, server-reported failure and transport error.
        showProgress();
        HashMap<String, String> mHM = new HashMap<>();
        mHM.put("travelId", travelId);
        OkGoBase.postHeadNetInfo(mContext, "https://203.0.113.1:81/app/travel/travelUserList", mHM, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The raw body goes to ReturnUtil.isOk, which decides between the onSuccess and
                // onFailure callbacks below and hands each a string.
                ReturnUtil.isOk(TourApplyListActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        LogUtils.e(TAG,data);
                        // The string is parsed as a whole TravelApplyModel. The adapter changes
                        // only when the model and its list are non-empty, so an empty answer
                        // leaves the rows already shown.
                        TravelApplyModel model = GsonUtils.fromJson(data,TravelApplyModel.class);
                        if(model != null){
                            if(!CheckUtil.isEmpty(model.getData())){
                                mAdapter.setNewData(model.getData());
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String data) {
                        dismissProgress();
                        ToastUtils.showShort(data);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
                // Transport errors are shown to the user as the exception's toString text.
                showToast(e.toString());
            }
        });
    }

    /**
     * Asks the server to open a chat with userId, sending ispay as a decimal string along with the
     * nickname. The contact paths pass 2, and the positive button of showDialogLiaoTian passes 1.
     * On success the chat screen opens the same way as the direct path in initView.
     */
    private void postBeginchat(int ispay, final String userId, final String chatname) {
        HashMap<String, String> mHM = new HashMap<>();
        mHM.put("userId", userId);
        mHM.put("isPay", ispay+"");
        mHM.put("nickName",chatname); //昵称
        OkGoBase.postHeadNetInfo(mContext, "https://203.0.113.1:81/app/user/beginChat", mHM, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(TourApplyListActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(userId);
                        // Appending "" only yields a String of the same id for the profile lookup.
                        final TIMUserProfile timUserProfile = TIMFriendshipManager.getInstance().queryUserProfile(userId + "");
                        if(timUserProfile != null){
                            chatInfo.setChatName(timUserProfile.getNickName());
                        }else
                            chatInfo.setChatName(chatname);
                        Intent intent = new Intent(App.getInstance(), ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getInstance().startActivity(intent);
                    }

                    @Override
                    protected void onFailure(String data) {
                        // The two recognised failure messages both open showDialogLiaoTian with 2.
                        // The toast below runs for every failure, including these two.
                        if("不是vip".equals(data)){
                            showDialogLiaoTian(2,userId,chatname);
                        }else  if("当日次数已用尽".equals(data)){
                            showDialogLiaoTian(2,userId,chatname);
                        }
                        showToast(data);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(e.toString());
            }
        });
    }

    /**
     * num picks the message and whether a membership button is added. With 2 the dialog has only
     * the paid retry and cancel; with 1 it also offers MembershipCenterActivity.
     */
    private void showDialogLiaoTian(int num,final String userId,final String username) {
        String tvNei = "";
        if (num == 2) {
            tvNei = "当日次数已用尽";
        } else {
            tvNei = "您还不是会员";
        }
        final AlertDialog.Builder alterDialog = new AlertDialog.Builder(this);
        alterDialog.setTitle("提示");
        alterDialog.setMessage(tvNei);
        alterDialog.setPositiveButton("付费查看（120浪花币）", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The retry calls postBeginchat with 1. If it fails again with one of the two
                // recognised messages, this dialog is shown once more.
                postBeginchat(1,userId,username);
            }
        });
        if (num == 1) {
            alterDialog.setNegativeButton("成为会员，免费查看", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    MembershipCenterActivity.openActivity(TourApplyListActivity.this, MembershipCenterActivity.class, null);
                }
            });
        }
        alterDialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alterDialog.create();
            }
        });
        alterDialog.show();
    }

    /**
     * Confirmation step for the type-1 path in initView; the chat request is sent with 2 only
     * after the positive button is pressed.
     */
    private void showDialog(final String userId, final String chatname) {
        final AlertDialog.Builder alterDialog = new AlertDialog.Builder(this);
        alterDialog.setTitle("提示");
        alterDialog.setMessage("未联系过她将消耗一次聊天次数");
        alterDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                postBeginchat(2, userId, chatname);
            }
        });
        alterDialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alterDialog.create();
            }
        });
        alterDialog.show();
    }
}
