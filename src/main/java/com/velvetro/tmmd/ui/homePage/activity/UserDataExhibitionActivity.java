/*
 * Renders another user's profile, identified by the int "id" extra, and wires up every action the
 * viewer can take on it: copying or requesting the qq and weixin contacts, spending free chances
 * or coins to unlock data and chat, following, reporting, rating, and applying with a photo.
 * postUserinfo fetches the profile into mUserDataExhibitionInfo. init() then binds views and click
 * listeners from it. Most successful actions call postUserinfo again, so the screen is re-rendered
 * from fresh server data rather than patched locally. Which listener a contact field or the chat
 * button receives depends on the viewer's gender and type from ReturnUtil, the profile's hide
 * flags, the year-VIP flag and the remaining free count from getOverChat(). Photo flows run a
 * permission request, a PictureSelector pick, Luban compression, a temporary-credential fetch, a
 * blocking OSS upload on a worker thread, and finally the apply or evaluate post.
 */
package com.velvetro.tmmd.ui.homePage.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.ApiHost;
import com.velvetro.tmmd.widget.GlideEngine;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.CircleOfFriendsPopuwindow;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.recyclerView.FullyGridLayoutManager;
import com.velvetro.tmmd.ui.homePage.fragment.UserImageVideoDialogFragment;
import com.velvetro.tmmd.ui.homePage.model.DisablingInfo;
import com.velvetro.tmmd.ui.homePage.model.UserDataExhibitionInfo;
import com.velvetro.tmmd.ui.homePage.model.UserInfo;
import com.velvetro.tmmd.ui.homePage.view.UserDataAlbumAdapter;
import com.velvetro.tmmd.ui.invitation.activity.InvitationDetailsActivity;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.invitation.fragment.InvitationImageDialogFragment;
import com.velvetro.tmmd.ui.invitation.model.PingJiaInfo;
import com.velvetro.tmmd.ui.mycenter.activity.MembershipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WalletActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.ui.mycenter.model.WalletInfo;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;
import com.velvetro.tmmd.util.DateUtil;
import com.velvetro.tmmd.util.GlideLoadUtils;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.ViewUtil;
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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserDataExhibitionActivity extends BaseActivity {
    @BindView(R.id.ll_dibu)
    LinearLayout llDibu;
    @BindView(R.id.img_my_center_head)
    CustomRoundAngleImageView imgMyCenterHead;
    @BindView(R.id.tv_my_center_name)
    TextView tvMyCenterName;
    @BindView(R.id.tv_data_address)
    TextView tvDataAddress;
    @BindView(R.id.tv_data_duixiang)
    TextView tvDataDuixiang;

    @BindView(R.id.tv_data_shengao)
    TextView tvDataShengao;

    @BindView(R.id.tv_data_zhuti)
    TextView tvDataZhuti;

    @BindView(R.id.ll_exhibition_pingjia)
    LinearLayout llExhibitionPingjia;

    @BindView(R.id.ll_exhibition_siliao)
    LinearLayout llExhibitionSiliao;

    @BindView(R.id.img_exhibition_fanhui)
    ImageView imgExhibitionFanhui;


    @BindView(R.id.ll_exhibition_xuyaoqingshen)
    LinearLayout llExhibitionXuyaoqingshen;

    @BindView(R.id.img_exhibition_renzheng)
    ImageView imgExhibitionRenzheng;

    @BindView(R.id.ll_exhibition_buxuyaoqingshen)
    LinearLayout llExhibitionBuxuyaoqingshen;

    @BindView(R.id.img_exhibition_yuehui)
    ImageView imgExhibitionYuehui;

    @BindView(R.id.tv_data_tizhong)
    TextView tvDataTizhong;

    /**
     * Bound as a TextView. init() writes either the fetched qq value or a placeholder such as
     * "已隐藏，申请查看" into it. The copy listeners read its current text back, so the clipboard receives
     * whatever was last displayed.
     */
    @BindView(R.id.ed_data_qq_s)
    TextView edDataQq;

    @BindView(R.id.ed_data_weixin_s)
    TextView edDataWeixin;

    @BindView(R.id.ed_data_qianming)
    TextView edDataQianming;

    @BindView(R.id.tv_exhibition_renzheng)
    TextView tvExhibitionRenzheng;

    @BindView(R.id.rv_exhibition_xiangce)
    RecyclerView rvExhibitionXiangce;

    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;

    @BindView(R.id.data_address)
    RelativeLayout dataAddress;

    @BindView(R.id.data_tongguo)
    RelativeLayout dataTongguo;

    @BindView(R.id.rl_qq)
    RelativeLayout rlQq;

    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;

    /**
     * viewZhedang is made visible in onReceiveRequestIntent and hidden only as the last step of
     * init(). It therefore covers the screen until a successful render has bound every view and
     * listener.
     */
    @BindView(R.id.view_zhedang)
    View viewZhedang;


    @BindView(R.id.tv_exhibition_shijian)
    TextView tvExhibitionShijian;


    @BindView(R.id.tv_exhibition_juli)
    TextView tvExhibitionJuli;


    @BindView(R.id.img_my_center_shenfen)
    ImageView imgMyCenterShenfen;

    @BindView(R.id.img_my_center_vip)
    ImageView imgMyCenterVip;

    @BindView(R.id.img_main_age_xingzuo)
    ImageView imgMainAgeXingzuo;

    @BindView(R.id.tv_main_age_xingzuo)
    TextView tvMainAgeXingzuo;

    @BindView(R.id.tv_main_zhiye)
    TextView tvMainZhiye;

    @BindView(R.id.tv_main_address)
    TextView tvMainAddress;

    @BindView(R.id.img_guanzhu)
    ImageView imgGuanzhu;

    @BindView(R.id.tv_guanzhu)
    TextView tvGuanzhu;

    @BindView(R.id.ll_exhibition_guanzhu)
    LinearLayout llExhibitionGuanzhu;


    @BindView(R.id.rl_my_center_name)
    RelativeLayout rlMyCenterName;

    @BindView(R.id.rl_exhibition_dongtai)
    RelativeLayout rlExhibitionDongtai;

    @BindView(R.id.ll_age_xingzuo)
    LinearLayout llAgeXingzuo;

    @BindView(R.id.img_main_fangshi)
    ImageView imgMainFangshi;

    @BindView(R.id.rl_exhibition_juli)
    LinearLayout rlExhibitionJuli;

    @BindView(R.id.img_my_center_set_up)
    ImageView imgMyCenterSetUp;

    @BindView(R.id.bt_shenqing)
    Button btShenqing;

    @BindView(R.id.tv_exhibition_changzhudi)
    TextView tvExhibitionChangzhudi;

    @BindView(R.id.yonghuziliao_weixian)
    LinearLayout yonghuziliaoWeixian;

    /**
     * Input field inside the contact-request popup. It is reassigned each time
     * setOnTab1PopupViewClick binds a newly inflated popup, and read only on the second press of
     * the send button.
     */
    private EditText ed_keep_details_reply;
    /**
     * Profile user id taken from the launching intent. Every request on this screen (profile,
     * follow, chat, contact, evaluation, album) sends it as the target user.
     */
    private int id;
    /**
     * Result of postProhibit, kept in a field so that the warning dialog built in its callback can
     * read the message.
     */
    DisablingInfo disablingInfo;
    /**
     * Last profile parsed by postUserinfo. init(), the popups and the chat request all read it, so
     * each of them needs a successful load first. postUserinfos does not replace it.
     */
    UserDataExhibitionInfo mUserDataExhibitionInfo;
    /**
     * Recreated on every render, in init() and in postUserinfos, with the album list of the
     * current response. It is not reused between loads.
     */
    UserDataAlbumAdapter userDataAlbumAdapter;
    /**
     * Report popup created by showPopu. It is kept as a field so that its own click listener can
     * dismiss it.
     */
    CircleOfFriendsPopuwindow mPopu;

    /**
     * Layout that the base activity inflates for this screen.
     */
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_user_data_exhibition;
    }

    /**
     * Launch entry point: it reads the target id, shows the cover view and starts the first
     * profile request.
     */
    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        // Bundle.getInt returns 0 when the "id" key is absent, so a launch without it requests id
        // 0. getExtras() itself yields null when the intent carries no extras at all.
        id = intent.getExtras().getInt("id");
        viewZhedang.setVisibility(View.VISIBLE);
        // onResume issues the same request, so the profile is fetched again each time the screen
        // returns to the foreground.
        postUserinfo(id);
    }

    /**
     * The logged-in user's own info from postLogininfo. It is handed to
     * UserImageVideoDialogFragment together with the profile, and stays null until that request
     * has answered.
     */
    UserInfo userInfo;
    /**
     * Coin balance data from the coinList endpoint. postCoinlists preloads it, and postCoinlist
     * refreshes it before the balance popup is shown.
     */
    WalletInfo mWalletInfo;
    /**
     * Height of the system navigation bar in pixels, read once in onCreateViewAfter.
     */
    private int navigationHeight;

    /**
     * Setup after the content view exists: subscribes to EventBus for album events, applies the
     * immersive status bar with dark icons, reads the navigation bar height, and starts the
     * loginInfo-then-coinList request chain.
     */
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // Registration is paired with the unregister in onDestroy. toPhotoSnap receives
        // BeanImageDelete events only while registered.
        EventBus.getDefault().register(this);
        setImmerseLayout();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // The navigation bar height is a platform-internal dimen. It is therefore looked up by
        // name in the "android" package at runtime instead of through a compiled R constant.
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        navigationHeight = getResources().getDimensionPixelSize(resourceId);

        // Loads the viewer's own data first. Its success handler then calls postCoinlists, so the
        // two requests run one after the other.
        postLogininfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in onCreateViewAfter, so EventBus stops holding a
        // reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches and re-renders the profile whenever the activity resumes. Server state that
        // changed while another screen was in front is therefore shown on return.
        postUserinfo(id);
    }


    /**
     * Binds the whole profile from mUserDataExhibitionInfo, which must already hold a parsed
     * response. Views are written without being reset first, so on a re-render any view the
     * current branch leaves alone keeps what an earlier render or the layout gave it. Three
     * exclusive branches decide how much is shown. getInfoStatus() == 1 shows everything, with
     * copy actions. getApplyFlag() == 1 shows the data without copy actions and without the
     * year-VIP shortcut. Otherwise the data is hidden behind the photo application button.
     */
    private void init() {
        // Both ids are turned into strings before comparing, so values of different numeric types
        // still match by their text. Viewing one's own profile hides the llDibu bar. The later
        // getInfoStatus and getApplyFlag branches set its visibility again, and the last write
        // wins.
        if (("" + mUserDataExhibitionInfo.getData().getId()).equals("" + ReturnUtil.getUid(this))) {
            llDibu.setVisibility(View.GONE);
        }
        // getWarning() == 2 hides yonghuziliaoWeixian; any other value shows it.
        if (mUserDataExhibitionInfo.getData().getWarning() == 2) {
            yonghuziliaoWeixian.setVisibility(View.GONE);
        } else {
            yonghuziliaoWeixian.setVisibility(View.VISIBLE);
        }
        tvMyCenterName.setText(mUserDataExhibitionInfo.getData().getNickName());
        tvDataZhuti.setText(mUserDataExhibitionInfo.getData().getThemeName());
        tvDataDuixiang.setText(mUserDataExhibitionInfo.getData().getLabelName());


        //头像
        GlideLoadUtils.getInstance().glideLoad(this, mUserDataExhibitionInfo.getData().getHeadImg(), imgMyCenterHead, 0);
        // Tapping the avatar opens the image viewer on a one-element list holding the avatar url,
        // starting at index 0.
        imgMyCenterHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                list.add(mUserDataExhibitionInfo.getData().getHeadImg());
                InvitationImageDialogFragment.newInstance(0, list)
                        .show(getSupportFragmentManager(), "");
            }
        });
        // The badge and verification text depend on the profile's gender. For gender 1, the badge
        // follows getType() and getYearVip(), and the text follows getIdentityStatus(). For any
        // other gender, both follow getType() alone.
        if (mUserDataExhibitionInfo.getData().getGender() == 1) {
            // The order matters here. Type 3 hides the badge before the year-VIP check is reached,
            // so a type-3 profile with year VIP shows no badge. If neither year VIP nor type 1
            // holds, the badge keeps its layout or previous visibility.
            if (mUserDataExhibitionInfo.getData().getType() == 3) {
                imgMyCenterVip.setVisibility(View.GONE);
            } else {
                if (mUserDataExhibitionInfo.getData().getYearVip() == 1) {
                    imgMyCenterVip.setVisibility(View.VISIBLE);
                    imgMyCenterVip.setImageResource(R.mipmap.icon_label_svip_default);
                } else {
                    if (mUserDataExhibitionInfo.getData().getType() == 1) {
                        imgMyCenterVip.setVisibility(View.VISIBLE);
                        imgMyCenterVip.setImageResource(R.mipmap.icon_yaoyue_vip_default);
                    }
                }
            }
            imgMainAgeXingzuo.setImageResource(R.mipmap.icon_user_male_default);
            // Identity status 1 shows the identity icon and the verified text. Any other value
            // puts the question-mark image on imgExhibitionRenzheng and shows the not-verified
            // text.
            if (mUserDataExhibitionInfo.getData().getIdentityStatus() == 1) {
                tvExhibitionRenzheng.setText("该用户已通过身份认证");
                imgMyCenterShenfen.setImageResource(R.mipmap.icon_label_shenfen_default);
                imgMyCenterShenfen.setVisibility(View.VISIBLE);
            } else {
                imgExhibitionRenzheng.setImageResource(R.mipmap.icon_ziliao_wenhao_default);
                tvExhibitionRenzheng.setText("该用户未通过身份认证");
            }
        } else {
            // Type 2 shows the verification badge and type 3 hides it. Other types leave
            // imgMyCenterVip as the layout or an earlier render left it.
            if (mUserDataExhibitionInfo.getData().getType() == 2) {
                imgMyCenterVip.setVisibility(View.VISIBLE);
                imgMyCenterVip.setImageResource(R.mipmap.icon_label_renzheng_default);
            } else {
                if (mUserDataExhibitionInfo.getData().getType() == 3) {
                    imgMyCenterVip.setVisibility(View.GONE);
                }
            }

            imgMainAgeXingzuo.setImageResource(R.mipmap.icon_user_nv_default);
            // In this branch type 3 is the only value that gets the not-verified text and
            // question-mark image; every other type gets the verified text.
            if (mUserDataExhibitionInfo.getData().getType() == 3) {
                imgExhibitionRenzheng.setImageResource(R.mipmap.icon_ziliao_wenhao_default);
                tvExhibitionRenzheng.setText("该用户未通过真实认证");
            } else {
                tvExhibitionRenzheng.setText("该用户已通过真实认证");
            }
        }

        // Joins age and constellation with "岁·". For age 24 and constellation "天秤座" the label
        // reads "24岁·天秤座". A null constellation would print as "null" through string
        // concatenation.
        tvMainAgeXingzuo.setText(mUserDataExhibitionInfo.getData().getAge() + "岁·" + mUserDataExhibitionInfo.getData().getConstellation());
        tvMainZhiye.setText(mUserDataExhibitionInfo.getData().getVocation());
        tvMainAddress.setText(mUserDataExhibitionInfo.getData().getCityName());
        tvExhibitionJuli.setText(mUserDataExhibitionInfo.getData().getDistance());
        // Only gender 2 switches the three tag labels to the pink text colour and background.
        // Other genders keep the layout styling, and nothing here switches it back.
        if (mUserDataExhibitionInfo.getData().getGender() == 2) {
            tvMainAddress.setTextColor(Color.parseColor("#E8A8D5"));
            tvMainAddress.setBackgroundResource(R.drawable.shape_main_fense);
            tvMainAgeXingzuo.setTextColor(Color.parseColor("#E8A8D5"));
            tvMainAgeXingzuo.setBackgroundResource(R.drawable.shape_main_fense);
            tvMainZhiye.setTextColor(Color.parseColor("#E8A8D5"));
            tvMainZhiye.setBackgroundResource(R.drawable.shape_main_fense);
        }

        // The literal "在线" gets the green background and text colour. Any other activity text is
        // shown with the default style.
        if ("在线".equals(mUserDataExhibitionInfo.getData().getActiveTime())) {
            tvExhibitionShijian.setText(mUserDataExhibitionInfo.getData().getActiveTime());
            tvExhibitionShijian.setBackgroundResource(R.drawable.shape_main_lvse);
            tvExhibitionShijian.setTextColor(Color.parseColor("#81C981"));
        } else {
            tvExhibitionShijian.setText(mUserDataExhibitionInfo.getData().getActiveTime());
        }
        // An invite id of 0 hides the icon. Otherwise, tapping the icon opens
        // InvitationDetailsActivity with the id passed as a string under "inviteId".
        if (mUserDataExhibitionInfo.getData().getInviteId() == 0) {
            imgExhibitionYuehui.setVisibility(View.GONE);
        } else {
            imgExhibitionYuehui.setVisibility(View.VISIBLE);
            imgExhibitionYuehui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("inviteId", "" + mUserDataExhibitionInfo.getData().getInviteId());
                    InvitationDetailsActivity.openActivity(UserDataExhibitionActivity.this, InvitationDetailsActivity.class, bundle);
                }
            });
        }
        // Full-access branch, entered when getInfoStatus() == 1. Body data, city, contact rows
        // with copy actions, signature and album are all bound.
        if (mUserDataExhibitionInfo.getData().getInfoStatus() == 1) {
            llDibu.setVisibility(View.VISIBLE);
            // Height and weight get fixed unit suffixes: 170 becomes "170CM" and 52 becomes
            // "52KG".
            tvDataShengao.setText(mUserDataExhibitionInfo.getData().getHeight() + "CM");
            tvDataTizhong.setText(mUserDataExhibitionInfo.getData().getWeight() + "KG");
            tvDataAddress.setText(mUserDataExhibitionInfo.getData().getCityName());
            // contact_hid 1:隐藏 2:显示
            if (mUserDataExhibitionInfo.getData().getQqFlag() == 2) {
                // getQqFlag() == 2 removes the qq row altogether. For any other value, the row is
                // filled according to the viewer's gender and the profile's contact flags.
                rlQq.setVisibility(View.GONE);
            } else {
                // A gender 2 viewer sees the number directly when getContactHid() == 2. Otherwise
                // they see a placeholder whose tap either refuses a type 3 viewer or opens the
                // contact-request popup.
                if (ReturnUtil.getGender(this) == 2) {//女看男
                    if (mUserDataExhibitionInfo.getData().getContactHid() == 2) {
                        edDataQq.setText(mUserDataExhibitionInfo.getData().getQq());
                        // Copies the visible text, which at this point is the fetched qq value,
                        // and confirms with a toast.
                        edDataQq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(edDataQq.getText().toString());
                                showToast("复制成功");
                            }
                        });
                    } else {
                        edDataQq.setText("已隐藏，申请查看");
                        //判断自己是否已实名认证,是则可申请
                        if (ReturnUtil.getType(this) == 3) {
                            // Type 3 viewers only get the "not verified yet" toast and cannot open
                            // the request popup.
                            edDataQq.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showToast("您还未认证，请先去认证哦");
                                }
                            });
                        } else {
                            // "nv" gives the popup its 他 wording, since only "nan" switches it to
                            // 她.
                            edDataQq.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openTab1PopupWindow(v, "qq", "nv");
                                }
                            });
                        }
                    }
                } else { //男看女
                    // Path for other viewers when getContactHid() == 2. An empty qq value gets the
                    // placeholder "已填写，点击查看" and one of the unlock routes chosen below. A
                    // non-empty value is shown and can be copied.
                    if (mUserDataExhibitionInfo.getData().getContactHid() == 2) {
                        if (TextUtils.isEmpty(mUserDataExhibitionInfo.getData().getQq())) {
                            edDataQq.setText("已填写，点击查看");
                            // Unlock route, checked in this order. A type 3 viewer gets the paid
                            // popup with the membership button (argument 2). The year-VIP flag
                            // sends the contact request at once. Otherwise a non-zero
                            // getOverChat() offers a free chance, and zero offers payment only
                            // (argument 1).
                            if (ReturnUtil.getType(this) == 3) {
                                edDataQq.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openPopupWindowfufei(v, 2);
                                    }
                                });

                            } else {
                                if (mUserDataExhibitionInfo.getData().getYearVip() == 1) {
                                    // Runs during rendering, not on a tap. On success
                                    // postApplycontact calls postUserinfo, which re-renders the
                                    // screen with whatever the server now returns.
                                    postApplycontact(null);
                                } else {
                                    //还有免费次数
                                    if (mUserDataExhibitionInfo.getData().getOverChat()!=0) {
                                        // The popup shows the nickname and the remaining free
                                        // count. Type 1 makes its confirm button call
                                        // postApplycontact instead of starting a chat.
                                        edDataQq.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //显示弹窗
                                                openPopupWindowZiLiao(v,mUserDataExhibitionInfo.getData().getNickName(),mUserDataExhibitionInfo.getData().getOverChat(),1);
                                            }
                                        });
                                    }
                                    else {
                                        edDataQq.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                openPopupWindowfufei(v, 1);
                                            }
                                        });
                                    }
                                }

                            }
                        } else {
                            // A value that is already present is shown as it is and copied on tap.
                            edDataQq.setText(mUserDataExhibitionInfo.getData().getQq());
                            edDataQq.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(edDataQq.getText().toString());
                                    showToast("复制成功");
                                }
                            });
                        }
                    } else {
                        // getMaleHid() == 1 shows the hidden placeholder and opens the request
                        // popup in "nan" mode (她 wording). Any other value gives the "已填写，点击查看"
                        // placeholder with the same unlock route as above.
                        if (mUserDataExhibitionInfo.getData().getMaleHid() == 1) {
                            edDataQq.setText("已隐藏，申请查看");
                            edDataQq.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openTab1PopupWindow(v, "qq", "nan");
                                }
                            });
                        } else {
                            edDataQq.setText("已填写，点击查看");
                            if (ReturnUtil.getType(this) == 3) {
                                edDataQq.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openPopupWindowfufei(v, 2);
                                    }
                                });

                            } else {
                                if (mUserDataExhibitionInfo.getData().getYearVip() == 1) {
                                    postApplycontact(null);
                                } else {
                                    //还有免费次数
                                    if (mUserDataExhibitionInfo.getData().getOverChat() !=0) {
                                        edDataQq.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                openPopupWindowZiLiao(v,mUserDataExhibitionInfo.getData().getNickName(),mUserDataExhibitionInfo.getData().getOverChat(),1);
                                            }
                                        });
                                    }
                                    else {
                                        edDataQq.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                openPopupWindowfufei(v, 1);
                                            }
                                        });
                                    }
                                }

                            }
                        }
                    }
                }
            }
            //微信
            if (mUserDataExhibitionInfo.getData().getWechatFlag() == 2) {
                rlWeixin.setVisibility(View.GONE);
            } else {
                // The weixin row repeats the qq logic using getWechatFlag(), getWechat() and
                // edDataWeixin. For the gender 2 viewer with shown contacts, the copy listener is
                // attached to the whole rlWeixin row instead of the text view.
                if (ReturnUtil.getGender(this) == 2) {
                    if (mUserDataExhibitionInfo.getData().getContactHid() == 2) {
                        edDataWeixin.setText(mUserDataExhibitionInfo.getData().getWechat());

                        rlWeixin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(edDataWeixin.getText().toString());
                                showToast("复制成功");
                            }
                        });
                    } else {
                        edDataWeixin.setText("已隐藏，申请查看");
                        //判断自己是否已实名认证,是则可申请
                        if (ReturnUtil.getType(this) == 3) {
                            edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showToast("您还未认证，请先去认证哦");
                                }
                            });
                        } else {
                            edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openTab1PopupWindow(v, "weixin", "nv");
                                }
                            });
                        }
                    }
                } else {
                    //查看女的联系方式 contact_hid 1:隐藏 2:显示
                    if (mUserDataExhibitionInfo.getData().getContactHid() == 2) {
                        // Same unlock order as for qq: type 3 gets the paid popup with the
                        // membership button, year VIP requests immediately, remaining free chances
                        // open the free-chance popup, and zero chances open the paid popup.
                        if (TextUtils.isEmpty(mUserDataExhibitionInfo.getData().getWechat())) {
                            edDataWeixin.setText("已填写，点击查看");
                            if (ReturnUtil.getType(this) == 3) {
                                edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openPopupWindowfufei(v, 2);
                                    }
                                });

                            } else {
                                if (mUserDataExhibitionInfo.getData().getYearVip() == 1) {
                                    postApplycontact(null);
                                } else {
                                    //还有免费次数
                                    if (mUserDataExhibitionInfo.getData().getOverChat()!=0) {
                                        edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                openPopupWindowZiLiao(v,mUserDataExhibitionInfo.getData().getNickName(),mUserDataExhibitionInfo.getData().getOverChat(),1);
                                            }
                                        });
                                    }
                                    else {
                                        edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                openPopupWindowfufei(v, 1);
                                            }
                                        });
                                    }
                                }

                            }
                        } else {
                            edDataWeixin.setText(mUserDataExhibitionInfo.getData().getWechat());

                            edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(edDataWeixin.getText().toString());
                                    showToast("复制成功");
                                }
                            });
                        }
                    } else {
                        if (mUserDataExhibitionInfo.getData().getMaleHid() == 1) {
                            edDataWeixin.setText("已隐藏，申请查看");
                            edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openTab1PopupWindow(v, "weixin", "nan");
                                }
                            });
                        } else {
                            edDataWeixin.setText("已填写，点击查看");
                            // Here the decision is made at tap time rather than at render time.
                            // The outer listener checks type 3, year VIP and getOverChat() when
                            // pressed. In the type 3 and free-count cases it only replaces itself
                            // with an inner listener, so the popup opens on the following tap. The
                            // year-VIP case sends the request on the first tap.
                            edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ReturnUtil.getType(UserDataExhibitionActivity.this) == 3 ) {
                                        edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                openPopupWindowfufei(v, 2);
                                            }
                                        });

                                    } else {
                                        if (mUserDataExhibitionInfo.getData().getYearVip() == 1) {
                                            postApplycontact(null);
                                        } else {
                                            if (mUserDataExhibitionInfo.getData().getOverChat() != 0) {
                                                //还有免费次数
                                                edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        openPopupWindowZiLiao(v,mUserDataExhibitionInfo.getData().getNickName(),mUserDataExhibitionInfo.getData().getOverChat(),1);
                                                    }
                                                });
                                            } else {
                                                edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        openPopupWindowfufei(v, 1);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }

            // An empty signature gets a gendered hint: gender 1 uses 他 and any other gender uses
            // 她. TextUtils.isEmpty treats null and "" alike.
            if (TextUtils.isEmpty(mUserDataExhibitionInfo.getData().getAutograph())) {
                //填充提示文字
                if (mUserDataExhibitionInfo.getData().getGender() == 1) {
                    SpannableString str = new SpannableString("他还没有设置个性签名");
                    edDataQianming.setHint(str);
                } else {
                    SpannableString str = new SpannableString("她还没有设置个性签名");
                    edDataQianming.setHint(str);
                }
            } else {
                edDataQianming.setText(mUserDataExhibitionInfo.getData().getAutograph());
            }

            // Four-column album grid. Tapping an item opens UserImageVideoDialogFragment at that
            // position with the current profile and the viewer's userInfo, which is still null if
            // loginInfo has not answered yet.
            userDataAlbumAdapter = new UserDataAlbumAdapter(this, mUserDataExhibitionInfo.getData().getUserAlbums());
            rvExhibitionXiangce.setLayoutManager(new FullyGridLayoutManager(this, 4));
            rvExhibitionXiangce.setItemAnimator(new DefaultItemAnimator());
            rvExhibitionXiangce.setAdapter(userDataAlbumAdapter);
            userDataAlbumAdapter.setOnItemClickListener(new UserDataAlbumAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    UserImageVideoDialogFragment.newInstance(position, mUserDataExhibitionInfo, userInfo).show(getSupportFragmentManager(), "");
                }
            });
        } else if (mUserDataExhibitionInfo.getData().getApplyFlag() == 1) {
            // Applied-access branch, entered when getInfoStatus() is not 1 but getApplyFlag() ==
            // 1. The same fields are bound, but shown contacts get no copy listener, and the
            // unlock order for non-gender-2 viewers skips the year-VIP step.
            llDibu.setVisibility(View.VISIBLE);
            tvDataShengao.setText(mUserDataExhibitionInfo.getData().getHeight() + "CM");
            tvDataTizhong.setText(mUserDataExhibitionInfo.getData().getWeight() + "KG");
            tvDataAddress.setText(mUserDataExhibitionInfo.getData().getCityName());
            if (mUserDataExhibitionInfo.getData().getQqFlag() == 2) {
                rlQq.setVisibility(View.GONE);
            } else {
                if (ReturnUtil.getGender(this) == 2) {
                    if (mUserDataExhibitionInfo.getData().getContactHid() == 2) {
                        // Shown without a copy action in this branch.
                        edDataQq.setText(mUserDataExhibitionInfo.getData().getQq());
                    } else {
                        edDataQq.setText("已隐藏，申请查看");
                        if (ReturnUtil.getType(this) == 3) {
                            edDataQq.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showToast("您还未认证，请先去认证哦");
                                }
                            });
                        } else {
                            edDataQq.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openTab1PopupWindow(v, "qq", "nv");
                                }
                            });
                        }
                    }
                } else {
                    // Same decision as the full-access branch except that remaining free chances
                    // are checked right after type 3, with no year-VIP step.
                    if (mUserDataExhibitionInfo.getData().getContactHid() == 2) {
                        if (TextUtils.isEmpty(mUserDataExhibitionInfo.getData().getQq())) {
                            edDataQq.setText("已填写，点击查看");
                            if (ReturnUtil.getType(this) == 3) {
                                edDataQq.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openPopupWindowfufei(v, 2);
                                    }
                                });

                            } else {
                                //还有免费次数
                                if (mUserDataExhibitionInfo.getData().getOverChat() != 0) {
                                    edDataQq.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openPopupWindowZiLiao(v,mUserDataExhibitionInfo.getData().getNickName(),mUserDataExhibitionInfo.getData().getOverChat(),1);
                                        }
                                    });
                                }
                                else {
                                    edDataQq.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openPopupWindowfufei(v, 1);
                                        }
                                    });
                                }
                            }
                        } else {
                            // A non-empty qq is displayed without a copy action in this branch.
                            edDataQq.setText(mUserDataExhibitionInfo.getData().getQq());
                        }
                    } else {
                        if (mUserDataExhibitionInfo.getData().getMaleHid() == 1) {
                            edDataQq.setText("已隐藏，申请查看");
                            edDataQq.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openTab1PopupWindow(v, "qq", "nan");
                                }
                            });
                        } else {
                            edDataQq.setText("已填写，点击查看");
                            if (ReturnUtil.getType(this) == 3) {
                                edDataQq.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openPopupWindowfufei(v, 2);
                                    }
                                });

                            } else {
                                //还有免费次数
                                if (mUserDataExhibitionInfo.getData().getOverChat() != 0) {
                                    edDataQq.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openPopupWindowZiLiao(v,mUserDataExhibitionInfo.getData().getNickName(),mUserDataExhibitionInfo.getData().getOverChat(),1);
                                        }
                                    });
                                }
                                else {
                                    edDataQq.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openPopupWindowfufei(v, 1);
                                        }
                                    });
                                }

                            }
                        }
                    }
                }
            }
            //微信
            if (mUserDataExhibitionInfo.getData().getWechatFlag() == 2) {
                rlWeixin.setVisibility(View.GONE);
            } else {
                if (ReturnUtil.getGender(this) == 2) {
                    if (mUserDataExhibitionInfo.getData().getContactHid() == 2) {
                        edDataWeixin.setText(mUserDataExhibitionInfo.getData().getWechat());
                    } else {
                        edDataWeixin.setText("已隐藏，申请查看");
                        if (ReturnUtil.getType(this) == 3) {
                            edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showToast("您还未认证，请先去认证哦");
                                }
                            });
                        } else {
                            edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openTab1PopupWindow(v, "weixin", "nv");
                                }
                            });
                        }
                    }
                } else {
                    if (mUserDataExhibitionInfo.getData().getContactHid() == 2) {
                        if (TextUtils.isEmpty(mUserDataExhibitionInfo.getData().getWechat())) {
                            edDataWeixin.setText("已填写，点击查看");
                            if (ReturnUtil.getType(this) == 3) {
                                edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openPopupWindowfufei(v, 2);
                                    }
                                });

                            } else {
                                //还有免费次数
                                if (mUserDataExhibitionInfo.getData().getOverChat() != 0) {
                                    edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openPopupWindowZiLiao(v,mUserDataExhibitionInfo.getData().getNickName(),mUserDataExhibitionInfo.getData().getOverChat(),1);
                                        }
                                    });
                                }
                                else {
                                    edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openPopupWindowfufei(v, 1);
                                        }
                                    });
                                }
                            }
                        } else {
                            edDataWeixin.setText(mUserDataExhibitionInfo.getData().getWechat());
                        }
                    } else {
                        if (mUserDataExhibitionInfo.getData().getMaleHid() == 1) {
                            edDataWeixin.setText("已隐藏，申请查看");
                            edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openTab1PopupWindow(v, "weixin", "nan");
                                }
                            });
                        } else {
                            // Tap-time decision as in the full-access branch, minus the year-VIP
                            // step. All three outcomes (type 3, free chances left, none left) only
                            // install an inner listener, which acts on the following tap.
                            edDataWeixin.setText("已填写，点击查看");
                            edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ReturnUtil.getType(UserDataExhibitionActivity.this) == 3) {
                                        edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                openPopupWindowfufei(v, 2);
                                            }
                                        });

                                    } else {
                                        if (mUserDataExhibitionInfo.getData().getOverChat() != 0) {
                                            //还有免费次数
                                            edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    openPopupWindowZiLiao(v,mUserDataExhibitionInfo.getData().getNickName(),mUserDataExhibitionInfo.getData().getOverChat(),1);
                                                }
                                            });
                                        } else {
                                            edDataWeixin.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    openPopupWindowfufei(v, 1);
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }

            // The signature is written directly here, with no hint for an empty value.
            edDataQianming.setText(mUserDataExhibitionInfo.getData().getAutograph());
            userDataAlbumAdapter = new UserDataAlbumAdapter(this, mUserDataExhibitionInfo.getData().getUserAlbums());
            rvExhibitionXiangce.setLayoutManager(new FullyGridLayoutManager(this, 4));
            rvExhibitionXiangce.setItemAnimator(new DefaultItemAnimator());
            rvExhibitionXiangce.setAdapter(userDataAlbumAdapter);
            userDataAlbumAdapter.setOnItemClickListener(new UserDataAlbumAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    UserImageVideoDialogFragment.newInstance(position, mUserDataExhibitionInfo, userInfo).show(getSupportFragmentManager(), "");
                }
            });
        } else {
            // No-access branch: the data bar and llExhibitionBuxuyaoqingshen are hidden, and
            // llExhibitionXuyaoqingshen with the application button is shown.
            llDibu.setVisibility(View.GONE);
            llExhibitionBuxuyaoqingshen.setVisibility(View.GONE);
            llExhibitionXuyaoqingshen.setVisibility(View.VISIBLE);
            // Application flow. Confirming the dialog requests storage and camera permissions with
            // code 292. Its success handler opens the picker with REQUEST_CODE_CHOOSE, and
            // onActivityResult then compresses the photo and uploads it as an "申请" application.
            btShenqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(UserDataExhibitionActivity.this);
                    alterDiaglog.setTitle("申请查看");
                    alterDiaglog.setMessage("申请查看需要提交一张照片哦");
                    alterDiaglog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) { //添加确定按钮
                            requestPhotoPermiss(292);
                        }
                    });
                    alterDiaglog.setNeutralButton("取消", new DialogInterface.OnClickListener() {//添加中立按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alterDiaglog.create();
                        }
                    });
                    alterDiaglog.show();
                }
            });
        }

        // Follow state 1 shows the followed icon and "已关注"; any other value shows the follow
        // prompt. A tap sends the same follow request in either state, and the refreshed profile
        // decides the next label.
        if (mUserDataExhibitionInfo.getData().getFollowFlag() == 1) {
            imgGuanzhu.setImageResource(R.mipmap.icon_label_guanzhu_click);
            tvGuanzhu.setText("已关注");
        } else {
            imgGuanzhu.setImageResource(R.mipmap.icon_ziliao_guanzhu_default2);
            tvGuanzhu.setText("关注");
        }
