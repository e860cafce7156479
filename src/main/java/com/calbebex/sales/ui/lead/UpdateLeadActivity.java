/*
 * Edits one existing lead held in the app's content provider and returns the changed lead to the
 * caller. onCreate reads the local row id and the server id from the intent extras, and
 * loadLeadDetails reads that row and fills the text fields and the id fields. It then builds the
 * status, source and industry spinners, the chained country, state, city and area pickers, and an
 * attribute fragment. The id fields are shared state: spinner listeners and the geotag result
 * update them, and saveLead validates and writes them on a background thread. After writing,
 * saveLead logs an activity, saves the attributes, may request a sync and finishes with the lead
 * as JSON.
 */
package com.calbebex.sales.ui.lead;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.DatePicker;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputEditText;
import com.calbebex.sales.databinding.ProductFormBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.fragments.ActivityFragment;
import com.calbebex.sales.fragments.AttributeFragment;
import com.calbebex.sales.model.lead.Lead;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.ui.GeoTagActivity;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.ContactValidator;
import com.calbebex.sales.utils.LocationHelper;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Holds the current form selection in plain fields rather than reading widgets at save time.
 * Source, status and industry ids come from the Android spinners' listeners. Location ids come
 * from the searchable spinners' nested listeners. Coordinates come from the stored row or from the
 * geotag result.
 */
public class UpdateLeadActivity extends AppCompatActivity {

    /**
     * Generated binding for the inflated layout; every view in this class is reached through it.
     */
    ProductFormBinding binding;
    /**
     * Created only in loadLeadDetails, and only when the lead row is found; saveLead calls
     * validate and then saveAttributes on it.
     */
    private AttributeFragment attributeFragment;
    /**
     * serverLeadId comes from the "id" extra and leadRowId from the "_id" extra, and Bundle.getInt
     * gives 0 for a missing key. Source, status and industry start at -1, which saveLead treats as
     * "not chosen"; loadLeadDetails replaces them with stored values, 0 for NULL. A location id of
     * 0 means no selection and is written as NULL.
     */
    private int serverLeadId, leadRowId, sourceId = -1, statusId = -1, industryId = -1, countryId = 0, stateId = 0, cityId = 0, areaId = 0;
    /**
     * These cursors back the spinner adapters or the country check, so they stay open while the
     * screen lives and are closed in onDestroy.
     */
    private Cursor sourceCursor, statusCursor, industryCursor, countryCursor;
    /**
     * The lead's stored coordinates, or the geotag picked on this screen. A value of 0 means
     * neither, and saveLead then writes NULL for that coordinate.
     */
    private double latitude = 0, longitude = 0;
    /**
     * Read from the form in saveLead and then used by the background thread that writes the row
     * and builds the result.
     */
    private String leadName, email, contactNumber;
    /**
     * Filled from the row in loadLeadDetails; at save time a few fields are overwritten before it
     * is sent back as JSON.
     */
    Lead lead;
    /**
     * Application context, used for queries, preferences, toasts and the sync request; dialogs use
     * the activity itself.
     */
    private Context context;
    /**
     * Read from the company settings row and sent with every area query as a URI parameter; it
     * stays null if that row is missing.
     */
    private String accountAssign;
    /**
     * Display names for the four location levels, used to preselect the searchable spinners. They
     * are filled from the ids in loadLocationSpinners and reset to "" whenever a parent level
     * changes.
     */
    String countryName = "";
    String stateName = "";
    String cityName = "";
    String areaName = "";

