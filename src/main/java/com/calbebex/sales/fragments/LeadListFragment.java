/*
 * Shows a paged, searchable and filterable list of leads read through the app's content provider.
 * Every load runs a LeadLoadTask, which captures the current offset and queries leadListUri with
 * the search text, that offset and SQL fragments built from the filter screen's result. A load at
 * offset 0 replaces the adapter's cursor, and a load at any later offset merges the old and new
 * rows into one MatrixCursor. Loads are started by reaching the end of the list, pull-to-refresh,
 * search changes, the filter result, a content observer on leadUri that is active only between
 * onResume and onPause, and EventBus lead events that are held until the next resume.
 */
package com.calbebex.sales.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbebex.sales.adapter.LeadListAdapter;
import com.calbebex.sales.databinding.ListRefreshLayout;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.lead.Lead;
import com.calbebex.sales.prefs.FilterPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.ui.filter.FilterActivity;
import com.calbebex.sales.ui.lead.AddLeadActivity;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.EndlessScrollListener;

import in.calbebex.sales.R;

import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class LeadListFragment extends Fragment {
    private ListRefreshLayout binding;
    private Context context;
    LeadListAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * The row offset for the next query, where 0 means the first page and also tells LeadLoadTask
     * to replace the list rather than append to it.
     */
    private int offset;
    private int pageSize;
    /**
     * The filter strings are built only in onActivityResult and passed unchanged to the provider
     * as query parameters; an empty string means that filter is not applied.
     */
    private String searchQuery = "", statusSourceWhere = "", areaWhere = "", attributeGroupBy = "", attributeJoin = "";
    EndlessScrollListener scrollListener;
    private LeadChangeObserver contentObserver;
    /**
     * Set by lead events and consumed in onResume, so a change made on another screen reloads the
     * list once the user comes back.
     */
    private boolean refreshPending;
    EventBus eventBus;
    private boolean isFiltered = false;

    /**
     * Appends every row of input to output, reading each column as a string in the same order as
     * Lead.LEAD_COLUMN, which the merged cursor is built with. The rewind to -1 is needed because
     * the adapter may have left its cursor anywhere, and a null input adds nothing.
     */
    private void copyRows(Cursor input, MatrixCursor output) {
        if (input == null) return;
        input.moveToPosition(-1);
        while (input.moveToNext()) {
            output.addRow(new Object[] {
                    input.getString(input.getColumnIndex("_id")),
                    input.getString(input.getColumnIndex("id")),
                    input.getString(input.getColumnIndex("name")),
                    input.getString(input.getColumnIndex("lead_owner")),
                    input.getString(input.getColumnIndex("lead_source")),
                    input.getString(input.getColumnIndex("lead_status")),
                    input.getString(input.getColumnIndex("lead_industry")),
                    input.getString(input.getColumnIndex("address")),
                    input.getString(input.getColumnIndex("pincode")),
                    input.getString(input.getColumnIndex("country_id")),
                    input.getString(input.getColumnIndex("state_id")),
                    input.getString(input.getColumnIndex("city_id")),
                    input.getString(input.getColumnIndex("area_id")),
                    input.getString(input.getColumnIndex("email")),
                    input.getString(input.getColumnIndex("contact_no")),
                    input.getString(input.getColumnIndex("created_by")),
                    input.getString(input.getColumnIndex("status")),
                    input.getString(input.getColumnIndex("utp")),
                    input.getString(input.getColumnIndex("lead_source_name")),
                    input.getString(input.getColumnIndex("lead_owner_name")),
                    input.getString(input.getColumnIndex("lead_status_name")),
                    input.getString(input.getColumnIndex("city")),
                    input.getString(input.getColumnIndex("area")),
                    input.getString(input.getColumnIndex("state")),
                    input.getString(input.getColumnIndex("country")),
                    input.getString(input.getColumnIndex("latitude")),
                    input.getString(input.getColumnIndex("longitude"))
            });
        }
    }
    /**
     * A new task is created on each call because an AsyncTask instance can run only once, and
     * creating it also captures the offset at that moment.
     */
    private void loadLeads() {
        new LeadLoadTask().execute();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1008 is the request code used when the filter screen is opened from
        // onOptionsItemSelected, and the filters are rebuilt only when that screen returns
        // RESULT_OK.
        if(requestCode == 1008){
            if(resultCode == Activity.RESULT_OK){
                ArrayList<Integer> dataIds = new ArrayList<>();
                StringBuilder builder = new StringBuilder();
                // The attribute clause starts with " AND " so the provider can add it straight
                // after its own condition.
                builder.append(" AND ");
                // All fragments are cleared first, so a filter removed in the filter screen does
                // not stay in effect.
                attributeGroupBy = "";
                attributeJoin = "";
                statusSourceWhere = "";
                areaWhere = "";
                JSONArray jsonArray = FilterPrefs.getFilterAttributes(context);
                // An empty saved filter array leaves every fragment empty and isFiltered false,
                // which reloads the unfiltered list.
                if(jsonArray.length() > 0){
                    isFiltered = true;
                    try{
                        for (int i = 0; i < jsonArray.length(); i++){
                            JSONObject object = jsonArray.getJSONObject(i);
                            // The cast needs data_id to be stored as an Integer; the special
                            // values below are compared the same way through equals.
                            int dataId = (int) object.get("data_id");
                            // Entries -13, -14 and -15 each add an IN clause on status, source or
                            // industry, and several such clauses are joined by AND; for example,
                            // -13 with items [3,5] adds " AND lead.lead_status IN (3,5)".
                            if(object.get("data_id").equals(-13)){
                                ArrayList<Integer> itemId = new com.google.gson.Gson().fromJson(object.getJSONArray("item_id").toString(), new com.google.gson.reflect.TypeToken<ArrayList<Integer>>() {}.getType());
                                statusSourceWhere += " AND lead.lead_status IN (" + TextUtils.join(",", itemId) + ")";
                            } else if(object.get("data_id").equals(-14)){
                                ArrayList<Integer> itemId = new com.google.gson.Gson().fromJson(object.getJSONArray("item_id").toString(), new com.google.gson.reflect.TypeToken<ArrayList<Integer>>() {}.getType());
                                statusSourceWhere += " AND lead.lead_source IN (" + TextUtils.join(",", itemId) + ")";
                            } else if(object.get("data_id").equals(-15)){
                                ArrayList<Integer> itemId = new com.google.gson.Gson().fromJson(object.getJSONArray("item_id").toString(), new com.google.gson.reflect.TypeToken<ArrayList<Integer>>() {}.getType());
                                statusSourceWhere += " AND lead.lead_industry IN (" + TextUtils.join(",", itemId) + ")";
                            } else if(object.get("data_id").equals(-16)){
                                ArrayList<Integer> itemId = new com.google.gson.Gson().fromJson(object.getJSONArray("item_id").toString(), new com.google.gson.reflect.TypeToken<ArrayList<Integer>>() {}.getType());
                                // The same ids are matched against city, area, state and country
                                // ids joined by OR; this is an assignment, so a later -16 entry
                                // replaces an earlier one.
                                areaWhere = " AND (city_name.id IN (" + TextUtils.join(",", itemId) + ") "+
                                        "OR area_name.id IN (" + TextUtils.join(",", itemId) + ") "+
                                        "OR state_name.id IN (" + TextUtils.join(",", itemId) + ") "+
                                        "OR country_name.id IN (" + TextUtils.join(",", itemId) + "))";
                            } else {
                                // Any other data_id is an attribute id; for example, 7 with [1,2]
                                // and 9 with [4] give " AND (av.attribute_id = '7' AND
                                // av.attribute_option_id IN (1,2)) OR (av.attribute_id = '9' AND
                                // av.attribute_option_id IN (4))" once the last OR is trimmed.
                                builder.append("(av.attribute_id = '");
                                builder.append(dataId);
                                builder.append("' AND av.attribute_option_id IN ");
                                ArrayList<Integer> itemId = new com.google.gson.Gson().fromJson(object.getJSONArray("item_id").toString(), new com.google.gson.reflect.TypeToken<ArrayList<Integer>>() {}.getType());
                                builder.append("(");
                                builder.append(TextUtils.join(",", itemId));
                                builder.append(")) OR ");
                                dataIds.add(dataId);
                            }
                        }
                        if (dataIds.size() > 0) {
                            // Removes the trailing " OR " left by the last attribute entry.
                            builder.delete(builder.lastIndexOf(" OR "), builder.length());
                            // The distinct attribute ids are joined inside one pair of quotes, for
                            // example '7,9'; the HashSet drops repeated ids and does not keep
                            // their order.
                            attributeGroupBy = "'" + TextUtils.join(",", new HashSet<>(dataIds)) + "'";
                            attributeJoin = builder.toString();
                        } else {
                            attributeGroupBy = "";
                        }
                    } catch (JSONException e){
                        AppLogger.logError("JSON EXCEPTION : "+e.getLocalizedMessage());
                    }
                } else {
                    isFiltered = false;
                }
                // Going back to offset 0 and resetting the scroll listener makes the reload
                // replace the list, starting from the first page again.
                offset = 0;
                scrollListener.resetState();
                loadLeads();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_lead_list, menu);
        SearchView view = (SearchView) menu.findItem(R.id.menu_lead_search).getActionView();
        view.setMaxWidth(Integer.MAX_VALUE);
        view.setQueryHint(getString(R.string.string_search_lead));
        view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView, because the search already
                // runs on every text change.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String query) {
                // Removes the characters < > " / ; ` % and doubles each single quote, so "O'Neil"
                // is sent as "O''Neil".
                String sanitisedQuery = query.replaceAll("[<>\"/;`%]","").replace("'", "''");
                // Text made only of removed characters, such as "%;", shows a not-found toast and
                // keeps the previous search; a cleared box (empty query) takes the else branch and
                // reloads every lead.
                if(sanitisedQuery.equals("") && !query.isEmpty()){
                    Toast no_lead = Toast.makeText(context, R.string.string_lead_not_found, Toast.LENGTH_SHORT);
                    no_lead.setGravity(Gravity.TOP,0,50);
                    no_lead.show();
                } else {
                    binding.loadingBar.setVisibility(View.VISIBLE);
                    searchQuery = sanitisedQuery;
                    offset = 0;
                    scrollListener.resetState();
                    adapter.notifyDataSetChanged();
                    loadLeads();
                }
                return false;
            }
        });
        view.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search box clears the search text and reloads the first page.
                searchQuery = "";
                offset = 0;
                scrollListener.resetState();
                binding.loadingBar.setVisibility(View.VISIBLE);
                loadLeads();
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lead_list, container, false);
        context = getActivity();

        pageSize = SettingPreference.getLimit(context);
        // The Handler is created here on the main thread, so observer callbacks run there and can
        // touch the views and the offset.
        contentObserver = new LeadChangeObserver(new Handler());

        eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        binding.recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new LeadListAdapter(context, null);
        binding.recyclerView.setAdapter(adapter);

        // Each page is requested by offset; for example, with pageSize 20 the page number 2 gives
        // offset 40, and that load is appended to the rows already shown.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // listContainer is shown while the next page loads and is hidden again in
                // onPostExecute.
                binding.listContainer.setVisibility(View.VISIBLE);
                offset = pageSize * page;
                loadLeads();
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);

        binding.refreshLayout.setColorSchemeResources(
                R.color.order_in_process,
                R.color.order_pending,
                R.color.order_close,
                R.color.order_cancel
        );
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                scrollListener.resetState();
                adapter.notifyDataSetChanged();
                loadLeads();
                // The swipe spinner is stopped right away and is not tied to the load, which runs
                // on in the background.
                binding.refreshLayout.setRefreshing(false);
            }
        });

        binding.leadListFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddLeadActivity.class);
                startActivity(intent);
            }
        });

        // The loading bar shown here for the first page is hidden in onPostExecute.
        binding.loadingBar.setVisibility(View.VISIBLE);
        new LeadLoadTask().execute();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Subscribe
    public void onEvent(String event){
        // Only these three events set the flag; the reload itself waits for onResume.
        if (event.equals("lead_add") || event.equals("lead_status_changes") || event.equals("converted_to_account")){
            this.refreshPending = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_lead_filter){
            Intent intent = new Intent(context, FilterActivity.class);
            intent.putExtra("filter_type", "lead");
            startActivityForResult(intent, 1008);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The observer is active only between onResume and onPause, so provider changes while the
        // screen is hidden do not start loads; lead events cover that gap.
        context.getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading so that a new event arriving later sets it again.
        if(this.refreshPending){
            this.refreshPending = false;
            offset = 0;
            scrollListener.resetState();
            loadLeads();
        }
        // notifyForDescendants is true, so changes to any URI under leadUri also trigger a reload.
        context.getContentResolver().registerContentObserver(CALBEBEXContentProvider.leadUri, true, contentObserver);
    }

    private class LeadChangeObserver extends android.database.ContentObserver {
        LeadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }

        /**
         * Any change reported with a URI reloads from the first page; the one-argument overload
         * only calls its super method.
         */
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            offset = 0;
            scrollListener.resetState();
            loadLeads();
        }
    }

    private class LeadLoadTask extends AsyncTask<Void, Cursor, Cursor>{
        /**
         * The field initializer runs when loadLeads creates the task, so later changes to offset
         * do not affect this query, and onPostExecute checks the same value the query used.
         */
        private final int startOffset = offset;
        @Override
        protected Cursor doInBackground(Void... voids) {
            Uri.Builder builder = CALBEBEXContentProvider.leadListUri.buildUpon();
            builder.appendQueryParameter("search_string", searchQuery);
            builder.appendQueryParameter("offset", String.valueOf(startOffset));
            builder.appendQueryParameter("isFiltered", String.valueOf(isFiltered));
            builder.appendQueryParameter("attribute_join", attributeJoin);
            builder.appendQueryParameter("attribute_group_by_having", attributeGroupBy);
            builder.appendQueryParameter("lead_status_source_where", statusSourceWhere);
            builder.appendQueryParameter("lead_area_where", areaWhere);
            // The query runs on the background thread, and every filter and search value travels
            // as a URI query parameter.
            return context.getContentResolver().query(builder.build(), null, null, null, null);
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            binding.loadingBar.setVisibility(View.GONE);
            binding.listContainer.setVisibility(View.GONE);
            // The row count of the new page is read before the cursor may be closed below, and the
            // empty-state check uses it.
            int count = cursor.getCount();
            if (startOffset == 0) {
                adapter.swapCursor(cursor);
            } else {
                // For a later page the rows already shown and the new rows are copied into one
                // MatrixCursor; for example, 20 existing rows plus 20 new ones give 40. Both
                // source cursors are then closed, because their rows have been copied.
                Cursor adapterCursor = adapter.getCursor();
                MatrixCursor merged = new MatrixCursor(Lead.LEAD_COLUMN);
                copyRows(adapterCursor, merged);
                copyRows(cursor, merged);
                adapter.swapCursor(merged);
                if (adapterCursor != null) adapterCursor.close();
                cursor.close();
            }
            // The empty state is shown only when this load returned nothing and the adapter holds
            // no rows; a non-empty search picks the filter-not-found text and icon.
            if (count == 0 && adapter.getItemCount() == 0) {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyStateInclude.containerLayout.setVisibility(View.VISIBLE);
                binding.emptyStateInclude.emptyTextView.setText(searchQuery.length() > 0 ? getString(R.string.string_filter_lead_not_found) : getString(R.string.string_lead_list_no_lead_found));
                binding.emptyStateInclude.iconImageView.setImageResource(searchQuery.length() > 0 ? R.drawable.ic_filter_not_match : R.drawable.ic_nav_lead);
            }else {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.emptyStateInclude.containerLayout.setVisibility(View.GONE);
            }
        }
    }
}
