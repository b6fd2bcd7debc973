/*
 * Shows the user's followed entries in a pull-to-refresh list and lets each row trigger a like,
 * follow, guard, gift or guard-info action. postData makes the first-page request, builds the
 * MaskedGoddessAdapter and wires the row click codes. postDatas then serves pull-to-refresh and
 * load-more, replacing or appending rows in that adapter and tracking the page number in count.
 * Each action posts to the server and hands the response body to ReturnUtil.isOk along with a
 * success and a failure handler. Guarding goes through a confirm dialog first, and the gift and
 * guard-info popups dim the activity through setBackgroundAlpha while they are open.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.ui.goddess.model.GiftInfo;
import com.velvetro.tmmd.ui.goddess.model.MaskedGoddessInfo;
import com.velvetro.tmmd.ui.goddess.view.GiftGivePopupAdapter;
import com.velvetro.tmmd.ui.goddess.view.GlideCircleTransformWithBorder;
import com.velvetro.tmmd.ui.goddess.view.MaskedGoddessAdapter;
import com.velvetro.tmmd.ui.mycenter.activity.WalletActivity;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @描述 我的关注列表
 */
public class GoddessFollowActivity extends BaseActivity {


    /**
     * The list of followed entries. It is made visible when a first-page response has rows and
     * hidden in favour of hisDevelopmentsQue when that page comes back empty.
     */
    @BindView(R.id.rv_his)
    RecyclerView rvHis;
    /**
     * Both the refresh and load-more listeners call postDatas from here. This view is also the
     * anchor for showAtLocation in both popups.
     */
    @BindView(R.id.refreshLayout_management_list)
    SmartRefreshLayout refreshLayoutManagementList;

    /**
     * Created only by postData, and only after a non-empty first page. postDatas updates or
     * appends to it, and when it is still null a refresh that returns rows calls postData to build
     * it.
     */
    private MaskedGoddessAdapter mMaskedGoddessAdapter;

