/*
 * Shows the messages tab. When the user is logged in, it lists message categories loaded from the
 * server above an embedded conversation list; otherwise it shows a login prompt. initView builds
 * the list and its tap handling and attaches the child fragment, and initData then picks which
 * panel is visible and starts loading. Tapping a category tells the server it was read, opens that
 * category's screen and clears its unread count locally.
 */
package com.velvetro.tmmd.ui.news.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.HttpCallBack;
import com.velvetro.tmmd.base.ModelFactory;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.login.activity.AccountActivity;
import com.velvetro.tmmd.ui.news.activity.ApplicationInformationActivity;
import com.velvetro.tmmd.ui.news.activity.EvaluationNoticeActiviy;
import com.velvetro.tmmd.ui.news.activity.InteractionActivity;
import com.velvetro.tmmd.ui.news.activity.SystemActivity;
import com.velvetro.tmmd.ui.news.business.NewsBusiness;
import com.velvetro.tmmd.ui.news.model.SystemInfo;
import com.velvetro.tmmd.ui.news.view.SystemAdapter;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class NewsFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.framelayout)
    FrameLayout framelayout;

    @BindView(R.id.ll_data)
    LinearLayout ll_data;

    @BindView(R.id.layout_not_login)
    ConstraintLayout layout_not_login;

    SystemAdapter systemAdapter;
    /**
     * Passed unchanged under the key "xiaoxi" to every category screen; nothing in this class
     * assigns it after this initializer, so it is sent as false.
     */
    boolean xiaoxi=false;

    @Override
    protected void initView(View view) {
        // The adapter starts with no data; postNotice later replaces its contents with the server
        // list.
        systemAdapter = new SystemAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(systemAdapter);
        systemAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // When AllUtils.navToLogain returns false the tap is dropped before any request or
            // navigation happens.
            boolean bool = AllUtils.navToLogain(getContext());
            if (!bool) {
                return;
            }
            SystemInfo.DataBean bean = systemAdapter.getItem(position);
            // Guards against getItem returning null for the tapped position, which would otherwise
            // throw on getMessageType.
            if (bean == null) return;

            // Message types 1 to 4 each map to one screen. Any other type opens nothing but still
            // falls through to clearing the unread count below.
            int infoId= bean.getMessageType();
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("xiaoxi",xiaoxi);

            if (infoId == 1) {
                // The read request is sent without waiting: the screen opens at once, and a server
                // failure only shows a toast.
                redMessage(1);
                SystemActivity.openActivity(getActivity(), SystemActivity.class, mBundle);
            } else if (infoId == 2) {
                redMessage(2);
                InteractionActivity.openActivity(getActivity(), InteractionActivity.class, mBundle);
            } else if (infoId == 3) {
                redMessage(3);
                ApplicationInformationActivity.openActivity(getActivity(), ApplicationInformationActivity.class, mBundle);
            } else if (infoId == 4) {
                redMessage(4);
                EvaluationNoticeActiviy.openActivity(getActivity(), EvaluationNoticeActiviy.class, mBundle);
            }

            // The count is zeroed locally whatever the server answers, and the whole list is
            // redrawn because only the item object, not its position, was changed.
            bean.setReadNum(0);
            systemAdapter.notifyDataSetChanged();
        });

        // Uses the child fragment manager so the conversation list is hosted in framelayout and
        // tied to this fragment's lifecycle rather than the activity's.
        ConversationFragment fragment = ConversationFragment.newInstance();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout, fragment);

        transaction.commit();
    }

    @Override
    protected void initData() {
        // ReturnUtil.getMain decides between the two panels; only the true branch loads data, so
        // the list stays empty when it returns false.
        if (ReturnUtil.getMain(getActivity())) {
            layout_not_login.setVisibility(View.GONE);
            ll_data.setVisibility(View.VISIBLE);
            postNotice();
        } else {
            layout_not_login.setVisibility(View.VISIBLE);
            ll_data.setVisibility(View.GONE);
            // The login button and title belong to the shared not-logged-in layout, so they are
            // looked up inside layout_not_login rather than bound as fields.
            layout_not_login.findViewById(R.id.goLogin).setOnClickListener(view -> {
                AccountActivity.startActivity(getActivity());
            });
            ((TextView) layout_not_login.findViewById(R.id.mTV)).setText("消息");
        }
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_news;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void postNotice() {
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        NewsBusiness business = ModelFactory.getModel(NewsBusiness.class);
        HttpCallBack callBack = new HttpCallBack<SystemInfo>() {
            @Override
            public void onSuccess(SystemInfo systemInfo) {
                // Replaces the adapter contents wholesale, so any locally cleared unread counts
                // are overwritten by the server values on each reload.
                systemAdapter.setNewData(systemInfo.getData());
            }
        };

        business.getMessageList((BaseActivity) getActivity(), callBack);
    }

    /**
     * Sends the type as a string form field, e.g. 3 becomes "3". An accepted reply is ignored, a
     * rejected reply shows the returned message as a toast, and transport errors get only the
     * default callback handling.
     */
    private void redMessage(int messageType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("messageType", "" + messageType);

        OkGoBase.postHeadNetInfo(getContext(),
                "https://api.example//app/message/readMessage",
                params,
                new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        ReturnUtil.isOk(getActivity(), result, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String data) {

                            }

                            @Override
                            protected void onFailure(String message) {
                                showToast(message);
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                        super.onError(call, response, exception);
                    }
                });
    }

}
