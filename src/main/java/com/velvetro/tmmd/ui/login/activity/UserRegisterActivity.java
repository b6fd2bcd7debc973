/*
 * Collects a new user's profile and posts it to the server, then opens MainActivity. The profile
 * covers avatar, nickname, area, height, weight, profession, theme and label picks, plus phone and
 * wechat for gender 2. The User arrives as a Serializable extra, and its gender picks which label
 * list is fetched and whether the contact block is shown and required. Label and theme lists are
 * fetched at start and shown in bottom popups that allow four picks each, while height, weight and
 * profession use wheel pickers and the area comes back from MultiActivity. The avatar goes through
 * permission, pick and crop, compression, an STS credential fetch, a blocking OSS upload on a
 * worker thread, a Handler hop back to the main thread and a server update that fills avatarUrl,
 * which submitData requires before posting.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.OptionsPickerView2;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.GlideEngine;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.eventbus.Event;
import com.velvetro.tmmd.eventbus.EventBusUtil;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.homePage.model.WritingInfo;
import com.velvetro.tmmd.ui.invitation.model.ExpectedObjectInfo;
import com.velvetro.tmmd.ui.login.MultiActivity;
import com.velvetro.tmmd.ui.login.model.User;
import com.velvetro.tmmd.ui.login.model.VocationInfo;
import com.velvetro.tmmd.ui.login.view.CommonAdapter;
import com.velvetro.tmmd.ui.login.view.DuiXiangAdapter;
import com.velvetro.tmmd.ui.login.view.ViewHolder;
import com.velvetro.tmmd.ui.login.view.ZhuTiAdapter;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.DateUtil;
import com.velvetro.tmmd.util.GetJsonDataUtil;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarCommon;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * <p>
 * 用户资料完善界面
 * </p>
 */
public class UserRegisterActivity extends BaseActivity {