    /**
     * Rows per page for the searchable spinners, read from settings in onCreate.
     */
    private static int pageSize;

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so that the library can take part in view inflation for
        // this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The extras are checked before reading; missing coordinates default to 0, which
                // saveLead later writes as NULL.
                if (null != data.getExtras()) {
                    latitude = data.getDoubleExtra("latitude", 0);
                    longitude = data.getDoubleExtra("longitude", 0);

                    // The address and pincode from the geotag screen replace whatever was typed,
                    // and a null or empty pincode clears the field.
                    String address = data.getStringExtra("address");
                    String pincode = data.getStringExtra("pincode");

                    binding.leadUpdateAddressEditText.setText(address);

                    binding.leadUpdatePincodeEditText.setText(TextUtils.isEmpty(pincode) ? "" : pincode);

                    try {
                        // Reverse geocoding of the picked point, asking for one result; it may
                        // throw IOException, which is caught below after the address fields are
                        // already set.
                        List<Address> addressList = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);

                        if (null != addressList && addressList.size() > 0) {
                            String city = addressList.get(0).getLocality();
                            String state = addressList.get(0).getAdminArea();

                            // The location pickers are touched only when the geocoder returned a
                            // state or a city name.
                            if (!TextUtils.isEmpty(state) || !TextUtils.isEmpty(city)) {
                                // The geocoder supplies no area, so any earlier area choice is
                                // dropped here before the matched levels are shown.
                                areaId = 0;
                                String query;

                                // Single quotes are doubled so that place names can't break the raw query.
                                if (!TextUtils.isEmpty(city)) {
                                    // City case: the city row is matched by name at level 'city',
                                    // the state row by name at level 'state', and the country is
                                    // the state's parent. For example, city "Pune" and state
                                    // "Maharashtra" give one row carrying the ids and names of all
                                    // three levels. Both comparisons ignore case.
                                    query = "SELECT city.id, city.name, state.id AS state_id, state.name AS state_name, " +
                                            "country.id AS country_id, country.name AS country_name" +
                                            " FROM area city " +
                                            "JOIN area state " +
                                            "ON state.name = '" + String.valueOf(state).replace("'", "''") + "' COLLATE NOCASE AND " +
                                            "state.level = 'state' " +
                                            "JOIN area country " +
                                            "ON country.id = state.parent COLLATE NOCASE " +
                                            "WHERE city.name = '" + city.replace("'", "''") + "' COLLATE NOCASE AND " +
                                            "city.level = 'city'";
                                } else {
                                    // State-only case: the same join without a city, so the result
                                    // has only state and country columns and the city branch below
                                    // is skipped.
                                    query = "SELECT state.id AS state_id, state.name AS state_name, " +
                                            "country.id AS country_id, country.name AS country_name " +
                                            "FROM area state " +
                                            "JOIN area country " +
                                            "ON country.id = state.parent COLLATE NOCASE " +
                                            "WHERE state.name = '" + state.replace("'", "''") + "' COLLATE NOCASE " +
                                            "AND state.level = 'state'";
                                }

                                // The full SQL text is sent as the query_string parameter of
                                // queryRecordUri instead of through a selection argument.
                                Uri.Builder builder = CALBEBEXContentProvider.queryRecordUri.buildUpon();
                                builder.appendQueryParameter("query_string", query);
                                Cursor cursor = getContentResolver().query(builder.build(), null, null, null, null);
                                if (null != cursor && cursor.getCount() > 0) {
                                    // Only the first matching row is used when several places
                                    // share a name.
                                    cursor.moveToNext();
                                    // The ids and names shown come from the matched row; this
                                    // method itself only assigns areaId among the location fields.
                                    binding.leadUpdateSelectCountrySpinner.applySelection("Select Country", cursor.getInt(cursor.getColumnIndex("country_id")),
                                            cursor.getString(cursor.getColumnIndex("country_name")));
                                    binding.leadUpdateSelectCountrySpinner.setVisibility(View.VISIBLE);

                                    binding.leadUpdateSelectStateSpinner.applySelection("Select State", cursor.getInt(cursor.getColumnIndex("state_id")),
                                            cursor.getString(cursor.getColumnIndex("state_name")));
                                    binding.leadUpdateSelectStateSpinner.setVisibility(View.VISIBLE);

                                    if (!TextUtils.isEmpty(city)) {
                                        binding.leadUpdateSelectCitySpinner.applySelection("Select City", cursor.getInt(cursor.getColumnIndex("id")),
                                                cursor.getString(cursor.getColumnIndex("name")));
                                        binding.leadUpdateSelectCitySpinner.setVisibility(View.VISIBLE);
                                    } else {
                                        // Without a city, the city picker is shown empty and the
                                        // area title and picker are hidden, since an area needs a
                                        // city.
                                        binding.leadUpdateSelectCitySpinner.applySelection("Select City", 0, "");
                                        binding.leadUpdateSelectCitySpinner.setVisibility(View.VISIBLE);
                                        binding.leadUpdateSelectAreaTitle.setVisibility(View.GONE);
                                        binding.leadUpdateSelectAreaSpinner.applySelection("Select Area", 0, "");
                                        binding.leadUpdateSelectAreaSpinner.setVisibility(View.GONE);
                                    }
                                }
                                // Closed whether or not it had rows; a null cursor is skipped.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    } catch (IOException e) {
                        // A geocoder failure is logged and the form keeps the address and pincode
                        // already set above.
                        e.printStackTrace();
                        AppLogger.logError(e.getLocalizedMessage());
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the edit layout and binds it; all later view access depends on this having run
        // first.
        binding = DataBindingUtil.setContentView(this, in.calbebex.sales.R.layout.activity_update_lead);

        context = getApplicationContext();

        // Page size must be read before any searchable spinner can fetch, since every fetch builds
        // its LIMIT from it.
        pageSize = SettingPreference.getLimit(context);

        setSupportActionBar(binding.toolbar.toolbar);
        binding.toolbar.titleText.setText(getString(in.calbebex.sales.R.string.string_edit_lead_title));
        // Shows the Up arrow; onOptionsItemSelected finishes the screen for it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // "_id" is the local row key used for reading and updating, and "id" is the server key
            // used for the duplicate check and the saved id column.
            leadRowId = bundle.getInt("_id");
            serverLeadId = bundle.getInt("id");
        } else {
            // Without extras the user sees an error and the activity is asked to finish.
            Toast.makeText(context, in.calbebex.sales.R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
            finish();
        }

        lead = new Lead();

        SalesPreference.clear(context);

        // Loading the lead also builds every spinner, so it must run after the binding and ids are
        // set.
        loadLeadDetails();

        // The floating button is the only path to saveLead.
        binding.leadUpdateFab.setOnClickListener(v -> saveLead());

        // Before opening the map, three checks run in order: location permissions (group 2), then
        // GPS, then network. Only when all three pass is GeoTagActivity started; otherwise each
        // failing check shows its own prompt.
        binding.leadUpdateFetchCurrentAddress.setOnClickListener(view -> {
            PermissionChecker checker = new PermissionChecker(UpdateLeadActivity.this);
            if (checker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(2))) {
                PermissionsActivity.startForResult(UpdateLeadActivity.this, 0, PermissionChecker.getPermissionsForGroup(2));
            } else if (!LocationHelper.isGpsProviderEnabled(context)) {
                LocationHelper.checkLocationSettings(UpdateLeadActivity.this);
            } else if (!NetworkUtils.isNetworkAvailable(context)) {
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            } else {
                Intent intent = new Intent(getApplicationContext(), GeoTagActivity.class);
                intent.putExtra("is_geo_address", true);
                // Request code 1 is the one onActivityResult looks for.
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Builds the chained country, state, city and area pickers. A level's listener registers the
     * data source and listener of the level below it, so a level becomes searchable only after its
     * parent has been selected. The current ids are first turned into names with one query so the
     * pickers open with the saved selection.
     */
    private void loadLocationSpinners() {

        // Only the account_assign column of the first settings row is read.
        Cursor settingCursor = getContentResolver().query(CALBEBEXContentProvider.companySettingsUri, new String[]{"account_assign"}, null, null, null);
        if (null != settingCursor && settingCursor.moveToNext()) {
            accountAssign = settingCursor.getString(settingCursor.getColumnIndex("account_assign"));
        }
        if (settingCursor != null) {
            settingCursor.close();
        }

        // The top-level query passes level "country" and an empty parent, together with the
        // account_assign setting and the session user id.
        Uri.Builder countryBuilder = CALBEBEXContentProvider.areaUri.buildUpon();
        countryBuilder.appendQueryParameter("account_assign", accountAssign);
        countryBuilder.appendQueryParameter("user_id", String.valueOf(SessionPrefs.getUserId(context)));
        countryBuilder.appendQueryParameter("level", "country");
        countryBuilder.appendQueryParameter("parent", "");

        // Used here only to test whether any country is available; it is closed in onDestroy.
        countryCursor = getContentResolver().query(countryBuilder.build(), null, null, null, null);

        binding.leadUpdateSelectCountrySpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
            @Override
            public Cursor fetch(String searchQuery, int pageLimit) {
                // Page offset times page size, then page size. For example, pageLimit 2 and
                // pageSize 20 give " LIMIT 40,20", rows 41 to 60. The string is passed in the
                // sortOrder slot, and the search text goes in as the selection.
                String limitQuery = " LIMIT " + (pageLimit * pageSize) + "," + pageSize;
                return getContentResolver().query(countryBuilder.build(), null, searchQuery, null, limitQuery);
            }
        });


        // With no country rows the whole chain is hidden and countryId is forced to 0 (else
        // branch).
        if (null != countryCursor && countryCursor.getCount() > 0) {

            // One query on the area table turns the four current ids into names. For example, ids
            // 5, 12, 40 and 0 give "id IN (5,12,40,0)"; id 0 is expected to match nothing, so a
            // missing level keeps its "" name.
            Uri.Builder areaTableBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
            areaTableBuilder.appendQueryParameter("tables", "area");
            Cursor areaCursor = getContentResolver().query(areaTableBuilder.build(), new String[]{"name", "level"},
                    "id IN (" + countryId + "," + stateId + "," + cityId + "," + areaId + ")", null, null);
            if (areaCursor != null) {
                while (areaCursor.moveToNext()) {
                    String level = areaCursor.getString(areaCursor.getColumnIndex("level"));

                    // The level column decides which name field a row fills, so rows can come back
                    // in any order.
                    switch (level) {
                        case "state":
                            stateName = areaCursor.getString(areaCursor.getColumnIndex("name"));
                            break;

                        case "city":
                            cityName = areaCursor.getString(areaCursor.getColumnIndex("name"));
                            break;

                        case "area":
                            areaName = areaCursor.getString(areaCursor.getColumnIndex("name"));
                            break;

                        case "country":
                            countryName = areaCursor.getString(areaCursor.getColumnIndex("name"));
                            break;
                    }
                }
                areaCursor.close();
            }

            // Country selection is the root of the chain; each selection rebuilds the state
            // picker's query for the chosen country.
            binding.leadUpdateSelectCountrySpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                @Override
                public void onItemSelected(long id, String title) {
                    // Changing the country clears every lower id and name, so a state from another
                    // country is never saved with it. Reselecting the same country keeps them,
                    // which lets the saved state reappear.
                    if (countryId != id) {
                        stateId = cityId = areaId = 0;
                        stateName = cityName = areaName = "";
                    }
                    countryId = (int) id;
                    // Id 0 means no country: every lower level and the location error text are
                    // hidden.
                    if (id == 0) {
                        binding.leadUpdateSelectStateTitle.setVisibility(View.GONE);
                        binding.leadUpdateSelectStateSpinner.setVisibility(View.GONE);
                        binding.leadUpdateSelectCityTitle.setVisibility(View.GONE);
                        binding.leadUpdateSelectCitySpinner.setVisibility(View.GONE);
                        binding.leadUpdateSelectAreaTitle.setVisibility(View.GONE);
                        binding.leadUpdateSelectAreaSpinner.setVisibility(View.GONE);
                        binding.titleTextView.setVisibility(View.GONE);
                    } else {
                        // A chosen country shows only the state level; city and area stay hidden
                        // until a state is chosen.
                        binding.leadUpdateSelectStateTitle.setVisibility(View.VISIBLE);
                        binding.leadUpdateSelectStateSpinner.setVisibility(View.VISIBLE);
                        binding.leadUpdateSelectCityTitle.setVisibility(View.GONE);
                        binding.leadUpdateSelectCitySpinner.setVisibility(View.GONE);
                        binding.leadUpdateSelectAreaTitle.setVisibility(View.GONE);
                        binding.leadUpdateSelectAreaSpinner.setVisibility(View.GONE);
                    }

                    AppLogger.logDebug("Selected Country : " + countryId);


                    // The state query uses the chosen country as parent; the builder is captured
                    // by the fetch below, so searches always use this country.
                    Uri.Builder builder = CALBEBEXContentProvider.areaUri.buildUpon();
                    builder.appendQueryParameter("account_assign", accountAssign);
                    builder.appendQueryParameter("user_id", String.valueOf(SessionPrefs.getUserId(context)));
                    builder.appendQueryParameter("level", "state");
                    builder.appendQueryParameter("parent", String.valueOf(countryId));

                    binding.leadUpdateSelectStateSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                        @Override
                        public Cursor fetch(String searchQuery, int pageLimit) {
                            String limitQuery = " LIMIT " + (pageLimit * pageSize) + "," + pageSize;
                            return getContentResolver().query(builder.build(), null, searchQuery, null, limitQuery);
                        }
                    });

                    // The state listener, and everything below it, exists only after the country
                    // listener has run at least once.
                    binding.leadUpdateSelectStateSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(long id, String title) {
                            // Same rule one level down: a new state clears city and area, while
                            // reselecting the same state keeps them.
                            if (stateId != id) {
                                cityId = areaId = 0;
                                cityName = areaName = "";
                            }
                            stateId = (int) id;
                            // Id 0 hides the city and area levels and the location error text.
                            if (id == 0) {
                                binding.leadUpdateSelectCityTitle.setVisibility(View.GONE);
                                binding.leadUpdateSelectCitySpinner.setVisibility(View.GONE);
                                binding.leadUpdateSelectAreaTitle.setVisibility(View.GONE);
                                binding.leadUpdateSelectAreaSpinner.setVisibility(View.GONE);
                                binding.titleTextView.setVisibility(View.GONE);
                            } else {
                                binding.leadUpdateSelectCityTitle.setVisibility(View.VISIBLE);
                                binding.leadUpdateSelectCitySpinner.setVisibility(View.VISIBLE);
                                binding.leadUpdateSelectAreaTitle.setVisibility(View.GONE);
                                binding.leadUpdateSelectAreaSpinner.setVisibility(View.GONE);
                            }

                            AppLogger.logDebug("Selected State : " + stateId);
                            // Each level builds its own URI builder, which shadows the outer one
                            // so the city query uses stateId as its parent.
                            Uri.Builder builder = CALBEBEXContentProvider.areaUri.buildUpon();
                            builder.appendQueryParameter("account_assign", accountAssign);
                            builder.appendQueryParameter("user_id", String.valueOf(SessionPrefs.getUserId(context)));
                            builder.appendQueryParameter("level", "city");
                            builder.appendQueryParameter("parent", String.valueOf(stateId));

                            binding.leadUpdateSelectCitySpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                                @Override
                                public Cursor fetch(String searchQuery, int pageLimit) {
                                    String limitQuery = " LIMIT " + (pageLimit * pageSize) + "," + pageSize;
                                    return getContentResolver().query(builder.build(), null, searchQuery, null, limitQuery);
                                }
                            });

                            binding.leadUpdateSelectCitySpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(long id, String title) {
                                    // A new city clears only the area; a repeated city keeps the
                                    // saved area.
                                    if (cityId != id) {
                                        areaId = 0;
                                        areaName = "";
                                    }
                                    cityId = (int) id;
                                    // Id 0 hides the area level and the location error text; any
                                    // other id shows the area picker.
                                    if (id == 0) {
                                        binding.leadUpdateSelectAreaTitle.setVisibility(View.GONE);
                                        binding.leadUpdateSelectAreaSpinner.setVisibility(View.GONE);
                                        binding.titleTextView.setVisibility(View.GONE);
                                    } else {
                                        binding.leadUpdateSelectAreaTitle.setVisibility(View.VISIBLE);
                                        binding.leadUpdateSelectAreaSpinner.setVisibility(View.VISIBLE);
                                    }


                                    AppLogger.logDebug("Selected City Id : " + cityId);

                                    // The area query uses the chosen city as parent.
                                    Uri.Builder builder = CALBEBEXContentProvider.areaUri.buildUpon();
                                    builder.appendQueryParameter("account_assign", accountAssign);
                                    builder.appendQueryParameter("user_id", String.valueOf(SessionPrefs.getUserId(context)));
                                    builder.appendQueryParameter("level", "area");
                                    builder.appendQueryParameter("parent", String.valueOf(cityId));

                                    binding.leadUpdateSelectAreaSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                                        @Override
                                        public Cursor fetch(String searchQuery, int pageLimit) {
                                            String limitQuery = " LIMIT " + (pageLimit * pageSize) + "," + pageSize;
                                            return getContentResolver().query(builder.build(), null, searchQuery, null, limitQuery);
                                        }
                                    });

                                    binding.leadUpdateSelectAreaSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(long id, String title) {
                                            // The area is the last level, so its selection only
                                            // records the id and hides the location error text.
                                            areaId = (int) id;
                                            binding.titleTextView.setVisibility(View.GONE);
                                            AppLogger.logDebug("Selected Area Id : " + areaId);
                                        }
                                    });

