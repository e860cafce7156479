package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.FourTextRowBinding;
import com.calbebex.sales.model.invoice.Invoice;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.ui.InvoiceDetailActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.NetworkUtils;

import com.google.gson.Gson;

import in.calbebex.sales.R;

import java.util.ArrayList;

/**
 * Shows one row per invoice, with its account name, amount, date and serial number or sync label.
 */
public class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.InvoiceViewHolder> {

    private ArrayList<Invoice> invoices;
    private Context context;
    private String currency;
    private boolean filterStatus = false;

    /**
     * Constructor for the InvoiceListAdapter that initializes the Context.
     * @param context the current Context
     */
    public InvoiceListAdapter(Context context, ArrayList<Invoice> invoices) {
        this.context = context;
        this.invoices = invoices;
        // Read once here. A later change to the company currency shows only after a new adapter is
        // built.
        this.currency = CompanySettingsPrefs.getCurrencyDecimalCode(context);
    }

    /**
     * Gets current invoices
     */
    public ArrayList<Invoice> getInvoices() {
        // Returns the same list the adapter draws from, so changes made through it must be
        // followed by a notify call.
        return invoices;
    }

    /**
     * Binds the data from a particular position in the list to the corresponding view holder.
     * @param holder the RecyclerView.ViewHolder to bind the data to
     * @param position the position of the invoice in the list
     */
    @Override
    public void onBindViewHolder(InvoiceViewHolder holder, int position) {
        holder.bind(invoices.get(position));
    }

    /**
     * This gets called when each new ViewHolder is created. This happens when the RecyclerView
     * is laid out. Enough ViewHolders will be created to fill the screen and allow for scrolling.
     * @param viewGroup The ViewGroup that these ViewHolders are contained within.
     * @param viewType  If your RecyclerView has more than one type of item (which ours doesn't) you
     *                  can use this viewType integer to provide a different layout. See
     *                  {@link RecyclerView.Adapter#getItemViewType(int)}
     *                  for more details.
     * @return A new InvoiceViewHolder that holds the View for each list item
     */
    @Override
    public InvoiceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        FourTextRowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.row_invoice, viewGroup, false);
        return new InvoiceViewHolder(binding);
    }

    /**
     * Sets filter by status
     */
    public void setFilterStatus(boolean filterStatus) {
        this.filterStatus = filterStatus;
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    public class InvoiceViewHolder extends RecyclerView.ViewHolder {

        FourTextRowBinding binding;

        public InvoiceViewHolder(FourTextRowBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        public void bind(Invoice invoice) {
            // An id of 0 shows the fixed "Not synced" label. Any other id shows the formatted
            // serial number instead.
            String invoiceId = "Not synced";
            if (invoice.getId() != 0) {
                invoiceId = String.format(context.getResources().getString(R.string.string_format_for_order_id), String.valueOf(invoice.getSerialNo()));
            }

            binding.fourthText.setText(invoiceId);
            binding.firstText.setText(invoice.getAccountName());
            binding.thirdText.setText(AppDateUtils.convertDateTimeToDmy(invoice.getDate()));
            // The currency setting is HTML text, so it is decoded with Html.fromHtml before going
            // into the amount string.
            binding.secondText.setText(String.format(context.getString(R.string.string_amount_with_currency), Html.fromHtml(currency), invoice.getAmount()));

            //For click event
            binding.container.setTag(invoice);
            // The listener reads the invoice back from the view tag rather than the bound
            // parameter, so a recycled row always opens the invoice it currently shows.
            binding.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Clicks are ignored while getAdapterPosition() returns NO_POSITION.
                    if (position != RecyclerView.NO_POSITION) {
                        Invoice invoice = (Invoice) v.getTag();
                        Intent intent = new Intent(context, InvoiceDetailActivity.class);
                        intent.putExtra("filter_status", filterStatus);
                        intent.putExtra("serial_no", invoice.getSerialNo());
                        intent.putExtra("position", getAdapterPosition());
                        // With filterStatus on, only the server id is sent and the network is
                        // checked first. Without a connection a snackbar is shown and no activity
                        // starts.
                        if (filterStatus) {
                            if (!NetworkUtils.isNetworkAvailable(context)) {
                                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                                return;
                            }
                            intent.putExtra("id", invoice.getId());
                        } else {
                            //Convert object to string
                            Gson jsonHelper = new Gson();
                            // The other path passes the whole invoice and its local _id, and no
                            // connection check is made.
                            intent.putExtra("invoice", jsonHelper.toJson(invoice));
                            intent.putExtra("_id", invoice.getmId());
                        }

                        // Starting an activity from a context that is not an Activity requires a
                        // new task, and context here is only known to be a Context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });

        }
    }
}
