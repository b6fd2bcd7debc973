/*
 * Receives location callbacks from the Baidu location SDK and passes the first usable fix to
 * ReturnUtil.sharedPreferencesMap along with the app instance, province, city and address line. A
 * usable fix is one of the three accepted location types.
 */
package com.velvetro.tmmd.ui.home;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.util.ReturnUtil;

/**
 * 实现定位回调监听
 */
public class MyLocationListener extends BDAbstractLocationListener {

    private boolean isFirstLoc = true; // 是否首次定位
    @Override
    public void onReceiveLocation(BDLocation location) {


        // Only the first successful fix is stored. Later callbacks do nothing for the life of this
        // listener instance.
        int locType = location.getLocType();
        // Only GPS, network and offline fixes pass this check. A failed callback returns before
        // the flag is cleared, so it does not use up the single first-fix slot.
        if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                && locType != BDLocation.TypeOffLineLocation) {
            return;
        }
        if (isFirstLoc) {
            isFirstLoc = false;
            // The coordinates are narrowed from double to float before they are handed on.
            float latitude = (float) location.getLatitude();
            float longitude = (float) location.getLongitude();
            float uacc = location.getRadius();
            // Longitude comes before latitude in this argument list.
            ReturnUtil.sharedPreferencesMap(App.getInstance(),longitude,latitude,location.getProvince(),location.getCity(),location.getAddress().address);
            String coorType = location.getCoorType();

            int errorCode = location.getLocType();
        }
    }
}
