package com.velvetro.tmmd.ui.news.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.MsgS;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.news.activity.FriendActivity;
import com.velvetro.tmmd.ui.news.model.SystemInfo;
import com.velvetro.tmmd.ui.news.view.NewsFragmentTabAdapter;
import com.velvetro.tmmd.util.NotificationsUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment1 extends BaseFragment implements ConversationManagerKit.MessageUnreadWatcher{
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.vp_news)
    ViewPager mViewPager;

    NewsFragmentTabAdapter newsFragmentTabAdapter;
    @BindView(R.id.toolbar_left_text_news)
    ImageView toolbar_left_text_news;
    @BindView(R.id.toolbar_right_icon_news)
    ImageView toolbar_right_icon_news;
    @BindView(R.id.tv_news_label)
    TextView tv_news_label;

    int read=0;

    public static NewsFragment1 newInstance() {
        Bundle args = new Bundle();
        NewsFragment1 fragment = new NewsFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_news1;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView(View rootView) {
    }

    @Override
    protected void initData() {
        newsFragmentTabAdapter= new NewsFragmentTabAdapter(getChildFragmentManager(), getResources().getStringArray(R.array.array_news_tag));
        mViewPager.setAdapter(newsFragmentTabAdapter);
        mTabLayout.setViewPager(mViewPager);
        toolbar_right_icon_news.setOnClickListener(this);

        toolbar_left_text_news.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.toolbar_left_text_news:

                clearUnRead();
                break;
            case R.id.toolbar_right_icon_news:
                FriendActivity.openActivity(getActivity(), FriendActivity.class, null);
                break;
        }
    }

    private void clearUnRead() {
        List<TIMConversation> cons = TIMManager.getInstance().getConversationList();
        for (int i=0;i<cons.size();i++) {
            TIMConversation con = TIMManager.getInstance().getConversation(cons.get(i).getType(), cons.get(i).getPeer());
            con.setReadMessage(null,new TIMCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {
                    EventBus.getDefault().post(new BeanImageDelete("no", "ISRED"));
                    postHandles();
                }
            });
        }

    }


    private void postHandles() {
        HashMap<String, String> map = new HashMap<>();
        OkGoBase.postHeadNetInfo(getContext(),  "https://203.0.113.1:81/app/notice/readNum", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        MsgS msgS = ReturnUtil.gsonFromJson(s, MsgS.class);

                        String data = msgS.getData();

                        if (!data.equals("0")) {
                            EventBus.getDefault().post(new BeanImageDelete("you", "READNUM"));

                        } else {
                            EventBus.getDefault().post(new BeanImageDelete("wu", "READNUM"));
                        }
                    }

                    @Override
                    protected void onFailure(String s) {
                        showToast(s);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toPhotoSnap(BeanImageDelete info) {
        if ("READNUM".equals(info.getType())) {
            if (info.getIsRed().equals("you")){
                read=1;
                tv_news_label.setVisibility(View.VISIBLE);
                postNotice();

            }else{
                read=0;
                tv_news_label.setVisibility(View.GONE);
            }


        }

        if("点击".equals(info.getIsRed())&&"消息".equals(info.getType())){
            if (!ReturnUtil.getJurisdiction(getContext())) {
                ReturnUtil.clearJurisdiction(App.getInstance(), true);
                if (xiaoxi){
                    openPopupWindowshezhi(toolbar_left_text_news);

                }else{
                    if (read==1){
                        if (!NotificationsUtils.isNotificationEnabled(getContext())) {
                            openPopupWindowshezhi(toolbar_left_text_news);
                        }
                    }
                }
            }
        }




    }
    private void postNotice() {
        HashMap<String, String> map = new HashMap<>();
        OkGoBase.postHeadNetInfo(getActivity(), "https://203.0.113.1:81/app/notice/list", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        Log.e("NoticeSuccess: ", s);
                        SystemInfo systemInfo = ReturnUtil.gsonFromJson(s, SystemInfo.class);
                        int unread = 0;
                        for (int i = 0; i < systemInfo.getData().size(); i++) {
                            unread += systemInfo.getData().get(i).getReadNum();
                        }
                        if (unread > 0) {
                            tv_news_label.setVisibility(View.VISIBLE);
                        } else {
                            tv_news_label.setVisibility(View.GONE);
                        }
                        dismissProgress();
                    }

                    @Override
                    protected void onFailure(String s) {
                        showToast(s);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

        });

    }





    private PopupWindow popupWindow_shezhi;
    private TextView tv_chakanshezhi_mingzi, tv_chakanshezhi_jihui, tv_chakanshezhi_quxiao, tv_chakanshezhi_shiyong;
    private void openPopupWindowshezhi(View view) {
        if (popupWindow_shezhi != null && popupWindow_shezhi.isShowing()) {
            return;
        } else {
            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_tuichutishi, null);
            popupWindow_shezhi = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow_shezhi.setBackgroundDrawable(new BitmapDrawable());
            //设置非焦点事件
            popupWindow_shezhi.setFocusable(false);
            popupWindow_shezhi.setOutsideTouchable(false);
            popupWindow_shezhi.setAnimationStyle(R.style.PopupWindow);
            popupWindow_shezhi.showAtLocation(view, Gravity.CENTER, 0, 0);
            popupWindow_shezhi.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1.00f);
                    popupWindow_shezhi.dismiss();
                }
            });
            setOnPopupViewClickshezhi(popupView);
            setBackgroundAlpha(0.5f);
        }
    }

    private void setOnPopupViewClickshezhi(View popupView) {
        tv_chakanshezhi_mingzi = (TextView) popupView.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanshezhi_jihui = (TextView) popupView.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanshezhi_quxiao = (TextView) popupView.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanshezhi_shiyong = (TextView) popupView.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanshezhi_jihui.setText("消息通知提示\n\n开启消息通知，及时查收私聊信息、邀约游伴报名情况");
        tv_chakanshezhi_quxiao.setText("取消");
        tv_chakanshezhi_shiyong.setText("开启");
        tv_chakanshezhi_quxiao.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setTextColor(Color.parseColor("#333333"));

        tv_chakanshezhi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
                }
                startActivity(localIntent);
                setBackgroundAlpha(1.00f);
                popupWindow_shezhi.dismiss();
            }
        });
        tv_chakanshezhi_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1.00f);
                popupWindow_shezhi.dismiss();
            }
        });
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
    boolean xiaoxidianji=true;
    boolean xiaoxi=false;

    /**未读消息监听
     * @param i
     */
    @Override
    public void updateUnread(int i) {

        if(i>0){
            postHandles();
            EventBus.getDefault().post(new BeanImageDelete("you", "ISRED"));

        }else {
            postHandles();
            EventBus.getDefault().post(new BeanImageDelete("no", "ISRED"));

        }
    }
}
