/*
 * Lets the user view, capture or edit a map location for an account or lead record, or pick a
 * point and return its address to the caller. Intent extras set the starting coordinates and mode.
 * onCreate reads them and requests the map. onMapReady then either centres on the stored point or
 * fetches the device position. The latitude and longitude fields hold the shared current point:
 * location callbacks and marker drags update them, and the floating buttons read them. In pick
 * mode the primary button returns coordinates, address and postal code as the activity result.
 * Otherwise it writes the point to the account or lead row, nulls id and utp on matching attribute
 * value rows and requests a sync, and onStop then posts the new point on the EventBus.
 */
package com.calbebex.sales.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calbebex.sales.databinding.DualFabLayoutBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.tracking.LocationTracker;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.AppLogger;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class GeoTagActivity extends AppCompatActivity implements OnMapReadyCallback {
    private static final String TAG = GeoTagActivity.class.getSimpleName();
    DualFabLayoutBinding binding;
    private Context context;
    /**
     * True when opened to pick a point and return its address instead of saving it to a record;
     * read from the is_geo_address extra.
     */
    private boolean isGeoAddress;
    /**
     * Chooses the account table and sync name over the lead ones when saving.
     */
    private boolean isAccount;
    /**
     * Local _id of the account or lead row that receives the saved coordinates.
     */
    private int localId;
    /**
     * When non-zero, attribute value rows are matched by reference_id; otherwise localId is
     * matched against _reference_id.
     */
    private int referenceId;
    private GoogleMap map;
    /**
     * One MarkerOptions reused by moveCameraTo, the save button and the drag handler, so its
     * position, title and snippet carry over between calls.
     */
    private MarkerOptions marker;
    /**
     * Current point; 0 in either coordinate means no stored location, see hasLocation.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Postal code from the latest getAddress call, or empty; returned with the address in pick
     * mode.
     */
    private String pincode;
    private ProgressDialog progressDialog;
    /**
     * True once a stored or saved location exists; drives the title, which floating button shows
     * and the edit menu item.
     */
    private boolean hasLocation;
    /**
     * Set only by a save, so onStop broadcasts only after the record was changed.
     */
    private boolean locationUpdated;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Returns only when both permissions are missing; the map then has no my-location layer
        // and no current-location request is made.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        map.setMyLocationEnabled(true);

        if (isGeoAddress) {
            // In pick mode every my-location update overwrites the current point and recentres the
            // map, so the returned address follows the device.
            map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    AppLogger.logError("On My Location click");
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    moveCameraTo(latitude, longitude);
                }
            });
        }
        // With no stored point, fetch the device location; with one, show the directions button
        // and centre on the stored point.
        if (!hasLocation) {
            requestCurrentLocation();
        } else {
            binding.primaryFab.hide();
            binding.secondaryFab.show();
            moveCameraTo(latitude, longitude);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(GeoTagActivity.this, R.layout.activity_geo_tag);

        context = getApplicationContext();

        setSupportActionBar(binding.toolbar.toolbar);

        marker = new MarkerOptions();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Coordinates arrive as strings; an empty or missing value becomes 0, and a
            // non-numeric string throws NumberFormatException.
            latitude = (!TextUtils.isEmpty(bundle.getString("latitude"))) ?
                    Double.parseDouble(bundle.getString("latitude")) : 0;
            longitude = (!TextUtils.isEmpty(bundle.getString("longitude"))) ?
                    Double.parseDouble(bundle.getString("longitude")) : 0;
            localId = bundle.getInt("_id", 0);
            referenceId = bundle.getInt("id", 0);
            isGeoAddress = bundle.getBoolean("is_geo_address");
            isAccount = bundle.getBoolean("account");
            // Both must be non-zero to count as stored, e.g. latitude 0 with longitude 12.5 is
            // treated as no location.
            hasLocation = latitude != 0 && longitude != 0;
        }

        // Pick mode takes precedence over hasLocation when choosing the title.
        binding.toolbar.titleText.setText(isGeoAddress ? R.string.string_geo_tag_get_address :
                (hasLocation) ? R.string.string_geo_tag_view_location : R.string.string_geo_tag_add_location);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Re-runs onPrepareOptionsMenu so the edit item reflects hasLocation.
        invalidateOptionsMenu();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.geo_tag_map_fragment);
        // map stays null until onMapReady runs after loading, so the buttons and menu rely on it
        // having arrived.
        mapFragment.getMapAsync(this);

        binding.primaryFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isGeoAddress) {
                    String address = getAddress(latitude, longitude);

                    // Removes every double quote, but only when the address is wrapped in them,
                    // e.g. "Main Road" becomes Main Road; an empty address is left as is.
                    if (address.startsWith("\"") && address.endsWith("\"")) {
                        address = address.replace("\"", "");
                    }

                    Intent intent = new Intent();
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("address", address);
                    intent.putExtra("pincode", pincode);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }

                // Save path: mark the location as stored and switch the UI to view mode before
                // writing to the database.
                hasLocation = true;
                binding.toolbar.titleText.setText(R.string.string_geo_tag_view_location);
                binding.secondaryFab.show();
                binding.primaryFab.hide();

                // Replaces any draggable or camera marker with a single fixed marker at the
                // current point.
                map.clear();

                map.addMarker(marker.position(new LatLng(latitude, longitude)))
                        .setDraggable(false);

                marker.title("Address");
                marker.snippet(getAddress(latitude, longitude));

                invalidateOptionsMenu();
                // Values that null id and utp on this record's attribute value rows.
                ContentValues values = new ContentValues();
                values.putNull("id");
                values.putNull("utp");
                // Collects ids of active account attributes (module 'account', status 0); the
                // update runs only when at least one exists, so an empty IN list is never built.
                Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.attributeUri,
                        new String[]{"id"},
                        "module = 'account' AND status = 0", null, null);
                List<Integer> attributeIds = new ArrayList<>();
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        attributeIds.add(cursor.getInt(cursor.getColumnIndex("id")));
                    }
                    cursor.close();
                    // E.g. referenceId 42 with ids 3 and 7 gives reference_id = 42 AND
                    // attribute_id IN (3,7); with referenceId 0 it uses _reference_id = localId.
                    getContentResolver().update(CALBEBEXContentProvider.attributeValueUri, values,
                                    (referenceId != 0 ? ("reference_id = " + referenceId) : ("_reference_id = " + localId)) +
                                    " AND " + "attribute_id" + " IN (" + TextUtils.join(",", attributeIds.toArray()) + ")",
                            null);
                } else if (cursor != null) {
                    cursor.close();
                }

                // Stores the point on the account or lead row and flags it as edited for the sync.
                ContentValues accountLeadValues = new ContentValues();
                accountLeadValues.put("latitude", latitude);
                accountLeadValues.put("longitude", longitude);
                accountLeadValues.put("is_edited", 1);
                getContentResolver().update(isAccount ? CALBEBEXContentProvider.accountUri : CALBEBEXContentProvider.leadUri, accountLeadValues, "_id = " + localId, null);

                // A sync is requested only when online; otherwise the row keeps is_edited for
                // later.
                if (NetworkUtils.isNetworkAvailable(context))
                    DataSyncAdapter.requestTableSync(context, null, (isAccount ? "account" : "lead"));

                locationUpdated = true;
                finish();
            }
        });

        // Opens driving directions to the current point.
        binding.secondaryFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDirections(latitude, longitude);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_geo_tag, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Edit switches to edit mode: the item hides itself, the save button shows and a draggable
        // marker is placed at the current point.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_geo_tag_edit:
                binding.toolbar.titleText.setText(R.string.string_geo_tag_edit_location);
                item.setVisible(false);
                binding.primaryFab.show();
                binding.secondaryFab.hide();
                addDraggableMarker(latitude, longitude);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Edit is visible only for a stored location and when the session grants
        // sales_edit_geo_tag.
        menu.findItem(R.id.menu_geo_tag_edit).setVisible((hasLocation && SessionPrefs.hasRight(context, "sales_edit_geo_tag")));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onStop() {
        // Posts a comma-separated string such as location_update,12.5,77.6 for subscribers.
        if (locationUpdated)
            EventBus.getDefault().post("location_update," + latitude + "," + longitude);
        super.onStop();
    }

    /**
     * Adds a marker that is draggable except in pick mode. Each call replaces the map's drag
     * listener. When a drag ends, the map is cleared, the dropped position becomes the current
     * point, and a marker with its address is redrawn and centred.
     */
    private void addDraggableMarker(double latitude, double longitude) {
        map.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))).setDraggable(!isGeoAddress);

        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragEnd(Marker marker) {
                Log.e(TAG, "onMarkerDragEnd " + marker.getPosition().latitude + " , " + marker.getPosition().longitude);
                map.clear();
                // The enclosing method's parameters shadow the fields, so the fields are written
                // through GeoTagActivity.this.
                GeoTagActivity.this.latitude = marker.getPosition().latitude;
                GeoTagActivity.this.longitude = marker.getPosition().longitude;
                GeoTagActivity.this.marker.position(new LatLng(GeoTagActivity.this.latitude, GeoTagActivity.this.longitude));
                GeoTagActivity.this.marker.title("Address");
                GeoTagActivity.this.marker.snippet(getAddress(GeoTagActivity.this.latitude, GeoTagActivity.this.longitude));
                // The redrawn marker stays draggable, so later drags fire this listener again.
                GeoTagActivity.this.marker.draggable(true);
                map.addMarker(GeoTagActivity.this.marker);
                map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
                Log.e(TAG, "onMarkerDragStart " + marker.getPosition().latitude + " , " + marker.getPosition().longitude);
            }

            @Override
            public void onMarkerDrag(Marker marker) {
            }
        });
    }

    /**
     * Reverse-geocodes to the first address line of at most one match and sets pincode as a side
     * effect. With no match both are empty. On IOException the line stays empty and pincode is
     * cleared. Geocoder.getFromLocation blocks the calling thread.
     */
    private String getAddress(double latitude, double longitude) {
        String addressLine = "";
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            pincode = (addresses != null && addresses.size() > 0) ? addresses.get(0).getPostalCode() : "";
            addressLine = (addresses != null && addresses.size() > 0) ? addresses.get(0).getAddressLine(0) : "";
        } catch (IOException e) {
            pincode = "";
            e.printStackTrace();
            AppLogger.logError(e.getLocalizedMessage());
        }

        return addressLine;
    }

    /**
     * Shows a non-cancellable wait dialog until LocationTracker reports either a fix or that no
     * location is available.
     */
    private void requestCurrentLocation() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.string_message_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        LocationTracker locationTracker = new LocationTracker(context);
        locationTracker.getLocation(new LocationTracker.LocationResultCallback() {
            @Override
            public void onLocation(Location location) {
                // A fix also gets a draggable marker, so the user can adjust it before saving.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                progressDialog.dismiss();
                binding.primaryFab.show();
                binding.secondaryFab.hide();
                moveCameraTo(latitude, longitude);
                addDraggableMarker(latitude, longitude);
            }

            @Override
            public void onLocationUnavailable() {
                // Fall back to fixed default coordinates when no location can be obtained
                latitude = 21.1483846;
                longitude = 79.0797865;
                // Unlike a fix, no draggable marker is added, yet the save button is shown and
                // would save this point.
                binding.primaryFab.show();
                binding.secondaryFab.hide();
                moveCameraTo(latitude, longitude);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Adds a marker with the reverse-geocoded address through the shared options and animates to
     * the point at zoom 17; earlier markers are not cleared.
     */
    private void moveCameraTo(double latitude, double longitude) {
        marker.position(new LatLng(latitude, longitude));
        marker.title("Address");
        marker.snippet(getAddress(latitude, longitude));
        map.addMarker(marker);
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(new LatLng(latitude, longitude));
        builder.zoom(17);
        CameraPosition cameraPosition = builder.build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    private void openDirections(double latitude, double longitude) {
        // Directions URL sent only to the Google Maps app; if it is not installed, a toast shows
        // and no browser is tried.
        String uri = "https://www.google.com/maps/dir/?api=1&destination=" + latitude + "," + longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage("com.google.android.apps.maps");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(context, "Google maps app is not installed", Toast.LENGTH_LONG).show();
        }
    }
}
