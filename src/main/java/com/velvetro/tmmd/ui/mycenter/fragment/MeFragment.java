/*
 * Shows the signed-in user's own profile screen, with avatar, name, subtitle, verification badges,
 * a photo album strip, a traits list and a visitor badge, and links out to the related screens.
 * initData either shows a not-logged-in layout or calls postPersonalInfo, which fetches the user
 * detail, stores it in meModel and renders it through init. Sticky events and finished uploads
 * trigger the same fetch-and-render path again. Album uploads run onActivityResult, then postImgs,
 * then postUpdateheadimg, then a refetch. Actions that require face verification go through
 * showFaceActivity, which asks for permissions, sets up the face SDK and opens FaceActivity.
 */
package com.velvetro.tmmd.ui.mycenter.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.AuthService;
import com.velvetro.tmmd.Config;
import com.velvetro.tmmd.ExampleApplication;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.HttpCallBack;
import com.velvetro.tmmd.base.ModelFactory;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.OssUtils;
import com.velvetro.tmmd.ui.login.activity.AccountActivity;
import com.velvetro.tmmd.ui.mycenter.activity.CarAuthenticationActivity;
import com.velvetro.tmmd.ui.mycenter.activity.CoinRechargeActivity;
import com.velvetro.tmmd.ui.mycenter.activity.EditingPersonalDataActivity;
import com.velvetro.tmmd.ui.mycenter.activity.FaceActivity;
import com.velvetro.tmmd.ui.mycenter.activity.MyInviteActivity;
import com.velvetro.tmmd.ui.mycenter.activity.MyPhotosActivity;
import com.velvetro.tmmd.ui.mycenter.activity.MyfollowListActviity;
import com.velvetro.tmmd.ui.mycenter.activity.SetActivity;
import com.velvetro.tmmd.ui.mycenter.activity.TraitsDetailActivity;
import com.velvetro.tmmd.ui.mycenter.activity.TraitsListActivity;
import com.velvetro.tmmd.ui.mycenter.activity.UserTrackActivity;
import com.velvetro.tmmd.ui.mycenter.activity.VideoAuthenticationActivity;
import com.velvetro.tmmd.ui.mycenter.activity.VipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.activity.VisitorListActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WalletActivity;
import com.velvetro.tmmd.ui.mycenter.buiness.UserBusiness;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.MeModel;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.ui.mycenter.model.TraitsListItemBean;
import com.velvetro.tmmd.ui.mycenter.view.EditingPersinalAlbumAdapter;
import com.velvetro.tmmd.ui.mycenter.view.UserTraitsAdapter;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.tencent.qcloud.tim.uikit.other.DefaultInfoDialog;
import com.velvetro.tmmd.widget.RoundTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/****
 * 我的
 */
