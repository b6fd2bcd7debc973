/*
 * Shows a paged list of diary posts for one user, taking the user id and a mode flag from the
 * launch intent. The first page goes through postDiaryList, which shows a progress dialog and
 * builds the adapter and item click handling. Pull-to-refresh and load-more go through
 * postDiaryLists, which replaces or appends adapter data and closes the SmartRefreshLayout
 * indicators. The count field holds the page that load-more last requested, and finishFailed rolls
 * it back on failure. Deleting a post broadcasts a BeanImageDelete event on EventBus, which this
 * activity also subscribes to in order to reload page 1.
 */
package com.velvetro.tmmd.ui.homePage.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.CircleOfFriendsPopuwindow;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.ui.homePage.model.MainCityDiaryInfo;
import com.velvetro.tmmd.ui.homePage.view.HisDevelevelopmentsAdapter;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.ViewUtil;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HisDevelopmentsActivity extends BaseActivity {
    /**
     * Page last requested for load-more. It starts at 1, is reset to 1 by refresh and by deletion
     * events, is raised by load-more and is lowered again by finishFailed when that page fails.
     */
    private int count = 1;
    @BindView(R.id.rv_his)
    RecyclerView rvHis;
    @BindView(R.id.his_developments_que)
    LinearLayout hisDevelopmentsQue;
    private HisDevelevelopmentsAdapter adapter;
    @BindView(R.id.refreshLayout_management_list)
    SmartRefreshLayout refreshLayoutManagementList;
    /**
     * User whose diaries are listed; sent as the userId parameter on every page request.
     */
    private String Id;

    /**
     * "ta" 表示查看他人动态
     */
    private String type;

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        Bundle bundle = intent.getExtras();
        Id = bundle.getString("Id");
        type = bundle.getString("type");
        // Any type value other than "ta", including null, selects the other title.
        if ("ta".equals(type)) {
            setNavigationCenter("Ta的动态");
        } else {
            setNavigationCenter("我的动态");
        }
        // Initial load of page 1 with 10 items, through the progress-dialog path.
        postDiaryList(1, 10);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_his_developments;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        // Registered so that deletion events reach update; the unregister in onDestroy balances
        // it.
        EventBus.getDefault().register(this);
        super.onCreateViewAfter(savedInstanceState);
        setImmerseLayout();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .init();
        // Refresh asks for page 1 and resets count, so the next load-more requests page 2.
        refreshLayoutManagementList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                postDiaryLists(1, 10);
                count = 1;
            }
        });
        // Load-more raises count first, so the request goes out for the new page. For example,
        // count 2 becomes 3 and page 3 is fetched; if that fails, finishFailed puts count back to
        // 2.
        refreshLayoutManagementList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                count++;
                postDiaryLists(count, 10);
            }
        });
    }

    /**
     * 日记
     *
     * @param pageNum  当前页
     * @param pageSize 每页个数
     */
    private void postDiaryList(final int pageNum, int pageSize) {
        // pageNum is sent as the page parameter, but the result handling below branches on count,
        // not on pageNum.
        showProgress();
        HashMap<String, String> ma = new HashMap<>();
        ma.put("pageNum", pageNum + "");
        ma.put("userId", Id);
        ma.put("pageSize", pageSize + "");
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/diary/diaryList",
                ma, new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ReturnUtil.isOk(HisDevelopmentsActivity.this, s, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String response) {
                                dismissProgress();
                                // Gson maps the response string onto MainCityDiaryInfo; the item
                                // list sits at info.getData().getData().
                                final MainCityDiaryInfo info = new Gson().fromJson(response, MainCityDiaryInfo.class);
                                // A non-empty page hides the empty placeholder and shows the list;
                                // an empty one does the reverse.
                                if (info.getData().getData().size() > 0) {
                                    hisDevelopmentsQue.setVisibility(View.GONE);
                                    rvHis.setVisibility(View.VISIBLE);
                                    // The adapter, layout manager, animator and item listener are
                                    // created only when count is 1. With any other count, a
                                    // non-empty result changes only visibility.
                                    if (count == 1) {
                                        adapter = new HisDevelevelopmentsAdapter(HisDevelopmentsActivity.this, info.getData().getData());
                                        rvHis.setLayoutManager(new LinearLayoutManager(HisDevelopmentsActivity.this));
                                        rvHis.setItemAnimator(new DefaultItemAnimator());
                                        rvHis.setAdapter(adapter);
                                        adapter.setOnItemClickListener(new HisDevelevelopmentsAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int positions, View view, int heda, int diaryId) {
                                                // The adapter reports the chosen action through
                                                // heda. One value sends a like through postLove, one
                                                // opens DiaryDetailsActivity with the diaryId extra,
                                                // and one opens the popup menu; any other value is
                                                // ignored.
                                                if (heda == 547) {
                                                    postLove(diaryId + "");
                                                } else if (heda == 548) {
                                                    Intent intent = new Intent(HisDevelopmentsActivity.this, DiaryDetailsActivity.class);
                                                    intent.putExtra("diaryId", diaryId);
                                                    startActivity(intent);
                                                } else if (heda == 550) {
                                                    // Items are looked up by position in the info
                                                    // captured from this response. If the item's userId
                                                    // string matches the logged-in uid, the menu opens
                                                    // in "shanchu" mode with the item's id; otherwise it
                                                    // opens in "jubao" mode with the adapter's diaryId.
                                                    if (ReturnUtil.getUid(HisDevelopmentsActivity.this).equals(info.getData().getData().get(positions).getUserId() + "")) {
                                                        showPopu("shanchu",
                                                                info.getData().getData().get(positions).getId(),
                                                                info.getData().getData().get(positions).getUserId() + "");
                                                    } else {
                                                        showPopu("jubao", diaryId,
                                                                info.getData().getData().get(positions).getUserId() + "");
                                                    }

                                                }
                                            }
                                        });
                                    }
                                } else {
                                    hisDevelopmentsQue.setVisibility(View.VISIBLE);
                                    rvHis.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            protected void onFailure(String e) {
                                // The IsOkCallBack failure branch closes the progress dialog and
                                // shows the returned message.
                                dismissProgress();
                                showToast(e);
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A transport error only closes the progress dialog; this path shows no
                        // message.
                        dismissProgress();

                    }
                });

    }

    /**
     * 日记刷新
     *
     * @param pageNum  当前页
     * @param pageSize 每页个数
     */
    private void postDiaryLists(final int pageNum, int pageSize) {
        // Without a network, the indicator for this page fails at once and no request is sent; for
        // load-more this also rolls back count.
        if (!NetUtil.checkNetwork(this)) {
            finishFailed(pageNum);
            return;
        }
        HashMap<String, String> ma = new HashMap<>();
        ma.put("pageNum", pageNum + "");
        ma.put("userId", Id);
        ma.put("pageSize", pageSize + "");
        OkGoBase.postHeadNetInfo(this,
                "https://203.0.113.10:81/app/diary/diaryList", ma, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ReturnUtil.isOk(HisDevelopmentsActivity.this, s, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String response) {
                                final MainCityDiaryInfo info = new Gson().fromJson(response, MainCityDiaryInfo.class);
                                // No adapter exists yet, which happens when the first load came
                                // back empty. If this response has items, reset count, close both
                                // indicators and hand over to postDiaryList, which builds the
                                // adapter because count is now 1.
                                if (adapter == null && info.getData().getData() != null && info.getData().getData().size() > 0) {
                                    count = 1;
                                    refreshLayoutManagementList.finishRefresh();
                                    refreshLayoutManagementList.finishLoadMore();
                                    postDiaryList(1, 10);
                                    return;
                                }
                                // Page 1 replaces the adapter's data and later pages append to it.
                                // An empty page 1 marks no more data and shows the placeholder; an
                                // empty later page only marks the end of load-more.
                                if (pageNum == 1) {
                                    if (info.getData().getData() != null && info.getData().getData().size() > 0) {
                                        adapter.updateData(info.getData().getData());
                                        refreshLayoutManagementList.finishRefresh();
                                        hisDevelopmentsQue.setVisibility(View.GONE);
                                    } else {
                                        refreshLayoutManagementList.finishRefreshWithNoMoreData();
                                        hisDevelopmentsQue.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    if (info.getData().getData() != null && info.getData().getData().size() > 0) {
                                        adapter.addtData(info.getData().getData());
                                        refreshLayoutManagementList.finishLoadMore();
                                    } else {
                                        refreshLayoutManagementList.finishLoadMoreWithNoMoreData();
                                    }
                                }
                            }

                            @Override
                            protected void onFailure(String e) {
                                // On a failure result, undo the page counter if this was
                                // load-more, close the indicator as failed and show the message.
                                finishFailed(pageNum);
                                showToast(e);
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network or server error is handled like a failure result, but with a
                        // fixed message.
                        finishFailed(pageNum);
                        showToast("服务器不见了");
                    }
                });

    }

    /**
     * 点赞
     *
     * @param diaryId 日记id
     */
    private void postLove(String diaryId) {
        // A successful like changes nothing on screen; only the failure branch of the result check
        // shows a toast.
        HashMap<String, Object> map = new HashMap<>();
        map.put("diaryId", diaryId);
        HttpClient.postStr(this, "https://203.0.113.10:81/app/diary/love", map, new CallBack<String>() {
            @Override
            public void onSuccess(String response) {
                ReturnUtil.isOk(HisDevelopmentsActivity.this, response, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String response) {

                    }

                    @Override
                    protected void onFailure(String e) {
                        showToast(e);
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
            }
        });

    }

    CircleOfFriendsPopuwindow mPopu;

    /**
     * 弹出删除或举报菜单
     */
    public void showPopu(String type, int id, final String UserId) {
        // Builds a new popup on each call and stores it in mPopu, which the click handler reads
        // when dismissing. Position 0 opens UserReportingActivity with report type 2, position 1
        // deletes the diary, and position 4 only closes the popup; other positions leave it open.
        mPopu = new CircleOfFriendsPopuwindow(this, type,
                new CircleOfFriendsPopuwindow.OnClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        if (position == 0) {
                            Bundle bundle = new Bundle();
                            // UserId arrives as a string and is parsed back to an int for the
                            // report extras.
                            bundle.putInt("reportUserId", Integer.parseInt(UserId));
                            bundle.putInt("reportType", 2);
                            bundle.putInt("dataId", id);
                            UserReportingActivity.openActivity(HisDevelopmentsActivity.this, UserReportingActivity.class, bundle);
                            mPopu.dismiss();
                        } else if (position == 1) {
                            postDeldiary(id + "");
                            mPopu.dismiss();
                        } else if (position == 4) {
                            mPopu.dismiss();
                        }
                    }
                });
        mPopu.setAnimationStyle(R.style.AnimFade);
        // Attaches the dismiss listener that undoes the dimming; the screen is then dimmed to half
        // alpha once the popup is shown at the bottom of rvHis.
        closePopu();
        mPopu.showAtLocation(rvHis, Gravity.BOTTOM, 0, -20);
        ViewUtil.backgroundAlpha(this, 0.5f);

    }

    /**
     * Relies on mPopu already being assigned; on any dismissal the window alpha returns to 1.
     */
    public void closePopu() {
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复透明度
                ViewUtil.backgroundAlpha(HisDevelopmentsActivity.this, 1f);
            }
        });
    }

    /**
     * 删除自己日记
     *
     * @param diaryId 日记id
     */
    private void postDeldiary(String diaryId) {
        // The progress dialog is closed in all three outcomes: success, failure result and
        // transport failure.
        showProgress();
        HashMap<String, Object> map = new HashMap<>();
        map.put("diaryId", diaryId);
        HttpClient.postStr(this, "https://203.0.113.10:81/app/diary/delDiary", map, new CallBack<String>() {
            @Override
            public void onSuccess(String response) {
                ReturnUtil.isOk(HisDevelopmentsActivity.this, response, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String response) {
                        dismissProgress();
                        showToast("删除成功");
                        // The event also reaches this activity's own update subscriber, which
                        // resets count and requests page 1 again; any other registered subscriber
                        // receives it too.
                        EventBus.getDefault().post(new BeanImageDelete("shanchu", "shanchudongtai"));
                        postDiaryLists(1, 10);

                    }

                    @Override
                    protected void onFailure(String e) {
                        dismissProgress();
                        showToast(e);
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
                dismissProgress();
            }
        });
    }
    /**
     * 删除动态更新
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(final BeanImageDelete timecard) {
        // Only events whose getIsRed value is "shanchu" trigger a reload. The reload goes through
        // the refresh path, so an existing adapter is updated in place.
        if ("shanchu".equals(timecard.getIsRed())) {
            count = 1;
            postDiaryLists(1, 10);
        }
    }
    private void finishFailed(int pageNum) {
        // A pageNum above 1 means load-more failed, so count goes back to the last page that
        // loaded. For example, a failed page 4 leaves count at 3, and the next load-more asks for
        // 4 again. Page 1 means the refresh failed.
        if (pageNum > 1) {
            count = pageNum - 1;
            refreshLayoutManagementList.finishLoadMore(false);
        } else {
            refreshLayoutManagementList.finishRefresh(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps EventBus from holding the destroyed activity and delivering events
        // to update.
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }
}
