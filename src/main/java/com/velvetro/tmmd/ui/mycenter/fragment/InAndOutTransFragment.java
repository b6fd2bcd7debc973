/*
 * Shows a paged list of records from the server in a RecyclerView inside a SmartRefreshLayout.
 * initView finds the views and also wires the listeners and adapter, so the first page is
 * requested from initView and initData does nothing. Refresh resets pageNum to 1 and replaces the
 * list; load-more advances pageNum and appends. Each path through the request callbacks shown here
 * ends the matching animation. A failed or empty load-more steps pageNum back, so the same page is
 * retried next time.
 */
package com.velvetro.tmmd.ui.mycenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.mycenter.model.InAndOutTransModel;
import com.velvetro.tmmd.ui.mycenter.view.InAndOutTransAdapter;
import com.velvetro.tmmd.util.CheckUtil;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 交易额流水
 */
public class InAndOutTransFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Filled in initView; the callbacks below assume these are already set.
     */
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    ImageView iv_not_data;
    /**
     * Empty-state layout whose visibility follows the refresh result.
     */
    LinearLayout main_que;
    private InAndOutTransAdapter mAdapter;

    @Override
    protected int getRootViewLayout() {
        return R.layout.layout_in_and_out;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        main_que = (LinearLayout) view.findViewById(R.id.ll_not_data);
        iv_not_data = (ImageView) view.findViewById(R.id.iv_not_data);
        iv_not_data.setImageResource(R.mipmap.icon_not_data_5);

        // Runs after the views are found, because it needs mRefreshLayout and mRecyclerView.
        initDownMenuData();
    }

    @Override
    protected void initData() {

    }

    private void initDownMenuData() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // No initial list; data arrives later through setNewData or addData.
        mAdapter = new InAndOutTransAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        // The first load is sent as a refresh of page 1, which matches pageNum's starting value.
        requestData(1, 0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Without network, the refresh is closed as failed and nothing is requested.
        if (!ProjectUtils.checkNetWork(getContext())) {
            refreshlayout.finishRefresh(false);
            return;
        }
        pageNum = 1;
        requestData(1, 0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (!ProjectUtils.checkNetWork(getContext())) {
            refreshlayout.finishLoadMore(false);
            return;
        }

        // Increment before requesting. For example, moving from page 4 to 5, a failed or empty
        // reply sets pageNum back to 4.
        pageNum++;
        requestData(pageNum, 1);
    }

    /**
     * Last page requested; reset to 1 on refresh.
     */
    private int pageNum = 1;
    //请求网络数据
    private void requestData(final int page, final int requestType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(page));
        // Each page asks for 10 records.
        map.put("pageSize", String.valueOf(10));

        OkGoBase.postHeadNetInfo(getContext(), "https://api.example//app/order/moneyList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // ReturnUtil.isOk receives the raw reply and calls onFailure or onSuccess below.
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onFailure(String msg) {
                        LogUtils.e(TAG, "msg:" + msg);
                        ToastUtils.showShort(msg);

                        if (requestType == 0) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            // Roll back the load-more increment so the same page is asked for next
                            // time.
                            pageNum--;
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onSuccess(String msg) {
                        LogUtils.e(TAG, msg);
                        InAndOutTransModel model = GsonUtils.fromJson(msg, InAndOutTransModel.class);


                        // The checks run in order, so getData() is only called on a non-null
                        // model.
                        if (model == null ||
                                model.getData() == null ||
                                CheckUtil.isEmpty(model.getData().getData())) {
                            if (requestType == 1) {
                                pageNum--;
                                // The page number was not consumed, so it is stepped back. The
                                // layout is told no more data remains.
                                mRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                                return;
                            }
                            // An empty refresh falls through to the refresh branch below, which
                            // then shows the empty-state layout and passes the adapter the
                            // returned list.
                            main_que.setVisibility(View.GONE);
                            mRefreshLayout.finishRefresh();
                        }

                        if (requestType == 0) {
                            // Only a non-null, non-empty list hides the empty-state layout.
                            if(model != null && model.getData() != null && model.getData().getData() != null && model.getData().getData().size() > 0){
                                main_que.setVisibility(View.GONE);
                            } else {
                                main_que.setVisibility(View.VISIBLE);
                            }
                            // Replaces all rows, including pages appended earlier.
                            mAdapter.setNewData(model != null && model.getData() != null ? model.getData().getData() : null);
                            mRefreshLayout.finishRefresh();
                        } else {
                            // Non-null model and data are guaranteed here, since a null one on
                            // load-more returned above.
                            mAdapter.addData(model.getData().getData());
                            mRefreshLayout.finishLoadMore();
                        }


                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network or transport error: close the animation and, for load-more, undo the
                // page increment.
                super.onError(call, response, e);
                LogUtils.e(TAG, "e:" + e);
                if (requestType == 0) {
                    mRefreshLayout.finishRefresh();
                } else {
                    pageNum--;
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }
}
