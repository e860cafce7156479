/*
 * Handles the server reply to a leave save started by LeaveSubmitListener. A success with a
 * non-empty success field merges the per-day leave schedules into the activity's route map,
 * refreshes the adapter and clears the selected days. Every outcome dismisses the leave dialog,
 * and the error paths show a toast.
 */
package com.calbebex.sales.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbebex.sales.model.CommonResponse;
import com.calbebex.sales.network.ApiCallback;

import in.calbebex.sales.R;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

class LeaveSaveCallback extends ApiCallback<CommonResponse> {

    final LeaveSubmitListener listener;
    /**
     * Day-of-month strings mapped to the RouteSchedule entries built for the submitted leave. They
     * are merged only after the server confirms the save.
     */
    final HashMap schedules;

    LeaveSaveCallback(LeaveSubmitListener leaveSubmitListener, Context context, Call<CommonResponse> call, HashMap leaveSchedules) {
        super(context, call);
        listener = leaveSubmitListener;
        schedules = leaveSchedules;
    }

    @Override
    public void onUnhandledResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
        super.onUnhandledResponse(call, response);
        // The leave dialog is dismissed before the message is parsed, so the toast appears over
        // the schedule screen.
        listener.dialog.dismiss();
        try {
            ResponseBody errorBody = response.errorBody();
            // The error body is parsed as a CommonResponse so its error description can be shown.
            // A null body, unreadable text or a null parse result throws, and the catch falls back
            // to the generic message.
            CommonResponse errorResponse = new Gson().fromJson(errorBody.string(), CommonResponse.class);
            Toast.makeText(listener.opener.activity.context, errorResponse.getErrorDescription(), Toast.LENGTH_LONG).show();
        } catch (Exception exception) {
            Toast.makeText(listener.opener.activity.context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(CommonResponse response) {
        // An empty success field merges nothing: the dialog is dismissed with a message.
        if (!TextUtils.isEmpty(response.getSuccess())) {
            // putAll overwrites existing entries for the same day keys, so a day that held a route
            // now holds the leave schedule with day status 2.
            listener.opener.activity.routeSchedules.putAll(schedules);
            // Set only for multi-day selections from the change-route button; a single tapped day
            // keeps the adapter's selection and button state.
            if (listener.opener.hideButton) {
                listener.opener.activity.routeAdapter.clearSelection();
                listener.opener.activity.binding.secondaryButton.setVisibility(View.GONE);
            }
            listener.opener.activity.routeAdapter.notifyDataSetChanged();
            // Cleared so that a later dialog starts from a fresh selection instead of the days
            // just saved.
            listener.opener.activity.selectedDays.clear();
            listener.dialog.dismiss();
        } else {
            listener.dialog.dismiss();
            Toast.makeText(listener.opener.activity.context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<CommonResponse> call, Throwable throwable) {
        super.onFailure(call, throwable);
        listener.dialog.dismiss();
        // The base callback runs first, then the dialog closes and the generic error is shown.
        Toast.makeText(listener.opener.activity.context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
    }
}
