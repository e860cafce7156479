/*
 * Shows the order history list, filled either from the local order table through a cursor loader
 * or, while a search or filter is active, straight from the server filter endpoint in offset
 * pages. In local mode fetchFromServer reads the stored min_id and min_utp for the 'ordertab' row,
 * asks the server for the next batch, bulk-inserts orders and their related rows, saves the new
 * cursor and calls loadFromLocal. The loader result lands in onLoadFinished, which rebuilds the
 * shared orders list and asks the server again when the table still holds fewer rows than a page.
 * Search, filter results, EventBus events and a content observer reset offset and the scroll
 * listener before starting a fresh load. Selecting orders opens an action mode that either changes
 * their status or creates dispatches for them through server calls.
 */
package com.calbebex.sales.fragments;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Typeface;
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
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbebex.sales.adapter.OrderAdapter;
import com.calbebex.sales.broadcastreceiver.ReminderReceiver;
import com.calbebex.sales.databinding.FragmentOrderListBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.filter.model.FilterSelection;
import com.calbebex.sales.model.GeneralResponse;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.order.Order;
import com.calbebex.sales.model.order.OrderDelivery;
import com.calbebex.sales.model.order.OrderDeliveryProduct;
import com.calbebex.sales.model.order.OrderProduct;
import com.calbebex.sales.model.order.OrderResponse;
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

import com.google.gson.Gson;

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
 * Loader id 1 is the only loader used; it is restarted for each local reload and destroyed once
 * its result has been consumed.
 */
