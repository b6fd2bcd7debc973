/*
 * Shows one trait's detail page. start packs the trait bean and three flags into an Intent, and
 * onCreateViewAfter reads them back. It inflates a separate header, fills it with the trait's
 * image, name and class, and adds a count line chosen by comparing the viewer's gender with the
 * trait's. The header and some arguments go to a TraitsRecommendFragment placed in fl_content.
 * isLike is the state shared by the like click handler, the status callback and setLikeView.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.HttpCallBack;
import com.velvetro.tmmd.base.ModelFactory;
import com.velvetro.tmmd.ui.mycenter.buiness.TraitsBusiness;
import com.velvetro.tmmd.ui.mycenter.fragment.TraitsRecommendFragment;
import com.velvetro.tmmd.ui.mycenter.model.TraitsListItemBean;
import com.velvetro.tmmd.util.GlideUtils;
import com.velvetro.tmmd.util.ReturnUtil;

/**
 * 特质详情
 */
public class TraitsDetailActivity extends BaseActivity {

    /**
     * Header views are found by hand in onCreateViewAfter, because they live in the separately
     * inflated header rather than in the activity layout.
     */
    ImageView mIvBack, mIvBg, mIvImg;
    /**
     * add_traits belongs to the activity layout, so the binding class fills it before
     * onCreateViewAfter uses it.
     */
    @BindView(R.id.add_traits)
    ImageView add_traits;
    TextView mTvName, mTvKind, mTvTitle, mTvCount, mTvLike;
    /**
     * False until the status callback or a successful like request sets it.
     */
    boolean isLike;

    //其他人的主页
    public static final int TYPE_OTHER = 1;
    /**
     * Any type other than TYPE_HE or TYPE_OWN falls through to the recommend title, and only
     * TYPE_OWN sets isOwn for the fragment.
     */
    public static final int TYPE_OWN = 2; //我的主页
    public static final int TYPE_HE = 3; //他的主页


