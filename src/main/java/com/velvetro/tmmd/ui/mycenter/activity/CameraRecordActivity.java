/*
 * Records a video of up to 30 seconds with a camera preview and returns the recorded file to the
 * caller. A status value drives the buttons through setStatus: idle, recording with stop disabled,
 * can-stop after 5 seconds, and stopped with delete and confirm shown. The countdown timer moves
 * the status forward, updates the elapsed time and the progress bar, and ends recording when 30
 * seconds run out. The camera view reports the finished file through the callback set in
 * initEvent, and the confirm button returns its Uri and duration as the result.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.atech.glcamera.interfaces.FileCallback;
import com.atech.glcamera.utils.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.widget.GLCameraView;
import com.velvetro.tmmd.widget.RecordProgressView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

public class CameraRecordActivity extends BaseActivity {
    @BindView(R.id.glcamera)
    GLCameraView mCameraView;
    @BindView(R.id.iv_beauty)
    ImageView ivBeauty;
    @BindView(R.id.iv_record)
    ImageView mIvRecord;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_ok)
    ImageView ivOk;
    @BindView(R.id.iv_preview)
    ImageView ivPreview;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.recordProgress)
    RecordProgressView recordProgress;
    /**
     * Current recording state, passed to the camera view each time it flips.
     */
    private boolean mRecordingEnabled = false;
    private boolean isBeauty = true;
    private File mFile;
    private Bitmap mBitmap;
    private CountDownTimer mCountDownTimer;

    /**
     * Status values handled by setStatus; IDAL and CAN_STOP share one branch there.
     */
    final int STATUS_IDAL = 1;//待录制
    final int STATUS_RECORDING = 2;//不能停止录制
    final int STATUS_CAN_STOP = 3;//可以停止录制
    final int STATUS_STOP = 4;//录制完成
    int status;
    /**
     * Whole seconds left on the countdown as of the last tick; 30 minus this value is the elapsed
     * time.
     */
    int timeSecend;

    /**
     * Starts the recorder for a result only when all four permissions are granted; if any is
     * denied, nothing happens.
     */
    public static void navToActivity(final FragmentActivity activity, final int requestCode) {
        new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent intent = new Intent(activity, CameraRecordActivity.class);
                            activity.startActivityForResult(intent, requestCode);
                        }
                    }
                });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        initView();
        initEvent();
    }

    protected void initView() {
        mCameraView.enableBeauty(isBeauty);
        // Counts down 30 seconds, ticking once per second.
        mCountDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mTvTime != null) {
                    // Example: 22400 ms left gives 22 s left, so 8 s have elapsed and the text
                    // reads 00:08. From 10 s elapsed on, no leading zero is added.
                    timeSecend = (int) (millisUntilFinished / 1000);
                    if (30 - timeSecend < 10) {
                        mTvTime.setText("00:0" + (30 - timeSecend));
                    } else {
                        mTvTime.setText("00:" + (30 - timeSecend));
                    }
                    // Fires on the tick with 25 s left, after 5 s of recording. It enables the
                    // record button again so recording can be stopped.
                    if (timeSecend == 25 && timeSecend >= 24) {
                        status = STATUS_CAN_STOP;
                        setStatus(status);
                    }
                    // Elapsed seconds as a fraction; 22400 ms left gives 7.6.
                    recordProgress.setProgress((30 * 1000 - millisUntilFinished) / 1000f);
                }
            }

            @Override
            public void onFinish() {
                // Reaching the 30 s limit stops recording and moves to the stopped state; the null
                // check skips this once the bound text view has been cleared.
                if (mTvTime != null) {
                    mRecordingEnabled = false;
                    mCameraView.changeRecordingState(mRecordingEnabled);
                    mTvTime.setText("");
                    status = STATUS_STOP;
                    setStatus(status);
                    LogUtils.e("mCountDownTimer>>onFinish");
                }
            }
        };
        ivBeauty.setOnClickListener(v -> {
            isBeauty = !isBeauty;
            mCameraView.enableBeauty(isBeauty);
            ivBeauty.setImageResource(isBeauty ? R.mipmap.icon_camera_beauty1 : R.mipmap.icon_camera_beauty2);
        });
        // Posted so it runs after layout, when the frame's measured size is known.
        mFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                int w = mFrameLayout.getMeasuredWidth();
                int h = mFrameLayout.getMeasuredHeight() - AllUtils.dp2px(mContext, 10);
                Log.e(TAG, "initView: " + w + " ---- " + h);
                // Example: a 1080x1500 space gives a scale of 2.25 by width and about 2.34 by
                // height. The smaller one wins, so the width stays 1080 and the height becomes
                // 1440.
                float hh = w / 480f;
                float ww = h / 640f;
                // 按 480x640 比例缩放，取较小的一边
                if (hh > ww) {
                    w = (int) (ww * 480);
                } else {
                    h = (int) (hh * 640);
                }
                Log.e(TAG, "initView: " + w + " ---- " + h);
                FrameLayout.LayoutParams pm = new FrameLayout.LayoutParams(w, h);
                mCameraView.setLayoutParams(pm);
                // The cast needs recordProgress's parent to be a LinearLayout; the bar is given
                // the preview's width.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recordProgress.getLayoutParams();
                lp.width = w;
                recordProgress.setLayoutParams(lp);
            }
        });
    }

    protected void initEvent() {
        mCameraView.setrecordFinishedListnener(new FileCallback() {
            @Override
            public void onData(File file) {
                // An empty file is reported and not stored, so mFile keeps any earlier value.
                if (file.length() == 0) {
                    ToastUtils.showShort("文件大小为0");
                    return;
                }
                mFile = file;
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen while recording stops the timer and shows the stopped state;
        // recording is switched off on the camera in either case.
        if (mRecordingEnabled) {
            mCountDownTimer.cancel();
            mTvTime.setText("");
            status = STATUS_STOP;
            setStatus(status);
        }
        mRecordingEnabled = false;
        mCameraView.changeRecordingState(mRecordingEnabled);
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so no tick or finish runs after destruction.
        super.onDestroy();
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
    }

    private void setStatus(int status) {
        switch (status) {
            case STATUS_IDAL:
            case STATUS_CAN_STOP: {
                mIvRecord.setEnabled(true);
                ivDelete.setVisibility(View.GONE);
                ivOk.setVisibility(View.GONE);
                mIvRecord.setImageResource(R.mipmap.icon_camera_press1);
            }
            break;
            case STATUS_RECORDING: {
                mIvRecord.setEnabled(false);
                ivOk.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
                mIvRecord.setImageResource(R.mipmap.icon_recording_no_stop);
            }
            break;
            case STATUS_STOP: {
                mIvRecord.setEnabled(false);
                ivOk.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
                mIvRecord.setImageResource(R.mipmap.icon_recording_can_stop);
            }
            break;
        }
    }

    boolean isShowSg = false;

    @OnClick({R.id.iv_record, R.id.iv_switch, R.id.iv_ok, R.id.iv_delete, R.id.iv_flash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_record:
                if (mRecordingEnabled) {
                    // More than 24 s left means under 5 s recorded, so the stop is refused and
                    // recording continues.
                    if (timeSecend > 24) {
                        ToastUtils.showShort("录制时长最短5s");
                        return;
                    }
                    status = STATUS_STOP;
                    setStatus(status);
                    mCountDownTimer.cancel();
                    mTvTime.setText("");
                } else {
                    status = STATUS_RECORDING;
                    setStatus(status);
                    mCountDownTimer.start();
                }
                // The flag flips after the status change, so the camera gets the new state: the
                // first press starts recording and the second stops it.
                mRecordingEnabled = !mRecordingEnabled;
                mCameraView.changeRecordingState(mRecordingEnabled);
                break;
            case R.id.iv_switch:
                mCameraView.switchCamera();
                break;

            case R.id.iv_delete:
                // Discards the take: deletes the file, returns to idle, clears the progress bar
                // and gives the camera a fresh output file for the next take.
                if (mFile != null) {
                    status = STATUS_IDAL;
                    deleteSingleFile(mFile);
                    setStatus(status);
                    recordProgress.clear();
                    mCameraView.setOuputMP4File(FileUtils.createVideoFile());
                }
                break;
            case R.id.iv_ok:
                if (mFile != null && mFile.exists()) {
                    Intent intent = new Intent();
                    intent.putExtra("url", Uri.fromFile(mFile));
                    // Duration in whole seconds, taken from the last tick; 12 s left gives 18.
                    intent.putExtra("time", (30 - timeSecend));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.iv_flash:
                // Each press toggles the flash state passed to the camera.
                isShowSg = !isShowSg;
                mCameraView.changeFlash(isShowSg);
                break;
        }
    }

    /**
     * 删除单个文件
     *
     * @param file 要删除的文件
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteSingleFile(File file) {
        // Returns true only for an existing regular file that delete removes; directories and
        // missing paths return false.
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

}
