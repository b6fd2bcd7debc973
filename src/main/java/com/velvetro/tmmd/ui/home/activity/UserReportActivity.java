/*
 * Lets the user report another user: it reads the reported id from the intent, fetches the reasons
 * for report type "4" and builds one radio button per reason, tagging each with its reason id.
 * Submitting needs a checked button, then posts the user id, the type, that button's tag and the
 * trimmed description, and closes the screen on success. Both responses go through
 * ReturnUtil.isOk, which routes to onSuccess or onFailure; a failure only shows its message.
 */
package com.velvetro.tmmd.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.homePage.model.UserPeportingInfo;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reports a user: pick one of the server's reasons, optionally add a description, send.
 */
public class UserReportActivity extends BaseActivity {
    /** Report type of the server's reason list and records: a user. */
    private static final String REPORT_TYPE_USER = "4";

    private String userId;
    private RadioGroup rgReason;
    private EditText etContent;

    /**
     * @param userId the reported user's id
     */
    public static void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, UserReportActivity.class);
        // The key must match the read in onCreateViewAfter; starting this screen without it leaves
        // userId null.
        intent.putExtra("arg_tag", userId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_user_report;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("举报");
        userId = getIntent().getStringExtra("arg_tag");
        rgReason = findViewById(R.id.rg_report_reason);
        etContent = findViewById(R.id.et_report_content);
        findViewById(R.id.tv_report_submit).setOnClickListener(v -> submit());
        // Requested only after rgReason is bound, because the callback fills that group.
        postReportClass();
    }

    private void postReportClass() {
        HashMap<String, String> m = new HashMap<>();
        m.put("type", REPORT_TYPE_USER);
        OkGoBase.postHeadNetInfo(mContext, "https://api.service.example//app/report/reportClass", m, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                ReturnUtil.isOk(mActivity, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        UserPeportingInfo info = GsonUtils.fromJson(data, UserPeportingInfo.class);
                        // Any missing piece leaves the group as it was.
                        if (info == null || info.getData() == null || rgReason == null) {
                            return;
                        }
                        // Cleared first so a repeated load does not add the reasons twice.
                        rgReason.removeAllViews();
                        for (UserPeportingInfo.DataBean reason : info.getData()) {
                            // RadioGroup gives each added child that has no id a generated one,
                            // which lets submit find the checked button by its id.
                            RadioButton button = new RadioButton(mContext);
                            button.setText(reason.getName());
                            // The reason id travels as the tag; submit turns it into text with
                            // String.valueOf, whatever type getId returns.
                            button.setTag(reason.getId());
                            rgReason.addView(button);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }
        });
    }

    private void submit() {
        // With nothing chosen the checked id is -1 and findViewById(-1) returns null, which the
        // next check catches.
        RadioButton checked = rgReason.findViewById(rgReason.getCheckedRadioButtonId());
        if (checked == null) {
            showToast("请选择举报原因");
            return;
        }
        HashMap<String, String> m = new HashMap<>();
        m.put("reportUserId", userId);
        m.put("reportType", REPORT_TYPE_USER);
        m.put("reportClassId", String.valueOf(checked.getTag()));
        // An empty description is sent as an empty string rather than left out.
        m.put("content", etContent.getText().toString().trim());
        // Every path after this dismisses the progress: onSuccess before parsing the result and
        // onError when the request fails.
        showProgress();
        OkGoBase.postHeadNetInfo(mContext, "https://api.service.example//app/report/addRecord", m, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(mActivity, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        showToast("举报成功");
                        // The screen closes only on a confirmed success; on failure it stays open
                        // so the user can try again.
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
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }
}
