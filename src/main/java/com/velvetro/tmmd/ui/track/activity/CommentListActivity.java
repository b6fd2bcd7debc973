/*
 * Shows the paged comment thread of one diary and lets the user post a top-level comment or a
 * reply. startActivity passes the diary id, onReceiveRequestIntent stores it, and
 * onCreateViewAfter wires pull-to-refresh and load-more to getEvaluateList, which fills the
 * adapter with parent and child items. Tapping an item stores a reply target in parentId,
 * coverUserId and coverNickName and opens the keyboard. The send button then calls postEvaluate,
 * which sends those fields, resets them and reloads page 1. The page counter counts is shared by
 * the listeners and finishFailedLoad, which rolls it back when a later page fails.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.track.adapter.TrackDetailsCommentAdapter;
import com.velvetro.tmmd.ui.track.model.TrackEvaluateChildDetail;
import com.velvetro.tmmd.ui.track.model.TrackEvaluateModel;
import com.velvetro.tmmd.ui.track.model.TrackEvaluateParentDetail;
import com.velvetro.tmmd.util.CheckUtil;
import com.velvetro.tmmd.util.NetUtil;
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

public class CommentListActivity extends BaseActivity {

    @BindView(R.id.rv_black_list)
    RecyclerView rvBlackList;
    @BindView(R.id.refreshLayout_information_list)
    SmartRefreshLayout refreshLayoutInformationList;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    /**
     * One-based number of the last page requested; refresh resets it to 1 and load-more increments
     * it before the request is sent.
     */
    private int counts = 1;
    private TrackDetailsCommentAdapter mAdapter;
    /**
     * Reply target: "0" means a top-level comment, and any other value is the id of the top-level
     * comment being replied under.
     */
    private String parentId = "0";
    /**
     * Author of the comment being replied to; sent only when parentId is not "0" and cleared after
     * a successful post.
     */
    private String coverUserId = "";
    private String coverNickName = "";


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_comment_list;
    }


    /**
     * The id extra becomes the diary id used by both requests; the caller needs no Activity
     * context because ActivityUtils starts the intent.
     */
    public static void startActivity(Context context, String id, String content) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("arg_tag", id);
        intent.putExtra("arg_name", content);
        ActivityUtils.startActivity(intent);
    }

    private String id = "";

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        // Read before onCreateViewAfter so the first getEvaluateList call already has the diary
        // id.
        id = intent.getStringExtra("arg_tag");
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        setNavigationCenter("评论回复");

        setImmerseLayout();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();


        refreshLayoutInformationList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1 so later load-more calls count up from there.
                counts = 1;
                getEvaluateList(1, 10, refreshLayout);
            }
        });

        refreshLayoutInformationList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request; if that page fails, finishFailedLoad
                // undoes the increment so the next load-more retries it.
                counts++;
                getEvaluateList(counts, 10, refreshLayout);
            }
        });
        // Starts empty; the first successful page-1 response supplies the data through setNewData.
        mAdapter = new TrackDetailsCommentAdapter(null);
        rvBlackList.setLayoutManager(new LinearLayoutManager(this));
        rvBlackList.setItemAnimator(new DefaultItemAnimator());
        rvBlackList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item type 0 is cast to a parent comment and type 1 to a child reply; any other
                // type leaves the reply target unchanged.
                MultiItemEntity multiItemEntity = (MultiItemEntity) mAdapter.getItem(position);
                if (multiItemEntity == null) return;
                switch (multiItemEntity.getItemType()) {
                    case 0:
                        TrackEvaluateParentDetail parentDetail = (TrackEvaluateParentDetail) multiItemEntity;
                        // Replying to a top-level comment nests the reply under that comment's own
                        // id, addressed to its author.
                        parentId = parentDetail.getId();
                        coverUserId = parentDetail.getUserId();
                        coverNickName = parentDetail.getNickName();
                        break;
                    case 1:
                        TrackEvaluateChildDetail childDetail = (TrackEvaluateChildDetail) multiItemEntity;
                        // Replying to a child keeps the reply under the same top-level comment by
                        // reusing the child's parentId, while addressing it to the child's author.
                        parentId = childDetail.getParentId();
                        coverUserId = childDetail.getUserId();
                        coverNickName = childDetail.getNickName();
                        break;
                }
                // The keyboard opens for every click, even when no type matched.
                editTextGetFocusable();
            }
        });
        // Initial load of page 1 uses the layout itself as the indicator to finish.
        getEvaluateList(counts, 10, refreshLayoutInformationList);
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        // Empty input only shows a toast; no request is made and the reply target stays as it was.
        if (StringUtils.isEmpty(mEtSearch.getText())) {
            ToastUtils.showShort("评论内容不能为空");
        } else {
            postEvaluate();
        }
    }

    //获取评论列表
    private void getEvaluateList(int pageNum, int pageSize, RefreshLayout refreshLayout) {
        // With no network, the active indicator is finished and no request is sent.
        if (!NetUtil.checkNetwork(this)) {
            finishFailedLoad(pageNum, refreshLayout);
            return;
        }
        // All values are sent as strings, so page 2 with size 10 goes out as pageNum "2" and
        // pageSize "10".
        Map<String, String> map = new HashMap<>();
        map.put("diaryId", id);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        OkGoBase.postHeadNetInfo(mContext, "https://app.service.example//app/diary/evaluateList", map, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                ReturnUtil.isOk(CommentListActivity.this, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        LogUtils.e(TAG, msg);
                        TrackEvaluateModel detailsModel = GsonUtils.fromJson(msg, TrackEvaluateModel.class);
                        // An empty page counts as no data, so page 1 with zero items finishes with
                        // the no-more-data state, and load-more stops being offered.
                        boolean hasData = detailsModel != null && detailsModel.getData() != null && detailsModel.getData().getData() != null && detailsModel.getData().getData().size() > 0;
                        if (pageNum == 1) {
                            if (hasData) refreshLayout.finishRefresh();
                            else refreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            if (hasData) refreshLayout.finishLoadMore();
                            else refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (!CheckUtil.isEmpty(detailsModel) && !CheckUtil.isEmpty(detailsModel.getData()) && !CheckUtil.isEmpty(detailsModel.getData().getData())) {
                            // Page 1 replaces the list and later pages append to it, with the parent
                            // and child items built by ProjectUtils.getEvaluateData.
                            if (pageNum == 1) mAdapter.setNewData(ProjectUtils.getEvaluateData(detailsModel.getData().getData()));
                            else mAdapter.addData(ProjectUtils.getEvaluateData(detailsModel.getData().getData()));
                        }
                    }

                    // A response the server rejects finishes the indicator the same way a network
                    // error does, including the page rollback.
                    @Override
                    protected void onFailure(String msg) {
                        LogUtils.e(TAG, "msg:" + msg);
                        ToastUtils.showShort(msg);
                        finishFailedLoad(pageNum, refreshLayout);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.e(TAG, "e:" + e);
                finishFailedLoad(pageNum, refreshLayout);
            }
        });
    }

    /**
     * Marks the active refresh or load-more as failed; for later pages it also lowers counts, so
     * with counts at 4 after a failed load the next load-more requests page 4 again.
     */
    private void finishFailedLoad(int pageNum, RefreshLayout refreshLayout) {
        if (pageNum == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
            counts--;
        }
    }

    private void postEvaluate() {
        // Without a diary id nothing is sent.
        if (StringUtils.isEmpty(id)) return;
        Map<String, String> map = new HashMap<>();
        map.put("diaryId", id);
        map.put("content", mEtSearch.getText().toString());
        // Reply fields are added only for replies; a top-level post sends just diaryId, content
        // and parentId "0".
        if (!StringUtils.equals("0", parentId)) {
            map.put("coverUserId", coverUserId);
            map.put("coverNickName", coverNickName);
        }
        map.put("parentId", parentId);
        OkGoBase.postNetInfo(this, "https://app.service.example//app/diary/evaluate", map, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                ReturnUtil.isOk(CommentListActivity.this, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        // Hides the keyboard from whatever view currently has focus once the post
                        // succeeds.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // The target is reset so the next send is a top-level comment unless
                        // another item is tapped first.
                        parentId = "0";
                        coverUserId = "";
                        coverNickName = "";
                        ToastUtils.showShort("评论成功");
                        mEtSearch.setText("");
                        // Reloads from page 1 so the new comment appears and the page counter
                        // matches the reloaded list.
                        counts = 1;
                        getEvaluateList(1, 10, refreshLayoutInformationList);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }

            // A transport error only runs the base handling; the input text and reply target are
            // left unchanged for another try.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * The field is made focusable first so that requestFocus can take effect; the soft keyboard is
     * then shown with SHOW_FORCED.
     */
    private void editTextGetFocusable() {
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        //请求获得焦点
        mEtSearch.requestFocus();
        //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEtSearch, InputMethodManager.SHOW_FORCED);
    }

}
