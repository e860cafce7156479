/*
 * Shows one lead's stored details. newInstance packs a server id and a local row id into the
 * arguments, and onCreateView restores them and calls loadLeadDetails. That method reads the lead
 * row through the content provider, fills each field (NULL shown as "---") and rebuilds the lead's
 * custom attribute list.
 */
package com.calbebex.sales.accountaction;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.calbebex.sales.databinding.AbstractLeadDetailBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.fragments.AttributeFragment;
import com.calbebex.sales.utils.AppLogger;

import in.calbebex.sales.R;

public class LeadDetailFragment extends Fragment {

    AbstractLeadDetailBinding binding;
    Context context;
    /**
     * A value of 0 means not set, since getInt returns 0 for a missing key.
     */
    private int localId, serverId;

    /**
     * Logs both ids, then stores them under the keys "_id" and "id" that onCreateView reads back.
     */
    public static LeadDetailFragment newInstance(int serverId, int localId) {
        LeadDetailFragment fragment = new LeadDetailFragment();
        Bundle args = new Bundle();
        AppLogger.logError("Mobile Id : " + localId + ", Server Id : " + serverId);
        args.putInt("_id", localId);
        args.putInt("id", serverId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the binding and context from onCreateView, and does nothing when both ids are 0. The
     * row is always looked up by the local id; the server id only decides which attribute key is
     * used below.
     */
    public void loadLeadDetails() {
        if (serverId != 0 || localId != 0) {
            Uri.Builder uriBuilder = CALBEBEXContentProvider.leadUri.buildUpon();
            uriBuilder.appendQueryParameter("_id", String.valueOf(localId));
            Cursor cursor = context.getContentResolver().query(uriBuilder.build(), null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                // Only SQL NULL becomes "---"; an empty string is shown as it is.
                binding.nameText.setText(cursor.isNull(cursor.getColumnIndex("name")) ? "---" : cursor.getString(cursor.getColumnIndex("name")));
                binding.leadSourceText.setText(cursor.isNull(cursor.getColumnIndex("lead_source")) ? "---" : cursor.getString(cursor.getColumnIndex("lead_source")));
                binding.leadIndustryText.setText(cursor.isNull(cursor.getColumnIndex("lead_industry")) ? "---" : cursor.getString(cursor.getColumnIndex("lead_industry")));
                binding.emailText.setText(cursor.isNull(cursor.getColumnIndex("email")) ? "---" : cursor.getString(cursor.getColumnIndex("email")));
                binding.leadDetailContactNumberTextView.setText(cursor.isNull(cursor.getColumnIndex("contact_no")) ? "---" : cursor.getString(cursor.getColumnIndex("contact_no")));
                binding.addressText.setText(cursor.isNull(cursor.getColumnIndex("address")) ? "---" : cursor.getString(cursor.getColumnIndex("address")));
                binding.pincodeText.setText(cursor.isNull(cursor.getColumnIndex("pincode")) ? "---" : cursor.getString(cursor.getColumnIndex("pincode")));
                binding.countryText.setText(cursor.isNull(cursor.getColumnIndex("country")) ? "---" : cursor.getString(cursor.getColumnIndex("country")));
                binding.stateText.setText(cursor.isNull(cursor.getColumnIndex("state")) ? "---" : cursor.getString(cursor.getColumnIndex("state")));
                binding.cityText.setText(cursor.isNull(cursor.getColumnIndex("city")) ? "---" : cursor.getString(cursor.getColumnIndex("city")));
                binding.areaText.setText(cursor.isNull(cursor.getColumnIndex("area")) ? "---" : cursor.getString(cursor.getColumnIndex("area")));
                // The cursor is closed once all columns are read, before the attribute views are
                // rebuilt.
                cursor.close();
                // Clearing first stops a reload from showing the attribute views twice.
                binding.attributeLayout.removeAllViews();
                // The server id is preferred, matched against reference_id; with no server id, the
                // local id is matched against _reference_id. Either id is widened to long for the
                // call.
                AttributeFragment.showAttributeValues(context, "lead", serverId != 0 ? (long) serverId : (long) localId, serverId != 0 ? "reference_id" : "_reference_id", binding.attributeLayout);
            } else if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding and context must exist before loadLeadDetails writes into the views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lead_detail, container, false);
        context = getActivity();
        if (getArguments() != null) {
            localId = getArguments().getInt("_id");
            serverId = getArguments().getInt("id");
        }
        loadLeadDetails();
        return binding.getRoot();
    }
}
