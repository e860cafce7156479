/*
 * Lists payment collections with their number, account, date, amount and a colored status label,
 * and opens the detail screen when a row is tapped. filterStatus, set by the caller through
 * setFilterStatus, decides what a tap sends. When it is true, the record's server id is sent, and
 * only if the network is available. When it is false, the whole record is sent as Gson JSON along
 * with its local id. Each holder's bind fills the row and attaches the click listener, with the
 * record stored as the row's tag.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.RowPaymentCollectionBinding;
import com.calbebex.sales.model.payment.PaymentCollection;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.ui.payment.PaymentCollectionDetailActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.util.ArrayList;

public class PaymentCollectionAdapter extends RecyclerView.Adapter<PaymentCollectionAdapter.PaymentCollectionViewHolder> {

    private Context context;
    private ArrayList<PaymentCollection> collections;
    /**
     * False by default, so taps pass local records as JSON until setFilterStatus(true) is called.
     */
    private boolean filterStatus = false;
    private String currencySymbol;

    public PaymentCollectionAdapter(Context context, ArrayList<PaymentCollection> collections) {
        this.context = context;
        this.collections = collections;
        this.currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
    }

    @Override
    public void onBindViewHolder(PaymentCollectionViewHolder viewHolder, int pos) {
        PaymentCollection paymentCollection = collections.get(pos);
        viewHolder.bind(paymentCollection);
    }

    @Override
    public PaymentCollectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RowPaymentCollectionBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.getContext()), R.layout.row_payment_collection, viewGroup, false);
        return new PaymentCollectionViewHolder(binding);
    }

    /**
     * No rows are redrawn, since the flag is read only when a row is tapped.
     */
    public void setFilterStatus(boolean status) {
        filterStatus = status;
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    class PaymentCollectionViewHolder extends RecyclerView.ViewHolder {

        RowPaymentCollectionBinding binding;

        public PaymentCollectionViewHolder(RowPaymentCollectionBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        private void bind(final PaymentCollection paymentCollection) {
            // A record with id 0 shows "Not synced"; any other id shows its serial number in the
            // order-id format.
            binding.rowPaymentNo.setText(paymentCollection.getId() != 0 ? String.format(
                    context.getResources().getString(R.string.string_format_for_order_id),
                    String.valueOf(paymentCollection.getSerialNo())) : "Not synced");
            binding.rowPaymentAccountName.setText(paymentCollection.getAccountName());
            binding.rowPaymentDate.setText(AppDateUtils.convertDateTimeToDmy(paymentCollection.getDate()));
            binding.rowPaymentAmount.setText(String.format(context.getString(R.string.string_amount_with_currency), Html.fromHtml(currencySymbol),
                    paymentCollection.getAmount()));

            // Statuses 0, 1 and 2 map to pending, confirmed and cancelled colors and labels; other
            // values set neither.
            switch (paymentCollection.getStatus()) {
                case 0:
                    binding.rowPaymentStatus.setTextColor(ContextCompat.getColor(context, R.color.order_pending));
                    binding.rowPaymentStatus.setText(String.format(context.getString(R.string.string_format_with_brackets),
                            "Pending".toUpperCase()));
                    break;
                case 1:
                    binding.rowPaymentStatus.setTextColor(ContextCompat.getColor(context, R.color.order_in_process));
                    binding.rowPaymentStatus.setText(String.format(context.getString(R.string.string_format_with_brackets),
                            "Confirmed".toUpperCase()));
                    break;
                case 2:
                    binding.rowPaymentStatus.setTextColor(ContextCompat.getColor(context, R.color.order_close));
                    binding.rowPaymentStatus.setText(String.format(context.getString(R.string.string_format_with_brackets),
                            "Cancelled".toUpperCase()));
                    break;
            }

            // The record is stored as the tag, and the listener reads it back from the clicked
            // view.
            binding.relativeLayout.setTag(paymentCollection);
            binding.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while the row has no adapter position.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        Intent intent;
                        PaymentCollection data = (PaymentCollection) v.getTag();

                        intent = new Intent(context, PaymentCollectionDetailActivity.class);
                        intent.putExtra("filter_status", filterStatus);
                        // The serial number is sent on both paths.
                        intent.putExtra("serial_no", data.getSerialNo());
                        // Server records need a connection; local records are passed as JSON
                        if (filterStatus) {
                            // Without a network connection a snackbar is shown and the detail
                            // screen is not opened.
                            if (!NetworkUtils.isNetworkAvailable(context)) {
                                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                                return;
                            }
                            intent.putExtra("id", data.getId());
                        } else {
                            // Gson serializes the full record so the detail screen can show it
                            // without a server call.
                            String json = new com.google.gson.Gson().toJson(data);
                            intent.putExtra("payment_collection", json);
                            intent.putExtra("_id", data.getmId());
                        }
                        // NEW_TASK lets startActivity work when the stored context is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
