/*
 * Downloads the user's working data from the server into the local content provider after login,
 * then hands off to the attendance flow. onCreate recreates the database while a first sync is
 * owed. It then gets a Firebase instance token if no profile or saved token exists, insists on
 * permission group 5 and asks AccountManager for an auth token. Syncing runs in cycles: SyncTask
 * calls requestFirstSync off the main thread, and onSuccess stores every returned list, keeps the
 * server's table list as the next request's input and starts another SyncTask while the server's
 * flag is true. The cycles share syncCycle, tablesJson, fcmToken and profilePending, and every
 * failure path resets them to cycle 1 with an empty database and the sync marked pending.
 */
package com.calbebex.sales.ui;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calbebex.sales.broadcastreceiver.ReminderReceiver;
import com.calbebex.sales.databinding.LoadingBinding;
import com.calbebex.sales.database.AppDatabaseHelper;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.UserAttendance;
import com.calbebex.sales.model.UserRoute;
import com.calbebex.sales.model.account.Account;
import com.calbebex.sales.model.account.AccountToUser;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.activity.ActivityType;
import com.calbebex.sales.model.attribute.Attribute;
import com.calbebex.sales.model.attribute.AttributeOption;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.brand.AccountBrand;
import com.calbebex.sales.model.brand.Brand;
import com.calbebex.sales.model.brand.UserBrand;
import com.calbebex.sales.model.complaint.Complaint;
import com.calbebex.sales.model.complaint.ComplaintAttachment;
import com.calbebex.sales.model.complaint.ComplaintFeedbackType;
import com.calbebex.sales.model.complaint.ComplaintType;
import com.calbebex.sales.model.deal.DealLost;
import com.calbebex.sales.model.deal.DealPipeLine;
import com.calbebex.sales.model.deal.DealPipeLineStage;
import com.calbebex.sales.model.deal.DealToUser;
import com.calbebex.sales.model.expense.ExpenseType;
import com.calbebex.sales.model.firstsync.Area;
import com.calbebex.sales.model.firstsync.AreaToUser;
import com.calbebex.sales.model.firstsync.CompanySettings;
import com.calbebex.sales.model.firstsync.FirstSync;
import com.calbebex.sales.model.firstsync.PlaceOfSupply;
import com.calbebex.sales.model.firstsync.Table;
import com.calbebex.sales.model.firstsync.Transport;
import com.calbebex.sales.model.firstsync.User;
import com.calbebex.sales.model.lead.Lead;
import com.calbebex.sales.model.lead.LeadIndustry;
import com.calbebex.sales.model.lead.LeadSource;
import com.calbebex.sales.model.lead.LeadStatus;
import com.calbebex.sales.model.lead.LeadToUser;
import com.calbebex.sales.model.login.Company;
import com.calbebex.sales.model.login.Profile;
import com.calbebex.sales.model.media.Media;
import com.calbebex.sales.model.payment.PaymentType;
import com.calbebex.sales.model.pricegroup.PriceGroup;
import com.calbebex.sales.model.pricegroup.PriceGroupToProductRate;
import com.calbebex.sales.model.product.Product;
import com.calbebex.sales.model.product.ProductCategory;
import com.calbebex.sales.model.product.ProductDescription;
import com.calbebex.sales.model.product.ProductImage;
import com.calbebex.sales.model.product.ProductToUnit;
import com.calbebex.sales.model.product.ProductUnit;
import com.calbebex.sales.model.routeapproval.Holiday;
import com.calbebex.sales.model.routeapproval.HolidayList;
import com.calbebex.sales.model.routeapproval.Leave;
import com.calbebex.sales.model.visit.VisitFeedbackType;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.network.RetrofitInterfaces;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.prefs.AttendancePrefs;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.GeneralPrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.tracking.TrackingBroadcastReceiver;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity state lives in its fields because each sync cycle is a separate asynchronous request
 * whose callback must know which cycle it is answering and what to send next.
 */
public class FirstSyncActivity extends AppCompatActivity {

    /**
     * Counts sync requests starting at 1. Cycle 1 sends an empty table array with a last argument
     * of 1 and inserts the table-name rows; later cycles send the previous table list with 0 and
     * only update those rows. onSuccess increments it, and every failure path sets it back to 1 so
     * a retry starts over.
     */
    private int syncCycle = 1;

    /**
     * Set to the application context in onCreate and used for preferences, resolvers and toasts.
     * Because it is not the activity itself, it outlives this screen.
     */
    Context context;
    /**
     * Built in onCreate from this activity; checkPermissions asks it whether any permission of
     * group 5 is still denied.
     */
    PermissionChecker permissionHelper;
    /**
     * Data binding for activity_first_sync. The flow switches between loadingContainer, which
     * holds progress and status views, and contentLayout, which is shown whenever a sync stops.
     */
    LoadingBinding binding;

    /**
     * Retrofit service created once in onCreate from the application context. requestFirstSync
     * builds every cycle's call from it.
     */
    RetrofitInterfaces apiService;

    /**
     * Holds the most recently built sync call, which is also handed to ApiCallback together with
     * this activity.
     */
    Call<FirstSync> syncCall;

