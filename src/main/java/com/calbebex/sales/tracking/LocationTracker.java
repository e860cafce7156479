/*
 * Gets a single location fix and records it as a user_track row. getLocation picks the GPS
 * provider, or network if GPS is off, and requests updates on the main looper. The first fix races
 * a timeout that falls back to the last known location, and each delivered fix is saved in
 * TrackingPreference. recordLocation wraps this, choosing a status from GPS state, fix
 * availability and battery. insertTrack writes the row through the content provider, measuring
 * distance and time from the last inserted real fix.
 */
package com.calbebex.sales.tracking;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.tracking.UserTrack;
import com.calbebex.sales.prefs.TrackingPreference;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.LocationHelper;

/**
 * Fetches the current location from the host's LocationManager, and records it as a row of the
 * user_track table (through the content provider) for attendance and tracking.
 */
public class LocationTracker {

    /**
     * A fix that does not arrive within this time falls back to the last known location.
     */
    private static final long LOCATION_TIMEOUT = 10000;
    /**
     * Percent at or below which a fix is marked critical: 15 is critical, 16 is regular, and a
     * level of 0 or -1 is not critical.
     */
    private static final int CRITICAL_BATTERY_LEVEL = 15;

    /**
     * Called synchronously when GPS is off or no provider can be used, and on the main thread when
     * a fix or the timeout decides.
     */
    public interface InsertCallback {
        /**
         * @param id local _id of the inserted user_track row
         */
        void onRecorded(long id);
    }

    /**
     * For each getLocation call, exactly one of these methods runs, once.
     */
    public interface LocationResultCallback {
        void onLocation(Location location);

        void onLocationUnavailable();
    }