// 不可关注同性
        llExhibitionGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same-gender profiles cannot be followed: equal genders only get a toast.
                // Otherwise an analytics count event is recorded and postFollow runs.
                if (mUserDataExhibitionInfo.getData().getGender() != ReturnUtil.getGender(UserDataExhibitionActivity.this)) {
                    CountEvent gsonFromJson = new CountEvent("dataFollowEvent");
                    JAnalyticsInterface.onEvent(UserDataExhibitionActivity.this, gsonFromJson);

                    postFollow(id);
                } else {
                    showToast("同性之间不能关注哦");
                }
            }
        });

        // This listener is bound here and again in postUserinfo's failure handlers, because init()
        // does not run when loading fails and the back button would otherwise have no action.
        imgExhibitionFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgMyCenterSetUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the popup variant selected by "jubao" for this profile's id.
                showPopu("jubao", id);
            }
        });

        //私聊
        llExhibitionSiliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is counted on every chat tap, before any eligibility check.
                CountEvent gsonFromJson = new CountEvent("privateChatEvent");
                JAnalyticsInterface.onEvent(UserDataExhibitionActivity.this, gsonFromJson);


                // A gender 2 viewer who is not type 3 starts a free chat. A type 3 viewer gets the
                // payment popup in mode 2, which hides the unlock button and shows that unverified
                // users cannot start chats.
                if (ReturnUtil.getGender(UserDataExhibitionActivity.this) == 2) {
                    if (ReturnUtil.getType(UserDataExhibitionActivity.this) != 3) {
                        //发起免费聊天，不支付
                        postBeginchat(2);
                    } else {
                        openPopupWindow(v, 2, mUserDataExhibitionInfo.getData().getNickName());
                    }

                } else {
                    // For other viewers, getMaleHid() == 1 starts a free chat. Otherwise a viewer
                    // who is not type 3 gets: a free chat with the year-VIP flag; the paid-chance
                    // popup when getOverChat() is 0; or the free-chance popup in chat mode (type
                    // 2) when chances remain. A type 3 viewer gets the payment popup in mode 1,
                    // which has the membership button.
                    if (mUserDataExhibitionInfo.getData().getMaleHid() == 1) {
                        //发起免费聊天，不支付
                        postBeginchat(2);
                    } else {
                        if (ReturnUtil.getType(UserDataExhibitionActivity.this) != 3) {
                            if (mUserDataExhibitionInfo.getData().getYearVip() == 1) {
                                postBeginchat(2);
                            } else {

                                if (mUserDataExhibitionInfo.getData().getOverChat() == 0) {
                                    openPopupWindowCishu(v);
                                } else {

                                    openPopupWindowZiLiao(v,mUserDataExhibitionInfo.getData().getNickName(),mUserDataExhibitionInfo.getData().getOverChat(),2);
                                }
                            }
                        } else {
                            openPopupWindow(v, 1, mUserDataExhibitionInfo.getData().getNickName());
                        }
                    }
                }
            }
        });
        llExhibitionPingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the evaluation summary first. The popup opens only after that response
                // has set pingJiaInfo.
                postShowevaluate(id, v);
            }
        });
        rlExhibitionDongtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HisDevelopmentsActivity receives the id as the string extra "Id" and the literal
                // "ta" as its "type".
                Bundle bundle = new Bundle();
                bundle.putString("Id", "" + id);
                bundle.putString("type", "ta");
                HisDevelopmentsActivity.openActivity(UserDataExhibitionActivity.this, HisDevelopmentsActivity.class, bundle);
            }
        });
        // Hiding the cover is the last step, so it lifts only once every branch above has
        // completed.
        viewZhedang.setVisibility(View.GONE);
    }

    /**
     * Builds the popup and shows it at the bottom of the avatar's window, dimmed to half opacity.
     * The parameter id shadows the field and is whatever the caller passes.
     */
    public void showPopu(String types, int id) {


        mPopu = new CircleOfFriendsPopuwindow(UserDataExhibitionActivity.this,
                types, new CircleOfFriendsPopuwindow.OnClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Row 0 opens UserReportingActivity with the target id and reportType 4, then
                // dismisses. Row 4 only dismisses. Other rows do nothing here.
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    // 举报的用户id
                    bundle.putInt("reportUserId", id);
                    // 用户资料类型
                    bundle.putInt("reportType", 4);
                    UserReportingActivity.openActivity(UserDataExhibitionActivity.this, UserReportingActivity.class, bundle);
                    mPopu.dismiss();
                } else if (position == 4) {
                    mPopu.dismiss();
                }
            }
        });
        mPopu.setAnimationStyle(R.style.AnimFade);
        // Attaches the alpha-restoring dismiss listener before showing, so closing the popup by
        // any route brings the window back to full opacity.
        closePopu();
        mPopu.showAtLocation(imgMyCenterHead, Gravity.BOTTOM, 0, -20);
        // Dims through ViewUtil.backgroundAlpha rather than setBackgroundAlpha.
        // PopoOnDismissListener uses the same helper to undo it.
        ViewUtil.backgroundAlpha(this, 0.5f);
    }

    /**
     * Does not close anything: it installs PopoOnDismissListener on mPopu, which must already
     * exist.
     */
    public void closePopu() {
        mPopu.setOnDismissListener(new PopoOnDismissListener());
    }

    class PopoOnDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            ViewUtil.backgroundAlpha(UserDataExhibitionActivity.this, 1f);
        }
    }

    private void requestPhotoPermiss(int code) {
        PermissionGen.with(this)
                .addRequestCode(code)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the raw result lets PermissionGen dispatch to the annotated methods. Without
        // it, neither the success nor the failure handlers would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 请求访问权限成功
     */
    @PermissionSuccess(requestCode = 291)
    public void requestPhotoSuccess() {
        // Evaluation photo picker: one image, camera allowed, compression on, with images under 50
        // KB left uncompressed by the picker. Its result arrives in onActivityResult as
        // REQUEST_CODE_CHOOSE_2.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .previewImage(true)
                .compress(true)// 压缩
                .isCamera(true)
                .minimumCompressSize(50)// 小于50kb的图片不压缩
                .forResult(REQUEST_CODE_CHOOSE_2);
    }

    //申请
    @PermissionSuccess(requestCode = 292)
    public void requestPhotoSucce() {
        // Same picker settings as for the evaluation photo. Only the result code differs:
        // REQUEST_CODE_CHOOSE routes the photo to the application upload.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .previewImage(true)
                .compress(true)// 压缩
                .isCamera(true)
                .minimumCompressSize(50)// 小于50kb的图片不压缩
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 请求访问权限失败
     */
    @PermissionFail(requestCode = 292)
    public void requestPhotoFails() {
        // A denied permission for either code shows the popup that offers to open the settings
        // page, anchored to the album list.
        openPopupWindowshezhi(rvExhibitionXiangce);
    }

    @PermissionFail(requestCode = 291)
    public void requestPhotoFail() {
        openPopupWindowshezhi(rvExhibitionXiangce);
    }

    //查看评价
    private void postShowevaluate(int id, View v) {
        // The target id is put in as an int here, because this map is typed Object; the OkGo
        // requests below send it as a string instead.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", id);
        HttpClient.postStr(this, "https://203.0.113.1:81/app/user/showEvaluate", map, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(UserDataExhibitionActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // Stored in the field before the popup opens, because
                        // setOnTab0PopupViewClick and its submit button read pingJiaInfo rather
                        // than a parameter.
                        pingJiaInfo = ReturnUtil.gsonFromJson(data, PingJiaInfo.class);
                        openTab0PopupWindow(v);
                    }

                    @Override
                    protected void onFailure(String data) {
                        showToast(data);
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
            }
        });
    }

    //发表评价
    private void postUserEvaluate(int id, List list, String imgs) {
        // Posts the selected evaluation tags and an optional image url for the target id, then
        // reports the outcome in a toast.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", id);
        // List.toString gives "[a, b]"; removing spaces and both brackets turns it into "a,b".
        // Spaces inside an item are removed too, and an empty list becomes "".
        map.put("details", list.toString().replaceAll(" ", "").replace("]", "").replace("[", ""));
        // The image is optional: null or "" leaves the "img" key out, which is the path for
        // evaluations without tag 4 or 5.
        if (!TextUtils.isEmpty(imgs)) {
            map.put("img", imgs);
        }
        HttpClient.postStr(this, "https://203.0.113.1:81/app/user/evaluate", map, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(UserDataExhibitionActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        showToast("评价成功");
                    }

                    @Override
                    protected void onFailure(String data) {
                        showToast(data);
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
            }
        });
    }


    //申请查看资料
    private void postApplyinfo(String imgs) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", id);
        // imgs arrives as the uploaded url list's toString, e.g. "[u1, u2]", and is flattened to
        // "u1,u2" by dropping spaces and brackets. A null imgs would throw here.
        map.put("applyContent", imgs.replaceAll(" ", "").replace("]", "").replace("[", ""));
        HttpClient.postStr(this, "https://203.0.113.1:81/app/user/applyInfo", map, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(UserDataExhibitionActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {

                        // Only a toast; the profile is not reloaded after an application.
                        showToast("申请成功");
                    }

                    @Override
                    protected void onFailure(String data) {
                        showToast(data);
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
            }
        });
    }


    ///阿里sdk
    String image_url;
    /**
     * Shared by upload_file and its OSS callback. urlName is the object key built before the
     * upload, and image_url the resulting public or private url, which stays null until a success
     * callback sets it.
     */
    String urlName;

    /**
     * Uploads the compressed photo and then posts it. "申请" goes to postApplyinfo, and "评价" goes to
     * postUserEvaluate with the tags in listpinhjia; any other type uploads without posting. The
     * progress indicator shown here is dismissed in the failure handlers and after the post.
     */
    private void postUserHeaderInvitation(String paths, final String type) {
        showProgress();

        // The list holds exactly one file, because this loop runs once. The upload loop further
        // down is written for any size.
        List fileLicense = new ArrayList();
        HashMap<String, String> requestParams = new HashMap<>();
        for (int i = 0; i < 1; i++) {
            fileLicense.add(new File(paths));
        }

        // 获取上传所需的临时凭证
        OkGoBase.postNetInfo(this, "https://203.0.113.1:81/app/common/stsByOss", requestParams, new StringCallback() {
            // Fetches temporary upload credentials first; no upload starts until they arrive.
            @Override
            public void onSuccess(String s, Call call, Response response) {

                ReturnUtil.isOk(UserDataExhibitionActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // The credential response supplies the access key id, secret and security
                        // token that upload_file hands to the OSS client.
                        final OssInfo ossInfo = ReturnUtil.gsonFromJson(data, OssInfo.class);
                        List url = new ArrayList();
                        // The upload runs on a new thread because upload_file blocks until the OSS
                        // request finishes, and that wait must not happen on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < fileLicense.size(); i++) {
                                    url.add(upload_file(ossInfo, ((File) fileLicense.get(i)).getPath(), "apply", "ss-pub"));
                                    // upload_file returns null for a failed upload, so a null in
                                    // the list stops the chain without posting anything.
                                    if (url.contains(null)) {
                                        dismissProgress();
                                        return;
                                    }
                                    //申请
                                    if ("申请".equals(type)) {
                                        // Posting happens inside the loop, once per file, so the
                                        // single file here leads to one post.
                                        postApplyinfo(url.toString());
                                    } else if ("评价".equals(type)) {
                                        // The evaluation post receives url.toString() as it is,
                                        // e.g. "[u1]", together with the tags chosen before the
                                        // photo was picked.
                                        postUserEvaluate(id, listpinhjia, url.toString());
                                    }
                                    dismissProgress();
                                }
                            }
                        }).start();
                    }

                    @Override
                    protected void onFailure(String data) {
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
     * Uploads one local file with the temporary credentials, blocks until the request completes,
     * and returns image_url. The object key is path_one, then a date folder from DateUtil, then a
     * name built by DateUtil from a prefix and the original file name. The bucket name decides
     * whether the public or the private base address is used.
     */
    private String upload_file(OssInfo ossInfo, String path, String path_one, final String ossname) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getData().getAccessKeyId(), ossInfo.getData().getAccessKeySecret(), ossInfo.getData().getSecurityToken());

        // Connect and socket timeouts of 15 s each, at most 5 concurrent requests, and up to 2
        // retries after a failure.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSS oss = new OSSClient(getApplicationContext(), ApiHost.resolve("https://oss-cn-beijing.aliyuncs.com"), credentialProvider, conf);


        //生成文件的名称
        urlName = path_one + "/" + DateUtil.getDateName() + "/" + DateUtil.getDo() + DateUtil.getFileNameWithSuffix(path);

        // Bucket ossname, object key urlName, and the local file path as the upload source.
        PutObjectRequest put = new PutObjectRequest(ossname, urlName, path);
        // Reset before each upload, so a failed attempt does not return the url of an earlier one.
        image_url = null;

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Only the "ss-pub" bucket maps to the public base address; every other bucket
                // name maps to the private one.
                if (ossname.equals("ss-pub")) {
                    image_url = "https://pub.assets.example/" + urlName;
                } else {
                    image_url = "https://pri.assets.example/" + urlName;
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
        }).waitUntilFinished(); // 阻塞直到任务完成
        return image_url;
    }

    /**
     * Handles only RESULT_OK picks, so a cancelled picker does nothing. REQUEST_CODE_CHOOSE leads
     * to the application upload and REQUEST_CODE_CHOOSE_2 to the evaluation upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    // The picker was limited to one image, so the loop body runs at most once and
                    // get(0) is that same item.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        // Only media the picker reports as compressed are forwarded. Luban
                        // compresses that compressed path again, and the file it produces is what
                        // gets uploaded.
                        if (media.isCompressed()) {
                            Luban.with(this).load(selectList.get(0).getCompressPath()).setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    //压缩成功后返回文件，可以得到返回文件的地址
                                    String fileComPath = file.getAbsolutePath();
                                    postUserHeaderInvitation(fileComPath, "申请");
                                }

                                // A Luban failure is swallowed: nothing is uploaded and no message
                                // is shown.
                                @Override
                                public void onError(Throwable e) {

                                }
                            }).launch();
                        }
                    }
                    break;
                case REQUEST_CODE_CHOOSE_2:
                    // Kept apart from selectList, so the application and evaluation flows do not
                    // overwrite each other's picks.
                    selectListPingjia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectListPingjia) {
                        if (media.isCompressed()) {
                            Luban.with(this).load(selectListPingjia.get(0).getCompressPath()).setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    //压缩成功后返回文件，可以得到返回文件的地址
                                    String fileComPath = file.getAbsolutePath();
                                    postUserHeaderInvitation(fileComPath, "评价");
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            }).launch();
                        }
                    }
                    break;
            }
        }
    }

    ///联系方式
    private void postApplycontact(String imgs) {
        // Requests the target's contact. imgs is the viewer's own typed account when sent from the
        // contact-request popup, and null for free, year-VIP or paid unlocks, in which case no
        // applyContent is sent.
        HashMap map = new HashMap();
        map.put("userId", "" + id);
        if (!TextUtils.isEmpty(imgs)) {
            map.put("applyContent", imgs);
        }
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/user/applyContact", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                ReturnUtil.isOk(UserDataExhibitionActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // A successful request only refreshes the profile; any newly visible
                        // contact comes from the reloaded data through init().
                        postUserinfo(id);
                    }

                    @Override
                    protected void onFailure(String data) {
                        showToast(data);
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
        // Both "photoSnap" and "deletevideo" trigger the same album request with the event's
        // position; other types are ignored. The subscriber runs on the main thread.
        if ("photoSnap".equals(beanImageDelete.getType())) {
            postPhotoSnap(beanImageDelete.getPosition());
        } else if ("deletevideo".equals(beanImageDelete.getType())) {
            postPhotoSnap(beanImageDelete.getPosition());
        }
    }

    /**
     * Reloads the profile only to rebuild the album grid. mUserDataExhibitionInfo is left
     * unchanged, and the grid's click handler uses the freshly parsed local copy.
     */
    private void postUserinfos(int id) {
        HashMap map = new HashMap();
        map.put("id", "" + id);

        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/user/userInfo", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                ReturnUtil.isOk(UserDataExhibitionActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        Gson gson = new Gson();
                        final UserDataExhibitionInfo info = gson.fromJson(data, UserDataExhibitionInfo.class);
                        userDataAlbumAdapter = new UserDataAlbumAdapter(UserDataExhibitionActivity.this, info.getData().getUserAlbums());
                        rvExhibitionXiangce.setLayoutManager(new FullyGridLayoutManager(UserDataExhibitionActivity.this, 4));
                        rvExhibitionXiangce.setItemAnimator(new DefaultItemAnimator());
                        rvExhibitionXiangce.setAdapter(userDataAlbumAdapter);
                        userDataAlbumAdapter.setOnItemClickListener(new UserDataAlbumAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                UserImageVideoDialogFragment.newInstance(position, info, userInfo).show(getSupportFragmentManager(), "");
                            }
                        });
                    }

                    @Override
                    protected void onFailure(String data) {
                        // The exact server message "当日查看次数已经用尽" triggers the quota handling: the
                        // three data sections are hidden and the limit popup is posted. Any other
                        // failure is shown as a toast.
                        if ("当日查看次数已经用尽".equals(data)) {
                            rlAddress.setVisibility(View.GONE);
                            dataAddress.setVisibility(View.GONE);
                            dataTongguo.setVisibility(View.GONE);
                            // The popup is posted through the handler 200 ms later instead of
                            // being shown here, so it appears on a later turn of the main loop.
                            handler.sendEmptyMessageDelayed(1, 200);
                        } else {
                            showToast(data);
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    ////相册数据接口
    private void postPhotoSnap(int position) {
        HashMap map = new HashMap();
        map.put("userId", "" + id);
        // The event's position is sent as "albumId". A successful call reloads the album through
        // postUserinfos.
        map.put("albumId", "" + position);
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/user/photoSnap", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(UserDataExhibitionActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        postUserinfos(id);
                    }

                    @Override
                    protected void onFailure(String data) {
                        showToast(data);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    //查询禁用状态
    private void postProhibit(final int position) {
        // Queries the prohibit state; the request carries no parameters.
        HashMap map = new HashMap();

        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/notice/prohibit", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                ReturnUtil.isOk(UserDataExhibitionActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {

                        disablingInfo = ReturnUtil.gsonFromJson(data, DisablingInfo.class);
                        // prohibitStatus is compared as the string "1". That value shows a warning
                        // dialog with the server message; anything else opens the album viewer at
                        // the given position.
                        if ("1".equals(disablingInfo.getData().getProhibitStatus())) {
                            android.app.AlertDialog.Builder alterDiaglog = new android.app.AlertDialog.Builder(UserDataExhibitionActivity.this);
                            alterDiaglog.setTitle("警告");
                            alterDiaglog.setMessage(disablingInfo.getData().getMessage());
                            alterDiaglog.setNeutralButton("确定", new DialogInterface.OnClickListener() {//添加中立按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alterDiaglog.create();
                                }
                            });
                            alterDiaglog.show();
                        } else {
                            UserImageVideoDialogFragment.newInstance(position, mUserDataExhibitionInfo, userInfo).show(getSupportFragmentManager(), "");
                        }
                    }

                    @Override
                    protected void onFailure(String data) {
                        showToast(data);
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
     * Starts a chat with the target. is_pay 1 is the paid route, whose success toast reports the
     * coin deduction; 2 is the free route.
     */
    private void postBeginchat(final int is_pay) {
        HashMap map = new HashMap();
        map.put("userId", "" + id);
        map.put("isPay", "" + is_pay);
        map.put("nickName", mUserDataExhibitionInfo.getData().getNickName());
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/user/beginChat", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(UserDataExhibitionActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        if (is_pay == 1) {
                            showToast("浪花币扣除成功");
                        }
                        // A one-to-one conversation whose id is the target user id as a string and
                        // whose title is the profile nickname.
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(id + "");
                        chatInfo.setChatName(mUserDataExhibitionInfo.getData().getNickName());
                        Intent intent = new Intent(App.getInstance(), ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        // The chat is started from the application context, which has no task of
                        // its own, so FLAG_ACTIVITY_NEW_TASK is required.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getInstance().startActivity(intent);
                        // Refreshes the profile afterwards, so the remaining free count and
                        // unlocked data are current when the viewer comes back.
                        postUserinfo(id);
                    }

                    @Override
                    protected void onFailure(String data) {
                        showToast(data);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }


    ///loginInfo
    private void postLogininfo() {
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/user/loginInfo", new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(UserDataExhibitionActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // Stored for the album viewer. The coin list is requested only after this
                        // succeeds.
                        userInfo = ReturnUtil.gsonFromJson(data, UserInfo.class);
                        postCoinlists();
                    }

                    @Override
                    protected void onFailure(String data) {
                        showToast(data);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    ///coinlist   浪花币列表
    private void postCoinlists() {
        // Silent preload of the wallet balance with type "1". Failures reported by the server show
        // a toast.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "1");
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/order/coinList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(UserDataExhibitionActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        Gson gson = new Gson();
                        // Kept for openPopupWindowYeMain, which reads the coin balance from it.
                        mWalletInfo = gson.fromJson(data, WalletInfo.class);
                    }

                    @Override
                    protected void onFailure(String data) {
                        showToast(data);
                    }
                });
            }
        });
    }

    /**
     * Fetches the balance again, then opens the balance popup. type is passed through unchanged:
     * null means the pay button unlocks the contact, and any non-null value means a paid chat.
     */
    private void postCoinlist(final String type) {
        showProgress();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "1");
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/order/coinList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(UserDataExhibitionActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        Gson gson = new Gson();
                        mWalletInfo = gson.fromJson(data, WalletInfo.class);
                        // The popup opens only when parsing produced an object, since its first
                        // step reads the balance.
                        if (mWalletInfo != null) {

                            openPopupWindowYeMain(rvExhibitionXiangce, type);
                        }
                    }

                    @Override
                    protected void onFailure(String data) {
                        dismissProgress();
                        showToast(data);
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

    private void postFollow(int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", id);
        HttpClient.postStr(this, "https://203.0.113.1:81/app/follow/focusUser", map, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(UserDataExhibitionActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {

                        // Re-fetches the profile, so the follow icon and label follow the server's
                        // new state.
                        postUserinfo(id);
                    }

                    @Override
                    protected void onFailure(String data) {
                        showToast(data);
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * Loads the profile and decides whether to render right away. The progress indicator is
     * skipped while the activity is finishing. The failure handlers bind the back button first,
     * because init() did not run and the button would otherwise have no action.
     */
    private void postUserinfo(int id) {
        if (!isFinishing()) {
            showProgress();
        }
        HashMap map = new HashMap();
        map.put("id", "" + id);
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/user/userInfo", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(UserDataExhibitionActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        Gson gson = new Gson();
                        // Replaces the shared profile before any branch, so init() and later
                        // popups see this response.
                        mUserDataExhibitionInfo = gson.fromJson(data, UserDataExhibitionInfo.class);
                        //未认证的男用户查看时受次数限制
                        if (ReturnUtil.getType(UserDataExhibitionActivity.this) == 3) {
                            // The view limit applies only to type 3 viewers of gender 1, and only
                            // when getLookFlag() == 2. Every other combination renders at once.
                            if (ReturnUtil.getGender(UserDataExhibitionActivity.this) == 1) {
                                if (mUserDataExhibitionInfo.getData().getLookFlag() == 2) {
                                    // With at most 2 views left (getOverInfo() of 2, 1 or 0), the
                                    // notice popup is shown and both its buttons call init(). With
                                    // 3 or more, the profile renders directly.
                                    if (mUserDataExhibitionInfo.getData().getOverInfo() <= 2) {
                                        if (!isFinishing()) {
                                            // isFinishing() keeps a popup from being shown on an
                                            // activity that is going away.
                                            openPopupWindowputong(rlAddress);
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
                        } else {
                            init();
                        }
                    }

                    @Override
                    protected void onFailure(String data) {
                        dismissProgress();
                        imgExhibitionFanhui.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        // The quota message hides the data sections and posts the limit popup.
                        // Every other failure shows the message and closes the screen.
                        if ("当日查看次数已经用尽".equals(data)) {
                            rlAddress.setVisibility(View.GONE);
                            dataAddress.setVisibility(View.GONE);
                            dataTongguo.setVisibility(View.GONE);
                            handler.sendEmptyMessageDelayed(1, 200);
                        } else {
                            showToast(data);
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
                // On a network error the cover stays in place and only the back button is made
                // usable.
                imgExhibitionFanhui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Created with the no-Looper constructor during field initialisation, so it is bound to the
     * thread that constructs the activity, which is the main thread. Message 1 opens the
     * daily-limit popup; other messages are ignored.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                openPopupWindowZiLiao_2();

            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Distinct request codes that tell onActivityResult which picker returned.
     */
    private final int REQUEST_CODE_CHOOSE = 8756;
    private final int REQUEST_CODE_CHOOSE_2 = 10388;
    /**
     * Hold the picker results of the application flow and the evaluation flow, respectively.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> selectListPingjia = new ArrayList<>();


    /**
     * 支付弹窗
     */
    private void openPopupWindow(final View position_id, int type, String s) {
        // Every popup here follows the same pattern. If the previous one is still showing, nothing
        // happens, so repeated taps cannot stack copies; otherwise a new one is inflated each
        // time.
        if (popupWindow_zhifu != null && popupWindow_zhifu.isShowing()) {

        } else {
            View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.popup_zhifu, null);

            popupWindow_zhifu = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background, together with focusable and outside-touchable, lets taps
            // outside the popup and the back key dismiss it.
            popupWindow_zhifu.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_zhifu.setFocusable(true);
            popupWindow_zhifu.setOutsideTouchable(true);
            popupWindow_zhifu.setAnimationStyle(R.style.PopupWindow);
            popupWindow_zhifu.showAtLocation(position_id, Gravity.CENTER, 0, -20);
            // The dismiss listener restores full opacity, undoing the 0.5 dim applied right after
            // showing.
            popupWindow_zhifu.setOnDismissListener(new popupDismissListener());
            setOnPopupViewClick(popupWindow_view, type, s);
            setBackgroundAlpha(0.5f);

        }
    }

    /**
     * Restores opacity when the payment popup closes by any route.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setBackgroundAlpha(1f);

            popupWindow_zhifu.dismiss();
        }
    }

    /**
     * 控件初始化和绑定
     */
    private void setOnPopupViewClick(View view, int type, String s) {

        popup_zhifu_jiesuo = (TextView) view.findViewById(R.id.popup_zhifu_jiesuo);
        popup_zhifu_huiyuan = (TextView) view.findViewById(R.id.popup_zhifu_huiyuan);
        popup_zhifu_quxiao = (TextView) view.findViewById(R.id.popup_zhifu_quxiao);
        popup_zhifu_mingzi = (TextView) view.findViewById(R.id.popup_zhifu_mingzi);
        // For nickname "A" the title reads "解锁A的全部资料和私聊Ta".
        popup_zhifu_mingzi.setText("解锁" + s + "的全部资料" + "和私聊Ta");

        // Mode 2, used for type 3 viewers of gender 2, hides the unlock button and turns the
        // membership button into a notice.
        if (type == 2) {
            popup_zhifu_huiyuan.setText("未认证用户不能发起聊天");
            popup_zhifu_jiesuo.setVisibility(View.GONE);
        }
        popup_zhifu_jiesuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the balance popup with type "1", which makes its pay button start a paid
                // chat. The popup reads mWalletInfo as preloaded by postCoinlists.
                openPopupWindowYeMain(v, "1");
                setBackgroundAlpha(0.5f);
                popupWindow_zhifu.dismiss();
            }
        });

        popup_zhifu_huiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 records an analytics event and opens the membership center. Mode 2 only
                // tells the viewer to verify in the personal center.
                if (type == 1) {
                    CountEvent gsonFromJson = new CountEvent("privateChatVipEvent");
                    JAnalyticsInterface.onEvent(UserDataExhibitionActivity.this, gsonFromJson);

                    MembershipCenterActivity.openActivity(UserDataExhibitionActivity.this, MembershipCenterActivity.class, null);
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

    /**
     * Views of the payment popup; rebound every time the popup is rebuilt.
     */
    private TextView popup_zhifu_jiesuo, popup_zhifu_huiyuan, popup_zhifu_quxiao, popup_zhifu_mingzi;
    private PopupWindow popupWindow_zhifu;


    /**
     * 申请查看资料
     */
    private void openPopupWindowZiLiao(final View position_id, String nickName, int num, int type) {
        if (popupWindow_ziliao != null && popupWindow_ziliao.isShowing()) {

        } else {
            View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.popup_chakanziliao, null);

            popupWindow_ziliao = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow_ziliao.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_ziliao.setFocusable(true);
            popupWindow_ziliao.setOutsideTouchable(true);
            popupWindow_ziliao.setAnimationStyle(R.style.PopupWindow);
            // Anchored at the bottom of the anchor view's window, whereas most other popups here
            // are centred.
            popupWindow_ziliao.showAtLocation(position_id, Gravity.BOTTOM, 0, -20);
            popupWindow_ziliao.setOnDismissListener(new popupDismissListener_ziliao());
            setOnPopupViewClickZiLiao(popupWindow_view,nickName,num,type);
            setBackgroundAlpha(0.5f);

        }
    }

    class popupDismissListener_ziliao implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setBackgroundAlpha(1f);

            popupWindow_ziliao.dismiss();
        }
    }

    private void setOnPopupViewClickZiLiao(View view,String nickName,int num,int type) {

        tv_chakanziliao_mingzi = (TextView) view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanziliao_jihui = (TextView) view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanziliao_quxiao = (TextView) view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanziliao_shiyong = (TextView) view.findViewById(R.id.tv_chakanziliao_shiyong);

        // For nickname "A" with 3 remaining chances, the texts read "是否使用一次机会解锁A的全部资料和私聊她" and
        // "(你今天还有3次免费机会)".
        tv_chakanziliao_mingzi.setText("是否使用一次机会解锁"+nickName+"的全部资料和私聊她");
        tv_chakanziliao_jihui.setText("(你今天还有"+num+"次免费机会)");

        tv_chakanziliao_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 spends the chance on the contact request; any other type starts a free
                // chat (is_pay 2). In both cases the popup closes at once, without waiting for the
                // response.
                if (type == 1){
                    postApplycontact(null);
                }else{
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

    private TextView tv_chakanziliao_mingzi, tv_chakanziliao_jihui, tv_chakanziliao_quxiao, tv_chakanziliao_shiyong;
    private PopupWindow popupWindow_ziliao;

    /**
     * 申请查看联系方式
     */
    private void openTab1PopupWindow(final View position_id, String typ, String gender) {
        // Contact-request popup, centred over the tapped field.
        if (popupWindowDiary != null && popupWindowDiary.isShowing()) {

        } else {
            View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.popupwindow_fasong, null);
            popupWindowDiary = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowDiary.setBackgroundDrawable(new BitmapDrawable());
            popupWindowDiary.setFocusable(true);
            popupWindowDiary.setOutsideTouchable(true);
            popupWindowDiary.setAnimationStyle(R.style.PopupWindow);
            popupWindowDiary.showAtLocation(position_id, Gravity.CENTER, 0, -20);
            popupWindowDiary.setOnDismissListener(new popupDismissTab1Listener());
            setOnTab1PopupViewClick(popupWindow_view, typ, gender);
            setBackgroundAlpha(0.5f);

        }
    }

    class popupDismissTab1Listener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setBackgroundAlpha(1f);

            popupWindowDiary.dismiss();
        }
    }

    /**
     * Sets up the two-step contact-request popup. The first press of btn_fasongwode reveals the
     * account input and the cancel button and changes the button's label; the second press
     * validates and sends. The label text itself holds the state, so the literal strings compared
     * below must match the ones set here.
     */
    private void setOnTab1PopupViewClick(View view, String typs, String gender) {
        popupwindow1_close = (ImageView) view.findViewById(R.id.popupwindow1_close);
        tv_shejiao_zhanghao = (TextView) view.findViewById(R.id.tv_shejiao_zhanghao);
        tv_is_wei_qq = (TextView) view.findViewById(R.id.tv_is_wei_qq);

        tv_siliao_suoqu = (TextView) view.findViewById(R.id.tv_siliao_suoqu);
        btn_fasongwode = (Button) view.findViewById(R.id.btn_fasongwode);
        btn_suanl = (Button) view.findViewById(R.id.btn_suanl);
        llo_fasong_suoqu = (LinearLayout) view.findViewById(R.id.llo_fasong_suoqu);
        ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
        ed_keep_details_reply = (EditText) view.findViewById(R.id.ed_keep_details_reply);

        // "weixin" labels the popup 微信; any other type, including "qq", labels it QQ.
        if ("weixin".equals(typs)) {
            tv_is_wei_qq.setText("微信");
        } else {
            tv_is_wei_qq.setText("QQ");
        }
        // "nan" chooses the 她 wording; any other value, such as "nv", chooses 他.
        if ("nan".equals(gender)) {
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

        btn_fasongwode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one step runs per press, because each label matches at most one branch of
                // these two if/else-if chains.
                if ("发送我的社交账号给她".equals(btn_fasongwode.getText().toString())) {
                    llo_fasong_suoqu.setVisibility(View.GONE);
                    ll_phone.setVisibility(View.VISIBLE);
                    btn_suanl.setVisibility(View.VISIBLE);
                    btn_fasongwode.setText("发送给她");

                } else if ("发送给她".equals(btn_fasongwode.getText().toString())) {

                    // An empty account shows a toast and keeps the popup open. A non-empty one
                    // closes the popup and sends the account as applyContent.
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

    private TextView tv_shejiao_zhanghao, tv_is_wei_qq, tv_siliao_suoqu;
    private LinearLayout llo_fasong_suoqu, ll_phone;
    private Button btn_fasongwode, btn_suanl;
    private ImageView popupwindow1_close;
    private PopupWindow popupWindowDiary;


    /**
     * 付费
     */
    private void openPopupWindowfufei(final View position_id, int typ) {
        // Pay-only popup that reuses the popup_zhifu layout but keeps its own fields.
        if (popupWindow_fufei != null && popupWindow_fufei.isShowing()) {

        } else {
            View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.popup_zhifu, null);

            popupWindow_fufei = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow_fufei.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_fufei.setFocusable(true);
            popupWindow_fufei.setOutsideTouchable(true);
            popupWindow_fufei.setAnimationStyle(R.style.PopupWindow);
            popupWindow_fufei.showAtLocation(position_id, Gravity.CENTER, 0, -20);
            popupWindow_fufei.setOnDismissListener(new popupDismissListener_fufei());
            setOnPopupViewClickfufei(popupWindow_view, typ);
            setBackgroundAlpha(0.5f);

        }
    }

    class popupDismissListener_fufei implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setBackgroundAlpha(1f);

            popupWindow_fufei.dismiss();
        }
    }

    /**
     * 控件初始化和绑定
     */
    private void setOnPopupViewClickfufei(View view, int typ) {

        // Same view ids as the payment popup, stored in separate fields, so the two popups do not
        // overwrite each other's views.
        popup_fufei_jiesuo = (TextView) view.findViewById(R.id.popup_zhifu_jiesuo);
        popup_fufei_huiyuan = (TextView) view.findViewById(R.id.popup_zhifu_huiyuan);
        popup_fufei_quxiao = (TextView) view.findViewById(R.id.popup_zhifu_quxiao);
        popup_fufei_mingzi = (TextView) view.findViewById(R.id.popup_zhifu_mingzi);
        popup_fufei_mingzi.setText("解锁"+mUserDataExhibitionInfo.getData().getNickName()+ "的全部资料" + "和私聊Ta");
        // The membership button starts hidden; only typ 2, used for type 3 viewers, shows it.
        popup_fufei_huiyuan.setVisibility(View.GONE);
        popup_fufei_jiesuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null type makes the pay button of the following balance popup unlock the
                // contact rather than start a chat.
                postCoinlist(null);
                setBackgroundAlpha(0.5f);
                popupWindow_fufei.dismiss();
            }
        });
        if (typ == 2) {
            popup_fufei_huiyuan.setVisibility(View.VISIBLE);
            popup_fufei_huiyuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MembershipCenterActivity.openActivity(UserDataExhibitionActivity.this, MembershipCenterActivity.class, null);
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

    private TextView popup_fufei_jiesuo, popup_fufei_huiyuan, popup_fufei_quxiao, popup_fufei_mingzi;
    private PopupWindow popupWindow_fufei;


    /**
     * 权限设置
     */
    private void openPopupWindowshezhi(final View position_id) {
        // Permission-denied popup that offers to open the settings page.
        if (popupWindow_shezhi != null && popupWindow_shezhi.isShowing()) {

        } else {
            View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null);

            popupWindow_shezhi = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow_shezhi.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_shezhi.setFocusable(true);
            popupWindow_shezhi.setOutsideTouchable(true);
            popupWindow_shezhi.setAnimationStyle(R.style.PopupWindow);
            popupWindow_shezhi.showAtLocation(position_id, Gravity.CENTER, 0, -20);
            popupWindow_shezhi.setOnDismissListener(new popupDismissListener_shezhi());
            setOnPopupViewClickshezhi(popupWindow_view);
            setBackgroundAlpha(0.5f);

        }
    }

    class popupDismissListener_shezhi implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setBackgroundAlpha(1f);

            popupWindow_shezhi.dismiss();
        }
    }

    private void setOnPopupViewClickshezhi(View view) {

        tv_chakanshezhi_mingzi = (TextView) view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanshezhi_jihui = (TextView) view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanshezhi_quxiao = (TextView) view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanshezhi_shiyong = (TextView) view.findViewById(R.id.tv_chakanziliao_shiyong);

        // Reuses the popup_tuichutishi layout and rewrites its message and button labels for this
        // purpose.
        tv_chakanshezhi_jihui.setText("暂无权限,是否去开启");
        tv_chakanshezhi_quxiao.setText("取消");
        tv_chakanshezhi_shiyong.setText("开启");

        tv_chakanshezhi_quxiao.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setTextColor(Color.parseColor("#333333"));

        tv_chakanshezhi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetUtil.toSelfSetting(UserDataExhibitionActivity.this);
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

    private TextView tv_chakanshezhi_mingzi, tv_chakanshezhi_jihui, tv_chakanshezhi_quxiao, tv_chakanshezhi_shiyong;
    private PopupWindow popupWindow_shezhi;


    //免费次数用完提示
    private void openPopupWindowZiLiao_2() {
        // Daily-limit popup shown after the quota message. It is neither focusable nor
        // outside-touchable and has no animation style, so only its two buttons close it.
        if (popupWindow_ziliao_2 != null && popupWindow_ziliao_2.isShowing()) {

        } else {
            View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null);

            popupWindow_ziliao_2 = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow_ziliao_2.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_ziliao_2.setFocusable(false);
            popupWindow_ziliao_2.setOutsideTouchable(false);
            popupWindow_ziliao_2.showAtLocation(rvExhibitionXiangce, Gravity.CENTER, 0, -20);
            popupWindow_ziliao_2.setOnDismissListener(new popupDismissListener_ziliao_2());
            // Calls the one-argument overload, not the three-argument one used by the free-chance
            // popup.
            setOnPopupViewClickZiLiao(popupWindow_view);
            setBackgroundAlpha(0.5f);

        }
    }

    class popupDismissListener_ziliao_2 implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setBackgroundAlpha(1f);

            popupWindow_ziliao_2.dismiss();
        }
    }

    private void setOnPopupViewClickZiLiao(View view) {

        tv_chakanziliao_mingzi_2 = (TextView) view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanziliao_jihui_2 = (TextView) view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanziliao_quxiao_2 = (TextView) view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanziliao_shiyong_2 = (TextView) view.findViewById(R.id.tv_chakanziliao_shiyong);

        tv_chakanziliao_mingzi_2.setText("温馨提示");
        tv_chakanziliao_jihui_2.setText("你今天的免费解锁次数已用完,继续解锁全部资料和私聊需成为会员");
        tv_chakanziliao_quxiao_2.setText("确定");
        // Only gender 1 viewers get the "成为会员" label. For others the button keeps the layout's
        // text but still opens the membership center.
        if (ReturnUtil.getGender(UserDataExhibitionActivity.this) == 1) {
            tv_chakanziliao_shiyong_2.setText("成为会员");
        }
        tv_chakanziliao_quxiao_2.setTextColor(Color.parseColor("#333333"));
        tv_chakanziliao_shiyong_2.setTextColor(Color.parseColor("#B0000E"));

        tv_chakanziliao_shiyong_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountEvent gsonFromJson = new CountEvent("privateChatVipEvent");
                JAnalyticsInterface.onEvent(UserDataExhibitionActivity.this, gsonFromJson);

                Bundle bundle = new Bundle();
                // Passes the extra "vip" with the value "vip" to MembershipCenterActivity.
                bundle.putString("vip", "vip");
                MembershipCenterActivity.openActivity(UserDataExhibitionActivity.this, MembershipCenterActivity.class, bundle);
                setBackgroundAlpha(1f);
                popupWindow_ziliao_2.dismiss();

            }
        });

        tv_chakanziliao_quxiao_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                popupWindow_ziliao_2.dismiss();

                // The confirm button closes the whole profile screen, since its data sections were
                // hidden when the limit was reached.
                finish();
            }
        });
    }

    private TextView tv_chakanziliao_mingzi_2, tv_chakanziliao_jihui_2, tv_chakanziliao_quxiao_2, tv_chakanziliao_shiyong_2;
    private PopupWindow popupWindow_ziliao_2;



    /**
     * 展示支付
     */
    private void openPopupWindowYeMain(final View position_id, String types) {
        // Balance-and-pay popup. It reads mWalletInfo, so that must already be loaded, either by
        // postCoinlist just before or by the preload in postCoinlists.
        if (popupWindow_yemian != null && popupWindow_yemian.isShowing()) {

        } else {
            View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.popup_yemian, null);

            popupWindow_yemian = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow_yemian.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_yemian.setFocusable(true);
            popupWindow_yemian.setOutsideTouchable(true);
            popupWindow_yemian.setAnimationStyle(R.style.PopupWindow);
            popupWindow_yemian.showAtLocation(imgMyCenterHead, Gravity.BOTTOM, 0, -20);
            // Restores opacity when this popup closes.
            popupWindow_yemian.setOnDismissListener(new popupDismissListener_pingjia());
            setOnPopupViewClickYeMain(popupWindow_view, types);
            setBackgroundAlpha(0.5f);

        }
    }

    class popupDismissListener_pingjia implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setBackgroundAlpha(1f);

            popupWindow_yemian.dismiss();
        }
    }

    /**
     * 控件初始化和绑定
     */
    private void setOnPopupViewClickYeMain(View view, final String type) {

        tv_yemain_yue = (TextView) view.findViewById(R.id.tv_yemain_yue);
        tv_yemain_chakan = (TextView) view.findViewById(R.id.tv_yemain_chakan);
        tv_yemain_haufei = (TextView) view.findViewById(R.id.tv_yemain_haufei);
        tv_yemain_chongzhi = (TextView) view.findViewById(R.id.tv_yemain_chongzhi);
        tv_yemain_zhifu = (TextView) view.findViewById(R.id.tv_yemain_zhifu);

        // Shows the coin balance; for 300 coins it reads "可用余额300".
        tv_yemain_yue.setText("可用余额" + mWalletInfo.getData().getCoinNum());
        tv_yemain_chakan.setText("查看资料");
        // The cost label is set to 120 coins only for gender 1 viewers; others see the layout's
        // text.
        if (ReturnUtil.getGender(this) == 1) {
            tv_yemain_haufei.setText("120浪花币");
        }
        tv_yemain_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CountEvent gsonFromJson = new CountEvent("privateChatBuyCoinEvent");
                JAnalyticsInterface.onEvent(UserDataExhibitionActivity.this, gsonFromJson);

                WalletActivity.openActivity(UserDataExhibitionActivity.this, WalletActivity.class, null);
                setBackgroundAlpha(1f);
                popupWindow_yemian.dismiss();
            }
        });

        // A null type pays for the contact request; any other value starts a paid chat with is_pay
        // 1. Both close the popup right after sending, before the response arrives.
        tv_yemain_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    private TextView tv_yemain_yue, tv_yemain_chakan, tv_yemain_haufei, tv_yemain_chongzhi, tv_yemain_zhifu;
    private PopupWindow popupWindow_yemian;

    //次数限制
    private void openPopupWindowCishu(final View position_id) {
        // Paid-chat offer, shown when a viewer has no free chances left.
        if (popupWindow_cishu != null && popupWindow_cishu.isShowing()) {

        } else {
            View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null);

            popupWindow_cishu = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow_cishu.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_cishu.setFocusable(true);
            popupWindow_cishu.setOutsideTouchable(true);
            popupWindow_cishu.setAnimationStyle(R.style.PopupWindow);
            popupWindow_cishu.showAtLocation(position_id, Gravity.CENTER, 0, -20);
            popupWindow_cishu.setOnDismissListener(new popupDismissListener_Cishu());
            setOnPopupViewClickCishu(popupWindow_view);
            setBackgroundAlpha(0.5f);

        }
    }

    class popupDismissListener_Cishu implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setBackgroundAlpha(1f);

            popupWindow_cishu.dismiss();
        }
    }

    private void setOnPopupViewClickCishu(View view) {

        tv_chakanCishu_mingzi = (TextView) view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanCishu_jihui = (TextView) view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanCishu_quxiao = (TextView) view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanCishuo_shiyong = (TextView) view.findViewById(R.id.tv_chakanziliao_shiyong);

        // For nickname "A" the message ends "是否支付120浪花币解锁A的全部资料且私聊".
        tv_chakanCishu_jihui.setText("你今天的免费解锁和私聊机会已用完,是否支付120浪花币解锁" + mUserDataExhibitionInfo.getData().getNickName() + "的全部资料且私聊");
        // tv_chakanCishu_quxiao is labelled "支付" and pays; tv_chakanCishuo_shiyong is labelled
        // "取消" and closes, as wired below.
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
                // Passes "1", so the pay button of the balance popup starts a paid chat.
                postCoinlist("1");
                setBackgroundAlpha(1f);
                popupWindow_cishu.dismiss();
            }
        });
    }

    private TextView tv_chakanCishu_mingzi, tv_chakanCishu_jihui, tv_chakanCishu_quxiao, tv_chakanCishuo_shiyong;
    private PopupWindow popupWindow_cishu;

    /**
     * 查看次数提示
     */
    private void openPopupWindowputong(final View position_id) {
        // Remaining-views notice shown to limited viewers before rendering. It is non-focusable
        // and not outside-touchable, so the viewer must choose a button, and both buttons lead to
        // init().
        if (popupWindow_putong != null && popupWindow_putong.isShowing()) {

        } else {
            View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null);
            popupWindow_putong = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow_putong.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_putong.setFocusable(false);
            popupWindow_putong.setOutsideTouchable(false);
            popupWindow_putong.setAnimationStyle(R.style.PopupWindow);
            popupWindow_putong.showAtLocation(position_id, Gravity.CENTER, 0, -20);
            popupWindow_putong.setOnDismissListener(new popupDismissListener_Putong());
            setOnPopupViewClickPutong(popupWindow_view);
            setBackgroundAlpha(0.5f);

        }
    }

    class popupDismissListener_Putong implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setBackgroundAlpha(1f);

            popupWindow_putong.dismiss();
        }
    }

    private void setOnPopupViewClickPutong(View view) {

        tv_chakanPutong_mingzi = (TextView) view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanPutong_jihui = (TextView) view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanPutong_quxiao = (TextView) view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanPutong_shiyong = (TextView) view.findViewById(R.id.tv_chakanziliao_shiyong);

        // With 0 views left the short text is used. Otherwise, 2 left with a limit of 5 reads
        // "你今天还能查看2位女士\n非会员每天只能查看5位女士".
        if (mUserDataExhibitionInfo.getData().getOverInfo() == 0) {
            tv_chakanPutong_jihui.setText("今天的查看次数已用完");
        } else {
            tv_chakanPutong_jihui.setText("你今天还能查看" + mUserDataExhibitionInfo.getData().getOverInfo() + "位女士\n" + "非会员每天只能查看" + mUserDataExhibitionInfo.getData().getLookNum() + "位女士");
        }
        tv_chakanPutong_quxiao.setText("继续查看");
        tv_chakanPutong_shiyong.setText("升级会员");
        tv_chakanPutong_quxiao.setTextColor(Color.parseColor("#016fff"));
        tv_chakanPutong_shiyong.setTextColor(Color.parseColor("#B0000E"));

        tv_chakanPutong_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountEvent gsonFromJson = new CountEvent("privateChatVipEvent");
                JAnalyticsInterface.onEvent(UserDataExhibitionActivity.this, gsonFromJson);

                MembershipCenterActivity.openActivity(UserDataExhibitionActivity.this, MembershipCenterActivity.class, null);
                setBackgroundAlpha(1f);
                popupWindow_putong.dismiss();
                // init() runs even though the membership center is being opened, so the profile is
                // rendered behind it.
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

    private TextView tv_chakanPutong_mingzi, tv_chakanPutong_jihui, tv_chakanPutong_quxiao, tv_chakanPutong_shiyong;
    private PopupWindow popupWindow_putong;

    /**
     * 查看评价
     */
    private void openTab0PopupWindow(final View position_id) {
        // Evaluation popup, anchored at the bottom with its own animation style.
        if (popupWindow != null && popupWindow.isShowing()) {

        } else {
            View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.popup_chakanpingjia, null);

            popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupWindowXia);
            popupWindow.showAtLocation(position_id, Gravity.BOTTOM, 0, -20);
            popupWindow.setOnDismissListener(new popupDismissListener_chakanpingjia());
            setOnTab0PopupViewClick(popupWindow_view);
            setBackgroundAlpha(0.5f);

        }
    }

    class popupDismissListener_chakanpingjia implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setBackgroundAlpha(1f);

            popupWindow.dismiss();
        }
    }

    /**
     * 控件初始化和绑定
     */
    private void setOnTab0PopupViewClick(View view) {

        // The selection flags are cleared for each newly built popup, so earlier picks do not
        // carry over.
        b1 = false;
        b2 = false;
        b3 = false;
        b4 = false;
        b5 = false;
        b6 = false;

        tv_limao = (TextView) view.findViewById(R.id.tv_limao);
        tv_youqu = (TextView) view.findViewById(R.id.tv_youqu);
        tv_dafang = (TextView) view.findViewById(R.id.tv_dafang);
        tv_shuangkuai = (TextView) view.findViewById(R.id.tv_shuangkuai);
        tv_kouhai = (TextView) view.findViewById(R.id.tv_kouhai);
        tv_bulimao = (TextView) view.findViewById(R.id.tv_bulimao);

        tv_s_limao = (TextView) view.findViewById(R.id.tv_s_limao);
        tv_s_youqu = (TextView) view.findViewById(R.id.tv_s_youqu);
        tv_s_dafang = (TextView) view.findViewById(R.id.tv_s_dafang);
        tv_s_shuangkuai = (TextView) view.findViewById(R.id.tv_s_shuangkuai);
        tv_s_kouhai = (TextView) view.findViewById(R.id.tv_s_kouhai);
        tv_s_bulimao = (TextView) view.findViewById(R.id.tv_s_buyouhao);
        popupwindow_close = (ImageView) view.findViewById(R.id.popupwindow_close);
        tv_jubao = (TextView) view.findViewById(R.id.tv_jubao);




        ll_pingjia1 = (LinearLayout) view.findViewById(R.id.ll_pingjia1);
        ll_pingjia2 = (LinearLayout) view.findViewById(R.id.ll_pingjia2);
        btnCance_pingjia = (Button) view.findViewById(R.id.btnCance_pingjia);
        ll_chakanqingjia_title = (LinearLayout) view.findViewById(R.id.ll_chakanqingjia_title);
        ll_tanchupingjia = (LinearLayout) view.findViewById(R.id.ll_tanchupingjia);

        tv_tanchulimao = (TextView) view.findViewById(R.id.tv_tanchulimao);
        tv_tanchuyouqu = (TextView) view.findViewById(R.id.tv_tanchuyouqu);
        tv_tanchudafang = (TextView) view.findViewById(R.id.tv_tanchudafang);
        tv_tanchushuangkuai = (TextView) view.findViewById(R.id.tv_tanchushuangkuai);
        tv_tanchukouhai = (TextView) view.findViewById(R.id.tv_tanchukouhai);
        tv_tanchubulimao = (TextView) view.findViewById(R.id.tv_tanchubulimao);

        if (pingJiaInfo.getData() != null) {
            // The six count labels read indexes 0 to 5 of getEvaluateList(), so a non-empty list
            // is expected to hold at least six entries in that fixed order.
            if (pingJiaInfo.getData().getEvaluateList().size() > 0) {
                tv_limao.setText("" + pingJiaInfo.getData().getEvaluateList().get(0).getIcount());
                tv_youqu.setText("" + pingJiaInfo.getData().getEvaluateList().get(1).getIcount());
                tv_dafang.setText("" + pingJiaInfo.getData().getEvaluateList().get(2).getIcount());
                tv_shuangkuai.setText("" + pingJiaInfo.getData().getEvaluateList().get(3).getIcount());
                tv_kouhai.setText("" + pingJiaInfo.getData().getEvaluateList().get(4).getIcount());
                tv_bulimao.setText("" + pingJiaInfo.getData().getEvaluateList().get(5).getIcount());

                // A count above zero highlights the tag with shape_login_btn3, and zero uses
                // shape_login_btn4; the selection toggles use the same pair.
                if (pingJiaInfo.getData().getEvaluateList().get(0).getIcount() > 0) {
                    //有评价的项高亮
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
        }
        // For gender 2 profiles, five of the six labels are renamed in both the summary and the
        // selection rows. The submitted value is still the list entry's getDetails(), not the
        // label text.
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

        ll_pingjia1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getEvaluateNum() == 0 is the only state in which the viewer may evaluate. It
                // switches from the summary to the selection rows and relabels the button "提交".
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
                // Each tag toggles between selected (flag true, highlighted) and unselected (flag
                // false, plain). b1 to b6 map to list indexes 0 to 5.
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

        btnCance_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pingJiaInfo.getData().getEvaluateNum() == 0) {
                    // The button has two roles: labelled "匿名评价" it opens the selection, and under
                    // any other label it submits.
                    if ("匿名评价".equals(btnCance_pingjia.getText())) {
                        ll_chakanqingjia_title.setVisibility(View.GONE);
                        ll_tanchupingjia.setVisibility(View.VISIBLE);
                        btnCance_pingjia.setText("提交");
                    } else {
                        // A new list is built on each submit from the selected flags, in index
                        // order. For example, b1 and b3 give the details of index 0 followed by
                        // those of index 2.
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


                        // 负面评价需要附截图
                        if (b6 == true || b5 == true) {
                            // Selecting b5 or b6 (indexes 4 and 5) requires a screenshot. The
                            // dialog leads to permission code 291, then the picker, compression
                            // and upload, after which postUserEvaluate sends listpinhjia with the
                            // image url. The gender word only changes the dialog text.
                            String gender;
                            if (ReturnUtil.getGender(UserDataExhibitionActivity.this) == 1) {
                                gender = "男同志";
                            } else {
                                gender = "女同志";
                            }

                            AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(UserDataExhibitionActivity.this);
                            alterDiaglog.setTitle("提示");
                            alterDiaglog.setMessage("请提供相关截图，以便我们跟进核实，谨代表所有的" + gender + "感谢你的贡献");
                            alterDiaglog.setPositiveButton("选择照片", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) { //添加确定按钮
                                    requestPhotoPermiss(291);
                                }
                            });
                            alterDiaglog.setNeutralButton("取消", new DialogInterface.OnClickListener() {//添加中立按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    alterDiaglog.create();
                                }
                            });
                            alterDiaglog.show();

                        } else if (b1 == false && b2 == false && b3 == false && b4 == false && b5 == false && b6 == false) {
                            // With no tag selected, a toast is shown and nothing is sent.
                            showToast("至少选择一项评价");
                        } else {
                            // Tags from indexes 0 to 3 only: posted at once, with no image.
                            postUserEvaluate(id, listpinhjia, null);
                        }

                        // The popup closes after any of the three outcomes, including an empty
                        // selection. listpinhjia stays in the field for the photo upload.
                        popupWindow.dismiss();
                    }
                } else {
                    showToast("你已评价过此人");
                }
            }
        });
    }


    /**
     * Views of the evaluation popup, rebound every time setOnTab0PopupViewClick builds a new one.
     */
    private TextView tv_s_limao, tv_s_youqu, tv_s_dafang, tv_s_shuangkuai, tv_s_kouhai, tv_s_bulimao, tv_jubao;

    private TextView tv_limao, tv_youqu, tv_dafang, tv_shuangkuai, tv_kouhai, tv_bulimao;
    private ImageView popupwindow_close;
    /**
     * Evaluation popup; its own buttons and the dismiss listener close it.
     */
    private PopupWindow popupWindow;

    private LinearLayout ll_chakanqingjia_title, ll_tanchupingjia, ll_pingjia1, ll_pingjia2;
    private TextView tv_tanchulimao, tv_tanchuyouqu, tv_tanchudafang, tv_tanchushuangkuai, tv_tanchukouhai, tv_tanchubulimao;
    private Button btnCance_pingjia;
    /**
     * Last evaluation summary from postShowevaluate, read by the popup and by its submit handler.
     */
    PingJiaInfo pingJiaInfo;


    /**
     * Selection flags for the six evaluation tags, in index order 0 to 5.
     */
    private boolean b1 = false, b2 = false, b3 = false, b4 = false, b5 = false, b6 = false;
    /**
     * Tags chosen at the last submit. The upload thread reads them later when the evaluation
     * carries a screenshot.
     */
    List listpinhjia;

    /**
     * Confirmation dialog that shows the remaining free count. Confirming sends the contact
     * request without an account.
     */
    private void shaowCiShuDialog() {
        final AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(this);
        alterDiaglog.setTitle("剩余次数");
        alterDiaglog.setMessage("你今日还剩余" + mUserDataExhibitionInfo.getData().getOverChat() + "次免费查看次数");
        alterDiaglog.setPositiveButton("确认查看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postApplycontact(null);
            }
        });
        alterDiaglog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alterDiaglog.create();
            }
        });
        alterDiaglog.show();
    }

    /**
     * Same dialog for chats; confirming starts a free chat (is_pay 2).
     */
    private void shaowDialog() {
        final AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(this);
        alterDiaglog.setTitle("剩余次数");
        alterDiaglog.setMessage("您当前还剩余" + mUserDataExhibitionInfo.getData().getOverChat() + "次免费聊天哦");
        alterDiaglog.setPositiveButton("确认查看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postBeginchat(2);
            }
        });
        alterDiaglog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alterDiaglog.create();
            }
        });
        alterDiaglog.show();
    }

    /**
     * Offer once free chances are used up. Paying refreshes the balance and opens the paid-chat
     * popup, and type 1 adds a membership button.
     */
    private void showDialogLiaoTian(int type) {
        final AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(this);
        alterDiaglog.setTitle("今日次数已用尽");
        alterDiaglog.setMessage("发起 " + mUserDataExhibitionInfo.getData().getNickName() + " 的聊天");
        alterDiaglog.setPositiveButton("付费查看（120浪花币）", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postCoinlist("1");
            }
        });
        if (type == 1) {
            alterDiaglog.setNegativeButton("成为会员，免费查看", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MembershipCenterActivity.openActivity(UserDataExhibitionActivity.this, MembershipCenterActivity.class, null);
                }
            });
        }
        alterDiaglog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alterDiaglog.create();
            }
        });
        alterDiaglog.show();
    }

    /**
     * Contact unlock offer. Paying refreshes the balance with a null type, so the pay button
     * unlocks the contact; the other button opens the membership center.
     */
    private void showRenZhengDialog() {
        final AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(this);
        alterDiaglog.setTitle("联系Ta");
        alterDiaglog.setMessage("查看 " + mUserDataExhibitionInfo.getData().getNickName() + " 的全部资料");
        alterDiaglog.setPositiveButton("付费查看（120浪花币）", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postCoinlist(null);
            }
        });
        alterDiaglog.setNegativeButton("成为会员，免费查看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MembershipCenterActivity.openActivity(UserDataExhibitionActivity.this, MembershipCenterActivity.class, null);
            }
        });
        alterDiaglog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alterDiaglog.create();
            }
        });
        alterDiaglog.show();
    }

    /**
     * Dims or restores the whole activity window through its alpha attribute: 0.5 while a popup is
     * open, 1 once it closes.
     */
    @Override
    public void setBackgroundAlpha(float bgAlpha) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.alpha = bgAlpha;
        // Writing the attributes back is what applies the change; editing lp alone does not update
        // the window.
        getWindow().setAttributes(lp);
    }

}
