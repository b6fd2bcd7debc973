/*
 * Turns a place name into longitude and latitude text with the platform Geocoder, using the App
 * instance and Locale.CHINA, and reports every failure as an IOException.
 */
package com.velvetro.tmmd.util;

import android.location.Address;
import android.location.Geocoder;

import com.velvetro.tmmd.App;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Coordinates of a place name, from the device's geocoder (blocking: call it off the main
 * thread).
 */
public class URLEncodeing {

    /** {longitude, latitude} of the place. */
    public static String[] getCoordinate(String place) throws IOException {
        // Empty input, or a device without a geocoder service, fails before any lookup is made.
        if (place == null || place.isEmpty() || !Geocoder.isPresent()) {
            throw new IOException("no geocoder for " + place);
        }
        List<Address> found;
        try {
            // Only the first match is requested, and runtime errors are rewrapped so that callers
            // catch a single exception type.
            found = new Geocoder(App.getInstance(), Locale.CHINA).getFromLocationName(place, 1);
        } catch (RuntimeException e) {
            throw new IOException("geocoding failed for " + place, e);
        }
        if (found == null || found.isEmpty() || !found.get(0).hasLatitude()) {
            throw new IOException("no coordinate for " + place);
        }
        Address a = found.get(0);
        // Longitude is index 0 and latitude is index 1.
        return new String[]{String.valueOf(a.getLongitude()), String.valueOf(a.getLatitude())};
    }
}
