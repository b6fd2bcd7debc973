package com.velvetro.tmmd.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.atech.glcamera.interfaces.FileCallback;
import com.atech.glcamera.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The camera preview that records the verification video (device stand-in: a camera and an
 * OpenGL recorder are device matters). It shows a plain placeholder; a stopped recording writes
 * a small stand-in file (what was "recorded": length, camera, beauty) and hands it over; if the
 * file cannot be written it hands over the file as it is (empty: the screen then says so).
 */
public class GLCameraView extends FrameLayout {

    private final TextView state;
    private File output;
    private FileCallback recordFinished;
    private boolean recording;
    private boolean beauty;
    private boolean flash;
    private boolean front = true;
    private long startedAt;

    public GLCameraView(Context context) {
        this(context, null);
    }

    public GLCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#222222"));
        state = new TextView(context);
        state.setTextColor(Color.parseColor("#9E9E9E"));
        state.setGravity(Gravity.CENTER);
        addView(state, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        output = FileUtils.createVideoFile();
        showState();
    }

    public void enableBeauty(boolean enable) {
        beauty = enable;
        showState();
    }

    public void switchCamera() {
        front = !front;
        showState();
    }

    public void changeFlash(boolean on) {
        flash = on;
        showState();
    }

    public void setOuputMP4File(File file) {
        output = file;
    }

    public void setrecordFinishedListnener(FileCallback callback) {
        recordFinished = callback;
    }

    /** true starts recording into the output file; false stops and hands the file over. */
    public void changeRecordingState(boolean record) {
        boolean wasRecording = recording;
        recording = record;
        showState();
        if (!wasRecording && record) {
            startedAt = SystemClock.uptimeMillis();
        }
        if (wasRecording && !record && output != null) {
            write(output, SystemClock.uptimeMillis() - startedAt);
            if (recordFinished != null) {
                recordFinished.onData(output);
            }
        }
    }

    private void write(File file, long millis) {
        String take = "GLCameraView stand-in recording\nmillis=" + millis + "\ncamera=" + (front ? "front" : "back")
                + "\nbeauty=" + beauty + "\nsize=480x640\n";
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(take.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // handed over empty
        }
    }

    private void showState() {
        state.setText((front ? "前置" : "后置") + "摄像头（无相机）"
                + (beauty ? " · 美颜" : "") + (flash ? " · 闪光灯" : "") + (recording ? "\n录制中" : ""));
    }
}
