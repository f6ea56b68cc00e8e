/*
 * Helpers for geocoding an address, checking the system location setting and network connectivity,
 * and validating an email address. The geocoding method is reached through a lazily created shared
 * instance, while the others are static.
 */
package com.ixmerix.calltekkyprovider.utility;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class AppUtils {

    private static AppUtils appUtils;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static AppUtils getInstance() {
        if (appUtils == null) {
            appUtils = new AppUtils();
        }

        return appUtils;
    }

    /**
     * Asks the Geocoder for up to five matches and uses only the first, blocking during the
     * lookup. Returns null when there are no matches, when the first match lacks latitude or
     * longitude, or when the lookup throws IOException.
     */
    public LatLng getLocationFromAddress(String location, Activity activity) {
        LatLng latLng = null;
        Geocoder coder = new Geocoder(activity);
        List<Address> add;
        try {
            // May throw an IOException
            add = coder.getFromLocationName(location, 5);
            if (add == null || add.isEmpty()) {
                Log.e("INSIDE", "INSIDE");
                return latLng;
            }
            Address address = add.get(0);
            if ((address.hasLatitude() && address.hasLongitude())) {
                latLng = new LatLng(address.getLatitude(), address.getLongitude());
                Log.e("INSIDE1", "INSIDE1");
            }
            return latLng;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    public static boolean isLocationEnabled(Context context) {
        // From API 19 the single LOCATION_MODE setting is read: any mode except off counts as
        // enabled, and a missing setting counts as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

                return locationMode != Settings.Secure.LOCATION_MODE_OFF;

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // Before API 19, location counts as enabled when the list of allowed providers is
            // non-empty.
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    public static boolean isNetworkConnected(Context context) {

        NetworkInfo activeNetwork = null;
        try {

            // Any exception here is caught and leaves activeNetwork null, so the method returns
            // false.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetwork = cm.getActiveNetworkInfo();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isValidEmail(String target) {
        // target must not be null, since Pattern.matcher throws NullPointerException on null
        // input.
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
