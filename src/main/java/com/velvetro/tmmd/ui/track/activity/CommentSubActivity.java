/*
 * Screen with a comment field that takes focus when opened; pressing send with empty text shows a
 * toast asking for content.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;

public class CommentSubActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText et_search;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_comment_sub;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // Focus is requested once the view is bound, so the cursor starts in the input field.
        et_search.requestFocus();

    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        if (StringUtils.isEmpty(et_search.getText())) {
            ToastUtils.showShort("评论内容不能为空");
        }
    }
}
