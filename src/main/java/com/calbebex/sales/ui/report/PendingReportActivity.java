/*
 * Lists pending orders for one report id in a paged RecyclerView, optionally filtered by search
 * text. loadReports issues each request and appends the results to the list shared with the
 * adapter. The endless scroll listener asks for later offsets while hasMore holds. The retry
 * button, each search change and closing an active search clear the list, reset the scroll
 * listener and load from offset 0. latestCall records the last request issued, so an out-of-date
 * successful reply does not change the list. On this screen the errorState container carries the
 * no-record message, and the progressState container, with its sync button, stands for offline.
 */
package com.calbebex.sales.ui.report;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.adapter.OrderSalesReportAdapter;
import com.calbebex.sales.databinding.ActivityPendingReportBinding;
import com.calbebex.sales.model.report.OrderSalesReport;
import com.calbebex.sales.model.report.ReportResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.EndlessScrollListener;
import com.calbebex.sales.utils.NetworkUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class PendingReportActivity extends AppCompatActivity {
    ActivityPendingReportBinding binding;
    Context context;
    ArrayList<OrderSalesReport> reports;
    /**
     * Search text sent with each request; an empty value means no filter.
     */
    String searchQuery = "";
    OrderSalesReportAdapter adapter;
    EndlessScrollListener scrollListener;
    String reportId;
    /**
     * Set once a search request has been issued, so closing the search view reloads the unfiltered
     * list.
     */
    private boolean searching = false;
    /**
     * Updated by each successful reply; paging continues only while the last page was full.
     */
    private boolean hasMore = false;
    int pageSize;
    /**
     * The last call passed to enqueue, including next-page calls; onSuccess compares against it by
     * reference.
     */
    private Call<ReportResponse> latestCall;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * Fetches one page from the given offset and appends it to reports, so a caller that restarts
     * the listing must clear reports and reset the scroll listener first. latestCall is replaced
     * before enqueue, so a successful reply to any earlier request, even an earlier page, is
     * dropped.
     */
    private void loadReports(int offset) {
        binding.progressBar.setVisibility(View.VISIBLE);

        Call<ReportResponse> call = ApiClientFactory.createDefaultApi(context).getPendingReport(reportId, searchQuery, offset);
        latestCall = call;
        call.enqueue(new ApiCallback<ReportResponse>(context, call) {

            @Override
            public void onUnhandledResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                super.onUnhandledResponse(call, response);

                binding.progressBar.setVisibility(View.GONE);
                // With nothing listed yet the empty state is shown; rows already listed stay after
                // an unhandled reply.
                if (reports.size() == 0) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.errorState.containerLayout.setVisibility(View.GONE);
                    binding.progressState.containerLayout.setVisibility(View.GONE);
                    binding.emptyState.emptyContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(ReportResponse reportResponse) {
                // Only the most recent request may change the list.
                if (call != latestCall) return;
                binding.progressBar.setVisibility(View.GONE);
                ArrayList<OrderSalesReport> results = reportResponse.getReportResponse();
                // With pageSize 20, a reply of 20 rows allows another page and a reply of 7 rows
                // ends paging.
                hasMore = results.size() == pageSize;
                if (results.size() > 0) {
                    reports.addAll(results);
                    adapter.notifyDataSetChanged();
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.errorState.containerLayout.setVisibility(View.GONE);
                    binding.emptyState.emptyContainer.setVisibility(View.GONE);
                    binding.progressState.containerLayout.setVisibility(View.GONE);
                } else if(reports.size()==0) {
                    // A first page with no rows shows errorState with the no-record text; an empty
                    // later page only ends paging.
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.errorState.containerLayout.setVisibility(View.VISIBLE);
                    binding.errorState.emptyTextView.setText(R.string.string_report_no_record);
                    binding.progressState.containerLayout.setVisibility(View.GONE);
                    binding.emptyState.emptyContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ReportResponse> call, Throwable t) {

                super.onFailure(call, t);
                binding.progressBar.setVisibility(View.GONE);

                // On failure the same rule applies: the empty state appears only when nothing has
                // been loaded.
                if (reports.size() == 0) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.errorState.containerLayout.setVisibility(View.GONE);
                    binding.progressState.containerLayout.setVisibility(View.GONE);
                    binding.emptyState.emptyContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pending_report);
        // The application context serves API calls, the adapter and network checks.
        context = getApplicationContext();
        pageSize = SettingPreference.getLimit(context);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no report id to request, so the activity finishes.
        if (bundle != null) {
            reportId = bundle.getString("id");
            binding.toolbarInclude.titleText.setText(R.string.string_title_pending_report);
            setSupportActionBar(binding.toolbarInclude.toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // This list instance is shared with the adapter and is only ever cleared and refilled.
            reports = new ArrayList<>();
            binding.recyclerView.setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            binding.recyclerView.setLayoutManager(manager);
            adapter = new OrderSalesReportAdapter(context, reports);
            binding.recyclerView.setAdapter(adapter);
            scrollListener = new EndlessScrollListener(manager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        if (hasMore)
                            loadReports(page * pageSize);
                    } else {
                        AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                    }
                }
            };

            binding.recyclerView.addOnScrollListener(scrollListener);
            // The errorState container is prepared as the no-record display that onSuccess shows.
            binding.errorState.emptyTextView.setText(R.string.string_report_no_record);
            binding.errorState.iconImageView.setImageResource(R.drawable.ic_report_icon);
            // When offline at start, progressState is shown, and its sync button below retries the
            // load.
            if (NetworkUtils.isNetworkAvailable(context)) loadReports(0);
            else{
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                binding.progressBar.setVisibility(View.GONE);
                binding.progressState.containerLayout.setVisibility(View.VISIBLE);
            }
            binding.progressState.syncNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // A retry hides the offline view and restarts the listing from offset 0
                        // with an empty list.
                        binding.progressState.containerLayout.setVisibility(View.GONE);
                        scrollListener.resetState();
                        reports.clear();
                        loadReports(0);
                    } else {
                        AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                    }

                }
            });
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_pending_report, menu);
        //inflate the menu and you would see your item at action bar
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem = menu.findItem(R.id.menu_pending_report_search);
        // Get the SearchView and set the searchable configuration
        final SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.string_product_name_code));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only stores the stripped text; the search has already run on each
                // text change, and returning false leaves the rest to SearchView.
                searchQuery = query.replaceAll("[<>\"/;`%]", "");
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                // An empty query is ignored; the list stays as it is until the search view is
                // closed.
                if (!TextUtils.isEmpty(query)) searching = false;
                if (!TextUtils.isEmpty(query)) {
                    searchQuery = query;
                    // Removes < > " / ; ` % and doubles single quotes, so "a'b%" is sent as
                    // "a''b".
                    searchQuery = query.replaceAll("[<>\"/;`%]", "");
                    searchQuery=searchQuery.replace("'", "''");
                    // Input made only of removed characters leaves nothing to send, so a toast is
                    // shown and the view is cleared.
                    if(searchQuery.equals("")){
                        Toast toast=  Toast.makeText(context, "Special Characters not Allowed", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP,0,50);
                        toast.show();
                        searchView.setQuery("",true);
                        return false;
                    }
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // Each accepted keystroke restarts the listing; replies to earlier
                        // keystrokes fail the latestCall check in onSuccess.
                        searching = true;
                        scrollListener.resetState();
                        reports.clear();
                        loadReports(0);
                    } else {
                        // Offline, the list is hidden and the progressState offline view with its
                        // sync button is shown.
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.errorState.containerLayout.setVisibility(View.GONE);
                        binding.progressState.containerLayout.setVisibility(View.VISIBLE);
                        binding.emptyState.emptyContainer.setVisibility(View.GONE);
                        AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                    }

                }
                return true;
            }


        });


        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Reloads the unfiltered list only after a search has run; otherwise closing
                    // keeps the current rows.
                    if (searching) {
                        searchQuery = "";
                        scrollListener.resetState();
                        reports.clear();
                        loadReports(0);
                    }
                } else {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.errorState.containerLayout.setVisibility(View.GONE);
                    binding.progressState.containerLayout.setVisibility(View.VISIBLE);
                    binding.emptyState.emptyContainer.setVisibility(View.GONE);
                }
                // Returning false keeps SearchView's default close behaviour.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button closes the screen; other items go to the base handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
