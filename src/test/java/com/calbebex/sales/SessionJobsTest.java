/*
 * Drives start-up routing, login, forgot password, change password with logout, and the
 * maintenance and device error screens through the real activities, against a SalesServer started
 * anew for each test. Each test clicks real views, then uses waitFor to pump the main looper until
 * the server's answer shows up as a toast, a text, a started intent or a change in AccountManager.
 * The account and preference state set by one step carries into the next within a test, so the
 * order of steps inside each test matters.
 */
package com.calbebex.sales;

import static com.calbebex.sales.SessionTestSupport.EMAIL;
import static com.calbebex.sales.SessionTestSupport.PASSWORD;
import static com.calbebex.sales.SessionTestSupport.context;
import static com.calbebex.sales.SessionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.prefs.AttendancePrefs;
import com.calbebex.sales.prefs.MaintenancePrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.ui.ChangePasswordActivity;
import com.calbebex.sales.ui.DeviceErrorActivity;
import com.calbebex.sales.ui.DeviceStorageErrorActivity;
import com.calbebex.sales.ui.FirstSyncActivity;
import com.calbebex.sales.ui.LoginActivity;
import com.calbebex.sales.ui.MaintenanceActivity;
import com.calbebex.sales.ui.NavigationActivity;
import com.calbebex.sales.ui.SplashScreenActivity;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.server.SalesServer;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import in.calbebex.sales.R;

