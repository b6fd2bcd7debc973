/*
 * Loads the saved privacy settings once. It then shows the visibility choice as one of two tick
 * images and wires three switches to their server names. Every change goes through save, which
 * posts a name and status, then runs an optional done action on acceptance or an optional undo
 * action on refusal or a network error. A visibility row moves its tick only after the server
 * accepts, while a switch moves at once and is put back by undo if the change fails.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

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
 * 隐私设置: who sees my data (infoStatus 1 everyone, 2 after my consent), and three hiding switches
 * (from the lists, my time and distance, my contact), "1" hidden, "2" shown; kept on the server.
 */
public class SecurePrivacyActivity extends BaseActivity {

    @BindView(R.id.img_stealth_setting_gongkia)
    ImageView imgStealthSettingGongkia;
    @BindView(R.id.img_stealth_setting_yanzheng)
    ImageView imgStealthSettingYanzheng;
    @BindView(R.id.sw_stealth_setting_buxianshi)
    SwitchButton swStealthSettingBuxianshi;
    @BindView(R.id.sw_stealth_setting_shijian_juli)
    SwitchButton swStealthSettingShijianJuli;
    @BindView(R.id.sw_stealth_setting_yincang)
    SwitchButton swStealthSettingYincang;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_secure_privacy;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("隐私设置");
        showProgress();
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/setting/setDetails", new HashMap<>(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        SetDetailsInfo.DataBean d = GsonUtils.fromJson(data, SetDetailsInfo.class).getData();
                        // Any value other than "2", including null, is shown as "1".
                        showInfoStatus("2".equals(d.getInfoStatus()) ? "2" : "1");
                        // Each switch shows on only when its stored value is exactly "1", which
                        // means hidden.
                        bind(swStealthSettingBuxianshi, "listHid", "1".equals(d.getListHid()));
                        bind(swStealthSettingShijianJuli, "dateHid", "1".equals(d.getDateHid()));
                        bind(swStealthSettingYincang, "contactHid", "1".equals(d.getContactHid()));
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

    /**
     * Only the two visibility rows are handled. Each sends its value and moves the tick once the
     * server accepts; otherwise the tick stays where it was.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_stealth_setting_gongkia:
                save("infoStatus", "1", () -> showInfoStatus("1"));
                break;
            case R.id.rl_stealth_setting_yanzheng:
                save("infoStatus", "2", () -> showInfoStatus("2"));
                break;
        }
    }

    private void showInfoStatus(String status) {
        // Exactly one tick is visible for "1" or "2". INVISIBLE keeps the other image's space, so
        // the rows do not shift.
        imgStealthSettingGongkia.setVisibility("1".equals(status) ? View.VISIBLE : View.INVISIBLE);
        imgStealthSettingYanzheng.setVisibility("2".equals(status) ? View.VISIBLE : View.INVISIBLE);
    }

    /** Shows the stored state, then sends each change; a refused change is turned back. */
    private void bind(SwitchButton button, String name, boolean hidden) {
        // The listener is cleared first because bind is also the undo path: setting the old state
        // back must not fire the previous listener and post again.
        button.setOnCheckedChangeListener(null);
        SetActivity.setCheckedQuietly(button, hidden);
        button.setOnCheckedChangeListener((view, isChecked) ->
                save(name, isChecked ? "1" : "2", null, () -> bind(button, name, !isChecked)));
    }

    private void save(String name, String value, Runnable done) {
        // There is no undo here, because the tick never moved: a failed visibility change only
        // shows the message.
        save(name, value, done, null);
    }

    private void save(String name, String value, Runnable done, Runnable undo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("status", value);
        // For the caller, replies and errors end the same way: done runs on acceptance and undo
        // runs on any failure.
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/setting/invisible", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        if (done != null) {
                            done.run();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                        if (undo != null) {
                            undo.run();
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showToast("网络异常，请稍后重试");
                if (undo != null) {
                    undo.run();
                }
            }
        });
    }
}
