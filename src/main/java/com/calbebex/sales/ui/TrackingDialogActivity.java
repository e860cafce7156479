package com.calbebex.sales.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.utils.LocationHelper;

import in.calbebex.sales.R;

/**
 * Tells the user why tracking cannot run and leads to the fix: extra "user_track" 2 = location
 * permission missing (asks for it), otherwise GPS off (opens the location settings). Closes once
 * the cause is gone.
 */
public class TrackingDialogActivity extends AppCompatActivity {

    private static final byte TYPE_PERMISSION = 2;

    private PermissionChecker permissionChecker;
    private byte type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_dialog);
        permissionChecker = new PermissionChecker(this);
        type = getIntent().getByteExtra("user_track", (byte) 1);

        TextView titleText = findViewById(R.id.tracking_dialog_info_message_title);
        TextView messageText = findViewById(R.id.tracking_dialog_info_message);
        Button button = findViewById(R.id.tracking_dialog_button);

        if (type == TYPE_PERMISSION) {
            titleText.setText(R.string.tracking_dialog_permission_title);
            messageText.setText(R.string.tracking_dialog_permission_message);
            button.setText(R.string.tracking_dialog_allow);
        } else {
            titleText.setText(R.string.string_alert_gps_title);
            messageText.setText(R.string.string_alert_gps_message);
            button.setText(R.string.string_settings);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == TYPE_PERMISSION) {
                    PermissionsActivity.startForResult(TrackingDialogActivity.this, 0,
                            PermissionChecker.getPermissionsForGroup(2));
                } else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isResolved()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED && isResolved()) {
            finish();
        }
    }

    private boolean isResolved() {
        if (type == TYPE_PERMISSION) {
            return !permissionChecker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(2));
        }
        return LocationHelper.isGpsEnabled(this);
    }
}