    /**
     * Views bound by Butter Knife from activity_user_register; lianxi_ll wraps the phone and
     * wechat inputs and their two switches, shown only for gender 2.
     */
    @BindView(R.id.titleBar)
    ActionBarCommon mTitleBar;
    @BindView(R.id.iv_head)
    AppCompatImageView mIvHead;
    @BindView(R.id.et_nickname)
    EditText mEtNickname;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_label)
    TextView mTvLabel;
    @BindView(R.id.tv_theme)
    TextView mTvTheme;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_profession)
    TextView mTvProfession;
    @BindView(R.id.lianxi_ll)
    LinearLayout lianxi_ll;
    @BindView(R.id.ed_data_phone)
    TextView ed_data_phone;
    @BindView(R.id.ed_data_weixin)
    EditText ed_data_weixin;
    @BindView(R.id.sw_phone)
    SwitchButton sw_phone;
    @BindView(R.id.sw_weixin)
    SwitchButton sw_weixin;

    /**
     * Request code passed to PictureSelector.forResult and matched in onActivityResult to pick up
     * the cropped avatar.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * popupWindowDiary holds the theme popup and popupWindowDiary1 the label popup; each is kept
     * so a second tap while it is showing does nothing.
     */
    private PopupWindow popupWindowDiary;
    private PopupWindow popupWindowDiary1;

    private TextView tv_zhuti_quxiao;
    private TextView tv_zhuti_queren;
    private TextView tv_zhuti_quxiao1;
    private TextView tv_zhuti_queren1;
    private RecyclerView rv_zhuti_xuanze;
    private RecyclerView rv_zhuti_xianshi;
    private RecyclerView rv_zhuti_xuanze1;
    private RecyclerView rv_zhuti_xianshi1;
    /**
     * Media returned by the picker; with maxSelectNum(1) it holds at most one item, read as index
     * 0 when compressing.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Vocation1Items holds the first profession level, and Vocation2Items holds the matching
     * second-level names at the same index, so Vocation2Items.get(i) lists the children of
     * Vocation1Items.get(i); Vocation2ItemsInt keeps their codes in the same shape.
     */
    private ArrayList<VocationInfo> Vocation1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> Vocation2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> Vocation2ItemsInt = new ArrayList<>();
    /**
     * Integer ids parsed from the label and theme responses, passed to the popups alongside the
     * names so a selected position maps to its id.
     */
    List<Integer> duixiangInt = new ArrayList<>();
    List<Integer> zhutiInt = new ArrayList<>();
    private DuiXiangAdapter duiXiangAdapter;
    private ZhuTiAdapter zhuTiAdapter;

    /**
     * Selection state for the label popup: the sparse array maps item position to checked,
     * stringList11 holds one placeholder per checked item to count them, and the two selection
     * lists hold the checked names and ids in position order.
     */
    private SparseBooleanArray sparseBooleanArray11 = new SparseBooleanArray();
    private List<String> stringList11 = new ArrayList<>();
    private List<String> selectionList11 = new ArrayList<>();
    private List<Integer> selectionList1Int1 = new ArrayList<>();

    /**
     * The same four pieces of selection state for the theme popup, reset each time that popup
     * opens.
     */
    private SparseBooleanArray sparseBooleanArray1 = new SparseBooleanArray();
    private List<String> stringList1 = new ArrayList<>();
    private List<String> selectionList1 = new ArrayList<>();
    private List<Integer> selectionList1Int = new ArrayList<>();

    private User mUser;

    private ExpectedObjectInfo mExpectedObjectInfo;
    private WritingInfo mWritingInfo;
    /**
     * imageUrl and urlName are written by uploadFile and its OSS callback; imageUrl is null until
     * an upload succeeds.
     */
    private String imageUrl = "";
    private String urlName = "";
    private String themeId;
    /**
     * cityNameId, labelCode and themeId hold the ids sent by postData; labelCode and themeId are
     * slash-joined id lists such as "3/7/12".
     */
    private String cityNameId;//所在地区id
    private String labelCode;//期望对象id
    /**
     * Set only from the server reply in postUpdateAvatar; submitData refuses to post while it is
     * empty, so the avatar upload has to finish first.
     */
    private String avatarUrl;//头像url

    /**
     * URLs produced by the upload thread; a null entry marks a failed upload.
     */
    private List<String> urlList;

    /**
     * 启动Activity
     */
    public static void startActivity(Context context, User user) {
        // The User travels under the "arg_tag" key and is read back with getSerializableExtra in
        // onReceiveRequestIntent, so User must be Serializable.
        Intent intent = new Intent(context, UserRegisterActivity.class);
        intent.putExtra("arg_tag", user);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_user_register;
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true asks the base class to register this activity with EventBus, which is how
        // toDelete receives its events.
        return true;
    }

    /**
     * Butter Knife sends taps on the avatar, the five picker fields and the submit button here.
     */
    @OnClick({R.id.iv_head, R.id.tv_city, R.id.tv_label, R.id.tv_theme, R.id.tv_height, R.id.tv_weight, R.id.tv_profession, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                requestPhotoPermission();
                break;
            case R.id.tv_city:
                // The area comes from MultiActivity opened with request code 34969 and type
                // "Basic"; onActivityResult reads its reply only when the result code is 39304.
                Bundle bundle11 = new Bundle();
                bundle11.putString("type", "Basic");
                MultiActivity.openActivity(this, MultiActivity.class, 34969, bundle11);
                break;
            case R.id.tv_label:
                // If the label list has not arrived yet, the request is sent again and this tap
                // ends, so the user must tap once more after the response lands.
                if (mExpectedObjectInfo == null || mExpectedObjectInfo.getData() == null) {
                    postLabelList();
                    return;
                }
                ArrayList<String> stringdata1 = new ArrayList<>();
                // Names and ids are built in the same order so a popup position points at the same
                // entry in both lists; Integer.valueOf throws NumberFormatException on a
                // non-numeric id.
                for (ExpectedObjectInfo.DataBean dataBean : mExpectedObjectInfo.getData()) {
                    stringdata1.add(dataBean.getName());
                    duixiangInt.add(Integer.valueOf(dataBean.getId()));
                }
                open1PopupWindow(view, stringdata1, duixiangInt);
                break;
            case R.id.tv_theme:

                // Same lazy retry as the label field: with no theme data yet, it is fetched and
                // the popup waits for the next tap.
                if (mWritingInfo == null || mWritingInfo.getData() == null) {
                    postThemeList();
                    return;
                }

                ArrayList<String> stringData = new ArrayList<>();
                for (WritingInfo.DataBean dataBean : mWritingInfo.getData()) {
                    stringData.add(dataBean.getName());
                    zhutiInt.add(Integer.valueOf(dataBean.getId()));
                }
                openPopupWindow(view, stringData, zhutiInt);
                break;
            case R.id.tv_height:
                List<String> heightList = new ArrayList<>();
                // Builds 91 entries from "130cm" to "220cm"; the picker starts at index 35, which
                // is "165cm".
                for (int i = 130; i < 221; i++) {
                    heightList.add(i + "cm");
                }
                showHeightListPickerView(heightList);
                break;

            case R.id.tv_weight:
                List<String> widthList = new ArrayList<>();
                // Builds 121 entries from "30kg" to "150kg"; the picker starts at index 20, which
                // is "50kg".
                for (int i = 30; i < 151; i++) {
                    widthList.add(i + "kg");
                }
                showWidthListPickerView(widthList);
                break;
            case R.id.tv_profession:
                showPickerViews();
                break;
            case R.id.tv_submit:
                submitData();
                break;

        }

    }

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        // Requires the "arg_tag" extra; without it mUser is null and getData throws. Gender 2
        // shows the contact block and fills the phone field from the account.
        mUser = (User) intent.getSerializableExtra("arg_tag");
        if (mUser.getData().getGender() == 2) {
            ed_data_phone.setText(mUser.getData().getAccount());
            lianxi_ll.setVisibility(View.VISIBLE);
        } else {
            lianxi_ll.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        initData();
    }

    /**
     * Starts both list requests and loads the profession tree from assets; the network replies
     * fill mExpectedObjectInfo and mWritingInfo later, asynchronously.
     */
    private void initData() {
        postLabelList();

        postThemeList();
        initVocation();

    }

    private void postLabelList() {
        // Without a loaded user the gender is unknown, so nothing is sent; tapping the label field
        // later retries.
        if (mUser == null || mUser.getData() == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        // Asks for labels of the other gender value: gender 1 sends "2" and any other gender sends
        // "1".
        if (mUser.getData().getGender() == 1) {
            map.put("gender", "2");
        } else {
            map.put("gender", "1");
        }
        OkGoBase.postHeadNetInfo(mContext, "https://203.0.113.10:81/app/label/labelList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(UserRegisterActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        // Stores the parsed list for the label click; a failure reply is dropped
                        // without a message, leaving mExpectedObjectInfo null so the next tap
                        // refetches.
                        mExpectedObjectInfo = ReturnUtil.gsonFromJson(s, ExpectedObjectInfo.class);
                    }

                    @Override
                    protected void onFailure(String message) {

                    }
                });

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }

    private void postThemeList() {
        // No parameters are sent; a failure reply is shown as a toast and mWritingInfo stays null.
        OkGoBase.postHeadNetInfo(mContext, "https://203.0.113.10:81/app/invite/themeList", null, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(UserRegisterActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        mWritingInfo = GsonUtils.fromJson(s, WritingInfo.class);
                    }

                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }
                });

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }


    private void initVocation() {
        // Parses classify.json from assets into first-level entries, then walks each entry's
        // children to build the parallel name and code lists the two-level picker needs.
        Vocation1Items = ProjectUtils.parseClassifyData(new GetJsonDataUtil().getJson(this, "classify.json"));
        for (VocationInfo city : Vocation1Items) {
            ArrayList<String> List11 = new ArrayList<>();
            ArrayList<String> List11Int = new ArrayList<>();
            for (VocationInfo.ChildBean childBean : city.getChild()) {
                List11.add(childBean.getName());
                List11Int.add(childBean.getCode());
            }
            Vocation2Items.add(List11);
            Vocation2ItemsInt.add(List11Int);
        }

    }

    private void requestPhotoPermission() {
        // Code 291 links this request to the @PermissionSuccess and @PermissionFail methods below;
        // storage and camera are needed for gallery and capture.
        PermissionGen.with(this)
                .addRequestCode(291)
                .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to PermissionGen, which calls whichever annotated method
        // matches code 291 and the outcome.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 291)
    public void requestPhotoSuccess() {
        // Opens a single-image gallery with camera, square crop and compression; the result comes
        // back to onActivityResult under REQUEST_CODE_CHOOSE.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// the served picker needs one
                .maxSelectNum(1)
                .previewImage(true)
                .compress(true)
                .enableCrop(true)
                .isCamera(true)
                .showCropGrid(true)
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                .rotateEnabled(false)//裁剪是否可旋转图片
                .withAspectRatio(1, 1)
                .cropCompressQuality(90)
                .minimumCompressSize(50)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @PermissionFail(requestCode = 291)
    public void requestPhotoFail() {
        // When any permission is refused, a settings popup anchored on the avatar view is shown
        // instead of the picker.
        openPopupWindowSetting(mIvHead);
    }

    private void showPickerViews() {

        // Two-level picker over Vocation1Items and Vocation2Items; only the second-level name is
        // written to the profession field, for example options1 = 2, options2 = 0 shows the first
        // child of the third group.
        OptionsPickerView2 pvOptions = new OptionsPickerView2.Builder(this, new OptionsPickerView2.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mTvProfession.setText(Vocation2Items.get(options1).get(options2));
            }
        }).setTitleText("")
                .setDividerColor(Color.parseColor("#cccccc")).setTextColorOut(Color.parseColor("#b3b3b3"))//设置外部文字颜色
                .setTextColorCenter(Color.parseColor("#575757")).setContentTextSize(18)
                .build();
        pvOptions.setPicker(Vocation1Items, Vocation2Items);
        pvOptions.show();
    }

    /**
     * 身高选择器
     */
    private void showHeightListPickerView(final List<String> heightList) {

        // The selected index maps straight into heightList, so the text keeps its "cm" suffix
        // until postData strips it.
        OptionsPickerView2 pvOptions = new OptionsPickerView2.Builder(this, new OptionsPickerView2.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mTvHeight.setText(heightList.get(options1).toString());
            }
        }).setTitleText("")
                .setSelectOptions(35)
                .setDividerColor(Color.parseColor("#cccccc"))
                .setTextColorOut(Color.parseColor("#b3b3b3"))//设置外部文字颜色
                .setTextColorCenter(Color.parseColor("#575757"))
                .setContentTextSize(18)//设置内容文字大小
                .build();
        pvOptions.setPicker(heightList);
        pvOptions.show();

    }

    /**
     * 体重选择器
     */
    private void showWidthListPickerView(final List<String> widthList) {

        // The selected index maps into widthList, keeping the "kg" suffix that postData removes
        // before sending.
        OptionsPickerView2 pvOptions = new OptionsPickerView2.Builder(this, new OptionsPickerView2.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mTvWeight.setText(widthList.get(options1).toString());
            }
        }).setTitleText("")
                .setSelectOptions(20)
                .setDividerColor(Color.parseColor("#cccccc"))
                .setTextColorOut(Color.parseColor("#b3b3b3"))//设置外部文字颜色
                .setTextColorCenter(Color.parseColor("#575757"))
                .setContentTextSize(18)//设置内容文字大小
                .build();
        pvOptions.setPicker(widthList);
        pvOptions.show();

    }


    /**
     * 期望对象选择popupWindow
     */
    private void open1PopupWindow(View view, ArrayList<String> stringdata1, final List<Integer> zhutiInt1) {
        // Ignores a tap while the label popup is already open, so two popups never stack or share
        // the same selection state.
        if ((popupWindowDiary1 != null) && popupWindowDiary1.isShowing()) {
            return;
        }
        View contentView1 = LayoutInflater.from(this).inflate(R.layout.popup_duixiang_xuanze, null);
        popupWindowDiary1 = new PopupWindow(contentView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowDiary1.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句
        popupWindowDiary1.setFocusable(true);// 获取焦点
        popupWindowDiary1.setOutsideTouchable(true);//设置除popupWindow之外可点击
        popupWindowDiary1.setAnimationStyle(R.style.PopupWindow);
        //在屏幕底部显示popupWindow
        popupWindowDiary1.showAtLocation(view, Gravity.BOTTOM, 0, -20);
        // Any dismissal (back key, outside touch or the buttons) restores full screen alpha,
        // undoing the 0.5 dim applied after showing.
        popupWindowDiary1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
                popupWindowDiary1.dismiss();
            }
        });
        setOnPopupViewClick1(contentView1, stringdata1, zhutiInt1);
        setBackgroundAlpha(0.5f);//设置屏幕透明度
    }


    /**
     * Each opening starts from a clean selection: all positions unchecked and both result lists
     * empty, so earlier picks are not carried over.
     */
    private void setOnPopupViewClick1(View contentView1, final ArrayList<String> stringdata1, final List<Integer> zhutiInt1) {

        sparseBooleanArray11.clear();
        stringList11.clear();
        selectionList11.clear();
        selectionList1Int1.clear();

        tv_zhuti_quxiao1 = (TextView) contentView1.findViewById(R.id.tv_duixiang_quxiao);
        tv_zhuti_queren1 = (TextView) contentView1.findViewById(R.id.tv_duixiang_queren);
        rv_zhuti_xuanze1 = (RecyclerView) contentView1.findViewById(R.id.rv_duixiang_xuanze);
        rv_zhuti_xianshi1 = (RecyclerView) contentView1.findViewById(R.id.rv_duixiang_xianshi);

        // Seeds keys 0 to n-1 as false, so later loops can use index i both as sparse-array index
        // and as key.
        for (int i = 0; i < stringdata1.size(); i++) {
            sparseBooleanArray11.append(i, false);
        }

        duiXiangAdapter = new DuiXiangAdapter(this, stringdata1, zhutiInt1, null, null);
        rv_zhuti_xuanze1.setLayoutManager(new LinearLayoutManager(this));
        rv_zhuti_xuanze1.setItemAnimator(new DefaultItemAnimator());
        rv_zhuti_xuanze1.setAdapter(duiXiangAdapter);
        duiXiangAdapter.setOnItemClickListener(new DuiXiangAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int count, View view) {
                // A checked item is unchecked and one placeholder dropped; an unchecked item is
                // checked only while fewer than four placeholders exist, so a fifth tap changes
                // nothing.
                if (sparseBooleanArray11.get(count)) {
                    stringList11.remove(0);
                    sparseBooleanArray11.append(count, false);
                } else {
                    if (stringList11.size() < 4) {
                        stringList11.add("a");//占位，用于限制最多选择4个
                        sparseBooleanArray11.append(count, true);
                    }
                }
                // Rebuilds the chosen names and ids in list order, not tap order; tapping
                // positions 5 then 2 yields names at 2 then 5.
                selectionList11 = new ArrayList<>();
                selectionList1Int1 = new ArrayList<>();
                for (int i = 0; i < sparseBooleanArray11.size(); i++) {
                    if (sparseBooleanArray11.get(i)) {
                        selectionList11.add(stringdata1.get(i));
                        selectionList1Int1.add(zhutiInt1.get(i));
                    }
                }
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(UserRegisterActivity.this);
                linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_zhuti_xianshi1.setLayoutManager(linearLayoutManager2);
                rv_zhuti_xianshi1.setItemAnimator(new DefaultItemAnimator());
                // A fresh adapter over the new selection list redraws the horizontal strip of
                // picked names after every tap.
                rv_zhuti_xianshi1.setAdapter(new CommonAdapter(UserRegisterActivity.this, R.layout.item_zhuti_xiamian, selectionList11) {
                    @Override
                    protected void convert(ViewHolder holder, Object o, int position) {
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
                // Joins ids with slashes: [3, 7, 12] becomes "[3,7,12]", then "3,7,12", then
                // "3/7/12". With nothing picked both values become empty, which submitData
                // rejects.
                labelCode = selectionList1Int1.toString().replaceAll(" ", "").replace("]", "").replace("[", "").replaceAll(",", "/");
                mTvLabel.setText(selectionList11.toString().replaceAll(" ", "").replace("]", "").replace("[", "").replaceAll(",", "/"));
                setBackgroundAlpha(1.0f);
                popupWindowDiary1.dismiss();
            }
        });

    }

    /**
     * 约会主题选择popupWindow
     */
    private void openPopupWindow(View view, ArrayList<String> stringdata, final List<Integer> zhutiInt) {
        // Same guard as the label popup: a second tap while the theme popup is showing is ignored.
        if ((popupWindowDiary != null) && popupWindowDiary.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_zhuti_xuanze, null);
        popupWindowDiary = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowDiary.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句
        popupWindowDiary.setFocusable(true);// 获取焦点
        popupWindowDiary.setOutsideTouchable(true);//设置除popupWindow之外可点击
        popupWindowDiary.setAnimationStyle(R.style.PopupWindow);
        //在屏幕底部显示popupWindow
        popupWindowDiary.showAtLocation(view, Gravity.BOTTOM, 0, -20);
        popupWindowDiary.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
                popupWindowDiary.dismiss();
            }
        });
        setOnPopupViewClick(contentView, stringdata, zhutiInt);
        setBackgroundAlpha(0.5f);//设置屏幕透明度
    }


    /**
     * Same four-pick selection logic as setOnPopupViewClick1, using the theme state fields and the
     * theme popup layout ids.
     */
    private void setOnPopupViewClick(View contentView, final ArrayList<String> stringdata, final List<Integer> zhutiInt) {

        sparseBooleanArray1.clear();
        stringList1.clear();
        selectionList1.clear();
        selectionList1Int.clear();

        tv_zhuti_quxiao = (TextView) contentView.findViewById(R.id.tv_zhuti_quxiao);
        tv_zhuti_queren = (TextView) contentView.findViewById(R.id.tv_zhuti_queren);
        rv_zhuti_xuanze = (RecyclerView) contentView.findViewById(R.id.rv_zhuti_xuanze);
        rv_zhuti_xianshi = (RecyclerView) contentView.findViewById(R.id.rv_zhuti_xianshi);

        for (int i = 0; i < stringdata.size(); i++) {
            sparseBooleanArray1.append(i, false);
        }
        zhuTiAdapter = new ZhuTiAdapter(this, stringdata, zhutiInt, null);
        rv_zhuti_xuanze.setLayoutManager(new LinearLayoutManager(this));
        rv_zhuti_xuanze.setItemAnimator(new DefaultItemAnimator());
        rv_zhuti_xuanze.setAdapter(zhuTiAdapter);
        zhuTiAdapter.setOnItemClickListener(new ZhuTiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int count, View view) {
                // Checked items toggle off and free a slot; new picks are taken only while fewer
                // than four are held.
                if (sparseBooleanArray1.get(count)) {
                    stringList1.remove(0);
                    sparseBooleanArray1.append(count, false);
                } else {
                    if (stringList1.size() < 4) {
                        stringList1.add("a");//占位，用于限制最多选择4个
                        sparseBooleanArray1.append(count, true);
                    }
                }
                // Collects checked theme names and ids in position order for the strip and the
                // confirm button.
                selectionList1 = new ArrayList<>();
                selectionList1Int = new ArrayList<>();
                for (int i = 0; i < sparseBooleanArray1.size(); i++) {
                    if (sparseBooleanArray1.get(i)) {
                        selectionList1.add(stringdata.get(i));
                        selectionList1Int.add(zhutiInt.get(i));
                    }
                }
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(UserRegisterActivity.this);
                linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_zhuti_xianshi.setLayoutManager(linearLayoutManager2);
                rv_zhuti_xianshi.setItemAnimator(new DefaultItemAnimator());
                rv_zhuti_xianshi.setAdapter(new CommonAdapter(UserRegisterActivity.this, R.layout.item_zhuti_xiamian, selectionList1) {
                    @Override
                    protected void convert(ViewHolder holder, Object o, int position) {
                        holder.setText(R.id.item_zhuti_xiamian, selectionList1.get(position));
                    }
                });
            }
        });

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
                // Produces the slash-joined themeId and display text the same way as the label
                // confirm, for example [2, 9] to "2/9".
                themeId = selectionList1Int.toString().replaceAll(" ", "").replace("]", "").replace("[", "").replaceAll(",", "/");
                mTvTheme.setText(selectionList1.toString().replaceAll(" ", "").replace("]", "").replace("[", "").replaceAll(",", "/"));
                setBackgroundAlpha(1.0f);
                popupWindowDiary.dismiss();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only compressed media is handled: the original path is shown in the avatar right away,
        // and the compressed file is compressed again by Luban before upload.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : selectList) {
                if (localMedia.isCompressed()) {
                    GlideLoader.loadUrlAvatarImage(mContext, mIvHead, localMedia.getPath());

                    Luban.with(this).load(selectList.get(0).getCompressPath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Upload starts only after Luban succeeds; a Luban error ends
                                    // the flow silently, leaving avatarUrl unchanged.
                                    postUserHeader(file.getAbsolutePath());
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            }).launch();
                }
            }
        }
        if (requestCode == 34969 && resultCode == 39304) {
            // Reads the area name for display and its code for postData.
            mTvCity.setText(data.getStringExtra("cityName"));
            cityNameId = data.getStringExtra("cityCode");
        }

    }

    private void postUserHeader(final String fileLicense) {

        // The progress dialog stays up through the credential request and the upload, and each
        // failure branch below dismisses it.
        showProgress();
        final List<File> fileLicense1 = new ArrayList<>();
        // Wraps the single path in a one-element list that the upload thread walks.
        for (int i = 0; i < 1; i++) {
            fileLicense1.add(new File(fileLicense));
        }

        // Fetches temporary OSS credentials first; uploadFile needs the key id, secret and
        // security token from this reply.
        OkGoBase.postNetInfo(mContext, "https://203.0.113.10:81/app/common/stsByOss", null, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                ReturnUtil.isOk(UserRegisterActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        final OssInfo ossInfo = GsonUtils.fromJson(s, OssInfo.class);
                        urlList = new ArrayList<>();
                        //子线程中运行上传任务
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < fileLicense1.size(); i++) {
                                    urlList.add(uploadFile(ossInfo, fileLicense1.get(i).getPath()));
                                    // uploadFile returns null when the put fails; the thread then
                                    // stops without messaging the handler, so avatarUrl stays
                                    // empty.
                                    if (urlList.contains(null)) {
                                        dismissProgress();
                                        return;
                                    }
                                    // Message 8 asks the main-thread handler to send the collected
                                    // URLs to the server.
                                    handler.sendEmptyMessage(8);
                                    dismissProgress();
                                }
                            }
                        }).start();
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.showShort(message);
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
     * oss上传，等待上传完成后返回图片地址
     *
     * @param ossInfo
     * @param fileLicense
     */
    private String uploadFile(OssInfo ossInfo, String fileLicense) {

        // Builds an OSS client from the STS credentials and uploads one file synchronously,
        // returning its public URL or null.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getData().getAccessKeyId(), ossInfo.getData().getAccessKeySecret(), ossInfo.getData().getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        String endpoint = com.velvetro.tmmd.base.ApiHost.resolve("https://oss-cn-beijing.aliyuncs.com");
        OSS oss = new OSSClient(mContext, endpoint, credentialProvider, conf);
        // Object key under "head/", built from DateUtil parts and the file's name with suffix; the
        // same urlName also builds the returned URL.
        urlName = "head/" + DateUtil.getDateName() + "/" + DateUtil.getDo() + DateUtil.getFileNameWithSuffix(fileLicense);
        PutObjectRequest put = new PutObjectRequest("example-bucket", urlName, fileLicense);
        // Reset before the put so a failure, which never sets it, makes this method return null.
        imageUrl = null;

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Runs before waitUntilFinished returns, so the assignment is visible to the
                // return statement below.
                imageUrl = "https://pub.example/" + urlName;
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    LogUtils.e(TAG, clientException.getMessage());
                    LogUtils.e(TAG, String.valueOf(serviceException));
                    clientException.printStackTrace();
                }

            }
        }).waitUntilFinished(); // 等待任务完成
        // Null here signals failure to the caller's urlList.contains(null) check.
        return imageUrl;
    }

    // 创建Handler对象
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 8) {
                // urlList.toString() gives a bracketed list such as "[u1]", which postUpdateAvatar
                // strips.
                postUpdateAvatar(urlList.toString());
            }

        }
    };


    /**
     * Checks fields in a fixed order and stops at the first empty one with a toast, so only one
     * message shows per tap.
     */
    private void submitData() {
        if (StringUtils.isEmpty(avatarUrl)) {
            ToastUtils.showShort("请先上传用户头像");
            return;
        }
        if (StringUtils.isEmpty(mEtNickname.getText())) {
            ToastUtils.showShort("昵称不能为空");
            return;
        }
        if (StringUtils.isEmpty(mTvCity.getText())) {
            ToastUtils.showShort("所在地区不能为空");
            return;
        }
        if (StringUtils.isEmpty(mTvHeight.getText())) {
            ToastUtils.showShort("身高不能为空");
            return;
        }
        if (StringUtils.isEmpty(mTvWeight.getText())) {
            ToastUtils.showShort("体重不能为空");
            return;
        }
        if (StringUtils.isEmpty(mTvProfession.getText())) {
            ToastUtils.showShort("职业不能为空");
            return;
        }
        if (StringUtils.isEmpty(mTvTheme.getText())) {
            ToastUtils.showShort("约会主题不能为空");
            return;
        }
        if (StringUtils.isEmpty(mTvLabel.getText())) {
            ToastUtils.showShort("期望对象不能为空");
            return;
        }
        // Phone and wechat are required only for gender 2, matching when the contact block is
        // shown.
        if (mUser.getData().getGender() == 2) {
            if (StringUtils.isEmpty(ed_data_phone.getText())) {
                ToastUtils.showShort("手机号不能为空");
                return;
            }
            if (StringUtils.isEmpty(ed_data_weixin.getText())) {
                ToastUtils.showShort("微信号不能为空");
                return;
            }
        }
        postData();
    }

    /**
     * 上传用户用户头像
     *
     * @param urls
     */
    private void postUpdateAvatar(String urls) {

        final HashMap<String, String> headList = new HashMap<>();

        // Turns the list text into a comma-joined value: "[u1, u2]" becomes "u1,u2", and one
        // upload gives just "u1".
        headList.put("headImg", urls.replaceAll(" ", "").replace("]", "").replace("[", ""));

        OkGoBase.postHeadNetInfo(mContext, "https://203.0.113.10:81/app/personal/updateHeadImg", headList, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                ReturnUtil.isOk(UserRegisterActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        // The progress dialog from postUserHeader is closed here once the server
                        // answers.
                        dismissProgress();
                        User user = GsonUtils.fromJson(s, User.class);
                        if (user != null && user.getData() != null) {
                            // The stored head image URL comes from the server reply, not the local
                            // upload result; a reply without data leaves avatarUrl empty.
                            avatarUrl = user.getData().getHeadImg();
                            GlideLoader.loadUrlAvatarImage(mContext, mIvHead, avatarUrl);
                        }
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
     * 完善资料。
     */
    private void postData() {

        // Sends the area, label and theme ids next to their display texts; cityCode, labelCode and
        // themeId can be null if those fields were never set through their pickers.
        showProgress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(mUser.getData().getUid()));
        map.put("nickName", mEtNickname.getText().toString());
        map.put("cityCode", cityNameId);
        map.put("cityName", mTvCity.getText().toString());
        map.put("labelCode", labelCode);
        map.put("labelName", mTvLabel.getText().toString());
        map.put("themeId", themeId);
        map.put("themeName", mTvTheme.getText().toString());
        map.put("vocation", mTvProfession.getText().toString());
        // Strips the unit added by the pickers: "165cm" becomes "165" and "50kg" becomes "50".
        map.put("height", mTvHeight.getText().toString().replace("cm", "").replace("CM", ""));
        map.put("weight", mTvWeight.getText().toString().replace("KG", "").replace("kg", ""));
        if (mUser.getData().getGender() == 2) {
            map.put("phone", ed_data_phone.getText().toString());
            map.put("wechat", ed_data_weixin.getText().toString());
            // Each switch maps checked to "1" and unchecked to "2", for contactHid and phoneHid
            // separately.
            if (sw_weixin.isChecked()) {
                map.put("contactHid", "1");

            } else {
                map.put("contactHid", "2");
            }
            if (sw_phone.isChecked()) {
                map.put("phoneHid", "1");

            } else {
                map.put("phoneHid", "2");
            }
        }

        // Only a success reply moves on; a failure shows the server message and keeps the user on
        // this screen.
        OkGoBase.postHeadNetInfo(mContext, "https://203.0.113.10:81/app/personal/updateUser", map, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtils.e(TAG, "s:" + s);
                        ReturnUtil.isOk(UserRegisterActivity.this, s, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String s) {
                                LogUtils.e(TAG, s);
                                dismissProgress();
                                ToastUtils.showShort("资料填写成功");
                                toMainPage();
                            }

                            @Override
                            protected void onFailure(String message) {
                                dismissProgress();
                                LogUtils.e(TAG, message);
                                showToast(message);
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgress();
                    }
                }

        );
    }

    private void toMainPage() {
        // Sends the close-login event first, then opens MainActivity and finishes this activity.
        EventBusUtil.sendEvent(new Event<String>(AllUtils.EVENT_CLOSE_LOGIN));
        MainActivity.startActivity(mContext);
        finish();
    }

    /**
     * Runs on the main thread for BeanImageDelete events; only type "duoxuan" shows the four-item
     * limit toast, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toDelete(BeanImageDelete beanImageDelete) {
        if ("duoxuan".equals(beanImageDelete.getType())) {
            showToast("最多选择4个");
        }
    }
}
