/*
 * Shows the current user's travel recruit list in a pull-to-refresh, paged RecyclerView and routes
 * row taps to details, reporting, deleting or ending a recruit. postTravellist does a full
 * first-page load behind a progress dialog and builds the adapter and its click handling.
 * postTravellists serves the refresh and load-more gestures and feeds the existing adapter,
 * falling back to postTravellist when no adapter exists yet. The field counts holds the last page
 * loaded and is shared by both loaders. Delete and end requests reload page one and post a
 * BeanImageDelete event, which getEventbus also receives while the activity sits between its
 * EventBus register and unregister calls.
 */
package com.velvetro.tmmd.ui.playmate.activity;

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
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.playmate.model.PlaymateInfo;
import com.velvetro.tmmd.ui.playmate.view.PlatmateAdapter;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.ViewUtil;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The toolbar's right button opens ReleaseRecruitActivity, and pages are always requested 10 rows
 * at a time.
 */
public class RecruitManagementActivity extends BaseActivity {
    @BindView(R.id.rv_recruit_management_list)
    RecyclerView rvRecruitManagementList;
    @BindView(R.id.refreshLayout_recruit_management_list)
    SmartRefreshLayout refreshLayoutRecruitManagementList;
    @BindView(R.id.btn_toolbar_right)
    TextView btnToolbarRight;
    private PlatmateAdapter mPlatmateAdapter;
    /**
     * Number of the last page shown: load-more asks for counts + 1, a successful non-empty page
     * sets it to that page, and a full load or pull-to-refresh puts it back to 1.
     */
    private int counts = 1;
    /**
     * Last response parsed by postTravellists; postTravellist parses into its own local instead.
     */
    PlaymateInfo info;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_recruit_management;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // Registered before any request starts and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setNavigationCenter("招募管理");
        btnToolbarRight.setVisibility(View.VISIBLE);
        btnToolbarRight.setText("发布");
        btnToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RecruitManagementActivity.this, ReleaseRecruitActivity.class, null);

            }
        });
        // First load, made before the gesture listeners are attached; it shows the progress
        // dialog.
        postTravellist(1, 10);
        refreshLayoutRecruitManagementList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                postTravellists(1, 10, refreshLayout);
                // Reset at the start of the refresh rather than in its response, since the p == 1
                // branch never writes counts; e.g. after pages 1 and 2 counts is 2, a refresh
                // makes it 1, and the next load-more asks for page 2.
                counts = 1;
            }
        });
        refreshLayoutRecruitManagementList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // counts moves only when a page actually arrives with rows, so a failed or empty
                // page is asked for again on the next pull.
                postTravellists(counts + 1, 10, refreshLayout);
            }
        });
    }

    /**
     * Full reload of page p: sets counts to 1 at once, then, if rows come back, replaces the
     * adapter and its click listener with new ones; an empty result only updates an adapter that
     * already exists.
     */
    private void postTravellist(int p, int ps) {
        counts = 1;
        showProgress();
        String url = "https://203.0.113.1:81/app/travel/travelList";
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", p + "");
        map.put("pageSize", ps + "");
        // The current user's id comes from ReturnUtil.getUid and is sent with every list request.
        map.put("userId", ReturnUtil.getUid(RecruitManagementActivity.this));
        OkGoBase.postHeadNetInfo(RecruitManagementActivity.this, url, map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(RecruitManagementActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        PlaymateInfo info = ReturnUtil.gsonFromJson(data, PlaymateInfo.class);
                        // Any non-empty result builds a fresh adapter, so rows scrolled or
                        // appended under the old one are dropped.
                        if (info.getData().getData().size() > 0) {
                            FragmentManager manager = getSupportFragmentManager();
                            mPlatmateAdapter = new PlatmateAdapter(RecruitManagementActivity.this, info.getData().getData(), manager);
                            rvRecruitManagementList.setLayoutManager(new LinearLayoutManager(RecruitManagementActivity.this));
                            rvRecruitManagementList.setItemAnimator(new DefaultItemAnimator());
                            rvRecruitManagementList.setAdapter(mPlatmateAdapter);
                            mPlatmateAdapter.setOnItemClickListener(new PlatmateAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View view, int ident, int id, String userId, String status, int g, int headNumt) {
                                    switch (ident) {
                                        case 1:
                                            // An own row gets the "shanchu" menu and another
                                            // user's row gets "jubao"; the type string is passed
                                            // unchanged to CircleOfFriendsPopuwindow.
                                            if (ReturnUtil.getUid(RecruitManagementActivity.this).equals(userId)) {
                                                showPopu("shanchu", id, userId);
                                            } else {
                                                showPopu("jubao", id, userId);
                                            }
                                            break;
                                        case 3:
                                            // For the owner, case 3 ends the recruit at once with
                                            // no confirmation; for others it only shows a toast:
                                            // one toast when genders match, another when genders
                                            // differ and status is not "0". A differing gender
                                            // with status "0" shows nothing.
                                            if (ReturnUtil.getUid(RecruitManagementActivity.this).equals(userId)) {
                                                postEndtravel(id);
                                            } else {
                                                if (ReturnUtil.getGender(RecruitManagementActivity.this) != g) {
                                                    if (!status.equals("0")) {
                                                        showToast("已经报名过了");
                                                    }
                                                } else {
                                                    showToast("同性之间不能报名");
                                                }
                                            }
                                            break;
                                        case 0:
                                            Bundle bundle = new Bundle();
                                            // RecruitDetailsActivity receives the row id under the
                                            // key "recruitId".
                                            bundle.putInt("recruitId", id);
                                            openActivity(RecruitManagementActivity.this, RecruitDetailsActivity.class, bundle);
                                            break;
                                        case 2:
                                            break;

                                    }
                                }
                            });
                        } else {
                            // With no rows the old adapter is kept and given the empty list, so a
                            // deleted last item disappears; if no adapter was ever built, the list
                            // stays blank.
                            if (mPlatmateAdapter != null) {
                                mPlatmateAdapter.updateData(info.getData().getData());
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        showToast(msg);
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
     * Serves both gestures, so every failure path finishes refresh and load-more alike, since the
     * method does not know which one started it; p == 1 means refresh and anything larger means
     * load-more.
     */
    private void postTravellists(int p, int ps, RefreshLayout refreshLayout) {
        // Offline: stop the spinner at once as failed and send no request.
        if (!NetUtil.checkNetwork(this)) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            return;
        }
        String url = "https://203.0.113.1:81/app/travel/travelList";
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", p + "");
        map.put("pageSize", ps + "");
        map.put("userId", ReturnUtil.getUid(RecruitManagementActivity.this));
        OkGoBase.postHeadNetInfo(this, url, map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(RecruitManagementActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        Gson gson = new Gson();
                        info = gson.fromJson(data, PlaymateInfo.class);
                        // Refresh with rows: if no adapter exists yet, a full postTravellist (with
                        // dialog) builds it; otherwise the rows replace the adapter's data. The
                        // refresh spinner closes right away in both cases.
                        if (p == 1) {
                            if (info.getData().getData() != null && info.getData().getData().size() > 0) {
                                if (mPlatmateAdapter == null) {
                                    postTravellist(1, 10);
                                } else {
                                    mPlatmateAdapter.updateData(info.getData().getData());
                                }
                                refreshLayout.finishRefresh();
                            } else {
                                if (mPlatmateAdapter != null && info.getData().getData() != null) {
                                    mPlatmateAdapter.updateData(info.getData().getData());
                                }
                                // An empty first page clears the list and marks the layout as
                                // having no more data.
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            // Load-more branch: e.g. counts 2, a pull asks for p = 3; 10 rows come
                            // back, are appended, and counts becomes 3. An empty page marks no
                            // more data and leaves counts at 2.
                            if (info.getData().getData() != null && info.getData().getData().size() > 0) {
                                // Assumes the adapter was already built by an earlier non-empty
                                // load.
                                mPlatmateAdapter.addtData(info.getData().getData());
                                counts = p;
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // dismissProgress is called even though this path never showed the dialog; the
                // toast text is fixed rather than taken from the response.
                dismissProgress();
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                showToast("服务器不见了");
            }
        });
    }

    /**
     * Popup currently shown; held in a field so its own click callback and closePopu can reach it.
     * Each showPopu call replaces it.
     */
    CircleOfFriendsPopuwindow mPopu;

    /**
     * Menu positions: 0 opens UserReportingActivity with reportType 7, 1 deletes the recruit, 4
     * only dismisses, and any other position leaves the popup open.
     */
    private void showPopu(String type, final int id, final String userId) {
        mPopu = new CircleOfFriendsPopuwindow(this, type, new CircleOfFriendsPopuwindow.OnClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    // userId must be a numeric string, because Integer.parseInt throws on anything
                    // else.
                    bundle.putInt("reportUserId", Integer.parseInt(userId));
                    bundle.putInt("reportType", 7);
                    bundle.putInt("dataId", id);
                    openActivity(RecruitManagementActivity.this, UserReportingActivity.class, bundle);

                    mPopu.dismiss();
                } else if (position == 1) {
                    postDeltravel(id);
                    mPopu.dismiss();
                } else if (position == 4) {
                    mPopu.dismiss();
                }
            }
        });

        //设置popuwindow消失动画
        mPopu.setAnimationStyle(R.style.AnimFade);
        // Must run after mPopu is assigned above, since closePopu reads the field; the listener it
        // installs undoes the dimming below.
        closePopu();
        //设置popuwindow视图在界面的展示
        mPopu.showAtLocation(rvRecruitManagementList, Gravity.BOTTOM, 0, -20);
        // Dims the window to half opacity while the popup is up; alpha returns to 1.0 only through
        // the dismiss listener.
        ViewUtil.backgroundAlpha(this, 0.5f);
    }

    /**
     * 关闭popuwindow,透明度还原
     */
    public void closePopu() {
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(RecruitManagementActivity.this, 1.0f);
            }
        });
    }


    /**
     * 删除发布的招募
     */
    private void postDeltravel(int id) {
        String url = "https://203.0.113.1:81/app/travel/delTravel";
        Map<String, String> map = new HashMap<>();
        map.put("travelId", id + "");
        OkGoBase.postHeadNetInfo(this, url, map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(RecruitManagementActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        showToast("删除成功");
                        postTravellist(1, 10);
                        EventBus.getDefault().post(new BeanImageDelete("jieshuyoubna", "jieshuyoubna"));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });
    }

    /**
     * 结束招募
     */
    private void postEndtravel(int id) {
        String url = "https://203.0.113.1:81/app/travel/endTravel";
        Map<String, String> map = new HashMap<>();
        map.put("travelId", id + "");
        OkGoBase.postHeadNetInfo(this, url, map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(RecruitManagementActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        showToast("结束游伴招募成功");
                        postTravellist(1, 10);
                        EventBus.getDefault().post(new BeanImageDelete("jieshuyoubna", "jieshuyoubna"));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventbus(BeanImageDelete beanImageDelete) {
        if ("jieshuyoubna".equals(beanImageDelete.getType())) {
            postTravellist(1, 10);
        } else if ("发招募".equals(beanImageDelete.getType())) {
            postTravellist(1, 10);
        }
    }

}
