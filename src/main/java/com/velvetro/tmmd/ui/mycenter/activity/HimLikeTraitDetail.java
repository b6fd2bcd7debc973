/*
 * Reads a trait item from the "data" extra, then fills a list of users from the server one page at
 * a time, driven by a pull-to-refresh layout. Refresh and load-more both go through load, which
 * posts the trait id with a page number and size. The success path replaces or appends rows and
 * records the page it got in pageNum, so the next load-more asks for the page after the last one
 * that arrived. Tapping a row opens that user's detail screen.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.velvetro.tmmd.ui.mycenter.model.LikeTriatUserListBean;
import com.velvetro.tmmd.ui.mycenter.model.TraitsListItemBean;
import com.velvetro.tmmd.ui.mycenter.view.HimLikeTraitDetailAdapter;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Who likes a trait: the users of the other gender who like it, page by page; a tap opens one.
 */
public class HimLikeTraitDetail extends BaseActivity {

    /**
     * Rows asked for per page; a reply with fewer rows than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;

    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private HimLikeTraitDetailAdapter adapter;
    private String qualityId;
    /**
     * Last page shown successfully. It changes only on an accepted reply, so after a failed
     * load-more the next attempt asks for the same page again.
     */
    private int pageNum = 1;

    public static void start(Activity activity, TraitsListItemBean.DataBean.ListBean item) {
        Intent intent = new Intent(activity, HimLikeTraitDetail.class);
        intent.putExtra("data", item);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // start puts the item under "data", and its id is read at once, so opening this screen
        // without that extra fails here.
        TraitsListItemBean.DataBean.ListBean item = (TraitsListItemBean.DataBean.ListBean) getIntent().getSerializableExtra("data");
        qualityId = String.valueOf(item.getId());
        setNavigationCenter("喜欢「" + item.getQualityName() + "」的人");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.heimingdan_que);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HimLikeTraitDetailAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) ->
                UserDetailActivity.startActivity(mActivity, adapter.getItem(position).getUserId()));
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadMoreListener(layout -> load(pageNum + 1));
        load(1);
    }

    private void load(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("qualityId", qualityId);
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/quality/userList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The spinners are stopped before the body is checked, so they also stop when
                // ReturnUtil reports a failure.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        List<LikeTriatUserListBean.DataBeanX.DataBean> rows = GsonUtils.fromJson(data, LikeTriatUserListBean.class).getData().getData();
                        pageNum = page;
                        if (page == 1) {
                            adapter.setNewData(rows);
                        } else {
                            adapter.addData(rows);
                        }
                        // Example: a reply of 20 rows keeps load-more on, and one of 7 turns it
                        // off until a refresh brings back a full first page.
                        refreshLayout.setEnableLoadMore(rows.size() >= PAGE_SIZE);
                        // This is judged on all rows held, not on this page, so an empty later
                        // page leaves the list visible.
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
                // Passing false marks the refresh or load-more as failed; pageNum and the rows
                // already shown stay as they were.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }
}
