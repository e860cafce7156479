/*
 * Runs the form for adding a new customer account and saves it to the local database through the
 * app's content provider. onCreate reads company settings, applies any area passed in the
 * launching intent, builds the level, price-group and country/state/city/area pickers through
 * loadFormOptions, and wires the save button to validateAndSave. validateAndSave checks the form
 * rules in a fixed order and then looks for duplicates before calling saveAccount, which inserts
 * the account, its user assignment and its brand rows on a worker thread. Picker and dialog
 * listeners write shared fields such as parentId, the area ids and selectedBrands, and saveAccount
 * reads them at save time. The brand dialog edits pending copies of this state, which only its
 * SAVE button commits.
 */
package com.calbebex.sales.ui.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputEditText;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.databinding.FilterBinding;
import com.calbebex.sales.databinding.SpinnerCheckLayout;
import com.calbebex.sales.databinding.ToolbarFabLayout;
import com.calbebex.sales.databinding.TwoTextBinding;
import com.calbebex.sales.fragments.ActivityFragment;
import com.calbebex.sales.fragments.AttributeFragment;
import com.calbebex.sales.model.login.Profile;
import com.calbebex.sales.model.pricegroup.PriceGroup;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.ui.GeoTagActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.ContactValidator;
import com.calbebex.sales.utils.LocationHelper;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import in.calbebex.sales.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAccountActivity extends AppCompatActivity {
    /**
     * Root binding for the layout; navigationInclude holds every form widget that the validation
     * and save code reads or updates.
     */
    ToolbarFabLayout binding;
    Context context;
    /**
     * Created in onCreate; validate() is the last check before any save, and saveAttributes()
     * stores the attribute values against the new local row id.
     */
    AttributeFragment attributeFragment;
    ProgressDialog progressDialog;
    /**
     * Loaded from account_unique_key in company settings. The value "code" makes duplicate
     * detection match on account code; any other value makes it match on name.
     */
    private String uniqueKeyType = "";
    /**
     * When true the code field is hidden in onCreate, and the "code required" rule in
     * validateAndSave is skipped.
     */
    private boolean codeAutogenerate = false;
    /**
     * Text fields are copied from the inputs by validateAndSave just before saving. The
     * country/state/city/area names seed the picker preselection. accountAssign comes from company
     * settings and is also passed to every area query. defaultOrderName is the label shown for the
     * brand-mode default order-to account.
     */
    private String accountCode, emailList, contactList, accountName, accountAssign = "", countryName, stateName,
            cityName, areaName, userAreaId, userAreaNames, gstNo, gstType, defaultOrderName;
    /**
     * A value of 0.0 means no location was picked; saveAccount stores 0 as a null column.
     */
    private double latitude = 0.0, longitude = 0.0;
    /**
     * Every id uses 0 for "not chosen", which saveAccount turns into a null column.
     * secondarySalesMode is 0 when levels are off; 2 and 3 decide how many ancestors of the parent
     * are kept. customerLevel is the level chosen in the spinner, and the parent picker searches
     * one level below it.
     */
    private int userId, customerLevel, secondarySalesMode, parentId = 0, superParentId = 0, superSuperParentId = 0,
            countryId = 0, stateId = 0, cityId = 0, areaId = 0, defaultPriceGroupId, priceGroupId, gstEnabled, placeOfSupplyId;
    /**
     * Kept open for the life of the activity and closed in onDestroy; its row count decides
     * whether the area pickers are shown at all.
     */
    private Cursor countryCursor;
    private boolean multiBrand, brandwiseParent;
    /**
     * Both maps are keyed by brand id and hold JSON with brand_name and, optionally, _order_to_id
     * (a local _id) and account_name. selectedBrands is what gets saved; pendingBrands is what the
     * brand dialog edits. The dialog buttons keep the two equal whenever the dialog is opened.
     */
    private SparseArray<JSONObject> selectedBrands, pendingBrands;
    /**
     * Parent chain chosen inside the brand dialog. It is copied into parentId, superParentId and
     * superSuperParentId only when SAVE is pressed.
     */
    private int pendingParentId = 0, pendingSuperParentId = 0, pendingSuperSuperParentId = 0;
    private String pendingParentName = "";
    /**
     * Number of rows per page for every paged picker query, read from settings in onCreate. Page
     * startIndex becomes "LIMIT startIndex*pageSize,pageSize"; for example, page 2 with a size of
     * 20 gives LIMIT 40,20.
     */
    private static int pageSize;

    /**
     * Shows a progress dialog that cannot be cancelled, then builds and inserts the account on a
     * new thread. Empty strings and zero ids are written as SQL NULL rather than as "" or 0.
     */
    private void saveAccount() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.string_add_account_alert_message));
        progressDialog.show();
        // The inserts and follow-up queries run on this thread, so the UI thread only shows the
        // progress dialog while they run.
        Thread mThread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Address and pincode are read again here, not taken from fields.
                    // validateAndSave only uses them as locals.
                    String address = binding.navigationInclude.addressInput.getText().toString().trim();
                    String pincode = binding.navigationInclude.pincodeInput.getText().toString().trim();

                    ContentValues values = new ContentValues();
                    values.put("name", accountName);
                    // The id column stays null for a new row. Elsewhere, rows with a null id are
                    // left out of parent searches, and brand order-to links fall back to the local
                    // _id for such rows.
                    values.putNull("id");
                    if(!TextUtils.isEmpty(gstNo)){
                        values.put("gst_no",gstNo);
                    }else {
                        values.putNull("gst_no");
                    }
                    if(!TextUtils.isEmpty(gstType)){
                        values.put("gst_type",gstType);
                    }else {
                        values.putNull("gst_type");
                    }
                    if(placeOfSupplyId!=0){
                        values.put("place_of_supply_id",placeOfSupplyId);
                    }else {
                        values.putNull("place_of_supply_id");
                    }

                    if (!TextUtils.isEmpty(accountCode)) {
                        values.put("code", accountCode);
                    } else {
                        values.putNull("code");
                    }

                    if (!TextUtils.isEmpty(emailList)) {
                        values.put("email", TextUtils.join(",", emailList.split(",")));
                    } else {
                        values.putNull("email");
                    }
                    if (!TextUtils.isEmpty(contactList)) {
                        // The contact list already had its spaces removed in validateAndSave, so
                        // "98 76,12 34" arrives here as "9876,1234".
                        values.put("contact_no", TextUtils.join(",", contactList.split(",")));
                    } else {
                        values.putNull("contact_no");
                    }
                    values.put("created_by", userId);
                    if (!TextUtils.isEmpty(address)) {
                        values.put("address", address);
                    } else {
                        values.putNull("address");
                    }
                    if (!TextUtils.isEmpty(pincode)) {
                        values.put("pincode", pincode);
                    } else {
                        values.putNull("pincode");
                    }
                    // Stored as is, with no null mapping. It stays 0 when the price group spinner
                    // is hidden or never reported a selection.
                    values.put("price_group_id", priceGroupId);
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
                    // A coordinate of exactly 0 cannot be told apart from "not picked", so it is
                    // stored as null.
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
                    // Marks the row as locally created: is_edited 1, status 0, mitp set to the
                    // current date-time and utp left null.
                    values.put("is_edited", 1);
                    values.put("status", 0);
                    values.put("mitp", AppDateUtils.getCurrentDateTime());
                    values.putNull("utp");
                    if (parentId != 0) {
                        values.put("parent_id", parentId);
                    } else {
                        values.putNull("parent_id");
                    }
                    // Ancestors are kept only as deep as the secondary sales mode allows. In mode
                    // 2 with superSuperParentId 9, super_parent_id is stored but
                    // super_super_parent_id is written as null.
                    if (superParentId != 0 && secondarySalesMode >= 2) {
                        values.put("super_parent_id", superParentId);
                    } else {
                        values.putNull("super_parent_id");
                    }
                    if (superSuperParentId != 0 && secondarySalesMode == 3) {
                        values.put("super_super_parent_id", superSuperParentId);
                    } else {
                        values.putNull("super_super_parent_id");
                    }
                    values.put("level", customerLevel);
                    // parseId takes the last path segment of the returned Uri as the local _id. A
                    // null Uri throws here, and the catch block below dismisses the dialog.
                    // Nothing below runs unless the id is at least 0.
                    long _id = ContentUris.parseId(getContentResolver().insert(CALBEBEXContentProvider.accountUri, values));

                    if (_id > -1) {

                        ActivityFragment.insertLogActivity(context, "account", 0, _id, 0, 0, "", "Customer :module_name generated.", null);
                        // The stored mitp is read back so the child rows can carry exactly the
                        // same value in account_mitp. Child rows point to the new account through
                        // _account_id together with account_mitp.
                        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{
                                "mitp"}, "_id = " + _id, null, null);
                        if (cursor != null && cursor.moveToNext()) {
                            // With "accountwise" assignment, a link row ties the new account to
                            // the current user. Other modes insert no link.
                            if (accountAssign.equals("accountwise")) {
                                ContentValues assignValues = new ContentValues();
                                assignValues.put("_account_id", _id);
                                assignValues.put("account_mitp", cursor.getString(cursor.getColumnIndex("mitp")));
                                assignValues.put("user_id", userId);
                                assignValues.put("status", 0);
                                assignValues.put("mitp", AppDateUtils.getCurrentDateTime());
                                getContentResolver().insert(CALBEBEXContentProvider.accountToUserUri, assignValues);
                            }
                            if (multiBrand && selectedBrands.size() > 0) {
                                for (int i = 0; i < selectedBrands.size(); i++) {
                                    int brandId = selectedBrands.keyAt(i);
                                    JSONObject json = selectedBrands.get(brandId);
                                    ContentValues brandValues = new ContentValues();
                                    brandValues.putNull("id");
                                    brandValues.put("brand_id", brandId);
                                    brandValues.put("_account_id", _id);
                                    brandValues.put("account_mitp", cursor.getString(cursor.getColumnIndex("mitp")));
                                    // The brand's order-to account was picked by its local _id. If
                                    // that account already has an id (a NULL id reads as 0), that
                                    // id goes into order_to_id. Otherwise the local _order_to_id
                                    // and its mitp are stored instead. For example, _order_to_id
                                    // 15 on a row with a null id gives _order_to_id=15 plus
                                    // order_to_mitp.
                                    if (json.has("_order_to_id")) {
                                        Cursor orderToCursor = getContentResolver().query(CALBEBEXContentProvider.accountUri,
                                                new String[]{"id", "mitp"},
                                                "_id = " + json.getInt("_order_to_id"),
                                                null, null);
                                        if (orderToCursor != null && orderToCursor.moveToNext()) {
                                            int orderToServerId = orderToCursor.getInt(orderToCursor.getColumnIndex("id"));
                                            if (orderToServerId != 0) {
                                                brandValues.put("order_to_id", orderToServerId);
                                            } else {
                                                brandValues.put("_order_to_id", json.getInt("_order_to_id"));
                                                brandValues.put("order_to_mitp", orderToCursor.getString(orderToCursor.getColumnIndex("mitp")));
                                            }
                                        }
                                        if (orderToCursor != null) {
                                            orderToCursor.close();
                                        }
                                    } else {
                                        // With no per-brand choice, the account's parentId is
                                        // used. That value is an id, not a local _id, because the
                                        // parent pickers are keyed on "id".
                                        if (parentId > 0) {
                                            brandValues.put("order_to_id", parentId);
                                        } else {
                                            brandValues.putNull("order_to_id");
                                        }
                                    }
                                    brandValues.put("status", 0);
                                    brandValues.put("mitp", AppDateUtils.getCurrentDateTime());
                                    brandValues.putNull("utp");
                                    brandValues.put("is_edited", 1);
                                    getContentResolver().insert(CALBEBEXContentProvider.accountBrandUri, brandValues);
                                }
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // Attributes are saved only after the account row exists, because they
                        // need its local _id.
                        attributeFragment.saveAttributes(0, _id, false);
                        progressDialog.dismiss();
                        // Observers of the account URI are told to reload. A table sync is started
                        // only when a network is available; otherwise the row stays marked as
                        // edited.
                        getContentResolver().notifyChange(CALBEBEXContentProvider.accountUri, null);
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            DataSyncAdapter.requestTableSync(context, null, "account");
                        }
                        EventBus.getDefault().post("account_add");
                        // Opens the account menu for the new local row (id 0, _id set). finish()
                        // removes this form from the back stack.
                        Intent intent = new Intent(context, AccountLeadMenuActivity.class);
                        intent.putExtra("account", true);
                        intent.putExtra("id", 0);
                        intent.putExtra("_id", (int) _id);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    AppLogger.logError("" + e.getLocalizedMessage());
                    progressDialog.dismiss();
                }
            }

        };
        mThread.start();

    }

    /**
     * Copies the inputs into fields, then tests the rules in priority order. Only the first rule
     * that fails shows its error, and each branch clears every other error so that one message
     * shows at a time. After all rules pass, duplicates are checked, and only then does the
     * attribute fragment's validation gate saveAccount.
     */
    private void validateAndSave() {
        accountName = binding.navigationInclude.accountNameInput.getText().toString().trim();
        accountCode = binding.navigationInclude.accountCodeInput.getText().toString().trim();
        emailList = binding.navigationInclude.emailInput.getText().toString().trim();
        // All spaces are removed, not just the outer ones, so "98 76, 12 34" becomes "9876,1234"
        // before validation and saving.
        contactList = binding.navigationInclude.contactInput.getText().toString().replace(" ", "");
        gstNo = binding.navigationInclude.gstNoInput.getText().toString().trim();
        String address = binding.navigationInclude.addressInput.getText().toString().trim();
        String pincode = binding.navigationInclude.pincodeInput.getText().toString().trim();
        boolean validation = false;
        if (TextUtils.isEmpty(accountName)) {
            // show error messages
            binding.navigationInclude.accountNameLayout.setError(getString(R.string.error_field_required));
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            binding.navigationInclude.scrollView.fullScroll(View.FOCUS_UP);
        } else if (gstEnabled == 1&&TextUtils.isEmpty(gstNo)&&gstType.equals("registered")){
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(getString(R.string.error_field_required));
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.scrollView.fullScroll(View.FOCUS_UP);
        } else if (uniqueKeyType.equals("code") && !codeAutogenerate && TextUtils.isEmpty(accountCode)) {
            binding.navigationInclude.accountCodeLayout.setError(getString(R.string.error_field_required));
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            binding.navigationInclude.scrollView.fullScroll(View.FOCUS_UP);
        } else if (multiBrand && SessionPrefs.hasRight(context, "sales_brand_compulsory") && selectedBrands.size() == 0) {
            binding.navigationInclude.brandErrorText.setVisibility(View.VISIBLE);
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.scrollView.fullScroll(View.FOCUS_UP);
        } else if (!multiBrand && customerLevel != 0 && parentId == 0) {
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.parentAccountError.setText(getString(R.string.error_field_required));
            binding.navigationInclude.parentAccountError.setVisibility(View.VISIBLE);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            binding.navigationInclude.scrollView.fullScroll(View.FOCUS_UP);
        } else if (SessionPrefs.hasRight(context, "sales_account_email_compulsory") && TextUtils.isEmpty(emailList)) {
            binding.navigationInclude.emailLayout.setError(getString(R.string.error_field_required));
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            binding.navigationInclude.scrollView.fullScroll(View.FOCUS_UP);
        } else if (!TextUtils.isEmpty(emailList) && !ContactValidator.allEmailAddresses(emailList, ",")) {
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(getString(R.string.error_invalid_email));
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            binding.navigationInclude.scrollView.fullScroll(View.FOCUS_UP);
        } else if (SessionPrefs.hasRight(context, "sales_account_contact_no_compulsory") && TextUtils.isEmpty(contactList)) {
            binding.navigationInclude.contactLayout.setError(getString(R.string.error_field_required));
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            binding.navigationInclude.scrollView.fullScroll(View.FOCUS_UP);
        } else if (!TextUtils.isEmpty(contactList) && !ContactValidator.allPhoneNumbers(contactList, ",")) {
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(getString(R.string.error_invalid_contact));
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            binding.navigationInclude.scrollView.fullScroll(View.FOCUS_UP);
        } else if (SessionPrefs.hasRight(context, "sales_account_address_compulsory") && TextUtils.isEmpty(address)) {
            binding.navigationInclude.addressLayout.setError(getString(R.string.error_field_required));
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
        } else if (SessionPrefs.hasRight(context, "sales_account_area_compulsory") &&
                (countryId == 0 || stateId == 0 || cityId == 0 || areaId == 0)) {
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.VISIBLE);
            int msg = countryId == 0 ? R.string.string_please_select_country_state_city_and_area :
                    stateId == 0 ? R.string.string_please_select_state_city_and_area :
                            cityId == 0 ? R.string.string_please_select_city_and_area : R.string.string_please_select_area;
            binding.navigationInclude.areaErrorText.setText(msg);
        } else if (SessionPrefs.hasRight(context, "sales_account_city_compulsory") &&
                (stateId == 0 || countryId == 0)) {
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.VISIBLE);
            binding.navigationInclude.areaErrorText.setText(countryId == 0 ?
                    R.string.string_please_select_country_state_and_city : R.string.string_please_select_state_and_city);
        } else if (SessionPrefs.hasRight(context, "sales_account_state_compulsory") &&
                (stateId == 0 || countryId == 0)) {
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.VISIBLE);
            binding.navigationInclude.areaErrorText.setText(countryId == 0 ?
                    R.string.string_please_select_country_state : R.string.string_please_select_state);
        } else if (SessionPrefs.hasRight(context, "sales_account_city_compulsory") && cityId == 0) {
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.VISIBLE);
            binding.navigationInclude.areaErrorText.setText(R.string.string_please_select_city);
        } else if (SessionPrefs.hasRight(context, "sales_account_pincode_compulsory") && TextUtils.isEmpty(pincode)) {
            binding.navigationInclude.pincodeLayout.setError(getString(R.string.error_field_required));
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
        } else {
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            // a duplicate code is rejected; the same name in the same area only asks for confirmation
            if (uniqueKeyType.equals("code")) {
                binding.navigationInclude.accountCodeLayout.setError(null);
                Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, null,
                        "code='" + accountCode.replace("'", "''") + "' COLLATE NOCASE",
                        null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    Toast.makeText(context, R.string.string_add_account_account_exists, Toast.LENGTH_LONG).show();
                    cursor.close();
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // An unset level matches rows where that column is NULL, not rows of any
                    // value. For example, areaId 0 with cityId 12 gives "area_id IS NULL AND
                    // city_id=12 AND ...".
                    Cursor accountCursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, null,
                            "name='" + accountName.replace("'", "''") + "' COLLATE NOCASE AND (" +
                                    ((areaId != 0) ? "area_id=" + areaId :
                                            "area_id IS NULL") + " AND " +
                                    ((cityId != 0) ? "city_id=" + cityId :
                                            "city_id IS NULL") + " AND " +
                                    ((stateId != 0) ? "state_id=" + stateId :
                                            "state_id IS NULL")
                                    + " AND " +
                                    ((countryId != 0) ? "country_id=" + countryId :
                                            "country_id IS NULL")
                                    + ")",
                            null, null);
                    // validation stays false on this path. The account is saved only if the user
                    // taps YES, which runs the attribute validation itself.
                    if (accountCursor != null && accountCursor.getCount() > 0) {
                        // The keyboard is hidden first so it does not cover the confirmation
                        // dialog.
                        if (getCurrentFocus() != null)
                            ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
                        mAlertDialog.setMessage(accountName + " already exist in this area. Do you want to create new ?");
                        mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (attributeFragment.validate()) {
                                    saveAccount();
                                }
                            }
                        });

                        mAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        mAlertDialog.show();
                        accountCursor.close();
                    } else {
                        if (accountCursor != null) {
                            accountCursor.close();
                        }
                        validation = true;
                    }
                }
            } else {
                // When the unique key is not "code", names must be unique across all local
                // accounts regardless of area, and any case-insensitive match blocks saving.
                Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, null,
                        "name='" + accountName.replace("'", "''") + "' COLLATE NOCASE",
                        null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    Toast.makeText(context, R.string.string_add_account_account_exists, Toast.LENGTH_LONG).show();
                    cursor.close();
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    validation = true;
                }
            }
        }
        // Attribute validation runs only after every form rule and duplicate check has passed, so
        // its errors never show alongside form errors.
        if (validation && attributeFragment.validate()) {
            saveAccount();
        }
    }

    /**
     * Rebuilds the brand display from selectedBrands each time it is called. removeAllViews comes
     * first so repeated calls do not stack duplicate rows. The default order-to row is shown only
     * when a parent is set.
     */
    private void refreshBrandViews() {
        if (parentId > 0) {
            binding.navigationInclude.defaultOrderLayout.setVisibility(View.VISIBLE);
            binding.navigationInclude.defaultOrderText.setText(defaultOrderName);
        } else {
            binding.navigationInclude.defaultOrderLayout.setVisibility(View.GONE);
        }
        binding.navigationInclude.brandList.removeAllViews();
        if (multiBrand && selectedBrands.size() > 0) {
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            binding.navigationInclude.brandsLabel.setVisibility(View.VISIBLE);
            binding.navigationInclude.brandList.setVisibility(View.VISIBLE);
            for (int i = 0; i < selectedBrands.size(); i++) {
                TwoTextBinding itemBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(context), R.layout.row_brand_display_layout, null, false);
                final int brandId = selectedBrands.keyAt(i);
                JSONObject json = selectedBrands.get(brandId);
                try {
                    // Each row shows the brand name. The title is filled only when an order-to
                    // account was chosen for that brand.
                    itemBinding.valueText.setText(json.getString("brand_name"));
                    if (json.has("account_name") && !TextUtils.isEmpty(json.getString("account_name"))) {
                        itemBinding.titleText.setText(json.getString("account_name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                binding.navigationInclude.brandList.addView(itemBinding.getRoot());
            }
        } else {
            binding.navigationInclude.brandsLabel.setVisibility(View.GONE);
            binding.navigationInclude.brandList.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the pickers in this order: customer levels from company_settings, price groups,
     * account_assign, then the country to area cascade. It reads userId, pageSize and the
     * prefilled area ids and names, so onCreate calls it after setting them.
     */
    public void loadFormOptions() {
        Uri.Builder uriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
        uriBuilder.appendQueryParameter("tables", "company_settings");
        Cursor c = getContentResolver().query(uriBuilder.build(), new String[]{
                "enable_secondary_sales",
                "customer_level"}, null, null, null);
        if (c != null && c.moveToFirst()) {
            secondarySalesMode = c.getInt(c.getColumnIndex("enable_secondary_sales"));
            // customer_level is a JSON object whose keys "0" to "3" hold level names. Each right
            // adds one level, and the three lists grow together, so a spinner position indexes all
            // of them. With only the second- and third-level rights, levels is [1,2], the names
            // are the values of "1" and "2", and the parent names are the values of "0" and "1".
            if (secondarySalesMode != 0) {
                try {
                    JSONObject json = new JSONObject(c.getString(c.getColumnIndex("customer_level")));
                    List<Integer> levels = new ArrayList<>();
                    List<String> levelNames = new ArrayList<>();
                    List<String> mainLevelNames = new ArrayList<>();
                    if (SessionPrefs.containsRight(context, "sales_add_first_level_account")) {
                        levelNames.add(json.getString("0"));
                        levels.add(0);
                        mainLevelNames.add("");
                    }
                    if (SessionPrefs.containsRight(context, "sales_add_second_level_account")) {
                        levelNames.add(json.getString("1"));
                        levels.add(1);
                        mainLevelNames.add(json.getString("0"));
                    }
                    if (SessionPrefs.containsRight(context, "sales_add_third_level_account")) {
                        levelNames.add(json.getString("2"));
                        levels.add(2);
                        mainLevelNames.add(json.getString("1"));
                    }
                    if (SessionPrefs.containsRight(context, "sales_add_forth_level_account")) {
                        levelNames.add(json.getString("3"));
                        levels.add(3);
                        mainLevelNames.add(json.getString("2"));
                    }
                    ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(context, R.layout.row_attribute_spinner_textview, levelNames);
                    binding.navigationInclude.customerLevelLabel.setVisibility(View.VISIBLE);
                    binding.navigationInclude.customerLevelSpinner.setVisibility(View.VISIBLE);
                    binding.navigationInclude.customerLevelSpinner.setAdapter(categoryAdapter);
                    binding.navigationInclude.customerLevelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Level 0 has no parent, and in multi-brand mode the parent is chosen
                            // in the brand dialog. In both cases any chosen chain is cleared and
                            // the picker is hidden.
                            customerLevel = levels.get(position);
                            if (multiBrand || customerLevel == 0) {
                                parentId = 0;
                                superParentId = 0;
                                superSuperParentId = 0;
                                binding.navigationInclude.parentAccountLabel.setVisibility(View.GONE);
                                binding.navigationInclude.parentAccountSpinner.setVisibility(View.GONE);
                                binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
                            } else {
                                // Each space-separated keyword adds its own LIKE clause, and the
                                // clauses are joined with AND. "ab cd" becomes "level=1 AND name
                                // LIKE '%ab%' AND name LIKE '%cd%' AND status=0 AND id IS NOT
                                // NULL". An empty query becomes LIKE '%%', which matches every
                                // name. Only synced accounts one level above are offered.
                                binding.navigationInclude.parentAccountSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                                    @Override
                                    public Cursor fetch(String query, int startIndex) {
                                        StringBuilder selection = new StringBuilder();
                                        for (String keyword : query.split(" "))
                                            selection.append("name LIKE '%").append(keyword.trim().replace("'", "''")).append("%' AND ");
                                        return getContentResolver().query(CALBEBEXContentProvider.accountUri,
                                                new String[]{"_id", "id", "name"},
                                                "level=" + (customerLevel - 1) + " AND " + selection
                                                        + "status=0 AND id IS NOT NULL",
                                                null, "name COLLATE NOCASE LIMIT " + (startIndex * pageSize) + "," + pageSize);
                                    }
                                });
                                binding.navigationInclude.parentAccountLabel.setVisibility(View.VISIBLE);
                                binding.navigationInclude.parentAccountLabel.setText("Select " + mainLevelNames.get(position));
                                binding.navigationInclude.parentAccountSpinner.setVisibility(View.VISIBLE);
                                binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
                                binding.navigationInclude.parentAccountSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(long id, String value) {
                                        // The picker is keyed on "id", so parentId holds the
                                        // parent's id, not its local _id.
                                        parentId = (int) id;
                                        Cursor cursor;
                                        // In mode 2, the super parent is the parent's own
                                        // parent_id, but only if the parent has a parent and no
                                        // super parent. For example, a parent with parent_id 7 and
                                        // a null super_parent_id gives superParentId 7. A NULL
                                        // result reads as 0.
                                        if (secondarySalesMode == 2) {
                                            cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{
                                                            "CASE WHEN parent_id IS NOT NULL AND super_parent_id IS NULL THEN parent_id ELSE NULL END AS super_parent_id"},
                                                    "id=" + parentId, null, null);
                                            if (cursor != null && cursor.moveToNext()) {
                                                superParentId = cursor.getInt(cursor.getColumnIndex("super_parent_id"));
                                                cursor.close();
                                            } else {
                                                if (cursor != null) {
                                                    cursor.close();
                                                }
                                                superParentId = 0;
                                            }
                                        } else if (secondarySalesMode == 3) {
                                            // In mode 3, the super parent is always the parent's
                                            // parent_id. The super-super parent is the parent's
                                            // super_parent_id only when the parent has both of
                                            // those and no super-super parent. A parent with
                                            // parent_id 7 and super_parent_id 3 gives 7 and 3.
                                            cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{
                                                            "CASE WHEN parent_id IS NOT NULL AND super_parent_id IS NOT NULL AND super_super_parent_id IS NULL THEN super_parent_id ELSE NULL END AS super_super_parent_id,parent_id AS super_parent_id"},
                                                    "id=" + parentId, null, null);
                                            if (cursor != null && cursor.moveToNext()) {
                                                superParentId = cursor.getInt(cursor.getColumnIndex("super_parent_id"));
                                                superSuperParentId = cursor.getInt(cursor.getColumnIndex("super_super_parent_id"));
                                                cursor.close();
                                            } else {
                                                if (cursor != null) {
                                                    cursor.close();
                                                }
                                                superParentId = 0;
                                                superSuperParentId = 0;
                                            }
                                        }
                                        AppLogger.logError("Select Parent Account ID : " + parentId);
                                        AppLogger.logError("Select Super Parent Account ID : " + superParentId);
                                        AppLogger.logError("Select Super Super Parent Account ID : " + superSuperParentId);
                                    }
                                });
                                binding.navigationInclude.parentAccountSpinner.setSearchArgs("id", "name", "Select " + mainLevelNames.get(position));
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    // The last entry, which is the deepest level the user may add, is preselected.
                    // Its selection callback sets customerLevel and the parent picker.
                    binding.navigationInclude.customerLevelSpinner.setSelection((binding.navigationInclude.customerLevelSpinner.getAdapter().getCount() - 1));
                } catch (JSONException e) {
                    AppLogger.logError("Secondary Sales Exception : " + e.getLocalizedMessage());
                }
            }
        }
        if (c != null) {
            c.close();
        }
        // Price groups are limited to the ids in the user profile plus any default group. An empty
        // profile list drops the filter and shows every group with status 0.
        if (AttachmentUtils.isAuthorized(context, "calbebex")) {
            Profile profile = SessionPrefs.getProfile(context);
            String priceGroupIds = "";
            if (profile != null) {
                priceGroupIds = profile.getPriceGroup();
            }
            Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.priceGroupUri, new String[]{
                            "id",
                            "name",
                            "is_default"},
                    "status=? " + (!TextUtils.isEmpty(priceGroupIds) ? "AND (id IN (" + priceGroupIds
                            + ") OR is_default = 1) " : ""), new String[]{String.valueOf(0)},
                    "is_default DESC, name COLLATE NOCASE");
            if (cursor != null && cursor.getCount() > 0) {
                List<PriceGroup> priceGroups = new ArrayList<>();
                // Position 0 is a hint entry with id -1. Default groups are not listed, only
                // remembered, so leaving the hint selected saves the default group. Rows are
                // sorted with defaults first, and if several are default the last one read wins.
                PriceGroup group = new PriceGroup();
                group.setId(-1);
                group.setName(getString(R.string.string_hint_add_account_price_group));
                priceGroups.add(group);
                while (cursor.moveToNext()) {
                    int priceId = cursor.getInt(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    if (cursor.getInt(cursor.getColumnIndex("is_default")) == 1) {
                        defaultPriceGroupId = priceId;
                    } else {
                        group = new PriceGroup();
                        group.setId(priceId);
                        group.setName(name);
                        priceGroups.add(group);
                    }
                }
                BaseAdapter groupAdapter = new BaseAdapter() {
                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public int getCount() {
                        return priceGroups.size();
                    }

                    @Override
                    public PriceGroup getItem(int position) {
                        return priceGroups.get(position);
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView textView = (TextView) convertView;
                        if (textView == null)
                            textView = (TextView) getLayoutInflater().inflate(R.layout.row_attribute_spinner_textview, parent, false);
                        textView.setText(priceGroups.get(position).getName());
                        return textView;
                    }
                };
                binding.navigationInclude.priceGroupSpinner.setAdapter(groupAdapter);
                binding.navigationInclude.priceGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 maps to defaultPriceGroupId, which stays 0 if no default row
                        // exists. Any other position uses that group's id.
                        priceGroupId = position == 0 ? defaultPriceGroupId : priceGroups.get(position).getId();
                        AppLogger.logDebug("Select Group : " + priceGroupId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
            if (cursor != null) {
                cursor.close();
            }
        } else {
            binding.navigationInclude.priceGroupLabel.setVisibility(View.GONE);
            binding.navigationInclude.priceGroupSpinner.setVisibility(View.GONE);
        }
        // account_assign is read before the area URIs are built, because each area query passes it
        // with userId to filter the areas offered.
        c = getContentResolver().query(CALBEBEXContentProvider.companySettingsUri, new String[]{
                "account_assign"}, null, null, null);
        if (c != null && c.moveToNext()) {
            accountAssign = c.getString(c.getColumnIndex("account_assign"));
        }
        if (c != null) {
            c.close();
        }
        // The country level is queried with an empty parent. Each lower level uses the id chosen
        // one level up as its parent.
        final Uri.Builder countryUriBuilder = CALBEBEXContentProvider.areaUri.buildUpon();
        countryUriBuilder.appendQueryParameter("account_assign", accountAssign);
        countryUriBuilder.appendQueryParameter("user_id", String.valueOf(userId));
        countryUriBuilder.appendQueryParameter("level", "country");
        countryUriBuilder.appendQueryParameter("parent", "");
        countryCursor = getContentResolver().query(countryUriBuilder.build(), null, null, null, null);

        // The typed text is passed straight through as the selection. The sort argument carries
        // only the " LIMIT offset,size" paging.
        binding.navigationInclude.countrySpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
            @Override
            public Cursor fetch(String query, int startIndex) {
                return getContentResolver().query(countryUriBuilder.build(), null, query, null, " LIMIT " + startIndex * pageSize + "," + pageSize);
            }
        });

        // The cascade is wired only when at least one country exists. Otherwise the country picker
        // is hidden and countryId is forced to 0, which drops any area prefilled from the intent.
        if (countryCursor != null && countryCursor.getCount() > 0) {
            binding.navigationInclude.countrySpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                @Override
                public void onItemSelected(long id, String value) {
                    // Choosing a different country resets every lower id and name so a state from
                    // another country cannot remain. Reselecting the same country keeps them.
                    if (countryId != id) {
                        stateId = 0;
                        cityId = 0;
                        areaId = 0;
                        stateName = "";
                        cityName = "";
                        areaName = "";
                    }
                    countryId = (int) id;
                    if (id != 0) {
                        binding.navigationInclude.stateLabel.setVisibility(View.VISIBLE);
                        binding.navigationInclude.stateSpinner.setVisibility(View.VISIBLE);
                        binding.navigationInclude.cityLabel.setVisibility(View.GONE);
                        binding.navigationInclude.citySpinner.setVisibility(View.GONE);
                        binding.navigationInclude.areaLabel.setVisibility(View.GONE);
                        binding.navigationInclude.areaSpinner.setVisibility(View.GONE);
                    } else {
                        binding.navigationInclude.stateLabel.setVisibility(View.GONE);
                        binding.navigationInclude.stateSpinner.setVisibility(View.GONE);
                        binding.navigationInclude.cityLabel.setVisibility(View.GONE);
                        binding.navigationInclude.citySpinner.setVisibility(View.GONE);
                        binding.navigationInclude.areaLabel.setVisibility(View.GONE);
                        binding.navigationInclude.areaSpinner.setVisibility(View.GONE);
                        binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
                    }
                    AppLogger.logDebug("Selected Country : " + countryId);
                    // A new state URI and new listeners are created on every country selection, so
                    // the state fetch always filters by the country chosen at that moment. The
                    // same pattern repeats for city and area below.
                    final Uri uri = CALBEBEXContentProvider.areaUri.buildUpon()
                            .appendQueryParameter("account_assign", accountAssign)
                            .appendQueryParameter("user_id", String.valueOf(userId))
                            .appendQueryParameter("level", "state")
                            .appendQueryParameter("parent", String.valueOf(countryId))
                            .build();

                    binding.navigationInclude.stateSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                        @Override
                        public Cursor fetch(String query, int startIndex) {
                            return getContentResolver().query(uri, null, query, null, " LIMIT " + startIndex * pageSize + "," + pageSize);
                        }
                    });
                    binding.navigationInclude.stateSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(long id, String value) {
                            // Changing the state clears the city and area, and changing the city
                            // clears the area. Reselecting the same value keeps what lies below
                            // it.
                            if (stateId != id) {
                                cityId = 0;
                                areaId = 0;
                                cityName = "";
                                areaName = "";
                            }
                            stateId = (int) id;
                            if (id != 0) {
                                binding.navigationInclude.cityLabel.setVisibility(View.VISIBLE);
                                binding.navigationInclude.citySpinner.setVisibility(View.VISIBLE);
                                binding.navigationInclude.areaLabel.setVisibility(View.GONE);
                                binding.navigationInclude.areaSpinner.setVisibility(View.GONE);
                            } else {
                                binding.navigationInclude.cityLabel.setVisibility(View.GONE);
                                binding.navigationInclude.citySpinner.setVisibility(View.GONE);
                                binding.navigationInclude.areaLabel.setVisibility(View.GONE);
                                binding.navigationInclude.areaSpinner.setVisibility(View.GONE);
                                binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
                            }
                            AppLogger.logDebug("Selected State : " + stateId);
                            final Uri uriCity = CALBEBEXContentProvider.areaUri.buildUpon()
                                    .appendQueryParameter("account_assign", accountAssign)
                                    .appendQueryParameter("user_id", String.valueOf(userId))
                                    .appendQueryParameter("level", "city")
                                    .appendQueryParameter("parent", String.valueOf(stateId))
                                    .build();
                            binding.navigationInclude.citySpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                                @Override
                                public Cursor fetch(String query, int startIndex) {
                                    return getContentResolver().query(uriCity, null, query, null, " LIMIT " + startIndex * pageSize + "," + pageSize);

                                }
                            });

                            binding.navigationInclude.citySpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(long id, String value) {
                                    if (cityId != id) {
                                        areaId = 0;
                                        areaName = "";
                                    }
                                    cityId = (int) id;
                                    if (id != 0) {
                                        binding.navigationInclude.areaLabel.setVisibility(View.VISIBLE);
                                        binding.navigationInclude.areaSpinner.setVisibility(View.VISIBLE);
                                    } else {
                                        binding.navigationInclude.areaLabel.setVisibility(View.GONE);
                                        binding.navigationInclude.areaSpinner.setVisibility(View.GONE);
                                        binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
                                    }
                                    AppLogger.logDebug("Selected City Id : " + cityId);
                                    final Uri uriArea = CALBEBEXContentProvider.areaUri.buildUpon()
                                            .appendQueryParameter("account_assign", accountAssign)
                                            .appendQueryParameter("user_id", String.valueOf(userId))
                                            .appendQueryParameter("level", "area")
                                            .appendQueryParameter("parent", String.valueOf(cityId))
                                            .build();

                                    binding.navigationInclude.areaSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                                        @Override
                                        public Cursor fetch(String query, int startIndex) {
                                            return getContentResolver().query(uriArea, null, query, null, " LIMIT " + startIndex * pageSize + "," + pageSize);
                                        }
                                    });

                                    binding.navigationInclude.areaSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(long id, String value) {
                                            areaId = (int) id;
                                            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
                                            AppLogger.logDebug("Selected Area Id : " + areaId);
                                        }
                                    });
                                    // Each picker is armed with the current id and name, so values
                                    // prefilled in onCreate or kept from an earlier selection
                                    // appear as the selection.
                                    binding.navigationInclude.areaSpinner.setSearchArgsWithSelection("id", "name", "Select Area", areaId, areaName);
                                }
                            });
                            binding.navigationInclude.citySpinner.setSearchArgsWithSelection("id", "name", "Select City", cityId, cityName);
                        }
                    });
                    binding.navigationInclude.stateSpinner.setSearchArgsWithSelection("id", "name", "Select State", stateId, stateName);
                }
            });
            // countryId and countryName come from the intent prefill when one was given; otherwise
            // they are 0 and null.
            binding.navigationInclude.countrySpinner.setSearchArgsWithSelection("id", "name", "Select Country", countryId, countryName);
        } else {
            countryId = 0;
            binding.navigationInclude.countrySpinner.setAdapter(null);
            binding.navigationInclude.countrySpinner.setVisibility(View.GONE);
            binding.navigationInclude.countryLabel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped with ViewPump so its inflation interceptors apply to every
        // view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    latitude = data.getDoubleExtra("latitude", 0.0);
                    longitude = data.getDoubleExtra("longitude", 0.0);
                    String address = data.getStringExtra("address");
                    String pinCode = data.getStringExtra("pincode");
                    binding.navigationInclude.addressInput.setText(address);
                    // A missing pincode is turned into "" so the field is cleared instead of
                    // keeping an older value.
                    pinCode = TextUtils.isEmpty(pinCode)?"":pinCode;
                    binding.navigationInclude.pincodeInput.setText(pinCode);
                    try {
                        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                        // Only the first geocoder result is used. Its locality and admin area are
                        // matched by name against the local area table.
                        List<Address> locAddress = geocoder.getFromLocation(latitude, longitude, 1);
                        String locality = null, state = null;
                        if (locAddress != null && locAddress.size() > 0) {
                            locality = locAddress.get(0).getLocality();
                            state = locAddress.get(0).getAdminArea();
                        }
                        if (!TextUtils.isEmpty(state) || !TextUtils.isEmpty(locality)) {
                            // match the geocoded state (and city) against the local area table
                            String query;
                            // With a locality, the query finds a city row and a state row by their
                            // names and levels, with the country as the state's parent. Without
                            // one, only the state and its country are looked up. Both match names
                            // case-insensitively, with quotes doubled.
                            if (!TextUtils.isEmpty(locality)) {
                                query = "SELECT city.id, city.name, state.id AS state_id, state.name AS state_name" +
                                        ", country.id AS country_id, country.name AS country_name" +
                                        " FROM area city" +
                                        " JOIN area state" +
                                        " ON state.name = '" + String.valueOf(state).replace("'", "''") + "'" +
                                        " COLLATE NOCASE AND state.level = 'state'" +
                                        " JOIN area country" +
                                        " ON country.id = state.parent" +
                                        " COLLATE NOCASE" +
                                        " WHERE city.name = '" + locality.replace("'", "''") + "'" +
                                        " COLLATE NOCASE AND city.level = 'city'";
                            } else {
                                query = "SELECT state.id AS state_id, state.name AS state_name" +
                                        ", country.id AS country_id, country.name AS country_name" +
                                        " FROM area state" +
                                        " JOIN area country" +
                                        " ON country.id = state.parent" +
                                        " COLLATE NOCASE WHERE state.name = '" + state.replace("'", "''") +
                                        "' COLLATE NOCASE" +
                                        " AND state.level = 'state'";
                            }
                            Uri.Builder builder = CALBEBEXContentProvider.queryRecordUri.buildUpon();
                            builder.appendQueryParameter("query_string", query);
                            Cursor cursor = getContentResolver().query(builder.build(), null, null, null, null);
                            // Pickers are set only when a match exists and the country picker is
                            // visible, that is, when countries were available. Only the first
                            // matched row is used.
                            if (cursor != null && cursor.getCount() > 0 &&
                                    binding.navigationInclude.countrySpinner.getVisibility() == View.VISIBLE) {
                                cursor.moveToNext();
                                binding.navigationInclude.countrySpinner.applySelection("Select Country",
                                        cursor.getInt(cursor.getColumnIndex("country_id")),
                                        cursor.getString(cursor.getColumnIndex("country_name")));
                                binding.navigationInclude.countrySpinner.setVisibility(View.VISIBLE);
                                binding.navigationInclude.stateSpinner.applySelection("Select State",
                                        cursor.getInt(cursor.getColumnIndex("state_id")),
                                        cursor.getString(cursor.getColumnIndex("state_name")));
                                binding.navigationInclude.stateSpinner.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(locality)) {
                                    binding.navigationInclude.citySpinner.applySelection("Select City",
                                            cursor.getInt(cursor.getColumnIndex("id")),
                                            cursor.getString(cursor.getColumnIndex("name")));
                                    binding.navigationInclude.citySpinner.setVisibility(View.VISIBLE);
                                } else {
                                    binding.navigationInclude.citySpinner.applySelection("Select City", 0, "");
                                    binding.navigationInclude.citySpinner.setVisibility(View.VISIBLE);
                                    binding.navigationInclude.areaLabel.setVisibility(View.GONE);
                                    binding.navigationInclude.areaSpinner.applySelection("Select Area", 0, "");
                                    binding.navigationInclude.areaSpinner.setVisibility(View.GONE);
                                }
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        AppLogger.logError(e.getLocalizedMessage());
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_account_new);
        context = this;
        userId = SessionPrefs.getUserId(this);
        selectedBrands = new SparseArray<>();
        pendingBrands = new SparseArray<>();
        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.companySettingsUri, new String[]{
                "account_unique_key",
                "account_code_autogenerate",
                "enable_multi_brand",
                "enable_gst",
                "brandwise_parent"
        }, null, null, null);
        // Without a settings row, the defaults stay: an empty unique key, no generated codes, no
        // multi-brand, gst off and no per-brand parent.
        if (cursor != null && cursor.moveToNext()) {
            uniqueKeyType = cursor.getString(cursor.getColumnIndex("account_unique_key"));
            codeAutogenerate = cursor.getInt(cursor.getColumnIndex("account_code_autogenerate")) == 1;
            multiBrand = cursor.getInt(cursor.getColumnIndex("enable_multi_brand")) == 1;
            gstEnabled = cursor.getInt(cursor.getColumnIndex("enable_gst"));
            brandwiseParent = cursor.getInt(cursor.getColumnIndex("brandwise_parent")) == 1;
        }
        if (cursor != null) {
            cursor.close();
        }
        if(gstEnabled == 1){
            binding.navigationInclude.gstSection.setVisibility(View.VISIBLE);
        }else {
            binding.navigationInclude.gstSection.setVisibility(View.GONE);
        }
        if (!codeAutogenerate) {
            binding.navigationInclude.accountCodeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.navigationInclude.accountCodeLayout.setVisibility(View.GONE);
        }
        if (multiBrand) {
            binding.navigationInclude.addBrandButton.setVisibility(View.VISIBLE);
            refreshBrandViews();
        } else {
            binding.navigationInclude.addBrandButton.setVisibility(View.GONE);
        }
        Intent data = getIntent();
        if (data != null) {
            // area_id is a dotted path of ids from country down to area, and user_area_name lists
            // the matching names separated by commas. "3.14.27" with "A,B,C" sets country 3, state
            // 14 and city 27, and leaves areaId at 0. The ids must be numeric, and there must be
            // at least as many names as ids.
            userAreaId = data.getStringExtra("area_id");
            userAreaNames = data.getStringExtra("user_area_name");
            if (!TextUtils.isEmpty(userAreaId) && !TextUtils.isEmpty(userAreaNames)) {
                String array[] = userAreaId.split("\\.");
                String arr[] = userAreaNames.split(",");
                if (array.length >= 1) {
                    countryId = Integer.parseInt(array[0]);
                    countryName = arr[0];
                }
                if (array.length >= 2) {
                    stateId = Integer.parseInt(array[1]);
                    stateName = arr[1];
                }
                if (array.length >= 3) {
                    cityId = Integer.parseInt(array[2]);
                    cityName = arr[2];
                }
                if (array.length >= 4) {
                    areaId = Integer.parseInt(array[3]);
                    areaName = arr[3];
                }
            }
        }
        binding.toolbarInclude.titleText.setText(R.string.title_activity_account_add_new);
        setSupportActionBar(binding.toolbarInclude.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SalesPreference.clear(context);
        // Stored in a static field, so every paged fetch in this activity uses the limit read
        // here.
        pageSize = SettingPreference.getLimit(context);
        loadFormOptions();

        // The attribute fragment for "account" is placed in the form. saveAccount and
        // validateAndSave both depend on this reference.
        attributeFragment = new AttributeFragment().newInstanceWithoutReferences("account", false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.account_add_attribute_layout, attributeFragment);
        transaction.commit();
        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSave();
            }
        });
        // Prerequisites are checked in order: permissions first, then the GPS provider, then the
        // network. The geotag screen opens only when all three pass, and its result comes back
        // with request code 1.
        binding.navigationInclude.locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionChecker checker = new PermissionChecker(AddAccountActivity.this);
                if (checker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(2))) {
                    PermissionsActivity.startForResult(AddAccountActivity.this, 0, PermissionChecker.getPermissionsForGroup(2));
                } else if (!LocationHelper.isGpsProviderEnabled(context)) {
                    LocationHelper.checkLocationSettings(AddAccountActivity.this);
                } else if (!NetworkUtils.isNetworkAvailable(context)) {
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                } else {
                    Intent intent = new Intent(getApplicationContext(), GeoTagActivity.class);
                    intent.putExtra("is_geo_address", true);
                    startActivityForResult(intent, 1);
                }
            }
        });
        // Builds the brand dialog afresh each time it opens. All choices go into the pending
        // fields and pendingBrands, and only the SAVE button copies them into the state that
        // saveAccount reads.
        binding.navigationInclude.addBrandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.string_add_account_add_brand));
                final FilterBinding filterBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(context), R.layout.manage_brand_layout, null, false);
                builder.setView(filterBinding.getRoot());
                // Above level 0, a default order-to account can be picked from the level above. It
                // uses the same keyword search as the parent picker and is keyed on "id".
                if (customerLevel != 0) {
                    filterBinding.manageBrandDefaultOrderToIdSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                        @Override
                        public Cursor fetch(String query, int startIndex) {
                            StringBuilder selection = new StringBuilder();
                            for (String keyword : query.split(" "))
                                selection.append("name LIKE '%").append(keyword.trim().replace("'", "''")).append("%' AND ");
                            return getContentResolver().query(CALBEBEXContentProvider.accountUri,
                                    new String[]{"_id", "id", "name"},
                                    "level=" + (customerLevel - 1) + " AND " + selection
                                            + "status=0 AND id IS NOT NULL",
                                    null, "name COLLATE NOCASE LIMIT " + (startIndex * pageSize) + "," + pageSize);
                        }
                    });
                    filterBinding.manageBrandDefaultOrderToIdTitle.setVisibility(View.VISIBLE);
                    filterBinding.manageBrandDefaultOrderToIdSpinner.setVisibility(View.VISIBLE);
                    filterBinding.manageBrandDefaultOrderToIdSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(long id, String value) {
                            // Mirrors the parent-chain lookup in loadFormOptions, but writes to
                            // the pending fields so that CANCEL can discard the choice.
                            pendingParentId = (int) id;
                            pendingParentName = value;
                            Cursor cursor;
                            if (secondarySalesMode == 2) {
                                cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{
                                                "CASE WHEN parent_id IS NOT NULL AND super_parent_id IS NULL THEN parent_id ELSE NULL END AS super_parent_id"},
                                        "id=" + pendingParentId, null, null);
                                if (cursor != null && cursor.moveToNext()) {
                                    pendingSuperParentId = cursor.getInt(cursor.getColumnIndex("super_parent_id"));
                                    cursor.close();
                                } else {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    pendingSuperParentId = 0;
                                }
                            } else if (secondarySalesMode == 3) {
                                cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{
                                                "CASE WHEN parent_id IS NOT NULL AND super_parent_id IS NOT NULL AND super_super_parent_id IS NULL THEN super_parent_id ELSE NULL END AS super_super_parent_id,parent_id AS super_parent_id"},
                                        "id=" + pendingParentId, null, null);
                                if (cursor != null && cursor.moveToNext()) {
                                    pendingSuperParentId = cursor.getInt(cursor.getColumnIndex("super_parent_id"));
                                    pendingSuperSuperParentId = cursor.getInt(cursor.getColumnIndex("super_super_parent_id"));
                                    cursor.close();
                                } else {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    pendingSuperParentId = 0;
                                    pendingSuperSuperParentId = 0;
                                }
                            }
                            AppLogger.logError("SuperParentId :- " + pendingSuperParentId +
                                    " SuperSuperParentId :- " + pendingSuperSuperParentId);
                        }
                    });
                    filterBinding.manageBrandDefaultOrderToIdSpinner.setSearchArgsWithSelection("id", "name", "Select default order to id", parentId, defaultOrderName);
                } else {
                    // At level 0 there is no default order-to, so the committed parent chain is
                    // cleared at once, even if the dialog is later cancelled.
                    parentId = 0;
                    superParentId = 0;
                    superSuperParentId = 0;
                    filterBinding.manageBrandDefaultOrderToIdTitle.setVisibility(View.GONE);
                    filterBinding.manageBrandDefaultOrderToIdSpinner.setVisibility(View.GONE);
                }
                // If the user has assigned brands, only those ids are listed. With none assigned,
                // every brand is shown.
                Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.brandUri, null,
                        (!TextUtils.isEmpty(SessionPrefs.getAssignBrand(context)) ?
                                "id IN(" + SessionPrefs.getAssignBrand(context) + ")" : null),
                        null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    filterBinding.manageBrandBrandLayout.setVisibility(View.VISIBLE);
                    filterBinding.manageBrandNoBrandTextView.setVisibility(View.GONE);
                    while (cursor.moveToNext()) {
                        final SpinnerCheckLayout itemBinding = DataBindingUtil.inflate(
                                LayoutInflater.from(context), R.layout.row_manage_brand_layout, null, false);
                        // The row's view id is set to the brand id, and the listeners below use it
                        // as the map key.
                        itemBinding.getRoot().setId(cursor.getInt(cursor.getColumnIndex("id")));
                        final String name = cursor.getString(cursor.getColumnIndex("name"));
                        itemBinding.manageBrandCheckbox.setText(name);
                        // The box is checked before its listener is attached, so restoring an
                        // earlier selection does not change pendingBrands.
                        if (selectedBrands.indexOfKey(itemBinding.getRoot().getId()) >= 0) {
                            itemBinding.manageBrandCheckbox.setChecked(true);
                        }
                        itemBinding.manageBrandCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The listener ignores isChecked and flips membership instead.
                                // This works because pendingBrands matches the restored checkboxes
                                // when the dialog opens. Removing a brand also clears its order-to
                                // choice.
                                if (pendingBrands.indexOfKey(itemBinding.getRoot().getId()) >= 0) {
                                    pendingBrands.delete(itemBinding.getRoot().getId());
                                    itemBinding.spinner.clearSelection();
                                } else {
                                    try {
                                        pendingBrands.put(itemBinding.getRoot().getId(), new JSONObject().put("brand_name", name));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                        // A per-brand order-to picker is shown only when secondary sales and
                        // brandwise parents are both on. At level 0 it searches level 0 itself,
                        // and otherwise the level above. It is keyed on "_id", so it stores local
                        // row ids that saveAccount resolves later.
                        if (secondarySalesMode != 0 && brandwiseParent) {
                            itemBinding.spinner.setVisibility(View.VISIBLE);
                            itemBinding.spinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                                @Override
                                public Cursor fetch(String query, int startIndex) {
                                    StringBuilder selection = new StringBuilder();
                                    for (String keyword : query.split(" "))
                                        selection.append("name LIKE '%").append(keyword.trim().replace("'", "''")).append("%' AND ");

                                    return getContentResolver().query(CALBEBEXContentProvider.accountUri,
                                            new String[]{"_id", "id", "name"},
                                            "level=" + (customerLevel == 0 ? 0 : customerLevel - 1) + " AND " + selection
                                                    + "status=0 AND id IS NOT NULL",
                                            null, "name COLLATE NOCASE LIMIT " + (startIndex * pageSize) + "," + pageSize);
                                }
                            });
                        } else {
                            itemBinding.spinner.setVisibility(View.GONE);
                        }

                        itemBinding.spinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(long id, String value) {
                                // Picking an order-to account checks the box first. If the box was
                                // unchecked, that adds the brand entry, so the JSON update below
                                // finds it. An id of 0 or less removes the link but keeps the
                                // brand.
                                if (id > 0) {
                                    itemBinding.manageBrandCheckbox.setChecked(true);
                                }
                                if (pendingBrands.indexOfKey(itemBinding.getRoot().getId()) >= 0) {
                                    JSONObject json = pendingBrands.get(itemBinding.getRoot().getId());
                                    if (id > 0) {
                                        try {
                                            json.put("_order_to_id", id);
                                            json.put("account_name", value);
                                        } catch (JSONException e) {
                                            AppLogger.logError("manageBrandOrderToSpinner " + e.getLocalizedMessage());
                                        }
                                    } else {
                                        json.remove("_order_to_id");
                                        json.remove("account_name");
                                    }
                                    pendingBrands.put(itemBinding.getRoot().getId(), json);
                                }
                            }
                        });
                        try {
                            // A brand saved earlier with an order-to choice gets its picker
                            // preselected with that local id and account name.
                            if (selectedBrands.indexOfKey(itemBinding.getRoot().getId()) >= 0 &&
                                    selectedBrands.get(itemBinding.getRoot().getId()).has("_order_to_id")) {
                                JSONObject json = selectedBrands.get(itemBinding.getRoot().getId());
                                itemBinding.spinner.setSearchArgsWithSelection("_id", "name", "Select order to id",
                                        json.getInt("_order_to_id"), json.getString("account_name"));
                            } else {
                                itemBinding.spinner.setSearchArgs("_id", "name", "Select order to id");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        filterBinding.manageBrandBrandLayout.addView(itemBinding.getRoot());
                    }
                    cursor.close();
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    filterBinding.manageBrandBrandLayout.setVisibility(View.GONE);
                    filterBinding.manageBrandNoBrandTextView.setVisibility(View.VISIBLE);
                    selectedBrands.clear();
                    pendingBrands.clear();

                }
                builder.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Commits the dialog: the pending brands are copied into selectedBrands
                        // while pendingBrands keeps the same contents, and the pending parent
                        // chain becomes the account's parent chain.
                        selectedBrands.clear();
                        selectedBrands = AppHelper.copyBrands(pendingBrands);
                        parentId = pendingParentId;
                        defaultOrderName = pendingParentName;
                        superParentId = pendingSuperParentId;
                        superSuperParentId = pendingSuperSuperParentId;
                        refreshBrandViews();
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Discards the dialog edits by restoring pendingBrands from
                        // selectedBrands. The pending parent fields are reset to 0 and "", not to
                        // the committed values.
                        pendingBrands.clear();
                        pendingBrands = AppHelper.copyBrands(selectedBrands);
                        pendingParentId = 0;
                        pendingSuperParentId = 0;
                        pendingSuperSuperParentId = 0;
                        pendingParentName = "";
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // getButton returns a button only after show(), so the colour is applied here.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_gray_light));

            }
        });

        // The map's keys are the stored gst_type values and its values are the display labels.
        // getItem returns the key, so getSelectedItem yields the value that is saved.
        final androidx.collection.SimpleArrayMap businessTypes = AttachmentUtils.getBusinessTypes();
        final BaseAdapter businessTypeAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return businessTypes.size();
            }

            @Override
            public Object getItem(int position) {
                return businessTypes.keyAt(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if (view == null)
                    view = LayoutInflater.from(context).inflate(R.layout.row_attribute_spinner_textview, parent, false);
                ((TextView) view.findViewById(R.id.sub_attribute_spinner_name)).setText((String) businessTypes.valueAt(position));
                return view;
            }
        };
        binding.navigationInclude.gstTypeSpinner.setAdapter(businessTypeAdapter);
        binding.navigationInclude.gstTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the type clears the gst number. The number field is shown only for
                // "registered", which matches the rule in validateAndSave.
                gstType = (String) parent.getSelectedItem();
                binding.navigationInclude.gstNoInput.setText("");
                binding.navigationInclude.gstNoLayout.setVisibility(gstType.equals("registered")?View.VISIBLE:View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.navigationInclude.placeOfSupplySpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
            @Override
            public Cursor fetch(String query, int startIndex) {
                // Each keyword adds a LIKE clause, and the final " AND " is cut off. "ab cd"
                // becomes "name LIKE '%ab%' AND name LIKE '%cd%'", and an empty query becomes
                // "name LIKE '%%'". The sort argument orders by a constant and carries the LIMIT
                // paging.
                StringBuilder selection = new StringBuilder();
                for (String keyword : query.split(" ")) {
                    selection.append("name LIKE '%").append(keyword.trim().replace("'", "''")).append("%' AND ");
                }
                if (!TextUtils.isEmpty(selection)) {
                    selection.delete(selection.lastIndexOf(" AND "), selection.length());
                }
                Uri.Builder uriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                uriBuilder.appendQueryParameter("tables", "place_of_supply");
                return getContentResolver().query(uriBuilder.build(), new String[]{"id", "name"},
                        "" + selection.toString(), null, "'' LIMIT " + (startIndex * pageSize) + ", " + pageSize);
            }
        });
        binding.navigationInclude.placeOfSupplySpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
            @Override
            public void onItemSelected(long id, String value) {
                placeOfSupplyId = (int) id;
            }
        });

        // An unfiltered query primes the place-of-supply picker with its first row when rows
        // exist. Either way, the picker gets the same search arguments.
        Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
        builder.appendQueryParameter("tables", "place_of_supply");
        cursor = getContentResolver().query(builder.build(), new String[]{"id", "name"}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            binding.navigationInclude.placeOfSupplySpinner.setCursorPosition(0, cursor);
            cursor.moveToFirst();
            binding.navigationInclude.placeOfSupplySpinner.setSearchArgs("id", "name", "Place Of Supply");
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            binding.navigationInclude.placeOfSupplySpinner.setSearchArgs("id", "name", "Place Of Supply");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countryCursor != null) {
            countryCursor.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a date picker set to today and writes the chosen date into the given text field as
     * day-month-year without zero padding. Calendar months start at 0, so day 5 with month index 2
     * is written as "5-3-" followed by the year.
     */
    public void setDate(final View view) {
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dpd = new DatePickerDialog(AddAccountActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int mYear, int mMonth, int mDay) {
                ((TextInputEditText)view).setText(mDay + "-" + (mMonth + 1) + "-" + mYear);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }
}
