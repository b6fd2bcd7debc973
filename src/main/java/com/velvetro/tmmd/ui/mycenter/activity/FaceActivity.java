package com.velvetro.tmmd.ui.mycenter.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;

/**
 * 真人认证: the face liveness check of the Baidu face SDK. It needs the SDK's licence for this
 * device; without it the check cannot start, and the screen says so.
 */
public class FaceActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_face;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("真人认证");
        if (!FaceSDKManager.getInstance().isLicenceValid()) {
            String msg = "人脸识别授权失败，暂时无法进行真人认证";
            ((TextView) findViewById(R.id.tv_face_tip)).setText(msg);
            showToast(msg);
        }
    }
}
