/*
 * Shows the user's authentication status on an image button and starts identity or face
 * verification from it. Each onResume posts a personal-info request; the parsed MyCenterInfo is
 * stored in mMyCenterInfo and selects the button image. A click on the button reads that same
 * stored info. For gender value 1 it checks identity status and may open MedalRealNameActivity;
 * otherwise it checks the auth flag, prepares the face SDK and shows a confirmation popup.
 * Confirming the popup applies the face settings and starts FaceActivity, so on that path initLib
 * runs before setFaceConfig.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.velvetro.tmmd.AuthService;
import com.velvetro.tmmd.Config;
import com.velvetro.tmmd.ExampleApplication;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.mycenter.model.MyCenterInfo;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class MyAuthenticationCenterActivity extends BaseActivity {

    @BindView(R.id.authentication)
    ImageView authentication;

    /**
     * Null until the first successful personal-info response; taps on the button are ignored while
     * it is null.
     */
    private MyCenterInfo mMyCenterInfo;
    private TextView tv_chakanzhenshi_quxiao;
    private TextView tv_chakanzhenshi_shiyong;
    /**
     * A new popup is built only when none exists or the previous one is no longer showing, so
     * repeated taps do not stack popups.
     */
    private PopupWindow popupWindow_zhenshi;
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_au_my;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume lets the button image reflect status changes made in the
        // verification screens started from here.
        postPersonalInfo();
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @OnClick({R.id.authentication, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.authentication:
                // Guards against a tap before the info request has returned.
                if (mMyCenterInfo == null) {
                    break;
                }
                // Gender 1 tests identityStatus, where 1 means already verified. Other genders
                // test isAuth, where 2 means not yet verified. For example, gender 1 with
                // identityStatus 0 opens MedalRealNameActivity, and another gender with isAuth 2
                // shows the face popup.
                if (ReturnUtil.getGender(mContext)==1){
                    if (mMyCenterInfo.getData().getIdentityStatus()==1){
                        showToast("已认证");
                    }else {
                        MedalRealNameActivity.openActivity(mActivity, MedalRealNameActivity.class, null);
                    }
                }else {
                    if (mMyCenterInfo.getData().getIsAuth()==2){
                        initLib();
                        openPopupWindowzhenshi(getContentView());
                    }else {
                        showToast("已认证");
                    }
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }
    private void postPersonalInfo() {
        // Each callback shown here dismisses the progress indicator: success, a failed result and
        // a transport error.
        showProgress();
        // The request sends no body parameters of its own; the map stays empty.
        HashMap<String, String> map = new HashMap<>();
        OkGoBase.postHeadNetInfo(mContext, "https://203.0.113.10:81/app/personal/info", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // ReturnUtil.isOk inspects the raw response and calls either onSuccess with the
                // body or onFailure with a message.
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        dismissProgress();
                        LogUtils.e("个人中心onSuccess: ", s);
                        Gson gson = new Gson();
                        // Parsing replaces the stored info that the click handler reads later.
                        mMyCenterInfo = gson.fromJson(s, MyCenterInfo.class);
                        // This image choice follows the click logic: the _s image is set for the
                        // verified case and the _n image for the unverified case, on both the
                        // identity path and the face path.
                        if (ReturnUtil.getGender(mContext)==1){
                            if (mMyCenterInfo.getData().getIdentityStatus()==1){
                                authentication.setImageResource(R.mipmap.btn_idcertify_s);
                            }else {
                                authentication.setImageResource(R.mipmap.btn_idcertify_n);
                            }
                        }else {
                            if (mMyCenterInfo.getData().getIsAuth()==2){
                                authentication.setImageResource(R.mipmap.btn_mycertify_n);
                            }else {
                                authentication.setImageResource(R.mipmap.btn_mycertify_s);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    /**
     * 授权并初始化人脸识别SDK，活体动作为眨眼
     */
    private void initLib() {
        // The shared liveness list is cleared before Eye is added, so repeated taps leave a single
        // entry. setFaceConfig later copies this list into the SDK config.
        AuthService.getAuth(Config.API_KEY, Config.SECURET_KEY);
        ExampleApplication.livenessList.clear();
        ExampleApplication.livenessList.add(LivenessTypeEnum.Eye);
        // Asks for camera access with request code 99. The call returns at once, and SDK
        // initialization below continues without waiting for the user's answer.
        requestPermissions(
                99, Manifest.permission.CAMERA
        );
        FaceSDKManager.getInstance().initialize(mActivity, Config.licenseID, Config.licenseFileName);
    }
    /**
     * 配置人脸识别的参数
     */
    private void setFaceConfig() {
        // Reads the SDK's current config, changes it in place and writes it back, so settings not
        // touched here keep their previous values.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 设置活体动作
        config.setLivenessTypeList(ExampleApplication.livenessList);
        // 设置活体动作是否随机
        config.setLivenessRandom(ExampleApplication.isLivenessRandom);
        // 设置模糊度阈值
        config.setBlurnessValue(0.5f);
        // 设置最小光照度
        config.setBrightnessValue(40F);
        // 设置抠图的图片的大小
        config.setCropFaceValue(400);
        // 设置人脸三维旋转的pitch角度
        config.setHeadPitchValue(10);
        // 设置人脸三维旋转的roll角度
        config.setHeadRollValue(10);
        // 设置人脸三维旋转的yaw角度
        config.setHeadYawValue(10);
        // 设置人脸检测的最小尺寸
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6f);
        // 设置人脸遮挡阈值
        config.setOcclusionValue(0.5f);
        // 是否进行质量检测
        config.setCheckFaceQuality(true);
        // 设置解码线程数
        config.setFaceDecodeNumberOfThreads(2);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }
    /**
     * android 6.0 以上需要动态申请权限
     */
    public void requestPermissions(int requestCode, String permission) {
        // A null or empty permission returns before any check.
        if (permission == null || permission.length() <= 0) {
            return;
        }
        try {
            // Below API 23 nothing happens here. From API 23 on, a missing grant triggers a
            // request, and a permission already granted simply returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkCallPhonePermission = mActivity.checkSelfPermission(permission);
                if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                    shouldShowRequestPermissionRationale(permission);
                    // This calls the Activity's array-based requestPermissions, not this overload;
                    // the platform delivers the answer to onRequestPermissionsResult with the
                    // given code.
                    requestPermissions(new String[]{permission}, requestCode);
                    return;
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void openPopupWindowzhenshi(View parentView) {
        // 显示popupWindow的时候，判断是否已经显示
        if (popupWindow_zhenshi == null || !popupWindow_zhenshi.isShowing()) {
            View contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.popup_zhenshi, null);
            // Full width and content height; it is shown centered with a 20-pixel upward offset.
            popupWindow_zhenshi = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 点back键可以消失popWindow的关键行代码
            popupWindow_zhenshi.setBackgroundDrawable(new BitmapDrawable());
            // 设置PopupWindow是否能响应外部点击事件
            popupWindow_zhenshi.setOutsideTouchable(true);
            // 设置PopupWindow可获得焦点
            popupWindow_zhenshi.setFocusable(true);
            // 设置popupWindow显示动画
            popupWindow_zhenshi.setAnimationStyle(R.style.PopupWindow);
            popupWindow_zhenshi.showAtLocation(parentView, Gravity.CENTER, 0, -20);
            // Dismissal by the back key or an outside tap also restores the window alpha to 1,
            // matching the two buttons' own handlers.
            popupWindow_zhenshi.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                    popupWindow_zhenshi.dismiss();
                }
            });
            // The button handlers call popupWindow_zhenshi, so the field must already point to the
            // popup just built.
            setOnPopupViewClickzhenshi(contentView);
            // popwindow弹出时背景颜色变暗，具体透明程度
            setBackgroundAlpha(0.5f);
        }
    }

    /**
     * popwindow点击事件
     *
     * @param contentView
     */
    private void setOnPopupViewClickzhenshi(View contentView) {
        // Both ids are looked up in the popup's content view, not the activity layout, and the
        // listeners below need both lookups to find a view.
        tv_chakanzhenshi_quxiao = (TextView) contentView.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanzhenshi_shiyong = (TextView) contentView.findViewById(R.id.tv_chakanziliao_shiyong);

        tv_chakanzhenshi_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundAlpha(1f);
                popupWindow_zhenshi.dismiss();
            }
        });
        tv_chakanzhenshi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startItemActivity applies the face settings before FaceActivity starts; the
                // popup is dismissed afterwards.
                startItemActivity(FaceActivity.class);
                setBackgroundAlpha(1f);
                popupWindow_zhenshi.dismiss();
            }
        });
    }
    private void startItemActivity(Class<?> cls) {
        // On this path initLib has already run from the authentication click, so the SDK is
        // initialized and the liveness list is filled before the config is applied.
        setFaceConfig();
        Intent intent = new Intent(mActivity, cls);
        startActivity(intent);
    }
}