    /**
     * JSON array of the table list from the previous successful response. SyncTask passes it to
     * requestFirstSync for the next cycle. Cycle 1 ignores it and sends an empty array instead.
     */
    private JSONArray tablesJson;
    /**
     * Filled only by a successful Firebase token fetch, and sent with the next request. The first
     * successful response sets it to null, so every later cycle sends null in that position.
     */
    private String fcmToken;

    /**
     * Read with an empty fcmToken at the start of cycle 1 to decide whether to fetch a token.
     * onSuccess clears it once a response carries a profile.
     */
    private boolean profilePending;


    /**
     * Moves to the auth-token step only when no permission of group 5 is denied. Otherwise it
     * launches PermissionsActivity with request code 0, and onActivityResult picks the flow up
     * again, either continuing or launching the same screen again.
     */
    private void checkPermissions() {
        if (permissionHelper.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(5))) {
            PermissionsActivity.startForResult(this, 0, PermissionChecker.getPermissionsForGroup(5));
        } else {
            fetchAuthToken();
        }
    }

    /**
     * Asks Firebase for the instance token, and only when a network is available. The task
     * completes asynchronously. Success stores the token and continues with checkPermissions.
     * Failure or cancellation stops the flow with the content layout shown and a toast. Offline,
     * the content layout is shown with a no-internet snackbar. Only the success path leads on
     * toward syncing.
     */
    private void fetchFcmToken() {

        if (NetworkUtils.isNetworkAvailable(context)) {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult result) {
                            // The field carries the token into the next sync request. The saved
                            // copy lets a later onCreate skip this fetch when a profile is also
                            // stored.
                            fcmToken = result.getToken();
                            SessionPrefs.saveFcmId(context, fcmToken);
                            checkPermissions();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // Swapping the loading view for the content layout ends this attempt
                            // on screen. The same pair of visibility changes appears on every stop
                            // path in this file.
                            binding.loadingContainer.setVisibility(View.GONE);
                            binding.contentLayout.setVisibility(View.VISIBLE);
                            Toast.makeText(context, R.string.string_login_fcm_id_error, Toast.LENGTH_LONG).show();
                        }
                    }).addOnCanceledListener(new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    binding.loadingContainer.setVisibility(View.GONE);
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(context, R.string.string_login_fcm_id_error, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // No Firebase request is made offline. The snackbar is anchored to the loading
            // container.
            binding.loadingContainer.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.VISIBLE);
            AppHelper.showNoInternetSnackbar(context, binding.loadingContainer);
        }
    }

    /**
     * Requests an auth token for account type "com.calbebex.sales" and token type "Full access",
     * with no features or options. Passing this activity lets AccountManager show its own screens
     * when needed. A null handler means the callback runs on the main thread. With a token
     * present, a pending first sync starts SyncTask and a finished one opens the next screen.
     * Without a token a toast asks the user to clear data and nothing else happens.
     */
    private void fetchAuthToken() {
        AccountManager manager = AccountManager.get(this);
        manager.getAuthTokenByFeatures("com.calbebex.sales", "Full access", null, this,
                null, null,
                new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> bundleAccountManagerFuture) {

                        try {
                            // getResult throws when the request fails or is cancelled. The catch
                            // below handles this by finishing the screen.
                            Bundle bundle = bundleAccountManagerFuture.getResult();
                            // Logs only whether a token came back, never the token itself.
                            AppLogger.logDebug("--->" + (bundle.getString(AccountManager.KEY_AUTHTOKEN) != null));

                            if (bundle.getString(AccountManager.KEY_AUTHTOKEN) != null) {
                                // The pending flag separates a first launch, or a launch after a
                                // failed sync, from a launch after a finished sync, where no
                                // download is needed.
                                if (SettingPreference.isFirstSyncPending(context)) {
                                    // Makes the progress bar and status text visible for the
                                    // cycles that follow. They stay visible until a success opens
                                    // the next screen or a failure hides the progress bar.
                                    binding.progressBar.setVisibility(View.VISIBLE);
                                    binding.firstSyncTextView.setVisibility(View.VISIBLE);
                                    // Stores an empty app child value before any data is
                                    // downloaded.
                                    SessionPrefs.saveAppChild(context, "");
                                    // The request runs off the main thread. tablesJson may still
                                    // hold an old list here, but cycle 1 replaces it with an empty
                                    // array.
                                    new SyncTask().execute();
                                } else {
                                    openNextScreen();
                                }
                            } else {
                                Toast.makeText(context, R.string.string_error_clear_data, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception exception) {
                            // Any exception while reading the result closes the screen and marks
                            // the first sync as still pending. The next launch then recreates the
                            // database and syncs again.
                            finish();
                            SettingPreference.setFirstSyncPending(context, true);
                        }
                    }
                }, null);
    }

    /**
     * Chooses the next screen by attendance state: a user who is punched in goes to
     * NavigationActivity, anyone else to PunchInActivity. finish() removes this screen from the
     * back stack, and passing 0, 0 to overridePendingTransition turns off the transition
     * animation.
     */
    private void openNextScreen() {
        finish();
        Intent intent = new Intent(FirstSyncActivity.this, AttendancePrefs.isPunchedIn(context)
                ? NavigationActivity.class : PunchInActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump must wrap the base context before any view is inflated, so its interceptors
        // apply to the layout set in onCreate.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The request code is not checked: any result arriving here is treated as the permission
     * screen's result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logDebug("Result Code : " + resultCode);
        // Only an explicit grant moves on to the auth token. Any other result, including backing
        // out, opens the permission screen again, so the user cannot continue until group 5 is
        // granted.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            fetchAuthToken();
        } else {
            PermissionsActivity.startForResult(this, 0, PermissionChecker.getPermissionsForGroup(5));
        }
    }


    /**
     * Builds and enqueues one sync request for the current cycle. It is called from
     * SyncTask.doInBackground, so the code before enqueue and the catch block run on that
     * background thread. That is why the catch updates views through runOnUiThread. The callback
     * either stores the page and chains another cycle, or resets everything to a fresh pending
     * sync.
     */
    private void requestFirstSync(JSONArray jsonArray) {
        try {

            // Logs the number of the cycle about to be requested.
            AppLogger.logInfo("First Cycle : " + syncCycle);

            // On the first cycle the caller's array is dropped and an empty one is sent, so the
            // server starts from no table state.
            if (syncCycle == 1) {

                // The Firebase fetch only starts here and the request below is built without
                // waiting for it. A token it returns would go out with a later request, not this
                // one.
                if (TextUtils.isEmpty(fcmToken) && profilePending) {
                    fetchFcmToken();
                }
                jsonArray = new JSONArray();
            }

            // The array being sent is kept in the field and is overwritten by the response's table
            // list on success.
            this.tablesJson = jsonArray;

            AppLogger.logDebug("Array of Table : " + tablesJson.toString());

            // Arguments in order: table JSON text, token, an empty string, the assigned brand and
            // a first-cycle flag. For example, cycle 1 sends "[]", the Firebase token, "", the
            // brand and 1. Cycle 2 sends the table list from cycle 1's response, null, "", the
            // brand and 0.
            syncCall = apiService.firstSync(
                    tablesJson.toString(),
                    fcmToken,
                    "",
                    SessionPrefs.getAssignBrand(context),
                    syncCycle == 1? 1: 0);

            // ApiCallback receives this activity and the call. The overrides below add this
            // screen's handling on top of its behavior.
            syncCall.enqueue(new ApiCallback<FirstSync>(this, syncCall) {

                @Override
                public void onUnhandledResponse(Call<FirstSync> call, Response<FirstSync> response) {
                    super.onUnhandledResponse(call, response);

                    binding.progressBar.setVisibility(View.INVISIBLE);

                    syncCycle = 1;
                    AppDatabaseHelper.recreateDatabase(context);
                    SettingPreference.setFirstSyncPending(context, true);

                    binding.loadingContainer.setVisibility(View.GONE);
                    binding.contentLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(FirstSync response) {

                    ContentValues contentValues;

                    // Only the first request carries the Firebase token. Clearing it makes every
                    // later cycle send null.
                    FirstSyncActivity.this.fcmToken = null;

                    // Read before anything else is stored. It picks the branch at the end: true
                    // chains another SyncTask, false completes the sync.
                    boolean isNext = response.getFlag();
                    // This response's timestamp. It is written into every row of the tables table
                    // as both utp and min_utp.
                    String currentUtp = response.getCurrentUtp();

                    // Cycle 1 creates one row per software table name. Later cycles only move the
                    // stored timestamps forward. For example, cycle 1 returning ["a","b"] with utp
                    // T1 gives two rows holding T1, and cycle 2 returning T2 updates both rows to
                    // T2.
                    if (syncCycle == 1) {
                        // Software Tables for Sync
                        for (String text : response.getSoftwareTable()) {
                            contentValues = new ContentValues();
                            contentValues.put("name", text);
                            contentValues.put("utp", currentUtp);
                            contentValues.put("min_utp", currentUtp);

                            getContentResolver().insert(CALBEBEXContentProvider.tablesUri, contentValues);
                        }

                        // Attendance, leave, file tenant and user track come only with the first
                        // response, so they are read only in this branch.
                        UserAttendance userAttendance = response.getUserAttendance();

                        // The punch-in date is converted to the default zone before saving. The
                        // user counts as punched in when the attendance has no out-track id.
                        AttendancePrefs.savePunchIn(context,
                                AppDateUtils.convertToDefaultZone(userAttendance.getPunchInDate()),
                                userAttendance.getOutTrackId() == null,
                                userAttendance.getWorkProfileId());

                        // A missing leave is replaced with a new Leave, so the preference always
                        // receives an object.
                        AttendancePrefs.setLeave(context, response.getLeave() != null? response.getLeave(): new Leave());

                        // A slash is appended to the tenant. The final cycle saves it again from
                        // the last response.
                        SessionPrefs.saveFileTenant(context, response.getFileTenant()+"/");

                        // A user track row is inserted only when the server sends one.
                        if (response.getUserTrack() != null) {
                            getContentResolver().insert(CALBEBEXContentProvider.userTrackUri,
                                    response.getUserTrack().getContentValues());
                        }

                    } else {
                        contentValues = new ContentValues();
                        contentValues.put("utp", currentUtp);

                        contentValues.put("min_utp", currentUtp);

                        // No selection is passed, so every row in the tables table gets the new
                        // utp and min_utp, whichever cycle created it.
                        getContentResolver().update(CALBEBEXContentProvider.tablesUri, contentValues, null, null);
                    }

                    // Advanced before the lists are stored. The JSON failure path below sets it
                    // back to 1, so a bad page cannot leave a later cycle number behind.
                    syncCycle++;

                    List<Table> tables = response.getTables();

                    Gson gson = new Gson();

                    // Gson writes the table list using the TypeToken's ArrayList<Table> type, and
                    // the text is parsed into the JSONArray that the next cycle sends. A null list
                    // becomes the text "null", which JSONArray rejects, so that case also goes to
                    // the reset below.
                    String json = gson.toJson(tables, new TypeToken<ArrayList<Table>>() {
                    }.getType());

                    // On a conversion failure the state is reset, the content layout is shown
                    // again and processing of this response stops.
                    try {
                        tablesJson = new JSONArray(json);
                    } catch (JSONException e) {
                        AppLogger.logError("Error While Converting JSON : " + e.getLocalizedMessage());
                        syncCycle = 1;
                        AppDatabaseHelper.recreateDatabase(context);
                        SettingPreference.setFirstSyncPending(context, true);

                        binding.progressBar.setVisibility(View.INVISIBLE);
                        binding.loadingContainer.setVisibility(View.GONE);
                        binding.contentLayout.setVisibility(View.VISIBLE);
                        return;
                    }

                    AppLogger.logDebug("Converted JSON : " + tablesJson);

                    // Only the first profile in the list is kept, saved as JSON in session
                    // preferences. Clearing profilePending stops cycle 1 from fetching a token on
                    // a later restart within this activity.
                    if (response.getFirstSyncData().getProfile().size() > 0) {
                        Profile profile = response.getFirstSyncData().getProfile().get(0);

                        SessionPrefs.saveProfile(context, new Gson().toJson(profile));

                        AppLogger.logDebug("User Profile Inserted...");
                        profilePending = false;
                    }

                    // Rights are saved only when the list is present and non-empty, so a later
                    // page without rights keeps the rights saved earlier.
                    if (response.getFirstSyncData().getRight() != null
                            && response.getFirstSyncData().getRight().size() > 0) {

                        SessionPrefs.saveRights(context, response.getFirstSyncData().getRight());
                    }

                    // Every list below follows the same rule: a null or empty list is skipped,
                    // otherwise each item's ContentValues goes into an array in list order and is
                    // written with a single bulkInsert. For example, three companies give a
                    // three-element array and one provider call.
                    List<Company> companies = response.getFirstSyncData().getCompany();
                    if (companies != null) {
                        int size = companies.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = companies.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.companyUri, contentValuesArray);
                            AppLogger.logDebug("Company Inserted..." + size);
                        }
                    }

                    // Nothing here deletes rows, so rows from later cycles are added to those from
                    // earlier cycles. What happens on a repeated key is decided inside the
                    // provider.
                    List<User> users = response.getFirstSyncData().getUser();
                    if (users != null) {
                        int size = users.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = users.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.userUri, contentValuesArray);
                            AppLogger.logDebug("User Inserted..." + size);
                        }
                    }

                    // Price groups are stored before their product rates, and both before
                    // accounts, in the order of the calls below.
                    List<PriceGroup> priceGroup = response.getFirstSyncData().getPriceGroup();
                    if (priceGroup != null) {
                        int size = priceGroup.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = priceGroup.get(inc).getContentValues();

                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.priceGroupUri, contentValuesArray);
                            AppLogger.logDebug("Price Group Inserted..." + size);
                        }
                    }

                    // Rates are read through getPriceGroupsToProductRate and stored under the
                    // price-group-to-product-rate URI.
                    List<PriceGroupToProductRate> priceGroupsToProductRate =
                            response.getFirstSyncData().getPriceGroupsToProductRate();
                    if (priceGroupsToProductRate != null) {
                        int size = priceGroupsToProductRate.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = priceGroupsToProductRate.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.priceGroupToProductRateUri, contentValuesArray);
                            AppLogger.logDebug("Price Group To Product Rate Inserted..." + size);
                        }
                    }

                    // Accounts use the same skip-or-bulk-insert rule. Account-to-user links are
                    // stored separately further down.
                    List<Account> accounts = response.getFirstSyncData().getAccount();
                    if (accounts != null) {
                        int size = accounts.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = accounts.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.accountUri, contentValuesArray);
                            AppLogger.logDebug("Account Inserted..." + size);
                        }
                    }

                    // Expense types are stored here. This screen does nothing else with them.
                    List<ExpenseType> expenseType = response.getFirstSyncData().getExpenseType();
                    if (expenseType != null) {
                        int size = expenseType.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = expenseType.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.expenseTypeUri, contentValuesArray);
                            AppLogger.logDebug("Expense Type Inserted..." + size);
                        }
                    }

                    // Product data is stored in this order: categories, products, units,
                    // product-to-unit links, images and descriptions.
                    List<ProductCategory> productCategories = response.getFirstSyncData().getProductCategory();
                    if (productCategories != null) {
                        int size = productCategories.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = productCategories.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.productCategoryUri, contentValuesArray);
                            AppLogger.logDebug("Product Category Inserted..." + size);
                        }
                    }

                    List<Product> products = response.getFirstSyncData().getProduct();
                    if (products != null) {
                        int size = products.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = products.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.productUri, contentValuesArray);
                            AppLogger.logDebug("Product Inserted..." + size);
                        }
                    }

                    // Units and the product-to-unit links that follow are separate lists, each
                    // with its own empty check.
                    List<ProductUnit> productUnits = response.getFirstSyncData().getProductUnit();
                    if (productUnits != null) {
                        int size = productUnits.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = productUnits.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.productUnitUri, contentValuesArray);
                            AppLogger.logDebug("Product Unit Inserted..." + size);
                        }
                    }

                    List<ProductToUnit> productToUnits = response.getFirstSyncData().getProductToUnit();
                    if (productToUnits != null) {
                        int size = productToUnits.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = productToUnits.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.productToUnitUri, contentValuesArray);
                            AppLogger.logDebug("Product To Unit Inserted..." + size);
                        }
                    }

                    // Only image rows are stored here. This code downloads no image files.
                    List<ProductImage> productImages = response.getFirstSyncData().getProductImage();
                    if (productImages != null) {
                        int size = productImages.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = productImages.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.productImageUri, contentValuesArray);
                            AppLogger.logDebug("Product Image Inserted..." + size);
                        }
                    }

                    List<ProductDescription> productDescriptions = response.getFirstSyncData().getProductDescription();
                    if (productDescriptions != null) {
                        int size = productDescriptions.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = productDescriptions.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.productDescriptionUri, contentValuesArray);
                            AppLogger.logDebug("Product Desc Inserted..." + size);
                        }
                    }

                    // Attributes, their options and their values are three separate lists. Any one
                    // of them can be missing while the others are stored.
                    List<Attribute> attributes = response.getFirstSyncData().getAttribute();
                    if (attributes != null) {
                        int size = attributes.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = attributes.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.attributeUri, contentValuesArray);
                            AppLogger.logDebug("Attribute Inserted..." + size);
                        }
                    }

                    List<AttributeOption> attributeOptions = response.getFirstSyncData().getAttributeOption();
                    if (attributeOptions != null) {
                        int size = attributeOptions.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = attributeOptions.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.attributeOptionUri, contentValuesArray);
                            AppLogger.logDebug("Attribute Option Inserted..." + size);
                        }
                    }

                    List<AttributeValue> attributeValues = response.getFirstSyncData().getAttributeValue();
                    if (attributeValues != null) {
                        int size = attributeValues.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = attributeValues.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.attributeValueUri, contentValuesArray);
                            AppLogger.logDebug("Attribute Value Inserted..." + size);
                        }
                    }

                    // Areas and area-to-user links are stored here. The area-to-user log prints
                    // the list itself rather than its size.
                    List<Area> areas = response.getFirstSyncData().getArea();
                    if (areas != null) {
                        int size = areas.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = areas.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.areaUri, contentValuesArray);
                            AppLogger.logDebug("Area Value Inserted..." + size);
                        }
                    }

                    List<AreaToUser> areaToUsers = response.getFirstSyncData().getAreaToUser();
                    if (areaToUsers != null) {
                        int size = areaToUsers.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = areaToUsers.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.areaToUserUri, contentValuesArray);
                            AppLogger.logDebug("Area To User Value Inserted..." + areaToUsers);
                        }
                    }

                    // Media rows go to mediaUri. The log message prints the whole list.
                    List<Media> mediaList = response.getFirstSyncData().getMediaList();
                    if (mediaList != null) {
                        int size = mediaList.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = mediaList.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.mediaUri, contentValuesArray);
                            AppLogger.logDebug("Media Inserted..." + mediaList);
                        }
                    }

                    // Payment types follow the same skip-or-bulk-insert rule.
                    List<PaymentType> paymentTypes = response.getFirstSyncData().getPaymentType();
                    if (paymentTypes != null) {
                        int size = paymentTypes.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = paymentTypes.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.paymentTypeUri, contentValuesArray);
                            AppLogger.logDebug("Payment Type Inserted..." + size);
                        }
                    }

                    // Same pattern, with its own size variable name. Visit feedback types go to
                    // visitFeedbackTypeUri.
                    List<VisitFeedbackType> visitTypes = response.getFirstSyncData().getVisitFeedbackType();
                    if (visitTypes != null) {
                        int visitTypeSize = visitTypes.size();
                        if (visitTypeSize > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[visitTypeSize];

                            for (int inc = 0; inc < visitTypeSize; inc++) {
                                contentValuesArray[inc] = visitTypes.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.visitFeedbackTypeUri,
                                    contentValuesArray);

                            AppLogger.logDebug("visitTypeSize Inserted..." + visitTypeSize);
                        }
                    }

                    // Settings are inserted one at a time, not in bulk, because each setting also
                    // writes preferences. With several settings, the preferences keep the last
                    // one's values. For example, settings with count-bundle-quantity 1 and then
                    // null leave the flag false.
                    List<CompanySettings> settings = response.getFirstSyncData().getCompanySetting();
                    if (settings != null) {
                        int settingsSize = settings.size();
                        if (settingsSize > 0) {

                            for (CompanySettings setting : settings) {
                                contentValues = setting.getContentValues();
                                getContentResolver().insert(CALBEBEXContentProvider.companySettingsUri,
                                        contentValues);

                                // True only for a non-null value equal to 1. Null, 0 or any other
                                // number stores false.
                                SettingPreference.setBundleQuantityCounted(context,
                                        setting.getCountBundleQuantity() != null &&
                                                setting.getCountBundleQuantity() == 1);

                                // The whole setting, its currency decimal code and its geofencing
                                // value are each written to company-settings preferences on every
                                // pass of the loop.
                                CompanySettingsPrefs.saveCompanySettings(context, setting);
                                CompanySettingsPrefs.setCurrencyDecimalCode(context,
                                        setting.getCurrencyDecimalCode());

                                CompanySettingsPrefs.setGeofencing(context,
                                        setting.getGeofencing());
                            }

                            AppLogger.logDebug("Company Settings Inserted..." + settingsSize);
                        }
                    }

                    // Transports follow the same skip-or-bulk-insert rule.
                    List<Transport> transportList = response.getFirstSyncData().getTransport();
                    if (transportList != null) {
                        int size = transportList.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = transportList.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.transportUri, contentValuesArray);
                            AppLogger.logDebug("Transport Inserted..." + size);
                        }
                    }

                    // Activity types are stored before activities.
                    ArrayList<ActivityType> activityTypes = response.getFirstSyncData().getActivityType();
                    if (activityTypes != null) {
                        int size = activityTypes.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = activityTypes.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.activityTypeUri, contentValuesArray);
                            AppLogger.logDebug("Activity Type Inserted... " + size);
                        }
                    }

                    ArrayList<Activity> activities = response.getFirstSyncData().getActivity();
                    if (activities != null) {
                        int size = activities.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = activities.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.activityUri, contentValuesArray);
                            AppLogger.logDebug("Activity Inserted... " + size);
                        }
                    }

                    // These lead blocks insert through the application context's resolver rather
                    // than the activity's, but they target the same provider URIs.
                    ArrayList<LeadSource> leadSources = response.getFirstSyncData().getLeadSource();
                    if (leadSources != null) {
                        int size = leadSources.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = leadSources.get(inc).getContentValues();
                            }

                            context.getContentResolver().bulkInsert(CALBEBEXContentProvider.leadSourceUri, contentValuesArray);
                            AppLogger.logDebug("Lead Source Inserted... " + size);
                        }
                    }

                    ArrayList<LeadStatus> leadStatuses = response.getFirstSyncData().getLeadStatus();
                    if (leadStatuses != null) {
                        int size = leadStatuses.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = leadStatuses.get(inc).getContentValues();
                            }

                            context.getContentResolver().bulkInsert(CALBEBEXContentProvider.leadStatusUri, contentValuesArray);
                            AppLogger.logDebug("Lead Status Inserted... " + size);
                        }
                    }

                    // Leads are stored after their sources and statuses and before the
                    // lead-to-user links.
                    ArrayList<Lead> leads = response.getFirstSyncData().getLead();
                    if (leads != null) {
                        int size = leads.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = leads.get(inc).getContentValues();
                            }

                            context.getContentResolver().bulkInsert(CALBEBEXContentProvider.leadUri, contentValuesArray);
                            AppLogger.logDebug("Lead Inserted... " + size);
                        }
                    }

                    ArrayList<LeadToUser> leadToUsers = response.getFirstSyncData().getLeadToUser();
                    if (leadToUsers != null) {
                        int size = leadToUsers.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = leadToUsers.get(inc).getContentValues();
                            }

                            context.getContentResolver().bulkInsert(CALBEBEXContentProvider.leadToUserUri, contentValuesArray);
                            AppLogger.logDebug("Lead To User Inserted... " + size);
                        }
                    }

                    // Account-to-user links are stored apart from the accounts inserted above.
                    List<AccountToUser> accountsToUser = response.getFirstSyncData().getAccountToUser();
                    if (accountsToUser != null) {
                        int size = accountsToUser.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = accountsToUser.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.accountToUserUri, contentValuesArray);
                            AppLogger.logDebug("accountToUser Inserted..." + size);
                        }
                    }

                    // The deal lists use index as the loop variable but follow the same rule: user
                    // links, pipelines, pipeline stages and lost reasons.
                    List<DealToUser> dealToUser = response.getFirstSyncData().getDealToUserList();
                    if (dealToUser != null) {
                        int size = dealToUser.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int index = 0; index < size; index++) {
                                contentValuesArray[index] = dealToUser.get(index).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.dealToUserUri, contentValuesArray);
                            AppLogger.logDebug("dealToUser Inserted..." + size);
                        }
                    }

                    List<DealPipeLine> dealPipeLine = response.getFirstSyncData().getDealPipeLine();
                    if (dealPipeLine != null) {
                        int size = dealPipeLine.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int index = 0; index < size; index++) {
                                contentValuesArray[index] = dealPipeLine.get(index).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.dealPipelineUri, contentValuesArray);
                            AppLogger.logDebug("DealPipeLine Inserted..." + size);
                        }
                    }

                    // Pipeline stages are stored after pipelines.
                    List<DealPipeLineStage> dealPipeLineStage = response.getFirstSyncData().getDealPipeLineStage();
                    if (dealPipeLineStage != null) {
                        int size = dealPipeLineStage.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int index = 0; index < size; index++) {
                                contentValuesArray[index] = dealPipeLineStage.get(index).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.dealPipelineStageUri, contentValuesArray);
                            AppLogger.logDebug("DealPipeLineStage Inserted..." + size);
                        }
                    }

                    List<DealLost> dealReasonLost = response.getFirstSyncData().getDealLost();
                    if (dealReasonLost != null) {
                        int size = dealReasonLost.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int index = 0; index < size; index++) {
                                contentValuesArray[index] = dealReasonLost.get(index).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.dealLostUri, contentValuesArray);
                            AppLogger.logDebug("Deal Lost Inserted..." + size);
                        }
                    }

                    // Lead industries, user routes and the two holiday lists follow the same
                    // skip-or-bulk-insert rule.
                    ArrayList<LeadIndustry> leadIndustries = response.getFirstSyncData().getLeadIndustryList();
                    if (leadIndustries != null) {
                        int size = leadIndustries.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = leadIndustries.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.leadIndustryUri, contentValuesArray);
                            AppLogger.logDebug("Lead Industry Inserted..." + size);
                        }
                    }

                    ArrayList<UserRoute> userRoutes = response.getFirstSyncData().getUserRouteList();
                    if (userRoutes != null) {
                        int size = userRoutes.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = userRoutes.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.userRouteUri, contentValuesArray);
                            AppLogger.logDebug("User Route Inserted..." + size);
                        }
                    }

                    // getHolidayListItems feeds holidayListUri and getHolidayList feeds
                    // holidayUri. These are two separate lists.
                    ArrayList<HolidayList> holidayLists = response.getFirstSyncData().getHolidayListItems();
                    if (holidayLists != null) {
                        int size = holidayLists.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = holidayLists.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.holidayListUri, contentValuesArray);
                            AppLogger.logDebug("Holiday List Inserted..." + size);
                        }
                    }

                    ArrayList<Holiday> holidays = response.getFirstSyncData().getHolidayList();
                    if (holidays != null) {
                        int size = holidays.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = holidays.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.holidayUri, contentValuesArray);
                            AppLogger.logDebug("Holiday Inserted..." + size);
                        }
                    }

                    // Complaints, their attachments, types and feedback types are four independent
                    // lists.
                    ArrayList<Complaint> complaints = response.getFirstSyncData().getComplaint();
                    if (complaints != null) {
                        int size = complaints.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = complaints.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.complaintUri, contentValuesArray);
                            AppLogger.logDebug("Complaint Inserted..." + size);
                        }
                    }

                    ArrayList<ComplaintAttachment> complaintAttachments = response.getFirstSyncData().getComplaintAttachment();
                    if (complaintAttachments != null) {
                        int size = complaintAttachments.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = complaintAttachments.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.complaintAttachmentUri, contentValuesArray);
                            // This log text matches the complaint block above, so attachment
                            // inserts cannot be told apart from it in the log.
                            AppLogger.logDebug("Complaint Inserted..." + size);
                        }
                    }

                    ArrayList<ComplaintType> complaintTypes = response.getFirstSyncData().getComplaintType();
                    if (complaintTypes != null) {
                        int size = complaintTypes.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = complaintTypes.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.complaintTypeUri, contentValuesArray);
                            AppLogger.logDebug("Complaint Type Inserted..." + size);
                        }
                    }

                    ArrayList<ComplaintFeedbackType> complaintFeedbackTypes = response.getFirstSyncData().getComplaintFeedbackType();
                    if (complaintFeedbackTypes != null) {
                        int size = complaintFeedbackTypes.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = complaintFeedbackTypes.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.complaintFeedbackTypeUri, contentValuesArray);
                            AppLogger.logDebug("Complaint Feedback Type Inserted..." + size);
                        }
                    }

                    // Brands, user-brand links and account-brand links are stored here.
                    ArrayList<Brand> brands = response.getFirstSyncData().getBrandList();
                    if (brands != null) {
                        int size = brands.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = brands.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.brandUri, contentValuesArray);
                            AppLogger.logDebug("Brand Inserted..." + size);
                        }
                    }

                    ArrayList<UserBrand> userBrands = response.getFirstSyncData().getUserBrandList();
                    if (userBrands != null) {
                        int size = userBrands.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = userBrands.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.userBrandUri, contentValuesArray);
                            AppLogger.logDebug("USER Brand Inserted..." + size);
                        }
                    }

                    ArrayList<AccountBrand> accountBrands = response.getFirstSyncData().getAccountBrandList();
                    if (accountBrands != null) {
                        int size = accountBrands.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int inc = 0; inc < size; inc++) {
                                contentValuesArray[inc] = accountBrands.get(inc).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.accountBrandUri, contentValuesArray);
                            AppLogger.logDebug("Account Brand Inserted..." + size);
                        }
                    }

                    // Place of supply is the last list stored before the cycle decision. Its log
                    // message prints the list itself.
                    List<PlaceOfSupply> placeOfSupply = response.getFirstSyncData().getPlaceOfSupply();
                    if (placeOfSupply != null) {
                        int size = placeOfSupply.size();
                        if (size > 0) {
                            ContentValues[] contentValuesArray = new ContentValues[size];
                            for (int index = 0; index < size; index++) {
                                contentValuesArray[index] = placeOfSupply.get(index).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.placeOfSupplyUri, contentValuesArray);
                            AppLogger.logDebug("Place Of Supply Inserted..." + placeOfSupply);
                        }
                    }

                    // The server flags whether another sync cycle is needed
                    if (isNext) {
                        // A new task is needed for each cycle because an AsyncTask instance can
                        // run only once. It reads the tablesJson set above.
                        new SyncTask().execute();
                    } else {


                        // Clearing the pending flag means the next onCreate keeps the database,
                        // and fetchAuthToken goes straight to the next screen.
                        SettingPreference.setFirstSyncPending(context, false);

                        // Saves a last-sync time 50,000 ms, that is 50 seconds, before now.
                        SettingPreference.setLastSyncTime(context, System.currentTimeMillis() - 50000L);

                        // The tenant from the final response replaces the one saved in cycle 1,
                        // with the same trailing slash.
                        SessionPrefs.saveFileTenant(context, response.getFileTenant()+"/");
                        // Tracking alarms, reminders and the call-log start time are set up only
                        // once the whole download has finished.
                        TrackingBroadcastReceiver.scheduleNextAlarm(context);

                        ReminderReceiver.initReminders(context);

                        // The call-log time is stored as the current epoch milliseconds converted
                        // to a string.
                        GeneralPrefs.setCallLogTime(context, String.valueOf(System.currentTimeMillis()));

                        // Leaves this screen, going to NavigationActivity or PunchInActivity
                        // depending on the punch-in state just saved.
                        openNextScreen();
                    }
                }

                @Override
                public void onFailure(Call<FirstSync> call, Throwable throwable) {
                    super.onFailure(call, throwable);

                    binding.progressBar.setVisibility(View.INVISIBLE);

                    AppLogger.logError("Error in Failure : " + throwable.getLocalizedMessage());
                    syncCycle = 1;
                    AppDatabaseHelper.recreateDatabase(context);
                    SettingPreference.setFirstSyncPending(context, true);

                    binding.loadingContainer.setVisibility(View.GONE);
                    binding.contentLayout.setVisibility(View.VISIBLE);
                }
            });

        } catch (Exception e) {
            syncCycle = 1;
            AppDatabaseHelper.recreateDatabase(context);
            SettingPreference.setFirstSyncPending(context, true);

            AppLogger.logError(e.getLocalizedMessage());

            // This block runs on SyncTask's background thread, so the views are changed through
            // the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.loadingContainer.setVisibility(View.GONE);
                    binding.contentLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates activity_first_sync and keeps the generated binding used for every visibility
        // change in this screen.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_first_sync);

        // The database is recreated only while a full sync is still owed, so each sync starts from
        // an empty local database. The assignment here also sets context before any use below,
        // including the API client.
        context = getApplicationContext();
        if (SettingPreference.isFirstSyncPending(context)) {
            AppDatabaseHelper.recreateDatabase(context);
        }
        // Built from the activity, not from the application context.
        permissionHelper = new PermissionChecker(this);

        // Built from the application context, so the service does not depend on this activity's
        // lifetime.
        apiService = ApiClientFactory.createDefaultApi(this.context);

        if (SessionPrefs.getPrefs(context).contains(SessionPrefs.KEY_PROFILE) &&
                !TextUtils.isEmpty(SessionPrefs.getFcmId(context))) {
            checkPermissions();
        } else {
            fetchFcmToken();
        }

        // Retry entry point after any stop. It restarts at the permission check, not at the token
        // fetch, and shows the loading view again. Offline, it only shows the snackbar.
        binding.networkSyncNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    checkPermissions();

                    binding.loadingContainer.setVisibility(View.VISIBLE);
                    binding.contentLayout.setVisibility(View.GONE);

                } else {
                    AppHelper.showNoInternetSnackbar(context, binding.loadingContainer);
                }
            }
        });
    }

    /**
     * Runs one sync cycle's request off the main thread, and a new instance is created for every
     * cycle. As an inner class it reads and resets the activity's fields directly. The network is
     * checked before each cycle, so losing the connection midway resets the sync just like a
     * failed request.
     */
    private class SyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            if (NetworkUtils.isNetworkAvailable(context)) {
                requestFirstSync(tablesJson);
            } else {
                // Offline gets the same reset as a failed request: cycle 1, a recreated database
                // and the sync marked pending. The views are then restored on the main thread.
                syncCycle = 1;
                AppDatabaseHelper.recreateDatabase(context);
                SettingPreference.setFirstSyncPending(context, true);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.loadingContainer.setVisibility(View.GONE);
                        binding.contentLayout.setVisibility(View.VISIBLE);
                    }
                });
            }

            // Nothing is returned and there is no onPostExecute. The cycle's result arrives
            // through the Retrofit callback instead.
            return null;
        }
    }
}
