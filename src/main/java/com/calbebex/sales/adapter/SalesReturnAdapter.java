/*
 * Shows sales returns as summary cards in a RecyclerView and opens a detail screen when a card is
 * tapped. onCreateViewHolder inflates row_sales_return into a SummaryCardBinding, and
 * onBindViewHolder passes the list item at that position to the holder's bind, which fills in the
 * number, account, date, amount and status. A click passes the return's fields to
 * SalesReturnAllDetialActivity as intent extras. The adapter keeps the caller's list reference, so
 * callers append to that list and then call notifyItemsAdded. filterStatus is sent to the detail
 * screen and, when true, requires a network connection before a card opens.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.SummaryCardBinding;
import com.calbebex.sales.model.salesreturn.SalesReturn;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.ui.salesreturn.SalesReturnAllDetialActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.util.ArrayList;

public class SalesReturnAdapter extends RecyclerView.Adapter<SalesReturnAdapter.SalesReturnViewHolder> {
  private Context context;
  private ArrayList<SalesReturn> salesReturns;
  /**
   * Read once in the constructor, so a later change to the company setting only shows in a new
   * adapter; bind passes it through Html.fromHtml, so any markup or entities in it are decoded
   * before display.
   */
  private String currencySymbol;
  /**
   * Read when a card is clicked, not when it is bound, so a change through setFilterStatus applies
   * to rows already on screen without rebinding.
   */
  private boolean filterStatus = false;

  public SalesReturnAdapter(Context context, ArrayList<SalesReturn> salesReturns) {
    this.context = context;
    this.salesReturns = salesReturns;
    currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
  }

  /**
   * position must be the holder's current adapter position so that the extras come from the row
   * that was tapped. FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
   * Activity.
   */
  private void openDetail(int position) {
    SalesReturn salesReturn = salesReturns.get(position);
    Intent intent = new Intent(context, SalesReturnAllDetialActivity.class);
    intent.putExtra("filter_status", filterStatus);
    intent.putExtra("id", salesReturn.getId());
    intent.putExtra("_id", salesReturn.getMid());
    intent.putExtra("serial_no", salesReturn.getSerialNo());
    intent.putExtra("tnc", salesReturn.getTnc());
    intent.putExtra("date", salesReturn.getDate());
    intent.putExtra("reason", salesReturn.getReason());
    intent.putExtra("name", salesReturn.getAccountName());
    intent.putExtra("owner", salesReturn.getOwner());
    intent.putExtra("account_id", salesReturn.getAccountId());
    intent.putExtra("_account_id", salesReturn.getmAccountId());
    intent.putExtra("position", position);
    intent.putExtra("sales_return_status", salesReturn.getSalesReturnStatus());
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  public ArrayList<SalesReturn> getSalesReturns() {
    return salesReturns;
  }

  /**
   * For rows already appended to the list: the last count rows are new.
   */
  public void notifyItemsAdded(int count) {
    // Call only after appending. For example, if the list grew from 10 to 13 rows, count 3 gives
    // an inserted range starting at index 10 with 3 items.
    notifyItemRangeInserted(salesReturns.size() - count, count);
  }

  public class SalesReturnViewHolder extends RecyclerView.ViewHolder {
    SummaryCardBinding binding;

    public SalesReturnViewHolder(@NonNull SummaryCardBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    private void bind(SalesReturn salesReturn) {
      // An id of 0 marks a return that has no server id yet, so the card shows "Not synced"
      // instead of the formatted serial number.
      binding.rowSalesReturnNo.setText(
          salesReturn.getId() != 0
              ? String.format(
                  context.getResources().getString(R.string.string_format_for_order_id),
                  String.valueOf(salesReturn.getSerialNo()))
              : "Not synced");

      binding.titleText.setText(salesReturn.getAccountName());
      binding.valueText.setText(AppDateUtils.convertDateTimeToDmy(salesReturn.getDate()));
      // The currency symbol and the amount fill the two placeholders of
      // string_amount_with_currency, in that order.
      binding.subtitleText.setText(
          String.format(
              context.getString(R.string.string_amount_with_currency),
              Html.fromHtml(currencySymbol),
              salesReturn.getAmount()));
      // A null status throws NullPointerException here, because Java string switches reject null.
      // Only the three listed statuses set the status text and color; any other clears the text.
      switch (salesReturn.getSalesReturnStatus()) {
        case "pending":
          binding.rowSalesReturnStatus.setTextColor(ContextCompat.getColor(context, R.color.order_pending));
          binding.rowSalesReturnStatus.setText(
              String.format(
                  context.getString(R.string.string_format_with_brackets),
                  "pending".toUpperCase()));
          break;

        case "confirm":
          binding.rowSalesReturnStatus.setTextColor(ContextCompat.getColor(context, R.color.order_in_process));
          binding.rowSalesReturnStatus.setText(
              String.format(
                  context.getString(R.string.string_format_with_brackets),
                  "confirm".toUpperCase()));
          break;

        case "cancelled":
          binding.rowSalesReturnStatus.setTextColor(ContextCompat.getColor(context, R.color.order_close));
          binding.rowSalesReturnStatus.setText(
              String.format(
                  context.getString(R.string.string_format_with_brackets),
                  "cancelled".toUpperCase()));
          break;

        default:
          binding.rowSalesReturnStatus.setText("");
          break;
      }
      binding.rowLayout.setTag(salesReturn);
      binding.rowLayout.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // With the filter on, opening the details needs a network connection
              if (filterStatus) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                  AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                  return;
                }
              }
              // The holder can have no position while it is being removed or while layout is
              // pending; returning here stops openDetail from indexing the list with -1.
              if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
              }
              openDetail(getAdapterPosition());
            }
          });
    }
  }

  @Override
  public void onBindViewHolder(SalesReturnViewHolder holder, int position) {
    // The item is looked up at bind time, so the list and the notify calls must agree, or get will
    // throw for a stale position.
    SalesReturn salesReturn = salesReturns.get(position);
    holder.bind(salesReturn);
  }

  @NonNull
  @Override
  public SalesReturnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    SummaryCardBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_sales_return, parent, false);
    return new SalesReturnViewHolder(binding);
  }

  /**
   * No notify call is needed, because only click handling and the detail intent read this flag.
   */
  public void setFilterStatus(boolean filterStatus) {
    this.filterStatus = filterStatus;
  }

  @Override
  public int getItemCount() {
    // Uses the shared list directly, so appends made through getSalesReturns are counted as soon
    // as the RecyclerView is notified.
    return salesReturns.size();
  }
}
