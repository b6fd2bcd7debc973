/*
 * Shows one travel-companion recruitment post and lets the viewer act on it. The post id arrives
 * as an intent extra, and the post is fetched and drawn by init(); when the viewer is the author,
 * the applicant list is also fetched and shown with row actions for profile, report, chat and
 * photo. A non-author applies by picking one photo, which is compressed, uploaded to OSS object
 * storage with temporary STS credentials on a worker thread, and then sent with the application.
 * The author can end the post from the entry button or delete it from the toolbar menu, and
 * recruitDetailsInfo is the shared state every handler reads, replaced and redrawn on each
 * refetch.
 */
package com.velvetro.tmmd.ui.playmate.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.GlideEngine;
import com.velvetro.tmmd.base.ApiHost;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.CircleOfFriendsPopuwindow;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.recyclerView.FullyGridLayoutManager;
import com.velvetro.tmmd.ui.goddess.activity.GoddessDataActivity;
import com.velvetro.tmmd.ui.homePage.activity.UserDataExhibitionActivity;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.invitation.fragment.InvitationImageDialogFragment;
import com.velvetro.tmmd.ui.invitation.view.ItemInvitationAdapter;
import com.velvetro.tmmd.ui.mycenter.activity.MembershipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;
import com.velvetro.tmmd.ui.playmate.model.RecruitDetailsInfo;
import com.velvetro.tmmd.ui.playmate.model.TravelUserlistInfo;
import com.velvetro.tmmd.ui.playmate.view.RecruitItemRecyclerAdapter;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;
import com.velvetro.tmmd.util.DateUtil;
import com.velvetro.tmmd.util.GlideLoadUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.ViewUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class RecruitDetailsActivity extends BaseActivity  {

    @BindView(R.id.img_toolbar_left_icon)
    ImageView imgToolbarLeftIcon;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_quanbu)
    RelativeLayout rlQuanbu;
    @BindView(R.id.tv_playmate_details_name)
    TextView tvPlaymateDetailsName;
    @BindView(R.id.lin_center)
    LinearLayout linCenter;
    @BindView(R.id.img_playmate_details_heda)
    CustomRoundAngleImageView imgPlaymateDetailsHeda;
    @BindView(R.id.img_toolbar_right_icon)
    ImageView imgToolbarRightIcon;
    @BindView(R.id.tv_playmate_details_object)
    TextView tvPlaymateDetailsObject;
    @BindView(R.id.img_playmate_details_entered)
    ImageView imgPlaymateDetailsEntered;
    @BindView(R.id.rl_playmate_details_xinxi)
    RelativeLayout rlPlaymateDetailsXinxi;
    @BindView(R.id.playmate_tv_details_title)
    TextView playmateTvDetailsTitle;
    @BindView(R.id.playmate_tv_details_time)
    TextView playmateTvDetailsTime;
    @BindView(R.id.playmate_tv_details_sketch)
    TextView playmateTvDetailsSketch;
    @BindView(R.id.rv_playmate_details_tupian)
    RecyclerView rvPlaymateDetailsTupian;
    @BindView(R.id.rv_playmate_details)
    RecyclerView rvPlaymateDetails;
    @BindView(R.id.rl_playmate_details_tx)
    RelativeLayout rlPlaymateDetailsTx;
    @BindView(R.id.ll_destination)
    LinearLayout llDestination;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_object)
    LinearLayout llObject;
    @BindView(R.id.rl_playmate_neirong)
    RelativeLayout rlPlaymateNeirong;
    @BindView(R.id.tv_playmate_number)
    TextView tvPlaymateNumber;
    @BindView(R.id.tv_toolbar_center_text)
    TextView tvToolbarCenterText;
    @BindView(R.id.img_playmate_is_vip)
    ImageView imgPlaymateIsVip;
    @BindView(R.id.img_playmate_details_sex)
    ImageView imgPlaymateDetailsSex;
    @BindView(R.id.tv_details_destination)
    TextView tvDetailsDestination;
    @BindView(R.id.tv_details_time)
    TextView tvDetailsTime;

    /**
     * Applicant-row adapter, created only inside postTraveluserlist, so it stays null for viewers
     * who are not the author.
     */
    private RecruitItemRecyclerAdapter recruitItemRecyclerAdapter;
    /**
     * Adapter for the post's image grid, rebuilt on every init() call from the comma-separated
     * image string.
     */
    private ItemInvitationAdapter itemInvitationAdapter;

    /**
     * Post id taken from the intent; later reused to refetch the post after applying or ending the
     * recruitment.
     */
    private int recruitId;
    /**
     * Request code passed to the photo picker; onActivityResult ignores any result that does not
     * carry it.
     */
    private static final int REQUEST_CODE_CHOOSE = 2373;
    /**
     * Replaced by the picker result; the picker is set to one image, so index 0 is the chosen
     * photo.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Last successfully parsed post; null until the first fetch succeeds, which is why the toolbar
     * menu click returns early while it is null.
     */
    private RecruitDetailsInfo recruitDetailsInfo;
    /**
     * Applicant list from the last fetch; row callbacks index its data with the adapter position,
     * so both must come from the same response.
     */
    private TravelUserlistInfo travelUserlistInfo;


    /**
     * Sets a dark status-bar font and the toolbar title, and shows the toolbar right icon as a
     * menu whose contents depend on who is viewing.
     */
    @Override
    protected void onCreateViewAfter(Bundle bundle) {
        super.onCreateViewAfter(bundle);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        setNavigationCenter("招募详情");
        imgToolbarRightIcon.setVisibility(View.VISIBLE);
        imgToolbarRightIcon.setImageResource(R.mipmap.icon_ziliao_gengduo_default);
        imgToolbarRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recruitDetailsInfo == null) {
                    return;
                }
                // Uid is compared as a string against the numeric userId turned into text, so the
                // author gets the "shanchu" menu and everyone else the "jubao" menu.
                if(ReturnUtil.getUid(RecruitDetailsActivity.this).equals(""+recruitDetailsInfo.getData().getUserId())){
                    showPopu("shanchu",recruitId, "" + recruitDetailsInfo.getData().getUserId());
                }else {
                    showPopu("jubao",recruitId, "" + recruitDetailsInfo.getData().getUserId());
                }
            }
        });


    }

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);

        // When the extra is missing, getIntExtra returns 291; that value is taken to mean there is
        // no post, so the screen shows a toast and closes instead of fetching.
        recruitId = intent.getIntExtra("recruitId",291);
        if(recruitId==291){
            showToast("该游伴不存在或请重试");
            this.finish();
        }else {
            postTravelalone(""+recruitId);
        }
    }

    /**
     * 查看该游伴是否存在 以及游伴信息
     * @param travelaId
     */
    private void postTravelalone(String travelaId) {
        // The progress shown here is dismissed on every path: success, server-side failure and
        // network error.
        showProgress();

        HashMap<String,String> map = new HashMap<>();
        map.put("travelId",""+travelaId);

        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/travel/travelAlone", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(RecruitDetailsActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        // A null parse result closes the screen, while a parsed post is drawn by
                        // init() below.
                        recruitDetailsInfo = ReturnUtil.gsonFromJson(data,RecruitDetailsInfo.class);

                        // Only the author triggers the applicant-list request, and it runs
                        // alongside init(), so the list can appear before or after the header is
                        // filled.
                        if(recruitDetailsInfo!=null && ReturnUtil.getUid(RecruitDetailsActivity.this).equals(""+recruitDetailsInfo.getData().getUserId())){
                            //发布者本人加载报名用户列表
                            postTraveluserlist(travelaId);
                        }

                        if(recruitDetailsInfo!=null){
                            init();
                        }else {
                            RecruitDetailsActivity.this.finish();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        showToast(msg);
                    }
                });
            }

            // On a network error only the progress is dismissed; the screen stays open with
            // whatever it showed before.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }
        });

    }

    /**
     * 查看游伴报名用户列表
     * @param travelId
     */
    private void postTraveluserlist(String travelId) {
        // Called only from the author branch of postTravelalone, so the list below becomes visible
        // only to the post's author.
        showProgress();

        HashMap<String, String> map = new HashMap<>();

        map.put("travelId", "" + travelId);

        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/travel/travelUserList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(RecruitDetailsActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();

                        Gson gson = new Gson();

                        rvPlaymateDetails.setVisibility(View.VISIBLE);

                        travelUserlistInfo = gson.fromJson(data, TravelUserlistInfo.class);
                        // The adapter is built straight from the response data; the click listener
                        // is attached after setAdapter and captures travelUserlistInfo for
                        // position lookups.
                        recruitItemRecyclerAdapter = new RecruitItemRecyclerAdapter(RecruitDetailsActivity.this, travelUserlistInfo.getData());
                        rvPlaymateDetails.setLayoutManager(new LinearLayoutManager(RecruitDetailsActivity.this));
                        rvPlaymateDetails.setItemAnimator(new DefaultItemAnimator());
                        rvPlaymateDetails.setAdapter(recruitItemRecyclerAdapter);
                        recruitItemRecyclerAdapter.setOnItemClickListener(new RecruitItemRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View v, int showType, int gender, int id) {
                                // showType picks the row action: 290 opens a profile, 291 reports
                                // the user, 292 starts a chat and 307 previews the applicant's
                                // photo.
                                if (showType == 290) {//查看详情

                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", id);
                                    //查看详情 接下来分不同的页面

                                    if (gender != ReturnUtil.getGender(RecruitDetailsActivity.this)) {

                                        // Profiles open only across genders; beautyType 1 goes to
                                        // the goddess page and every other value to the general
                                        // user page.
                                        if (travelUserlistInfo.getData().get(position).getBeautyType() == 1) {
                                            GoddessDataActivity.openActivity(RecruitDetailsActivity.this, GoddessDataActivity.class, bundle);
                                        } else {
                                            UserDataExhibitionActivity.openActivity(RecruitDetailsActivity.this, UserDataExhibitionActivity.class, bundle);
                                        }
                                    } else {
                                        showToast("同性之间不能查看详情哦");
                                    }


                                } else if (showType == 291) {//举报
                                    // Reports a single applicant with reportType 4, unlike the
                                    // toolbar menu, which reports the post itself with reportType
                                    // 7 and a dataId.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("reportUserId", id);
                                    bundle.putInt("reportType", 4);
                                    UserReportingActivity.openActivity(RecruitDetailsActivity.this, UserReportingActivity.class, bundle);

                                } else if (showType == 292) {//聊天：女用户直接私聊；其他用户按用户类型处理

                                    // A viewer of gender 2 opens the chat directly with no server
                                    // call; other viewers go through beginChat, which can refuse
                                    // or charge.
                                    if (ReturnUtil.getGender(RecruitDetailsActivity.this) == 2) {
                                        ChatInfo info = new ChatInfo();
                                        info.setType(TIMConversationType.C2C);
                                        info.setId("" + id);
                                        // The IM profile nickname is preferred; when the local IM
                                        // cache has no profile for this id, the nickname from the
                                        // applicant list is used.
                                        TIMUserProfile timUserProfile = TIMFriendshipManager.getInstance().queryUserProfile("" + id);
                                        if (timUserProfile != null) {
                                            info.setChatName(timUserProfile.getNickName());
                                        } else {
                                            info.setChatName(travelUserlistInfo.getData().get(position).getNickName());
                                        }
                                        // The intent is started from the application context
                                        // rather than this activity, which Android only allows
                                        // with FLAG_ACTIVITY_NEW_TASK set.
                                        Intent intent = new Intent(App.getInstance(), ChatActivity.class);
                                        intent.putExtra("chatInfo", info);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        App.getInstance().startActivity(intent);

                                    } else if (ReturnUtil.getType(RecruitDetailsActivity.this) == 3) {
                                        // Type 3 viewers call beginChat at once with isPay 2; type
                                        // 1 viewers first confirm in shaowDialog, and any other
                                        // type gets no action.
                                        postBeginchat(2, id, travelUserlistInfo.getData().get(position).getNickName());
                                    } else if (ReturnUtil.getType(RecruitDetailsActivity.this) == 1) {//是否开始计费

                                        shaowDialog(id, travelUserlistInfo.getData().get(position).getNickName());

                                    }


                                } else if (showType == 307) {
                                    ArrayList<String> images = new ArrayList<>();
                                    // Only the first entry of the applicant's comma-separated
                                    // travelImg is shown; for "a.jpg,b.jpg" the viewer opens on
                                    // "a.jpg" alone.
                                    images.add(travelUserlistInfo.getData().get(position).getTravelImg().split(",")[0]);
                                    InvitationImageDialogFragment fragment = InvitationImageDialogFragment.newInstance(0, images);
                                    fragment.show(getSupportFragmentManager(), "");

                                }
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
     * Fills the header, badges, texts and image grid from recruitDetailsInfo and wires the entry
     * button; it dereferences getData() without checks, so it must run only after a non-null
     * parse.
     */
    private void init() {
        GlideLoadUtils.getInstance().glideLoad(this, recruitDetailsInfo.getData().getHeadImg(), imgPlaymateDetailsHeda, 0);

        imgPlaymateDetailsHeda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same cross-gender rule as the applicant rows: same-gender viewers get a
                // toast instead of a profile page.
                if (recruitDetailsInfo.getData().getGender() != ReturnUtil.getGender(RecruitDetailsActivity.this)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",recruitDetailsInfo.getData().getUserId());
                    if (recruitDetailsInfo.getData().getBeautyType()==1) {
                        GoddessDataActivity.openActivity(RecruitDetailsActivity.this, GoddessDataActivity.class, bundle);
                    } else {
                        UserDataExhibitionActivity.openActivity(RecruitDetailsActivity.this, UserDataExhibitionActivity.class, bundle);
                    }
                } else {
                    showToast("同性之间不能查看详情哦");
                }
            }
        });

        // For gender 1, type 3 hides the badge, yearVip 1 shows the annual badge, and type 1 shows
        // the member badge; any other combination leaves the badge's visibility as the layout set
        // it.
        if (recruitDetailsInfo.getData().getGender() == 1) {//1是男
            if(3==recruitDetailsInfo.getData().getType()){
                imgPlaymateIsVip.setVisibility(View.GONE);
            }else if(recruitDetailsInfo.getData().getYearVip()==1){
                imgPlaymateIsVip.setVisibility(View.VISIBLE);
                imgPlaymateIsVip.setImageResource(R.mipmap.icon_label_svip_default);//年会员
            }else if(recruitDetailsInfo.getData().getType()==1){
                imgPlaymateIsVip.setVisibility(View.VISIBLE);
                imgPlaymateIsVip.setImageResource(R.mipmap.icon_yaoyue_vip_default);//会员
            }

            imgPlaymateDetailsSex.setImageResource(R.mipmap.icon_yaoyue_xingbie_nan);
        } else {

            // For other genders, type 2 shows the verified badge and type 3 hides it; other types
            // keep the layout's visibility.
            if(2==recruitDetailsInfo.getData().getType()){
                imgPlaymateIsVip.setVisibility(View.VISIBLE);
                imgPlaymateIsVip.setImageResource(R.mipmap.icon_label_renzheng_default);//真实用户
            }else if(3==recruitDetailsInfo.getData().getType()){
                imgPlaymateIsVip.setVisibility(View.GONE);
            }

            imgPlaymateDetailsSex.setImageResource(R.mipmap.icon_yaoyue_xingbie_nv);
        }
        tvPlaymateDetailsName.setText(recruitDetailsInfo.getData().getNickName());
        tvPlaymateNumber.setText("已有"+recruitDetailsInfo.getData().getUserNum()+"人报名");

        // State priority is status 2 (ended) first, then author, then userFlag 0 (not yet
        // applied), else already applied; for example, an author viewing an ended post sees the
        // disabled ended image.
        if(recruitDetailsInfo.getData().getStatus()==2){
            imgPlaymateDetailsEntered.setImageResource(R.mipmap.youban_baoming_yijieshu);
            imgPlaymateDetailsEntered.setEnabled(false);
        }else if(ReturnUtil.getUid(this).equals(""+recruitDetailsInfo.getData().getUserId())){
            imgPlaymateDetailsEntered.setImageResource(R.mipmap.youban_baoming_jiehsu);
            imgPlaymateDetailsEntered.setEnabled(true);
        }else if(recruitDetailsInfo.getData().getUserFlag()==0){
            imgPlaymateDetailsEntered.setImageResource(R.mipmap.youban_baoming_moren);
            imgPlaymateDetailsEntered.setEnabled(true);
        }else {
            imgPlaymateDetailsEntered.setImageResource(R.mipmap.youban_baoming_dianji);
            imgPlaymateDetailsEntered.setEnabled(false);
        }


        playmateTvDetailsTitle.setText(recruitDetailsInfo.getData().getTitle());
        playmateTvDetailsTime.setText("发布于 "+recruitDetailsInfo.getData().getCreateTime());
        // The bold label and the post content are joined into one HTML string, so the whole text
        // goes through Html.fromHtml together.
        Spanned spanned = Html.fromHtml("<strong><font color=#333333>招募简述：</font></strong>" + recruitDetailsInfo.getData().getContent());
        playmateTvDetailsSketch.setText(spanned);
        tvDetailsDestination.setText(recruitDetailsInfo.getData().getAddress());
        // Travel time and travel length share one TextView, separated by spaces and a fixed label.
        tvDetailsTime.setText(recruitDetailsInfo.getData().getTravelTime()+"     行程时间："+recruitDetailsInfo.getData().getTravelNum());
        tvPlaymateDetailsObject.setText(recruitDetailsInfo.getData().getLabelName());
        // Splitting on commas decides the grid size; "a,b,c,d" gives four cells laid out three per
        // row, so two rows.
        final String[] imgurl =  recruitDetailsInfo.getData().getImgUrl().split(",");
        itemInvitationAdapter = new ItemInvitationAdapter(this, imgurl);
        rvPlaymateDetailsTupian.setLayoutManager(new FullyGridLayoutManager(this, 3));
        rvPlaymateDetailsTupian.setItemAnimator(new DefaultItemAnimator());
        rvPlaymateDetailsTupian.setAdapter(itemInvitationAdapter);
        itemInvitationAdapter.setOnItemClickListener(new ItemInvitationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // The full image list is passed so the viewer can page through all images,
                // starting at the tapped position.
                ArrayList<String> images = new ArrayList<>();
                for (int i = 0; i < imgurl.length; i++) {
                    images.add(imgurl[i]);
                }
                InvitationImageDialogFragment fragment = InvitationImageDialogFragment.newInstance(position, images);
                fragment.show(getSupportFragmentManager(), "");
            }
        });






        // Repeats the same state priority as above, and in the two enabled cases also attaches the
        // click action, so the images and listeners always agree.
        if(recruitDetailsInfo.getData().getStatus()==2){
            imgPlaymateDetailsEntered.setImageResource(R.mipmap.youban_baoming_yijieshu);
            imgPlaymateDetailsEntered.setEnabled(false);
        }else if(ReturnUtil.getUid(this).equals(""+recruitDetailsInfo.getData().getUserId())){
            imgPlaymateDetailsEntered.setImageResource(R.mipmap.youban_baoming_jiehsu);
            imgPlaymateDetailsEntered.setEnabled(true);
            imgPlaymateDetailsEntered.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ends the post using the id from the response data rather than recruitId, and
                    // then refetches through postEndtravel.
                    postEndtravel(recruitDetailsInfo.getData().getId());
                }
            });

        }else if(recruitDetailsInfo.getData().getUserFlag()==0){
            imgPlaymateDetailsEntered.setImageResource(R.mipmap.youban_baoming_moren);
            imgPlaymateDetailsEntered.setEnabled(true);
            imgPlaymateDetailsEntered.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    //选择照片并压缩上传 成功后报名
                    if (ReturnUtil.getGender(RecruitDetailsActivity.this) != recruitDetailsInfo.getData().getGender()) {
                        // A type 3 viewer of the opposite gender is refused with a toast; other
                        // types get a dialog asking for a face photo.
                        if(ReturnUtil.getType(RecruitDetailsActivity.this)==3){
                            showToast("普通用户不能报名游伴");
                        }else {
                            AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(RecruitDetailsActivity.this);
                            alterDiaglog.setTitle("提示");
                            alterDiaglog.setMessage("报名需要发送一张正脸照片(只有Ta能看到)");
                            alterDiaglog.setPositiveButton("选择照片",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The picker allows one image, camera capture, preview
                                            // and compression; its result comes back to
                                            // onActivityResult under REQUEST_CODE_CHOOSE.
                                            PictureSelector.create(RecruitDetailsActivity.this)
                                                    .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                                                    .maxSelectNum(1)
                                                    .previewImage(true)
                                                    .compress(true)
                                                    .isCamera(true)
                                                    .minimumCompressSize(50)
                                                    .forResult(REQUEST_CODE_CHOOSE);
                                            //选择图片
                                        }
                                    });
                            alterDiaglog.setNeutralButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            alterDiaglog.create();
                                        }
                                    });
                            alterDiaglog.show();
                        }

                                        } else {
                                            // Same-gender viewers cannot apply, whatever their
                                            // type.
                                            showToast("同性之间不能报名");
                                        }

                }
            });
        }else {
            // Already applied: the button shows the applied image and stays disabled, with no
            // listener attached.
            imgPlaymateDetailsEntered.setImageResource(R.mipmap.youban_baoming_dianji);
            imgPlaymateDetailsEntered.setEnabled(false);
        }

    }


    /**
     * Handles the picker result: the chosen photo is compressed again with Luban, then passed to
     * postUserHeaderInvitation for upload and application.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {// 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            // 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut()是否为true
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed()是否为true
            // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
            for (LocalMedia media : selectList) {
                // Only items the picker reports as compressed continue; a selection without a
                // compressed path leads to no upload.
                if (media.isCompressed()) {
                    // Luban runs a second compression on the picker's compressed file; both
                    // callbacks end in the same upload call.
                    Luban.with(RecruitDetailsActivity.this)
                            .load(selectList.get(0).getCompressPath())                   //传人要压缩的图片
                            .setCompressListener(new OnCompressListener() { //设置回调

                                @Override
                                public void onStart() {
                                    // 压缩开始前调用

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件

                                    postUserHeaderInvitation(file.getAbsolutePath());
                                }

                                // If Luban fails, the picker's own compressed file is uploaded
                                // instead, so a compression error still lets the application go
                                // ahead.
                                @Override
                                public void onError(Throwable e) {
                                    // 当压缩过程出现问题时调用
                                    postUserHeaderInvitation(selectList.get(0).getCompressPath());
                                }
                            }).launch();
                }
            }
        }


    }


    /**
     * 上传图片申请报名
     *
     * @param absolutePath
     */
    private void postUserHeaderInvitation(String absolutePath) {
        // The progress stays up through the STS request, the upload and the application call, and
        // is dismissed on each exit path.
        showProgress();
        final List<File> file_license = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        // Runs once, so file_license holds exactly the one photo path passed in.
        for (int i = 0; i < 1; i++) {
            file_license.add(new File(absolutePath));
        }

        //请求ossSTS ；
        OkGoBase.postNetInfo(this, "https://203.0.113.1:81/app/common/stsByOss", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                ReturnUtil.isOk(RecruitDetailsActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {

                        // Holds the temporary accessKeyId, secret and security token that
                        // upload_file uses to build its credential provider.
                        OssInfo ossInfo = ReturnUtil.gsonFromJson(data, OssInfo.class);
                        // Collects uploaded URLs; a worker thread is needed because upload_file
                        // blocks until the OSS callback has run.
                        final List<String> u_url_list = new ArrayList<>();
                        //循环上传图片；
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // Each file is uploaded in turn; a null URL means the upload
                                // failed, so the progress is dismissed and the loop stops before
                                // any application is sent.
                                for (int m = 0; m < file_license.size(); m++) {
                                    String url = upload_file(ossInfo, file_license.get(m).getPath(), "travel", "ss-pub");
                                    if (url == null) {
                                        dismissProgress();
                                        return;
                                    }
                                    u_url_list.add(url);
                                    // Sends the application with the URL list so far; with one
                                    // file this runs exactly once, after the single upload
                                    // succeeds.
                                    postAddtraveluser(recruitDetailsInfo.getData().getId(), u_url_list.toString());
                                    dismissProgress();

                                }
                            }
                        }).start();
                    }

                    // An STS failure only dismisses the progress; no message is shown to the user.
                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();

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
     * Shared between upload_file and its OSS callback: urlName is the object key, and image_url is
     * written by the callback and read once the wait returns.
     */
    String urlName, image_url;

    /**
     * 上传图片
     *
     * @param ossInfo
     * @param path
     * @param viewName
     */
    private String upload_file(OssInfo ossInfo, final String path, final String viewName, final String bucketName) {
        // STS credentials from the server feed OSSStsTokenCredentialProvider, so the client signs
        // requests with the temporary token rather than a stored key.
        String accessKeyId = ossInfo.getData().getAccessKeyId();
        String accessKeySecret = ossInfo.getData().getAccessKeySecret();
        String token = ossInfo.getData().getSecurityToken();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, token);

        // Client settings for this single upload: 15 s connect and socket timeouts, up to 5
        // concurrent requests and 2 retries on error.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，默认5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次

        // The endpoint passes through ApiHost.resolve before the client is built; a new client is
        // created for each upload call.
        OSS oss = new OSSClient(getApplicationContext(), ApiHost.resolve("https://oss-cn-beijing.aliyuncs.com"), credentialProvider, conf);
        // The object key is viewName, then DateUtil's date folder, then DateUtil.getDo() joined to
        // the file name taken from path; with viewName "travel" the key starts with "travel/".
        urlName = viewName + "/" + DateUtil.getDateName() + "/" + DateUtil.getDo() + DateUtil.getFileNameWithSuffix(path);
        PutObjectRequest put = new PutObjectRequest(bucketName, urlName, path);
        // Reset before the upload so a failed upload returns null rather than the previous call's
        // URL.
        image_url = null;

        // 异步上传 并等待完成后返回地址
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The bucket name picks which base URL goes before the key; "ss-pub" gets the
                // public prefix and every other bucket the private one.
                if (bucketName.equals("ss-pub")) {
                    image_url = "https://os-pub.example/" + urlName;
                } else {
                    image_url = "https://os-pri.example/" + urlName;
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }


            }
        });
        // waitUntilFinished blocks the calling thread until a callback has run, turning the async
        // put into a synchronous return, which is why the caller uses its own thread.
        task.waitUntilFinished();
        return image_url;
    }

    /**
     * 图片上传成功后 申请报名
     *
     * @param travelId
     * @param u_url_list
     */


    private void postAddtraveluser(int travelId, String u_url_list) {
        // The progress started here is dismissed on success, server failure and network error.
        showProgress();
        HashMap<String, String> map = new HashMap<>();

        map.put("travelId", "" + travelId);

        // The list's toString is flattened to a comma list: "[u1, u2]" loses its spaces and
        // brackets and becomes "u1,u2", and a single "[u1]" becomes "u1".
        map.put("travelImg", u_url_list.replaceAll(" ", "").replace("]", "").replace("[", ""));

        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/travel/addTravelUser", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(RecruitDetailsActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        showToast("报名成功");
                        // Refetching redraws the entry button as already applied; the EventBus
                        // message lets other screens listening for this tag refresh.
                        postTravelalone("" + recruitId);
                        //通知活动刷新
                        EventBus.getDefault().post(new BeanImageDelete("shuaxinyoubna", "shuaxinyoubna"));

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
     * free is sent as isPay: callers send 2 for a normal request and 1 for the paid retry from
     * showDialogLiaoTian; on success the same C2C chat start as the gender 2 path is used.
     */
    private void postBeginchat(int free, int id, String chatName) {

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", "" + id);
        map.put("isPay", "" + free);
        map.put("nickName", chatName);
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/user/beginChat", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                ReturnUtil.isOk(RecruitDetailsActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId("" + id);
                        TIMUserProfile timUserProfile = TIMFriendshipManager.getInstance().queryUserProfile("" + id);
                        if (timUserProfile != null) {
                            info.setChatName(timUserProfile.getNickName());
                        } else {
                            info.setChatName(chatName);
                        }
                        Intent intent = new Intent(App.getInstance(), ChatActivity.class);
                        intent.putExtra("chatInfo", info);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getInstance().startActivity(intent);
                    }

                    @Override
                    protected void onFailure(String msg) {

                        // Both "not vip" and "daily count used up" replies open the paid-chat
                        // dialog with type 2; the server message is toasted in every failure case.
                        if ("不是vip".equals(msg)) {
                            showDialogLiaoTian(2, id, chatName);
                        } else if ("当日次数已用尽".equals(msg)) {
                            showDialogLiaoTian(2, id, chatName);
                        }
                        showToast(msg);

                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network errors show the exception text itself as the toast.
                showToast(e.toString());
            }
        });

    }

    /**
     * 聊天按钮 用户次数已用尽 或者普通用户 通知弹框
     *
     * @param type
     * @param id
     * @param chatName
     */
    private void showDialogLiaoTian(final int type, final int id, final String chatName) {

        // Type 2 shows the used-up message and other types the not-member message; both callers in
        // this class pass 2.
        String message;

        if (type == 2) {
            message = "当日次数已用尽";
        } else {
            message = "您还不是会员";
        }


        final AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(RecruitDetailsActivity.this);

        alterDiaglog.setTitle("提示");
        alterDiaglog.setMessage(message);
        // The paid button retries beginChat with isPay 1, which is the only place that sends that
        // value.
        alterDiaglog.setPositiveButton("付费查看（120浪花币）",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postBeginchat(1, id, chatName);
                    }
                });
        // The membership button is added only for type 1, so with the shown callers the dialog
        // offers just pay and cancel.
        if (type == 1) {
            alterDiaglog.setNegativeButton("成为会员，免费查看",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MembershipCenterActivity.openActivity(RecruitDetailsActivity.this, MembershipCenterActivity.class, null);
                        }
                    });
        }

        alterDiaglog.setNeutralButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alterDiaglog.create();
                    }
                });
        alterDiaglog.show();
    }


    /**
     * Confirmation before a chat that uses one of the daily counts; confirming calls beginChat
     * with isPay 2.
     */
    private void shaowDialog(int id, String chatName) {


        AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(this);

        alterDiaglog.setTitle("提示");
        alterDiaglog.setMessage("未联系过她将消耗一次聊天次数");
        alterDiaglog.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postBeginchat(2, id, chatName);

                    }
                });
        alterDiaglog.setNeutralButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alterDiaglog.create();
                    }
                });
        alterDiaglog.show();

    }


    /**
     * popu 操作 删除 或者 举报
     */

    CircleOfFriendsPopuwindow mPopu;

    /**
     * type picks the popup's layout ("shanchu" for the author, "jubao" for others); id is the post
     * id and UserId the author's id as text.
     */
    public void showPopu(String type,final int id,final String UserId){
        mPopu = new CircleOfFriendsPopuwindow(this, type, new CircleOfFriendsPopuwindow.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Position 0 reports the post, position 1 deletes it and position 4 only closes
                // the popup; every branch dismisses the popup itself.
                if (position == 0) {
                    Log.e("onClick: ","举报" );


                    Bundle bundle = new Bundle();
                    // UserId was built from an int userId, so parseInt reads it back into the same
                    // number.
                    bundle.putInt("reportUserId", Integer.parseInt(UserId));
                    bundle.putInt("reportType", 7);
                    bundle.putInt("dataId", id);
                    UserReportingActivity.openActivity(RecruitDetailsActivity.this,UserReportingActivity.class,bundle);
                    mPopu.dismiss();
                } else if (position == 1) {
                    Log.e("onClick: ","删除" );
                    // Deletion is sent at once with no confirmation step; on success the screen
                    // closes.
                    postDeltravel(id);
                    mPopu.dismiss();
                } else if (position == 4) {
                    mPopu.dismiss();
                }
            }
        });

        mPopu.setAnimationStyle(R.style.AnimFade);
        // The dismiss listener must be set before showing so that any dismissal, from a click or
        // outside, restores the dimmed background.
        closePopu();
        //这部是 相当于android:layout_gravity属性
        mPopu.showAtLocation(imgPlaymateDetailsHeda, Gravity.BOTTOM, 0, -20);

        // Dims the window behind the popup to half opacity; closePopu's listener sets it back to
        // 1.
        ViewUtil.backgroundAlpha(RecruitDetailsActivity.this, 0.5f);
    }

    /**
     * 关闭 弹框
     */
    public void closePopu() {
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(RecruitDetailsActivity.this, 1f);
            }
        });
    }

    /**
     * 删除游伴
     *
     * @param travelId
     */
    private void postDeltravel(int travelId) {
        // On success, posts the shared "jieshuyoubna" event, shows a toast and closes this screen;
        // a server failure only shows its message.
        HashMap<String, String> map = new HashMap<>();
        map.put("travelId", "" + travelId);
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/travel/delTravel", map, new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(RecruitDetailsActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {


                        // Uses the same event tag as ending a post, so listeners refresh the same
                        // way after a delete or an end.
                        EventBus.getDefault().post(new BeanImageDelete("jieshuyoubna", "jieshuyoubna"));
                        showToast("删除成功");
                        RecruitDetailsActivity.this.finish();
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
     * 创建者可以 结束招募
     * @param travelId
     */
    private void postEndtravel(int travelId) {
        // Ends the recruitment; on success it posts the same event as a delete but refetches
        // instead of closing, so the entry button redraws in its ended state.
        HashMap<String, String> map = new HashMap<>();
        map.put("travelId", "" + travelId);
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/travel/endTravel", map, new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(RecruitDetailsActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {


                        EventBus.getDefault().post(new BeanImageDelete("jieshuyoubna", "jieshuyoubna"));
                        showToast("结束游伴招募成功");
                        postTravelalone(""+recruitId);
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

    @Override
    protected int getContentViewLayoutId() {
        // Layout whose ids back every @BindView field in this class.
        return R.layout.activity_recruit_details;
    }
}
