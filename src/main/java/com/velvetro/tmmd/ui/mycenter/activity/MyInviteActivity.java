/*
 * Chooses a fragment and a title from the "index" extra: 0 or a missing extra gives
 * MyInvite1Fragment, and any other value gives MyInviteFragment. The title reads as the user's own
 * only when the "arg_tag" user id equals the logged-in uid from ReturnUtil.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FragmentUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.ui.mycenter.fragment.MyInvite1Fragment;
import com.velvetro.tmmd.ui.mycenter.fragment.MyInviteFragment;
import com.velvetro.tmmd.util.ReturnUtil;

/**
 * A user's travel posts (index 0) or invitations (index 1). The fragments read the user's id from
 * this screen's "arg_tag" extra.
 */
public class MyInviteActivity extends BaseActivity {

    public static void startActivity(Context context, String userId, int index) {
        Intent intent = new Intent(context, MyInviteActivity.class);
        intent.putExtra("arg_tag", userId);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_my_invite;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        int index = getIntent().getIntExtra("index", 0);
        // equals is called on the uid, so a missing "arg_tag" (null) gives false and the
        // other-user title.
        boolean mine = ReturnUtil.getUid(mContext).equals(getIntent().getStringExtra("arg_tag"));
        Fragment fragment;
        if (index == 0) {
            setNavigationCenter(mine ? "我的旅行" : "TA的旅行邀请");
            fragment = new MyInvite1Fragment();
        } else {
            setNavigationCenter(mine ? "我的邀约" : "TA的邀约");
            fragment = new MyInviteFragment();
        }
        // A new fragment is built even on recreation but is added only on a fresh start; otherwise
        // the restored "invite" fragment stays.
        if (savedInstanceState == null) {
            FragmentUtils.replace(getSupportFragmentManager(), fragment, R.id.fl_content, "invite");
        }
    }
}
