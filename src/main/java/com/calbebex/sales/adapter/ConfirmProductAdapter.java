/*
 * Shows the products of an order awaiting confirmation as RecyclerView rows, each with a
 * thumbnail, quantity, unit, rate, line total after discount, optional label and remark, and a
 * delete button. Rows come from visibleProducts in key order, while products holds the full set
 * that is written back through SalesPreference when a row is deleted. A delete removes the item
 * from both arrays, saves products, posts "removed" on the default EventBus and tells the
 * RecyclerView which rows shifted.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.TitleBarBinding;
import com.calbebex.sales.entity.OrderItem;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.prefs.SessionPrefs;

import in.calbebex.sales.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class ConfirmProductAdapter extends RecyclerView.Adapter<ConfirmProductAdapter.ConfirmProductViewHolder> {

    /**
     * Rows shown by the list; position p maps to the p-th key in ascending key order, so positions
     * stay dense after removeAt.
     */
    private SparseArray<OrderItem> visibleProducts;

    private Context context;

    /**
     * Tenant path segment read once from SessionPrefs and placed between the upload base and the
     * thumbnail path.
     */
    String baseUrl;
    private DecimalFormat amountFormat;
    private DecimalFormat quantityFormat;
    /**
     * Passed through Html.fromHtml on every bind, so an HTML entity stored here renders as its
     * character.
     */
    private String currencySymbol;

    /**
     * Extra text per item id, shown in its own view when the row's item id is a key here.
     */
    private SparseArray<String> labels;

    /**
     * Full product set keyed by item id; a delete removes the item here and persists this array,
     * so it can hold items that are not in visibleProducts.
     */
    private SparseArray<OrderItem> products;

    /**
     * When false the remark line stays hidden even if the item has a remark.
     */
    private boolean showExtra;

    public SparseArray<OrderItem> getProducts() {
        return products;
    }

    public ConfirmProductAdapter(Context context, SparseArray<OrderItem> products, SparseArray<OrderItem> visibleProducts,
                                 SparseArray<String> labels, boolean showExtra) {
        this.products = products;
        this.visibleProducts = visibleProducts;
        this.context = context;
        // A null labels argument becomes an empty array so onBindViewHolder can call indexOfKey
        // without a null check.
        if (null == labels) {
            labels = new SparseArray<>();
        }
        this.labels = labels;
        this.baseUrl = SessionPrefs.getFileTenant(this.context);
        this.currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(this.context);

        // Quantity formatter whose fraction digits are reset on every bind from the item's decimal
        // point, so the limit set here only holds until the first row is bound.
        this.quantityFormat = new DecimalFormat("0");
        this.quantityFormat.setMaximumFractionDigits(2);

        this.showExtra = showExtra;

        // Money always shows exactly two decimals with half-even rounding, so 2.125 formats as
        // 2.12.
        amountFormat = new DecimalFormat("0");
        amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);
    }

    @NonNull
    @Override
    public ConfirmProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TitleBarBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.row_confirm_product_list, parent, false);
        return new ConfirmProductViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ConfirmProductViewHolder holder, int position) {
        OrderItem item = visibleProducts.get(visibleProducts.keyAt(position));
        // A non-empty item code is prefixed in grey HTML before the name; with no code only the
        // name is shown.
        String codeStr = !TextUtils.isEmpty(item.getCode()) ? "<font color='#777777'>" + item.getCode() + " " + "</font>" : "";
        holder.binding.subConfirmNameTextView.setText(
                Html.fromHtml(codeStr.concat(item.getName())));
        // The shared formatter is set to this item's precision before formatting, so with decimal
        // point 3 a quantity of 1.5 shows as 1.500.
        quantityFormat.setMaximumFractionDigits(item.getDecimalPoint());
        quantityFormat.setMinimumFractionDigits(item.getDecimalPoint());
        double rate = item.getDisplayRate();
        // Both discounts are percentages and are summed before being applied to the rate.
        double discount = item.getDiscount() + item.getOfferDiscount();
        // BigDecimal.valueOf works from the double's decimal string, so with decimal point 2 a
        // quantity of 1.005 rounds half-even to 1.00.
        double quantity = BigDecimal.valueOf(item.getDisplayQuantity())
                .setScale(item.getDecimalPoint(), quantityFormat.getRoundingMode()).doubleValue();
        String remark = item.getRemark();
        // Example: rate 200 with discounts 10 and 5 gives 200 - 200*15/100 = 170, and with
        // quantity 3 the line total shown below is 510.00.
        double discountedRate = rate - ((rate * discount) / 100);
        holder.binding.subConfirmProductQtyTextView.setText(quantityFormat.format(quantity));//quantity here
        if (!TextUtils.isEmpty(item.getDisplayUnitName())) {
            holder.binding.subConfirmProdUnit.setText(item.getDisplayUnitName());//unit name here
            holder.binding.subConfirmProdUnit.setVisibility(View.VISIBLE);
        } else {
            holder.binding.subConfirmProdUnit.setVisibility(View.GONE);
        }
        holder.binding.subConfirmRateTextView.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(rate)));//rate here
        holder.binding.titleText.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(discountedRate * quantity)));
        // The discount line appears only for a positive combined percentage; zero hides it.
        if (discount > 0) {
            holder.binding.subtitleText.setText(String.format(context.getString(R.string.string_format_for_discount), discount));//discount here
            holder.binding.subtitleText.setVisibility(View.VISIBLE);
        } else {
            holder.binding.subtitleText.setVisibility(View.GONE);
        }

        if (labels.indexOfKey(item.getItemId()) >= 0) {
            holder.binding.subConfirmMultiUnit.setText(labels.get(item.getItemId()));
            holder.binding.subConfirmMultiUnit.setVisibility(View.VISIBLE);
        } else {
            holder.binding.subConfirmMultiUnit.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the remark's space in the row layout.
        if (showExtra && !TextUtils.isEmpty(remark)) {
            holder.binding.subConfirmRemarkTextView.setText(remark);
            holder.binding.subConfirmRemarkTextView.setVisibility(View.VISIBLE);
        } else {
            holder.binding.subConfirmRemarkTextView.setVisibility(View.INVISIBLE);
        }
        // The tag is the bound position; after a delete, notifyItemRangeChanged rebinds the
        // following rows so their tags match their new positions.
        holder.binding.subConfirmDeleteButton.setTag(position);
        holder.binding.subConfirmDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (Integer) v.getTag();
                OrderItem item = visibleProducts.get(visibleProducts.keyAt(tag));
                // The item leaves products by item id and visibleProducts by index, and products
                // is persisted before the event is posted and the list is notified.
                products.remove(item.getItemId());
                visibleProducts.removeAt(tag);
                SalesPreference.saveProducts(context, products);
                EventBus.getDefault().post("removed");
                notifyItemRemoved(tag);
                notifyItemRangeChanged(tag, getItemCount());
            }
        });

        com.squareup.picasso.RequestCreator requestBuilder;
        // With an image name the URL is the upload base, then the tenant segment, then
        // product/thumbnail/ and the name, and the no-image drawable covers loading and failure;
        // without one the drawable itself is loaded.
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
        requestBuilder.into(holder.binding.subConfirmImageView);
    }

    @Override
    public int getItemCount() {
        return visibleProducts.size();
    }

    /**
     * Replaces only the full set used on delete; visibleProducts and the rows already shown stay
     * as they are.
     */
    public void setProducts(SparseArray<OrderItem> products) {
        this.products = products;
    }

    /**
     * Holds the inflated row binding so onBindViewHolder can reach the row's views.
     */
    static class ConfirmProductViewHolder extends RecyclerView.ViewHolder {

        TitleBarBinding binding;

        ConfirmProductViewHolder(TitleBarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
