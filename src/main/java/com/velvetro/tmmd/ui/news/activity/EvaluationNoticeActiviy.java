/*
 * Shows the user's dynamic-comment notices in a paged list with pull-to-refresh. Refresh and
 * load-more both go through requestData, which posts the page number with a page size of 10, then
 * replaces the rows on refresh or appends them on load-more. The shared pageNum counter is
 * advanced before each load-more request and rolled back when that request fails or returns
 * nothing. Tapping a row's image plays a video or opens a photo viewer, and tapping the row opens
 * its detail page.
 */
package com.velvetro.tmmd.ui.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.news.model.EvaluationInfo;
import com.velvetro.tmmd.ui.news.view.EvaluationAdapter;
import com.velvetro.tmmd.ui.track.activity.TrackDetailsActivity;
import com.velvetro.tmmd.ui.track.activity.TrackVideoPlayActivity;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.CheckUtil;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.TitleView;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 动态评论
 */
public class EvaluationNoticeActiviy extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_not_data)
    LinearLayout ll_not_data;

    private EvaluationAdapter mAdapter;
    /**
     * Last page requested: 1 after a refresh, and one higher after each successful load-more.
     */
    private int pageNum = 1;

    public static void startActivity(Context activity, String id) {
        Intent intent = new Intent(activity, EvaluationNoticeActiviy.class);
        intent.putExtra("id", id);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.layout_recycler_title;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        title.setTVTitle("动态评论");
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Without a network the refresh ends as failed and no request is sent; pageNum is left
            // as it was.
            if (!ProjectUtils.checkNetWork(mActivity)) {
                refreshLayout.finishRefresh(false);
                return;
            }
            pageNum = 1;
            requestData(pageNum, 0);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (!ProjectUtils.checkNetWork(mActivity)) {
                refreshLayout.finishLoadMore(false);
                return;
            }
            // Incremented before the request; requestData decrements it again when the page fails
            // or comes back empty, so with pages 1 and 2 loaded, a failed load-more takes it from
            // 2 to 3 and back to 2.
            pageNum++;
            requestData(pageNum, 1);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new EvaluationAdapter(null);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            EvaluationInfo.DataBeanX.DataBean item = mAdapter.getItem(position);
            if (item == null) {
                return;
            }
            ArrayList<String> urls = null;
            // fileUrl is split into a list only when it is non-empty, so urls stays null for items
            // without files.
            if (!StringUtils.isEmpty(item.getFileUrl())) {
                urls = ProjectUtils.slickString2Array(item.getFileUrl());
            }
            switch (view.getId()) {
                case R.id.img:
                    // A cover image URL marks a video item, which is played; otherwise the split
                    // file list opens in the photo viewer at its first picture, and an item with
                    // neither does nothing.
                    if (!StringUtils.isEmpty(item.getImg_url())) {
                        TrackVideoPlayActivity.startActivity(mContext, item.getFileUrl(), item.getImg_url());
                    } else if (urls != null) {
                        AllUtils.showPhotoDialog(getSupportFragmentManager(), 0, urls);
                    }
                    break;
                case R.id.img_bf:
                    TrackVideoPlayActivity.startActivity(mContext, item.getFileUrl(), item.getImg_url());
                    break;
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The detail page opens only when AllUtils.navToLogain returns true.
            if (AllUtils.navToLogain(mContext)) {
                EvaluationInfo.DataBeanX.DataBean item = mAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                TrackDetailsActivity.startActivity(mActivity, item.getDynamicId(), item.getUserId());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Fires the refresh listener above, which loads the first page.
        mRefreshLayout.autoRefresh();
    }

    /**
     * type 0 means refresh and type 1 means load-more; it decides how the result is applied and
     * which finish call ends the loading indicator.
     */
    private void requestData(int page, int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", String.valueOf(10));
        OkGoBase.postHeadNetInfo(mActivity, "https://app.example//app/message/dynamic", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.e("--动态评论--", s);
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    EvaluationInfo info;

                    @Override
                    protected void onSuccess(String result) {
                        info = GsonUtils.fromJson(result, EvaluationInfo.class);
                        // An empty response on load-more ends paging in the no-more-data state; on
                        // refresh the old rows stay because setNewData is skipped, and the empty
                        // view appears only if the adapter already had no rows.
                        if (CheckUtil.isEmpty(info) || CheckUtil.isEmpty(info.getData())
                                || CheckUtil.isEmpty(info.getData().getData())) {
                            if (type == 1) {
                                pageNum--;
                                ToastUtils.showShort("已经没有更多的数据了");
                                finishLoadMoreWithNoMoreData();
                            } else {
                                finishRefresh();
                            }
                            return;
                        }
                        if (type == 0) {
                            mAdapter.setNewData(info.getData().getData());
                            finishRefresh();
                        } else {
                            mAdapter.addData(info.getData().getData());
                            finishLoadMore();
                        }
                    }

                    @Override
                    protected void onFailure(String result) {
                        ToastUtils.showShort(result);
                        if (type == 0) {
                            finishRefresh();
                        } else {
                            pageNum--;
                            finishLoadMore();
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (type == 0) {
                    finishRefresh();
                } else {
                    pageNum--;
                    finishLoadMore();
                }
            }
        });
    }

    private void finishRefresh() {
        // The view fields become null after unbinding, so callbacks that arrive after the screen
        // is gone skip the view calls.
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
     * Shows the empty-state view when the adapter holds no rows and hides it otherwise; only
     * finishRefresh calls it, so it runs after a refresh and never after load-more.
     */
    private void setNotData() {
        if (ll_not_data == null) {
            return;
        }
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            ll_not_data.setVisibility(View.VISIBLE);
        } else {
            ll_not_data.setVisibility(View.GONE);
        }
    }

}
