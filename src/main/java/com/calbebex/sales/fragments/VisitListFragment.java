/*
 * Shows a paged list of visits, either read from a local content provider or, while a filter or
 * search is active, taken straight from a server filter endpoint. In local mode a CursorLoader
 * copies rows into the shared visits list. When fewer than pageSize rows come back and the server
 * may hold more, fetchVisitsFromServer downloads the next page using the min_id/min_utp cursor
 * stored in the tables row, bulk-inserts it and reloads locally. In filter/search mode
 * fetchFilteredVisits appends server results at the current offset. The scroll listener, content
 * observer, EventBus event and filter result re-enter these paths through the shared flags and
 * offset.
 */
package com.calbebex.sales.fragments;

import android.app.Activity;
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
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbebex.sales.adapter.VisitAdapter;
import com.calbebex.sales.databinding.FragmentVisitListBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.filter.model.FilterSelection;
import com.calbebex.sales.model.visit.Visit;
import com.calbebex.sales.model.visit.VisitResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.FilterPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.sync.DataSyncManager;
import com.calbebex.sales.ui.filter.FilterActivity;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.EndlessScrollListener;
import com.calbebex.sales.utils.MenuUtils;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class VisitListFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    // startup configuration constants
    private static final int LOADER_ID = 7;
    /**
     * Names the row of the tables table that holds the visit pagination cursor; it is used both
     * when reading min_id/min_utp and when updating them.
     */
    private static final String TYPE_VISIT = "visit";
    /**
     * Sent to FilterActivity as the "filter_type" extra so it shows the visit filter options.
     */
    private static final String FILTER_TYPE = "visit";

    // fragment main controls
    ProgressDialog progressDialog;
    /**
     * Set to the hosting activity in onCreateView; every content resolver, preference and network
     * check here goes through it.
     */
    Context context;
    VisitAdapter adapter;
    /**
     * The adapter is built over this same list instance, so the code mutates it in place and then
     * notifies the adapter; assigning a new list after onCreateView would detach it from the
     * adapter.
     */
    ArrayList<Visit> visits;

    /*
    EventBus is used for event communications between activities and/or fragments.
    Registered here to reload visits when an order is placed.
     */
    EventBus eventBus;

    /**
     * Bound in onCreateView; every visibility switch between the list, the empty header, the
     * sync-now panel and the empty container goes through it.
     */
    FragmentVisitListBinding binding;

    /**
     * resetState is called whenever the list restarts from the top, so page numbering passed to
     * onLoadMore starts over.
     */
    private EndlessScrollListener scrollListener;

    /*
    Server Pagination Info Variables.
     */
    String minId;
    /**
     * Loaded from the tables row before each server page request together with minId; if no row
     * exists, both keep their previous values.
     */
    String minUtp;
    /**
     * Updated raw on every keystroke and replaced by the sanitised text on submit; it is also sent
     * with filter-only requests, where it may be empty or null.
     */
    private String searchQuery;

    /*
    Filter and Search Options
     */
    private boolean filtering;
    /**
     * True while a submitted search drives the list; together with filtering it selects
     * server-side paging in onLoadMore.
     */
    private boolean searching;
    /**
     * Holds a bracketed id list such as "[3,7]" built in onActivityResult, or "" when no feedback
     * type is selected.
     */
    private String filterFeedbackTypeIds;
    /**
     * Same bracketed form as filterFeedbackTypeIds, built from the owner selection.
     */
    private String filterOwnerIds;
    private String filterFromDate;
    private String filterToDate;
    private String filterSalesType;

    /*
   Flags
   */
    // paging offset for filter and search requests
    int offset = 0;
    // page size for server calls and lazy loading
    private int pageSize;
    // flag to tell whether a server request is in progress
    private boolean loadingFromServer;
    // flag to tell whether there is local data or not
    boolean hasLocalData = true;
    // flag to tell whether data is available on the server or not
    boolean hasMoreFromServer = true;
    /**
     * Mirrors whether showProgressDialog or hideProgressDialog ran last; callers check it so that
     * a chained load does not open a second dialog.
     */
    boolean progressShowing = false;
    /*
    | -------------------------------------------------------------
    | Data Interaction with Server and Local Database
    | -------------------------------------------------------------
     */
    private void loadLocalVisits(){
        // Switches the view to the list and hides the empty, header and sync panels before the
        // query runs, so stale empty states do not show through.
        AppLogger.logDebug("GETTING DATA FROM LOCAL hasLocal: "+hasLocalData);
        if(!progressShowing)
            showProgressDialog();
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.headerInclude.containerLayout.setVisibility(View.GONE);
        binding.actionInclude.containerLayout.setVisibility(View.GONE);
        binding.emptyInclude.emptyContainer.setVisibility(View.GONE);
        // restartLoader forces a fresh query even if a loader with this id exists; onLoadFinished
        // destroys it afterwards in any case.
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, Bundle.EMPTY, this);
    }

    /**
     * Requests one page of visit history after the stored cursor, stores visits, logs and
     * attribute values locally, advances the cursor and then reloads the local list. With
     * clearLocal true the cursor is blanked so the server starts from the top, and on success the
     * local visit and visit log tables are emptied first. Offline, it shows a snackbar if items
     * are listed, or otherwise a sync-now panel whose button retries.
     */
    private void fetchVisitsFromServer(final boolean clearLocal){
        if(NetworkUtils.isNetworkAvailable(context)) {
            if(!progressShowing)
                showProgressDialog();
            loadingFromServer = true;
            // Reads the pagination cursor kept for the visit table; it is closed before the
            // network call.
            Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.tablesUri,
                    new String[]{"min_id", "min_utp", "utp"}, "name='" + TYPE_VISIT + "'", null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // A null min_id becomes "", while min_utp is passed through as stored.
                minId = cursor.isNull(cursor.getColumnIndex("min_id")) ? "" : cursor.getString(cursor.getColumnIndex("min_id"));
                minUtp = cursor.getString(cursor.getColumnIndex("min_utp"));
                // Blanking happens only when the tables row exists; without a row the previous
                // minId/minUtp stay.
                if(clearLocal){
                    minId = "";
                    minUtp = "";
                }
            }
            if (cursor != null)
                cursor.close();
            AppLogger.logDebug("GETTING DATA FROM SERVER : "+minId+" : "+minUtp);
            Call<VisitResponse> visitResponseCall = ApiClientFactory.createDefaultApi(context).getVisitHistory(minId, minUtp);
            visitResponseCall.enqueue(new ApiCallback<VisitResponse>(getActivity(), visitResponseCall) {
                @Override
                public void onUnhandledResponse(Call<VisitResponse> call, Response<VisitResponse> response) {
                    // Clears loadingFromServer so scrolling can trigger another page, and shows
                    // the empty container only when nothing is listed yet.
                    super.onUnhandledResponse(call, response);
                    loadingFromServer = false;
                    if (visits.size() == 0) {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.headerInclude.containerLayout.setVisibility(View.GONE);
                        binding.actionInclude.containerLayout.setVisibility(View.GONE);
                        binding.emptyInclude.emptyContainer.setVisibility(View.VISIBLE);
                    }
                    if(progressShowing)
                        hideProgressDialog();
                }

                @Override
                public void onSuccess(VisitResponse visitResponse) {
                    ContentValues[] contentValues;
                    // Deletion precedes the inserts so a full reload replaces rather than
                    // duplicates rows; clearing the resync flag stops onCreateView and the content
                    // observer from forcing another full reload.
                    if (clearLocal) {
                        SettingPreference.setVisitHistoryResynced(context, false);
                        AppLogger.logDebug("DELETING ALL DATA....");
                        context.getContentResolver().delete(CALBEBEXContentProvider.visitUri, null, null);
                        context.getContentResolver().delete(CALBEBEXContentProvider.visitLogUri, null, null);
                    }

                    int vSize = visitResponse.getVisit().size();
                    // Visit logs are inserted only when the page has visits; attribute values
                    // below are inserted either way.
                    if (vSize > 0) {
                        contentValues = new ContentValues[vSize];
                        for (int i = 0; i < vSize; i++) {
                            contentValues[i] = visitResponse.getVisit().get(i).getContentValues();
                        }
                        context.getContentResolver().bulkInsert(CALBEBEXContentProvider.visitUri, contentValues);
                        AppLogger.logDebug("VISIT Inserted..." + vSize);
                        int vlSize = visitResponse.getVisitLog().size();
                        if (vlSize > 0) {
                            contentValues = new ContentValues[vlSize];
                            for (int i = 0; i < vlSize; i++) {
                                contentValues[i] = visitResponse.getVisitLog().get(i).getContentValues();
                            }
                            context.getContentResolver().bulkInsert(CALBEBEXContentProvider.visitLogUri, contentValues);
                            AppLogger.logDebug("VISIT Log Inserted..." + vlSize);
                        }
                    }

                    int vavSize = visitResponse.getAttributeValue().size();
                    if (vavSize > 0) {
                        contentValues = new ContentValues[vavSize];
                        for (int i = 0; i < vavSize; i++) {
                            contentValues[i] = visitResponse.getAttributeValue().get(i).getContentValues();
                        }
                        context.getContentResolver().bulkInsert(CALBEBEXContentProvider.attributeValueUri, contentValues);
                    }
                    // The new cursor from the response is stored even for an empty page, so the
                    // next request continues from it.
                    ContentValues values = new ContentValues();
                    values.put("min_id", visitResponse.getMinId());
                    values.put("min_utp", visitResponse.getMinUtp());
                    context.getContentResolver().update(CALBEBEXContentProvider.tablesUri, values, "name=?", new String[]{TYPE_VISIT});

                    // A short page marks the end of server data, for example pageSize 20 with 12
                    // visits returned; the flag is also persisted so later sessions skip the
                    // server.
                    if (vSize < pageSize) {
                        hasMoreFromServer = false;
                        SettingPreference.setHasServerVisit(context, false);
                        AppLogger.logDebug("Has Server is False Now.....");
                    }
                    // Reloading runs onLoadFinished, which may chain another server page if the
                    // local count is still under pageSize and more is available.
                    loadLocalVisits();
                }

                @Override
                public void onFailure(Call<VisitResponse> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    // No cursor is stored on failure, so the next attempt asks for the same page.
                    loadingFromServer = false;
                    if(progressShowing)
                        hideProgressDialog();
                }
            });
        } else {
            // Offline with items already listed only warns; with an empty list the sync-now panel
            // replaces the list.
            if(adapter.getItemCount()>0) {
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            } else{
                binding.actionInclude.containerLayout.setVisibility(View.VISIBLE);
                binding.headerInclude.containerLayout.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.actionInclude.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(NetworkUtils.isNetworkAvailable(context)) {
                            // The retry never clears local data, even if the first call was a full
                            // reload.
                            fetchVisitsFromServer(false);
                        } else{
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the search text, feedback type ids, dates, sales type, owner ids and offset to the
     * filter endpoint and appends the returned visits to the list; nothing is written to the local
     * database. Offline on a later page it resets the scroll listener so the same page can be
     * requested again; offline on the first page it shows the sync-now panel.
     */
    private void fetchFilteredVisits(){
        if(NetworkUtils.isNetworkAvailable(context)){
            if(!progressShowing)
                showProgressDialog();
            Call<VisitResponse> visitResponseCall = ApiClientFactory.createDefaultApi(context).getVisitFilter(searchQuery, filterFeedbackTypeIds, filterFromDate, filterToDate, filterSalesType, filterOwnerIds, String.valueOf(offset));
            visitResponseCall.enqueue(new ApiCallback<VisitResponse>(getActivity(), visitResponseCall) {
                @Override
                public void onUnhandledResponse(Call<VisitResponse> call, Response<VisitResponse> response) {
                    super.onUnhandledResponse(call, response);
                    // A failed first page leaves the empty container showing; later pages keep
                    // what is listed.
                    if (visits.size() == 0) {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.headerInclude.containerLayout.setVisibility(View.GONE);
                        binding.actionInclude.containerLayout.setVisibility(View.GONE);
                        binding.emptyInclude.emptyContainer.setVisibility(View.VISIBLE);
                    }
                    if(progressShowing)
                        hideProgressDialog();
                }

                @Override
                public void onSuccess(VisitResponse visitResponse) {
                    if(progressShowing)
                        hideProgressDialog();
                    binding.emptyInclude.emptyContainer.setVisibility(View.GONE);
                    int responseSize = visitResponse.getVisit().size();
                    if (responseSize > 0) {
                        // Appends and notifies only the new range, e.g. with 20 listed and 10
                        // returned the size becomes 30 and positions 20 to 29 are inserted.
                        visits.addAll(visitResponse.getVisit());
                        adapter.setFilterStatus(filtering || searching);
                        adapter.notifyItemRangeInserted(visits.size() - responseSize, responseSize);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.headerInclude.containerLayout.setVisibility(View.GONE);
                        binding.actionInclude.containerLayout.setVisibility(View.GONE);
                    } else {
                        // A first page with no results shows the filter-no-match header; an empty
                        // later page changes nothing, so scrolling just stops growing the list.
                        if (visits.size() == 0) {
                            binding.recyclerView.setVisibility(View.GONE);
                            binding.actionInclude.containerLayout.setVisibility(View.GONE);
                            binding.headerInclude.containerLayout.setVisibility(View.VISIBLE);
                            binding.headerInclude.emptyTextView.setText(R.string.string_expense_filter_no_data_found);
                            binding.headerInclude.iconImageView.setImageResource(R.drawable.ic_filter_not_match);
                        }
                    }
                }

                @Override
                public void onFailure(Call<VisitResponse> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    if(progressShowing)
                        hideProgressDialog();
                }
            });
        } else{
            // offset is above zero only on pages loaded by scrolling, so the current list stays
            // visible and only a snackbar is shown.
            if(offset > 0){
                scrollListener.resetState();
                AppHelper.showNoInternetSnackbar(context, binding.container);
            } else{
                binding.actionInclude.containerLayout.setVisibility(View.VISIBLE);
                binding.headerInclude.containerLayout.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.actionInclude.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(NetworkUtils.isNetworkAvailable(context)) {
                            fetchFilteredVisits();
                        } else{
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                        }
                    }
                });
            }
        }
    }

    /**
     * Clears the flag before dismissing and tolerates a missing or already closed dialog; it
     * dereferences binding, so it needs the view to have been created.
     */
    private void hideProgressDialog(){
        progressShowing = false;
        AppLogger.logDebug("HIDING PROGRESS DIALOG : "+hasMoreFromServer);
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        binding.contentLayout.setVisibility(View.GONE);
    }

    /**
     * A modal, non-cancelable dialog appears only while the server may have more visits; otherwise
     * no dialog is shown and only contentLayout is hidden, though progressShowing is still set.
     */
    private void showProgressDialog(){
        progressShowing = true;
        AppLogger.logDebug("SHOWING PROGRESS DIALOG : "+hasMoreFromServer);
        if(hasMoreFromServer) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.string_progress_title_getting_visit_data));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else{
            binding.contentLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the local visit list query; a non-empty "searchString" argument would be used as the
     * selection. Both callers pass Bundle.EMPTY, so the query is empty and every row is loaded.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri.Builder builder = CALBEBEXContentProvider.CONTENT_URI_VISIT_LIST.buildUpon();
        String query = args.getString("searchString","");
        Uri uri = builder.build();
        if(TextUtils.isEmpty(query)){
            return new CursorLoader(context, uri, null, null, null, null);
        } else{
            return new CursorLoader(context, uri, null, query, null, null);
        }
    }

    /**
     * Rows are copied into Visit objects in onLoadFinished, so nothing here keeps a reference to
     * the cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Enables the options menu so the search and filter items are created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Handles the filter screen result (request 1007, matching onOptionsItemSelected). A filter
     * counts as active when a date, any selection group or a sales type is set; then the list
     * restarts at offset 0 and loads from the filter endpoint. With no filter but saved filter
     * prefs, the list returns to local data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logDebug("code : "+requestCode+" : "+resultCode);
        if(requestCode == 1007){
            if(resultCode == Activity.RESULT_OK){
                // Reset before rebuilding so a group deselected in this round does not keep its
                // previous ids.
                filterFeedbackTypeIds = "";
                filterOwnerIds = "";

                filterFromDate = FilterPrefs.getFromDate(context);
                filterToDate = FilterPrefs.getToDate(context);
                SparseArray<FilterSelection> filterItems = FilterPrefs.getFilterItems(context);

                boolean filtered = (!filterFromDate.equals("") || !filterToDate.equals("") || filterItems.size() > 0 || !TextUtils.isEmpty(FilterPrefs.getSalesType(context)));
                filterSalesType = FilterPrefs.getSalesType(context);
                if(filtered) {
                    offset = 0;
                    // The adapter gets the previous flags here; fetchFilteredVisits sets them
                    // again on success, after filtering has become true.
                    adapter.setFilterStatus(filtering || searching);
                    // The removal is notified before clearing because the range needs the current
                    // size.
                    adapter.notifyItemRangeRemoved(0, visits.size());
                    visits.clear();
                    scrollListener.resetState();
                    int id;
                    SparseIntArray sparseIntArray;
                    for (int i = 0; i < filterItems.size(); i++) {
                        id = filterItems.keyAt(i);
                        FilterSelection selection = filterItems.get(filterItems.keyAt(i));
                        // Key -10 fills filterFeedbackTypeIds and key -1 fills filterOwnerIds; any
                        // other key is skipped.
                        switch (id) {
                            case -10:
                                sparseIntArray = selection.getItemIds();
                                if (sparseIntArray.size() > 0) {
                                    ArrayList<Object> feedbackTypeIds = new ArrayList<>();
                                    for (int j = 0; j < sparseIntArray.size(); j++) {
                                        // Values, not keys, of the selection are collected, e.g.
                                        // values 3 and 7 give "[3,7]".
                                        feedbackTypeIds.add(sparseIntArray.get(sparseIntArray.keyAt(j)));
                                    }
                                    filterFeedbackTypeIds = "[" + TextUtils.join(",", feedbackTypeIds) + "]";
                                }
                                break;
                            case -1:
                                sparseIntArray = selection.getItemIds();
                                if (sparseIntArray.size() > 0) {
                                    ArrayList<Object> ownerIds = new ArrayList<>();
                                    for (int j = 0; j < sparseIntArray.size(); j++) {
                                        ownerIds.add(sparseIntArray.get(sparseIntArray.keyAt(j)));
                                    }
                                    filterOwnerIds = "[" + TextUtils.join(",", ownerIds) + "]";
                                }
                                break;
                        }
                    }
                    filtering = true;
                    fetchFilteredVisits();
                } else{
                    // isSaved decides whether a previously applied filter must be undone; if
                    // nothing was saved, the list is left as it is.
                    filtering = false;
                    if(FilterPrefs.isSaved(context)) {
                        offset = 0;
                        adapter.setFilterStatus(filtering || searching);
                        adapter.notifyItemRangeRemoved(0, visits.size());
                        visits.clear();
                        scrollListener.resetState();
                        loadLocalVisits();
                    }
                }
            }
        }
    }

    /**
     * Inflates and tints the menu and wires the search view: typing only records the text,
     * submitting starts a server search, and closing returns to filtered or local data.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_visit_menu_fragment, menu);
        MenuUtils.tintMenuIcons(getActivity(), menu, ContextCompat.getColor(context, R.color.colorAccent));

        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_visit_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.menu_search_visit));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false keeps default handling; the raw text is checked again on submit.
                searchQuery = query;
                AppLogger.logDebug("NOW SEARCH STRING : "+searchQuery);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                Toast toast;
                // The stored searchQuery, not the submitted query, decides emptiness.
                if(TextUtils.isEmpty(searchQuery)) {
                    searching = false;
                    toast = Toast.makeText(context, R.string.string_order_list_nothing_to_search, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 50);
                    toast.show();
                } else{
                    // Queries longer than ten characters are consumed without searching and
                    // without any message.
                    if(query.length() > 10) {

                        return true;
                    }
                    // Removes the listed characters and then doubles single quotes, e.g. O'Neil;
                    // becomes O''Neil.
                    String tempSearch = query.replaceAll("[<>\"/;`%]","");
                    tempSearch = tempSearch.replace("\'","\'\'");
                    if(!tempSearch.equals("")){
                        offset = 0;
                        adapter.setFilterStatus(filtering || searching);
                        adapter.notifyItemRangeRemoved(0, visits.size());
                        visits.clear();
                        scrollListener.resetState();
                        searching = true;
                        searchQuery = tempSearch;
                        fetchFilteredVisits();
                    } else {
                        // Shown when only stripped characters were entered, e.g. "<>".
                        toast = Toast.makeText(context, "Invalid Visit", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 50);
                        toast.show();
                    }

                    return true;
                }
                return true;
            }
        });
        // Clearing the search while a filter is on refetches the first filtered page without
        // search text; after a search alone, local data is reloaded. searching is cleared in every
        // case.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchQuery = "";
                if(filtering) {
                    offset = 0;
                    adapter.setFilterStatus(true);
                    adapter.notifyItemRangeRemoved(0, visits.size());
                    visits.clear();
                    scrollListener.resetState();
                    fetchFilteredVisits();
                } else if(searching){
                    scrollListener.resetState();
                    adapter.setFilterStatus(false);
                    adapter.notifyItemRangeRemoved(0, visits.size());
                    visits.clear();
                    offset = 0;
                    loadLocalVisits();
                }
                searching = false;
                return false;
            }
        });
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_visit_list, container, false);
        // The view is inflated and then bound, so binding and the returned view are the same
        // hierarchy.
        binding = DataBindingUtil.bind(view);
        context = getActivity();
        // Registration is guarded against duplicates; onDestroy unregisters.
        eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this))
            eventBus.register(this);

        pageSize = SettingPreference.getLimit(context);
        // Clears saved filter prefs so a new instance starts unfiltered, matching filtering being
        // false.
        FilterPrefs.clearFilter(context);
        // Restores the persisted end-of-server-data flag, which also decides whether
        // showProgressDialog opens a dialog.
        hasMoreFromServer = SettingPreference.hasServerVisit(context);

        visits = new ArrayList<>();
        // The adapter wraps the shared visits list.
        adapter = new VisitAdapter(context, visits);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        // In filter/search mode each scroll page maps to an offset; in local mode it pulls the
        // next server page only when more exists and no request is in flight, since the local list
        // is fully loaded at once.
        scrollListener = new EndlessScrollListener(layoutManager){
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if(filtering || searching) {
                    // For example, page 2 with pageSize 20 requests offset 40.
                    offset = pageSize * page;
                    AppLogger.logDebug("OFFSET = "+offset+" : "+page+" : "+pageSize);
                    fetchFilteredVisits();
                } else{
                    if(hasMoreFromServer && !loadingFromServer){
                        fetchVisitsFromServer(false);
                    }
                }
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);

        binding.swipeRefresh
                .setColorSchemeResources(R.color.order_in_process, R.color.order_pending, R.color.order_close, R.color.order_cancel);
        // Triggers a background sync of the visit-related tables and stops the refresh indicator
        // at once rather than waiting for it.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                if(NetworkUtils.isNetworkAvailable(context)){
                    DataSyncManager.fetchNewData(context, new String[]{
                            "visit",
                            "visit_log",
                            "visit_feedback_type"
                    });
                } else{
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                }
                binding.swipeRefresh.setRefreshing(false);
            }
        });
        AppLogger.logDebug("CHECKING : "+NetworkUtils.isNetworkAvailable(context)+" : "+SettingPreference.isVisitHistoryResynced(context));
        // When a resync is pending and the network is up, local data is replaced from the server;
        // otherwise the local loader shows what is stored.
        if(NetworkUtils.isNetworkAvailable(context) && SettingPreference.isVisitHistoryResynced(context)) {
            fetchVisitsFromServer(true);
        }
        else
            LoaderManager.getInstance(this).initLoader(LOADER_ID, Bundle.EMPTY, this);
        return view;
    }

    /**
     * Hides any open dialog, destroys the loader, unregisters from EventBus and clears filter
     * prefs; hideProgressDialog touches binding, which is still set here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID);
        if(eventBus != null){
            eventBus.unregister(this);
        }
        FilterPrefs.clearFilter(context);
    }

    /**
     * Created in every onResume and unregistered in onPause, so only one observer is registered
     * while the fragment is resumed.
     */
    VisitChangeObserver changeObserver;
    /**
     * A "placed_order" message reloads the local list from the top; the adapter check skips events
     * that arrive before onCreateView.
     */
    @Subscribe
    public void onEvent(String message){
        if(message.equals("placed_order")) {
            if (adapter != null) {
                offset = 0;
                hasLocalData = true;
                scrollListener.resetState();
                loadLocalVisits();
            }
        }
    }

    /**
     * Opens the filter screen with request code 1007 for onActivityResult.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_visit_filter) {
            Intent intent = new Intent(context, FilterActivity.class);
            intent.putExtra("filter_type", FILTER_TYPE);
            startActivityForResult(intent, 1007);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped when onResume has not run yet, since no observer exists then.
        if(changeObserver != null) {
            AppLogger.logDebug("Unregistered...");
            context.getContentResolver().unregisterContentObserver(changeObserver);
        }
    }

    /**
     * new Handler() binds to the main looper here, so observer callbacks run on the UI thread.
     */
    @Override
    public void onResume() {
        super.onResume();
        changeObserver = new VisitChangeObserver(new Handler());
        AppLogger.logDebug("Registered......");
        // Passing true also reports changes to URIs below visitUri.
        context.getContentResolver().registerContentObserver(CALBEBEXContentProvider.visitUri, true, changeObserver);
    }

    /**
     * Reacts to changes under the visit URI by restarting the list in the current mode.
     */
    private class VisitChangeObserver extends ContentObserver {

        VisitChangeObserver(Handler handler){
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            this.onChange(selfChange, null);
            AppLogger.logDebug("Changed.....");
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            AppLogger.logDebug("Changed....."+uri);
            // In local mode a pending resync with network triggers a full server reload and
            // re-reads the persisted hasMore flag; otherwise local data is reloaded. In
            // filter/search mode the first filtered page is fetched again.
            if(!filtering && !searching) {
                // reset data
                if(NetworkUtils.isNetworkAvailable(context) && SettingPreference.isVisitHistoryResynced(context)){
                    offset = 0;
                    hasLocalData = true;
                    hasMoreFromServer = SettingPreference.hasServerVisit(context);
                    scrollListener.resetState();
                    fetchVisitsFromServer(true);
                } else{
                    offset = 0;
                    hasLocalData = true;
                    scrollListener.resetState();
                    loadLocalVisits();
                }
            } else{
                offset = 0;
                adapter.setFilterStatus(true);
                scrollListener.resetState();
                adapter.notifyItemRangeRemoved(0, visits.size());
                visits.clear();
                fetchFilteredVisits();
            }

        }
    }

    /**
     * Rebuilds visits from the cursor and keeps the scroll position. If fewer than pageSize rows
     * exist and the server may have more, it chains a server page; otherwise it shows the empty
     * header when nothing is stored. The loader is destroyed at the end, so later data changes
     * reach the list only through the content observer or explicit reloads.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if(progressShowing)
            hideProgressDialog();
        int totalItemCount = cursor.getCount();
        // Captured before clearing so the same position can be restored after
        // notifyDataSetChanged.
        int firstVisibleItem = ((LinearLayoutManager)binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        visits.clear();

        Visit visit;
        while (cursor.moveToNext()) {
            visit = new Visit();
            // A null id column maps to 0, while _id is the local row key.
            visit.setId(cursor.isNull(cursor.getColumnIndex("id")) ? 0:cursor.getInt(cursor.getColumnIndex("id")));
            visit.setMid(cursor.getInt(cursor.getColumnIndex("_id")));
            visit.setAccountName(cursor.getString(cursor.getColumnIndex("account_name")));
            visit.setLeadName(cursor.getString(cursor.getColumnIndex("lead_name")));
            visit.setVisitFeedbackTypeName(cursor.getString(cursor.getColumnIndex("feedback_type_name")));
            visit.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            visit.setFeedback(cursor.getString(cursor.getColumnIndex("feedback")));
            visit.setOwnerName(cursor.getString(cursor.getColumnIndex("owner")));
            visit.setCheckinTime(cursor.getString(cursor.getColumnIndex("checkin_time")));
            visits.add(visit);
        }
        adapter.setFilterStatus(filtering || searching);
        adapter.notifyDataSetChanged();
        binding.recyclerView.getLayoutManager().scrollToPosition(firstVisibleItem);

        // Cleared here as well because successful server pages end in a local reload that finishes
        // here.
        loadingFromServer = false;
        // For example, pageSize 20 with 5 local rows fetches another server page if one may exist;
        // with none left, hasLocalData becomes false.
        if(totalItemCount < pageSize){
            AppLogger.logDebug("hasServer: "+hasMoreFromServer);
            if(hasMoreFromServer){
                fetchVisitsFromServer(false);
            } else{
                hasLocalData = false;
                if (visits.size() == 0) {
                    binding.headerInclude.containerLayout.setVisibility(View.VISIBLE);
                    binding.headerInclude.emptyTextView.setText(R.string.strong_visit_list_empty);
                    binding.headerInclude.iconImageView.setImageResource(R.drawable.ic_nav_visit_log);
                }
            }
        }
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID);
    }

}
