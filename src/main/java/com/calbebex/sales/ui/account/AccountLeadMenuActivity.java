/*
 * Shows one customer account or one lead, chosen by the "account" extra, after loading its row
 * from the app's content provider by server id or, when that is 0, by local row id. The header
 * offers call, message, WhatsApp, geotag and edit actions; for leads it also edits status, owner
 * and collaborators in the local tables and asks for a "lead" table sync. Leads can be converted
 * to accounts through a server call, optionally after a dialog that gathers customer level,
 * order-to accounts and brands. The isAccount flag and the account/lead objects are shared by
 * every method, and onCreate must load them before populateViews and setupPager run. EventBus
 * strings and returning child screens refresh the activity timeline fragment that setupPager
 * creates.
 */
package com.calbebex.sales.ui.account;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.databinding.FilterBinding;
import com.calbebex.sales.databinding.FormBinding;
import com.calbebex.sales.databinding.MainActivityBinding;
import com.calbebex.sales.databinding.SpinnerCheckLayout;
import com.calbebex.sales.databinding.TwoTextBinding;
import com.calbebex.sales.fragments.ActivityFragment;
import com.calbebex.sales.accountaction.AccountActionFragment;
import com.calbebex.sales.accountaction.AccountDetailFragment;
import com.calbebex.sales.accountaction.LeadDetailFragment;
import com.calbebex.sales.model.account.Account;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.deal.DealResponseForId;
import com.calbebex.sales.model.lead.Lead;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.prefs.VisitPrefs;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.ui.GeoTagActivity;
import com.calbebex.sales.ui.OutstandingReportActivity;
import com.calbebex.sales.ui.TrackingDialogActivity;
import com.calbebex.sales.ui.activity.AddActivityActivity;
import com.calbebex.sales.ui.lead.UpdateLeadActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.LocationHelper;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AccountLeadMenuActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built from the "account" table row in onCreate when isAccount is true; an empty Account is
     * used if no row matches, and it stays null on the lead path.
     */
    private Account account;
    /**
     * Built from the "lead" table row in onCreate when isAccount is false, and replaced with the
     * Gson-decoded lead returned by the edit screen.
     */
    private Lead lead;
    /**
     * Server and local ids copied from lead in populateViews, with null read as 0; every
     * lead_to_user where clause uses "lead_id=" when leadId > 0 and "_lead_id=" otherwise.
     */
    private int leadId;
    private int leadMid;
    MainActivityBinding binding;
    EventBus eventBus;
    /**
     * Cursor over the main record; onCreate closes it after copying the columns into account or
     * lead.
     */
    Cursor dataCursor;
    /**
     * Set when the lead status changes or the lead is edited, so that onDestroy posts
     * "lead_status_changes" on the event bus.
     */
    private boolean leadChanged;
    TabPagerAdapter pagerAdapter;
    private boolean isAccount;
    /**
     * Server id ("id" extra) and local row id ("_id" extra); both stay 0 when no extras arrive.
     */
    private int extraId;
    private int extraMid;
    /**
     * Comma-separated phone numbers of the shown record; showContactActions and the "call_log"
     * event both split it on commas.
     */
    private String contactNo;
    private String email;
    /**
     * First pager tab, created in setupPager; event handlers and activity results call
     * refreshVisit on it, so they rely on setupPager having run at the end of onCreate.
     */
    private AccountActionFragment activityTimeline;
    ArrayList<String> userRights;
    /**
     * Coordinates as strings, copied from the record in populateViews and overwritten by
     * "location_update" events; they are passed on to GeoTagActivity.
     */
    private String latitude;
    private String longitude;
    /**
     * Backs the lead status spinner's adapter and so stays open while shown; populateViews closes
     * the previous one after installing a new adapter, and onDestroy closes the last one.
     */
    private Cursor statusCursor;
    private int selectedStatusId;
    /**
     * True until the status spinner's first selection callback, which the spinner fires for its
     * initial selection; that first callback only records the id and writes nothing.
     */
    boolean firstTime = true;
    /**
     * Same guard for the owner spinner, so its initial selection does not rewrite lead_to_user.
     */
    private boolean ownerFirstTime = true;
    /**
     * user_id of the lead's active owner row, read in populateViews; it preselects the owner
     * spinner and is left out of collaborator search results.
     */
    private int ownerId;
    private Context appContext;
    /**
     * Rows per page for every searchable spinner; page n reads with LIMIT n*pageSize, pageSize.
     */
    private int pageSize;
    private ProgressDialog progressDialog;
    /**
     * Company settings read from the first company settings row when the convert button is tapped;
     * they decide whether the brand/level dialog is needed.
     */
    private boolean multiBrandEnabled = false;
    private int secondarySalesMode;
    private boolean brandwiseParent = false;
    /**
     * Default order-to account chosen in the conversion dialog; 0 means none and is sent to the
     * server as is.
     */
    private int orderToId = 0;
    private String defaultOrderAccountName;
    /**
     * Customer level (0 to 3) chosen in the conversion dialog and sent as the level of the new
     * account.
     */
    private int secondaryLevel;
    /**
     * Parsed "customer_level" setting; keys "0" to "3" hold the display name of each level.
     */
    private JSONObject customerLevelSettings;
    /**
     * Brand choices keyed by brand id, each a JSON object with "brand_name" and optionally
     * "order_to_id" and "account_name". pendingBrands is what the manage-brands dialog edits; SAVE
     * copies it into selectedBrands and CANCEL copies selectedBrands back, so after either button
     * both hold the same entries.
     */
    private SparseArray<JSONObject> selectedBrands;
    private SparseArray<JSONObject> pendingBrands;
    private FormBinding brandDialogBinding;
    /**
     * Parent ids of the chosen order-to account, filled for secondary sales modes 2 and 3 from the
     * account table.
     */
    private int superParentId;
    private int superSuperParentId;

    /**
     * Values picked in the manage-brands dialog's default order-to spinner; SAVE moves them into
     * orderToId, defaultOrderAccountName, superParentId and superSuperParentId, and CANCEL resets
     * them to 0 and "".
     */
    private int pendingOrderToId = 0;
    private int pendingSuperParentId = 0;
    private int pendingSuperSuperParentId = 0;
    private String pendingAccountName = "";

    /**
     * Wraps the base context with ViewPump so that view inflation in this activity passes through
     * its interceptors.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * Reads the extras, loads the account or lead row, then applies rights, fills the header,
     * wires buttons and builds the tabs, in that order because each later step reads the record
     * loaded first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_lead_menu);

        appContext = getApplicationContext();
        userRights = SessionPrefs.getRights(appContext);
        pageSize = SettingPreference.getLimit(appContext);
        // Created empty here; setupPager adds the two fragments once the record is known.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // Get data from bundle
        Bundle data = getIntent().getExtras();

        if (data != null) {
            isAccount = data.getBoolean("account", false);
            extraId = data.getInt("id");
            extraMid = data.getInt("_id");
        }

        // Prefers the server id. For example id 57 gives "id = 57", while id 0 with _id 12 gives
        // "_id = 12".
        String where = extraId != 0 ? "id = " + extraId : "_id = " + extraMid;

        // The "tables" query parameter tells the provider which table to read from tablesUri.
        Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
        if (isAccount) {
            builder.appendQueryParameter("tables", "account");

            dataCursor = getContentResolver().query(builder.build(), null, where, null, null);

            // Only the first matching row is read.
            if (dataCursor != null && dataCursor.moveToFirst()) {
                account = new Account();
                account.setPriceGroupId(dataCursor.getInt(dataCursor.getColumnIndex("price_group_id")));
                // A null outstanding amount becomes 0, which populateViews treats as nothing due
                // and hides.
                account.setOutstandingAmount(dataCursor.isNull(dataCursor.getColumnIndex("outstanding_amount"))
                        ? 0 : dataCursor.getDouble(dataCursor.getColumnIndex("outstanding_amount")));
                account.setName(dataCursor.isNull(dataCursor.getColumnIndex("name")) ? "" : dataCursor.getString(dataCursor.getColumnIndex("name")));
                account.setId(dataCursor.getInt(dataCursor.getColumnIndex("id")));
                account.setMid(dataCursor.getInt(dataCursor.getColumnIndex("_id")));
                account.setParentId(dataCursor.getInt(dataCursor.getColumnIndex("parent_id")));
                account.setSuperParentId(dataCursor.getInt(dataCursor.getColumnIndex("super_parent_id")));
                account.setSuperSuperParentId(dataCursor.getInt(dataCursor.getColumnIndex("super_super_parent_id")));
                account.setContactNo(dataCursor.getString(dataCursor.getColumnIndex("contact_no")));
                account.setEmail(dataCursor.getString(dataCursor.getColumnIndex("email")));
                account.setLatitude(dataCursor.getString(dataCursor.getColumnIndex("latitude")));
                account.setLongitude(dataCursor.getString(dataCursor.getColumnIndex("longitude")));
                account.setLevel(dataCursor.getInt(dataCursor.getColumnIndex("level")));

                // Looks up the parent's name among active accounts (status 0); with no match, for
                // example an inactive parent, the name is set to "".
                builder = CALBEBEXContentProvider.accountUri.buildUpon();
                Cursor cursor = getContentResolver().query(builder.build(),
                        new String[]{"name"},
                        "id = " + account.getParentId() + " AND status = 0", null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    account.setParentAccountName(cursor.getString(cursor.getColumnIndex("name")));
                    cursor.close();
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    account.setParentAccountName("");
                }
                dataCursor.close();
            } else {
                if (dataCursor != null) {
                    dataCursor.close();
                }
                // Keeps account non-null so the rights check and populateViews can still read it
                // when no row matched.
                account = new Account();
            }

        } else {
            builder.appendQueryParameter("tables", "lead");

            dataCursor = getContentResolver().query(builder.build(), null, where, null, null);

            if (dataCursor != null && dataCursor.moveToFirst()) {
                lead = new Lead();

                lead.setId(dataCursor.getInt(dataCursor.getColumnIndex("id")));
                lead.setmId(dataCursor.getInt(dataCursor.getColumnIndex("_id")));
                // Null name, contact and email become "" so the header and the contact actions see
                // empty strings.
                lead.setName(dataCursor.isNull(dataCursor.getColumnIndex("name")) ? "" : dataCursor.getString(dataCursor.getColumnIndex("name")));
                lead.setContactNo(dataCursor.isNull(dataCursor.getColumnIndex("contact_no")) ? "" : dataCursor.getString(dataCursor.getColumnIndex("contact_no")));
                lead.setEmail(dataCursor.isNull(dataCursor.getColumnIndex("email")) ? "" : dataCursor.getString(dataCursor.getColumnIndex("email")));
                lead.setLeadStatus(dataCursor.getInt(dataCursor.getColumnIndex("lead_status")));
                lead.setMitp(dataCursor.getString(dataCursor.getColumnIndex("mitp")));
                lead.setLatitude(dataCursor.getString(dataCursor.getColumnIndex("latitude")));
                lead.setLongitude(dataCursor.getString(dataCursor.getColumnIndex("longitude")));

                dataCursor.close();

            } else {
                if (dataCursor != null) {
                    dataCursor.close();
                }
                // Keeps lead non-null when no row matched.
                lead = new Lead();
            }
        }

        eventBus = EventBus.getDefault();
        // Registered here and unregistered in onDestroy; onEvent receives the String events posted
        // by this and other screens.
        eventBus.register(this);

        // Runs after the record is loaded because the account branch depends on the account level.
        updateRightsVisibility();

        setSupportActionBar(binding.toolbar);
        binding.accountLeadMenuToolbarTitleTextview.setText((isAccount ? getString(R.string.nav_menu_customer) : getString(R.string.nav_menu_lead)).toUpperCase());
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Fills contactNo, email and the coordinates, which the click handlers and setupPager read
        // afterwards.
        populateViews();

        binding.menuImageView.setOnClickListener(this);
        binding.accountLeadMenuActionEdit.setOnClickListener(this);
        binding.accountLeadMenuActionMessage.setOnClickListener(this);
        binding.accountLeadMenuActionCall.setOnClickListener(this);

        // The add-activity button is shown and given a listener only with the "sales_activity"
        // right.
        if (SessionPrefs.getRights(appContext).contains("sales_activity")) {
            binding.addButton.show();
            binding.addButton.setOnClickListener(this);
        }

        // Last, because the fragments are built from the record and the coordinates that
        // populateViews has just set.
        setupPager();
    }

    /**
     * Re-reads the rights on every call because onEvent runs it again on "right_update". For
     * accounts the call button is hidden when the account's level (0 to 3) lacks its matching edit
     * right; for example a level 2 account without "sales_edit_third_level_account" hides it, and
     * other levels always show it. For leads the call button is always visible, and the owner and
     * collaborator spinners are enabled only with their own rights.
     */
    private void updateRightsVisibility() {
        userRights = SessionPrefs.getRights(appContext);
        if (isAccount) {
            AppLogger.logError("AccLevel :- " + account.getLevel() + " right :- " + userRights.contains("sales_edit_forth_level_account"));
            if ((account.getLevel() == 0 && !userRights.contains("sales_edit_first_level_account")) ||
                    (account.getLevel() == 1 && !userRights.contains("sales_edit_second_level_account")) ||
                    (account.getLevel() == 2 && !userRights.contains("sales_edit_third_level_account")) ||
                    (account.getLevel() == 3 && !userRights.contains("sales_edit_forth_level_account"))) {
                binding.accountLeadMenuActionCall.setVisibility(View.GONE);
            } else {
                binding.accountLeadMenuActionCall.setVisibility(View.VISIBLE);
            }

        } else {
            binding.accountLeadMenuActionCall.setVisibility(View.VISIBLE);
            binding.accountLeadMenuLeadOwnerSpinner.setEnabled(userRights.contains("sales_can_change_lead_owner"));
            binding.accountLeadMenuLeadCollaboratorsSpinner.setEnabled(userRights.contains("sales_can_change_lead_collaborator"));
        }
    }

    /**
     * The toolbar's home arrow goes through onBackPressed so the visit confirmation there also
     * applies.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With a single number the action runs at once; with several, for example "111,222", a dialog
     * lists each entry and tapping one runs the action on it and closes the dialog. Entries are
     * not trimmed, so spaces around commas stay in the number. With no number at all a toast names
     * the account or lead.
     */
    private void showContactActions(final String action) {
        if (!TextUtils.isEmpty(contactNo)) {
            String contacts[] = contactNo.split(",");
            if (contacts.length == 1) {
                performContactAction(contacts[0], action);
            } else {
                // The list layout is built in code and set as the dialog's view, so rows added
                // after show() appear in the already open dialog.
                final LinearLayout layout = new LinearLayout(appContext);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(layout);
                final AlertDialog dialog = builder.create();
                dialog.setTitle(getString(R.string.string_account_action_choose_contact));
                dialog.show();
                for (String s : contacts) {
                    TextView textView = (TextView) getLayoutInflater().inflate(R.layout.row_attribute_spinner_textview, null)
                            .findViewById(R.id.sub_attribute_spinner_name);
                    textView.setText(s);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            performContactAction(((TextView) view).getText().toString(), action);
                            dialog.dismiss();
                        }
                    });

                    layout.addView(textView);
                }
            }
        } else {
            Toast.makeText(appContext, String.format(getString(R.string.string_account_action_no_contact_number),
                    isAccount ? account.getName() : lead.getName()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles "wa", "message" and "call"; any other action string does nothing.
     */
    private void performContactAction(String number, String action) {
        Intent intent;
        switch (action) {
            case "wa":
                // Keeps only digits and '+'. For example "98765 43210" becomes "9876543210" and
                // then "+919876543210", and "0 98765 43210" becomes "09876543210", whose last ten
                // digits give "+919876543210"; numbers that already start with '+' are kept as
                // they are.
                number = number.replaceAll("[^0-9+]", "");
                if (!number.startsWith("+")) {
                    number = "+91" + (number.length() > 10 ? number.substring(number.length() - 10) : number);
                }
                // The action is changed to ACTION_VIEW on the next line; FLAG_ACTIVITY_NEW_TASK is
                // needed because the intent is started from the application context rather than
                // from the activity.
                final Intent whatsappIntent = new Intent(Intent.ACTION_MAIN);
                whatsappIntent.setAction(Intent.ACTION_VIEW);
                whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                final String url = "https://api.whatsapp.com/send?phone=" + number;

                // If both WhatsApp apps are installed the user picks one from a list, otherwise
                // the single installed one opens directly, and with neither a toast is shown.
                if (AppHelper.isPackageInstalled(appContext, "com.whatsapp") && AppHelper.isPackageInstalled(appContext, "com.whatsapp.w4b")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    String items[] = {"Whatsapp", "Whatsapp Business"};
                    // Rows reuse the simple list item layout with an icon added per position; the
                    // checked index -1 means no row starts selected.
                    builder.setSingleChoiceItems(new ArrayAdapter<String>(appContext, android.R.layout.simple_list_item_1, items) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            TextView textView = view.findViewById(android.R.id.text1);
                            textView.setCompoundDrawablesWithIntrinsicBounds(position == 0 ? R.drawable.icon_wa :
                                    R.drawable.icon_wb, 0, 0, 0);
                            textView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.spacing_normal));
                            return view;
                        }
                    }, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Position 0 is "Whatsapp" and any other position is "Whatsapp
                            // Business", matching the items array.
                            whatsappIntent.setPackage(i == 0 ? "com.whatsapp" : "com.whatsapp.w4b");
                            whatsappIntent.setData(Uri.parse(url));
                            appContext.startActivity(whatsappIntent);
                            dialogInterface.dismiss();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else if (AppHelper.isPackageInstalled(appContext, "com.whatsapp")) {
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.setData(Uri.parse(url));
                    appContext.startActivity(whatsappIntent);
                } else if (AppHelper.isPackageInstalled(appContext, "com.whatsapp.w4b")) {
                    whatsappIntent.setPackage("com.whatsapp.w4b");
                    whatsappIntent.setData(Uri.parse(url));
                    appContext.startActivity(whatsappIntent);
                } else {
                    Toast.makeText(appContext, R.string.string_app_not_found, Toast.LENGTH_SHORT).show();
                }
                break;
            case "message":
                try {
                    // ACTION_SENDTO with an "sms:" URI opens a messaging app for that number; if
                    // none can handle it a toast is shown.
                    intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + number));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(appContext, R.string.string_contact_us_activity_not_found, Toast.LENGTH_SHORT).show();
                }
                break;
            case "call":
                try {
                    PermissionChecker checker = new PermissionChecker(appContext);
                    // While any permission of group 4 is denied, the permission screen is started
                    // and no call is placed, so the user has to tap call again afterwards.
                    // CALL_PHONE is checked again before startActivity, and the method returns
                    // silently if it is not granted.
                    if (checker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(4))) {
                        PermissionsActivity.startForResult(this, 0, PermissionChecker.getPermissionsForGroup(4));
                    } else {
                        intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(appContext, R.string.string_contact_us_activity_not_found, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sends each header button and the add button to its action by view id.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.account_lead_menu_action_call:
                showContactActions("call");

                break;

            case R.id.account_lead_menu_action_wa:
                showContactActions("wa");

                break;

            case R.id.account_lead_menu_action_message:
                showContactActions("message");

                break;

            // Denied permissions of group 2 open TrackingDialogActivity with user_track 2. GPS
            // being off triggers the location settings check and stops, and having no network
            // shows a toast and stops. Otherwise GeoTagActivity opens with both ids, the current
            // coordinates and the account flag.
            case R.id.account_lead_menu_action_location:
                PermissionChecker permissionChecker = new PermissionChecker(appContext);
                if (permissionChecker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(2))) {
                    intent = new Intent(appContext, TrackingDialogActivity.class);
                    intent.putExtra("user_track", (byte) 2);

                } else if (!LocationHelper.isGpsEnabled(appContext)) {
                    LocationHelper.checkLocationSettings(this);
                    break;
                } else {
                    if (NetworkUtils.isNetworkAvailable(appContext)) {
                        intent = new Intent(this, GeoTagActivity.class);
                        intent.putExtra("_id", isAccount ? account.getMid() : lead.getmId());
                        intent.putExtra("id", isAccount ? account.getId() : lead.getId());
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("account", isAccount);
                    } else {
                        Toast.makeText(appContext, R.string.error_no_internet_connection, Toast.LENGTH_LONG).show();
                        break;
                    }
                }

                // Only reached when one of the branches above has assigned an intent.
                startActivity(intent);

                break;

            // Account ids go to UpdateAccountActivity as strings, with a null server id sent as ""
            // and null parent ids sent as 0, under request code 1001; lead ids go unchanged to
            // UpdateLeadActivity under 1002.
            case R.id.account_lead_menu_action_edit:
                if (isAccount) {
                    intent = new Intent(this, UpdateAccountActivity.class);
                    intent.putExtra("id", account.getId() == null ? "" : String.valueOf(account.getId()));
                    intent.putExtra("_id", String.valueOf(account.getMid()));
                    intent.putExtra("parent_id", account.getParentId() == null ?0: account.getParentId());
                    intent.putExtra("super_parent_id", account.getSuperParentId() == null ? 0 : account.getSuperParentId());
                    intent.putExtra("super_super_parent_id", account.getSuperSuperParentId() == null ? 0 : account.getSuperSuperParentId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, 1001);
                } else {
                    intent = new Intent(this, UpdateLeadActivity.class);
                    intent.putExtra("id", lead.getId());
                    intent.putExtra("_id", lead.getmId());
                    startActivityForResult(intent, 1002);
                }

                break;

            // The new activity is tied to the record through both ids and the module name; its
            // result comes back under request code 1003.
            case R.id.account_lead_menu_add_task_fab:
                intent = new Intent(this, AddActivityActivity.class);
                intent.putExtra("id", isAccount ? account.getId() : lead.getId());
                intent.putExtra("_id", isAccount ? account.getMid() : lead.getmId());
                intent.putExtra("module", isAccount ? "account" : "lead");
                startActivityForResult(intent, 1003);

                break;
        }
    }

    /**
     * Results are used only with RESULT_OK and non-null data; anything else is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.google.gson.Gson gson;

        // Lead edit: the whole lead is replaced from the "data" JSON extra, or by an empty Lead
        // when that extra is empty. populateViews then rebuilds the header and spinners, and the
        // timeline and the detail tab are reloaded.
        if (requestCode == 1002) {
            if (data != null && resultCode == RESULT_OK) {
                gson = new com.google.gson.Gson();
                if (TextUtils.isEmpty(data.getStringExtra("data")))
                    lead = new Lead();
                else {
                    lead = gson.fromJson(data.getStringExtra("data"), Lead.class);
                }

                AppLogger.logError("OnActivityResult : " + data.getStringExtra("data"));
                isAccount = false;
                populateViews();
                leadChanged = true;
                activityTimeline.refreshVisit();

                // Index 1 is the detail tab because setupPager adds "ACTIVITY" first and "DETAIL"
                // second.
                LeadDetailFragment fragment = (LeadDetailFragment) pagerAdapter.getItem(1);
                fragment.loadLeadDetails();
            }
        } else if (requestCode == 1001) {
            if (data != null && resultCode == RESULT_OK) {

                isAccount = true;
                account.setName(data.getStringExtra("name"));
                account.setEmail(data.getStringExtra("email"));
                account.setContactNo(data.getStringExtra("contact_no"));
                populateViews();

                activityTimeline.refreshVisit();

                AccountDetailFragment fragment = (AccountDetailFragment) pagerAdapter.getItem(1);
                fragment.loadAccountDetails();

                EventBus.getDefault().post("account_updated");
            }
        } else if (requestCode == 1003) {
            // A returned activity is decoded from the "activity" JSON extra and put at the top of
            // the activity list.
            if (data != null && resultCode == RESULT_OK && !TextUtils.isEmpty(data.getStringExtra("activity"))) {
                gson = new com.google.gson.Gson();

                ActivityFragment.insertActivityAtTop((gson.fromJson(data.getStringExtra("activity"), Activity.class)));
            }
        }
    }

    /**
     * While a visit is running for this same account, compared as the local row id in text form,
     * back asks for confirmation: Continue performs the normal back and Cancel only closes the
     * dialog. In every other case back works as usual.
     */
    @Override
    public void onBackPressed() {
        if (isAccount && VisitPrefs.isVisiting(appContext) && VisitPrefs.getMobileAccountId(appContext).equals(account.getMid().toString())) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.string_are_you_sure);
            builder.setMessage(R.string.string_visit_dialog_description);
            builder.setNegativeButton(R.string.string_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setPositiveButton(R.string.string_continue, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AccountLeadMenuActivity.super.onBackPressed();
                }
            });
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Closes the status cursor and announces a lead change before unregistering, so the post still
     * goes out if the lead was changed.
     */
    @Override
    protected void onDestroy() {
        if ((statusCursor != null)) {
            statusCursor.close();
        }

        if (leadChanged) {
            eventBus.post("lead_status_changes");
        }

        eventBus.unregister(this);

        super.onDestroy();
    }

    /**
     * Keeps the fragment instances and titles in the order they were added; getItem returns the
     * instance added at that position, which onActivityResult casts to the detail fragment.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        void addFragment(String title, Fragment fragment) {
            titles.add(title);
            fragments.add(fragment);
        }
    }

    /**
     * Handles String events. "right_update" re-applies rights, and "location_update,<lat>,<lng>"
     * stores new coordinates; for example "location_update,12.9,77.5" gives latitude "12.9" and
     * longitude "77.5". "activity_done" refreshes the timeline. "call_log~a~b" refreshes it only
     * when some token after the first exactly equals an entry of contactNo; for example contactNo
     * "111,222" and "call_log~333~222" refresh. Any other string is ignored.
     */
    @Subscribe
    public void onEvent(String action) {
        if (action.equals("right_update")) {
            updateRightsVisibility();
        } else if (action.startsWith("location_update")) {
            // The gray icon replaces the missing-location icon that populateViews set.
            binding.accountLeadMenuActionLocation.setImageResource(R.drawable.ic_action_location_gray);
            String[] data = action.split(",");
            latitude = data[1];
            longitude = data[2];
            if (isAccount) {
                account.setLatitude(latitude);
                account.setLongitude(longitude);
            } else {
                lead.setLatitude(latitude);
                lead.setLongitude(longitude);
            }
            // Other screens are told the record changed, and the timeline fragment gets the new
            // coordinates through its static updateLocation.
            EventBus.getDefault().post("account_updated");
            AccountActionFragment.updateLocation(latitude, longitude);
            return;
        } else if (!action.equals("activity_done")) {
            if (action.startsWith("call_log")) {
                if (TextUtils.isEmpty(contactNo)) return;

                String[] parts = action.split("~");
                List<String> items = Arrays.asList(contactNo.split(","));
                boolean containsPart = false;
                for (int i = 1; i < parts.length; i++) {
                    if (items.contains(parts[i])) {
                        containsPart = true;
                        break;
                    }
                }
                if (!containsPart) return;
            } else {
                return;
            }
        }

        activityTimeline.refreshVisit();
    }

    /**
     * Fills the header from account or lead and, for leads, builds the status, owner and
     * collaborator controls. onActivityResult runs it again after an edit. If the chosen object is
     * null a toast is shown, and on the account path the screen closes.
     */
    private void populateViews() {
        if (isAccount && account != null) {
            contactNo = account.getContactNo();
            email = account.getEmail();
            binding.accountLeadMenuActionLocation.setVisibility(View.VISIBLE);
            binding.accountLeadMenuActionLocation.setOnClickListener(this);

            latitude = account.getLatitude();
            longitude = account.getLongitude();

            // When both coordinates are empty the location button gets a different icon and shakes
            // sideways for 3000 ms, moving through the listed offsets in pixels.
            if (TextUtils.isEmpty(latitude) && TextUtils.isEmpty(longitude)) {
                binding.accountLeadMenuActionLocation.setImageResource(R.drawable.ic_cust_location);
                ObjectAnimator.ofFloat(binding.accountLeadMenuActionLocation, "translationX",
                        0f, 7f, -7f, 7f, -7f, 3f, -3f, 0f).setDuration(3000).start();
            }

            binding.subtitleTextView.setText(account.getName());

            // Phone and email views are only made visible here, never hidden, so a later call with
            // empty values leaves the earlier text showing.
            if (!TextUtils.isEmpty(contactNo)) {
                binding.accountLeadMenuAccountPhone.setText(contactNo);
                binding.accountLeadMenuAccountPhone.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(email)) {
                binding.accountLeadMenuAccountEmail.setText(email);
                binding.accountLeadMenuAccountEmail.setVisibility(View.VISIBLE);
            }

            // The due amount appears only when it is above 0; tapping the title or the amount
            // opens OutstandingReportActivity with the account's server id as a string and the
            // amount.
            if (account.getOutstandingAmount() > 0) {
                binding.accountLeadMenuDueAmountTitle.setVisibility(View.VISIBLE);
                // The company currency setting is passed through Html.fromHtml before being placed
                // into the amount format string.
                binding.accountLeadMenuDueAmount.setText(String.format(getString(R.string.string_amount_with_currency),
                        Html.fromHtml(CompanySettingsPrefs.getCurrencyDecimalCode(appContext)), account.getOutstandingAmount()));
                binding.accountLeadMenuDueAmount.setVisibility(View.VISIBLE);
                binding.accountLeadMenuDueAmountTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AccountLeadMenuActivity.this, OutstandingReportActivity.class);
                        intent.putExtra("id", String.valueOf(account.getId()));
                        intent.putExtra("due_amount", account.getOutstandingAmount());
                        startActivity(intent);
                    }
                });
                binding.accountLeadMenuDueAmount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AccountLeadMenuActivity.this, OutstandingReportActivity.class);
                        intent.putExtra("id", String.valueOf(account.getId()));
                        intent.putExtra("due_amount", account.getOutstandingAmount());
                        startActivity(intent);
                    }
                });
            }
        } else if (!isAccount && lead != null) {
            // Null ids become 0 so that the where clauses below always get a number.
            leadId = lead.getId() != null ? lead.getId() : 0;
            leadMid = lead.getmId() != null ? lead.getmId() : 0;
            binding.bottomBarLayout.setVisibility(View.VISIBLE);
            binding.accountLeadMenuLeadOwnerCollaboratorsLayout.setVisibility(View.VISIBLE);
            contactNo = lead.getContactNo();
            email = lead.getEmail();

            binding.accountLeadMenuActionLocation.setVisibility(View.VISIBLE);
            binding.accountLeadMenuActionLocation.setOnClickListener(this);

            latitude = lead.getLatitude();
            longitude = lead.getLongitude();

            if (TextUtils.isEmpty(latitude) && TextUtils.isEmpty(longitude)) {
                binding.accountLeadMenuActionLocation.setImageResource(R.drawable.ic_cust_location);
                ObjectAnimator.ofFloat(binding.accountLeadMenuActionLocation, "translationX",
                        0f, 7f, -7f, 7f, -7f, 3f, -3f, 0f).setDuration(3000).start();
            }

            binding.subtitleTextView.setText(lead.getName());

            if (!TextUtils.isEmpty(contactNo)) {
                binding.accountLeadMenuAccountPhone.setText(contactNo);
                binding.accountLeadMenuAccountPhone.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(email)) {
                binding.accountLeadMenuAccountEmail.setText(email);
                binding.accountLeadMenuAccountEmail.setVisibility(View.VISIBLE);
            }

            // The old status cursor is kept until the spinner has its new adapter and is closed
            // only then, so the spinner is not left reading a closed cursor.
            Cursor previousStatusCursor = statusCursor;
            // Active statuses (status 0), ordered by id, fill the spinner from their "name"
            // column.
            statusCursor = getContentResolver().query(CALBEBEXContentProvider.leadStatusUri, null, "status = 0", null, "id");
            if (statusCursor != null && statusCursor.getCount() > 0) {
                androidx.cursoradapter.widget.SimpleCursorAdapter spinnerAdapter = new androidx.cursoradapter.widget.SimpleCursorAdapter(this, R.layout.row_attribute_spinner_textview, statusCursor,
                        new String[]{"name"},
                        new int[]{R.id.sub_attribute_spinner_name}, 2);
                // Each selection moves the cursor to the chosen row and reads its id. After the
                // first callback, a status differing from the lead's own (null counts as
                // different) is saved to the lead row with is_edited 1, logged as an activity with
                // the new status id in its custom JSON, and kept in lead. A toast follows, and a
                // "lead" sync is requested when online.
                binding.accountLeadMenuLeadSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        statusCursor.moveToPosition(position);
                        selectedStatusId = statusCursor.getInt(statusCursor.getColumnIndex("id"));

						AppLogger.logError("isFirstTime: "+firstTime);
                        if (!firstTime) {
                            if (statusCursor != null && statusCursor.getCount() > 0) {
                                if (lead.getLeadStatus() == null ||
                                        (lead.getLeadStatus() != null && lead.getLeadStatus() != selectedStatusId)) {
                                    ContentValues values = new ContentValues();
                                    values.put("lead_status", selectedStatusId);
                                    values.put("is_edited", 1);
                                    getContentResolver().update(CALBEBEXContentProvider.leadUri, values, "_id = " + lead.getmId(), null);
                                    try {
                                        JSONObject customMessage = new JSONObject();
                                        customMessage.put("lead_status_id", selectedStatusId);

                                        ActivityFragment.insertLogActivity(appContext, "lead", leadId, leadMid, 0L, 0L,
                                                "",
                                                "Lead :module_name moved to :lead_status",
                                                customMessage);
                                        activityTimeline.refreshVisit();
                                    } catch (JSONException e) {
                                        AppLogger.logError("Lead Log json exception : " + e.getLocalizedMessage());
                                    }

                                    lead.setLeadStatus(selectedStatusId);
                                    leadChanged = true;

                                    Toast.makeText(appContext, R.string.string_account_lead_menu_lead_changed, Toast.LENGTH_LONG).show();

                                    if (NetworkUtils.isNetworkAvailable(appContext)) {
                                        DataSyncAdapter.requestTableSync(appContext, null, "lead");
                                    }
                                }
                            } else {
                                Toast.makeText(appContext, R.string.string_account_action_status_not_selected, Toast.LENGTH_LONG).show();
                            }
                        }

                        // Cleared after any callback and never set back, so callbacks caused
                        // later, including the one selectSpinnerItem triggers when populateViews
                        // runs again, go through the status comparison above.
                        firstTime = false;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                binding.accountLeadMenuLeadSpinner.setAdapter(spinnerAdapter);
                // Preselects the lead's current status by matching the "id" column.
                selectSpinnerItem(binding.accountLeadMenuLeadSpinner, lead.getLeadStatus());
                if (previousStatusCursor != null) {
                    previousStatusCursor.close();
                }
            }

            // The convert button appears only with the "sales_convert_to_customer" right. When
            // neither multi-brand nor secondary sales is enabled, the lead converts directly with
            // level 0, no order-to account and no brands. Otherwise the dialog opens only when
            // online and only for a lead that already has a server id.
            if (SessionPrefs.hasRight(appContext, "sales_convert_to_customer")) {
                binding.accountLeadMenuConvertButton.setVisibility(View.VISIBLE);
                binding.accountLeadMenuConvertButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.companySettingsUri,
                                new String[]{"enable_multi_brand",
                                        "brandwise_parent",
                                        "enable_secondary_sales",
                                        "customer_level"}, null, null, null);

                        // Only the first settings row is read; if none exists the fields keep
                        // their earlier values, which start as false and 0 and so lead to a direct
                        // conversion.
                        if (cursor != null && cursor.moveToNext()) {
                            multiBrandEnabled = cursor.getInt(cursor.getColumnIndex("enable_multi_brand")) == 1;
                            brandwiseParent = cursor.getInt(cursor.getColumnIndex("brandwise_parent")) == 1;
                            secondarySalesMode = cursor.getInt(cursor.getColumnIndex("enable_secondary_sales"));
                            try {
                                // The "customer_level" column holds JSON text; a parse failure is
                                // only logged.
                                customerLevelSettings = new JSONObject(cursor.getString(cursor.getColumnIndex("customer_level")));
                            } catch (JSONException e) {
                                AppLogger.logError("Secondary Sales Setting Exception : " + e.getLocalizedMessage());
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (!multiBrandEnabled && secondarySalesMode == 0) {
                            convertLeadToAccount(lead.getId(), 0, 0, null);
                        } else {
                            if (NetworkUtils.isNetworkAvailable(appContext)) {
                                if (lead.getId() > 0) {
                                    showBrandDialog();
                                } else {
                                    Toast.makeText(appContext, R.string.string_lead_convert_error_message, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                AppHelper.showNoInternetSnackbar(appContext, binding.getRoot());
                            }
                        }
                    }
                });
            } else {
                binding.accountLeadMenuConvertButton.setVisibility(View.GONE);
            }

            // The owner spinner lists the users that the session's rights allow, so the user's
            // parent id is needed first.
            int userId = SessionPrefs.getUserId(appContext);

            // Get user's parent id
            int parentId = 0;
            Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
            builder.appendQueryParameter("tables", "user");
            Cursor cursor = getContentResolver().query(builder.build(), null, "id=" + userId + " AND status=0", null, null);

            if (cursor != null) {
                if (cursor.moveToNext()) {
                    parentId = cursor.getInt(cursor.getColumnIndex("parent_id"));
                }
                cursor.close();
            }

            // Among the lead's active lead_to_user rows, the user_id of a row with is_owner 1
            // becomes ownerId; with several such rows the last one read wins.
            builder = CALBEBEXContentProvider.tablesUri.buildUpon();
            builder.appendQueryParameter("tables", "lead_to_user");

            cursor = getContentResolver().query(builder.build(), null,
                    (leadId > 0 ? "lead_id=" + leadId : "_lead_id=" + leadMid) +
                            " AND status=0",
                    null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    boolean isOwner = cursor.getInt(cursor.getColumnIndex("is_owner")) == 1;
                    if (isOwner) ownerId = cursor.getInt(cursor.getColumnIndex("user_id"));
                }
            }
            if (cursor != null) {
                cursor.close();
            }

            // The current user is always allowed. "sales_lead_assign_to_all" adds every active
            // user; otherwise parent, sibling and child rights each OR in a clause. Siblings share
            // the same parent_id, using IS NULL when the parent id is 0. Children are users whose
            // path, prefixed with '.', contains ".<userId>."; for example user 7 matches path
            // "3.7.12" because ".3.7.12" contains ".7.".
            String userWhere = "u.id=" + userId;

            if (SessionPrefs.hasRight(appContext, "sales_lead_assign_to_all")) {
                userWhere += " OR u.status=0";
            } else {
                if (SessionPrefs.hasRight(appContext, "sales_lead_assign_to_parent"))
                    userWhere += " OR u.id IN(" + SessionPrefs.getUserId(appContext) + ", " + parentId + ")";

                if (SessionPrefs.hasRight(appContext, "sales_lead_assign_to_sibling"))
                    userWhere += " OR u.id IN(SELECT id FROM user WHERE parent_id" + (parentId == 0 ? " IS NULL" : "=" + parentId) + ")";

                if (SessionPrefs.hasRight(appContext, "sales_lead_assign_to_child"))
                    userWhere += " OR u.id IN(SELECT id FROM user WHERE '.'||path LIKE '%." + userId + ".%')";
            }

            // The finished SQL is sent as the "query_string" parameter of queryRecordUri rather
            // than through a table URI.
            String query = "SELECT * FROM user u WHERE status=0 AND (" + userWhere + ") ORDER BY name COLLATE NOCASE";
            AppLogger.logError("lead owner: " + query);

            // Row 0 is a placeholder with id 0; the selection listener ignores ids that are not
            // above 0, so choosing the placeholder writes nothing.
            MatrixCursor ownerCursor = new MatrixCursor(new String[]{"id", "_id", "name"});
            ownerCursor.addRow(new Object[]{0, 0, "Select owner"});

            builder = CALBEBEXContentProvider.queryRecordUri.buildUpon();
            builder.appendQueryParameter("query_string", query);
            cursor = getContentResolver().query(builder.build(), null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ownerCursor.addRow(new Object[]{
                            cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getInt(cursor.getColumnIndex("_id")),
                            cursor.getString(cursor.getColumnIndex("name"))
                    });
                }

                androidx.cursoradapter.widget.SimpleCursorAdapter ownerListAdapter = new androidx.cursoradapter.widget.SimpleCursorAdapter(this, R.layout.row_attribute_spinner_textview, ownerCursor,
                        new String[]{"name"},
                        new int[]{R.id.sub_attribute_spinner_name}, 2);

                // When a real owner other than the previous one is chosen, every active owner row
                // of the lead is set to status 1. The chosen user's existing row is then revived
                // as owner, or a new owner row is inserted. The lead is referenced by lead_id when
                // it has a server id, or by _lead_id plus lead_mitp when it does not. A toast
                // follows, and a "lead" sync is requested when online.
                binding.accountLeadMenuLeadOwnerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        ownerCursor.moveToPosition(position);
                        int previousOwnerId = ownerId;
                        ownerId = ownerCursor.getInt(ownerCursor.getColumnIndex("id"));
                        if (!ownerFirstTime && ownerId > 0 && ownerId != previousOwnerId) {
                            ContentValues values = new ContentValues();
                            values.put("status", 1);
                            values.put("is_edited", 1);

                            getContentResolver().update(CALBEBEXContentProvider.leadToUserUri, values,
                                    (leadId > 0 ? "lead_id=" + leadId : "_lead_id=" + leadMid) +
                                            " AND status=0" +
                                            " AND is_owner=1",
                                    null);

                            Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.leadToUserUri, null,
                                    (leadId > 0 ? "lead_id=" + leadId : "_lead_id=" + leadMid) +
                                            " AND user_id=" + ownerId,
                                    null, null);
                            if (cursor != null && cursor.getCount() > 0) {
                                values = new ContentValues();
                                values.put("status", 0);
                                values.put("is_owner", 1);
                                values.put("is_edited", 1);

                                getContentResolver().update(CALBEBEXContentProvider.leadToUserUri, values,
                                        (leadId > 0 ? "lead_id=" + leadId : "_lead_id=" + leadMid) +
                                                " AND user_id=" + ownerId,
                                        null);

                            } else {
                                values = new ContentValues();
                                values.putNull("id");
                                if (leadId != 0) {
                                    values.put("lead_id", leadId);
                                } else {
                                    values.put("_lead_id", lead.getmId());
                                    values.put("lead_mitp", lead.getMitp());
                                }
                                values.put("user_id", ownerId);
                                values.put("is_owner", 1);
                                values.put("status", 0);
                                values.put("is_edited", 1);
                                // A new row gets a null id, the current time as mitp and a null
                                // utp.
                                values.put("mitp", AppDateUtils.getCurrentDateTime());
                                values.putNull("utp");

                                getContentResolver().insert(CALBEBEXContentProvider.leadToUserUri, values);
                            }
                            if (cursor != null) {
                                cursor.close();
                            }

                            Toast.makeText(appContext, R.string.string_lead_owner_changed, Toast.LENGTH_LONG).show();

                            if (NetworkUtils.isNetworkAvailable(appContext)) {
                                DataSyncAdapter.requestTableSync(appContext, null, "lead");
                            }
                        }

                        ownerFirstTime = false;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // If the user query returns no rows the owner spinner gets no adapter here.
                binding.accountLeadMenuLeadOwnerSpinner.setAdapter(ownerListAdapter);
                // Preselects the current owner; with no owner row ownerId is 0, which matches the
                // placeholder row.
                selectSpinnerItem(binding.accountLeadMenuLeadOwnerSpinner, ownerId);
            }
            if (cursor != null) {
                cursor.close();
            }

            binding.accountLeadMenuLeadCollaboratorsSpinner.setMultiSelect(false);

            // Copied into a final local so the anonymous data source below can capture it.
            final String finalUserWhere = userWhere;
            // Each space-separated word of the search text becomes a LIKE clause with single
            // quotes doubled; for example "ra ku" gives name LIKE '%ra%' AND name LIKE '%ku%'.
            // Results are allowed users other than the owner, left-joined to the lead's active
            // non-owner rows, a page at a time; for example page 2 with pageSize 20 reads LIMIT
            // 40,20.
            binding.accountLeadMenuLeadCollaboratorsSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                @Override
                public Cursor fetch(String text, int currentPage) {
                    StringBuilder builder = new StringBuilder();
                    if (!TextUtils.isEmpty(text)) {
                        for (String s : text.split(" ")) {
                            builder.append("name LIKE '%").append(s.trim().replace("'", "''")).append("%' AND ");
                        }
                        // Removes the trailing " AND " left after the last word.
                        builder.delete(builder.lastIndexOf(" AND "), builder.length());
                    }

                    String leadFilter = leadId > 0 ? "lead_id=" + leadId : "_lead_id=" + leadMid;

                    String collaboratorQuery = "SELECT u.id, u.name, ltu.is_owner FROM user u LEFT JOIN lead_to_user ltu ON ltu.user_id = u.id" +
                            " AND ltu." + leadFilter + " AND ltu.status=0" +
                            " AND ltu.is_owner=0" +
                            " WHERE u.id!=" + ownerId +
                            " AND u.status=0 AND " +
                            "(" + finalUserWhere + ")" +
                            (!TextUtils.isEmpty(builder) ? " AND " + builder.toString() : "") +
                            " ORDER BY u.name COLLATE NOCASE" +
                            " LIMIT " + (currentPage * pageSize) + "," + pageSize;

                    Uri.Builder uriBuilder = CALBEBEXContentProvider.queryRecordUri.buildUpon();
                    uriBuilder.appendQueryParameter("query_string", collaboratorQuery);
                    return getContentResolver().query(uriBuilder.build(), null, null, null, null);
                }
            });
            binding.accountLeadMenuLeadCollaboratorsSpinner.setSearchArgs("id", "name", "Select Collaborators");

            // Current collaborators are the lead's active non-owner rows joined to active users;
            // their id-to-name map preselects the searchable spinner.
            query = "SELECT u.id, u.name, ltu.is_owner" +
                    " FROM lead_to_user ltu" +
                    " LEFT JOIN user u" +
                    " ON ltu.user_id = u.id AND u.status=0 WHERE ltu." +
                    (leadId > 0 ? "lead_id=" + leadId : "_lead_id=" + leadMid) +
                    " AND ltu.status=0" +
                    " AND ltu.is_owner=0";
            builder = CALBEBEXContentProvider.queryRecordUri.buildUpon();
            builder.appendQueryParameter("query_string", query);

            cursor = getContentResolver().query(builder.build(), null, null, null, null);
            HashMap<Long, String> map = new HashMap<>();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    map.put(cursor.getLong(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("name")));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            binding.accountLeadMenuLeadCollaboratorsSpinner.setSelectedItems(map);

            // Applying a new selection first sets every non-owner row of the lead to status 1,
            // whatever its current status. Each selected user's existing row is then revived as a
            // non-owner, unless that user is the owner, or a new non-owner row is inserted. A
            // toast follows, and a "lead" sync is requested when online.
            binding.accountLeadMenuLeadCollaboratorsSpinner.setOnMultiItemSelectedListener(new SearchableDialogFragment.OnMultiItemSelectedListener() {
                @Override
                public void onMultiSelected(HashMap<Long, String> selectedItems) {

                    // Remove previous item
                    Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.leadToUserUri, null,
                            (leadId > 0 ? "lead_id=" + leadId : "_lead_id=" + leadMid) +
                                    " AND is_owner = 0", null, null);

                    ArrayList<Integer> ids = new ArrayList<>();

                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            ids.add(cursor.getInt(cursor.getColumnIndex("id")));
                        }

                        ContentValues values = new ContentValues();
                        values.put("status", 1);
                        values.put("is_edited", 1);

                        // The ids collected above are joined with commas into a single IN list, so
                        // all of these rows are updated in one call.
                        getContentResolver().update(CALBEBEXContentProvider.leadToUserUri, values,
                                "id IN (" + TextUtils.join(",", ids) + ")", null);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    Iterator entries = selectedItems.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry entry = (Map.Entry) entries.next();
                        Cursor userCursor = getContentResolver().query(CALBEBEXContentProvider.leadToUserUri, null,
                                (leadId > 0 ? "lead_id=" + leadId : "_lead_id=" + leadMid) +
                                        " AND user_id=" + entry.getKey(), null, null);

                        if (userCursor != null && userCursor.getCount() > 0) {
                            while (userCursor.moveToNext()) {
                                // The owner's row is skipped so that selecting the owner as a
                                // collaborator does not clear is_owner.
                                if (userCursor.getInt(userCursor.getColumnIndex("user_id")) != ownerId) {
                                    ContentValues values = new ContentValues();
                                    values.put("status", 0);
                                    values.put("is_edited", 1);
                                    values.put("is_owner", 0);
                                    getContentResolver().update(CALBEBEXContentProvider.leadToUserUri, values,
                                            (leadId > 0 ? "lead_id=" + leadId : "_lead_id=" + leadMid) +
                                                    " AND user_id=" + entry.getKey(),
                                            null);
                                }
                            }

                            userCursor.close();
                        } else {
                            if (userCursor != null) {
                                userCursor.close();
                            }
                            ContentValues values = new ContentValues();
                            values.putNull("id");
                            if (leadId != 0) {
                                values.put("lead_id", leadId);
                            } else {
                                values.put("_lead_id", lead.getmId());
                                values.put("lead_mitp", lead.getMitp());
                            }
                            // Map keys come from the spinner as Long, so the key is cast back
                            // before being stored as user_id.
                            values.put("user_id", (Long) entry.getKey());
                            values.put("is_owner", 0);
                            values.put("status", 0);
                            values.put("is_edited", 1);
                            values.put("mitp", AppDateUtils.getCurrentDateTime());
                            values.putNull("utp");
                            getContentResolver().insert(CALBEBEXContentProvider.leadToUserUri, values);
                        }
                    }

                    Toast.makeText(appContext, R.string.string_lead_collaborators_changed, Toast.LENGTH_LONG).show();

                    if (NetworkUtils.isNetworkAvailable(appContext)) {
                        DataSyncAdapter.requestTableSync(appContext, null, "lead");
                    }
                }
            });
        } else {
            Toast.makeText(appContext, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
            if (isAccount) {
                finish();
            }
        }
    }

    /**
     * Copies the shown record into the activity timeline fragment and the matching detail
     * fragment. For a lead the parent id and level are 0 and the parent name is "". The tab order,
     * ACTIVITY then DETAIL, is the order onActivityResult relies on when it reads index 1.
     */
    private void setupPager() {
        int _id;
        int id;
        int parentId;
        String name;
        String parentAccountName = "";
        int level = 0;
        String latitude = this.latitude;
        String longitude = this.longitude;
        boolean isAccount = this.isAccount;

        if (isAccount) {
            _id = account.getMid();
            id = account.getId();
            parentId = account.getParentId();
            name = account.getName();
            parentAccountName = account.getParentAccountName();
            level = account.getLevel();
        } else {
            _id = lead.getmId();
            id = lead.getId();
            parentId = 0;
            name = lead.getName();
        }

        activityTimeline = AccountActionFragment.newInstance(_id, id, parentId, name, parentAccountName,
                latitude, longitude, isAccount, level);
        pagerAdapter.addFragment("ACTIVITY", activityTimeline);
        pagerAdapter.addFragment("DETAIL", isAccount ? AccountDetailFragment.newInstance(account.getId(), account.getMid()) :
                LeadDetailFragment.newInstance(lead.getId(), lead.getmId()));

        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    /**
     * Each time it opens, this resets the level, the default order-to account and both brand maps,
     * then builds the conversion dialog. Multi-brand shows the manage-brands button and the
     * current brand list. Secondary sales adds a level spinner and, without multi-brand, an
     * order-to search. Submit checks the required choices and converts.
     */
    private void showBrandDialog() {
        secondaryLevel = 0;
        orderToId = 0;
        selectedBrands = new SparseArray<>();
        pendingBrands = new SparseArray<>();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        brandDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_brand_dialog, null, false);
        builder.setView(brandDialogBinding.getRoot());

        if (multiBrandEnabled) {
            brandDialogBinding.button.setVisibility(View.VISIBLE);
            displayBrands();
        } else {
            brandDialogBinding.button.setVisibility(View.GONE);
        }

        if (secondarySalesMode != 0) {
            try {
                ArrayList<String> spinnerValues = new ArrayList<>();
                final ArrayList<Integer> levels = new ArrayList<>();
                final ArrayList<String> levelNames = new ArrayList<>();

                // Only the levels the user may add are listed. levels maps spinner positions to
                // level numbers, and levelNames holds the name of the level above, the level an
                // order-to account comes from, with "" for level 0. For example rights for second
                // and third level give entries [name 1, name 2], levels [1, 2] and levelNames
                // [name 0, name 1].
                if (SessionPrefs.hasRight(appContext, "sales_add_first_level_account")) {
                    spinnerValues.add(customerLevelSettings.getString("0"));
                    levels.add(0);
                    levelNames.add("");
                }

                if (SessionPrefs.hasRight(appContext, "sales_add_second_level_account")) {
                    spinnerValues.add(customerLevelSettings.getString("1"));
                    levels.add(1);
                    levelNames.add(customerLevelSettings.getString("0"));
                }

                if (SessionPrefs.hasRight(appContext, "sales_add_third_level_account")) {
                    spinnerValues.add(customerLevelSettings.getString("2"));
                    levels.add(2);
                    levelNames.add(customerLevelSettings.getString("1"));
                }

                if (SessionPrefs.hasRight(appContext, "sales_add_forth_level_account")) {
                    spinnerValues.add(customerLevelSettings.getString("3"));
                    levels.add(3);
                    levelNames.add(customerLevelSettings.getString("2"));
                }

                ArrayAdapter<String> levelAdapter = new ArrayAdapter<>(this,
                        R.layout.row_attribute_spinner_textview, spinnerValues);

                brandDialogBinding.valueText.setVisibility(View.VISIBLE);
                brandDialogBinding.spinner.setVisibility(View.VISIBLE);
                brandDialogBinding.spinner.setAdapter(levelAdapter);

                brandDialogBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View v, int pos, long id) {
                        // Without multi-brand, a level above 0 needs an order-to account from
                        // level minus one, so the searchable spinner is shown; level 0 or
                        // multi-brand clears the order-to ids and hides it.
                        secondaryLevel = levels.get(pos);

                        if (!multiBrandEnabled && secondaryLevel != 0) {
                            brandDialogBinding.searchableSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                                @Override
                                public Cursor fetch(String text, int currentPage) {
                                    StringBuilder nameCriteria = new StringBuilder();

                                    // The text is not checked for empty; "" splits to [""] and
                                    // gives name LIKE '%%', which matches any non-null name.
                                    for (String whereCondition : text.split(" ")) {
                                        nameCriteria.append("name LIKE '%").append(whereCondition.trim().replace("'", "''")).append("%' AND ");
                                    }

                                    return getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"id", "name"},
                                            "level=" + (secondaryLevel - 1) + " AND " + nameCriteria + "status=0 AND " +
                                                    "id!=0", null, "name COLLATE NOCASE LIMIT " + (currentPage * pageSize) + "," + pageSize);
                                }
                            });

                            brandDialogBinding.footerText.setVisibility(View.VISIBLE);
                            brandDialogBinding.footerText.setText("Select " + levelNames.get(pos));
                            brandDialogBinding.searchableSpinner.setVisibility(View.VISIBLE);
                            brandDialogBinding.errorText.setVisibility(View.GONE);
                            brandDialogBinding.searchableSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(long id, String values) {
                                    // Mode 2 reads the chosen account's parent_id as superParentId
                                    // when it has a parent and no super parent. Mode 3 reads
                                    // parent_id as superParentId, and super_parent_id as
                                    // superSuperParentId when parent and super parent are set and
                                    // super super parent is not. Other modes record only
                                    // orderToId, and a missing row resets the ids to 0.
                                    orderToId = (int) id;

                                    Cursor cursor;
                                    if (secondarySalesMode == 2) {
                                        cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri,
                                                new String[]{"CASE WHEN parent_id IS NOT NULL AND super_parent_id IS NULL THEN parent_id ELSE NULL END AS super_parent_id"},
                                                "id=" + orderToId, null, null);
                                        if (cursor != null && cursor.moveToNext()) {
                                            superParentId = cursor.getInt(cursor.getColumnIndex("super_parent_id"));
                                        } else {
                                            if (cursor != null) {
                                                cursor.close();
                                            }
                                            superParentId = 0;
                                            return;
                                        }
                                    } else if (secondarySalesMode == 3) {
                                        cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri,
                                                new String[]{"CASE WHEN parent_id IS NOT NULL AND super_parent_id IS NOT NULL AND super_super_parent_id IS NULL THEN super_parent_id ELSE NULL END AS super_super_parent_id" +
                                                        ",parent_id AS super_parent_id"},
                                                "id=" + orderToId, null, null);
                                        if (cursor != null && cursor.moveToNext()) {
                                            superParentId = cursor.getInt(cursor.getColumnIndex("super_parent_id"));
                                            superSuperParentId = cursor.getInt(cursor.getColumnIndex("super_super_parent_id"));
                                        } else {
                                            if (cursor != null) {
                                                cursor.close();
                                            }
                                            superParentId = 0;
                                            superSuperParentId = 0;
                                            return;
                                        }
                                    } else {
                                        return;
                                    }

                                    cursor.close();
                                }
                            });

                            brandDialogBinding.searchableSpinner.setSearchArgs("id", "name", "Select " + levelNames.get(pos));
                        } else {
                            orderToId = 0;
                            superParentId = 0;
                            superSuperParentId = 0;
                            brandDialogBinding.footerText.setVisibility(View.GONE);
                            brandDialogBinding.searchableSpinner.setVisibility(View.GONE);
                            brandDialogBinding.errorText.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

                // Preselects the last entry, which is the highest allowed level because levels are
                // added in ascending order.
                brandDialogBinding.spinner.setSelection(brandDialogBinding.spinner.getAdapter().getCount() - 1);
            } catch (JSONException e) {
                AppLogger.logError("Secondary Sales Exception : " + e.getLocalizedMessage());
            }
        }

        // Opens a second dialog that cannot be cancelled from outside, listing the brands with
        // checkboxes and, when needed, order-to pickers. All changes go into the pending fields
        // until SAVE.
        brandDialogBinding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AccountLeadMenuActivity.this);
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.string_add_account_add_brand));
                final FilterBinding binding = DataBindingUtil.inflate(LayoutInflater.from(AccountLeadMenuActivity.this), R.layout.manage_brand_layout, null, false);
                builder.setView(binding.getRoot());

                // With a level above 0 a default order-to account from level minus one can be
                // picked, preselected with the current one; at level 0 the committed order-to ids
                // are cleared as soon as this dialog opens.
                if (secondaryLevel != 0) {
                    binding.manageBrandDefaultOrderToIdSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                        @Override
                        public Cursor fetch(String text, int currentPage) {
                            StringBuilder nameCriteria = new StringBuilder();
                            for (String s : text.split(" ")) {
                                nameCriteria.append("name LIKE '%").append(s.trim().replace("'", "''")).append("%' AND ");
                            }
                            return getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"id", "name"},
                                    "level=" + (secondaryLevel - 1) + " AND " + nameCriteria +
                                            "status=0 AND id!=0", null,
                                    "name COLLATE NOCASE LIMIT " +
                                            (currentPage * pageSize) + "," + pageSize);
                        }
                    });
                    binding.manageBrandDefaultOrderToIdTitle.setVisibility(View.VISIBLE);
                    binding.manageBrandDefaultOrderToIdSpinner.setVisibility(View.VISIBLE);
                    // Fills the pending ids with the same mode 2 and mode 3 parent lookups used
                    // for the main order-to spinner.
                    binding.manageBrandDefaultOrderToIdSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(long id, String values) {
                            pendingOrderToId = (int) id;
                            pendingAccountName = values;

                            Cursor cursor;
                            if (secondarySalesMode == 2) {
                                cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri,
                                        new String[]{"CASE WHEN parent_id IS NOT NULL AND super_parent_id IS NULL THEN parent_id ELSE NULL END AS super_parent_id"},
                                        "id=" + pendingOrderToId, null, null);
                                if (cursor != null && cursor.moveToNext()) {
                                    pendingSuperParentId = cursor.getInt(cursor.getColumnIndex("super_parent_id"));
                                } else {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    pendingSuperParentId = 0;
                                    return;
                                }
                            } else if (secondarySalesMode == 3) {
                                cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri,
                                        new String[]{"CASE WHEN parent_id IS NOT NULL AND super_parent_id IS NOT NULL AND super_super_parent_id IS NULL THEN super_parent_id ELSE NULL END AS super_super_parent_id" +
                                                ",parent_id AS super_parent_id"},
                                        "id=" + pendingOrderToId, null, null);
                                if (cursor != null && cursor.moveToNext()) {
                                    pendingSuperParentId = cursor.getInt(cursor.getColumnIndex("super_parent_id"));
                                    pendingSuperSuperParentId = cursor.getInt(cursor.getColumnIndex("super_super_parent_id"));
                                } else {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    pendingSuperParentId = 0;
                                    pendingSuperSuperParentId = 0;
                                    return;
                                }
                            } else {
                                return;
                            }
                            cursor.close();
                        }
                    });
                    binding.manageBrandDefaultOrderToIdSpinner.setSearchArgsWithSelection("id", "name",
                            "Select default order to id", orderToId, defaultOrderAccountName);
                } else {
                    orderToId = 0;
                    superParentId = 0;
                    superSuperParentId = 0;
                    binding.manageBrandDefaultOrderToIdTitle.setVisibility(View.GONE);
                    binding.manageBrandDefaultOrderToIdSpinner.setVisibility(View.GONE);
                }

                // Brands are limited to the session's assigned brand ids when that list is not
                // empty, otherwise every brand row is listed.
                final Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.brandUri,
                        null, !TextUtils.isEmpty(SessionPrefs.getAssignBrand(appContext)) ?
                                "id IN(" + SessionPrefs.getAssignBrand(appContext) + ")" : null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    binding.manageBrandBrandLayout.setVisibility(View.VISIBLE);
                    binding.manageBrandNoBrandTextView.setVisibility(View.GONE);

                    while (cursor.moveToNext()) {
                        final SpinnerCheckLayout spinnerCheckLayout = DataBindingUtil.inflate(
                                LayoutInflater.from(AccountLeadMenuActivity.this),
                                R.layout.row_manage_brand_layout, null, false
                        );

                        // The row's root view id is set to the brand id, which then serves as the
                        // key into both brand maps.
                        spinnerCheckLayout.getRoot().setId(cursor.getInt(cursor.getColumnIndex("id")));

                        final String brandName = cursor.getString(cursor.getColumnIndex("name"));
                        spinnerCheckLayout.manageBrandCheckbox.setText(brandName);

                        // Checked before the listener is attached, so preselection does not toggle
                        // pendingBrands.
                        if (selectedBrands.indexOfKey(spinnerCheckLayout.getRoot().getId()) >= 0) {
                            spinnerCheckLayout.manageBrandCheckbox.setChecked(true);
                        }

                        // The listener ignores isChecked and flips membership instead: a brand
                        // already in pendingBrands is removed and its picker cleared, otherwise it
                        // is added with its name. This stays in step with the checkbox because
                        // pendingBrands matches selectedBrands whenever this dialog opens.
                        spinnerCheckLayout.manageBrandCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                if (pendingBrands.indexOfKey(spinnerCheckLayout.getRoot().getId()) >= 0) {
                                    pendingBrands.delete(spinnerCheckLayout.getRoot().getId());
                                    spinnerCheckLayout.spinner.clearSelection();
                                } else {
                                    try {
                                        pendingBrands.put(spinnerCheckLayout.getRoot().getId(),
                                                new JSONObject().put("brand_name", brandName));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                        // The per-brand order-to picker is shown only when secondary sales is on
                        // and brandwise_parent is set; it searches level minus one, or level 0
                        // when the chosen level is 0.
                        if (secondarySalesMode == 0 || !brandwiseParent) {
                            spinnerCheckLayout.spinner.setVisibility(View.GONE);
                        } else {
                            spinnerCheckLayout.spinner.setVisibility(View.VISIBLE);
                            spinnerCheckLayout.spinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                                @Override
                                public Cursor fetch(String text, int currentPage) {
                                    StringBuilder nameCriteria = new StringBuilder();
                                    for (String s : text.split(" ")) {
                                        nameCriteria.append("name LIKE '%").append(s.trim().replace("'", "''")).append("%' AND ");
                                    }
                                    return getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"id", "name"},
                                            "level=" + (secondaryLevel == 0 ? 0 : secondaryLevel - 1) + " AND " +
                                                    nameCriteria + "status=0 AND id!=0", null,
                                            "name COLLATE NOCASE LIMIT " +
                                                    (currentPage * pageSize) + "," + pageSize);
                                }
                            });
                        }

                        // Picking an account with id above 0 ticks the checkbox, which adds the
                        // brand if it was not yet pending, and stores order_to_id and account_name
                        // on the pending entry; an id of 0 or less removes both keys.
                        spinnerCheckLayout.spinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(long id, String values) {
                                if (id > 0)
                                    spinnerCheckLayout.manageBrandCheckbox.setChecked(true);

                                if (pendingBrands.indexOfKey(spinnerCheckLayout.getRoot().getId()) >= 0) {
                                    JSONObject data = pendingBrands.get(spinnerCheckLayout.getRoot().getId());
                                    if (id > 0) {
                                        try {
                                            data.put("order_to_id", id);
                                            data.put("account_name", values);
                                        } catch (JSONException e) {
                                            AppLogger.logError("manageBrandOrderToSpinner " + e.getLocalizedMessage());
                                        }
                                    } else {
                                        data.remove("order_to_id");
                                        data.remove("account_name");
                                    }
                                    pendingBrands.put(spinnerCheckLayout.getRoot().getId(), data);
                                }
                            }
                        });

                        // A brand saved with an order-to account reopens with that account
                        // preselected in its picker.
                        try {
                            if (selectedBrands.indexOfKey(spinnerCheckLayout.getRoot().getId()) >= 0 &&
                                    selectedBrands.get(spinnerCheckLayout.getRoot().getId()).has("order_to_id")) {
                                JSONObject data = selectedBrands.get(spinnerCheckLayout.getRoot().getId());
                                spinnerCheckLayout.spinner.setSearchArgsWithSelection("id", "name",
                                        "Select order to id", data.getInt("order_to_id"),
                                        data.getString("account_name"));
                            } else {
                                spinnerCheckLayout.spinner.setSearchArgs("id", "name", "Select order to id");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        binding.manageBrandBrandLayout.addView(spinnerCheckLayout.getRoot());
                    }

                    cursor.close();
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    binding.manageBrandBrandLayout.setVisibility(View.GONE);
                    binding.manageBrandNoBrandTextView.setVisibility(View.VISIBLE);
                    // With no brands to show, both maps are emptied.
                    selectedBrands.clear();
                    pendingBrands.clear();
                }

                // SAVE commits the pending brands and default order-to values and redraws the
                // summary in the main dialog.
                builder.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        selectedBrands.clear();
                        selectedBrands = AppHelper.copyBrands(pendingBrands);
                        orderToId = pendingOrderToId;
                        defaultOrderAccountName = pendingAccountName;
                        superParentId = pendingSuperParentId;
                        superSuperParentId = pendingSuperSuperParentId;
                        displayBrands();
                        dialogInterface.dismiss();
                    }
                });

                // CANCEL drops the edits by copying the committed brands back and clearing the
                // pending default order-to values.
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        pendingBrands.clear();
                        pendingBrands = AppHelper.copyBrands(selectedBrands);
                        pendingOrderToId = 0;
                        pendingSuperParentId = 0;
                        pendingSuperSuperParentId = 0;
                        pendingAccountName = "";
                        dialogInterface.dismiss();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
                // getButton(-2) is the negative (CANCEL) button, recoloured after show() because
                // buttons exist only once the dialog is shown.
                dialog.getButton(-2).setTextColor(ContextCompat.getColor(appContext, R.color.color_gray_light));
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

        // Blocks submission when brands are compulsory under multi-brand and none are selected,
        // showing titleText; it also blocks when, without multi-brand, a level above 0 has no
        // order-to account, showing errorText. When online the dialog closes and the conversion is
        // submitted, and offline a toast is shown.
        brandDialogBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multiBrandEnabled && SessionPrefs.hasRight(appContext, "sales_brand_compulsory") && selectedBrands.size() == 0) {
                    brandDialogBinding.titleText.setVisibility(View.VISIBLE);
                    brandDialogBinding.errorText.setVisibility(View.GONE);
                    return;
                } else if (!multiBrandEnabled && secondaryLevel != 0 && orderToId == 0) {
                    brandDialogBinding.errorText.setVisibility(View.VISIBLE);
                    brandDialogBinding.titleText.setVisibility(View.GONE);
                    return;
                } else {
                    brandDialogBinding.errorText.setVisibility(View.GONE);
                    brandDialogBinding.titleText.setVisibility(View.GONE);
                }

                if (NetworkUtils.isNetworkAvailable(appContext)) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    submitConvertWithBrands();
                } else {
                    Toast.makeText(appContext, R.string.error_no_internet_connection, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Turns selectedBrands into the request array: each brand's own order_to_id wins, otherwise
     * the default orderToId is used when above 0, and otherwise only brand_id is sent. For example
     * {3: order_to_id 15, 8: none} with default 20 gives [{brand_id 3, order_to_id 15}, {brand_id
     * 8, order_to_id 20}]. Without multi-brand the array is empty rather than null.
     */
    private void submitConvertWithBrands() {
        JSONArray brands = new JSONArray();
        if (multiBrandEnabled && selectedBrands.size() > 0) {
            for (int i = 0; i < selectedBrands.size(); i++) {
                final int id = selectedBrands.keyAt(i);
                try {
                    JSONObject json = selectedBrands.get(id);
                    JSONObject brand = new JSONObject();
                    brand.put("brand_id", id);
                    int orderToId;
                    if (json.has("order_to_id")) {
                        orderToId = json.getInt("order_to_id");
                        brand.put("order_to_id", orderToId);
                    } else if (this.orderToId > 0) {
                        orderToId = this.orderToId;
                        brand.put("order_to_id", orderToId);
                    }
                    brands.put(brand);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The field orderToId is passed here; the local of the same name exists only inside the
        // loop.
        convertLeadToAccount(lead.getId(), secondaryLevel, orderToId, brands);
    }

    /**
     * Shows the default order-to account's name when one is set, and rebuilds the brand summary
     * rows from selectedBrands with each brand name and its account name when present.
     */
    private void displayBrands() {
        if (orderToId > 0) {
            brandDialogBinding.buttonLayout.setVisibility(View.VISIBLE);
            brandDialogBinding.hintText.setText(defaultOrderAccountName);
        } else {
            brandDialogBinding.buttonLayout.setVisibility(View.GONE);
        }

        brandDialogBinding.formLayout.removeAllViews();
        if (multiBrandEnabled && selectedBrands.size() > 0) {
            brandDialogBinding.titleText.setVisibility(View.GONE);
            brandDialogBinding.labelText.setVisibility(View.VISIBLE);
            brandDialogBinding.formLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < selectedBrands.size(); i++) {
                TwoTextBinding twoTextBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                        R.layout.row_brand_display_layout, null, false);
                int id = selectedBrands.keyAt(i);
                JSONObject json = selectedBrands.get(id);
                try {
                    twoTextBinding.valueText.setText(json.getString("brand_name"));
                    if (json.has("account_name") && !TextUtils.isEmpty(json.getString("account_name"))) {
                        twoTextBinding.titleText.setText(json.getString("account_name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                brandDialogBinding.formLayout.addView(twoTextBinding.getRoot());
            }
        } else {
            brandDialogBinding.labelText.setVisibility(View.GONE);
            brandDialogBinding.formLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs network. A server lead id of 0 is looked up again in the lead table by local id, since
     * it may have been assigned since the screen loaded; if it is still 0 a toast explains that
     * the lead cannot be converted yet. Otherwise the progress dialog stays up until one of the
     * callbacks below runs.
     */
    private void convertLeadToAccount(int leadId, int level, int orderToId, JSONArray brandJSONArray) {
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            if (leadId == 0) {
                Cursor leadCursor = getContentResolver().query(CALBEBEXContentProvider.leadUri, new String[]{"id"},
                        "_id=" + lead.getmId(), null, null);
                if (leadCursor != null && leadCursor.moveToNext()) {
                    leadId = leadCursor.getInt(leadCursor.getColumnIndex("id"));
                }
                if (leadCursor != null) {
                    leadCursor.close();
                }
            }
            if (leadId > 0) {
                showProgress(true);

                Call<DealResponseForId> call = ApiClientFactory.createDefaultApi(appContext)
                        .convertToAccount(leadId, level, orderToId, brandJSONArray);
                call.enqueue(new ApiCallback<DealResponseForId>(this, call) {
                    @Override
                    public void onUnhandledResponse(Call<DealResponseForId> call, Response<DealResponseForId> response) {
                        super.onUnhandledResponse(call, response);
                        showProgress(false);
                        String message = "";
                        try {
                            message = new com.google.gson.Gson()
                                    .fromJson(response.errorBody().string(), DealResponseForId.class).getErrorDescription();
                        } catch (Exception e) {
                            message = getString(R.string.error_something_went_wrong);
                            e.printStackTrace();
                        }
                        Toast.makeText(appContext, TextUtils.isEmpty(message) ?
                                getString(R.string.error_something_went_wrong) : message, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(DealResponseForId response) {
                        String message;
                        showProgress(false);
                        message = response.getSuccessDescription();
                        if (!TextUtils.isEmpty(message)) {
                            eventBus.post("converted_to_account");
                            Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
                        } else if (!TextUtils.isEmpty(response.getErrorDescription())) {
                            Toast.makeText(appContext, response.getErrorDescription(), Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            Toast.makeText(appContext, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                        }

                        finish();
                    }

                    @Override
                    public void onFailure(Call<DealResponseForId> call, Throwable t) {
                        super.onFailure(call, t);
                        showProgress(false);
                        Toast.makeText(appContext, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                Toast.makeText(appContext, R.string.string_lead_convert_error_message, Toast.LENGTH_LONG).show();
            }
        } else {
            AppHelper.showNoInternetSnackbar(appContext, binding.getRoot());
        }
    }

    /**
     * One non-cancelable progress dialog is created on first use and reused for every later show
     * and hide.
     */
    private void showProgress(boolean show) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.string_lead_convert_customer_message));
        }
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Expects a cursor-backed adapter with an "id" column and selects every position whose id
     * matches, so the last match wins; with no match the selection is left unchanged.
     */
    public void selectSpinnerItem(Spinner spinner, int id) {
        int count = spinner.getCount();
        for (int i = 0; i < count; i++) {
            Cursor value = (Cursor) spinner.getItemAtPosition(i);
            long currentId = value.getLong(value.getColumnIndex("id"));
            if (currentId == id) {
                spinner.setSelection(i);
            }
        }
    }
}
