/*
 * Shows a paged list of InteractionHello entries, ten per page, with pull-to-refresh and
 * load-more, in the same layout as the apply list. Only iv_not_data is injected through binding.
 * The recycler view, the refresh layout and the empty placeholder main_que are looked up in
 * initView, which has to happen before initData wires them. pageNum is shared by onRefresh,
 * onLoadMore and the response callbacks, and is rolled back on each failed or empty load-more.
 * Tapping a whole row opens the applicant's user detail screen.
 */
package com.velvetro.tmmd.ui.news.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.velvetro.tmmd.ui.news.model.InteractionHello;
import com.velvetro.tmmd.ui.news.view.InteractionHelloAdapter;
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

public class InteractionHelloFragment extends BaseFragment implements
        OnRefreshListener, OnLoadMoreListener {

    /**
     * The only field filled by InteractionHelloFragment_ViewBinding.
     */
    @BindView(R.id.iv_not_data)
    ImageView iv_not_data;


    /**
     * Assigned by findViewById in initView, not by binding. main_que is the ll_not_data
     * empty-state container.
     */
    RecyclerView mRecyclerView;
     SmartRefreshLayout mRefreshLayout;
     LinearLayout main_que;

    private InteractionHelloAdapter mAdapter;
    private int pageNum = 1;

    @Override
    protected int getRootViewLayout() {
        return R.layout.layout_in_and_out;
    }

    @Override
    protected void initView(View view) {
        iv_not_data.setImageResource(R.mipmap.icon_not_data_2);


        // These lookups must come before initDownMenuData, which dereferences all three.
        mRecyclerView=view.findViewById(R.id.recyclerView);
        mRefreshLayout=view.findViewById(R.id.refreshLayout);
        main_que=view.findViewById(R.id.ll_not_data);

    }

    @Override
    protected void initData() {
        initDownMenuData();
    }

    private void initDownMenuData() {


        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new InteractionHelloAdapter(null);
        // Whole-row clicks, unlike the apply list, which reacts to a header child view.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            // When AllUtils.navToLogain returns false, the tap is dropped before the item is read.
            if(!AllUtils.navToLogain(getContext())){
                return;
            }
            InteractionHello.DataBeanX.DataBean data = mAdapter.getItem(position);
            if(data==null){
                return;
            }
            UserDetailActivity.startActivity(getActivity(),data.getApplyUserId());
        });



        mRecyclerView.setAdapter(mAdapter);


        // Initial replace-type load of page 1.
        requestData(1,0);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Offline, the refresh finishes as failed and pageNum stays as it is.
        if (!ProjectUtils.checkNetWork(getContext())){
            refreshLayout.finishRefresh(false);
            return;
        }
        pageNum=1;
        requestData(1,0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!ProjectUtils.checkNetWork(getContext())){
            refreshLayout.finishLoadMore(false);
            return;
        }
        // With pageNum 2, page 3 is requested and pageNum is already 3 while the reply is pending.
        requestData(++pageNum,1);
    }

    /**
     * Posts the page number with a fixed page size of 10. Successful payloads go to onSuccess and
     * rejected ones to onFailure; transport errors go to onError. Type 0 replaces the list and
     * type 1 appends to it.
     */
    private void requestData(int i, int requestType) {
        //requestType==0加载为普通加载，1加载更多
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(i));
        map.put("pageSize", String.valueOf(10));

        OkGoBase.postHeadNetInfo(getContext(), "https://api.backend.example//app/message/hello", map, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String data) {
                                LogUtils.e(TAG,data);
                                InteractionHello communityModel = GsonUtils.fromJson(data, InteractionHello.class);

                                // Empty or unparsable page. Load-more rolls pageNum back and marks
                                // no more data without a toast. Refresh continues to the block
                                // below, which ends with main_que visible.
                                if(communityModel==null||communityModel.getData()==null||CheckUtil.isEmpty(communityModel.getData().getData())){
                                    if(requestType==1){
                                        pageNum--;
                                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                                        return;
                                    }else{
                                        main_que.setVisibility(View.GONE);
                                        mRefreshLayout.finishRefresh();
                                    }
                                }

                                if(requestType==0){
                                    if(communityModel!=null&&communityModel.getData()!=null&& communityModel.getData().getData()!=null && communityModel.getData().getData().size()>0){
                                        main_que.setVisibility(View.GONE);
                                    }else{
                                        main_que.setVisibility(View.VISIBLE);
                                    }
                                    // Replaces the list, clearing it when the model or its data is
                                    // missing.
                                    mAdapter.setNewData(communityModel!=null&&communityModel.getData()!=null?communityModel.getData().getData():null);
                                    mRefreshLayout.finishRefresh();
                                }else{
                                    // Only non-empty pages get here, because the empty load-more
                                    // case returned above.
                                    mAdapter.addData(communityModel.getData().getData());
                                    mRefreshLayout.finishLoadMore();
                                }
                            }

                            @Override
                            protected void onFailure(String msg) {
                                LogUtils.e(TAG, "msg:" + msg);
                                ToastUtils.showShort(msg);
                                // A failed load-more restores pageNum so that the same page is
                                // requested next time.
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
     * Resets paging, empties the list and shows the empty placeholder, with no request sent. Needs
     * initView and initData to have run.
     */
    public void clearAll(){
        pageNum=1;
        mAdapter.setNewData(null);
        main_que.setVisibility(View.VISIBLE);
    }


}
