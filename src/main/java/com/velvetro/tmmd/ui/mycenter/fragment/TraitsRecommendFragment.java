/*
 * Shows trait posts in a two-column staggered grid, paged from TraitsBusiness.getTraitDynamicList
 * using the "isOwn", "userId", "id" and "type" arguments. Pull-to-refresh is switched off, so page
 * 1 comes from initData and later pages come from load-more, which turns itself off on an empty
 * page. Item children trigger a confirmed delete that removes the row after the server replies, a
 * report action, or, depending on type, a photo viewer, a video player or the trait detail screen.
 * setHeaderView has to be called before initView, which attaches the header once.
 */
package com.velvetro.tmmd.ui.mycenter.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.HttpCallBack;
import com.velvetro.tmmd.base.ModelFactory;
import com.velvetro.tmmd.ui.home.activity.UserReportActivity;
import com.velvetro.tmmd.ui.mycenter.activity.UserTraitsDetailActivity;
import com.velvetro.tmmd.ui.mycenter.buiness.TraitsBusiness;
import com.velvetro.tmmd.ui.mycenter.model.TraitsRecommendInfo;
import com.velvetro.tmmd.ui.mycenter.view.TraitsRecommendAdapter;
import com.velvetro.tmmd.ui.track.activity.TrackVideoPlayActivity;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.util.WidgetHelper;
import com.velvetro.tmmd.widget.BottomListDialog;
import com.tencent.qcloud.tim.uikit.other.DefaultInfoDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 特质动态列表，瀑布流展示
 */
