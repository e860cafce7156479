/*
 * Shows the session user's assigned activities as a paged, filterable list read from a content
 * provider. The filter choices (done status, period, activity type) are kept as SQL condition
 * fragments in fields, and onCreateLoader packs them into query parameters on myActivityUri
 * together with the row offset and the user id. onLoadFinished copies each cursor row into an
 * Activity, appends it to the shared list and tells the adapter which range was inserted. A
 * filter, add or update result, a swipe refresh, an EventBus "activity_done" event and a content
 * observer change all reset the offset and scroll state, clear the list and restart loader 11. The
 * endless scroll listener instead restarts the loader at a larger offset, so the new page is
 * appended. Each row looks up a serial number for its module, opens detail screens, and flips done
 * status through a provider update followed by a sync request when the network is up.
 */
package com.calbebex.sales.fragments;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.calbebex.sales.databinding.AbstractSwipeListBinding;
import com.calbebex.sales.databinding.SelectableItemBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.prefs.MyFilterPrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.ui.FilterMyActivity;
import com.calbebex.sales.ui.account.AccountLeadMenuActivity;
import com.calbebex.sales.ui.activity.AddActivityActivity;
import com.calbebex.sales.ui.activity.UpdateActivityActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.EndlessScrollListener;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyActivityFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The adapter is built over this same ArrayList instance, so removals here and through the
     * adapter's items field change one shared list.
     */
    private static ArrayList<Activity> activities;
    private static ActivityAdapter adapter;
    /**
     * fromDate and toDate are only reloaded from MyFilterPrefs when the custom range period (4) is
     * picked. They feed both the label and the custom due date condition.
     */
    private String fromDate = "";
    private String toDate = "";
    /**
     * Each suffix is appended to a day string formatted with AppDateUtils.ymdPattern, giving the
     * first or the last second of that day for the range bounds.
     */
    private String endOfDaySuffix = " 23:59:59";
    private String startOfDaySuffix = " 00:00:00";
    /**
     * Parses due and done dates after AppDateUtils.convertToDefaultZone. It is also used to round
     * today's midnight through format and parse so the compare in bind has matching precision.
     */
    private SimpleDateFormat dateTimeFormat;
    /**
     * Row display format: two-digit day, short month name, year, then 12-hour time with an AM/PM
     * marker.
     */
    private SimpleDateFormat displayDateFormat;
    /**
     * Due date range condition. It starts with "AND " when it follows a non-empty doneStatusFilter
     * built in onActivityResult.
     */
    private String periodFilter = "";
    /**
     * Parallel lists: index i of activityTypeIds names the type at index i of activityTypeNames.
     * loadActivityTypes appends the pair -1 and "activity" after the provider rows.
     */
    private ArrayList<Integer> activityTypeIds;
    private ArrayList<String> activityTypeNames;
    /**
     * Row offset sent to the provider. It is 0 for the first page and pageSize * page for later
     * pages requested by the scroll listener.
     */
    private int offset = 0;
    private String doneStatusFilter = "";
    private String activityTypeFilter = "";
    /**
     * 0 selects undone, 1 done, 2 all. updateFilterLabel and the checkbox handler both switch on
     * this value.
     */
    private int doneStatus = 0;
    /**
     * 0 today, 1 overdue, 2 tomorrow, 3 this week, 4 custom from/to range. 5 gets a blank label
     * and no period condition.
     */
    private int periodType = 0;//Today
    /**
     * -1 means any type; setActivityTypeFilter then produces an empty condition.
     */
    private int activityTypeId = -1;//activity
    private String periodLabel, statusPrefix, typeName;
    boolean isFiltered;
    private AbstractSwipeListBinding binding;
    private EventBus eventBus;
    private Context context;
    /**
     * Page size from SettingPreference.getLimit. onLoadFinished compares the returned row count
     * with it to decide whether another page may exist.
     */
    private int pageSize;
    private EndlessScrollListener scrollListener;
    private ProgressDialog progressDialog;
    /**
     * True while the progress dialog is up. It stops onActivityResult from stacking a second
     * dialog, and it tells onLoadFinished and onDestroy to dismiss the dialog.
     */
    private boolean loading = false;
    /**
     * Set by every onLoadFinished. While false, scrolling to the end does not restart the loader.
     */
    private boolean hasMore = true;
    /**
     * Registered in onResume and unregistered in onPause, so provider changes only reload the list
     * while the fragment is resumed.
     */
    private ActivityObserver observer;

    /**
     * Shows a dialog the user cannot cancel while a filtered reload runs. It stays until
     * onLoadFinished reaches one of its two branches.
     */
    private void showProgress() {
        loading = true;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Getting activities");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Adds every activity type except those named Note or Log. LIKE with no wildcards matches the
     * whole name, ignoring ASCII case in SQLite. The catch-all pair comes last so that id -1 maps
     * to the label "activity". Rows are appended to whatever the lists already hold.
     */
    private void loadActivityTypes() {
        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.activityTypeUri, new String[]{"id", "name"}, "name NOT LIKE 'Note' AND name NOT LIKE 'Log'", null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                activityTypeNames.add(cursor.getString(cursor.getColumnIndex("name")));
                activityTypeIds.add(cursor.getInt(cursor.getColumnIndex("id")));
            }
            cursor.close();
        }
        activityTypeNames.add("activity");
        activityTypeIds.add(-1);
    }

    /**
     * Builds the type condition, which must come after doneStatusFilter and periodFilter are set.
     * Example: with id 3 and both other fragments empty the result is "a.activity_type_id='3'"; if
     * either is non-empty it becomes "AND a.activity_type_id='3'"; with id -1 it is "".
     */
    private void setActivityTypeFilter(int activityTypeId) {
        activityTypeFilter = (activityTypeId != -1) ? (TextUtils.isEmpty(periodFilter) && TextUtils.isEmpty(doneStatusFilter)) ? ("a.activity_type_id='" + activityTypeId + "'") : ("AND a.activity_type_id='" + activityTypeId + "'") : "";
    }

    /**
     * Clears the loading flag even when no dialog exists, so the next filter result can show a new
     * one.
     */
    private void hideProgress() {
        loading = false;
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Composes the header text as period, then status, then type name. Example: doneStatus 0,
     * periodType 0 and type -1 give "Today's Undone activity". Values outside the handled cases
     * leave the previous label part as it was.
     */
    private void updateFilterLabel(int doneStatus, int periodType, int activityTypeId, String fromDate, String toDate) {
        // Fills the parallel type lists so the id lookup below can find the type name.
        loadActivityTypes();
        switch (doneStatus) {
            case 0:
                statusPrefix = "Undone ";
                break;
            case 1:
                statusPrefix = "Done ";
                break;
            case 2:
                statusPrefix = "All ";
                break;
        }
        switch (periodType) {
            case 0:
                periodLabel = "Today's ";
                break;
            case 1:
                periodLabel = "Overdue ";
                break;
            case 2:
                periodLabel = "Tomorrow's ";
                break;
            case 3:
                periodLabel = "This week's ";
                break;
            case 4:
                // With only a to date, periodLabel keeps its earlier value, which onActivityResult
                // has just set to "", so the label becomes "To <to>, ". With both dates set it
                // becomes "From <from> To <to>, ".
                if (!TextUtils.isEmpty(fromDate))
                    periodLabel = "From " + fromDate + " ";
                if (!TextUtils.isEmpty(toDate))
                    periodLabel += "To " + toDate + ", ";
                break;
            case 5:
                periodLabel = " ";
                break;
        }
        // The loop has no break, so the last matching index wins. If no id matches, typeName keeps
        // its previous value.
        for (int i = 0; i < activityTypeIds.size(); i++) {
            if (activityTypeIds.get(i).equals(activityTypeId)) {
                typeName = activityTypeNames.get(i);
            }
        }

        // All three parts must be non-null here, because String.concat throws NullPointerException
        // for a null argument.
        binding.emptyText.setText(periodLabel.concat(statusPrefix).concat(typeName));
    }

    /**
     * Ignores id and args. Every condition comes from the fields, so they must be updated before
     * restartLoader is called. The offset and the session user id travel as query parameters next
     * to the SQL fragments, and an empty fragment is still sent as an empty parameter.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        Uri.Builder builder = CALBEBEXContentProvider.myActivityUri.buildUpon();
        builder.appendQueryParameter("done_status", doneStatusFilter);
        builder.appendQueryParameter("activity_type_id", activityTypeFilter);
        builder.appendQueryParameter("activity_period", periodFilter);
        builder.appendQueryParameter("offset", String.valueOf(offset));
        builder.appendQueryParameter("assigned_to", String.valueOf(SessionPrefs.getUserId(context)));
        return new CursorLoader(context, builder.build(), null, null, null, null);
    }

    /**
     * Rows are copied into Activity objects in onLoadFinished, so no cursor reference needs
     * releasing here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Enables onCreateOptionsMenu, which adds the filter menu item.
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Only RESULT_OK results are handled. 1022 comes from the filter screen, 1013 from the add
     * screen and 1002 from the update screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (android.app.Activity.RESULT_OK == resultCode) {
            if (requestCode == 1022) {
                doneStatus = MyFilterPrefs.getFilterStatus(context);
                periodType = MyFilterPrefs.getFilterPeriod(context);
                activityTypeId = MyFilterPrefs.getFilterType(context);
                // The label parts are blanked so updateFilterLabel builds them fresh; the custom
                // range case appends to periodLabel.
                statusPrefix = "";
                periodLabel = "";
                typeName = "";
                // Stored dates are only reread for the custom range. For other periods the fields
                // keep old values, which are not used in the condition.
                if (periodType == 4) {
                    fromDate = MyFilterPrefs.getFilterFromDate(context);
                    toDate = MyFilterPrefs.getFilterToDate(context);
                }
                updateFilterLabel(doneStatus, periodType, activityTypeId, fromDate, toDate);
                // Paging is reset before the new query so onLoadFinished appends the first page to
                // an empty list from position 0.
                this.offset = 0;
                activities.clear();
                scrollListener.resetState();
                adapter.notifyDataSetChanged();
                if (!loading)
                    showProgress();
                // Status 2 adds no status condition. Otherwise, for example, status 1 gives
                // "a.done_status='1' " with a trailing space, and any following fragment supplies
                // its own leading "AND ".
                this.doneStatusFilter = (doneStatus != 2) ? ("a.done_status='" + doneStatus + "' ") : "";

                // Rebuild the due date condition for the chosen period
                switch (periodType) {
                    // Today: both bounds come from today's date string plus the start and end
                    // suffixes, each passed through AppDateUtils.convertToIndiaZone.
                    case 0:
                        this.periodFilter = (TextUtils.isEmpty(doneStatusFilter) ? "" : "AND ") + "'" + AppDateUtils.convertToIndiaZone(new SimpleDateFormat(AppDateUtils.ymdPattern, Locale.ENGLISH).format(new Date()) + startOfDaySuffix) + "' <=  a.due_date AND a.due_date <= '" + AppDateUtils.convertToIndiaZone(new SimpleDateFormat(AppDateUtils.ymdPattern, Locale.ENGLISH).format(new Date()) + endOfDaySuffix) + "' ";
                        break;
                    case 1:
                        // Overdue uses only an upper bound at the end of today, so every due date
                        // up to today's last second is included.
                        this.periodFilter = (TextUtils.isEmpty(doneStatusFilter) ? "" : "AND ") + "a.due_date <= '" + AppDateUtils.convertToIndiaZone(new SimpleDateFormat(AppDateUtils.ymdPattern, Locale.ENGLISH).format(new Date()) + endOfDaySuffix) + "' ";
                        break;
                    case 2:
                        String tomorrowDate = tomorrowDate();
                        AppLogger.logError("tomorrowDate: " + tomorrowDate);
                        // Same shape as the today range, using tomorrowDate(). Calendar.add rolls
                        // over month and year ends.
                        this.periodFilter = (TextUtils.isEmpty(doneStatusFilter) ? "" : "AND ") + "'" + AppDateUtils.convertToIndiaZone(tomorrowDate + startOfDaySuffix) + "' <=  a.due_date AND a.due_date <= '" + AppDateUtils.convertToIndiaZone(tomorrowDate + endOfDaySuffix) + "' ";
                        break;
                    case 3:
                        String currentWeek = currentWeekRange();
                        AppLogger.logError("currentWeek: " + currentWeek);
                        // currentWeekRange puts one space between its two days, so the split gives
                        // the week's first day at index 0 and its last day at index 1.
                        String[] dates = currentWeek.split(" ");
                        String startDate = dates[0];
                        String endDate = dates[1];
                        AppLogger.logError("startDate: " + startDate + " endDate: " + endDate);
                        this.periodFilter = (TextUtils.isEmpty(doneStatusFilter) ? "" : "AND ") + "'" + AppDateUtils.convertToIndiaZone(startDate + startOfDaySuffix) + "' <=  a.due_date AND a.due_date <= '" + AppDateUtils.convertToIndiaZone(endDate + endOfDaySuffix) + "' ";
                        break;
                    case 4:
                        // Custom range: with no from date only the upper bound at the end of
                        // toDate applies; with no to date only the lower bound from the start of
                        // fromDate applies; with both set, both bounds apply. The closing quote is
                        // appended once after the nested choice.
                        this.periodFilter = (TextUtils.isEmpty(doneStatusFilter) ? "" : "AND ") + (TextUtils.isEmpty(fromDate) ? ("a.due_date <= '" + AppDateUtils.getEndOfDay(toDate)) : (TextUtils.isEmpty(toDate) ? ("a.due_date >= '" + AppDateUtils.toStartOfDayDateTime(fromDate)) : ("'" + AppDateUtils.toStartOfDayDateTime(fromDate) + "' <=  a.due_date AND a.due_date <= '" + AppDateUtils.getEndOfDay(toDate)))) + "' ";
                        break;
                    default:
                        // Period 5 and any other unhandled value drop the due date condition
                        // entirely.
                        this.periodFilter = "";
                        break;
                }
                // Must run after doneStatusFilter and periodFilter are set, because its decision
                // about a leading "AND " reads both of them.
                setActivityTypeFilter(this.activityTypeId);
                // restartLoader drops the old loader, so onCreateLoader builds a new Uri from the
                // updated fields.
                LoaderManager.getInstance(this).restartLoader(11, Bundle.EMPTY, this);
            } else if (requestCode == 1013 || requestCode == 1002) {
                this.offset = 0;
                scrollListener.resetState();
                activities.clear();
                adapter.notifyDataSetChanged();
                LoaderManager.getInstance(this).restartLoader(11, null, this);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_my_activity_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is assigned first because updateFilterLabel writes to binding.emptyText further
        // down.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_activity, container, false);
        // Every later callback, including the adapter's row handlers, uses this context. It must
        // be set before updateFilterLabel queries the activity types.
        context = getActivity();
        // Clears the stored filter choices each time the view is created. The in-memory filter
        // fields keep their current values.
        MyFilterPrefs.clearFilter(context);
        // New list and adapter on every view creation. Both go into static fields shared by all
        // instances.
        activities = new ArrayList<>();
        adapter = new ActivityAdapter(activities);
        activityTypeIds = new ArrayList<>();
        activityTypeNames = new ArrayList<>();
        eventBus = EventBus.getDefault();
        // The guard avoids a second registration when the view is recreated for the same fragment;
        // onDestroy unregisters.
        if (!eventBus.isRegistered(this))
            eventBus.register(this);
        pageSize = SettingPreference.getLimit(context);
        // The no-argument Handler binds to the current thread's looper, so onChange runs on the
        // main thread and can touch views.
        observer = new ActivityObserver(new Handler());
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        displayDateFormat = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.ENGLISH);
        // Here the joining "AND " sits at the end of the status condition, and the today range
        // below has no leading AND. For example: "a.done_status='0' AND '<start>' <=  a.due_date
        // AND a.due_date <= '<end>' ".
        doneStatusFilter = "a.done_status='" + doneStatus + "' AND ";

        updateFilterLabel(doneStatus, periodType, activityTypeId, fromDate, toDate);

        // Always the today range, which matches the default periodType 0; onActivityResult
        // rebuilds it for other periods.
        periodFilter = "'" + AppDateUtils.convertToIndiaZone(new SimpleDateFormat(AppDateUtils.ymdPattern, Locale.ENGLISH).format(new Date()) + startOfDaySuffix) + "' <=  a.due_date AND a.due_date <= '" + AppDateUtils.convertToIndiaZone(new SimpleDateFormat(AppDateUtils.ymdPattern, Locale.ENGLISH).format(new Date()) + endOfDaySuffix) + "' ";
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.itemList.setLayoutManager(layoutManager);
        binding.itemList.setNestedScrollingEnabled(false);
        binding.itemList.setAdapter(adapter);
        // Requests the next page by offset only. Example: pageSize 20 and page 2 give offset 40.
        // The list is not cleared here, so onLoadFinished appends the new rows.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (hasMore) {
                    offset = pageSize * (page);
                    AppLogger.logDebug("OFFSET = " + offset + " : " + page + " : " + pageSize);
                    LoaderManager.getInstance(MyActivityFragment.this).restartLoader(11, Bundle.EMPTY, MyActivityFragment.this);
                }
            }
        };
        binding.itemList.addOnScrollListener(scrollListener);
        binding.refreshLayout.setColorSchemeResources(R.color.order_in_process, R.color.order_pending, R.color.order_close, R.color.order_cancel);
        // Reloads from the first page with the current filters. The spinner is hidden at once
        // instead of waiting for onLoadFinished.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MyActivityFragment.this.offset = 0;
                scrollListener.resetState();
                activities.clear();
                adapter.notifyDataSetChanged();
                LoaderManager.getInstance(MyActivityFragment.this).restartLoader(11, null, MyActivityFragment.this);
                binding.refreshLayout.setRefreshing(false);
            }
        });

        // initLoader reuses an existing loader 11 if there is one, instead of creating a new one.
        LoaderManager.getInstance(this).initLoader(11, Bundle.EMPTY, this);
        // Opens the add screen with zero ids and no module. A RESULT_OK with code 1013 reloads the
        // list.
        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddActivityActivity.class);
                intent.putExtra("id", 0);
                intent.putExtra("_id", 0);
                intent.putExtra("module", "");
                intent.putExtra("isFiltered", false);
                intent.putExtra("note", true);
                startActivityForResult(intent, 1013);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.logError("onDestroy");
        // Dismisses a still-showing progress dialog, then drops the bus registration and loader 11
        // that onCreateView set up.
        if (loading)
            hideProgress();
        eventBus.unregister(this);
        LoaderManager.getInstance(this).destroyLoader(11);
    }

    /**
     * Receives String events from the default EventBus. Only "activity_done" triggers a full
     * reload from offset 0.
     */
    @Subscribe
    public void onEvent(String event) {
        if (event.equals("activity_done")) {
            this.offset = 0;
            scrollListener.resetState();
            activities.clear();
            adapter.notifyDataSetChanged();
            LoaderManager.getInstance(this).restartLoader(11, null, this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_my_activity_filter) {
            // The filter screen stores its choices in MyFilterPrefs; onActivityResult reads them
            // back under code 1022.
            startActivityForResult(new Intent(context, FilterMyActivity.class), 1022);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        context.getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // notifyForDescendants is true, so changes under any Uri below activityUri also trigger
        // the observer.
        context.getContentResolver().registerContentObserver(CALBEBEXContentProvider.activityUri, true, observer);
    }


    /**
     * Setting DAY_OF_WEEK to the Sunday first day moves the calendar to the Sunday of the current
     * week. Seven days are then formatted, and only the first and the seventh are returned, joined
     * by one space. Example: on a Wednesday it returns that week's Sunday and the following
     * Saturday.
     */
    public String currentWeekRange() {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        SimpleDateFormat df = new SimpleDateFormat(AppDateUtils.ymdPattern, Locale.ENGLISH);
        String[] dates = new String[7];
        for (int i = 0; i < 7; i++) {
            AppLogger.logError("dateTag: " + df.format(cal.getTime()));
            dates[i] = df.format(cal.getTime());
            cal.add(Calendar.DAY_OF_WEEK, 1);
        }
        return dates[0] + " " + dates[6];
    }

    /**
     * Calendar.add moves one day forward with month and year rollover, and the result is formatted
     * with the same ymdPattern used for the other range bounds.
     */
    public String tomorrowDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        SimpleDateFormat format = new SimpleDateFormat(AppDateUtils.ymdPattern, Locale.ENGLISH);
        return format.format(calendar.getTime());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The old size marks where the new page starts, so only the inserted range is announced.
        int positionStart = activities.size();
        // A full page means more rows may follow
        hasMore = (data.getCount() == pageSize);
        // Example: with pageSize 20, a page of 7 rows sets hasMore false, which ends further
        // fetches. When the total is an exact multiple of 20, one more fetch returns 0 rows; with
        // a non-empty list neither branch runs, so the views stay as they are.
        if (data.getCount() > 0) {
            AppLogger.logError("data: " + data.getCount());
            if (loading)
                hideProgress();
            // Rewinds so that a cursor which is delivered again after being read is still walked
            // from its first row.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                Activity activity = new Activity();
                // Nullable text columns become "" so later code, such as the module switch in bind
                // and the equals calls on reference, never sees null from this path.
                String activityString = (data.isNull(data.getColumnIndex("activity"))) ? "" : data.getString(data.getColumnIndex("activity"));
                activity.setId(data.getInt(data.getColumnIndex("id")));
                activity.setmId(data.getInt(data.getColumnIndex("_id")));
                activity.setActivity(activityString);
                activity.setDoneStatus(data.getInt(data.getColumnIndex("done_status")));
                activity.setDueDate((data.isNull(data.getColumnIndex("due_date"))) ? "" : data.getString(data.getColumnIndex("due_date")));
                activity.setDoneDate((data.isNull(data.getColumnIndex("done_date"))) ? "" : data.getString(data.getColumnIndex("done_date")));
                activity.setAssignedToUserName((data.isNull(data.getColumnIndex("user"))) ? "" : data.getString(data.getColumnIndex("user")));
                activity.setActivityType((data.isNull(data.getColumnIndex("activity_type"))) ? "" : data.getString(data.getColumnIndex("activity_type")));
                activity.setDoneByName((data.isNull(data.getColumnIndex("done_by"))) ? "" : data.getString(data.getColumnIndex("done_by")));
                activity.setModule((data.isNull(data.getColumnIndex("module"))) ? "" : data.getString(data.getColumnIndex("module")));
                activity.setModuleId(data.getInt(data.getColumnIndex("module_id")));
                activity.setmModuleId(data.getInt(data.getColumnIndex("_module_id")));
                activity.setModuleName((data.isNull(data.getColumnIndex("module_name"))) ? "" : data.getString(data.getColumnIndex("module_name")));
                activity.setAssignedTo(data.getInt(data.getColumnIndex("assigned_to")));
                activity.setActivityTypeId(data.getInt(data.getColumnIndex("activity_type_id")));
                activity.setReference((data.isNull(data.getColumnIndex("reference"))) ? "" : data.getString(data.getColumnIndex("reference")));
                activity.setReferenceId(data.getInt(data.getColumnIndex("reference_id")));
                activity.setmReferenceId(data.getInt(data.getColumnIndex("_reference_id")));
                activity.setReferenceName((data.isNull(data.getColumnIndex("reference_name"))) ? "" : data.getString(data.getColumnIndex("reference_name")));
                activity.setCreatedByName((data.isNull(data.getColumnIndex("created_by_name"))) ? "" : data.getString(data.getColumnIndex("created_by_name")));
                activities.add(activity);
            }
            // Views are shown again here because a previous empty result may have hidden the list
            // and the refresh layout.
            adapter.notifyItemRangeInserted(positionStart, activities.size() - positionStart);
            binding.progressBar.setVisibility(View.GONE);
            binding.loadingInclude.containerLayout.setVisibility(View.GONE);
            binding.itemList.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
        } else if (activities.size() == 0) {
            if (loading)
                hideProgress();
            binding.loadingInclude.containerLayout.setVisibility(View.VISIBLE);
            binding.loadingInclude.iconImageView.setImageResource(R.drawable.ic_nav_my_activity);
            binding.loadingInclude.emptyTextView.setText(R.string.string_my_activity_empty_message);
            binding.progressBar.setVisibility(View.GONE);
            binding.itemList.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Watches activityUri while the fragment is resumed. A change reloads from the first page with
     * the current filters.
     */
    private class ActivityObserver extends ContentObserver {

        ActivityObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            offset = 0;
            activities.clear();
            adapter.notifyDataSetChanged();
            scrollListener.resetState();
            // A null fragment manager means the fragment is not attached, so the reload is skipped
            // and only a warning is logged.
            if (getFragmentManager() != null)
                LoaderManager.getInstance(MyActivityFragment.this).restartLoader(11, null, MyActivityFragment.this);
            else
                AppLogger.logWarning("Fragment Manager is null");
        }
    }

    /**
     * items is the same list as the fragment's activities field, so getItemCount follows every
     * change made through either name.
     */
    class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ActivityViewHolder> {

        private ArrayList<Activity> items;

        ActivityAdapter(ArrayList<Activity> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(ActivityViewHolder holder, int position) {
            final Activity item = items.get(position);
            holder.bind(item);
        }

        @Override
        public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates row_my_activity_layout into a SelectableItemBinding held by its
            // ViewHolder.
            SelectableItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_my_activity_layout, parent, false);
            return new ActivityViewHolder(binding);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ActivityViewHolder extends RecyclerView.ViewHolder {
            SelectableItemBinding binding;

            ActivityViewHolder(SelectableItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            /**
             * Views are recycled, so every bind first restores the visibility of the checkbox,
             * content and status views that earlier binds may have hidden. The module string picks
             * the icons and the code text. The order, invoice, estimate, complaint, sales_return,
             * payment_collection and sale_quotation modules each query tablesUri, with the
             * matching table named in the "tables" parameter, for the serial_no of the row whose
             * id equals the module id. They show "#" plus that serial, or "#0" when no row comes
             * back. An unknown module hides the whole content block.
             */
            private void bind(final Activity item) {
                AppLogger.logDebug("name is :" + item.getReferenceName());
                binding.amountTextView.setText(item.getActivity());
                binding.rowMyActivityCheckBox.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.statusTextView.setVisibility(View.VISIBLE);
                switch (item.getModule()) {
                    case "order":
                        Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                        builder.appendQueryParameter("tables", "ordertab");
                        Cursor c = context.getContentResolver().query(builder.build(), new String[]{"serial_no"}, "id=" + item.getModuleId(), null, null);
                        binding.codeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_activity_order, 0, 0, 0);
                        if (c != null && c.moveToFirst()) {
                            binding.codeTextView.setText("#".concat(c.getString(c.getColumnIndex("serial_no"))));
                        } else {
                            binding.codeTextView.setText("#0");
                        }
                        if (c != null) c.close();
                        binding.codeTextView.setVisibility(View.VISIBLE);
                        binding.statusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_activity_account, 0, 0, 0);
                        binding.statusTextView.setText(Html.fromHtml("<u>" + item.getReferenceName() + "</u>"));
                        break;
                    case "invoice":
                        Uri.Builder invoiceBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                        invoiceBuilder.appendQueryParameter("tables", "invoice");
                        Cursor invoiceCursor = context.getContentResolver().query(invoiceBuilder.build(), new String[]{"serial_no"}, "id=" + item.getModuleId(), null, null);
                        binding.codeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_activity_invoice, 0, 0, 0);
                        if (invoiceCursor != null && invoiceCursor.moveToFirst()) {
                            binding.codeTextView.setText("#".concat(invoiceCursor.getString(invoiceCursor.getColumnIndex("serial_no"))));
                        } else {
                            binding.codeTextView.setText("#0");
                        }
                        if (invoiceCursor != null) invoiceCursor.close();
                        binding.codeTextView.setVisibility(View.VISIBLE);
                        binding.statusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_activity_account, 0, 0, 0);
                        binding.statusTextView.setText(Html.fromHtml("<u>" + item.getReferenceName() + "</u>"));
                        break;
                    case "account":
                        binding.codeTextView.setVisibility(View.GONE);
                        binding.statusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_activity_account, 0, 0, 0);
                        binding.statusTextView.setText(Html.fromHtml("<u>" + item.getReferenceName() + "</u>"));
                        break;
                    case "lead":
                        binding.codeTextView.setVisibility(View.GONE);
                        binding.statusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_activity_lead, 0, 0, 0);
                        binding.statusTextView.setText(Html.fromHtml("<u>" + item.getReferenceName() + "</u>"));
                        break;
                    case "estimate":
                        Uri.Builder estimateBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                        estimateBuilder.appendQueryParameter("tables", "estimate");
                        Cursor estimateCursor = context.getContentResolver().query(estimateBuilder.build(), new String[]{"serial_no"}, "id=" + item.getModuleId(), null, null);
                        binding.codeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_nav_estimate, 0, 0, 0);
                        if (estimateCursor != null && estimateCursor.moveToFirst()) {
                            binding.codeTextView.setText("#".concat(estimateCursor.getString(estimateCursor.getColumnIndex("serial_no"))));
                        } else {
                            binding.codeTextView.setText("#0");
                        }
                        if (estimateCursor != null) estimateCursor.close();
                        binding.codeTextView.setVisibility(View.VISIBLE);
                        // The reference icon follows the reference type: "account" gets the
                        // account icon, and anything else gets the lead icon.
                        binding.statusTextView.setCompoundDrawablesWithIntrinsicBounds((item.getReference().equals("account")) ? R.drawable.ic_activity_account : R.drawable.ic_activity_lead, 0, 0, 0);
                        binding.statusTextView.setText(Html.fromHtml("<u>" + item.getReferenceName() + "</u>"));
                        break;
                    case "complaint":
                        Uri.Builder complaintBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                        complaintBuilder.appendQueryParameter("tables", "complaint");
                        Cursor complaintCursor = context.getContentResolver().query(complaintBuilder.build(), new String[]{"serial_no"}, "id=" + item.getModuleId(), null, null);
                        binding.codeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_activity_complaint, 0, 0, 0);
                        if (complaintCursor != null && complaintCursor.moveToFirst()) {
                            binding.codeTextView.setText("#".concat(complaintCursor.getString(complaintCursor.getColumnIndex("serial_no"))));
                        } else {
                            binding.codeTextView.setText("#0");
                        }
                        if (complaintCursor != null) complaintCursor.close();
                        binding.codeTextView.setVisibility(View.VISIBLE);
                        binding.statusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_activity_account, 0, 0, 0);
                        binding.statusTextView.setText(Html.fromHtml("<u>" + item.getReferenceName() + "</u>"));
                        break;
                    case "deal":
                        binding.codeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_activity_deal, 0, 0, 0);
                        // Deals show their module id instead of a looked-up serial.
                        binding.codeTextView.setText("#".concat(String.valueOf(item.getModuleId())));
                        binding.codeTextView.setVisibility(View.VISIBLE);
                        // Without a reference name the status line is hidden. The visibility is
                        // reset to visible on the next bind.
                        if (!TextUtils.isEmpty(item.getReferenceName())) {
                            binding.statusTextView.setCompoundDrawablesWithIntrinsicBounds((item.getReference().equals("account")) ? R.drawable.ic_activity_account : R.drawable.ic_activity_lead, 0, 0, 0);
                            binding.statusTextView.setText(Html.fromHtml("<u>" + item.getReferenceName() + "</u>"));
                            binding.statusTextView.setVisibility(View.VISIBLE);
                        } else {
                            binding.statusTextView.setVisibility(View.GONE);
                        }
                        break;
                    case "sales_return":
                        Uri.Builder salesReturnBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                        salesReturnBuilder.appendQueryParameter("tables", "sales_return");
                        Cursor salesReturnCursor = context.getContentResolver().query(salesReturnBuilder.build(), new String[]{"serial_no"}, "id=" + item.getModuleId(), null, null);
                        binding.codeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_activity_sales_return, 0, 0, 0);
                        if (salesReturnCursor != null && salesReturnCursor.moveToFirst()) {
                            binding.codeTextView.setText("#".concat(salesReturnCursor.getString(salesReturnCursor.getColumnIndex("serial_no"))));
                        } else {
                            binding.codeTextView.setText("#0");
                        }
                        if (salesReturnCursor != null) salesReturnCursor.close();
                        binding.codeTextView.setVisibility(View.VISIBLE);
                        binding.statusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_activity_account, 0, 0, 0);
                        binding.statusTextView.setText(Html.fromHtml("<u>" + item.getReferenceName() + "</u>"));
                        break;
                    case "payment_collection":
                        Uri.Builder paymentBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                        paymentBuilder.appendQueryParameter("tables", "payment_collection");
                        Cursor paymentCursor = context.getContentResolver().query(paymentBuilder.build(), new String[]{"serial_no"}, "id=" + item.getModuleId(), null, null);
                        binding.codeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_activity_payment_collection, 0, 0, 0);
                        if (paymentCursor != null && paymentCursor.moveToFirst()) {
                            binding.codeTextView.setText("#".concat(paymentCursor.getString(paymentCursor.getColumnIndex("serial_no"))));
                        } else {
                            binding.codeTextView.setText("#0");
                        }
                        if (paymentCursor != null) paymentCursor.close();
                        binding.codeTextView.setVisibility(View.VISIBLE);
                        binding.statusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_activity_account, 0, 0, 0);
                        binding.statusTextView.setText(Html.fromHtml("<u>" + item.getReferenceName() + "</u>"));
                        break;
                    case "sale_quotation":
                        Uri.Builder quotationBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                        quotationBuilder.appendQueryParameter("tables", "sale_quotation");
                        Cursor quotationCursor = context.getContentResolver().query(quotationBuilder.build(), new String[]{"serial_no"}, "id=" + item.getModuleId(), null, null);
                        binding.codeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_activity_sale_quotation, 0, 0, 0);
                        if (quotationCursor != null && quotationCursor.moveToFirst()) {
                            binding.codeTextView.setText("#".concat(quotationCursor.getString(quotationCursor.getColumnIndex("serial_no"))));
                        } else {
                            binding.codeTextView.setText("#0");
                        }
                        if (quotationCursor != null) quotationCursor.close();
                        binding.codeTextView.setVisibility(View.VISIBLE);
                        binding.statusTextView.setCompoundDrawablesWithIntrinsicBounds((item.getReference().equals("account")) ? R.drawable.ic_activity_account : R.drawable.ic_activity_lead, 0, 0, 0);
                        binding.statusTextView.setText(Html.fromHtml("<u>" + item.getReferenceName() + "</u>"));
                        break;
                    default:
                        binding.contentLayout.setVisibility(View.GONE);
                }
                // Passes the whole Activity as Gson JSON plus its ids. A RESULT_OK under code 1002
                // reloads the list.
                binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, UpdateActivityActivity.class);
                        String json = new Gson().toJson(item);
                        intent.putExtra("activity", json);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("_id", item.getmId());
                        intent.putExtra("note", false);
                        intent.putExtra("isFiltered", isFiltered);
                        intent.putExtra("is_activity_undone", item.getDoneStatus() == 0);
                        intent.putExtra("activity_position", getAdapterPosition());
                        startActivityForResult(intent, 1002);
                    }
                });
                // HOUR 0 with AM_PM 0 (AM) and zero minutes and seconds gives today's midnight.
                // Leftover milliseconds are dropped by the format and parse round trip before the
                // compare.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.AM_PM, 0);
                try {
                    // Undone rows show the due date. A due date before today's midnight is wrapped
                    // in a font color tag. Example: a due time of yesterday evening is wrapped,
                    // while today 09:00 is not.
                    if (item.getDoneStatus() == 0) {
                        binding.rowMyActivityCheckBox.setChecked(false);
                        Date parsedDate = dateTimeFormat.parse(AppDateUtils.convertToDefaultZone(item.getDueDate()));
                        String pDateString = displayDateFormat.format(parsedDate);

                        if (parsedDate.compareTo(dateTimeFormat.parse(dateTimeFormat.format(calendar.getTime()))) < 0) {
                            pDateString = "<font color='#cc0000'>" + displayDateFormat.format(parsedDate) + "</font>";
                        }
                        // The undone string resource takes the date first and the creator second.
                        // The creator name is bold inside a font tag, or empty when there is none.
                        Spanned text = Html.fromHtml(String.format(getString(R.string.description_undone_activity), pDateString, (!TextUtils.isEmpty(item.getCreatedByName())) ? ("<font color='#EE333333'><b>" + item.getCreatedByName() + "</b></font>") : ""));
                        binding.nameTextView.setText(text);
                    } else if (item.getDoneStatus() == 1) {
                        binding.rowMyActivityCheckBox.setChecked(true);
                        Date pDate = dateTimeFormat.parse(AppDateUtils.convertToDefaultZone(item.getDoneDate()));
                        String pDateString = displayDateFormat.format(pDate);
                        // The done string resource takes the done-by name first and the done date
                        // second, the reverse of the undone order.
                        Spanned text = Html.fromHtml(String.format(getString(R.string.description_done_activity), (!TextUtils.isEmpty(item.getDoneByName())) ? ("<font color='#EE333333'><b>" + item.getDoneByName() + "</b></font>") : "", pDateString));
                        binding.nameTextView.setText(text);
                    }
                } catch (Exception e) {
                    binding.nameTextView.setText("");
                    AppLogger.logError("Exception: " + e.getMessage());
                }
                binding.statusTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition returns -1 (NO_POSITION) while the row is being
                        // removed or rebound, so the tap is ignored then. The "account" extra is
                        // true when either the module or the reference is an account. The ids come
                        // from the module for account and lead modules and from the reference
                        // otherwise.
                        if (getAdapterPosition() != -1) {
                            Activity activity = activities.get(getAdapterPosition());
                            Intent intent = new Intent(context, AccountLeadMenuActivity.class);
                            intent.putExtra("account", (activity.getModule().equals("account")) || (activity.getReference().equals("account")));
                            intent.putExtra("id", (activity.getModule().equals("account")) || (activity.getModule().equals("lead")) ? activity.getModuleId() : activity.getReferenceId());
                            intent.putExtra("_id", (activity.getModule().equals("account")) || (activity.getModule().equals("lead")) ? activity.getmModuleId() : activity.getmReferenceId());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                });
                // The click has already toggled the checkbox. Which branch runs depends on the
                // fragment's status filter, not on the row's own status.
                binding.rowMyActivityCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION)
                            return;
                        Activity activity = activities.get(position);
                        // Under the done or undone filters the row no longer matches after the
                        // change, so it is removed. Under "all" it stays and is updated in place.
                        switch (doneStatus) {
                            case 1://DONE ACTIVITIES
                                activities.remove(position);
                                notifyItemRemoved(position);
                                // Marks the row undone: done_date and done_by become null, and
                                // is_edited is set to 1.
                                ContentValues contentValues = new ContentValues();
                                contentValues.putNull("done_date");
                                contentValues.putNull("done_by");
                                contentValues.put("is_edited", 1);
                                contentValues.put("done_status", 0);
                                context.getContentResolver().update(CALBEBEXContentProvider.activityUri, contentValues, "_id = " + item.getmId(), null);
                                if (activities.size() == 0) {
                                    // Inside the ViewHolder the name binding means the row
                                    // binding, so the fragment's views are reached through
                                    // MyActivityFragment.this.binding.
                                    MyActivityFragment.this.binding.loadingInclude.containerLayout.setVisibility(View.VISIBLE);
                                    MyActivityFragment.this.binding.loadingInclude.iconImageView.setImageResource(R.drawable.ic_nav_my_activity);
                                    MyActivityFragment.this.binding.loadingInclude.emptyTextView.setText("There are no such activity");
                                    MyActivityFragment.this.binding.itemList.setVisibility(View.GONE);
                                    MyActivityFragment.this.binding.refreshLayout.setVisibility(View.GONE);
                                }
                                break;

                            case 0://UNDONE ACTIVITIES CHECK BOX

                                activities.remove(position);
                                notifyItemRemoved(position);
                                ContentValues doneValues = new ContentValues();
                                doneValues.put("is_edited", 1);
                                // Marks the row done now by the session user, with is_edited set
                                // to 1.
                                doneValues.put("done_date", AppDateUtils.getCurrentDateTime());
                                doneValues.put("done_by", SessionPrefs.getUserId(context));
                                doneValues.put("done_status", 1);
                                context.getContentResolver().update(CALBEBEXContentProvider.activityUri, doneValues, "_id = " + item.getmId(), null);
                                if (activities.size() == 0) {
                                    MyActivityFragment.this.binding.loadingInclude.containerLayout.setVisibility(View.VISIBLE);
                                    MyActivityFragment.this.binding.loadingInclude.iconImageView.setImageResource(R.drawable.ic_nav_my_activity);
                                    MyActivityFragment.this.binding.loadingInclude.emptyTextView.setText("There are no such activity");
                                    MyActivityFragment.this.binding.itemList.setVisibility(View.GONE);
                                    MyActivityFragment.this.binding.refreshLayout.setVisibility(View.GONE);
                                }
                                break;

                            case 2: //ALL (UNDONE/DONE ACTIVITIES) CHECK BOX

                                if (activities.size() == 0) {
                                    MyActivityFragment.this.binding.loadingInclude.containerLayout.setVisibility(View.VISIBLE);
                                    MyActivityFragment.this.binding.loadingInclude.iconImageView.setImageResource(R.drawable.ic_nav_my_activity);
                                    MyActivityFragment.this.binding.loadingInclude.emptyTextView.setText("There are no such activity");
                                    MyActivityFragment.this.binding.itemList.setVisibility(View.GONE);
                                    MyActivityFragment.this.binding.refreshLayout.setVisibility(View.GONE);
                                }

                                ContentValues cValues = new ContentValues();
                                cValues.put("is_edited", 1);
                                String date = "";
                                // isChecked already shows the new state. Checked records done now
                                // by the session user; unchecked clears done fields and leaves the
                                // done date "".
                                if (binding.rowMyActivityCheckBox.isChecked()) {
                                    binding.rowMyActivityCheckBox.setChecked(true);
                                    cValues.put("done_date", AppDateUtils.getCurrentDateTime());
                                    cValues.put("done_by", SessionPrefs.getUserId(context));
                                    cValues.put("done_status", 1);
                                    activity.setDoneBy(SessionPrefs.getUserId(context));
                                    activity.setDoneByName(SessionPrefs.getName(context));
                                    activity.setDoneStatus(1);
                                    date = AppDateUtils.getCurrentDateTime();
                                } else {
                                    binding.rowMyActivityCheckBox.setChecked(false);
                                    cValues.putNull("done_date");
                                    cValues.putNull("done_by");
                                    cValues.put("done_status", 0);
                                    activity.setDoneBy(null);
                                    activity.setDoneByName("");
                                    activity.setDoneStatus(0);
                                }
                                activity.setDoneDate(date);
                                // Removing and inserting at the same position replaces the element
                                // in the shared list. The row is then rebound so its description
                                // matches the new status.
                                items.remove(position);
                                items.add(position, activity);
                                adapter.notifyItemChanged(position);
                                context.getContentResolver().update(CALBEBEXContentProvider.activityUri, cValues, "_id = " + item.getmId(), null);
                                break;

                            default:
                                return;
                        }
                        // Sync is requested only with a network connection. The default branch
                        // returns earlier, so an unknown filter status writes nothing and requests
                        // no sync.
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            DataSyncAdapter.requestTableSync(context, null, "activity");
                        }
                    }
                });

            }

        }
    }
}
