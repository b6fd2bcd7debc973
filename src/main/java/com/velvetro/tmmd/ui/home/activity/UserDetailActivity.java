/*
 * Shows another user's profile page. The viewed user's id arrives through the "arg_tag" intent
 * extra and is posted to the user-details endpoint. The parsed UserDetailModel is kept in
 * mUserDataExhibitionInfo, and initData then binds every section and click handler from it. The
 * follow, block, greeting, gift, video and phone actions each post to their own endpoint with that
 * id as "userId", and several of them edit the cached DataBean's flags in place instead of
 * reloading the profile. Most actions first pass the AllUtils.navToLogain check and then a
 * membership or video-authentication dialog chosen by the viewed user's gender, while the
 * isChooseLT flag decides whether giving a gift leads on into chat.
 */
package com.velvetro.tmmd.ui.home.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.MsgS;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.home.adapter.UserDetailDynamicAdapter;
import com.velvetro.tmmd.ui.home.adapter.UserGiftAdapter;
import com.velvetro.tmmd.ui.home.model.DefaultModel;
import com.velvetro.tmmd.ui.home.model.GiftListModel;
import com.velvetro.tmmd.ui.home.model.GiveGiftModel;
import com.velvetro.tmmd.ui.home.model.ModelUserDetailVideo;
import com.velvetro.tmmd.ui.home.model.UserDetailModel;
import com.velvetro.tmmd.ui.mycenter.activity.HimLikeTraitDetail;
import com.velvetro.tmmd.ui.mycenter.activity.MyInviteActivity;
import com.velvetro.tmmd.ui.mycenter.activity.MyPhotosActivity;
import com.velvetro.tmmd.ui.mycenter.activity.TraitsDetailActivity;
import com.velvetro.tmmd.ui.mycenter.activity.TraitsListActivity;
import com.velvetro.tmmd.ui.mycenter.activity.UserTrackActivity;
import com.velvetro.tmmd.ui.mycenter.activity.VipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.model.TraitsListItemBean;
import com.velvetro.tmmd.ui.mycenter.view.UserTraitsAdapter;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;
import com.velvetro.tmmd.ui.track.activity.TrackDetailsActivity;
import com.velvetro.tmmd.ui.track.activity.TrackVideoPlayActivity;
import com.velvetro.tmmd.ui.track.model.TrackTabDetail;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.tencent.qcloud.tim.uikit.other.DefaultInfoDialog;
import com.velvetro.tmmd.widget.DefaultInfoInputDialog;
import com.velvetro.tmmd.widget.GiftDialog;
import com.velvetro.tmmd.widget.StatusBarHeightView;
import com.velvetro.tmmd.widget.flowlayout.FlowLayout;
import com.velvetro.tmmd.widget.flowlayout.TagAdapter;
import com.velvetro.tmmd.widget.flowlayout.TagFlowLayout;
import com.lzy.okgo.callback.StringCallback;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.qcloud.tim.uikit.component.gift.GiftModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserDetailActivity extends BaseActivity {

    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.car)
    TextView car;
    @BindView(R.id.bf)
    ImageView bf;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.status_bar)
    StatusBarHeightView status_bar;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.content_lx)
    TextView content_lx;
    @BindView(R.id.content_yy)
    TextView content_yy;
    @BindView(R.id.gift_tv)
    TextView giftTv;
    @BindView(R.id.tv_bt_1)
    TextView tv_bt_1;
    @BindView(R.id.img_gz)
    ImageView img_gz;
    @BindView(R.id.img_bt_1)
    ImageView img_bt_1;
    @BindView(R.id.img_bt_2)
    ImageView img_bt_2;
    @BindView(R.id.img_bt_3)
    ImageView img_bt_3;
    @BindView(R.id.img_bt_4)
    ImageView img_bt_4;
    @BindView(R.id.fl_search_records)
    TagFlowLayout mFlSearchRecords;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.mTV)
    TextView mTV;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.banner)
    XBanner mBanner;
    @BindView(R.id.recyclerViewXc)
    RecyclerView recyclerViewXc;
    @BindView(R.id.ll_dt)
    LinearLayout ll_dt;
    @BindView(R.id.ll_dt_more)
    LinearLayout ll_dt_more;
    @BindView(R.id.ll_gift)
    LinearLayout ll_gift;
    @BindView(R.id.recyclerViewGift)
    RecyclerView recyclerViewGift;
    @BindView(R.id.cl_lx)
    ConstraintLayout cl_lx;
    @BindView(R.id.ll_lx)
    LinearLayout ll_lx;
    @BindView(R.id.cl_yy)
    ConstraintLayout cl_yy;
    @BindView(R.id.cl_yq)
    ConstraintLayout cl_yq;
    @BindView(R.id.cl_kf)
    ConstraintLayout cl_kf;
    @BindView(R.id.ll_traits)
    LinearLayout ll_traits;
    @BindView(R.id.traits_recyclerview)
    RecyclerView traitsRecyclerview;
    @BindView(R.id.ll_traits_more)
    LinearLayout ll_traits_more;
    @BindView(R.id.ll_like_traits)
    LinearLayout ll_like_traits;
    @BindView(R.id.traits_like_recyclerview)
    RecyclerView traitsLikeRecyclerview;
    @BindView(R.id.ll_like_traits_more)
    LinearLayout ll_like_traits_more;
    @BindView(R.id.ll_img_more)
    LinearLayout ll_img_more;


    /**
     * Holds the parsed response of the user-details request and stays null until postUserInfo
     * succeeds. initData and many actions reached from its handlers call getData() on it without a
     * null check. That works because those handlers are attached only after it is set. showPopu,
     * which save can reach earlier, checks for null itself.
     */
    UserDetailModel mUserDataExhibitionInfo;

    /**
     * The viewed user's id. It is read from the "arg_tag" extra in onCreateViewAfter and sent as
     * "userId" by the requests below. Before that it is the empty string, and it becomes null if
     * the extra is missing.
     */
    public String id = "";

    /**
     * @param id 对方用户id
     */
    public static void startActivity(Context context, String id) {
        // Calls equals on id, so id must not be null. When id matches the viewer's uid from
        // ReturnUtil.getUid, a toast is shown and no activity is started.
        if (!id.equals(ReturnUtil.getUid(context))) {
            Intent intent = new Intent(context, UserDetailActivity.class);
            // This key must match the one read in onCreateViewAfter.
            intent.putExtra("arg_tag", id);
            ActivityUtils.startActivity(intent);
        } else {
            ToastUtils.showShort("不能查看自己哦");
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void onCreateViewAfter(Bundle ondle) {
        super.onCreateViewAfter(ondle);
        initView();
        // initView does not use id, but postUserInfo must run after this assignment because it
        // sends id as the userId parameter.
        id = getIntent().getStringExtra("arg_tag");
        postUserInfo();
    }

    private void initView() {
        img_bt_4.setOnClickListener(v -> finish());
        // Scroll distance over which the status bar fades in: half of the screen width minus 60dp.
        // The subtraction and halving are int arithmetic done before + 0.0F makes a float. For
        // example, a 1080px screen with 60dp = 180px gives (1080 - 180) / 2 = 450.0. The
        // one-element array lets the lambda below capture it as an effectively final value.
        final Float[] scrollRange = {(getWindWight()[0] - ConvertUtils.dp2px(60)) / 2 + 0.0F};
        // Alpha rises linearly with scrollY. With a range of 450, scrollY 0 gives 0, 225 gives 0.5
        // and 450 gives 1.0, and further scrolling keeps raising the value passed to setAlpha.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> status_bar.setAlpha(scrollY / scrollRange[0]));
    }


    @Override
    protected void save(View view) {
        super.save(view);
        // The base implementation runs first. The block/report menu then opens only when
        // AllUtils.navToLogain returns true.
        if (!AllUtils.navToLogain(mActivity)) {
            return;
        }
        showPopu();
    }

    public void showPopu() {
        // save can fire before postUserInfo has finished, and the menu labels need blackFlag,
        // hence these null checks.
        if (mUserDataExhibitionInfo == null || mUserDataExhibitionInfo.getData() == null) {
            return;
        }
        // Both labels are chosen from the current blackFlag each time the menu opens. After
        // setBlack or delBlack flips the flag, the next opening offers the opposite action.
        String left = mUserDataExhibitionInfo.getData().isBlackFlag() ? "取消拉黑" : "拉黑";
        String leftToast = mUserDataExhibitionInfo.getData().isBlackFlag() ? "取消拉黑此用户？" : "拉黑此用户？";
        final String leftFinal = left;
        AllUtils.showPopu(mActivity, left, "举报", (view, position) -> {
            // Position 0 is the block entry built from left and position 1 is the report entry,
            // matching the order of the two labels passed to AllUtils.showPopu.
            if (position == 0) {
                //拉黑
                DefaultInfoDialog dialog = new DefaultInfoDialog(mActivity, leftToast, leftFinal, true, mUserDataExhibitionInfo.getData().isBlackFlag() ? R.mipmap.icon_default_dialog_qxlh : R.mipmap.icon_default_dialog_lh, R.mipmap.icon_default_dialog_bg, () -> {
                    // blackFlag is read again when the dialog is confirmed rather than when it was
                    // built, so the request matches the flag's value at confirmation time.
                    if (mUserDataExhibitionInfo.getData().isBlackFlag()) {
                        //取消拉黑
                        delBlack();
                    } else {
                        //拉黑
                        setBlack();
                    }
                });
                dialog.show();
            } else if (position == 1) {
                //举报
                UserReportActivity.startActivity(mActivity, id);
            }
        });
    }


    private void initData() {
        // All binding happens inside this null check. A response whose data is null leaves the
        // page with its layout defaults and none of the click handlers below.
        final UserDetailModel.DataBean dataBean = mUserDataExhibitionInfo.getData();
        if (null != dataBean) {
            // The play overlay is visible only when videoAuth is 1 and authUrl is non-empty. Its
            // click listener is attached in both cases, but a GONE view receives no taps.
            this.bf.setVisibility(dataBean.getVideoAuth() == 1 && !TextUtils.isEmpty(dataBean.getAuthUrl()) ? View.VISIBLE : View.GONE);
            bf.setOnClickListener(v -> {
                playVideo(dataBean);
            });

            // A null authCarNum makes the image INVISIBLE rather than GONE, so the row keeps its
            // space. The car text is then INVISIBLE too, so its fallback text is set but not seen.
            image.setVisibility(dataBean.getAuthCarNum() == null ? View.INVISIBLE : View.VISIBLE);
            car.setVisibility(dataBean.getAuthCarNum() != null ? View.VISIBLE : View.INVISIBLE);
            car.setText(dataBean.getAuthCarNum() == null ? "未认证车辆" : dataBean.getAuthCarNum());

            mTV.setText(dataBean.getNickName());
            mTvNickname.setText(dataBean.getNickName());
            content.setText(dataBean.getNickName());
            // Builds "age岁 | middle | city". Gender 1 puts income in the middle slot and any other
            // gender puts height. For example, age 28, height "165cm" and city "X" give "28岁 |
            // 165cm | X".
            content.setText(dataBean.getGender() == 1 ? (dataBean.getAge() + "岁" + " | " + dataBean.getIncome() + " | " + dataBean.getCityName()) : (dataBean.getAge() + "岁" + " | " + dataBean.getHeight() + " | " + dataBean.getCityName()));
            img_gz.setImageResource(dataBean.getFollowFlag() == 1 ? R.mipmap.icon_detail_ygz : R.mipmap.icon_detail_jgz);
            // The same gender test drives the first bottom button: gender 2 gets the phone icon
            // and label, any other value gets the gift icon and label. This matches the branch its
            // click handler takes further down.
            img_bt_1.setImageResource(dataBean.getGender() == 2 ? R.mipmap.icon_detail_sjh : R.mipmap.icon_detail_slw);
            tv_bt_1.setText(dataBean.getGender() == 2 ? "手机号" : "送礼物");

            // type 1 shows the VIP badge, whose image AllUtils.setVipDetailImg picks from vipType.
            // Any other type hides it.
            if (dataBean.getType() == 1) {
                iv_vip.setVisibility(View.VISIBLE);
                AllUtils.setVipDetailImg(iv_vip, dataBean.getVipType());
            } else {
                iv_vip.setVisibility(View.GONE);
            }

            //banner
            List<String> bannerList = new ArrayList<>();
            // Caps the banner at five album photos, and a null album list counts as zero. The head
            // image is added first, so the banner holds at most six images. For example, eight
            // album photos give six banner entries while tv_number still shows 8.
            int albumCount = (null == dataBean.getAlbumList() ? 0 : (dataBean.getAlbumList().size() > 5 ? 5 : dataBean.getAlbumList().size()));
            bannerList.add(dataBean.getHeadImg());
            for (int i = 0; i < albumCount; i++) {
                bannerList.add(dataBean.getAlbumList().get(i).getFileUrl());
            }
            tv_number.setText(null != dataBean.getAlbumList() ? ("" + dataBean.getAlbumList().size()) : "0");
            // XBanner receives the URL list as its models, and loadBanner below reads the URL by
            // position from this same bannerList.
            mBanner.setBannerData(R.layout.item_home_banner, bannerList);
            mBanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    ImageView iv_banner = view.findViewById(R.id.iv_banner);
                    Glide.with(getContentView()).load(bannerList.get(position)).into(iv_banner);
                }
            });
            // The section is hidden for a null or empty list, yet the horizontal adapter below is
            // still created with that same list.
            if (null == dataBean.getDynamicList() || dataBean.getDynamicList().size() == 0) {
                ll_dt.setVisibility(View.GONE);
            } else {
                ll_dt.setVisibility(View.VISIBLE);
            }
            //动态列表
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewXc.setLayoutManager(mLayoutManager);
            recyclerViewXc.setItemAnimator(new DefaultItemAnimator());
            UserDetailDynamicAdapter adapter = new UserDetailDynamicAdapter(dataBean.getDynamicList());
            adapter.setOnItemClickListener((quickAdapter, view, position) -> {
                if (AllUtils.navToLogain(mContext)) {
                    // Items are cast to TrackTabDetail. A null item ends the click; otherwise the
                    // track detail opens with the item's id and its userId.
                    TrackTabDetail itemBean = (TrackTabDetail) quickAdapter.getItem(position);
                    if (null == itemBean) {
                        return;
                    }
                    TrackDetailsActivity.startActivity(mActivity, itemBean.getId(), itemBean.getUserId());
                }
            });
            recyclerViewXc.setAdapter(adapter);

            // Each of the two rows is shown only when its text is non-empty. Their container ll_lx
            // is hidden only when both texts are empty. For example, with invite text set and
            // travel empty, ll_lx shows with cl_lx alone.
            cl_lx.setVisibility(!TextUtils.isEmpty(dataBean.getInvite()) ? View.VISIBLE : View.GONE);
            content_lx.setText(!TextUtils.isEmpty(dataBean.getInvite()) ? dataBean.getInvite() : "");
            cl_yy.setVisibility(!TextUtils.isEmpty(dataBean.getTravel()) ? View.VISIBLE : View.GONE);
            content_yy.setText(!TextUtils.isEmpty(dataBean.getTravel()) ? dataBean.getTravel() : "");
            if (TextUtils.isEmpty(dataBean.getInvite()) && TextUtils.isEmpty(dataBean.getTravel())) {
                ll_lx.setVisibility(View.GONE);
            } else {
                ll_lx.setVisibility(View.VISIBLE);
            }

            if (dataBean.getQualityList() != null && dataBean.getQualityList().size() > 0) {
                ll_traits.setVisibility(View.VISIBLE);
                // More than six traits make the link to TraitsListActivity for this user visible.
                // With six or fewer, the link keeps the visibility it has in the layout.
                if (dataBean.getQualityList().size() > 6) {
                    ll_traits_more.setVisibility(View.VISIBLE);
                    ll_traits_more.setOnClickListener(v -> TraitsListActivity.start(mActivity, false, dataBean.getGender(), id, false));
                }
                // Only the first six traits are handed to the adapter, through subList, which is a
                // view backed by the model's list. With three grid columns this fills at most two
                // rows; for example, nine traits show six cells plus the link.
                UserTraitsAdapter userTraitsAdapter = new UserTraitsAdapter(dataBean.getQualityList().size() > 6 ? dataBean.getQualityList().subList(0, 6) : dataBean.getQualityList());
                traitsRecyclerview.setLayoutManager(new GridLayoutManager(mActivity, 3));
                traitsRecyclerview.setAdapter(userTraitsAdapter);
                userTraitsAdapter.setOnItemClickListener((adapter1, view, position) -> {
                    if (!AllUtils.navToLogain(mActivity)) {
                        return;
                    }
                    TraitsListItemBean.DataBean.ListBean itemBean = userTraitsAdapter.getItem(position);
                    // The viewed user's id is stored on the item, so the item passed to
                    // TraitsDetailActivity carries that id.
                    itemBean.setMyUserId(id);
                    TraitsDetailActivity.start(this, TraitsDetailActivity.TYPE_HE, TraitsDetailActivity.ACTIVITY_TYPE_HIM, false, itemBean);
                });
            } else {
                ll_traits.setVisibility(View.GONE);
            }

            if (dataBean.getLikeQuality() != null && dataBean.getLikeQuality().size() > 0) {
                ll_like_traits.setVisibility(View.VISIBLE);
                if (dataBean.getLikeQuality().size() > 6) {
                    ll_like_traits_more.setVisibility(View.VISIBLE);
                    ll_like_traits_more.setOnClickListener(v -> {
                        // The full liked-traits list is opened with the opposite gender code: 1
                        // becomes 2 and any other value becomes 1. The final argument is true
                        // here, where the traits link above passes false.
                        TraitsListActivity.start(mActivity, false, dataBean.getGender() == 1 ? 2 : 1, id, true);
                    });
                }
                UserTraitsAdapter userTraitsAdapter = new UserTraitsAdapter(dataBean.getLikeQuality().size() > 6 ? dataBean.getLikeQuality().subList(0, 6) : dataBean.getLikeQuality());
                traitsLikeRecyclerview.setLayoutManager(new GridLayoutManager(mActivity, 3));
                traitsLikeRecyclerview.setAdapter(userTraitsAdapter);
                userTraitsAdapter.setOnItemClickListener((adapter1, view, position) -> {
                    if (!AllUtils.navToLogain(mActivity)) {
                        return;
                    }
                    // The viewer's gender from ReturnUtil.getGender is turned into a string and
                    // compared with the item's gender. For example, viewer 1 with item "1" opens
                    // HimLikeTraitDetail, while item "2" opens TraitsDetailActivity as TYPE_OTHER.
                    TraitsListItemBean.DataBean.ListBean itemBean = userTraitsAdapter.getItem(position);
                    //他喜欢的品质
                    if (("" + ReturnUtil.getGender(this)).equals(itemBean.getGender())) {
                        HimLikeTraitDetail.start(mActivity, itemBean);
                    } else {
                        TraitsDetailActivity.start(this, TraitsDetailActivity.TYPE_OTHER, TraitsDetailActivity.ACTIVITY_TYPE_HIM_LIKE, false, itemBean);

                    }
                });
            } else {
                ll_like_traits.setVisibility(View.GONE);
            }

            if (dataBean.getGiftList() != null && dataBean.getGiftList().size() > 0) {
                ll_gift.setVisibility(View.VISIBLE);
                LinearLayoutManager mLayoutManagerGift = new LinearLayoutManager(mContext);
                mLayoutManagerGift.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerViewGift.setLayoutManager(mLayoutManagerGift);
                recyclerViewGift.setItemAnimator(new DefaultItemAnimator());
                UserGiftAdapter giftAdapter = new UserGiftAdapter(dataBean.getGiftList());
                recyclerViewGift.setAdapter(giftAdapter);
                //收到的礼物
                int giftCount = 0;
                // The heading counts the sum of giftNum over all gift entries, not the number of
                // entries. For example, entries with 2 and 3 give a count of 5.
                for (UserDetailModel.DataBean.giftListBean giftListBean : dataBean.getGiftList()) {
                    giftCount += giftListBean.getGiftNum();
                }
                giftTv.setText("收到的礼物（" + String.valueOf(giftCount) + "）");
            } else {
                ll_gift.setVisibility(View.GONE);
            }
            //关于他
            List<String> tagLabel = new ArrayList<>();
            // Tag chips for the about section. Each field is added only when non-empty, in this
            // fixed order. Gender 2 adds income and gender 1 adds height, the reverse of the
            // summary line above.
            if (!TextUtils.isEmpty(dataBean.getOccupation())) {
                tagLabel.add(dataBean.getOccupation());
            }
            if (dataBean.getGender() == 2 && !TextUtils.isEmpty(dataBean.getIncome())) {
                tagLabel.add(dataBean.getIncome());
            }
            if (dataBean.getGender() == 1 && !TextUtils.isEmpty(dataBean.getHeight())) {
                tagLabel.add(dataBean.getHeight());
            }
            if (!TextUtils.isEmpty(dataBean.getWeight())) {
                tagLabel.add(dataBean.getWeight());
            }
            if (!TextUtils.isEmpty(dataBean.getDrive())) {
                tagLabel.add(dataBean.getDrive());
            }
            if (!TextUtils.isEmpty(dataBean.getSmoking())) {
                tagLabel.add(dataBean.getSmoking());
            }
            if (!TextUtils.isEmpty(dataBean.getDrink())) {
                tagLabel.add(dataBean.getDrink());
            }
            if (!TextUtils.isEmpty(dataBean.getFeeling())) {
                tagLabel.add(dataBean.getFeeling());
            }
            TagAdapter tagAdapter = new TagAdapter<String>(tagLabel) {

                @Override
                public View getView(FlowLayout parent, int position, String label) {
                    // With attachToRoot false, inflate uses the flow layout only for layout
                    // parameters and returns the TextView unattached, for the flow layout to
                    // place.
                    TextView tv = (TextView) LayoutInflater.from(UserDetailActivity.this.mContext).inflate(R.layout.tv_user_detail,
                            mFlSearchRecords, false);
                    tv.setText(label);
                    return tv;
                }
            };

            mFlSearchRecords.setAdapter(tagAdapter);
            //点击关注
            img_gz.setOnClickListener(v -> {
                if (!AllUtils.navToLogain(mActivity)) {
                    return;
                }
                setFollow();
            });

            //全部动态
            ll_dt_more.setOnClickListener(v -> {
                if (!AllUtils.navToLogain(mActivity)) {
                    return;
                }
                UserTrackActivity.startActivity(mActivity, id);
            });

            img_bt_1.setOnClickListener(v -> {
                if (!AllUtils.navToLogain(mActivity)) {
                    return;
                }
                // Gender is read from the model at click time. Gender 2 goes to the phone flow and
                // any other value to the gift flow, matching the icon chosen above.
                if (mUserDataExhibitionInfo.getData().getGender() == 2) {
                    //手机号
                    showPhone();
                } else {
                    // Clearing isChooseLT makes showGiftDialog open the gift picker directly. It
                    // also means giveGift will not open chat after the gift is sent.
                    isChooseLT = false;
                    //送礼物
                    if (App.getInstance().listGift.size() > 0) {
                        // A non-empty gift list cached on App is reused. Otherwise showGift
                        // fetches the list, fills the cache and then opens the dialog.
                        showGiftDialog(App.getInstance().listGift);
                    } else {
                        showGift();
                    }
                }
            });
            img_bt_2.setOnClickListener(v -> {
                if (!AllUtils.navToLogain(mActivity)) {
                    return;
                }
                //聊天
                isChooseLT = true;
                // isChooseLT is set before goChat. If the chat gate falls through to gifts, the
                // prompt dialog appears first, and a successful gift then opens chat.
                goChat();

            });
            img_bt_3.setOnClickListener(v -> {
                if (!AllUtils.navToLogain(mActivity)) {
                    return;
                }
                // Greeting needs both the navToLogain check and AllUtils.isPayThreshold; if either
                // returns false, the click stops.
                if (!AllUtils.isPayThreshold(mActivity)) {
                    return;
                }
                //打招呼
                sayHello();
            });

            //旅行邀请
            cl_lx.setOnClickListener(v -> {
                if (!AllUtils.navToLogain(mActivity)) {
                    return;
                }
                // Both rows open MyInviteActivity for the viewed user; the last argument is 0 for
                // cl_lx and 1 for cl_yy.
                MyInviteActivity.startActivity(mActivity, id, 0);
            });
            //有约
            cl_yy.setOnClickListener(v -> {
                if (!AllUtils.navToLogain(mActivity)) {
                    return;
                }
                MyInviteActivity.startActivity(mActivity, id, 1);
            });
            //交友要求
            cl_yq.setOnClickListener(v -> {
                if (!AllUtils.navToLogain(mActivity)) {
                    return;
                }
                setShowYq();
            });
            //对性的看法
            cl_kf.setOnClickListener(v -> {
                if (!AllUtils.navToLogain(mActivity)) {
                    return;
                }
                setShowKf();
            });
            ll_img_more.setOnClickListener(v -> {
                if (!AllUtils.navToLogain(mActivity)) {
                    return;
                }
                // The album list is read at click time. The full list, not the five-photo banner
                // subset, is passed with start index 0. A null or empty list shows a toast
                // instead.
                if (mUserDataExhibitionInfo.getData().getAlbumList() != null && mUserDataExhibitionInfo.getData().getAlbumList().size() > 0) {
                    MyPhotosActivity.startActivity(mContext, mUserDataExhibitionInfo.getData().getAlbumList(), 0);
                } else {
                    showToast("对方暂未上传相册");
                }
            });
        }

    }

    /**
     * 播放视频
     */
    private void playVideo(UserDetailModel.DataBean dataBean) {
        if (!AllUtils.navToLogain(mActivity)) {
            return;
        }
        // When AllUtils.isVipNotDialog returns true, the video plays at once. Otherwise gender 1
        // profiles depend on the authentication dialog's result, and other genders ask the server
        // through showVideo.
        if (AllUtils.isVipNotDialog(mActivity)) {
            TrackVideoPlayActivity.startActivity(mActivity, dataBean.getAuthUrl(), dataBean.getAuthUrlImg());
        } else {
            //已认证，自己不认证，不可查看
            if (dataBean.getGender() == 1) {
                // The video plays only when showNotSexAuthenticationDialog returns true; otherwise
                // nothing further happens in this method.
                if (AllUtils.showNotSexAuthenticationDialog(mActivity, "您需要完成视频认证后\n才可以查看他的认证视频")) {
                    TrackVideoPlayActivity.startActivity(mActivity, dataBean.getAuthUrl(), dataBean.getAuthUrlImg());
                }
            } else {
                showVideo();
            }
        }
    }

    private void showVideo() {
        // Asks the server whether this user's video may be played. The success, failure and error
        // callbacks each dismiss the progress indicator.
        showProgress();
        HashMap<String, String> m = new HashMap<>();
        m.put("userId", id);
        OkGoBase.postHeadNetInfo(mContext, "https://api.service.example//app/home/playVideo", m, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                ReturnUtil.isOk(mActivity, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result2) {
                        Log.e("onSuccess: ", result2);
                        dismissProgress();
                        //视频权限
                        if (GsonUtils.fromJson(result2, ModelUserDetailVideo.class).isData()) {
                            // A true data flag in ModelUserDetailVideo plays the video using the
                            // cached authUrl and cover image. When the flag is false, gender 1
                            // falls back to the authentication dialog and other genders get a
                            // dialog that opens VipCenterActivity.
                            TrackVideoPlayActivity.startActivity(mActivity, mUserDataExhibitionInfo.getData().getAuthUrl(), mUserDataExhibitionInfo.getData().getAuthUrlImg());
                        } else {
                            if (mUserDataExhibitionInfo.getData().getGender() == 1) {
                                if (AllUtils.showNotSexAuthenticationDialog(mActivity, "您需要完成视频认证后\n才可以查看他的认证视频")) {
                                    TrackVideoPlayActivity.startActivity(mActivity, mUserDataExhibitionInfo.getData().getAuthUrl(), mUserDataExhibitionInfo.getData().getAuthUrlImg());
                                }
                            } else {
                                new DefaultInfoDialog(mActivity, "每天只能看 5 个清晰的自拍视频\n升级会员可无限制查看", "开通会员", true, R.mipmap.icon_default_dialog_vip, R.mipmap.icon_default_dialog_bg1, () -> VipCenterActivity.openActivity(mActivity, VipCenterActivity.class, null)).show();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        // For the daily-limit message the page stays open with no toast. Any other
                        // failure text is shown and the activity finishes.
                        if (!"当日查看次数已经用尽".equals(msg)) {
                            showToast(msg);
                            finish();
                        }
                    }
                });

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network error only dismisses the progress indicator after the base callback;
                // this code adds no message of its own.
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    private void goChat() {
        //女方
        if (mUserDataExhibitionInfo.getData().getGender() == 2) {
            //会员
            if (AllUtils.showNotVipDialog(mActivity, "会员用户才可以和她聊天哦！")) {
                // For gender 2 the VIP dialog must return true. chatFlag then decides between
                // opening chat and the gift flow. A successful giveGift sets chatFlag, so a later
                // tap goes straight to chat.
                if (mUserDataExhibitionInfo.getData().isChatFlag()) {
                    navToChat();
                } else {
                    //礼物
                    if (App.getInstance().listGift.size() > 0) {
                        showGiftDialog(App.getInstance().listGift);
                    } else {
                        showGift();
                    }
                }
            }
        } else {
            //男方会员可直接聊天
            if (AllUtils.isVipNotDialog(mActivity)) {
                // For other genders, a viewer for whom isVipNotDialog returns true chats at once.
                // Otherwise chat opens only when the authentication dialog returns true.
                navToChat();
            } else {
                //视频认证
                if (AllUtils.showNotSexAuthenticationDialog(mActivity, "完成视频认证才可和他聊天哦！")) {
                    navToChat();
                }
            }
        }
    }

    private void navToChat() {
        // Chat opens with the viewed user's id plus the nickname and head image from the cached
        // model.
        ChatActivity.navToActivity(mActivity, id, mUserDataExhibitionInfo.getData().getNickName(), mUserDataExhibitionInfo.getData().getHeadImg());
    }


    private void postUserInfo() {
        if (!isFinishing()) {
            // showProgress is skipped when the activity is already finishing.
            showProgress();
        }
        HashMap<String, String> m = new HashMap<>();
        m.put("userId", id);
        // The viewer's own uid is added as "id" only when it is non-empty, so without a stored uid
        // the request carries userId alone.
        if (!TextUtils.isEmpty(ReturnUtil.getUid(mContext))) {
            m.put("id", ReturnUtil.getUid(mContext));
        }
        Log.e(TAG, "postUserinfo: " + id);
        OkGoBase.postHeadNetInfo(mContext, "https://api.service.example//app/home/userDetails", m, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                ReturnUtil.isOk(mActivity, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result2) {
                        Log.e("onSuccess: ", result2);
                        dismissProgress();
                        // The model is replaced before initData runs, so initData and the handlers
                        // it installs read this response.
                        mUserDataExhibitionInfo = GsonUtils.fromJson(result2, UserDetailModel.class);
                        initData();
                        LogUtils.e(TAG, "result:" + result2);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        // As in showVideo, the daily-limit message leaves the page open with no
                        // toast, while any other failure text is shown and the activity finishes.
                        if (!"当日查看次数已经用尽".equals(msg)) {
                            showToast(msg);
                            finish();
                        }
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


    //////////////////礼物界面弹出///////////////////////////////
    private void showGift() {
        // Fetches the gift list with an empty parameter map. On success it replaces App's shared
        // listGift (clear, then addAll), stores the coin balance through ReturnUtil.setCoinNumber
        // and opens the dialog. Later taps reuse that cache without a request.
        showProgress();
        HashMap<String, String> m = new HashMap<>();
        OkGoBase.postHeadNetInfo(mActivity, "https://api.service.example//app/gift/list", m, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(mActivity, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result2) {
                        Log.e(TAG, "礼物列表: " + result2);
                        GiftListModel model = GsonUtils.fromJson(result2, GiftListModel.class);
                        App.getInstance().listGift.clear();
                        App.getInstance().listGift.addAll(model.getData().getGift());
                        ReturnUtil.setCoinNumber(mContext, model.getData().getCoinNum() + "");
                        showGiftDialog(model.getData().getGift());
                    }

                    @Override
                    protected void onFailure(String msg) {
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
    public FragmentManager getSupportFragmentManager() {
        // Delegates to the superclass and adds no behaviour.
        return super.getSupportFragmentManager();
    }

    //礼物选择窗口
    private boolean isChooseLT = false;

    /**
     * isChooseLT selects the path. When true, a prompt dialog appears first and its confirm opens
     * GiftDialog; when false, GiftDialog opens at once. A null list opens no GiftDialog, though in
     * the true branch the prompt still appears and its confirm then does nothing.
     */
    private void showGiftDialog(List<GiftModel> gift) {

        if (isChooseLT) {
            //后弹出
            new DefaultInfoDialog(mActivity, "送个礼物女生回复率高达98%", "送礼聊天", true, R.mipmap.icon_default_dialog_gift, R.mipmap.icon_default_dialog_bg, () -> {
                if (gift != null) {
                    // Each gift picked in the dialog is sent through giveGift.
                    GiftDialog giftDialog = new GiftDialog(mActivity, gift, model -> giveGift(model));
                    giftDialog.show(mActivity.getSupportFragmentManager(), "");
                }
            }).show();

        } else {
            //先弹出
            if (gift != null) {
                GiftDialog giftDialog = new GiftDialog(mActivity, gift, model -> giveGift(model));
                giftDialog.show(mActivity.getSupportFragmentManager(), "");
            }

        }
    }


    private void giveGift(GiftModel model) {
        // Sends the chosen gift's id together with the viewed user's id. On success the coin
        // balance from the response is stored and chatFlag is set locally. If the flow began at
        // the chat button (isChooseLT), chat opens straight away.
        showProgress();
        HashMap<String, String> m = new HashMap<>();
        m.put("id", model.getId());
        m.put("userId", id);
        OkGoBase.postHeadNetInfo(mActivity, "https://api.service.example//app/gift/giveGift", m, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(mActivity, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result2) {
                        Log.e(TAG, "赠送礼物: " + result2);
                        GiveGiftModel giftModel = GsonUtils.fromJson(result, GiveGiftModel.class);
                        ReturnUtil.setCoinNumber(mContext, giftModel.getData());
                        showToast("赠送成功");
                        mUserDataExhibitionInfo.getData().setChatFlag(true);
                        if (isChooseLT) {
                            navToChat();
                        }

                    }

                    @Override
                    protected void onFailure(String msg) {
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

    private void setBlack() {
        // On success the local blackFlag is flipped from its current value and a matching toast is
        // shown. The profile is not reloaded, so showPopu's labels follow this local flag.
        showProgress();
        HashMap<String, String> m = new HashMap<>();
        m.put("userId", id);
        OkGoBase.postHeadNetInfo(mActivity, "https://api.service.example//app/system/addBlack", m, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(mActivity, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result2) {
                        final UserDetailModel.DataBean dataBean = mUserDataExhibitionInfo.getData();
                        if (dataBean.isBlackFlag()) {
                            showToast("取消拉黑");
                            dataBean.setBlackFlag(false);
                        } else {
                            showToast("拉黑");
                            dataBean.setBlackFlag(true);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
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

    private void delBlack() {
        // Uses the other endpoint with the same local flip as setBlack. Here dismissProgress runs
        // after ReturnUtil.isOk returns rather than before it.
        showProgress();
        HashMap<String, String> m = new HashMap<>();
        m.put("userId", id);
        OkGoBase.postHeadNetInfo(mActivity, "https://api.service.example//app/system/delBlack", m, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                ReturnUtil.isOk(mActivity, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result2) {
                        final UserDetailModel.DataBean dataBean = mUserDataExhibitionInfo.getData();
                        if (dataBean.isBlackFlag()) {
                            showToast("取消拉黑");
                            dataBean.setBlackFlag(false);
                        } else {
                            showToast("拉黑");
                            dataBean.setBlackFlag(true);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
                dismissProgress();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    private void setFollow() {

        if (!AllUtils.navToLogain(mActivity)) {
            return;
        }

        // The same request is sent whether the current followFlag is 1 or 0. On success the flag
        // is flipped locally and the icon redrawn; for example, 1 becomes 0 and shows
        // icon_detail_jgz.
        showProgress();
        HashMap<String, String> m = new HashMap<>();
        m.put("userId", id);
        OkGoBase.postHeadNetInfo(mActivity, "https://api.service.example//app/userFollow/follow", m, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(mActivity, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result2) {
                        final UserDetailModel.DataBean dataBean = mUserDataExhibitionInfo.getData();
                        if (dataBean.getFollowFlag() == 1) {
                            dataBean.setFollowFlag(0);
                        } else {
                            dataBean.setFollowFlag(1);
                        }
                        img_gz.setImageResource(dataBean.getFollowFlag() == 1 ? R.mipmap.icon_detail_ygz : R.mipmap.icon_detail_jgz);
                    }

                    @Override
                    protected void onFailure(String msg) {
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

    private void sayHello() {
        showProgress();
        HashMap<String, String> m = new HashMap<>();
        m.put("userId", id);
        OkGoBase.postHeadNetInfo(mActivity, "https://api.service.example//app/home/sayHello", m, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                dismissProgress();
                Log.e("--打招呼--", result);
                ReturnUtil.isOk(mActivity, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result2) {
                        MsgS msgS = GsonUtils.fromJson(result2, MsgS.class);
                        // MsgS data is a string count. "0" shows a dialog without a number, and
                        // any other value is inserted into the message; for example, "3" puts 3
                        // into the remaining-count text.
                        if ("0".equals(msgS.getData())) {
                            new DefaultInfoDialog(mActivity, "恭喜你已打招呼成功，对方回复后\n即可开启聊天!", "知道了", R.mipmap.icon_default_dialog_dzh, R.mipmap.icon_default_dialog_bg, null).show();
                        } else {
                            new DefaultInfoDialog(mActivity, "恭喜你已打招呼成功（今日剩余" + msgS.getData() + "次），对方回复后即可开启聊天！", "知道了", R.mipmap.icon_default_dialog_dzh, R.mipmap.icon_default_dialog_bg, null).show();

                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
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

    private void setShowYq() {
        // The requirement text is shown in a dialog when non-empty; otherwise only a toast
        // appears.
        if (!TextUtils.isEmpty(mUserDataExhibitionInfo.getData().getRequirement())) {
            new DefaultInfoDialog(mActivity, "对伴侣的要求", "知道了", mUserDataExhibitionInfo.getData().getRequirement(), R.mipmap.icon_default_dialog_kf, R.mipmap.icon_default_dialog_bg, null).show();
        } else {
            showToast("对方未设置对伴侣的要求");
        }
    }

    private void setShowKf() {
        // sexView is gated by gender: gender 1 profiles need the authentication dialog to pass and
        // others need the VIP dialog. After either gate the text is shown, or a toast appears if
        // it is empty.
        if (mUserDataExhibitionInfo.getData().getGender() == 1) {
            //视频才可见
            if (AllUtils.showNotSexAuthenticationDialog(mActivity, "对性的看法仅认证用户可见")) {
                if (!TextUtils.isEmpty(mUserDataExhibitionInfo.getData().getSexView())) {
                    new DefaultInfoDialog(mActivity, "对性的看法", "知道了", mUserDataExhibitionInfo.getData().getSexView(), R.mipmap.icon_default_dialog_kf, R.mipmap.icon_default_dialog_bg, null).show();
                } else {
                    showToast("对方未设置对性的看法");
                }
            }
        } else {
            //会员才可见
            if (AllUtils.showNotVipDialog(mActivity, "对性的看法仅VIP会员可见")) {
                if (!TextUtils.isEmpty(mUserDataExhibitionInfo.getData().getSexView())) {
                    new DefaultInfoDialog(mActivity, "对性的看法", "知道了", mUserDataExhibitionInfo.getData().getSexView(), R.mipmap.icon_default_dialog_kf, R.mipmap.icon_default_dialog_bg, null).show();
                } else {
                    showToast("对方未设置对性的看法");
                }
            }

        }
    }

    ////手机号
    private void showPhone() {
        // The VIP dialog must return true before showPhone1 chooses among its three dialogs.
        if (AllUtils.showNotVipDialog(mActivity, "只有正式会员\n才可查看她的手机号")) {
            showPhone1();
        }
    }

    private void showPhone1() {
        // With agreeSee 1, the viewer first confirms a paid lookup that calls seePhone while
        // seeFlag is false. Once seeFlag is true, the stored account is shown with a copy action.
        // Any other agreeSee value opens an input dialog whose text is sent through applyPhone.
        if (mUserDataExhibitionInfo.getData().getAgreeSee() == 1) {
            if (!mUserDataExhibitionInfo.getData().isSeeFlag()) {
                new DefaultInfoDialog(mActivity, "查看手机需要扣除 38 枚金币\n是否继续？", "确定", true, R.mipmap.icon_default_dialog_phone, R.mipmap.icon_default_dialog_bg1, () -> seePhone()).show();
            } else {
                new DefaultInfoInputDialog(mActivity, "她的手机号", "复制", mUserDataExhibitionInfo.getData().getAccount(), R.mipmap.icon_default_dialog_phone, R.mipmap.icon_default_dialog_bg1, input -> copyPhone()).show();
            }
        } else {
            new DefaultInfoInputDialog(mActivity, "她已设置了隐藏\n您可以申请交换手机号", "发送给她", null, R.mipmap.icon_default_dialog_phone, R.mipmap.icon_default_dialog_bg1, input -> applyPhone(input)).show();
        }
    }

    private void copyPhone() {
        ClipboardManager myClipboard;
        // The copied text is the account held in the model, which seePhone may have replaced with
        // the server's value.
        myClipboard = (ClipboardManager) mActivity.getSystemService(CLIPBOARD_SERVICE);
        myClipboard.setText(mUserDataExhibitionInfo.getData().getAccount());
        showToast("复制成功");
    }

    private void seePhone() {
        // On success the returned data replaces account only when non-empty, seeFlag becomes true,
        // and showPhone1 runs again, now taking its copy branch. A first tap therefore goes
        // confirm, seePhone, then the number dialog, while later taps go straight to the number
        // dialog.
        showProgress();
        HashMap<String, String> m = new HashMap<>();
        m.put("userId", id);
        OkGoBase.postHeadNetInfo(mActivity, "https://api.service.example//app/home/seePhone", m, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                dismissProgress();
                Log.e("--打招呼--", result);
                ReturnUtil.isOk(mActivity, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result2) {
                        DefaultModel defaultModel = GsonUtils.fromJson(result2, DefaultModel.class);
                        if (!TextUtils.isEmpty(defaultModel.getData())) {
                            mUserDataExhibitionInfo.getData().setAccount(defaultModel.getData());
                        }
                        mUserDataExhibitionInfo.getData().setSeeFlag(true);
                        showPhone1();
                    }

                    @Override
                    protected void onFailure(String msg) {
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

    private void applyPhone(String content) {
        // Sends the text typed in the input dialog as "content" with the viewed user's id. Success
        // only shows a toast and changes no local state.
        showProgress();
        HashMap<String, String> m = new HashMap<>();
        m.put("userId", id);
        m.put("content", content);
        OkGoBase.postHeadNetInfo(mActivity, "https://api.service.example//app/home/applyPhone", m, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                dismissProgress();
                Log.e("--申请--", result);
                ReturnUtil.isOk(mActivity, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result2) {
                        showToast("申请成功");
                    }

                    @Override
                    protected void onFailure(String msg) {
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


    private int[] getWindWight() {
        // Returns {width, height} in pixels as reported by Display.getSize for the default
        // display; initView uses only the width.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int x = point.x;
        int y = point.y;
        Log.i(TAG, "x = " + x + ",y = " + y);
        return new int[]{x, y};
    }

}
