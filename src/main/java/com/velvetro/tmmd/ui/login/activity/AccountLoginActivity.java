/*
 * Serves as a login screen with three clickable views routed to onViewClicked. The switch-account
 * button opens AccountActivity. An EVENT_CLOSE_LOGIN event finishes this screen, just as it does
 * AccountActivity.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.eventbus.Event;
import com.velvetro.tmmd.util.AllUtils;

public class AccountLoginActivity extends BaseActivity {

    public static void startActivity(Context context) {
        ActivityUtils.startActivity(new Intent(context, AccountLoginActivity.class));
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        // Bound before the base call, as in AccountActivity, so click bindings exist before base
        // setup runs.
        ButterKnife.bind(this);
        super.onCreateViewAfter(savedInstanceState);
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Both login screens finish on this same code, so one event closes each of them that is
        // alive.
        if (event.getCode() == AllUtils.EVENT_CLOSE_LOGIN){
            finish();
        }
    }

    @OnClick({R.id.tv_cmcc_clause, R.id.tv_switch_account, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_switch_account:
                AccountActivity.startActivity(this);
                break;
        }
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_account_login;
    }
}
