/*
 * Shows one editable row per product from a database cursor, where the user sets quantity, rate,
 * discount, remarks and, optionally, a selling unit, and keeps an in-memory cart map keyed by
 * product id in step with those edits. bindItem fills each recycled row from the cursor, and a
 * cart entry for that product overrides the cursor values. The unit spinner and the text watchers
 * then convert between the selected unit and the product's base unit through conversionRate, and
 * updateCart writes the result back to the cart. All rows share the two DecimalFormat fields: each
 * caller sets their fraction digits and rounding mode before formatting and puts the rounding back
 * to HALF_EVEN afterwards. When the unit spinner is on, setUnitsByProduct has to be called before
 * any row is bound.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.calbebex.sales.databinding.LeadFormBinding;
import com.calbebex.sales.database.DatabaseQueries;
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

public class ProductListAdapter extends CursorAdapter {
    private String currencySymbol;
    private String thumbnailBaseUrl;
    /**
     * Cart entries keyed by product id. updateCart adds an entry while a row's quantity is above
     * zero and removes it when the quantity is zero.
     */
    private LongSparseArray<OrderItem> productDetails;
    /**
     * Selectable units for each product id. When a product has no cart entry, the first unit in
     * its list is the one selected by default.
     */
    private LongSparseArray<ArrayList<ProductToUnit>> unitsByProduct;
    /**
     * Shared by every row; its fraction digits are changed to the row's unit or rate decimals just
     * before each use.
     */
    private DecimalFormat quantityFormat;
    private DecimalFormat rateFormat;
    /**
     * Feature switches taken from session rights and constructor arguments. The stock label and
     * the stock colouring need isOrderType, the "order" module and isSuperStokist all at once.
     */
    private boolean showUnitInfo, restrictOrderOnStock, showMultiQuantity, showMultiRate, showUnitSpinner, isSuperStokist, isOrderType, spinnerEnabled;
    private String module;
    private int priceGroupId;

    public ProductListAdapter(Context context, Cursor cursor, int priceGroupId, String module, boolean showUnitSpinner, boolean isSuperStokist, int orderStatus, boolean spinnerEnabled) {
        super(context, cursor);
        this.module = module;
        // The cart starts from the entries saved in SalesPreference, so rows already ordered bind
        // with their saved values.
        productDetails = SalesPreference.getProductLongArray(context);
        showUnitInfo = DatabaseQueries.isRemarkEnabled(context, module);
        restrictOrderOnStock = SessionPrefs.hasRight(context, "sales_restrict_order_on_stock");
        // Thumbnail prefix is built once here; each row appends its own url column to it.
        thumbnailBaseUrl = com.calbebex.sales.network.ApiClientFactory.uploadUrl("https://app.example/upload/") + SessionPrefs.getFileTenant(context) + "product/thumbnail/";
        // Shown through Html.fromHtml, so it may hold HTML entities that are decoded for display.
        currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
        showMultiQuantity = SessionPrefs.hasRight(context, "show_multi_quantity");
        showMultiRate = SessionPrefs.hasRight(context, "show_multi_rate");
        this.showUnitSpinner = showUnitSpinner;
        this.isSuperStokist = isSuperStokist;
        // Only order status 1 counts as an order type; any other value turns the stock label off.
        this.isOrderType = orderStatus == 1;
        this.priceGroupId = priceGroupId;
        this.spinnerEnabled = spinnerEnabled;
        // The "0" pattern gives no grouping separators, and US symbols keep '.' as the decimal
        // point, so the output can be read back with Double.parseDouble. Fraction digits are set
        // for each row later.
        quantityFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        // Rates always print with exactly two decimals, so 7 becomes "7.00" and 3.456 becomes
        // "3.46". The text is parsed back with Double.parseDouble, so it is written with '.' as the
        // decimal separator.
        rateFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        rateFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        rateFormat.setMaximumFractionDigits(2);
        rateFormat.setMinimumFractionDigits(2);
    }

    /**
     * Shows a second line such as "12.00 kg X ₹ 5.00" only when the selected unit differs from the
     * base unit and a multi quantity or multi rate right is held; otherwise the line is hidden.
     */
    private void updateUnitLabel(ProductViewHolder productViewHolder) {
        if (productViewHolder.productUnitId != productViewHolder.selectedUnitId && (showMultiQuantity || showMultiRate)) {
            StringBuilder builder = new StringBuilder();
            // Switches the shared quantity format to the rate decimals. Anything that formats a
            // quantity after this call must set its own digits again.
            quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);
            quantityFormat.setMinimumFractionDigits(productViewHolder.rateDecimals);
            quantityFormat.setMaximumFractionDigits(productViewHolder.rateDecimals);
            if (showMultiQuantity) {
                // With no quantity yet, the line shows conversionRate, the number of base units in
                // one selected unit. For example, 0.004 at two decimals formats as "0.00", which
                // parses to zero, so CEILING prints "0.01".
                if (productViewHolder.baseQuantity == 0) {
                    // Round up so that a small non-zero value is not shown as zero
                    if (Double.parseDouble(quantityFormat.format(productViewHolder.conversionRate)) == 0) {
                        quantityFormat.setRoundingMode(RoundingMode.CEILING);
                    }
                    builder.append(quantityFormat.format(productViewHolder.conversionRate)).append(" ").append(productViewHolder.unit);
                    quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);
                } else {
                    builder.append(quantityFormat.format(productViewHolder.baseQuantity)).append(" ").append(productViewHolder.unit);
                }
            }

            if (showMultiRate) {
                // The " X " separator is added only when a quantity part came first. The rate
                // printed is the base-unit rate, always with two decimals.
                builder.append(TextUtils.isEmpty(builder) ? "" : " X ").append(Html.fromHtml(currencySymbol)).append(" ").append(rateFormat.format(productViewHolder.rate));
            }

            productViewHolder.binding.subProductBaseQtyRateTextView.setVisibility(View.VISIBLE);
            productViewHolder.binding.subProductBaseQtyRateTextView.setText(builder);
        } else {
            productViewHolder.binding.subProductBaseQtyRateTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search for the first adapter position whose item id equals the given id. When nothing
     * matches, or there is no adapter, the spinner keeps its current selection.
     */
    private void selectSpinnerItem(AppCompatSpinner spinner, long id) {
        SpinnerAdapter spinnerAdapter = spinner.getAdapter();
        if (spinnerAdapter != null) {
            for (int i = 0; i < spinnerAdapter.getCount(); i++) {
                if (spinnerAdapter.getItemId(i) == id) {
                    spinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Fills a recycled holder for the cursor's current row. It resets the per-row state, reads the
     * cursor, lets any cart entry override it, picks a default unit, then sets the texts and
     * visibility. The ready flags stay false until the end, so the setText calls here fire the
     * watchers without recomputing the base rate or base quantity.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder item, Cursor cursor) {
        // Get the viewHolder to populate data
        final ProductViewHolder productViewHolder = (ProductViewHolder) item;

        // Populate data
        productViewHolder.productId = cursor.getLong(cursor.getColumnIndex("id"));
        // Null text columns become empty strings so that the isEmpty checks and string
        // concatenation below never see null.
        productViewHolder.productName = cursor.isNull(cursor.getColumnIndex("name")) ? "" : cursor.getString(cursor.getColumnIndex("name"));
        productViewHolder.productCode = cursor.isNull(cursor.getColumnIndex("code")) ? "" : cursor.getString(cursor.getColumnIndex("code"));
        productViewHolder.productUrl = cursor.isNull(cursor.getColumnIndex("url")) ? "" : cursor.getString(cursor.getColumnIndex("url"));
        productViewHolder.discount = cursor.getDouble(cursor.getColumnIndex("discount"));
        productViewHolder.offerDiscount = cursor.getDouble(cursor.getColumnIndex("offer_discount"));
        productViewHolder.isNew = cursor.getInt(cursor.getColumnIndex("is_new"));
        productViewHolder.tax = cursor.getDouble(cursor.getColumnIndex("tax"));
        productViewHolder.productUnitId = cursor.getLong(cursor.getColumnIndex("product_unit_id"));
        productViewHolder.rate = cursor.getDouble(cursor.getColumnIndex("rate"));
        productViewHolder.unit = cursor.isNull(cursor.getColumnIndex("unit")) ? "" : cursor.getString(cursor.getColumnIndex("unit"));
        productViewHolder.rateDecimals = cursor.getInt(cursor.getColumnIndex("decimal_point"));
        // Holders are reused, so every value a previous product may have left behind is reset
        // before the new row is read.
        productViewHolder.conversionRate = 1;
        productViewHolder.remarks = "";
        productViewHolder.baseQuantity = 0;
        productViewHolder.quantityReady = false;
        productViewHolder.rateReady = false;

        // Stock columns are read only in the "order" module; in every other module stock and low
        // stock stay at zero.
        if (module.equals("order")) {
            productViewHolder.stock = cursor.getDouble(cursor.getColumnIndex("stock"));
            productViewHolder.lowStock = cursor.getDouble(cursor.getColumnIndex("low_stock"));
        } else {
            productViewHolder.stock = 0;
            productViewHolder.lowStock = 0;
        }

        // A cart entry replaces the cursor values with the user's saved quantity, rate, discount,
        // unit and decimals. The cart stores the base rate as a string, which is parsed back here.
        if (productDetails.indexOfKey(productViewHolder.productId) >= 0) {
            OrderItem order = productDetails.get(productViewHolder.productId);
            productViewHolder.baseQuantity = order.getQuantity();
            productViewHolder.quantity = order.getDisplayQuantity();
            productViewHolder.discount = order.getDiscount();
            productViewHolder.rate = Double.parseDouble(order.getRate());
            productViewHolder.unitRate = order.getDisplayRate();
            productViewHolder.unitName = order.getDisplayUnitName();
            productViewHolder.remarks = order.getRemark();
            productViewHolder.unitDecimals = order.getDecimalPoint();
            productViewHolder.selectedUnitId = order.getDisplayUnitId();
            productViewHolder.rateDecimals = order.getDefaultDecimalPoint();
            productViewHolder.unitDecimals = order.getDecimalPoint();
            productViewHolder.productUnitId = order.getUnitId();
            productViewHolder.conversionRate = order.getConversionRate();
        } else {
            // A product not in the cart starts with quantity zero and a display rate equal to the
            // base rate.
            productViewHolder.unitRate = productViewHolder.rate;
            productViewHolder.quantity = 0;
            // With the spinner on and units known, the first listed unit is preselected.
            // rateDecimals keeps the cursor's decimal_point in this branch.
            if (showUnitSpinner && unitsByProduct.indexOfKey(productViewHolder.productId) >= 0) {
                ProductToUnit unit = unitsByProduct.get(productViewHolder.productId).get(0);
                productViewHolder.selectedUnitId = unit.getUnitId().intValue();
                productViewHolder.conversionRate = unit.getConversationRate();
                productViewHolder.unitDecimals = unit.getUnitDecimalPoint();
                productViewHolder.unitName = unit.getUnitName();
            } else {
                // Without a unit list, the base unit is the display unit, the conversion is 1 and
                // both decimal counts are fixed at 2.
                productViewHolder.rateDecimals = 2;
                productViewHolder.unitDecimals = 2;
                productViewHolder.selectedUnitId = productViewHolder.productUnitId;
                productViewHolder.conversionRate = 1;
                productViewHolder.unitName = productViewHolder.unit;
            }
        }

        // The quantity format now follows this row's unit decimals for the stock label and the
        // quantity text below.
        quantityFormat.setMaximumFractionDigits(productViewHolder.unitDecimals);
        quantityFormat.setMinimumFractionDigits(productViewHolder.unitDecimals);

        // The same drawable is used while loading and on failure. fit() scales the image to the
        // measured size of the image view.
        RequestCreator loaderOptions = Picasso.with(context)
                .load(thumbnailBaseUrl + productViewHolder.productUrl);
        loaderOptions.fit();
        loaderOptions.centerCrop();
        loaderOptions.placeholder(R.drawable.ic_no_image);
        loaderOptions.error(R.drawable.ic_no_image);
        loaderOptions.into(productViewHolder.binding.leftIconView);

        // The marker icon shows only when is_new is exactly 1.
        productViewHolder.binding.rightIconView.setVisibility(productViewHolder.isNew == 1 ? View.VISIBLE : View.GONE);

        // The code is formatted into a resource string and put before the name. The grey span
        // covers the code length plus two characters, so a code "A12" greys the first five
        // characters.
        if (!TextUtils.isEmpty(productViewHolder.productCode)) {
            String fullTitle = String.format(context.getString(R.string.string_format_with_brackets), productViewHolder.productCode) + " " + productViewHolder.productName;
            Spannable titleSpan = new SpannableString(fullTitle);
            titleSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_gray)), 0, productViewHolder.productCode.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            productViewHolder.binding.subProductNameTextView.setText(titleSpan);
        } else {
            productViewHolder.binding.subProductNameTextView.setText(productViewHolder.productName);
        }

        // The tax line shows only for a positive tax.
        if(productViewHolder.tax > 0) {
            productViewHolder.binding.subProductTaxTextView.setVisibility(View.VISIBLE);
            productViewHolder.binding.subProductTaxTextView.setText(String.format(context.getString(R.string.string_product_tax), productViewHolder.tax));
        } else {
            productViewHolder.binding.subProductTaxTextView.setVisibility(View.GONE);
        }

        // The offer area is made INVISIBLE rather than GONE when there is no offer, so the row
        // keeps its space.
        if (productViewHolder.offerDiscount > 0) {
            productViewHolder.binding.subProductOfferDiscountTextView.setText(String.format(context.getString(R.string.string_format_for_offer_discount), productViewHolder.offerDiscount));
            productViewHolder.binding.container.setVisibility(View.VISIBLE);
        } else {
            productViewHolder.binding.container.setVisibility(View.INVISIBLE);
        }

        // Stock is held in base units and is shown in the selected unit: 25 divided by a
        // conversion of 12 at two decimals prints "2.08". A tiny positive stock that would round
        // to zero is rounded up instead, and a negative stock prints as zero.
        if (isOrderType && module.equals("order") && isSuperStokist) {
            if (productViewHolder.stock >= 0) {
                if (Double.parseDouble(quantityFormat.format(productViewHolder.stock / productViewHolder.conversionRate)) == 0) {
                    quantityFormat.setRoundingMode(RoundingMode.CEILING);
                }
                productViewHolder.binding.labelView.setText(quantityFormat.format(productViewHolder.stock / productViewHolder.conversionRate));
                quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);
            } else {
                productViewHolder.binding.labelView.setText(quantityFormat.format(0));
            }

            // Red when stock is zero or less, orange when it is below low_stock, green otherwise.
            // The test uses base-unit stock, not the converted figure.
            productViewHolder.binding.labelView.setTextColor(ContextCompat.getColor(context, productViewHolder.stock <= 0 ? R.color.color_dark_red : productViewHolder.stock < productViewHolder.lowStock ? R.color.color_calbebex_orange : R.color.color_dark_green));
            productViewHolder.binding.labelView.setVisibility(View.VISIBLE);
            // With the stock restriction right, a quantity above the stock converted to the
            // selected unit turns the quantity text red.
            productViewHolder.binding.subProductQuantityEditText.setTextColor(restrictOrderOnStock && productViewHolder.quantity > 0 && productViewHolder.stock/productViewHolder.conversionRate < productViewHolder.quantity ?
                    ContextCompat.getColor(context, R.color.color_dark_red) : ContextCompat.getColor(context, R.color.color_gray_dark));
        } else {
            productViewHolder.binding.labelView.setVisibility(View.GONE);
        }

        // The quantity filter is rebuilt for each row because the allowed decimals depend on the
        // unit.
        productViewHolder.binding.subProductQuantityEditText.setFilters(new InputFilter[]{new DecimalInputFilter(7, productViewHolder.unitDecimals)});
        // Zero values show as empty fields rather than "0".
        productViewHolder.binding.subProductQuantityEditText.setText(productViewHolder.quantity != 0 ? quantityFormat.format(productViewHolder.quantity) : "");
        productViewHolder.binding.subProductRateEditText.setText(productViewHolder.unitRate > 0 ? rateFormat.format(productViewHolder.unitRate) : "");
        // The discount is not put through the shared formats, so 5 shows as "5.0".
        productViewHolder.binding.inputEditText.setText(productViewHolder.discount > 0 ? String.valueOf(productViewHolder.discount) : "");
        // Remarks show only when the remark setting is on and the module is not "deal".
        productViewHolder.binding.subProductRemarkEditText.setVisibility(showUnitInfo && !module.equals("deal") ? View.VISIBLE : View.GONE);
        productViewHolder.binding.subProductRemarkEditText.setText(productViewHolder.remarks);

        if (showUnitSpinner) {
            // For a row that already has a quantity, the first selection event that binding causes
            // is ignored, so the typed quantity is not recomputed from the base quantity. For an
            // empty row, the first event is handled.
            productViewHolder.spinnerReady = productViewHolder.quantity == 0;
            updateUnitLabel(productViewHolder);
            productViewHolder.binding.subProductUnitTextView.setVisibility(View.GONE);
            // A new spinner adapter is made on each bind because the unit list differs per
            // product.
            if (unitsByProduct.indexOfKey(productViewHolder.productId) >= 0) {
                productViewHolder.binding.subProductUnitSpinner.setAdapter(new UnitSpinnerAdapter(unitsByProduct.get(productViewHolder.productId)));
                selectSpinnerItem(productViewHolder.binding.subProductUnitSpinner, productViewHolder.selectedUnitId);
                productViewHolder.binding.subProductUnitSpinner.setVisibility(View.VISIBLE);
            } else {
                productViewHolder.binding.subProductUnitSpinner.setAdapter(null);
                productViewHolder.binding.subProductUnitSpinner.setVisibility(View.GONE);
            }

        } else {
            productViewHolder.binding.subProductUnitSpinner.setVisibility(View.GONE);
            productViewHolder.binding.subProductUnitTextView.setText(productViewHolder.unitName);
            productViewHolder.binding.subProductUnitTextView.setVisibility(View.VISIBLE);
        }

        // From here on, user edits recompute the base rate and base quantity in the watchers.
        productViewHolder.rateReady = true;
        productViewHolder.quantityReady = true;
    }

    /**
     * Empties the map in place, so setUnitsByProduct must have been called earlier.
     */
    public void clearUnits() {
        unitsByProduct.clear();
    }

    /**
     * Returns the live map itself, so the caller sees every later updateCart change.
     */
    public LongSparseArray<OrderItem> getProductDetails() {
        return productDetails;
    }

    /**
     * Only rows bound after this call read from the new map; nothing is refreshed here.
     */
    public void setProductDetails(LongSparseArray<OrderItem> productDetails) {
        this.productDetails = productDetails;
    }

    /**
     * Required before binding while the unit spinner is on, because bindItem reads this map
     * without a null check.
     */
    public void setUnitsByProduct(LongSparseArray<ArrayList<ProductToUnit>> unitsByProduct) {
        this.unitsByProduct = unitsByProduct;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LeadFormBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_product_layout_list, parent, false);
        return new ProductViewHolder(binding);
    }

    /**
     * Item ids are unit ids narrowed with intValue; selectSpinnerItem matches them against the
     * holder's selectedUnitId.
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
        public long getItemId(int i) {
            return units.get(i).getUnitId().intValue();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the spinner's old view when one is offered. The inflated layout root has to
            // be a TextView for the cast below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.row_attribute_spinner_textview, null, false);
            }
            ((TextView) convertView).setText(units.get(position).getUnitName());
            return convertView;
        }
    }

    /**
     * Holds one row's state in two sets of values linked by conversionRate: the base-unit values
     * (rate, baseQuantity, productUnitId) and the selected-unit values (unitRate, quantity,
     * selectedUnitId). unitRate equals rate × conversionRate, and baseQuantity equals quantity ×
     * conversionRate.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        private LeadFormBinding binding;
        private String productName, productCode, productUrl, unit, unitName, remarks;
        private long productId, productUnitId, selectedUnitId;
        private double discount, offerDiscount, tax, rate, stock, lowStock, unitRate, quantity, baseQuantity, conversionRate;
        private int isNew, rateDecimals, unitDecimals;
        private boolean quantityReady, rateReady, spinnerReady;

        /**
         * Filters, watchers and listeners are attached once per holder and stay through every
         * rebinding. Each of them reads the holder's fields at the time it runs, so they always
         * act on the currently bound product.
         */
        public ProductViewHolder(LeadFormBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.inputEditText.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
            this.binding.subProductRateEditText.setFilters(new InputFilter[]{new DecimalInputFilter(10, 2)});
            // There is one watcher per field, and all four act on this holder.
            this.binding.subProductQuantityEditText.addTextChangedListener(new QuantityTextWatcher(binding.subProductQuantityEditText, this));
            this.binding.subProductRateEditText.addTextChangedListener(new QuantityTextWatcher(binding.subProductRateEditText, this));
            this.binding.inputEditText.addTextChangedListener(new QuantityTextWatcher(binding.inputEditText, this));
            this.binding.subProductRemarkEditText.addTextChangedListener(new QuantityTextWatcher(binding.subProductRemarkEditText, this));
            // Discount and price editing rights are checked once, when the holder is created.
            this.binding.inputEditText.setEnabled(SessionPrefs.canEditDiscount(context));
            this.binding.subProductRateEditText.setEnabled(SessionPrefs.canEditPrice(context));
            // productId is read at click time, so the detail screen opens for the product
            // currently bound to this row.
            this.binding.leftIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("id", productId);
                    intent.putExtra("price_group_id", priceGroupId);
                    intent.putExtra("is_super_stokist", isSuperStokist);
                    intent.putExtra("module", module);
                    context.startActivity(intent);
                }
            });
            this.binding.subProductUnitSpinner.setEnabled(spinnerEnabled);
            // The holder tags itself on the spinner so that the listener can get the row's state
            // back.
            this.binding.subProductUnitSpinner.setTag(this);
            this.binding.subProductUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final AdapterView<?> adapterView, View view, int position, long l) {
                    final ProductViewHolder viewHolder = (ProductViewHolder) ProductViewHolder.this.binding.subProductUnitSpinner.getTag();

                    // The first selection after binding a row with a quantity is skipped
                    if (viewHolder.spinnerReady) {
                        // The ready flags are lowered so that the setText calls below fire the
                        // watchers without recomputing the rate or quantity that this block sets.
                        ProductToUnit selectedUnit = (ProductToUnit) ProductViewHolder.this.binding.subProductUnitSpinner.getAdapter().getItem(position);
                        viewHolder.quantityReady = false;
                        viewHolder.rateReady = false;
                        viewHolder.selectedUnitId = selectedUnit.getUnitId().intValue();
                        viewHolder.conversionRate = selectedUnit.getConversationRate();
                        viewHolder.unitDecimals = selectedUnit.getUnitDecimalPoint();
                        viewHolder.unitName = selectedUnit.getUnitName();
                        // The new display rate is the base rate times the conversion: 0.5 × 12
                        // gives 6.00. A product that would round to 0.00 is rounded up to 0.01
                        // instead.
                        if (Double.parseDouble(rateFormat.format(viewHolder.rate * viewHolder.conversionRate)) == 0) {
                            rateFormat.setRoundingMode(RoundingMode.CEILING);
                        }
                        viewHolder.unitRate = Double.parseDouble(rateFormat.format(viewHolder.rate * viewHolder.conversionRate));
                        rateFormat.setRoundingMode(RoundingMode.HALF_EVEN);

                        // The quantity filter follows the decimals of the newly chosen unit.
                        viewHolder.binding.subProductQuantityEditText.setFilters(new InputFilter[]{new DecimalInputFilter(7, viewHolder.unitDecimals)});
                        // A non-empty quantity is recomputed from the unchanged base quantity, so
                        // 24 base units at a conversion of 12 with no decimals show as 2. An empty
                        // field stays empty.
                        if (!TextUtils.isEmpty(viewHolder.binding.subProductQuantityEditText.getText().toString().trim())) {
                            quantityFormat.setMinimumFractionDigits(viewHolder.unitDecimals);
                            quantityFormat.setMaximumFractionDigits(viewHolder.unitDecimals);
                            if (Double.parseDouble(quantityFormat.format(viewHolder.baseQuantity / viewHolder.conversionRate)) == 0) {
                                quantityFormat.setRoundingMode(RoundingMode.CEILING);
                            }
                            viewHolder.quantity = Double.parseDouble(quantityFormat.format(viewHolder.baseQuantity / viewHolder.conversionRate));
                            quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);
                            viewHolder.binding.subProductQuantityEditText.setText(quantityFormat.format(viewHolder.quantity));
                            // Puts the caret at the end of the rewritten text.
                            viewHolder.binding.subProductQuantityEditText.setSelection(viewHolder.binding.subProductQuantityEditText.getText().toString().length());
                        }

                        viewHolder.binding.subProductRateEditText.setText(rateFormat.format(viewHolder.unitRate));
                        // Refreshed after the unit change; the quantity format's digits are set
                        // again below because this call changes them.
                        updateUnitLabel(viewHolder);
                        viewHolder.rateReady = true;
                        viewHolder.quantityReady = true;

                        // Repeats the stock label and colour logic of bindItem for the new
                        // conversion rate.
                        if (isOrderType && module.equals("order") && isSuperStokist) {
                            quantityFormat.setMinimumFractionDigits(viewHolder.unitDecimals);
                            quantityFormat.setMaximumFractionDigits(viewHolder.unitDecimals);
                            if (viewHolder.stock >= 0) {
                                if (Double.parseDouble(quantityFormat.format(viewHolder.stock / viewHolder.conversionRate)) == 0) {
                                    quantityFormat.setRoundingMode(RoundingMode.CEILING);
                                }
                                viewHolder.binding.labelView.setText(quantityFormat.format(viewHolder.stock / viewHolder.conversionRate));
                                quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);
                            } else {
                                viewHolder.binding.labelView.setText(quantityFormat.format(0));
                            }

                            viewHolder.binding.labelView.setTextColor(ContextCompat.getColor(context, viewHolder.stock <= 0 ? R.color.color_dark_red : viewHolder.stock < viewHolder.lowStock ? R.color.color_calbebex_orange : R.color.color_dark_green));
                            viewHolder.binding.labelView.setVisibility(View.VISIBLE);
                            viewHolder.binding.subProductQuantityEditText.setTextColor(restrictOrderOnStock && viewHolder.quantity > 0 && viewHolder.stock / viewHolder.conversionRate < viewHolder.quantity ?
                                    ContextCompat.getColor(context, R.color.color_dark_red) : ContextCompat.getColor(context, R.color.color_gray_dark));
                        } else {
                            viewHolder.binding.labelView.setVisibility(View.GONE);
                        }

                        // A cart entry is rewritten here only when the product is already in the
                        // cart and its stored display unit differs from the new one.
                        if (productDetails.indexOfKey(viewHolder.productId) >= 0 && productDetails.get(viewHolder.productId).getDisplayUnitId() != selectedUnit.getUnitId().intValue()) {
                            updateCart(viewHolder);
                        }
                    }

                    // After the first event, every later selection on this row is handled.
                    viewHolder.spinnerReady = true;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        /**
         * Builds a fresh cart entry from the field texts and the holder's values. A quantity above
         * zero stores the entry and a zero quantity removes it. Text starting with "." is skipped
         * because the watcher is about to rewrite it to "0.".
         */
        private void updateCart(ProductViewHolder productViewHolder) {
            String quantityString = productViewHolder.binding.subProductQuantityEditText.getText().toString();
            if (!quantityString.startsWith(".")) {
                double quantity = 0;
                if (!TextUtils.isEmpty(quantityString)) {
                    quantity = Double.parseDouble(quantityString);
                }

                // An empty field or "0." parses as zero, so it drops the product from the cart.
                if (quantity > 0) {
                    double unitRate = TextUtils.isEmpty(productViewHolder.binding.subProductRateEditText.getText()) ? 0 : Double.parseDouble(productViewHolder.binding.subProductRateEditText.getText().toString());
                    String remarks = productViewHolder.binding.subProductRemarkEditText.getText().toString().trim();
                    double discount = TextUtils.isEmpty(productViewHolder.binding.inputEditText.getText()) ? 0 : Double.parseDouble(productViewHolder.binding.inputEditText.getText().toString());
                    OrderItem orderItem = new OrderItem();
                    orderItem.setItemId((int) productViewHolder.productId);
                    orderItem.setName(productViewHolder.productName);
                    orderItem.setCode(productViewHolder.productCode);
                    // The base rate is stored as text; bindItem parses it back when the row is
                    // shown again.
                    orderItem.setRate(String.valueOf(productViewHolder.rate));
                    orderItem.setConversionRate(productViewHolder.conversionRate);
                    orderItem.setDisplayRate(unitRate);
                    orderItem.setStock(productViewHolder.stock);
                    orderItem.setUnitId((int) productViewHolder.productUnitId);
                    orderItem.setDisplayUnitId((int) productViewHolder.selectedUnitId);
                    orderItem.setDisplayUnitName(productViewHolder.unitName);
                    // The base quantity and the typed display quantity are both kept, so a rebind
                    // can restore the unit view without converting again.
                    orderItem.setQuantity(productViewHolder.baseQuantity);
                    orderItem.setDisplayQuantity(Double.parseDouble(quantityString));
                    orderItem.setDiscount(discount);
                    orderItem.setOfferDiscount(productViewHolder.offerDiscount);
                    orderItem.setUrl(productViewHolder.productUrl);
                    orderItem.setTax(productViewHolder.tax);
                    orderItem.setRemark(remarks);
                    orderItem.setDecimalPoint(productViewHolder.unitDecimals);
                    orderItem.setDefaultDecimalPoint(productViewHolder.rateDecimals);
                    productDetails.put(productViewHolder.productId, orderItem);
                } else {
                    if (productDetails.indexOfKey(productViewHolder.productId) >= 0) {
                        productDetails.remove(productViewHolder.productId);
                    }
                }

                // The saved count always matches the number of cart entries after each change.
                SalesPreference.saveCount(context, productDetails.size());
            }
        }

        /**
         * Runs for any change in one of the row's four fields, including changes made by setText
         * during binding, and ends by updating the cart.
         */
        private class QuantityTextWatcher implements TextWatcher {

            double quantityValue, rateValue, discountValue;
            private EditText editText;
            private ProductViewHolder holder;

            QuantityTextWatcher(EditText editText, ProductViewHolder holder) {
                this.editText = editText;
                this.holder = holder;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Starts from HALF_EVEN so that a CEILING mode set elsewhere cannot affect the
                // total below.
                rateFormat.setRoundingMode(RoundingMode.HALF_EVEN);
                quantityValue = 0;
                rateValue = 0;
                discountValue = 0;

                // Remarks changes only update the cart entry
                if (editText.getId() != holder.binding.subProductRemarkEditText.getId()) {

                    // A leading "." is replaced with "0." and the caret is moved to the end. This
                    // setText runs the watcher again on the new text before this call goes on.
                    if (editable.toString().startsWith(".")) {
                        editText.setText("0.");
                        editText.setSelection(editText.length());
                    }

                    // Empty fields and a bare "0." count as zero, since parsing them is skipped.
                    if (!TextUtils.isEmpty(holder.binding.subProductQuantityEditText.getText().toString()) && !holder.binding.subProductQuantityEditText.getText().toString().equals("0."))
                        quantityValue = Double.parseDouble(holder.binding.subProductQuantityEditText.getText().toString());
                    if (!TextUtils.isEmpty(holder.binding.inputEditText.getText().toString()) && !holder.binding.inputEditText.getText().toString().equals("0."))
                        discountValue = Double.parseDouble(holder.binding.inputEditText.getText().toString());
                    if (!TextUtils.isEmpty(holder.binding.subProductRateEditText.getText().toString()) && !holder.binding.subProductRateEditText.getText().toString().equals("0."))
                        rateValue = Double.parseDouble(holder.binding.subProductRateEditText.getText().toString());

                    // A rate edit sets the base rate to the display rate divided by the
                    // conversion: 6 ÷ 12 gives 0.50. A value that would round to zero is rounded
                    // up to 0.01.
                    if (rateReady && editText.getId() == R.id.sub_product_rate_edit_text) {
                        holder.unitRate = rateValue;
                        if (Double.parseDouble(rateFormat.format(holder.unitRate / holder.conversionRate)) == 0) {
                            rateFormat.setRoundingMode(RoundingMode.CEILING);
                        }
                        holder.rate = Double.parseDouble(rateFormat.format(holder.unitRate / holder.conversionRate));
                        rateFormat.setRoundingMode(RoundingMode.HALF_EVEN);
                    }

                    // A quantity edit sets the base quantity to the quantity times the conversion,
                    // rounded to rateDecimals: 3 × 12 gives 36.00 at two decimals.
                    if (quantityReady && editText.getId() == R.id.sub_product_quantity_edit_text) {
                        holder.quantity = quantityValue;
                        quantityFormat.setMinimumFractionDigits(holder.rateDecimals);
                        quantityFormat.setMaximumFractionDigits(holder.rateDecimals);
                        if (Double.parseDouble(quantityFormat.format(holder.quantity * holder.conversionRate)) == 0) {
                            quantityFormat.setRoundingMode(RoundingMode.CEILING);
                        }
                        holder.baseQuantity = Double.parseDouble(quantityFormat.format(holder.quantity * holder.conversionRate));
                        quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);
                    }

                    // Line total: the display rate less the discount plus the offer percent, then
                    // the tax percent on top, times the quantity. Rate 100 with 5% and 5% off
                    // gives 90, tax of 18% adds 16.20, and a quantity of 2 gives 212.40.
                    double amount = (holder.unitRate - (((holder.unitRate) * (discountValue + holder.offerDiscount) / 100)));
                    double tax = holder.tax;
                    double taxAmount = (amount * tax) / 100;
                    double totalAmount = (amount + taxAmount) * holder.quantity;
                    holder.binding.titleView.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), rateFormat.format(totalAmount)));

                    // Unlike bindItem, this check also requires isOrderType before it turns the
                    // quantity red.
                    if (isOrderType && restrictOrderOnStock && module.equals("order") && isSuperStokist && holder.quantity > 0 && holder.stock / holder.conversionRate < holder.quantity) {
                        holder.binding.subProductQuantityEditText.setTextColor(ContextCompat.getColor(context, R.color.color_dark_red));
                    } else {
                        holder.binding.subProductQuantityEditText.setTextColor(ContextCompat.getColor(context, R.color.color_gray_dark));
                    }

                    // The unit line depends on quantity and rate only, so discount edits leave it
                    // as it is.
                    if (showUnitSpinner && (editText.getId() == holder.binding.subProductQuantityEditText.getId() || editText.getId() == holder.binding.subProductRateEditText.getId())) {
                        updateUnitLabel(holder);
                    }
                }

                // Runs for every field, remarks included, so each keystroke updates the cart
                // entry.
                updateCart(holder);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        }
    }
}
