/*
 * Runs a two-column keyword search over diary entries with pull-to-refresh and paged load-more.
 * Submitting text, by the search button or the Enter key, stores it and starts a refresh.
 * onRefresh and onLoadMore both call requestData, which posts the stored text with a page number
 * and hands the response to ReturnUtil. Its callbacks then replace or extend the adapter's list
 * and close the refresh or load-more state. pageNum is shared between these paths and is stepped
 * back whenever a load-more page fails or comes back empty.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.decoration.MMStaggeredGridLayoutManager;
import com.velvetro.tmmd.decoration.StaggeredDividerItemDecoration;
import com.velvetro.tmmd.ui.track.adapter.TrackTabAdapter;
import com.velvetro.tmmd.ui.track.model.TrackTabDetail;
import com.velvetro.tmmd.ui.track.model.TrackTabModel;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.searchview.EditTextClear;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class SearchTrackActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.et_search)
    EditTextClear et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.main_que)
    LinearLayout main_que;
    /**
     * Last page asked for; starts at 1, is reset to 1 by every refresh and advanced only by
     * load-more.
     */
    private int pageNum = 1;
    /**
     * Sent as the label of every request. It changes only when a non-blank search is submitted, so
     * refresh and load-more keep using the last submitted text.
     */
    private String search = "";
    private TrackTabAdapter mAdapter;

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.layout_search_home;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        initView();
    }

    /**
     * Back closes the screen. Search ignores blank or whitespace-only input with a toast;
     * otherwise it stores the trimmed text and lets autoRefresh reach onRefresh, which resets
     * paging.
     */
    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_search:
                if (TextUtils.isEmpty(et_search.getText().toString().trim())){
                    showToast("请输入搜索内容");
                }else {
                    search = et_search.getText().toString().trim();
                    mRefreshLayout.autoRefresh();
                }
                break;
        }
    }

    private void initView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        MMStaggeredGridLayoutManager layoutManager = new MMStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Stops the layout manager from moving items between columns to fill gaps, so items keep
        // their positions while scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new StaggeredDividerItemDecoration(mActivity, (int) getResources().getDimension(R.dimen.dp_10), 3));


        // Enter in the search box behaves like the search button.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-down event counts, so one press searches once rather than on both
                // down and up.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (TextUtils.isEmpty(et_search.getText().toString().trim())){
                        showToast("请输入搜索内容");
                    }else {
                        search = et_search.getText().toString().trim();
                        mRefreshLayout.autoRefresh();
                    }
                }
                // Returning false leaves the key event unconsumed, so the text field still handles
                // it.
                return false;
            }
        });

        // Starts with no data; the first successful refresh fills it through setNewData.
        mAdapter = new TrackTabAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TrackTabDetail item = mAdapter.getItem(position);
                // getItem can return null for a position outside the list, so the click is ignored
                // then.
                if (item == null) {
                    return;
                }
                TrackDetailsActivity.startActivity(mContext, item.getId(), item.getUserId());
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Without a network the refresh is closed as failed and no request is sent.
        if (!ProjectUtils.checkNetWork(mContext)) {
            refreshLayout.finishRefresh(false);
            return;
        }
        pageNum = 1;
        requestData(1, 0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!ProjectUtils.checkNetWork(mContext)) {
            refreshLayout.finishLoadMore(false);
            return;
        }
        // Pre-increment: after page 1, the next load-more asks for page 2, and the field already
        // holds 2 while the request is in flight.
        requestData(++pageNum, 1);
    }

    /**
     * page is the page number, with a fixed size of 10 items; requestType 0 means refresh and 1
     * means load-more, and it picks which list update and which finish call the callbacks make.
     */
    private void requestData(final int page, final int requestType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(10));
        params.put("label", search);
        LogUtils.e(TAG, "搜索条件: " + params.toString());

        OkGoBase.postHeadNetInfo(this, "https://app.example//app/diary/diaryList", params, new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                LogUtils.e(TAG, "搜索数据: " + data);
                // ReturnUtil.isOk receives the raw body, and the callback below handles the
                // success and failure outcomes.
                ReturnUtil.isOk(SearchTrackActivity.this, data, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String json) {
                        TrackTabModel model = GsonUtils.fromJson(json, TrackTabModel.class);
                        // A missing body or list, or an empty page on load-more, is the end of
                        // data. pageNum is stepped back, so a later load-more asks for the same
                        // page again.
                        if (model == null || model.getData() == null || model.getData().getData() == null
                                || (requestType == 1 && model.getData().getData().isEmpty())) {
                            if (requestType == 1) {
                                pageNum--;
                                ToastUtils.showShort("已经没有更多的数据了");
                                finishLoadMoreWithNoMoreData();
                            } else {
                                finishRefresh();
                            }
                            return;
                        }
                        // A refresh replaces the whole list. The main_que view is shown only when
                        // the refreshed page has no items.
                        if (requestType == 0) {
                            if (model.getData().getData().size()>0){
                                main_que.setVisibility(View.GONE);
                            }else {
                                main_que.setVisibility(View.VISIBLE);

                            }
                            mAdapter.setNewData(model.getData().getData());
                            finishRefresh();
                        } else {
                            // Load-more appends after the current items.
                            mAdapter.addData(model.getData().getData());
                            finishLoadMore();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        LogUtils.e(TAG, "msg:" + msg);
                        ToastUtils.showShort(msg);
                        if (requestType == 0) {
                            finishRefresh();
                        } else {
                            // Undoes the pre-increment in onLoadMore, so a retry asks for the same
                            // page. Example: pageNum 3 fails and drops back to 2, and the next
                            // load-more asks for 3 again.
                            pageNum--;
                            finishLoadMore();
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Transport errors get the same cleanup as a failed response, but without a toast.
                super.onError(call, response, e);
                LogUtils.e(TAG, "e:" + e);
                if (requestType == 0) {
                    finishRefresh();
                } else {
                    pageNum--;
                    finishLoadMore();
                }
            }
        });
    }

    /**
     * mRefreshLayout is set to null when the bindings are cleared, and a network callback can
     * still arrive after that; the check skips the call in that case. The two helpers below use
     * the same guard.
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

    private void finishLoadMoreWithNoMoreData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
