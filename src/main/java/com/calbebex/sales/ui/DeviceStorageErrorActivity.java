/*
 * Shows a full-screen storage error page whose image and exit button are sized from the screen
 * width, and closes it on request.
 */
package com.calbebex.sales.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.calbebex.sales.databinding.DeviceStorageErrorBaseBinding;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

public class DeviceStorageErrorActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * Public, with a single View parameter, which is the form Android needs for a handler named in
     * a layout's onClick attribute.
     */
    public void closeActivity(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DeviceStorageErrorBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_device_storage_error);


        // Hides the status bar so the error page fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // The image is a square one third of the screen width, and the exit button is half the
        // width; on a 1080-pixel-wide screen that gives a 360 by 360 image and a 540-pixel button.
        binding.errorImage.getLayoutParams().height = displaymetrics.widthPixels / 3;
        binding.errorImage.getLayoutParams().width = displaymetrics.widthPixels / 3;

        binding.exitButton.getLayoutParams().width = displaymetrics.widthPixels / 2;

    }
}
