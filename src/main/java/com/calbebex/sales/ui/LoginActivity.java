/*
 * Login screen that validates credentials, signs in against the server and stores the result as a
 * device account through AccountManager. attemptLogin checks the form, then requires the group-5
 * permissions, GPS and a network, in that order, returning early and relying on onActivityResult
 * or the user to run it again. The request itself is built on a worker thread, which first obtains
 * a Firebase messaging token if none is held. A successful response is packed into an Intent for
 * finishLogin, which replaces any existing account of the same type, then syncs or clears local
 * data depending on whether the same global user signed in, and hands off to openHomeScreen.
 * forgotPassword runs a separate dialog flow with ForgotPasswordClickListener and
 * ForgotPasswordCallback, which share forgotPasswordReady with the dialog's OK button.
 */
package com.calbebex.sales.ui;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.databinding.LoginBinding;
import com.calbebex.sales.model.ForceUpdate;
import com.calbebex.sales.model.login.Login;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.prefs.AttendancePrefs;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.sync.DataSyncManager;
import com.calbebex.sales.tracking.TrackingBroadcastReceiver;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.ContactValidator;
import com.calbebex.sales.utils.LocationHelper;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AccountAuthenticatorActivity {

    /**
     * Data-binding holder for the activity_login layout, set in onCreate.
     */
    LoginBinding binding;
    /**
     * Written by ForgotPasswordCallback and read by the forgot-password dialog's OK button. When
     * true, OK sends the user back to the email input; when false, OK closes the dialog. It starts
     * as true.
     */
    boolean forgotPasswordReady = true;
    /**
     * Application context set in onCreate. It is package-visible so the forgot-password listener
     * and callback can resolve colours, toasts and the network check through it.
     */
    Context context;
    PermissionChecker permissionChecker;
    /**
     * Becomes true once PermissionDetailActivity (request 123) returns. After that, the next
     * attempt goes straight to PermissionsActivity instead of showing the details again.
     */
    private boolean permissionDetailDone;
    private AccountManager accountManager;
    /**
     * Token type passed to setAuthToken in finishLogin. It is taken from the AUTH_TYPE extra, or
     * set to "Full access" when that extra is absent.
     */
    private String authType;
    /**
     * Volatile because several places write it: the Firebase success listener from onCreate, the
     * login worker thread and the 406 handler. The worker thread reads it.
     */
    private volatile String fcmToken;

    /**
     * Attempts to sign in with the account specified by the login form.
     */
    private void attemptLogin() {
        // Reset errors.
        binding.emailLayout.setError(null);
        binding.passwordLayout.setError(null);

        // Store values at the time of the login attempt.
        final String email = binding.emailEditText.getText().toString();
        final String password = binding.passwordEditText.getText().toString();

        // cancel records whether any check failed, and focusView holds the field to focus. The
        // checks form an else-if chain, so only the first failure is shown: with an empty email
        // and an empty password, only the email field is marked.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid email address and a password.
        if (TextUtils.isEmpty(email)) {
            binding.emailLayout.setError(getString(R.string.error_field_required));
            focusView = binding.emailLayout;
            cancel = true;
        } else if (!ContactValidator.isEmailAddress(email)) {
            binding.emailLayout.setError(getString(R.string.error_invalid_email));
            focusView = binding.emailLayout;
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            binding.passwordLayout.setError(getString(R.string.error_field_required));
            focusView = binding.passwordLayout;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            binding.emailLayout.setError(null);
            binding.passwordLayout.setError(null);

            // Ask for the required permissions first
            if (permissionChecker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(5))) {
                // On the first denial, PermissionDetailActivity is shown with request 123. Its
                // result sets permissionDetailDone and runs attemptLogin again, which then reaches
                // PermissionsActivity (request 0) directly. The return below stops the login until
                // onActivityResult calls this method again.
                if (permissionDetailDone) {
                    PermissionsActivity.startForResult(this,
                            0,
                            PermissionChecker.getPermissionsForGroup(5));
                } else {
                    // show them permission details
                    Intent intent = new Intent(context, PermissionDetailActivity.class);
                    startActivityForResult(intent, 123);
                }
                return;
            }

            // check if GPS is enabled
            if (!LocationHelper.isGpsEnabled(context)) {
                // Stops this attempt after starting LocationHelper's location-settings check.
                LocationHelper.checkLocationSettings(this);
                return;
            }

            // Check Internet is available or not
            if (!NetworkUtils.isNetworkAvailable(context)) {
                // With no network, a snackbar is shown on the root layout and no request is sent.
                AppHelper.showNoInternetSnackbar(context, binding.rootLayout);
                return;
            }

            // If we have everything call login API with user name and password
            Thread openLoginJob = new Thread() {
                @Override
                public void run() {
                    // Runs off the main thread because Tasks.await blocks until Firebase answers,
                    // and the Tasks API rejects await on the main thread. The device model, SDK
                    // level, app version and a platform id are collected here and sent with the
                    // credentials.
                    final String deviceName = AttachmentUtils.getDeviceModel();
                    final int sdkVersion = Build.VERSION.SDK_INT;
                    final String appVersion = AttachmentUtils.getVersionName(context);
                    final String platformId = String.valueOf(68);

                    // Reached only when neither the stored token nor onCreate's asynchronous fetch
                    // has supplied a token yet. The token is then fetched synchronously and saved
                    // to SessionPrefs. A failure is only logged, leaving the token empty, so the
                    // branch below shows the token error toast instead of logging in.
                    if (TextUtils.isEmpty(fcmToken)) {
                        try {
                            fcmToken = Tasks.await(FirebaseInstanceId.getInstance().getInstanceId()).getToken();
                            SessionPrefs.saveFcmId(context, fcmToken);
                        } catch (ExecutionException | InterruptedException e) {
                            AppLogger.logError("getInstanceId: " + e.getLocalizedMessage());
                        }
                    }

                    if (!TextUtils.isEmpty(fcmToken)) {
                        // View changes from this worker thread are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLoading(true);
                            }
                        });
                        Call<Login> loginCall;
                        // Retrofit calls exactly one of these two methods for each enqueued
                        // request.
                        retrofit2.Callback<Login> loginCallback = new retrofit2.Callback<Login>() {
                            @Override
                            public void onFailure(Call<Login> call, Throwable t) {
                                // A network or conversion failure shows the generic error toast
                                // and brings the form back.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
                                        setLoading(false);
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call<Login> call, Response<Login> response) {
                                Toast toast;
                                int statusCode = response.code();

                                // Any 2xx code counts as success here. The body is then saved to
                                // preferences and packed into the account Bundle.
                                if (response.isSuccessful()) {
                                    AppLogger.logDebug("SUCCESS : " + response.isSuccessful());
                                    final Bundle data = new Bundle();
                                    // Data received from server
                                    final Login loginResponse = response.body();

                                    // save profile data
                                    SessionPrefs.saveProfile(context, new Gson().toJson(loginResponse.getProfile()));
                                    // save file_tenant into SessionPrefs
                                    SessionPrefs.saveFileTenant(context, loginResponse.getFileTenant() + "/");
                                    // save app version to SettingPrefs
                                    SettingPreference.setLatestVersion(context, loginResponse.getAppVersion());
                                    // save version description to SettingPrefs
                                    SettingPreference.setVersionDesc(context, loginResponse.getVersionDescription());

                                    // If software string has been changed reset SYNC status
                                    if (!AccountAuthenticator.getSoftware(context).equals(TextUtils.join(",", loginResponse.getSoftware()))) {
                                        // The stored value is compared with the comma-joined list
                                        // from the server. For example, stored "a,b" against a
                                        // server list [a, b, c], joined to "a,b,c", differ. The
                                        // first full sync is then marked pending, and
                                        // openHomeScreen later routes to FirstSyncActivity.
                                        SettingPreference.setFirstSyncPending(context, true);
                                    }

                                    // These keys follow the AccountManager result contract;
                                    // finishLogin reads USER_PASS and the KEY_USERDATA bundle
                                    // back. If any getter throws, the error is logged and
                                    // finishLogin still runs with the keys put so far.
                                    try {
                                        // Storing username, account type, token and password for the account
                                        data.putString(AccountManager.KEY_ACCOUNT_NAME, email);
                                        data.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.calbebex.sales");
                                        data.putString(AccountManager.KEY_AUTHTOKEN, loginResponse.getAccessToken());
                                        data.putString("USER_PASS", password);

                                        final Bundle userDataBundle = new Bundle();
                                        userDataBundle.putString(AccountManager.KEY_AUTHTOKEN, loginResponse.getAccessToken());
                                        userDataBundle.putString("user_id", String.valueOf(loginResponse.getProfile().getUserId()));
                                        userDataBundle.putString("global_user_id", String.valueOf(loginResponse.getProfile().getGlobalUserId()));
                                        userDataBundle.putString("staff_id", String.valueOf(loginResponse.getProfile().getProfileId()));
                                        userDataBundle.putString("name", loginResponse.getProfile().getName());
                                        userDataBundle.putString("email", loginResponse.getProfile().getEmail());
                                        userDataBundle.putString("refresh_token", loginResponse.getRefreshToken());
                                        userDataBundle.putString("token_type", loginResponse.getTokenType());
                                        userDataBundle.putString("software", TextUtils.join(",", loginResponse.getSoftware()));
                                        // Stored as the string "true" or "false"; onCreate reads
                                        // it back to prefill the form.
                                        userDataBundle.putString("remember_me", String.valueOf(binding.rememberMeCheckBox.isChecked()));

                                        data.putBundle(AccountManager.KEY_USERDATA, userDataBundle);
                                    } catch (Exception e) {
                                        AppLogger.logError("onResponse Login: " + e.getLocalizedMessage());
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtras(data);
                                    finishLogin(intent); // Function to close Login activity and go inside the app.
                                } else {
                                    AppLogger.logDebug("FAIL : " + response.isSuccessful());
                                    // The form is restored before the status-specific message.
                                    // Codes not listed below get no message.
                                    setLoading(false);
                                    switch (statusCode) {
                                        // 401 and 403 carry a Login JSON, and its error
                                        // description is shown in a toast. A read or parse failure
                                        // falls back to the generic message.
                                        case 401:
                                        case 403:
                                            ResponseBody errorBody = response.errorBody();
                                            try {
                                                Login login = new Gson().fromJson(errorBody.string(), Login.class);
                                                toast = Toast.makeText(LoginActivity.this, "" + login.getErrorDescription(), Toast.LENGTH_SHORT);
                                                toast.show();
                                            } catch (Exception e) {
                                                toast = Toast.makeText(context,
                                                        getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT);
                                                toast.show();
                                            }
                                            break;
                                        // 402 carries a ForceUpdate JSON, and only its heading is
                                        // shown.
                                        case 402:
                                            ResponseBody fuErrorBody = response.errorBody();
                                            try {
                                                ForceUpdate fU = new Gson().fromJson(fuErrorBody.string(), ForceUpdate.class);
                                                toast = Toast.makeText(LoginActivity.this, "" + fU.getHeading(), Toast.LENGTH_SHORT);
                                                toast.show();
                                            } catch (IOException e) {
                                                toast = Toast.makeText(context,
                                                        getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT);
                                                toast.show();
                                            }
                                            break;
                                        // For 406, if the error equals
                                        // AttachmentUtils.FCM_TOKEN_STATUS_KEY, the current
                                        // Firebase token is read again, saved and copied into
                                        // fcmToken so the next attempt sends it. Any other 406
                                        // error opens DeviceErrorActivity with the error and its
                                        // description.
                                        case 406:
                                            ResponseBody fcmError = response.errorBody();
                                            try {
                                                Login loginModel = new Gson().fromJson(fcmError.string(), Login.class);
                                                if (loginModel.getError().equals(AttachmentUtils.FCM_TOKEN_STATUS_KEY)) {
                                                    SessionPrefs.saveFcmId(context, FirebaseInstanceId.getInstance().getToken());
                                                    fcmToken = SessionPrefs.getFcmId(context);
                                                    toast = Toast.makeText(context, "" + loginModel.getErrorDescription(), Toast.LENGTH_SHORT);
                                                    toast.show();
                                                } else {
                                                    Intent inActiveIntent = new Intent(context, DeviceErrorActivity.class);
                                                    inActiveIntent.putExtra("error", loginModel.getError());
                                                    inActiveIntent.putExtra("errorDescription", loginModel.getErrorDescription());
                                                    startActivity(inActiveIntent);
                                                }
                                            } catch (IOException e) {
                                                toast = Toast.makeText(context,
                                                        getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT);
                                                toast.show();
                                            }
                                            break;
                                        // 422 is shown as a validation error without reading the
                                        // body.
                                        case 422:
                                            toast = Toast.makeText(LoginActivity.this,
                                                    R.string.string_error_validation_error, Toast.LENGTH_LONG);
                                            toast.show();
                                            break;
                                        // 503 and 505 are both passed to
                                        // AppHelper.handleForceUpdate with the error body; the two
                                        // calls differ only in the boolean argument.
                                        case 503:
                                            AppHelper.handleForceUpdate(LoginActivity.this, response.errorBody(), true);
                                            break;
                                        case 505:
                                            AppHelper.handleForceUpdate(LoginActivity.this, response.errorBody(), false);

                                            break;
                                    }

                                }
                            }
                        };
                        // Sends the credentials with the grant type "password", the client
                        // credentials, the device details and the token. enqueue returns at once,
                        // so this worker thread ends while the request runs.
                        loginCall = ApiClientFactory.createDefaultApi(context).login(email, password, "password", "<client_id>", "<client_secret>", deviceName, sdkVersion, appVersion, platformId, fcmToken);
                        loginCall.enqueue(loginCallback);
                    } else {
                        // No token could be obtained, so the request is not sent.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.string_login_fcm_id_error, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            };
            // Validation and the permission, GPS and network gates ran on the calling thread; only
            // the token fetch and the request set-up run on this one.
            openLoginJob.start();
        }
    }

    /**
     * Turns the login result Intent from attemptLogin into a device account. An existing account
     * of the same type is removed first, and the new one is added in the removal callback. A
     * first-ever account is added directly and marked for a first sync. The previous
     * global_user_id decides between refreshing data (same user) and wiping it (different user).
     * Each path that does not hit a SecurityException ends in openHomeScreen.
     */
    private void finishLogin(Intent intent) {
        AppLogger.logDebug("> finishLogin");
        final String accName = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        final String accPass = intent.getStringExtra("USER_PASS");
        final Account account = new Account(accName, intent.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE));
        final String accToken = intent.getStringExtra(AccountManager.KEY_AUTHTOKEN);
        // The token type comes from the AUTH_TYPE extra captured in onCreate, not from the server
        // response.
        final String accTokenType = authType;

        AccountManager accManager = AccountManager.get(context);
        try {
            Account[] accounts = accManager.getAccountsByType(intent.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE));
            if (accounts.length > 0) {
                // Both ids are captured before the removal so the callback can compare the new
                // login's global user with the previous one.
                final String newGlobalUserId = intent.getBundleExtra(AccountManager.KEY_USERDATA).getString("global_user_id");
                final String previousGlobalUserId = AccountAuthenticator.getUserDataValue(context, "global_user_id");
                // The removeAccount overload that takes an Activity and returns a Bundle future
                // exists only from API 22. This path uses it above 22 and uses the older
                // Boolean-future overload otherwise. A null handler means the callback runs on the
                // main thread.
                if (Build.VERSION.SDK_INT > 22) {
                    accountManager.removeAccount(accounts[0], this, new AccountManagerCallback<Bundle>() {
                        @Override
                        public void run(AccountManagerFuture<Bundle> future) {
                            // Create the account on the device and set the auth token we got
                            accountManager.addAccountExplicitly(account, accPass, intent.getBundleExtra(AccountManager.KEY_USERDATA));
                            accountManager.setAuthToken(account, accTokenType, accToken);

                            // Sync is enabled for the new account before deciding what to fetch.
                            DataSyncAdapter.enableSync(context);
                            // same user: sync data, other user: clear all previous data
                            if (previousGlobalUserId.equalsIgnoreCase(newGlobalUserId)) {
                                // For the same user with a completed first sync, every table name
                                // listed by the provider is collected and a refresh of all of them
                                // is requested. If the first sync is still pending, nothing is
                                // fetched here and openHomeScreen goes to FirstSyncActivity.
                                if (!SettingPreference.isFirstSyncPending(context)) {
                                    ArrayList<String> tableNames = new ArrayList<>();
                                    Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.tablesUri, new String[]{"name"}, null, null, null);
                                    if (cursor != null && cursor.getCount() > 0) {
                                        while (cursor.moveToNext()) {
                                            tableNames.add(cursor.getString(cursor.getColumnIndex("name")));
                                        }
                                    }
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    // This path passes true as the extra flag; the older-API path
                                    // below calls fetchNewDataWithTag without it.
                                    DataSyncManager.fetchNewDataWithTagAndFlag(context, tableNames.toArray(new String[0]), "all", true);
                                }
                                TrackingBroadcastReceiver.scheduleNextAlarm(context);
                            } else {
                                // For a different user, local data is cleared and the first full
                                // sync is marked pending, so openHomeScreen opens
                                // FirstSyncActivity.
                                AppHelper.clearAppData(context);
                                SettingPreference.setFirstSyncPending(context, true);
                            }
                            openHomeScreen();
                        }
                    }, null);
                } else {
                    // The same steps run through the older overload. The removal result in the
                    // future is not read, so the new account is added whenever the callback runs.
                    accountManager.removeAccount(accounts[0], new AccountManagerCallback<Boolean>() {
                        @Override
                        public void run(AccountManagerFuture<Boolean> future) {
                            // Create the account on the device and set the auth token we got
                            accountManager.addAccountExplicitly(account, accPass, intent.getBundleExtra(AccountManager.KEY_USERDATA));
                            accountManager.setAuthToken(account, accTokenType, accToken);

                            DataSyncAdapter.enableSync(context);
                            // same user: sync data, other user: clear all previous data
                            if (previousGlobalUserId.equalsIgnoreCase(newGlobalUserId)) {
                                if (!SettingPreference.isFirstSyncPending(context)) {
                                    ArrayList<String> tableNames = new ArrayList<>();
                                    Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.tablesUri, new String[]{"name"}, null, null, null);
                                    if (cursor != null && cursor.getCount() > 0) {
                                        while (cursor.moveToNext()) {
                                            tableNames.add(cursor.getString(cursor.getColumnIndex("name")));
                                        }
                                    }
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    DataSyncManager.fetchNewDataWithTag(context, tableNames.toArray(new String[0]), "all");
                                }
                                TrackingBroadcastReceiver.scheduleNextAlarm(context);
                            } else {
                                AppHelper.clearAppData(context);
                                SettingPreference.setFirstSyncPending(context, true);
                            }
                            openHomeScreen();
                        }
                    }, null);
                }
            } else {
                // Create the account on the device and set the auth token we got
                accountManager.addAccountExplicitly(account, accPass, intent.getBundleExtra(AccountManager.KEY_USERDATA));
                // With no earlier account there is no data to keep or compare, so the first sync
                // is marked pending.
                accountManager.setAuthToken(account, accTokenType, accToken);

                // Enable Sync
                DataSyncAdapter.enableSync(context);

                // mark that it is first sync
                SettingPreference.setFirstSyncPending(context, true);
                openHomeScreen();
            }
        } catch (SecurityException e) {
            // AccountManager calls can throw SecurityException when the app lacks the needed
            // access. The user then gets a permission hint and stays on the login screen.
            Toast.makeText(context, getString(R.string.string_permission_help_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finishes the login screen and opens the next one, checking in order: FirstSyncActivity while
     * the first sync is pending, NavigationActivity when already punched in, PunchInActivity when
     * the current time is inside the company's tracking window, and NavigationActivity otherwise.
     * For example, with the first sync done, no punch-in and the time between the tracking start
     * and end, PunchInActivity opens.
     */
    private void openHomeScreen() {
        finish();
        Intent nextActivityIntent;
        // check if first sync done or not
        if (SettingPreference.isFirstSyncPending(context)) {
            nextActivityIntent = new Intent(this, FirstSyncActivity.class);
        } else if (AttendancePrefs.isPunchedIn(context)) {
            nextActivityIntent = new Intent(this, NavigationActivity.class);
        } else if (AppDateUtils.isCurrentTimeBetween(CompanySettingsPrefs.getCompanySettings(context).getTrackTimeStart(),
                CompanySettingsPrefs.getCompanySettings(context).getTrackTimeEnd())) {
            nextActivityIntent = new Intent(this, PunchInActivity.class);
        } else {
            nextActivityIntent = new Intent(this, NavigationActivity.class);
        }
        // CLEAR_TOP finishes activities above an existing instance of the target in the task
        // instead of stacking another one.
        nextActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(nextActivityIntent);
    }

    /**
     * Loading hides the form and the sign-up link and shows the progress bar and message; passing
     * false reverses this. It changes views, so the worker thread in attemptLogin reaches it
     * through runOnUiThread.
     */
    private void setLoading(boolean loading) {
        binding.loginForm.setVisibility(loading ? View.GONE : View.VISIBLE);
        binding.signupTextView.setVisibility(loading ? View.GONE : View.VISIBLE);
        binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.messageTextView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation in this activity passes through
        // its interceptors.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Builds and shows the forgot-password dialog. The send button is wired to a
     * ForgotPasswordClickListener that holds this dialog's views. The OK button, visible once a
     * result is shown, reads forgotPasswordReady to either return to the email input or close the
     * dialog.
     */
    public void forgotPassword(View view) {

        final AlertDialog.Builder forgotPasswordDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater forgotPasswordDialogLayoutInflater = getLayoutInflater();

        View forgotPasswordDialogView = forgotPasswordDialogLayoutInflater.inflate(R.layout.row_forgot_password, null, false);
        forgotPasswordDialogBuilder.setView(forgotPasswordDialogView);

        final AlertDialog alert = forgotPasswordDialogBuilder.create();
        alert.setTitle(getString(R.string.forgot_password_dialog_title));

        final LinearLayout inputLayout = forgotPasswordDialogView.findViewById(R.id.forgot_password_input_layout);
        final LinearLayout resultLayout = forgotPasswordDialogView.findViewById(R.id.forgot_password_result_layout);
        final ProgressBar progressBar = forgotPasswordDialogView.findViewById(R.id.forgot_send_mail_progress);
        final TextInputLayout emailInputLayout = forgotPasswordDialogView.findViewById(R.id.forgot_email_text_input_layout);
        final Button sendButton = forgotPasswordDialogView.findViewById(R.id.forgot_send_mail_button);
        final Button okButton = forgotPasswordDialogView.findViewById(R.id.forgot_ok_button);
        final EditText emailEditText = forgotPasswordDialogView.findViewById(R.id.forgot_email_edit_text);
        // mutate() gives this field its own drawable state, so the colour filter does not change
        // other views that share the same background.
        emailEditText.getBackground().mutate().setColorFilter(ContextCompat.getColor(context, R.color.color_background), PorterDuff.Mode.SRC_ATOP);
        applyBrandFont(emailEditText);
        final TextView messageTextView = forgotPasswordDialogView.findViewById(R.id.forgot_message_textview);
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        View.OnClickListener forgotPasswordClickListener = new ForgotPasswordClickListener(this, emailEditText, emailInputLayout,
                imm, inputLayout, progressBar, resultLayout, okButton, messageTextView);
        sendButton.setOnClickListener(forgotPasswordClickListener);


        View.OnClickListener okButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ForgotPasswordCallback leaves the flag true after any error, so OK brings back
                // the input and the keyboard for another try. After a success the flag is false
                // and OK closes the dialog.
                if (forgotPasswordReady) {
                    resultLayout.setVisibility(View.INVISIBLE);
                    inputLayout.setVisibility(View.VISIBLE);
                    imm.showSoftInput(emailEditText, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    alert.dismiss();
                }
            }
        };
        okButton.setOnClickListener(okButtonClickListener);

        // Show the dialog
        alert.show();
    }

    public void applyBrandFont(TextView view) {

        // The typeface is loaded from assets on every call.
        Typeface brandFont = Typeface.createFromAsset(getAssets(), "fonts/brandon_medium.otf");
        view.setTypeface(brandFont);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logDebug("Result Code : " + resultCode);
        // Request 123 comes back from PermissionDetailActivity: the details count as seen and
        // login is tried again. Any other result that is not RESULT_CANCELED relaunches the
        // group-5 permission request and stops here. A cancelled result falls through to
        // attemptLogin, which checks permissions, GPS and network again.
        if (requestCode == 123) {
            permissionDetailDone = true;
        } else if (resultCode != RESULT_CANCELED) {
            PermissionsActivity.startForResult(this,
                    0,
                    PermissionChecker.getPermissionsForGroup(5));
            return;
        }
        attemptLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // Application context used for preferences, toasts and services throughout; the
        // forgot-password classes read it through this field.
        context = getApplicationContext();

        permissionChecker = new PermissionChecker(context);
        // Field used by finishLogin to remove and add accounts.
        accountManager = AccountManager.get(getBaseContext());

        // Set up the login form.
        Typeface brandFont;
        brandFont = Typeface.createFromAsset(getAssets(), "fonts/brandon_medium.otf");
        binding.passwordLayout.setTypeface(brandFont);

        // The form is prefilled only when the stored account's remember_me value is the string
        // "true"; that value is written at login from the checkbox.
        if (!TextUtils.isEmpty(AccountAuthenticator.getUserDataValue(context, "remember_me")) &&
                AccountAuthenticator.getUserDataValue(context, "remember_me").equals("true")) {
            Account account = AccountAuthenticator.getAccount(context);
            AccountManager accountManager = AccountManager.get(context);
            final String accEmail = accountManager.getUserData(account, "email");
            final String accPassword = accountManager.getPassword(account);
            binding.emailEditText.setText(accEmail);
            // Places the cursor after the prefilled address.
            binding.emailEditText.setSelection(accEmail.length());

            binding.passwordEditText.setText(accPassword);
            binding.rememberMeCheckBox.setChecked(true);
        }

        // The stored token is used first; if there is none, an asynchronous Firebase request fills
        // it later. attemptLogin fetches it synchronously if it still has not arrived.
        fcmToken = SessionPrefs.getFcmId(context);
        if (TextUtils.isEmpty(fcmToken)) {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    fcmToken = instanceIdResult.getToken();
                    SessionPrefs.saveFcmId(context, fcmToken);
                }
            });
        }

        // Get auth type
        authType = getIntent().getStringExtra("AUTH_TYPE");
        if (authType == null) {
            authType = "Full access";
        }

        binding.passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Submits from the password field on the login action id or on IME_NULL, which a
                // hardware Enter key reports. Returning true consumes the event.
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });


        Button loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        binding.signupTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sign-up page in a browser, started as a new task.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("https://app.sales-portal.example/signup/"));
                startActivity(intent);
            }
        });
    }
}
