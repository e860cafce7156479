/*
 * Drives the punch-out flow. A tap on the punch-out button checks network, location permissions
 * and GPS, then opens either the work expense screen or the sync screen for a result. When the
 * sync screen returns OK, a fresh location is recorded into the local user-track table and that
 * row is sent to the attendance API. When the expense screen returns OK, the success dialog is
 * shown directly. On success the server response updates the stored attendance state, reschedules
 * tracking alarms and writes server ids back to the row; error responses, failures and going
 * offline delete the recorded row instead.
 */
package com.calbebex.sales.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;

import com.calbebex.sales.databinding.AbstractTwoButtonBinding;
import com.calbebex.sales.databinding.CardTotalsLayout;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.UserAttendance;
import com.calbebex.sales.model.UserAttendanceResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.prefs.AttendancePrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.tracking.LocationTracker;
import com.calbebex.sales.tracking.TrackingBroadcastReceiver;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.LocationHelper;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PunchOutActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One non-cancelable dialog is reused for the location and upload steps. The response,
     * failure, offline and empty-row branches of submitPunchOut each dismiss it.
     */
    private ProgressDialog progressDialog;
    private CardTotalsLayout binding;
    /**
     * Application context taken in onCreate. It is used for prefs, database queries, toasts and
     * the API client, while dialogs and screen launches pass PunchOutActivity.this.
     */
    private Context context;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by this activity go through its
        // interceptors.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_punch_out);

        context = getApplicationContext();
        progressDialog = new ProgressDialog(PunchOutActivity.this);
        // Back presses cannot close the dialog while location or upload work runs, so only the
        // code paths that call dismiss hide it.
        progressDialog.setCancelable(false);

        binding.actionButton.setOnClickListener(this);
        binding.footerText.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back after the user is no longer punched in hides the
        // controls and shows the message. No branch here makes the controls visible again.
        if (!AttendancePrefs.isPunchedIn(context)) {
            binding.subtitleText.setVisibility(View.GONE);
            binding.actionButton.setVisibility(View.GONE);
            binding.rootLayout.setVisibility(View.GONE);

            binding.valueText.setText("You have already punched out.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored when the returned intent is null, even with RESULT_OK. Results for
        // request code 0 from the permission screen match neither branch and also do nothing.
        if (data == null || resultCode != Activity.RESULT_OK)
            return;

        // 112 is the code used for WorkExpenseActivity, and that path shows success without
        // recording a location here. 113 is the code used for SyncActivity, and that path goes on
        // to record a location and submit the punch-out.
        if (requestCode == 112) {
            showSuccessDialog();
        } else if (requestCode == 113) {
            fetchLocationAndPunchOut();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.punch_out_remind_me_later:
            case R.id.punch_out_dont_remind_me:
                // Both reminder ids share one case. Only the don't-remind id stores the flag, and
                // both finish the screen.
                if (v.getId() == R.id.punch_out_dont_remind_me) {
                    AttendancePrefs.setDoNotRemindPunchOut(context, true);
                }
                finish();
                break;
            case R.id.punch_out_button:
                // Checks run in this order: network, then permissions, then GPS. A missing
                // permission or GPS only opens the matching prompt, so the user has to tap again
                // afterwards to continue.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    PermissionChecker permissionChecker = new PermissionChecker(PunchOutActivity.this);
                    if (permissionChecker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(2))) {
                        PermissionsActivity.startForResult(this, 0,
                                PermissionChecker.getPermissionsForGroup(2));
                    } else if (!LocationHelper.isGpsProviderEnabled(context)) {
                        LocationHelper.checkLocationSettings(PunchOutActivity.this);
                    } else {
                        // Only the first config row is read. The expense path needs
                        // enable_work_profile exactly 1 and a stored work profile id other than 0.
                        // For example, a flag of 1 with id 0, or a null or empty cursor, takes the
                        // sync path.
                        Cursor c = DatabaseQueries.queryConfig(context);
                        Intent intent;
                        int requestCode;
                        // With work profiles enabled the expense screen is shown before punching out
                        if (c != null && c.moveToNext() && c.getInt(c.getColumnIndex("enable_work_profile")) == 1 && AttendancePrefs.getWorkProfileId(context) != 0) {
                            intent = new Intent(PunchOutActivity.this, WorkExpenseActivity.class);
                            requestCode = 112;
                        } else {
                            intent = new Intent(context, SyncActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .putExtra("is_from_punch_out", true);
                            requestCode = 113;
                        }
                        // The cursor is closed on both paths before the next screen is started.
                        if (c != null) {
                            c.close();
                        }
                        startActivityForResult(intent, requestCode);
                    }

                } else {
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                }
                break;
        }
    }

    /**
     * Repeats the network, permission and GPS checks because they can change while the sync screen
     * is open. Here the GPS check uses isGpsEnabled rather than isGpsProviderEnabled. When
     * offline, only a toast is shown and no track row is created.
     */
    private void fetchLocationAndPunchOut() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            PermissionChecker permissionChecker = new PermissionChecker(context);
            if (permissionChecker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(2))) {
                PermissionsActivity.startForResult(PunchOutActivity.this, 0,
                        PermissionChecker.getPermissionsForGroup(2));
            } else if (!LocationHelper.isGpsEnabled(context)) {
                LocationHelper.checkLocationSettings(PunchOutActivity.this);
            } else {
                // A dialog that is still showing is dismissed before its message is changed and it
                // is shown again.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                progressDialog.setMessage(getString(R.string.string_account_menu_getting_location));
                progressDialog.show();

                LocationTracker locationTracker = new LocationTracker(context);
                // The callback receives the local row id of the inserted track row. The progress
                // dialog stays up until submitPunchOut dismisses it.
                locationTracker.recordLocation(new LocationTracker.InsertCallback() {
                    @Override
                    public void onRecorded(final long id) {
                        submitPunchOut(id);
                    }
                });
            }
        } else {
            Toast.makeText(context, R.string.error_no_internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the track row by its local _id and copies its columns into a JSON object. That object
     * is sent as a string to saveAttendance, with the other three arguments null. The row is kept
     * and updated only on success; error responses, failures and the offline branch delete it.
     */
    private void submitPunchOut(final long rowId) {
        try {
            ContentResolver cr = getContentResolver();
            Cursor cursor = cr.query(CALBEBEXContentProvider.userTrackUri, null,
                    "_id=" + rowId, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("_id", cursor.getString(cursor.getColumnIndex("_id")));
                // A null server id is sent as an empty string, otherwise as an int. So a row never
                // synced sends "" for id.
                jsonObject.put("id", cursor.isNull(cursor.getColumnIndex("id")) ? "" : cursor.getInt(cursor.getColumnIndex("id")));
                jsonObject.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
                jsonObject.put("date", cursor.getString(cursor.getColumnIndex("date")));
                jsonObject.put("track_lat", cursor.getString(cursor.getColumnIndex("track_lat")));
                jsonObject.put("track_long", cursor.getString(cursor.getColumnIndex("track_long")));
                jsonObject.put("distance", cursor.getString(cursor.getColumnIndex("distance")));
                jsonObject.put("duration", cursor.getString(cursor.getColumnIndex("duration")));
                jsonObject.put("address", cursor.getString(cursor.getColumnIndex("address")));
                jsonObject.put("battery_level", cursor.getString(cursor.getColumnIndex("battery_level")));
                jsonObject.put("track_status", cursor.getString(cursor.getColumnIndex("track_status")));
                jsonObject.put("carrier", cursor.getString(cursor.getColumnIndex("carrier")));
                jsonObject.put("os_version", cursor.getString(cursor.getColumnIndex("os_version")));
                jsonObject.put("app_version", cursor.getString(cursor.getColumnIndex("app_version")));
                jsonObject.put("mitp", cursor.getString(cursor.getColumnIndex("mitp")));
                // punch_in is the inverse of the stored state: a user who is still punched in
                // sends false.
                jsonObject.put("punch_in", !AttendancePrefs.isPunchedIn(context));
                // The cursor is closed once all columns are read and before the network call.
                cursor.close();
                // Network is checked again because getting a location fix can take time. When
                // offline, the row is deleted and a short toast is shown.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Call<UserAttendanceResponse> call = ApiClientFactory.createDefaultApi(context)
                            .saveAttendance(jsonObject.toString(), null, null, null);
                    call.enqueue(new ApiCallback<UserAttendanceResponse>(context, call) {

                        @Override
                        public void onUnhandledResponse(Call<UserAttendanceResponse> call, Response<UserAttendanceResponse> response) {
                            super.onUnhandledResponse(call, response);

                            // The row is deleted and the dialog dismissed before parsing, so both
                            // happen even when parsing throws.
                            getContentResolver().delete(CALBEBEXContentProvider.userTrackUri, "_id=" + rowId, null);
                            progressDialog.dismiss();

                            try {
                                // The error body is parsed with Gson into the same response type.
                                // Any exception, such as a null body or invalid JSON, leads to the
                                // generic error toast.
                                UserAttendanceResponse userAttendanceResponse = new Gson().fromJson(response.errorBody().string(), UserAttendanceResponse.class);
                                Toast.makeText(context, userAttendanceResponse.getErrorDescription(), Toast.LENGTH_LONG).show();

                                // On 422 with attendance data, the server punch-in date is stored
                                // converted to the default zone, the punched-in flag is set true
                                // when getOutTrackId is null, the work profile id is saved and the
                                // screen closes. Any other code leaves the screen open so the user
                                // can try again.
                                if (response.code() == 422) {
                                    UserAttendance userAttendanceModel = userAttendanceResponse.getUserAttendance();
                                    if (userAttendanceModel != null) {
                                        AttendancePrefs.savePunchIn(context, AppDateUtils.convertToDefaultZone(userAttendanceModel.getPunchInDate()),
                                                userAttendanceModel.getOutTrackId() == null, userAttendanceModel.getWorkProfileId());
                                        finish();
                                    }
                                }

                            } catch (Exception e) {
                                Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<UserAttendanceResponse> call, Throwable t) {
                            super.onFailure(call, t);

                            // A transport failure also deletes the recorded row, so no unsent
                            // track row is left behind.
                            progressDialog.dismiss();
                            getContentResolver().delete(CALBEBEXContentProvider.userTrackUri,
                                    "_id=" + rowId, null);

                            Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                            AppLogger.logError("onFailure " + t.getLocalizedMessage());
                        }

                        @Override
                        public void onSuccess(UserAttendanceResponse userAttendanceModel) {
                            UserAttendance userAttendance = userAttendanceModel.getUserAttendance();
                            // Stores the returned punch-in date and state with work profile id 0,
                            // then reschedules the tracking alarm.
                            AttendancePrefs.savePunchIn(context, AppDateUtils.convertToDefaultZone(userAttendance.getPunchInDate()),
                                    userAttendance.isPunchIn(), 0);

                            TrackingBroadcastReceiver.scheduleNextAlarm(context);

                            ContentValues values = new ContentValues();
                            values.put("id", userAttendance.getUserTrackId());
                            values.put("utp", userAttendance.getUserTrackUtp());
                            // The server id and utp are written into the local row chosen by the
                            // id the response returns in getmUserTrackId, not by rowId.
                            getContentResolver().update(CALBEBEXContentProvider.userTrackUri, values, "_id = " + userAttendance.getmUserTrackId(), null);

                            progressDialog.dismiss();

                            // show success dialog
                            showSuccessDialog();
                        }
                    });
                } else {
                    progressDialog.dismiss();
                    getContentResolver().delete(CALBEBEXContentProvider.userTrackUri, "_id=" + rowId, null);
                    Toast.makeText(context, R.string.error_no_internet_connection, Toast.LENGTH_SHORT).show();
                }
            } else {
                // When no row matches rowId, the cursor is closed and the dialog dismissed without
                // any message.
                if (cursor != null) {
                    cursor.close();
                }
                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always shows the success toast. Users with the sales_punchout_report right get a dialog
     * offering the report and distributor screens; for everyone else the screen closes at once.
     */
    private void showSuccessDialog() {
        Toast.makeText(context, R.string.string_punch_out_successfully, Toast.LENGTH_LONG).show();

        if (SessionPrefs.hasRight(context, "sales_punchout_report")) {
            AlertDialog.Builder alertDialog;
            AbstractTwoButtonBinding attendanceDataBinding;
            alertDialog = new AlertDialog.Builder(PunchOutActivity.this);

            attendanceDataBinding = DataBindingUtil.inflate(LayoutInflater.from(PunchOutActivity.this),
                    R.layout.layout_punch_out, null, false);

            Cursor c = DatabaseQueries.queryConfig(context);
            // A secondary sales value of 1 or more shows the second button. If the config cursor
            // is empty, its visibility is left as the layout sets it.
            if (c != null && c.moveToNext()) {
                if (c.getInt(c.getColumnIndex("enable_secondary_sales")) >= 1) {
                    attendanceDataBinding.punchOutCancelButton.setVisibility(View.VISIBLE);
                } else {
                    attendanceDataBinding.punchOutCancelButton.setVisibility(View.GONE);
                }
            }
            if (c != null) {
                c.close();
            }

            alertDialog.setView(attendanceDataBinding.getRoot());
            // The dialog cannot be cancelled, so only OK finishes the screen. The two inner
            // buttons open other screens without closing the dialog.
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });


            attendanceDataBinding.punchOutConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SINGLE_TOP reuses the report screen when it is already on top instead of
                    // stacking a new one.
                    startActivity(new Intent(PunchOutActivity.this, MyActivityReportActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            });
            attendanceDataBinding.punchOutCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PunchOutActivity.this, DistributorListActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            });

            alertDialog.create().show();
        } else {
            finish();
        }
    }
}
