/*
 * Shows one user's profile screen, either the signed-in user's own or someone else's, with a
 * blurred header and a two-page pager: profile data and a diary feed. Launch reads the target id
 * from the intent and fetches the profile details, then builds both pages; it also fetches login
 * info, which chains into a user-info request that gates the chat buttons, and preloads the
 * wallet. Most state lives in shared fields: goddessDataInfo is read by nearly every handler, and
 * count tracks the diary page. Album uploads run from the picker result through Luban or
 * VideoCompress, a Handler message chain, STS credentials and blocking OSS puts on worker threads,
 * then an addAlBum request and a profile refetch. EventBus events from other screens trigger album
 * deletes and refetches, and the popups dim the window while shown and restore it on dismiss.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.iceteck.silicompressorr.VideoCompress;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.GlideEngine;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.CircleOfFriendsPopuwindow;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.UpPopuwindow;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.recyclerView.FullyGridLayoutManager;
import com.velvetro.tmmd.recyclerView.WrapRecyclerAdapter;
import com.velvetro.tmmd.recyclerView.WrapRecyclerView;
import com.velvetro.tmmd.ui.goddess.fragment.GoddessImageVideoDialogFragment;
import com.velvetro.tmmd.ui.goddess.fragment.GoddessUserImageVideoDialogFragment;
import com.velvetro.tmmd.ui.goddess.model.GiftInfo;
import com.velvetro.tmmd.ui.goddess.model.GoddessDataInfo;
import com.velvetro.tmmd.ui.goddess.model.GoddessLoveInfo;
import com.velvetro.tmmd.ui.goddess.view.GiftGivePopupAdapter;
import com.velvetro.tmmd.ui.goddess.view.GlideCircleTransformWithBorder;
import com.velvetro.tmmd.ui.goddess.view.GoddessDataAlbumAdapter;
import com.velvetro.tmmd.ui.goddess.view.GoddessDynamicAdapter;
import com.velvetro.tmmd.ui.goddess.view.GoddessHisDevelevelopmentsAdapter;
import com.velvetro.tmmd.ui.goddess.view.LabelAdapter;
import com.velvetro.tmmd.ui.homePage.model.MainCityDiaryInfo;
import com.velvetro.tmmd.ui.homePage.model.UserDataExhibitionInfo;
import com.velvetro.tmmd.ui.homePage.model.UserInfo;
import com.velvetro.tmmd.ui.homePage.view.ScaleTransitionPagerTitleView;
import com.velvetro.tmmd.ui.homePage.view.ViewPagerAdapter;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.mycenter.activity.MembershipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.activity.OtherActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WalletActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.ui.mycenter.model.UIDisplayer;
import com.velvetro.tmmd.ui.mycenter.model.WalletInfo;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;
import com.velvetro.tmmd.util.DateUtil;
import com.velvetro.tmmd.util.FileSizeUtil;
import com.velvetro.tmmd.util.ImageUtil;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.ViewUtil;
import com.velvetro.tmmd.widget.Loading_view;
import com.velvetro.tmmd.widget.ProgressAlertDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * One activity owns the whole screen: view references for both pager pages and for every popup are
 * kept in fields and reassigned each time a page or popup is built, so each handler reads
 * whichever instance was bound last.
 */
public class GoddessDataActivity extends BaseActivity{


