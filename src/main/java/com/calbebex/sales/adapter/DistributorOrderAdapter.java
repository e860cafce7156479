/*
 * Lists plain order names, one text label per row, bound by position straight from the list given
 * to the constructor; the context argument is not stored.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.TextOnlyBinding;

import in.calbebex.sales.R;

import java.util.ArrayList;

public class DistributorOrderAdapter
    extends RecyclerView.Adapter<DistributorOrderAdapter.DistributorOrderViewHolder> {

  /**
   * Held by reference, so changes the caller makes to this list appear once the adapter is
   * notified.
   */
  private ArrayList<String> orderNames;

  public DistributorOrderAdapter(Context context, ArrayList<String> orderNames) {
    this.orderNames = orderNames;
  }

  @Override
  public void onBindViewHolder(DistributorOrderViewHolder holder, int position) {
    holder.binding.label.setText(orderNames.get(position));
  }

  @Override
  public DistributorOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    TextOnlyBinding binding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            R.layout.row_distributor_order_layout,
            parent,
            false);
    return new DistributorOrderViewHolder(binding);
  }

  @Override
  public int getItemCount() {
    return orderNames.size();
  }

  class DistributorOrderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Binding from row_distributor_order_layout, kept so onBindViewHolder can set the label
     * without looking views up.
     */
    TextOnlyBinding binding;

    public DistributorOrderViewHolder(TextOnlyBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
