/*
 * Fetches records from the guardRecord endpoint and shows them in a RecyclerView, or an
 * empty-state layout when none come back. An item action posts that record's userId with a status
 * of 1 or 2 to guardStatus; after a successful update the list is fetched again, and status 1 also
 * posts a BeanImageDelete event on the default EventBus. Each request shows a progress indicator
 * that is dismissed on success, on a rejected reply and on a network error.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.goddess.model.ApplyListInfo;
import com.velvetro.tmmd.ui.goddess.view.ApplyListAdapter;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ApplyListActivity extends BaseActivity {


    /**
     * The list and the empty-state layout are toggled against each other depending on whether the
     * fetch returned records.
     */
    @BindView(R.id.rv_apply_list)
    RecyclerView rvApplyList;
    @BindView(R.id.ll_apply_que)
    LinearLayout llApplyQue;


    /**
     * Replaced by a new instance on each fetch that returns records.
     */
    private ApplyListAdapter applyListAdapter;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_apply_list;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // Makes the status bar transparent before the first request is sent.
        ImmersionBar.with(this).transparentStatusBar().init();
        postGuardRecord();

    }

    @OnClick({R.id.img_apply_fanhui})
    public void onViewClicked() {
        finish();
    }

    /**
     * 获取申请守护列表
     **/
    private void postGuardRecord() {
        // Every outcome of the request below dismisses this progress indicator.
        showProgress();
        String url = "https://203.0.113.1:81" + "/app/gift/" + "guardRecord";
        // guardRecord is called with no parameters.
        HashMap hashMap = new HashMap();
        OkGoBase.postHeadNetInfo(ApplyListActivity.this, url, hashMap, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                ReturnUtil.isOk(ApplyListActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        dismissProgress();
                        ApplyListInfo info = ReturnUtil.gsonFromJson(s, ApplyListInfo.class);
                        // A null or empty data list shows the empty layout instead of the
                        // RecyclerView.
                        if (info.getData() != null && info.getData().size() > 0){
                            // A fresh adapter and layout manager are set on each refresh, so after
                            // a status change the list holds exactly the data just fetched.
                            applyListAdapter = new ApplyListAdapter(ApplyListActivity.this, info.getData());
                            rvApplyList.setLayoutManager(new LinearLayoutManager(ApplyListActivity.this));
                            rvApplyList.setAdapter(applyListAdapter);
                            // The listener indexes the same info list that was handed to the
                            // adapter, so a position maps straight to its record.
                            applyListAdapter.setOnItemClickListener(new ApplyListAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View view, int type) {
                                    // A type of 291 sends status 1 and any other type sends status
                                    // 2; for example, position 0 with type 291 posts the first
                                    // record's userId with status 1.
                                    if (type == 291) {
                                        postGuardStatus(info.getData().get(position).getUserId(), 1);
                                    } else {
                                        postGuardStatus(info.getData().get(position).getUserId(), 2);
                                    }
                                }
                            });
                        }else {
                           // Empty result: show the placeholder layout and hide the list.
                           llApplyQue.setVisibility(View.VISIBLE);
                           rvApplyList.setVisibility(View.GONE);
                        }



                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
                        // The failure text taken from the reply is shown unchanged.
                        showToast(s);
                    }
                });

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network error only stops the progress indicator; no message is shown and the
                // list keeps its previous content.
                super.onError(call, response, e);
                dismissProgress();


            }

        });

    }

    /**
     * 守护状态处理
     **/
    private void postGuardStatus(int userId, final int status) {
        showProgress();
        String url = "https://203.0.113.1:81" + "/app/gift/" + "guardStatus";
        HashMap hashMap = new HashMap();
        // Both values go as strings; userId 57 with status 2 is sent as "57" and "2".
        hashMap.put("userId", userId + "");
        hashMap.put("status", status + "");
        OkGoBase.postHeadNetInfo(ApplyListActivity.this, url, hashMap, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                ReturnUtil.isOk(ApplyListActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        dismissProgress();
                        showToast("操作成功");
                        // Only status 1 raises the event, built with code 0 and the tag
                        // "tongyishouhu", for subscribers elsewhere to act on.
                        if (status == 1) {
                            EventBus.getDefault().post(new BeanImageDelete(0, "tongyishouhu"));
                        }
                        // Fetching again rebuilds the list so it shows the server's state after
                        // the change.
                        postGuardRecord();

                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
                        showToast(s);
                    }
                });

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // As with the list request, a network error only stops the progress indicator.
                dismissProgress();


            }

        });

    }
}
