/*
 * Shows the signed-in user's guard pairing. On creation it posts a myGuard request, stores the
 * parsed MyGuardianInfo in info, and only then fills the two circular head images and the day
 * count. Every click handler in onViewClicked returns early until info is set, then reads ids and
 * names from it. The gift image branches on ReturnUtil.getGender: for gender 1 it fetches the gift
 * list and opens a bottom popup whose selection feeds postGive, and for other genders it opens the
 * other user's profile. The tv_jiechu text opens a confirm popup whose confirm button posts
 * removeGuard; on success the activity finishes and an EventBus event is posted.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.ui.goddess.model.GiftInfo;
import com.velvetro.tmmd.ui.goddess.model.MyGuardianInfo;
import com.velvetro.tmmd.ui.goddess.view.GiftGivePopupAdapter;
import com.velvetro.tmmd.ui.goddess.view.GlideCircleTransformWithBorder;
import com.velvetro.tmmd.ui.homePage.activity.UserDataExhibitionActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WalletActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的守护
 */
public class MyGuardianActivity extends BaseActivity {

    /**
     * These five views are assigned by MyGuardianActivity_ViewBinding, which also routes the
     * clicks of the head images and imgMyGuardianSongli to onViewClicked; its unbind sets the
     * fields back to null.
     */
    @BindView(R.id.img_my_guardian_left_head)
    ImageView imgMyGuardianLeftHead;
    @BindView(R.id.img_my_guardian_right_head)
    ImageView imgMyGuardianRightHead;
    @BindView(R.id.tv_my_guardian_tianshu)
    TextView tvMyGuardianTianshu;
    @BindView(R.id.img_my_guardian_songli)
    ImageView imgMyGuardianSongli;
    @BindView(R.id.shouhudacheng)
    TextView shouhudacheng;

    /**
     * Parsed myGuard response. It stays null until postMyGuard succeeds, which is why
     * onViewClicked ignores clicks before then, while init and the gift popup read it without a
     * check.
     */
    MyGuardianInfo info;

    private String id;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_my_guardian2;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // Makes the status bar transparent through ImmersionBar before the guard data is
        // requested.
        ImmersionBar.with(this).transparentStatusBar().init();

        // Gender 1 gets the tianmishouhu_songtaliwu image and every other value gets
        // tianmishouhu_zilaio; the same gender test decides what a click on this image does in
        // onViewClicked.
        if (ReturnUtil.getGender(this) == 1) {
            imgMyGuardianSongli.setImageResource(R.mipmap.tianmishouhu_songtaliwu);
        } else {
            imgMyGuardianSongli.setImageResource(R.mipmap.tianmishouhu_zilaio);
        }
        // The asset font is loaded on each creation and applied to both the day counter and the
        // shouhudacheng label.
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/pangmenzhengdaobiaotiti.ttf");
        tvMyGuardianTianshu.setTypeface(fontFace);
        shouhudacheng.setTypeface(fontFace);

