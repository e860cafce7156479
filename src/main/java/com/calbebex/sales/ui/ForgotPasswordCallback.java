/*
 * Handles the result of the forgot-password request started by ForgotPasswordClickListener. It
 * writes the outcome into that listener's dialog views and sets LoginActivity.forgotPasswordReady.
 * On every outcome the progress bar is hidden and the result layout shown. The flag then decides
 * what the dialog's OK button does: true sends the user back to the email input to try again, and
 * false lets OK close the dialog.
 */
package com.calbebex.sales.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.calbebex.sales.model.forgotpassword.ForgotPassword;

import in.calbebex.sales.R;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ForgotPasswordCallback implements Callback<ForgotPassword> {

    /**
     * Gives access to the dialog's views and the activity; every UI change and the retry flag go
     * through it.
     */
    final ForgotPasswordClickListener clickListener;

    ForgotPasswordCallback(ForgotPasswordClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A network or conversion failure shows the generic error in red and relabels OK as send
     * again. The flag is set to true so OK brings back the input.
     */
    @Override
    public void onFailure(Call<ForgotPassword> call, Throwable t) {
        // Show something went wrong error.
        clickListener.progressBar.setVisibility(View.INVISIBLE);
        clickListener.resultLayout.setVisibility(View.VISIBLE);
        clickListener.messageTextView.setText(clickListener.loginActivity.getString(R.string.error_something_went_wrong));
        clickListener.messageTextView.setTextColor(ContextCompat.getColor(clickListener.loginActivity.context, R.color.holo_red_dark));
        clickListener.okButton.setText(R.string.forgot_password_msg_send_again);
        // Ready to retry
        clickListener.loginActivity.forgotPasswordReady = true;
    }

    @Override
    public void onResponse(Call<ForgotPassword> call, Response<ForgotPassword> response) {
        // Only HTTP 200 counts as success. Any other 2xx code takes the else branch, where
        // Retrofit's errorBody() is null for a successful response, so that branch's catch shows
        // the generic error.
        if (response.isSuccessful() && response.code() == 200) {
            // Success
            clickListener.progressBar.setVisibility(View.INVISIBLE);
            clickListener.resultLayout.setVisibility(View.VISIBLE);
            clickListener.okButton.setText(R.string.forgot_password_msg_ok);
            // A null body throws here, and the catch shows the generic error in red instead of the
            // server's success text. The flag is still cleared afterwards.
            try {
                // Get forgot password response
                ForgotPassword forgotPasswordResponse = response.body();
                clickListener.messageTextView.setText(forgotPasswordResponse.getSuccessDescription());
                clickListener.messageTextView.setTextColor(ContextCompat.getColor(clickListener.loginActivity.context, R.color.holo_green_dark));
            } catch (Exception e) {
                clickListener.messageTextView.setText(clickListener.loginActivity.getString(R.string.error_something_went_wrong));
                clickListener.messageTextView.setTextColor(ContextCompat.getColor(clickListener.loginActivity.context, R.color.holo_red_dark));
            }
            // not ready for retry
            clickListener.loginActivity.forgotPasswordReady = false;
        } else {
            clickListener.progressBar.setVisibility(View.INVISIBLE);
            clickListener.resultLayout.setVisibility(View.VISIBLE);
            clickListener.messageTextView.setTextColor(ContextCompat.getColor(clickListener.loginActivity.context, R.color.holo_red_dark));
            clickListener.okButton.setText(R.string.forgot_password_msg_ok);
            try {
                // Server errors carry a ForgotPassword JSON in the error body, and its error
                // description is shown. If reading or parsing throws, the generic message is shown
                // instead.
                ResponseBody errorBody = response.errorBody();
                ForgotPassword errorForgotPasswordResponse = new Gson().fromJson(errorBody.string(), ForgotPassword.class);
                clickListener.messageTextView.setText(errorForgotPasswordResponse.getErrorDescription());
            } catch (Exception e) {
                clickListener.messageTextView.setText(clickListener.loginActivity.getString(R.string.error_something_went_wrong));
            }
            // After an error the flag is true, so OK returns to the input for a retry.
            clickListener.loginActivity.forgotPasswordReady = true;
        }
    }
}
