/*
 * Shows the current user's own invitations as a paged list with pull-to-refresh and load-more, and
 * lets the user open, end or delete each one. postInvitation does a full reload of page 1 behind a
 * progress dialog and rebuilds the adapter and its click listener. It runs on create, on every
 * resume, and after an end or a delete succeeds. postInvitations serves the refresh and load-more
 * gestures: it updates the existing adapter and tracks the page in counts, which finishFailed
 * rolls back when a load-more fails. Ending and deleting each post to the server, broadcast a
 * BeanImageDelete event on EventBus and then reload.
 */
package com.velvetro.tmmd.ui.invitation.activity;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.CircleOfFriendsPopuwindow;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.homePage.model.InvitationInfo;
import com.velvetro.tmmd.ui.invitation.view.InvitationAdapter;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.ViewUtil;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 邀约管理
 */
public class InvitationManagementActivity extends BaseActivity {
    @BindView(R.id.rv_management_list)
    RecyclerView rvManagementList;
    @BindView(R.id.refreshLayout_management_list)
    SmartRefreshLayout refreshLayoutManagementList;
    @BindView(R.id.btn_toolbar_right)
    TextView btnToolbarRight;
    /**
     * Created only in postInvitation's success path, so it stays null until the first full load
     * succeeds; postInvitations checks for that on page 1.
     */
    private InvitationAdapter invitationAdapter;
    /**
     * Kept in a field so the click callback and closePopu can reach the popup; each showPopu call
     * replaces it.
     */
    CircleOfFriendsPopuwindow mPopu;
    /**
     * Last page the list asked for. A full reload or refresh resets it to 1, each load-more raises
     * it first, and a failed load-more lowers it again so the retry asks for the same page.
     */
    private int counts = 1;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_invitation_management;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("邀约管理");
        // The toolbar's right button is hidden by default here; it opens WritingInvitationActivity
        // with no extras.
        btnToolbarRight.setVisibility(View.VISIBLE);
        btnToolbarRight.setText("发布");
        btnToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WritingInvitationActivity.openActivity(InvitationManagementActivity.this, WritingInvitationActivity.class, null);
            }
        });
        setImmerseLayout();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Initial full load of page 1 with 10 items per page, which also builds the adapter.
        postInvitation(1, 10);

        //刷新接口
        refreshLayoutManagementList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always asks for page 1 and resets the counter, so the next load-more
                // asks for page 2.
                postInvitations(1, 10, refreshLayout);
                counts = 1;
            }
        });
        //加载接口
        refreshLayoutManagementList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is raised before the request. For example, after page 1 the first
                // load-more asks for page 2, and if it fails finishFailed puts counts back to 1.
                counts++;
                postInvitations(counts, 10, refreshLayout);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list each time the screen comes back, so invites published or changed in
        // other screens show up.
        postInvitation(1, 10);
    }

    /**
     * 邀约网络请求
     */
    private void postInvitation(int page1, int pageSize10) {
        // This replaces the whole list with page 1, so paging starts over.
        counts = 1;
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "" + page1);
        map.put("pageSize", "" + pageSize10);
        map.put("userId", "" + ReturnUtil.getUid(this));
        OkGoBase.postHeadNetInfo(InvitationManagementActivity.this, "https://203.0.113.10:81/app/invite/inviteList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(InvitationManagementActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        dismissProgress();
                        // A new adapter and layout manager are set on each reload rather than
                        // updating the old adapter. That is why the click listener below is
                        // attached again every time.
                        InvitationInfo invitationInfo = new Gson().fromJson(result, InvitationInfo.class);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        invitationAdapter = new InvitationAdapter(InvitationManagementActivity.this, invitationInfo.getData().getData(), fragmentManager);
                        rvManagementList.setLayoutManager(new LinearLayoutManager(InvitationManagementActivity.this));
                        rvManagementList.setItemAnimator(new DefaultItemAnimator());
                        rvManagementList.setAdapter(invitationAdapter);

                        invitationAdapter.setOnItemClickListener(new InvitationAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View v, int keyCode, int id, String userIds, int result) {
                                // keyCode: 291 详情, 292 报名, 293 点赞, 294 结束, 295 删除
                                if (keyCode == 291) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("inviteId", "" + id);
                                    InvitationDetailsActivity
                                            .openActivity(InvitationManagementActivity.this, InvitationDetailsActivity.class,
                                                    bundle);
                                } else if (keyCode == 292) {
                                    InvitationManagementActivity.this.showToast("自己不能给自己报名哦");
                                } else if (keyCode == 293) {
                                    InvitationManagementActivity.this.showToast("自己不能给自己点赞哦");
                                } else if (keyCode == 294) {
                                    postEndinvite(id);
                                } else if (keyCode == 295) {
                                    // Deleting is offered only when the invite's owner id matches
                                    // the current user; for any other owner this key does nothing.
                                    if (ReturnUtil.getUid(InvitationManagementActivity.this).equals(userIds)) {
                                        //删除
                                        showPopu("shanchu", id, userIds);
                                    }

                                }

                            }
                        });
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
                // A transport error only hides the progress dialog here, with no toast.
                dismissProgress();
            }
        });
    }

    /**
     * 邀约网络请求
     */
    private void postInvitations(int page1, int pageSize10, RefreshLayout refreshLayout) {
        // With no network the gesture ends as failed without sending, and for a load-more the
        // counter is rolled back.
        if (!NetUtil.checkNetwork(this)) {
            finishFailed(page1, refreshLayout);
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "" + page1);
        map.put("pageSize", "" + pageSize10);
        map.put("userId", ReturnUtil.getUid(this));
        OkGoBase.postHeadNetInfo(InvitationManagementActivity.this, "https://203.0.113.10:81/app/invite/inviteList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(InvitationManagementActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        InvitationInfo invitationInfo = new Gson().fromJson(result, InvitationInfo.class);

                        // Page 1 means a refresh gesture; any other page is a load-more that
                        // appends.
                        if (page1 == 1) {
                            // If the first full load never built an adapter, the spinner is
                            // stopped and a full reload runs instead, which creates the adapter.
                            if (invitationAdapter == null) {
                                refreshLayout.finishRefresh();
                                postInvitation(1, 10);
                            } else if (invitationInfo.getData().getData() != null && invitationInfo.getData().getData().size() > 0) {
                                invitationAdapter.updateData(invitationInfo.getData().getData());
                                refreshLayout.finishRefresh();
                            } else {
                                // An empty first page clears the list and marks that there is no
                                // more data.
                                invitationAdapter.updateData(new ArrayList<>());
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            if (invitationInfo.getData().getData() != null && invitationInfo.getData().getData().size() > 0) {
                                // Later pages are appended. An empty page ends load-more with the
                                // no-more-data state, and counts stays at the empty page's number.
                                invitationAdapter.addtData(invitationInfo.getData().getData());
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }

                        }

                    }

                    @Override
                    protected void onFailure(String message) {
                        // A server-reported failure ends the gesture the same way a missing
                        // network does, then shows the server's message.
                        finishFailed(page1, refreshLayout);
                        showToast(message);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                finishFailed(page1, refreshLayout);
                showToast("服务器不见了");
            }
        });
    }

    /**
     * Marks the gesture as failed, and for a load-more undoes the increment. For example, a failed
     * load of page 3 sets counts back to 2, so the next load-more asks for page 3 again.
     */
    private void finishFailed(int page1, RefreshLayout refreshLayout) {
        if (page1 == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
            counts--;
        }
    }

    /**
     * 结束邀约同行
     */
    private void postEndinvite(int id) {
        // Ends the invite by its id, then broadcasts the change and reloads the list from page 1.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("inviteId", id + "");
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/invite/endInvite", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(InvitationManagementActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {

                        // Tells other screens subscribed to BeanImageDelete on the default
                        // EventBus that an invite changed.
                        EventBus.getDefault().post(new BeanImageDelete("jieshu", "jieshua"));


                        dismissProgress();
                        showToast("结束邀约成功");
                        // A full reload shows the invite's new state and resets paging.
                        postInvitation(1, 10);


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
                // Shows the exception's text to the user.
                showToast(e.toString());
            }
        });

    }

    /**
     * The type string goes to the popup unchanged. In its callback, 1 confirms the deletion and
     * closes the popup, 4 only closes it, and any other value leaves it open.
     */
    public void showPopu(String type, int id, String userIds) {
        mPopu = new CircleOfFriendsPopuwindow(this, type, new CircleOfFriendsPopuwindow.OnClickListener() {
            @Override
            public void onClick(View v, int type) {
                if (type == 1) {
                    postDelinvite(id);
                    mPopu.dismiss();
                } else if (type == 4) {
                    mPopu.dismiss();
                }
            }
        });
        mPopu.setAnimationStyle(R.style.AnimFade);
        // The dismiss listener is registered before showing, so every way of closing the popup
        // undoes the dimming applied below.
        closePopu();
        mPopu.showAtLocation(rvManagementList, Gravity.BOTTOM, 0, -20);
        // Dims the window to half opacity while the popup is open.
        ViewUtil.backgroundAlpha(this, 0.5f);//0.0-1.0

    }

    /**
     * Only registers the listener that restores full opacity on dismissal; it does not close the
     * popup.
     */
    public void closePopu() {
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(InvitationManagementActivity.this, 1f);
            }
        });
    }

    /**
     * 删除邀约
     */
    private void postDelinvite(int id) {
        // Deletes the invite by id, then shows a toast, broadcasts the change and reloads page 1.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("inviteId", id + "");
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/invite/delInvite", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(InvitationManagementActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        dismissProgress();
                        showToast("删除成功");

                        // Same broadcast as after ending an invite, so subscribers refresh their
                        // own lists.
                        EventBus.getDefault().post(new BeanImageDelete("jieshu", "jieshu"));

                        // Reloads from page 1 so the deleted invite disappears and paging
                        // restarts.
                        postInvitation(1, 10);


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
                // Shows the exception's text after hiding the progress dialog.
                super.onError(call, response, e);
                dismissProgress();
                showToast(e.toString());
            }
        });

    }
}
