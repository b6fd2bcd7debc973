/*
 * Shows another user's profile. It reads the target id from the launch intent, loads the profile
 * into mUserDataExhibitionInfo, draws the collapsing header in init() and posts the same data as a
 * sticky EventBus event for the pager pages. Header taps branch on the viewer's cached gender and
 * type and on profile flags. They can follow, rate, copy a phone number, ask for contact details
 * or open a chat, often through one of several popups. Paid paths load the wallet into mWalletInfo
 * before calling beginChat or applyContact. Rating or applying with a picture runs through
 * permission, picker, compression, a blocking object-storage upload on a worker thread, and then
 * the server post.
 */
package com.velvetro.tmmd.ui.home.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.GlideEngine;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.MyPopuwindow;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.home.adapter.UserDetailsTabAdapter;
import com.velvetro.tmmd.ui.home.fragment.UserDetailsFragment;
import com.velvetro.tmmd.ui.homePage.model.UserDataExhibitionInfo;
import com.velvetro.tmmd.ui.homePage.model.UserInfo;
import com.velvetro.tmmd.ui.homePage.view.UserDataAlbumAdapter;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.invitation.fragment.InvitationImageDialogFragment;
import com.velvetro.tmmd.ui.invitation.model.PingJiaInfo;
import com.velvetro.tmmd.ui.mycenter.activity.MembershipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WalletActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.ui.mycenter.model.WalletInfo;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.ViewUtil;
import com.velvetro.tmmd.widget.popup.EasyPopup;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarCommon;
import per.goweii.actionbarex.common.OnActionBarChildClickListener;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @Describe 用户详情
 */

public class UserDetailsActivity extends BaseActivity {

