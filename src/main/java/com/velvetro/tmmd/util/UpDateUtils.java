/*
 * Checks the server for a newer build and, when one exists, shows an update dialog that downloads
 * and installs it. postUpdatable sends the request, passes the answer through ReturnUtil.isOk and
 * compares the server's version with localVersion. showDialog wires the dialog's download to
 * DownloadUtil and posts every download callback to the main looper. install then opens the saved
 * package through the FileProvider. Each getInstance call returns a new object bound to one
 * activity.
 */
package com.velvetro.tmmd.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.ui.mycenter.model.UpdatableInfo;
import com.velvetro.tmmd.widget.UpDateDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for the newest version; when it is newer than this one, the update dialog
 * offers to download and install it.
 */
public class UpDateUtils {

    /**
     * Both the download call and install build the package's location from this folder.
     */
    private static final String DOWN_DIR = "/gentlemanAbout/down/";
    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UpDateUtils(Activity activity) {
        this.activity = activity;
    }

    public static UpDateUtils getInstance(Activity activity) {
        return new UpDateUtils(activity);
    }

    /** The digits of this app's version name, e.g. 100 for 1.0.0. */
    static int localVersion(Activity activity) {
        try {
            String name = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            // Every non-digit is stripped, so "1.2.10" gives 1210 and "2.0" gives 20; a name with
            // no digits, or too many digits, makes parseInt fail, and the method returns 0.
            return Integer.parseInt(name == null ? "0" : name.replaceAll("\\D", ""));
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return 0;
        }
    }

    /** @param showLatest whether to say so when this version is already the newest */
    public void postUpdatable(final boolean showLatest) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        HttpClient.postStr(activity, "https://app.service.example//app/system/appVersion", params, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(activity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        UpdatableInfo info = ReturnUtil.gsonFromJson(data, UpdatableInfo.class);
                        // A null data, or a version not above the local one, counts as up to date.
                        if (info.getData() != null && info.getData().getVersion() > localVersion(activity)) {
                            showDialog(info);
                        } else if (showLatest) {
                            ToastUtils.showShort("已是最新版本");
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // A failed request is passed on only when showLatest is set, so a silent check
                // stays silent.
                if (showLatest) {
                    super.onFailure(msg);
                }
            }
        });
    }

    private void showDialog(UpdatableInfo info) {
        // A result that arrives after the activity has started finishing shows no dialog.
        if (activity.isFinishing()) {
            return;
        }
        // The one-element array lets the download callbacks, created before the dialog exists,
        // reach the dialog later.
        final UpDateDialog[] dialog = new UpDateDialog[1];
        dialog[0] = new UpDateDialog(activity, info, url -> DownloadUtil.get().download(url, DOWN_DIR,
                new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        // Each callback is posted to the main looper, so dialog and toast work
                        // runs on the UI thread whatever thread DownloadUtil reports from.
                        main.post(() -> {
                            dialog[0].dismiss();
                            install();
                        });
                    }

                    @Override
                    public void onDownloading(int progress) {
                        main.post(() -> dialog[0].upView(String.valueOf(progress)));
                    }

                    @Override
                    public void onDownloadFailed() {
                        main.post(() -> ToastUtils.showShort("下载失败，请稍后重试"));
                    }
                }));
        // getIsCoerce 1 makes the dialog non-cancelable; any other value lets the back key dismiss
        // it.
        dialog[0].setCancelable(info.getData().getIsCoerce() != 1);
        dialog[0].show();
    }

    private void install() {
        // The path is rebuilt from the same DOWN_DIR passed to download, plus
        // DownloadUtil.APK_NAME.
        File apk = new File(Environment.getExternalStorageDirectory() + DOWN_DIR, DownloadUtil.APK_NAME);
        // The authority must match a provider declared in the manifest that covers this path, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, "com.velvetro.tmmd.FileProvider", apk);
        // The read grant lets the package installer open the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
