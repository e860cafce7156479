/*
 * Settings screen whose rows either open the change password, contact us and app health screens or
 * show confirmation dialogs for resetting the app and logging out. One click listener serves every
 * row and dispatches on the clicked view's id. The logout row is shown only when the stored
 * session rights contain "enable_logout".
 */
package com.calbebex.sales.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.calbebex.sales.databinding.DualButtonBinding;
import com.calbebex.sales.databinding.ReportSummaryBinding;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.ui.AppHealthActivity;
import com.calbebex.sales.ui.ChangePasswordActivity;
import com.calbebex.sales.ui.ContactUsActivity;
import com.calbebex.sales.utils.AppHelper;

import in.calbebex.sales.R;

import java.io.IOException;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    private Context context;
    private ReportSummaryBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false);
        context = getActivity();

        binding.settingLogout.setOnClickListener(this);
        binding.settingChangePassword.setOnClickListener(this);
        binding.valueTextView.setOnClickListener(this);
        binding.settingAppHealth.setOnClickListener(this);
        binding.settingResetApp.setOnClickListener(this);

        binding.settingChangePassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_nav_change_password, 0, 0, 0);
        binding.valueTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_nav_contact_us, 0, 0, 0);
        binding.settingAppHealth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_app_health, 0, 0, 0);
        binding.settingResetApp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_reset, 0, 0, 0);
        binding.settingLogout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_logout, 0, 0, 0);

        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.setting_change_password:
                intent = new Intent(context, ChangePasswordActivity.class);
                break;

            case R.id.setting_contact_us:
                intent = new Intent(context, ContactUsActivity.class);
                break;

            case R.id.setting_app_health:
                intent = new Intent(context, AppHealthActivity.class);
                break;

            case R.id.setting_reset_app:
                showResetAppDialog();
                return;

            case R.id.setting_logout:
                showLogoutDialog();
                return;

            default:
                return;
        }
        startActivity(intent);
    }


    /**
     * Asks for confirmation. On Reset it runs pm clear for this app's own package, which clears
     * the app's data. If the command cannot be started, the progress bar is hidden again and a
     * toast is shown.
     */
    private void showResetAppDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("Reset App");
        // The message string is rendered as HTML.
        builder.setMessage(Html.fromHtml(getString(R.string.string_reset_app_message)));
        builder.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    Runtime.getRuntime().exec("pm clear " + context.getPackageName());
                } catch (IOException e) {
                    binding.progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, "Unable to reset app, please try again", Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (SessionPrefs.getRights(context).contains("enable_logout"))
            binding.settingLogout.setVisibility(View.VISIBLE);
        else
            binding.settingLogout.setVisibility(View.GONE);

    }

    /**
     * logoutYes logs out and shows a toast, while logoutNo only dismisses.
     */
    public void showLogoutDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

        // The dialog uses a custom layout with its own yes and no buttons rather than the
        // builder's buttons.
        DualButtonBinding bindingDialog = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_logout_dialogs, null, false);
        builder.setView(bindingDialog.getRoot());

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setTitle(getString(R.string.logout_dialog_title));
        dialog.show();

        bindingDialog.logoutNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        bindingDialog.logoutYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before logout2 runs and the success toast is shown.
                dialog.dismiss();
                AppHelper.logout2(context, true);
                Toast.makeText(context, R.string.string_logout_success_message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
