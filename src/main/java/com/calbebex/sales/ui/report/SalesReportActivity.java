/*
 * Shows a paged sales report fetched from the server for a date range and one filter id. The
 * report is sorted by quantity or amount and can be narrowed by a search term. onCreate reads the
 * intent extras, sets up the list with an endless-scroll listener and requests the first page.
 * Later pages, retries, searches and sort changes all go through loadSalesReport with an offset,
 * and each result is appended to the reports list that the adapter shows. Every fresh load
 * therefore clears that list and resets the scroll listener first. The callbacks switch among the
 * list, empty, error and no-internet layouts and the total line, depending on whether any rows are
 * already loaded.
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
import com.calbebex.sales.databinding.SalesReportBindingBase;
import com.calbebex.sales.model.report.OrderSalesReport;
import com.calbebex.sales.model.report.ReportResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.EndlessScrollListener;
import com.calbebex.sales.utils.NetworkUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class SalesReportActivity extends AppCompatActivity {

    Context context;
    SalesReportBindingBase binding;
    EndlessScrollListener endlessScrollListener;
    /**
     * Read from settings; it turns a page number into an offset, and a returned page is judged
     * full against this value.
     */
    private int pageSize;
    private String filterId, sortBy;
    private SalesReportAdapter adapter;
    private ArrayList<OrderSalesReport> reports;
    /**
     * isSearching records that a search load was started, so closing the search view knows whether
     * an unfiltered reload is needed; hasMorePages stays false until a successful page fills
     * pageSize.
     */
    private boolean isSearching = false, hasMorePages = false;
    /**
     * searchQuery starts empty, so the first load and every load after closing the search are
     * unfiltered.
     */
    private String startDate, endDate, searchQuery = "";
    /**
     * Holds the latest request so the next load can cancel it.
     */
    private Call<ReportResponse> currentCall;

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context before the activity uses it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_sales_report);

        context = getApplicationContext();
        pageSize = SettingPreference.getLimit(context);

        Bundle bundle = getIntent().getExtras();

        // Without extras there is no range or filter to query, so the activity closes.
        if (bundle != null) {

            filterId = bundle.getString("id");
            // The from and to extras pass through AppDateUtils before becoming the range bounds
            // sent with every request.
            startDate = AppDateUtils.toStartOfDayDateTime(bundle.getString(AttachmentUtils.FROM_DATE));
            endDate = AppDateUtils.getEndOfDay(bundle.getString(AttachmentUtils.TO_DATE));
            // Quantity is the initial sort; the two sort menu items switch between quantity and
            // amount.
            sortBy = "quantity";

            binding.toolbarLayout.titleText.setText(R.string.string_title_sales_report);
            setSupportActionBar(binding.toolbarLayout.toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            reports = new ArrayList<>();
            binding.recyclerView.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            binding.recyclerView.setLayoutManager(mLayoutManager);
            adapter = new SalesReportAdapter(context, reports);
            binding.recyclerView.setAdapter(adapter);

            // The offset is page times pageSize, so page 2 with a page size of 20 asks for offset
            // 40; hasMorePages stops requests once a short page has arrived.
            endlessScrollListener = new EndlessScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                    AppLogger.logDebug("PAGE : " + page);

                    if (NetworkUtils.isNetworkAvailable(context)) {
                        if (hasMorePages) {
                            loadSalesReport(page * pageSize);
                        }
                    } else {
                        AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                    }
                }
            };
            binding.recyclerView.addOnScrollListener(endlessScrollListener);

            binding.emptyLayout.emptyTextView.setText(R.string.string_report_empty_string);
            binding.emptyLayout.iconImageView.setImageResource(R.drawable.ic_report_icon);

            // Offline, no request starts, so the progress bar is hidden here and the no-internet
            // layout is shown instead.
            if (NetworkUtils.isNetworkAvailable(context)) {
                loadSalesReport(0);
            } else {
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                binding.progressBar.setVisibility(View.GONE);
                binding.noInternetLayout.containerLayout.setVisibility(View.VISIBLE);
            }

            // The retry button clears the rows and resets the scroll listener so its page count
            // starts again alongside offset 0.
            binding.noInternetLayout.syncNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        binding.noInternetLayout.containerLayout.setVisibility(View.GONE);
                        reports.clear();
                        endlessScrollListener.resetState();
                        loadSalesReport(0);
                    } else {
                        AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                    }
                }
            });

        } else {
            finish();
        }
    }

    /**
     * Requests one page at the given offset using the current dates, filter, sort and search term,
     * and appends the results to the list. Any earlier request still in flight is cancelled.
     * Every callback, except that of a cancelled request, hides the progress bar.
     */
    private void loadSalesReport(int offset) {

        binding.progressBar.setVisibility(View.VISIBLE);

        // Cancelling the older request keeps a late response for an old search or sort from being
        // appended after the list was cleared for a new one.
        if (currentCall != null) {
            currentCall.cancel();
        }
        Call<ReportResponse> productReport = ApiClientFactory.createDefaultApi(context)
                .getSalesReport(startDate, endDate, filterId, sortBy, searchQuery, offset);
        currentCall = productReport;
        productReport.enqueue(new ApiCallback<ReportResponse>(context, productReport) {
            @Override
            public void onUnhandledResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                // The error layout replaces the list only when no rows are loaded, so a failure on
                // a later page keeps the rows already shown.
                super.onUnhandledResponse(call, response);
                binding.progressBar.setVisibility(View.GONE);
                if (reports.size() == 0) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.emptyLayout.containerLayout.setVisibility(View.GONE);
                    binding.errorLayout.emptyContainer.setVisibility(View.VISIBLE);
                    binding.noInternetLayout.containerLayout.setVisibility(View.GONE);
                    binding.totalLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(ReportResponse response) {

                binding.progressBar.setVisibility(View.GONE);
                // Each page is appended to reports, the list the adapter was built with, so
                // notifyDataSetChanged is enough to show the new rows.
                ArrayList<OrderSalesReport> list = response.getReportResponse();

                // a full page means there may be more results to load
                hasMorePages = list.size() == pageSize;

                if (list.size() > 0) {
                    reports.addAll(list);
                    adapter.notifyDataSetChanged();
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.emptyLayout.containerLayout.setVisibility(View.GONE);
                    binding.noInternetLayout.containerLayout.setVisibility(View.GONE);
                    binding.errorLayout.emptyContainer.setVisibility(View.GONE);
                    binding.totalLayout.setVisibility(View.VISIBLE);
                    // The total is replaced on every page with the response's total string parsed
                    // as a double, and it is shown with the company currency code rendered from
                    // HTML.
                    binding.totalAmountText.setText(String.format(getString(R.string.string_amount_with_currency), Html.fromHtml(CompanySettingsPrefs.getCurrencyDecimalCode(context)), Double.parseDouble(response.getTotal())));

                } else {
                    // An empty page after earlier rows leaves the view as it is and only ends
                    // paging through hasMorePages.
                    if (reports.size() == 0) {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.emptyLayout.containerLayout.setVisibility(View.VISIBLE);
                        binding.noInternetLayout.containerLayout.setVisibility(View.GONE);
                        binding.errorLayout.emptyContainer.setVisibility(View.GONE);
                        binding.totalLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ReportResponse> call, Throwable t) {
                // A cancelled call returns at once, leaving the progress bar to the newer request
                // that replaced it.
                if (call.isCanceled()) {
                    return;
                }
                super.onFailure(call, t);
                binding.progressBar.setVisibility(View.GONE);
                if (reports.size() == 0) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.emptyLayout.containerLayout.setVisibility(View.GONE);
                    binding.noInternetLayout.containerLayout.setVisibility(View.GONE);
                    binding.errorLayout.emptyContainer.setVisibility(View.VISIBLE);
                    binding.totalLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order_report, menu);
        // The search view is tied to this activity's searchable configuration and widened to the
        // full toolbar.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.menu_order_report_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.string_product_name_code));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false on submit lets the SearchView do its default handling; searches
            // already run as the text changes.
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // For a non-empty query this is reset before validation. A rejected or offline
                // query therefore leaves close without a reload.
                isSearching = isSearching && TextUtils.isEmpty(query);
                if (!TextUtils.isEmpty(query)) {
                    // strip special characters and escape single quotes
                    searchQuery = query.replaceAll("[<>\"/;`%]", "").replace("'", "''");
                    // A query made only of stripped characters ends up empty. Clearing the box
                    // then leaves searchQuery empty, so later scroll and sort loads run
                    // unfiltered.
                    if (searchQuery.equals("")) {
                        final Toast toast = Toast.makeText(context, "Special Characters not Allowed", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 50);
                        toast.show();
                        searchView.setQuery("", true);
                        return false;

                    }

                    // Each accepted change reloads from offset 0 with the new term, cancelling the
                    // request from the previous keystroke.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        isSearching = true;
                        endlessScrollListener.resetState();
                        reports.clear();
                        loadSalesReport(0);

                    } else {
                        // Offline, the loaded rows stay in the list but only the no-internet
                        // layout is shown.
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.emptyLayout.containerLayout.setVisibility(View.GONE);
                        binding.noInternetLayout.containerLayout.setVisibility(View.VISIBLE);
                        binding.errorLayout.emptyContainer.setVisibility(View.GONE);
                        binding.totalLayout.setVisibility(View.GONE);
                        AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                    }
                }
                // An empty query changes nothing else, so searchQuery keeps the last term until
                // the search view is closed.
                return true;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // A reload only happens if a search load was started. It drops the term and starts
                // again from offset 0.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (isSearching) {
                        isSearching = false;
                        searchQuery = "";
                        endlessScrollListener.resetState();
                        reports.clear();
                        loadSalesReport(0);
                    }
                } else {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.emptyLayout.containerLayout.setVisibility(View.GONE);
                    binding.noInternetLayout.containerLayout.setVisibility(View.VISIBLE);
                    binding.errorLayout.emptyContainer.setVisibility(View.GONE);
                    binding.totalLayout.setVisibility(View.GONE);
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                }
                // Returning false lets the SearchView go on with its own close handling.
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The toolbar's up arrow closes the report.
            finish();
        } else if (id == R.id.menu_order_report_sort_by_amount) {
            // Changing the sort keeps the current date range, filter and search term, and it
            // reloads from offset 0.
            if (NetworkUtils.isNetworkAvailable(context)) {
                sortBy = "amount";
                endlessScrollListener.resetState();
                reports.clear();
                loadSalesReport(0);
                // All layouts are hidden while the new sort loads; the callbacks run later and
                // show whichever layout fits the result.
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyLayout.containerLayout.setVisibility(View.GONE);
                binding.noInternetLayout.containerLayout.setVisibility(View.GONE);
                binding.errorLayout.emptyContainer.setVisibility(View.GONE);
                binding.totalLayout.setVisibility(View.GONE);
            } else {
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            }
        } else if (id == R.id.menu_order_report_sort_by_quantity) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                sortBy = "quantity";
                endlessScrollListener.resetState();
                reports.clear();
                loadSalesReport(0);
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyLayout.containerLayout.setVisibility(View.GONE);
                binding.noInternetLayout.containerLayout.setVisibility(View.GONE);
                binding.errorLayout.emptyContainer.setVisibility(View.GONE);
                binding.totalLayout.setVisibility(View.GONE);
            } else {
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            }
        }


        // Every selection, handled or not, is also passed to the superclass, and its return value
        // is used.
        return super.onOptionsItemSelected(item);
    }
}
