/*
 * Shows a paged, pull-to-refresh list of user cards for one home tab, fetched with the tab's sort
 * value, the opposite gender and any filter received over the event bus. newInstance stores the
 * sort and a layout flag; initView reads them, and initRecycler builds a list adapter and a grid
 * adapter (only the grid one has a banner header), attaches one and starts a refresh. onRefresh
 * and onLoadMore drive requestData, which fills both adapters, and onRefresh also reloads the
 * banner through postCarouselList. onResume, getRZData and setShowView decide, for every sort
 * other than "up", whether a login prompt or an overlay covers the list. Card taps open a detail
 * screen, and a card's button in the list layout runs a phone-number flow or a follow toggle.
 */
package com.velvetro.tmmd.ui.home.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.HttpCallBack;
import com.velvetro.tmmd.base.ModelFactory;
import com.velvetro.tmmd.base.MsgS;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.home.activity.HomeChooseManActivity;
import com.velvetro.tmmd.ui.home.activity.HomeChooseWomanActivity;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.home.adapter.HomeTabAdapter;
import com.velvetro.tmmd.ui.home.adapter.HomeTabGridViewAdapter;
import com.velvetro.tmmd.ui.home.business.HomeBusiness;
import com.velvetro.tmmd.ui.home.model.DefaultModel;
import com.velvetro.tmmd.ui.home.model.HomeTabBannerDetail;
import com.velvetro.tmmd.ui.home.model.HomeTabBannerModel;
import com.velvetro.tmmd.ui.home.model.HomeTabDetail;
import com.velvetro.tmmd.ui.home.model.HomeTabModel;
import com.velvetro.tmmd.ui.login.activity.AccountActivity;
import com.velvetro.tmmd.ui.mycenter.activity.VipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WebTravelActivity;
import com.velvetro.tmmd.ui.mycenter.buiness.SwitchBusiness;
import com.velvetro.tmmd.ui.mycenter.buiness.UserBusiness;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.tencent.qcloud.tim.uikit.other.DefaultInfoDialog;
import com.velvetro.tmmd.widget.DefaultInfoInputDialog;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as refresh and load-more listener for mRefreshLayout; both callbacks end in requestData,
 * with pageNum as the paging state they share.
 */
