/*
 * Edits one existing customer account held in the app's content provider and writes the changes
 * back locally. onCreate reads the company settings and the ids from the Intent, then calls
 * loadAccount to fill the form, loadLookups to build the brand, parent, price group and
 * country/state/city/area choices, and refreshBrands to show the chosen brands. The form's state
 * lives in fields that the spinner listeners, the brand dialog and the save path all share: the
 * hierarchy ids, the location ids, priceGroupId, and the selectedBrands/pendingBrands maps. The
 * floating button runs validateInput, which checks rules one at a time and looks for duplicates
 * before saveAccount writes the account row, its brand rows and its attributes on a worker thread.
 * When the save succeeds, saveAccount returns the name, email and contact number to the caller and
 * finishes.
 */
package com.calbebex.sales.ui.account;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import com.calbebex.sales.database.DatabaseQueries;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each query that touches this account chooses between two key columns. When hasServerId is true
 * it uses the server id ("id", "account_id", "reference_id"); otherwise it uses the local row id
 * ("_id", "_account_id", "_reference_id"). Both ids are built into selection strings as text.
 */
public class UpdateAccountActivity extends AppCompatActivity {
    /**
     * Page size for every searchable spinner's fetch, read from SettingPreference.getLimit in
     * onCreate. Each fetch asks for rows from selectedItems * pageSize onward. For example,
     * pageSize 20 with selectedItems 2 gives "LIMIT 40,20". The field is static, so all instances
     * of this activity share the last value set.
     */
    private static int pageSize;
    ProgressDialog progressDialog;
    /**
     * Value from DatabaseQueries.getSecondarySalesMode. At 0, the parent name is not loaded, and
     * the parent and per-brand order-to spinners stay off. At 2 or 3, choosing a parent also fills
     * superParentId, and at 3 it also fills superSuperParentId. saveAccount writes super_parent_id
     * only at depth 2 or more, and super_super_parent_id only at depth 3.
     */
    int hierarchyDepth;
    /**
     * Server id of the parent account. The Intent sets it first, and loadAccount replaces it with
     * the stored row's value. The parent spinner or the brand dialog's SAVE can change it later. A
     * value of 0 or less means no parent and is saved as NULL.
     */
    int parentId;
    /**
     * Hierarchy level of this account, read from its row. A parent must sit at level - 1. At level
     * 0, no parent is asked for and the parent spinner is hidden.
     */
    private int level;
    int superParentId;
    int superSuperParentId;
    /**
     * Country-level area cursor. It is only used to test whether any country can be offered. It
     * stays open as a field until onDestroy closes it.
     */
    private Cursor areaCursor;
    private String accountId, localAccountId;
    /**
     * True only when the Intent's "id" is neither empty nor "0". The account then has a server id,
     * and that id is used for every lookup and link instead of the local _id.
     */
    private boolean hasServerId;
    /**
     * Form values. loadAccount turns NULL text columns into "", and validateInput and saveAccount
     * read the values back from the widgets.
     */
    private String accountName, accountCode, email, contactNo, address, pincode, parentName, gstNo, gstType;
    /**
     * When gstMode equals 1, the GST section is shown, and a GST number is required for the
     * "registered" type. placeOfSupplyId of 0 is saved as NULL.
     */
    private int placeOfSupplyId, gstMode;
    /**
     * Company setting that, together with a non-zero hierarchyDepth, shows an order-to account
     * spinner next to each brand in the brand dialog.
     */
    private boolean brandwiseParent;
    AttributeFragment attributeFragment;
    private boolean multiBrandEnabled, manageBrandEnabled;
    /**
     * Both maps are keyed by brand id and hold JSON with "brand_name", plus optional
     * "_order_to_id" (a local account _id) and "account_name". selectedBrands is what is shown and
     * saved. pendingBrands is the brand dialog's working copy until SAVE or CANCEL.
     */
    private SparseArray<JSONObject> selectedBrands, pendingBrands;
    /**
     * Filled by saveAccount with full replacement values for brand rows that already exist, keyed
     * by brand id. It is created once in onCreate.
     */
    private SparseArray<ContentValues> brandValues;
    Context context;
    ToolbarFabLayout binding;
    /**
     * Id of the price group whose is_default is 1. Choosing the placeholder at spinner position 0
     * maps back to this id.
     */
    int defaultPriceGroupId;
    int priceGroupId;
    /**
     * A location id of 0 means that level is not chosen. Choosing a higher level resets the lower
     * ids to 0, and saveAccount writes NULL for any 0.
     */
    int countryId = 0, stateId = 0, cityId = 0, areaId = 0;
    String countryName = "", stateName = "", cityName = "", areaName = "";
    /**
     * Parent choice made in the brand dialog's default order spinner. SAVE copies these values
     * into the real parent fields, and CANCEL sets them back to 0 and "".
     */
    private int pendingParentId = 0, pendingSuperParentId = 0, pendingSuperSuperParentId = 0;
    private String pendingParentName = "";
    /**
     * Company setting read in loadLookups and passed as the "account_assign" parameter on every
     * area URI, together with the current user id.
     */
    private String accountAssign = "";
    /**
     * Coordinates loaded from the row or returned by the geo-tag screen. A value of exactly 0
     * counts as no location and is saved as NULL.
     */
    private double latitude = 0, longitude = 0;
    /**
     * When this holds "code", validateInput requires a code, rejects a code already used by
     * another account, and only asks before keeping a name already used in the same area. With any
     * other value, it rejects a name already used anywhere.
     */
    private String accountUniqueKey = "";
    /**
     * When true, the code field is hidden and the required-code check in validateInput is skipped.
     */
    private boolean accountCodeAutogenerate = false;

