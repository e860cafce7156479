package com.calbebex.sales.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

/**
 * One request per requestLocation call. The first delivered result stops updates, cancels the
 * 5-second timeout and calls onLocationReceived. Otherwise onLocationFailed is called.
 */
public class LocationHelper extends com.google.android.gms.location.b_2
        implements com.google.android.gms.common.api.f_2.b_2, com.google.android.gms.common.api.f_2.c_2 {
    private LocationListener2 listener;
    private LocationRequest locationRequest;
    private com.google.android.gms.common.api.f_2 googleApiClient;
    private Context context;
    private Handler handler;

    public interface LocationListener2 {
        void onLocationReceived(Location location);

        void onLocationFailed();
    }

    /**
     * Handler() binds to the calling thread's Looper, so construct this on a thread that has one.
     * The timeout runnable runs there.
     */
    public LocationHelper(Context context) {
        this.context = context;
        handler = new Handler();
    }

    /**
     * Each call replaces the previous client and LocationRequest, and the priority is re-read from
     * the current provider state.
     */
    private synchronized void connectClient() {
        com.google.android.gms.common.api.f_2.a_2 apiBuilder = new com.google.android.gms.common.api.f_2.a_2(context);
        apiBuilder.b(this);
        apiBuilder.c(this);
        apiBuilder.a(com.google.android.gms.location.d_2.c);
        googleApiClient = apiBuilder.d();
        // Create the LocationRequest object
        createLocationRequest();
    }

    public static boolean isGpsEnabled(Context context) {
        return isGpsProviderEnabled(context);
    }

    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.h(1000);
        locationRequest.g(500);
        int priority = getRequestPriority();
        locationRequest.i(priority);
        locationRequest.f(5000);
    }

    /**
     * GPS on means high accuracy, network only means balanced, and neither means no-power, which
     * waits for fixes requested by other apps.
     */
    private int getRequestPriority() {
        int priority;
        if (isGpsProviderEnabled(context)) {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
        } else if (isNetworkProviderEnabled(context)) {
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
        } else {
            priority = LocationRequest.PRIORITY_NO_POWER;
        }
        return priority;
    }

    public static boolean isGpsProviderEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkProviderEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void checkLocationSettings(Activity activity) {

        final int REQUEST_CHECK_SETTINGS = 100;
        int googlePlayServicesStatus = c.a.a.b.c.d_2.o().g(activity);

        // 0 means Google Play services are available
        if (googlePlayServicesStatus == 0) {
            // Request code 100 must match the code the activity checks when the settings dialog
            // result comes back. Every other outcome falls back to showGpsDialog.
            final LocationRequest locationRequest = LocationRequest.d();
            locationRequest.i(LocationRequest.PRIORITY_HIGH_ACCURACY);
            com.google.android.gms.location.e_2.a_2 settingsRequestBuilder = new com.google.android.gms.location.e_2.a_2();
            settingsRequestBuilder.a(locationRequest);
            com.google.android.gms.location.e_2 locationSettingsRequest = settingsRequestBuilder.b();
            settingsRequestBuilder.c(true);
            com.google.android.gms.location.d_2.b(activity).o(locationSettingsRequest)
                    .h(activity, new c.a.a.b.h.f_2<com.google.android.gms.location.f_2>() {
                        @Override
                        @SuppressLint("MissingPermission")
                        public void c(com.google.android.gms.location.f_2 locationSettingsResponse) {

                        }
                    })
                    .e(activity, new c.a.a.b.h.e_2() {
                        @Override
                        public void e( Exception e) {
                            // 6: the settings can be resolved by showing a dialog to the user
                            if (((com.google.android.gms.common.api.b_2) e).b() == 6) {
                                try {
                                    com.google.android.gms.common.api.i resolvable = (com.google.android.gms.common.api.i) e;
                                    resolvable.c(activity, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException e1) {
                                    AppHelper.showGpsDialog(activity);
                                }
                            } else {
                                AppHelper.showGpsDialog(activity);
                            }
                        }
                    });
        } else {
            AppHelper.showGpsDialog(activity);
        }
    }

    private void removeLocationUpdates() {
        com.google.android.gms.location.d_2.a(context).o(this);
    }

    @Override
    public void a(LocationAvailability locationAvailability) {
        super.a(locationAvailability);
        //called when availability changed of getting location
    }

    @Override
    public void b(LocationResult result) {
        super.b(result);
        removeLocationUpdates();
        // Remove the timeout runnable scheduled for 5 sec
        AppLogger.logError("Remove Runnable");
        // The timeout is cancelled before the listener is called, so one request does not report
        // both success and failure.
        handler.removeCallbacks(locationRunnable);
        Location location = result.d();
        listener.onLocationReceived(location);
        googleApiClient.f();
    }

    /**
     * Posted only after updates are requested, and fires 5 seconds later unless a result removes
     * it first.
     */
    private Runnable locationRunnable = new Runnable() {
        @Override
        public void run() {
            AppLogger.logError("Runnable Called");
            removeLocationUpdates();
            listener.onLocationFailed();
        }
    };

    @Override
    public void g( int i) {
        AppLogger.logError("onConnectionSuspended()");
        listener.onLocationFailed();
    }

    /**
     * The listener is stored before anything else because every callback path calls it.
     */
    public void requestLocation(LocationListener2 listener) {
        this.listener = listener;
        connectClient();
        // Only the GPS provider gates the request. With GPS off, failure is reported at once.
        if (isGpsEnabled(context)) {
            googleApiClient.d();
        } else {
            listener.onLocationFailed();
        }
    }

    @Override
    public void m(c.a.a.b.c.a_2 result) {
        AppLogger.logError("onConnectionFailed");
        listener.onLocationFailed();
    }

    @Override
    public void t( Bundle bundle) {
        // Ensure that the user granted permission to access location
        if (androidx.core.content.b_2.a(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.b_2.a(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without either location permission this returns without requesting updates or
            // posting the timeout, so the listener is never called.
            return;
        }
        // Initiating Location Updates
        com.google.android.gms.location.d_2.a(context).p(locationRequest, this, null);
        handler.postDelayed(locationRunnable, 5000); //give up if no location is received within 5 seconds
    }

}
