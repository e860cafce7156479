/*
 * Decides which screen opens on launch after a one-second delay. Routing checks, in order:
 * maintenance or expired subscription, free storage, a stored account with an auth token, a
 * pending first sync, and then the requested punch action together with the attendance state.
 * Apart from the maintenance branch, each branch finishes this activity before starting the next
 * screen. An intent flagged as opened from the background only closes it.
 */
package com.calbebex.sales.ui;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.databinding.LetterSpacingBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.prefs.AttendancePrefs;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.MaintenancePrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.io.File;

/**
 * <p>
 * Entry screen that routes the user to the matching start screen after a short delay.
 * </p>
 */
public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Application context
     */
    private Context appContext;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LetterSpacingBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_screen);

        appContext = getApplicationContext();
        // An intent with is_open_from_background set true closes the splash without routing.
        if (getIntent().getBooleanExtra("is_open_from_background", false)) {
            finish();
        } else {
            Cursor c = appContext.getContentResolver().query(CALBEBEXContentProvider.tablesUri, new String[]{"min_id"}, "min_id=1", null, null);
            if (c != null) {
                c.close();
            }
            binding.titleText.setLetterSpacing(1.5f);
            binding.subtitleText.setTagLine('B');
            scheduleRouting();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result for request code 0 runs routing again. Any other result closes the
        // splash.
        if ((requestCode == 0) && (resultCode == Activity.RESULT_CANCELED)) {
            scheduleRouting();
        } else {
            finish();
        }
    }

    private void scheduleRouting() {
        // Posts routing to run 1000 ms later on the looper of the calling thread. Each call to
        // this method posts another run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int openFrom = 0, navItemId = 0;
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    // 1 = opened for punch in, 2 = opened for punch out
                    openFrom = extras.getInt("", 0);
                }

                if (MaintenancePrefs.isShutdownOrSubscriptionExpired(appContext)) {
                    AppHelper.showMaintenanceScreenIfForeground(SplashScreenActivity.this);
                } else if (new File(appContext.getFilesDir().getAbsoluteFile().toString()).getFreeSpace() < 800000000L) {
                    finish();
                    Intent storageErrorIntent = new Intent(SplashScreenActivity.this, DeviceStorageErrorActivity.class);
                    storageErrorIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(storageErrorIntent);
                } else {
                    AccountManager am = AccountManager.get(SplashScreenActivity.this);
                    // A missing account, or an account whose KEY_AUTHTOKEN user data is null or
                    // empty, sends the user to login. TextUtils.isEmpty covers both the null and
                    // empty cases.
                    if (AccountAuthenticator.getAccount(appContext) == null || TextUtils
                            .isEmpty(am.getUserData(AccountAuthenticator.getAccount(appContext), AccountManager.KEY_AUTHTOKEN))) {
                        finish();
                        startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                    } else {
                        if (SettingPreference.isFirstSyncPending(appContext)) {

                            openFirstSync();

                        } else {
                            // navItemId becomes only a 0/1 flag here. openNavigation reads the
                            // real value again from the intent.
                            if(getIntent().getIntExtra("navItemId",0) != 0)
                                navItemId = 1;
                            // openFrom 1 leads to punch-in only when not punched in, and 2 leads
                            // to punch-out only when punched in. Otherwise navigation opens when a
                            // nav item was given, when punched in, or when the time is outside the
                            // company track window. For example, a user who is not punched in, has
                            // no nav item and is inside the window gets punch-in.
                            if ((openFrom == 1) && !AttendancePrefs.isPunchedIn(appContext)) {
                                openPunchIn();
                            } else if ((openFrom == 2) && AttendancePrefs.isPunchedIn(appContext)) {
                                openPunchOut();
                            } else if ((navItemId != 0) || AttendancePrefs.isPunchedIn(appContext)
                                    || !AppDateUtils.isCurrentTimeBetween(CompanySettingsPrefs.getCompanySettings(appContext).getTrackTimeStart(), CompanySettingsPrefs.getCompanySettings(appContext).getTrackTimeEnd())) {
                                openNavigation();
                            } else {
                                openPunchIn();
                            }
                        }
                    }
                }
            }
        }, 1000);
    }

    private void openFirstSync() {
        finish();
        Intent firstSyncIntent;
        firstSyncIntent = new Intent(SplashScreenActivity.this, FirstSyncActivity.class);
        // setFlags replaces any flags already on the intent with CLEAR_TOP alone.
        firstSyncIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(firstSyncIntent);
    }

    private void openNavigation() {
        finish();
        Intent openNavigation = new Intent(SplashScreenActivity.this, NavigationActivity.class);
        // The original navItemId is forwarded only when it is nonzero.
        if(getIntent().getIntExtra("navItemId",0) != 0) {
            openNavigation.putExtra("navItemId", getIntent().getIntExtra("navItemId", 0));
        }
        openNavigation.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openNavigation);
    }

    private void openPunchIn() {
        finish();
        Intent openPunchIn;
        openPunchIn = new Intent(SplashScreenActivity.this, PunchInActivity.class);
        openPunchIn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openPunchIn);
    }

    private void openPunchOut() {
        finish();
        Intent openPunchOut;
        openPunchOut = new Intent(SplashScreenActivity.this, PunchOutActivity.class);
        // Unlike the other routes, punch-out adds NEW_TASK and SINGLE_TOP on top of CLEAR_TOP.
        openPunchOut.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openPunchOut);
    }
}
