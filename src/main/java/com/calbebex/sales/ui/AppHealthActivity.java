/*
 * A read-only status screen that checks GPS, network connection and Google Play services once in
 * onCreate and shows each result as a text value coloured green for working or red for not.
 * Nothing re-runs the checks while the screen stays open, so a change made in system settings only
 * appears after the activity is created again. The single menu handler closes the screen.
 */
package com.calbebex.sales.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.GoogleApiAvailability;

import com.calbebex.sales.databinding.AppHealthBinding;
import com.calbebex.sales.utils.LocationHelper;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

//AppHealthActivity class to show App Health
public class AppHealthActivity extends AppCompatActivity {

    //activity binding
    AppHealthBinding binding;
    /**
     * The application context is used for the GPS and network checks and for colour lookups; the
     * Play services check gets the activity itself.
     */
    private Context appContext;

    //Oncreate to activity initialization
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The generated binding gives typed access to every view used below, including the
        // included toolbar layout.
        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_app_health);

        appContext = getApplicationContext();

        binding.toolbarInclude.titleText.setAllCaps(true);
        setSupportActionBar(binding.toolbarInclude.toolbar);
        binding.toolbarInclude.titleText.setText(R.string.nav_menu_app_health);

        // The action bar is non-null here because the toolbar was just installed; the up arrow it
        // shows is handled by onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //Font assign
        Typeface fontMedium = Typeface.createFromAsset(getAssets(), "fonts/brandon_medium.otf");
        // Only the labels and value fields listed here get the medium font; other text keeps the
        // layout's typeface.
        binding.gpsLabel.setTypeface(fontMedium);
        binding.appHealthGpsCheckingValue.setTypeface(fontMedium);
        binding.appHealthInternetChecking.setTypeface(fontMedium);
        binding.appHealthInternetCheckingValue.setTypeface(fontMedium);

        binding.playServicesLabel.setTypeface(fontMedium);
        binding.appHealthGooglePlayServicesCheckingValue.setTypeface(fontMedium);


        //check for gps
        if (LocationHelper.isGpsProviderEnabled(appContext)) {
            // Only the GPS provider is consulted, so a device with network-based location but GPS
            // switched off is reported as Off in red.
            binding.appHealthGpsCheckingValue.setText(getString(R.string.string_on));
            binding.appHealthGpsCheckingValue.setTextColor(ContextCompat.getColor(appContext, R.color.color_calbebex_green));
        } else {
            binding.appHealthGpsCheckingValue.setText(getString(R.string.string_off));
            binding.appHealthGpsCheckingValue.setTextColor(ContextCompat.getColor(appContext, R.color.color_calbebex_red));
        }

        //check for network type
        String networkType = NetworkUtils.getNetworkType(appContext);
        // A null or empty result counts as no connection and shows Off; otherwise the returned
        // type text is shown as the value itself.
        if (!TextUtils.isEmpty(networkType)) {
            binding.appHealthInternetCheckingValue.setText(NetworkUtils.getNetworkType(appContext));
            binding.appHealthInternetCheckingValue.setTextColor(ContextCompat.getColor(appContext, R.color.color_calbebex_green));
        } else {
            binding.appHealthInternetCheckingValue.setText(getString(R.string.string_off));
            binding.appHealthInternetCheckingValue.setTextColor(ContextCompat.getColor(appContext, R.color.color_calbebex_red));
        }


        //check for play service (0 means available)
        switch (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this)) {
            case 0:
                binding.appHealthGooglePlayServicesCheckingValue.setText(getString(R.string.string_enable));
                binding.appHealthGooglePlayServicesCheckingValue.setTextColor(ContextCompat.getColor(appContext, R.color.color_calbebex_green));
                break;
            // Any non-zero result code, such as services missing, needing an update or disabled,
            // falls here and is shown as Disabled in red.
            default:
                binding.appHealthGooglePlayServicesCheckingValue.setText(getString(R.string.string_disable));
                binding.appHealthGooglePlayServicesCheckingValue.setTextColor(ContextCompat.getColor(appContext, R.color.color_calbebex_red));
        }
    }

    /**
     * Every menu item, including the up arrow, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
