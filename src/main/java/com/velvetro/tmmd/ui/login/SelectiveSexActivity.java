/*
 * Gender-selection step of registration. It receives the phone and code, plus a social identity
 * when one is given, and lets the user choose between two images that show or hide a marker. The
 * continue button forwards everything to BasicDataActivity with gender 1 for man or 2 for woman.
 */
package com.velvetro.tmmd.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;

public class SelectiveSexActivity extends BaseActivity {

    @BindView(R.id.img_sex_man_1)
    ImageView imgSexMan1;
    @BindView(R.id.img_sex_woman_1)
    ImageView imgSexWoman1;


    /**
     * true means man; it is the default, so gender 1 is sent if the user never taps a choice.
     */
    private boolean sex = true;

    /**
     * weizhi, name and url are static, so every instance of this class shares them and they keep
     * their last values between launches.
     */
    private static String weizhi;
    private String phone;
    private String code;
    private String type;


    private static String name;
    private String openId;
    private static String url;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_selective_sex;
    }

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        Bundle bundle = intent.getExtras();
        phone = bundle.getString("phone");
        code = bundle.getString("code");
        // Reset for every intent so an earlier "weizhi" value cannot carry over into this launch.
        weizhi = null;
        // All three branches copy the same four identity values. The sex check runs only when type
        // is neither "QQ" nor "wechat". If no branch matches, openId and type stay null and name
        // and url keep their earlier static values.
        if ("QQ".equals(bundle.getString("type"))) {
            openId = bundle.getString("openId");
            type = bundle.getString("type");
            name = bundle.getString("name");
            url = bundle.getString("url");
        } else if ("wechat".equals(bundle.getString("type"))) {
            openId = bundle.getString("openId");
            type = bundle.getString("type");
            name = bundle.getString("name");
            url = bundle.getString("url");
        } else if ("weizhi".equals(bundle.getString("sex"))) {
            weizhi = bundle.getString("sex");
            openId = bundle.getString("openId");
            type = bundle.getString("type");
            name = bundle.getString("name");
            url = bundle.getString("url");
        }
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("选择性别");
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * Tapping an image sets sex and shows only the matching marker.
     */
    @OnClick({R.id.img_sex_man, R.id.img_sex_woman, R.id.btn_basic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_sex_man:
                sex = true;
                imgSexMan1.setVisibility(View.VISIBLE);
                imgSexWoman1.setVisibility(View.GONE);
                break;
            case R.id.img_sex_woman:
                sex = false;
                imgSexMan1.setVisibility(View.GONE);
                imgSexWoman1.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_basic:
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                bundle.putString("code", code);
                // 1 = 男, 2 = 女
                bundle.putInt("gender", sex ? 1 : 2);
                // When no social branch matches, type becomes "shouji" and no identity fields are
                // sent.
                if ("QQ".equals(type)) {
                    bundle.putString("name", name);
                    bundle.putString("url", url);
                    bundle.putString("openId", openId);
                    bundle.putString("type", type);
                } else if ("wechat".equals(type)) {
                    bundle.putString("name", name);
                    bundle.putString("url", url);
                    bundle.putString("openId", openId);
                    bundle.putString("type", type);
                } else if ("weizhi".equals(weizhi)) {
                    bundle.putString("name", name);
                    bundle.putString("url", url);
                    bundle.putString("openId", openId);
                    bundle.putString("type", type);
                } else {
                    bundle.putString("type", "shouji");
                }

                BasicDataActivity.openActivity(this, BasicDataActivity.class, bundle);
                break;
        }
    }
}
