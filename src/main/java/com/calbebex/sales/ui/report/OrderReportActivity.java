/*
 * Shows a paged order report for one report id and date range, fetched from the server and listed
 * in a RecyclerView with the total amount. loadReports issues every request: offset 0 starts a
 * fresh listing, and later offsets come from the endless scroll listener. The retry button, each
 * search change, closing an active search and the two sort menu items all clear the list, reset
 * the scroll listener and reload from offset 0. The reports list is shared with the adapter, so it
 * is changed in place and the adapter is notified. A generation counter makes replies to a
 * superseded listing be ignored.
 */
package com.calbebex.sales.ui.report;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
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

import com.calbebex.sales.adapter.SalesReportAdapter;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.ActivityOrderReportBinding;
import com.calbebex.sales.model.report.OrderSalesReport;
import com.calbebex.sales.model.report.ReportResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.EndlessScrollListener;
import com.calbebex.sales.utils.NetworkUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class OrderReportActivity extends AppCompatActivity {
    ActivityOrderReportBinding binding;
    Context context;
    /**
     * Search text sent with every request; it is empty until the user types and is reset to empty
     * when the search view is closed after a search.
     */
    String searchQuery = "";
    String reportId;
    SalesReportAdapter adapter;
    ArrayList<OrderSalesReport> reports;
    /**
     * Sort key sent to the server; it starts as "quantity" and is switched by the two sort menu
     * items.
     */
    String sortBy;
    EndlessScrollListener scrollListener;
    /**
     * True while the list holds the results of a typed search, so closing the search view reloads
     * the unfiltered list only when one was shown.
     */
    private boolean searching;
    /**
     * Rows per page, read from settings; a page that returns exactly this many rows means more may
     * exist.
     */
    int pageSize;
    /**
     * Set by each successful reply; the scroll listener asks for the next page only while it is
     * true.
     */
    private boolean hasMore = false;
    /**
     * Bumped whenever paging restarts at offset 0; responses from an older generation are ignored.
     */
    private int requestGeneration;

    String fromDate;
    String toDate;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * Fetches one page starting at the given row offset and appends it to reports. Results are
     * always appended, so a caller that restarts the listing must clear reports and reset the
     * scroll listener first. Each callback compares the generation it captured with the current
     * one, so a slow reply from an earlier search or sort is dropped instead of being mixed into
     * the new list.
     */
    private void loadReports(int offset) {
        binding.progressBar.setVisibility(View.VISIBLE);
        // Only a restart opens a new generation; next-page loads share the current generation, so
        // their replies are still accepted.
        if (offset == 0) requestGeneration++;
        final int generation = requestGeneration;

        Call<ReportResponse> call = ApiClientFactory.createDefaultApi(context).getOrderReport(fromDate,toDate,reportId, sortBy, searchQuery, offset);
        call.enqueue(new ApiCallback<ReportResponse>(context, call) {

            @Override
            public void onUnhandledResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                // A reply from a superseded listing leaves the progress bar and the views to the
                // newer request.
                if (generation != requestGeneration) return;
                super.onUnhandledResponse(call, response);

                binding.progressBar.setVisibility(View.GONE);
                // Only an empty list switches to the empty state; pages already shown stay visible
                // after a later page fails.
                if (reports.size() == 0) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.progressState.containerLayout.setVisibility(View.GONE);
                    binding.errorState.containerLayout.setVisibility(View.GONE);
                    binding.emptyState.emptyContainer.setVisibility(View.VISIBLE);
                    binding.amountLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(ReportResponse reportResponse) {
                if (generation != requestGeneration) return;
                binding.progressBar.setVisibility(View.GONE);
                ArrayList<OrderSalesReport> results = reportResponse.getReportResponse();
                // For example, with pageSize 20 a page of 20 rows keeps paging on, and a page of
                // 13 rows turns it off.
                hasMore = results.size() == pageSize;
                if (results.size() > 0) {
                    reports.addAll(results);
                    adapter.notifyDataSetChanged();
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.progressState.containerLayout.setVisibility(View.GONE);
                    binding.errorState.containerLayout.setVisibility(View.GONE);
                    binding.emptyState.emptyContainer.setVisibility(View.GONE);
                    binding.amountLayout.setVisibility(View.VISIBLE);
                    // The total comes from the response rather than from summing rows, and it is
                    // formatted with the company currency code rendered from HTML.
                    binding.amountText.setText(String.format(getString(R.string.string_amount_with_currency),
                            Html.fromHtml(CompanySettingsPrefs.getCurrencyDecimalCode(context)),
                            Double.parseDouble(reportResponse.getTotal())));
                } else if(reports.size()==0) {
                    // A first page with no rows shows the progressState container, which onCreate
                    // fills with the empty-report text and icon; an empty later page changes
                    // nothing but hasMore.
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.progressState.containerLayout.setVisibility(View.VISIBLE);
                    binding.emptyState.emptyContainer.setVisibility(View.GONE);
                    binding.errorState.containerLayout.setVisibility(View.GONE);
                    binding.amountLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ReportResponse> call, Throwable t) {

                if (generation != requestGeneration) return;
                super.onFailure(call, t);
                binding.progressBar.setVisibility(View.GONE);

                if (reports.size() == 0) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.progressState.containerLayout.setVisibility(View.GONE);
                    binding.errorState.containerLayout.setVisibility(View.GONE);
                    binding.emptyState.emptyContainer.setVisibility(View.VISIBLE);
                    binding.amountLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_report);
        // The application context is used for API calls, the adapter and network checks.
        context = getApplicationContext();
        pageSize = SettingPreference.getLimit(context);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no report id or date range, so the activity finishes instead of
        // loading.
        if(bundle!=null) {
            reportId = bundle.getString("id");
            // The date strings sent by ReportGenerateActivity pass through AppDateUtils before
            // they are used as request bounds.
            fromDate= AppDateUtils.toStartOfDayDateTime(bundle.getString(AttachmentUtils.FROM_DATE));
            toDate=AppDateUtils.getEndOfDay(bundle.getString(AttachmentUtils.TO_DATE));
            sortBy = "quantity";
            binding.toolbarInclude.titleText.setText(R.string.string_title_order_report);
            setSupportActionBar(binding.toolbarInclude.toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The same list instance is handed to the adapter, so it must only be cleared and
            // refilled, never replaced.
            reports = new ArrayList<>();
            binding.recyclerView.setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            binding.recyclerView.setLayoutManager(manager);
            adapter = new SalesReportAdapter(context, reports);
            binding.recyclerView.setAdapter(adapter);
            scrollListener = new EndlessScrollListener(manager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // The offset is page times pageSize: page 2 with 20 rows per page asks
                        // from row 40. After a short page nothing is requested.
                        if (hasMore)
                            loadReports(page * pageSize);
                    } else {
                        AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                    }
                }
            };

            binding.recyclerView.addOnScrollListener(scrollListener);
            // The progressState container doubles as the empty-report display that onSuccess
            // shows.
            binding.progressState.emptyTextView.setText(R.string.string_report_empty_string);
            binding.progressState.iconImageView.setImageResource(R.drawable.ic_report_icon);

            // When the network is down at start, the error state is shown, and its sync button
            // retries.
            if (NetworkUtils.isNetworkAvailable(context)) loadReports(0);
            else {
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                binding.progressBar.setVisibility(View.GONE);
                binding.errorState.containerLayout.setVisibility(View.VISIBLE);
            }

            binding.errorState.syncNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        binding.errorState.containerLayout.setVisibility(View.GONE);
                        // A retry starts a fresh listing: the old rows and the scroll position
                        // count are dropped before loading from offset 0.
                        reports.clear();
                        scrollListener.resetState();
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

        getMenuInflater().inflate(R.menu.menu_order_report, menu);
        //inflate the menu and you would see your item at action bar
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem = menu.findItem(R.id.menu_order_report_search);
        // Get the SearchView and set the searchable configuration
        final SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.string_product_name_code));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing, because every text change has already started a search.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // An empty query changes nothing here; the list returns to unfiltered only when
                // the search view is closed.
                if (!TextUtils.isEmpty(query)) searching = false;
                if (!TextUtils.isEmpty(query)) {
                    // Strips < > " / ; ` % and doubles single quotes, so "O'Neil;" becomes
                    // "O''Neil".
                    searchQuery = query.replaceAll("[<>\"/;`%]", "");
                    searchQuery=searchQuery.replace("'","''");
                    // A query made only of stripped characters, such as "%%", ends up empty. The
                    // view is then cleared, and the empty change that follows is ignored by this
                    // listener.
                    if(searchQuery.equals("")){
                        Toast toast=  Toast.makeText(context, "Special Characters not Allowed", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP,0,50);
                        toast.show();
                        searchView.setQuery("",true);
                        return false;
                    }
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // Every keystroke that leaves a non-empty query restarts the listing; the
                        // generation check discards replies to earlier keystrokes.
                        searching = true;
                        scrollListener.resetState();
                        reports.clear();
                        loadReports(0);
                    } else {
                        // Offline, the list is hidden and the error state with its retry button is
                        // shown.
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.progressState.containerLayout.setVisibility(View.GONE);
                        binding.emptyState.emptyContainer.setVisibility(View.GONE);
                        binding.errorState.containerLayout.setVisibility(View.VISIBLE);
                        binding.amountLayout.setVisibility(View.GONE);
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
                    // Reloads only if a search had replaced the list; closing without one keeps
                    // the current rows.
                    if (searching) {
                        searching = false;
                        searchQuery = "";
                        scrollListener.resetState();
                        reports.clear();
                        loadReports(0);
                    }
                } else {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.progressState.containerLayout.setVisibility(View.GONE);
                    binding.errorState.containerLayout.setVisibility(View.VISIBLE);
                    binding.emptyState.emptyContainer.setVisibility(View.GONE);
                    binding.amountLayout.setVisibility(View.GONE);
                }
                // Returning false lets SearchView carry out its default close handling.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_order_report_sort_by_amount) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // A new sort order restarts the listing. All state views are hidden while its
                // first page loads, so only the progress bar shows.
                sortBy = "amount";
                scrollListener.resetState();
                reports.clear();
                loadReports(0);
                binding.recyclerView.setVisibility(View.GONE);
                binding.progressState.containerLayout.setVisibility(View.GONE);
                binding.errorState.containerLayout.setVisibility(View.GONE);
                binding.amountLayout.setVisibility(View.GONE);
                binding.emptyState.emptyContainer.setVisibility(View.GONE);
            } else
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
        } else if (item.getItemId() == R.id.menu_order_report_sort_by_quantity) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                sortBy = "quantity";
                scrollListener.resetState();
                reports.clear();
                loadReports(0);
                binding.recyclerView.setVisibility(View.GONE);
                binding.progressState.containerLayout.setVisibility(View.GONE);
                binding.errorState.containerLayout.setVisibility(View.GONE);
                binding.amountLayout.setVisibility(View.GONE);
                binding.emptyState.emptyContainer.setVisibility(View.GONE);
            } else AppHelper.showNoInternetSnackbar(context, binding.getRoot());
        }
        // Handled items still fall through to the base implementation, whose result is returned.
        return super.onOptionsItemSelected(item);
    }
}
