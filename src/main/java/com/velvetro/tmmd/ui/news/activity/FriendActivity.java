/*
 * Shows two swipeable pages for the signed-in user: the people they follow and their fans, with
 * tab titles that include each count. On start it fetches only the counts. When that succeeds,
 * initViewpager builds both pages, and then the two list requests fill the views it just created,
 * so this order has to hold. Tapping a row either opens that user's profile or sends a follow
 * request. A successful follow reruns the whole chain, which refreshes the counts and both lists.
 * The search bar opens SearchActivity with a tab index.
 */
package com.velvetro.tmmd.ui.news.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.homePage.view.ViewPagerAdapter;
import com.velvetro.tmmd.ui.news.model.FriendFollowInfo;
import com.velvetro.tmmd.ui.news.model.FriendStatisticsInfo;
import com.velvetro.tmmd.ui.news.view.NewsFansAdapter;
import com.velvetro.tmmd.ui.news.view.NewsListItemRecyclerAdapter;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FriendActivity extends BaseActivity {

    /**
     * Filled in by FriendActivity_ViewBinding, and set back to null when it unbinds.
     */
    @BindView(R.id.vp_friend)
    ViewPager vpFriend;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    /**
     * The image view inside the fans page; initViewpager hides it every time it builds the pages.
     */
    ImageView imageView;
    /**
     * Holds the follow and fans counts from the count request; initViewpager reads it, so it must
     * be set before that call.
     */
    private FriendStatisticsInfo info;
    private NewsListItemRecyclerAdapter mMainListItemRecyclerAdapter;
    private NewsFansAdapter mNewsFansAdapter;
    private RecyclerView rvItemMainList;
    private RecyclerView rvItemMainCity;
    /**
     * Empty-state views for the two pages: shown when a list request returns no rows, hidden when
     * it returns at least one.
     */
    private LinearLayout main_que, city_que;
    /**
     * Rows on the follow page. It is assigned before the emptiness check, so it is null when the
     * reply has no data.
     */
    List<FriendFollowInfo.DataBean> listInfos = new ArrayList<>();
    /**
     * Rows behind the fans page adapter; the click handler reads the tapped user's id and gender
     * from this list.
     */
    List<FriendFollowInfo.DataBean> listFans = new ArrayList<>();
    /**
     * Passed to SearchActivity under the key "TabPosition".
     */
    private int TabPosition = 0;
    /**
     * Root views of the two pages, created anew on each initViewpager call; the list loaders find
     * their RecyclerViews inside them, so the pages must exist first.
     */
    private View tab01, tab02 = null;
    /**
     * Read from the "position" extra and reused on every rebuild, so the pager always reopens on
     * this tab.
     */
    private int position = 0;//Flag bit shows the title of the current position

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_friend;
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // Applies the immersive layout first, then tells ImmersionBar to use the light variant for
        // status-bar text and icons.
        setImmerseLayout();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // The logo view works as the back control and just closes the screen.
        findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //Tab to show first, passed in by the caller
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // If the extras or the key are missing, the screen opens on tab 0.
            position = extras.getInt("position", 0);
        }
        // Nothing else loads on create; the pages exist only after this request succeeds.
        postFollowFocuscount(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Viewpager
     *
     * @param position Flag bit shows the title of the current position
     */
    private void initViewpager(int position) {
        // Pages and titles are matched by index, so the follow page is 0 and the fans page is 1;
        // setCurrentItem below uses the same numbering.
        List<View> list = new ArrayList<>();
        List<String> listName = new ArrayList<>();
        // Each title is a label with the count appended; for example, a follow count of 12 shows
        // the follow label followed by 12.
        listName.add("关注" + info.getData().getFollowNum());
        listName.add("粉丝" + info.getData().getFansNum());

        LayoutInflater inflater = LayoutInflater.from(this);

        // New views are made on every call, so adapters set on the old pages are dropped and both
        // list loaders have to run again.
        tab01 = inflater.inflate(R.layout.item_main_list_fragment, null);
        tab02 = inflater.inflate(R.layout.item_main_city_fragment, null);
        list.add(tab01);
        list.add(tab02);

        main_que = tab01.findViewById(R.id.main_que);
        imageView = tab02.findViewById(R.id.item_main_img);
        city_que = tab02.findViewById(R.id.city_que);
        imageView.setVisibility(View.GONE);
        // SlidingTabLayout.setViewPager needs the pager's adapter already set, so the adapter goes
        // in first.
        ViewPagerAdapter friendVpAdapter = new ViewPagerAdapter(list, listName);
        vpFriend.setAdapter(friendVpAdapter);
        mTabLayout.setViewPager(vpFriend);

        //Open activity current column
        vpFriend.setCurrentItem(position);
    }

    /**
     * Get the follow and fans counts
     */
    private void postFollowFocuscount(int position) {
        // Every outcome below hides this spinner: success, a reply that ReturnUtil rejects, and a
        // transport error.
        showProgress();
        OkGoBase.postHeadNetInfo(this, "https://app.example//app/follow/focusCount", new HashMap<>(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(FriendActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String t) {
                        dismissProgress();
                        // info must be set before initViewpager reads the counts, and
                        // initViewpager must run before the list requests, because they fill the
                        // views it creates.
                        info = ReturnUtil.gsonFromJson(t, FriendStatisticsInfo.class);
                        initViewpager(position);
                        // Both lists are requested together with argument 1, so each shows and
                        // hides its own spinner; their replies can arrive in either order.
                        postFollowList(1);
                        postFollowFANS(1);
                    }

                    @Override
                    protected void onFailure(String errorMes) {
                        dismissProgress();
                        // On the first load, a rejected reply means initViewpager never runs, so
                        // the pager has no pages.
                        showToast(errorMes);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a transport error the spinner closes and no pages are built.
                dismissProgress();
            }
        });
    }

    private void postFollowList(int isShow) {
        // An argument of 1 shows the spinner and hides it again in each callback; any other value
        // loads without a spinner.
        if (isShow == 1)
            showProgress();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("nickName", "");
        OkGoBase.postHeadNetInfo(this, "https://app.example//app/follow/list", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(FriendActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        if (isShow == 1)
                            dismissProgress();
                        Log.e("FOLLOWLIST: ", s);
                        FriendFollowInfo followInfo = new Gson().fromJson(s, FriendFollowInfo.class);
                        listInfos = followInfo.getData();
                        // A null or empty list shows the empty-state view and leaves the
                        // RecyclerView as it was.
                        if (followInfo.getData() != null && followInfo.getData().size() > 0) {
                            // The RecyclerView is looked up in the current tab01, which
                            // initViewpager may have replaced, so each load sets a new layout
                            // manager, animator and adapter.
                            rvItemMainList = (RecyclerView) tab01.findViewById(R.id.rv_item_main_list);
                            main_que.setVisibility(View.GONE);
                            mMainListItemRecyclerAdapter = new NewsListItemRecyclerAdapter(FriendActivity.this, listInfos);
                            rvItemMainList.setLayoutManager(new LinearLayoutManager(FriendActivity.this));
                            rvItemMainList.setItemAnimator(new DefaultItemAnimator());
                            rvItemMainList.setAdapter(mMainListItemRecyclerAdapter);
                            mMainListItemRecyclerAdapter.setOnItemClickListener(new NewsListItemRecyclerAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View v, int gender) {
                                    // The adapter's third argument chooses the action: 291 opens
                                    // the tapped user's profile, and any other value is treated as
                                    // a follow attempt.
                                    if (gender == 291) {
                                        UserDetailActivity.startActivity(mActivity, "" + listInfos.get(position).getId());
                                    } else {
                                        // A follow is sent only when the row's gender differs from
                                        // the signed-in user's gender as ReturnUtil reports it; if
                                        // they match, a toast is shown instead.
                                        if (listInfos.get(position).getGender() != ReturnUtil.getGender(FriendActivity.this)) {
                                            postFollow(gender);
                                        } else {
                                            showToast("同性之间不能关注哦");
                                        }
                                    }
                                }
                            });
                        } else {
                            main_que.setVisibility(View.VISIBLE);//No data
                        }
                    }

                    @Override
                    protected void onFailure(String errorMes) {
                        if (isShow == 1)
                            dismissProgress();
                        showToast(errorMes);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if(isShow==1)  dismissProgress();
            }
        });
    }

    /***
     * 获取粉丝列表
     *
     */
    private void postFollowFANS(int isShow) {
        if (isShow == 1)
            showProgress();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("nickName", "");
        OkGoBase.postHeadNetInfo(this, "https://app.example//app/follow/fans", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(FriendActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        if (isShow == 1)
                            dismissProgress();
                        Log.e("FANSonSuccess: ", s);
                        FriendFollowInfo fansInfo = new Gson().fromJson(s, FriendFollowInfo.class);
                        // Unlike the follow list, listFans is replaced only in this branch, so an
                        // empty reply keeps the previous rows in the field.
                        if (fansInfo.getData() != null && fansInfo.getData().size() > 0) {
                            city_que.setVisibility(View.GONE);
                            listFans = fansInfo.getData();
                            rvItemMainCity = (RecyclerView) tab02.findViewById(R.id.item_main_city_rv);
                            mNewsFansAdapter = new NewsFansAdapter(FriendActivity.this, listFans);
                            rvItemMainCity.setLayoutManager(new LinearLayoutManager(FriendActivity.this));
                            rvItemMainCity.setItemAnimator(new DefaultItemAnimator());
                            rvItemMainCity.setAdapter(mNewsFansAdapter);
                            mNewsFansAdapter.setOnItemClickListener(new NewsFansAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View v, int gender) {
                                    if (gender == 291) {
                                        UserDetailActivity.startActivity(mActivity, "" + listFans.get(position).getId());
                                    } else {
                                        if (listFans.get(position).getGender() != ReturnUtil.getGender(FriendActivity.this)) {
                                            // The follow request carries the id of the tapped fan.
                                            postFollow(listFans.get(position).getId());
                                        } else {
                                            showToast("同性之间不能关注哦");
                                        }
                                    }
                                }
                            });
                        } else {
                            city_que.setVisibility(View.VISIBLE);//无数据
                        }
                    }

                    @Override
                    protected void onFailure(String errorMes) {
                        if (isShow == 1)
                            dismissProgress();
                        showToast(errorMes);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if(isShow==1)  dismissProgress();
            }
        });
    }


    /***
     * 关注用户
     *
     * */
    private void postFollow(int userId) {
        HashMap<String, Object> obj = new HashMap<>();
        obj.put("userId", userId);
        HttpClient.postStr(this, "https://app.example//app/follow/focusUser", obj, new CallBack<String>() {
            @Override
            public void onSuccess(String response) {
                ReturnUtil.isOk(FriendActivity.this, response, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        // A successful follow rebuilds everything starting from the counts, so the
                        // titles and both lists show the change; the pager reopens on the field
                        // position from the extras, not on the tab the user is viewing.
                        postFollowFocuscount(position);
                    }

                    @Override
                    protected void onFailure(String errorMes) {
                        showToast(errorMes);
                    }
                });
            }

            @Override
            public void onFailure(String errorMes) {
                super.onFailure(errorMes);
            }
        });
    }

    @OnClick(R.id.rl_friend_search)
    public void onViewClicked() {
        // Opens search with the stored tab index; any index other than 0 or 1 does nothing.
        if (TabPosition == 0 || TabPosition == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("TabPosition", TabPosition);
            SearchActivity.openActivity(this, SearchActivity.class, bundle);
        }
    }
}
