/*
 * Shows one account's stored details in a data-bound summary view. The arguments carry a server id
 * and a local row id. onCreateView reads them back and calls loadAccountDetails. That method
 * queries the account content URI with whichever id is set and fills the text fields, using "---"
 * for empty values. It also reads the company_settings table to decide whether the GST block and
 * the distributor/level block are shown. Last, it rebuilds the custom attribute list for the same
 * account.
 */
package com.calbebex.sales.accountaction;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.DetailSummaryBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.fragments.AttributeFragment;

import in.calbebex.sales.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountDetailFragment extends Fragment {

    private DetailSummaryBinding binding;
    private Context context;
    /**
     * Column the account lookup matches on: "id" when a server id is known, otherwise "_id". It is
     * set by loadAccountDetails before each query.
     */
    private String idColumn;
    /**
     * A value of 0 means the id is not set, since Bundle.getInt returns 0 for a missing key.
     * resolvedId is the one actually used for the query and for the attribute lookup.
     */
    private int localId, serverId, resolvedId;

    /**
     * Empty public constructor that the framework needs to recreate the fragment. Create instances
     * through newInstance so the ids travel in the arguments.
     */
    public AccountDetailFragment() {
    }

    /**
     * Stores the local id under "_id" and the server id under "id", the same keys onCreateView
     * reads, so the ids survive recreation of the fragment.
     */
    public static AccountDetailFragment newInstance(int serverId, int localId) {
        AccountDetailFragment fragment = new AccountDetailFragment();
        Bundle args = new Bundle();
        args.putInt("_id", localId);
        args.putInt("id", serverId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses binding and context, so it must run after onCreateView has set both. It does nothing
     * when both ids are 0. When the query returns no row, the cursor is closed and the views keep
     * their layout defaults.
     */
    public void loadAccountDetails() {
        if (serverId != 0 || localId != 0) {
            // Prefer the server id; fall back to the local row id
            idColumn = serverId != 0 ? "id" : "_id";
            resolvedId = serverId != 0 ? serverId : localId;
            // The provider receives both the value and the column name to match. For example,
            // serverId 0 and localId 12 give the parameters id=12 and data=_id.
            Uri.Builder extraUriBuilder = CALBEBEXContentProvider.accountUri.buildUpon();
            extraUriBuilder.appendQueryParameter("id", String.valueOf(resolvedId));
            extraUriBuilder.appendQueryParameter("data", idColumn);
            Cursor cursor = context.getContentResolver().query(extraUriBuilder.build(), null, null, null, null);
            // Only the first returned row is read.
            if (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String code = cursor.getString(cursor.getColumnIndex("code"));
                String parentName = cursor.getString(cursor.getColumnIndex("parent_name"));
                String email = cursor.getString(cursor.getColumnIndex("email"));
                String contact = cursor.getString(cursor.getColumnIndex("contact_no"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String country = cursor.getString(cursor.getColumnIndex("country_id"));
                String state = cursor.getString(cursor.getColumnIndex("state_id"));
                String city = cursor.getString(cursor.getColumnIndex("city_id"));
                String area = cursor.getString(cursor.getColumnIndex("area_id"));
                String pinCode = cursor.getString(cursor.getColumnIndex("pincode"));
                // A NULL level becomes -1, which later shows "---" and skips the level-name
                // lookup.
                int levelId = cursor.isNull(cursor.getColumnIndex("level")) ? -1 : cursor.getInt(cursor.getColumnIndex("level"));
                String gstNo = cursor.getString(cursor.getColumnIndex("gst_no"));
                String businessTypeId = cursor.getString(cursor.getColumnIndex("gst_type"));
                String businessTypeName = cursor.getString(cursor.getColumnIndex("gst_type_name"));

                // Every text field falls back to "---" when its value is null or an empty string.
                binding.accountDetailNameTextView.setText(TextUtils.isEmpty(name) ? "---" : name);
                binding.accountDetailCodeTextView.setText(TextUtils.isEmpty(code) ? "---" : code);
                binding.accountDetailEmailTextView.setText(TextUtils.isEmpty(email) ? "---" : email);
                binding.accountDetailContactNumberTextView.setText(TextUtils.isEmpty(contact) ? "---" : contact);
                binding.titleText.setText(TextUtils.isEmpty(address) ? "---" : address);
                binding.accountDetailCountryTextView.setText(TextUtils.isEmpty(country) ? "---" : country);
                binding.accountDetailStateTextView.setText(TextUtils.isEmpty(state) ? "---" : state);
                binding.accountDetailCityTextView.setText(TextUtils.isEmpty(city) ? "---" : city);
                binding.subtitleText.setText(TextUtils.isEmpty(area) ? "---" : area);
                binding.accountDetailPinCodeTextView.setText(TextUtils.isEmpty(pinCode) ? "---" : pinCode);
                Uri companyUri = CALBEBEXContentProvider.tablesUri;
                Uri.Builder companyBuilder = companyUri.buildUpon();
                companyBuilder.appendQueryParameter("tables", "company_settings");
                // Only the first settings row counts. The GST number and business type name are
                // shown only when enable_gst is exactly 1; any other value, or no settings row,
                // hides the block.
                Cursor companyCursor = context.getContentResolver().query(companyBuilder.build(), new String[]{"enable_gst"}, null, null, null);
                if (companyCursor != null && companyCursor.moveToFirst()) {
                    int enableGstValue = companyCursor.getInt(companyCursor.getColumnIndex("enable_gst"));
                    if (enableGstValue == 1) {
                        binding.itemCountText.setText(TextUtils.isEmpty(gstNo) ? "---" : gstNo);
                        binding.accountDetailPlaceOfSupply.setText(TextUtils.isEmpty(businessTypeName) ? "---" : businessTypeName);
                        binding.itemsLayout.setVisibility(View.VISIBLE);
                        companyCursor.close();
                    } else {
                        binding.itemsLayout.setVisibility(View.GONE);
                        companyCursor.close();
                    }
                } else {
                    binding.itemsLayout.setVisibility(View.GONE);
                    if (companyCursor != null) companyCursor.close();
                }

                // The stored gst_type is an id, and the map turns it into the label shown. An
                // empty id shows "---" without a lookup.
                androidx.collection.SimpleArrayMap<String, String> typeMap = AttachmentUtils.getBusinessTypes();
                if (!TextUtils.isEmpty(businessTypeId)) {
                    binding.accountDetailGstType.setText(typeMap.get(businessTypeId));
                } else {
                    binding.accountDetailGstType.setText("---");
                }
                // Distributor and level are shown only when this check passes. Otherwise both
                // fields, their titles and the header and footer includes are hidden.
                if (AttachmentUtils.isAuthorized(context, "calbebex")) {
                    binding.accountDetailDistributorTextView.setText(TextUtils.isEmpty(parentName) ? "---" : parentName);
                    if (levelId == -1) {
                        binding.accountDetailLevelTextView.setText("---");
                    } else {
                        // company_settings is read a second time, now for the secondary-sales flag
                        // and the level-name table.
                        Uri.Builder companySettingsBuilder = companyUri.buildUpon();
                        companySettingsBuilder.appendQueryParameter("tables", "company_settings");
                        Cursor companySettingsCursor = context.getContentResolver().query(companySettingsBuilder.build(), new String[]{"enable_secondary_sales", "customer_level"}, null, null, null);
                        if (companySettingsCursor != null && companySettingsCursor.moveToFirst()
                                && companySettingsCursor.getInt(companySettingsCursor.getColumnIndex("enable_secondary_sales")) != 0) {
                            try {
                                String cusLevelStr = companySettingsCursor.getString(companySettingsCursor.getColumnIndex("customer_level"));
                                // customer_level holds a JSON object keyed by the level id as
                                // text; for levelId 3, the value under key "3" is shown. A null
                                // column is parsed as {}, so no key matches and the field shows
                                // "---".
                                JSONObject cusLevelObject = new JSONObject(cusLevelStr == null ? "{}" : cusLevelStr);
                                if (cusLevelObject.has(String.valueOf(levelId))) {
                                    binding.accountDetailLevelTextView.setText(cusLevelObject.getString(String.valueOf(levelId)));
                                } else {
                                    binding.accountDetailLevelTextView.setText("---");
                                }
                                companySettingsCursor.close();
                            } catch (JSONException e) {
                                companySettingsCursor.close();
                            }
                        } else {
                            // If secondary sales is disabled or there is no settings row, the
                            // distributor and level block is hidden the same way as for an
                            // unauthorized user.
                            if (companySettingsCursor != null) companySettingsCursor.close();
                            binding.accountDetailDistributorTextView.setVisibility(View.GONE);
                            binding.accountDetailTitleDistributor.setVisibility(View.GONE);
                            binding.footerInclude.rootView.setVisibility(View.GONE);
                            binding.accountDetailLevelTextView.setVisibility(View.GONE);
                            binding.accountDetailTitleLevel.setVisibility(View.GONE);
                            binding.headerInclude.rootView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    binding.accountDetailTitleDistributor.setVisibility(View.GONE);
                    binding.accountDetailDistributorTextView.setVisibility(View.GONE);
                    binding.footerInclude.rootView.setVisibility(View.GONE);
                    binding.accountDetailTitleLevel.setVisibility(View.GONE);
                    binding.accountDetailLevelTextView.setVisibility(View.GONE);
                    binding.headerInclude.rootView.setVisibility(View.GONE);
                }
                // The account cursor is closed only here, after every value above has been read
                // from it.
                cursor.close();
                // Clearing first keeps repeated calls from stacking a second copy of the attribute
                // views.
                binding.accountDetailAttributeLayout.removeAllViews();
                // Attributes match on "reference_id" for a server id and on "_reference_id" for a
                // local id, the same choice made for idColumn.
                AttributeFragment.showAttributeValues(context, "account", resolvedId, serverId != 0 ? "reference_id" : "_reference_id", binding.accountDetailAttributeLayout);
            } else if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated and the context set before the ids are read and
        // loadAccountDetails runs, since the load writes into the binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_detail, container, false);
        context = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            localId = arguments.getInt("_id");
            serverId = arguments.getInt("id");
        }
        loadAccountDetails();
        return binding.getRoot();
    }
}
