/*
 * Lists the products of an order for a dispatch entry. Each row shows an image, the name, the
 * ordered quantity, an editable dispatch quantity and an optional remark. Binding pre-fills the
 * quantity not yet delivered. Text watchers on both inputs put a product into selectedProducts,
 * keyed by product id, when its quantity is a positive number, and drop it otherwise. The remove
 * button deletes the row from both the list and the selection and posts a "removed" event on the
 * default EventBus. Callers read the chosen products through getSelectedProducts.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.MessageInputBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.model.order.OrderDeliveryProduct;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.DecimalInputFilter;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DispatchProductAdapter extends RecyclerView.Adapter<DispatchProductAdapter.DispatchViewHolder> {
    private Context context;
    private ArrayList<OrderDeliveryProduct> products;
    private String uploadFolder;
    private DecimalFormat decimalFormat;
    /**
     * Keyed by product id, so each product has at most one entry and a later valid edit replaces
     * the earlier one.
     */
    private SparseArray<OrderDeliveryProduct> selectedProducts;
    private boolean remarkEnabled;

    public DispatchProductAdapter(Context context, ArrayList<OrderDeliveryProduct> products) {
        this.context = context;
        this.products = products;
        this.uploadFolder = SessionPrefs.getFileTenant(context);
        // US symbols keep '.' as the decimal separator, so the formatted text can be read back by
        // Double.parseDouble in the watcher.
        decimalFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        // Half-even rounding sends ties to the even digit; with 0 digits, 2.5 becomes "2" and 3.5
        // becomes "4".
        decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        selectedProducts = new SparseArray<>();
        // Whether dispatch remarks are enabled is read once here and applied to every row at bind
        // time.
        remarkEnabled = DatabaseQueries.isRemarkEnabled(context, "dispatch");
    }

    /**
     * Returns the adapter's own SparseArray, so later edits in the rows show up in the array the
     * caller holds.
     */
    public SparseArray<OrderDeliveryProduct> getSelectedProducts() {
        return selectedProducts;
    }

    @Override
    public void onBindViewHolder(DispatchViewHolder viewHolder, int position) {
        OrderDeliveryProduct product = products.get(position);
        com.squareup.picasso.RequestCreator requestBuilder;

        // Products with an image load a thumbnail from the tenant's upload folder, with the
        // no-image drawable as placeholder and error; the rest load that drawable directly.
        if (!TextUtils.isEmpty(product.getImage())) {
            String imageUrl = com.calbebex.sales.network.ApiClientFactory.uploadUrl("https://assets.example/upload/") + uploadFolder + "product/thumbnail/" + product.getImage();
            requestBuilder = com.squareup.picasso.Picasso.with(context).load(imageUrl);
            requestBuilder.fit();
            requestBuilder.centerCrop();
            requestBuilder.placeholder(R.drawable.ic_no_image);
            requestBuilder.error(R.drawable.ic_no_image);
        } else {
            requestBuilder = com.squareup.picasso.Picasso.with(context).load(R.drawable.ic_no_image);
            requestBuilder.fit();
            requestBuilder.centerCrop();
        }
        requestBuilder.into(viewHolder.binding.attachIcon);

        viewHolder.binding.titleText.setText(product.getProductName());
        // The product's digit count sets both the minimum and maximum fraction digits, so with 2
        // digits an ordered quantity of 5 shows "5.00".
        int digits = product.getDisplayDecimalPoint();
        decimalFormat.setMaximumFractionDigits(digits);
        decimalFormat.setMinimumFractionDigits(digits);
        viewHolder.binding.subtitleText.setText(decimalFormat.format(product.getOrderedQuantity()));

        // Pre-fill the quantity still left to deliver
        double balanceQty = product.getOrderedQuantity() - product.getDeliveredQuantity();
        // For example, ordered 10 and delivered 4 with 2 digits gives "6.00" in the field and on
        // the product. Setting this text can fire the watcher added in the holder, which may
        // select the product.
        if (balanceQty > 0) {
            viewHolder.binding.subDispatchProdDispatchQty.setText(decimalFormat.format(balanceQty));
            product.setQuantity(decimalFormat.format(balanceQty));
        } else {
            // Rows with nothing left to deliver get an empty field, which the watcher treats as
            // not selected.
            viewHolder.binding.subDispatchProdDispatchQty.setText("");
        }

        // Typed input is limited by a DecimalInputFilter built with the same digit count used for
        // display.
        viewHolder.binding.subDispatchProdDispatchQty.setFilters(new InputFilter[]{new DecimalInputFilter(7, digits)});
        // The remark field is hidden when remarks are off for dispatch.
        viewHolder.binding.replyInput.setVisibility(remarkEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public DispatchViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final MessageInputBinding itemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.getContext()), R.layout.row_add_dispatch_product, viewGroup, false);
        return new DispatchViewHolder(itemBinding);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class DispatchViewHolder extends RecyclerView.ViewHolder {
        MessageInputBinding binding;

        public DispatchViewHolder(final MessageInputBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            itemBinding.sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on a row that no longer has an adapter position, such as one already
                    // being removed, are ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The selection entry is removed first, because its id is read from the list
                    // item at this position before that item is removed.
                    selectedProducts.remove(products.get(position).getProductId());
                    products.remove(position);
                    // The "removed" event lets subscribers react to the shorter list.
                    EventBus.getDefault().post("removed");
                    DispatchProductAdapter.this.notifyItemRemoved(position);
                }
            });
            // Both fields share the same watcher logic, so an edit to either one re-evaluates the
            // quantity and the remark together.
            binding.replyInput.addTextChangedListener(new DispatchQtyWatcher(this));
            binding.subDispatchProdDispatchQty.addTextChangedListener(new DispatchQtyWatcher(this));
        }
    }

    // Keeps the selected products in sync with the entered quantity and remark
    private class DispatchQtyWatcher implements TextWatcher {
        private DispatchViewHolder viewHolder;

        DispatchQtyWatcher(DispatchViewHolder holder) {
            viewHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are read fresh, so editing only the remark also stores the current
            // quantity on the product again.
            String qty = viewHolder.binding.subDispatchProdDispatchQty.getText().toString();
            String remark = viewHolder.binding.replyInput.getText().toString();
            // The product is looked up by the holder's current position at the moment of the edit.
            OrderDeliveryProduct product = products.get(viewHolder.getAdapterPosition());
            if (!qty.startsWith(".")) {
                // Empty text or zero drops the product and a positive value stores it; for example
                // "0" removes the product and "2.5" selects it with that quantity.
                if (!TextUtils.isEmpty(qty) && Double.parseDouble(qty) > 0) {
                    product.setQuantity(qty);
                    product.setRemark(remark);
                    AppLogger.logError("dispatchQty " + product.getProductName() + " " + qty);
                    AppLogger.logError("remark :- " + remark);
                    selectedProducts.put(product.getProductId(), product);
                } else {
                    selectedProducts.remove(product.getProductId());
                }
            } else {
                // A quantity starting with a decimal point is reset
                viewHolder.binding.subDispatchProdDispatchQty.setText("0.00");
                // The cursor moves to the end so typing continues after "0.00".
                viewHolder.binding.subDispatchProdDispatchQty.setSelection(viewHolder.binding.subDispatchProdDispatchQty.getText().length());
            }
        }
    }
}
