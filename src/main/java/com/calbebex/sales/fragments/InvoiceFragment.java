/*
 * Shows a scrollable list of invoices drawn from two sources: the local content provider, read
 * through a cursor loader, and a paged server history endpoint whose pages are written into the
 * provider before the list is reloaded from it. For plain browsing, onLoadFinished rebuilds the
 * list from every local row, and when fewer than pageSize rows exist while hasServer is set it
 * calls fetchInvoices, which stores the next server page and loops back through loadLocalInvoices.
 * Search and filter skip the database: fetchFilteredInvoices sends the criteria with an offset and
 * appends results straight into the invoices list the adapter renders. The fields offset, loading,
 * hasServer, hasLocal, hasMore, progressShowing, filterApplied and searchApplied are shared by
 * these paths and decide which one runs. A ContentObserver registered in onResume and an EventBus
 * subscription trigger reloads when invoice data changes.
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
import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbebex.sales.adapter.InvoiceListAdapter;
import com.calbebex.sales.broadcastreceiver.ReminderReceiver;
import com.calbebex.sales.databinding.InvoiceListBindingBase;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.filter.model.FilterSelection;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.invoice.Invoice;
import com.calbebex.sales.model.invoice.InvoiceProduct;
import com.calbebex.sales.model.invoice.InvoiceResponse;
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

public class InvoiceFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Bound view holder for the fragment layout; it is set in onCreateView and read by every
     * callback, so callbacks assume the view has been created.
     */
    private InvoiceListBindingBase binding;
    private Context context;

    private EventBus eventBus;

    private InvoiceListAdapter invoiceAdapter;
    /**
     * The one list the adapter renders, filled from the cursor in onLoadFinished or from server
     * pages in fetchFilteredInvoices; callers clear it and notify the adapter before refilling it.
     */
    private ArrayList<Invoice> invoices;

    /**
     * Server paging position for the history endpoint, read from the tables row named invoice and
     * emptied on a reset so the server starts again from its first page.
     */
    private String minId, minUtp;
    private EndlessScrollListener scrollListener;
    private ProgressDialog progressDialog;
    /**
     * filterApplied and searchApplied choose between local browsing and server filtering; hasMore
     * records that the last filtered page was full; loading stops onLoadMore from starting a
     * second history request while one is still in flight.
     */
    private boolean filterApplied, searchApplied, hasMore = true, loading;

    /**
     * Filter and search inputs passed as they stand to getInvoiceFilter; onActivityResult fills
     * filterType from the saved from-date and filterSubType from the saved to-date.
     */
    private String searchString, filterType, filterSubType, ownerFilter, attributeJson, attributeIds;
    /**
     * A value of 0.0 means no bound and is sent to the server as an empty string.
     */
    private double minAmount, maxAmount;
    /**
     * Page length from SettingPreference.getLimit; a response shorter than this marks the end of
     * the data on both the history path and the filter path.
     */
    private int pageSize;
    /**
     * Start index of the next filtered page; it is set to pageSize * page on load-more and put
     * back to 0 whenever the list is cleared for a new query.
     */
    private int offset = 0;

    /**
     * Turned off once onLoadFinished finds the database complete; it also decides whether the
     * inline progress bar may appear in showProgress(false).
     */
    private boolean hasLocal = true;
    /**
     * Cleared, and saved through SettingPreference.setHasServerInvoice, when a history page comes
     * back shorter than pageSize; it is read back in onCreateView and when the observer fires.
     */
    private boolean hasServer = true;

    /**
     * Shows whether a progress indicator is up, so the load paths open a dialog only when none is
     * showing and close one only when it exists.
     */
    private boolean progressShowing = false;

    /**
     * A new observer is registered on each onResume and unregistered in onPause, so changes made
     * while paused are not reported.
     */
    private InvoiceObserver observer;

    /**
     * Makes the list visible, hides the empty, no-internet and error views, and restarts loader
     * 15. A restart forces a fresh query of the whole invoice table, and onLoadFinished destroys
     * the loader after each load anyway.
     */
    private void loadLocalInvoices() {
        AppLogger.logDebug("GETTING DATA FROM LOCAL hasLocal: " + hasLocal);

        // Skips the dialog when one is already up, for example when this runs from the success
        // callback of fetchInvoices.
        if (!progressShowing) {
            showProgress(true);
        }

        binding.invoiceList.setVisibility(View.VISIBLE);
        binding.emptyView.containerLayout.setVisibility(View.GONE);
        binding.noInternetView.containerLayout.setVisibility(View.GONE);
        binding.errorView.emptyContainer.setVisibility(View.GONE);

        // Loader 15 is created by onCreateLoader, and the rows arrive in onLoadFinished on the
        // main thread.
        LoaderManager.getInstance(this).restartLoader(15, Bundle.EMPTY, this);
    }

    /**
     * Asks the server for one history page and stores it locally. With reset true the paging
     * position is cleared and onSuccess wipes invoice rows, invoice activities and invoice
     * attribute values first, so the server copy replaces local data. With reset false it
     * continues from the stored min_id and min_utp. Without a network it shows a snackbar if rows
     * are listed, or otherwise a full no-internet view with a retry button.
     */
    private void fetchInvoices(final boolean reset) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!progressShowing) {
                showProgress(true);
            }

            // Stays true until the failure callbacks clear it or the success path reloads locally
            // and onLoadFinished clears it; onLoadMore checks it so requests do not overlap.
            loading = true;

            if (reset) {
                minId = "";
                minUtp = "";
            } else {
                // Reads the paging position saved by the previous successful page. A null min_id
                // becomes an empty string, and if no row exists minId and minUtp keep whatever
                // values they held before.
                final Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.tablesUri,
                        new String[]{"min_id", "min_utp", "utp"},
                        "name='invoice'",
                        null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    minId = cursor.isNull(cursor.getColumnIndex("min_id")) ? "" :
                            cursor.getString(cursor.getColumnIndex("min_id"));
                    minUtp = cursor.getString(cursor.getColumnIndex("min_utp"));
                }
                if (cursor != null) {
                    cursor.close();
                }
            }

            AppLogger.logDebug("GETTING DATA FROM SERVER : " + minId + " : " + minUtp);

            // Getting Rest Api
            final Call<InvoiceResponse> getInvoiceApi = ApiClientFactory.createDefaultApi(context).getInvoiceHistory(minId, minUtp);
            // Retrofit delivers these callbacks on the Android main thread, so they update views
            // and the adapter directly.
            getInvoiceApi.enqueue(new ApiCallback<InvoiceResponse>(getActivity(), getInvoiceApi) {
                @Override
                public void onUnhandledResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                    super.onUnhandledResponse(call, response);
                    loading = false;

                    // The error view replaces the list only when nothing is shown; rows already on
                    // screen stay visible after a failed page.
                    if (invoices.size() == 0) {
                        binding.invoiceList.setVisibility(View.GONE);
                        binding.emptyView.containerLayout.setVisibility(View.GONE);
                        binding.noInternetView.containerLayout.setVisibility(View.GONE);
                        binding.errorView.emptyContainer.setVisibility(View.VISIBLE);
                    }

                    if (progressShowing) {
                        hideProgress();
                    }
                }

                @Override
                public void onSuccess(InvoiceResponse obj) {
                    // A reset removes local invoice data before inserting the fresh page. It also
                    // clears the resynced flag, so the next onCreateView loads from local storage
                    // instead of resetting again.
                    if (reset) {
                        SettingPreference.setInvoiceHistoryResynced(context, false);
                        AppLogger.logDebug("DELETING ALL DATA....");
                        context.getContentResolver().delete(CALBEBEXContentProvider.attributeValueUri, "invoice", null);
                        context.getContentResolver().delete(CALBEBEXContentProvider.activityUri, "module = 'invoice'", null);
                        context.getContentResolver().delete(CALBEBEXContentProvider.invoiceUri, null, null);
                    }

                    // Inserting All Data into Database
                    final List<Invoice> invoice = obj.getInvoice();
                    final int len = invoice.size();
                    // Products, attribute values and activities are inserted only when the page
                    // holds at least one invoice.
                    if (len > 0) {
                        ContentValues[] invoiceValues = new ContentValues[len];
                        for (int i = 0; i < len; i++) {
                            invoiceValues[i] = invoice.get(i).getContentValues();
                        }
                        context.getContentResolver().bulkInsert(CALBEBEXContentProvider.invoiceUri, invoiceValues);

                        // Inserting Invoice Products into database
                        final List<InvoiceProduct> invoiceProduct = obj.getInvoiceProduct();
                        final int productCount = invoiceProduct.size();
                        if (productCount > 0) {
                            ContentValues[] invoiceProducts = new ContentValues[productCount];
                            for (int i = 0; i < productCount; i++) {
                                invoiceProducts[i] = invoiceProduct.get(i).getContentValues();
                            }
                            context.getContentResolver().bulkInsert(CALBEBEXContentProvider.invoiceProductUri, invoiceProducts);
                            AppLogger.logDebug("InvoiceProduct Product Inserted..." + productCount);
                        }

                        // Inserting Attribute Values into database
                        final List<AttributeValue> attributeValue = obj.getAttributeValue();
                        int attributeCount = attributeValue.size();
                        if (attributeCount > 0) {
                            ContentValues[] attributeValues = new ContentValues[attributeCount];
                            for (int i = 0; i < attributeCount; i++) {
                                attributeValues[i] = attributeValue.get(i).getContentValues();
                            }
                            context.getContentResolver().bulkInsert(CALBEBEXContentProvider.attributeValueUri, attributeValues);
                        }

                        // Inserting Activities...
                        final List<Activity> activity = obj.getActivity();
                        int activityCount = activity.size();
                        if (activityCount > 0) {
                            String lastMitp;
                            // Takes the mitp of the newest activity row before the insert, so
                            // reminders are set up from the point just before the new batch. When
                            // the table is empty the current date-time is used.
                            final Cursor cur = context.getContentResolver().query(CALBEBEXContentProvider.activityUri,
                                    new String[]{"mitp"}, null, null,
                                    "_id DESC LIMIT 1");
                            if (cur != null && cur.moveToFirst()) {
                                lastMitp = cur.getString(cur.getColumnIndex("mitp"));
                                cur.close();
                            } else {
                                if (cur != null) {
                                    cur.close();
                                }
                                lastMitp = AppDateUtils.getCurrentDateTime();
                            }
                            // Now Inserting Activities
                            ContentValues[] activities = new ContentValues[activityCount];
                            for (int i = 0; i < activityCount; i++) {
                                activities[i] = activity.get(i).getContentValues();
                            }
                            context.getContentResolver().bulkInsert(CALBEBEXContentProvider.activityUri, activities);
                            // Activity Inserted
                            AppLogger.logDebug("Activity Inserted..." + activityCount);
                            ReminderReceiver.initRemindersAfter(context, lastMitp);
                        }
                    }

                    // Update UTPMid
                    ContentValues minIdValues = new ContentValues();
                    // Saves the new paging position even when the page was empty, so the next call
                    // with reset false continues after this page.
                    minIdValues.put("min_id", obj.getMinId());
                    minIdValues.put("min_utp", obj.getMinUtp());
                    context.getContentResolver().update(CALBEBEXContentProvider.tablesUri, minIdValues,
                            "name = ?", new String[]{"invoice"});
                    AppLogger.logDebug("utpmid " + obj.getMinId() + " , " + obj.getMinUtp());

                    // With pageSize 20, a page of 12 means the server has nothing more, so
                    // hasServer is turned off and saved. A page of exactly 20 keeps it on, and
                    // onLoadFinished may then ask for another page.
                    if (len < pageSize) {
                        // Database will be updated no need to query to server
                        hasServer = false;
                        SettingPreference.setHasServerInvoice(context, false);
                        AppLogger.logDebug("Has Server is False Now.....");
                    }

                    // Reloads from the provider so the list shows the rows just inserted;
                    // onLoadFinished also clears loading.
                    loadLocalInvoices();
                }

                @Override
                public void onFailure(Call<InvoiceResponse> call, Throwable t) {
                    // On a transport failure only loading and the progress indicator are reset,
                    // and the current views stay as they are.
                    super.onFailure(call, t);
                    loading = false;
                    if (progressShowing) {
                        hideProgress();
                    }
                }
            });
        } else {
            // Without a network, a populated list only gets a snackbar, while an empty list is
            // replaced by the no-internet view.
            if (invoiceAdapter.getItemCount() > 0) {
                // No Internet Message
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            } else {
                // No Internet Message View
                binding.noInternetView.containerLayout.setVisibility(View.VISIBLE);
                binding.errorView.emptyContainer.setVisibility(View.GONE);
                binding.emptyView.containerLayout.setVisibility(View.GONE);
                binding.invoiceList.setVisibility(View.GONE);
                // Retry continues paging from the stored position rather than resetting.
                binding.noInternetView.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            // Internet Connected :)
                            fetchInvoices(false);
                        } else {
                            // No Internet
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the current search text, date range, amount bounds, attribute filters, owner filter
     * and offset to the filter endpoint. Results are appended to invoices and are never written to
     * the database. If there is no network while loading more (offset above 0), the scroll
     * listener is reset so a later scroll can try again. If there is no network on a first page,
     * the no-internet view is shown.
     */
    private void fetchFilteredInvoices() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!progressShowing) {
                showProgress(true);
            }

            // Getting Rest Api
            final Call<InvoiceResponse> getInvoiceApi = ApiClientFactory.createDefaultApi(context).getInvoiceFilter(searchString,
                    filterType, filterSubType, (minAmount == 0.0 ? "" : String.valueOf(minAmount)),
                    (maxAmount == 0.0 ? "" : String.valueOf(maxAmount)), attributeJson,
                    ownerFilter, attributeIds, String.valueOf(offset));
            // The same callback pattern as fetchInvoices, except that results go straight to the
            // adapter.
            getInvoiceApi.enqueue(new ApiCallback<InvoiceResponse>(getActivity(), getInvoiceApi) {
                @Override
                public void onUnhandledResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                    super.onUnhandledResponse(call, response);

                    // As on the history path, the error view appears only when no rows are shown.
                    if (invoices.size() == 0) {
                        binding.invoiceList.setVisibility(View.GONE);
                        binding.emptyView.containerLayout.setVisibility(View.GONE);
                        binding.noInternetView.containerLayout.setVisibility(View.GONE);
                        binding.errorView.emptyContainer.setVisibility(View.VISIBLE);
                    }
                    if (progressShowing) {
                        hideProgress();
                    }
                }

                @Override
                public void onSuccess(InvoiceResponse response) {
                    if (progressShowing) {
                        hideProgress();
                    }
                    binding.errorView.emptyContainer.setVisibility(View.GONE);
                    final List<Invoice> lists = response.getInvoice();
                    final int len = lists.size();
                    // With pageSize 20, a full page of 20 leaves hasMore true so onLoadMore asks
                    // for the next offset, while 7 results stop further requests.
                    hasMore = len == pageSize;
                    if (len > 0) {
                        invoices.addAll(response.getInvoice());
                        invoiceAdapter.setFilterStatus(filterApplied || searchApplied);
                        // New rows are announced as a range at the end: with 40 rows already shown
                        // and 20 added, the size becomes 60 and positions 40 to 59 are inserted.
                        invoiceAdapter.notifyItemRangeInserted(invoices.size() - len, len);
                        binding.invoiceList.setVisibility(View.VISIBLE);
                        binding.emptyView.containerLayout.setVisibility(View.GONE);
                        binding.errorView.emptyContainer.setVisibility(View.GONE);
                    } else {
                        // An empty later page leaves the rows already listed untouched. Only an
                        // empty first result shows the no-match view.
                        if (invoices.size() != 0) {
                            return;
                        }
                        binding.invoiceList.setVisibility(View.GONE);
                        binding.errorView.emptyContainer.setVisibility(View.GONE);
                        binding.emptyView.containerLayout.setVisibility(View.VISIBLE);
                        binding.emptyView.emptyTextView.setText(R.string.string_expense_filter_no_data_found);
                        binding.emptyView.iconImageView.setImageResource(R.drawable.ic_filter_not_match);
                    }
                    binding.noInternetView.containerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<InvoiceResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    if (progressShowing) {
                        hideProgress();
                    }
                }
            });
        } else {
            // A positive offset means this was a load-more request, so the rows already shown are
            // kept.
            if (offset > 0) { // When loading more for filtered data
                scrollListener.resetState();
                AppHelper.showNoInternetSnackbar(context, binding.coordinator);
            } else {
                binding.invoiceList.setVisibility(View.GONE);
                binding.emptyView.containerLayout.setVisibility(View.GONE);
                binding.errorView.emptyContainer.setVisibility(View.GONE);
                binding.noInternetView.containerLayout.setVisibility(View.VISIBLE);
                binding.noInternetView.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            // Internet Connected :)
                            fetchFilteredInvoices();
                        } else {
                            // No Internet
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                        }
                    }
                });
            }
        }
    }

    /**
     * Clears the flag first. The dialog is dismissed only if it exists and is showing, so calling
     * this with nothing on screen just hides the inline bar.
     */
    private void hideProgress() {
        progressShowing = false;
        AppLogger.logDebug("HIDING PROGRESS DIALOG : " + hasServer);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * With dialog true, each call builds and shows a new non-cancelable ProgressDialog. With
     * dialog false, only the inline bar is shown, and only while hasLocal is set.
     */
    private void showProgress(boolean dialog) {
        progressShowing = true;
        AppLogger.logDebug("SHOWING PROGRESS DIALOG : " + hasServer);
        if (dialog) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.string_invoice_getting_message));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (hasLocal) {
                binding.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    // Loader Methods...
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Rebuilds the whole list from the cursor on every load, not page by page, then decides
        // whether the server must fill in more rows.
        if (progressShowing) {
            hideProgress();
        }
        final int len = data.getCount();
        // The first visible position is taken before the list is cleared, so the scroll position
        // can be restored after notifyDataSetChanged.
        int position = ((LinearLayoutManager) binding.invoiceList.getLayoutManager()).findFirstVisibleItemPosition();
        invoices.clear();
        // A fresh cursor sits before its first row, so moveToNext visits every row. Null values
        // map to defaults: id becomes 0, serial_no becomes "0" and tnc becomes an empty string.
        while (data.moveToNext()) {
            Invoice invoice = new Invoice();
            invoice.setmId(data.getInt(data.getColumnIndex("_id")));
            invoice.setId(data.isNull(data.getColumnIndex("id")) ? 0 : data.getInt(data.getColumnIndex("id")));
            invoice.setCode(data.getString(data.getColumnIndex("code")));
            invoice.setOrderId(data.getInt(data.getColumnIndex("order_id")));
            invoice.setAccountId(data.getInt(data.getColumnIndex("account_id")));
            invoice.setOwner(data.getInt(data.getColumnIndex("owner")));
            invoice.setSerialNo(data.isNull(data.getColumnIndex("serial_no")) ? "0" : data.getString(data.getColumnIndex("serial_no")));
            invoice.setDate(data.getString(data.getColumnIndex("date")));
            invoice.setInvoiceNo(data.getString(data.getColumnIndex("invoice_no")));
            invoice.setInvoiceDate(data.getString(data.getColumnIndex("invoice_date")));
            invoice.setCreatedBy(data.getInt(data.getColumnIndex("created_by")));
            invoice.setStatus(data.getInt(data.getColumnIndex("status")));
            invoice.setTnc(data.isNull(data.getColumnIndex("tnc")) ? "" : data.getString(data.getColumnIndex("tnc")));
            invoice.setAccountName(data.getString(data.getColumnIndex("account_name")));
            invoice.setAmount(data.getDouble(data.getColumnIndex("amount")));
            invoice.setOwnerName(data.getString(data.getColumnIndex("owner_name")));
            invoices.add(invoice);
        }
        // The adapter is told whether search or filter is active even on the local path, where
        // both are normally off.
        invoiceAdapter.setFilterStatus(filterApplied || searchApplied);
        invoiceAdapter.notifyDataSetChanged();
        // Restores the position saved above so a reload does not jump to the top.
        binding.invoiceList.getLayoutManager().scrollToPosition(position);
        loading = false;
        // Fewer local rows than one page means the table may be incomplete. For example, with
        // pageSize 20 and 5 rows the next history page is requested if hasServer is set; otherwise
        // the data is complete and an empty table shows the empty view.
        if (len < pageSize) {
            AppLogger.logDebug("hasServer: " + hasServer);
            // Fill The List with Server
            if (hasServer) {
                // This call loops back into loadLocalInvoices on success, so the list keeps
                // filling until local rows reach pageSize or the server runs out.
                fetchInvoices(false);
            } else {
                // Database is Up to date, with all data there
                hasLocal = false;
                // The empty view appears only when the server is exhausted and no rows exist at
                // all.
                if (invoices.size() == 0) {
                    binding.invoiceList.setVisibility(View.GONE);
                    binding.noInternetView.containerLayout.setVisibility(View.GONE);
                    binding.errorView.emptyContainer.setVisibility(View.GONE);
                    binding.emptyView.containerLayout.setVisibility(View.VISIBLE);
                    binding.emptyView.emptyTextView.setText(getString(R.string.string_invoice_not_found));
                    binding.emptyView.iconImageView.setImageResource(R.drawable.ic_nav_invoice);
                }
            }
        }
        // Emptying the Memory
        LoaderManager.getInstance(this).destroyLoader(15);
    }

    /**
     * Queries every column and every row of the invoice table with no selection or sort order, so
     * rows come in the provider's default order. The id argument is not checked because 15 is the
     * only loader used.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(context, CALBEBEXContentProvider.invoiceUri, null, null, null, null);
    }

    /**
     * Nothing needs releasing here, because onLoadFinished copies each row into Invoice objects
     * and keeps no reference to the cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Enables the options menu so onCreateOptionsMenu adds the search and filter items.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Handles the FilterActivity result started with request code 1020 in onOptionsItemSelected.
     * It reads the filter choices back from FilterPrefs and then either runs a filtered query or
     * returns to local browsing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == 1020) {
                // Filter should be set here
                attributeJson = attributeIds = "";
                filterType = FilterPrefs.getFromDate(context);
                filterSubType = FilterPrefs.getToDate(context);
                // The saved prices must be numeric strings, because Double.parseDouble throws on
                // text it cannot parse.
                minAmount = Double.parseDouble(FilterPrefs.getMinPrice(context));
                maxAmount = Double.parseDouble(FilterPrefs.getMaxPrice(context));
                ownerFilter = FilterPrefs.getSalesType(context);
                SparseArray<FilterSelection> selectedItems = FilterPrefs.getFilterItems(context);

                // Any amount bound above zero, any date, or any selected group counts as an active
                // filter.
                boolean hasFilter = minAmount > 0 || maxAmount > 0 ||
                        !TextUtils.isEmpty(filterType) || !TextUtils.isEmpty(filterSubType) ||
                        selectedItems.size() > 0;
                if (hasFilter) {
                    filterApplied = true;
                    // When the filter is not saved, only the flag changes and the current list is
                    // left as it is.
                    if (!FilterPrefs.isSaved(context)) {
                        return;
                    }
                    offset = 0;
                    invoiceAdapter.setFilterStatus(filterApplied || searchApplied);
                    // The removal is announced while invoices still holds its old size, so the
                    // range matches the rows on screen before they are cleared.
                    invoiceAdapter.notifyItemRangeRemoved(0, invoices.size());
                    invoices.clear();
                    scrollListener.resetState();
                    JSONArray jArray = new JSONArray();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        final int key = selectedItems.keyAt(i);
                        FilterSelection filterSelection = selectedItems.get(selectedItems.keyAt(i));
                        // Key -1 holds a plain id list, joined into a string such as [3,7] for
                        // attributeIds. Every other key is an attribute id: key 4 with options 10
                        // and 11 becomes {"attribute_id":4,"attribute_option_id":[10,11]}, and
                        // this is appended to the array serialised into attributeJson.
                        if (key == -1) {
                            final SparseIntArray selectedValues = filterSelection.getItemIds();
                            if (selectedValues.size() > 0) {
                                final ArrayList<Integer> ids = new ArrayList<>();
                                for (int j = 0; j < selectedValues.size(); j++) {
                                    ids.add(selectedValues.get(selectedValues.keyAt(j)));
                                }
                                attributeIds = "[" + TextUtils.join(",", ids) + "]";
                            }
                        } else {
                            try {
                                JSONObject object = new JSONObject();
                                SparseIntArray itemIds = filterSelection.getItemIds();
                                int lenOptions = itemIds.size();
                                JSONArray attrValues = new JSONArray();
                                for (int a = 0; a < lenOptions; a++) {
                                    attrValues.put(itemIds.get(itemIds.keyAt(a)));
                                }
                                object.put("attribute_id", key);
                                object.put("attribute_option_id", attrValues);
                                jArray.put(object);
                                attributeJson = jArray.toString();
                            } catch (JSONException e) {
                                AppLogger.logDebug("Error in converting json : " + e.getLocalizedMessage());
                            }
                        }
                    }
                } else {
                    filterApplied = false;
                    if (!FilterPrefs.isSaved(context)) {
                        return;
                    }
                    offset = 0;
                    invoiceAdapter.setFilterStatus(filterApplied || searchApplied);
                    invoiceAdapter.notifyItemRangeRemoved(0, invoices.size());
                    invoices.clear();
                    scrollListener.resetState();
                    // With no filter and no search the list returns to local data. If a search is
                    // still active, control falls through to a filtered fetch that uses only the
                    // search text.
                    if (!searchApplied) {
                        loadLocalInvoices();
                        return;
                    }
                }
                // Reached only when a filter is active or a search remains after the filter was
                // removed; offset is already 0 here.
                fetchFilteredInvoices();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Sets up the search view in the action bar. Its query listener runs a server search, and
        // its close listener falls back to the filter or to local data.
        inflater.inflate(R.menu.menu_invoice_list_fragment, menu);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_all_invoice_search));
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.string_search_invoice));
        // onQueryTextChange only records the text. onQueryTextSubmit checks that recorded text for
        // emptiness and checks the submitted query for usable characters.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                searchString = newText;
                AppLogger.logDebug("NOW SEARCH STRING : " + searchString);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // If Search String is Empty
                Toast toast;
                if (TextUtils.isEmpty(searchString)) {
                    searchApplied = false;
                    toast = Toast.makeText(context, R.string.string_order_list_nothing_to_search, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 50);
                    toast.show();
                } else {
                    // When Search String is Something other Than Empty
                    String regEx = "[<>\"/;`%]";
                    // Removes the characters < > " / ; ` and %; if nothing is left, a toast is
                    // shown and no request is made.
                    String pattern = query.replaceAll(regEx, "");
                    if (pattern.equals("")) {
                        toast = Toast.makeText(context, "Invalid Invoice", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 50);
                        toast.show();
                        return true;
                    }

                    // The old rows are cleared, and the scroll listener reset, before the first
                    // search page is requested at offset 0.
                    offset = 0;
                    invoiceAdapter.setFilterStatus(filterApplied || searchApplied);
                    invoiceAdapter.notifyItemRangeRemoved(0, invoices.size());
                    invoices.clear();
                    scrollListener.resetState();
                    searchApplied = true;
                    fetchFilteredInvoices();
                }
                return true;
            }
        });
        // Returning false lets SearchView run its default close behaviour. The list reloads only
        // if a filter or a search was active when the box closed.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // After closing the search box
                searchString = "";
                // With a filter still active, the filtered query is re-run without search text,
                // starting from offset 0.
                if (filterApplied) {
                    // Filter Should be applied here
                    offset = 0;
                    invoiceAdapter.setFilterStatus(true);
                    invoiceAdapter.notifyItemRangeRemoved(0, invoices.size());
                    invoices.clear();
                    scrollListener.resetState();
                    fetchFilteredInvoices();
                } else if (searchApplied) {
                    scrollListener.resetState();
                    // No Longer Searched data need to be displayed
                    invoiceAdapter.setFilterStatus(filterApplied || searchApplied);
                    invoiceAdapter.notifyItemRangeRemoved(0, invoices.size());
                    invoices.clear();
                    offset = 0;
                    loadLocalInvoices();
                }
                searchApplied = false;
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the layout, resets filter state, registers for events, reads paging settings, and
        // wires the add button, list, scroll paging and pull-to-refresh before the first load.
        View view = inflater.inflate(R.layout.fragment_invoice, container, false);
        binding = DataBindingUtil.bind(view);
        context = getActivity();
        // Saved filter choices are cleared here and again in onDestroy, so each new fragment
        // starts unfiltered, matching filterApplied being false.
        FilterPrefs.clearFilter(context);
        eventBus = EventBus.getDefault();
        // The isRegistered check stops a second registration if the view is created again while
        // the fragment is still registered.
        if (!eventBus.isRegistered(this))
            eventBus.register(this);

        // Initializing Variables
        pageSize = SettingPreference.getLimit(context);
        hasServer = SettingPreference.hasServerInvoice(context);

        // The add button is shown only to sessions with the sales_customer right, and it opens
        // NavigationActivity on the contacts item.
        binding.fabAdd.setVisibility(SessionPrefs.hasRight(context, "sales_customer") ? View.VISIBLE : View.GONE);
        binding.fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activeFragment = new Intent(context, NavigationActivity.class);
                activeFragment.putExtra("navItemId", R.id.nav_contacts);
                startActivity(activeFragment);
            }
        });

        // Initializing UI
        invoices = new ArrayList<>();
        // The adapter holds the same list object that the loader and filter paths fill, so they
        // must notify it after each change.
        invoiceAdapter = new InvoiceListAdapter(context, invoices);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.invoiceList.setHasFixedSize(true);
        binding.invoiceList.setLayoutManager(layoutManager);
        binding.invoiceList.setAdapter(invoiceAdapter);

        // One listener both slides the add button and drives paging through onLoadMore.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the list is idle the button slides back into place, and while dragging it
                // stays put. In any other state it slides down by its height plus its bottom
                // margin, off screen.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        binding.fabAdd.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    default:
                        int fabBottomMargin = ((CoordinatorLayout.LayoutParams) binding.fabAdd.getLayoutParams()).bottomMargin;
                        binding.fabAdd.animate().translationY(binding.fabAdd.getHeight() + fabBottomMargin).setInterpolator(new LinearInterpolator()).start();
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Unfiltered paging requests the next history page only while the server still has
                // data and no request is in flight. Filtered paging derives the offset from the
                // page number: page 2 with pageSize 20 gives offset 40.
                if (!filterApplied && !searchApplied) {
                    if (hasServer && !loading) {
                        fetchInvoices(false);
                    }
                } else {
                    offset = pageSize * page;
                    if (hasMore) {
                        fetchFilteredInvoices();
                    }
                }
            }
        };

        binding.invoiceList.addOnScrollListener(scrollListener);
        binding.swipeRefresh.setColorSchemeResources(R.color.order_in_process, R.color.order_pending,
                R.color.order_close, R.color.order_cancel);
        // Pull-to-refresh hands the invoice, invoice_product, attribute_value and activity tables
        // to DataSyncManager.fetchNewData. The spinner is stopped right away rather than tracking
        // that sync.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Execute resync services here
                    DataSyncManager.fetchNewData(context, new String[]{
                            "invoice",
                            "invoice_product",
                            "attribute_value",
                            "activity"
                    });
                } else {
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                }
                binding.swipeRefresh.setRefreshing(false);
            }
        });

        // With a network and the resynced flag set, local data is replaced by a reset fetch.
        // Otherwise a dialog is shown and loader 15 reads the local table.
        if (NetworkUtils.isNetworkAvailable(context) && SettingPreference.isInvoiceHistoryResynced(context)) {
            fetchInvoices(true);
        } else {
            showProgress(true);
            // Loading DATA From Local...
            LoaderManager.getInstance(this).initLoader(15, Bundle.EMPTY, this);
        }
        return binding.getRoot();
    }

    /**
     * Closes any open dialog, destroys the loader, clears saved filter choices and unregisters
     * from EventBus, undoing what onCreateView set up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgress();
        LoaderManager.getInstance(this).destroyLoader(15);
        FilterPrefs.clearFilter(context);
        eventBus.unregister(this);
    }

    /**
     * Handles two string events: invoice_added reloads local rows from the start, and
     * resync_invoice:<index>:<amount> updates the amount of one listed row.
     */
    @Subscribe
    public void onEvent(String event) {
        if (event.equals("invoice_added")) {
            offset = 0;
            scrollListener.resetState();
            loadLocalInvoices();
        } else if (event.contains("resync_invoice:")) {
            String[] params = event.split(":");
            int index = Integer.parseInt(params[1]);
            double amount = Double.parseDouble(params[2]);

            // An index outside the rows currently listed is ignored.
            if (invoiceAdapter.getInvoices().size() > index) {
                final Invoice obj = invoiceAdapter.getInvoices().get(index);
                // Removing and re-adding the same object at the same index keeps the order, and
                // only that one row is redrawn.
                invoices.remove(index);
                obj.setAmount(amount);
                invoices.add(index, obj);
                invoiceAdapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * The filter item opens FilterActivity for invoices. Its result comes back to onActivityResult
     * under request code 1020.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_all_invoice_filter) {
            Intent intent = new Intent(context, FilterActivity.class);
            intent.putExtra("filter_type", "invoice");
            startActivityForResult(intent, 1020);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pairs with onResume, so changes to invoice data while paused are not observed.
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
        // The Handler is created on the main thread here, so onChange runs there and can touch
        // views.
        observer = new InvoiceObserver(new Handler());
        AppLogger.logDebug("Registered......");
        // Passing true also reports changes to URIs below the invoice URI.
        context.getContentResolver().registerContentObserver(CALBEBEXContentProvider.invoiceUri, true, observer);
    }

    /**
     * Reloads the list whenever invoice data in the provider changes, choosing the same path the
     * current search, filter and network state would use.
     */
    private class InvoiceObserver extends ContentObserver {

        private InvoiceObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Forwards to the two-argument version with a null URI so both forms behave the same.
            onChange(selfChange, null);
            AppLogger.logDebug("Changed.....");
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            AppLogger.logDebug("Changed....." + uri);
            // While search or filter is active, the filtered query is re-run from offset 0,
            // because filtered rows do not come from the database.
            if (searchApplied || filterApplied) {
                offset = 0;
                invoiceAdapter.setFilterStatus(true);
                invoiceAdapter.notifyItemRangeRemoved(0, invoices.size());
                invoices.clear();
                scrollListener.resetState();
                fetchFilteredInvoices();
            } else {
                // With a network and the resynced flag set, the history is fetched again from the
                // start. Otherwise the list reloads from local rows. Both branches re-enable
                // hasLocal and reset paging.
                if (NetworkUtils.isNetworkAvailable(context) && SettingPreference.isInvoiceHistoryResynced(context)) {
                    offset = 0;
                    hasLocal = true;
                    hasServer = SettingPreference.hasServerInvoice(context);
                    // Get New Data From Server
                    scrollListener.resetState();
                    fetchInvoices(true);
                } else {
                    offset = 0;
                    hasLocal = true;
                    scrollListener.resetState();
                    loadLocalInvoices();
                }
            }
        }
    }
}
