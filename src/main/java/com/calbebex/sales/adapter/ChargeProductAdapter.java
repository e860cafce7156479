/*
 * Shows one editable row per cursor row of expense charges and keeps a SparseArray of OrderItem
 * entries, keyed by product id, in step with what the user types. The map is loaded from
 * SalesPreference when the adapter is built and can be read or replaced through the getter and
 * setter. Each view holder reads the map in bindCursor to restore a saved quantity and rate, and
 * writes to it in saveCharge. The holder's two text watchers recompute quantity times rate into
 * the row total on every edit, then save or drop the charge. All rows share one two-decimal
 * DecimalFormat for amounts.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.EditFormBinding;
import com.calbebex.sales.entity.OrderItem;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.utils.DecimalInputFilter;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ChargeProductAdapter extends CursorAdapter {
    private boolean editable;
    private SparseArray<OrderItem> selectedCharges;
    private String currencySymbol;
    private DecimalFormat decimalFormat;

    public ChargeProductAdapter(Context context, Cursor matrixCursor) {
        super(context, matrixCursor);
        // When the session does not allow it, the rate field is disabled in every bound row, so
        // only the quantity can be typed.
        editable = SessionPrefs.canEditExpenseCharge(context);
        currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
        selectedCharges = SalesPreference.getProductArray(context);
        // US symbols keep '.' as the decimal separator, so rates stored through this format parse
        // back with Double.parseDouble when a row is rebound; HALF_EVEN with exactly two fraction
        // digits turns 12.5 into "12.50" and 0.125 into "0.12".
        decimalFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(2);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Cursor cursor) {
        ChargeProductViewHolder viewHolder = (ChargeProductViewHolder) holder;
        cursor.moveToPosition(cursor.getPosition());
        viewHolder.bindCursor(cursor);
    }

    /**
     * Returns the same map instance that saveCharge changes, so callers see every edit made so
     * far.
     */
    public SparseArray<OrderItem> getSelectedCharges() {
        return selectedCharges;
    }

    /**
     * Replacing the map does not rebind rows: visible rows keep their text until they are rebound,
     * and later edits write into the new map.
     */
    public void setSelectedCharges(SparseArray<OrderItem> selectedCharges) {
        this.selectedCharges = selectedCharges;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EditFormBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_charge_product_layout, parent, false);
        return new ChargeProductViewHolder(binding);
    }

    /**
     * Caches the bound row's product fields so the watchers can build an OrderItem without reading
     * the cursor again.
     */
    private class ChargeProductViewHolder extends RecyclerView.ViewHolder {

        EditFormBinding binding;
        int productId, unitId;
        String productName, productCode, unitName;
        double quantity, rate, total;

        public ChargeProductViewHolder(EditFormBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Each watcher is created once per holder and stays attached while the holder is
            // recycled, so it always acts on whichever product was bound last.
            binding.chargeProductRateEditText.addTextChangedListener(new ChargeTextWatcher(binding.chargeProductRateEditText, this));
            binding.chargeProductQtyEditText.addTextChangedListener(new ChargeTextWatcher(binding.chargeProductQtyEditText, this));
        }

        /**
         * Builds an OrderItem from the holder's cached product and the current quantity text. A
         * positive quantity puts the item under productId, replacing any earlier one. An empty,
         * zero or negative quantity removes the entry. Text starting with '.' matches neither
         * branch, so the map stays as it was.
         */
        private void saveCharge(ChargeProductViewHolder holder) {
            String quantity = holder.binding.chargeProductQtyEditText.getText().toString();
            if(!quantity.startsWith("."))
            if (!TextUtils.isEmpty(quantity) && Double.parseDouble(quantity)>0) {
                OrderItem orderItem = new OrderItem();
                orderItem.setItemId(holder.productId);
                orderItem.setName(holder.productName);
                orderItem.setCode(holder.productCode);
                // The rate is stored both as a two-decimal string and as a raw double for display.
                orderItem.setRate(decimalFormat.format(holder.rate));
                orderItem.setDisplayRate(holder.rate);
                orderItem.setUnitId(holder.unitId);
                orderItem.setDisplayUnitId(holder.unitId);
                orderItem.setDisplayUnitName(holder.unitName);
                orderItem.setQuantity(Double.parseDouble(quantity));
                orderItem.setDisplayQuantity(Double.parseDouble(quantity));
                // Quantity and display quantity are the same number here, so the conversion rate
                // is 1.
                orderItem.setConversionRate(1);
                orderItem.setLedgerType("expense_charge");
                selectedCharges.put(holder.productId, orderItem);
            } else {
                if (selectedCharges.indexOfKey(holder.productId) >= 0)
                    selectedCharges.remove(holder.productId);
            }
        }

        /**
         * Null columns become empty strings or zero. Afterwards, any charge already saved for this
         * product is restored into the fields.
         */
        public void bindCursor(Cursor cursor) {
            productId = cursor.getInt(cursor.getColumnIndex("id"));
            productName = cursor.isNull(cursor.getColumnIndex("name"))?"":cursor.getString(cursor.getColumnIndex("name"));
            productCode = cursor.isNull(cursor.getColumnIndex("code"))?"":cursor.getString(cursor.getColumnIndex("code"));
            rate = cursor.isNull(cursor.getColumnIndex("rate"))?0:cursor.getDouble(cursor.getColumnIndex("rate"));
            unitId = cursor.isNull(cursor.getColumnIndex("unit_id"))?0:cursor.getInt(cursor.getColumnIndex("unit_id"));
            unitName = cursor.isNull(cursor.getColumnIndex("unit"))?"":cursor.getString(cursor.getColumnIndex("unit"));
            binding.chargeProductRateEditText.setEnabled(editable);
            binding.footerTextView.setText(unitName);
            quantity = 0;
            String displayCode = productCode;
            if (!TextUtils.isEmpty(productCode))
                displayCode = String.format(context.getString(R.string.string_format_with_brackets), productCode);
            Spannable spannable = new SpannableString(displayCode + " " + productName);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_gray)),
                    0, displayCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.labelTextView.setText(spannable);
            binding.chargeProductQtyEditText.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
            // productId and rate must be set before the setText calls below, because each setText
            // fires a watcher that calls saveCharge with these fields. With a saved item, the
            // quantity text saves it again under the same id; with none, the empty text removes
            // nothing.
            OrderItem orderItem = selectedCharges.get(productId, null);
            if (orderItem != null) {
                quantity = orderItem.getQuantity();
                // A saved rate overrides the cursor's rate, so an edited rate is shown again when
                // the row is rebound.
                rate = Double.parseDouble(orderItem.getRate());
                binding.chargeProductQtyEditText.setText(decimalFormat.format(quantity));
            } else
                binding.chargeProductQtyEditText.setText("");
            // A zero rate shows an empty field rather than "0.00".
            binding.chargeProductRateEditText.setText(rate > 0 ? decimalFormat.format(rate) : "");
            // For example, a saved quantity of 3 and a rate of 12.5 give a total of 37.5, shown as
            // "37.50" with the currency symbol.
            total = quantity * rate;
            binding.titleTextView.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency),
                    Html.fromHtml(currencySymbol), decimalFormat.format(total)));
        }

        /**
         * One watcher type serves both the quantity and the rate field. view tells it which field
         * changed, and the other field's current text supplies the second factor.
         */
        class ChargeTextWatcher implements TextWatcher {

            View view;
            ChargeProductViewHolder holder;

            public ChargeTextWatcher(View view, ChargeProductViewHolder holder) {
                this.view = view;
                this.holder = holder;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text, or text starting with '.', counts as zero.
                double qty = 0, rate = 0;
                decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
                switch (view.getId()) {
                    case R.id.charge_product_qty_edit_text:
                        if(!(editable.toString().startsWith(".") || editable.length()<=0))
                        qty = Double.parseDouble(editable.toString());
                        // A leading '.' is replaced with "0." and the cursor moves to the end.
                        // That setText fires this watcher again with "0.", which parses as zero,
                        // so the charge is removed until a positive quantity follows.
                        if(editable.toString().startsWith(".")){
                            holder.binding.chargeProductQtyEditText.setText("0."); //setting 0.
                            holder.binding.chargeProductQtyEditText.setSelection(holder.binding.chargeProductQtyEditText.length());
                        }
                        if (!TextUtils.isEmpty(holder.binding.chargeProductRateEditText.getText().toString()))
                            rate = Double.parseDouble(holder.binding.chargeProductRateEditText.getText().toString());
                        break;
                    case R.id.charge_product_rate_edit_text:
                        if(!(editable.toString().startsWith(".") || editable.length()<=0)) {
                            rate = Double.parseDouble(editable.toString());
                        }
                        // The cached rate is updated even when the text is empty. A later save
                        // then stores the charge at rate zero.
                        holder.rate = rate;
                        if(editable.toString().startsWith(".")){
                            holder.binding.chargeProductRateEditText.setText("0."); //setting 0.
                            holder.binding.chargeProductRateEditText.setSelection(holder.binding.chargeProductRateEditText.length());
                        }
                        if (!TextUtils.isEmpty(holder.binding.chargeProductQtyEditText.getText().toString()))
                            qty = Double.parseDouble(holder.binding.chargeProductQtyEditText.getText().toString());
                        break;
                }
                // total is the enclosing holder's field, and that holder is the same one as
                // holder. For example, quantity 2 and rate 7.25 show "14.50".
                total = qty * rate;
                holder.binding.titleTextView.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency),
                        Html.fromHtml(currencySymbol), decimalFormat.format(total)));
                saveCharge(holder);
            }
        }
    }
}