    /**
     * ButterKnife-injected header views from R.layout.activity_goddess_data; onViewClicked below
     * is wired to five ids of the same layout.
     */
    @BindView(R.id.img_goddess_data_beijing)
    ImageView imgGoddessDataBeijing;
    @BindView(R.id.img_goddess_data_touxiang)
    ImageView imgGoddessDataTouxiang;
    @BindView(R.id.tv_goddess_data_name)
    TextView tvGoddessDataName;
    @BindView(R.id.tv_goddess_data_address)
    TextView tvGoddessDataAddress;
    @BindView(R.id.tv_playmate_sex_frame)
    TextView tvPlaymateSexFrame;
    @BindView(R.id.tv_goddess_data_xingzuo)
    TextView tvGoddessDataXingzuo;
    @BindView(R.id.tv_goddess_data_qianming)
    TextView tvGoddessDataQianming;
    @BindView(R.id.img_goddess_data_gengduo)
    ImageView imgGoddessDataGengduo;
    @BindView(R.id.img_goddess_data_guanzhu)
    ImageView imgGoddessDataGuanzhu;
    @BindView(R.id.img_goddess_data_dianzhan)
    ImageView imgGoddessDataDianzhan;
    @BindView(R.id.tv_goddess_data_dianzhanshu)
    TextView tvGoddessDataDianzhanshu;
    @BindView(R.id.tv_goddess_data_gengduo)
    TextView tvGoddessDataGengduo;
    @BindView(R.id.magic_goddess_data)
    MagicIndicator magicGoddessData;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager_goddess_data)
    ViewPager pagerGoddessData;
    /**
     * Shown together with the progress indicator during the first detail load and hidden when a
     * detail reply succeeds.
     */
    @BindView(R.id.view_zhedang)
    View viewZhedang;
    /**
     * Page views inflated by initViewpager; they are replaced by fresh inflations every time init
     * runs, and they also serve as anchors for the guard and label-delete popups.
     */
    private View tab01;
    private View tab02;
    /**
     * Fixed titles for the MagicIndicator; mDataList is a fixed-size list over this array, so
     * getCount returns 2 and index 0 or 1 picks the title.
     */
    private final String[] CHANNELS = new String[]{"资料", "动态"};
    private List<String> mDataList = Arrays.asList(CHANNELS);

    /**
     * Counts of album entries whose fileType is "video" or "image"; reset to zero and recounted in
     * initZiLiao only when the blocked summary is shown to a viewer without access.
     */
    int video = 0;
    int image = 0;
    /**
     * Current diary page: 1 for a fresh list, incremented before each load-more request, set back
     * to 1 on refresh or after a delete, and decremented by finishFailedDiaryLists when a later
     * page fails.
     */
    private int count = 1;

    private WrapRecyclerView item_goddess_data_viewpager1_rl_biaoqian;
    /**
     * Each popup has its own field so that its open method can return early while that popup is
     * still showing, which keeps repeated taps from stacking windows.
     */
    private PopupWindow popupWindow_liwu,popupWindow_putong,popupWindow_shouhu
            ,popupWindow_zhifu, popupWindow_shanchu;

    private ImageView popupGiftImgHead;
    private TextView popupGiftTvName;
    private LinearLayout popupGiftLlSiliao;
    private RecyclerView popupGiftLlRvList;
    private TextView popup_zhifu_jiesuo,popup_zhifu_huiyuan,popup_zhifu_quxiao,popup_zhifu_mingzi;
    private TextView tv_chakanziliao_mingzi_2,tv_chakanziliao_jihui_2,tv_chakanziliao_quxiao_2,tv_chakanziliao_shiyong_2;
    private TextView tv_chakanziliao_mingzi,tv_chakanziliao_jihui,tv_chakanziliao_quxiao,tv_chakanziliao_shiyong;
    private TextView tv_chakanPutong_mingzi,tv_chakanPutong_jihui,tv_chakanPutong_quxiao,tv_chakanPutong_shiyong;
    private TextView tv_shanchu_title,tv_shanchu_quxiao,tv_shanchu_queding;
    private TextView tv_chakanCishu_mingzi,tv_chakanCishu_jihui,tv_chakanCishu_quxiao,tv_chakanCishuo_shiyong;


    private RelativeLayout rl_luck_zhong,rl_luck_zhongjiang,rl_luck_choujiang;
    private ImageView img_luck_kaijiang,img_luck_shouxia;
    private TextView tv_luck_text;
    private AlertDialog dialog,shouhudialog;
    /**
     * Switches the reward dialog between its two panels; both closing paths reset it to false, so
     * the next dialog opens on the rl_luck_zhongjiang panel.
     */
    private boolean iskai=false;
    private TextView popupGiftTvYue;
    private TextView popupGiftTvXianhua;
    private UIDisplayer mDisplayer;

    private LinearLayout item_goddess_data_ll_siliao;
    private LinearLayout item_goddess_data_ll_xianhua;
    private LinearLayout item_goddess_data_ll_shouhu;
    private LinearLayout item_goddess_data_ll_dibu2;
    private LinearLayout item_goddess_data_ll_wodeshouhu;
    private LinearLayout item_goddess_data_ll_bianji;
    private LinearLayout item_goddess_data_ll_dibu;
    private LinearLayout item_goddess_data_ll_xinxi;
    private RelativeLayout item_goddess_data_viewpager1_rl_zhedang;
    private LinearLayout item_goddess_data_viewpager2_que;
    private RecyclerView item_goddess_data_viewpager2_rv;
    private LinearLayout item_goddess_data_viewpager2_ll_shouhu;
    private LinearLayout item_goddess_data_viewpager2_ll_xianhua;
    private LinearLayout item_goddess_data_viewpager2_ll_dibu;
    private LinearLayout item_goddess_data_viewpager2_ll_dibu2;
    private LinearLayout item_goddess_data_viewpager2_ll_siliao;
    private LinearLayout item_goddess_data_viewpager2_wodeshouhu;
    private RelativeLayout item_goddess_data_viewpager2_rl_zhedang;
    private RelativeLayout item_goddess_data_viewpager3_rl_zhedang;

    private SmartRefreshLayout item_goddess_data_viewpager2_refreshLayout;
    private LinearLayout item_goddess_data_viewpager2_dongtai;

    private TextView tv_yemain_yue, tv_yemain_chakan, tv_yemain_haufei, tv_yemain_chongzhi, tv_yemain_zhifu;
    private PopupWindow popupWindow_yemian,popupWindow_cishu,popupWindow_ziliao;

    private TextView tv_bieren_guardian_tianshu, bieren_shouhudacheng;
    private ImageView img_bieren_guardian_right_head, img_bieren_guardian_left_head;

    private LabelAdapter labelAdapter,labelAdapter2;
    List<String> urlList;
    private ProgressDialog mpDialog;
    private RecyclerView item_goddess_data_viewpager1_rv_xiangce;
    private GoddessDataAlbumAdapter goddessDataAlbumAdapter;
    private TextView item_goddess_data_viewpager1_tv_svip;
    private TextView item_goddess_data_viewpager1_tv_shangchuanzhaopian;
    private TextView item_goddess_data_viewpager1_tv_duoshao,item_goddess_data_viewpager1_tv_shuoming;
    private ImageView item_goddess_data_viewpager1_img_xianhua;
    private TextView item_goddess_data_viewpager1_biaoqian_shuoming;
    private TextView item_goddess_data_tv_shengao, item_goddess_data_tv_tizhong, item_goddess_data_tv_zhiye,item_goddess_data_tv_address,item_goddess_data_tv_zhuti,item_goddess_data_tv_duixiang;
    private ImageView item_goddess_data_viewpager2_img_xianhua;
    private TextView item_goddess_data_viewpager1_tv_shiping;
    private RelativeLayout rl_stealth_setting_zhanshi;
    private TextView item_goddess_data_tv_zhanshi;
    CircleOfFriendsPopuwindow mPopus;

    /**
     * Target user id read from the launch intent, default 1; used for detail refetches, the
     * user-info request, guarding and the own-profile checks in the diary loaders.
     */
    private int goddessId;
    /**
     * Latest profile details, replaced on every successful postBeautyDetails. It stays null until
     * the first reply, and nearly every click handler and page builder dereferences it, so they
     * all assume that reply has arrived.
     */
    GoddessDataInfo goddessDataInfo;

    /**
     * Wallet reply cached by postCoinlist; setOnPopupViewClickYeMain reads its coinNum for the
     * balance line.
     */
    WalletInfo mWalletInfo;
    /**
     * Files of the current multi-image upload; upload_file's completion callback compares urlList
     * against this list's size to decide that the batch is done.
     */
    List<File> fileLicense;
    OssInfo ossInfo;
    /**
     * Reply of postUserinfo for goddessId; the chat buttons read maleHid, yearVip, overChat,
     * overInfo, lookNum and the nickname from it, so they rely on the loginInfo-then-userInfo
     * chain having completed.
     */
    UserDataExhibitionInfo mUserDataExhibitionInfo;
    private ImageView item_goddess_data_viewpager3_img_xianhua;
    Loading_view loading_view;
    private ProgressAlertDialog progress1;
    private GoddessDynamicAdapter mGoddessDynamicAdapter;
    private GoddessHisDevelevelopmentsAdapter adapter;
    /**
     * Index of the gift picked in the gift sheet; reset to 0 each time the sheet is rebuilt, so
     * sending without a pick uses the first gift.
     */
    int positions = 0;
    private GiftGivePopupAdapter mGiftGivePopupAdapter;
    private ImageView popup_gift_img_xianhua;
    private LinearLayout popupGiftLlChongzhi;
    /**
     * Result slot written by the OSS put callback and read by upload_file once the task has
     * finished; null means the put did not succeed.
     */
    String image_url;
    /**
     * Path of the cached thumbnail for the video picked with REQUEST_CODE_CHOOSE_PUTONG_VIDEO;
     * imgurlsd below plays the same role for REQUEST_CODE_CHOOSE_YUEHOU_VIDEO.
     */
    String imgurls;
    UpPopuwindow mPopu,mPopu_ship;
    /**
     * Object key of the upload in progress, shared between upload_file and its callback so the
     * callback can build image_url.
     */
    String urlName;
    String imgurlsd;
    /**
     * Picker results for the four upload flows; the two image lists are cleared after their batch
     * is sent, and the two video lists are read through element 0 by the Handler.
     */
    private List<LocalMedia> yueHouSelectList = new ArrayList<>();
    private List<LocalMedia> puTongSelectList = new ArrayList<>();
    private List<LocalMedia> yueHouSelectList_ship = new ArrayList<>();
    private List<LocalMedia> puTongSelectList_ship = new ArrayList<>();
    /**
     * Request codes that route onActivityResult; both YUEHOU codes end in album entries posted
     * with snapchat 1 and both PUTONG codes with snapchat 2.
     */
    private static final int REQUEST_CODE_CHOOSE_YUEHOU = 92;
    private static final int REQUEST_CODE_CHOOSE_YUEHOU_VIDEO = 532;
    private static final int REQUEST_CODE_CHOOSE_PUTONG = 2311;
    private static final int REQUEST_CODE_CHOOSE_PUTONG_VIDEO = 8978;
    /**
     * Signed-in user's loginInfo reply; handed to GoddessUserImageVideoDialogFragment when a
     * viewer opens an album item.
     */
    UserInfo userInfo;
    File putong;
    File yuehou;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_goddess_data;
    }

    /**
     * Registers with EventBus before anything else so toDelete can receive events; because that
     * subscriber is sticky, a matching sticky event already posted is delivered during this
     * register call. The loginInfo request chains into postUserinfo, and postCoinlist with from 1
     * only caches the wallet without opening a popup.
     */
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
        postLogininfo(1);
        postCoinlist("1",1);

    }

    /**
     * The id extra picks whose profile is shown, falling back to 1 when absent; type 1 marks the
     * first load, which shows the blocking view and also loads the round avatar.
     */
    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        goddessId = intent.getIntExtra("id", 1);
        postBeautyDetails(goddessId,1);
    }


    /**
     * Rebuilds the tab indicator and the pager from scratch. It runs after every successful detail
     * reply and from both buttons of the view-limit prompt, so both page views are re-inflated
     * each time and their field references are rebound only when a tab is next selected.
     */
    private void init() {
        // Alpha 00 makes the indicator background fully transparent over the blurred header image.
        magicGoddessData.setBackgroundColor(Color.parseColor("#00ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Scroll pivot 0.65 keeps the selected title at 65 percent of the navigator's width when
        // it scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(mDataList.get(index));
                titleView.setTextSize(20);
                // 30dp padding on both sides and 6dp at the bottom, converted with the library's
                // dip2px; at density 2, 30dp becomes 60px.
                titleView.setPadding(UIUtil.dip2px(context, 30), 0, UIUtil.dip2px(context, 30), UIUtil.dip2px(context, 6));
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                // index is final, so each title's listener jumps the pager to its own page; the
                // ViewPagerHelper binding below then moves the indicator.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pagerGoddessData.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a line of the fixed 10dp width set below instead of the title
                // width; the accelerate and decelerate interpolators shape how its start and end
                // edges slide between tabs.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#333333"));
                return indicator;
            }
        });
        magicGoddessData.setNavigator(commonNavigator);
        // Bound to the same pager as tabLayout, so a page swipe drives both the MagicIndicator and
        // the TabLayout.
        ViewPagerHelper.bind(magicGoddessData, pagerGoddessData);

        // reflex posts its work to the TabLayout, so it runs after initViewpager below has created
        // the tabs from the adapter.
        reflex(tabLayout);
        initViewpager();
    }

    /**
     * Header buttons; every branch except back reads goddessDataInfo, so they assume the detail
     * reply has arrived.
     */
    @OnClick({R.id.img_goddess_data_fanhui, R.id.tv_goddess_data_gengduo, R.id.ll_goddess_data_dianzhan, R.id.img_goddess_data_gengduo, R.id.img_goddess_data_guanzhu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_goddess_data_fanhui:
                finish();
                break;

            case R.id.tv_goddess_data_gengduo:
                Bundle bundle=new Bundle();
                // The cover image URL is the only data handed to the editing screen.
                bundle.putString("img",goddessDataInfo.getData().getCoverImg());
                GoddessEditingActivity.openActivity(this,GoddessEditingActivity.class,bundle);
                break;

            case R.id.img_goddess_data_guanzhu:
                // The follow flag is flipped locally before the request (2 becomes 1, any other
                // value becomes 2); postFollow's success then picks the icon from this flipped
                // value, and a failed request leaves the flag flipped with the old icon.
                if (goddessDataInfo.getData().getFollowFlag() == 2) {
                        goddessDataInfo.getData().setFollowFlag(1);
                    postFollow(goddessDataInfo.getData().getId());
                } else {
                        goddessDataInfo.getData().setFollowFlag(2);
                    postFollow(goddessDataInfo.getData().getId());
                }
                break;

            case R.id.ll_goddess_data_dianzhan:
                // A like is sent only when loveFlag is 0; this screen has no path that removes a
                // like.
                if (goddessDataInfo.getData().getLoveFlag() == 0) {
                    postGoddessLove(goddessDataInfo.getData().getId());
                }

                break;
        }
    }

    /**
     * Inflates the two pages without a parent and hands them to the adapter; their contents are
     * wired later by the tab-selection listener.
     */
    private void initViewpager() {
        List<View> viewList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // These titles mirror CHANNELS and are passed to ViewPagerAdapter together with the page
        // views.
        titles.add("资料");
        titles.add("动态");

        LayoutInflater inflater = LayoutInflater.from(this);
        tab01 = inflater.inflate(R.layout.item_goddess_data_viewpager1, null);
        tab02 = inflater.inflate(R.layout.item_goddess_data_viewpager2, null);

        viewList.add(tab01);
        viewList.add(tab02);

        ViewPagerAdapter adapter = new ViewPagerAdapter(viewList, titles);
        // The listener is attached before setAdapter below, so it is already in place when
        // TabLayout fills its tabs from the adapter.
        tabLayout.setupWithViewPager(pagerGoddessData);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//选中了tab的逻辑
                // Position 0 rebinds the profile page; any other position requests diary page 1
                // and then rebinds the diary page. The request completes asynchronously, so
                // initDongTai has looked up the views by the time the reply handler uses them.
                if (tab.getPosition() == 0) {
                    initZiLiao(tab01);
                } else {
                    postDiaryList(1, 10);
                    initDongTai(tab02);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override    //再次选中tab
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        pagerGoddessData.setAdapter(adapter);
    }

    /**
     * Narrows each tab to its text width with 10dp margins on both sides. It reads the private
     * textView field of each tab view by reflection, so a tab view without that field ends in
     * NoSuchFieldException; because the try wraps the loop, tabs after the first failure keep
     * their layout.
     */
    public void reflex(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {

                    //tabLayout的第一个子View即各tab的容器
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // At density 3.0, dip2px gives 30.5 truncated to 30px.
                    int dp10 = dip2px(tabLayout.getContext(), 10f);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView"); // material's name of design's mTextView
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A text view that has not been laid out reports width 0; measuring with
                        // unspecified specs (0, 0) gives its natural width instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为10dp

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Tab width becomes the text width, so with 30px margins a 90px label
                        // takes 150px of the strip.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds 0.5 before truncation to round to the nearest pixel: 10dp at density 2.75 is 27.5, plus
     * 0.5 is 28, truncated to 28.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts to the auth list endpoint with an empty map; a successful reply is not read, and
     * progress is dismissed on the failure and error paths.
     */
    private void postWoDebiaoqian() {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        OkGoBase.postHeadNetInfo(GoddessDataActivity.this, "https://203.0.113.10:81/app/beauty/authList", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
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
     * Fetches the profile for userId id, re-renders the header and calls init to rebuild both
     * pages. type 1 is the first load from the intent and also shows the blocking view and loads
     * the avatar; type 2 is used by every refresh after an edit, upload, delete or guard change
     * and keeps the current avatar.
     */
    private void postBeautyDetails(int id,int type) {
        if(type==1) {
            viewZhedang.setVisibility(View.VISIBLE);
            showProgress();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", id + "");
        OkGoBase.postHeadNetInfo(GoddessDataActivity.this, "https://203.0.113.10:81/app/beauty/beautyDetails", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // The blocking view is hidden only on success; a rejected first load
                        // leaves it showing and only toasts.
                        viewZhedang.setVisibility(View.GONE);
                        dismissProgress();
                        // Replaces the shared profile object that the click handlers and page
                        // builders read.
                        goddessDataInfo = ReturnUtil.gsonFromJson(data, GoddessDataInfo.class);
                        if(type==1) {
                            // Circle crop plus a white border transform with width argument 1;
                            // loaded only on the first load.
                            Glide.with(GoddessDataActivity.this).load(goddessDataInfo.getData().getHeadImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())
                                    .transform(new GlideCircleTransformWithBorder(GoddessDataActivity.this, 1, getResources().getColor(R.color.white)))).into(imgGoddessDataTouxiang);
                        }
                        tvGoddessDataName.setText(goddessDataInfo.getData().getNickName());
                        tvGoddessDataAddress.setText(goddessDataInfo.getData().getCityName());
                        // Age is shown with a suffix, so 24 displays as "24岁".
                        tvPlaymateSexFrame.setText(goddessDataInfo.getData().getAge() + "岁");
                        tvGoddessDataXingzuo.setText(goddessDataInfo.getData().getConstellation());
                        // A null or empty autograph falls back to a fixed placeholder line.
                        if (!TextUtils.isEmpty(goddessDataInfo.getData().getAutograph())) {
                            tvGoddessDataQianming.setText(goddessDataInfo.getData().getAutograph());
                        } else {
                            tvGoddessDataQianming.setText("这个人很懒，什么也没留下");
                        }
                        // Only followFlag 1 shows the followed icon; 0, 2 or any other value shows
                        // the follow button.
                        if (goddessDataInfo.getData().getFollowFlag() == 1) {
                            imgGoddessDataGuanzhu.setImageResource(R.mipmap.nvsheng_liwuguanli_yiguanzhu_anniu);
                        } else {
                            imgGoddessDataGuanzhu.setImageResource(R.mipmap.nvsheng_liwuguanli_guanzhu_anniu);
                        }
                        // loveFlag 1 gets mengmiannvsheng_dianzhan_anniu, the same icon
                        // postGoddessLove sets after a like; any other value gets the _dianjihou
                        // variant.
                        if (goddessDataInfo.getData().getLoveFlag() == 1) {
                            imgGoddessDataDianzhan.setImageResource(R.mipmap.mengmiannvsheng_dianzhan_anniu);
                        } else {
                            imgGoddessDataDianzhan.setImageResource(R.mipmap.mengmiannvsheng_dianzhan_anniu_dianjihou);
                        }
                        tvGoddessDataDianzhanshu.setText(goddessDataInfo.getData().getLoveNum() + "");

                        RequestOptions requestOptions = new RequestOptions();
                        List<Transformation<Bitmap>> list = new ArrayList<>();
                        // Blur radius 25 with sampling 1, then FitCenter, turns the avatar into
                        // the header background; the placeholder shows until it loads.
                        list.add(new BlurTransformation(25, 1));
                        list.add(new FitCenter());
                        MultiTransformation<Bitmap> multi = new MultiTransformation<>(list);
                        requestOptions=requestOptions.placeholder(R.mipmap.figure_me_gradient_default).transform(multi);
                        Glide.with(GoddessDataActivity.this).load(goddessDataInfo.getData().getHeadImg()).apply(requestOptions).into(imgGoddessDataBeijing);

                        // Own profile when the profile id as a string equals the stored uid: the
                        // owner loses the more-menu and follow buttons and gets the edit text, and
                        // viewers get the reverse.
                        if((goddessDataInfo.getData().getId() + "").equals(ReturnUtil.getUid(GoddessDataActivity.this))){
                            imgGoddessDataGengduo.setVisibility(View.GONE);
                            imgGoddessDataGuanzhu.setVisibility(View.GONE);
                            tvGoddessDataGengduo.setVisibility(View.VISIBLE);
                        }else {
                            imgGoddessDataGengduo.setVisibility(View.VISIBLE);
                            imgGoddessDataGuanzhu.setVisibility(View.VISIBLE);
                            tvGoddessDataGengduo.setVisibility(View.GONE);
                        }

                        // Rebuilds indicator and pages so the new data shows; this runs after type
                        // 2 refreshes too.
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

    //初始化资料界面
    private void initZiLiao(View view) {
        item_goddess_data_viewpager1_biaoqian_shuoming = view.findViewById(R.id.item_goddess_data_viewpager1_biaoqian_shuoming);
        item_goddess_data_tv_shengao = view.findViewById(R.id.item_goddess_data_tv_shengao);
        item_goddess_data_tv_tizhong = view.findViewById(R.id.item_goddess_data_tv_tizhong);
        item_goddess_data_tv_zhiye = view.findViewById(R.id.item_goddess_data_tv_zhiye);
        item_goddess_data_tv_address = view.findViewById(R.id.item_goddess_data_tv_address);
        item_goddess_data_tv_zhuti = view.findViewById(R.id.item_goddess_data_tv_zhuti);
        item_goddess_data_tv_duixiang = view.findViewById(R.id.item_goddess_data_tv_duixiang);
        item_goddess_data_viewpager1_rv_xiangce = view.findViewById(R.id.item_goddess_data_viewpager1_rv_xiangce);
        item_goddess_data_viewpager1_tv_shangchuanzhaopian = view.findViewById(R.id.item_goddess_data_viewpager1_tv_shangchuanzhaopian);
        item_goddess_data_viewpager1_tv_shiping = view.findViewById(R.id.item_goddess_data_viewpager1_tv_shiping);
        item_goddess_data_viewpager1_tv_shuoming = view.findViewById(R.id.item_goddess_data_viewpager1_tv_shuoming);
        item_goddess_data_ll_xinxi = view.findViewById(R.id.item_goddess_data_ll_xinxi);
        item_goddess_data_viewpager1_rl_zhedang = view.findViewById(R.id.item_goddess_data_viewpager1_rl_zhedang);
        item_goddess_data_viewpager1_tv_duoshao = view.findViewById(R.id.item_goddess_data_viewpager1_tv_duoshao);
        item_goddess_data_viewpager1_img_xianhua = view.findViewById(R.id.item_goddess_data_viewpager1_img_xianhua);
        item_goddess_data_viewpager1_tv_svip = view.findViewById(R.id.item_goddess_data_viewpager1_tv_svip);
        item_goddess_data_ll_dibu = view.findViewById(R.id.item_goddess_data_ll_dibu);
        item_goddess_data_ll_siliao = view.findViewById(R.id.item_goddess_data_ll_siliao);
        item_goddess_data_ll_xianhua = view.findViewById(R.id.item_goddess_data_ll_xianhua);
        item_goddess_data_ll_shouhu = view.findViewById(R.id.item_goddess_data_ll_shouhu);
        item_goddess_data_ll_dibu2 = view.findViewById(R.id.item_goddess_data_ll_dibu2);
        item_goddess_data_ll_wodeshouhu = view.findViewById(R.id.item_goddess_data_ll_wodeshouhu);
        item_goddess_data_ll_bianji=view.findViewById(R.id.item_goddess_data_ll_bianji);
        rl_stealth_setting_zhanshi = view.findViewById(R.id.rl_stealth_setting_zhanshi);
        item_goddess_data_tv_zhanshi = view.findViewById(R.id.item_goddess_data_tv_zhanshi);
        // Owner check compares the profile id with the stored uid as strings.
        if ((goddessDataInfo.getData().getId() + "").equals(ReturnUtil.getUid(this))) {
            item_goddess_data_viewpager1_tv_shangchuanzhaopian.setVisibility(View.VISIBLE);
            item_goddess_data_viewpager1_tv_shiping.setVisibility(View.VISIBLE);
            item_goddess_data_viewpager1_tv_shuoming.setVisibility(View.VISIBLE);
            item_goddess_data_ll_dibu.setVisibility(View.GONE);
            item_goddess_data_ll_dibu2.setVisibility(View.VISIBLE);
            item_goddess_data_tv_zhanshi.setVisibility(View.VISIBLE);
            // beautyType 1 shows the first label and its click sends 3; any other value shows the
            // second label and sends 1, so each click requests the other state and postZhanShi
            // refetches to redraw the button.
            if (goddessDataInfo.getData().getBeautyType() == 1) {
                item_goddess_data_tv_zhanshi.setText("取消展示");
            } else {
                item_goddess_data_tv_zhanshi.setText("恢复展示");
            }

            item_goddess_data_tv_zhanshi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goddessDataInfo.getData().getBeautyType() == 1) {
                        postZhanShi(3);
                    } else {
                        postZhanShi(1);
                    }
                }
            });

            showZiliao(1);
        } else {
            item_goddess_data_viewpager1_tv_shangchuanzhaopian.setVisibility(View.GONE);
            item_goddess_data_viewpager1_tv_shiping.setVisibility(View.GONE);
            item_goddess_data_viewpager1_tv_shuoming.setVisibility(View.GONE);
            item_goddess_data_ll_dibu.setVisibility(View.VISIBLE);
            item_goddess_data_ll_dibu2.setVisibility(View.GONE);
            item_goddess_data_tv_zhanshi.setVisibility(View.GONE);
            // applyFlag 1 unlocks the full profile and album for this viewer; any other value
            // shows only a count summary behind the blocking layout.
            if (goddessDataInfo.getData().getApplyFlag() == 1) {
                showZiliao(2);
            } else {
                video = 0;
                image = 0;
                item_goddess_data_ll_dibu.setVisibility(View.GONE);
                item_goddess_data_ll_xinxi.setVisibility(View.GONE);
                item_goddess_data_viewpager1_rl_zhedang.setVisibility(View.VISIBLE);

                // Counts only entries whose fileType is exactly "video" or "image": types image,
                // video, image, other give 2 images and 1 video, and a null album list gives 0 and
                // 0.
                if(goddessDataInfo.getData().getUserAlbums()!=null) {
                    for (int j = 0; j < goddessDataInfo.getData().getUserAlbums().size(); j++) {
                        if ("video".equals(goddessDataInfo.getData().getUserAlbums().get(j).getFileType())) {
                            video++;
                        } else if ("image".equals(goddessDataInfo.getData().getUserAlbums().get(j).getFileType())) {
                            image++;
                        }
                    }
                }

                item_goddess_data_viewpager1_tv_duoshao.setText("其中包含" + image + "张照片、" + video + "段视频");
                // The flower icon on the blocked layout opens the gift list for this profile.
                item_goddess_data_viewpager1_img_xianhua.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postGiftList(goddessDataInfo.getData().getNickName(),goddessDataInfo.getData().getId());
                    }
                });
            }
        }

        // Built from the profile's auth list for the owner and viewers alike.
        labelAdapter=new LabelAdapter(this,goddessDataInfo.getData().getBeautyAuthDtoList());

        if (ReturnUtil.getUid(this).equals(goddessDataInfo.getData().getId() + "")) {
            item_goddess_data_viewpager1_rl_biaoqian = view.findViewById(R.id.item_goddess_data_viewpager1_rl_biaoqian);
            // Four-column grid; the owner's adapter is wrapped so a footer cell can follow the
            // labels.
            item_goddess_data_viewpager1_rl_biaoqian.setLayoutManager(new FullyGridLayoutManager(this, 4));
            View footView = LayoutInflater.from(this).inflate(R.layout.footer_layout, item_goddess_data_viewpager1_rl_biaoqian, false);
            item_goddess_data_viewpager1_rl_biaoqian.setItemAnimator(new DefaultItemAnimator());
            item_goddess_data_viewpager1_rl_biaoqian.setAdapter(new WrapRecyclerAdapter(labelAdapter));
            item_goddess_data_viewpager1_rl_biaoqian.addFooterView(footView);

            // The footer opens BecomeGoddessActivity in "tianjia" mode while there are fewer than
            // 19 labels; with 19 or more it only shows the limit toast. So 18 labels opens the
            // screen and 19 does not.
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(goddessDataInfo.getData().getBeautyAuthDtoList().size()<19){
                        Bundle bundle=new Bundle();
                        bundle.putString("type","tianjia");
                        BecomeGoddessActivity.openActivity(GoddessDataActivity.this,BecomeGoddessActivity.class,bundle);
                    }else {
                        showToast("最多添加20个标签");
                    }
                }
            });

            // The adapter's third argument is sent as authId and its fourth as status in
            // postAuthDisplay.
            labelAdapter.setOnItemClickListener(new LabelAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int postion, View view, int id,int authId) {
                    postAuthDisplay(id,authId);
                }
            });

            // A long press asks for confirmation before postAuthRemove deletes the label.
            labelAdapter.setOnItemLongClickListener(new LabelAdapter.OnItemLongClickListener() {
                @Override
                public void onitemLongClick(int postion, View view, int id) {
                    openPopupWindowShanChu(id);
                }
            });


        }else {
            // Viewers get the plain adapter with no footer and no label caption.
            item_goddess_data_viewpager1_biaoqian_shuoming.setVisibility(View.GONE);
            item_goddess_data_viewpager1_rl_biaoqian = view.findViewById(R.id.item_goddess_data_viewpager1_rl_biaoqian);
            item_goddess_data_viewpager1_rl_biaoqian.setLayoutManager(new FullyGridLayoutManager(this, 4));
            item_goddess_data_viewpager1_rl_biaoqian.setAdapter(labelAdapter);

            // Chat gating read from mUserDataExhibitionInfo: maleHid 1 starts the chat with isPay
            // 2; otherwise, for stored types other than 3, yearVip 1 does the same, overChat 0
            // offers the paid unlock, and a positive overChat offers to spend one free chance;
            // stored type 3 gets the payment prompt with s 1. The diary page repeats this tree.
            item_goddess_data_ll_siliao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUserDataExhibitionInfo.getData().getMaleHid() == 1) {
                        postBeginchat(2);
                    } else {
                        if (ReturnUtil.getType(GoddessDataActivity.this) != 3) {
                            if (mUserDataExhibitionInfo.getData().getYearVip() == 1) {
                                postBeginchat(2);
                            } else if (mUserDataExhibitionInfo.getData().getOverChat() == 0) {
                                openPopupWindowCishu(v);
                            } else {
                                openPopupWindowZiLiao(v, mUserDataExhibitionInfo.getData().getNickName(), mUserDataExhibitionInfo.getData().getOverChat(), 2);
                            }
                        } else {
                            openPopupWindow(v, 1, mUserDataExhibitionInfo.getData().getNickName());
                        }
                    }
                }
            });

        }

        // guardFlag 1 opens MyGuardianActivity; any other value opens ApplyListActivity.
        item_goddess_data_ll_wodeshouhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goddessDataInfo.getData().getGuardFlag() == 1){
                    MyGuardianActivity.openActivity(GoddessDataActivity.this, MyGuardianActivity.class, null);
                }else {
                    ApplyListActivity.openActivity(GoddessDataActivity.this, ApplyListActivity.class, null);
                }
            }
        });

        item_goddess_data_ll_xianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postGiftList(goddessDataInfo.getData().getNickName(),goddessDataInfo.getData().getId());
            }
        });

        // Only a stored yearVip of 1 may open the guard confirmation; anyone else gets a toast.
        item_goddess_data_ll_shouhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ReturnUtil.getYearVip(GoddessDataActivity.this) == 1) {
                    showshouhuDialog(goddessId);
                } else {
                    showToast("非年会vip不能开启守护");
                }
            }
        });

        item_goddess_data_ll_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoddessDynamicActivity.openActivity(GoddessDataActivity.this, GoddessDynamicActivity.class, null);
            }
        });

        // The album holds at most 20 items; below that the photo chooser opens, and showPopu lets
        // the picker take only the remaining slots, so 17 items allow 3 more.
        item_goddess_data_viewpager1_tv_shangchuanzhaopian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(goddessDataInfo.getData().getUserAlbums().size()<20) {
                    showPopu();
                }else {
                    showToast("相册最多有20张照片或视频");
                }
            }
        });

        // The same 20-item limit gates the video chooser, which picks one video at a time.
        item_goddess_data_viewpager1_tv_shiping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(goddessDataInfo.getData().getUserAlbums().size()<20) {
                    showPopu_ship();
                }else {
                    showToast("相册最多有20张照片或视频");
                }
            }
        });

    }

    /**
     * Shows the detailed fields and album grid; type 1 is the owner and 2 an unlocked viewer, and
     * the value is passed on to GoddessDataAlbumAdapter.
     */
    private void showZiliao(int type) {
        item_goddess_data_ll_xinxi.setVisibility(View.VISIBLE);
        item_goddess_data_viewpager1_rl_zhedang.setVisibility(View.GONE);
        // Units are appended as text, so 165 and 50 display as "165CM" and "50KG".
        item_goddess_data_tv_shengao.setText(goddessDataInfo.getData().getHeight() + "CM");
        item_goddess_data_tv_tizhong.setText(goddessDataInfo.getData().getWeight() + "KG");
        item_goddess_data_tv_zhiye.setText(goddessDataInfo.getData().getVocation());
        item_goddess_data_tv_address.setText(goddessDataInfo.getData().getCityName());
        item_goddess_data_tv_zhuti.setText(goddessDataInfo.getData().getThemeName());
        item_goddess_data_tv_duixiang.setText(goddessDataInfo.getData().getLabelName());
        goddessDataAlbumAdapter = new GoddessDataAlbumAdapter(this, goddessDataInfo.getData().getUserAlbums(), type);
        item_goddess_data_viewpager1_rv_xiangce.setLayoutManager(new FullyGridLayoutManager(this, 4));
        item_goddess_data_viewpager1_rv_xiangce.setItemAnimator(new DefaultItemAnimator());
        item_goddess_data_viewpager1_rv_xiangce.setAdapter(goddessDataAlbumAdapter);

        goddessDataAlbumAdapter.setOnItemClickListener(new GoddessDataAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion, View view) {
                // The owner opens the editing dialog for the tapped position; a viewer opens the
                // viewer dialog, which also receives userInfo from loginInfo.
                if ((goddessDataInfo.getData().getId() + "").equals(ReturnUtil.getUid(GoddessDataActivity.this))) {
                    GoddessImageVideoDialogFragment dialog = GoddessImageVideoDialogFragment.newInstance(postion, goddessDataInfo);
                    dialog.show(getSupportFragmentManager(), "");
                } else {
                    GoddessUserImageVideoDialogFragment dialog = GoddessUserImageVideoDialogFragment.newInstance(postion, goddessDataInfo,userInfo);
                    dialog.show(getSupportFragmentManager(), "");

                }
            }
        });
    }

    //初始化动态界面
    private void initDongTai(View view) {
        item_goddess_data_viewpager2_refreshLayout = view.findViewById(R.id.item_goddess_data_viewpager2_refreshLayout);
        item_goddess_data_viewpager2_rv = view.findViewById(R.id.item_goddess_data_viewpager2_rv);
        item_goddess_data_viewpager2_ll_dibu = view.findViewById(R.id.item_goddess_data_viewpager2_ll_dibu);
        item_goddess_data_viewpager2_ll_dibu2 = view.findViewById(R.id.item_goddess_data_viewpager2_ll_dibu2);
        item_goddess_data_viewpager2_ll_siliao = view.findViewById(R.id.item_goddess_data_viewpager2_ll_siliao);
        item_goddess_data_viewpager2_ll_xianhua = view.findViewById(R.id.item_goddess_data_viewpager2_ll_xianhua);
        item_goddess_data_viewpager2_ll_shouhu = view.findViewById(R.id.item_goddess_data_viewpager2_ll_shouhu);
        item_goddess_data_viewpager2_wodeshouhu = view.findViewById(R.id.item_goddess_data_viewpager2_wodeshouhu);
        item_goddess_data_viewpager2_dongtai =view.findViewById(R.id.item_goddess_data_viewpager2_dongtai);
        item_goddess_data_viewpager3_rl_zhedang = view.findViewById(R.id.item_goddess_data_viewpager3_rl_zhedang);
        item_goddess_data_viewpager2_rl_zhedang = view.findViewById(R.id.item_goddess_data_viewpager2_rl_zhedang);
        item_goddess_data_viewpager2_img_xianhua = view.findViewById(R.id.item_goddess_data_viewpager2_img_xianhua);
        item_goddess_data_viewpager3_img_xianhua = view.findViewById(R.id.item_goddess_data_viewpager3_img_xianhua);
        item_goddess_data_viewpager2_que=view.findViewById(R.id.item_goddess_data_viewpager2_que);

        // Refresh requests page 1 and then resets count; count is set before the asynchronous
        // reply arrives, so the next load-more asks for page 2.
        item_goddess_data_viewpager2_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                postDiaryLists(1, 10);
                count = 1;

            }
        });

        // count advances before the request; finishFailedDiaryLists steps it back if that page
        // fails.
        item_goddess_data_viewpager2_refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                count++;
                postDiaryLists(count, 10);
            }
        });

        // Bottom bar: the owner sees dibu2, a viewer with applyFlag 1 sees dibu, and anyone else
        // sees neither.
        if (ReturnUtil.getUid(this).equals(goddessDataInfo.getData().getId() + "")){
            item_goddess_data_viewpager2_ll_dibu.setVisibility(View.GONE);
            item_goddess_data_viewpager2_ll_dibu2.setVisibility(View.VISIBLE);
        }else if (goddessDataInfo.getData().getApplyFlag() == 1){
            item_goddess_data_viewpager2_ll_dibu.setVisibility(View.VISIBLE);
            item_goddess_data_viewpager2_ll_dibu2.setVisibility(View.GONE);
            }else {
            item_goddess_data_viewpager2_ll_dibu.setVisibility(View.GONE);
            item_goddess_data_viewpager2_ll_dibu2.setVisibility(View.GONE);
        }

        // Both blocked layouts carry a flower icon that opens the gift list for this profile.
        item_goddess_data_viewpager2_img_xianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postGiftList(goddessDataInfo.getData().getNickName(),goddessDataInfo.getData().getId());
            }
        });

        item_goddess_data_viewpager3_img_xianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postGiftList(goddessDataInfo.getData().getNickName(),goddessDataInfo.getData().getId());
            }
        });

        // Same chat gating as the profile page's private-chat button.
        item_goddess_data_viewpager2_ll_siliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserDataExhibitionInfo.getData().getMaleHid() == 1) {
                    postBeginchat(2);
                } else {
                    if (ReturnUtil.getType(GoddessDataActivity.this) != 3) {
                        if (mUserDataExhibitionInfo.getData().getYearVip() == 1) {
                            postBeginchat(2);
                        } else if (mUserDataExhibitionInfo.getData().getOverChat() == 0) {
                            openPopupWindowCishu(v);
                        } else {
                            openPopupWindowZiLiao(v, mUserDataExhibitionInfo.getData().getNickName(), mUserDataExhibitionInfo.getData().getOverChat(), 2);
                        }
                    } else {
                        openPopupWindow(v, 1, mUserDataExhibitionInfo.getData().getNickName());
                    }
                }
            }
        });

        item_goddess_data_viewpager2_ll_xianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postGiftList(goddessDataInfo.getData().getNickName(),goddessDataInfo.getData().getId());
            }
        });

        item_goddess_data_viewpager2_ll_shouhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same yearVip gate as the profile page's guard button.
                if (ReturnUtil.getYearVip(GoddessDataActivity.this) == 1) {
                    showshouhuDialog(goddessId);
                } else {
                    showToast("非年会vip不能开启守护");
                }
            }
        });

        item_goddess_data_viewpager2_wodeshouhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goddessDataInfo.getData().getGuardFlag() == 1){
                    MyGuardianActivity.openActivity(GoddessDataActivity.this, MyGuardianActivity.class, null);
                }else {
                    ApplyListActivity.openActivity(GoddessDataActivity.this, ApplyListActivity.class, null);
                }
            }
        });

        item_goddess_data_viewpager2_dongtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoddessDynamicActivity.openActivity(GoddessDataActivity.this, GoddessDynamicActivity.class, null);
            }
        });

    }

    /**
     * First-page loader used on tab selection. Access decides the whole feed: a stored yearVip of
     * 1, viewing your own profile, or applyFlag 1 shows every diary; otherwise stored type 1 sees
     * only the first diary with the viewpager3 blocking layout, stored type 3 sees the viewpager2
     * blocking layout, and any other type leaves both layouts as they were.
     */
    private void postDiaryList(int pageNum, int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("userId", goddessDataInfo.getData().getId()+"");
        map.put("pageSize", pageSize + "");
        OkGoBase.postHeadNetInfo(GoddessDataActivity.this, "https://203.0.113.10:81/app/diary/diaryList", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        Gson gson = new Gson();
                        MainCityDiaryInfo mainCityRadioInfo = gson.fromJson(data, MainCityDiaryInfo.class);
                        if (mainCityRadioInfo.getData().getData().size() > 0) {
                            item_goddess_data_viewpager2_que.setVisibility(View.GONE);
                            item_goddess_data_viewpager2_rv.setVisibility(View.VISIBLE);
                            if (ReturnUtil.getYearVip(GoddessDataActivity.this) == 1 || ReturnUtil.getUid(GoddessDataActivity.this).equals(goddessId + "")||goddessDataInfo.getData().getApplyFlag() == 1) {
                                item_goddess_data_viewpager2_rl_zhedang.setVisibility(View.GONE);
                                item_goddess_data_viewpager3_rl_zhedang.setVisibility(View.GONE);
                                // The adapter and its click routing are created only while count
                                // is 1; after paging, a tab switch keeps the existing adapter and
                                // its items.
                                if (count == 1) {
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    adapter = new GoddessHisDevelevelopmentsAdapter(GoddessDataActivity.this, mainCityRadioInfo.getData().getData(), fragmentManager);
                                    item_goddess_data_viewpager2_rv.setLayoutManager(new LinearLayoutManager(GoddessDataActivity.this));
                                    item_goddess_data_viewpager2_rv.setItemAnimator(new DefaultItemAnimator());
                                    item_goddess_data_viewpager2_rv.setAdapter(adapter);

                                    // Item click codes route as follows: 547 likes the diary with
                                    // postLove, 548 opens its detail screen with diaryId, 566
                                    // opens OtherActivity with the image URL and type 1, and 550
                                    // opens the delete menu for the author or the report menu for
                                    // anyone else.
                                    adapter.setOnItemClickListener(new GoddessHisDevelevelopmentsAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int positions, View view, int type, int id, String img) {
                                            if (type == 547) {
                                                postLove(id + "");
                                            } else if (type == 548) {
                                                Intent intent = new Intent(GoddessDataActivity.this, GoddessDiaryDetailsActivityActivity.class);
                                                intent.putExtra("diaryId", id);
                                                startActivity(intent);
                                            }else if(type == 566){
                                                Bundle bundle=new Bundle();
                                                bundle.putString("url", img);
                                                bundle.putInt("type",1);
                                                OtherActivity.openActivity(GoddessDataActivity.this,OtherActivity.class,bundle);
                                            }else if(type == 550){
                                                // Delete is offered when the stored uid matches the
                                                // tapped diary's userId; the menu then receives that
                                                // diary's id and userId.
                                                if (ReturnUtil.getUid(GoddessDataActivity.this).equals(mainCityRadioInfo.getData().getData().get(positions).getUserId()+"")) {
                                                    showPopus("shanchu", mainCityRadioInfo.getData().getData().get(positions).getId(), mainCityRadioInfo.getData().getData().get(positions).getUserId() + "");
                                                } else {
                                                    // The report menu receives the profile id and the
                                                    // clicked id, which showPopus sends as reportUserId
                                                    // and dataId.
                                                    showPopus("jubao", goddessDataInfo.getData().getId(), id + "");
                                                }
                                            }
                                        }
                                    });
                                }
                            } else {
                                if(ReturnUtil.getType(GoddessDataActivity.this)==1) {
                                    // Limited viewers get a one-item list holding diary 0, so the
                                    // only valid position in its click handler is 0.
                                    List<MainCityDiaryInfo.DataBeanX.DataBean> d = new ArrayList<>();
                                    d.add(mainCityRadioInfo.getData().getData().get(0));
                                    if (count == 1) {
                                        FragmentManager fragmentManager = getSupportFragmentManager();
                                        adapter = new GoddessHisDevelevelopmentsAdapter(GoddessDataActivity.this, d, fragmentManager);
                                        item_goddess_data_viewpager2_rv.setLayoutManager(new LinearLayoutManager(GoddessDataActivity.this));
                                        item_goddess_data_viewpager2_rv.setItemAnimator(new DefaultItemAnimator());
                                        item_goddess_data_viewpager2_rv.setAdapter(adapter);

                                        adapter.setOnItemClickListener(new GoddessHisDevelevelopmentsAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int positions, View view, int type, int id, String img) {
                                                if (type == 547) {
                                                    postLove(id + "");
                                                } else if (type == 548) {
                                                    Intent intent = new Intent(GoddessDataActivity.this, GoddessDiaryDetailsActivityActivity.class);
                                                    intent.putExtra("diaryId", id);
                                                    startActivity(intent);
                                                }else if(type == 566){
                                                    Bundle bundle=new Bundle();
                                                    bundle.putString("url",img);
                                                    bundle.putInt("type",1);
                                                    OtherActivity.openActivity(GoddessDataActivity.this,OtherActivity.class,bundle);
                                                }else if(type == 550){
                                                    if (ReturnUtil.getUid(GoddessDataActivity.this).equals(d.get(positions).getUserId()+"")) {
                                                        showPopus("shanchu", d.get(positions).getId(), d.get(positions).getUserId() + "");
                                                    } else {
                                                        showPopus("jubao", goddessDataInfo.getData().getId(),  id + "");
                                                    }
                                                }
                                            }
                                        });
                                    }
                                    // Stored type 1 keeps the viewpager3 blocking layout under the
                                    // single diary.
                                    item_goddess_data_viewpager2_rl_zhedang.setVisibility(View.GONE);
                                    item_goddess_data_viewpager3_rl_zhedang.setVisibility(View.VISIBLE);
                                }else if(ReturnUtil.getType(GoddessDataActivity.this)==3) {
                                    // Stored type 3 sees the viewpager2 blocking layout; the list
                                    // is not rebuilt for it.
                                    item_goddess_data_viewpager2_rl_zhedang.setVisibility(View.VISIBLE);
                                    item_goddess_data_viewpager3_rl_zhedang.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // An empty first page shows the empty-state view and hides the list.
                            item_goddess_data_viewpager2_que.setVisibility(View.VISIBLE);
                            item_goddess_data_viewpager2_rv.setVisibility(View.GONE);
                        }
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

            }
        });
    }

    /**
     * Refresh and load-more loader; it reuses the adapter created by postDiaryList, so that method
     * must have run first. Without network it ends the refresh or load-more at once and steps
     * count back.
     */
    private void postDiaryLists(int pageNum, int pageSize) {
        boolean isOkNet = NetUtil.checkNetwork(this);
        if (!isOkNet) {
            finishFailedDiaryLists(pageNum);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("userId", goddessDataInfo.getData().getId()+"");
        map.put("pageSize", pageSize + "");
        OkGoBase.postHeadNetInfo(GoddessDataActivity.this, "https://203.0.113.10:81/app/diary/diaryList", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        Gson gson = new Gson();
                        MainCityDiaryInfo diaryInfo = gson.fromJson(data, MainCityDiaryInfo.class);
                        // Page 1 replaces the list with the same access rule as postDiaryList: the
                        // full page for yearVip 1, the owner or applyFlag 1, only diary 0 for
                        // stored type 1, and no change for other viewers.
                        if (pageNum == 1) {
                            if (diaryInfo.getData().getData() != null && diaryInfo.getData().getData().size() > 0) {
                                if (ReturnUtil.getYearVip(GoddessDataActivity.this) == 1 || ReturnUtil.getUid(GoddessDataActivity.this).equals(goddessId + "")||goddessDataInfo.getData().getApplyFlag() == 1) {
                                    adapter.updateData(diaryInfo.getData().getData());
                                } else {
                                    if(ReturnUtil.getType(GoddessDataActivity.this)==1) {
                                        List<MainCityDiaryInfo.DataBeanX.DataBean> d = new ArrayList<>();
                                        d.add(diaryInfo.getData().getData().get(0));
                                        adapter.updateData(d);
                                    }
                                }
                                // finishRefresh runs for every non-empty page 1, even when the
                                // access rule left the list unchanged.
                                item_goddess_data_viewpager2_refreshLayout.finishRefresh();
                                item_goddess_data_viewpager2_que.setVisibility(View.GONE);
                            } else {
                                // An empty first page ends the refresh with no-more-data and shows
                                // the empty view.
                                item_goddess_data_viewpager2_refreshLayout.finishRefreshWithNoMoreData();
                                item_goddess_data_viewpager2_que.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Later pages are appended only for full-access viewers; limited
                            // viewers still get finishLoadMore, so their list keeps one item.
                            if (diaryInfo.getData().getData() != null && diaryInfo.getData().getData().size() > 0) {
                                if(ReturnUtil.getYearVip(GoddessDataActivity.this) == 1 ||ReturnUtil.getUid(GoddessDataActivity.this).equals(goddessId + "")||goddessDataInfo.getData().getApplyFlag() == 1){
                                adapter.addtData(diaryInfo.getData().getData());}
                                item_goddess_data_viewpager2_refreshLayout.finishLoadMore();
                            } else {
                                // An empty later page turns off further loading.
                                item_goddess_data_viewpager2_refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        finishFailedDiaryLists(pageNum);
                        showToast(message);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Transport errors also undo the page step and show a generic message.
                finishFailedDiaryLists(pageNum);
                showToast("服务器不见了");
            }
        });
    }

    /**
     * Ends both the refresh and load-more animations as failed and, for pages after the first,
     * steps count back so the next pull asks for the same page: a failed page 3 leaves count at 2,
     * and the next load-more requests 3 again.
     */
    private void finishFailedDiaryLists(int pageNum) {
        item_goddess_data_viewpager2_refreshLayout.finishRefresh(false);
        item_goddess_data_viewpager2_refreshLayout.finishLoadMore(false);
        if (pageNum > 1) {
            count--;
        }
    }

    /**
     * Sends a like for the diary id; a successful reply changes nothing on screen, and only a
     * rejected one shows a toast.
     */
    private void postLove(String diaryId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("diaryId", diaryId);
        HttpClient.postStr(this, "https://203.0.113.10:81/app/diary/love", map, new CallBack<String>() {
            @Override
            public void onSuccess(String body) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {

                    }

                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

    /**
     * Opens the diary action menu; CircleOfFriendsPopuwindow builds its items from types, and the
     * click codes are 0 report, 1 delete and 4 dismiss. ids is the report target or the diary id,
     * and uids must be a decimal string because the report path parses it with Integer.parseInt.
     */
    public void showPopus(String types, int ids, String uids) {
        mPopus = new CircleOfFriendsPopuwindow(this, types, new CircleOfFriendsPopuwindow.OnClickListener() {
            @Override
            public void onClick(View view, int data) {
                if (data == 0) {//举报
                    //进入举报列表
                    Bundle bundle = new Bundle();
                    bundle.putInt("reportUserId", ids);
                    bundle.putInt("reportType", 2);
                    bundle.putInt("dataId", Integer.parseInt(uids));
                    UserReportingActivity.openActivity(GoddessDataActivity.this, UserReportingActivity.class, bundle);
                    mPopus.dismiss();

                } else if (data == 1) {//删除
                    postDeldiary(ids + "");
                    mPopus.dismiss();
                } else if (data == 4) {
                    mPopus.dismiss();
                }
            }
        });
        mPopus.setAnimationStyle(R.style.AnimFade);
        // The dismiss listener goes on the new instance before it is shown, so any way of closing
        // it restores the alpha set to 0.5 below.
        closePopus();
        // Anchored at the diary list, at the bottom with a -20 vertical offset.
        mPopus.showAtLocation(item_goddess_data_viewpager2_rv, Gravity.BOTTOM, 0, -20);
        ViewUtil.backgroundAlpha(this, 0.5f);//0.0-1.0
    }

    public void closePopus() {
        mPopus.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(GoddessDataActivity.this, 1f);
            }
        });
    }

    /**
     * Deletes a diary, notifies other BeanImageDelete subscribers, and reloads page 1 with count
     * reset to 1.
     */
    private void postDeldiary(String id) {
        showProgress();
        HashMap<String, Object> map = new HashMap<>();
        map.put("diaryId", id);
        HttpClient.postStr(this, "https://203.0.113.10:81/app/diary/delDiary", map, new CallBack<String>() {
            @Override
            public void onSuccess(String body) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        showToast("删除成功");
                        EventBus.getDefault().post(new BeanImageDelete("shanchu", "shanchudongtai"));
                        count = 1;
                        postDiaryLists(1, 10);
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
     * Loads the signed-in user's info into userInfo; type 2, used after a display toggle, also
     * stores token, uid, sign, gender, type, invitation state, account, yearVip and beautyType
     * through ReturnUtil. Each success continues with postUserinfo(goddessId), which is how
     * mUserDataExhibitionInfo gets filled.
     */
    private void postLogininfo(int type) {
        HashMap<String, String> map = new HashMap<>();
        OkGoBase.postHeadNetInfo(GoddessDataActivity.this, "https://203.0.113.10:81/app/user/loginInfo", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        userInfo = ReturnUtil.gsonFromJson(data, UserInfo.class);
                        if (type == 2) {
                            //写入本地token
                            ReturnUtil.sharedPreferencesToken(GoddessDataActivity.this, userInfo.getData().getToken(), userInfo.getData().getUid() + "",userInfo.getData().getSign(), userInfo.getData().getGender(),userInfo.getData().getType(), userInfo.getData().getInvitationState(),userInfo.getData().getAccount(),userInfo.getData().getYearVip(),userInfo.getData().getBeautyType());
                        }
                        postUserinfo(goddessId);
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
            }
        });
    }

    /**
     * The value, taken from an event position, is sent as albumId for goddessId; success refetches
     * the profile so the album reflects the change.
     */
    private void postPhotoSnap(int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", goddessId + "");
        map.put("albumId", type + "");
        OkGoBase.postHeadNetInfo(GoddessDataActivity.this, "https://203.0.113.10:81/app/user/photoSnap", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        postBeautyDetails(goddessId,2);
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
            }
        });
    }

    /**
     * Shows progress only while the activity is not finishing; stores the reply in
     * mUserDataExhibitionInfo, and a failure keeps the previous value.
     */
    private void postUserinfo(int id) {
        if (!isFinishing()) {
            showProgress();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id + "");
        OkGoBase.postHeadNetInfo(GoddessDataActivity.this, "https://203.0.113.10:81/app/user/userInfo", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        Gson gson = new Gson();
                        mUserDataExhibitionInfo = gson.fromJson(data, UserDataExhibitionInfo.class);
                    }

                    @Override
                    protected void onFailure(String message) {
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

    private void postGoddessLove(int id) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", id + "");
        OkGoBase.postHeadNetInfo(GoddessDataActivity.this, "https://203.0.113.10:81/app/beauty/beautyLove", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        // The local flag and icon change only after the server accepts the like.
                        goddessDataInfo.getData().setLoveFlag(1);
                        imgGoddessDataDianzhan.setImageResource(R.mipmap.mengmiannvsheng_dianzhan_anniu);

                        goddessLoveInfo = ReturnUtil.gsonFromJson(data, GoddessLoveInfo.class);
                        // A positive reward amount opens the reward dialog with that amount; zero
                        // or less just toasts.
                        if (goddessLoveInfo.getData() > 0) {
                            showDialogs();
                        } else {
                            showToast("点赞成功");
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
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    /**
     * Last like reply; showDialogs reads its amount, so it is set before that dialog opens.
     */
    GoddessLoveInfo goddessLoveInfo;

    /**
     * Full-screen reward dialog whose window takes the display's full pixel size with dim 0.5; the
     * layout is set on the window after show(), replacing the dialog's own content.
     */
    private void showDialogs() {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.circle_vague_dialog_style);
        dialog = new AlertDialog.Builder(contextThemeWrapper).create();
        // Neither back nor an outside touch closes it; only the dialog's own buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        params.height = (int) (dm.heightPixels * 1);
        params.width = (int) (dm.widthPixels * 1);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.popup_luck_draw);


        rl_luck_zhong = window.findViewById(R.id.rl_luck_zhong);
        rl_luck_zhongjiang = window.findViewById(R.id.rl_luck_zhongjiang);
        img_luck_kaijiang = window.findViewById(R.id.img_luck_kaijiang);
        rl_luck_choujiang = window.findViewById(R.id.rl_luck_choujiang);
        img_luck_shouxia = window.findViewById(R.id.img_luck_shouxia);
        tv_luck_text = window.findViewById(R.id.tv_luck_text);

        setBackgroundAlpha(0.5f);

        // The first tap while iskai is false reveals rl_luck_choujiang; the next tap closes the
        // dialog, restores alpha and resets iskai.
        rl_luck_zhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!iskai) {
                    iskai = true;
                    rl_luck_zhongjiang.setVisibility(View.GONE);
                    rl_luck_choujiang.setVisibility(View.VISIBLE);

                } else {
                    iskai = false;
                    setBackgroundAlpha(1f);
                    dialog.dismiss();

                }
            }
        });

        // The amount comes from goddessLoveInfo, so 5 displays as "5浪花币".
        tv_luck_text.setText(goddessLoveInfo.getData() + "浪花币");
        // The starting panel follows iskai, which both closing paths leave false, so a new dialog
        // starts on rl_luck_zhongjiang.
        if (!iskai) {
            iskai = false;
            rl_luck_zhongjiang.setVisibility(View.VISIBLE);
            rl_luck_choujiang.setVisibility(View.GONE);
        } else {
            iskai = true;
            rl_luck_zhongjiang.setVisibility(View.GONE);
            rl_luck_choujiang.setVisibility(View.VISIBLE);
        }
        // Same reveal as the first tap on rl_luck_zhong, but it does not close the dialog.
        img_luck_kaijiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iskai = true;
                rl_luck_zhongjiang.setVisibility(View.GONE);
                rl_luck_choujiang.setVisibility(View.VISIBLE);
            }
        });

        // Closes the dialog, restores window alpha and resets iskai.
        img_luck_shouxia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iskai = false;
                setBackgroundAlpha(1f);
                dialog.dismiss();
            }
        });


    }

    /**
     * Sends userId as an Integer in an Object map; on success the icon follows the flag
     * onViewClicked already flipped, so 1 shows the followed icon.
     */
    private void postFollow(int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", id);
        HttpClient.postStr(this, "https://203.0.113.10:81/app/follow/focusUser", map, new CallBack<String>() {
            @Override
            public void onSuccess(String body) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        showToast("操作成功");
                        if (goddessDataInfo.getData().getFollowFlag() == 1) {
                            imgGoddessDataGuanzhu.setImageResource(R.mipmap.nvsheng_liwuguanli_yiguanzhu_anniu);
                        } else {
                            imgGoddessDataGuanzhu.setImageResource(R.mipmap.nvsheng_liwuguanli_guanzhu_anniu);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

    /**
     * Sends the requested display state as beautyType, 3 or 1 from initZiLiao. On success it
     * refreshes the stored login data with postLogininfo(2) and refetches the profile, whose new
     * beautyType decides the button label.
     */
    private void postZhanShi(int type) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("beautyType", type + "");
        OkGoBase.postHeadNetInfo(GoddessDataActivity.this, "https://203.0.113.10:81/app/beauty/beautyHid", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        showToast("操作成功");
                        postLogininfo(2);
                        postBeautyDetails(goddessId,2);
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
     * Loads the gift catalogue and balance; a null or empty gift list toasts instead of opening
     * the sheet. name and id pass through to label the sheet and address the gift.
     */
    private void postGiftList(String name,int id) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        OkGoBase.postHeadNetInfo(GoddessDataActivity.this, "https://203.0.113.10:81/app/gift/list", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        GiftInfo mGiftInfo = ReturnUtil.gsonFromJson(data, GiftInfo.class);
                        if (mGiftInfo.getData().getGiftList() == null || mGiftInfo.getData().getGiftList().size() <= 0) {
                            showToast("请求错误，请重新操作");
                        } else {
                            openPopupWindowLiWu(mGiftInfo,name,id);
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
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    /**
     * Bottom gift sheet: returns early while one is showing, builds a focusable sheet that closes
     * on outside touch, and dims the window until dismissal.
     */
    private void openPopupWindowLiWu(GiftInfo mGiftInfo,String name,int id) {
        if (popupWindow_liwu != null && popupWindow_liwu.isShowing()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.popup_gift, null);
        popupWindow_liwu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so outside touches reach the popup and close it.
        popupWindow_liwu.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_liwu.setFocusable(true);
        popupWindow_liwu.setOutsideTouchable(true);
        popupWindow_liwu.setAnimationStyle(R.style.PopupWindow);
        // The anchor is the profile page's flower button even when opened from the diary page;
        // showAtLocation uses it only to find the window to show in.
        popupWindow_liwu.showAtLocation(item_goddess_data_ll_xianhua, Gravity.BOTTOM, 0, -20);
        popupWindow_liwu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_liwu.dismiss();
            }
        });
        setOnPopupViewClickLiWu(view,mGiftInfo,name,id);
        setBackgroundAlpha(0.5f);
    }

    private void setOnPopupViewClickLiWu(View view,GiftInfo mGiftInfo,String name,int id) {
        // Reset so a new sheet starts with the first gift selected.
        positions = 0;
        popup_gift_img_xianhua=view.findViewById(R.id.popup_gift_img_xianhua);
        popupGiftImgHead=view.findViewById(R.id.popup_gift_img_head);
        popupGiftTvName=view.findViewById(R.id.popup_gift_tv_name);
        popupGiftLlSiliao=view.findViewById(R.id.popup_gift_ll_siliao);
        popupGiftLlRvList=view.findViewById(R.id.popup_gift_ll_rv_list);
        popupGiftLlChongzhi=view.findViewById(R.id.popup_gift_ll_chongzhi);
        popupGiftTvYue=view.findViewById(R.id.popup_gift_tv_yue);
        popupGiftTvXianhua=view.findViewById(R.id.popup_gift_tv_xianhua);

        // The sheet's avatar is the profile's head image with the same circle and border
        // transforms as the header.
        Glide.with(this).load(goddessDataInfo.getData().getHeadImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())
                .transform(new GlideCircleTransformWithBorder(this, 1, getResources().getColor(R.color.white)))).into(popupGiftImgHead);
        popupGiftTvName.setText(name);
        // The balance comes from the gift list reply, not from mWalletInfo.
        popupGiftTvYue.setText(mGiftInfo.getData().getCoinNum()+"");

        mGiftGivePopupAdapter=new GiftGivePopupAdapter(this,mGiftInfo.getData().getGiftList());
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        popupGiftLlRvList.setLayoutManager(llm);
        popupGiftLlRvList.setAdapter(mGiftGivePopupAdapter);

        // The adapter reports the picked index; it is stored through GoddessDataActivity.this
        // because the parameter shadows the field.
        mGiftGivePopupAdapter.setOnItemClickListener(new GiftGivePopupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int positions, View view) {
                GoddessDataActivity.this.positions = positions;
            }
        });

        popupGiftLlSiliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        popupGiftLlChongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletActivity.openActivity(GoddessDataActivity.this,WalletActivity.class,null);
            }
        });

        popupGiftTvXianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sending checks only that coinNum is not 0; the gift at positions is sent, so
                // with index 2 picked the third gift's id goes to postGive. The sheet closes at
                // once, before the reply.
                if (mGiftInfo.getData().getCoinNum() != 0) {

                    if(positions==0) {
                        postGive(id, mGiftInfo.getData().getGiftList().get(0).getId());
                    }else {
                        postGive(id, mGiftInfo.getData().getGiftList().get(positions).getId());
                    }

                    popupWindow_liwu.dismiss();
                    setBackgroundAlpha(1f);
                } else {
                    showToast("浪花币不足");
                }

            }
        });

        // The flower image is a second send button with the same checks.
        popup_gift_img_xianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGiftInfo.getData().getCoinNum() != 0) {
                    if(positions==0) {
                        postGive(id, mGiftInfo.getData().getGiftList().get(0).getId());
                    }else {
                        postGive(id, mGiftInfo.getData().getGiftList().get(positions).getId());
                    }
                    popupWindow_liwu.dismiss();
                    setBackgroundAlpha(1f);
                } else {
                    showToast("浪花币不足");
                }                 }
        });

    }

    /**
     * Sends gift giftId to user id; success only toasts, and the balance shown in the sheet is not
     * reloaded here.
     */
    private void postGive(int id,int giftId) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId",id+"");
        map.put("giftId",giftId+"");
        OkGoBase.postHeadNetInfo(GoddessDataActivity.this, "https://203.0.113.10:81/app/gift/sendGift", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        showToast("赠送成功");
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
     * Starts guarding user id and on success refetches that profile with type 2.
     */
    private void postShouhu(int id) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", id + "");
        OkGoBase.postHeadNetInfo(GoddessDataActivity.this, "https://203.0.113.10:81/app/gift/guard", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        showToast("守护成功");
                        postBeautyDetails(id,2);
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
     * Guard confirmation reusing popup_tuichutishi with new texts. The labels are swapped: the
     * tv_chakanziliao_quxiao view reads confirm and calls postShouhu, while
     * tv_chakanziliao_shiyong reads cancel and only closes.
     */
    private void showshouhuDialog(int id) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.circle_vague_dialog_style);
        shouhudialog = new AlertDialog.Builder(contextThemeWrapper).create();
        shouhudialog.setCanceledOnTouchOutside(false);
        shouhudialog.setCancelable(false);
        // The input-method flags are set before show() so they apply when the window first
        // appears.
        shouhudialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        shouhudialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        shouhudialog.show();
        Window window = shouhudialog.getWindow();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        // Dim 0.5 over a window sized to the full display; multiplying by 1 keeps the full pixel
        // size.
        p.dimAmount = 0.5f;
        p.height = (int) (dm.heightPixels * 1);
        p.width = (int) (dm.widthPixels * 1);
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.popup_tuichutishi);
        tv_chakanziliao_mingzi_2 = window.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanziliao_jihui_2 = window.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanziliao_quxiao_2 = window.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanziliao_shiyong_2 = window.findViewById(R.id.tv_chakanziliao_shiyong);

        tv_chakanziliao_mingzi_2.setText("温馨提示");
        tv_chakanziliao_jihui_2.setText("确定开启守护吗，只可守护一人");
        tv_chakanziliao_quxiao_2.setText("确定");
        tv_chakanziliao_shiyong_2.setText("取消");
        tv_chakanziliao_shiyong_2.setTextColor(Color.parseColor("#333333"));

        tv_chakanziliao_shiyong_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shouhudialog.dismiss();
                // Both buttons reuse the captured params p, raising dimAmount to 1 and reapplying
                // the full-screen size.
                p.dimAmount = 1f;
                p.height = (int) (dm.heightPixels * 1);
                p.width = (int) (dm.widthPixels * 1);
                window.setAttributes(p);
            }
        });

        tv_chakanziliao_quxiao_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postShouhu(id);
                p.dimAmount = 1f;
                p.height = (int) (dm.heightPixels * 1);
                p.width = (int) (dm.widthPixels * 1);
                window.setAttributes(p);
                shouhudialog.dismiss();
            }
        });
    }

    /**
     * Photo source chooser: code 0 opens the picker for REQUEST_CODE_CHOOSE_YUEHOU and 1 for
     * REQUEST_CODE_CHOOSE_PUTONG with the same settings, so the request code alone later decides
     * snapchat 1 or 2. Code 4 just closes.
     */
    public void showPopu() {
        mPopu = new UpPopuwindow(this, new UpPopuwindow.OnClickListener() {
            @Override
            public void onClick(View view, int data) {
                if (data == 0) {
                    // maxSelectNum is the free album space, 20 minus 18 leaving 2; the picker also
                    // compresses, skipping images under 50 KB, and onActivityResult reads each
                    // item's compress path.
                    PictureSelector.create(GoddessDataActivity.this)
                            .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(20 - goddessDataInfo.getData().getUserAlbums().size())
                            .previewImage(true)
                            .previewVideo(true)
                            .compress(true)
                            .isCamera(true)
                            .minimumCompressSize(50)
                            .forResult(GoddessDataActivity.REQUEST_CODE_CHOOSE_YUEHOU);
                    mPopu.dismiss();

                } else if (data == 1) {
                    PictureSelector.create(GoddessDataActivity.this)
                            .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(20 - goddessDataInfo.getData().getUserAlbums().size())
                            .previewImage(true)
                            .previewVideo(true)
                            .compress(true)
                            .isCamera(true)
                            .minimumCompressSize(50)//小于50kb的图片不压缩
                            .forResult(GoddessDataActivity.REQUEST_CODE_CHOOSE_PUTONG);
                    mPopu.dismiss();

                } else if (data == 4) {
                    mPopu.dismiss();
                }
            }
        });
        mPopu.setAnimationStyle(R.style.AnimFade);
        // closePopu must run after mPopu is assigned, since it attaches the alpha-restoring
        // listener to that instance.
        closePopu();
        mPopu.showAtLocation(item_goddess_data_viewpager1_rv_xiangce, Gravity.BOTTOM, 0, -20);
        ViewUtil.backgroundAlpha(this, 0.5f);//0.0-1.0
    }

    public void closePopu() {
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(GoddessDataActivity.this, 1f);
            }
        });
    }

    /**
     * Video source chooser, one video per pick with videoQuality 0; code 0 maps to
     * REQUEST_CODE_CHOOSE_YUEHOU_VIDEO and 1 to REQUEST_CODE_CHOOSE_PUTONG_VIDEO, which end as
     * snapchat 1 and 2.
     */
    public void showPopu_ship() {
        mPopu_ship = new UpPopuwindow(this, new UpPopuwindow.OnClickListener() {
            @Override
            public void onClick(View view, int data) {
                if (data == 0) {
                    PictureSelector.create(GoddessDataActivity.this)
                            .openGallery(PictureMimeType.ofVideo()).imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .previewImage(true)
                            .previewVideo(true)
                            .compress(true)
                            .isCamera(true)
                            .minimumCompressSize(50)
                            .videoQuality(0)
                            .forResult(GoddessDataActivity.REQUEST_CODE_CHOOSE_YUEHOU_VIDEO);
                    mPopu_ship.dismiss();

                } else if (data == 1) {
                    PictureSelector.create(GoddessDataActivity.this)
                            .openGallery(PictureMimeType.ofVideo()).imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .previewImage(true)
                            .previewVideo(true)
                            .compress(true)
                            .isCamera(true)
                            .videoQuality(0)
                            .minimumCompressSize(50)//小于50kb的图片不压缩
                            .forResult(GoddessDataActivity.REQUEST_CODE_CHOOSE_PUTONG_VIDEO);
                    mPopu_ship.dismiss();

                } else if (data == 4) {
                    mPopu_ship.dismiss();
                }
            }
        });
        mPopu_ship.setAnimationStyle(R.style.AnimFade);
        closePopu_ship();
        mPopu_ship.showAtLocation(item_goddess_data_viewpager1_rv_xiangce, Gravity.BOTTOM, 0, -20);
        ViewUtil.backgroundAlpha(this, 0.5f);//0.0-1.0
    }

    public void closePopu_ship() {
        mPopu_ship.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(GoddessDataActivity.this, 1f);
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results continue; each request code starts its own compress-and-upload
        // chain.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_YUEHOU:
                    showProgress();
                    // The YUEHOU image flow reads the selection and starts Luban from a worker
                    // thread; each compressed file is appended to yafenList, and when its size
                    // equals the selection size the batch uploads with tag 548, later message 20
                    // and snapchat 1. A file whose compression fails adds nothing, so that count
                    // is not reached and no upload starts.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            yueHouSelectList = PictureSelector.obtainMultipleResult(data);
                            List<File> list=new ArrayList<>();
                            for(int i=0;i<yueHouSelectList.size();i++){
                                // Luban compresses the picker's already-compressed copy again.
                                File file=new File(yueHouSelectList.get(i).getCompressPath());
                                list.add(file);
                            }
                            Luban.with(GoddessDataActivity.this)
                                    .load(list)
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onSuccess(File file) {
                                            LocalMedia localMedia=new LocalMedia();
                                            localMedia.setCompressPath(file.getAbsolutePath());
                                            yafenList.add(localMedia);
                                            if(yafenList.size()==yueHouSelectList.size()){
                                                postImgduozhang(yafenList, 548);
                                            }
                                        }

                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    }).launch();

                        }
                    }).start();

                    break;

                // The PUTONG image flow runs on the main thread with one Luban job per file,
                // collecting into yapuList and uploading with tag 803 once every file has a
                // result.
                case REQUEST_CODE_CHOOSE_PUTONG:
                    showProgress();
                    puTongSelectList = PictureSelector.obtainMultipleResult(data);
                    for(int j=0;j<puTongSelectList.size();j++){
                        Luban.with(GoddessDataActivity.this)
                                .load(  puTongSelectList.get(j).getCompressPath())
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onSuccess(File file) {
                                        LocalMedia localMedia=new LocalMedia();
                                        localMedia.setCompressPath(file.getAbsolutePath());
                                        yapuList.add(localMedia);
                                        if(yapuList.size()==puTongSelectList.size()){
                                            postImgduozhang(yapuList, 803);
                                        }
                                    }

                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                }).launch();
                    }

                    break;

                // Video flows save a thumbnail of the picked video into the cache dir, keep its
                // path and hand over to the Handler: message 7 for YUEHOU, 5 for PUTONG. With
                // maxSelectNum 1 the loop runs once.
                case REQUEST_CODE_CHOOSE_YUEHOU_VIDEO:
                    showProgress();
                    yueHouSelectList_ship = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : yueHouSelectList_ship) {
                        imgurlsd = saveBitmapFile(ImageUtil.createVideoThumbnail(media.getPath(), MediaStore.Video.Thumbnails.MINI_KIND)).getPath();
                    }
                    handler.sendEmptyMessage(7);
                    break;

                case REQUEST_CODE_CHOOSE_PUTONG_VIDEO:
                    showProgress();
                    puTongSelectList_ship = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : puTongSelectList_ship) {
                        imgurls = saveBitmapFile(ImageUtil.createVideoThumbnail(media.getPath(), MediaStore.Video.Thumbnails.MINI_KIND)).getPath();
                    }
                    handler.sendEmptyMessage(5);
                    break;

            }

        }
    }

    /**
     * Uploads a video with its thumbnail: urls is the compressed thumbnail and url the video path,
     * uploaded in that order (video first), so the joined result reads [video, thumbnail]. It
     * fetches STS credentials, uploads both on a worker thread, posts the album entry with
     * snapchat 1 for tag 549 or 2 for tag 804, and deletes the local thumbnails and the compressed
     * video.
     */
    private void postImgs(String urls,String url, int type) {
        showProgress();
        // These local fileLicense and urlList shadow the fields; upload_file's callback still
        // appends to the field urlList and compares it with the field fileLicense.
        List<File> fileLicense = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        File file = new File(urls);
        if(url!=null) {
            File file1 = new File(url);
            fileLicense.add(file1);
        }
        fileLicense.add(file);
        OkGoBase.postNetInfo(GoddessDataActivity.this, "https://203.0.113.10:81/app/common/stsByOss", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        OssInfo ossInfo = ReturnUtil.gsonFromJson(data, OssInfo.class);
                        List<String> urlList = new ArrayList<>();
                        new Thread(new Runnable() {
                            @Override

                            public void run() {
                                // Both callers pass 549 or 804, so indices 0 and 1 are always
                                // uploaded and url must be non-null; a null return from
                                // upload_file means a failed put and ends the chain with only the
                                // progress dismissed.
                                if(type!=291) {
                                    String s = upload_file(ossInfo, fileLicense.get(0).getPath(), "photo", "ss-pub");
                                    urlList.add(s);
                                    String s1 = upload_file(ossInfo, fileLicense.get(1).getPath(), "photo", "ss-pub");
                                    urlList.add(s1);
                                }
                                if (urlList.contains(null)) {
                                    dismissProgress();
                                    return;
                                }
                                // With both URLs present the album entry is posted from this
                                // worker thread; the cached thumbnail, the Luban thumbnail and any
                                // compressed video in destPath are deleted, and destPath is
                                // cleared.
                                if (urlList.size() == fileLicense.size()) {
                                    if(type==549) {
                                        postAddalbun(urlList.toString(), "video", 1,urls);
                                        deleteLocal(new File(imgurlsd));
                                        deleteLocal(new File(urls));
                                        if(!TextUtils.isEmpty(destPath)) {
                                            deleteLocal(new File(destPath));
                                            destPath = "";
                                        }
                                    }else if(type==804){
                                        postAddalbun(urlList.toString(), "video", 2,urls);
                                        deleteLocal(new File(imgurls));
                                        deleteLocal(new File(urls));
                                        if(!TextUtils.isEmpty(destPath)) {
                                            deleteLocal(new File(destPath));
                                            destPath = "";
                                        }
                                    }
                                    // Message 16 dismisses the progress indicator on the main
                                    // thread.
                                    handler.sendEmptyMessage(16);
                                }
                            }
                        }).start();
                    }

                    @Override
                    protected void onFailure(String message) {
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
     * Writes the bitmap as a quality-100 JPEG into the app cache dir, named from
     * DateUtil.getTime13() plus ".jpg". An IOException is only printed, and the File is returned
     * either way.
     */
    public File saveBitmapFile(Bitmap bitmap) {
        File file = new File(getCacheDir(), DateUtil.getTime13() + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Multi-image upload: collects compressed paths into the field fileLicense, fetches STS
     * credentials, then uploads the files one by one on a worker thread. After each put it checks
     * whether urlList holds as many URLs as files; with 3 files the check passes after the third
     * successful put, and tag 548 sends message 20 while 803 sends 21.
     */
    private void postImgduozhang(List<LocalMedia> localMedia, int type) {
        fileLicense = new ArrayList<>();
        for (LocalMedia media : localMedia) {
            String imgUrl = media.getCompressPath();
            File file = new File(imgUrl);
            fileLicense.add(file);
        }
        // An empty selection stops here, before any request.
        if (fileLicense.size() == 0) {
            showToast("请选择图片");
            return;

        }
        HashMap<String, String> map = new HashMap<>();
        OkGoBase.postNetInfo(GoddessDataActivity.this, "https://203.0.113.10:81/app/common/stsByOss", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        ossInfo = ReturnUtil.gsonFromJson(data, OssInfo.class);
                        // urlList is reset here; upload_file's success callback appends to it, and
                        // a failed put adds nothing, so the count check does not pass for that
                        // batch.
                        urlList = new ArrayList<>();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < fileLicense.size(); i++) {
                                    upload_file(ossInfo, fileLicense.get(i).getPath(), "photo", "ss-pub");
                                    if (urlList.size() == fileLicense.size()) {
                                        if (type == 548) {
                                            handler.sendEmptyMessage(20);
                                        } else if (type == 803) {
                                            handler.sendEmptyMessage(21);
                                        }
                                    }

                                }
                            }
                        }).start();

                    }

                    @Override
                    protected void onFailure(String message) {
                        // A rejected credentials request only clears progress through message 16.
                        handler.sendEmptyMessage(16);
                    }
                });
            }
        });
    }

    /**
     * Synchronous OSS put of one local file: it builds a client from the STS key, secret and
     * token, sends the file under a generated key, and blocks on waitUntilFinished, so it must run
     * off the main thread. Returns the public or private URL, or null when the put fails.
     */
    private String upload_file(OssInfo ossInfo, String url, String type, String BucketName1) {
        OSSStsTokenCredentialProvider credential = new OSSStsTokenCredentialProvider(ossInfo.getData().getAccessKeyId(), ossInfo.getData().getAccessKeySecret(), ossInfo.getData().getSecurityToken());

        //设置网络参数
        ClientConfiguration conf = new ClientConfiguration();
        // 15-second connect and socket timeouts, at most 5 concurrent requests and 2 retries after
        // a failure.
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // The endpoint passes through ApiHost.resolve before the client is created.
        OSS oss = new OSSClient(getApplicationContext(), com.velvetro.tmmd.base.ApiHost.resolve("https://oss-cn-beijing.aliyuncs.com"), credential, conf);

        // Key layout is type, then DateUtil.getDateName(), then DateUtil.getDo() joined to the
        // file name: type "photo" and path /x/abc.jpg give photo/<getDateName()>/<getDo()>abc.jpg.
        urlName = type + "/" + DateUtil.getDateName() + "/" + DateUtil.getDo() + getFileNameWithSuffix(url);
        PutObjectRequest put = new PutObjectRequest(BucketName1, urlName, url);
        // Reset so a failed put returns null instead of the previous upload's URL.
        image_url = null;
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Bucket "ss-pub" gets the public base URL and any other bucket the private one;
                // every caller here passes "ss-pub".
                if (BucketName1.equals("ss-pub")) {
                    image_url = "https://os-pub.example/" + urlName;


                } else {

                    image_url = "https://os-pri.example/" + urlName;
                }

                urlList.add(image_url);
                // When the field lists match in size, message 16 clears the progress indicator.
                if (urlList.size() == fileLicense.size()) {
                    handler.sendEmptyMessage(16);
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
        // Blocks the calling thread until the put task finishes; image_url is read only after
        // that.
        task.waitUntilFinished();
        return image_url;
    }

    /**
     * Returns the part after the last '/', so "/cache/a.jpg" gives "a.jpg"; a null or empty path,
     * or one without any '/', gives "".
     */
    public String getFileNameWithSuffix(String pathandname) {
        if (TextUtils.isEmpty(pathandname))
            return "";
        int start = pathandname.lastIndexOf("/");
        if (start != -1) {
            return pathandname.substring(start + 1);
        } else {
            return "";
        }
    }

    /**
     * Posts one video album entry. url is a List.toString() result; removing spaces and brackets
     * and splitting on commas turns "[p/v.mp4, p/t.jpg]" into fileUrl p/v.mp4 and imgUrl p/t.jpg.
     * Spaces inside a URL are removed too.
     */
    private void postAddalbun(String url, String type, int ss,String path) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        String urls = url.replaceAll(" ", "").replace("]", "").replace("[", "");
        String[] str = urls.split(",");
        map.put("fileUrl", str[0]);
        map.put("fileType", type);
        map.put("snapchat", ss + "");
        // imgUrl is sent only when path is non-empty and the split gives exactly two parts.
        if(!TextUtils.isEmpty(path)) {
            if (str.length == 2) {
                map.put("imgUrl", str[1]);
            }
        }
        OkGoBase.postHeadNetInfo(GoddessDataActivity.this, "https://203.0.113.10:81/app/personal/addAlBum", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        showToast("上传成功");
                        postBeautyDetails(goddessId, 2);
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
     * Posts image album entries: the bracket-stripped list goes as one comma-joined fileUrl, so
     * "[a, b, c]" becomes "a,b,c", with fileType "image" and the snapchat value chosen by the
     * Handler message.
     */
    private void postAddalbuns(String url, String type, int ss) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        String urls = url.replaceAll(" ", "").replace("]", "").replace("[", "");
        map.put("fileUrl", urls);
        map.put("fileType", type);
        map.put("snapchat", ss + "");
        OkGoBase.postHeadNetInfo(GoddessDataActivity.this, "https://203.0.113.10:81/app/personal/addAlBum", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        showToast("上传成功");
                        postBeautyDetails(goddessId, 2);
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
     * Compressed results of the YUEHOU and PUTONG image flows; each is cleared once its batch's
     * album request has been built, ready for the next pick.
     */
    List<LocalMedia> yafenList = new ArrayList<>();
    List<LocalMedia> yapuList = new ArrayList<>();
    /**
     * Main-thread state machine for the upload chains: 5 and 6 handle the PUTONG video, 7 and 8
     * the YUEHOU video, 10 and 11 report oversize or failed compression, 16 clears progress, and
     * 20 and 21 post finished image batches. The no-argument Handler binds to the looper of the
     * thread that creates the activity.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 16:
                    dismissProgress();
                    break;
                case 5:
                    showProgress();
                    // Below 1.5 in FileSizeUtil's unit 3, which the check further down marks as
                    // MB, the picked file skips compression and goes straight to message 6.
                    if (FileSizeUtil.getFileOrFilesSize(puTongSelectList_ship.get(0).getPath(), 3) < 1.5) {
                        comPressPath = puTongSelectList_ship.get(0).getPath();
                        handler.sendEmptyMessage(6);
                        return;
                    }
                   // Compressed output goes to the public Downloads folder as
                   // VID_<yyyyMMdd_HHmmss>.mp4, formatted with getLocale().
                   destPath = outputDir + File.separator + "VID_"
                            + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale())
                            .format(new Date()) + ".mp4";
                    VideoCompress.compressVideoMedium(puTongSelectList_ship.get(0).getPath(), destPath, new VideoCompress.CompressListener() {
                        @Override
                        public void onStart() {

                        }
                        @Override
                        public void onSuccess() {
                            if (!TextUtils.isEmpty(destPath)) {
                                dismissProgress();
                                Log.e("run: ", FileSizeUtil.getFileOrFilesSize(destPath, 3) + "mb");

                                // A compressed file under 5 MB is uploaded; anything larger is
                                // deleted with the thumbnail and message 10 reports it. A 12 MB
                                // video compressed to 4 MB proceeds, while one compressed to 6 MB
                                // is rejected.
                                if (FileSizeUtil.getFileOrFilesSize(destPath, 3) < 5) {//MB
                                    comPressPath = destPath;
                                    handler.sendEmptyMessage(6);
                                }else {
                                    deleteLocal(new File(destPath));
                                    deleteLocal(new File(imgurls));
                                    handler.sendEmptyMessage(10);
                                }
                            }else {
                                // An empty destPath or a failed compression reports message 11.
                                handler.sendEmptyMessage(11);
                            }
                        }

                        @Override
                        public void onFail() {
                            handler.sendEmptyMessage(11);
                        }
                        @Override
                        public void onProgress(float percent) {

                        }
                    });

                    break;
                case 6:
                    // Compresses the PUTONG thumbnail with Luban and uploads it with the chosen
                    // video path under tag 804, which posts snapchat 2; onError does nothing.
                    Luban.with(GoddessDataActivity.this)
                            .load(imgurls)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onSuccess(File file) {
                                    postImgs(file.getAbsolutePath(),comPressPath, 804);
                                }

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            }).launch();
                    break;
                case 7:
                    // Same decision as message 5 for the YUEHOU video, storing the path in
                    // comPressPaths and continuing with message 8.
                    if (FileSizeUtil.getFileOrFilesSize(yueHouSelectList_ship.get(0).getPath(), 3) < 1.5) {
                        comPressPaths = yueHouSelectList_ship.get(0).getPath();

                        handler.sendEmptyMessage(8);

                        return;
                    }
                    destPath = outputDir + File.separator + "VID_"
                            + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale())
                            .format(new Date()) + ".mp4";
                    VideoCompress.compressVideoMedium(yueHouSelectList_ship.get(0).getPath(), destPath, new VideoCompress.CompressListener() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess() {

                                if (!TextUtils.isEmpty(destPath)) {
                                    dismissProgress();
                                    if (FileSizeUtil.getFileOrFilesSize(destPath, 3) <5) {//MB
                                        comPressPaths = destPath;
                                        handler.sendEmptyMessage(8);
                                    }else {
                                        deleteLocal(new File(destPath));
                                        deleteLocal(new File(imgurlsd));
                                        handler.sendEmptyMessage(10);
                                    }
                                }else {
                                    handler.sendEmptyMessage(11);
                                }

                        }

                        @Override
                        public void onFail() {
                            handler.sendEmptyMessage(11);
                        }
                        @Override
                        public void onProgress(float percent) {

                        }
                    });
                    break;


                case 8:
                    // YUEHOU counterpart of message 6, using imgurlsd and tag 549, which posts
                    // snapchat 1.
                    Luban.with(GoddessDataActivity.this)
                            .load(imgurlsd)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onSuccess(File file) {
                                    postImgs(file.getAbsolutePath(),comPressPaths, 549);
                                }

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            }).launch();
                    break;
                case 10:
                    // Only toasts; progress was already dismissed when compression succeeded.
                    showToast("视频太大了,请重试");
                    break;
                case 11:
                    showToast("视频压缩失败,请重试");
                    dismissProgress();
                    break;
                case 20:
                    // urlList.toString() is evaluated before the selection and result lists are
                    // cleared, so clearing does not affect the request.
                    postAddalbuns(urlList.toString(),"image",1);
                    yueHouSelectList.clear();
                    yafenList.clear();
                    break;
                case 21:
                    postAddalbuns(urlList.toString(),"image",2);
                    puTongSelectList.clear();
                    yapuList.clear();
                    break;

            }
            super.handleMessage(msg);
        }
    };
    /**
     * Video path chosen for upload in the YUEHOU (comPressPaths) and PUTONG (comPressPath) flows:
     * the picked file when small, otherwise the compressed copy.
     */
    String comPressPaths,comPressPath;
    String comPressPath_1,comPressPaths_1;
    /**
     * Last compressed video output; postImgs deletes it and sets it to "" after a successful
     * upload.
     */
    String destPath;
    /**
     * Public Downloads directory, resolved when the activity object is created.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * Locale for the output file timestamp: the first configured locale on API 24 and later, the
     * single legacy locale before.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                ? getSystemLocale(config) : getSystemLocaleLegacy(config);
    }
    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }
    /**
     * Deletes a file, or a directory after recursively deleting its contents; returns true when
     * the path existed and false otherwise, without checking whether each delete succeeded.
     */
    public boolean deleteLocal(File file) {

        if (file.exists()) {                   // 判断文件是否存在
            if (file.isFile()) {                    // 判断是否是文件
                file.delete();                   // 删除文件
            } else if (file.isDirectory()) {        // 否则如果它是一个目录
                File[] files = file.listFiles();        // 声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) {  // 遍历目录下所有的文件
                    this.deleteLocal(files[i]);           // 把每个文件用这个方法进行迭代
                }
            }
            file.delete();                        // 删除文件或文件夹
            return true;
        }
        return false;
    }

    /**
     * Handles BeanImageDelete events on the main thread by type: Goddessrefresh deletes the album
     * item at the event position, GoddessphotoSnap and Goddessdeletevideo send that position to
     * postPhotoSnap, Checked, jiechushouhu and Update refetch, and biaoqianfanhui refetches only
     * on the own profile. As a sticky subscriber it also gets any event posted with postSticky,
     * which stays cached and reaches every later registration, since nothing here removes it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void toDelete(final BeanImageDelete event) {
        if ("Goddessrefresh".equals(event.getType())) {
            // The position indexes the current album list to find the id; the adapter refresh
            // below runs before the server replies, and postDelAlBum refetches on success.
            postDelAlBum(goddessDataInfo.getData().getUserAlbums().get(event.getPosition()).getId());
            item_goddess_data_viewpager1_rv_xiangce.getAdapter().notifyDataSetChanged();
        } else if ("GoddessphotoSnap".equals(event.getType())) {
            postPhotoSnap(event.getPosition());
        } else if ("Checked".equals(event.getType())) {
            postBeautyDetails(goddessId,2);

        }else if ("Goddessdeletevideo".equals(event.getType())) {
            postPhotoSnap(event.getPosition());
        } else if ("jiechushouhu".equals(event.getType())) {
            postBeautyDetails(goddessId,2);
        }else if ("Update".equals(event.getType())) {
            postBeautyDetails(goddessId,2);//更新个人资料
        }else if ("biaoqianfanhui".equals(event.getType())) {
            if (ReturnUtil.getUid(this).equals(goddessId + ""))
                postBeautyDetails(goddessId,2);//更新个人资料
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateViewAfter, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends a label's display status; on success the label grid's adapter is told its data
     * changed, without reloading the list from the server.
     */
    private void postAuthDisplay(int id,int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("authId", id + "");
        map.put("status", type + "");
        HttpClient.postStr(this, "https://203.0.113.10:81/app/beauty/authDisplay", map, new CallBack<String>() {
            @Override
            public void onSuccess(String body) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        item_goddess_data_viewpager1_rl_biaoqian.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                showToast("服务器不见了");
            }
        });
    }

    /**
     * Removes a label by id and refetches the profile so the label list is rebuilt.
     */
    private void postAuthRemove(int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("authId", id + "");
        HttpClient.postStr(this, "https://203.0.113.10:81/app/beauty/authRemove", map, new CallBack<String>() {
            @Override
            public void onSuccess(String body) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        postBeautyDetails(goddessId,2);
                    }

                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                showToast("服务器不见了");
            }
        });
    }

    /**
     * Deletes an album item by id, sent as an Integer in an Object map, and refetches on success.
     */
    private void postDelAlBum(int types) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", types);
        HttpClient.postStr(this, "https://203.0.113.10:81/app/personal/delAlBum", map, new CallBack<String>() {
            @Override
            public void onSuccess(String body) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        showToast("删除成功");
                        postBeautyDetails(goddessId,2);
                    }

                    @Override
                    protected void onFailure(String message) {
                        showToast(message);

                    }
                });
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                showToast("服务器不见了");
            }
        });
    }

    /**
     * Full-screen guard popup anchored at the profile page view with no gravity and a 20px offset;
     * like the other popups it returns early while showing and dims the window until dismissed.
     */
    private void openPopupWindowShouhuChengGong() {
        if (popupWindow_shouhu != null && popupWindow_shouhu.isShowing()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.poupo_bierenshouhu, null);
        popupWindow_shouhu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow_shouhu.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_shouhu.setFocusable(true);
        popupWindow_shouhu.setOutsideTouchable(true);
        popupWindow_shouhu.setAnimationStyle(R.style.PopupWindow);
        popupWindow_shouhu.showAtLocation(tab01, Gravity.NO_GRAVITY, 0, 20);
        popupWindow_shouhu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_shouhu.dismiss();
            }
        });
        setOnPopupViewClickShouHu(view);
        setBackgroundAlpha(0.5f);
    }

    /**
     * Loads the same drawable resource into both head images, circle-cropped with a border
     * argument of 3.
     */
    private void setOnPopupViewClickShouHu(View view) {
        img_bieren_guardian_left_head = view.findViewById(R.id.img_bieren_guardian_left_head);
        img_bieren_guardian_right_head = view.findViewById(R.id.img_bieren_guardian_right_head);
        bieren_shouhudacheng = view.findViewById(R.id.bieren_shouhudacheng);
        tv_bieren_guardian_tianshu = view.findViewById(R.id.tv_bieren_guardian_tianshu);

        Glide.with(this).load(R.drawable.c).apply(RequestOptions.bitmapTransform(new CircleCrop())
                .transform(new GlideCircleTransformWithBorder(this, 3, getResources().getColor(R.color.white)))).into(img_bieren_guardian_left_head);
        Glide.with(this).load(R.drawable.c).apply(RequestOptions.bitmapTransform(new CircleCrop())
                .transform(new GlideCircleTransformWithBorder(this, 3, getResources().getColor(R.color.white)))).into(img_bieren_guardian_right_head);

    }

    /**
     * Opens a private chat with the profile user, sending isPay num and the nickname from
     * mUserDataExhibitionInfo. num is 1 only from the balance sheet's pay button, which adds a
     * deduction toast; every other caller passes 2. On success ChatActivity starts as a C2C
     * conversation through the application context, which needs FLAG_ACTIVITY_NEW_TASK, and
     * postUserinfo refreshes the counters that gate the next chat.
     */
    private void postBeginchat(int num) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", goddessDataInfo.getData().getId() + "");
        map.put("isPay", num + "");
        map.put("nickName", mUserDataExhibitionInfo.getData().getNickName());
        OkGoBase.postHeadNetInfo(GoddessDataActivity.this, "https://203.0.113.10:81/app/user/beginChat", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        if (num == 1) {
                            showToast("浪花币扣除成功");
                        }
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goddessDataInfo.getData().getId() + "");
                        chatInfo.setChatName(mUserDataExhibitionInfo.getData().getNickName());

                        Intent intent = new Intent(App.getInstance(), ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getInstance().startActivity(intent);
                        postUserinfo(goddessDataInfo.getData().getId());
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

            }
        });

    }

    /**
     * Prompt for viewers with overChat 0: reuses popup_tuichutishi, dims the window and returns
     * early while already showing.
     */
    private void openPopupWindowCishu(View view) {
        if (popupWindow_cishu != null && popupWindow_cishu.isShowing()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View view_1 = inflater.inflate(R.layout.popup_tuichutishi, null);
        popupWindow_cishu = new PopupWindow(view_1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        setOnPopupViewClickCishu(view_1);
        setBackgroundAlpha(0.5f);

    }

    /**
     * The tv_chakanziliao_quxiao view is labelled pay and tv_chakanziliao_shiyong cancel. Pay runs
     * postCoinlist("1", 2), whose success opens the balance sheet, and that sheet's pay button
     * calls postBeginchat(1).
     */
    private void setOnPopupViewClickCishu(View view) {
        tv_chakanCishu_mingzi = view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanCishu_jihui = view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanCishu_quxiao = view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanCishuo_shiyong = view.findViewById(R.id.tv_chakanziliao_shiyong);
        // The price 120 appears only in this text; no amount is sent with the later requests.
        tv_chakanCishu_jihui.setText("你今天的免费解锁和私聊机会已用完,是否支付120浪花币解锁" + mUserDataExhibitionInfo.getData().getNickName() + "的全部资料且私聊");
        tv_chakanCishu_quxiao.setText("支付");
        tv_chakanCishuo_shiyong.setText("取消");
        tv_chakanCishuo_shiyong.setTextColor(Color.parseColor("#333333"));
        tv_chakanCishuo_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1f);
                popupWindow_cishu.dismiss();
            }
        });
        tv_chakanCishu_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postCoinlist("1",2);
                setBackgroundAlpha(1f);
                popupWindow_cishu.dismiss();
            }
        });
    }

    /**
     * Daily view-limit prompt that is neither focusable nor closed by outside touches, so only its
     * two buttons dismiss it.
     */
    private void openPopupWindowputong(View v) {
        if (popupWindow_putong != null && popupWindow_putong.isShowing()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.popup_tuichutishi, null);
        popupWindow_putong = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_putong.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_putong.setFocusable(false);
        popupWindow_putong.setOutsideTouchable(false);
        popupWindow_putong.setAnimationStyle(R.style.PopupWindow);
        popupWindow_putong.showAtLocation(v, Gravity.CENTER, 0, -20);
        popupWindow_putong.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_putong.dismiss();
            }
        });
        setOnPopupViewClickPutong(view);
        setBackgroundAlpha(0.5f);

    }

    private void setOnPopupViewClickPutong(View view) {
        tv_chakanPutong_mingzi = view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanPutong_jihui = view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanPutong_quxiao = view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanPutong_shiyong = view.findViewById(R.id.tv_chakanziliao_shiyong);

        // overInfo 0 shows the used-up text; otherwise it shows the remaining views and the daily
        // lookNum limit, such as 2 remaining of 5.
        if (mUserDataExhibitionInfo.getData().getOverInfo() == 0) {
            tv_chakanPutong_jihui.setText("今天的查看次数已用完");
        } else {
            tv_chakanPutong_jihui.setText("你今天还能查看" + mUserDataExhibitionInfo.getData().getOverInfo() + "位女士\n非会员每天只能查看" + mUserDataExhibitionInfo.getData().getLookNum() + "位女士");
        }
        tv_chakanPutong_quxiao.setText("继续查看");
        tv_chakanPutong_shiyong.setText("升级会员");
        tv_chakanPutong_quxiao.setTextColor(Color.parseColor("#016fff"));
        tv_chakanPutong_shiyong.setTextColor(Color.parseColor("#B0000E"));
        // Both buttons close the prompt and call init, rebuilding the pager; the upgrade button
        // also logs a privateChatVipEvent count event and opens MembershipCenterActivity.
        tv_chakanPutong_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountEvent countEvent = new CountEvent("privateChatVipEvent");
                JAnalyticsInterface.onEvent(GoddessDataActivity.this,countEvent);
                MembershipCenterActivity.openActivity(GoddessDataActivity.this, MembershipCenterActivity.class, null);
                setBackgroundAlpha(1f);
                popupWindow_putong.dismiss();
                init();
            }
        });
        tv_chakanPutong_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init();
                setBackgroundAlpha(1f);
                popupWindow_putong.dismiss();
            }
        });

    }

    /**
     * Loads the wallet into mWalletInfo; the request always sends type 1, s is only passed on to
     * the balance sheet, and only from 2 opens that sheet. from 1 is the silent preload in
     * onCreateViewAfter.
     */
    private void postCoinlist(String s,int from) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        OkGoBase.postHeadNetInfo(GoddessDataActivity.this, "https://203.0.113.10:81/app/order/coinList", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(GoddessDataActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        Gson gson = new Gson();
                        mWalletInfo = gson.fromJson(data, WalletInfo.class);
                        // A null parse result skips the sheet.
                        if (mWalletInfo != null) {
                            if (from == 2) {
                                openPopupWindowYeMain(imgGoddessDataBeijing, s);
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
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    /**
     * Balance sheet anchored at the header image whatever view is passed; it returns early while
     * showing and dims the window.
     */
    private void openPopupWindowYeMain(View view, String s) {
        if (popupWindow_yemian != null && popupWindow_yemian.isShowing()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View views = inflater.inflate(R.layout.popup_yemian, null);
        popupWindow_yemian = new PopupWindow(views, ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_yemian.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_yemian.setFocusable(true);
        popupWindow_yemian.setOutsideTouchable(true);
        popupWindow_yemian.setAnimationStyle(R.style.PopupWindow);
        popupWindow_yemian.showAtLocation(imgGoddessDataBeijing, Gravity.BOTTOM, 0, -20);
        popupWindow_yemian.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_yemian.dismiss();
            }
        });
        setOnPopupViewClickYeMain(views, s);
        setBackgroundAlpha(0.5f);

    }

    /**
     * Reads mWalletInfo, so postCoinlist must have succeeded first. Recharge logs
     * privateChatBuyCoinEvent and opens WalletActivity; pay with a non-null s starts the chat with
     * isPay 1, and a null s only closes.
     */
    private void setOnPopupViewClickYeMain(View view, String s) {
        tv_yemain_yue = view.findViewById(R.id.tv_yemain_yue);
        tv_yemain_chakan = view.findViewById(R.id.tv_yemain_chakan);
        tv_yemain_haufei = view.findViewById(R.id.tv_yemain_haufei);
        tv_yemain_chongzhi = view.findViewById(R.id.tv_yemain_chongzhi);
        tv_yemain_zhifu = view.findViewById(R.id.tv_yemain_zhifu);


        tv_yemain_yue.setText("可用余额" + mWalletInfo.getData().getCoinNum());
        tv_yemain_chakan.setText("查看资料");
        // The price text is set only when the stored gender is 1; otherwise the layout's own text
        // stays.
        if(ReturnUtil.getGender(GoddessDataActivity.this)==1) {
            tv_yemain_haufei.setText("120浪花币");
        }

        tv_yemain_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountEvent countEvent = new CountEvent("privateChatBuyCoinEvent");
                JAnalyticsInterface.onEvent(GoddessDataActivity.this,countEvent);
                WalletActivity.openActivity(GoddessDataActivity.this, WalletActivity.class, null);
                setBackgroundAlpha(1f);
                popupWindow_yemian.dismiss();
            }
        });

        tv_yemain_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (s == null) {
                    setBackgroundAlpha(1f);
                    popupWindow_yemian.dismiss();
                }else {
                    postBeginchat(1);
                    setBackgroundAlpha(1f);
                    popupWindow_yemian.dismiss();
                }
            }
        });

    }

    /**
     * Offer to spend one free chance; i is the remaining count shown in the text and ss picks what
     * the use button does.
     */
    private void openPopupWindowZiLiao(View v, String name, int i, int ss) {
        if (popupWindow_ziliao != null && popupWindow_ziliao.isShowing()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.popup_chakanziliao, null);
        popupWindow_ziliao = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_ziliao.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_ziliao.setFocusable(true);
        popupWindow_ziliao.setOutsideTouchable(true);
        popupWindow_ziliao.setAnimationStyle(R.style.PopupWindow);
        popupWindow_ziliao.showAtLocation(v, Gravity.BOTTOM, 0, -20);
        popupWindow_ziliao.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_ziliao.dismiss();
            }
        });
        setOnPopupViewClickZiLiao(view, name, i, ss);
        setBackgroundAlpha(0.5f);

    }

    /**
     * The tv_chakanziliao_shiyong view starts the chat with postBeginchat(2) unless ss is 1, and
     * both callers pass 2; the other button only closes.
     */
    private void setOnPopupViewClickZiLiao(View view, String name, int i, int ss) {
        tv_chakanziliao_mingzi = view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanziliao_jihui = view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanziliao_quxiao = view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanziliao_shiyong = view.findViewById(R.id.tv_chakanziliao_shiyong);

        tv_chakanziliao_mingzi.setText("是否使用一次机会解锁" + name + "的全部资料和私聊她");
        tv_chakanziliao_jihui.setText("(你今天还有" + i + "次免费机会)");

        tv_chakanziliao_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ss != 1) {
                    postBeginchat(2);
                }
                setBackgroundAlpha(1f);
                popupWindow_ziliao.dismiss();
            }
        });
        tv_chakanziliao_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1f);
                popupWindow_ziliao.dismiss();
            }
        });

    }

    /**
     * Payment or membership prompt centred on the tapped view, returning early while already
     * showing.
     */
    private void openPopupWindow(View view, int s, String name) {
        if (popupWindow_zhifu != null && popupWindow_zhifu.isShowing()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.popup_zhifu, null);
        popupWindow_zhifu = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        setOnPopupViewClick(v, s, name);
        setBackgroundAlpha(0.5f);

    }

    /**
     * s 2 hides the unlock button and replaces the membership text; s 1, passed by both chat
     * buttons, keeps both.
     */
    private void setOnPopupViewClick(View view, int s, String name) {
        popup_zhifu_jiesuo = view.findViewById(R.id.popup_zhifu_jiesuo);
        popup_zhifu_huiyuan = view.findViewById(R.id.popup_zhifu_huiyuan);
        popup_zhifu_quxiao = view.findViewById(R.id.popup_zhifu_quxiao);
        popup_zhifu_mingzi = view.findViewById(R.id.popup_zhifu_mingzi);

        popup_zhifu_mingzi.setText("解锁" + name + "的全部资料和私聊Ta");

        if (s == 2) {
            popup_zhifu_huiyuan.setText("未认证用户不能发起聊天");
            popup_zhifu_jiesuo.setVisibility(View.GONE);
        }

        // Unlock opens the balance sheet with s "1", so its pay button will call postBeginchat(1).
        // Dismissing this prompt then fires its dismiss listener, which sets the window alpha back
        // to 1 after the 0.5 set here.
        popup_zhifu_jiesuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPopupWindowYeMain(view, "1");
                setBackgroundAlpha(0.5f);
                popupWindow_zhifu.dismiss();
            }
        });

        // s 1 logs privateChatVipEvent and opens MembershipCenterActivity; any other value toasts
        // instead.
        popup_zhifu_huiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(s==1){
                    CountEvent countEvent = new CountEvent("privateChatVipEvent");
                    JAnalyticsInterface.onEvent(GoddessDataActivity.this,countEvent);
                    MembershipCenterActivity.openActivity(GoddessDataActivity.this, MembershipCenterActivity.class, null);
                }else {
                    showToast("请前往个人中心进行真实认证");
                }

                setBackgroundAlpha(0.5f);
                popupWindow_zhifu.dismiss();
            }
        });

        popup_zhifu_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1f);
                popupWindow_zhifu.dismiss();
            }
        });

    }

    /**
     * Full-screen label delete confirmation centred on the profile page view, reusing
     * popup_tuichutishi and returning early while already showing.
     */
    private void openPopupWindowShanChu(int id) {
        if (popupWindow_shanchu != null && popupWindow_shanchu.isShowing()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.popup_tuichutishi, null);
        popupWindow_shanchu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow_shanchu.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_shanchu.setFocusable(true);
        popupWindow_shanchu.setOutsideTouchable(true);
        popupWindow_shanchu.setAnimationStyle(R.style.PopupWindow);
        popupWindow_shanchu.showAtLocation(tab01, Gravity.CENTER, 0, 20);
        popupWindow_shanchu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_shanchu.dismiss();
            }
        });
        setOnPopupViewClickShanChu(view, id);
        setBackgroundAlpha(0.5f);

    }

    /**
     * The tv_chakanziliao_shiyong view is relabelled confirm and calls postAuthRemove(id);
     * tv_chakanziliao_quxiao keeps its layout text, is recoloured, and only closes.
     */
    private void setOnPopupViewClickShanChu(View view, int id) {
        tv_shanchu_title = view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_shanchu_quxiao = view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_shanchu_queding = view.findViewById(R.id.tv_chakanziliao_shiyong);

        tv_shanchu_title.setText("确定要删除这个标签吗");
        tv_shanchu_queding.setText("确定");
        tv_shanchu_quxiao.setTextColor(Color.parseColor("#333333"));

        tv_shanchu_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1f);
                popupWindow_shanchu.dismiss();
            }
        });

        tv_shanchu_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postAuthRemove(id);
                setBackgroundAlpha(1f);
                popupWindow_shanchu.dismiss();
            }
        });
    }


}
