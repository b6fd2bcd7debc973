/*
 * Update prompt built from an UpdatableInfo. onCreate shows the formatted version number and the
 * release notes, and shows or hides the cancel link according to the forced-update flag. Tapping
 * the update button passes the file URL to UpDateDialogListener.down and leaves the dialog open.
 * The caller then reports download progress through upView, which swaps the buttons for a progress
 * bar.
 */
package com.velvetro.tmmd.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.UpdatableInfo;

public class UpDateDialog extends Dialog implements View.OnClickListener {
    Context context;
    UpdatableInfo updatableInfo;
    UpDateDialogListener listener;

    private TextView tv_update_version_number, tv_p_update, tv_update_content, tv_update_cancel;
    private RelativeLayout rl_p_update;
    private Button btn_update_version;
    private ProgressBar progress_update;

    public UpDateDialog(Context context, UpdatableInfo updatableInfo, UpDateDialogListener listener) {
        super(context, R.style.my_dialog_theme1);
        this.context = context;
        this.updatableInfo = updatableInfo;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);

        tv_update_version_number = findViewById(R.id.tv_update_version_number);
        tv_update_content = findViewById(R.id.tv_update_content);
        btn_update_version = findViewById(R.id.btn_update_version);
        tv_update_cancel = findViewById(R.id.tv_update_cancel);
        rl_p_update = findViewById(R.id.rl_p_update);
        tv_p_update = findViewById(R.id.tv_p_update);
        progress_update = findViewById(R.id.progress_update);

        // 每个数字后插入"."，例如 123 -> 1.2.3.
        String version = (updatableInfo.getData().getVersion() + "").replaceAll("(.{1})", "$1.");
        String content = updatableInfo.getData().getRemark();
        // Turns literal backslash-n pairs in the remark into real line breaks.
        content = content.replace("\\n", "\n");
        // Any value other than 1 is normalized to 2, so only exactly 1 means a forced update.
        int isCoerce = updatableInfo.getData().getIsCoerce();
        if (isCoerce == 1) {//强制
            isCoerce = 1;
        } else {//不强制
            isCoerce = 2;
        }
        if (isCoerce == 1) {//强制升级
            // In a forced update the cancel link is hidden, so this code gives the user no way to
            // dismiss the dialog.
            tv_update_cancel.setVisibility(View.GONE);
        } else {//不强制
            tv_update_cancel.setVisibility(View.VISIBLE);
            tv_update_cancel.setOnClickListener(this);
        }
        // Drops the trailing dot the regex leaves, e.g. version 123 gives "1.2.3." and then
        // "新版本V1.2.3".
        tv_update_version_number.setText("新版本V" + version.substring(0, version.length() - 1));
        tv_update_content.setText(content);
        btn_update_version.setOnClickListener(this);
    }


    /**
     * Switches the dialog to progress mode for good: nothing shown here restores the update button
     * or cancel link.
     */
    public void upView(String progress) {
        progress_update.setVisibility(View.VISIBLE);
        btn_update_version.setVisibility(View.GONE);
        tv_update_cancel.setVisibility(View.GONE);

        // progress must be a plain decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException.
        progress_update.setProgress(Integer.parseInt(progress));

        tv_p_update.setText(progress + "%");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The dialog is not dismissed here; it stays up so upView can show progress.
        if (id == R.id.btn_update_version) {
            //下载
            listener.down(updatableInfo.getData().getFileUrl());
        } else if (id == R.id.tv_update_cancel) {
            //取消
            dismiss();
        }
    }

    public interface UpDateDialogListener {
        void down(String url);
    }


}
