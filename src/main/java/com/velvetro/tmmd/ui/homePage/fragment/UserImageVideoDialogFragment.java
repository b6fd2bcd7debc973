/*
 * Shows a full-screen dialog that pages through one user's album of images and videos, one child
 * fragment per item, and gates a private-chat button behind a paywall flow. Screenshots are
 * blocked by setting FLAG_SECURE on both the host activity window and the dialog window while the
 * view exists. A one-second Handler tick and a page-selection counter decide when the chat button
 * appears: after about three ticks on a page, after two page changes, or at once when opened on
 * the last item. Tapping the button branches on gender, account type and flags from the user data
 * into a direct chat request or one of three popups, which can chain into a fourth wallet-balance
 * popup and a paid chat request. Network results are cached in fields (userInfo, beanDate,
 * mWalletInfo) that later clicks read, and onResume refreshes them.
 */
package com.velvetro.tmmd.ui.homePage.fragment;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.homePage.model.UserDataExhibitionInfo;
import com.velvetro.tmmd.ui.homePage.model.UserInfo;
import com.velvetro.tmmd.ui.homePage.view.CustomScrollViewPager;
import com.velvetro.tmmd.ui.mycenter.activity.MembershipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WalletActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.WalletInfo;
import com.velvetro.tmmd.ui.mycenter.view.SimperImageVideoPageAdapter;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * EventBus registration and the ButterKnife binding made in onCreateView are undone in
 * onDestroyView, together with a stop message to the tick Handler, so each view creation is
 * matched by one teardown.
 */
public class UserImageVideoDialogFragment extends DialogFragment {

