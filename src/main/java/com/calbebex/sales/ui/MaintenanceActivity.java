/*
 * Shows a stored maintenance or subscription-expired notice and lets the user recheck it against
 * the server. onCreate rechecks at once when the flag read by isShutdownOrSubscriptionExpired is
 * set and the device is online, then draws whatever MaintenancePrefs holds. checkMaintenance2
 * calls the API. Success clears the stored notice and restarts at the splash screen after three
 * seconds. A 503 or 505 error body is parsed into a ForceUpdate, stored and redrawn; 503 sets that
 * flag and 505 clears it.
 */
package com.calbebex.sales.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.calbebex.sales.databinding.ActionRowBinding;
import com.calbebex.sales.model.ForceUpdate;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.MaintenancePrefs;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.NetworkUtils;

import com.google.gson.Gson;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class MaintenanceActivity extends AppCompatActivity {

    Context context;

    private ActionRowBinding binding;
    private String link;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_maintenance);

        context = getApplicationContext();

        // Recheck only while the flag is set and only when online; the stored notice is drawn
        // either way.
        if (MaintenancePrefs.isShutdownOrSubscriptionExpired(context) && NetworkUtils.isNetworkAvailable(context)) {
            checkMaintenance2();
        }
        showMaintenanceInfo();
    }

    private void showMaintenanceInfo() {
        // Nothing is drawn when no notice is stored.
        ForceUpdate forceUpdate = MaintenancePrefs.getForceUpdate(context);
        if (forceUpdate != null) {
            binding.secondText.setText(forceUpdate.getHeading());
            binding.firstText.setText(forceUpdate.getDescription());

            binding.secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry checks the server when online; otherwise a no-internet snackbar is
                    // shown.
                    if (NetworkUtils.isNetworkAvailable(context))
                        checkMaintenance2();
                    else
                        AppHelper.showNoInternetSnackbar(context, binding.firstLayout);
                }
            });

            // Flag set (last stored code 503): maintenance icon, secondLayout shown and an
            // optional link button; flag clear (505): subscription-expired icon and secondLayout
            // hidden.
            if (MaintenancePrefs.isShutdownOrSubscriptionExpired(context)) {
                binding.icon.setImageResource(R.drawable.icon_maintenance);
                binding.secondLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(forceUpdate.getLink())) {
                    binding.firstButton.setVisibility(View.GONE);
                } else {
                    link = forceUpdate.getLink();
                    if (!link.startsWith("http://") && !link.startsWith("https://"))
                        link = "http://" + link;
                    binding.firstButton.setVisibility(View.VISIBLE);
                    binding.firstButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            startActivity(intent);
                        }
                    });
                }
            } else {
                binding.icon.setImageResource(R.drawable.icon_subscription_expired);
                binding.secondLayout.setVisibility(View.GONE);
            }
        }
    }

    private void checkMaintenance2() {
        AppLogger.logDebug("Checking Maintenance....");
        final ProgressDialog dialog = new ProgressDialog(MaintenanceActivity.this);
        dialog.setMessage(getString(R.string.string_maintenance_verifying));
        dialog.setCancelable(false);
        dialog.show();
        Call<ForceUpdate> call = ApiClientFactory.createApi(context, false).checkMaintenance();
        call.enqueue(new Callback<ForceUpdate>() {
            @Override
            public void onResponse(Call<ForceUpdate> call, Response<ForceUpdate> response) {
                if (response.isSuccessful()) {
                    // Any successful response means the notice is over: after 3000 ms the dialog
                    // closes, the stored notice is cleared and the app restarts at the splash
                    // screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            MaintenancePrefs.clearMaintenance(context);
                            finish();
                            Intent intent = new Intent(context, SplashScreenActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }, 3000);
                } else {
                    dialog.dismiss();
                    // Only 503 and 505 carry a notice body; other error codes just close the
                    // dialog.
                    if (response.code() == 503 || response.code() == 505) {
                        // Parses the error body with a converter from the API's Retrofit setup,
                        // then re-serializes it with Gson so MaintenancePrefs stores JSON.
                        Converter<ResponseBody, ForceUpdate> converter
                                = ApiClientFactory.buildRetrofit(context, false)
                                .responseBodyConverter(ForceUpdate.class, new Annotation[]{});
                        try {
                            ForceUpdate errorResponse = converter.convert(response.errorBody());
                            Gson jsonHelper = new Gson();
                            String serialized = jsonHelper.toJson(errorResponse, ForceUpdate.class);
                            AppLogger.logDebug("onResponse: " + serialized);

                            MaintenancePrefs.setForceUpdate(context, serialized);
                            // 503 sets the flag (maintenance view); 505 clears it so the
                            // subscription-expired view shows.
                            MaintenancePrefs.setShutdownOrSubscriptionExpired(context, response.code() == 503);
                            showMaintenanceInfo();
                        } catch (IOException e) {
                            // An unreadable error body keeps the old notice and shows a toast.
                            Toast.makeText(context, context.getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ForceUpdate> call, Throwable t) {
                // A network failure only closes the dialog; the stored notice and retry button
                // remain.
                dialog.dismiss();
            }
        });
    }

}
