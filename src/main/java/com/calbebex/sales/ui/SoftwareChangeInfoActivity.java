/*
 * Shows a notice screen with one button, which closes it and restarts the app flow at the splash
 * screen, so routing runs again from the start.
 */
package com.calbebex.sales.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.calbebex.sales.databinding.ActivitySoftwareChangeInfoBinding;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

public class SoftwareChangeInfoActivity extends AppCompatActivity {

    ActivitySoftwareChangeInfoBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_software_change_info);
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only marks this activity for closing, so the splash launch below still
                // runs from it and this screen does not stay in the back stack.
                finish();
                startActivity(new Intent(getApplicationContext(), SplashScreenActivity.class));
            }
        });
    }
}
