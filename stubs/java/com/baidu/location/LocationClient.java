// Stand-in for Baidu location's LocationClient (not served; native, needs a key and Baidu's servers).
// start() reads Android's LocationManager last known location (GPS, network or passive provider,
// the freshest one) and delivers it as a BDLocation on the main thread, again every scan span
// while started. Coordinates are Android's WGS84 ones, unconverted. When the option asks for an
// address, Android's Geocoder fills what it knows.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationClient {
    private static final String TAG = "LocationClient";
    private static final ExecutorService GEOCODER_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "baidu-location-geocoder");
        t.setDaemon(true);
        return t;
    });

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Of the option's settings, only these are read: openGps, isNeedAddress,
     * isNeedLocationDescribe, scanSpan, and the auto-notify flag, interval and distance. The
     * others have no effect in this stub, unlike in Baidu's client. Those include coordinate type,
     * location mode, sensitivity, location notify and simulated GPS.
     */
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private Location lastDelivered;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            poll();
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        mainHandler.post(poll);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(poll);
    }

    private void poll() {
        if (!started) return;
        // When no provider has a last known location, this stub makes no callback at all, whereas
        // Baidu's client still calls its listeners with a failure location type.
        Location fix = lastKnownLocation();
        if (fix != null && (!option.autoNotify || lastDelivered == null
                || lastDelivered.distanceTo(fix) >= option.autoNotifyMinDistance)) {
            lastDelivered = fix;
            locate(fix);
        }
        int period = option.autoNotify && option.autoNotifyMinTimeInterval >= 1000
                ? option.autoNotifyMinTimeInterval : option.scanSpan;
        if (period >= 1000) mainHandler.postDelayed(poll, period);
    }

    /** The freshest last known location among the providers, or null when none has one. */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        String[] providers = option.openGps
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        Location best = null;
        for (String provider : providers) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "no last location from " + provider + ": " + e);
            }
        }
        return best;
    }

    private void locate(Location fix) {
        final BDLocation location = new BDLocation();
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        location.radius = fix.hasAccuracy() ? fix.getAccuracy() : 0f;
        location.direction = fix.hasBearing() ? fix.getBearing() : 0f;
        location.coorType = "wgs84";
        location.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(fix.getTime()));
        if ((option.isNeedAddress || option.isNeedLocationDescribe) && Geocoder.isPresent()) {
            // Geocoding may block, so it runs off the main thread.
            GEOCODER_THREAD.execute(() -> {
                fillAddress(location);
                mainHandler.post(() -> deliver(location));
            });
        } else {
            deliver(location);
        }
    }

    private void fillAddress(BDLocation location) {
        try {
            List<android.location.Address> found = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.latitude, location.longitude, 1);
            if (found == null || found.isEmpty()) return;
            android.location.Address a = found.get(0);
            String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
            if (option.isNeedAddress) {
                location.country = a.getCountryName();
                location.countryCode = a.getCountryCode();
                location.province = a.getAdminArea();
                location.city = a.getLocality();
                location.district = a.getSubLocality();
                location.street = a.getThoroughfare();
                location.streetNumber = a.getSubThoroughfare();
                location.addrStr = line;
            }
            if (option.isNeedLocationDescribe) {
                location.locationDescribe = line != null ? line : a.getFeatureName();
            }
        } catch (Exception e) {
            Log.w(TAG, "no address for the fix: " + e);
        }
    }

    private void deliver(BDLocation location) {
        if (!started) return;
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
