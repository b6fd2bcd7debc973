/*
 * Shows a filterable, paged list of invitations inside a drop-down filter menu, and lets the user
 * like, sign up for, end, report or delete an invitation. The province and city tables are loaded
 * from a bundled JSON file, and the theme list is fetched from the server. Once the themes arrive,
 * the menus, the list and their listeners are built and page 1 is requested. Each filter choice,
 * pull-to-refresh or load-more calls requestData, which reads the shared gender, addressId,
 * themeId and pageNum fields. Signing up runs a chain: confirm dialog, photo permission, image
 * picker, storage upload on a worker thread, then the sign-up request with the uploaded URL.
 */
package com.velvetro.tmmd.ui.rush.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.track.activity.LXCityActivity;
import com.velvetro.tmmd.widget.GlideEngine;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.CircleOfFriendsPopuwindow;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.goddess.activity.GoddessDataActivity;
import com.velvetro.tmmd.ui.homePage.activity.UserDataExhibitionActivity;
import com.velvetro.tmmd.ui.invitation.activity.InvitationDetailsActivity;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.invitation.view.MultiMenusView;
import com.velvetro.tmmd.ui.invitation.view.SingleMenuView;
import com.velvetro.tmmd.ui.login.BasicDataActivity;
import com.velvetro.tmmd.ui.login.model.CityInfo;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.ui.rush.activity.InviteReleaseActivity;
import com.velvetro.tmmd.ui.rush.adapter.InviteListAdapter;
import com.velvetro.tmmd.ui.rush.model.InviteDetail;
import com.velvetro.tmmd.ui.rush.model.InviteModel;
import com.velvetro.tmmd.ui.rush.model.WritingModel;
import com.velvetro.tmmd.util.CheckUtil;
import com.velvetro.tmmd.util.GetJsonDataUtil;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.ViewUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.qlh.dropdownmenu.DropDownMenu;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Refresh and load-more callbacks only fire after initDownMenu has attached this fragment to the
 * refresh layout, which happens once the theme list arrives.
 */
