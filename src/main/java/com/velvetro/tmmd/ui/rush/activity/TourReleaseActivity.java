/*
 * Runs a form for publishing a trip. The user picks a start place from a two-level picker, a
 * departure date, a message typed in AppointmentMessageActivity, and up to six images. Images are
 * uploaded as soon as they are picked: a first request returns an OssInfo, then OssUtils uploads
 * the compressed files on a worker thread and fills imgUrlList with the resulting URLs. Submit
 * checks every field, including that imgUrlList is not empty, and may show a pay-or-upgrade dialog
 * depending on gender and VIP or verification state. submitData then posts the form, and on
 * success posts a BeanImageDelete event and finishes.
 */
package com.velvetro.tmmd.ui.rush.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.App;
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
import com.velvetro.tmmd.widget.PayCoinAndVipDialog;
import com.velvetro.tmmd.widget.TitleView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

public class TourReleaseActivity extends BaseActivity {
	@BindView(R.id.title)
	TitleView title;
	@BindView(R.id.rv_picture)
	RecyclerView mRvPicture;
	private GridImageAdapter adapter;
	/**
	 * 图片选择
	 */
	private List<LocalMedia> selectList = new ArrayList<LocalMedia>();
	@BindView(R.id.tv_start_addr)
	TextView tv_start_addr;
	@BindView(R.id.tv_end_addr)
	TextView tv_end_addr;
	@BindView(R.id.tv_end_time)
	TextView tv_end_time;
	@BindView(R.id.tv_xc_ly)
	TextView tv_xc_ly;

	/**
	 * URLs of uploaded images. An upload fills it asynchronously, checkData requires it to be
	 * non-empty, and submitData joins it into the imgUrl field. Each new upload run clears it
	 * first.
	 */
	private List<String> imgUrlList = new ArrayList<>();

	/**
	 * type becomes both the title prefix and, through submitData, the travelType parameter;
	 * indexTitle is sent unchanged as destination.
	 */
	public static void startActivity(Context context, String type, String indexTitle) {
		Intent intent = new Intent(context, TourReleaseActivity.class);
		intent.putExtra("travelType", type);
		intent.putExtra("destination", indexTitle);
		ActivityUtils.startActivity(intent);
	}

	@Override
	protected void onCreateViewAfter(Bundle savedInstanceState) {
		super.onCreateViewAfter(savedInstanceState);
		String type = getIntent().getStringExtra("travelType");
		title.setTVTitle(type+"预约");
		initImagePicker();
	}

	@Override
	protected boolean toolbarIsEnable() {
		return false;
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_tour_release;
	}

