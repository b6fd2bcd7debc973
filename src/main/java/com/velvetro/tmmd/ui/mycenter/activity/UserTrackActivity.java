/*
 * Shows a paged list of posts by the user whose id arrives in the launching intent. When that id
 * equals ReturnUtil.getUid, it also shows a menu for publishing new posts. Pull-to-refresh and
 * load-more both go through requestData, which uses the shared pageNum counter and a type flag to
 * choose between replacing and appending rows, and rolls the counter back when a load-more page
 * fails or comes back empty. Publish options check login and a gender-dependent condition, ask for
 * storage and camera permissions, then pick or record media. The chosen media reaches the release
 * screen through onActivityResult and a delayed handler message.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.track.activity.TrackDetailsActivity;
import com.velvetro.tmmd.ui.track.activity.TrackReleaseActivity;
import com.velvetro.tmmd.ui.track.activity.TrackVideoPlayActivity;
import com.velvetro.tmmd.ui.track.adapter.DynamicAdapter;
import com.velvetro.tmmd.ui.track.model.TrackTabDetail;
import com.velvetro.tmmd.ui.track.model.TrackTabModel;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.CheckUtil;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.TitleView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用户发表的动态列表
 */
public class UserTrackActivity extends BaseActivity {

    /**
     * Filled by UserTrackActivity_ViewBinding, which looks each view up by id and sets these
     * fields back to null on unbind.
     */
    @BindView(R.id.title)
    TitleView title;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.ll_not_data)
    LinearLayout ll_not_data;

    @BindView(R.id.ll_update)        //发表动态的框
            LinearLayout ll_update;

    /**
     * Rotates to 45 degrees while the publish menu is open and back to 0 when it closes.
     */
    @BindView(R.id.img_add)
    ImageView img_add;


    /**
     * True while the publish menu is open; it is flipped when the open or close animation starts,
     * not when it ends, so the next click already sees the new state.
     */
    private boolean mFlag = false;
    /**
     * True from the start of either menu animation until its onAnimationEnd, so clicks on the plus
     * button during an animation are ignored rather than starting a second one.
     */
    private boolean isAnimator = false;

    /**
     * Set just before the permission request and read in requestPhotoSuccess: 2 opens the camera,
     * 1 the image picker with up to 6 items, 0 the video picker with 1.
     */
    private int seleteType = 0;//0视频 1图片 2拍照

    /**
     * Media handed to the release screen; onActivityResult fills it, and the handler reads it
     * about 200 ms later.
     */
    ArrayList<LocalMedia> selectList;

    private DynamicAdapter mAdapter;

    /**
     * Page of the last requested batch, starting at 1; it is raised before a load-more and lowered
     * again when that page fails or is empty, so the next attempt asks for the same page.
     */
    private int pageNum = 1;

    /**
     * User whose posts are listed; it is sent as userId in every list request and compared with
     * the signed-in uid to decide whether the publish area is shown.
     */
    private String id;

    /**
     * Puts the user id under the "id" extra, which onCreateViewAfter reads back.
     */
    public static void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, UserTrackActivity.class);
        intent.putExtra("id", userId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.layout_user_track;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        title.setTVTitle("动态列表");
        // The ownership check below calls equals on this value, so callers must always supply the
        // "id" extra.
        id = getIntent().getStringExtra("id");
        if (id.equals(ReturnUtil.getUid(mActivity))) {
            //只有自己发表的才有这个权限
            findViewById(R.id.ll_release).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.ll_release).setVisibility(View.GONE);
        }
        // Opens or closes the menu depending on mFlag, but only when no animation is running.
        img_add.setOnClickListener(view -> {
            if (!isAnimator) {
                if (!mFlag) {
                    showLLAnim();
                } else {
                    showExitLLAnim();
                }
            } else {
                Log.e(TAG, "initView: 执行动画中");
            }
        });
        // Refresh resets to page 1 with type 0 so the response replaces the list; without network
        // it ends the refresh as failed and sends nothing.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!ProjectUtils.checkNetWork(mActivity)){
                refreshLayout.finishRefresh(false);
                return;
            }
            pageNum = 1;
            requestData(pageNum, 0);
        });
        // Load-more advances pageNum first and passes type 1 so rows are appended; requestData
        // undoes the increment on failure or an empty page.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (!ProjectUtils.checkNetWork(mActivity)){
                refreshLayout.finishLoadMore(false);
                return;
            }
            pageNum++;
            requestData(pageNum, 1);
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no rows; the first page arrives from the autoRefresh call at the end of this
        // method.
        mAdapter = new DynamicAdapter(null);
        // Photo taps inside an item: pos is the item and itemPos the tapped image; the item's
        // fileUrl is turned into a list by ProjectUtils.slickString2Array and the viewer opens at
        // that index.
        mAdapter.setCustomOnItemChildLisenter(new DynamicAdapter.CustomOnItemChildLisenter() {
            @Override
            public void onItemChildClick(int pos, int itemPos) {
                TrackTabDetail trackTabDetail = mAdapter.getItem(pos);
                //点击照片了
                ArrayList<String> arrayList = ProjectUtils.slickString2Array(trackTabDetail.getFileUrl());
                AllUtils.showPhotoDialog(getSupportFragmentManager(), itemPos, arrayList);
            }

        });
        // Child views: the header opens the author's profile, the play button opens the video with
        // its cover image, and the delete icon sends a delete request for that position.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TrackTabDetail trackTabDetail = (TrackTabDetail) mAdapter.getItem(position);
            if (trackTabDetail == null) {
                return;
            }
            if (StringUtils.isEmpty(trackTabDetail.getImgUrl())) {
                ProjectUtils.slickString2Array(trackTabDetail.getFileUrl());
            }
            switch (view.getId()) {
                case R.id.header:
                    UserDetailActivity.startActivity(mActivity, trackTabDetail.getUserId());
                    break;
                case R.id.img_bf:
                    TrackVideoPlayActivity.startActivity(mActivity, trackTabDetail.getFileUrl(), trackTabDetail.getImgUrl());
                    break;
                case R.id.iv_delete:
                    delete(position);
                    break;
            }
        });
        // The detail page needs login; when navToLogain returns false, the click stops here.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //点击跳转到动态详情页面
            if (!AllUtils.navToLogain(mContext))return;
            TrackTabDetail trackTabDetail = mAdapter.getItem(position);
            if (trackTabDetail == null) {
                return;
            }
            TrackDetailsActivity.startActivity(mActivity, trackTabDetail.getId(),trackTabDetail.getUserId());
        });
        mRecyclerView.setAdapter(mAdapter);
        // Fires the refresh listener, so the first page loads through the same path as a manual
        // pull.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Posts pageNum with a fixed pageSize of 10 for this user. Type 0 is a refresh: rows replace
     * the adapter data and the empty view is updated. Type 1 is a load-more: rows are appended,
     * and an empty or failed page lowers the outer pageNum again. Example: after page 3 has
     * loaded, a load-more sets pageNum to 4; an empty reply brings it back to 3 and marks that no
     * more data remains.
     */
    private void requestData(int pageNum, int type) {

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageNum", String.valueOf(pageNum));
        paramsMap.put("pageSize", String.valueOf((10)));
        paramsMap.put("userId", id);

        String url = "https://app.host.example//app/dynamic/dynamicSelf";
        OkGoBase.postHeadNetInfo(mActivity, url, paramsMap, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Log.e("--个人的动态数据--",s);

                // ReturnUtil.isOk routes the server reply to onSuccess with the data string, or to
                // onFailure with an error message.
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {

                        TrackTabModel trackTabModel = GsonUtils.fromJson(data, TrackTabModel.class);

                        // A null model, a missing data wrapper or an empty row list all count as
                        // no data; on load-more this also stops further loading.
                        if (CheckUtil.isEmpty(trackTabModel) || CheckUtil.isEmpty(trackTabModel.getData()) || CheckUtil.isEmpty(trackTabModel.getData().getData())) {

                            if (type == 1) {
                                // The pageNum parameter hides the field, so the outer counter has
                                // to be reached through UserTrackActivity.this.
                                UserTrackActivity.this.pageNum--;
                                finishLoadMoreWithNoMoreData();
                            } else {
                                finishRefresh();
                            }
                            return;
                        }

                        List<TrackTabDetail> rows = trackTabModel.getData().getData();

                        if (type == 0) {
                            // setNewData replaces every row, dropping all pages loaded before this
                            // refresh.
                            mAdapter.setNewData(rows);
                            finishRefresh();
                        } else {
                            mAdapter.addData(rows);
                            finishLoadMore();
                        }
                    }

                    // Server-reported errors are shown as a toast; like the empty case, a failed
                    // load-more lowers the page counter.
                    @Override
                    protected void onFailure(String error) {

                        ToastUtils.showShort(error);
                        if (type == 0) {
                            finishRefresh();
                        } else {
                            UserTrackActivity.this.pageNum--;
                            finishLoadMore();
                        }
                    }
                });
            }

            // Transport failure: the same spinner handling and page rollback as onFailure, with no
            // toast raised in this method.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (type == 0) {
                    finishRefresh();
                } else {
                    UserTrackActivity.this.pageNum--;
                    finishLoadMore();
                }
            }

        });
    }

    /**
     * Also re-checks the empty-state view; load-more completions skip that, because appending
     * cannot empty the list.
     */
    private void finishRefresh() {
        // The null check skips the call once the binding has cleared this field.
        if (mRefreshLayout != null)
            mRefreshLayout.finishRefresh();
        setNotData();
    }


    private void finishLoadMore() {
        if (mRefreshLayout != null)
            mRefreshLayout.finishLoadMore();
    }

    /**
     * Ends load-more and tells the layout that no further pages exist.
     */
    private void finishLoadMoreWithNoMoreData() {
        if (mRefreshLayout != null)
            mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Shows the empty-state view when the adapter holds no rows and hides it otherwise.
     */
    private void setNotData() {
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            ll_not_data.setVisibility(View.VISIBLE);
        } else {
            ll_not_data.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a progress dialog and sends the id of the post at this position. On success, the row
     * at that same index is removed and the empty state is checked again; on any failure the
     * dialog is simply dismissed.
     */
    private void delete(int position) {
        showProgress();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("dynamicId", mAdapter.getData().get(position).getId());

        String url = "https://app.host.example//app/dynamic/delDynamic";
        OkGoBase.postHeadNetInfo(mActivity, url, paramsMap, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        mAdapter.remove(position);
                        // Redraws every row after the removal so positions of the following items
                        // stay in step.
                        mAdapter.notifyDataSetChanged();
                        setNotData();
                    }

                    @Override
                    protected void onFailure(String error) {
                        dismissProgress();
                        ToastUtils.showShort(error);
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
     * Each option first needs login, then the pay-threshold check for gender 1 or the
     * video-authentication check otherwise; a false result ends the click. Three options record
     * seleteType and request permissions, while recording a video opens CameraRecordActivity with
     * request code 1002 instead.
     */
    @OnClick({R.id.ll_sc_photo, R.id.ll_pz_photo, R.id.ll_sc_video, R.id.ll_pz_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sc_photo: //上传照片
                if (!AllUtils.navToLogain(mActivity))return;
                if (ReturnUtil.getGender(mActivity)==1){
                    if (!AllUtils.isPayThreshold(mActivity))return;
                }else {
                    if (!AllUtils.showNotAuthenticationDialog(mActivity, "完成视频认证才可以发动态噢！"))return;
                }
                seleteType = 1;
                requestPhotoPermiss();
                break;
            case R.id.ll_pz_photo: //拍照上传
                if (!AllUtils.navToLogain(mActivity))return;
                if (ReturnUtil.getGender(mActivity)==1){
                    if (!AllUtils.isPayThreshold(mActivity))return;
                }else {
                    if (!AllUtils.showNotAuthenticationDialog(mActivity, "完成视频认证才可以发动态噢！"))return;
                }
                seleteType = 2;
                requestPhotoPermiss();
                break;
            case R.id.ll_sc_video://上传视频
                if (!AllUtils.navToLogain(mActivity))return;
                if (ReturnUtil.getGender(mActivity)==1){
                    if (!AllUtils.isPayThreshold(mActivity))return;
                }else {
                    if (!AllUtils.showNotAuthenticationDialog(mActivity, "完成视频认证才可以发动态噢！"))return;
                }
                seleteType = 0;
                requestPhotoPermiss();
                break;
            case R.id.ll_pz_video://拍摄视频
                if (!AllUtils.navToLogain(mActivity))return;
                if (ReturnUtil.getGender(mActivity)==1){
                    if (!AllUtils.isPayThreshold(mActivity))return;
                }else {
                    if (!AllUtils.showNotAuthenticationDialog(mActivity, "完成视频认证才可以发动态噢！"))return;
                }
                CameraRecordActivity.navToActivity(mActivity, 1002);
                break;
        }
    }

    /**
     * Request code 291 links this request to requestPhotoSuccess, which PermissionGen calls on
     * success.
     */
    private void requestPhotoPermiss() {
        PermissionGen.with(this)
                .addRequestCode(291)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request();
    }

    /**
     * 通过运行权限验证后的处理逻辑
     */
    @PermissionSuccess(requestCode = 291)
    public void requestPhotoSuccess() {
        // Camera capture and both pickers share request code 1000, so onActivityResult handles
        // their results the same way.
        if (seleteType==2){
            AllUtils.takePhoto(mActivity, 1000);
            return;
        }
        // Images allow up to 6 selections, videos only 1.
        AllUtils.showPictureSelector(mActivity, 1000, seleteType==1 ? PictureMimeType.ofImage() : PictureMimeType.ofVideo(), false, seleteType==1 ? 6 : 1, null);
    }


    /**
     * Code 1000 carries picker or camera results. Code 1002 carries a recorded video's uri under
     * "url", which is wrapped into a single mp4 LocalMedia with its duration. Both post a message
     * 200 ms later that opens the release screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " + requestCode);
        if (requestCode == 1000) {
            Log.e(TAG, "onActivityResult: " + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                selectList = (ArrayList) PictureSelector.obtainMultipleResult(data);
                handler.sendEmptyMessageDelayed(1, 200);
            }
        }  else if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Log.e(TAG, "onActivityResult: " + resultCode);
                Uri url = data.getParcelableExtra("url");
                File file = UriUtils.uri2File(url);
                String mcPath = file.getPath();
                selectList = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(mcPath);
                localMedia.setMimeType("video/mp4");
                // Duration is read from the uri's path and stored on the item passed to the
                // release screen.
                localMedia.setDuration(MediaUtils.getVideoSize(mActivity, url.getPath()).getDuration());
                LogUtils.e("tag", "======");
                selectList.add(localMedia);
                handler.sendEmptyMessageDelayed(2, 200);//跳转
            }
        }
    }

    /**
     * Opens TrackReleaseActivity with the current selectList: message 1 passes release type 1 for
     * picker or camera media, and message 2 passes type 2 for a recorded video.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.e(TAG, "handler: ");
                    TrackReleaseActivity.startActivity(mActivity, selectList,1);
                    break;
                case 2:
                    Log.e(TAG, "handler: ");
                    TrackReleaseActivity.startActivity(mActivity, selectList,2);
                    break;
            }
        }
    };

    /**
     * Marks the menu open, makes it visible and grows its height from 0 to 242 dp while fading it
     * in over 350 ms. The plus icon rotates to 45 degrees in 300 ms, so the rotation ends before
     * the set does.
     */
    private void showLLAnim() {
        isAnimator = true;
        ll_update.setVisibility(View.VISIBLE);
        int h = AllUtils.dp2px(mActivity, 242.f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                createDropAnimator(ll_update, 0, h).setDuration(350),
                ObjectAnimator.ofFloat(ll_update, "alpha", 0.f, 1.0f).setDuration(350)
        );
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimator = false;
            }
        });
        animatorSet.start();
        ObjectAnimator.ofFloat(img_add, "rotation", 0.f, 45.f).setDuration(300).start();
        mFlag = true;
    }

    private void showExitLLAnim() {
        isAnimator = true;
        // Starts from the current measured height rather than 242 dp, so closing runs from
        // wherever the layout actually ended.
        int h = ll_update.getHeight();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                createDropAnimator(ll_update, h, 0).setDuration(350),
                ObjectAnimator.ofFloat(ll_update, "alpha", 1.0f, 0.f).setDuration(350)
        );
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimator = false;
                // The menu is hidden only after the animation finishes, so the fade-out stays
                // visible.
                ll_update.setVisibility(View.GONE);
            }
        });
        animatorSet.start();
        ObjectAnimator.ofFloat(img_add, "rotation", 45.f, 0.f).setDuration(300).start();
        mFlag = false;
    }

    /**
     * Returns an unstarted int animator that writes each value into the view's layout height,
     * resizing it frame by frame; callers set the duration and start it.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }
}
