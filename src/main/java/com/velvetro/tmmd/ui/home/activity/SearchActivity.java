/*
 * Shows a two-column grid of search results for a typed query, fetching a list endpoint ten items
 * per page. Submitting from the search button or the keyboard Enter key stores the trimmed text
 * and starts an automatic refresh, which arrives in onRefresh. Pull-down and pull-up gestures
 * reach onRefresh and onLoadMore the same way. Both set the shared page counter and call
 * requestData, whose callbacks replace or append adapter data according to requestType and then
 * close the matching refresh or load-more state. Every page request sends the stored query, not
 * the box's live text, so load-more keeps paging the last submitted search.
 */
package com.velvetro.tmmd.ui.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.decoration.GridDecoration;
import com.velvetro.tmmd.ui.home.adapter.HomeTabAdapter;
import com.velvetro.tmmd.ui.home.model.HomeTabDetail;
import com.velvetro.tmmd.ui.home.model.HomeTabModel;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.searchview.EditTextClear;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SearchActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.et_search)
    EditTextClear et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout; //下拉控件
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView; //显示数据控件
    /**
     * Set visible only when a refresh returns an empty list and hidden when a refresh returns
     * items; load-more never changes it.
     */
    @BindView(R.id.main_que)
    LinearLayout main_que;
    private HomeTabAdapter mAdapter;
    /**
     * 1-based index of the last requested page. Refresh resets it to 1 and load-more advances it
     * before the request. It is rolled back when that page comes back without a list or fails.
     */
    private int pageNum= 1;
    /**
     * Last submitted query, trimmed, and assigned only after a non-empty check; it stays empty
     * until the first submit, and editing the box without submitting leaves it unchanged.
     */
    private String search = "";

    @Override
    //下拉刷新
    public void onRefresh(RefreshLayout refreshLayout) {
        // Without a network the refresh is ended as failed and the page counter is left as it was.
        if (!ProjectUtils.checkNetWork(mContext)) {
            refreshLayout.finishRefresh(false);
            return;
        }
        // A refresh always restarts from page 1 and passes requestType 0, which makes the response
        // replace the list.
        pageNum = 1;
        requestData(pageNum,0);
    }

    //加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!ProjectUtils.checkNetWork(mContext)) {
            refreshLayout.finishLoadMore(false);
            return;
        }
        // The page is advanced before the request. requestData undoes it on an empty list or a
        // failure.
        pageNum += 1;
        // requestType 1 makes the response append to the list. Example: after a refresh pageNum is
        // 1, so this requests page 2; if page 2 comes back without a list, requestData sets
        // pageNum back to 1.
        requestData(pageNum,1);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.layout_search_home;
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        initView();
    }

    /**
     * The binding class wires both ids with debounced listeners. A blank or whitespace-only query
     * shows a toast and leaves the previous search and its results untouched.
     */
    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_search://搜索
                if (TextUtils.isEmpty(et_search.getText().toString().trim())){
                    showToast("请输入搜索内容");
                    return;
                }
                search = et_search.getText().toString().trim();
                // autoRefresh runs the refresh animation and calls onRefresh through the listener
                // set in initView, so searches also go through the network check and the page
                // reset.
                mRefreshLayout.autoRefresh();
                break;
        }
    }

    private void initView() {

        //下拉加载更多
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        //监听键盘回车搜索
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is handled, so one press submits once instead of
                // again on release. The listener returns false in every case, so the key event is
                // never consumed here.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {//修改回车键功能
                    if (TextUtils.isEmpty(et_search.getText().toString().trim())){
                        showToast("请输入搜索内容");
                        return false;
                    }
                    search = et_search.getText().toString().trim();
                    mRefreshLayout.autoRefresh();
                }
                return false;
            }
        });

        //RecyclerView
        //设置布局管理器
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        //设置间隔
        mRecyclerView.addItemDecoration(new GridDecoration(this, 10, getResources().getColor(R.color.background_recycle)) {
            // Offsets are chosen by column parity in the two-column grid, with array indices in
            // the order given by the comment below. Example: position 5 gives 5 % 2 = 1, which
            // sets indices 1 and 2; position 4 gives 0, which sets only index 1.
            @Override
            public boolean[] getItemSidesIsHaveOffsets(int position) {
                boolean[] b = new boolean[]{false, false, false, false};
                //上左下右
                switch (position % 2) {
                    case 0:

                        b[1] = true;
                        break;
                    case 1:

                        b[2] = b[1] = true;
                        break;
                }
                return b;
            }
        });
        // Starts with no items; rows come only from requestData, through setNewData or addData.
        mAdapter = new HomeTabAdapter(null);
        //设置item点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeTabDetail homeTabDetail = mAdapter.getItem(position);
                // A null item is skipped, so no event is counted and no detail page opens.
                if (homeTabDetail==null)
                    return;
                //添加点击事件统计
                CountEvent countEvent = new CountEvent("listDataEvent");
                // The analytics event is sent before the detail screen is started with the item's
                // id.
                JAnalyticsInterface.onEvent(SearchActivity.this, countEvent);
                UserDetailActivity.startActivity(SearchActivity.this,homeTabDetail.getId());
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * requestType 0 replaces the adapter data and finishes the refresh; any other value, as 1 from
     * onLoadMore, appends and finishes load-more. The pageNum parameter shadows the field, so
     * rollbacks write through SearchActivity.this.pageNum. The page size is fixed at 10.
     */
    private void requestData(int pageNum,int requestType) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(10));
        map.put("search",search);
        LogUtils.e(TAG,"搜索条件: " + map.toString());
        OkGoBase.postHeadNetInfo(this, "https://api.app.example//app/home/list", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.e(TAG,"搜索数据: " + s);
                ReturnUtil.isOk(SearchActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        HomeTabModel homeTabModel = GsonUtils.fromJson(s, HomeTabModel.class);
                        // A missing model, outer data or inner list counts as no data. An empty
                        // list that is present does not: on load-more it appends nothing and
                        // finishes normally, with no page rollback.
                        if (homeTabModel != null && homeTabModel.getData() != null && homeTabModel.getData().getData() != null) {
                            if (requestType == 0) {
                                if (homeTabModel.getData().getData().size() > 0){
                                    main_que.setVisibility(View.GONE);
                                }else {
                                    main_que.setVisibility(View.VISIBLE);
                                }
                                mAdapter.setNewData(homeTabModel.getData().getData());
                                finishRefresh();
                            }else {
                                mAdapter.addData(homeTabModel.getData().getData());
                                finishLoadMore();
                            }
                        } else {
                            if (requestType == 1) {
                                // Undoes the advance made in onLoadMore and marks the layout as
                                // having no more data.
                                SearchActivity.this.pageNum -= 1;
                                ToastUtils.showShort("已经没有更多的数据了");
                                finishLoadMoreWithNoMoreData();
                            } else {
                                finishRefresh();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String s) {
                        LogUtils.e(TAG,"msg:" + s);
                        ToastUtils.showShort(s);
                        // On a reported failure the message is shown, and a failed load-more gives
                        // back its page number. Example: pageNum 3 fails, drops to 2, and the next
                        // pull requests page 3 again.
                        if (requestType == 0) {
                            finishRefresh();
                        } else {
                            SearchActivity.this.pageNum -= 1;
                            finishLoadMore();
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.e(TAG,"e:" + e);
                // Transport errors use the same rollback as a reported failure, after the base
                // callback's own handling.
                if (requestType == 0) {
                    finishRefresh();
                }else {
                    SearchActivity.this.pageNum -= 1;
                    finishLoadMore();
                }
            }
        });
    }

    /**
     * The null check covers callbacks that arrive after the binding's unbind has cleared
     * mRefreshLayout.
     */
    private void finishRefresh() {
        SmartRefreshLayout smartRefreshLayout = mRefreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    private void finishLoadMore() {
        SmartRefreshLayout smartRefreshLayout = mRefreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    private void finishLoadMoreWithNoMoreData() {
        SmartRefreshLayout smartRefreshLayout = mRefreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
