package com.velvetro.tmmd.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.other.DefaultInfoDialog;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.ModelFactory;
import com.velvetro.tmmd.base.UpPopuwindow;
import com.velvetro.tmmd.eventbus.Event;
import com.velvetro.tmmd.eventbus.EventBusUtil;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.activity.AccountActivity;
import com.velvetro.tmmd.ui.login.activity.ChooseHeadActivity;
import com.velvetro.tmmd.ui.login.activity.MaleGuideActivity;
import com.velvetro.tmmd.ui.login.activity.MaleThreshold1Activity;
import com.velvetro.tmmd.ui.login.activity.MaleThresholdActivity;
import com.velvetro.tmmd.ui.login.model.CityInfo;
import com.velvetro.tmmd.ui.login.model.User;
import com.velvetro.tmmd.ui.mycenter.activity.VipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.buiness.UserBusiness;
import com.velvetro.tmmd.widget.GlideEngine;
import com.velvetro.tmmd.widget.photoDialog.PhotoDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The app's shared rules: routing a signed-in user, the gates of paid and verified features,
 * media pickers, the province and city lists, units.
 * <p>
 * Gates return true when the user may go on; otherwise they show the way on (sign-in screen,
 * threshold fee, membership or video verification) and return false. Men: type 1 member,
 * 2 threshold fee paid, 3 ordinary. Women: type 2 video verified, 3 not.
 */
public class AllUtils {

    /** Closes the sign-in screens (OauthActivity, AccountActivity and the registration steps). */
    public static final int EVENT_CLOSE_LOGIN = 6710886;

    private static final String TAG = "AllUtils";
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Loads the provinces and their cities of assets/citys.json into App for the pickers. */
    public static void initJsonData() {
        App app = App.getInstance();
        ArrayList<CityInfo> provinces = ProjectUtils.parseCityData(new GetJsonDataUtil().getJson(app, "citys.json"));
        ArrayList<ArrayList<String>> cities = new ArrayList<>();
        for (CityInfo province : provinces) {
            ArrayList<String> names = new ArrayList<>();
            for (CityInfo city : province.getC()) {
                names.add(city.getN());
            }
            cities.add(names);
        }
        synchronized (app) {
            app.options1Items = provinces;
            app.options2Items = cities;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The distribution channel from the manifest's CHANNEL meta-data. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    /**
     * Routes a signed-in user by the state the server gives: a profile still to complete goes to
     * its first step (the head photo); a man who has not paid the threshold fee sees the intro
     * (MaleGuideActivity), and after it the threshold screen (or the profile form where the
     * server allows no guests); everyone else logs in to IM and enters the main screen. An IM
     * failure is logged; the app is entered all the same (chat then stays offline).
     */
    public static void startByUser(User user, final Activity activity) {
        User.DataBean data = user != null ? user.getData() : null;
        if (data != null && !data.isPerfect()) {
            ChooseHeadActivity.startActivity(activity);
            leaveLogin(activity);
            return;
        }
        int gender = data != null ? data.getGender() : ReturnUtil.getGender(activity);
        int type = data != null ? data.getType() : ReturnUtil.getType(activity);
        if (user != null && gender == 1 && type == 3) {
            if (activity instanceof MaleGuideActivity) {
                MaleThresholdActivity.postVisitorControl(activity, user);
            } else {
                MaleGuideActivity.startActivity(activity, user);
                leaveLogin(activity);
            }
            return;
        }
        String uid = data != null ? data.getUid() + "" : ReturnUtil.getUid(activity);
        String sign = data != null ? data.getSign() : ReturnUtil.getSign(activity);
        TUIKit.login(uid, sign, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                enterMain(activity);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e(TAG, "IM login failed: " + errCode + " " + errMsg);
                enterMain(activity);
            }
        });
    }

    /** The sign-in screens and the one that routes close. */
    private static void leaveLogin(Activity activity) {
        EventBusUtil.sendEvent(new Event<>(EVENT_CLOSE_LOGIN));
        activity.finish();
    }

