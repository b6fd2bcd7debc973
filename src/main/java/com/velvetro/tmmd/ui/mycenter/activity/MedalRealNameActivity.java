/*
 * Checks the two entered fields locally, then posts them with a progress dialog shown. An accepted
 * reply posts an "Update" event on EventBus and closes the screen. A refused reply or a network
 * error leaves the screen open with the entered text, so the user can correct it and submit again.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.util.ReturnUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 实名认证: my real name and ID card number, sent for review.
 */
public class MedalRealNameActivity extends BaseActivity {

    private EditText edName;
    private EditText edIdCard;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_medal_real_name;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("实名认证");
        edName = findViewById(R.id.ed_name);
        edIdCard = findViewById(R.id.ed_id_card);
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String name = edName.getText().toString().trim();
        String idCard = edIdCard.getText().toString().trim();
        // Both values are trimmed first, so a name made only of spaces counts as empty.
        if (name.isEmpty()) {
            showToast("请输入真实姓名");
            return;
        }
        // The ID number must be exactly 18 characters: 17 digits followed by a digit, X or x.
        // Seventeen digits alone, or a number with a space inside, is rejected.
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            showToast("请输入正确的身份证号");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("realName", name);
        map.put("idCard", idCard);
        showProgress();
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/user/identityAuth", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The progress dialog is closed on every reply before the body is checked, so it
                // goes away whether the server accepts or refuses.
                dismissProgress();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        showToast("提交成功，请等待审核");
                        // MyPhotosActivity posts the same BeanImageDelete "Update" event after
                        // deleting a photo.
                        EventBus.getDefault().post(new BeanImageDelete(0, "Update"));
                        finish();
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
}
