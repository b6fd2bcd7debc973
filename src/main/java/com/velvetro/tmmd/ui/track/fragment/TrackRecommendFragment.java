/*
 * Shows a paged feed of posts in a RecyclerView, with a banner header on top, filtered by the type
 * passed in the arguments: "all" by default, or "follow", which needs a logged-in user. A
 * TrackEvent from the bus, or initData at startup, reaches refreshData, which starts the
 * SmartRefreshLayout's auto-refresh and reloads the banner. The layout's callbacks then call
 * requestData for page 1 or for the next page. requestData reads the gender, age and city filters
 * from the parent TrackFragment, so this fragment must be hosted inside one. Video autoplay
 * follows the scroll position through ScrollCalculatorHelper and is paused, resumed and released
 * with the fragment lifecycle.
 */
package com.velvetro.tmmd.ui.track.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.home.model.HomeTabBannerDetail;
import com.velvetro.tmmd.ui.home.model.HomeTabBannerModel;
import com.velvetro.tmmd.ui.login.activity.AccountActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WebTravelActivity;
import com.velvetro.tmmd.ui.track.activity.TrackDetailsActivity;
import com.velvetro.tmmd.ui.track.adapter.DynamicAdapter;
import com.velvetro.tmmd.ui.track.model.TrackTabDetail;
import com.velvetro.tmmd.ui.track.model.TrackTabModel;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.CheckUtil;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.ScrollCalculatorHelper;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both refresh-layout listener interfaces itself, so initRecycler can register this
 * instance for pull-down refresh and pull-up load-more.
 */
public class TrackRecommendFragment extends BaseFragment  implements OnRefreshListener, OnLoadMoreListener {


