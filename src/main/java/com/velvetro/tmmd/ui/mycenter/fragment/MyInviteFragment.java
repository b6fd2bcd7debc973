/*
 * Lists the invitations posted by the user whose id comes from the hosting activity's "arg_tag"
 * intent extra, ten per page, into a TravelInvitationAdapter. initView reads that id and shows the
 * publish button only when it equals the logged-in uid. initData then wires the refresh and
 * load-more listeners and the adapter, and requests page 1. The field pageNum is shared by
 * onRefresh, onLoadMore, the requestData callbacks and postDelTravel: load-more advances it before
 * requesting, and an empty or failed page steps it back. A successful delete reloads the list from
 * page 1.
 */
package com.velvetro.tmmd.ui.mycenter.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.rush.activity.InviteDetailActivity;
import com.velvetro.tmmd.ui.rush.adapter.TravelInvitationAdapter;
import com.velvetro.tmmd.ui.rush.model.PlaymateDetail;
import com.velvetro.tmmd.ui.rush.model.PlaymateModel;
import com.velvetro.tmmd.ui.track.activity.LXCityActivity;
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

/*
我的邀约 fragment
 */
public class MyInviteFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.ll_not_data)
    LinearLayout ll_not_data;

    @BindView(R.id.iv_issue)
    ImageView iv_issue;

    @BindView(R.id.iv_not_data)
    ImageView ivNotData;

    private TravelInvitationAdapter mAdapter;

    /**
     * Page last requested. It starts at 1 and is reset to 1 on refresh and after a delete.
     * onLoadMore bumps it before the request, and requestData's callbacks undo the bump when that
     * page comes back empty or fails, so the next swipe asks for the same page again.
     */
    private int pageNum = 1;

    private String usrId; //用户id

    public static MyInviteFragment newInstance() {
        Bundle args = new Bundle();
        MyInviteFragment fragment = new MyInviteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.layout_my_invite;
    }

    @Override
    protected void initView(View rootView) {
        // The id is read from the activity's intent, not from the fragment arguments, because
        // newInstance stores none. It is also sent as userId in every page request.
        usrId = getActivity().getIntent().getStringExtra("arg_tag");

        // Only the owner of the list gets the publish button; anyone else viewing it sees the
        // button removed from the layout.
        if (usrId.equals(ReturnUtil.getUid(getContext()))) {
            iv_issue.setVisibility(View.VISIBLE);
            iv_issue.setOnClickListener(v -> {
                // 未登录则跳转登录
                if (!AllUtils.navToLogain(getActivity()))
                    return;
                // Both gates must pass in order, login first and then the pay-threshold check.
                // Either one returning false stops before LXCityActivity is opened with no extras.
                if (!AllUtils.isPayThreshold(getActivity()))
                    return;
                LXCityActivity.openActivity(getActivity(), LXCityActivity.class, null);
            });
        } else {
            iv_issue.setVisibility(View.GONE);
        }

        ivNotData.setImageResource(R.mipmap.icon_not_data_4);
    }


    @Override
    protected void initData() {
        initDownMenuData();
    }


    private void initDownMenuData() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mRecyclerView.setPadding(0, 0, 0, 0);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty; requestData fills it through setNewData or addData.
        mAdapter = new TravelInvitationAdapter(null, true);
        // Child clicks act on the row's PlaymateDetail. The avatar opens that user's detail page.
        // The delete icon sends the delete request for the invite id at once, with no confirmation
        // step. A null item ends the handler.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PlaymateDetail item = mAdapter.getItem(position);
            if (item == null)
                return;
            switch (view.getId()) {
                case R.id.header:  //头像
                    UserDetailActivity.startActivity(getActivity(), item.getUserId());
                    break;
                case R.id.iv_delete://删除
                    postDelTravel(item.getId());
                    break;
            }
        });
        // A row tap needs a login before InviteDetailActivity opens for that invite's id.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!AllUtils.navToLogain(getContext()))
                return;
            PlaymateDetail item = mAdapter.getItem(position);
            if (item == null)
                return;
            InviteDetailActivity.startActivity(getActivity(), item.getId());
        });

        mRecyclerView.setAdapter(mAdapter);
        // The first load is a refresh-type request (type 0) for page 1, so it replaces the list
        // and closes the refresh indicator.
        requestData(1, 0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With no network the indicator is closed as failed and pageNum is left unchanged.
        if (!ProjectUtils.checkNetWork(getContext())) {
            refreshLayout.finishRefresh(false);
            return;
        }
        pageNum = 1;
        requestData(1, 0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!ProjectUtils.checkNetWork(getContext())) {
            refreshLayout.finishLoadMore(false);
            return;
        }
        // Example: after pages 1 and 2 have loaded, pageNum becomes 3 and page 3 is requested. If
        // page 3 is empty or fails, the callbacks set pageNum back to 2.
        pageNum++;
        requestData(pageNum, 1);
    }

    //网络请求
    private void requestData(int pageNu, final int requestTypr) {
        // requestTypr 0 means refresh: replace the adapter data and call finishRefresh. 1 means
        // load-more: append the data and call finishLoadMore. Page size is fixed at 10.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNu));
        map.put("pageSize", String.valueOf(10));
        map.put("userId", usrId);

        OkGoBase.postHeadNetInfo(getContext(), "https://app.example//app/invite/inviteSelf", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {

                // ReturnUtil.isOk routes the body to onSuccess or onFailure. The msg given to
                // onSuccess is parsed as JSON into PlaymateModel.
                ReturnUtil.isOk(getActivity(), body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        LogUtils.e(TAG, msg);
                        PlaymateModel model = GsonUtils.fromJson(msg, PlaymateModel.class);
                        // A missing model, or one with an empty list, is an empty page. On
                        // load-more, the page bump is undone and the footer is marked as having no
                        // more data. On refresh, the empty view is shown and the adapter is
                        // cleared.
                        if (model == null || model.getData() == null || CheckUtil.isEmpty(model.getData().getData())) {
                            if (requestTypr == 1) {
                                pageNum--;
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            } else {
                                ll_not_data.setVisibility(View.VISIBLE);
                                mAdapter.setNewData(null);
                                mRefreshLayout.finishRefresh();
                                return;
                            }
                        }
                        if (requestTypr == 0) {
                            if (model != null && model.getData() != null && model.getData().getData() != null && model.getData().getData().size() > 0) {
                                ll_not_data.setVisibility(View.GONE);
                            } else {
                                ll_not_data.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setNewData(model.getData().getData());
                            mRefreshLayout.finishRefresh();
                        } else {
                            // Load-more appends the page after the rows already shown.
                            mAdapter.addData(model.getData().getData());
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A business-level failure is logged and toasted. A failed load-more also
                        // undoes the page bump.
                        LogUtils.e(TAG, "msg:" + msg);
                        ToastUtils.showShort(msg);
                        if (requestTypr == 0) {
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
                super.onError(call, response, e);
                LogUtils.e(TAG, "e:" + e);
                if (requestTypr == 0) {
                    mRefreshLayout.finishRefresh();
                } else {
                    pageNum--;
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }


    /**
     * 删除邀约
     */
    private void postDelTravel(String id) {
        // The server expects the invite's id under the key "inviteId".
        HashMap<String, String> map = new HashMap<>();
        map.put("inviteId", id);
        OkGoBase.postHeadNetInfo(getContext(), "https://app.example//app/invite/delInvite", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        // After the delete succeeds, the whole list is reloaded from page 1
                        // instead of removing one row, so paging starts over.
                        showToast("删除成功");
                        pageNum = 1;
                        requestData(1, 0);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Transport errors on delete only reach the superclass handler; the list is left
                // as it is.
                super.onError(call, response, e);
            }
        });
    }

}