    @BindView(R.id.textView3)
    TextView city_num;
    /**
     * image_url is written by the upload callback in upload_file and read right after the blocking
     * wait, so two uploads must not overlap; upload_file declares its own local urlName, so this
     * field is not set there.
     */
    String image_url,urlName;
    @BindView(R.id.bar_bg)
    View bar_bg;
    @BindView(R.id.rz_img)
    ImageView rz_img;
    @BindView(R.id.iv_avatar)
    AppCompatImageView mIvAvatar;

    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.iv_vip)
    AppCompatImageView mIvVip;
    @BindView(R.id.tv_verify_state)
    TextView mTvVerifyState;
    @BindView(R.id.tv_nickname)
    AppCompatTextView mTvNickname;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.ll_sex_age)
    LinearLayout ll_sex_age;
    @BindView(R.id.tv_distance)
    AppCompatTextView mTvDistance;
    @BindView(R.id.tv_job)
    AppCompatTextView mTvJob;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.titleBar)
    ActionBarCommon mTitleBar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.mCoolapsingToolbar)
     CollapsingToolbarLayout mCoolapsingToolbar;

    @BindView(R.id.tv_attention)
    TextView tv_attention;

    private EasyPopup mEasyPopup;
    /**
     * Target user id from the "arg_tag" extra, empty until onReceiveRequestIntent runs; it is sent
     * as id, userId or albumId owner in the requests here and must parse as an int for the report
     * screen.
     */
    public String id = "";
    MyPopuwindow mPopu;
    /**
     * Built once in onCreateViewAfter; the phone branch of onViewClicked checks that its first
     * page is a UserDetailsFragment before doing anything.
     */
    UserDetailsTabAdapter adapter;
    /**
     * Last profile response, null until postUserinfo succeeds and replaced by postUserinfo and
     * postUserinfos; the click handlers and popups read its data, so they expect a profile to have
     * loaded.
     */
    UserDataExhibitionInfo mUserDataExhibitionInfo;
    /**
     * Filled by postCoinLists at start-up and by postCoinlist on demand; setOnPopupViewClickYeMain
     * reads its coin count to show the balance.
     */
    WalletInfo mWalletInfo;
    UserInfo userInfo;
    UserDataAlbumAdapter userDataAlbumAdapter;

    /**
     * Stores the id under "arg_tag", the same key onReceiveRequestIntent reads back; the context
     * only builds the intent, while ActivityUtils performs the launch.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, UserDetailsActivity.class);
        intent.putExtra("arg_tag", id);
        ActivityUtils.startActivity(intent);

    }

    @Override
    protected void initImmersionBar() {
        // reset() clears earlier bar settings, and titleBar(mTitleBar) lets ImmersionBar pad the
        // bound title bar for the status bar, which matters because both base-class bars are
        // turned off below.
        super.initImmersionBar();
        ImmersionBar.with(this)
                .reset()
                .titleBar(mTitleBar)
                .init();
    }

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        // With a missing or empty extra no profile request is sent, the header keeps its layout
        // defaults, and the handlers that read the profile have nothing loaded.
        id = intent.getStringExtra("arg_tag");
        if (!StringUtils.isEmpty(id)) {
            postUserinfo();
        }

    }

    @Override
    protected boolean isRegisterEventBus() {
        // Has to stay true for toPhotoSnap, an @Subscribe method that EventBus only calls on a
        // registered subscriber.
        return true;
    }

    @Override
    protected boolean isTitleBarEnable() {
        // The base title bar and toolbar are disabled; the title text, back icon and right icon
        // used by this screen all belong to the mTitleBar view in this layout.
        return false;
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_user_details_new;
    }

    /**
     * Sets up the tabs and pager, the report icon, and the fade tied to the collapsing header,
     * then starts the login-info and wallet fetch chain.
     */
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // Tab titles come from array_details_tag, and each page is built with id as it stands when
        // this runs.
        adapter = new UserDetailsTabAdapter(getSupportFragmentManager(), id, getResources().getStringArray(R.array.array_details_tag));
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        // The right icon opens the MyPopuwindow menu through showPopu with page 0, whose first
        // entry leads to the report screen.
        mTitleBar.setOnRightIconClickListener( new OnActionBarChildClickListener() {
            @Override
            public void onClick(View view) {
           showPopu(0,id);
            }
        });

        // Fade distance in pixels: screen width minus 40dp. On a 1080px-wide screen at density 3,
        // dp2px(40) is 120, so jili is 960.
        Float jili = getWindWight()[0]-ConvertUtils.dp2px(40)+0F;
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows negative while collapsing, so
                // dividing by -jili gives a rising alpha; with jili 960 and offset -480 the bar
                // background and title are both at 0.5.
                bar_bg.setAlpha(verticalOffset/-jili);
                mTitleBar.getTitleTextView().setAlpha(verticalOffset/-jili);
                // The back icon swaps from btn_back_white to ic_back once the ratio passes 0.5,
                // e.g. at offset -481 with jili 960; exactly 0.5 still shows the white one.
                if (verticalOffset/-jili>0.5){
                    mTitleBar.getLeftIconView().setImageResource(R.mipmap.ic_back);
                }else {
                    mTitleBar.getLeftIconView().setImageResource(R.mipmap.btn_back_white);
                }
                // The white content scrim is applied only when the bar is fully collapsed,
                // |offset| >= getTotalScrollRange(); fully expanded and any partial offset clear
                // it.
                if (verticalOffset == 0) {
                    mCoolapsingToolbar.setContentScrim(null);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    mCoolapsingToolbar.setContentScrimResource(R.color.white);

                } else {
                    mCoolapsingToolbar.setContentScrim(null);

                }
            }
        });

        // Only the login-info request starts here; the wallet request is chained from its success,
        // so mWalletInfo stays null if login info fails.
        getLoginInfo();
    }
    /**
     * Returns {width, height} of the default display in pixels from Display.getSize; only index 0,
     * the width, feeds the fade distance.
     */
    private int[] getWindWight() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int x = size.x;
        int y = size.y;
        Log.i(TAG, "x = " + x + ",y = " + y);
        return new int[]{x, y};
    }

    /**
     * ButterKnife wires these five views to this one method; the follow and phone branches read
     * mUserDataExhibitionInfo directly, so a profile has to have loaded first.
     */
    @OnClick({R.id.tv_attention, R.id.rl_estimate, R.id.rl_phone, R.id.rl_contact, R.id.tv_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_attention:
                // A follow is sent only when the profile's gender value differs from the viewer's
                // cached one; equal values just show a toast and log nothing.
                if (mUserDataExhibitionInfo.getData().getGender() != ReturnUtil.getGender(this)) {
                    JAnalyticsInterface.onEvent(this, new CountEvent("dataFollowEvent"));
                    postFollow(id);
                } else {
                    showToast("同性之间不能关注哦");
                }

                break;
            case R.id.rl_estimate:
                // The rating summary is fetched first; the rating popup opens only after that
                // request succeeds, anchored to the tapped row.
                postShowevaluate(id, view);
                break;
            case R.id.rl_phone:
                // Phone action needs the first pager page to be a UserDetailsFragment and the
                // profile's phoneFlag to be anything but 2; otherwise the tap does nothing.
                if (adapter != null && adapter.getItem(0) != null && adapter.getItem(0) instanceof UserDetailsFragment && mUserDataExhibitionInfo.getData().getPhoneFlag()!=2) {
                    // Viewer gender value 2: contactHid 2 copies the phone straight to the
                    // clipboard, viewer type 3 only gets a toast, and any other viewer type gets
                    // the social-account popup with the "nv" wording.
                    if (ReturnUtil.getGender(mContext) == 2) {
                        if (mUserDataExhibitionInfo.getData().getContactHid() == 2) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(mUserDataExhibitionInfo.getData().getPhone());
                            showToast("复制成功");
                        } else {
                            if (ReturnUtil.getType(mContext) == 3) {
                                showToast("您还未认证，请先去认证哦");
                            } else {
                                openTab1PopupWindow(view, "手机号", "nv");
                            }
                        }
                    } else {
                        // Other viewers with contactHid 2: an empty phone leads into the unlock
                        // ladder below, a non-empty one is copied to the clipboard.
                        if (mUserDataExhibitionInfo.getData().getContactHid() == 2) {
                            if (TextUtils.isEmpty(mUserDataExhibitionInfo.getData().getPhone())) {
                                // Unlock ladder: viewer type 3 gets the paid popup with the
                                // membership button (typeid 2); a profile with yearVip 1 applies
                                // for contact at once; a non-zero overChat offers a free chance
                                // whose confirm calls applyContact (typeid 1); zero chances fall
                                // back to the paid popup without the membership button.
                                if (ReturnUtil.getType(mContext) == 3) {
                                    openPopupWindowfufei(view, 2);
                                } else {
                                    if (mUserDataExhibitionInfo.getData().getYearVip() == 1) {
                                        postApplycontact(null);
                                    } else {
                                        if (mUserDataExhibitionInfo.getData().getOverChat() != 0) {
                                            ((UserDetailsActivity) mActivity).openPopupWindowZiLiao(view, mUserDataExhibitionInfo.getData().getNickName(), mUserDataExhibitionInfo.getData().getOverChat(), 1);
                                        } else {
                                            openPopupWindowfufei(view, 1);
                                        }

                                    }
                                }
                            } else {
                                ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(mUserDataExhibitionInfo.getData().getPhone());
                                showToast("复制成功");
                            }

                        } else {
                            // Without contactHid 2, maleHid 1 opens the social-account popup with
                            // the "nan" wording; any other value repeats the same unlock ladder as
                            // the empty-phone case.
                            if (mUserDataExhibitionInfo.getData().getMaleHid() == 1) {
                                openTab1PopupWindow(view, "手机号", "nan");
                            } else {
                                if (ReturnUtil.getType(mActivity) == 3) {
                                    openPopupWindowfufei(view, 2);
                                } else {
                                    if (mUserDataExhibitionInfo.getData().getYearVip() == 1) {
                                        postApplycontact(null);
                                    } else {
                                        if (mUserDataExhibitionInfo.getData().getOverChat() != 0) {
                                            ((UserDetailsActivity) mActivity).openPopupWindowZiLiao(view, mUserDataExhibitionInfo.getData().getNickName(), mUserDataExhibitionInfo.getData().getOverChat(), 1);
                                        } else {
                                            openPopupWindowfufei(view, 1);
                                        }

                                    }
                                }
                            }
                        }
                    }



                }
                break;
            case R.id.rl_contact:
                // The contact row and the chat button both go through the same gating in gotoChat.
                gotoChat();
                break;
            case R.id.tv_chat:
                gotoChat();
                break;
        }
    }
    /**
     * Fetches the viewer's login info into userInfo and, only on success, chains postCoinLists; a
     * failed status shows its message and a network error adds nothing beyond the base callback.
     */
    private void getLoginInfo() {
        OkGoBase.postHeadNetInfo(mContext, "https://203.0.113.10:81/app/user/loginInfo", null, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                ReturnUtil.isOk(UserDetailsActivity.this, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        userInfo = GsonUtils.fromJson(s, UserInfo.class);
                        postCoinLists();
                    }

                    @Override
                    protected void onFailure(String s) {
                        showToast(s);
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
     * Caches the coin balance in mWalletInfo without any UI, so the zhifu popup's unlock button
     * can open the balance popup without a second request; sends type "1" like postCoinlist.
     */
    private void postCoinLists() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        OkGoBase.postHeadNetInfo(mContext, "https://203.0.113.10:81/app/order/coinList", map, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                ReturnUtil.isOk(UserDetailsActivity.this, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        mWalletInfo = GsonUtils.fromJson(s, WalletInfo.class);
                    }

                    @Override
                    protected void onFailure(String s) {
                        showToast(s);
                    }
                });
            }
        });
    }
    /**
     * The progress dialog is shown only while the activity is not finishing; it is dismissed on
     * success, on a failed status and on a network error.
     */
    public void postUserinfo() {
        if (!isFinishing()) {
            showProgress();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Log.e(TAG, "postUserinfo: "+id);
        OkGoBase.postHeadNetInfo(mContext, "https://203.0.113.10:81/app/user/userInfo", map, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                ReturnUtil.isOk(UserDetailsActivity.this, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        Log.e("onSuccess: ",s);
                        dismissProgress();
                        // Replaces the cached profile and posts it sticky, so subscribers that
                        // register later, such as pager fragments created afterwards, still
                        // receive the latest copy.
                        mUserDataExhibitionInfo=GsonUtils.fromJson(s, UserDataExhibitionInfo.class);
                        EventBus.getDefault().postSticky(mUserDataExhibitionInfo);
                        LogUtils.e(TAG,"result:"+s);
                        // init already draws the header here. The nested checks only decide
                        // whether the viewing-limit popup appears, which needs viewer type 3,
                        // viewer gender value 1, lookFlag 2 and overInfo at most 2. Every other
                        // path calls init a second time; e.g. a viewer type of 1 falls straight to
                        // the last else.
                        init();
                        if (ReturnUtil.getType(UserDetailsActivity.this) == 3) {
                            if (ReturnUtil.getGender(UserDetailsActivity.this) == 1) {
                                if (mUserDataExhibitionInfo.getData().getLookFlag() == 2) {
                                    if (mUserDataExhibitionInfo.getData().getOverInfo() <= 2) {
                                        // Skips showing a window if the activity began closing
                                        // while the response was in flight.
                                        if (!isFinishing())
                                            openPopupWindowputong(getContentView());
                                    } else {
                                        init();
                                    }
                                } else {
                                    init();
                                }
                            } else {
                                init();
                            }
                        } else {
                            init();
                        }
                    }

                    @Override
                    protected void onFailure(String s) {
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
     * Writes the header views from the cached profile and does nothing when data is null; it only
     * overwrites view state, so repeated calls just redraw, and each call replaces the avatar
     * click listener.
     */
    private void init() {
        final UserDataExhibitionInfo.DataBean bean = mUserDataExhibitionInfo.getData();
        if (bean != null) {
            // Concatenating "" turns the int into a string; passing a raw int to setText would be
            // treated as a string resource id.
            city_num.setText(bean.getCityNum()+"");
            mTitleBar.getTitleTextView().setText(bean.getNickName());
            GlideLoader.loadUrlImage(mContext, mIvAvatar, bean.getHeadImg());
            // Tapping the avatar opens the image viewer dialog with a one-item list holding the
            // head image, starting at index 0.
            mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(bean.getHeadImg());
                    InvitationImageDialogFragment.newInstance(0,list).show(getSupportFragmentManager(),"");
                }
            });
            mTvNickname.setText(bean.getNickName());
            age.setText(mUserDataExhibitionInfo.getData().getAge()+"");
            // Gender value 2 selects the fense background and nv icon; every other value selects
            // the zise background and man icon, each with its own age text colour.
            if (mUserDataExhibitionInfo.getData().getGender() == 2){
                ll_sex_age.setBackgroundResource(R.drawable.shape_main_fense);
                sex.setImageResource(R.mipmap.icon_user_nv_default);
                age.setTextColor(Color.parseColor("#FC688E"));
            }else {
                ll_sex_age.setBackgroundResource(R.drawable.shape_main_zise);
                sex.setImageResource(R.mipmap.ic_round_man);
                age.setTextColor(Color.parseColor("#4D79E1"));
            }
            // The VIP badge appears only for gender value 1, and yearVip 1 takes precedence over
            // type 1; e.g. yearVip 0 with type 1 shows vip_icon, while both 0 hide the badge.
            if (mUserDataExhibitionInfo.getData().getGender()==1) {
                if (mUserDataExhibitionInfo.getData().getYearVip() == 1) {
                    mIvVip.setVisibility(View.VISIBLE);
                    mIvVip.setImageResource(R.mipmap.vip_year_icon);
                } else if (mUserDataExhibitionInfo.getData().getType() == 1) {
                    mIvVip.setVisibility(View.VISIBLE);
                    mIvVip.setImageResource(R.mipmap.vip_icon);
                } else {
                    mIvVip.setVisibility(View.GONE);
                }
            }else {
                mIvVip.setVisibility(View.GONE);
            }

            mTvDistance.setText(bean.getDistance());
            // Builds "city | heightCM | vocation"; e.g. city X, height 175 and vocation Y give "X
            // | 175CM | Y".
            mTvJob.setText(bean.getCityName()+" | "+bean.getHeight()+"CM | "+bean.getVocation());
            // Verification comes from identityStatus == 1 for gender value 1, and from type == 2
            // for any other gender value.
            if (mUserDataExhibitionInfo.getData().getGender()==1){
                if (mUserDataExhibitionInfo.getData().getIdentityStatus()==1){
                    rz_img.setImageResource(R.mipmap.man_rz);
                    mTvVerifyState.setText("该用户已通过身份认证");
                }else{
                    rz_img.setImageResource(R.mipmap.man_rz1);
                    mTvVerifyState.setText("该用户未通过身份认证");
                }
            }else{
                if (mUserDataExhibitionInfo.getData().getType()==2){
                    rz_img .setImageResource(R.mipmap.woman_rz);
                    mTvVerifyState.setText("该用户已通过身份认证");
                }else{
                    rz_img.setImageResource(R.mipmap.woman_rz1);
                    mTvVerifyState.setText("该用户未通过身份认证");
                }
            }
            // followFlag 1 shows the followed label and any other value the follow label;
            // postFollow later flips this flag locally.
            if (mUserDataExhibitionInfo.getData().getFollowFlag() == 1) {
                tv_attention.setText("已关注");
            } else {
                tv_attention.setText("关注");
            }
        }
    }
    /**
     * Builds an EasyPopup on the popup_tuichutishi layout; its quxiao view only shows a toast, and
     * its shiyong view logs privateChatVipEvent and opens the membership centre before closing.
     */
    private void initPop() {
        mEasyPopup = EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.popup_tuichutishi)
                .setAnimationStyle(R.style.RightTop2PopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, final EasyPopup popup) {
                        view.findViewById(R.id.tv_chakanziliao_quxiao).setOnClickListener(currentView -> {
                            //分享
                            ToastUtils.showShort("分享");
                            popup.dismiss();
                        });
                        view.findViewById(R.id.tv_chakanziliao_shiyong).setOnClickListener(currentView -> {
                            //成为会员
                            CountEvent countEvent = new CountEvent("privateChatVipEvent");
                            JAnalyticsInterface.onEvent(mContext, countEvent);
                            MembershipCenterActivity.openActivity(UserDetailsActivity.this, MembershipCenterActivity.class, null);
                            popup.dismiss();
                        });
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
    }

    /**
     * Rating summary from showEvaluate; the popup and its submit button read evaluateNum and
     * evaluateList by the fixed indexes 0 to 5.
     */
    PingJiaInfo pingJiaInfo;
    /**
     * On success the cached followFlag toggles between 1 and 2 and the button text and background
     * change in place, so no profile reload is needed; e.g. flag 1 becomes 2 and the label returns
     * to the follow text.
     */
    private void postFollow(String userId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        HttpClient.postStr(mContext, "https://203.0.113.10:81/app/follow/focusUser", map, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ReturnUtil.isOk(mActivity, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        ToastUtils.showShort("操作成功");
                        if (mUserDataExhibitionInfo.getData().getFollowFlag() == 1) {
                            mUserDataExhibitionInfo.getData().setFollowFlag(2);
                            tv_attention.setText("关注");
                            tv_attention.setBackgroundResource(R.drawable.shape_head_track_details_attention);
                        } else {
                            mUserDataExhibitionInfo.getData().setFollowFlag(1);
                            tv_attention.setText("已关注");
                            tv_attention.setBackgroundResource(R.drawable.shape_head_track_not_followed);
                        }
                    }

                    @Override
                    protected void onFailure(String s) {
                        showToast(s);
                    }
                });
            }

            @Override
            public void onFailure(String status) {
                super.onFailure(status);
            }
        });
    }
    /**
     * The tapped view is captured by the callback and later used as the popup anchor once the
     * summary arrives.
     */
    private void postShowevaluate(String userId, View view) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        HttpClient.postStr(mContext, "https://203.0.113.10:81/app/user/showEvaluate", map, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ReturnUtil.isOk(mActivity, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        pingJiaInfo = ReturnUtil.gsonFromJson(s, PingJiaInfo.class);
                        openTab0PopupWindow(view);
                    }

                    @Override
                    protected void onFailure(String s) {
                        showToast(s);
                    }
                });
            }


            @Override
            public void onFailure(String status) {
                super.onFailure(status);
            }
        });
    }
    //查看评价
    private PopupWindow popupWindow;
    private ImageView popupwindow_close;
    private TextView tv_limao, tv_youqu, tv_dafang, tv_shuangkuai, tv_kouhai, tv_bulimao;
    private TextView tv_s_limao, tv_s_youqu, tv_s_dafang, tv_s_shuangkuai, tv_s_kouhai, tv_s_bulimao;
    private TextView tv_jubao;
    private LinearLayout ll_pingjia1;
    private LinearLayout ll_pingjia2;
    private Button btnCance_pingjia;
    private LinearLayout ll_chakanqingjia_title;
    private LinearLayout ll_tanchupingjia;
    private TextView tv_tanchulimao, tv_tanchuyouqu, tv_tanchudafang, tv_tanchushuangkuai, tv_tanchukouhai, tv_tanchubulimao;
    /**
     * Raw list of the chosen tags' details strings; it is a field because the screenshot path
     * submits it later from the upload thread.
     */
    List listpinhjia;
    /**
     * Returns early while the rating popup is already showing, so repeated taps don't stack
     * windows; otherwise a fresh popup and content view are inflated each time.
     */
    private void openTab0PopupWindow(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        } else {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_chakanpingjia, null);
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background drawable, together with setOutsideTouchable(true), lets the
            // PopupWindow react to touches outside it and close.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupWindowXia);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, -20);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full window opacity whichever button or outside tap closed the
                    // popup.
                    setBackgroundAlpha(1f);
                    popupWindow.dismiss();
                }
            });
            setOnTab0PopupViewClick(contentView);
            // Dims the activity to half opacity for as long as the popup stays open.
            setBackgroundAlpha(0.5f);//设置屏幕透明度
        }
    }
    /**
     * Selection state of the six rating tags in the popup; each tag's click toggles its flag and
     * background, and submit turns the flags set to true into details entries.
     */
    private boolean b1 = false, b2 = false, b3 = false, b4 = false, b5 = false, b6 = false;

    private void setOnTab0PopupViewClick(View contentView) {
        // Reset on every open so a previous unsent selection does not carry over into the new
        // popup, whose tags all start unselected.
        b1 = false;
        b2 = false;
        b3 = false;
        b4 = false;
        b5 = false;
        b6 = false;
        tv_limao = (TextView) contentView.findViewById(R.id.tv_limao);
        tv_youqu = (TextView) contentView.findViewById(R.id.tv_youqu);
        tv_dafang = (TextView) contentView.findViewById(R.id.tv_dafang);
        tv_shuangkuai = (TextView) contentView.findViewById(R.id.tv_shuangkuai);
        tv_kouhai = (TextView) contentView.findViewById(R.id.tv_kouhai);
        tv_bulimao = (TextView) contentView.findViewById(R.id.tv_bulimao);
        tv_s_limao = (TextView) contentView.findViewById(R.id.tv_s_limao);
        tv_s_youqu = (TextView) contentView.findViewById(R.id.tv_s_youqu);
        tv_s_dafang = (TextView) contentView.findViewById(R.id.tv_s_dafang);
        tv_s_shuangkuai = (TextView) contentView.findViewById(R.id.tv_s_shuangkuai);
        tv_s_kouhai = (TextView) contentView.findViewById(R.id.tv_s_kouhai);
        // tv_s_bulimao is bound to the view with id tv_s_buyouhao.
        tv_s_bulimao = (TextView) contentView.findViewById(R.id.tv_s_buyouhao);
        popupwindow_close = (ImageView) contentView.findViewById(R.id.popupwindow_close);
        tv_jubao = (TextView) contentView.findViewById(R.id.tv_jubao);

        ll_pingjia1 = (LinearLayout) contentView.findViewById(R.id.ll_pingjia1);
        ll_pingjia2 = (LinearLayout) contentView.findViewById(R.id.ll_pingjia2);
        btnCance_pingjia = (Button) contentView.findViewById(R.id.btnCance_pingjia);
        ll_chakanqingjia_title = (LinearLayout) contentView.findViewById(R.id.ll_chakanqingjia_title);
        ll_tanchupingjia = (LinearLayout) contentView.findViewById(R.id.ll_tanchupingjia);
        tv_tanchulimao = (TextView) contentView.findViewById(R.id.tv_tanchulimao);
        tv_tanchuyouqu = (TextView) contentView.findViewById(R.id.tv_tanchuyouqu);
        tv_tanchudafang = (TextView) contentView.findViewById(R.id.tv_tanchudafang);
        tv_tanchushuangkuai = (TextView) contentView.findViewById(R.id.tv_tanchushuangkuai);
        tv_tanchukouhai = (TextView) contentView.findViewById(R.id.tv_tanchukouhai);
        tv_tanchubulimao = (TextView) contentView.findViewById(R.id.tv_tanchubulimao);
        // Counts are filled only for a non-empty list, and then six entries are read in the order
        // limao, youqu, dafang, shuangkuai, kouhai, bulimao. A count above 0 gets shape_login_btn3
        // and zero gets shape_login_btn4; e.g. counts 3,0,0,0,0,0 highlight only the first tag.
        if (pingJiaInfo.getData() != null && pingJiaInfo.getData().getEvaluateList().size() > 0) {
            tv_limao.setText(pingJiaInfo.getData().getEvaluateList().get(0).getIcount() + "");
            tv_youqu.setText(pingJiaInfo.getData().getEvaluateList().get(1).getIcount() + "");
            tv_dafang.setText(pingJiaInfo.getData().getEvaluateList().get(2).getIcount() + "");
            tv_shuangkuai.setText(pingJiaInfo.getData().getEvaluateList().get(3).getIcount() + "");
            tv_kouhai.setText(pingJiaInfo.getData().getEvaluateList().get(4).getIcount() + "");
            tv_bulimao.setText(pingJiaInfo.getData().getEvaluateList().get(5).getIcount() + "");
            if (pingJiaInfo.getData().getEvaluateList().get(0).getIcount() > 0) {
                tv_limao.setBackgroundResource(R.drawable.shape_login_btn3);
            } else {
                tv_limao.setBackgroundResource(R.drawable.shape_login_btn4);
            }
            if (pingJiaInfo.getData().getEvaluateList().get(1).getIcount() > 0) {
                tv_youqu.setBackgroundResource(R.drawable.shape_login_btn3);
            } else {
                tv_youqu.setBackgroundResource(R.drawable.shape_login_btn4);
            }
            if (pingJiaInfo.getData().getEvaluateList().get(2).getIcount() > 0) {
                tv_dafang.setBackgroundResource(R.drawable.shape_login_btn3);
            } else {
                tv_dafang.setBackgroundResource(R.drawable.shape_login_btn4);
            }
            if (pingJiaInfo.getData().getEvaluateList().get(3).getIcount() > 0) {
                tv_shuangkuai.setBackgroundResource(R.drawable.shape_login_btn3);
            } else {
                tv_shuangkuai.setBackgroundResource(R.drawable.shape_login_btn4);
            }
            if (pingJiaInfo.getData().getEvaluateList().get(4).getIcount() > 0) {
                tv_kouhai.setBackgroundResource(R.drawable.shape_login_btn3);
            } else {
                tv_kouhai.setBackgroundResource(R.drawable.shape_login_btn4);
            }
            if (pingJiaInfo.getData().getEvaluateList().get(5).getIcount() > 0) {
                tv_bulimao.setBackgroundResource(R.drawable.shape_login_btn3);
            } else {
                tv_bulimao.setBackgroundResource(R.drawable.shape_login_btn4);
            }
        }
        // For a profile gender value of 2, five of the six labels are replaced in both the summary
        // row and the selection row; the youqu labels keep their layout text.
        if (mUserDataExhibitionInfo.getData().getGender() == 2) {
            tv_s_limao.setText("友好");
            tv_s_dafang.setText("爽快");
            tv_s_shuangkuai.setText("温柔");
            tv_s_kouhai.setText("高冷");
            tv_s_bulimao.setText("暴脾气");
            tv_tanchulimao.setText("友好");
            tv_tanchudafang.setText("爽快");
            tv_tanchushuangkuai.setText("温柔");
            tv_tanchukouhai.setText("高冷");
            tv_tanchubulimao.setText("暴脾气");
        }
        popupwindow_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Either rating row switches the popup into selection mode only when evaluateNum is 0; any
        // other value shows the already-rated toast instead.
        ll_pingjia1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pingJiaInfo.getData().getEvaluateNum() == 0) {
                    ll_chakanqingjia_title.setVisibility(View.GONE);
                    ll_tanchupingjia.setVisibility(View.VISIBLE);
                    btnCance_pingjia.setText("提交");
                } else {
                    showToast("你已评价过此人");
                }
            }
        });
        ll_pingjia2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pingJiaInfo.getData().getEvaluateNum() == 0) {
                    ll_chakanqingjia_title.setVisibility(View.GONE);
                    ll_tanchupingjia.setVisibility(View.VISIBLE);
                    btnCance_pingjia.setText("提交");
                } else {
                    showToast("你已评价过此人");
                }
            }
        });
        tv_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_tanchulimao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tag tap flips its flag and background together: btn3 for selected, btn4 for
                // unselected.
                if (b1) {
                    tv_tanchulimao.setBackgroundResource(R.drawable.shape_login_btn4);
                    b1 = false;
                } else {
                    tv_tanchulimao.setBackgroundResource(R.drawable.shape_login_btn3);
                    b1 = true;
                }
            }
        });
        tv_tanchuyouqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b2) {
                    tv_tanchuyouqu.setBackgroundResource(R.drawable.shape_login_btn4);
                    b2 = false;
                } else {
                    tv_tanchuyouqu.setBackgroundResource(R.drawable.shape_login_btn3);
                    b2 = true;
                }
            }
        });
        tv_tanchudafang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b3) {
                    tv_tanchudafang.setBackgroundResource(R.drawable.shape_login_btn4);
                    b3 = false;
                } else {
                    tv_tanchudafang.setBackgroundResource(R.drawable.shape_login_btn3);
                    b3 = true;
                }
            }
        });
        tv_tanchushuangkuai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b4) {
                    tv_tanchushuangkuai.setBackgroundResource(R.drawable.shape_login_btn4);
                    b4 = false;
                } else {
                    tv_tanchushuangkuai.setBackgroundResource(R.drawable.shape_login_btn3);
                    b4 = true;
                }
            }
        });
        tv_tanchukouhai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b5) {
                    tv_tanchukouhai.setBackgroundResource(R.drawable.shape_login_btn4);
                    b5 = false;
                } else {
                    tv_tanchukouhai.setBackgroundResource(R.drawable.shape_login_btn3);
                    b5 = true;
                }
            }
        });
        tv_tanchubulimao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b6) {
                    tv_tanchubulimao.setBackgroundResource(R.drawable.shape_login_btn4);
                    b6 = false;
                } else {
                    tv_tanchubulimao.setBackgroundResource(R.drawable.shape_login_btn3);
                    b6 = true;
                }
            }
        });
        // Two-step button: while its text equals the anonymous-rating label it only reveals the
        // tag row and relabels itself; any other text means submit. A non-zero evaluateNum blocks
        // both steps with a toast.
        btnCance_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pingJiaInfo.getData().getEvaluateNum() == 0) {
                    if ("匿名评价".equals(btnCance_pingjia.getText())) {
                        ll_chakanqingjia_title.setVisibility(View.GONE);
                        ll_tanchupingjia.setVisibility(View.VISIBLE);
                        btnCance_pingjia.setText("提交");
                    } else {

                        // Details are gathered in index order; e.g. with b1 and b3 set the list is
                        // [details of entry 0, details of entry 2].
                        listpinhjia = new ArrayList<>();

                        if (b1) {
                            listpinhjia.add(pingJiaInfo.getData().getEvaluateList().get(0).getDetails());
                        }
                        if (b2) {
                            listpinhjia.add(pingJiaInfo.getData().getEvaluateList().get(1).getDetails());
                        }
                        if (b3) {
                            listpinhjia.add(pingJiaInfo.getData().getEvaluateList().get(2).getDetails());
                        }
                        if (b4) {
                            listpinhjia.add(pingJiaInfo.getData().getEvaluateList().get(3).getDetails());
                        }
                        if (b5) {
                            listpinhjia.add(pingJiaInfo.getData().getEvaluateList().get(4).getDetails());
                        }
                        if (b6) {
                            listpinhjia.add(pingJiaInfo.getData().getEvaluateList().get(5).getDetails());
                        }
                        // Choosing either of the last two tags requires a screenshot. The dialog's
                        // positive button starts permission request 291, which leads to the
                        // gallery, the upload and then postUserEvaluate with the image URL. The
                        // group named in the text depends on the viewer's gender value.
                        if (b6||b5) {
                            String type = "";
                            if (ReturnUtil.getGender(UserDetailsActivity.this) == 1) {
                                type = "男同志";
                            } else {
                                type = "女同志";
                            }
                            final String finalType = type;
                            AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(UserDetailsActivity.this);
                            alterDiaglog.setTitle("提示");
                            alterDiaglog.setMessage("请提供相关截图，以便我们跟进核实，谨代表" +
                                    "所有的" + finalType + "感谢你的贡献");
                            alterDiaglog.setPositiveButton("选择照片", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPhotoPermiss(291);
                                }

                            });
                            alterDiaglog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The neutral button only calls create(); the dialog still
                                    // closes because AlertDialog buttons dismiss it by default.
                                    alterDiaglog.create();
                                }
                            });
                            alterDiaglog.show();

                        } else {
                            // Without the last two tags the rating is posted at once with no
                            // image, but only if at least one tag is selected.
                            if (b1 || b2 || b3 || b4 || b5 || b6) {
                                postUserEvaluate(id, listpinhjia, null);
                            } else {
                                showToast("至少选择一项评价");
                            }
                        }
                        // The popup closes after every submit attempt, including the
                        // empty-selection toast and the screenshot dialog, which then stands alone
                        // over the activity.
                        popupWindow.dismiss();
                    }
                } else {
                    showToast("你已评价过此人");
                }
            }
        });
    }
    public void requestPhotoPermiss(int tag) {
        PermissionGen.with(this)
                .addRequestCode(tag)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                ).request();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on to PermissionGen is what reaches the annotated methods below;
        // without it neither the picker nor the settings prompt would open.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 291)
    public void requestPhotoSuccess() {
        PictureSelector.create(UserDetailsActivity.this)
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .previewImage(true)
                .compress(true)
                .isCamera(true)
                .minimumCompressSize(50)
                .forResult(10388);
    }

    @PermissionSuccess(requestCode = 292)
    public void requestPhotoSucce() {
        PictureSelector.create(UserDetailsActivity.this)
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .previewImage(true)
                .compress(true)
                .isCamera(true)
                .minimumCompressSize(50)
                .forResult(8756);
    }

    /**
     * 拒绝权限
     */
    @PermissionFail(requestCode = 292)
    public void requestPhotoFails() {
        // A refused permission on either code opens the popup that offers to open the settings
        // page through NetUtil.
        openPopupWindowshezhi(getContentView());

    }

    @PermissionFail(requestCode = 291)
    public void requestPhotoFail() {
        openPopupWindowshezhi(getContentView());

    }

    //外部设置
    private PopupWindow popupWindow_shezhi;
    private TextView tv_chakanshezhi_mingzi, tv_chakanshezhi_jihui, tv_chakanshezhi_quxiao, tv_chakanshezhi_shiyong;

    /**
     * Reuses the popup_tuichutishi layout with new texts, shown centred; repeated calls are
     * ignored while it is visible.
     */
    private void openPopupWindowshezhi(View view) {
        if (popupWindow_shezhi != null && popupWindow_shezhi.isShowing()) {
            return;
        } else {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null);
            popupWindow_shezhi = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow_shezhi.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_shezhi.setFocusable(true);
            popupWindow_shezhi.setOutsideTouchable(true);
            popupWindow_shezhi.setAnimationStyle(R.style.PopupWindow);
            popupWindow_shezhi.showAtLocation(view, Gravity.CENTER, 0, -20);
            popupWindow_shezhi.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                    popupWindow_shezhi.dismiss();
                }
            });
            setOnPopupViewClickshezhi(contentView);
            setBackgroundAlpha(0.5f);//设置屏幕透明度
        }
    }

    /**
     * The views are looked up by the ziliao ids from popup_tuichutishi and given permission-prompt
     * texts; the jihui view carries the question.
     */
    private void setOnPopupViewClickshezhi(View contentView) {
        tv_chakanshezhi_mingzi = (TextView) contentView.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanshezhi_jihui = (TextView) contentView.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanshezhi_quxiao = (TextView) contentView.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanshezhi_shiyong = (TextView) contentView.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanshezhi_jihui.setText("暂无权限,是否去开启");
        tv_chakanshezhi_quxiao.setText("取消");
        tv_chakanshezhi_shiyong.setText("开启");
        tv_chakanshezhi_quxiao.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls NetUtil.toSelfSetting, then restores opacity before closing the prompt.
                NetUtil.toSelfSetting(UserDetailsActivity.this);
                setBackgroundAlpha(1f);
                popupWindow_shezhi.dismiss();

            }
        });
        tv_chakanshezhi_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                popupWindow_shezhi.dismiss();
            }
        });
    }

    //设置屏幕背景透明效果
    @Override
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole window: 0.5f dims the activity behind a popup and 1f
        // restores it. Each open* popup method here sets 0.5f on show and 1f in its dismiss
        // listener.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    /**
     * Posts the chosen tags for userId. details is flattened by removing spaces and brackets from
     * List.toString(), e.g. [a, b] becomes "a,b", which also removes spaces inside a tag. img, the
     * uploaded URL string, is sent only when non-empty.
     */
    private void postUserEvaluate(String userId, List details, String img) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("details", details.toString().replaceAll(" ", "").replace("]", "").replace("[", ""));
        if (!TextUtils.isEmpty(img))
            map.put("img", img);
        HttpClient.postStr(UserDetailsActivity.this, "https://203.0.113.10:81/app/user/evaluate", map, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ReturnUtil.isOk(UserDetailsActivity.this, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        showToast("评价成功");
                    }

                    @Override
                    protected void onFailure(String s) {
                        showToast(s);
                    }
                });
            }


            @Override
            public void onFailure(String status) {
                super.onFailure(status);
            }
        });
    }
    /**
     * Builds a new MyPopuwindow on every call and shows it at the bottom, anchored to the title
     * bar; index 0 from its listener opens the report screen and closes the menu.
     */
    public void showPopu(int page, String id) {
        mPopu = new MyPopuwindow(this, page, new MyPopuwindow.OnClickListener() {

            @Override
            public void onClick(View v, int i) {
                if (i == 0) {//举报
                    Bundle mBundle = new Bundle();
                    // Integer.valueOf requires id to be a numeric string; reportType 4 is passed
                    // on unchanged.
                    mBundle.putInt("reportUserId", Integer.valueOf(id));
                    mBundle.putInt("reportType", 4);
                    UserReportingActivity.openActivity(UserDetailsActivity.this, UserReportingActivity.class,mBundle);
                    mPopu.dismiss();
                }
            }
        });
        mPopu.setAnimationStyle(R.style.AnimFade);
        // closePopu must run after mPopu is assigned, because it attaches the opacity-restoring
        // dismiss listener to that exact instance.
        closePopu();
        mPopu.showAtLocation(mTitleBar, Gravity.BOTTOM, 0, -20);
        ViewUtil.backgroundAlpha(this, 0.5f);
    }
    public void closePopu() {
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(UserDetailsActivity.this, 1f);
            }
        });
    }
    /**
     * Logs privateChatEvent, then gates the chat. Viewer gender value 2 chats with isPay 2 unless
     * the viewer type is 3, which gets the zhifu popup with typeid 2. For other viewers, maleHid 1
     * chats directly. Otherwise, a viewer type other than 3 chats if yearVip is 1, is offered a
     * free chance if overChat is non-zero, or gets the paid Cishu popup at 0. Viewer type 3 gets
     * the zhifu popup with typeid 1.
     */
    private void gotoChat() {
        JAnalyticsInterface.onEvent(this, new CountEvent("privateChatEvent"));

        if (ReturnUtil.getGender(this) == 2) {
            if (ReturnUtil.getType(this) != 3) {
                postBeginchat(2);
            } else {
                openPopupWindow(getContentView(), 2, mUserDataExhibitionInfo.getData().getNickName());
            }
        } else {
            if (mUserDataExhibitionInfo.getData().getMaleHid() == 1) {
                postBeginchat(2);
            } else {
                if (ReturnUtil.getType(this) != 3) {
                    if (mUserDataExhibitionInfo.getData().getYearVip() == 1) {
                        //是会员
                        postBeginchat(2);
                    } else {
                        //不是会员
                        if (mUserDataExhibitionInfo.getData().getOverChat() == 0) {//没有聊天的次数
                            //是否使用付费聊天
                            openPopupWindowCishu(getContentView());
                        } else {//有聊天次数
                            //是否使用一次机会
                            openPopupWindowZiLiao(getContentView(), mUserDataExhibitionInfo.getData().getNickName(), mUserDataExhibitionInfo.getData().getOverChat(), 2);
                        }
                    }
                } else {
                    openPopupWindow(getContentView(), 1, mUserDataExhibitionInfo.getData().getNickName());
                }
            }
        }
    }
    /**
     * Free-chance prompt: name and jihui fill the texts, and typeid picks the confirm action, 1
     * for applyContact and anything else for beginChat with isPay 2; ignored while already
     * showing.
     */
    public void openPopupWindowZiLiao(View view, String name, int jihui, int typeid) {
        if (popupWindow_ziliao != null && popupWindow_ziliao.isShowing()) {
            return;
        } else {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_chakanziliao, null);
            popupWindow_ziliao = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow_ziliao.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_ziliao.setFocusable(true);
            popupWindow_ziliao.setOutsideTouchable(true);
            popupWindow_ziliao.setAnimationStyle(R.style.PopupWindow);
            popupWindow_ziliao.showAtLocation(view, Gravity.BOTTOM, 0, -20);
            popupWindow_ziliao.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                    popupWindow_ziliao.dismiss();
                }
            });
            setOnPopupViewClickZiLiao(contentView, name, jihui, typeid);
            setBackgroundAlpha(0.5f);//设置屏幕透明度
        }
    }
    private TextView tv_chakanziliao_mingzi, tv_chakanziliao_jihui, tv_chakanziliao_quxiao, tv_chakanziliao_shiyong;
    private PopupWindow popupWindow_ziliao;

    private void setOnPopupViewClickZiLiao(View contentView, String name, int jihui, int typeid) {
        tv_chakanziliao_mingzi = (TextView) contentView.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanziliao_jihui = (TextView) contentView.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanziliao_quxiao = (TextView) contentView.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanziliao_shiyong = (TextView) contentView.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanziliao_mingzi.setText("是否使用一次机会解锁" + name + "的全部资料和私聊她");
        tv_chakanziliao_jihui.setText("(你今天还有" + jihui + "次免费机会)");
        tv_chakanziliao_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //使用聊天机会
                if (typeid == 1) {
                    // typeid 1 comes from the phone branch and requests contact details; gotoChat
                    // passes 2 and starts a chat.
                    postApplycontact(null);
                } else {
                    postBeginchat(2);
                }

                setBackgroundAlpha(1f);
                popupWindow_ziliao.dismiss();
            }
        });
        tv_chakanziliao_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                popupWindow_ziliao.dismiss();
            }
        });

    }
    private PopupWindow popupWindow_cishu;
    private TextView tv_chakanCishu_mingzi, tv_chakanCishu_jihui, tv_chakanCishu_quxiao, tv_chakanCishuo_shiyong;

    /**
     * Shown when no free chats remain; its pay view fetches the wallet, then opens the balance
     * popup with type "1", which ends in beginChat with isPay 1.
     */
    private void openPopupWindowCishu(View view) {
        if (popupWindow_cishu != null && popupWindow_cishu.isShowing()) {
            return;
        } else {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null);
            popupWindow_cishu = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow_cishu.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_cishu.setFocusable(true);
            popupWindow_cishu.setOutsideTouchable(true);
            popupWindow_cishu.setAnimationStyle(R.style.PopupWindow);
            popupWindow_cishu.showAtLocation(view, Gravity.CENTER, 0, -20);
            popupWindow_cishu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                    popupWindow_cishu.dismiss();
                }
            });
            setOnPopupViewClickCishu(contentView);
            setBackgroundAlpha(0.5f);//设置屏幕透明度
        }
    }
    private void setOnPopupViewClickCishu(View contentView) {
        tv_chakanCishu_mingzi = (TextView) contentView.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanCishu_jihui = (TextView) contentView.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanCishu_quxiao = (TextView) contentView.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanCishuo_shiyong = (TextView) contentView.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanCishu_jihui.setText("你今天的免费解锁和私聊机会已用完,是否支付120浪花币解锁" + mUserDataExhibitionInfo.getData().getNickName() + "的全部资料且私聊");
        // Labels are swapped relative to the ids: the quxiao view becomes the pay button and the
        // shiyong view the cancel button, matching the two listeners below.
        tv_chakanCishu_quxiao.setText("支付");
        tv_chakanCishuo_shiyong.setText("取消");
        tv_chakanCishuo_shiyong.setTextColor(Color.parseColor("#333333"));
        tv_chakanCishuo_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                popupWindow_cishu.dismiss();
            }
        });
        tv_chakanCishu_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postCoinlist("1");
                setBackgroundAlpha(1f);
                popupWindow_cishu.dismiss();
            }
        });

    }
    /**
     * Always requests coinList with type "1". The argument is only passed on to
     * openPopupWindowYeMain, where null means applyContact and any other value means beginChat
     * with isPay 1. The popup opens only when parsing yields a non-null wallet.
     */
    public void postCoinlist(String type) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/order/coinList", map, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                ReturnUtil.isOk(UserDetailsActivity.this, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        dismissProgress();
                        Gson gson = new Gson();
                        mWalletInfo = gson.fromJson(s, WalletInfo.class);
                        if (mWalletInfo != null)
                            openPopupWindowYeMain(getContentView(), type);
                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
                        showToast(s);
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
     * isPay carries typeid as a string: 2 for free or member chats, 1 after paying from the
     * balance popup, which also shows the deduction toast on success.
     */
    private void postBeginchat(int typeid) {
        HashMap map = new HashMap<>();
        map.put("userId", id + "");
        map.put("isPay", typeid + "");
        map.put("nickName", mUserDataExhibitionInfo.getData().getNickName());
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/user/beginChat", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(UserDetailsActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        if (typeid == 1)
                            showToast("浪花币扣除成功");
                        // Opens a one-to-one chat with the target id and nickname; launching from
                        // the application context rather than an activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(id + "");
                        info.setChatName(mUserDataExhibitionInfo.getData().getNickName());
                        Intent intent = new Intent(App.getInstance(), ChatActivity.class);
                        intent.putExtra("chatInfo", info);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getInstance().startActivity(intent);
                        // Reloads the profile after the chat opens, so the header and the chance
                        // counters match the server again.
                        postUserinfo();

                    }

                    @Override
                    protected void onFailure(String s) {
                        showToast(s);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

        });
    }
    private PopupWindow popupWindow_putong;
    private TextView tv_chakanPutong_mingzi, tv_chakanPutong_jihui, tv_chakanPutong_quxiao, tv_chakanPutong_shiyong;

    /**
     * Viewing-limit prompt that is neither focusable nor outside-touchable, so outside taps do not
     * close it; its two buttons do.
     */
    private void openPopupWindowputong(View view) {
        if (popupWindow_putong != null && popupWindow_putong.isShowing()) {
            return;
        } else {

            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null);

            popupWindow_putong = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            popupWindow_putong.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_putong.setFocusable(false);
            popupWindow_putong.setOutsideTouchable(false);
            popupWindow_putong.setAnimationStyle(R.style.PopupWindow);
            popupWindow_putong.showAtLocation(view, Gravity.CENTER, 0, -20);
            popupWindow_putong.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                    popupWindow_putong.dismiss();
                }
            });
            setOnPopupViewClickPutong(contentView);
            setBackgroundAlpha(0.5f);//设置屏幕透明度
        }
    }
    private void setOnPopupViewClickPutong(View contentView) {
        tv_chakanPutong_mingzi = (TextView) contentView.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanPutong_jihui = (TextView) contentView.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanPutong_quxiao = (TextView) contentView.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanPutong_shiyong = (TextView) contentView.findViewById(R.id.tv_chakanziliao_shiyong);
        // overInfo 0 shows the used-up text; otherwise the remaining count and the daily lookNum
        // are shown, e.g. overInfo 2 and lookNum 5 put 2 and 5 into the two lines.
        if (mUserDataExhibitionInfo.getData().getOverInfo() == 0) {
            tv_chakanPutong_jihui.setText("今天的查看次数已用完");
        } else {
            tv_chakanPutong_jihui.setText("你今天还能查看" + mUserDataExhibitionInfo.getData().getOverInfo() + "位女士\n非会员每天只能查看" + +mUserDataExhibitionInfo.getData().getLookNum() + "位女士");
        }
        tv_chakanPutong_quxiao.setText("继续查看");
        tv_chakanPutong_shiyong.setText("升级会员");
        tv_chakanPutong_quxiao.setTextColor(Color.parseColor("#016fff"));
        tv_chakanPutong_shiyong.setTextColor(Color.parseColor("#B0000E"));
        // Both buttons close the prompt and redraw the header with init; the upgrade one also logs
        // privateChatVipEvent and opens the membership centre.
        tv_chakanPutong_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountEvent countEvent = new CountEvent("privateChatVipEvent");
                JAnalyticsInterface.onEvent(UserDetailsActivity.this, countEvent);
                MembershipCenterActivity.openActivity(UserDetailsActivity.this, MembershipCenterActivity.class, null);

                setBackgroundAlpha(1f);
                popupWindow_putong.dismiss();
                init();
            }
        });
        tv_chakanPutong_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init();
                setBackgroundAlpha(1f);
                popupWindow_putong.dismiss();

            }
        });
    }
   /**
    * Payment prompt from gotoChat for viewer type 3: typeid 1 offers unlock plus membership, and
    * typeid 2 hides unlock and turns the membership button into a verification hint.
    */
   private void openPopupWindow(View view, int typeid, String name) {
        if (popupWindow_zhifu != null && popupWindow_zhifu.isShowing()) {
            return;
        } else {
            final View contentView = LayoutInflater.from(this).inflate(R.layout.popup_zhifu, null);
            popupWindow_zhifu = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow_zhifu.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_zhifu.setFocusable(true);
            popupWindow_zhifu.setOutsideTouchable(true);
            popupWindow_zhifu.setAnimationStyle(R.style.PopupWindow);
            popupWindow_zhifu.showAtLocation(view, Gravity.CENTER, 0, -20);
            popupWindow_zhifu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                    popupWindow_zhifu.dismiss();
                }
            });
            setOnPopupViewClick(contentView, typeid, name);
            setBackgroundAlpha(0.5f);//设置屏幕透明度
        }
    }
    private PopupWindow popupWindow_zhifu;
    private TextView popup_zhifu_jiesuo, popup_zhifu_huiyuan, popup_zhifu_quxiao, popup_zhifu_mingzi;

    private void setOnPopupViewClick(View contentView, int typeid, String name) {
        popup_zhifu_jiesuo = (TextView) contentView.findViewById(R.id.popup_zhifu_jiesuo);
        popup_zhifu_huiyuan = (TextView) contentView.findViewById(R.id.popup_zhifu_huiyuan);
        popup_zhifu_quxiao = (TextView) contentView.findViewById(R.id.popup_zhifu_quxiao);
        popup_zhifu_mingzi = (TextView) contentView.findViewById(R.id.popup_zhifu_mingzi);
        popup_zhifu_mingzi.setText("解锁" + name + "的全部资料和私聊Ta");
        if (typeid == 2) {
            popup_zhifu_huiyuan.setText("未认证用户不能发起聊天");
            popup_zhifu_jiesuo.setVisibility(View.GONE);
        }
        // Unlock opens the balance popup straight away with type "1", relying on the mWalletInfo
        // loaded by postCoinLists at start-up instead of fetching again.
        popup_zhifu_jiesuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳解锁选择页面
                openPopupWindowYeMain(v, "1");
                setBackgroundAlpha(0.5f);
                popupWindow_zhifu.dismiss();
            }
        });
        popup_zhifu_huiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // typeid 1 logs privateChatVipEvent and opens the membership centre; typeid 2 only
                // shows the verification toast.
                if (typeid == 1) {
                    CountEvent countEvent = new CountEvent("privateChatVipEvent");
                    JAnalyticsInterface.onEvent(UserDetailsActivity.this, countEvent);
                    MembershipCenterActivity.openActivity(UserDetailsActivity.this, MembershipCenterActivity.class, null);
                } else {
                    showToast("请前往个人中心进行真实认证");
                }
                setBackgroundAlpha(0.5f);
                popupWindow_zhifu.dismiss();
            }
        });
        popup_zhifu_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                popupWindow_zhifu.dismiss();
            }
        });
    }

    private PopupWindow popupWindow_yemian;
    private TextView tv_yemain_yue, tv_yemain_chakan, tv_yemain_haufei, tv_yemain_chongzhi, tv_yemain_zhifu;

    /**
     * Balance popup, anchored to the avatar rather than the passed view; it reads mWalletInfo's
     * coin count, so the wallet must be loaded before this runs.
     */
    private void openPopupWindowYeMain(View view, String type) {
        if (popupWindow_yemian != null && popupWindow_yemian.isShowing()) {
            return;
        } else {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_yemian, null);
            popupWindow_yemian = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow_yemian.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_yemian.setFocusable(true);
            popupWindow_yemian.setOutsideTouchable(true);
            popupWindow_yemian.setAnimationStyle(R.style.PopupWindow);
            popupWindow_yemian.showAtLocation(mIvAvatar, Gravity.BOTTOM, 0, -20);
            popupWindow_yemian.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                    popupWindow_yemian.dismiss();
                }
            });

            setOnPopupViewClickYeMain(contentView, type);
            setBackgroundAlpha(0.5f);//设置屏幕透明度
        }
    }

    private void setOnPopupViewClickYeMain(View contentView, String type) {
        tv_yemain_yue = (TextView) contentView.findViewById(R.id.tv_yemain_yue);
        tv_yemain_chakan = (TextView) contentView.findViewById(R.id.tv_yemain_chakan);
        tv_yemain_haufei = (TextView) contentView.findViewById(R.id.tv_yemain_haufei);
        tv_yemain_chongzhi = (TextView) contentView.findViewById(R.id.tv_yemain_chongzhi);
        tv_yemain_zhifu = (TextView) contentView.findViewById(R.id.tv_yemain_zhifu);
        tv_yemain_yue.setText("可用余额" + mWalletInfo.getData().getCoinNum());
        tv_yemain_chakan.setText("查看资料");
        // The price text is overwritten only for viewer gender value 1; other viewers see the
        // layout's own text.
        if (ReturnUtil.getGender(this) == 1) {
            tv_yemain_haufei.setText("120浪花币");
        }

        // The top-up view logs privateChatBuyCoinEvent and opens the wallet screen; the pending
        // unlock or chat is not resumed afterwards.
        tv_yemain_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountEvent countEvent = new CountEvent("privateChatBuyCoinEvent");
                JAnalyticsInterface.onEvent(UserDetailsActivity.this, countEvent);
                WalletActivity.openActivity(UserDetailsActivity.this, WalletActivity.class, null);
                setBackgroundAlpha(1f);
                popupWindow_yemian.dismiss();
            }
        });
        tv_yemain_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type null, from the fufei popup, requests contact details; any other value, from
                // the chat paths, starts a paid chat with isPay 1.
                if (type == null) {
                    postApplycontact(null);
                    setBackgroundAlpha(1f);
                    popupWindow_yemian.dismiss();
                } else {
                    postBeginchat(1);
                    setBackgroundAlpha(1f);
                    popupWindow_yemian.dismiss();
                }
            }
        });

    }
    /**
     * Requests the target's contact details, optionally sending the viewer's own account text as
     * applyContent; success reloads the profile, whose phone and contactHid drive the phone branch
     * next time.
     */
    private void postApplycontact(String content) {
        HashMap map = new HashMap<>();
        map.put("userId", id + "");
        if (!TextUtils.isEmpty(content)) {
            map.put("applyContent", content);
        }
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/user/applyContact", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(UserDetailsActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        postUserinfo();
                    }

                    @Override
                    protected void onFailure(String s) {
                        showToast(s);

                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

        });
    }
    //添加评论模块
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> selectListPingjia = new ArrayList<>();
    /**
     * 8756 is returned by the 292 picker and its upload ends in postApplyinfo; 10388 is returned
     * by the 291 picker and its upload ends in postUserEvaluate.
     */
    private final int REQUEST_CODE_CHOOSE = 8756;            //上传图片标识
    private final int REQUEST_CODE_CHOOSE_2 = 10388;            //上传图片标识

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return a different result code and are ignored here.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                selectList = PictureSelector.obtainMultipleResult(data);
                // Only items the picker marked as compressed are processed, and item 0's
                // compressed path is always loaded; with maxSelectNum 1 the result holds at most
                // one item.
                for (LocalMedia number : selectList) {
                    if (number.isCompressed()) {
                        Luban.with(this)
                                .load(selectList.get(0).getCompressPath()) // 传入要压缩的图片
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    // The compressed file goes to the upload tagged for the
                                    // application path; a compression error ends the flow with no
                                    // message.
                                    @Override
                                    public void onSuccess(File file) {
                                        //压缩成功回调
                                        postUserHeaderInvitation(file.getAbsolutePath(), "申请");

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        //压缩失败回调

                                    }
                                }).launch();    //启动压缩
                    }
                }
            } else if (requestCode == REQUEST_CODE_CHOOSE_2) {
                selectListPingjia = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia number : selectListPingjia) {
                    if (number.isCompressed()) {
                        Luban.with(this)
                                .load(selectListPingjia.get(0).getCompressPath()) // 传入要压缩的图片
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    // Same as above, but tagged for the rating path, so the upload
                                    // finishes with postUserEvaluate and the stored listpinhjia.
                                    @Override
                                    public void onSuccess(File file) {
                                        //压缩成功回调
                                        postUserHeaderInvitation(file.getAbsolutePath(), "评价");

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        //压缩失败回调

                                    }
                                }).launch();
                    }
                }

            }

        }
    }
    /**
     * Wraps the path in a one-element file list, asks stsByOss for upload credentials, then
     * uploads on a new thread because upload_file blocks until the storage task finishes. The
     * progress dialog opened here is closed on each exit.
     */
    private void postUserHeaderInvitation(String cameraPath, String types) {
        showProgress();
        File imgFile = null;
        List<File> fileLicense = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < 1; i++) {
            imgFile = new File(cameraPath);
            fileLicense.add(imgFile);
        }
        OkGoBase.postNetInfo(this, "https://203.0.113.10:81/app/common/stsByOss", map, new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(UserDetailsActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        OssInfo ossInfo = ReturnUtil.gsonFromJson(s, OssInfo.class);
                        //上传oss上
                        List urlList = new ArrayList<>();
                        // Each file's returned URL is appended, and a null stops the flow. With
                        // one file, urlList.toString() is "[url]", which both receivers strip down
                        // to "url".
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < fileLicense.size(); i++) {
                                    String upload_file = upload_file(ossInfo, fileLicense.get(i).getPath());
                                    urlList.add(upload_file);
                                    if (urlList.contains(null)) {
                                        dismissProgress();
                                        return;
                                    }
                                    // types selects the endpoint: the application tag posts to
                                    // applyInfo, and the rating tag posts to evaluate with
                                    // listpinhjia and the URL string.
                                    if ("申请".equals(types)) {
                                        postApplyinfo(urlList.toString());

                                    } else if ("评价".equals(types)) {
                                        postUserEvaluate(id, listpinhjia, urlList.toString());
                                    }
                                    dismissProgress();

                                }
                            }
                        });
                        t.start();
                    }
                    @Override
                    protected void onFailure(String s) {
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
     * Synchronous upload: builds a client from the STS info, derives the object key from the path
     * under "apply", starts an async put and blocks in waitUntilFinished, so it must run off the
     * main thread. Returns the public URL on success and null otherwise.
     */
    private String upload_file(OssInfo ossInfo, String path) {
        //获取oss客户端
        OSS client = ProjectUtils.setOssClient(mContext, ossInfo);
        //获取oss地址
        String urlName = ProjectUtils.setOssUrl(path, "apply");
        PutObjectRequest put = new PutObjectRequest("klbd-public", urlName, path);
        // Cleared before each upload so a failure cannot return the previous URL; the success
        // callback is the only place that sets it.
        image_url = null;
        OSSAsyncTask task = client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                //上传成功后记录图片地址
                image_url = "https://pub.oss.example/" + urlName;
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
            }
        });

        task.waitUntilFinished(); // 等待任务完成
        return image_url;
    }
    /**
     * Sends the uploaded image URLs as applyContent after removing spaces and brackets, e.g. "[u1,
     * u2]" becomes "u1,u2".
     */
    private void postApplyinfo(String contents) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", id);
        map.put("applyContent", contents.replaceAll(" ", "").replace("]", "").replace("[", ""));
        HttpClient.postStr(this, "https://203.0.113.10:81/app/user/applyInfo", map, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ReturnUtil.isOk(UserDetailsActivity.this, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        showToast("申请成功");


                    }

                    @Override
                    protected void onFailure(String s) {
                        showToast(s);
                    }
                });
            }


            @Override
            public void onFailure(String status) {
                super.onFailure(status);
            }
        });
    }
    private PopupWindow popupWindowDiary;
    private ImageView popupwindow1_close;
    private TextView tv_is_wei_qq, tv_siliao_suoqu;
    private Button btn_fasongwode,btn_suanl;
    private LinearLayout llo_fasong_suoqu,ll_phone;
    private EditText ed_keep_details_reply;
    private TextView tv_shejiao_zhanghao;
    /**
     * Social-account popup used by the phone branch: base picks the channel label and nannv picks
     * the wording; ignored while already showing.
     */
    public void openTab1PopupWindow(View view, String base, String nannv) {
        if (popupWindowDiary != null && popupWindowDiary.isShowing()) {
            return;
        } else {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_fasong, null);
            popupWindowDiary = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowDiary.setBackgroundDrawable(new BitmapDrawable());
            popupWindowDiary.setFocusable(true);
            popupWindowDiary.setOutsideTouchable(true);
            popupWindowDiary.setAnimationStyle(R.style.PopupWindow);
            popupWindowDiary.showAtLocation(view, Gravity.CENTER, 0, -20);
            popupWindowDiary.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                    popupWindowDiary.dismiss();
                }
            });
            setOnTab1PopupViewClick(contentView, base, nannv);
            setBackgroundAlpha(0.5f);//设置屏幕透明度
        }
    }
    private void setOnTab1PopupViewClick(View contentView, String base, String nannv) {
        popupwindow1_close = (ImageView) contentView.findViewById(R.id.popupwindow1_close);
        tv_shejiao_zhanghao = (TextView) contentView.findViewById(R.id.tv_shejiao_zhanghao);
        tv_is_wei_qq = (TextView) contentView.findViewById(R.id.tv_is_wei_qq);
        tv_siliao_suoqu = (TextView) contentView.findViewById(R.id.tv_siliao_suoqu);
        btn_fasongwode = (Button) contentView.findViewById(R.id.btn_fasongwode);
        btn_suanl = (Button) contentView.findViewById(R.id.btn_suanl);
        llo_fasong_suoqu = (LinearLayout) contentView.findViewById(R.id.llo_fasong_suoqu);
        ll_phone = (LinearLayout) contentView.findViewById(R.id.ll_phone);
        ed_keep_details_reply = (EditText) contentView.findViewById(R.id.ed_keep_details_reply);
        // Any base other than "weixin" gets the phone label; the phone branch passes the phone
        // label text, so it lands here.
        if ("weixin".equals(base)) {
            tv_is_wei_qq.setText("微信");
        } else {
            tv_is_wei_qq.setText("手机号");
        }
        // nannv "nan" selects the first pair of heading and button texts; any other value,
        // including "nv", selects the second pair.
        if ("nan".equals(nannv)) {
            tv_shejiao_zhanghao.setText("她的社交账号");
            btn_fasongwode.setText("发送我的社交账号给她");
        } else {
            tv_shejiao_zhanghao.setText("他的社交账号");
            btn_fasongwode.setText("发送我的社交账号给他");
        }
        popupwindow1_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDiary.dismiss();
            }
        });
        // Two-step button keyed on its own label. The first tap hides the ask row, shows the input
        // and cancel button, and relabels itself. The second tap needs non-empty input, then
        // closes and sends the input through applyContact. The two if chains differ only in the
        // last character of each label, so a label set by the first chain never matches the second
        // chain in the same tap.
        btn_fasongwode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("发送我的社交账号给她".equals(btn_fasongwode.getText().toString())) {
                    llo_fasong_suoqu.setVisibility(View.GONE);
                    ll_phone.setVisibility(View.VISIBLE);
                    btn_suanl.setVisibility(View.VISIBLE);
                    btn_fasongwode.setText("发送给她");
                } else if ("发送给她".equals(btn_fasongwode.getText().toString())) {
                    if (TextUtils.isEmpty(ed_keep_details_reply.getText().toString())) {
                        showToast("请输入社交账号");
                    } else {
                        popupWindowDiary.dismiss();
                        postApplycontact(ed_keep_details_reply.getText().toString());
                    }
                }
                if ("发送我的社交账号给他".equals(btn_fasongwode.getText().toString())) {
                    llo_fasong_suoqu.setVisibility(View.GONE);
                    ll_phone.setVisibility(View.VISIBLE);
                    btn_suanl.setVisibility(View.VISIBLE);
                    btn_fasongwode.setText("发送给他");
                } else if ("发送给他".equals(btn_fasongwode.getText().toString())) {
                    if (TextUtils.isEmpty(ed_keep_details_reply.getText().toString())) {
                        showToast("请输入社交账号");
                    } else {
                        popupWindowDiary.dismiss();
                        postApplycontact(ed_keep_details_reply.getText().toString());

                    }

                }

            }
        });
        btn_suanl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDiary.dismiss();
            }
        });
    }
    //付费弹窗
    private PopupWindow popupWindow_fufei;
    private TextView popup_fufei_jiesuo, popup_fufei_huiyuan, popup_fufei_quxiao, popup_fufei_mingzi;

    /**
     * Paid-unlock popup on the popup_zhifu layout. Its unlock view fetches the wallet and opens
     * the balance popup with type null, which ends in applyContact; it is ignored while already
     * showing.
     */
    public void openPopupWindowfufei(View view, int typeid) {
        if (popupWindow_fufei != null && popupWindow_fufei.isShowing()) {
            return;
        } else {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_zhifu, null);
            popupWindow_fufei = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow_fufei.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_fufei.setFocusable(true);
            popupWindow_fufei.setOutsideTouchable(true);
            popupWindow_fufei.setAnimationStyle(R.style.PopupWindow);
            popupWindow_fufei.showAtLocation(view, Gravity.CENTER, 0, -20);
            popupWindow_fufei.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                    popupWindow_fufei.dismiss();
                }
            });
            setOnPopupViewClickfufei(contentView, typeid);
            setBackgroundAlpha(0.5f);//设置屏幕透明度
        }
    }

    private void setOnPopupViewClickfufei(View contentView, int typeid) {
        popup_fufei_jiesuo = (TextView) contentView.findViewById(R.id.popup_zhifu_jiesuo);
        popup_fufei_huiyuan = (TextView) contentView.findViewById(R.id.popup_zhifu_huiyuan);
        popup_fufei_quxiao = (TextView) contentView.findViewById(R.id.popup_zhifu_quxiao);
        popup_fufei_mingzi = (TextView) contentView.findViewById(R.id.popup_zhifu_mingzi);
        popup_fufei_mingzi.setText("解锁" + mUserDataExhibitionInfo.getData().getNickName() + "的全部资料和私聊Ta");
        // The membership button starts hidden and is shown with its listener only when typeid is
        // 2.
        popup_fufei_huiyuan.setVisibility(View.GONE);
        popup_fufei_jiesuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UserDetailsActivity) mActivity).postCoinlist(null);
                setBackgroundAlpha(0.5f);
                popupWindow_fufei.dismiss();
            }
        });
        if (typeid == 2) {
            popup_fufei_huiyuan.setVisibility(View.VISIBLE);
            popup_fufei_huiyuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MembershipCenterActivity.openActivity(mActivity, MembershipCenterActivity.class, null);
                    setBackgroundAlpha(1f);
                    popupWindow_fufei.dismiss();
                }
            });
        }
        popup_fufei_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                popupWindow_fufei.dismiss();
            }
        });

    }
    /**
     * EventBus delivers this on the main thread; both photoSnap and deletevideo events send the
     * event's position as albumId for this user, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toPhotoSnap(BeanImageDelete bean) {
        if ("photoSnap".equals(bean.getType())) {
            postPhotoSnap(bean.getPosition());
        } else if ("deletevideo".equals(bean.getType())) {
            postPhotoSnap(bean.getPosition());
        }
    }

    /**
     * On success only the cached profile is refreshed and re-posted through postUserinfos; the
     * header is not redrawn.
     */
    private void postPhotoSnap(int position) {
        HashMap map = new HashMap<>();
        map.put("userId", id + "");
        map.put("albumId", position + "");
        Log.e("PhotoSnap: ", map.toString() + "");
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/user/photoSnap", map, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                ReturnUtil.isOk(UserDetailsActivity.this, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        postUserinfos();
                    }

                    @Override
                    protected void onFailure(String s) {
                        showToast(s);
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
     * Quiet variant of postUserinfo: no progress dialog, no init and no limit popup. It only
     * replaces mUserDataExhibitionInfo and re-posts it sticky, and a failed status is ignored.
     */
    private void postUserinfos() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Log.e(TAG, "postUserinfo: " + id);
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/user/userInfo", map, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                ReturnUtil.isOk(UserDetailsActivity.this, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        mUserDataExhibitionInfo = GsonUtils.fromJson(s, UserDataExhibitionInfo.class);
                        EventBus.getDefault().postSticky(mUserDataExhibitionInfo);
                    }

                    @Override
                    protected void onFailure(String s) {
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }
}