    @BindView(R.id.img_toolbar_left_icon_jiaozi_dialog)
    ImageView imgToolbarLeftIconJiaoziDialog;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.viewPage)
    CustomScrollViewPager viewPage;
    @BindView(R.id.img_siliaota)
    ImageView imgSiliaota;
    Unbinder unbinder;
    /**
     * Child pages in album order; the adapter shows them by index, so page i matches album item i
     * and the counter text.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    private List<UserDataExhibitionInfo.DataBean.UserAlbumsBean> list = new ArrayList<>();

    /**
     * Passed in through the arguments and replaced by postUserinfo on each resume; the chat-button
     * handler reads it at click time, so its flags follow the latest fetch, while the pager pages
     * are built once from the copy present when the view is created.
     */
    private UserDataExhibitionInfo beanDate;
    /**
     * Both hold the starting index from the arguments; showPosition selects the first page and
     * showPositionLast decides whether the chat button shows straight away.
     */
    private int showPosition;
    private int showPositionLast;
    private PopupWindow popupWindow_zhifu;
    private TextView popup_zhifu_jiesuo;
    private TextView popup_zhifu_huiyuan;
    private TextView popup_zhifu_quxiao;
    private TextView popup_zhifu_mingzi;
    private UserInfo userInfo;
    private PopupWindow popupWindow_ziliao;
    private TextView tv_chakanziliao_mingzi;
    private TextView tv_chakanziliao_jihui;
    private TextView tv_chakanziliao_shiyong;
    private TextView tv_chakanziliao_quxiao;
    private PopupWindow popupWindow_yemian;
    private PopupWindow popupWindow_cishu;
    private TextView tv_chakanCishu_mingzi;
    private TextView tv_chakanCishu_jihui;
    private TextView tv_chakanCishuo_shiyong;
    private TextView tv_chakanCishu_quxiao;
    private TextView tv_yemain_yue;
    private TextView tv_yemain_chakan;
    private TextView tv_yemain_haufei;
    private TextView tv_yemain_chongzhi;
    private TextView tv_yemain_zhifu;
    /**
     * Wallet data cached by postCoinlists or postCoinlist; it stays null until one of them
     * succeeds, and that decides whether the unlock button opens the balance popup directly or
     * fetches first.
     */
    WalletInfo mWalletInfo;
    /**
     * Page indexes selected since the last reset; reaching two entries reveals the chat button.
     * Cleared when the button is revealed by either trigger.
     */
    List<Integer> pageSelections = new ArrayList<>();
    /**
     * Ticks spent on the current page, counted by the Handler and reset to 0 on every page
     * selection.
     */
    private int tickCount = 0;

    /**
     * create a Instance
     */
    public static UserImageVideoDialogFragment newInstance(int postion, UserDataExhibitionInfo beandata, UserInfo userInfo) {
        UserImageVideoDialogFragment fragment = new UserImageVideoDialogFragment();
        // These keys must match the ones read back in onCreate; both model objects travel as
        // Serializable values.
        Bundle args = new Bundle();
        args.putInt("list_position", postion);
        args.putSerializable("list_date", beandata);
        args.putSerializable("list_date_user", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE on the host activity window keeps its contents out of screenshots and
        // non-secure displays; onDestroyView and onDestroy clear it again.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ImageVideoDialog);
        Bundle mbundle = getArguments();
        // Without arguments beanDate stays null and onCreateView fails on its first use of it, so
        // the fragment must be created through newInstance.
        if (mbundle != null) {
            beanDate = (UserDataExhibitionInfo) getArguments().getSerializable("list_date");
            userInfo = (UserInfo) getArguments().getSerializable("list_date_user");
            showPosition = getArguments().getInt("list_position", 0);
            showPositionLast = getArguments().getInt("list_position", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so toComplete only receives events
        // while the pager exists.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.dialog_viewpages, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The dialog has its own window, so it needs FLAG_SECURE as well.
        if (getDialog() != null) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Starts the login-info fetch, which on success also caches the wallet; onResume repeats
        // it.
        postLogininfo();
        imgToolbarLeftIconJiaoziDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Opening on the last album item shows the chat button at once, since no further page can
        // be selected; e.g. with 5 items and start index 4, 4 + 1 equals 5.
        if (showPositionLast + 1 == beanDate.getData().getUserAlbums().size()) {

            imgSiliaota.setVisibility(View.VISIBLE);
        }

        imgSiliaota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When getGender returns 2, a getType other than 3 starts a chat with isPay 2, and
                // type 3 opens the payment popup in variant 2, which hides its unlock button and
                // asks for verification.
                if (ReturnUtil.getGender(getActivity()) == 2) {
                    if (ReturnUtil.getType(getActivity()) != 3) {
                        postBeginchat(2);
                    } else {
                        openPopupWindow(v, 2, beanDate.getData().getNickName());
                    }
                } else {
                    // For other genders, getMaleHid of 1, or getYearVip of 1 with type not 3,
                    // starts the chat directly; otherwise getOverChat picks the popup, 0 opening
                    // the pay-to-chat popup and any other value the free-chance popup showing that
                    // count. Type 3 opens payment popup variant 1 with its membership option.
                    if (beanDate.getData().getMaleHid() == 1) {
                        postBeginchat(2);
                    } else if (ReturnUtil.getType(getActivity()) != 3) {
                        if (beanDate.getData().getYearVip() == 1) {
                            postBeginchat(2);
                        } else {
                            if (beanDate.getData().getOverChat() == 0) {

                                openPopupWindowCishu(v);
                            } else {
                                openPopupWindowZiLiao(v, beanDate.getData().getNickName(), beanDate.getData().getOverChat(), 2);

                            }
                        }
                    } else {
                        openPopupWindow(v, 1, beanDate.getData().getNickName());
                    }
                }
            }
        });

        // Entries whose file type is exactly "image" get an image page that also receives the
        // current userInfo; every other type, including null, gets a video page.
        for (UserDataExhibitionInfo.DataBean.UserAlbumsBean bean : beanDate.getData().getUserAlbums()) {

            if ("image".equals(bean.getFileType())) {
                fragmentList.add(UserImageFragment.newInstance("", bean, userInfo));
            } else {
                fragmentList.add(UserVideoFragment.newInstance("", bean));
            }
        }
        //给ViewPager设置适配器
        SimperImageVideoPageAdapter adapter = new SimperImageVideoPageAdapter(getChildFragmentManager(), fragmentList);

        // The adapter uses getChildFragmentManager, so the page fragments are tied to this
        // dialog's lifecycle rather than the activity's.
        viewPage.setAdapter(adapter);
        // The counter is 1-based: start index 0 of 4 items reads 1/4.
        viewPage.setCurrentItem(showPosition);
        tvPosition.setText((showPosition + 1) + "/" + fragmentList.size());

        // Starts the tick loop; the first tick is handled at once, so tickCount is 1 immediately
        // and reaches 3 about two seconds later.
        Message message = mHandler.obtainMessage(2);
        mHandler.sendMessage(message);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int position) {
                // Every selection is recorded, including a return to an earlier page, so any two
                // page changes reveal the button; isAdded keeps a late callback from touching
                // views of a detached fragment.
                pageSelections.add(position);
                if (pageSelections.size() == 2) {
                    // 翻过两页后显示私聊按钮并停止计时
                    if (isAdded()) {
                        pageSelections.clear();
                        imgSiliaota.setVisibility(View.VISIBLE);
                        Message message = mHandler.obtainMessage(3);
                        mHandler.sendMessage(message);
                    }
                }
                // Resets the dwell count so the three-tick timer restarts on the new page while
                // the loop is still running; once message 3 has stopped it, nothing here starts it
                // again.
                tickCount = 0;
                tvPosition.setText((position + 1) + "/" + fragmentList.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        return view;
    }

    /**
     * Drives the dwell timer on the looper of the thread that creates the fragment: message 2 is a
     * self-rescheduling one-second tick and message 3 cancels any pending tick.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // On the third tick the button is revealed and message 3 is queued; the tick
                    // below is still rescheduled a second later, but message 3 is handled first
                    // and removes it, which ends the loop.
                    tickCount++;
                    if (tickCount == 3) {
                        // 停留三秒后显示私聊按钮并停止计时
                        if (isAdded()) {
                            pageSelections.clear();
                            imgSiliaota.setVisibility(View.VISIBLE);
                            Message message = mHandler.obtainMessage(3);
                            mHandler.sendMessage(message);
                        }
                    }
                    // Removing before rescheduling keeps a single pending tick, so extra 2
                    // messages cannot make the count run faster.
                    removeMessages(2);
                    sendMessageDelayed(obtainMessage(2), 1000);
                    break;
                case 3:
                    // Cancelling pending ticks is the only way the loop stops; onDestroyView sends
                    // this too, so no tick touches the unbound views after teardown.
                    removeMessages(2);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the activity-level FLAG_SECURE set in onCreate once the album view is gone.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Stops the tick loop so it cannot reveal the chat button after the views have been
        // unbound.
        Message message = mHandler.obtainMessage(3);
        mHandler.sendMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toComplete(BeanImageDelete eventCenter) {
        // "anxia" locks pager swiping and "taiqi" unlocks it; "tuichuUser" closes the dialog, and
        // any other type is ignored.
        if ("anxia".equals(eventCenter.getType())) {
            viewPage.setNoScroll(true);

        } else if ("taiqi".equals(eventCenter.getType())) {
            viewPage.setNoScroll(false);
        }

        if ("tuichuUser".equals(eventCenter.getType())) {
           dismiss();
        }
    }

    /**
     * Asks the server to open a chat with the shown user and, on an OK response, opens
     * ChatActivity with that user's id, nickname and head image. isPay 1 comes only from the
     * balance popup and adds a coins-deducted toast; every other caller passes 2. ReturnUtil
     * failure messages are shown as a toast, while transport errors get only the default onError
     * handling.
     */
    private void postBeginchat(final int isPay) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", beanDate.getData().getId() + "");
        params.put("isPay", isPay + "");
        params.put("nickName", beanDate.getData().getNickName());

        OkGoBase.postHeadNetInfo(
                getActivity(), "https://app.example//app/user/beginChat", params, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String s) {
                                // The response can arrive after the fragment is detached;
                                // returning here avoids toasting or navigating with a null
                                // activity.
                                if (getActivity() == null) {
                                    return;
                                }

                                if (isPay == 1) {
                                    Toast.makeText(getContext(), "浪花币扣除成功", Toast.LENGTH_SHORT).show();
                                }

                                // Reads beanDate at response time, so it may be the copy refreshed
                                // by postUserinfo since the dialog opened.
                                ChatActivity.navToActivity(getActivity(), beanDate.getData().getId() + "", beanDate.getData().getNickName(), beanDate.getData().getHeadImg());

                            }

                            @Override
                            protected void onFailure(String s) {
                                if (getContext() == null) {
                                    return;
                                }

                                Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();


                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });

    }

    /**
     * Shown when getOverChat is 0: it offers a paid unlock, and paying loads the wallet so the
     * balance popup can open.
     */
    private void openPopupWindowCishu(View parent) {
        // Keeps a second copy from stacking when the button is tapped while this popup is already
        // open.
        if (popupWindow_cishu != null && popupWindow_cishu.isShowing()) return;
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_tuichutishi, null);
        popupWindow_cishu = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的背景
        popupWindow_cishu.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow是否能响应外部点击事件
        popupWindow_cishu.setFocusable(true);
        popupWindow_cishu.setOutsideTouchable(true);
        //设置PopupWindow的动画
        popupWindow_cishu.setAnimationStyle(R.style.PopupWindow);
        //设置PopupWindow显示的位置
        popupWindow_cishu.showAtLocation(parent, Gravity.CENTER, 0, -20);
        //设置PopupWindow关闭监听
        popupWindow_cishu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景颜色变化
                setBackgroundAlpha(1.0f);
                popupWindow_cishu.dismiss();
            }
        });
        setOnPopupViewClickCishu(view);
        // Dims the activity window behind the popup; both buttons and the dismiss listener, which
        // also covers an outside tap, restore 1.0.
        setBackgroundAlpha(0.5f);
    }

    private void setOnPopupViewClickCishu(View view) {

        tv_chakanCishu_mingzi = view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanCishu_jihui = view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanCishu_quxiao = view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanCishuo_shiyong = view.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanCishu_jihui.setText("你今天的免费解锁和私聊机会已用完,是否支付120浪花币解锁" + beanDate.getData().getNickName() + "的全部资料且私聊");
        // The quxiao view is relabeled as the pay button and the shiyong view as cancel, and the
        // click handlers below follow the new labels, not the ids.
        tv_chakanCishu_quxiao.setText("支付");
        tv_chakanCishuo_shiyong.setText("取消");
        tv_chakanCishuo_shiyong.setTextColor(Color.parseColor("#333333"));

        tv_chakanCishuo_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1.0f);
                popupWindow_cishu.dismiss();

            }
        });
        tv_chakanCishu_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the wallet and, if it parses, opens the balance popup with type "1",
                // whose pay button then requests a chat with isPay 1.
                postCoinlist("1");
                setBackgroundAlpha(1.0f);
                popupWindow_cishu.dismiss();
            }
        });
    }

    /**
     * Changes the alpha of the host activity window, not the dialog's; 0.5 dims it behind a popup
     * and 1.0 restores it. Needs the fragment attached, as getActivity is dereferenced.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Preloads the wallet into mWalletInfo without showing anything, so the payment popup's unlock
     * button can open the balance popup without waiting; failures leave the previous value in
     * place.
     */
    private void postCoinlists() {


        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");

        OkGoBase.postHeadNetInfo(
                getContext(), "https://app.example//app/order/coinList", params, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String s) {

                                Gson gson = new Gson();
                                mWalletInfo = gson.fromJson(s, WalletInfo.class);


                            }

                            @Override
                            protected void onFailure(String s) {


                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });

    }

    /**
     * Same wallet request as postCoinlists, but it then opens the balance popup and passes type
     * through to decide what its pay button does; the request itself always carries "type" "1".
     */
    private void postCoinlist(final String type) {


        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");

        OkGoBase.postHeadNetInfo(
                getActivity(), "https://app.example//app/order/coinList", params, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String s) {
                                if (getActivity() == null) {
                                    return;
                                }

                                Gson gson = new Gson();
                                mWalletInfo = gson.fromJson(s, WalletInfo.class);

                                // Opens the balance popup only when the parse produced an object,
                                // because that popup reads the coin count from mWalletInfo.
                                if (mWalletInfo != null) {
                                    openPopupWindowYeMain(viewPage, type);
                                }


                            }

                            @Override
                            protected void onFailure(String s) {
                                if (getContext() == null) {
                                    return;
                                }

                                Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();


                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });

    }

    private void openPopupWindowYeMain(View parent, final String type) {
        // Returning early while it is showing also keeps a second wallet result from opening a
        // duplicate balance popup.
        if (popupWindow_yemian != null && popupWindow_yemian.isShowing()) return;
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_yemian, null);
        popupWindow_yemian = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的背景
        popupWindow_yemian.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow是否能响应外部点击事件
        popupWindow_yemian.setFocusable(true);
        popupWindow_yemian.setOutsideTouchable(true);
        //设置PopupWindow的动画
        popupWindow_yemian.setAnimationStyle(R.style.PopupWindow);
        //设置PopupWindow显示的位置
        popupWindow_yemian.showAtLocation(tvPosition, Gravity.BOTTOM, 0, -20);
        //设置PopupWindow关闭监听
        popupWindow_yemian.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景颜色变化
                setBackgroundAlpha(1.0f);
                popupWindow_yemian.dismiss();
            }
        });
        setOnPopupViewClickYeMain(view, type);
        setBackgroundAlpha(0.5f);
    }

    private void setOnPopupViewClickYeMain(View view, final String type) {
        tv_yemain_yue = view.findViewById(R.id.tv_yemain_yue);
        tv_yemain_chakan = view.findViewById(R.id.tv_yemain_chakan);
        tv_yemain_haufei = view.findViewById(R.id.tv_yemain_haufei);
        tv_yemain_chongzhi = view.findViewById(R.id.tv_yemain_chongzhi);
        tv_yemain_zhifu = view.findViewById(R.id.tv_yemain_zhifu);


        // Requires mWalletInfo and its data to be loaded. postCoinlist checks this before opening.
        // The path from the zhifu popup uses the value cached by postCoinlists, or fetches it first.
        tv_yemain_yue.setText("可用余额" + mWalletInfo.getData().getCoinNum());
        tv_yemain_chakan.setText("查看资料");
        // Only getGender 1 overrides the price text; for other values the layout's own text is
        // kept.
        if (ReturnUtil.getGender(getActivity()) == 1) {
            tv_yemain_haufei.setText("120浪花币");
        }

        tv_yemain_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts a buy-coin analytics event, then opens the wallet screen to top up; when
                // the user comes back, onResume refreshes the cached wallet through postLogininfo.
                CountEvent event = new CountEvent("privateChatBuyCoinEvent");
                JAnalyticsInterface.onEvent(getActivity(), event);
                WalletActivity.openActivity(getActivity(), WalletActivity.class, null);
                setBackgroundAlpha(1.0f);
                popupWindow_yemian.dismiss();

            }
        });
        tv_yemain_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null type only closes the popup; any non-null type, such as the "1" both shown
                // callers pass, requests the chat with isPay 1.
                if (type == null) {
                    setBackgroundAlpha(1.0f);
                    popupWindow_yemian.dismiss();
                } else {
                    postBeginchat(1);
                    setBackgroundAlpha(1.0f);
                    popupWindow_yemian.dismiss();
                }

            }
        });
    }


    /**
     * Offers one of today's free chances: type carries the remaining count from getOverChat and
     * isPay is forwarded as isType to the confirm button.
     */
    private void openPopupWindowZiLiao(View parent, String name, int type, final int isPay) {
        if (popupWindow_ziliao != null && popupWindow_ziliao.isShowing()) return;
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_chakanziliao, null);
        popupWindow_ziliao = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的背景
        popupWindow_ziliao.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow是否能响应外部点击事件
        popupWindow_ziliao.setFocusable(true);
        popupWindow_ziliao.setOutsideTouchable(true);
        //设置PopupWindow的动画
        popupWindow_ziliao.setAnimationStyle(R.style.PopupWindow);
        //设置PopupWindow显示的位置
        popupWindow_ziliao.showAtLocation(parent, Gravity.BOTTOM, 0, -20);
        //设置PopupWindow关闭监听
        popupWindow_ziliao.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景颜色变化
                setBackgroundAlpha(1.0f);
                popupWindow_ziliao.dismiss();
            }
        });
        setOnPopupViewClickZiLiao(view, name, type, isPay);
        setBackgroundAlpha(0.5f);
    }

    private void setOnPopupViewClickZiLiao(View view, String name, int type, final int isType) {

        tv_chakanziliao_mingzi = view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanziliao_jihui = view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanziliao_quxiao = view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanziliao_shiyong = view.findViewById(R.id.tv_chakanziliao_shiyong);
        // The name and the remaining free-chance count are inserted into the texts; e.g. a
        // getOverChat of 2 shows 2 in the second line.
        tv_chakanziliao_mingzi.setText("是否使用一次机会解锁" + name + "的全部资料和私聊她");
        tv_chakanziliao_jihui.setText("(你今天还有" + type + "次免费机会)");

        tv_chakanziliao_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only isType values other than 1 start the chat; the shown caller passes 2, so
                // confirming requests a chat with isPay 2.
                if (isType != 1) {
                    postBeginchat(2);
                }

                setBackgroundAlpha(1.0f);
                popupWindow_ziliao.dismiss();
            }
        });
        tv_chakanziliao_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setBackgroundAlpha(1.0f);
                popupWindow_ziliao.dismiss();
            }
        });
    }


    /**
     * Payment prompt: type 1 offers unlocking with coins plus a membership link, while type 2
     * hides the unlock button and turns the membership button into a verification notice.
     */
    private void openPopupWindow(View parent, int type, String name) {
        if (popupWindow_zhifu != null && popupWindow_zhifu.isShowing()) return;
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_zhifu, null);
        popupWindow_zhifu = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的背景
        popupWindow_zhifu.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow是否能响应外部点击事件
        popupWindow_zhifu.setFocusable(true);
        popupWindow_zhifu.setOutsideTouchable(true);
        //设置PopupWindow的动画
        popupWindow_zhifu.setAnimationStyle(R.style.PopupWindow);
        //设置PopupWindow显示的位置
        popupWindow_zhifu.showAtLocation(parent, Gravity.CENTER, 0, -20);
        //设置PopupWindow关闭监听
        popupWindow_zhifu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景颜色变化
                setBackgroundAlpha(1.0f);
                popupWindow_zhifu.dismiss();
            }
        });
        setOnPopupViewClick(view, type, name);
        setBackgroundAlpha(0.5f);
    }

    private void setOnPopupViewClick(View view, final int type, String name) {

        popup_zhifu_jiesuo = view.findViewById(R.id.popup_zhifu_jiesuo);
        popup_zhifu_huiyuan = view.findViewById(R.id.popup_zhifu_huiyuan);
        popup_zhifu_quxiao = view.findViewById(R.id.popup_zhifu_quxiao);
        popup_zhifu_mingzi = view.findViewById(R.id.popup_zhifu_mingzi);
        popup_zhifu_mingzi.setText("解锁" + name + "的全部资料和私聊Ta");
        if (type == 2) {

            popup_zhifu_huiyuan.setText("未认证用户不能发起聊天");
            popup_zhifu_jiesuo.setVisibility(View.GONE);
        }

        popup_zhifu_jiesuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWalletInfo != null) {
                    openPopupWindowYeMain(v, "1");
                } else {
                    postCoinlist("1");
                }
                setBackgroundAlpha(0.5f);
                popupWindow_zhifu.dismiss();
            }
        });
        popup_zhifu_huiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 logs a VIP analytics event and opens the membership center; type 2 only
                // shows the verification toast, matching the relabeling done above.
                if (type == 1) {
                    CountEvent event = new CountEvent("privateChatVipEvent");
                    JAnalyticsInterface.onEvent(getActivity(), event);
                    MembershipCenterActivity.openActivity(getActivity(), MembershipCenterActivity.class, null);
                } else {
                    Toast.makeText(getContext(), "请前往个人中心进行真实认证", Toast.LENGTH_SHORT).show();
                }
                setBackgroundAlpha(0.5f);
                popupWindow_zhifu.dismiss();

            }
        });
        popup_zhifu_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1.0f);
                popupWindow_zhifu.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes login info, and through it the wallet cache, plus the shown user's data on
        // each resume, e.g. after returning from the wallet or membership screen, so the next
        // chat-button tap reads current flags.
        postLogininfo();
        postUserinfo(beanDate.getData().getId());
    }

    /**
     * Fetches the current user's own info with an empty body and stores it in userInfo; on success
     * it chains into postCoinlists, so the wallet loads only after login info arrives. Failures
     * are ignored.
     */
    private void postLogininfo() {

        HashMap<String, String> params = new HashMap<>();
        OkGoBase.postHeadNetInfo(
                getActivity(), "https://app.example//app/user/loginInfo", params, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String s) {
                                Log.e("LogininfoSuccess: ", s);
                                // Replaces the userInfo from the arguments; image pages already
                                // created keep the object they were handed.
                                userInfo = ReturnUtil.gsonFromJson(s, UserInfo.class);
                                if (getActivity() != null) {
                                    postCoinlists();
                                }

                            }

                            @Override
                            protected void onFailure(String s) {

                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });

    }

    /**
     * 获得用户信息
     */
    private void postUserinfo(int id) {

        // Fetches the shown user's profile by id and replaces beanDate; the pager is not rebuilt,
        // so only the chat-button logic and later requests see the new data.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkGoBase.postHeadNetInfo(
                getActivity(), "https://app.example//app/user/userInfo", params, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String s) {
                                Gson gson = new Gson();
                                beanDate = gson.fromJson(s, UserDataExhibitionInfo.class);


                            }

                            @Override
                            protected void onFailure(String s) {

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
