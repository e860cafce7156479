/*
 * A form that changes the signed-in user's password: the email is prefilled from the session, four
 * fields are checked in order and only the first problem is shown. A valid form is sent to the
 * server only when a network is available, with the form hidden behind a progress bar until one of
 * three callbacks restores it. Success blanks the remembered login and logs the account out; a
 * server rejection shows the first old-password message from the error body, or a generic error
 * when that cannot be read.
 */
package com.calbebex.sales.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.databinding.SalesFormLayout;
import com.calbebex.sales.model.forgotpassword.ForgotPassword;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.ContactValidator;
import com.calbebex.sales.utils.NetworkUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import retrofit2.Call;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {
    /**
     * Application context, used for session reads, the API client and toasts that may outlive this
     * screen.
     */
    private Context context;

    private SalesFormLayout binding;

    /**
     * Wrapping the base context lets ViewPump intercept view inflation for this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_change_password);
        context = getApplicationContext();

        binding.toolbarInclude.titleText.setAllCaps(true);
        binding.toolbarInclude.titleText.setText(getString(R.string.nav_menu_change_password));
        setSupportActionBar(binding.toolbarInclude.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Typeface fontMedium = Typeface.createFromAsset(getAssets(), "fonts/brandon_medium.otf");
        binding.changePassEmailTextInputLayout.setTypeface(fontMedium);
        binding.changePassOldpasswordTextInputLayout.setTypeface(fontMedium);
        binding.changePassNewpasswordTextInputLayout.setTypeface(fontMedium);
        binding.changePassConfirmpasswordTextInputLayout.setTypeface(fontMedium);

        String email = SessionPrefs.getEmail(context);
        // A known email skips straight to the old password field; otherwise the email field is
        // enabled and focused so the user can type one.
        if (!TextUtils.isEmpty(email)) {
            binding.changePassEmailEditText.setText(email);
            binding.changePassOldpasswordEditText.requestFocus();
        } else {
            binding.changePassEmailEditText.setEnabled(true);
            binding.changePassEmailEditText.requestFocus();
        }

        binding.changePassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so spaces around a password are dropped before checking and
                // sending, e.g. "  abc " is sent as "abc".
                String email = binding.changePassEmailEditText.getText().toString().trim(),
                        oldPassword = binding.changePassOldpasswordEditText.getText().toString().trim(),
                        newPassword = binding.changePassNewpasswordEditText.getText().toString().trim(),
                        confirmPassword = binding.changePassConfirmpasswordEditText.getText().toString().trim();

                // Checks run in order and the first failure wins; each branch clears the other
                // three errors so only one message is ever shown, e.g. a valid email with empty
                // new and confirm fields flags only the new password.
                if (!ContactValidator.isEmailAddress(email)) {
                    binding.changePassEmailTextInputLayout.setError(getString(R.string.error_invalid_email));
                    binding.changePassOldpasswordTextInputLayout.setError(null);
                    binding.changePassNewpasswordTextInputLayout.setError(null);
                    binding.changePassConfirmpasswordTextInputLayout.setError(null);
                }else if (TextUtils.isEmpty(oldPassword)) {
                    binding.changePassEmailTextInputLayout.setError(null);
                    binding.changePassOldpasswordTextInputLayout.setError(getString(R.string.error_field_required));
                    binding.changePassNewpasswordTextInputLayout.setError(null);
                    binding.changePassConfirmpasswordTextInputLayout.setError(null);
                } else if (TextUtils.isEmpty(newPassword)) {
                    binding.changePassEmailTextInputLayout.setError(null);
                    binding.changePassOldpasswordTextInputLayout.setError(null);
                    binding.changePassNewpasswordTextInputLayout.setError(getString(R.string.error_field_required));
                    binding.changePassConfirmpasswordTextInputLayout.setError(null);
                }else if (TextUtils.isEmpty(confirmPassword)) {
                    binding.changePassEmailTextInputLayout.setError(null);
                    binding.changePassOldpasswordTextInputLayout.setError(null);
                    binding.changePassNewpasswordTextInputLayout.setError(null);
                    binding.changePassConfirmpasswordTextInputLayout.setError(getString(R.string.error_field_required));
                }else if (!newPassword.equals(confirmPassword)) {
                    binding.changePassEmailTextInputLayout.setError(null);
                    binding.changePassOldpasswordTextInputLayout.setError(null);
                    binding.changePassNewpasswordTextInputLayout.setError(null);
                    binding.changePassConfirmpasswordTextInputLayout.setError(getString(R.string.string_change_password_not_matched));
                }else {
                    binding.changePassEmailTextInputLayout.setError(null);
                    binding.changePassOldpasswordTextInputLayout.setError(null);
                    binding.changePassNewpasswordTextInputLayout.setError(null);
                    binding.changePassConfirmpasswordTextInputLayout.setError(null);

                    // Offline, a snackbar is shown and the form stays visible with no request
                    // made.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        binding.scrollContainer.setVisibility(View.GONE);
                        binding.progressBar.setVisibility(View.VISIBLE);

                        // All four values are sent, including the confirmation already checked
                        // here.
                        Call<ForgotPassword> call = ApiClientFactory.createDefaultApi(context).changePassword(email, oldPassword, newPassword, confirmPassword);
                        // ApiCallback receives the context and call; the three overrides below
                        // each restore the form and hide the progress bar before reporting.
                        call.enqueue(new ApiCallback<ForgotPassword>(context, call) {
                            @Override
                            public void onUnhandledResponse(Call<ForgotPassword> call, Response<ForgotPassword> response) {
                                super.onUnhandledResponse(call, response);
                                binding.scrollContainer.setVisibility(View.VISIBLE);
                                binding.progressBar.setVisibility(View.GONE);

                                try {
                                    // The error body is read as a ForgotPassword and its first
                                    // old-password message shown; a null body, missing error data,
                                    // an empty list or a parse failure all land in the catch and
                                    // show the generic error.
                                    ForgotPassword responseBody = new com.google.gson.Gson().fromJson(response.errorBody().string(), ForgotPassword.class);
                                    Toast.makeText(context, responseBody.getErrorData().getOldPassword().get(0), Toast.LENGTH_LONG).show();
                                } catch (Exception ex) {
                                    AppLogger.logError("Error : " + ex.getLocalizedMessage());
                                    Toast.makeText(context, getString(R.string.error_something_went_wrong), Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onSuccess(ForgotPassword forgotPassword) {
                                binding.scrollContainer.setVisibility(View.VISIBLE);
                                binding.progressBar.setVisibility(View.GONE);

                                // The remembered login value is blanked and the account logged
                                // out, so the old credentials are not reused after the change.
                                AccountAuthenticator.setUserDataValue(context, "remember_me", "");
                                AccountAuthenticator.logout(context, true);
                                Toast.makeText(context, forgotPassword.getSuccessDescription(), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onFailure(Call<ForgotPassword> call, Throwable t) {
                                binding.scrollContainer.setVisibility(View.VISIBLE);
                                binding.progressBar.setVisibility(View.GONE);

                                Toast.makeText(context, getString(R.string.error_something_went_wrong), Toast.LENGTH_LONG).show();
                            }
                        });

                    } else {
                        AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                    }
                }
            }
        });
    }

    /**
     * Every menu item, including the up arrow, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
