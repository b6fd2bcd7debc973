/*
 * Builds a home screen with a banner carousel and a two-page pager: a paged list of nearby users
 * and a paged feed of diary posts shown in rows of three. initView wires the views and the tab
 * indicator, and initData starts the first requests and registers the pull-to-refresh and
 * load-more handlers. Those handlers choose the user list or the diary feed from isTab and track
 * pages in coun and count. The filter popups write shared fields (isSex, minAge, maxAge, saitype,
 * newUser, want_to_see, content_classification) that later requests read once the flags is or
 * isdiary are set. A Handler carries download progress and city-change geocoding results back to
 * the UI, and every location-dependent request first checks both location permissions, showing a
 * settings prompt if either is missing.
 */
package com.velvetro.tmmd.ui.homePage.fragment;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.ui.home.MyLocationListener;
import com.velvetro.tmmd.ui.homePage.model.BannerInfo;
import com.velvetro.tmmd.ui.homePage.model.MainCityDiaryInfo;
import com.velvetro.tmmd.ui.homePage.model.MainListInfo;
import com.velvetro.tmmd.ui.homePage.view.MainCityDiaryRecyclerAdapter;
import com.velvetro.tmmd.ui.homePage.view.MainListItemRecyclerAdapter;
import com.velvetro.tmmd.ui.homePage.view.ScaleTransitionPagerTitleView;
import com.velvetro.tmmd.ui.homePage.view.ViewPagerAdapter;
import com.velvetro.tmmd.ui.login.activity.CityChooseActivity;
import com.velvetro.tmmd.ui.login.model.CityInfo;
import com.velvetro.tmmd.ui.mycenter.activity.WebTravelActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.UpdatableInfo;
import com.velvetro.tmmd.util.DialogUtil;
import com.velvetro.tmmd.util.DownloadUtil;
import com.velvetro.tmmd.util.GetJsonDataUtil;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.URLEncodeing;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PopupWindow.OnDismissListener only to restore full window opacity in onDismiss. Most
 * state lives in fields shared between the network callbacks, the popups and the Handler, so the
 * order in which they are written matters more than in a typical fragment.
 */
public class MainPageFragment extends BaseFragment implements PopupWindow.OnDismissListener {
    /**
     * Set from the city chooser result in onActivityResult; addressId holds the same value parsed
     * to an int.
     */
    private String cityCode;
    private int cityNameId;
    private String cityName;

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_main_page;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    Unbinder unbinder;
    private TextView tv_main_left;
    private TextView tv_main_right;
    private TextView tv_youxian;
    private Button btnCancel;
    private ImageView popupwindowMan;
    private ImageView popupwindowWoman;
    private TextView tv_diary_chongzhi;
    private Button btn1Cancel;
    private TextView tv_main_page_address;
    private XBanner homefragment_xbanner;
    private SmartRefreshLayout refreshLayout_main_page_list;
    private ImageView popupwindowClose;
    private RangeSeekBar popupwindowAge;
    /**
     * Gender filter for the user list: true sends gender "1" and false sends "2" in postLists,
     * postListss and postScreen. initView seeds it as the opposite of the signed-in user's gender,
     * and the filter popup can change it.
     */
    private boolean isSex;
    private TextView popupwindow_vip;
    private RelativeLayout rl_is_vip;
    private RelativeLayout rl_new_registration;
    private ImageView img_is_vip;
    private ImageView img_new_registration;
    private AlertDialog mDialog;
    /**
     * Index of the selected pager tab (0 = nearby users, 1 = diary feed). It is written only by
     * the tab listener in initTabLayout and decides which list refresh, load-more and the filter
     * button act on.
     */
    private int isTab = 0;
    private MainListItemRecyclerAdapter mMainListItemRecyclerAdapter;
    private MainCityDiaryRecyclerAdapter mMainCityDiaryRecyclerAdapter;
    private PopupWindow popupWindow_shezhi;
    private TextView tv_chakanshezhi_jihui, tv_chakanshezhi_quxiao, tv_chakanshezhi_shiyong, tv_chakanshezhi_mingzi;
    private LinearLayout ll_popupwindow1_whole, ll_popupwindow1_man, ll_popupwindow1_woman;
    private ImageView popupwindow1_whole, popupwindow1_man, popupwindow1_woman, popupwindow1Close;
    private LinearLayout popupwindow1_diary_popular, popupwindow1_diary_newest, popupwindow1_diary_follow;
    private ImageView img_popupwindow1_newest, img_popupwindow1_popular, img_popupwindow1_follow;
    private TextView tx_popupwindow1_newest, tx_popupwindow1_popular, tx_popupwindow1_follow;
    boolean aaa = true;
    /**
     * Holds the refresh layout whose refresh or load-more was cancelled for lack of location
     * permission, so requestPhotoSuccess can pass it back into postLists or postDiaryLists.
     */
    RefreshLayout refreshLayouts;
    private PopupWindow popupWindow;
    private LinearLayout ll_main_page_address;
    /**
     * Reset to 0 in initView and overwritten with the numeric city code returned by the city
     * chooser.
     */
    int addressId;
    /**
     * State of the online-only toggle; it is kept in step with online (true sets online to 1).
     */
    private boolean youxian = false;
    private PopupWindow popupWindowDiary;
    /**
     * Content view of the user-filter popup. It is inflated once and reused, so checkbox state and
     * the chosen gender survive between openings.
     */
    private View view_is;
    private View view;
    /**
     * Content view of the diary-filter popup, cached in the same way as view.
     */
    View views;
    private ImageView img_screen;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    private View tab01;
    private View tab02;
    private RecyclerView rvItemMainList;
    private RecyclerView rvItemMainCity;
    /**
     * The user list whose entries the item click listener reads by position. postList, postLists
     * (page 1 with a new adapter) and postScreen replace it, while load-more pages go straight to
     * the adapter.
     */
    List<MainListInfo.DataBeanX.DataBean> listInfos = new ArrayList<>();
    /**
     * Diary items split into rows of at most three by fixedGrouping2. It is null when the response
     * list was null or empty.
     */
    List<List<MainCityDiaryInfo.DataBeanX.DataBean>> diaryList = new ArrayList<>();
    /**
     * Becomes true after the first successful postScreen. From then on postLists and postListss
     * add the gender, age, type, newUser and location parameters to every request.
     */
    private boolean is = false;
    /**
     * Age bounds as text taken from the filter labels. The label '不限' on either end is sent as
     * "150"; both stay null until the filter is confirmed once, and then they are left out of the
     * request.
     */
    String minAge;
    String maxAge;
    /**
     * Checkbox states in the user filter: xuanze1 mirrors saitype (1 when checked) and xuanze2
     * mirrors newUser (1 when checked).
     */
    private boolean xuanze1, xuanze2;
    /**
     * Diary gender filter chosen in the second popup: 0, 1 or 2, matching the three image buttons
     * in setOnTab1PopupViewClick.
     */
    private int want_to_see = 0;
    /**
     * Diary sort key sent as "sort": one of "hot", "date" or "follow", set by the three sort
     * buttons.
     */
    private String content_classification = "hot";
    /**
     * Set after the first successful postPopupDiary so that postDiaryLists then includes sort and
     * gender on refresh and load-more.
     */
    private boolean isdiary = false;
    /**
     * Current page of the user list. coun is for tab 0 and count is for tab 1. Load-more
     * increments it before the request, and a failed request sets it back to pageNum - 1 so the
     * same page is asked for again.
     */
    private int coun = 1;
    private int count = 1;
    private int counts = 1;
    private boolean isUser;
    private int gender = 1;
    private boolean isInvitation = false;

