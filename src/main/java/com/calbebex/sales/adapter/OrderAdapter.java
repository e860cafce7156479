/*
 * Binds a list of orders to RecyclerView rows and runs a multi-select mode for choosing orders to
 * dispatch. Each row shows the order number (or "Not synced" when its id is 0), date, amount,
 * account, status and delivery count, and the status picks the colors. A long press on a row the
 * user may dispatch turns selection mode on. After that, tapping a row or its checkbox toggles
 * that order's id in selectedIds and reports the new count through SelectionListener. Outside
 * selection mode a tap opens the details screen. Whether a row can be selected depends on
 * dispatchAllowed, the session's primary and secondary dispatch rights, and whether the order has
 * an owner.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.CheckableItemBinding;
import com.calbebex.sales.model.order.Order;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.ui.order.OrderAllDetailsActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Row holders register their listeners once, so click handlers read the current position from the
 * holder instead of the index that was bound.
 */
public class OrderAdapter<T> extends RecyclerView.Adapter<OrderAdapter<T>.OrderViewHolder> {

    /**
     * Held by reference, not copied, so getOrders and the caller see the same list the adapter
     * draws from.
     */
    private ArrayList<Order> orders;
    private Context context;
    private boolean filterStatus = false;
    private DecimalFormat amountFormat;
    private String currencySymbol;
    private boolean selectionMode;
    /**
     * Server ids of the selected orders, stored as Integer values, so removal must go by value and
     * not by index.
     */
    private ArrayList<Integer> selectedIds;
    /**
     * When true, it overrides the per-order dispatch-rights checks in both the click and
     * long-press handlers and in the checkbox visibility.
     */
    private boolean dispatchAllowed = false;
    private SelectionListener listener;

