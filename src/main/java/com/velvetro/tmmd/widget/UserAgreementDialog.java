/*
 * First-run consent dialog. It renders a sentence in which the user-agreement and privacy-policy
 * titles are colored, non-underlined links, and each link opens WebTravelActivity with its own
 * type code and page URL. Declining dismisses the dialog and exits the app. Accepting stores the
 * "show_one_dialog" flag and dismisses. Tapping outside the dialog does not close it.
 */
package com.velvetro.tmmd.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.activity.WebTravelActivity;
import com.velvetro.tmmd.util.SPUtils;

public class UserAgreementDialog extends Dialog implements View.OnClickListener {

    Activity context;
    public UserAgreementDialog(Activity context) {
        super(context, R.style.my_dialog_theme1);
        this.context = context;
        // The user must choose a button; an outside tap cannot bypass the choice.
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agreement);

        findViewById(R.id.no).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);

        //设置点击事件
        SpannableString spannableString  = new SpannableString("如您同意《用户协议》及《隐私政策》，请点击“同意”开始使用我们的产品和服务。");
        // The offsets 4 to 10 cover 《用户协议》 including both brackets; 11 to 17 cover 《隐私政策》. Both
        // pairs must change if the sentence text changes.
        spannableString.setSpan(new ClickableSpan(){
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle=new Bundle();
                // Type 5 with the agreement URL; the privacy span below uses type 6.
                bundle.putInt("type", 5);
                bundle.putString("MsgUrl", "https://app.example/web/agreement.html");
                WebTravelActivity.openActivity(context,WebTravelActivity.class,bundle);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the default link underline; the color comes from the ForegroundColorSpan
                // below.
                ds.setUnderlineText(false);
            }
        },4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan(){
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle=new Bundle();
                bundle.putInt("type", 6);
                bundle.putString("MsgUrl", "https://app.example/web/privacy.html");
                WebTravelActivity.openActivity(context,WebTravelActivity.class,bundle);

            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        },11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The color spans use the same ranges as the click spans, so exactly the clickable text is
        // tinted.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_main)),4, 10,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_main)),11, 17,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView)findViewById(R.id.tv4)).setHighlightColor(ContextCompat.getColor(context,android.R.color.transparent));
        ((TextView)findViewById(R.id.tv4)).setText(spannableString);
        ((TextView)findViewById(R.id.tv4)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.no:
                dismiss();
                // Declining exits the whole app after dismissing, not just the dialog.
                App.getInstance().exit();
                break;
            case R.id.ok:
                // Stores the string "1" under "show_one_dialog" so other code can tell that
                // consent was given.
                SPUtils.setSharePre(context,"show_one_dialog","1");
                //进入主页
                dismiss();
                break;
        }

    }
}
