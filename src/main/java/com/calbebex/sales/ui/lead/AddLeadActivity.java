/*
 * Collects a new lead on one form and saves it to the local content provider. onCreate fills the
 * lead source, status and industry spinners from cursors that stay open in fields until onDestroy.
 * It also wires a chain of searchable country, state, city and area spinners, whose listeners
 * write the selected ids into fields. Tapping the header runs permission, GPS and network checks,
 * then opens GeoTagActivity; onActivityResult turns the returned location into address text and
 * preselects area spinners. The floating button calls saveLead, which validates in a fixed order.
 * On success a background thread inserts the lead, an owner row, a log entry and the attributes,
 * then requests a sync and opens AccountLeadMenuActivity.
 */
package com.calbebex.sales.ui.lead;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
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
import android.widget.DatePicker;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputEditText;
import com.calbebex.sales.databinding.ActivityAddLeadBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.fragments.ActivityFragment;
import com.calbebex.sales.fragments.AttributeFragment;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.ui.GeoTagActivity;
import com.calbebex.sales.ui.account.AccountLeadMenuActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.ContactValidator;
import com.calbebex.sales.utils.LocationHelper;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;
import com.calbebex.sales.sync.DataSyncAdapter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class AddLeadActivity extends AppCompatActivity {

    /**
     * Page size for every searchable spinner fetch, read from SettingPreference in onCreate. A
     * fetch for page p asks for rows starting at p*pageLimit, so with a limit of 20, page 2 builds
     * " LIMIT 40,20". Because the field is static, every instance of this activity shares the last
     * value read.
     */
    private static int pageLimit = 0;
    /**
     * Set to this activity in onCreate; the listeners and the background save thread use it for
     * content resolver, preference and toast calls.
     */
    private Context context;
    /**
     * The source, status and industry cursors back their SimpleCursorAdapters and are read again
     * in the selection listeners, so they stay open until onDestroy closes them. countryCursor
     * only decides whether the country spinner is shown; that spinner fetches its own pages.
     */
    private Cursor leadSourceCursor, leadStatusCursor, leadIndustryCursor, countryCursor;
    /**
     * -1 means no selection callback has run. That is the case when the table had no active rows,
     * because then no adapter or listener is attached. saveLead rejects the form while any of the
     * three is -1.
     */
    private int leadSourceId = -1, leadStatusId = -1, leadIndustryId = -1;
    /**
     * 0 means nothing chosen at that level. The searchable spinner listeners write these, and
     * clearing a level also resets every lower level to 0. saveLead checks them against the
     * compulsory-area rights and stores 0 as SQL null.
     */
    private int countryId = 0, stateId = 0, cityId = 0, areaId = 0;
    /**
     * accountAssign is the first company settings row's value and is sent with every area query.
     * The other three are captured by saveLead so that the background insert reads the validated
     * values.
     */
    private String accountAssign, leadName, email, contactNo;
    /**
     * Read from SessionPrefs in onCreate. It is used as lead owner, creator and the user_id of the
     * owner row, and it is sent to the area queries.
     */
    private int userId = 0;

    /**
     * Location Data
     */
    private double latitude = 0, longitude = 0;
    /**
     * Created and attached in onCreate. saveLead calls validate before saving and saveAttributes
     * after the lead row exists.
     */
    private AttributeFragment attributeFragment;

    /**
     * Generated binding for activity_add_lead, assigned in onCreate before any view is touched.
     */
    ActivityAddLeadBinding binding;

    /**
     * Handles request code 1 from GeoTagActivity. The returned address fills
     * leadAddAddressEditText and the pincode fills leadAddPincodeEditText. A reverse-geocode then
     * preselects country, state and city.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the startActivityForResult call in the header click listener;
        // request code 0 from the permission screen falls through here unhandled.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        //address, latitude and longitude are found successfully
                        latitude = data.getDoubleExtra("latitude", 0);
                        longitude = data.getDoubleExtra("longitude", 0);
                        String address = data.getStringExtra("address");
                        String pincode = data.getStringExtra("pincode");

                        binding.leadAddAddressEditText.setText(address);
                        // A null or empty pincode becomes an empty string, so stale text in the
                        // field is always replaced.
                        binding.leadAddPincodeEditText.setText(TextUtils.isEmpty(pincode) ? "" : pincode);

                        // Reverse-geocodes the returned coordinates with a single result. This can
                        // throw IOException, which is caught at the bottom of the block after the
                        // address and pincode fields are already filled.
                        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                        List<Address> addressList;
                        try {
                            addressList = geocoder.getFromLocation(latitude, longitude, 1);
                            // Only the first address is used: its locality is treated as the city
                            // and its admin area as the state.
                            if (addressList != null && addressList.size() > 0) {
                                String city = addressList.get(0).getLocality();
                                String state = addressList.get(0).getAdminArea();

                                // At least one name is needed to look anything up in the area
                                // table; with neither, only the address text is applied.
                                if (!TextUtils.isEmpty(state) || !TextUtils.isEmpty(city)) {
                                    // Escape single quotes for the raw SQL query
                                    String stateValue = TextUtils.isEmpty(state) ? state : state.replace("'", "''");

                                    // The area table holds every level in one table, told apart by
                                    // a level column and linked upward by parent. With a city, the
                                    // query self-joins three times. It matches the city row by
                                    // name at level 'city', joins the state row by the geocoded
                                    // state name at level 'state', then joins the country row
                                    // whose id is the state's parent. All name matches ignore
                                    // case.
                                    StringBuilder query = new StringBuilder();
                                    if(!TextUtils.isEmpty(city)) {
                                        query.append("SELECT city.")
                                                .append("id")
                                                .append(", city.")
                                                .append("name")
                                                .append(", state.")
                                                .append("id")
                                                .append(" AS state_id, state.")
                                                .append("name")
                                                .append(" AS state_name, country.")
                                                .append("id")
                                                .append(" AS country_id, country.")
                                                .append("name")
                                                .append(" AS country_name FROM ")
                                                .append("area")
                                                .append(" city JOIN ")
                                                .append("area")
                                                .append(" state ON state.")
                                                .append("name")
                                                .append(" = '")
                                                .append(stateValue)
                                                .append("' COLLATE NOCASE AND state.")
                                                .append("level")
                                                .append(" = 'state' JOIN ")
                                                .append("area")
                                                .append(" country ON country.")
                                                .append("id")
                                                .append(" = state.")
                                                .append("parent")
                                                .append(" COLLATE NOCASE WHERE city.")
                                                .append("name")
                                                .append(" = '")
                                                .append(city.replace("'", "''"))
                                                .append("' COLLATE NOCASE AND city.")
                                                .append("level")
                                                .append(" = 'city'");
                                    } else {
                                        // Without a city, only the state is matched, joined to its
                                        // parent country. The result has no id or name columns,
                                        // which is why the city branch below clears the city
                                        // instead of reading them.
                                        query.append("SELECT state.")
                                                .append("id")
                                                .append(" AS state_id, state.")
                                                .append("name")
                                                .append(" AS state_name, country.")
                                                .append("id")
                                                .append(" AS country_id, country.")
                                                .append("name")
                                                .append(" AS country_name FROM ")
                                                .append("area")
                                                .append(" state JOIN ")
                                                .append("area")
                                                .append(" country ON country.")
                                                .append("id")
                                                .append(" = state.")
                                                .append("parent")
                                                .append(" COLLATE NOCASE WHERE state.")
                                                .append("name")
                                                .append(" = '")
                                                .append(stateValue)
                                                .append("' COLLATE NOCASE AND state.")
                                                .append("level")
                                                .append(" = 'state'");
                                    }
                                    // The finished SQL is sent as the query_string parameter of
                                    // the provider's raw-query URI; no projection or selection is
                                    // passed separately.
                                    Uri.Builder builder = CALBEBEXContentProvider.queryRecordUri.buildUpon();
                                    builder.appendQueryParameter("query_string", query.toString());
                                    Uri uri = builder.build();

                                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                                    // Only the first matching row is used. Preselection happens
                                    // only while leadAddSelectCountrySpinner is visible; it is
                                    // hidden when no country rows exist.
                                    if (cursor != null && cursor.getCount() > 0 && binding.leadAddSelectCountrySpinner.getVisibility() == View.VISIBLE) {
                                        // Moves from before-first to the first row. Any further
                                        // matches, such as one city name under two states, are
                                        // ignored.
                                        cursor.moveToNext();
                                        // Shows the matched country as the current choice with its
                                        // id and name; the state and city below follow the same
                                        // pattern.
                                        binding.leadAddSelectCountrySpinner.applySelection("Select Country", cursor.getInt(cursor.getColumnIndex("country_id")),
                                                cursor.getString(cursor.getColumnIndex("country_name")));
                                        binding.leadAddSelectCountrySpinner.setVisibility(View.VISIBLE);

                                        binding.leadAddSelectStateSpinner.applySelection("Select State", cursor.getInt(cursor.getColumnIndex("state_id")),
                                                cursor.getString(cursor.getColumnIndex("state_name")));
                                        binding.leadAddSelectStateSpinner.setVisibility(View.VISIBLE);

                                        // In the city query, the unaliased id and name columns
                                        // belong to the city row.
                                        if(!TextUtils.isEmpty(city)) {
                                            binding.leadAddSelectCitySpinner.applySelection("Select City", cursor.getInt(cursor.getColumnIndex("id")),
                                                    cursor.getString(cursor.getColumnIndex("name")));
                                            binding.leadAddSelectCitySpinner.setVisibility(View.VISIBLE);
                                        } else {
                                            // State-only match: the city is reset to id 0 and
                                            // shown empty, and the area spinner is reset and
                                            // hidden because there is no city to scope it.
                                            binding.leadAddSelectCitySpinner.applySelection("Select City", 0,
                                                    "");
                                            binding.leadAddSelectCitySpinner.setVisibility(View.VISIBLE);
                                            binding.areaLabel.setVisibility(View.GONE);
                                            binding.areaSpinner.applySelection("Select Area", 0, "");
                                            binding.areaSpinner.setVisibility(View.GONE);
                                        }
                                    }
                                    // The cursor is closed whether or not a row was used.
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            AppLogger.logError(e.getLocalizedMessage());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that its inflation interceptors apply to every
        // view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * Bind Layout and View with Data Binding
         */
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_lead);

        // Must be set before the setup methods below, which pass context to preferences and
        // adapters.
        context = this;
        // Read before setupAreaSpinners, which puts userId into every area query URI.
        userId = SessionPrefs.getUserId(this);

        pageLimit = SettingPreference.getLimit(context);

        setSupportActionBar(binding.toolbarInclude.toolbar);
        binding.toolbarInclude.titleText.setText(getString(R.string.string_add_lead_title));

        // Safe to call only after setSupportActionBar above has installed the toolbar; the title
        // is hidden because titleText shows it instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        /**
         * Clear Preference
         */
        SalesPreference.clear(context);

        // The three lookup spinners load before the area spinners; each keeps its cursor in a
        // field for its listener and for onDestroy.
        setupLeadSourceSpinner();
        setupLeadStatusSpinner();
        setupLeadIndustrySpinner();
        setupAreaSpinners();

        // The attribute form is placed into lead_add_attribute_linear_layout. The commit is
        // asynchronous, but the fragment is only used later when saveLead runs.
        attributeFragment = new AttributeFragment().newInstanceWithoutReferences("lead", false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.lead_add_attribute_linear_layout, attributeFragment);
        ft.commit();

        binding.leadAddFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLead();
            }
        });

        // The header tap walks a fixed chain: missing location permissions, then a disabled GPS
        // provider, then no network, then launching the picker. Each failing step stops the chain,
        // so after fixing one the user must tap again.
        binding.headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionChecker mPermissionChecker = new PermissionChecker(AddLeadActivity.this);
                if (mPermissionChecker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(2))) {
                    // Request code 0 has no branch in onActivityResult, so granting permission
                    // does not by itself open the picker.
                    PermissionsActivity.startForResult(AddLeadActivity.this, 0, PermissionChecker.getPermissionsForGroup(2));
                } else if (!LocationHelper.isGpsProviderEnabled(context)) {
                    LocationHelper.checkLocationSettings(AddLeadActivity.this);
                } else if (!NetworkUtils.isNetworkAvailable(context)) {
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                } else {
                    Intent i = new Intent(getApplicationContext(), GeoTagActivity.class);
                    // The is_geo_address extra is passed to GeoTagActivity with true; the result
                    // comes back to onActivityResult under request code 1.
                    i.putExtra("is_geo_address", true);
                    startActivityForResult(i, 1);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the cursors kept open for the adapters and listeners; spinner callbacks must not
        // run after this point.
        if (leadSourceCursor != null) {
            leadSourceCursor.close();
        }
        if (leadStatusCursor != null) {
            leadStatusCursor.close();
        }
        if (leadIndustryCursor != null) {
            leadIndustryCursor.close();
        }
        if (countryCursor != null) {
            countryCursor.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow just finishes the activity; the superclass result is still returned
        // for every item.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates in a strict order and shows only the first failure: name, then lead source, status
     * and industry, then email format, phone format, the compulsory-area rights, and finally a
     * duplicate name. mCancel starts true and only becomes false when every check passes,
     * including the duplicate lookup. The attribute fragment is validated only after that. A valid
     * form is saved on a background thread that ends by opening the lead menu.
     */
    private void saveLead() {
        // Clears errors from any earlier attempt so that only this attempt's failure shows.
        binding.leadAddNameTextLayout.setError(null);
        binding.leadAddEmailTextLayout.setError(null);
        binding.leadAddContactNoTextLayout.setError(null);

        binding.leadAddLeadSourceErrorTextView.setVisibility(View.GONE);
        binding.leadAddLeadStatusErrorTextView.setVisibility(View.GONE);
        binding.leadAddLeadIndustryErrorTextView.setVisibility(View.GONE);

        leadName = binding.leadAddNameEditText.getText().toString().trim();
        email = binding.leadAddEmailEditText.getText().toString().trim();
        // Every space is removed from the phone text, not only the ends, so "98 76 54" becomes
        // "987654". The email is only trimmed at the ends.
        contactNo = binding.leadAddContactNoEditText.getText().toString().replace(" ", "");

        String nameError = null;
        String emailError = null;
        String phoneError = null;

        boolean mCancel = true;

        // An empty name stops the chain here; the lookup and area messages are hidden so that the
        // name error is the only one shown.
        if (TextUtils.isEmpty(leadName)) {
            nameError = getString(R.string.error_field_required);
            binding.leadAddLeadSourceErrorTextView.setVisibility(View.GONE);
            binding.leadAddLeadStatusErrorTextView.setVisibility(View.GONE);
            binding.leadAddLeadIndustryErrorTextView.setVisibility(View.GONE);
            binding.footerText.setVisibility(View.GONE);
        } else {
            // A lead source is required once the name is present; the same pattern repeats for
            // status and industry below.
            if (leadSourceId == -1) {
                nameError = null;
                binding.leadAddLeadSourceErrorTextView.setVisibility(View.VISIBLE);
                binding.leadAddLeadStatusErrorTextView.setVisibility(View.GONE);
                binding.leadAddLeadIndustryErrorTextView.setVisibility(View.GONE);
                binding.footerText.setVisibility(View.GONE);
            } else {
                if (leadStatusId == -1) {
                    nameError = null;
                    binding.leadAddLeadSourceErrorTextView.setVisibility(View.GONE);
                    emailError = null;
                    phoneError = null;

                    binding.leadAddLeadIndustryErrorTextView.setVisibility(View.GONE);
                    binding.leadAddLeadStatusErrorTextView.setVisibility(View.VISIBLE);

                    binding.footerText.setVisibility(View.GONE);
                } else {
                    if (leadIndustryId == -1) {
                        nameError = null;
                        binding.leadAddLeadSourceErrorTextView.setVisibility(View.GONE);
                        emailError = null;
                        phoneError = null;
                        binding.leadAddLeadStatusErrorTextView.setVisibility(View.GONE);
                        binding.leadAddLeadIndustryErrorTextView.setVisibility(View.VISIBLE);

                        binding.footerText.setVisibility(View.GONE);
                    } else {
                        // Email is optional. When given, the whole comma-separated string must
                        // pass ContactValidator.allEmailAddresses with "," as the separator.
                        if (!TextUtils.isEmpty(email) && !ContactValidator.allEmailAddresses(email, ",")) {
                            nameError = null;
                            phoneError = null;
                            binding.leadAddLeadStatusErrorTextView.setVisibility(View.GONE);
                            binding.leadAddLeadSourceErrorTextView.setVisibility(View.GONE);
                            binding.leadAddLeadIndustryErrorTextView.setVisibility(View.GONE);
                            binding.footerText.setVisibility(View.GONE);
                            emailError = getString(R.string.error_invalid_email);
                        } else if (!TextUtils.isEmpty(contactNo) && !ContactValidator.allPhoneNumbers(contactNo, ",")) {
                            nameError = null;
                            emailError = null;
                            binding.leadAddLeadStatusErrorTextView.setVisibility(View.GONE);
                            binding.leadAddLeadSourceErrorTextView.setVisibility(View.GONE);
                            binding.leadAddLeadIndustryErrorTextView.setVisibility(View.GONE);
                            binding.footerText.setVisibility(View.GONE);
                            phoneError = getString(R.string.error_invalid_contact);
                        } else {
                            // Area rights are checked in order, and the first match wins: area
                            // compulsory needs all four ids; city compulsory with a missing state
                            // or country comes next; then state compulsory; then city compulsory
                            // with only the city missing. For example, with only the city right,
                            // country 5 and state 0, the second branch shows the state-and-city
                            // message.
                            if(SessionPrefs.hasRight(context, "sales_account_area_compulsory") && (countryId == 0 || stateId == 0 || cityId == 0 || areaId == 0)) {
                                binding.leadAddNameTextLayout.setError(null);
                                binding.leadAddEmailTextLayout.setError(null);
                                binding.leadAddContactNoTextLayout.setError(null);
                                binding.leadAddAddressTextLayout.setError(null);
                                binding.leadAddPincodeTextLayout.setError(null);

                                binding.footerText.setVisibility(View.VISIBLE);
                                int stringRes = R.string.string_please_select_area;
                                // The message names the highest missing level and everything below
                                // it. For example, country 3 and state 0 select the message asking
                                // for state, city and area.
                                if (countryId == 0) {
                                    stringRes = R.string.string_please_select_country_state_city_and_area;
                                } else {
                                    if (stateId == 0) {
                                        stringRes = R.string.string_please_select_state_city_and_area;
                                    } else {
                                        if(cityId == 0) {
                                            stringRes = R.string.string_please_select_city_and_area;
                                        } else {
                                            stringRes = R.string.string_please_select_area;
                                        }
                                    }
                                }
                                binding.footerText.setText(stringRes);
                            } else if(SessionPrefs.hasRight(context, "sales_account_city_compulsory") && (stateId == 0 || countryId == 0)) {
                                binding.leadAddNameTextLayout.setError(null);
                                binding.leadAddEmailTextLayout.setError(null);
                                binding.leadAddContactNoTextLayout.setError(null);
                                binding.leadAddAddressTextLayout.setError(null);
                                binding.leadAddPincodeTextLayout.setError(null);

                                binding.footerText.setVisibility(View.VISIBLE);
                                int stringRes = R.string.string_please_select_city;
                                if (countryId == 0) {
                                    stringRes = R.string.string_please_select_country_state_and_city;
                                } else {
                                    stringRes = R.string.string_please_select_state_and_city;
                                }
                                binding.footerText.setText(stringRes);
                            } else if(SessionPrefs.hasRight(context, "sales_account_state_compulsory") && (stateId == 0 || countryId == 0)) {
                                binding.leadAddNameTextLayout.setError(null);
                                binding.leadAddEmailTextLayout.setError(null);
                                binding.leadAddContactNoTextLayout.setError(null);
                                binding.leadAddAddressTextLayout.setError(null);
                                binding.leadAddPincodeTextLayout.setError(null);

                                binding.footerText.setVisibility(View.VISIBLE);
                                int stringRes = R.string.string_please_select_state;
                                if (countryId == 0) {
                                    stringRes = R.string.string_please_select_country_state;
                                } else {
                                    stringRes = R.string.string_please_select_state;
                                }
                                binding.footerText.setText(stringRes);
                            } else if(SessionPrefs.hasRight(context, "sales_account_city_compulsory") && cityId == 0) {
                                binding.leadAddNameTextLayout.setError(null);
                                binding.leadAddEmailTextLayout.setError(null);
                                binding.leadAddContactNoTextLayout.setError(null);
                                binding.leadAddAddressTextLayout.setError(null);
                                binding.leadAddPincodeTextLayout.setError(null);

                                binding.footerText.setVisibility(View.VISIBLE);
                                int stringRes = R.string.string_please_select_city;
                                binding.footerText.setText(stringRes);
                            } else {
                                /**
                                 * Check if a lead with the same name already exists.
                                 */
                                Cursor mCursor = getContentResolver().query(CALBEBEXContentProvider.leadUri,
                                        null, "name='" + leadName.replace("'", "''") + "' AND status = 0",
                                        null, null);
                                // The lookup matches the exact name among leads with status 0,
                                // with single quotes doubled so that "O'Brien" is sent as
                                // 'O''Brien'. A match shows a toast and keeps mCancel true.
                                if (mCursor != null && mCursor.getCount() > 0) {
                                    Toast.makeText(context, R.string.string_add_lead_lead_exists, Toast.LENGTH_LONG).show();
                                } else {
                                    // The only place that allows the save to proceed.
                                    mCancel = false;
                                }
                                if (mCursor != null) {
                                    mCursor.close();
                                }
                            }
                        }
                    }
                }
            }
        }

        // Each field's error is applied once after the chain; a null error clears it.
        if (!TextUtils.isEmpty(nameError)) {
            binding.leadAddNameTextLayout.setError(nameError);
        } else {
            binding.leadAddNameTextLayout.setError(null);
        }

        if (!TextUtils.isEmpty(emailError)) {
            binding.leadAddEmailTextLayout.setError(emailError);
        } else {
            binding.leadAddEmailTextLayout.setError(null);
        }

        if (!TextUtils.isEmpty(phoneError)) {
            binding.leadAddContactNoTextLayout.setError(phoneError);
        } else {
            binding.leadAddContactNoTextLayout.setError(null);
        }

        // Because of the short-circuit, the attribute fields are validated only after every check
        // above has passed.
        if (!mCancel && attributeFragment.validate()) {
            // The dialog cannot be cancelled, so the form cannot be resubmitted while the insert
            // runs; it is dismissed on both the success and exception paths.
            final ProgressDialog mProgressDialog = new ProgressDialog(AddLeadActivity.this);
            mProgressDialog.setMessage(getString(R.string.string_lead_add_alert_message));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

            Thread mBackgroundThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ContentValues leadValue = new ContentValues();
                        // id is left null for the new row; it is addressed afterwards by the local
                        // _id parsed from the insert URI.
                        leadValue.putNull("id");

                        leadValue.put("name", leadName);

                        leadValue.put("lead_owner", userId);
                        leadValue.put("lead_source", leadSourceId);
                        leadValue.put("lead_status", leadStatusId);
                        leadValue.put("lead_industry", leadIndustryId);

                        /*
                         * If Address is provided parse it.
                         * */
                        if (!TextUtils.isEmpty(binding.leadAddAddressEditText.getText().toString().trim())) {
                            leadValue.put("address",
                                    binding.leadAddAddressEditText.getText().toString());
                        } else {
                            leadValue.putNull("address");
                        }

                        /*
                         * If Pincode is provided parse it.
                         * */
                        if (!TextUtils.isEmpty(binding.leadAddPincodeEditText.getText().toString().trim())) {
                            leadValue.put("pincode",
                                    binding.leadAddPincodeEditText.getText().toString());
                        } else {
                            leadValue.putNull("pincode");
                        }

                        /*
                         * If Country Id is provided parse it.
                         * */
                        if (countryId != 0) {
                            leadValue.put("country_id", countryId);
                        } else {
                            leadValue.putNull("country_id");
                        }

                        /*
                         * If State Id is provided parse it.
                         * */
                        if (stateId != 0) {
                            leadValue.put("state_id", stateId);
                        } else {
                            leadValue.putNull("state_id");
                        }

                        /*
                         * If City Id is provided parse it.
                         * */
                        if (cityId != 0) {
                            leadValue.put("city_id", cityId);
                        } else {
                            leadValue.putNull("city_id");
                        }

                        /*
                         * If AREA Id is provided parse it.
                         * */
                        if (areaId != 0) {
                            leadValue.put("area_id", areaId);
                        } else {
                            leadValue.putNull("area_id");
                        }

                        /*
                         * If Email is provided parse it to multiple email if exists
                         * */
                        if (!TextUtils.isEmpty(email)) {
                            String[] allEmails = email.split(",");
                            leadValue.put("email", TextUtils.join(",", allEmails));
                        } else {
                            leadValue.putNull("email");
                        }

                        /*
                         * If Phone is provided parse it to multiple number if exists.
                         * */
                        if (!TextUtils.isEmpty(contactNo)) {
                            // The same normalisation is applied to phone numbers, which already
                            // have every space removed.
                            String[] allNumbers = contactNo.split(",");
                            leadValue.put("contact_no", TextUtils.join(",", allNumbers));
                        } else {
                            leadValue.putNull("contact_no");
                        }

                        /*
                         * If Latitude is provided parse it.
                         * */
                        if (latitude != 0) {
                            leadValue.put("latitude", latitude);
                        } else {
                            leadValue.putNull("latitude");
                        }

                        /*
                         * If Longitude is provided parse it.
                         * */
                        if (longitude != 0) {
                            leadValue.put("longitude", longitude);
                        } else {
                            leadValue.putNull("longitude");
                        }

                        leadValue.put("created_by", userId);
                        // Status 0 is the same value the duplicate-name check filters on, so this
                        // lead blocks a second one with the same name.
                        leadValue.put("status", 0);
                        leadValue.put("is_edited", 1);
                        // mitp gets the current value from AppDateUtils; the owner row below
                        // copies it back from the stored lead row.
                        leadValue.put("mitp", AppDateUtils.getCurrentDateTime());

                        // The new row's local _id is parsed from the returned URI; an exception
                        // here is caught below, leaving no follow-up rows.
                        Uri uri = getContentResolver().insert(CALBEBEXContentProvider.leadUri, leadValue);
                        long _id = ContentUris.parseId(uri);
                        if (_id > -1) {
                            // Records a "lead" log entry for the new _id with the message text
                            // shown.
                            ActivityFragment.insertLogActivity(context, "lead", 0,
                                    _id, 0, 0, "",
                                    "Lead :module_name generated.", null);

                            /**
                             * Insert UserId to Lead To User Table
                             * */
                            Cursor mPivotCursor = getContentResolver().query(CALBEBEXContentProvider.leadUri,
                                    new String[]{"mitp"}, "_id = " + _id, null, null);
                            if (mPivotCursor != null && mPivotCursor.moveToNext()) {
                                ContentValues cv = new ContentValues();
                                cv.put("_lead_id", _id);
                                cv.put("lead_mitp", mPivotCursor.getString(
                                        mPivotCursor.getColumnIndex("mitp")));
                                cv.put("user_id", userId);
                                cv.put("status", 0);
                                // Links the creating user to the lead as owner, with status 0 and
                                // is_edited 1 like the lead row.
                                cv.put("is_owner", 1);
                                cv.put("is_edited", 1);
                                cv.put("mitp", AppDateUtils.getCurrentDateTime());
                                getContentResolver().insert(CALBEBEXContentProvider.leadToUserUri, cv);
                            }
                            if (mPivotCursor != null) {
                                mPivotCursor.close();
                            }

                            // Attributes are saved only after the lead row exists, because they
                            // are stored against its _id.
                            attributeFragment.saveAttributes(0, _id, false);
                        }

                        // Notifies observers of the lead URI so that lists showing leads reload.
                        getContentResolver().notifyChange(CALBEBEXContentProvider.leadUri, null);

                        mProgressDialog.dismiss();
                        // A sync of the lead table is requested only while the network is
                        // available; offline, no request is made here.
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            DataSyncAdapter.requestTableSync(context, null, "lead");
                        }
                        // Posts the plain string "lead_add" on the default EventBus, so only
                        // subscribers that accept String events receive it.
                        EventBus.getDefault().post("lead_add");
                        Intent intent = new Intent(context, AccountLeadMenuActivity.class);
                        intent.putExtra("account", false);
                        intent.putExtra("id", 0);
                        // The menu screen gets account false, id 0 and the local _id cast to int,
                        // since the row has no id value yet.
                        intent.putExtra("_id", (int) _id);
                        startActivity(intent);

                        // Finishing removes the form from the back stack, so back from the lead
                        // menu does not return to it.
                        finish();
                    } catch (Exception e) {
                        // Any failure is logged and the dialog closed, and the activity stays
                        // open. Rows inserted before the failure are not removed.
                        AppLogger.logError("Add Lead : " + e.getLocalizedMessage());
                        mProgressDialog.dismiss();
                    }
                }
            });
            mBackgroundThread.start();
        }
    }

    /**
     * Builds a four-level cascade. The country spinner is wired once. Each level's selection
     * listener then builds the next level's URI with parent set to the chosen id, and registers a
     * new data source and listener on the next spinner. The listeners are nested four deep.
     * Choosing id 0 at a level zeroes every lower id and hides the lower spinners.
     */
    private void setupAreaSpinners() {
        Cursor mSettingsCursor = getContentResolver().query(CALBEBEXContentProvider.companySettingsUri, new String[]{
                        "account_assign"},
                null, null, null);
        // Only the first company settings row is read; with none, accountAssign stays null for
        // every area query.
        if (mSettingsCursor != null && mSettingsCursor.moveToNext()) {
            accountAssign = mSettingsCursor.getString(mSettingsCursor.getColumnIndex(
                    "account_assign"));
        }
        if (mSettingsCursor != null) {
            mSettingsCursor.close();
        }

        final Uri.Builder builder = CALBEBEXContentProvider.areaUri.buildUpon();
        builder.appendQueryParameter("account_assign", accountAssign);
        builder.appendQueryParameter("user_id", String.valueOf(userId));
        builder.appendQueryParameter("level", "country");
        builder.appendQueryParameter("parent", "");
        // Countries are requested with an empty parent. This cursor only tells whether any country
        // exists.
        countryCursor = getContentResolver().query(builder.build(), null, null, null, null);

        binding.leadAddSelectCountrySpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
            @Override
            public Cursor fetch(String query, int page) {
                // The search text is passed in the selection position and the LIMIT clause in the
                // sort-order position. Page 0 with a limit of 20 gives " LIMIT 0,20" and page 1
                // gives " LIMIT 20,20".
                String limitString = " LIMIT " + (page * pageLimit) + "," + (pageLimit);
                return getContentResolver().query(builder.build(), null, query, null, limitString);
            }
        });

        // The selection listener and search arguments are attached only when at least one country
        // row came back.
        if (countryCursor != null && countryCursor.getCount() > 0) {
            binding.leadAddSelectCountrySpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                @Override
                public void onItemSelected(long id, String name) {
                    countryId = (int) id;

                    // Id 0 means the country was cleared: every lower level is reset and hidden,
                    // along with the footer message.
                    if (id == 0) {
                        stateId = 0;
                        cityId = 0;
                        areaId = 0;
                        binding.leadAddSelectStateTitle.setVisibility(View.GONE);
                        binding.leadAddSelectStateSpinner.setVisibility(View.GONE);
                        binding.cityLabel.setVisibility(View.GONE);
                        binding.leadAddSelectCitySpinner.setVisibility(View.GONE);
                        binding.areaLabel.setVisibility(View.GONE);
                        binding.areaSpinner.setVisibility(View.GONE);
                        binding.footerText.setVisibility(View.GONE);
                    } else {
                        // A real country shows the state spinner but keeps city and area hidden
                        // until a state is picked.
                        binding.leadAddSelectStateTitle.setVisibility(View.VISIBLE);
                        binding.leadAddSelectStateSpinner.setVisibility(View.VISIBLE);
                        binding.cityLabel.setVisibility(View.GONE);
                        binding.leadAddSelectCitySpinner.setVisibility(View.GONE);
                        binding.areaLabel.setVisibility(View.GONE);
                        binding.areaSpinner.setVisibility(View.GONE);
                    }

                    AppLogger.logDebug("Selected Country : " + countryId);

                    // The state URI is fixed to the country just chosen, and the data source below
                    // captures it.
                    final Uri.Builder stateBuilder = CALBEBEXContentProvider.areaUri.buildUpon();
                    stateBuilder.appendQueryParameter("account_assign", accountAssign);
                    stateBuilder.appendQueryParameter("user_id", String.valueOf(userId));
                    stateBuilder.appendQueryParameter("level", "state");
                    stateBuilder.appendQueryParameter("parent", String.valueOf(countryId));
                    final Uri stateUri = stateBuilder.build();
                    binding.leadAddSelectStateSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                        @Override
                        public Cursor fetch(String query, int page) {
                            String limitString = " LIMIT " + (page * pageLimit) + "," + (pageLimit);
                            Cursor mStateCursor = getContentResolver().query(stateUri, null,
                                    query, null, limitString);
                            return mStateCursor;
                        }
                    });

                    binding.leadAddSelectStateSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(long id, String name) {
                            stateId = (int) id;

                            // Clearing the state resets city and area and hides them, as one level
                            // down from the country case.
                            if (id == 0) {
                                cityId = 0;
                                areaId = 0;
                                binding.cityLabel.setVisibility(View.GONE);
                                binding.leadAddSelectCitySpinner.setVisibility(View.GONE);
                                binding.areaLabel.setVisibility(View.GONE);
                                binding.areaSpinner.setVisibility(View.GONE);
                                binding.footerText.setVisibility(View.GONE);
                            } else {
                                binding.cityLabel.setVisibility(View.VISIBLE);
                                binding.leadAddSelectCitySpinner.setVisibility(View.VISIBLE);
                                binding.areaLabel.setVisibility(View.GONE);
                                binding.areaSpinner.setVisibility(View.GONE);
                            }

                            AppLogger.logDebug("Selected State : " + stateId);

                            // The city query is scoped by parent to the chosen state id and
                            // rebuilt on every state selection.
                            final Uri.Builder cityBuilder = CALBEBEXContentProvider.areaUri.buildUpon();
                            cityBuilder.appendQueryParameter("account_assign", accountAssign);
                            cityBuilder.appendQueryParameter("user_id", String.valueOf(userId));
                            cityBuilder.appendQueryParameter("level", "city");
                            cityBuilder.appendQueryParameter("parent", String.valueOf(stateId));
                            final Uri cityUri = cityBuilder.build();
                            binding.leadAddSelectCitySpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                                @Override
                                public Cursor fetch(String query, int page) {
                                    String limitString = " LIMIT " + (page * pageLimit) + "," + (pageLimit);
                                    Cursor mCityCursor = getContentResolver().query(cityUri, null,
                                            query, null, limitString);
                                    return mCityCursor;
                                }
                            });

                            binding.leadAddSelectCitySpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(long id, String name) {
                                    cityId = (int) id;

                                    // Clearing the city resets the area; choosing one reveals the
                                    // area spinner.
                                    if (id == 0) {
                                        areaId = 0;
                                        binding.areaLabel.setVisibility(View.GONE);
                                        binding.areaSpinner.setVisibility(View.GONE);
                                        binding.footerText.setVisibility(View.GONE);
                                    } else {
                                        binding.areaLabel.setVisibility(View.VISIBLE);
                                        binding.areaSpinner.setVisibility(View.VISIBLE);
                                    }

                                    AppLogger.logDebug("Selected City Id : " + cityId);

                                    // The area query is scoped by parent to the chosen city id.
                                    final Uri.Builder areaBuilder = CALBEBEXContentProvider.areaUri.buildUpon();
                                    areaBuilder.appendQueryParameter("account_assign", accountAssign);
                                    areaBuilder.appendQueryParameter("user_id", String.valueOf(userId));
                                    areaBuilder.appendQueryParameter("level", "area");
                                    areaBuilder.appendQueryParameter("parent", String.valueOf(cityId));
                                    final Uri areaUri = areaBuilder.build();
                                    binding.areaSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                                        @Override
                                        public Cursor fetch(String query, int page) {
                                            String limitString = " LIMIT " + (page * pageLimit) + "," + (pageLimit);
                                            Cursor mAreaCursor = getContentResolver().query(areaUri, null,
                                                    query, null, limitString);
                                            return mAreaCursor;
                                        }
                                    });

                                    binding.areaSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(long id, String name) {
                                            // The area is the last level, so it only records the
                                            // id and hides any pending area message.
                                            areaId = (int) id;

                                            binding.footerText.setVisibility(View.GONE);

                                            AppLogger.logDebug("Selected Area Id : " + areaId);
                                        }
                                    });
                                    // Names the id and label columns and the prompt; set after the
                                    // listeners so that the spinner is complete before use.
                                    binding.areaSpinner.setSearchArgs("id",
                                            "name", "Select Area");
                                }
                            });
                            binding.leadAddSelectCitySpinner.setSearchArgs("id",
                                    "name", "Select City");
                        }
                    });
                    binding.leadAddSelectStateSpinner.setSearchArgs("id",
                            "name", "Select State");
                }
            });
            binding.leadAddSelectCountrySpinner.setSearchArgs("id",
                    "name", "Select Country");
        } else {
            // With no countries the country spinner and title are hidden. onActivityResult then
            // skips preselection because it requires a visible country spinner.
            countryId = 0;
            binding.leadAddSelectCountrySpinner.setAdapter(null);
            binding.leadAddSelectCountrySpinner.setVisibility(View.GONE);
            binding.leadAddSelectCountryTitle.setVisibility(View.GONE);
        }
    }

    private void setupLeadIndustrySpinner() {
        // Only rows with status 0 are listed.
        leadIndustryCursor = getContentResolver().query(CALBEBEXContentProvider.leadIndustryUri, null, "status = " + 0, null, null);
        if (leadIndustryCursor != null && leadIndustryCursor.getCount() > 0) {
            SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this, R.layout.row_attribute_spinner_textview, leadIndustryCursor,
                    new String[]{"name"}, new int[]{R.id.sub_attribute_spinner_name}, 2);
            binding.leadAddLeadIndustrySpinner.setAdapter(mAdapter);

            binding.leadAddLeadIndustrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The callback's id comes from the adapter's _id column, so the cursor is
                    // moved to the position to read the separate id column that is saved with the
                    // lead.
                    leadIndustryCursor.moveToPosition(position);
                    leadIndustryId = leadIndustryCursor.getInt(leadIndustryCursor.getColumnIndex("id"));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    private void setupLeadSourceSpinner() {
        // Same pattern as the industry spinner: active rows only, and the listener reads the id
        // column at the chosen position.
        leadSourceCursor = getContentResolver().query(CALBEBEXContentProvider.leadSourceUri, null, "status = " + 0, null, null);
        if (leadSourceCursor != null && leadSourceCursor.getCount() > 0) {
            SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this, R.layout.row_attribute_spinner_textview, leadSourceCursor,
                    new String[]{"name"}, new int[]{R.id.sub_attribute_spinner_name}, 2);
            binding.leadAddLeadSourceSpinner.setAdapter(mAdapter);

            binding.leadAddLeadSourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    leadSourceCursor.moveToPosition(position);
                    leadSourceId = leadSourceCursor.getInt(leadSourceCursor.getColumnIndex("id"));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    private void setupLeadStatusSpinner() {
        // Same pattern again for lead status; the id read here is checked against -1 in saveLead.
        leadStatusCursor = getContentResolver().query(CALBEBEXContentProvider.leadStatusUri, null, "status = " + 0, null, null);
        if (leadStatusCursor != null && leadStatusCursor.getCount() > 0) {
            SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this, R.layout.row_attribute_spinner_textview, leadStatusCursor,
                    new String[]{"name"}, new int[]{R.id.sub_attribute_spinner_name}, 2);
            binding.leadAddLeadStatusSpinner.setAdapter(mAdapter);

            binding.leadAddLeadStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    leadStatusCursor.moveToPosition(position);
                    leadStatusId = leadStatusCursor.getInt(leadStatusCursor.getColumnIndex("id"));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * The public method taking a View has the signature of an XML onClick handler. The view must
     * be a TextInputEditText or the cast below fails. The picker opens on today's date and writes
     * day-month-year without zero padding. The month is zero-based in the callback, so index 2 is
     * shown as 3, and day 5 gives "5-3-" followed by the year.
     */
    public void setDate(final View view) {
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dpd = new DatePickerDialog(AddLeadActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker picker, int year,
                                          int monthOfYear, int dayOfMonth) {

                        ((TextInputEditText) view)
                                .setText(dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year);

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }
}
