/*
 * Shows today's route: the customer accounts in the area assigned to the user for the current
 * date, loaded page by page and optionally ordered by distance from the device. refreshRoute reads
 * the day's route row and derives selectedAreaId, areaLevel and the country-to-area ids from its
 * dotted path. It then starts RouteAccountLoadTask, whose result either replaces the adapter
 * cursor at offset 0 or is appended after the loaded rows. optimizeRoute writes each account's
 * distance from the current location before reloading. The change-route dialog drives a chain of
 * listener and search-provider classes that write countryId through areaId back here, and a
 * content observer registered from onResume to onPause refreshes on route or account changes.
 */
package com.calbebex.sales.fragments;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.adapter.CustomerListAdapter;
import com.calbebex.sales.databinding.AddFormBinding;
import com.calbebex.sales.databinding.DetailPanelLayout;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.account.Account;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.prefs.GeneralPrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.tracking.LocationTracker;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.EndlessScrollListener;
import com.calbebex.sales.utils.LocationHelper;
import com.calbebex.sales.utils.MenuUtils;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;

import in.calbebex.sales.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RouteFragment extends Fragment {
    /**
     * Static so the static routeArguments can return them. They hold whatever the most recent
     * refreshRoute of any instance stored, and are null before the first run.
     */
    private static String routePath;
    private static String userAreaNames;
    /**
     * Holds the search text after quote doubling and character stripping. Empty means no filter,
     * and it is sent unchanged as the search_string parameter of every load.
     */
    private String searchQuery = "";
    private boolean searchActive;
    private EventBus eventBus;
    /**
     * True from the start of optimization until a load finishes. While it is set, onResume leaves
     * the "optimizing" subtitle alone.
     */
    private boolean refreshing;
    private DetailPanelLayout binding;
    private Context context;
    private Activity activity;
    private Handler handler;
    /**
     * Level of the selected area as read from the area table. It stays null until refreshRoute
     * finds that row, and optimizeRoute does nothing while it is null.
     */
    private String areaLevel;
    /**
     * Area id used both in URI parameters and in the column filter built by optimizeRoute. It is
     * empty when no usable route row exists for today.
     */
    private String selectedAreaId;
    private int adapterMode;
    private CustomerListAdapter accountAdapter;
    /**
     * Number of rows already shown. Zero makes the next load replace the list, any other value
     * makes it append.
     */
    private int offset;
    private EndlessScrollListener scrollListener;
    private RouteContentObserver contentObserver;
    /**
     * Package-private along with the fields below so the listener and search-provider classes in
     * this package can read and write them directly.
     */
    ContentResolver resolver;
    /**
     * Rows per page, read in onViewCreated. It is used for scroll paging and for the spinner LIMIT
     * clauses, so it must be set before the dialog searches.
     */
    int pageSize;
    /**
     * Route path ids from country down to area, where 0 means the level is unset. They are filled
     * from the route row and overwritten by the dialog listeners.
     */
    int countryId;
    int stateId;
    int cityId;
    int areaId;
    /**
     * Re-read from company settings each time the change-route dialog opens. It keeps its previous
     * value when no settings row exists.
     */
    String accountAssign = "";
    String stateName;
    String cityName;
    String areaName;
    /**
     * Local _id of today's route row when one was used. Zero makes the dialog's save look the row
     * up by date, or insert one.
     */
    private int routeRecordId;
    private String countryName;
    /**
     * Set by the dialog's save when status is on, so the following refreshRoute starts
     * optimization. It is cleared after every load.
     */
    private boolean gpsRequested;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        MenuUtils.tintMenuIcons(getActivity(), menu, ContextCompat.getColor(context, R.color.colorAccent));
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.string_account_list_search_hint));
        // Only a submitted query searches. Text changes return false without acting.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Runs one second after a submit so that repeated submits collapse into one reload.
            // The isAdded check skips it if the fragment was detached meanwhile.
            Runnable searchRunnable = new Runnable() {
                public void run() {
                    if (RouteFragment.this.isAdded()) {
                        if (!TextUtils.isEmpty(searchQuery.trim())) {
                            // Strips the characters <>"/;`% and doubles single quotes. For
                            // example, it's becomes it''s, and input made only of stripped
                            // characters becomes empty and only shows the not-found toast.
                            searchQuery = searchQuery.replaceAll("[<>\"/;`%]", "");
                            searchQuery = searchQuery.replace("'", "''");
                            if (searchQuery.equals("")) {
                                Toast toast = Toast.makeText(context, R.string.string_account_list_account_not_found, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP, 0, 50);
                                toast.show();
                                return;
                            } else {
                                searchActive = true;
                            }
                        } else if (searchQuery.length() == 0) {
                            searchActive = false;
                        } else {
                            return;
                        }
                        // Paging restarts from zero so the filtered result replaces the list
                        // instead of being appended.
                        offset = 0;
                        scrollListener.resetState();
                        reloadAccounts();
                    }
                }
            };

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                // Cancelling the pending run before reposting keeps only the latest query. The
                // false return lets the SearchView carry on with its default submit handling.
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, 1000);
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
                // Reloads only when a search had actually been applied, so closing an unused
                // search view does not refetch.
                if (searchActive) {
                    searchQuery = "";
                    searchActive = false;
                    scrollListener.resetState();
                    offset = 0;
                    reloadAccounts();
                }
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_route, container, false);
        context = getActivity();
        activity = getActivity();
        gpsRequested = false;
        // Created on the main thread, so the debounced search runnable runs there too.
        handler = new Handler();
        eventBus = EventBus.getDefault();
        // Registered here and unregistered in onDestroyView, matching the view's lifetime because
        // onEvent touches the binding.
        eventBus.register(this);
        adapterMode = DatabaseQueries.isSecondarySalesEnabled(context) ? 1 : 0;
        // Its Handler delivers change callbacks on the main thread. Creating it does not register
        // it: onResume registers it and onPause unregisters it.
        contentObserver = new RouteContentObserver(new Handler());
        resolver = context.getContentResolver();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventBus.unregister(this);
    }

    @Subscribe
    public void onEvent(String message) {
        // Only the right_update message is handled. It shows the change-route button when the
        // manage_route right is held.
        if (message.equals("right_update")) {
            binding.actionButton.setVisibility(SessionPrefs.containsRight(context, "manage_route") ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (contentObserver != null) {
            resolver.unregisterContentObserver(contentObserver);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Restores a pending query into an expanded SearchView after the menu is rebuilt. onResume
        // invalidates the menu to trigger this.
        if (!TextUtils.isEmpty(searchQuery)) {
            SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
            searchView.setIconified(false);
            searchView.setQuery(searchQuery, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(searchQuery)) {
            getActivity().invalidateOptionsMenu();
        }
        if (contentObserver != null) {
            // Both URIs are registered with descendant notifications on. RouteContentObserver
            // still reloads only on an exact URI match.
            resolver.registerContentObserver(CALBEBEXContentProvider.userRouteUri, true, contentObserver);
            resolver.registerContentObserver(CALBEBEXContentProvider.accountUri, true, contentObserver);
        }
        // Shows the relative time of the last optimization when it succeeded and status is on;
        // otherwise it shows the prompt. Both are underlined in dark gray so the text reads as
        // tappable.
        if (!refreshing) {
            Spannable spannable = new SpannableString(GeneralPrefs.isSuccessfullyOptimized(context) && GeneralPrefs.isStatus(context) ? AppDateUtils.getRelativeTime(GeneralPrefs.getRouteShortingTime(context)) : getActivity().getString(R.string.arrange_nearest_customer_first));
            spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_gray_dark)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.subtitleText.setText(spannable);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeRouteDialog();
                // Disables the button for one second so a quick double tap cannot open two
                // dialogs.
                binding.actionButton.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.actionButton.setClickable(true);
                    }
                }, 1000);
            }
        });
        binding.subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optimizeRoute();
            }
        });
        binding.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optimizeRoute();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.itemList.setHasFixedSize(true);
        binding.itemList.setLayoutManager(layoutManager);
        accountAdapter = new CustomerListAdapter(context, null, adapterMode);
        binding.itemList.setAdapter(accountAdapter);

        // Must be read before the scroll listener fires, since onLoadMore multiplies it. For
        // example, page 2 with pageSize 20 gives offset 40.
        pageSize = SettingPreference.getLimit(context);
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                binding.footerLayout.setVisibility(View.VISIBLE);
                offset = pageSize * page;
                // The task captures offset when it is constructed, which is why offset is set
                // first.
                new RouteAccountLoadTask().execute();
            }
        };

        binding.itemList.addOnScrollListener(scrollListener);
        // The first load is triggered here rather than in onResume, so it runs once per view
        // creation.
        refreshRoute();
    }

    private void optimizeRoute() {
        // Without a known area level there is no account filter to compute distances for.
        if (areaLevel == null) {
            return;
        }
        // Any denied permission of group 2 sends the user to the permission screen. A disabled GPS
        // provider opens the location settings check instead. In both cases no optimization
        // starts.
        if (new PermissionChecker(activity).hasDeniedPermission(PermissionChecker.getPermissionsForGroup(2))) {
            PermissionsActivity.startForResult(activity, 0, PermissionChecker.getPermissionsForGroup(2));
        } else if (!LocationHelper.isGpsProviderEnabled(context)) {
            LocationHelper.checkLocationSettings(activity);
        } else {
            binding.subtitleText.setText(R.string.shorting_route_optimizing);
            binding.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.color_calbebex_blue));
            setRefreshing(true);
            binding.loadingBar.setVisibility(View.VISIBLE);
            // Blocks all touches while distances are computed. RouteAccountLoadTask.onPostExecute
            // clears the flag, so every path below ends in a load.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            LocationTracker locationTracker = new LocationTracker(context);
            locationTracker.getLocation(new LocationTracker.LocationResultCallback() {
                @Override
                public void onLocation(final Location currentLocation) {
                    String level;
                    // Builds a column filter from the level, e.g. areaLevel city with
                    // selectedAreaId 12 gives city_id=12. Unknown levels give an empty filter, and
                    // then no query runs.
                    switch (areaLevel) {
                        case "area":
                            level = "area_id=" + selectedAreaId;
                            break;
                        case "city":
                            level = "city_id=" + selectedAreaId;
                            break;
                        case "state":
                            level = "state_id=" + selectedAreaId;
                            break;
                        case "country":
                            level = "country_id=" + selectedAreaId;
                            break;
                        default:
                            level = "";
                            break;
                    }
                    String queryString = "SELECT id,_id,latitude,longitude,distance FROM account WHERE " + level + " AND status = 0";

                    Uri.Builder builder = CALBEBEXContentProvider.queryRecordUri.buildUpon();
                    builder.appendQueryParameter("query_string", queryString);
                    // Fetches only active accounts at the chosen level through the raw-query URI.
                    // An empty level skips the query and reloads without distances.
                    final Cursor accountCursor = TextUtils.isEmpty(level) ? null : context.getContentResolver().query(builder.build(), null, null, null, null);
                    if (accountCursor != null) {
                        // The per-account distance updates run on a single background thread.
                        // shutdown is called right after submitting, so the thread ends once the
                        // task finishes.
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        executorService.execute(new Runnable() {
                            public void run() {
                                while (accountCursor.moveToNext()) {
                                    double latitude = accountCursor.getDouble(accountCursor.getColumnIndex("latitude"));
                                    double longitude = accountCursor.getDouble(accountCursor.getColumnIndex("longitude"));
                                    Location destination = new Location("Location");
                                    // Accounts with a zero latitude or longitude are skipped and
                                    // keep whatever distance they already had.
                                    if (latitude != 0 && longitude != 0) {
                                        destination.setLatitude(latitude);
                                        destination.setLongitude(longitude);

                                        // Straight-line distance in meters from the current
                                        // location, stored per account and used by the load when
                                        // the distance parameter is true.
                                        float distance = currentLocation.distanceTo(destination);

                                        ContentValues values = new ContentValues();
                                        values.put("distance", distance);
                                        resolver.update(CALBEBEXContentProvider.accountUri, values, "_id = " + accountCursor.getString(accountCursor.getColumnIndex("_id")), null);

                                    }
                                }
                                accountCursor.close();

                                // Adapter and view work must happen on the UI thread. A fresh
                                // adapter is installed so the reloaded, distance-ordered list
                                // starts from the top.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        offset = 0;
                                        accountAdapter = new CustomerListAdapter(context, null, adapterMode);
                                        binding.itemList.setAdapter(accountAdapter);
                                        // After a dialog-triggered request, a success is saved
                                        // only if the last run was not already marked successful.
                                        // Taps on the subtitle or icon always save success.
                                        if (gpsRequested) {
                                            if (!GeneralPrefs.isSuccessfullyOptimized(context)) {
                                                GeneralPrefs.saveRouteShorting(context, true);
                                            }
                                        } else {
                                            GeneralPrefs.saveRouteShorting(context, true);
                                        }
                                        new RouteAccountLoadTask().execute();
                                    }
                                });
                            }
                        });
                        executorService.shutdown();
                    } else {
                        // With no level filter, the list is simply reloaded from the start and the
                        // saved optimization state is left unchanged.
                        offset = 0;
                        new RouteAccountLoadTask().execute();
                    }
                }

                @Override
                public void onLocationUnavailable() {
                    // No location fix means optimization is recorded as failed and the list is
                    // reloaded unsorted from the start. The load also clears the touch block.
                    offset = 0;
                    accountAdapter = new CustomerListAdapter(context, null, adapterMode);
                    binding.itemList.setAdapter(accountAdapter);
                    GeneralPrefs.saveRouteShorting(context, false);
                    new RouteAccountLoadTask().execute();
                    Toast.makeText(context, "Failed to route optimizing, please try again", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void showChangeRouteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.string_user_route_dialog_title));
        // The shared area-level layout is used in change mode: the route summary section is hidden
        // and the objective and reason inputs are shown.
        final AddFormBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_area_level_dialog, null, false);
        dialogBinding.areaLevelSelectRouteLayout.setVisibility(View.GONE);
        dialogBinding.areaLevelObjectiveReasonLayout.setVisibility(View.VISIBLE);
        builder.setView(dialogBinding.getRoot());
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Only the first settings row is used. accountAssign scopes every area query in the dialog
        // chain, so it is refreshed before the spinners are wired.
        Cursor cursor = resolver.query(CALBEBEXContentProvider.companySettingsUri, new String[]{"account_assign"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                accountAssign = cursor.getString(cursor.getColumnIndex("account_assign"));
            }
            cursor.close();
        }
        Uri.Builder uriBuilder = CALBEBEXContentProvider.areaUri.buildUpon();
        uriBuilder.appendQueryParameter("account_assign", accountAssign);
        uriBuilder.appendQueryParameter("level", "country");
        // Countries have no parent, so parent is sent empty. The deeper listeners send the picked
        // id instead.
        uriBuilder.appendQueryParameter("parent", "");
        // This cursor only tells whether any country exists; the spinner loads its own pages
        // through the data source below.
        final Cursor areaCursor = resolver.query(uriBuilder.build(), null, null, null, null);

        dialogBinding.areaLevelCountrySpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
            @Override
            public Cursor fetch(String query, int limit) {
                // Same paging scheme as the provider classes: page index times pageSize as the
                // offset, pageSize as the count.
                return resolver.query(uriBuilder.build(), null, query, null, " LIMIT " + (limit * pageSize) + "," + pageSize);
            }
        });
        // With no countries, the spinner is emptied and hidden. Saving then finds every id 0 and
        // only shows the changed-route message.
        if (areaCursor != null && areaCursor.getCount() > 0) {
            dialogBinding.areaLevelCountrySpinner.setOnItemSelectedListener(new CountrySelectionListener(this,dialogBinding));
            dialogBinding.areaLevelCountrySpinner.setSearchArgsWithSelection(
                    "id",
                    "name",
                    "Select Country",
                    countryId,
                    countryName);
            areaCursor.close();
        } else {
            if (areaCursor != null) {
                areaCursor.close();
            }
            dialogBinding.areaLevelCountrySpinner.setAdapter(null);
            dialogBinding.areaLevelCountrySpinner.setVisibility(View.INVISIBLE);
            dialogBinding.areaLevelCountrySpinner.setVisibility(View.INVISIBLE);
        }
        dialogBinding.areaLevelChangeRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arms optimization for the refresh that follows a successful save. This happens
                // before validation, so a rejected attempt also leaves it set.
                if (GeneralPrefs.isStatus(context)) {
                    gpsRequested = true;
                }
                // Picks the most specific non-zero level. For example, area 0, city 57 and state 4
                // save 57.
                int areaId;
                if (RouteFragment.this.areaId != 0) {
                    areaId = RouteFragment.this.areaId;
                } else if (cityId != 0) {
                    areaId = cityId;
                } else if (stateId != 0) {
                    areaId = stateId;
                } else {
                    areaId = countryId;
                }
                String remark = dialogBinding.areaLevelChangeReasonEditText.getText().toString().trim();
                // A change reason is required. With a reason but no level picked, the
                // changed-route message is shown instead of saving.
                if (TextUtils.isEmpty(remark)) {
                    dialogBinding.areaLevelChangeReasonTextLayout.setError(getString(R.string.error_change_reason_required));
                    dialogBinding.areaLevelChangedRoute.setVisibility(View.GONE);
                } else if (areaId == 0) {
                    dialogBinding.areaLevelChangedRoute.setVisibility(View.VISIBLE);
                    dialogBinding.areaLevelChangeReasonTextLayout.setError(null);
                } else {
                    dialogBinding.areaLevelChangedRoute.setVisibility(View.GONE);
                    dialogBinding.areaLevelChangeReasonTextLayout.setError(null);
                    ContentValues values = new ContentValues();
                    values.put("change_reason", remark);
                    values.put("is_edited", 1);
                    values.put("status", 0);
                    // Without a known route row, today's row is looked up by the date text
                    // yyyy-MM-dd 00:00:00 and updated. If none exists, a new row is inserted with
                    // the user id and that date.
                    if (routeRecordId == 0) {
                        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.userRouteUri, new String[]{"_id", "area_id"}, "date = '" + new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()) + " 00:00:00'", null, null);
                        if (cursor != null && cursor.moveToNext()) {
                            values.put("changed_area_id", areaId);
                            resolver.update(CALBEBEXContentProvider.userRouteUri, values, "_id = " + cursor.getInt(cursor.getColumnIndex("_id")), null);
                            cursor.close();
                        } else {
                            values.put("changed_area_id", areaId);
                            values.put("user_id", SessionPrefs.getUserId(context));
                            values.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()) + " 00:00:00");
                            resolver.insert(CALBEBEXContentProvider.userRouteUri, values);
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    } else {
                        values.put("changed_area_id", areaId);
                        resolver.update(CALBEBEXContentProvider.userRouteUri, values, "_id = " + routeRecordId, null);
                    }

                    // Later loads use the new area right away, while refreshRoute re-reads the
                    // saved row.
                    selectedAreaId = String.valueOf(areaId);

                    // Requests a sync of the user_route table only when a network is available.
                    // Otherwise the edited row stays local with status 0.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        DataSyncAdapter.requestTableSync(context, null, "user_route");
                    }

                    // Paging is reset before refreshRoute so the reload replaces the list.
                    // refreshRoute also starts optimization when gpsRequested was armed above.
                    alertDialog.dismiss();
                    scrollListener.resetState();
                    offset = 0;
                    accountAdapter.notifyDataSetChanged();
                    refreshRoute();
                }
            }
        });
    }

    /**
     * Copies every row of source into destination as strings, in a fixed column order that must
     * match the columns the MatrixCursor was built with. A null source adds nothing.
     */
    private void copyAccountRows(Cursor source, MatrixCursor destination) {
        if (source == null) {
            return;
        }
        // Rewinds first because the adapter's cursor may already be positioned past the start.
        source.moveToPosition(-1);
        while (source.moveToNext()) {
            destination.addRow(new Object[]{source.getString(source.getColumnIndex("_id")),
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
                    source.getString(source.getColumnIndex("outstanding_amount")),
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
                    source.getString(source.getColumnIndex("distance"))
            });
        }
    }

    private void reloadAccounts() {
        // A first page shows the full-screen loader, and later pages show the footer loader.
        // RouteAccountLoadTask hides both when it finishes.
        if (offset == 0) {
            binding.loadingBar.setVisibility(View.VISIBLE);
        } else {
            binding.footerLayout.setVisibility(View.VISIBLE);
        }
        new RouteAccountLoadTask().execute();
    }

    private void refreshRoute() {
        // The change-route button follows the manage_route right on every refresh, as in onEvent.
        binding.actionButton.setVisibility(SessionPrefs.containsRight(context, "manage_route") ? View.VISIBLE : View.GONE);
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        Uri.Builder uriBuilder = CALBEBEXContentProvider.DAILY_ROUTE_URI.buildUpon();
        uriBuilder.appendQueryParameter("date", currentDate);
        String selection;
        // Reads the route row for today's date. Only the first row is considered.
        Cursor cursor = resolver.query(uriBuilder.build(), null, null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            // The row is used if it has a changed area, or if it has no change but its
            // approval_status is approved. Any other row is treated like a missing route.
            if (cursor.isNull(cursor.getColumnIndex("changed_area_id")) == false ||
                    (cursor.isNull(cursor.getColumnIndex("changed_area_id")) &&
                            (cursor.isNull(cursor.getColumnIndex("approval_status")) == false)
                            && cursor.getString(cursor.getColumnIndex("approval_status"))
                            .equals("approved"))) {
                routeRecordId = cursor.getInt(cursor.getColumnIndex("_id"));
                // A changed area takes precedence over the originally assigned one. The same
                // precedence applies to the names and the path below.
                selectedAreaId = cursor.getString(cursor.getColumnIndex((cursor.isNull(cursor.getColumnIndex("changed_area_id")) == true ? "area_id" : "changed_area_id")));

                userAreaNames = cursor.getString(cursor.isNull(cursor.getColumnIndex("changed_user_area_name")) == true ?
                        cursor.getColumnIndex("user_area_name") : cursor.getColumnIndex("changed_user_area_name"));
                if (userAreaNames == null) {
                    userAreaNames = "";
                }
                String objective = cursor.getString(cursor.getColumnIndex("objective"));
                String changeReason = cursor.getString(cursor.getColumnIndex("change_reason"));
                String userAreaName = cursor.getString(cursor.getColumnIndex("user_area_name"));
                String changedAreaName = cursor.getString(cursor.getColumnIndex("changed_user_area_name"));

                // The comma-separated names run parallel to the dotted path keys. The names list
                // must have at least as many entries as there are keys, or get(i) throws.
                List<String> areaNameList = new ArrayList<>(Arrays.asList(userAreaNames.split(",")));


               routePath = cursor.getString(cursor.getColumnIndex((cursor.isNull(cursor.getColumnIndex("changed_path")) == true ? "path" : "changed_path")));
                if (routePath == null) {
                    routePath = "";
                }
                // Splits the path on dots. For example, 1.4.17 sets countryId 1, stateId 4 and
                // cityId 17, while areaId is left as it was. Empty keys become 0.
                String[] pathKeys = routePath.split("\\.");
                if (pathKeys.length >= 1){
                    countryId = !TextUtils.isEmpty(pathKeys[0]) ? Integer.parseInt(pathKeys[0]) : 0;
                    countryName = areaNameList.get(0);
                }
                if (pathKeys.length >= 2) {
                    stateId = !TextUtils.isEmpty(pathKeys[1]) ? Integer.parseInt(pathKeys[1]) : 0;
                    stateName = areaNameList.get(1);
                }
                if (pathKeys.length >= 3) {
                    cityId = !TextUtils.isEmpty(pathKeys[2]) ? Integer.parseInt(pathKeys[2]) : 0;
                    cityName = areaNameList.get(2);
                }
                if (pathKeys.length >= 4) {
                    areaId = !TextUtils.isEmpty(pathKeys[3]) ? Integer.parseInt(pathKeys[3]) : 0;
                    areaName = areaNameList.get(3);
                }
                // Reversed so the most specific level comes first. For example, names A,B,C
                // display as C, B, A View.
                Collections.reverse(areaNameList);
                String txtLocation = TextUtils.join(", ", areaNameList) + " View";
                Spannable mySpannable = SpannableString.valueOf(txtLocation);
                // Only the trailing four characters, View, are underlined and accent-colored so
                // they read as a link to the details dialog.
                mySpannable.setSpan(new UnderlineSpan(), txtLocation.length() - 4, txtLocation.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mySpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), txtLocation.length() - 4, txtLocation.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.titleText.setText(mySpannable);

                Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                builder.appendQueryParameter("tables", "area");
                // The level of the selected area is looked up among active area rows. No match
                // leaves areaLevel unchanged and shows the empty state.
                selection = "id = " + selectedAreaId + " AND status = 0";
                Cursor levelCursor = resolver.query(builder.build(), new String[]{"level"}, selection, null, null);
                if (levelCursor != null && levelCursor.moveToNext()) {
                    areaLevel = levelCursor.getString(levelCursor.getColumnIndex("level"));

                    // After a dialog save with status on, the GPS check decides the path. With
                    // permissions granted and GPS off, optimization is recorded as failed and the
                    // list loads unsorted; otherwise optimizeRoute runs and handles permission or
                    // settings prompts itself.
                    if (gpsRequested && GeneralPrefs.isStatus(context)) {
                        if (!new PermissionChecker(activity).hasDeniedPermission(PermissionChecker.getPermissionsForGroup(2))) {
                            if (!LocationHelper.isGpsProviderEnabled(context)) {
                                GeneralPrefs.saveRouteShorting(context, false);
                                Toast.makeText(context, "For route optimizing ,Start your GPS ", Toast.LENGTH_LONG).show();
                                new RouteAccountLoadTask().execute();
                            } else {
                                optimizeRoute();
                            }
                        } else {
                            optimizeRoute();
                        }
                    } else {
                        new RouteAccountLoadTask().execute();
                    }
                    levelCursor.close();
                } else {
                    if (levelCursor != null) {
                        levelCursor.close();
                    }
                    binding.titleText.setText(getString(R.string.error_change_route_select_route));
                    binding.emptyStateInclude.emptyTextView.setText(getString(R.string.string_customer_not_available));
                    binding.emptyStateInclude.iconImageView.setImageResource(R.drawable.ic_account_empty_icon);
                    binding.emptyStateInclude.containerLayout.setVisibility(View.VISIBLE);
                    binding.loadingBar.setVisibility(View.GONE);
                    binding.itemPanel.emptyContainer.setVisibility(View.GONE);
                    binding.itemList.setVisibility(View.GONE);
                }
                // The details dialog is read-only. It shows the objective, the change reason, and
                // the original and changed area names, each reversed and comma-joined.
                binding.titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        AddFormBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_area_level_dialog, null, false);
                        dialogBinding.areaLevelObjectiveReasonLayout.setVisibility(View.GONE);
                        dialogBinding.areaLevelSelectRouteLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(objective)) {
                            dialogBinding.areaLevelObjectiveTitle.setVisibility(View.VISIBLE);
                            dialogBinding.areaLevelObjectiveDesc.setVisibility(View.VISIBLE);
                            dialogBinding.areaLevelObjectiveDesc.setText(objective);
                        } else {
                            dialogBinding.areaLevelObjectiveTitle.setVisibility(View.GONE);
                            dialogBinding.areaLevelObjectiveDesc.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(changeReason)) {
                            dialogBinding.areaLevelChangeReasonDesc.setVisibility(View.VISIBLE);
                            dialogBinding.areaLevelCurrentRouteTitle.setVisibility(View.VISIBLE);
                            dialogBinding.areaLevelCurrentRouteTitle.setText(changeReason);
                        } else {
                            dialogBinding.areaLevelChangeReasonDesc.setVisibility(View.GONE);
                            dialogBinding.areaLevelCurrentRouteTitle.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(userAreaName)) {
                            List<String> newAreaNameList = new ArrayList<>(Arrays.asList(userAreaName.split(",")));
                            Collections.reverse(newAreaNameList);
                            String userAreaText = TextUtils.join(",", newAreaNameList);
                            dialogBinding.areaLevelCountryError.setText(userAreaText);
                            dialogBinding.areaLevelChangedRouteTitle.setVisibility(View.VISIBLE);
                            dialogBinding.areaLevelCountryError.setVisibility(View.VISIBLE);
                        } else {
                            dialogBinding.areaLevelChangedRouteTitle.setVisibility(View.GONE);
                            dialogBinding.areaLevelCountryError.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(changedAreaName)) {
                            List<String> changeAreaNameList = new ArrayList<>(Arrays.asList(changedAreaName.split(",")));
                            Collections.reverse(changeAreaNameList);
                            String changedAreaText = TextUtils.join(",", changeAreaNameList);
                            dialogBinding.areaLevelAreaTitle.setVisibility(View.VISIBLE);
                            dialogBinding.areaLevelChangeReasonTitle.setVisibility(View.VISIBLE);
                            dialogBinding.areaLevelChangeReasonTitle.setText(changedAreaText);
                        } else {
                            dialogBinding.areaLevelAreaTitle.setVisibility(View.GONE);
                            dialogBinding.areaLevelChangeReasonTitle.setVisibility(View.GONE);
                        }

                        builder.setView(dialogBinding.getRoot());
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                });
                cursor.close();
            } else {
                // An existing but unapproved, unchanged row resets all route state and shows the
                // no-route empty state. The same reset happens when no row exists at all.
                cursor.close();
                routeRecordId = 0;
               selectedAreaId =  "";
                userAreaNames = "";
                routePath = "";
                areaName ="";
                cityName = "";
                stateName = "";
                countryName = "";
                areaId = 0;
                cityId = 0;
                stateId = 0;
                countryId = 0;


                binding.titleText.setText(R.string.error_change_route_select_route);
                binding.emptyStateInclude.emptyTextView.setText(getString(R.string.string_customer_not_available));
                binding.emptyStateInclude.iconImageView.setImageResource(R.drawable.ic_account_empty_icon);
                binding.emptyStateInclude.containerLayout.setVisibility(View.VISIBLE);
                binding.loadingBar.setVisibility(View.GONE);
                binding.itemPanel.emptyContainer.setVisibility(View.GONE);
                binding.itemList.setVisibility(View.GONE);
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
            routeRecordId = 0;
            selectedAreaId =  "";
            userAreaNames = "";
            routePath = "";
            areaName ="";
            cityName = "";
            stateName = "";
            countryName = "";
            areaId = 0;
            cityId = 0;
            stateId = 0;
            countryId = 0;

            binding.titleText.setText(R.string.error_change_route_select_route);
            binding.emptyStateInclude.emptyTextView.setText(getString(R.string.string_customer_not_available));
            binding.emptyStateInclude.iconImageView.setImageResource(R.drawable.ic_account_empty_icon);
            binding.emptyStateInclude.containerLayout.setVisibility(View.VISIBLE);
            binding.loadingBar.setVisibility(View.GONE);
            binding.itemPanel.emptyContainer.setVisibility(View.GONE);
            binding.itemList.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the dotted route path under the key area_id and the comma-separated names under
     * user_area_name. Both come from the last refreshRoute of any instance.
     */
    public static Bundle routeArguments() {
        Bundle args = new Bundle();
        args.putString("area_id",routePath);
        args.putString("user_area_name",userAreaNames);
        return args;
    }

    private void setRefreshing(boolean refreshing) {
        if (refreshing) {
            binding.iconImage.setImageResource(R.drawable.ic_refresh_order);
            // Posting the animation start defers it to a later main-loop message, after the icon
            // change above.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    binding.iconImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.button_rotate));
                }
            });
            this.refreshing = true;
        } else {
            binding.iconImage.setImageResource(R.drawable.ic_refresh_black);
            binding.iconImage.clearAnimation();
            this.refreshing = false;
        }
    }

    private class RouteAccountLoadTask extends AsyncTask<Void, Cursor, Cursor> {
        /**
         * Captured when the task is created, so offset changes during the background query do not
         * alter this load's paging.
         */
        private final int startOffset = offset;
        @Override
        protected Cursor doInBackground(Void... voids) {

            Uri.Builder uriBuilder = CALBEBEXContentProvider.ROUTE_ACCOUNT_URI.buildUpon();
            // The limit parameter carries the row offset; the page size is not sent here.
            uriBuilder.appendQueryParameter("limit", String.valueOf(startOffset));
            uriBuilder.appendQueryParameter("search_string", searchQuery);
            uriBuilder.appendQueryParameter("area_id", selectedAreaId);
            uriBuilder.appendQueryParameter("level", areaLevel);
            // Passes true or false depending on the status preference, which the account query
            // uses to decide distance ordering.
            uriBuilder.appendQueryParameter("distance", String.valueOf(GeneralPrefs.isStatus(context)));
            uriBuilder.appendQueryParameter("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));

            return context.getContentResolver().query(uriBuilder.build(), null, null, null, null);
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            binding.loadingBar.setVisibility(View.GONE);
            binding.footerLayout.setVisibility(View.GONE);
            // Clears the touch block set by optimizeRoute. For ordinary loads this call has no
            // effect.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Offset 0 replaces the adapter cursor. Any other offset copies the loaded rows and
            // then the new page into one MatrixCursor, because a cursor cannot be appended to, and
            // closes both sources afterward.
            if (startOffset == 0) {
                accountAdapter.swapCursor(cursor);
            } else {
                Cursor existCursor = accountAdapter.getCursor();
                MatrixCursor matrixCursor = new MatrixCursor(Account.ACCOUNT_COLUMN);
                copyAccountRows(existCursor, matrixCursor);
                copyAccountRows(cursor, matrixCursor);
                accountAdapter.swapCursor(matrixCursor);
                if (existCursor != null) {
                    existCursor.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (accountAdapter.getItemCount() == 0) {
                binding.emptyStateInclude.containerLayout.setVisibility(View.VISIBLE);
                binding.itemList.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.GONE);
                // An empty result during a search shows the no-match message. Otherwise it shows
                // the no-customers message.
                if (searchQuery.length() != 0) {
                    binding.emptyStateInclude.emptyTextView.setText(R.string.string_expense_filter_no_data_found);
                    binding.emptyStateInclude.iconImageView.setImageResource(R.drawable.ic_filter_not_match);
                } else {
                    binding.emptyStateInclude.emptyTextView.setText(R.string.string_customer_not_available);
                    binding.emptyStateInclude.iconImageView.setImageResource(R.drawable.ic_account_empty_icon);
                }
            } else {
                binding.emptyStateInclude.containerLayout.setVisibility(View.GONE);
                binding.itemList.setVisibility(View.VISIBLE);
                // The optimization header appears only with the sales_route_optimize right and a
                // non-empty list.
                binding.headerLayout.setVisibility(SessionPrefs.hasRight(context, "sales_route_optimize") ? View.VISIBLE : View.GONE);
            }
            setRefreshing(false);
            // Cleared after every load so that later refreshes, such as those from the content
            // observer, do not restart optimization.
            gpsRequested = false;
            // The subtitle needs getActivity and resources, so it is skipped once the fragment is
            // detached.
            if (isAdded()) {
                Spannable spannable = new SpannableString(GeneralPrefs.isSuccessfullyOptimized(context) && GeneralPrefs.isStatus(context) ? AppDateUtils.getRelativeTime(GeneralPrefs.getRouteShortingTime(context)) : getActivity().getString(R.string.arrange_nearest_customer_first));
                spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_gray_dark)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.subtitleText.setText(spannable);
            }
        }
    }

    private class RouteContentObserver extends ContentObserver {
        private RouteContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Only exact matches on the route or account URI reload. Notifications for descendant
            // URIs reach this method but are ignored.
            if (uri.compareTo(CALBEBEXContentProvider.userRouteUri) == 0 || uri.compareTo(CALBEBEXContentProvider.accountUri) == 0) {
                offset = 0;
                scrollListener.resetState();
                refreshRoute();
            }
        }
    }
}