public class InviteChildFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    /**
     * Tab titles of the drop-down menu, in the same order as the views added to popupViews:
     * location, theme, gender.
     */
    private String headers[] = {"地点", "主题", "性别"};
    /**
     * City names per row of options1Items, built in initDownMenu; row 0 holds only the "不限地区"
     * entry.
     */
    private String arrays1[][];
    /**
     * Gender menu entries; the listener maps "男" to "1", "女" to "2" and anything else to no gender
     * filter.
     */
    private String arrays2[] = {"全部", "男", "女"};
    private View contentView;
    private SingleMenuView singleMenuView;
    private SingleMenuView singleMenuViews;
    private MultiMenusView multiMenusView;
    /**
     * Filter panels handed to the drop-down menu; the list is appended to once, in initDownMenu.
     */
    private List<View> popupViews = new ArrayList<>();
    private InviteListAdapter mAdapter;
    /**
     * Page currently shown. A refresh resets it to 1, and load-more increments it before
     * requesting and decrements it again when that page is empty or fails.
     */
    private int pageNum = 1;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Empty string means no gender filter, so requestData leaves the parameter out.
     */
    private String gender = "";
    private CircleOfFriendsPopuwindow mPopu;
    private LinearLayout main_que;
    /**
     * Row 0 is the "全部" entry added at the end of initJsonData, and row k+1 is province k of the
     * JSON, so it lines up with options2Items and options2ItemsInt.
     */
    private ArrayList<CityInfo> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Same shape as options2Items but holding city ids, so a city name found at [i][j] gives its
     * id at [i][j].
     */
    private ArrayList<ArrayList<Integer>> options2ItemsInt = new ArrayList<>();
    /**
     * District names per province and city, indexed by the JSON province order without the extra
     * leading row; it is filled but not read here.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private WritingModel writingInfo;
    private String themeId;
    /**
     * Theme ids in menu order, with "0" first for the "不限主题" entry, so a menu position indexes
     * straight into this list.
     */
    List<String> zhutiId = new ArrayList<>();
    /**
     * Null or empty means no location filter; selecting "不限地区" sets it to "0", which is still
     * sent.
     */
    private String addressId = null;
    /**
     * Invitation the user last tapped to sign up for; the upload thread reads it later when
     * posting the sign-up, so it must be set before the picker opens.
     */
    private String inviteId;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * URLs uploaded in the current sign-up; cleared at the start of each upload run.
     */
    private List<String> imgUrlList = new ArrayList<>();
    /**
     * Written by the upload success callback and read by uploadFile after it waits, so it is null
     * whenever the upload did not succeed.
     */
    private String imageUrl;
    /**
     * Request code that ties the image picker result back to onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 2324;

    public static InviteChildFragment newInstance() {
        // The arguments bundle is empty; the fragment takes no parameters.
        Bundle args = new Bundle();
        InviteChildFragment fragment = new InviteChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Menus and list cannot be built until the theme list arrives, so setup continues in the
        // success callback of postThemeList.
        postThemeList();
    }

    @Override
    protected void initData() {
        // Builds the location tables that initDownMenu and the location listener read.
        initJsonData();
    }

    /**
     * 将json文件写入内存
     */
    private void initJsonData() {

        //  获取json数据
        String JsonData = new GetJsonDataUtil().getJson(this.getActivity(), "citys.json");
        // Parses the bundled city JSON into provinces, each with cities and each city with
        // districts.
        ArrayList<CityInfo> jsonBean = BasicDataActivity.parseData(JsonData);

        // Synthetic "全部" row with id 0, inserted at index 0 once the loops are done.
        CityInfo cityInfo = new CityInfo();
        cityInfo.setId(0);
        cityInfo.setN("全部");

        // Same list object as jsonBean, so the later insert at index 0 also shifts jsonBean; the
        // loops below finish before that insert.
        options1Items = jsonBean;

        // Row 0 of the city tables, pairing the "全部" province with a single "不限地区" city of id 0.
        ArrayList<String> CityArea2List = new ArrayList<>();
        ArrayList<Integer> CityArea2ListInt = new ArrayList<>();
        CityArea2ListInt.add(0);
        CityArea2List.add("不限地区");
        options2ItemsInt.add(CityArea2ListInt);
        options2Items.add(CityArea2List);

        for (int i = 0; i < jsonBean.size(); i++) {  //遍历省份
            ArrayList<String> CityList = new ArrayList<>(); //该省的城市列表（第二级）
            ArrayList<Integer> CityListInt = new ArrayList<>(); //该省的城市列表（第二级）

            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();  //该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getC().size(); c++) {//遍历该省份的所有城市
                CityList.add(jsonBean.get(i).getC().get(c).getN());//添加城市
                CityListInt.add(jsonBean.get(i).getC().get(c).getId());
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃

                if (jsonBean.get(i).getC().get(c).getN() == null||jsonBean.get(i).getC().get(c).getC().size() == 0) {
                    // An empty placeholder keeps every city's district list non-empty, so the
                    // three tables keep matching lengths.
                    City_AreaList.add("");
                } else {//遍历该城市的所有地区

                    for (int d = 0; d < jsonBean.get(i).getC().get(c).getC().size(); d++) {
                        City_AreaList.add(jsonBean.get(i).getC().get(c).getC().get(d).getN());//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            // Ids are added in the same loop and order as the names, which keeps options2Items and
            // options2ItemsInt parallel.
            options2ItemsInt.add(CityListInt);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Inserting here, after the loops, shifts every province up by one so that
        // options1Items[i] matches options2Items[i]. For example, the first JSON province ends up
        // at index 1 next to its cities at options2Items[1].
        options1Items.add(0, cityInfo);

    }

    private void postThemeList() {
        // The progress dialog is dismissed on success, on a failed result and on a network error.
        showProgress();
        OkGoBase.postHeadNetInfo(getActivity(), "https://203.0.113.10:81/app/invite/themeList", null, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        dismissProgress();
                        LogUtils.e(TAG, result);
                        // Only this success path runs the rest of setup, so if the request fails
                        // the menu and list are never built.
                        writingInfo = GsonUtils.fromJson(result, WritingModel.class);
                        initDownMenu();
                        initListener();
                        // First load: page 1 with the current (empty) filters, replacing the list.
                        requestData(1, 0);
                    }

                    @Override
                    protected void onFailure(String error) {
                        dismissProgress();
                        showToast(error);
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

    private void initDownMenu() {
        //设置地点
        String[] provinces = new String[0];
        List zuArrayle1 = new ArrayList();
        for (int i = 0; i < options1Items.size(); i++) {
            zuArrayle1.add(options1Items.get(i).getN());
            // Turns the name list into an array by printing it, removing spaces and brackets, and
            // splitting on commas. For example, [全部, 河北] becomes "全部,河北" and then {"全部","河北"}. It
            // is rebuilt on every pass, and the last pass holds all names.
            provinces = zuArrayle1.toString().replaceAll(" ", "").replace("]", "").replace("[", "").split(",");
        }

        // One row per entry of options1Items, so row i of arrays1 gives the cities for province i
        // of provinces.
        arrays1 = new String[options1Items.size()][];

        for (int i = 0; i < options1Items.size(); i++) {

            List zuArrayle2 = new ArrayList();

            for (int j = 0; j < options2Items.get(i).size(); j++) {
                zuArrayle2.add(options2Items.get(i).get(j));
            }
            // Same print-and-split conversion as for provinces, applied to that province's city
            // names.
            arrays1[i] = zuArrayle2.toString().replaceAll(" ", "").replace("]", "").replace("[", "").split(",");
        }

        multiMenusView = new MultiMenusView(getActivity(), provinces, arrays1);
        popupViews.add(multiMenusView);


        //设置主题
        List zuArrayle = new ArrayList();
        // Position 0 of the theme menu is the "不限主题" entry, paired with id "0" so that positions
        // and zhutiId stay aligned.
        zuArrayle.add("不限主题");
        zhutiId.add("0");
        for (int i = 0; i < writingInfo.getData().size(); i++) {
            zuArrayle.add(writingInfo.getData().get(i).getName());
            zhutiId.add(writingInfo.getData().get(i).getId());
        }
        // Same print-and-split conversion, giving the theme labels in the order of zhutiId.
        String[] ssszimu = zuArrayle.toString().replaceAll(" ", "").replace("]", "").replace("[", "").split(",");
        singleMenuView = new SingleMenuView(getActivity(), ssszimu);
        popupViews.add(singleMenuView);

        singleMenuViews = new SingleMenuView(getActivity(), arrays2);
        popupViews.add(singleMenuViews);


        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_invita_content, null);
        mRefreshLayout = contentView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        main_que = contentView.findViewById(R.id.main_que);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; requestData fills it with setNewData or addData.
        mAdapter = new InviteListAdapter(null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InviteDetail inviteDetail = mAdapter.getItem(position);
                if (null == inviteDetail) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_like:
                        // Passes the position so the row can be redrawn after the like state is
                        // toggled.
                        postInviteLove(inviteDetail, position, inviteDetail.getId());
                        break;
                    case R.id.tv_apply:

                        // Tapping the apply button on your own invitation ends it instead of
                        // signing up.
                        if (StringUtils.equals(ReturnUtil.getUid(getContext()), inviteDetail.getUserId())) {
                            postEndInvite(inviteDetail.getId());
                        } else {
                            // Saved before the checks, for the upload and sign-up chain started by
                            // the dialog below.
                            inviteId = inviteDetail.getId();

                            // Gender, previous sign-up (a non-zero userFlag) and user type 3 are
                            // checked in that order, and the first one that blocks shows its toast
                            // and stops.
                            if (ReturnUtil.getGender(getActivity()) == inviteDetail.getGender()) {
                                ToastUtils.showShort("同性之间不能报名");
                                return;
                            } else {
                                if (inviteDetail.getUserFlag() != 0) {
                                    ToastUtils.showShort("已经报名过了");
                                } else {
                                    if (ReturnUtil.getType(getContext()) == 3) {
                                        ToastUtils.showShort("普通用户不能报名邀约");
                                    } else {
                                        // A count event is recorded each time the photo dialog is
                                        // about to be shown.
                                        CountEvent event = new CountEvent("signUpEvent");
                                        JAnalyticsInterface.onEvent(getContext(), event);
                                        AlertDialog.Builder alterDialog = new AlertDialog.Builder(getActivity());
                                        alterDialog.setTitle("提示");
                                        alterDialog.setMessage("报名需要发送一张正脸照片(只有Ta能看到)");
                                        alterDialog.setPositiveButton("选择照片", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Starts the chain: permissions, then the picker,
                                                // then onActivityResult uploads the photo.
                                                requestPhotoPermission();
                                            }
                                        });
                                        alterDialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                alterDialog.create();
                                            }
                                        });
                                        alterDialog.show();
                                    }
                                }
                            }
                        }

                        break;
                    case R.id.iv_operation:
                        // The owner gets the delete menu and anyone else gets the report menu; the
                        // status string selects which CircleOfFriendsPopuwindow shows.
                        if (StringUtils.equals(ReturnUtil.getUid(getContext()), inviteDetail.getUserId())) {
                            showPopu("shanchu", inviteDetail.getId(), inviteDetail.getUserId());
                        } else {
                            showPopu("jubao", inviteDetail.getId(), inviteDetail.getUserId());
                        }
                        break;
                    case R.id.iv_avatar:
                        if (inviteDetail.getGender() == ReturnUtil.getGender(getActivity())) {
                            ToastUtils.showShort("同性之间不能查看个人资料");
                            return;
                        } else {
                            Bundle bundle = new Bundle();
                            // The user id is parsed as an integer, so a non-numeric id throws
                            // NumberFormatException here.
                            bundle.putInt("id", Integer.valueOf(inviteDetail.getUserId()));
                            // A beautyType of 1 opens the goddess profile page; any other value
                            // opens the general profile page.
                            if (inviteDetail.getBeautyType() == 1) {
                                GoddessDataActivity.openActivity(getActivity(), GoddessDataActivity.class, bundle);
                            } else {
                                UserDataExhibitionActivity.openActivity(getActivity(), UserDataExhibitionActivity.class, bundle);
                            }

                        }
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InviteDetail inviteDetail = mAdapter.getItem(position);
                if (null == inviteDetail) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The detail page takes the invitation id as a string under "inviteId".
                bundle.putString("inviteId", inviteDetail.getId());
                InvitationDetailsActivity.openActivity(getActivity(), InvitationDetailsActivity.class, bundle);
            }
        });
        recyclerView.setAdapter(mAdapter);

        /**
         * 邀约发布
         */
        contentView.findViewById(R.id.iv_issue).setOnClickListener(v ->

                LXCityActivity.openActivity(getActivity(), LXCityActivity.class, null)
        );

        // 控制下拉菜单
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }

    private void initListener() {
        multiMenusView.setOnSelectListener(new MultiMenusView.OnSelectListener() {
            @Override
            public void getValue(String address) {
                // Shows the chosen name on the tab first; the "不限地区" branch below replaces it with
                // the default title.
                mDropDownMenu.setTabText(address);
                if ("不限地区".equals(address)) {
                    mDropDownMenu.setTabText("地点");
                    // Sent as "0" rather than left out, because requestData only drops null or
                    // empty ids.
                    addressId = "0";
                    requestData(1, 0);
                } else {
                    // Searches every city of every row for the chosen name and takes the id at the
                    // same indexes in options2ItemsInt. Each match triggers its own page-1
                    // request. A name with no match leaves addressId and the list unchanged.
                    for (int i = 0; i < options1Items.size(); i++) {
                        for (int j = 0; j < options2Items.get(i).size(); j++) {
                            if (address.equals(options2Items.get(i).get(j))) {
                                addressId = options2ItemsInt.get(i).get(j) + "";
                                requestData(1, 0);
                            }
                        }
                    }
                }
                // The menu closes after every choice, whether it matched or not.
                mDropDownMenu.closeMenu();
            }
        });


        singleMenuView.setOnSelectListener(new SingleMenuView.OnSelectListener() {

            @Override
            public void getValue(int position, String content) {
                mDropDownMenu.setTabText(content);
                if (position == 0) {
                    mDropDownMenu.setTabText("主题");
                }
                // Position 0 gives id "0", which requestData still sends as a themeId.
                themeId = zhutiId.get(position);
                requestData(1, 0);
                mDropDownMenu.closeMenu();
            }
        });
        singleMenuViews.setOnSelectListener(new SingleMenuView.OnSelectListener() {

            @Override
            public void getValue(int position, String content) {
                mDropDownMenu.setTabText(content);
                // Any label other than the two genders, which from arrays2 means "全部", clears the
                // filter and restores the tab title.
                switch (content) {
                    case "男":
                        gender = "1";
                        break;
                    case "女":
                        gender = "2";
                        break;
                    default:
                        mDropDownMenu.setTabText("性别");
                        gender = "";
                        break;
                }
                requestData(1, 0);
                mDropDownMenu.closeMenu();
            }
        });
        // 将下拉菜单标签文字设为粗体
        getField(mDropDownMenu);
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_invite_child;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // With no network the refresh finishes as failed and pageNum keeps its value.
        if (!ProjectUtils.checkNetWork(getContext())) {
            refreshlayout.finishRefresh(false);
            return;
        }
        // A refresh always goes back to page 1 and replaces the list.
        pageNum = 1;
        requestData(pageNum, 0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        if (!ProjectUtils.checkNetWork(getContext())) {
            refreshlayout.finishLoadMore(false);
            return;
        }
        // Incremented before the request; requestData decrements it again if the page turns out
        // empty or fails. For example, with pageNum 2 this asks for page 3, and an empty answer
        // sets it back to 2.
        pageNum++;
        requestData(pageNum, 1);
    }

    /**
     * TYPE_LAZY_LOAD 0 replaces the list and finishes a refresh; 1 appends and finishes a
     * load-more. Each call sends the current gender, addressId and themeId, so every filter change
     * and reload uses all active filters together.
     */
    private void requestData(final int page, final int TYPE_LAZY_LOAD) {
        if (TYPE_LAZY_LOAD == 0) {
            // Only replacing loads set pageNum; for appends it was already advanced by onLoadMore.
            pageNum = page;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(page));
        // The page size is fixed at 10.
        map.put("pageSize", String.valueOf(10));
        if (!TextUtils.isEmpty(gender)) {
            map.put("gender", gender);
        }
        if (!TextUtils.isEmpty(addressId)) {
            map.put("addressId", addressId + "");
        }
        if (!TextUtils.isEmpty(themeId)) {
            map.put("themeId", themeId);
        }
        OkGoBase.postHeadNetInfo(getContext(), "https://203.0.113.10:81/app/invite/inviteList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        LogUtils.e("邀约列表", result);
                        InviteModel model = GsonUtils.fromJson(result, InviteModel.class);
                        if (null == model || null == model.getData() || CheckUtil.isEmpty(model.getData().getData())) {
                            if (TYPE_LAZY_LOAD == 1) {
                                // An empty appended page undoes the increment and marks that no
                                // more data exists, so the footer stops asking.
                                pageNum--;
                                ToastUtils.showShort("已经没有更多的数据了");
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            } else {
                                main_que.setVisibility(View.GONE);
                                ToastUtils.showShort("已经没有更多的数据了");
                                mRefreshLayout.finishRefresh();
                                // With a null model or data the method stops here. An empty but
                                // present list falls through, so the empty-state view is shown and
                                // the adapter is cleared below.
                                if (null == model || null == model.getData() || null == model.getData().getData()) {
                                    return;
                                }
                            }
                        }

                        if (TYPE_LAZY_LOAD == 0) {
                            // Hides the empty-state view when rows exist and shows it for an empty
                            // page.
                            if (model.getData().getData().size() > 0) {
                                main_que.setVisibility(View.GONE);
                            } else {
                                main_que.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setNewData(model.getData().getData());
                            mRefreshLayout.finishRefresh();
                        } else {
                            mAdapter.addData(model.getData().getData());
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        LogUtils.e(TAG, "msg:" + msg);
                        ToastUtils.showShort(msg);
                        if (TYPE_LAZY_LOAD == 0) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            // A failed append undoes the increment so the same page is asked for
                            // next time.
                            pageNum--;
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.e(TAG, "e:" + e);
                if (TYPE_LAZY_LOAD == 0) {
                    mRefreshLayout.finishRefresh();
                } else {
                    // A network error handles pageNum and the refresh layout the same way as a
                    // failed result.
                    pageNum--;
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void postEndInvite(String inviteId) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("inviteId", inviteId);
        OkGoBase.postHeadNetInfo(getActivity(), "https://203.0.113.10:81/app/invite/endInvite", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        dismissProgress();
                        showToast("结束邀约成功");
                        // The list reloads from page 1 with the current filters so the ended
                        // invitation shows its new state.
                        requestData(1, 0);
                    }

                    @Override
                    protected void onFailure(String error) {
                        dismissProgress();
                        showToast(error);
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

    public void showPopu(String status, String inviteId, String userId) {
        // The status string ("shanchu" or "jubao") chooses the menu. The listener acts on position
        // 0 (report), 1 (delete) and 4 (dismiss), and ignores any other position.
        mPopu = new CircleOfFriendsPopuwindow(getContext(), status, new CircleOfFriendsPopuwindow.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position == 0) {
                    Log.e("onClick: ", "举报");
                    Bundle bundle = new Bundle();
                    // The user and invitation ids are parsed to integers, so non-numeric ids throw
                    // NumberFormatException here. The report type passed is 3.
                    bundle.putInt("reportUserId", Integer.parseInt(userId));
                    bundle.putInt("reportType", 3);
                    bundle.putInt("dataId", Integer.parseInt(inviteId));
                    UserReportingActivity.openActivity(getActivity(), UserReportingActivity.class, bundle);
                    mPopu.dismiss();
                } else if (position == 1) {
                    Log.e("onClick: ", "删除");
                    postDelInvite(inviteId);
                    mPopu.dismiss();

                } else if (position == 4) {
                    mPopu.dismiss();
                }

            }
        });
        mPopu.setAnimationStyle(R.style.AnimFade);
        // Registers the listener that undims the background before the popup is shown and the
        // background dimmed.
        closePopu();
        // Anchored to the refresh layout, which exists only after initDownMenu.
        mPopu.showAtLocation(mRefreshLayout, Gravity.BOTTOM, 0, -20);
        // Dims the window to half opacity while the popup is open; the dismiss listener sets it
        // back to 1.
        ViewUtil.backgroundAlpha(getActivity(), 0.5f);
    }

    /**
     * Only registers the dismiss listener and does not close the popup; it has to run after mPopu
     * is created.
     */
    public void closePopu() {
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(getActivity(), 1f);

            }
        });
    }

    private void postDelInvite(String inviteId) {
        // No progress dialog is shown; on success the list reloads from page 1.
        Map<String, String> map = new HashMap<>();
        map.put("inviteId", inviteId);
        OkGoBase.postHeadNetInfo(getContext(), "https://203.0.113.10:81/app/invite/delInvite", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        showToast("删除成功");
                        requestData(1, 0);
                    }

                    @Override
                    protected void onFailure(String error) {
                        showToast(error);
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
     * Request code that links the permission request to the methods annotated with it below.
     */
    private static final int STORE_PHOTO = 291;

    private void requestPhotoPermission() {
        PermissionGen.with(this)
                .addRequestCode(STORE_PHOTO)
                .permissions(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA")
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionGen, which calls requestPhotoSuccess or requestPhotoFail
        // for the code STORE_PHOTO.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = STORE_PHOTO)
    public void requestPhotoSuccess() {
        // Opens the picker for a single image, with camera capture and compression on; the
        // selection comes back under REQUEST_CODE_CHOOSE.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .previewImage(true)
                .compress(true)
                .isCamera(true)
                .minimumCompressSize(50)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @PermissionFail(requestCode = STORE_PHOTO)
    public void requestPhotoFail() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    // The picked items carry compressed paths, which postUserHeaderInvitation
                    // uploads.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    postUserHeaderInvitation(selectList);
                    break;
                default:
                    break;

            }
        }
    }

    private void postUserHeaderInvitation(final List<LocalMedia> medias) {
        // An empty selection stops before any network call.
        if (medias.size() == 0) {
            ToastUtils.showShort("请选择需要上传的正面照");
            return;
        }
        showProgress();
        // First fetches temporary storage credentials, then uploads with them on a worker thread,
        // because uploadFile blocks until its upload finishes.
        OkGoBase.postNetInfo(getActivity(), "https://203.0.113.10:81/app/common/stsByOss", null, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        final OssInfo ossInfo = GsonUtils.fromJson(result, OssInfo.class);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Clears the URLs from any earlier run before uploading.
                                imgUrlList.clear();
                                for (LocalMedia media : medias) {

                                    String uploadedUrl = uploadFile(ossInfo, media.getCompressPath());
                                    // A null URL means the upload failed; the run stops without
                                    // posting the sign-up.
                                    if (uploadedUrl == null) {
                                        dismissProgress();
                                        ToastUtils.showShort("上传失败");
                                        return;
                                    }
                                    imgUrlList.add(uploadedUrl);
                                    // Checked after every successful upload, so each image posts a
                                    // sign-up with the URLs gathered so far; the picker limits the
                                    // selection to one image, which gives one post. The list is
                                    // passed in its printed form, such as "[url]".
                                    if (imgUrlList.size() > 0) {
                                        postAddInviteUser(inviteId, imgUrlList.toString());
                                        dismissProgress();
                                    }
                                }
                            }
                        }).start();
                    }

                    @Override
                    protected void onFailure(String error) {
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

    private String uploadFile(final OssInfo ossInfo, final String path) {
        // Builds a storage client from the fetched credentials; the object key comes from the
        // local path and the "sign" argument.
        OSS oss = ProjectUtils.setOssClient(getActivity(), ossInfo);
        final String url = ProjectUtils.setOssUrl(path, "sign");
        // Reset before each upload, so a failure returns null rather than an earlier URL.
        imageUrl = null;
        PutObjectRequest request = new PutObjectRequest("klbd-public", url, path);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                imageUrl = "https://pub.example/" + url;
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
            }
        }).waitUntilFinished();
        LogUtils.e(TAG, imageUrl);
        return imageUrl;
    }

    private void postAddInviteUser(String id, String inviteImg) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("inviteId", id);
        // Strips the printed-list form back to plain text. For example, "[a, b]" becomes "a,b" and
        // "[a]" becomes "a".
        map.put("inviteImg", inviteImg.replaceAll(" ", "").replace("]", "").replace("[", ""));
        OkGoBase.postHeadNetInfo(getActivity(), "https://203.0.113.10:81/app/invite/addInviteUser", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        dismissProgress();
                        showToast("报名成功");
                        // After signing up the list reloads from page 1, so the row's sign-up flag
                        // comes from the server.
                        requestData(1, 0);
                    }

                    @Override
                    protected void onFailure(String error) {
                        dismissProgress();
                        showToast(error);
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

    private void postInviteLove(InviteDetail detail, int position, String inviteId) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("inviteId", inviteId);
        OkGoBase.postHeadNetInfo(getActivity(), "https://203.0.113.10:81/app/invite/love", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String result) {
                        // The same toast is shown whether this like turns the flag on or off.
                        dismissProgress();
                        showToast("点赞成功");
                        // Toggles the like state locally instead of reloading: 1 becomes 2, and
                        // any other value becomes 1. Only the tapped row is then redrawn.
                        if (detail.getLoveFlag() == 1) {
                            detail.setLoveFlag(2);
                        } else {
                            detail.setLoveFlag(1);
                        }
                        mAdapter.notifyItemChanged(position);
                    }

                    @Override
                    protected void onFailure(String error) {
                        dismissProgress();
                        showToast(error);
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

    public void getField(Object object) {
        // Logs every declared field name of the object's class, then reads the private
        // "tabMenuView" field.
        Class clazz = object.getClass();
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0, len = fields.length; i < len; i++) {
            String varName = fields[i].getName();
            Log.i("test", "name==" + varName);
        }
        try {
            // Relies on the menu class declaring a field named "tabMenuView" that holds a
            // LinearLayout; a missing field or wrong type ends up in the catch below.
            Field field = clazz.getDeclaredField("tabMenuView");
            //参数值为true，禁用访问控制检查
            field.setAccessible(true);
            LinearLayout mLinearlayout = (LinearLayout) field.get(object);
            // Only LinearLayout children are tab items; their first child is cast to TextView and
            // set bold, and other children such as dividers are skipped.
            for (int i = 0; i < mLinearlayout.getChildCount(); i++) {
                if (mLinearlayout.getChildAt(i) instanceof LinearLayout) {
                    LinearLayout tabLayout = (LinearLayout) mLinearlayout.getChildAt(i);
                    TextView virtureTab = (TextView) tabLayout.getChildAt(0);
                    virtureTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
