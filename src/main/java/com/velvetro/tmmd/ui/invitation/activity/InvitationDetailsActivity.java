/*
 * Shows one invitation loaded from the server by its id and lets the viewer like it, sign up with
 * a face photo, report it, or delete it. The publisher can also end sign-up and browse the users
 * who signed up or liked it. onReceiveRequestIntent stores inviteId and calls postInvitealone,
 * whose success fills invitationDetailsInfo, requests the sign-up list for the publisher, and then
 * runs init to bind views and listeners. Like, sign-up and end requests each call postInvitealone
 * again, so the screen is rebuilt through init. Sign-up runs as a chain: confirm dialog,
 * PictureSelector, onActivityResult, Luban compression, postUserHeader for upload credentials,
 * upload_file on a worker thread, then postAddinviteuser.
 */
package com.velvetro.tmmd.ui.invitation.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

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
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.GlideEngine;
import com.velvetro.tmmd.base.ApiHost;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.CircleOfFriendsPopuwindow;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.home.activity.UserDetailsActivity;
import com.velvetro.tmmd.ui.homePage.model.InvitationDetailsInfo;
import com.velvetro.tmmd.ui.homePage.model.InvitationUserListInfo;
import com.velvetro.tmmd.ui.invitation.fragment.InvitationImageDialogFragment;
import com.velvetro.tmmd.ui.invitation.view.InvitationDetailsItemAdapter;
import com.velvetro.tmmd.ui.invitation.view.InvitationItemRecyclerAdapter;
import com.velvetro.tmmd.ui.mycenter.activity.MembershipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;
import com.velvetro.tmmd.util.DateUtil;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.ViewUtil;
import com.velvetro.tmmd.widget.photoDialog.PhotoDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 邀约详情界面
 */
