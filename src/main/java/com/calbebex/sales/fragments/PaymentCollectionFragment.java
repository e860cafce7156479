/*
 * Shows the list of payment collections and keeps it filled from two sources. Without a filter or
 * search, rows come from the content provider through loader 3. When fewer than a page are stored,
 * fetchFromServer pulls the next server page by the stored min_id/min_utp cursor, writes it into
 * the provider and rereads it locally, so the server feeds the database and the database feeds the
 * list. With a filter or search, loadFilteredData asks the server directly by offset and appends
 * each page to the same in-memory list the adapter shows. Shared flags such as isProgressShowing,
 * fetching, hasServerData and hasMore decide which path the callbacks, the scroll listener and the
 * content observer start next.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbebex.sales.adapter.PaymentCollectionAdapter;
import com.calbebex.sales.broadcastreceiver.ReminderReceiver;
import com.calbebex.sales.databinding.FragmentPaymentCollectionBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.payment.PaymentCollection;
import com.calbebex.sales.model.payment.PaymentCollectionResponse;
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
 * Fragment that is also the callback for loader 3, which reads every payment collection row from
 * the provider.
 */
public class PaymentCollectionFragment extends Fragment implements androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor> {

    Context context;
    /**
     * Rows on screen. The adapter is built over this list, and every change is made here first and
     * then reported through notifyItem… or notifyDataSetChanged. Removals must therefore be
     * announced with the size taken before clear().
     */
    ArrayList<PaymentCollection> paymentCollections;

    private EndlessScrollListener scrollListener;
    PaymentCollectionAdapter adapter;
    ProgressDialog progressDialog;
    EventBus eventBus;
    PaymentCollectionObserver contentObserver;
    FragmentPaymentCollectionBinding binding;
    /**
     * Page size read from SettingPreference. A reply or local count below it is taken to mean
     * there is no more data; for example, with 20, a server page of 13 ends paging.
     */
    private int pageLimit;

    /**
     * Server paging cursor read from the tables row named payment_collection. Both values are
     * blanked to ask the server from the start.
     */
    String minId, minUtp;
    private String searchQuery;
    /**
     * Row offset sent with filtered requests. 0 starts a new result set, and the scroll listener
     * sets it to pageLimit times the page number.
     */
    int offset=0;
    /**
     * hasServerData mirrors a stored preference and turns false once a server page comes back
     * short. hasLocalData turns false when local rows and server data are both used up.
     * isProgressShowing keeps callers from opening a second progress dialog.
     */
    boolean hasLocalData = true, hasServerData = true,isProgressShowing=false;
    /**
     * Used for filtered paging only: true while the last filtered reply held a full page.
     */
    private boolean hasMore = true;
    /**
     * Set while an unfiltered server fetch is in flight and until its rows are reread locally, so
     * scrolling does not start a second fetch.
     */
    private boolean fetching;
    private boolean filterApplied;
    private boolean searchApplied;
    /**
     * filterTitle carries the filter's from-date and filterDate its to-date, as read in
     * onActivityResult.
     */
    private String filterTitle;
    private String filterDate;
    /**
     * Filter lists are built as bracketed id lists such as "[3,8]", or are left empty when nothing
     * is chosen.
     */
    private String accountIdFilter;
    private String ownerFilter;
    private String statusFilter;
    /**
     * Amount bounds. 0 means no bound and is sent as an empty string.
     */
    private double minAmount;
    private double maxAmount;
    /**
     * Attribute filters, held as objects with attribute_id and attribute_option_id and sent to the
     * server as one JSON string.
     */
    private JSONArray attributeFilters;


