/*
 * Binds product rows from a database cursor into a RecyclerView where the user types rate,
 * discount, quantity and remark for each product, and keeps an order selection map in step with
 * those entries. Each ProductViewHolder reads its row in bindCursor, takes its unit data from the
 * per-product unit lists, then lets any OrderItem already stored for that product override the
 * cursor values. Text watchers on the edit fields recompute the row total and call
 * updateProductSelection, which adds, replaces or removes that product's OrderItem and saves the
 * selection count. When units are selectable, a spinner converts the typed quantity and rate
 * between units through their conversion rates. The three DecimalFormat instances are shared by
 * every row, so code sets their digits and rounding right before it formats.
 */
package com.calbebex.sales.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.entity.OrderItem;
import com.calbebex.sales.model.product.ProductToUnit;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.ui.product.ProductDetailActivity;
import com.calbebex.sales.utils.DecimalInputFilter;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapts a product cursor to editable product rows; the holder does the per-row work, while this
 * class holds the settings, unit lists and selection map that all rows share.
 */
public class ProductAdapter extends CursorAdapter {

    /**
     * Passed on to the product detail screen when a row's image is tapped.
     */
    private int priceGroupId;
    private static int listLayoutRes = R.layout.row_product_layout_list;
    private static int gridLayoutRes = R.layout.row_product_layout_grid;
    /**
     * Path segment from the session, placed before "product/thumbnail/" in each thumbnail URL.
     */
    private String uploadPathPrefix;
    /**
     * Passed through Html.fromHtml before display, so it may hold HTML entities rather than a
     * literal symbol.
     */
    private String currencySymbol;
    /**
     * Read only in onCreateViewHolder to choose which of the two row layouts to inflate.
     */
    private boolean gridMode = true;
    /**
     * Unit options keyed by product id; the first entry of each list is treated as the product's
     * default unit. Replaced by setUnitsByProduct and emptied by clearUnits.
     */
    private SparseArray<ArrayList<ProductToUnit>> unitsByProduct;
    /**
     * True shows a unit spinner the user can change; false shows the first unit's name in a plain
     * text view.
     */
    private boolean unitSelectable;
    /**
     * These two session permissions are applied once, when each holder is created, by enabling or
     * disabling the discount and rate fields.
     */
    private boolean discountEditable;
    private boolean rateEditable;
    /**
     * Order lines keyed by product id, loaded from preferences when the adapter is built; every
     * row reads and writes this same array.
     */
    private SparseArray<OrderItem> productSelections = SalesPreference.getProductArray(context);
    /**
     * US symbols keep the decimal separator a '.', so formatted text parses back with
     * Double.parseDouble. The fraction digits follow the unit decimals of whichever row last set
     * them.
     */
    private DecimalFormat quantityFormat;
    /**
     * Two-digit HALF_EVEN format for rates and totals; unit-change code switches it to CEILING
     * briefly and then sets HALF_EVEN back.
     */
    private DecimalFormat amountFormat;
    /**
     * Used only to round a quantity converted to the base unit, at the default unit's decimal
     * count.
     */
    private DecimalFormat baseQuantityFormat;

    /**
     * Reads permissions and display settings from preferences once, so later changes to them do
     * not reach an adapter that already exists.
     */
    public ProductAdapter(Context context, Cursor c, int priceGroupId) {
        super(context, c);
        this.priceGroupId = priceGroupId;
        discountEditable = SessionPrefs.canEditDiscount(context);
        rateEditable = SessionPrefs.canEditPrice(context);
        uploadPathPrefix = SessionPrefs.getFileTenant(context);
        currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
        unitsByProduct = new SparseArray<>();
        quantityFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        quantityFormat.setMaximumFractionDigits(2);
        quantityFormat.setMinimumFractionDigits(2);
        amountFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMaximumFractionDigits(2);
        amountFormat.setMinimumFractionDigits(2);
        baseQuantityFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        baseQuantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        baseQuantityFormat.setMaximumFractionDigits(2);
        baseQuantityFormat.setMinimumFractionDigits(2);
    }