public class OrderListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Shared with OrderAdapter, which receives this same list in onCreateView, so every add, clear
     * or replace here must be followed by a matching notify call on the adapter.
     */
    private ArrayList<Order> orders;
    private Context context;
    /**
     * Page length from SettingPreference.getLimit; a batch shorter than this ends server paging,
     * and in filter mode it turns a page number into a row offset.
     */
    private int pageSize;
    private FragmentOrderListBinding binding;
    private OrderAdapter<Order> orderAdapter;
    private ProgressDialog progressDialog;
    private EndlessScrollListener scrollListener;
    /**
     * True while a getOrderHistory call is in flight; onLoadMore skips starting another server
     * fetch until a callback clears it.
     */
    private boolean isLoading;
    private ContentChangeObserver changeObserver;
    private ContentResolver contentResolver;
    /**
     * Paging cursor for getOrderHistory, read from the 'ordertab' row of the tables URI before
     * each call and replaced there by the values in each successful response.
     */
    private String minId, minUtp;
    private EventBus eventBus;
    /**
     * Row offset sent with filter requests; 0 means a new list and also starts a new request
     * generation in fetchFiltered.
     */
    private int offset = 0;
    /**
     * Set back to true on every local reload and to false when the server is exhausted and the
     * local table held less than a page.
     */
    boolean hasLocal = true;
    /**
     * Whether the server may still hold older orders; cleared after a short server page and
     * persisted with SettingPreference, and it also decides whether showProgress opens a blocking
     * dialog.
     */
    boolean hasServer = true;
    /**
     * Guards showProgress and hideProgress so a dialog is not stacked on top of another one still
     * open.
     */
    private boolean isProgressShowing = false;
    private ActionMode actionMode;
    /**
     * Set by the "update_from_detail" event and consumed in onResume, so the reload runs once the
     * list is visible again.
     */
    private boolean needsRefresh;
    /**
     * Together with isFiltered this selects server filter mode for paging, adapter display and
     * reloads instead of the local table.
     */
    private boolean isSearching;
    private boolean isFiltered;
    private String searchQuery;
    private String fromDateFilter;
    private String toDateFilter;
    private String orderStatusFilter;
    private String attributeFilter;
    private String salesmanIdsFilter;
    private String productIdsFilter;
    private String zoneFilter;
    private String customerIdsFilter;
    /**
     * A bound of 0 is sent to the server as an empty string, so zero means no limit on that side.
     */
    private double minAmount;
    private double maxAmount;
    /**
     * Kept in a field so the choice listener can enable the positive button after the dialog has
     * been built.
     */
    private AlertDialog statusDialog;
    private String selectedStatus;


    /**
     * Adapter callbacks for selection; a selection started from the list sets dispatch not
     * allowed, so the done action opens the fulfil dialog rather than the status dialog.
     */
    OrderAdapter.SelectionListener adapterListener = new OrderAdapter.SelectionListener() {
        @Override
        public void onSelectionStarted() {
            // Only the first selection starts the action mode; later selections reuse it and just
            // refresh the rows.
            if (actionMode == null) {
                actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
                orderAdapter.setDispatchAllowed(false);
            }
            orderAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSelectionCleared() {
            // Finishing the mode runs onDestroyActionMode, which leaves selection mode and clears
            // actionMode.
            actionMode.finish();
        }

        @Override
        public void onSelectionCountChanged(int count) {
            // Invalidating makes the action mode call onPrepareActionMode again, which rewrites
            // the selected count shown in the menu.
            actionMode.invalidate();
        }
    };

    /**
     * Shows the list and hides the empty, error and no-data views, then restarts the loader so the
     * order table is queried again; the rows arrive in onLoadFinished.
     */
    private void loadFromLocal() {
        AppLogger.logDebug("GETTING DATA FROM LOCAL hasLocal: " + hasLocal);
        if (!isProgressShowing)
            showProgress();
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.progressState.containerLayout.setVisibility(View.GONE);
        binding.errorState.containerLayout.setVisibility(View.GONE);
        binding.emptyState.emptyContainer.setVisibility(View.GONE);
        // restartLoader is needed rather than initLoader because onLoadFinished destroys loader 1,
        // and a fresh query must run on every reload.
        LoaderManager.getInstance(this).restartLoader(1, Bundle.EMPTY, this);
    }

    /**
     * Fetches the next batch of order history after the stored cursor, or from the start when
     * isFullSync is true, writes it into the provider and then reloads the list from the local
     * table.
     */
    private void fetchFromServer(final boolean isFullSync) {
        if (NetworkUtils.isNetworkAvailable(context)) {

            if (!isProgressShowing)
                showProgress();

            isLoading = true;

            // The tables row named 'ordertab' holds the paging cursor saved by the previous
            // successful call.
            Cursor cursor = contentResolver.query(CALBEBEXContentProvider.tablesUri, new String[]{
                    "min_id",
                    "min_utp",
                    "utp"
            }, "name='ordertab'", null, null);

            // With no row the fields keep whatever values they held before, which are null on the
            // first run.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // A null min_id in the table is sent as an empty string.
                minId = cursor.isNull(cursor.getColumnIndex("min_id")) ? "" : cursor.getString(cursor.getColumnIndex("min_id"));
                minUtp = cursor.getString(cursor.getColumnIndex("min_utp"));

                // A full sync blanks the cursor after reading it, so the server answers from the
                // beginning and the old rows are replaced in onSuccess.
                if (isFullSync) {
                    minId = "";
                    minUtp = "";
                }
            }
            if (cursor != null)
                cursor.close();

            AppLogger.logDebug("GETTING DATA FROM SERVER : " + minId + " : " + minUtp);

            RetrofitInterfaces service = ApiClientFactory.createDefaultApi(context);

            Call<OrderResponse> call = service.getOrderHistory(minId, minUtp);

            call.enqueue(new ApiCallback<OrderResponse>(getActivity(), call) {
                @Override
                public void onUnhandledResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                    super.onUnhandledResponse(call, response);

                    // Clearing isLoading here lets the next scroll to the end try again.
                    isLoading = false;

                    // Only an empty list switches to the empty state; rows already on screen stay
                    // visible after an unhandled response.
                    if (orders.size() == 0) {
                        binding.progressState.containerLayout.setVisibility(View.GONE);
                        binding.errorState.containerLayout.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.emptyState.emptyContainer.setVisibility(View.VISIBLE);
                    }

                    if (isProgressShowing)
                        hideProgress();

                }

                @Override
                public void onSuccess(OrderResponse orderResponse) {
                    // A full sync clears the local order data before the new batch is inserted,
                    // and clears the resync flag so later opens and reloads page normally instead
                    // of resyncing again.
                    if (isFullSync) {

                        SettingPreference.setOrderHistoryResynced(context, false);
                        AppLogger.logDebug("DELETING ALL DATA....");
                        // Attribute values are deleted with the selection strings "order_delivery"
                        // and "order" passed as given, for the provider to interpret; the other
                        // tables are emptied with no selection.
                        contentResolver.delete(CALBEBEXContentProvider.attributeValueUri, "order_delivery", null);
                        contentResolver.delete(CALBEBEXContentProvider.attributeValueUri, "order", null);
                        contentResolver.delete(CALBEBEXContentProvider.orderDeliveryProductUri, null, null);
                        contentResolver.delete(CALBEBEXContentProvider.orderDeliveryUri, null, null);
                        contentResolver.delete(CALBEBEXContentProvider.orderProductUri, null, null);
                        contentResolver.delete(CALBEBEXContentProvider.orderTabUri, null, null);
                    }
                    List<Order> orderList = orderResponse.getOrder();
                    int length = orderList.size();
                    // Products, deliveries, delivery products, attribute values and activities are
                    // only inserted when the batch holds at least one order; with an empty order
                    // list only the cursor below is saved.
                    if (length > 0) {
                        ContentValues[] orderValues = new ContentValues[length];
                        for (int i = 0; i < length; i++) {
                            Order order = orderList.get(i);
                            orderValues[i] = order.getContentValues();
                        }
                        // Orders are inserted first, then each related list in turn, and each list
                        // is skipped when empty.
                        contentResolver.bulkInsert(CALBEBEXContentProvider.orderTabUri, orderValues);
                        AppLogger.logDebug("Order Inserted..." + length);


                        List<OrderProduct> orderProductList = orderResponse.getOrderProduct();
                        length = orderProductList.size();
                        if (length > 0) {
                            ContentValues[] orderProductValues = new ContentValues[length];
                            for (int i = 0; i < length; i++) {
                                OrderProduct orderProduct = orderProductList.get(i);
                                orderProductValues[i] = orderProduct.getContentValues();
                            }
                            contentResolver.bulkInsert(CALBEBEXContentProvider.orderProductUri, orderProductValues);
                            AppLogger.logDebug("Order Product Inserted..." + length);
                        }

                        List<OrderDelivery> orderDeliveryList = orderResponse.getOrderDelivery();
                        length = orderDeliveryList.size();
                        if (length > 0) {
                            ContentValues[] orderDeliveryValues = new ContentValues[length];
                            for (int i = 0; i < length; i++) {
                                OrderDelivery orderDelivery = orderDeliveryList.get(i);
                                orderDeliveryValues[i] = orderDelivery.getContentValues();
                            }
                            contentResolver.bulkInsert(CALBEBEXContentProvider.orderDeliveryUri, orderDeliveryValues);
                            AppLogger.logDebug("OrderDelivery Inserted..." + length);
                        }

                        List<OrderDeliveryProduct> orderDeliveryProductList = orderResponse.getOrderDeliveryProduct();
                        length = orderDeliveryProductList.size();
                        if (length > 0) {
                            ContentValues[] orderDeliveryProductValues = new ContentValues[length];
                            for (int i = 0; i < length; i++) {
                                OrderDeliveryProduct orderDeliveryProduct = orderDeliveryProductList.get(i);
                                orderDeliveryProductValues[i] = orderDeliveryProduct.getContentValues();
                            }
                            contentResolver.bulkInsert(CALBEBEXContentProvider.orderDeliveryProductUri, orderDeliveryProductValues);
                            AppLogger.logDebug("OrderDP Inserted..." + length);
                        }

                        List<AttributeValue> attributeValueList = orderResponse.getAttributeValue();
                        length = attributeValueList.size();
                        if (length > 0) {
                            ContentValues[] attributeValues = new ContentValues[length];
                            for (int i = 0; i < length; i++) {
                                AttributeValue attributeValue = attributeValueList.get(i);
                                attributeValues[i] = attributeValue.getContentValues();
                            }
                            contentResolver.bulkInsert(CALBEBEXContentProvider.attributeValueUri, attributeValues);
                            AppLogger.logDebug("Attribute Values Inserted..." + length);
                        }

                        // Activities get extra handling because reminders are rescheduled after
                        // they are stored.
                        List<Activity> activities = orderResponse.getActivity();
                        length = activities.size();
                        if (activities.size() > 0) {

                            String reminderAfter;
                            // The mitp of the newest stored activity is read before the insert, so
                            // it comes from rows already present rather than from this batch; with
                            // no rows the current date and time is used instead.
                            Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.activityUri, new String[]{"mitp"}, null, null, "_id DESC LIMIT 1");
                            if (cursor != null && cursor.moveToFirst()) {
                                reminderAfter = cursor.getString(cursor.getColumnIndex("mitp"));
                                cursor.close();
                            } else {
                                if (cursor != null)
                                    cursor.close();
                                reminderAfter = AppDateUtils.getCurrentDateTime();
                            }

                            ContentValues[] activityValues = new ContentValues[length];
                            for (int i = 0; i < length; i++) {
                                Activity activity = activities.get(i);
                                activityValues[i] = activity.getContentValues();
                            }
                            contentResolver.bulkInsert(CALBEBEXContentProvider.activityUri, activityValues);
                            AppLogger.logDebug("Activity Inserted..." + length);
                            // Reminders are set up from reminderAfter only after the new activity
                            // rows are in the provider.
                            ReminderReceiver.initRemindersAfter(context, reminderAfter);
                        }

                    }
                    // The new cursor is saved even for an empty batch, so the next call continues
                    // from where the server said this one ended.
                    ContentValues cv = new ContentValues();
                    cv.put("min_id", orderResponse.getMinId());
                    cv.put("min_utp", orderResponse.getMinUtp());
                    AppLogger.logDebug("utpmid" + orderResponse.getMinId() + "," + orderResponse.getMinUtp());
                    context.getContentResolver().update(CALBEBEXContentProvider.tablesUri, cv, "name=?", new String[]{"ordertab"});

                    // A page smaller than the limit means the server has no older orders
                    if (orderList.size() < pageSize) {
                        hasServer = false;
                        SettingPreference.setHasServerOrder(context, false);
                        AppLogger.logDebug("Has Server is False Now.....");
                    }

                    // loadFromLocal uses the fragment's LoaderManager and views, so it only runs
                    // while the fragment is still attached.
                    if (isAdded())
                        loadFromLocal();
                }

                @Override
                public void onFailure(Call<OrderResponse> call, Throwable t) {
                    super.onFailure(call, t);

                    isLoading = false;

                    if (isProgressShowing)
                        hideProgress();
                }
            });
        } else {
            // Offline with rows on screen only shows a snackbar; offline with an empty list shows
            // the error state with a retry button.
            if (orderAdapter.getItemCount() > 0) {
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            } else {
                binding.errorState.containerLayout.setVisibility(View.VISIBLE);
                binding.emptyState.emptyContainer.setVisibility(View.GONE);
                binding.progressState.containerLayout.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.errorState.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry always asks for an incremental fetch, never a full resync.
                        if (NetworkUtils.isNetworkAvailable(context))
                            fetchFromServer(false);
                        else
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                    }
                });
            }
        }
    }

    /**
     * Counts filter lists started from offset 0; each request remembers the value current when it
     * was sent.
     */
    private int requestGeneration = 0;
    /**
     * Requests one page of filter or search results from the server at the current offset and
     * appends it to the list.
     */
    private void fetchFiltered() {
        // A request from the first row starts a new list; responses to earlier requests are ignored.
        if (offset == 0)
            requestGeneration++;
        // For example, a search sends generation 1; if a filter is applied before the reply, it
        // sends generation 2 and the late reply to 1 no longer matches and is dropped. Load-more
        // pages keep the current generation and are accepted.
        final int generation = requestGeneration;
        if (NetworkUtils.isNetworkAvailable(context)) {

            if (!isProgressShowing)
                showProgress();

            RetrofitInterfaces service = ApiClientFactory.createDefaultApi(context);

            // Zero amounts go as empty strings and the offset as text; a minimum of 500.0 is sent
            // as "500.0". The id and status filters are the JSON-like strings built in
            // onActivityResult.
            Call<OrderResponse> call = service.getOrderFilter(searchQuery, fromDateFilter, toDateFilter, minAmount == 0.0 ? "" : String.valueOf(minAmount), maxAmount == 0 ? "" : String.valueOf(maxAmount), orderStatusFilter, attributeFilter, zoneFilter, salesmanIdsFilter, productIdsFilter, customerIdsFilter, String.valueOf(offset));
            call.enqueue(new ApiCallback<OrderResponse>(getActivity(), call) {
                @Override
                public void onUnhandledResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                    super.onUnhandledResponse(call, response);
                    // As in fetchFromServer, an unhandled response only replaces the view with the
                    // empty state when no rows are shown.
                    if (orders.size() == 0) {
                        binding.emptyState.emptyContainer.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.errorState.containerLayout.setVisibility(View.GONE);
                        binding.progressState.containerLayout.setVisibility(View.GONE);
                    }
                    if (isProgressShowing)
                        hideProgress();
                }

                @Override
                public void onSuccess(OrderResponse response) {
                    if (generation != requestGeneration)
                        return;

                    if (isProgressShowing)
                        hideProgress();
                    binding.emptyState.emptyContainer.setVisibility(View.GONE);

                    // New rows are appended, not replaced, because offset paging builds the list
                    // page by page.
                    int length = response.getOrder().size();
                    if (length > 0) {
                        orders.addAll(response.getOrder());
                        orderAdapter.setFilterStatus(isFiltered || isSearching);
                        // The inserted range starts at the old size; with 20 rows shown and 10
                        // arriving, the size becomes 30 and rows 20 to 29 are announced.
                        orderAdapter.notifyItemRangeInserted(orders.size() - length, length);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.progressState.containerLayout.setVisibility(View.GONE);
                        binding.errorState.containerLayout.setVisibility(View.GONE);
                        binding.emptyState.emptyContainer.setVisibility(View.GONE);
                    } else {
                        // An empty page on an empty list means nothing matched; the progress state
                        // container is reused to show the no-match text and icon.
                        if (orders.size() == 0) {
                            binding.recyclerView.setVisibility(View.GONE);
                            binding.emptyState.emptyContainer.setVisibility(View.GONE);
                            binding.errorState.containerLayout.setVisibility(View.GONE);
                            binding.progressState.containerLayout.setVisibility(View.VISIBLE);
                            binding.progressState.emptyTextView.setText(R.string.string_expense_filter_no_data_found);
                            binding.progressState.iconImageView.setImageResource(R.drawable.ic_filter_not_match);
                        }
                    }
                }

                @Override
                public void onFailure(Call<OrderResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    if (isProgressShowing)
                        hideProgress();
                }
            });
        } else {
            // Offline during load-more resets the scroll listener so the same page can be
            // requested on the next scroll, and keeps the current rows.
            if (offset > 0) {
                scrollListener.resetState();
                AppHelper.showNoInternetSnackbar(context, binding.coordinatorLayout);
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.progressState.containerLayout.setVisibility(View.GONE);
                binding.emptyState.emptyContainer.setVisibility(View.GONE);
                binding.errorState.containerLayout.setVisibility(View.VISIBLE);
                binding.errorState.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reruns fetchFiltered with the current offset and filter fields.
                        if (NetworkUtils.isNetworkAvailable(context))
                            fetchFiltered();
                        else
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                    }
                });
            }
        }
    }

    /**
     * Undoes both branches of showProgress: dismisses the dialog when one is open and hides the
     * list layout view.
     */
    private void hideProgress() {
        isProgressShowing = false;
        AppLogger.logDebug("HIDING PROGRESS DIALOG : " + hasServer);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        binding.listLayout.setVisibility(View.GONE);
    }

    /**
     * Cached secondary sales state, compared in the content observer so a settings change only
     * reloads when this value actually flips.
     */
    private boolean isSecondarySales;

    /**
     * Action mode for selected orders; the dispatch flag on the adapter decides whether the done
     * action changes status or creates dispatches.
     */
    ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The counter menu item has an action view that shows the number of selected orders,
            // refreshed each time the mode is invalidated.
            AppCompatTextView selectedCounter = (AppCompatTextView) menu.findItem(R.id.menu_order_fulfilment_counter).getActionView();
            selectedCounter.setText(String.valueOf(orderAdapter.getSelectedCount()));
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Leaving the mode resets both adapter flags and clears actionMode, so the next
            // selection or menu action starts a new mode.
            orderAdapter.setSelectionMode(false);
            orderAdapter.setDispatchAllowed(false);
            orderAdapter.notifyDataSetChanged();
            actionMode = null;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // With nothing selected only a toast is shown and the mode stays open.
            if (item.getItemId() == R.id.menu_order_fulfilment_done) {
                if (orderAdapter.getSelectedCount() != 0) {
                    if (orderAdapter.isDispatchAllowed()) {
                        showChangeStatusDialog();
                    } else {
                        showFulfilDialog();
                    }

                } else {
                    Toast.makeText(context, getString(R.string.string_please_select_at_least_one_order), Toast.LENGTH_SHORT).show();
                }
            }
            // Returning false leaves the click unconsumed; the dialogs handle the rest.
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            getActivity().getMenuInflater().inflate(R.menu.menu_order_fulfilment, menu);
            // The title is read when the mode is created, so the status change menu item sets
            // dispatch allowed before starting the mode.
            mode.setTitle(orderAdapter.isDispatchAllowed() ? R.string.order_change_status : R.string.order_fulfilment);

            // The counter view is styled once here; onPrepareActionMode only changes its text.
            AppCompatTextView selectedCounter = (AppCompatTextView) menu.findItem(R.id.menu_order_fulfilment_counter).getActionView();
            selectedCounter.setTextAppearance(context, android.R.style.TextAppearance_Medium);
            selectedCounter.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            selectedCounter.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/brandon_medium.otf"));
            selectedCounter.setPadding((int) getResources().getDimension(R.dimen.spacing_normal), 0, (int) getResources().getDimension(R.dimen.spacing_normal), 0);
            return true;
        }
    };

    /**
     * Lets the user pick one status from the order_status array and sends it for all selected
     * orders; nothing is picked at first, so Change stays disabled until a choice is made.
     */
    private void showChangeStatusDialog() {
        selectedStatus = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.string_filter_order_status_title));

        final String[] statuses = getResources().getStringArray(R.array.order_status);

        builder.setSingleChoiceItems(statuses, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing any item stores its text and enables the Change button.
                selectedStatus = statuses[which];
                statusDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }
        });
        statusDialog = builder.create();
        statusDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });
        statusDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Change", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (NetworkUtils.isNetworkAvailable(context)) {

                    // The window ignores touches while the request runs; every callback below
                    // hides the progress bar and clears the flag again.
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    binding.progressBar.setVisibility(View.VISIBLE);

                    RetrofitInterfaces service = ApiClientFactory.createDefaultApi(context);
                    // Ids are joined into a bracketed list and the status is lowercased; ids 3 and
                    // 7 with "In Process" become "[3,7]" and "in process".
                    Call<GeneralResponse> call = service.changeOrderStatus("[" + TextUtils.join(",", orderAdapter.getSelectedIds()) + "]", selectedStatus.toLowerCase());
                    call.enqueue(new ApiCallback<GeneralResponse>(context, call) {
                        @Override
                        public void onUnhandledResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                            super.onUnhandledResponse(call, response);
                            // Any failure to read or parse the error body falls through to the
                            // catch and its generic message.
                            try {
                                // The error body is read and parsed for its description. Failing
                                // to read or parse the body falls back to the generic message.
                                GeneralResponse errorResponse = new Gson().fromJson(response.errorBody().string(), GeneralResponse.class);
                                Toast.makeText(context, errorResponse.getErrorDescription(), Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(context, R.string.string_error_something_problem, Toast.LENGTH_LONG).show();
                            }
                            binding.progressBar.setVisibility(View.GONE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        }

                        @Override
                        public void onSuccess(GeneralResponse response) {

                            // After success the mode and selection are closed and a sync of the
                            // order and activity tables is requested, so the changed statuses
                            // reach the local table.
                            actionMode.finish();
                            orderAdapter.setSelectionMode(false);

                            if (NetworkUtils.isNetworkAvailable(context))
                                DataSyncManager.fetchNewData(context, new String[]{"ordertab",
                                        "activity"});

                            Toast.makeText(context, response.getSuccessDescription(), Toast.LENGTH_SHORT).show();
                            binding.progressBar.setVisibility(View.GONE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        }

                        @Override
                        public void onFailure(Call<GeneralResponse> call, Throwable t) {

                            super.onFailure(call, t);

                            Toast.makeText(context, R.string.string_error_something_problem, Toast.LENGTH_LONG).show();
                            binding.progressBar.setVisibility(View.GONE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        }
                    });

                } else {
                    AppHelper.showNoInternetSnackbar(context, binding.coordinatorLayout);
                }
            }
        });
        statusDialog.show();
        // The button only exists once the dialog is shown, so it is disabled after show rather
        // than on the builder.
        statusDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    /**
     * Asks for confirmation and then sends the selected order ids to create dispatches for them.
     */
    private void showFulfilDialog() {

        AlertDialog.Builder delDialog = new AlertDialog.Builder(getActivity());
        delDialog.setTitle(R.string.order_create_dispatches);
        delDialog.setMessage(R.string.order_create_dispatches_message);
        delDialog.setNegativeButton(R.string.string_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        delDialog.setPositiveButton(R.string.string_create, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed before the network check, so an offline tap leaves only the
                // snackbar.
                dialog.dismiss();

                if (NetworkUtils.isNetworkAvailable(context)) {

                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    binding.progressBar.setVisibility(View.VISIBLE);
                    RetrofitInterfaces service = ApiClientFactory.createDefaultApi(context);
                    // The ids go in the same bracketed form as for status changes, such as
                    // "[3,7]".
                    Call<GeneralResponse> call = service.fulfilOrder("[" + TextUtils.join(",", orderAdapter.getSelectedIds()) + "]");
                    call.enqueue(new ApiCallback<GeneralResponse>(context, call) {

                        @Override
                        public void onUnhandledResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                            super.onUnhandledResponse(call, response);
                            try {
                                GeneralResponse errorResponse = new Gson().fromJson(response.errorBody().string(), GeneralResponse.class);
                                Toast.makeText(context, errorResponse.getErrorDescription(), Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(context, R.string.string_error_something_problem, Toast.LENGTH_LONG).show();
                            }
                            binding.progressBar.setVisibility(View.GONE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        }

                        @Override
                        public void onSuccess(GeneralResponse orderDeliveryResponse) {

                            // Success closes selection and syncs a wider set of tables, including
                            // deliveries and attributes, since new dispatches touch more than the
                            // order rows.
                            actionMode.finish();
                            orderAdapter.setSelectionMode(false);
                            if (NetworkUtils.isNetworkAvailable(context))
                                DataSyncManager.fetchNewData(context, new String[]{"ordertab",
                                        "order_product", "order_delivery", "order_delivery_product", "attribute", "attribute_value", "activity"});
                            Toast.makeText(context, "Order delivery generated", Toast.LENGTH_LONG).show();
                            binding.progressBar.setVisibility(View.GONE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }

                        @Override
                        public void onFailure(Call<GeneralResponse> call, Throwable t) {

                            // All three callbacks must re-enable touches, otherwise the window
                            // would stay blocked after the call ends.
                            Toast.makeText(context, R.string.string_error_something_problem, Toast.LENGTH_LONG).show();
                            binding.progressBar.setVisibility(View.GONE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });

                } else {
                    AppHelper.showNoInternetSnackbar(context, binding.coordinatorLayout);
                }

            }
        });
        delDialog.show();
    }


    /**
     * Blocks the screen with a non-cancelable dialog while more server pages may exist; otherwise
     * it only shows the list layout view.
     */
    private void showProgress() {
        isProgressShowing = true;
        AppLogger.logDebug("SHOWING PROGRESS DIALOG : " + hasServer);
        if (hasServer) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.string_progress_title_getting_order_data));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            binding.listLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restarts the list from its first row in the current mode: filtered or search results from
     * the server, a full resync, or the local table.
     */
    private void reloadOrders() {
        // Search or filter mode clears the list and fetches page 0 again with the same filter
        // fields.
        if (isSearching || isFiltered) {
            offset = 0;
            orderAdapter.setFilterStatus(true);
            orderAdapter.notifyItemRangeRemoved(0, orders.size());
            orders.clear();
            scrollListener.resetState();
            fetchFiltered();
        } else {
            // A pending resync flag with a connection forces a full server sync; otherwise the
            // local table is simply reloaded.
            if (NetworkUtils.isNetworkAvailable(context) && SettingPreference.isOrderHistoryResynced(context)) {
                offset = 0;
                hasLocal = true;
                // hasServer is reloaded from preferences because a full sync starts paging from
                // the beginning.
                hasServer = SettingPreference.hasServerOrder(context);
                scrollListener.resetState();
                fetchFromServer(true);
            } else {
                offset = 0;
                hasLocal = true;
                scrollListener.resetState();
                loadFromLocal();
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (isProgressShowing)
            hideProgress();
        // length counts every row the loader returned, so the short-page check below compares the
        // full local table with one page.
        int length = cursor.getCount();
        // The first visible position is taken before the list is cleared and restored after the
        // adapter refresh, so reloads do not jump to the top.
        int position = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        orders.clear();
        while (cursor.moveToNext()) {
            Order order = new Order();
            order.setMid(cursor.getInt(cursor.getColumnIndex("_id")));
            // Null id becomes 0, a null serial_no becomes "0" and a null tnc an empty string; the
            // other columns are read as they are.
            order.setId(cursor.isNull(cursor.getColumnIndex("id")) ? 0 : cursor.getInt(cursor.getColumnIndex("id")));
            order.setSerialNo(cursor.isNull(cursor.getColumnIndex("serial_no")) ? "0" : cursor.getString(cursor.getColumnIndex("serial_no")));
            order.setAmount(cursor.getDouble(cursor.getColumnIndex("amount")));
            order.setDate(cursor.getString(cursor.getColumnIndex("date")));
            order.setAccountName(cursor.getString(cursor.getColumnIndex("account_name")));
            order.setOrderStatus(cursor.getString(cursor.getColumnIndex("order_status")));
            order.setOwner(cursor.getInt(cursor.getColumnIndex("owner")));
            order.setAccountId(cursor.getInt(cursor.getColumnIndex("account_id")));
            order.setmAccountId(cursor.getInt(cursor.getColumnIndex("_account_id")));
            order.setOrderDeliveryCount(cursor.getInt(cursor.getColumnIndex("order_delivery_count")));
            order.setTnc(cursor.isNull(cursor.getColumnIndex("tnc")) ? "" : cursor.getString(cursor.getColumnIndex("tnc")));
            orders.add(order);
        }

        orderAdapter.setFilterStatus(isFiltered || isSearching);
        orderAdapter.notifyDataSetChanged();
        binding.recyclerView.getLayoutManager().scrollToPosition(position);

        isLoading = false;
        // With a page size of 20 and 12 local rows, a server fetch follows; its success reloads
        // here with at least 20 rows, or clears hasServer if the server sent fewer than 20.
        if (length < pageSize) {
            if (hasServer) {
                fetchFromServer(false);
            } else {
                hasLocal = false;
                // With no server data left and no rows, the progress state container shows the
                // no-orders text and icon.
                if (orders.size() == 0) {
                    binding.progressState.containerLayout.setVisibility(View.VISIBLE);
                    binding.progressState.emptyTextView.setText(R.string.string_order_list_no_order_found);
                    binding.progressState.iconImageView.setImageResource(R.drawable.ic_nav_order);
                }
            }
        }
        // The loader is destroyed after each result, so later provider changes reach the list
        // through the content observer and a restart, not through this loader.
        LoaderManager.getInstance(this).destroyLoader(1);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The loader queries the order table URI with no projection, selection or sort, leaving
        // those to the provider.
        Uri.Builder cUriBuilder = CALBEBEXContentProvider.orderTabUri.buildUpon();
        return new CursorLoader(context, cUriBuilder.build(), null, null, null, null);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Enables onCreateOptionsMenu once the fragment is attached to its activity.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppLogger.logDebug("code : " + requestCode + " : " + resultCode);
        // 1001 is the request code used when the filter screen is opened from the menu.
        if (requestCode == 1001 && resultCode == android.app.Activity.RESULT_OK) {

            // The id list filters are blanked first, so filter types that are no longer selected
            // do not keep values from the previous run.
            attributeFilter = "";
            orderStatusFilter = "";
            salesmanIdsFilter = "";
            productIdsFilter = "";
            customerIdsFilter = "";

            fromDateFilter = FilterPrefs.getFromDate(context);
            toDateFilter = FilterPrefs.getToDate(context);

            // The price preferences must hold numeric text; Double.parseDouble throws on anything
            // else.
            minAmount = Double.parseDouble(FilterPrefs.getMinPrice(context));
            maxAmount = Double.parseDouble(FilterPrefs.getMaxPrice(context));

            zoneFilter = FilterPrefs.getSalesType(context);

            SparseArray<FilterSelection> filterSelections = FilterPrefs.getFilterItems(context);

            // This local isFiltered shadows the field, which still holds the previous state until
            // it is set after the loop.
            boolean isFiltered = minAmount > 0 || maxAmount > 0 || !fromDateFilter.equals("") || !toDateFilter.equals("") || filterSelections.size() > 0 || !TextUtils.isEmpty(zoneFilter);

            if (isFiltered) {

                offset = 0;
                orderAdapter.setFilterStatus(this.isFiltered || isSearching);
                // The removal is announced with the current size before the list is cleared, so
                // the adapter sees the right range.
                orderAdapter.notifyItemRangeRemoved(0, orders.size());
                orders.clear();
                scrollListener.resetState();

                int length;
                JSONArray array = new JSONArray();
                // Negative keys are the fixed filter types, any other key is an attribute id
                for (int i = 0; i < filterSelections.size(); i++) {
                    int id = filterSelections.keyAt(i);
                    FilterSelection filterSelection = filterSelections.get(filterSelections.keyAt(i));
                    // For -5 each stored value is an index into the order_status array; values 0
                    // and 2 give a JSON array of the first and third status strings, lowercased.
                    if (id == -5) {
                        SparseIntArray itemIds = filterSelection.getItemIds();
                        String[] statuses = context.getResources().getStringArray(R.array.order_status);
                        if (itemIds.size() > 0) {
                            length = itemIds.size();
                            JSONArray arr = new JSONArray();
                            for (int j = 0; j < length; j++) {
                                arr.put(statuses[itemIds.get(itemIds.keyAt(j))].toLowerCase());
                            }
                            orderStatusFilter = arr.toString();
                        }
                    } else if (id == -1) {
                        SparseIntArray itemIds = filterSelection.getItemIds();
                        if (itemIds.size() > 0) {
                            length = itemIds.size();
                            List<Integer> hods = new ArrayList<>();
                            for (int j = 0; j < length; j++) {
                                hods.add(itemIds.get(itemIds.keyAt(j)));
                            }
                            salesmanIdsFilter = "[" + TextUtils.join(",", hods) + "]";
                        }
                    } else if (id == -9) {
                        SparseIntArray itemIds = filterSelection.getItemIds();
                        if (itemIds.size() > 0) {
                            length = itemIds.size();
                            List<Integer> hods = new ArrayList<>();
                            for (int j = 0; j < length; j++) {
                                hods.add(itemIds.get(itemIds.keyAt(j)));
                            }
                            customerIdsFilter = "[" + TextUtils.join(",", hods) + "]";
                        }
                    } else if (id == -30) {
                        SparseIntArray itemIds = filterSelection.getItemIds();
                        if (itemIds.size() > 0) {
                            length = itemIds.size();
                            List<Integer> hods = new ArrayList<>();
                            for (int j = 0; j < length; j++) {
                                hods.add(itemIds.get(itemIds.keyAt(j)));
                            }
                            productIdsFilter = "[" + TextUtils.join(",", hods) + "]";
                        }
                    } else {
                        // Each attribute adds an object like
                        // {"attribute_id":12,"attribute_option_id":[3,5]} to one shared array, and
                        // attributeFilter is rewritten with the whole array every time.
                        try {
                            JSONObject obj = new JSONObject();
                            SparseIntArray itemIds = filterSelection.getItemIds();
                            length = itemIds.size();

                            JSONArray arr = new JSONArray();
                            for (int j = 0; j < length; j++) {
                                arr.put(itemIds.get(itemIds.keyAt(j)));
                            }

                            obj.put("attribute_id", id);
                            obj.put("attribute_option_id", arr);
                            array.put(obj);
                            attributeFilter = array.toString();
                        } catch (JSONException e) {
                            AppLogger.logDebug("Error in converting json : " + e.getLocalizedMessage());
                        }
                    }
                }
                // The field is set only after every filter string is built, right before the first
                // filtered page is requested.
                this.isFiltered = true;
                fetchFiltered();
            } else {
                // With no filter left, the list is only reset when FilterPrefs reports a saved
                // state; then an active search goes to the server and otherwise the local table is
                // reloaded.
                this.isFiltered = false;
                if (FilterPrefs.isSaved(context)) {
                    offset = 0;
                    orderAdapter.setFilterStatus(this.isFiltered || isSearching);
                    orderAdapter.notifyItemRangeRemoved(0, orders.size());
                    orders.clear();
                    scrollListener.resetState();
                    if (isSearching) {
                        fetchFiltered();
                    } else {
                        loadFromLocal();
                    }

                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The status change item is only shown when the session rights contain
        // "sales_change_order_status".
        inflater.inflate(R.menu.menu_order_list_fragment, menu);

        MenuItem item = menu.findItem(R.id.menu_all_order_status_change);
        item.setVisible(SessionPrefs.getRights(context).contains("sales_change_order_status"));

        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_all_order_search));
        // The search view is bound to the activity's searchable configuration and allowed to take
        // the full toolbar width.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.string_search_order_no));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Every edit is stored raw; the submit handler tests emptiness on this value.
                searchQuery = query;
                AppLogger.logDebug("NOW SEARCH STRING : " + searchQuery);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Emptiness is judged on searchQuery as last stored by onQueryTextChange.
                if (TextUtils.isEmpty(searchQuery)) {
                    isSearching = false;
                    Toast toast = Toast.makeText(context, R.string.string_order_list_nothing_to_search, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 50);
                    toast.show();
                } else {
                    // The submitted text is cleaned before it is sent. For example, "<>" empties
                    // out and is rejected, while a lone quote becomes "''" and is accepted.
                    newText = newText.replaceAll("[<>\"/;`%]", "").replace("'", "''");
                    // Text that is empty after removing those characters is rejected with a toast
                    // and the current list is kept.
                    if (newText.equals("")) {

                        Toast toast = Toast.makeText(context, R.string.string_order_list_invalid_order_no, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 50);
                        toast.show();
                    } else {
                        // A valid query resets paging and clears the list before the first search
                        // page is requested.
                        offset = 0;
                        orderAdapter.setFilterStatus(isFiltered || isSearching);
                        orderAdapter.notifyItemRangeRemoved(0, orders.size());
                        orders.clear();
                        scrollListener.resetState();
                        // isSearching is set after the adapter call above, so that call still sees
                        // the earlier search state.
                        isSearching = true;
                        searchQuery = newText;
                        fetchFiltered();
                    }
                }
                return true;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search drops the query; an active filter is refetched without it,
                // while a search alone returns to the local table.
                searchQuery = "";
                if (isFiltered) {
                    offset = 0;
                    orderAdapter.setFilterStatus(true);
                    orderAdapter.notifyItemRangeRemoved(0, orders.size());
                    orders.clear();
                    scrollListener.resetState();
                    fetchFiltered();
                } else if (isSearching) {
                    scrollListener.resetState();
                    orderAdapter.setFilterStatus(isFiltered || isSearching);
                    orderAdapter.notifyItemRangeRemoved(0, orders.size());
                    orders.clear();
                    offset = 0;
                    loadFromLocal();
                }

                // Cleared last, because the branches above test it to pick how to reload.
                isSearching = false;
                return false;
            }
        });

        MenuUtils.tintMenuIcons(getActivity(), menu, ContextCompat.getColor(getActivity(), R.color.colorAccent));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view and wires everything in order; the list, adapter and scroll listener
        // must exist before the first load at the end.
        View v = inflater.inflate(R.layout.fragment_order_list, container, false);
        binding = DataBindingUtil.bind(v);

        // The application context is kept, so it stays valid for network and provider calls that
        // outlive the view.
        context = getActivity().getApplicationContext();
        contentResolver = getActivity().getContentResolver();

        eventBus = EventBus.getDefault();
        // Registration is guarded so a recreated view does not register the fragment with the bus
        // twice.
        if (!eventBus.isRegistered(this))
            eventBus.register(this);

        pageSize = SettingPreference.getLimit(context);

        // Filter preferences are cleared so each new view starts with an unfiltered list, matching
        // the cleared state of the filter fields.
        FilterPrefs.clearFilter(context);

        hasServer = SettingPreference.hasServerOrder(context);
        isSecondarySales = DatabaseQueries.isSecondarySalesEnabled(context);
        // The add button is only shown when the session has the "sales_customer" right and opens
        // the contacts screen.
        binding.addButton.setVisibility(SessionPrefs.hasRight(context, "sales_customer") ? View.VISIBLE : View.GONE);
        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, NavigationActivity.class);
                intent.putExtra("navItemId", R.id.nav_contacts);
                startActivity(intent);
            }
        });

        orders = new ArrayList<>();
        // The adapter holds the same list instance that every load path fills.
        orderAdapter = new OrderAdapter<>(context, orders, adapterListener);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(orderAdapter);

        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Hides the button while the list settles and shows it again once the list is idle
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        binding.addButton.animate().translationY(0)
                                .setInterpolator(new LinearInterpolator()).start();
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;

                    default:
                        // This gets the bottomMargin of the button, which is used to set the translation
                        int bottomMargin = ((CoordinatorLayout.LayoutParams) binding.addButton.getLayoutParams()).bottomMargin;

                        binding.addButton.animate().translationY(binding.addButton.getHeight() + bottomMargin)
                                .setInterpolator(new LinearInterpolator()).start();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                if (isSearching || isFiltered) {
                    // With a page size of 20, page 2 gives an offset of 40 for the filter request.
                    offset = pageSize * page;
                    AppLogger.logDebug("OFFSET = " + offset + " : " + page + " : " + pageSize);
                    fetchFiltered();
                } else {
                    if (hasServer) {
                        if (!isLoading) {
                            fetchFromServer(false);
                        }
                    }
                }
            }
        };

        binding.recyclerView.addOnScrollListener(scrollListener);
        binding.swipeRefresh.setColorSchemeResources(R.color.order_in_process, R.color.order_pending, R.color.order_close, R.color.order_cancel);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh requests a background sync of the order tables; new rows reach
                // the list through the content observer, so the spinner is stopped at once.
                if (NetworkUtils.isNetworkAvailable(context))
                    DataSyncManager.fetchNewData(context, new String[]{"ordertab", "order_product", "order_delivery", "order_delivery_product", "attribute_value", "activity"});
                else
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                binding.swipeRefresh.setRefreshing(false);
            }
        });
        AppLogger.logDebug("CHECKING : " + NetworkUtils.isNetworkAvailable(context) + " : " + SettingPreference.isOrderHistoryResynced(context));

        // The first load is a full server sync when a resync is pending and the network is up;
        // otherwise the blocking progress is shown and the local table is loaded.
        if (NetworkUtils.isNetworkAvailable(context) && SettingPreference.isOrderHistoryResynced(context)) {
            fetchFromServer(true);
        } else {
            showProgress();
            LoaderManager.getInstance(this).initLoader(1, Bundle.EMPTY, this);
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog, the loader, the action mode and the bus registration, and
        // clears the filter preferences so the next screen starts unfiltered.
        this.hideProgress();
        LoaderManager.getInstance(this).destroyLoader(1);
        if (actionMode != null)
            actionMode.finish();
        if (eventBus != null)
            eventBus.unregister(this);
        FilterPrefs.clearFilter(context);
    }

    @Subscribe
    public void onEvent(String event) {
        AppLogger.logDebug("OrderListFragment: onEvent() " + event);
        // A placed order reloads the local table from the first row.
        if (event.equals("placed_order")) {
            if (orderAdapter != null) {
                offset = 0;
                hasLocal = true;
                scrollListener.resetState();
                loadFromLocal();
            }
        } else if (event.equals("right_update")) {
            getActivity().invalidateOptionsMenu();
        } else if (event.equals("update_from_detail")) {
            needsRefresh = true;
        } else if (event.startsWith("resync_order:")) {
            // "resync_order:3:1250.5" sets the amount of the order at position 3 to 1250.5; other
            // field counts or positions past the end are ignored.
            String[] split = event.split(":");
            if (split.length == 3) {
                int position = Integer.parseInt(split[1]);
                double amount = Double.parseDouble(split[2]);
                if (orderAdapter.getOrders().size() > position) {
                    Order order = orderAdapter.getOrders().get(position);
                    // The order is removed and put back at the same index with its new amount,
                    // then only that row is redrawn.
                    orders.remove(position);
                    order.setAmount(amount);
                    orders.add(position, order);
                    orderAdapter.notifyItemChanged(position);
                }
            }
        } else if (event.contains("delete_dispatch:")) {
            // The second colon field is the position whose dispatch count drops by one, such as 2
            // in "delete_dispatch:2".
            int position = Integer.parseInt(event.split(":")[1]);
            orders.get(position).setOrderDeliveryCount(orders.get(position).getOrderDeliveryCount() - 1);
            orderAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter screen result comes back in onActivityResult under request code 1001.
        if (item.getItemId() == R.id.menu_all_order_filter) {
            Intent intent = new Intent(context, FilterActivity.class);
            intent.putExtra("filter_type", "order");
            startActivityForResult(intent, 1001);
        } else if (item.getItemId() == R.id.menu_all_order_status_change) {
            // The menu route turns on dispatch allowed and selection mode before starting the
            // action mode, so its title and done action lead to the status dialog.
            orderAdapter.setDispatchAllowed(true);
            orderAdapter.setSelectionMode(true);
            if (actionMode == null) {
                actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
            }
            orderAdapter.notifyDataSetChanged();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The observer only listens while the fragment is resumed; changes made while paused are
        // not replayed.
        if (changeObserver != null) {
            AppLogger.logDebug("Unregistered...");
            contentResolver.unregisterContentObserver(changeObserver);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new observer is made on each resume and watches the order table and the company
        // settings URIs, descendants included.
        changeObserver = new ContentChangeObserver(new Handler());
        AppLogger.logDebug("Registered......");
        contentResolver.registerContentObserver(CALBEBEXContentProvider.orderTabUri, true, changeObserver);
        contentResolver.registerContentObserver(CALBEBEXContentProvider.companySettingsUri, true, changeObserver);

        // A reload asked for by the detail screen runs here once the list is visible again.
        if (needsRefresh) {
            needsRefresh = false;
            reloadOrders();
        }
    }

    /**
     * Turns provider changes into list reloads; its Handler is created in onResume, so callbacks
     * are posted to the thread that ran onResume.
     */
    private class ContentChangeObserver extends ContentObserver {

        ContentChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // The one-argument callback forwards with no URI to the two-argument version.
            this.onChange(selfChange, null);
            AppLogger.logDebug("Changed.....");
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            AppLogger.logDebug("Changed....." + uri);
            // Settings changes only matter when the secondary sales state flipped
            if (uri.compareTo(CALBEBEXContentProvider.companySettingsUri) == 0) {
                if (isSecondarySales == DatabaseQueries.isSecondarySalesEnabled(context)) {
                    return;
                } else {
                    // The cached flag is flipped instead of queried again, since the check above
                    // has just shown that it differs.
                    isSecondarySales = !isSecondarySales;
                }
            }

            // Order table changes, and settings changes that flip secondary sales, reload the list
            // in its current mode.
            reloadOrders();
        }
    }
}
