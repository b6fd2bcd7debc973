/*
 * Shows the user's profile and a carousel of VIP plans, and starts payment for the plan on screen.
 * Loading runs in a chain: user details first, then the plan list, which fills a ViewPager2 whose
 * pages peek at their neighbours. Each plan's selected flag follows the current page. Paying
 * records the chosen plan in dataBean. A later "Wxzhifu" event uses dataBean for purchase
 * analytics and triggers a "shuaxin" refresh that reloads the profile.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.Currency;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.PurchaseEvent;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.HttpCallBack;
import com.velvetro.tmmd.base.ModelFactory;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.mycenter.buiness.MoneyBusiness;
import com.velvetro.tmmd.ui.mycenter.buiness.UserBusiness;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.MeModel;
import com.velvetro.tmmd.ui.mycenter.model.VipListModel;
import com.velvetro.tmmd.ui.mycenter.view.VipListViewAdapter;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.PayDialog;
import com.velvetro.tmmd.widget.RoundImageView;
import com.velvetro.tmmd.widget.TitleView;
import com.velvetro.tmmd.widget.ZoomOutPageTransformer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipCenterActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView mTitle;
    @BindView(R.id.viewPager)
    ViewPager2 mViewPager;
    @BindView(R.id.iv_head)
    RoundImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_vip)
    TextView mTvVip;
    @BindView(R.id.ll3)
    LinearLayout mLl3;
    @BindView(R.id.iv_vip_level)
    ImageView mIvVipLevel;
    /**
     * Created with null data. setSelect supplies the list later, and that same list object is read
     * back through getData.
     */
    private VipListViewAdapter mAdapter;
    int vipType;

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        initViewPage2();

        postPersonalInfo();

    }

    /**
     * getChildAt(0) is ViewPager2's inner RecyclerView. Padding it by dp_95 on each side with
     * clipToPadding off lets the neighbouring pages show, and the offscreen limit of 1 keeps one
     * page laid out on each side.
     */
    private void initViewPage2() {
        mAdapter = new VipListViewAdapter(null);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setPageTransformer(new ZoomOutPageTransformer(0.9f, 0.5f));
        RecyclerView recyclerView = (RecyclerView) mViewPager.getChildAt(0);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_95);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setClipToPadding(false);
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    protected void save(@NonNull final View view) {
        super.save(view);
        QuestionFeedbackActivity.openActivity(this, QuestionFeedbackActivity.class, null);
    }


    /**
     * The plan list is requested only after user details succeed. init runs as soon as that
     * request is issued, so the profile can appear before the plans do.
     */
    private void postPersonalInfo() {
        showProgress();

        ModelFactory.getModel(UserBusiness.class).getUserDetail(VipCenterActivity.this, false, new HttpCallBack<MeModel>() {
            @Override
            public void onSuccess(MeModel model) {
                ModelFactory.getModel(MoneyBusiness.class).getVipList(VipCenterActivity.this, new HttpCallBack<List<VipListModel.DataBean>>() {
                    @Override
                    public void onSuccess(List<VipListModel.DataBean> dataBeans) {
                        // The code flags item 0 and then jumps to page 1, which fires
                        // onPageSelected(1) and moves the flag to item 1. With a single plan the
                        // jump is clamped to page 0, so item 0 stays flagged.
                        setSelect(0, dataBeans);
                        mViewPager.setCurrentItem(1);
                    }
                });
                init(model);
            }
        });
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setSelect(position, mAdapter.getData());
            }
        });
    }


    /**
     * Flags only the item at index i. An index outside the list flags nothing, a null list changes
     * nothing, and otherwise the list is handed back to the adapter to redraw.
     */
    public void setSelect(int i, List<VipListModel.DataBean> dataList) {
        if (dataList == null) {
            return;
        }
        for (int j = 0; j < dataList.size(); j++) {
            if (j == (i)) {
                dataList.get(j).setSelected(true);
            } else {
                dataList.get(j).setSelected(false);
            }
        }
        mAdapter.setNewData(dataList);
    }

    private void init(MeModel model) {
        // The row ll3 is shown only when the stored gender value is 1.
        mLl3.setVisibility(ReturnUtil.getGender(mContext) == 1 ? View.VISIBLE : View.GONE);
        GlideLoader.loadSrcImage(mContext, model.getData().getHeadImg(), mIvHead);
        mTvName.setText(model.getData().getNickName());
        // An empty due time shows a placeholder instead of a date.
        mTvTime.setText("有效期：" + (TextUtils.isEmpty(model.getData().getDueTime()) ? "暂无开通" : model.getData().getDueTime()));

        vipType = model.getData().getType();
        // A type of 1 switches the button to the renew label, and any other value shows the open
        // label.
        if (vipType == 1) {
            mTvVip.setText("续费升级会员");
        } else {
            mTvVip.setText("开通会员");
        }
        AllUtils.setVipDetailImg(mIvVipLevel, model.getData().getVipType());
    }


    /**
     * The item at the current page is read twice. Its price goes to the dialog, and it is read
     * again when the user pays and stored in dataBean for the analytics event.
     */
    public void showPopu() {
        if (mAdapter.getItem(mViewPager.getCurrentItem()) == null) {
            showToast("请选择vip类型");
            return;
        }
        PayDialog dialog = new PayDialog(VipCenterActivity.this, mAdapter.getItem(mViewPager.getCurrentItem()).getPrice(), new PayDialog.PayListener() {
            @Override
            public void pay(int typePay) {
                dataBean = mAdapter.getItem(mViewPager.getCurrentItem());
                ModelFactory.getModel(MoneyBusiness.class).createOrder(VipCenterActivity.this, typePay, dataBean);

            }
        });
        dialog.show();
    }

    /**
     * Set only in the pay callback. toPhotoSnap reads its id, name and price.
     */
    private VipListModel.DataBean dataBean;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @OnClick(R.id.tv_vip)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_vip:
                showPopu();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toPhotoSnap(BeanImageDelete messageSnapPhotoEvent) {
        // Both subscribers take BeanImageDelete, so every such event reaches both of them, and
        // each one filters by its type string.
        if ("Wxzhifu".equals(messageSnapPhotoEvent.getType())) {
            // The price string is parsed with Double.valueOf, and the event records a quantity of
            // 1 in CNY.
            PurchaseEvent event = new PurchaseEvent(dataBean.getId() + "", dataBean.getName(),
                    Double.valueOf(dataBean.getPrice()), true, Currency.CNY,
                    "SHVIP ", 1);
            JAnalyticsInterface.onEvent(mActivity, event);
            // This activity's own toDelete also receives this event, which reloads the profile so
            // the new membership shows.
            EventBus.getDefault().post(new BeanImageDelete("shuaxin", "shuaxin"));
            ReturnUtil.setType(mActivity, 1);
        }
    }


    /**
     * Being sticky, this subscriber also receives the last sticky BeanImageDelete when it
     * registers. It acts only on "shuaxin".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void toDelete(BeanImageDelete messageSnapPhotoEvent) {
        if ("shuaxin".equals(messageSnapPhotoEvent.getType())) {
            postPersonalInfo();
        }
    }

}
