/*
 * Shows a paged, searchable and filterable list of expenses from the server, and lets the user add
 * a new one. A swipe refresh, a search change, closing search, or an OK result from the add or
 * filter screen each clear the shared expenses list, set offset back to 0, reset the scroll
 * listener and call loadExpenses. Scrolling near the end instead raises offset and appends the
 * next page. Filter values are read from FilterPrefs into fields that loadExpenses sends with
 * searchQuery and offset in the getExpense request. The list, adapter and scroll listener are
 * created in onViewCreated, and every later trigger relies on them.
 */
package com.calbebex.sales.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calbebex.sales.adapter.ExpenseListAdapter;
import com.calbebex.sales.databinding.ExpenseFragmentBinding;
import com.calbebex.sales.model.expense.Expense;
import com.calbebex.sales.model.expense.ExpenseResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.network.RetrofitInterfaces;
import com.calbebex.sales.prefs.FilterPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.ui.expense.AddExpenseActivity;
import com.calbebex.sales.ui.filter.FilterActivity;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.EndlessScrollListener;
import com.calbebex.sales.utils.MenuUtils;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class ExpenseListFragment extends Fragment {
    /**
     * Set from getActivity in onCreateView and used for prefs, network checks, the API client and
     * intents.
     */
    private Context context;
    private ExpenseFragmentBinding binding;
    /**
     * Backing list shared with the adapter; it is cleared and appended in place, so the adapter
     * keeps seeing the same object.
     */
    private ArrayList<Expense> expenses;
    private ExpenseListAdapter adapter;

    /**
     * The filter fields start as null dates and item ids with both amounts at 0, which
     * loadExpenses sends as no filter; they change only on a filter result.
     */
    private String startDate;
    private String endDate;
    private String itemIds;
    /**
     * Starts empty rather than null because it goes into every request and onSuccess calls
     * length() on it.
     */
    private String searchQuery = "";
    private double minAmount;
    private double maxAmount;
    /**
     * Rows per page from SettingPreference, read once in onCreateView; used only to turn the
     * scroll listener's page number into an offset.
     */
    private int pageSize;

    private EndlessScrollListener scrollListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result leaves the current list and request untouched.
        if (resultCode == Activity.RESULT_OK) {

            // 111 is the code the add button uses for AddExpenseActivity; after a save the list is
            // rebuilt from the first page with the current search and filters.
            if (requestCode == 111) {
                offset = 0;
                expenses.clear();
                adapter.notifyDataSetChanged();
                scrollListener.resetState();
            } else if(requestCode == 1005) {

                // Reset first so that a filter with no item selection drops any earlier item
                // filter.
                itemIds = "";
                boolean isFiltered = false;

                startDate = FilterPrefs.getFromDate(context);
                endDate = FilterPrefs.getToDate(context);
                // The min and max price prefs must hold numeric text, since Double.parseDouble
                // throws NumberFormatException otherwise and nothing here catches it.
                minAmount = Double.parseDouble(FilterPrefs.getMinPrice(context));
                maxAmount = Double.parseDouble(FilterPrefs.getMaxPrice(context));

                // isFiltered only records whether any filter is set; both branches below end in
                // the same state, with offset 0 and an empty list.
                if(minAmount > 0 || maxAmount > 0 || !TextUtils.isEmpty(startDate) || !TextUtils.isEmpty(endDate))
                    isFiltered = true;

                JSONArray filterData = FilterPrefs.getFilterAttributes(context);

                if(filterData.length() > 0) {
                    isFiltered = true;
                    try {
                        // Only the "item_id" array of the first filter object is read; for example
                        // [3,7] becomes the string "[3,7]". A JSONException leaves itemIds empty
                        // and is only logged.
                        ArrayList<Integer> items = new Gson().fromJson(filterData.getJSONObject(0).getJSONArray("item_id").toString(), new TypeToken<ArrayList<Integer>>() {}.getType());
                        itemIds = "[" + TextUtils.join(",", items) + "]";
                    } catch (JSONException je) {
                        AppLogger.logError("ON ACTIVITY RESULT : " + je.getLocalizedMessage());
                    }
                }

                if(isFiltered) {
                    offset = 0;
                    // The removal is announced with the size taken before clear(), since
                    // afterwards expenses.size() is 0 and nothing would be removed from the view.
                    adapter.notifyItemRangeRemoved(0, expenses.size());
                    expenses.clear();
                    scrollListener.resetState();
                } else {
                    scrollListener.resetState();
                    adapter.notifyItemRangeRemoved(0, expenses.size());
                    expenses.clear();
                    offset = 0;
                }

            } else {
                // Any other request code returns here, so only the 111 and 1005 cases reach
                // loadExpenses.
                return;
            }
            loadExpenses();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_expense_list_fragment, menu);
        MenuUtils.tintMenuIcons(getActivity(), menu, ContextCompat.getColor(context, R.color.colorAccent));

        final MenuItem searchMenuItem = menu.findItem(R.id.menu_expense_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Integer.MAX_VALUE lets the expanded search view use the full toolbar width instead of
        // its default cap.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint("Search expense id or type");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; the list already
                // follows each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Blank or whitespace-only text does not reload, so deleting the query leaves the
                // last results; going back to all expenses happens only in the close listener.
                // Each non-blank change starts a new first-page request.
                if(!TextUtils.isEmpty(newText.trim())) {
                    searchQuery = newText.trim();

                    expenses.clear();
                    adapter.notifyDataSetChanged();
                    scrollListener.resetState();

                    offset = 0;
                    loadExpenses();
                }
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Empty string rather than null, so the next request and the empty-state check
                // still work.
                searchQuery = "";

                expenses.clear();
                adapter.notifyDataSetChanged();
                scrollListener.resetState();

                offset = 0;
                loadExpenses();

                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_expense, container, false);
        context = getActivity();
        pageSize = SettingPreference.getLimit(context);
        // Clearing the saved filter here and again in onDestroy makes each new view start
        // unfiltered, matching the default filter fields.
        FilterPrefs.clearFilter(context);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FilterPrefs.clearFilter(context);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_expense_filter) {
            Intent intent = new Intent(context, FilterActivity.class);
            intent.putExtra("filter_type", "expense");
            // 1005 is matched in onActivityResult, which then reads the chosen filter back from
            // FilterPrefs.
            startActivityForResult(intent, 1005);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.fabAddExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, AddExpenseActivity.class), 111);
            }
        });

        binding.swipeRefresh.setColorSchemeResources(R.color.order_in_process, R.color.order_pending, R.color.order_close, R.color.order_cancel);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                expenses.clear();
                adapter.notifyDataSetChanged();
                scrollListener.resetState();

                offset = 0;
                loadExpenses();
            }
        });

        // Created after the listeners above that use them; those listeners only fire after this
        // method has returned.
        expenses = new ArrayList<>();
        adapter = new ExpenseListAdapter(context, binding, expenses);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        binding.expenseListRecyclerView.setHasFixedSize(true);
        binding.expenseListRecyclerView.setLayoutManager(linearLayoutManager);
        binding.expenseListRecyclerView.setAdapter(adapter);

        scrollListener = new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    // currently user is not scrolling
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Idle: the add button slides back to its laid-out position.
                        binding.fabAddExpense.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // user is scrolling
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // list is settling after a fling

                        int fabBottomMargin = ((CoordinatorLayout.LayoutParams) binding.fabAddExpense.getLayoutParams()).bottomMargin;
                        // Settling after a fling: the button moves down by its height plus bottom
                        // margin, for example 56 + 16 = 72 px, so it ends fully below its resting
                        // place.
                        binding.fabAddExpense.animate().translationY(binding.fabAddExpense.getHeight() + fabBottomMargin).setInterpolator(new LinearInterpolator()).start();
                        break;
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // For example, with pageSize 20 and page 2 the offset is 40. Because offset is not
                // 0, requestGeneration is not raised and this page counts as part of the current
                // list.
                offset = pageSize * page;
                loadExpenses();
            }
        };

        binding.expenseListRecyclerView.addOnScrollListener(scrollListener);
        // The first load uses an empty search and no filters.
        loadExpenses();
    }

    /**
     * Row index the next request starts from; 0 marks a fresh list and is what every reload path
     * sets before calling loadExpenses.
     */
    int offset = 0;
    /**
     * Raised for each fresh list; each callback compares it with the value it captured.
     */
    private int requestGeneration = 0;
    private void loadExpenses() {
        // A load from the first row starts a new list; responses to earlier requests are ignored.
        if (offset == 0)
            requestGeneration++;
        // For example, typing "a" and then "ab" gives generations 3 and 4; if the reply for 3
        // arrives after 4 has started, it is dropped instead of adding "a" rows to the "ab" list.
        final int generation = requestGeneration;
        if(NetworkUtils.isNetworkAvailable(context)) {
            binding.layoutEmpty.container.setVisibility(View.GONE);
            binding.layoutNoInternet.containerLayout.setVisibility(View.GONE);
            binding.layoutError.emptyContainer.setVisibility(View.GONE);

            // An empty list gets the centre progress bar unless the swipe spinner is already
            // showing; a list with rows gets the bottom bar under them.
            if (expenses.size() == 0)
                binding.progressBar.setVisibility(binding.swipeRefresh.isRefreshing() ? View.GONE : View.VISIBLE);
            else
                binding.expenseListBottomProgressBarLayout.setVisibility(View.VISIBLE);

            RetrofitInterfaces retrofit = ApiClientFactory.createDefaultApi(context);
            // Amounts of 0 are sent as empty strings rather than "0.0"; a limit of 500 is sent as
            // "500.0".
            final Call<ExpenseResponse> expenseResponseCall = retrofit.getExpense(searchQuery, minAmount != 0 ? String.valueOf(minAmount) : "", maxAmount != 0 ? String.valueOf(maxAmount) : "" ,startDate, endDate, itemIds, offset);
            expenseResponseCall.enqueue(new ApiCallback<ExpenseResponse>(getActivity(), expenseResponseCall) {
                @Override
                public void onUnhandledResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                    // super runs before the generation check, so its handling happens even for a
                    // stale reply.
                    super.onUnhandledResponse(call, response);
                    if (generation != requestGeneration)
                        return;

                    binding.swipeRefresh.setRefreshing(false);
                    binding.expenseListBottomProgressBarLayout.setVisibility(View.GONE);
                    binding.progressBar.setVisibility(View.GONE);

                    // The error layout replaces the list only when no rows are shown; a failed
                    // later page keeps the rows already loaded.
                    if(expenses.size() == 0) {
                        binding.expenseListRecyclerView.setVisibility(View.GONE);
                        binding.layoutEmpty.container.setVisibility(View.GONE);
                        binding.layoutNoInternet.containerLayout.setVisibility(View.GONE);
                        binding.layoutError.emptyContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(ExpenseResponse expenseResponse) {
                    if (generation != requestGeneration)
                        return;
                    binding.swipeRefresh.setRefreshing(false);
                    binding.expenseListBottomProgressBarLayout.setVisibility(View.GONE);
                    binding.progressBar.setVisibility(View.GONE);
                    binding.layoutError.emptyContainer.setVisibility(View.GONE);

                    // A non-empty page is appended after the existing rows, then the whole list is
                    // rebound.
                    if(expenseResponse.getExpenseList().size() > 0) {

                        expenses.addAll(expenseResponse.getExpenseList());
                        adapter.notifyDataSetChanged();

                        binding.expenseListRecyclerView.setVisibility(View.VISIBLE);
                        binding.layoutEmpty.container.setVisibility(View.GONE);
                        binding.layoutNoInternet.containerLayout.setVisibility(View.GONE);

                    } else {

                        // An empty page while rows are already shown means no more data, and the
                        // view is left as it is.
                        if (expenses.size() == 0) {

                            // The choice depends only on searchQuery; filters with no search text
                            // still show the general empty message.
                            if(searchQuery.length() > 0) {
                                binding.expenseListRecyclerView.setVisibility(View.GONE);
                                binding.layoutNoInternet.containerLayout.setVisibility(View.GONE);
                                binding.layoutEmpty.container.setVisibility(View.VISIBLE);

                                binding.layoutEmpty.textView.setText(R.string.string_expense_filter_no_data_found);
                                binding.layoutEmpty.icon.setImageResource(R.drawable.ic_filter_not_match);
                            } else {
                                binding.expenseListRecyclerView.setVisibility(View.GONE);
                                binding.layoutNoInternet.containerLayout.setVisibility(View.GONE);
                                binding.layoutEmpty.container.setVisibility(View.VISIBLE);

                                binding.layoutEmpty.textView.setText(R.string.string_expense_empty_message);
                                binding.layoutEmpty.icon.setImageResource(R.drawable.ic_nav_expense);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ExpenseResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    // Stale failures are ignored after super has handled them, like stale
                    // unhandled responses.
                    if (generation != requestGeneration)
                        return;

                    binding.swipeRefresh.setRefreshing(false);
                    binding.expenseListBottomProgressBarLayout.setVisibility(View.GONE);
                    binding.progressBar.setVisibility(View.GONE);

                    if(expenses.size() == 0) {
                        binding.expenseListRecyclerView.setVisibility(View.GONE);
                        binding.layoutEmpty.container.setVisibility(View.GONE);
                        binding.layoutNoInternet.containerLayout.setVisibility(View.GONE);
                        binding.layoutError.emptyContainer.setVisibility(View.VISIBLE);
                    }
                }

            });

        } else {
            // Offline: the refresh spinner is stopped, because no callback will run to stop it.
            binding.swipeRefresh.setRefreshing(false);
            AppHelper.showNoInternetSnackbar(context, binding.coordinatorLayout);

            if(expenses.size() == 0) {
                binding.expenseListRecyclerView.setVisibility(View.GONE);
                binding.layoutEmpty.container.setVisibility(View.GONE);
                binding.layoutNoInternet.containerLayout.setVisibility(View.VISIBLE);

                // Set again on each offline load while the list is empty; a retry calls
                // loadExpenses with the current offset, and that call hides this layout once the
                // network is back.
                binding.layoutNoInternet.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(NetworkUtils.isNetworkAvailable(context))
                            loadExpenses();
                        else
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                    }
                });
            }
        }
    }
}