    /**
     * Titles for the MagicIndicator tabs. Their count (2) is what the CommonNavigatorAdapter
     * reports, so it must match the two pages built in initViewpager.
     */
    private final String[] CHANNELS = new String[]{"附近的人", "附近动态"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * Sent as "online" on user-list requests: 1 while the online toggle is on, otherwise 0.
     */
    int online = 0;
    private ImageView item_main_city_img;
    /**
     * Filter flags sent as "newUser" and "type". Both are reset to 0 when a filter popup view is
     * first inflated and when the user filter is reset.
     */
    int newUser;
    int saitype;
    private RelativeLayout rl_p_update;
    private TextView tv_p_update;
    private ProgressBar progress_update;
    /**
     * Filled by getLocalVersion. postUpdatable splits locaVersionName, so getLocalVersion must
     * have run before any update check.
     */
    private int localVersion;
    private String locaVersionName;
    private Button btn_update_version;
    private TextView tv_update_cancel;
    private TextView tv_update_content;
    private TextView tv_update_version_number;

    /**
     * Height in pixels of the system navigation bar, read in initView.
     */
    private int navigationHeight;
    /**
     * Banner image URLs in the order of the response. The banner loader reads it by position, so
     * it is replaced as a whole on each carousel response.
     */
    List list;
    /**
     * Last version-check response. showDialog and showDown read it, so they only run after
     * postUpdatable has stored it.
     */
    UpdatableInfo updatableInfo;
    Dialog load_dialog;
    ProgressBar progress;
    TextView tv_p, tv_down_title, tv_down_con;
    private TextView tv_mengmian, tv_mengmian_hongdian;
    private CoordinatorLayout title;
    private TextView tv_title;
    private AppBarLayout appBarLayout;
    /**
     * Location sent with list requests. It starts from the stored map city and coordinates, and
     * onActivityResult replaces it on a background thread when another city is chosen.
     */
    String address, lng, lat;

    /**
     * Runs before initData. It finds views, seeds the gender filter and location strings, binds
     * the push device ID, and attaches click handlers for the city picker, the online toggle and
     * the filter button.
     */
    @Override
    protected void initView(View view) {
        // A user whose stored gender is not 1 starts with isSex true, so the first filtered
        // request asks for gender "1"; a user with gender 1 starts with "2".
        isSex = (ReturnUtil.getGender(getActivity()) != 1);
        refreshLayout_main_page_list = view.findViewById(R.id.refreshLayout_main_page_list);
        refreshLayout_main_page_list.setEnableRefresh(true);
        refreshLayout_main_page_list.setEnableLoadMore(true);
        refreshLayout_main_page_list.setEnableNestedScroll(true);
        ImmersionBar.with(getActivity()).statusBarDarkFont(false).init();
        // Concatenating with "" turns the stored coordinates into strings, because every request
        // map holds String values.
        lng = ReturnUtil.getMapLng(getContext()) + "";
        lat = ReturnUtil.getMapLat(getContext()) + "";
        address = ReturnUtil.getMapCity(getContext());


        // An empty registration ID means there is nothing to bind yet, so the device is registered
        // with the server only when the push SDK already has an ID.
        String registrationID = JPushInterface.getRegistrationID(getContext());
        if (!registrationID.isEmpty()) {
            postBinddeviceid(registrationID);
        }

        // Looks up the platform dimension "navigation_bar_height" by name, because it is not
        // public in the android.R class.
        int identifier = this.getResources().getIdentifier("navigation_bar_height",
                "dimen", "android");
        navigationHeight = getResources().getDimensionPixelSize(identifier);

        addressId = 0;
        tv_youxian = view.findViewById(R.id.tv_youxian);
        tv_main_page_address = view.findViewById(R.id.tv_main_page_address);
        tv_main_page_address.setText(ReturnUtil.getMapCity(getContext()));
        ll_main_page_address = view.findViewById(R.id.ll_main_page_address);
        // Tapping the city label only builds the province, city and area lists from the bundled
        // JSON in initJsonData.
        ll_main_page_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initJsonData();
            }
        });
        // Toggles online-only for the user list. Each tap flips youxian, restyles the label (green
        // and bold when on, grey and normal when off) and reloads page 1 through postListss with
        // online set to 1 or 0.
        tv_youxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager pm;
                pm = getActivity().getPackageManager();
                // PackageManager.checkPermission is asked about the app's own package for both
                // coarse and fine location. Both must be granted; otherwise the settings prompt is
                // shown instead of the request. The same check appears in every location-dependent
                // handler below.
                boolean isCoarseGranted = pm.checkPermission(
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "com.velvetro.tmmd") == PackageManager.PERMISSION_GRANTED;
                boolean isFineGranted = pm.checkPermission(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "com.velvetro.tmmd") == PackageManager.PERMISSION_GRANTED;
                if (isCoarseGranted && isFineGranted) {
                    if (youxian) {
                        youxian = false;
                        tv_youxian.setBackgroundResource(R.drawable.shape_edit_huise);
                        //取消加粗
                        tv_youxian.getPaint().setFakeBoldText(false);
                        tv_youxian.setTextColor(Color.parseColor("#999999"));
                        online = 0;
                        postListss(1, 10);
                    } else {
                        youxian = true;
                        tv_youxian.setBackgroundResource(R.drawable.shape_edit_lvse);
                        //设置加粗
                        tv_youxian.getPaint().setFakeBoldText(true);
                        tv_youxian.setTextColor(Color.parseColor("#81C981"));
                        online = 1;
                        postListss(1, 10);
                    }
                } else {
                    requestPhotoPermiss();
                }
            }
        });

        img_screen = view.findViewById(R.id.img_screen);
        // Opens the filter that belongs to the visible tab: the user filter for tab 0 (online
        // toggle shown) or the diary filter for tab 1 (online toggle hidden).
        img_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTab == 0) {
                    tv_youxian.setVisibility(View.VISIBLE);
                    openTab0PopupWindow(v);
                } else if (isTab == 1) {
                    tv_youxian.setVisibility(View.GONE);
                    openTab1PopupWindow(v);
                }
            }
        });


        //Banner
        homefragment_xbanner = view.findViewById(R.id.homefragment_xbanner);

        tv_title = view.findViewById(R.id.tv_title);
        tv_mengmian = view.findViewById(R.id.tv_mengmian);
        tv_mengmian_hongdian = view.findViewById(R.id.tv_mengmian_hongdian);

        //Tablatout
        tabLayout = view.findViewById(R.id.tabLayout);
        //ViewPage
        mViewPager = view.findViewById(R.id.pager);

        // Shows the page dots on the banner.
        homefragment_xbanner.setPointsIsVisible(true);

        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.parseColor("#00ffffff"));
        // setScrollPivotX(0.65f) sets where in the strip the selected title is scrolled to, as a
        // fraction of the navigator width.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        // Builds one title view per CHANNELS entry and one line indicator for the MagicIndicator
        // strip. getCount returns 0 if mDataList is null, so no titles are created.
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // Titles scale and switch between #999999 and #333333 as the pager scrolls; the
                // bottom padding of 6dp leaves room for the indicator line.
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 10), 0, UIUtil.dip2px(context, 10), UIUtil.dip2px(context, 6));
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager. The TabLayout listener then sees the
                        // page change and updates isTab.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY draws a fixed 10dp-wide, 4dp-high line under the selected title
                // instead of one sized to the text.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#333333"));
                return indicator;
            }

        };
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the same ViewPager that the TabLayout follows, so both stay in
        // step with swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);//这里需要用到的是net.lucode.hackware.magicindicator.ViewPagerHelper

        // Resizes the TabLayout's tab views to their text width after layout (see reflex).
        reflex(tabLayout);


        title = view.findViewById(R.id.title);
        // The click handler is intentionally empty, so taps on this label do nothing.
        tv_mengmian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports connected. getActiveNetworkInfo
     * returns null with no network, which counts as offline.
     */
    private boolean checkNetwork(Context context) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络状态信息，判断该连接是否可用
        NetworkInfo info = connectivity
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Reads a frame at 1,000,000 microseconds (1 second) into the video, taking the nearest sync
     * frame at or before that time, and wraps it as a drawable.
     */
    private Drawable getThumbnail(Uri uri) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(getActivity(), uri);
        Bitmap bitmap = mmr.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
        return new BitmapDrawable(getResources(), bitmap);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Order matters here. getLocalVersion must fill locaVersionName before postList's success
     * triggers postUpdatable, and initViewpager must create tab01 and tab02 before the list
     * callbacks look up their RecyclerViews. The first diary page is requested from a separate
     * thread with isShow 2, so no progress dialog is shown for it.
     */
    @Override
    protected void initData() {

        getLocalVersion(getContext());
        postCarousellist();
        initViewpager();
        postList(1, 10, 1);

        new Thread(new Runnable() {
            @Override
            public void run() {
                postDiaryList(1, 12, 2);
            }
        }).start();


        initTabLayout();
        // Pull-to-refresh: first checks for an update, then, if location is permitted, reloads the
        // banner, restarts location and reloads page 1 of the visible tab, resetting that tab's
        // page counter to 1.
        refreshLayout_main_page_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                postUpdatable();
                PackageManager pm;
                pm = getActivity().getPackageManager();
                boolean isCoarseGranted = pm.checkPermission(
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "com.velvetro.tmmd") == PackageManager.PERMISSION_GRANTED;
                boolean isFineGranted = pm.checkPermission(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "com.velvetro.tmmd") == PackageManager.PERMISSION_GRANTED;
                if (isCoarseGranted && isFineGranted) {
                    postCarousellist();
                    mapInit();
                    isFirstLoc = true;
                    if (isTab == 0) {
                        tv_youxian.setVisibility(View.VISIBLE);
                        // The last argument becomes "cacheType": 1 for a refresh of page 1 and 2
                        // for a load-more.
                        postLists(1, 10, refreshLayout, 1);
                        coun = 1;
                    } else {
                        tv_youxian.setVisibility(View.GONE);
                        postDiaryLists(1, 12, refreshLayout);
                        count = 1;
                    }
                } else {
                    // Without permission the refresh is ended as failed at once, and the layout is
                    // kept so requestPhotoSuccess can reuse it.
                    refreshLayouts = refreshLayout;
                    refreshLayout.finishRefresh(false);
                    requestPhotoPermiss();
                }
            }
        });

        // Load-more increments the visible tab's page counter before asking for that page. For
        // example, with coun at 2 the request is for page 3; if it fails, postLists sets coun back
        // to 2.
        refreshLayout_main_page_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                PackageManager pm;
                pm = getActivity().getPackageManager();
                boolean isCoarseGranted = pm.checkPermission(
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "com.velvetro.tmmd") == PackageManager.PERMISSION_GRANTED;
                boolean isFineGranted = pm.checkPermission(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "com.velvetro.tmmd") == PackageManager.PERMISSION_GRANTED;
                if (isCoarseGranted && isFineGranted) {
                    if (isTab == 0) {
                        coun++;
                        tv_youxian.setVisibility(View.VISIBLE);
                        postLists(coun, 10, refreshLayout, 2);
                    } else {
                        count++;
                        tv_youxian.setVisibility(View.GONE);
                        postDiaryLists(count, 12, refreshLayout);
                    }
                } else {
                    refreshLayouts = refreshLayout;
                    refreshLayout.finishLoadMore(false);
                    requestPhotoPermiss();
                }

            }
        });

    }

    /**
     * Shows the location-settings popup over the banner unless the top activity of the current
     * task is the login screen. getRunningTasks(1) returns at most one task and get(0) takes it.
     */
    private void requestPhotoPermiss() {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);  //获取栈顶Activity
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        String className = runningTaskInfo.topActivity.getClassName();   //获取栈顶Activity名称
        if (!"com.velvetro.tmmd.ui.login.LoginActivity".equals(className)) {//登录页在栈顶时不弹窗
            openPopupWindowshezhi(homefragment_xbanner);
        }
    }

    /**
     * Runs the same reload as a permitted pull-to-refresh for the visible tab, using the refresh
     * layout saved in refreshLayouts.
     */
    @PermissionSuccess(requestCode = 324)
    public void requestPhotoSuccess() {
        postCarousellist();
        mapInit();
        isFirstLoc = true;
        if (isTab == 0) {
            tv_youxian.setVisibility(View.VISIBLE);
            postLists(1, 10, refreshLayouts, 1);
            coun = 1;
        } else {
            tv_youxian.setVisibility(View.GONE);
            postDiaryLists(1, 12, refreshLayouts);
            count = 1;
        }
    }

    @PermissionFail(requestCode = 324)
    public void requestPhotoFail() {
    }

    /**
     * Shows the location-settings prompt centred on the screen and dims the window to half
     * opacity. If it is already showing, nothing happens, so repeated permission failures do not
     * stack popups.
     */
    private void openPopupWindowshezhi(View v) {
        if (popupWindow_shezhi != null && popupWindow_shezhi.isShowing()) {
            return;
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_tuichutishi, null);

            popupWindow_shezhi = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // A background drawable is set so outside touches can dismiss the popup; older
            // PopupWindow versions ignore setOutsideTouchable without one.
            popupWindow_shezhi.setBackgroundDrawable(new BitmapDrawable());
            //使其聚集
            popupWindow_shezhi.setFocusable(true);
            //设置点击屏幕其他地方弹出框消失
            popupWindow_shezhi.setOutsideTouchable(true);
            // 设置弹出窗体的动画效果
            popupWindow_shezhi.setAnimationStyle(R.style.PopupWindow);
            popupWindow_shezhi.showAtLocation(v, Gravity.CENTER, 0, -10);
            // Dismissing restores the window opacity that was dimmed to 0.5 when the popup opened.
            popupWindow_shezhi.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                    popupWindow_shezhi.dismiss();
                }
            });
            setOnPopupViewClickshezhi(view);
            //设置背景半透明
            setBackgroundAlpha(0.5f);
        }
    }

    /**
     * Fills the shared prompt layout with location-specific text. Both buttons restore opacity and
     * dismiss the popup; the confirm button first calls NetUtil.toSelfSetting.
     */
    private void setOnPopupViewClickshezhi(View view) {
        tv_chakanshezhi_mingzi = view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanshezhi_jihui = view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanshezhi_quxiao = view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanshezhi_shiyong = view.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanshezhi_jihui.setText("无法获取位置信息，请在设置中开启定位服务以看到附近用户");
        tv_chakanshezhi_quxiao.setText("取消");
        tv_chakanshezhi_shiyong.setText("开启");
        tv_chakanshezhi_quxiao.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetUtil.toSelfSetting(getContext());
                setBackgroundAlpha(1f);
                popupWindow_shezhi.dismiss();
            }
        });

        tv_chakanshezhi_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1f);
                popupWindow_shezhi.dismiss();
            }
        });
    }

    /**
     * Re-applies the online toggle's visibility for the current tab (shown on tab 0, hidden on tab
     * 1) whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isTab == 0) {
            tv_youxian.setVisibility(View.VISIBLE);
        } else if (isTab == 1) {
            tv_youxian.setVisibility(View.GONE);
        }
    }

    /**
     * 按固定数量把集合分组，余下不足一组的部分单独成组。
     *
     * @param list       原集合
     * @param dataLength 分隔的数量
     * @param <T>        对象的类型
     * @return 分隔后的数据
     */
    public <T> List<List<MainCityDiaryInfo.DataBeanX.DataBean>> fixedGrouping2(
            List<MainCityDiaryInfo.DataBeanX.DataBean> list, int dataLength) {
        // A null or empty list, or a non-positive group size, yields null rather than an empty
        // list, so callers must check the raw data before using the result.
        if (list == null || list.size() == 0) {
            return null;
        }
        if (dataLength <= 0) {
            return null;
        }
        List<List<MainCityDiaryInfo.DataBeanX.DataBean>> result
                = new ArrayList<List<MainCityDiaryInfo.DataBeanX.DataBean>>();
        // Splits into full groups and then one shorter tail group. For example, 7 items with size
        // 3 gives number 2 and remainder 1, so the groups are [0,3), [3,6) and [6,7).
        int remainder = list.size() % dataLength;
        int number = list.size() / dataLength;
        for (int j = 0; j < number; j++) {
            // subList returns views backed by the original list, so the groups share storage with
            // the response list.
            List<MainCityDiaryInfo.DataBeanX.DataBean> value = list.subList(j * dataLength, (j + 1) * dataLength);
            result.add(value);
        }
        if (remainder > 0) {
            List<MainCityDiaryInfo.DataBeanX.DataBean> value = list.subList(number * dataLength, number * dataLength + remainder);
            result.add(value);
        }
        return result;
    }

    //FragmentPage
    private void initViewpager() {
        // Inflates the two static pages: tab01 holds the user list and tab02 holds the diary list.
        // Later network callbacks look up their RecyclerViews through these fields, so this must
        // run before any list response arrives.
        List<View> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("附近的人");
        titles.add("附近动态");
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        tab01 = layoutInflater.inflate(R.layout.item_main_list_fragment, null);
        tab02 = layoutInflater.inflate(R.layout.item_main_city_fragment, null);
        list.add(tab01);
        list.add(tab02);
        rvItemMainList = tab01.findViewById(R.id.rv_item_main_list);


        rvItemMainCity = tab02.findViewById(R.id.item_main_city_rv);
        item_main_city_img = tab02.findViewById(R.id.item_main_img);
        // Empty handler: taps on the diary page image do nothing.
        item_main_city_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The pager adapter receives the page views and their titles. setupWithViewPager creates
        // the TabLayout's tabs from this adapter once it is set below.
        ViewPagerAdapter ViewAdapter = new ViewPagerAdapter(list, titles);
        tabLayout.setupWithViewPager(mViewPager);
        // All three callbacks are empty; the tab listener that updates isTab is added in
        // initTabLayout.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewPager.setAdapter(ViewAdapter);
    }


    /**
     * Posted so it runs after the TabLayout has been laid out and its tabs have real widths. Each
     * tab view's width is set to the width of its text with 10dp margins on both sides, which
     * keeps the indicator line as wide as the text.
     */
    public void reflex(final TabLayout tabLayout) {
        //线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // The first child of the TabLayout is the strip that holds one view per tab.
                    int dp10 = dip2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet, so it is measured
                        // with unspecified constraints and that measured width is used instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距 注意这里不能使用Padding 因为线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Width goes on the layout params and spacing on the margins, not on
                        // padding, because the indicator takes its width from the whole tab view.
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
     * Converts dp to pixels with rounding. For example, 10dp at density 3.0 gives 30.5, which the
     * int cast turns into 30.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 轮播图接口
     */
    private void postCarousellist() {
        // Requests the carousel with no parameters. On success it collects the thumbnail URLs,
        // gives them to the banner, and makes each item open a web page for that banner's id.
        Map<String, String> map = new HashMap<>();
        OkGoBase.postHeadNetInfo(getContext(), "https://app.service.example//app/home/carouselList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String loginInfo) {
                        BannerInfo mBannerInfo = ReturnUtil.gsonFromJson(loginInfo, BannerInfo.class);
                        // A new list is created on each response so the banner shows exactly the
                        // latest set of images.
                        list = new ArrayList();
                        for (int i = 0; i < mBannerInfo.getData().size(); i++) {
                            list.add(mBannerInfo.getData().get(i).getThumbnailUrl());
                        }
                        //设置图片加载地址
                        homefragment_xbanner.setBannerData(R.layout.xbanner_item, list);
                        //XBanner适配数据
                        homefragment_xbanner.loadImage(new XBanner.XBannerAdapter() {
                            @Override
                            public void loadBanner(XBanner banner, Object model, View view, int position) {
                                ImageView imageView = (ImageView) view.findViewById(R.id.xbanner_item_img);
                                // Each banner slot loads the URL at its own position in list.
                                Glide.with(getActivity())
                                        .load(list.get(position))
                                        .into(imageView);
                            }
                        });
                        // Logs an analytics count event, then opens the web activity with type 6
                        // and the news page URL built from the tapped banner's id.
                        homefragment_xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                            @Override
                            public void onItemClick(XBanner banner, Object model, View view, int position) {
                                CountEvent event = new CountEvent("bannerEvent");
                                JAnalyticsInterface.onEvent(getContext(), event);
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 6);
                                bundle.putString("MsgUrl", "https://app.service.example//web/news/info.html" + "?id=" + mBannerInfo.getData().get(position).getId());
                                WebTravelActivity.openActivity(getActivity(), WebTravelActivity.class, bundle);
                            }
                        });
                    }

                    @Override
                    protected void onFailure(String code) {
                        showToast(code);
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
     * Loads the first page of the user list at start-up, with cacheType "1" and the stored map
     * city. isShow 1 shows a progress dialog and hides it again on every result path.
     */
    private void postList(int pageNum, int pageSize, int isShow) {
        if (isShow == 1)
            showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("lng", lng + "");
        map.put("lat", lat + "");
        map.put("cacheType", "1");
        map.put("address", ReturnUtil.getMapCity(getContext()));
        map.put("online", online + "");
        OkGoBase.postHeadNetInfo(getContext(), "https://app.service.example//app/home/list", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String loginInfo) {
                        if (isShow == 1)
                            dismissProgress();
                        Gson gson = new Gson();
                        MainListInfo mainListInfo = gson.fromJson(loginInfo, MainListInfo.class);
                        // Replaces listInfos with this response so item clicks index the rows
                        // being shown.
                        listInfos = mainListInfo.getData().getData();
                        // Builds the adapter only while coun is still 1, that is, before any
                        // load-more has moved the counter.
                        if (coun == 1) {
                            //设置适配器和数据
                            rvItemMainList = tab01.findViewById(R.id.rv_item_main_list);

                            mMainListItemRecyclerAdapter = new MainListItemRecyclerAdapter(getContext(), listInfos);
                            //设置布局管理器
                            rvItemMainList.setLayoutManager(new LinearLayoutManager(getContext()));
                            //设置适配器
                            rvItemMainList.setAdapter(mMainListItemRecyclerAdapter);
                            mMainListItemRecyclerAdapter.setOnItemClickListener(onItemClickListener);
                        }
                        // Each successful first load is followed by an update check.
                        postUpdatable();
                    }

                    @Override
                    protected void onFailure(String code) {
                        if (isShow == 1)
                            dismissProgress();
                        showToast(code);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (isShow == 1)
                    dismissProgress();
            }
        });
    }

    /**
     * Refresh and load-more for the user list. Offline, it ends both refresh states as failed and
     * rolls coun back without sending anything. When a filter has been confirmed (is true), it
     * resends that filter with the current location.
     */
    private void postLists(int pageNum, int pageSize, RefreshLayout refreshLayout, int type) {
        if (checkNetwork(getContext())) {
        } else {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            if (pageNum > 1)
                coun = pageNum - 1;
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("online", online + "");
        map.put("cacheType", type + "");
        // Before the first confirmed filter, only paging, online and cacheType are sent, with no
        // gender, age or location.
        if (is) {
            if (isSex) {
                map.put("gender", "1");
            } else {
                map.put("gender", "2");
            }
            if (!TextUtils.isEmpty(minAge)) {
                map.put("minAge", minAge);
            }
            if (!TextUtils.isEmpty(maxAge)) {
                map.put("maxAge", maxAge);
            }
            map.put("type", saitype + "");
            map.put("newUser", newUser + "");
            map.put("lng", lng + "");
            map.put("lat", lat + "");
            map.put("address", address);
        }
        OkGoBase.postHeadNetInfo(getContext(), "https://app.service.example//app/home/list", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String loginInfo) {
                        Gson gson = new Gson();
                        MainListInfo mainListInfo = gson.fromJson(loginInfo, MainListInfo.class);
                        // A null list ends refresh or load-more with no more data, chosen by
                        // whether this was page 1.
                        if (mainListInfo.getData().getData() == null) {
                            if (pageNum == 1)
                                refreshLayout.finishRefreshWithNoMoreData();
                            else
                                refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            // Page 1 creates the adapter if none exists or replaces its data.
                            // Later pages append with addtData. An empty page marks no more data.
                            if (pageNum == 1) {
                                if (mainListInfo.getData().getData() != null && mainListInfo.getData().getData().size() > 0) {
                                    if (mMainListItemRecyclerAdapter == null) {
                                        rvItemMainList = tab01.findViewById(R.id.rv_item_main_list);
                                        listInfos = mainListInfo.getData().getData();
                                        mMainListItemRecyclerAdapter = new MainListItemRecyclerAdapter(getContext(), listInfos);
                                        //设置布局管理器
                                        rvItemMainList.setLayoutManager(new LinearLayoutManager(getContext()));
                                        //设置添加或删除item时的动画，这里使用默认动画
                                        rvItemMainList.setItemAnimator(new DefaultItemAnimator());
                                        //设置适配器
                                        rvItemMainList.setAdapter(mMainListItemRecyclerAdapter);
                                        mMainListItemRecyclerAdapter.setOnItemClickListener(onItemClickListener);
                                    } else {
                                        mMainListItemRecyclerAdapter.updateData(mainListInfo.getData().getData());
                                    }
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishRefreshWithNoMoreData();
                                }
                            } else {
                                if (mainListInfo.getData().getData() != null && mainListInfo.getData().getData().size() > 0) {
                                    mMainListItemRecyclerAdapter.addtData(mainListInfo.getData().getData());
                                    refreshLayout.finishLoadMore();
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }

                    }

                    // On a server-reported failure, page pageNum - 1 becomes current again so the
                    // next load-more asks for the same page.
                    @Override
                    protected void onFailure(String code) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        if (pageNum > 1)
                            coun = pageNum - 1;
                        showToast(code);
                    }
                });
            }

            // A transport error is handled like a failure, but shows a fixed message instead of
            // the server code.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (pageNum > 1)
                    coun = pageNum - 1;
                showToast("服务器不见了");
            }
        });
    }

    /**
     * Reloads the user list after the online toggle changes. It works like postLists but uses the
     * progress dialog instead of a refresh layout and always sends cacheType "1".
     */
    private void postListss(int pageNum, int pageSize) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("online", online + "");
        map.put("cacheType", "1");
        if (is) {
            if (isSex) {
                map.put("gender", "1");
            } else {
                map.put("gender", "2");
            }
            if (!TextUtils.isEmpty(minAge)) {
                map.put("minAge", minAge);
            }
            if (!TextUtils.isEmpty(maxAge)) {
                map.put("maxAge", maxAge);
            }
            map.put("type", saitype + "");
            map.put("newUser", newUser + "");
            map.put("lng", lng + "");
            map.put("lat", lat + "");
            map.put("address", address);
        }
        OkGoBase.postHeadNetInfo(getContext(), "https://app.service.example//app/home/list", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String loginInfo) {
                        Gson gson = new Gson();
                        dismissProgress();
                        MainListInfo mainListInfo = gson.fromJson(loginInfo, MainListInfo.class);
                        // Page 1 creates the adapter or replaces its data; an empty result leaves
                        // the current rows in place.
                        if (pageNum == 1) {
                            if (mainListInfo.getData().getData() != null && mainListInfo.getData().getData().size() > 0) {
                                if (mMainListItemRecyclerAdapter == null) {
                                    rvItemMainList = tab01.findViewById(R.id.rv_item_main_list);
                                    listInfos = mainListInfo.getData().getData();
                                    mMainListItemRecyclerAdapter = new MainListItemRecyclerAdapter(getContext(), listInfos);
                                    //设置布局管理器
                                    rvItemMainList.setLayoutManager(new LinearLayoutManager(getContext()));
                                    //设置添加或删除item时的动画，这里使用默认动画
                                    rvItemMainList.setItemAnimator(new DefaultItemAnimator());
                                    //设置适配器
                                    rvItemMainList.setAdapter(mMainListItemRecyclerAdapter);
                                    mMainListItemRecyclerAdapter.setOnItemClickListener(onItemClickListener);
                                } else {
                                    mMainListItemRecyclerAdapter.updateData(mainListInfo.getData().getData());
                                }
                            }
                        } else {
                            if (mainListInfo.getData().getData() != null && mainListInfo.getData().getData().size() > 0) {
                                mMainListItemRecyclerAdapter.addtData(mainListInfo.getData().getData());
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String code) {
                        dismissProgress();
                        showToast(code);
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
     * Shared by every user-list adapter. Type 291 logs a list-tap analytics event. Any other type
     * follows the user at that position, but only when their gender differs from the signed-in
     * user's; otherwise a toast is shown.
     */
    MainListItemRecyclerAdapter.OnItemClickListener onItemClickListener = new MainListItemRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, View v, int type) {
            if (type == 291) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", listInfos.get(position).getId());
                CountEvent event = new CountEvent("listDataEvent");
                JAnalyticsInterface.onEvent(getContext(), event);
            } else {
                if (listInfos.get(position).getGender() != ReturnUtil.getGender(getContext())) {
                    CountEvent event = new CountEvent("listFollowEvent");
                    JAnalyticsInterface.onEvent(getContext(), event);
                    postFollow(listInfos.get(position).getId());
                } else {
                    showToast("同性之间不能关注哦");
                }

            }
        }
    };
    /**
     * True until the user filter is first bound, so the default gender selection is applied only
     * once per fragment.
     */
    private boolean diyici = true;

    /**
     * Loads the first diary page at start-up with the current location and no sort or gender
     * filter, and groups the result into rows of three.
     */
    private void postDiaryList(int pageNum, int pageSize, int isShow) {
        if (isShow == 1)
            showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("lng", "" + lng);
        map.put("lat", "" + lat);
        map.put("address", address);
        OkGoBase.postHeadNetInfo(getContext(), "https://app.service.example//app/diary/diaryList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String loginInfo) {
                        if (isShow == 1)
                            dismissProgress();
                        Gson gson = new Gson();
                        MainCityDiaryInfo mainCityDiaryInfo = gson.fromJson(loginInfo, MainCityDiaryInfo.class);
                        // Groups are built before the count check, so diaryList always reflects
                        // the latest response.
                        diaryList = fixedGrouping2(
                                mainCityDiaryInfo.getData().getData(), 3);
                        // The adapter is built only while count is still 1. A null diaryList
                        // (empty response) is passed to the adapter unchanged.
                        if (count == 1) {
                            //设置适配器和数据
                            rvItemMainCity = tab02.findViewById(R.id.item_main_city_rv);
                            StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                            rvItemMainCity.setLayoutManager(lm);
                            mMainCityDiaryRecyclerAdapter = new MainCityDiaryRecyclerAdapter(getContext(), diaryList);
                            rvItemMainCity.setAdapter(mMainCityDiaryRecyclerAdapter);
                        }
                    }

                    @Override
                    protected void onFailure(String code) {
                        if (isShow == 1)
                            dismissProgress();
                        showToast(code);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (isShow == 1)
                    dismissProgress();
            }
        });
    }

    /**
     * Refresh and load-more for the diary feed. The offline check and rollback of count work as in
     * postLists, and sort and gender are added only once a diary filter has been confirmed
     * (isdiary).
     */
    private void postDiaryLists(int pageNum, int pageSize, RefreshLayout refreshLayout) {
        if (checkNetwork(getContext())) {
        } else {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            if (pageNum > 1)
                count = pageNum - 1;
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        if (isdiary) {
            map.put("sort", content_classification + "");
            map.put("gender", want_to_see + "");
        }
        map.put("lng", "" + lng);
        map.put("lat", "" + lat);
        map.put("address", address);
        OkGoBase.postHeadNetInfo(getContext(), "https://app.service.example//app/diary/diaryList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String loginInfo) {
                        Gson gson = new Gson();
                        MainCityDiaryInfo mainCityDiaryInfo = gson.fromJson(loginInfo, MainCityDiaryInfo.class);
                        diaryList = fixedGrouping2(
                                mainCityDiaryInfo.getData().getData(), 3);
                        // The emptiness check uses the raw list, not the grouped one, because
                        // fixedGrouping2 returns null for an empty list.
                        if (pageNum == 1) {
                            if (mainCityDiaryInfo.getData().getData() != null && mainCityDiaryInfo.getData().getData().size() > 0) {
                                if (mMainCityDiaryRecyclerAdapter == null) {
                                    //设置适配器和数据
                                    rvItemMainCity = tab02.findViewById(R.id.item_main_city_rv);
                                    StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                                    rvItemMainCity.setLayoutManager(lm);
                                    mMainCityDiaryRecyclerAdapter = new MainCityDiaryRecyclerAdapter(getContext(), diaryList);
                                    rvItemMainCity.setAdapter(mMainCityDiaryRecyclerAdapter);
                                } else {
                                    mMainCityDiaryRecyclerAdapter.updateData(diaryList);
                                }
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            if (mainCityDiaryInfo.getData().getData() != null && mainCityDiaryInfo.getData().getData().size() > 0) {
                                // Later pages append whole groups, so a page of 12 items adds 4
                                // rows; a page of 13 would add 5, the last holding one item.
                                mMainCityDiaryRecyclerAdapter.addtData(diaryList);
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            ValueAnimator animator = ValueAnimator.ofInt(0, 10000);
                        }
                    }

                    @Override
                    protected void onFailure(String code) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        if (pageNum > 1)
                            count = pageNum - 1;
                        showToast(code);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (pageNum > 1)
                    count = pageNum - 1;
                showToast("服务器不见了");
            }
        });
    }

    /**
     * Keeps isTab equal to the selected tab position and shows the online toggle only on tab 0.
     * Selecting tab 1 also makes the diary page's image visible.
     */
    private void initTabLayout() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isTab = tab.getPosition();
                if (tab.getPosition() == tabLayout.getTabAt(0).getPosition()) {
                    tv_youxian.setVisibility(View.VISIBLE);
                } else if (tab.getPosition() == tabLayout.getTabAt(1).getPosition()) {
                    tv_youxian.setVisibility(View.GONE);
                    item_main_city_img.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //关注
    private void postFollow(int userId) {
        // Sends a follow request for the given user id through HttpClient. Success is silent and a
        // server failure shows its code as a toast.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        HttpClient.postStr(getActivity(), "https://app.service.example//app/follow/focusUser", params, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String loginInfo) {
                    }

                    @Override
                    protected void onFailure(String code) {
                        showToast(code);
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
     * Opens the user filter at the bottom of the screen unless it is already showing. The content
     * view is reused, and a new PopupWindow wraps it on each opening.
     */
    private void openTab0PopupWindow(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        } else {
            // Filter flags are reset only when the view is first inflated, so later openings keep
            // the previous choices.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_screen, null);
                newUser = 0;
                saitype = 0;
                xuanze1 = false;
                xuanze2 = false;
                isUser = false;
            }
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //使其聚集
            popupWindow.setFocusable(true);
            //设置点击屏幕其他地方弹出框消失
            popupWindow.setOutsideTouchable(true);
            // 设置弹出窗体的动画效果
            popupWindow.setAnimationStyle(R.style.PopupWindowXia);
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, -20);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                    popupWindow.dismiss();
                }
            });
            // Binding runs on every opening, so listeners are attached again to the same cached
            // views.
            setOnTab0PopupViewClick(view);
            //设置背景半透明
            setBackgroundAlpha(0.5f);
        }
    }

    //PopupWindow布局确定单击事件
    private void setOnTab0PopupViewClick(View view) {
        // Binds the user filter. The age bar is reset to 18–50 on each opening, while the
        // checkboxes and gender keep their earlier state. Confirming sends the chosen filter
        // through postScreen.
        tv_main_left = view.findViewById(R.id.tv_main_left);
        tv_main_right = view.findViewById(R.id.tv_main_right);
        TextView tv_main_chongzhi = view.findViewById(R.id.tv_main_chongzhi);
        popupwindow_vip = view.findViewById(R.id.popupwindow_vip);
        ImageView popupwindow_close = view.findViewById(R.id.popupwindow_close);
        popupwindowMan = view.findViewById(R.id.popupwindow_man);
        popupwindowWoman = view.findViewById(R.id.popupwindow_woman);
        popupwindowAge = view.findViewById(R.id.popupwindow_age);
        // The age range is reset to 18–50 each time the popup is bound.
        popupwindowAge.setValue(18, 50);
        rl_is_vip = view.findViewById(R.id.rl_is_vip);
        rl_new_registration = view.findViewById(R.id.rl_new_registration);
        img_is_vip = view.findViewById(R.id.img_is_vip);
        img_new_registration = view.findViewById(R.id.img_new_registration);


        // The two checkbox images are redrawn from xuanze1 and xuanze2, and saitype and newUser
        // are kept equal to them (1 when checked, 0 when not).
        btnCancel = view.findViewById(R.id.btnCancel);
        //选中设置
        if (xuanze1) {
            xuanze1 = true;
            saitype = 1;
            img_is_vip.setImageResource(R.mipmap.button_exchange_check_click);
        } else {
            saitype = 0;
            xuanze1 = false;
            img_is_vip.setImageResource(R.mipmap.button_exchange_check_default);
        }

        if (xuanze2) {
            newUser = 1;
            xuanze2 = true;
            img_new_registration.setImageResource(R.mipmap.button_exchange_check_click);
        } else {
            newUser = 0;
            xuanze2 = false;
            img_new_registration.setImageResource(R.mipmap.button_exchange_check_default);
        }

        // Toggles the new-registration checkbox: xuanze2 and newUser flip together and the image
        // follows.
        rl_new_registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!xuanze2) {
                    newUser = 1;
                    xuanze2 = true;
                    img_new_registration.setImageResource(R.mipmap.button_exchange_check_click);
                } else {
                    xuanze2 = false;
                    newUser = 0;
                    img_new_registration.setImageResource(R.mipmap.button_exchange_check_default);
                }
            }
        });

        // Toggles the other checkbox: xuanze1 and saitype flip together and the image follows.
        rl_is_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!xuanze1) {
                    saitype = 1;
                    xuanze1 = true;
                    img_is_vip.setImageResource(R.mipmap.button_exchange_check_click);
                } else {
                    saitype = 0;
                    xuanze1 = false;
                    img_is_vip.setImageResource(R.mipmap.button_exchange_check_default);
                }
            }
        });

        // On first binding the opposite gender is preselected: a user with gender 1 gets the woman
        // option (isSex false), and anyone else gets the man option (isSex true). The label of the
        // first checkbox changes with it.
        if (diyici) {
            diyici = false;
            if (ReturnUtil.getGender(getActivity()) == 1) {
                popupwindowMan.setBackgroundResource(R.mipmap.icon_screening_nan_default);
                popupwindowWoman.setBackgroundResource(R.mipmap.icon_screening_nv_click);
                popupwindow_vip.setText("只看认证");
                isSex = false;
            } else {
                isSex = true;
                popupwindowMan.setBackgroundResource(R.mipmap.icon_screening_nan_click);
                popupwindowWoman.setBackgroundResource(R.mipmap.icon_screening_nv_default);
                popupwindow_vip.setText("只看VIP");
            }

        }
        // Reset restores the age range 18 to '不限', the opposite-gender default and both unchecked
        // boxes. Nothing is sent until the confirm button is pressed.
        tv_main_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupwindowAge.setValue(18, 50);
                tv_main_left.setText("18");
                tv_main_right.setText("不限");
                if (ReturnUtil.getGender(getActivity()) == 1) {
                    popupwindowMan.setBackgroundResource(R.mipmap.icon_screening_nan_default);
                    popupwindowWoman.setBackgroundResource(R.mipmap.icon_screening_nv_click);
                    popupwindow_vip.setText("只看认证");
                    isSex = false;
                } else {
                    isSex = true;
                    popupwindowMan.setBackgroundResource(R.mipmap.icon_screening_nan_click);
                    popupwindowWoman.setBackgroundResource(R.mipmap.icon_screening_nv_default);
                    popupwindow_vip.setText("只看VIP");
                }
                xuanze1 = false;
                xuanze2 = false;
                newUser = 0;
                saitype = 0;
                img_is_vip.setImageResource(R.mipmap.button_exchange_check_default);
                img_new_registration.setImageResource(R.mipmap.button_exchange_check_default);
            }
        });
        // Closing without confirming keeps the edited choices in the shared fields but sends no
        // request.
        popupwindow_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//关闭PopupWindow
                setBackgroundAlpha(1f);
                popupWindow.dismiss();
            }
        });

        // Choosing a gender here changes only isSex and the first checkbox's label; it is sent
        // when the filter is confirmed.
        popupwindowMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSex = true;
                popupwindow_vip.setText("只看VIP");
                popupwindowMan.setBackgroundResource(R.mipmap.icon_screening_nan_click);
                popupwindowWoman.setBackgroundResource(R.mipmap.icon_screening_nv_default);
            }
        });

        popupwindowWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSex = false;
                popupwindow_vip.setText("只看认证");
                popupwindowMan.setBackgroundResource(R.mipmap.icon_screening_nan_default);
                popupwindowWoman.setBackgroundResource(R.mipmap.icon_screening_nv_click);

            }
        });
        // The labels show the thumb positions as whole numbers, and 50 (the top of the bar) is
        // shown as '不限'. For example, min 20.6 and max 50 display as "20" and '不限'.
        popupwindowAge.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if ((int) min == 50) {
                    tv_main_left.setText("不限");
                } else {
                    tv_main_left.setText((int) min + "");
                }
                if ((int) max == 50)
                    tv_main_right.setText("不限");
                else
                    tv_main_right.setText((int) max + "");
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // Confirm: with location permitted, it turns the labels into minAge and maxAge (either
        // '不限' becomes "150"), sends the filter through postScreen, and closes the popup. Without
        // permission it only shows the settings prompt.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定选择
                PackageManager pm;
                pm = getActivity().getPackageManager();
                boolean isCoarseGranted = pm.checkPermission(
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "com.velvetro.tmmd") == PackageManager.PERMISSION_GRANTED;
                boolean isFineGranted = pm.checkPermission(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "com.velvetro.tmmd") == PackageManager.PERMISSION_GRANTED;
                if (isCoarseGranted && isFineGranted) {
                    // Comparing the label's CharSequence with String.equals matches only when the
                    // label holds exactly that text.
                    if (tv_main_left.getText().equals("不限")) {
                        minAge = 150 + "";
                    } else {
                        minAge = tv_main_left.getText().toString();
                    }
                    if (tv_main_right.getText().equals("不限")) {
                        maxAge = 150 + "";
                    } else {
                        maxAge = tv_main_right.getText().toString();
                    }
                    postScreen(isSex, minAge, maxAge, saitype, newUser, lng, lat);
                    //确定选择，PopupWindow关闭
                    setBackgroundAlpha(1f);
                    popupWindow.dismiss();
                } else {
                    requestPhotoPermiss();
                }

            }
        });
    }

    /**
     * Requests page 1 (10 rows) of the user list with every filter field, the given coordinates,
     * address and online state. A successful response always replaces the adapter.
     */
    private void postScreen(boolean isSex, String minAge, String maxAge, int saitype, int newUser, String strLng, String strLat) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        // A filter always restarts at page 1, but coun is not reset here; the next load-more
        // continues from whatever coun holds.
        map.put("pageNum", 1 + "");
        map.put("pageSize", 10 + "");
        if (isSex) {
            map.put("gender", "1");
        } else {
            map.put("gender", "2");
        }
        if (!TextUtils.isEmpty(minAge)) {
            map.put("minAge", minAge);
        }
        if (!TextUtils.isEmpty(maxAge)) {
            map.put("maxAge", maxAge);
        }

        map.put("cacheType", "1");
        map.put("type", saitype + "");
        map.put("newUser", newUser + "");
        map.put("lng", "" + strLng);
        map.put("lat", "" + strLat);
        map.put("address", "" + address);
        map.put("online", online + "");
        OkGoBase.postHeadNetInfo(getContext(), "https://app.service.example//app/home/list", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String loginInfo) {
                        // Setting is marks the filter as active, so later refresh and load-more
                        // calls send the same filter.
                        dismissProgress();
                        is = true;
                        Gson gson = new Gson();
                        MainListInfo mainListInfo = gson.fromJson(loginInfo, MainListInfo.class);
                        // A null or empty result still gets a new adapter (built with null), which
                        // clears the rows shown before.
                        listInfos = mainListInfo.getData().getData();
                        //设置适配器和数据
                        if (listInfos != null && !listInfos.isEmpty()) {
                            mMainListItemRecyclerAdapter = new MainListItemRecyclerAdapter(getContext(), listInfos);
                        } else {
                            mMainListItemRecyclerAdapter = new MainListItemRecyclerAdapter(getContext(), null);
                        }
                        rvItemMainList = tab01.findViewById(R.id.rv_item_main_list);
                        //设置布局管理器
                        rvItemMainList.setLayoutManager(new LinearLayoutManager(getContext()));
                        //设置添加或删除item时的动画，这里使用默认动画
                        rvItemMainList.setItemAnimator(new DefaultItemAnimator());
                        //设置适配器
                        rvItemMainList.setAdapter(mMainListItemRecyclerAdapter);
                        mMainListItemRecyclerAdapter.setOnItemClickListener(onItemClickListener);
                    }

                    @Override
                    protected void onFailure(String code) {
                        dismissProgress();
                        showToast(code);
                    }
                });
            }

            // On a transport error the window opacity is restored, because the popup may already
            // be gone while the dim stays.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Opens the diary filter at the bottom unless it is already showing. The content view is
     * cached in views, and a new PopupWindow wraps it on each opening.
     */
    private void openTab1PopupWindow(View v) {
        if (popupWindowDiary != null && popupWindowDiary.isShowing()) {

        } else {
            if (views == null) {
                views = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_diary, null);
                newUser = 0;
                saitype = 0;
            }
            popupWindowDiary = new PopupWindow(views, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            popupWindowDiary.setBackgroundDrawable(new BitmapDrawable());
            //使其聚集
            popupWindowDiary.setFocusable(true);
            //设置点击屏幕其他地方弹出框消失
            popupWindowDiary.setOutsideTouchable(true);
            // 设置弹出窗体的动画效果
            popupWindowDiary.setAnimationStyle(R.style.PopupWindowXia);
            popupWindowDiary.showAtLocation(v, Gravity.BOTTOM, 0, -20);
            popupWindowDiary.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                    popupWindowDiary.dismiss();
                }
            });
            setOnTab1PopupViewClick(views);
            //设置背景半透明
            setBackgroundAlpha(0.5f);
        }
    }

    //PopupWindow布局确定单击事件
    private void setOnTab1PopupViewClick(View view) {
        // Binds the diary filter. The selected gender and sort buttons are redrawn from
        // want_to_see and content_classification, so earlier choices show again. Confirming sends
        // them through postPopupDiary.
        popupwindow1Close = view.findViewById(R.id.popupwindow1_close);
        ll_popupwindow1_whole = view.findViewById(R.id.ll_popupwindow1_whole);
        popupwindow1_whole = view.findViewById(R.id.popupwindow1_whole);
        ll_popupwindow1_man = view.findViewById(R.id.ll_popupwindow1_man);
        popupwindow1_man = view.findViewById(R.id.popupwindow1_man);
        ll_popupwindow1_woman = view.findViewById(R.id.ll_popupwindow1_woman);
        popupwindow1_woman = view.findViewById(R.id.popupwindow1_woman);
        popupwindow1_diary_popular = view.findViewById(R.id.popupwindow1_diary_popular);
        img_popupwindow1_popular = view.findViewById(R.id.img_popupwindow1_popular);
        tx_popupwindow1_popular = view.findViewById(R.id.tx_popupwindow1_popular);
        popupwindow1_diary_newest = view.findViewById(R.id.popupwindow1_diary_newest);
        img_popupwindow1_newest = view.findViewById(R.id.img_popupwindow1_newest);
        tx_popupwindow1_newest = view.findViewById(R.id.tx_popupwindow1_newest);
        popupwindow1_diary_follow = view.findViewById(R.id.popupwindow1_diary_follow);
        img_popupwindow1_follow = view.findViewById(R.id.img_popupwindow1_follow);
        tx_popupwindow1_follow = view.findViewById(R.id.tx_popupwindow1_follow);
        tv_diary_chongzhi = view.findViewById(R.id.tv_diary_chongzhi);
        btn1Cancel = view.findViewById(R.id.btn1Cancel);
        // Reset sets gender back to 0 and sort back to "hot" and redraws both groups; nothing is
        // sent until confirm.
        tv_diary_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                want_to_see = 0;
                popupwindow1_whole.setBackgroundResource(R.mipmap.icon_screening_quanbu_click);
                popupwindow1_man.setBackgroundResource(R.mipmap.icon_screening_nan_default);
                popupwindow1_woman.setBackgroundResource(R.mipmap.icon_screening_nv_default);
                content_classification = "hot";
                img_popupwindow1_popular.setImageResource(R.mipmap.button_screening_hot_click);
                tx_popupwindow1_popular.setTextColor(Color.parseColor("#333333"));
                img_popupwindow1_newest.setImageResource(R.mipmap.button_screening_latest_default);
                tx_popupwindow1_newest.setTextColor(Color.parseColor("#999999"));
                img_popupwindow1_follow.setImageResource(R.mipmap.button_screening_focus_default);
                tx_popupwindow1_follow.setTextColor(Color.parseColor("#999999"));
            }
        });
        popupwindow1Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//关闭PopupWindow
                setBackgroundAlpha(1f);
                popupWindowDiary.dismiss();
            }
        });

        // Any value other than 0 or 1 is shown as the third option and stored as 2.
        if (want_to_see == 0) {
            want_to_see = 0;
            popupwindow1_whole.setBackgroundResource(R.mipmap.icon_screening_quanbu_click);
            popupwindow1_man.setBackgroundResource(R.mipmap.icon_screening_nan_default);
            popupwindow1_woman.setBackgroundResource(R.mipmap.icon_screening_nv_default);
        } else if (want_to_see == 1) {
            want_to_see = 1;
            popupwindow1_man.setBackgroundResource(R.mipmap.icon_screening_nan_click);
            popupwindow1_whole.setBackgroundResource(R.mipmap.icon_screening_quanbu_default);
            popupwindow1_woman.setBackgroundResource(R.mipmap.icon_screening_nv_default);
        } else {
            want_to_see = 2;
            popupwindow1_woman.setBackgroundResource(R.mipmap.icon_screening_nv_click);
            popupwindow1_whole.setBackgroundResource(R.mipmap.icon_screening_quanbu_default);
            popupwindow1_man.setBackgroundResource(R.mipmap.icon_screening_nan_default);
        }

        // Only the three known keys are redrawn; any other value leaves the sort buttons as they
        // are.
        if ("hot".equals(content_classification)) {
            content_classification = "hot";
            img_popupwindow1_popular.setImageResource(R.mipmap.button_screening_hot_click);
            tx_popupwindow1_popular.setTextColor(Color.parseColor("#333333"));
            img_popupwindow1_newest.setImageResource(R.mipmap.button_screening_latest_default);
            tx_popupwindow1_newest.setTextColor(Color.parseColor("#999999"));
            img_popupwindow1_follow.setImageResource(R.mipmap.button_screening_focus_default);
            tx_popupwindow1_follow.setTextColor(Color.parseColor("#999999"));

        } else if ("date".equals(content_classification)) {
            content_classification = "date";
            img_popupwindow1_newest.setImageResource(R.mipmap.button_screening_latest_click);
            tx_popupwindow1_newest.setTextColor(Color.parseColor("#333333"));
            img_popupwindow1_popular.setImageResource(R.mipmap.button_screening_hot_default);
            tx_popupwindow1_popular.setTextColor(Color.parseColor("#999999"));
            img_popupwindow1_follow.setImageResource(R.mipmap.button_screening_focus_default);
            tx_popupwindow1_follow.setTextColor(Color.parseColor("#999999"));
        } else if ("follow".equals(content_classification)) {
            content_classification = "follow";
            img_popupwindow1_follow.setImageResource(R.mipmap.button_screening_focus_click);
            tx_popupwindow1_follow.setTextColor(Color.parseColor("#333333"));
            img_popupwindow1_popular.setImageResource(R.mipmap.button_screening_hot_default);
            tx_popupwindow1_popular.setTextColor(Color.parseColor("#999999"));
            img_popupwindow1_newest.setImageResource(R.mipmap.button_screening_latest_default);
            tx_popupwindow1_newest.setTextColor(Color.parseColor("#999999"));
        }

        // The three gender buttons act as a radio group: each one sets want_to_see and switches
        // the other two to their default images.
        popupwindow1_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                want_to_see = 0;
                popupwindow1_whole.setBackgroundResource(R.mipmap.icon_screening_quanbu_click);
                popupwindow1_man.setBackgroundResource(R.mipmap.icon_screening_nan_default);
                popupwindow1_woman.setBackgroundResource(R.mipmap.icon_screening_nv_default);
            }
        });
        popupwindow1_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                want_to_see = 1;
                popupwindow1_man.setBackgroundResource(R.mipmap.icon_screening_nan_click);
                popupwindow1_whole.setBackgroundResource(R.mipmap.icon_screening_quanbu_default);
                popupwindow1_woman.setBackgroundResource(R.mipmap.icon_screening_nv_default);
            }
        });
        popupwindow1_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                want_to_see = 2;
                popupwindow1_woman.setBackgroundResource(R.mipmap.icon_screening_nv_click);
                popupwindow1_whole.setBackgroundResource(R.mipmap.icon_screening_quanbu_default);
                popupwindow1_man.setBackgroundResource(R.mipmap.icon_screening_nan_default);
            }
        });

        popupwindow1_diary_popular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                content_classification = "hot";
                img_popupwindow1_popular.setImageResource(R.mipmap.button_screening_hot_click);
                tx_popupwindow1_popular.setTextColor(Color.parseColor("#333333"));
                img_popupwindow1_newest.setImageResource(R.mipmap.button_screening_latest_default);
                tx_popupwindow1_newest.setTextColor(Color.parseColor("#999999"));
                img_popupwindow1_follow.setImageResource(R.mipmap.button_screening_focus_default);
                tx_popupwindow1_follow.setTextColor(Color.parseColor("#999999"));
            }
        });
        popupwindow1_diary_newest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                content_classification = "date";
                img_popupwindow1_newest.setImageResource(R.mipmap.button_screening_latest_click);
                tx_popupwindow1_newest.setTextColor(Color.parseColor("#333333"));
                img_popupwindow1_popular.setImageResource(R.mipmap.button_screening_hot_default);
                tx_popupwindow1_popular.setTextColor(Color.parseColor("#999999"));
                img_popupwindow1_follow.setImageResource(R.mipmap.button_screening_focus_default);
                tx_popupwindow1_follow.setTextColor(Color.parseColor("#999999"));
            }
        });

        popupwindow1_diary_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                content_classification = "follow";
                img_popupwindow1_follow.setImageResource(R.mipmap.button_screening_focus_click);
                tx_popupwindow1_follow.setTextColor(Color.parseColor("#333333"));
                img_popupwindow1_popular.setImageResource(R.mipmap.button_screening_hot_default);
                tx_popupwindow1_popular.setTextColor(Color.parseColor("#999999"));
                img_popupwindow1_newest.setImageResource(R.mipmap.button_screening_latest_default);
                tx_popupwindow1_newest.setTextColor(Color.parseColor("#999999"));
            }
        });

        // Confirm sends the chosen sort and gender when location is permitted; without permission
        // it only shows the settings prompt. The popup is closed later, when the request finishes.
        btn1Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定选择
                PackageManager pm;
                pm = getActivity().getPackageManager();
                boolean isCoarseGranted = pm.checkPermission(
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "com.velvetro.tmmd") == PackageManager.PERMISSION_GRANTED;
                boolean isFineGranted = pm.checkPermission(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "com.velvetro.tmmd") == PackageManager.PERMISSION_GRANTED;
                if (isCoarseGranted && isFineGranted) {
                    postPopupDiary(content_classification, want_to_see);
                } else {
                    requestPhotoPermiss();
                }
            }
        });
    }

    /**
     * Requests diary page 1 (12 items) with only sort and gender, no location. Every result closes
     * the popup and restores opacity, and success rebuilds the diary adapter from the grouped
     * items.
     */
    private void postPopupDiary(String sort, int gender) {
        showProgress();
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", 12);
        params.put("sort", sort);
        params.put("gender", gender);
        HttpClient.postStr(getContext(), "https://app.service.example//app/diary/diaryList", params, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String loginInfo) {
                        // From now on postDiaryLists adds this sort and gender to refresh and
                        // load-more requests.
                        isdiary = true;
                        setBackgroundAlpha(1f);
                        popupWindowDiary.dismiss();
                        dismissProgress();
                        Gson gson = new Gson();
                        MainCityDiaryInfo mainCityDiaryInfo = gson.fromJson(loginInfo, MainCityDiaryInfo.class);
                        diaryList = fixedGrouping2(
                                mainCityDiaryInfo.getData().getData(), 3);
                        //设置适配器和数据
                        rvItemMainCity = tab02.findViewById(R.id.item_main_city_rv);
                        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                        rvItemMainCity.setLayoutManager(lm);
                        mMainCityDiaryRecyclerAdapter = new MainCityDiaryRecyclerAdapter(getContext(), diaryList);
                        rvItemMainCity.setAdapter(mMainCityDiaryRecyclerAdapter);
                    }

                    @Override
                    protected void onFailure(String code) {
                        setBackgroundAlpha(1f);
                        popupWindowDiary.dismiss();
                        dismissProgress();
                        showToast(code);
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
                setBackgroundAlpha(1f);
                popupWindowDiary.dismiss();
                dismissProgress();
            }
        });
    }

    /**
     * Registers the push registration ID with the server together with the device type and a
     * "brand:model" name, for example "Pixel:Pixel 7" when brand and model are both Pixel. Success
     * is silent.
     */
    private void postBinddeviceid(String deviceid) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", deviceid);
        map.put("deviceType", "Android");
        String model = android.os.Build.BRAND + ":" + android.os.Build.MODEL;
        map.put("deviceName", model);
        OkGoBase.postHeadNetInfo(getContext(), "https://app.service.example//app/user/bindDeviceId", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String loginInfo) {
                    }

                    @Override
                    protected void onFailure(String code) {
                        showToast(code);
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
     * Changes the alpha of the whole activity window: the popups dim it to 0.5 and every dismiss
     * path sets it back to 1.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Checks for a newer version. If the server version is higher than the local one, it shows the
     * update dialog; a forced update (isCoerce 1) hides the cancel button.
     */
    private void postUpdatable() {
        showProgress();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 1);
        HttpClient.postStr(getContext(), "https://app.service.example//app/system/appVersion", params, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String loginInfo) {
                        updatableInfo = ReturnUtil.gsonFromJson(loginInfo, UpdatableInfo.class);
                        dismissProgress();
                        // Joins the first three dot-separated parts of the local version name into
                        // one number. For example, "1.2.3" becomes "123" and "1.10.0" becomes
                        // "1100", and that is compared with the server's integer version. The name
                        // must have at least three parts.
                        String newversion = locaVersionName.split("\\.")[0] + locaVersionName.split("\\.")[1] + locaVersionName.split("\\.")[2];
                        // Both branches apply the same version test; isCoerce only chooses dialog
                        // mode 1 (no cancel) or 2 (cancel allowed).
                        if (updatableInfo.getData().getIsCoerce() == 1) {
                            if (Integer.valueOf(newversion) < updatableInfo.getData().getVersion()) {
                                // mDialog is never cleared once created, so the update dialog
                                // appears at most once per fragment instance, even after it has
                                // been dismissed.
                                if (mDialog == null) {
                                    // The server text holds literal backslash-n pairs, which
                                    // become real line breaks here.
                                    showDialog(updatableInfo.getData().getRemark().replace("\\n", "\n"), 1);
                                }
                            }
                        } else if (Integer.valueOf(newversion) < updatableInfo.getData().getVersion()) {
                            if (mDialog == null) {
                                showDialog(updatableInfo.getData().getRemark().replace("\\n", "\n"), 2);
                            }

                        }

                    }

                    @Override
                    protected void onFailure(String code) {
                        dismissProgress();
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
     * Shows a non-cancellable full-screen dialog with the version number, the release notes and a
     * download button. Download progress, completion and failure are sent to handler as messages
     * 0, 1 and 2.
     */
    private void showDialog(String tx, int what) {
        ContextThemeWrapper context = new ContextThemeWrapper(getContext(), R.style.circle_vague_dialog_style);
        mDialog = new AlertDialog.Builder(context).create();
        // Both cancel settings are turned off, so the dialog closes only through its own buttons
        // or the Handler.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        Window window = null;
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mDialog.show();
        window = mDialog.getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f;
        // A factor of 1 makes the dialog window fill the whole screen width and height, with the
        // content centred and the area behind dimmed by half.
        lp.height = (int) (1 * dm.heightPixels);
        lp.width = (int) (1 * dm.widthPixels);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // setContentView is applied after show(), so the window already exists when the dialog's
        // views are looked up.
        window.setContentView(R.layout.dialog_update);
        tv_update_version_number = window.findViewById(R.id.tv_update_version_number);
        tv_update_content = window.findViewById(R.id.tv_update_content);

        btn_update_version = window.findViewById(R.id.btn_update_version);
        tv_update_cancel = window.findViewById(R.id.tv_update_cancel);
        rl_p_update = window.findViewById(R.id.rl_p_update);
        tv_p_update = window.findViewById(R.id.tv_p_update);
        progress_update = window.findViewById(R.id.progress_update);

        // Puts a dot after every digit and then drops the final dot. For example, version 123
        // becomes "1.2.3." and then "1.2.3", shown as "新版本V1.2.3".
        String versionName = updatableInfo.getData().getVersion() + "";
        versionName = versionName.replaceAll("(.{1})", "$1.");
        tv_update_version_number.setText("新版本" + "V" + versionName
                .substring(0, versionName.length() - 1));

        tv_update_content.setText(tx);
        // Starts the download into the fixed folder. The listener callbacks post messages instead
        // of touching views, so the UI is updated on the handler's thread.
        btn_update_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadUtil.get().download(updatableInfo.getData().getFileUrl()
                        , "/gentlemanabout/down/", new DownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess() {
                                handler.sendEmptyMessageDelayed(1, 1000);
                            }

                            @Override
                            public void onDownloading(int progress) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = progress;
                                handler.sendMessage(message);
                            }

                            @Override
                            public void onDownloadFailed() {
                                handler.sendEmptyMessage(2);
                            }
                        });
            }
        });

        // Mode 1 (forced) hides cancel; any other mode shows it, and it only dismisses the dialog.
        if (what == 1) {
            tv_update_cancel.setVisibility(View.GONE);
        } else {
            tv_update_cancel.setVisibility(View.VISIBLE);
            tv_update_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
        }

    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. Messages: 0 is download progress, 1 is download done (install), 2
     * is download failed, and 4 and 5 mean the coordinates for a new city are ready.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Closes the update dialog and launches the system installer for the downloaded
                // APK file.
                case 1:
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri data;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        data = FileProvider.getUriForFile(getContext(),
                                "com.velvetro.tmmd.FileProvider",
                                new File(Environment.getExternalStorageDirectory() +
                                        "/gentlemanAbout/down", "shenshiapp.apk"));
                        intent.setDataAndType(data, "application/vnd.android.package-archive");
                    } else {
                        data = Uri.fromFile(new File(Environment.getExternalStorageDirectory() +
                                "/gentlemanAbout/down", "shenshiapp.apk"));
                        intent.setDataAndType(data, "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);

                    break;
                // Download failure closes the dialog and shows a toast suggesting another try.
                case 2:
                    mDialog.dismiss();
                    showToast("下载失败！您可以尝试重新下载、或者前往官网下载");
                    break;
                // Progress arrives as an Integer in obj. The first message swaps the button and
                // cancel link for the progress bar, and the text shows it as "N%".
                case 0:
                    if (msg.obj.toString() != null) {
                        progress_update.setVisibility(View.VISIBLE);
                        btn_update_version.setVisibility(View.GONE);
                        tv_update_cancel.setVisibility(View.GONE);
                        progress_update.setProgress(Integer.parseInt(msg.obj.toString()));
                        tv_p_update.setText(msg.obj.toString() + "%");
                    }

                    break;
                // Both messages come from onActivityResult after the coordinates have been
                // updated. With location permitted they rerun the user filter and reload the first
                // diary page; otherwise they show the settings prompt.
                case 4:
                    PackageManager pm;
                    pm = getActivity().getPackageManager();
                    boolean isCoarseGranted = pm.checkPermission(
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "com.velvetro.tmmd") == PackageManager.PERMISSION_GRANTED;
                    boolean isFineGranted = pm.checkPermission(
                            "android.permission.ACCESS_FINE_LOCATION",
                            "com.velvetro.tmmd") == PackageManager.PERMISSION_GRANTED;
                    if (isCoarseGranted && isFineGranted) {
                        postScreen(isSex, minAge, maxAge, saitype, newUser, lng, lat);
                        postDiaryList(1, 12, 2);
                    } else {
                        requestPhotoPermiss();
                    }
                    break;
                case 5:
                    PackageManager pm2;
                    pm2 = getActivity().getPackageManager();
                    boolean isCoarseGranted1 = pm2.checkPermission(
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "com.velvetro.tmmd") == PackageManager.PERMISSION_GRANTED;
                    boolean isFineGranted2 = pm2.checkPermission(
                            "android.permission.ACCESS_FINE_LOCATION",
                            "com.velvetro.tmmd") == PackageManager.PERMISSION_GRANTED;
                    if (isCoarseGranted1 && isFineGranted2) {
                        postScreen(isSex, minAge, maxAge, saitype, newUser, lng, lat);
                        postDiaryList(1, 12, 2);
                    } else {
                        requestPhotoPermiss();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Stores the version code and name from the package manager. If the package is not found, the
     * exception is printed and the previous localVersion (0 at first) is returned with
     * locaVersionName unchanged.
     */
    public int getLocalVersion(Context ctx) {
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            locaVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Shows the download dialog from DialogUtil with the release notes and downloads the given
     * URL, reporting progress through handler the same way as showDialog's button.
     */
    private void showDown(String url) {
        load_dialog = DialogUtil.getDialog(getActivity(),
                R.layout.dialog_down_app, false);
        progress = load_dialog.findViewById(R.id.progress);
        tv_p = load_dialog.findViewById(R.id.tv_p);
        tv_down_title = load_dialog.findViewById(R.id.tv_down_title);
        tv_down_con = load_dialog.findViewById(R.id.tv_down_con);
        tv_down_con.setText(updatableInfo.getData().getRemark().replace("\\n", "\n"));
        DownloadUtil.get().download(url, "/gentlemanabout/down/", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                handler.sendEmptyMessageDelayed(1, 1000);
            }

            @Override
            public void onDownloading(int progress) {
                Message message = new Message();
                message.what = 0;
                message.obj = progress;
                handler.sendMessage(message);
            }

            @Override
            public void onDownloadFailed() {
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Restores full window opacity when a popup created with this fragment as its dismiss listener
     * closes.
     */
    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    /**
     * 城市
     */
    private ArrayList<CityInfo> options1Items = new ArrayList<>();
    /**
     * Parallel lists built by initJsonData. For each province they hold its city names and ids
     * (level two), and for each city its area names and ids (level three), all at matching
     * indexes.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> options2ItemsInt = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<Integer>>> options3ItemsInt = new ArrayList<>();

    /**
     * Parses the bundled citys.json and appends one entry per province to the level-two and
     * level-three lists. These lists are added to on each call, not cleared first.
     */
    private void initJsonData() {
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(getActivity(), "citys.json");
        ArrayList<CityInfo> jsonBean = CityChooseActivity.parseData(JsonData);//转成实体
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<Integer> CityListInt = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            ArrayList<ArrayList<Integer>> Province_AreaListInt = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int index = 0; index < jsonBean.get(i).getC().size(); index++) {//遍历该省份的所有城市
                CityList.add(jsonBean.get(i).getC().get(index).getN());//添加城市
                CityListInt.add(jsonBean.get(i).getC().get(index).getId());//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                ArrayList<Integer> City_AreaListInt = new ArrayList<>();//该城市的所有地区列表

                // A city with a null name or no areas gets a single empty area name, so the name
                // lists have at least one entry per city.
                if (jsonBean.get(i).getC().get(index).getN() == null
                        || jsonBean.get(i).getC().get(index).getC().size() == 0) { //添加地区
                    City_AreaList.add("");
                } else {

                    for (int a = 0; a < jsonBean.get(i).getC().get(index).getC().size(); a++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getC().get(index).getC().get(a).getN();
                        int Areaid = jsonBean.get(i).getC().get(index).getC().get(a).getId();

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                        City_AreaListInt.add(Areaid);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                Province_AreaListInt.add(City_AreaListInt);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            options2ItemsInt.add(CityListInt);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
            options3ItemsInt.add(Province_AreaListInt);
        }
    }

    /**
     * Handles the city chooser result with request code 39321 and result code 2457. The label and
     * city code update at once, and the coordinates are looked up on a background thread, which
     * then posts message 4 or 5 to refresh the lists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 39321
                && resultCode == 2457) {
            // The previous label, address and coordinates are saved so a failed lookup can restore
            // all of them together.
            final String oldCityName = tv_main_page_address.getText().toString();
            final String oldAddress = address, oldLng = lng, oldLat = lat;
            tv_main_page_address.setText(data.getStringExtra("cityName"));
            cityCode = data.getStringExtra("cityCode");
            // The chooser must return a numeric cityCode; anything else makes parseInt throw a
            // NumberFormatException on the main thread.
            addressId = Integer.parseInt(data.getStringExtra("cityCode"));
            // URLEncodeing.getCoordinate declares IOException and is called here off the main
            // thread. Index 0 of its result is used as longitude and index 1 as latitude.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // The '附近' choice goes back to the stored map city and its coordinates,
                        // and then sends message 4.
                        if ("附近".equals(data.getStringExtra("cityName"))) {
                            address = ReturnUtil.getMapCity(getContext());
                            lng = URLEncodeing.getCoordinate(ReturnUtil.getMapCity(getContext()))[0].toString();
                            lat = URLEncodeing.getCoordinate(ReturnUtil.getMapCity(getContext()))[1].toString();
                            Message message = new Message();
                            message.what = 4;
                            handler.sendMessage(message);
                        } else {
                            address = data.getStringExtra("cityName");
                            // Some names are not looked up directly: the two special
                            // administrative regions are queried by their full names, and '台湾' and
                            // the listed Taiwan cities all use '台北市'. Every other name is looked
                            // up as given.
                            if ("香港".equals(address)) {
                                lng = URLEncodeing.getCoordinate("香港特别行政区")[0].toString();
                                lat = URLEncodeing.getCoordinate("香港特别行政区")[1].toString();
                            } else if ("澳门".equals(address)) {
                                lng = URLEncodeing.getCoordinate("澳门特别行政区")[0].toString();
                                lat = URLEncodeing.getCoordinate("澳门特别行政区")[1].toString();
                            } else if ("台湾".equals(address)) {
                                lng = URLEncodeing.getCoordinate("台北市")[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if ("基隆市".equals(address)) {
                                lng = URLEncodeing.getCoordinate("台北市")[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if ("嘉义市".equals(address)) {
                                lng = URLEncodeing.getCoordinate("台北市")[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if ("台中市".equals(address)) {
                                lng = URLEncodeing.getCoordinate("台北市")[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if ("台南市".equals(address)) {
                                lng = URLEncodeing.getCoordinate("台北市")[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if ("新北市".equals(address)) {
                                lng = URLEncodeing.getCoordinate("台北市")[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if ("高雄市".equals(address)) {
                                lng = URLEncodeing.getCoordinate("台北市")[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if ("新竹市".equals(address)) {
                                lng = URLEncodeing.getCoordinate("台北市")[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else {
                                lng = URLEncodeing.getCoordinate(data.getStringExtra("cityName"))[0].toString();
                                lat = URLEncodeing.getCoordinate(data.getStringExtra("cityName"))[1].toString();
                            }
                            // Message 5 triggers the same reload as message 4, once the new
                            // address and coordinates are in place.
                            Message message = new Message();
                            message.what = 5;
                            handler.sendMessage(message);
                        }
                    } catch (IOException e) {
                        // On a lookup failure the old address and coordinates are restored, and
                        // the label reset is posted to the handler so the view is changed on the
                        // UI thread.
                        e.printStackTrace();
                        address = oldAddress;
                        lng = oldLng;
                        lat = oldLat;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                tv_main_page_address.setText(oldCityName);
                            }
                        });
                    }

                }
            }.start();

        }
    }

    /**
     * EventBus subscriber run on the main thread. A new post scrolls the diary list to the top and
     * refreshes, a deleted post refreshes, and "fan" re-syncs the online toggle's visibility with
     * the current tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BeanImageDelete beanImageDelete) {
        if ("发动态".equals(beanImageDelete.getType())) {
            refreshLayout_main_page_list.autoRefresh();
            // autoRefresh starts the pull-to-refresh path, so the visible tab's page 1 is reloaded
            // through the refresh listener.
            rvItemMainCity.scrollToPosition(0);
        } else if ("shanchudongtai".equals(beanImageDelete.getType())) {
            refreshLayout_main_page_list.autoRefresh();
        }
        if ("invitationState".equals(beanImageDelete.getType())) {
            "2".equals(beanImageDelete.getIsRed() + "");
        }
        if ("fan".equals(beanImageDelete.getType())) {
            if (isTab == 0) {
                tv_youxian.setVisibility(View.VISIBLE);
            } else if (isTab == 1) {
                tv_youxian.setVisibility(View.GONE);
            }
        }

    }

    /**
     * One listener object is kept for the fragment's life so mapInit can unregister it from the
     * previous client before registering it on a new one.
     */
    private MyLocationListener myListener = new MyLocationListener();
    public LocationClient mLocationClient = null;

    /**
     * Initializes the map SDK with BD09LL coordinates and replaces any running location client, so
     * repeated calls from refresh never leave two clients reporting.
     */
    public void mapInit() {
        SDKInitializer.initialize(getContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);

        // The old client is stopped and its listener removed first; otherwise each refresh would
        // add another client calling the same listener.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        //定位初始化
        mLocationClient = new LocationClient(getContext());
        // 注册监听函数
        mLocationClient.registerLocationListener(myListener);
        // High-accuracy mode with GPS on, bd09ll coordinates and addresses included, a fix every
        // 6000 ms, a Wi-Fi cache timeout of 5 minutes and simulated GPS rejected.
        LocationClientOption mOption = new LocationClientOption();
        //设置定位模式，可选的模式有三种：高精度、低功耗、仅设备
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //GCJ02：国测局坐标；
        // BD09ll：百度经纬度坐标；
        // BD09：百度墨卡托坐标；
        // 海外地区定位，无需设置坐标类型，统一返回84坐标系；
        mOption.setCoorType("bd09ll");

        //返回的定位结果包含地址信息
        mOption.setIsNeedAddress(true);
        //设置发起定位请求的间隔，int类型，单位ms,0则为定位一次，必须设置为大于等于1000
        mOption.setScanSpan(6000);

        //打开GPS,使用高精度和仅用设备两种定位模式的，参数必须设置为true
        mOption.setOpenGps(true);
        //设置是否当GPS有效时按照1S/1次频率输出GPS结果，
        mOption.setLocationNotify(true);
        //设置是否当杀死进程时，不终止后台的使用定位SDK的服务
        mOption.setIgnoreKillProcess(false);

        //设置是否忽略缓存异常
        mOption.SetIgnoreCacheException(false);

        //设置Wifi超出时间
        mOption.setWifiCacheTimeOut(5 * 60 * 1000);

        //不允许模拟GPS定位
        mOption.setEnableSimulateGps(false);

        // The options must be set before start(), which begins the repeated location requests.
        mLocationClient.setLocOption(mOption);
        mLocationClient.start();
    }

    /**
     * Set back to true each time location is restarted by refresh or by the permission-success
     * callback.
     */
    private boolean isFirstLoc = true;

}
