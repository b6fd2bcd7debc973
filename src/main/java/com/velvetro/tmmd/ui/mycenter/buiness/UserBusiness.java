/*
 * Fetches the signed-in user's centre data with one POST and hands the parsed MeModel to the
 * caller's HttpCallBack. A progress indicator on the activity is optional. toVideoAuthentication
 * chains onto getUserDetail and reads the verification video URL and state from the fresh result
 * to open VideoAuthenticationActivity.
 */
package com.velvetro.tmmd.ui.mycenter.buiness;

import com.blankj.utilcode.util.GsonUtils;
import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.HttpCallBack;
import com.velvetro.tmmd.base.IMvpModel;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.mycenter.activity.VideoAuthenticationActivity;
import com.velvetro.tmmd.ui.mycenter.model.MeModel;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The signed-in user's own profile.
 */
public class UserBusiness implements IMvpModel {

    /** My profile (个人中心): data, album, traits, verification and visitor count. */
    public void getUserDetail(final BaseActivity activity, final boolean showProgress, final HttpCallBack<MeModel> callBack) {
        if (showProgress) {
            activity.showProgress();
        }
        // The parameter map is empty, so this call sends the endpoint no fields of its own.
        OkGoBase.postHeadNetInfo(activity, "https://api.example//app/personCenter/userCenter", new HashMap<>(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // dismissProgress runs on every response, even when showProgress was false and
                // nothing was shown.
                activity.dismissProgress();
                ReturnUtil.isOk(activity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // The data string that ReturnUtil passes on is parsed as a whole MeModel,
                        // so the caller reads the profile through getData().
                        callBack.onSuccess(GsonUtils.fromJson(data, MeModel.class));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        callBack.onFailure(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                activity.dismissProgress();
                // Transport errors never reach ReturnUtil; the caller gets one fixed network-error
                // message instead of the exception.
                callBack.onFailure("网络异常，请稍后重试");
            }
        });
    }

    /** Opens video verification with my current verification video and its state. */
    public void toVideoAuthentication(final BaseActivity activity, boolean showProgress) {
        getUserDetail(activity, showProgress, new HttpCallBack<MeModel>() {
            @Override
            public void onSuccess(MeModel data) {
                // If the model or its data is null, the call ends quietly: no screen opens and no
                // message is shown.
                if (data != null && data.getData() != null) {
                    VideoAuthenticationActivity.navToActivity(activity, data.getData().getAuthUrl(), data.getData().getVideoAuth());
                }
            }
        });
    }
}
