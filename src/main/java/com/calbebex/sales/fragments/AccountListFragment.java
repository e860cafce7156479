/*
 * Shows accounts from the content provider one page at a time. Each load is a LoadAccountsTask
 * that builds a query URI from shared fields: offset, filterArgs, isFiltered, attributeJoin,
 * attributeGroupBy and the two enabled flags. Swipe refresh, search submit and close, the filter
 * screen's result, content observer changes and the "account_updated" bus event each rewrite those
 * fields and then start a load. Scrolling near the end starts a load at a higher offset instead.
 * On the main thread the task either replaces the adapter's cursor or merges the new page behind
 * the current rows, then switches between the list and an empty state.
 */
package com.calbebex.sales.fragments;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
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
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbebex.sales.adapter.CustomerListAdapter;
import com.calbebex.sales.databinding.AccountListBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.filter.model.FilterSelection;
import com.calbebex.sales.model.account.Account;
import com.calbebex.sales.prefs.FilterPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.ui.filter.FilterActivity;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.EndlessScrollListener;
import com.calbebex.sales.utils.MenuUtils;

import in.calbebex.sales.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Paged, searchable and filterable account list read from CALBEBEXContentProvider. Every full reload
 * sets offset to 0 and resets the scroll listener first, so the result replaces the list instead
 * of being appended to it.
 */
public class AccountListFragment extends Fragment {
    private AccountListBinding binding;
    private Context context;
    private CustomerListAdapter adapter;
    /**
     * offset is the row offset of the next load. pageSize comes from settings. The two enabled
     * values are always 1 or 0 and are sent to the provider as query parameters.
     */
    private int offset = 0, pageSize, secondarySalesEnabled, priorityEnabled;
    private EndlessScrollListener scrollListener;
    private AccountChangeObserver contentObserver = null;
    /**
     * isFiltered is copied from hasFilter after each filter result. hasFilter and searchActive
     * together choose the empty state's text and icon.
     */
    private boolean isFiltered, hasFilter = false, searchActive = false;
    /**
     * Holds the search string, the isFiltered flag and the three filter WHERE fragments that
     * doInBackground reads when the task runs.
     */
    private Bundle filterArgs;
    private Handler handler;
    /**
     * Last submitted query text. It is set on submit and rewritten with its escaped form by the
     * delayed search runnable.
     */
    private String searchQuery;

