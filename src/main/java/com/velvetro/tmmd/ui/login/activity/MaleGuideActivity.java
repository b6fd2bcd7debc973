/*
 * Shows a three-page guide in which the page number in position selects the image and caption. The
 * next button moves forward and the back key moves backward, so both handlers must keep the same
 * pairing of page to image and text. The User passed to startActivity travels as a serializable
 * extra under arg_tag and is read back in onReceiveRequestIntent. On the last page, the next
 * button hands that User to AllUtils.startByUser.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.eventbus.Event;
import com.velvetro.tmmd.eventbus.EventBusUtil;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.model.User;
import com.velvetro.tmmd.util.AllUtils;

public class MaleGuideActivity extends BaseActivity {

    /**
     * Current guide page, kept within 1 to 3 by the click and back handlers.
     */
    private int position = 1;

    public static void startActivity(Context context, User user) {
        Intent intent = new Intent(context, MaleGuideActivity.class);
        intent.putExtra("arg_tag", user);
        ActivityUtils.startActivity(intent);
    }

    private User mUser;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_male_guide;
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }


    @Override
    protected void onReceiveRequestIntent(Intent data) {
        super.onReceiveRequestIntent(data);
        mUser = (User) data.getSerializableExtra("arg_tag");
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        // Binds image, tv_ts and the tv_next click handler before the base class's after-create
        // step runs.
        ButterKnife.bind(this);
        super.onCreateViewAfter(savedInstanceState);

    }

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_ts)
    TextView tv_ts;

    @OnClick({R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Page 1 goes to 2 and page 2 goes to 3. On page 3 the number stays at 3 and the
                // user is passed on, so another press repeats that call.
                if (position == 1) {
                    position = 2;
                    image.setImageResource(R.mipmap.guide_photo2);
                    tv_ts.setText("邂逅爱情\n打造不一样的奢华旅程");
                } else if (position == 2) {
                    position = 3;
                    image.setImageResource(R.mipmap.guide_photo3);
                    tv_ts.setText("美丽邀约\n享受专属你的无限可能");
                } else if (position == 3) {

                    AllUtils.startByUser(mUser, MaleGuideActivity.this);
                }

                break;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down back press is consumed here; other keys and actions fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back steps through the guide pages instead of leaving at once
            if (position == 1) {
                // On page 1, back finishes the activity. Otherwise it returns one page and
                // restores that page's image and caption.
                finish();
            } else if (position == 2) {
                position = 1;
                image.setImageResource(R.mipmap.guide_photo1);
                tv_ts.setText("连接甜蜜约会\n10万高品质会员遍布全球");
            } else if (position == 3) {
                position = 2;
                image.setImageResource(R.mipmap.guide_photo2);
                tv_ts.setText("邂逅爱情\n打造不一样的奢华旅程");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void toMainPage(User user) {
        hideSoftKeyboard(this);
        EventBusUtil.sendEvent(new Event<>(AllUtils.EVENT_CLOSE_LOGIN));
        MainActivity.startActivity(mContext);
        finish();
    }
}