public class MeFragment extends BaseFragment {

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.content)TextView content;
    @BindView(R.id.edit)
    ImageView edit;
    @BindView(R.id.set)
    ImageView set;
    @BindView(R.id.xc_more)
    LinearLayout xc_more;
    @BindView(R.id.ll_dt)
    LinearLayout ll_dt;
    @BindView(R.id.ll_lx)
    LinearLayout ll_lx;
    @BindView(R.id.ll_skgw)
    LinearLayout ll_skgw;
    /**
     * Unread visitor badge. init sets it from getVisitNum, and the visitor-row click zeroes and
     * hides it.
     */
    @BindView(R.id.roundTextView)
    RoundTextView roundTextView;
    @BindView(R.id.ll_hy)
    LinearLayout ll_hy;
    @BindView(R.id.clrz)
    ImageView clrz;
    @BindView(R.id.sprz)
    ImageView sprz;
    @BindView(R.id.ll_qb)
    LinearLayout ll_qb;
    @BindView(R.id.ll_gz)
    LinearLayout ll_gz;
    @BindView(R.id.tv_update_header)
    TextView tv_update_header;
    @BindView(R.id.recyclerViewXc)
    RecyclerView recyclerViewXc;
    @BindView(R.id.nestedScrollView)
    NestedScrollView  nestedScrollView;
    @BindView(R.id.traits_recyclerview)
    RecyclerView traitsRecyclerview;

    @BindView(R.id.ll_traits)
    LinearLayout ll_traits;
    @BindView(R.id.ll_not_data_traits)
    LinearLayout ll_not_data_traits;


    @BindView(R.id.cl_header_update)
    ConstraintLayout cl_header_update;
    /**
     * Shown in place of nestedScrollView when initData finds ReturnUtil.getMain false. Only one of
     * the two is visible at a time.
     */
    @BindView(R.id.layout_not_login)
    ConstraintLayout layout_not_login;
    /**
     * Request code for the album picker. onActivityResult only reacts to this value.
     */
    private static final int REQUEST_CODE_CHOOSE_PUTONG =331;
    EditingPersinalAlbumAdapter mAlbumAdapter;
    /**
     * Last successful user-detail response. It stays null until the first fetch succeeds, and a
     * failed fetch leaves the previous value in place, so click handlers check it before use.
     */
    MeModel meModel;
    /**
     * Holds only the real album entries. The adapter receives a separate copy from setList that
     * may carry an extra leading placeholder, so adapter positions can be offset by one from this
     * list.
     */
    List<MeModel.DataBean.UserAlbumBean> list=new ArrayList<>();
    UserTraitsAdapter userTraitsAdapter;

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View rootView) {

        // Does nothing until a profile has been loaded, since it needs the current head image.
        edit.setOnClickListener(v -> {
            if (meModel != null && meModel.getData() != null) {
                EditingPersonalDataActivity.startActivity(getContext(), meModel.getData().getHeadImg());
            }
        });

        // Passes meModel as it stands, which may be null if no fetch has succeeded yet.
        set.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SetActivity.class);
            intent.putExtra("data", meModel);
            startActivity(intent);
        });

        xc_more.setOnClickListener(v -> {
            if (meModel != null && meModel.getData() != null) {
                MyPhotosActivity.startActivity(getContext(), meModel.getData().getUserAlbum(), 1);
            }
        });
        ll_dt.setOnClickListener(v ->
                UserTrackActivity.startActivity(getActivity(),ReturnUtil.getUid(getContext())));

        ll_lx.setOnClickListener(v -> MyInviteActivity.startActivity(getActivity(), ReturnUtil.getUid(getContext()), 0));
        // Zeroes the cached visit count and hides the badge at once, before opening the visitor
        // list. The next init call resets the badge from server data.
        ll_skgw.setOnClickListener(v -> {
            if (meModel != null) {
                meModel.getData().setVisitNum(0);
            }
            roundTextView.setText("0");
            roundTextView.setVisibility(View.GONE);
            VisitorListActivity.openActivity(getActivity(), VisitorListActivity.class, null);
        });
        ll_hy.setOnClickListener(v -> VipCenterActivity.openActivity(getActivity(), VipCenterActivity.class, null));

        // Hands the current car-verification status, number and image to the verification screen
        // so it can show the existing state.
        clrz.setOnClickListener(v -> {
            if (meModel != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("carAuth", meModel.getData().getCarAuth());
                bundle.putString("authCarNum", meModel.getData().getAuthCarNum());
                bundle.putString("authCarImg", meModel.getData().getAuthCarImg());
                CarAuthenticationActivity.navToActivity(getActivity(), bundle);
            }
        });

        // Without face verification the user is sent to the face prompt. Otherwise the profile is
        // refetched so the video screen gets the current authUrl and videoAuth, and the fresh data
        // is also stored and rendered. When meModel is still null the check falls through to the
        // fetch.
        sprz.setOnClickListener(v -> {
            if (meModel != null && TextUtils.isEmpty(meModel.getData().getFaceAuth())) {
                showFaceActivity("视频认证前需要进行真人认证" + '\n' + "以确保是你本人");
            } else {
                //视频认证
                ModelFactory.getModel(UserBusiness.class).getUserDetail((MainActivity) getActivity(), false, new HttpCallBack<MeModel>() {
                    @Override
                    public void onSuccess(MeModel data) {
                        if (data != null) {
                            VideoAuthenticationActivity
                                    .navToActivity(getActivity(),
                                            data.getData().getAuthUrl(),
                                            data.getData().getVideoAuth());
                            meModel = data;
                            init(meModel);
                        }
                    }
                });
            }
        });
        // Gender 2 opens the wallet and gender 1 opens coin recharge. Any other gender value makes
        // the tap do nothing.
        ll_qb.setOnClickListener(v -> {
            if (meModel != null && meModel.getData() != null) {
                if (meModel.getData().getGender() == 2) {
                    WalletActivity.openActivity(getActivity(), WalletActivity.class, null);
                } else if (meModel.getData().getGender() == 1) {
                    CoinRechargeActivity.openActivity(getActivity(), CoinRechargeActivity.class, null);
                }
            }
        });
        ll_gz.setOnClickListener(v -> MyfollowListActviity.openActivity(getActivity(), MyfollowListActviity.class, null));

        //相册图片
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewXc.setLayoutManager(linearLayoutManager);
        recyclerViewXc.setItemAnimator(new DefaultItemAnimator());
        mAlbumAdapter = new EditingPersinalAlbumAdapter(getActivity(), list);
        // With fewer than 18 photos, adapter position 0 is the add placeholder from setList and
        // the real photos sit one position later. With 18 or more there is no placeholder and
        // positions map directly onto list.
        mAlbumAdapter.setOnItemClickListener((position, itemView) -> {
            if (list.size() < 18) {
                if (position == 0) {
                    // Lets the user pick up to 6 images per selection; the result comes back in
                    // onActivityResult under REQUEST_CODE_CHOOSE_PUTONG.
                    AllUtils.showPictureSelector(getActivity(), REQUEST_CODE_CHOOSE_PUTONG, PictureMimeType.ofImage(), false, 6, null);
                } else {
                    ArrayList<String> bigImage = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        bigImage.add(list.get(i).getFileUrl());
                    }
                    // Subtracts one to skip the placeholder. For example, tapping position 3 opens
                    // the viewer at list index 2.
                    AllUtils.showPhotoDialog(getFragmentManager(), position - 1, bigImage);
                }
            } else {
                ArrayList<String> bigImage = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    bigImage.add(list.get(i).getFileUrl());
                }
                // No placeholder exists here, so the position is already a list index.
                AllUtils.showPhotoDialog(getFragmentManager(), position, bigImage);
            }
        });

        recyclerViewXc.setAdapter(mAlbumAdapter);



        // Starts empty. init fills it through setNewData once the profile has traits.
        userTraitsAdapter = new UserTraitsAdapter(null);
        userTraitsAdapter.setOnItemClickListener((adapter, view, position) -> {
            TraitsListItemBean.DataBean.ListBean item = userTraitsAdapter.getItem(position);
            // Stamps the current user's id on the tapped trait before opening its detail in
            // own-trait mode.
            item.setMyUserId(ReturnUtil.getUid(getActivity()));
            TraitsDetailActivity.start(getActivity(), TraitsDetailActivity.TYPE_OWN, TraitsDetailActivity.ACTIVITY_TYPE_HIM, true,item);
        });
        traitsRecyclerview.setAdapter(userTraitsAdapter);
    }

    @Override
    protected void initData() {
        // When ReturnUtil.getMain is true, the profile view is shown and fetched. Otherwise the
        // goLogin button is wired to AccountActivity and no request is made.
        if (ReturnUtil.getMain(getActivity())) {
            layout_not_login.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
            postPersonalInfo();
        } else {
            layout_not_login.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
            layout_not_login.findViewById(R.id.goLogin).setOnClickListener(view -> {
                AccountActivity.startActivity(getActivity());
            });
            ((TextView) layout_not_login.findViewById(R.id.mTV)).setText("我的");

        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Because the subscription is sticky, an event posted before this fragment registered is still
     * delivered on registration, so a refetch may follow right after the one in initData. All five
     * listed type strings trigger the same refetch, and any other type, including null, is
     * ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void toDelete(BeanImageDelete beanImageDelete) {
       if ("Checked".equals(beanImageDelete.getType())) {
            postPersonalInfo();
        }else if ("refresh".equals(beanImageDelete.getType())) {
            postPersonalInfo();
        } else if ("Update".equals(beanImageDelete.getType())) {
            postPersonalInfo();
        }else if ("shuaxin".equals(beanImageDelete.getType())){
            postPersonalInfo();
        }else if ("zhenshirenzheng".equals(beanImageDelete.getType())){
            postPersonalInfo();
        }

    }


    /**
     * Both the add button and the traits row lead to the traits list, but only after face
     * verification. When meModel is null the check falls through to opening the list.
     */
    @OnClick({ R.id.add_traits ,R.id.ll_traits})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_traits:
            case R.id.ll_traits:
                if (meModel != null && TextUtils.isEmpty(meModel.getData().getFaceAuth())) {
                    showFaceActivity("添加特质前需要进行真人认证"+'\n'+"以确保是你本人");
                } else {
                    TraitsListActivity.start(getActivity(), false, true, ReturnUtil.getGender(getContext()));
                }
                break;
        }
    }

    /***
     * 获取自己的信息
     */
    private void postPersonalInfo() {
        // Casts the host to MainActivity, so this fragment must be hosted by MainActivity. Only
        // success is handled, so a failed fetch leaves meModel and the views unchanged.
        ModelFactory.getModel(UserBusiness.class).getUserDetail((MainActivity) getActivity(), false, new HttpCallBack<MeModel>() {
            @Override
            public void onSuccess(MeModel data) {
                meModel = data;
                init(meModel);
            }
        });
    }

    /***
     * 刷新数据
     */

    final void init(MeModel meModel) {
        if (meModel != null && meModel.getData() != null) {
            MeModel.DataBean model = meModel.getData();

            if (model.getHeadStatus() != null) {
                // The head-image update banner shows only for headStatus 2. A null status hides
                // it.
                cl_header_update.setVisibility(model.getHeadStatus() == 2 ? View.VISIBLE : View.GONE);
                tv_update_header.setOnClickListener(view -> EditingPersonalDataActivity.startActivity(getContext(), model.getHeadImg()));
            } else {
                cl_header_update.setVisibility(View.GONE);
            }
            // Clears and refills list so it mirrors the server album exactly, then rebuilds the
            // adapter copy with or without the placeholder.
            list.clear();
            list.addAll(model.getUserAlbum());
            setList();
            GlideLoader.loadSrcImage(getContext(), model.getHeadImg(), iv_avatar);
            tv_nickname.setText(model.getNickName());
            // Gender 1 gets the male icon. Every other value gets the female icon.
            img_sex.setImageResource(model.getGender() == 1 ? R.mipmap.man_img2 : R.mipmap.woman_img2);
            tv_age.setText(model.getAge() + "岁");
            // The subtitle depends on gender. Gender 1 shows city/income/occupation. Otherwise it
            // shows age, height and occupation, so age 25 and height 170 give "25岁/170/" followed
            // by the occupation.
            content.setText(model.getGender() == 1 ? model.getCityName()+ "/" +model.getIncome()+"/"+model.getOccupation() :model.getAge()+"岁/"+model.getHeight()+"/"+model.getOccupation() );
            // Value 1 selects the verified icon for car and video verification. Any other value
            // selects the unverified one.
            clrz.setImageResource(model.getCarAuth() == 1 ? R.mipmap.icon_clrz_2 : R.mipmap.icon_clrz_1);
            sprz.setImageResource(model.getVideoAuth() == 1 ? R.mipmap.icon_sprz_2 : R.mipmap.icon_sprz_1);
            // Type 1 shows the VIP icon, picked by vipType. Other types hide it.
            if (model.getType() == 1) {
                iv_vip.setVisibility(View.VISIBLE);
                AllUtils.setVipImg(iv_vip, model.getVipType());
            } else {
                iv_vip.setVisibility(View.GONE);
            }
            // The traits list and its row are visible only for a non-empty list. A null or empty
            // list shows the no-data layout instead.
            if (model.getQualityList()!=null&&model.getQualityList().size()>0){
                ll_not_data_traits.setVisibility(View.GONE);
                traitsRecyclerview.setVisibility(View.VISIBLE);
                ll_traits.setVisibility(View.VISIBLE);
                userTraitsAdapter.setNewData(model.getQualityList());

            }else {
                ll_not_data_traits.setVisibility(View.VISIBLE);
                ll_traits.setVisibility(View.GONE);
                traitsRecyclerview.setVisibility(View.GONE);
            }
            // Shows the badge for a positive count, e.g. 3 displays "3". Zero or negative hides
            // it.
            if (meModel.getData().getVisitNum() > 0) {
                roundTextView.setVisibility(View.VISIBLE);
                roundTextView.setText("" + meModel.getData().getVisitNum());
            } else {
                roundTextView.setVisibility(View.GONE);
                roundTextView.setText("0");
            }
        }
    }



    /**
     * Builds the adapter's data from list. Below 18 photos a blank entry goes first as the add
     * slot, so 5 photos become 6 items. At 18 or more the photos pass through unchanged and no add
     * slot is offered.
     */
    private void setList(){
        ArrayList<MeModel.DataBean.UserAlbumBean> datas = new ArrayList<>();
        if (list.size() < 18) {
            datas.add(new MeModel.DataBean.UserAlbumBean());
            datas.addAll(list);
        } else {
            datas.addAll(list);
        }

        mAlbumAdapter.updateData(datas);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Only a non-empty selection starts an upload.
        if (requestCode == REQUEST_CODE_CHOOSE_PUTONG) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia != null && localMedia.size() > 0) {
                postImgs(localMedia);
            }
        }
    }

    /**
     * Runs in three stages: fetch storage credentials, upload the files, then register their URLs
     * through postUpdateheadimg. The progress shown here is dismissed on every failure branch, or
     * after registration succeeds.
     */
    private void postImgs(List<LocalMedia> localMedia) {
        showProgress();
        HashMap<String, String> netMap = new HashMap<>();
        OkGoBase.postHeadNetInfo(getContext(), "https://api.example//app/common/ossSts", netMap, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {

                LogUtils.e(TAG, body);

                ReturnUtil.isOk(getActivity(), body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // The credentials parsed here configure OssUtils for the upload into the
                        // "photo" location.
                        OssInfo bean = GsonUtils.fromJson(data, OssInfo.class);
                        ArrayList<String> localImgUrl = new ArrayList<>();
                        for (LocalMedia card : localMedia) {
                            // Uses the compressed file when the picker produced one, and the
                            // original path otherwise.
                            localImgUrl.add(TextUtils.isEmpty(card.getCompressPath()) ? card.getPath() : card.getCompressPath());
                        }
                        OssUtils ossUtils = new OssUtils(getActivity(), bean, "photo", new OssUtils.OssUtilsListListener() {
                            @Override
                            public void onSuccess(List<String> vlo) {
                                // Joins the uploaded URLs into one comma-separated string.
                                // List.toString gives "[a, b]", and removing spaces and brackets
                                // leaves "a,b".
                                postUpdateheadimg(vlo.toString().replaceAll(" ", "").replace("]", "").replace("[", ""));
                            }

                            @Override
                            public void onFailure() {
                                dismissProgress();
                                showToast("图片上传失败");
                            }
                        });

                        ossUtils.uploadFile(localImgUrl);
                    }

                    @Override
                    protected void onFailure(String message) {
                        dismissProgress();
                        ToastUtils.showShort(message);
                        showToast(message);
                    }
                });


            }

            // A transport error only dismisses the progress; no message is shown here.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }


    /**
     * Sends the comma-joined URLs as fileUrl. On success it dismisses the progress and refetches
     * the profile, so list and the album strip pick up the new photos.
     */
    private void postUpdateheadimg(String headImg) {
        HashMap<String, String> netMap = new HashMap<>();
        netMap.put("fileUrl", headImg);
        OkGoBase.postHeadNetInfo(getContext(), "https://api.example//app/personCenter/addAlbum", netMap, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                LogUtils.e(TAG, body);
                ReturnUtil.isOk(getActivity(), body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {

                        dismissProgress();
                        showToast("上传成功");
                        postPersonalInfo();
                    }

                    @Override
                    protected void onFailure(String message) {
                        dismissProgress();
                        ToastUtils.showShort(message);
                        showToast(message);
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
     * 显示人脸认证
     */
    private void showFaceActivity(String rzStr) {
        // Shows a prompt whose confirm action requests storage and camera permissions together.
        // The subscriber receives true only when all three are granted, and only then is the face
        // SDK set up and FaceActivity started.
        DefaultInfoDialog defaultInfoDialog = new DefaultInfoDialog(getActivity(),
                rzStr, "开始认证", true,R.mipmap.icon_default_dialog_rz,R.mipmap.icon_default_dialog_bg3,
                () -> new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).subscribe(granted -> {
                    if (granted) {
                        initLib();
                        startItemActivity(FaceActivity.class);
                    } else {
                        // 用户拒绝了权限，提示用户需要在设置中打开权限
                        showToast("你已拒绝权限请在设置中打开");
                    }
                }));
        defaultInfoDialog.show();

    }


    /**
     * Gets authorization, resets the liveness actions and initializes the face SDK, in that order,
     * before startItemActivity applies the configuration.
     */
    private void initLib() {
        AuthService.getAuth(Config.API_KEY, Config.SECURET_KEY);
        // Clearing before adding means repeated runs leave exactly one action, Eye, rather than
        // piling up duplicates in the shared list.
        ExampleApplication.livenessList.clear();
        ExampleApplication.livenessList.add(LivenessTypeEnum.Eye);
        FaceSDKManager.getInstance().initialize(getActivity(), Config.licenseID, Config.licenseFileName);
    }

    private void startItemActivity(final Class<?> activityClass) {
        // The configuration is written to the SDK before the activity starts, so the launched
        // screen sees these thresholds.
        setFaceConfig();
        Intent intent = new Intent(getActivity(), activityClass);
        startActivity(intent);
    }


    private void setFaceConfig() {
        // Reads the SDK's current config object, overwrites its liveness and quality thresholds,
        // and writes it back with setFaceConfig.
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        // 设置活体动作
       faceConfig.setLivenessTypeList(ExampleApplication.livenessList);
        // 设置动作活体是否随机
        faceConfig.setLivenessRandom(ExampleApplication.isLivenessRandom);
        // 模糊度
        faceConfig.setBlurnessValue(0.5F);
        // 光照
        faceConfig.setBrightnessValue(40.0F);
        // 裁剪人脸大小
        faceConfig.setCropFaceValue(400);
        // 人脸pitch,roll,yaw 角度
        faceConfig.setHeadPitchValue(10);
        faceConfig.setHeadRollValue(10);
        faceConfig.setHeadYawValue(10);
        // 最小检测人脸
        faceConfig.setMinFaceSize(200);
        // 非人脸阈值
        faceConfig.setNotFaceValue(0.6F);
        // 人脸遮挡阈值
        faceConfig.setOcclusionValue(0.5F);
        // 是否进行质量检测
        faceConfig.setCheckFaceQuality(true);
        // 人脸检测使用线程数
        faceConfig.setFaceDecodeNumberOfThreads(2);

        //将新的参数设置到sdk中
        FaceSDKManager.getInstance().setFaceConfig(faceConfig);
    }


}
