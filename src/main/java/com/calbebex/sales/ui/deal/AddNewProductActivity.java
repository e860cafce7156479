/*
 * Collects one new order line from a form (name, price, quantity, optional discount and tax, and a
 * unit), checks it, and returns it to the calling screen as Gson JSON under "deal_product" with
 * RESULT_OK. Units are read from the content provider into a list that a spinner adapter shows.
 * Picking a unit rewrites the shared DecimalFormat's fraction digits and the quantity field's
 * input filter, so the quantity's precision follows the unit. The isAddDeal extra decides which
 * deal screen's static check rejects a duplicate name. Units must be loaded before the adapter is
 * built, because the adapter keeps the same list.
 */
package com.calbebex.sales.ui.deal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.calbebex.sales.databinding.FabLayoutBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.entity.OrderItem;
import com.calbebex.sales.model.product.ProductUnit;
import com.calbebex.sales.utils.DecimalInputFilter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class AddNewProductActivity extends AppCompatActivity {

    Context appContext;
    /**
     * Read from the "isAddDeal" extra and false when it is absent; true checks names against
     * AddDealActivity, false against UpdateDealActivity.
     */
    private boolean isAddDeal;

    /**
     * Filled by loadProductUnits and shared by reference with unitAdapter; it stays empty when the
     * query returns no rows.
     */
    ArrayList<ProductUnit> productUnits;
    private ProductUnitAdapter unitAdapter;

    /**
     * Shared formatting state: its fraction digit counts are rewritten on every unit selection,
     * and saveProduct reads the maximum back to size the quantity filter.
     */
    private DecimalFormat decimalFormat;
    FabLayoutBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_new_product);
        appContext = getApplicationContext();
        // Pattern "0" with US symbols always writes '.' as the separator, which Double.parseDouble
        // in the spinner listener can read back; the starting value of 2 fraction digits is
        // replaced once a unit is selected.
        decimalFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(2);

        // The "deal_product" extra is parsed as a JSON SparseArray of OrderItem through a Gson
        // TypeToken; without extras an empty array is used and isAddDeal stays false.
        Bundle bundle = getIntent().getExtras();
        SparseArray<OrderItem> productList;
        if (bundle != null) {
            productList = new Gson().fromJson(bundle.getString("deal_product"), new TypeToken<SparseArray<OrderItem>>() {
            }.getType());
            this.isAddDeal = bundle.getBoolean("isAddDeal", false);
        } else {
            productList = new SparseArray<>();
        }

        binding.toolbar.titleText.setText(R.string.add_new_product);
        setSupportActionBar(binding.toolbar.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Price is limited by DecimalInputFilter(7, 2) whatever the unit; the quantity filter is
        // set from the selected unit instead.
        binding.searchBar.addNewProductAddPriceEditText.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProduct();
            }
        });

        // Must run before the adapter is created, because the adapter keeps whatever list
        // productUnits refers to at that moment.
        loadProductUnits();
        unitAdapter = new ProductUnitAdapter(productUnits);
        binding.searchBar.addNewProductUnitSpinner.setAdapter(unitAdapter);
        binding.searchBar.addNewProductUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Re-formats any typed quantity to the unit's precision and moves the cursor to
                // its end. Example: "2.5" becomes "2.500" for a unit with 3 decimals, and "2" for
                // a unit with 0, since HALF_EVEN rounds the tie 2.5 to the even 2.
                int decimalPoint = unitAdapter.getDecimalPointAt(position);
                decimalFormat.setMaximumFractionDigits(decimalPoint);
                decimalFormat.setMinimumFractionDigits(decimalPoint);
                binding.searchBar.addNewProductAddQuantityEditText.setFilters(new InputFilter[]{new DecimalInputFilter(7, decimalPoint)});
                String quantityStr = binding.searchBar.addNewProductAddQuantityEditText.getText().toString();
                if (!TextUtils.isEmpty(quantityStr)) {
                    binding.searchBar.addNewProductAddQuantityEditText.setText(decimalFormat.format(Double.parseDouble(quantityStr)));
                    binding.searchBar.addNewProductAddQuantityEditText.setSelection(decimalFormat.format(Double.parseDouble(quantityStr)).length());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow, closes the screen without setting a result.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks name, price and quantity in that order and stops at the first empty one, marking its
     * input layout with the required-field error. A name already in the deal shows a toast and
     * returns. Otherwise it builds an OrderItem and ends the activity with it as the result.
     */
    private void saveProduct() {
        String productName = binding.searchBar.addNewProductNameEditText.getText().toString().trim();
        String productPrice = binding.searchBar.addNewProductAddPriceEditText.getText().toString();
        String productQuantity = binding.searchBar.addNewProductAddQuantityEditText.getText().toString();
        String productDiscount = binding.searchBar.addNewProductAddDiscountEditText.getText().toString();
        String productTax = binding.searchBar.addNewProductAddTaxEditText.getText().toString();
        // Filters are reapplied before validation; the quantity's precision is read back from
        // decimalFormat, so it matches the last selected unit.
        binding.searchBar.addNewProductAddQuantityEditText.setFilters(new InputFilter[]{new DecimalInputFilter(7, decimalFormat.getMaximumFractionDigits())});
        binding.searchBar.addNewProductAddPriceEditText.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
        binding.searchBar.addNewProductAddDiscountEditText.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});

        EditText focusView;
        if (TextUtils.isEmpty(productName)) {
            binding.searchBar.nameLayout.setError(getString(R.string.error_field_required));
            focusView = binding.searchBar.addNewProductNameEditText;
        } else if (TextUtils.isEmpty(productPrice)) {
            binding.searchBar.addNewProductPriceTextInputLayout.setError(getString(R.string.error_field_required));
            focusView = binding.searchBar.addNewProductAddPriceEditText;
        } else if (TextUtils.isEmpty(productQuantity)) {
            binding.searchBar.addNewProductQuantityTextInputLayout.setError(getString(R.string.error_field_required));
            focusView = binding.searchBar.addNewProductAddQuantityEditText;
        } else if ((isAddDeal && AddDealActivity.isProductAdded(productName))
                || (!isAddDeal && UpdateDealActivity.hasNewProductWithName(productName))) {
            // The form stays open with its input unchanged so the name can be edited.
            Toast.makeText(appContext, R.string.string_add_new_deal_product_product_exists, Toast.LENGTH_LONG).show();
            return;
        } else {
            // With no units loaded the spinner has no selection, and the save is refused with a
            // toast.
            ProductUnit selectedUnit = (ProductUnit) binding.searchBar.addNewProductUnitSpinner.getSelectedItem();
            if (selectedUnit == null) {
                Toast.makeText(appContext, R.string.error_field_required, Toast.LENGTH_LONG).show();
                return;
            }
            OrderItem orderProduct = new OrderItem();
            orderProduct.setName(productName);
            // Discount and tax are optional and become 0 when blank; the price is stored both as
            // the entered string and as a parsed double.
            orderProduct.setDiscount(TextUtils.isEmpty(productDiscount) ? 0 : Double.parseDouble(productDiscount));
            orderProduct.setRate(productPrice);
            orderProduct.setDisplayRate(Double.parseDouble(productPrice));
            orderProduct.setQuantity(TextUtils.isEmpty(productQuantity) ? 0 : Double.parseDouble(productQuantity));
            orderProduct.setDisplayQuantity(TextUtils.isEmpty(productQuantity) ? 0 : Double.parseDouble(productQuantity));
            orderProduct.setTax(TextUtils.isEmpty(productTax) ? 0 : Double.parseDouble(productTax));
            // Unit id, display unit, and both decimal-point values are copied from the same
            // selected unit, with the conversion rate fixed at 1.
            orderProduct.setUnitId(selectedUnit.getId());
            orderProduct.setDisplayUnitId(selectedUnit.getId());
            orderProduct.setDisplayUnitName(selectedUnit.getName());
            orderProduct.setDecimalPoint(selectedUnit.getDecimalPoint());
            orderProduct.setDefaultDecimalPoint(selectedUnit.getDecimalPoint());
            orderProduct.setConversionRate(1);
            Intent intent = new Intent();
            intent.putExtra("deal_product", new Gson().toJson(orderProduct));
            setResult(Activity.RESULT_OK, intent);
            // Hides the soft keyboard using the scroll view's window token before the activity
            // closes.
            if (binding.searchBar.scrollView != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.searchBar.scrollView.getWindowToken(), 0);
            }
            finish();
            return;
        }
        // Reached only after a required-field failure; the form is then scrolled with fullScroll.
        focusView.setError(null);
        binding.searchBar.scrollView.fullScroll(33);
    }

    /**
     * Reads units with status = 0 from the content provider, mapping the id, name and
     * decimal_point columns. A null or empty cursor leaves the list empty, and the cursor is
     * closed whenever it is non-null.
     */
    private void loadProductUnits() {
        productUnits = new ArrayList<>();
        Cursor unitCursor = appContext.getContentResolver().query(CALBEBEXContentProvider.productUnitUri, null,
                "status = 0", null, null);

        if (unitCursor != null && unitCursor.getCount() > 0) {
            while (unitCursor.moveToNext()) {
                ProductUnit productUnit = new ProductUnit();
                productUnit.setId(unitCursor.getInt(unitCursor.getColumnIndex("id")));
                productUnit.setName(unitCursor.getString(unitCursor.getColumnIndex("name")));
                productUnit.setDecimalPoint(unitCursor.getInt(unitCursor.getColumnIndex("decimal_point")));
                productUnits.add(productUnit);
            }
        }
        if (unitCursor != null) {
            unitCursor.close();
        }
    }

    /**
     * Spinner adapter over the unit list; item ids are unit ids, and getItem returns the
     * ProductUnit that saveProduct casts back.
     */
    private class ProductUnitAdapter extends BaseAdapter {

        private ArrayList<ProductUnit> units;

        public ProductUnitAdapter(ArrayList<ProductUnit> units) {
            this.units = units;
        }

        /**
         * Called by the selection listener with a spinner position, so it must be within the list.
         */
        public int getDecimalPointAt(int position) {
            return units.get(position).getDecimalPoint();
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
            return units.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                // Reuses convertView when given; otherwise it inflates a single TextView row
                // without attaching it to a parent.
                textView = (TextView) LayoutInflater.from(appContext).inflate(R.layout.row_attribute_spinner_textview,
                        null, false);
            } else {
                textView = (TextView) convertView;
            }

            textView.setText(units.get(position).getName());
            return textView;
        }
    }
}