    /**
     * Moves the spinner to the entry whose item id equals itemId, which for UnitSpinnerAdapter is
     * the unit id; with no adapter or no matching entry the selection stays as it was.
     */
    private void selectSpinnerItem(AppCompatSpinner unitSpinner, int itemId) {
        SpinnerAdapter unitSpinnerAdapter = unitSpinner.getAdapter();
        if (unitSpinnerAdapter != null) {
            for (int i = 0; i < unitSpinnerAdapter.getCount(); i++) {
                if (unitSpinnerAdapter.getItemId(i) == itemId) {
                    unitSpinner.setSelection(i, false);
                    break;
                }
            }
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        // Every row uses ProductViewHolder, since only one view type exists.
        ProductViewHolder productViewHolder = (ProductViewHolder) viewHolder;
        cursor.moveToPosition(cursor.getPosition());
        productViewHolder.bindCursor(cursor);
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so any holder can be recycled for any row.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout follows gridMode; the view is not attached to parent here because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(this.gridMode ? listLayoutRes : gridLayoutRes, parent, false);
        return new ProductViewHolder(view);
    }

    /**
     * Holds one row's views plus that row's product values, unit state and last computed amounts;
     * bindCursor rewrites these fields on every bind, and the watchers and spinner listener read
     * them.
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder {
        private EditText remarkEdit;
        private FrameLayout offerFrame;
        private TextView taxView;
        private ImageView isNewImageView;
        private EditText quantityEdit;
        private TextView unitView;
        int productId;
        String productCode;
        String productName;
        String ledgerType;
        double quantity;
        double taxRate;
        double totalAmount;
        double discountPercent;
        double offerDiscount;
        String imageUrl;
        double netAmount;
        double taxAmount;
        /**
         * Rate per base unit, kept as text; the rate field shows this times conversionRate, and
         * typing a rate writes back the typed value divided by conversionRate.
         */
        String rateText;
        int isNew;
        private ImageView imageView;
        private TextView nameView;
        private EditText rateEdit;
        private EditText discountEdit;
        private TextView stockView;
        private TextView offerDiscountView;
        private TextView amountView;
        /**
         * selectedUnitId is the unit shown to the user; defaultUnitId is the first unit in the
         * product's list and is stored on the OrderItem together with the base quantity.
         */
        int selectedUnitId;
        int defaultUnitId;
        String unitName;
        /**
         * Multiplier from the selected unit to the base unit; 1 when the product has no units.
         */
        double conversionRate = 1;
        /**
         * Rate shown in the rate field for the selected unit.
         */
        double baseRate;
        /**
         * quantityDecimals comes from the selected unit and rateDecimals from the default unit;
         * together they set the quantity filter and the rounding of converted quantities.
         */
        int quantityDecimals;
        int rateDecimals;
        private AppCompatSpinner unitSpinner;

        private ProductViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sub_product_image_view);
            isNewImageView = itemView.findViewById(R.id.sub_product_is_new_image_view);
            nameView = itemView.findViewById(R.id.sub_product_name_text_view);
            rateEdit = itemView.findViewById(R.id.sub_product_rate_edit_text);
            discountEdit = itemView.findViewById(R.id.sub_product_discount_edit_text);
            stockView = itemView.findViewById(R.id.sub_product_stock_text_view);
            offerDiscountView = itemView.findViewById(R.id.sub_product_offer_discount_text_view);
            amountView = itemView.findViewById(R.id.sub_product_amount_text_view);
            unitView = itemView.findViewById(R.id.sub_product_unit_text_view);
            quantityEdit = itemView.findViewById(R.id.sub_product_quantity_edit_text);
            offerFrame = itemView.findViewById(R.id.offer_text_frame_layout);
            taxView = itemView.findViewById(R.id.sub_product_tax_text_view);
            remarkEdit = itemView.findViewById(R.id.sub_product_remark_edit_text);
            unitSpinner = itemView.findViewById(R.id.sub_product_unit_spinner);
            // The discount filter is fixed here, while the quantity filter is set again for each
            // unit in bindCursor and on every unit change.
            discountEdit.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
            // Each watcher keeps its own field, and afterTextChanged switches on that field's id
            // to learn which value changed.
            rateEdit.addTextChangedListener(new AmountTextWatcher(rateEdit, this));
            rateEdit.setEnabled(rateEditable);
            discountEdit.addTextChangedListener(new AmountTextWatcher(discountEdit, this));
            discountEdit.setEnabled(discountEditable);
            quantityEdit.addTextChangedListener(new AmountTextWatcher(quantityEdit, this));
            remarkEdit.addTextChangedListener(new AmountTextWatcher(remarkEdit, this));
            // The holder is stored as the spinner's tag so the listener reaches the holder bound
            // to this view.
            unitSpinner.setTag(this);
            unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    ProductViewHolder productViewHolder = (ProductViewHolder) unitSpinner.getTag();
                    // Kept before the new unit overwrites it, so the typed quantity can be
                    // converted out of the old unit.
                    double prevConversionRate = productViewHolder.conversionRate;
                    ProductToUnit productToUnit = (ProductToUnit) unitSpinner.getAdapter().getItem(position);
                    int selectedUnitId = productToUnit.getUnitId();
                    productViewHolder.conversionRate = productToUnit.getConversationRate();
                    // Item 0 is the default unit, so defaultUnitId and rateDecimals always come
                    // from it, whatever entry was picked.
                    productViewHolder.defaultUnitId = ((ProductToUnit) unitSpinner.getAdapter().getItem(0)).getUnitId();
                    productViewHolder.rateDecimals = ((ProductToUnit) unitSpinner.getAdapter().getItem(0)).getUnitDecimalPoint();
                    productViewHolder.quantityDecimals = productToUnit.getUnitDecimalPoint();
                    productViewHolder.unitName = productToUnit.getUnitName();
                    // The new unit's decimal count governs both the input filter and the shared
                    // quantity format.
                    productViewHolder.quantityEdit.setFilters(new InputFilter[]{new DecimalInputFilter(7, productViewHolder.quantityDecimals)});
                    quantityFormat.setMaximumFractionDigits(productViewHolder.quantityDecimals);
                    quantityFormat.setMinimumFractionDigits(productViewHolder.quantityDecimals);
                    baseQuantityFormat.setMaximumFractionDigits(productViewHolder.rateDecimals);
                    baseQuantityFormat.setMinimumFractionDigits(productViewHolder.rateDecimals);
                    String quantityString = quantityEdit.getText().toString();
                    if (!TextUtils.isEmpty(quantityString.trim())) {
                        // Convert the entered quantity from the previous unit to the newly selected one
                        double quantity = Double.parseDouble(quantityString);
                        // Example: 3 typed at conversion 1, then a unit with conversion 12 is
                        // picked: the base quantity formats to 3.00 and the new quantity becomes
                        // 0.25.
                        double baseQuantity = Double.parseDouble(baseQuantityFormat.format(quantity * prevConversionRate));
                        quantity = baseQuantity / productViewHolder.conversionRate;
                        // Round up so that a non-zero quantity never shows as zero
                        if (Double.parseDouble(quantityFormat.format(quantity)) == 0) {
                            // With zero quantity decimals, 0.25 would print as 0, so CEILING turns
                            // it into 1; HALF_EVEN is set back right after the text is written.
                            quantityFormat.setRoundingMode(RoundingMode.CEILING);
                        }
                        // This setText fires the quantity watcher, which recomputes the total and
                        // may update the selection before the rate below is rescaled.
                        productViewHolder.quantityEdit.setText(quantityFormat.format(quantity));
                        // Moves the cursor to the end of the new text.
                        productViewHolder.quantityEdit.setSelection(productViewHolder.quantityEdit.getText().toString().length());
                        quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);
                    }
                    productViewHolder.stockView.setVisibility(View.GONE);
                    // A zero base rate leaves the rate field as it is.
                    if (Double.parseDouble(productViewHolder.rateText) != 0) {
                        // The rate is rescaled only when the picked unit differs from the recorded
                        // one; for example rateText 10.0 with conversion 12 shows 120.00.
                        if (productViewHolder.selectedUnitId != selectedUnitId) {
                            double rate = Double.parseDouble(productViewHolder.rateText) * productViewHolder.conversionRate;
                            // A tiny rate that would print as 0.00 is rounded up to 0.01 instead.
                            if (Double.parseDouble(amountFormat.format(rate)) == 0) {
                                amountFormat.setRoundingMode(RoundingMode.CEILING);
                            }
                            productViewHolder.rateEdit.setText(amountFormat.format(Double.parseDouble(productViewHolder.rateText) * productViewHolder.conversionRate));
                        }
                        amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
                    }
                    // Recorded after the comparison above, so the next pick is compared against
                    // this unit.
                    productViewHolder.selectedUnitId = selectedUnitId;
                    // Only products already in the selection are rewritten with the new unit;
                    // unselected rows stay out of the map.
                    if (productSelections.indexOfKey(productToUnit.getProductId()) >= 0) {
                        updateProductSelection(productViewHolder);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

        /**
         * Builds the row's OrderItem from the current field texts and holder state and puts it
         * under the product id, or removes the entry when quantity is empty or not positive.
         */
        private void updateProductSelection(ProductViewHolder productViewHolder) {
            String quantity = productViewHolder.quantityEdit.getText().toString();
            // Text starting with '.' is skipped because the watcher replaces it with "0." and runs
            // again with that text.
            if(!quantity.startsWith(".")) {
                if (TextUtils.isEmpty(quantity) || Double.parseDouble(quantity) <= 0) {
                    if (productSelections.indexOfKey(productId) >= 0) {
                        productSelections.remove(productId);
                    }
                } else {
                    // The stored quantity is in the base unit: 2 typed in a unit with conversion
                    // 12 gives 24, while the typed 2 is kept as the display quantity.
                    double baseQuantity = Double.parseDouble(quantity) * productViewHolder.conversionRate;
                    String rate = TextUtils.isEmpty(productViewHolder.rateEdit.getText()) ? String.valueOf(0.0) : productViewHolder.rateEdit.getText().toString();
                    String remark = productViewHolder.remarkEdit.getText().toString().trim();
                    double discount = TextUtils.isEmpty(productViewHolder.discountEdit.getText()) ? 0 : Double.parseDouble(productViewHolder.discountEdit.getText().toString());
                    OrderItem orderItem = new OrderItem();
                    orderItem.setItemId(productViewHolder.productId);
                    orderItem.setName(TextUtils.isEmpty(productViewHolder.productCode) ? productViewHolder.productName : "[" + productViewHolder.productCode + "] " + productViewHolder.productName);
                    orderItem.setCode(productViewHolder.productCode);
                    // rateText is the rate per base unit; displayRate is the rate for the chosen
                    // unit.
                    orderItem.setRate(productViewHolder.rateText);
                    orderItem.setConversionRate(productViewHolder.conversionRate);
                    orderItem.setDisplayRate(Double.parseDouble(rate));
                    orderItem.setUnitId(productViewHolder.defaultUnitId);
                    orderItem.setDisplayUnitId(productViewHolder.selectedUnitId);
                    orderItem.setDisplayUnitName(productViewHolder.unitName);
                    orderItem.setQuantity(baseQuantity);
                    orderItem.setDisplayQuantity(Double.parseDouble(quantity));
                    // The typed discount and the offer discount are stored as one sum; bindCursor
                    // subtracts offerDiscount again when it restores the row.
                    orderItem.setDiscount(discount + productViewHolder.offerDiscount);
                    orderItem.setUrl(productViewHolder.imageUrl);
                    orderItem.setTax(productViewHolder.taxRate);
                    orderItem.setRemark(remark);
                    orderItem.setDecimalPoint(productViewHolder.quantityDecimals);
                    orderItem.setDefaultDecimalPoint(productViewHolder.rateDecimals);
                    orderItem.setLedgerType(productViewHolder.ledgerType);
                    productSelections.put(productId, orderItem);
                }
                // Saved after both adding and removing, so the stored count follows the array
                // size.
                SalesPreference.saveCount(context, productSelections.size());
            }
        }

        /**
         * Fills the holder from the cursor's current row, sets up units, then lets a stored
         * OrderItem override rate, discount, quantity and unit. The text setters near the end fire
         * the watchers.
         */
        public void bindCursor(Cursor cursor) {
            productId = cursor.getInt(cursor.getColumnIndex("id"));
            productName = cursor.isNull(cursor.getColumnIndex("name")) ? "" : cursor.getString(cursor.getColumnIndex("name"));
            productCode = cursor.isNull(cursor.getColumnIndex("code")) ? "" : cursor.getString(cursor.getColumnIndex("code"));
            ledgerType = cursor.isNull(cursor.getColumnIndex("ledger_type")) ? "" : cursor.getString(cursor.getColumnIndex("ledger_type"));
            imageUrl = cursor.isNull(cursor.getColumnIndex("url")) ? "" : cursor.getString(cursor.getColumnIndex("url"));
            // Null text columns become empty strings and a null rate becomes "0.0", so the later
            // Double.parseDouble(rateText) gets a number.
            rateText = cursor.isNull(cursor.getColumnIndex("rate")) ? String.valueOf(0.0) : String.valueOf(cursor.getDouble(cursor.getColumnIndex("rate")));
            discountPercent = cursor.isNull(cursor.getColumnIndex("discount")) ? 0 : cursor.getDouble(cursor.getColumnIndex("discount"));
            offerDiscount = cursor.isNull(cursor.getColumnIndex("offer_discount")) ? 0 : cursor.getDouble(cursor.getColumnIndex("offer_discount"));
            isNew =  cursor.isNull(cursor.getColumnIndex("is_new")) ? 0 : cursor.getInt(cursor.getColumnIndex("is_new"));
            taxRate = cursor.getDouble(cursor.getColumnIndex("tax"));
            // Reset so a recycled holder does not carry over the previous row's quantity.
            quantity = 0;
            // Set image
            com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.with(context).load(com.calbebex.sales.network.ApiClientFactory.uploadUrl("https://app.example/upload/") + uploadPathPrefix + "product/thumbnail/" + imageUrl);
            // fit and centerCrop scale the thumbnail to the view's size.
            requestCreator.fit();
            requestCreator.centerCrop();
            // The same image serves as placeholder and error image, so a loading row and a failed
            // row look alike.
            requestCreator.placeholder(R.drawable.ic_no_image);
            requestCreator.error(R.drawable.ic_no_image);
            requestCreator.into(imageView);
            discountEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_percentcentage_sign, 0);
            // The code, if any, is put in brackets and coloured grey by a span over its length;
            // with no code the span has zero length.
            String code = !TextUtils.isEmpty(productCode) ? String.format(context.getString(R.string.string_format_with_brackets), productCode) : "";
            Spannable spannable = new SpannableString(code + " " + productName);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_gray)), 0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameView.setText(spannable);
            // INVISIBLE rather than GONE keeps the badge's space, so rows line up.
            if(this.isNew == 1){
                this.isNewImageView.setVisibility(View.VISIBLE);
            }
            else{
                this.isNewImageView.setVisibility(View.INVISIBLE);
            }
            // The tax label appears only for a positive tax rate.
            if (this.taxRate > 0.0d) {
                taxView.setVisibility(View.VISIBLE);
                taxView.setText(String.format(context.getString(R.string.string_product_tax), taxRate));
            } else {
                taxView.setVisibility(View.GONE);
            }
            if (this.offerDiscount > 0) {
                offerDiscountView.setText(String.format(context.getString(R.string.string_format_for_offer_discount), offerDiscount));
                offerDiscountView.setVisibility(View.VISIBLE);
                offerFrame.setVisibility(View.VISIBLE);
            } else {
                offerDiscountView.setVisibility(View.INVISIBLE);
                offerFrame.setVisibility(View.INVISIBLE);
            }
            // With selectable units the first unit supplies the starting values, then the spinner
            // moves to the cursor's default_unit_id. A product's unit list is expected to be
            // non-empty, since get(0) is read.
            if (unitSelectable) {
                unitView.setVisibility(View.GONE);
                if (unitsByProduct.indexOfKey(productId) >= 0) {
                    unitSpinner.setAdapter(new UnitSpinnerAdapter(unitsByProduct.get(productId)));
                    ProductToUnit firstUnit = unitsByProduct.get(productId).get(0);
                    selectedUnitId = firstUnit.getUnitId();
                    defaultUnitId = firstUnit.getUnitId();
                    conversionRate = firstUnit.getConversationRate();
                    quantityDecimals = firstUnit.getUnitDecimalPoint();
                    rateDecimals = firstUnit.getUnitDecimalPoint();
                    unitName = firstUnit.getUnitName();
                    selectSpinnerItem(unitSpinner, cursor.getInt(cursor.getColumnIndex("default_unit_id")));
                    unitSpinner.setVisibility(View.VISIBLE);
                } else {
                    // With no units the row falls back to conversion 1 and two decimals, so rates
                    // and quantities pass through unchanged.
                    selectedUnitId = 0;
                    defaultUnitId = 0;
                    conversionRate = 1;
                    quantityDecimals = 2;
                    rateDecimals = 2;
                    unitName = "";
                    unitSpinner.setAdapter(null);
                    unitSpinner.setVisibility(View.GONE);
                }
            } else {
                unitSpinner.setVisibility(View.GONE);
                unitView.setVisibility(View.VISIBLE);
                // The text-view path takes the same first-unit values, only showing the unit's
                // name instead of a spinner.
                if (unitsByProduct.indexOfKey(productId) >= 0 && unitsByProduct.get(productId) != null) {
                    ProductToUnit productToUnit = unitsByProduct.get(productId).get(0);
                    selectedUnitId = productToUnit.getUnitId();
                    defaultUnitId = productToUnit.getUnitId();
                    conversionRate = productToUnit.getConversationRate();
                    quantityDecimals = productToUnit.getUnitDecimalPoint();
                    rateDecimals = productToUnit.getUnitDecimalPoint();
                    unitName = productToUnit.getUnitName();
                    unitView.setText(productToUnit.getUnitName());
                } else {
                    selectedUnitId = 0;
                    defaultUnitId = 0;
                    conversionRate = 1;
                    quantityDecimals = 2;
                    rateDecimals = 2;
                    unitName = "";
                    unitView.setText("");
                }
            }
            // Restore the values of an already selected product
            OrderItem orderItem = productSelections.get(productId, null);
            // Reset so a recycled holder never shows the previous row's rate.
            baseRate = 0;
            if (orderItem != null) {
                quantity = orderItem.getDisplayQuantity();
                // Undoes the sum stored by updateProductSelection: a stored 15 with offer 5 shows
                // 10 in the discount field.
                discountPercent = orderItem.getDiscount() - offerDiscount;
                rateText = orderItem.getRate();
                baseRate = orderItem.getDisplayRate();
                unitName = orderItem.getDisplayUnitName();
                quantityDecimals = orderItem.getDecimalPoint();
                selectedUnitId = orderItem.getDisplayUnitId();
                rateDecimals = orderItem.getDefaultDecimalPoint();
                defaultUnitId = orderItem.getUnitId();
                conversionRate = orderItem.getConversionRate();
                if (unitSelectable) {
                    // Moves the spinner to the stored unit; the unit values above already come
                    // from the order item.
                    selectSpinnerItem(unitSpinner, selectedUnitId);
                }
                // The shared format gets this row's decimals right before it formats the restored
                // quantity.
                quantityFormat.setMaximumFractionDigits(quantityDecimals);
                quantityFormat.setMinimumFractionDigits(quantityDecimals);
                quantityEdit.setFilters(new InputFilter[]{new DecimalInputFilter(7, quantityDecimals)});
                // This setText fires the quantity watcher at this point, before the rate and
                // discount fields below are set.
                quantityEdit.setText(quantityFormat.format(quantity));
                remarkEdit.setText(orderItem.getRemark());
            } else {
                // Not selected: the shown rate is the base rate times the first unit's conversion,
                // for example 10.0 × 12 = 120.
                baseRate = Double.parseDouble(rateText) * conversionRate;
                quantityFormat.setMaximumFractionDigits(2);
                quantityFormat.setMinimumFractionDigits(2);
                // The filter still uses the unit's decimals, while the format goes back to two
                // digits.
                quantityEdit.setFilters(new InputFilter[]{new DecimalInputFilter(7, quantityDecimals)});
                quantityEdit.setText("");
                remarkEdit.setText("");
            }
            // A zero rate shows an empty field rather than 0.00.
            rateEdit.setText(baseRate > 0 ? amountFormat.format(baseRate) : "");
            discountEdit.setText(discountPercent > 0 ? String.valueOf(discountPercent) : "");
            // Example: rate 100, discount 5, offer 5 and tax 18 give net 90 and tax 16.2; a
            // quantity of 2 gives a total of 212.40.
            netAmount = baseRate - (baseRate * (discountPercent + offerDiscount) / 100); // Including offer discount
            taxAmount = (netAmount * taxRate / 100);
            totalAmount = (netAmount + taxAmount) * quantity;
            amountView.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(totalAmount)));
            // Set tag
            imageView.setTag(Long.valueOf(productId));
            // Set click listener
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen from the adapter's context, passing the product id
                    // and the price group.
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("id", (long) v.getTag());
                    intent.putExtra("price_group_id", priceGroupId);
                    context.startActivity(intent);
                }
            });
        }

        /**
         * One class watches the rate, quantity, discount and remark fields; each change rereads
         * all three numbers, recomputes the total as bindCursor does and updates the selection.
         */
        class AmountTextWatcher implements TextWatcher {
            View view;
            ProductViewHolder viewHolder;

            AmountTextWatcher(View view, ProductViewHolder viewHolder) {
                this.view = view;
                this.viewHolder = viewHolder;
            }

            @SuppressLint("SimpleDateFormat")
            @Override
            public void afterTextChanged(Editable editable) {
                // Totals are always formatted HALF_EVEN, whatever rounding an earlier step used.
                amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
                double rate = 0;
                double discount = 0;
                double quantity = 0;
                switch (view.getId()) {
                    case R.id.sub_product_rate_edit_text:
                        // A leading '.' is replaced by "0."; that setText runs this method again
                        // with "0.", which parses as 0.0, while the outer call goes on with rate
                        // 0.
                        if(editable.toString().startsWith(".") || editable.length() <= 0) {
                            if(editable.toString().startsWith(".")) {
                                viewHolder.rateEdit.setText("0.");
                                viewHolder.rateEdit.setSelection(viewHolder.rateEdit.length());
                            }
                            rate = 0;
                        } else {
                            rate = Double.parseDouble(editable.toString());
                            // Stores the rate per base unit: typing 120 at conversion 12 gives
                            // rateText 10.0.
                            viewHolder.rateText = String.valueOf(rate / viewHolder.conversionRate);
                        }
                        quantity = TextUtils.isEmpty(viewHolder.quantityEdit.getText().toString()) ? 0 : Double.parseDouble(viewHolder.quantityEdit.getText().toString());
                        discount = TextUtils.isEmpty(viewHolder.discountEdit.getText().toString()) ? 0 : Double.parseDouble(viewHolder.discountEdit.getText().toString());
                        break;
                    case R.id.sub_product_quantity_edit_text:
                        if(editable.toString().startsWith(".") || editable.length() <= 0) {
                            if(editable.toString().startsWith(".")) {
                                viewHolder.quantityEdit.setText("0.");
                                viewHolder.quantityEdit.setSelection(viewHolder.quantityEdit.length());
                            }
                            quantity = 0;
                        } else {
                            quantity = Double.parseDouble(editable.toString());
                        }
                        rate = TextUtils.isEmpty(viewHolder.rateEdit.getText().toString()) ? 0 : Double.parseDouble(viewHolder.rateEdit.getText().toString());
                        discount = TextUtils.isEmpty(viewHolder.discountEdit.getText().toString()) ? 0 : Double.parseDouble(viewHolder.discountEdit.getText().toString());
                        break;
                    case R.id.sub_product_discount_edit_text:
                        if(editable.toString().startsWith(".") || editable.length() <= 0) {
                            if(editable.toString().startsWith(".")) {
                                viewHolder.discountEdit.setText("0.");
                                viewHolder.discountEdit.setSelection(viewHolder.discountEdit.length());
                            }
                            discount = 0;
                        } else {
                            discount = Double.parseDouble(editable.toString());
                        }
                        rate = TextUtils.isEmpty(viewHolder.rateEdit.getText().toString()) ? 0 : Double.parseDouble(viewHolder.rateEdit.getText().toString());
                        quantity = TextUtils.isEmpty(viewHolder.quantityEdit.getText().toString()) ? 0 : Double.parseDouble(viewHolder.quantityEdit.getText().toString());
                        break;
                    // A remark change computes no new number, but still reaches
                    // updateProductSelection so the remark is stored on the OrderItem.
                    case R.id.sub_product_remark_edit_text:
                        rate = TextUtils.isEmpty(viewHolder.rateEdit.getText().toString()) ? 0 : Double.parseDouble(viewHolder.rateEdit.getText().toString());
                        quantity = TextUtils.isEmpty(viewHolder.quantityEdit.getText().toString()) ? 0 : Double.parseDouble(viewHolder.quantityEdit.getText().toString());
                        discount = TextUtils.isEmpty(viewHolder.discountEdit.getText().toString()) ? 0 : Double.parseDouble(viewHolder.discountEdit.getText().toString());
                        break;
                }
                // The offer discount always counts, whichever field changed.
                netAmount = (rate - (rate * (discount + offerDiscount) / 100));
                taxAmount = (netAmount * taxRate / 100);
                totalAmount = (netAmount + taxAmount) * quantity;
                viewHolder.amountView.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(totalAmount)));
                updateProductSelection(viewHolder);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        }
    }

    /**
     * Shows one product's unit list by name. Item ids are unit ids, which selectSpinnerItem
     * matches against, and BaseAdapter builds dropdown rows through getView as well.
     */
    private class UnitSpinnerAdapter extends BaseAdapter {
        ArrayList<ProductToUnit> units;

        UnitSpinnerAdapter(ArrayList<ProductToUnit> units) {
            this.units = units;
        }

        @Override
        public int getCount() {
            return units.size();
        }

        @Override
        public Object getItem(int position) {
            return units.get(position);
        }

        @Override
        public long getItemId(int position) {
            return units.get(position).getUnitId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated without a parent and cast to TextView below, so the layout's root must
                // be a TextView.
                convertView = LayoutInflater.from(context).inflate(R.layout.row_attribute_spinner_textview, null, false);
            }
            ((TextView) convertView).setText(units.get(position).getUnitName());
            return convertView;
        }
    }

    /**
     * Rows bound afterwards fall back to conversion 1 and two decimals; no refresh is triggered
     * here.
     */
    public void clearUnits() {
        this.unitsByProduct.clear();
    }

    /**
     * Returns the live array that the rows write to, not a copy.
     */
    public SparseArray<OrderItem> getProductSelections() {
        return productSelections;
    }

    public void setUnitSelectable(boolean unitSelectable) {
        this.unitSelectable = unitSelectable;
    }

    /**
     * Replaces the map that rows read and write; neither a rebind nor a count save happens here.
     */
    public void setProductSelections(SparseArray<OrderItem> productSelections) {
        this.productSelections = productSelections;
    }

    /**
     * Takes effect for rows bound after the call; no refresh is triggered here.
     */
    public void setUnitsByProduct(SparseArray<ArrayList<ProductToUnit>> unitsByProduct) {
        this.unitsByProduct = unitsByProduct;
    }

    /**
     * Affects only holders created after the call, since the layout is chosen at inflation.
     */
    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }
}