                                    // Opens the area picker on areaId and areaName; after a city
                                    // change these are 0 and "", so nothing is preselected.
                                    binding.leadUpdateSelectAreaSpinner.setSearchArgsWithSelection("id", "name", "Select Area", areaId, areaName);
                                }
                            });
                            // Opens the city picker on the current city, or on nothing if the
                            // state just changed.
                            binding.leadUpdateSelectCitySpinner.setSearchArgsWithSelection("id", "name", "Select City", cityId, cityName);
                        }
                    });
                    // Opens the state picker on the current state, or on nothing if the country
                    // just changed.
                    binding.leadUpdateSelectStateSpinner.setSearchArgsWithSelection("id", "name", "Select State", stateId, stateName);
                }
            });

            // First entry into the chain: the country picker opens on the id and name loaded from
            // the lead.
            binding.leadUpdateSelectCountrySpinner.setSearchArgsWithSelection("id", "name", "Select Country", countryId, countryName);
        } else {
            // With no countries the id is reset so saveLead writes NULL; the lower ids keep their
            // loaded values.
            countryId = 0;
            binding.leadUpdateSelectCountrySpinner.setAdapter(null);
            binding.leadUpdateSelectCountrySpinner.setVisibility(View.GONE);
            binding.leadUpdateSelectCountryTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the source and status lists, industries are queried without a sort order, so they
     * keep the provider's default order.
     */
    private void loadIndustrySpinner() {

        // Only rows with status 0 are listed.
        industryCursor = getContentResolver().query(CALBEBEXContentProvider.leadIndustryUri, null, "status = 0", null, null);

        if (null != industryCursor && industryCursor.getCount() > 0) {
            // Each row shows its name column, and the adapter re-queries when the provider reports
            // a change.
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, in.calbebex.sales.R.layout.row_attribute_spinner_textview, industryCursor,
                    new String[]{"name"}, new int[]{in.calbebex.sales.R.id.sub_attribute_spinner_name}, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            binding.leadUpdateLeadIndustrySpinner.setAdapter(adapter);
            binding.leadUpdateLeadIndustrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, final View view, final int position, long id) {
                    // The spinner position is mapped back to a row of the same cursor to get the
                    // industry id, not the adapter's row id.
                    industryCursor.moveToPosition(position);
                    industryId = industryCursor.getInt(industryCursor.getColumnIndex("id"));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // Do nothing
                }
            });
            // industryId still holds the stored value here; 0 means the lead has none. A stored
            // value that is missing from the list leaves the spinner on its first row.
            if (industryId != 0) {
                selectSpinnerItem(binding.leadUpdateLeadIndustrySpinner, lead.getLeadIndustry());
            }
        }
    }

    private void loadSourceSpinner() {

        // Sources with status 0, sorted by name ignoring case.
        sourceCursor = getContentResolver().query(CALBEBEXContentProvider.leadSourceUri, null, "status = 0", null, "name COLLATE NOCASE");

        if (null != sourceCursor && sourceCursor.getCount() > 0) {
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, in.calbebex.sales.R.layout.row_attribute_spinner_textview, sourceCursor,
                    new String[]{"name"}, new int[]{in.calbebex.sales.R.id.sub_attribute_spinner_name}, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            binding.leadUpdateLeadSourceSpinner.setAdapter(adapter);
            binding.leadUpdateLeadSourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, final View view, final int position, long id) {
                    // Moves the shared cursor to the selected position before reading its id.
                    sourceCursor.moveToPosition(position);
                    sourceId = sourceCursor.getInt(sourceCursor.getColumnIndex("id"));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // Do nothing
                }
            });
            // Preselects the stored source when there is one; the listener then writes the same id
            // back.
            if (sourceId != 0) {
                selectSpinnerItem(binding.leadUpdateLeadSourceSpinner, lead.getLeadSource());
            }
        }
    }

    private void loadStatusSpinner() {

        // Statuses with status 0, sorted by name ignoring case.
        statusCursor = getContentResolver().query(CALBEBEXContentProvider.leadStatusUri, null, "status = 0", null, "name COLLATE NOCASE");

        if (null != statusCursor && statusCursor.getCount() > 0) {
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, in.calbebex.sales.R.layout.row_attribute_spinner_textview, statusCursor,
                    new String[]{"name"}, new int[]{in.calbebex.sales.R.id.sub_attribute_spinner_name}, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            binding.leadUpdateLeadStatusSpinner.setAdapter(adapter);
            binding.leadUpdateLeadStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, final View view, final int position, long id) {
                    // Position maps to cursor row, and the id column becomes the status saved by
                    // saveLead.
                    statusCursor.moveToPosition(position);
                    statusId = statusCursor.getInt(statusCursor.getColumnIndex("id"));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // Do nothing
                }
            });

            // Preselects the stored status; with 0, the spinner stays on its default row.
            if (statusId != 0) {
                selectSpinnerItem(binding.leadUpdateLeadStatusSpinner, lead.getLeadStatus());
            }
        }
    }

    /**
     * Reads the lead by its local row id and copies it into the model, the form and the id fields,
     * then builds every picker. If no row matches, nothing else happens, the pickers are left
     * empty and the attribute fragment is never created.
     */
    private void loadLeadDetails() {

        // The row id is placed directly in the selection; it is an int from the extras.
        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.leadUri, null, "_id = " + leadRowId, null, null);
        if (null != cursor && cursor.moveToNext()) {
            // Every column is checked for NULL first, so a missing value becomes 0 for ids or ""
            // for text, and the model never holds null.
            lead.setId(cursor.isNull(cursor.getColumnIndex("id")) ? 0 : cursor.getInt(cursor.getColumnIndex("id")));
            lead.setName(cursor.isNull(cursor.getColumnIndex("name")) ? "" : cursor.getString(cursor.getColumnIndex("name")));
            lead.setLeadOwner(cursor.isNull(cursor.getColumnIndex("lead_owner")) ? 0 : cursor.getInt(cursor.getColumnIndex("lead_owner")));
            lead.setLeadSource(cursor.isNull(cursor.getColumnIndex("lead_source")) ? 0 : cursor.getInt(cursor.getColumnIndex("lead_source")));
            lead.setLeadStatus(cursor.isNull(cursor.getColumnIndex("lead_status")) ? 0 : cursor.getInt(cursor.getColumnIndex("lead_status")));
            lead.setLeadIndustry(cursor.isNull(cursor.getColumnIndex("lead_industry")) ? 0 : cursor.getInt(cursor.getColumnIndex("lead_industry")));
            lead.setAddress(cursor.isNull(cursor.getColumnIndex("address")) ? "" : cursor.getString(cursor.getColumnIndex("address")));
            lead.setPincode(cursor.isNull(cursor.getColumnIndex("pincode")) ? "" : cursor.getString(cursor.getColumnIndex("pincode")));
            lead.setCountryId(cursor.isNull(cursor.getColumnIndex("country_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("country_id")));
            lead.setStateId(cursor.isNull(cursor.getColumnIndex("state_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("state_id")));
            lead.setCityId(cursor.isNull(cursor.getColumnIndex("city_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("city_id")));
            lead.setAreaId(cursor.isNull(cursor.getColumnIndex("area_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("area_id")));
            lead.setEmail(cursor.isNull(cursor.getColumnIndex("email")) ? "" : cursor.getString(cursor.getColumnIndex("email")));
            lead.setContactNo(cursor.isNull(cursor.getColumnIndex("contact_no")) ? "" : cursor.getString(cursor.getColumnIndex("contact_no")));
            lead.setCreatedBy(cursor.isNull(cursor.getColumnIndex("created_by")) ? 0 : cursor.getInt(cursor.getColumnIndex("created_by")));
            // Coordinates are kept as strings, and a NULL becomes "0". The latitude and longitude
            // fields of this activity are filled from them, a NULL reading as 0.
            lead.setLatitude(String.valueOf(cursor.isNull(cursor.getColumnIndex("latitude")) ? 0 :
                    cursor.getString(cursor.getColumnIndex("latitude"))));
            lead.setLongitude(String.valueOf(cursor.isNull(cursor.getColumnIndex("longitude")) ? 0 :
                    cursor.getString(cursor.getColumnIndex("longitude"))));
            // These fill the fields that saveLead writes and that the geotag result can replace.
            latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
            longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));

            // Text fields get the loaded values; the spinners are selected further down.
            binding.leadUpdateNameEditText.setText(lead.getName());
            binding.leadUpdateAddressEditText.setText(lead.getAddress());
            binding.leadUpdatePincodeEditText.setText(lead.getPincode());
            binding.leadUpdateEmailEditText.setText(lead.getEmail());
            binding.leadUpdateContactNoEditText.setText(lead.getContactNo());

            // Ids must be copied before the spinners are built, because each loader selects by
            // them and loadLocationSpinners looks up their names.
            countryId = lead.getCountryId();
            stateId = lead.getStateId();
            cityId = lead.getCityId();
            areaId = lead.getAreaId();
            statusId = lead.getLeadStatus();
            sourceId = lead.getLeadSource();
            industryId = lead.getLeadIndustry();

            // Status, source and industry first, then the location chain; each loader is
            // independent of the others.
            loadStatusSpinner();
            loadSourceSpinner();
            loadIndustrySpinner();

            loadLocationSpinners();

            // Attribute form for the "lead" module, given both keys and a true flag; it is placed
            // in the attribute container.
            attributeFragment = new AttributeFragment().newInstance("lead", serverLeadId, leadRowId, true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(in.calbebex.sales.R.id.lead_update_attribute_linear_layout, attributeFragment);
            transaction.commit();
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Closes the cursors held for the adapters and the country check; the others are closed where
     * they are opened.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sourceCursor != null) {
            sourceCursor.close();
        }
        if (statusCursor != null) {
            statusCursor.close();
        }
        if (industryCursor != null) {
            industryCursor.close();
        }
        if (countryCursor != null) {
            countryCursor.close();
        }
    }

    /**
     * Checks the form in a fixed order and shows only the first failure, clearing the other
     * messages in each branch. It then checks for a duplicate name and asks the attribute fragment
     * to validate. Only when all pass is the row updated, on a background thread.
     */
    private void saveLead() {
        boolean cancel = false;
        // Old errors are cleared first so that a fixed field no longer shows its message.
        binding.leadUpdateNameTextLayout.setError(null);
        binding.leadUpdateLeadSourceErrorTextView.setVisibility(View.GONE);
        binding.leadUpdateLeadStatusErrorTextView.setVisibility(View.GONE);
        binding.leadUpdateLeadIndustryErrorTextView.setVisibility(View.GONE);
        binding.leadUpdateEmailTextLayout.setError(null);
        binding.leadUpdateContactNoTextLayout.setError(null);

        // Name and email are trimmed at both ends, but the contact number has every space removed.
        // For example, "98 76, 54 " becomes "9876,54".
        leadName = binding.leadUpdateNameEditText.getText().toString().trim();
        email = binding.leadUpdateEmailEditText.getText().toString().trim();
        contactNumber = binding.leadUpdateContactNoEditText.getText().toString().replace(" ", "");


        // Check for a valid lead name.
        if (TextUtils.isEmpty(leadName)) {
            binding.leadUpdateNameTextLayout.setError(getString(in.calbebex.sales.R.string.error_field_required));
            binding.leadUpdateLeadSourceErrorTextView.setVisibility(View.GONE);
            binding.leadUpdateLeadStatusErrorTextView.setVisibility(View.GONE);
            binding.leadUpdateLeadIndustryErrorTextView.setVisibility(View.GONE);
            binding.titleTextView.setVisibility(View.GONE);
            binding.leadUpdateEmailTextLayout.setError(null);
            binding.leadUpdateContactNoTextLayout.setError(null);
            cancel = true;
        } else if (sourceId == -1) {
            binding.leadUpdateNameTextLayout.setError(null);
            binding.leadUpdateLeadStatusErrorTextView.setVisibility(View.GONE);
            binding.leadUpdateLeadSourceErrorTextView.setVisibility(View.VISIBLE);
            binding.leadUpdateLeadIndustryErrorTextView.setVisibility(View.GONE);
            binding.titleTextView.setVisibility(View.GONE);
            binding.leadUpdateEmailTextLayout.setError(null);
            binding.leadUpdateContactNoTextLayout.setError(null);
            cancel = true;
        } else if (statusId == -1) {
            binding.leadUpdateNameTextLayout.setError(null);
            binding.leadUpdateLeadSourceErrorTextView.setVisibility(View.GONE);
            binding.leadUpdateEmailTextLayout.setError(null);
            binding.leadUpdateContactNoTextLayout.setError(null);
            binding.leadUpdateLeadIndustryErrorTextView.setVisibility(View.GONE);
            binding.titleTextView.setVisibility(View.GONE);
            binding.leadUpdateLeadStatusErrorTextView.setVisibility(View.VISIBLE);
            cancel = true;
        } else if (industryId == -1) {
            binding.leadUpdateNameTextLayout.setError(null);
            binding.leadUpdateLeadSourceErrorTextView.setVisibility(View.GONE);
            binding.leadUpdateEmailTextLayout.setError(null);
            binding.leadUpdateContactNoTextLayout.setError(null);
            binding.leadUpdateLeadStatusErrorTextView.setVisibility(View.GONE);
            binding.titleTextView.setVisibility(View.GONE);
            binding.leadUpdateLeadIndustryErrorTextView.setVisibility(View.VISIBLE);
            cancel = true;
        } else if (!TextUtils.isEmpty(email) && !ContactValidator.allEmailAddresses(email, ",")) {
            binding.leadUpdateNameTextLayout.setError(null);
            binding.leadUpdateContactNoTextLayout.setError(null);
            binding.leadUpdateLeadSourceErrorTextView.setVisibility(View.GONE);
            binding.leadUpdateLeadStatusErrorTextView.setVisibility(View.GONE);
            binding.leadUpdateEmailTextLayout.setError(getString(in.calbebex.sales.R.string.error_invalid_email));
            binding.leadUpdateLeadIndustryErrorTextView.setVisibility(View.GONE);
            binding.titleTextView.setVisibility(View.GONE);
            cancel = true;
        } else if (!TextUtils.isEmpty(contactNumber) && !ContactValidator.allPhoneNumbers(contactNumber, ",")) {
            binding.leadUpdateNameTextLayout.setError(null);
            binding.leadUpdateEmailTextLayout.setError(null);
            binding.leadUpdateLeadStatusErrorTextView.setVisibility(View.GONE);
            binding.leadUpdateLeadSourceErrorTextView.setVisibility(View.GONE);
            binding.leadUpdateLeadIndustryErrorTextView.setVisibility(View.GONE);
            binding.titleTextView.setVisibility(View.GONE);
            binding.leadUpdateContactNoTextLayout.setError(getString(in.calbebex.sales.R.string.error_invalid_contact));
            cancel = true;
        } else if (SessionPrefs.hasRight(context, "sales_account_area_compulsory") && (countryId == 0 || stateId == 0 || cityId == 0 || areaId == 0)) {
            binding.leadUpdateNameTextLayout.setError(null);
            binding.leadUpdateEmailTextLayout.setError(null);
            binding.leadUpdateContactNoTextLayout.setError(null);
            binding.leadUpdateAddressTextLayout.setError(null);
            binding.leadUpdatePincodeTextLayout.setError(null);
            binding.titleTextView.setVisibility(View.VISIBLE);
            binding.titleTextView.setText(countryId == 0 ? in.calbebex.sales.R.string.string_please_select_country_state_city_and_area :
                    stateId == 0 ? in.calbebex.sales.R.string.string_please_select_state_city_and_area :
                            cityId == 0 ? in.calbebex.sales.R.string.string_please_select_city_and_area :
                                    in.calbebex.sales.R.string.string_please_select_area);
            cancel = true;
        } else if (SessionPrefs.hasRight(context, "sales_account_city_compulsory") && (stateId == 0 || countryId == 0)) {
            binding.leadUpdateNameTextLayout.setError(null);
            binding.leadUpdateEmailTextLayout.setError(null);
            binding.leadUpdateContactNoTextLayout.setError(null);
            binding.titleTextView.setVisibility(View.VISIBLE);
            binding.titleTextView.setText(countryId == 0 ? in.calbebex.sales.R.string.string_please_select_country_state_and_city : in.calbebex.sales.R.string.string_please_select_state_and_city);
            cancel = true;
        } else if (SessionPrefs.hasRight(context, "sales_account_state_compulsory") && (stateId == 0 || countryId == 0)) {
            binding.leadUpdateNameTextLayout.setError(null);
            binding.leadUpdateEmailTextLayout.setError(null);
            binding.leadUpdateContactNoTextLayout.setError(null);
            binding.leadUpdateAddressTextLayout.setError(null);
            binding.leadUpdatePincodeTextLayout.setError(null);
            binding.titleTextView.setVisibility(View.VISIBLE);
            binding.titleTextView.setText(countryId == 0 ? in.calbebex.sales.R.string.string_please_select_country_state : in.calbebex.sales.R.string.string_please_select_state);
            cancel = true;
        } else if (SessionPrefs.hasRight(context, "sales_account_city_compulsory") && (cityId == 0 || stateId == 0 || countryId == 0)) {
            binding.leadUpdateNameTextLayout.setError(null);
            binding.leadUpdateEmailTextLayout.setError(null);
            binding.leadUpdateContactNoTextLayout.setError(null);
            binding.leadUpdateAddressTextLayout.setError(null);
            binding.leadUpdatePincodeTextLayout.setError(null);
            binding.titleTextView.setVisibility(View.VISIBLE);
            binding.titleTextView.setText(in.calbebex.sales.R.string.string_please_select_city);
            cancel = true;
        } else {
            // The lead being edited is excluded from the duplicate check by server id when it has
            // one, otherwise by local row. For example, server id 0 and row 7 give "_id != 7".
            String where = serverLeadId != 0 ? "id != " + serverLeadId : "_id != " + leadRowId;
            // A duplicate is another active (status 0) lead with the same trimmed name. Quotes are
            // doubled so that the name cannot break the selection.
            Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.leadUri,
                    null, "name='" + leadName.replace("'", "''") + "' AND status = 0 AND " + where, null, null);
            if (null != cursor && cursor.getCount() > 0) {
                Toast.makeText(context, in.calbebex.sales.R.string.string_add_lead_lead_exists, Toast.LENGTH_LONG).show();
                cancel = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!cancel) {
            // Attribute fields are checked only after all the form checks passed, so their errors
            // appear last.
            cancel = !attributeFragment.validate();
        }
        if (!cancel) {
            // The dialog cannot be cancelled and blocks input while the thread writes; it is
            // dismissed on success and on failure.
            final ProgressDialog progressDialog = new ProgressDialog(UpdateLeadActivity.this);

            progressDialog.setMessage(getString(in.calbebex.sales.R.string.string_lead_update_alert_message));
            progressDialog.setCancelable(false);
            progressDialog.show();

            new Thread(() -> {
                try {
                    // Save lead to local database
                    ContentValues values = new ContentValues();
                    // A positive server id is kept in the id column; otherwise id is written as
                    // NULL.
                    if (serverLeadId > 0) {
                        values.put("id", serverLeadId);
                    } else {
                        values.putNull("id");
                    }
                    values.put("name", leadName);
                    values.put("lead_owner", SessionPrefs.getUserId(UpdateLeadActivity.this.context));
                    values.put("lead_source", sourceId);
                    values.put("lead_status", statusId);
                    values.put("lead_industry", industryId);
                    // Blank address or pincode becomes NULL; otherwise the untrimmed text is
                    // stored.
                    if (!TextUtils.isEmpty(binding.leadUpdateAddressEditText.getText().toString().trim())) {
                        values.put("address", binding.leadUpdateAddressEditText.getText().toString());
                    } else {
                        values.putNull("address");
                    }
                    if (!TextUtils.isEmpty(binding.leadUpdatePincodeEditText.getText().toString().trim())) {
                        values.put("pincode", binding.leadUpdatePincodeEditText.getText().toString());
                    } else {
                        values.putNull("pincode");
                    }
                    // Each location id of 0 is written as NULL, so a cleared level removes the
                    // stored value.
                    if (countryId != 0) {
                        values.put("country_id", countryId);
                    } else {
                        values.putNull("country_id");
                    }
                    if (stateId != 0) {
                        values.put("state_id", stateId);
                    } else {
                        values.putNull("state_id");
                    }
                    if (cityId != 0) {
                        values.put("city_id", cityId);
                    } else {
                        values.putNull("city_id");
                    }
                    if (areaId != 0) {
                        values.put("area_id", areaId);
                    } else {
                        values.putNull("area_id");
                    }
                    if (!TextUtils.isEmpty(email)) {
                        values.put("email", TextUtils.join(",", email.split(",")));
                    } else {
                        values.putNull("email");
                    }
                    if (!TextUtils.isEmpty(contactNumber)) {
                        // Same normalising for the numbers, which already had their spaces
                        // removed.
                        values.put("contact_no", TextUtils.join(",", contactNumber.split(",")));
                    } else {
                        values.putNull("contact_no");
                    }
                    // The stored coordinates, or a geotag picked on this screen, are written.
                    // Without either they are stored as NULL.
                    if (latitude != 0) {
                        values.put("latitude", latitude);
                    } else {
                        values.putNull("latitude");
                    }
                    if (longitude != 0) {
                        values.put("longitude", longitude);
                    } else {
                        values.putNull("longitude");
                    }
                    // Lead owner and created_by are both set to the current session user,
                    // replacing the stored values.
                    values.put("created_by", SessionPrefs.getUserId(UpdateLeadActivity.this.context));
                    values.put("status", 0);
                    // Marks the row as edited locally, with status 0.
                    values.put("is_edited", 1);
                    values.put("status", 0);
                    // The update targets the local row id, passed as a selection argument.
                    getContentResolver().update(CALBEBEXContentProvider.leadUri, values, "_id=?", new String[]{String.valueOf(leadRowId)});
                    // Records an activity entry for this lead with both of its keys.
                    ActivityFragment.insertLogActivity(context, "lead", serverLeadId, leadRowId, 0, 0, "", "Lead :module_name updated.", null);
                    // Attributes are saved after the lead row, with the same pair of keys.
                    attributeFragment.saveAttributes(serverLeadId, leadRowId, true);
                    // Observers of the lead URI are told to reload.
                    getContentResolver().notifyChange(CALBEBEXContentProvider.leadUri, null);

                    progressDialog.dismiss();

                    // A sync of the lead table is requested only when the network is up.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        DataSyncAdapter.requestTableSync(context, null, "lead");
                    }
                    // The caller gets back the updated lead as the "data" extra, built by
                    // Gson.toJson.
                    lead.setId(serverLeadId);
                    // Only the keys, email, contact, name and status are refreshed; the other
                    // fields in the returned lead still hold the values read at load time.
                    lead.setmId(leadRowId);
                    lead.setEmail(TextUtils.join(",", email.split(",")));
                    lead.setContactNo(TextUtils.join(",", contactNumber.split(",")));
                    lead.setName(leadName);
                    lead.setLeadStatus(statusId);
                    Intent intent = new Intent();
                    intent.putExtra("data", new com.google.gson.Gson().toJson(lead));
                    // RESULT_OK with the JSON extra is set only on success; on failure no result
                    // is set.
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    // Any failure while saving is logged, the progress dialog closes and the
                    // screen stays open.
                    AppLogger.logError("Add Lead : " + e.getLocalizedMessage());
                    // Closing the dialog here lets the user correct the form and try again.
                    progressDialog.dismiss();
                }
            }).start();
        }
    }

    /**
     * Every menu item, including the Up arrow, closes the screen without saving.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a date picker that opens on today's date and writes the chosen date into the given
     * view. The view must be a TextInputEditText, or the cast fails.
     */
    public void setDate(final View view) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(UpdateLeadActivity.this, new DatePickerDialog.OnDateSetListener() {
            // monthOfYear is zero-based, so 1 is added; day, month and year are joined with dashes
            // and no padding. For example, day 5 and monthOfYear 2 give "5-3-" followed by the
            // year.
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                ((TextInputEditText) view).setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Selects the row whose id column equals search by checking every row. If several rows match,
     * the last one wins; if none match, the selection is unchanged.
     */
    public void selectSpinnerItem(Spinner spinner, int search) {
        for (int i = 0, n = spinner.getCount(); i < n; i++) {
            // With a cursor adapter the item is the adapter's cursor moved to row i. The listeners
            // call moveToPosition before reading, so this scan does not disturb them.
            Cursor cursor = (Cursor) spinner.getItemAtPosition(i);
            long selectedValue = cursor.getLong(cursor.getColumnIndex("id"));
            // The int search value is widened to long for the comparison, so id 0 can match only a
            // row whose id is 0.
            if (selectedValue == search) {
                spinner.setSelection(i);
            }
        }
    }
}
