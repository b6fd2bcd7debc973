/*
 * Lists occupations from the server for a given gender and returns the one the user taps.
 * startActivity opens the screen for a result. onCreateViewAfter sets up a list with refresh and
 * load-more disabled, whose adapter shares the list field, and then getData fills it. A tap puts
 * the item's occupation text under "content" in a RESULT_OK intent and closes the screen.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.login.model.JobChooseEntity;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.TitleView;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JobChooseActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll)
    LinearLayoutCompat ll;
    BaseQuickAdapter adapter;
    /**
     * Backing list shared with the adapter through setNewData, so getData can append to it and
     * then just notify the adapter.
     */
    List<JobChooseEntity.DataBean> list;

    /**
     * The default of 1 is used when the intent carries no gender extra.
     */
    private int gender = 1;

    public static void startActivity(Activity activity, int gender, int requestCode) {
        Intent intent = new Intent(activity, JobChooseActivity.class);
        intent.putExtra("gender", gender);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        title.setTVTitle("选择职业");
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_efefef));
        list = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Padding is in raw pixels, 20 at the top and 20 at the bottom.
        mRecyclerView.setPadding(0, 20, 0, 20);
        adapter = new BaseQuickAdapter<JobChooseEntity.DataBean, BaseViewHolder>(R.layout.item_job) {
            @Override
            protected void convert(BaseViewHolder helper, JobChooseEntity.DataBean item) {
                helper.setText(R.id.content, item.getOccupation());
            }
        };
        mRecyclerView.setAdapter(adapter);
        // position indexes list directly, which holds because the adapter was given this same
        // list.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("content", list.get(position).getOccupation());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        adapter.setNewData(list);
        gender = getIntent().getIntExtra("gender", 1);
        getData();
    }

    /**
     * Posts the gender as a string to the occupation endpoint. On success it appends the parsed
     * DataBean list to list, so each further call adds the entries again.
     */
    private void getData() {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("gender", gender + "");
        showProgress();
        OkGoBase.postHeadNetInfo(mContext, "https://api.backend.example//app/common/occupation", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.e(TAG, s);
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        JobChooseEntity jobChooseEntity = GsonUtils.fromJson(data, JobChooseEntity.class);
                        list.addAll(jobChooseEntity.getData());
                        // notifyDataSetChanged redraws the rows, since the appended items already
                        // sit in the adapter's list.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        ToastUtils.showShort(msg);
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

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.layout_list_and_title;
    }
}
