/*
 * Lets the user compose and publish a travel invitation to another user. The launching intent
 * carries a destination and a target id. The user fills in departure time, duration, travel method
 * and a text, and picks up to six images, which are uploaded right after selection so that
 * imgUrlList holds their remote URLs. Saving validates the form and then, depending on gender and
 * type values, either submits directly or first shows a dialog whose first choice submits.
 * submitData posts every value plus the joined image URLs, then on success posts an event and
 * closes the screen.
 */
package com.velvetro.tmmd.ui.rush.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.ModelFactory;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.OssUtils;
import com.velvetro.tmmd.ui.invitation.view.GridImageAdapter;
import com.velvetro.tmmd.ui.mycenter.activity.VipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.buiness.UserBusiness;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.PickerViewUtils;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.ScreenUtil;
import com.velvetro.tmmd.widget.BottomListDialog;
import com.velvetro.tmmd.widget.PayCoinAndVipDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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

/**
 * Implements OnDateSetListener because mDialogAll is built with this activity as its callback; the
 * chosen date arrives in onDateSet.
 */
public class InviteReleaseActivity extends BaseActivity implements OnDateSetListener {

  @BindView(R.id.tv_initial_time)
  TextView mTvInitialTime;
  @BindView(R.id.tv_time_long)
  TextView mTvTimeLong;
  @BindView(R.id.lx_hf)
  TextView mTvLxHf;
  @BindView(R.id.et_content)
  EditText mEtContent;
  @BindView(R.id.rv_picture)
  RecyclerView mRvPicture;
  @BindView(R.id.tv_travel_method)
  TextView mTvTravelMethod;
  @BindView(R.id.tv_residue_num)
  TextView mTvResidueNum;
  private GridImageAdapter adapter;
  /**
   * The current local selection shown in the grid. Each picker result replaces it wholesale, and
   * it is passed back into the picker as the preselection.
   */
  private List<LocalMedia> selectList = new ArrayList<>();
  private TimePickerDialog mDialogAll;
  /**
   * Remote URLs of the uploaded images, filled asynchronously by postImages and read by checkData
   * and submitData. It stays empty until an upload succeeds.
   */
  private List<String> imgUrlList = new ArrayList<>();

  @Override
  protected boolean toolbarIsEnable() {
    return false;
  }

  /**
   * uId is stored as a string extra (42 becomes "42") because submitData reads it back with
   * getStringExtra; address is read back the same way.
   */
  public static void startActivity(Context context, String address, int uId) {
    Intent intent = new Intent(context, InviteReleaseActivity.class);
    intent.putExtra("address", address);
    intent.putExtra("target", uId + "");
    ActivityUtils.startActivity(intent);
  }

  @Override
  protected int getContentViewLayoutId() {
    return R.layout.activity_invite_release;
  }

  @Override
  protected void onCreateViewAfter(Bundle savedInstanceState) {
    super.onCreateViewAfter(savedInstanceState);
    initTimePicker();
    initImagePicker();
  }

  private void initTimePicker() {
    // A day-precision picker bounded from the current time to a fixed offset after it, with its
    // result going to onDateSet.
    mDialogAll = new TimePickerDialog.Builder().setCallBack(this)
        .setTitleStringId("选择出发时间").setCancelStringId("取消").setSureStringId("确定")
        .setCyclic(true)
        .setMinMillseconds(System.currentTimeMillis())
        .setMaxMillseconds(System.currentTimeMillis() + 315360000000l)
        .setCurrentMillseconds(System.currentTimeMillis())
        .setThemeColor(getResources().getColor(R.color.color_main))
        .setType(Type.YEAR_MONTH_DAY)
        .setWheelItemTextNormalColor(getResources().getColor(R.color.color_8d8d8d))
        .setWheelItemTextSelectorColor(getResources().getColor(R.color.color_333333))
        .setWheelItemTextSize(12).build();
  }

