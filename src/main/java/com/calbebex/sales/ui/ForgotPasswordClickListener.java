/*
 * Validates the email typed in the forgot-password dialog and, when it passes and a network is
 * available, sends the forgot-password request. LoginActivity.forgotPassword creates one instance
 * per dialog and attaches it to the send button. The instance keeps the dialog's views in
 * package-visible fields, so ForgotPasswordCallback, which receives this listener, can show the
 * outcome. Before the request is enqueued the input is hidden and the progress bar shown; the
 * callback later hides the bar and shows the result layout.
 */
package com.calbebex.sales.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.model.forgotpassword.ForgotPassword;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.utils.ContactValidator;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import retrofit2.Call;

class ForgotPasswordClickListener implements View.OnClickListener {

    final LoginActivity loginActivity;
    final EditText emailEditText;
    final TextInputLayout emailInputLayout;
    final InputMethodManager inputMethodManager;
    final LinearLayout inputLayout;
    final LinearLayout resultLayout;
    final ProgressBar progressBar;
    final Button okButton;
    final TextView messageTextView;

    ForgotPasswordClickListener(LoginActivity activity, EditText emailEditText, TextInputLayout emailInputLayout,
                InputMethodManager inputMethodManager, LinearLayout inputLayout, ProgressBar progressBar,
                LinearLayout resultLayout, Button okButton, TextView messageTextView) {
        this.loginActivity = activity;
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.inputMethodManager = inputMethodManager;
        this.inputLayout = inputLayout;
        this.progressBar = progressBar;
        this.resultLayout = resultLayout;
        this.okButton = okButton;
        this.messageTextView = messageTextView;
    }

    @Override
    public void onClick(View view) {
        // The trimmed copy is what gets validated and sent. The emptiness check below tests the
        // raw text, so input of only spaces passes it and is then judged by the email validator on
        // an empty string.
        final String email = emailEditText.getText().toString().trim();

        if (TextUtils.isEmpty(emailEditText.getText())) {
            emailInputLayout.setError(loginActivity.getString(R.string.error_field_required));
        } else if (!ContactValidator.isEmailAddress(email)) {
            emailInputLayout.setError(loginActivity.getString(R.string.error_invalid_email));
        } else {
            // Clears any earlier error once the address is valid.
            emailInputLayout.setError(null);
            // Check Internet is available or not
            if (!NetworkUtils.isNetworkAvailable(loginActivity.context)) {
                // not available
                Toast t = Toast.makeText(loginActivity.context, R.string.error_no_internet_connection, Toast.LENGTH_LONG);
                // With no network the input stays visible and no request is made, so the user can
                // press send again.
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
                return;
            }
            // available
            // Hide the keyboard
            if (loginActivity.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

            // hide the input and show progress
            inputLayout.setVisibility(View.INVISIBLE);
            // Swaps the input for the progress bar; ForgotPasswordCallback hides the bar again on
            // every outcome.
            progressBar.setVisibility(View.VISIBLE);

            // The trimmed address is passed for both parameters of the call. enqueue runs the
            // request asynchronously and reports to a callback bound to this listener.
            Call<ForgotPassword> forgotCall = ApiClientFactory.createApi(loginActivity.context, false).forgotPassword(email, email);
            forgotCall.enqueue(new ForgotPasswordCallback(this));
        }
    }
}
