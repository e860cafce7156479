/*
 * Obtains a single device location through Google Play services. requestLocation builds a
 * GoogleApiClient and a LocationRequest and connects if the GPS provider is on. onConnected then
 * asks the fused provider for updates and posts a five-second timeout. Whichever comes first ends
 * the attempt: onLocationResult removes updates, cancels the timeout, hands over the last location
 * and disconnects, while locationRunnable removes updates, reports failure and disconnects. A
 * disabled GPS provider, missing permission, or a failed or suspended connection report
 * onLocationFailed instead. The static helpers read provider state and prompt the user about
 * location settings.
 */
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

public class LocationHelper extends com.google.android.gms.location.LocationCallback
        implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
    /**
     * Set by requestLocation before the client connects; every result, timeout and connection
     * callback calls it.
     */
    private LocationResultListener listener;
    private LocationRequest locationRequest;
    private com.google.android.gms.common.api.GoogleApiClient googleApiClient;
    private Context context;
    /**
     * new Handler() binds to the Looper of the thread that builds this helper, so that thread must
     * have one, and the timeout runs there.
     */
    private Handler handler;

    public interface LocationResultListener {
        void onLocationReceived(Location location);

        void onLocationFailed();
    }

    public LocationHelper(Context context) {
        this.context = context;
        handler = new Handler();
    }

    /**
     * Builds a new client, with this object as both connection and failure listener, plus a new
     * request on every call.
     */
    private synchronized void connectClient() {
        com.google.android.gms.common.api.GoogleApiClient.Builder apiBuilder = new com.google.android.gms.common.api.GoogleApiClient.Builder(context);
        apiBuilder.addConnectionCallbacks(this);
        apiBuilder.addOnConnectionFailedListener(this);
        apiBuilder.addApi(com.google.android.gms.location.LocationServices.API);
        googleApiClient = apiBuilder.build();
        // Create the LocationRequest object
        createLocationRequest();
    }

    public static boolean isGpsEnabled(Context context) {
        return isGpsProviderEnabled(context);
    }

    /**
     * Asks for updates every 1000 ms and accepts them as often as every 500 ms. The 5000 ms
     * expiration matches the timeout posted in onConnected.
     */
    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        int priority = getRequestPriority();
        locationRequest.setPriority(priority);
        locationRequest.setExpirationDuration(5000);
    }

    /**
     * GPS on gives high accuracy, network alone gives balanced power, and neither gives no power.
     * requestLocation connects only when GPS is on, so the request actually sent is normally high
     * accuracy.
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

    /**
     * Only prompts the user and returns nothing. A passing check does nothing, and a resolvable
     * failure opens the system dialog.
     */
    public static void checkLocationSettings(Activity activity) {

        // The dialog's outcome comes back to the activity's onActivityResult under this request
        // code.
        final int REQUEST_CHECK_SETTINGS = 100;
        int googlePlayServicesStatus = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);

        // SUCCESS means Google Play services are available
        if (googlePlayServicesStatus == com.google.android.gms.common.ConnectionResult.SUCCESS) {
            final LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            com.google.android.gms.location.LocationSettingsRequest.Builder settingsRequestBuilder = new com.google.android.gms.location.LocationSettingsRequest.Builder();
            settingsRequestBuilder.addLocationRequest(locationRequest);
            settingsRequestBuilder.setAlwaysShow(true);
            com.google.android.gms.location.LocationSettingsRequest locationSettingsRequest = settingsRequestBuilder.build();
            com.google.android.gms.location.LocationServices.getSettingsClient(activity).checkLocationSettings(locationSettingsRequest)
                    .addOnSuccessListener(activity, new com.google.android.gms.tasks.OnSuccessListener<com.google.android.gms.location.LocationSettingsResponse>() {
                        @Override
                        @SuppressLint("MissingPermission")
                        public void onSuccess(com.google.android.gms.location.LocationSettingsResponse locationSettingsResponse) {

                        }
                    })
                    .addOnFailureListener(activity, new com.google.android.gms.tasks.OnFailureListener() {
                        @Override
                        public void onFailure( Exception e) {
                            // RESOLUTION_REQUIRED: a dialog shown to the user can fix the settings
                            if (((com.google.android.gms.common.api.ApiException) e).getStatusCode() == com.google.android.gms.location.LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                                try {
                                    com.google.android.gms.common.api.ResolvableApiException resolvable = (com.google.android.gms.common.api.ResolvableApiException) e;
                                    resolvable.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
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
        // Passes this object because it is the callback registered in onConnected.
        com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(this);
    }

    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {
        super.onLocationAvailability(locationAvailability);
        //called when availability changed of getting location
    }

    @Override
    public void onLocationResult(LocationResult result) {
        super.onLocationResult(result);
        // Updates and the pending timeout are removed before the listener runs, so the runnable
        // cannot also report failure after a success.
        removeLocationUpdates();
        // Remove the timeout runnable scheduled for 5 sec
        AppLogger.logError("Remove Runnable");
        handler.removeCallbacks(locationRunnable);
        Location location = result.getLastLocation();
        listener.onLocationReceived(location);
        googleApiClient.disconnect();
    }

    /**
     * If no result arrives within 5000 ms, the attempt ends as a failure.
     */
    private Runnable locationRunnable = new Runnable() {
        @Override
        public void run() {
            AppLogger.logError("Runnable Called");
            removeLocationUpdates();
            listener.onLocationFailed();
            googleApiClient.disconnect();
        }
    };

    @Override
    public void onConnectionSuspended( int i) {
        // Reports failure but leaves the updates, the timeout and the client as they are.
        AppLogger.logError("onConnectionSuspended()");
        listener.onLocationFailed();
    }

    public void requestLocation(LocationResultListener listener) {
        this.listener = listener;
        connectClient();
        // The client is built even when GPS is off. Failure is then reported synchronously, before
        // requestLocation returns, and the client never connects.
        if (isGpsEnabled(context)) {
            googleApiClient.connect();
        } else {
            listener.onLocationFailed();
        }
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {
        AppLogger.logError("onConnectionFailed");
        // Nothing has been requested yet at this point, so only the listener is told.
        listener.onLocationFailed();
    }

    @Override
    public void onConnected( Bundle bundle) {
        // Ensure that the user granted permission to access location
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without either location permission this reports failure and disconnects without
            // requesting updates or posting the timeout.
            listener.onLocationFailed();
            googleApiClient.disconnect();
            return;
        }
        // Initiating Location Updates
        com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(locationRequest, this, null);
        handler.postDelayed(locationRunnable, 5000); //give up if no location is received within 5 seconds
    }

}
