/*
 * Shows the signed-in user's daily activity figures fetched from the server, and can share them as
 * a text message. onCreate reads the currency symbol and the secondary-sales flag once, then calls
 * loadReport. When online, loadReport enqueues a request whose success callback fills the views
 * and records employeeName and reportLoaded. When offline, it shows a sync panel whose button
 * calls loadReport again. shareReport does not refetch: it reads the text back out of the filled
 * views, so sharing is refused until a load has succeeded. The callbacks and the offline branch
 * toggle the scroll view, the offline panel and the empty footer so that one of them is visible.
 */
package com.calbebex.sales.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.calbebex.sales.databinding.ActivityMyActivityReportBinding;
import com.calbebex.sales.model.DailySalesReport;
import com.calbebex.sales.model.GeneralResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.NetworkUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * All views come from one data-binding object, and both the network callbacks and the share
 * builder read and write the same fields.
 */
public class MyActivityReportActivity extends AppCompatActivity {
    private ActivityMyActivityReportBinding binding;
    private Context context;
    /**
     * Taken from the report on success and used only in the share subject, so it stays null until
     * a load succeeds.
     */
    private String employeeName;
    /**
     * Read once in onCreate and passed through Html.fromHtml wherever it is shown, so it may hold
     * HTML entity text rather than a literal symbol.
     */
    private String currencySymbol;
    /**
     * Stays false when the config cursor is null or empty. It decides both whether the primary and
     * secondary rows are shown and whether shareReport includes them.
     */
    private boolean secondarySalesEnabled;
    /**
     * Set true by a successful response and false by a failure or unhandled response; the share
     * menu item checks it.
     */
    private boolean reportLoaded;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here makes layout inflation for this activity go through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_activity_report);

        // The application context is used for prefs, database, network and string lookups.
        context = getApplicationContext();

        setSupportActionBar(binding.toolbarInclude.toolbar);
        binding.toolbarInclude.titleText.setText(R.string.string_title_my_Activity_report);
        // getSupportActionBar is non-null only because setSupportActionBar ran just above, so
        // these calls must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
        // Only the first config row is read. An enable_secondary_sales value of 1 or more turns
        // the split on; 0 leaves it off.
        Cursor cursor = DatabaseQueries.queryConfig(context);
        if (cursor != null && cursor.moveToNext()) {
            secondarySalesEnabled = cursor.getInt(cursor.getColumnIndex("enable_secondary_sales")) >= 1;
        }
        // The cursor is closed whether or not a row was found, and a null cursor is skipped.
        if (cursor != null)
            cursor.close();

        // The first load starts as soon as the views and settings are ready.
        loadReport();
    }

    /**
     * Each online call enqueues a new request. The spinner shown below is hidden again by
     * whichever of the three callbacks runs.
     */
    private void loadReport() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            binding.progressBar.setVisibility(View.VISIBLE);
            Call<GeneralResponse> reportCall = ApiClientFactory.createDefaultApi(context).getDsrByUser();
            // The ApiCallback base class gets the context and the call. The overrides below call
            // super first, then apply their own view changes.
            reportCall.enqueue(new ApiCallback<GeneralResponse>(context, reportCall) {
                @Override
                public void onSuccess(GeneralResponse response) {
                    // This is set before the null check, so a null body still enables sharing.
                    reportLoaded = true;
                    binding.progressBar.setVisibility(View.GONE);
                    binding.scrollView.setVisibility(View.VISIBLE);
                    // Hiding the offline panel and the empty footer leaves only the scroll view
                    // showing after a success.
                    binding.summaryInclude.containerLayout.setVisibility(View.GONE);
                    binding.footerInclude.emptyContainer.setVisibility(View.GONE);

                    if (response != null) {
                        DailySalesReport dailySalesReport = response.getDailySalesReport();

                        employeeName = dailySalesReport.getName();

                        binding.maTotalVisits.setText(String.valueOf(dailySalesReport.getNoOfVisit()));
                        binding.maProductiveVisits.setText(String.valueOf(dailySalesReport.getNoOfVisitsWithOrder()));
                        binding.maNoOfCustomerGenerated.setText(String.valueOf(dailySalesReport.getNoOfCustomerGenerated()));
                        // Amounts arrive as strings. Empty or null becomes 0, and any other value
                        // must parse as a double, e.g. "2500.75" gives 2500.75.
                        double amount = 0;
                        if (!TextUtils.isEmpty(dailySalesReport.getTotalOrderAmount()))
                            amount = Double.parseDouble(dailySalesReport.getTotalOrderAmount());
                        // Html.fromHtml turns the stored symbol into a Spanned, and String.format
                        // inserts it through its toString.
                        binding.maTotalOrderAmount.setText(String.format(context.getString(R.string.string_amount_with_currency), Html.fromHtml(currencySymbol), amount));

                        // Primary/secondary split is only shown when secondary sales are enabled
                        if (secondarySalesEnabled) {
                            binding.maPrimaryOrderAmount.setVisibility(View.VISIBLE);
                            binding.maPrimaryOrderAmountTitle.setVisibility(View.VISIBLE);
                            binding.maPrimaryOrderAmountDivider.setVisibility(View.VISIBLE);
                            binding.maSecondaryOrderAmount.setVisibility(View.VISIBLE);
                            binding.maSecondaryOrderAmountTitle.setVisibility(View.VISIBLE);
                            binding.maSecondaryOrderAmountDivider.setVisibility(View.VISIBLE);

                            // The amount variable is reused for the primary figure, so it is reset
                            // to 0. Otherwise an empty primary field would display the total.
                            amount = 0;
                            double secAmount = 0;
                            if (!TextUtils.isEmpty(dailySalesReport.getTotalPrimaryOrderAmount()))
                                amount = Double.parseDouble(dailySalesReport.getTotalPrimaryOrderAmount());
                            binding.maPrimaryOrderAmount.setText(String.format(context.getString(R.string.string_amount_with_currency), Html.fromHtml(currencySymbol), amount));
                            if (!TextUtils.isEmpty(dailySalesReport.getTotalSecondaryOrderAmount()))
                                secAmount = Double.parseDouble(dailySalesReport.getTotalSecondaryOrderAmount());
                            binding.maSecondaryOrderAmount.setText(String.format(context.getString(R.string.string_amount_with_currency), Html.fromHtml(currencySymbol), secAmount));
                        } else {
                            // Hiding all six views keeps the split rows out of the layout;
                            // shareReport skips them by the same flag.
                            binding.maPrimaryOrderAmount.setVisibility(View.GONE);
                            binding.maPrimaryOrderAmountTitle.setVisibility(View.GONE);
                            binding.maPrimaryOrderAmountDivider.setVisibility(View.GONE);
                            binding.maSecondaryOrderAmount.setVisibility(View.GONE);
                            binding.maSecondaryOrderAmountTitle.setVisibility(View.GONE);
                            binding.maSecondaryOrderAmountDivider.setVisibility(View.GONE);
                        }

                        // Distance is shown as received with " Km" appended, without parsing:
                        // "12.4" becomes "12.4 Km", and empty becomes "0.0 Km".
                        binding.maDistanceTravelled.setText(!TextUtils.isEmpty(dailySalesReport.getTotalDistanceTravelled()) ? dailySalesReport.getTotalDistanceTravelled() + " Km" : "0.0 Km");
                        // Both durations are parsed with Integer.parseInt, so they must be whole
                        // numbers. An empty value becomes 0 before being passed to
                        // AppDateUtils.formatMinutesAsHours.
                        binding.maDurationOnField.setText(AppDateUtils.formatMinutesAsHours(!TextUtils.isEmpty(dailySalesReport.getTotalDurationInField()) ? Integer.parseInt(dailySalesReport.getTotalDurationInField()) : 0));
                        binding.maDurationOfVisits.setText(AppDateUtils.formatMinutesAsHours(!TextUtils.isEmpty(dailySalesReport.getTotalDurationOfVisit()) ? Integer.parseInt(dailySalesReport.getTotalDurationOfVisit()) : 0));

                        // The ternary mixes a double with the literal 0, so its type is double and
                        // 0 is promoted to 0.0, which still fits the currency format.
                        binding.maExpenseClaimAmount.setText(String.format(context.getString(R.string.string_amount_with_currency), Html.fromHtml(currencySymbol), !TextUtils.isEmpty(dailySalesReport.getExpenseClaimAmount()) ? Double.parseDouble(dailySalesReport.getExpenseClaimAmount()) : 0));
                        binding.maPaymentCollectionAmount.setText(String.format(context.getString(R.string.string_amount_with_currency), Html.fromHtml(currencySymbol), !TextUtils.isEmpty(dailySalesReport.getPaymentConfirmedAmount()) ? Double.parseDouble(dailySalesReport.getPaymentConfirmedAmount()) : 0));

                        // This count is a boxed number that may be null. Null or zero hides the
                        // row, and shareReport decides whether to include it by checking this
                        // visibility.
                        if (dailySalesReport.getTotalActivityGenerated() != null && dailySalesReport.getTotalActivityGenerated() > 0) {
                            binding.maActivitiesGenerated.setVisibility(View.VISIBLE);
                            binding.maActivitiesGeneratedTitle.setVisibility(View.VISIBLE);
                            binding.maActivitiesGeneratedDivider.setVisibility(View.VISIBLE);
                            binding.maActivitiesGenerated.setText(String.valueOf(dailySalesReport.getTotalActivityGenerated()));
                        } else {
                            binding.maActivitiesGenerated.setVisibility(View.GONE);
                            binding.maActivitiesGeneratedTitle.setVisibility(View.GONE);
                            binding.maActivitiesGeneratedDivider.setVisibility(View.GONE);
                        }

                        // The activities-done count uses the generic titleText, subtitleText and
                        // divider views. Their visibility is what shareReport checks.
                        if (dailySalesReport.getTotalActivityDone() != null && dailySalesReport.getTotalActivityDone() > 0) {
                            binding.titleText.setVisibility(View.VISIBLE);
                            binding.subtitleText.setVisibility(View.VISIBLE);
                            binding.divider.setVisibility(View.VISIBLE);
                            binding.titleText.setText(String.valueOf(dailySalesReport.getTotalActivityDone()));
                        } else {
                            binding.titleText.setVisibility(View.GONE);
                            binding.subtitleText.setVisibility(View.GONE);
                            binding.divider.setVisibility(View.GONE);
                        }
                    } else
                        Toast.makeText(MyActivityReportActivity.this, R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable e) {
                    // Failures are logged with the throwable's localized message. The empty footer
                    // is shown, but no retry button is attached to it.
                    super.onFailure(call, e);
                    AppLogger.logError("my activity " + e.getLocalizedMessage());
                    // Resetting this refuses sharing until a later load succeeds, even if an
                    // earlier load had filled the views.
                    reportLoaded = false;
                    binding.progressBar.setVisibility(View.GONE);
                    binding.scrollView.setVisibility(View.GONE);
                    binding.summaryInclude.containerLayout.setVisibility(View.GONE);
                    binding.footerInclude.emptyContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onUnhandledResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    // An unhandled response gives the same screen state as a failure, but without
                    // the local log line.
                    super.onUnhandledResponse(call, response);
                    reportLoaded = false;
                    binding.progressBar.setVisibility(View.GONE);
                    binding.scrollView.setVisibility(View.GONE);
                    binding.summaryInclude.containerLayout.setVisibility(View.GONE);
                    binding.footerInclude.emptyContainer.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // When offline, only the sync panel is shown. Its button re-enters loadReport, which
            // checks the network again, so repeated taps while offline just re-show this panel.
            binding.progressBar.setVisibility(View.GONE);
            binding.scrollView.setVisibility(View.GONE);
            binding.footerInclude.emptyContainer.setVisibility(View.GONE);
            binding.summaryInclude.containerLayout.setVisibility(View.VISIBLE);
            binding.summaryInclude.syncNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadReport();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This inflates the menu that holds the share item handled below.
        getMenuInflater().inflate(R.menu.menu_my_activity_report, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen. The share item builds the message only when reportLoaded is true
        // and otherwise shows a generic error toast.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_my_activity_share) {
            if (reportLoaded)
                shareReport();
            else
                Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    // Builds a plain-text summary of the shown values and hands it to the system share sheet
    private void shareReport() {
        // The heading uses the session user's name, while the subject uses the name from the
        // report, so the two can differ. The date is the current date at the moment of sharing.
        String message = "*" + SessionPrefs.getName(context) + "'s Daily Activity Report* \n\n"
                + getString(R.string.string_complaint_date) + " : " + AppDateUtils.getCurrentDate() + "\n\n";

        // Each line copies a view's displayed text, so values keep the on-screen formatting, e.g.
        // "Total visits : 7".
        message = message + getString(R.string.string_my_activity_total_visits) + " : " + binding.maTotalVisits.getText().toString() + "\n";

        message = message + getString(R.string.string_my_activity_productive_visits) + " : " + binding.maProductiveVisits.getText().toString() + "\n";

        message = message + getString(R.string.string_my_activity_no_of_customer_generated) + " : " + binding.maNoOfCustomerGenerated.getText().toString() + "\n";

        message = message + getString(R.string.string_my_activity_total_order_amount) + " : " + binding.maTotalOrderAmount.getText().toString() + "\n";

        // The split rows follow the flag rather than view visibility; on success this matches,
        // because visibility is set from the same flag.
        if (secondarySalesEnabled) {
            message = message + getString(R.string.string_my_activity_primary_order_amount) + " : " + binding.maPrimaryOrderAmount.getText().toString() + "\n";
            message = message + getString(R.string.string_my_activity_secondary_order_amount) + " : " + binding.maSecondaryOrderAmount.getText().toString() + "\n";
        }

        message = message + getString(R.string.string_my_activity_distance_travelled) + " : " + binding.maDistanceTravelled.getText().toString() + "\n";
        message = message + getString(R.string.string_my_activity_duration_on_field) + " : " + binding.maDurationOnField.getText().toString() + "\n";
        message = message + getString(R.string.string_my_activity_duration_of_visits) + " : " + binding.maDurationOfVisits.getText().toString() + "\n";
        message = message + getString(R.string.string_my_activity_expense_claim_amount) + " : " + binding.maExpenseClaimAmount.getText().toString() + "\n";
        message = message + getString(R.string.string_my_activity_payment_collection_amount) + " : " + binding.maPaymentCollectionAmount.getText().toString() + "\n";

        // Visibility is the test here because these two rows are hidden when their counts are null
        // or zero.
        if (binding.maActivitiesGenerated.getVisibility() == View.VISIBLE)
            message = message + getString(R.string.string_my_activity_activities_generated) + " : " + binding.maActivitiesGenerated.getText().toString() + "\n";
        if (binding.titleText.getVisibility() == View.VISIBLE)
            message = message + getString(R.string.string_my_activity_activities_done) + " : " + binding.titleText.getText().toString() + "\n";

        String subject = "Daily Activity Report : " + employeeName + " : " + AppDateUtils.getCurrentDate();

        // The message goes out as a plain-text ACTION_SEND intent started directly, not wrapped in
        // a chooser.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(shareIntent);
    }
}
