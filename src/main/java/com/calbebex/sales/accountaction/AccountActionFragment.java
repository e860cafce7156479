/*
 * Runs the visit workflow for one account or lead and opens that customer's document screens.
 * newInstance packs ids, names and coordinates into the arguments and also writes the coordinates
 * into static fields shared by every instance. onCreateView reads the arguments, shows the actions
 * the session's rights allow, embeds ActivityFragment and draws the visit state. Check-in records
 * a location, inserts a visit row through the content provider and stores the visit in VisitPrefs.
 * Check-out may collect feedback through a dialog, then updates that row, clears VisitPrefs and
 * requests a sync. VisitPrefs decides whether a visit runs here, at another customer or nowhere.
 */
package com.calbebex.sales.accountaction;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.databinding.AccountActionBinding;
import com.calbebex.sales.fragments.ActivityFragment;
import com.calbebex.sales.fragments.VisitFeedbackDialog;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.VisitPrefs;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.tracking.LocationTracker;
import com.calbebex.sales.ui.BrandListActivity;
import com.calbebex.sales.ui.UpdateStockActivity;
import com.calbebex.sales.ui.account.AccountReportActivity;
import com.calbebex.sales.ui.complaint.AddComplaintActivity;
import com.calbebex.sales.ui.deal.AddDealActivity;
import com.calbebex.sales.ui.payment.AddPaymentCollectionActivity;
import com.calbebex.sales.ui.product.ProductsListActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The "ACTIVITY" tab of an account or lead: the visit timer (check in / check out), the actions
 * that open each document screen for this account, and the planned and past activity lists.
 */
public class AccountActionFragment extends Fragment implements View.OnClickListener {

    /**
     * Ties the feedback dialog's result, which arrives through setTargetFragment in
     * onActivityResult, back to finishVisit.
     */
    private static final int REQUEST_VISIT_FEEDBACK = 2001;

    /**
     * The last known location of the account; set by the menu screen after a geo tag.
     */
    private static String accountLatitude;
    private static String accountLongitude;
    /**
     * Names the customer the static coordinates belong to, as the kind plus the local id. For
     * example, an account with local id 12 gives "account_12". restoreLocation compares it with
     * this screen's own key.
     */
    private static String accountLocationKey;

    private AccountActionBinding binding;
    private Context context;
    private ActivityFragment activityFragment;
    /**
     * Posts to the main looper so the timer runnable may touch views. showVisitState and
     * onDestroyView remove its callbacks.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private Runnable timerRunnable;

    /**
     * serverId 0 is read as "no server id": several intents below then pass an empty string
     * instead of a number.
     */
    private int localId, serverId, parentId, level;
    private String name, parentAccountName;
    private boolean isAccount;

    public AccountActionFragment() {
    }

    /**
     * Besides the arguments, this sets the shared static coordinates and key at once. They follow
     * whichever instance was created last until updateLocation or restoreLocation changes them.
     */
    public static AccountActionFragment newInstance(int _id, int id, int parentId, String name, String parentAccountName,
                                                    String latitude, String longitude, boolean isAccount, int level) {
        AccountActionFragment fragment = new AccountActionFragment();
        Bundle args = new Bundle();
        args.putInt("_id", _id);
        args.putInt("id", id);
        args.putInt("parent_id", parentId);
        args.putString("name", name);
        args.putString("parent_account_name", parentAccountName);
        args.putBoolean("account", isAccount);
        args.putInt("level", level);
        args.putString("latitude", latitude);
        args.putString("longitude", longitude);
        fragment.setArguments(args);
        accountLatitude = latitude;
        accountLongitude = longitude;
        accountLocationKey = (isAccount ? "account_" : "lead_") + _id;
        return fragment;
    }

    /**
     * Replaces only the coordinates and keeps accountLocationKey, so they stay credited to the
     * customer that last created an instance.
     */
    public static void updateLocation(String latitude, String longitude) {
        accountLatitude = latitude;
        accountLongitude = longitude;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_action, container, false);
        // The host activity serves as the context for every prefs call, query and intent in this
        // class, so those work only while the fragment is attached.
        context = getActivity();