public class InvitationDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.iv_year_vip)
    ImageView mIvYearVip;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    /**
     * Filled by init with the "发布于:" prefix and the invitation's create time.
     */
    @BindView(R.id.tv_invitation_time)
    TextView tvInvitationTime;
    /**
     * Hidden in the layout until init shows it; a tap opens the delete popup for the publisher and
     * the report popup for anyone else.
     */
    @BindView(R.id.img_toolbar_right_icon)
    ImageView imgToolbarRightIcon;
    /**
     * Shown only when the invitation carries image URLs; otherwise mIvCover takes its place.
     */
    @BindView(R.id.banner)
    XBanner mBanner;
    @BindView(R.id.tv_invitation_content)
    TextView tvInvitationContent;
    @BindView(R.id.tv_invitation_address)
    TextView tvInvitationAddress;
    @BindView(R.id.tv_baoming)
    TextView tvBaoming;
    @BindView(R.id.ll_baoming)
    LinearLayout llBaoming;
    /**
     * Used as the like button even though it is a TextView. init disables it once the invitation
     * is liked, and also when the viewer is the publisher.
     */
    @BindView(R.id.ll_dianzan)
    TextView llDianzan;
    /**
     * Holds the users who signed up. Only postInviteuserlist gives it an adapter, and that runs
     * only for the publisher.
     */
    @BindView(R.id.rv_details)
    RecyclerView rvDetails;
    @BindView(R.id.tubiao)
    ImageView tubiao;
    @BindView(R.id.ll_asd)
    LinearLayout llAsd;
    @BindView(R.id.tv_jiesu_baoming)
    TextView tvJiesuBaoming;
    /**
     * End-sign-up button. init makes it visible only for the publisher and enables it only while
     * the status is not 2.
     */
    @BindView(R.id.ll_jieshu_baoming)
    LinearLayout llJieshuBaoming;
    @BindView(R.id.view)
    View view;
    /**
     * Horizontal list of users who liked the invitation, built in init for the publisher.
     */
    @BindView(R.id.rv_dianzan)
    RecyclerView rvDianzan;
    /**
     * Container shown only to the publisher, and only when the like list is non-null and
     * non-empty.
     */
    @BindView(R.id.ll_zxc)
    RelativeLayout llZxc;
    RelativeLayout rlQuanbu;
    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_travel_time)
    TextView tv_travel_time;
    @BindView(R.id.tv_destination)
    TextView tv_destination;
    /**
     * Latest parsed inviteAlone response. It is null until the first successful load, which is why
     * onViewClicked checks it before use; init reads it on every rebuild.
     */
    private InvitationDetailsInfo invitationDetailsInfo;
    /**
     * Passed to PictureSelector.forResult and matched in onActivityResult so that only picker
     * results start an upload.
     */
    private static final int REQUEST_CODE_CHOOSE = 2343;
    /**
     * Sign-up list from the last postInviteuserlist success. The item click listener indexes its
     * data by adapter position to get nicknames and photos.
     */
    private InvitationUserListInfo invitationUserListInfo;
    private InvitationItemRecyclerAdapter invitationItemRecyclerAdapter;
    private InvitationDetailsItemAdapter adapter;
    /**
     * Taken from the intent extras and reused by the like, end-sign-up and upload flows. showPopu
     * parses it with Integer.valueOf, so it must be numeric there.
     */
    private String inviteId;
    /**
     * Replaced by each picker result; onActivityResult compresses only its first item.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Written by the upload callback and returned by upload_file after the task finishes. Two
     * overlapping uploads would share this field and urlName.
     */
    String image_url;
    /**
     * Object key of the current upload. upload_file builds it before the request, and the success
     * callback reads it to form the public or private URL.
     */
    String urlName;
    /**
     * init shows this badge only when identityStatus is 1.
     */
    @BindView(R.id.man_rz)
    ImageView man_rz;
    /**
     * init shows this badge only when the publisher's type is 2.
     */
    @BindView(R.id.woman_rz)
    ImageView woman_rz;
    /**
     * init sets its background, the sex icon and the age text color from the publisher's gender.
     */
    @BindView(R.id.ll_sex_age)
    LinearLayout ll_sex_age;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.age)
    TextView age;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_invitation_details;
    }

    /**
     * Expects an extras bundle that holds an "inviteId" string. It starts the first load right
     * away, so the views fill only after the network reply.
     */
    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        Bundle bundle = intent.getExtras();
        inviteId = bundle.getString("inviteId");
        postInvitealone(bundle.getString("inviteId"));
    }

    /**
     * Applies immersive mode with dark status-bar text and sets the centered title.
     */
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setImmerseLayout();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setNavigationCenter("邀约详情");
    }

    /**
     * Opens the publisher's profile. Taps before the first successful load are ignored because
     * invitationDetailsInfo is still null.
     */
    @OnClick({R.id.cl_operation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_operation://查看个人资料
                if (invitationDetailsInfo == null) {
                    break;
                }
                //自定义事件，用于统计邀约详情数量
                JAnalyticsInterface.onEvent(this, new CountEvent("InvitationDataEvent"));
                // Compares the publisher's gender with the viewer's gender from ReturnUtil. A
                // match shows a toast instead of opening the profile.
                if (invitationDetailsInfo.getData().getGender()!= ReturnUtil.getGender(this)){
                    UserDetailsActivity.startActivity(this, "" + invitationDetailsInfo.getData().getUserId());
                }else {
                    showToast("同性之间不能查看详情哦");
                }

                break;
            default:
                break;
        }

    }

    /**
     * Binds every view and listener from invitationDetailsInfo. It runs again after each reload,
     * so most views are set in both branches of their condition, listeners are replaced, and the
     * like-list adapter is rebuilt.
     */
    @SuppressLint({"SetTextI18n", "WrongConstant"})
    private void init() {
        InvitationDetailsInfo.DataBean data = invitationDetailsInfo.getData();
        // A non-empty imgUrl string is split into a URL list by ProjectUtils. The banner loader
        // and the click handler both capture that same list, so a banner position maps straight to
        // a URL.
        if (!StringUtils.isEmpty(invitationDetailsInfo.getData().getImgUrl())) {
            mBanner.setVisibility(View.VISIBLE);
            ArrayList<String> list = ProjectUtils.slickString2Array(invitationDetailsInfo.getData().getImgUrl());
            //更新banner数据源
            mBanner.setBannerData(R.layout.item_track_detail_banner, list);
            //加载轮播图图片
            mBanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    final ImageView ivBanner = view.findViewById(R.id.iv_banner);
                    // The position passed by XBanner indexes the captured list, so entry i of the
                    // list is loaded into page i.
                    GlideLoader.loadUrlImage(mContext, ivBanner, list.get(position));
                }
            });
            //添加轮播图点击事件
            mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    // Passes the tapped index and the full URL list so PhotoDialog opens on the
                    // image that was tapped.
                    Bundle bundle = new Bundle();
                    bundle.putInt("currentPosition", position);
                    bundle.putStringArrayList("imageData", list);

                    PhotoDialog photoDialog = new PhotoDialog();
                    photoDialog.setArguments(bundle);
                    photoDialog.show(Objects.requireNonNull(getSupportFragmentManager()), "");

                }
            });
            mIvCover.setVisibility(View.GONE);
        } else {
            // With no invitation images, the cover shows the publisher's head image, the same URL
            // as the avatar below.
            mIvCover.setVisibility(View.VISIBLE);
            mBanner.setVisibility(View.GONE);
            GlideLoader.loadUrlImage(mContext, mIvCover, data.getHeadImg());
        }
        GlideLoader.loadUrlAvatarImage(mContext, mIvAvatar, data.getHeadImg());
        mTvNickname.setText(data.getNickName());
        // The two badges depend on separate fields: type 2 shows woman_rz and identityStatus 1
        // shows man_rz, so both, one, or neither can appear.
        if (data.getType() == 2) {
            woman_rz.setVisibility(View.VISIBLE);
        } else {
            woman_rz.setVisibility(View.GONE);
        }
        if (data.getIdentityStatus() == 1) {
            man_rz.setVisibility(View.VISIBLE);
        } else {
            man_rz.setVisibility(View.GONE);
        }
        // Gender 2 gets the shape_main_fense style; every other value, including unknown ones,
        // gets shape_main_zise.
        if (data.getGender() == 2) {
            ll_sex_age.setBackgroundResource(R.drawable.shape_main_fense);
            sex.setImageResource(R.mipmap.icon_user_nv_default);
            age.setTextColor(Color.parseColor("#FC688E"));
        } else {
            ll_sex_age.setBackgroundResource(R.drawable.shape_main_zise);
            sex.setImageResource(R.mipmap.ic_round_man);
            age.setTextColor(Color.parseColor("#4D79E1"));
        }
        // Type 3 hides the badge. Gender 1 shows the year icon when yearVip is 1, or else the
        // plain VIP icon when type is 1. Any other gender shows the year icon when type is 2. For
        // example, gender 1 with yearVip 0 and type 2 matches no branch and leaves the badge as
        // the layout or an earlier init set it.
        if (invitationDetailsInfo.getData().getType() == 3) {
            mIvYearVip.setVisibility(View.GONE);
        } else if (data.getGender() == 1) {
            if (data.getYearVip() == 1) {
                mIvYearVip.setVisibility(View.VISIBLE);
                mIvYearVip.setImageResource(R.mipmap.vip_year_icon);
            } else if (invitationDetailsInfo.getData().getType() == 1) {
                mIvYearVip.setVisibility(View.VISIBLE);
                mIvYearVip.setImageResource(R.mipmap.vip_icon);
            }
        } else if (invitationDetailsInfo.getData().getType() == 2) {
            mIvYearVip.setVisibility(View.VISIBLE);
            mIvYearVip.setImageResource(R.mipmap.vip_year_icon);
        }
        imgToolbarRightIcon.setVisibility(View.VISIBLE);
        imgToolbarRightIcon.setImageResource(R.mipmap.icon_ziliao_gengduo_default);
        imgToolbarRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ownership is tested by comparing the stored uid string with the publisher id
                // turned into a string; the same test is used for the publisher-only section and
                // the like guard.
                if (ReturnUtil.getUid(InvitationDetailsActivity.this).equals("" + invitationDetailsInfo.getData().getUserId())) {
                    showPopu("shanchu", Integer.valueOf(inviteId), "" + invitationDetailsInfo.getData().getUserId());
                } else {
                    showPopu("jubao", Integer.valueOf(inviteId), "" + invitationDetailsInfo.getData().getUserId());
                }
            }
        });
        tvInvitationTime.setText("发布于:" + invitationDetailsInfo.getData().getCreateTime());
        // Publisher-only section: hide the sign-up button, disable liking, and show the sign-up
        // list and the end-sign-up control.
        if (ReturnUtil.getUid(InvitationDetailsActivity.this).equals("" + invitationDetailsInfo.getData().getUserId())) {
            if (invitationDetailsInfo.getData().getLoveList() != null && invitationDetailsInfo.getData().getLoveList().size() != 0) {
                llZxc.setVisibility(View.VISIBLE);
            } else {
                llZxc.setVisibility(View.GONE);
            }
            llBaoming.setVisibility(View.GONE);
            llDianzan.setEnabled(false);
            rvDetails.setVisibility(View.VISIBLE);
            llJieshuBaoming.setVisibility(View.VISIBLE);
            rvDianzan.setEnabled(false);
            // The adapter is built only when loveList is non-null. An empty list still gets an
            // adapter, but llZxc above stays hidden.
            if (invitationDetailsInfo.getData().getLoveList() != null) {
                //初始化喜欢列表
                adapter = new InvitationDetailsItemAdapter(this, invitationDetailsInfo.getData().getLoveList());
                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
                //设置RecyclerView 布局
                linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvDianzan.setLayoutManager(linearLayoutManager1);
                rvDianzan.setItemAnimator(new DefaultItemAnimator());
                //设置Adapter
                rvDianzan.setAdapter(adapter);
                //设置item子项点击事件
                adapter.setOnItemClickListener(new InvitationDetailsItemAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, int userId) {
                        // Tapping a liker opens their profile without the same-gender check used
                        // in onViewClicked.
                        UserDetailsActivity.startActivity(mActivity, "" + userId);
                    }
                });
            }
            // Status 2 renders the disabled "已结束" state. Any other status enables the button and
            // attaches a listener that ends sign-up for inviteId.
            if (invitationDetailsInfo.getData().getStatus() == 2) {
                llJieshuBaoming.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bm_js2));
                tvJiesuBaoming.setText("已结束");
                tvJiesuBaoming.setTextColor(ContextCompat.getColor(mContext, R.color.color_777));
                llJieshuBaoming.setEnabled(false);
            } else {
                llJieshuBaoming.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bm_js1));
                tvJiesuBaoming.setText("结束报名");
                tvJiesuBaoming.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF178D));
                llJieshuBaoming.setEnabled(true);
                llJieshuBaoming.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postEndinvite(inviteId);
                    }
                });
            }

        } else {
            // Viewers who are not the publisher never see the like-list container.
            llZxc.setVisibility(View.GONE);
        }
        tvInvitationContent.setText(invitationDetailsInfo.getData().getContent());
        tvTheme.setText(invitationDetailsInfo.getData().getThemeName());
        tvTime.setText(invitationDetailsInfo.getData().getInviteTime());
        tv_destination.setText(invitationDetailsInfo.getData().getAddress());
        tv_travel_time.setText(invitationDetailsInfo.getData().getDuration());
        tvInvitationAddress.setText(invitationDetailsInfo.getData().getLabelName());
        // userFlag is compared as a string. "0" offers sign-up, "1" shows it as done and disables
        // the button, and other values leave the button untouched.
        if (invitationDetailsInfo.getData().getUserFlag().equals("0")) {
            //显示报名按钮
            llBaoming.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_tour_details_button));
            tvBaoming.setText("和TA趣玩");
        } else if (invitationDetailsInfo.getData().getUserFlag().equals("1")) {
            //显示已经报名
            llBaoming.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_zan_ok));
            tvBaoming.setText("已报名");
            llBaoming.setEnabled(false);
        }
        // loveFlag 1 locks the like button in its liked state; any other value re-enables it,
        // which matters when init runs again.
        if (invitationDetailsInfo.getData().getLoveFlag() == 1) {
            llDianzan.setText("已点赞");
            llDianzan.setEnabled(false);
            llDianzan.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_zan_ok));
        } else {
            llDianzan.setEnabled(true);
            llDianzan.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_zan));

            llDianzan.setText("点赞");
        }
        // This guard also blocks self-likes, even though the publisher branch above already
        // disabled the view.
        llDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ReturnUtil.getUid(InvitationDetailsActivity.this).equals("" + invitationDetailsInfo.getData().getUserId())) {
                    showToast("自己不能给自己点赞哦");
                } else {
                    postInviteLove(inviteId);
                }
            }
        });
        //邀约报名
        llBaoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Account type comes from ReturnUtil. Type 3 is refused with a toast, and every
                // other type gets the photo prompt.
                if (ReturnUtil.getType(InvitationDetailsActivity.this) != 3) {
                    AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(InvitationDetailsActivity.this);
                    alterDiaglog.setTitle("提示");//文字
                    alterDiaglog.setMessage("报名需要发送一张正脸照片(只有Ta能看到)");//提示消息
// 积极的按钮
                    alterDiaglog.setPositiveButton("选择照片", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the gallery limited to one image, with the camera, preview and
                            // compression turned on. Images under the 50 KB threshold are left
                            // uncompressed. The result comes back in onActivityResult under
                            // REQUEST_CODE_CHOOSE.
                            PictureSelector.create(InvitationDetailsActivity.this)
                                    .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .maxSelectNum(1)// 最大图片选择数量
                                    .previewImage(true)// 是否可预览图片
                                    .compress(true)// 是否压缩
                                    .isCamera(true)// 是否显示拍照按钮
                                    .minimumCompressSize(50)// 小于50kb的图片不压缩
                                    .forResult(REQUEST_CODE_CHOOSE);//结果回调onActivityResult code

                        }
                    });