    private static void enterMain(Activity activity) {
        EventBusUtil.sendEvent(new Event<>(EVENT_CLOSE_LOGIN));
        MainActivity.startActivity(activity);
        activity.finish();
    }

    /**
     * Signs in to IM with the stored uid and sign and, on success, enters the app as a signed-in
     * user (the end of registration); a failure sends the user to the sign-in screen.
     */
    public static void startLogin(String uid, String sign, final Activity activity) {
        TUIKit.login(uid, sign, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                ReturnUtil.sharedPreferencesMain(activity, true);
                enterMain(activity);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtils.showShort("登录失败,请重新登录");
                AccountActivity.startActivity(activity);
            }
        });
    }

    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- gates ----

    /** Signed in: true. Otherwise opens the sign-in screen and returns false. */
    public static boolean navToLogain(Context context) {
        if (ReturnUtil.getMain(context)) {
            return true;
        }
        AccountActivity.startActivity(context);
        return false;
    }

    /**
     * A signed-in man who has not paid the threshold fee (type 3) is sent to pay it (false);
     * everyone else goes on, a visitor who is not signed in too (the screen shows its own sign-in).
     */
    public static boolean isPayThreshold(Activity activity) {
        if (ReturnUtil.getMain(activity) && ReturnUtil.getGender(activity) == 1 && ReturnUtil.getType(activity) == 3) {
            MaleThreshold1Activity.startActivity(activity);
            return false;
        }
        return true;
    }

    /** Whether the user is a member (type 1), without asking anything. */
    public static boolean isVipNotDialog(Activity activity) {
        return ReturnUtil.getType(activity) == 1;
    }

    /** A member goes on; anyone else sees the message with a way to membership (false). */
    public static boolean showNotVipDialog(final Activity activity, String msg) {
        if (isVipNotDialog(activity)) {
            return true;
        }
        new DefaultInfoDialog(activity, msg, "开通会员", true, R.mipmap.icon_default_dialog_vip,
                R.mipmap.icon_default_dialog_bg,
                () -> VipCenterActivity.openActivity(activity, VipCenterActivity.class, null)).show();
        return false;
    }

    /**
     * A woman who has not passed video verification (type other than 2) sees the message with a
     * way to verification (false); everyone else goes on.
     */
    public static boolean showNotAuthenticationDialog(final Activity activity, String msg) {
        if (ReturnUtil.getGender(activity) != 2 || ReturnUtil.getType(activity) == 2) {
            return true;
        }
        new DefaultInfoDialog(activity, msg, "立即认证", true, R.mipmap.icon_default_dialog_rz,
                R.mipmap.icon_default_dialog_bg, () -> toVideoAuthentication(activity)).show();
        return false;
    }

    /** As showNotAuthenticationDialog: the viewer's own video verification, asked before contact. */
    public static boolean showNotSexAuthenticationDialog(Activity activity, String msg) {
        return showNotAuthenticationDialog(activity, msg);
    }

    private static void toVideoAuthentication(Activity activity) {
        if (activity instanceof BaseActivity) {
            ModelFactory.getModel(UserBusiness.class).toVideoAuthentication((BaseActivity) activity, true);
        }
    }

    /**
     * After the threshold fee: a man whose membership is not active yet is told that his account
     * is waiting for the check; a member is told he is one.
     */
    public static void showOrHintWaitCheck(Activity activity) {
        if (ReturnUtil.getType(activity) == 1) {
            ToastUtils.showShort("支付成功，您已成为会员");
        } else {
            ToastUtils.showShort("支付成功，请耐心等待审核");
        }
    }

    // ---- badges ----

    /** The small member badge of a member level (vipType 1 to 5). */
    public static void setVipImg(ImageView imageView, int vipType) {
        if (imageView == null) {
            return;
        }
        switch (vipType) {
            case 1:
                imageView.setImageResource(R.mipmap.icon_vip_list_img_huangtong);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.icon_vip_list_img_baiying);
                break;
            case 3:
                imageView.setImageResource(R.mipmap.icon_vip_list_img_huangjin);
                break;
            case 4:
                imageView.setImageResource(R.mipmap.icon_vip_list_img_zuanshi);
                break;
            case 5:
                imageView.setImageResource(R.mipmap.icon_vip_list_img_heijin);
                break;
            default:
                imageView.setImageResource(R.mipmap.ic_common_vip);
                break;
        }
    }

    /** The large level picture of the membership screen (none for a non-member). */
    public static void setVipDetailImg(ImageView imageView, int vipType) {
        if (imageView == null) {
            return;
        }
        switch (vipType) {
            case 1:
                imageView.setImageResource(R.mipmap.icon_vip_list_huangtong_bg);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.icon_vip_list_baiying_bg);
                break;
            case 3:
                imageView.setImageResource(R.mipmap.icon_vip_list_huangjin_bg);
                break;
            case 4:
                imageView.setImageResource(R.mipmap.icon_vip_list_zuanshi_bg);
                break;
            case 5:
                imageView.setImageResource(R.mipmap.icon_vip_list_heijin_bg);
                break;
            default:
                imageView.setImageDrawable(null);
                break;
        }
    }

    // ---- media ----

    /** Full-screen photos, opened at the position. */
    public static void showPhotoDialog(FragmentManager manager, int position, ArrayList<String> urls) {
        if (manager == null || urls == null || urls.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", Math.max(0, Math.min(position, urls.size() - 1)));
        bundle.putStringArrayList("imageData", urls);
        PhotoDialog dialog = new PhotoDialog();
        dialog.setArguments(bundle);
        dialog.show(manager, "photo");
    }

    /**
     * The media picker: mimeType of PictureMimeType, up to max items, the given ones shown as
     * picked, images compressed; camera adds the camera tile. The result comes to the
     * activity's onActivityResult under requestCode.
     */
    public static void showPictureSelector(Activity activity, int requestCode, int mimeType, boolean camera,
                                           int max, List<LocalMedia> selected) {
        PictureSelector.create(activity)
                .openGallery(mimeType)
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(max)
                .isCamera(camera)
                .isCompress(true)
                .minimumCompressSize(100)
                .isPreviewImage(true)
                .selectionData(selected)
                .forResult(requestCode);
    }

    /** Takes one photo with the camera; the result comes under requestCode. */
    public static void takePhoto(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .forResult(requestCode);
    }

    /** Full-screen preview of picked images, at the position. */
    public static void openExternalPreview(Activity activity, int position, List<LocalMedia> medias) {
        PictureSelector.create(activity)
                .themeStyle(com.luck.picture.lib.R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, medias);
    }

    /** Plays a video (a local path or a URL) in the picker's player. */
    public static void externalPictureVideo(Activity activity, String path) {
        PictureSelector.create(activity).externalPictureVideo(path);
    }

    /**
     * A bottom menu of two choices (positions 0 and 1, 4 = cancel) over the dimmed screen.
     */
    public static void showPopu(final Activity activity, String first, String second, UpPopuwindow.OnClickListener listener) {
        UpPopuwindow popup = new UpPopuwindow(activity, first, second, listener);
        popup.setAnimationStyle(R.style.AnimFade);
        popup.setOnDismissListener(() -> ViewUtil.backgroundAlpha(activity, 1f));
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        ViewUtil.backgroundAlpha(activity, 0.5f);
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        }
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * Width and height of an uploaded picture or video, from its name
     * (".../<time>_<width>_<height>[_<seconds>].<ext>", as OssUtils names uploads); null when the
     * name carries none.
     */
    public static String[] getSizeArray(String url) {
        if (url == null) {
            return null;
        }
        String name = url;
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        String[] parts = name.split("_");
        if (parts.length >= 3 && parts[1].matches("\\d+") && parts[2].matches("\\d+")) {
            return new String[]{parts[1], parts[2]};
        }
        return null;
    }

    /** Whether the uploaded media is taller than wide (unknown size: not portrait). */
    public static boolean isPortrait(String url) {
        String[] size = getSizeArray(url);
        return size != null && Long.parseLong(size[1]) > Long.parseLong(size[0]);
    }
}
