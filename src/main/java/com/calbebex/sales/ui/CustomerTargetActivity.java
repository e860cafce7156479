/*
 * Shows one account's sales targets, each with its achievement, as animated progress circles, and
 * keeps them cached in the content provider's customer-target table. onCreate reads the account id
 * and draws the cached rows first. Drawing them also sets selectedPeriod and range, which are then
 * used to preselect the spinner and the period label before fresh data is requested.
 * loadCustomerTargets fetches targets for a period key, replaces this account's cached rows with
 * the response and calls renderTargets again. The spinner and the sync button both go through
 * loadCustomerTargets, and selectedPosition remembers the last period that was actually requested.
 */
package com.calbebex.sales.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.databinding.CustomerTargetContentBinding;
import com.calbebex.sales.databinding.ProgressCircleBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.customertarget.CustomerTarget;
import com.calbebex.sales.model.customertarget.CustomerTargetResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.CircularProgressBar;
import com.calbebex.sales.utils.NetworkUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class CustomerTargetActivity extends AppCompatActivity {

    private CustomerTargetContentBinding binding;
    private Context context;
    private String accountId;
    /**
     * Spinner index of the last period that was requested. It is used to put the spinner back when
     * offline and to choose the period for the sync button's retry.
     */
    private int selectedPosition;

    /**
     * Period key in spinner form: the item text lowercased with spaces turned into underscores, so
     * "A B" becomes "a_b". It is empty until a cached row or the spinner supplies one.
     */
    private String selectedPeriod = "";
    /**
     * Period label the server returned, read back from the cached "range" column and shown in the
     * time indicator.
     */
    private String range = "";

    /**
     * Rebuilds the target list from cached rows and scrolls back to the top. As a side effect it
     * overwrites selectedPeriod and range with the values from the rows it reads. With no cursor
     * or no rows it shows the empty view instead.
     */
    private void renderTargets() {
        binding.targetContainer.removeAllViews();
        binding.scrollView.scrollTo(0, 0);

        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.customerTargetUri, null, "account_id = ?", new String[]{String.valueOf(accountId)}, null);
        if (cursor != null && cursor.getCount() > 0) {
            binding.targetLayout.setVisibility(View.VISIBLE);
            binding.customerTargetEmptyTargetView.setVisibility(View.GONE);
            while (cursor.moveToNext()) {
                final ProgressCircleBinding row = DataBindingUtil.inflate(getLayoutInflater(), R.layout.row_target, null, false);
                String type_name = cursor.getString(cursor.getColumnIndex("type_name"));
                final String type = cursor.getString(cursor.getColumnIndex("type"));
                double target = cursor.getDouble(cursor.getColumnIndex("target"));
                double achivement = cursor.getDouble(cursor.getColumnIndex("achievement"));
                // A successful load stamps every cached row for this account with the same period
                // and range, so the value left by the last row is the one for the whole set.
                selectedPeriod = cursor.getString(cursor.getColumnIndex("period"));
                range = cursor.getString(cursor.getColumnIndex("range"));

                // Percent is truncated to an int: achievement 45 against target 60 gives 4500 / 60
                // = 75. Going over target gives more than 100, so 90 against 60 gives 150.
                final int progress = (int) ((achivement * 100) / target);
                row.titleText.setText(type_name);
                // Types whose name contains "amount" are shown as currency amounts. All other
                // types are shown as whole counts, with the cast dropping any fraction, so 12.7
                // becomes 12.
                if (type.toLowerCase().contains("amount")) {
                    String currency = CompanySettingsPrefs.getCurrencyDecimalCode(context);
                    // The currency code is parsed as HTML so that an entity stored in the
                    // preferences renders as its character.
                    row.rowTargetTotalTarget.setText(String.format(getString(R.string.string_amount_with_currency), Html.fromHtml(currency), target));
                    row.rowTargetTotalAchieved.setText(String.format(getString(R.string.string_amount_with_currency), Html.fromHtml(currency), achivement));
                } else {
                    row.rowTargetTotalTarget.setText(String.valueOf((int) target));
                    row.rowTargetTotalAchieved.setText(String.valueOf((int) achivement));
                }
                // Max is 100, so the animated value is read directly as a percent.
                row.progressCircle.setMax(100);
                binding.targetContainer.addView(row.getRoot());

                // Set Progress
                row.progressCircle.animateProgress(0, progress, new CircularProgressBar.CircularProgressListener() {
                    @Override
                    public void onAnimationStart() {
                    }

                    @Override
                    public void onAnimationEnd() {
                        // The title set here covers a target with no progress, so the circle still
                        // reads 0%.
                        if (progress == 0) {
                            row.progressCircle.setTitle("0%");
                        }
                    }

                    @Override
                    public void onProgress(int percent) {
                        // Over-target values keep animating past 100, but the title is capped at
                        // "100%".
                        if (percent > 100) {
                            row.progressCircle.setTitle("100%");
                        } else {
                            row.progressCircle.setTitle(percent + "%");
                        }
                    }
                });
            }
            // The cursor is closed on both branches once all rows have been read.
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            binding.customerTargetEmptyTargetView.setVisibility(View.VISIBLE);
            binding.targetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a period key in spinner form. Without a network it does nothing here; the spinner
     * listener shows the offline panel itself.
     */
    private void loadCustomerTargets(final String period) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            binding.noInternetLayout.containerLayout.setVisibility(View.GONE);

            String authToken = AccountAuthenticator.readAuthToken(context, false);

            // An empty auth token skips the request and logs the user out instead.
            if (!TextUtils.isEmpty(authToken)) {
                // Call the api to fetch information.
                Call<CustomerTargetResponse> customerTargetResCall = ApiClientFactory.createDefaultApi(context)
                        .getCustomerTarget(Integer.parseInt(accountId), period);

                customerTargetResCall.enqueue(new ApiCallback<CustomerTargetResponse>(context, customerTargetResCall) {
                    @Override
                    public void onUnhandledResponse(Call<CustomerTargetResponse> call, Response<CustomerTargetResponse> response) {
                        // Both the unhandled-response and failure paths hide the target list and
                        // the empty view and show the error panel, after the base callback has
                        // run.
                        super.onUnhandledResponse(call, response);
                        binding.customerTargetEmptyTargetView.setVisibility(View.GONE);
                        binding.targetLayout.setVisibility(View.GONE);
                        binding.errorLayout.emptyContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(CustomerTargetResponse targetResponse) {
                        binding.errorLayout.emptyContainer.setVisibility(View.GONE);
                        // The server's period text becomes the visible range label, and it is also
                        // stored as each row's range below.
                        binding.customerTargetTimeIndicator.setText(targetResponse.getPeriod());
                        // Cached rows for this account are deleted before inserting, so the cache
                        // only ever holds the most recent period's targets. An empty response
                        // leaves no rows, and renderTargets then shows the empty view.
                        context.getContentResolver().delete(CALBEBEXContentProvider.customerTargetUri, "account_id = ?", new String[]{String.valueOf(accountId)});
                        ArrayList<CustomerTarget> customerTargets = targetResponse.getCustomerTargets();
                        if (customerTargets.size() > 0) {
                            ContentValues[] contentValues = new ContentValues[customerTargets.size()];
                            for (int i = 0; i < customerTargets.size(); i++) {
                                CustomerTarget target = customerTargets.get(i);
                                // Each target is stamped with the account, the requested period
                                // key and the server's label, so the next renderTargets can
                                // restore the spinner and the time indicator.
                                target.setAccountId(Integer.parseInt(accountId));
                                target.setPeriod(period);
                                target.setRange(targetResponse.getPeriod());
                                contentValues[i] = target.getContentValues();
                            }
                            context.getContentResolver().bulkInsert(CALBEBEXContentProvider.customerTargetUri, contentValues);
                        }
                        renderTargets();
                    }

                    @Override
                    public void onFailure(Call<CustomerTargetResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        CustomerTargetActivity.this.binding.customerTargetEmptyTargetView.setVisibility(View.GONE);
                        CustomerTargetActivity.this.binding.targetLayout.setVisibility(View.GONE);
                        CustomerTargetActivity.this.binding.errorLayout.emptyContainer.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                AppHelper.logout2(context, true);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_customer_target);
        // The application context is kept and used for the provider, network, preference and API
        // calls.
        context = getApplicationContext();

        setSupportActionBar(binding.toolbarLayout.toolbar);
        binding.toolbarLayout.titleText.setText(R.string.string_title_target_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Falls back to "0" when the "id" extra is missing. With no extras at all, accountId
            // stays null.
            accountId = b.getString("id", "0");
        }

        // Cached targets are drawn before any network call. This also fills selectedPeriod and
        // range, which the next steps read.
        renderTargets();

        binding.customerTargetTimeIndicator.setText(range);

        // With nothing cached, the first spinner item is selected and its derived key becomes the
        // period to load.
        if (TextUtils.isEmpty(selectedPeriod)) {
            selectedPosition = 0;
            binding.customerTargetTypeSpinner.setSelection(selectedPosition, false);
            selectedPeriod = ((String) binding.customerTargetTypeSpinner.getItemAtPosition(selectedPosition)).replace(" ", "_").toLowerCase();
        } else {
            SpinnerAdapter adapter = binding.customerTargetTypeSpinner.getAdapter();
            // Looks for the spinner item whose derived key equals the cached period. If none
            // matches, selectedPosition keeps its default of 0.
            for (int i = 0; i < adapter.getCount(); i++) {
                if (selectedPeriod.equals(((String) adapter.getItem(i)).replace(" ", "_").toLowerCase())) {
                    selectedPosition = i;
                    binding.customerTargetTypeSpinner.setSelection(selectedPosition, false);
                }
            }
        }
        binding.customerTargetTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    String item = (String) binding.customerTargetTypeSpinner.getItemAtPosition(position);
                    loadCustomerTargets(item.replace(" ", "_").toLowerCase());
                    // Position is recorded only after a request is issued, so it always names the
                    // last period actually asked for.
                    selectedPosition = position;
                } else {
                    binding.noInternetLayout.containerLayout.setVisibility(View.VISIBLE);
                    binding.errorLayout.emptyContainer.setVisibility(View.GONE);
                    binding.customerTargetEmptyTargetView.setVisibility(View.GONE);
                    binding.targetLayout.setVisibility(View.GONE);
                    // While offline, the spinner snaps back to the last requested period and only
                    // the no-internet panel stays visible.
                    binding.customerTargetTypeSpinner.setSelection(selectedPosition, false);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.noInternetLayout.syncNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the period at selectedPosition, which is the last one the spinner
                // requested.
                String item = (String) binding.customerTargetTypeSpinner.getItemAtPosition(selectedPosition);
                loadCustomerTargets(item.replace(" ", "_").toLowerCase());

            }
        });
        //Load Customer Targets From Server and Persist in Database
        loadCustomerTargets(selectedPeriod);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
