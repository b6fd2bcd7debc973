/*
 * Loads the signed-in user's profile from the server, fills an edit form with it, lets the user
 * change each field through pickers or child screens, and posts the whole form back on save.
 * postFindbyuid runs once at creation; its success stores the parsed EditingPersonalDataInfo and
 * then calls init, which copies the values into the views. Each picker callback and each handled
 * result in onActivityResult rewrites a view and then calls refresh, which recounts the filled
 * fields into three section headings. The avatar follows its own chain: permission grant, image
 * picking, a credentials request, an upload through OssUtils, then a call that stores the uploaded
 * address, each step started only from the previous step's success.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.ui.OssUtils;
import com.velvetro.tmmd.ui.login.activity.CityChooseActivity;
import com.velvetro.tmmd.ui.login.activity.JobChooseActivity;
import com.velvetro.tmmd.ui.login.activity.RequirementActivity;
import com.velvetro.tmmd.ui.login.activity.SexInputActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.EditingPersonalDataInfo;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.util.DateUtil;
import com.velvetro.tmmd.util.PickerViewUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.GlideEngine;
import com.velvetro.tmmd.widget.TitleView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Overrides getContentViewLayoutId, onCreateViewAfter and save from BaseActivity, and uses its
 * progress, toast, mContext and mActivity members throughout.
 */