	@OnClick({R.id.submit, R.id.tv_end_time, R.id.tv_start_addr, R.id.tv_end_addr, R.id.tv_xc_ly})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.submit:
				// Field validation runs before the login check, so an empty form shows its toasts
				// even to a user who is not logged in.
				if (!checkData()) return;
				if (!AllUtils.navToLogain(mActivity)) return;
				// Gender value 1 must first pass isPayThreshold. A non-VIP user then gets a dialog
				// where index 0 (pay coins) calls submitData directly and any other index opens
				// the VIP center.
				if (ReturnUtil.getGender(mActivity) == 1) {
					if (!AllUtils.isPayThreshold(mActivity)) return;
					if (!AllUtils.isVipNotDialog(mActivity)) {
						new PayCoinAndVipDialog(mActivity, "发布旅行需支付 " + 5 + " 金币\n视频认证用户可免费发布",
								"支付金币",
								"开通会员", (index) -> {
							if (index == 0) {
								submitData();
							} else {
								VipCenterActivity.openActivity(mActivity, VipCenterActivity.class, null);
							}
						}).show();
					} else {
						submitData();
					}
				} else if (ReturnUtil.getGender(mActivity) == 2) {
					// For gender value 2, index 0 submits directly and any other index starts
					// video authentication.
					if (ReturnUtil.getType(mActivity) != 2) { // 未视频认证
						new PayCoinAndVipDialog(mActivity, "发布旅行需支付 " + 5 + " 金币\n视频认证用户可免费发布",
								"支付金币",
								"立即认证", (index) -> {
							if (index == 0) {
								submitData();
							} else {
								ModelFactory.getModel(UserBusiness.class).toVideoAuthentication(this, true);
							}
						}).show();
					} else {
						submitData();
					}
				} else {
					submitData();
				}
				break;
			case R.id.tv_start_addr:
				showChooseAddressView();
				break;
			case R.id.tv_end_time:
				showYMDPickerView();
				break;
			case R.id.tv_xc_ly:
				String content = tv_xc_ly.getText().toString();
				Bundle bundle = new Bundle();
				bundle.putString("content", content);
				// The current text is passed in so the editor can prefill it. Request code 1000
				// matches the branch in onActivityResult that writes the edited text back.
				AppointmentMessageActivity.openActivity(mActivity, AppointmentMessageActivity.class, 1000,
						bundle);
				break;
			default:
				break;
		}
	}

	/**
	 * The selectable range runs from today to the date returned by PickerViewUtils.addMonth(3),
	 * starting on today. The chosen date is written to tv_end_time as yyyy-MM-dd.
	 */
	private void showYMDPickerView() {
		final String nowString = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
		String milliseconds = PickerViewUtils.addMonth(3);
		PickerViewUtils.createYMDPickerView(this, "选择出发时间", nowString, milliseconds,
				nowString, new OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date, View v) {
						String s = TimeUtils.date2String(date, "yyyy-MM-dd");
						tv_end_time.setText(s);
					}
				}).show();
	}

	private void showChooseAddressView() {
		// Region data in App is loaded lazily, only when the second-level list is null or empty.
		if (App.getInstance().options2Items == null || App.getInstance().options2Items.size() == 0) {
			AllUtils.initJsonData();
		}
		PickerViewUtils.createTwoPickerView(this, "现在所在地", true, App.getInstance().options1Items,
				App.getInstance().options2Items, 0, 0, new OnOptionsSelectListener() {

					@Override
					public void onOptionsSelect(int op1, int op2, int op3, View v) {
						// Only the second-level name is shown. For example, op1 = 2 and op2 = 0
						// shows options2Items.get(2).get(0), and op3 is ignored.
						String s = App.getInstance().options2Items.get(op1).get(op2);
						tv_start_addr.setText(s);
					}
				}).show();
	}

	/**
	 * Sets up a three-column grid capped at six images. Tapping a tile previews it only if it is
	 * an image.
	 */
	private void initImagePicker() {
		adapter = new GridImageAdapter(this, onAddPicClickListener);
		adapter.setList(selectList);
		adapter.setSelectMax(6);
		mRvPicture.setLayoutManager(new GridLayoutManager(this, 3));
		mRvPicture.setHasFixedSize(true);
		mRvPicture.setAdapter(adapter);
		adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(int position, View v, int type) {
				if (selectList.size() > 0) {
					int mimeType = PictureMimeType.getMimeType(selectList.get(position).getMimeType());
					// 1 为图片
					if (mimeType == 1) {
						AllUtils.openExternalPreview(TourReleaseActivity.this, position, selectList);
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
		public void deleteClick(int pos) {
			// pos can lie outside imgUrlList, for example while an upload is still running and the
			// list was just cleared. Out-of-range positions are ignored, so only the grid entry
			// goes away.
			if (pos >= 0 && pos < imgUrlList.size()) {
				imgUrlList.remove(pos);
			}
		}
	};

	private void requestPhotoPermission() {
		// Request code 291 links this request to the @PermissionSuccess and @PermissionFail
		// methods below.
		PermissionGen.with(TourReleaseActivity.this)
				.addRequestCode(291)
				.permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
				.request();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding the result lets PermissionGen call the annotated method that matches 291.
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@PermissionSuccess(requestCode = 291)
	public void requestPhotoSuccess() {
		// 188 is the request code checked in onActivityResult. Passing selectList preselects the
		// earlier picks, with a maximum of six.
		AllUtils.showPictureSelector(mActivity, 188, PictureMimeType.ofImage(), false, 6, selectList);
	}

	@PermissionFail(requestCode = 291)
	public void requestPhotoFail() {
		openPopupWindowSetting(mRvPicture);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker returns the whole selection, so every image is uploaded again. An empty
		// result returns early and keeps the previous list and URLs.
		if (resultCode == RESULT_OK && requestCode == 188) {
			// 图片选择结果回调
			selectList = PictureSelector.obtainMultipleResult(data);
			if (selectList.size() == 0) {
				return;
			}
			postImages(selectList);
			adapter.setList(selectList);
			adapter.notifyDataSetChanged();
		}

		// This is a separate check, not an else branch, so each request code is matched on its
		// own.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			tv_xc_ly.setText(data.getStringExtra("content") == null ? "" : data.getStringExtra("content"));
		}
	}

	/**
	 * 多图上传
	 *
	 * @param list
	 */
	private void postImages(List<LocalMedia> list) {
		if (list.size() == 0) {
			ToastUtils.showShort("请选择图片");
			return;
		}
		showProgress();
		// The first request returns the upload settings, which are parsed into OssInfo before any
		// file is sent.
		OkGoBase.postNetInfo(mContext, "https://app.travelapp.example//app/common/ossSts",
				null, new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						ReturnUtil.isOk(TourReleaseActivity.this, s, new ReturnUtil.IsOkCallBack() {
							@Override
							protected void onSuccess(String data) {
								OssInfo ossInfo = GsonUtils.fromJson(data, OssInfo.class);
								new Thread(new Runnable() {
									@Override
									public void run() {
										// Clearing first makes a new selection replace earlier
										// URLs instead of adding to them. Compressed paths are
										// uploaded, not the originals.
										imgUrlList.clear();
										ArrayList<String> strings = new ArrayList<>();
										for (LocalMedia localMedia : list) {
											strings.add(localMedia.getCompressPath());
										}
										new OssUtils(mContext, ossInfo, "travel", new OssUtils.OssUtilsListListener() {
											@Override
											public void onSuccess(List<String> photoUrlSuccess) {
												dismissProgress();
												// Until this callback runs, checkData rejects submit
												// with the "select images" toast.
												imgUrlList.addAll(photoUrlSuccess);
											}

											@Override
											public void onFailure() {
												dismissProgress();
												showToast("图片上传失败");
											}
										}).uploadFile(strings);
									}
								}).start();
							}

							@Override
							protected void onFailure(String msg) {
								// A business failure only hides the progress indicator. Unlike
								// onError, it shows no upload-failed toast.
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

	/**
	 * Every check runs without stopping early, so each missing field shows its own toast. The
	 * method returns false if any check failed.
	 */
	private boolean checkData() {
		boolean b = true;
		if (TextUtils.isEmpty(tv_start_addr.getText())) {
			b = false;
			ToastUtils.showShort("请选择出发地");
		}
		if (TextUtils.isEmpty(tv_end_time.getText())) {
			b = false;
			ToastUtils.showShort("请选择出发时间");
		}
		if (TextUtils.isEmpty(tv_xc_ly.getText())) {
			b = false;
			ToastUtils.showShort("请选择行程留言");
		}
		if (imgUrlList.size() == 0) {
			b = false;
			ToastUtils.showShort("请选择图片");
		}
		return b;
	}

	/**
	 * 提交参数
	 */
	private void submitData() {
		Map<String, String> map = new HashMap<>();
		showProgress();
		// The extra "出差" maps to business. Any other value, including null, maps to travel.
		map.put("travelType", "出差".equals(getIntent().getStringExtra("travelType")) ? "business" : "travel");
		map.put("destination", getIntent().getStringExtra("destination"));
		map.put("startPlace", tv_start_addr.getText().toString());
		map.put("arriveTime", tv_end_time.getText().toString());
		map.put("content", tv_xc_ly.getText().toString());
		map.put("imgUrl", ProjectUtils.list2String(imgUrlList));
		LogUtils.e(TAG, ProjectUtils.list2String(imgUrlList));
		OkGoBase.postHeadNetInfo(mContext, "https://app.travelapp.example//app/travel/publishTravel",
				map, new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						LogUtils.e(TAG, "s:" + s);
						ReturnUtil.isOk(TourReleaseActivity.this, s, new ReturnUtil.IsOkCallBack() {
							@Override
							protected void onSuccess(String data) {
								LogUtils.e(TAG, data);
								dismissProgress();
								ToastUtils.showShort("发布成功");
								// The event is posted before finish(), so subscribers hear about
								// the publish while this screen is closing.
								EventBus.getDefault().post(new BeanImageDelete("发邀约", "发邀约"));
								finish();
							}

							@Override
							protected void onFailure(String msg) {
								dismissProgress();
								LogUtils.e(TAG, msg);
							}
						});
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						// A network error only hides the progress indicator and the form stays
						// open for another try.
						dismissProgress();
					}
				});
	}
}
