/*
 * Shows the outstanding entries for one account, identified by an id passed in the launch intent,
 * and can share them as a PDF. Without extras the activity finishes at once. loadOutstandingReport
 * appends server results to outstandingList, the same list the adapter displays, and then calls
 * invalidateOptionsMenu. That makes onPrepareOptionsMenu show the share item only when the list
 * has entries. When the server returns no rows but the intent carried a non-zero due amount, that
 * amount is shown as text instead of the empty view. Sharing checks permission group 3, then
 * builds the PDF in an AsyncTask from accountInfo, outstandingUtp and the list.
 */
package com.calbebex.sales.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calbebex.sales.adapter.OutstandingAdapter;
import com.calbebex.sales.databinding.ListWithEmptyBinding;
import com.calbebex.sales.model.outstanding.Outstanding;
import com.calbebex.sales.model.outstanding.OutstandingResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.e.pdf.OutstandingReportPdf;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.NetworkUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class OutstandingReportActivity extends AppCompatActivity {

    /**
     * Read from the extras. Bundle.getDouble returns 0.0 when the key is missing, which the
     * success handler treats as "no due amount".
     */
    private double dueAmount;

    ListWithEmptyBinding binding;
    Context context;
    /**
     * The adapter holds the same outstandingList instance, so rows are added or cleared in place,
     * followed by notifyDataSetChanged.
     */
    OutstandingAdapter adapter;
    ArrayList<Outstanding> outstandingList;

    /**
     * The "" default is replaced by bundle.getString, which gives null when the "id" key is
     * absent.
     */
    private String accountIdValue = "";
    /**
     * Both are filled by a successful response and stay null until then; the PDF builder receives
     * them as they are.
     */
    private String accountInfo, outstandingUtp;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_outstanding_report);

        context = getApplicationContext();

        outstandingList = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();

        // The layout, adapter and first load are set up only when extras exist.
        if(bundle != null){
            accountIdValue = bundle.getString("id");
            dueAmount = bundle.getDouble("due_amount");

            binding.toolbar.titleText.setText(R.string.string_title_outstanding_report);
            setSupportActionBar(binding.toolbar.toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar title is set to an empty string, so only the toolbar's own titleText
            // shows.
            getSupportActionBar().setTitle("");

            // setHasFixedSize tells the RecyclerView that its own size does not depend on the
            // adapter's content.
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));

            adapter = new OutstandingAdapter(outstandingList, context);
            binding.recyclerView.setAdapter(adapter);
            binding.emptyView.emptyTextView.setText(R.string.string_report_no_record);
            binding.emptyView.iconImageView.setImageResource(R.drawable.ic_report_icon);

            // The first load runs before the retry button is wired, which is fine because the
            // error view only appears when offline.
            loadOutstandingReport();

            binding.errorView.syncNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the list before reloading keeps the appending success handler from
                    // duplicating rows. While offline, a snackbar is shown instead.
                    if(NetworkUtils.isNetworkAvailable(context)){
                        binding.errorView.containerLayout.setVisibility(View.GONE);
                        outstandingList.clear();
                        loadOutstandingReport();
                    }else
                        AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                }
            });
        }else
            finish();
    }

    /**
     * Offline with rows already loaded, this does nothing, so existing rows stay on screen.
     */
    private void loadOutstandingReport() {
        if(NetworkUtils.isNetworkAvailable(context)){
            binding.progressBar.setVisibility(View.VISIBLE);
            Call<OutstandingResponse> outstandingCall = ApiClientFactory.createDefaultApi(context).getOutstandingReport(accountIdValue);
            outstandingCall.enqueue(new ApiCallback<OutstandingResponse>(context, outstandingCall) {
                @Override
                public void onSuccess(OutstandingResponse response) {
                    // accountInfo becomes "" when the name is empty, even if a code exists.
                    binding.progressBar.setVisibility(View.GONE);

                    // "Name[Code]", or just the name when there is no code
                    accountInfo = TextUtils.isEmpty(response.getAccountName()) ? "" : (response.getAccountName() + (TextUtils.isEmpty(response.getAccountCode()) ? "" : ("[" + response.getAccountCode() + "]")));
                    outstandingUtp = response.getOutstandingUtp();
                    ArrayList<Outstanding> responseList = response.getOutstandingList();
                    // New rows are appended rather than replacing the list, so callers must clear
                    // it first, as the retry button does.
                    if (responseList.size() > 0) {
                        outstandingList.addAll(responseList);
                        adapter.notifyDataSetChanged();

                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.emptyView.containerLayout.setVisibility(View.GONE);
                        binding.footerView.emptyContainer.setVisibility(View.GONE);
                        binding.errorView.containerLayout.setVisibility(View.GONE);

                    }else if(dueAmount != 0 && outstandingList.size() == 0){
                        // Only the due-amount text is changed here; the recycler view and the
                        // empty view keep whatever state they had.
                        binding.emptyText.setVisibility(View.VISIBLE);
                        binding.emptyText.setText(String.format(getString(R.string.string_amount_with_currency_outstanding_report), Html.fromHtml(CompanySettingsPrefs.getCurrencyDecimalCode(context)), dueAmount));

                    }else if(outstandingList.size() == 0){
                        // With no rows and no due amount, the empty view with the report icon is
                        // shown.
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.emptyView.containerLayout.setVisibility(View.VISIBLE);
                        binding.footerView.emptyContainer.setVisibility(View.GONE);
                        binding.errorView.containerLayout.setVisibility(View.GONE);

                    }
                    // This makes onPrepareOptionsMenu run again, so the share item tracks whether
                    // the list now has rows.
                    invalidateOptionsMenu();
                }

                @Override
                public void onUnhandledResponse(Call<OutstandingResponse> call, Response<OutstandingResponse> response) {
                    super.onUnhandledResponse(call, response);
                    binding.progressBar.setVisibility(View.GONE);

                    // Error states replace the content only when nothing is loaded; earlier rows
                    // stay visible after a failed reload.
                    if (outstandingList.size() == 0) {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.emptyView.containerLayout.setVisibility(View.GONE);
                        binding.footerView.emptyContainer.setVisibility(View.VISIBLE);
                        binding.errorView.containerLayout.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(Call<OutstandingResponse> call, Throwable e) {
                    super.onFailure(call, e);
                    binding.progressBar.setVisibility(View.GONE);
                    if (outstandingList.size() == 0) {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.emptyView.containerLayout.setVisibility(View.GONE);
                        binding.footerView.emptyContainer.setVisibility(View.VISIBLE);
                        binding.errorView.containerLayout.setVisibility(View.GONE);
                    }
                }

            });
        } else if(outstandingList.size() == 0){
            // Offline with an empty list, the error view with the sync button is shown.
            binding.progressBar.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyView.containerLayout.setVisibility(View.GONE);
            binding.footerView.emptyContainer.setVisibility(View.GONE);
            binding.errorView.containerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);

        MenuItem item = menu.findItem(R.id.menu_share);
        // The share item starts hidden; onPrepareOptionsMenu shows it once rows exist.
        item.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            PermissionChecker checker = new PermissionChecker(context);
            // If any permission in group 3 is denied, PermissionsActivity is started with request
            // code 0 instead of building the PDF.
            if(checker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(3))){
                PermissionsActivity.startForResult(this, 0, PermissionChecker.getPermissionsForGroup(3));
            }else{

                // Builds the PDF off the main thread, then shares it
                new AsyncTask<Void, Void, String>() {

                    ProgressDialog progressDialog;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // The dialog is built on the activity rather than the application context,
                        // because a dialog needs an activity window.
                        progressDialog = new ProgressDialog(OutstandingReportActivity.this);
                        progressDialog.setMessage(getString(R.string.title_creating_pdf));
                        progressDialog.show();
                    }

                    @Override
                    protected String doInBackground(Void... voids) {
                        // Runs off the main thread and returns the PDF name. An empty or null name
                        // leads to the error toast in onPostExecute.
                        return OutstandingReportPdf.createReport(context, accountInfo, outstandingUtp, outstandingList);
                    }

                    @Override
                    protected void onPostExecute(String pdfName) {
                        super.onPostExecute(pdfName);

                        // The progress dialog is dismissed before the share attempt, whatever the
                        // outcome.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        if (!TextUtils.isEmpty(pdfName)) {
                            try {
                                // A successful share returns early and skips the toast.
                                // ActivityNotFoundException is caught and falls through to the
                                // same error toast.
                                OutstandingReportPdf.sharePdf(context, pdfName);
                                return;
                            } catch (android.content.ActivityNotFoundException ex) {
                            }
                        }

                        Toast.makeText(context, context.getString(R.string.error_something_went_wrong), Toast.LENGTH_LONG).show();
                    }

                }.execute();
            }
        } else {
            // Any item other than share, including home, closes the screen.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem item = menu.findItem(R.id.menu_share);
        // Share is visible exactly when the list has at least one row.
        item.setVisible(outstandingList.size() > 0);
        return super.onPrepareOptionsMenu(menu);
    }
}
