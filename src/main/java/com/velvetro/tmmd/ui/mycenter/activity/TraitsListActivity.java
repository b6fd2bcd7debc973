/*
 * Lists trait groups in a RecyclerView, in one of three modes set by Intent extras: picking own
 * traits (isEnableChecked), viewing own traits (no userId), or viewing another user's owned or
 * liked traits. onCreateViewAfter copies the extras into fields, sets the top image and titles,
 * and builds the adapter with a footer. One callback handles child clicks: it opens a detail page
 * or, in pick mode, updates the next button. getTraitList fills the adapter, and tapping tv_next
 * posts the checked ids through addLikeTrait.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.HttpCallBack;
import com.velvetro.tmmd.base.ModelFactory;
import com.velvetro.tmmd.ui.mycenter.buiness.TraitsBusiness;
import com.velvetro.tmmd.ui.mycenter.model.TraitsListItemBean;
import com.velvetro.tmmd.ui.mycenter.view.TraitsListChildAdapter;
import com.velvetro.tmmd.ui.mycenter.view.TraitsListParentAdapter;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.StatusBarUtil;

import java.util.List;

/**
 * 特质列表
 */

public class TraitsListActivity extends BaseActivity {


    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_title_child)
    TextView mTvTitleChild;

    /**
     * Created in onCreateViewAfter before getTraitList runs, so the callbacks can always use it.
     */
    TraitsListParentAdapter mAdapter;
    //能否选中
    boolean isEnableChecked;
    /**
     * Defaults to 2 when absent; 2 selects bg_actiivty_three, and any other value selects
     * bg_activity_four.
     */
    int sex;
    //别人的特质
    String userId;
    //是否是喜欢的特质
    boolean isLike;

    /**
     * @param context
     * @param isEnableChecked  能否选中
     * @param isShowAdd        是否显示添加特质
     * @param sex              性别
     */
    public static void start(Context context, boolean isEnableChecked, boolean isShowAdd, int sex) {
        // Opens the user's own list, since no userId is sent; no type is sent either, so it
        // defaults to TYPE_OTHER.
        Intent intent = new Intent(context, TraitsListActivity.class);
        intent.putExtra("isEnableChecked", isEnableChecked);
        intent.putExtra("sex", sex);
        intent.putExtra("isShowAdd", isShowAdd);
        context.startActivity(intent);
    }

    /**
     * Opens another user's list with type fixed to TYPE_HE, so its detail pages are titled
     * "TA的特质".
     */
    public static void start(Context context, boolean isEnableChecked, int sex, String userId, boolean isLike) {
        Intent intent = new Intent(context, TraitsListActivity.class);
        intent.putExtra("isEnableChecked", isEnableChecked);
        intent.putExtra("sex", sex);
        intent.putExtra("userId", userId);
        intent.putExtra("isLike", isLike);
        intent.putExtra("type", TraitsDetailActivity.TYPE_HE);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_traits_list;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(mActivity);
        //是否是他的特质
        userId = getIntent().getStringExtra("userId");
        isEnableChecked = getIntent().getBooleanExtra("isEnableChecked", false);
        sex = getIntent().getIntExtra("sex", 2);
        isLike = getIntent().getBooleanExtra("isLike", false);
        boolean isShowAdd = getIntent().getBooleanExtra("isShowAdd", false);

        //区分男女顶部图
        if (sex == 2) {
            mIvTop.setImageResource(R.mipmap.bg_actiivty_three);
        } else {
            mIvTop.setImageResource(R.mipmap.bg_activity_four);
        }

        //查看和编辑状态
        if (TextUtils.isEmpty(userId)) {
            if (!isEnableChecked) {
                mTvTitle.setText("添加我的特质");
                mTvTitleChild.setText("添加特质帮助你找到更合适的旅伴");
            }
        } else {
            mTvTitleChild.setVisibility(View.GONE);
            if (isLike) {
                mTvTitle.setText("TA喜欢的特质");
            } else {
                mTvTitle.setText("TA拥有的特质");
            }

        }

        int type = getIntent().getIntExtra("type", TraitsDetailActivity.TYPE_OTHER);
        // The next button appears only in pick mode.
        mTvNext.setVisibility(isEnableChecked ? View.VISIBLE : View.GONE);
        // Starts with no data; getTraitList fills it later.
        mAdapter = new TraitsListParentAdapter(null, isEnableChecked);

        //recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);


        //FooterView
        View footerView = LayoutInflater.from(this).inflate(R.layout.footerview_trait_list, mRecyclerView, false);
        mAdapter.addFooterView(footerView);



        mAdapter.setCallBack(new TraitsListParentAdapter.CallBack() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                //查看我的特质/他的特质/添加我的特质

                if (TextUtils.isEmpty(userId)) { //查看我的特质 和 添加我的特质

                    if (view.getId() == R.id.iv_detail)  //查看详情
                    {
                        TraitsDetailActivity.start(TraitsListActivity.this, type,
                                TraitsDetailActivity.ACTIVITY_TYPE_HIM,isShowAdd,((TraitsListChildAdapter) adapter).getItem(position));
                    } else {   // 点击喜欢的个数

                        // Example: with 3 traits checked the button reads "添加喜欢3/4" and is
                        // disabled; with 4 or more it reads "下一步" and is enabled.
                        if (isEnableChecked) //添加我的特质
                        {
                            int count = mAdapter.getCheckedSize();
                            if (count >= 4) {
                                mTvNext.setText("下一步");
                                mTvNext.setEnabled(true);
                            } else {
                                mTvNext.setText("添加喜欢" + count + "/4");
                                mTvNext.setEnabled(false);
                            }

                        } else {  //查看我的特质

                            LogUtils.e("position",position);
                            TraitsListChildAdapter mAdapter1 = (TraitsListChildAdapter) adapter;
                            LogUtils.e("id",""+mAdapter1.getItem(position).getId());

                            TraitsDetailActivity.start(TraitsListActivity.this, type,
                                    TraitsDetailActivity.ACTIVITY_TYPE_HIM,isShowAdd, mAdapter1.getItem(position));
                        }
                    }

                } else {
                    //查看他的特质
                    if (!isLike) {  // 拥有
                        //去详情页
                        TraitsDetailActivity.start(TraitsListActivity.this, type,
                                TraitsDetailActivity.ACTIVITY_TYPE_HIM,isShowAdd, ((TraitsListChildAdapter) adapter).getItem(position));
                    } else {  //喜欢
                        // When AllUtils.navToLogain returns false, the click ends without opening
                        // a page.
                        boolean islogin = AllUtils.navToLogain(mActivity);
                        if (!islogin) {
                            return;
                        }

                        TraitsListItemBean.DataBean.ListBean item = ((TraitsListChildAdapter) adapter).getItem(position);
                        // Liked traits of another user open HimLikeTraitDetail instead of
                        // TraitsDetailActivity.
                        HimLikeTraitDetail.start(mActivity ,item);

                    }

                }

            }
        });


        //关闭当前页面
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获取特质列表
        getTraitList();

    }

    private void getTraitList() {
        // Asks for the list by sex and userId; a null or empty userId selects the user's own list.
        ModelFactory.getModel(TraitsBusiness.class).getTraitList(this, sex, userId, new HttpCallBack<List<TraitsListItemBean.DataBean>>() {
            @Override
            public void onSuccess(List<TraitsListItemBean.DataBean> result) {
                // setNewData replaces the whole group list each time.
                mAdapter.setNewData(result);

            }
        });
    }


    //添加喜欢的特质
    private void addLikeTrait() {
        // Sends the ids currently checked in mAdapter. On success, only pick mode goes on to
        // startLogin, using the stored uid and sign.
        ModelFactory.getModel(TraitsBusiness.class).addLikeTrait(this, mAdapter.getCheckedIds(), new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (isEnableChecked) {   //添加我的特质后, 跳转登录页面
                    //登录
                    AllUtils.startLogin(ReturnUtil.getUid(mContext), ReturnUtil.getSign(mContext), mActivity);
                }

            }
        });
    }


    //添加特质并跳转到登录页
    @OnClick(R.id.tv_next)
    public void onViewClicked(View view) {
        // The binding class wires only tv_next to this method; back taps are handled by the
        // listener set in onCreateViewAfter.
        switch (view.getId()) {
            case R.id.iv_back:   //关闭当前页面
                finish();
                break;
            case R.id.tv_next:      //添加我的特质后
                addLikeTrait();
                break;
        }
    }


}
