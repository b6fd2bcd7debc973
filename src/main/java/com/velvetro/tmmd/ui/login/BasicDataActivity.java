/*
 * Collects a new account's profile, uploads the chosen avatar, registers the account and then
 * signs the user in before opening MainActivity. Intent extras set gender, phone, code and type.
 * For the "QQ" and "wechat" types, the remote avatar is downloaded to a local file, and its path
 * becomes imgRoute. Otherwise the user picks a photo, which is compressed into imgRoute. On
 * submit, the form is validated and credentials are fetched by postUserHeader. The file is
 * uploaded on a worker thread, and the handler's message 8 brings the upload result back to
 * postRegister on the main thread. Label and theme lists are fetched at start to feed two
 * multi-select popups, while vocations come from an assets file.
 */
package com.velvetro.tmmd.ui.login;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.GlideEngine;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.Msg;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.homePage.model.WritingInfo;
import com.velvetro.tmmd.ui.invitation.model.ExpectedObjectInfo;
import com.velvetro.tmmd.ui.login.model.CityInfo;
import com.velvetro.tmmd.ui.login.model.User;
import com.velvetro.tmmd.ui.login.model.VocationInfo;
import com.velvetro.tmmd.ui.login.view.CommonAdapter;
import com.velvetro.tmmd.ui.login.view.DuiXiangAdapter;
import com.velvetro.tmmd.ui.login.view.ViewHolder;
import com.velvetro.tmmd.ui.login.view.ZhuTiAdapter;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.util.DateUtil;
import com.velvetro.tmmd.util.GetJsonDataUtil;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.UpLoadFileUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.suke.widget.SwitchButton;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Screen built from activity_basic_data. Its fields carry the form state between the click
 * handlers, the pickers, the popups and the asynchronous network and upload callbacks, so several
 * of them are written on one path and read on another.
 */
