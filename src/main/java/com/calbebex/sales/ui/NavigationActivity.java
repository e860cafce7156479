/*
 * Hosts the main screen: a drawer menu filtered by the user's rights, a content area that shows
 * one fragment per menu item, and a punch-in/punch-out switch in the drawer header. onCreate
 * builds the toolbar, menu, header and switch in that order, then shows the item named by the
 * intent's "navItemId" extra or the first visible menu item. An attendance change goes from the
 * switch's click handler through network, permission and GPS checks to other activities and comes
 * back through onActivityResult. From there submitAttendance posts a recorded location to the
 * server, and refreshPunchState redraws the switch from AttendancePrefs. String events from
 * EventBus refresh the header, the menu and the sync item.
 */
package com.calbebex.sales.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.databinding.AbstractTwoButtonBinding;
import com.calbebex.sales.databinding.NavigationDrawerBinding;
import com.calbebex.sales.fragments.AccountFragment;
import com.calbebex.sales.fragments.MessageAccountListFragment;
import com.calbebex.sales.fragments.ComplaintListFragment;
import com.calbebex.sales.fragments.DealListFragment;
import com.calbebex.sales.fragments.EstimateListFragment;
import com.calbebex.sales.fragments.ExpenseListFragment;
import com.calbebex.sales.fragments.InvoiceFragment;
import com.calbebex.sales.fragments.LeadListFragment;
import com.calbebex.sales.fragments.MediaListFragment;
import com.calbebex.sales.fragments.MyActivityFragment;
import com.calbebex.sales.fragments.NewsFragment;
import com.calbebex.sales.fragments.OrderListFragment;
import com.calbebex.sales.fragments.PaymentCollectionFragment;
import com.calbebex.sales.fragments.RouteApprovalFragment;
import com.calbebex.sales.fragments.SaleQuotationListFragment;
import com.calbebex.sales.fragments.SalesReturnFragment;
import com.calbebex.sales.fragments.SettingsFragment;
import com.calbebex.sales.fragments.VisitListFragment;
import com.calbebex.sales.model.UserAttendance;
import com.calbebex.sales.model.UserAttendanceResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.prefs.AttendancePrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.sync.DataSyncManager;
import com.calbebex.sales.tracking.LocationTracker;
import com.calbebex.sales.tracking.TrackingBroadcastReceiver;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.LocationHelper;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class NavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so it outlives a single instance of this activity within the process. It holds the
     * menu item id whose screen is showing, or -1 before any screen was shown. restoreNavItem and
     * onNavigationItemSelected compare against it so the screen already on display is not rebuilt.
     * The report item is never stored here.
     */
    private static int lastSelectedNavItemId = -1;

    NavigationDrawerBinding binding;
    private Toolbar toolbar;
    private TextView toolbarTitleText;
    private String toolbarTitle;
    private AppCompatImageView syncButtonImage;
    private InputMethodManager inputMethodManager;

    /**
     * The item the user last chose. onBackPressed compares it with defaultNavItemId to decide
     * whether Back leaves the activity or returns to the default screen.
     */
    public int selectedNavItemId = 0;
    /**
     * Set by setupNavigationMenu to the id of the first visible menu item. If no item is visible,
     * it keeps its previous value, which is 0 at first.
     */
    private int defaultNavItemId;
    /**
     * Built on the thread that creates the activity, so runnables posted to it from
     * onNavigationItemSelected run on the main thread.
     */
    private Handler handler = new Handler();

    /**
     * Created lazily by showProgress and reused afterwards, so at most one progress dialog exists.
     */
    private ProgressDialog progressDialog;
    Context appContext;
    /**
     * Looked up from the drawer header in setupAttendanceSwitch. Many attendance branches call
     * setClickable(true) on it when their step ends.
     */
    SwitchCompat attendanceSwitch;
    TextView attendanceText;
    EventBus eventBus;

    static {
        // Runs once when the class loads, before any layout is inflated, so compat views can load
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Shows a non-cancelable update dialog when the stored latest version number is greater than
     * the app's own number. Once "remind later" is tapped, the dialog is hidden for the rest of
     * that day. The update and sync buttons store no date, so after using them the dialog appears
     * again on the next launch that reaches this check. Only onCreate calls this, and only when
     * the intent carries no extras.
     */
    private void checkForAppUpdate() {
        // Versions are compared as their digits, e.g. "1.7.0" -> 170
        int appVersion = Integer.parseInt("1.7.0".replaceAll("\\.", ""));
        // Holds only the day. The condition below uses startsWith, so a stored value that has more
        // text after the date still counts as "shown today".
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        if (SettingPreference.getLatestVersion(appContext) > appVersion && !SettingPreference.getLastDisplayDate(appContext).startsWith(currentDate)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            // The latest version is stored as an int. replaceAll("\\B", ".") puts a dot at every
            // position between two digits, so 180 becomes "1.8.0", the dotted form shown in the
            // title.
            builder.setTitle(String.format(getString(R.string.app_update_title),
                            String.valueOf(SettingPreference.getLatestVersion(appContext)).replaceAll("\\B", ".")
                    )
            );
            // The message is set only when a description is stored; otherwise the dialog shows
            // just the title and its three buttons.
            if (!TextUtils.isEmpty(SettingPreference.getVersionDesc(appContext))) {
                builder.setMessage(SettingPreference.getVersionDesc(appContext));
            }
            builder.setPositiveButton(R.string.app_update_title_update, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // This tries the Play Store app through the market: scheme first. If no
                        // activity can handle it, the ActivityNotFoundException leads to the web
                        // page for the same package instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            });
            builder.setNegativeButton(R.string.app_update_title_sync, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NetworkUtils.isNetworkAvailable(appContext)) {
                        // NEW_TASK together with CLEAR_TASK makes SyncActivity the only activity
                        // in a fresh task, which ends this one. The false extra marks this sync as
                        // not part of a punch-out.
                        startActivity(new Intent(appContext, SyncActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .putExtra("is_from_punch_out", false));
                    } else {
                        AppHelper.showNoInternetSnackbar(appContext, binding.getRoot());
                    }

                }
            });
            builder.setNeutralButton(R.string.app_update_remind_later, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Storing today's date makes the startsWith check in the condition true for
                    // the rest of the day, which hides the dialog until the date changes.
                    SettingPreference.setLastDisplayDate(appContext, currentDate);
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
            // The dialog must be shown before getButton is called, because AlertDialog creates its
            // buttons only when it is shown. Only the neutral button gets the gray color.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(appContext, R.color.color_gray));
        }
    }

    /**
     * Reached from onActivityResult when request 113 returns RESULT_OK. It checks, in this order,
     * the network, the permissions of group 2 and GPS. If all pass, it records a location and
     * passes that row's id to submitAttendance. Each early exit makes the switch clickable again.
     * On the recording path, submitAttendance and its callbacks do that instead.
     */
    private void fetchLocationForAttendance() {
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            PermissionChecker permissionChecker = new PermissionChecker(this);
            if (permissionChecker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(2))) {
                // Request code 0 matches no case in onActivityResult. An OK result from it is
                // ignored, and any other result re-enables the switch there.
                PermissionsActivity.startForResult(this, 0, PermissionChecker.getPermissionsForGroup(2));
                attendanceSwitch.setClickable(true);
            } else {
                if (!LocationHelper.isGpsEnabled(appContext)) {
                    attendanceSwitch.setClickable(true);
                    LocationHelper.checkLocationSettings(this);
                } else {
                    // The progress dialog stays up until submitAttendance or one of its network
                    // callbacks calls showProgress("", false).
                    showProgress(getString(R.string.string_account_menu_getting_location), true);
                    // The id passed to onRecorded is used by submitAttendance as the _id of a row
                    // in the user-track table.
                    new LocationTracker(appContext).recordLocation(new LocationTracker.InsertCallback() {
                        @Override
                        public void onRecorded(long trackId) {
                            submitAttendance(trackId);
                        }
                    });
                }
            }
        } else {
            attendanceSwitch.setClickable(true);
            Toast.makeText(appContext, R.string.error_no_internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Connects the drawer toggle to the toolbar and sets this activity as the item listener. It
     * then hides items whose right string the session lacks, picks the default item and sets
     * route-approval visibility from the config table. Items with no rights check here, such as
     * visit log, report, settings and sync, keep the visibility they already have. It runs again
     * on the "company_setting_changed" and "right_update" events.
     */
    private void setupNavigationMenu() {

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                binding.drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        binding.drawerLayout.addDrawerListener(toggle);
        // Matches the toolbar's drawer icon to whether the drawer is open or closed right now.
        toggle.syncState();
        binding.navView.setNavigationItemSelectedListener(this);
        Menu navigationMenu = binding.navView.getMenu();

        // Each item is visible only if its exact right string is in the list. For example, a user
        // holding only "sales_order" and "sales_lead" sees Order and Lead, and every other item in
        // this block is hidden.
        ArrayList<String> rights = SessionPrefs.getRights(appContext);
        navigationMenu.findItem(R.id.nav_my_activity).setVisible(rights.contains("sales_activity"));
        navigationMenu.findItem(R.id.nav_order).setVisible(rights.contains("sales_order"));
        navigationMenu.findItem(R.id.nav_invoice).setVisible(rights.contains("sales_invoice"));
        navigationMenu.findItem(R.id.nav_payment_collection).setVisible(rights.contains("sales_payment_collection"));
        navigationMenu.findItem(R.id.nav_expense).setVisible(rights.contains("sales_expense"));
        navigationMenu.findItem(R.id.nav_news).setVisible(rights.contains("sales_news"));
        navigationMenu.findItem(R.id.nav_message).setVisible(rights.contains("sales_message"));
        navigationMenu.findItem(R.id.nav_lead).setVisible(rights.contains("sales_lead"));
        navigationMenu.findItem(R.id.nav_deal).setVisible(rights.contains("sales_deal"));
        navigationMenu.findItem(R.id.nav_sale_quotation).setVisible(rights.contains("sales_sale_quotation"));
        navigationMenu.findItem(R.id.nav_sales_return).setVisible(rights.contains("sales_return"));
        navigationMenu.findItem(R.id.nav_complaint).setVisible(rights.contains("sales_complaint"));
        navigationMenu.findItem(R.id.nav_media).setVisible(rights.contains("sales_access_media"));
        navigationMenu.findItem(R.id.nav_estimate).setVisible(rights.contains("sales_estimate"));
        navigationMenu.findItem(R.id.nav_contacts).setVisible(rights.contains("sales_customer"));

        boolean isRouteApprovalEnabled = false;

        // The first visible item becomes the default screen
        for (int i = 0; i < navigationMenu.size(); i++)
            if (navigationMenu.getItem(i).isVisible()) {
                // The loop runs before the config query below, so the route-approval item counts
                // as visible or hidden here by its state before this call's config check.
                defaultNavItemId = navigationMenu.getItem(i).getItemId();

                break;
            }

        Cursor configCursor = DatabaseQueries.queryConfig(appContext);

        // Only the first config row is read. When the query returns no row, the route-approval
        // item keeps its current visibility. It becomes visible only when enable_user_route is 1
        // and the session also holds "manage_route_approval".
        if (configCursor != null && configCursor.moveToNext()) {
            isRouteApprovalEnabled = configCursor.getInt(configCursor.getColumnIndex("enable_user_route")) == 1;
            navigationMenu.findItem(R.id.nav_route_approval).setVisible(isRouteApprovalEnabled && rights.contains("manage_route_approval"));
        }
        if (configCursor != null) {
            configCursor.close();
        }
    }

    /**
     * Any progress dialog already on screen is dismissed first. With isShow true, it is shown
     * again with the new message; with isShow false, the message is ignored and the call only
     * dismisses.
     */
    private void showProgress(String message, boolean isShow) {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        if (progressDialog.isShowing()) progressDialog.dismiss();

        if (isShow) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }


    }

    /**
     * Maps a menu item id to a new fragment and a toolbar title, hides the keyboard, sets the
     * title and replaces the container's content. The report item starts WebViewActivity and
     * creates no fragment, so the container keeps its current screen. An id matching no case also
     * leaves the fragment null and the title unchanged.
     */
    private void showFragment(int navItemId) {
        Fragment fragment = null;
        FragmentManager fragmentManager;
        fragmentManager = getSupportFragmentManager();
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack entry.
        // Nested screens pushed by the previous fragment therefore do not stay under the new one.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        switch (navItemId) {
            case R.id.nav_my_activity:
                fragment = new MyActivityFragment();
                toolbarTitle = getString(R.string.nav_menu_my_activity);
                break;
            case R.id.nav_order:
                fragment = new OrderListFragment();
                toolbarTitle = getString(R.string.nav_menu_order);
                break;
            case R.id.nav_invoice:
                fragment = new InvoiceFragment();
                toolbarTitle = getString(R.string.nav_menu_invoice);
                break;
            case R.id.nav_payment_collection:
                fragment = new PaymentCollectionFragment();
                toolbarTitle = getString(R.string.nav_menu_payment_collection);
                break;
            case R.id.nav_expense:
                fragment = new ExpenseListFragment();
                toolbarTitle = getString(R.string.nav_menu_expense);
                break;
            case R.id.nav_news:
                fragment = new NewsFragment();
                toolbarTitle = getString(R.string.nav_menu_news);
                break;
            case R.id.nav_message:
                fragment = new MessageAccountListFragment();
                toolbarTitle = getString(R.string.nav_menu_message);
                break;
            case R.id.nav_lead:
                fragment = new LeadListFragment();
                toolbarTitle = getString(R.string.nav_menu_lead);
                break;
            case R.id.nav_deal:
                fragment = new DealListFragment();
                toolbarTitle = getString(R.string.nav_menu_deal);
                break;
            case R.id.nav_sale_quotation:
                fragment = new SaleQuotationListFragment();
                toolbarTitle = getString(R.string.nav_menu_sale_quotation);
                break;
            case R.id.nav_sales_return:
                fragment = new SalesReturnFragment();
                toolbarTitle = getString(R.string.nav_menu_sales_return);
                break;
            case R.id.nav_visit_log:
                fragment = new VisitListFragment();
                toolbarTitle = getString(R.string.nav_menu_visit_log);
                break;
            case R.id.nav_complaint:
                fragment = new ComplaintListFragment();
                toolbarTitle = getString(R.string.nav_menu_complaint);
                break;
            case R.id.nav_media:
                fragment = new MediaListFragment();
                toolbarTitle = getString(R.string.nav_menu_media);
                break;
            case R.id.nav_report:
                // The report opens in its own activity, so the previous item stays checked
                binding.navView.getMenu().findItem(lastSelectedNavItemId).setChecked(true);
                // No fragment is set in this case, so the replace below is skipped and the
                // container keeps showing the previous screen.
                startActivity(new Intent(appContext, WebViewActivity.class));
                break;
            case R.id.nav_settings:
                fragment = new SettingsFragment();
                toolbarTitle = getString(R.string.nav_menu_settings);
                break;
            case R.id.nav_route_approval:
                fragment = new RouteApprovalFragment();
                toolbarTitle = getString(R.string.nav_menu_route_approval);
                break;
            case R.id.nav_estimate:
                fragment = new EstimateListFragment();
                toolbarTitle = getString(R.string.nav_menu_estimate);
                break;
            case R.id.nav_contacts:
                fragment = new AccountFragment();
                toolbarTitle = getString(R.string.nav_menu_customer);
                break;
        }

        // getCurrentFocus is null when no view has focus. Otherwise its window token closes a
        // keyboard the previous screen left open.
        if (getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        // In the report case toolbarTitle still holds the previous screen's title, so the title
        // text does not change.
        toolbarTitleText.setText(toolbarTitle);

        if (fragment != null) {

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The transaction is not added to the back stack. Back on a top-level screen is
            // therefore handled by onBackPressed's default-item logic, not by popping the
            // fragment.
            transaction.replace(R.id.container, fragment);
            transaction.commit();

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupAttendanceSwitch() {
        View navigationHeader = binding.navView.getHeaderView(0);
        attendanceSwitch = navigationHeader.findViewById(R.id.header_user_attendance_in_switch);
        attendanceText = navigationHeader.findViewById(R.id.header_user_attendance_text);
        // Dragging the thumb must not toggle the switch
        attendanceSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for ACTION_MOVE consumes only move events. Down and up still
                // reach the switch, so a tap still runs the click listener below.
                return (event.getActionMasked() == MotionEvent.ACTION_MOVE);
            }
        });
        attendanceSwitch.setChecked(AttendancePrefs.isPunchedIn(appContext));
        if (AttendancePrefs.isPunchedIn(appContext)) {
            try {
                // The stored punch-in date is parsed with AppDateUtils.dateTimePattern and shown
                // on a 12-hour clock with AM/PM, so a stored 14:05 is shown as 02:05 PM. If
                // parsing fails, the label shows "-" and the error is logged.
                SimpleDateFormat sdf = new SimpleDateFormat(AppDateUtils.dateTimePattern, Locale.ENGLISH);
                Date date = sdf.parse(AttendancePrefs.getPunchInDate(appContext));
                SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.ENGLISH);
                attendanceText.setText("Punched In On" + "\n" + displayFormat.format(date));
            } catch (ParseException e) {
                attendanceText.setText("-");
                AppLogger.logError("Attendance Date : " + e.getLocalizedMessage());
            }
        } else {
            attendanceText.setText(R.string.punched_out);
        }

        // After the toggle is reverted and the network, permission and GPS checks pass, the config
        // decides the route. With enable_work_profile on, a punched-in user with a nonzero work
        // profile id goes to WorkExpenseActivity (request 112). A punched-in user with id 0 goes
        // to the punch-out sync (request 113), and a punched-out user goes to PunchInActivity.
        // With the flag off, or with no config row, a punched-in user goes to the punch-out sync
        // and a punched-out user goes to PunchInActivity.
        attendanceSwitch.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The switch only reflects the saved state; revert the toggle
                        attendanceSwitch.setChecked(!attendanceSwitch.isChecked());
                        // When there is no network, a permission is missing or GPS is off, control
                        // falls through to the setClickable(true) at the end. Only the branch
                        // where GPS is on returns early.
                        if (NetworkUtils.isNetworkAvailable(appContext)) {
                            PermissionChecker permissionChecker = new PermissionChecker(NavigationActivity.this);
                            if (permissionChecker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(2))) {
                                PermissionsActivity.startForResult(NavigationActivity.this, 0, PermissionChecker.getPermissionsForGroup(2));
                            } else {
                                // With GPS off, checkLocationSettings asks the user to turn
                                // location on, and the switch keeps its reverted, saved state.
                                if (!LocationHelper.isGpsProviderEnabled(appContext)) {
                                    LocationHelper.checkLocationSettings(NavigationActivity.this);
                                } else {
                                    Cursor configCursor = DatabaseQueries.queryConfig(appContext);
                                    if (configCursor != null && configCursor.moveToNext()) {
                                        // Only the first config row is read. When there is no row,
                                        // the else branch further down handles the user as if work
                                        // profile were disabled.
                                        boolean enableWorkProfile = configCursor.getInt(configCursor.getColumnIndex("enable_work_profile")) == 1;
                                        if (enableWorkProfile) {
                                            if (AttendancePrefs.isPunchedIn(appContext)) {
                                                if (AttendancePrefs.getWorkProfileId(appContext) != 0) {
                                                    if (NetworkUtils.isNetworkAvailable(appContext)) {

                                                        Intent intent = new Intent(NavigationActivity.this, WorkExpenseActivity.class);
                                                        // onActivityResult handles RESULT_OK for request 112
                                                        // by calling refreshPunchState, which redraws the
                                                        // switch and label from the saved state.
                                                        startActivityForResult(intent, 112);

                                                        // This click runs on the main thread, so the new
                                                        // Handler posts to the main looper. The switch
                                                        // becomes clickable 2000 ms later, whatever the
                                                        // started activity returns.
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                attendanceSwitch.setClickable(true);
                                                            }
                                                        }, 2000);

                                                    } else {
                                                        AppHelper.showNoInternetSnackbar(appContext, binding.getRoot());
                                                    }
                                                } else {
                                                    // The true extra marks this sync as part of a
                                                    // punch-out. When request 113 returns RESULT_OK,
                                                    // fetchLocationForAttendance records a location and
                                                    // submits it with punch_in false, because the user
                                                    // is punched in at that point.
                                                    Intent intent = new Intent(appContext, SyncActivity.class)
                                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                            .putExtra("is_from_punch_out", true);

                                                    startActivityForResult(intent, 113);

                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            attendanceSwitch.setClickable(true);
                                                        }
                                                    }, 2000);
                                                }

                                            } else {
                                                // PunchInActivity is started without a request code,
                                                // so its finish does not reach onActivityResult. The
                                                // return below also skips the final
                                                // setClickable(true).
                                                Intent intent = new Intent(NavigationActivity.this, PunchInActivity.class);
                                                startActivity(intent);
                                            }

                                        } else {
                                            if (AttendancePrefs.isPunchedIn(appContext)) {
                                                Intent intent = new Intent(appContext, SyncActivity.class)
                                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                        .putExtra("is_from_punch_out", true);

                                                startActivityForResult(intent, 113);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        attendanceSwitch.setClickable(true);
                                                    }
                                                }, 2000);
                                            } else {
                                                Intent intent = new Intent(NavigationActivity.this, PunchInActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    } else {
                                        if (AttendancePrefs.isPunchedIn(appContext)) {
                                            Intent intent = new Intent(appContext, SyncActivity.class)
                                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                    .putExtra("is_from_punch_out", true);

                                            startActivityForResult(intent, 113);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    attendanceSwitch.setClickable(true);
                                                }
                                            }, 2000);
                                        } else {
                                            Intent intent = new Intent(NavigationActivity.this, PunchInActivity.class);
                                            startActivity(intent);
                                        }

                                    }
                                    // One close covers the cursor for every branch above,
                                    // including the case where moveToNext found no row.
                                    if (configCursor != null) {
                                        configCursor.close();
                                    }
                                    // Returning skips the setClickable(true) at the end of the
                                    // handler. Branches that wait on a result re-enable the switch
                                    // through their delayed runnable or through onActivityResult.
                                    return;
                                }
                            }
                        } else {
                            AppHelper.showNoInternetSnackbar(appContext, binding.getRoot());
                        }

                        // Reached only when the network is down, a permission was missing or GPS
                        // was off.
                        attendanceSwitch.setClickable(true);
                    }
                }
        );
    }

    /**
     * Fills the header's name and email from SessionPrefs, showing an empty string for a null
     * value. It runs again on the "user_updated" event.
     */
    private void updateNavHeader() {
        View headerView = binding.navView.getHeaderView(0);
        String userName = SessionPrefs.getName(appContext);
        String userEmail = SessionPrefs.getEmail(appContext);
        TextView userNameTextView =
                headerView.findViewById(R.id.header_user_name_text_view);
        TextView userEmailTextView =
                headerView.findViewById(R.id.header_user_email_text_view);
        userNameTextView.setText(userName != null ? userName : "");
        userEmailTextView.setText(userEmail != null ? userEmail : "");
    }

    /**
     * Must run before setupNavigationMenu, because the drawer toggle there uses the toolbar field
     * set here. The title is shown in a custom TextView, and the action bar's own title is turned
     * off so the text does not appear twice.
     */
    private void setupToolbar() {

        toolbar = binding.appBar.toolbarLayout.toolbar;

        toolbarTitleText = binding.appBar.toolbarLayout.titleText;
        toolbarTitleText.setText(R.string.app_name);
        toolbarTitleText.setAllCaps(true);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    /**
     * Sets the switch to the saved punch state and makes it clickable. For a punched-in user, it
     * stamps the sync time, collects every table name from tablesUri, asks DataSyncManager to
     * fetch new data for all of them and shows the punch-in time. For a punched-out user holding
     * "sales_punchout_report", it shows the punch-out dialog. Callers are onActivityResult for
     * 112, submitAttendance's success callback and its 422 branch.
     */
    private void refreshPunchState() {
        attendanceSwitch.setChecked(AttendancePrefs.isPunchedIn(appContext));
        attendanceSwitch.setClickable(true);
        if (AttendancePrefs.isPunchedIn(appContext)) {
            SettingPreference.setLastSyncTime(appContext, System.currentTimeMillis());
            ArrayList<String> tagList = new ArrayList<>();
            Cursor cursor = appContext.getContentResolver().query(
                    CALBEBEXContentProvider.tablesUri,
                    new String[]{"name"},
                    null,
                    null,
                    null
            );
            // An empty or null cursor leaves tagList empty, and the fetch below is still called
            // with an empty array.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    tagList.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            }
            if (cursor != null) {
                cursor.close();
            }

            DataSyncManager.fetchNewDataWithTagAndFlag(appContext, tagList.toArray(new String[0]), "all", true);
            try {
                // Unlike setupAttendanceSwitch, a parse failure here shows "-" without logging the
                // error.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date date = sdf.parse(AttendancePrefs.getPunchInDate(appContext));
                SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.ENGLISH);
                attendanceText.setText("Punched In On" + "\n" + displayFormat.format(date));
            } catch (ParseException e) {
                attendanceText.setText("-");
            }

        } else {
            attendanceText.setText(R.string.punched_out);
            if (SessionPrefs.hasRight(appContext, "sales_punchout_report")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = LayoutInflater.from(this);
                // This local binding hides the activity's binding field inside this block; the
                // views it holds come from layout_punch_out.
                AbstractTwoButtonBinding binding = DataBindingUtil
                        .inflate(inflater, R.layout.layout_punch_out, null, false);
                Cursor cursor = DatabaseQueries.queryConfig(appContext);
                int enableSecondarySales;
                // An enable_secondary_sales value of 1 or more shows the second button, and 0
                // hides it. With no config row, the button keeps the layout's own visibility.
                if (cursor != null && cursor.moveToNext()) {
                    enableSecondarySales = cursor.getInt(cursor.getColumnIndex("enable_secondary_sales"));
                    if (enableSecondarySales >= 1) {
                        binding.punchOutCancelButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.punchOutCancelButton.setVisibility(View.GONE);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                builder.setView(binding.getRoot());
                builder.setCancelable(false);
                // The listener is empty. AlertDialog dismisses itself when the positive button is
                // clicked, and the dialog cannot be cancelled, so OK is the only way to close it.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                binding.punchOutConfirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With SINGLE_TOP, an instance already at the top of the task gets
                        // onNewIntent instead of a new copy. The dialog is not dismissed and is
                        // still there when the user returns.
                        startActivity(new Intent(NavigationActivity.this, MyActivityReportActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }
                });

                binding.punchOutCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        startActivity(new Intent(NavigationActivity.this, DistributorListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }
                });

                AlertDialog dialog = builder.create();

                dialog.show();

            }
        }
    }

    /**
     * Reads the user-track row with the given _id, builds a JSON object from its columns and sends
     * it along with today's tracking window from the config. Every path that fails after the GPS
     * check deletes the row, so a failed attempt leaves no local track row. The try block only
     * catches JSONException from JSONObject.put.
     */
    private void submitAttendance(final long trackId) {

        try {
            Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.userTrackUri, null,
                    "_id" + "=" +
                            trackId, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String trackStatus = cursor.getString(cursor.getColumnIndex("track_status"));
                // A row whose status equals STATUS_GPS_OFF is not sent. The row is kept and the
                // user is sent to location settings instead.
                if (!trackStatus.equals(AttachmentUtils.STATUS_GPS_OFF)) {
                    JSONObject userTrackObject = new JSONObject();
                    userTrackObject.put("_id", cursor.getString(cursor.getColumnIndex("_id")));
                    // A null server id is sent as an empty string; otherwise the column is read as
                    // an int.
                    userTrackObject.put("id", cursor.isNull(cursor.getColumnIndex("id")) ? "" : cursor.getInt(cursor.getColumnIndex("id")));
                    userTrackObject.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
                    userTrackObject.put("date", cursor.getString(cursor.getColumnIndex("date")));
                    userTrackObject.put("track_lat", cursor.getString(cursor.getColumnIndex("track_lat")));
                    userTrackObject.put("track_long", cursor.getString(cursor.getColumnIndex("track_long")));
                    userTrackObject.put("distance", cursor.getString(cursor.getColumnIndex("distance")));
                    userTrackObject.put("duration", cursor.getString(cursor.getColumnIndex("duration")));
                    userTrackObject.put("address", cursor.getString(cursor.getColumnIndex("address")));
                    userTrackObject.put("battery_level", cursor.getString(cursor.getColumnIndex("battery_level")));
                    userTrackObject.put("track_status", cursor.getString(cursor.getColumnIndex("track_status")));
                    userTrackObject.put("carrier", cursor.getString(cursor.getColumnIndex("carrier")));
                    userTrackObject.put("os_version", cursor.getString(cursor.getColumnIndex("os_version")));
                    userTrackObject.put("app_version", cursor.getString(cursor.getColumnIndex("app_version")));
                    userTrackObject.put("mitp", cursor.getString(cursor.getColumnIndex("mitp")));
                    // The value sent is the opposite of the saved state: a punched-out user sends
                    // true to punch in, and a punched-in user sends false to punch out.
                    userTrackObject.put("punch_in", !AttendancePrefs.isPunchedIn(appContext));
                    cursor.close();

                    if (NetworkUtils.isNetworkAvailable(appContext)) {
                        Cursor configCursor = DatabaseQueries.queryConfig(appContext);
                        String trackStartTime = "";
                        String trackEndTime = "";
                        if (configCursor != null && configCursor.moveToFirst()) {
                            String trackStartConfig = configCursor.getString(configCursor.getColumnIndex("track_time_start"));
                            String trackEndConfig = configCursor.getString(configCursor.getColumnIndex("track_time_end"));
                            // Each bound is today's date in AppDateUtils.ymdPattern, a space and
                            // the configured time, which is then passed through
                            // AppDateUtils.convertToIndiaZone. For example, a configured start of
                            // "09:00:00" becomes today's date followed by 09:00:00 before
                            // conversion. With no config row, both bounds stay empty strings.
                            trackStartTime = AppDateUtils.convertToIndiaZone(new SimpleDateFormat(AppDateUtils.ymdPattern, Locale.ENGLISH).format(new Date())
                                    + " " + trackStartConfig);
                            trackEndTime = AppDateUtils.convertToIndiaZone(new SimpleDateFormat(AppDateUtils.ymdPattern, Locale.ENGLISH).format(new Date())
                                    + " " + trackEndConfig);
                        }
                        if (configCursor != null) {
                            configCursor.close();
                        }
                        Call<UserAttendanceResponse> call = ApiClientFactory.createDefaultApi(appContext)
                                .saveAttendance(userTrackObject.toString(), trackStartTime, trackEndTime, AppDateUtils.getTodayYmd());
                        // ApiCallback decides which of the three overrides below runs for a given
                        // reply.
                        call.enqueue(new ApiCallback<UserAttendanceResponse>(appContext, call) {
                            @Override
                            public void onUnhandledResponse(Call<UserAttendanceResponse> call, Response<UserAttendanceResponse> response) {
                                super.onUnhandledResponse(call, response);
                                attendanceSwitch.setClickable(true);
                                getContentResolver().delete(CALBEBEXContentProvider.userTrackUri,
                                        "_id" + "=" + trackId, null);
                                showProgress("", false);
                                try {
                                    UserAttendanceResponse userAttendanceResponse = new Gson().fromJson(response.errorBody().string(),
                                            UserAttendanceResponse.class);
                                    Toast.makeText(appContext, userAttendanceResponse.getErrorDescription(), Toast.LENGTH_LONG).show();
                                    // 422: the server already has an attendance state for this user
                                    if (response.code() == 422) {
                                        UserAttendance userAttendance = userAttendanceResponse.getUserAttendance();
                                        if (userAttendance != null) {
                                            // On 422 the server's record replaces the local one.
                                            // The user counts as punched in when getOutTrackId is
                                            // null, and the server's work profile id is stored.
                                            // refreshPunchState then redraws the switch from that
                                            // data.
                                            AttendancePrefs.savePunchIn(appContext, AppDateUtils.convertToDefaultZone(userAttendance.getPunchInDate()), userAttendance.getOutTrackId() == null, userAttendance.getWorkProfileId());
                                            refreshPunchState();
                                        }
                                    }

                                } catch (Exception e) {
                                    Toast.makeText(appContext, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                }
                            }

                            // Saves the server's punch date, converted to the default zone,
                            // together with isPunchIn and a work profile id of 0. It then
                            // reschedules the tracking alarm and redraws the header. Finally it
                            // writes the server's id and utp into the local track row that
                            // getmUserTrackId names, so on success the row is kept.
                            @Override
                            public void onSuccess(UserAttendanceResponse userAttendanceResponse) {
                                showProgress("", false);
                                UserAttendance userAttendance = userAttendanceResponse.getUserAttendance();
                                AttendancePrefs.savePunchIn(appContext,
                                        AppDateUtils.convertToDefaultZone(userAttendance.getPunchInDate()),
                                        userAttendance.isPunchIn(),
                                        0
                                );
                                TrackingBroadcastReceiver.scheduleNextAlarm(appContext);
                                refreshPunchState();
                                ContentValues userValues = new ContentValues();
                                userValues.put("id", userAttendance.getUserTrackId());
                                userValues.put("utp", userAttendance.getUserTrackUtp());
                                getContentResolver().update(CALBEBEXContentProvider.userTrackUri, userValues,
                                        "_id" + " = " + userAttendance.getmUserTrackId(), null);
                            }

                            @Override
                            public void onFailure(Call<UserAttendanceResponse> call, Throwable t) {
                                // Reached when the call fails without a response. It runs the same
                                // cleanup as the unhandled branch and logs the message.
                                super.onFailure(call, t);
                                attendanceSwitch.setClickable(true);
                                getContentResolver().delete(CALBEBEXContentProvider.userTrackUri,
                                        "_id" + "=" + trackId, null);
                                showProgress("", false);
                                Toast.makeText(appContext, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                                AppLogger.logError("onFailure " + t.getLocalizedMessage());
                            }
                        });

                    } else {
                        // The network dropped between recording the location and sending it, so
                        // the recorded row is deleted and the switch is freed.
                        attendanceSwitch.setClickable(true);
                        showProgress("", false);
                        getContentResolver().delete(CALBEBEXContentProvider.userTrackUri,
                                "_id" + "=" + trackId, null);
                        Toast.makeText(appContext, R.string.error_no_internet_connection, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The GPS-off status branch. The cursor is still open at this point, because
                    // only the send branch closed it above.
                    cursor.close();
                    showProgress("", false);
                    LocationHelper.checkLocationSettings(this);
                }
            } else {
                // No row matched trackId: progress is hidden and the switch is freed, with no
                // message to the user.
                if (cursor != null) {
                    cursor.close();
                }
                showProgress("", false);
                attendanceSwitch.setClickable(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the sync menu item. With a network, SyncActivity replaces this task. Without
     * one, a snackbar is shown and onSyncFinished resets the sync item at once, because no
     * "synced" event will follow.
     */
    private void startSync() {

        if (NetworkUtils.isNetworkAvailable(appContext)) {
            startActivity(new Intent(appContext, SyncActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("is_from_punch_out", false))
            ;
        } else {
            AppHelper.showNoInternetSnackbar(appContext, binding.getRoot());
            onSyncFinished();
        }
    }

    /**
     * Wrapped in runOnUiThread because the "synced" event can arrive on whichever thread posted
     * it. It re-checks the current screen's item, since tapping sync marked the sync item checked.
     * It then restores the sync item's enabled state and title, and clears any animation or tint
     * on syncButtonImage when that view is set.
     */
    private void onSyncFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.navView.getMenu().findItem(lastSelectedNavItemId).setChecked(true);
                MenuItem syncItem = binding.navView.getMenu().findItem(R.id.nav_sync_now);
                syncItem.setEnabled(true);
                syncItem.setTitle(R.string.string_menu_sync_now);
                if (syncButtonImage != null) {
                    syncButtonImage.clearAnimation();
                    syncButtonImage.clearColorFilter();
                }
            }
        });
    }

    /**
     * Called from onNewIntent. No extras means the default item; otherwise the "navItemId" extra
     * is used, and getInt gives 0 when that key is missing. The fragment is rebuilt only when the
     * id differs from lastSelectedNavItemId, so an intent for the current screen keeps it as it
     * is.
     */
    void restoreNavItem() {
        Bundle extras = getIntent().getExtras();
        AppLogger.logDebug("Bundle : " + extras);
        selectedNavItemId = null == extras ? defaultNavItemId : extras.getInt("navItemId");
        if (selectedNavItemId != lastSelectedNavItemId) {
            binding.navView.getMenu().findItem(selectedNavItemId).setChecked(true);
            showFragment(selectedNavItemId);
            lastSelectedNavItemId = selectedNavItemId;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so that its inflation interceptors apply to every view
        // this activity inflates. This must happen here, before any layout is inflated.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {

        selectedNavItemId = item.getItemId();
        if (selectedNavItemId != R.id.nav_sync_now) {
            binding.drawerLayout.closeDrawer(Gravity.START);
            if (lastSelectedNavItemId != selectedNavItemId) {
                // Let the drawer close before swapping the fragment
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // item is final, so the delayed runnable uses the id of the item tapped at
                        // that moment.
                        showFragment(item.getItemId());
                    }
                }, 200);
            }
            if (selectedNavItemId != R.id.nav_report) {
                lastSelectedNavItemId = selectedNavItemId;
            } else {
                selectedNavItemId = lastSelectedNavItemId;
            }
        } else {
            startSync();

        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 112:
                    refreshPunchState();
                    break;
                case 113:
                    fetchLocationForAttendance();
                    break;
            }
        } else {
            attendanceSwitch.setClickable(true);
        }
    }


    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.START))
            binding.drawerLayout.closeDrawer(Gravity.START);
        else if (selectedNavItemId == R.id.nav_media && getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStack();
        else {
            if (selectedNavItemId == defaultNavItemId)
                super.onBackPressed();
            else {
                selectedNavItemId = defaultNavItemId;
                lastSelectedNavItemId = defaultNavItemId;
                binding.navView.getMenu().findItem(selectedNavItemId).setChecked(true);
                showFragment(selectedNavItemId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the binding comes before any view lookup, setupToolbar comes
        // before the drawer toggle that needs the toolbar, and setupNavigationMenu sets
        // defaultNavItemId before it is read further down.
        super.onCreate(savedInstanceState);
        AppLogger.logDebug("onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_navigation);
        appContext = getApplicationContext();

        IntentFilter networkIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        NetworkUtils networkChangeReceiver = new NetworkUtils();
        // NetworkUtils is registered here for connectivity broadcasts with this activity as the
        // registering context.
        registerReceiver(networkChangeReceiver, networkIntentFilter);
        eventBus = EventBus.getDefault();
        // Registering lets onEvent receive posted String events; onDestroy undoes this.
        eventBus.register(this);
        inputMethodManager = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        setupToolbar();
        setupNavigationMenu();
        updateNavHeader();
        setupAttendanceSwitch();

        Bundle extras = getIntent().getExtras();

        AppLogger.logDebug("Bundle : " + extras);

        // A launch without extras opens the default screen and runs the update check. A launch
        // with extras skips the update dialog.
        if (extras == null) {
            selectedNavItemId = defaultNavItemId;
            checkForAppUpdate();
        } else {
            // getInt returns 0 when the extras do not contain "navItemId".
            selectedNavItemId = extras.getInt("navItemId");
        }

        binding.navView.getMenu().findItem(selectedNavItemId).setChecked(true);
        showFragment(selectedNavItemId);
        // Recording the shown id lets later intents and taps for the same item skip rebuilding its
        // fragment.
        lastSelectedNavItemId = selectedNavItemId;

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching the views of an activity that is
        // being destroyed.
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(String flag) {
        switch (flag) {
            case "user_updated":
                updateNavHeader();
                break;
            case "synced":
                onSyncFinished();
                break;
            case "company_setting_changed":
                setupNavigationMenu();
                setupAttendanceSwitch();
                break;
            case "right_update":
                setupNavigationMenu();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
            restoreNavItem();
        }
    }
}
