/*
 * Shows the details of one payment collection, passed to the fragment as Gson JSON in its
 * arguments. bindDetails first reads the company settings to decide whether to add bill-wise rows.
 * It then fills the date, amount, mode, terms, description and status. The account name becomes a
 * link unless the fragment is in filtered mode. Filtered mode takes the owner and attributes from
 * the collection itself, while unfiltered mode looks up the owner in the account table and loads
 * attribute values by reference id.
 */
package com.calbebex.sales.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.calbebex.sales.databinding.ProfileBinding;
import com.calbebex.sales.databinding.SummaryRowLayout;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.payment.PaymentCollection;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.ui.account.AccountLeadMenuActivity;
import com.calbebex.sales.utils.AppDateUtils;

import in.calbebex.sales.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentCollectionDetailFragment extends Fragment {

    ProfileBinding binding;
    Context context;
    PaymentCollection collection;
    private String ownerName;
    private boolean isFiltered;
    private boolean showOwner;

    /**
     * The collection is serialized with Gson under "payment_collection" and read back with the
     * same key in onCreateView, so PaymentCollection must survive a Gson round trip.
     */
    public static PaymentCollectionDetailFragment newInstance(boolean isFiltered, PaymentCollection paymentCollection) {
        PaymentCollectionDetailFragment fragment = new PaymentCollectionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFiltered", isFiltered);
        bundle.putString("payment_collection", new Gson().toJson(paymentCollection));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.fragment_payment_collection_detail, container, false);
        context = getActivity();

        // Owner rows are shown only when secondary sales is enabled.
        showOwner = DatabaseQueries.isSecondarySalesEnabled(context);

        Bundle bundle = getArguments();
        // Without arguments, bindDetails is skipped and the inflated layout stays unfilled.
        if (bundle != null) {
            isFiltered = bundle.getBoolean("isFiltered");
            collection = new Gson().fromJson(bundle.getString("payment_collection"), PaymentCollection.class);
            bindDetails();
        }
        return binding.getRoot();
    }

    /**
     * Uses the company settings for the bill section, then fields from the collection, then owner
     * and attribute views, which depend on isFiltered.
     */
    private void bindDetails() {
        boolean isBillwiseEnable = false;
        Cursor cursor = null;
        try {
            // Only the first settings row is read, and its tally_config column must hold a JSON
            // object containing billwise_payment.
            cursor = context.getContentResolver().query(CALBEBEXContentProvider.companySettingsUri, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                JSONObject config = new JSONObject(cursor.getString(cursor.getColumnIndex("tally_config")));
                isBillwiseEnable = (config.getInt("billwise_payment") == 1);

                // Bill rows appear only when bill-wise payment is 1 and the collection has bill
                // detail. If no settings row exists, the footer visibility is left as the layout
                // declares.
                if (isBillwiseEnable && !TextUtils.isEmpty(collection.getBillDetail())) {
                    binding.footerLayout.setVisibility(View.VISIBLE);
                    JSONArray billDetail = new JSONArray(collection.getBillDetail());
                    for (int index = 0; index < billDetail.length(); index++) {
                        // Each element of the bill detail array becomes one inflated row appended
                        // to contentLayout.
                        SummaryRowLayout summaryRowLayout = DataBindingUtil.inflate(getLayoutInflater(), R.layout.row_payment_bill_detail, null, false);
                        JSONObject jsonObject = billDetail.getJSONObject(index);

                        // Only the first row's rootLayout is made visible here. The other rows
                        // keep the visibility the row layout declares.
                        if (index == 0)
                            summaryRowLayout.rootLayout.setVisibility(View.VISIBLE);

                        summaryRowLayout.pbBillNoText.setText(String.format(context.getResources().getString(R.string.string_format_for_order_id), jsonObject.getString("bill_no")));
                        summaryRowLayout.pbPendingAmountText.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(CompanySettingsPrefs.getCurrencyDecimalCode(context)), jsonObject.getString("pending_amount")));
                        summaryRowLayout.pbAmountText.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(CompanySettingsPrefs.getCurrencyDecimalCode(context)), jsonObject.getString("amount")));

                        binding.contentLayout.addView(summaryRowLayout.getRoot());
                    }
                } else {
                    binding.footerLayout.setVisibility(View.GONE);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        binding.nameTextView.setText(collection.getAccountName());
        binding.pcdDateText.setText(AppDateUtils.convertDateTimeToDmy(collection.getDate()));
        binding.pcdAmountText.setText(String.format(getString(R.string.string_amount_with_currency), Html.fromHtml(CompanySettingsPrefs.getCurrencyDecimalCode(context)), collection.getAmount()));
        binding.pcdPaymentModeText.setText(collection.getPaymentTypeName());

        // Terms are rendered as HTML, and their section is hidden when empty.
        if (!TextUtils.isEmpty(collection.getTnc())) {
            binding.actionLayout.setVisibility(View.VISIBLE);
            binding.pcdTncTextview.setText(Html.fromHtml(collection.getTnc()));
        } else {
            binding.actionLayout.setVisibility(View.GONE);
        }

        // The description views are only ever made visible here, never hidden, so an empty
        // description relies on the layout's default visibility.
        if (!TextUtils.isEmpty(collection.getDescription())) {
            binding.pcdPaymentDescriptionText.setVisibility(View.VISIBLE);
            binding.pcdPaymentDescriptionTitle.setVisibility(View.VISIBLE);
            binding.dividerView.setVisibility(View.VISIBLE);
            binding.pcdPaymentDescriptionText.setText(collection.getDescription());
        }

        // In unfiltered mode, the underlined account name opens AccountLeadMenuActivity with the
        // server id and the local id. In filtered mode, the underline and click listener are
        // removed.
        if (!isFiltered) {
            binding.nameTextView.setPaintFlags(binding.nameTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            binding.nameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AccountLeadMenuActivity.class);
                    intent.putExtra("account", true);
                    intent.putExtra("id", collection.getAccountId());
                    intent.putExtra("_id", collection.getAccountmId());
                    startActivity(intent);
                }
            });
        } else {
            binding.nameTextView.setPaintFlags(binding.nameTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            binding.nameTextView.setOnClickListener(null);
        }

        // Status 0, 1 and 2 map to text, and any other value leaves the status view unchanged.
        switch (collection.getStatus()) {
            case 0:
                binding.pcdPaymentStatusText.setText("Pending");
                break;
            case 1:
                binding.pcdPaymentStatusText.setText("Confirmed");
                break;
            case 2:
                binding.pcdPaymentStatusText.setText("Cancelled");
                break;
        }

        // Filtered mode uses the owner name and attribute list carried inside the collection, with
        // no database lookup.
        if (isFiltered) {
            ownerName = collection.getOwnerName();
            if (showOwner && !TextUtils.isEmpty(ownerName)) {
                binding.pcdPaymentOwnerTitle.setVisibility(View.VISIBLE);
                binding.pcdPaymentOwnerText.setVisibility(View.VISIBLE);
                binding.pcdPaymentOwnerView.setVisibility(View.VISIBLE);
                binding.pcdPaymentOwnerText.setText(ownerName);
            }

            AttributeFragment.showAttributeList(context, new ArrayList<>(collection.getAttributeValue()), binding.headerLayout);
        } else {
            // The owner's account row supplies the name. A non-null code is added as a prefix, so
            // code A12 and name North Depot show as "[A12] North Depot".
            if (showOwner) {
                cursor = context.getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"name", "code"},
                        "id = " + collection.getOwner(), null, null);
                if (cursor != null && cursor.moveToNext()) {
                    if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("name")))) {
                        ownerName = cursor.isNull(cursor.getColumnIndex("code")) ? "" : "[" + cursor.getString(cursor.getColumnIndex("code")) + "] ";
                        ownerName += cursor.getString(cursor.getColumnIndex("name"));

                        binding.pcdPaymentOwnerTitle.setVisibility(View.VISIBLE);
                        binding.pcdPaymentOwnerText.setVisibility(View.VISIBLE);
                        binding.pcdPaymentOwnerView.setVisibility(View.VISIBLE);
                        binding.pcdPaymentOwnerText.setText(ownerName);
                    }
                }
                if (cursor != null)
                    cursor.close();
            }

            // Saved records are referenced by server id, unsynced ones by local id
            String columnName = collection.getId() == 0 ? "_reference_id" : "reference_id";
            // The id must match the chosen column. A collection with server id 0 passes its local
            // id and queries _reference_id.
            int id = (collection.getId() == 0) ? collection.getmId() : collection.getId();
            AttributeFragment.showAttributeValues(context, "payment_collection", id, columnName, binding.headerLayout);
        }
    }
}