    /**
     * Needs binding, gstMode, accountCodeAutogenerate, multiBrandEnabled and manageBrandEnabled
     * set first, as onCreate does. If the row is missing, the method finishes the activity, and
     * onCreate then stops at its isFinishing check.
     */
    private void loadAccount() {
        // The status = 0 filter treats a row with any other status as not found. localAccountId is
        // passed as a bound argument.
        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, null, "_id=? AND status = 0", new String[]{localAccountId}, null);
        if (cursor != null && cursor.moveToFirst()) {
            accountName = cursor.getString(cursor.getColumnIndex("name"));
            // NULL text columns become "", so the later isEmpty and equals checks never see null.
            // The name column is read as is.
            accountCode = cursor.isNull(cursor.getColumnIndex("code")) ? "" : cursor.getString(cursor.getColumnIndex("code"));
            email = cursor.isNull(cursor.getColumnIndex("email")) ? "" : cursor.getString(cursor.getColumnIndex("email"));
            contactNo = cursor.isNull(cursor.getColumnIndex("contact_no")) ? "" : cursor.getString(cursor.getColumnIndex("contact_no"));
            address = cursor.isNull(cursor.getColumnIndex("address")) ? "" : cursor.getString(cursor.getColumnIndex("address"));
            pincode = cursor.isNull(cursor.getColumnIndex("pincode")) ? "" : cursor.getString(cursor.getColumnIndex("pincode"));
            // NULL integer columns become 0, which means "not set" throughout. saveAccount turns 0
            // back into NULL for these ids.
            priceGroupId = cursor.isNull(cursor.getColumnIndex("price_group_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("price_group_id"));
            countryId = cursor.isNull(cursor.getColumnIndex("country_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("country_id"));
            parentId = cursor.isNull(cursor.getColumnIndex("parent_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("parent_id"));
            superParentId = cursor.isNull(cursor.getColumnIndex("super_parent_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("super_parent_id"));
            superSuperParentId = cursor.isNull(cursor.getColumnIndex("super_super_parent_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("super_super_parent_id"));
            stateId = cursor.isNull(cursor.getColumnIndex("state_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("state_id"));
            cityId = cursor.isNull(cursor.getColumnIndex("city_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("city_id"));
            areaId = cursor.isNull(cursor.getColumnIndex("area_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("area_id"));
            // Coordinates are read without a NULL check. Only an exact 0 is treated as no location
            // when saving.
            latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
            longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
            // The level decides whether validateInput demands a parent and which level the parent
            // candidates come from (level - 1).
            level = cursor.getInt(cursor.getColumnIndex("level"));
            gstNo = cursor.isNull(cursor.getColumnIndex("gst_no")) ? "" : cursor.getString(cursor.getColumnIndex("gst_no"));
            gstType = cursor.isNull(cursor.getColumnIndex("gst_type")) ? "" : cursor.getString(cursor.getColumnIndex("gst_type"));
            placeOfSupplyId = cursor.isNull(cursor.getColumnIndex("place_of_supply_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("place_of_supply_id"));
            // The GST number row is shown only when a number is stored. Later, the GST type
            // spinner's listener shows or hides it again based on the selected type.
            if (!gstNo.isEmpty()) {
                binding.navigationInclude.gstNoLayout.setVisibility(View.VISIBLE);
                binding.navigationInclude.gstNoInput.setText(gstNo);
            } else
                binding.navigationInclude.gstNoLayout.setVisibility(View.GONE);

            binding.navigationInclude.accountNameInput.setText(accountName);
            if (!accountCodeAutogenerate) {
                binding.navigationInclude.accountCodeLayout.setVisibility(View.VISIBLE);
                binding.navigationInclude.accountCodeInput.setText(accountCode);
            } else
                binding.navigationInclude.accountCodeLayout.setVisibility(View.GONE);

            // The GST section depends only on the company's GST mode, not on this account's data.
            if (gstMode == 1) {
                binding.navigationInclude.gstSection.setVisibility(View.VISIBLE);
            } else {
                binding.navigationInclude.gstSection.setVisibility(View.GONE);
            }

            // The brand button appears only when the company has multi-brand on and the user holds
            // the "sales_manage_account_brand" right.
            if (multiBrandEnabled && manageBrandEnabled) {
                binding.navigationInclude.addBrandButton.setText(R.string.string_add_account_manage_brand);
                binding.navigationInclude.addBrandButton.setVisibility(View.VISIBLE);
            } else {
                binding.navigationInclude.addBrandButton.setVisibility(View.GONE);
            }

            binding.navigationInclude.addressInput.setText(address);
            binding.navigationInclude.emailInput.setText(email);
            binding.navigationInclude.contactInput.setText(contactNo);
            binding.navigationInclude.pincodeInput.setText(pincode);
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // finish() only schedules closing, so the toast that follows is still shown with this
            // activity as its context.
            finish();
            Toast.makeText(context, R.string.string_update_account_record_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Redraws the brand summary from selectedBrands. It runs after loadLookups in onCreate and
     * again after SAVE in the brand dialog. The default order row shows parentName when a parent
     * is set.
     */
    private void refreshBrands() {
        if (multiBrandEnabled && manageBrandEnabled && parentId > 0) {
            binding.navigationInclude.defaultOrderLayout.setVisibility(View.VISIBLE);
            binding.navigationInclude.defaultOrderText.setText(parentName);
        } else
            binding.navigationInclude.defaultOrderLayout.setVisibility(View.GONE);

        // The old rows are removed first, so each call shows exactly one row per selected brand
        // instead of adding to the previous rows.
        binding.navigationInclude.brandList.removeAllViews();
        // The brand error text is hidden only when at least one brand is listed. With no brands,
        // an earlier "brand required" error stays visible.
        if (multiBrandEnabled && manageBrandEnabled && selectedBrands.size() > 0) {
            binding.navigationInclude.brandsLabel.setVisibility(View.VISIBLE);
            binding.navigationInclude.brandList.setVisibility(View.VISIBLE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);

            for (int i = 0; i < selectedBrands.size(); i++) {
                // Each row is inflated without a parent and added below. Rows follow SparseArray
                // key order, which is ascending brand id.
                TwoTextBinding brandDisplayBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_brand_display_layout, null, false);
                int key = selectedBrands.keyAt(i);
                JSONObject jsonObject = selectedBrands.get(key);
                try {
                    brandDisplayBinding.valueText.setText(jsonObject.getString("brand_name"));

                    // The title shows the order-to account name only when the brand has one.
                    // Otherwise it keeps the layout's own text.
                    if (jsonObject.has("account_name") && !TextUtils.isEmpty(jsonObject.getString("account_name")))
                        brandDisplayBinding.titleText.setText(jsonObject.getString("account_name"));
                } catch (JSONException e) {
                    // A JSON error leaves the row partly filled, but the row is still added.
                    e.printStackTrace();
                }
                binding.navigationInclude.brandList.addView(brandDisplayBinding.getRoot());
            }
        } else {
            binding.navigationInclude.brandsLabel.setVisibility(View.GONE);
            binding.navigationInclude.brandList.setVisibility(View.GONE);
        }

    }

    /**
     * This runs off the UI thread after validateInput has filled accountName, email, contactNo and
     * gstNo, so it must only be called from there. An exception in any step skips the remaining
     * steps and the toast, the RESULT_OK and finish(): the dialog closes and the screen stays open.
     */
    private void saveAccount() {
        // The dialog is shown on the calling thread before the worker starts. The dialog is not
        // cancelable, so the user cannot leave it while the save runs.
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    // Code, address and pincode are read again from the widgets here, replacing
                    // what validateInput stored. The name, email, contact and GST number keep the
                    // values that were validated.
                    accountCode = binding.navigationInclude.accountCodeInput.getText().toString().trim();
                    address = binding.navigationInclude.addressInput.getText().toString().trim();
                    pincode = binding.navigationInclude.pincodeInput.getText().toString().trim();

                    ContentValues accountValue = new ContentValues();
                    // Every optional column is either put or explicitly set to NULL. The update
                    // therefore clears any value the user emptied or deselected.
                    accountValue.put("name", accountName);
                    // A local-only account writes NULL to the id column instead of leaving it as
                    // it was.
                    if (hasServerId)
                        accountValue.put("id", accountId);
                    else
                        accountValue.putNull("id");

                    if (!TextUtils.isEmpty(accountCode))
                        accountValue.put("code", accountCode);
                    else
                        accountValue.putNull("code");

                    // created_by is overwritten with the current user's id on every edit.
                    accountValue.put("created_by", SessionPrefs.getUserId(context));
                    // Splitting on "," and joining again drops trailing empty entries. For
                    // example, "a,b," becomes "a,b", and a text of only commas becomes "".
                    // Interior empty entries stay: "a,,b" is unchanged.
                    if (!TextUtils.isEmpty(email))
                        accountValue.put("email", TextUtils.join(",", email.split(",")));
                    else
                        accountValue.putNull("email");

                    // contact_no is always written, even when empty. validateInput has already
                    // removed its spaces.
                    accountValue.put("contact_no", TextUtils.join(",", contactNo.split(",")));
                    accountValue.put("address", address);
                    accountValue.put("pincode", pincode);
                    // priceGroupId is written as it is, including 0 when no price group spinner
                    // was set up.
                    accountValue.put("price_group_id", priceGroupId);

                    if (!TextUtils.isEmpty(gstNo))
                        accountValue.put("gst_no", gstNo);
                    else
                        accountValue.putNull("gst_no");

                    if (!TextUtils.isEmpty(gstType))
                        accountValue.put("gst_type", gstType);
                    else
                        accountValue.putNull("gst_type");

                    // Ids of 0 from the spinners are stored as NULL, matching the way loadAccount
                    // turned NULL into 0.
                    if (placeOfSupplyId != 0)
                        accountValue.put("place_of_supply_id", placeOfSupplyId);
                    else
                        accountValue.putNull("place_of_supply_id");


                    if (countryId != 0)
                        accountValue.put("country_id", countryId);
                    else
                        accountValue.putNull("country_id");

                    if (stateId != 0)
                        accountValue.put("state_id", stateId);
                    else
                        accountValue.putNull("state_id");

                    if (cityId != 0)
                        accountValue.put("city_id", cityId);
                    else
                        accountValue.putNull("city_id");

                    if (areaId != 0)
                        accountValue.put("area_id", areaId);
                    else
                        accountValue.putNull("area_id");

                    // The parent is stored only when positive. The super parent fields below also
                    // depend on hierarchyDepth.
                    if (parentId > 0)
                        accountValue.put("parent_id", parentId);
                    else
                        accountValue.putNull("parent_id");


                    // At depth 0 or 1, super_parent_id is cleared even if a value was chosen. For
                    // example, depth 1 with superParentId 5 still writes NULL.
                    if (superParentId > 0 && hierarchyDepth >=2)
                        accountValue.put("super_parent_id", superParentId);
                    else
                        accountValue.putNull("super_parent_id");


                    // Only at depth 3 is a super-super parent kept. Depth 2 writes NULL here even
                    // if a value is set.
                    if (superSuperParentId > 0 && hierarchyDepth == 3)
                        accountValue.put("super_super_parent_id", superSuperParentId);
                    else
                        accountValue.putNull("super_super_parent_id");


                    // A coordinate of exactly 0.0 is stored as NULL, so latitude and longitude are
                    // each NULL or a real value.
                    if (latitude != 0)
                        accountValue.put("latitude", latitude);
                    else
                        accountValue.putNull("latitude");

                    if (longitude != 0)
                        accountValue.put("longitude", longitude);
                    else
                        accountValue.putNull("longitude");

                    // is_edited is set to 1 on the account row and on every brand row written
                    // below.
                    accountValue.put("is_edited", 1);

                    // The update always targets the local _id, even when the account has a server
                    // id.
                    context.getContentResolver().update(CALBEBEXContentProvider.accountUri, accountValue, "_id=?", new String[]{localAccountId});
                    // ids collects the selected brand ids. It stays empty when no brand is
                    // selected, which changes the final status update.
                    if (multiBrandEnabled && manageBrandEnabled) {
                        ArrayList<Integer> ids = new ArrayList<>();
                        if (selectedBrands.size() > 0) {
                            for (int i = 0; i < selectedBrands.size(); i++)
                                ids.add(selectedBrands.keyAt(i));


                            // Fetches the existing account_brand rows for the selected brands. The
                            // rows are found by server account_id or by local _account_id,
                            // depending on hasServerId. The brand ids are joined into the IN list
                            // as numbers.
                            Cursor brandCursor = context.getContentResolver().query(CALBEBEXContentProvider.accountBrandUri, null, (hasServerId ? "account_id=" + accountId : "_account_id=" + localAccountId) + " AND " + "brand_id" + " IN(" + TextUtils.join(",", ids) + ")", null, null);

                            // Each existing row gets a full set of values that keeps its own _id,
                            // id, account link and utp, and then takes the current order-to choice
                            // and status 0.
                            if (brandCursor != null && brandCursor.getCount() > 0) {
                                while (brandCursor.moveToNext()) {
                                    ContentValues value = new ContentValues();
                                    int brandId = brandCursor.getInt(brandCursor.getColumnIndex("brand_id"));
                                    JSONObject brandObject = selectedBrands.get(brandId);
                                    value.put("_id", brandCursor.getInt(brandCursor.getColumnIndex("_id")));
                                    // A row without a server id gets a NULL id in the copied
                                    // values.
                                    value.put("id", brandCursor.isNull(brandCursor.getColumnIndex("id")) ? null : brandCursor.getInt(brandCursor.getColumnIndex("id")));

                                    // A row linked only locally keeps _account_id and
                                    // account_mitp. A row with a server account_id keeps just
                                    // that.
                                    if (brandCursor.isNull(brandCursor.getColumnIndex("account_id"))) {
                                        value.put("_account_id", brandCursor.getInt(brandCursor.getColumnIndex("_account_id")));
                                        value.put("account_mitp", brandCursor.getString(brandCursor.getColumnIndex("account_mitp")));
                                    } else {
                                        value.put("account_id", brandCursor.getString(brandCursor.getColumnIndex("account_id")));
                                    }
                                    value.put("brand_id", brandId);

                                    // "_order_to_id" holds a local account _id. If that account
                                    // has a server id, it is stored as order_to_id. Otherwise the
                                    // local _id and the account's mitp are stored. If the account
                                    // row is not found, neither column is written.
                                    if (brandObject.has("_order_to_id")) {
                                        Cursor orderToCursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"id", "mitp"}, "_id" + " = " + brandObject.getInt("_order_to_id"), null, null);
                                        if (orderToCursor != null && orderToCursor.moveToNext()) {
                                            // An account without a server id reads as 0 here,
                                            // which selects the local _order_to_id branch.
                                            int orderToServerId = orderToCursor.getInt(orderToCursor.getColumnIndex("id"));
                                            if (orderToServerId != 0) {
                                                value.put("order_to_id", orderToServerId);
                                            } else {
                                                value.put("_order_to_id", brandObject.getInt("_order_to_id"));
                                                value.put("order_to_mitp", orderToCursor.getString(orderToCursor.getColumnIndex("mitp")));
                                            }
                                        }
                                        if (orderToCursor != null) {
                                            orderToCursor.close();
                                        }
                                    } else {
                                        // With no per-brand order-to account, the default parent
                                        // chosen for the account is used. A parentId of 0 or less
                                        // stores NULL.
                                        if (parentId > 0)
                                            value.put("order_to_id", parentId);
                                        else
                                            value.putNull("order_to_id");
                                    }
                                    value.put("status", 0);
                                    // The existing utp is carried over. New rows, written further
                                    // down, get NULL utp and a fresh mitp instead.
                                    value.put("utp", brandCursor.getString(brandCursor.getColumnIndex("utp")));
                                    value.put("is_edited", 1);
                                    // Values are keyed by brand id so the loop below can tell
                                    // existing brand links from new ones.
                                    brandValues.put(brandId, value);
                                }
                            }
                            if (brandCursor != null) {
                                brandCursor.close();
                            }
                            // Existing links are inserted again with their prepared values, which
                            // carry the row's own _id. Brands without a row get a new row built
                            // from scratch.
                            for (int i = 0; i < selectedBrands.size(); i++) {
                                int brandId = selectedBrands.keyAt(i);
                                if (brandValues.size() > 0 && brandValues.indexOfKey(brandId) >= 0) {
                                    context.getContentResolver().insert(CALBEBEXContentProvider.accountBrandUri, brandValues.get(brandId));
                                } else {
                                    JSONObject brandObject = selectedBrands.get(brandId);
                                    ContentValues value = new ContentValues();
                                    // A new link starts with a NULL server id, and the account
                                    // link depends on whether the account has a server id.
                                    value.putNull("id");
                                    value.put("brand_id", brandId);

                                    if (hasServerId) {
                                        value.put("account_id", accountId);
                                    } else {
                                        value.put("_account_id", localAccountId);

                                        // A local-only account also copies its own mitp into
                                        // account_mitp. If the lookup finds nothing, that column
                                        // is left out.
                                        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"mitp"}, "_id" + " = " + localAccountId, null, null);
                                        if (cursor != null && cursor.moveToNext())
                                            value.put("account_mitp", cursor.getString(cursor.getColumnIndex("mitp")));
                                        if (cursor != null)
                                            cursor.close();
                                    }

                                    // Same order-to rules as for existing rows: use the server id
                                    // when the target has one, otherwise the local _id plus its
                                    // mitp, otherwise fall back to the default parent.
                                    if (brandObject.has("_order_to_id")) {
                                        Cursor orderToCursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"id", "mitp"}, "_id" + " = " + brandObject.getInt("_order_to_id"), null, null);
                                        if (orderToCursor != null && orderToCursor.moveToNext()) {
                                            int orderToServerId = orderToCursor.getInt(orderToCursor.getColumnIndex("id"));
                                            if (orderToServerId != 0) {
                                                value.put("order_to_id", orderToServerId);
                                            } else {
                                                value.put("_order_to_id", brandObject.getInt("_order_to_id"));
                                                value.put("order_to_mitp", orderToCursor.getString(orderToCursor.getColumnIndex("mitp")));
                                            }
                                        }
                                        if (orderToCursor != null) {
                                            orderToCursor.close();
                                        }
                                    } else {
                                        if (parentId > 0)
                                            value.put("order_to_id", parentId);
                                        else
                                            value.putNull("order_to_id");
                                    }
                                    value.put("status", 0);
                                    // mitp on a new link is the current date-time from
                                    // AppDateUtils, and utp starts as NULL.
                                    value.put("mitp", AppDateUtils.getCurrentDateTime());
                                    value.putNull("utp");

                                    value.put("is_edited", 1);
                                    context.getContentResolver().insert(CALBEBEXContentProvider.accountBrandUri, value);
                                }
                            }
                        }

                        // Brands that are no longer selected are marked with status 1
                        ContentValues brandContent = new ContentValues();
                        brandContent.put("status", 1);
                        brandContent.put("is_edited", 1);

                        // With no brand selected, ids is empty and the SQL becomes "NOT IN()".
                        // SQLite accepts an empty list there and treats it as true, so every brand
                        // row of this account gets status 1.
                        context.getContentResolver().update(CALBEBEXContentProvider.accountBrandUri, brandContent,
                                (hasServerId ? "account_id=" + accountId : "_account_id=" + localAccountId)
                                        + " AND " + "brand_id" + " NOT IN(" + TextUtils.join(",", ids) + ")", null);
                    }
                    // The activity log takes the server id as a number, or 0 without one. An id
                    // that is not numeric makes Long.parseLong throw, which ends the save in the
                    // catch block.
                    ActivityFragment.insertLogActivity(context, "account", hasServerId ? (TextUtils.isEmpty(accountId) ? 0 : Long.parseLong(accountId)) : 0, TextUtils.isEmpty(localAccountId) ? 0 : Long.parseLong(localAccountId), 0, 0, "", "Customer :module_name updated.", null);

                    // The account's attribute values are deleted before the fragment saves its
                    // values, so this reference id's rows are cleared at the moment the fragment
                    // writes.
                    String selection = hasServerId ? "reference_id=" + accountId : "_reference_id=" + localAccountId;
                    // The account's id is appended as a path segment to the attribute value URI.
                    // The selection then matches that same id on the server or local reference
                    // column.
                    Uri addressUri = CALBEBEXContentProvider.attributeValueUri.buildUpon().appendPath(hasServerId ? accountId : localAccountId).build();
                    context.getContentResolver().delete(addressUri, selection, null);
                    attributeFragment.saveAttributes(hasServerId ? Long.parseLong(accountId) : 0, !TextUtils.isEmpty(localAccountId) ? Long.parseLong(localAccountId) : 0, true);

                    AppLogger.logDebug("NOTIFIYING....");
                    // The notification tells observers of the account URI to query again, so lists
                    // showing this account can pick up the new values.
                    getContentResolver().notifyChange(CALBEBEXContentProvider.accountUri, null);

                    AppLogger.logDebug("SYNCING......");
                    // A sync of the "account" table is requested only when a network is available.
                    // Without one, nothing is requested here.
                    if (NetworkUtils.isNetworkAvailable(context))
                        DataSyncAdapter.requestTableSync(context, null, "account");

                } catch (Exception e) {
                    AppLogger.logError("" + e.getLocalizedMessage());
                    progressDialog.dismiss();
                    return;
                }

                AppLogger.logDebug("HIDING.......");
                progressDialog.dismiss();
                // Toast.makeText needs a thread with a Looper, so the toast is posted to the UI
                // thread instead of being made on this worker thread.
                UpdateAccountActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.string_account_update_success_message, Toast.LENGTH_SHORT).show();
                    }
                });
                // The caller gets the normalised email and contact text in the same form as the
                // saved columns, and the name as validated.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("name", accountName);
                returnIntent.putExtra("email",TextUtils.join(",", email.split(",")));
                returnIntent.putExtra("contact_no",TextUtils.join(",", contactNo.split(",")));
                // setResult must come before finish() so that the result reaches the activity that
                // started this one.
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }.start();
    }

    /**
     * Reads every field, then tests rules in a fixed order. The first rule that fails shows its
     * error, clears the others and stops the save, so only one error shows at a time. When all
     * rules pass, duplicates are checked, the attribute fragment validates, and only then does
     * saveAccount run.
     */
    private void validateInput() {
        boolean cancle = false;
        accountName = binding.navigationInclude.accountNameInput.getText().toString().trim();
        email = binding.navigationInclude.emailInput.getText().toString().trim();
        // All spaces are removed from the contact text, not just the ends. For example, "98 76, 12
        // 34" becomes "9876,1234".
        contactNo = binding.navigationInclude.contactInput.getText().toString().replace(" ", "");
        accountCode = binding.navigationInclude.accountCodeInput.getText().toString().trim();
        gstNo = binding.navigationInclude.gstNoInput.getText().toString().trim();
        address = binding.navigationInclude.addressInput.getText().toString().trim();
        pincode = binding.navigationInclude.pincodeInput.getText().toString().trim();

        // The name is checked first, so an empty name hides every other error even if other fields
        // are also wrong.
        if (TextUtils.isEmpty(accountName)) {
            binding.navigationInclude.accountNameLayout.setError(getString(R.string.error_field_required));
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            binding.navigationInclude.accountNameInput.requestFocus();
            cancle = true;
        } else if (gstMode == 1 && TextUtils.isEmpty(gstNo) && gstType.equals("registered")) {
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(getString(R.string.error_field_required));
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.scrollView.fullScroll(View.FOCUS_UP);
            cancle = true;
        } else if (accountUniqueKey.equals("code") && !accountCodeAutogenerate && TextUtils.isEmpty(accountCode)) {
            binding.navigationInclude.accountCodeLayout.setError(getString(R.string.error_field_required));
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            binding.navigationInclude.accountCodeInput.requestFocus();
            cancle = true;
        } else if (multiBrandEnabled && manageBrandEnabled && SessionPrefs.hasRight(context, "sales_brand_compulsory") && selectedBrands.size() == 0) {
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
            cancle = true;
        } else if (!multiBrandEnabled && level != 0 && parentId == 0) {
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
            cancle = true;
        } else if (SessionPrefs.hasRight(context, "sales_account_email_compulsory") && TextUtils.isEmpty(email)) {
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
            cancle = true;
        } else if (!TextUtils.isEmpty(email) && !ContactValidator.allEmailAddresses(email, ",")) {
            binding.navigationInclude.emailLayout.setError(getString(R.string.error_invalid_email));
            binding.navigationInclude.emailInput.requestFocus();
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            cancle = true;
        } else if (SessionPrefs.hasRight(context, "sales_account_contact_no_compulsory") && (TextUtils.isEmpty(contactNo))) {
            binding.navigationInclude.contactLayout.setError(getString(R.string.error_field_required));
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.scrollView.fullScroll(View.FOCUS_UP);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            cancle = true;
        } else if (!TextUtils.isEmpty(contactNo) && (!ContactValidator.allPhoneNumbers(contactNo, ","))) {
            binding.navigationInclude.contactLayout.setError(getString(R.string.error_invalid_contact));
            binding.navigationInclude.contactInput.requestFocus();
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            cancle = true;
        } else if (SessionPrefs.hasRight(context, "sales_account_address_compulsory") && TextUtils.isEmpty(address)) {
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(getString(R.string.error_field_required));
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            cancle = true;
        } else if (SessionPrefs.hasRight(context, "sales_account_area_compulsory") && (countryId == 0 || stateId == 0 ||cityId == 0 || areaId == 0)) {
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.VISIBLE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            int str;
            // The checks run top-down, so a missing country wins over missing lower levels even
            // when those are also 0.
            if(countryId == 0)
                str = R.string.string_please_select_country_state_city_and_area;
            else if(stateId == 0)
                str = R.string.string_please_select_state_city_and_area;
            else if(cityId == 0)
                str = R.string.string_please_select_city_and_area;
            else
                str = R.string.string_please_select_area;
            binding.navigationInclude.areaErrorText.setText(str);
            cancle = true;
        } else if (SessionPrefs.hasRight(context, "sales_account_city_compulsory") && (stateId == 0 || countryId == 0)) {
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.areaErrorText.setVisibility(View.VISIBLE);
            binding.navigationInclude.areaErrorText.setText(countryId == 0 ? R.string.string_please_select_country_state_and_city : R.string.string_please_select_state_and_city);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            cancle = true;
        } else if (SessionPrefs.hasRight(context, "sales_account_state_compulsory") && (stateId == 0 || countryId == 0)) {
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.areaErrorText.setVisibility(View.VISIBLE);
            binding.navigationInclude.areaErrorText.setText(countryId == 0 ? R.string.string_please_select_country_state : R.string.string_please_select_state);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            cancle = true;
        } else if (SessionPrefs.hasRight(context, "sales_account_city_compulsory") && (cityId == 0 || stateId == 0 || countryId == 0)) {
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.areaErrorText.setVisibility(View.VISIBLE);
            binding.navigationInclude.areaErrorText.setText(R.string.string_please_select_city);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            cancle = true;
        } else if (SessionPrefs.hasRight(context, "sales_account_pincode_compulsory") && TextUtils.isEmpty(pincode)) {
            binding.navigationInclude.pincodeLayout.setError(getString(R.string.error_field_required));
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);
            cancle = true;
        }
        // All rules passed, so every error text is cleared before the duplicate checks.
        if (!cancle) {
            binding.navigationInclude.accountNameLayout.setError(null);
            binding.navigationInclude.accountCodeLayout.setError(null);
            binding.navigationInclude.emailLayout.setError(null);
            binding.navigationInclude.contactLayout.setError(null);
            binding.navigationInclude.addressLayout.setError(null);
            binding.navigationInclude.pincodeLayout.setError(null);
            binding.navigationInclude.gstNoLayout.setError(null);
            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
            binding.navigationInclude.parentAccountError.setVisibility(View.GONE);
            binding.navigationInclude.brandErrorText.setVisibility(View.GONE);

            // Excludes this account from its own duplicate search, using the server id when there
            // is one and the local _id otherwise.
            String selection = hasServerId ? "id != " + accountId : "_id != " + localAccountId;
            if (accountUniqueKey.equals("code")) {
                binding.navigationInclude.accountCodeLayout.setError(null);
                // The code comparison ignores case. For example, "ab1" collides with another
                // account's "AB1" and blocks the save with a toast.
                Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, null, "code=? COLLATE NOCASE" + " AND " + selection, new String[]{accountCode}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    Toast.makeText(context, R.string.string_add_account_account_exists, Toast.LENGTH_LONG).show();
                    cursor.close();
                    return;
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Matches another account with the same name, ignoring case, in the same country,
                // state, city and area. A level id of 0 must match NULL. Single quotes in the name
                // are doubled for the SQL literal, so A'B becomes 'A''B'.
                cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, null, selection + " AND " + "name" + "='" + accountName.replace("'", "''") + "'" + " COLLATE NOCASE AND " + "(" + (areaId != 0 ? "area_id=" + areaId : "area_id IS NULL") + " AND " + (cityId != 0 ? "city_id=" + cityId : "city_id IS NULL") + " AND " + (stateId != 0 ? "state_id=" + stateId : "state_id IS NULL") + " AND " + (countryId != 0 ? "country_id=" + countryId : "country_id IS NULL") + ")", null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    // The keyboard is hidden so that the confirmation dialog is not covered.
                    InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null)
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setMessage(accountName + " already exist in this area. Do you want to update ?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // YES still runs the attribute checks before saving. NO only closes
                            // the dialog, and nothing is saved.
                            if (attributeFragment.validate()) {
                                saveAccount();
                            }
                        }
                    });

                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    // The dialog does not use the cursor, so it is closed once the dialog is
                    // shown.
                    cursor.close();
                    return;
                }
                if (cursor != null) {
                    cursor.close();
                }

            } else {
                // In name mode, any other account with the same name, ignoring case, blocks the
                // save wherever it is located.
                Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, null, "name='" + accountName.replace("'", "''") + "' COLLATE NOCASE AND " + selection, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    Toast.makeText(context, R.string.string_add_account_account_exists, Toast.LENGTH_LONG).show();
                    cursor.close();
                    return;
                }
                if (cursor != null) {
                    cursor.close();
                }
            }

            //validation for attributes
            boolean cancelAttribute = !attributeFragment.validate();
            // Attribute validation comes last and only after the duplicate checks, so its errors
            // appear once everything else is accepted.
            if (!cancelAttribute) {
                saveAccount();
            }
        }
    }

    /**
     * Uses level, parentId, the location ids and priceGroupId that loadAccount loaded, so it must
     * run after loadAccount. It sets up the spinners' data sources, listeners and initial
     * selections, and it leaves areaCursor open.
     */
    public void loadLookups() {
        // Set Brand Array
        selectedBrands = new SparseArray<>();
        // Both brand maps are recreated empty. Without brand management they stay empty, so later
        // size() calls still work.
        pendingBrands = new SparseArray<>();

        if (multiBrandEnabled && manageBrandEnabled) {
            Uri.Builder builderAB = CALBEBEXContentProvider.queryRecordUri.buildUpon();
            // Raw SQL passed through the "query_string" parameter. It lists this account's brand
            // links with status 0, the brand name, and the order-to account's local _id and name,
            // found by a left join on that account's server id or local _id.
            String queryString = "SELECT brand_id, a._id _order_to_id, a.name account_name, b.name FROM account_brand ab JOIN brand b ON ab.brand_id = b.id LEFT JOIN  account a ON ab.order_to_id = a.id OR _order_to_id = a._id WHERE " + (hasServerId ? "account_id = " + accountId : "_account_id = " + localAccountId) + " AND " + "ab" + "." + "status" + "=" + 0;
            AppLogger.logError("manage brand query " + queryString);
            builderAB.appendQueryParameter("query_string", queryString);
            Cursor cursor = getContentResolver().query(builderAB.build(), null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    JSONObject jsonObject = new JSONObject();
                    // Only a positive order-to id is stored. Without a matching account, the brand
                    // keeps just its name.
                    int orderToId = cursor.getInt(cursor.getColumnIndex("_order_to_id"));
                    try {
                        jsonObject.put("brand_name", cursor.getString(cursor.getColumnIndex("name")));
                        if (orderToId > 0) {
                            jsonObject.put("_order_to_id", orderToId);
                            jsonObject.put("account_name", cursor.getString(cursor.getColumnIndex("account_name")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Keyed by brand_id. If two links share a brand, SparseArray.put keeps the
                    // later row.
                    selectedBrands.put(cursor.getInt(cursor.getColumnIndex("brand_id")), jsonObject);
                }
                // pendingBrands gets copies of the objects, so edits in the brand dialog leave the
                // saved selection as it was until SAVE.
                pendingBrands = AppHelper.copyBrands(selectedBrands);
                // The selection is logged as JSON through Gson.
                AppLogger.logError("saved brandArray " + new com.google.gson.Gson().toJson(selectedBrands));
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        //get parent account name
        if (hierarchyDepth != 0 && parentId > 0) {
            Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"name"}, "id" + "=" + parentId, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                parentName = cursor.getString(cursor.getColumnIndex("name"));
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
        builder.appendQueryParameter("tables", "company_settings");

        // Company settings are read through the tables URI. customer_level is JSON text whose keys
        // are level numbers written as strings.
        Cursor cursor = getContentResolver().query(builder.build(), new String[]{"enable_secondary_sales", "customer_level"}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            //Secondary Sales
            if (!multiBrandEnabled && hierarchyDepth != 0) {
                try {
                    JSONObject customerLevelJson = new JSONObject(cursor.getString(cursor.getColumnIndex("customer_level")));
                    if (level != 0) {
                        binding.navigationInclude.parentAccountLabel.setVisibility(View.VISIBLE);
                        // The label uses the JSON entry for the level above. For example, level 2
                        // looks up key "1" and shows "Select " plus that name.
                        binding.navigationInclude.parentAccountLabel.setText("Select " + customerLevelJson.getString(String.valueOf(level - 1)));

                        binding.navigationInclude.parentAccountSpinner.setVisibility(View.VISIBLE);
                        binding.navigationInclude.parentAccountSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                            @Override
                            public Cursor fetch(String query, int selectedItems) {
                                // Each space-separated word adds a LIKE term, with quotes doubled.
                                // The trailing " AND " joins onto the status term. For example,
                                // "ab cd" gives name LIKE '%ab%' AND name LIKE '%cd%' AND
                                // status=0. An empty query gives '%%', which matches every name.
                                StringBuilder stringBuilder = new StringBuilder();
                                for (String word : query.split(" ")) {
                                    stringBuilder.append("name" + " LIKE '%").append(word.trim().replace("'", "''")).append("%' AND ");
                                }
                                // Candidates are active accounts one level up that have a server
                                // id, sorted by name ignoring case and paged with pageSize.
                                return getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"_id", "id", "name"}, "" +
                                        "level" + "=" + (level - 1) + " AND " + stringBuilder + "status" + "=" + 0 + " AND " + "id" + " IS NOT NULL"
                                        , null, "name" + " COLLATE NOCASE" + " LIMIT " + (selectedItems * pageSize) + "," + pageSize);
                            }

                        });

                        binding.navigationInclude.parentAccountSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(long id, String value) {
                                // The spinner's key column is "id", so parentId is the chosen
                                // account's server id.
                                parentId = (int) id;
                                if (hierarchyDepth == 2) {
                                    // At depth 2, the super parent is the parent's own parent, but
                                    // only when that parent has no super parent. For example, a
                                    // parent with parent_id 7 and NULL super_parent_id gives 7,
                                    // and any other case gives 0.
                                    Cursor parentCursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"CASE WHEN parent_id IS NOT NULL AND super_parent_id IS NULL THEN parent_id ELSE NULL END AS super_parent_id"}, "id=" + parentId, null, null);
                                    if (parentCursor != null && parentCursor.moveToNext()) {
                                        superParentId = parentCursor.getInt(parentCursor.getColumnIndex("super_parent_id"));
                                        parentCursor.close();
                                    } else {
                                        if (parentCursor != null) {
                                            parentCursor.close();
                                        }
                                        superParentId = 0;
                                    }
                                } else if (hierarchyDepth == 3) {
                                    // At depth 3, the super parent is the parent's parent_id, and
                                    // the super-super parent is its super_parent_id when its
                                    // super_super_parent_id is NULL. For example, a parent with
                                    // parent_id 7 and super_parent_id 3 gives 7 and 3.
                                    Cursor parentCursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"CASE WHEN parent_id IS NOT NULL AND super_parent_id IS NOT NULL AND super_super_parent_id IS NULL THEN super_parent_id ELSE NULL END AS super_super_parent_id," + "parent_id AS super_parent_id"}, "id=" + parentId, null, null);
                                    if (parentCursor != null && parentCursor.moveToNext()) {
                                        superParentId = parentCursor.getInt(parentCursor.getColumnIndex("super_parent_id"));
                                        superSuperParentId = parentCursor.getInt(parentCursor.getColumnIndex("super_super_parent_id"));
                                        parentCursor.close();
                                    } else {
                                        if (parentCursor != null) {
                                            parentCursor.close();
                                        }
                                        superParentId = superSuperParentId = 0;
                                    }
                                }
                                AppLogger.logError("Select Parent Account ID : " + parentId);
                                AppLogger.logError("Select Super Parent Account ID : " + superParentId);

                            }
                        });
                        // The spinner opens with the loaded parent and its name selected.
                        binding.navigationInclude.parentAccountSpinner.setSearchArgsWithSelection("id", "name", "Select " + customerLevelJson.getString(String.valueOf(level - 1)), parentId, parentName);
                    } else {
                        binding.navigationInclude.parentAccountLabel.setVisibility(View.GONE);
                        binding.navigationInclude.parentAccountSpinner.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    AppLogger.logError("Secondary Sales Exception : " + e.getLocalizedMessage());
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        //Group List Start
        if (AttachmentUtils.isAuthorized(context, "calbebex")) {
            Profile profile = SessionPrefs.getProfile(context);
            // The profile's price group list is a comma-separated id list placed directly in the
            // IN clause. The default group is always allowed, and an empty list shows every active
            // group.
            String priceGroupFilter = profile != null ? profile.getPriceGroup() : "";
            // The default group sorts first, and the rest sort by name ignoring case.
            Cursor priceGroupCursor = getContentResolver().query(CALBEBEXContentProvider.priceGroupUri, new String[]{"id", "name", "is_default"}, "status" + "=? " + (!TextUtils.isEmpty(priceGroupFilter) ? "AND (" + "id" + " IN (" + priceGroupFilter + ") OR is_default = 1)" : ""), new String[]{String.valueOf(0)}, "is_default" + " DESC, " + "name" + " COLLATE NOCASE");
            if (priceGroupCursor != null && priceGroupCursor.getCount() > 0) {
                ArrayList<PriceGroup> priceGroups = new ArrayList<>();

                // The placeholder with id -1 takes position 0 and stands for the default group.
                PriceGroup group = new PriceGroup();
                group.setId(-1);
                group.setName(getString(R.string.string_hint_add_account_price_group));
                priceGroups.add(group);
                int selectedPosition = 0;

                while (priceGroupCursor.moveToNext()) {
                    int id = priceGroupCursor.getInt(priceGroupCursor.getColumnIndex("id"));
                    String name = priceGroupCursor.getString(priceGroupCursor.getColumnIndex("name"));
                    int isDefault = priceGroupCursor.getInt(priceGroupCursor.getColumnIndex("is_default"));
                    // A non-default group goes into the list at priceGroups.size(), after the
                    // placeholder at index 0 and the groups before it; default rows are skipped.
                    // With cursor rows [A, B], or [default, A, B], the list
                    // is [placeholder, A, B], so B is at position 2. An account on the
                    // default group gets position 0, and the listener maps the placeholder back to
                    // defaultPriceGroupId.
                    if (id == priceGroupId)
                        selectedPosition = isDefault == 1 ? 0 : priceGroups.size();
                    if (isDefault == 1) {
                        defaultPriceGroupId = id;
                    } else {
                        PriceGroup priceGroup = new PriceGroup();
                        priceGroup.setId(id);
                        priceGroup.setName(name);
                        priceGroups.add(priceGroup);
                    }
                }

                // The adapter reads the priceGroups list directly, and getItemId returns the
                // position, not the group id.
                BaseAdapter baseAdapter = new BaseAdapter() {
                    @Override
                    public PriceGroup getItem(int position) {
                        return priceGroups.get(position);
                    }

                    @Override
                    public int getCount() {
                        return priceGroups.size();
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView v = (TextView) (convertView == null ? getLayoutInflater().inflate(R.layout.row_attribute_spinner_textview, parent, false) : convertView);
                        v.setText(priceGroups.get(position).getName());
                        return v;
                    }

                };
                binding.navigationInclude.priceGroupSpinner.setAdapter(baseAdapter);
                // Shows the account's current group. A group missing from the list leaves position
                // 0.
                binding.navigationInclude.priceGroupSpinner.setSelection(selectedPosition);

                binding.navigationInclude.priceGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 gives defaultPriceGroupId. Any other position gives that
                        // group's id. For example, in the list [placeholder, A, B], position 2
                        // gives B's id.
                        priceGroupId = position == 0 ? defaultPriceGroupId : priceGroups.get(position).getId();
                        AppLogger.logDebug("Select Group : " + priceGroupId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
            if (priceGroupCursor != null) {
                priceGroupCursor.close();
            }
        } else {
            binding.navigationInclude.priceGroupLabel.setVisibility(View.GONE);
            binding.navigationInclude.priceGroupSpinner.setVisibility(View.GONE);
        }
        //Group List End

        //Area start
        cursor = getContentResolver().query(CALBEBEXContentProvider.companySettingsUri, new String[]{"account_assign"}, null, null, null);
        // account_assign is read here, before the first area URI is built, so every level's query
        // carries the same value.
        if (cursor != null&&cursor.moveToNext()) {
            accountAssign = cursor.getString(cursor.getColumnIndex("account_assign"));
        }
        if (cursor != null) {
            cursor.close();
        }
        // The provider interprets these parameters. The country level has an empty parent, and
        // each lower level passes the chosen id of the level above.
        Uri.Builder areaBuilder = CALBEBEXContentProvider.areaUri.buildUpon();
        areaBuilder.appendQueryParameter("account_assign", accountAssign);
        areaBuilder.appendQueryParameter("user_id", String.valueOf(SessionPrefs.getUserId(context)));
        areaBuilder.appendQueryParameter("level", "country");
        areaBuilder.appendQueryParameter("parent", "");
        // Kept only to test whether any countries exist. It is closed in onDestroy.
        areaCursor = getContentResolver().query(areaBuilder.build(), null, null, null, null);
        binding.navigationInclude.countrySpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
            @Override
            public Cursor fetch(String query, int selectedItems) {
                // The typed text is passed as the selection and the paging as the sort order. The
                // provider decides how both are applied.
                return getContentResolver().query(areaBuilder.build(), null
                        , query, null, " LIMIT " + (selectedItems * pageSize) + "," + pageSize);
            }
        });

        if (areaCursor != null && areaCursor.getCount() > 0) {

            Uri.Builder areaTableBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
            areaTableBuilder.appendQueryParameter("tables", "area");
            // Names for the saved ids are fetched in one query over the area table. Each row's
            // "level" column decides which name field it fills.
            cursor = getContentResolver().query(areaTableBuilder.build(),
                    new String[]{"name", "level"},
                    "id" + " IN (" + countryId + "," + stateId
                             + "," + cityId + "," + areaId + ")",
                    null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    switch (cursor.getString(cursor.getColumnIndex("level"))) {
                        case "country":
                            countryName = cursor.getString(cursor.getColumnIndex("name"));
                            break;
                        case "state":
                            stateName = cursor.getString(cursor.getColumnIndex("name"));
                            break;
                        case "city":
                            cityName = cursor.getString(cursor.getColumnIndex("name"));
                            break;
                        case "area":
                            areaName = cursor.getString(cursor.getColumnIndex("name"));
                            break;
                    }
                }
                cursor.close();
            }

            // Each level's listener resets the levels below it when its id changes, shows the next
            // level only for a non-zero id, hides the levels further down, and then builds the
            // next level's data source and listener from the new id. Choosing the same country
            // again keeps the lower choices.
            binding.navigationInclude.countrySpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                @Override
                public void onItemSelected(long id, String value) {
                    // The int field is compared with the long id. Only a different id clears the
                    // state, city and area.
                    if (countryId != id) {
                        stateId = cityId = areaId = 0;
                        stateName = cityName = areaName = "";
                    }
                    countryId = (int) id;
                    binding.navigationInclude.stateLabel.setVisibility(id == 0 ? View.GONE : View.VISIBLE);
                    binding.navigationInclude.stateSpinner.setVisibility(id == 0 ? View.GONE : View.VISIBLE);
                    binding.navigationInclude.cityLabel.setVisibility(View.GONE);
                    binding.navigationInclude.citySpinner.setVisibility(View.GONE);
                    binding.navigationInclude.areaLabel.setVisibility(View.GONE);
                    binding.navigationInclude.areaSpinner.setVisibility(View.GONE);
                    if (id == 0)
                        binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
                    AppLogger.logDebug("Selected Country : " + countryId);

                    //state spinner
                    Uri.Builder stateBuilder = CALBEBEXContentProvider.areaUri.buildUpon();
                    // The state query is built from the countryId just set, so it lists the chosen
                    // country's states.
                    stateBuilder.appendQueryParameter("account_assign", accountAssign);
                    stateBuilder.appendQueryParameter("user_id", String.valueOf(SessionPrefs.getUserId(context)));
                    stateBuilder.appendQueryParameter("level", "state");
                    stateBuilder.appendQueryParameter("parent", String.valueOf(countryId));
                    binding.navigationInclude.stateSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                        @Override
                        public Cursor fetch(String query, int selectedItems) {
                            return getContentResolver().query(stateBuilder.build(), null
                                    , query, null, " LIMIT " + (selectedItems * pageSize) + "," + pageSize);
                        }
                    });