    /**
     * Page most recently requested. A refresh sets it to 1 and onLoadMore advances it. It is
     * stepped back when a load-more returns nothing or fails, so the next pull-up asks for the
     * same page again.
     */
    private int pageNum = 1;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_not_data)
    LinearLayout ll_not_data;
    @BindView(R.id.iv_not_data)
    ImageView iv_not_data;
    @BindView(R.id.tv_not_data)
    TextView tv_not_data;

    /**
     * Overlay shown in place of the feed in follow mode while the user is not logged in;
     * refreshData wires its login button and hides its mTV child.
     */
    @BindView(R.id.main_not_login)
    View main_not_login;

    /**
     * follow  关注
     * all 为全部
     */
    private String seleteType="all";

    /**
     * Stores the filter type under the "type" key; initView reads it back and keeps the default
     * "all" when the value is empty or absent.
     */
    public static TrackRecommendFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        TrackRecommendFragment fragment = new TrackRecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {

        // Precondition: arguments must be set, as newInstance does, because the bundle is read
        // without a null check.
        Bundle intentGet = getArguments();
        if (!StringUtils.isEmpty(intentGet.getString("type"))){
            seleteType = intentGet.getString("type");
        }

        //初始化空数据样式
        tv_not_data.setText("没有动态噢，点击右上角按钮\n切换筛选条件试试吧");

        // initRecycler also inflates the banner header, so mBanner exists before any banner
        // response arrives.
        initRecycler();
    }

    @Override
    protected void initData() {
        // Goes through the same event path with isRefresh true, so the first load passes the same
        // login check as later refreshes.
        TrackFragment.TrackEvent event = new TrackFragment.TrackEvent(true);
        refreshData(event);
    }


    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_track_recommend;
    }

    /**
     * Runs on the main thread because it changes view visibility and starts the refresh animation.
     * Events whose isRefresh is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(TrackFragment.TrackEvent event) {
        if (event.isRefresh) {
            //请求关注数据
            if ("follow".equals(seleteType)) {
                // In follow mode only a logged-in user gets data: autoRefresh ends up in
                // onRefresh, which requests page 1, and the banner is fetched alongside. Otherwise
                // the login overlay is shown and no request is sent.
                if (ReturnUtil.getMain(getContext())) {
                    main_not_login.setVisibility(View.GONE);
                    mRefreshLayout.autoRefresh();
                    postCarouselList();
                } else {
                    main_not_login.setVisibility(View.VISIBLE);
                    main_not_login.findViewById(R.id.goLogin).setOnClickListener((view1) ->  {
                        // 未登录,去登录页面
                        AccountActivity.startActivity(getActivity());
                    });
                    main_not_login.findViewById(R.id.mTV).setVisibility(View.GONE);
                }
            } else {
                //请求其他数据
                main_not_login.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
                postCarouselList();
            }
        }
    }

    /**
     * Banner header inflated in initRecycler and added to the adapter; initHeadView does nothing
     * while this is still null.
     */
    private View headView;
    //轮播图数据
    private List<HomeTabBannerDetail> bannerList=new ArrayList<>();
    private XBanner mBanner;
    private void initHeadView() {
        if (headView == null) {
            return;
        }
        mBanner = headView.findViewById(R.id.banner);
        //设置广告图片点击轮播
        mBanner.setPointsIsVisible(true);
        // bannerList is read at click time, so the handler uses the latest list from
        // postCarouselList. It records an analytics count event, then opens the web page for the
        // item's id with type 6 and the item's title.
        mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                CountEvent countEvent = new CountEvent("bannerEvent");
                JAnalyticsInterface.onEvent(getContext(), countEvent);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 6);
                bundle.putString("title", bannerList.get(position).getTitle());
                Log.e(TAG, "地址---: " + "https://api.service.example//web/info.html?id=" + bannerList.get(position).getId());
                bundle.putString("MsgUrl", "https://api.service.example//web/info.html?id=" + bannerList.get(position).getId());
                WebTravelActivity.openActivity(getActivity(), WebTravelActivity.class, bundle);
            }
        });
    }

    /**
     * True while the device is in landscape, as set by onConfigurationChanged; scroll-driven
     * autoplay is skipped while it is true.
     */
    private boolean mFull;


    private DynamicAdapter mAdapter;
    private void initRecycler() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data and requestData fills it. The header is added before the
        // adapter is attached to the RecyclerView.
        mAdapter = new DynamicAdapter(null);
        headView = getLayoutInflater().inflate(R.layout.layout_head_banner, (ViewGroup) mRecyclerView.getParent(),false);
        mAdapter.addHeaderView(headView);
        //九宫格图片的点击
        mAdapter.setCustomOnItemChildLisenter(new DynamicAdapter.CustomOnItemChildLisenter() {
            @Override
            public void onItemChildClick(int position, int postion2) {
                // position is the post in the adapter and postion2 is the tapped image inside it.
                // The post's file URL string is split into a list, and the viewer opens at that
                // index.
                ArrayList<String> imgUrls = ProjectUtils.slickString2Array(mAdapter.getItem(position).getFileUrl());
                AllUtils.showPhotoDialog(getChildFragmentManager(),postion2,imgUrls);
            }
        });

        //点击删除或头像
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A null item for the position ends the handler without doing anything.
            TrackTabDetail trackDetail = mAdapter.getItem(position);
            if(trackDetail==null){
                return;
            }
            switch (view.getId()) {
                case R.id.iv_delete:
                    delete(position);
                    break;
                case R.id.header:
                    UserDetailActivity.startActivity(getActivity(), trackDetail.getUserId());
                    break;
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opening the detail screen depends on AllUtils.navToLogain returning true. The screen
            // is then started with the post id and the author id.
            if (AllUtils.navToLogain(getContext())) {
                TrackTabDetail trackDetail = mAdapter.getItem(position);
                if(trackDetail==null){
                    return;
                }
                TrackDetailsActivity.startActivity(getActivity(),trackDetail.getId(),trackDetail.getUserId());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        initHeadView();

        //视频自动播放区域的上边界
        final int targetScrollY = CommonUtil.getScreenHeight(getContext()) / 2 - CommonUtil.dip2px(getContext(), 180);
        //视频自动播放区域的下边界
        final int targetMaxScollY = CommonUtil.getScreenHeight(getContext()) / 2 + CommonUtil.dip2px(getContext(), 180);
        //这里通过RecyclerView的滚动监听来处理划动的显示和隐藏
        final ScrollCalculatorHelper scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video, targetScrollY, targetMaxScollY);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The span passed below is last minus first: positions 2 to 5 give 3.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                //非全屏时才计算滑动播放
                if (!mFull) {
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                }
            }
        });


    }
    /*
     * 下拉刷新
     * */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Without a network the refresh ends as failed at once, no request is sent and pageNum is
        // left unchanged.
        if (!ProjectUtils.checkNetWork(getActivity())) {
            refreshLayout.finishRefresh(false);
            return;
        }
        // Resetting to 1 drops earlier load-more progress; a successful response replaces the
        // whole list.
        pageNum = 1;
        requestData(pageNum, 0);
    }


    /*
     * 上拉加载
     * */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!ProjectUtils.checkNetWork(getActivity())) {
            refreshLayout.finishLoadMore(false);
            return;
        }
        // pageNum is advanced before the request is sent. The empty-result, onFailure and onError
        // paths below step it back.
        requestData(++pageNum, 1);
    }

    //key 1 上拉加载  0为刷新
    private void requestData(int pageNum, int key) {
        // key 0 replaces the adapter data and ends the refresh; key 1 appends and ends the
        // load-more. The pageNum parameter shadows the field, so the callbacks change the field
        // through TrackRecommendFragment.this.
        HashMap<String, String> param = new HashMap<>();
        param.put("pageNum", String.valueOf(pageNum));
        // Page size is fixed at 10 posts.
        param.put("pageSize", String.valueOf(10));
        param.put("searchType",seleteType);
        if("follow".equals(seleteType)){
            param.put("userId", ReturnUtil.getUid(getContext()));
        }
        // The cast requires the parent to be a TrackFragment. Its gender, age and city fields are
        // read again on every request, so changes to the filters apply to the next load.
        TrackFragment trackFragment = (TrackFragment) getParentFragment();

        param.put("gender",trackFragment.gender+"");
        param.put("userGender",ReturnUtil.getGender(getContext())+"");

        // Age bounds are sent only as a pair; if either one is empty, neither is sent.
        if(!TextUtils.isEmpty(trackFragment.minAge)&& !TextUtils.isEmpty(trackFragment.maxAge)){
            param.put("minAge",trackFragment.minAge);
            param.put("maxAge",trackFragment.maxAge);
        }
        if(!TextUtils.isEmpty(trackFragment.cityName)){
            param.put("cityName",trackFragment.cityName);
        }

        OkGoBase.postHeadNetInfo(getContext(), "https://api.service.example//app/dynamic/dynamicList", param, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, s);
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        TrackTabModel trackListModel = GsonUtils.fromJson(result, TrackTabModel.class);
                        // A null model or empty data means no results. For a load-more the counter
                        // steps back: requesting page 3 and getting nothing leaves pageNum at 2,
                        // and finishLoadMoreWithNoMoreData stops further pull-ups. For a refresh
                        // the adapter is left untouched and only the empty view is re-evaluated.
                        if (CheckUtil.isEmpty(trackListModel)||CheckUtil.isEmpty(trackListModel.getData())) {
                            if (key == 1) {
                                TrackRecommendFragment.this.pageNum--;
                                finishLoadMoreWithNoMoreData();
                            } else {
                                finishRefresh();
                            }
                            return;
                        }
                        if (key == 0) {
                            //刷新
                            mAdapter.setNewData(trackListModel.getData().getData());
                            finishRefresh();
                        } else {
                            //加载更多
                            mAdapter.addData(trackListModel.getData().getData());
                            finishLoadMore();
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        ToastUtils.showShort(error);
                        // On a server-reported failure a refresh just ends. A load-more also steps
                        // pageNum back, so the same page is requested next time.
                        if (key == 0) {
                            //刷新
                            finishRefresh();
                        } else {
                            //加载更多
                            TrackRecommendFragment.this.pageNum--;
                            finishLoadMore();
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A transport error follows the same rule as a server failure: a refresh ends, and
                // a load-more rolls back pageNum before ending.
                if (key == 0) {
                    //刷新
                    finishRefresh();
                } else {
                    //加载更多
                    TrackRecommendFragment.this.pageNum--;
                    finishLoadMore();
                }
            }
        });
    }

    /**
     * Only the refresh path re-evaluates the empty-data view; load-more completions leave it as it
     * is.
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

    private void setNotData() {
        //无数据时显示空数据界面
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            ll_not_data.setVisibility(View.VISIBLE);
        } else {
            ll_not_data.setVisibility(View.GONE);
        }
    }


    /**
     * 查询轮播图
     */
    private void postCarouselList() {
        // The banner request sends no parameters. The failure path and the error path both hide
        // the banner.
        OkGoBase.postHeadNetInfo(getContext(), "https://api.service.example//app/common/news", null, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        HomeTabBannerModel dataModel = GsonUtils.fromJson(result, HomeTabBannerModel.class);
                        // A null model or a null list hides the banner. An empty list also hides
                        // it below, because no images are collected.
                        if (dataModel == null || dataModel.getData() == null) {
                            mBanner.setVisibility(View.GONE);
                            return;
                        }

                        // bannerList is replaced before the images are set, so click positions
                        // match the new images.
                        bannerList = dataModel.getData();
                        ArrayList<String> images = new ArrayList<>();
                        for (HomeTabBannerDetail data : bannerList) {
                            images.add(data.getThumbnailUrl());
                        }

                        if (images.size() > 0) {
                            mBanner.setVisibility(View.VISIBLE);
                        } else {
                            mBanner.setVisibility(View.GONE);
                        }
                        mBanner.setBannerData(R.layout.item_home_banner, images);
                        mBanner.loadImage(new XBanner.XBannerAdapter() {
                            @Override
                            public void loadBanner(XBanner banner, Object model, View view, int position) {
                                ImageView ivBanner = view.findViewById(R.id.iv_banner);
                                // The loader captures this response's images list, so each
                                // position maps to the URL built from the same banner entry.
                                Glide.with(getActivity())
                                        .load(images.get(position))
                                        .into(ivBanner);
                            }
                        });

                    }

                    @Override
                    protected void onFailure(String error) {
                        showToast(error);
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
     * Shows a progress indicator until the server answers; the success, failure and error paths
     * each dismiss it.
     */
    private void delete(int position){
        showProgress();
        HashMap<String,String> param = new HashMap<>();
        // The item is captured now, and its current position is looked up after the server confirms.
        final TrackTabDetail item = mAdapter.getData().get(position);
        param.put("dynamicId",item.getId());
        OkGoBase.postHeadNetInfo(getActivity(), "https://api.service.example//app/dynamic/delDynamic", param,new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        dismissProgress();
                        // indexOf finds the captured item in the current list, which may have
                        // shifted since the tap. If the item is no longer there it returns -1 and
                        // nothing is removed.
                        int index = mAdapter.getData().indexOf(item);
                        if (index >= 0) {
                            mAdapter.remove(index);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        dismissProgress();
                        ToastUtils.showShort(error);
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any orientation other than landscape, portrait included, clears mFull, so autoplay on
        // scroll resumes.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
    }

    /**
     * Returns true when the video manager handled the back press by leaving window fullscreen, so
     * the caller can skip its own back handling.
     */
    public boolean onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(getActivity())) {
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared video manager along with the fragment; onResume resumes it.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all players and unregisters this fragment, so refreshData is no longer
        // delivered events once it is destroyed.
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true opts this fragment into event bus registration, which is how TrackEvent
        // posts reach refreshData.
        return true;
    }
}