    private final Context context;
    /**
     * Shared by every getLocation call on this instance; a delivered fix clears all its pending
     * timeouts, not only its own.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationTracker(Context context) {
        // Keeps the application context when there is one, so the tracker does not hold on to an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Either fine or coarse permission is enough to try.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the GPS (or else the network) provider for one fix and hands it back on the main thread.
     */
    @SuppressWarnings("MissingPermission")
    public void getLocation(final LocationResultCallback callback) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null || !hasLocationPermission()) {
            callback.onLocationUnavailable();
            return;
        }
        final String provider;
        if (LocationHelper.isGpsProviderEnabled(context)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (LocationHelper.isNetworkProviderEnabled(context)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            callback.onLocationUnavailable();
            return;
        }

        // A one-element array so both anonymous classes can set it. The listener and the timeout
        // both run on the main looper, so the first to run wins without locking.
        final boolean[] done = {false};
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (done[0]) {
                    return;
                }
                done[0] = true;
                // Cancels the pending timeout so it cannot also deliver.
                handler.removeCallbacksAndMessages(null);
                locationManager.removeUpdates(this);
                deliver(location, callback);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // After LOCATION_TIMEOUT ms (10 s) with no fix, stops updates and uses the last known
        // location.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (done[0]) {
                    return;
                }
                done[0] = true;
                locationManager.removeUpdates(listener);
                Location lastKnown = locationManager.getLastKnownLocation(provider);
                // Falls back to the network provider's last fix only when GPS was the chosen
                // provider and network is enabled.
                if (lastKnown == null && !LocationManager.NETWORK_PROVIDER.equals(provider)
                        && LocationHelper.isNetworkProviderEnabled(context)) {
                    lastKnown = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (lastKnown != null) {
                    deliver(lastKnown, callback);
                } else {
                    AppLogger.logError("LocationTracker: no location");
                    callback.onLocationUnavailable();
                }
            }
        }, LOCATION_TIMEOUT);
        // Zero minimum time and distance, so the first update arrives as soon as the provider has
        // one; the listener then unregisters itself.
        locationManager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
    }

    private void deliver(Location location, LocationResultCallback callback) {
        // Saving each delivered fix with the carrier gives recordLocation a location to store when
        // GPS is off or no fix comes.
        TrackingPreference.saveFetchedLocation(context, location.getLatitude(), location.getLongitude(),
                location.getTime(), getCarrier());
        callback.onLocation(location);
    }

    /**
     * Fetches the location and inserts it into the user_track table; the callback gets the row's
     * _id. With GPS off, or without a fix, a row is still recorded with that status.
     */
    public void recordLocation(final InsertCallback callback) {
        // With GPS off, no fix is requested; the last fetched location is stored with
        // STATUS_GPS_OFF.
        if (!LocationHelper.isGpsEnabled(context)) {
            Location last = TrackingPreference.getFetchedLocation(context);
            callback.onRecorded(insertTrack(last, AttachmentUtils.STATUS_GPS_OFF));
            return;
        }
        getLocation(new LocationResultCallback() {
            @Override
            public void onLocation(Location location) {
                int batteryLevel = getBatteryLevel();
                // A battery level of 12 gives STATUS_CRITICAL; 80 gives DETAIL_TYPE_REGULAR.
                String status = batteryLevel > 0 && batteryLevel <= CRITICAL_BATTERY_LEVEL
                        ? AttachmentUtils.STATUS_CRITICAL : AttachmentUtils.DETAIL_TYPE_REGULAR;
                callback.onRecorded(insertTrack(location, status));
            }

            @Override
            public void onLocationUnavailable() {
                // With no fix, the last fetched location is recorded with STATUS_LOCATION_OFF
                // instead.
                Location last = TrackingPreference.getFetchedLocation(context);
                callback.onRecorded(insertTrack(last, AttachmentUtils.STATUS_LOCATION_OFF));
            }
        });
    }

    private long insertTrack(Location location, String status) {
        String now = AppDateUtils.getCurrentDateTime();
        UserTrack userTrack = new UserTrack();
        String userId = AccountAuthenticator.getUserDataValue(context, "user_id");
        // A missing or non-numeric user_id leaves the user id unset rather than failing the
        // insert.
        if (!TextUtils.isEmpty(userId) && TextUtils.isDigitsOnly(userId)) {
            userTrack.setUserId(Integer.valueOf(userId));
        }
        userTrack.setDate(now);
        userTrack.setTrackLat(location.getLatitude());
        userTrack.setTrackLong(location.getLongitude());

        // Distance (metres) and duration (minutes) since the last recorded location
        Location inserted = TrackingPreference.getInsertedLocation(context);
        // A time of 0 means no real fix has been inserted yet. Duration is in whole minutes: a
        // last insert 450000 ms ago gives 7, and Math.max keeps a clock moved backwards from
        // giving a negative value. GPS-off rows get 0 for both, while location-off rows still
        // measure from the last fetched location.
        if (inserted.getTime() > 0 && !AttachmentUtils.STATUS_GPS_OFF.equals(status)) {
            userTrack.setDistance((double) inserted.distanceTo(location));
            userTrack.setDuration((int) (Math.max(0, System.currentTimeMillis() - inserted.getTime()) / 60000));
        } else {
            userTrack.setDistance(0d);
            userTrack.setDuration(0);
        }
        userTrack.setTrackStatus(status);
        userTrack.setBatteryLevel(getBatteryLevel());
        userTrack.setCarrier(getCarrier());
        userTrack.setOsVersion(Build.VERSION.RELEASE);
        userTrack.setAppVersion(AttachmentUtils.getVersionName(context));
        userTrack.setMitp(now);

        Uri uri = context.getContentResolver().insert(CALBEBEXContentProvider.userTrackUri, userTrack.getContentValues());
        // Stays -1 when the insert gives no URI or its last segment is not a number.
        long id = -1;
        if (uri != null) {
            try {
                id = ContentUris.parseId(uri);
            } catch (RuntimeException e) {
                AppLogger.logError("LocationTracker insert: " + uri);
            }
        }
        // Only real fixes update the inserted location, so the next row's distance and duration
        // are measured from the last actual fix.
        if (!AttachmentUtils.STATUS_GPS_OFF.equals(status) && !AttachmentUtils.STATUS_LOCATION_OFF.equals(status)) {
            TrackingPreference.saveInsertedLocation(context, location.getLatitude(), location.getLongitude(),
                    System.currentTimeMillis());
        }
        return id;
    }

    private int getBatteryLevel() {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY is the charge in percent; the result is -1 when the battery
        // service is missing.
        return batteryManager == null ? -1 : batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    private String getCarrier() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty string when there is no telephony service.
        return telephonyManager == null ? "" : telephonyManager.getNetworkOperatorName();
    }
}
