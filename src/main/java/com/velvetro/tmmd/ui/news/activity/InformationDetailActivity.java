/*
 * Lists the users who applied to one invite, whose id arrives in the "id" extra, and lets the
 * viewer act on each application. getData fetches the applicants once and passes them to
 * InformationDetailAdapter. Taps on a row's child views open the applicant's profile or start a
 * chat, or, after a confirm dialog, call give to accept (status 1) or reject (status 2). give
 * updates the tapped row in place instead of fetching the list again.
 */
package com.velvetro.tmmd.ui.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.news.chat.ChatUtils;
import com.velvetro.tmmd.ui.news.model.InformationDetailModel;
import com.velvetro.tmmd.ui.news.view.InformationDetailAdapter;
import com.velvetro.tmmd.ui.rush.model.PlaymateDetail;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.tencent.qcloud.tim.uikit.other.DefaultInfoDialog;
import com.velvetro.tmmd.widget.TitleView;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class InformationDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_not_data)
    LinearLayout ll_not_data;
    private InformationDetailAdapter mAdapter;
    String id;

    /**
     * The context is used only to build the Intent; ActivityUtils starts it. The invite id travels
     * as a string extra.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, InformationDetailActivity.class);
        intent.putExtra("id", id);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.layout_recycler_title;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected void onCreateViewAfter(@Nullable Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        title.setTVTitle("旅行邀约");
        id = getIntent().getStringExtra("id");
        // Pull-to-refresh and load-more are both turned off, so the list is fetched only once when
        // the screen opens.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no rows; getData fills it with setNewData when the reply
        // arrives.
        mAdapter = new InformationDetailAdapter(null);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PlaymateDetail.InviteUserBean item = mAdapter.getItem(position);
            // Returns early when the position has no item.
            if (item == null) return;
            switch (view.getId()) {
                case R.id.header:
                    UserDetailActivity.startActivity(mContext, item.getUserId());
                    break;
                // The ll_yes and tv_lt views both open the same chat, using the applicant's id,
                // name, gender and avatar.
                case R.id.ll_yes:
                case R.id.tv_lt:
                    ChatUtils.getInstance((AppCompatActivity) mActivity)
                            .goChat(item.getUserId(), item.getNickName(),item.getGender(), item.getHeadImg());
                    break;
                case R.id.tv_yes:
                    // Accept and reject differ only in the dialog text and the status passed to
                    // give: 1 to accept, 2 to reject. Nothing is sent unless the dialog's confirm
                    // action runs.
                    new DefaultInfoDialog(mActivity, "确定接受" + item.getNickName() + "的报名申请？", "确定", R.mipmap.icon_default_dialog_sq, R.mipmap.icon_default_dialog_bg, () -> {
                        give(id, item, 1);
                    }).show();
                    break;
                case R.id.tv_no:
                    new DefaultInfoDialog(mActivity, "确定拒绝" + item.getNickName() + "的报名申请？", "确定", R.mipmap.icon_default_dialog_sq, R.mipmap.icon_default_dialog_bg, () -> {
                        give(id, item, 2);
                    }).show();
                    break;
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!AllUtils.navToLogain(mContext)) return;
        });
        mRecyclerView.setAdapter(mAdapter);
        getData(id);
    }

    /**
     * id is the invite, and model.getId() is the applicant's row. The status is sent as a string,
     * so 2 becomes "2".
     */
    private void give(String id, PlaymateDetail.InviteUserBean model, int status) {
        showProgress();
        HashMap map = new HashMap<>();
        map.put("inviteId", id);
        map.put("id", model.getId());
        map.put("status", "" + status);
        OkGoBase.postHeadNetInfo(mActivity, "https://app.example//app/invite/operation", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The spinner is hidden before the reply is checked, so it is already gone in both
                // branches below.
                dismissProgress();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        Log.e(TAG, "执行操作: " + s);
                        // Only the tapped row's status changes locally and the list is redrawn;
                        // nothing is fetched again.
                        model.setStatus(status);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(String errorMes) {
                        ToastUtils.showShort(errorMes);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a transport error the spinner closes and the row keeps its old status.
                dismissProgress();
            }
        });
    }

    private void getData(String id) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        OkGoBase.postHeadNetInfo(mActivity, "https://app.example//app/invite/inviteUserList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        Log.e(TAG, "执行操作: " + s);
                        // GsonUtils parses the whole reply, and its data list replaces whatever
                        // rows the adapter held.
                        InformationDetailModel model = GsonUtils.fromJson(s, InformationDetailModel.class);
                        mAdapter.setNewData(model.getData());
                    }

                    @Override
                    protected void onFailure(String errorMes) {
                        ToastUtils.showShort(errorMes);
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
}
