/*
 * Shows the user's blacklist as a paged list with pull-to-refresh and load-more, and lets the user
 * remove an entry. Opening the screen starts an automatic refresh, whose listener resets the page
 * to 1 and calls requestData with load type 0. Load-more advances the page field and calls it with
 * type 1. requestData replaces or appends to the shared list that backs the adapter, and
 * finishRefresh shows or hides the empty placeholder from that list's size. setBlack removes a
 * user on the server and then drops the matching row locally.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.mycenter.view.BlackListAdapter;
import com.velvetro.tmmd.ui.news.model.BlackListInfo;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.TitleView;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BlackListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView rvBlackList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Placeholder that finishRefresh and setBlack show whenever list is empty and hide otherwise.
     */
    @BindView(R.id.ll_not_data)
    LinearLayout heimingdanQue;//无数据时展示
    @BindView(R.id.tv_not_data)
    TextView tv_not_data;//无数据文字
    @BindView(R.id.iv_not_data)
    ImageView iv_not_data;//无数据图片
    @BindView(R.id.title)
    TitleView title;

    BlackListAdapter mAdapter;

    /**
     * Last page requested. It goes up before each load-more and back down when that page comes
     * back empty or fails, so the next load-more asks for the same page. Example: after page 1,
     * load-more requests 2; an empty reply sets it back to 1, and the next attempt requests 2
     * again.
     */
    private int pageNum = 1;
    /**
     * Backing list shared with the adapter, so each change here is followed by a notify call on
     * mAdapter.
     */
    List<BlackListInfo.DataBeanX.DataBean> list;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.layout_recycler_title;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        title.setTVTitle("黑名单");
        iv_not_data.setImageResource(R.mipmap.icon_not_data_3);
        list = new ArrayList<>();
        mAdapter = new BlackListAdapter(list);
        rvBlackList.setLayoutManager(new LinearLayoutManager(this));
        rvBlackList.setItemAnimator(new DefaultItemAnimator());
        rvBlackList.setAdapter(mAdapter);
        // Only a click on the row's ll_yc view starts the removal; child clicks on other views do
        // nothing.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BlackListInfo.DataBeanX.DataBean dataBean = mAdapter.getItem(position);
            if (dataBean == null)
                return;
            if (view.getId() == R.id.ll_yc) {
                setBlack(position);
            }
        });
        // Opens the user's detail page only when AllUtils.navToLogain returns true; the null check
        // skips positions the adapter has no item for.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (AllUtils.navToLogain(mContext)) {
                BlackListInfo.DataBeanX.DataBean dataBean = mAdapter.getItem(position);
                if (dataBean == null)
                    return;
                UserDetailActivity.startActivity(this, dataBean.getUserId());
            }
        });
        // With no network the refresh ends as failed and nothing is requested, so the list and
        // page number stay as they were.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!ProjectUtils.checkNetWork(getApplicationContext())) {
                refreshLayout.finishRefresh(false);
                return;
            }
            pageNum = 1;
            requestData(1, 0);
        });
        // The page field is advanced before the call, which is why the response handlers undo it
        // on an empty or failed page.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (!ProjectUtils.checkNetWork(getApplicationContext())) {
                refreshLayout.finishLoadMore(false);
                return;
            }
            requestData(++pageNum, 1);
        });
        // Fires the refresh listener above, so the first page loads through the same path as a
        // manual pull.
        mRefreshLayout.autoRefresh();
    }
    /**
     * The pageNum parameter shadows the field, so the handlers roll back the field by its
     * qualified name. loadType 0 replaces the list and 1 appends to it. Each reply ends the
     * matching refresh or load-more state and hides the progress shown here.
     */
    private void requestData(int pageNum, int loadType) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "30");
        HttpClient.postStr(this, "https://app.service.example//app/system/blackList", map, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("BlackuserlistSuccess", s);
                ReturnUtil.isOk(BlackListActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        BlackListInfo blackListInfo = ReturnUtil.gsonFromJson(data, BlackListInfo.class);
                        if (blackListInfo != null && blackListInfo.getData() != null && blackListInfo.getData().getData() != null) {
                            if (loadType == 0) {
                                list.clear();
                                list.addAll(blackListInfo.getData().getData());
                                // Runs after the list is refilled, because finishRefresh picks the
                                // placeholder's visibility from the list size.
                                finishRefresh();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                list.addAll(blackListInfo.getData().getData());
                                // An empty page marks the end of the data and rolls the page back.
                                if (blackListInfo.getData().getData().isEmpty()) {
                                    BlackListActivity.this.pageNum--;
                                    finishLoadMoreWithNoMoreData();
                                } else {
                                    finishLoadMore();
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            dismissProgress();
                        } else {
                            if (loadType == 1) {
                                BlackListActivity.this.pageNum--;
                                finishLoadMoreWithNoMoreData();
                            } else {
                                // On a refresh with no usable data the list is emptied, so
                                // finishRefresh shows the placeholder.
                                list.clear();
                                finishRefresh();
                            }
                            dismissProgress();
                            return;
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        showToast(msg);
                        // A failure reported by the server ends the running state without touching
                        // the list; a failed load-more also undoes the page advance.
                        if (loadType == 0) {
                            finishRefresh();
                        } else {
                            BlackListActivity.this.pageNum--;
                            finishLoadMore();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                dismissProgress();
                showToast(error);
                if (loadType == 0) {
                    finishRefresh();
                } else {
                    BlackListActivity.this.pageNum--;
                    finishLoadMore();
                }
            }
        });
    }

    /**
     * Ends the refresh animation and syncs the empty placeholder with the current list size; the
     * null check covers a layout field that has been cleared.
     */
    private void finishRefresh() {
        if (mRefreshLayout != null)
            mRefreshLayout.finishRefresh();
        if (list.size() > 0) {
            heimingdanQue.setVisibility(View.GONE);
        } else {
            heimingdanQue.setVisibility(View.VISIBLE);
        }
    }

    private void finishLoadMore() {
        if (mRefreshLayout != null)
            mRefreshLayout.finishLoadMore();
    }

    private void finishLoadMoreWithNoMoreData() {
        if (mRefreshLayout != null)
            mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    //移出黑名单
    private void setBlack(final int position) {
        // Sends the userId of the row at position. On a successful reply that same position is
        // removed from list and the placeholder is updated. The progress is dismissed after isOk
        // returns, whichever branch it took, and also on a transport error.
        showProgress();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", list.get(position).getUserId());
        OkGoBase.postHeadNetInfo(mActivity, "https://app.service.example//app/system/delBlack", hashMap, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // Removing by index relies on list still holding the clicked row at
                        // position.
                        list.remove(position);
                        mAdapter.notifyDataSetChanged();
                        if (list.size() > 0) {
                            heimingdanQue.setVisibility(View.GONE);
                        } else {
                            heimingdanQue.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
                dismissProgress();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }
        });

    }

}
