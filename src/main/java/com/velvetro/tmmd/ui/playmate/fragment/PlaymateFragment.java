/*
 * Shows a paged list of recruitment posts on a RecyclerView, filtered by a gender choice (sexId)
 * and a city id (addressId) that every list request reads from fields. Two request paths share
 * those filters: postTravellist reloads page 1 and rebuilds the adapter, while postTravellists
 * serves pull-to-refresh and load-more and keeps the page counter counts. Picking a city returns
 * through onActivityResult; a worker thread resolves coordinates, then posts message 4 or 5 to
 * handler, which checks location permission and either reloads or shows a settings popup. Signing
 * up for a post runs a chain: storage/camera permission, gallery pick, compression, STS
 * credentials, a blocking OSS upload on a worker thread, then the sign-up request and a list
 * reload.
 */
package com.velvetro.tmmd.ui.playmate.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.GlideEngine;
import com.velvetro.tmmd.base.ApiHost;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.CircleOfFriendsPopuwindow;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.goddess.activity.GoddessDataActivity;
import com.velvetro.tmmd.ui.homePage.activity.UserDataExhibitionActivity;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.ui.playmate.activity.MultiItemPlaymateActivity;
import com.velvetro.tmmd.ui.playmate.activity.RecruitDetailsActivity;
import com.velvetro.tmmd.ui.playmate.activity.RecruitManagementActivity;
import com.velvetro.tmmd.ui.playmate.activity.ReleaseRecruitActivity;
import com.velvetro.tmmd.ui.playmate.model.PlaymateInfo;
import com.velvetro.tmmd.ui.playmate.view.PlatmateAdapter;
import com.velvetro.tmmd.util.DateUtil;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.URLEncodeing;
import com.velvetro.tmmd.util.ViewUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Fragment hosting the list, its filter bar and the per-item actions; list reloads are also
 * triggered from outside through BeanImageDelete events on the event bus.
 */
public class PlaymateFragment extends BaseFragment{


    private RelativeLayout rl_playmate_city;
    private TextView tx_playmate_city;
    private ImageView toolbar_right_icon_playmate;
    private LinearLayout ll_playmate_sex_frame;
    private ImageView img_playmate_sex_frame;
    private TextView tv_playmate_sex_frame;
    private LinearLayout ll_playmate_sex_man;
    private ImageView img_playmate_sex_man;
    private TextView tv_playmate_sex_man;
    private LinearLayout ll_playmate_sex_woman;
    private ImageView img_playmate_sex_woman;
    private TextView tv_playmate_sex_woman;
    private SmartRefreshLayout refreshLayout_playmate_list;
    private RecyclerView rv_playmate_list;
    private LinearLayout view_que;
    private ImageView img_playmate_release;

    /**
     * Location-settings prompt; it is kept as a field so openPopupWindowshezhi can refuse to open
     * a second one while this one is showing.
     */
    private PopupWindow popupWindow_shezhi;
    private TextView tv_chakanshezhi_mingzi;
    private TextView tv_chakanshezhi_jihui;
    private TextView tv_chakanshezhi_quxiao;
    private TextView tv_chakanshezhi_shiyong;

    /**
     * Adapter for the list; it stays null until a page-1 response with at least one item arrives,
     * and postTravellists checks this before updating or appending.
     */
    private PlatmateAdapter mPlatmateAdapter;

    CircleOfFriendsPopuwindow mPopu;   //底部的举报/删除弹窗

    /**
     * Next page number for load-more; it starts at 1, is incremented before each load-more
     * request, reset to 1 by postTravellist and by refresh, and decremented by finishFailed when a
     * later page fails.
     */
    private int counts = 1;

    private String sexId =null;       //筛选的标记  默认是不限的

    /**
     * address, lng and lat are written by the coordinate worker thread in onActivityResult;
     * addressId is the selected city code that both list requests add as a filter when it is not
     * empty.
     */
    String address,lng,lat,addressId;

    /**
     * Last response parsed by postTravellists; postTravellist parses into its own local variable
     * instead.
     */
    PlaymateInfo info;

