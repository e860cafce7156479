/*
 * Shows a paged list of sales returns kept in the local database, pulling older pages from the
 * server when local rows run out, and switches to server-side search and filter requests when a
 * query or filter is active. Unfiltered data goes server, then content provider bulk inserts, then
 * a CursorLoader, then onLoadFinished, which rebuilds the shared salesReturns list that the
 * adapter renders; filtered results skip the database and are appended to the same list directly.
 * The offset, hasServer, isLoading, isFiltered and isSearching fields are shared by the scroll
 * listener, observer and callbacks and decide which path each reload takes. A content observer
 * registered in onResume and an EventBus subscription trigger reloads when data or settings
 * change.
 */
package com.calbebex.sales.fragments;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import com.calbebex.sales.adapter.SalesReturnAdapter;
import com.calbebex.sales.broadcastreceiver.ReminderReceiver;
import com.calbebex.sales.databinding.SalesReturnBindingBase;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.filter.model.FilterSelection;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.salesreturn.SalesReturn;
import com.calbebex.sales.model.salesreturn.SalesReturnProduct;
import com.calbebex.sales.model.salesreturn.SalesReturnResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.network.RetrofitInterfaces;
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

/**
 * Acts as its own loader callback: each local read goes through loader 16, created in
 * onCreateLoader and handled in onLoadFinished.
 */