                    binding.navigationInclude.stateSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(long id, String value) {
                            // Choosing a different state clears the city and area but keeps the
                            // country.
                            if (stateId != id) {
                                cityId = areaId = 0;
                                cityName = areaName = "";
                            }
                            stateId = (int) id;
                            binding.navigationInclude.cityLabel.setVisibility(id == 0 ? View.GONE : View.VISIBLE);
                            binding.navigationInclude.citySpinner.setVisibility(id == 0 ? View.GONE : View.VISIBLE);
                            binding.navigationInclude.areaLabel.setVisibility(View.GONE);
                            binding.navigationInclude.areaSpinner.setVisibility(View.GONE);
                            if (id == 0)
                                binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
                            AppLogger.logDebug("Selected State : " + stateId);

                            //city spinner
                            Uri.Builder cityBuilder = CALBEBEXContentProvider.areaUri.buildUpon();
                            // Cities are listed under the stateId just set, with the same
                            // account_assign and user filters.
                            cityBuilder.appendQueryParameter("account_assign", accountAssign);
                            cityBuilder.appendQueryParameter("user_id", String.valueOf(SessionPrefs.getUserId(context)));
                            cityBuilder.appendQueryParameter("level", "city");
                            cityBuilder.appendQueryParameter("parent", String.valueOf(stateId));

                            binding.navigationInclude.citySpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                                @Override
                                public Cursor fetch(String query, int selectedItems) {
                                    return getContentResolver().query(cityBuilder.build(), null
                                            , query, null, " LIMIT " + (selectedItems * pageSize) + "," + pageSize);
                                }
                            });

                            binding.navigationInclude.citySpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(long id, String value) {
                                    // Choosing a different city clears only the area.
                                    if (cityId != id) {
                                        areaId = 0;
                                        areaName = "";
                                    }
                                    cityId = (int) id;
                                    binding.navigationInclude.areaLabel.setVisibility(id == 0 ? View.GONE : View.VISIBLE);
                                    binding.navigationInclude.areaSpinner.setVisibility(id == 0 ? View.GONE : View.VISIBLE);
                                    if (id == 0)
                                        binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
                                    AppLogger.logDebug("Selected City Id : " + cityId);

                                    //city level area spinner
                                    Uri.Builder areaLevelBuilder = CALBEBEXContentProvider.areaUri.buildUpon();
                                    // Areas are listed under the cityId just set.
                                    areaLevelBuilder.appendQueryParameter("account_assign", accountAssign);
                                    areaLevelBuilder.appendQueryParameter("user_id", String.valueOf(SessionPrefs.getUserId(context)));
                                    areaLevelBuilder.appendQueryParameter("level", "area");
                                    areaLevelBuilder.appendQueryParameter("parent", String.valueOf(cityId));
                                    binding.navigationInclude.areaSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                                        @Override
                                        public Cursor fetch(String query, int selectedItems) {
                                            return getContentResolver().query(areaLevelBuilder.build(), null
                                                    , query, null, " LIMIT " + (selectedItems * pageSize) + "," + pageSize);
                                        }
                                    });
                                    binding.navigationInclude.areaSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(long id, String value) {
                                            // Choosing an area also hides any area error, because
                                            // the lowest level is now filled.
                                            areaId = (int) id;
                                            binding.navigationInclude.areaErrorText.setVisibility(View.GONE);
                                            AppLogger.logDebug("Selected Area Id : " + areaId);
                                        }
                                    });

                                    // The area spinner is preselected with areaId and areaName.
                                    // These are 0 and "" after a city change, or the loaded values
                                    // otherwise.
                                    binding.navigationInclude.areaSpinner.setSearchArgsWithSelection("id", "name", "Select Area", areaId, areaName);
                                }
                            });


                            binding.navigationInclude.citySpinner.setSearchArgsWithSelection("id", "name", "Select City", cityId, cityName);
                        }
                    });

                    binding.navigationInclude.stateSpinner.setSearchArgsWithSelection("id", "name", "Select State", stateId, stateName);
                }
            });

            // The country spinner is preselected with the values loaded from the account row.
            binding.navigationInclude.countrySpinner.setSearchArgsWithSelection("id", "name", "Select Country",countryId, countryName);
        } else {
            // With no countries offered, countryId is set to 0 and the country widgets are hidden.
            countryId = 0;
            binding.navigationInclude.countrySpinner.setAdapter(null);
            binding.navigationInclude.countrySpinner.setVisibility(View.GONE);
            binding.navigationInclude.countryLabel.setVisibility(View.GONE);
        }
        //Area end
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so view inflation in this activity passes through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the geo-tag screen started from the location button. Only an OK result
        // with extras is applied.
        if (requestCode == 1 && resultCode == RESULT_OK && data.getExtras() != null) {

            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            String fullAddress = data.getStringExtra("address");
            String zipCode = data.getStringExtra("pincode");

            binding.navigationInclude.addressInput.setText(fullAddress);
            // A missing pincode becomes "", so the field is cleared instead of showing old text.
            binding.navigationInclude.pincodeInput.setText(TextUtils.isEmpty(zipCode) ? "" : zipCode);
            String addressCity = "", addressState = "";

            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(context, Locale.getDefault());

            try {
                // Asks for at most one address for the coordinates. If there is none, the address
                // and pincode are still set, but the location spinners stay as they were.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses == null || addresses.isEmpty())
                    return;
                addressCity = addresses.get(0).getLocality();
                addressState = addresses.get(0).getAdminArea();

                // Runs when the geocoder gives a city or a state name. areaId is reset because an
                // area cannot be found from these names.
                if (!TextUtils.isEmpty(addressState) || !TextUtils.isEmpty(addressCity)) {
                    areaId = 0;
                    String selection;
                    if (!TextUtils.isEmpty(addressCity)) {
                        // With a city, it matches the city by name, its state by name, and the
                        // state's parent country, all ignoring case, with quotes doubled. Only the
                        // first row is used.
                        selection = "SELECT city.id, city.name, state.id AS state_id, state.name AS state_name, country.id AS country_id, country.name AS country_name" +
                                " FROM area city" +
                                " JOIN area state ON state.name = '" + String.valueOf(addressState).replace("'", "''") + "' COLLATE NOCASE AND state.level = 'state'" +
                                " JOIN area country ON country.id = state.parent COLLATE NOCASE" +
                                " WHERE city.name = '" + addressCity.replace("'", "''") + "' COLLATE NOCASE AND city.level = 'city'";
                    } else {
                        // With only a state, it matches the state and its country by the same
                        // rules and leaves the city out.
                        selection = "SELECT state.id AS state_id, state.name AS state_name, country.id AS country_id, country.name AS country_name" +
                                " FROM area state" +
                                " JOIN area country ON country.id = state.parent COLLATE NOCASE" +
                                " WHERE state.name = '" + addressState.replace("'", "''") + "' COLLATE NOCASE AND state.level = 'state'";
                    }

                    Uri.Builder uriBuilder = CALBEBEXContentProvider.queryRecordUri.buildUpon();
                    uriBuilder.appendQueryParameter("query_string", selection);

                    Cursor matchCursor = getContentResolver().query(uriBuilder.build(), null, null, null, null);
                    // Without a match, the spinners keep their earlier choices.
                    if (matchCursor != null && matchCursor.getCount() > 0) {
                        matchCursor.moveToNext();
                        binding.navigationInclude.countrySpinner.applySelection("Select Country", matchCursor.getInt(matchCursor.getColumnIndex("country_id")), matchCursor.getString(matchCursor.getColumnIndex("country_name")));
                        binding.navigationInclude.countrySpinner.setVisibility(View.VISIBLE);

                        binding.navigationInclude.stateSpinner.applySelection("Select State", matchCursor.getInt(matchCursor.getColumnIndex("state_id")), matchCursor.getString(matchCursor.getColumnIndex("state_name")));
                        binding.navigationInclude.stateSpinner.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(addressCity)) {
                            binding.navigationInclude.citySpinner.applySelection("Select City", matchCursor.getInt(matchCursor.getColumnIndex("id")), matchCursor.getString(matchCursor.getColumnIndex("name")));
                            binding.navigationInclude.citySpinner.setVisibility(View.VISIBLE);
                        } else {
                            // When the geocoder gave no city, the city choice is emptied, and the
                            // area choice is emptied and hidden.
                            binding.navigationInclude.citySpinner.applySelection("Select City", 0, "");
                            binding.navigationInclude.citySpinner.setVisibility(View.VISIBLE);
                            binding.navigationInclude.areaLabel.setVisibility(View.GONE);
                            binding.navigationInclude.areaSpinner.applySelection("Select Area", 0, "");
                            binding.navigationInclude.areaSpinner.setVisibility(View.GONE);
                        }
                    }
                    if (matchCursor != null) {
                        matchCursor.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                AppLogger.logError(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Order matters. The binding and the company settings must exist before loadAccount.
     * loadAccount must run, and not finish the activity, before the GST, place of supply, lookup
     * and brand setup. The form's buttons are wired last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_account_new);
        context = this;
        binding.toolbarInclude.titleText.setText(R.string.title_activity_account_edit);
        setSupportActionBar(binding.toolbarInclude.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The hierarchy depth is read before loadLookups and the brand dialog, which both branch
        // on it.
        hierarchyDepth = DatabaseQueries.getSecondarySalesMode(context);
        manageBrandEnabled = SessionPrefs.hasRight(context, "sales_manage_account_brand");
        pageSize = SettingPreference.getLimit(context);
        brandValues = new SparseArray<>();
        Intent intent = getIntent();
        if (intent != null) {
            accountId = intent.getStringExtra("id");
            localAccountId = intent.getStringExtra("_id");
            parentId = intent.getIntExtra("parent_id", 0);
            superParentId = intent.getIntExtra("super_parent_id", 0);
            superSuperParentId = intent.getIntExtra("super_super_parent_id", 0);

            // "0" is treated the same as no server id, so such an account is handled by its local
            // _id.
            hasServerId = (!TextUtils.isEmpty(accountId) && !accountId.equals(""+0));
            AppLogger.logDebug("Bundle Data: " + accountId + " : " + localAccountId+" : " + hasServerId);
            AppLogger.logError("mParentAccountId: " + parentId + " mSuperParentAccountId: " + superParentId + " mSuperSuperAccountId: " + superSuperParentId);

            // When no settings row exists, the fields keep their defaults: an empty unique key, no
            // autogeneration, no multi-brand and GST mode 0.
            Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.companySettingsUri, new String[]{"account_unique_key", "account_code_autogenerate", "enable_multi_brand", "enable_gst", "brandwise_parent"}, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                accountUniqueKey = cursor.getString(cursor.getColumnIndex("account_unique_key"));
                accountCodeAutogenerate = cursor.getInt(cursor.getColumnIndex("account_code_autogenerate")) == 1;
                multiBrandEnabled = cursor.getInt(cursor.getColumnIndex("enable_multi_brand")) == 1;
                gstMode = cursor.getInt(cursor.getColumnIndex("enable_gst"));
                brandwiseParent = cursor.getInt(cursor.getColumnIndex("brandwise_parent")) == 1;
            }
            if (cursor != null) {
                cursor.close();
            }
            // loadAccount may finish the activity. The return that follows then skips all setup
            // that assumes a loaded account.
            loadAccount();
            if (isFinishing())
                return;

            // getItem returns the map's key, and getView shows its value. getSelectedItem
            // therefore gives the stored type, such as "registered", while the user sees the
            // label.
            androidx.collection.SimpleArrayMap businessTypes = AttachmentUtils.getBusinessTypes();
            BaseAdapter baseAdapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return businessTypes.size();
                }

                @Override
                public Object getItem(int i) {
                    return businessTypes.keyAt(i);
                }

                @Override
                public long getItemId(int i) {
                    // Every item reports id 0. The selection is read by position and by
                    // getSelectedItem instead.
                    return 0;
                }

                @Override
                public View getView(int i, View view, ViewGroup viewGroup) {
                    if (view == null)
                        view = LayoutInflater.from(context).inflate(R.layout.row_attribute_spinner_textview, viewGroup, false);

                    TextView textView = view.findViewById(R.id.sub_attribute_spinner_name);
                    textView.setText((String) businessTypes.valueAt(i));
                    return view;
                }
            };
            binding.navigationInclude.gstTypeSpinner.setAdapter(baseAdapter);
            binding.navigationInclude.gstTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // A type other than "registered" empties the GST number field and hides it.
                    // validateInput then finds no number and no error.
                    gstType = (String) adapterView.getSelectedItem();
                    if (!gstType.equals("registered"))
                        binding.navigationInclude.gstNoInput.setText("");

                    binding.navigationInclude.gstNoLayout.setVisibility(gstType.equals("registered") ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // These positions assume that getBusinessTypes lists "registered" first and
            // "unregistered" second. An empty stored type picks "registered".
            if (gstType.equals("registered") || gstType.equals("")) {
                binding.navigationInclude.gstTypeSpinner.setSelection(0);
            } else if (gstType.equals("unregistered")) {
                binding.navigationInclude.gstTypeSpinner.setSelection(1);
            } else {
                binding.navigationInclude.gstTypeSpinner.setSelection(2);
            }

            binding.navigationInclude.placeOfSupplySpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                @Override
                public Cursor fetch(String query, int selectedItems) {
                    // Builds one LIKE term per word, with quotes doubled, then removes the last "
                    // AND " because no other term follows here.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String word : query.split(" ")) {
                        stringBuilder.append("name" + " LIKE '%").append(word.trim().replace("'", "''")).append("%' AND ");
                    }

                    if (!TextUtils.isEmpty(stringBuilder))
                        stringBuilder.delete(stringBuilder.lastIndexOf(" AND "), stringBuilder.length());

                    Uri.Builder builderPos = CALBEBEXContentProvider.tablesUri.buildUpon();
                    builderPos.appendQueryParameter("tables", "place_of_supply");
                    // The sort order is a constant "''" with the paging appended, so only the
                    // LIMIT shapes the result.
                    return getContentResolver().query(builderPos.build(), new String[]{"id", "name"}, stringBuilder.toString(), null, "''" + " LIMIT " + (pageSize * selectedItems) + ", " + pageSize);

                }
            });

            binding.navigationInclude.placeOfSupplySpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                @Override
                public void onItemSelected(long id, String value) {
                    placeOfSupplyId = (int) id;
                }
            });
            Uri.Builder placeOfSupplyBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
            placeOfSupplyBuilder.appendQueryParameter("tables", "place_of_supply");
            // The query passes placeOfSupplyId followed by "%" as the LIKE argument. The first row
            // returned supplies the name shown with that id.
            Cursor placeOfSupplyCursor = getContentResolver().query(placeOfSupplyBuilder.build(), new String[]{"id", "name"}, "id" + " LIKE ?", new String[]{placeOfSupplyId + "%"}, null, null);
            if (placeOfSupplyCursor != null && placeOfSupplyCursor.moveToFirst()) {
                binding.navigationInclude.placeOfSupplySpinner.setCursorPosition(0, placeOfSupplyCursor);
                placeOfSupplyCursor.moveToFirst();
                binding.navigationInclude.placeOfSupplySpinner.setSearchArgsWithSelection("id", "name", "Place Of Supply", placeOfSupplyId, placeOfSupplyCursor.getString(placeOfSupplyCursor.getColumnIndex("name")));
                placeOfSupplyCursor.close();
            } else {
                if (placeOfSupplyCursor != null) {
                    placeOfSupplyCursor.close();
                }
                binding.navigationInclude.placeOfSupplySpinner.setSearchArgs("id", "name", "Place Of Supply");
            }

            // The dialog is built here and shown by saveAccount. It cannot be cancelled, so the
            // user cannot back out during the save.
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.string_update_account_alert_message));
            SalesPreference.clear(context);

            loadLookups();
            refreshBrands();

            // The fragment gets the same id pair that saveAccount later passes to saveAttributes:
            // the server id, or 0, and the local id.
            attributeFragment = new AttributeFragment().newInstance("account", hasServerId ? Long.parseLong(accountId) : 0, !TextUtils.isEmpty(localAccountId) ? Long.parseLong(localAccountId) : 0, true);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.account_add_attribute_layout, attributeFragment);
            fragmentTransaction.commit();

            binding.fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button only starts validation. Saving happens inside validateInput once
                    // every check passes.
                    validateInput();
                }
            });

            // The dialog is rebuilt on each click. Checkbox and spinner changes touch only
            // pendingBrands and the pending parent fields until SAVE or CANCEL.
            binding.navigationInclude.addBrandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setTitle(getString(R.string.string_add_account_manage_brand));

                    FilterBinding filterLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.manage_brand_layout, null, false);
                    alertDialogBuilder.setView(filterLayoutBinding.getRoot());

                    // The default order spinner appears only below level 0. Its key column is
                    // "id", so pendingParentId holds a server id.
                    if (level != 0) {
                        filterLayoutBinding.manageBrandDefaultOrderToIdTitle.setVisibility(View.VISIBLE);
                        filterLayoutBinding.manageBrandDefaultOrderToIdSpinner.setVisibility(View.VISIBLE);
                        filterLayoutBinding.manageBrandDefaultOrderToIdSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                            @Override
                            public Cursor fetch(String query, int selectedItems) {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (String word : query.split(" ")) {
                                    stringBuilder.append("name" + " LIKE '%").append(word.trim().replace("'", "''")).append("%' AND ");
                                }
                                return getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"_id", "id", "name"}, "" + "level" + "=" + (level - 1) + " AND " + stringBuilder + "status" + "=" + 0 + " AND " + "id" + " IS NOT NULL", null, "name" + " COLLATE NOCASE" + " LIMIT " + (selectedItems * pageSize) + "," + pageSize);
                            }
                        });
                        filterLayoutBinding.manageBrandDefaultOrderToIdSpinner.setVisibility(View.VISIBLE);
                        filterLayoutBinding.manageBrandDefaultOrderToIdSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(long id, String value) {
                                pendingParentId = (int) id;
                                pendingParentName = value;

                                // The super parent fields are worked out from the chosen parent's
                                // row, by the same rules as the main parent spinner.
                                if (hierarchyDepth == 2) {
                                    Cursor parentCursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"CASE WHEN parent_id IS NOT NULL AND super_parent_id IS NULL THEN parent_id ELSE NULL END AS super_parent_id"}, "id=" + pendingParentId, null, null);
                                    if (parentCursor != null && parentCursor.moveToNext()) {
                                        pendingSuperParentId = parentCursor.getInt(parentCursor.getColumnIndex("super_parent_id"));
                                        parentCursor.close();
                                    } else {
                                        if (parentCursor != null) {
                                            parentCursor.close();
                                        }
                                        pendingSuperParentId = 0;
                                    }
                                } else if (hierarchyDepth == 3) {
                                    Cursor parentCursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"CASE WHEN parent_id IS NOT NULL AND super_parent_id IS NOT NULL AND super_super_parent_id IS NULL THEN super_parent_id ELSE NULL END AS super_super_parent_id," + "parent_id AS super_parent_id"}, "id=" + pendingParentId, null, null);
                                    if (parentCursor != null && parentCursor.moveToNext()) {
                                        pendingSuperParentId = parentCursor.getInt(parentCursor.getColumnIndex("super_parent_id"));
                                        pendingSuperSuperParentId = parentCursor.getInt(parentCursor.getColumnIndex("super_super_parent_id"));
                                        parentCursor.close();
                                    } else {
                                        if (parentCursor != null) {
                                            parentCursor.close();
                                        }
                                        pendingSuperParentId = pendingSuperSuperParentId = 0;
                                    }
                                }
                            }
                        });
                        // The spinner opens on the account's current parent, not on a pending
                        // choice from a cancelled dialog.
                        filterLayoutBinding.manageBrandDefaultOrderToIdSpinner.setSearchArgsWithSelection("id", "name", "Select default order to id", parentId, parentName);
                    } else {
                        filterLayoutBinding.manageBrandDefaultOrderToIdTitle.setVisibility(View.GONE);
                        filterLayoutBinding.manageBrandDefaultOrderToIdSpinner.setVisibility(View.GONE);
                    }

                    // When the session has assigned brands, only those ids are listed. The
                    // comma-separated list is inserted into the IN clause.
                    Cursor brandCursor = getContentResolver().query(CALBEBEXContentProvider.brandUri, null, !TextUtils.isEmpty(SessionPrefs.getAssignBrand(context)) ? "id" + " IN(" + SessionPrefs.getAssignBrand(context) + ")" : null, null, null);
                    if (brandCursor != null && brandCursor.getCount() > 0) {
                        filterLayoutBinding.manageBrandBrandLayout.setVisibility(View.VISIBLE);
                        filterLayoutBinding.manageBrandNoBrandTextView.setVisibility(View.GONE);

                        while (brandCursor.moveToNext()) {
                            SpinnerCheckLayout spinnerCheckLayout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_manage_brand_layout, null, false);
                            // The row's view id is set to the brand id and serves as the key for
                            // every map lookup in the listeners below.
                            spinnerCheckLayout.getRoot().setId(brandCursor.getInt(brandCursor.getColumnIndex("id")));
                            String brandName = brandCursor.getString(brandCursor.getColumnIndex("name"));
                            spinnerCheckLayout.manageBrandCheckbox.setText(brandName);

                            // The box is checked before its listener is attached, so this initial
                            // check does not change pendingBrands.
                            if (selectedBrands.indexOfKey(spinnerCheckLayout.getRoot().getId()) >= 0)
                                spinnerCheckLayout.manageBrandCheckbox.setChecked(true);

                            spinnerCheckLayout.manageBrandCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    AppLogger.logError("BrandCheck :- " + isChecked);
                                    // The listener toggles the brand by whether it is in
                                    // pendingBrands, not by isChecked. Removing a brand also
                                    // clears its order-to choice. Adding a brand stores just its
                                    // name.
                                    if (pendingBrands.indexOfKey(spinnerCheckLayout.getRoot().getId()) >= 0) {
                                        pendingBrands.delete(spinnerCheckLayout.getRoot().getId());
                                        spinnerCheckLayout.spinner.clearSelection();
                                    } else {
                                        try {
                                            pendingBrands.put(spinnerCheckLayout.getRoot().getId(), new JSONObject().put("brand_name", brandName));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

                            // The per-brand order-to spinner is shown only with a hierarchy and
                            // the brandwise parent setting.
                            if (hierarchyDepth != 0 && brandwiseParent) {
                                spinnerCheckLayout.spinner.setVisibility(View.VISIBLE);
                                spinnerCheckLayout.spinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                                    @Override
                                    public Cursor fetch(String query, int selectedItems) {
                                        StringBuilder stringBuilder = new StringBuilder();
                                        for (String word : query.split(" ")) {
                                            stringBuilder.append("name" + " LIKE '%").append(word.trim().replace("'", "''")).append("%' AND ");
                                        }

                                        String selection = hasServerId ? "id" + " != " +accountId : "_id" + " != " +localAccountId;
                                        // Candidates are active accounts one level up (level 0
                                        // stays 0), other than this account, that have a server
                                        // id. The key column set below is "_id", so a choice is a
                                        // local _id, matching "_order_to_id".
                                        return getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"_id", "id", "name"}, "level" + "=" + (level == 0 ? 0 : level - 1) + " AND " + stringBuilder + "status" + "=" + 0 +" AND " + selection + " AND " + "id" + " IS NOT NULL", null, "name" + " COLLATE NOCASE" + " LIMIT " + (selectedItems * pageSize) + "," + pageSize);
                                    }
                                });
                            } else {
                                spinnerCheckLayout.spinner.setVisibility(View.GONE);
                            }

                            // A positive id ticks the box, which adds the brand to pendingBrands
                            // if it is missing. The JSON then records the order-to account, and a
                            // non-positive id removes it.
                            spinnerCheckLayout.spinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(long id, String value) {
                                    if (id > 0)
                                        spinnerCheckLayout.manageBrandCheckbox.setChecked(true);

                                    if (pendingBrands.indexOfKey(spinnerCheckLayout.getRoot().getId()) >= 0) {
                                        JSONObject jsonObject = pendingBrands.get(spinnerCheckLayout.getRoot().getId());
                                        if (id > 0) {
                                            try {
                                                jsonObject.put("_order_to_id", id);
                                                jsonObject.put("account_name", value);
                                            } catch (JSONException e) {
                                                AppLogger.logError("manageBrandOrderToSpinner " + e.getLocalizedMessage());
                                            }
                                        } else {
                                            jsonObject.remove("_order_to_id");
                                            jsonObject.remove("account_name");
                                        }
                                        pendingBrands.put(spinnerCheckLayout.getRoot().getId(), jsonObject);
                                    }
                                }
                            });

                            try {
                                // Brands already carrying an order-to account open with it
                                // selected. The others open empty.
                                if (selectedBrands.indexOfKey(spinnerCheckLayout.getRoot().getId()) >= 0 && selectedBrands.get(spinnerCheckLayout.getRoot().getId()).has("_order_to_id")) {
                                    JSONObject jsonObject = selectedBrands.get(spinnerCheckLayout.getRoot().getId());
                                    spinnerCheckLayout.spinner.setSearchArgsWithSelection("_id", "name", "Select order to id", jsonObject.getInt("_order_to_id"), jsonObject.getString("account_name"));
                                } else {
                                    spinnerCheckLayout.spinner.setSearchArgs("_id", "name", "Select order to id");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            filterLayoutBinding.manageBrandBrandLayout.addView(spinnerCheckLayout.getRoot());
                        }
                        brandCursor.close();
                    } else {
                        if (brandCursor != null) {
                            brandCursor.close();
                        }
                        filterLayoutBinding.manageBrandBrandLayout.setVisibility(View.GONE);
                        filterLayoutBinding.manageBrandNoBrandTextView.setVisibility(View.VISIBLE);
                        // With no brand available, both maps are emptied at once, before SAVE or
                        // CANCEL is pressed.
                        selectedBrands.clear();
                        pendingBrands.clear();
                    }

                    alertDialogBuilder.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // SAVE takes a copy of pendingBrands, so later dialog edits leave the
                            // committed objects unchanged. It also copies the pending parent
                            // fields as they stand.
                            selectedBrands.clear();
                            selectedBrands = AppHelper.copyBrands(pendingBrands);
                            parentId = pendingParentId;
                            parentName = pendingParentName;
                            superParentId = pendingSuperParentId;
                            superSuperParentId = pendingSuperSuperParentId;

                            // The summary is redrawn from the new selection and parent before the
                            // dialog closes.
                            refreshBrands();
                            dialog.dismiss();
                        }
                    });

                    alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // CANCEL rebuilds pendingBrands from the committed selection and
                            // zeroes the pending parent fields. The next open therefore starts
                            // from the committed state.
                            pendingBrands.clear();
                            pendingBrands = AppHelper.copyBrands(selectedBrands);
                            pendingParentId = 0;
                            pendingSuperParentId = pendingSuperSuperParentId = 0;
                            pendingParentName = "";
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();

                    alertDialog.show();
                    // getButton returns a button only after the dialog is shown, so the colour is
                    // set after show().
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_gray_light));
                }
            });
        } else {
            Toast.makeText(context, getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
            finish();
        }

        // Checks run in order: location permissions (asked through PermissionsActivity with
        // request 0), then GPS, then network. Only when all pass does it open the geo-tag screen
        // with request 1, which onActivityResult handles.
        binding.navigationInclude.locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionChecker checker = new PermissionChecker(UpdateAccountActivity.this);
                if (checker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(2)))
                    PermissionsActivity.startForResult(UpdateAccountActivity.this, 0, PermissionChecker.getPermissionsForGroup(2));
                else if (!LocationHelper.isGpsProviderEnabled(context))
                    LocationHelper.checkLocationSettings(UpdateAccountActivity.this);
                else if (!NetworkUtils.isNetworkAvailable(context)) {
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                } else {
                    Intent intent = new Intent(getApplicationContext(), GeoTagActivity.class);
                    intent.putExtra("is_geo_address", true);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the country cursor that loadLookups kept open.
        if (areaCursor != null) {
            areaCursor.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow, closes the screen without saving.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a date picker starting at today's date and writes the chosen date into the given field
     * as day-month-year. The zero-based month is shifted by one, so month index 0 is written as 1.
     */
    public void setDate(final View view) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                TextInputEditText textInputEditText = (TextInputEditText) view;
                textInputEditText.setText(day + "-" + (month + 1) + "-" + year);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
