/*
 * Shows a paged, filterable list of travel-companion posts inside a drop-down menu, and runs the
 * sign-up flow for those posts. initData parses a bundled city JSON into parallel province and
 * city lists of names and ids. From these it builds the location and gender filter menus and the
 * list view, then attaches the menu listeners. Filter picks, pull-to-refresh and load-more all go
 * through requestData, which posts pageNum, gender and addressId and then either replaces or
 * appends the adapter data. Signing up stores travelId, requests permissions, opens a one-image
 * picker, fetches upload credentials, uploads the compressed photo on a worker thread and then
 * posts travelId with the image URL.
 */
package com.velvetro.tmmd.ui.rush.fragment;

import android.Manifest;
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

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.track.activity.LXCityActivity;
import com.velvetro.tmmd.widget.GlideEngine;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.CircleOfFriendsPopuwindow;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.home.activity.UserDetailsActivity;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.invitation.view.MultiMenusView;
import com.velvetro.tmmd.ui.invitation.view.SingleMenuView;
import com.velvetro.tmmd.ui.login.model.CityInfo;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.ui.rush.activity.TourDetailsActivity;
import com.velvetro.tmmd.ui.rush.activity.TourReleaseActivity;
import com.velvetro.tmmd.ui.rush.adapter.TourListAdapter;
import com.velvetro.tmmd.ui.rush.model.PlaymateDetail;
import com.velvetro.tmmd.ui.rush.model.PlaymateModel;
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

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own refresh and load-more listener on the SmartRefreshLayout, so onRefresh and
 * onLoadMore below drive the page counter.
 */
