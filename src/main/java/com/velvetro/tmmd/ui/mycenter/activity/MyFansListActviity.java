/*
 * Shows the current user's fans in a vertical list, loaded in a single request when the screen
 * opens. The fetched entries are appended to listFans, the same list the adapter was built on, so
 * one notifyDataSetChanged() makes them visible. Item clicks either open the fan's user page or
 * send a follow request; the follow request is only sent when the fan's gender differs from the
 * current user's. If the response has no entries, an empty-list layout is shown instead.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.news.model.FriendFollowInfo;
import com.velvetro.tmmd.ui.news.view.NewsFansAdapter;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的粉丝
 */
public class MyFansListActviity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.heimingdan_que)
    LinearLayout main_que;
    private NewsFansAdapter mMainListItemRecyclerAdapter;

    /**
     * Shared with NewsFansAdapter by reference; it must only be changed on the main thread,
     * followed by a notify call.
     */
    List<FriendFollowInfo.DataBean> listFans = new ArrayList<>();
    private int pageNum = 1;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("粉丝");
        setImmerseLayout();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // Pull-to-refresh and load-more are both off, so the single postFollowList(1) call in this
        // method is the only load, and addAll cannot duplicate entries.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mMainListItemRecyclerAdapter = new NewsFansAdapter(this, listFans);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mMainListItemRecyclerAdapter);
        mMainListItemRecyclerAdapter.setOnItemClickListener(new NewsFansAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int positionView) {
                // A positionView of 291 opens UserDetailActivity for the clicked fan's id; any
                // other value falls through to the follow path.
                switch (positionView) {
                    case 291:
                        UserDetailActivity.startActivity(mActivity, listFans.get(position).getId() + "");
                        break;
                    default:
                        // The fan's gender is compared with the stored gender of the current user;
                        // a match only shows a toast and sends no request.
                        if (listFans.get(position).getGender() != ReturnUtil.getGender(mContext)) {
                            postFollow(positionView);
                        } else {
                            showToast("同性之间不能关注哦");
                        }


                        break;
                }
            }
        });
        postFollowList(1);


    }

    /**
     * isShow == 1 shows a progress dialog; the same check guards each dismiss, so one is never
     * dismissed without having been shown.
     */
    private void postFollowList(int isShow) {
        if (isShow == 1) {
            showProgress();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("nickName", "");
        OkGoBase.postHeadNetInfo(this, "https://api.sample-app.example//app/follow/fans", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {

                ReturnUtil.isOk(mActivity, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        if (isShow == 1) {
                            dismissProgress();
                        }
                        Gson gson = new Gson();
                        FriendFollowInfo friendFollowInfo = gson.fromJson(data, FriendFollowInfo.class);
                        // Both a null list and an empty list show the main_que placeholder, and
                        // the adapter is left untouched.
                        if (friendFollowInfo.getData() != null && friendFollowInfo.getData().size() > 0) {
                            listFans.addAll(friendFollowInfo.getData());
                            mMainListItemRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            main_que.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (isShow == 1) {
                            dismissProgress();
                        }
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (isShow == 1) {
                    dismissProgress();
                }
            }
        });
    }

    private void postFollow(int i) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", i);
        // Goes through HttpClient rather than OkGoBase; on success the response data is only
        // logged and the list is not refreshed.
        HttpClient.postStr(this, "https://api.sample-app.example//app/follow/focusUser", map, new CallBack<String>() {
            @Override
            public void onSuccess(String body) {
                ReturnUtil.isOk(mActivity, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        Log.e("postFollowonSuccess: ", data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
            }
        });
    }

}