public class SalesReturnFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private SalesReturnBindingBase binding;

    private Context context;
    private EventBus eventBus;

    private SalesReturnAdapter adapter;
    /**
     * Backing list handed to the adapter in onCreateView; code here clears and refills it in place
     * and then notifies the adapter, and never reassigns it afterwards.
     */
    private ArrayList<SalesReturn> salesReturns;

    /**
     * Raw search text while typing; on submit it is replaced by the cleaned query and sent as the
     * first argument of the filter request.
     */
    private String searchQuery;
    /**
     * Date range read from FilterPrefs when the filter screen returns OK; an empty string counts
     * as no bound in the applied check.
     */
    private String fromDateFilter, toDateFilter;
    private String statusFilter;
    /**
     * JSON array string of attribute_id and attribute_option_id objects built in onActivityResult;
     * the status, user and option filters beside it are reset to empty before each rebuild.
     */
    private String attributeFilter;
    private String salesTypeFilter;
    private String userIdFilter;
    private String attributeOptionFilter;
    /**
     * These two select the data path: if either is true, reloads and paging go to fetchFiltered
     * with an offset, otherwise to the local loader and incremental server sync.
     */
    private boolean isFiltered;
    private boolean isSearching;

    /**
     * Amount bounds parsed from FilterPrefs; zero is treated as unset and sent as an empty string.
     */
    private double minAmount, maxAmount;

    private ProgressDialog progressDialog;
    /**
     * Guards showProgress so a call while the dialog is up does not build another dialog; reset in
     * hideProgress.
     */
    private boolean isProgressShowing = false;

    /**
     * Shared paging listener; resetState is called each time the list is cleared or a request is
     * abandoned, before paging starts over.
     */
    private EndlessScrollListener scrollListener;

    /**
     * Row offset for filtered requests only: zero for a fresh filter or search, pageSize times
     * page when scrolling, e.g. pageSize 20 and page 2 give 40.
     */
    int offset = 0;
    /**
     * Page length from settings; a server batch or local row count shorter than this marks that
     * source as exhausted.
     */
    private int pageSize;
    /**
     * Set true whenever paging restarts and false in onLoadFinished once local rows fall short of
     * a page and the server has nothing more.
     */
    private boolean hasLocal = true;
    /**
     * Whether older pages may still exist on the server; cleared when a server batch is shorter
     * than pageSize and stored through SettingPreference, which onCreateView and reloadData read
     * back.
     */
    private boolean hasServer = true;
    /**
     * Paging markers read from the tables row named sales_return and sent to the history request;
     * emptied on a refresh so the server starts over.
     */
    private String minId;
    private String minUtp;

    /**
     * Last seen result of DatabaseQueries.isSecondarySalesEnabled, used by the observer to ignore
     * company settings changes that leave it unchanged.
     */
    private boolean lastDbFlag;

    /**
     * True while an unfiltered server fetch is in flight; onLoadMore checks it so scrolling does
     * not start a second fetch.
     */
    private boolean isLoading;

    //region Observer to Changed From Content Provider
    private class SalesReturnObserver extends ContentObserver {

        /**
         * Callbacks are posted to the given handler's looper; onResume builds the handler on the
         * main thread, so reloadData and its view updates run there.
         */
        SalesReturnObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Forwards to the two-argument form with a null uri, which falls through to an
            // unconditional reload.
            this.onChange(selfChange, null);
            AppLogger.logDebug("Changed.....");
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            AppLogger.logDebug("Changed....." + uri);
            // Only company settings changes are filtered; a change on the sales return uri, or a
            // null uri, reloads straight away.
            if (uri != null && uri.compareTo(CALBEBEXContentProvider.companySettingsUri) == 0) {
                if (lastDbFlag == DatabaseQueries.isSecondarySalesEnabled(context)) {
                    return;
                }
                // Reached only when the stored flag differs from the current value, so flipping it
                // makes them equal, e.g. false with secondary sales now enabled becomes true
                // before reloading.
                lastDbFlag = !lastDbFlag;
            }

            reloadData();
        }
    }
    //endregion

    private SalesReturnObserver observer;

    //region LoadFromLocal, FetchFromServer and FetchFiltered Method
    private void loadFromLocal() {
        AppLogger.logDebug("GETTING DATA FROM LOCAL hasLocal: " + hasLocal);
        // Shows the blocking dialog unless one is already up; onLoadFinished hides it.
        if (!isProgressShowing) {
            showProgress();
        }
        // Resets the screen to the list, hiding empty, error and loading states left by earlier
        // attempts.
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.emptyState.getRoot().setVisibility(View.GONE);
        binding.errorState.getRoot().setVisibility(View.GONE);
        binding.loadingState.getRoot().setVisibility(View.GONE);
        // initLoader reuses an existing loader with this id, which is why onLoadFinished destroys
        // it after each delivery; that way each call here runs a new query.
        LoaderManager.getInstance(this).initLoader(16, Bundle.EMPTY, this);
    }

    /**
     * Pulls the next page of sales return history, or the first page when refresh is true, stores
     * it in the content provider and then re-reads the list through loadFromLocal. Offline, it
     * shows a snackbar if the list has rows, or the error state with a retry button otherwise.
     */
    private void fetchFromServer(final boolean refresh) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!isProgressShowing) {
                showProgress();
            }

            // Cleared in onUnhandledResponse and onFailure here, and in onLoadFinished after a
            // successful load; while true, onLoadMore skips server fetches.
            isLoading = true;

            // Reads the markers stored after the last successful page. If no row comes back, minId
            // and minUtp keep whatever values they held before, null on first use.
            Cursor cursor = getActivity().getContentResolver().query(CALBEBEXContentProvider.tablesUri, new String[]{"min_id", "min_utp", "utp"}, "name='sales_return'", null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // A null min_id becomes an empty string; min_utp is taken as stored.
                minId = !cursor.isNull(cursor.getColumnIndex("min_id")) ? cursor.getString(cursor.getColumnIndex("min_id")) : "";
                minUtp = cursor.getString(cursor.getColumnIndex("min_utp"));
                // On refresh both markers are emptied so the request starts from the newest page.
                if (refresh) {
                    minId = "";
                    minUtp = "";
                }
            }
            if (cursor != null) {
                cursor.close();
            }

            AppLogger.logDebug("GETTING DATA FROM SERVER : " + minId + " : " + minUtp);
            RetrofitInterfaces retrofitInterfaces = ApiClientFactory.createDefaultApi(context);
            Call<SalesReturnResponse> call = retrofitInterfaces.getSalesReturnHistory(minId, minUtp);
            call.enqueue(new ApiCallback<SalesReturnResponse>(getActivity(), call) {
                @Override
                public void onUnhandledResponse(Call<SalesReturnResponse> call, Response<SalesReturnResponse> response) {
                    super.onUnhandledResponse(call, response);

                    // The request is over, so a later scroll may try again.
                    isLoading = false;

                    // With nothing on screen, swaps to the loading-state layout instead of an
                    // empty list.
                    if (salesReturns.size() == 0) {
                        binding.emptyState.getRoot().setVisibility(View.GONE);
                        binding.errorState.getRoot().setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.loadingState.getRoot().setVisibility(View.VISIBLE);
                    }
                    if (isProgressShowing) hideProgress();
                }

                @Override
                public void onSuccess(SalesReturnResponse salesReturnResponse) {
                    // A refresh replaces everything: the resync flag is cleared first so later
                    // reloads go incremental, then the attribute values, sales return activities,
                    // products and sales returns are deleted before the new page is inserted.
                    if (refresh) {
                        SettingPreference.setSalesReturnHistoryResynced(context, false);
                        AppLogger.logDebug("DELETING ALL DATA....");
                        context.getContentResolver().delete(CALBEBEXContentProvider.attributeValueUri, "sales_return", null);
                        context.getContentResolver().delete(CALBEBEXContentProvider.activityUri, "module = 'sales_return'", null);
                        context.getContentResolver().delete(CALBEBEXContentProvider.salesReturnProductUri, null, null);
                        context.getContentResolver().delete(CALBEBEXContentProvider.salesReturnUri, null, null);
                    }
                    List<SalesReturn> returnList = salesReturnResponse.getSalesReturns();
                    int size = returnList.size();

                    // Products, attributes and activities are inserted only when the page has at
                    // least one sales return; the paging markers below are stored either way.
                    if (size > 0) {
                        ContentValues insertValues[] = new ContentValues[size];
                        for (int i = 0; i < size; i++) {
                            SalesReturn salesReturn = returnList.get(i);
                            insertValues[i] = salesReturn.getContentValues();
                        }
                        // Each model maps itself to a row through getContentValues, and bulkInsert
                        // writes the whole batch in one call.
                        getActivity().getContentResolver().bulkInsert(CALBEBEXContentProvider.salesReturnUri, insertValues);
                        AppLogger.logDebug("Sales Return Inserted..." + size);

                        List<SalesReturnProduct> salesReturnProducts = salesReturnResponse.getSalesReturnProduct();
                        int productLength = salesReturnProducts.size();
                        if (productLength > 0) {
                            ContentValues productValues[] = new ContentValues[productLength];
                            for (int i = 0; i < productLength; i++) {
                                SalesReturnProduct product = salesReturnProducts.get(i);
                                productValues[i] = product.getContentValues();
                            }
                            getActivity().getContentResolver().bulkInsert(CALBEBEXContentProvider.salesReturnProductUri, productValues);
                            AppLogger.logDebug("Sales Return Product Inserted..." + productLength);
                        }

                        List<AttributeValue> attributes = salesReturnResponse.getAttributeValue();
                        int attributeLength = attributes.size();
                        if (attributeLength > 0) {
                            ContentValues attributeValues[] = new ContentValues[attributeLength];
                            for (int i = 0; i < attributeLength; i++) {
                                attributeValues[i] = attributes.get(i).getContentValues();
                            }
                            getActivity().getContentResolver().bulkInsert(CALBEBEXContentProvider.attributeValueUri, attributeValues);
                            AppLogger.logDebug("Attribute Values Inserted..." + attributeLength);
                        }

                        List<Activity> activityList = salesReturnResponse.getActivity();
                        int activityLength = activityList.size();
                        String utpFrom = "";
                        if (activityLength > 0) {
                            // Reads mitp from the newest existing activity row, by descending _id,
                            // before this batch is inserted; with no rows, the current date-time
                            // is used instead.
                            Cursor utpFromCursor = context.getContentResolver().query(CALBEBEXContentProvider.activityUri, new String[]{"mitp"}, null, null, BaseColumns._ID + " DESC LIMIT 1");
                            if (utpFromCursor != null && utpFromCursor.moveToFirst()) {
                                utpFrom = utpFromCursor.getString(utpFromCursor.getColumnIndex("mitp"));
                                utpFromCursor.close();
                            } else {
                                if (utpFromCursor != null) utpFromCursor.close();
                                utpFrom = AppDateUtils.getCurrentDateTime();
                            }
                            ContentValues activityValues[] = new ContentValues[activityLength];
                            for (int i = 0; i < activityLength; i++) {
                                activityValues[i] = activityList.get(i).getContentValues();
                            }
                            getActivity().getContentResolver().bulkInsert(CALBEBEXContentProvider.activityUri, activityValues);
                            AppLogger.logDebug("Activity Inserted..." + activityLength);

                            // utpFrom is taken before the insert, so it reflects the activity
                            // table as it stood before this batch.
                            ReminderReceiver.initRemindersAfter(context, utpFrom);
                        }
                    }

                    // Saves the server's next markers so the following fetchFromServer(false)
                    // continues after this page.
                    ContentValues updateValues = new ContentValues();
                    updateValues.put("min_id", salesReturnResponse.getMinId());
                    updateValues.put("min_utp", salesReturnResponse.getMinUtp());
                    context.getContentResolver().update(CALBEBEXContentProvider.tablesUri, updateValues, "name=?", new String[]{"sales_return"});

                    // A short page means the server has no older data, e.g. pageSize 20 and 7
                    // rows; the stored flag makes later sessions skip server paging too.
                    if (size < pageSize) {
                        hasServer = false;
                        SettingPreference.setHasServerSalesReturn(context, false);
                        AppLogger.logDebug("Has Server is False Now.....");
                    }

                    // Re-reads from the database; onLoadFinished calls back here while local rows
                    // still fall short of a page and hasServer is true.
                    loadFromLocal();
                }

                @Override
                public void onFailure(Call<SalesReturnResponse> call, Throwable t) {
                    super.onFailure(call, t);

                    // Failure resets the loading flag and hides progress but leaves the current
                    // view state as it is.
                    isLoading = false;

                    if (isProgressShowing) hideProgress();
                }

            });
        } else {
            // Offline with rows already shown, only a snackbar appears; with an empty list the
            // error state replaces the list.
            if (adapter.getItemCount() > 0) {
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            } else {
                binding.loadingState.getRoot().setVisibility(View.GONE);
                binding.errorState.getRoot().setVisibility(View.VISIBLE);
                binding.emptyState.getRoot().setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
                // Retry checks connectivity again and calls fetchFromServer(false), so it
                // continues from the stored markers instead of refreshing.
                binding.errorState.syncNowButton.setOnClickListener(new View.OnClickListener() {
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
     * Requests one page of search or filter results at the current offset and appends them to
     * salesReturns without touching the database. Offline, it resets the scroll listener and shows
     * a snackbar when offset is past zero, or the error state with retry when offset is zero.
     */
    private void fetchFiltered() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!isProgressShowing) {
                showProgress();
            }

            RetrofitInterfaces retrofitInterfaces = ApiClientFactory.createDefaultApi(context);
            // Every filter field is sent on each call; amounts of 0 go as empty strings, e.g.
            // minAmount 0 and maxAmount 500.0 send "" and "500.0".
            Call<SalesReturnResponse> call = retrofitInterfaces.getSalesReturnFilter(searchQuery, fromDateFilter, toDateFilter, minAmount == 0 ? "" : String.valueOf(minAmount), maxAmount == 0 ? "" : String.valueOf(maxAmount), statusFilter, attributeFilter, salesTypeFilter, userIdFilter, attributeOptionFilter, String.valueOf(offset));
            call.enqueue(new ApiCallback<SalesReturnResponse>(getActivity(), call) {
                @Override
                public void onUnhandledResponse(Call<SalesReturnResponse> call, Response<SalesReturnResponse> response) {
                    super.onUnhandledResponse(call, response);

                    if (salesReturns.size() == 0) {
                        binding.loadingState.getRoot().setVisibility(View.VISIBLE);
                        binding.errorState.getRoot().setVisibility(View.GONE);
                        binding.emptyState.getRoot().setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.GONE);
                    }
                    if (isProgressShowing) hideProgress();

                }

                @Override
                public void onSuccess(SalesReturnResponse salesReturnResponse) {
                    // Progress is hidden before the view is updated, whichever branch follows.
                    if (isProgressShowing) hideProgress();

                    binding.loadingState.getRoot().setVisibility(View.GONE);
                    int filterLength = salesReturnResponse.getSalesReturns().size();
                    if (filterLength > 0) {
                        // Results are appended rather than replacing the list, so each caller that
                        // starts a new query clears salesReturns and sets offset 0 first, as
                        // reloadData and the filter and search handlers do.
                        salesReturns.addAll(salesReturnResponse.getSalesReturns());
                        adapter.setFilterStatus(isFiltered || isSearching);
                        adapter.notifyItemsAdded(filterLength);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.emptyState.getRoot().setVisibility(View.GONE);
                        binding.errorState.getRoot().setVisibility(View.GONE);
                        binding.loadingState.getRoot().setVisibility(View.GONE);
                    } else {
                        // An empty page shows the no-match state only when nothing is listed; an
                        // empty later page leaves earlier results in place.
                        if (salesReturns.size() == 0) {
                            binding.recyclerView.setVisibility(View.GONE);
                            binding.loadingState.getRoot().setVisibility(View.GONE);
                            binding.errorState.getRoot().setVisibility(View.GONE);
                            binding.emptyState.getRoot().setVisibility(View.VISIBLE);
                            binding.emptyState.emptyTextView.setText(R.string.string_expense_filter_no_data_found);
                            binding.emptyState.iconImageView.setImageResource(R.drawable.ic_filter_not_match);
                        }
                    }
                }

                @Override
                public void onFailure(Call<SalesReturnResponse> call, Throwable t) {
                    super.onFailure(call, t);

                    if (isProgressShowing) hideProgress();
                }

            });
        } else {
            // offset above zero means this was a load-more; the rows already shown are kept and
            // only the scroll listener is reset.
            if (offset > 0) {
                scrollListener.resetState();
                AppHelper.showNoInternetSnackbar(context, binding.coordinatorLayout);
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyState.getRoot().setVisibility(View.GONE);
                binding.loadingState.getRoot().setVisibility(View.GONE);
                binding.errorState.getRoot().setVisibility(View.VISIBLE);
                // Retry reruns fetchFiltered with the current offset and filters.
                binding.errorState.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            fetchFiltered();
                        } else {
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                        }
                    }
                });
            }
        }
    }
    //endregion

    //region Reload, Show & Hide Progress Method
    private void hideProgress() {
        // Tolerates a null or already dismissed dialog, as when onDestroy calls it, and also hides
        // the inline progressView.
        isProgressShowing = false;
        AppLogger.logDebug("HIDING PROGRESS DIALOG : " + hasServer);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        binding.progressView.setVisibility(View.GONE);
    }

    private void showProgress() {
        isProgressShowing = true;
        AppLogger.logDebug("SHOWING PROGRESS DIALOG : " + hasServer);
        // A new dialog is built on each call; callers check isProgressShowing first, except the
        // local path in onCreateView.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.string_progress_title_getting_sales_return_data));
        // Not cancelable, so it stays until hideProgress runs from a loader or network callback.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Called by the content observer; restarts the list from offset 0 on whichever path the
     * current state selects.
     */
    private void reloadData() {
        // With a search or filter active, clears the list and refetches the first filtered page.
        if (isSearching || isFiltered) {
            offset = 0;
            adapter.setFilterStatus(true);
            adapter.notifyItemRangeRemoved(0, salesReturns.size());
            salesReturns.clear();
            scrollListener.resetState();
            fetchFiltered();
        } else {
            // A pending resync with network does a full refresh from the server, re-reading
            // hasServer from settings first.
            if (NetworkUtils.isNetworkAvailable(context) && SettingPreference.isSalesReturnHistoryResynced(context)) {
                offset = 0;
                hasLocal = true;
                hasServer = SettingPreference.hasServerSalesReturn(context);
                scrollListener.resetState();
                fetchFromServer(true);
            } else {
                // Otherwise only the local rows are re-read; server paging resumes through
                // onLoadFinished or onLoadMore.
                offset = 0;
                hasLocal = true;
                scrollListener.resetState();
                loadFromLocal();
            }
        }
    }
    //endregion

    //region Override Loader Manager Methods

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Rebuilds the full list from the cursor on each delivery, since the loader query has no
        // limit or offset.
        if (isProgressShowing) hideProgress();
        int recordLength = data.getCount();
        // Remembers the first fully visible row so the view returns there after the rebuild
        // instead of jumping to the top.
        int findFirstVisible = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        salesReturns.clear();
        while (data.moveToNext()) {
            SalesReturn returnItem = new SalesReturn();
            returnItem.setMid(data.getInt(data.getColumnIndex("_id")));
            // Nullable server columns get defaults: a missing id becomes 0, serial_no "0", tnc and
            // reason empty strings; _id is the local row id.
            returnItem.setId(!data.isNull(data.getColumnIndex("id")) ? data.getInt(data.getColumnIndex("id")) : 0);
            returnItem.setSerialNo(!data.isNull(data.getColumnIndex("serial_no")) ? data.getString(data.getColumnIndex("serial_no")) : "0");
            returnItem.setAmount(data.getDouble(data.getColumnIndex("amount")));
            returnItem.setDate(data.getString(data.getColumnIndex("date")));
            returnItem.setAccountName(data.getString(data.getColumnIndex("account_name")));
            returnItem.setSalesReturnStatus(data.getString(data.getColumnIndex("sales_return_status")));
            returnItem.setOwner(data.getInt(data.getColumnIndex("owner")));
            returnItem.setAccountId(data.getInt(data.getColumnIndex("account_id")));
            returnItem.setmAccountId(data.getInt(data.getColumnIndex("_account_id")));
            returnItem.setTnc(!data.isNull(data.getColumnIndex("tnc")) ? data.getString(data.getColumnIndex("tnc")) : "");
            returnItem.setReason(!data.isNull(data.getColumnIndex("reason")) ? data.getString(data.getColumnIndex("reason")) : "");
            salesReturns.add(returnItem);
        }
        adapter.notifyDataSetChanged();
        binding.recyclerView.getLayoutManager().scrollToPosition(findFirstVisible);

        isLoading = false;

        // Compares the whole local count with one page, e.g. pageSize 20 and 12 rows triggers
        // another server fetch, while 25 rows does not and later pages come from onLoadMore.
        if (recordLength < pageSize) {
            if (hasServer) {
                fetchFromServer(false);
            } else {
                // With the server exhausted, hasLocal is cleared and the empty state shown only if
                // there are no rows at all.
                hasLocal = false;
                if (salesReturns.size() == 0) {
                    binding.emptyState.getRoot().setVisibility(View.VISIBLE);
                    binding.emptyState.emptyTextView.setText(R.string.string_sales_return_no_sales_return_found);
                    binding.emptyState.iconImageView.setImageResource(R.drawable.ic_nav_sales_return);
                }
            }
        }
        // Destroying the loader here makes the next initLoader create a new loader and run a fresh
        // query rather than reuse this one.
        LoaderManager.getInstance(this).destroyLoader(16);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Queries salesReturnUri with no projection, selection or sort order, so columns and order
        // are whatever the provider returns; onLoadFinished reads columns by name.
        Uri.Builder uriBuilder = CALBEBEXContentProvider.salesReturnUri.buildUpon();
        return new CursorLoader(context, uriBuilder.build(), null, null, null, null);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }
    //endregion

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets onCreateOptionsMenu add the search and filter items.
        setHasOptionsMenu(true);
    }

    //region When Returning From Filter Screen
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logDebug("code : " + requestCode + " : " + resultCode);
        // 1021 is the request code used when opening FilterActivity below.
        if (requestCode == 1021 && resultCode == android.app.Activity.RESULT_OK) {
            // The four list-based filters are emptied first so a selection removed on the filter
            // screen is not carried over from the last run.
            attributeFilter = statusFilter = attributeOptionFilter = userIdFilter = "";
            fromDateFilter = FilterPrefs.getFromDate(context);
            toDateFilter = FilterPrefs.getToDate(context);
            // Parses the stored price strings; a non-numeric value throws NumberFormatException
            // here.
            minAmount = Double.parseDouble(FilterPrefs.getMinPrice(context));
            maxAmount = Double.parseDouble(FilterPrefs.getMaxPrice(context));
            // Sales type is sent lowercase; an empty value counts as no sales type filter.
            salesTypeFilter = FilterPrefs.getSalesType(context).toLowerCase();
            SparseArray<FilterSelection> items = FilterPrefs.getFilterItems(context);
            // Any nonzero bound, any date, any selected group or a sales type marks the filter as
            // applied.
            boolean isApplied = minAmount > 0 || maxAmount > 0 || !fromDateFilter.equals("") || !toDateFilter.equals("") || items.size() > 0 || !TextUtils.isEmpty(salesTypeFilter);

            if (isApplied) {
                offset = 0;
                adapter.setFilterStatus(isFiltered || isSearching);
                adapter.notifyItemRangeRemoved(0, salesReturns.size());
                salesReturns.clear();
                scrollListener.resetState();
                // Each key of items selects how its ids are encoded; the values of each
                // SparseIntArray, not its keys, hold the chosen ids or indices.
                JSONArray filtersJSON = new JSONArray();
                for (int i = 0; i < items.size(); i++) {
                    int fItemId = items.keyAt(i);
                    FilterSelection item = items.get(items.keyAt(i));
                    // Key -26: values are indices into the sales_return_status string array, sent
                    // as a JSON array of the lowercased entries.
                    if (fItemId == -26) {
                        SparseIntArray ids = item.getItemIds();
                        String fieldValues[] = context.getResources().getStringArray(R.array.sales_return_status);
                        if (ids.size() > 0) {
                            JSONArray idsArray = new JSONArray();
                            for (int j = 0; j < ids.size(); j++) {
                                idsArray.put(fieldValues[ids.get(ids.keyAt(j))].toLowerCase());
                            }
                            statusFilter = idsArray.toString();
                        }
                    } else if (fItemId == -1) {
                        // Key -1: values are user ids joined into a bracketed list, e.g. 4 and 9
                        // give "[4,9]".
                        SparseIntArray ids = item.getItemIds();
                        if (ids.size() > 0) {
                            ArrayList<Integer> userIds = new ArrayList<>();
                            for (int j = 0; j < ids.size(); j++) {
                                userIds.add(ids.get(ids.keyAt(j)));
                            }
                            userIdFilter = "[" + TextUtils.join(",", userIds) + "]";
                        }
                    } else if (fItemId == -30) {
                        // Key -30: option ids in the same bracketed form, stored in
                        // attributeOptionFilter.
                        SparseIntArray ids = item.getItemIds();
                        if (ids.size() > 0) {
                            ArrayList<Integer> tagIds = new ArrayList<>();
                            for (int j = 0; j < ids.size(); j++) {
                                tagIds.add(ids.get(ids.keyAt(j)));
                            }
                            attributeOptionFilter = "[" + TextUtils.join(",", tagIds) + "]";
                        }
                    } else {
                        // Any other key is an attribute id; each becomes one object in
                        // filtersJSON, e.g. key 12 with options 3 and 5 adds
                        // {"attribute_id":12,"attribute_option_id":[3,5]}.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            SparseIntArray ids = item.getItemIds();
                            int idCount = ids.size();
                            JSONArray idsArray = new JSONArray();
                            for (int j = 0; j < idCount; j++) {
                                idsArray.put(ids.get(ids.keyAt(j)));
                            }
                            jsonObject.put("attribute_id", fItemId);
                            jsonObject.put("attribute_option_id", idsArray);
                            filtersJSON.put(jsonObject);
                            // Rewritten on each pass with the growing array, so after the loop it
                            // holds the objects for all attribute keys.
                            attributeFilter = filtersJSON.toString();
                        } catch (JSONException ex) {
                            AppLogger.logDebug("Error in converting json : " + ex.getLocalizedMessage());
                        }
                    }
                }
                // isFiltered is set only after the loop, so the setFilterStatus call above still
                // sees its previous value.
                isFiltered = true;
                fetchFiltered();
            } else {
                isFiltered = false;
                // With nothing applied and no saved filter, the current list is left as it is.
                if (!FilterPrefs.isSaved(context)) {
                    return;
                }
                offset = 0;
                adapter.setFilterStatus(isFiltered || isSearching);
                adapter.notifyItemRangeRemoved(0, salesReturns.size());
                salesReturns.clear();
                scrollListener.resetState();
                // A cleared filter falls back to the local list, or to the search alone when a
                // query is still active.
                if (!isSearching) {
                    loadFromLocal();
                } else {
                    fetchFiltered();
                }
            }
        }
    }
    //endregion

    //region Create Menu

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_sales_return, menu);

        MenuItem mSearchItem = menu.findItem(R.id.menu_all_sales_return_search);
        // The search item's action view is the appcompat SearchView, wired to the hosting
        // activity's searchable configuration.
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchItem);

        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Max width lets the expanded search field use the full toolbar width.
        mSearchView.setMaxWidth(Integer.MAX_VALUE);
        mSearchView.setQueryHint(getString(R.string.string_search_sales_return_no));

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Only records the text; no request is sent until submit.
                searchQuery = newText;
                AppLogger.logDebug("NOW SEARCH STRING : " + searchQuery);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Checks the text recorded by onQueryTextChange, not the query argument.
                if (TextUtils.isEmpty(searchQuery)) {
                    isSearching = false;
                    Toast toast = Toast.makeText(context, R.string.string_order_list_nothing_to_search, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 50);
                    toast.show();
                    return true;
                }
                // Strips the listed characters and doubles single quotes; the request sends the
                // cleaned text. A query made only of stripped characters ends up empty and is
                // rejected.
                String finalQuery = query.replaceAll("[<>\"/;`%]", "");
                finalQuery = finalQuery.replace("\'", "\'\'");
                if (finalQuery.equals("")) {
                    Toast toast = Toast.makeText(context, R.string.string_sales_return_invalid_sales_return_no, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 50);
                    toast.show();
                } else {
                    // A valid query restarts from offset 0 with an empty list, then fetchFiltered
                    // sends it together with any active filters.
                    offset = 0;
                    // Runs before isSearching is set, so on the first search it receives only
                    // isFiltered.
                    adapter.setFilterStatus(isFiltered || isSearching);
                    adapter.notifyItemRangeRemoved(0, salesReturns.size());
                    salesReturns.clear();
                    scrollListener.resetState();
                    isSearching = true;
                    searchQuery = finalQuery;
                    fetchFiltered();
                }
                return true;
            }
        });

        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search clears the query and reloads what remains: the filter alone
                // if one is applied, otherwise the local list if search results had been shown.
                searchQuery = "";
                if (isFiltered) {
                    offset = 0;
                    adapter.setFilterStatus(true);
                    adapter.notifyItemRangeRemoved(0, salesReturns.size());
                    salesReturns.clear();
                    scrollListener.resetState();
                    fetchFiltered();
                } else if (isSearching) {
                    scrollListener.resetState();
                    adapter.setFilterStatus(isFiltered || isSearching);
                    adapter.notifyItemRangeRemoved(0, salesReturns.size());
                    salesReturns.clear();
                    offset = 0;
                    loadFromLocal();
                }
                // Cleared after either branch; returning false keeps the SearchView's default
                // close handling.
                isSearching = false;
                return false;
            }
        });

        MenuUtils.tintMenuIcons(getActivity(), menu, ContextCompat.getColor(getActivity(), R.color.colorAccent));
        super.onCreateOptionsMenu(menu, inflater);
    }
    //endregion

    //region Override Activity Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sales_return, container, false);

        // DataBindingUtil.bind attaches the generated binding to the inflated view; later view
        // access goes through binding.
        binding = DataBindingUtil.bind(view);

        // Application context used for preferences, network checks and content queries; dialogs,
        // search setup and some resolver calls use getActivity() instead.
        context = getActivity().getApplicationContext();

        eventBus = EventBus.getDefault();
        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        pageSize = SettingPreference.getLimit(context);

        // Clears stored filter choices so the filter screen starts empty for this list; onDestroy
        // clears them again.
        FilterPrefs.clearFilter(context);

        // Restores whether more server pages exist, as stored by an earlier session.
        hasServer = SettingPreference.hasServerSalesReturn(context);

        // Initial value for the observer's comparison.
        lastDbFlag = DatabaseQueries.isSecondarySalesEnabled(context);

        // The button appears only for users with the sales_customer right and opens
        // NavigationActivity on the contacts item.
        binding.fab.setVisibility(!SessionPrefs.hasRight(context, "sales_customer") ? View.GONE : View.VISIBLE);

        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NavigationActivity.class);
                intent.putExtra("navItemId", R.id.nav_contacts);
                startActivity(intent);
            }
        });

        salesReturns = new ArrayList<>();
        adapter = new SalesReturnAdapter(context, salesReturns);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        // Besides paging, the listener slides the button off screen while the list settles and
        // back when scrolling stops.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // IDLE brings the button back, DRAGGING leaves it where it is, and SETTLING moves
                // it down by its height plus bottom margin, e.g. 56 px high with a 16 px margin
                // moves 72 px.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        return;
                    }
                    binding.fab.animate()
                            .translationY(0)
                            .setInterpolator(new LinearInterpolator())
                            .start();
                } else {
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams();
                    int fabBottomMargin = layoutParams.bottomMargin;
                    binding.fab.animate()
                            .translationY(binding.fab.getHeight() + fabBottomMargin)
                            .setInterpolator(new LinearInterpolator())
                            .start();
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, @Nullable RecyclerView view) {
                if (isSearching || isFiltered) {
                    // Filtered paging multiplies page by pageSize directly, e.g. page 3 with
                    // pageSize 20 requests offset 60.
                    offset = pageSize * (page);
                    AppLogger.logDebug("OFFSET = " + offset + " : " + page + " : " + pageSize);
                    fetchFiltered();
                } else {
                    // Unfiltered paging goes to the server only when more data may exist and no
                    // fetch is running; each successful page ends in loadFromLocal, which re-reads
                    // all local rows.
                    if (hasServer && !isLoading) {
                        fetchFromServer(false);
                    }
                }
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);

        binding.swipeRefresh.setColorSchemeResources(R.color.order_in_process, R.color.order_pending, R.color.order_close, R.color.order_cancel);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Asks DataSyncManager to fetch these four tables; the spinner is stopped at
                    // once, not when the sync ends.
                    DataSyncManager.fetchNewData(context, new String[]{"sales_return", "sales_return_product", "attribute_value", "activity"});
                } else {
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                }
                binding.swipeRefresh.setRefreshing(false);
            }
        });

        AppLogger.logDebug("CHECKING : " + NetworkUtils.isNetworkAvailable(context) + " : " + SettingPreference.isSalesReturnHistoryResynced(context));

        // First load: a pending resync with network replaces local data from the server; otherwise
        // the dialog is shown and the local loader started directly.
        if (NetworkUtils.isNetworkAvailable(context) && SettingPreference.isSalesReturnHistoryResynced(context)) {
            fetchFromServer(true);
        } else {
            showProgress();
            // restartLoader discards any existing loader with this id, so a leftover from an
            // earlier view is not reused.
            LoaderManager.getInstance(this).restartLoader(16, Bundle.EMPTY, this);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that may still be showing so it does not outlive the fragment.
        hideProgress();
        LoaderManager.getInstance(this).destroyLoader(16);
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        // Clears filter choices so the next visit starts unfiltered.
        FilterPrefs.clearFilter(context);
    }
    //endregion

    //region Subscribe to Bus Event
    @Subscribe
    public void onEvent(final String event) {
        // placed_sales_return restarts paging and re-reads local rows; the adapter check skips it
        // before onCreateView has run.
        if (event.equals("placed_sales_return")) {
            if (adapter != null) {
                offset = 0;
                hasLocal = true;
                scrollListener.resetState();
                loadFromLocal();
            }
        } else if (event.equals("right_update")) {
            // right_update rebuilds the options menu through invalidateOptionsMenu.
            getActivity().invalidateOptionsMenu();
        } else if (event.startsWith("resync_sales_return:")) {
            // Format is resync_sales_return, position and amount joined by colons, e.g.
            // resync_sales_return:3:150.5 sets row 3 to 150.5; any other part count is ignored,
            // and non-numeric parts throw.
            String parts[] = event.split(":");
            if (parts.length == 3) {
                int pos = Integer.parseInt(parts[1]);
                double amount = Double.parseDouble(parts[2]);
                // Out-of-range positions are ignored; the item is taken out and put back at the
                // same index with the new amount, and only that row is redrawn.
                if (adapter.getSalesReturns().size() > pos) {
                    SalesReturn salesReturn = adapter.getSalesReturns().get(pos);
                    salesReturns.remove(pos);
                    salesReturn.setAmount(amount);
                    salesReturns.add(pos, salesReturn);
                    adapter.notifyItemChanged(pos);
                }
            }
        }
    }
    //endregion

    //region Menu Click Method
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_all_sales_return_filter) {
            Intent filterIntent = new Intent(context, FilterActivity.class);
            filterIntent.putExtra("filter_type", "sales_return");
            // The filter_type extra tells FilterActivity which list it filters; the result comes
            // back in onActivityResult.
            startActivityForResult(filterIntent, 1021);
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region onPause Method

    @Override
    public void onPause() {
        super.onPause();

        // Unregister Content Observer
        if (observer != null) {
            AppLogger.logDebug("Unregistered...");
            // Stops reloads while paused; onResume creates a new observer each time, so the
            // previous one is released here.
            getActivity().getContentResolver().unregisterContentObserver(observer);
        }
    }
    //endregion

    //region onResume Method

    @Override
    public void onResume() {
        super.onResume();

        // Register Content Observer
        observer = new SalesReturnObserver(new Handler());
        AppLogger.logDebug("Registered......");
        // Watches both uris including descendants: sales return changes always reach reloadData,
        // company settings changes only when secondary sales switches.
        getActivity().getContentResolver().registerContentObserver(CALBEBEXContentProvider.salesReturnUri, true, observer);
        getActivity().getContentResolver().registerContentObserver(CALBEBEXContentProvider.companySettingsUri, true, observer);
    }
    //endregion
}