    public OrderAdapter(Context context, ArrayList<Order> orders, SelectionListener listener) {
        this.orders = orders;
        this.context = context;
        this.selectedIds = new ArrayList<>();
        // The currency symbol is read once here, so a later settings change shows only in a newly
        // built adapter.
        this.currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(this.context);
        // The pattern has no grouping separator and always gives two decimals with banker's
        // rounding: 1234.5 becomes "1234.50" and 0.125 becomes "0.12".
        this.amountFormat = new DecimalFormat("0");
        this.amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);
        this.listener = listener;
    }

    public ArrayList<Order> getOrders() {
        return orders;
    }

    public boolean isDispatchAllowed() {
        return dispatchAllowed;
    }


    /**
     * onSelectionCountChanged fires after every toggle, onSelectionCleared fires when the count
     * reaches 0, and onSelectionStarted fires on a long press that passes the rights check.
     */
    public interface SelectionListener {
       void onSelectionStarted();

       void onSelectionCleared();

       void onSelectionCountChanged(int count);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity. The row's
     * list position is passed along with the order's fields.
     */
    private void openOrderDetails(int position) {
        Order order = this.orders.get(position);
        Intent intent = new Intent(this.context, OrderAllDetailsActivity.class);
        intent.putExtra("filter_status", this.filterStatus);
        intent.putExtra("id", order.getId());
        intent.putExtra("_id", order.getMid());
        intent.putExtra("serial_no", order.getSerialNo());
        intent.putExtra("tnc", order.getTnc());
        intent.putExtra("date", order.getDate());
        intent.putExtra("name", order.getAccountName());
        intent.putExtra("owner", order.getOwner());
        intent.putExtra("account_id", order.getAccountId());
        intent.putExtra("_account_id", order.getmAccountId());
        intent.putExtra("position", position);
        intent.putExtra("order_status", order.getOrderStatus());
        intent.putExtra("position", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    public void setFilterStatus(boolean filterStatus) {
        this.filterStatus = filterStatus;
    }

    /**
     * Switching the mode either way drops the previous selection. Nothing is redrawn here, so rows
     * change only when they are next bound.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        this.selectedIds.clear();
    }

    /**
     * Returns the live list, so changes made by the caller affect which rows draw as selected.
     */
    public ArrayList<Integer> getSelectedIds() {
        return this.selectedIds;
    }

    public void setDispatchAllowed(boolean dispatchAllowed) {
        this.dispatchAllowed = dispatchAllowed;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new OrderViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_order_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder viewHolder, int i) {
        // The view ids do not match their content. orderRowBoxLayout shows the order number,
        // orderRowStatus the date, orderRowDate the account name, orderRowNo the status and
        // orderRowAccountName the delivery count.
        Order order = this.orders.get(i);

        // An id of 0 marks an order that has no server id yet.
        viewHolder.binding.orderRowBoxLayout.setText((order.getId() != 0) ? String.format(
                context.getResources().getString(R.string.string_format_for_order_id), order.getSerialNo()) : "Not synced");
//        Fill data In View

        viewHolder.binding.orderRowStatus.setText(AppDateUtils.convertDateTimeToDmy(order.getDate()));
        viewHolder.binding.orderRowAmout.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency),
                Html.fromHtml(currencySymbol), amountFormat.format(order.getAmount())));
        viewHolder.binding.orderRowDate.setText(order.getAccountName());
        String status = order.getOrderStatus();
        viewHolder.binding.orderRowNo.setText(String.format(context.getString(R.string.string_format_with_brackets), status.toUpperCase()));
        // A null or zero delivery count leaves the badge blank.
        viewHolder.binding.orderRowAccountName.setText((order.getOrderDeliveryCount() == null || order.getOrderDeliveryCount() == 0) ? "" : String.valueOf(order.getOrderDeliveryCount()));
        // The checkbox is hidden when the id is 0, or when every route in the click handler's
        // rights check fails. For example, if dispatchAllowed is false, the user holds only the
        // primary right and the order's owner is 5, all three clauses hold and the checkbox
        // becomes invisible.
        if (this.selectionMode) {
            if (this.selectedIds.contains(order.getId())) {
                viewHolder.binding.getRoot().setBackgroundColor(ContextCompat.getColor(context, R.color.holo_gray_light));
                viewHolder.binding.orderRowCheckBox.setChecked(true);
            } else {
                viewHolder.binding.getRoot().setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
                viewHolder.binding.orderRowCheckBox.setChecked(false);
            }
            // Unsynced orders and orders the user may not dispatch get no usable checkbox
            viewHolder.binding.orderRowCheckBox.setVisibility(
                    order.getId() == 0 || ((!dispatchAllowed &&
                            (!SessionPrefs.getRights(context).contains("sales_primary_dispatch")
                                    || !SessionPrefs.getRights(context).contains("sales_secondary_dispatch")))) &&
                            (!SessionPrefs.getRights(context).contains("sales_primary_dispatch")||
                                    (order.getOwner()!=null&&order.getOwner()!=0))&&
                            (!SessionPrefs.getRights(context).contains("sales_secondary_dispatch")
                                    || (order.getOwner()==null||order.getOwner()==0))
                            ? View.INVISIBLE : View.VISIBLE);

            // The delivery badge is hidden while selecting and shown again outside selection mode.
            viewHolder.binding.orderRowAccountName.setVisibility(View.GONE);
        } else {
            // Outside selection mode every row is reset to white, because a recycled view may
            // still carry the gray of a selected row.
            viewHolder.binding.orderRowCheckBox.setVisibility(View.GONE);
            viewHolder.binding.orderRowAccountName.setVisibility(View.VISIBLE);
            viewHolder.binding.getRoot().setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
        }
        // Status matching ignores case. Any other status leaves both colors as they were, so a
        // recycled row keeps the colors of the order it showed before.
        if (status.equalsIgnoreCase("open")) {
            viewHolder.binding.orderRowNo.setTextColor(ContextCompat.getColor(context, R.color.order_in_process));
            viewHolder.binding.orderRowAccountName.setBackgroundColor(ContextCompat.getColor(context, R.color.order_in_process));
        } else if (status.equalsIgnoreCase("pending")) {
            viewHolder.binding.orderRowNo.setTextColor(ContextCompat.getColor(context, R.color.order_pending));
            viewHolder.binding.orderRowAccountName.setBackgroundColor(ContextCompat.getColor(context, R.color.order_pending));
        } else if (status.equalsIgnoreCase("closed")) {
            viewHolder.binding.orderRowNo.setTextColor(ContextCompat.getColor(context, R.color.order_close));
            viewHolder.binding.orderRowAccountName.setBackgroundColor(ContextCompat.getColor(context, R.color.order_close));
        } else if (status.equalsIgnoreCase("cancelled")) {
            viewHolder.binding.orderRowNo.setTextColor(ContextCompat.getColor(context, R.color.order_cancel));
            viewHolder.binding.orderRowAccountName.setBackgroundColor(ContextCompat.getColor(context, R.color.order_cancel));
        }
        // Stores the bound position on the clickable area as its tag.
        viewHolder.binding.actionLayout.setTag(i);

    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    @Override
    public int getItemCount() {
        return this.orders.size();
    }


    /**
     * An inner class so its listeners can read and change the adapter's selection state directly.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        private CheckableItemBinding binding;

        OrderViewHolder(CheckableItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.orderRowCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A checkbox has already flipped its checked state when onClick runs, so
                    // isChecked gives the new state.
                    if (binding.orderRowCheckBox.isChecked()) {
                        selectedIds.add(orders.get(getAdapterPosition()).getId());
                    } else {
                        // getId returns an Integer, so this calls remove(Object) and removes the
                        // id by value.
                        selectedIds.remove(orders.get(getAdapterPosition()).getId());
                    }
                    // Rebinding the row updates its background to match the new checked state.
                    notifyItemChanged(getAdapterPosition());
                    listener.onSelectionCountChanged(selectedIds.size());
                    if (selectedIds.size() == 0) {
                        listener.onSelectionCleared();
                    }
                }
            });
            binding.actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode) {
                        // A row is selectable if dispatch is allowed, or the user has both rights,
                        // or has the primary right and the order has no owner (null or 0), or has
                        // the secondary right and the order has an owner. A tap that fails every
                        // route does nothing.
                        if (dispatchAllowed || (SessionPrefs.getRights(context).contains("sales_primary_dispatch") && SessionPrefs.getRights(context).contains("sales_secondary_dispatch")) || (SessionPrefs.getRights(context).contains("sales_primary_dispatch") && (orders.get(getAdapterPosition()).getOwner() == null || orders.get(getAdapterPosition()).getOwner() == 0)) || (SessionPrefs.getRights(context).contains("sales_secondary_dispatch") && orders.get(getAdapterPosition()).getOwner() != null && orders.get(getAdapterPosition()).getOwner() != 0)) {
                            if(!orders.get(getAdapterPosition()).getId().equals(0)){
                                int id = orders.get(getAdapterPosition()).getId();
                                if (selectedIds.contains(id)) {
                                    // Wrapping in Integer.valueOf makes this remove by value; a
                                    // bare int would be taken as a list index.
                                    selectedIds.remove(Integer.valueOf(id));
                                } else {
                                    selectedIds.add(Integer.valueOf(id));
                                }
                                listener.onSelectionCountChanged(selectedIds.size());
                                if (selectedIds.size() == 0) {
                                    listener.onSelectionCleared();
                                }
                                notifyItemChanged(getAdapterPosition());
                            }else{
                                // Unsynced orders cannot be selected, because they have no server
                                // id to store.
                                Toast.makeText(context,"Selected order not synced",Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else if (filterStatus && !NetworkUtils.isNetworkAvailable(context)) {
                        // With filterStatus set, details are not opened while offline.
                        AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                    } else {
                        openOrderDetails(getAdapterPosition());
                    }
                }
            });
            binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Uses the same rights check as a tap in selection mode.
                    if (dispatchAllowed || (SessionPrefs.getRights(context).contains("sales_primary_dispatch") && SessionPrefs.getRights(context).contains("sales_secondary_dispatch")) || (SessionPrefs.getRights(context).contains("sales_primary_dispatch") && (orders.get(getAdapterPosition()).getOwner() == null || orders.get(getAdapterPosition()).getOwner() == 0)) || (SessionPrefs.getRights(context).contains("sales_secondary_dispatch") && (orders.get(getAdapterPosition()).getOwner() != null && orders.get(getAdapterPosition()).getOwner() != 0))) {
                        if (!selectionMode) {
                            // An unsynced order only gets a toast, yet selection mode still starts
                            // below.
                            if(!orders.get(getAdapterPosition()).getId().equals(0)){
                                selectionMode = true;
                            // The long-pressed order becomes the first selected id.
                            selectedIds.add(orders.get(getAdapterPosition()).getId());
                        }else{
                                Toast.makeText(context,"Selected order not synced",Toast.LENGTH_SHORT).show();
                            }}
                        // These two lines run only when the rights check passes, even when
                        // selection mode was already on.
                        selectionMode = true;
                        listener.onSelectionStarted();
                    }
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
    }
}