        //守护列表
        postMyGuard();

    }

    /**
     * Called only from the myGuard success callback, after info is assigned; fills both heads and
     * the day counter from info.getData().
     */
    private void init() {
        //左边头像
        Glide.with(this).load(info.getData().getHeadImg()).apply(RequestOptions.bitmapTransform(new CircleCrop()).transform(new GlideCircleTransformWithBorder(this, 3, getResources().getColor(R.color.white)))).into(imgMyGuardianLeftHead);

        //右边头像
        Glide.with(this).load(info.getData().getGuardHeadImg()).apply(RequestOptions.bitmapTransform(new CircleCrop()).transform(new GlideCircleTransformWithBorder(this, 3, getResources().getColor(R.color.white)))).into(imgMyGuardianRightHead);

        //守护天数
        Date d1 = new Date();
        // The current time is formatted to yyyy-MM-dd HH:mm:ss and parsed back, which drops the
        // milliseconds, so both dates compared below carry whole seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String str = sdf.format(d1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d1a = format.parse(str);
            // createTime must match the same pattern. On a mismatch, ParseException is only
            // printed and the day text is left as it was.
            Date d2 = format.parse(info.getData().getCreateTime());

            // 毫秒ms
            long diff = d1a.getTime() - d2.getTime();

            // Whole days elapsed, truncated toward zero: a createTime 2 days 5 hours ago gives
            // diff 190800000 ms and diffDays 2.
            long diffDays = diff / (24 * 60 * 60 * 1000);
            long remainder = diff - (24 * 60 * 60 * 1000) * diffDays;

            long diffHours = remainder / (60 * 60 * 1000);
            remainder = remainder - diffHours * (60 * 60 * 1000);

            long diffMinutes = remainder / (60 * 1000);
            // One is added so that the creation day counts as day 1: the example above shows 3天,
            // and a pairing made minutes ago shows 1天.
            tvMyGuardianTianshu.setText((diffDays + 1) + "天");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives clicks from the six ids wired in MyGuardianActivity_ViewBinding; anything clicked
     * before the myGuard response arrives is dropped by the null check.
     */
    @OnClick({R.id.tv_jiechu, R.id.img_my_guardian_left_head, R.id.img_my_guardian_right_head, R.id.img_my_guardian_songli, R.id.img_my_guardian_siliao, R.id.img_my_guardian_jiechu})
    public void onViewClicked(View view) {
        if (info == null) {
            return;
        }
        switch (view.getId()) {
            // The pairing's userId goes to the confirm popup, which later sends it as the userId
            // parameter of removeGuard.
            case R.id.tv_jiechu:
                //解除守护
                openPopupWindowShanChu(info.getData().getUserId());
                break;
            case R.id.img_my_guardian_left_head:

                break;
            case R.id.img_my_guardian_right_head:
                //女神个人信息
                if (ReturnUtil.getGender(this) == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", info.getData().getGuardId());
                    GoddessDataActivity.openActivity(this, GoddessDataActivity.class, bundle);
                }
                break;
            case R.id.img_my_guardian_songli:
                // Gender 1 loads the gift list for guardId and labels the popup with
                // guardNickName; other genders open UserDataExhibitionActivity with userId under
                // the key id.
                if (ReturnUtil.getGender(this) == 1) {
                    //男神送礼物
                    postGiftList(info.getData().getGuardNickName(), info.getData().getGuardId());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", info.getData().getUserId());
                    UserDataExhibitionActivity.openActivity(this, UserDataExhibitionActivity.class, bundle);
                }
                break;
            case R.id.img_my_guardian_siliao:
                //进入私聊
                ChatInfo chatInfo = new ChatInfo();
                // One-to-one chat: gender 1 chats with guardId and guardNickName, other genders
                // with userId and nickName, and each numeric id is converted to a string for
                // ChatInfo.
                chatInfo.setType(TIMConversationType.C2C);
                if (ReturnUtil.getGender(this) == 1) {
                    //登录的是男的，就是女的id
                    chatInfo.setId("" + info.getData().getGuardId());
                    chatInfo.setChatName(info.getData().getGuardNickName());
                } else {
                    chatInfo.setId("" + info.getData().getUserId());
                    chatInfo.setChatName(info.getData().getNickName());
                }
                // The activity is started from the application context rather than this activity,
                // and Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-activity
                // context.
                Intent intent = new Intent(App.getInstance(), ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getInstance().startActivity(intent);
                break;
            case R.id.img_my_guardian_jiechu:

                break;
        }
    }

    /**
     * 我的守护
     */
    private void postMyGuard() {
        // Sends an empty parameter map. A transport failure reaches only the CallBack base
        // handler, so info stays null and clicks stay ignored, while a failure reported through
        // ReturnUtil.isOk is shown as a toast.
        HashMap<String, String> map = new HashMap<>();
        HttpClient.postStr(this, "https://203.0.113.1:81/app/gift/myGuard", map, new CallBack<String>() {
            @Override
            public void onFailure(String e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(MyGuardianActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        // info is assigned before init runs, because init reads it.
                        info = ReturnUtil.gsonFromJson(s, MyGuardianInfo.class);
                        init();
                    }

                    @Override
                    protected void onFailure(String s) {
                        showToast(s);
                    }
                });
            }
        });
    }

    /**
     * 解除守护
     */
    private void postRemoveGuard(int Id) {
        HashMap<String, String> map = new HashMap<>();
        // The paired user's id is sent as the userId form value.
        map.put("userId", Id + "");
        HttpClient.postStr(this, "https://203.0.113.1:81/app/gift/removeGuard", map, new CallBack<String>() {
            @Override
            public void onFailure(String e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(MyGuardianActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        showToast("解除成功");
                        // The screen closes only after the server confirms, and BeanImageDelete(0,
                        // "jiechushouhu") is posted on the default EventBus for subscribers
                        // elsewhere.
                        finish();
                        EventBus.getDefault().post(new BeanImageDelete(0, "jiechushouhu"));
                    }

                    @Override
                    protected void onFailure(String s) {
                        showToast(s);
                    }
                });
            }
        });
    }

    /**
     * 获取礼物列表
     */
    private void postGiftList(String name, int id) {
        // The progress indicator shown here is dismissed in the error callback and in both
        // ReturnUtil.isOk outcomes below.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/gift/list", map, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(MyGuardianActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        dismissProgress();
                        GiftInfo giftInfo = ReturnUtil.gsonFromJson(s, GiftInfo.class);
                        // A missing or empty gift list shows an error toast instead of the popup,
                        // so the popup's send handlers can rely on index 0 existing.
                        if (giftInfo.getData().getGiftList() != null && giftInfo.getData().getGiftList().size() > 0) {
                            openPopupWindowLiWu(giftInfo, name, id);
                        } else {
                            showToast("请求错误，请重新操作");
                        }
                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
                        showToast(s);
                    }
                });
            }
        });
    }

    /**
     * Index of the selected gift in the popup list. It is reset to 0 each time the popup is wired,
     * so the first gift is the default.
     */
    int positions = 0;

    /**
     * Gift popup views, looked up again on every open; they always refer to the most recently
     * built popup.
     */
    private PopupWindow popupWindow_liwu;
    private ImageView popupGiftImgHead, popup_gift_img_xianhua;
    private TextView popupGiftTvName, popupGiftTvXianhua;
    private LinearLayout popupGiftLlSiliao, popupGiftLlChongzhi;
    private RecyclerView popupGiftLlRvList;
    private TextView popupGiftTvYue;
    private GiftGivePopupAdapter mGiftGivePopupAdapter;

    /**
     * 礼物
     */
    private void openPopupWindowLiWu(GiftInfo giftInfoData, String name, int id) {
        // A second request while the gift popup is showing is ignored; otherwise a new PopupWindow
        // and view are built every time.
        if (popupWindow_liwu != null && popupWindow_liwu.isShowing()) {
            return;
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_gift, null);
        popupWindow_liwu = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // or the back key dismiss the popup.
        popupWindow_liwu.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_liwu.setFocusable(true);// 设置允许在外点击消失
        popupWindow_liwu.setOutsideTouchable(true);
        popupWindow_liwu.setAnimationStyle(R.style.PopupWindow);// 动画效果
        // The anchor view supplies only the window; the placement comes from the bottom gravity
        // and the offsets.
        popupWindow_liwu.showAtLocation(imgMyGuardianSongli, Gravity.BOTTOM, 0, -20);
        popupWindow_liwu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                // Any dismissal restores full window alpha, undoing the 0.5 dimming applied after
                // the popup is shown.
                setBackgroundAlpha(1f);
                popupWindow_liwu.dismiss();
            }
        });
        setOnPopupViewClickLiWu(popupView, giftInfoData, name, id);
        setBackgroundAlpha(0.5f);// 设置透明度
    }

    /**
     * Fills the newly inflated popup: the header comes from info's guardHeadImg and the given
     * name, the balance from coinNum, and a horizontal gift list stores the clicked index in
     * positions; two send controls share the same logic.
     */
    private void setOnPopupViewClickLiWu(View popupView, GiftInfo giftInfoData, String name, int id) {
        positions = 0;
        popup_gift_img_xianhua = (ImageView) popupView.findViewById(R.id.popup_gift_img_xianhua);
        popupGiftImgHead = (ImageView) popupView.findViewById(R.id.popup_gift_img_head);
        popupGiftTvName = (TextView) popupView.findViewById(R.id.popup_gift_tv_name);
        popupGiftLlSiliao = (LinearLayout) popupView.findViewById(R.id.popup_gift_ll_siliao);
        popupGiftLlRvList = (RecyclerView) popupView.findViewById(R.id.popup_gift_ll_rv_list);
        popupGiftLlChongzhi = (LinearLayout) popupView.findViewById(R.id.popup_gift_ll_chongzhi);
        popupGiftTvYue = (TextView) popupView.findViewById(R.id.popup_gift_tv_yue);
        popupGiftTvXianhua = (TextView) popupView.findViewById(R.id.popup_gift_tv_xianhua);

        Glide.with(this).load(info.getData().getGuardHeadImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .transform(new GlideCircleTransformWithBorder(this, 1, getResources().getColor(R.color.white))))
                .into(popupGiftImgHead);

        popupGiftTvName.setText(name);

        // coinNum is displayed as received. Only a value of exactly 0 blocks sending below; gift
        // prices are not compared against it.
        popupGiftTvYue.setText(giftInfoData.getData().getCoinNum() + "");

        mGiftGivePopupAdapter = new GiftGivePopupAdapter(this, giftInfoData.getData().getGiftList());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        popupGiftLlRvList.setLayoutManager(linearLayoutManager);

        popupGiftLlRvList.setAdapter(mGiftGivePopupAdapter);
        // Only the index is stored here; the gift id is looked up from the list at send time.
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
        // Opens WalletActivity without extras while the popup stays open.
        popupGiftLlChongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //钱包充值
                openActivity(MyGuardianActivity.this, WalletActivity.class, null);
            }
        });

        popupGiftTvXianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A zero balance shows a toast and keeps the popup open. Any other balance sends
                // the gift at positions to the id passed in, for example positions 2 sends
                // getGiftList().get(2).getId(), and then closes the popup, leaving affordability
                // to the sendGift response.
                if (giftInfoData.getData().getCoinNum() != 0) {
                    if (positions == 0) {
                        postGive(id, giftInfoData.getData().getGiftList().get(0).getId());
                    } else {
                        postGive(id, giftInfoData.getData().getGiftList().get(positions).getId());
                    }
                    popupWindow_liwu.dismiss();
                    setBackgroundAlpha(1f);
                } else {
                    showToast("浪花币不足");
                }
            }
        });
        // Same send logic as popupGiftTvXianhua, so either control sends the gift; a change to one
        // must be made to the other.
        popup_gift_img_xianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giftInfoData.getData().getCoinNum() != 0) {
                    if (positions == 0) {
                        postGive(id, giftInfoData.getData().getGiftList().get(0).getId());
                    } else {
                        postGive(id, giftInfoData.getData().getGiftList().get(positions).getId());
                    }
                    popupWindow_liwu.dismiss();
                    setBackgroundAlpha(1f);
                } else {
                    showToast("浪花币不足");
                }
            }
        });
    }

    /**
     * 赠送
     */
    private void postGive(int id, int gift) {
        // Posts userId and giftId as strings. Success only shows a toast, since the popup that
        // displayed the balance has already been dismissed.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", "" + id);
        map.put("giftId", "" + gift);
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.1:81/app/gift/sendGift", map, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(MyGuardianActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        dismissProgress();
                        showToast("赠送成功");
                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
                        showToast(s);
                    }
                });
            }
        });

    }


    /**
     * Confirm popup for releasing the pairing, rebuilt on each open like the gift popup.
     */
    private PopupWindow popupWindow_shanchu;
    private TextView tv_shanchu_title, tv_shanchu_quxiao, tv_shanchu_queding;

    /**
     * 解除守护
     */
    private void openPopupWindowShanChu(int id) {
        // Ignores the request while a confirm popup is already showing.
        if (popupWindow_shanchu != null && popupWindow_shanchu.isShowing()) {
            return;
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null);
        // The popup fills the whole window in both directions, so the dimmed background is fully
        // covered.
        popupWindow_shanchu = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow_shanchu.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_shanchu.setFocusable(true);// 设置允许在外点击消失
        popupWindow_shanchu.setOutsideTouchable(true);
        popupWindow_shanchu.setAnimationStyle(R.style.PopupWindow);// 动画效果
        popupWindow_shanchu.showAtLocation(tvMyGuardianTianshu, Gravity.CENTER, 0, 20);
        popupWindow_shanchu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_shanchu.dismiss();
            }
        });
        setOnPopupViewClickShanChu(popupView, id);
        setBackgroundAlpha(0.5f);// 设置透明度
    }

    private void setOnPopupViewClickShanChu(View popupView, int id) {
        // Reuses the popup_tuichutishi layout: its tv_chakanziliao views act as title, cancel and
        // confirm, and their text and colour are overwritten here.
        tv_shanchu_title = (TextView) popupView.findViewById(R.id.tv_chakanziliao_jihui);
        tv_shanchu_quxiao = (TextView) popupView.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_shanchu_queding = (TextView) popupView.findViewById(R.id.tv_chakanziliao_shiyong);

        tv_shanchu_title.setText("确定要解除守护吗");
        tv_shanchu_queding.setText("确定");

        tv_shanchu_quxiao.setTextColor(Color.parseColor("#333333"));
        tv_shanchu_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1f);
                popupWindow_shanchu.dismiss();
            }
        });

        tv_shanchu_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // postRemoveGuard runs asynchronously, so the popup closes at once while the
                // activity finishes only when the server reports success.
                postRemoveGuard(id);
                setBackgroundAlpha(1f);
                popupWindow_shanchu.dismiss();
            }
        });
    }

}