    private EventBus eventBus;
    /**
     * SQL fragments built in onActivityResult from attribute filters. Both are empty when no
     * attribute key is selected.
     */
    private String attributeGroupBy = "", attributeJoin = "";
    /**
     * Set by the "account_updated" event and cleared in onResume, which then reloads the list once
     * more.
     */
    private boolean accountUpdated = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_list, container, false);
        context = getActivity();
        handler = new Handler();
        FilterPrefs.clearFilter(context);
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        // Both flags are read once here. secondarySalesEnabled is read again when the company
        // settings URI changes; priorityEnabled is not.
        secondarySalesEnabled = DatabaseQueries.isSecondarySalesEnabled(context) ? 1 : 0;
        priorityEnabled = DatabaseQueries.isCustomerPriorityEnabled(context) ? 1 : 0;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no cursor. The first LoadAccountsTask swaps one in.
        adapter = new CustomerListAdapter(context, null, secondarySalesEnabled);
        binding.recyclerView.setAdapter(adapter);
        // onLoadMore multiplies this by the page number to get the offset.
        pageSize = SettingPreference.getLimit(context);
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                binding.orderListProgressBarLayout.setVisibility(View.VISIBLE);
                // Offset comes from the page number, e.g. pageSize 20 and page 2 give offset 40.
                // It must be set before the task is created because the task reads it then.
                offset = pageSize * page;
                new LoadAccountsTask().execute();
            }

        };

        binding.recyclerView.addOnScrollListener(scrollListener);

        binding.swipeRefresh.setColorSchemeResources(R.color.order_in_process, R.color.order_pending, R.color.order_close, R.color.order_cancel);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from row 0 so the result replaces the list.
                // setRefreshing(false) runs at once, before the task finishes, while
                // reloadAccounts shows its own progress bar.
                offset = 0;
                scrollListener.resetState();
                reloadAccounts();
                binding.swipeRefresh.setRefreshing(false);
            }
        });

        // Starting with an empty search string makes the first query send an empty search_string
        // parameter.
        filterArgs = new Bundle();
        filterArgs.putString("search_string", "");
        // A view made again (the pager's tabs set up anew) starts from the first page too
        offset = 0;
        new LoadAccountsTask().execute();
        return binding.getRoot();
    }

    /**
     * Keeps the offset it was created with, and reads filterArgs and the SQL fragment fields when
     * it runs.
     */
    private class LoadAccountsTask extends AsyncTask<Void, Cursor, Cursor> {
        /**
         * Captured when the task object is constructed, so a later change to offset changes
         * neither this task's query nor whether onPostExecute replaces or appends.
         */
        private final int taskOffset = offset;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Cursor doInBackground(Void... params) {
            Uri uri = CALBEBEXContentProvider.accountWithCityUri.buildUpon()
                    .appendQueryParameter("offset", String.valueOf(taskOffset))
                    .appendQueryParameter("search_string", filterArgs.getString("search_string"))
                    .appendQueryParameter("isFiltered", String.valueOf(isFiltered))
                    .appendQueryParameter("attribute_join", attributeJoin)
                    .appendQueryParameter("attribute_group_by_having", attributeGroupBy)
                    .appendQueryParameter("enable_secondary_sales", String.valueOf(secondarySalesEnabled))
                    .appendQueryParameter("enable_customer_priority", String.valueOf(priorityEnabled))
                    .appendQueryParameter("customer_where_in", filterArgs.getBoolean("isFiltered") ? filterArgs.getString("customer_where_in") : "")
                    .appendQueryParameter("distributor_where_in", filterArgs.getBoolean("isFiltered") ? filterArgs.getString("distributor_where_in") : "")
                    .appendQueryParameter("price_group_where_in", filterArgs.getBoolean("isFiltered") ? filterArgs.getString("price_group_where_in") : "")
                    .appendQueryParameter("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()))
                    .build();
            // The returned cursor may be null; both branches of onPostExecute accept a null
            // cursor.
            return context.getContentResolver().query(uri, null, null, null, null);
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            binding.progressBar.setVisibility(View.GONE);
            binding.orderListProgressBarLayout.setVisibility(View.GONE);
            // Offset 0 means a full reload, so the new cursor replaces the whole list.
            if (taskOffset == 0) {
                adapter.swapCursor(cursor);
            } else {
                // For a later page, the shown rows and then the new page are copied into one
                // MatrixCursor. For example, 20 shown rows and a 20-row page give 40 rows, with
                // the new ones at positions 20 to 39.
                Cursor currentCursor = adapter.getCursor();
                MatrixCursor matrixCursor = new MatrixCursor(Account.ACCOUNT_COLUMN);
                copyCursorRows(currentCursor, matrixCursor);
                copyCursorRows(cursor, matrixCursor);
                // The page cursor is closed once its rows are copied. The old adapter cursor is
                // closed only after the merged cursor has been swapped in.
                if (cursor != null)
                    cursor.close();

                adapter.swapCursor(matrixCursor);
                if (currentCursor != null)
                    currentCursor.close();
            }
            // When there are no rows and neither a filter nor a search is applied, the text says
            // no customers exist. Otherwise it says nothing matched.
            if (adapter.getItemCount() == 0) {
                binding.emptyState.containerLayout.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
                if (!hasFilter && !searchActive) {
                    binding.emptyState.emptyTextView.setText(R.string.string_customer_not_available);
                    binding.emptyState.iconImageView.setImageResource(R.drawable.ic_account_empty_icon);
                } else {
                    binding.emptyState.emptyTextView.setText(R.string.string_expense_filter_no_data_found);
                    binding.emptyState.iconImageView.setImageResource(R.drawable.ic_filter_not_match);
                }
            } else {
                binding.emptyState.containerLayout.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copies every row of source into target. A null source adds nothing. source is rewound to -1 first so
     * all rows are copied whatever its current position. Values are positional: their order must
     * match Account.ACCOUNT_COLUMN. outstanding_amount is copied as a double and every other
     * column as a string.
     */
    private void copyCursorRows(Cursor source, MatrixCursor target) {
        if (source == null)
            return;
        source.moveToPosition(-1);
        while (source.moveToNext())
            target.addRow(new Object[]{
                    source.getString(source.getColumnIndex("_id")),
                    source.getString(source.getColumnIndex("id")),
                    source.getString(source.getColumnIndex("user_id")),
                    source.getString(source.getColumnIndex("price_group_id")),
                    source.getString(source.getColumnIndex("image")),
                    source.getString(source.getColumnIndex("name")),
                    source.getString(source.getColumnIndex("code")),
                    source.getString(source.getColumnIndex("email")),
                    source.getString(source.getColumnIndex("contact_no")),
                    source.getString(source.getColumnIndex("address")),
                    source.getString(source.getColumnIndex("pincode")),
                    source.getString(source.getColumnIndex("country_id")),
                    source.getString(source.getColumnIndex("state_id")),
                    source.getString(source.getColumnIndex("city_id")),
                    source.getString(source.getColumnIndex("area_id")),
                    source.getString(source.getColumnIndex("is_customer")),
                    source.getString(source.getColumnIndex("is_supplier")),
                    source.getDouble(source.getColumnIndex("outstanding_amount")),
                    source.getString(source.getColumnIndex("created_by")),
                    source.getString(source.getColumnIndex("priority")),
                    source.getString(source.getColumnIndex("status")),
                    source.getString(source.getColumnIndex("utp")),
                    source.getString(source.getColumnIndex("parent_id")),
                    source.getString(source.getColumnIndex("super_parent_id")),
                    source.getString(source.getColumnIndex("super_super_parent_id")),
                    source.getString(source.getColumnIndex("parent_name")),
                    source.getString(source.getColumnIndex("latitude")),
                    source.getString(source.getColumnIndex("longitude")),
                    source.getString(source.getColumnIndex("visit")),
                    source.getString(source.getColumnIndex("distance"))});
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_customer_list_activity, menu);
        MenuUtils.tintMenuIcons(getActivity(), menu, androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent));
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_all_customer_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.string_account_list_search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            Runnable searchRunnable = new Runnable() {
                @Override
                public void run() {
                    // The check stops the runnable from touching the fragment if it was detached
                    // during the one-second delay.
                    if (isAdded()) {
                        if (!TextUtils.isEmpty(searchQuery.trim())) {
                            // Removes the characters < > " / ; ` % and doubles each single quote,
                            // so O'Neil; becomes O''Neil. If nothing remains, as with a query of
                            // only %%, a toast is shown and no reload runs.
                            searchQuery = searchQuery.replaceAll("[<>\"/;`%]", "").replace("\'", "''");
                            if (searchQuery.equals("")) {
                                Toast toast = Toast.makeText(context, R.string.string_account_list_account_not_found, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP, 0, 50);
                                toast.show();
                                return;
                            }

                            // A new search starts from the first page.
                            offset = 0;
                            scrollListener.resetState();
                            searchActive = true;
                        } else {
                            // Text made only of spaces is ignored. Only a truly empty query clears
                            // the search and reloads all accounts.
                            if (searchQuery.length() != 0) {
                                return;
                            }
                            offset = 0;
                            scrollListener.resetState();
                            searchActive = false;
                        }

                        // The escaped string is what gets stored. onPrepareOptionsMenu turns ''
                        // back into ' for display.
                        filterArgs.putString("search_string", searchQuery);
                        reloadAccounts();
                    }
                }
            };

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, 1000);
                // Returning false lets the SearchView also perform its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing reloads only if a search was applied. It then clears search_string and
                // loads from the first page.
                if (searchActive) {
                    searchActive = false;
                    scrollListener.resetState();
                    offset = 0;
                    filterArgs.putString("search_string", "");
                    reloadAccounts();
                }
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (searchActive) {
            SearchView searchView = (SearchView) menu.findItem(R.id.menu_all_customer_search).getActionView();
            searchView.setIconified(false);
            searchView.setQuery(filterArgs.getString("search_string").replace("''", "'"), false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventBus != null)
            eventBus.unregister(this);
        FilterPrefs.clearFilter(context);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens FilterActivity for accounts with request code 1003, which onActivityResult
        // matches.
        if (item.getItemId() == R.id.menu_all_customer_filter) {
            Intent intent = new Intent(context, FilterActivity.class);
            intent.putExtra("filter_type", "account");
            startActivityForResult(intent, 1003);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            hasFilter = false;
            List<Integer> selectedFilters = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();
            // The builder starts with " AND (" and is used only if at least one attribute key is
            // present.
            stringBuilder.append(" AND (");
            String customerWhere = "", distributorWhere = "", priceGroupWhere = "";
            // Attribute fragments are cleared first, so a result with no attribute keys drops the
            // earlier ones.
            attributeGroupBy = "";
            attributeJoin = "";
            SparseArray<FilterSelection> array = FilterPrefs.getFilterItems(context);
            if (array.size() > 0) {
                hasFilter = true;
                for (int i = 0; i < array.size(); i++) {
                    int id = array.keyAt(i);
                    FilterSelection selection = array.get(array.keyAt(i));
                    if (id == -1) {
                        SparseIntArray itemIds = selection.getItemIds();
                        if (itemIds.size() > 0) {
                            List<Integer> optionIds = new ArrayList<>();
                            for (int j = 0; j < itemIds.size(); j++)
                                optionIds.add(itemIds.get(itemIds.keyAt(j)));
                            distributorWhere = " AND (acc.id IN (" + TextUtils.join(",", optionIds) + "))";
                        }
                    } else if (id == -22) {
                        SparseIntArray itemIds = selection.getItemIds();
                        if (itemIds.size() > 0) {
                            List<Integer> optionIds = new ArrayList<>();
                            for (int j = 0; j < itemIds.size(); j++)
                                optionIds.add(itemIds.get(itemIds.keyAt(j)));

                            // Ids 4 and 9 give city_name.id IN (4,9) OR area_name.id IN (4,9), and
                            // the same for state and country, so one id matches at any of the four
                            // levels.
                            customerWhere = " AND (city_name.id IN (" + TextUtils.join(",", optionIds) + ") OR area_name.id IN (" + TextUtils.join(",", optionIds) + ") OR state_name.id IN (" + TextUtils.join(",", optionIds) + ") OR country_name.id IN (" + TextUtils.join(",", optionIds) + "))";
                        }
                    } else if (id == -8) {
                        SparseIntArray itemIds = selection.getItemIds();
                        if (itemIds.size() > 0) {
                            List<Integer> optionIds = new ArrayList<>();
                            for (int k = 0; k < itemIds.size(); k++)
                                optionIds.add(itemIds.get(itemIds.keyAt(k)));

                            priceGroupWhere = " AND (price_group.id IN (" + TextUtils.join(",", optionIds) + "))";
                        }
                    } else {
                        // Attribute clauses are joined with OR inside one outer parenthesis, e.g.
                        // attribute 5 with options 10,11 and attribute 7 with option 3 give
                        // " AND ((av.attribute_id = '5' AND av.attribute_option_id IN (10,11)) OR
                        // (av.attribute_id = '7' AND av.attribute_option_id IN (3)))".
                        stringBuilder.append("(").append("av.attribute_id").append(" = '").append(id).append("' AND ");
                        stringBuilder.append("av.attribute_option_id").append(" IN ");

                        SparseIntArray itemIds = selection.getItemIds();
                        List<Integer> optionIds = new ArrayList<>();
                        if (itemIds.size() > 0)
                            for (int i1 = 0; i1 < itemIds.size(); i1++)
                                optionIds.add(itemIds.get(itemIds.keyAt(i1)));

                        stringBuilder.append("(").append(TextUtils.join(",", optionIds)).append(")");
                        stringBuilder.append(") OR ");

                        // Attribute ids are collected for attributeGroupBy.
                        selectedFilters.add(id);
                    }
                }

                if (selectedFilters.size() > 0) {
                    // Cuts the final " OR " and closes the outer parenthesis opened at the start.
                    stringBuilder.delete(stringBuilder.lastIndexOf(" OR "), stringBuilder.length());
                    stringBuilder.append(")");
                    // The ids go through a HashSet, so each appears once. They are joined and
                    // wrapped in single quotes as one string, so ids 5 and 7 give '5,7'.
                    attributeGroupBy = "'" + TextUtils.join(",", new HashSet<>(selectedFilters)) + "'";
                    attributeJoin = stringBuilder.toString();
                } else
                    attributeGroupBy = "";
            }

            filterArgs.putString("customer_where_in", customerWhere);
            filterArgs.putString("distributor_where_in", distributorWhere);
            filterArgs.putString("price_group_where_in", priceGroupWhere);
            // The field and the filterArgs flag are both set. doInBackground sends the field as
            // isFiltered and uses the flag to decide whether to send the WHERE fragments.
            isFiltered = hasFilter;
            if (isFiltered) {
                filterArgs.putBoolean("isFiltered", true);
                offset = 0;
                scrollListener.resetState();
                new LoadAccountsTask().execute();
            } else {
                filterArgs.putBoolean("isFiltered", false);
                // With no selection, a reload runs only when FilterPrefs reports a saved filter.
                if (FilterPrefs.isSaved(context)) {
                    offset = 0;
                    scrollListener.resetState();
                    new LoadAccountsTask().execute();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.logDebug("IS UPDATED : " + accountUpdated);

        if (searchActive)
            getActivity().invalidateOptionsMenu();

        if (accountUpdated) {
            accountUpdated = false;
            offset = 0;
            scrollListener.resetState();
            reloadAccounts();
        }

        // A new observer is made on each resume. Its Handler is created on the main thread, so
        // onChange runs where views can be updated.
        contentObserver = new AccountChangeObserver(new Handler());
        AppLogger.logDebug("Registered......");
        // Registered with descendants included, so changes under either URI or below it trigger a
        // reload.
        context.getContentResolver().registerContentObserver(CALBEBEXContentProvider.accountUri, true, contentObserver);
        context.getContentResolver().registerContentObserver(CALBEBEXContentProvider.companySettingsUri, true, contentObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (contentObserver != null) {
            AppLogger.logDebug("Unregistered...");
            context.getContentResolver().unregisterContentObserver(contentObserver);
        }
    }

    /**
     * Shows the full-screen progress bar for a first-page load and the bottom bar otherwise, then
     * starts a task. Callers set offset and reset the scroll listener before calling it.
     */
    private void reloadAccounts() {
        if (offset == 0)
            binding.progressBar.setVisibility(View.VISIBLE);
        else
            binding.orderListProgressBarLayout.setVisibility(View.VISIBLE);
        new LoadAccountsTask().execute();
    }

    private class AccountChangeObserver extends ContentObserver {
        AccountChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // The one-argument callback is forwarded with a null URI, which reloads without
            // rereading the secondary sales flag.
            this.onChange(selfChange, null);
        }

        /**
         * This method is triggered as soon as the data is changed in the database.
         */
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Only a change on the company settings URI rereads the secondary sales flag. Every
            // change restarts from the first page.
            if (uri != null && uri.compareTo(CALBEBEXContentProvider.companySettingsUri) == 0) {
                secondarySalesEnabled = DatabaseQueries.isSecondarySalesEnabled(context) ? 1 : 0;
            }

            offset = 0;
            scrollListener.resetState();
            reloadAccounts();
        }
    }

    @Subscribe
    public void onEvent(String event) {
        AppLogger.logDebug("ACCOUNT LIST ACTIVITY EVENT BUS CALL : " + event);
        if (event.equals("account_updated")) {
            accountUpdated = true;
            offset = 0;
            scrollListener.resetState();
            reloadAccounts();
        }
    }
}
