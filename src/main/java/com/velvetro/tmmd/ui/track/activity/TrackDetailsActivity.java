/*
 * Shows one dynamic given by the id and userId extras. Each onResume fetches the detail and the
 * first comment page in two separate requests. The detail reply is kept in detail and drawn by
 * showDetail; the like and comment actions read it later. The more button deletes or reports,
 * decided by comparing the viewer's uid with the author's userId, the same test that labels it.
 * Delete shows a progress dialog and, on success, posts a TrackFragment.TrackEvent before closing.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.track.adapter.ImageAdapter;
import com.velvetro.tmmd.ui.track.adapter.TrackDetailsCommentAdapter;
import com.velvetro.tmmd.ui.track.fragment.TrackFragment;
import com.velvetro.tmmd.ui.track.model.TrackDetailModel;
import com.velvetro.tmmd.ui.track.model.TrackEvaluateModel;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * One dynamic: its author, text, images (full screen on tap) or video, likes and the first
 * comments. The author deletes it here; others report it.
 */
public class TrackDetailsActivity extends BaseActivity {

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_love)
    TextView tv_love;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;

    /**
     * The dynamic's id: sent as dynamicId to the detail and delete requests, and as diaryId to the
     * comment and like requests.
     */
    private String id;
    /**
     * The author's id: compared with the viewer's uid to choose delete or report, and parsed as an
     * int when reporting.
     */
    private String userId;
    /**
     * Null until the first detail reply arrives; love() and openComments check for that, and the
     * like handler changes it in place.
     */
    private TrackDetailModel.DataBean detail;
    private TrackDetailsCommentAdapter commentAdapter;

    public static void startActivity(Context context, String id, String userId) {
        Intent intent = new Intent(context, TrackDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("userId", userId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_track_details;
    }

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        id = intent.getStringExtra("id");
        userId = intent.getStringExtra("userId");
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        setNavigationCenter("动态详情");
        // The label is fixed here from the extras, before any detail has loaded.
        tv_more.setText(ReturnUtil.getUid(mContext).equals(userId) ? "删除" : "举报");
        // Starts with no data for loadComments to fill; a tap on any comment opens the full
        // comment list instead of acting on that one comment.
        commentAdapter = new TrackDetailsCommentAdapter(null);
        rv_comment.setLayoutManager(new LinearLayoutManager(this));
        rv_comment.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener((adapter, view, position) -> openComments());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Comments may have been added on the comment screen.
        loadDetail();
        // The two requests are independent, so comments may arrive before the detail.
        loadComments();
    }

    @OnClick({R.id.header, R.id.tv_love, R.id.tv_comment, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header:
                // Uses the intent's userId, so it works before the detail has loaded.
                UserDetailActivity.startActivity(mContext, userId);
                break;
            case R.id.tv_love:
                love();
                break;
            case R.id.tv_comment:
                openComments();
                break;
            case R.id.tv_more:
                if (ReturnUtil.getUid(mContext).equals(userId)) {
                    delete();
                } else {
                    report();
                }
                break;
        }
    }

    private void openComments() {
        // Before the detail arrives, the comment screen gets empty text in place of the content.
        CommentListActivity.startActivity(mContext, id, detail == null ? "" : detail.getContent());
    }

    private void loadDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("dynamicId", id);
        OkGoBase.postHeadNetInfo(mContext, "https://tracks.example//app/dynamic/dynamicAlone", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        TrackDetailModel model = GsonUtils.fromJson(data, TrackDetailModel.class);
                        // Ignores an empty reply and one that lands after the activity was
                        // destroyed; the previous detail, if any, stays.
                        if (model != null && model.getData() != null && !isDestroy(mActivity)) {
                            detail = model.getData();
                            showDetail();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }
        });
    }

    private void showDetail() {
        Glide.with(this).load(detail.getHeadImg()).into(header);
        nickname.setText(detail.getNickName());
        tv_age.setText(detail.getAge() + "岁");
        time.setText(detail.getCreateTime());
        content.setText(detail.getContent());
        address.setText(detail.getAddress());
        // An empty address hides the line instead of leaving a blank gap.
        address.setVisibility(TextUtils.isEmpty(detail.getAddress()) ? View.GONE : View.VISIBLE);
        showLove();
        // The count comes from the detail reply, not from the comment list loaded at the same
        // time.
        tv_comment.setText("评论 " + detail.getEvaluateNum());

        // No cover means fileUrl holds the images; otherwise it is the video and imgUrl its cover.
        boolean video = !TextUtils.isEmpty(detail.getImgUrl());
        final ArrayList<String> urls = new ArrayList<>();
        // For images, "a.jpg,b.jpg,c.jpg" gives three urls, and split drops trailing empties, so
        // "a.jpg,b.jpg," gives two. A video gives one url, its cover.
        if (video) {
            urls.add(detail.getImgUrl());
        } else if (!TextUtils.isEmpty(detail.getFileUrl())) {
            urls.addAll(Arrays.asList(detail.getFileUrl().split(",")));
        }
        // Each detail load builds a new adapter, so every onResume replaces the grid's contents.
        ImageAdapter adapter = new ImageAdapter(urls, video ? 2 : 1);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        // position indexes the same urls list the adapter shows; for a video, a tap plays fileUrl
        // with its cover instead of opening the photo viewer.
        adapter.setOnItemClickListener((a, view, position) -> {
            if (video) {
                TrackVideoPlayActivity.startActivity(mContext, detail.getFileUrl(), detail.getImgUrl());
            } else {
                AllUtils.showPhotoDialog(getSupportFragmentManager(), position, urls);
            }
        });
    }

    private void showLove() {
        // With loveNum 5 the label is "已赞 5" when liked and "点赞 5" otherwise; the selected state
        // follows the same flag.
        tv_love.setText((detail.getLoveFlag() == 1 ? "已赞 " : "点赞 ") + detail.getLoveNum());
        tv_love.setSelected(detail.getLoveFlag() == 1);
    }

    private void loadComments() {
        HashMap<String, String> map = new HashMap<>();
        map.put("diaryId", id);
        // Asks for the first page of ten only, then passes the list through
        // ProjectUtils.getEvaluateData before display.
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        OkGoBase.postHeadNetInfo(mContext, "https://tracks.example//app/diary/evaluateList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        TrackEvaluateModel model = GsonUtils.fromJson(data, TrackEvaluateModel.class);
                        if (model != null && model.getData() != null && model.getData().getData() != null
                                && !isDestroy(mActivity)) {
                            commentAdapter.setNewData(ProjectUtils.getEvaluateData(model.getData().getData()));
                        }
                    }
                });
            }
        });
    }

    /** Likes or takes the like back; the server answers with the new state. */
    private void love() {
        // Nothing to toggle before the detail has loaded.
        if (detail == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("diaryId", id);
        OkGoBase.postHeadNetInfo(mContext, "https://tracks.example//app/diary/love", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // The reply body is not read. The local flag is flipped and the count
                        // moved by one, floored at zero: liked with 5 becomes not liked with 4,
                        // and not liked with 0 becomes liked with 1.
                        boolean liked = detail.getLoveFlag() != 1;
                        detail.setLoveFlag(liked ? 1 : 0);
                        detail.setLoveNum(Math.max(0, detail.getLoveNum() + (liked ? 1 : -1)));
                        showLove();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }
        });
    }

    private void delete() {
        // Each of the three outcomes handled below (success, reported failure, transport error)
        // dismisses this dialog.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("dynamicId", id);
        OkGoBase.postHeadNetInfo(mContext, "https://tracks.example//app/dynamic/delDynamic", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        ToastUtils.showShort("删除成功");
                        // Posted on the default EventBus before finish(), so subscribers learn of
                        // the deletion after this screen is gone.
                        EventBus.getDefault().post(new TrackFragment.TrackEvent(true));
                        finish();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Runs the base callback's handling, then dismisses the dialog.
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    /** The shared report screen, type 2 (动态举报) with this dynamic as its data. */
    private void report() {
        try {
            Bundle bundle = new Bundle();
            // Both ids must be whole numbers. A null or non-numeric userId or id throws
            // NumberFormatException, which the catch below turns into a toast instead of opening
            // the report screen.
            bundle.putInt("reportUserId", Integer.parseInt(userId));
            bundle.putInt("reportType", 2);
            bundle.putInt("dataId", Integer.parseInt(id));
            UserReportingActivity.openActivity(mContext, UserReportingActivity.class, bundle);
        } catch (NumberFormatException e) {
            ToastUtils.showShort("无法举报该动态");
        }
    }
}
