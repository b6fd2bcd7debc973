/*
 * Lists the accounts that viewed the logged-in user, one server page of PAGE_SIZE rows at a time.
 * Pull-to-refresh reloads page 1 and load-more asks for pageNum + 1. pageNum moves only when a
 * page arrives, so a failed load-more is retried with the same number. Each answer replaces or
 * extends the adapter, then sets the empty view and the lock banner by comparing the server's
 * total with the rows held. The banner's button sends gender 1 to the VIP centre and anyone else
 * to video verification.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.ModelFactory;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.mycenter.buiness.UserBusiness;
import com.velvetro.tmmd.ui.mycenter.model.VisitorModel;
import com.velvetro.tmmd.ui.mycenter.view.VisitorListAdapter;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 谁看过我: my visitors, newest first. Without membership (men) or video verification (women)
 * the server sends only the first few; the rest are unlocked by becoming a member or verifying.
 */
public class VisitorListActivity extends BaseActivity {

    /**
     * Also the load-more threshold: a page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;

    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private View lockView;
    private TextView tvLock;
    private VisitorListAdapter adapter;
    /**
     * The last page that loaded, not the last one requested. It starts at 1 to match the first
     * load.
     */
    private int pageNum = 1;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_visitor_list;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("谁看过我");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.ll_not_data);
        lockView = findViewById(R.id.ll_lock);
        tvLock = findViewById(R.id.tv_lock);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; the first answer fills it through setNewData.
        adapter = new VisitorListAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            VisitorModel.DataBeanX.DataBean item = adapter.getItem(position);
            // The viewer's own gender blocks the detail page; both sides are the numbers that
            // ReturnUtil returns.
            if (item.getGender() == ReturnUtil.getGender(mContext)) {
                showToast("同性之间不能查看详情哦");
            } else {
                UserDetailActivity.startActivity(mActivity, item.getUserId());
            }
        });
        findViewById(R.id.tv_unlock).setOnClickListener(v -> unlock());
        refreshLayout.setOnRefreshListener(layout -> load(1));
        // Reads pageNum when the gesture fires, so with pages 1 and 2 loaded this asks for page 3.
        refreshLayout.setOnLoadMoreListener(layout -> load(pageNum + 1));
        load(1);
    }

    private void load(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/personCenter/visitList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Both finishers run on any HTTP success, whichever gesture started the request,
                // so neither spinner is left running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        VisitorModel.DataBeanX visits = GsonUtils.fromJson(data, VisitorModel.class).getData();
                        List<VisitorModel.DataBeanX.DataBean> rows = visits.getData();
                        // Set only here, so a failed request leaves the counter at the last good
                        // page.
                        pageNum = page;
                        if (page == 1) {
                            adapter.setNewData(rows);
                        } else {
                            adapter.addData(rows);
                        }
                        // Example: 20 rows keep load-more on, while 7 rows turn it off until a
                        // refresh.
                        refreshLayout.setEnableLoadMore(rows.size() >= PAGE_SIZE);
                        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        // Visitors the server counts but the list does not show. Example: total 12
                        // with 3 rows on page 1 gives locked 9, and 3 < 20, so the banner reads
                        // 还有9位访客看过你. A full page of 20 with total 50 gives locked 30, but the
                        // banner stays hidden because more pages may follow.
                        int locked = visits.getTotal() - adapter.getData().size();
                        if (locked > 0 && rows.size() < PAGE_SIZE) {
                            lockView.setVisibility(View.VISIBLE);
                            tvLock.setText("还有" + locked + "位访客看过你");
                        } else {
                            lockView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // false marks the refresh or load-more as failed for the layout; pageNum is left
                // as it was.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    /** Men become members; women pass video verification. */
    private void unlock() {
        // Only gender value 1 takes the membership path; every other value, unknown ones included,
        // takes verification.
        if (ReturnUtil.getGender(mContext) == 1) {
            VipCenterActivity.openActivity(mActivity, VipCenterActivity.class, null);
        } else {
            ModelFactory.getModel(UserBusiness.class).toVideoAuthentication(this, true);
        }
    }
}
