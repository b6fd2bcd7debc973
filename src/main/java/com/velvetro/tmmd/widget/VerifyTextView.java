/*
 * Text view for a send-code button that counts down once started through onClickCheckListener. A
 * java.util.Timer task runs once per second on a background thread. It posts the current count to
 * a main-thread Handler and then decrements it. The Handler shows "重新获取Ns" and keeps the view
 * unclickable until the count reaches zero. At zero, the Handler restores the original text,
 * cancels the timer and task, and sets both to null. Detaching the view performs the same reset.
 */
package com.velvetro.tmmd.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.velvetro.tmmd.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 获取验证码TextView
 */
public class VerifyTextView extends AppCompatTextView {


    private Timer timer;
    private TimerTask timerTask;
    /**
     * Remaining seconds. The Timer thread decrements it and the Handler sets it; initTimer sets it
     * to 60 before each run.
     */
    private int time = 10;

    public VerifyTextView(Context context) {
        super(context);
    }

    public VerifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void onClickCheckListener() {
        initTimer();//每点击一次，重置最初时间
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the timer alone would leave queued messages behind, so pending Handler
        // messages are removed too.
        if (timer != null) {
            timer.cancel();
            handler.removeCallbacksAndMessages(null);
            setText("获取验证码");
            setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
            setClickable(true);
            time = 10;
        }
        // The timer and task are set to null so a later initTimer creates fresh ones; a cancelled
        // Timer cannot schedule again.
        timer = null;
        timerTask = null;
    }

    /**
     * 初始化定时器的Task和time
     */
    private void initTimer() {
        time = 60;
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new MyTimerTask();
        }
        // The first run starts at once, then repeats every 1000 ms. Starting at 60, the view shows
        // 60 down to 0, which is 61 messages.
        timer.schedule(timerTask, 0, 1000);
    }

    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            Message m = handler.obtainMessage();
            m.what = 0;
            // The value is copied before decrementing, so the message carries the number to
            // display.
            m.arg1 = time;
            time--;
            handler.sendMessage(m);
        }
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the view and runs
     * handleMessage there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int time = msg.arg1;
                Log.e("TAG", "handleMessage: " + time);

                setClickable(false);

                setTextColor(ContextCompat.getColor(getContext(), R.color.color_8d8d8d));
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.radius_send_code));
                // Index 4 is just past the four characters "重新获取", so only the number and "s" get
                // the main color.
                SpannableString spannableString = new SpannableString("重新获取" + time + "s");
                spannableString.setSpan(new
                                ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_main)), 4,
                        spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(spannableString);

                // This check runs after the countdown text is set, so the zero message briefly
                // sets "重新获取0s" before resetting.
                if (time <= 0) {
                    setText("获取验证码");

                    setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                    setBackground(ContextCompat.getDrawable(getContext(), R.drawable.radius_send_code));
                    setClickable(true);
                    VerifyTextView.this.time = 10;
                    setClickable(true);

                    if (timer != null) {
                        timer.cancel();
                    }

                    if (timerTask != null) {
                        timerTask.cancel();
                    }

                    // Setting both to null lets the next onClickCheckListener start a new
                    // countdown.
                    timer = null;
                    timerTask = null;
                } else {
                    setClickable(false);
                }
            }
        }
    };
}
