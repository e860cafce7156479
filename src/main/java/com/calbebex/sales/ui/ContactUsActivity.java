/*
 * Fills the contact screen from a single company row and turns taps on three of its views into
 * dial, mail or browser intents. When no app can handle the intent, a toast is shown.
 */
package com.calbebex.sales.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.databinding.ListItemBinding;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

/**
 * Shows the company's contact details, opened from the settings screen. The name, address, phone
 * and email come from the synced company row; tapping the phone, email or website opens the
 * dialer, a mail app or the browser with that text.
 */
public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {

    private ListItemBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_us);
        setSupportActionBar(binding.toolbarBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        binding.toolbarBinding.titleText.setText(R.string.nav_menu_contact_us);

        // Putting LIMIT in the sort argument keeps one row, the one with the lowest _id. The
        // columns are read below by index, in this projection order.
        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.companyUri,
                new String[]{"name", "address", "contact_no", "email"}, null, null, "_id LIMIT 1");
        // When the table is empty, the views keep their layout text.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                binding.titleText.setText(cursor.getString(0));
                binding.companyAddress.setText(cursor.getString(1));
                binding.subtitleText.setText(cursor.getString(2));
                binding.valueText.setText(cursor.getString(3));
            }
            cursor.close();
        }

        // The container row is the phone, valueText the email and actionText the website; onClick
        // tells them apart by comparing the view.
        binding.container.setOnClickListener(this);
        binding.valueText.setOnClickListener(this);
        binding.actionText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (v == binding.container) {
            // Dials the text shown on screen. ACTION_DIAL only opens the dialer with the number
            // filled in and places no call.
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + binding.subtitleText.getText()));
        } else if (v == binding.valueText) {
            // SENDTO with a mailto: address offers only apps that handle email.
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + binding.valueText.getText()));
        } else {
            String website = binding.actionText.getText().toString();
            // An empty website opens nothing.
            if (TextUtils.isEmpty(website)) {
                return;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(website.startsWith("http") ? website : "http://" + website));
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.string_contact_us_activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just closes the screen; no result is set.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