// 消极的按钮

                    alterDiaglog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alterDiaglog.create();
                        }
                    });
                    alterDiaglog.show();
                } else {
                    showToast("普通用户不能报名邀约");
                }
            }
        });
    }

    /**
     * Loads one invitation and rebuilds the screen from it. Like, sign-up and end-sign-up all call
     * it again after success so the new flags show. Failures shown by ReturnUtil end in a toast;
     * transport errors only hide the progress indicator.
     */
    private void postInvitealone(String inviteId) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("inviteId", inviteId + "");
        OkGoBase.postHeadNetInfo(InvitationDetailsActivity.this, "https://203.0.113.10:81/app/invite/inviteAlone", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(InvitationDetailsActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        Gson gson = new Gson();
                        // Parses the data that ReturnUtil passed through into the field every view
                        // reads; init must not run before this assignment.
                        invitationDetailsInfo = gson.fromJson(data, InvitationDetailsInfo.class);
                        Log.e("InvitealoneonSuccess: ", data);
                        // Only the publisher needs the sign-up list. That request is asynchronous,
                        // so init below runs first and rvDetails is filled when the list arrives.
                        if (ReturnUtil.getUid(InvitationDetailsActivity.this).equals("" + invitationDetailsInfo.getData().getUserId())) {
                            postInviteuserlist(inviteId);
                        }
                        init();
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
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    /**
     * 获取邀约报名列表
     *
     * @param inviteId
     */
    private void postInviteuserlist(String inviteId) {
        // Requests only the first page, with 20 users per page. The response replaces the adapter
        // on rvDetails, and the click listener routes each row action by a type code from the
        // adapter.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("inviteId", inviteId + "");
        map.put("pageNum", "1");
        map.put("pageSize", "20");
        OkGoBase.postHeadNetInfo(InvitationDetailsActivity.this, "https://203.0.113.10:81/app/invite/inviteUserList", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(InvitationDetailsActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        Gson gson = new Gson();
                        invitationUserListInfo = gson.fromJson(data, InvitationUserListInfo.class);
                        // A new adapter is made on each success, so a later reload fully replaces
                        // the earlier list.
                        invitationItemRecyclerAdapter = new InvitationItemRecyclerAdapter(InvitationDetailsActivity.this, invitationUserListInfo.getData());
                        rvDetails.setLayoutManager(new LinearLayoutManager(InvitationDetailsActivity.this));
                        rvDetails.setItemAnimator(new DefaultItemAnimator());
                        rvDetails.setAdapter(invitationItemRecyclerAdapter);
                        invitationItemRecyclerAdapter.setOnItemClickListener(new InvitationItemRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view, int type, int gender, int userId) {
                                // Code 290 opens a profile, applying the same rule as
                                // onViewClicked: a viewer of the same gender gets a toast instead.
                                if (type == 290) {//查看个人信息
                                    if (gender != ReturnUtil.getGender(InvitationDetailsActivity.this)) {
                                        UserDetailsActivity.startActivity(mActivity, "" + userId);
                                    } else {
                                        showToast("同性之间不能查看详情哦");
                                    }
                                } else if (type == 291) {//举报
                                    // Reports the signed-up user with reportType 4, while the
                                    // popup's report of the invitation itself uses reportType 3
                                    // plus dataId.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("reportUserId", userId);
                                    bundle.putInt("reportType", 4);
                                    UserReportingActivity.openActivity(InvitationDetailsActivity.this, UserReportingActivity.class, bundle);
                                } else if (type == 292) {//聊天
                                    // Chat routing: a viewer of gender 2 opens the chat directly
                                    // without calling beginChat. Otherwise account type 3 calls
                                    // beginChat at once, type 1 confirms first through
                                    // shaowDialog, and other types do nothing.
                                    if (ReturnUtil.getGender(InvitationDetailsActivity.this) == 2) {
                                        ChatInfo chatInfo = new ChatInfo();
                                        chatInfo.setType(TIMConversationType.C2C);
                                        chatInfo.setId(userId + "");
                                        // The IM SDK profile lookup can return null; the nickname
                                        // from the sign-up list is then used as the chat title.
                                        TIMUserProfile timUserProfile = TIMFriendshipManager.getInstance().queryUserProfile(userId + "");
                                        if (timUserProfile != null) {
                                            chatInfo.setChatName(timUserProfile.getNickName());
                                        } else {
                                            chatInfo.setChatName(invitationUserListInfo.getData().get(position).getNickName());
                                        }
                                        // The activity is started from the application context,
                                        // which Android allows only with FLAG_ACTIVITY_NEW_TASK.
                                        Intent intent = new Intent(App.getInstance(), ChatActivity.class);
                                        intent.putExtra("chatInfo", chatInfo);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        App.getInstance().startActivity(intent);
                                    } else {
                                        if (ReturnUtil.getType(InvitationDetailsActivity.this) == 3) {
                                            postBeginchat(2, userId, invitationUserListInfo.getData().get(position).getNickName());
                                        } else if (ReturnUtil.getType(InvitationDetailsActivity.this) == 1) {
                                            shaowDialog(userId, invitationUserListInfo.getData().get(position).getNickName());
                                        }
                                    }

                                } else if (type == 307) {//查看报名照片
                                    ArrayList<String> images = new ArrayList<>();
                                    // Only the first comma-separated photo is shown; for example
                                    // "u1,u2" shows u1. This matches the comma-joined format that
                                    // postAddinviteuser sends.
                                    images.add(invitationUserListInfo.getData().get(position).getInviteImg().split(",")[0]);
                                    InvitationImageDialogFragment dialog = InvitationImageDialogFragment.
                                            newInstance(0, images);
                                    dialog.show(getSupportFragmentManager(), "");
                                }
                            }
                        });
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
                super.onError(call, response, e);
                dismissProgress();
            }
        });

    }

    /**
     * Confirms before calling beginChat with isPay 2; the message warns that messaging someone not
     * contacted before uses one chat attempt.
     */
    private void shaowDialog(int id, String nickname) {
        AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(InvitationDetailsActivity.this);
        alterDiaglog.setTitle("提示");//文字
        alterDiaglog.setMessage("未联系过她将消耗一次聊天次数");//提示消息
// 积极的按钮
        alterDiaglog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                postBeginchat(2, id, nickname);
            }
        });
