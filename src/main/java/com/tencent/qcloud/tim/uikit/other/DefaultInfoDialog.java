/*
 * Centered dialog showing a message, a button label, a background image and an icon, with an
 * optional extra text line and an optional close icon. The three constructors differ only in
 * whether they set tv_content or isShowClose; the rest stays null or false. The submit button
 * dismisses the dialog and then calls BackListener, while the close icon only dismisses.
 */
package com.tencent.qcloud.tim.uikit.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;

public class DefaultInfoDialog extends Dialog {

    private String content;
    private boolean isShowClose=false;
    Context context;
    /**
     * bg and icon_img are drawable resource ids passed to setImageResource.
     */
    private int bg;
    private int icon_img;
    private String submitText;
    private String tv_content;


    /**
     * Leaves tv_content null and isShowClose false, so neither the extra line nor the close icon
     * shows.
     */
    public DefaultInfoDialog(Context context, String content, String submitText, int icon_img, int bg, BackListener backListener) {
        super(context, R.style.my_dialog_theme1);
        this.context = context;
        this.content = content;
        this.submitText = submitText;
        this.icon_img = icon_img;
        this.bg = bg;
        this.backListener=backListener;
    }



    /**
     * Sets the extra text line; the close icon stays hidden.
     */
    public DefaultInfoDialog(Context context, String content, String submitText, String tv_content, int icon_img, int bg, BackListener backListener) {
        super(context, R.style.my_dialog_theme1);
        this.context = context;
        this.content = content;
        this.submitText = submitText;
        this.tv_content = tv_content;
        this.icon_img = icon_img;
        this.bg = bg;
        this.backListener=backListener;
    }


    /**
     * Lets the caller show the close icon, with no extra text line.
     */
    public DefaultInfoDialog(Context context, String content, String submitText, boolean isShowClose, int icon_img, int bg, BackListener backListener) {
        super(context, R.style.my_dialog_theme1);
        this.context = context;
        this.content = content;
        this.isShowClose = isShowClose;
        this.submitText = submitText;
        this.icon_img = icon_img;
        this.bg = bg;
        this.backListener = backListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_default_dialog);
       // The extra line is shown only for non-null, non-empty text and is set GONE otherwise.
       if (!TextUtils.isEmpty(tv_content)){
           ((TextView) findViewById(R.id.tv_content)).setVisibility(View.VISIBLE);
           ((TextView) findViewById(R.id.tv_content)).setText(tv_content);

       }else {
           ((TextView) findViewById(R.id.tv_content)).setVisibility(View.GONE);
       }
        // Hidden unless isShowClose was passed as true.
        findViewById(R.id.close).setVisibility(isShowClose==false?View.GONE:View.VISIBLE);
        ((TextView)findViewById(R.id.content)).setText(content);
        ((TextView)findViewById(R.id.submit)).setText(submitText);
        ((ImageView)findViewById(R.id.bg)).setImageResource(bg);
        ((ImageView)findViewById(R.id.icon_img)).setImageResource(icon_img);
        ((ImageView)findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
       ((TextView)findViewById(R.id.submit)).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               submit();
           }
       });
    }

    /**
     * Dismisses before notifying, so the listener runs after the dialog is closed; a null listener
     * just closes it.
     */
    private void submit() {
        dismiss();
        if (backListener!=null){
            backListener.back();
        }
    }
    BackListener backListener;
    public interface BackListener{
        void back();
    }
}
