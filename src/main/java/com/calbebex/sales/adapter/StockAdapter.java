/*
 * Lists products from a database cursor with an editable quantity field per row and records
 * entered quantities in a SparseArray of OrderItem keyed by product id. The map is loaded from
 * SalesPreference at construction and exposed through getSelectedProducts and setSelectedProducts.
 * bindCursor copies the row's columns into holder fields and writes any saved quantity into the
 * field; the holder's TextWatcher then calls saveProduct, which reads those holder fields. Every
 * edit, and every setText during binding, therefore adds, replaces or removes that product's
 * entry.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.entity.OrderItem;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.DecimalInputFilter;

import in.calbebex.sales.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StockAdapter extends CursorAdapter {
  /**
   * Maps product id to the item holding its entered quantity, unit and decimal count; an entry is
   * put when the quantity field has text and removed when it is cleared.
   */
  private SparseArray<OrderItem> selectedProducts;
  private String companyPath;
  private DecimalFormat quantityFormat;

  public StockAdapter(Context context, Cursor cursor) {
    super(context, cursor);
    selectedProducts = SalesPreference.getProductArray(this.context);
    companyPath = SessionPrefs.getFileTenant(this.context);
    // Locale.US fixes the decimal separator to '.', so text written by setText can be read back by
    // Double.parseDouble when the watcher fires.
    quantityFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.row_stock_layout, parent, false);

    return new StockViewHolder(view);
  }

  @Override
  public void bindItem(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
    StockViewHolder holder = (StockViewHolder) viewHolder;
    int position = cursor.getPosition();
    cursor.moveToPosition(position);
    holder.bindCursor(cursor);
  }

  public SparseArray<OrderItem> getSelectedProducts() {
    return selectedProducts;
  }

  public void setSelectedProducts(SparseArray<OrderItem> selectedProducts) {
    this.selectedProducts = selectedProducts;
  }

  @Override
  public int getItemCount() {
    return super.getItemCount();
  }

  @Override
  public long getItemId(int position) {
    return super.getItemId(position);
  }

  private class StockViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private TextView nameView;
    private EditText quantityEdit;
    private TextView unitView;

    int productId;
    /**
     * Filled by bindCursor and read by saveProduct; they must be current before the quantity
     * field's text changes.
     */
    String productName, unitName, productCode, imageUrl;
    double quantity;
    int decimalPoint;

    StockViewHolder(View view) {
      super(view);

      imageView = view.findViewById(R.id.stock_product_image_view);
      nameView = view.findViewById(R.id.stock_product_name_text_view);
      quantityEdit = view.findViewById(R.id.stock_product_stock_edit_text);
      unitView = view.findViewById(R.id.stock_product_unit_text_view);

      quantityEdit.addTextChangedListener(
          new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
              // Non-empty text not starting with "." is parsed and saved, e.g. "2.5" stores stock
              // 2.5. A leading "." is rewritten to "0.", which fires this watcher again and saves
              // 0.0. Empty text goes to saveProduct, which removes the entry.
              if (!s.toString().startsWith(".") && s.length() > 0) {
                quantity = Double.parseDouble(s.toString());
                saveProduct(StockViewHolder.this);
              } else if (s.toString().startsWith(".")) {
                // a leading dot is completed to "0."
                quantityEdit.setText("0.");
                quantityEdit.setSelection(quantityEdit.getText().length());
              } else {
                saveProduct(StockViewHolder.this);
              }
            }
          });
    }

    public void bindCursor(Cursor cursor) {
      // A null name, code, url or unit becomes an empty string, and a null decimal_point becomes
      // 2.
      productId = cursor.getInt(cursor.getColumnIndex("id"));
      productName =
          cursor.isNull(cursor.getColumnIndex("name"))
              ? ""
              : cursor.getString(cursor.getColumnIndex("name"));
      productCode =
          cursor.isNull(cursor.getColumnIndex("code"))
              ? ""
              : cursor.getString(cursor.getColumnIndex("code"));
      imageUrl =
          cursor.isNull(cursor.getColumnIndex("url"))
              ? ""
              : cursor.getString(cursor.getColumnIndex("url"));
      unitName =
          cursor.isNull(cursor.getColumnIndex("product_unit"))
              ? ""
              : cursor.getString(cursor.getColumnIndex("product_unit"));
      decimalPoint =
          cursor.isNull(cursor.getColumnIndex("decimal_point"))
              ? 2
              : cursor.getInt(cursor.getColumnIndex("decimal_point"));

      com.squareup.picasso.RequestCreator requestBuilder =
          com.squareup.picasso.Picasso.with(context)
              .load(
                  com.calbebex.sales.network.ApiClientFactory.uploadUrl("https://media.example/upload/")
                      + companyPath
                      + "product/thumbnail/"
                      + imageUrl);
      requestBuilder.fit();
      requestBuilder.centerCrop();
      requestBuilder.placeholder(R.drawable.ic_no_image);
      requestBuilder.error(R.drawable.ic_no_image);
      requestBuilder.into(imageView);

      // A non-empty code is wrapped by the string_format_with_brackets resource; an empty one
      // stays empty, giving a zero-length grey span and a leading space.
      if (!TextUtils.isEmpty(productCode)) {
        productCode =
            String.format(context.getString(R.string.string_format_with_brackets), productCode);
      }

      Spannable spannable = new SpannableString(productCode + " " + productName);
      spannable.setSpan(
          new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_gray)),
          0,
          productCode.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      nameView.setText(spannable);
      // A saved entry overrides the cursor's decimal count and unit, so the row shows the values
      // under which its quantity was entered.
      OrderItem orderItem = selectedProducts.get(productId, null);

      if (null != orderItem) {
        quantity = orderItem.getStock();
        decimalPoint = orderItem.getDecimalPoint();
        unitName = orderItem.getUnit();
        // quantityFormat is shared by all rows, so its digits are reset here before each use; e.g.
        // stock 1.5 with decimalPoint 2 shows "1.50".
        quantityFormat.setMinimumFractionDigits(decimalPoint);
        quantityFormat.setMaximumFractionDigits(decimalPoint);
        // The filter is set before setText so the restored text is checked against this product's
        // decimal count.
        quantityEdit.setFilters(
            new InputFilter[] {new DecimalInputFilter(10, decimalPoint)});
        // This setText fires the watcher, which parses the text and saves a fresh OrderItem with
        // the same id, name, url, unit and decimal count, replacing the entry.
        quantityEdit.setText(quantityFormat.format(quantity));
      } else {
        // Clearing also fires the watcher; with empty text saveProduct removes the product if
        // present, which does nothing here because the lookup found no entry.
        quantityEdit.setText("");
      }
      quantityEdit.setFilters(
          new InputFilter[] {new DecimalInputFilter(10, decimalPoint)});
      unitView.setText(unitName);
    }
  }

  private void saveProduct(StockViewHolder holder) {
    OrderItem product = new OrderItem();

    int itemId = holder.productId;
    String itemName = holder.productName;
    String itemImage = holder.imageUrl;
    double stock = holder.quantity;

    // The field's text, not the quantity value, decides between saving and removing; a new
    // OrderItem replaces any earlier entry for the id.
    if (!TextUtils.isEmpty(holder.quantityEdit.getText().toString())) {
      product.setItemId(itemId);
      product.setName(itemName);
      product.setUrl(itemImage);
      product.setStock(stock);
      product.setUnit(holder.unitName);
      product.setDecimalPoint(holder.decimalPoint);
      selectedProducts.put(itemId, product);
      // Serializes the item with Gson and logs it through AppLogger.logError on every save.
      AppLogger.logError("saved prod " + new com.google.gson.Gson().toJson(product));
    } else if (selectedProducts.indexOfKey(itemId) >= 0) {
      selectedProducts.remove(itemId);
    }
  }
}
