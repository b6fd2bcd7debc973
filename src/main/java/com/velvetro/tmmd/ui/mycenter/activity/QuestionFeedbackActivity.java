/*
 * Reads the two text fields when submit is pressed, requires only the content, and posts both with
 * a progress dialog shown. An accepted reply thanks the user and closes the screen. A refused
 * reply or a network error shows a message and keeps the text for another try.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 意见反馈: report a problem or a wish, with an optional contact.
 */
public class QuestionFeedbackActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_question_feedback;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("意见反馈");
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The fields are looked up on each submit rather than kept in members, and both values are
        // trimmed.
        String content = ((EditText) findViewById(R.id.ed_content)).getText().toString().trim();
        String contact = ((EditText) findViewById(R.id.ed_contact)).getText().toString().trim();
        // The contact may be left empty and is then sent as an empty string.
        if (content.isEmpty()) {
            showToast("请输入反馈内容");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("contact", contact);
        showProgress();
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/common/requirement", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog is closed before the body is checked, so it goes away whether the
                // server accepts or refuses.
                dismissProgress();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        showToast("提交成功，感谢你的反馈");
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
