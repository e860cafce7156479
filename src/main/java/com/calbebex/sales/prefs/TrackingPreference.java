/*
 * Stores two device locations, the last fetched one with its carrier and the last inserted one, in
 * the private continuous_tracking file. Coordinates are kept as decimal strings and times as
 * longs. Each getter rebuilds a new Location with an empty provider name, and yields latitude 0,
 * longitude 0 and time 0 for anything never saved.
 */
package com.calbebex.sales.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

public class TrackingPreference {
    /**
     * After this, both location getters return 0, 0 at time 0 and the carrier reads as an empty
     * string.
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.clear();
        editor.commit();
    }

    public static String getFetchedCarrier(Context context) {
        return getPreferences(context).getString("fetched_carrier", "");
    }

    public static Location getFetchedLocation(Context context) {
        Location location = new Location("");
        SharedPreferences preferences = getPreferences(context);
        // Double.toString output parses back to the same double, so the string storage keeps full
        // precision. A missing key parses the default "0".
        location.setLatitude(Double.parseDouble(preferences.getString("fetched_latitude", "0")));
        location.setLongitude(Double.parseDouble(preferences.getString("fetched_longitude", "0")));
        location.setTime(preferences.getLong("fetched_time", 0L));
        return location;
    }

    public static Location getInsertedLocation(Context context) {
        Location location = new Location("");
        SharedPreferences preferences = getPreferences(context);
        location.setLatitude(Double.parseDouble(preferences.getString("inserted_latitude", "0")));
        location.setLongitude(Double.parseDouble(preferences.getString("inserted_longitude", "0")));
        location.setTime(preferences.getLong("inserted_time", 0L));
        return location;
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences("continuous_tracking", Context.MODE_PRIVATE).edit();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("continuous_tracking", Context.MODE_PRIVATE);
    }

    public static void saveFetchedLocation(Context context, double latitude, double longitude, long time, String carrier) {
        // All four values go into one edit and one commit, so they are replaced together.
        getEditor(context).putString("fetched_latitude", String.valueOf(latitude))
                .putString("fetched_longitude", String.valueOf(longitude))
                .putLong("fetched_time", time).putString("fetched_carrier", carrier).commit();
    }

    public static void saveInsertedLocation(Context context, double latitude, double longitude, long time) {
        getEditor(context).putString("inserted_latitude", String.valueOf(latitude))
                .putString("inserted_longitude", String.valueOf(longitude))
                .putLong("inserted_time", time).commit();
    }
}