    // activityType 普通, 喜欢
    public static final int ACTIVITY_TYPE_HIM = 1;
    /**
     * Only ACTIVITY_TYPE_HIM_LIKE triggers the like-status request that reveals the like button.
     */
    public static final int ACTIVITY_TYPE_HIM_LIKE = 2;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_traits_detail;
    }

    /**
     *
     * @param context
     * @param type 1 其他人的主页 2 我的主页 3 他的主页
     * @param activityType 1 普通 2 喜欢
     * @param isShowAdd 是否显示添加特质
     * @param data
     */
    public static void start(Context context, int type,int activityType,boolean isShowAdd, TraitsListItemBean.DataBean.ListBean data) {
        Intent intent = new Intent(context, TraitsDetailActivity.class);
        // Read back with getSerializableExtra under the same key, so the keys here and in
        // onCreateViewAfter must match.
        intent.putExtra("data", data);
        intent.putExtra("isShowAdd", isShowAdd);
        intent.putExtra("type", type);
        intent.putExtra("activityType", activityType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        TraitsListItemBean.DataBean.ListBean listBean = (TraitsListItemBean.DataBean.ListBean) getIntent().getSerializableExtra("data");
        // A missing data extra leaves listBean null and throws here. The id is made into text once
        // and kept final, so the click callbacks can capture it.
        final String id = listBean.getId() + "";
        // Without extras the page behaves as TYPE_OTHER and ACTIVITY_TYPE_HIM.
        int type = getIntent().getIntExtra("type", TYPE_OTHER);
        int activityType = getIntent().getIntExtra("activityType", ACTIVITY_TYPE_HIM);
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_traits_detail, null);
        mIvBack = headerView.findViewById(R.id.iv_back);
        mIvBg = headerView.findViewById(R.id.iv_bg);
        mIvImg = headerView.findViewById(R.id.iv_img);
        mTvName = headerView.findViewById(R.id.tv_name);
        mTvKind = headerView.findViewById(R.id.tv_kind);
        mTvCount = headerView.findViewById(R.id.tv_count);
        mTvTitle = headerView.findViewById(R.id.tv_title);
        mTvLike = headerView.findViewById(R.id.tv_like);

        //图片
        GlideUtils.setImage(listBean.getImgUrl(), mIvBg);
        GlideUtils.setImage(listBean.getImgUrl(), mIvImg);
        mTvName.setText(listBean.getQualityName());
        mTvKind.setText(listBean.getQualityClass());

        //类型区分
        if (type == TYPE_HE) {
            mTvTitle.setText("TA的特质");
        } else if (type == TYPE_OWN) {
            mTvTitle.setText("我的特质");
        } else {
            mTvTitle.setText("此类特质推荐");
        }

        //喜欢数量和拥有数量
        int myGender = ReturnUtil.getGender(this);
        // parseInt throws NumberFormatException if the trait's gender is null or not a number.
        int gender = Integer.parseInt(listBean.getGender());
        // Example: the trait's gender is 1 and the viewer's differs, so the line reads haveNum +
        // "位男生拥有此特质" with the traits icon. If the genders match, loveNum is shown with the other
        // gender ("女生" for 1) and a heart icon, drawn at the left.
        if (myGender != gender) {
            mTvCount.setText(listBean.getHaveNum() + "位" + (listBean.getGender().equals("1") ? "男生" : "女生") + "拥有此特质");
            Drawable rightIcon = ContextCompat.getDrawable(this, R.mipmap.icon_traits_two);
            mTvCount.setCompoundDrawablesWithIntrinsicBounds(rightIcon, null, null, null);
        } else {
            mTvCount.setText(listBean.getLoveNum() + "位" + (listBean.getGender().equals("1") ? "女生" : "男生") + "喜欢此特质");
            Drawable rightIcon = ContextCompat.getDrawable(this, R.mipmap.icon_love_red_solid);
            mTvCount.setCompoundDrawablesWithIntrinsicBounds(rightIcon, null, null, null);
        }


        //新建Fragment
        TraitsRecommendFragment fragment = new TraitsRecommendFragment();
        Bundle bundle = new Bundle();
        // isOwn is true only for TYPE_OWN. The fragment also gets the trait id, its owner's user
        // id and the raw type.
        bundle.putBoolean("isOwn", type == TYPE_OWN);
        bundle.putString("id", listBean.getId() + "");
        bundle.putString("userId", listBean.getMyUserId());
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        fragment.setHeaderView(headerView);

        // Replaces whatever is in fl_content, tagging the fragment with this class's simple name.
        FragmentUtils.replace(getSupportFragmentManager(), fragment, R.id.fl_content, getClass().getSimpleName());


        //返回
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //喜欢/取消喜欢
        mTvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request sends the wanted state (!isLike). isLike takes that state only on success, so a
                // failed request leaves the button unchanged.
                final boolean wantLike = !isLike;
                ModelFactory.getModel(TraitsBusiness.class).likeTraits(TraitsDetailActivity.this, id, wantLike, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        isLike = wantLike;
                        mTvLike.setSelected(isLike);
                        setLikeView();
                    }
                });
            }
        });

        // add_traits 是否显示
        boolean isShowAdd = getIntent().getBooleanExtra("isShowAdd", false);
        add_traits.setVisibility(isShowAdd ? View.VISIBLE : View.GONE);
        // A GONE view takes no clicks, so this listener fires only when isShowAdd made the button
        // visible.
        add_traits.setOnClickListener(view -> AddTraitsActivity.startActivity(mActivity, "" + listBean.getId(), listBean.getQualityName()));

        //获取喜欢状态
        LogUtils.e("tag","====activityType==="+activityType);
        // The like button is made visible only inside this callback. A result of 1 means liked,
        // and any other value means not liked.
        if (activityType == ACTIVITY_TYPE_HIM_LIKE) {
            ModelFactory.getModel(TraitsBusiness.class).getlikeTraitsStatus(TraitsDetailActivity.this, id, new HttpCallBack<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    mTvLike.setVisibility(View.VISIBLE);
                    isLike = result == 1;
                    mTvLike.setSelected(isLike);
                    setLikeView();
                }
            });
        }

    }


    /**
     * Sets only the text. Callers set the selected state themselves, so both must change together.
     */
    private void setLikeView() {
        if (isLike) {
            mTvLike.setText("已喜欢");
        } else {
            mTvLike.setText("喜欢特质");
        }
    }
}
