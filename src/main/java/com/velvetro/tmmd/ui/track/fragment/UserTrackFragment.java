/*
 * Shows one user's track entries as a two-column staggered feed, loaded ten at a time by POST and
 * paged with load-more. newInstance stores the user id in the arguments, and initView reads it
 * back before building the list. autoRefresh then runs onRefresh, which resets pageNum to 1 and
 * requests with type 0 so the response replaces the list. onLoadMore bumps pageNum and requests
 * with type 1 so the response is appended. An empty or failed load-more rolls pageNum back. The
 * list header holds a search box and a banner whose click handler indexes bannerList, which
 * postCarouselList fills.
 */
package com.velvetro.tmmd.ui.track.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.decoration.MMStaggeredGridLayoutManager;
import com.velvetro.tmmd.decoration.StaggeredDividerItemDecoration;
import com.velvetro.tmmd.ui.home.model.HomeTabBannerDetail;
import com.velvetro.tmmd.ui.home.model.HomeTabBannerModel;
import com.velvetro.tmmd.ui.mycenter.activity.WebTravelActivity;
import com.velvetro.tmmd.ui.track.activity.TrackDetailsActivity;
import com.velvetro.tmmd.ui.track.adapter.TrackTabAdapter;
import com.velvetro.tmmd.ui.track.model.TrackTabDetail;
import com.velvetro.tmmd.ui.track.model.TrackTabModel;
import com.velvetro.tmmd.util.CheckUtil;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.searchview.EditTextClear;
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

/**
 * The fragment listens to its own refresh layout, so pull and load-more gestures come back into
 * onRefresh and onLoadMore.
 */
