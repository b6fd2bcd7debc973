/*
 * Shows a filterable, paged list of invitations inside a drop-down menu and handles the actions on
 * each row. Setting up the view starts a theme-list request. Its reply builds the three filter
 * panels (theme, gender, and region from the bundled city JSON), attaches their listeners and
 * loads the first page. Every list request shares the filter fields zhutiid, sexId and addressId,
 * and counts tracks the page for load-more. Signing up runs a chain of steps: permission request,
 * one-photo picker, compression, temporary OSS credentials, upload on a worker thread, then the
 * sign-up request.
 */
package com.velvetro.tmmd.ui.invitation.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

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
import com.blankj.utilcode.util.ThreadUtils;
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
import com.velvetro.tmmd.ui.homePage.model.InvitationInfo;
import com.velvetro.tmmd.ui.homePage.model.WritingInfo;
import com.velvetro.tmmd.ui.invitation.activity.InvitationDetailsActivity;
import com.velvetro.tmmd.ui.invitation.activity.InvitationManagementActivity;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.invitation.activity.WritingInvitationActivity;
import com.qlh.dropdownmenu.DropDownMenu;
import com.velvetro.tmmd.ui.invitation.view.InvitationAdapter;
import com.velvetro.tmmd.ui.invitation.view.MultiMenusView;
import com.velvetro.tmmd.ui.invitation.view.SingleMenuView;
import com.velvetro.tmmd.ui.login.BasicDataActivity;
import com.velvetro.tmmd.ui.login.model.CityInfo;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.util.DateUtil;
import com.velvetro.tmmd.util.GetJsonDataUtil;
import com.velvetro.tmmd.util.ReturnUtil;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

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
 * 邀约
 */
public class InvitationFragment extends BaseFragment {
    private ImageView toolbar_right_icon_invitation;
    private DropDownMenu mDropDownMenu;
    private SingleMenuView singleMenuView;
    private SingleMenuView singleMenuViews;
    private MultiMenusView multiMenusView;
    private View contentView;
    private ImageView item_main_city_img;
    private InvitationAdapter invitationAdapter;
    private String[] headers;
    private List<View> popupViews = new ArrayList<>();
    private RecyclerView rv_invitation_list;

    /**
     * Province entries parsed from the city JSON. A catch-all entry is inserted at index 0 once
     * parsing ends, so index i here lines up with index i of options2Items and options2ItemsInt.
     */
    private ArrayList<CityInfo> options1Items = new ArrayList<>();
    /**
     * City names per province. Index 0 holds only the unrestricted-area entry, which pairs it with
     * the catch-all province.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * City ids parallel to options2Items. The id at [i][j] is sent as addressId when the name at
     * [i][j] is picked, and 0 stands for the unrestricted-area entry.
     */
    private ArrayList<ArrayList<Integer>> options2ItemsInt = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private SmartRefreshLayout refreshLayout_invitation_list;
    /**
     * Per-province arrays of city names handed to the region panel, copied out of options2Items by
     * initDownMenu.
     */
    private String[][] moduleList;
    /**
     * Page number of the last page requested by pull-to-refresh or load-more. A refresh resets it
     * to 1 and a failed load-more steps it back.
     */
    private int counts = 1;
    /**
     * Empty-state view, shown when a reply carries no invitations and hidden when rows arrive.
     */
    private LinearLayout view_que;
    /**
     * Parsed theme-list reply, read by initDownMenu to fill the theme panel and zhutiId.
     */
    WritingInfo writingInfo;
    /**
     * Last page parsed by postInvitations.
     */
    InvitationInfo info;
    /**
     * Theme ids in menu order with 0 first for the unrestricted theme, so a panel position indexes
     * straight into this list.
     */
    List<Integer> zhutiId = new ArrayList<>();
    /**
     * Current theme filter. Here and in sexId and addressId, a null or empty value leaves that
     * parameter out of every list request.
     */
    private String zhutiid = null;
    private String sexId = null;
    private String addressId = null;
    /**
     * Media returned by the picker; onActivityResult reads its first item when compressing.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private static final int REQUEST_CODE_CHOOSE = 2324;
    /**
     * Invitation being signed up for. It is kept across the asynchronous permission, picker and
     * upload steps until postAddinviteusers sends it.
     */
    private int inviteId;