    /**
     * Both are written by upload_file: urlName is the object key of the current upload and
     * image_url is the public URL the OSS callback sets on success.
     */
    String urlName,image_url;
    /**
     * Post id of the sign-up in progress; it is stored when the sign-up dialog opens and read
     * several callbacks later by postAddtraveluser, after the photo has been picked and uploaded.
     */
    private int travelId;
    /**
     * Request code passed to the picture selector; onActivityResult uses it to tell image results
     * apart from the city-picker result.
     */
    private static final int REQUEST_CODE_CHOOSE = 2334;
    /**
     * Replaced by the picker result in onActivityResult; the Luban callbacks read its first
     * element.
     */
    private List<LocalMedia> selectList=new ArrayList<>();

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_playmate;
    }

    /**
     * Binds the views and wires refresh, load-more, the three gender filter buttons, the release
     * and management buttons and the city picker; list data itself is loaded in initData.
     */
    @Override
    protected void initView(View rootView) {
        //设置浸润状态栏的沉浸式
        ImmersionBar.with(getActivity()).init();
        rl_playmate_city = (RelativeLayout) rootView.findViewById(R.id.rl_playmate_city);
        tx_playmate_city = (TextView) rootView.findViewById(R.id.tx_playmate_city);
        toolbar_right_icon_playmate = (ImageView) rootView.findViewById(R.id.toolbar_right_icon_playmate);
        ll_playmate_sex_frame = (LinearLayout) rootView.findViewById(R.id.ll_playmate_sex_frame);
        img_playmate_sex_frame = (ImageView) rootView.findViewById(R.id.img_playmate_sex_frame);
        tv_playmate_sex_frame = (TextView) rootView.findViewById(R.id.tv_playmate_sex_frame);
        ll_playmate_sex_man = (LinearLayout) rootView.findViewById(R.id.ll_playmate_sex_man);
        img_playmate_sex_man = (ImageView) rootView.findViewById(R.id.img_playmate_sex_man);
        tv_playmate_sex_man = (TextView) rootView.findViewById(R.id.tv_playmate_sex_man);
        ll_playmate_sex_woman = (LinearLayout) rootView.findViewById(R.id.ll_playmate_sex_woman);
        img_playmate_sex_woman = (ImageView) rootView.findViewById(R.id.img_playmate_sex_woman);
        tv_playmate_sex_woman = (TextView) rootView.findViewById(R.id.tv_playmate_sex_woman);
        refreshLayout_playmate_list = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout_playmate_list);
        rv_playmate_list = (RecyclerView) rootView.findViewById(R.id.rv_playmate_list);
        view_que = (LinearLayout) rootView.findViewById(R.id.view_que);
        img_playmate_release = (ImageView) rootView.findViewById(R.id.img_playmate_release);

        //上下拉刷新
        refreshLayout_playmate_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                postTravellists(1,10,refreshlayout);
                counts = 1;
            }
        });
        //上拉加载
        if(!NetUtil.checkNetwork(getContext())){
            refreshLayout_playmate_list.setEnableLoadMore(false);
        }else{
            refreshLayout_playmate_list.setEnableLoadMore(true);
            refreshLayout_playmate_list.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    // counts is raised before the request so the page number sent is the next one;
                    // if the request fails finishFailed lowers it again so the same page is
                    // retried.
                    counts++;
                    postTravellists(counts, 10,refreshlayout);
                }
            });        }

        // "All" filter: clears sexId so no gender parameter is sent, highlights this button,
        // resets the other two to their default look, then reloads page 1 with the current city
        // filter.
        ll_playmate_sex_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexId = null;
                ll_playmate_sex_frame.setBackgroundResource(R.drawable.shape_playmate_sex_frame);
                img_playmate_sex_frame.setImageResource(R.mipmap.youban_xingbie_quanbu_dianji);
                tv_playmate_sex_frame.setTextColor(Color.parseColor("#8588D7"));
               //再将其余的设置成普通
                ll_playmate_sex_man.setBackground(null);
                img_playmate_sex_man.setImageResource(R.mipmap.youban_xingbie_nan_moren);
                tv_playmate_sex_man.setTextColor(Color.parseColor("#999999"));

                ll_playmate_sex_woman.setBackground(null);
                img_playmate_sex_woman.setImageResource(R.mipmap.youban_xingbie_nv_moren);
                tv_playmate_sex_woman.setTextColor(Color.parseColor("#999999"));
                postTravellist(1, 10, sexId,addressId);
            }
        });

        // Male filter: sets sexId to "1", which postTravellist sends as the gender parameter; only
        // this button is highlighted.
        ll_playmate_sex_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexId = "1";
                ll_playmate_sex_frame.setBackground(null);
                img_playmate_sex_frame.setImageResource(R.mipmap.youban_xingbie_quanbu_moren);
                tv_playmate_sex_frame.setTextColor(Color.parseColor("#999999"));

                ll_playmate_sex_man.setBackgroundResource(R.drawable.shape_playmate_sex_frame);
                img_playmate_sex_man.setImageResource(R.mipmap.youban_xingbie_nan_dianji);
                tv_playmate_sex_man.setTextColor(Color.parseColor("#8588D7"));

                ll_playmate_sex_woman.setBackground(null);
                img_playmate_sex_woman.setImageResource(R.mipmap.youban_xingbie_nv_moren);
                tv_playmate_sex_woman.setTextColor(Color.parseColor("#999999"));
                postTravellist(1, 10, sexId,addressId);
            }
        });

        // Female filter: sets sexId to "2" and highlights only this button before reloading page
        // 1.
        ll_playmate_sex_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexId = "2";

                ll_playmate_sex_frame.setBackground(null);
                img_playmate_sex_frame.setImageResource(R.mipmap.youban_xingbie_quanbu_moren);
                tv_playmate_sex_frame.setTextColor(Color.parseColor("#999999"));

                ll_playmate_sex_man.setBackground(null);
                img_playmate_sex_man.setImageResource(R.mipmap.youban_xingbie_nan_moren);
                tv_playmate_sex_man.setTextColor(Color.parseColor("#999999"));

                ll_playmate_sex_woman.setBackgroundResource(R.drawable.shape_playmate_sex_frame);
                img_playmate_sex_woman.setImageResource(R.mipmap.youban_xingbie_nv_dianji);
                tv_playmate_sex_woman.setTextColor(Color.parseColor("#8588D7"));
                postTravellist(1, 10, sexId,addressId);
            }
        });

        /**
         * 发布邀约
         */
        img_playmate_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the release screen without extras; a list reload after publishing can come
                // back through getEventbus.
                ReleaseRecruitActivity.openActivity(getActivity(),ReleaseRecruitActivity.class,null);
            }
        });

        /**
         * toolbar 右边的管理页面
         */
        toolbar_right_icon_playmate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecruitManagementActivity.openActivity(getActivity(),RecruitManagementActivity.class,null);
            }
        });

        //选择城市
        rl_playmate_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 38537 is the value onActivityResult checks, together with result
                // code 2408, to read the chosen city.
                MultiItemPlaymateActivity.openActivity(getActivity(), MultiItemPlaymateActivity.class, 38537,null);
            }
        });
    }

    /**
     * First load of page 1 with neither gender nor city filter, matching the initial null values
     * of sexId and addressId.
     */
    @Override
    protected void initData() {
        postTravellist(1, 10, null,null);

    }

    /**
     * Handles two results: the city picker (request 38537, result 2408) and the image picker
     * (REQUEST_CODE_CHOOSE with RESULT_OK).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match; any other result code from the city picker leaves the label and
        // the filters unchanged.
        if (requestCode == 38537 && resultCode == 2408) {

            //根据城市名的长度设置字号
            if(data.getStringExtra("cityName").length()==5||data.getStringExtra("cityName").length()==6){
                tx_playmate_city.setTextSize(10);
                tx_playmate_city.setText(data.getStringExtra("cityName"));

            }else if(data.getStringExtra("cityName").length()==7 ){
                tx_playmate_city.setTextSize(8);
                tx_playmate_city.setText(data.getStringExtra("cityName"));

            }else if(data.getStringExtra("cityName").length()>7){
                tx_playmate_city.setTextSize(8);
                tx_playmate_city.setText(data.getStringExtra("cityName"));

            }else if(data.getStringExtra("cityName").length()<=4){
                tx_playmate_city.setTextSize(12);
                tx_playmate_city.setText(data.getStringExtra("cityName"));

            }
            //拿到城市的id进行筛选

            addressId = data.getStringExtra("cityCode");



            // URLEncodeing.getCoordinate can throw IOException and runs on this worker thread; the
            // thread writes address, lng and lat and passes control back through handler messages
            // so the list request is made from handleMessage.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {

                        // The no-limit entry uses the city from ReturnUtil.getMapCity for the
                        // coordinates and sends message 4, whose branch clears addressId so the
                        // list is unfiltered by city.
                        if ("不限城市".equals(data.getStringExtra("cityName"))) {
                            address = ReturnUtil.getMapCity(getContext());
                            lng = URLEncodeing.getCoordinate(ReturnUtil.getMapCity(getContext()))[0].toString();
                            lat = URLEncodeing.getCoordinate(ReturnUtil.getMapCity(getContext()))[1].toString();
                            Message message = new Message();
                            message.what = 4;
                            handler.sendMessage(message);
                        }else{
                            address = data.getStringExtra("cityName");
                            // Names that are looked up with a different place name: the two
                            // special administrative regions use their full names, and "台湾" and
                            // the listed Taiwan city names all use the coordinates of 台北市; any
                            // other name is looked up as it was picked.
                            if ("香港".equals(address)) {
                                lng = URLEncodeing.getCoordinate("香港特别行政区")[0].toString();
                                lat = URLEncodeing.getCoordinate("香港特别行政区")[1].toString();
                            } else if ("澳门".equals(address)) {
                                lng = URLEncodeing.getCoordinate("澳门特别行政区")[0].toString();
                                lat = URLEncodeing.getCoordinate("澳门特别行政区")[1].toString();
                            } else if ("台湾".equals(address)) {
                                lng = URLEncodeing.getCoordinate("台北市")[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if("基隆市".equals(address)){
                                lng = URLEncodeing.getCoordinate("台北市")[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if("嘉义市".equals(address)){
                                lng = URLEncodeing.getCoordinate("台北市")[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if("台中市".equals(address)){
                                lng = URLEncodeing.getCoordinate("台北市")[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if("台南市".equals(address)){
                                lng = URLEncodeing.getCoordinate("台北市")[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if("新北市".equals(address)){
                                lng = URLEncodeing.getCoordinate("台北市")[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if("高雄市".equals(address)){
                                lng = URLEncodeing.getCoordinate("台北市")[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else if("新竹市".equals(address)){
                                lng = URLEncodeing.getCoordinate("台北市")[0].toString();
                                lat = URLEncodeing.getCoordinate("台北市")[1].toString();
                            } else {
                                lng = URLEncodeing.getCoordinate(data.getStringExtra("cityName"))[0].toString();
                                lat = URLEncodeing.getCoordinate(data.getStringExtra("cityName"))[1].toString();

                            }
                            // Message 5 keeps the addressId set above, so the reload filters by
                            // the chosen city.
                            Message message = new Message();
                            message.what = 5;
                            handler.sendMessage(message);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        // The coordinates are not sent: the chosen city still filters the list.
                        handler.sendEmptyMessage("不限城市".equals(data.getStringExtra("cityName")) ? 4 : 5);
                    }
                }
            }.start();
        }

        // 图片选择结果回调
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            //图片选择
            selectList = PictureSelector.obtainMultipleResult(data);
            // The picker is configured with maxSelectNum(1), so this loop sees at most one item;
            // only items the picker marked compressed are compressed again by Luban and uploaded.
            for (LocalMedia media : selectList) {
                //进行图片的压缩
                if (media.isCompressed()) {
                    //得到图片的地址  上传
                    Luban.with(getContext())
                            .load(selectList.get(0).getCompressPath())
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                }
                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后上传压缩后的图片文件
                                    postUserHeaderInvitation(file.getAbsolutePath());
                                }
                                @Override
                                public void onError(Throwable e) {
                                    // If Luban fails, the picker's own compressed file is uploaded
                                    // instead, so a compression error does not stop the sign-up.
                                    postUserHeaderInvitation(selectList.get(0).getCompressPath());
                                }
                            }).launch();
                }
            }
        }


    }

    /**
     * 上传图片
     */
    private void postUserHeaderInvitation(String url) {
        showProgress();
        final List<File> fileLicense = new ArrayList<File>();
        HashMap<String, String> params = new HashMap<>();
        // photo is fixed at 1, so fileLicense holds exactly one File built from url.
        int photo = 1;
        for (int i = 0; i < photo; i++) {
            fileLicense.add(new File(url));
        }

        //1.第一步进行sts的更新
        OkGoBase.postNetInfo(getActivity(), "https://203.0.113.10:81/app/common/stsByOss", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String body) {
                        // The STS response body is parsed into OssInfo, whose data carries the
                        // access key id, secret and security token that upload_file needs.
                        final OssInfo ossInfo = ReturnUtil.gsonFromJson(body, OssInfo.class);
                        final List<String> urlList = new ArrayList<>();
                        //开启线程进行上传
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //循环上传选择的图片
                                for (int j = 0; j < fileLicense.size(); j++) {
                                    //将每一项上传至阿里云
                                    String url = upload_file(ossInfo, fileLicense.get(j).getPath(), "travel", "ss-pub");
                                    // A null URL means the upload did not succeed; the loop stops
                                    // and no sign-up request is sent.
                                    if (url == null) {
                                        dismissProgress();
                                        return;
                                    }
                                    urlList.add(url);
                                    //图片上传完毕之后
                                    postAddtraveluser(travelId, urlList.toString());
                                    dismissProgress();
                                }
                            }
                        }).start();
                    }

                    @Override
                    protected void onFailure(String msg) {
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
     * 上传云的方法
     */

    private String upload_file(OssInfo ossInfo, String fileUrl, String context, String bucketName) {
        //1.进行access_id  access_secre   secureToken 的处理  以及从后台返回到阿里云的传值
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getData().getAccessKeyId(), ossInfo.getData().getAccessKeySecret(), ossInfo.getData().getSecurityToken());
        // 配置类如果不设置,会有默认配置.
        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时，默认15秒.
        conf.setConnectionTimeout(15 * 1000);
        // socket超时，默认15秒.
        conf.setSocketTimeout(15 * 1000);
        // 最大并发请求数，默认5个.
        conf.setMaxConcurrentRequest(5);
        // 失败后最大重试次数，默认2次.
        conf.setMaxErrorRetry(2);
        // The endpoint string is passed through ApiHost.resolve before the client is built; the
        // configuration above sets 15 s connect and socket timeouts, 5 concurrent requests and 2
        // retries.
        OSS oss = new OSSClient(getActivity().getApplicationContext(), ApiHost.resolve("https://oss-cn-beijing.aliyuncs.com"), credentialProvider, conf);
        //2.上传到阿里云的文件读取
        urlName = context + "/" + DateUtil.getDateName() + "/" + DateUtil.getDo() + DateUtil.getFileNameWithSuffix(fileUrl);
        //3.拿到bucket 进行上传
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, urlName, fileUrl);
        // Cleared before the upload so a failed upload returns null instead of the URL left by an
        // earlier call.
        image_url = null;
        //4.异步上传
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override

            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // 请求成功

                if (bucketName.equals("ss-pub")) {
                    image_url = "https://os-pub.storage.example/" + urlName;
                } else {
                    image_url = "https://os-pri.storage.example/" + urlName;
                }


            }


            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
        // Waits for the callback above to finish, so image_url holds its final value when it is
        // returned.
        task.waitUntilFinished();
        return image_url;
    }

    /**
     * 上传图片成功报名的接口
     */
    private void postAddtraveluser(int travelId, String img) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("travelId", "" + travelId);
        params.put("travelImg", img.replaceAll(" ", "").replace("]", "").replace("[", ""));
        OkGoBase.postHeadNetInfo(getActivity(), "https://203.0.113.10:81/app/travel/addTravelUser", params, new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String body) {
                        dismissProgress();
                        showToast("报名成功");
                        // Reload with the current gender and city filters so the post shows its
                        // new sign-up state.
                        postTravellist(1, 10, sexId,addressId);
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
     * 附近游伴的处理
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {      //切换城市的
                case 4:
                    //在这里进行一下定位权限的判断
                    int location4 = getActivity().getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", "com.velvetro.tmmd");
                    boolean permission4 = (location4 == PackageManager.PERMISSION_GRANTED);
                    int location5 = getActivity().getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", "com.velvetro.tmmd");
                    boolean permission5 = (location5 == PackageManager.PERMISSION_GRANTED);
                    if (!(permission4 && permission5)) {
                        requestPhotoPermiss();
                    } else {
                        // With no city limit the city filter is cleared before page 1 is
                        // requested, so the request carries at most the gender parameter.
                        addressId=null;
                        postTravellist(1, 10, sexId,addressId);
                    }
                    break;
                case 5:
                    //定位权限的判断
                    int location6 = getActivity().getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", "com.velvetro.tmmd");
                    boolean permission6 = (location6 == PackageManager.PERMISSION_GRANTED);
                    int location7 = getActivity().getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", "com.velvetro.tmmd");
                    boolean permission7 = (location7 == PackageManager.PERMISSION_GRANTED);
                    if (!(permission6 && permission7)) {
                        requestPhotoPermiss();
                    }else{
                        // Reloads page 1 with the addressId stored in onActivityResult.
                        postTravellist(1, 10, sexId,addressId);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

        /**
         * 没有定位权限时提示去设置中开启
         */

    private void requestPhotoPermiss() {

        //获取当前运行在栈顶的Activity
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        ComponentName componentName = runningTaskInfo.topActivity;

        if(!"com.velvetro.tmmd.ui.login.LoginActivity".equals(componentName.getClassName())){
            openPopupWindowshezhi(rl_playmate_city);
        }

    }

    /**
     * Asks for storage and camera permissions with request code 339; when they are granted
     * PermissionGen calls requestPhotoSuccess, which opens the picker.
     */
    private void requestPhotoPermis() {
        PermissionGen.with(this)
                .addRequestCode(339)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Opens the gallery for one image with preview, camera capture and compression; images under
     * 50 KB are not compressed, and the result comes back to onActivityResult under
     * REQUEST_CODE_CHOOSE.
     */
    @PermissionSuccess(requestCode = 339)
    public void requestPhotoSuccess() {
        //打开相册选择照片
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)           // 图片查看模式   最大选择数量
                .previewImage(true)                // 是否可预览图片
                .compress(true)
                .isCamera(true)
                .minimumCompressSize(50)           // 小于50kb的图片不压缩
                .forResult(REQUEST_CODE_CHOOSE);   //结果回调onActivityResult code

    }

    /**
     * Builds and shows the location prompt centered over v and dims the window to 0.5;
     * setOnPopupViewClickshezhi fills in its text and buttons.
     */
    private void openPopupWindowshezhi(View v) {

        // Returns early when a prompt is already showing, so repeated handler messages do not
        // stack popups or dim the window twice.
        if (popupWindow_shezhi != null && popupWindow_shezhi.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_tuichutishi, null);
        popupWindow_shezhi = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体的背景
        popupWindow_shezhi.setBackgroundDrawable(new BitmapDrawable()); // 解决无法返回键解散
        //设置PopupWindow弹出窗体可点击
        popupWindow_shezhi.setFocusable(true);
        // Focusable and outside-touchable, so tapping outside or pressing back also dismisses it,
        // which triggers the listener below.
        popupWindow_shezhi.setOutsideTouchable(true);

        //设置PopupWindow弹出窗体动画效果
        popupWindow_shezhi.setAnimationStyle(R.style.PopupWindow);
        popupWindow_shezhi.showAtLocation(v, Gravity.CENTER, 0, -10);
        // The dismiss listener restores full window alpha however the popup is closed: by back, an
        // outside touch or either button.
        popupWindow_shezhi.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //弹出框消失时调用此接口
                //恢复背景透明度
                setBackgroundAlpha(1);
                popupWindow_shezhi.dismiss();
            }
        });
        setOnPopupViewClickshezhi(view);

        //注意上述对话框设置属性要放在前面，否则会导致效果不能显示
        setBackgroundAlpha(0.5f);// 设置屏幕透明度

    }

    /**
     * Reuses the views of the popup_tuichutishi layout and overwrites their texts for the location
     * prompt; the mingzi view is looked up but not changed.
     */
    private void setOnPopupViewClickshezhi(View view) {
        tv_chakanshezhi_mingzi = (TextView) view.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanshezhi_jihui = (TextView) view.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanshezhi_quxiao = (TextView) view.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanshezhi_shiyong = (TextView) view.findViewById(R.id.tv_chakanziliao_shiyong);

        tv_chakanshezhi_jihui.setText("无法获取位置信息，请在设置中开启定位服务以看到附近用户");
        tv_chakanshezhi_quxiao.setText("取消");
        tv_chakanshezhi_shiyong.setText("开启");
        tv_chakanshezhi_quxiao.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setTextColor(Color.parseColor("#333333"));

        // The open button calls NetUtil.toSelfSetting, restores the window alpha and closes the
        // prompt; the cancel button only restores the alpha and closes it.
        tv_chakanshezhi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进行的是网络设置或者权限设置
                NetUtil.toSelfSetting(getContext());

                //恢复背景透明度
                setBackgroundAlpha(1);
                popupWindow_shezhi.dismiss();
            }
        });
        tv_chakanshezhi_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //恢复背景透明度
                setBackgroundAlpha(1);
                popupWindow_shezhi.dismiss();
            }
        });
    }
    // 设置屏幕透明度
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @PermissionFail(requestCode = 291)
    public void requestPhotoFail() {

    }
    /**
     * Runs on the main thread; each of the three listed type strings reloads page 1 with the
     * current filters, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventbus(BeanImageDelete beanImageDelete) {
        if ("jieshuyoubna".equals(beanImageDelete.getType())) {
            postTravellist(1, 10, sexId, addressId);

        }else if("发招募".equals(beanImageDelete.getType())){
            postTravellist(1, 10, sexId, addressId);
        }else if("shuaxinyoubna".equals(beanImageDelete.getType())){
            postTravellist(1, 10, sexId, addressId);
        }
    }

    /**
     * Requests page counts with page size counts1 and rebuilds the list from the result. The
     * counts field is always reset to 1, so a following load-more asks for page 2. Gender and city
     * are sent only when non-empty per TextUtils.isEmpty; null sends neither.
     */
    private void postTravellist(int counts,int counts1, String sexId,String addressId) {
        this.counts = 1;
        showProgress();
        final Map<String,String> map = new HashMap<>();
        map.put("pageNum",counts+"");
        map.put("pageSize",counts1+"");
        if(!TextUtils.isEmpty(sexId)){
            map.put("gender",sexId+"");
        }
        if(!TextUtils.isEmpty(addressId)){
            map.put("addressId",addressId+"");
        }

        OkGoBase.postHeadNetInfo(getActivity(), "https://203.0.113.10:81/app/travel/travelList",map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String body) {
                        dismissProgress();
                        PlaymateInfo info = ReturnUtil.gsonFromJson(body, PlaymateInfo.class);
                        // With items: a new adapter and click listener are created on every call,
                        // replacing the previous ones, and the empty view is hidden.
                        if(info.getData().getData().size()>0){
                            view_que.setVisibility(View.GONE);

                            //如果页面没有加载进行这个处理
                            if (!isAdded()) {
                                return;
                            }
                            //进行布局的处理
                            FragmentManager fragmentManager = getChildFragmentManager();
                            mPlatmateAdapter = new PlatmateAdapter(getContext(), info.getData().getData(), fragmentManager);
                            rv_playmate_list.setLayoutManager(new LinearLayoutManager(getContext()));
                            rv_playmate_list.setItemAnimator(new DefaultItemAnimator());
                            rv_playmate_list.setAdapter(mPlatmateAdapter);

                            mPlatmateAdapter.setOnItemClickListener(new PlatmateAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int postion, View view, int type, int itemId,String userId,String status,int gender,int userType) {

                                    switch (type){
                                        case 0:    //招募的详情页面
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("recruitId",itemId);
                                            RecruitDetailsActivity.openActivity(getActivity(),RecruitDetailsActivity.class,bundle);
                                            break;
                                        case 1:
                                           //得到用户的id与自己用户的id进行比较
                                            if(ReturnUtil.getUid(getContext()).equals(userId+"")){
                                                //删除操作
                                                showPopu("shanchu",itemId,userId);
                                            }else{
                                                showPopu("jubao",itemId,userId);
                                            }
                                            break;
                                        case 2:
                                            Bundle bundle1 = new Bundle();
                                            // userId is parsed with Integer.valueOf, so a
                                            // non-numeric id throws NumberFormatException here.
                                            bundle1.putInt("id",Integer.valueOf(userId));
                                            // The profile opens only when the itemId passed for
                                            // this type differs from ReturnUtil.getGender;
                                            // otherwise a toast is shown and nothing opens.
                                            if(itemId!=ReturnUtil.getGender(getActivity())){

                                                //进行女神的跳转
                                                if(userType==1){
                                                    GoddessDataActivity.openActivity(getActivity(), GoddessDataActivity.class,bundle1);
                                                }else{
                                                    UserDataExhibitionActivity.openActivity(getActivity(),UserDataExhibitionActivity.class,bundle1);
                                                }

                                            }else{
                                                showToast("同性之间不能查看个人资料");
                                            }

                                            break;
                                        case 3:
                                            //结束游伴的
                                            if(ReturnUtil.getUid(getContext()).equals(userId)){
                                                //结束招募
                                                postEndtravel(itemId);
                                            }else{
                                                if(ReturnUtil.getGender(getActivity())!=gender){
                                                    if(status.equals("0")){
                                                       int id = itemId;
                                                        // Stored in the field because the sign-up request is
                                                        // sent only after the permission, picker,
                                                        // compression and upload callbacks have run.
                                                        travelId=id;
                                                        if(ReturnUtil.getType(getContext())!=3){
                                                            final AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(getActivity());
                                                                    alterDiaglog.setTitle("提示");//文字
                                                                    alterDiaglog.setMessage("报名需要发送一张正脸照片(只有Ta能看到)");//提示消息
                                                                    alterDiaglog.setPositiveButton("选择照片", new DialogInterface.OnClickListener() {//积极

                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int which) {//积极按钮
                                                                            //在这里进行照片的选择
                                                                            requestPhotoPermis();//进行报名
                                                                        }
                                                            });
                                                            alterDiaglog.setNeutralButton("取消", new DialogInterface.OnClickListener() {//消极
                                                                @Override
                                                       public void onClick(DialogInterface dialog, int which) {//消极按钮

                                                            alterDiaglog.create();

                                                        }
                                                            });
                                                                    alterDiaglog.show();


                                                        }else{

                                                            showToast("普通用户不能报名游伴");

                                                        }

                                                    }else{
                                                        showToast("已经报名过了");
                                                    }
                                                }else{
                                                    showToast("同性之间不能报名");
                                                }

                                            }

                                            break;
                                    }
                                }
                            });

                        } else {
                            //判断显示的
                            view_que.setVisibility(View.VISIBLE);

                            // When the result is empty the empty view is shown and an existing
                            // adapter is given the empty list; if no adapter exists yet, nothing
                            // else changes.
                            if (mPlatmateAdapter != null) {
                                mPlatmateAdapter.updateData(info.getData().getData());
                            }


                        }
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
     * Serves pull-to-refresh (counts 1) and load-more (counts above 1) with the current filters,
     * finishing the refresh layout in every outcome. Offline, both finish calls report failure and
     * no request is made.
     */
    private void postTravellists(int counts,int counts1, final RefreshLayout refreshLayout) {
        if (!NetUtil.checkNetwork(getContext())) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pageNum", counts + "");
            map.put("pageSize", counts1 + "");
            if(!TextUtils.isEmpty(sexId)){
                map.put("gender", sexId + "");
            }
            if(!TextUtils.isEmpty(addressId)){
                map.put("addressId", addressId + "");
            }

            //设置头部部分
            OkGoBase.postHeadNetInfo(getContext(), "https://203.0.113.10:81/app/travel/travelList", map, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {

                        @Override
                        protected void onSuccess(String body) {
                            Gson gson = new Gson();
                            info = gson.fromJson(body, PlaymateInfo.class);
                            //下拉刷新    表示第一页的数据
                            if (counts == 1) {
                                // An empty or null first page marks the refresh as having no more
                                // data and shows the empty view.
                                if (info.getData().getData() == null || info.getData().getData().size() <= 0) {
                                    refreshLayout.finishRefreshWithNoMoreData();
                                    view_que.setVisibility(View.VISIBLE);
                                } else {
                                    //判断
                                    if (mPlatmateAdapter == null) {
                                        postTravellist(1, 10, sexId,addressId);
                                    } else {
                                        mPlatmateAdapter.updateData(info.getData().getData());
                                        view_que.setVisibility(View.GONE);
                                    }
                                    refreshLayout.finishRefresh();
                                }
                            } else {    //其余的页数
                                // Later pages append to the adapter; an empty or null page marks
                                // load-more as finished with no more data, so no further pages are
                                // asked for.
                                if (info.getData().getData() == null || info.getData().getData().size() <= 0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    mPlatmateAdapter.addtData(info.getData().getData());
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        }

                        @Override
                        protected void onFailure(String msg) {
                            // Failure reported inside a successful response is handled like a
                            // network error: the layout is finished as failed and the page counter
                            // is rolled back.
                            finishFailed(counts, refreshLayout);
                            showToast(msg);
                        }
                    });

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    dismissProgress();
                    finishFailed(counts, refreshLayout);
                    showToast("服务器不见了");
                }
            });
        }
    }

    /**
     * Finishes the refresh layout as failed for the given page. Page 1 ends the refresh; later
     * pages end load-more and lower counts by one. For example, if page 3 fails counts goes back
     * to 2, and the next load-more raises it to 3 and retries that page.
     */
    private void finishFailed(int page, RefreshLayout refreshLayout) {
        if (page == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
            this.counts--;
        }
    }

    /**
     * 展示底部的popu
     */
    private void showPopu(String type,int id,String userId) {
        mPopu = new CircleOfFriendsPopuwindow(getContext(), type, new CircleOfFriendsPopuwindow.OnClickListener() {
            @Override
            public void onClick(View view, int str) {
                if(str==0){
                    //申请举报
                    Bundle bundle = new Bundle();
                    // userId is parsed with Integer.parseInt, so a non-numeric id throws
                    // NumberFormatException here.
                    bundle.putInt("reportUserId",Integer.parseInt(userId));
                    bundle.putInt("reportType",7);
                    bundle.putInt("dataId",id);
                    UserReportingActivity.openActivity(getActivity(), UserReportingActivity.class,bundle);
                    mPopu.dismiss();
                }else if(str==1){//删除的点击事件
                    postDeltravel(id);
                    mPopu.dismiss();
                }else if(str==4){
                    mPopu.dismiss();
                }
            }
        });
        //设置弹框显示和消失的动画
        mPopu.setAnimationStyle(R.style.AnimFade);
        // The dismiss listener is attached before the sheet is shown, so the window alpha is
        // restored however the sheet is closed.
        closePopu();
        mPopu.showAtLocation(refreshLayout_playmate_list,
                Gravity.BOTTOM, 0, -20);
        ViewUtil.backgroundAlpha(getActivity(),0.5f);
    }
    /**
     * 关闭弹出窗口
     *
     */
    public void closePopu() {

        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(getActivity(),1f);
            }
        });
    }

    /**
     * 删除的网络请求
     */
    private void postDeltravel(int travelId) {
        final Map<String,String> map = new HashMap<>();
        map.put("travelId",""+travelId);
        OkGoBase.postHeadNetInfo(getContext(), "https://203.0.113.10:81/app/travel/delTravel",map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String body) {
                        showToast("删除成功");
                        postTravellist(1,10,sexId,addressId);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 结束的网络请求
     */
    private void postEndtravel(int travelId) {
        final Map<String,String> map = new HashMap<>();
        map.put("travelId",""+travelId);
        OkGoBase.postHeadNetInfo(getContext(), "https://203.0.113.10:81/app/travel/endTravel",map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String body) {
                        showToast("结束游伴招募成功");
                        postTravellist(1,10,sexId,addressId);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

}
