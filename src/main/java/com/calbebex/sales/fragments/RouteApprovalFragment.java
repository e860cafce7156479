/*
 * Shows one month's user route approvals fetched from the server and lets the user step between
 * months, search by user and retry when offline. onCreateView sets up the state and registers on
 * the default event bus; onViewCreated wraps the shared list in the adapter and starts the first
 * load. The month buttons shift the calendar, disable themselves and call loadRouteApprovals,
 * whose server callbacks enable them again. A "route_status_changed" string event sets a flag so
 * that the next onResume reloads.
 */
package com.calbebex.sales.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calbebex.sales.adapter.RouteApprovalAdapter;
import com.calbebex.sales.databinding.AbstractScheduleConfirmationBinding;
import com.calbebex.sales.model.routeapproval.CommonRouteApprovalResponse;
import com.calbebex.sales.model.routeapproval.UserRouteApproval;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class RouteApprovalFragment extends Fragment implements View.OnClickListener {

    public AbstractScheduleConfirmationBinding binding;
    private Context context;
    private RouteApprovalAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter
     * always sees the current month's rows.
     */
    private ArrayList<UserRouteApproval> userApprovals;
    /**
     * Selected month, kept on day one of the month from onCreateView onward.
     */
    private Calendar calendar;

    /**
     * The pattern fixes the day to a literal 01, so only year and month vary in the request key.
     */
    private SimpleDateFormat dateFormat;
    private SearchView searchView;

    private EventBus eventBus;
    /**
     * Set by onEvent and consumed once in onResume.
     */
    private boolean needsRefresh;

    /**
     * Online, this hides every state layout, shows the progress bar and requests the selected
     * month; offline, it shows the no-internet screen if nothing is listed, or just a snackbar if
     * rows are already visible.
     */
    private void loadRouteApprovals() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Clearing before the request keeps the previous month's rows from showing while the
            // new month loads.
            userApprovals.clear();
            adapter.notifyDataSetChanged();
            binding.emptyLayout.container.setVisibility(View.GONE);
            binding.noInternetLayout.containerLayout.setVisibility(View.GONE);
            binding.errorLayout.emptyContainer.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.VISIBLE);

            // The key comes from dateFormat, so a calendar on month seven sends a string ending in
            // -07-01.
            final Call<CommonRouteApprovalResponse> call = ApiClientFactory.createDefaultApi(context).getUserRouteApproval(dateFormat.format(calendar.getTime()));
            call.enqueue(new ApiCallback<CommonRouteApprovalResponse>(context, call) {
                @Override
                public void onUnhandledResponse(Call<CommonRouteApprovalResponse> call, Response<CommonRouteApprovalResponse> response) {
                    super.onUnhandledResponse(call, response);
                    // Both month buttons were disabled by onClick, so every callback path must
                    // enable them again or navigation stays locked.
                    binding.scheduleConformationNext.setEnabled(true);
                    binding.scheduleConformationPrevious.setEnabled(true);
                    binding.errorLayout.emptyContainer.setVisibility(View.VISIBLE);
                    binding.progressBar.setVisibility(View.GONE);

                    // Any failure here, such as a missing error body, non-JSON text or a null
                    // parse result, falls through to the generic toast.
                    try {
                        ResponseBody body = response.errorBody();
                        CommonRouteApprovalResponse errorResponse = new com.google.gson.Gson().fromJson(body.string(), CommonRouteApprovalResponse.class);

                        Toast.makeText(context, errorResponse.getErrorDescription(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onSuccess(CommonRouteApprovalResponse model) {
                    binding.scheduleConformationNext.setEnabled(true);
                    binding.scheduleConformationPrevious.setEnabled(true);

                    ArrayList<UserRouteApproval> approvals = model.getUserApprovalList();
                    // A null or empty list is treated the same way and shows the empty layout with
                    // the user icon instead of the recycler.
                    if (approvals != null && approvals.size() > 0) {
                        binding.emptyLayout.container.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        userApprovals.addAll(approvals);
                        adapter.notifyDataSetChanged();

                        // Reapplies an active search so the new month's rows stay filtered by the
                        // query the user already typed.
                        if (searchView != null && !TextUtils.isEmpty(searchView.getQuery())) {
                            adapter.getFilter().filter(searchView.getQuery());
                        }
                    } else {
                        binding.emptyLayout.container.setVisibility(View.VISIBLE);
                        binding.emptyLayout.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_user_circle));
                        binding.emptyLayout.textView.setText(R.string.string_user_route_approval_user_not_found);
                    }

                    binding.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<CommonRouteApprovalResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    binding.scheduleConformationNext.setEnabled(true);
                    binding.scheduleConformationPrevious.setEnabled(true);
                    Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                    binding.errorLayout.emptyContainer.setVisibility(View.VISIBLE);
                    binding.progressBar.setVisibility(View.GONE);
                }
            });
        } else if (adapter.getItemCount() == 0) {
            binding.scheduleConformationNext.setEnabled(true);
            binding.scheduleConformationPrevious.setEnabled(true);
            binding.noInternetLayout.containerLayout.setVisibility(View.VISIBLE);
        } else {
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
        }
    }

    /**
     * Returns the same year-month-01 string that is sent with the request.
     */
    public String getSelectedMonth() {
        return dateFormat.format(calendar.getTime());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called and the search item to appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The month changes only when online; offline clicks leave the calendar and label as
            // they were.
            case R.id.schedule_conformation_next:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Adding a month rolls the year too, so moving forward from December shows
                    // January of the next year in the label.
                    calendar.add(Calendar.MONTH, 1);
                    binding.monthText.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()).concat(" " + calendar.get(Calendar.YEAR)));
                    // Both buttons stay disabled until a callback enables them again, which
                    // prevents overlapping requests for different months.
                    binding.scheduleConformationPrevious.setEnabled(false);
                    binding.scheduleConformationNext.setEnabled(false);
                    loadRouteApprovals();
                } else if (adapter.getItemCount() == 0) {
                    binding.emptyLayout.container.setVisibility(View.GONE);
                    binding.noInternetLayout.containerLayout.setVisibility(View.VISIBLE);
                    binding.errorLayout.emptyContainer.setVisibility(View.GONE);
                } else {
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                }
                break;
            case R.id.schedule_conformation_previous:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    calendar.add(Calendar.MONTH, -1);
                    binding.monthText.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()).concat(" " + calendar.get(Calendar.YEAR)));
                    binding.scheduleConformationPrevious.setEnabled(false);
                    binding.scheduleConformationNext.setEnabled(false);
                    loadRouteApprovals();
                } else if (adapter.getItemCount() == 0) {
                    binding.emptyLayout.container.setVisibility(View.GONE);
                    binding.noInternetLayout.containerLayout.setVisibility(View.VISIBLE);
                    binding.errorLayout.emptyContainer.setVisibility(View.GONE);
                } else {
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                }
                break;
            // Retry button inside the no-internet layout; it reloads the current month without
            // changing it.
            case R.id.sync_now_button:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadRouteApprovals();
                } else {
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.menu_search);
        searchView = (SearchView) item.getActionView();
        // The search box is widened to the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint("Search user");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering runs only on submit; returning false lets the SearchView go on with
                // its default submit handling.
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does not filter the list; only a submitted query does.
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_route_approval, container, false);
        context = getActivity();
        // The list is created here, before onViewCreated passes it to the adapter.
        userApprovals = new ArrayList<>();
        dateFormat = new SimpleDateFormat("yyyy-MM-01", Locale.US);
        calendar = Calendar.getInstance();
        // Pinning the day to one stops Calendar.add from clamping, for example from the 31st down
        // to a shorter month's last day, and then drifting on later moves.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        eventBus = EventBus.getDefault();
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        eventBus.register(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventBus.unregister(this);
    }

    @Subscribe
    public void onEvent(String action) {
        needsRefresh = action.equals("route_status_changed");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            // The flag is cleared before loading so that a later resume does not reload again.
            needsRefresh = false;
            loadRouteApprovals();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.monthText.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()).concat(" " + calendar.get(Calendar.YEAR)));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets this fragment and the same list that loadRouteApprovals fills.
        adapter = new RouteApprovalAdapter(context, this, userApprovals);
        binding.recyclerView.setAdapter(adapter);
        binding.scheduleConformationPrevious.setOnClickListener(this);
        binding.scheduleConformationNext.setOnClickListener(this);
        binding.noInternetLayout.syncNowButton.setOnClickListener(this);
        // The first load must come after the adapter is set, because loadRouteApprovals notifies
        // and counts the adapter.
        loadRouteApprovals();
    }
}
