/*
 * Binds each OrderSalesReport to one row showing a thumbnail, the product name with a gray code
 * prefix, the quantity, the unit and the amount. The constructor reads the tenant upload folder
 * and the currency code from prefs once. The holder's bindReport then does all the per-row work. A
 * tap on the thumbnail opens ProductImagePreviewActivity with that row's image name and product
 * name.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.StatusBinding;
import com.calbebex.sales.model.report.OrderSalesReport;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.ui.product.ProductImagePreviewActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Lists the ordered (order report) or sold (sales report) quantity and amount per product, with a
 * thumbnail that opens a preview.
 */
public class SalesReportAdapter extends RecyclerView.Adapter<SalesReportAdapter.ReportViewHolder> {
    private ArrayList<OrderSalesReport> reports;
    private Context context;
    private String uploadPath;
    private String currencySymbol;
    /**
     * One formatter is shared by every row, so bindReport sets both fraction-digit limits on each
     * bind before formatting.
     */
    private DecimalFormat decimalFormat;

    public SalesReportAdapter(Context context, ArrayList<OrderSalesReport> reports) {
        this.reports = reports;
        this.context = context;
        uploadPath = SessionPrefs.getFileTenant(context);
        currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
        decimalFormat = new DecimalFormat("0");
        // The pattern "0" writes at least one integer digit and no grouping separators; the
        // fraction digits are set per row.
        decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
        holder.bindReport(reports.get(position));
    }

    @NonNull
    @Override
    public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row_order_sales_report layout is inflated through the StatusBinding class, so the
        // views are reached as binding.imageView, footerTextView, labelTextView, subtitleTextView
        // and valueTextView.
        StatusBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_order_sales_report, parent, false);
        return new ReportViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    /**
     * This is a non-static inner class so that it can read the adapter's context, uploadPath,
     * currencySymbol and decimalFormat.
     */
    class ReportViewHolder extends RecyclerView.ViewHolder {

        StatusBinding binding;
        /**
         * These values are kept as fields so the thumbnail's click listener reads the values of
         * the report most recently bound to this recycled row.
         */
        String productName, imageName;

        ReportViewHolder(@NonNull StatusBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bindReport(OrderSalesReport report) {
            // A code of "A12" gives the prefix "(A12) ". An empty code gives "", so the gray span
            // set below has length 0.
            String codePrefix = TextUtils.isEmpty(report.getProductCode()) ? "" : "(" + report.getProductCode() + ") ";
            productName = report.getProductName();
            imageName = report.getProductImage();
            RequestCreator requestCreator;
            // With an image name the thumbnail is loaded from the tenant's product thumbnail
            // folder, with a placeholder while loading and on error. Without one, the placeholder
            // drawable is loaded and the preview is passed the name "no_image".
            if (!TextUtils.isEmpty(imageName)) {
                requestCreator = Picasso.with(context).load(com.calbebex.sales.network.ApiClientFactory.uploadUrl("https://app.salesportal.example/upload/") + uploadPath + "product/thumbnail/" + imageName);
                requestCreator.placeholder(R.drawable.image_placeholder);
                requestCreator.error(R.drawable.image_placeholder);
            } else {
                requestCreator = Picasso.with(context).load(R.drawable.image_placeholder);
                imageName = "no_image";
            }
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.into(binding.imageView);
            // The listener is set again on every bind. It reads imageName and productName when it
            // is clicked, not when it is set.
            binding.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is no longer tied to an item, for example just
                    // after a removal, so no preview opens.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        ArrayList<String> fileList = new ArrayList<>();
                        fileList.add(imageName);
                        Intent intent = new Intent(context, ProductImagePreviewActivity.class);
                        // NEW_TASK lets the activity start even when the adapter was given a
                        // non-activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("image_preview", fileList);
                        intent.putExtra("name", productName);
                        context.startActivity(intent);
                    }
                }
            });

            // Only the code prefix is colored. For "(A12) Seed" the span covers characters 0 to 6,
            // and the name keeps the view's own color.
            Spannable spannable = new SpannableString(codePrefix + productName);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_gray)),
                    0, codePrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.footerTextView.setText(spannable);

            // A null decimal point falls back to 2 digits. With 3 digits, a quantity of "2.5"
            // shows "2.500". With 0 digits it shows "2", because half-even rounding goes to the
            // even neighbour. The quantity and amount must be numeric strings, because
            // Double.parseDouble throws on anything else.
            int decimalPoint = report.getDecimalPoint() == null ? 2 : report.getDecimalPoint();
            decimalFormat.setMinimumFractionDigits(decimalPoint);
            decimalFormat.setMaximumFractionDigits(decimalPoint);
            binding.labelTextView.setText(decimalFormat.format(Double.parseDouble(report.getQuantity())));
            // A missing unit shows an empty text, and the view stays visible.
            binding.subtitleTextView.setText(TextUtils.isEmpty(report.getProductUnit()) ? "" : report.getProductUnit());
            binding.valueTextView.setText(String.format(context.getString(R.string.string_amount_with_currency),
                    Html.fromHtml(currencySymbol), Double.parseDouble(report.getAmount())));
        }
    }
}
