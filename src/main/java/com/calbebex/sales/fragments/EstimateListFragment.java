/*
 * Shows a paged list of estimates that comes from one of two sources: a local content-provider
 * table filled page by page from the server, or a server-side search and filter endpoint used
 * while a search or filter is active. In the unfiltered mode, fetchEstimates stores a server page
 * locally and calls loadLocalEstimates. The loader result in onLoadFinished rebuilds the shared
 * estimates list and may start the next fetch. In the filtered mode, filterEstimates appends
 * server pages straight into that same list, paged by offset. The flags isSearching, isFiltering,
 * hasServer, isFetching and hasMore decide which path scrolling, bus events, content changes and
 * filter results take. Progress is a blocking dialog while the server still has history, and a
 * bottom bar after that.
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

import com.calbebex.sales.adapter.EstimateAdapter;
import com.calbebex.sales.broadcastreceiver.ReminderReceiver;
import com.calbebex.sales.databinding.RefreshListBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.filter.model.FilterSelection;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.estimate.Estimate;
import com.calbebex.sales.model.estimate.EstimateProduct;
import com.calbebex.sales.model.estimate.EstimateResponse;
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

/**
 * Loader callbacks are used only for loader id 18. Every init, restart and destroy call in this
 * class must use that same id.
 */
public class EstimateListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Default EventBus instance. It is registered in onCreateView and unregistered in onDestroy,
     * so onEvent receives String messages for the whole life of the fragment.
     */
    private EventBus eventBus;
    private EstimateAdapter adapter;
    private Context context;
    private RefreshListBinding binding;
    /**
     * This list object is handed to the adapter in onCreateView and is then only mutated, never
     * replaced. Every clear or add must therefore be followed by a matching adapter notify call.
     */
    private ArrayList<Estimate> estimates;
    private ProgressDialog progressDialog;
    /**
     * hasServer false means the server returned a short page and has no further history to send;
     * its starting value comes from a preference. isProgressShowing is true between
     * showProgressDialog and hideProgressDialog, and guards against showing a second dialog.
     * isFetching blocks overlapping history fetches. hasMore stops filter paging after a short
     * page.
     */
    private boolean hasLocalData = true, hasServer = true, isProgressShowing = false,
            isSearching, isFetching, isFiltering, hasMore, isFabMenuOpen;
    /**
     * offset is the row offset sent to the filter endpoint. pageSize is the configured limit. It
     * is used both as the expected page length and as the threshold for asking the server for
     * more.
     */
    private int offset = 0, pageSize;

    private EndlessScrollListener scrollListener;
    private EstimateObserver contentObserver;
    /**
     * minId and minUtp are the sync position read from the 'estimate' row of the tables table. The
     * filter strings are sent as they stand; an empty string means no constraint. The id filters
     * hold bracketed lists such as "[4,7]".
     */
    private String searchQuery, startDate, endDate, minId, minUtp, statusFilter,
            attributeFilter, ownerIds, brandIds, accountIds;
    /**
     * A value of zero means no bound on that side. filterEstimates sends zero as an empty string
     * instead of "0.0".
     */
    private double minAmount, maxAmount;

    /**
     * hasMore starts as true, so the first scroll-driven filter page is allowed to load before any
     * response has been seen.
     */
    public EstimateListFragment() {
        hasMore = true;
        isFabMenuOpen = false;
    }

    /**
     * Collapse the floating action menu with animation
     */
    private void collapseFabMenu() {
        // The flag is cleared first, so the next tap on the main button expands the menu again.
        isFabMenuOpen = false;
        // Both option layouts slide back to their resting position. The labels are hidden at once,
        // but the two buttons are hidden only after 200 ms, so they stay visible while sliding.
        binding.estimateListAddLeadLayout.animate().translationY(0);
        binding.estimateListAddAccountLayout.animate().translationY(0);
        binding.estimateListAddLeadTextView.setVisibility(View.GONE);
        binding.estimateListAddAccountTextView.setVisibility(View.GONE);
        // A no-argument Handler binds to the calling thread's looper. Here that is the main
        // thread, because this method is only reached from view callbacks.
        new Handler().postDelayed(() -> {
            binding.estimateListAddLead.hide();
            binding.addButton.hide();
        }, 200);
    }

    /**
     * Load Local Estimate
     */
    private void loadLocalEstimates() {
        AppLogger.logDebug("GETTING DATA FROM LOCAL hasLocal: " + hasLocalData);
        if (!isProgressShowing) {
            showProgressDialog();
        }
        // The list is made visible and every placeholder state is hidden before the query runs.
        // onLoadFinished later puts the empty state back if nothing is found.
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.progressState.containerLayout.setVisibility(View.GONE);
        binding.errorState.containerLayout.setVisibility(View.GONE);
        binding.emptyState.emptyContainer.setVisibility(View.GONE);
        // restartLoader is used rather than initLoader because onLoadFinished destroys the loader
        // after each delivery. Restarting always runs a fresh query of the estimate table.
        LoaderManager.getInstance(this).restartLoader(18, Bundle.EMPTY, this);
    }

    /**
     * Fetch estimates from server and store them locally
     */
    private void fetchEstimates(final boolean clearLocal) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!isProgressShowing) {
                showProgressDialog();
            }
            // This flag blocks onLoadMore from starting a second fetch. It is cleared by the
            // failure callbacks or by onLoadFinished once the stored page has been reloaded.
            isFetching = true;
            /* get minID and minUTP from database. */
            Cursor cursor = getActivity().getContentResolver().query(CALBEBEXContentProvider.tablesUri,
                    new String[]{"min_id", "min_utp", "utp"},
                    "name='estimate'",
                    null, null);

            // If the tables row is missing, minId and minUtp keep their values from the previous
            // fetch. A null min_id is stored as an empty string.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                minId = cursor.isNull(cursor.getColumnIndex("min_id")) ? "" : (cursor.getString(cursor.getColumnIndex("min_id")));
                minUtp = cursor.getString(cursor.getColumnIndex("min_utp"));

                // A clearing fetch blanks both positions, so the request starts from the beginning
                // of the history rather than continuing.
                if (clearLocal) {
                    minId = minUtp = "";
                }
            }
            if (cursor != null)
                cursor.close();
            AppLogger.logDebug("GETTING DATA FROM SERVER : " + minId + " : " + minUtp);
            // The request carries the stored sync position. The reply's own min id and min utp are
            // written back to the tables row in onSuccess.
            Call<EstimateResponse> responseCall = ApiClientFactory.createDefaultApi(context).getEstimateHistory(minId, minUtp);
            responseCall.enqueue(new ApiCallback<EstimateResponse>(context, responseCall) {

                @Override
                public void onUnhandledResponse(Call<EstimateResponse> call, Response<EstimateResponse> response) {
                    super.onUnhandledResponse(call, response);
                    isFetching = false;

                    // When nothing has been loaded yet, an unhandled reply leaves the empty state
                    // showing instead of a blank list.
                    if (estimates.size() == 0) {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.errorState.containerLayout.setVisibility(View.GONE);
                        binding.progressState.containerLayout.setVisibility(View.GONE);
                        binding.emptyState.emptyContainer.setVisibility(View.VISIBLE);
                    }
                    if (isProgressShowing) {
                        hideProgressDialog();
                    }
                }

                @Override
                public void onSuccess(EstimateResponse estimateResponse) {
                    /* Delete Entry if clearLocal is true */
                    if (clearLocal) {
                        // Local rows are deleted only after a successful reply, so a failed
                        // clearing fetch keeps the old data. The resync preference is reset here,
                        // so later starts and content changes go back to incremental loading.
                        SettingPreference.setEstimateHistoryResynced(context, false);
                        AppLogger.logDebug("DELETING ALL DATA....");
                        context.getContentResolver().delete(CALBEBEXContentProvider.attributeValueUri, "estimate", null);
                        context.getContentResolver().delete(CALBEBEXContentProvider.estimateProductUri, null, null);
                        context.getContentResolver().delete(CALBEBEXContentProvider.estimateUri, null, null);
                    }

                    // c counts only estimates. Product, attribute and activity rows are inserted
                    // only when at least one estimate came back.
                    int c = estimateResponse.getEstimate().size();
                    if (c > 0) {
                        /*Insert estimates into local DB*/
                        ContentValues[] cv = new ContentValues[c];
                        for (int i = 0; i < c; i++) {
                            cv[i] = estimateResponse.getEstimate().get(i).getContentValues();
                        }
                        context.getContentResolver().bulkInsert(CALBEBEXContentProvider.estimateUri, cv);
                        AppLogger.logDebug("Estimate Inserted..." + c);

                        if (estimateResponse.getEstimateProduct().size() > 0) {
                            List<EstimateProduct> items = estimateResponse.getEstimateProduct();
                            int productCount = items.size();
                            /* insert line items */
                            ContentValues[] productValues = new ContentValues[productCount];
                            for (int i = 0; i < productCount; i++) {
                                productValues[i] = items.get(i).getContentValues();
                            }
                            context.getContentResolver().bulkInsert(CALBEBEXContentProvider.estimateProductUri, productValues);
                            AppLogger.logDebug("Estimate Product Inserted..." + productCount);
                        }

                        /* insert attribute values */
                        if (estimateResponse.getAttributeValue().size() > 0) {
                            List<AttributeValue> values = estimateResponse.getAttributeValue();
                            int attributeCount = values.size();
                            ContentValues[] attributeValues = new ContentValues[attributeCount];
                            for (int i = 0; i < attributeCount; i++) {
                                attributeValues[i] = values.get(i).getContentValues();
                            }
                            context.getContentResolver().bulkInsert(CALBEBEXContentProvider.attributeValueUri, attributeValues);
                            AppLogger.logDebug("Attribute Values Inserted..." + attributeCount);
                        }
                        if (estimateResponse.getActivity().size() > 0) {
                            List<Activity> activities = estimateResponse.getActivity();
                            int activityCount = activities.size();

                            // The mitp of the newest stored activity is read before the new
                            // activities are inserted. It therefore reflects the previous newest
                            // row, not one from this reply. If the table is empty, the current
                            // date and time is used instead.
                            Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.activityUri,
                                    new String[]{"mitp"}, null,
                                    null, "_id DESC LIMIT 1");
                            String lastMitp;
                            if (cursor != null && cursor.moveToFirst()) {
                                lastMitp = cursor.getString(cursor.getColumnIndex("mitp"));
                                cursor.close();
                            } else {
                                if (cursor != null)
                                    cursor.close();
                                lastMitp = AppDateUtils.getCurrentDateTime();
                            }
                            /* insert activities */
                            ContentValues[] activityValues = new ContentValues[activityCount];
                            for (int i = 0; i < activityCount; i++) {
                                activityValues[i] = activities.get(i).getContentValues();
                            }
                            context.getContentResolver().bulkInsert(CALBEBEXContentProvider.activityUri, activityValues);
                            AppLogger.logDebug("Activity Inserted..." + activityCount);
                            // Reminders are set up starting from that earlier mitp value, after
                            // the new activity rows are already stored.
                            ReminderReceiver.initRemindersAfter(context, lastMitp);
                        }
                    }

                    /* Update status */
                    ContentValues cv = new ContentValues();
                    // The sync position is stored even when c is 0, so the next call continues
                    // from the server's latest reported position.
                    cv.put("min_id", estimateResponse.getMinId());
                    cv.put("min_utp", estimateResponse.getMinUtp());
                    context.getContentResolver().update(CALBEBEXContentProvider.tablesUri, cv,
                            "name=?",
                            new String[]{"estimate"});

                    // A short page marks the server history as exhausted, and this is persisted
                    // for later sessions. For example, with pageSize 20 and 12 estimates returned,
                    // no further history fetch is made, and progress moves from the dialog to the
                    // bottom bar.
                    if (c < pageSize) {
                        hasServer = false;
                        SettingPreference.setHasServerEstimate(context, false);
                        AppLogger.logDebug("Has Server is False Now.....");
                    }

                    // onLoadFinished reloads the whole table and calls fetchEstimates again while
                    // the local row count is still under pageSize and hasServer is true. Fetches
                    // therefore chain until the table holds at least a page or the server runs
                    // out. The reply can arrive after the user has left the screen; the rows
                    // are stored above, but there is no list to reload then.
                    if (isAdded())
                        loadLocalEstimates();
                }

                @Override
                public void onFailure(Call<EstimateResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    // Clearing the flag lets the next scroll retry. The list and the stored rows
                    // are left as they were.
                    isFetching = false;
                    if (isProgressShowing) {
                        hideProgressDialog();
                    }
                }
            });
        } else {
            // When offline with rows already shown, only a snackbar appears. With an empty list,
            // the error state is shown, and its retry button repeats an incremental fetch once the
            // network is back.
            if (adapter.getItemCount() > 0) {
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyState.emptyContainer.setVisibility(View.GONE);
                binding.progressState.containerLayout.setVisibility(View.GONE);
                binding.errorState.containerLayout.setVisibility(View.VISIBLE);
                binding.errorState.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            fetchEstimates(false);
                        } else {
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                        }
                    }
                });
            }
        }
    }

    /**
     * Filter Estimate List with search
     */
    private void filterEstimates() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!isProgressShowing) {
                showProgressDialog();
            }
            // The amounts are sent as decimal strings; for example, a minAmount of 500 becomes
            // "500.0". The offset selects the page. searchQuery and every filter string go out
            // together, so a search and a filter combine on the server.
            AppLogger.logError("Owner :- " + ownerIds);
            Call<EstimateResponse> responseCall = ApiClientFactory.createDefaultApi(context)
                    .getEstimateFilter(searchQuery, startDate, endDate, minAmount == 0 ? "" : String.valueOf(minAmount),
                            maxAmount == 0 ? "" : String.valueOf(maxAmount), statusFilter, attributeFilter, ownerIds,
                            brandIds, accountIds, String.valueOf(offset));
            responseCall.enqueue(new ApiCallback<EstimateResponse>(context, responseCall) {
                @Override
                public void onSuccess(EstimateResponse estimateResponse) {
                    if (isProgressShowing) {
                        hideProgressDialog();
                    }
                    int c = estimateResponse.getEstimate().size();
                    // A full page means another page may exist. For example, with pageSize 20, 20
                    // rows sets hasMore true and 7 rows sets it false. A final page of exactly 20
                    // costs one more request, which returns 0 rows.
                    hasMore = (c == pageSize);

                    if (c > 0) {
                        // The new rows are appended, and only the inserted range is announced. It
                        // starts at the old size, which equals the new size minus c.
                        estimates.addAll(estimateResponse.getEstimate());
                        adapter.setFilterStatus(isSearching || isFiltering);
                        adapter.notifyItemRangeInserted(estimates.size() - c, c);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.progressState.containerLayout.setVisibility(View.GONE);
                        binding.errorState.containerLayout.setVisibility(View.GONE);
                        binding.emptyState.emptyContainer.setVisibility(View.GONE);
                    } else {
                        // A zero-row reply changes the screen only on the first page. It then
                        // shows the filter-specific "no data" state, while pages after that leave
                        // the list as it is.
                        if (estimates.size() == 0) {
                            binding.recyclerView.setVisibility(View.GONE);
                            binding.errorState.containerLayout.setVisibility(View.GONE);
                            binding.emptyState.emptyContainer.setVisibility(View.GONE);
                            binding.progressState.containerLayout.setVisibility(View.VISIBLE);
                            binding.progressState.emptyTextView.setText(R.string.string_expense_filter_no_data_found);
                            binding.progressState.iconImageView.setImageResource(R.drawable.ic_filter_not_match);
                        }
                    }
                }

                @Override
                public void onUnhandledResponse(Call<EstimateResponse> call, Response<EstimateResponse> response) {
                    super.onUnhandledResponse(call, response);
                    if (estimates.size() == 0) {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.progressState.containerLayout.setVisibility(View.GONE);
                        binding.errorState.containerLayout.setVisibility(View.GONE);
                        binding.emptyState.emptyContainer.setVisibility(View.VISIBLE);
                    }
                    if (isProgressShowing) {
                        hideProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<EstimateResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    if (isProgressShowing) {
                        hideProgressDialog();
                    }
                }
            });
        } else {
            // When offline while paging, the scroll listener is reset so that the same page can be
            // requested again by a later scroll. For the first page, the error state's retry
            // button reruns the filter with the current offset.
            if (offset > 0) {
                scrollListener.resetState();
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyState.emptyContainer.setVisibility(View.GONE);
                binding.progressState.containerLayout.setVisibility(View.GONE);
                binding.errorState.containerLayout.setVisibility(View.VISIBLE);
                binding.errorState.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            filterEstimates();
                        } else {
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                        }
                    }
                });
            }
        }
    }

    /**
     * Hide progress dialog
     */
    private void hideProgressDialog() {
        // Both the dialog and the bottom bar are cleared, whichever one showProgressDialog used.
        isProgressShowing = false;
        AppLogger.logDebug("HIDING PROGRESS DIALOG : " + hasServer);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        binding.bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Expand the floating action menu, or open the only permitted screen directly
     */
    private void expandFabMenu() {
        // The menu opens only when both rights are present. With one right, the matching button is
        // clicked directly. The main button is hidden when neither right is present, so this
        // method is not reached in that case.
        if (SessionPrefs.hasRight(context, "sales_lead") &&
                SessionPrefs.hasRight(context, "sales_customer")) {
            isFabMenuOpen = true;
            // The lead layout rises by one button height plus small spacing. The account layout
            // rises by two heights plus normal spacing, which stacks both above the main button.
            binding.estimateListAddLeadLayout.animate().translationY(-(binding.scrollTopButton.getHeight() +
                    getResources().getDimension(R.dimen.spacing_micro)));
            binding.estimateListAddAccountLayout.animate().translationY(-(binding.scrollTopButton.getHeight() +
                    binding.scrollTopButton.getHeight() + getResources().getDimension(R.dimen.spacing_normal)));
            // Labels appear after 50 ms when expanding. collapseFabMenu waits 200 ms before
            // its own step.
            new Handler().postDelayed(() -> {
                binding.estimateListAddLead.show();
                binding.addButton.show();
                binding.estimateListAddLeadTextView.setVisibility(View.VISIBLE);
                binding.estimateListAddAccountTextView.setVisibility(View.VISIBLE);
            }, 50);
        } else {
            // When the sales_customer right is missing, the lead button is clicked. That right
            // must be present when the sales_customer check fails, given the visibility rule in
            // onCreateView.
            if (SessionPrefs.hasRight(context, "sales_customer")) {
                binding.addButton.performClick();
            } else {
                binding.estimateListAddLead.performClick();
            }
        }
    }

    /**
     * Show progress dialog
     */
    private void showProgressDialog() {
        isProgressShowing = true;
        AppLogger.logDebug("SHOWING PROGRESS DIALOG : " + hasServer);
        // A new, non-cancelable dialog blocks the screen only while server history remains. Once
        // hasServer is false, the non-blocking bottom bar is used instead.
        if (hasServer) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.string_progress_title_getting_estimate_data));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            binding.bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (isProgressShowing) {
            hideProgressDialog();
        }

        // The row count is taken before iterating, because it decides below whether more data must
        // be fetched.
        int c = cursor.getCount();
        // The first visible position is captured before the list is cleared and is restored after
        // the rebuild. Reloading the whole table therefore does not jump the list back to the top.
        int positionIndex = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        estimates.clear();
        while (cursor.moveToNext()) {
            Estimate estimate = new Estimate();
            estimate.setMid(cursor.getInt(cursor.getColumnIndex("_id")));
            // Null id, serial_no, tnc and name columns become 0 or empty strings. The name column
            // is used as the estimate's recipient.
            estimate.setId(cursor.isNull(cursor.getColumnIndex("id")) ? 0 :
                    cursor.getInt(cursor.getColumnIndex("id")));
            estimate.setSerialNo(cursor.isNull(cursor.getColumnIndex("serial_no")) ? "" :
                    cursor.getString(cursor.getColumnIndex("serial_no")));
            estimate.setBrandId(cursor.getInt(cursor.getColumnIndex("brand_id")));
            estimate.setDate(cursor.getString(cursor.getColumnIndex("date")));
            estimate.setAccountId(cursor.getInt(cursor.getColumnIndex("account_id")));
            estimate.setmAccountId(cursor.getInt(cursor.getColumnIndex("_account_id")));
            estimate.setLeadId(cursor.getInt(cursor.getColumnIndex("lead_id")));
            estimate.setmLeadId(cursor.getInt(cursor.getColumnIndex("_lead_id")));
            estimate.setOwner(cursor.getInt(cursor.getColumnIndex("owner")));
            estimate.setEstimateStatus(cursor.getString(cursor.getColumnIndex("estimate_status")));
            estimate.setCreatedBy(cursor.getInt(cursor.getColumnIndex("created_by")));
            estimate.setTnc(cursor.isNull(cursor.getColumnIndex("tnc")) ? "" :
                    cursor.getString(cursor.getColumnIndex("tnc")));
            estimate.setEstimateFor(cursor.isNull(cursor.getColumnIndex("name")) ? "" :
                    cursor.getString(cursor.getColumnIndex("name")));
            estimate.setAmount(cursor.getDouble(cursor.getColumnIndex("amount")));
            estimates.add(estimate);
        }
        /* notify changes in adapter. */
        adapter.setFilterStatus(isFiltering || isSearching);
        adapter.notifyDataSetChanged();
        binding.recyclerView.getLayoutManager().scrollToPosition(positionIndex);
        // The history fetch that stored these rows is only treated as finished here, after they
        // are visible. This lets onLoadMore start the next page.
        isFetching = false;

        /* Fewer rows than a page: fetch more from server or show the empty state */
        if (c < pageSize) {
            if (hasServer) {
                fetchEstimates(false);
            } else {
                // Once the server is exhausted, an empty table shows the estimate-specific empty
                // message inside the progress-state container.
                hasLocalData = false;
                if (estimates.size() == 0) {
                    binding.progressState.containerLayout.setVisibility(View.VISIBLE);
                    binding.progressState.emptyTextView.setText(R.string.string_estimate_list_no_estimate_found);
                    binding.progressState.iconImageView.setImageResource(R.drawable.ic_nav_estimate);
                }
            }
        }
        // The loader is torn down after each result, so it does not redeliver on its own when the
        // table changes. Every refresh goes through restartLoader or the content observer.
        LoaderManager.getInstance(this).destroyLoader(18);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // The query covers the whole estimate table, with no projection, selection or sort order.
        // Rows arrive in whatever order the provider returns them.
        Uri.Builder builder = CALBEBEXContentProvider.estimateUri.buildUpon();
        return new CursorLoader(context, builder.build(), null, null, null, null);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be invoked
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logDebug("code : " + requestCode + " : " + resultCode);
        // 1025 is the request code used in onOptionsItemSelected. Any other code, or a cancelled
        // result, leaves the list untouched.
        if (requestCode == 1025 && resultCode == android.app.Activity.RESULT_OK) {
            // All filter strings are reset before being rebuilt, so a criterion removed in the
            // filter screen does not linger. The search query is kept, so the search still
            // applies.
            attributeFilter = statusFilter = brandIds = ownerIds = accountIds = "";
            /* get start and end date selected from filter */
            startDate = FilterPrefs.getFromDate(context);
            endDate = FilterPrefs.getToDate(context);
            // The stored prices must be numeric strings, because Double.parseDouble throws on
            // anything else.
            minAmount = Double.parseDouble(FilterPrefs.getMinPrice(context));
            maxAmount = Double.parseDouble(FilterPrefs.getMaxPrice(context));

            SparseArray<FilterSelection> selectionMap = FilterPrefs.getFilterItems(context);
            boolean hasFilter = minAmount > 0 || maxAmount > 0 || !startDate.equals("") || !endDate.equals("") || selectionMap.size() > 0;

            if (hasFilter) {
                /* clear item and notify*/
                offset = 0;
                adapter.setFilterStatus(isSearching || isFiltering);
                adapter.notifyItemRangeRemoved(0, estimates.size());
                estimates.clear();
                scrollListener.resetState();

                JSONArray array = new JSONArray();

                for (int i = 0; i < selectionMap.size(); i++) {
                    int key = selectionMap.keyAt(i);
                    FilterSelection selection = selectionMap.get(key);
                    // Negative keys are the fixed filters: -33 status, -30 brand, -1 owner and
                    // -9 account. Every other key is an attribute id.
                    if (key == -33) {
                        /* estimate status */
                        SparseIntArray ids = selection.getItemIds();
                        // The selected values are indexes into the estimate_status string array.
                        // For example, values 0 and 2 produce a JSON array of the first and third
                        // status names in lowercase.
                        String[] estimateStatus = context.getResources().getStringArray(R.array.estimate_status);
                        if (ids.size() > 0) {
                            JSONArray jsonArray = new JSONArray();
                            for (int j = 0; j < ids.size(); j++) {
                                jsonArray.put(estimateStatus[ids.get(ids.keyAt(j))].toLowerCase());
                            }
                            statusFilter = jsonArray.toString();
                        }
                    } else if (key == -30) {
                        SparseIntArray ids = selection.getItemIds();
                        if (ids.size() > 0) {
                            // Only the stored values of the SparseIntArray are sent, not its keys.
                            // Brand values 4 and 7 become "[4,7]". The owner and account branches
                            // below build their lists the same way.
                            List<Integer> selectedIds = new ArrayList<>();
                            for (int j = 0; j < ids.size(); j++) {
                                selectedIds.add(ids.get(ids.keyAt(j)));
                            }
                            brandIds = "[" + TextUtils.join(",", selectedIds) + "]";
                        }
                    } else if (key == -1) {
                        SparseIntArray ids = selection.getItemIds();
                        if (ids.size() > 0) {
                            List<Integer> selectedIds = new ArrayList<>();
                            for (int j = 0; j < ids.size(); j++) {
                                selectedIds.add(ids.get(ids.keyAt(j)));
                            }
                            ownerIds = "[" + TextUtils.join(",", selectedIds) + "]";
                        }
                    } else if (key == -9) {
                        SparseIntArray ids = selection.getItemIds();
                        if (ids.size() > 0) {
                            List<Integer> selectedIds = new ArrayList<>();
                            for (int j = 0; j < ids.size(); j++) {
                                selectedIds.add(ids.get(ids.keyAt(j)));
                            }
                            accountIds = "[" + TextUtils.join(",", selectedIds) + "]";
                        }
                    } else {
                        /* custom attribute filter */
                        try {
                            JSONObject obj = new JSONObject();
                            SparseIntArray ids = selection.getItemIds();
                            int idCount = ids.size();
                            JSONArray jsonArray = new JSONArray();
                            for (int j = 0; j < idCount; j++) {
                                jsonArray.put(ids.get(ids.keyAt(j)));
                            }
                            // Each attribute adds one object to the shared array, and
                            // attributeFilter is re-serialised after every addition. For example,
                            // key 12 with options 3 and 5 ends as
                            // [{"attribute_id":12,"attribute_option_id":[3,5]}].
                            obj.put("attribute_id", key);
                            obj.put("attribute_option_id", jsonArray);

                            /* add to array */
                            array.put(obj);
                            attributeFilter = array.toString();
                        } catch (JSONException e) {
                            AppLogger.logDebug("Error in converting json : " + e.getLocalizedMessage());
                        }
                    }
                }
                // The flag is set before filterEstimates runs, so its result and any later
                // onLoadMore take the filter path.
                isFiltering = true;
                filterEstimates();
            } else {
                isFiltering = false;
                // With no criteria left, the list is rebuilt only when a filter had been saved.
                // Without a saved filter, the result is ignored. An active search then resumes on
                // its own, and otherwise the local table is reloaded.
                if (FilterPrefs.isSaved(context)) {
                    /* clear item and notify*/
                    offset = 0;
                    adapter.setFilterStatus(isSearching || isFiltering);
                    adapter.notifyItemRangeRemoved(0, estimates.size());
                    estimates.clear();
                    scrollListener.resetState();
                    if (isSearching) {
                        filterEstimates();
                    } else {
                        loadLocalEstimates();
                    }
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_estimate_fragment, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_estimate_search));
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        // Links the view to the activity's searchable configuration and lets it use the full
        // toolbar width.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.string_search_estimate));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // The raw text is stored on every keystroke. Returning false leaves the
                // SearchView's default handling in place.
                searchQuery = query;
                AppLogger.logDebug("NOW SEARCH STRING : " + searchQuery);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Emptiness is judged on searchQuery as last stored by onQueryTextChange, not on
                // the query argument.
                if (TextUtils.isEmpty(searchQuery)) {
                    isSearching = false;
                    Toast toast = Toast.makeText(context, R.string.string_order_list_nothing_to_search, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 50);
                    toast.show();
                } else {
                    /* remove special characters for search. */
                    String s = query.replaceAll("[<>\"/;`%]", "");
                    if (s.replace("'", "''").equals("")) {
                        Toast toast = Toast.makeText(context, R.string.string_estimate_list_invalid_estimate_no, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 50);
                        toast.show();
                    } else {
                        /* clear item and notify*/
                        offset = 0;
                        adapter.setFilterStatus(isSearching || isFiltering);
                        adapter.notifyItemRangeRemoved(0, estimates.size());
                        estimates.clear();
                        scrollListener.resetState();
                        // The flag is set before the request, so paging and later refreshes keep
                        // using the search path.
                        isSearching = true;
                        searchQuery = s.replace("'", "''");
                        filterEstimates();
                    }
                }
                // Returning true marks the submit as handled, so the SearchView does not fire its
                // own search intent.
                return true;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search drops the query. An active filter is re-run without it, while
                // a search on its own falls back to the local table.
                searchQuery = "";
                if (isFiltering) {
                    /* clear item and notify*/
                    offset = 0;
                    adapter.setFilterStatus(true);
                    adapter.notifyItemRangeRemoved(0, estimates.size());
                    estimates.clear();
                    scrollListener.resetState();
                    filterEstimates();
                } else if (isSearching) {
                    /* clear item and notify*/
                    offset = 0;
                    adapter.setFilterStatus(isSearching || isFiltering);
                    adapter.notifyItemRangeRemoved(0, estimates.size());
                    estimates.clear();
                    scrollListener.resetState();
                    loadLocalEstimates();
                }
                // The flag is cleared after the branches, because the else branch depends on its
                // old value.
                isSearching = false;
                // Returning false keeps the SearchView's default behaviour of clearing its text
                // and collapsing.
                return false;
            }
        });
        MenuUtils.tintMenuIcons(getActivity(), menu, ContextCompat.getColor(getActivity(), R.color.colorAccent));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity is stored as context and is used by every later callback, including
        // network replies.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_estimate_list, container, false);
        context = getActivity();

        /* Initialize floating action buttons. */
        binding.estimateListAddLead.hide();
        binding.addButton.hide();
        /* Initialize Event Bus on this fragment. */
        eventBus = EventBus.getDefault();
        // The check prevents a second registration when the view is recreated while the fragment
        // instance survives.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        /*Get Pagination limit */
        pageSize = SettingPreference.getLimit(context);

        // Any saved filter is cleared, so a newly created list always starts unfiltered. onDestroy
        // clears it again.
        FilterPrefs.clearFilter(context);

        /* Initialize values */
        hasServer = SettingPreference.hasServerEstimate(context);

        /* Show and hide scroll top button and its function */
        binding.scrollTopButton.setVisibility((SessionPrefs.hasRight(context, "sales_customer") ||
                SessionPrefs.hasRight(context, "sales_lead")) ? View.VISIBLE : View.GONE);

        binding.scrollTopButton.setOnClickListener(view -> {
            if (!isFabMenuOpen) {
                expandFabMenu();
            } else {
                collapseFabMenu();
            }
        });

        /* navigate to contact list. */
        binding.addButton.setOnClickListener(view -> {
            Intent intent = new Intent(context, NavigationActivity.class);
            intent.putExtra("navItemId", R.id.nav_contacts);
            startActivity(intent);
        });

        /* navigate to lead list. */
        binding.estimateListAddLead.setOnClickListener(view -> {
            Intent intent = new Intent(context, NavigationActivity.class);
            intent.putExtra("navItemId", R.id.nav_lead);
            startActivity(intent);
        });

        /* initialize recycler view and its component */
        estimates = new ArrayList<>();
        adapter = new EstimateAdapter(context, estimates);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The only other state is settling, such as a fling. The buttons then slide down
                // by their own height plus the bottom margin, which moves them off screen. A drag
                // leaves them in place.
                if (newState != RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    int bottomMargin = ((CoordinatorLayout.LayoutParams) binding.scrollTopButton.getLayoutParams()).bottomMargin;
                    binding.scrollTopButton.animate().translationY(binding.scrollTopButton.getHeight() +
                            bottomMargin).setInterpolator(new LinearInterpolator()).start();
                    binding.estimateListAddLeadLayout.animate().translationY(binding.estimateListAddLeadLayout.getHeight() +
                            bottomMargin).setInterpolator(new LinearInterpolator()).start();
                    binding.estimateListAddAccountLayout.animate().translationY(binding.estimateListAddAccountLayout.getHeight() +
                            bottomMargin).setInterpolator(new LinearInterpolator()).start();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The main button returns when scrolling stops, and the option menu is closed
                    // at the same time.
                    binding.scrollTopButton.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
                    collapseFabMenu();
                }
            }

            @Override
            public void onLoadMore(int currentPage, int totalItems, RecyclerView recyclerView) {
                if (isSearching || isFiltering) {
                    // The offset comes from the page number given by the listener. For example,
                    // with pageSize 20, page 2 gives offset 40.
                    offset = pageSize * currentPage;
                    if (hasMore) {
                        AppLogger.logDebug("OFFSET = " + offset + " : " + currentPage + " : " + pageSize);
                        filterEstimates();
                    }
                } else {
                    // Local paging has no offset; it only asks the server for the next history
                    // page. It does nothing once the server is exhausted or while a fetch is in
                    // flight.
                    if (hasServer && !isFetching) {
                        fetchEstimates(false);
                    }
                }
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);

        /* Sync estimate data from server */
        binding.swipeRefresh.setColorSchemeResources(R.color.order_in_process, R.color.order_pending,
                R.color.order_close, R.color.order_cancel);
        binding.swipeRefresh.setOnRefreshListener(() -> {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // Syncing is handed to DataSyncManager for these four tables, and the list is not
                // reloaded here. Changes written under the estimate URI reach the observer
                // registered in onResume.
                DataSyncManager.fetchNewData(context, new String[]{
                        "estimate",
                        "estimate_product",
                        "attribute_value",
                        "activity"
                });
            } else {
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            }
            // The spinner is stopped at once, whether or not the sync has finished.
            binding.swipeRefresh.setRefreshing(false);
        });
        AppLogger.logDebug("CHECKING : " + NetworkUtils.isNetworkAvailable(context) + " : " + SettingPreference.isEstimateHistoryResynced(context));
        // After a resync request, and with a network connection, the screen refetches the history
        // from the start and replaces local rows. Otherwise it shows the stored rows first, and
        // onLoadFinished fetches more if fewer than a page exist.
        if (NetworkUtils.isNetworkAvailable(context) && SettingPreference.isEstimateHistoryResynced(context)) {
            fetchEstimates(true);
        } else {
            showProgressDialog();
            LoaderManager.getInstance(this).initLoader(18, Bundle.EMPTY, this);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive the fragment. The loader is destroyed and
        // the saved filter cleared, so a new instance starts fresh.
        hideProgressDialog();
        LoaderManager.getInstance(this).destroyLoader(18);
        FilterPrefs.clearFilter(context);
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    @Subscribe
    public void onEvent(String message) {
        // Only these two messages are acted on. Any other String posted on the bus is ignored.
        if (message.equals("placed_estimate") || message.equals("update_estimate")) {
            // The reload follows the current mode: the filter query is rerun from offset 0, or the
            // local table is reloaded.
            if (isSearching || isFiltering) {
                offset = 0;
                estimates.clear();
                adapter.setFilterStatus(true);
                adapter.notifyDataSetChanged();
                scrollListener.resetState();
                filterEstimates();
            } else {
                offset = 0;
                hasLocalData = true;
                estimates.clear();
                adapter.setFilterStatus(false);
                adapter.notifyDataSetChanged();
                scrollListener.resetState();
                loadLocalEstimates();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_estimate_filter) {
            Intent intent = new Intent(context, FilterActivity.class);
            intent.putExtra("filter_type", "estimate");
            // The request code must match the check in onActivityResult.
            startActivityForResult(intent, 1025);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A new observer is created on every resume, and the last one is removed here. Changes
        // made while paused are therefore not delivered.
        if (contentObserver != null) {
            AppLogger.logDebug("Unregistered...");
            getActivity().getContentResolver().unregisterContentObserver(contentObserver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        contentObserver = new EstimateObserver(new Handler());
        AppLogger.logDebug("Registered......");
        // notifyForDescendants is true, so changes to child URIs under the estimate URI also
        // trigger a reload.
        getActivity().getContentResolver().registerContentObserver(CALBEBEXContentProvider.estimateUri, true, contentObserver);
    }

    private class EstimateObserver extends ContentObserver {

        EstimateObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // The one-argument form delegates to the two-argument form with a null URI, so all
            // handling lives in one method.
            this.onChange(selfChange, null);
            AppLogger.logDebug("Changed.....");
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            AppLogger.logDebug("Changed....." + uri);
            // An active search or filter is rerun from offset 0 and replaces the list.
            if (isSearching || isFiltering) {
                /* clear item and notify*/
                offset = 0;
                adapter.setFilterStatus(true);
                adapter.notifyItemRangeRemoved(0, estimates.size());
                estimates.clear();
                scrollListener.resetState();
                filterEstimates();
            } else {
                // With a network connection and the resync preference set, hasServer is re-read
                // and the history is refetched with clearing. Otherwise the local table is
                // reloaded without contacting the server.
                if (NetworkUtils.isNetworkAvailable(context) && SettingPreference.isEstimateHistoryResynced(context)) {
                    offset = 0;
                    hasLocalData = true;
                    hasServer = SettingPreference.hasServerEstimate(context);
                    scrollListener.resetState();
                    fetchEstimates(true);
                } else {
                    offset = 0;
                    hasLocalData = true;
                    scrollListener.resetState();
                    loadLocalEstimates();
                }
            }
        }
    }
}
