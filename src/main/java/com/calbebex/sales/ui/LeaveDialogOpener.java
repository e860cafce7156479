/*
 * Opens the leave form in place of a route dialog. A click dismisses the route dialog, builds a
 * new dialog from the leave layout and wires its apply button to a LeaveSubmitListener. When a
 * network is available, it also starts an asynchronous leave-type request that LeaveTypeCallback
 * uses to fill the spinner. The opener keeps the activity, the dismissed dialog and the canChange
 * flag, and both listeners read them back through it.
 */
package com.calbebex.sales.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.calbebex.sales.databinding.TextInputFormBinding;
import com.calbebex.sales.model.GeneralResponse;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import retrofit2.Call;

class LeaveDialogOpener implements View.OnClickListener {

    final UserRouteScheduleActivity activity;

    /**
     * Copied from the route dialog's canChange flag. When true, a saved leave also clears the
     * adapter's selection and hides the secondary button.
     */
    final boolean hideButton;
    final AlertDialog dialog;

    LeaveDialogOpener(UserRouteScheduleActivity userRouteScheduleActivity, AlertDialog routeDialog, boolean canChange) {
        activity = userRouteScheduleActivity;
        dialog = routeDialog;
        hideButton = canChange;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        final TextInputFormBinding leaveFormBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.layout_leave, null, false);
        // The apply button starts visible and the progress bar hidden; LeaveSubmitListener swaps
        // them when a valid request is sent.
        leaveFormBinding.leaveApplyLeave.setVisibility(View.VISIBLE);
        leaveFormBinding.progressBar.setVisibility(View.GONE);
        AlertDialog.Builder leaveDialogBuilder = new AlertDialog.Builder(activity);
        leaveDialogBuilder.setView(leaveFormBinding.getRoot());
        final AlertDialog leaveDialog = leaveDialogBuilder.create();
        leaveDialog.setTitle("Leave");
        leaveFormBinding.leaveApplyLeave.setOnClickListener(new LeaveSubmitListener(this, leaveFormBinding, leaveDialog));
        // Without a network the leave-type request is skipped and the spinner is left as inflated,
        // but the dialog still opens.
        if (NetworkUtils.isNetworkAvailable(activity.context)) {
            Call<GeneralResponse> call = ApiClientFactory.createDefaultApi(activity.context).getLeaveType();
            call.enqueue(new LeaveTypeCallback(this, activity.context, call, leaveFormBinding));
        }
        // Shown at once; the leave types arrive later and are set on the spinner of this same
        // binding.
        leaveDialog.show();
    }
}