public class EditingPersonalDataActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.ed_data_name)
    EditText edDataName;
    @BindView(R.id.tv_data_name)
    TextView tvDataName;
    @BindView(R.id.rl_data_shengri)
    RelativeLayout rlDataShengri;
    @BindView(R.id.tv_data_shengri)
    TextView tvDataShengri;
    @BindView(R.id.rl_data_shengao)
    RelativeLayout rlDataShengao;
    @BindView(R.id.tv_data_shengao)
    TextView tvDataShengao;
    @BindView(R.id.rl_data_tizhong)
    RelativeLayout rlDataTizhong;
    @BindView(R.id.tv_data_tizhong)
    TextView tvDataTizhong;
    @BindView(R.id.rl_data_address)
    RelativeLayout rlDataAddress;
    @BindView(R.id.tv_data_address)
    TextView tvDataAddress;
    @BindView(R.id.rl_data_zhiye)
    RelativeLayout rlDataZhiye;
    @BindView(R.id.tv_data_zhiyie)
    TextView tvDataZhiyie;
    @BindView(R.id.img_my_center_head)
    CircleImageView img_my_center_head;
    @BindView(R.id.tv_grxx)
    TextView tv_grxx;
    @BindView(R.id.tv_data_income)
    TextView tv_data_income;
    @BindView(R.id.tv_data_sexView)
    TextView tv_data_sexView;
    @BindView(R.id.tv_jbzl)
    TextView tv_jbzl;
    @BindView(R.id.tv_lxg)
    TextView tv_lxg;
    @BindView(R.id.tv_data_requirement)
    TextView tv_data_requirement;
    @BindView(R.id.tv_data_feeling)
    TextView tv_data_feeling;
    @BindView(R.id.tv_data_smoking)
    TextView tv_data_smoking;
    @BindView(R.id.tv_data_drink)
    TextView tv_data_drink;
    @BindView(R.id.tv_data_drive)
    TextView tv_data_drive;
    /**
     * Assigned only inside initDatePicker.
     */
    private DatePickerDialog mDatePicker;
    /**
     * Stays null until the profile request succeeds, and init dereferences it on every line, so
     * init must run only after this is assigned.
     */
    private EditingPersonalDataInfo mEditingPersonalDataInfo;

    /**
     * Option lists for showPicker; the chosen label's text, not its index, is written into the
     * view and later sent to the server as that field's value.
     */
    List<String> listPrice = Arrays.asList("50w以下", "50-100w", "100-500w", "500-1000w", "1000-5000w", "5000w以上");
    List<String> listFeeling = Arrays.asList("单身", "已婚", "保密", "恋爱", "分居", "离异");
    List<String> listSmoking = Arrays.asList("抽烟", "不抽烟", "偶尔抽烟");
    List<String> listDrink = Arrays.asList("喝酒", "不喝酒", "偶尔喝酒");
    List<String> listDrive = Arrays.asList("新手上路", "老司机", "木有驾照");

    /**
     * The header extra is an image address; init loads it into the avatar only when it is
     * non-empty, so a null or empty extra leaves the layout's default image.
     */
    public static void startActivity(Context mContext, String header) {
        Intent intent = new Intent(mContext, EditingPersonalDataActivity.class);
        intent.putExtra("header", header);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_editing_personal_data;
    }

    /**
     * Wires every field's click handler first and starts the profile fetch last; until that
     * returns, the views stay empty and the section counters keep their layout text, since refresh
     * has not yet run.
     */
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        title.setLineShow(View.GONE);
        tvDataShengri.setOnClickListener(view -> showDatePicker());
        tvDataShengao.setOnClickListener(view -> showDateHeight());
        tvDataTizhong.setOnClickListener(view -> showDateWidth());
        // Request codes 1000 to 4000 used here and below are the keys onActivityResult matches to
        // decide which view receives the returned "content", "city" or "code" extras.
        tvDataZhiyie.setOnClickListener(view -> JobChooseActivity.startActivity(mActivity, ReturnUtil.getGender(mContext), 1000));
        tv_data_income.setOnClickListener(view -> showPicker("选择年收入", listPrice, null, tv_data_income));
        tv_data_feeling.setOnClickListener(view -> showPicker("选择感情状况", listFeeling, null, tv_data_feeling));
        tv_data_smoking.setOnClickListener(view -> showPicker("是否抽烟", listSmoking, null, tv_data_smoking));
        tv_data_drink.setOnClickListener(view -> showPicker("是否喝酒", listDrink, null, tv_data_drink));
        tv_data_drive.setOnClickListener(view -> showPicker("会开车吗", listDrive, null, tv_data_drive));
        tvDataAddress.setOnClickListener(view -> CityChooseActivity.openActivity(mActivity, CityChooseActivity.class, 2000, null));
        // strYq is passed rather than the label text because the label shows only the first line,
        // while the requirement screen should receive the whole stored text.
        tv_data_requirement.setOnClickListener(view -> RequirementActivity.startActivity(mActivity, ReturnUtil.getGender(mContext), strYq, 3000));
        tv_data_sexView.setOnClickListener(view -> SexInputActivity.startActivity(mActivity, tv_data_sexView.getText().toString(), 4000));
        postFindbyuid();
    }

    /**
     * Copies server values straight into the views; the city code goes into the address view's
     * tag, which onActivityResult also updates, while postUpdateUser sends only the visible city
     * name.
     */
    private void init() {
        edDataName.setText(mEditingPersonalDataInfo.getData().getNickName());
        tvDataAddress.setText(mEditingPersonalDataInfo.getData().getCityName());
        tvDataAddress.setTag(mEditingPersonalDataInfo.getData().getCityCode());

        tvDataShengri.setText(mEditingPersonalDataInfo.getData().getBirthday());
        tvDataShengao.setText(mEditingPersonalDataInfo.getData().getHeight());
        tvDataTizhong.setText(mEditingPersonalDataInfo.getData().getWeight());
        tvDataZhiyie.setText(mEditingPersonalDataInfo.getData().getOccupation());
        tv_data_income.setText(mEditingPersonalDataInfo.getData().getIncome());
        tv_data_feeling.setText(mEditingPersonalDataInfo.getData().getFeeling());
        tv_data_smoking.setText(mEditingPersonalDataInfo.getData().getSmoking());
        tv_data_drink.setText(mEditingPersonalDataInfo.getData().getDrink());
        tv_data_drive.setText(mEditingPersonalDataInfo.getData().getDrive());
        // strYq keeps the full requirement text and the label shows only what precedes the first
        // newline, e.g. "A\nB" displays "A" but "A\nB" is what gets saved.
        strYq = mEditingPersonalDataInfo.getData().getRequirement();
        if (strYq != null) {
            tv_data_requirement.setText(strYq.split("\n")[0]);
        }
        tv_data_sexView.setText(mEditingPersonalDataInfo.getData().getSexView());

        String header = getIntent().getStringExtra("header");
        if (!TextUtils.isEmpty(header)) {
            Glide.with(mContext).load(header).into(img_my_center_head);
        }
        // Runs after all views are filled so the three counters reflect the loaded profile.
        refresh();
    }

    /**
     * Posts an empty body; ReturnUtil.isOk splits the raw reply into a data string for onSuccess
     * or a message for onFailure, and every path, including a transport error, dismisses the
     * progress shown here.
     */
    private void postFindbyuid() {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        OkGoBase.postHeadNetInfo(this, "https://app.example//app/personCenter/userInfo", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(EditingPersonalDataActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String date) {
                        dismissProgress();
                        LogUtils.e("资料详情数据---- " + date);
                        // Parsing must happen before init, which reads the parsed object.
                        mEditingPersonalDataInfo = GsonUtils.fromJson(date, EditingPersonalDataInfo.class);
                        init();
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
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    /**
     * Save action from the base class; all validation and posting happen in postUpdateUser.
     */
    @Override
    protected void save(View view) {
        super.save(view);
        postUpdateUser();
    }

    /**
     * Only the nickname is required; trimming means a name of spaces alone is rejected with a
     * toast and nothing is sent.
     */
    private boolean checkData() {
        Log.e(TAG, "checkData: 1");
        String name = edDataName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            showToast("请输入昵称");
            return false;
        }
        return true;
    }

    private void postUpdateUser() {
        if (!checkData()) {
            return;
        }
        showProgress();
        // Every value is read back from the views, so an empty field is sent as an empty string;
        // occupation is the one text sent untrimmed, and requirement sends strYq, which is null if
        // no requirement was ever loaded or returned.
        HashMap<String, Object> map = new HashMap<>();
        // Gender comes from ReturnUtil, not from a form field, so this screen never changes it.
        map.put("gender", ReturnUtil.getGender(mContext));
        map.put("nickName", edDataName.getText().toString().trim());
        map.put("birthday", tvDataShengri.getText().toString().trim());
        map.put("height", tvDataShengao.getText().toString().trim());
        map.put("weight", tvDataTizhong.getText().toString().trim());
        map.put("occupation", tvDataZhiyie.getText().toString());
        map.put("cityName", tvDataAddress.getText().toString().trim());
        map.put("income", tv_data_income.getText().toString().trim());
        map.put("sexView", tv_data_sexView.getText().toString().trim());
        map.put("requirement", strYq);
        map.put("feeling", tv_data_feeling.getText().toString().trim());
        map.put("smoking", tv_data_smoking.getText().toString().trim());
        map.put("drink", tv_data_drink.getText().toString().trim());
        map.put("drive", tv_data_drive.getText().toString().trim());

        HttpClient.postStr(this, "https://app.example//app/user/modifyUser", map, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(EditingPersonalDataActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String date) {
                        dismissProgress();
                        showToast("修改成功");
                        // The "Update" event lets any EventBus subscriber reload profile data
                        // before this screen closes.
                        EventBus.getDefault().post(new BeanImageDelete(0, "Update"));
                        finish();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // On a server-side rejection the screen stays open, so the user's edits
                        // are kept for another try.
                        showToast(msg);
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                dismissProgress();
            }
        });
    }

    /**
     * Counts fields whose trimmed text is non-empty in three groups of 4, 7 and 2 and writes each
     * count into its heading; e.g. with only nickname and birthday filled, the first heading shows
     * 2/4.
     */
    private void refresh() {
        boolean isEmpty = TextUtils.isEmpty(edDataName.getText().toString().trim()); // 昵称
        int i = 0;
        if (!isEmpty) i++;
        isEmpty = TextUtils.isEmpty(tvDataShengri.getText().toString().trim()); // 生日
        if (!isEmpty) i++;
        isEmpty = TextUtils.isEmpty(tvDataShengao.getText().toString().trim()); // 身高
        if (!isEmpty) i++;
        isEmpty = TextUtils.isEmpty(tvDataTizhong.getText().toString().trim()); // 体重
        if (!isEmpty) i++;
        tv_jbzl.setText("基本资料（" + i + "/4）");

        i = 0;
        isEmpty = TextUtils.isEmpty(tvDataZhiyie.getText().toString().trim()); // 职业
        if (!isEmpty) i++;
        isEmpty = TextUtils.isEmpty(tv_data_income.getText().toString().trim()); // 年收入
        if (!isEmpty) i++;
        isEmpty = TextUtils.isEmpty(tv_data_feeling.getText().toString().trim()); // 感情状况
        if (!isEmpty) i++;
        isEmpty = TextUtils.isEmpty(tvDataAddress.getText().toString().trim()); // 所在城市
        if (!isEmpty) i++;
        isEmpty = TextUtils.isEmpty(tv_data_smoking.getText().toString().trim()); // 吸烟习惯
        if (!isEmpty) i++;
        isEmpty = TextUtils.isEmpty(tv_data_drink.getText().toString().trim()); // 喝酒习惯
        if (!isEmpty) i++;
        isEmpty = TextUtils.isEmpty(tv_data_drive.getText().toString().trim()); // 驾驶证
        if (!isEmpty) i++;
        tv_grxx.setText("个人信息（" + i + "/7）");

        i = 0;
        isEmpty = TextUtils.isEmpty(tv_data_requirement.getText().toString().trim()); // 交友要求
        if (!isEmpty) i++;
        isEmpty = TextUtils.isEmpty(tv_data_sexView.getText().toString().trim()); // 性观念
        if (!isEmpty) i++;
        tv_lxg.setText("旅行观（" + i + "/2）");
    }

    /**
     * Only the avatar case acts; it asks for storage and camera permissions, and the gallery opens
     * only from the PermissionSuccess callback below.
     */
    @OnClick({R.id.img_my_center_head, R.id.tv_data_drink})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_my_center_head:
                requestPhotoPermiss();
                break;
        }
    }


    /**
     * 选择日期
     */
    private void showDatePicker() {
        // Bounds come from PickerViewUtils.addNowYear with -100 and -18, starting on 1992-01-01;
        // the result is formatted yyyy-MM-dd, the same text later sent as birthday.
        PickerViewUtils.createYMDPickerView(EditingPersonalDataActivity.this,
                "选择出生日期",
                PickerViewUtils.addNowYear(-100),
                PickerViewUtils.addNowYear(-18),
                "1992-01-01", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = TimeUtils.date2String(date, "yyyy-MM-dd");
                        tvDataShengri.setText(time);
                        refresh();
                    }
                })
                .show();
    }

    /**
     * Builds a system date dialog that opens 18 years before today; Calendar months are
     * zero-based, hence the +1 before formatting, and the same date string is parsed back into
     * years in milliseconds, which setMaxDate reads when the dialog is next built.
     */
    private void initDatePicker() {

        Calendar mCalendar = Calendar.getInstance();//获取系统日历

        mDatePicker = new DatePickerDialog(EditingPersonalDataActivity.this, 4, (datePicker, year, month, dayOfMonth) -> {
            mCalendar.set(year, month, dayOfMonth);
            tvDataShengri.setText(mCalendar.get(Calendar.YEAR) + "-" + DateUtil.changeDay(mCalendar.get(Calendar.MONTH) + 1) + "-" + DateUtil.changeDay(mCalendar.get(Calendar.DAY_OF_MONTH)));
            years = TimeUtils.string2Millis(mCalendar.get(Calendar.YEAR) + "-" + DateUtil.changeDay(mCalendar.get(Calendar.MONTH) + 1) + "-" + DateUtil.changeDay(mCalendar.get(Calendar.DAY_OF_MONTH)), "yyyy-MM-dd");
            refresh();
        }, mCalendar.get(Calendar.YEAR) - 18, mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE));
        mDatePicker.getDatePicker().setMaxDate(years);

    }

    /**
     * Starts one second before this activity object is constructed and changes only in
     * initDatePicker's listener.
     */
    private long years = System.currentTimeMillis() - 1000;

    /**
     * 单项选择
     */
    private void showPicker(String title, List list, String select, TextView tv) {
        PickerViewUtils.createSinglePickerView(this, title, list, select, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv.setText(list.get(options1).toString());
                refresh();
            }
        }).show();
    }


    /**
     * 选择身高
     */
    private void showDateHeight() {

        // Builds heights from 130cm to 220cm inclusive, 91 entries, with 165cm as the initial
        // choice.
        List list = new ArrayList();
        for (int i = 130; i < 221; i++) {
            list.add(i + "cm");
        }

        PickerViewUtils.createSinglePickerView(this,
                "选择身高",
                list,
                "165cm",
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvDataShengao.setText(list.get(options1).toString());
                        refresh();
                    }
                })
                .show();
    }
    /**
     * 选择体重
     */
    private void showDateWidth() {
        // Builds weights from 30kg to 150kg inclusive, 121 entries, and reuses showPicker with
        // 45kg as the initial choice.
        List list = new ArrayList();
        for (int i = 30; i < 151; i++) {
            list.add(i + "kg");
        }
        showPicker("选择体重", list, "45kg", tvDataTizhong);
    }

    /**
     * 权限
     */
    private void requestPhotoPermiss() {
        // Code 291 must match the PermissionSuccess annotation below; if one changes without the
        // other the gallery never opens.
        PermissionGen.with(this)
                .addRequestCode(291)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request();
    }

    /**
     * Compression must stay on because onActivityResult uploads only items marked compressed and
     * reads their compress path; crop is fixed to a 1:1 ratio for the round avatar.
     */
    @PermissionSuccess(requestCode = 291)
    public void requestPhotoSuccess() {
        // 捕获图片
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .previewImage(true)// 是否可预览图片 true or false
                .compress(true)// 是否压缩 true or false
                .enableCrop(true)// 是否裁剪
                .isCamera(true)// 是否显示拍照按钮
                .showCropGrid(true)
                .freeStyleCropEnabled(true)
                .rotateEnabled(false)
                .withAspectRatio(1, 1)
                .minimumCompressSize(200)// 小于200kb的图片不压缩
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Kept apart from the child-screen codes 1000 to 4000 so onActivityResult can route the
     * gallery result.
     */
    private static final int REQUEST_CODE_CHOOSE = 234;

    /**
     * Full requirement text shared by init, onActivityResult and postUpdateUser; only its first
     * line is shown.
     */
    String strYq;

    /**
     * Results are ignored unless RESULT_OK; each branch updates its view and then calls refresh.
     * For 1000 and 2000 a missing extra becomes an empty string, while for 3000 and 4000 a missing
     * extra leaves the label as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                tvDataZhiyie.setText(data.getStringExtra("content") != null ? data.getStringExtra("content") : "");
                refresh();
            }
        } else if (requestCode == 2000) {
            if (resultCode == RESULT_OK) {
                tvDataAddress.setText(data.getStringExtra("city") != null ? data.getStringExtra("city") : "");
                tvDataAddress.setTag(data.getStringExtra("code") != null ? data.getStringExtra("code") : "");
                refresh();
            }
        } else if (requestCode == 3000) {
            if (resultCode == RESULT_OK) {
                // strYq takes the returned value directly, so a missing extra sets it to null
                // while the label keeps its previous first line.
                strYq = data.getStringExtra("content");
                if (strYq != null) {
                    tv_data_requirement.setText(strYq.split("\n")[0]);
                }
                refresh();
            }
        } else if (requestCode == 4000) {
            if (resultCode == RESULT_OK) {
                String sex = data.getStringExtra("content");
                if (sex != null) {
                    tv_data_sexView.setText(sex);
                }
                refresh();
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            if (resultCode == RESULT_OK) {
                // The upload uses the first item's compressed path; maxSelectNum(1) in the picker
                // keeps the list to one image.
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia : list) {
                    if (localMedia.isCompressed()) {
                        postImgs(list.get(0).getCompressPath());
                    }
                }
            }
        }
    }


    /**
     * 图片上传
     */
    private void postImgs(String url) {
        showProgress();
        List<File> files = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        files.add(new File(url));
        OkGoBase.postHeadNetInfo(mContext, "https://app.example//app/common/ossSts", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.e(TAG, s);
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String oss) {
                        OssInfo ossInfo = GsonUtils.fromJson(oss, OssInfo.class);
                        OssUtils ossUtils = new OssUtils(mContext, ossInfo, "head", new OssUtils.OssUtilsListListener() {
                            @Override
                            public void onSuccess(List<String> listurl) {
                                // 上传头像地址到后台
                                postUpdateheadimg(listurl.get(0));
                            }

                            @Override
                            public void onFailure() {
                                dismissProgress();
                                showToast("图片上传失败");
                            }
                        });
                        // Starts the upload only after the credentials are parsed, since OssUtils
                        // is built from them.
                        ossUtils.uploadFile(url);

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
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    /**
     * 上传头像地址
     */
    private void postUpdateheadimg(String headImg) {

        HashMap<String, String> map = new HashMap<>();
        // Strips spaces and square brackets before sending, e.g. "[a b.jpg]" becomes "ab.jpg"; the
        // avatar view still loads headImg as it was received.
        map.put("headImg", headImg.replaceAll(" ", "").replace("]", "").replace("[", ""));
        OkGoBase.postHeadNetInfo(mContext, "https://app.example//app/user/headImg", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.e(TAG, s);
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String date) {
                        dismissProgress();
                        showToast("头像上传成功");

                        Glide.with(mContext).load(headImg).into(img_my_center_head);
                        EventBus.getDefault().post(new BeanImageDelete(0, "Update"));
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
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }
}