public class TourFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Request code handed to the picture selector; onActivityResult only handles results that
     * carry this code.
     */
    private static final int REQUEST_CODE_CHOOSE = 2334;
    /**
     * Bound from the fragment layout by ButterKnife; it hosts both filter tabs and the content
     * view built in initDownMenuData.
     */
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    /**
     * Created in initDownMenuData with no data; requestData later fills it with setNewData or
     * extends it with addData.
     */
    private TourListAdapter mAdapter;
    private View contentView;
    /**
     * Tab titles ("location", "gender"), in the same order as the views added to popupViews, so
     * tab 0 opens the city menu and tab 1 opens the gender menu.
     */
    private String[] headers = {"地点", "性别"};
    private List<View> popupViews = new ArrayList<>();
    /**
     * After initJsonData this is the same list object as the parsed city data. Index 0 is the
     * inserted "全部" (all) entry, and index i+1 is the province that options2Items also holds at
     * index i+1.
     */
    private ArrayList<CityInfo> options1Items = new ArrayList<>();
    /**
     * City names per province, kept index-aligned with options1Items and options2ItemsInt; row 0
     * holds only "不限地区" (any region).
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * City ids in the same shape as options2Items, so [i][j] gives the id of the city named
     * options2Items[i][j]; row 0 holds only 0.
     */
    private ArrayList<ArrayList<Integer>> options2ItemsInt = new ArrayList<>();
    /**
     * District names per province and city; no row is added here for the "all" entry.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout main_que;
    CircleOfFriendsPopuwindow mPopu;

    /**
     * Gender menu labels ("all", "male", "female"); the gender listener matches on these exact
     * strings.
     */
    private String[] singleMenuArrays = {"全部", "男", "女"};
    /**
     * One row of city names per options1Items entry, passed to MultiMenusView as the second-level
     * menu.
     */
    private String[][] moduleList;
    private SingleMenuView singleMenuView;
    private MultiMenusView multiMenusView;

    /**
     * Page last requested. Load-more increments it before the request and steps it back when that
     * page fails or comes back empty, so the next load-more asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Gender filter sent to the server: "1", "2" or empty. When it is empty requestData leaves the
     * parameter out.
     */
    private String gender = "";
    /**
     * City id filter. It is null until a location is picked, so it is not sent at first; picking
     * "不限地区" sets it to "0", which is then sent.
     */
    private String addressId;
    /**
     * Id of the post being signed up for. It is set when the apply button is tapped and read much
     * later by postAddTravelUser, after the permission, picker and upload steps.
     */
    private String travelId;

    public static TourFragment newInstance() {
        Bundle bundle = new Bundle();
        TourFragment fragment = new TourFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_tour;
    }

    @Override
    protected void initView(View rootView) {
    }

    /**
     * initJsonData also builds the menu views, and initListener attaches listeners to those views,
     * so this order is required; reversing it would dereference null menus.
     */
    @Override
    protected void initData() {
        initJsonData();
        initListener();
    }

    /**
     * Turns the bundled city JSON into the index-aligned option lists, then builds the drop-down
     * menus from them.
     */
    private void initJsonData() {//解析数据
        // The parsed list is later assigned to options1Items and gets the "all" entry inserted, so
        // both names refer to the same list.
        ArrayList<CityInfo> cityData = ProjectUtils.parseCityData(new GetJsonDataUtil().getJson(getActivity(), "citys.json"));
        CityInfo cityInfo = new CityInfo();
        cityInfo.setId(0);
        cityInfo.setN("全部");
        // Assigned before the loop, but the loop below only reads cityData, so the "all" entry
        // added afterwards lands in options1Items as well.
        options1Items = cityData;

        // "全部" 对应的二级选项
        ArrayList<String> allList = new ArrayList<String>();
        // Row 0 of the city lists stands for the "all" province, giving the single choice "不限地区"
        // with id 0.
        ArrayList<Integer> allListInt = new ArrayList<Integer>();
        allListInt.add(0);
        allList.add("不限地区");
        options2ItemsInt.add(allListInt);
        options2Items.add(allList);

        // Each province appends one row to options2Items and options2ItemsInt. Because row 0 was
        // added first, province i ends up at row i+1, which matches its index after the insert
        // below.
        for (int i = 0; i < cityData.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<Integer> CityListInt = new ArrayList<>();//城市id
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            // City names and ids are appended in the same step, which keeps options2Items[i][j]
            // and options2ItemsInt[i][j] describing the same city.
            for (int c = 0; c < cityData.get(i).getC().size(); c++) {//遍历该省份的所有城市
                String CityName = cityData.get(i).getC().get(c).getN();
                int CityId = cityData.get(i).getC().get(c).getId();
                CityList.add(CityName);//添加城市
                CityListInt.add(CityId);
                // A city with a null name or no districts gets one empty string, so every city
                // still owns exactly one district row.
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，防止数据为null 导致三个选项长度不匹配
                if (cityData.get(i).getC().get(c).getN() == null || cityData.get(i).getC().get(c).getC().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int a = 0; a < cityData.get(i).getC().get(c).getC().size(); a++) {//该城市对应地区所有数据
                        City_AreaList.add(cityData.get(i).getC().get(c).getC().get(a).getN());//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            options2ItemsInt.add(CityListInt);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Putting the "all" entry at index 0 shifts every province up by one. For example, the
        // first parsed province moves to index 1, matching row 1 of options2Items built in the
        // loop above.
        cityData.add(0, cityInfo);

        initDownMenuData();
    }

    /**
     * Builds both filter menus and the list content, attaches the adapter click handlers, loads
     * page 1 and installs everything into mDropDownMenu.
     */
    private void initDownMenuData() {
        String mTabItemArr[] = new String[0];
        List<String> list = new ArrayList<>();
        // Each pass rebuilds the array from the list so far. Only the final pass, covering every
        // province name, is kept in mTabItemArr.
        for (int i = 0; i < options1Items.size(); i++) {
            list.add(options1Items.get(i).getN());

            // 处理后的str可以直接传入控件显示( {"xxxx","xxx","xxxxx"} )
            String str = list.toString();
            // List.toString gives "[a, b, c]". Stripping spaces and brackets and splitting on
            // commas yields {"a","b","c"}, so any space inside a name is also removed.
            mTabItemArr = str.replaceAll(" ", "").replace("]", "").replace("[", "").split(",");
        }
        // One row per province entry, including the "all" entry at index 0.
        moduleList = new String[options1Items.size()][];

        for (int i = 0; i < options1Items.size(); i++) {
            List<String> list2 = new ArrayList<>();
            for (int j = 0; j < options2Items.get(i).size(); j++) {
                list2.add(options2Items.get(i).get(j));
            }
            // Same toString-and-split conversion as above, applied to the city names of province
            // i.
            moduleList[i] = list2.toString().replaceAll(" ", "").replace("]", "").replace("[", "").split(",");
        }

        // The province array and the city rows share indexes, so the menu can show moduleList[i]
        // for province i.
        multiMenusView = new MultiMenusView(getActivity(), mTabItemArr, moduleList);
        popupViews.add(multiMenusView);

        // Added after the city menu, keeping popupViews in the same order as headers.
        singleMenuView = new SingleMenuView(getActivity(), singleMenuArrays);
        popupViews.add(singleMenuView);

        // The list screen (refresh layout, empty-state view main_que, recycler view and the
        // publish button) is inflated here and given to the drop-down menu as its content.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_invita_content, null);
        mRefreshLayout = contentView.findViewById(R.id.refreshLayout);
        main_que = contentView.findViewById(R.id.main_que);
        // Both callbacks go to this fragment, which funnels them into requestData.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Starts empty; the first requestData fills it.
        mAdapter = new TourListAdapter(null);
        // Dispatches taps on child views of a row by view id; rows with no item at that position
        // are ignored.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PlaymateDetail bean = mAdapter.getItem(position);
                if (bean == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_avatar://查看用户资料
                        // The avatar opens the profile only when the poster's gender differs from
                        // the current user's gender.
                        if (bean.getGender() == ReturnUtil.getGender(getActivity())) {
                            ToastUtils.showShort("同性之间不能查看个人资料");
                            return;
                        }
                        UserDetailsActivity.startActivity(getActivity(), bean.getUserId());
                        break;
                    case R.id.iv_operation://操作用户
                        // For the user's own post the popup is created with "shanchu", for anyone
                        // else's with "jubao"; showPopu passes the type to
                        // CircleOfFriendsPopuwindow.
                        if (ReturnUtil.getUid(getContext()).equals(bean.getUserId())) {
                            showPopu("shanchu", bean.getId(), bean.getUserId());
                        } else {
                            showPopu("jubao", bean.getId(), bean.getUserId());
                        }
                        break;
                    case R.id.tv_apply://申请游伴活动
                        // On the user's own post, the apply button ends recruitment instead of
                        // signing up.
                        if (ReturnUtil.getUid(getContext()).equals(bean.getUserId())) {
                            postEndTravel(bean.getId());
                        } else {
                            // Saved before the checks because the sign-up finishes asynchronously
                            // in postAddTravelUser, which reads this field.
                            travelId = bean.getId();
                            if (ReturnUtil.getGender(getActivity()) == bean.getGender()) {
                                ToastUtils.showShort("同性之间不能报名");
                                return;
                            }
                            // Any nonzero user flag on the item counts as already signed up.
                            if (bean.getUserFlag() != 0) {
                                ToastUtils.showShort("已经报名过了");
                                return;
                            }

                            // Users whose stored type is 3 are refused sign-up, per the toast.
                            if (ReturnUtil.getType(getContext()) == 3) {
                                ToastUtils.showShort("普通用户不能报名游伴");
                                return;
                            }

                            // Explains that a front-face photo is required. Only the positive
                            // button continues the flow, by requesting permissions.
                            AlertDialog.Builder alterDialog = new AlertDialog.Builder(getActivity());
                            alterDialog.setTitle("提示");
                            alterDialog.setMessage("报名需要发送一张正脸照片(只有Ta能看到)");
                            alterDialog.setPositiveButton("选择照片", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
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
                        break;
                    default:
                        break;
                }
            }
        });
        // Tapping anywhere else on a row opens the detail screen for that post's id.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlaymateDetail bean = mAdapter.getItem(position);
                if (bean == null) {
                    return;
                }
                TourDetailsActivity.startActivity(getActivity(), bean.getId());
            }
        });

        recyclerView.setAdapter(mAdapter);

        // Loads page 1 as a replace, so it runs before any filter has been picked, with gender
        // empty and addressId null.
        requestData(1, 0);

        // The publish button opens the city-picking screen with mode 2 and the "travel" label,
        // instead of going to the release screen directly.
        contentView.findViewById(R.id.iv_issue).setOnClickListener(v -> {
            LXCityActivity.startActivity(getActivity(), 2, "旅行");
        });

        //设置菜单标题和内容
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);

        // Must run after setDropDownMenu, because the tab views read by reflection are only
        // created by that call.
        getField(mDropDownMenu); //修改筛选UI

    }

    /**
     * Called after initDownMenuData, because both menu views must already exist.
     */
    private void initListener() {
        //多种选择
        multiMenusView.setOnSelectListener(new MultiMenusView.OnSelectListener() {
            @Override
            public void getValue(String value) {
                // Shows the picked city on the tab; the "any region" branch then puts the
                // "location" title back.
                mDropDownMenu.setTabText(value);
                // "不限地区" sets addressId to "0", which is sent as a filter value instead of being
                // left out.
                if ("不限地区".equals(value)) {
                    mDropDownMenu.setTabText("地点");
                    addressId = "0";
                    requestData(1, 0);
                } else {
                    // Looks up the id by matching the city name across every province. If two
                    // provinces share a city name, each match triggers a request and the last
                    // match's id stays in addressId.
                    for (int i = 0; i < options1Items.size(); i++) {
                        for (int j = 0; j < options2Items.get(i).size(); j++) {
                            if (value.equals(options2Items.get(i).get(j))) {
                                addressId = String.valueOf(options2ItemsInt.get(i).get(j));
                                requestData(1, 0);
                            }
                        }
                    }
                }
                // The menu is closed whether or not any name matched.
                mDropDownMenu.closeMenu();
            }
        });

        //单项选择
        singleMenuView.setOnSelectListener(new SingleMenuView.OnSelectListener() {
            @Override
            public void getValue(int position, String showText) {
                // Shows the picked label; "全部" resets the tab to "gender" in the default branch.
                mDropDownMenu.setTabText(showText);
                // Maps male to "1" and female to "2". Any other label clears the filter, so
                // requestData leaves the gender parameter out.
                switch (showText) {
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
                // Any gender change reloads from page 1 as a replace, keeping the current
                // addressId.
                requestData(1, 0);
                mDropDownMenu.closeMenu();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Without network it ends the refresh as failed and leaves pageNum unchanged.
        if (!ProjectUtils.checkNetWork(getContext())) {
            refreshlayout.finishRefresh(false);
            return;
        }
        // Resets paging so later load-more requests continue from page 2.
        pageNum = 1;
        requestData(pageNum, 0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Without network it ends the load-more as failed, so pageNum stays where it was.
        if (!ProjectUtils.checkNetWork(getContext())) {
            refreshlayout.finishLoadMore(false);
            return;
        }
        // Incremented before the request; requestData's empty, failure and error paths decrement
        // it again.
        pageNum++;
        requestData(pageNum, 1);
    }

    /**
     * Posts one page of the list. requestType 0 replaces the adapter data and ends the refresh; 1
     * appends and ends the load-more.
     */
    private void requestData(int pageIndex, final int requestType) {
        // A replace also resets pageNum, so filter changes calling requestData(1, 0) start paging
        // again from page 1.
        if (requestType == 0) {
            pageNum = pageIndex;
        }
        HashMap<String, String> params = new HashMap<>();
        // Pages are fixed at 10 items, so a later load-more asks for items 11 to 20 and so on.
        params.put("pageNum", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(10));
        // Empty or null filters are left out of the request instead of being sent blank.
        if (!TextUtils.isEmpty(gender)) {
            params.put("gender", gender);
        }
        if (!TextUtils.isEmpty(addressId)) {
            params.put("addressId", addressId);
        }

        // The raw response is passed to ReturnUtil.isOk, which calls onSuccess with the data
        // string or onFailure with a message.
        OkGoBase.postHeadNetInfo(getContext(), "https://203.0.113.1:81/app/travel/travelList", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        /*游伴列表*/
                        LogUtils.e(TAG, data);
                        PlaymateModel model = GsonUtils.fromJson(data, PlaymateModel.class);

                        // The check covers a null model, a null data wrapper and an empty or null
                        // item list.
                        if (model == null || model.getData() == null || CheckUtil.isEmpty(model.getData().getData())) {
                            // An empty appended page steps pageNum back and stops further loading;
                            // the return skips the append below.
                            if (requestType == 1) {
                                pageNum--;
                                ToastUtils.showShort("已经没有更多的数据了");
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            } else {
                                // For a replace, this branch does not return. It falls through, so
                                // the block below then shows main_que and clears the adapter.
                                main_que.setVisibility(View.GONE);
                                ToastUtils.showShort("已经没有更多的数据了");
                                mRefreshLayout.finishRefresh();
                            }
                        }
                        // Shows the empty view main_que when the first page has no items, and
                        // hides it otherwise.
                        if (requestType == 0) {
                            if (model == null || model.getData() == null || model.getData().getData() == null || model.getData().getData().size() <= 0) {
                                main_que.setVisibility(View.VISIBLE);
                            } else {
                                main_que.setVisibility(View.GONE);
                            }

                            // The adapter data is replaced even when the result is empty, so old
                            // rows do not remain after a filter change.
                            if (model != null && model.getData() != null) {
                                mAdapter.setNewData(model.getData().getData());
                            } else {
                                mAdapter.setNewData(null);
                            }
                            //关闭下拉刷新
                            mRefreshLayout.finishRefresh();
                        } else {
                            // Appending is only reached when the empty check above did not return,
                            // so the item list here is non-empty.
                            mAdapter.addData(model.getData().getData());
                            //关闭上拉加载
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        LogUtils.e(TAG, "msg:" + msg);
                        ToastUtils.showShort(msg);
                        // A failed replace only ends the refresh. A failed append also steps
                        // pageNum back, so a retry asks for the same page.
                        if (requestType == 0) {
                            mRefreshLayout.finishRefresh();
                        } else {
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
                // Transport errors roll back paging the same way the logical failure path does.
                if (requestType == 0) {
                    mRefreshLayout.finishRefresh();
                } else {
                    pageNum--;
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Ends recruitment for the user's own post; on success it reloads page 1 so the list shows the
     * new state.
     */
    private void postEndTravel(final String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("travelId", id);
        OkGoBase.postHeadNetInfo(getContext(), "https://203.0.113.1:81/app/travel/endTravel", params, new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // On success, reloads page 1 as a replace so the list matches the server.
                        showToast("结束游伴招募成功");
                        requestData(1, 0);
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
     * Asks for storage and camera permissions with code 339. PermissionGen routes the result to
     * the annotated method with the same code.
     */
    private void requestPhotoPermission() {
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
        // Passes the system result to PermissionGen, which calls the method annotated with the
        // matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Runs once all three permissions are granted and opens the picker limited to one image,
     * compressed, with a camera option.
     */
    @PermissionSuccess(requestCode = 339)
    public void requestPhotoSuccess() {
        // The picker is started from the activity; its result is handled in onActivityResult below
        // with REQUEST_CODE_CHOOSE.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .previewImage(true)// 是否可预览图片
                .compress(true)// 是否压缩
                .isCamera(true)// 是否显示拍照按钮
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(REQUEST_CODE_CHOOSE);//结果回调onActivityResult code
    }

    /**
     * Annotated with 291, a different code from the 339 used in requestPhotoPermission.
     */
    @PermissionFail(requestCode = 291)
    public void requestPhotoFail() {

    }


    /**
     * Media returned by the last picker result. It is read again in postUserHeaderInvitation,
     * which uploads each entry's compressed path.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks produce no upload.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case REQUEST_CODE_CHOOSE:
                    // Reads the picked media from the result intent and starts the upload flow
                    // straight away.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    postUserHeaderInvitation(selectList);
                    for (LocalMedia media : selectList) {
                        if (media.isCompressed()) {
                            // 1.media.getPath(); 为原图path
                            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Fetches upload credentials, uploads each image off the main thread, then signs up for
     * travelId with the uploaded URLs.
     */
    private void postUserHeaderInvitation(List<LocalMedia> list) {
        // An empty pick shows a toast and makes no request.
        if (list.size() == 0) {
            ToastUtils.showShort("请选择需要上传的正面照");
            return;
        }
        showProgress();
        // This credentials call is posted without parameters. The success path parses the returned
        // data into OssInfo for uploadFile.
        OkGoBase.postNetInfo(getActivity(), "https://203.0.113.1:81/app/common/stsByOss", null,
                new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        ReturnUtil.isOk(getActivity(), result, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String msg) {
                                OssInfo ossInfo = GsonUtils.fromJson(msg, OssInfo.class);
                                // uploadFile blocks until its upload finishes, so the loop runs on
                                // a new thread instead of the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Cleared first so that URLs from an earlier attempt are
                                        // not sent again.
                                        imgUrlList.clear();
                                        for (LocalMedia media : list) {
                                            // Uploads the compressed path; the picker was set to
                                            // compress, so that path is expected to be set.
                                            String imgUrl = uploadFile(ossInfo, media.getCompressPath());
                                            // A failed upload stops the loop; no sign-up is
                                            // posted, and the progress is dismissed with an error
                                            // toast.
                                            if (imgUrl == null) {
                                                dismissProgress();
                                                ToastUtils.showShort("图片上传失败");
                                                return;
                                            }
                                            imgUrlList.add(imgUrl);
                                            // Always true right after an add, so each successful
                                            // upload posts the sign-up with the URLs gathered so
                                            // far; the picker limit of one means one post.
                                            if (imgUrlList.size() > 0) {
                                                // Gives "[url]" for one image (or "[a, b]" for two),
                                                // which postAddTravelUser turns into "url" or "a,b".
                                                final String travelImg = imgUrlList.toString();
                                                // The sign-up request and its progress dialog are
                                                // started on the main thread.
                                                ThreadUtils.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        postAddTravelUser(travelId, travelImg);
                                                    }
                                                });
                                                dismissProgress();
                                            }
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
     * URLs from the current upload batch, filled by the worker thread in postUserHeaderInvitation.
     */
    private List<String> imgUrlList = new ArrayList<>();

    /**
     * Puts one local file in object storage and returns its public URL, or null if the upload
     * failed. It blocks the caller until the upload ends.
     */
    private String uploadFile(OssInfo ossInfo, String path) {
        // The client is built from the short-lived credentials returned by the credentials
        // endpoint.
        OSS oss = ProjectUtils.setOssClient(getActivity(), ossInfo);
        //　上传路径
        final String urlName = ProjectUtils.setOssUrl(path, "travel");
        // The object key comes from the local path under the "travel" prefix, and the public URL
        // below is built from the same key.
        PutObjectRequest putObjectRequest = new PutObjectRequest("klbd-public",
                urlName, path);

        // Reset before each upload, so a failed upload returns null instead of the previous URL.
        imageUrl = null;
        // The completion callback only writes imageUrl. The failure callback leaves it null and
        // prints any client exception.
        OSSAsyncTask task = oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Only a completed put gives a URL, made from the fixed public host and the object
                // key.
                imageUrl = "https://pub.tour.example/" + urlName;
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常，如网络异常等。
                    clientExcepion.printStackTrace();
                }

            }
        });
        // Blocks until a callback has run, so imageUrl holds the result by the time it is
        // returned.
        task.waitUntilFinished();
        LogUtils.e(TAG, imageUrl);
        return imageUrl;
    }

    /**
     * Result slot written by the upload callback and read by uploadFile after waitUntilFinished
     * returns.
     */
    private String imageUrl;

    /**
     * Signs up for the post with the uploaded image URLs and reloads the list from page 1 on
     * success.
     */
    private void postAddTravelUser(final String travelId, String travelImg) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("travelId", travelId);
        // Strips spaces and brackets from the list's toString form. For example, "[a, b]" becomes
        // "a,b".
        params.put("travelImg", travelImg.replaceAll(" ", "").replace("]", "").replace("[", ""));
        OkGoBase.postHeadNetInfo(getActivity(), "https://203.0.113.1:81/app/travel/addTravelUser", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        dismissProgress();
                        ToastUtils.showShort("报名成功");
                        // Reloads page 1 so the row's sign-up state comes back from the server.
                        requestData(1, 0);

                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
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
     * Shows the bottom action popup for a post and dims the window behind it; type chooses the
     * popup's variant.
     */
    private void showPopu(String type, String id, String userId) {
        mPopu = new CircleOfFriendsPopuwindow(getContext(), type, new CircleOfFriendsPopuwindow.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Position 0 opens the report screen, 1 deletes the post, and any other position
                // just dismisses.
                switch (position) {
                    case 0:
                        Bundle bundle = new Bundle();
                        // Both ids are parsed as ints here, so a non-numeric id would throw
                        // NumberFormatException.
                        bundle.putInt("reportUserId", Integer.parseInt(userId));
                        bundle.putInt("reportType", 7);
                        bundle.putInt("dataId", Integer.parseInt(id));
                        UserReportingActivity.openActivity(getActivity(), UserReportingActivity.class, bundle);
                        mPopu.dismiss();
                        break;

                    case 1:
                        //删除游伴
                        postDelTravel(id);
                        mPopu.dismiss();
                        break;

                    default:
                        mPopu.dismiss();
                        break;
                }
            }
        });
        // The dismiss listener is set before showing, so every way of closing the popup restores
        // the dimmed background.
        mPopu.setAnimationStyle(R.style.AnimFade);
        closePopu();
        // Anchored to the bottom of the window with a 20-pixel upward offset. The line after it
        // dims the activity to half alpha until dismissal.
        mPopu.showAtLocation(mRefreshLayout, Gravity.BOTTOM, 0, -20);
        //显示蒙层
        ViewUtil.backgroundAlpha(getActivity(), 0.5f);
    }

    /**
     * Sets mPopu's dismiss listener to bring the window alpha back to 1.0. mPopu must already
     * exist, so this only works after showPopu has created it.
     */
    public void closePopu() {
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭蒙层
                ViewUtil.backgroundAlpha(getActivity(), 1.0f);
            }
        });
    }

    /**
     * Deletes the post on the server and reloads page 1 on success; errors only reach the base
     * callback.
     */
    private void postDelTravel(final String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("travelId", id);
        OkGoBase.postHeadNetInfo(getContext(), "https://203.0.113.1:81/app/travel/delTravel", params, new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        showToast("删除成功");
                        requestData(1, 0);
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
     * Bolds the drop-down tab titles by reaching into the menu's private fields, since nothing
     * here sets a tab typeface.
     */
    public void getField(Object o) {
        Class cls = o.getClass();
        // Every declared field name is logged under the "test" tag.
        Field[] fields = cls.getDeclaredFields();
        int length = fields.length;
        for (int i = 0; i < length; i++) {
            Log.i("test", "name==" + fields[i].getName());
        }
        try {
            // Reads the private "tabMenuView" field; if the field is missing or not a
            // LinearLayout, the catch below leaves the tabs unchanged.
            Field fie = cls.getDeclaredField("tabMenuView");
            fie.setAccessible(true);
            LinearLayout linearLayout = ((LinearLayout) fie.get(o));
            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                // Only LinearLayout children are tabs. Each tab's first child is cast to TextView
                // and set to bold.
                if (linearLayout.getChildAt(j) instanceof LinearLayout) {
                    TextView tabTextView = (TextView) (((LinearLayout) linearLayout.getChildAt(j)).getChildAt(0));
                    tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        } catch (Exception e) {
            // Reflection failures are printed and otherwise ignored, so the menu still works with
            // its default tab style.
            e.printStackTrace();
        }
    }
}
