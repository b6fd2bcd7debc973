package com.velvetro.tmmd.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvetro.tmmd.base.ApiHost;
import com.velvetro.tmmd.ui.login.model.CityInfo;
import com.velvetro.tmmd.ui.login.model.VocationInfo;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.ui.track.model.TrackEvaluateParentDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the screens: permissions, the network, the bundled lists, comma lists and
 * the Aliyun OSS client.
 */
public class ProjectUtils {

    /** Aliyun OSS: the region endpoint and the public bucket the app stores media in. */
    public static final String OSS_ENDPOINT = "https://oss-cn-beijing.aliyuncs.com";
    public static final String OSS_BUCKET = "klbd-public";

    /** Registration needs the photos and the camera: whether both are granted. */
    public static boolean checkPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether a network is connected; if not, tells the user so. */
    public static boolean checkNetWork(Context context) {
        if (context != null && NetUtil.checkNetwork(context)) {
            return true;
        }
        ToastUtils.showShort("网络连接不可用，请检查网络");
        return false;
    }

    /** The provinces of citys.json, each with its cities. */
    public static ArrayList<CityInfo> parseCityData(String json) {
        ArrayList<CityInfo> list = new Gson().fromJson(json, new TypeToken<ArrayList<CityInfo>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** The occupation groups of classify.json. */
    public static ArrayList<VocationInfo> parseClassifyData(String json) {
        ArrayList<VocationInfo> list = new Gson().fromJson(json, new TypeToken<ArrayList<VocationInfo>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** "a,b,c" → [a, b, c] (blank entries dropped; null or "" → empty). */
    public static ArrayList<String> slickString2Array(String text) {
        ArrayList<String> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        return list;
    }

    /** [a, b, c] → "a,b,c" (null → ""). */
    public static String list2String(List<String> list) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (s == null || s.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /** A comment thread as one list: each comment followed by its replies. */
    public static List<MultiItemEntity> getEvaluateData(List<TrackEvaluateParentDetail> parents) {
        List<MultiItemEntity> list = new ArrayList<>();
        if (parents == null) {
            return list;
        }
        for (TrackEvaluateParentDetail parent : parents) {
            list.add(parent);
            if (parent.getChildren() != null) {
                list.addAll(parent.getChildren());
            }
        }
        return list;
    }

    /** An OSS client with the server's temporary credential; the endpoint follows ApiHost. */
    public static OSS setOssClient(Context context, OssInfo ossInfo) {
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(
                ossInfo.getData().getAccessKeyId(), ossInfo.getData().getAccessKeySecret(),
                ossInfo.getData().getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        return new OSSClient(context.getApplicationContext(), ossEndpoint(), provider, conf);
    }

    /** The object key of a local file in the folder: folder/yyyyMMdd/<unique><file name>. */
    public static String setOssUrl(String path, String folder) {
        return folder + "/" + DateUtil.getDateName() + "/" + DateUtil.getDo() + DateUtil.getFileNameWithSuffix(path);
    }

    /**
     * The public URL of a stored object. With ApiHost's setting the objects are served by the
     * API stand-in at /<bucket>/<key>; otherwise by the bucket's own host.
     */
    public static String ossObjectUrl(String bucket, String key) {
        String endpoint = ossEndpoint();
        if (!endpoint.equals(OSS_ENDPOINT)) {
            return endpoint + "/" + bucket + "/" + key;
        }
        return "https://" + bucket + "." + OSS_ENDPOINT.substring("https://".length()) + "/" + key;
    }

    /** The OSS endpoint, through ApiHost's setting. */
    public static String ossEndpoint() {
        String url = ApiHost.resolve(OSS_ENDPOINT);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
