/*
 * Shows a paged list of complaints drawn from two sources: a local content provider read through a
 * CursorLoader, and a server API. In plain mode, loadFromServer stores one page of history after
 * the saved marks into the provider, and loadFromLocal then reloads everything through loader 17.
 * That loader's onLoadFinished may in turn ask the server for more while the local row count is
 * below pageSize. When a search or a FilterActivity filter is active, loadFiltered requests server
 * pages at offset and appends them straight to the shared complaints list without touching the
 * provider. The flags filtered, searching, loading, hasServer and progressShowing, together with
 * offset, are shared by the menu handlers, the scroll listener and ComplaintObserver to pick which
 * path runs and to keep a single progress indicator.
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

import com.calbebex.sales.adapter.ComplaintAdapter;
import com.calbebex.sales.broadcastreceiver.ReminderReceiver;
import com.calbebex.sales.databinding.ComplaintBindingBase;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.filter.model.FilterSelection;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.complaint.Complaint;
import com.calbebex.sales.model.complaint.ComplaintAttachment;
import com.calbebex.sales.model.complaint.ComplaintResponse;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the loader callbacks for its own local query; LoaderManager delivers the cursor to
 * onLoadFinished on the main thread.
 */
public class ComplaintListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Set from getActivity() in onCreateView and used by every later callback, so the menu, result
     * and observer handlers assume the view has already been created.
     */
    private Context context;
    private ComplaintAdapter adapter;
    private ComplaintBindingBase binding;
    /**
     * Backing list given to ComplaintAdapter when it is created; the code only clears and refills
     * this one instance, never reassigns it, and follows each change with a notify call.
     */
    private ArrayList<Complaint> complaints;
    private EndlessScrollListener scrollListener;
    private ComplaintObserver observer;
    /**
     * Paging marks read from the tables row named complaint and sent to getComplaintHistory.
     */
    private String minId, minUtp;
    /**
     * Dialog created by showProgress when hasServer is true; null until then.
     */
    private ProgressDialog progressDialog;

    /**
     * Row offset sent to the filter API; reset to 0 for every new search or filter, and set to
     * pageSize * page by onLoadMore, e.g. page 2 with pageSize 20 gives 40.
     */
    private int offset = 0;

    /**
     * Follows the search box on each keystroke through onQueryTextChange, is replaced by the
     * cleaned query on submit, and is sent as it stands to getComplaintFilter.
     */
    private String searchQuery;

    /**
     * Values sent to getComplaintFilter. The date pair comes from FilterPrefs, and the other five
     * hold JSON array text built in onActivityResult, or an empty string when nothing is picked.
     * All stay null until the first filter result arrives.
     */
    private String fromDateFilter;
    private String toDateFilter;
    private String statusFilter;
    private String typeFilter;
    private String priorityFilter;
    private String attributeFilter;
    private String accountFilter;

    /**
     * filtered and searching select the server-side paging path, in which every page comes from
     * loadFiltered rather than from the provider.
     */
    private boolean filtered;
    private boolean searching;
    /**
     * Stops onLoadMore from starting a second history request while one is still in flight.
     */
    private boolean loading;
    private boolean hasLocal = true;
    /**
     * Whether more history pages may remain on the server; it is persisted through
     * SettingPreference and cleared after a short page.
     */
    private boolean hasServer = true;
    /**
     * True between showProgress and hideProgress; callers test it before calling, so overlapping
     * loads share one indicator.
     */
    private boolean progressShowing = false;
    /**
     * Page size from SettingPreference; a cursor or response with fewer rows than this is treated
     * as the last page.
     */
    private int pageSize;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Enables onCreateOptionsMenu so the search and filter items appear in the toolbar.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1024 is the request code onOptionsItemSelected uses to start FilterActivity; other
        // results and cancellations are ignored.
        if (requestCode == 1024 && resultCode == android.app.Activity.RESULT_OK) {
            // All five list filters are cleared before being rebuilt from the saved selections, so
            // a category dropped in FilterActivity does not keep its old value.
            typeFilter = "";
            statusFilter = "";
            priorityFilter = "";
            accountFilter = "";
            attributeFilter = "";

            fromDateFilter = FilterPrefs.getFromDate(context);
            toDateFilter = FilterPrefs.getToDate(context);

            // Selections keyed by attribute id; each value holds a SparseIntArray of the picked
            // item values.
            SparseArray<FilterSelection> filters = FilterPrefs.getFilterItems(context);

            // No dates and no selections means the filter was cleared.
            if(fromDateFilter.equals("") && toDateFilter.equals("") && filters.size() <= 0) {
                filtered = false;

                // If FilterPrefs.isSaved is false, the method returns here with filtered already
                // false and the rows on screen unchanged.
                if(!FilterPrefs.isSaved(context)) return;

                offset = 0;

                // With filtered now false this passes just the searching flag. The list is emptied
                // and paging is reset before the reload.
                adapter.setFilterStatus(filtered || searching);
                // The removal is notified before clearing so the count still matches the rows the
                // adapter holds.
                adapter.notifyItemRangeRemoved(0, complaints.size());
                complaints.clear();

                scrollListener.resetState();

                // With no active search the plain local list comes back; with one, the search
                // alone is re-run on the server.
                if(!searching) {
                    loadFromLocal();
                    return;
                }

                loadFiltered();
                return;
            }


            // A fresh filtered result set starts at offset 0, so loadFiltered appends to an empty
            // list.
            offset = 0;

            // filtered still holds its earlier value here and is set to true only after the loop.
            adapter.setFilterStatus(filtered || searching);
            adapter.notifyItemRangeRemoved(0, complaints.size());
            complaints.clear();
            scrollListener.resetState();

            // jo is rebuilt for each attribute key, and attrFilter collects one object per such
            // key.
            JSONObject jo = null;
            JSONArray attrFilter = new JSONArray();

            for(int i = 0; i < filters.size(); i++) {
                int attrId = filters.keyAt(i);
                FilterSelection selection = filters.get(filters.keyAt(i));

                // Selections under key -27 become lower-cased entries of the complaint_status
                // string array. Each stored item value is used as an index into that array, so it
                // must lie within its bounds; values 0 and 2 give the names at index 0 and 2.
                if(attrId == -27) {
                    SparseIntArray itemIds = selection.getItemIds();
                    String[] statusStrings = context.getResources().getStringArray(R.array.complaint_status);

                    if(itemIds.size()>0) {
                        JSONArray statusIds = new JSONArray();
                        for(int l = 0; l < itemIds.size(); l++) {
                            statusIds.put(statusStrings[itemIds.get(itemIds.keyAt(l))].toLowerCase());
                        }

                        // Two picks give a two-element JSON array of strings.
                        statusFilter = statusIds.toString();
                    }

                } else if(attrId == -28) {
                    // Selections under key -28 are joined as a bracketed comma list of item
                    // values, e.g. values 3 and 5 give [3,5].
                    SparseIntArray itemIds = selection.getItemIds();

                    if(itemIds.size()>0) {
                        ArrayList<Integer> ids = new ArrayList<>();
                        for(int l = 0; l < itemIds.size(); l++)
                           ids.add(itemIds.get(itemIds.keyAt(l)));

                        typeFilter = "[" + TextUtils.join(",", ids) + "]";
                    }


                } else if(attrId == -29) {
                    // Key -29 fills priorityFilter in the same [3,5] form.
                    SparseIntArray itemIds = selection.getItemIds();

                    if(itemIds.size()>0) {
                        ArrayList<Integer> ids = new ArrayList<>();
                        for(int l = 0; l < itemIds.size(); l++)
                            ids.add(itemIds.get(itemIds.keyAt(l)));

                        priorityFilter = "[" + TextUtils.join(",", ids) + "]";
                    }


                } else if(attrId == -1) {
                    // Key -1 fills accountFilter in the same form.
                    SparseIntArray itemIds = selection.getItemIds();

                    if(itemIds.size()>0) {
                        ArrayList<Integer> ids = new ArrayList<>();
                        for(int l = 0; l < itemIds.size(); l++)
                            ids.add(itemIds.get(itemIds.keyAt(l)));

                        accountFilter = "[" + TextUtils.join(",", ids) + "]";
                    }


                } else {
                    // Any other key is treated as an attribute id. Key 12 with values 4 and 9 adds
                    // an object with attribute_id 12 and attribute_option_id [4,9].
                    try {
                        jo = new JSONObject();

                        SparseIntArray itemIds = selection.getItemIds();

                        int size = itemIds.size();

                        JSONArray ids = new JSONArray();

                        for(int l = 0; l < size; l++)
                            ids.put(itemIds.get(itemIds.keyAt(l)));

                        jo.put("attribute_id", attrId);
                        jo.put("attribute_option_id", ids);

                        attrFilter.put(jo);

                        // Rewritten after each attribute key, so after the loop it holds every
                        // attribute object gathered.
                        attributeFilter = attrFilter.toString();


                    } catch (JSONException e) {
                        // A JSON error drops only that attribute; the loop and the load continue.
                        AppLogger.logDebug("Error in converting json : " + e.getLocalizedMessage());
                    }
                }
            }

            // Set even when only dates were chosen, so later paging and observer reloads go
            // through loadFiltered.
            filtered = true;

            loadFiltered();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_complaint_list, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.menu_complaint_search);

        // The action view must be the AppCompat SearchView declared in the menu resource, or this
        // cast throws.
        SearchView androidSearchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);

        // Links the view to the host activity's searchable configuration through SearchManager.
        androidSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Lets the expanded search field span the whole toolbar.
        androidSearchView.setMaxWidth(Integer.MAX_VALUE);
        androidSearchView.setQueryHint(getString(R.string.string_search_complaint));

        androidSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Checks the searchQuery field that onQueryTextChange keeps in step with the text.
                // When it is empty, a toast is shown and searching is turned off without any
                // reload.
                if(TextUtils.isEmpty(searchQuery)) {
                    searching = false;
                    showError(R.string.string_order_list_nothing_to_search);
                    return true;
                }

                // Strips the characters < > " / ; ` % and doubles single quotes, so it's% becomes
                // it''s.
                String searchString = query.replaceAll("[<>\"/;`%]", "");
                searchString = searchString.replace("\'", "''");

                // A query made only of stripped characters ends up empty and is rejected with a
                // toast.
                if(searchString.equals("")) {
                    showError(R.string.string_complaint_list_invalid_complaint_no);
                    return true;
                }

                offset = 0;

                // searching is still its old value here; loadFiltered's success handler gives the
                // adapter the updated status later.
                adapter.setFilterStatus(filtered || searching);
                adapter.notifyItemRangeRemoved(0, complaints.size());
                complaints.clear();

                scrollListener.resetState();

                searching = true;

                // The cleaned text replaces the raw text so the API receives it.
                searchQuery = searchString;
                loadFiltered();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Keeps the field current while typing; returning false leaves the SearchView's
                // own handling in place.
                searchQuery = newText;
                AppLogger.logDebug("NOW SEARCH STRING : " + searchQuery);
                return false;
            }
        });

        androidSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Clearing the query means any active filter is re-run without search terms.
                searchQuery = "";

                // An active filter takes precedence and the list is refetched with filters only.
                // Otherwise a previous search falls back to the plain local list; with neither,
                // nothing reloads.
                if(filtered) {
                    offset = 0;

                    adapter.setFilterStatus(true);
                    adapter.notifyItemRangeRemoved(0, complaints.size());
                    complaints.clear();

                    scrollListener.resetState();

                    loadFiltered();
                } else if(searching) {
                    scrollListener.resetState();

                    adapter.setFilterStatus(filtered || searching);
                    adapter.notifyItemRangeRemoved(0, complaints.size());
                    complaints.clear();

                    offset = 0;

                    loadFromLocal();
                }

                // Cleared after the reload has been started; the network callbacks run later and
                // read the updated value.
                searching = false;

                // Returning false lets the SearchView carry out its default close behaviour.
                return false;
            }
        });

        // Tints the menu icons with colorAccent through MenuUtils.
        MenuUtils.tintMenuIcons(getActivity(), menu, ContextCompat.getColor(getActivity(), R.color.colorAccent));

        super.onCreateOptionsMenu(menu, inflater);
    }

    private void showError(int messageRes) {
        // Short toast shown near the top of the screen, 50 pixels down.
        Toast toast = Toast.makeText(context, messageRes, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 50);
        toast.show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The data-bound layout gives typed access to the fab, the list, the refresh layout and
        // the empty, error and no-internet panels.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_complaint, container, false);

        context = getActivity();

        pageSize = SettingPreference.getLimit(context);

        // Filters saved by an earlier visit are cleared so the screen starts unfiltered, in step
        // with filtered being false.
        FilterPrefs.clearFilter(context);

        // Restores whether more history pages remain, as stored by an earlier loadFromServer.
        hasServer = SettingPreference.hasServerComplaint(context);

        // The add button is shown only to users with the sales_customer right, and it opens
        // NavigationActivity on the contacts item.
        binding.fab.setVisibility(!SessionPrefs.hasRight(context, "sales_customer")? View.GONE : View.VISIBLE);
        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NavigationActivity.class);
                intent.putExtra("navItemId", R.id.nav_contacts);
                ComplaintListFragment.this.startActivity(intent);
            }
        });


        complaints = new ArrayList<>();
        adapter = new ComplaintAdapter(context, complaints);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        // Item changes do not change the RecyclerView's own size, which lets it skip some layout
        // passes.
        binding.rvComplaint.setHasFixedSize(true);
        binding.rvComplaint.setLayoutManager(layoutManager);

        binding.rvComplaint.setAdapter(adapter);

        // This anonymous EndlessScrollListener both pages the list and slides the fab out and
        // back.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Show the button when scrolling stops, hide it while the list settles.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        binding.fab.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    default:
                        // Settling and any other non-idle, non-drag state slide the fab down by
                        // its height plus bottom margin, e.g. height 56 and margin 16 give 72
                        // pixels.
                        int margin = ((CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams()).bottomMargin;

                        int translation = binding.fab.getHeight() + margin;

                        binding.fab.animate().translationY(translation).setInterpolator(new LinearInterpolator()).start();
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // In search or filter mode the next server page is requested at pageSize * page.
                // In plain mode a history page is fetched only while hasServer is true and no
                // history call is in flight.
                if(searching || filtered) {
                    offset = pageSize * page;
                    AppLogger.logDebug("OFFSET = " + offset + " : " + page + " : " + pageSize);
                    loadFiltered();
                } else if(hasServer && !loading)
                    loadFromServer(false);
            }
        };

        binding.rvComplaint.addOnScrollListener(scrollListener);



        binding.complaintSwipeRefreshLayout.setColorSchemeResources(R.color.order_in_process, R.color.order_pending, R.color.order_close, R.color.order_cancel);
        binding.complaintSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts a background sync of complaint, attribute_value and activity data.
                // The list updates through ComplaintObserver if the provider reports changes.
                if (NetworkUtils.isNetworkAvailable(context))
                    DataSyncManager.fetchNewData(context, new String[] {"complaint", "attribute_value", "activity"});
                else
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());

                // The spinner stops at once rather than waiting for the sync.
                binding.complaintSwipeRefreshLayout.setRefreshing(false);
            }
        });

        AppLogger.logDebug("CHECKING : " + NetworkUtils.isNetworkAvailable(context) + " : " + SettingPreference.isComplaintHistoryResynced(context));

        // The full server reload runs first only when NetworkUtils.isNetworkAvailable returns true and a history
        // resync is pending. Otherwise the local store is shown through loader 17.
        if(NetworkUtils.isNetworkAvailable(context) && SettingPreference.isComplaintHistoryResynced(context))
            loadFromServer(true);
        else {
            // Progress is shown before the loader starts, and onLoadFinished hides it.
            showProgress();
            LoaderManager.getInstance(this).initLoader(17, Bundle.EMPTY, this);
        }


        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Dismisses any open dialog so its window is not leaked, drops loader 17, and clears the
        // filters so the next visit starts unfiltered.
        super.onDestroy();
        hideProgress();
        LoaderManager.getInstance(this).destroyLoader(17);
        FilterPrefs.clearFilter(context);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens FilterActivity in complaint mode; its result comes back to onActivityResult with
        // request code 1024.
        if(item.getItemId() == R.id.menu_complaint_filter) {
            Intent intent = new Intent(context, FilterActivity.class);
            intent.putExtra("filter_type", "complaint");
            startActivityForResult(intent, 1024);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // observer is null only before the first onResume.
        if(observer != null) {
            AppLogger.logDebug("Unregistered...");
            getActivity().getContentResolver().unregisterContentObserver(observer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new observer is registered on every resume, and the last one is unregistered in
        // onPause, so changes are acted on only while the fragment is resumed. Passing true also
        // reports changes to URIs below complaintUri.
        observer = new ComplaintObserver(new Handler());
        AppLogger.logDebug("Registered......");
        getActivity().getContentResolver().registerContentObserver(CALBEBEXContentProvider.complaintUri, true, observer);
    }

    private void showProgress() {
        progressShowing = true;

        AppLogger.logDebug("SHOWING PROGRESS DIALOG : " + hasServer);

        // While server pages remain, a blocking dialog that cannot be cancelled is used; otherwise
        // only the inline progress layout is shown.
        if(hasServer) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.string_progress_title_getting_complaint_data));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else
            binding.complaintProgressBarLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressShowing = false;

        AppLogger.logDebug("HIDING PROGRESS DIALOG : " + hasServer);

        // Dismisses the dialog if one is showing and hides the inline layout, since either of them
        // may be visible.
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        binding.complaintProgressBarLayout.setVisibility(View.GONE);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the whole complaint table through the provider with no projection, selection or
        // sort order, so the columns and row order come from the provider.
        Uri uri = CALBEBEXContentProvider.complaintUri.buildUpon().build();
        return new CursorLoader(context, uri, null,null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if(progressShowing)
            hideProgress();

        // The first visible position is read before the list is rebuilt and restored afterwards,
        // so the reload does not jump back to the top.
        int total = cursor.getCount();
        int firstVisibleItemPosition = ((LinearLayoutManager) binding.rvComplaint.getLayoutManager()).findFirstVisibleItemPosition();

        // Each delivery replaces the whole list with every row in the cursor.
        complaints.clear();

        while (cursor.moveToNext()) {
            Complaint complaint = new Complaint();
            complaint.setMid(cursor.getInt(cursor.getColumnIndex("_id")));
            // A null id becomes 0 and a null serial_no becomes the text 0.
            complaint.setId(cursor.isNull(cursor.getColumnIndex("id"))? 0 : cursor.getInt(cursor.getColumnIndex("id")));
            complaint.setSerialNo(cursor.isNull(cursor.getColumnIndex("serial_no"))? "0" : cursor.getString(cursor.getColumnIndex("serial_no")));
            complaint.setAccountName(cursor.getString(cursor.getColumnIndex("account_name")));
            complaint.setDate(cursor.getString(cursor.getColumnIndex("date")));
            complaint.setComplaintStatus(cursor.getString(cursor.getColumnIndex("complaint_status")));
            complaint.setAccountId(cursor.getInt(cursor.getColumnIndex("account_id")));
            complaint.setmAccountId(cursor.getInt(cursor.getColumnIndex("_account_id")));

            complaints.add(complaint);
        }

        adapter.setFilterStatus(filtered || searching);
        // The whole list was replaced, so a full change notification is used rather than ranges.
        adapter.notifyDataSetChanged();
        binding.rvComplaint.getLayoutManager().scrollToPosition(firstVisibleItemPosition);

        // Clears the flag set by loadFromServer, whose success path ends in this reload.
        loading = false;

        // Fewer rows than a page, e.g. 12 with pageSize 20, means another history page is
        // requested while the server may have more. Otherwise the empty panel shows, but only when
        // no rows are stored.
        if(total < pageSize) {
            if (hasServer) {
                loadFromServer(false);
            } else {
                hasLocal = false;

                if (complaints.size() == 0) {
                    binding.layoutNoData.containerLayout.setVisibility(View.VISIBLE);
                    binding.layoutNoData.emptyTextView.setText(R.string.string_complaint_list_no_complaint_found);
                    binding.layoutNoData.iconImageView.setImageResource(R.drawable.ic_nav_complaint);
                }
            }
        }

        // The loader is destroyed after each delivery, so later provider changes reach the screen
        // only through ComplaintObserver and loadFromLocal's restartLoader.
        LoaderManager.getInstance(this).destroyLoader(17);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private void loadFromLocal() {
        AppLogger.logDebug("GETTING DATA FROM LOCAL hasLocal: " + hasLocal);

        if(!progressShowing)
            showProgress();

        // The panels are reset to the list view before the loader refills it.
        binding.rvComplaint.setVisibility(View.VISIBLE);
        binding.layoutNoData.containerLayout.setVisibility(View.GONE);
        binding.layoutNoInternet.containerLayout.setVisibility(View.GONE);
        binding.layoutError.emptyContainer.setVisibility(View.GONE);

        // restartLoader drops any earlier loader 17 and queries again, so onLoadFinished runs with
        // fresh data.
        LoaderManager.getInstance(this).restartLoader(17, Bundle.EMPTY, this);
    }

    /**
     * Fetches one page of complaint history after the stored marks, stores complaints,
     * attachments, attribute values and activities locally, then reloads from the local store.
     * With fullResync true the marks are blanked, and local complaint data is deleted before the
     * insert.
     */
    private void loadFromServer(final boolean fullResync) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if(!progressShowing)
                showProgress();

            // Blocks onLoadMore from starting another history call until this one fails or
            // onLoadFinished clears the flag.
            loading = true;

            // Reads the stored paging marks from the tables row named complaint.
            Cursor cursor = getActivity().getContentResolver().query(CALBEBEXContentProvider.tablesUri, new String[]{"min_id", "min_utp", "utp"}, "name='complaint'", null, null);

            // When the tables row for complaint is missing, minId and minUtp keep whatever the
            // last call left in them, which is null before any call. fullResync cannot blank them
            // in that case.
            if(null != cursor && cursor.getCount()>0) {
                cursor.moveToFirst();
                // A null min_id becomes an empty string, while a null min_utp stays null.
                minId = cursor.isNull(cursor.getColumnIndex("min_id"))? "" : cursor.getString(cursor.getColumnIndex("min_id"));
                minUtp = cursor.getString(cursor.getColumnIndex("min_utp"));

                if(fullResync) {
                    minId = "";
                    minUtp = "";
                }

                cursor.close();
            } else if(cursor != null)
                cursor.close();

            AppLogger.logDebug("GETTING DATA FROM SERVER : " + minId + " : " + minUtp);

            Call<ComplaintResponse> call = ApiClientFactory.createDefaultApi(context).getComplaintHistory(minId, minUtp);
            call.enqueue(new ApiCallback<ComplaintResponse>(context, call) {
                @Override
                public void onUnhandledResponse(Call<ComplaintResponse> call, Response<ComplaintResponse> response) {
                    super.onUnhandledResponse(call, response);

                    loading = false;

                    // The error panel replaces the list only when nothing is on screen; otherwise
                    // the current rows stay.
                    if (complaints.size() == 0) {
                        binding.layoutNoData.containerLayout.setVisibility(View.GONE);
                        binding.layoutNoInternet.containerLayout.setVisibility(View.GONE);
                        binding.rvComplaint.setVisibility(View.GONE);
                        binding.layoutError.emptyContainer.setVisibility(View.VISIBLE);
                    }

                    if(progressShowing)
                        hideProgress();
                }

                @Override
                public void onSuccess(ComplaintResponse response) {
                    // On a full resync the pending flag is cleared first. Then complaint rows, and
                    // attribute values matched by the selection text complaint, are deleted so the
                    // inserts below rebuild them.
                    if (fullResync) {
                        SettingPreference.setComplaintHistoryResynced(context, false);

                        AppLogger.logDebug("DELETING ALL DATA....");
                        getActivity().getContentResolver().delete(CALBEBEXContentProvider.attributeValueUri, "complaint", null);
                        getActivity().getContentResolver().delete(CALBEBEXContentProvider.complaintUri, null, null);
                    }

                    // This local list shadows the field of the same name; only the field backs the
                    // adapter.
                    List<Complaint> complaints = response.getComplaint();

                    int size = complaints.size();

                    // Attachments, attribute values and activities are stored only when the page
                    // holds at least one complaint.
                    if (size > 0) {
                        ContentValues[] cv = new ContentValues[size];

                        for (int i = 0; i < size; i++)
                            cv[i] = complaints.get(i).getContentValues();

                        getActivity().getContentResolver().bulkInsert(CALBEBEXContentProvider.complaintUri, cv);

                        List<ComplaintAttachment> attachments = response.getComplaintAttachment();

                        // Attachments are stored only when the list is present and not empty.
                        if(attachments != null) {
                            int attachmentCount = attachments.size();

                            if (attachmentCount > 0) {
                                cv = new ContentValues[attachmentCount];

                                for (int i = 0; i < attachmentCount; i++)
                                    cv[i] = attachments.get(i).getContentValues();

                                context.getContentResolver().bulkInsert(CALBEBEXContentProvider.complaintAttachmentUri, cv);
                                AppLogger.logDebug("Complaint Inserted..." + attachmentCount);
                            }
                        }

                        List<AttributeValue> list = response.getAttributeValue();
                        int attributeCount = list.size();

                        if (attributeCount > 0) {
                            cv = new ContentValues[attributeCount];

                            for (int i = 0; i < attributeCount; i++)
                                cv[i] = list.get(i).getContentValues();

                            getActivity().getContentResolver().bulkInsert(CALBEBEXContentProvider.attributeValueUri, cv);
                            AppLogger.logDebug("Attribute Values Inserted..." + attributeCount);
                        }

                        List<Activity> activities = response.getActivity();
                        int activityCount = activities.size();

                        if (activityCount > 0) {
                            // Before activities are inserted, the mitp of the newest row by _id is
                            // read and passed to ReminderReceiver.initRemindersAfter. The current
                            // time is used when the table has no rows.
                            Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.activityUri, new String[]{"mitp"}, null, null, "_id DESC LIMIT 1");

                            String modifiedTimestamp;

                            if(cursor != null && cursor.moveToFirst()) {
                                modifiedTimestamp = cursor.getString(cursor.getColumnIndex("mitp"));
                                cursor.close();
                            } else {
                                if(cursor != null)
                                    cursor.close();
                                modifiedTimestamp = AppDateUtils.getCurrentDateTime();
                            }

                            cv = new ContentValues[activityCount];

                            for (int i = 0; i < activityCount; i++)
                                cv[i] = activities.get(i).getContentValues();

                            getActivity().getContentResolver().bulkInsert(CALBEBEXContentProvider.activityUri, cv);
                            AppLogger.logDebug("Activity Inserted..." + activityCount);

                            ReminderReceiver.initRemindersAfter(context, modifiedTimestamp);
                        }

                    }

                    // The new marks are saved even for an empty page, so the next loadFromServer
                    // call sends them.
                    ContentValues values = new ContentValues();
                    values.put("min_id", response.getMinId());
                    values.put("min_utp", response.getMinUtp());

                    context.getContentResolver().update(CALBEBEXContentProvider.tablesUri, values, "name=?", new String[]{"complaint"});

                    // A short page, e.g. 8 rows with pageSize 20, ends server paging. The flag is
                    // persisted so that onLoadMore and onLoadFinished stop asking for more.
                    if (size < pageSize) {
                        hasServer = false;
                        SettingPreference.setHasServerComplaint(context, false);
                        AppLogger.logDebug("Has Server is False Now.....");
                    }

                    // Reloads through the loader. With hasServer still true and fewer than a page
                    // of rows stored locally, onLoadFinished may call loadFromServer again.
                    loadFromLocal();
                }

                @Override
                public void onFailure(Call<ComplaintResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    loading = false;

                    if(progressShowing)
                        hideProgress();
                }
            });
        } else {
            // When adapter.getItemCount() is positive, only a snackbar appears. Otherwise the no-internet
            // layout replaces the list, and its retry button asks for the next server page.
            if (adapter.getItemCount() > 0)
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            else {
                binding.rvComplaint.setVisibility(View.GONE);
                binding.layoutNoData.containerLayout.setVisibility(View.GONE);
                binding.layoutError.emptyContainer.setVisibility(View.GONE);
                binding.layoutNoInternet.containerLayout.setVisibility(View.VISIBLE);

                binding.layoutNoInternet.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isNetworkAvailable(context))
                            loadFromServer(false);
                        else
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                    }
                });
            }
        }
    }

    private void loadFiltered() {
        if(NetworkUtils.isNetworkAvailable(context)) {
            if(!progressShowing)
                showProgress();

            // Sends the search text, every filter string and the offset as one page request; null
            // or empty fields are passed as they stand.
            Call<ComplaintResponse> call = ApiClientFactory.createDefaultApi(context).getComplaintFilter(searchQuery, fromDateFilter, toDateFilter, statusFilter, typeFilter, priorityFilter, attributeFilter, accountFilter, String.valueOf(offset));
            call.enqueue(new ApiCallback<ComplaintResponse>(context, call) {
                @Override
                public void onUnhandledResponse(Call<ComplaintResponse> call, Response<ComplaintResponse> response) {
                    super.onUnhandledResponse(call, response);

                    // As in loadFromServer, the error panel shows only when no rows are on screen.
                    if (complaints.size() == 0) {
                        binding.layoutError.emptyContainer.setVisibility(View.VISIBLE);
                        binding.rvComplaint.setVisibility(View.GONE);
                        binding.layoutNoInternet.containerLayout.setVisibility(View.GONE);
                        binding.layoutNoData.containerLayout.setVisibility(View.GONE);
                    }

                    if(progressShowing)
                        hideProgress();
                }

                @Override
                public void onSuccess(ComplaintResponse response) {

                    if(progressShowing)
                        hideProgress();

                    binding.layoutError.emptyContainer.setVisibility(View.GONE);

                    List<Complaint> list = response.getComplaint();

                    int size = list.size();

                    AppLogger.logError("size " + size);

                    // Results are appended and only the new range is notified, e.g. 20 existing
                    // rows plus 20 new ones notify positions 20 to 39.
                    if (size > 0) {
                        complaints.addAll(list);

                        adapter.setFilterStatus(filtered || searching);
                        adapter.notifyItemRangeInserted(complaints.size() - size, size);

                        binding.rvComplaint.setVisibility(View.VISIBLE);
                        binding.layoutNoData.containerLayout.setVisibility(View.GONE);
                        binding.layoutNoInternet.containerLayout.setVisibility(View.GONE);
                        binding.layoutError.emptyContainer.setVisibility(View.GONE);
                    } else {
                        // An empty page after earlier pages ends paging with no change on screen,
                        // while an empty first page shows the no-match panel.
                        if(complaints.size() == 0) {
                            binding.rvComplaint.setVisibility(View.GONE);
                            binding.layoutError.emptyContainer.setVisibility(View.GONE);
                            binding.layoutNoInternet.containerLayout.setVisibility(View.GONE);
                            binding.layoutNoData.containerLayout.setVisibility(View.VISIBLE);

                            binding.layoutNoData.emptyTextView.setText(R.string.string_expense_filter_no_data_found);
                            binding.layoutNoData.iconImageView.setImageResource(R.drawable.ic_filter_not_match);
                        }
                    }

                }

                @Override
                public void onFailure(Call<ComplaintResponse> call, Throwable t) {
                    super.onFailure(call, t);

                    if(progressShowing)
                        hideProgress();
                }
            });
        } else {
            // A page past the first keeps the current rows and resets the scroll listener so it
            // can try again. The first page instead shows the no-internet panel, whose button
            // re-runs loadFiltered.
            if (offset > 0) {
                scrollListener.resetState();
                AppHelper.showNoInternetSnackbar(context, binding.coordinatorLayout);
            } else {
                binding.rvComplaint.setVisibility(View.GONE);
                binding.layoutNoData.containerLayout.setVisibility(View.GONE);
                binding.layoutError.emptyContainer.setVisibility(View.GONE);
                binding.layoutNoInternet.containerLayout.setVisibility(View.VISIBLE);

                binding.layoutNoInternet.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isNetworkAvailable(context))
                            loadFiltered();
                        else
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                    }
                });
            }
        }
    }


    /**
     * Reloads the list whenever data under complaintUri changes, in the mode the screen is in.
     */
    private class ComplaintObserver extends ContentObserver {
        /**
         * Creates a content observer.
         *
         * @param handler The handler to run {@link #onChange} on, or null if none.
         */
        ComplaintObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Delegates to the two-argument form so both callback styles take the same path.
            this.onChange(selfChange, null);
            AppLogger.logDebug("Changed.....");
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            AppLogger.logDebug("Changed.....");
            // In search or filter mode the current server result set is dropped and refetched from
            // offset 0.
            if(searching || filtered) {
                offset = 0;

                adapter.setFilterStatus(true);
                adapter.notifyItemRangeRemoved(0, complaints.size());
                complaints.clear();

                scrollListener.resetState();

                loadFiltered();
            } else {
                // In plain mode, a pending history resync with network available triggers a full
                // server reload, with hasServer read again from SettingPreference first. Otherwise
                // the local list is reloaded.
                if(NetworkUtils.isNetworkAvailable(context) && SettingPreference.isComplaintHistoryResynced(context)) {
                    offset = 0;
                    hasLocal = true;
                    hasServer = SettingPreference.hasServerComplaint(context);

                    scrollListener.resetState();

                    loadFromServer(true);
                } else {
                    offset = 0;
                    hasLocal = true;

                    scrollListener.resetState();

                    loadFromLocal();
                }
            }
        }
    }
}
