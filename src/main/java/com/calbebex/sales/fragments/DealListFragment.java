/*
 * Shows deals in a paged list. The list is filled from a local content provider, which is fed in
 * batches from the server, and it switches to server-side queries while a search or filter is
 * active. The unfiltered path runs fetchDealsFromServer, then bulk inserts, then loadLocalDeals,
 * then the CursorLoader, then onLoadFinished. onLoadFinished rebuilds the deals list shared with
 * DealAdapter and asks for another server batch whenever the local result is shorter than one
 * page. Search, filter and their paging instead go through fetchFilteredDeals, which appends each
 * page at the current offset. The flags isSearching, isFiltered, hasServerData, hasMore and
 * isLoading choose the route, and a content observer and an EventBus event rebuild the list from
 * page one when deals change.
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
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.calbebex.sales.adapter.DealAdapter;
import com.calbebex.sales.broadcastreceiver.ReminderReceiver;
import com.calbebex.sales.databinding.FabSwipeLayoutBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.filter.model.FilterSelection;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.deal.Deal;
import com.calbebex.sales.model.deal.DealProduct;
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

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParsePosition;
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
 * Implements LoaderCallbacks so the same fragment both starts and consumes the local deal query.
 * onCreateView must run before any other method, because it sets the binding, context, deals,
 * adapter and scrollListener that they all read.
 */
