/*
 * Fills the leave form's spinner with the leave types returned by the server, wrapping them in the
 * activity's GeneralSpinnerAdapter so item ids are the types' ids. A null or empty list leaves the
 * spinner untouched. Unhandled responses and failures go to the base ApiCallback without changing
 * the form.
 */
package com.calbebex.sales.ui;

import android.content.Context;

import com.calbebex.sales.databinding.TextInputFormBinding;
import com.calbebex.sales.model.General;
import com.calbebex.sales.model.GeneralResponse;
import com.calbebex.sales.network.ApiCallback;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

class LeaveTypeCallback extends ApiCallback<GeneralResponse> {

    final TextInputFormBinding binding;
    final LeaveDialogOpener opener;

    LeaveTypeCallback(LeaveDialogOpener leaveDialogOpener, Context context, Call<GeneralResponse> call, TextInputFormBinding textInputFormBinding) {
        super(context, call);
        opener = leaveDialogOpener;
        binding = textInputFormBinding;
    }

    @Override
    public void onUnhandledResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
        super.onUnhandledResponse(call, response);
    }

    @Override
    public void onSuccess(GeneralResponse response) {
        ArrayList<General> leaveTypeList = response.getLeaveTypeList();
        if (leaveTypeList != null && leaveTypeList.size() > 0) {
            // GeneralSpinnerAdapter is an inner class of the activity, so it is created through
            // the activity instance held by the opener.
            binding.spinner.setAdapter(opener.activity.new GeneralSpinnerAdapter(leaveTypeList));
        }
    }

    @Override
    public void onFailure(Call<GeneralResponse> call, Throwable throwable) {
        super.onFailure(call, throwable);
    }
}
