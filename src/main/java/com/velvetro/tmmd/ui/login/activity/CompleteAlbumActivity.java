/*
 * A profile-completion screen where the user can replace a head image and add album photos before
 * moving on. A tap on the head or add view opens the picture selector with a request code.
 * onActivityResult sends the picked files to postImgs or postImgsList, which first fetch OssInfo
 * from the server and then upload through OssUtils under "head" or "photo". The uploaded URLs are
 * then posted to the server by postUpdateheadimg or postUpdateImg. On album success, postUpdateImg
 * appends to mAblumList and calls refreshAlbumView. The progress dialog opened at the start of
 * each chain is dismissed on each failure branch shown and on the final success.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.OssUtils;
import com.velvetro.tmmd.ui.mycenter.model.MeModel;
import com.velvetro.tmmd.ui.mycenter.model.MyPhotoModel;
import com.velvetro.tmmd.ui.mycenter.model.MyPhotoModel1;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.util.GlideUtils;
import com.velvetro.tmmd.util.PictureSelectorUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.RoundTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CompleteAlbumActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    RoundedImageView mIvHead;
    @BindView(R.id.iv_add)
    CircleImageView mIvAdd;
    @BindView(R.id.iv_album_one)
    RoundedImageView mIvAlbumOne;
    @BindView(R.id.iv_album_two)
    RoundedImageView mIvAlbumTwo;
    @BindView(R.id.iv_album_three)
    RoundedImageView mIvAlbumThree;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.tv_next)
    RoundTextView mTvNext;
    @BindView(R.id.tv_flag2)
    TextView tvFlag2;
    @BindView(R.id.bl_tint)
    View mViewLint;
    /**
     * Holds the server URLs of album photos added on this screen, in order. Its size drives the
     * Next button state, the three thumbnails, the overlay and the "+N" counter, and it limits
     * further picks to 18.
     */
    List<String> mAblumList;
    /**
     * Starts as the intent extra and is replaced by the uploaded URL once a head upload succeeds.
     */
    String headUrl;
    /**
     * Request codes passed to the picture selector and matched in onActivityResult. ADD may return
     * several images, while HEAD is opened for one.
     */
    final int REQUEST_CODE_ADD = 1;
    final int REQUEST_CODE_HEAD = 2;


    /**
     * Launches the screen. headUrl is read back in onCreateViewAfter and loaded into the head
     * view.
     */
    public static void start(Context context, String headUrl) {
        Intent starter = new Intent(context, CompleteAlbumActivity.class);
        starter.putExtra("headUrl", headUrl);
        context.startActivity(starter);
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // Characters 5 to 8, which are "100%", get the main color, because the span end index 9 is
        // exclusive.
        SpannableString spannableString = new SpannableString("只需几秒，100%提升匹配率");
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.color_main)),5,9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFlag2.setText(spannableString);
        // The list is created here, before any picker result can arrive, so onActivityResult and
        // refreshAlbumView find it non-null.
        mAblumList = new ArrayList<>();
        headUrl = getIntent().getStringExtra("headUrl");
        GlideUtils.setImage(headUrl, mIvHead);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored. An empty selection also returns
        // before showProgress, so no dialog is left open.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_ADD) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                if (localMedias == null || localMedias.size() == 0) {
                    return;
                }
                postImgsList(localMedias, requestCode);
            }else if (requestCode == REQUEST_CODE_HEAD){
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                if (localMedias == null || localMedias.size() == 0) {
                    return;
                }
                // Only the first selected item is uploaded as the head, using the path that
                // PictureSelectorUtils chooses for it.
                String compressPath = PictureSelectorUtils.getImgPath(localMedias.get(0));
                postImgs(compressPath, requestCode);
            }
        }
    }

    /**
     * Uploads a single file. requestCode picks the folder and the follow-up: HEAD uploads under
     * "head" and then saves the head URL, and any other code uploads under "photo" and registers
     * it in the album.
     */
    private void postImgs(String imgUrl, final int requestCode) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        OkGoBase.postHeadNetInfo(mContext, "https://api.backend.example//app/common/ossSts", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.e(TAG, s);
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        LogUtils.e(data);
                        // The parsed OssInfo configures a fresh OssUtils used for this one upload.
                        OssInfo ossInfo = GsonUtils.fromJson(data, OssInfo.class);
                        if (requestCode == REQUEST_CODE_HEAD){
                            new OssUtils(mContext, ossInfo, "head", new OssUtils.OssUtilsListListener() {
                                @Override
                                public void onSuccess(List<String> imgUrls) {
                                    // Only the first returned URL is kept as the new head.
                                    headUrl = imgUrls.get(0);
                                    postUpdateheadimg(headUrl);
                                }

                                @Override
                                public void onFailure() {
                                    dismissProgress();
                                    showToast("图片上传失败");
                                }
                            }).uploadFile(imgUrl);
                        }else {
                            new OssUtils(mContext, ossInfo, "photo", new OssUtils.OssUtilsListListener() {
                                @Override
                                public void onSuccess(List<String> imgUrls) {
                                    // Flattens the URL list into a comma list. For example, [a, b]
                                    // becomes a,b once spaces and brackets are removed, and a
                                    // single URL stays as it is.
                                    postUpdateImg(imgUrls.toString().replaceAll(" ", "").replace("]", "").replace("[", ""));
                                }

                                @Override
                                public void onFailure() {
                                    dismissProgress();
                                    showToast("图片上传失败");
                                }
                            }).uploadFile(imgUrl);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        LogUtils.e(TAG, "msg:" + msg);
                        //显示错误提示
                        ToastUtils.showShort(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Transport errors end the chain by closing the progress dialog.
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    /**
     * Uploads several files. After fetching OssInfo, it builds one local path per selected item,
     * using the compressed path when that is non-empty and the original path otherwise, and
     * uploads them all under "photo" in one OssUtils call.
     */
    private void postImgsList(final List<LocalMedia> localMedias, int requestCode) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        OkGoBase.postHeadNetInfo(mContext, "https://api.backend.example//app/common/ossSts", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.e(TAG, s);
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        LogUtils.e(data);
                        OssInfo ossInfo = GsonUtils.fromJson(data, OssInfo.class);
                        // Holds local file paths. The listener's imgUrls parameter below is a
                        // separate list of uploaded URLs that shadows this one.
                        ArrayList<String> imgUrls = new ArrayList<>();
                        for (LocalMedia localMedia : localMedias) {
                            String compressPath = !TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getCompressPath() : localMedia.getPath();
                            imgUrls.add(compressPath);
                        }
                        new OssUtils(mContext, ossInfo, "photo", new OssUtils.OssUtilsListListener() {
                            @Override
                            public void onSuccess(List<String> imgUrls) {
                                // Flattened as in postImgs. The commas left between URLs are what
                                // postUpdateImg checks to choose the response model.
                                postUpdateImg(imgUrls.toString().replaceAll(" ", "").replace("]", "").replace("[", ""));
                            }

                            @Override
                            public void onFailure() {
                                dismissProgress();
                                showToast("图片上传失败");
                            }
                        }).uploadFile(imgUrls);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        LogUtils.e(TAG, "msg:" + msg);
                        //显示错误提示
                        ToastUtils.showShort(msg);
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
     * Redraws the screen from mAblumList. When the list is non-empty, Next is enabled with the
     * main color and the "下一步" label. When it is empty, Next is disabled, grey, and labelled "跳过".
     * The thumbnails are filled in order from the first three URLs.
     */
    private void refreshAlbumView() {
        if (mAblumList.size() > 0) {
            mTvNext.setEnabled(true);
            mTvNext.setBackGroundColor(ContextCompat.getColor(mContext, R.color.color_main));
            mTvNext.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
            mTvNext.setText("下一步");
        } else {
            mTvNext.setEnabled(false);
            mTvNext.setBackGroundColor(ContextCompat.getColor(mContext, R.color.color_333333));
            mTvNext.setTextColor(ContextCompat.getColor(mContext, R.color.color_8d8d8d));
            mTvNext.setText("跳过");
        }
        if (mAblumList.size() == 1) {
            GlideUtils.setImage(mAblumList.get(0),mIvAlbumOne);
        } else if (mAblumList.size() == 2) {
            GlideUtils.setImage(mAblumList.get(0),mIvAlbumOne);
            GlideUtils.setImage(mAblumList.get(1),mIvAlbumTwo);
        } else if (mAblumList.size() >= 3) {
            GlideUtils.setImage(mAblumList.get(0),mIvAlbumOne);
            GlideUtils.setImage(mAblumList.get(1),mIvAlbumTwo);
            GlideUtils.setImage(mAblumList.get(2),mIvAlbumThree);
        }
        // The overlay appears from three photos upward, and the counter shows only above three.
        // For example, 5 URLs fill all three thumbnails, show the overlay and set the counter to
        // "+2".
        mViewLint.setVisibility(mAblumList.size() >= 3 ? View.VISIBLE : View.GONE);
        mTvNumber.setVisibility(mAblumList.size() <= 3 ? View.GONE : View.VISIBLE);
        mTvNumber.setText(mAblumList.size() > 3 ? "+" + (mAblumList.size() - 3) : "");
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_complete_album;
    }

    /**
     * Handles clicks from the three views that the ViewBinding wires to this method.
     */
    @OnClick({R.id.iv_head, R.id.iv_add, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                // Head picks allow a single image and return with REQUEST_CODE_HEAD.
                PictureSelectorUtils.showPictureSelector(this, REQUEST_CODE_HEAD, PictureMimeType.ofImage(), true, 1, null);
                break;
            case R.id.iv_add:
                // Blocks the picker once 18 photos are listed. Each pick adds up to 6, and no
                // more than the room left under 18.
                if (mAblumList.size() >= 18) {
                    ToastUtils.showShort("已达上传上限");
                    return;
                }
                // With 15 photos listed, min(6, 3) lets the picker return at most 3 more.
                PictureSelectorUtils.showPictureSelector(this, REQUEST_CODE_ADD, PictureMimeType.ofImage(), true, Math.min(6, 18 - mAblumList.size()), null);
                break;
            case R.id.tv_next:
                // Continues with the gender taken from ReturnUtil, then finishes this screen and,
                // through App.getInstance(), ChooseHeadActivity, so Back does not return to
                // either.
                SetPersonalDataFirstActivity.startActivity(mActivity, ReturnUtil.getGender(mActivity));
                finish();
                App.getInstance().finishActivity(ChooseHeadActivity.class);
                break;
        }
    }


    /**
     * Saves the uploaded head URL to the server after removing spaces and brackets from it. The
     * head view is reloaded from the unmodified headImgUrl argument, and only after the server
     * accepts it.
     */
    private void postUpdateheadimg(final String headImgUrl) {
        HashMap<String, String> map = new HashMap<>();
        map.put("headImg", headImgUrl.replaceAll(" ", "").replace("]", "").replace("[", ""));
        OkGoBase.postHeadNetInfo(mContext, "https://api.backend.example//app/user/headImg", map, new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                LogUtils.e(TAG, s);
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        showToast("头像上传成功");
                        GlideUtils.setImage(headImgUrl, mIvHead);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        ToastUtils.showShort(msg);
                        showToast(msg);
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
     * Registers the uploaded photo URLs, comma-separated, with the album. Each fileUrl in the
     * response is appended to mAblumList before the view is redrawn.
     */
    private void postUpdateImg(String url) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fileUrl", url);
        OkGoBase.postHeadNetInfo(mActivity, "https://api.backend.example//app/personCenter/addAlbum", map, new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                LogUtils.e(TAG, s);
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        showToast("上传成功");
                        // A comma means several URLs were sent, so the response is read as
                        // MyPhotoModel with a list of items. Without a comma it is read as
                        // MyPhotoModel1 with one item. For example, "a,b" uses the list model and
                        // "a" uses the single model.
                        if (url.contains(",")) {
                            MyPhotoModel myPhotoModel = GsonUtils.fromJson(data, MyPhotoModel.class);
                            for (MeModel.DataBean.UserAlbumBean userAlbumBean : myPhotoModel.getData()) {
                                mAblumList.add(userAlbumBean.getFileUrl());
                            }
                        } else {
                            MyPhotoModel1 myPhotoModel1 = GsonUtils.fromJson(data, MyPhotoModel1.class);
                            mAblumList.add(myPhotoModel1.getData().getFileUrl());
                        }
                        refreshAlbumView();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        ToastUtils.showShort(msg);
                        showToast(msg);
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
}
