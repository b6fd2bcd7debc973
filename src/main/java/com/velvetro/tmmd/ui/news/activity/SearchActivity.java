/*
 * Searches by nickname either the users the current user follows or the user's fans, and shows the
 * matches in one list. The tab arrives in the intent as TabPosition. onReceiveRequestIntent reads
 * it and calls init, which sets the title and installs the Enter-key handler. That handler sends
 * the typed text to postFollowList or postFollowFANS. Each of these parses the reply with Gson,
 * builds a fresh adapter and installs row clicks that either open a profile or, when genders
 * differ, call postFollow. init uses etSearch and tvSearch, so those bound views must be set when
 * it runs.
 */
package com.velvetro.tmmd.ui.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.velvetro.tmmd.ui.news.view.NewsListItemRecyclerAdapter;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    private NewsFansAdapter mNewsFansAdapter; //粉丝适配器
    /**
     * Selects the list to search: 0 means followed users and any other value means fans. It is
     * read once from the intent extra of the same name.
     */
    private int TabPosition;
    /**
     * Replaced with a new instance on every successful followed-user search.
     */
    private NewsListItemRecyclerAdapter mMainListItemRecyclerAdapter;

    /**
     * Holds the last followed-user results. The click handler indexes this list by adapter
     * position, so it must stay the same list the adapter was built from.
     */
    List<FriendFollowInfo.DataBean> listInfos = new ArrayList<>();
    /**
     * Holds the last fan results and is indexed by position in the same way as listInfos.
     */
    List<FriendFollowInfo.DataBean> listFans = new ArrayList<>();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // Applies the base immersive layout, then ImmersionBar sets light status-bar text through
        // statusBarDarkFont(false).
        setImmerseLayout();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        // getExtras() is dereferenced directly, so the starting intent must carry a bundle. A
        // missing TabPosition key reads as 0, which selects the followed list.
        TabPosition = intent.getExtras().getInt("TabPosition");
        init();
    }

    private void init() {
        // Here the tab only changes the title; it also decides which request the Enter key sends.
        if (TabPosition == 0) {
            tvSearch.setText("关注的人");

        } else {
            tvSearch.setText("粉丝");
        }
        // Searching starts only from the keyboard's Enter key, never while the user types.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Three things are required: a real key event, the key-down half of Enter so one
                // press searches once, and a non-empty field. Editor actions that arrive with a
                // null event are not handled and return false.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() ==
                        KeyEvent.ACTION_DOWN && !TextUtils.isEmpty(etSearch.getText().toString())) {
                    //执行搜索
                    if (TabPosition == 0) {
                        postFollowList();
                    } else {
                        postFollowFANS();
                    }
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's current visibility rather than forcing
                    // it hidden.
                    imm.toggleSoftInput(0, 0);
                    // Returning true consumes the event, so the field does not also act on Enter.
                    flag = true;
                }
                return flag;
            }
        });


    }

    /**
     * 关注的人的列表
     */
    private void postFollowList() {
        // The progress dialog opened here is closed in all three outcomes: success,
        // server-reported failure and transport error.
        showProgress();
        HashMap<String, String> listParams = new HashMap<>();
        listParams.put("nickName", etSearch.getText().toString());
        OkGoBase.postHeadNetInfo(this, "https://api.service.example//app/follow/list", listParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // ReturnUtil.isOk routes the raw reply into one of the two callbacks below. Only
                // the string it passes on is parsed.
                ReturnUtil.isOk(SearchActivity.this, s,
                        new ReturnUtil.IsOkCallBack() {

                            @Override
                            protected void onSuccess(String succstring) {
                                dismissProgress();
                                FriendFollowInfo friendFollowInfo = new Gson().fromJson(succstring, FriendFollowInfo.class);
                                // Each search replaces the list rather than adding to it, so only
                                // the current search's matches are shown.
                                listInfos = friendFollowInfo.getData();
                                // A new adapter, layout manager and animator are installed on
                                // every search, replacing whatever the list showed before.
                                mMainListItemRecyclerAdapter = new NewsListItemRecyclerAdapter(SearchActivity.this, listInfos);
                                rvSearch.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                                rvSearch.setItemAnimator(new DefaultItemAnimator());
                                rvSearch.setAdapter(mMainListItemRecyclerAdapter);
                                mMainListItemRecyclerAdapter.setOnItemClickListener(new NewsListItemRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view, int IsOrCloes) {
                                        // A value of 291 opens the clicked user's profile, passing
                                        // the row id as a string. Any other value goes to the
                                        // follow path.
                                        if (IsOrCloes == 291) {
                                            UserDetailActivity.startActivity(SearchActivity.this, listInfos.get(position).getId() + "");// 查看资料
                                        } else {
                                            // Following is refused with a toast when the row's
                                            // gender equals the current user's gender from
                                            // ReturnUtil.getGender.
                                            if (listInfos.get(position).getGender() == ReturnUtil.getGender(SearchActivity.this)) {
                                                showToast("同性之间不能关注哦");

                                            } else {
                                                postFollow(IsOrCloes);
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
                // The callback's own onError runs first, then the dialog closes. Transport errors
                // show no toast here.
                super.onError(call, response, e);
                dismissProgress();
            }
        });

    }

    /**
     * 粉丝
     */
    private void postFollowFANS() {
        // Runs the same flow as postFollowList against the fans endpoint, filling listFans and a
        // NewsFansAdapter instead.
        showProgress();
        HashMap<String, String> listParams = new HashMap<>();
        listParams.put("nickName", etSearch.getText().toString());
        OkGoBase.postHeadNetInfo(this, "https://api.service.example//app/follow/fans", listParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(SearchActivity.this, s,
                        new ReturnUtil.IsOkCallBack() {

                            @Override
                            protected void onSuccess(String succstring) {
                                dismissProgress();

                                FriendFollowInfo friendFollowInfo = new Gson().fromJson(succstring, FriendFollowInfo.class);
                                // Replaced, not appended, so each fan search shows only its own
                                // matches.
                                listFans = friendFollowInfo.getData();

                                mNewsFansAdapter = new NewsFansAdapter(SearchActivity.this, listFans);
                                rvSearch.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                                rvSearch.setItemAnimator(new DefaultItemAnimator());
                                rvSearch.setAdapter(mNewsFansAdapter);
                                mNewsFansAdapter.setOnItemClickListener(new NewsFansAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view, int IsOrCloes) {
                                        // Uses the same click rule as the followed list, indexing
                                        // into listFans.
                                        if (IsOrCloes == 291) {
                                            UserDetailActivity.startActivity(SearchActivity.this, listFans.get(position).getId() + "");// 查看资料
                                        } else {

                                            if (listFans.get(position).getGender() == ReturnUtil.getGender(SearchActivity.this)) {
                                                showToast("同性之间不能关注哦");

                                            } else {
                                                postFollow(IsOrCloes);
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
                dismissProgress();
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // Finishing the activity discards the current results.
        finish();
    }

    /**
     * 关注用户
     */
    private void postFollow(int id) {
        // The map is typed to Object because userId is stored as a boxed Integer, unlike the
        // String maps of the search requests.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", id);
        // This request goes through HttpClient rather than OkGoBase and opens no progress dialog.
        HttpClient.postStr(this, "https://api.service.example//app/follow/focusUser", params, new CallBack<String>() {
            @Override
            public void onSuccess(String strMsg) {
                ReturnUtil.isOk(SearchActivity.this, strMsg,
                        new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String succstring) {
                            }

                            @Override
                            protected void onFailure(String message) {
                                showToast(message);
                            }
                        });
            }

            @Override
            public void onFailure(String error) {
                // After the base handler runs, the error text is shown as a toast.
                super.onFailure(error);
                showToast(error);
            }
        });
    }
}
