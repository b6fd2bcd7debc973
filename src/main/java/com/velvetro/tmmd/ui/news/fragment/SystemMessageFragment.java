package com.velvetro.tmmd.ui.news.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.news.view.SystemAdapter;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.utils.Log;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Notice list screen. It also receives unread counts as a MessageUnreadWatcher, which only update
 * the xiaoxi flag.
 */
public class SystemMessageFragment extends BaseFragment implements ConversationManagerKit.MessageUnreadWatcher {

    @BindView(R.id.item_main_city_rv)
    RecyclerView rvItemMainCity;
    @BindView(R.id.item_main_img)
    ImageView item_main_img;
    private SystemAdapter systemAdapter;
    /**
     * Set by updateUnread: true while the unread count is positive.
     */
    boolean xiaoxi = false;

    /**
     * Arguments are always an empty bundle; nothing is read from it.
     */
    public static SystemMessageFragment newInstance() {
        Bundle args = new Bundle();
        SystemMessageFragment fragment = new SystemMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.item_main_city_fragment;
    }

    @Override
    protected void initView(View view) {
        item_main_img.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Notices are fetched again on every resume, not just once in initData.
        postNotice(getActivity());
    }

    public void postNotice(Activity context) {
        // Sent with no parameters of its own.
        HashMap<String, String> params = new HashMap<>();

        OkGoBase.postHeadNetInfo(context, "https://api.example//app/notice/list",
                params,
                new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        ReturnUtil.isOk(context, result, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String data) {
                                Log.e("NoticeSuccess: ", data);
                                // The response can arrive after the views were unbound; stop
                                // before touching the UI.
                                if (rvItemMainCity == null) return;
                                dismissProgress();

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

    @Override
    public void updateUnread(int count) {
        // Any count above 0 sets the flag; 0 or a negative count clears it.
        if (count > 0) {
            xiaoxi = true;
        } else {
            xiaoxi = false;
        }
    }
}
