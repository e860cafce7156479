/*
 * Shows one row per order sales report entry, with a product thumbnail, the product code and name,
 * and the ordered, dispatched and pending quantities. Each bind loads the thumbnail with Picasso
 * from an upload URL built with the tenant path read once from SessionPrefs, or shows the
 * placeholder when there is no image name. Each bind also sets a tap handler that opens
 * ProductImagePreviewActivity. All rows share a single DecimalFormat, and its fraction digits are
 * reset on every bind from the report's decimal point, with two as the default.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.calbebex.sales.databinding.InfoRowBinding;
import com.calbebex.sales.model.report.OrderSalesReport;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.ui.product.ProductImagePreviewActivity;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderSalesReportAdapter extends RecyclerView.Adapter<OrderSalesReportAdapter.ReportViewHolder> {
    private ArrayList<OrderSalesReport> reports;
    private Context context;
    private String uploadPath;
    private DecimalFormat decimalFormat;

    public OrderSalesReportAdapter(Context context, ArrayList<OrderSalesReport> reports) {
        this.reports = reports;
        this.context = context;
        uploadPath = SessionPrefs.getFileTenant(context);
        // Fraction digits are left unset here. bindReport sets them on each bind before
        // formatting, so every row uses its own report's precision.
        decimalFormat = new DecimalFormat("0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
        OrderSalesReport report = reports.get(position);
        holder.bindReport(report);
    }

    @NonNull
    @Override
    public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        InfoRowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_pending_report, parent, false);
        return new ReportViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    class ReportViewHolder extends RecyclerView.ViewHolder {

        InfoRowBinding binding;
        /**
         * Kept on the holder because the image tap listener reads imageName and productName at
         * click time, which gives the values from the latest bind.
         */
        String codePrefix, productName, imageName;
        double orderQuantity, dispatchQuantity;

        public ReportViewHolder(@NonNull InfoRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bindReport(OrderSalesReport report) {
            // A product code becomes a "(code) " prefix that is later grayed. An empty code gives
            // an empty prefix, and the gray span then colors nothing.
            codePrefix = TextUtils.isEmpty(report.getProductCode()) ? "" : "(" + report.getProductCode() + ") ";
            productName = report.getProductName();
            imageName = report.getProductImage();
            if (!TextUtils.isEmpty(imageName)) {
                RequestCreator requestCreator = Picasso.with(context).load(com.calbebex.sales.network.ApiClientFactory.uploadUrl("https://app.salesportal.example/upload/") + uploadPath + "product/thumbnail/" + imageName);
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.placeholder(R.drawable.image_placeholder);
                requestCreator.error(R.drawable.image_placeholder);
                requestCreator.into(binding.iconImage);
            } else {
                RequestCreator requestCreator = Picasso.with(context).load(R.drawable.image_placeholder);
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.into(binding.iconImage);
                // A missing image is passed to the preview screen as "no_image".
                imageName = "no_image";
            }
            binding.iconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        ArrayList<String> fileList = new ArrayList<>();
                        fileList.add(imageName);
                        Intent intent = new Intent(context, ProductImagePreviewActivity.class);
                        // Starting an activity from a context that is not an activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("image_preview", fileList);
                        intent.putExtra("name", productName);
                        context.startActivity(intent);
                    }
                }
            });
            // The quantities arrive as strings. Double.parseDouble throws on null or non-numeric
            // text.
            orderQuantity = Double.parseDouble(report.getOrderQuantity());
            dispatchQuantity = Double.parseDouble(report.getDispatchQuantity());
            Spannable spannable = new SpannableString(codePrefix + productName);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_gray)),
                    0, codePrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Reconfigured on every bind because the format is shared. For example, with decimal
            // point 0 and HALF_EVEN, 2.5 shows as "2" and 3.5 as "4".
            if (report.getDecimalPoint() == null) {
                decimalFormat.setMinimumFractionDigits(2);
                decimalFormat.setMaximumFractionDigits(2);
            } else {
                decimalFormat.setMinimumFractionDigits(report.getDecimalPoint());
                decimalFormat.setMaximumFractionDigits(report.getDecimalPoint());
            }
            String quantityUnit = TextUtils.isEmpty(report.getProductUnit()) ? "" : " " + report.getProductUnit();
            binding.valueText.setText(spannable);
            binding.subtitleText.setText(decimalFormat.format(orderQuantity).concat(quantityUnit));
            binding.quantityDispatchText.setText(decimalFormat.format(dispatchQuantity).concat(quantityUnit));
            // Pending is ordered minus dispatched. For example, 12.5 ordered and 4 dispatched at
            // two digits show "12.50", "4.00" and "8.50", each followed by the unit when there is
            // one.
            binding.labelText.setText(decimalFormat.format(orderQuantity - dispatchQuantity).concat(quantityUnit));
        }
    }

}
