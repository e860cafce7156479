/*
 * Exercises the settings screen inside NavigationActivity and the screens its entries open, plus
 * the software-change path from the web page's error bridge. Each test runs on a session that
 * DocumentTestSupport.startSyncedSession prepares with a running SalesServer, stopped after the
 * test. settings() opens the navigation at the settings item and takes the binding of the fragment
 * in the container, so tests click the entries through its fields. FeaturesAccountManagerShadow is
 * installed for every test in the class.
 */
package com.calbebex.sales;

import static com.calbebex.sales.CommsJobsTest.openNav;
import static com.calbebex.sales.DocumentTestSupport.launch;
import static com.calbebex.sales.DocumentTestSupport.nextStarted;
import static com.calbebex.sales.MoneyJobsTest.binding;
import static com.calbebex.sales.MoneyJobsTest.texts;
import static com.calbebex.sales.SessionTestSupport.context;
import static com.calbebex.sales.SessionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.databinding.ReportSummaryBinding;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.ui.AppHealthActivity;
import com.calbebex.sales.ui.ChangePasswordActivity;
import com.calbebex.sales.ui.ContactUsActivity;
import com.calbebex.sales.ui.LoginActivity;
import com.calbebex.sales.ui.NavigationActivity;
import com.calbebex.sales.ui.SoftwareChangeInfoActivity;
import com.calbebex.sales.ui.SplashScreenActivity;
import com.calbebex.sales.ui.WebViewActivity;
import com.calbebex.sales.web.JsBridge;
import com.calbebex.server.SalesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import in.calbebex.sales.R;

/**
 * The settings screen's entries, and the software change info screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeaturesAccountManagerShadow.class)
public class SettingsJobsTest {

    private SalesServer server;

    @Before
    public void setUp() throws Exception {
        // Starts the server and sets up a logged-in, synced session, so the company and rights
        // data that the entries read are present.
        server = DocumentTestSupport.startSyncedSession();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens settings from the drawer and returns the binding of the fragment placed in
     * R.id.container. Each call opens a fresh NavigationActivity, so changed rights show on the
     * next call.
     */
    private static ReportSummaryBinding settings() {
        NavigationActivity nav = openNav(R.id.nav_settings);
        return binding(nav.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** Change password, contact us and app health open their screens. */
    @Test
    public void entriesOpenChangePasswordContactUsAndAppHealth() {
        ReportSummaryBinding entries = settings();
        entries.settingChangePassword.performClick();
        assertNotNull(nextStarted(ChangePasswordActivity.class));

        // valueTextView is the entry that opens ContactUsActivity, which is launched from the
        // intent the click produced.
        entries.valueTextView.performClick();
        ContactUsActivity contact = launch(ContactUsActivity.class, nextStarted(ContactUsActivity.class));
        // the synced company's name, address, phone and email; it has no website, so that stays empty
        assertTrue(texts(contact.getWindow().getDecorView()).contains(
                "|Demo Field Traders|1 Market Road, Riverton|Phone|0200000000|office@demo.example||"));
        // The phone row starts ACTION_DIAL with a tel: URI of the company's number, and the email
        // row starts a mailto: URI.
        contact.findViewById(R.id.company_phone_linear_layout).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0200000000", dial.getDataString());
        contact.findViewById(R.id.company_email).performClick();
        assertEquals("mailto:office@demo.example", shadowOf(contact).getNextStartedActivity().getDataString());

        // GPS is enabled so the health screen shows the "on" string.
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        entries.settingAppHealth.performClick();
        AppHealthActivity health = launch(AppHealthActivity.class, nextStarted(AppHealthActivity.class));
        assertTrue(texts(health.getWindow().getDecorView()).contains(context().getString(R.string.string_on)));
    }

    /** Reset app and logout ask first; logout is offered only with the enable_logout right. */
    @Test
    public void resetAndLogoutAskFirstAndLogoutNeedsItsRight() throws Exception {
        ReportSummaryBinding entries = settings();
        entries.settingResetApp.performClick();
        // Reset asks first, and the negative button leaves the account in place.
        AlertDialog reset = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reset.isShowing());
        reset.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNotNull(AccountAuthenticator.getAccount(context()));

        // The synced session's rights include enable_logout, so the entry is visible.
        assertEquals(View.VISIBLE, entries.settingLogout.getVisibility());
        entries.settingLogout.performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        // The "no" button of the logout dialog keeps the account.
        ask.findViewById(R.id.logout_no).performClick();
        assertNotNull(AccountAuthenticator.getAccount(context()));
        entries.settingLogout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_yes).performClick();
        // The "yes" button removes the account on the main looper, which is awaited, and then
        // login is started.
        assertTrue(waitFor(() -> AccountAuthenticator.getAccount(context()) == null));
        assertNotNull(nextStarted(LoginActivity.class));

        // without the right the entry is not offered
        SessionTestSupport.loginAccount();
        // The stored rights are copied, enable_logout is removed and the list is saved back, so a
        // fresh settings screen hides the logout entry.
        List<String> rights = new ArrayList<>(SessionPrefs.getRights(context()));
        rights.remove("enable_logout");
        SessionPrefs.saveRights(context(), rights);
        assertEquals(View.GONE, settings().settingLogout.getVisibility());
    }

    /**
     * A changed software (the web page's 412) clears the app, drops the session's token and shows the
     * software change info, whose button restarts the start-up routing.
     */
    @Test
    public void softwareChangeClearsSessionAndInfoRestartsFromSplash() {
        // The app is registered as the foreground process, so the software change leads to the
        // info screen being started.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                context().getPackageName(), android.os.Process.myPid(), new String[]{context().getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        WebViewActivity web = launch(WebViewActivity.class, new Intent(context(), WebViewActivity.class));
        WebView page = DocumentTestSupport.find(web.getWindow().getDecorView(), WebView.class);
        ((JsBridge) shadowOf(page).getJavascriptInterface("Android")).jsHandleError("{\"status\":412}");
        // Runs the work the bridge posted to the main looper before the checks begin.
        shadowOf(Looper.getMainLooper()).idle();
        // the session's token is dropped (the account stays) and the local data is recreated empty
        assertTrue(waitFor(() -> android.accounts.AccountManager.get(context()).getUserData(
                AccountAuthenticator.getAccount(context()), android.accounts.AccountManager.KEY_AUTHTOKEN) == null));
        // The account table is recreated empty, so a count over accountUri gives 0.
        assertEquals(0, DocumentTestSupport.count(com.calbebex.sales.database.CALBEBEXContentProvider.accountUri, null));

        SoftwareChangeInfoActivity info = launch(SoftwareChangeInfoActivity.class, nextStarted(SoftwareChangeInfoActivity.class));
        com.calbebex.sales.databinding.ActivitySoftwareChangeInfoBinding view = binding(info);
        // The action button finishes the info screen and starts the splash, so routing begins
        // again from the start.
        view.actionButton.performClick();
        assertTrue(info.isFinishing());
        assertNotNull(nextStarted(SplashScreenActivity.class));
    }
}