    /**
     * Page counter for load-more. It is reset to 1 on refresh, incremented before each load-more
     * request, and decremented when that request is skipped or fails. For example, a failed
     * request for page 3 leaves count at 2, so the next attempt asks for page 3 again.
     */
    private int count = 1;
    /**
     * Rows from the most recent postData response, also handed to the adapter. Only postData
     * reassigns it. The gift action reads the name and head image from it by clicked position.
     */
    private List<MaskedGoddessInfo.DataBeanX.DataBean> listInfos = new ArrayList<>();
    /**
     * Empty-state view shown in place of rvHis when the first page has no rows.
     */
    @BindView(R.id.his_developments_que)
    LinearLayout hisDevelopmentsQue;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_his_developments;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        // Sets dark status-bar icons and the screen title, runs the first load behind a progress
        // indicator, and then registers the two refresh-layout listeners.
        super.onCreateViewAfter(savedInstanceState);
        setImmerseLayout();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setNavigationCenter("我的关注");
        // The first load goes through postData rather than postDatas because postData is the path
        // that creates the adapter and its row click handling.
        postData(1, 10);
        refreshLayoutManagementList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always requests page 1 with type 1. The request is built from the page
                // argument, so resetting count after the call does not change what is sent.
                postDatas(1, 10, refreshLayout, 1);
                count = 1;
            }
        });
        refreshLayoutManagementList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // count is bumped before the call so the next page number is sent. Type 2 tells
                // the failure paths to undo this increment.
                count++;
                postDatas(count, 10, refreshLayout, 2);
            }
        });
    }

    /**
     * @描述 下拉刷新 / 上拉加载请求数据
     */
    private void postDatas(int page, int pageSize, RefreshLayout refreshLayout, int  type) {
        // Without a network, no request is sent. Both the refresh and load-more states are closed
        // as failed, and a load-more rolls back its count increment.
        if (!NetUtil.checkNetwork(this)) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            if (type == 2) {
                count--;
            }
            return;
        }
        // Same endpoint and parameters as postData, except that type carries the caller's 1 or 2
        // instead of a fixed 1.
        final HashMap<String, String> map = new HashMap<>();
        map.put("follow", "1");
        map.put("pageNum", page + "");
        map.put("pageSize", pageSize + "");
        map.put("type", type+"");

        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/beauty/list", map, new StringCallback() {
            @Override
            public void onSuccess(String responeBody, Call call, Response response) {
                ReturnUtil.isOk(GoddessFollowActivity.this, responeBody, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // Rows are at getData().getData(). If that list is null, only the refresh
                        // or load-more state is closed and the views are left as they are.
                        MaskedGoddessInfo shuHuList = ReturnUtil.gsonFromJson(data, MaskedGoddessInfo.class);
                        if (shuHuList.getData().getData() != null) {
                            // A page-1 response replaces the adapter's rows; any other page is
                            // appended to them.
                            if (page == 1) {
                                if (shuHuList.getData().getData() != null && shuHuList.getData().getData().size() > 0) {
                                    // The adapter is still null when no earlier postData built it,
                                    // for example when the first load was empty. In that case
                                    // postData is called so the adapter and click listener are
                                    // created, instead of updating.
                                    if (mMaskedGoddessAdapter == null) {
                                        postData(1, 10);
                                    } else {
                                        mMaskedGoddessAdapter.updateData(shuHuList.getData().getData());
                                        hisDevelopmentsQue.setVisibility(View.GONE);
                                        rvHis.setVisibility(View.VISIBLE);
                                    }
                                    // The refresh is finished here in both branches, whether the
                                    // adapter was updated or a postData reload was started.
                                    refreshLayout.finishRefresh();
                                } else {
                                    // An empty first page ends the refresh with no-more-data set,
                                    // which also stops load-more, and the empty view replaces the
                                    // list.
                                    refreshLayout.finishRefreshWithNoMoreData();
                                    hisDevelopmentsQue.setVisibility(View.VISIBLE);
                                    rvHis.setVisibility(View.GONE);
                                }
                            } else {
                                if (shuHuList.getData().getData() != null && shuHuList.getData().getData().size() > 0) {
                                    // Appends this page's rows to the adapter and closes the
                                    // load-more state normally.
                                    mMaskedGoddessAdapter.addtData(shuHuList.getData().getData());
                                    refreshLayout.finishLoadMore();
                                } else {
                                    // A later page with no rows marks the list as having no more
                                    // data, so further load-more gestures stop requesting.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        if (type == 2) {
                            count--;
                        }
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (type == 2) {
                    count--;
                }
                showToast("服务器不见了");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void postData(int pageNum, int pageSize) {
        // First-page loader. It shows progress, requests page 1 with type 1 and on success stores
        // the rows in listInfos. If there are rows, it builds a new adapter, layout manager and
        // click listener, replacing any earlier adapter. It also runs again after a follow
        // succeeds.
        showProgress();
        final HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("follow", "1");
        map.put("type", "1");
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/beauty/list", map, new StringCallback() {
            @Override
            public void onSuccess(String responeBody, Call call, Response response) {
                ReturnUtil.isOk(GoddessFollowActivity.this, responeBody, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        final MaskedGoddessInfo shuHuList = ReturnUtil.gsonFromJson(data, MaskedGoddessInfo.class);
                        // listInfos is reassigned before the emptiness check, so it can hold a
                        // null or empty list while the empty view is shown.
                        listInfos = shuHuList.getData().getData();
                        if (shuHuList.getData().getData() != null && shuHuList.getData().getData().size() > 0) {
                            hisDevelopmentsQue.setVisibility(View.GONE);
                            rvHis.setVisibility(View.VISIBLE);
                            // A new adapter is built on each call, so a reload triggered from
                            // postFollow replaces whatever rows were showing with page 1.
                            mMaskedGoddessAdapter = new MaskedGoddessAdapter(GoddessFollowActivity.this, listInfos);
                            rvHis.setLayoutManager(new LinearLayoutManager(GoddessFollowActivity.this));
                            rvHis.setAdapter(mMaskedGoddessAdapter);
                            mMaskedGoddessAdapter.setOnItemClickListener(new MaskedGoddessAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int positon, View view, int userDate, int beautyid, MaskedGoddessInfo.DataBeanX.DataBean dataBean) {
                                    if (userDate == 291) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("id", beautyid);
                                        GoddessDataActivity.openActivity(GoddessFollowActivity.this, GoddessDataActivity.class, bundle);
                                    } else if (userDate == 292) {
                                        postGoddessLove(beautyid);
                                    } else if (userDate == 293) {
                                        postFollow(beautyid);
                                    } else if (userDate == 294) {
                                        // Guarding is offered only when getGender returns 1 and
                                        // getYearVip returns 1. Gender 1 without that flag gets
                                        // one toast, and any other gender gets a different toast.
                                        if (ReturnUtil.getGender(GoddessFollowActivity.this) == 1) {
                                            if (ReturnUtil.getYearVip(GoddessFollowActivity.this) == 1) {
                                                showshouhuDialog(beautyid);
                                            } else {
                                                showToast("非svip不能开启守护");
                                            }
                                        } else {
                                            showToast("女生无法开启守护");
                                        }
                                    } else if (userDate == 295) {
                                        openPopupWindowChaKanShouhuChengGong(dataBean);
                                    } else if (userDate == 296) {
                                        // The name and head image are read from listInfos at the
                                        // clicked position, which holds the rows of the last
                                        // postData call.
                                        postGiftList(listInfos.get(positon).getNickName(), beautyid, listInfos.get(positon).getBeautyHeadImg());
                                    }
                                }
                            });
                        } else {
                            hisDevelopmentsQue.setVisibility(View.VISIBLE);
                            rvHis.setVisibility(View.GONE);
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
     * @描述 给用户点赞
     */
    private void postGoddessLove(int userId) {
        // Posts a like for the given id, with progress shown until a callback arrives. Success
        // only shows a toast and does not reload the list.
        showProgress();
        final HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        OkGoBase.postHeadNetInfo(GoddessFollowActivity.this, "https://203.0.113.1:81/app/beauty/beautyLove", map, new StringCallback() {
            @Override
            public void onSuccess(String responeBody, Call call, Response response) {
                ReturnUtil.isOk(GoddessFollowActivity.this, responeBody, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        showToast("点赞成功");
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
     * @描述 关注用户
     */
    private void postFollow(int userId) {
        // Unlike the other requests, this one goes through HttpClient with an Object-valued map.
        // On success it reloads page 1 through postData so the list reflects the change. A
        // transport failure is passed only to the base callback.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);

        HttpClient.postStr(GoddessFollowActivity.this, "https://203.0.113.1:81/app/follow/focusUser", map, new CallBack<String>() {

            @Override
            public void onSuccess(String responeBody) {
                ReturnUtil.isOk(GoddessFollowActivity.this, responeBody, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        postData(1, 10);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    /**
     * @描述 开启守护
     */
    private void postShouhu(int userid) {
        // Posts the guard request for the id. On success it only hides the progress indicator,
        // with no toast and no list reload.
        showProgress();
        final HashMap<String, String> map = new HashMap<>();
        map.put("userId", userid + "");
        OkGoBase.postHeadNetInfo(GoddessFollowActivity.this, "https://203.0.113.1:81/app/gift/guard", map, new StringCallback() {
            @Override
            public void onSuccess(String responeBody, Call call, Response response) {
                ReturnUtil.isOk(GoddessFollowActivity.this, responeBody, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();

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
     * Guard confirmation dialog, rebuilt on every showshouhuDialog call. The four text views below
     * are looked up from its window each time.
     */
    private AlertDialog shouhudialog;
    private TextView tv_chakanziliao_mingzi_2, tv_chakanziliao_jihui_2, tv_chakanziliao_quxiao_2, tv_chakanziliao_shiyong_2;

    private void showshouhuDialog(int id) {
        // Builds a full-screen confirm dialog that cannot be cancelled. The view with id quxiao is
        // labelled as confirm and sends the guard request; the view with id shiyong is labelled as
        // cancel and only closes the dialog.
        ContextThemeWrapper cw = new ContextThemeWrapper(this, R.style.circle_vague_dialog_style);
        shouhudialog = new AlertDialog.Builder(cw).create();
        // Back presses and outside taps are ignored, so one of the two buttons must be used to
        // close it.
        shouhudialog.setCanceledOnTouchOutside(false);
        shouhudialog.setCancelable(false);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window take input-method focus, and the
        // soft-input mode asks for the keyboard to be shown.
        shouhudialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        shouhudialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The content view is set after show() because AlertDialog installs its own layout when
        // first shown, which would replace content set earlier.
        shouhudialog.show();
        final Window window = shouhudialog.getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.5f;//把背景的透明度调成半透明
        // Multiplying by 1 keeps the full display size; for example, a 1080×2340 display gives a
        // 1080×2340 dialog window.
        layoutParams.height = (int) (dm.heightPixels * 1);
        layoutParams.width = (int) (dm.widthPixels * 1);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.popup_tuichutishi);

        tv_chakanziliao_mingzi_2 = (TextView) window.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanziliao_jihui_2 = (TextView) window.findViewById(R.id.tv_chakanziliao_jihui);

        tv_chakanziliao_quxiao_2 = (TextView) window.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanziliao_shiyong_2 = (TextView) window.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanziliao_mingzi_2.setText("温馨提示");
        tv_chakanziliao_jihui_2.setText("确定开启守护吗，只可守护一人");
        // The labels are swapped relative to the view ids: quxiao carries the confirm text and
        // shiyong carries the cancel text.
        tv_chakanziliao_quxiao_2.setText("确定");
        tv_chakanziliao_shiyong_2.setText("取消");
        tv_chakanziliao_shiyong_2.setTextColor(Color.parseColor("#333333"));
        tv_chakanziliao_shiyong_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shouhudialog.dismiss();
                // After dismissing, the captured layoutParams are written back to the same window
                // with dimAmount 1f and the full-screen size.
                layoutParams.dimAmount = 1f;
                layoutParams.height = (int) (dm.heightPixels * 1);
                layoutParams.width = (int) (dm.widthPixels * 1);
                window.setAttributes(layoutParams);
            }
        });

        tv_chakanziliao_quxiao_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the dialog closes. Its result arrives later through
                // postShouhu's callbacks, while the dialog is already gone.
                postShouhu(id);

                layoutParams.dimAmount = 1f;
                layoutParams.height = (int) (dm.heightPixels * 1);
                layoutParams.width = (int) (dm.widthPixels * 1);
                window.setAttributes(layoutParams);
                shouhudialog.dismiss();
            }
        });
    }


    /**
     * @描述 获取礼物列表
     */
    private void postGiftList(String name, int id, String url) {
        // Requests the gift list with no parameters. The popup opens only when getGiftList is
        // non-empty, and it receives the clicked row's name, id and head URL.
        showProgress();
        final HashMap<String, String> map = new HashMap<>();
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/gift/list", map, new StringCallback() {
            @Override
            public void onSuccess(String responeBody, Call call, Response response) {
                ReturnUtil.isOk(GoddessFollowActivity.this, responeBody, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        GiftInfo giftInfo = ReturnUtil.gsonFromJson(data, GiftInfo.class);
                        if (giftInfo.getData().getGiftList() != null && giftInfo.getData().getGiftList().size() > 0) {
                            openPopupWindowLiWu(giftInfo, name, id, url);
                        } else {
                            showToast("请求错误，请重新操作");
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
     * Views of the gift popup. They are looked up again from the newly inflated layout each time
     * the popup opens.
     */
    private LinearLayout popupGiftLlSiliao, popupGiftLlChongzhi;
    private ImageView popupGiftImgHead, popup_gift_img_xianhua;
    private TextView popupGiftTvName, popupGiftTvYue, popupGiftTvXianhua;
    /**
     * Gift popup window. A new one is built on each open unless one is already showing.
     */
    private PopupWindow popupWindow_liwu;
    private RecyclerView popupGiftLlRvList;
    private GiftGivePopupAdapter mGiftGivePopupAdapter;

    private void openPopupWindowLiWu(GiftInfo giftInfo, String name, int id, String url) {
        // A second open while the gift popup is showing is ignored, which prevents stacked popups
        // from repeated taps.
        if (popupWindow_liwu != null && popupWindow_liwu.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(GoddessFollowActivity.this).inflate(R.layout.popup_gift, null);
        // Full width and content height, shown at the bottom of the refresh layout with a y offset
        // of -20.
        popupWindow_liwu = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty BitmapDrawable background together with outside-touchable lets a tap outside
        // the popup dismiss it.
        popupWindow_liwu.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_liwu.setFocusable(true);
        popupWindow_liwu.setOutsideTouchable(true);
        popupWindow_liwu.setAnimationStyle(R.style.PopupWindow);
        popupWindow_liwu.showAtLocation(refreshLayoutManagementList, Gravity.BOTTOM, 0, -20);
        popupWindow_liwu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal path, whether an outside tap or a send, ends here and restores
                // the activity alpha to 1.
                setBackgroundAlpha(1f);
                popupWindow_liwu.dismiss();
            }
        });
        setOnPopupViewClickLiWu(view, giftInfo, name, id, url);
        // Dims the activity behind the popup to half alpha once the popup is shown and its views
        // are wired.
        setBackgroundAlpha(0.5f);
    }

    /**
     * Index of the selected gift in the popup's list. It defaults to 0, meaning the first gift.
     */
    int positions = 0;

    /**
     * @描述 礼物弹窗点击事件
     */
    private void setOnPopupViewClickLiWu(View view, final GiftInfo giftInfo, final String name, final int id, String url) {
        // Reset here so a selection made in an earlier popup does not carry over to this one.
        positions = 0;
        popupGiftImgHead = (ImageView) view.findViewById(R.id.popup_gift_img_head);
        popup_gift_img_xianhua = (ImageView) view.findViewById(R.id.popup_gift_img_xianhua);
        popupGiftTvName = (TextView) view.findViewById(R.id.popup_gift_tv_name);
        popupGiftLlSiliao = (LinearLayout) view.findViewById(R.id.popup_gift_ll_siliao);
        popupGiftLlRvList = (RecyclerView) view.findViewById(R.id.popup_gift_ll_rv_list);
        popupGiftLlChongzhi = (LinearLayout) view.findViewById(R.id.popup_gift_ll_chongzhi);
        popupGiftTvYue = (TextView) view.findViewById(R.id.popup_gift_tv_yue);
        popupGiftTvXianhua = (TextView) view.findViewById(R.id.popup_gift_tv_xianhua);
        // The recipient's head image is loaded as a circle with a white border of width 1.
        Glide.with(this)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .transform(new GlideCircleTransformWithBorder(this, 1, getResources().getColor(R.color.white)))
                )
                .into(popupGiftImgHead);
        popupGiftTvName.setText(name);
        // Shows the coin balance from the response. The two send views check this same value.
        popupGiftTvYue.setText(giftInfo.getData().getCoinNum() + "");
        mGiftGivePopupAdapter = new GiftGivePopupAdapter(this, giftInfo.getData().getGiftList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        popupGiftLlRvList.setLayoutManager(linearLayoutManager);
        popupGiftLlRvList.setAdapter(mGiftGivePopupAdapter);
        // Selecting a gift only records its position; the gift is sent from the two send views.
        mGiftGivePopupAdapter.setOnItemClickListener(new GiftGivePopupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                positions = position;

            }
        });
        popupGiftLlSiliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        // Opens WalletActivity with no extras and leaves the gift popup open.
        popupGiftLlChongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletActivity.openActivity(GoddessFollowActivity.this, WalletActivity.class, null);
            }
        });
        popupGiftTvXianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the selected gift when the balance is not zero. Both branches resolve to
                // getGiftList().get(positions); for example, picking the third gift sets positions
                // to 2 and sends that gift's id. With a zero balance, only a toast is shown and
                // the popup stays open.
                if (giftInfo.getData().getCoinNum() != 0) {
                    if (positions == 0) {
                        postGive(id, giftInfo.getData().getGiftList().get(0).getId());
                    } else {
                        postGive(id, giftInfo.getData().getGiftList().get(positions).getId());
                    }
                    popupWindow_liwu.dismiss();
                    setBackgroundAlpha(1.0f);
                } else {
                    showToast("浪花币不足");
                }
            }
        });
        popup_gift_img_xianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image repeats the send logic of popupGiftTvXianhua, so tapping either one
                // sends the same gift.
                if (giftInfo.getData().getCoinNum() != 0) {
                    if (positions == 0) {
                        postGive(id, giftInfo.getData().getGiftList().get(0).getId());
                    } else {
                        postGive(id, giftInfo.getData().getGiftList().get(positions).getId());
                    }
                    popupWindow_liwu.dismiss();
                    setBackgroundAlpha(1.0f);
                } else {
                    showToast("浪花币不足");
                }
            }
        });
    }

    private void postGive(int userId, int giftId) {
        // Posts the recipient id and gift id with progress shown. Success shows a toast; the popup
        // has already been dismissed by the caller.
        showProgress();
        final HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("giftId", giftId + "");
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/gift/sendGift", map, new StringCallback() {
            @Override
            public void onSuccess(String responeBody, Call call, Response response) {
                ReturnUtil.isOk(GoddessFollowActivity.this, responeBody, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        showToast("赠送成功");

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
     * Guard-info popup and its views. The window is rebuilt on each open, and a new open is
     * ignored while one is showing.
     */
    private PopupWindow popupWindow_shouhuChaKan;
    private ImageView img_bieren_guardian_left_head, img_bieren_guardian_right_head, img_beijing;
    private TextView bieren_shouhudacheng, tv_bieren_guardian_tianshu;


    private void openPopupWindowChaKanShouhuChengGong(MaskedGoddessInfo.DataBeanX.DataBean dataBean) {
        // A second open while this popup is showing is ignored.
        if (popupWindow_shouhuChaKan != null && popupWindow_shouhuChaKan.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(GoddessFollowActivity.this).inflate(R.layout.poupo_bierenshouhu, null);
        // Fills the screen and is placed with NO_GRAVITY at offset (0, 20) relative to the window.
        // The activity is dimmed to half alpha until the popup is dismissed.
        popupWindow_shouhuChaKan = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow_shouhuChaKan.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_shouhuChaKan.setFocusable(true);
        popupWindow_shouhuChaKan.setOutsideTouchable(true);
        popupWindow_shouhuChaKan.setAnimationStyle(R.style.PopupWindow);
        popupWindow_shouhuChaKan.showAtLocation(refreshLayoutManagementList, Gravity.NO_GRAVITY, 0, 20);
        popupWindow_shouhuChaKan.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_shouhuChaKan.dismiss();
            }
        });
        setOnPopupViewClickChaKanShouHu(view, dataBean);
        setBackgroundAlpha(0.5f);
    }

    /**
     * @描述 查看守护弹窗：头像、字体、守护天数及点击事件
     */
    private void setOnPopupViewClickChaKanShouHu(View view, MaskedGoddessInfo.DataBeanX.DataBean dataBean) {
        // Tapping the background image closes the popup and restores alpha. The two heads load as
        // circles with a white border of width 3, and an asset font styles both texts. The day
        // count is derived from getGuardTime.
        img_bieren_guardian_left_head = (ImageView) view.findViewById(R.id.img_bieren_guardian_left_head);
        img_bieren_guardian_right_head = (ImageView) view.findViewById(R.id.img_bieren_guardian_right_head);
        bieren_shouhudacheng = (TextView) view.findViewById(R.id.bieren_shouhudacheng);
        tv_bieren_guardian_tianshu = (TextView) view.findViewById(R.id.tv_bieren_guardian_tianshu);
        img_beijing = (ImageView) view.findViewById(R.id.img_beijing);
        img_beijing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setBackgroundAlpha(1f);
                popupWindow_shouhuChaKan.dismiss();

            }
        });

        // The left image uses the row's getHeadImg, and the right image uses getBeautyHeadImg.
        Glide.with(this)
                .load(dataBean.getHeadImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .transform(new GlideCircleTransformWithBorder(this, 3, getResources().getColor(R.color.white)))
                )
                .into(img_bieren_guardian_left_head);
        Glide.with(this)
                .load(dataBean.getBeautyHeadImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .transform(new GlideCircleTransformWithBorder(this, 3, getResources().getColor(R.color.white)))
                )
                .into(img_bieren_guardian_right_head);


        // The font is loaded from assets each time the popup opens. Typeface.createFromAsset
        // throws at runtime if the asset is missing.
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/pangmenzhengdaobiaotiti.ttf");
        bieren_shouhudacheng.setTypeface(fontFace);
        tv_bieren_guardian_tianshu.setTypeface(fontFace);


        Date data = new Date();
        // The current time is formatted and parsed back with the same pattern, which drops
        // milliseconds so both dates compare at whole-second precision.
        String mdata1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(data);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Milliseconds per day, per hour and per minute, used to split the difference with
        // division and remainder.
        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        long nm = 1000 * 60;

        try {
            Date nows = df.parse(mdata1);
            // getGuardTime must match yyyy-MM-dd HH:mm:ss. If it does not, the ParseException is
            // caught and the day text keeps whatever the layout set.
            Date begin = df.parse(dataBean.getGuardTime());
            long diff = nows.getTime() - begin.getTime();
            // Whole days are computed by integer division. For example, a guard start 2 days and 5
            // hours ago gives a diff of 53 hours, day = 2, and the text shows 3 days.
            long day = diff / nd;
            long hour = diff % nd / nh;
            long min = diff % nd % nh / nm;

            // 守护天数从第 1 天算起
            tv_bieren_guardian_tianshu.setText((day + 1) + "天");
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
