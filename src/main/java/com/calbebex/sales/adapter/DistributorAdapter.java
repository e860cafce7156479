/*
 * Shows one row per distributor account with its name and placed-order count, and opens that
 * distributor's order list when a row is tapped. The holder's click handler reads the same
 * accounts list the adapter binds from, so the launched screen matches the tapped row only while
 * that list is not changed without notifying the adapter.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.SimpleRowBinding;
import com.calbebex.sales.model.account.Account;
import com.calbebex.sales.ui.DistributorOrderListActivity;

import in.calbebex.sales.R;

import java.util.ArrayList;

public class DistributorAdapter extends RecyclerView.Adapter<DistributorAdapter.DistributorViewHolder> {

    private Context context;

    private ArrayList<Account> accounts;

    public DistributorAdapter(Context context, ArrayList<Account> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public void onBindViewHolder(DistributorViewHolder holder, int position) {
        Account account = accounts.get(position);
        holder.binding.titleText.setText(account.getName());
        // The count is passed through the total_no_of_order format string, so that resource must
        // hold one placeholder that fits the type getOrderPlaced returns.
        holder.binding.valueText.setText(String.format(context.getString(R.string.total_no_of_order), account.getOrderPlaced()));
    }

    @Override
    public DistributorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleRowBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.row_distributor_lyout,
                        parent,
                        false);

        return new DistributorViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    class DistributorViewHolder extends RecyclerView.ViewHolder {
        SimpleRowBinding binding;

        public DistributorViewHolder(SimpleRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the item is being removed or a
                    // layout is pending; the guard keeps accounts.get from being called with -1.
                    int position = getAdapterPosition();
                    if(position != RecyclerView.NO_POSITION) {
                        Intent intent = new Intent(context, DistributorOrderListActivity.class);
                        intent.putExtra("id", accounts.get(position).getId());
                        intent.putExtra("name", accounts.get(position).getName());
                        // Needed when context is not an Activity, because starting an activity
                        // from any other kind of context requires a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
