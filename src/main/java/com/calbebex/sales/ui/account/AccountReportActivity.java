/*
 * Shows a toolbar screen with a list of report names, chosen by whether the launching intent
 * carries a parent id. A "Target Report" entry is added when the company settings enable customer
 * targets. onCreate reads the intent extras, builds the list and passes it, with the title and
 * parent id, to ReportListAdapter; with no extras the screen closes at once.
 */
package com.calbebex.sales.ui.account;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calbebex.sales.adapter.ReportListAdapter;
import com.calbebex.sales.databinding.RecyclerToolbarBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.util.ArrayList;
import java.util.Arrays;

public class AccountReportActivity extends AppCompatActivity {
    Context appContext;
    LinearLayoutManager layoutManager;
    /**
     * Starts empty and is filled once in onCreate; the adapter is given this same list.
     */
    ArrayList<String> reports = new ArrayList<>();
    String parentId;
    RecyclerToolbarBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump can intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_report);
        appContext = getApplicationContext();
        binding.toolbar.titleText.setText(R.string.string_title_account_report);
        setSupportActionBar(binding.toolbar.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle senderInformation = getIntent().getExtras();
        if (senderInformation != null) {
            String title = senderInformation.getString("id", "");
            parentId = senderInformation.getString("parent_id");
            layoutManager = new LinearLayoutManager(appContext);
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setLayoutManager(layoutManager);
            // A missing or empty parent_id selects the full report array; any non-empty value
            // selects the secondary array.
            if (TextUtils.isEmpty(parentId))
                reports.addAll(Arrays.asList(appContext.getResources().getStringArray(R.array.array_reports)));
            else
                reports.addAll(Arrays.asList(appContext.getResources().getStringArray(R.array.array_reports_for_secondary)));
            // Only the first settings row is read; a null cursor or no rows leaves targets
            // disabled.
            Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.companySettingsUri,
                    new String[]{"enable_customer_target"}, null, null, null);
            boolean isTargetEnabled = false;
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // The flag is set only when the stored value is exactly 1, so 0 or 2 both
                    // leave it off.
                    isTargetEnabled = cursor.getInt(cursor.getColumnIndex("enable_customer_target")) == 1;
                }
                cursor.close();
            }
            // Added after the resource entries, so when present it is the last item.
            if (isTargetEnabled)
                reports.add("Target Report");
            ReportListAdapter adapter = new ReportListAdapter(appContext, reports, title, parentId);
            binding.recyclerView.setAdapter(adapter);
        } else {
            // With no extras there is no title or parent id to build the list from.
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item, including the up arrow enabled above, closes the screen before the
        // default handling runs.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
