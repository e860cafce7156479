/*
 * Shows a device error screen built from the intent's "error" and "errorDescription" extras, with
 * a back button that closes it.
 */
package com.calbebex.sales.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.ErrorBinding;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

public class DeviceErrorActivity extends AppCompatActivity {

    String error;
    String errorDescription;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ErrorBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_device_error);
        error = getIntent().getStringExtra("error");
        // When the error equals the pending-device key, the heading is replaced with the
        // pending-device text. Any other value leaves the layout's default heading.
        if (error.equals(AttachmentUtils.WAIT_KEY)) {
            binding.errorTextView.setText(R.string.string_error_pending_device);
        }
        errorDescription = getIntent().getStringExtra("errorDescription");

        // Every period becomes a line break, so "First. Second." shows as "First", " Second" and
        // an empty last line.
        binding.errorDescriptionTextView.setText(errorDescription.replace('.', '\n'));
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
