/*
 * Shows a paged list of InteractionApplyModel entries, ten per page, with pull-to-refresh and
 * load-more. The first load and each refresh call requestData with page 1 and type 0, which
 * replaces the adapter contents. Load-more increments pageNum and calls it with type 1, which
 * appends. pageNum is the state shared between the listeners and the response callbacks: each
 * failed or empty load-more rolls it back so that the same page is asked for again. Tapping a
 * row's header view opens that applicant's user detail screen.
 */
package com.velvetro.tmmd.ui.news.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.news.model.InteractionApplyModel;
import com.velvetro.tmmd.ui.news.view.InteractionApplyAdapter;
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

import okhttp3.Call;
import okhttp3.Response;

public class InteractionApplyFragment extends BaseFragment implements
        OnRefreshListener, OnLoadMoreListener {

    /**
     * Assigned by InteractionApplyFragment_ViewBinding from the root view and set back to null by
     * its unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_not_data)
    LinearLayout ll_not_data;
    @BindView(R.id.tv_not_data)
    TextView tv_not_data;
    @BindView(R.id.iv_not_data)
    ImageView iv_not_data;



    private InteractionApplyAdapter mAdapter;
    /**
     * Last page requested. It starts at 1 and is reset to 1 by refresh and clearAll. It is raised
     * before each load-more and lowered again when that load fails or comes back empty.
     */
    private int pageNum = 1;

    @Override
    protected int getRootViewLayout() {
        return R.layout.layout_in_and_out;
    }

    @Override
    protected void initView(View view) {
        // Placeholder image for the empty-list state.
        iv_not_data.setImageResource(R.mipmap.icon_not_data_2);
    }

    @Override
    protected void initData() {
        initDownMenuData();
    }

    private void initDownMenuData() {

        // The fragment handles both gestures itself, so onRefresh and onLoadMore drive every later
        // request.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Starts with no items; requestData fills it.
        mAdapter = new InteractionApplyAdapter(null);
        // Reacts to child-view clicks only, and only the view with id header does anything; other
        // child views fall through.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // When AllUtils.navToLogain returns false, the click is dropped before the item is
            // read.
            if(!AllUtils.navToLogain(getActivity())){
                return;
            }
            InteractionApplyModel.DataBeanX.DataBean data = mAdapter.getItem(position);
            if(data==null){
                return;
            }
            if(view.getId()==R.id.header){
                UserDetailActivity.startActivity(getActivity(),data.getApplyUserId());
            }
        });


        mRecyclerView.setAdapter(mAdapter);


        // Initial replace-type load of page 1; pageNum already holds 1 here.
        requestData(1,0);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Without network, the spinner is stopped as failed and pageNum is left unchanged.
        if(!ProjectUtils.checkNetWork(getContext())){
            refreshLayout.finishRefresh(false);
            return;
        }
        // A refresh restarts paging, so the next load-more asks for page 2.
        pageNum=1;
        requestData(1,0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if(!ProjectUtils.checkNetWork(getContext())){
            refreshLayout.finishLoadMore(false);
            return;
        }
        // Pre-increment: with pageNum 1, page 2 is requested and pageNum becomes 2 before the
        // reply arrives. The callbacks undo it on failure or an empty page.
        requestData(++pageNum,1);
    }

    /**
     * Posts pageNum and a fixed pageSize of 10. ReturnUtil.isOk routes the reply into onSuccess or
     * onFailure below, and transport errors arrive in onError. requestType decides whether results
     * replace or append, and which spinner is finished.
     */
    private void requestData(int i, int requestType) {
        //requestType==0加载为普通加载，1加载更多
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(i));
        map.put("pageSize", String.valueOf(10));

        OkGoBase.postHeadNetInfo(getContext(), "https://api.backend.example//app/message/apply", map, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String data) {
                                LogUtils.e(TAG,data);
                                // The list itself sits at getData().getData() of the parsed model.
                                InteractionApplyModel communityModel = GsonUtils.fromJson(data, InteractionApplyModel.class);

                                // Empty or unparsable page. For load-more, pageNum goes back (3 to
                                // 2, say), the footer switches to its no-more-data state, and the
                                // method returns. For refresh, execution continues into the
                                // replace block below.
                                if(communityModel==null||communityModel.getData()==null||CheckUtil.isEmpty(communityModel.getData().getData())){
                                    if(requestType==1){
                                        pageNum--;
                                        ToastUtils.showShort("已经没有更多的数据了");
                                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                                        return;
                                    }else{
                                        // This GONE is superseded below, where the replace branch
                                        // finds no items and makes the placeholder visible.
                                        ll_not_data.setVisibility(View.GONE);
                                        ToastUtils.showShort("已经没有更多的数据了");
                                        mRefreshLayout.finishRefresh();
                                    }
                                }

                                if(requestType==0){
                                    // The placeholder is hidden when page 1 has at least one item
                                    // and shown otherwise.
                                    if(communityModel!=null&&communityModel.getData()!=null&& communityModel.getData().getData()!=null && communityModel.getData().getData().size()>0){
                                        ll_not_data.setVisibility(View.GONE);
                                    }else{
                                        ll_not_data.setVisibility(View.VISIBLE);
                                    }
                                    // Replaces the whole list. It passes null when the model or
                                    // its data is missing, which clears the list.
                                    mAdapter.setNewData(communityModel!=null&&communityModel.getData()!=null?communityModel.getData().getData():null);
                                    mRefreshLayout.finishRefresh();
                                }else{
                                    // Reached only with a non-empty page, since the empty
                                    // load-more case returned above.
                                    mAdapter.addData(communityModel.getData().getData());
                                    mRefreshLayout.finishLoadMore();
                                }
                            }

                            @Override
                            protected void onFailure(String msg) {
                                LogUtils.e(TAG, "msg:" + msg);
                                ToastUtils.showShort(msg);
                                // A failed refresh keeps the current list. A failed load-more
                                // rolls pageNum back so that the same page is retried.
                                if(requestType==0){
                                    mRefreshLayout.finishRefresh();
                                }else{
                                    pageNum--;
                                    mRefreshLayout.finishLoadMore();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Keeps the superclass handling before the spinner is finished.
                        super.onError(call, response, e);

                        LogUtils.e(TAG, "e:" + e);
                        if(requestType==0){
                            mRefreshLayout.finishRefresh();
                        }else{
                            pageNum--;
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }
        );

    }

    /**
     * Resets paging to page 1 and empties the list without sending a request; the placeholder
     * visibility is left as it is. mAdapter must already exist, so initData has to have run.
     */
    public void clearAll(){
        pageNum=1;
        mAdapter.setNewData(null);
    }


}
