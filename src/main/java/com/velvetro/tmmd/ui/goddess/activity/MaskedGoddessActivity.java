/*
 * Shows a paged, pull-to-refresh list of profiles fetched from the server, plus header shortcuts
 * that open related screens. The header depends on the gender and beauty type stored through
 * ReturnUtil, and a one-time guide overlay can appear on first entry. The field coun tracks the
 * page number shared by refresh and load-more. postData builds the adapter and its click
 * dispatcher, while postDatas updates or appends to that same adapter. Item actions call small
 * POST helpers that open popups or dialogs, and EventBus events trigger a reload of page 1. The
 * activity registers with EventBus in onCreateViewAfter and unregisters in onDestroy.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.ui.goddess.model.GiftInfo;
import com.velvetro.tmmd.ui.goddess.model.GoddessLoveInfo;
import com.velvetro.tmmd.ui.goddess.model.MaskedGoddessInfo;
import com.velvetro.tmmd.ui.goddess.view.GiftGivePopupAdapter;
import com.velvetro.tmmd.ui.goddess.view.GlideCircleTransformWithBorder;
import com.velvetro.tmmd.ui.goddess.view.MaskedGoddessAdapter;
import com.velvetro.tmmd.ui.homePage.model.UserInfo;
import com.velvetro.tmmd.ui.mycenter.activity.WalletActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity screen whose content view comes from getContentViewLayoutId. BaseActivity calls
 * onCreateViewAfter once views are bound, and that method starts the first network load.
 */
public class MaskedGoddessActivity extends BaseActivity {


    @BindView(R.id.tv_mengmian)
    TextView tvMengmian;
    @BindView(R.id.img_goddess_bangzhu)
    ImageView imgGoddessBangzhu;
    @BindView(R.id.ll_goddess_bangzhu)
    LinearLayout llGoddessBangzhu;
    @BindView(R.id.img_goddess_chengwei)
    ImageView imgGoddessChengwei;
    @BindView(R.id.img_goddess_liwu)
    ImageView imgGoddessLiwu;
    @BindView(R.id.ll_goddess_liwu)
    LinearLayout llGoddessLiwu;
    @BindView(R.id.ll_goddess_chengwei)
    LinearLayout llGoddessChengwei;
    @BindView(R.id.tv_goddess_bangzhu)
    TextView tvGoddessBangzhu;
    @BindView(R.id.tv_goddess_liwu)
    TextView tvGoddessLiwu;
    @BindView(R.id.tv_goddess_chengwei)
    TextView tvGoddessChengwei;
    @BindView(R.id.rl_goddess_list)
    RecyclerView rlGoddessList;
    @BindView(R.id.ll_goddess_bangzhu_nan)
    LinearLayout llGoddessBangzhuNan;
    @BindView(R.id.ll_nasked_nan)
    LinearLayout llNaskedNan;
    @BindView(R.id.ll_nasked_nv)
    LinearLayout llNaskedNv;
    /**
     * Reused popup handles. Each open method checks isShowing() on its handle and returns early,
     * so repeated taps never stack a second window of the same kind.
     */
    private PopupWindow popupWindow_shouhu;
    private PopupWindow popupWindow_shouhuChaKan;
    /**
     * Stays null until postData receives a non-empty page. postDatas tests it to choose between
     * building the list from scratch and updating it in place.
     */
    private MaskedGoddessAdapter mMaskedGoddessAdapter;
    private ImageView popup_guard_img;
    private ImageView popup_guard_img_head_left;
    private ImageView popup_guard_img_head_right;
    private ImageView popup_guard_img_guard;
    private TextView popup_guard_tv_name_left;
    private TextView popup_guard_tv_name_right;

    private TextView tv_chakanziliao_mingzi_2, tv_chakanziliao_jihui_2, tv_chakanziliao_quxiao_2, tv_chakanziliao_shiyong_2;

    private AlertDialog dialog;
    private AlertDialog shouhudialog;
    private ImageView img_bieren_guardian_left_head;
    private ImageView img_bieren_guardian_right_head;
    private TextView bieren_shouhudacheng;
    private TextView tv_bieren_guardian_tianshu;
    private ImageView img_beijing;
    private ImageView img_luck_shouxia, img_luck_kaijiang;
    /**
     * Current page number for load-more. A refresh resets it to 1 and each load-more increments it
     * before the request. A failed request rolls it back, so a failed page 3 leaves it at 2 and
     * the next load-more asks for page 3 again.
     */
    private int coun = 1;

    private RelativeLayout rl_luck_zhong, rl_luck_zhongjiang, rl_luck_choujiang;
    private TextView tv_luck_text;
    /**
     * Filled by postLogininfo from the login-info response. The same values are also written into
     * the stored preferences.
     */
    UserInfo info;
    private PopupWindow popupWindow_liwu;
    private ImageView popupGiftImgHead;
    private TextView popupGiftTvName;
    private LinearLayout popupGiftLlSiliao;
    private RecyclerView popupGiftLlRvList;
    private TextView popupGiftTvYue;
    private TextView popupGiftTvXianhua;
    private LinearLayout popupGiftLlChongzhi;
    private GiftGivePopupAdapter mGiftGivePopupAdapter;
    /**
     * Set by postGoddessLove from its response just before showDialog runs, because showDialog
     * reads getData() from it to build its amount text.
     */
    GoddessLoveInfo goddessLoveInfo;
    private ImageView popup_gift_img_xianhua;
    /**
     * Index of the gift picked in the gift popup. setOnPopupViewClickLiWu resets it to 0, so every
     * new popup starts on the first gift.
     */
    int positions = 0;
    /**
     * Read from the "myActivityName" preferences under "ISFirstIn". It defaults to true when the
     * key is absent, and it controls whether a guide overlay is shown.
     */
    boolean isFirstIn;
    /**
     * Tracks which of the two panels in showDialog is visible. Every path that closes that dialog
     * sets it back to false.
     */
    private boolean iskai = false;