        // Without arguments, the ids stay 0, the names stay null and isAccount stays false.
        Bundle args = getArguments();
        if (args != null) {
            localId = args.getInt("_id");
            serverId = args.getInt("id");
            parentId = args.getInt("parent_id");
            name = args.getString("name", "");
            parentAccountName = args.getString("parent_account_name", "");
            isAccount = args.getBoolean("account");
            level = args.getInt("level");
        }

        binding.timeButton.setOnClickListener(this);
        binding.placeOrderTextView.setOnClickListener(this);
        binding.paymentCollectionTextView.setOnClickListener(this);
        binding.dealTextView.setOnClickListener(this);
        binding.saleQuotationTextView.setOnClickListener(this);
        binding.estimateTextView.setOnClickListener(this);
        binding.invoiceTextView.setOnClickListener(this);
        binding.placeSalesReturnTextView.setOnClickListener(this);
        binding.stockTextView.setOnClickListener(this);
        binding.addComplaintTextView.setOnClickListener(this);
        binding.reportTextView.setOnClickListener(this);

        // This must come after isAccount is read, because most visibilities depend on it.
        updateActionRights();

        // The planned and past lists are ActivityFragment's, shown in the container.
        binding.plannedLayout.setVisibility(View.GONE);
        binding.pastLayout.setVisibility(View.GONE);
        binding.plannedTextView.setVisibility(View.GONE);
        binding.pastTextView.setVisibility(View.GONE);
        activityFragment = ActivityFragment.newInstance(localId, serverId, isAccount ? "account" : "lead");
        getChildFragmentManager().beginTransaction()
                .replace(R.id.account_action_container, activityFragment)
                .commit();

