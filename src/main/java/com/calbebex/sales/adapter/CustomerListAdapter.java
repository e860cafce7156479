/*
 * Shows one row per customer from a cursor and opens that customer's menu screen on a tap.
 * bindItem hands the cursor to the view holder. The holder reads the server id, local id, name,
 * parent name, address and outstanding amount, replacing nulls with 0 or an empty string. It then
 * fills the row and sets a click listener holding both ids.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.CustomerRowBinding;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.ui.account.AccountLeadMenuActivity;

import in.calbebex.sales.R;

/**
 * Lists customers (accounts) from a {@link Cursor} whose columns are Account.ACCOUNT_COLUMN. A
 * click opens the account's menu screen.
 */
public class CustomerListAdapter extends CursorAdapter<RecyclerView.ViewHolder> {

    /**
     * 1 when secondary sales are enabled: the parent (distributor) name is shown with the name.
     */
    private int secondarySalesEnabled;

    /**
     * Only the value 1 turns on the parent name; any other value leaves it off.
     */
    public CustomerListAdapter(Context context, Cursor cursor, int secondarySalesEnabled) {
        super(context, cursor);
        this.secondarySalesEnabled = secondarySalesEnabled;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Cursor cursor) {
        ((CustomerViewHolder) holder).bind(cursor);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CustomerRowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_customer, parent, false);
        return new CustomerViewHolder(binding);
    }

    private class CustomerViewHolder extends RecyclerView.ViewHolder {
        CustomerRowBinding binding;

        CustomerViewHolder(CustomerRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bind(Cursor cursor) {
            // A null server id becomes 0, and the menu screen receives that 0.
            final int id = cursor.isNull(cursor.getColumnIndex("id")) ? 0 : cursor.getInt(cursor.getColumnIndex("id"));
            final int mid = cursor.getInt(cursor.getColumnIndex("_id"));
            String name = cursor.isNull(cursor.getColumnIndex("name")) ? "" : cursor.getString(cursor.getColumnIndex("name"));
            String parentName = cursor.isNull(cursor.getColumnIndex("parent_name")) ? "" : cursor.getString(cursor.getColumnIndex("parent_name"));
            String address = cursor.isNull(cursor.getColumnIndex("address")) ? "" : cursor.getString(cursor.getColumnIndex("address"));
            // A null amount becomes 0, which hides the amount layout below.
            double outstanding = cursor.isNull(cursor.getColumnIndex("outstanding_amount")) ? 0 : cursor.getDouble(cursor.getColumnIndex("outstanding_amount"));

            // The binding's names differ from what they hold: detailText is the name, amountText
            // the place, titleText the amount and rowLayout the amount layout.
            if (secondarySalesEnabled == 1 && !TextUtils.isEmpty(parentName)) {
                // For example, "Shop A (Distributor B)". This shows only when the setting is 1 and
                // a parent name exists.
                binding.detailText.setText(name + " (" + parentName + ")");
            } else {
                binding.detailText.setText(name);
            }
            binding.amountText.setText(address);
            // Visibility is set in both cases because a recycled row keeps the state of its last
            // item.
            binding.amountText.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);

            // Only a positive balance is shown; zero or a negative amount hides the layout.
            if (outstanding > 0) {
                binding.titleText.setText(String.format(context.getString(R.string.string_amount_with_currency),
                        Html.fromHtml(CompanySettingsPrefs.getCurrencyDecimalCode(context)), outstanding));
                binding.rowLayout.setVisibility(View.VISIBLE);
            } else {
                binding.rowLayout.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so it holds this row's ids and not those of a
            // recycled row.
            binding.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AccountLeadMenuActivity.class);
                    // Lets the start succeed when the context is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("account", true);
                    intent.putExtra("id", id);
                    intent.putExtra("_id", mid);
                    context.startActivity(intent);
                }
            });
        }
    }
}
