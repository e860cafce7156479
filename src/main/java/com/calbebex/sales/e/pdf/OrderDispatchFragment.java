/*
 * Shows an order's deliveries in a RecyclerView, or a title text in its place when there are none.
 * The factories put the account id, order status and a filter flag in the arguments, and
 * onCreateView reads them. With the flag set, it shows the list that newInstanceWithDeliveries
 * stored on the deliveries field. Otherwise it queries the content provider for the order id's
 * delivery rows and builds one OrderDelivery per row. The list, account id and flag then go to
 * DispatchListAdapter.
 */
package com.calbebex.sales.e.pdf;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calbebex.sales.adapter.DispatchListAdapter;
import com.calbebex.sales.databinding.SimpleListBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.order.OrderDelivery;

import in.calbebex.sales.R;

import java.util.ArrayList;

public class OrderDispatchFragment extends Fragment {
    Context context;
    boolean filtered;
    int orderId;
    private int accountId;
    private String orderStatus;
    Cursor cursor;
    /**
     * Filled by the caller through newInstanceWithDeliveries, or rebuilt from the provider on each
     * onCreateView when unfiltered.
     */
    ArrayList<OrderDelivery> deliveries;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, so their
     * state has to come from the arguments Bundle.
     */
    public OrderDispatchFragment() {
    }

    /**
     * Only the order id travels here; the deliveries are loaded when the view is created, and only
     * if filter is false.
     */
    public static OrderDispatchFragment newInstanceForOrder(int orderId, int accountId, String orderStatus, boolean filter) {
        OrderDispatchFragment fragment = new OrderDispatchFragment();
        Bundle arguments = new Bundle();
        arguments.putString("order_status", orderStatus);
        arguments.putBoolean("filter_status", filter);
        arguments.putInt("id", orderId);
        arguments.putInt("account_id", accountId);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static OrderDispatchFragment newInstanceWithDeliveries(ArrayList<OrderDelivery> deliveries, int accountId, String orderStatus, boolean filter) {
        OrderDispatchFragment fragment = new OrderDispatchFragment();
        Bundle arguments = new Bundle();
        arguments.putString("order_status", orderStatus);
        arguments.putBoolean("filter_status", filter);
        arguments.putInt("account_id", accountId);
        fragment.setArguments(arguments);
        // The list is kept on a field, not in the Bundle, so a fragment recreated by the framework
        // starts with null deliveries and shows the empty title. No id is put, so orderId stays 0.
        fragment.deliveries = deliveries;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimpleListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_dispatch, container, false);

        context = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            accountId = arguments.getInt("account_id", 0);
            // Filtered lists are handed in directly; otherwise the deliveries are loaded for the order
            if (arguments.getBoolean("filter_status")) {
                filtered = true;
                if (deliveries == null) {
                    deliveries = new ArrayList<>();
                }
            } else {
                filtered = false;
                // A missing id reads as 0, which skips the query below and leaves the list empty.
                orderId = arguments.getInt("id", 0);

                // Defaults to an empty string and is copied onto every delivery built below.
                orderStatus = arguments.getString("order_status", "");
                // A fresh list is made each time, so recreating the view reloads the rows rather
                // than appending them to old ones.
                deliveries = new ArrayList<>();
                if (orderId > 0) {
                    // For order 42 this appends ?order_id=42; the query passes no projection or
                    // selection, so the id reaches the provider only through this parameter.
                    Uri uri = CALBEBEXContentProvider.orderDeliveryUri.buildUpon()
                            .appendQueryParameter("order_id", String.valueOf(orderId)).build();

                    cursor = context.getContentResolver().query(uri, null, null, null, null);
                    // A null cursor leaves the list empty, so the title text is shown.
                    if (cursor != null) {
                        while (cursor.moveToNext()) {

                            OrderDelivery delivery = new OrderDelivery();
                            delivery.setId(cursor.getInt(cursor.getColumnIndex("id")));
                            delivery.setOrderId(orderId);
                            // Null text columns become empty strings, except serial_no, which
                            // falls back to "0"; total_qty and total_rate are read with no null
                            // check.
                            delivery.setCode(cursor.isNull(cursor.getColumnIndex("code")) ? "" : cursor.getString(cursor.getColumnIndex("code")));
                            delivery.setSerialNo(cursor.isNull(cursor.getColumnIndex("serial_no")) ? "0" : cursor.getString(cursor.getColumnIndex("serial_no")));
                            delivery.setDate(cursor.isNull(cursor.getColumnIndex("date")) ? "" : cursor.getString(cursor.getColumnIndex("date")));
                            delivery.setInvoiceNo(cursor.isNull(cursor.getColumnIndex("invoice_no")) ? "" : cursor.getString(cursor.getColumnIndex("invoice_no")));
                            delivery.setInvoiceDate(cursor.isNull(cursor.getColumnIndex("invoice_date")) ? "" : cursor.getString(cursor.getColumnIndex("invoice_date")));
                            delivery.setProductCount(cursor.getDouble(cursor.getColumnIndex("total_qty")));
                            delivery.setAmount(cursor.getDouble(cursor.getColumnIndex("total_rate")));
                            delivery.setTransportName(cursor.isNull(cursor.getColumnIndex("transport_name")) ? "" : cursor.getString(cursor.getColumnIndex("transport_name")));
                            delivery.setTnc(cursor.isNull(cursor.getColumnIndex("tnc")) ? "" : cursor.getString(cursor.getColumnIndex("tnc")));
                            delivery.setOrder_status(orderStatus);
                            deliveries.add(delivery);
                        }
                        cursor.close();
                    }
                }
            }

            // One or more deliveries show the list and hide the title; none shows only the title.
            if (deliveries.size() > 0) {
                binding.itemList.setHasFixedSize(true);
                binding.itemList.setLayoutManager(new LinearLayoutManager(context));
                binding.itemList.setAdapter(new DispatchListAdapter(context, accountId, deliveries, filtered));
                binding.itemList.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.GONE);
            } else {
                binding.itemList.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.VISIBLE);
            }
        } else {
            binding.itemList.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.VISIBLE);
        }
        return binding.getRoot();
    }
}
