/*
 * Opens with the earlier requirement text, if any, and a title chosen from the gender extra.
 * Saving trims the text, refuses empty input and returns the text to the caller.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;

/**
 * Writes the requirement for a partner (several lines allowed); the caller gets it back as
 * "content" with RESULT_OK.
 */
public class RequirementActivity extends BaseActivity {

    private EditText etRequirement;

    /** gender is the user's own: 1 writes about her, otherwise about him. */
    public static void startActivity(Activity activity, int gender, String content, int requestCode) {
        // Started for a result, so the caller must handle requestCode in onActivityResult to get
        // the text back.
        Intent intent = new Intent(activity, RequirementActivity.class);
        intent.putExtra("gender", gender);
        intent.putExtra("content", content);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_requirement;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        // A missing gender extra defaults to 1, which gives the first title.
        setNavigationCenter(getIntent().getIntExtra("gender", 1) == 1 ? "对她的要求" : "对他的要求");
        etRequirement = findViewById(R.id.et_requirement);
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            etRequirement.setText(content);
        }
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    private void save() {
        // Trimming drops only surrounding whitespace; inner line breaks stay in the returned text.
        String content = etRequirement.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请填写对伴侣的要求");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("content", content));
        finish();
    }
}
