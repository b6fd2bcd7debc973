/*
 * Shows the help and feedback screen. postQuestionlist loads question entries into a vertical list
 * whose items open a web page for the chosen entry. onViewClicked copies the text shown in one of
 * the three contact views to the clipboard, or opens the question feedback screen. The progress
 * shown before the request is dismissed on each of its three outcomes: parsed success, rejected
 * response and transport failure. mHelpFeebackInfo holds the parsed list so that the item click
 * handler can look up the id by position.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.ui.mycenter.model.HelpFeebackInfo;
import com.velvetro.tmmd.ui.mycenter.view.HelpFeedbackAdapter;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.HashMap;

/**
 * 帮助与反馈
 */
public class HelpFeedbackActivity extends BaseActivity {
    @BindView(R.id.rv_help_feedback)
    RecyclerView rvHelpFeedback;
    @BindView(R.id.rv_help_feedback_weixin)
    TextView rvHelpFeedbackWeixin;
    @BindView(R.id.rv_help_feedback_phone)
    TextView rvHelpFeedbackPhone;
    @BindView(R.id.rv_help_feedback_mailbox)
    TextView rvHelpFeedbackMailbox;
    private HelpFeedbackAdapter adapter;
    private HelpFeebackInfo mHelpFeebackInfo;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_help_feedback;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setImmerseLayout();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        setNavigationCenter("帮助反馈");

        postQuestionlist();
    }

    @OnClick({R.id.bt_help_feedback_weixin, R.id.bt_help_feedback_phone, R.id.bt_help_feedback_mailbox, R.id.bt_help_feedback_problem})
    public void onViewClicked(View view) {
        // This is android.content.ClipboardManager, whose setText stores plain text. Each copy
        // button reads the current text of its matching view, so it copies whatever the layout or
        // later code put there.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        switch (view.getId()) {
            case R.id.bt_help_feedback_weixin:
                clipboardManager.setText(rvHelpFeedbackWeixin.getText().toString());
                showToast("复制成功");
                break;
            case R.id.bt_help_feedback_phone:
                clipboardManager.setText(rvHelpFeedbackPhone.getText().toString());
                showToast("复制成功");
                break;
            case R.id.bt_help_feedback_mailbox:
                clipboardManager.setText(rvHelpFeedbackMailbox.getText().toString());
                showToast("复制成功");
                break;
            // This button copies nothing; it only opens the feedback form.
            case R.id.bt_help_feedback_problem:
                QuestionFeedbackActivity.openActivity(this, QuestionFeedbackActivity.class, null);
                break;
        }
    }

    /*
    问题反馈列表
     */
    private void postQuestionlist() {
        showProgress();

        // Sends an empty parameter map; the answer passes through ReturnUtil.isOk before any
        // parsing.
        HttpClient.postStr(this, "https://api.backend.example//app/news/questionList", new HashMap<>(), new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(HelpFeedbackActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // Dismissed first, so the progress closes even if parsing or adapter setup
                        // below throws.
                        dismissProgress();
                        Gson gson = new Gson();
                        mHelpFeebackInfo = gson.fromJson(data, HelpFeebackInfo.class);
                        // The adapter and layout manager are built only once data arrives, so the
                        // list stays empty until then and after any failure.
                        adapter = new HelpFeedbackAdapter(HelpFeedbackActivity.this, mHelpFeebackInfo.getData());
                        LinearLayoutManager manager = new LinearLayoutManager(HelpFeedbackActivity.this);
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        rvHelpFeedback.setLayoutManager(manager);
                        rvHelpFeedback.setItemAnimator(new DefaultItemAnimator());
                        rvHelpFeedback.setAdapter(adapter);
                        adapter.setOnItemClickListener(new HelpFeedbackAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 1);
                                // The click position indexes mHelpFeebackInfo.getData(), so it
                                // must be the same list that was passed to the adapter. The entry
                                // id is appended as the id query parameter of the news info page,
                                // so an entry with id 7 opens the page with id=7, together with
                                // type 1.
                                bundle.putString("MsgUrl", "https://api.backend.example//web/news/info.html?id=" + mHelpFeebackInfo.getData().get(position).getId());
                                LogUtils.e(TAG, "h5地址: https://api.backend.example//web/news/info.html?id=" + mHelpFeebackInfo.getData().get(position).getId());
                                WebTravelActivity.openActivity(HelpFeedbackActivity.this, WebTravelActivity.class, bundle);
                            }
                        });
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onFailure(String errMsg) {
                // Transport failures keep the base handling and add only the progress dismissal.
                super.onFailure(errMsg);
                dismissProgress();
            }
        });
    }

}
