/*
 * Shows a history-visitor teaser. postList requests page 1 of ten entries from the home list
 * endpoint, and intit then picks up to four distinct random indices into the returned entries. The
 * success callback puts those entries' head images into a four-column grid and counts how many of
 * them have gender 2 for the summary line. mainListInfo, list and con are shared between these
 * steps, so intit must run only after mainListInfo is parsed. The prompt and button texts are
 * chosen separately, from ReturnUtil.getGender for the current user.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.homePage.model.MainListInfo;
import com.velvetro.tmmd.ui.mycenter.view.FeiAdapter;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 飞历史访客
 */
public class FeiHistoricalEvaluationActivity extends BaseActivity {
    @BindView(R.id.rv_fei)
    RecyclerView rvFei;
    @BindView(R.id.tv_fei_ads)
    TextView tvFeiAds;
    @BindView(R.id.tv_fei_is)
    TextView tvFeiIs;
    @BindView(R.id.bt_wallet_recharge)
    Button btWalletRecharge;
    FeiAdapter feiAdapter;
    private boolean isOnClick = true;
    private String id;
    MainListInfo mainListInfo;
    //用来装随机生成的数字
    ArrayList<Integer> list;

    /*
    统计多少个性别为女
     */
    int con = 0;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_fei_historical_evaluation;
    }


    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setImmerseLayout();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        setNavigationCenter("历史访客");
        // The request is asynchronous, so the gender prompts below are set before any list data
        // arrives.
        postList(1, 10);
        //按性别显示提示：1 显示会员提示，其他显示认证提示
        if (ReturnUtil.getGender(this) == 1) {
            tvFeiIs.setText("会员用户可以查看历史访客");
            btWalletRecharge.setText("成为会员");
        } else {
            tvFeiIs.setText("认证用户可以查看历史访客");
            btWalletRecharge.setText("成为认证用户");
        }
    }

    /**
     * count is sent as pageNum and num as pageSize, both as decimal strings; ReturnUtil.isOk
     * routes the body either to onSuccess with its data or to onFailure with a message.
     */
    private void postList(int count, int num) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "" + count);
        map.put("pageSize", "" + num);
        OkGoBase.postHeadNetInfo(this, "https://api.backend.example//app/home/list", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(FeiHistoricalEvaluationActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        Gson gson = new Gson();
                        mainListInfo = gson.fromJson(data, MainListInfo.class);


                        // Fills list with random indices taken from the just-parsed mainListInfo;
                        // the loop below reads both.
                        intit();
                        List<String> list1 = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            list1.add(mainListInfo.getData().getData().get(list.get(i)).getHeadImg());
                            if (mainListInfo.getData().getData().get(list.get(i)).getGender() == 2) {
                                con++;
                            }
                            // Rewritten on every pass, so the last pass leaves the totals: with
                            // four picks of which one has gender 2 it reads 4 people and 1 girl.
                            // With no entries the loop never runs and the text keeps its layout
                            // value.
                            tvFeiAds.setText("过去有" + list.size() + "个人来看过你其中有" + con + "个妹子还不错哦~");
                        }

                        // Four columns fit the at most four picked images in a single row.
                        rvFei.setLayoutManager(new GridLayoutManager(FeiHistoricalEvaluationActivity.this, 4));
                        feiAdapter = new FeiAdapter(FeiHistoricalEvaluationActivity.this, list1);
                        rvFei.setAdapter(feiAdapter);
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

    private void intit() {
        Random random = new Random();
        list = new ArrayList<>();
        int i = 0;
        // Caps the picks at four, or fewer when the page is smaller; with zero entries count is 0,
        // the loop is skipped and nextInt is never called with a zero bound.
        int count = Math.min(4, mainListInfo.getData().getData().size());
        while (i < count) {
            int n = random.nextInt(mainListInfo.getData().getData().size());
            // A repeated index is dropped without advancing i, so the loop ends only after count
            // distinct indices from 0 to size minus 1 are collected.
            if (!list.contains(n)) {
                list.add(n);
                i++;
            }
        }
        for (Integer integer : list) {
            integer.intValue();
        }
    }

    @OnClick({R.id.bt_wallet_recharge})
    public void onViewClicked() {

    }
}