        // Draws the timer state for the first time.
        showVisitState();
        return binding.getRoot();
    }

    /**
     * Each action shows only with its named session right. Order, payment collection, invoice,
     * sales return and complaint also need an account. Deal, quotation and estimate need only the
     * right. Stock and report depend only on isAccount.
     */
    private void updateActionRights() {
        // Documents are made for accounts only; a lead has deals and visits.
        binding.placeOrderTextView.setVisibility(isAccount && SessionPrefs.hasRight(context, "sales_order") ? View.VISIBLE : View.GONE);
        binding.paymentCollectionTextView.setVisibility(isAccount && SessionPrefs.hasRight(context, "sales_payment_collection") ? View.VISIBLE : View.GONE);
        binding.dealTextView.setVisibility(SessionPrefs.hasRight(context, "sales_deal") ? View.VISIBLE : View.GONE);
        binding.saleQuotationTextView.setVisibility(SessionPrefs.hasRight(context, "sales_sale_quotation") ? View.VISIBLE : View.GONE);
        binding.estimateTextView.setVisibility(SessionPrefs.hasRight(context, "sales_estimate") ? View.VISIBLE : View.GONE);
        binding.invoiceTextView.setVisibility(isAccount && SessionPrefs.hasRight(context, "sales_invoice") ? View.VISIBLE : View.GONE);
        binding.placeSalesReturnTextView.setVisibility(isAccount && SessionPrefs.hasRight(context, "sales_return") ? View.VISIBLE : View.GONE);
        binding.stockTextView.setVisibility(isAccount ? View.VISIBLE : View.GONE);
        binding.addComplaintTextView.setVisibility(isAccount && SessionPrefs.hasRight(context, "sales_complaint") ? View.VISIBLE : View.GONE);
        binding.reportTextView.setVisibility(isAccount ? View.VISIBLE : View.GONE);
    }

    /**
     * Redraws the visit timer and reloads the activity lists.
     */
    public void refreshVisit() {
        // The binding is null before onCreateView, so callers may call this at any time without a
        // crash.
        if (binding == null) {
            return;
        }
        showVisitState();
        if (activityFragment != null && activityFragment.isAdded()) {
            activityFragment.refreshActivities();
        }
    }

    /**
     * True only when a visit is running, it was started from the same kind (account or lead) and
     * its stored local id matches. The kind check tells apart an account and a lead that share a
     * local id, such as 5.
     */
    private boolean isVisitingHere() {
        return VisitPrefs.isVisiting(context)
                && VisitPrefs.isVisitFromAccount(context) == isAccount
                && VisitPrefs.getMobileAccountId(context).equals(String.valueOf(localId));
    }

    private void showVisitState() {
        // Drops any earlier ticking runnable first, so at most one one-second loop runs. Otherwise
        // every call would add another loop.
        timerHandler.removeCallbacksAndMessages(null);
        if (isVisitingHere()) {
            binding.timeButton.setText(R.string.string_account_action_check_out);
            binding.timeButton.setEnabled(true);
            binding.visitNoteTextView.setVisibility(View.GONE);
            binding.visitTimerText.setVisibility(View.VISIBLE);
            // Each tick recomputes the elapsed time from the stored start time, not from counting
            // ticks, so the display is right after the view is recreated.
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    binding.visitTimerText.setText(AppDateUtils.getElapsedTime(VisitPrefs.getStartTime(context)));
                    timerHandler.postDelayed(this, 1000);
                }
            };
            // Runs the first tick at once instead of one second late.
            timerRunnable.run();
        } else if (VisitPrefs.isVisiting(context)) {
            // A visit runs at another account: it must end there first.
            binding.timeButton.setText(R.string.string_account_action_check_in);
            // Disabled, because a second visit can't start while one is open elsewhere.
            binding.timeButton.setEnabled(false);
            binding.visitTimerText.setVisibility(View.GONE);
            binding.visitNoteTextView.setText(String.format(getString(R.string.string_timer_running_text), VisitPrefs.getAccountName(context)));
            binding.visitNoteTextView.setVisibility(View.VISIBLE);
        } else {
            binding.timeButton.setText(R.string.string_account_action_check_in);
            binding.timeButton.setEnabled(true);
            binding.visitTimerText.setVisibility(View.GONE);
            binding.visitNoteTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the loop before the view goes. Otherwise it would keep posting and write to a
        // stale binding.
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The time button toggles: check out when the visit is here, otherwise check in.
        if (id == R.id.account_action_time_button) {
            if (isVisitingHere()) {
                checkOut();
            } else {
                checkIn();
            }
            return;
        }

        // Without the right to skip visits, documents are made only during a visit here.
        if (isAccount && !SessionPrefs.isVisitNotCompulsory(context) && !isVisitingHere()
                && id != R.id.account_action_report_text_view) {
            // Leads and the report action pass this gate. For example, an account with compulsory
            // visits and no visit here gets only this toast when order is tapped.
            Toast.makeText(context, R.string.string_account_action_visit_required, Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent;
        // Every document action goes through productsIntent, which differs only by its module
        // string.
        if (id == R.id.account_action_place_order_text_view) {
            intent = productsIntent("order");
        } else if (id == R.id.account_action_sale_quotation_text_view) {
            intent = productsIntent("sale_quotation");
        } else if (id == R.id.account_action_estimate_text_view) {
            intent = productsIntent("estimate");
        } else if (id == R.id.account_action_invoice_text_view) {
            intent = productsIntent("invoice");
        } else if (id == R.id.account_action_place_sales_return_text_view) {
            intent = productsIntent("sales_return");
        } else if (id == R.id.account_action_stock_text_view) {
            // With several brands, the brand list opens first with module "updateStock". Otherwise
            // only the server id is passed.
            if (DatabaseQueries.isMultiBrandEnabled(context)) {
                intent = new Intent(context, BrandListActivity.class);
                intent.putExtra("id", serverId != 0 ? String.valueOf(serverId) : "");
                intent.putExtra("_id", String.valueOf(localId));
                intent.putExtra("name", name);
                intent.putExtra("is_account", isAccount);
                intent.putExtra("module", "updateStock");
            } else {
                intent = new Intent(context, UpdateStockActivity.class);
                intent.putExtra("id", serverId != 0 ? String.valueOf(serverId) : "");
            }
        } else if (id == R.id.account_action_payment_collection_text_view) {
            intent = new Intent(context, AddPaymentCollectionActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("id", serverId != 0 ? String.valueOf(serverId) : "");
            intent.putExtra("_id", String.valueOf(localId));
        } else if (id == R.id.account_action_deal_text_view) {
            intent = new Intent(context, AddDealActivity.class);
            // Deal and complaint receive the ids as ints, while the other screens receive strings,
            // so each receiver must read the type it is sent.
            intent.putExtra("id", serverId);
            intent.putExtra("_id", localId);
            intent.putExtra("name", name);
            intent.putExtra("is_account", isAccount);
        } else if (id == R.id.account_action_add_complaint_text_view) {
            intent = new Intent(context, AddComplaintActivity.class);
            intent.putExtra("id", serverId);
            intent.putExtra("_id", localId);
            intent.putExtra("name", name);
            intent.putExtra("parent_id", parentId);
            intent.putExtra("parent_account_name", parentAccountName);
        } else if (id == R.id.account_action_report_text_view) {
            intent = new Intent(context, AccountReportActivity.class);
            // The report always gets the server id as text, which is "0" when there is none, not
            // an empty string.
            intent.putExtra("id", String.valueOf(serverId));
            intent.putExtra("parent_id", parentId != 0 ? String.valueOf(parentId) : "");
        } else {
            // A click on an id not listed here does nothing.
            return;
        }
        startActivity(intent);
    }

    /**
     * The product screens for one module; with several brands the brand list comes first.
     */
    private Intent productsIntent(String module) {
        Intent intent = new Intent(context, DatabaseQueries.isMultiBrandEnabled(context)
                ? BrandListActivity.class : ProductsListActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("parent_account_name", parentAccountName);
        intent.putExtra("id", serverId != 0 ? String.valueOf(serverId) : "");
        intent.putExtra("_id", String.valueOf(localId));
        intent.putExtra("module", module);
        intent.putExtra("level", level);
        intent.putExtra("is_account", isAccount);
        // Quotation and estimate get sq_action "new". Every other module gets owner (the parent
        // id, or empty when 0) and is_new true.
        if (module.equals("sale_quotation") || module.equals("estimate")) {
            intent.putExtra("sq_action", "new");
        } else {
            intent.putExtra("owner", parentId != 0 ? String.valueOf(parentId) : "");
            intent.putExtra("is_new", true);
        }
        return intent;
    }

    /**
     * Takes this screen's own coordinates when the shared ones belong to another account or were lost.
     */
    private void restoreLocation() {
        // Example: on lead 7, when another instance was created since, the statics hold that
        // customer's coordinates, so they are reloaded from this screen's own arguments. With no
        // arguments they stay as they are.
        String key = (isAccount ? "account_" : "lead_") + localId;
        Bundle args = getArguments();
        if (!key.equals(accountLocationKey) && args != null) {
            accountLatitude = args.getString("latitude");
            accountLongitude = args.getString("longitude");
            accountLocationKey = key;
        }
    }

    private void checkIn() {
        // This runs before the location callback, so cust_lat, cust_long and the distance use this
        // customer's coordinates.
        restoreLocation();
        // Disabled while the location is recorded, to block a second check-in. showVisitState or a
        // failed insert enables it again.
        binding.timeButton.setEnabled(false);
        new LocationTracker(context).recordLocation(new LocationTracker.InsertCallback() {
            @Override
            public void onRecorded(long trackId) {
                // The callback may come after the fragment was detached; then no visit is
                // recorded.
                if (!isAdded()) {
                    return;
                }
                String now = AppDateUtils.getCurrentDateTime();
                ContentValues values = new ContentValues();
                values.put("user_id", SessionPrefs.getUserId(context));
                // The server id column is written only when there is one; the local id column is
                // always written.
                if (isAccount) {
                    if (serverId != 0) values.put("account_id", serverId);
                    values.put("_account_id", localId);
                } else {
                    if (serverId != 0) values.put("lead_id", serverId);
                    values.put("_lead_id", localId);
                }
                values.put("date", now);
                values.put("mitp", now);
                // A non-positive trackId means no track row is linked, so the column is left out.
                if (trackId > 0) values.put("_checkin_track_id", trackId);
                values.put("cust_lat", accountLatitude);
                values.put("cust_long", accountLongitude);
                // The distance is in metres and rounded, for example 152.6 becomes 153. When no
                // distance can be computed, the column is left out.
                Float distance = distanceToAccount();
                if (distance != null) values.put("cust_dist_diff", Math.round(distance));

                Uri uri = context.getContentResolver().insert(CALBEBEXContentProvider.visitUri, values);
                // A failed insert leaves VisitPrefs untouched, so no visit starts; the button only
                // comes back.
                if (uri == null) {
                    binding.timeButton.setEnabled(true);
                    return;
                }
                // The visit id is the new row's id, read from the URI's last segment and cast to
                // int.
                int visitId = (int) ContentUris.parseId(uri);
                VisitPrefs.setVisitId(context, visitId);
                VisitPrefs.setAccountId(context, String.valueOf(serverId));
                VisitPrefs.setMobileAccountId(context, String.valueOf(localId));
                VisitPrefs.setAccountName(context, name);
                VisitPrefs.setVisitFromAccount(context, isAccount);
                // Wall-clock start time: the timer and the check-out duration both derive from it.
                VisitPrefs.setStartTime(context, System.currentTimeMillis());
                VisitPrefs.setVisiting(context, true);
                AppLogger.logDebug("Visit started : " + visitId);

                // Subscribers match on the plain string "visit_start".
                EventBus.getDefault().post("visit_start");
                showVisitState();
            }
        });
    }

    /**
     * Returns null when the customer's coordinates are empty or not numbers. Also returns null
     * when no location was fetched, or it is exactly (0, 0), which counts as no fix.
     */
    private Float distanceToAccount() {
        if (TextUtils.isEmpty(accountLatitude) || TextUtils.isEmpty(accountLongitude)) {
            return null;
        }
        Location current = com.calbebex.sales.prefs.TrackingPreference.getFetchedLocation(context);
        if (current == null || (current.getLatitude() == 0 && current.getLongitude() == 0)) {
            return null;
        }
        try {
            float[] result = new float[1];
            Location.distanceBetween(Double.parseDouble(accountLatitude), Double.parseDouble(accountLongitude),
                    current.getLatitude(), current.getLongitude(), result);
            return result[0];
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void checkOut() {
        // With this session setting, the visit ends without the dialog. A null feedback and a 0
        // type leave both feedback columns unwritten.
        if (SessionPrefs.isVisitWithoutFeedback(context)) {
            finishVisit(null, 0);
        } else {
            VisitFeedbackDialog dialog = VisitFeedbackDialog.newInstance(serverId, localId, isAccount);
            dialog.setTargetFragment(this, REQUEST_VISIT_FEEDBACK);
            dialog.show(getParentFragmentManager(), "visit_feedback");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data ends the visit. A cancelled dialog leaves the visit and its
        // timer running.
        if (requestCode == REQUEST_VISIT_FEEDBACK && resultCode == Activity.RESULT_OK && data != null) {
            finishVisit(data.getStringExtra("feedback"), data.getIntExtra("feedback_id", 0));
        }
    }

    /**
     * Ends the running visit: records the check-out location, the duration in minutes and the
     * feedback, then clears the visit state.
     */
    private void finishVisit(final String feedback, final int feedbackTypeId) {
        binding.timeButton.setEnabled(false);
        // Read before the asynchronous recording, so the values are taken before clearVisit wipes
        // them.
        final int visitId = VisitPrefs.getVisitId(context);
        final long startTime = VisitPrefs.getStartTime(context);
        new LocationTracker(context).recordLocation(new LocationTracker.InsertCallback() {
            @Override
            public void onRecorded(long trackId) {
                if (!isAdded()) {
                    return;
                }
                ContentValues values = new ContentValues();
                // Whole minutes, truncated. For example, 125,000 ms gives 2.
                values.put("duration", (int) ((System.currentTimeMillis() - startTime) / 60000));
                if (trackId > 0) values.put("_checkout_track_id", trackId);
                if (feedbackTypeId != 0) values.put("visit_feedback_type_id", feedbackTypeId);
                if (feedback != null) values.put("feedback", feedback);
                // Updates the row by its local _id, the id stored at check-in.
                context.getContentResolver().update(CALBEBEXContentProvider.visitUri, values,
                        "_id = ?", new String[]{String.valueOf(visitId)});

                // Cleared only after the row update, so refreshVisit then finds no visit and shows
                // check-in again.
                VisitPrefs.clearVisit(context);
                EventBus.getDefault().post("visit_finish");
                // Offline, no sync is requested here and the row stays only in the local database.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    DataSyncAdapter.requestTableSync(context, null, "visit");
                }
                refreshVisit();
            }
        });
    }
}
