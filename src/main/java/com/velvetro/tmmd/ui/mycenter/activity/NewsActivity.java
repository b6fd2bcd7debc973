/*
 * Loads the saved notification settings with a progress dialog shown, then wires each of the five
 * switches to its server name through bind. SWITCHES, NAMES and the values read from the reply are
 * matched by index, so all three must keep the same order and length. Each flip of a switch posts
 * its name with status 1 or 2. If the server refuses or the request fails, revert puts the switch
 * back without sending another request.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.GsonUtils;
import com.lzy.okgo.callback.StringCallback;
import com.suke.widget.SwitchButton;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.mycenter.model.SetDetailsInfo;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消息通知: which kinds of message notify me (1 on, 2 off), kept on the server.
 */
public class NewsActivity extends BaseActivity {

    /**
     * Same order as NAMES and as the values array built from the reply; index i of each array
     * belongs together.
     */
    private static final int[] SWITCHES = {R.id.sw_message, R.id.sw_invite, R.id.sw_apply, R.id.sw_contact, R.id.sw_diary};
    private static final String[] NAMES = {"messageDisturb", "inviteDisturb", "applyDisturb", "contactDisturb", "diaryDisturb"};

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_news_notice;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("消息通知");
        showProgress();
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/setting/setDetails", new HashMap<>(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        SetDetailsInfo.DataBean d = GsonUtils.fromJson(data, SetDetailsInfo.class).getData();
                        // Only 1 counts as on; 2 or any other stored value shows the switch off.
                        int[] values = {d.getMessageDisturb(), d.getInviteDisturb(), d.getApplyDisturb(), d.getContactDisturb(), d.getDiaryDisturb()};
                        for (int i = 0; i < SWITCHES.length; i++) {
                            // Listeners are attached only after a successful load, so until then
                            // flipping a switch sends nothing.
                            bind((SwitchButton) findViewById(SWITCHES[i]), NAMES[i], values[i] == 1);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgress();
                showToast("网络异常，请稍后重试");
            }
        });
    }

    /** Shows the stored state, then sends each change; a refused change is turned back. */
    private void bind(SwitchButton button, String name, boolean on) {
        // The state is set before the listener is attached, so showing it sends no request.
        SetActivity.setCheckedQuietly(button, on);
        button.setOnCheckedChangeListener((view, isChecked) -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("name", name);
            // Example: turning a switch on sends status 1, and turning it off sends 2.
            map.put("status", isChecked ? "1" : "2");
            OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/setting/push", map, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                        @Override
                        protected void onSuccess(String data) {
                        }

                        @Override
                        protected void onFailure(String msg) {
                            showToast(msg);
                            // !isChecked is the state before the flip, so a refused switch-on puts
                            // the switch back off.
                            revert(button, name, !isChecked);
                        }
                    });
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    showToast("网络异常，请稍后重试");
                    revert(button, name, !isChecked);
                }
            });
        });
    }

    private void revert(SwitchButton button, String name, boolean on) {
        // The listener is removed first so that setting the old state back does not post another
        // request; bind then attaches a fresh listener.
        button.setOnCheckedChangeListener(null);
        bind(button, name, on);
    }
}
