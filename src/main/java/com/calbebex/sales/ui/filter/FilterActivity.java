/*
 * Shows a two-pane filter screen for the module named by the "filter_type" extra. The left list
 * holds filter groups; the right side shows either checkable values or a date, closing-date, price
 * or sales-type editor for the tapped group. setupFilters builds every group into filterGroups
 * from content-provider queries, string arrays and FilterPrefs, counting the saved selections in
 * each, and a posted click then opens the first group. Edits change only in-memory state
 * (selectedItems and the date, price and sales-type fields) and raise the FilterPrefs saved flag.
 * applyFilters writes that state back and finishes with RESULT_OK, while back or up asks whether
 * to apply first whenever the saved flag is up.
 */
package com.calbebex.sales.ui.filter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.RowFilterRightLayoutBinding;
import com.calbebex.sales.databinding.SearchListBinding;
import com.calbebex.sales.databinding.TitleContainerBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.filter.model.FilterSelection;
import com.calbebex.sales.filter.model.MenuChild;
import com.calbebex.sales.filter.model.FilterMenuItem;
import com.calbebex.sales.prefs.FilterPrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.DatePickerFragment;
import com.calbebex.sales.utils.DecimalInputFilter;

import in.calbebex.sales.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as the click listener for the price-clear, date and clear buttons and as the sales-type
 * radio listener. The loaders below register this activity on those views as they build the
 * matching groups.
 */
