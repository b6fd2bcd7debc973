/*
 * Shows a paged list from the server in a pull-to-refresh RecyclerView and opens a detail screen
 * for a tapped item. initData wires the refresh layout and adapter and starts an automatic
 * refresh. Refresh reloads page 1 and load-more asks for the next page; both go through
 * requestData, which replaces or appends the adapter's rows. The pageNum field tracks the last
 * page requested and is rolled back when a load-more request fails or comes back empty, and
 * main_que is the empty-state view shown when a refresh yields no items.
 */
package com.velvetro.tmmd.ui.news.fragment;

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
import com.velvetro.tmmd.ui.news.activity.InformationDetailActivity;
import com.velvetro.tmmd.ui.news.view.InformationAdapter;
import com.velvetro.tmmd.ui.rush.model.PlaymateDetail;
import com.velvetro.tmmd.ui.rush.model.PlaymateModel;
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

public class InformationFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    LinearLayout main_que;
    ImageView iv_not_data;

    private InformationAdapter mAdapter;
    /**
     * Last page requested; starts at 1 and is reset to 1 by every refresh.
     */
    private int pageNum = 1;

    @Override
    protected int getRootViewLayout() {
        return R.layout.layout_in_and_out;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        main_que = view.findViewById(R.id.ll_not_data);
        iv_not_data = view.findViewById(R.id.iv_not_data);
        iv_not_data.setImageResource(R.mipmap.icon_not_data_4);
    }

    @Override
    protected void initData() {
        initDownMenuData();
    }


    private void initDownMenuData() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; the first rows arrive through the autoRefresh call below, which
        // invokes onRefresh.
        mAdapter = new InformationAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            PlaymateDetail item = mAdapter.getItem(position);
            if (item != null) {
                InformationDetailActivity.startActivity(getActivity(), item.getId());
            }
        });
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Without network the refresh ends as failed and pageNum is left unchanged.
        if (ProjectUtils.checkNetWork(getContext())) {
            pageNum = 1;
            requestData(1, 0);

        } else {
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        if (ProjectUtils.checkNetWork(getContext())) {
            // Incremented before the request so requestData receives the page to load; e.g. after
            // page 2 it asks for page 3, and a failure puts the counter back to 2.
            pageNum++;
            requestData(pageNum, 1);

        } else {
            refreshLayout.finishLoadMore(false);
        }

    }

    /**
     * isUpDatOrDown is 0 for a refresh, which replaces the list, and 1 for a load-more, which
     * appends; pages hold 10 items. The parameter pageNum shadows the field, so changes to the
     * field go through InformationFragment.this.
     */
    private void requestData(int pageNum, int isUpDatOrDown) {


        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(10));

        OkGoBase.postHeadNetInfo(getContext(), "https://service.example//app/invite/inviteSelf", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        LogUtils.e(TAG, msg);
                        PlaymateModel model = GsonUtils.fromJson(msg, PlaymateModel.class);
                        // A null model, null data or empty list counts as empty. For load-more the
                        // page counter goes back and the layout reports no more data; a refresh
                        // instead falls through to the branch below, which then shows main_que.
                        if (model == null || model.getData() == null || CheckUtil.isEmpty(model.getData().getData())) {
                            if (isUpDatOrDown == 1) {
                                InformationFragment.this.pageNum--;
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            } else {
                                main_que.setVisibility(View.GONE);
                                mRefreshLayout.finishRefresh();
                            }
                        }

                        if (isUpDatOrDown == 0) {

                            if (model != null && model.getData() != null && model.getData().getData() != null && model.getData().getData().size() > 0) {
                                main_que.setVisibility(View.GONE);
                            } else {
                                main_que.setVisibility(View.VISIBLE);
                            }
                            // Passes the received list, or null when the model or its data is
                            // null, replacing all rows.
                            mAdapter.setNewData(model != null && model.getData() != null ? model.getData().getData() : null);
                            mRefreshLayout.finishRefresh();
                        } else {
                            // Reached only with a non-empty list, because the empty load-more case
                            // returned above.
                            mAdapter.addData(model.getData().getData());
                            mRefreshLayout.finishLoadMore();
                        }

                    }

                    @Override
                    protected void onFailure(String msg) {
                        LogUtils.e(TAG, "msg:" + msg);
                        ToastUtils.showShort(msg);
                        // Server-reported failures end the matching animation; a failed load-more
                        // also undoes the increment from onLoadMore, so the same page is requested
                        // next time.
                        if (isUpDatOrDown == 0) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            InformationFragment.this.pageNum--;
                            mRefreshLayout.finishLoadMore();
                        }

                    }
                });

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.e(TAG, "e:" + e);
                // Transport errors end the animation and roll back pageNum the same way as
                // server-reported failures.
                if (isUpDatOrDown == 0) {
                    mRefreshLayout.finishRefresh();
                } else {
                    InformationFragment.this.pageNum--;
                    mRefreshLayout.finishLoadMore();
                }


            }
        });


    }
}
