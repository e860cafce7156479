/*
 * Lets the user spread a received payment amount across the pending bills fetched for an id, then
 * hands back the split. onCreate reads the total and the id, and loadPendingBills builds one row
 * per bill, prefilling amounts in order until the total runs out. Each editable row has an
 * AmountTextWatcher that keeps the shared remainingAmount and the per-row enteredAmounts list in
 * step as the user edits. The floating button calls submitPayment, which posts the non-zero
 * amounts as JSON on the default EventBus and closes the screen.
 */
package com.calbebex.sales.ui.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.calbebex.sales.databinding.FabFormBinding;
import com.calbebex.sales.databinding.FormRowBinding;
import com.calbebex.sales.model.payment.PendingBills;
import com.calbebex.sales.model.payment.PendingBillsResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.NetworkUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PendingBillsActivity extends AppCompatActivity {
    /**
     * Two-decimal formatter used for both display and arithmetic; its settings are made in
     * onCreate.
     */
    private DecimalFormat format;
    private FabFormBinding binding;
    private Context context;
    /**
     * Bills in server order. Index i matches enteredAmounts index i and the position of that row's
     * watcher.
     */
    private ArrayList<PendingBills> bills;
    private long billId;
    private String currencySymbol;
    /**
     * Part of the total not yet assigned to any bill, shown in the bottom bar. All row watchers
     * share it, so an edit in one row changes how much the other rows may take.
     */
    private double remainingAmount;
    /**
     * Scratch value holding the pending amount of the row being built in the loop.
     */
    private double pendingAmount;
    /**
     * The total as first received; it does not change after onCreate.
     */
    private double initialAmount;
    /**
     * One formatted amount string per bill row, read back by submitPayment.
     */
    private ArrayList<String> enteredAmounts = new ArrayList<>();

    @SuppressLint("RestrictedApi")
    private void loadPendingBills(long billId) {

        if (NetworkUtils.isNetworkAvailable(context)) {
            binding.progressBar.setVisibility(View.VISIBLE);
            Call<PendingBillsResponse> call = ApiClientFactory.createDefaultApi(context).getPendingBillsById(billId);

            call.enqueue(new ApiCallback<PendingBillsResponse>(this, call) {
                @Override
                public void onUnhandledResponse(Call<PendingBillsResponse> call, Response<PendingBillsResponse> response) {
                    super.onUnhandledResponse(call, response);
                    binding.progressBar.setVisibility(View.GONE);
                    binding.addFab.setVisibility(View.GONE);
                    binding.headerInclude.containerLayout.setVisibility(View.GONE);
                    binding.bottomLayout.setVisibility(View.GONE);
                    binding.footerInclude.emptyContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(PendingBillsResponse response) {
                    binding.progressBar.setVisibility(View.GONE);
                    ArrayList<PendingBills> data = response.getPendingBillsList();
                    if (data != null && data.size() > 0) {
                        bills.addAll(data);
                        for (int i = 0; i < bills.size(); i++) {

                            FormRowBinding rowBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.row_pending_bills, null, false);

                            PendingBills pendingBill = bills.get(i);
                            rowBinding.getRoot().setId(pendingBill.getId());
                            rowBinding.pbBillNo.setText(String.format(context.getResources().getString(R.string.string_format_for_order_id), pendingBill.getBillNo()));
                            rowBinding.pbBillDate.setText(String.format("(%s)", AppDateUtils.formatDate(pendingBill.getBillDate())));
                            rowBinding.labelText.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), format.format(pendingBill.getBillAmount())));
                            rowBinding.pbPendingAmountText.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), format.format(pendingBill.getPendingAmount())));
                            rowBinding.pbOverdueDays.setText(String.format("%s days", pendingBill.getOverdueDays()));
                            rowBinding.pbQtySymbol.setText(Html.fromHtml(currencySymbol));

                            pendingAmount = pendingBill.getPendingAmount();

                            // The prefill walks the bills in order and gives each the smaller of
                            // its pending amount and what is left. Example: a total of 500.00 with
                            // bills pending 300.00 and 400.00 gives 300.00 (remaining 200.00),
                            // then 200.00 (remaining 0.00), so the bottom bar hides. Rows with
                            // nothing pending, or reached after the total is used up, get 0.00.
                            if ((initialAmount >= remainingAmount) && pendingAmount > 0 && remainingAmount > 0) {
                                rowBinding.inputEdit.setText((pendingAmount <= remainingAmount) ? format.format(pendingAmount) : format.format(remainingAmount));
                                // Passing the result through the formatter keeps remainingAmount
                                // at two decimals, so repeated subtraction does not drift.
                                remainingAmount = (pendingAmount <= remainingAmount) ? Double.parseDouble(format.format(remainingAmount - pendingAmount)) : 0.00;
                            } else {
                                rowBinding.inputEdit.setText(format.format(0));
                            }

                            binding.bottomLayout.setVisibility(remainingAmount != 0 ? View.VISIBLE : View.GONE);
                            binding.pbUnbilledAmountSymbol.setText(Html.fromHtml(currencySymbol));
                            binding.subtitleText.setText(format.format(remainingAmount));

                            // The watcher is attached after the prefill setText, so prefilling
                            // does not trigger it, and it starts with the prefilled value as
                            // lastAmount. Rows with nothing pending stay disabled and keep 0.00.
                            if (pendingAmount > 0)
                                rowBinding.inputEdit.addTextChangedListener(new AmountTextWatcher(rowBinding, rowBinding.inputEdit, i, pendingAmount, Double.parseDouble(rowBinding.inputEdit.getText().toString().trim())));
                            else
                                rowBinding.inputEdit.setEnabled(false);

                            // Records the prefilled string at the row's index, so submitPayment
                            // sees it even if the row is never edited.
                            enteredAmounts.add(i, rowBinding.inputEdit.getText().toString());
                            binding.contentLayout.addView(rowBinding.getRoot());
                        }
                    } else {
                        // With no bills, the whole amount is shown as unassigned.
                        binding.bottomLayout.setVisibility(View.VISIBLE);
                        binding.pbUnbilledAmountSymbol.setText(Html.fromHtml(currencySymbol));
                        binding.subtitleText.setText(format.format(remainingAmount));
                    }
                    binding.addFab.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(Call<PendingBillsResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    binding.progressBar.setVisibility(View.GONE);
                    binding.addFab.setVisibility(View.GONE);
                    binding.headerInclude.containerLayout.setVisibility(View.GONE);
                    binding.bottomLayout.setVisibility(View.GONE);
                    binding.footerInclude.emptyContainer.setVisibility(View.VISIBLE);
                }
            });
        } else {
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            binding.progressBar.setVisibility(View.GONE);
            binding.addFab.setVisibility(View.GONE);
            binding.headerInclude.containerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Builds one JSON object per row whose amount is not zero, pairing it with the bill at the
     * same index. The message is the prefix bill_vice_payment;; followed by the JSON array, or by
     * nothing when every amount is zero. The screen closes right after posting.
     */
    public void submitPayment() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < enteredAmounts.size(); i++) {
            // Entries are read back with Double.parseDouble, which works because the formatter
            // always writes a dot as the decimal separator.
            if (Double.parseDouble(enteredAmounts.get(i).trim()) != 0.0) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("bill_no", bills.get(i).getBillNo());
                    object.put("amount", enteredAmounts.get(i));
                    object.put("pending_amount", format.format(bills.get(i).getPendingAmount()));
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        EventBus.getDefault().post("bill_vice_payment;;" + (array.length() > 0 ? array.toString() : ""));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pending_bills);

        setSupportActionBar(binding.toolbarBinding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbarBinding.titleText.setText(R.string.string_title_bill_payment_activity);

        context = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            remainingAmount = extras.getDouble("amount");
            billId = extras.getLong("id");
        }

        bills = new ArrayList<>();
        // Locale.US symbols give a dot separator whatever the device locale, and the plain 0
        // pattern adds no grouping, so output such as 1234.50 parses with Double.parseDouble.
        // Values are rounded HALF_EVEN to exactly two fraction digits.
        format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_EVEN);
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
        binding.titleText.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), format.format(remainingAmount)));
        initialAmount = remainingAmount;

        // A zero id skips the fetch, so only the total is shown.
        if (billId != 0) {
            loadPendingBills(billId);
        }

        binding.addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPayment();
            }
        });

        // Retry hides the header and fetches again, but only when the network is back.
        binding.headerInclude.syncNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    binding.headerInclude.containerLayout.setVisibility(View.GONE);
                    loadPendingBills(billId);
                } else {
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Watcher for one row. pendingAmount caps the row, and lastAmount is the value the row last
     * contributed, so only the change is charged to the shared remainingAmount.
     */
    private class AmountTextWatcher implements TextWatcher {

        private EditText amountField;
        int position;
        double pendingAmount;
        double parsedAmount;
        double lastAmount;
        FormRowBinding rowBinding;

        AmountTextWatcher(FormRowBinding rowBinding, EditText amountField, int position, double pendingAmount, double lastAmount) {
            this.rowBinding = rowBinding;
            this.amountField = amountField;
            this.position = position;
            this.pendingAmount = pendingAmount;
            this.lastAmount = lastAmount;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (amountField.getId() == rowBinding.inputEdit.getId()) {
                // An empty field or a partial number counts as 0.
                try {
                    parsedAmount = Double.parseDouble(s.length() > 0 ? s.toString() : "0");
                } catch (NumberFormatException e) {
                    parsedAmount = 0;
                }
                // An entry over the cap is replaced by the pending amount. An entry that asks for
                // more than remains is cut to lastAmount plus what remains, or to lastAmount when
                // nothing remains. Each setText re-enters afterTextChanged at once, and because
                // parsedAmount and lastAmount are fields, the outer call then finishes with the
                // clamped value. Example: remaining 50.00, lastAmount 100.00, user types 200; the
                // text becomes 150.00, the inner call sets remaining to 0.00 and lastAmount to
                // 150.00, and the outer call leaves both unchanged.
                if (parsedAmount <= pendingAmount) {
                    if (remainingAmount < parsedAmount - lastAmount) {
                        rowBinding.inputEdit.setText(format.format(remainingAmount > 0 ? remainingAmount + lastAmount : lastAmount));
                    }
                } else {
                    rowBinding.inputEdit.setText(format.format(pendingAmount));
                }
                // Returns the row's previous share to the pool and takes the new one, rounded to
                // two decimals through the formatter.
                remainingAmount = Double.parseDouble(format.format(remainingAmount + lastAmount - parsedAmount));
                lastAmount = parsedAmount;

                binding.bottomLayout.setVisibility(remainingAmount > 0 ? View.VISIBLE : View.GONE);
                binding.pbUnbilledAmountSymbol.setText(Html.fromHtml(currencySymbol));
                binding.subtitleText.setText(format.format(remainingAmount));

                // Stores the formatted amount so that submitPayment always reads a parseable
                // string. An empty or partial field is stored as 0.00.
                enteredAmounts.set(position, format.format(lastAmount));
            }
        }
    }
}
