/*
 * Shows a Baidu map centred on the device's location, with a bottom sheet of six tabbed POI lists
 * from which the user picks a place. The first location fix sets the city and starts a city POI
 * search; pressing Enter with text, or switching tabs, runs the same search using the shared city,
 * keyWord and tag fields. onGetPoiResult sorts the results into one all-results list and five
 * category lists, and hands each list to the MapDataFragment at the same index. An error or empty
 * result can fall back to a suggestion request, which reruns the search in the suggested city.
 * Tapping a row posts the chosen MapPoiInfo on EventBus and closes the screen.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.ui.track.model.MapPoiInfo;
import com.velvetro.tmmd.widget.NoScrollViewPager;
import com.velvetro.tmmd.widget.XBottomSheetBehavior;
import com.velvetro.tmmd.widget.searchview.EditTextClear;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TrackReleaseMapActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditTextClear et_search;

    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    LocationClient mLocationClient;
    PoiSearch mPoiSearch;
    SuggestionSearch mSuggestionSearch;
    @BindView(R.id.tl_news)
    SlidingTabLayout tl_news;
    @BindView(R.id.vp_news)
    NoScrollViewPager vp_news;
    /**
     * Holds six pages: index 0 for all results and 1 to 5 for the categories in tagAll's order.
     * Both POI callbacks and the tab listener index into this list directly.
     */
    private List<MapDataFragment> listFragment;
    /**
     * Comma-separated category words. This is the tag for tab 0, and also the keyword of the first
     * search after locating.
     */
    private String tagAll = "景点,美食,购物,酒店,娱乐";
    /**
     * Category tag sent with every city search. Tab selection replaces it, so later Enter searches
     * keep the last chosen category.
     */
    String tag = tagAll;
    /**
     * Search city used until a location fix reports a non-empty city name.
     */
    private String city = "北京";
    /**
     * Last keyword submitted from the search box. While it is empty, tab switches search by the
     * tag itself.
     */
    private String keyWord = "";
    /**
     * Allows the suggestion fallback in onGetPoiResult. Every search() sets it true, and the
     * suggestion-driven retry clears it afterwards, so a failed retry handled later does not
     * request suggestions again.
     */
    private boolean isONeSearch = true;

    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            Log.e(TAG, "onGetPoiResult: " + poiResult.toString());
            // On an error, the suggestion request is sent only while isONeSearch is set; either
            // way the return leaves every list showing its previous contents.
            if (poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                if (isONeSearch){
                    searchSuggestion(keyWord);
                }
                return;
            } else {
                List<PoiInfo> poiList = poiResult.getAllPoi();
                poiResult.getSuggestCityList();
                if (poiList == null || poiList.isEmpty()) {
                    if (isONeSearch){
                        searchSuggestion(keyWord);
                    }
                    return;
                }
                if (poiList.size() > 0) {
                    List<MapPoiInfo> jingDianList = new ArrayList<>();
                    List<MapPoiInfo> listAll = new ArrayList<>();
                    List<MapPoiInfo> meiShiList = new ArrayList<>();
                    List<MapPoiInfo> goutwuList = new ArrayList<>();
                    List<MapPoiInfo> juDianList = new ArrayList<>();
                    List<MapPoiInfo> yuLeList = new ArrayList<>();
                    for (int i = 0; i < poiList.size(); i++) {
                        PoiInfo poiInfo = poiList.get(i);
                        if (poiInfo != null) {
                            // A POI with a detail tag goes into listAll and into at most one
                            // category list. The else-if chain picks the first category word the
                            // tag contains, in tagAll order; for example, a tag holding both the
                            // second and fourth words lands only in the list for the second.
                            if (poiInfo.getPoiDetailInfo() != null && poiInfo.getPoiDetailInfo().getTag() != null) {
                                MapPoiInfo mapPoiInfo = new MapPoiInfo();
                                mapPoiInfo.setName(poiInfo.getName());
                                mapPoiInfo.setCity(poiInfo.getCity());
                                mapPoiInfo.setAddress(poiInfo.getAddress());
                                mapPoiInfo.setLocation(poiInfo.getLocation());
                                mapPoiInfo.setTag(poiInfo.getPoiDetailInfo().getTag());
                                String tag = poiInfo.getPoiDetailInfo().getTag();
                                listAll.add(mapPoiInfo);
                                if (tag.contains("景点")) {
                                    jingDianList.add(mapPoiInfo);
                                } else if (tag.contains("美食")) {
                                    meiShiList.add(mapPoiInfo);
                                } else if (tag.contains("购物")) {
                                    goutwuList.add(mapPoiInfo);
                                } else if (tag.contains("酒店")) {
                                    juDianList.add(mapPoiInfo);
                                } else if (tag.contains("娱乐")) {
                                    yuLeList.add(mapPoiInfo);
                                }
                            }else {
                                MapPoiInfo mapPoiInfo = new MapPoiInfo();
                                mapPoiInfo.setName(poiInfo.getName());
                                mapPoiInfo.setCity(poiInfo.getCity());
                                mapPoiInfo.setAddress(poiInfo.getAddress());
                                mapPoiInfo.setLocation(poiInfo.getLocation());
                                mapPoiInfo.setTag(poiInfo.getTag());
                                listAll.add(mapPoiInfo);
                            }
                        }
                    }
                    // Indices follow initViewPager's order. A fragment whose views do not exist
                    // yet ignores the call inside refreshData.
                    listFragment.get(0).refreshData(listAll);
                    listFragment.get(1).refreshData(jingDianList);
                    listFragment.get(2).refreshData(meiShiList);
                    listFragment.get(3).refreshData(goutwuList);
                    listFragment.get(4).refreshData(juDianList);
                    listFragment.get(5).refreshData(yuLeList);
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        // Receives the results of searchInfoPoi. Unlike onGetPoiResult, a POI with no tag, or
        // whose tag has none of the five category words, is dropped from every list including
        // listAll. Failures only show a toast and have no suggestion fallback.
        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult result) {
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                showToast("抱歉，未找到结果");
                return;
            } else {
                List<PoiDetailInfo> poiList = result.getPoiDetailInfoList();
                if (poiList == null || poiList.isEmpty()) {
                    showToast("抱歉，检索结果为空");
                    return;
                }
                if (poiList.size() > 0) {
                    List<MapPoiInfo> jingDianList = new ArrayList<>();
                    List<MapPoiInfo> listAll = new ArrayList<>();
                    List<MapPoiInfo> meiShiList = new ArrayList<>();
                    List<MapPoiInfo> goutwuList = new ArrayList<>();
                    List<MapPoiInfo> juDianList = new ArrayList<>();
                    List<MapPoiInfo> yuLeList = new ArrayList<>();
                    for (int i = 0; i < poiList.size(); i++) {
                        PoiDetailInfo poiDetailInfo = poiList.get(i);
                        if (poiDetailInfo != null && poiDetailInfo.getTag() != null) {

                            MapPoiInfo mapPoiInfo = new MapPoiInfo();
                            mapPoiInfo.setName(poiDetailInfo.getName());
                            mapPoiInfo.setCity(poiDetailInfo.getCity());
                            mapPoiInfo.setAddress(poiDetailInfo.getAddress());
                            mapPoiInfo.setLocation(poiDetailInfo.getLocation());
                            mapPoiInfo.setTag(poiDetailInfo.getTag());
                            if (poiDetailInfo.getTag().contains("景点")) {
                                listAll.add(mapPoiInfo);
                                jingDianList.add(mapPoiInfo);
                            } else if (poiDetailInfo.getTag().contains("美食")) {
                                listAll.add(mapPoiInfo);
                                meiShiList.add(mapPoiInfo);
                            } else if (poiDetailInfo.getTag().contains("购物")) {
                                listAll.add(mapPoiInfo);
                                goutwuList.add(mapPoiInfo);
                            } else if (poiDetailInfo.getTag().contains("酒店")) {
                                listAll.add(mapPoiInfo);
                                juDianList.add(mapPoiInfo);
                            } else if (poiDetailInfo.getTag().contains("娱乐")) {
                                listAll.add(mapPoiInfo);
                                yuLeList.add(mapPoiInfo);
                            }
                        }
                    }
                    listFragment.get(0).refreshData(listAll);
                    listFragment.get(1).refreshData(jingDianList);
                    listFragment.get(2).refreshData(meiShiList);
                    listFragment.get(3).refreshData(goutwuList);
                    listFragment.get(4).refreshData(juDianList);
                    listFragment.get(5).refreshData(yuLeList);
                }
            }
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }

    };
    /**
     * 建议搜索
     */
    OnGetSuggestionResultListener onGetSuggestionResultListener = new OnGetSuggestionResultListener() {
        // Takes the first suggestion with a non-null key, district and city, and reruns the city
        // search in that city with the original keyword. If no suggestion qualifies, nothing is
        // searched and the lists keep their contents.
        @Override
        public void onGetSuggestionResult(SuggestionResult res) {
            if (res == null || res.getAllSuggestions() == null) {
                showToast("抱歉，未找到结果");
                return;
            }else {
                List<String>  infoList = new ArrayList<>();
                for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
                    if (info.getKey() != null && info.getDistrict() != null && info.getCity() != null) {
                        search(info.getCity(), keyWord);
                        // search() has just set the flag true. Clearing it here means a failed
                        // retry handled after this point does not start another suggestion
                        // request.
                        isONeSearch = false;
                        break;
                    }
                }
            }
        }
    };
    /**
     * 底部面板的行为对象
     */
    private XBottomSheetBehavior<View> behavior;
    private View bottomSheet;
    /**
     * True until the first location callback, which centres the map and runs the initial search.
     * Later fixes only update city, lat and lon.
     */
    boolean isFirstLocation = true;
    /**
     * Latest fix in BD09LL coordinates, overwritten on every callback; 0 until the first one.
     */
    private double lat = 0;
    private double lon = 0;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_track_release_map;
    }

    @Override
    protected void onCreateViewBefore() {
        super.onCreateViewBefore();
        // Keeps the keyboard hidden when the screen opens, and pans the window instead of resizing
        // it when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * The base class's toolbar and immersion bar are both switched off. onCreateViewAfter sets up
     * the status bar directly with light font.
     */
    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * Order matters here. initViewPager fills listFragment and mPoiSearch gets its listener before
     * initMap starts locating, because the first location callback calls search() and the POI
     * listener writes into listFragment.
     */
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        bottomSheet = findViewById(R.id.bottom_sheet);
        behavior = XBottomSheetBehavior.from(bottomSheet);
        setImmerseLayout();
        ImmersionBar.with(this).
                statusBarDarkFont(false).init();
        initViewPager();


        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(listener);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only an Enter key-down with non-blank text starts a search. The search uses the
                // current city field, which location fixes may already have replaced.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {//修改回车键功能
                    // 先隐藏键盘
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        hideSoftKeyboard(TrackReleaseMapActivity.this);
                        keyWord = et_search.getText().toString().trim();

                        search(city, keyWord);
                    }
                }

                // Returning false leaves the key event unconsumed, so the field and other handlers
                // still receive it.
                return false;
            }
        });

        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(onGetSuggestionResultListener);
        initMap();
        bottomSheet = findViewById(R.id.bottom_sheet);
    }

    /**
     * Turns on the my-location layer, then configures and starts a LocationClient that reports to
     * bdAbstractLocationListener. The SDK and the location client both use BD09LL, so fixes go
     * onto the map without conversion.
     */
    public void initMap() {
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 关闭缩放图标
        mMapView.showZoomControls(false);

        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        mLocationClient = new LocationClient(this);
        //声明LocationClient类
        mLocationClient.registerLocationListener(bdAbstractLocationListener);
        //注册监听函数
        LocationClientOption option = new LocationClientOption();
        // The 6000 ms scan span set below repeats location requests about every six seconds. The
        // listener therefore fires many times and relies on isFirstLocation to act once. The Wi-Fi
        // cache timeout below is 5*60*1000 = 300000 ms.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式
//LocationMode.Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；

        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息

        option.setScanSpan(6000);
        //可选，设置发起定位请求的间隔，int类型，单位ms

        option.setOpenGps(true);
        //可选，设置是否使用gps

        option.setLocationNotify(true);
        //可选，设置是否当GPS有效时输出GPS结果

        option.setIgnoreKillProcess(false);
        //可选，设置是否在stop的时候忽略杀死定位服务进程

        option.SetIgnoreCacheException(false);
        //可选，设置是否收集Crash信息

        option.setWifiCacheTimeOut(5 * 60 * 1000);
        //可选，设置WiFi缓存的有效期，单位ms

        option.setEnableSimulateGps(false);
        //可选，设置是否需要过滤GPS仿真结果

        mLocationClient.setLocOption(option);
        //将配置好的LocationClientOption对象传递给LocationClient对象使用
        mLocationClient.start();
        //发起定位请求

    }

    /**
     * 根据POI Id 查询详细信息
     *
     * @param poiId
     */
    public void searchInfoPoi(String poiId) {
        // Looks up details by POI uid; the answer arrives in
        // onGetPoiDetailResult(PoiDetailSearchResult).
        mPoiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUids(poiId));
    }

    @OnClick({R.id.btn_back})
    public void onViewClicked(View view) {
        // Only the back button is bound; it closes the screen without posting any POI.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void search(String city, String keyword) {
        // A city search re-enables the suggestion fallback in onGetPoiResult, unless the caller clears it afterwards.
        isONeSearch = true;
        // Requests the first page of up to 50 results. cityLimit(false) lets results come from
        // outside the given city, and the shared tag field narrows them by category when it is
        // non-empty.
        PoiCitySearchOption option = new PoiCitySearchOption()
                .city(city)     //必填
                .keyword(keyword)      //必填
                .cityLimit(false)
                .pageCapacity(50)      //设置每页容量
                .scope(2)      //设置检索范围，scope为2时返回全部POI详情
                .pageNum(0);      //设置分页编号，0代表第一页
        if (!TextUtils.isEmpty(tag)) {
            option.tag(tag);
        }

        mPoiSearch.searchInCity(option);
    }

    private void searchSuggestion(String keyword) {
        // Asks for suggestions in the current city field. The answer goes to
        // onGetSuggestionResult, which may start a new city search.
        SuggestionSearchOption option = new SuggestionSearchOption()
                .city(city)     //设置检索城市
                .keyword(keyword);      //设置关键词
        mSuggestionSearch.requestSuggestion(option);
    }


    private void initViewPager() {
        // Builds the six pages in the index order the POI callbacks rely on, and titles them from
        // the tab-title array.
        listFragment = new ArrayList<>();
        listFragment.add(MapDataFragment.newInstance());
        listFragment.add(MapDataFragment.newInstance());
        listFragment.add(MapDataFragment.newInstance());
        listFragment.add(MapDataFragment.newInstance());
        listFragment.add(MapDataFragment.newInstance());
        listFragment.add(MapDataFragment.newInstance());
        // The adapter's page count is the title array's length, so that array must not have more
        // entries than the six fragments here.
        vp_news.setAdapter(new MapTabAdapter(getSupportFragmentManager(), listFragment, getResources().getStringArray(R.array.array_map_tag)));
        tl_news.setViewPager(vp_news);
        /**
         * Tab选中事件
         */
        tl_news.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Tab 0 searches all five categories; any other tab uses entry i of the tab-title
                // array as the tag. With no typed keyword, the tag also serves as the keyword, so
                // tab 2 searches for its own title in the current city.
                if (i == 0) {
                    tag = tagAll;
                } else {
                    tag = getResources().getStringArray(R.array.array_map_tag)[i];
                }
                search(city, TextUtils.isEmpty(keyWord) ? tag : keyWord);
                // Hands the selected page's RecyclerView to the bottom-sheet behavior. Reselecting
                // a tab does the same without searching again.
                behavior.setWeakReference(listFragment.get(i).mRecyclerView);

            }

            @Override
            public void onTabReselect(int i) {
                behavior.setWeakReference(listFragment.get(i).mRecyclerView);

            }
        });
        // A limit of 6 covers all six pages, so each page's views stay alive once created and
        // refreshData on a hidden tab is not skipped.
        vp_news.setOffscreenPageLimit(6);
        //设置viewPager是否能滚动
        vp_news.setScrollable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location client, POI search and suggestion search are released and the location layer is turned
        // off before mapView.onDestroy. mMapView is null afterwards.
        super.onDestroy();
        //在activity执行onDestroy时执行mapView. onDestroy ()，实现地图生命周期管理
        mLocationClient.stop();
        mSuggestionSearch.destroy();
        mPoiSearch.destroy();