// 消极的按钮
        alterDiaglog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alterDiaglog.create();
            }
        });
        alterDiaglog.show();//显示弹出框
    }

    /**
     * 注册聊天
     */
    private void postBeginchat(int isPay, int id, String nickname) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", id + "");
        map.put("isPay", isPay + "");
        map.put("nickName", nickname);
        OkGoBase.postHeadNetInfo(InvitationDetailsActivity.this, "https://203.0.113.10:81/app/user/beginChat", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(InvitationDetailsActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(id + "");
                        TIMUserProfile timUserProfile = TIMFriendshipManager.getInstance().queryUserProfile(id + "");
                        if (timUserProfile != null) {
                            chatInfo.setChatName(timUserProfile.getNickName());
                        } else {
                            chatInfo.setChatName(nickname);
                        }
                        Intent intent = new Intent(App.getInstance(), ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getInstance().startActivity(intent);

                    }

                    @Override
                    protected void onFailure(String message) {
                        // The exact server texts "不是vip" and "当日次数已用尽" open the paid-retry dialog.
                        // The toast below shows every failure message, including those two.
                        if ("不是vip".equals(message)) {
                            //还不是会员
                            showDialogLiaoTian(2, id, nickname);
                        } else if ("当日次数已用尽".equals(message)) {
                            //聊天次数已用尽
                            showDialogLiaoTian(2, id, nickname);
                        }
                        showToast(message);

                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Transport errors show the exception's text as the toast.
                showToast(e.toString());
            }
        });
    }

    /**
     * Type 2 shows the "当日次数已用尽" message, and any other type shows "您还不是会员". Only type 1 adds the
     * membership button. The positive button always retries beginChat with isPay 1.
     */
    private void showDialogLiaoTian(int type, int id, String nickname) {
        String content = null;
        if (type == 2) {
            content = "当日次数已用尽";
        } else {
            content = "您还不是会员";
        }
        AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(InvitationDetailsActivity.this);
        alterDiaglog.setTitle("提示");//文字
        alterDiaglog.setMessage(content);//提示消息
// 积极的按钮
        alterDiaglog.setPositiveButton("付费查看（120浪花币）", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                postBeginchat(1, id, nickname);
            }
        });
        if (type == 1) {
            alterDiaglog.setNegativeButton("成为会员，免费查看", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MembershipCenterActivity.openActivity(InvitationDetailsActivity.this, MembershipCenterActivity.class, null);
                }
            });
        }
        // 消极的按钮
        alterDiaglog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alterDiaglog.create();
            }
        });
        alterDiaglog.show();//显示弹出框
    }

    
    /**
     * Likes the invitation without a progress indicator. On success it reloads, and init then
     * redraws the button in its liked state once loveFlag is 1.
     */
    private void postInviteLove(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("inviteId", id);
        OkGoBase.postHeadNetInfo(InvitationDetailsActivity.this, "https://203.0.113.10:81/app/invite/love", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(InvitationDetailsActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        showToast("点赞成功");
                        postInvitealone(id);
                    }

                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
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

    private void postAddinviteuser(String id, String inviteImgs) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("inviteId", id);
        // Turns a List.toString() result into a comma-joined string by removing spaces and
        // brackets. For example "[u1, u2]" becomes "u1,u2". Spaces inside a URL are removed as
        // well.
        map.put("inviteImg", inviteImgs.replaceAll(" ", "").replace("]", "").replace("[", ""));

        OkGoBase.postHeadNetInfo(InvitationDetailsActivity.this, "https://203.0.113.10:81/app/invite/addInviteUser", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(InvitationDetailsActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // A successful sign-up reloads the invitation, so userFlag becomes "1" and
                        // init disables the button.
                        dismissProgress();
                        showToast("报名成功");
                        postInvitealone(id);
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
                super.onError(call, response, e);
                dismissProgress();
                showToast(e.toString());
            }
        });
    }

    /**
     * 获取ossToken并上传报名照片
     */
    private void postUserHeader(String filelocalPath) {
        showProgress();
        List<File> fileLicense = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < 1; i++) {
            fileLicense.add(new File(filelocalPath));
        }
        OkGoBase.postNetInfo(InvitationDetailsActivity.this, "https://203.0.113.10:81/app/common/stsByOss", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(InvitationDetailsActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // Upload credentials come from the stsByOss response. upload_file reads
                        // the key id, secret and security token from it.
                        OssInfo ossInfo = ReturnUtil.gsonFromJson(data, OssInfo.class);
                        List<String> urlList = new ArrayList<>();

                        // upload_file blocks until the upload finishes, so it runs on a new worker
                        // thread instead of the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < fileLicense.size(); i++) {
                                    String url = upload_file(ossInfo, fileLicense.get(i).getPath(), "sign", "ss-pub");
                                    // A null URL means the upload failed, so the chain stops here
                                    // with no toast and no sign-up request.
                                    if (url == null) {
                                        dismissProgress();
                                        return;
                                    }
                                    urlList.add(url);
                                    // Sends the sign-up with every URL gathered so far, and does
                                    // so after each file inside the loop. With one file, this
                                    // happens once.
                                    postAddinviteuser(inviteId, urlList.toString());
                                    dismissProgress();
                                }
                            }
                        }).start();
                    }

                    @Override
                    protected void onFailure(String message) {
                        // A credential failure only hides the progress indicator, with no message
                        // to the user.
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
     * Uploads one file with the given credentials and returns its URL, or null if it failed. It
     * builds a new OSS client per call, with 15-second timeouts, at most 5 concurrent requests and
     * 2 retries. The key is str, then a date folder, then a DateUtil prefix joined to the file
     * name with its suffix.
     */
    private String upload_file(OssInfo bean, String imagePath, String str, String bucketName) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(bean.getData().getAccessKeyId(), bean.getData().getAccessKeySecret(), bean.getData().getSecurityToken());

         /*
        OSS Android SDK配置自定义参数
         */
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        // The endpoint passes through ApiHost.resolve before it reaches the client.
        OSS oss = new OSSClient(getApplicationContext(), ApiHost.resolve("https://oss-cn-beijing.aliyuncs.com"), credentialProvider, conf);
        urlName = str + "/" + DateUtil.getDateName() + "/" + DateUtil.getDo() + DateUtil.getFileNameWithSuffix(imagePath);
        PutObjectRequest put = new PutObjectRequest(bucketName, urlName, imagePath);
        // Cleared before each upload so a failed upload returns null instead of an earlier URL.
        image_url = null;
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                // The "ss-pub" bucket maps to the public URL prefix; any other bucket name maps to
                // the private prefix.
                if (bucketName.equals("ss-pub")) {
                    image_url = "https://os-pub.example/" + urlName;
                } else {
                    image_url = "https://os-pri.example/" + urlName;
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Request exception
                if (clientException != null) {
                    // Local exception, such as a network exception
                    Log.e("onFailure: ", "???");
                    // Only local client errors are logged. Service errors leave image_url null
                    // without a log entry.
                    clientException.printStackTrace();
                }

            }
        });
        // Blocks the calling thread until the upload task completes, so this method must not run
        // on the main thread.
        task.waitUntilFinished(); // 阻塞到任务完成
        return image_url;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful picker results for this screen's request code; cancelled picks
        // do nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            selectList = PictureSelector.obtainMultipleResult(data);

            for (LocalMedia media : selectList) {
                // Only compressed items start an upload, so an item that was not compressed ends
                // the flow here.
                if (media.isCompressed()) {

                    // Luban compresses the picker's compressed copy once more. It reads item 0,
                    // which is the only item because the picker allows one selection.
                    Luban.with(this)
                            .load(selectList.get(0).getCompressPath())                                   // 传入要压缩的图片
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    // 压缩开始前调用
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件

                                    postUserHeader(file.getAbsolutePath());

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 当压缩过程出现问题时调用
                                    postUserHeader(selectList.get(0).getCompressPath());

                                }
                            }).launch();    //启动压缩

                    Log.i("图片-----》》", media.getCompressPath());

                }
            }

        }

    }

    /*
   显示更多操作（举报/删除）的popupwindow
    */
    CircleOfFriendsPopuwindow mPopu;

    /**
     * Builds a new popup on each call. Position 0 reports, 1 deletes, and 4 closes; other
     * positions do nothing. closePopu must run after mPopu is assigned because it attaches its
     * listener to that instance.
     */
    public void showPopu(String type, int id, String UserId) {
        mPopu = new CircleOfFriendsPopuwindow(this, type, new CircleOfFriendsPopuwindow.OnClickListener() {

            @Override
            public void onClick(View v, int position) {
                if (position == 0) {
                    Log.e("onClick: ", "举报");
                    Bundle bundle1 = new Bundle();
                    // UserId comes from a numeric id turned into a string, so parseInt gets
                    // digits.
                    bundle1.putInt("reportUserId", Integer.parseInt(UserId));
                    bundle1.putInt("reportType", 3);
                    bundle1.putInt("dataId", id);
                    //跳转到举报界面
                    UserReportingActivity.openActivity(InvitationDetailsActivity.this, UserReportingActivity.class, bundle1);
                    mPopu.dismiss();
                } else if (position == 1) {
                    Log.e("onClick: ", "删除");
                    //删除邀约
                    postDelinvite(id);
                    mPopu.dismiss();
                } else if (position == 4) {
                    //取消按钮
                    mPopu.dismiss();
                }

            }
        });
        mPopu.setAnimationStyle(R.style.AnimFade);
        closePopu();
        // The popup is anchored to the bottom of the window; the background is then dimmed to half
        // opacity, and the dismiss listener restores it.
        mPopu.showAtLocation(tvInvitationContent, Gravity.BOTTOM, 0, -20);
        ViewUtil.backgroundAlpha(InvitationDetailsActivity.this, 0.5f);
    }

    /*
   关闭时恢复背景透明度
    */
    public void closePopu() {
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(InvitationDetailsActivity.this, 1f);
            }
        });
    }

    /**
     * Deletes the invitation. On success it posts a BeanImageDelete event for subscribers and
     * finishes this screen, so no reload follows.
     */
    private void postDelinvite(int id) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("inviteId", id + "");
        OkGoBase.postHeadNetInfo(InvitationDetailsActivity.this, "https://203.0.113.10:81/app/invite/delInvite", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(InvitationDetailsActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        EventBus.getDefault().post(new BeanImageDelete("jieshu", "jieshu"));
                        dismissProgress();
                        showToast("删除成功");
                        finish();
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
                super.onError(call, response, e);
                dismissProgress();
                showToast(e.toString());
            }
        });
    }

    /**
     * 结束邀约
     *
     * @param id
     */
    private void postEndinvite(String id) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("inviteId", id);
        OkGoBase.postHeadNetInfo(InvitationDetailsActivity.this, "https://203.0.113.10:81/app/invite/endInvite", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(InvitationDetailsActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        EventBus.getDefault().post(new BeanImageDelete("jieshu", "jieshua"));
                        dismissProgress();
                        postInvitealone(id);
                        showToast("结束邀约成功");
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
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

}