public class DealListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id shared by initLoader, restartLoader and destroyLoader. onLoadFinished destroys
     * this loader after every load, so later reloads go through restartLoader in loadLocalDeals.
     */
    private static final int CREATE_DEAL_LOADER = 10;
    /**
     * Request code that onActivityResult checks to reset paging and reload local deals when the
     * returning screen reports RESULT_OK.
     */
    private static final int REQUEST_CODE_DEAL_LIST = 1014;
    /**
     * Request code for FilterActivity, which is started from the filter menu item. A RESULT_OK
     * under it makes onActivityResult rebuild every filter field and query the server.
     */
    private static final int REQUEST_CODE_FILTER_ACTIVITY = 1009;
    FabSwipeLayoutBinding binding;
    Context context;
    EventBus eventBus;
    /**
     * Read once from SettingPreference.getLimit in onCreateView. A server batch or local result
     * shorter than this is taken to mean there is no more data. In filtered paging, onLoadMore
     * multiplies it by the page number to get the offset.
     */
    private int pageSize;
    /**
     * Row offset sent to the filtered-deal endpoint. Every path that clears deals for a new query
     * sets it back to 0. For example, page 2 with a pageSize of 20 gives an offset of 40.
     */
    private int offset;
    /**
     * hasServerData means more history may be waiting on the server. hasMore means the last
     * filtered page came back full. isLoading blocks onLoadMore from starting a second history
     * request while one is in flight. isSearching and isFiltered pick the server-query path over
     * the local one.
     */
    private boolean hasLocalData, hasServerData, isLoading, hasMore, isSearching, isFiltered;
    /**
     * Backing list handed to DealAdapter in onCreateView. It is cleared and refilled in place and
     * the adapter is then notified, so the adapter always sees this same instance.
     */
    private ArrayList<Deal> deals;
    private DealAdapter adapter;
    private EndlessScrollListener scrollListener;
    /**
     * Created lazily by showProgress on its first call and reused after that.
     */
    private ProgressDialog progressDialog;
    /**
     * Replaced with a new instance in every onResume and unregistered in onPause.
     */
    private DealChangeObserver observer;
    /**
     * Query parameters for getDealFilter. The list-valued ones hold bracketed id lists or JSON
     * array text built in onActivityResult, and they are reset to empty strings before each
     * rebuild.
     */
    private String searchString, filterFromDate, filterToDate, filterClosingFromDate, filterClosingToDate, filterDealArea, filterPipelineIds, filterStageIds, filterStatuses, filterAttributes, filterBrands;
    /**
     * Amount bounds read from FilterPrefs. A value of 0 counts as unset, both in the validity
     * check and when fetchFilteredDeals builds its request.
     */
    private double filterMinAmount, filterMaxAmount;
    /**
     * Records the state showProgress was last asked for, so a second show request does not call
     * show() again on a dialog that is already visible.
     */
    private boolean isDialogShowing = false;
    /**
     * Tracks whether the two secondary action rows are expanded. The add button's click toggles
     * between expandFab and hideFab based on this flag.
     */
    private boolean isFabOpen = false;

    /**
     * Collapses the action menu. Both rows slide back to their resting position and their labels
     * disappear at once, while the buttons themselves hide only after a 200 ms delay, which lets
     * the slide run before they vanish.
     */
    private void hideFab() {
        isFabOpen = false;
        binding.bottomLayout.animate().translationY(0);
        binding.topLayout.animate().translationY(0);
        binding.bottomTitle.setVisibility(View.GONE);
        binding.topTitle.setVisibility(View.GONE);
        // The Handler is bound to the calling thread's looper, which is the UI thread for every
        // caller in this class, so the delayed hide touches views on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.secondaryFab.hide();
                binding.primaryFab.hide();
            }
        }, 200);
    }

    /**
     * Shows the list area and hides the empty, sync-now and status views before the reload. It
     * uses restartLoader rather than initLoader because onLoadFinished destroys the loader each
     * time, and restartLoader always delivers a fresh cursor to onLoadFinished.
     */
    private void loadLocalDeals() {
        AppLogger.logDebug("GETTING DATA FROM LOCAL hasLocal: " + hasLocalData);
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.includedEmptyView.containerLayout.setVisibility(View.GONE);
        binding.includedSyncNow.containerLayout.setVisibility(View.GONE);
        binding.includedContentStatus.emptyContainer.setVisibility(View.GONE);
        LoaderManager.getInstance(this).restartLoader(CREATE_DEAL_LOADER, Bundle.EMPTY, this);
    }

    /**
     * Downloads the next batch of deal history, keyed by the min_id and min_utp cursor kept on the
     * provider's tables row named deal. It stores the deals, products, activities and attribute
     * values locally, advances the cursor, and reloads from local storage. With isResync true it
     * sends empty cursor values and wipes the existing deal data on success. Offline, it shows a
     * snackbar if rows are already listed, otherwise a sync-now panel whose button retries.
     */
    private void fetchDealsFromServer(final boolean isResync) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            showProgress(true);
            // Set before the request goes out so that onLoadMore skips history fetches until a
            // callback or onLoadFinished clears it.
            isLoading = true;
            String minId = "", minUtp = "";
            Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.tablesUri,
                    new String[]{"min_id", "min_utp", "utp"},
                    "name='deal'",
                    null,
                    null);
            // If the tables row is missing, both cursor values stay empty, which asks the server
            // for the same thing as a resync.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // A null min_id becomes an empty string, while min_utp is passed on exactly as
                // read.
                minId = cursor.isNull(cursor.getColumnIndex("min_id")) ? "" : cursor.getString(cursor.getColumnIndex("min_id"));
                minUtp = cursor.getString(cursor.getColumnIndex("min_utp"));
                // A resync discards the stored cursor, so the server answers from the start of the
                // history.
                if (isResync) {
                    minId = "";
                    minUtp = "";
                }
            }
            if (cursor != null) {
                cursor.close();
            }

            AppLogger.logDebug("GETTING DATA FROM SERVER : " + minId + " : " + minUtp);

            Call<Deal> getDealHistory = ApiClientFactory.createDefaultApi(context).getDealHistory(minId, minUtp);
            getDealHistory.enqueue(new ApiCallback<Deal>(getActivity(), getDealHistory) {
                @Override
                public void onUnhandledResponse(Call<Deal> call, Response<Deal> response) {
                    // An unhandled response leaves local data alone and only swaps in the status
                    // placeholder when nothing is listed yet.
                    super.onUnhandledResponse(call, response);
                    isLoading = false;
                    if (adapter.getItemCount() == 0) {
                        binding.includedEmptyView.containerLayout.setVisibility(View.GONE);
                        binding.includedSyncNow.containerLayout.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.includedContentStatus.emptyContainer.setVisibility(View.VISIBLE);
                    }
                    showProgress(false);
                }

                @Override
                public void onSuccess(Deal deal) {
                    // The wipe happens only after a successful response, so a failed resync keeps
                    // the old rows. The flag that onCreateView and the observer check is set to
                    // false first, so later loads continue from the stored cursor instead of
                    // resyncing.
                    if (isResync) {
                        SettingPreference.setDealHistoryResynced(context, false);
                        AppLogger.logDebug("DELETING ALL DATA....");
                        context.getContentResolver().delete(CALBEBEXContentProvider.attributeValueUri, "deal", null);
                        context.getContentResolver().delete(CALBEBEXContentProvider.dealUri, null, null);
                        context.getContentResolver().delete(CALBEBEXContentProvider.dealProductUri, null, null);
                        context.getContentResolver().delete(CALBEBEXContentProvider.activityUri, "module = 'deal'", null);
                    }

                    // getDeal() is dereferenced without a check, so the response must carry a deal
                    // list. An empty batch skips the product and activity inserts but still stores
                    // attribute values and advances the cursor.
                    List<Deal> dealList = deal.getDeal();
                    int count = dealList.size();
                    if (count > 0) {
                        ContentValues[] values = new ContentValues[count];
                        for (int i = 0; i < count; i++) {
                            values[i] = dealList.get(i).getContentValues();
                        }

                        // Deals are inserted before their products and activities; all three
                        // inserts use the provider's bulkInsert with one ContentValues per model
                        // object.
                        context.getContentResolver().bulkInsert(CALBEBEXContentProvider.dealUri, values);
                        AppLogger.logDebug("Deals Inserted... " + count);

                        List<DealProduct> dealProductList = deal.getDealProduct();
                        count = dealProductList.size();

                        if (count > 0) {
                            ContentValues[] dealProductContentValue = new ContentValues[count];
                            for (int i = 0; i < count; i++) {
                                dealProductContentValue[i] = dealProductList.get(i).getContentValues();
                            }
                            context.getContentResolver().bulkInsert(CALBEBEXContentProvider.dealProductUri, dealProductContentValue);
                            AppLogger.logDebug("Deals Product Inserted... " + count);
                        }

                        ArrayList<Activity> activities = deal.getActivity();
                        count = activities.size();

                        if (count > 0) {
                            // The newest existing activity's mitp is read before the new rows go
                            // in and passed to ReminderReceiver.initRemindersAfter. When no local
                            // activity exists, the current date-time is used instead.
                            String lastMitp = "";
                            // LIMIT is appended to the sort order, so the provider returns only
                            // the row with the highest _id.
                            Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.activityUri, new String[]{"mitp"}, null, null, "_id DESC LIMIT 1");
                            if (cursor != null && cursor.moveToFirst()) {

                                lastMitp = cursor.getString(cursor.getColumnIndex("mitp"));

                            } else {

                                lastMitp = AppDateUtils.getCurrentDateTime();
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                            ContentValues[] activityValues = new ContentValues[count];
                            for (int i = 0; i < count; i++) {

                                activityValues[i] = activities.get(i).getContentValues();
                            }
                            context.getContentResolver().bulkInsert(CALBEBEXContentProvider.activityUri, activityValues);
                            AppLogger.logDebug("Deal Activity Inserted... " + count);

                            ReminderReceiver.initRemindersAfter(context, lastMitp);

                        }

                        hasLocalData = true;
                    }

                    List<AttributeValue> attributeValueList = deal.getAttributeValue();
                    count = attributeValueList.size();
                    if (count > 0) {
                        ContentValues[] attributeValues = new ContentValues[count];
                        for (int i = 0; i < count; i++) {
                            attributeValues[i] = attributeValueList.get(i).getContentValues();
                        }
                        context.getContentResolver().bulkInsert(CALBEBEXContentProvider.attributeValueUri, attributeValues);
                    }

                    // Stores the server's new min_id and min_utp on the tables row, so the next
                    // non-resync fetch continues after this batch.
                    ContentValues values = new ContentValues();
                    values.put("min_id", deal.getMinId());
                    values.put("min_utp", deal.getMinUtp());
                    context.getContentResolver().update(CALBEBEXContentProvider.tablesUri, values, "name = ?", new String[]{"deal"});

                    // A batch shorter than pageSize means the server has no more history. The flag
                    // is also saved to preferences so new fragment instances start with it. For
                    // example, a pageSize of 20 with 12 deals returned stops further history
                    // requests.
                    if (deal.getDeal().size() < pageSize) {
                        hasServerData = false;
                        SettingPreference.setHasServerDeals(context, false);
                        AppLogger.logDebug("Has Server is False Now.....");
                    }

                    // The reload runs even for an empty batch, because onLoadFinished is where
                    // isLoading is cleared and the progress dialog dismissed on the success path.
                    loadLocalDeals();

                }

                @Override
                public void onFailure(Call<Deal> call, Throwable t) {
                    super.onFailure(call, t);
                    // Clearing isLoading on failure lets the next scroll to the end retry the
                    // request.
                    Toast.makeText(context, context.getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
                    isLoading = false;
                    showProgress(false);
                }
            });


        } else {

            // Offline with rows already listed, the list stays and only a snackbar appears.
            // Otherwise the sync-now panel replaces the list.
            if (adapter.getItemCount() > 0) {
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            } else {

                binding.includedSyncNow.containerLayout.setVisibility(View.VISIBLE);
                binding.includedContentStatus.emptyContainer.setVisibility(View.GONE);
                binding.includedEmptyView.containerLayout.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);

                // The listener is set again on each offline attempt and retries as an incremental
                // fetch, even when the call that failed was a resync.
                binding.includedSyncNow.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isNetworkAvailable(context)) {

                            fetchDealsFromServer(false);
                        } else {

                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                        }
                    }
                });
            }
        }
    }

    /**
     * Requests one page of deals matching the search text and every filter field at the current
     * offset, and appends the results to deals without touching the local store. hasMore becomes
     * true only when the page has exactly the limit size, and it gates further onLoadMore calls.
     * Offline, a later page resets the scroll listener so the same page can be requested again,
     * while the first page shows the sync-now panel.
     */
    private void fetchFilteredDeals() {
        if (NetworkUtils.isNetworkAvailable(context)) {

            showProgress(true);

            RetrofitInterfaces interfaces = ApiClientFactory.createDefaultApi(context);
            String mAmountFrom;
            String mAmountTo;

            // String.valueOf on a double keeps the decimal point. For example, a minimum of 0 and
            // a maximum of 5000 are sent as "" and "5000.0".
            if (filterMinAmount == 0) {
                mAmountFrom = "";
            } else {
                mAmountFrom = String.valueOf(filterMinAmount);
            }

            if (filterMaxAmount == 0) {
                mAmountTo = "";
            } else {
                mAmountTo = String.valueOf(filterMaxAmount);
            }

            // The offset is sent as decimal text. The search text may be null here if it was never
            // set.
            Call<Deal> dealFilter = interfaces.getDealFilter(searchString, filterPipelineIds, filterStageIds, filterStatuses, filterAttributes, filterFromDate, filterToDate, filterClosingFromDate, filterClosingToDate, filterDealArea, mAmountFrom, mAmountTo, filterBrands, String.valueOf(offset));
            dealFilter.enqueue(new ApiCallback<Deal>(getActivity(), dealFilter) {
                @Override
                public void onUnhandledResponse(Call<Deal> call, Response<Deal> response) {
                    super.onUnhandledResponse(call, response);
                    // The status placeholder replaces the list only when nothing is listed, so a
                    // failed later page keeps the earlier pages visible.
                    if (deals.size() == 0) {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.includedEmptyView.containerLayout.setVisibility(View.GONE);
                        binding.includedSyncNow.containerLayout.setVisibility(View.GONE);
                        binding.includedContentStatus.emptyContainer.setVisibility(View.VISIBLE);
                    }
                    showProgress(false);
                }

                @Override
                public void onSuccess(Deal deal) {
                    showProgress(false);
                    binding.includedContentStatus.emptyContainer.setVisibility(View.GONE);
                    int count = deal.getDeal().size();
                    // Compared with the same limit that pageSize was read from. For example, with
                    // a limit of 20, a page of 20 allows another page, while 19 stops paging.
                    hasMore = (count == SettingPreference.getLimit(context));
                    AppLogger.logDebug("Size of Deal : " + count);
                    // Results are appended, so callers must clear deals and set offset to 0 before
                    // they ask for a new first page.
                    if (count > 0) {
                        deals.addAll(deal.getDeal());
                        adapter.setFilterStatus(isFiltered || isSearching);
                        adapter.notifyDataSetChanged();
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.includedEmptyView.containerLayout.setVisibility(View.GONE);
                        binding.includedSyncNow.containerLayout.setVisibility(View.GONE);
                        binding.includedContentStatus.emptyContainer.setVisibility(View.GONE);
                    } else if (deals.size() == 0) {

                        binding.includedContentStatus.emptyContainer.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.includedEmptyView.containerLayout.setVisibility(View.VISIBLE);
                        binding.includedSyncNow.containerLayout.setVisibility(View.GONE);
                        binding.includedEmptyView.emptyTextView.setText(R.string.string_expense_filter_no_data_found);
                        binding.includedEmptyView.iconImageView.setImageResource(R.drawable.ic_filter_not_match);
                    }
                }

                @Override
                public void onFailure(Call<Deal> call, Throwable t) {
                    super.onFailure(call, t);
                    showProgress(false);
                }
            });
        } else {
            // offset is above 0 only while paging a search or filter, so this branch covers failed
            // later pages.
            if (offset > 0) {
                scrollListener.resetState();
                AppHelper.showNoInternetSnackbar(context, binding.coordinatorLayout);
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.includedEmptyView.containerLayout.setVisibility(View.GONE);
                binding.includedSyncNow.containerLayout.setVisibility(View.VISIBLE);

                binding.includedSyncNow.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            fetchFilteredDeals();
                        } else {
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the non-cancelable dialog on first use, attached to the activity current at that
     * time. A show request is skipped while isDialogShowing is already true, and a hide request
     * always calls dismiss. The flag then records the requested state.
     */
    private void showProgress(boolean status) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.string_deal_getting_message));
        }

        if (status) {
            if (!isDialogShowing) {
                progressDialog.show();
            }
        } else {
            progressDialog.dismiss();
        }
        isDialogShowing = status;
    }

    /**
     * When the user holds both the sales_lead and sales_customer rights, it slides the two option
     * rows above the add button and reveals them and their labels 50 ms later. With only one of
     * those rights it skips the menu and clicks the matching button directly.
     */
    private void expandFab() {
        if (SessionPrefs.hasRight(context, "sales_lead") && SessionPrefs.hasRight(context, "sales_customer")) {
            isFabOpen = true;

            // The bottom row rises by one button height plus the micro spacing, and the top row by
            // two button heights plus the normal spacing. For example, a 56 px button with
            // spacings of 4 px and 16 px gives offsets of 60 px and 128 px.
            binding.bottomLayout.animate().translationY(-(binding.dealListAddNewButton.getHeight() + getResources().getDimension(R.dimen.spacing_micro)));
            binding.topLayout.animate().translationY(-(binding.dealListAddNewButton.getHeight() + binding.dealListAddNewButton.getHeight() + getResources().getDimension(R.dimen.spacing_normal)));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.secondaryFab.show();
                    binding.primaryFab.show();
                    binding.bottomTitle.setVisibility(View.VISIBLE);
                    binding.topTitle.setVisibility(View.VISIBLE);
                }
            }, 50);
        } else {
            // The add button is visible only when at least one of the two rights is held. With the
            // customer right the contacts screen opens, otherwise the lead screen opens.
            if (SessionPrefs.hasRight(context, "sales_customer")) {
                binding.primaryFab.performClick();
            } else {
                binding.secondaryFab.performClick();
            }
        }

    }

    /**
     * Every loader id gets the same query on the deal list uri. Projection, selection and sort
     * order are all left to the provider, so the provider alone decides which rows and how many
     * come back.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        Uri.Builder builder = CALBEBEXContentProvider.dealListUri.buildUpon();

        return new CursorLoader(context,
                builder.build(),
                null,
                null,
                null,
                null);
    }

    /**
     * Rebuilds deals from the cursor, then runs a second query for each deal's products and sums
     * their line totals into the deal amount. The first visible position is captured before the
     * rebuild and restored after notifyDataSetChanged, which keeps the scroll place. A result
     * shorter than pageSize either fetches the next server batch or, when the server is exhausted
     * and nothing is listed, shows the empty view.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // The cursor count, not deals.size(), drives the page check below. The two can differ when
        // a deal is dropped because reading its products threw.
        int count = data.getCount();
        int firstPosition = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        AppLogger.logDebug("Deal Array List Size: " + count);

        deals.clear();

        while (data.moveToNext()) {

            Deal deal = new Deal();

            deal.setId(data.getInt(data.getColumnIndex("id")));
            deal.setmId(data.getInt(data.getColumnIndex("_id")));
            // A null brand_id stays null on the model instead of becoming 0, while the other
            // integer columns read NULL as 0.
            deal.setBrandId(data.isNull(data.getColumnIndex("brand_id")) ? null : data.getInt(data.getColumnIndex("brand_id")));
            deal.setAccountId(data.getInt(data.getColumnIndex("account_id")));
            deal.setAccountMId(data.getInt(data.getColumnIndex("_account_id")));
            deal.setLeadId(data.getInt(data.getColumnIndex("lead_id")));
            deal.setmLeadId(data.getInt(data.getColumnIndex("_lead_id")));
            deal.setDate(data.getString(data.getColumnIndex("date")));
            deal.setDealFor(data.getString(data.getColumnIndex("deal_for")));
            deal.setDealStatus(data.getInt(data.getColumnIndex("deal_status")));
            deal.setDealPipeLineId(data.getInt(data.getColumnIndex("deal_pipeline_id")));
            deal.setDealPipelineStageId(data.getInt(data.getColumnIndex("deal_pipeline_stage_id")));
            deal.setExpectedClosingDate(data.getString(data.getColumnIndex("expected_closing_date")));
            deal.setDealAccountId(data.getInt(data.getColumnIndex("deal_account_id")));
            deal.setDealLeadId(data.getInt(data.getColumnIndex("deal_lead_id")));
            deal.setMitp(data.getString(data.getColumnIndex("mitp")));

            // Deals not yet synced have a server id of 0, so their products are looked up by the
            // local _id in the _deal_id column, and synced deals by their server id in deal_id.
            // For example, id 0 with _id 7 queries column _deal_id for 7.
            String idColumn = deal.getId() == 0 ? "_deal_id" : "deal_id";
            int id = deal.getId() == 0 ? deal.getmId() : deal.getId();

            Uri uri = CALBEBEXContentProvider.dealProductUri.buildUpon()
                    .appendQueryParameter("id", String.valueOf(id))
                    .appendQueryParameter("column_name", idColumn)
                    .build();

            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

            // Any exception while reading products leaves this deal out of deals, but the loop
            // goes on with the next row. The finally block closes the product cursor either way.
            try {

                ArrayList<DealProduct> dealProductArrayList = new ArrayList<>();

                double total = 0;

                // Each line is rounded to two decimals with HALF_EVEN before it is added, so the
                // deal amount is a sum of rounded lines rather than a rounded sum.
                DecimalFormat decimalFormat = new DecimalFormat("0");
                decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
                decimalFormat.setMinimumFractionDigits(2);
                decimalFormat.setMaximumFractionDigits(2);

                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        DealProduct dealProduct = new DealProduct();

                        dealProduct.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        dealProduct.setmId(cursor.getInt(cursor.getColumnIndex("_id")));
                        dealProduct.setDealId(cursor.getInt(cursor.getColumnIndex("deal_id")));
                        dealProduct.setmDealId(cursor.getInt(cursor.getColumnIndex("_deal_id")));
                        dealProduct.setProductId(cursor.getInt(cursor.getColumnIndex("product_id")));
                        dealProduct.setProductName(cursor.isNull(cursor.getColumnIndex("product_name")) ? "" : cursor.getString(cursor.getColumnIndex("product_name")));
                        dealProduct.setQuantity(cursor.getDouble(cursor.getColumnIndex("quantity")));
                        dealProduct.setRate(cursor.getDouble(cursor.getColumnIndex("rate")));
                        dealProduct.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
                        dealProduct.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                        dealProduct.setTax(cursor.getDouble(cursor.getColumnIndex("tax")));
                        dealProduct.setTaxAmount(cursor.getDouble(cursor.getColumnIndex("tax_amount")));
                        dealProduct.setAmountWithTax(cursor.getDouble(cursor.getColumnIndex("amount_with_tax")));
                        dealProduct.setAmountWithoutTax(cursor.getDouble(cursor.getColumnIndex("amount_without_tax")));
                        dealProduct.setUnitId(cursor.isNull(cursor.getColumnIndex("unit_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("unit_id")));
                        dealProduct.setDisplayUnitId(cursor.isNull(cursor.getColumnIndex("display_unit_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("display_unit_id")));
                        dealProduct.setDisplayUnitName(cursor.isNull(cursor.getColumnIndex("display_unit_name")) ? "" : cursor.getString(cursor.getColumnIndex("display_unit_name")));
                        dealProduct.setDisplayRate(cursor.isNull(cursor.getColumnIndex("display_rate")) ? 0 : cursor.getDouble(cursor.getColumnIndex("display_rate")));
                        dealProduct.setDisplayQuantity(cursor.isNull(cursor.getColumnIndex("display_quantity")) ? 0 : cursor.getDouble(cursor.getColumnIndex("display_quantity")));
                        // Null columns fall back to 2 decimal places and a conversion rate of 1,
                        // which leaves amounts unscaled.
                        dealProduct.setDecimalPoint(cursor.isNull(cursor.getColumnIndex("decimal_point")) ? 2 : cursor.getInt(cursor.getColumnIndex("decimal_point")));
                        dealProduct.setConversationRate(cursor.isNull(cursor.getColumnIndex("conversation_rate")) ? 1 : cursor.getDouble(cursor.getColumnIndex("conversation_rate")));

                        dealProduct.setLedgerType(cursor.getString(cursor.getColumnIndex("ledger_type")));

                        dealProduct.setName(cursor.getString(cursor.getColumnIndex("name")));

                        dealProductArrayList.add(dealProduct);

                        // The line total uses the display quantity and display rate, not the raw
                        // quantity and rate columns.
                        double qty = dealProduct.getDisplayQuantity();
                        double rate = dealProduct.getDisplayRate();
                        double discount = dealProduct.getDiscount();
                        double tax = dealProduct.getTax();

                        // The discount is applied before tax, and both are percentages. For
                        // example, a rate of 100, a discount of 10, tax of 18 and a quantity of 2
                        // give 90, then 106.2, then 212.40 added to the total.
                        double rateAfterDiscount = rate - (rate * discount / 100);
                        double totalAmountAfterDiscount = rateAfterDiscount + (rateAfterDiscount * tax / 100);
                        double amount = totalAmountAfterDiscount * qty;

                        // Formatting to text and parsing it back turns the double into its
                        // two-decimal rounded value.
                        total += decimalFormat.parse(decimalFormat.format(amount), new ParsePosition(0)).doubleValue();
                    }
                }

                AppLogger.logError("dealProductList fragment: " + new Gson().toJson(dealProductArrayList));
                deal.setDealProduct(dealProductArrayList);

                deal.setAmount(total);

                deals.add(deal);
            } catch (Exception e) {
                AppLogger.logError("onLoadFinish : " + e.getLocalizedMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        adapter.setFilterStatus(isFiltered || isSearching);
        adapter.notifyDataSetChanged();
        // Restores the position captured before the list was rebuilt.
        binding.recyclerView.getLayoutManager().scrollToPosition(firstPosition);
        // Cleared here because a successful history fetch leaves isLoading set until this reload
        // completes.
        isLoading = false;
        showProgress(false);


        // This repeats, with fetchDealsFromServer calling loadLocalDeals and landing back here,
        // until the local rows reach pageSize or the server returns a short batch.
        if (count < pageSize) {
            AppLogger.logDebug("hasServer: " + hasServerData);
            if (hasServerData) {
                fetchDealsFromServer(false);
            } else {
                // Once the server is exhausted, the empty view appears only when no deals exist
                // locally at all.
                hasLocalData = false;
                if (deals.size() == 0) {
                    binding.includedEmptyView.containerLayout.setVisibility(View.VISIBLE);
                    binding.includedEmptyView.emptyTextView.setText(getString(R.string.string_deal_not_found));
                    binding.includedEmptyView.iconImageView.setImageResource(R.drawable.ic_account_deal);
                }
            }


        }

        // Destroying the loader stops the provider's later notifications from firing this callback
        // again, so reloads happen only through the explicit paths.
        LoaderManager.getInstance(this).destroyLoader(CREATE_DEAL_LOADER);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets onCreateOptionsMenu add the search and filter items to the host's menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logDebug("code : " + requestCode + " : " + resultCode);

        if (requestCode == REQUEST_CODE_DEAL_LIST) {

            if (resultCode == android.app.Activity.RESULT_OK) {
                AppLogger.logDebug("BINDING AGAIN...");
                // Resets paging so that a new scroll reaches page one logic again before the local
                // reload.
                offset = 0;
                scrollListener.resetState();
                loadLocalDeals();
            }

        }

        if (requestCode == REQUEST_CODE_FILTER_ACTIVITY) {

            if (resultCode == android.app.Activity.RESULT_OK) {

                // Every list-valued filter is reset to empty first, so a selection removed in
                // FilterActivity does not linger from the previous filter.
                filterPipelineIds = "";
                filterStageIds = "";
                filterStatuses = "";
                filterAttributes = "";
                filterClosingFromDate = "";
                filterClosingToDate = "";
                filterDealArea = "";
                filterBrands = "";

                SparseArray<FilterSelection> filterItems = FilterPrefs.getFilterItems(context);

                filterFromDate = FilterPrefs.getFromDate(context);
                filterToDate = FilterPrefs.getToDate(context);
                filterClosingFromDate = FilterPrefs.getClosingFromDate(context);
                filterClosingToDate = FilterPrefs.getClosingToDate(context);
                // Both price preferences must hold numeric text, because Double.parseDouble throws
                // NumberFormatException on an empty or non-numeric string.
                filterMinAmount = Double.parseDouble(FilterPrefs.getMinPrice(context));
                filterMaxAmount = Double.parseDouble(FilterPrefs.getMaxPrice(context));
                // Any amount above 0, any non-empty date or any selected item counts as an active
                // filter. A brand or area selection also counts, because it arrives through
                // filterItems.
                boolean isValidFilter = (filterMinAmount > 0) || (filterMaxAmount > 0) || !filterFromDate.equals("") || !filterToDate.equals("") || !filterClosingFromDate.equals("") || !filterClosingToDate.equals("") || (filterItems.size() > 0);

                if (isValidFilter) {

                    offset = 0;

                    adapter.setFilterStatus(isFiltered || isSearching);
                    adapter.notifyItemRangeRemoved(0, deals.size());
                    deals.clear();
                    scrollListener.resetState();

                    isFiltered = true;

                } else {

                    // With no active filter, the list is left untouched and the method returns
                    // when FilterPrefs reports nothing saved. Otherwise the list is cleared and,
                    // if no search is running, it returns to local data. With a search still
                    // active it falls through and reruns the search without filters.
                    isFiltered = false;

                    if (!FilterPrefs.isSaved(context)) {
                        return;
                    }

                    offset = 0;

                    adapter.setFilterStatus(isFiltered || isSearching);
                    adapter.notifyItemRangeRemoved(0, deals.size());
                    deals.clear();
                    scrollListener.resetState();

                    if (!isSearching) {
                        loadLocalDeals();
                        return;
                    }
                }


                JSONArray filterAttributesArray = new JSONArray();

                for (int i = 0; i < filterItems.size(); i++) {

                    int key = filterItems.keyAt(i);
                    FilterSelection selection = filterItems.get(filterItems.keyAt(i));

                    // The selections under keys -18, -19, -24 and -30 fill the pipeline, stage,
                    // area and brand fields as bracketed lists of the stored values. Key -20 sends
                    // the selection keys instead, and every other key is treated as an attribute
                    // id.
                    if (key == -18) {

                        SparseIntArray array = selection.getItemIds();
                        int size = array.size();

                        if (size > 0) {

                            ArrayList<String> selectedIds = new ArrayList<>();

                            for (int j = 0; j < size; j++) {
                                selectedIds.add(String.valueOf(array.get(array.keyAt(j))));
                            }
                            // For example, stored values 3 and 5 give the text "[3,5]".
                            filterPipelineIds = "[" + TextUtils.join(",", selectedIds) + "]";
                        }
                    } else if (key == -19) {

                        SparseIntArray array = selection.getItemIds();
                        int size = array.size();

                        if (size > 0) {

                            ArrayList<String> selectedIds = new ArrayList<>();

                            for (int j = 0; j < size; j++) {
                                selectedIds.add(String.valueOf(array.get(array.keyAt(j))));
                            }
                            filterStageIds = "[" + TextUtils.join(",", selectedIds) + "]";
                        }

                    } else if (key == -20) {

                        SparseIntArray array = selection.getItemIds();
                        context.getResources().getStringArray(R.array.deal_status);
                        int size = array.size();

                        if (size > 0) {

                            JSONArray statusesArray = new JSONArray();

                            for (int j = 0; j < size; j++) {

                                // Statuses use the SparseIntArray keys, not its values, unlike the
                                // other lists.
                                statusesArray.put(array.keyAt(j));
                            }
                            filterStatuses = statusesArray.toString();
                        }
                    } else if (key == -24) {


                        SparseIntArray array = selection.getItemIds();
                        int size = array.size();

                        if (size > 0) {
                            ArrayList<String> selectedIds = new ArrayList<>();

                            for (int j = 0; j < size; j++) {
                                selectedIds.add(String.valueOf(array.get(array.keyAt(j))));
                            }
                            filterDealArea = "[" + TextUtils.join(",", selectedIds) + "]";
                            AppLogger.logError("mFilterDealArea: "+filterDealArea);

                        }
                    } else if (key == -30) {
                        SparseIntArray array = selection.getItemIds();
                        int size = array.size();

                        if (size > 0) {
                            ArrayList<String> selectedIds = new ArrayList<>();

                            for (int j = 0; j < size; j++) {
                                selectedIds.add(String.valueOf(array.get(array.keyAt(j))));
                            }
                            filterBrands = "[" + TextUtils.join(",", selectedIds) + "]";
                        }
                    } else {
                        // Every other key adds one object to filterAttributesArray.
                        // filterAttributes is rewritten after each one, so in the end it holds all
                        // of them. For example, key 12 with options 4 and 9 adds an object whose
                        // attribute_id is 12 and whose attribute_option_id is [4,9].
                        try {
                            JSONObject object = new JSONObject();

                            SparseIntArray array = selection.getItemIds();
                            int size = array.size();

                            JSONArray optionArray = new JSONArray();
                            for (int j = 0; j < size; j++) {
                                optionArray.put(array.get(array.keyAt(j)));
                            }

                            object.put("attribute_id", key);
                            object.put("attribute_option_id", optionArray);

                            filterAttributesArray.put(object);
                            filterAttributes = filterAttributesArray.toString();

                        } catch (JSONException e) {
                            AppLogger.logDebug("Error in converting json : " + e.getLocalizedMessage());
                        }
                    }
                }


                // Reached with an active filter, or with no filter but a running search. Either
                // way the server query starts from offset 0 on an empty list.
                fetchFilteredDeals();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_deal_fragment, menu);

        super.onCreateOptionsMenu(menu, inflater);

        // Tints the inflated menu icons with the accent color before the search view is
        // configured.
        MenuUtils.tintMenuIcons(getActivity(), menu, ContextCompat.getColor(context, R.color.colorAccent));

        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_deal_search).getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Integer.MAX_VALUE lets the expanded search field take the whole toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setQueryHint(getString(R.string.string_deal_list_search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                searchString = query;
                AppLogger.logDebug("NOW SEARCH STRING : " + searchString);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                // strip characters that are not allowed in a search
                String validQuery = query.replaceAll("[<>\"/;`%]", "");

                Toast toast;

                // Emptiness is judged on searchString, which onQueryTextChange keeps equal to the
                // typed text. A query made only of stripped characters, such as "%%", passes this
                // check but is empty after stripping, and gets the invalid toast.
                if (TextUtils.isEmpty(searchString)) {

                    isSearching = false;
                    toast = Toast.makeText(context, R.string.string_order_list_nothing_to_search, Toast.LENGTH_SHORT);
                } else {

                    if (validQuery.equals("")) {

                        toast = Toast.makeText(context, "Invalid Deal", Toast.LENGTH_SHORT);

                    } else {

                        // A valid search clears the list and starts a server query from offset 0,
                        // and the sanitized text replaces the raw query for that request and for
                        // later pages.
                        offset = 0;
                        adapter.setFilterStatus(isFiltered || isSearching);
                        adapter.notifyItemRangeRemoved(0, deals.size());
                        deals.clear();
                        scrollListener.resetState();

                        isSearching = true;

                        searchString = validQuery;
                        fetchFilteredDeals();
                        return true;
                    }
                }

                // Only the two warning paths reach the toast. A successful search has already
                // returned above.
                toast.setGravity(Gravity.TOP, 0, 50);
                toast.show();

                return true;
            }
        });
        // Closing the search with a filter active reruns the filter alone from offset 0. With only
        // a search active it returns to the local list, and otherwise nothing reloads. Returning
        // false lets the SearchView carry out its default close.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                searchString = "";

                if (isFiltered) {

                    offset = 0;
                    adapter.setFilterStatus(true);
                    adapter.notifyItemRangeRemoved(0, deals.size());
                    deals.clear();
                    scrollListener.resetState();
                    fetchFilteredDeals();

                } else if (isSearching) {

                    scrollListener.resetState();

                    adapter.setFilterStatus(false);
                    adapter.notifyItemRangeRemoved(0, deals.size());
                    deals.clear();

                    offset = 0;
                    loadLocalDeals();
                }

                isSearching = false;

                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Inflates and binds the layout, registers with EventBus, sets up the list, paging, refresh
     * and action buttons, then starts the first load. That load is a full server resync when the
     * device is online and the resync flag is set, and otherwise the local loader with the
     * progress dialog shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_deal_list, container, false));

        context = getActivity();

        binding.secondaryFab.hide();
        binding.primaryFab.hide();

        // Each new fragment starts unfiltered. onDestroy clears the filter again for the same
        // reason.
        FilterPrefs.clearFilter(context);

        eventBus = EventBus.getDefault();
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when this instance is already registered.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        pageSize = SettingPreference.getLimit(context);
        hasServerData = SettingPreference.hasServerDeals(context);
        // The first local load happens before any server fetch, so local data is assumed present
        // until onLoadFinished finds otherwise.
        hasLocalData = true;

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);

        deals = new ArrayList<>();
        adapter = new DealAdapter(context, deals);
        binding.recyclerView.setAdapter(adapter);

        // Combines two jobs: hiding the add button while a fling settles, and triggering the next
        // page when the end of the list is reached.
        scrollListener = new EndlessScrollListener(layoutManager) {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the settling state reaches this branch, so the buttons slide below the
                // bottom edge while a fling settles. Dragging leaves them where they are.
                if (newState != RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.dealListAddNewButton.getLayoutParams();

                    // The offset adds the bottom margin to the height, so each view moves fully
                    // off screen. For example, a 56 px button with a 16 px margin moves down 72
                    // px.
                    int fabMargin = params.bottomMargin;
                    binding.dealListAddNewButton.animate()
                            .translationY(binding.dealListAddNewButton.getHeight() + fabMargin)
                            .setInterpolator(new LinearInterpolator())
                            .start();

                    binding.bottomLayout.animate().translationY(binding.bottomLayout.getHeight() + fabMargin).setInterpolator(new LinearInterpolator()).start();
                    binding.topLayout.animate().translationY(binding.topLayout.getHeight() + fabMargin).setInterpolator(new LinearInterpolator()).start();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.dealListAddNewButton.animate()
                            .translationY(0)
                            .setInterpolator(new LinearInterpolator())
                            .start();
                    // An idle list brings the add button back and also collapses the option menu.
                    hideFab();
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                if (isSearching || isFiltered) {

                    if (hasMore) {

                        // For example, page 3 with a pageSize of 20 requests offset 60.
                        offset = pageSize * page;

                        fetchFilteredDeals();
                    }
                } else {

                    if (hasServerData) {

                        if (!isLoading) {
                            fetchDealsFromServer(false);
                        }
                    }
                }
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);

        binding.swipeRefresh.setColorSchemeResources(R.color.order_in_process, R.color.order_pending, R.color.order_close, R.color.order_cancel);
        // Refresh only asks DataSyncManager for new rows of the listed tables. Any change it makes
        // under the deal uri reaches the observer registered in onResume. The spinner is stopped
        // at once, not when the sync finishes.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (NetworkUtils.isNetworkAvailable(context)) {

                    DataSyncManager.fetchNewData(context, new String[]
                            {
                                    "deal",
                                    "deal_product",
                                    "attribute_value",
                                    "attribute",
                                    "attribute_option",
                                    "activity"});
                } else {

                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                }

                binding.swipeRefresh.setRefreshing(false);
            }
        });

        // Fab Set
        binding.dealListAddNewButton.setVisibility(SessionPrefs.hasRight(context, "sales_lead") ||
                SessionPrefs.hasRight(context, "sales_customer") ?
                View.VISIBLE : View.GONE);

        // Toggles the option menu. expandFab may instead open a screen directly when only one
        // right is held.
        binding.dealListAddNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFabOpen) {
                    expandFab();
                } else {
                    hideFab();
                }
            }
        });

        // Opens the navigation screen on the contacts item.
        binding.primaryFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, NavigationActivity.class);
                i.putExtra("navItemId", R.id.nav_contacts);
                startActivity(i);
            }
        });

        // Opens the navigation screen on the lead item.
        binding.secondaryFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, NavigationActivity.class);
                i.putExtra("navItemId", R.id.nav_lead);
                startActivity(i);
            }
        });

        // The progress dialog is shown here for the local path because onLoadFinished is what
        // dismisses it. The server path shows the dialog itself.
        if (NetworkUtils.isNetworkAvailable(context) && SettingPreference.isDealHistoryResynced(context)) {
            fetchDealsFromServer(true);
        } else {
            showProgress(true);
            LoaderManager.getInstance(this).initLoader(CREATE_DEAL_LOADER, Bundle.EMPTY, this);
        }

        return binding.getRoot();
    }


    /**
     * Dismisses the dialog, destroys the loader, unregisters from EventBus and clears the saved
     * filter selections, so the next instance starts clean.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        showProgress(false);
        LoaderManager.getInstance(this).destroyLoader(CREATE_DEAL_LOADER);
        if (eventBus != null) {
            eventBus.unregister(this);
        }

        FilterPrefs.clearFilter(context);
    }

    /**
     * Handles only the "deal_updated" string posted on the default EventBus and ignores every
     * other string. It rebuilds from page one through the path that matches the current mode.
     */
    @Subscribe
    public void onEvent(String action) {
        if (action.equals("deal_updated")) {

            // In search or filter mode, the server query is rerun. Otherwise the local list is
            // reloaded without any server call.
            if (isSearching || isFiltered) {

                offset = 0;
                deals.clear();
                adapter.setFilterStatus(true);
                adapter.notifyDataSetChanged();
                scrollListener.resetState();
                fetchFilteredDeals();


            } else {

                offset = 0;
                hasLocalData = true;
                deals.clear();
                adapter.setFilterStatus(false);
                adapter.notifyDataSetChanged();
                scrollListener.resetState();
                loadLocalDeals();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_deal_filter) {

            Intent intent = new Intent(context, FilterActivity.class);
            intent.putExtra("filter_type", "deal");
            startActivityForResult(intent, REQUEST_CODE_FILTER_ACTIVITY);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * While paused, the observer is unregistered so provider changes do not trigger reloads.
     * onResume registers a new observer.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (observer != null) {
            AppLogger.logDebug("Unregistered...");
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        observer = new DealChangeObserver(new Handler());
        AppLogger.logDebug("Registered......");
        // With notifyForDescendants set to true, changes to any uri under the deal uri also reach
        // the observer.
        context.getContentResolver().registerContentObserver(CALBEBEXContentProvider.dealUri, true, observer);
    }

    /**
     * Rebuilds the list from the top on any change under the deal uri. It is created with a
     * Handler made on the UI thread in onResume, so onChange is delivered on that thread.
     */
    private class DealChangeObserver extends ContentObserver {
        DealChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Forwards to the two-argument form with a null uri, so both platform entry points
            // share one path.
            this.onChange(selfChange, null);
            AppLogger.logDebug("Changed.....");
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            AppLogger.logDebug("Changed....." + uri);

            // A search or filter is rerun on the server from offset 0. Local-mode handling depends
            // on network state and the resync flag.
            if (isFiltered || isSearching) {

                offset = 0;

                adapter.setFilterStatus(true);
                scrollListener.resetState();
                adapter.notifyItemRangeRemoved(0, deals.size());
                deals.clear();

                fetchFilteredDeals();
            } else {

                // Online with the resync flag set, the change triggers a full server resync after
                // hasServerData is reloaded from preferences. Otherwise the list simply reloads
                // from local storage.
                if (NetworkUtils.isNetworkAvailable(context) && SettingPreference.isDealHistoryResynced(context)) {

                    offset = 0;
                    hasLocalData = true;
                    deals.clear();
                    adapter.setFilterStatus(false);
                    adapter.notifyDataSetChanged();
                    hasServerData = SettingPreference.hasServerDeals(context);
                    scrollListener.resetState();
                    fetchDealsFromServer(true);
                } else {

                    offset = 0;
                    hasLocalData = true;
                    deals.clear();
                    adapter.setFilterStatus(false);
                    adapter.notifyDataSetChanged();
                    scrollListener.resetState();
                    loadLocalDeals();
                }
            }
        }
    }
}