    /**
     * This method shows dialog loading or list loading indicator as per @param passed
     * @param showDialog true for a blocking dialog, false for the inline list indicator
     */
    private void showProgress(boolean showDialog) {
        // The flag is set before either branch, so it is true even when hasLocalData is false and
        // nothing is shown. Callers test it so they do not stack dialogs.
        isProgressShowing=true;
        AppLogger.logDebug("SHOWING PROGRESS DIALOG : " + hasServerData);
        if (showDialog) {
            // A fresh non-cancelable dialog is made on each call. hideProgress dismisses only the
            // one held in progressDialog.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.string_payment_collection_getting_message));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (hasLocalData) {
            // The inline bar is used only while more local data may still follow.
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method loads payment collections from the local database
     */
    private void loadLocalData(){
        AppLogger.logDebug("GETTING DATA FROM LOCAL hasLocal: " + hasLocalData);
        // Only one dialog is shown at a time. When a fetch has already shown one, the reload keeps
        // it, and onLoadFinished hides it.
        if (!isProgressShowing)
        {
            showProgress(true);
        }
        // The list is made visible and every empty, offline and error panel is hidden before the
        // rows arrive.
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.layoutNoData.containerLayout.setVisibility(View.GONE);
        binding.layoutNoInternet.containerLayout.setVisibility(View.GONE);
        binding.layoutError.emptyContainer.setVisibility(View.GONE);
        // initLoader hands back an existing loader without running a new query. Because
        // onLoadFinished destroys loader 3, this call starts a fresh query after a finished load.
        androidx.loader.app.LoaderManager.getInstance(this).initLoader(3, Bundle.EMPTY, this);
    }

    /**
     * This method fetches filtered or searched data from server
     */
    private void loadFilteredData() {
        // The network is checked first. When offline, no request is sent, and the else branch
        // chooses between a snackbar and the full no-internet panel.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!isProgressShowing){
                showProgress(true);
            }
            RetrofitInterfaces api = ApiClientFactory.createDefaultApi(context);
            // All filters and the search text go in one request with the current offset. Amounts
            // of 0 become empty strings; for example, min 0 and max 2500 are sent as "" and
            // "2500.0".
            Call<PaymentCollectionResponse> call =
                    api.getPaymentCollectionFilter(searchQuery, accountIdFilter, filterTitle, filterDate,
                            minAmount == 0 ? "" : String.valueOf(minAmount),
                            maxAmount == 0 ? "" : String.valueOf(maxAmount),
                            ownerFilter, attributeFilters.toString(), statusFilter, String.valueOf(offset));
            call.enqueue(new ApiCallback<PaymentCollectionResponse>(getActivity(),call) {

                @Override
                public void onSuccess(PaymentCollectionResponse response) {
                    if (isProgressShowing){
                        hideProgress();
                    }
                    binding.layoutError.emptyContainer.setVisibility(View.GONE);
                    List<PaymentCollection> paymentCollectionList = response.getPaymentCollectionList();
                    int size = paymentCollectionList.size();
                    // A full page suggests there may be more. With pageLimit 20, a reply of 20
                    // rows sets hasMore and a reply of 12 clears it, which stops onLoadMore from
                    // asking again.
                    hasMore = (size == pageLimit);
                    AppLogger.logDebug("Size of Payment : "+size);
                    if(size>0){
                        paymentCollections.addAll(paymentCollectionList);
                        adapter.setFilterStatus((filterApplied || searchApplied));
                        // New rows go at the end. If the list held 20 and 12 arrived, its size is
                        // now 32 and the range 20 to 31 is announced.
                        adapter.notifyItemRangeInserted(paymentCollections.size() - size, size);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.layoutNoData.containerLayout.setVisibility(View.GONE);
                    }else {
                        // An empty page after earlier pages just ends paging and keeps the list.
                        // The no-match panel is shown only when nothing was found at all.
                        if (paymentCollections.size() != 0) {
                            return;
                        }
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.layoutNoData.containerLayout.setVisibility(View.VISIBLE);
                        binding.layoutNoData.emptyTextView.setText(R.string.string_expense_filter_no_data_found);
                        binding.layoutNoData.iconImageView.setImageResource(R.drawable.ic_filter_not_match);
                    }
                    binding.layoutNoInternet.containerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onUnhandledResponse(Call<PaymentCollectionResponse> call, Response<PaymentCollectionResponse> response) {
                    super.onUnhandledResponse(call, response);
                    // The error panel replaces the list only when there is nothing to show;
                    // otherwise the rows already loaded stay visible.
                    if (paymentCollections.size() == 0) {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.layoutNoData.containerLayout.setVisibility(View.GONE);
                        binding.layoutNoInternet.containerLayout.setVisibility(View.GONE);
                        binding.layoutError.emptyContainer.setVisibility(View.VISIBLE);
                    }
                    if (isProgressShowing){
                        hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<PaymentCollectionResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    if (isProgressShowing){
                        hideProgress();
                    }
                }

            });
        } else {
            // An offset above 0 means the request came from scrolling. Resetting the listener lets
            // the same page be asked for again on the next scroll, while the rows stay and a
            // snackbar appears.
            if (offset > 0) {
                // In case of scrolling...
                scrollListener.resetState();
                AppHelper.showNoInternetSnackbar(context, binding.coordinatorLayout);
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.layoutNoData.containerLayout.setVisibility(View.GONE);
                binding.layoutNoInternet.containerLayout.setVisibility(View.VISIBLE);
                // Retry from the panel repeats the filtered request with the current filters, or
                // shows a snackbar if the device is still offline.
                binding.layoutNoInternet.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            loadFilteredData();
                        } else {
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                        }
                    }
                });
            }
        }
    }

    /**
     * This method loads data from server
     *
     * @param removeTimeStamp reset minId and minUtp for fetching all data from server and not new data only
     */
    private void fetchFromServer(boolean removeTimeStamp) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!isProgressShowing){
                showProgress(true);
            }
            // Raised before the request. It is lowered on an error or failure, or in
            // onLoadFinished after the rows are reread.
            fetching = true;
            // The cursor values come from the tables row named payment_collection, which the
            // success path updates after each page.
            Cursor cursorMinDate = context.getContentResolver().query(CALBEBEXContentProvider.tablesUri,
                    new String[]{"min_id", "min_utp","utp"}, "name='payment_collection'", null, null);
            // When no such row exists, minId and minUtp keep their previous values, which are null
            // before the first read.
            if (cursorMinDate != null && cursorMinDate.getCount() > 0) {

                cursorMinDate.moveToFirst();
                // A null min_id becomes an empty string; min_utp is read as it is.
                minId = cursorMinDate.isNull(cursorMinDate.getColumnIndex("min_id")) ? ""
                        : cursorMinDate.getString(cursorMinDate.getColumnIndex("min_id"));
                minUtp = cursorMinDate.getString(cursorMinDate.getColumnIndex("min_utp"));

                // A full resync ignores the stored cursor, so the server returns history from the
                // start.
                if (removeTimeStamp) {
                    minId = "";
                    minUtp = "";
                }

            }
            if (cursorMinDate != null)
                cursorMinDate.close();
            AppLogger.logDebug("MINIMUM ID OF EXP TO USER : " + minId);
            AppLogger.logDebug("GETTING DATA FROM SERVER : " + minId+" : "+minUtp);
            RetrofitInterfaces api = ApiClientFactory.createDefaultApi(context);
            Call<PaymentCollectionResponse> call = api.getPaymentCollectionHistory(minId, minUtp);
            call.enqueue(new ApiCallback<PaymentCollectionResponse>(getActivity(),call) {
                @Override
                public void onSuccess(PaymentCollectionResponse response) {
                    // On a full resync the stored payment data is wiped only after the reply has
                    // arrived, so a failed request leaves the old rows in place. The resync flag
                    // is cleared first, so onCreateView and the observer stop asking for another
                    // full resync.
                    if (removeTimeStamp) {
                        SettingPreference.setPaymentHistoryResynced(context, false);
                        AppLogger.logDebug("DELETING ALL DATA....");
                        // Attribute values, payment_collection activities and all payment
                        // collections are removed before the new page is inserted, so the page
                        // replaces them instead of adding to them.
                        context.getContentResolver().delete(CALBEBEXContentProvider.attributeValueUri, "payment_collection", null);
                        context.getContentResolver().delete(CALBEBEXContentProvider.activityUri,"module = 'payment_collection'",null);
                        context.getContentResolver().delete(CALBEBEXContentProvider.paymentCollectionUri, null, null);
                    }
                    List<PaymentCollection> paymentCollectionList = response.getPaymentCollectionList();
                    int len = paymentCollectionList.size();
                    // Each server row is turned into ContentValues, and all of them are inserted
                    // in one bulkInsert. An empty list skips the insert.
                    if (len > 0) {
                        ContentValues[] paymentCollectionValues = new ContentValues[len];
                        for (int j = 0; j < len; j++) {
                            paymentCollectionValues[j] = paymentCollectionList.get(j).getContentValues();
                        }
                        context.getContentResolver().bulkInsert(CALBEBEXContentProvider.paymentCollectionUri, paymentCollectionValues);
                    }
                    ArrayList<AttributeValue> attrValue = response.getAttributeValue();
                    int size = attrValue.size();
                    if (size > 0) {
                        ContentValues[] attributeValueValues = new ContentValues[size];
                        for (int i = 0; i < size; i++) {
                            attributeValueValues[i] = attrValue.get(i).getContentValues();
                        }
                        context.getContentResolver().bulkInsert(CALBEBEXContentProvider.attributeValueUri, attributeValueValues);
                    }
                    //Activity
                    List<Activity> dataList = response.getActivity();
                    int activityCount = dataList.size();
                    if (activityCount > 0) {
                        // The newest stored activity's mitp is read before this batch is inserted,
                        // so it reflects the state before these rows. With no activity rows, the
                        // current date-time is used instead. The value is then passed to
                        // ReminderReceiver.initRemindersAfter.
                        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.activityUri,
                                new String[]{"mitp"},
                                null, null, "_id DESC LIMIT 1");
                        String oldMitp;
                        if (cursor != null && cursor.moveToFirst()) {
                            oldMitp = cursor.getString(cursor.getColumnIndex("mitp"));
                            cursor.close();
                        } else {
                            if (cursor != null)
                                cursor.close();
                            oldMitp = AppDateUtils.getCurrentDateTime();
                        }
                        ContentValues[] cv = new ContentValues[activityCount];
                        for (int j = 0; j < activityCount; j++) {
                            cv[j] = dataList.get(j).getContentValues();
                        }
                        context.getContentResolver().bulkInsert(CALBEBEXContentProvider.activityUri, cv);
                        AppLogger.logDebug("Activity Inserted..."+activityCount);
                        // Init Reminder
                        ReminderReceiver.initRemindersAfter(context, oldMitp);
                    }

                    // A short page means the server has nothing more. The flag is saved so that
                    // later openings of this screen start with it false; for example, with
                    // pageLimit 20, a page of 9 ends server paging.
                    if (len < pageLimit) {
                        hasServerData = false;
                        SettingPreference.setHasServerPayment(context, false);
                        AppLogger.logDebug("Has Server is False Now.....");
                    }

                    // The cursor returned by the server is stored for the next call, which reads
                    // it back at the top of this method.
                    ContentValues cvMin = new ContentValues();
                    cvMin.put("min_id", response.getMinId());
                    cvMin.put("min_utp", response.getMinUtp());
                    context.getContentResolver().update(CALBEBEXContentProvider.tablesUri, cvMin, "name = ?",
                            new String[]{"payment_collection"});
                    AppLogger.logDebug("utpmid"+response.getMinId()+","+response.getMinUtp());
                    // The rows just inserted appear through this re-read; fetching is cleared
                    // there, not here. The reply can arrive after the user has left the screen;
                    // the rows are stored above, but there is no list to reload then.
                    if (isAdded())
                        loadLocalData();
                }

                @Override
                public void onUnhandledResponse(Call<PaymentCollectionResponse> call, Response<PaymentCollectionResponse> response) {
                    super.onUnhandledResponse(call, response);
                    // fetching is cleared here because no local reload follows an error.
                    fetching = false;
                    if (paymentCollections.size() == 0) {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.layoutNoData.containerLayout.setVisibility(View.GONE);
                        binding.layoutNoInternet.containerLayout.setVisibility(View.GONE);
                        binding.layoutError.emptyContainer.setVisibility(View.VISIBLE);
                    }
                    if (isProgressShowing){
                        hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<PaymentCollectionResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    fetching = false;
                    if (isProgressShowing){
                        hideProgress();
                    }
                }

            });
        } else {
            // When offline with rows on screen, only a snackbar appears. With an empty list, the
            // no-internet panel is shown, and its retry resumes from the stored cursor.
            if (adapter.getItemCount() > 0) {
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            } else {
                binding.layoutNoInternet.containerLayout.setVisibility(View.VISIBLE);
                binding.layoutNoInternet.syncNowButton.setOnClickListener(new View.OnClickListener() {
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
     * Clears the flag, dismisses the dialog if it is showing and hides the inline bar. It does
     * nothing more when neither is visible.
     */
    private void hideProgress() {
        isProgressShowing=false;
        AppLogger.logDebug("HIDING PROGRESS DIALOG : " + hasServerData);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor data) {

        // The dialog shown by loadLocalData or by a preceding fetch is closed once the rows
        // arrive.
        if(isProgressShowing){
            hideProgress();
        }
        // The loader queries the whole table, so len is the total number of stored rows, not one
        // page.
        int len = data.getCount();

        AppLogger.logDebug("paymentcoll"+len);
        AppLogger.logDebug("paymentlimit:"+pageLimit);

        // The first visible position is taken before the list is rebuilt and scrolled back to
        // afterwards, so a reload after a fetch does not jump to the top.
        int scrolledPosition = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // The list is rebuilt in full from the cursor each time rather than appended to.
        paymentCollections.clear();

        while (data.moveToNext()) {
            PaymentCollection pmt = new PaymentCollection();
            pmt.setmId(data.getInt(data.getColumnIndex("_id")));
            // Nullable columns get defaults: id and owner 0, serial_no "0", tnc empty and
            // bill_detail null. The other columns are read directly.
            pmt.setId(data.isNull(data.getColumnIndex("id")) ? 0 :
                    data.getInt(data.getColumnIndex("id")));
            pmt.setSerialNo(data.isNull(data.getColumnIndex("serial_no")) ? "0" :
                    data.getString(data.getColumnIndex("serial_no")));
            pmt.setAccountName(data.getString(data.getColumnIndex("account_name")));
            pmt.setOwner(data.isNull(data.getColumnIndex("owner")) ? 0 :
                    data.getInt(data.getColumnIndex("owner")));
            pmt.setPaymentTypeName(data.getString(data.getColumnIndex("payment_type_name")));
            pmt.setDescription(data.getString(data.getColumnIndex("description")));
            pmt.setAmount(data.getDouble(data.getColumnIndex("amount")));
            pmt.setDate(data.getString(data.getColumnIndex("date")));
            pmt.setTnc(data.isNull(data.getColumnIndex("tnc")) ? "" :
                    data.getString(data.getColumnIndex("tnc")));
            pmt.setStatus(data.getInt(data.getColumnIndex("status")));
            pmt.setAccountId(data.getInt(data.getColumnIndex("account_id")));
            pmt.setAccountmId(data.getInt(data.getColumnIndex("_account_id")));
            pmt.setBillDetail(data.isNull(data.getColumnIndex("bill_detail")) ? null :
                    data.getString(data.getColumnIndex("bill_detail")));
            paymentCollections.add(pmt);
        }
        adapter.setFilterStatus((filterApplied || searchApplied));
        adapter.notifyDataSetChanged();
        binding.recyclerView.getLayoutManager().scrollToPosition(scrolledPosition);
        // Ends the fetch started in fetchFromServer, whose success path leads here through
        // loadLocalData.
        fetching = false;
        // Too few stored rows fill a page, so the next server page is fetched, and its success
        // reloads here. The loop ends once the store holds a page or the server runs out. For
        // example, with pageLimit 20 and 5 stored rows, a server page of 20 makes 25, and the
        // chain stops.
        if (len < pageLimit) {
                AppLogger.logDebug("hasServer: " + hasServerData);
                if (hasServerData){
                    fetchFromServer(false);
                }
                else {
                    // Local and server data are both used up. The empty panel appears only if no
                    // row exists at all.
                    hasLocalData = false;
                    if (paymentCollections.size() == 0) {
                        binding.layoutNoData.containerLayout.setVisibility(View.VISIBLE);
                        binding.layoutNoData.emptyTextView.setText(getString(R.string.string_payment_collection_not_found));
                        binding.layoutNoData.iconImageView.setImageResource(R.drawable.ic_nav_payment_collection);
                    }
                }
        }
        // Destroying loader 3 stops it from delivering again on later changes and lets the next
        // initLoader create a new one. Content changes are handled by PaymentCollectionObserver
        // instead.
        androidx.loader.app.LoaderManager.getInstance(this).destroyLoader(3);
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns every column of every payment collection row, with no selection and the
        // provider's default order.
        return new androidx.loader.content.CursorLoader(context, CALBEBEXContentProvider.paymentCollectionUri, null, null, null, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets onCreateOptionsMenu add the search and filter items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logDebug("code : " + requestCode + " : " + resultCode);
        // 1006 is the request code of the filter screen
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == 1006) {
            // Every filter is rebuilt from FilterPrefs each time, so filters removed on the filter
            // screen do not linger here.
            ownerFilter = "";
            accountIdFilter = "";
            statusFilter = "";
            attributeFilters = new JSONArray();
            // The stored price strings are parsed as doubles, and 0 leaves that bound unset.
            minAmount = Double.parseDouble(FilterPrefs.getMinPrice(context));
            maxAmount = Double.parseDouble(FilterPrefs.getMaxPrice(context));
            filterTitle = FilterPrefs.getFromDate(context);
            filterDate = FilterPrefs.getToDate(context);

            // A filter counts as applied when either amount bound or either date is set, or,
            // further down, when any attribute entry exists.
            boolean isFiltered = (minAmount > 0 || maxAmount > 0 || !TextUtils.isEmpty(filterTitle) || !TextUtils.isEmpty(filterDate));
            JSONArray filterData = FilterPrefs.getFilterAttributes(context);
            if (filterData.length() > 0) {
                try {
                    for (int i = 0; i < filterData.length(); i++) {
                        JSONObject jsonObject = filterData.getJSONObject(i);
                        // Entries with data_id -7, -6 and -1 fill accountIdFilter, ownerFilter and
                        // statusFilter. Their item_id array becomes a bracketed list; for example,
                        // [4, 9] becomes "[4,9]".
                        if (jsonObject.get("data_id").equals(-7)) {
                            accountIdFilter = "[" + TextUtils.join(",", (ArrayList) new com.google.gson.Gson().fromJson(jsonObject.getJSONArray("item_id").toString(),
                                    new com.google.gson.reflect.TypeToken<ArrayList<Integer>>() {
                                    }.getType())) + "]";
                        } else if (jsonObject.get("data_id").equals(-6)) {
                            ownerFilter = "[" + TextUtils.join(",", (ArrayList) new com.google.gson.Gson().fromJson(jsonObject.getJSONArray("item_id").toString(),
                                    new com.google.gson.reflect.TypeToken<ArrayList<Integer>>() {
                                    }.getType())) + "]";
                        } else if (jsonObject.get("data_id").equals(-1)) {
                            statusFilter = "[" + TextUtils.join(",", (ArrayList) new com.google.gson.Gson().fromJson(jsonObject.getJSONArray("item_id").toString(),
                                    new com.google.gson.reflect.TypeToken<ArrayList<Integer>>() {
                                    }.getType())) + "]";
                        } else {
                            // Any other data_id becomes an attribute filter that keeps its item_id
                            // array as the option ids.
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("attribute_id", jsonObject.get("data_id"));
                                obj.put("attribute_option_id", jsonObject.getJSONArray("item_id"));
                                attributeFilters.put(obj);
                            } catch (JSONException je) {
                                AppLogger.logDebug("Error in converting json : " + je.getLocalizedMessage());
                            }
                        }
                    }
                } catch (JSONException je) {
                    AppLogger.logError("JSON EXCEPTION : " + je.getLocalizedMessage());
                }
                // Any stored attribute entry marks the filter as applied, even if one of the
                // entries failed to convert.
                isFiltered = true;
            }
            if (isFiltered) {
                filterApplied = true;
                // Without a saved filter, only the flag changes and the list is left as it is.
                if (!FilterPrefs.isSaved(context)) {
                    return;
                }
                offset = 0;
                adapter.setFilterStatus((filterApplied || searchApplied));
                // The removal is announced with the size before clear(). Paging is then reset, so
                // the offset and the scroll listener both start again from the first page.
                adapter.notifyItemRangeRemoved(0, paymentCollections.size());
                paymentCollections.clear();
                scrollListener.resetState();
                loadFilteredData();

            } else {
                // With no filter left, search results are fetched again if a search is active;
                // otherwise the unfiltered local list is shown again.
                filterApplied = false;
                if (!FilterPrefs.isSaved(context)) {
                    return;
                }
                offset = 0;
                adapter.setFilterStatus((filterApplied || searchApplied));
                adapter.notifyItemRangeRemoved(0, paymentCollections.size());
                paymentCollections.clear();
                scrollListener.resetState();
                if (!searchApplied) {
                    loadLocalData();
                } else {
                    loadFilteredData();
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_payment_collection_list_fragment, menu);
        // The search view is bound to the hosting activity's searchable configuration and allowed
        // to fill the toolbar width.
        SearchView searchView = (SearchView) androidx.core.view.MenuItemCompat.getActionView(menu.findItem(R.id.menu_all_payment_search));
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.string_search_payment_no));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // searchQuery follows every keystroke, so the empty check on submit tests the
                // latest text.
                searchQuery = query;
                AppLogger.logDebug("NOW SEARCH STRING : " + searchQuery);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (TextUtils.isEmpty(searchQuery)) {
                    searchApplied = false;
                    Toast toast = Toast.makeText(context, R.string.string_order_list_nothing_to_search, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 50);
                    toast.show();
                    return true;
                }
                // The stripped characters are left out of the request. For example, "%;" is
                // rejected as empty, while "A/12" passes and is sent as "A12".
                String newFilter = query.replaceAll("[<>\"/;`%]", "");
                if (newFilter.equals("")) {
                    Toast toast = Toast.makeText(context, R.string.string_payment_list_invalid_payment_collection_no, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 50);
                    toast.show();
                    return true;
                }
                // A new search starts from offset 0 on an empty list. The cleaned text replaces
                // searchQuery before the request is sent.
                offset = 0;
                adapter.setFilterStatus((filterApplied || searchApplied));
                adapter.notifyItemRangeRemoved(0, paymentCollections.size());
                paymentCollections.clear();
                scrollListener.resetState();
                searchApplied = true;
                searchQuery = newFilter;
                loadFilteredData();
                return true;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing clears the search text first, so a remaining filter is fetched again
                // without it. With only a search active, the unfiltered local list returns; with
                // neither active, nothing reloads.
                searchQuery = "";
                if (filterApplied) {
                    offset = 0;
                    adapter.setFilterStatus(true);
                    adapter.notifyItemRangeRemoved(0, paymentCollections.size());
                    paymentCollections.clear();
                    scrollListener.resetState();
                    loadFilteredData();
                } else if (searchApplied) {
                    scrollListener.resetState();
                    adapter.setFilterStatus((filterApplied || searchApplied));
                    adapter.notifyItemRangeRemoved(0, paymentCollections.size());
                    paymentCollections.clear();
                    offset = 0;
                    loadLocalData();
                }
                searchApplied = false;
                // Returning false lets the SearchView carry out its own close handling.
                return false;
            }
        });
        MenuUtils.tintMenuIcons(getActivity(), menu, androidx.core.content.ContextCompat.getColor(getActivity(), R.color.colorAccent));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated and bound by hand. context is the hosting activity and is used by
        // every later call.
        binding = androidx.databinding.DataBindingUtil.bind(inflater.inflate(R.layout.fragment_payment_collection, container, false));
        context = getActivity();
        // Filter preferences are cleared on open and again in onDestroy, so each new screen starts
        // unfiltered.
        FilterPrefs.clearFilter(context);
        eventBus = EventBus.getDefault();
        // Registration is guarded because onCreateView can run again for the same fragment while
        // it is still registered.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        pageLimit = SettingPreference.getLimit(context);
        // hasServerData starts from the stored flag, which a short server page sets to false.
        hasServerData = SettingPreference.hasServerPayment(context);
        // The add button is shown only when the session has the sales_customer right, and it opens
        // the contacts section of NavigationActivity.
        binding.fabAdd.setVisibility(SessionPrefs.hasRight(context, "sales_customer") ? View.VISIBLE : View.GONE);
        binding.fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NavigationActivity.class);
                intent.putExtra("navItemId", R.id.nav_contacts);
                startActivity(intent);
            }
        });

        paymentCollections = new ArrayList<>();
        attributeFilters = new JSONArray();
        adapter = new PaymentCollectionAdapter(context, paymentCollections);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setAdapter(adapter);

        scrollListener = new EndlessScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Filtered or searched lists page by offset and stop once hasMore is false; for
                // example, page 2 with pageLimit 20 asks from row 40. The unfiltered list instead
                // pulls the next server page, unless a fetch is in flight or the server is
                // exhausted.
                if (filterApplied || searchApplied) {
                    offset = pageLimit * page;
                    if (hasMore) {
                        loadFilteredData();
                    }
                } else {
                    if (hasServerData && !fetching) {
                        fetchFromServer(false);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // States follow RecyclerView's constants. 0, idle, brings the button back; 1,
                // dragging, leaves it as it is; any other state slides it down by its height plus
                // its bottom margin, for example 56 + 16 = 72 pixels, out of view.
                switch (newState) {
                    case 0:
                        binding.fabAdd.animate().translationY(0)
                                .setInterpolator(new LinearInterpolator())
                                .start();
                        break;
                    case 1:
                        break;
                    default:
                        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.fabAdd.getLayoutParams();
                        int fabMargin = params.bottomMargin;
                        binding.fabAdd.animate().translationY((binding.fabAdd.getHeight() + fabMargin))
                                .setInterpolator(new LinearInterpolator())
                                .start();
                }
            }
        };

        binding.recyclerView.addOnScrollListener(scrollListener);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.order_in_process, R.color.order_pending, R.color.order_close, R.color.order_cancel);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Refresh hands the three tables to DataSyncManager. The spinner is stopped at
                    // once rather than when the sync ends.
                    DataSyncManager.fetchNewData(context, new String[]{"payment_collection", "attribute_value","activity"});
                } else {
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                }
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        });

        AppLogger.logDebug("CHECKING : " + NetworkUtils.isNetworkAvailable(context) + " : " + SettingPreference.isPaymentHistoryResynced(context));
        // With a network and the resync flag set, the history is fetched again in full; otherwise
        // the stored rows are shown. restartLoader forces a new query even if loader 3 still
        // exists.
        if (NetworkUtils.isNetworkAvailable(context) && SettingPreference.isPaymentHistoryResynced(context)) {
            fetchFromServer(true);
        } else {
            showProgress(true);
            androidx.loader.app.LoaderManager.getInstance(this).restartLoader(3, Bundle.EMPTY, this);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is closed before the fragment goes away, and the loader, the filter
        // preferences and the EventBus registration are released as well.
        hideProgress();
        androidx.loader.app.LoaderManager.getInstance(this).destroyLoader(3);
        FilterPrefs.clearFilter(context);
        eventBus.unregister(this);
    }

    /**
     * Called by eventBus when a payment collection is added
     *
     * @param event message sent by eventBus
     */

    @Subscribe
    public void onEvent(String event) {
        // Any other string event is ignored. A new payment reloads the stored list from the start.
        if (event.equals("payment_collection_added")) {
            offset = 0;
            scrollListener.resetState();
            loadLocalData();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_payment_filter) { //Start Filter Activity
            Intent intent = new Intent(context, FilterActivity.class);
            intent.putExtra("filter_type", "payment_collection");
            // The result comes back to onActivityResult under the same request code.
            startActivityForResult(intent, 1006);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The observer is held only between onResume and onPause, so changes made while the screen
        // is hidden trigger no reload.
        if (contentObserver != null) {
            AppLogger.logDebug("Unregistered...");
            context.getContentResolver().unregisterContentObserver(contentObserver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new observer is registered on each resume. notifyForDescendants is true, so changes
        // under child URIs of the payment collection URI also arrive.
        contentObserver = new PaymentCollectionObserver(new Handler());
        AppLogger.logDebug("Registered......");
        context.getContentResolver().registerContentObserver(CALBEBEXContentProvider.paymentCollectionUri, true, contentObserver);
    }

    /**
     * A custom ContentObserver on the payment collection uri that reloads the list on change.
     */

    private class PaymentCollectionObserver extends ContentObserver {

        /**
         * Created in onResume with a Handler on the main thread, so onChange runs there and can
         * touch views.
         */
        PaymentCollectionObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Delegates to the two-argument form so that both callbacks follow one path.
            this.onChange(selfChange, null);
            AppLogger.logDebug("Changed.....");
        }

        // Implement the onChange(boolean, Uri) method to take advantage of the new Uri argument.
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            AppLogger.logDebug("Changed....." + uri);

            // Filtered or searched lists are requested again from offset 0 because their rows come
            // from the server, not the store.
            if (searchApplied || filterApplied) {
                offset = 0;
                adapter.setFilterStatus(true);
                adapter.notifyItemRangeRemoved(0, paymentCollections.size());
                paymentCollections.clear();
                scrollListener.resetState();
                loadFilteredData();

            } else {
                // For the unfiltered list, a pending resync reloads everything from the server;
                // otherwise the list is reread from the store with paging restarted. Because
                // fetchFromServer(true) clears the resync flag before it writes, any change notice
                // caused by its own inserts takes the local branch.
                if (NetworkUtils.isNetworkAvailable(context)
                        && SettingPreference.isPaymentHistoryResynced(context)) {

                    offset = 0;
                    hasLocalData = true;
                    hasServerData = SettingPreference.hasServerPayment(context);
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