public class UserTrackFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Layout shown in place of the list when the first page comes back with no items.
     */
    @BindView(R.id.main_que)
    LinearLayout main_que;
    private TrackTabAdapter mAdapter;
    private View headView;
    /**
     * Stays null when the arguments carry no id or an empty one, and is then sent as is in every
     * feed request.
     */
    private String userId;
    /**
     * Starts at 1 and is overwritten in initData.
     */
    private int gender = 1;

    //搜索栏
    private EditTextClear mSearchEditText;
    private XBanner mBanner;
    /**
     * One-based page counter shared by both request paths; it is reset on refresh and rolled back
     * when a load-more fails or comes back empty.
     */
    private int pageNum = 1;
    /**
     * Set from the search box when Enter is pressed.
     */
    private String search = "";
    /**
     * Replaced as a whole by each carousel response; banner click positions index into it.
     */
    private List<HomeTabBannerDetail> bannerList = new ArrayList<>();
    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_track_recommend;
    }

    /**
     * The id goes through the arguments Bundle, so it is read back in initView.
     */
    public static UserTrackFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("userId",userId);
        UserTrackFragment fragment = new UserTrackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        Bundle args = getArguments();
        // Assumes arguments were set, as newInstance does; an empty id leaves userId unchanged.
        if (!StringUtils.isEmpty(args.getString("userId"))){
            userId = args.getString("userId");
        }
        initRecycler();
    }

    @Override
    protected void initData() {
        // Picks the other value: a stored gender of 1 gives 2, any other value gives 1.
        // requireNonNull makes this fail fast if the fragment has no context.
        gender = ReturnUtil.getGender(Objects.requireNonNull(getContext())) == 1?2:1;
    }

    private void initRecycler() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        MMStaggeredGridLayoutManager manager = new MMStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Gap strategy 0 is GAP_HANDLING_NONE, so the layout manager does not move items between
        // columns to fill gaps.
        manager.setGapStrategy(0);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new StaggeredDividerItemDecoration(getActivity(), (int) getResources().getDimension(R.dimen.dp_10), 3));
        // Starts with no data; the first page is supplied by setNewData after the first refresh.
        mAdapter = new TrackTabAdapter(null);
        headView = getLayoutInflater().
                inflate(R.layout.layout_head_not_data, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(headView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem takes the clicked position and may return null, so the guard below skips
                // the click.
                TrackTabDetail item = mAdapter.getItem(position);
                if (item == null) return;
                TrackDetailsActivity.startActivity(getActivity(),item.getId(),item.getUserId());
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Fires onRefresh once to load page 1; pull-to-refresh is switched off only after this
        // call, while load-more stays on.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setEnableRefresh(false);
    }
    private void initHeadView(){
        // Only works after initRecycler has inflated the header.
        if (headView == null) return;
        mSearchEditText = headView.findViewById(R.id.et_search);
        mBanner = headView.findViewById(R.id.banner);
        mBanner.setPointsIsVisible(true);
        //键盘监听
        mSearchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key-down of Enter. Returning false lets the edit text handle
                // the key as well.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search = mSearchEditText.getText().toString().trim();
                    // Requests the current page with type 0, so the result replaces the list.
                    requestData(pageNum, 0);
                }
                return false;
            }
        });
        mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                CountEvent countEvent = new CountEvent("bannerEvent");
                JAnalyticsInterface.onEvent(getContext() ,countEvent);
                Bundle bundle = new Bundle();
                bundle.putInt("type",6);
                // Positions match bannerList because the image list is built from it in the same
                // order.
                bundle.putString("title",bannerList.get(position).getTitle());
                // The detail page URL is built from the clicked banner's id.
                bundle.putString("MsgUrl", "https://service.example//web/news/info.html?id=" + bannerList.get(position).getId());
                WebTravelActivity.openActivity(getActivity(), WebTravelActivity.class,bundle);
            }
        });
        postCarouselList();
    }
    //加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With no network the footer is closed as failed and pageNum is left unchanged.
        if (!ProjectUtils.checkNetWork(getActivity())) {
            refreshLayout.finishLoadMore(false);
            return;
        }
        // Raised before the request; the callbacks undo it if that page fails or is empty.
        pageNum++;
        requestData(pageNum, 1);
    }
    //刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (!ProjectUtils.checkNetWork(getActivity())) {
            refreshLayout.finishRefresh(false);
            return;
        }
        pageNum = 1;
        requestData(pageNum,0);
    }

    /**
     * type 0 replaces the list and closes the refresh header; type 1 appends and closes the
     * load-more footer. The page size is fixed at 10.
     */
    private void requestData(int pageNum,int type){
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("userId", userId);
        bodyMap.put("pageNum", String.valueOf(pageNum));
        bodyMap.put("pageSize", String.valueOf(10));
        OkGoBase.postHeadNetInfo(getContext(), "https://service.example//app/dynamic/dynamicSelf", bodyMap, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.e(TAG, s);
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bodyJson) {
                        // A null model, data wrapper or inner list counts as empty here.
                        TrackTabModel model = GsonUtils.fromJson(bodyJson, TrackTabModel.class);
                        if (CheckUtil.isEmpty(model) || CheckUtil.isEmpty(model.getData()) ||
                                CheckUtil.isEmpty(model.getData().getData())) {
                            if (type == 1) {
                                // The parameter pageNum shadows the field, so the field is named
                                // explicitly. Example: page 3 comes back empty, pageNum goes back
                                // to 2, and the footer is set to no more data.
                                UserTrackFragment.this.pageNum--;
                                ToastUtils.showShort("已经没有更多的数据了");
                                finishLoadMoreWithNoMoreData();
                            } else {
                                // Inside this branch the list is missing or empty, so this check
                                // shows the placeholder layout.
                                if (main_que != null && model != null && model.getData() != null && model.getData().getData() != null
                                        && model.getData().getData().size() > 0) {
                                    main_que.setVisibility(View.GONE);
                                } else if (main_que != null) {
                                    main_que.setVisibility(View.VISIBLE);
                                }
                                finishRefresh();
                            }
                            return;
                        }
                        if (type == 0) {
                            if (main_que != null && model != null && model.getData() != null && model.getData().getData() != null
                                    && model.getData().getData().size() > 0) {
                                main_que.setVisibility(View.GONE);
                            } else if (main_que != null) {
                                main_que.setVisibility(View.VISIBLE);
                            }
                            // Replaces all rows, dropping any pages appended earlier.
                            mAdapter.setNewData(model.getData().getData());
                            finishRefresh();
                        } else {
                            // Appends below the rows already shown; pageNum already matches this
                            // page.
                            mAdapter.addData(model.getData().getData());
                            finishLoadMore();
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.showShort(message);
                        // A failed refresh keeps the current list; a failed load-more rolls
                        // pageNum back, so the next attempt asks for the same page again.
                        if(type == 0){
                            finishRefresh();
                        }else{
                            UserTrackFragment.this.pageNum--;
                            finishLoadMore();
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Transport errors take the same path as a rejected response, but show no toast
                // here.
                super.onError(call, response, e);
                if(type == 0){
                    finishRefresh();
                }else{
                    UserTrackFragment.this.pageNum--;
                    finishLoadMore();
                }
            }
        });
    }

    /**
     * The view fields can be nulled by unbinding before a response arrives, so each helper checks
     * first.
     */
    private void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }
    private void finishLoadMore() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Stops the footer from offering further loads.
     */
    private void finishLoadMoreWithNoMoreData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
    //请求轮播图数据
    private void postCarouselList(){
        OkGoBase.postHeadNetInfo(getContext(), "https://service.example//app/home/carouselList", null, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bodyJson) {
                        HomeTabBannerModel model = GsonUtils.fromJson(bodyJson, HomeTabBannerModel.class);
                        if (model ==null || model.getData() == null){
                            mBanner.setVisibility(View.GONE);
                            return;
                        }
                        mBanner.setVisibility(View.VISIBLE);
                        bannerList = model.getData();
                        List<String> list = new ArrayList<>();
                        // Only thumbnail URLs go to the banner; titles and ids stay in bannerList
                        // for the click handler.
                        for (HomeTabBannerDetail data: bannerList){
                            list.add(data.getThumbnailUrl());
                        }

                        mBanner.setBannerData(R.layout.item_home_banner, list);
                        mBanner.loadImage(new XBanner.XBannerAdapter() {
                            @Override
                            public void loadBanner(XBanner banner, Object model, View view, int position) {
                                // Assumes the item_home_banner layout contains an iv_banner image
                                // view.
                                ImageView imageView = view.findViewById(R.id.iv_banner);
                                Glide.with(getActivity()).load(list.get(position)).into(imageView);
                            }
                        });
                    }

                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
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


}
