/*
 * Lists the stock items of an order for confirmation, showing code, name, stock count and a
 * thumbnail per row, with a button that deletes the row. Rows follow the key order of the stocks
 * array. A delete removes the item by key, writes the remaining array through SalesPreference,
 * refreshes the whole list and posts "removed" on the default EventBus.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.ContentHeaderBinding;
import com.calbebex.sales.entity.OrderItem;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.prefs.SessionPrefs;

import in.calbebex.sales.R;

import org.greenrobot.eventbus.EventBus;

public class ConfirmStockAdapter extends RecyclerView.Adapter<ConfirmStockAdapter.ConfirmStockViewHolder> {

    private Context context;

    /**
     * Position p reads the p-th key, so rows follow ascending key order and the count is the array
     * size.
     */
    private SparseArray<OrderItem> stocks;

    /**
     * Tenant path segment from SessionPrefs, inserted into each thumbnail URL after the upload
     * base.
     */
    String baseUrl;

    public ConfirmStockAdapter(Context context, SparseArray<OrderItem> stocks) {
        this.context = context;
        this.stocks = stocks;
        this.baseUrl = SessionPrefs.getFileTenant(this.context);
    }

    @NonNull
    @Override
    public ConfirmStockAdapter.ConfirmStockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ContentHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.row_confirm_stock_list, parent, false);
        return new ConfirmStockViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ConfirmStockAdapter.ConfirmStockViewHolder holder, int position) {
        OrderItem item = stocks.get(stocks.keyAt(position));
        holder.binding.titleText.setText(item.getCode());
        holder.binding.subtitleText.setText(item.getName());
        holder.binding.valueText.setText(String.valueOf(item.getStock()));

        com.squareup.picasso.RequestCreator requestBuilder;
        // A non-empty image name builds a URL from the upload base, tenant segment,
        // product/thumbnail/ and the name, with the no-image drawable shown while loading and on
        // error; an empty name loads that drawable directly.
        if(!TextUtils.isEmpty(item.getUrl())){
            requestBuilder = com.squareup.picasso.Picasso.with(context).load(com.calbebex.sales.network.ApiClientFactory.uploadUrl("https://app.vendor.example/upload/") + baseUrl + "product/thumbnail/" + item.getUrl());
            requestBuilder.fit();
            requestBuilder.centerCrop();
            requestBuilder.error(R.drawable.ic_no_image);
            requestBuilder.placeholder(R.drawable.ic_no_image);
        } else {
            requestBuilder = com.squareup.picasso.Picasso.with(context).load(R.drawable.ic_no_image);
            requestBuilder.fit();
            requestBuilder.centerCrop();
        }
        requestBuilder.into(holder.binding.iconImage);

        // The tag holds the array key, not the position, so the click removes the item this row
        // was bound to.
        holder.binding.actionButton.setTag(stocks.keyAt(position));
        holder.binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (Integer) v.getTag();
                stocks.remove(tag);
                SalesPreference.saveProducts(context, stocks);
                // A full refresh is used because every row after the removed one now maps to a
                // different key.
                notifyDataSetChanged();
                EventBus.getDefault().post("removed");
            }
        });
    }

    @Override
    public int getItemCount() {
        return stocks.size();
    }

    class ConfirmStockViewHolder extends RecyclerView.ViewHolder {

        ContentHeaderBinding binding;

        public ConfirmStockViewHolder(ContentHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