public class TraitsRecommendFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

            /**
             * Created in initView with isOwn, and shared by the click handlers, getData and
             * deleteTrait.
             */
            TraitsRecommendAdapter mAdapter;
    private int pageNum = 1;

    private String userId = null;

    boolean isOwn = false;

    private String id;

    /**
     * Read only once, in initView, so it must be set through setHeaderView before the view is
     * built.
     */
    View mHeaderView;

    public TraitsRecommendFragment() {
        // Required empty public constructor
    }

    /**
     * Taken from the arguments with a default of 1. It is sent with each page request and picks
     * what a tap on the image area opens.
     */
    int type;

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_traits_recommends;
    }

    @Override
    protected void initView(View rootView) {
        // The fragment must be created with an arguments Bundle, because all four values are read
        // from it here.
        isOwn = getArguments().getBoolean("isOwn", false);
        userId = getArguments().getString("userId");
        id = getArguments().getString("id");
        type = getArguments().getInt("type", 1);
        mAdapter = new TraitsRecommendAdapter(null, isOwn);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Automatic gap handling is off. Instead, every scroll calls invalidateSpanAssignments,
        // which makes the layout recompute which column each item goes in.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setHeaderView(mHeaderView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                layoutManager.invalidateSpanAssignments();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is fetched before branching because the report and image branches both
                // use it.
                TraitsRecommendInfo.DataBeanX.DataBean itemBean = mAdapter.getItem(position);
                if (view.getId() == R.id.tv_delete) {
                    DefaultInfoDialog defaultInfoDialog = new DefaultInfoDialog(getContext(), "删除此特质？", "确定",
                            true, R.mipmap.icon_default_dialog_qchc, R.mipmap.icon_default_dialog_bg, new DefaultInfoDialog.BackListener() {
                        @Override
                        public void back() {
                            // The position is kept in a field because deleteTrait takes no
                            // parameter and reads it from there.
                            clickPosition = position;

                            deleteTrait();
                        }
                    });
                    defaultInfoDialog.show();
                } else if (view.getId() == R.id.iv_more) {
                    // The dialog offers only the "举报" entry, so any selection opens the report
                    // screen for the item's author.
                    WidgetHelper.showBottomListDialog(getContext(), Arrays.asList(titleArray), new BottomListDialog.CallBack() {
                        @Override
                        public void select(String title) {
                            //举报该用户
                            UserReportActivity.startActivity(getActivity(), itemBean.getUserId());
                        }
                    });


                } else if (view.getId() == R.id.fl_img) {

                    // For type 1, an empty imgUrl means fileUrl holds photos: it is split into a
                    // list and shown from index 0. Otherwise fileUrl is played in
                    // TrackVideoPlayActivity, with imgUrl passed alongside it.
                    if (type == 1) {
                        ArrayList<String> imgList = null;
                        if (StringUtils.isEmpty(itemBean.getImgUrl())) {
                            imgList = ProjectUtils.slickString2Array(itemBean.getFileUrl());
                        }
                        if (StringUtils.isEmpty(itemBean.getImgUrl())) {
                            if (imgList != null)
                                AllUtils.showPhotoDialog(getChildFragmentManager(), 0,
                                        imgList);
                        } else {
                            TrackVideoPlayActivity.startActivity(getContext(),
                                    itemBean.getFileUrl(), itemBean.getImgUrl());
                        }
                    } else {
                        // Other types open the trait detail screen. The numeric ids are turned
                        // into strings by concatenating them with "".
                        UserTraitsDetailActivity.start(getContext(), itemBean.getUserId(), "" + itemBean.getId(), "" + itemBean.getQualityId());
                    }
                }
            }
        });
    }

    int clickPosition;
    String[] titleArray = {"举报"};


    @Override
    protected void initData() {
        // Refresh is disabled, so the listener below does not fire from a pull. The first page
        // comes from the getData(0) call at the end of this method.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            LogUtils.e(TAG, " setOnRefreshListener ");
            if (!ProjectUtils.checkNetWork(getContext())) {
                refreshLayout.finishRefresh(false);
                return;
            }
            pageNum = 1;
            getData(0);
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!ProjectUtils.checkNetWork(getContext())) {
                    refreshLayout.finishLoadMore(false);
                    return;
                }
                // The page is bumped before the request. A failure rolls it back, but an empty
                // page keeps it advanced and turns off load-more instead.
                pageNum++;
                getData(1);
            }
        });
        getData(0);
    }

    /**
     * pageNum is read from the field when the call is made. reqType 0 replaces the data and turns
     * load-more back on; reqType 1 appends the data.
     */
    private void getData(int reqType) {
        ModelFactory.getModel(TraitsBusiness.class).getTraitDynamicList((BaseActivity) getActivity(),
                id, userId, pageNum, type, new HttpCallBack<List<TraitsRecommendInfo.DataBeanX.DataBean>>() {
                    @Override
                    public void onSuccess(List<TraitsRecommendInfo.DataBeanX.DataBean> data) {
                        // The response can arrive after unbind has nulled the views, so the
                        // handler stops here when that has happened.
                        if (mSmartRefreshLayout == null) {
                            return;
                        }
                        if (reqType == 0) {
                            mAdapter.setNewData(data);
                            finishRefresh();
                            mSmartRefreshLayout.setEnableLoadMore(true);

                        } else {
                            if (data == null || data.size() == 0) {
                                mSmartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                mAdapter.addData(data);
                            }
                            finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (reqType == 0) {
                            finishRefresh();
                        } else {
                            pageNum--;
                            finishLoadMore();
                        }
                    }
                });
    }

    public void deleteTrait() {
        // Sends the id of the row at clickPosition and removes that same row once the server
        // confirms. Failures fall to HttpCallBack's default handling.
        ModelFactory.getModel(TraitsBusiness.class).deleteTrait((BaseActivity) getActivity(), "" + mAdapter.getItem(clickPosition).getId(),
                new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        //移除已删除的条目
                        mAdapter.remove(clickPosition);
                    }
                });
    }


    public void setHeaderView(View view) {
        mHeaderView = view;
    }

    /**
     * The finish helpers skip the call when the views are already unbound, so late callbacks do no
     * work.
     */
    private void finishRefresh() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
    }

    private void finishLoadMore() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMore();
        }
    }


    private void finishLoadMoreWithNoMoreData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


}