    @BindView(R.id.tv_mengmian_hongdian)
    TextView tvMengmianHongdian;

    @BindView(R.id.view_zhedang2)
    LinearLayout viewZhedang;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.refreshLayout_goddess_list)
    SmartRefreshLayout refreshLayoutGoddessList;

    /**
     * Replaced with each postData response. Item clicks that send gifts read the nickname and head
     * image from it by adapter position.
     */
    private List<MaskedGoddessInfo.DataBeanX.DataBean> listInfos = new ArrayList<>();
    private String id;

    /**
     * Registration with EventBus comes first, so reload events are received once the screen
     * exists. The role-dependent header is then set up, the first page is requested with a
     * progress indicator, and the refresh and load-more listeners are attached, both of which go
     * through postDatas.
     */
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true).init();
        EventBus.getDefault().register(this);
        isFirstIn = getSharedPreferences("myActivityName", MODE_PRIVATE).getBoolean("ISFirstIn", true);

        // When gender is 1, only the llNaskedNan block is shown and the zhiyinnan guide may
        // appear. Every other gender shows the llNaskedNv block and may show the zhiyinnv guide
        // instead.
        if (ReturnUtil.getGender(this) == 1) {
            llNaskedNan.setVisibility(View.VISIBLE);
            if (isFirstIn) {
                zhiyinnan();
            }
        } else {
            // When beauty type is 1, the label gets one text. Otherwise the label gets the other
            // text and postLogininfo refreshes the stored profile in the background. The label is
            // already set before that response arrives, so the refreshed values only affect later
            // checks such as button clicks.
            if (ReturnUtil.getBeautyType(this) == 1) {
                tvGoddessChengwei.setText("我的女神");
            } else {
                tvGoddessChengwei.setText("成为女神");
                postLogininfo();

            }

            llNaskedNv.setVisibility(View.VISIBLE);
            imgGoddessChengwei.setVisibility(View.VISIBLE);
            if (isFirstIn) {
                zhiyinnv();
            }
        }
        // The first load asks for page 1 with 10 items and type "1". It goes through postData,
        // which is the only path that creates the adapter.
        postData(1, 10);
        refreshLayoutGoddessList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The counter is reset before the request so the next load-more asks for page 2.
                // The trailing argument 1 is sent to the server as the type field.
                coun = 1;
                postDatas(1, 10, refreshLayout, 1);
            }
        });
        refreshLayoutGoddessList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is incremented before the request, so the page sent matches the
                // field. postDatas decrements it again if the request fails or there is no
                // network. Load-more sends 2 as the type field.
                coun++;
                postDatas(coun, 10, refreshLayout, 2);
            }
        });
    }

    /**
     * Builds a one-page NewbieGuide overlay that highlights llGoddessBangzhuNan using the
     * view_guide_custom layout. The overlay cannot be dismissed by tapping anywhere, and it fades
     * in over 600 ms. The caller shows it only when isFirstIn is true.
     */
    private void zhiyinnan() {
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);
        NewbieGuide.with(this)
                .setLabel("page")
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Removing the guide always leads straight into GoddessHelpActivity, so
                        // finishing the overlay opens the help screen.
                        GoddessHelpActivity.openActivity(MaskedGoddessActivity.this, GoddessHelpActivity.class, null);
                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {

                    }
                })
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(llGoddessBangzhuNan, HighLight.Shape.RECTANGLE, 20)
                        .setLayoutRes(R.layout.view_guide_custom,R.id.ll_yindao_goddess_bangzhu_nan)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                // The textView inside the inflated guide layout is the tap target
                                // that advances the controller, because everywhere-cancel is
                                // turned off below.
                                view.findViewById(R.id.textView).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.showPreviewPage();
                                    }
                                });
                            }
                        })
                        .setEverywhereCancelable(false)
                        .setBackgroundColor(getResources().getColor(R.color.black_05333))
                        .setEnterAnimation(enterAnimation)
                )
                .show();
    }


    /**
     * Same overlay as zhiyinnan, but for the non-gender-1 header. It highlights llGoddessBangzhu
     * with the view_guide_custom2 layout and also opens GoddessHelpActivity once removed.
     */
    private void zhiyinnv() {
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);
        NewbieGuide.with(this)
                .setLabel("page")
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        GoddessHelpActivity.openActivity(MaskedGoddessActivity.this, GoddessHelpActivity.class, null);
                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {

                    }
                })
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(llGoddessBangzhu, HighLight.Shape.RECTANGLE, 20)
                        .setLayoutRes(R.layout.view_guide_custom2,R.id.ll_yindao_goddess_bangzhu_nv)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                view.findViewById(R.id.textView).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.showPreviewPage();
                                    }
                                });
                            }
                        })
                        .setEverywhereCancelable(false)
                        .setBackgroundColor(getResources().getColor(R.color.black_05333))
                        .setEnterAnimation(enterAnimation)
                )
                .show();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_masked_goddess;
    }


    /**
     * One handler serves every bound header id. The shared Bundle b is only filled by the branches
     * that pass a "type" extra.
     */
    @OnClick({R.id.tv_title, R.id.ll_goddess_bangzhu, R.id.ll_goddess_chengwei, R.id.img_goddess_chengwei,
            R.id.ll_goddess_bangzhu_nan, R.id.img_goddess_zhongjiang, R.id.img_goddess_fanhui,
            R.id.ll_goddess_liwu, R.id.ll_goddess_liwu_nan, R.id.ll_goddess_guanzhu_nan,
            R.id.ll_goddess_shouhu_nan})
    public void onViewClicked(View view) {
        Bundle b = new Bundle();
        switch (view.getId()) {
            case R.id.ll_goddess_guanzhu_nan:
                GoddessFollowActivity.openActivity(MaskedGoddessActivity.this, GoddessFollowActivity.class, null);
                break;

            case R.id.img_goddess_fanhui:
            case R.id.tv_title:
                finish();
                break;
            case R.id.ll_goddess_bangzhu:
                GoddessHelpActivity.openActivity(this, GoddessHelpActivity.class, null);
                break;

            case R.id.ll_goddess_chengwei:
                // Beauty types 1 and 3 open the user's own profile page, with the stored uid
                // parsed to an int. Integer.valueOf throws NumberFormatException if the stored uid
                // is not numeric. Any other type opens BecomeGoddessActivity with type "renzheng".
                if (ReturnUtil.getBeautyType(this) == 1 || ReturnUtil.getBeautyType(this) == 3) {
                    Bundle b1 = new Bundle();
                    b1.putInt("id", Integer.valueOf(ReturnUtil.getUid(this)));
                    GoddessDataActivity.openActivity(this, GoddessDataActivity.class, b1);
                } else {
                    b.putString("type", "renzheng");
                    BecomeGoddessActivity.openActivity(this, BecomeGoddessActivity.class, b);
                }

                break;
            // This branch repeats the ll_goddess_chengwei logic, so the header row and its image
            // lead to the same place.
            case R.id.img_goddess_chengwei:
                if (ReturnUtil.getBeautyType(this) == 1 || ReturnUtil.getBeautyType(this) == 3) {
                    Bundle b1 = new Bundle();
                    b1.putInt("id", Integer.valueOf(ReturnUtil.getUid(this)));
                    GoddessDataActivity.openActivity(this, GoddessDataActivity.class, b1);
                } else {
                    b.putString("type", "renzheng");
                    BecomeGoddessActivity.openActivity(this, BecomeGoddessActivity.class, b);
                }

                break;
            case R.id.ll_goddess_bangzhu_nan:
                GoddessHelpActivity.openActivity(this, GoddessHelpActivity.class, null);
                break;
            case R.id.img_goddess_zhongjiang:
                WinningListActivity.openActivity(this, WinningListActivity.class, null);
                break;
            case R.id.ll_goddess_liwu:
                // Beauty types 1 and 3 open gift management directly. Any other type shows a toast
                // first and then sends the user to BecomeGoddessActivity with type "renzheng".
                if (ReturnUtil.getBeautyType(this) == 1 || ReturnUtil.getBeautyType(this) == 3) {
                    GiftManagementActivity.openActivity(this, GiftManagementActivity.class, null);
                } else {
                    showToast("请先认证为女神");
                    b.putString("type", "renzheng");
                    BecomeGoddessActivity.openActivity(this, BecomeGoddessActivity.class, b);
                }

                break;
            case R.id.ll_goddess_liwu_nan:
                GiftManagementActivity.openActivity(this, GiftManagementActivity.class, null);
                break;
            // No screen is opened here. postMyGuard asks the server first and picks the screen
            // from the reply.
            case R.id.ll_goddess_shouhu_nan:
                postMyGuard();
                break;
            default:
                break;
        }
    }

    /**
     * 此处为赠送礼物的弹窗
     */
    private void openPopupWindowLiWu(GiftInfo giftInfo, String nickName, int id, String headImg) {
        if (popupWindow_liwu != null && popupWindow_liwu.isShowing()) {
            return;
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_gift, null);
        popupWindow_liwu = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with focusable and outside-touchable, so taps
        // outside the window dismiss it.
        popupWindow_liwu.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_liwu.setFocusable(true);
        popupWindow_liwu.setOutsideTouchable(true);
        popupWindow_liwu.setAnimationStyle(R.style.PopupWindow); // 设置动画
        popupWindow_liwu.showAtLocation(refreshLayoutGoddessList, Gravity.BOTTOM, 0, -20);
        popupWindow_liwu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including outside taps, so the 0.5 background alpha set
                // at the end of the open method is always put back to 1.
                setBackgroundAlpha(1f);
                popupWindow_liwu.dismiss();
            }
        });
        setOnPopupViewClickLiWu(popupView, giftInfo, nickName, id, headImg);
        setBackgroundAlpha((float) 0.5);//0.0-1.0
    }


    /**
     * Binds the popup views to the GiftInfo payload. It shows the head image as a bordered circle,
     * the nickname and the coin balance, and fills a horizontal list with giftList. The recipient
     * id is kept by the click handlers for postGive.
     */
    private void setOnPopupViewClickLiWu(View view, GiftInfo giftInfo, String nickName, int id, String headImg) {
        positions = 0;
        popup_gift_img_xianhua = view.findViewById(R.id.popup_gift_img_xianhua);
        popupGiftImgHead = view.findViewById(R.id.popup_gift_img_head);
        popupGiftTvName = view.findViewById(R.id.popup_gift_tv_name);
        popupGiftLlSiliao = view.findViewById(R.id.popup_gift_ll_siliao);
        popupGiftLlRvList = view.findViewById(R.id.popup_gift_ll_rv_list);
        popupGiftLlChongzhi = view.findViewById(R.id.popup_gift_ll_chongzhi);
        popupGiftTvYue = view.findViewById(R.id.popup_gift_tv_yue);
        popupGiftTvXianhua = view.findViewById(R.id.popup_gift_tv_xianhua);
        Glide.with(this).load(headImg)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).transform(new GlideCircleTransformWithBorder(this, 1, getResources().getColor(R.color.white))))
                .into(popupGiftImgHead);

        popupGiftTvName.setText(nickName);
        popupGiftTvYue.setText(giftInfo.getData().getCoinNum() + "");
        mGiftGivePopupAdapter = new GiftGivePopupAdapter(this, giftInfo.getData().getGiftList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        popupGiftLlRvList.setLayoutManager(linearLayoutManager);
        popupGiftLlRvList.setAdapter(mGiftGivePopupAdapter);

        // A gift tap only records its index. The send buttons read positions later.
        mGiftGivePopupAdapter.setOnItemClickListener(new GiftGivePopupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                positions = position;
            }
        });
        popupGiftLlSiliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        popupGiftLlChongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WalletActivity.openActivity(MaskedGoddessActivity.this, WalletActivity.class, null);
            }
        });
        // Both send controls share this logic. A balance of exactly 0 only shows a toast. Any
        // other balance sends the gift at positions, for example positions 2 sends
        // giftList.get(2).getId() to user id. The popup then closes. Only a zero balance is
        // rejected here, because the balance is not compared with the gift's price.
        popupGiftTvXianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giftInfo.getData().getCoinNum() != 0) {
                    if (positions == 0) {
                        postGive(id, giftInfo.getData().getGiftList().get(0).getId());
                    } else {
                        postGive(id, giftInfo.getData().getGiftList().get(positions).getId());
                    }
                    popupWindow_liwu.dismiss();
                    setBackgroundAlpha(1f);

                } else {
                    MaskedGoddessActivity.this.showToast("浪花币不足");
                }

            }
        });

        // Same send logic as the text control above, attached to the image control.
        popup_gift_img_xianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giftInfo.getData().getCoinNum() != 0) {
                    if (positions == 0) {
                        postGive(id, giftInfo.getData().getGiftList().get(0).getId());
                    } else {
                        postGive(id, giftInfo.getData().getGiftList().get(positions).getId());
                    }
                    popupWindow_liwu.dismiss();
                    setBackgroundAlpha(1f);

                } else {
                    MaskedGoddessActivity.this.showToast("浪花币不足");
                }
            }
        });

    }

    /**
     * 此处为弹窗
     */
    private void openPopupWindowShouhuChengGong() {
        if (popupWindow_shouhu != null && popupWindow_shouhu.isShowing()) {
            return;
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_guard, null);
        popupWindow_shouhu = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow_shouhu.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_shouhu.setFocusable(true);
        popupWindow_shouhu.setOutsideTouchable(true);
        popupWindow_shouhu.setAnimationStyle(R.style.PopupWindow); // 设置动画
        popupWindow_shouhu.showAtLocation(refreshLayoutGoddessList, Gravity.NO_GRAVITY, 0, 20);
        popupWindow_shouhu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_shouhu.dismiss();
            }
        });
        setOnPopupViewClickShouHu(popupView);
        setBackgroundAlpha((float) 0.5);//0.0-1.0
    }


    /**
     * Both avatar slots load the bundled drawable c, circle-cropped with a white border transform
     * of width argument 1. They do not load any user data. The close image dismisses the popup and
     * restores alpha.
     */
    private void setOnPopupViewClickShouHu(View view) {
        popup_guard_img = view.findViewById(R.id.popup_guard_img);
        popup_guard_img_head_left = view.findViewById(R.id.popup_guard_img_head_left);
        popup_guard_img_head_right = view.findViewById(R.id.popup_guard_img_head_right);
        popup_guard_img_guard = view.findViewById(R.id.popup_guard_img_guard);
        popup_guard_tv_name_left = view.findViewById(R.id.popup_guard_tv_name_left);
        popup_guard_tv_name_right = view.findViewById(R.id.popup_guard_tv_name_right);
        Glide.with(this).load(R.drawable.c)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).transform(new GlideCircleTransformWithBorder(this, 1, getResources().getColor(R.color.white))))
                .into(popup_guard_img_head_left);
        Glide.with(this).load(R.drawable.c)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).transform(new GlideCircleTransformWithBorder(this, 1, getResources().getColor(R.color.white))))
                .into(popup_guard_img_head_right);

        popup_guard_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1f);
                popupWindow_shouhu.dismiss();
            }
        });
        popup_guard_img_guard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("我的守护");
            }
        });
    }

    /**
     * 中奖的弹窗
     */
    private void showDialog() {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.circle_vague_dialog_style);
        dialog = new AlertDialog.Builder(contextThemeWrapper).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // The window is sized and given its content only after show(), because AlertDialog
        // installs its own layout while showing and would overwrite content set earlier.
        Window window = dialog.getWindow();
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        //控制层的透明度
        p.dimAmount = 0.5f;
        //设置对话框的高
        p.height = (int) (d.heightPixels * 1);
        //设置对话框的宽
        p.width = (int) (d.widthPixels * 1);
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.popup_luck_draw);

        rl_luck_zhong = window.findViewById(R.id.rl_luck_zhong);
        rl_luck_zhongjiang = window.findViewById(R.id.rl_luck_zhongjiang);
        img_luck_kaijiang = window.findViewById(R.id.img_luck_kaijiang);
        rl_luck_choujiang = window.findViewById(R.id.rl_luck_choujiang);
        img_luck_shouxia = window.findViewById(R.id.img_luck_shouxia);
        tv_luck_text = window.findViewById(R.id.tv_luck_text);

        setBackgroundAlpha((float) 0.5);//0.0-1.0
        // Tapping this container toggles the dialog. The first tap switches from the zhongjiang
        // panel to the choujiang panel, and the second tap resets iskai, restores alpha and closes
        // the dialog.
        rl_luck_zhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!iskai) {
                    iskai = true;
                    rl_luck_zhongjiang.setVisibility(View.GONE);
                    rl_luck_choujiang.setVisibility(View.VISIBLE);
                } else {
                    iskai = false;
                    setBackgroundAlpha(1f);
                    dialog.dismiss();

                }
            }
        });

        // The amount returned by the like request, with a fixed suffix appended.
        tv_luck_text.setText(goddessLoveInfo.getData() + "浪花币");
        // Picks the starting panel from iskai. Every close path resets iskai to false, so a newly
        // opened dialog starts on the zhongjiang panel.
        if (!iskai) {
            iskai = false;
            rl_luck_zhongjiang.setVisibility(View.VISIBLE);
            rl_luck_choujiang.setVisibility(View.GONE);

        } else {
            iskai = true;
            rl_luck_zhongjiang.setVisibility(View.GONE);
            rl_luck_choujiang.setVisibility(View.VISIBLE);

        }
        // Opening the result jumps straight to the choujiang panel, so a later tap on
        // rl_luck_zhong closes the dialog.
        img_luck_kaijiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iskai = true;
                rl_luck_zhongjiang.setVisibility(View.GONE);
                rl_luck_choujiang.setVisibility(View.VISIBLE);
            }
        });

        // Accept control. It resets the toggle state before dismissing, so the next dialog starts
        // on the first panel.
        img_luck_shouxia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iskai = false;
                setBackgroundAlpha(1f);
                dialog.dismiss();
            }
        });
    }

    /**********************接口函数**************************/
    /**
     * 获取女神列表
     */
    private void postData(int coun, int listCount) {
        showProgress();
        HashMap<String, String> parms = new HashMap<>();
        parms.put("pageNum", coun + "");
        parms.put("pageSize", listCount + "");
        parms.put("type", "1");
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/beauty/list", parms, new StringCallback() {
            @Override
            public void onSuccess(String bodyParm, Call call, Response response) {
                ReturnUtil.isOk(MaskedGoddessActivity.this, bodyParm, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bodyParm) {
                        dismissProgress();
                        MaskedGoddessInfo listGoddess = ReturnUtil.gsonFromJson(bodyParm, MaskedGoddessInfo.class);
                        // listInfos is assigned before the emptiness check, so after an empty
                        // reply it holds that empty or null list.
                        listInfos = listGoddess.getData().getData();
                        if (listGoddess.getData().getData() != null && listGoddess.getData().getData().size() > 0) {
                            viewZhedang.setVisibility(View.GONE);
                            rlGoddessList.setVisibility(View.VISIBLE);
                            mMaskedGoddessAdapter = new MaskedGoddessAdapter(MaskedGoddessActivity.this, listInfos);
                            rlGoddessList.setLayoutManager(new LinearLayoutManager(MaskedGoddessActivity.this));
                            rlGoddessList.setAdapter(mMaskedGoddessAdapter);
                            // The adapter reports which control in a row was tapped through i.
                            // Each branch below maps one value of i to one action for the row's
                            // user id.
                            mMaskedGoddessAdapter.setOnItemClickListener(new MaskedGoddessAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View view, int i, int id, MaskedGoddessInfo.DataBeanX.DataBean dataBean) {
                                    if (i == 291) {
                                        Bundle b = new Bundle();
                                        b.putInt("id", id);
                                        // The user's own entry always opens the profile page. Any
                                        // other entry opens it only for gender 1 and shows a toast
                                        // otherwise.
                                        if (ReturnUtil.getUid(MaskedGoddessActivity.this).equals(id + "")) {
                                            GoddessDataActivity.openActivity(MaskedGoddessActivity.this, GoddessDataActivity.class, b);
                                        } else {
                                            if (ReturnUtil.getGender(MaskedGoddessActivity.this) == 1) {
                                                GoddessDataActivity.openActivity(MaskedGoddessActivity.this, GoddessDataActivity.class, b);
                                            } else {
                                                MaskedGoddessActivity.this.showToast("同性无法查看资料");
                                            }
                                        }
                                    } else if (i == 292) {
                                        postGoddessLove(id, position, dataBean);
                                    } else if (i == 293) {
                                        postFollow(id);
                                    } else if (i == 294) {
                                        //此处为守护
                                        if (ReturnUtil.getGender(MaskedGoddessActivity.this) == 1) {
                                            if (ReturnUtil.getYearVip(MaskedGoddessActivity.this) == 1) {
                                                showshouhuDialog(id);
                                            } else {
                                                showToast("非svip不能开启守护");
                                            }
                                        } else {
                                            showToast("女生无法开启守护");
                                        }

                                    } else if (i == 295) {
                                        //此处为查看守护
                                        openPopupWindowChaKanShouhuChengGong(dataBean);

                                    } else if (i == 296) {
                                        //送礼物
                                        if (ReturnUtil.getGender(MaskedGoddessActivity.this) == 1) {
                                            // Gift sending is limited to gender 1. The recipient's
                                            // nickname and head image come from listInfos at the
                                            // tapped position.
                                            postGiftList(listInfos.get(position).getNickName(), id, listInfos.get(position).getBeautyHeadImg());
                                        } else {
                                            showToast("女生不能送礼物");
                                        }
                                    }
                                }
                            });
                        } else {
                            rlGoddessList.setVisibility(View.GONE);
                            viewZhedang.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(String bodyParm) {
                        dismissProgress();
                        MaskedGoddessActivity.this.showToast(bodyParm);
                    }
                });
            }

            // On a transport error only the progress indicator is dismissed. No toast is shown and
            // the list is left untouched.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }


    /**
     * 刷新接口
     */
    private void postDatas(int coun, int listCount, RefreshLayout refreshLayout, int i) {
        // With no network both indicators stop as failed and the counter is rolled back. For
        // example, a load-more of page 4 leaves coun at 3. Page 1 is never rolled back below 1.
        if (!NetUtil.checkNetwork(MaskedGoddessActivity.this)) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            if (coun > 1) this.coun = coun - 1;
            return;
        }
        HashMap<String, String> parms = new HashMap<>();
        parms.put("pageNum", coun + "");
        parms.put("pageSize", listCount + "");
        parms.put("type", i + "");
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/beauty/list", parms, new StringCallback() {
            @Override
            public void onSuccess(String bodyParm, Call call, Response response) {
                ReturnUtil.isOk(MaskedGoddessActivity.this, bodyParm, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bodyParm) {
                        MaskedGoddessInfo listGoddess = ReturnUtil.gsonFromJson(bodyParm, MaskedGoddessInfo.class);
                        if (listGoddess.getData().getData() != null) {
                            // A page-1 result replaces the list. When the adapter was never built
                            // because the first load came back empty, postData is called to build
                            // it with a progress indicator.
                            if (coun == 1) {
                                if (listGoddess.getData().getData() != null && listGoddess.getData().getData().size() > 0) {
                                    if (mMaskedGoddessAdapter == null) {
                                        postData(1, 10);
                                    } else {
                                        mMaskedGoddessAdapter.updateData(listGoddess.getData().getData());
                                        viewZhedang.setVisibility(View.GONE);
                                        rlGoddessList.setVisibility(View.VISIBLE);
                                    }
                                    refreshLayout.finishRefresh();
                                } else {
                                    // An empty page 1 marks the list as having no more data and
                                    // swaps the list for the placeholder.
                                    refreshLayout.finishRefreshWithNoMoreData();
                                    rlGoddessList.setVisibility(View.GONE);
                                    viewZhedang.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Later pages are appended to the existing adapter. An empty page
                                // marks the end, so further pulls show no more data.
                                if (listGoddess.getData().getData() != null && listGoddess.getData().getData().size() > 0) {
                                    mMaskedGoddessAdapter.addtData(listGoddess.getData().getData());
                                    refreshLayout.finishLoadMore();
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // A null data array closes both refresh and load-more, with load-more
                            // marked as finished.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    protected void onFailure(String bodyParm) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // The rollback uses the page number that was requested, not the current
                        // field value. A failed page 3 always leaves coun at 2.
                        if (coun > 1) MaskedGoddessActivity.this.coun = coun - 1;
                        MaskedGoddessActivity.this.showToast(bodyParm);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (coun > 1) MaskedGoddessActivity.this.coun = coun - 1;
                MaskedGoddessActivity.this.showToast("服务器不见了");
            }
        });
    }


    /**
     * 判断是否申请过守护
     */
    private void postMyGuard() {
        HashMap<String, Object> params = new HashMap<>();
        HttpClient.postStr(MaskedGoddessActivity.this, "https://203.0.113.10:81/app/gift/myGuard", params, new CallBack<String>() {
            @Override
            public void onSuccess(String o) {
                ReturnUtil.isOk(MaskedGoddessActivity.this, o, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bodyParm) {
                        try {
                            JSONObject jsonObject = new JSONObject(bodyParm);
                            // getString turns a JSON object or null value into text, so only an
                            // exactly empty string routes to ApplyListActivity. A missing "data"
                            // key throws JSONException, which is printed, and nothing opens.
                            if (!"".equals(jsonObject.getString("data"))) {
                                MyGuardianActivity.openActivity(MaskedGoddessActivity.this, MyGuardianActivity.class, null);
                            } else {
                                ApplyListActivity.openActivity(MaskedGoddessActivity.this, ApplyListActivity.class, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String bodyParm) {
                        MaskedGoddessActivity.this.showToast(bodyParm);
                    }
                });

            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }


    /**
     * 点赞
     */

    private void postGoddessLove(int id, int i, MaskedGoddessInfo.DataBeanX.DataBean dataBean) {
        showProgress();
        HashMap<String, String> parms = new HashMap<>();
        parms.put("userId", id + "");
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/beauty/beautyLove", parms, new StringCallback() {
            @Override
            public void onSuccess(String bodyParm, Call call, Response response) {
                ReturnUtil.isOk(MaskedGoddessActivity.this, bodyParm, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bodyParm) {
                        dismissProgress();
                        dataBean.setLoveFlag(1);
                        rlGoddessList.getAdapter().notifyDataSetChanged();
                        // goddessLoveInfo must be assigned before showDialog runs, because the
                        // dialog reads its amount from this field.
                        goddessLoveInfo = ReturnUtil.gsonFromJson(bodyParm, GoddessLoveInfo.class);
                        if (goddessLoveInfo.getData() > 0) {
                            showDialog();
                        } else {
                            MaskedGoddessActivity.this.showToast("点赞成功");
                        }
                    }

                    @Override
                    protected void onFailure(String bodyParm) {
                        dismissProgress();
                        MaskedGoddessActivity.this.showToast(bodyParm);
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


    /**
     * 关注
     */
    private void postFollow(int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", id);
        HttpClient.postStr(MaskedGoddessActivity.this, "https://203.0.113.10:81/app/follow/focusUser", params, new CallBack<String>() {
            @Override
            public void onSuccess(String o) {
                ReturnUtil.isOk(MaskedGoddessActivity.this, o, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bodyParm) {
                        MaskedGoddessActivity.this.showToast("操作成功");
                    }

                    @Override
                    protected void onFailure(String bodyParm) {
                        MaskedGoddessActivity.this.showToast(bodyParm);
                    }
                });

            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }


    /**
     * 守护
     */
    private void postShouhu(int id) {
        showProgress();
        HashMap<String, String> parms = new HashMap<>();
        parms.put("userId", id + "");
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/gift/guard", parms, new StringCallback() {
            @Override
            public void onSuccess(String bodyParm, Call call, Response response) {
                ReturnUtil.isOk(MaskedGoddessActivity.this, bodyParm, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bodyParm) {
                        dismissProgress();
                        MaskedGoddessActivity.this.showToast("申请成功,请耐心等待");
                        coun = 1;
                        postDatas(1, 10, refreshLayoutGoddessList, 1);
                    }

                    @Override
                    protected void onFailure(String bodyParm) {
                        dismissProgress();
                        MaskedGoddessActivity.this.showToast(bodyParm);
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


    /**
     * 开启守护的确认弹窗
     */
    private void showshouhuDialog(int id) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.circle_vague_dialog_style);
        shouhudialog = new AlertDialog.Builder(contextThemeWrapper).create();
        shouhudialog.setCanceledOnTouchOutside(false);
        shouhudialog.setCancelable(false);

        // The IME-blocking flag is cleared and the soft input mode set before show(), because
        // these window flags are read when the dialog window is first shown.
        shouhudialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        shouhudialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        shouhudialog.show();
        Window window = shouhudialog.getWindow();
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        //控制层的透明度
        p.dimAmount = 0.5f;
        //设置对话框的高
        p.height = (int) (d.heightPixels * 1);
        //设置对话框的宽
        p.width = (int) (d.widthPixels * 1);
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.popup_tuichutishi);

        tv_chakanziliao_mingzi_2 = window.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanziliao_jihui_2 = window.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanziliao_quxiao_2 = window.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanziliao_shiyong_2 = window.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanziliao_mingzi_2.setText("温馨提示");
        tv_chakanziliao_jihui_2.setText("确定开启守护吗，只可守护一人");
        tv_chakanziliao_quxiao_2.setText("确定");
        tv_chakanziliao_shiyong_2.setText("取消");
        // Only the cancel text gets an explicit color. The confirm text keeps its color from the
        // layout.
        tv_chakanziliao_shiyong_2.setTextColor(Color.parseColor("#333333"));

        tv_chakanziliao_shiyong_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shouhudialog.dismiss();
                p.dimAmount = 1f;
                //设置对话框的高
                p.height = (int) (d.heightPixels * 1);
                //设置对话框的宽
                p.width = (int) (d.widthPixels * 1);
                window.setAttributes(p);
            }
        });

        tv_chakanziliao_quxiao_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postShouhu(id);
                p.dimAmount = 1f;
                p.height = (int) (d.heightPixels * 1);
                p.width = (int) (d.widthPixels * 1);
                window.setAttributes(p);
                shouhudialog.dismiss();
            }
        });

    }


    /**
     * 获取礼物列表
     */

    private void postGiftList(String nickName, int id, String headImg) {
        showProgress();
        HashMap<String, String> parms = new HashMap<>();
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/gift/list", parms, new StringCallback() {
            @Override
            public void onSuccess(String bodyParm, Call call, Response response) {
                ReturnUtil.isOk(MaskedGoddessActivity.this, bodyParm, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bodyParm) {
                        dismissProgress();
                        GiftInfo giftInfo = ReturnUtil.gsonFromJson(bodyParm, GiftInfo.class);
                        if (giftInfo.getData().getGiftList() != null && giftInfo.getData().getGiftList().size() > 0) {
                            openPopupWindowLiWu(giftInfo, nickName, id, headImg);
                        } else {
                            MaskedGoddessActivity.this.showToast("请求错误，请重新操作");
                        }
                    }

                    @Override
                    protected void onFailure(String bodyParm) {
                        dismissProgress();
                        MaskedGoddessActivity.this.showToast(bodyParm);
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


    /**
     * 送礼物
     */
    private void postGive(int id, int id1) {
        showProgress();
        HashMap<String, String> parms = new HashMap<>();
        parms.put("userId", id + "");
        parms.put("giftId", id1 + "");
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/gift/sendGift", parms, new StringCallback() {
            @Override
            public void onSuccess(String bodyParm, Call call, Response response) {
                ReturnUtil.isOk(MaskedGoddessActivity.this, bodyParm, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bodyParm) {
                        dismissProgress();
                        MaskedGoddessActivity.this.showToast("赠送成功");
                    }

                    @Override
                    protected void onFailure(String bodyParm) {
                        dismissProgress();
                        MaskedGoddessActivity.this.showToast(bodyParm);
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


    /**
     * 查看守护弹窗
     */
    private void openPopupWindowChaKanShouhuChengGong(MaskedGoddessInfo.DataBeanX.DataBean dataBean) {
        if (popupWindow_shouhuChaKan != null && popupWindow_shouhuChaKan.isShowing()) {
            return;
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.poupo_bierenshouhu, null);
        popupWindow_shouhuChaKan = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow_shouhuChaKan.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_shouhuChaKan.setFocusable(true);
        popupWindow_shouhuChaKan.setOutsideTouchable(true);
        popupWindow_shouhuChaKan.setAnimationStyle(R.style.PopupWindow); // 设置动画
        popupWindow_shouhuChaKan.showAtLocation(rlGoddessList, Gravity.NO_GRAVITY, 0, 20);
        popupWindow_shouhuChaKan.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_shouhuChaKan.dismiss();
            }
        });
        setOnPopupViewClickChaKanShouHu(popupView, dataBean);

        setBackgroundAlpha((float) 0.5);//0.0-1.0
    }


    /**
     * Binds the popup to one row. The left avatar uses the row's head image, the right uses its
     * beauty head image, and both get a white border transform with width argument 3. The
     * background image closes the popup.
     */
    private void setOnPopupViewClickChaKanShouHu(View view, MaskedGoddessInfo.DataBeanX.DataBean dataBean) {
        img_bieren_guardian_left_head = view.findViewById(R.id.img_bieren_guardian_left_head);
        img_bieren_guardian_right_head = view.findViewById(R.id.img_bieren_guardian_right_head);
        bieren_shouhudacheng = view.findViewById(R.id.bieren_shouhudacheng);
        tv_bieren_guardian_tianshu = view.findViewById(R.id.tv_bieren_guardian_tianshu);
        img_beijing = view.findViewById(R.id.img_beijing);

        img_beijing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1f);
                popupWindow_shouhuChaKan.dismiss();
            }
        });

        Glide.with(this).load(dataBean.getHeadImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).transform(new GlideCircleTransformWithBorder(this, 3, getResources().getColor(R.color.white))))
                .into(img_bieren_guardian_left_head);
        Glide.with(this).load(dataBean.getBeautyHeadImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).transform(new GlideCircleTransformWithBorder(this, 3, getResources().getColor(R.color.white))))
                .into(img_bieren_guardian_right_head);

        // The same asset typeface is loaded on each open and applied to both text views.
        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/pangmenzhengdaobiaotiti.ttf");
        bieren_shouhudacheng.setTypeface(typeface);
        tv_bieren_guardian_tianshu.setTypeface(typeface);

        // The current time is formatted and parsed back with the same pattern as guardTime, so
        // both values have whole-second precision in the default time zone before they are
        // subtracted.
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowText = formatter.format(curDate);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date now = df.parse(nowText);
            Date date = df.parse(dataBean.getGuardTime());
            long l = now.getTime() - date.getTime();
            // Integer division truncates, and the text shows day plus 1, so the first 24 hours
            // read as 1. For example, a difference of 51 hours gives day 2 and the text shows 3. A
            // parse failure is printed and leaves the day text as it was.
            long day = l / (24 * 60 * 60 * 1000);
            Long.signum(day);
            long hour = (l / (60 * 60 * 1000) - day * 24);
            long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
            tv_bieren_guardian_tianshu.setText((day + 1) + "天");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    //守护刷新接口
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toPhotoSnap(BeanImageDelete beanImageDelete) {
        if ("tongyishouhu".equals(beanImageDelete.getType())) {
            coun = 1;
            postDatas(1, 10, refreshLayoutGoddessList, 1);
        } else if ("jiechushouhu".equals(beanImageDelete.getType())) {
            coun = 1;
            postDatas(1, 10, refreshLayoutGoddessList, 1);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register call in onCreateViewAfter. Otherwise EventBus would
        // keep a reference to the destroyed activity and deliver events to it.
        EventBus.getDefault().unregister(this);
    }


    //获取登录信息
    private void postLogininfo() {
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/user/loginInfo", new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onSuccess(String bodyParm, Call call, Response response) {
                ReturnUtil.isOk(MaskedGoddessActivity.this, bodyParm, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bodyParm) {
                        info = ReturnUtil.gsonFromJson(bodyParm, UserInfo.class);
                        ReturnUtil.sharedPreferencesToken(MaskedGoddessActivity.this, info.getData().getToken(), info.getData().getUid() + "", info.getData().getSign(), info.getData().getGender(), info.getData().getType(), info.getData().getInvitationState(),
                                info.getData().getAccount(), info.getData().getYearVip(), info.getData().getBeautyType());
                    }

                    @Override
                    protected void onFailure(String bodyParm) {

                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }


}