// 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
    }

    /**
     * Runs on every fix. city is replaced only when the fix names one, so a fix without an address
     * keeps the previous city.
     */
    BDAbstractLocationListener bdAbstractLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //根据BDLocation 对象获得经纬度以及详细地址信息
            LogUtils.e("", bdLocation.getTime() + " " +
                    bdLocation.getLocationID() + " " +
                    bdLocation.getLocType() + " " +
                    bdLocation.getLatitude() + " " +
                    bdLocation.getLongitude() + " " +
                    bdLocation.getRadius() + " " +
                    bdLocation.getAddrStr() + " " +
                    bdLocation.getCountry() + " " +
                    bdLocation.getCountryCode() + " " +
                    bdLocation.getCity() + " " +
                    bdLocation.getCityCode() + " " +
                    bdLocation.getDistrict() + " " +
                    bdLocation.getStreet() + " " +
                    bdLocation.getStreetNumber() + " " +
                    bdLocation.getLocationDescribe() + " " +
                    bdLocation.getPoiList() + " " +
                    bdLocation.getBuildingID() + " " +
                    bdLocation.getBuildingName() + " " +
                    bdLocation.getFloor() + " ");
            if (!TextUtils.isEmpty(bdLocation.getCity())) {
                city = bdLocation.getCity();
            }
            lat = bdLocation.getLatitude();
            lon = bdLocation.getLongitude();
            // Only the first fix moves the map and runs the initial search. It uses tagAll as the
            // keyword, so results from all five categories in the located city are listed.
            if (isFirstLocation) {
                isFirstLocation = false;
                // 设定中心点坐标
                setPosition2Center(mBaiduMap, bdLocation, true);
                search(city, tagAll);
            }


        }
    };

    // 设置定位数据，需要时将地图移到定位点
    public void setPosition2Center(BaiduMap map, BDLocation forecastLocation,
                                   Boolean isZoomToSpan) {

        // Passes the fix's radius, direction and position to the my-location layer. When
        // isZoomToSpan is true, it also animates the camera to that point at zoom level 18.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(forecastLocation.getRadius())
                .direction(forecastLocation.getDirection())
                .latitude(forecastLocation.getLatitude())
                .longitude(forecastLocation.getLongitude()).build();
        map.setMyLocationData(locData);

        if (isZoomToSpan) {

            LatLng ll = new LatLng(forecastLocation.getLatitude(),
                    forecastLocation.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
                    .build()));

        }
    }

    /**
     * 手动将地图放大
     */
    @OnClick(R.id.zoom_in)
    public void zoomIn() {
        MapStatusUpdate u = MapStatusUpdateFactory.zoomIn();
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * 将地图放小
     */
    @OnClick(R.id.zoom_out)
    public void zoomOut() {
        MapStatusUpdate u = MapStatusUpdateFactory.zoomOut();
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * Pages the prebuilt fragments in the given list: getItem returns the existing instance at
     * that index instead of creating one.
     */
    public class MapTabAdapter extends FragmentPagerAdapter {
        //标题
        private String[] mTitles;

        private List<MapDataFragment> list;


        public MapTabAdapter(FragmentManager fm, List<MapDataFragment> list, String... mTitles) {
            super(fm);
            this.mTitles = mTitles;
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            // Uses the title count rather than the list size, so both must stay in step.
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

    }

    /**
     * One bottom-sheet page: a list of MapPoiInfo rows, plus main_que, which is shown when the
     * list is empty. mList belongs to the fragment and is shared with its adapter, so refreshData
     * edits it in place.
     */
    public static class MapDataFragment extends BaseFragment {

        MapDataAdapter mAdapter;
        List<MapPoiInfo> mList = new ArrayList<>();
        @BindView(R.id.recyclerView)
        public RecyclerView mRecyclerView;
        @BindView(R.id.main_que)
        public LinearLayout main_que;

        /**
         * The arguments bundle is empty; every page is identical until refreshData gives it data.
         */
        public static MapDataFragment newInstance() {
            Bundle args = new Bundle();
            MapDataFragment fragment = new MapDataFragment();
            fragment.setArguments(args);
            return fragment;
        }


        @Override
        protected void initView(View view) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mAdapter = new MapDataAdapter(mList);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Posts the tapped MapPoiInfo on the default EventBus for any subscriber to
                    // receive, then finishes the host activity.
                    MapPoiInfo item = mAdapter.getItem(position);
                    EventBus.getDefault().post(item);
                    getActivity().finish();
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }

        @Override
        protected int getRootViewLayout() {
            return R.layout.item_map_data;
        }

        @Override
        protected void initData() {


        }

        public void refreshData(List<MapPoiInfo> listAll) {
            // Before initView has run there is no adapter or bound view, so the data is dropped
            // rather than kept for later.
            if (mAdapter == null || main_que == null) return;
            mList.clear();
            mList.addAll(listAll);
            mAdapter.notifyDataSetChanged();
            // An empty result shows the main_que view; any rows hide it.
            if (mList.size() == 0) {
                main_que.setVisibility(View.VISIBLE);
            } else {
                main_que.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fills each row with the name and address text, and chooses its icon from the tag.
     */
    public static class MapDataAdapter extends BaseQuickAdapter<MapPoiInfo, BaseViewHolder> {
        public MapDataAdapter(List<MapPoiInfo> list) {
            super(R.layout.item_map_data_list, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, MapPoiInfo item) {
            helper.setText(R.id.name, item.getName()).
                    setText(R.id.address, item.getAddress());
            ImageView imageView = (ImageView) helper.getView(R.id.image);
            Log.e(TAG, "TAG数据: " + item.getTag());
            // Uses the same first-match order as onGetPoiResult's sorting. A null, empty or
            // unmatched tag falls back to the logo icon.
            if (TextUtils.isEmpty(item.getTag())) {
                imageView.setImageResource(R.mipmap.ic_logo);
            } else if (item.getTag().contains("景点")) {
                imageView.setImageResource(R.mipmap.ic_poi_jindi);
            } else if (item.getTag().contains("美食")) {
                imageView.setImageResource(R.mipmap.ic_poi_ms);
            } else if (item.getTag().contains("购物")) {
                imageView.setImageResource(R.mipmap.ic_poi_gw);
            } else if (item.getTag().contains("酒店")) {
                imageView.setImageResource(R.mipmap.ic_poi_jd);
            } else if (item.getTag().contains("娱乐")) {
                imageView.setImageResource(R.mipmap.ic_poi_yl);
            } else {
                imageView.setImageResource(R.mipmap.ic_logo);
            }
        }
    }
}