public class FilterActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    Context context;
    SearchListBinding binding;
    FilterGroupAdapter groupAdapter;
    FilterValueAdapter valueAdapter;
    /**
     * Module key from the "filter_type" extra, "order" when the extra lacks it. The module
     * switches in onCreate's search callback, setupFilters, the group adapter and applyFilters
     * branch on it to choose which groups are built, which searches run, which check marks show
     * and which prefs are written on apply.
     */
    private String filterType;

    private boolean isSecondarySales;
    private boolean isMultiBrand;
    /**
     * Id of the group whose values are on the right, set when a left row is clicked. The search
     * callbacks use it to pick the loader to rerun and the per-group search string to store. It
     * starts at 0, which matches no search branch until a group is opened.
     */
    private int currentFilterId;

    /**
     * Last submitted search text for each searchable group. onQueryTextSubmit stores it, and the
     * group click listener puts it back into the search view when that group is reopened.
     * clearFilter resets all of them to empty.
     */
    private String accountSearch;
    private String leadSearch;
    private String parentSearch;
    private String areaSearch;
    private String pipelineSearch;
    private String pipelineStageSearch;
    private String priceGroupSearch;
    private String routeSearch;
    private String secondaryAreaSearch;
    private String complaintTypeSearch;
    private String feedbackTypeSearch;
    private String brandId;
    /**
     * selectedGroupPosition is the left-list position of the open group; it colours that row and
     * locates the group whose count a checkbox click adjusts. selectedFilterCount is a scratch
     * tally shared by all loaders: each loader resets or seeds it just before counting. Its value
     * is only meaningful right after the loader that set it.
     */
    private int selectedGroupPosition, selectedFilterCount;
    // Filter groups keyed by group id
    SparseArray<FilterMenuItem> filterGroups;
    /**
     * Saved selections per group id: each FilterSelection holds a SparseIntArray whose keys (and
     * values) are the checked item ids. The map is loaded from FilterPrefs when the screen is
     * built, or starts empty after a clear. addSelection and removeSelection edit it, and
     * applyFilters writes it back whole.
     */
    SparseArray<FilterSelection> selectedItems;
    /**
     * Scratch copy of the open group's count; each checkbox click reads it, moves it by one and
     * writes it back.
     */
    int selectedGroupCount = 0;
    /**
     * Set once the user confirms a clear and not reset afterwards. While true, setupFilters starts
     * from empty selections and the date, price and sales-type loaders ignore FilterPrefs. The
     * price watcher also skips its saved-flag check on empty input, and group badges stay hidden.
     */
    boolean cleared = false;
    /**
     * Editor state for the groups without value lists. Dates hold display text, as produced by
     * convertDateTimeToDmy or formatDate. Prices hold the typed text, with "0" meaning no bound.
     * salesType holds a lower-cased primary or secondary title, or "" for none. applyFilters
     * converts the dates in place just before the screen finishes.
     */
    String orderFromDate, orderToDate, closingFromDate, closingToDate,
            minPrice, maxPrice, salesType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Application context, used for prefs, database helpers, colours and toasts; dialogs and
        // layout managers below are built with the activity itself.
        context = getApplicationContext();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_filter_product);
        setSupportActionBar(binding.toolbarBinding.toolbar);
        binding.toolbarBinding.titleText.setText(R.string.string_title_filter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Without extras nothing is set up and the screen closes with an error toast. brand_id may
        // be empty, in which case product and stock categories are not narrowed by brand.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            brandId = bundle.getString("brand_id", "");
            filterType = bundle.getString("filter_type", "order");
            // Both module switches are read once here. For the rest of the screen's life they
            // decide whether sales-type, parent and brand groups are built and whether categories
            // are limited by brand.
            isSecondarySales = DatabaseQueries.isSecondarySalesEnabled(context);
            isMultiBrand = DatabaseQueries.isMultiBrandEnabled(context);
            AppLogger.logDebug("Selected Module : " + filterType + " , Secondary Sales : " + isSecondarySales + " , Multi Brand : " + isMultiBrand);
            // The group list gets a third of the display width, e.g. a 1080-pixel-wide display
            // gives it 360 pixels; integer division drops any remainder, so 1081 pixels still
            // gives 360.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(width / 3, ViewGroup.LayoutParams.MATCH_PARENT);
            binding.itemList.setLayoutParams(parameters);
            LinearLayoutManager groupLayoutManager = new LinearLayoutManager(this);
            LinearLayoutManager valueLayoutManager = new LinearLayoutManager(this);
            binding.itemList.setLayoutManager(groupLayoutManager);
            binding.filterRightRecyclerView.setLayoutManager(valueLayoutManager);
            binding.itemList.setHasFixedSize(true);
            binding.filterRightRecyclerView.setHasFixedSize(true);
            ArrayList<MenuChild> items = new ArrayList<>();
            // Starts empty with a placeholder group id of -1. Loaders and group clicks later swap
            // in real lists through updateItems, so this one adapter instance serves every group.
            valueAdapter = new FilterValueAdapter(context, -1, items);
            binding.filterRightRecyclerView.setAdapter(valueAdapter);

            // Lowers the unsaved-changes flag on entry. Any later edit raises it, and confirmExit
            // reads it to decide whether to ask before leaving.
            FilterPrefs.setSaved(context, false);
            // Expanding the search view keeps its text box open without an icon tap. Clearing
            // focus right away keeps the keyboard from opening as the screen appears.
            binding.searchView.onActionViewExpanded();
            binding.searchView.clearFocus();
            binding.searchView.setQueryHint(getString(R.string.type_to_search));
            binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String newText) {
                    if (currentFilterId == -9) {
                        accountSearch = newText;
                    }
                    if (currentFilterId == -21) {
                        leadSearch = newText;
                    } else if (currentFilterId == -1) {
                        parentSearch = newText;
                    } else if (currentFilterId == -22) {
                        areaSearch = newText;
                    } else if (currentFilterId == -18) {
                        pipelineSearch = newText;
                    } else if (currentFilterId == -19) {
                        pipelineStageSearch = newText;
                    } else if (currentFilterId == -8) {
                        priceGroupSearch = newText;
                    } else if (currentFilterId == -16) {
                        routeSearch = newText;
                    } else if (currentFilterId == -24) {
                        secondaryAreaSearch = newText;
                    } else if (currentFilterId == -28) {
                        complaintTypeSearch = newText;
                    } else if (currentFilterId == -29) {
                        feedbackTypeSearch = newText;
                    }

                    // Submitting an empty box reruns the search with "", so the open group reloads
                    // its full, unfiltered list.
                    if (TextUtils.isEmpty(newText)) {
                        onQueryTextChange("");
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    query = query.trim().replace("'", "''");
                    // Chooses the loader from the module and then the open group id. Each loader
                    // rebuilds that group in filterGroups and, when rows come back, pushes them
                    // into the value pane. A group id with no branch for the current module leaves
                    // the pane unchanged.
                    switch (filterType) {
                        case "complaint":
                            if (currentFilterId == -29) {
                                loadComplaintFeedbackFilter(query);
                            } else if (currentFilterId == -28) {
                                loadComplaintTypeFilter(query);
                            } else if (currentFilterId == -1) {
                                loadParentFilter(query);
                            }
                            break;
                        case "account":
                            if (currentFilterId == -22) {
                                loadAreaFilter(query);
                            } else if (currentFilterId == -8) {
                                // Price group and parent searches for accounts run only under the
                                // same "calbebex" app type check that decides whether those groups
                                // are built at all.
                                if (AttachmentUtils.isAuthorized(context, "calbebex")) {
                                    loadPriceGroupFilter(query);
                                }
                            } else if (currentFilterId == -1) {
                                if (AttachmentUtils.isAuthorized(context, "calbebex")) {
                                    loadParentFilter(query);
                                }
                            }
                            break;
                        // Product and stock have one searchable group, the category list, so the
                        // search reruns it without checking currentFilterId. The true flag makes
                        // the loaders add the name match and, for products, skip rebuilding the
                        // price group.
                        case "product":
                            loadProductFilter(query, true);
                            break;
                        case "stock":
                            loadStockFilter(query, true);
                            break;
                        case "order":
                            if (currentFilterId == -9) {
                                loadAccountSearchFilter(query);
                            } else if (currentFilterId == -1) {
                                loadParentFilter(query);
                            }
                            break;
                        case "payment_collection":
                        case "visit":
                            if (currentFilterId == -1) {
                                loadParentFilter(query);
                            }
                            break;
                        case "sales_return":
                            if (currentFilterId == -1) {
                                loadParentFilter(query);
                            }
                            break;
                        case "invoice":
                            if (currentFilterId == -1) {
                                loadParentFilter(query);
                            }
                            break;
                        case "sale_quotation":
                            if (currentFilterId == -9) {
                                loadAccountSearchFilter(query);
                            } else if (currentFilterId == -1) {
                                loadParentFilter(query);
                            }
                            break;
                        case "estimate":
                            if (currentFilterId == -9) {
                                loadAccountSearchFilter(query);
                            } else if (currentFilterId == -1) {
                                loadParentFilter(query);
                            }
                            break;
                        case "lead":
                            if (currentFilterId == -16) {
                                loadRouteFilter(query);
                            }
                            break;
                        case "deal":
                            switch (currentFilterId) {
                                case -24:
                                    loadSecondaryAreaFilter(query);
                                    break;
                                case -19:
                                    loadDealPipelineStageFilter(query);
                                    break;
                                case -18:
                                    loadDealPipelineFilter(query);
                                    break;
                                case -17:
                                    loadDealFilter();
                                    break;
                            }
                            break;
                    }
                    return true;
                }
            });
            // Groups are built only after the search listener is attached and the value adapter
            // exists, since the loaders push rows into that adapter.
            setupFilters();
        } else {
            // Reached when the intent carries no extras at all; the screen closes before any group
            // is built.
            Toast.makeText(context, getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Rebuilds the whole left list from scratch, on open and again after a clear. selectedItems
     * must be assigned before any loader runs, because the loaders count saved selections through
     * isItemSelected. Screen order comes from the SparseArray's ascending keys, not from the order
     * of the loader calls.
     */
    public void setupFilters() {
        selectedFilterCount = 0;
        filterGroups = new SparseArray<>();
        // After a clear, the in-memory selection starts empty while FilterPrefs keeps the old one.
        // Nothing is lost unless applyFilters later writes the empty set.
        selectedItems = cleared ? new SparseArray<>() : FilterPrefs.getFilterItems(context);
        switch (filterType) {
            // Accounts get the parent group only when both the "calbebex" app type check and
            // secondary sales pass; the area and price groups follow in loadAccountFilters.
            case "account":
                if (AttachmentUtils.isAuthorized(context, "calbebex")) {
                    if (isSecondarySales) {
                        loadParentFilter("");
                    }
                }
                loadAccountFilters();
                break;
            case "lead":
                loadLeadFilters();
                break;
            case "order":
                loadOrderFilter();
                break;
            case "product":
                loadProductFilter("", false);
                break;
            case "stock":
                loadStockFilter("", false);
                break;
            case "deal":
                loadDealFilter();
                break;
            case "payment_collection":
                loadPaymentCollectionFilter();
                break;
            case "sales_return":
                loadSalesReturnFilter();
                break;
            case "invoice":
                loadInvoiceFilter();
                break;
            case "sale_quotation":
                loadSaleQuotationFilter();
                break;
            case "visit":
                loadVisitFilter();
                break;
            case "complaint":
                loadComplaintStatusFilter();
                break;
            case "estimate":
                loadEstimateFilter();
                break;
            case "expense":
                loadExpenseFilter();
                break;
            default:
                break;
        }
        // Attribute groups are added after the fixed groups for every module loadAttributeFilters
        // accepts. They share filterGroups with the fixed groups, keyed by attribute id.
        loadAttributeFilters();
        selectedGroupPosition = 0;
        binding.listContainer.setVisibility(View.VISIBLE);
        binding.footerLayout.containerLayout.setVisibility(View.GONE);
        // The adapter keeps a reference to this same SparseArray. When a search later replaces a
        // group's entry, the next rebind reads the new entry without a new adapter.
        groupAdapter = new FilterGroupAdapter(context, filterGroups);
        binding.itemList.setAdapter(groupAdapter);
        // Opening the first group is posted rather than done here, because the RecyclerView has no
        // row views until its first layout pass.
        if (filterGroups.size() > 0) {
            selectFirstItemWhenReady(new Handler(), binding.itemList);
        }
    }

    /**
     * The area group is always built; the price group is built only for the "calbebex" app type.
     */
    private void loadAccountFilters() {
        loadAreaFilter("");
        if (AttachmentUtils.isAuthorized(context, "calbebex")) {
            loadPriceGroupFilter("");
        }

    }

    /**
     * Adds one checkbox group per attribute defined for the module, with that attribute's options
     * (status 0, sorted by name) as values. Visit and expense are not in the list, so they get no
     * attribute groups. An attribute whose option query returns no rows gets no group.
     */
    private void loadAttributeFilters() {
        if (filterType.equals("order") || filterType.equals("sales_return")
                || filterType.equals("product") || filterType.equals("stock")
                || filterType.equals("payment_collection") || filterType.equals("lead")
                || filterType.equals("account") || filterType.equals("deal")
                || filterType.equals("sale_quotation") || filterType.equals("invoice")
                || filterType.equals("complaint") || filterType.equals("estimate")) {
            AppLogger.logDebug("INSIDE ATTRIBUTE");
            Uri uri = CALBEBEXContentProvider.attributeUri.buildUpon()
                    .appendQueryParameter("module", filterType.equals("stock") ? "product" : filterType)
                    .build();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));

                        Cursor optionCursor = getContentResolver().query(CALBEBEXContentProvider.attributeOptionUri, null, "attribute_id = ? AND status = ? ",
                                new String[]{String.valueOf(id), "0"}, "name");
                        // Reset per attribute so each group counts only its own saved options,
                        // e.g. two of five options saved gives that group a badge of 2.
                        selectedFilterCount = 0;
                        ArrayList<MenuChild> list = new ArrayList<>();
                        if (optionCursor != null) {
                            if (optionCursor.getCount() > 0) {
                                while (optionCursor.moveToNext()) {
                                    int optionId = optionCursor.getInt(optionCursor.getColumnIndex("id"));
                                    String optionName = optionCursor.getString(optionCursor.getColumnIndex("name"));
                                    if (isItemSelected(id, optionId)) {
                                        selectedFilterCount++;
                                    }
                                    list.add(new MenuChild(id, optionId, optionName));
                                }

                                FilterMenuItem group = new FilterMenuItem(id, name, "filter_list", list, selectedFilterCount);
                                filterGroups.put(id, group);
                            }
                            optionCursor.close();
                        }
                    }
                }
                cursor.close();
            }
        }
    }

    /**
     * Order filters: sales type and parent under secondary sales, brand under multi-brand, then
     * date, price, the fixed status list (-5) and the account list (-9). On screen they appear by
     * key, so date (-32) and price (-31) come before status and parent (-1).
     */
    private void loadOrderFilter() {
        if (isSecondarySales) {
            loadSalesTypeFilter();
            loadParentFilter("");
        }
        if (isMultiBrand) {
            loadBrandFilter();
        }
        loadOrderDateFilter();
        loadPriceFilter();
        ArrayList<MenuChild> list = new ArrayList<>();
        String[] items = getResources().getStringArray(R.array.order_status);
        selectedFilterCount = 0;
        // Status values come from a string array and the array index is the item id. Reordering
        // order_status in resources therefore changes which status a saved selection points at;
        // the other fixed status lists work the same way.
        for (int i = 0; i < items.length; i++) {
            list.add(new MenuChild(-5, i, items[i]));
            if (isItemSelected(-5, i)) {
                selectedFilterCount++;
            }
        }
        FilterMenuItem group = new FilterMenuItem(-5, getString(R.string.string_filter_order_status_title), "filter_list", list, selectedFilterCount);
        filterGroups.put(-5, group);
        loadAccountSearchFilter("");
    }

    /**
     * Same groups as orders except that the status list is sales_return_status under -26 and there
     * is no account group.
     */
    private void loadSalesReturnFilter() {
        if (isSecondarySales) {
            loadSalesTypeFilter();
            loadParentFilter("");
        }
        if (isMultiBrand) {
            loadBrandFilter();
        }
        loadOrderDateFilter();
        loadPriceFilter();
        ArrayList<MenuChild> list = new ArrayList<>();
        String[] items = getResources().getStringArray(R.array.sales_return_status);
        selectedFilterCount = 0;
        for (int i = 0; i < items.length; i++) {
            list.add(new MenuChild(-26, i, items[i]));
            if (isItemSelected(-26, i)) {
                selectedFilterCount++;
            }
        }
        FilterMenuItem group = new FilterMenuItem(-26, getString(R.string.string_filter_sales_return_status_title), "filter_list", list, selectedFilterCount);
        filterGroups.put(-26, group);

    }

    /**
     * Quotations get parent but no sales type under secondary sales, plus brand, date, price,
     * account and the sale_quotation_status list under -25.
     */
    private void loadSaleQuotationFilter() {
        if (isSecondarySales) {
            loadParentFilter("");
        }
        if (isMultiBrand) {
            loadBrandFilter();
        }
        loadOrderDateFilter();
        loadPriceFilter();
        loadAccountSearchFilter("");
        ArrayList<MenuChild> list = new ArrayList<>();
        String[] items = getResources().getStringArray(R.array.sale_quotation_status);
        selectedFilterCount = 0;
        for (int i = 0; i < items.length; i++) {
            list.add(new MenuChild(-25, i, items[i]));
            if (isItemSelected(-25, i)) {
                selectedFilterCount++;
            }
        }
        FilterMenuItem group = new FilterMenuItem(-25, getString(R.string.string_filter_sale_quotation_status_title), "filter_list", list, selectedFilterCount);
        filterGroups.put(-25, group);

    }

    /**
     * Invoices have no status or account list: only sales type and parent under secondary sales,
     * then date and price.
     */
    private void loadInvoiceFilter() {
        if (isSecondarySales) {
            loadSalesTypeFilter();
            loadParentFilter("");
        }
        loadOrderDateFilter();
        loadPriceFilter();
    }

    /**
     * Estimates mirror quotations, with estimate_status under -33. Since -33 is the lowest fixed
     * key, the status group is listed first on screen.
     */
    private void loadEstimateFilter() {
        if (isSecondarySales) {
            loadParentFilter("");
        }
        if (isMultiBrand) {
            loadBrandFilter();
        }
        loadOrderDateFilter();
        loadPriceFilter();
        loadAccountSearchFilter("");
        ArrayList<MenuChild> list = new ArrayList<>();
        String[] items = getResources().getStringArray(R.array.estimate_status);
        selectedFilterCount = 0;
        for (int i = 0; i < items.length; i++) {
            list.add(new MenuChild(-33, i, items[i]));
            if (isItemSelected(-33, i)) {
                selectedFilterCount++;
            }
        }
        FilterMenuItem group = new FilterMenuItem(-33, getString(R.string.string_filter_estimate_status_title), "filter_list", list, selectedFilterCount);
        filterGroups.put(-33, group);

    }

    /**
     * Deals get brand under multi-brand, date (-32), pipeline (-18), area (-24), price, status
     * (-20), pipeline stage (-19) and the expected closing date group (-23). loadClosingDateFilter
     * is called only from here.
     */
    private void loadDealFilter() {
        if (isMultiBrand) {
            loadBrandFilter();
        }
        loadOrderDateFilter();
        loadDealPipelineFilter("");
        loadSecondaryAreaFilter("");
        loadPriceFilter();
        ArrayList<MenuChild> list = new ArrayList<>();
        String[] items = getResources().getStringArray(R.array.deal_status);
        selectedFilterCount = 0;
        for (int i = 0; i < items.length; i++) {
            list.add(new MenuChild(-20, i, items[i]));
            if (isItemSelected(-20, i)) {
                selectedFilterCount++;
            }
        }
        FilterMenuItem group = new FilterMenuItem(-20, getString(R.string.string_filter_deal_status_title), "filter_list", list, selectedFilterCount);
        filterGroups.put(-20, group);
        loadDealPipelineStageFilter("");
        loadClosingDateFilter();
    }

    /**
     * Fills the category group (-4) for stock from active categories (status 0), sorted by name.
     * It is narrowed to brand_id when multi-brand is on and a brand was passed. With isSearch the
     * rows are further limited to names containing search.
     */
    private void loadStockFilter(String search, boolean isSearch) {
        String selection = isSearch ? " AND name LIKE '%" + search + "%'" : "";
        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.productCategoryUri, null,
                "status = ? " + selection + (isMultiBrand && !TextUtils.isEmpty(brandId) ? " AND brand_id=" + brandId : ""), new String[]{"0"},
                "name");
        selectedFilterCount = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // A search lists only the matching categories, so the badge cannot be recounted
                // from them. The existing group's count is carried over instead, while a full load
                // recounts from saved selections.
                selectedFilterCount = filterGroups.indexOfKey(-4) >= 0 && search.length() > 0 ? filterGroups.get(-4).getCount() : 0;
                ArrayList<MenuChild> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    if (isItemSelected(-4, id) && search.length() == 0) {
                        selectedFilterCount++;
                    }
                    list.add(new MenuChild(-4, id, name));
                }
                FilterMenuItem group = new FilterMenuItem(-4, getString(R.string.string_filter_category_title), "filter_list", list, selectedFilterCount);
                filterGroups.put(-4, group);
                binding.filterRightRecyclerView.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.GONE);
                ((FilterValueAdapter) binding.filterRightRecyclerView.getAdapter()).updateItems(-4, list);
            } else {
                // No rows on a plain load leaves the group out. No rows for a search keeps the
                // group, with an empty list and its old count, and shows the not-found text in
                // place of the pane.
                if (!TextUtils.isEmpty(search)) {
                    int count = filterGroups.get(-4).getCount();
                    filterGroups.put(-4, new FilterMenuItem(-4, getString(R.string.string_filter_category_title), "filter_list", new ArrayList<>(), count));
                    binding.filterRightRecyclerView.setVisibility(View.GONE);
                    binding.titleText.setVisibility(View.VISIBLE);
                    binding.titleText.setText(getString(R.string.string_filter_category_not_found));
                }
            }
            cursor.close();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Lead filters: status (-13), industry (-15), route (-16) and source (-14). Each is listed
     * only when its query returns rows, and each counts its own saved selections; the three table
     * groups are sorted by name.
     */
    private void loadLeadFilters() {
        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.leadStatusUri, null, null, null, "name");
        if (cursor != null) {
            AppLogger.logDebug("lead status : " + cursor.getCount());
            if (cursor.getCount() > 0) {
                ArrayList<MenuChild> list = new ArrayList<>();
                selectedFilterCount = 0;
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    list.add(new MenuChild(-13, id, name));
                    if (isItemSelected(-13, id)) {
                        selectedFilterCount++;
                    }
                }
                filterGroups.put(-13, new FilterMenuItem(-13, getString(R.string.string_filter_lead_status), "filter_list", list, selectedFilterCount));
            }
            cursor.close();
        }
        Cursor industryCursor = getContentResolver().query(CALBEBEXContentProvider.leadIndustryUri, null, null, null, "name");
        if (industryCursor != null) {
            AppLogger.logDebug("lead Industry : " + industryCursor.getCount());
            if (industryCursor.getCount() > 0) {
                ArrayList<MenuChild> list = new ArrayList<>();
                selectedFilterCount = 0;
                while (industryCursor.moveToNext()) {
                    int id = industryCursor.getInt(industryCursor.getColumnIndex("id"));
                    String name = industryCursor.getString(industryCursor.getColumnIndex("name"));
                    list.add(new MenuChild(-15, id, name));
                    if (isItemSelected(-15, id)) {
                        selectedFilterCount++;
                    }
                }
                filterGroups.put(-15, new FilterMenuItem(-15, getString(R.string.string_filter_lead_industry), "filter_list", list, selectedFilterCount));
            }
            industryCursor.close();
        }
        // Route is built between industry and source, but the left list orders by key, so this
        // call order has no effect on display.
        loadRouteFilter("");
        Cursor sourceCursor = getContentResolver().query(CALBEBEXContentProvider.leadSourceUri, null, null, null, "name");
        if (sourceCursor != null) {
            AppLogger.logDebug("lead source : " + sourceCursor.getCount());
            if (sourceCursor.getCount() > 0) {
                ArrayList<MenuChild> list = new ArrayList<>();
                selectedFilterCount = 0;
                while (sourceCursor.moveToNext()) {
                    int id = sourceCursor.getInt(sourceCursor.getColumnIndex("id"));
                    String name = sourceCursor.getString(sourceCursor.getColumnIndex("name"));
                    list.add(new MenuChild(-14, id, name));
                    if (isItemSelected(-14, id)) {
                        selectedFilterCount++;
                    }
                }
                filterGroups.put(-14, new FilterMenuItem(-14, getString(R.string.string_filter_lead_source), "filter_list", list, selectedFilterCount));
            }
            sourceCursor.close();
        }

    }

    /**
     * Fills the category group (-4) for products. The sort comes from company settings. The rows
     * are limited to the session's assigned categories when any are set, to active ones (status
     * 0), to brand_id under multi-brand, and to names containing search when isSearch is true.
     */
    private void loadProductFilter(String search, boolean isSearch) {
        String orderBy = "";
        // The price group is built only on the initial load, so a category search does not reset
        // prices already typed.
        if (!isSearch) {
            loadPriceFilter();
        }
        Cursor c = getContentResolver().query(CALBEBEXContentProvider.companySettingsUri, new String[]{"show_categorywise", "product_category_priority"}, null, null, null);
        if (c != null && c.moveToNext()) {
            String showCategoriesWise = c.getString(c.getColumnIndex("show_categorywise"));
            String categoryPriority = c.getString(c.getColumnIndex("product_category_priority"));
            AppLogger.logDebug("createViewForProduct: " + showCategoriesWise + " : " + categoryPriority);
            // Category-wise display picks an ORDER BY from the priority setting. Each form leads
            // with a NULL test, and that boolean sorts 0 before 1, so NULL keys go last: "custom"
            // lists priorities 1, 2, 3 and then the unprioritised rows. With the setting off or
            // another value, orderBy stays empty.
            if (showCategoriesWise.equals("1")) {
                switch (categoryPriority) {
                    case "last_inserted_first":
                        orderBy = "id IS NULL, itp DESC, id DESC";
                        break;
                    case "custom":
                        orderBy = "priority IS NULL, priority";
                        break;
                    case "last_updated_first":
                        orderBy = "id IS NULL, utp DESC, id DESC";
                        break;
                    case "a_to_z":
                        orderBy = "name IS NULL, LOWER(name)";
                        break;
                    case "z_to_a":
                        orderBy = "name IS NULL, LOWER(name) DESC";
                        break;
                }
            }
            AppLogger.logDebug("ORDER BY : " + orderBy);
        }
        if (c != null) {
            c.close();
        }
        String selection = isSearch ? " AND name LIKE '%" + search + "%'" : "";
        // Whatever category list SessionPrefs holds is placed inside id IN (...) ahead of the
        // status test. Only those categories are offered while it is set.
        String sort = !TextUtils.isEmpty(SessionPrefs.getProductCategory(context)) ? "id IN (" + SessionPrefs.getProductCategory(context) + ") AND " : "";
        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.productCategoryUri, null,
                sort + "status = ? " + selection + (isMultiBrand && !TextUtils.isEmpty(brandId) ? " AND brand_id=" + brandId : ""), new String[]{"0"},
                orderBy);
        selectedFilterCount = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // As in the stock loader, a search keeps the group's previous count rather than
                // recounting from the filtered rows.
                selectedFilterCount = filterGroups.indexOfKey(-4) > 0 && search.length() > 0 ? filterGroups.get(-4).getCount() : 0;
                ArrayList<MenuChild> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    if (isItemSelected(-4, id) && search.length() == 0) {
                        selectedFilterCount++;
                    }
                    list.add(new MenuChild(-4, id, name));
                }
                FilterMenuItem group = new FilterMenuItem(-4, getString(R.string.string_filter_category_title), "filter_list", list, selectedFilterCount);
                filterGroups.put(-4, group);
                binding.filterRightRecyclerView.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.GONE);
                ((FilterValueAdapter) binding.filterRightRecyclerView.getAdapter()).updateItems(-4, list);
            } else {
                if (!TextUtils.isEmpty(search)) {
                    int count = filterGroups.get(-4).getCount();
                    filterGroups.put(-4, new FilterMenuItem(-4, getString(R.string.string_filter_category_title), "filter_list", new ArrayList<>(), count));
                    binding.filterRightRecyclerView.setVisibility(View.GONE);
                    binding.titleText.setVisibility(View.VISIBLE);
                    binding.titleText.setText(getString(R.string.string_filter_category_not_found));
                }
            }
            cursor.close();
        }
    }

    /**
     * Expense filters: date and price groups plus expense types (-3) from the database, sorted by
     * name.
     */
    private void loadExpenseFilter() {
        loadOrderDateFilter();
        loadPriceFilter();
        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.expenseTypeUri, null, null, null, "name");
        if (cursor != null) {
            AppLogger.logDebug("Att Option : " + cursor.getCount());
            if (cursor.getCount() > 0) {
                ArrayList<MenuChild> list = new ArrayList<>();
                selectedFilterCount = 0;
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    list.add(new MenuChild(-3, id, name));
                    if (isItemSelected(-3, id)) {
                        selectedFilterCount++;
                    }
                }
                filterGroups.put(-3, new FilterMenuItem(-3, getString(R.string.string_filter_expense_type_title), "filter_list", list, selectedFilterCount));
            }
            cursor.close();
        }
    }

    /**
     * Builds the brand group (-30). When the session has assigned brands, the query is limited to
     * those ids; otherwise every brand row is offered. The rows are also pushed into the value
     * pane.
     */
    private void loadBrandFilter() {
        ArrayList<MenuChild> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.brandUri, null, !TextUtils.isEmpty(SessionPrefs.getAssignBrand(context)) ? "id IN(" + SessionPrefs.getAssignBrand(context) + ")" : null, null, null);
        // The count starts from an existing brand group when the lookup finds one and then adds
        // saved selections. On the fresh filterGroups that setupFilters creates it starts from 0.
        selectedFilterCount = filterGroups.indexOfKey(-30) > 0 ? filterGroups.get(-30).getCount() : 0;
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                list.add(new MenuChild(-30, cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("name"))));
                if (isItemSelected(-30, cursor.getInt(cursor.getColumnIndex("id")))) {
                    selectedFilterCount++;
                }
            }
            FilterMenuItem group = new FilterMenuItem(-30, getString(R.string.string_filter_brand_title), "filter_list", list, selectedFilterCount);
            filterGroups.put(-30, group);
            binding.titleText.setVisibility(View.GONE);
            binding.filterRightRecyclerView.setVisibility(View.VISIBLE);
            ((FilterValueAdapter) binding.filterRightRecyclerView.getAdapter()).updateItems(-30, list);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Visit filters: sales type and parent under secondary sales, the date group and visit
     * feedback types (-10). Visits get no price group and no attribute groups.
     */
    private void loadVisitFilter() {
        if (isSecondarySales) {
            loadSalesTypeFilter();
            loadParentFilter("");
        }
        loadOrderDateFilter();

        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.visitFeedbackTypeUri, null, null, null, "name");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                ArrayList<MenuChild> list = new ArrayList<>();
                selectedFilterCount = 0;
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    list.add(new MenuChild(-10, id, name));
                    if (isItemSelected(-10, id)) {
                        selectedFilterCount++;
                    }
                }
                filterGroups.put(-10, new FilterMenuItem(-10, getString(R.string.string_filter_feedback_type_title), "filter_list", list, selectedFilterCount));
            }
            cursor.close();
        }
    }

    /**
     * Payment collection filters: parent under secondary sales, date, price, the
     * payment_collection_status list and payment types (-7) from the database, sorted by name.
     */
    private void loadPaymentCollectionFilter() {
        if (isSecondarySales) {
            loadParentFilter("");
        }
        loadOrderDateFilter();
        loadPriceFilter();
        ArrayList<MenuChild> list = new ArrayList<>();
        String[] items = getResources().getStringArray(R.array.payment_collection_status);
        selectedFilterCount = 0;
        for (int i = 0; i < items.length; i++) {
            list.add(new MenuChild(-6, i, items[i]));
            if (isItemSelected(-6, i)) {
                selectedFilterCount++;
            }
        }
        FilterMenuItem group = new FilterMenuItem(-6, getString(R.string.string_filter_payment_collection_status_title), "filter_list", list, selectedFilterCount);
        filterGroups.put(-5, group);

        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.paymentTypeUri, null, null, null, "name");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                ArrayList<MenuChild> modeList = new ArrayList<>();
                selectedFilterCount = 0;
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    modeList.add(new MenuChild(-7, id, name));
                    if (isItemSelected(-7, id)) {
                        selectedFilterCount++;
                    }
                }
                filterGroups.put(-7, new FilterMenuItem(-7, getString(R.string.string_filter_payment_type_title), "filter_list", modeList, selectedFilterCount));
            }
            cursor.close();
        }

    }

    /**
     * Complaint filters: date, complaint type (-28), complaint feedback type (-29), parent under
     * secondary sales and the complaint_status list (-27).
     */
    private void loadComplaintStatusFilter() {
        loadOrderDateFilter();
        loadComplaintTypeFilter("");
        loadComplaintFeedbackFilter("");
        if (isSecondarySales) {
            loadParentFilter("");
        }

        ArrayList<MenuChild> list = new ArrayList<>();
        String[] items = getResources().getStringArray(R.array.complaint_status);
        selectedFilterCount = 0;
        for (int i = 0; i < items.length; i++) {
            list.add(new MenuChild(-27, i, items[i]));
            if (isItemSelected(-27, i)) {
                selectedFilterCount++;
            }
        }
        FilterMenuItem group = new FilterMenuItem(-27, getString(R.string.string_filter_complaint_status_title), "filter_list", list, selectedFilterCount);
        filterGroups.put(-27, group);
    }

    /**
     * Hides the keyboard and drops search focus. It then leaves at once or, when the saved flag
     * shows unsaved edits, asks whether to apply them.
     */
    private void confirmExit() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        binding.searchView.clearFocus();
        if (FilterPrefs.isSaved(context)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getString(R.string.string_filter_alert_title));
            alert.setMessage(getString(R.string.string_filter_alert_message));
            alert.setPositiveButton(getString(R.string.string_filter_alert_apply_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    applyFilters();
                    dialog.dismiss();
                }
            });
            // Exit closes without calling applyFilters, so FilterPrefs keeps its earlier values.
            // No result is set, which leaves the caller with the default cancelled result.
            alert.setNegativeButton(getString(R.string.string_filter_alert_exit_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            AlertDialog dialog = alert.create();
            dialog.show();
        } else {
            finish();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        confirmExit();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }


    // Retries until the list has laid out its first row, then selects it
    protected void selectFirstItemWhenReady(final Handler handler, final RecyclerView view) {
        // Each attempt runs later on the main thread. While the list is still computing its
        // layout, the attempt reposts itself.
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!view.isComputingLayout()) {
                        FilterGroupAdapter.FilterGroupViewHolder viewHolder = (FilterGroupAdapter.FilterGroupViewHolder) view.findViewHolderForAdapterPosition(0);
                        // Clicking the row, rather than calling the handler directly, runs the
                        // same path as a user tap: it colours the row, sets currentFilterId and
                        // fills the right side.
                        viewHolder.itemView.performClick();
                    } else {
                        selectFirstItemWhenReady(handler, view);
                    }
                } catch (NullPointerException e) {
                    AppLogger.logError("NPE : " + e.getLocalizedMessage());
                    selectFirstItemWhenReady(handler, view);
                }

            }
        });
    }

    /**
     * Marks an item as chosen. It reuses the group's existing id set when there is one, otherwise
     * starts a new one, and stores it back in a fresh FilterSelection. Adding the same id twice
     * leaves one entry, since the id is the key.
     */
    private void addSelection(int groupId, int itemId) {
        SparseIntArray array;
        if (selectedItems.indexOfKey(groupId) >= 0) {
            array = selectedItems.get(groupId).getItemIds();
        } else {
            array = new SparseIntArray();
        }
        array.put(itemId, itemId);
        selectedItems.put(groupId, new FilterSelection(groupId, array));
        AppLogger.logDebug("Array Size after Save : " + selectedItems.size());
        // Any add, even of an item already chosen, raises the unsaved-changes flag.
        FilterPrefs.setSaved(context, true);
    }

    /**
     * Unchecks an item in the group's id set. The flag is raised even when the group or item was
     * not stored.
     */
    private void removeSelection(int groupId, int itemId) {
        if (selectedItems.indexOfKey(groupId) >= 0) {
            SparseIntArray array = selectedItems.get(groupId).getItemIds();
            int index = array.indexOfKey(itemId);
            AppLogger.logDebug("ARRAY ITEM SIZE : " + array.size() + " : " + index);
            if (index >= 0) {
                array.delete(itemId);
                AppLogger.logDebug("DELETED ITEM : NOW SIZE " + array.size());
            }

            // A group whose id set becomes empty is removed, so the map holds no empty groups from
            // this path.
            if (array.size() == 0) {
                selectedItems.delete(groupId);
                AppLogger.logDebug("DELETED DATA : NOW SIZE " + selectedItems.size());
            }
        }
        FilterPrefs.setSaved(context, true);
    }

    /**
     * True only when the group has an entry and its id set contains itemId. The loaders use it for
     * badge counts and the value adapter for checkbox state.
     */
    private boolean isItemSelected(int groupId, int itemId) {
        return selectedItems.indexOfKey(groupId) >= 0 && selectedItems.get(groupId).getItemIds().indexOfKey(itemId) >= 0;
    }

    /**
     * Left list of groups. Each row shows the group name, in the accent colour for the open group,
     * and a badge: a count of saved values for list groups, or a check mark for an editor group
     * that holds a value.
     */
    class FilterGroupAdapter extends RecyclerView.Adapter<FilterGroupAdapter.FilterGroupViewHolder> {
        private final SparseArray<FilterMenuItem> groups;
        /**
         * Position opened last; a click rebinds that row to restore its colour and badge. It
         * starts at 0, matching the row that is auto-opened first.
         */
        private int selectedPosition;

        FilterGroupAdapter(Context context, SparseArray<FilterMenuItem> groups) {
            this.groups = groups;
        }


        @Override
        public FilterGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TitleContainerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.row_filter_left_layout, parent, false);

            return new FilterGroupViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(FilterGroupViewHolder holder, int position) {
            // SparseArray keys come back in ascending order, so row 0 is the most negative id. On
            // an order screen with secondary sales and multi-brand on, the fixed groups run date
            // (-32), price (-31), brand (-30), account (-9), status (-5), sales type (-2), parent
            // (-1).
            FilterMenuItem item = groups.get(groups.keyAt(position));
            int count = item.getCount();

            // Groups without a value list (date, price, sales type) carry a count of -1 and show a check mark once set
            if (!cleared && count == -1) {
                // Each module case tests the editor group ids it may hold: -32 date, -23 closing
                // date, -31 price and -2 sales type.
                switch (filterType) {
                    case "deal":
                        if (item.getId() == -32) {
                            if (!TextUtils.isEmpty(orderFromDate) || !TextUtils.isEmpty(orderToDate)) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        } else if (item.getId() == -23) {
                            if (!TextUtils.isEmpty(closingFromDate) || !TextUtils.isEmpty(closingToDate)) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        } else if (item.getId() == -31) {
                            AppLogger.logDebug("MIN price" + minPrice + " : MAX price " + maxPrice);
                            // Prices use "0" for no bound, so the check shows when either bound is
                            // anything else. For example, min "0" with max "500" shows it, while
                            // "0" and "0" hides it.
                            if (!minPrice.equals("0") || !maxPrice.equals("0")) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case "order":
                        if (item.getId() == -32) {
                            if (!TextUtils.isEmpty(orderFromDate) || !TextUtils.isEmpty(orderToDate)) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        } else if (item.getId() == -2) {
                            if (!TextUtils.isEmpty(salesType)) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        } else if (item.getId() == -31) {
                            AppLogger.logDebug("MIN price" + minPrice + " : MAX price " + maxPrice);
                            if (!minPrice.equals("0") || !maxPrice.equals("0")) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case "product":
                        // The product screen's only editor group is price, so the id is not tested
                        // here.
                        if (!minPrice.equals("0") || !maxPrice.equals("0")) {
                            holder.binding.titleText.setVisibility(View.VISIBLE);
                            holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                        } else {
                            holder.binding.titleText.setVisibility(View.GONE);
                        }
                        break;
                    case "invoice":
                        if (item.getId() == -32) {
                            if (!TextUtils.isEmpty(orderFromDate) || !TextUtils.isEmpty(orderToDate)) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        } else if (item.getId() == -31) {
                            AppLogger.logDebug("MIN price" + minPrice + " : MAX price " + maxPrice);
                            if (!minPrice.equals("0") || !maxPrice.equals("0")) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        } else if (item.getId() == -2) {
                            if (!TextUtils.isEmpty(salesType)) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case "sale_quotation":
                        if (item.getId() == -32) {
                            if (!TextUtils.isEmpty(orderFromDate) || !TextUtils.isEmpty(orderToDate)) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        } else if (item.getId() == -31) {
                            AppLogger.logDebug("MIN price" + minPrice + " : MAX price " + maxPrice);
                            if (!minPrice.equals("0") || !maxPrice.equals("0")) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case "payment_collection":
                        if (item.getId() == -31) {
                            AppLogger.logDebug("MIN price" + minPrice + " : MAX price " + maxPrice);
                            if (minPrice.equals("0") && maxPrice.equals("0")) {
                                holder.binding.titleText.setVisibility(View.GONE);
                            } else {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            }
                        }
                        if (item.getId() == -32) {
                            if (!TextUtils.isEmpty(orderFromDate) || !TextUtils.isEmpty(orderToDate)) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case "visit":
                        if (item.getId() == -32) {
                            if (!TextUtils.isEmpty(orderFromDate) || !TextUtils.isEmpty(orderToDate)) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        } else if (item.getId() == -2) {
                            if (!TextUtils.isEmpty(salesType)) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case "sales_return":
                        if (item.getId() == -32) {
                            if (!TextUtils.isEmpty(orderFromDate) || !TextUtils.isEmpty(orderToDate)) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        } else if (item.getId() == -2) {
                            if (!TextUtils.isEmpty(salesType)) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        } else if (item.getId() == -31) {
                            AppLogger.logDebug("MIN price" + minPrice + " : MAX price " + maxPrice);
                            if (!minPrice.equals("0") || !maxPrice.equals("0")) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case "estimate":
                        if (item.getId() == -32) {
                            if (!TextUtils.isEmpty(orderFromDate) || !TextUtils.isEmpty(orderToDate)) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        } else if (item.getId() == -31) {
                            AppLogger.logDebug("MIN price" + minPrice + " : MAX price " + maxPrice);
                            if (!minPrice.equals("0") || !maxPrice.equals("0")) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case "complaint":
                        if (item.getId() == -32) {
                            if (!TextUtils.isEmpty(orderFromDate) || !TextUtils.isEmpty(orderToDate)) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case "expense":
                        if (item.getId() == -31) {
                            AppLogger.logDebug("MIN price" + minPrice + " : MAX price " + maxPrice);
                            if (!minPrice.equals("0") || !maxPrice.equals("0")) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        } else if (item.getId() == -32) {
                            if (!TextUtils.isEmpty(orderFromDate) || !TextUtils.isEmpty(orderToDate)) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        } else if (item.getId() == -2) {
                            if (!TextUtils.isEmpty(salesType)) {
                                holder.binding.titleText.setVisibility(View.VISIBLE);
                                holder.binding.titleText.setText(Html.fromHtml("&#x2713;"));
                            } else {
                                holder.binding.titleText.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else if (!cleared && count > 0) {
                holder.binding.titleText.setVisibility(View.VISIBLE);
                holder.binding.titleText.setText(String.valueOf(count));
            } else {
                holder.binding.titleText.setVisibility(View.GONE);
            }

            holder.binding.subtitleText.setText(item.getName());
            holder.binding.subtitleText.setTextColor(selectedGroupPosition == position ? ContextCompat.getColor(context, R.color.colorAccent) : ContextCompat.getColor(context, R.color.color_white));
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        class FilterGroupViewHolder extends RecyclerView.ViewHolder {
            TitleContainerBinding binding;

            FilterGroupViewHolder(TitleContainerBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // The listener is attached once per holder and reads getAdapterPosition at click
                // time, so it acts on whatever group the holder currently shows.
                this.binding.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Rebinding the previously open row drops its accent colour and refreshes
                        // its badge from the count that checkbox clicks changed while it was open.
                        // The new row is then rebound in accent.
                        FilterGroupAdapter.this.notifyItemChanged(selectedPosition);
                        selectedGroupPosition = getAdapterPosition();
                        FilterGroupAdapter.this.notifyItemChanged(selectedGroupPosition);
                        selectedPosition = selectedGroupPosition;

                        // The four editors, the value pane and the message are hidden first, so
                        // only the panel for the new group's type is shown.
                        FilterActivity.this.binding.progressLayout.buttonContainer.setVisibility(View.GONE);
                        FilterActivity.this.binding.filterRightRecyclerViewContainer.setVisibility(View.GONE);
                        FilterActivity.this.binding.emptyLayout.buttonLayout.setVisibility(View.GONE);
                        FilterActivity.this.binding.headerLayout.container.setVisibility(View.GONE);
                        FilterActivity.this.binding.titleText.setVisibility(View.GONE);
                        FilterActivity.this.binding.errorLayout.buttonLayout.setVisibility(View.GONE);
                        FilterActivity.this.binding.searchView.clearFocus();
                        int id = groups.get(groups.keyAt(getAdapterPosition())).getId();
                        String type = groups.get(groups.keyAt(getAdapterPosition())).getType();
                        currentFilterId = id;
                        // Every group the loaders build carries one of the five type strings
                        // handled here.
                        switch (type) {
                            case "filter_list":
                                AppLogger.logDebug("Binding....Started...");
                                FilterActivity.this.binding.filterRightRecyclerViewContainer.setVisibility(View.VISIBLE);
                                FilterActivity.this.binding.filterRightRecyclerView.setVisibility(View.VISIBLE);
                                // The group's stored list is shown as is. It may be a filtered
                                // list left by an earlier search, which matches the query put back
                                // below.
                                ArrayList<MenuChild> list = groups.get(groups.keyAt(getAdapterPosition())).getRightMenuList();
                                ((FilterValueAdapter) FilterActivity.this.binding.filterRightRecyclerView.getAdapter()).updateItems(id, list);

                                // These groups come from searchable queries. They keep the search
                                // box and show a group-specific not-found message on an empty
                                // list; other list groups hide the box.
                                if (id == -4 || id == -9 || id == -22 || id == -1 || id == -18 || id == -19
                                        || id == -21 || id == -8 || id == -16 || id == -24 || id == -29 || id == -28) {
                                    // For these ids, plain loads skip empty groups, so an empty
                                    // list here comes from a search that matched nothing.
                                    if (list.size() == 0) {
                                        FilterActivity.this.binding.titleText.setVisibility(View.VISIBLE);
                                        if (id == -1) {
                                            FilterActivity.this.binding.titleText.setText(getString(R.string.string_filter_parent_not_found));
                                        } else if (id == -9) {
                                            FilterActivity.this.binding.titleText.setText(getString(R.string.string_filter_account_not_found));
                                        } else if (id == -22) {
                                            FilterActivity.this.binding.titleText.setText(getString(R.string.string_filter_area_not_found));
                                        } else if (id == -18) {
                                            FilterActivity.this.binding.titleText.setText(getString(R.string.string_filter_deal_pipeline_not_found));
                                        } else if (id == -19) {
                                            FilterActivity.this.binding.titleText.setText(getString(R.string.string_filter_deal_pipeline_stage_not_found));
                                        } else if (id == -21) {
                                            FilterActivity.this.binding.titleText.setText(getString(R.string.string_filter_lead_not_found));
                                        } else if (id == -8) {
                                            FilterActivity.this.binding.titleText.setText(getString(R.string.string_filter_price_group_not_found));
                                        } else if (id == -16 || id == -24) {
                                            FilterActivity.this.binding.titleText.setText(getString(R.string.string_filter_area_not_found));
                                        } else if (id == -28) {
                                            FilterActivity.this.binding.titleText.setText(getString(R.string.string_filter_complaint_type_not_found));
                                        } else if (id == -29) {
                                            FilterActivity.this.binding.titleText.setText(getString(R.string.string_filter_complaint_feedback_type_not_found));
                                        }
                                    }
                                    // Puts back the text last submitted for this group, so the box
                                    // agrees with the possibly filtered list shown.
                                    FilterActivity.this.binding.searchView.setVisibility(View.VISIBLE);
                                    if (id == -9) {
                                        FilterActivity.this.binding.searchView.setQuery(accountSearch, false);
                                    } else if (id == -19) {
                                        FilterActivity.this.binding.searchView.setQuery(pipelineStageSearch, false);
                                    } else if (id == -1) {
                                        FilterActivity.this.binding.searchView.setQuery(parentSearch, false);
                                    } else if (id == -22) {
                                        FilterActivity.this.binding.searchView.setQuery(areaSearch, false);
                                    } else if (id == -18) {
                                        FilterActivity.this.binding.searchView.setQuery(pipelineSearch, false);
                                    } else if (id == -21) {
                                        FilterActivity.this.binding.searchView.setQuery(leadSearch, false);
                                    } else if (id == -8) {
                                        FilterActivity.this.binding.searchView.setQuery(priceGroupSearch, false);
                                    } else if (id == -16) {
                                        FilterActivity.this.binding.searchView.setQuery(routeSearch, false);
                                    } else if (id == -24) {
                                        FilterActivity.this.binding.searchView.setQuery(secondaryAreaSearch, false);
                                    } else if (id == -28) {
                                        FilterActivity.this.binding.searchView.setQuery(complaintTypeSearch, false);
                                    } else if (id == -29) {
                                        FilterActivity.this.binding.searchView.setQuery(feedbackTypeSearch, false);
                                    }
                                } else {
                                    FilterActivity.this.binding.searchView.setVisibility(View.GONE);
                                }
                                break;
                            // The closing-date fields show the display-format dates held in
                            // closingFromDate and closingToDate.
                            case "filter_closing_date":
                                FilterActivity.this.binding.headerLayout.container.setVisibility(View.VISIBLE);
                                FilterActivity.this.binding.headerLayout.filterDealFromExpectedClosingDate.setText(closingFromDate);
                                FilterActivity.this.binding.headerLayout.filterDealToExpectedClosingDate.setText(closingToDate);
                                break;
                            case "filter_date":
                                FilterActivity.this.binding.emptyLayout.buttonLayout.setVisibility(View.VISIBLE);
                                FilterActivity.this.binding.emptyLayout.fromDateInput.setText(orderFromDate);
                                FilterActivity.this.binding.emptyLayout.toDateInput.setText(orderToDate);
                                break;
                            // The "0" no-bound value is shown as an empty box.
                            case "filter_price":
                                FilterActivity.this.binding.progressLayout.filterMaximumPrice.setText(minPrice.equals("0") ? "" : minPrice);
                                FilterActivity.this.binding.progressLayout.filterMinimumPrice.setText(maxPrice.equals("0") ? "" : maxPrice);
                                FilterActivity.this.binding.progressLayout.buttonContainer.setVisibility(View.VISIBLE);
                                break;
                            case "filter_sales_type":
                                FilterActivity.this.binding.errorLayout.buttonLayout.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(salesType)) {
                                    // RadioGroup.check fires onCheckedChanged when the checked
                                    // button changes, which writes salesType back lower-cased and
                                    // raises the saved flag. A value equal to the primary title,
                                    // ignoring case, checks primary; any other non-empty value
                                    // checks secondary.
                                    FilterActivity.this.binding.errorLayout.optionGroup.check(salesType.equalsIgnoreCase(getString(R.string.string_filter_primary_title)) ?
                                            R.id.filter_sales_type_primary_radio_button : R.id.filter_sales_type_secondary_radio_button);
                                } else {
                                    FilterActivity.this.binding.errorLayout.optionGroup.clearCheck();
                                }
                                break;
                        }
                    }
                });
            }
        }

    }

    /**
     * Right-hand checkbox list for the open group. groupId is the group that checkbox clicks write
     * to, while each row's tick is read from that row's own getLeftId() group. updateItems swaps
     * the list and groupId together so they stay aligned.
     */
    class FilterValueAdapter extends RecyclerView.Adapter<FilterValueAdapter.FilterValueViewHolder> {

        private ArrayList<MenuChild> items;
        private int groupId;

        FilterValueAdapter(Context context, int id, ArrayList<MenuChild> list) {
            items = list;
            this.groupId = id;
        }

        @Override
        public FilterValueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RowFilterRightLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.row_filter_right_layout, parent, false);

            return new FilterValueViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(FilterValueViewHolder holder, int position) {
            MenuChild item = items.get(position);
            int id = item.getId();
            // The checkbox view takes the item id as its view id and the row's group id as its
            // tag.
            holder.binding.checkBox.setId(item.getId());
            holder.binding.checkBox.setTag(item.getLeftId());
            holder.binding.checkBox.setText(item.getName());
            // The tick is set from selectedItems on every bind, so a recycled row shows the state
            // of the item it now holds.
            holder.binding.checkBox.setChecked(isItemSelected(item.getLeftId(), id));
        }

        /**
         * Replaces the list and group without copying the list; notifyDataSetChanged rebinds every
         * visible row.
         */
        private void updateItems(int id, ArrayList<MenuChild> list) {
            groupId = id;
            items = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class FilterValueViewHolder extends RecyclerView.ViewHolder {
            RowFilterRightLayoutBinding binding;

            FilterValueViewHolder(RowFilterRightLayoutBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                binding.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // By the time onClick runs, the CheckBox has already toggled itself, so
                        // isChecked is the new state and setting it again changes nothing.
                        CheckBox box = (CheckBox) view;
                        boolean isSelected = box.isChecked();
                        box.setChecked(isSelected);
                        MenuChild item = items.get(getAdapterPosition());
                        // The count comes from the group at the open left position, e.g. a badge
                        // of 2 becomes 3 on check and returns to 2 on uncheck. The left row shows
                        // the new number only once it is rebound, such as when another group is
                        // opened.
                        selectedGroupCount = filterGroups.get(filterGroups.keyAt(selectedGroupPosition)).getCount();
                        if (isSelected) {
                            addSelection(groupId, item.getId());
                            selectedGroupCount++;
                        } else {
                            removeSelection(groupId, item.getId());
                            selectedGroupCount--;
                        }

                        filterGroups.get(filterGroups.keyAt(selectedGroupPosition)).setCount(selectedGroupCount);
                    }
                });
            }
        }
    }


    /**
     * Public one-argument View method, the shape an android:onClick attribute in a layout calls;
     * it simply applies.
     */
    public void applyButton(View view) {
        applyFilters();
    }

    /**
     * Copies editor state into FilterPrefs for the fields each module uses, then saves every
     * selection, returns RESULT_OK and closes. Account, lead and stock have no case here, so they
     * save only their checkbox selections.
     */
    private void applyFilters() {
        switch (filterType) {
            case "order":
                // Null or empty dates are stored as "", so a cleared range overwrites the earlier
                // one. A set start goes through toStartOfDayDateTime and a set end through
                // getEndOfDay; loadOrderDateFilter turns the stored values back into display text
                // with convertDateTimeToDmy.
                if (TextUtils.isEmpty(orderFromDate)) {
                    orderFromDate = "";
                } else {
                    orderFromDate = AppDateUtils.toStartOfDayDateTime(orderFromDate);
                }
                if (TextUtils.isEmpty(orderToDate)) {
                    orderToDate = "";
                } else {
                    orderToDate = AppDateUtils.getEndOfDay(orderToDate);
                }
                FilterPrefs.setFromDate(context, orderFromDate);
                FilterPrefs.setToDate(context, orderToDate);
                // A price ending in a decimal point gets "00" appended, e.g. "150." is saved as
                // "150.00". The no-bound "0" is saved as is.
                FilterPrefs.setMinPrice(context, minPrice.substring(minPrice.length() - 1).equals(".") ? minPrice + "00" : minPrice);
                FilterPrefs.setMaxPrice(context, maxPrice.substring(maxPrice.length() - 1).equals(".") ? maxPrice + "00" : maxPrice);
                FilterPrefs.setSalesType(context, salesType);
                break;
            case "visit":
                if (TextUtils.isEmpty(orderFromDate)) {
                    orderFromDate = "";
                } else {
                    orderFromDate = AppDateUtils.toStartOfDayDateTime(orderFromDate);
                }
                if (TextUtils.isEmpty(orderToDate)) {
                    orderToDate = "";
                } else {
                    orderToDate = AppDateUtils.getEndOfDay(orderToDate);
                }
                FilterPrefs.setFromDate(context, orderFromDate);
                FilterPrefs.setToDate(context, orderToDate);
                FilterPrefs.setSalesType(context, salesType);
                break;
            case "complaint":
                if (TextUtils.isEmpty(orderFromDate)) {
                    orderFromDate = "";
                } else {
                    orderFromDate = AppDateUtils.toStartOfDayDateTime(orderFromDate);
                }
                if (TextUtils.isEmpty(orderToDate)) {
                    orderToDate = "";
                } else {
                    orderToDate = AppDateUtils.getEndOfDay(orderToDate);
                }
                FilterPrefs.setFromDate(context, orderFromDate);
                FilterPrefs.setToDate(context, orderToDate);

                break;
            case "deal":
                if (TextUtils.isEmpty(orderFromDate)) {
                    orderFromDate = "";
                } else {
                    orderFromDate = AppDateUtils.toStartOfDayDateTime(orderFromDate);
                }

                if (TextUtils.isEmpty(orderToDate)) {
                    orderToDate = "";
                } else {
                    orderToDate = AppDateUtils.getEndOfDay(orderToDate);
                }

                if (TextUtils.isEmpty(closingFromDate)) {
                    closingFromDate = "";
                } else {
                    closingFromDate = AppDateUtils.toStartOfDayDateTime(closingFromDate);
                }

                if (TextUtils.isEmpty(closingToDate)) {
                    closingToDate = "";
                } else {
                    closingToDate = AppDateUtils.getEndOfDay(closingToDate);
                }

                FilterPrefs.setMinPrice(context, minPrice.substring(minPrice.length() - 1).equals(".") ? minPrice + "00" : minPrice);
                FilterPrefs.setMaxPrice(context, maxPrice.substring(maxPrice.length() - 1).equals(".") ? maxPrice + "00" : maxPrice);
                FilterPrefs.setFromDate(context, orderFromDate);
                FilterPrefs.setToDate(context, orderToDate);
                FilterPrefs.setClosingFromDate(context, closingFromDate);
                FilterPrefs.setClosingToDate(context, closingToDate);
                break;
            case "sales_return":
            case "invoice":
                if (TextUtils.isEmpty(orderFromDate)) {
                    orderFromDate = "";
                } else {
                    orderFromDate = AppDateUtils.toStartOfDayDateTime(orderFromDate);
                }
                if (TextUtils.isEmpty(orderToDate)) {
                    orderToDate = "";
                } else {
                    orderToDate = AppDateUtils.getEndOfDay(orderToDate);
                }
                FilterPrefs.setFromDate(context, orderFromDate);
                FilterPrefs.setToDate(context, orderToDate);
                FilterPrefs.setMinPrice(context, minPrice.substring(minPrice.length() - 1).equals(".") ? minPrice + "00" : minPrice);
                FilterPrefs.setMaxPrice(context, maxPrice.substring(maxPrice.length() - 1).equals(".") ? maxPrice + "00" : maxPrice);
                FilterPrefs.setSalesType(context, salesType);
                break;
            case "payment_collection":
            case "expense":
            case "sale_quotation":
            case "estimate":
                if (TextUtils.isEmpty(orderFromDate)) {
                    orderFromDate = "";
                } else {
                    orderFromDate = AppDateUtils.toStartOfDayDateTime(orderFromDate);
                }
                if (TextUtils.isEmpty(orderToDate)) {
                    orderToDate = "";
                } else {
                    orderToDate = AppDateUtils.getEndOfDay(orderToDate);
                }
                FilterPrefs.setFromDate(context, orderFromDate);
                FilterPrefs.setToDate(context, orderToDate);
                FilterPrefs.setMinPrice(context, minPrice.substring(minPrice.length() - 1).equals(".") ? minPrice + "00" : minPrice);
                FilterPrefs.setMaxPrice(context, maxPrice.substring(maxPrice.length() - 1).equals(".") ? maxPrice + "00" : maxPrice);
                break;
            // Products save no dates, only the two price bounds.
            case "product":
                FilterPrefs.setMinPrice(context, minPrice.substring(minPrice.length() - 1).equals(".") ? minPrice + "00" : minPrice);
                FilterPrefs.setMaxPrice(context, maxPrice.substring(maxPrice.length() - 1).equals(".") ? maxPrice + "00" : maxPrice);
                break;
        }
        binding.searchView.clearFocus();
        AppLogger.logDebug("Is Filtered : " + cleared + " : " + selectedItems.size());
        // The whole map is written, so after a clear this stores an empty selection set.
        FilterPrefs.setFilterItems(context, selectedItems);
        // The caller receives RESULT_OK with an empty intent; the chosen filters travel through
        // FilterPrefs, not the intent.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * Public View method for a layout onClick; it confirms before wiping the screen.
     */
    public void clearFilter(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.string_filter_clear));
        alert.setMessage(getString(R.string.string_filter_clear_message));
        alert.setPositiveButton(getString(R.string.string_filter_clear_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                binding.searchView.setQuery("", false);
                binding.errorLayout.optionGroup.clearCheck();
                // From here on, setupFilters and the date, price and sales-type loaders start from
                // empty values instead of FilterPrefs. Nothing is written to prefs until apply.
                cleared = true;
                accountSearch = "";
                leadSearch = "";
                parentSearch = "";
                areaSearch = "";
                pipelineSearch = "";
                pipelineStageSearch = "";
                priceGroupSearch = "";
                routeSearch = "";
                secondaryAreaSearch = "";
                complaintTypeSearch = "";
                feedbackTypeSearch = "";
                // Raised so that leaving without applying still asks, since the screen now differs
                // from what is saved.
                FilterPrefs.setSaved(context, true);
                // Rebuilds every group with cleared set, so badges, lists and editor fields show
                // the empty state.
                setupFilters();
            }
        });
        alert.setNegativeButton(getString(R.string.string_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Keeps minPrice or maxPrice in step with one price box, chosen by that box's view id. It
     * raises the saved flag when the typed bound moves away from the saved one.
     */
    private class PriceTextWatcher implements TextWatcher {
        EditText editText;

        PriceTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            AppLogger.logError("CHANGED........");
            if (!TextUtils.isEmpty(s)) {
                // A lone "." is rewritten to "0.". setText re-enters this method with "0.", which
                // takes the normal branch and stores it, so typing "." ends with a price of "0."
                // that apply saves as "0.00".
                if (s.toString().startsWith(".") && s.length() <= 1) {
                    editText.setText("0".concat(s.toString()));
                } else {
                    if (editText.getId() == R.id.filter_minimum_price) {
                        minPrice = s.toString();
                        // The flag is set when this bound differs from the saved one and is never
                        // cleared here, e.g. saved "100" and typed "100" leaves it as it was.
                        FilterPrefs.setSaved(context, FilterPrefs.isSaved(context) || !FilterPrefs.getMinPrice(context).equals(s.toString()));
                    } else if (editText.getId() == R.id.filter_maximum_price) {
                        maxPrice = s.toString();
                        FilterPrefs.setSaved(context, FilterPrefs.isSaved(context) || !FilterPrefs.getMaxPrice(context).equals(s.toString()));
                    }
                    // Keeps the caret at the end, which matters after the "0." rewrite so the next
                    // digit lands after the point.
                    editText.setSelection(editText.length());
                }
            } else {
                // An empty box means no bound, stored as "0".
                if (editText.getId() == R.id.filter_minimum_price) {
                    minPrice = "0";
                    // The flag is computed here only while it is still down and no clear has
                    // happened. It goes up when the saved bound was a real value: saved "250" with
                    // the box emptied gives true, and saved "0" gives false.
                    if (!cleared && !FilterPrefs.isSaved(context)) {
                        FilterPrefs.setSaved(context, !FilterPrefs.getMinPrice(context).equals("0"));
                    }

                } else if (editText.getId() == R.id.filter_maximum_price) {
                    maxPrice = "0";
                    if (!cleared && !FilterPrefs.isSaved(context)) {
                        FilterPrefs.setSaved(context, !FilterPrefs.getMaxPrice(context).equals("0"));
                    }
                }
                // Refreshes the open group's row so its check mark can go once both bounds are
                // "0". Typing a value does not refresh the row here.
                groupAdapter.notifyItemChanged(selectedGroupPosition);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String type;
        switch (checkedId) {
            case R.id.filter_sales_type_primary_radio_button:
                type = getString(R.string.string_filter_primary_title).toLowerCase();
                break;
            case R.id.filter_sales_type_secondary_radio_button:
                type = getString(R.string.string_filter_secondary_title).toLowerCase();
                break;
            default:
                type = "";
                break;
        }
        salesType = type;
        FilterPrefs.setSaved(context, true);
    }

    @Override
    public void onClick(View v) {
        // Emptying the boxes also runs PriceTextWatcher, which sets the same "0" values and
        // refreshes the open row.
        if (v.getId() == binding.progressLayout.filterClearPriceButton.getId()) {
            minPrice = "0";
            maxPrice = "0";
            binding.progressLayout.filterMaximumPrice.setText("");
            binding.progressLayout.filterMinimumPrice.setText("");
        } else if (v.getId() == binding.emptyLayout.fromDateInput.getId() || v.getId() == binding.emptyLayout.toDateInput.getId() || v.getId() == binding.headerLayout.filterDealFromExpectedClosingDate.getId() || v.getId() == binding.headerLayout.filterDealToExpectedClosingDate.getId()) {
            DatePickerFragment fragment = new DatePickerFragment();
            Calendar c = Calendar.getInstance();
            String dateText = ((EditText) v).getText().toString();
            // The picker opens on the field's current date, or on today when the field is empty.
            if (!TextUtils.isEmpty(dateText)) {
                c.setTime(AppDateUtils.parseDate(dateText));
            }
            Bundle bundle = new Bundle();
            bundle.putInt("year", c.get(Calendar.YEAR));
            bundle.putInt("month", c.get(Calendar.MONTH));
            bundle.putInt("day", c.get(Calendar.DAY_OF_MONTH));
            fragment.setArguments(bundle);
            fragment.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker months are 0-based, so one is added before formatting, e.g. March
                    // arrives as 2 and is formatted as month 3.
                    String date = AppDateUtils.formatDate(dayOfMonth, monthOfYear + 1, year);
                    ((EditText) v).setText(date);
                    if (v.getId() == binding.emptyLayout.fromDateInput.getId()) {
                        orderFromDate = date;
                    } else if (v.getId() == binding.emptyLayout.toDateInput.getId()) {
                        orderToDate = date;
                    } else if (v.getId() == binding.headerLayout.filterDealFromExpectedClosingDate.getId()) {
                        closingFromDate = date;
                    } else if (v.getId() == binding.headerLayout.filterDealToExpectedClosingDate.getId()) {
                        closingToDate = date;
                    }
                    // The flag goes up when a date is set, not when the picker opens.
                    FilterPrefs.setSaved(context, true);
                }
            });
            fragment.show(getSupportFragmentManager(), "Date Picker");
            // Returns before the shared flag update below, since opening the picker changes
            // nothing by itself.
            return;
        } else if (v.getId() == binding.emptyLayout.clearButton.getId()) {
            orderFromDate = "";
            orderToDate = "";
            binding.emptyLayout.fromDateInput.setText("");
            binding.emptyLayout.toDateInput.setText("");
        } else if (v.getId() == binding.headerLayout.filterClearExpectedClosingDateButton.getId()) {
            closingFromDate = "";
            closingToDate = "";
            binding.headerLayout.filterDealFromExpectedClosingDate.setText("");
            binding.headerLayout.filterDealToExpectedClosingDate.setText("");
        } else if (v.getId() == binding.errorLayout.filterClearSalesTypeButton.getId()) {
            salesType = "";
            binding.errorLayout.optionGroup.clearCheck();
        } else {
            return;
        }
        FilterPrefs.setSaved(context, true);
    }

    /**
     * Fills the account group (-9) with active accounts (status 0) sorted by name, optionally
     * limited to those whose name or code contains search.
     */
    private void loadAccountSearchFilter(String search) {
        String q = "";
        if (!TextUtils.isEmpty(search)) {
            q = " (name LIKE '%" + search + "%' OR code LIKE '%" + search + "%' ) AND ";
        }
        // The computed account label puts the code in brackets before the name, e.g. code A12 and
        // name North Store give "[A12] North Store"; a null code leaves just the name.
        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{" *, CASE WHEN code IS NOT NULL THEN '[' || code || '] ' || name ELSE name END AS account"},
                q + "status = 0", null, "name");

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                ArrayList<MenuChild> list = new ArrayList<>();
                // As with categories, a search keeps the group's previous count instead of
                // recounting from the filtered rows.
                selectedFilterCount = filterGroups.indexOfKey(-9) > 0 && q.length() > 0 ? filterGroups.get(-9).getCount() : 0;
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("account"));
                    list.add(new MenuChild(-9, id, name));
                    if (isItemSelected(-9, id) && q.length() == 0) {
                        selectedFilterCount++;
                    }
                }
                filterGroups.put(-9, new FilterMenuItem(-9, getString(R.string.string_filter_account_title), "filter_list", list, selectedFilterCount));
                binding.titleText.setVisibility(View.GONE);
                binding.filterRightRecyclerView.setVisibility(View.VISIBLE);
                ((FilterValueAdapter) binding.filterRightRecyclerView.getAdapter()).updateItems(-9, list);
            } else {
                if (!TextUtils.isEmpty(q)) {
                    int count = filterGroups.get(-9).getCount();
                    filterGroups.put(-9, new FilterMenuItem(-9, getString(R.string.string_filter_account_title), "filter_list", new ArrayList<>(), count));
                    binding.titleText.setVisibility(View.VISIBLE);
                    binding.titleText.setText(getString(R.string.string_filter_account_not_found));
                    binding.filterRightRecyclerView.setVisibility(View.GONE);
                }
            }
            cursor.close();
        }

    }

    /**
     * Fills the parent group (-1) with accounts whose level is below the user's account level,
     * matched on name or code. No status filter or sort order is applied.
     */
    private void loadParentFilter(String search) {
        ArrayList<MenuChild> list = new ArrayList<>();
        int accountLevel = DatabaseQueries.getAccountLevel(context);
        String[] projection = new String[]{"*", "CASE WHEN code IS NOT NULL THEN '[' || code || '] ' || name ELSE name END AS name"};
        // With an empty search the pattern is '%%', which matches any non-null name or code. The
        // initial load therefore lists every account below the level limit, e.g. levels under 3
        // for a limit of 3, except rows whose name and code are both null.
        String selection = "level < " + accountLevel + " AND (name LIKE '%" + search + "%' OR code LIKE '%" + search + "%')";
        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, projection, selection, null, null);
        selectedFilterCount = filterGroups.indexOfKey(-1) > 0 && search.length() > 0 ? filterGroups.get(-1).getCount() : 0;
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                list.add(new MenuChild(-1, cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("name"))));
                if (isItemSelected(-1, cursor.getInt(cursor.getColumnIndex("id"))) && search.length() == 0) {
                    selectedFilterCount++;
                }
            }
            FilterMenuItem group = new FilterMenuItem(-1, getString(R.string.string_filter_parent_title), "filter_list", list, selectedFilterCount);
            filterGroups.put(-1, group);
            binding.titleText.setVisibility(View.GONE);
            binding.filterRightRecyclerView.setVisibility(View.VISIBLE);
            ((FilterValueAdapter) binding.filterRightRecyclerView.getAdapter()).updateItems(-1, list);
        } else {
            if (!TextUtils.isEmpty(search)) {
                int count = filterGroups.get(-1).getCount();
                filterGroups.put(-1, new FilterMenuItem(-1, getString(R.string.string_filter_parent_title), "filter_list", new ArrayList<>(), count));
                binding.titleText.setVisibility(View.VISIBLE);
                binding.titleText.setText(getString(R.string.string_filter_parent_not_found));
                binding.filterRightRecyclerView.setVisibility(View.GONE);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Fills complaint types (-28) from rows whose name contains search, with no status filter or
     * sort; an empty search matches every non-null name.
     */
    private void loadComplaintTypeFilter(String search) {
        ArrayList<MenuChild> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.complaintTypeUri, null, "name LIKE '%" + search + "%'", null, null);
        selectedFilterCount = filterGroups.indexOfKey(-28) > 0 && search.length() > 0 ? filterGroups.get(-28).getCount() : 0;
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                list.add(new MenuChild(-28, cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("name"))));
                if (isItemSelected(-28, cursor.getInt(cursor.getColumnIndex("id"))) && search.length() == 0) {
                    selectedFilterCount++;
                }
            }
            FilterMenuItem group = new FilterMenuItem(-28, getString(R.string.string_filter_complaint_type_title), "filter_list", list, selectedFilterCount);
            filterGroups.put(-28, group);
            binding.titleText.setVisibility(View.GONE);
            binding.filterRightRecyclerView.setVisibility(View.VISIBLE);
            ((FilterValueAdapter) binding.filterRightRecyclerView.getAdapter()).updateItems(-28, list);
        } else {
            if (!TextUtils.isEmpty(search)) {
                int count = filterGroups.get(-28).getCount();
                filterGroups.put(-28, new FilterMenuItem(-28, getString(R.string.string_filter_complaint_type_title), "filter_list", new ArrayList<>(), count));
                binding.titleText.setVisibility(View.VISIBLE);
                binding.titleText.setText(getString(R.string.string_filter_complaint_type_not_found));
                binding.filterRightRecyclerView.setVisibility(View.GONE);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Fills complaint feedback types (-29) the same way as complaint types.
     */
    private void loadComplaintFeedbackFilter(String search) {
        ArrayList<MenuChild> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.complaintFeedbackTypeUri, null, "name LIKE '%" + search + "%'", null, null);
        selectedFilterCount = filterGroups.indexOfKey(-29) > 0 && search.length() > 0 ? filterGroups.get(-29).getCount() : 0;
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                list.add(new MenuChild(-29, cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("name"))));
                if (isItemSelected(-29, cursor.getInt(cursor.getColumnIndex("id"))) && search.length() == 0) {
                    selectedFilterCount++;
                }
            }
            FilterMenuItem group = new FilterMenuItem(-29, getString(R.string.string_filter_complaint_feedback_type_title), "filter_list", list, selectedFilterCount);
            filterGroups.put(-29, group);
            binding.titleText.setVisibility(View.GONE);
            binding.filterRightRecyclerView.setVisibility(View.VISIBLE);
            ((FilterValueAdapter) binding.filterRightRecyclerView.getAdapter()).updateItems(-29, list);
        } else {
            if (!TextUtils.isEmpty(search)) {
                int count = filterGroups.get(-29).getCount();
                filterGroups.put(-29, new FilterMenuItem(-29, getString(R.string.string_filter_complaint_feedback_type_title), "filter_list", new ArrayList<>(), count));
                binding.titleText.setVisibility(View.VISIBLE);
                binding.titleText.setText(getString(R.string.string_filter_complaint_feedback_type_not_found));
                binding.filterRightRecyclerView.setVisibility(View.GONE);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Fills the area group (-22) for accounts. The account_assign setting ("" when the settings
     * query returns no row), the user id and the search text go to the provider as URI query
     * parameters, not as a SQL selection.
     */
    private void loadAreaFilter(String search) {
        String account_assign = "";
        Cursor settingsCursor = getContentResolver().query(CALBEBEXContentProvider.companySettingsUri, new String[]{"account_assign"}, null, null, null);
        if (settingsCursor != null && settingsCursor.moveToNext()) {
            account_assign = settingsCursor.getString(settingsCursor.getColumnIndex("account_assign"));
        }
        if (settingsCursor != null) {
            settingsCursor.close();
        }
        Uri uri = CALBEBEXContentProvider.ROUTE_URI.buildUpon().appendQueryParameter("account_assign", account_assign)
                .appendQueryParameter("user_id", String.valueOf(SessionPrefs.getUserId(context))).appendQueryParameter("search_string", search).build();
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        selectedFilterCount = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                ArrayList<MenuChild> list = new ArrayList<>();
                selectedFilterCount = filterGroups.indexOfKey(-22) >= 0 && search.length() > 0 ? filterGroups.get(-22).getCount() : 0;
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    // A row is labelled by route_name when that column is set, and by name
                    // otherwise.
                    String labelColumn = cursor.isNull(cursor.getColumnIndex("route_name")) ? "name" : "route_name";
                    String area = cursor.getString(cursor.getColumnIndex(labelColumn));
                    if (isItemSelected(-22, id) && search.length() == 0) {
                        selectedFilterCount++;
                    }
                    list.add(new MenuChild(-22, id, area));
                }
                FilterMenuItem group = new FilterMenuItem(-22, getString(R.string.string_filter_area_title), "filter_list", list, selectedFilterCount);
                filterGroups.put(-22, group);
                binding.filterRightRecyclerView.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.GONE);
                ((FilterValueAdapter) binding.filterRightRecyclerView.getAdapter()).updateItems(-22, list);
            } else {
                if (!TextUtils.isEmpty(search)) {
                    int count = filterGroups.get(-22).getCount();
                    filterGroups.put(-22, new FilterMenuItem(-22, getString(R.string.string_filter_area_title), "filter_list", new ArrayList<>(), count));
                    binding.filterRightRecyclerView.setVisibility(View.GONE);
                    binding.titleText.setVisibility(View.VISIBLE);
                    binding.titleText.setText(getString(R.string.string_filter_area_not_found));
                }
            }
            cursor.close();
        }
    }

    /**
     * Same route query as loadAreaFilter, stored as the deal screen's area group (-24).
     */
    private void loadSecondaryAreaFilter(String search) {
        String account_assign = "";
        Cursor settingsCursor = getContentResolver().query(CALBEBEXContentProvider.companySettingsUri, new String[]{"account_assign"}, null, null, null);
        if (settingsCursor != null && settingsCursor.moveToNext()) {
            account_assign = settingsCursor.getString(settingsCursor.getColumnIndex("account_assign"));
        }
        if (settingsCursor != null) {
            settingsCursor.close();
        }
        Uri uri = CALBEBEXContentProvider.ROUTE_URI.buildUpon().appendQueryParameter("account_assign", account_assign)
                .appendQueryParameter("user_id", String.valueOf(SessionPrefs.getUserId(context))).appendQueryParameter("search_string", search).build();
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        selectedFilterCount = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                ArrayList<MenuChild> list = new ArrayList<>();
                selectedFilterCount = filterGroups.indexOfKey(-24) > 0 && search.length() > 0 ? filterGroups.get(-24).getCount() : 0;
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String labelColumn = cursor.isNull(cursor.getColumnIndex("route_name")) ? "name" : "route_name";
                    String area = cursor.getString(cursor.getColumnIndex(labelColumn));
                    if (isItemSelected(-24, id) && search.length() == 0) {
                        selectedFilterCount++;
                    }
                    list.add(new MenuChild(-24, id, area));
                }
                FilterMenuItem group = new FilterMenuItem(-24, getString(R.string.string_filter_area_title), "filter_list", list, selectedFilterCount);
                filterGroups.put(-24, group);
                binding.filterRightRecyclerView.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.GONE);
                ((FilterValueAdapter) binding.filterRightRecyclerView.getAdapter()).updateItems(-24, list);
            } else {
                if (!TextUtils.isEmpty(search)) {
                    int count = filterGroups.get(-24).getCount();
                    filterGroups.put(-24, new FilterMenuItem(-24, getString(R.string.string_filter_area_title), "filter_list", new ArrayList<>(), count));
                    binding.filterRightRecyclerView.setVisibility(View.GONE);
                    binding.titleText.setVisibility(View.VISIBLE);
                    binding.titleText.setText(getString(R.string.string_filter_area_not_found));
                }
            }
            cursor.close();
        }
    }

    /**
     * Fills price groups (-8) with active rows sorted by name; a non-empty search adds a name
     * match ahead of the status test.
     */
    private void loadPriceGroupFilter(String search) {
        String s = "";
        if (!TextUtils.isEmpty(search)) {
            s = "name LIKE '%" + search + "%' AND ";
        }
        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.priceGroupUri, null, s + "status = 0", null, "name");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                ArrayList<MenuChild> list = new ArrayList<>();
                selectedFilterCount = filterGroups.indexOfKey(-8) > 0 && s.length() > 0 ? filterGroups.get(-8).getCount() : 0;
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    list.add(new MenuChild(-8, id, name));
                    if (isItemSelected(-8, id) && s.length() == 0) {
                        selectedFilterCount++;
                    }
                }
                filterGroups.put(-8, new FilterMenuItem(-8, getString(R.string.string_filter_price_group_title), "filter_list", list, selectedFilterCount));
                binding.titleText.setVisibility(View.GONE);
                binding.filterRightRecyclerView.setVisibility(View.VISIBLE);
                ((FilterValueAdapter) binding.filterRightRecyclerView.getAdapter()).updateItems(-8, list);
            } else {
                if (!TextUtils.isEmpty(s)) {
                    int count = filterGroups.get(-8).getCount();
                    filterGroups.put(-8, new FilterMenuItem(-8, getString(R.string.string_filter_price_group_title), "filter_list", new ArrayList<>(), count));
                    binding.titleText.setVisibility(View.VISIBLE);
                    binding.titleText.setText(getString(R.string.string_filter_price_group_not_found));
                    binding.filterRightRecyclerView.setVisibility(View.GONE);
                }
            }
            cursor.close();
        }

    }

    /**
     * Builds the sales-type editor (-2). The saved type, unless cleared, becomes one of the two
     * lower-cased titles: a value equal to the primary title ignoring case gives primary, any
     * other non-empty value gives secondary, and an empty one stays "".
     */
    private void loadSalesTypeFilter() {
        salesType = !cleared && !TextUtils.isEmpty(FilterPrefs.getSalesType(context)) ? (FilterPrefs.getSalesType(context).equalsIgnoreCase(context.getString(R.string.string_filter_primary_title)) ? getString(R.string.string_filter_primary_title) :
                getString(R.string.string_filter_secondary_title)).toLowerCase() : "";
        // Editor groups carry no value list and a count of -1, which the group adapter reads as
        // "show a check mark when set" rather than a number.
        FilterMenuItem group = new FilterMenuItem(-2, getString(R.string.string_filter_sales_type_title), "filter_sales_type", null, -1);
        filterGroups.put(-2, group);
        // Registers this activity for radio changes and the clear button; both update salesType
        // and raise the saved flag.
        binding.errorLayout.optionGroup.setOnCheckedChangeListener(this);
        binding.errorLayout.filterClearSalesTypeButton.setOnClickListener(this);
    }

    /**
     * Same route query as loadAreaFilter, stored as the lead screen's route group (-16).
     */
    private void loadRouteFilter(String search) {
        String account_assign = "";
        Cursor settingsCursor = getContentResolver().query(CALBEBEXContentProvider.companySettingsUri, new String[]{"account_assign"}, null, null, null);
        if (settingsCursor != null && settingsCursor.moveToNext()) {
            account_assign = settingsCursor.getString(settingsCursor.getColumnIndex("account_assign"));
        }
        if (settingsCursor != null) {
            settingsCursor.close();
        }
        Uri uri = CALBEBEXContentProvider.ROUTE_URI.buildUpon().appendQueryParameter("account_assign", account_assign)
                .appendQueryParameter("user_id", String.valueOf(SessionPrefs.getUserId(context))).appendQueryParameter("search_string", search).build();
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        selectedFilterCount = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                ArrayList<MenuChild> list = new ArrayList<>();
                selectedFilterCount = filterGroups.indexOfKey(-16) >= 0 && search.length() > 0 ? filterGroups.get(-16).getCount() : 0;
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String labelColumn = cursor.isNull(cursor.getColumnIndex("route_name")) ? "name" : "route_name";
                    String area = cursor.getString(cursor.getColumnIndex(labelColumn));
                    if (isItemSelected(-16, id) && search.length() == 0) {
                        selectedFilterCount++;
                    }
                    list.add(new MenuChild(-16, id, area));
                }
                FilterMenuItem group = new FilterMenuItem(-16, getString(R.string.string_filter_area_title), "filter_list", list, selectedFilterCount);
                filterGroups.put(-16, group);
                binding.filterRightRecyclerView.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.GONE);
                ((FilterValueAdapter) binding.filterRightRecyclerView.getAdapter()).updateItems(-16, list);
            } else {
                if (!TextUtils.isEmpty(search)) {
                    int count = filterGroups.get(-16).getCount();
                    filterGroups.put(-16, new FilterMenuItem(-16, getString(R.string.string_filter_area_title), "filter_list", new ArrayList<>(), count));
                    binding.filterRightRecyclerView.setVisibility(View.GONE);
                    binding.titleText.setVisibility(View.VISIBLE);
                    binding.titleText.setText(getString(R.string.string_filter_area_not_found));
                }
            }
            cursor.close();
        }
    }

    /**
     * Fills deal pipelines (-18) with active rows sorted by name, optionally matched on name.
     */
    private void loadDealPipelineFilter(String search) {
        String s = "";
        if (!TextUtils.isEmpty(search)) {
            s = "name LIKE '%" + search + "%' AND ";
        }
        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.dealPipelineUri, null, s + "status = 0", null, "name");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                ArrayList<MenuChild> list = new ArrayList<>();
                selectedFilterCount = filterGroups.indexOfKey(-18) > 0 && s.length() > 0 ? filterGroups.get(-18).getCount() : 0;
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    list.add(new MenuChild(-18, id, name));
                    if (isItemSelected(-18, id) && s.length() == 0) {
                        selectedFilterCount++;
                    }
                }
                filterGroups.put(-18, new FilterMenuItem(-18, getString(R.string.string_filter_deal_pipeline_title), "filter_list", list, selectedFilterCount));
                binding.titleText.setVisibility(View.GONE);
                binding.filterRightRecyclerView.setVisibility(View.VISIBLE);
                ((FilterValueAdapter) binding.filterRightRecyclerView.getAdapter()).updateItems(-18, list);
            } else {
                if (!TextUtils.isEmpty(s)) {
                    int count = filterGroups.get(-18).getCount();
                    filterGroups.put(-18, new FilterMenuItem(-18, getString(R.string.string_filter_deal_pipeline_title), "filter_list", new ArrayList<>(), count));
                    binding.titleText.setVisibility(View.VISIBLE);
                    binding.titleText.setText(getString(R.string.string_filter_deal_pipeline_not_found));
                    binding.filterRightRecyclerView.setVisibility(View.GONE);
                }
            }
            cursor.close();
        }

    }

    /**
     * Fills pipeline stages (-19) the same way; the query does not narrow stages by any chosen
     * pipeline.
     */
    private void loadDealPipelineStageFilter(String search) {
        String s = "";
        if (!TextUtils.isEmpty(search)) {
            s = "name LIKE '%" + search + "%' AND ";
        }
        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.dealPipelineStageUri, null, s + "status = 0", null, "name");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                ArrayList<MenuChild> list = new ArrayList<>();
                selectedFilterCount = filterGroups.indexOfKey(-19) > 0 && s.length() > 0 ? filterGroups.get(-19).getCount() : 0;
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    list.add(new MenuChild(-19, id, name));
                    if (isItemSelected(-19, id) && s.length() == 0) {
                        selectedFilterCount++;
                    }
                }
                filterGroups.put(-19, new FilterMenuItem(-19, getString(R.string.string_filter_deal_pipeline_stage_title), "filter_list", list, selectedFilterCount));
                binding.titleText.setVisibility(View.GONE);
                binding.filterRightRecyclerView.setVisibility(View.VISIBLE);
                ((FilterValueAdapter) binding.filterRightRecyclerView.getAdapter()).updateItems(-19, list);
            } else {
                if (!TextUtils.isEmpty(s)) {
                    int count = filterGroups.get(-19).getCount();
                    filterGroups.put(-19, new FilterMenuItem(-19, getString(R.string.string_filter_deal_pipeline_stage_title), "filter_list", new ArrayList<>(), count));
                    binding.titleText.setVisibility(View.VISIBLE);
                    binding.titleText.setText(getString(R.string.string_filter_deal_pipeline_stage_not_found));
                    binding.filterRightRecyclerView.setVisibility(View.GONE);
                }
            }
            cursor.close();
        }

    }

    /**
     * Builds the date editor (-32) and seeds its fields from saved prefs converted to display
     * form, or "" after a clear. The listeners open the picker from either field and wire the
     * clear button.
     */
    private void loadOrderDateFilter() {
        orderFromDate = cleared ? "" : AppDateUtils.convertDateTimeToDmy(FilterPrefs.getFromDate(context));
        orderToDate = !cleared ? AppDateUtils.convertDateTimeToDmy(FilterPrefs.getToDate(context)) : "";
        FilterMenuItem group = new FilterMenuItem(-32, getString(R.string.string_filter_order_from_to_date_filter), "filter_date", null, -1);
        filterGroups.put(-32, group);
        binding.emptyLayout.fromDateInput.setOnClickListener(this);
        binding.emptyLayout.toDateInput.setOnClickListener(this);
        binding.emptyLayout.clearButton.setOnClickListener(this);
    }

    /**
     * Builds the expected closing date editor (-23) the same way, from the closing dates in
     * FilterPrefs.
     */
    private void loadClosingDateFilter() {
        closingFromDate = cleared ? "" : AppDateUtils.convertDateTimeToDmy(FilterPrefs.getClosingFromDate(context));
        closingToDate = !cleared ? AppDateUtils.convertDateTimeToDmy(FilterPrefs.getClosingToDate(context)) : "";
        FilterMenuItem group = new FilterMenuItem(-23, getString(R.string.string_filter_deal_expected_closing_date), "filter_closing_date", null, -1);
        filterGroups.put(-23, group);
        binding.headerLayout.filterDealFromExpectedClosingDate.setOnClickListener(this);
        binding.headerLayout.filterDealToExpectedClosingDate.setOnClickListener(this);
        binding.headerLayout.filterClearExpectedClosingDateButton.setOnClickListener(this);
    }

    /**
     * Builds the price editor (-31), seeding both bounds from saved prefs or "0" after a clear. It
     * attaches the input filters, the clear button and one watcher per box.
     */
    private void loadPriceFilter() {
        minPrice = cleared ? "0" : FilterPrefs.getMinPrice(this.context);
        maxPrice = !cleared ? FilterPrefs.getMaxPrice(this.context) : "0";
        FilterMenuItem group = new FilterMenuItem(-31, getString(R.string.string_filter_price_title), "filter_price", null, -1);
        filterGroups.put(-31, group);
        // Both boxes get the same DecimalInputFilter arguments, so they accept the same input.
        binding.progressLayout.filterMaximumPrice.setFilters(new InputFilter[]{new DecimalInputFilter(10, 2)});
        binding.progressLayout.filterMinimumPrice.setFilters(new InputFilter[]{new DecimalInputFilter(10, 2)});
        binding.progressLayout.filterClearPriceButton.setOnClickListener(this);
        binding.progressLayout.filterMaximumPrice.addTextChangedListener(new PriceTextWatcher(binding.progressLayout.filterMaximumPrice));
        binding.progressLayout.filterMinimumPrice.addTextChangedListener(new PriceTextWatcher(binding.progressLayout.filterMinimumPrice));
    }
}
