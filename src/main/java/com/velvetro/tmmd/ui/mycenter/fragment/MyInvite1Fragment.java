/*
 * Shows a paged list of invitations for the user whose id comes from the hosting activity's intent
 * extra "arg_tag", with pull-to-refresh and load-more both going through requestData. pageNum is
 * shared by onRefresh, onLoadMore and the network callbacks: load-more advances it before the
 * request and the callbacks step it back when that page is empty or fails. When the listed user is
 * the logged-in user, an add button toggles an animated two-entry menu that opens LXCityActivity;
 * isAnimator and mFlag decide whether a tap opens the menu, closes it, or is ignored. requestData
 * reads usrId, which initView sets, so initView has to run before the first load.
 */
package com.velvetro.tmmd.ui.mycenter.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.news.chat.ChatUtils;
import com.velvetro.tmmd.ui.rush.activity.TourDetailsActivity;
import com.velvetro.tmmd.ui.rush.adapter.AppointmentAdapter;
import com.velvetro.tmmd.ui.rush.model.AppointmentEntity;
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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyInvite1Fragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener{

    /**
     * List adapter, created in initDownMenu with no data and then filled or appended by
     * requestData.
     */
    private AppointmentAdapter mAdapter;
    /**
     * True while the release menu is open; showLLAnim sets it and showExitLLAnim clears it, and
     * the add button uses it to pick which of the two to run.
     */
    private boolean mFlag = false;
    /**
     * Set when an open or close animation starts and cleared in that AnimatorSet's end listener,
     * so taps during the 600 ms run are ignored.
     */
    private boolean isAnimator = false;//是否在执行动画
    /**
     * One-based page index sent with each request; it goes back to 1 on refresh and after a
     * delete.
     */
    private int pageNum = 1;
    /**
     * Id of the user whose invitations are listed; sent as the userId request parameter and
     * compared with the logged-in id in initView.
     */
    private String usrId;
    private String inviteId;
    private static final int REQUEST_CODE_CHOOSE = 2324;


    /**
     * Release controls, made visible only when the listed user is the logged-in user.
     */
    @BindView(R.id.ll_release)
    LinearLayout ll_release;
    /**
     * Menu whose height and alpha are animated open and closed by the add button.
     */
    @BindView(R.id.ll_update)
    LinearLayout ll_update;
    @BindView(R.id.img_add)
    ImageView img_add;
    @BindView(R.id.ll_release_cc)
    LinearLayout ll_release_cc;
    @BindView(R.id.ll_release_lx)
    LinearLayout ll_release_lx;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_not_data)
    LinearLayout ll_not_data;
    @BindView(R.id.iv_not_data)
    ImageView ivNotData;

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_my_invite1;
    }



    /**
     * The arguments bundle is empty; the user id is read from the activity's intent, not from
     * these arguments.
     */
    public static MyInvite1Fragment newInstance() {
        Bundle args = new Bundle();
        MyInvite1Fragment fragment = new MyInvite1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        ivNotData.setImageResource(R.mipmap.icon_not_data_4);
        // usrId is taken from the activity intent and compared with the id that ReturnUtil.getUid
        // returns for the logged-in user.
        usrId = getActivity().getIntent().getStringExtra("arg_tag");
        if (usrId.equals(ReturnUtil.getUid(getContext()))) {
            ll_release.setVisibility(View.VISIBLE);
            // A tap opens the menu when it is closed and closes it when it is open, but only while
            // no animation is running.
            img_add.setOnClickListener(view1 -> {
                if (!isAnimator) {
                    if (!mFlag) {
                        showLLAnim();
                    } else {
                        showExitLLAnim();
                    }
                } else {
                    Log.e(TAG, "initView: 执行动画中");
                }
            });

            // Both release entries return early unless the login check and then the pay-threshold
            // check pass; they differ only in the label string passed to LXCityActivity.
            ll_release_lx.setOnClickListener(view1 -> {
                if (!AllUtils.navToLogain(getActivity()))
                    return;
                if (!AllUtils.isPayThreshold(getActivity()))
                    return;
                LXCityActivity.startActivity(getContext(), 2, "旅行");
            });
            ll_release_cc.setOnClickListener(view1 -> {
                if (!AllUtils.navToLogain(getActivity()))
                    return;
                if (!AllUtils.isPayThreshold(getActivity()))
                    return;
                LXCityActivity.startActivity(getContext(), 2, "出差");
            });
        } else {
            ll_release.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        initDownMenu();
    }



    /**
     * Sets up listeners, layout manager and adapter before issuing the first request, so the
     * response always has an adapter to fill.
     */
    private void initDownMenu() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setPadding(0,0,0,0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AppointmentAdapter(null, true);
        // Child clicks dispatch on the clicked view's id: header opens the profile, news opens a
        // chat with the row's user, iv_delete deletes that invite; getItem returns null for a
        // position outside the list, which ends the handler.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AppointmentEntity.DataBeanX.DataBean item = mAdapter.getItem(position);
            if (item == null) return;
            switch (view.getId()) {
                case R.id.header:
                    UserDetailActivity.startActivity(getActivity(), item.getUserId());
                    break;
                case R.id.news:
                    ChatUtils.getInstance((AppCompatActivity) getActivity()).goChat(
                            item.getUserId(), item.getNickName(), item.getGender(), item.getHeadImg());
                    break;
                case R.id.iv_delete:
                    postDelInvite(item.getId() + "");
                    break;
                default:
                    break;
            }
        });

        // A tap on the row itself opens the detail screen for the invite's id.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppointmentEntity.DataBeanX.DataBean item = mAdapter.getItem(position);
                if (item == null) return;
                TourDetailsActivity.startActivity(getContext(), item.getId() + "");
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        // The first load is a refresh-type request for page 1, matching pageNum's initial value.
        requestData(1, 0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (!ProjectUtils.checkNetWork(getContext())) {
            refreshLayout.finishRefresh(false);
            return;
        }
        pageNum = 1;
        requestData(pageNum,0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!ProjectUtils.checkNetWork(getContext())) {
            refreshLayout.finishLoadMore(false);
            return;
        }
        pageNum++;
        requestData(pageNum, 1);
    }

    /**
     * requestType 0 replaces the list and ends a refresh, 1 appends and ends a load-more; every
     * outcome finishes the matching indicator so the layout does not stay in its loading state.
     * The page size is fixed at 10.
     */
    private void requestData(int page, int requestType) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", String.valueOf(10));
        map.put("userId", usrId);
        OkGoBase.postHeadNetInfo(getContext(), "https://app.example//app/travel/inviteSelf", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The raw body goes to ReturnUtil.isOk, and the callback's onSuccess or onFailure
                // below handles the result.
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        LogUtils.e(TAG, msg);
                        AppointmentEntity entity = GsonUtils.fromJson(msg, AppointmentEntity.class);

                        // On load-more, an empty page undoes the increment (for example page 3
                        // back to 2) and marks the footer as having no more data. On refresh,
                        // the list is cleared and the empty view is shown.
                        if (entity == null || entity.getData() == null || CheckUtil.isEmpty(entity.getData().getData())) {
                            if (requestType == 1) {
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
                        // With a non-empty page, a refresh replaces the adapter contents and hides
                        // the empty view, while a load-more appends to the rows already shown.
                        if (requestType == 0) {
                            if (entity == null || entity.getData() == null || entity.getData().getData() == null || entity.getData().getData().size() <=0) {
                                ll_not_data.setVisibility(View.VISIBLE);
                            } else {
                                ll_not_data.setVisibility(View.GONE);
                            }
                            mAdapter.setNewData(entity.getData().getData());
                            mRefreshLayout.finishRefresh();
                        } else {
                            mAdapter.addData(entity.getData().getData());
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        LogUtils.e(TAG, "msg:" + msg);
                        ToastUtils.showShort(msg);
                        if (requestType == 0) {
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
                if (requestType == 0) {
                    mRefreshLayout.finishRefresh();
                } else {
                    pageNum--;
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * After a successful delete the list reloads from page 1, so pages fetched earlier are dropped
     * rather than patched; a failure only shows the message.
     */
    private void postDelInvite(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("travelId", id);

        OkGoBase.postHeadNetInfo(getContext(), "https://app.example//app/travel/delTravel", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        showToast("删除成功");
                        pageNum = 1;
                        requestData(pageNum, 0);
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
     * Opens the menu: ll_update is made visible, then grows from height 0 to 126 dp converted to
     * pixels while fading in over 600 ms, and the add icon turns from 0 to 45 degrees over 300 ms.
     * mFlag flips at once, while isAnimator stays set until the set ends.
     */
    private void showLLAnim() {
        isAnimator = true;
        ll_update.setVisibility(View.VISIBLE);
        int fabHeight = AllUtils.dp2px(getContext(), 126);
        AnimatorSet set = new AnimatorSet();
        ValueAnimator valueAnimate = createDropAnimator(ll_update, 0, fabHeight).setDuration(600);
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(ll_update, "alpha",  0, 1).setDuration(600);
        set.playTogether(valueAnimate, alphaIn);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimator = false;
            }
        });
        set.start();

        ObjectAnimator.ofFloat(img_add, "rotation", 0, 45).setDuration(300).start();
        mFlag = true;
    }

    private void showExitLLAnim() {
        isAnimator = true;
        // Shrinking starts from the menu's current measured height, so the close animation begins
        // exactly where the view is.
        int fabHeight = ll_update.getHeight();
        AnimatorSet set = new AnimatorSet();
        ValueAnimator valueAnimate = createDropAnimator(ll_update, fabHeight, 0).setDuration(600);
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(ll_update, "alpha", 1, 0).setDuration(600);
        set.playTogether(valueAnimate, alphaOut);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimator = false;
                // GONE is applied only after the shrink finishes, so the menu stays visible while
                // it collapses.
                ll_update.setVisibility(View.GONE);
            }
        });
        set.start();

        ObjectAnimator.ofFloat(img_add, "rotation", 45, 0).setDuration(300).start();
        mFlag = false;
    }

    /**
     * Animates a view's height by writing each animated integer into layoutParams.height;
     * setLayoutParams requests a new layout on every frame. The view must already have layout
     * params, since they are read and changed in place.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }
}
