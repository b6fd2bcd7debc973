/*
 * Shows a paged list of records from the server in a RecyclerView wrapped in a SmartRefreshLayout.
 * initView finds the views; initData then wires the listeners and adapter and loads page 1.
 * Pull-to-refresh resets pageNum to 1 and replaces the adapter's list, while load-more advances
 * pageNum and appends. Each path through the request callbacks shown here ends the matching
 * refresh or load-more animation. A failed or empty load-more steps pageNum back, so the same page
 * is asked for again next time.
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
import com.velvetro.tmmd.ui.mycenter.model.InAndOutCoinModel;
import com.velvetro.tmmd.ui.mycenter.view.InAndOutCoinAdapter;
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
 * 交易币流水
 */
public class InAndOutCoinFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Found by id in initView and null until then; the listener and callback code below assumes
     * they are set.
     */
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    /**
     * Empty-state layout; its visibility is set by the refresh outcome.
     */
    LinearLayout main_que;
    ImageView iv_not_data;

    private InAndOutCoinAdapter mAdapter;

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        main_que = (LinearLayout) view.findViewById(R.id.ll_not_data);
        iv_not_data = (ImageView) view.findViewById(R.id.iv_not_data);
        iv_not_data.setImageResource(R.mipmap.icon_not_data_5);
    }

    @Override
    protected void initData() {
        // Uses mRefreshLayout and mRecyclerView, so it needs initView to have run first.
        initDownMenuData();
    }

    private void initDownMenuData() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no list; requestData later fills it with setNewData or addData.
        mAdapter = new InAndOutCoinAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // The first load is sent as a refresh (type 0) of page 1, which matches pageNum's starting
        // value.
        requestData(1, 0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // With no network, the refresh is ended as failed and no request is sent, so the spinner
        // does not stay open.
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

        // pageNum is advanced before the request, e.g. from 2 to 3. If page 3 fails or comes back
        // empty, the callbacks set it back to 2, and the next load-more asks for page 3 again.
        pageNum++;
        requestData(pageNum, 1);
    }

    /**
     * Page most recently requested; refresh sets it back to 1.
     */
    private int pageNum = 1;
    //请求网络数据
    private void requestData(final int page, final int requestType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(page));
        // Fixed page size of 10 records.
        map.put("pageSize", String.valueOf(10));

        OkGoBase.postHeadNetInfo(getContext(), "https://api.example//app/order/billList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The raw reply goes to ReturnUtil.isOk, which calls back into onFailure or
                // onSuccess below.
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onFailure(String msg) {
                        LogUtils.e(TAG, "msg:" + msg);
                        ToastUtils.showShort(msg);

                        if (requestType == 0) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            // Undo the increment made in onLoadMore, so the page that failed is
                            // requested again.
                            pageNum--;
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onSuccess(String msg) {
                        LogUtils.e(TAG, msg);
                        InAndOutCoinModel model = GsonUtils.fromJson(msg, InAndOutCoinModel.class);


                        // Short-circuit order keeps getData() from being called on a null model.
                        if (model == null ||
                                model.getData() == null ||
                                CheckUtil.isEmpty(model.getData().getData())) {
                            if (requestType == 1) {
                                pageNum--;
                                // The page number was not used, so it is stepped back. The refresh
                                // layout is told there is nothing more to load.
                                mRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                                return;
                            }
                            // An empty refresh does not return here. It continues into the refresh
                            // branch below, which shows the empty-state layout and gives the
                            // adapter whatever list came back.
                            main_que.setVisibility(View.GONE);
                            mRefreshLayout.finishRefresh();
                        }

                        if (requestType == 0) {
                            // Only a non-null, non-empty list hides the empty-state layout. For
                            // example, zero records on page 1 shows it.
                            if(model != null && model.getData() != null && model.getData().getData() != null && model.getData().getData().size() > 0){
                                main_que.setVisibility(View.GONE);
                            } else {
                                main_que.setVisibility(View.VISIBLE);
                            }
                            // Replaces everything shown, which drops any pages appended before the
                            // refresh.
                            mAdapter.setNewData(model != null && model.getData() != null ? model.getData().getData() : null);
                            mRefreshLayout.finishRefresh();
                        } else {
                            // The model and its data object are non-null here, because a null one
                            // on load-more already returned above.
                            mAdapter.addData(model.getData().getData());
                            mRefreshLayout.finishLoadMore();
                        }


                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Transport failure: end the matching animation and, for load-more, roll pageNum
                // back as in onFailure.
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

    @Override
    protected int getRootViewLayout() {
        return R.layout.layout_in_and_out;
    }
}
