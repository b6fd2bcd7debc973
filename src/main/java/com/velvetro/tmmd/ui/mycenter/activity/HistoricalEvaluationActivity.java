/*
 * Shows the people who visited the current user's profile, and which view a user gets depends on
 * their gender and account type. Login info is fetched at view creation and on every resume. Its
 * response resets the page counter and requests the first visitor page, and that page decides
 * between a full clickable list and a teaser panel with up to three avatars and a visitor count.
 * Pull-to-refresh and load-more use a separate paged request that replaces or appends adapter data
 * and rolls back the page counter on failure. The teaser button opens the membership center or a
 * popup that sets up the face liveness SDK before opening the face check screen.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.AuthService;
import com.velvetro.tmmd.Config;
import com.velvetro.tmmd.ExampleApplication;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.recyclerView.FullyGridLayoutManager;
import com.velvetro.tmmd.ui.home.activity.UserDetailsActivity;
import com.velvetro.tmmd.ui.homePage.model.UserInfo;
import com.velvetro.tmmd.ui.mycenter.model.FangkeInfo;
import com.velvetro.tmmd.ui.mycenter.view.FeiAdapter;
import com.velvetro.tmmd.ui.mycenter.view.HistoricalEvaluationAdapter;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HistoricalEvaluationActivity extends BaseActivity {


    @BindView(R.id.rl_his)
    RelativeLayout rlHis;
    @BindView(R.id.rv_black_list)
    RecyclerView rvBlackList;
    @BindView(R.id.refreshLayout_information_list)
    SmartRefreshLayout refreshLayoutInformationList;
    @BindView(R.id.bt_wallet_recharge)
    Button btWalletRecharge;

    /**
     * Page number for load-more, starting at 1. It is reset to 1 by pull-to-refresh and by each
     * login-info response, raised before each load-more request and lowered again by finishFailed
     * when that request fails.
     */
    private int counts = 1;
    private String id;


    /**
     * Copies the optional "num" string extra into the num field. When the intent has no extras,
     * num keeps its current value, which is null on a fresh activity.
     */
    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            num = bundle.getString("num");
        }
    }

    /**
     * Sets the title ("My visitors"), makes the status bar immersive with dark icons, starts the
     * login-info request and sets the teaser's placeholder text. It then wires the refresh layout
     * to the paged request.
     */
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        setNavigationCenter("我的访客");
        setImmerseLayout();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        postLogininfo();

        // The stored gender is used here because userInfo is still null until the login-info
        // response arrives. Gender 1 is told that members can see past visitors and gets a "become
        // a member" button; any other value is told that verified users can and gets a "become
        // verified" button.
        if (ReturnUtil.getGender(this) == 1) {// 如果男生
            tvFeiIs.setText("会员用户可以查看历史访客");
            btWalletRecharge.setText("成为会员");
        } else {
            tvFeiIs.setText("认证用户可以查看历史访客");
            btWalletRecharge.setText("成为认证用户");
        }

        // A pull-to-refresh always reloads page 1 with 10 items and rewinds counts, so the next
        // load-more asks for page 2.
        refreshLayoutInformationList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                counts = 1;
                postBlackuserlists(1, 10, refreshLayout);
            }
        });
        // counts is raised before the request, so the first load-more after a refresh asks for
        // page 2. If that request fails, finishFailed lowers counts back so the same page is asked
        // for again.
        refreshLayoutInformationList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                counts++;
                postBlackuserlists(counts, 10, refreshLayout);
            }
        });

    }

    /**
     * Reloads login info every time the screen comes back. A change in membership or verification
     * made elsewhere, for example in the membership center or the face check, then picks the right
     * panel when the visitor list is rebuilt.
     */
    @Override
    protected void onResume() {
        super.onResume();
        postLogininfo();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_historical_evaluation;
    }

    /**
     * Exists only after a full-list branch has run. It stays null while the teaser panel is shown,
     * and postBlackuserlists checks it to decide between updating in place and rebuilding the
     * screen.
     */
    HistoricalEvaluationAdapter adapter;

    String num;

    /**
     * Loads a visitor page and rebuilds the whole visitor area from it. It reads userInfo without
     * a null check, so callers must run it only after login info has been parsed, as postLogininfo
     * and the guarded call in postBlackuserlists both do.
     */
    private void postBlackuserlist(int pageNum, int pageSize) {
        showProgress();

        HashMap<String, String> map = new HashMap<>();

        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");

        String url = "https://203.0.113.10:81/app/visitor/list";

        OkGoBase.postHeadNetInfo(this, url, map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(HistoricalEvaluationActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String resultJson) {

                        FangkeInfo blackInfo = ReturnUtil.gsonFromJson(resultJson, FangkeInfo.class);


                        // An empty page shows the empty-state layout and leaves both panels as
                        // they were.
                        if (blackInfo.getData().getData().size() > 0) {

                            historicalEcluationQue.setVisibility(View.GONE);
                            // Gender 1 sees the full list only with type 1, and any other type
                            // gets the teaser. For other genders, type 2 gets the list, type 3
                            // gets the teaser, and any other type changes neither panel.
                            if (userInfo.getData().getGender() == 1) {
                                if (userInfo.getData().getType() == 1) {
                                    rlHis.setVisibility(View.VISIBLE);
                                    rlIs.setVisibility(View.GONE);
                                    if (blackInfo.getData().getData().size() > 0) {

                                        historicalEcluationQue.setVisibility(View.GONE);

                                        // A new adapter and layout manager are built on each call,
                                        // so this page replaces whatever the list showed before.
                                        adapter = new HistoricalEvaluationAdapter(HistoricalEvaluationActivity.this, blackInfo.getData().getData(), 291);

                                        rvBlackList.setLayoutManager(new LinearLayoutManager(HistoricalEvaluationActivity.this));
                                        rvBlackList.setItemAnimator(new DefaultItemAnimator());
                                        rvBlackList.setAdapter(adapter);


                                        adapter.setOnItemClickListener(new HistoricalEvaluationAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int position, View view, int actionId) {

                                                Bundle bundle = new Bundle();
                                                bundle.putInt("id", actionId);

                                                // Opens the visitor's details only when the
                                                // visitor's gender differs from the stored gender of
                                                // the current user. Otherwise a toast says
                                                // same-gender users cannot view details.
                                                if (blackInfo.getData().getData().get(position).getGender() != ReturnUtil.getGender(HistoricalEvaluationActivity.this)) {
                                                    UserDetailsActivity.startActivity(mActivity, "" + actionId);
                                                } else {
                                                    showToast("同性之间不能查看详情哦");
                                                }

                                            }
                                        });

                                    } else {
                                        historicalEcluationQue.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Teaser mode hides the list and shows a preview panel instead
                                    // of names, so the visitors themselves stay hidden.
                                    rlHis.setVisibility(View.GONE);
                                    rlIs.setVisibility(View.VISIBLE);
                                    List<String> head = new ArrayList<>();
                                    List<String> titles = new ArrayList<>();
                                    // head keeps at most the first three avatars. titles is used
                                    // only for its size, which counts visitors whose type is not
                                    // 3. For example, visitor types [3,1,3,2,3] give three avatars
                                    // and a titles size of 2.
                                    if (blackInfo.getData().getData().size() >= 3) {
                                        head.add(blackInfo.getData().getData().get(0).getHeadImg());
                                        head.add(blackInfo.getData().getData().get(1).getHeadImg());
                                        head.add(blackInfo.getData().getData().get(2).getHeadImg());
                                        for (int i = 0; i < blackInfo.getData().getData().size(); i++) {
                                            if (blackInfo.getData().getData().get(i).getType() != 3) {
                                                titles.add("0");
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < blackInfo.getData().getData().size(); i++) {
                                            head.add(blackInfo.getData().getData().get(i).getHeadImg());
                                            if (blackInfo.getData().getData().get(i).getType() != 3) {
                                                titles.add("0");
                                            }
                                        }
                                    }
                                    //设置头像
                                    feiAdapter = new FeiAdapter(HistoricalEvaluationActivity.this, head);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HistoricalEvaluationActivity.this);
                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    // The grid gets one column per avatar (1 to 3), so the avatars
                                    // fill a single row.
                                    rvFei.setLayoutManager(new FullyGridLayoutManager(HistoricalEvaluationActivity.this, head.size()));
                                    rvFei.setItemAnimator(new DefaultItemAnimator());
                                    rvFei.setAdapter(feiAdapter);

                                    // The count is the size of this response, at most the page
                                    // size of 10. With 5 visitors and 2 non-type-3 visitors, the
                                    // text reads "5 people viewed you in the past, 2 of them are
                                    // pretty good"; with 0 such visitors, the second clause is
                                    // left out.
                                    if (titles.size() == 0) {
                                        tvFeiAds.setText("过去有" + blackInfo.getData().getData().size() + "个人看过你");
                                    } else {
                                        tvFeiAds.setText("过去有" + blackInfo.getData().getData().size() + "个人看过你" +
                                                "其中有" + titles.size() + "个人还不错哦~");
                                    }
                                }
                            } else {
                                if (userInfo.getData().getType() == 2) {
                                    rlHis.setVisibility(View.VISIBLE);
                                    rlIs.setVisibility(View.GONE);
                                    if (blackInfo.getData().getData().size() > 0) {

                                        historicalEcluationQue.setVisibility(View.GONE);

                                        adapter = new HistoricalEvaluationAdapter(HistoricalEvaluationActivity.this, blackInfo.getData().getData(), 291);

                                        rvBlackList.setLayoutManager(new LinearLayoutManager(HistoricalEvaluationActivity.this));
                                        rvBlackList.setItemAnimator(new DefaultItemAnimator());
                                        rvBlackList.setAdapter(adapter);


                                        adapter.setOnItemClickListener(new HistoricalEvaluationAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int position, View view, int actionId) {

                                                Bundle bundle = new Bundle();
                                                bundle.putInt("id", actionId);

                                                if (blackInfo.getData().getData().get(position).getGender() != ReturnUtil.getGender(HistoricalEvaluationActivity.this)) {
                                                    UserDetailsActivity.startActivity(mActivity, "" + actionId);
                                                } else {
                                                    showToast("同性之间不能查看详情哦");
                                                }

                                            }
                                        });

                                    } else {
                                        historicalEcluationQue.setVisibility(View.VISIBLE);
                                    }
                                } else if (userInfo.getData().getType() == 3) {
                                    rlHis.setVisibility(View.GONE);
                                    rlIs.setVisibility(View.VISIBLE);
                                    List<String> head = new ArrayList<>();
                                    List<String> titles = new ArrayList<>();
                                    if (blackInfo.getData().getData().size() >= 3) {
                                        head.add(blackInfo.getData().getData().get(0).getHeadImg());
                                        head.add(blackInfo.getData().getData().get(1).getHeadImg());
                                        head.add(blackInfo.getData().getData().get(2).getHeadImg());
                                        for (int i = 0; i < blackInfo.getData().getData().size(); i++) {
                                            if (blackInfo.getData().getData().get(i).getType() != 3) {
                                                titles.add("0");
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < blackInfo.getData().getData().size(); i++) {
                                            head.add(blackInfo.getData().getData().get(i).getHeadImg());
                                            if (blackInfo.getData().getData().get(i).getType() != 3) {
                                                titles.add("0");
                                            }
                                        }
                                    }
                                    //设置头像
                                    feiAdapter = new FeiAdapter(HistoricalEvaluationActivity.this, head);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HistoricalEvaluationActivity.this);
                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    rvFei.setLayoutManager(new FullyGridLayoutManager(HistoricalEvaluationActivity.this, head.size()));
                                    rvFei.setItemAnimator(new DefaultItemAnimator());
                                    rvFei.setAdapter(feiAdapter);
                                    //修改文字


                                    if (titles.size() == 0) {
                                        tvFeiAds.setText("过去有" + blackInfo.getData().getData().size() + "个人看过你");
                                    } else {
                                        tvFeiAds.setText("过去有" + blackInfo.getData().getData().size() + "个人看过你" +
                                                "其中有" + titles.size() + "个人还不错哦~");
                                    }
                                }
                            }

                        } else {
                            // A page that is not empty but matches no panel branch still hides the
                            // empty-state view, which was set to GONE at the top of the non-empty
                            // case.
                            historicalEcluationQue.setVisibility(View.VISIBLE);

                        }
                        dismissProgress();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                        dismissProgress();

                        showToast(errorMsg);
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
     * The paged request used by the refresh layout. Every path ends the current refresh or
     * load-more animation, whether the request succeeds, fails or has no network, so the layout
     * never stays stuck in the loading state.
     */
    private void postBlackuserlists(int pageNum, int pageSize, RefreshLayout refreshLayout) {

        // With no network, no request is sent. The gesture is finished as failed at once, which
        // also undoes the counts increment made by a load-more.
        if (!NetUtil.checkNetwork(this)) {
            finishFailed(pageNum, refreshLayout);
            return;
        }
        showProgress();

        HashMap<String, String> map = new HashMap<>();

        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");

        String url = "https://203.0.113.10:81/app/visitor/list";

        OkGoBase.postHeadNetInfo(this, url, map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(HistoricalEvaluationActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String resultJson) {

                        FangkeInfo blackInfo = ReturnUtil.gsonFromJson(resultJson, FangkeInfo.class);
                        // Page 1 replaces the data and any later page is appended.
                        if (pageNum == 1) {
                            if (blackInfo.getData().getData() != null && blackInfo.getData().getData().size() > 0) {
                                // With an existing adapter, the list is updated in place. Without
                                // one (teaser mode or nothing built yet), a known userInfo
                                // triggers a full rebuild through postBlackuserlist, which chooses
                                // the panel again from the fresh page.
                                if (adapter != null) {
                                    adapter.updateData(blackInfo.getData().getData());
                                } else if (userInfo != null) {
                                    postBlackuserlist(1, 10);
                                }
                                refreshLayout.finishRefresh();

                                historicalEcluationQue.setVisibility(View.GONE);

                            } else {
                                // An empty first page marks the end of data, so the layout stops
                                // offering load-more, and the empty-state view is shown.
                                refreshLayout.finishRefreshWithNoMoreData();
                                historicalEcluationQue.setVisibility(View.VISIBLE);

                            }

                        } else {
                            if (blackInfo.getData().getData() != null && blackInfo.getData().getData().size() > 0) {
                                // Appends the new page to the rows the adapter already holds. An
                                // empty or null page instead tells the layout that no more data
                                // exists.
                                adapter.addtData(blackInfo.getData().getData());
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }

                        dismissProgress();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                        dismissProgress();

                        showToast(errorMsg);
                        finishFailed(pageNum, refreshLayout);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
                finishFailed(pageNum, refreshLayout);
                showToast("服务器不见了");
            }
        });
    }

    /**
     * Ends the gesture that started the request as unsuccessful. For page 1, that gesture is the
     * refresh.
     */
    private void finishFailed(int pageNum, RefreshLayout refreshLayout) {
        if (pageNum == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            // Undoes the increment from onLoadMore. For example, counts goes from 2 to 3 for the
            // request, drops back to 2 on failure, and the next load-more asks for page 3 again.
            counts--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @BindView(R.id.rv_fei)
    RecyclerView rvFei;
    @BindView(R.id.tv_fei_ads)
    TextView tvFeiAds;
    @BindView(R.id.tv_fei_is)
    TextView tvFeiIs;
    @BindView(R.id.rl_is)
    RelativeLayout rlIs;
    FeiAdapter feiAdapter;

    /**
     * The logged-in user's profile. It is null until the first login-info response, and the
     * visitor code reads its gender and type from the nested data.
     */
    UserInfo userInfo;

    /**
     * Posts an empty form to get the current user's profile. A successful parse stores userInfo,
     * resets paging and rebuilds the visitor area from page 1. On failure, only a toast is shown,
     * so the previous state stays on screen.
     */
    private void postLogininfo() {

        HashMap<String, String> map = new HashMap<>();

        String url = "https://203.0.113.10:81/app/user/loginInfo";

        OkGoBase.postHeadNetInfo(this, url, map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(HistoricalEvaluationActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String resultJson) {

                        userInfo = ReturnUtil.gsonFromJson(resultJson, UserInfo.class);
                        counts = 1;


                        postBlackuserlist(1, 10);


                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        showToast(errorMsg);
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
     * Handles the teaser button. It prefers the server's gender from userInfo and falls back to
     * the stored gender when login info has not arrived yet.
     */
    @OnClick(R.id.bt_wallet_recharge)
    public void onViewClicked() {
        // Gender 1 logs a count event for analytics and opens the membership center. Other genders
        // get the verification popup.
        if ((userInfo != null ? userInfo.getData().getGender() : ReturnUtil.getGender(this)) == 1) {
            JAnalyticsInterface.onEvent(this, new CountEvent("historicalVisitorsVipEvent"));
            MembershipCenterActivity.openActivity(this, MembershipCenterActivity.class, null);
        } else {
            openPopupWindowzhenshi(btWalletRecharge);
        }
    }


    /**
     * Runs the SDK setup and configuration before starting the activity, so the face screen opens
     * with an initialized and configured SDK singleton.
     */
    private void startItemActivity(Class mClass) {
        initLib();
        setFaceConfig();
        startActivity(new Intent(this, mClass));
    }


    /**
     * Authenticates with the configured keys and resets the shared liveness action list to a
     * single eye action. It then asks for camera permission with request code 99 and initializes
     * the face SDK with the configured license. The permission request is asynchronous, so
     * initialization goes ahead without waiting for the user's answer.
     */
    private void initLib() {
        AuthService.getAuth(Config.API_KEY, Config.SECURET_KEY);
        ExampleApplication.livenessList.clear();
        ExampleApplication.livenessList.add(LivenessTypeEnum.Eye);

        requestPermissions(99, Manifest.permission.CAMERA);
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);

    }


    /**
     * Does nothing for a null or empty permission. Before API 23 (M), permissions are granted at
     * install time, so only newer versions check and, when the permission is not granted, show the
     * system request dialog.
     */
    public void requestPermissions(int requestCode, String permission) {
        if (permission == null) {
            return;
        }

        if (permission.length() > 0) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasPermission = checkSelfPermission(permission);
                    if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                        shouldShowRequestPermissionRationale(permission);

                        this.requestPermissions(new String[]{permission}, requestCode);

                    }
                }
            } catch (Exception e) {
                // Any exception from the permission check or request is printed and swallowed, so
                // setup continues.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the SDK singleton's config, changes it and writes it back. The liveness list comes
     * from the shared application list that initLib has just set to the eye action, so this must
     * run after initLib.
     */
    private void setFaceConfig() {
        FaceSDKManager sdkManager = FaceSDKManager.getInstance();

        FaceConfig config = sdkManager.getFaceConfig();

        // 设置活体动作
        config.setLivenessTypeList(ExampleApplication.livenessList);

        // 设置活体动作是否随机
        config.setLivenessRandom(ExampleApplication.isLivenessRandom);

        // 模糊范围: (0,1) 越小越清晰
        config.setBlurnessValue(0.5f);
        // Brightness threshold for the face image.
        config.setBrightnessValue(40f);
        // 裁剪人脸大小
        config.setCropFaceValue(400);
        /**
         * 人脸yaw,pitch,roll三维角度
         */
        config.setHeadPitchValue(10);
        // Roll limit. Pitch, roll and yaw are all limited to the same value of 10.
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        // 最小检测人脸
        config.setMinFaceSize(200);
        // Thresholds for rejecting frames that do not look like a face or where the face is
        // covered.
        config.setNotFaceValue(0.6f);
        config.setOcclusionValue(0.5f);
        // 是否进行质量检测
        config.setCheckFaceQuality(true);
        // Number of threads the SDK uses to decode face frames.
        config.setFaceDecodeNumberOfThreads(2);

        // Writes the changed config back so the SDK uses these settings.
        sdkManager.setFaceConfig(config);
    }


    @BindView(R.id.historical_ecluation_que)
    LinearLayout historicalEcluationQue;
    private PopupWindow popupWindow_zhenshi;

    private void openPopupWindowzhenshi(View v) {
        // Stops a second tap from stacking another popup while one is already showing.
        if (popupWindow_zhenshi != null && popupWindow_zhenshi.isShowing()) return;
        View view = LayoutInflater.from(this).inflate(R.layout.popup_zhenshi, null);

        // Inflates the verification prompt as a full-width popup whose height fits its content.
        popupWindow_zhenshi = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside-touchable, so a tap outside the popup
        // dismisses it.
        popupWindow_zhenshi.setBackgroundDrawable(new BitmapDrawable());
        // A focusable popup receives key events, so the back key can also close it.
        popupWindow_zhenshi.setFocusable(true);
        popupWindow_zhenshi.setOutsideTouchable(true);
        popupWindow_zhenshi.setAnimationStyle(R.style.PopupWindow);
        //显示位置
        popupWindow_zhenshi.showAtLocation(v, Gravity.CENTER, 0, -20);
        // Restores full window opacity on any kind of dismissal (outside tap, back key or a
        // button), so the screen never stays dimmed.
        popupWindow_zhenshi.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_zhenshi.dismiss();
            }
        });

        // Wires the popup's buttons, then dims the activity behind it to half opacity.
        setOnPopupViewClickzhenshi(view);
        setBackgroundAlpha(0.5f);


    }

    private TextView tv_chakanzhenshi_quxiao;
    private TextView tv_chakanzhenshi_shiyong;

    /**
     * Looks up the cancel and confirm labels in the inflated popup view, not in the activity
     * layout.
     */
    private void setOnPopupViewClickzhenshi(View view) {
        tv_chakanzhenshi_quxiao = (TextView) view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanzhenshi_shiyong = (TextView) view.findViewById(R.id.tv_chakanziliao_shiyong);

        // Cancel restores the window opacity and closes the popup without starting anything.
        tv_chakanzhenshi_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1f);
                popupWindow_zhenshi.dismiss();
            }
        });
        tv_chakanzhenshi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm starts the face SDK setup and opens the face check screen, then closes
                // the popup.
                startItemActivity(FaceActivity.class);

                setBackgroundAlpha(1f);
                popupWindow_zhenshi.dismiss();
            }
        });

    }

    //设置屏幕背景透明效果
    @Override
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 1f is opaque and 0.5f is
        // half-transparent. The change is applied by writing the edited attributes back to the
        // window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

}
