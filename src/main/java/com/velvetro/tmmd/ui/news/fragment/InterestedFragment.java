/*
 * Shows a paged list of InteresteModel entries, ten per page, with pull-to-refresh and load-more.
 * All views are looked up by id in initView, with no annotation binding. Loading starts through
 * autoRefresh, so the first request passes through onRefresh and its network check like any pull.
 * A row tap opens that invite's detail screen after two checks, and a tap on a row's child view
 * opens a chat with that row's user. pageNum is shared by the listeners and the response
 * callbacks, and is rolled back on each failed or empty load-more.
 */
package com.velvetro.tmmd.ui.news.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.news.chat.ChatUtils;
import com.velvetro.tmmd.ui.news.model.InteresteModel;
import com.velvetro.tmmd.ui.news.view.InterestedAdapter;
import com.velvetro.tmmd.ui.rush.activity.InviteDetailActivity;
import com.velvetro.tmmd.util.AllUtils;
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

public class InterestedFragment extends BaseFragment implements
        OnRefreshListener, OnLoadMoreListener {

    /**
     * All four are assigned in initView. main_que is the ll_not_data empty-state container.
     */
    RecyclerView mRecyclerView;
   SmartRefreshLayout mRefreshLayout;
   LinearLayout main_que;
    ImageView iv_not_data;

    private InterestedAdapter mAdapter;
    private int pageNum = 1;

    @Override
    protected int getRootViewLayout() {
        return R.layout.layout_in_and_out;
    }

    @Override
    protected void initView(View view) {
        // These must be set before initData, because initDownMenuData dereferences them.
        mRecyclerView=view.findViewById(R.id.recyclerView);
        mRefreshLayout=view.findViewById(R.id.refreshLayout);
        main_que=view.findViewById(R.id.ll_not_data);
        iv_not_data=view.findViewById(R.id.iv_not_data);
        iv_not_data.setImageResource(R.mipmap.icon_not_data_2);
    }

    @Override
    protected void initData() {
        initDownMenuData();
    }

    private void initDownMenuData() {

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new InterestedAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        // Passes the row's userId, nickName, gender and headImg to ChatUtils.goChat, reading the
        // item at click time.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ChatUtils.getInstance((AppCompatActivity) getActivity())
                    .goChat(mAdapter.getItem(position).getUserId(), mAdapter.getItem(position).getNickName(), mAdapter.getItem(position).getGender(), mAdapter.getItem(position).getHeadImg());
        });

        // Goes on only when AllUtils.navToLogain returns true. AllUtils.isPayThreshold is checked
        // only after that, and it must also return true.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (AllUtils.navToLogain(getContext())) {
                if (!AllUtils.isPayThreshold(getActivity())) {
                    return;
                }

                InteresteModel.DataBeanX.DataBean data = mAdapter.getItem(position);
                if (data == null) {
                    return;
                }
                // getInviteId() + "" turns the id into the string that the detail screen takes.
                InviteDetailActivity.startActivity(getActivity(), data.getInviteId() + "");
            }
        });

        // Triggers onRefresh, which resets pageNum to 1 and loads page 1 when online. Offline, the
        // refresh finishes as failed and no request is sent.
        mRefreshLayout.autoRefresh();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Offline, the spinner stops as failed and paging state is untouched.
        if(!ProjectUtils.checkNetWork(getContext())){
            refreshLayout.finishRefresh(false);
            return;
        }
        pageNum=1;
        requestData(1,0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if(!ProjectUtils.checkNetWork(getContext())){
            refreshLayout.finishLoadMore(false);
            return;
        }
        // Pre-increment: with pageNum 1, page 2 is requested. The callbacks lower pageNum again if
        // that page fails or is empty.
        requestData(++pageNum,1);
    }

    /**
     * Sends the page number with a fixed size of 10. requestType 0 replaces the list and finishes
     * the refresh; requestType 1 appends and finishes the load-more.
     */
    private void requestData(int i, int requestType) {
        //requestType==0加载为普通加载，1加载更多
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(i));
        map.put("pageSize", String.valueOf(10));

        OkGoBase.postHeadNetInfo(getContext(), "https://api.backend.example//app/message/invite", map, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String data) {
                                LogUtils.e(TAG, data);
                                InteresteModel communityModel = GsonUtils.fromJson(data, InteresteModel.class);

                                // Empty or unparsable page. Load-more steps pageNum back, toasts
                                // that there is no more data, and sets the footer's no-more-data
                                // state. Refresh falls through to the block below.
                                if (communityModel == null || communityModel.getData() == null || CheckUtil.isEmpty(communityModel.getData().getData())) {
                                    if (requestType == 1) {
                                        pageNum--;
                                        ToastUtils.showShort("已经没有更多的数据了");
                                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                                        return;
                                    } else {
                                        // Overridden just below, where the empty result makes
                                        // main_que visible.
                                        main_que.setVisibility(View.GONE);
                                        mRefreshLayout.finishRefresh();

                                    }
                                }

                                if (requestType == 0) {
                                    if (communityModel != null && communityModel.getData() != null && communityModel.getData().getData() != null && communityModel.getData().getData().size() > 0) {
                                        main_que.setVisibility(View.GONE);
                                    } else {
                                        main_que.setVisibility(View.VISIBLE);
                                    }
                                    // A missing model or data list clears the adapter.
                                    mAdapter.setNewData(communityModel != null && communityModel.getData() != null ? communityModel.getData().getData() : null);
                                    mRefreshLayout.finishRefresh();
                                } else {
                                    // Safe to dereference here, because the empty load-more case
                                    // returned above.
                                    mAdapter.addData(communityModel.getData().getData());
                                    mRefreshLayout.finishLoadMore();
                                }
                            }

                            @Override
                            protected void onFailure(String msg) {
                                LogUtils.e(TAG, "msg:" + msg);
                                ToastUtils.showShort(msg);
                                // A failed refresh leaves the old list in place. A failed
                                // load-more restores pageNum so that the same page is retried.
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
                    public void onError(Call call, Response response, Exception e) {
                        // Keeps the superclass handling before the matching spinner is finished.
                        super.onError(call, response, e);

                        LogUtils.e(TAG, "e:" + e);
                        if (requestType == 0) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            pageNum--;
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }
        );

    }

}
