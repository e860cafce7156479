/*
 * Validates the leave form and sends one leave request covering every selected day. A click first
 * checks the network, then requires a non-empty reason and a spinner item whose id is not 0. It
 * then swaps the apply button for the progress bar and builds a JSON array with one object per
 * selected day, plus a matching map of RouteSchedule entries keyed by day. Finally it enqueues the
 * save with LeaveSaveCallback, which applies that map only after the server confirms.
 */
package com.calbebex.sales.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.calbebex.sales.databinding.TextInputFormBinding;
import com.calbebex.sales.model.CommonResponse;
import com.calbebex.sales.model.General;
import com.calbebex.sales.model.routeapproval.RouteSchedule;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

class LeaveSubmitListener implements View.OnClickListener {

    final TextInputFormBinding binding;
    final AlertDialog dialog;
    final LeaveDialogOpener opener;

    LeaveSubmitListener(LeaveDialogOpener leaveDialogOpener, TextInputFormBinding textInputFormBinding, AlertDialog alertDialog) {
        opener = leaveDialogOpener;
        binding = textInputFormBinding;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(opener.activity.context)) {
            // The reason is trimmed, so whitespace-only input counts as empty and shows the
            // required-field error on the input layout.
            if (TextUtils.isEmpty(binding.editText.getText().toString().trim())) {
                binding.inputLayout.setError(opener.activity.getString(R.string.error_field_required));
            } else if (binding.spinner.getSelectedItemId() == 0) {
                Toast.makeText(opener.activity.context, R.string.string_select_leave_type, Toast.LENGTH_SHORT).show();
            } else {
                // The earlier required-field error is cleared once the reason is valid.
                binding.inputLayout.setError(null);
                binding.leaveApplyLeave.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.VISIBLE);
                // The selected item id is sent as the type id, and the item's name is kept only
                // for the local schedule entry.
                String type_id = String.valueOf(binding.spinner.getSelectedItemId());
                String type = ((General) binding.spinner.getSelectedItem()).getName();
                String reason = binding.editText.getText().toString().trim();
                // A checked radio button means a full day, 1.0; otherwise a half day, 0.5. The
                // same weight is sent for every selected day.
                String weight = binding.radioButton.isChecked() ? "1.0" : "0.5";
                if (opener.activity.selectedDays.size() > 0) {
                    try {
                        final HashMap<String, RouteSchedule> leaveHashMap = new HashMap<>();
                        JSONArray userLeave = new JSONArray();
                        // Cloned so that setting the day below does not move the activity's shown
                        // month.
                        Calendar calendar = (Calendar) opener.activity.currentMonth.clone();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        for (int i = 0; i < opener.activity.selectedDays.size(); i++) {
                            JSONObject leave = new JSONObject();
                            leave.put("user_id", opener.activity.userId);
                            // selectedDays keys are days of the month. Key 5 formats as the shown
                            // month's year and month with day 05.
                            calendar.set(Calendar.DATE, opener.activity.selectedDays.keyAt(i));
                            leave.put("date", sdf.format(calendar.getTime()));
                            leave.put("type_id", type_id);
                            leave.put("reason", reason);
                            leave.put("leave_weight", weight);

                            userLeave.put(leave);

                            RouteSchedule schedule = new RouteSchedule();
                            schedule.setLeaveName(type);
                            schedule.setObjective(reason);
                            // Day status 2 marks the day as leave in the local map; entries
                            // written by the route dialog use 0.
                            schedule.setDayStatus(2);
                            // Keyed by the same day-of-month string form the activity's map uses,
                            // so the later putAll replaces those days.
                            leaveHashMap.put(String.valueOf(opener.activity.selectedDays.keyAt(i)), schedule);
                        }
                        // The whole array is sent as one JSON string, one element per selected
                        // day.
                        Call<CommonResponse> call = ApiClientFactory.createDefaultApi(opener.activity.context).saveUserLeave(userLeave.toString());
                        call.enqueue(new LeaveSaveCallback(this, opener.activity.context, call, leaveHashMap));
                    } catch (Exception exception) {
                        AppLogger.logError("User Route Leave Error : " + exception.getLocalizedMessage());
                    }
                }
            }
        } else {
            // Without a network nothing is validated or sent, and the snackbar is anchored to the
            // activity's root view.
            AppHelper.showNoInternetSnackbar(opener.activity.context, opener.activity.binding.getRoot());
        }
    }
}
