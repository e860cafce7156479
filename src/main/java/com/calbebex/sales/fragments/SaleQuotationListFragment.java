/*
 * Shows the list of sale quotations. In normal mode it fills the list from the local content
 * provider and pulls older history from the server one page at a time; in search or filter mode it
 * asks the server directly. In normal mode the loader reads every stored quotation row. When fewer
 * than pageSize rows come back and server history remains, fetchFromServer asks for the next page
 * from the stored min_id/min_utp cursor, bulk-inserts quotations, products, attribute values and
 * activities, saves the new cursor and reloads from local storage. In search or filter mode
 * fetchFilteredData appends server pages to the shared quotations list at offsets that step by
 * pageSize, and stores nothing locally. The flags progressShowing, hasServerData,
 * loadingFromServer, isSearching and isFiltering are shared by these paths and decide which path a
 * scroll, event, filter result or content change starts.
 */
package com.calbebex.sales.fragments;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbebex.sales.adapter.SaleQuotationAdapter;
import com.calbebex.sales.broadcastreceiver.ReminderReceiver;
import com.calbebex.sales.databinding.ListWithSyncBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.filter.model.FilterSelection;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.salequotation.SaleQuotation;
import com.calbebex.sales.model.salequotation.SaleQuotationProduct;
import com.calbebex.sales.model.salequotation.SaleQuotationResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.FilterPrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.sync.DataSyncManager;
import com.calbebex.sales.ui.NavigationActivity;
import com.calbebex.sales.ui.filter.FilterActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.EndlessScrollListener;
import com.calbebex.sales.utils.MenuUtils;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SaleQuotationListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Every initLoader, restartLoader and destroyLoader call here uses this one id, so they all
     * act on the same loader.
     */
    private static final int SALE_QUOTATION_LOADER_ID = 14;
    private ListWithSyncBinding binding;
    private ProgressDialog progressDialog;
    /**
     * hasServerData says whether older server history may remain, loadingFromServer stops
     * onLoadMore from starting a second history fetch while one is running, and hasMorePages is
     * used only in search and filter mode.
     */
    private boolean progressShowing, hasServerData, hasLocalData, hasMorePages, loadingFromServer, isFiltering;
    /**
     * The filter fields hold JSON array text, or "" when unused, and are sent as they are to the
     * filter API; minId and minUtp are the history paging cursor read from the tables row named
     * sale_quotation.
     */
    private String statusFilter, attributeFilter, filterStartDate, filterEndDate, brandIds, ownerIds, accountIds, searchQuery, minId, minUtp;
    /**
     * offset is the item offset sent to the filter API, set to pageSize * page by the scroll
     * listener and reset to 0 whenever results are rebuilt; pageSize is read from settings in
     * onCreateView.
     */
    private int pageSize, offset = 0;
    /**
     * A value of 0 means no lower bound and is sent to the server as an empty string.
     */
    private double minAmount;
    private double maxAmount;
    /**
     * This same list is handed to the adapter, so every add, addAll or clear here must be followed
     * by a matching adapter notification.
     */
    private ArrayList<SaleQuotation> quotations;
    /**
     * Toggled by the add-new button: expandActions sets it and collapseActions clears it.
     */
    private boolean actionsExpanded = false;
    private Context context;
    private SaleQuotationAdapter adapter;
    private EndlessScrollListener scrollListener;
    private boolean isSearching;
    private EventBus eventBus;
    /**
     * A new observer is created in each onResume and unregistered in onPause.
     */
    private SaleQuotationObserver observer;

    /**
     * These defaults are only a starting point; onCreateView overwrites hasServerData with the
     * stored setting before any load begins.
     */
    public SaleQuotationListFragment() {
        hasLocalData = true;
        hasServerData = true;
        progressShowing = false;
        hasMorePages = true;
    }

    /**
     * Undoes expandActions by moving the content and header layouts back to 0 and hiding the
     * labels right away, then hides both floating buttons 200 ms later through a main-thread
     * Handler.
     */
    private void collapseActions() {
        actionsExpanded = false;
        binding.contentLayout.animate().translationY(0f);
        binding.headerLayout.animate().translationY(0);
        binding.countText.setVisibility(View.GONE);
        binding.titleText.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.saleQuotationListAddLead.hide();
                binding.addFab.hide();
            }
        }, 200);
    }

    /**
     * Starts a local reload. It shows progress unless it is already showing, shows the list and
     * hides the empty, sync-now and error panels, then starts the loader whose result arrives in
     * onLoadFinished.
     */
    private void loadLocalData() {
        AppLogger.logDebug("GETTING DATA FROM LOCAL hasLocal: " + hasLocalData);
        if (!progressShowing) {
            showProgress();
        }
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.emptyState.containerLayout.setVisibility(View.GONE);
        binding.syncNow.containerLayout.setVisibility(View.GONE);
        binding.somethingWrong.emptyContainer.setVisibility(View.GONE);
        // onLoadFinished destroys this loader every time, so initLoader here creates a fresh query
        // instead of handing back an old cursor.
        LoaderManager.getInstance(this).initLoader(SALE_QUOTATION_LOADER_ID, Bundle.EMPTY, this);

    }

    /**
     * Fetches one page of quotation history. The cursor comes from the tables row; reset clears it
     * so paging starts from the top, and on success reset also deletes all stored quotation data
     * before the new page is inserted. Offline, it shows a snackbar when rows are already listed,
     * or the sync-now panel when the list is empty.
     */
    private void fetchFromServer(final boolean reset) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!progressShowing) {
                showProgress();
            }
            // Cleared again in onLoadFinished (reached through loadLocalData after success), in
            // onFailure and in onUnhandledResponse, so a later scroll can fetch again.
            loadingFromServer = true;
            Cursor cursor = getActivity()
                    .getContentResolver()
                    .query(
                            CALBEBEXContentProvider.tablesUri,
                            new String[]{
                                    "min_id",
                                    "min_utp",
                                    "utp",
                            },
                            "name='sale_quotation'",
                            null,
                            null
                    );
            // When the tables query returns no row, minId and minUtp keep the values from the
            // previous call.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // A null min_id becomes ""; min_utp is read as stored.
                minId = cursor.isNull(cursor.getColumnIndex("min_id")) ? "" : cursor.getString(cursor.getColumnIndex("min_id"));
                minUtp = cursor.getString(cursor.getColumnIndex("min_utp"));
                // reset is applied after reading, so the stored cursor is ignored and the request
                // starts from the first page.
                if (reset) {
                    minId = "";
                    minUtp = "";
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            AppLogger.logDebug("GETTING DATA FROM SERVER : " + minId + " : " + minUtp);
            // The server returns the quotations after this cursor, plus their products, attribute
            // values and activities, and a new cursor.
            Call<SaleQuotationResponse> call = ApiClientFactory.createDefaultApi(context).getSaleQuotationHistory(minId, minUtp);
            call.enqueue(new ApiCallback<SaleQuotationResponse>(context, call) {

                @Override
                public void onUnhandledResponse(Call<SaleQuotationResponse> call, Response<SaleQuotationResponse> response) {
                    super.onUnhandledResponse(call, response);
                    loadingFromServer = false;
                    // The error panel replaces the list only when nothing is shown yet; rows
                    // already listed stay visible.
                    if (quotations.size() == 0) {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.syncNow.containerLayout.setVisibility(View.GONE);
                        binding.emptyState.containerLayout.setVisibility(View.GONE);
                        binding.somethingWrong.emptyContainer.setVisibility(View.VISIBLE);
                    }
                    if (progressShowing) {
                        hideProgress();
                    }
                }

                @Override
                public void onSuccess(SaleQuotationResponse response) {

                    // The resync flag is cleared first, so that onCreateView and the content
                    // observer take the local path next time instead of resetting again. Attribute
                    // values, products and then quotations are deleted before the fresh page is
                    // inserted.
                    if (reset) {
                        SettingPreference.setSaleQuotationHistoryResynced(context, false);
                        AppLogger.logDebug("DELETING ALL DATA....");
                        getActivity().getContentResolver().delete(CALBEBEXContentProvider.attributeValueUri, "sale_quotation", null);
                        getActivity().getContentResolver().delete(CALBEBEXContentProvider.saleQuotationProductUri, null, null);
                        getActivity().getContentResolver().delete(CALBEBEXContentProvider.saleQuotationUri, null, null);

                    }

                    // count controls whether anything is inserted and, further down, whether the
                    // end of server history has been reached.
                    List<SaleQuotation> saleQuotation = response.getSaleQuotation();
                    int count = saleQuotation.size();
                    // Products, attribute values and activities are inserted only when the page
                    // has at least one quotation.
                    if (count > 0) {
                        // Each model builds its own ContentValues, and bulkInsert writes the whole
                        // array in one call.
                        ContentValues values[] = new ContentValues[count];
                        for (int i = 0; i < count; i++) {
                            SaleQuotation quotation = saleQuotation.get(i);
                            values[i] = quotation.getContentValues();
                        }
                        getActivity().getContentResolver().bulkInsert(CALBEBEXContentProvider.saleQuotationUri, values);

                        AppLogger.logDebug("Sale Quotation Inserted..." + count);

                        if (response.getSaleQuotationProduct().size() > 0) {
                            List<SaleQuotationProduct> products = response.getSaleQuotationProduct();
                            int productCount = products.size();
                            values = new ContentValues[productCount];
                            for (int i = 0; i < productCount; i++) {
                                SaleQuotationProduct product = products.get(i);
                                values[i] = product.getContentValues();
                            }
                            getActivity().getContentResolver().bulkInsert(CALBEBEXContentProvider.saleQuotationProductUri, values);
                            AppLogger.logDebug("Sale Quotation Product Inserted..." + productCount);
                        }

                        if (response.getAttributeValue().size() > 0) {
                            List<AttributeValue> attributeValues = response.getAttributeValue();
                            int valueCount = attributeValues.size();
                            values = new ContentValues[valueCount];
                            for (int i = 0; i < valueCount; i++) {
                                AttributeValue value = attributeValues.get(i);
                                values[i] = value.getContentValues();
                            }
                            getActivity().getContentResolver().bulkInsert(CALBEBEXContentProvider.attributeValueUri, values);
                            AppLogger.logDebug("Attribute Values Inserted..." + valueCount);
                        }

                        // Before the new activities are inserted, the mitp of the newest stored
                        // activity (highest _id) is read, or the current time when there is none;
                        // that timestamp is then passed to ReminderReceiver.
                        if (response.getActivity().size() > 0) {
                            List<Activity> activities = response.getActivity();
                            int activityCount = activities.size();
                            String lastMitp;
                            // The LIMIT is added inside the sort order argument so the query
                            // returns only the single newest row.
                            Cursor cursor = context.getContentResolver()
                                    .query(
                                            CALBEBEXContentProvider.activityUri,
                                            new String[]{
                                                    "mitp",
                                            },
                                            null,
                                            null,
                                            "_id DESC LIMIT 1");
                            if (cursor != null && cursor.moveToFirst()) {
                                lastMitp = cursor.getString(cursor.getColumnIndex("mitp"));
                                cursor.close();
                            } else {
                                lastMitp = AppDateUtils.getCurrentDateTime();
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            values = new ContentValues[activityCount];
                            for (int i = 0; i < activityCount; i++) {
                                Activity activity = activities.get(i);
                                values[i] = activity.getContentValues();
                            }
                            getActivity().getContentResolver().bulkInsert(CALBEBEXContentProvider.activityUri, values);
                            AppLogger.logDebug("Activity Inserted..." + activityCount);
                            ReminderReceiver.initRemindersAfter(context, lastMitp);
                        }
                    }

                    // The server's new cursor is saved even when count is 0, so the next
                    // fetchFromServer(false) continues from where this page ended.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("min_id", response.getMinId());
                    contentValues.put("min_utp", response.getMinUtp());
                    context.getContentResolver().update(
                            CALBEBEXContentProvider.tablesUri,
                            contentValues,
                            "name=?",
                            new String[]{
                                    "sale_quotation",
                            }
                    );

                    // A short page marks the end of history. For example, with pageSize 20 and 12
                    // quotations returned, hasServerData becomes false and is stored, so later
                    // local loads no longer call the server and showProgress shows only the bottom
                    // bar.
                    if (count < pageSize) {
                        hasServerData = false;
                        SettingPreference.setHasServerSaleQuotation(context, false);
                        AppLogger.logDebug("Has Server is False Now.....");
                    }

                    // Rereads all local rows; onLoadFinished may call fetchFromServer again if the
                    // local total is still below pageSize.
                    loadLocalData();
                }

                @Override
                public void onFailure(Call<SaleQuotationResponse> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    loadingFromServer = false;
                    if (progressShowing) {
                        hideProgress();
                    }
                }
            });
        } else {
            if (adapter.getItemCount() > 0) {
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.somethingWrong.emptyContainer.setVisibility(View.GONE);
                binding.emptyState.containerLayout.setVisibility(View.GONE);
                binding.syncNow.containerLayout.setVisibility(View.VISIBLE);
                // The retry uses reset false, so it continues from the stored cursor.
                binding.syncNow.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            fetchFromServer(false);
                        } else {
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                        }
                    }
                });
            }
        }
    }

    /**
     * Requests one page of server-side results for the current search text and filters at the
     * current offset and appends them to the list; nothing is written to the local database.
     */
    private void fetchFilteredData() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!progressShowing) {
                showProgress();
            }
            AppLogger.logError("Owner :- " + ownerIds);
            // Zero amounts are sent as empty strings. For example, minAmount 0 and maxAmount 5000
            // are sent as "" and "5000.0".
            Call<SaleQuotationResponse> call = ApiClientFactory.createDefaultApi(context).getSaleQuotationFilter(
                    searchQuery, filterStartDate, filterEndDate, minAmount == 0 ? "" : String.valueOf(minAmount), maxAmount == 0 ? "" : String.valueOf(maxAmount), statusFilter, attributeFilter, ownerIds, brandIds, accountIds, String.valueOf(offset)
            );

            call.enqueue(new ApiCallback<SaleQuotationResponse>(context, call) {
                @Override
                public void onUnhandledResponse(Call<SaleQuotationResponse> call, Response<SaleQuotationResponse> response) {
                    super.onUnhandledResponse(call, response);

                    if (quotations.size() == 0) {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.emptyState.containerLayout.setVisibility(View.GONE);
                        binding.syncNow.containerLayout.setVisibility(View.GONE);
                        binding.somethingWrong.emptyContainer.setVisibility(View.VISIBLE);
                    }
                    if (progressShowing) {
                        hideProgress();
                    }
                }

                @Override
                public void onSuccess(SaleQuotationResponse response) {

                    if (progressShowing) {
                        hideProgress();
                    }
                    // A full page means more may follow. With pageSize 20, 20 results set
                    // hasMorePages true and 19 set it false, which stops onLoadMore from fetching.
                    int size = response.getSaleQuotation().size();
                    hasMorePages = size == pageSize;

                    if (size > 0) {
                        // The inserted range starts at the old size. For example, 40 items plus 20
                        // new gives size 60, so positions 40 to 59 are inserted.
                        quotations.addAll(response.getSaleQuotation());
                        adapter.setFilterStatus(isSearching || isFiltering);
                        adapter.notifyItemRangeInserted(quotations.size() - size, size);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.emptyState.containerLayout.setVisibility(View.GONE);
                        binding.syncNow.containerLayout.setVisibility(View.GONE);
                        binding.somethingWrong.emptyContainer.setVisibility(View.GONE);
                    } else {
                        // An empty first page shows the no-match panel; an empty later page leaves
                        // the current rows as they are.
                        if (quotations.size() == 0) {
                            binding.recyclerView.setVisibility(View.GONE);
                            binding.syncNow.containerLayout.setVisibility(View.GONE);
                            binding.somethingWrong.emptyContainer.setVisibility(View.GONE);

                            binding.emptyState.containerLayout.setVisibility(View.VISIBLE);
                            binding.emptyState.emptyTextView.setText(R.string.string_expense_filter_no_data_found);
                            binding.emptyState.iconImageView.setImageResource(R.drawable.ic_filter_not_match);
                        }
                    }
                }

                @Override
                public void onFailure(Call<SaleQuotationResponse> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    if (progressShowing) {
                        hideProgress();
                    }
                }
            });
        } else {
            // For a later page, resetting the scroll listener lets the same page be requested
            // again on the next scroll; for the first page, the sync-now retry calls
            // fetchFilteredData with the current offset.
            if (offset > 0) {
                scrollListener.resetState();
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.somethingWrong.emptyContainer.setVisibility(View.GONE);
                binding.emptyState.containerLayout.setVisibility(View.GONE);
                binding.syncNow.containerLayout.setVisibility(View.VISIBLE);
                binding.syncNow.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            fetchFilteredData();
                        } else {
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                        }
                    }
                });
            }
        }
    }

    /**
     * Dismisses the dialog if one is showing and also hides bottomLayout, so whichever indicator
     * showProgress used is cleared.
     */
    private void hideProgress() {
        progressShowing = false;
        AppLogger.logDebug("HIDING PROGRESS DIALOG : " + hasServerData);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        binding.bottomLayout.setVisibility(View.GONE);
    }

    /**
     * With both the lead and customer rights, slides the content and header up and shows both
     * floating buttons and labels after 50 ms. With only one right, it clicks the matching
     * floating button so that screen opens at once.
     */
    private void expandActions() {
        if (SessionPrefs.hasRight(context, "sales_lead") && SessionPrefs.hasRight(context, "sales_customer")) {
            actionsExpanded = true;
            // The content rises by one button height plus spacing_micro; the header rises by two
            // button heights plus spacing_normal, so it sits above the content.
            binding.contentLayout.animate().translationY(-(binding.saleQuotationListAddNewButton.getHeight() + getResources().getDimension(R.dimen.spacing_micro)));
            binding.headerLayout.animate().translationY(-(binding.saleQuotationListAddNewButton.getHeight() + binding.saleQuotationListAddNewButton.getHeight() + getResources().getDimension(R.dimen.spacing_normal)));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    binding.saleQuotationListAddLead.show();
                    binding.addFab.show();

                    binding.countText.setVisibility(View.VISIBLE);
                    binding.titleText.setVisibility(View.VISIBLE);
                }
            }, 50);
        } else {
            if (SessionPrefs.hasRight(context, "sales_customer")) {
                binding.addFab.performClick();
            } else {
                binding.saleQuotationListAddLead.performClick();
            }
        }
    }

    /**
     * A blocking dialog is used only while server history remains. Once it is used up, loads only
     * show bottomLayout, and progressShowing is still set so hideProgress pairs with it.
     */
    private void showProgress() {
        progressShowing = true;
        AppLogger.logDebug("SHOWING PROGRESS DIALOG : " + hasServerData);
        if (hasServerData) {
            // A new dialog is created for each call; setCancelable(false) stops the back key from
            // closing it while the data loads.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.string_progress_title_getting_sale_quotation_data));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            binding.bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the list from every local row and then decides whether the server should be asked
     * for more history. The loader is destroyed at the end, so each load runs once.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> cLoader, Cursor cursor) {

        if (progressShowing) {
            hideProgress();
        }

        // This is the total number of local rows, since the loader has no selection or limit.
        int size = cursor.getCount();

        // The first visible position is read before the list is cleared, so scrollToPosition can
        // put the view back after notifyDataSetChanged.
        int position = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        quotations.clear();
        // The cursor starts before the first row, so moveToNext visits every row, including the
        // first.
        while (cursor.moveToNext()) {
            SaleQuotation item = new SaleQuotation();
            item.setMid(cursor.getInt(cursor.getColumnIndex("_id")));
            // Nullable columns (id, serial_no, tnc, name) become 0 or ""; the other columns are
            // read directly.
            item.setId(cursor.isNull(cursor.getColumnIndex("id")) ? 0 : cursor.getInt(cursor.getColumnIndex("id")));
            item.setSerialNo(cursor.isNull(cursor.getColumnIndex("serial_no")) ? "" : cursor.getString(cursor.getColumnIndex("serial_no")));
            item.setBrandId(cursor.getInt(cursor.getColumnIndex("brand_id")));
            item.setDate(cursor.getString(cursor.getColumnIndex("date")));
            item.setAccountId(cursor.getInt(cursor.getColumnIndex("account_id")));
            item.setmAccountId(cursor.getInt(cursor.getColumnIndex("_account_id")));
            item.setLeadId(cursor.getInt(cursor.getColumnIndex("lead_id")));
            item.setmLeadId(cursor.getInt(cursor.getColumnIndex("_lead_id")));
            item.setOwner(cursor.getInt(cursor.getColumnIndex("owner")));
            item.setQuotationStatus(cursor.getString(cursor.getColumnIndex("quotation_status")));
            item.setParent(cursor.getInt(cursor.getColumnIndex("parent")));
            item.setmParent(cursor.getInt(cursor.getColumnIndex("_parent")));
            item.setPath(cursor.getString(cursor.getColumnIndex("path")));
            item.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
            item.setCreatedBy(cursor.getInt(cursor.getColumnIndex("created_by")));
            item.setTnc(cursor.isNull(cursor.getColumnIndex("tnc")) ? "" : cursor.getString(cursor.getColumnIndex("tnc")));
            // The joined name column is stored as the quotation's "for" name.
            item.setSaleQuotationFor(cursor.isNull(cursor.getColumnIndex("name")) ? "" : cursor.getString(cursor.getColumnIndex("name")));
            item.setAmount(cursor.getDouble(cursor.getColumnIndex("amount")));
            quotations.add(item);
        }
        adapter.setFilterStatus(isFiltering || isSearching);
        adapter.notifyDataSetChanged();
        binding.recyclerView.getLayoutManager().scrollToPosition(position);

        loadingFromServer = false;
        // Compares the total local rows, not one page, with pageSize. For example, with pageSize
        // 20 and 8 stored rows, a server fetch starts if history remains; otherwise hasLocalData
        // is set false and an empty list shows the no-quotation panel.
        if (size < pageSize) {
            if (hasServerData) {
                fetchFromServer(false);
            } else {
                hasLocalData = false;
                if (quotations.size() == 0) {
                    binding.emptyState.containerLayout.setVisibility(View.VISIBLE);
                    binding.emptyState.emptyTextView.setText(R.string.string_sq_list_no_sale_quotation_found);
                    binding.emptyState.iconImageView.setImageResource(R.drawable.ic_nav_sale_quotation);
                }
            }
        }
        // Destroying the loader means the next loadLocalData starts a fresh query, and later
        // provider changes are not delivered again through this callback.
        LoaderManager.getInstance(this).destroyLoader(SALE_QUOTATION_LOADER_ID);
    }

    /**
     * Queries all columns of all sale quotation rows, with no selection or sort order;
     * onLoadFinished does the paging decisions.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = null;
        String[] projection = null;
        Uri.Builder builder = CALBEBEXContentProvider.saleQuotationUri.buildUpon();
        return new CursorLoader(context,
                builder.build(),
                projection,
                selection,
                null,
                null
        );
    }

    /**
     * Nothing needs releasing here, because onLoadFinished copies every row into model objects.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets onCreateOptionsMenu add the search and filter items.
        setHasOptionsMenu(true);
    }

    /**
     * Handles the result of the filter screen. It rebuilds every filter field from FilterPrefs,
     * then runs a filtered fetch, reloads local data, or does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logDebug("code : " + requestCode + " : " + resultCode);
        // 1019 is the request code used when onOptionsItemSelected starts FilterActivity.
        if (requestCode == 1019 && resultCode == android.app.Activity.RESULT_OK) {
            // All filter strings are cleared first, so a criterion removed in the filter screen is
            // not sent again.
            attributeFilter = "";
            statusFilter = "";
            brandIds = "";
            ownerIds = "";
            accountIds = "";
            filterStartDate = FilterPrefs.getFromDate(context);
            filterEndDate = FilterPrefs.getToDate(context);
            minAmount = Double.parseDouble(FilterPrefs.getMinPrice(context));
            maxAmount = Double.parseDouble(FilterPrefs.getMaxPrice(context));
            SparseArray<FilterSelection> list = FilterPrefs.getFilterItems(context);
            boolean isFilterApply = false;
            // Any amount above zero, any non-empty date or any selection entry counts as an active
            // filter.
            if (minAmount > 0 || maxAmount > 0 || !filterStartDate.equals("") || !filterEndDate.equals("") || list.size() > 0) {
                isFilterApply = true;
            }

            if (!isFilterApply) {
                isFiltering = false;
                // With no filter and nothing saved, the current list is left alone.
                if (!FilterPrefs.isSaved(context)) {
                    return;
                }
                offset = 0;
                adapter.setFilterStatus(isSearching || isFiltering);
                // Removal is announced before clearing, so the size passed is the old item count.
                adapter.notifyItemRangeRemoved(0, quotations.size());
                quotations.clear();
                scrollListener.resetState();
                // While a search is active, control falls through to fetchFilteredData, so the
                // search continues without filters.
                if (!isSearching) {
                    loadLocalData();
                    return;
                }
            } else {
                offset = 0;
                adapter.setFilterStatus(isSearching || isFiltering);
                adapter.notifyItemRangeRemoved(0, quotations.size());
                quotations.clear();
                scrollListener.resetState();
                JSONArray attrArray = new JSONArray();
                // negative keys are the fixed filters, all other keys are attribute ids
                for (int i = 0; i < list.size(); i++) {
                    int attrId = list.keyAt(i);
                    FilterSelection selection = list.get(attrId);
                    // Key -25 fills statusFilter, -30 brandIds, -1 ownerIds and -9 accountIds;
                    // every other key is sent inside attributeFilter.
                    if (attrId == -25) {
                        // The values of the selected ids, not their keys, are used as indexes into
                        // the status names, and the lowercased names form a JSON array; for
                        // example, values 0 and 2 give the names at indexes 0 and 2.
                        SparseIntArray selectedIds = selection.getItemIds();
                        String[] namesArray = context.getResources().getStringArray(R.array.sale_quotation_status);
                        int count = selectedIds.size();
                        if (count > 0) {
                            JSONArray statusIds = new JSONArray();
                            for (int k = 0; k < count; k++) {
                                int key = selectedIds.get(selectedIds.keyAt(k));
                                statusIds.put(namesArray[key].toLowerCase());
                            }
                            statusFilter = statusIds.toString();
                        }
                    } else if (attrId == -30) {
                        SparseIntArray selectedIds = selection.getItemIds();
                        int count = selectedIds.size();
                        if (count > 0) {
                            List<Integer> idList = new ArrayList<>();
                            for (int k = 0; k < count; k++) {
                                int key = selectedIds.get(selectedIds.keyAt(k));
                                idList.add(key);
                            }
                            // Joined into bracketed, comma-separated text; for example, ids 3 and
                            // 7 give "[3,7]". The owner and account branches below build the same
                            // form.
                            brandIds = "[" + TextUtils.join(",", idList) + "]";
                        }
                    } else if (attrId == -1) {
                        SparseIntArray selectedIds = selection.getItemIds();
                        int count = selectedIds.size();
                        if (count > 0) {
                            List<Integer> idList = new ArrayList<>();
                            for (int k = 0; k < count; k++) {
                                int key = selectedIds.get(selectedIds.keyAt(k));
                                idList.add(key);
                            }
                            ownerIds = "[" + TextUtils.join(",", idList) + "]";
                        }
                    } else if (attrId == -9) {
                        SparseIntArray selectedIds = selection.getItemIds();
                        int count = selectedIds.size();
                        if (count > 0) {
                            List<Integer> idList = new ArrayList<>();
                            for (int k = 0; k < count; k++) {
                                int key = selectedIds.get(selectedIds.keyAt(k));
                                idList.add(key);
                            }
                            accountIds = "[" + TextUtils.join(",", idList) + "]";
                        }
                    } else {
                        try {
                            // Each attribute adds an object with attribute_id and an
                            // attribute_option_id array. attributeFilter is rewritten after each
                            // add, so it always holds the whole array built so far.
                            JSONObject attrJson = new JSONObject();
                            SparseIntArray selectedOptions = selection.getItemIds();
                            int optionsCount = selectedOptions.size();
                            JSONArray optionsArray = new JSONArray();
                            for (int k = 0; k < optionsCount; k++) {
                                int key = selectedOptions.get(selectedOptions.keyAt(k));
                                optionsArray.put(key);
                            }
                            attrJson.put("attribute_id", attrId);
                            attrJson.put("attribute_option_id", optionsArray);
                            attrArray.put(attrJson);
                            attributeFilter = attrArray.toString();
                        } catch (JSONException e) {
                            AppLogger.logDebug("Error in converting json : " + e.getLocalizedMessage());
                        }
                    }
                }
                // Set after the loop; the setFilterStatus call above still used the earlier value.
                isFiltering = true;
            }
            // Reached when a filter is applied, or when the filter was cleared while a search
            // stays active.
            fetchFilteredData();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_sale_quotation_fragment, menu);

        // The SearchView takes its searchable settings from the host activity and is allowed the
        // full width of the action bar.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_sale_quotation_search));
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        ComponentName componentName = getActivity().getComponentName();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.string_search_sale_quotation));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // searchQuery is kept equal to the typed text by onQueryTextChange, so this tests
                // whether anything was typed.
                if (TextUtils.isEmpty(searchQuery)) {
                    isSearching = false;
                    Toast toast = Toast.makeText(context, R.string.string_order_list_nothing_to_search, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 50);
                    toast.show();
                } else {
                    String regex = "[<>\"/;`%]";
                    // Removes the characters < > " / ; ` % and doubles each single quote; for
                    // example, ab'c; becomes ab''c.
                    query = query.replaceAll(regex, "").replace("'", "''");

                    // Text made only of removed characters ends up empty and is rejected with a
                    // toast.
                    if (query.equals("")) {
                        Toast toast = Toast.makeText(context, R.string.string_sq_list_invalid_sq_no, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 50);
                        toast.show();
                    } else {
                        // Paging and the list are reset before the flag and the cleaned query are
                        // stored, and then the first search page is requested.
                        offset = 0;
                        adapter.setFilterStatus(isSearching || isFiltering);
                        adapter.notifyItemRangeRemoved(0, quotations.size());
                        quotations.clear();
                        scrollListener.resetState();

                        isSearching = true;
                        searchQuery = query;
                        fetchFilteredData();
                    }
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Keeps the raw text; it is cleaned only when the query is submitted.
                searchQuery = newText;
                AppLogger.logDebug("NOW SEARCH STRING : " + searchQuery);
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search refetches with the filters alone when a filter is active;
                // with only a search active, the list goes back to local data; otherwise nothing
                // reloads.
                searchQuery = "";
                if (isFiltering) {
                    offset = 0;
                    adapter.setFilterStatus(true);
                    adapter.notifyItemRangeRemoved(0, quotations.size());
                    quotations.clear();
                    scrollListener.resetState();
                    fetchFilteredData();
                } else if (isSearching) {
                    offset = 0;
                    adapter.setFilterStatus(isFiltering || isSearching);
                    adapter.notifyItemRangeRemoved(0, quotations.size());
                    quotations.clear();
                    scrollListener.resetState();
                    loadLocalData();
                }
                isSearching = false;
                // Returning false lets the SearchView carry out its own close.
                return false;
            }
        });
        MenuUtils.tintMenuIcons(getActivity(), menu, ContextCompat.getColor(getActivity(), R.color.colorAccent));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is the host activity and is used by every network, provider and preference call
        // in this class.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sale_quotation_list, container, false);
        context = getActivity();

        binding.saleQuotationListAddLead.hide();
        binding.addFab.hide();

        eventBus = EventBus.getDefault();
        // The check stops the same instance from being registered twice if onCreateView runs
        // again.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        // A new screen starts unfiltered, because stored filter prefs are cleared and
        // hasServerData comes from the stored setting.
        pageSize = SettingPreference.getLimit(context);
        FilterPrefs.clearFilter(context);
        hasServerData = SettingPreference.hasServerSaleQuotation(context);

        // The add-new button shows when either right is held; expandActions then decides whether
        // to show both floating buttons or go straight to one screen.
        boolean hasRight = SessionPrefs.hasRight(context, "sales_lead") || SessionPrefs.hasRight(context, "sales_customer");
        binding.saleQuotationListAddNewButton.setVisibility(hasRight ? View.VISIBLE : View.GONE);
        binding.saleQuotationListAddNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!actionsExpanded) {
                    expandActions();
                } else {
                    collapseActions();
                }
            }
        });

        // Each floating button opens NavigationActivity on its own item: contacts for this one and
        // leads for the next.
        binding.addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NavigationActivity.class);
                intent.putExtra("navItemId", R.id.nav_contacts);
                startActivity(intent);
            }
        });
        binding.saleQuotationListAddLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NavigationActivity.class);
                intent.putExtra("navItemId", R.id.nav_lead);
                startActivity(intent);
            }
        });

        // The adapter is built around this same list, which the load and fetch methods then change
        // in place.
        quotations = new ArrayList<>();
        adapter = new SaleQuotationAdapter(context, quotations);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        // In search or filter mode, page sets the offset; for example, page 2 with pageSize 20
        // gives offset 40, and a fetch happens only while hasMorePages is true. Otherwise more
        // server history is fetched if some remains and none is loading; local data has no paging,
        // because the loader reads all rows.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (isSearching || isFiltering) {

                    offset = pageSize * page;
                    if (hasMorePages) {
                        AppLogger.logDebug("OFFSET = " + offset + " : " + page + " : " + pageSize);
                        fetchFilteredData();
                    }
                } else if (hasServerData && !loadingFromServer) {
                    fetchFromServer(false);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // the buttons slide out only while the list is settling
                if (newState != RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Each view moves down by its own height plus the add button's bottom margin,
                    // which pushes it off screen.
                    int margin = ((CoordinatorLayout.LayoutParams) binding.saleQuotationListAddNewButton.getLayoutParams()).bottomMargin;
                    binding.saleQuotationListAddNewButton.animate().translationY(binding.saleQuotationListAddNewButton.getHeight() + margin).setInterpolator(new LinearInterpolator()).start();
                    binding.contentLayout.animate().translationY(binding.contentLayout.getHeight() + margin).setInterpolator(new LinearInterpolator()).start();
                    binding.headerLayout.animate().translationY(binding.headerLayout.getHeight() + margin).setInterpolator(new LinearInterpolator()).start();

                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Back at rest, the add button returns and any expanded actions collapse.
                    binding.saleQuotationListAddNewButton.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
                    collapseActions();
                }
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);

        binding.swipeRefresh.setColorSchemeResources(R.color.order_in_process, R.color.order_pending, R.color.order_close, R.color.order_cancel);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts a sync of the four related tables through DataSyncManager; the refresh
                // spinner is turned off at once either way.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    DataSyncManager.fetchNewData(context, new String[]{"sale_quotation",
                            "sale_quotation_product", "attribute_value",
                            "activity"});
                } else {
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                }
                binding.swipeRefresh.setRefreshing(false);
            }
        });

        AppLogger.logDebug("CHECKING : " + NetworkUtils.isNetworkAvailable(context) + " : " + SettingPreference.isSaleQuotationHistoryResynced(context));
        // When online with the resync flag set, the first fetch resets all stored quotation data;
        // otherwise the list loads from local rows, and restartLoader forces a fresh query.
        if (NetworkUtils.isNetworkAvailable(context) && SettingPreference.isSaleQuotationHistoryResynced(context)) {
            fetchFromServer(true);
        } else {
            showProgress();
            LoaderManager.getInstance(this).restartLoader(SALE_QUOTATION_LOADER_ID, Bundle.EMPTY, this);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog, drops the loader, clears stored filters so the next screen
        // starts unfiltered, and stops receiving bus events.
        hideProgress();
        LoaderManager.getInstance(this).destroyLoader(SALE_QUOTATION_LOADER_ID);
        FilterPrefs.clearFilter(context);
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    /**
     * A placed or updated quotation reloads the current mode from the start: a server refetch when
     * searching or filtering, or a local reload otherwise.
     */
    @Subscribe
    public void onEvent(String string) {
        if (string.equals("placed_sale_quotation") || string.equals("update_sale_quotation")) {
            if (isSearching || isFiltering) {
                offset = 0;
                // The list is cleared before notifyDataSetChanged, so the adapter is never told
                // about an empty list while still holding old rows.
                quotations.clear();
                adapter.setFilterStatus(true);
                adapter.notifyDataSetChanged();
                scrollListener.resetState();
                fetchFilteredData();
            } else {
                offset = 0;
                hasLocalData = true;
                quotations.clear();
                adapter.setFilterStatus(false);
                adapter.notifyDataSetChanged();
                scrollListener.resetState();
                loadLocalData();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The result comes back in onActivityResult under request code 1019.
        if (id == R.id.menu_sale_quotation_filter) {
            Intent intent = new Intent(context, FilterActivity.class);
            intent.putExtra("filter_type", "sale_quotation");
            startActivityForResult(intent, 1019);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (observer != null) {
            AppLogger.logDebug("Unregistered...");
            getActivity().getContentResolver().unregisterContentObserver(observer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        observer = new SaleQuotationObserver(new Handler());
        AppLogger.logDebug("Registered......");
        getActivity().getContentResolver().registerContentObserver(CALBEBEXContentProvider.saleQuotationUri, true, observer);
    }

    /**
     * Reacts to changes in stored quotations by reloading the list in whichever mode is active.
     */
    private class SaleQuotationObserver extends ContentObserver {
        SaleQuotationObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // The one-argument form passes null as the uri, so both forms share one reload path.
            this.onChange(selfChange, null);
            AppLogger.logDebug("Changed.....");
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            AppLogger.logDebug("Changed....." + uri);
            // Filter or search mode refetches the first server page. Otherwise, when online with
            // the resync flag set, hasServerData is read again and a reset fetch runs; in all
            // other cases local rows are reloaded.
            if (isSearching || isFiltering) {
                offset = 0;
                adapter.setFilterStatus(true);
                adapter.notifyItemRangeRemoved(0, quotations.size());
                quotations.clear();
                scrollListener.resetState();
                fetchFilteredData();
            } else {
                if (NetworkUtils.isNetworkAvailable(context) && SettingPreference.isSaleQuotationHistoryResynced(context)) {
                    offset = 0;
                    hasLocalData = true;
                    hasServerData = SettingPreference.hasServerSaleQuotation(context);
                    scrollListener.resetState();
                    fetchFromServer(true);
                } else {
                    offset = 0;
                    hasLocalData = true;
                    scrollListener.resetState();
                    loadLocalData();
                }
            }
        }
    }
}