  private void initImagePicker() {
    adapter = new GridImageAdapter(this, onAddPicClickListener);
    adapter.setList(selectList);
    // Caps the grid at six items, matching the maximum of 6 passed to the picker in
    // requestPhotoSuccess.
    adapter.setSelectMax(6);
    mRvPicture.setLayoutManager(new GridLayoutManager(this, 3));
    mRvPicture.setHasFixedSize(true);
    mRvPicture.setAdapter(adapter);
    adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position, View v, int mes) {
        // Guards against a tap while the list is empty. position indexes selectList directly, so
        // that list must match what the adapter shows.
        if (selectList.size() > 0) {
          LocalMedia media = selectList.get(position);
          // Only types 1 and 2 open a preview; any other value falls through the switch and the
          // tap does nothing.
          int type = PictureMimeType.getMimeType(media.getMimeType());
          switch (type) {
            case 1:
              // 预览图片
              AllUtils.openExternalPreview(InviteReleaseActivity.this, position, selectList);
              break;
            case 2:
              // 预览视频
              AllUtils.externalPictureVideo(InviteReleaseActivity.this, media.getPath());
              break;
          }
        }
      }
    });
  }

  private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {

    @Override
    public void onAddPicClick() {
      requestPhotoPermission();
    }

    @Override
    public void deleteClick(int position) {
      // Bounds check because imgUrlList can be shorter than the grid, for example while an upload
      // is running or after it failed. Removal by index relies on imgUrlList following the grid
      // order.
      if (position < imgUrlList.size()) {
        imgUrlList.remove(position);
      }
    }
  };

  private void requestPhotoPermission() {
    // Request code 291 ties this request to the @PermissionSuccess and @PermissionFail handlers
    // below. All three permissions are requested together.
    PermissionGen.with(this).addRequestCode(291)
        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.CAMERA).request();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the result so that PermissionGen can dispatch to the annotated methods; without
    // this neither handler runs.
    PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }

  @PermissionSuccess(requestCode = 291)
  public void requestPhotoSuccess() {
    // Opens an image-only picker with request code 188, at most six items, and selectList
    // preselected. The result comes back in onActivityResult.
    AllUtils.showPictureSelector(mActivity, 188, PictureMimeType.ofImage(), true, 6, selectList);
  }

  @PermissionFail(requestCode = 291)
  public void requestPhotoFail() {
    openPopupWindowSetting(mRvPicture);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      // Only a successful result for code 188 is handled, so a cancelled picker leaves the
      // previous URLs untouched.
      if (requestCode == 188) {
        // 图片选择结果回调
        selectList = PictureSelector.obtainMultipleResult(data);
        // An empty result returns early, so no upload starts and the adapter keeps the list it
        // already had.
        if (selectList.size() == 0) {
          return;
        }
        // The upload starts before the grid refreshes. The grid shows the local files at once,
        // while the URLs arrive later.
        postImages(selectList);
        adapter.setList(selectList);
        adapter.notifyDataSetChanged();
      }
    }
  }


  @Override
  public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
    // Formats the chosen instant as yyyy-MM-dd in the default time zone, the same form the
    // bottom-list date picker writes.
    Date date = new Date(millseconds);
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    String dateStr = sf.format(date);
    mTvInitialTime.setText(dateStr);
  }

  @OnClick({R.id.tv_initial_time, R.id.tv_time_long, R.id.lx_hf, R.id.tv_travel_method})
  public void onViewClicked(View view) {
    // Each field opens a bottom list whose choice is written back into that same TextView.
    // checkData and submitData read their values from these TextViews.
    switch (view.getId()) {
      case R.id.tv_initial_time:
        showBottomListDialog(listTime, mTvInitialTime);
        break;
      case R.id.tv_time_long:
        showBottomListDialog(listTimeLong, mTvTimeLong);
        break;
      case R.id.tv_travel_method:
        showBottomListDialog(listMethod, mTvTravelMethod);
        break;
      case R.id.lx_hf:
        showBottomListDialog(listPrice, mTvLxHf);
        break;
    }
  }

  List<String> listMethod = Arrays.asList("越野自驾", "豪华游轮", "往返飞机", "私家游艇", "动车高铁");
  List<String> listTimeLong = Arrays.asList("当天返回", "一两天", "两三天", "三五天", "十天半月", "30天以上", "一年以上");
  List<String> listPrice = Arrays.asList("我买单", "我出大头", "AA", "报名人买单", "报名人出大头");
  /**
   * Its first entry is matched in showBottomListDialog to open a date picker instead of being
   * written as text.
   */
  ArrayList<String> listTime = new ArrayList<>(Arrays.asList("具体时间", "可商议", "说走就走"));

  private void showBottomListDialog(List<String> list, TextView textView) {
    // Height is capped at 75% of the screen, so a 2,000 px tall screen gives at most 1,500 px. The
    // dialog is destroyed on dismiss, so each tap builds a fresh one.
    new XPopup.Builder(this).isDestroyOnDismiss(true).maxHeight((int) (ScreenUtil.getScreenHeight(this) * 0.75)).asCustom(new BottomListDialog(this, list, new BottomListDialog.CallBack() {
      @Override
      public void select(String result) {
        // Any list that contains this exact string would open the picker; here only listTime does.
        if ("具体时间".equals(result)) {
          showYMDPickerView(textView);
        } else {
          textView.setText(result);
        }
      }
    })).show();
  }

  private void showYMDPickerView(TextView textView) {
    // Today's date string is both the lower bound and the initial selection; the upper bound comes
    // from PickerViewUtils.addMonth(3).
    String mins = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
    PickerViewUtils.createYMDPickerView(this, "选择出发时间", mins, PickerViewUtils.addMonth(3), mins, new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        String sf = TimeUtils.date2String(date, "yyyy-MM-dd");
        textView.setText(sf);
      }
    }).show();
  }

  @Override
  protected void save(View v) {
    super.save(v);
    // Validation runs before the login check, so an incomplete form shows its toasts whatever the
    // login state.
    if (!checkData()) return;
    if (!AllUtils.navToLogain(mActivity)) return;
    // Gender 1 must first pass isPayThreshold. If isVipNotDialog returns false, a dialog appears
    // where choice 0 submits and any other choice opens VipCenterActivity; otherwise the data is
    // submitted directly.
    if (ReturnUtil.getGender(mActivity) == 1) {
      if (!AllUtils.isPayThreshold(mActivity)) return;
      if (!AllUtils.isVipNotDialog(mActivity)) {
        PayCoinAndVipDialog payCoinAndVipDialog = new PayCoinAndVipDialog(mActivity,
            "发布旅行需支付 5 金币\n视频认证用户可免费发布", "支付金币", "开通会员", (isCoin) -> {
          if (isCoin == 0) {
            submitData();
          } else {
            VipCenterActivity.openActivity(mActivity, VipCenterActivity.class, null);
          }
        });
        payCoinAndVipDialog.show();
      } else {
        submitData();
      }
    } else if (ReturnUtil.getGender(mActivity) == 2 && ReturnUtil.getType(mActivity) != 2) {
      // Gender 2 with a type other than 2 gets a similar dialog whose non-zero choice starts video
      // verification. Every other case, including an unrecognised gender, submits directly.
      PayCoinAndVipDialog payCoinAndVipDialog = new PayCoinAndVipDialog(mActivity,
          "发布旅行需支付 5 金币\n视频认证用户可免费发布", "支付金币", "立即认证", (isCoin) -> {
        if (isCoin == 0) {
          submitData();
        } else {
          ModelFactory.getModel(UserBusiness.class).toVideoAuthentication(this, true);
        }
      });
      payCoinAndVipDialog.show();
    } else {
      submitData();
    }

  }

  @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  public void afterTextChanged(Editable editable) {
    // The counter only reports length, so 37 characters shows "37/500"; it does not limit the
    // input.
    mTvResidueNum.setText(editable.length() + "/500");
  }

  private void postImages(List<LocalMedia> list) {
    // An empty list shows a toast and sends no request.
    if (list.size() == 0) {
      ToastUtils.showShort("请选择图片");
      return;
    }
    // The progress indicator stays up through both the credential request and the upload, and each
    // failure path dismisses it.
    showProgress();
    // First fetches storage credentials, which are parsed into OssInfo and then used to upload the
    // selected files.
    OkGoBase.postNetInfo(mContext, "https://backend.example//app/common/ossSts"
        , null, new StringCallback() {
      @Override
      public void onSuccess(String s, Call call, Response response) {
        ReturnUtil.isOk(InviteReleaseActivity.this, s, new ReturnUtil.IsOkCallBack() {
          @Override
          protected void onSuccess(String resultData) {
            OssInfo ossInfo = GsonUtils.fromJson(resultData, OssInfo.class);
            new Thread(new Runnable() {
              @Override
              public void run() {
                // Clearing first means a new selection replaces all earlier URLs instead of adding
                // to them.
                imgUrlList.clear();
                ArrayList<String> compressListPaths = new ArrayList<>();
                for (LocalMedia m : list) {
                  // Uploads the compressed path of each item, in selection order.
                  compressListPaths.add(m.getCompressPath());
                }
                new OssUtils(mContext, ossInfo, "invite", new OssUtils.OssUtilsListListener() {
                  @Override
                  public void onSuccess(List<String> list) {
                    dismissProgress();
                    // URLs are added only on success. A failed upload leaves the list empty, which
                    // checkData then rejects.
                    imgUrlList.addAll(list);
                  }

                  @Override
                  public void onFailure() {
                    dismissProgress();
                    showToast("图片上传失败");
                  }
                }).uploadFile(compressListPaths);
              }
            }).start();
          }

          @Override
          protected void onFailure(String resultData) {
            dismissProgress();
          }
        });
      }

      @Override
      public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        dismissProgress();
        showToast("图片上传失败");
      }
    });
  }

  private boolean checkData() {
    // Every check runs, so several toasts can be shown in a row; the result is false if any one
    // check fails.
    boolean isTrue = true;
    if (TextUtils.isEmpty(mTvInitialTime.getText())) {
      ToastUtils.showShort("请选择出发时间");
      isTrue = false;
    }

    if (TextUtils.isEmpty(mTvTimeLong.getText())) {
      ToastUtils.showShort("请选择旅行时长");
      isTrue = false;
    }
    if (TextUtils.isEmpty(mTvTravelMethod.getText())) {
      ToastUtils.showShort("请选择旅行方式");
      isTrue = false;
    }


    if (StringUtils.isEmpty(mEtContent.getText())) {
      ToastUtils.showShort("请输入补充说明");
      isTrue = false;
    }
    // Passing needs at least one uploaded URL, not just a local selection, so saving while an
    // upload is still running fails here.
    if (imgUrlList.size() == 0) {
      ToastUtils.showShort("请上传图片");
      isTrue = false;
    }
    return isTrue;
  }

  private void submitData() {
    // All values are strings, and the two intent extras come from startActivity; getStringExtra
    // gives null if an extra is absent.
    Map<String, String> map = new HashMap<>();
    showProgress();
    map.put("targetId", getIntent().getStringExtra("target"));
    map.put("destination", getIntent().getStringExtra("address"));
    map.put("departureTime", mTvInitialTime.getText().toString());
    map.put("departureLimit", mTvTimeLong.getText().toString());
    map.put("departureMethod", mTvTravelMethod.getText().toString());
    map.put("content", mEtContent.getText().toString());
    // The image URLs are joined into a single string by ProjectUtils.list2String.
    map.put("imgUrl", ProjectUtils.list2String(imgUrlList));
    LogUtils.e(TAG, ProjectUtils.list2String(imgUrlList));
    OkGoBase.postHeadNetInfo(mContext, "https://backend.example//app/invite/publishInvite", map, new StringCallback() {
      @Override
      public void onSuccess(String s, Call call, Response response) {
        LogUtils.e(TAG, "s:" + s);
        ReturnUtil.isOk(InviteReleaseActivity.this, s, new ReturnUtil.IsOkCallBack() {
          @Override
          protected void onSuccess(String resultData) {
            LogUtils.e(TAG, resultData);
            dismissProgress();
            ToastUtils.showShort("发布成功");
            // Posts a BeanImageDelete event on the default EventBus before finishing, so its
            // subscribers learn that a publish succeeded.
            EventBus.getDefault().post(new BeanImageDelete("发邀约", "发邀约"));
            finish();
          }

          @Override
          protected void onFailure(String resultData) {
            dismissProgress();
            LogUtils.e(TAG, resultData);
            showToast(resultData);
          }
        });
      }

      @Override
      public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // The base onError runs first; this handler then only dismisses the progress indicator,
        // with no toast.
        dismissProgress();
      }
    });
  }
}
