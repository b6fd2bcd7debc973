/*
 * Shows the system message list with paged loading, pull-to-refresh and load-more.
 * onCreateViewAfter loads page 1 through postSysmsg, which builds the adapter once data exists or
 * otherwise shows the empty view. Refresh and load-more both go through postSysmsgs, which shares
 * the counts page counter with the listeners. Load-more advances counts before the request, and
 * each failure path in postSysmsgs rolls it back so a retry asks for the same page. Each
 * postSysmsgs path ends by finishing the refresh or load-more that started it.
 */
package com.velvetro.tmmd.ui.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.news.model.SystemItemInfo;
import com.velvetro.tmmd.ui.news.view.SystemItemAdapter;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class SystemActivity extends BaseActivity {

    @BindView(R.id.item_system_rv)
    RecyclerView itemSystemRv;
    @BindView(R.id.refreshLayout_system_list)
    SmartRefreshLayout refreshLayoutSystemList;

    @BindView(R.id.ll_not_data)
    LinearLayout systemQue;  // 空状态

    @BindView(R.id.iv_not_data)
    ImageView iv_not_data;  // 空状态
    boolean xiaoxi;

    /**
     * Created by the first non-empty page from postSysmsg or a refresh, and stays null until then.
     * Refresh checks for null before reusing it.
     */
    private SystemItemAdapter systemItemAdapter;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_system;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // The empty-state icon is set before any request, so the empty view is ready if page 1
        // comes back empty.
        iv_not_data.setImageResource(R.mipmap.icon_not_data_2);
        setImmerseLayout();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // The first load requests page 1 of 10 behind a progress dialog. Refresh and load-more
        // rely on the refresh layout's own indicator instead.
        postSysmsg(1, 10);

        /**
         * 下拉刷新
         */
        refreshLayoutSystemList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                postSysmsgs(1,10, refreshLayout);
                // Resetting counts to 1 makes the next load-more request page 2.
                counts = 1;
            }

        });
        /**
         * 加载
         */
        refreshLayoutSystemList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // counts advances before the request. For example, after two load-mores it is 3,
                // and if that request fails postSysmsgs sets it back to 2.
                counts++;
                postSysmsgs(counts,10,refreshLayout);

            }
        });
    }

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        // getExtras() must be non-null here. A missing xiaoxi key reads as false.
        xiaoxi=intent.getExtras().getBoolean("xiaoxi");
    }

    /**
     * 系统消息
     *
     * @param pageNum  当前页
     * @param pageSize 每页数量
     */
    private void postSysmsg(int pageNum, int pageSize) {
        showProgress();

        HashMap<String, String> mListParams = new HashMap<>();
        // Both paging values are sent as strings because the parameter map is String to String.
        mListParams.put("pageNum", pageNum + "");
        mListParams.put("pageSize", pageSize + "");
        OkGoBase.postHeadNetInfo(this, "https://api.service.example//app/message/sys", mListParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(SystemActivity.this, s,
                        new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String succstring) {


                                SystemItemInfo systemItemInfo = ReturnUtil.gsonFromJson(succstring, SystemItemInfo.class);


                                // A non-empty first page builds the adapter and hides the empty
                                // view. An empty one shows the empty view and leaves the list
                                // without an adapter.
                                if (systemItemInfo.getData().getData().size() > 0) {
                                    systemQue.setVisibility(View.GONE);
                                    systemItemAdapter = new SystemItemAdapter(SystemActivity.this, systemItemInfo.getData().getData());

                                    itemSystemRv.setLayoutManager(new LinearLayoutManager(SystemActivity.this));
                                    itemSystemRv.setItemAnimator(new DefaultItemAnimator());
                                    itemSystemRv.setAdapter(systemItemAdapter);


                                } else {
                                    systemQue.setVisibility(View.VISIBLE);
                                }


                                // The dialog closes only after the list or the empty view has been
                                // set.
                                dismissProgress();

                            }

                            @Override
                            protected void onFailure(String message) {
                                dismissProgress();
                                showToast(message);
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

    /**
     * Holds the number of the last requested page. It is 1 after the first load and after each
     * refresh, is advanced by load-more, and is rolled back by postSysmsgs on failure.
     */
    private int counts=1;

    /**
     * 系统消息刷新
     *
     * @param pageNum  当前页
     * @param pageSize 每页数量
     */
    private void postSysmsgs(int pageNum, int pageSize, RefreshLayout refreshLayout) {
        // Without network no request is sent and the refresh or load-more is closed as failed.
        if(!NetUtil.checkNetwork(this)) {
            if (pageNum > 1) {
                // A failed load-more returns counts to the previous page. For example, pageNum 3
                // sets counts to 2, so the next load-more asks for page 3 again.
                counts = pageNum - 1;
                refreshLayout.finishLoadMore(false);
            } else {
                // A failed refresh leaves counts alone, because the refresh listener sets it to 1
                // either way.
                refreshLayout.finishRefresh(false);
            }
            return;
        }
        HashMap<String, String> mListParams = new HashMap<>();
        mListParams.put("pageNum", pageNum + "");
        mListParams.put("pageSize", pageSize + "");
        OkGoBase.postHeadNetInfo(this, "https://api.service.example//app/message/sys", mListParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                ReturnUtil.isOk(SystemActivity.this, s,
                        new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String succstring) {
                                SystemItemInfo systemItemInfo = ReturnUtil.gsonFromJson(succstring, SystemItemInfo.class);


                                if (pageNum == 1) {//刷新数据
                                    // 根据当前返回的情况，判断是否可以加载数据

                                    if (systemItemInfo.getData().getData() != null && systemItemInfo.getData().getData().size() > 0) {

                                        // 首次加载为空时还没有适配器
                                        if (systemItemAdapter == null) {
                                            systemItemAdapter = new SystemItemAdapter(SystemActivity.this, systemItemInfo.getData().getData());
                                            itemSystemRv.setLayoutManager(new LinearLayoutManager(SystemActivity.this));
                                            itemSystemRv.setItemAnimator(new DefaultItemAnimator());
                                            itemSystemRv.setAdapter(systemItemAdapter);
                                        } else {
                                            // An existing adapter is reused and handed the new
                                            // first page through updateData.
                                            systemItemAdapter.updateData(systemItemInfo.getData().getData());
                                        }

                                        refreshLayout.finishRefresh();
                                        systemQue.setVisibility(View.GONE);
                                    } else {
                                        // An empty or null first page ends the refresh with
                                        // no-more-data set and shows the empty view.
                                        refreshLayout.finishRefreshWithNoMoreData();
                                        systemQue.setVisibility(View.VISIBLE);

                                    }
                                } else {//加载更多

                                    if (systemItemInfo.getData().getData() != null && systemItemInfo.getData().getData().size() > 0) {
                                        // A non-empty page goes to addtData on the existing
                                        // adapter, and the load-more footer closes as successful.
                                        systemItemAdapter.addtData(systemItemInfo.getData().getData());
                                        refreshLayout.finishLoadMore();
                                    } else {
                                        // An empty or null page marks the layout as having no more
                                        // data. counts keeps the number of that empty page.
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }


                                }


                            }

                            @Override
                            protected void onFailure(String message) {
                                // A server-reported failure rolls counts back the same way as the
                                // no-network case, then shows the server's message.
                                if (pageNum > 1) {
                                    counts = pageNum - 1;
                                    refreshLayout.finishLoadMore(false);
                                } else {
                                    refreshLayout.finishRefresh(false);
                                }
                                showToast(message);
                            }
                        });

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Transport errors use the same rollback, but show a fixed toast text instead of a
                // server message.
                if (pageNum > 1) {
                    counts = pageNum - 1;
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
                showToast("找不到服务器了");

            }
        });
    }


}
