/*
 * Opens one user's posts about a trait. start packs the user id, the tapped post id and the trait
 * id as extras, and onCreateViewAfter reads them back. It titles the screen by whether the viewer
 * is that user and builds a header whose like button only other viewers see. A
 * TraitsRecommendFragment placed in fl_content lists the posts, given the trait id, the owner id
 * and that header. A tap on like sends the post id to the server and, once the answer is OK, marks
 * the button as liked.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.FragmentUtils;
import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.mycenter.fragment.TraitsRecommendFragment;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A user's posts about one trait, the tapped post (id) with a like.
 */
public class UserTraitsDetailActivity extends BaseActivity {

    /**
     * The three extras are read back under these same keys in onCreateViewAfter, so a key renamed
     * here must be renamed there too.
     */
    public static void start(Context context, String userId, String id, String qualityId) {
        Intent intent = new Intent(context, UserTraitsDetailActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("id", id);
        intent.putExtra("qualityId", qualityId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_user_traits_detail;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        String userId = getIntent().getStringExtra("userId");
        String id = getIntent().getStringExtra("id");
        // mine drives three things together: the title, whether the like button is shown, and the
        // fragment's isOwn flag.
        boolean mine = ReturnUtil.getUid(mContext).equals(userId);
        setNavigationCenter(mine ? "我的特质" : "TA的特质");
        View header = LayoutInflater.from(this).inflate(R.layout.header_user_traits_detail, null);
        TextView tvLike = header.findViewById(R.id.tv_like);
        tvLike.setVisibility(mine ? View.GONE : View.VISIBLE);
        // The post id from the extras is what gets liked, not the trait id.
        tvLike.setOnClickListener(v -> like(id, tvLike));

        TraitsRecommendFragment fragment = new TraitsRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOwn", mine);
        // The fragment's id is the trait (qualityId), while this activity's own id extra stays
        // with the header's like button.
        bundle.putString("id", getIntent().getStringExtra("qualityId"));
        bundle.putString("userId", userId);
        // Type 1: a tap on a post shows its photos or plays its video.
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);
        fragment.setHeaderView(header);
        FragmentUtils.replace(getSupportFragmentManager(), fragment, R.id.fl_content, "posts");
    }

    private void like(String id, TextView tvLike) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/qualityDynamic/saveQualityDynamicLikeRecordsInfo", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // The button turns selected only after the server accepts, and nothing
                        // here resets it, so another tap sends the same request again.
                        tvLike.setSelected(true);
                        tvLike.setText("已赞");
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showToast("网络异常，请稍后重试");
            }
        });
    }
}