    /**
     * Report or delete popup. closePopu and the click handler both reach it through this field.
     */
    CircleOfFriendsPopuwindow mPopu;


    /**
     * Binds the toolbar icon to the management screen and starts the theme request. The drop-down
     * menu is only filled in that request's reply, so mDropDownMenu must be found before the reply
     * arrives.
     */
    @Override
    protected void initView(View view) {
        ImmersionBar.with(getActivity()).init();
        toolbar_right_icon_invitation = view.findViewById(R.id.toolbar_right_icon_invitation);
        mDropDownMenu = view.findViewById(R.id.dropDownMenu);
        toolbar_right_icon_invitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvitationManagementActivity.openActivity(getActivity(),InvitationManagementActivity.class,null);
            }
        });
        //显示主题内容
        postThemelist();
    }

    /**
     * Fills the region lists from the bundled JSON. initDownMenu reads these lists, so they must
     * be filled before the theme reply is handled.
     */
    @Override
    protected void initData() {
        //省份数据
        initJsonData();
    }

    /**
     * Builds the three panels in the order the headers expect (theme, gender, region), then the
     * list content view. It needs writingInfo and the region lists already filled. It must run
     * before initListener, which sets listeners on the panels created here.
     */
    private void initDownMenu() {
        //设置菜单
        headers = new String[]{"不限主题", "不限性别", "地区"};
        //主题选项
        List<String> list = new ArrayList<>();
        list.add("不限主题");

        // Position 0 of the theme panel is the unrestricted entry, so id 0 goes first to keep
        // zhutiId aligned with panel positions. Picking that entry sends themeId 0.
        zhutiId.add(0);
        for (int i = 0; i < writingInfo.getData().size(); i++) {
            list.add(writingInfo.getData().get(i).getName());
            zhutiId.add(writingInfo.getData().get(i).getId());
        }
//需要替换的String
        String vaString = list.toString();
//目标String
        String replacement = vaString.replaceAll(" ", "")
                .replace("]", "")
                .replace("[", "");
        // Turns the list text back into an array. For names A and B the text is [A, B], which
        // becomes A,B and splits into A and B. Spaces inside a theme name are removed on the way.
        String[] split = replacement.split(",");
        //设置主题选项
        singleMenuView = new SingleMenuView(getActivity(), split);
        //相当于设置了Adapter
        popupViews.add(singleMenuView);
        //性别
        String[] sing_list = {"不限性别", "男", "女"};
        // Gender panel. Its labels are matched by text in initListener to pick sexId.
        singleMenuViews = new SingleMenuView(getActivity(), sing_list);
        //相当于设置了Adapter
        popupViews.add(singleMenuViews);
        //地区——省份
        String[] array = new String[0];
        // The province array is rebuilt after each name is added. After the loop it holds every
        // name with the catch-all first; with no provinces it stays an empty array.
        List list1 = new ArrayList<>();
        for (int i = 0; i < options1Items.size(); i++) {
            list1.add(options1Items.get(i).getN());
            //需要替换的String
            String vaString1 = list1.toString();
            array = vaString1.replaceAll(" ", "")
                    .replace("]", "")
                    .replace("[", "").split(",");
        }
        //地区——具体地区
        moduleList = new String[options1Items.size()][];
        // moduleList[i] holds the city names of province i. moduleList[0] is therefore the single
        // unrestricted-area entry that pairs with the catch-all province.
        for (int i = 0; i < options1Items.size(); i++) {
            List<String> list_d = new ArrayList<>();
            for (int j = 0; j < options2Items.get(i).size(); j++) {
                list_d.add(options2Items.get(i).get(j));
            }
            String s = list_d.toString();
            String replac = s.replaceAll(" ", "")
                    .replace("]", "")
                    .replace("[", "");
            String[] split1 = replac.split(",");
            moduleList[i] = split1;
        }
        // Region panel: province names on one side and, for each, the cities in moduleList at the
        // same index.
        multiMenusView = new MultiMenusView(getActivity(), array, moduleList);
        //相当于设置了Adapter
        popupViews.add(multiMenusView);
        //中间主体部分
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.content_view, null);
        // These views live in the inflated content view, not the fragment root. Later list code
        // uses them, so this method must have run first.
        rv_invitation_list = contentView.findViewById(R.id.rv_invitation_list);
        item_main_city_img = contentView.findViewById(R.id.item_main_city_img);
        refreshLayout_invitation_list = contentView.findViewById(R.id.refreshLayout_invitation_list);
        // Pull-to-refresh reloads page 1 with the current filters. It resets counts so the next
        // load-more asks for page 2; the reset happens before the asynchronous reply returns.
        refreshLayout_invitation_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                postInvitations(1, 10, refreshlayout);
                counts = 1;
            }
        });
        // Load-more is decided once, when the menu is built. Without a connection at that moment
        // it stays disabled and no load-more listener is attached.
        if (!checkNetwork(getContext())) {
            refreshLayout_invitation_list.setEnableLoadMore(false);
        } else {
            refreshLayout_invitation_list.setEnableLoadMore(true);
            //上拉加载
            refreshLayout_invitation_list.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    // counts is advanced before the request, and postInvitations steps it back if
                    // that page fails. For example, counts 3 becomes 4; a failure returns it to 3,
                    // and the next pull asks for page 4 again.
                    counts++;
                    postInvitations(counts, 10, refreshlayout);
                }
            });
        }
        view_que = contentView.findViewById(R.id.view_que);
        // The city image in the content view opens the screen for writing a new invitation.
        item_main_city_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WritingInvitationActivity.openActivity(getActivity(),WritingInvitationActivity.class,null);
            }
        });
        //最后显示DropDownMenu
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }

    /***
     * 监听
     */
    private void initListener() {
        //地区的选择结果
        multiMenusView.setOnSelectListener(new MultiMenusView.OnSelectListener() {
            @Override
            public void getValue(String distance) {
                // The unrestricted-area entry sends addressId 0. Any other name is looked for in
                // every province's city names, and each match sends its own request with that
                // city's id from options2ItemsInt. A name with no match leaves addressId as it was
                // and sends nothing; the menu closes either way.
                mDropDownMenu.setTabText(distance);
                if ("不限地区".equals(distance)) {
                    addressId = "0";
                    postInvitation(1, 20, sexId, zhutiid, addressId);
                } else {
                    for (int i = 0; i < options1Items.size(); i++) {
                        for (int j = 0; j < options2Items.get(i).size(); j++) {
                            if (distance.equals(options2Items.get(i).get(j))) {
                                addressId = options2ItemsInt.get(i).get(j) + "";
                                postInvitation(1, 20, sexId, zhutiid, addressId);
                            }
                        }
                    }
                }
                mDropDownMenu.closeMenu();
            }
        });
        //主题的选择结果
        singleMenuView.setOnSelectListener(new SingleMenuView.OnSelectListener() {
            @Override
            public void getValue(int position, String theme) {
                mDropDownMenu.setTabText(theme);
                // The panel position indexes zhutiId directly. Position 0 sends themeId 0 instead
                // of leaving the theme out.
                zhutiid = zhutiId.get(position) + "";
                //传递给接口数据
                postInvitation(1, 20, sexId, zhutiid, addressId);
                //收起选项框
                mDropDownMenu.closeMenu();
            }
        });
        //性别选择结果
        singleMenuViews.setOnSelectListener(new SingleMenuView.OnSelectListener() {
            @Override
            public void getValue(int position, String sex) {
                mDropDownMenu.setTabText(sex);
                // Male maps to 1 and female to 2. The unrestricted entry sets sexId to null, which
                // leaves gender out of the request.
                if ("男".equals(sex)) {
                    sexId = "1";
                    postInvitation(1, 20, sexId, zhutiid, addressId);
                } else if ("女".equals(sex)) {
                    sexId = "2";
                    postInvitation(1, 20, sexId, zhutiid, addressId);
                } else {
                    sexId = null;
                    postInvitation(1, 20, sexId, zhutiid, addressId);
                }
                //收起选项框
                mDropDownMenu.closeMenu();
            }
        });

    }

    /**
     * 三级地区的数据
     */

    private void initJsonData() {
        // Builds three structures per province: city names, city ids and area names. Entry 0 of
        // the name and id lists is a one-item placeholder added before the loop, so province i of
        // the JSON lands at index i+1.
        String JsonData = new GetJsonDataUtil().getJson(getActivity(), "citys.json");//获取assets目录下的json文件数据

        ArrayList<CityInfo> jsonBean = BasicDataActivity.parseData(JsonData);//用Gson 转成实体

        // Catch-all province with id 0, held back until the loop ends.
        CityInfo cityInfo = new CityInfo();
        cityInfo.setId(0);
        cityInfo.setN("全部");

        //添加省份数据
        options1Items = jsonBean;
        ArrayList<String> options2 = new ArrayList<>();
        ArrayList<Integer> options2Int = new ArrayList<>();
        options2Int.add(0);
        options2.add("不限地区");
        options2ItemsInt.add(options2Int);
        options2Items.add(options2);


        // A city with a null name or no areas gets a single empty area, so every city keeps an
        // area list.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<Integer> cityListInt = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getC().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getC().get(c).getN();
                int cityId = jsonBean.get(i).getC().get(c).getId();
                cityList.add(cityName);//添加城市
                cityListInt.add(cityId);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数组为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getC().get(c).getN() == null || jsonBean.get(i).getC().get(c).getC().size() == 0) {
                    city_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getC().get(c).getC().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getC().get(c).getC().get(d).getN();
                        city_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList);
            options2ItemsInt.add(cityListInt);
            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
        // options1Items is the same list as jsonBean, so the catch-all is inserted only after the
        // loop to keep loop indexes unshifted. Afterwards options1Items index k lines up with
        // options2Items index k.
        options1Items.add(0, cityInfo);
    }

    /*
    *   主页的帖子
    *   */
    private void postInvitation(final int pageNum, int pageSize, String gender, String themeId, String addressId) {
        // Loads one page of invitations with the given filters behind the progress dialog; empty
        // filter values are left out of the request. A non-empty reply installs a new adapter
        // holding just that page. An empty reply shows the empty-state view and passes the empty
        // list to any existing adapter.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        if (!TextUtils.isEmpty(gender)) {
            map.put("gender", gender + "");
        }
        if (!TextUtils.isEmpty(themeId)) {
            map.put("themeId", themeId + "");
        }
        if (!TextUtils.isEmpty(addressId)) {
            map.put("addressId", addressId + "");
        }

        OkGoBase.postHeadNetInfo(getContext(), "https://203.0.113.10:81/app/invite/inviteList", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bean) {
                        dismissProgress();
                        Gson gson = new Gson();
                        InvitationInfo info = gson.fromJson(bean, InvitationInfo.class);
                        if (info.getData().getData().size() > 0) {
                            view_que.setVisibility(View.GONE);
                            // Stops when the fragment is no longer attached, since
                            // getChildFragmentManager throws for a detached fragment.
                            if (!isAdded()) {
                                return;
                            }
                            FragmentManager fm = getChildFragmentManager();
                            // A new adapter and click listener are set up on every non-empty
                            // reply, so rows appended by earlier load-more calls are replaced by
                            // this page.
                            invitationAdapter = new InvitationAdapter(getContext(), info.getData().getData(), fm);
                            rv_invitation_list.setLayoutManager(new LinearLayoutManager(getContext()));
                            rv_invitation_list.setItemAnimator(new DefaultItemAnimator());
                            rv_invitation_list.setAdapter(invitationAdapter);
                            invitationAdapter.setOnItemClickListener(new InvitationAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View view, int type, int invite_id, String userId, int gender) {
                                    if (type == 0x123) {//详情页面
                                        Bundle bundle = new Bundle();
                                        bundle.putString("inviteId", invite_id + "");
                                        InvitationDetailsActivity.openActivity(getActivity(), InvitationDetailsActivity.class, bundle);
                                    } else if (type == 0x124) {//我要报名
                                        CountEvent signUpEvent = new CountEvent("signUpEvent");
                                        JAnalyticsInterface.onEvent(getContext(), signUpEvent);
                                        // Saved for postAddinviteusers, which runs only after the
                                        // permission, picker, compression and upload steps have
                                        // finished.
                                        inviteId = invite_id;
                                        // Accounts whose type is 3 get a toast instead of the
                                        // sign-up dialog; every other type is asked for a photo.
                                        if (ReturnUtil.getType(getContext()) != 3) {
                                            final AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(getActivity());
                                            alterDiaglog.setTitle("提示");
                                            alterDiaglog.setMessage("报名需要发送一张正脸照片(只有Ta能看到)");
                                            alterDiaglog.setPositiveButton("选择照片", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    requestPhotoPermiss();
                                                }
                                            });
                                            alterDiaglog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    alterDiaglog.create();
                                                }
                                            });
                                            alterDiaglog.show();
                                        } else {
                                            showToast("普通用户不能报名邀约");
                                        }
                                    } else if (type == 0x125) {//点赞
                                        postInviteLove(invite_id);
                                    } else if (type == 0x126) {//结束邀约
                                        postEndinvite(invite_id);
                                    } else if (type == 0x127) {//举报
                                        //判断是不是本人
                                        if (ReturnUtil.getUid(getContext()).equals(userId)) {
                                            showPopu("shanchu",invite_id,userId);
                                        }else {
                                            showPopu("jubao",invite_id,userId);
                                        }
                                    } else if (type == 0x128){//点击头像跳转至个人资料
                                        Bundle bundle = new Bundle();
                                        // userId must be numeric text, because parseInt throws
                                        // otherwise.
                                        bundle.putInt("id", Integer.parseInt(userId));

                                        if (invite_id == ReturnUtil.getGender(getActivity())) {
                                            showToast("同性之间不能查看个人资料");
                                        } else {
                                            // gender 1 opens GoddessDataActivity; any other value
                                            // opens UserDataExhibitionActivity. Both receive the
                                            // parsed id in the bundle.
                                            if (gender == 1) {//男/女
                                                GoddessDataActivity.openActivity(getActivity(), GoddessDataActivity.class, bundle);
                                            } else {
                                                UserDataExhibitionActivity.openActivity(getActivity(), UserDataExhibitionActivity.class, bundle);
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            view_que.setVisibility(View.VISIBLE);
                            if (invitationAdapter != null) {
                                invitationAdapter.updateData(info.getData().getData());
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String string) {
                        dismissProgress();
                        showToast(string);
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
     * 申请权限
     */
    private void requestPhotoPermiss() {
//申请WRITE_EXTERNAL_STORAGE权限
        PermissionGen.with(this)
                .addRequestCode(0x123)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .request();
    }

    /**
     * Forwards the results to PermissionGen. It calls requestPhotoSuccess or requestPhotoFail for
     * request code 0x123, the code set in requestPhotoPermiss, which is separate from the 0x123
     * click type.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 0x123)
    public void requestPhotoSuccess() {
        // Opens the picker for one image with compression on and a camera button. Files under 50
        // KB are left uncompressed. The choice returns through onActivityResult under
        // REQUEST_CODE_CHOOSE.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)//最大图片选择数量
                .previewImage(true)//是否可预览图片
                .compress(true)//是否压缩
                .isCamera(true)//是否显示拍照按钮
                .minimumCompressSize(50)//小于50kb的图片不压缩
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 检查网络是否连接
     */
    private boolean checkNetwork(Context context) {
        // getActiveNetworkInfo returns null when no network is active, and that counts as offline
        // here.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /*
     *  下拉 上拉加载
     * */
    private void postInvitations(int pageNum, int pageSize, final RefreshLayout refreshLayout) {
        // This method serves both refresh and load-more. When offline, both are finished as failed
        // and no request is sent. counts is not stepped back on this path.
        if (!checkNetwork(getContext())) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        if (!TextUtils.isEmpty(sexId)) {
            map.put("gender", sexId + "");
        }
        if (!TextUtils.isEmpty(zhutiid)) {
            map.put("themeId", zhutiid + "");
        }
        if (!TextUtils.isEmpty(addressId)) {
            map.put("addressId", addressId + "");
        }

        OkGoBase.postHeadNetInfo(getContext(), "https://203.0.113.10:81/app/invite/inviteList", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bean) {
                        Gson gson = new Gson();
                        info = gson.fromJson(bean, InvitationInfo.class);
                        // Page 1 is a refresh. Without an adapter yet, postInvitation is called to
                        // build one and the reply just parsed goes unused; otherwise its rows
                        // replace the adapter's rows.
                        if (pageNum == 1) {
                            if (info.getData().getData() != null) {
                                if (info.getData().getData().size() > 0) {
                                    if (invitationAdapter == null) {//加载数据
                                        postInvitation(1, 10, sexId, zhutiid, addressId);
                                    } else {
                                        invitationAdapter.updateData(info.getData().getData());
                                        view_que.setVisibility(View.GONE);
                                    }
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishRefreshWithNoMoreData();
                                    //显示无数据样式
                                    view_que.setVisibility(View.VISIBLE);
                                }
                            } else {
                                //显示无数据样式
                                refreshLayout.finishRefreshWithNoMoreData();
                                view_que.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Later pages are appended to the adapter. An empty or missing page
                            // marks the end, so load-more stops offering more.
                            if (info.getData().getData() != null) {
                                if (info.getData().getData().size() > 0) {
                                    invitationAdapter.addtData(info.getData().getData());
                                    refreshLayout.finishLoadMore();
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String s) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // Only load-more advances counts, so only a failed page above 1 steps it
                        // back.
                        if (pageNum > 1) {
                            counts--;
                        }
                        showToast(s);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                // The same step-back as the rejected-reply path, so a transport error on load-more
                // retries the same page next time.
                if (pageNum > 1) {
                    counts--;
                }
                showToast("服务器不见了");
            }
        });
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_invition;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return under REQUEST_CODE_CHOOSE is handled; a cancelled picker does
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //照片选择
                case REQUEST_CODE_CHOOSE:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        if (media.isCompressed()) {
                            // Items the picker did not compress are skipped and start no upload.
                            // With one-image selection the loop sees at most one item, so
                            // selectList.get(0) is that item. Its compressed file goes through
                            // Luban; on success the new file is uploaded, and if Luban fails the
                            // picker's compressed file is uploaded instead.
                            Luban.with(getContext())
                                    .load(selectList.get(0).getCompressPath())
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            postUserHeaderInvitation(file.getAbsolutePath());
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            postUserHeaderInvitation(selectList.get(0).getCompressPath());
                                        }
                                    }).launch();
                            Log.i("图片-----》》", media.getCompressPath());
                        }
                    }
                    break;
            }
        }

    }

    /**
     * URL from the latest upload_file call. The OSS callback writes it and upload_file reads it
     * once the task ends.
     */
    String image_url;
    /**
     * Object key of the latest upload. The OSS success callback also reads it to build image_url.
     */
    String urlName;

    private void postUserHeaderInvitation(final String path) {
        // Uploads the photo at path, then sends the sign-up. First temporary OSS credentials are
        // fetched, then a worker thread uploads, because upload_file blocks until its upload ends.
        showProgress();
        final List<File> fileLicense = new ArrayList<>();
        HashMap<String, String> params = new HashMap<String, String>();
        // Runs once, so fileLicense always holds just the file at path.
        for (int i = 0; i < 1; i++) {
            File file = new File(path);
            fileLicense.add(file);
        }

        OkGoBase.postNetInfo(getActivity(), "https://203.0.113.10:81/app/common/stsByOss", params, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bean) {
                        final OssInfo ossInfo = ReturnUtil.gsonFromJson(bean, OssInfo.class);
                        final List<String> list = new ArrayList<>();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < fileLicense.size(); i++) {
                                    String siza = fileLicense.get(i).getPath();
                                    String s = upload_file(ossInfo, siza, "sign", "ss-pub");
                                    // A null result means the upload failed, so the loop stops and
                                    // no sign-up is sent.
                                    if (s == null) {
                                        dismissProgress();
                                        return;
                                    }
                                    list.add(s);
                                    // list.toString gives bracketed, comma-joined text such as
                                    // [u1]. postAddinviteusers strips the brackets, and the call
                                    // is posted to the UI thread.
                                    final String imgPaths = list.toString();
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            postAddinviteusers(inviteId, imgPaths);
                                        }
                                    });
                                    dismissProgress();
                                }
                            }
                        }).start();
                    }

                    @Override
                    protected void onFailure(String string) {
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
     * Uploads the file at zhizhaopath to bucketName with the STS credentials in ossInfo, and
     * blocks until the upload ends, so it must not run on the main thread. It returns the object's
     * public or private URL. It returns null when the upload fails, because image_url is cleared
     * before the request and set only in the success callback.
     */
    private String upload_file(OssInfo ossInfo, String zhizhaopath, String file_path, final String bucketName) {
        // 初始化STSToken
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getData().getAccessKeyId(), ossInfo.getData().getAccessKeySecret(), ossInfo.getData().getSecurityToken());
        //实例化 oss 客户端
        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时，默认15秒
        conf.setConnectionTimeout(15 * 1000);
        // socket超时，默认15秒
        conf.setSocketTimeout(15 * 1000);
        // 最大并发请求数，默认5个
        conf.setMaxConcurrentRequest(5);
        // 失败后最大重试次数，默认重试两次
        conf.setMaxErrorRetry(2);
        OSS oss = new OSSClient(getActivity().getApplicationContext(), ApiHost.resolve("https://oss-cn-beijing.aliyuncs.com"), credentialProvider, conf);
        final String filePath = zhizhaopath;
        // The object key joins file_path, a date folder from DateUtil, and DateUtil.getDo() placed
        // before the file name with its suffix. On this screen file_path is sign.
        urlName = file_path + "/" + DateUtil.getDateName() + "/" + DateUtil.getDo() + DateUtil.getFileNameWithSuffix(filePath);
        PutObjectRequest put = new PutObjectRequest(bucketName, urlName, filePath);
        image_url = null;
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The ss-pub bucket gets the public media host prefix; any other bucket gets the
                // private host prefix.
                if (bucketName.equals("ss-pub")) {
                    image_url = "https://os-pub.media.example/" + urlName;
                } else {
                    image_url = "https://os-pri.media.example/" + urlName;
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
            }
        });
        // Waiting here lets the callback set image_url before it is returned.
        task.waitUntilFinished();
        return image_url;
    }

    /*
     *  报名提交
     * */
    private void postAddinviteusers(int inviteId, String imgPaths) {
        showProgress();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("inviteId", inviteId + "");
        // Turns list text such as [u1, u2] into u1,u2 by dropping spaces and brackets.
        params.put("inviteImg", imgPaths.replaceAll(" ", "").replace("]", "").replace("[", ""));
        OkGoBase.postHeadNetInfo(getActivity(), "https://203.0.113.10:81/app/invite/addInviteUser", params, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bean) {
                        dismissProgress();
                        showToast("报名成功");
                        // Reloads page 1 of 20 with the current filters so the new sign-up shows.
                        postInvitation(1, 20, sexId, zhutiid, addressId);
                    }

                    @Override
                    protected void onFailure(String string) {
                        dismissProgress();
                        showToast(string);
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
     * 点赞
     */
    private void postInviteLove(int position) {
        showProgress();
        HashMap<String, String> params = new HashMap<String, String>();
        // position carries the invitation id passed from the click handler.
        params.put("inviteId", position + "");
        OkGoBase.postHeadNetInfo(getActivity(), "https://203.0.113.10:81/app/invite/love", params, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bean) {
                        dismissProgress();
                        // The list is not reloaded after a like.
                        showToast("点赞成功");
                    }

                    @Override
                    protected void onFailure(String string) {
                        dismissProgress();
                        showToast(string);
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

    /*
     *  结束邀约
     * */
    private void postEndinvite(int position) {
        showProgress();
        HashMap<String, String> params = new HashMap<String, String>();
        // position here is also the invitation id from the click handler.
        params.put("inviteId", position + "");
        OkGoBase.postHeadNetInfo(getActivity(), "https://203.0.113.10:81/app/invite/endInvite", params, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bean) {
                        dismissProgress();
                        showToast("结束邀约成功");
                        // Reloads page 1 of 10 with every filter left out; the stored filter
                        // fields keep their values.
                        postInvitation(1,10,null,null,null);
                    }

                    @Override
                    protected void onFailure(String string) {
                        dismissProgress();
                        showToast(string);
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
     * 举报/删除 弹框
     */
    public void showPopu(String type,final int inviteId,final String userId) {
        // vid 0 opens the report screen for this invitation, vid 1 deletes it, and vid 4 only
        // closes the popup. Any other value leaves the popup open.
        mPopu = new CircleOfFriendsPopuwindow(getContext(), type, new CircleOfFriendsPopuwindow.OnClickListener() {
            @Override
            public void onClick(View view, int vid) {
                if (vid == 0) {
                    //举报
                    Log.e("onClick: ", "举报");

                    Bundle bundle = new Bundle();
                    bundle.putInt("reportUserId", Integer.parseInt(userId));
                    // Report type 3 is sent with the invitation id as dataId and the poster as
                    // reportUserId.
                    bundle.putInt("reportType", 3);
                    bundle.putInt("dataId", inviteId);
                    UserReportingActivity.openActivity(getActivity(), UserReportingActivity.class,bundle);

                    mPopu.dismiss();
                } else if (vid == 1){
                    Log.e("onClick: ", "删除");
                    postDelinvite(inviteId);
                    mPopu.dismiss();
                } else if (vid == 4) {
                    mPopu.dismiss();
                }
            }
        });

        mPopu.setAnimationStyle(R.style.AnimFade); //设置弹出窗体的动画
        // The dismiss listener is set before showing, so the dimmed background returns to full
        // opacity however the popup closes.
        closePopu();
        mPopu.showAtLocation(rv_invitation_list, Gravity.BOTTOM, 0, -20);
        // Dims the screen to half opacity while the popup is open; the listener set in closePopu
        // undoes it.
        ViewUtil.backgroundAlpha(getActivity(), 0.5f);  //设置屏幕透明度
    }

    /**
     * 关闭popu
     */
    public void closePopu() {
        //pop关闭时，让背景透明度恢复1f
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity after showPopu dimmed it to 0.5.
                ViewUtil.backgroundAlpha(getActivity(), 1f);
            }
        });
    }

    /**
     * 删除
     */
    private void postDelinvite(int inviteId) {
        // Unlike the other row actions, this request shows no progress dialog.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("inviteId", inviteId + "");
        OkGoBase.postHeadNetInfo(getContext(), "https://203.0.113.10:81/app/invite/delInvite", params, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bean) {
                        showToast("删除成功");
                        // Reloads page 1 of 20 with the current filters so the deleted invitation
                        // disappears.
                        postInvitation(1, 20, sexId, zhutiid, addressId);
                    }

                    @Override
                    protected void onFailure(String string) {
                        showToast(string);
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
     * 主题列表展示
     */
    private void postThemelist() {
        // Fetches the themes that feed the theme panel. Its reply is the point where the whole
        // drop-down menu and the first page come into being.
        showProgress();
        HashMap<String, String> params = new HashMap<String, String>();
        OkGoBase.postHeadNetInfo(getActivity(), "https://203.0.113.10:81/app/invite/themeList", params, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String bean) {
                        dismissProgress();
                        Gson gson = new Gson();
                        writingInfo = gson.fromJson(bean, WritingInfo.class);
                        // initDownMenu must come before initListener, which sets listeners on the
                        // panels it creates. The first page loads only when no adapter exists yet.
                        initDownMenu();
                        initListener();
                        if (invitationAdapter == null) {//加载数据
                            postInvitation(1, 10, null, null, null);
                        }
                    }

                    @Override
                    protected void onFailure(String string) {
                        dismissProgress();
                        showToast(string);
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
     * Main-thread EventBus subscriber. Each of the three recognised event types reloads page 1 of
     * 20 with the current filters; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toPhotoSnap(BeanImageDelete beanImageDelete) {
        if ("jieshu".equals(beanImageDelete.getType())) {
            postInvitation(1, 20, sexId, zhutiid, addressId);
        } else if ("jieshua".equals(beanImageDelete.getType())) {
            postInvitation(1, 20, sexId, zhutiid, addressId);
        }else if ("发邀约".equals(beanImageDelete.getType())){
            postInvitation(1, 20, sexId, zhutiid, addressId);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * A denial has no handling here, so the sign-up simply stops.
     */
    @PermissionFail(requestCode = 0x123)
    public void requestPhotoFail() {
    }
}
