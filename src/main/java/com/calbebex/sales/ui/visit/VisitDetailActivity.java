/*
 * Shows one visit's details: its account or lead name, check-in date, feedback, optional owner,
 * attributes and visit logs. onCreate first looks the visit up in the local database through the
 * content provider; if no row is found, or the caller passed filter_status, it loads the visit
 * from the API instead. Both paths end in bindVisitDetails. The filtered flag chooses whether
 * attributes and logs come from the fetched Visit object or from local queries. The synced flag
 * must be set before the log adapter is built, because the adapter receives it.
 */
package com.calbebex.sales.ui.visit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calbebex.sales.adapter.VisitLogAdapter;
import com.calbebex.sales.databinding.ReportDetailBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.fragments.AttributeFragment;
import com.calbebex.sales.model.visit.Visit;
import com.calbebex.sales.model.visit.VisitLog;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.NetworkUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class VisitDetailActivity extends AppCompatActivity {
    Context context;
    /**
     * True when details come from the API object, not local tables; onCreate also sets it when the
     * local lookup finds no row.
     */
    private boolean filtered;
    private Visit visit;
    /**
     * Local row id and server id from the intent extras; either may be 0 when absent.
     */
    private int rowId, visitId;
    VisitLogAdapter logAdapter;
    private ReportDetailBinding binding;
    /**
     * Passed to VisitLogAdapter; true once the visit is known to have a server id or came from the
     * API.
     */
    private boolean synced;
    private ArrayList<VisitLog> visitLogs;
    /**
     * Gates the owner row in bindVisitDetails.
     */
    private boolean canViewOwner;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so layout inflation for this screen goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_visit_detail);
        context = this;
        binding.toolbarInclude.titleText.setText(getString(R.string.string_title_visit_details_activity));
        setSupportActionBar(binding.toolbarInclude.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read once here; the owner row is shown only when this holds and an owner name exists.
        canViewOwner = DatabaseQueries.isSecondarySalesEnabled(context);

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setNestedScrollingEnabled(false);

        // Starts empty so queryLogs can append to it and refreshLogView can check its size.
        visitLogs = new ArrayList<>();

        Intent intent = getIntent();

        rowId = intent.getIntExtra("_id", 0);
        visitId = intent.getIntExtra("id", 0);
        filtered = intent.getBooleanExtra("filter_status", false);
        if (!filtered) {
            visit = new Visit();
            // Matches the visit by server id or local row id, and joins account and lead by either
            // server ids or local ids, so rows not yet synced still resolve. The owner name comes
            // from a second join on the account table.
            String qString = "SELECT " +
                    "v._id, " +
                    "v.id, " +
                    "v.feedback, " +
                    "v.date, " +
                    "v.duration, " +
                    "a.name AS account_name, " +
                    "l.name AS lead_name, " +
                    "owner.name AS owner, " +
                    "vft.name AS feedback_type_name " +
                    "FROM visit v " +
                    "LEFT JOIN account a " +
                    "ON v.account_id = a.id " +
                    "OR v._account_id = a._id " +
                    "LEFT JOIN lead l " +
                    "ON v.lead_id = l.id " +
                    "OR v._lead_id = l._id " +
                    "LEFT JOIN account owner " +
                    "ON owner.id= v.owner " +
                    "LEFT JOIN visit_feedback_type vft " +
                    "ON v.visit_feedback_type_id = vft.id " +
                    "WHERE v.id = " + visitId + " " +
                    "OR v._id = " + rowId;
            Uri url = CALBEBEXContentProvider.queryRecordUri.buildUpon().appendQueryParameter("query_string", qString).build();
            Cursor cursor = getContentResolver().query(url, null, null, null, null);

            // Only the first matching row is read.
            if (cursor != null && cursor.moveToNext()) {
                visit.setId(cursor.isNull(cursor.getColumnIndex("id")) ? 0 : cursor.getInt(cursor.getColumnIndex("id")));
                visit.setMid(cursor.isNull(cursor.getColumnIndex("_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("_id")));
                visit.setAccountName(cursor.getString(cursor.getColumnIndex("account_name")));
                visit.setLeadName(cursor.getString(cursor.getColumnIndex("lead_name")));
                visit.setCheckinTime(cursor.getString(cursor.getColumnIndex("date")));
                visit.setFeedback(cursor.getString(cursor.getColumnIndex("feedback")));
                visit.setVisitFeedbackTypeName(cursor.getString(cursor.getColumnIndex("feedback_type_name")));
                visit.setOwnerName(cursor.getString(cursor.getColumnIndex("owner")));
                cursor.close();
                bindVisitDetails();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                // No local row, so the API copy is used, and bindVisitDetails then takes its
                // attributes and logs from that object.
                filtered = true;
                fetchVisitDetail();
            }
        } else {
            fetchVisitDetail();
        }
    }

    /**
     * Builds a new adapter on each call; with no logs, the list is hidden and the footer text is
     * shown instead.
     */
    private void refreshLogView() {
        if (visitLogs.size() > 0) {
            logAdapter = new VisitLogAdapter(context, visitLogs, synced);
            binding.recyclerView.setAdapter(logAdapter);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.footerText.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.footerText.setVisibility(View.VISIBLE);
        }

        // Scrolls to the bottom after the list changes.
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    private void loadLogs() {

        // Replaces the list with the logs embedded in the fetched visit rather than appending to
        // it.
        visitLogs = visit.getVisitLog();
        AppLogger.logDebug("Size of Log: " + visitLogs.size());
        refreshLogView();
    }

    /**
     * Appends the local log rows where colName equals refId, for example the condition visit_id=57
     * for a synced visit or _visit_id=12 for a local-only one.
     */
    private void queryLogs(int refId, String colName) {

        String qString = colName + "=" + refId;
        Uri.Builder builder = CALBEBEXContentProvider.visitLogUri.buildUpon();
        builder.appendQueryParameter("condition", qString);
        Cursor cursor = context.getContentResolver().query(builder.build(), null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                AppLogger.logDebug("Log Cursor : " + cursor.getCount());
                while (cursor.moveToNext()) {
                    VisitLog log = new VisitLog();
                    log.setModule(cursor.getString(cursor.getColumnIndex("module")));
                    log.setReferenceId(cursor.isNull(cursor.getColumnIndex("reference_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("reference_id")));
                    log.setLogTime(cursor.getString(cursor.getColumnIndex("log_time")));
                    // A null serial number becomes an empty string.
                    log.setSerialNo(cursor.isNull(cursor.getColumnIndex("serial_no")) ? "" : cursor.getString(cursor.getColumnIndex("serial_no")));

                    visitLogs.add(log);
                }
            }

            cursor.close();
        }

        // Runs even when the cursor is null, so the footer still appears.
        refreshLogView();
    }

    private void bindVisitDetails() {
        // The account name takes priority; the lead name is shown only when there is no account
        // name.
        if (!TextUtils.isEmpty(visit.getAccountName())) {
            binding.subtitleText.setText(R.string.string_pcd_account_name);
            binding.titleText.setText(visit.getAccountName());
        } else {
            binding.subtitleText.setText(R.string.string_pcd_lead_name);
            binding.titleText.setText(visit.getLeadName());
        }

        binding.labelText.setText(AppDateUtils.convertDateTimeToDmy(visit.getCheckinTime()));
        binding.visitDetailFeedbackTypeText.setText(TextUtils.isEmpty(visit.getVisitFeedbackTypeName()) ? "---" : visit.getVisitFeedbackTypeName());
        binding.visitDetailFeedbackText.setText(!TextUtils.isEmpty(visit.getFeedback()) ? visit.getFeedback() : "---");

        // The owner views are only ever made visible here, so without an owner name they keep
        // their layout visibility.
        if (canViewOwner && !TextUtils.isEmpty(visit.getOwnerName())) {
            binding.visitDetailDistributorTitle.setVisibility(View.VISIBLE);
            binding.valueText.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.VISIBLE);

            binding.valueText.setText(visit.getOwnerName());
        }

        // load Attributes
        AppLogger.logDebug("Is Filtered : " + filtered);
        // Filtered visits carry their attributes and logs inside the Visit object, so no local
        // query is needed.
        if (filtered) {
            AttributeFragment.showAttributeList(context, new ArrayList<>(visit.getAttributeValue()), binding.contentLayout);

            loadLogs();
        } else {
            // A nonzero server id means the attribute values are keyed by reference_id; otherwise
            // they are keyed by the local row id under _reference_id.
            String colName = visit.getId() != 0 ? "reference_id" : "_reference_id";
            int refId = visit.getId() != 0 ? visit.getId() : visit.getMid();

            AttributeFragment.showAttributeValues(context, "visit", refId, colName, binding.contentLayout);

            colName = visit.getId() != 0 ? "visit_id" : "_visit_id";
            // Set before queryLogs, because refreshLogView hands this value to the adapter.
            synced = visit.getId() != 0;
            refId = visit.getId() != 0 ? visit.getId() : visit.getMid();
            AppLogger.logDebug("Is Filtered : " + refId + " : " + colName);

            queryLogs(refId, colName);
        }
    }

    private void fetchVisitDetail() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The dialog is dismissed in each callback: success, unhandled response and failure.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.string_progress_title_getting_visit_data));
            progressDialog.show();

            // Only the server id is sent, so a visit known only by its local row id asks for id 0.
            Call<Visit> call = ApiClientFactory.createDefaultApi(context).getVisitDetail(String.valueOf(visitId));
            call.enqueue(new ApiCallback<Visit>(this, call) {
                @Override
                public void onUnhandledResponse(Call<Visit> call, Response<Visit> response) {
                    super.onUnhandledResponse(call, response);
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccess(Visit visit) {
                    // Replaces the field with the server copy; synced is set before binding so the
                    // log adapter gets true.
                    VisitDetailActivity.this.visit = visit;
                    synced = true;

                    bindVisitDetails();

                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<Visit> call, Throwable t) {
                    super.onFailure(call, t);
                    progressDialog.dismiss();
                }
            });
        } else {
            // Offline: every detail field is filled with a placeholder and the empty-log footer is
            // shown.
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());

            binding.titleText.setText("---");
            binding.labelText.setText("---");
            binding.visitDetailFeedbackTypeText.setText("---");
            binding.visitDetailFeedbackText.setText("---");
            binding.valueText.setText("---");

            binding.recyclerView.setVisibility(View.GONE);
            binding.footerText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item, including the toolbar Up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
