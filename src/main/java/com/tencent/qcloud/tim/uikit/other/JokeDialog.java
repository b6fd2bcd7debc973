/*
 * Bottom popup that shows one joke at a time from the given list, starting at the first and
 * cycling through them with a next button, plus a close button.
 */
package com.tencent.qcloud.tim.uikit.other;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.qcloud.tim.uikit.R;

import java.util.List;

public class JokeDialog extends BottomPopupView {
    private List<String> jokeList;
    /**
     * Index of the joke shown; it starts at 0 as an int default.
     */
    int position;

    public JokeDialog(Context context, List<String> jokeList) {
        super(context);
        this.jokeList = jokeList;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_joke;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_content = findViewById(R.id.tv_content);
        // A null or empty list registers no next handler, leaving the text as laid out.
        if (jokeList != null && jokeList.size() > 0) {
            String s = jokeList.get(0);
            tv_content.setText(s);
            findViewById(R.id.tv_next).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    position++;
                    // Wraps to the start: with 3 jokes, position 2 goes to 3 and resets to 0.
                    if (position > jokeList.size() - 1) {
                        position = 0;
                    }
                    String s = jokeList.get(position);
                    tv_content.setText(s);
                }
            });
        }
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

}