/**
 * The start and the session, each through the app's own screens against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    /**
     * A fresh server per test keeps the account and answers of one test away from the next.
     */
    private SalesServer server;

    @Before
    public void setUp() throws Exception {
        // startServer publishes the server's URL as the sales.server.url system property, so it
        // must run before any activity creates its API client.
        server = SessionTestSupport.startServer();
        // Grants the runtime permissions the screens check and stores a messaging token that login
        // sends.
        SessionTestSupport.grantAllPermissions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the splash, advances the main looper's clock by 1100 ms so tasks the splash posted
     * within that time run, then returns the class name of the activity it started, or null if it
     * started none.
     */
    private String routeFromSplash() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Routing at start. */
    @Test
    public void startRoutesByAccountSyncAttendanceAndMaintenance() throws Exception {
        Context context = context();
        // With no account stored, the splash routes to login.
        assertEquals(LoginActivity.class.getName(), routeFromSplash());

        SessionTestSupport.loginAccount();
        // Once an account exists, a pending first sync sends the user to FirstSyncActivity before
        // anything else is checked.
        SettingPreference.setFirstSyncPending(context, true);
        assertEquals(FirstSyncActivity.class.getName(), routeFromSplash());

        SettingPreference.setFirstSyncPending(context, false);
        // A punch-in stamped with the current time, in the same date pattern, lets the splash go
        // straight to NavigationActivity.
        AttendancePrefs.savePunchIn(context,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()), true, 0);
        assertEquals(NavigationActivity.class.getName(), routeFromSplash());

        // the shutdown / subscription flag wins over everything (the app is in the foreground)
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), android.os.Process.myPid(), new String[]{context.getPackageName()});
        // The process is registered as foreground because the maintenance flag is checked against
        // the app's foreground state.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        MaintenancePrefs.setShutdownOrSubscriptionExpired(context, true);
        // The earlier account, sync and punch-in state is all still set, which shows that the
        // maintenance flag overrides it.
        assertEquals(MaintenanceActivity.class.getName(), routeFromSplash());
    }

    /** Login with the stand-in's user; wrong password and empty field. */
    @Test
    public void loginStoresAccountAndShowsErrors() {
        Intent start = SessionTestSupport.launch();
        assertEquals(LoginActivity.class.getName(), start.getComponent().getClassName());
        // The login screen is built from the intent the splash produced, so it gets the same
        // extras as a real start.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        EditText email = login.findViewById(R.id.login_email_edit_text);
        EditText password = login.findViewById(R.id.login_password_edit_text);
        TextInputLayout emailLayout = login.findViewById(R.id.login_email_text_input_layout);

        // An empty email puts the required-field error on its layout, and nothing is sent.
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.error_field_required), String.valueOf(emailLayout.getError()));

        email.setText(EMAIL);
        login.findViewById(R.id.login_button).performClick();
        // The error is cleared as soon as the email is filled, even though the password is still
        // empty.
        assertNull("email error cleared once put right", emailLayout.getError());
        password.setText("wrong-password");
        login.findViewById(R.id.login_button).performClick();
        // The server rejects the wrong password, its message arrives as a toast on the main
        // looper, and no account is stored.
        assertTrue(waitFor(() -> "The user credentials were incorrect.".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(AccountAuthenticator.getAccount(login));

        password.setText(PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        // peekNextStartedActivity leaves the intent in place, so the following
        // getNextStartedActivity can still read it.
        assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals(FirstSyncActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(AccountAuthenticator.getAccount(login));
        assertEquals(EMAIL, AccountAuthenticator.getUserDataValue(login, "email"));
        // readAuthToken(false) gives the bare token and readAuthToken(true) prefixes it with
        // "Bearer ", and both come from the stored account.
        assertFalse(AccountAuthenticator.readAuthToken(login, false).isEmpty());
        assertTrue(AccountAuthenticator.readAuthToken(login, true).startsWith("Bearer "));
    }

    /** Forgot password. */
    @Test
    public void forgotPasswordSendsEmailAndRefusesEmpty() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The click handler is called with a null view, so it must not use its argument.
        login.forgotPassword(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.forgot_email_edit_text);
        TextInputLayout emailLayout = dialog.findViewById(R.id.forgot_email_text_input_layout);
        TextView message = dialog.findViewById(R.id.forgot_message_textview);

        // An empty email sets the required-field error, and no request is made.
        dialog.findViewById(R.id.forgot_send_mail_button).performClick();
        assertEquals(login.getString(R.string.error_field_required), String.valueOf(emailLayout.getError()));

        email.setText(EMAIL);
        dialog.findViewById(R.id.forgot_send_mail_button).performClick();
        assertTrue(waitFor(() -> "Password reset instructions have been sent.".equals(message.getText().toString())));

        // with the server stopped, the answer panel says so and offers to send again
        server.stop();
        // A new dialog is opened after the server stops, and getLatestDialog returns it rather
        // than the first one.
        login.forgotPassword(null);
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.forgot_email_edit_text)).setText(EMAIL);
        again.findViewById(R.id.forgot_send_mail_button).performClick();
        // Compares the result panel's texts, as shownTexts renders them, with the failure message
        // and the send-again button.
        assertTrue(waitFor(() -> "Something went wrong|Send again|".equals(
                MoneyJobsTest.shownTexts(again.findViewById(R.id.forgot_password_result_layout)))));
    }

    /** Change password, then logout back to login. */
    @Test
    public void changePasswordAndLogout() throws Exception {
        // The account must exist before the screen opens so it has a session to change.
        SessionTestSupport.loginAccount();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.change_pass_email_edit_text)).setText(EMAIL);
        ((EditText) change.findViewById(R.id.change_pass_oldpassword_edit_text)).setText(PASSWORD);
        ((EditText) change.findViewById(R.id.change_pass_newpassword_edit_text)).setText("sales456");
        ((EditText) change.findViewById(R.id.change_pass_confirmpassword_edit_text)).setText("sales456");
        // The new password is entered twice with the same value, so the screen's match check
        // passes.
        change.findViewById(R.id.change_pass_button).performClick();
        assertTrue(waitFor(() -> "Password changed.".equals(ShadowToast.getTextOfLatestToast())));
        // a changed password ends the session: the account is gone and login opens
        assertNull(AccountAuthenticator.getAccount(change));
        // Login is started through the application, so the application's shadow, not the
        // activity's, records the intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // logout (as the settings screen does) with a fresh session
        SessionTestSupport.loginAccount("sales456");
        // Logs in again with the new password, because the server now holds that one. Account
        // removal is awaited because it finishes on the main looper.
        AppHelper.logout2(context(), true);
        assertTrue(waitFor(() -> AccountAuthenticator.getAccount(context()) == null));
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // No account of the app's type is left after logout.
        assertEquals(0, AccountManager.get(context()).getAccountsByType("com.calbebex.sales").length);
    }

    /** Maintenance screen; device and storage error screens. */
    @Test
    public void maintenanceAndErrorScreens() {
        Context context = context();
        // The stored notice has an empty link, and with the device offline the screen shows the
        // stored heading and description.
        MaintenancePrefs.setForceUpdate(context, "{\"heading\":\"Down for upkeep\",\"description\":\"Back soon.\",\"link\":\"\"}");
        MaintenancePrefs.setShutdownOrSubscriptionExpired(context, true);
        // offline the screen shows what is stored
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before the retry.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MaintenanceActivity maintenance = Robolectric.buildActivity(MaintenanceActivity.class).setup().get();
        TextView heading = maintenance.findViewById(R.id.maintenance_heading_text_view);
        TextView description = maintenance.findViewById(R.id.maintenance_description_text_view);
        assertEquals("Down for upkeep", heading.getText().toString());
        assertEquals("Back soon.", description.getText().toString());
        // the re-check is refused by the server (503): its text is shown and the flag stays
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once online, the retry asks the server again, and the heading switches to the server's
        // text.
        maintenance.findViewById(R.id.maintenance_retry_button).performClick();
        assertTrue(waitFor(() -> "Subscription ended".equals(heading.getText().toString())));
        assertTrue(MaintenancePrefs.isShutdownOrSubscriptionExpired(context));
        // A refused re-check keeps the flag set and the screen open.
        assertFalse(maintenance.isFinishing());

        Intent errorIntent = new Intent(context, DeviceErrorActivity.class)
                .putExtra("error", "pending_device").putExtra("errorDescription", "Device pending. Ask admin.");
        DeviceErrorActivity deviceError = Robolectric.buildActivity(DeviceErrorActivity.class, errorIntent).setup().get();
        assertEquals(deviceError.getString(R.string.string_error_pending_device),
                ((TextView) deviceError.findViewById(R.id.error)).getText().toString());
        deviceError.findViewById(R.id.back_button).performClick();
        // The back button finishes the error screen.
        assertTrue(deviceError.isFinishing());

        DeviceStorageErrorActivity storageError = Robolectric.buildActivity(DeviceStorageErrorActivity.class).setup().get();
        storageError.findViewById(R.id.device_storage_error_exit_btn).performClick();
        // The exit button finishes the storage error screen.
        assertTrue(storageError.isFinishing());
    }
}