public class RecommendFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "RecommendFragment";
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    //女的
    private HomeChooseWomanActivity.HomeChooseWoman homeChooseWoman;
    //男的
    private HomeChooseManActivity.HomeChooseMan homeChooseMan;
    /**
     * initView sets this: a stored gender of 2 yields 1, any other value yields 2, so the gender
     * check in requestData always passes once initView has run.
     */
    private int gender = 1;//筛选的性别，与自己的性别相反
    /**
     * 1-based page index: onRefresh resets it, onLoadMore bumps it before requesting, and an empty
     * load-more page rolls it back.
     */
    private int pageNum = 1;
    private String search = "";
    /**
     * Sent as the sort parameter and also steers the overlays: "up" never shows them, and "near"
     * adds the city line in setShowView. Replaced in initView by the "type" argument when that is
     * non-empty.
     */
    private String sort = "up";  //near：同城
    /**
     * List-layout adapter; after a refresh its data is the response list itself, while the grid
     * adapter gets a copy.
     */
    private HomeTabAdapter mAdapter;
    /**
     * Picks the adapter swithModel attaches at start: true for the list adapter, false for the
     * grid adapter with the banner header.
     */
    private boolean mIsLinearManager = false;
    /**
     * Shared by both adapters' item click handlers: a tap within 1500 ms of the last accepted tap
     * is dropped, so taps at 0, 1200 and 1600 ms open two detail screens; a gap of exactly 1500 ms
     * is also dropped.
     */
    public static final long TIME_INTERVAL = 1500L;
    private long mLastClickTime = 0;
    private View headView;
    /**
     * Replaced as a whole by postCarouselList; the banner click handler indexes into it, so its
     * order must match the image list handed to the banner.
     */
    private List<HomeTabBannerDetail> bannerList = new ArrayList<>();
    private XBanner mBanner;

    /**
     * Grid adapter that carries the banner header and keeps its own copy of the rows.
     */
    private HomeTabGridViewAdapter homeTabGridViewAdapter;

    /**
     * Packs the sort value under "type" with the layout flag; initView honours the flag only when
     * the type is non-empty.
     */
    public static RecommendFragment newInstance(String name, boolean mIsLinearManager) {
        Bundle arguments = new Bundle();
        arguments.putString("type", name);
        arguments.putBoolean("mIsLinearManager", mIsLinearManager);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_recommend;
    }

    /**
     * Empty-state view; setNotData toggles it after each refresh.
     */
    @BindView(R.id.ll_not_data)
    LinearLayout ll_not_data;
    @BindView(R.id.iv_not_data)
    ImageView iv_not_data;
    @BindView(R.id.tv_not_data)
    TextView tv_not_data;
    /**
     * Login prompt and the second overlay below cover the list; onResume and setShowView set their
     * visibility.
     */
    @BindView(R.id.main_not_login)
    View main_not_login;
    @BindView(R.id.main_not_vip_authentication)
    View main_not_vip_authentication;

    @Override
    protected void initView(View view) {
        // requireNonNull throws if the fragment has no context at this point.
        gender = ReturnUtil.getGender(Objects.requireNonNull(getContext())) == 2 ? 1 : 2;
        iv_not_data.setImageResource(R.mipmap.icon_not_data_1);
        tv_not_data.setText("没有更多用户了哦");
        Bundle arguments = getArguments();
        // With an empty type, sort stays "up" and mIsLinearManager stays false, so the grid layout
        // is used.
        if (!StringUtils.isEmpty(arguments.getString("type"))) {
            sort = arguments.getString("type");
            mIsLinearManager = arguments.getBoolean("mIsLinearManager");
        }
        // Needs the bound views, since it wires mRefreshLayout and mRecyclerView and starts the
        // first refresh.
        initRecycler();
    }

    /**
     * Recomputes overlay visibility on every resume, so state held in ReturnUtil or App that
     * changed elsewhere shows up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // When getMain is false and sort is not "up", the login prompt is shown; the "up" tab
        // hides both overlays in every case.
        if (ReturnUtil.getMain(getContext())) {
            if (!("up".equals(sort))) {
                // A cached msgS4 in App avoids a network call; only a data value of "adopt" goes
                // on to getRZData, any other value hides both overlays.
                if (App.getInstance().msgS4 != null) {
                    if ("adopt".equals(App.getInstance().msgS4.getData())) {
                        getRZData();
                    } else {
                        main_not_login.setVisibility(View.GONE);
                        main_not_vip_authentication.setVisibility(View.GONE);
                    }
                } else {
                    // Without the cache the same decision comes from postVisitorControl with "4";
                    // on failure nothing is changed, so the overlays keep their previous
                    // visibility.
                    ModelFactory.getModel(SwitchBusiness.class).postVisitorControl(((BaseActivity) getActivity()), "4", false, new HttpCallBack<MsgS>() {
                        @Override
                        public void onSuccess(MsgS data) {
                            if ("adopt".equals(data.getData())) {
                                getRZData();
                            } else {
                                main_not_login.setVisibility(View.GONE);
                                main_not_vip_authentication.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            super.onFailure(msg);
                        }
                    });
                }
            } else {
                main_not_login.setVisibility(View.GONE);
                main_not_vip_authentication.setVisibility(View.GONE);
            }
        } else {
            if (!("up".equals(sort))) {
                main_not_login.setVisibility(View.VISIBLE);
                // Setting the listener again on each resume replaces the earlier one.
                main_not_login.findViewById(R.id.goLogin).setOnClickListener(v -> AccountActivity.startActivity(getActivity()));
                main_not_login.findViewById(R.id.mTV).setVisibility(View.GONE);
            } else {
                main_not_login.setVisibility(View.GONE);
                main_not_vip_authentication.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores the filter and calls autoRefresh, which runs onRefresh and so requestData with page 1
     * and the new filter; every registered instance of this fragment receives the event, whatever
     * its sort.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenWomanData(HomeChooseWomanActivity.HomeChooseWoman homeChooseWoman) {
        LogUtils.e(TAG, "msg:" + "筛选刷新数据 " + sort);
        this.homeChooseWoman = homeChooseWoman;
        mRefreshLayout.autoRefresh();
    }

    /**
     * Same as screenWomanData for the man filter; requestData uses homeChooseWoman instead when
     * both are set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenManData(HomeChooseManActivity.HomeChooseMan homeChooseMan) {
        LogUtils.e(TAG, "msg:" + "筛选刷新数据 " + sort);
        this.homeChooseMan = homeChooseMan;
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
    }

    /**
     * Swaps layout manager and adapter without refetching, since both adapters hold the same rows;
     * returns early if called before the view is bound.
     */
    public void swithModel(boolean isLinear) {
        if (mRecyclerView == null) {
            return;
        }
        if (isLinear) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mRecyclerView.setAdapter(homeTabGridViewAdapter);
        }
    }

    private void initRecycler() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        // Provisional: swithModel below replaces the layout manager and adapter according to
        // mIsLinearManager.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new HomeTabAdapter(null);
        // Only the list adapter has a child click handler, and it acts only when
        // AllUtils.navToLogain returns true.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!AllUtils.navToLogain(getActivity())) {
                return;
            }
            HomeTabDetail detail = mAdapter.getItem(position);
            if (detail == null) {
                return;
            }
            if (view.getId() == R.id.appCompatImageView) {


                // A card gender of 2 runs the phone-number flow; any other value toggles follow.
                if (detail.getGender() == 2) {
                    //查看手机号
                    showPhone(detail);
                } else {
                    //关注
                    setFollow(detail, position);
                }
            }

        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long currentTimeMillis = System.currentTimeMillis();
                // Debounce against the shared mLastClickTime, so a quick tap on the other layout's
                // adapter is dropped too.
                if ((currentTimeMillis - RecommendFragment.this.mLastClickTime) <= TIME_INTERVAL) {
                    return;
                }
                RecommendFragment.this.mLastClickTime = currentTimeMillis;
                HomeTabDetail detail = (HomeTabDetail) RecommendFragment.this.mAdapter.getItem(position);
                if (detail == null) {
                    return;
                }
                // Logs a "listDataEvent" count event before opening the detail screen for the
                // card's user id.
                CountEvent countEvent = new CountEvent("listDataEvent");
                JAnalyticsInterface.onEvent(RecommendFragment.this.getContext(), countEvent);
                UserDetailActivity.startActivity(RecommendFragment.this.getActivity(), detail.getId());
            }
        });

        // Same click behaviour as the list adapter, sharing the debounce time.
        homeTabGridViewAdapter = new HomeTabGridViewAdapter(null);
        homeTabGridViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long currentTimeMillis = System.currentTimeMillis();
                if ((currentTimeMillis - RecommendFragment.this.mLastClickTime) <= TIME_INTERVAL) {
                    return;
                }
                RecommendFragment.this.mLastClickTime = currentTimeMillis;
                HomeTabDetail detail = (HomeTabDetail) RecommendFragment.this.homeTabGridViewAdapter.getItem(position);
                if (detail == null) {
                    return;
                }
                CountEvent countEvent = new CountEvent("listDataEvent");
                JAnalyticsInterface.onEvent(RecommendFragment.this.getContext(), countEvent);
                UserDetailActivity.startActivity(RecommendFragment.this.getActivity(), detail.getId());
            }
        });

        // Inflated with the RecyclerView's parent for layout params but not attached to it;
        // initHeadView must run before postCarouselList, which dereferences mBanner.
        headView = getLayoutInflater().inflate(R.layout.layout_head_banner_1, (ViewGroup) mRecyclerView.getParent(), false);
        initHeadView();
        homeTabGridViewAdapter.addHeaderView(headView);


        // The banner header exists only on the grid adapter, so the list layout shows no banner.
        swithModel(mIsLinearManager);

        // Shows the refresh indicator and calls onRefresh, which loads page 1 and the banner.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Offline, the refresh ends as failed and pageNum is left as it was.
        if (!ProjectUtils.checkNetWork(getContext())) {
            refreshLayout.finishRefresh(false);
            return;
        }
        pageNum = 1;
        requestData(pageNum, 0);
        postCarouselList();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Returns before the increment, so an offline attempt does not skip a page.
        if (!ProjectUtils.checkNetWork(getContext())) {
            refreshLayout.finishLoadMore(false);
            return;
        }
        pageNum++;
        requestData(pageNum, 1);
    }

    /**
     * refresh is 0 for pull-to-refresh and 1 for load-more; the callbacks use it to choose how to
     * merge rows and which finish call to make. Each page asks for 10 rows.
     */
    private void requestData(int pageNum, int refresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(10));
        params.put("userId", ReturnUtil.getUid(getContext()));
        if (gender == 1 || gender == 2) {
            params.put("gender", String.valueOf(gender));
        }
        params.put("sort", sort);
        // The woman filter wins when both are set. Age bounds are sent only when both are
        // non-empty: min "20" with an empty max sends neither.
        if (homeChooseWoman != null) {
            if (!TextUtils.isEmpty(homeChooseWoman.getMaxAge()) && !TextUtils.isEmpty(homeChooseWoman.getMinAge())) {//最大年龄
                params.put("minAge", homeChooseWoman.getMinAge());//最小年龄
                params.put("maxAge", homeChooseWoman.getMaxAge());
            }
            // videoAuth is sent only when it equals 1; any other value leaves the key out.
            if (homeChooseWoman.getVideoAuth() == 1) {
                params.put("videoAuth", "" + homeChooseWoman.getVideoAuth());//视频认证
            }
            if (!TextUtils.isEmpty(homeChooseWoman.getTarget())) {//目标
                // The filter's target goes out under the cityName key.
                params.put("cityName", homeChooseWoman.getTarget());
            }
        } else if (homeChooseMan != null) {

            if (!TextUtils.isEmpty(homeChooseMan.getMaxAge()) && !TextUtils.isEmpty(homeChooseMan.getMinAge())) {
                params.put("minAge", homeChooseMan.getMinAge());
                params.put("maxAge", homeChooseMan.getMaxAge());
            }
            // type is sent only when it equals 1.
            if (homeChooseMan.getType() == 1) {
                params.put("type", "" + homeChooseMan.getType());
            }
            if (!TextUtils.isEmpty(homeChooseMan.getIncome())) {//收入
                params.put("income", "" + homeChooseMan.getIncome());
            }
            if (!TextUtils.isEmpty(homeChooseMan.getTarget())) {//目标
                params.put("cityName", homeChooseMan.getTarget());
            }
        }
        // The raw body goes to ReturnUtil.isOk, whose onSuccess or onFailure handles the parsed
        // outcome; onError below covers transport errors.
        OkGoBase.postHeadNetInfo(this.getContext(), "https://app.example//app/home/home", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        Log.e(TAG, "首页数据: " + data);
                        HomeTabModel bean = GsonUtils.fromJson(data, HomeTabModel.class);
                        // A null at any level of the response counts as an empty page.
                        if (bean != null && bean.getData() != null && bean.getData().getData() != null) {
                            // refresh is 0 for pull-to-refresh, which replaces the data, and 1 for
                            // load-more, which appends. Both adapters get the same rows (each
                            // its own list, so that a page is appended once), so switching
                            // layout keeps the content.
                            if (refresh == 0) {
                                mAdapter.setNewData(bean.getData().getData());
                                homeTabGridViewAdapter.setNewData(new ArrayList<>(bean.getData().getData()));
                                finishRefresh();
                            } else {
                                mAdapter.addData(bean.getData().getData());
                                homeTabGridViewAdapter.addData(bean.getData().getData());
                                finishLoadMore();
                            }
                        } else {
                            // An empty load-more page undoes the increment and marks no more data:
                            // pageNum bumped to 4 with nothing returned goes back to 3.
                            if (refresh == 1) { //上拉
                                RecommendFragment.this.pageNum -= 1;
                                finishLoadMoreWithNoMoreData();
                            } else {
                                // An empty refresh still calls finishRefresh, so setNotData can
                                // show the empty view.
                                finishRefresh();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        LogUtils.e(TAG, "msg:" + msg);
                        ToastUtils.showShort(msg);
                        // Ends whichever indicator this request started.
                        if (refresh == 0) {
                            finishRefresh();
                        } else {
                            finishLoadMore();
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.e(TAG, "e:" + e);
                if (refresh == 0) {
                    finishRefresh();
                } else {
                    finishLoadMore();
                }
            }
        });
    }

    /**
     * The null check covers callbacks that arrive while the layout field is unset; only the
     * refresh path updates the empty-state view.
     */
    private void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        setNotData();
    }

    private void finishLoadMore() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
    }

    private void finishLoadMoreWithNoMoreData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Checks whichever adapter is attached, so the empty view matches the visible layout;
     * finishLoadMore never calls this.
     */
    private void setNotData() {
        if (mRecyclerView.getAdapter() instanceof HomeTabGridViewAdapter) {
            if (homeTabGridViewAdapter.getData() == null || homeTabGridViewAdapter.getData().size() == 0) {
                ll_not_data.setVisibility(View.VISIBLE);
            } else {
                ll_not_data.setVisibility(View.GONE);
            }
        } else if (mRecyclerView.getAdapter() instanceof HomeTabAdapter) {
            if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                ll_not_data.setVisibility(View.VISIBLE);
            } else {
                ll_not_data.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Goes on only when AllUtils.showNotVipDialog returns true. The first time for a card a
     * confirmation dialog must be accepted before seePhone; once seeFlag is set, the number dialog
     * opens directly.
     */
    private void showPhone(HomeTabDetail detail) {
        if (AllUtils.showNotVipDialog(getActivity(), "只有正式会员\n才可查看她的手机号")) {
            if (!detail.isSeeFlag()) {
                new DefaultInfoDialog(getActivity(), "查看手机需要扣除 38 枚金币\n是否继续？", "确定", true, R.mipmap.icon_default_dialog_phone, R.mipmap.icon_default_dialog_bg1, () -> {
                    seePhone(detail);
                }).show();
            } else {
                showPhone1(detail);
            }
        }
    }

    /**
     * agreeSee must equal 1, with null treated as not 1, to show the account with a copy button;
     * otherwise the text typed into the dialog is sent as an exchange request through applyPhone.
     */
    private void showPhone1(HomeTabDetail detail) {
        if (detail.getAgreeSee() != null && detail.getAgreeSee() == 1) {
            new DefaultInfoInputDialog(getActivity(), "她的手机号", "复制", detail.getAccount(), R.mipmap.icon_default_dialog_phone, R.mipmap.icon_default_dialog_bg1, s -> copyPhone(detail.getAccount())).show();
        } else {
            new DefaultInfoInputDialog(getActivity(), "她已设置了隐藏\n您可以申请交换手机号", "发送给她", null, R.mipmap.icon_default_dialog_phone, R.mipmap.icon_default_dialog_bg1, s -> {
                applyPhone(detail, s);
            }).show();
        }
    }


    //复制账号
    private void copyPhone(String account) {
        // Puts the account on the system clipboard as plain text.
        ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setText(account);
        showToast("复制成功");
    }

    //查看手机号码
    private void seePhone(HomeTabDetail model) {
        // Progress is dismissed in both onSuccess and onError before any parsing.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", model.getId());
        OkGoBase.postHeadNetInfo(this.getActivity(), "https://app.example//app/home/seePhone", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        DefaultModel defaultModel = GsonUtils.fromJson(data, DefaultModel.class);
                        // The returned data replaces the card's account only when non-empty, but
                        // seeFlag is set either way, so the next tap skips the confirmation.
                        if (!TextUtils.isEmpty(defaultModel.getData())) {
                            model.setAccount(defaultModel.getData());
                        }
                        model.setSeeFlag(true);
                        showPhone1(model);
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

    //申请交换
    private void applyPhone(HomeTabDetail model, String content) {
        // Posts the target user id with the dialog text; success only shows a toast and leaves the
        // card as it was.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", model.getId());
        params.put("content", content);
        OkGoBase.postHeadNetInfo(getActivity(), "https://app.example//app/home/applyPhone", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgress();
                Log.e("--申请--", s);
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        showToast("申请成功");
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

    //关注取消关注
    private void setFollow(HomeTabDetail model, int position) {
        // One endpoint serves both follow and unfollow.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", model.getId());
        OkGoBase.postHeadNetInfo(getActivity(), "https://app.example//app/userFollow/follow", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // The local flag flips only after the server reports success: 1 becomes 0,
                        // any other value becomes 1.
                        if (model.getFollowFlag() == 1) {
                            model.setFollowFlag(0);
                        } else {
                            model.setFollowFlag(1);
                        }
                        // Only the list adapter is notified, matching the only adapter with this
                        // button.
                        mAdapter.notifyItemChanged(position);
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
     * Wires the banner to open the web screen with type 6, the item's title and a page URL built
     * from the item's id.
     */
    private void initHeadView() {
        if (headView == null) {
            return;
        }
        mBanner = headView.findViewById(R.id.banner);
        mBanner.setPointsIsVisible(true);
        mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 6);
                // position indexes bannerList, which postCarouselList replaces together with the
                // image list given to the banner.
                bundle.putString("title", bannerList.get(position).getTitle());
                Log.e("RecommendFragment", "地址---: " + "https://app.example//web/info.html?id=" + bannerList.get(position).getId());
                bundle.putString("MsgUrl", "https://app.example//web/info.html?id=" + bannerList.get(position).getId());
                WebTravelActivity.openActivity(getActivity(), WebTravelActivity.class, bundle);
            }
        });
    }


    /**
     * Runs on each refresh with no parameters; it replaces bannerList, feeds the thumbnail URLs to
     * the banner and loads each with Glide. The banner is hidden on an empty list, a failed
     * response or a transport error.
     */
    private void postCarouselList() {
        OkGoBase.postHeadNetInfo(this.getContext(), "https://app.example//app/common/news", null, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        Log.e(TAG, "广告数据: ---  " + data);
                        HomeTabBannerModel bean = GsonUtils.fromJson(data, HomeTabBannerModel.class);
                        if (bean != null && bean.getData() != null) {
                            bannerList = bean.getData();
                            List<String> list = new ArrayList<>();
                            for (HomeTabBannerDetail model : bannerList) {
                                list.add(model.getThumbnailUrl());
                            }

                            // An empty response hides the banner, yet setBannerData below still
                            // runs with the empty list.
                            if (list.size() > 0) {
                                mBanner.setVisibility(View.VISIBLE);
                            } else {
                                mBanner.setVisibility(View.GONE);
                            }

                            mBanner.setBannerData(R.layout.item_home_banner_1, list);
                            mBanner.loadImage(new XBanner.XBannerAdapter() {
                                @Override
                                public void loadBanner(XBanner banner, Object o, View view, int position) {
                                    ImageView imageView = view.findViewById(R.id.iv_banner);
                                    // list is captured per response, so positions match the data
                                    // passed to setBannerData just above.
                                    Glide.with(getActivity()).load(list.get(position)).into(imageView);
                                }
                            });

                        } else {
                            mBanner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                        mBanner.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mBanner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Feeds setShowView a count string, taken from App's cached msgSVipLogin when present,
     * otherwise fetched by postUserCount for the current sort.
     */
    private void getRZData() {
        if (App.getInstance().msgSVipLogin != null) {
            setShowView(App.getInstance().msgSVipLogin.getData());
        } else {
            ModelFactory.getModel(HomeBusiness.class).postUserCount(((BaseActivity) getActivity()), sort, new HttpCallBack<MsgS>() {
                @Override
                public void onSuccess(MsgS data) {
                    setShowView(data.getData());
                }
            });
        }
    }

    /**
     * For sorts other than "up": if getMain is false, the login prompt; if own gender is 1, the
     * overlay unless getType is 1, with a button to VipCenterActivity; otherwise the overlay
     * unless getVideoAuth is 1, with a button that starts video authentication. data is the count
     * placed in the highlighted line.
     */
    private void setShowView(String data) {
        if (!("up".equals(sort))) {
            if (ReturnUtil.getMain(getContext())) {
                main_not_login.setVisibility(View.GONE);
                // The two branches differ only in icon, button text and button action.
                if (ReturnUtil.getGender(getContext()) == 1) {
                    if (ReturnUtil.getType(getContext()) == 1) {
                        main_not_vip_authentication.setVisibility(View.GONE);
                    } else {
                        main_not_vip_authentication.setVisibility(View.VISIBLE);
                        ((ImageView) main_not_vip_authentication.findViewById(R.id.img)).setImageResource(R.mipmap.icon_not_vip_vip);
                        ((TextView) main_not_vip_authentication.findViewById(R.id.text1)).setText("为防止不必要的打扰\n仅对正式会员开放");
                        SpannableString spannableString = new SpannableString("想和你一起去旅行");
                        // Colours from index 3 to the end; on this 8-character text that is the
                        // last five characters.
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_main)), 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((TextView) main_not_vip_authentication.findViewById(R.id.text3)).setText(spannableString);
                        if ("near".equals(sort)) {
                            ((LinearLayout) main_not_vip_authentication.findViewById(R.id.addressLl)).setVisibility(View.VISIBLE);
                            ((TextView) main_not_vip_authentication.findViewById(R.id.addressTv)).setText(ReturnUtil.getMapCity(getContext()) != null ? ReturnUtil.getMapCity(getContext()).replaceAll("市", "") : "");
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("同城共有");
                            // Indices 0 to 2 colour the first two characters of the 4-character
                            // prefix.
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_main)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.append(data);
                            // Starts at 4, right after the prefix, and ends at the current length,
                            // so it covers only data: with data "128" it spans 4 to 7. The suffix
                            // appended next stays uncoloured because the span is exclusive at both
                            // ends.
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_main)), 4, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.append("位优质用户");
                            ((TextView) main_not_vip_authentication.findViewById(R.id.text2)).setText(spannableStringBuilder);
                        } else {
                            ((LinearLayout) main_not_vip_authentication.findViewById(R.id.addressLl)).setVisibility(View.GONE);
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("今日新增");
                            spannableStringBuilder.append(data);
                            // Same as the city case: with data "35" the span runs from 4 to 6 and
                            // the appended suffix stays uncoloured.
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_main)), 4, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.append("位优质用户");
                            ((TextView) main_not_vip_authentication.findViewById(R.id.text2)).setText(spannableStringBuilder);
                        }
                        ((TextView) main_not_vip_authentication.findViewById(R.id.goVip)).setText("开通会员");
                        main_not_vip_authentication.findViewById(R.id.goVip).setOnClickListener(v -> VipCenterActivity.openActivity(getActivity(), VipCenterActivity.class, null));
                    }
                } else {
                    if (ReturnUtil.getVideoAuth(getContext()) == 1) {
                        main_not_vip_authentication.setVisibility(View.GONE);
                    } else {
                        main_not_vip_authentication.setVisibility(View.VISIBLE);
                        ((ImageView) main_not_vip_authentication.findViewById(R.id.img)).setImageResource(R.mipmap.icon_not_vip_rz);
                        ((TextView) main_not_vip_authentication.findViewById(R.id.text1)).setText("为防止不必要的打扰\n仅对正式会员开放");
                        SpannableString spannableString = new SpannableString("想和你一起去旅行");
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_main)), 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((TextView) main_not_vip_authentication.findViewById(R.id.text3)).setText(spannableString);
                        if ("near".equals(sort)) {
                            ((LinearLayout) main_not_vip_authentication.findViewById(R.id.addressLl)).setVisibility(View.VISIBLE);
                            ((TextView) main_not_vip_authentication.findViewById(R.id.addressTv)).setText(ReturnUtil.getMapCity(getContext()) != null ? ReturnUtil.getMapCity(getContext()).replaceAll("市", "") : "");
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("同城共有");
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_main)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.append(data);
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_main)), 4, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.append("位优质用户");
                            ((TextView) main_not_vip_authentication.findViewById(R.id.text2)).setText(spannableStringBuilder);
                        } else {
                            ((LinearLayout) main_not_vip_authentication.findViewById(R.id.addressLl)).setVisibility(View.GONE);
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("今日新增");
                            spannableStringBuilder.append(data);
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_main)), 4, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.append("位优质用户");
                            ((TextView) main_not_vip_authentication.findViewById(R.id.text2)).setText(spannableStringBuilder);
                        }
                        ((TextView) main_not_vip_authentication.findViewById(R.id.goVip)).setText("立即认证");
                        main_not_vip_authentication.findViewById(R.id.goVip).setOnClickListener(v -> ModelFactory.getModel(UserBusiness.class).toVideoAuthentication((BaseActivity) getActivity(), true));
                    }
                }
            } else {
                // Not logged in: the overlay gives way to the login prompt.
                main_not_vip_authentication.setVisibility(View.GONE);
                main_not_login.setVisibility(View.VISIBLE);
                main_not_login.findViewById(R.id.goLogin).setOnClickListener(v -> AccountActivity.startActivity(getActivity()));
                main_not_login.findViewById(R.id.mTV).setVisibility(View.GONE);
            }
        } else {
            // The "up" tab never shows either overlay.
            main_not_login.setVisibility(View.GONE);
            main_not_vip_authentication.setVisibility(View.GONE);
        }
    }
}
