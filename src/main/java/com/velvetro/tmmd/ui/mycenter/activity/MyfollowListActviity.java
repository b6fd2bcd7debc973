/*
 * Shows the followed users in pages of PAGE_SIZE through a pull-to-refresh layout; refresh and
 * load-more both go through load. The follow icon in a row calls follow, which posts that row's
 * user id. Once the server accepts, follow flips the row's followType between 1 and 2 and redraws
 * only that row. The row stays in the list either way, so the user can follow again from it.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.mycenter.model.FollowModel;
import com.velvetro.tmmd.ui.mycenter.view.FollowListAdapter;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的关注: the users I follow, page by page; a tap opens the profile, the follow icon unfollows
 * (and follows again).
 */
public class MyfollowListActviity extends BaseActivity {

    /**
     * A reply with fewer rows than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;

    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private FollowListAdapter adapter;
    /**
     * Page of the last accepted reply; the next load-more asks for the page after it.
     */
    private int pageNum = 1;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("我的关注");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.heimingdan_que);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FollowListAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) ->
                UserDetailActivity.startActivity(mActivity, adapter.getItem(position).getUserId()));
        // Only the view with id follow reacts; taps on other child views of a row do nothing here.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.follow) {
                follow(position);
            }
        });
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadMoreListener(layout -> load(pageNum + 1));
        load(1);
    }

    private void load(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/userFollow/followList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The spinners are stopped first, so they also stop when the body reports a
                // failure.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        List<FollowModel.DataBeanX.DataBean> rows = GsonUtils.fromJson(data, FollowModel.class).getData().getData();
                        // pageNum is set only here, so a failed load-more leaves it as it was and
                        // the next pull retries the same page.
                        pageNum = page;
                        if (page == 1) {
                            adapter.setNewData(rows);
                        } else {
                            adapter.addData(rows);
                        }
                        // Example: 20 rows keep load-more on, and 12 rows turn it off until a
                        // refresh returns a full first page again.
                        refreshLayout.setEnableLoadMore(rows.size() >= PAGE_SIZE);
                        // Checked against all rows held, so an empty later page does not show the
                        // empty view.
                        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Passing false marks the attempt as failed; the rows and pageNum are left
                // unchanged.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    /** Follows or unfollows; the icon follows the server's answer. */
    private void follow(int position) {
        // The row object is kept from the tap and changed in place when the reply arrives.
        FollowModel.DataBeanX.DataBean item = adapter.getItem(position);
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", item.getUserId());
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/userFollow/follow", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // The toggle is made locally, without reading the reply body: 1 becomes 2,
                        // and 2 or any other value becomes 1.
                        item.setFollowType(item.getFollowType() == 1 ? 2 : 1);
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showToast("网络异常，请稍后重试");
            }
        });
    }
}