public class BasicDataActivity extends BaseActivity {
    /**
     * Passed to PictureSelector.forResult and matched in onActivityResult. A result with this code
     * but without RESULT_OK is ignored.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    private DuiXiangAdapter duiXiangAdapter;
    private ZhuTiAdapter zhuTiAdapter;
    private RecyclerView rv_zhuti_xuanze;
    private RecyclerView rv_zhuti_xianshi;
    private TextView tv_zhuti_quxiao, tv_zhuti_queren, tv_chakanshezhi_quxiao, tv_chakanshezhi_shiyong, tv_chakanshezhi_mingzi, tv_chakanshezhi_jihui;
    private PopupWindow popupWindow_shezhi, popupWindowDiary;
    private PopupWindow popupWindowDiary1;
    private RecyclerView rv_zhuti_xuanze1;
    private RecyclerView rv_zhuti_xianshi1;
    private TextView tv_zhuti_quxiao1;
    private TextView tv_zhuti_queren1;
    /**
     * phone, code and type come from the intent. Vocation and VocationId are set by the vocation
     * picker, and cityNameId is set by the city screen's result. imgRoute is the local path of the
     * avatar file to upload; it is written by downLoad or by the Luban callback, and submit
     * refuses to continue while it is empty.
     */
    private String Vocation, phone, code, cityNameId, VocationId, imgRoute,openId,type;
    private Calendar mCalendar;
    private DatePickerDialog mDatePicker;
    /**
     * Filled only by initJsonData. The lists are parallel by index: level one is indexed [i],
     * level two [i][c] and level three [i][c][d]. Name lists and Int lists share the same shape.
     */
    private ArrayList<CityInfo> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> options2ItemsInt = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<Integer>>> options3ItemsInt = new ArrayList<>();
    /**
     * Vocation1Items holds the top-level groups. Vocation2Items and Vocation2ItemsInt hold, for
     * group i, the child names and codes in the same order. This lets one picker index pair read a
     * matching name and code.
     */
    private ArrayList<VocationInfo> Vocation1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> Vocation2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> Vocation2ItemsInt = new ArrayList<>();
    /**
     * Read from the intent. Value 1 hides the QQ, WeChat, account and switch rows, and
     * postLabellist sends "2" for it. Value 2 makes submit require a QQ or WeChat entry and adds
     * the contact fields to the register request.
     */
    private int gender;
    @BindView(R.id.basic_head)
    ImageView basicHead;
    @BindView(R.id.btn_basic3)
    Button btnBasic3;
    @BindView(R.id.duixiangid)
    TextView duixiangid;
    @BindView(R.id.ed_basic_name)
    EditText edBasicName;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.sw_stealth_setting_shield)
    SwitchButton swStealthSettingShield;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_duixiang)
    TextView tvDuixiang;
    @BindView(R.id.tv_qq)
    EditText tvQq;
    @BindView(R.id.tv_weixin)
    EditText tvWeixin;
    @BindView(R.id.tv_zhiye)
    TextView tvZhiye;
    @BindView(R.id.tv_zhuti)
    TextView tvZhuti;
    @BindView(R.id.tx_basic_birthday)
    TextView txBasicBirthday;
    @BindView(R.id.tv_height)
    TextView txHeight;
    @BindView(R.id.tv_width)
    TextView txWeight;
    @BindView(R.id.zhutiid)
    TextView zhutiid;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @BindView(R.id.rl_qq)
    RelativeLayout rlQq;
    @BindView(R.id.text_zhanghao)
    TextView textZhanghao;
    @BindView(R.id.rl_stealth_setting_shield)
    RelativeLayout rlStealthSettingShield;
    /**
     * Remote avatar URL for the "QQ" and "wechat" types, kept in a static field, so it is shared
     * by every instance of this activity.
     */
    private static String urld;
    List<Integer> duixiangIdList;
    List<Integer> zhutiIdList;
    Runnable runnable;
    /**
     * Set true only in the success callback of LoginActivity.login. toMainPage opens MainActivity
     * only when it is true; otherwise it just finishes.
     */
    boolean functionIsOk = false;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_basic_data;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        // Pairs with unregister in onDestroy, so toDelete receives BeanImageDelete events only
        // while this screen exists.
        EventBus.getDefault().register(this);
        super.onCreateViewAfter(savedInstanceState);
        ImmersionBar.with(this).init();
        setNavigationCenter("\u57fa\u672c\u8d44\u6599");
        // Both lists are fetched up front so that the popups have data when their rows are tapped.
        // If a fetch has not finished or has failed, the click handler refetches instead of
        // opening the popup. initvocation reads its asset synchronously.
        postLabellist();
        postThemelist();
        initvocation();
        // These preferences are written only after a successful sign-in in postRegister, where
        // "Sign" and the "main" flag are committed.
        sprfMain = PreferenceManager.getDefaultSharedPreferences(BasicDataActivity.this);
        editorMain = sprfMain.edit();

    }
    public SharedPreferences sprfMain;
    public SharedPreferences.Editor editorMain;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies the launch extras into fields and sets up the avatar. The intent must carry extras,
     * because a null bundle fails on the first getInt. The "QQ" and "wechat" branches do the same
     * work in a different order. Every branch hides the four social rows when gender is 1.
     */
    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        Bundle bundle = intent.getExtras();
        gender = bundle.getInt("gender");
        phone = bundle.getString("phone");
        code = bundle.getString("code");
        type=bundle.getString("type");
        // Third-party sign-in prefills the nickname, shows the remote avatar cropped to a circle
        // and starts downLoad. Until the download finishes, imgRoute stays empty and submit stops
        // at the photo check.
        if ("QQ".equals(bundle.getString("type"))){
            type=bundle.getString("type");
            edBasicName.setText(bundle.getString("name"));
            urld = bundle.getString("url");
            openId = bundle.getString("openId");
            Glide.with(this).load(bundle.getString("url")).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(basicHead);
            downLoad(urld, System.currentTimeMillis() + ".jpg");
            if (gender==1){
                rlQq.setVisibility(View.GONE);
                rlWeixin.setVisibility(View.GONE);
                textZhanghao.setVisibility(View.GONE);
                rlStealthSettingShield.setVisibility(View.GONE);
            }
        } else if("wechat".equals(bundle.getString("type"))){
            if (gender==1){
                rlQq.setVisibility(View.GONE);
                rlWeixin.setVisibility(View.GONE);
                textZhanghao.setVisibility(View.GONE);
                rlStealthSettingShield.setVisibility(View.GONE);
            }
            openId= bundle.getString("openId");
            type=bundle.getString("type");
            edBasicName.setText(bundle.getString("name"));
            urld = bundle.getString("url");
            Glide.with(this).load(bundle.getString("url")).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(basicHead);
            downLoad(urld, System.currentTimeMillis() + ".jpg");
        } else {
            if (gender == 1) {
                rlQq.setVisibility(View.GONE);
                rlWeixin.setVisibility(View.GONE);
                textZhanghao.setVisibility(View.GONE);
                rlStealthSettingShield.setVisibility(View.GONE);
                Glide.with(BasicDataActivity.this).load(R.mipmap.box_content_male_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(basicHead);
            } else {
                Glide.with(BasicDataActivity.this).load(R.mipmap.box_content_nv_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(basicHead);
            }
        }
    }

    /**
     * 头像图片下载
     */
    public void downLoad(final String path, final String FileName) {

        //启动线程-下载
        new Thread(new Runnable() {
            // Runs on its own thread so the network read stays off the main thread. A non-200
            // status or any exception leaves imgRoute unchanged; errors are only printed.
            @Override
            public void run() {
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                HttpURLConnection httpURLConnection = null;
                try {
                    URL url = new URL(path);
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    // Connect and read each time out after 5000 ms, so a stalled server ends the
                    // thread through the catch block.
                    httpURLConnection.setReadTimeout(5000);
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setRequestProperty("Charset", "UTF-8");
                    httpURLConnection.setRequestMethod("GET");
                    int code = httpURLConnection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        inputStream = httpURLConnection.getInputStream();
                        if (inputStream != null) {
                            File file = new FileUtilsa().createFile(FileName);
                            outputStream = new FileOutputStream(file);
                            // Copies the body in 1024-byte chunks until read returns -1 at end of
                            // stream.
                            byte[] buffer = new byte[1024];
                            int index;
                            while ((index = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, index);
                            }
                            // Set only after the whole body is written, so submit never sees a
                            // path to a partly written file from this thread.
                            imgRoute = file.getAbsolutePath();
                        }
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs on success and on failure. Each close has its own
                    // try, so a failing close does not skip the next one, and the connection is
                    // always disconnected last.
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Places downloaded avatars in a "gentlemanabout" folder at the root of external storage.
     */
    public static class FileUtilsa {
        private String path;

        /**
         * Creates the folder on first use. Later instances find it existing and skip mkdirs.
         */
        public FileUtilsa() {
            path = Environment.getExternalStorageDirectory().toString() + "/gentlemanabout";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        /**
         * Only builds the File object. The file itself is created when downLoad opens a
         * FileOutputStream on it.
         */
        public File createFile(String fileName) {
            return new File(path, fileName);
        }
    }

    /**
     * Single click dispatcher for every tappable row bound by ButterKnife. Each case either opens
     * a picker or popup, or runs the submit checks.
     */
    @OnClick({R.id.rl_width, R.id.rl_city, R.id.rl_basic_birthday, R.id.btn_basic3, R.id.rl_height, R.id.rl_zhuti, R.id.rl_duixiang, R.id.rl_zhiye, R.id.basic_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.basic_head:
                requestPhotoPermiss();
                break;
            // Opens MultiActivity with request code 34969 and type "Basic". The chosen city comes
            // back in onActivityResult under result code 39304.
            case R.id.rl_city:
                Bundle bundle = new Bundle();
                bundle.putString("type", "Basic");
                MultiActivity.openActivity(this, MultiActivity.class, 34969, bundle);
                break;
            case R.id.rl_basic_birthday://日历
                showDatePicker();
                break;
            // Builds "30kg" through "150kg", which is 121 entries. The weight picker preselects
            // index 20, which is "50kg".
            case R.id.rl_width:
                List<String> widthList = new ArrayList<>();
                for (int index = 30; index < 151; index++) {
                    widthList.add(index + "kg");
                }
                showWidthlistPickerView(widthList);
                break;
            // Builds "130cm" through "220cm", which is 91 entries. The height picker preselects
            // index 35, which is "165cm".
            case R.id.rl_height:
                List<String> heightList = new ArrayList<>();
                for (int index = 130; index < 221; index++) {
                    heightList.add(index + "cm");
                }
                showheightlistPickerView(heightList);
                break;
            case R.id.rl_zhiye: //职务
                showPickerViews();
                break;
            case R.id.rl_duixiang: //期望对象
                // The label list is still missing, so it is requested again and this tap opens
                // nothing; the user must tap once more after it arrives.
                if (expectedObjectInfo == null) {
                    postLabellist();
                    return;
                }
                // Names and ids are collected in the same index order, so position k in the popup
                // maps to both see.get(k) and id.get(k).
                ArrayList<String> arrayList = new ArrayList<>();
                for (int index = 0; index < expectedObjectInfo.getData().size(); index++) {
                    arrayList.add(expectedObjectInfo.getData().get(index).getName());
                    duixiangInt.add(expectedObjectInfo.getData().get(index).getId());
                }
                open1PopupWindow(view, arrayList, duixiangInt);
                break;
            case R.id.rl_zhuti: //约会主题
                if (writingInfo == null) {
                    postThemelist();
                    return;
                }
                ArrayList<String> arrayList1 = new ArrayList<>();
                for (int index = 0; index < writingInfo.getData().size(); index++) {
                    arrayList1.add(writingInfo.getData().get(index).getName());
                    zhutiInt.add(writingInfo.getData().get(index).getId());
                }
                openPopupWindow(view, arrayList1, zhutiInt);
                break;
            case R.id.btn_basic3:
                // Checks run in a fixed order, and only the first empty field shows its toast. The
                // height and weight checks also guarantee that the later split and parseInt get
                // text.
                if (TextUtils.isEmpty(edBasicName.getText().toString())) {
                    showToast("\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                } else if (TextUtils.isEmpty(tvZhiye.getText().toString())) {
                    showToast("\u804c\u4e1a\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                } else if (TextUtils.isEmpty(txBasicBirthday.getText().toString())) {
                    showToast("\u751f\u65e5\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                } else if (TextUtils.isEmpty(tvDuixiang.getText().toString())) {
                    showToast("\u671f\u671b\u5bf9\u8c61\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                } else if (TextUtils.isEmpty(tvZhuti.getText().toString())) {
                    showToast("\u7ea6\u4f1a\u4e3b\u9898\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                } else if (TextUtils.isEmpty(txHeight.getText().toString())) {
                    showToast("\u8eab\u9ad8\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                } else if (TextUtils.isEmpty(txWeight.getText().toString())) {
                    showToast("\u4f53\u91cd\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                } else if (TextUtils.isEmpty(tvAddress.getText().toString())) {
                    showToast("\u6240\u5728\u5730\u533a\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                } else if (gender==2 && TextUtils.isEmpty(tvQq.getText().toString()) && TextUtils.isEmpty(tvWeixin.getText().toString())) {
                    showToast("\u8bf7\u586b\u5199\u793e\u4ea4\u8d26\u53f7");
                    return;
                } else if (TextUtils.isEmpty(imgRoute)) {
                    showToast("\u8bf7\u9009\u62e9\u7167\u7247");
                    return;
                }
                // Disabled so a second tap cannot start a second upload and registration. The
                // failure callbacks in postUserHeader and postRegister enable it again.
                btnBasic3.setEnabled(false);
                postUserHeader(imgRoute);
                break;
        }
    }

    /**
     * ****************************注册*************************
     */

    private void postRegister(String headImgUrl) {
        // Sends the register request with every form field. headImgUrl arrives as
        // urlList.toString(); for a one-element list "[u]", spaces and brackets are stripped so
        // only u is sent. On success it signs in through LoginActivity.login, and only after that
        // does it store credentials and leave the screen.
        showProgress();
        // Strips the unit added by the pickers. For example, "175cm".split("cm") gives ["175"],
        // and parseInt later turns that into 175.
        String[] height1 = txHeight.getText().toString().split("cm");
        String[] weight1 = txWeight.getText().toString().split("kg");
        Map<String, Object> params = new HashMap<>();
        params.put("account", phone);
        params.put("code", code);
        params.put("nickName", edBasicName.getText().toString());//昵称
        params.put("birthday", txBasicBirthday.getText().toString());//生日
        params.put("labelCode", duixiangid.getText().toString());
        params.put("labelName", tvDuixiang.getText().toString());
        params.put("themeId", zhutiid.getText().toString());
        params.put("themeName", tvZhuti.getText().toString());
        params.put("gender", gender);//    性别：1-男 2-女

        // The contact fields are sent only for gender 2. contactHid is 1 when the switch is
        // checked and 2 otherwise.
        if (gender==2){
            if (!TextUtils.isEmpty(tvQq.getText().toString())){
                params.put("qq",tvQq.getText().toString() );//QQ
            }
            if (!TextUtils.isEmpty(tvWeixin.getText().toString())){
                params.put("wechat", tvWeixin.getText().toString());//微信
            }
            if (swStealthSettingShield.isChecked()){
                params.put("contactHid", 1);//contactHid
            }else {
                params.put("contactHid", 2);//contactHid
            }
        }
        //loginMed 0=正常登陆 1=微信 2=qq
        params.put("headImg", headImgUrl.replaceAll(" ", "").replace("]", "").replace("[", ""));//用户头像
        // openId is sent only with the two third-party login methods. Any other type, including
        // null, falls to 0.
        if ("QQ".equals(type)){
            params.put("loginMed", 2);
            params.put("openId",openId);
        }else if ("wechat".equals(type)){
            params.put("loginMed", 1);
            params.put("openId",openId);
        }else {
            params.put("loginMed", 0);
        }
        params.put("height", Integer.parseInt(height1[0]));//身高
        params.put("weight", Integer.parseInt(weight1[0]));//体重
        params.put("cityCode", cityNameId);//地址
        params.put("cityName", tvAddress.getText().toString());//地址
        if (TextUtils.isEmpty(Vocation)&&"null".equalsIgnoreCase(Vocation)){
            params.put("vocation", "\u81ea\u7531\u804c\u4e1a");
        }else {
            params.put("vocation", Vocation);//职业
        }
        // The client number is the phone string followed directly by DateUtil.getTime13().
        params.put("clientId",   phone + DateUtil.getTime13()); //客户号
        params.put("deviceType", "Android");  //设备类型
        params.put("deviceName", Build.BRAND + ":" +Build.MODEL);  //设备名称
        HttpClient.postStr(this, "https://203.0.113.10:81/app/user/register", params, new CallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // ReturnUtil.isOk decides from the response body whether the inner onSuccess or
                // onFailure runs.
                ReturnUtil.isOk(BasicDataActivity.this, response, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        showToast("\u6ce8\u518c\u6210\u529f");
                        Gson gson = new Gson();
                        User user = gson.fromJson(msg, User.class);
                        // Registration alone does not leave the screen. The IM login must also
                        // succeed, using the uid and sign taken from the register response.
                        LoginActivity.login("" + user.getData().getUid(),
                                user.getData().getSign(), new IUIKitCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        btnBasic3.setEnabled(true);
                                        // Tokens and the preferences are saved before toMainPage.
                                        // commit writes synchronously, so MainActivity sees them
                                        // when it starts.
                                        ReturnUtil.sharedPreferencesToken(BasicDataActivity.this, user.getData().getToken(), user.getData().getUid() + "", user.getData().getSign(), user.getData().getGender(), user.getData().getType(), user.getData().getInvitationState(), user.getData().getAccount(), user.getData().getYearVip(), user.getData().getBeautyType());
                                        editorMain.putString("Sign", user.getData().getSign());
                                        editorMain.putBoolean("main", true);
                                        editorMain.commit();
                                        functionIsOk = true;
                                        toMainPage(user);
                                        dismissProgress();
                                    }

                                    // If sign-in fails after registering, LoginActivity is opened.
                                    // This screen is not finished, so it stays in the back stack.
                                    @Override
                                    public void onError(String module, int errCode, String errMsg) {
                                        btnBasic3.setEnabled(true);
                                        dismissProgress();
                                        showToast("\u767b\u5f55\u5931\u8d25,\u8bf7\u91cd\u65b0\u767b\u5f55");
                                        LoginActivity.openActivity(BasicDataActivity.this, LoginActivity.class, null);
                                    }
                                });
                    }

                    // A failure message containing "code" is parsed as Msg. The is_success values
                    // 1004, 900 and 1038 each get their own toast, and any other value shows
                    // nothing. Messages without "code" are shown as they are.
                    @Override
                    protected void onFailure(String message) {
                        btnBasic3.setEnabled(true);
                        dismissProgress();
                        if (message.contains("code")) {
                            Msg msg = ReturnUtil.gsonFromJson(message, Msg.class);
                            if (msg.getIs_success() == 1004) {
                                showToast("\u9a8c\u8bc1\u7801\u9519\u8bef");
                            } else if (msg.getIs_success() == 900) {
                                showToast("\u5fae\u4fe1\u83b7\u53d6\u4e2a\u4eba\u4fe1\u606f\u9519\u8bef");
                            } else if (msg.getIs_success() == 1038) {
                                showToast("\u5fae\u4fe1\u767b\u5f55token\u5df2\u5931\u6548");
                            }
                        } else {
                            showToast(message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                btnBasic3.setEnabled(true);
                dismissProgress();
            }
        });
    }

    /**
     * Passes invitationState both in the bundle and as an EventBus BeanImageDelete of type
     * "invitationState". This screen is finished in both branches.
     */
    private void toMainPage(User user) {
        if (functionIsOk) {
            Bundle bundle = new Bundle();
            bundle.putString("invitationState", "" + user.getData().getInvitationState());
            EventBus.getDefault().post(new BeanImageDelete("" + user.getData().getInvitationState(), "invitationState"));
            MainActivity.openActivity(BasicDataActivity.this, MainActivity.class, bundle);
            finish();
        } else {
            finish();
        }
    }

    /**
     * 身高
     */
    private void showheightlistPickerView(List<String> list) {
        //条件选择器
        OptionsPickerView2 pvOptions = new OptionsPickerView2.Builder(this, new OptionsPickerView2.OnOptionsSelectListener() {
            // The chosen string, such as "165cm", is copied into txHeight exactly as listed.
            // postRegister depends on that "cm" suffix when it splits the text.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                txHeight.setText(list.get(options1).toString());
            }
        })
                .setTitleText("")
                .setSelectOptions(35) //默认选中项
                .setDividerColor(Color.parseColor("#cccccc"))
                .setTextColorOut(Color.parseColor("#b3b3b3"))
                .setTextColorCenter(Color.parseColor("#575757")) //设置选中项文字颜色
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    /**
     * 体重
     */
    private void showWidthlistPickerView(List<String> list) {
        //条件选择器
        OptionsPickerView2 pvOptions = new OptionsPickerView2.Builder(this, new OptionsPickerView2.OnOptionsSelectListener() {
            // The "kg" suffix is kept in txWeight, and postRegister splits it off before parseInt.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                txWeight.setText(list.get(options1).toString());
            }
        })
                .setTitleText("")
                .setSelectOptions(20)
                .setDividerColor(Color.parseColor("#cccccc"))
                .setTextColorOut(Color.parseColor("#b3b3b3"))
                .setTextColorCenter(Color.parseColor("#575757")) //设置选中项文字颜色
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    /**
     * Created on the main thread, so its messages run there. Message 8 is sent by the upload
     * thread in postUserHeader, and it moves postRegister and its view updates back onto the main
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 8 is handled; any other what value is ignored.
            switch (msg.what) {
                case 8:
                    postRegister(urlList.toString());
                    break;
            }
        }
    };

    /*****************************头像上传*****************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Avatar result. Only media marked as compressed is processed, which is why compress(true)
        // is set in requestPhotoSuccess. maxSelectNum(1) keeps the list at one item, so get(0) is
        // the item being looped over.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);// 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();切勿直接使用
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();切勿直接使用
            // 结果回调
            for (LocalMedia media : selectList) {
                // imgRoute is cleared first so that submit is blocked until Luban finishes. The
                // preview uses the original path. On success imgRoute becomes Luban's output; on
                // error it falls back to the picker's own compressed file.
                if (media.isCompressed() == true) {
                    imgRoute = "";
                    Glide.with(this)
                            .load(media.getPath())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(basicHead);
                    Luban.with(this).load(selectList.get(0).getCompressPath()).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            imgRoute = file.getAbsolutePath();
                        }

                        @Override
                        public void onError(Throwable e) {
                            imgRoute = selectList.get(0).getCompressPath();
                        }
                    }).launch();
                }
            }
        }
        // City result from MultiActivity. The result code 39304 must match the one MultiActivity
        // returns, and data must then be non-null.
        if (requestCode == 34969 && resultCode == 39304) {
            tvAddress.setText(data.getStringExtra("cityName"));
            cityNameId = data.getStringExtra("cityCode");
        }

    }

    /**
     * Created fresh in each credential callback and filled on the upload thread, with one URL per
     * file. The handler later passes its toString to postRegister.
     */
    List<String> urlList;

    /**
     * The loop runs once, so exactly one file, the current avatar path, is uploaded. The
     * credential request runs first, and its parsed OssInfo is what UpLoadFileUtils uses for the
     * upload.
     */
    private void postUserHeader(String path) {
        List<File> fileLicense = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < 1; i++) {
            File file = new File(path);
            fileLicense.add(file);
        }
        OkGoBase.postNetInfo(this, "https://203.0.113.10:81/app/common/stsByOss", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(BasicDataActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        OssInfo ossInfo = ReturnUtil.gsonFromJson(msg, OssInfo.class);
                        urlList = new ArrayList<>();
                        // The upload runs on a new thread. After each file, message 8 is sent, so
                        // with one file the registration is triggered exactly once, after urlList
                        // holds its URL.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int index = 0; index < fileLicense.size(); index++) {
                                    urlList.add(UpLoadFileUtils.upload_file(mContext, ossInfo, fileLicense.get(index).getPath(), "head", "klbd-public"));
                                    handler.sendEmptyMessage(8);
                                    dismissProgress();
                                }
                            }
                        }).start();
                    }

                    @Override
                    protected void onFailure(String message) {
                        btnBasic3.setEnabled(true);
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                btnBasic3.setEnabled(true);
                dismissProgress();
            }
        });
    }

    /**
     * 初始化日期选择器，默认选中18年前的今天，最晚可选日期为 years
     */
    private void initDatePicker() {
        // The dialog opens on today's month and day 18 years back. Its latest selectable date is
        // whatever years holds when the dialog is built.
        mCalendar = Calendar.getInstance();
        mDatePicker = new DatePickerDialog(this, 4, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is 0-based, hence the +1. For example, (2000, 0, 5) is written as
                // "2000-01-05", and years becomes that date's millisecond value.
                mCalendar.set(year, month, dayOfMonth);
                txBasicBirthday.setText(mCalendar.get(Calendar.YEAR) + "-" + DateUtil.changeDay((mCalendar.get(Calendar.MONTH) + 1)) + "-" + DateUtil.changeDay(mCalendar.get(Calendar.DAY_OF_MONTH)));
                years = getStringToDate(mCalendar.get(Calendar.YEAR) + "-" + changeDay((mCalendar.get(Calendar.MONTH) + 1)) + "-" + changeDay(mCalendar.get(Calendar.DAY_OF_MONTH)));
            }
        }, mCalendar.get(Calendar.YEAR) - 18, mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));

        // On first build, years is one second before this activity's fields were initialised, so
        // future dates cannot be picked.
        mDatePicker.getDatePicker().setMaxDate(years); //结束不能大于最大时间
    }

    /**
     * Upper bound for the birthday picker, in epoch milliseconds. onDateSet overwrites it.
     */
    private long years = System.currentTimeMillis() - 1000;
    private SimpleDateFormat sf = null;

    /**
     * Parses "yyyy-MM-dd" into epoch milliseconds in the default time zone. If the text does not
     * parse, date keeps its initial value and the current time is returned.
     */
    private long getStringToDate(String time) {
        sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Pads 1 to 9 to two digits, so 7 becomes "07" and 12 stays "12". Zero and negative values are
     * returned unpadded.
     */
    private String changeDay(int day) {
        if (day < 10 && day > 0) {
            return "0" + day;
        }
        return day + "";
    }

    /**
     * The dialog is built once and reused. If the birthday text already parses as yyyy-MM-dd, the
     * dialog reopens on that date; otherwise it keeps its last position.
     */
    private void showDatePicker() {
        if (mDatePicker == null) {
            initDatePicker();
        }
        Calendar calendar = DateUtil.getCalander(txBasicBirthday.getText().toString(), "yyyy-MM-dd");
        if (calendar != null) {
            mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        mDatePicker.show();
    }

    /*****************************职业*****************************/

    private void initvocation() {
        // Runs once from onCreateViewAfter. It reads classify.json from assets and splits each
        // group's children into a name list and a code list that share indexes.
        String JsonData = new GetJsonDataUtil().getJson(this, "classify.json");//获取assets目录下的json文件数据
        ArrayList<VocationInfo> jsonBean = parseDatas(JsonData);
        Vocation1Items = jsonBean;
        // An asset that is missing or unparsable gives an empty jsonBean, which leaves the
        // vocation picker with no entries.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历职业大类
            ArrayList<String> City_List = new ArrayList<>();//该大类的职业名称列表（第二级）
            ArrayList<String> City_ListInt = new ArrayList<>(); //该大类的职业编码列表（第二级）
            //获取子职业集合大小
            int CityListSize = jsonBean.get(i).getChild().size();
            for (int c = 0; c < CityListSize; c++) {//遍历该大类的所有职业
                String CityName = jsonBean.get(i).getChild().get(c).getName();//获取职业名称
                String CityNameInt = jsonBean.get(i).getChild().get(c).getCode();//获取职业编码
                City_List.add(CityName);//添加职业名称
                City_ListInt.add(CityNameInt);//添加职业编码

            }

            //添加职业数据
            Vocation2Items.add(City_List);
            Vocation2ItemsInt.add(City_ListInt);

        }
    }

    /**
     * Decodes each array element with Gson on its own. Any exception stops the loop and returns
     * the items decoded so far, so invalid JSON gives an empty list.
     */
    public static ArrayList<VocationInfo> parseDatas(String json) {
        ArrayList<VocationInfo> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                VocationInfo info = gson.fromJson(jsonArray.optJSONObject(i).toString(), VocationInfo.class);
                list.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Two-level picker over the groups and their children. The chosen index pair reads the name
     * into tvZhiye and Vocation and the matching code into VocationId.
     */
    private void showPickerViews() {
        //条件选择器
        OptionsPickerView2 pvOptions = new OptionsPickerView2.Builder(this, new OptionsPickerView2.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String str = Vocation2Items.get(options1).get(option2);
                tvZhiye.setText(str);
                VocationId = Vocation2ItemsInt.get(options1).get(option2);
                Vocation = Vocation2Items.get(options1).get(option2);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.parseColor("#cccccc"))
                .setTextColorOut(Color.parseColor("#b3b3b3"))
                .setTextColorCenter(Color.parseColor("#575757")) //设置选中项文字颜色
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(Vocation1Items, Vocation2Items);
        pvOptions.show();
    }


    /**
     * Builds the three parallel city levels from citys.json in assets, keeping name lists and id
     * lists aligned at every level.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "citys.json");//获取assets目录下的json文件数据

        ArrayList<CityInfo> jsonBean = parseData(JsonData);//用Gson 转成实体

        /*添加一级实体*/
        options1Items = jsonBean;

        // For each item in level one, the inner loops fill its level-two lists and one level-three
        // list per level-two item, so options3Items.get(i).get(c) lines up with
        // options2Items.get(i).get(c).
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            //添加二级实体
            ArrayList<Integer> CityListInt = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<Integer>> Province_AreaListInt = new ArrayList<>();//该省的所有地区列表（第三极）

            //获取城市集合大小
            int CityListSize = jsonBean.get(i).getC().size();

            for (int c = 0; c < CityListSize; c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getC().get(c).getN();//获取城市的名字
                CityList.add(CityName);//添加城市

                //添加二级实体
                int CityNameInt = jsonBean.get(i).getC().get(c).getId();//获取城市ID
                CityListInt.add(CityNameInt);

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                ArrayList<Integer> City_AreaListInt = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃

                if (jsonBean.get(i).getC().get(c).getN() == null || jsonBean.get(i).getC().get(c).getC().size() == 0) {
                    // Only the name list gets the "" placeholder, so the picker's third column
                    // still has one row. The id list for that item is left empty.
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getC().get(c).getC().size(); d++) {//该城市对应地区所有数据

                        String AreaName = jsonBean.get(i).getC().get(c).getC().get(d).getN();

                        City_AreaList.add(AreaName);//添加该城市所有地区数据

                        //添加三级实体
                        int AreaNameInt = jsonBean.get(i).getC().get(c).getC().get(d).getId();
                        City_AreaListInt.add(AreaNameInt);
                    }
                }

                /**
                 * 添加地区列表数据
                 * 添加城市数据
                 */
                Province_AreaList.add(City_AreaList);

                //添加三级实体
                Province_AreaListInt.add(City_AreaListInt);
            }

            /**
             * 添加城市列表数据
             * 添加地区数据
             */
            options2Items.add(CityList);

            //添加 二级实体
            options2ItemsInt.add(CityListInt);

            options3Items.add(Province_AreaList);


            //添加 三级实体
            options3ItemsInt.add(Province_AreaListInt);


        }


    }

    /**
     * Same approach as parseDatas, for CityInfo. An exception returns whatever was decoded before
     * it.
     */
    public static ArrayList<CityInfo> parseData(String result) {//Gson 解析
        ArrayList<CityInfo> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityInfo entity = gson.fromJson(data.optJSONObject(i).toString(), CityInfo.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionGen, which calls the method annotated for request code
        // 291 on success or on failure.
        PermissionGen.onRequestPermissionsResult(BasicDataActivity.this, requestCode, permissions, grantResults);
    }

    /**
     * Asks for storage read, storage write and camera together under code 291.
     */
    private void requestPhotoPermiss() {
        PermissionGen.with(this)
                .addRequestCode(291)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .request();
    }

    /**
     * Opens the gallery for one image, with the camera button, a 1:1 crop and compression.
     * Compression must stay on, because onActivityResult ignores uncompressed media.
     */
    @PermissionSuccess(requestCode = 291)
    public void requestPhotoSuccess() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 图片
                .imageEngine(GlideEngine.createGlideEngine())// the served picker needs one
                .maxSelectNum(1)// 最大图片选择数量
                .previewImage(true)// 是否可预览图片
                .compress(true)// 是否压缩
                .enableCrop(true)// 是否裁剪
                .isCamera(true)// 是否显示拍照按钮
                .showCropGrid(true)  // 是否显示裁剪矩形网格
                .freeStyleCropEnabled(true)
                .rotateEnabled(false)// 裁剪是否可旋转图片
                .withAspectRatio(1, 1)
                .cropCompressQuality(50)
                .minimumCompressSize(50)// 小于50kb的图片不压缩
                .forResult(REQUEST_CODE_CHOOSE);//结果回调onActivityResult code
    }

    /**
     * Shown when any of the three permissions is refused, anchored on the avatar view.
     */
    @PermissionFail(requestCode = 291)
    public void requestPhotoFail() {
        //权限被拒绝时提示去设置中开启
        openPopupWindowshezhi(basicHead);
    }

    /**
     * A second call while the popup is already showing does nothing. A background drawable is set
     * so that touches outside the popup dismiss it.
     */
    private void openPopupWindowshezhi(View v) {


        if (popupWindow_shezhi != null && popupWindow_shezhi.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null);
        //封装好的popupwindow对象
        popupWindow_shezhi = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        //设置popupwindow访问的背景
        popupWindow_shezhi.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_shezhi.setFocusable(true);
        popupWindow_shezhi.setOutsideTouchable(true);
        popupWindow_shezhi.setAnimationStyle(R.style.PopupWindow);
        //展示位置
        popupWindow_shezhi.showAtLocation(v, Gravity.CENTER, 0, -20);
        // Every dismissal path, including an outside touch or back, restores the window alpha from
        // 0.5 to 1.0.
        popupWindow_shezhi.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复
                setBackgroundAlpha(1.0f);
                popupWindow_shezhi.dismiss();
            }
        });
        setOnPopupViewClickshezhi(view);
        //调用设置背景颜色透明度
        setBackgroundAlpha(0.5f);
    }

    /**
     * Reuses the popup_tuichutishi layout and replaces its texts. The confirm button opens the
     * app's settings through NetUtil.toSelfSetting before dismissing the popup.
     */
    private void setOnPopupViewClickshezhi(View view1) {
        tv_chakanshezhi_mingzi = view1.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanshezhi_jihui = view1.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanshezhi_quxiao = view1.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanshezhi_shiyong = view1.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanshezhi_jihui.setText("\u6682\u65e0\u6743\u9650,\u662f\u5426\u53bb\u5f00\u542f");
        tv_chakanshezhi_quxiao.setText("\u53d6\u6d88");
        tv_chakanshezhi_shiyong.setText("\u5f00\u542f");
        tv_chakanshezhi_quxiao.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetUtil.toSelfSetting(BasicDataActivity.this);
                setBackgroundAlpha(1.0f);
                popupWindow_shezhi.dismiss();
            }
        });
        tv_chakanshezhi_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1.0f);
                popupWindow_shezhi.dismiss();
            }
        });
    }


    /**
     * *****************************期望对象、约会主题*******************
     */
    /**
     * 获取标签列表
     */
    private void postLabellist() {
        // The label list is requested for the gender opposite the user's: "2" when gender is 1,
        // and "1" for any other value. A failure leaves expectedObjectInfo null, so the
        // rl_duixiang click fetches it again.
        showProgress();
        Map<String, String> params = new HashMap<>();
        if (gender==1){
            params.put("gender", "2");
        }else {
            params.put("gender", "1");
        }
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/label/labelList", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(BasicDataActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        dismissProgress();
                        expectedObjectInfo = ReturnUtil.gsonFromJson(msg, ExpectedObjectInfo.class);
                    }

                    @Override
                    protected void onFailure(String message) {
                        dismissProgress();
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
     * expectedObjectInfo and writingInfo stay null until their fetches succeed. duixiangInt and
     * zhutiInt receive ids in the same order as the names handed to the popups.
     */
    ExpectedObjectInfo expectedObjectInfo;
    List<Integer> duixiangInt = new ArrayList<>();
    List<Integer> zhutiInt = new ArrayList<>();
    WritingInfo writingInfo;

    /**
     * 获取主题列表
     */
    private void postThemelist() {
        // Sent with no parameters. Unlike postLabellist, a failure reported in the response body
        // is shown as a toast.
        showProgress();
        Map<String, String> params = new HashMap<>();
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/invite/themeList", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(BasicDataActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        dismissProgress();
                        Gson gson = new Gson();
                        writingInfo = gson.fromJson(msg, WritingInfo.class);
                    }

                    @Override
                    protected void onFailure(String message) {
                        dismissProgress();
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
     * Reacts only to BeanImageDelete events of type "duoxuan" by showing a toast. Other types,
     * such as the "invitationState" event that toMainPage posts, are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toDelete(BeanImageDelete beanImageDelete) {
        if ("duoxuan".equals(beanImageDelete.getType())) {
            showToast("\u6700\u591a\u9009\u62e94\u4e2a");
        }
    }

    //约会主体筛选器
    private void openPopupWindow(View v, ArrayList<String> see, List<Integer> id) {


        // Opening again while the popup is showing does nothing. Each open inflates a new view and
        // resets the selection in setOnPopupViewClick.
        if (popupWindowDiary != null && popupWindowDiary.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popup_zhuti_xuanze, null);
        //封装好的popupwindow对象
        popupWindowDiary = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        //设置popupwindow访问的背景
        popupWindowDiary.setBackgroundDrawable(new BitmapDrawable());
        popupWindowDiary.setFocusable(true);
        popupWindowDiary.setOutsideTouchable(true);
        popupWindowDiary.setAnimationStyle(R.style.PopupWindow);
        //展示位置
        popupWindowDiary.showAtLocation(v, Gravity.BOTTOM, 0, -20);
        popupWindowDiary.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复
                setBackgroundAlpha(1.0f);
                popupWindowDiary.dismiss();
            }
        });
        setOnPopupViewClick(view, see, id);
        //调用设置背景颜色透明度
        setBackgroundAlpha(0.5f);
    }

    /**
     * sparseBooleanArray1 holds one selected flag per list position. stringList1 is used only as a
     * count of selected items. selectionList1 and selectionList1Int are the selected names and
     * ids, in matching order.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private SparseBooleanArray sparseBooleanArray1 = new SparseBooleanArray();
    private List<String> stringList1 = new ArrayList<>();
    private List<String> selectionList1 = new ArrayList<>();
    private List<Integer> selectionList1Int = new ArrayList<>();

    //约会主体
    private void setOnPopupViewClick(View view1, ArrayList<String> see, List<Integer> id) {
        // Resets all selection state on every open, so the popup always starts with nothing
        // selected, whatever the text views show.
        sparseBooleanArray1.clear();
        stringList1.clear();
        selectionList1.clear();
        selectionList1Int.clear();
        tv_zhuti_quxiao = view1.findViewById(R.id.tv_zhuti_quxiao);
        tv_zhuti_queren = view1.findViewById(R.id.tv_zhuti_queren);
        rv_zhuti_xuanze = view1.findViewById(R.id.rv_zhuti_xuanze);
        rv_zhuti_xianshi = view1.findViewById(R.id.rv_zhuti_xianshi);

        // Keys 0 to n-1 are appended in order, so later get(index) calls read the flag for list
        // position index.
        for (int index = 0; index < see.size(); index++) {
            sparseBooleanArray1.append(index, false);
        }
        zhuTiAdapter = new ZhuTiAdapter(BasicDataActivity.this, see, id, null);
        rv_zhuti_xuanze.setLayoutManager(new LinearLayoutManager(this));
        rv_zhuti_xuanze.setItemAnimator(new DefaultItemAnimator());
        rv_zhuti_xuanze.setAdapter(zhuTiAdapter);

        zhuTiAdapter.setOnItemClickListener(new ZhuTiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View itemView) {
                // Tapping a selected row clears it and drops one count entry. Selecting is allowed
                // only while fewer than 4 are selected, so a fifth tap changes nothing.
                if (sparseBooleanArray1.get(position)) {
                    stringList1.remove(0);
                    sparseBooleanArray1.append(position, false);
                } else {
                    if (stringList1.size() < 4) {
                        stringList1.add("a");
                        sparseBooleanArray1.append(position, true);
                    }
                }
                // Rebuilt from the flags in list order, not tap order. For example, tapping
                // position 3 and then position 1 gives [see[1], see[3]] and [id[1], id[3]].
                selectionList1 = new ArrayList<String>();
                selectionList1Int = new ArrayList<Integer>();
                for (int index = 0; index < sparseBooleanArray1.size(); index++) {
                    if (sparseBooleanArray1.get(index)) {
                        selectionList1.add(see.get(index));
                        selectionList1Int.add(id.get(index));
                    }
                }
                // A new horizontal adapter is installed after each tap, so the preview row always
                // shows the current selectionList1.
                LinearLayoutManager layoutManager = new LinearLayoutManager(BasicDataActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_zhuti_xianshi.setLayoutManager(layoutManager);
                rv_zhuti_xianshi.setItemAnimator(new DefaultItemAnimator());
                rv_zhuti_xianshi.setAdapter(new CommonAdapter(BasicDataActivity.this, R.layout.item_zhuti_xiamian, selectionList1) {
                    @Override
                    protected void convert(ViewHolder holder, Object item, int position) {
                        holder.setText(R.id.item_zhuti_xiamian, selectionList1.get(position));
                    }
                });
            }
        });
        // Cancel closes the popup without touching zhutiid or tvZhuti, so the last confirmed
        // choice stays.
        tv_zhuti_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1.0f);
                popupWindowDiary.dismiss();
            }
        });
        tv_zhuti_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the lists with "/". For example, [3, 7] becomes "3/7" in zhutiid, which
                // postRegister sends as themeId, and the names are joined the same way into
                // tvZhuti.
                zhutiid.setText(selectionList1Int.toString().replaceAll(" ", "").
                        replace("]", "").replace("[", "").replaceAll(",", "/"));
                tvZhuti.setText(selectionList1.toString().replaceAll(" ", "").
                        replace("]", "").replace("[", "").replaceAll(",", "/"));
                setBackgroundAlpha(1.0f);
                popupWindowDiary.dismiss();
            }
        });
    }


    //期望对象筛选器
    private void open1PopupWindow(View v, ArrayList<String> see, List<Integer> id) {
        // Same popup flow as openPopupWindow, but for the label list. It uses
        // popup_duixiang_xuanze and its own window field, so both popups can be tracked
        // separately.
        if (popupWindowDiary1 != null && popupWindowDiary1.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popup_duixiang_xuanze, null);
        //封装好的popupwindow对象
        popupWindowDiary1 = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        //设置popupwindow访问的背景
        popupWindowDiary1.setBackgroundDrawable(new BitmapDrawable());
        popupWindowDiary1.setFocusable(true);
        popupWindowDiary1.setOutsideTouchable(true);
        popupWindowDiary1.setAnimationStyle(R.style.PopupWindow);
        //展示位置
        popupWindowDiary1.showAtLocation(v, Gravity.BOTTOM, 0, -20);
        popupWindowDiary1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复
                setBackgroundAlpha(1.0f);
                popupWindowDiary1.dismiss();
            }
        });
        setOnPopupViewClick1(view, see, id);
        //调用设置背景颜色透明度
        setBackgroundAlpha(0.5f);
    }

    /**
     * Same roles as the fields above openPopupWindow's handler, kept separate so the two popups do
     * not share selection state.
     */
    private SparseBooleanArray sparseBooleanArray11 = new SparseBooleanArray();
    private List<String> stringList11 = new ArrayList<>();
    private List<String> selectionList11 = new ArrayList<>();
    private List<Integer> selectionList1Int1 = new ArrayList<>();

    //期望对象
    private void setOnPopupViewClick1(View view1, ArrayList<String> see, List<Integer> id) {
        // Clears the label selection state on every open, then sets a false flag for every
        // position from 0 to see.size() - 1.
        sparseBooleanArray11.clear();
        stringList11.clear();
        selectionList11.clear();
        selectionList1Int1.clear();
        tv_zhuti_quxiao1 = view1.findViewById(R.id.tv_duixiang_quxiao);
        tv_zhuti_queren1 = view1.findViewById(R.id.tv_duixiang_queren);
        rv_zhuti_xuanze1 = view1.findViewById(R.id.rv_duixiang_xuanze);
        rv_zhuti_xianshi1 = view1.findViewById(R.id.rv_duixiang_xianshi);
        for (int index = 0; index < see.size(); index++) {
            sparseBooleanArray11.append(index, false);
        }
        duiXiangAdapter = new DuiXiangAdapter(BasicDataActivity.this, see, id, null, null);
        rv_zhuti_xuanze1.setLayoutManager(new LinearLayoutManager(this));
        rv_zhuti_xuanze1.setItemAnimator(new DefaultItemAnimator());
        rv_zhuti_xuanze1.setAdapter(duiXiangAdapter);

        duiXiangAdapter.setOnItemClickListener(new DuiXiangAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View itemView) {
                // Same toggle rule as for the other popup: deselecting always works, and selecting
                // stops once 4 items are chosen.
                if (sparseBooleanArray11.get(position)) {
                    stringList11.remove(0);
                    sparseBooleanArray11.append(position, false);
                } else {
                    if (stringList11.size() < 4) {
                        stringList11.add("a");
                        sparseBooleanArray11.append(position, true);
                    }
                }
                // Rebuilt in list order, so names and ids stay paired by position.
                selectionList11 = new ArrayList<String>();
                selectionList1Int1 = new ArrayList<Integer>();
                for (int index = 0; index < sparseBooleanArray11.size(); index++) {
                    if (sparseBooleanArray11.get(index)) {
                        selectionList11.add(see.get(index));
                        selectionList1Int1.add(id.get(index));
                    }
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(BasicDataActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_zhuti_xianshi1.setLayoutManager(layoutManager);
                rv_zhuti_xianshi1.setItemAnimator(new DefaultItemAnimator());
                rv_zhuti_xianshi1.setAdapter(new CommonAdapter(BasicDataActivity.this, R.layout.item_zhuti_xiamian, selectionList11) {
                    @Override
                    protected void convert(ViewHolder holder, Object item, int position) {
                        holder.setText(R.id.item_zhuti_xiamian, selectionList11.get(position));
                    }
                });
            }
        });
        tv_zhuti_quxiao1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1.0f);
                popupWindowDiary1.dismiss();
            }
        });
        tv_zhuti_queren1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids joined with "/", such as "2/5", go into duixiangid, which postRegister
                // sends as labelCode. The joined names go into tvDuixiang.
                duixiangid.setText(selectionList1Int1.toString().replaceAll(" ", "").
                        replace("]", "").replace("[", "").replaceAll(",", "/"));
                tvDuixiang.setText(selectionList11.toString().replaceAll(" ", "").
                        replace("]", "").replace("[", "").replaceAll(",", "/"));
                setBackgroundAlpha(1.0f);
                popupWindowDiary1.dismiss();
            }
        });
    }
}
