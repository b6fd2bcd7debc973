/*
 * Shows a full-screen dialog that pages through a user's album of images and videos, starting at
 * the tapped item, and reveals a chat button once the viewer has waited about two ticks, changed
 * page twice, or opened on the last item. The album, viewer info and start index arrive as
 * newInstance arguments. onCreateView builds one child fragment per album entry and starts a
 * one-second Handler tick that drives the reveal. Tapping the chat button branches on the viewer's
 * stored flags and the album owner's fields: it either starts a chat at once or opens one of four
 * popups that lead to a paid chat, the wallet or the membership center. Network calls refresh the
 * viewer, wallet and owner data on resume, and EventBus events can lock paging or close the
 * dialog.
 */
package com.velvetro.tmmd.ui.goddess.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.goddess.model.GoddessDataInfo;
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
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoddessUserImageVideoDialogFragment extends DialogFragment {
    /**
     * Bound in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.img_toolbar_left_icon_jiaozi_dialog)
    ImageView imgToolbarLeftIconJiaoziDialog;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.viewPage)
    CustomScrollViewPager viewPage;
    @BindView(R.id.img_siliaota)
    ImageView imgSiliaota;
    /**
     * Index to open on; applied to the pager once in onCreateView.
     */
    private int showPosition;//入口点击的position;
    private GoddessDataInfo beanDate;
    /**
     * Read from the same argument as showPosition, but only used to check whether the opening item
     * is the last album entry.
     */
    private int showPositionLast = 0;
    private UserInfo userInfo;

    /**
     * One child fragment per album entry, in album order, so a pager index is also an album index.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();


    private List<GoddessDataInfo.DataBean.UserAlbumsBean> list = new ArrayList<>();
    /**
     * Positions reported by onPageSelected since the last reveal; reaching two entries triggers
     * the reveal and clears the list.
     */
    List<Integer> pageSelections = new ArrayList<>();
    /**
     * Ticks counted since opening or since the last page change; onPageSelected resets it to 0.
     */
    private int tickCount = 0;
    /**
     * Message 2 is a self-rescheduling one-second tick; message 3 stops it by removing any pending
     * tick.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    tickCount++;
                    // Trace: onCreateView sends the first tick at once, so tickCount is 1 at about
                    // 0 s, 2 at 1 s and 3 at 2 s, when the button appears and message 3 is queued.
                    // After a page change the count starts again from 0, so three more ticks are
                    // needed.
                    if (tickCount == 3) {
                        // Keeps view access away from a fragment that is no longer attached.
                        if (GoddessUserImageVideoDialogFragment.this.isAdded()) {
                            pageSelections.clear();
                            imgSiliaota.setVisibility(View.VISIBLE);
                            Message message1 = mHandler.obtainMessage(3);
                            mHandler.sendMessage(message1);
                        }
                    }
                    // Removing before resending keeps at most one pending tick. Message 3, queued
                    // just above, is due immediately and runs before this delayed tick, so its
                    // removeMessages(2) cancels the tick.
                    removeMessages(2);
                    sendMessageDelayed(obtainMessage(2), 1000);
                    break;
                case 3:
                    removeMessages(2);
                    break;
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE on the host activity window blocks screenshots and screen recording of that
        // window; onDestroyView and onDestroy clear it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);     //防止截屏

        setStyle(STYLE_NORMAL, R.style.ImageVideoDialog);

        // onCreateView and onResume read beanDate without a null check, so the arguments from
        // newInstance are required.
        if (getArguments() != null) {
            beanDate = (GoddessDataInfo) getArguments().getSerializable("list_date");

            userInfo = (UserInfo) getArguments().getSerializable("list_date_user");

            showPosition = getArguments().getInt("list_position", 0);
            showPositionLast = getArguments().getInt("list_position", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so toComplete only receives events
        // while the view exists.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.dialog_viewpages, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The dialog has its own window, so it needs FLAG_SECURE as well.
        if (getDialog() != null) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Starts the viewer-then-wallet refresh so that mWalletInfo can be loaded before a popup
        // needs the balance; onResume issues the same call again.
        postLogininfo();

        imgToolbarLeftIconJiaoziDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Example: with 5 album entries and a start index of 4, 4 + 1 == 5, so the button is
        // visible from the start because there is no next page to swipe to.
        if ((showPositionLast + 1) == beanDate.getData().getUserAlbums().size()) {
            imgSiliaota.setVisibility(View.VISIBLE);
        }

        imgSiliaota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gender 2 opens the unlock popup in mode 2 when type is 3, and otherwise starts a
                // chat with isPay 2. For any other gender, checks run in order: owner maleHid 1
                // starts a chat; type 3 opens the unlock popup in mode 1; yearVip 1 starts a chat;
                // overChat 0 opens the paid prompt; any other overChat value opens the free-chance
                // prompt.
                if (ReturnUtil.getGender(getActivity()) == 2) {
                    if (ReturnUtil.getType(getActivity()) == 3) {
                        openPopupWindow(v, 2, beanDate.getData().getNickName());
                    } else {
                        postBeginchat(2);
                    }
                } else {
                    if (beanDate.getData().getMaleHid() == 1) {
                        postBeginchat(2);
                    } else {
                        if (ReturnUtil.getType(getActivity()) == 3) {
                            openPopupWindow(v, 1, beanDate.getData().getNickName());
                        } else {
                            if (ReturnUtil.getYearVip(getContext()) == 1) {
                                postBeginchat(2);
                            } else {
                                if (beanDate.getData().getOverChat() == 0) {
                                    openPopupWindowCishu(v);
                                } else {
                                    openPopupWindowZiLiao(v, beanDate.getData().getNickName(), beanDate.getData().getOverChat(), 2);
                                }
                            }
                        }
                    }

                }

            }
        });

        // Entries whose file type is exactly "image" get an image fragment that also receives the
        // viewer info. Every other entry, including one with a null type, gets a video fragment.
        for (GoddessDataInfo.DataBean.UserAlbumsBean bean : beanDate.getData().getUserAlbums()) {
            if ("image".equals(bean.getFileType())) {
                fragmentList.add(GoddessUserImageFragment.newInstance("", bean, userInfo));
            } else {
                fragmentList.add(GoddessUserVideoFragment.newInstance("", bean));
            }

        }

        SimperImageVideoPageAdapter adapter = new SimperImageVideoPageAdapter(getChildFragmentManager(), fragmentList);
        viewPage.setAdapter(adapter);
        // Setting the item before the listener is added keeps the opening position out of
        // pageSelections.
        viewPage.setCurrentItem(showPosition);
        // The counter is 1-based; for example, index 0 of 8 entries shows "1/8".
        tvPosition.setText((showPosition + 1) + "/" + fragmentList.size());
        // The first tick is sent immediately, not after a second.
        Message message = mHandler.obtainMessage(2);
        mHandler.sendMessage(message);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: opening at 2 and swiping to 3 and then 4 records two entries, which
                // reveals the button and stops the tick. Each selection also restarts the
                // three-tick countdown.
                pageSelections.add(position);
                if (pageSelections.size() == 2) {
                    if (GoddessUserImageVideoDialogFragment.this.isAdded()) {
                        pageSelections.clear();
                        imgSiliaota.setVisibility(View.VISIBLE);
                        Message message1 = mHandler.obtainMessage(3);
                        mHandler.sendMessage(message1);
                    }
                }

                tickCount = 0;
                tvPosition.setText((position + 1) + "/" + fragmentList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the flag that onCreate set on the activity window.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Stops the tick so the handler does not keep rescheduling itself or touching imgSiliaota
        // after the views are unbound.
        Message message = mHandler.obtainMessage(3);
        mHandler.sendMessage(message);

    }


    /**
     * Packs the start index, album data and viewer info under the keys that onCreate reads. Both
     * objects go through putSerializable, so they must be Serializable.
     */
    public static GoddessUserImageVideoDialogFragment newInstance(int position, GoddessDataInfo date, UserInfo userInfo) {
        GoddessUserImageVideoDialogFragment fragment = new GoddessUserImageVideoDialogFragment();
        Bundle args = new Bundle();
        args.putInt("list_position", position);
        args.putSerializable("list_date", date);
        args.putSerializable("list_date_user", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on the main thread because it changes the pager. "anxia" turns swiping off and "taiqi"
     * turns it back on. "GoddesstuichuUser" closes the dialog, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toComplete(BeanImageDelete eventBusBuss) {
        if ("anxia".equals(eventBusBuss.getType())) {
            viewPage.setNoScroll(true);
        } else if ("taiqi".equals(eventBusBuss.getType())) {
            viewPage.setNoScroll(false);
        }
        if ("GoddesstuichuUser".equals(eventBusBuss.getType())) {
            dismiss();
        }

    }

    /**
     * Asks the server to begin a chat with the album owner, sending the owner's id and nickname
     * and the isPay value. The balance popup's pay button passes 1 and every other caller passes
     * 2; only 1 shows the deduction toast. On success it opens ChatActivity as a one-to-one
     * conversation keyed by the owner's id.
     */
    private void postBeginchat(final int isPay) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", beanDate.getData().getId() + "");
        params.put("isPay", isPay + "");
        params.put("nickName", beanDate.getData().getNickName());

        OkGoBase.postHeadNetInfo(getActivity(), "https://203.0.113.10:81/app/user/beginChat", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        if (isPay == 1) {
                            Toast.makeText(App.getInstance(), "浪花币扣除成功", Toast.LENGTH_SHORT).show();
                        }
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(beanDate.getData().getId() + "");
                        chatInfo.setChatName(beanDate.getData().getNickName());
                        Intent intent = new Intent(App.getInstance(), ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        // The activity is started from the application context, which Android only
                        // allows with FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getInstance().startActivity(intent);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // When ReturnUtil.isOk reports failure, its message is shown as a toast;
                        // transport errors only reach the superclass onError.
                        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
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
     * Prompt shown when overChat is 0. Like the other popups, it returns early while its previous
     * instance is showing, so repeated taps do not stack windows. It dims the activity window to
     * 0.5 alpha until dismissed.
     */
    private void openPopupWindowCishu(View view) {

        if (popupWindow_cishu != null && popupWindow_cishu.isShowing()) {
            return;
        }
        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.popup_tuichutishi, null);
        popupWindow_cishu = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a background drawable for outside taps to dismiss it on older Android
        // versions.
        popupWindow_cishu.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_cishu.setFocusable(true);
        popupWindow_cishu.setOutsideTouchable(true);
        popupWindow_cishu.setAnimationStyle(R.style.PopupWindow);

        popupWindow_cishu.showAtLocation(view, Gravity.CENTER, 0, -20);
        // Restores full opacity however the popup closes, including outside taps and the back key.
        popupWindow_cishu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_cishu.dismiss();
            }
        });
        setOnPopupViewClickCishu(parent);
        setBackgroundAlpha(0.5f);
    }


    private TextView tv_chakanCishu_mingzi;//解锁昵称的资料
    private TextView tv_chakanCishu_jihui;
    private TextView tv_chakanCishu_quxiao;
    private TextView tv_chakanCishuo_shiyong;
    private PopupWindow popupWindow_cishu;

    /**
     * The view with id tv_chakanziliao_quxiao gets the pay label and starts the wallet check. The
     * view with id tv_chakanziliao_shiyong gets the cancel label and only closes the popup. The
     * prompt text includes the owner's nickname.
     */
    private void setOnPopupViewClickCishu(View view) {
        tv_chakanCishu_mingzi = (TextView) view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanCishu_jihui = (TextView) view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanCishu_quxiao = (TextView) view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanCishuo_shiyong = (TextView) view.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanCishu_jihui.setText("你今天的免费解锁和私聊机会已用完,是否支付120浪花币解锁" + beanDate.getData().getNickName() + "的全部资料且私聊");
        tv_chakanCishu_quxiao.setText("支付");
        tv_chakanCishuo_shiyong.setText("取消");
        tv_chakanCishuo_shiyong.setTextColor(Color.parseColor("#333333"));

        tv_chakanCishuo_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                popupWindow_cishu.dismiss();
            }
        });

        tv_chakanCishu_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去检查余额;
                postCoinlist("1");
                // postCoinlist("1") loads the balance and then opens the balance popup with a
                // non-null type, so that popup's pay button starts a chat with isPay 1.
                setBackgroundAlpha(1f);
                popupWindow_cishu.dismiss();
            }
        });


    }


    /**
     * 设置窗口背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host activity window. Every popup sets 0.5 when it opens
        // and 1 when it closes, so any path that skips the reset leaves the activity dimmed.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }


    private PopupWindow popupWindow_yemian;

    /**
     * Balance popup. It always anchors at the bottom of tvPosition, not at the passed view. A null
     * type makes the pay button only close the popup; any non-null type makes it call
     * postBeginchat(1).
     */
    private void openPopupWindowYeMain(View view, final String type) {
        if (popupWindow_yemian != null && popupWindow_yemian.isShowing()) {
            return;
        }
        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.popup_yemian, null);
        popupWindow_yemian = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_yemian.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_yemian.setFocusable(true);
        popupWindow_yemian.setOutsideTouchable(true);
        popupWindow_yemian.setAnimationStyle(R.style.PopupWindow);

        popupWindow_yemian.showAtLocation(tvPosition, Gravity.BOTTOM, 0, -20);
        popupWindow_yemian.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_yemian.dismiss();
            }
        });
        setOnPopupViewClickYeMain(parent, type);
        setBackgroundAlpha(0.5f);
    }


    private TextView tv_yemain_yue;//用户余额
    private TextView tv_yemain_chakan;
    private TextView tv_yemain_haufei;
    private TextView tv_yemain_chongzhi;
    private TextView tv_yemain_zhifu;

    private void setOnPopupViewClickYeMain(View view, final String type) {
        tv_yemain_yue = (TextView) view.findViewById(R.id.tv_yemain_yue);
        tv_yemain_chakan = (TextView) view.findViewById(R.id.tv_yemain_chakan);
        tv_yemain_haufei = (TextView) view.findViewById(R.id.tv_yemain_haufei);
        tv_yemain_chongzhi = (TextView) view.findViewById(R.id.tv_yemain_chongzhi);
        tv_yemain_zhifu = (TextView) view.findViewById(R.id.tv_yemain_zhifu);
        // Requires mWalletInfo to have been loaded by postCoinlists or postCoinlist before this
        // popup opens. The balance shown is the value cached at that moment.
        tv_yemain_yue.setText("可用余额" + mWalletInfo.getData().getCoinNum());
        tv_yemain_chakan.setText("查看资料");
        // Only gender 1 gets the price text set here; for any other value the layout's own text
        // stays.
        if (ReturnUtil.getGender(getActivity()) == 1) {
            tv_yemain_haufei.setText("120浪花币");
        }

        tv_yemain_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountEvent event20 = new CountEvent("privateChatBuyCoinEvent");
                JAnalyticsInterface.onEvent(getActivity(), event20);

                // Logs an analytics event, opens the wallet screen and closes the popup without
                // starting a chat.
                WalletActivity.openActivity(getActivity(), WalletActivity.class, null);
                setBackgroundAlpha(1f);
                popupWindow_yemian.dismiss();
            }
        });

        tv_yemain_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                if (type == null) {
                    setBackgroundAlpha(1f);
                    popupWindow_yemian.dismiss();
                } else {
                    postBeginchat(1);
                    setBackgroundAlpha(1f);
                    popupWindow_yemian.dismiss();
                }
            }
        });


    }


    private TextView tv_chakanziliao_mingzi;//解锁昵称的资料
    private TextView tv_chakanziliao_jihui;
    private TextView tv_chakanziliao_quxiao;
    private TextView tv_chakanziliao_shiyong;
    private PopupWindow popupWindow_ziliao;

    /**
     * Offers to spend one of the viewer's free chances and shows their count, freeChances. With
     * type 1 the confirm button only closes the popup. The only caller passes 2, so confirming
     * starts a chat with isPay 2.
     */
    private void openPopupWindowZiLiao(View view, String nickName, int freeChances, int type) {
        if (popupWindow_ziliao != null && popupWindow_ziliao.isShowing()) {
            return;
        }
        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.popup_chakanziliao, null);
        popupWindow_ziliao = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_ziliao.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_ziliao.setFocusable(true);
        popupWindow_ziliao.setOutsideTouchable(true);
        popupWindow_ziliao.setAnimationStyle(R.style.PopupWindow);

        popupWindow_ziliao.showAtLocation(view, Gravity.BOTTOM, 0, -20);
        popupWindow_ziliao.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_ziliao.dismiss();
            }
        });
        setOnPopupViewClickZiLiao(parent, nickName, freeChances, type);
        setBackgroundAlpha(0.5f);
    }

    private void setOnPopupViewClickZiLiao(View view, String nickName, int freeChances, final int type) {
        tv_chakanziliao_mingzi = (TextView) view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanziliao_jihui = (TextView) view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanziliao_quxiao = (TextView) view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanziliao_shiyong = (TextView) view.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanziliao_mingzi.setText("是否使用一次机会解锁" + nickName + "的全部资料和私聊她");
        tv_chakanziliao_jihui.setText("(你今天还有" + freeChances + "次免费机会)");

        tv_chakanziliao_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != 1) {
                    postBeginchat(2);
                }

                setBackgroundAlpha(1f);
                popupWindow_ziliao.dismiss();
            }
        });

        tv_chakanziliao_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                popupWindow_ziliao.dismiss();
            }
        });


    }


    private PopupWindow popupWindow_zhifu;

    private void openPopupWindow(View view, int type, String nickName) {

        if (popupWindow_zhifu != null && popupWindow_zhifu.isShowing()) {
            return;
        }
        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.popup_zhifu, null);
        popupWindow_zhifu = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_zhifu.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_zhifu.setFocusable(true);
        popupWindow_zhifu.setOutsideTouchable(true);
        popupWindow_zhifu.setAnimationStyle(R.style.PopupWindow);

        popupWindow_zhifu.showAtLocation(view, Gravity.CENTER, 0, -20);
        popupWindow_zhifu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                popupWindow_zhifu.dismiss();
            }
        });
        setOnPopupViewClick(parent, type, nickName);
        setBackgroundAlpha(0.5f);
    }

    private TextView popup_zhifu_jiesuo; //解锁资料
    private TextView popup_zhifu_huiyuan;//成为会员
    private TextView popup_zhifu_quxiao;
    private TextView popup_zhifu_mingzi;

    /**
     * Unlock popup. Mode 2 replaces the membership button text with a notice and hides the unlock
     * button, leaving the notice and cancel. Mode 1 keeps both the unlock and membership buttons.
     */
    private void setOnPopupViewClick(View view, final int type, String nickName) {
        popup_zhifu_jiesuo = (TextView) view.findViewById(R.id.popup_zhifu_jiesuo);
        popup_zhifu_huiyuan = (TextView) view.findViewById(R.id.popup_zhifu_huiyuan);
        popup_zhifu_quxiao = (TextView) view.findViewById(R.id.popup_zhifu_quxiao);
        popup_zhifu_mingzi = (TextView) view.findViewById(R.id.popup_zhifu_mingzi);
        popup_zhifu_mingzi.setText("解锁" + nickName + "的全部资料和私聊Ta");

        if (type == 2) {
            popup_zhifu_huiyuan.setText("未认证用户不能发起聊天");
            popup_zhifu_jiesuo.setVisibility(View.GONE);
        }

        // Opens the balance popup with type "1" straight from the cached mWalletInfo, unlike the
        // overChat-0 prompt, which fetches the wallet first.
        popup_zhifu_jiesuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //去检查余额;
                openPopupWindowYeMain(v, "1");
                setBackgroundAlpha(0.5f);
                popupWindow_zhifu.dismiss();
            }
        });

        popup_zhifu_huiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 logs an analytics event and opens the membership center; mode 2 only
                // shows a toast pointing the viewer to verification in the personal center.
                if (type == 1) {
                    CountEvent event20 = new CountEvent("privateChatVipEvent");
                    JAnalyticsInterface.onEvent(getActivity(), event20);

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
                setBackgroundAlpha(1f);
                popupWindow_zhifu.dismiss();
            }
        });
    }

    /**
     * Refreshes the viewer and wallet and reloads the owner's data each time the dialog resumes,
     * so the chat button uses current flags such as overChat. On first show this runs alongside
     * the call in onCreateView, so the login and wallet requests are sent twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        postLogininfo();
        postUserinfo(beanDate.getData().getId());

    }

    /**
     * Replaces userInfo with the parsed response, then loads the wallet only while the fragment
     * still has an activity. The image fragments keep the userInfo reference passed when they were
     * created, not this new object. Failures are ignored.
     */
    private void postLogininfo() {
        Map<String, String> params = new HashMap<>();
        OkGoBase.postHeadNetInfo(getActivity(), "https://203.0.113.10:81/app/user/loginInfo", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {

                        userInfo = ReturnUtil.gsonFromJson(msg, UserInfo.class);
                        if (getActivity() != null) {
                            postCoinlists();
                        }

                    }

                    @Override
                    protected void onFailure(String msg) {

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
     * Last parsed wallet response; null until the first coinList success.
     */
    WalletInfo mWalletInfo;

    /**
     * Caches the wallet and ignores failures. postCoinlist sends the same request but opens the
     * balance popup afterwards and shows failures as a toast.
     */
    private void postCoinlists() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        OkGoBase.postHeadNetInfo(getContext(), "https://203.0.113.10:81/app/order/coinList", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        Gson gson = new Gson();
                        mWalletInfo = gson.fromJson(msg, WalletInfo.class);
                    }

                    @Override
                    protected void onFailure(String msg) {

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
     * The type argument is not sent to the server; only the balance popup uses it, to decide what
     * its pay button does. The popup opens only when parsing yields a non-null WalletInfo.
     */
    private void postCoinlist(final String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        OkGoBase.postHeadNetInfo(getActivity(), "https://203.0.113.10:81/app/order/coinList", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        Gson gson = new Gson();
                        mWalletInfo = gson.fromJson(msg, WalletInfo.class);
                        if (mWalletInfo != null) {
                            // Passes the pager as the anchor because no clicked view is available
                            // here; openPopupWindowYeMain anchors on tvPosition regardless.
                            openPopupWindowYeMain(viewPage, type);
                        }

                    }

                    @Override
                    protected void onFailure(String msg) {
                        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    //个人信息
    private void postUserinfo(int id) {

        // Replaces beanDate with the fresh owner record, so later chat-button taps read the new
        // nickname, maleHid and overChat. The pager and its fragments are not rebuilt from this
        // data. Failures keep the old record.
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkGoBase.postHeadNetInfo(getActivity(), "https://203.0.113.10:81/app/user/userInfo", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        Gson gson = new Gson();
                        beanDate = gson.fromJson(msg, GoddessDataInfo.class);


                    }

                    @Override
                    protected void onFailure(String msg) {

                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears FLAG_SECURE again; after onDestroyView has already cleared it, this has no
        // further effect.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
