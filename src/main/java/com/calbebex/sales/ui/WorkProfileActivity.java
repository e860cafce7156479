/*
 * Runs the attendance punch screen: the user can pick today's work profile and route, enter a
 * starting km, attach one photo for an expense type and take a selfie, and then a location record
 * is uploaded as a punch. onCreate reads config and user rights and wires the spinners; when work
 * profiles are enabled it calls loadTodaysWork to prefill the server's plan. Choosing a work
 * profile calls loadExpenseType, which decides whether the start-km field, subtitle and photo grid
 * are shown. The punch button goes through confirmSubmitIfNoWorkProfile and validateAndSubmit to
 * LocationTracker, whose callback hands the new track row to uploadTrackAndAttendance.
 * attachmentPaths is shared with the grid adapter and holds a placeholder at index 0 that is
 * removed before picking or uploading and put back when either is abandoned.
 */
package com.calbebex.sales.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.AbstractProfileFormBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.General;
import com.calbebex.sales.model.GeneralResponse;
import com.calbebex.sales.model.UserAttendance;
import com.calbebex.sales.model.UserAttendanceResponse;
import com.calbebex.sales.model.UserRoute;
import com.calbebex.sales.model.expense.ExpenseResponse;
import com.calbebex.sales.model.expense.ExpenseType;
import com.calbebex.sales.model.expense.WorkProfileResponse;
import com.calbebex.sales.model.routeapproval.CommonRouteApprovalResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.prefs.AttendancePrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.sync.DataSyncManager;
import com.calbebex.sales.tracking.LocationTracker;
import com.calbebex.sales.tracking.TrackingBroadcastReceiver;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.CustomImageView;
import com.calbebex.sales.utils.DecimalInputFilter;
import com.calbebex.sales.utils.FileUtils;
import com.calbebex.sales.utils.LocationHelper;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.SpacingItemDecoration;
import com.calbebex.sales.utils.filepicker.FilePickerBuilder;
import com.calbebex.sales.utils.searchablespinner.SearchItem;
import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;

import in.calbebex.sales.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class WorkProfileActivity extends AppCompatActivity {

    /**
     * areaId and workProfileId hold the server's planned values; the changed ids hold the user's
     * current choice, where 0 means nothing chosen. The saved copies keep the changed ids exactly
     * as loaded, so validateAndSubmit can tell whether the user moved away from a change that
     * already existed.
     */
    private int userId, areaId, changedAreaId, savedChangedAreaId, workProfileId, changedWorkProfileId, savedChangedWorkProfileId;
    /**
     * Reason text from the server; it is written back into the reason field each time that field
     * becomes visible.
     */
    private String changeReason;
    private Context appContext;
    /**
     * imageRequired comes from the chosen expense type, workProfileEnabled from the config column
     * enable_work_profile, and fromNavigation from the launching intent. fromNavigation decides
     * whether a finished punch returns a result or restarts the navigation screen.
     */
    private boolean imageRequired = false, workProfileEnabled, fromNavigation;
    private AbstractProfileFormBinding binding;
    private ProgressDialog progressDialog;
    /**
     * While shown in the grid, index 0 is the "First Add View" placeholder, so a size of 1 means
     * no photo was picked. The adapter keeps a reference to this list, so a new list needs a new
     * adapter.
     */
    private ArrayList<String> attachmentPaths;
    /**
     * 0 means no expense type; the upload then leaves expense_type_id out.
     */
    private int expenseTypeId;
    /**
     * Stays null until a selfie result is decoded; validateAndSubmit blocks the punch while it is
     * null and the selfie view is visible.
     */
    private Bitmap selfieBitmap;
    /**
     * Set from the user right sales_enable_selfie_punchin; it controls the selfie views, the
     * selfie part of the upload and whether the attendance data part is sent.
     */
    private boolean selfieEnabled;

    /**
     * The dialog only appears when work profiles are enabled and neither changed id is set. Only
     * the changed ids are checked, so a plan preselected from the server still triggers it. For
     * example, workProfileId 5 with changedWorkProfileId 0 shows profile 5 in the spinner but asks
     * anyway until an item is picked. Continue calls validateAndSubmit; Cancel only closes the
     * dialog.
     */
    private void confirmSubmitIfNoWorkProfile() {
        if (workProfileEnabled && (changedAreaId == 0 && changedWorkProfileId == 0)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(WorkProfileActivity.this);
            builder.setTitle(R.string.string_are_you_sure);
            builder.setMessage(R.string.string_work_profile_not_selected_message);
            builder.setNegativeButton(R.string.string_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.string_continue, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    validateAndSubmit();
                }
            });
            builder.show();
        } else {
            validateAndSubmit();
        }
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. Only the three pure rotations are
     * mapped; normal, undefined and the mirrored or transposed values all give 0.
     */
    private static int exifOrientationToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    /**
     * Returns a new bitmap drawn through a rotation matrix, with filtering on for smoother edges.
     * For 90 or 270 degrees the result's width and height are swapped, so a 3000x4000 input gives
     * a 4000x3000 output. The input bitmap is left as it is.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.preRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * If the EXIF data cannot be read, exif stays null and the method returns 0, so the picture is
     * shown unrotated. A file with no orientation tag falls back to ORIENTATION_NORMAL, which also
     * maps to 0.
     */
    private static int getExifRotation(File imageFile) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(imageFile.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) : 0;
        return exif == null ? 0 : exifOrientationToDegrees(orientation);
    }

    /**
     * Nothing is requested offline; only the snackbar is shown. While the request runs, the form,
     * punch button and empty state are hidden behind the blocking progress dialog.
     */
    private void loadTodaysWork() {
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            progressDialog.setMessage("Getting work profile");
            progressDialog.show();
            binding.contentLayout.setVisibility(View.GONE);
            binding.workProfilePunchInButton.setVisibility(View.GONE);
            binding.headerInclude.emptyContainer.setVisibility(View.GONE);
            Call<WorkProfileResponse> call = ApiClientFactory.createDefaultApi(appContext)
                    .getTodaysWork();
            call.enqueue(new ApiCallback<WorkProfileResponse>(appContext, call) {
                // An unexpected response shows the empty state and hides the form, the punch
                // button and all three selfie views, so no punch can be started from this screen
                // afterwards.
                @Override
                public void onUnhandledResponse(Call<WorkProfileResponse> call, Response<WorkProfileResponse> response) {
                    super.onUnhandledResponse(call, response);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    binding.headerInclude.emptyContainer.setVisibility(View.VISIBLE);
                    binding.contentLayout.setVisibility(View.GONE);
                    binding.workProfilePunchInButton.setVisibility(View.GONE);
                    binding.workProfileClickSelfie.setVisibility(View.GONE);
                    binding.workProfileClickSelfieCamera.setVisibility(View.GONE);
                    binding.workProfileClickSelfieError.setVisibility(View.GONE);
                    Toast.makeText(appContext, getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
                }

                // Copies the plan and any earlier change into the fields and spinners. The changed
                // ids are copied into the saved ids before any user edit, which is what lets
                // validateAndSubmit detect a later switch.
                @Override
                public void onSuccess(WorkProfileResponse response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    binding.headerInclude.emptyContainer.setVisibility(View.GONE);
                    changeReason = response.getChangedReason();
                    workProfileId = response.getWorkProfileId();
                    changedWorkProfileId = response.getChangedWorkProfileId();
                    savedChangedWorkProfileId = changedWorkProfileId;
                    // The spinner preselects the changed profile if there is one, otherwise the
                    // planned one, with the matching name or "" when it is missing. For example,
                    // changed 0 and planned 7 named "North" selects 7 labelled "North". This only
                    // sets the display and does not fire the item listener, so
                    // changedWorkProfileId keeps the server value.
                    binding.workProfileSpinner.setSearchArgsWithSelection("", "", "Select Work Profile",
                            changedWorkProfileId != 0 ? changedWorkProfileId : workProfileId,
                            changedWorkProfileId != 0 ? !TextUtils.isEmpty(response.getChangedWorkProfileName()) ? response.getChangedWorkProfileName() : "" :
                                    !TextUtils.isEmpty(response.getWorkProfileName()) ? response.getWorkProfileName() : "");
                    areaId = response.getAreaId();
                    changedAreaId = response.getChangedAreaId();
                    savedChangedAreaId = changedAreaId;
                    // Route preselection follows the same rule as the work profile: the changed
                    // area is used when it is non-zero, otherwise the planned area, each with its
                    // own label.
                    binding.workProfileRouteSpinner.setSearchArgsWithSelection("", "", "Select Route",
                            changedAreaId != 0 ? changedAreaId : areaId,
                            changedAreaId != 0 ? !TextUtils.isEmpty(response.getChangedAreaString()) ? response.getChangedAreaString() : "" :
                                    !TextUtils.isEmpty(response.getAreaString()) ? response.getAreaString() : "");
                    // Only the first expense type in the list is used; it sets imageRequired and
                    // expenseTypeId and reveals the start-km field, subtitle and photo grid. With
                    // an empty list those views are hidden and expenseTypeId keeps its previous
                    // value.
                    if (response.getExpenseType().size() > 0) {
                        imageRequired = response.getExpenseType().get(0).getIsImageRequired() == 1;
                        expenseTypeId = response.getExpenseType().get(0).getExpenseTypeId();
                        binding.workProfileStartKmTil.setVisibility(View.VISIBLE);
                        binding.subtitleText.setVisibility(View.VISIBLE);
                        binding.subtitleText.setText(response.getExpenseType().get(0).getName());
                        binding.itemList.setVisibility(View.VISIBLE);
                    } else {
                        binding.workProfileStartKmTil.setVisibility(View.GONE);
                        binding.subtitleText.setVisibility(View.GONE);
                        binding.itemList.setVisibility(View.GONE);
                    }
                }

                // A network or parsing failure is handled the same way as an unexpected response:
                // the empty state is shown, the form and selfie views are hidden, and a generic
                // toast appears.
                @Override
                public void onFailure(Call<WorkProfileResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    binding.headerInclude.emptyContainer.setVisibility(View.VISIBLE);
                    binding.contentLayout.setVisibility(View.GONE);
                    binding.workProfilePunchInButton.setVisibility(View.GONE);
                    binding.workProfileClickSelfie.setVisibility(View.GONE);
                    binding.workProfileClickSelfieCamera.setVisibility(View.GONE);
                    binding.workProfileClickSelfieError.setVisibility(View.GONE);
                    Toast.makeText(appContext, getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            AppHelper.showNoInternetSnackbar(appContext, binding.getRoot());
        }
    }

    /**
     * The reason field is hidden when the choice matches the plan or when nothing has been
     * changed. Example: plan profile 5 and area 3; picking profile 8 while changedAreaId is still
     * 0 fails both tests (8 != 5, and area 0 != 3), so the field appears, prefilled with the
     * server's reason.
     */
    private void updateChangeReasonVisibility() {
        if ((changedWorkProfileId == workProfileId && changedAreaId == areaId)
                || (changedAreaId == 0 && changedWorkProfileId == 0)) {
            binding.workProfileReasonTil.setVisibility(View.GONE);
        } else {
            binding.workProfileReasonTil.setVisibility(View.VISIBLE);
            binding.workProfileReasonEditText.setText(changeReason);
        }
    }

    /**
     * Called from the LocationTracker callback with the local id of the row just recorded. The
     * row's fields, the form values, the picked files and the selfie are packed into one multipart
     * request. The row is deleted again when the request fails or cannot be sent, so a retry
     * records a fresh row.
     */
    private void uploadTrackAndAttendance(long trackId) {
        Cursor c = null;
        try {
            // trackId is a long, so the concatenated selection can only contain digits.
            c = getContentResolver().query(CALBEBEXContentProvider.userTrackUri,
                    null, "_id=" + trackId, null, null);
            if (c != null && c.moveToFirst()) {
                // A row recorded with GPS off is not uploaded; the else branch below sends the
                // user to the location settings instead.
                if (!c.getString(c.getColumnIndex("track_status")).equals(AttachmentUtils.STATUS_GPS_OFF)) {
                    HashMap<String, RequestBody> fileMap = new HashMap<>();
                    JSONArray attachmentArray = new JSONArray();
                    // Drops the placeholder so the loop sees only real paths; the failure
                    // callbacks add it back at index 0.
                    attachmentPaths.remove(0);
                    for (String filePath : attachmentPaths) {
                        // The last path segment is used twice: as the entry in the
                        // expense_attachment JSON list, and as the multipart key and file name.
                        String name = filePath.substring(filePath.lastIndexOf('/') + 1);
                        attachmentArray.put(name);
                        final File listFile = new File(filePath);
                        if (listFile.exists()) {
                            // getTime() is a long and n an int, so the first + is an arithmetic
                            // sum before any string joining. For example, 1700000000000 plus 25
                            // gives "1700000000025.jpg" for a jpg. This makes same-named picks
                            // unlikely to collide in the copy folder.
                            int n = new Random().nextInt();
                            n = Math.abs(n);
                            String uploadFileName = new Date().getTime() + n + "." + FileUtils.getFileExtension(name);
                            // The folder path is joined directly to the new name, with no
                            // separator added here.
                            File dest = new File(AttachmentUtils.getSubFolderPath(appContext, "Work Attachment") + uploadFileName);
                            // Every file is copied, so a picked file stays where the picker
                            // found it and a failed punch can be sent again with it.
                            FileUtils.copyFile(listFile, dest);
                            // The map key carries a closing quote and a fileName parameter, so the
                            // generated Content-Disposition reads name="attachment_url[x]";
                            // fileName="x". The part body is the copied file, sent under the
                            // original name rather than the random one. Only files that exist on
                            // disk get a part.
                            fileMap.put("attachment_url[" + name + "]\"; fileName=\"" + name, RequestBody.create(
                                    MediaType.parse("image/*"), dest));
                        }
                    }
                    // The selfie part name matches the selfie_attachment value written into the
                    // track JSON. Its body is whatever file the last camera tap created.
                    if (selfieEnabled) {
                        fileMap.put("attachment_url[selfie_pic.jpeg]\"; fileName=\"selfie_pic.jpeg", RequestBody.create(
                                MediaType.parse("image/*"), selfieFile));
                    }
                    JSONArray expenseArray = new JSONArray();
                    JSONObject expenseObject = new JSONObject();

                    // org.json drops a key whose value is put as null, so empty values simply
                    // leave their keys out. Example: expenseTypeId 0, an empty km field and no
                    // attachments leave expenseObject as {}, so it is not added and "expense" is
                    // sent as [].
                    expenseObject.put("expense_type_id", expenseTypeId != 0 ? expenseTypeId : null);
                    expenseObject.put("start_km", !TextUtils.isEmpty(binding.workProfileStartKmEditText.getText()) ? binding.workProfileStartKmEditText.getText().toString() : null);
                    expenseObject.put("expense_attachment", attachmentArray.length() > 0 ? attachmentArray : null);
                    if (expenseObject.length() > 0) {
                        expenseArray.put(expenseObject);
                    }

                    // The changed ids and the reason follow the same null-omission rule, so an
                    // unchanged plan sends only the "expense" key.
                    JSONObject extraObject = new JSONObject();
                    extraObject.put("changed_work_profile_id", changedWorkProfileId != 0 ? changedWorkProfileId : null);
                    extraObject.put("changed_area_id", changedAreaId != 0 ? changedAreaId : null);
                    extraObject.put("change_reason", !TextUtils.isEmpty(binding.workProfileReasonEditText.getText()) ? binding.workProfileReasonEditText.getText().toString() : null);
                    extraObject.put("expense", expenseArray);

                    // The extra data travels as a plain-text JSON part next to the files.
                    RequestBody attendanceDataBody = RequestBody.create(
                            MediaType.parse("text/plain"), extraObject.toString());

                    // Copies the recorded row column by column. "id" becomes "" while the row has
                    // no server id yet.
                    JSONObject trackObject = new JSONObject();
                    trackObject.put("_id", c.getString(c.getColumnIndex("_id")));
                    trackObject.put("id", c.isNull(c.getColumnIndex("id")) ? "" : c.getInt(c.getColumnIndex("id")));
                    trackObject.put("user_id", c.getString(c.getColumnIndex("user_id")));
                    trackObject.put("date", c.getString(c.getColumnIndex("date")));
                    trackObject.put("track_lat", c.getString(c.getColumnIndex("track_lat")));
                    trackObject.put("track_long", c.getString(c.getColumnIndex("track_long")));
                    trackObject.put("distance", c.getString(c.getColumnIndex("distance")));
                    trackObject.put("duration", c.getString(c.getColumnIndex("duration")));
                    trackObject.put("address", c.getString(c.getColumnIndex("address")));
                    trackObject.put("battery_level", c.getString(c.getColumnIndex("battery_level")));
                    trackObject.put("track_status", c.getString(c.getColumnIndex("track_status")));
                    trackObject.put("carrier", c.getString(c.getColumnIndex("carrier")));
                    trackObject.put("os_version", c.getString(c.getColumnIndex("os_version")));
                    trackObject.put("app_version", c.getString(c.getColumnIndex("app_version")));
                    trackObject.put("mitp", c.getString(c.getColumnIndex("mitp")));
                    // The same request punches in or out: punch_in is true when the saved state
                    // says the user is not currently punched in.
                    trackObject.put("punch_in", !AttendancePrefs.isPunchedIn(appContext));
                    // This value is written even when selfies are disabled and no selfie part is
                    // attached.
                    trackObject.put("selfie_attachment", "selfie_pic.jpeg");
                    RequestBody trackDataBody = RequestBody.create(
                            MediaType.parse("text/plain"), trackObject.toString());


                    // Network is checked again here because location recording runs between the
                    // earlier check and this point.
                    if (NetworkUtils.isNetworkAvailable(appContext)) {
                        String startTime = "";
                        String endTime = "";
                        // The config row's work window start and end times are joined to today's
                        // date in the ymd pattern and converted to the India zone. Without a
                        // config row both values are sent as empty strings.
                        Cursor cursor = DatabaseQueries.queryConfig(appContext);
                        if (cursor != null && cursor.moveToFirst()) {
                            String workStartTime = cursor.getString(cursor.getColumnIndex("track_time_start"));
                            String workEndTime = cursor.getString(cursor.getColumnIndex("track_time_end"));

                            SimpleDateFormat sdf = new SimpleDateFormat(AppDateUtils.ymdPattern, Locale.ENGLISH);
                            startTime = AppDateUtils.convertToIndiaZone(sdf.format(new Date()) + " " + workStartTime);
                            endTime = AppDateUtils.convertToIndiaZone(sdf.format(new Date()) + " " + workEndTime);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        RequestBody startTimeBody = RequestBody.create(
                                MediaType.parse("text/plain"), startTime);
                        RequestBody endTimeBody = RequestBody.create(
                                MediaType.parse("text/plain"), endTime);

                        RequestBody dateBody = RequestBody.create(
                                MediaType.parse("text/plain"), AppDateUtils.getTodayYmd());

                        // When selfies are on but work profiles are off, the attendance data part
                        // is passed as null, and Retrofit leaves a null part out of the request.
                        Call<UserAttendanceResponse> call = ApiClientFactory.createDefaultApi(appContext)
                                .saveAttendance(trackDataBody, startTimeBody,
                                        endTimeBody, dateBody,
                                        selfieEnabled && !workProfileEnabled ? null : attendanceDataBody, fileMap);

                        call.enqueue(new ApiCallback<UserAttendanceResponse>(appContext, call) {
                            // On a rejected request the local row is removed first. The error body
                            // is then parsed with Gson for a message. A missing or malformed body
                            // ends in the catch, which gives the generic message.
                            @Override
                            public void onUnhandledResponse(Call<UserAttendanceResponse> call, Response<UserAttendanceResponse> response) {
                                super.onUnhandledResponse(call, response);

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                                getContentResolver().delete(CALBEBEXContentProvider.userTrackUri,
                                        "_id=" + trackId, null);

                                String errorMessage = null;
                                try {
                                    UserAttendanceResponse newResponse = new com.google.gson.Gson().fromJson(response.errorBody().string(), UserAttendanceResponse.class);
                                    errorMessage = newResponse.getErrorDescription();
                                    // A 422 that carries an attendance record is treated like a
                                    // finished punch: that record is saved and the screen is left
                                    // the same way as on success. The user is counted as punched
                                    // in when the record has no out track id.
                                    if (response.code() == 422) {
                                        UserAttendance userAttendance = newResponse.getUserAttendance();
                                        if (userAttendance != null) {
                                            AttendancePrefs.savePunchIn(appContext, AppDateUtils.convertToDefaultZone(userAttendance.getPunchInDate()), userAttendance.getOutTrackId() == null, userAttendance.getWorkProfileId());
                                            if (fromNavigation) {
                                                Intent returnIntent = new Intent();
                                                setResult(RESULT_OK, returnIntent);
                                                finish();
                                            } else {
                                                finish();
                                                Intent intent = new Intent(WorkProfileActivity.this, NavigationActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    errorMessage = getString(R.string.error_something_went_wrong);
                                    e.printStackTrace();
                                }
                                if (!TextUtils.isEmpty(errorMessage))
                                    Toast.makeText(appContext, errorMessage, Toast.LENGTH_LONG).show();
                                else
                                    Toast.makeText(appContext, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                                // Restores the placeholder for another attempt; this also happens
                                // on the 422 path just before the activity closes.
                                attachmentPaths.add(0, "First Add View");
                            }

                            // The response echoes the local row id (getmUserTrackId), so the
                            // server id and utp are written back into that same row.
                            @Override
                            public void onSuccess(UserAttendanceResponse response) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                UserAttendance userAttendance = response.getUserAttendance();
                                ContentValues values = new ContentValues();
                                values.put("id", userAttendance.getUserTrackId());
                                values.put("utp", userAttendance.getUserTrackUtp());
                                getContentResolver().update(CALBEBEXContentProvider.userTrackUri, values, "_id = " + userAttendance.getmUserTrackId(), null);

                                // Every null route field is stored as SQL NULL rather than
                                // skipped, so older local values are cleared. status is set to 0
                                // on every save.
                                UserRoute route = response.getUserRoute();
                                ContentValues routeValues = new ContentValues();
                                if (route.getWorkProfileId() != null) {
                                    routeValues.put("work_profile_id", route.getWorkProfileId());
                                } else {
                                    routeValues.putNull("work_profile_id");
                                }
                                if (route.getChangedWorkProfileId() != null) {
                                    routeValues.put("changed_work_profile_id", route.getChangedWorkProfileId());
                                } else {
                                    routeValues.putNull("changed_work_profile_id");
                                }
                                if (route.getAreaId() != null) {
                                    routeValues.put("area_id", route.getAreaId());
                                } else {
                                    routeValues.putNull("area_id");
                                }
                                if (route.getChangeAreaId() != null) {
                                    routeValues.put("changed_area_id", route.getChangeAreaId());
                                } else {
                                    routeValues.putNull("changed_area_id");
                                }
                                if (!TextUtils.isEmpty(route.getChangeReason())) {
                                    routeValues.put("change_reason", route.getChangeReason());
                                } else {
                                    routeValues.putNull("change_reason");
                                }

                                routeValues.put("status", 0);

                                // Today's route row is found by date. The first match is updated;
                                // with no match a new row is inserted, and only then are id, date
                                // and user_id filled in.
                                Cursor cursor = appContext.getContentResolver().query(CALBEBEXContentProvider.userRouteUri,
                                        new String[]{"_id", "area_id"},
                                        "date = '" + route.getDate() + "'", null, null);
                                if (cursor != null && cursor.moveToNext()) {
                                    int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                                    appContext.getContentResolver().update(CALBEBEXContentProvider.userRouteUri,
                                            routeValues, "_id = " + rowId, null);
                                    cursor.close();
                                } else {
                                    routeValues.put("id", route.getId());
                                    routeValues.put("date", route.getDate());
                                    routeValues.put("user_id", route.getUserId());
                                    appContext.getContentResolver().insert(CALBEBEXContentProvider.userRouteUri, routeValues);
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }

                                // The saved punch state uses the route's changed work profile id,
                                // or 0 when there is none. The next tracking alarm is then
                                // scheduled.
                                AttendancePrefs.savePunchIn(appContext, AppDateUtils.convertToDefaultZone(userAttendance.getPunchInDate()), userAttendance.isPunchIn(), route.getChangedWorkProfileId() != null ? route.getChangedWorkProfileId() : 0);
                                TrackingBroadcastReceiver.scheduleNextAlarm(appContext);

                                // A caller that opened this screen from navigation just gets
                                // RESULT_OK. Otherwise the last sync time is set to now, every
                                // table name from the tables URI is queued for a full fetch tagged
                                // "all", and the task is cleared into NavigationActivity.
                                if (fromNavigation) {
                                    //In Navigation Mode
                                    Intent returnIntent = new Intent();
                                    setResult(RESULT_OK, returnIntent);
                                    finish();
                                } else {
                                    SettingPreference.setLastSyncTime(appContext, System.currentTimeMillis());

                                    ArrayList<String> tables = new ArrayList<>();
                                    Cursor tableCursor = appContext.getContentResolver().query(CALBEBEXContentProvider.tablesUri,
                                            new String[]{"name"}, null, null, null);
                                    if (tableCursor != null && tableCursor.getCount() > 0) {
                                        while (tableCursor.moveToNext()) {
                                            String tableName = tableCursor.getString(tableCursor.getColumnIndex("name"));
                                            tables.add(tableName);
                                        }
                                    }
                                    if (tableCursor != null) {
                                        tableCursor.close();
                                    }
                                    DataSyncManager.fetchNewDataWithTagAndFlag(appContext, tables.toArray(new String[0]), "all", true);
                                    finish();
                                    Intent intent = new Intent(WorkProfileActivity.this, NavigationActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            }

                            // A transport failure deletes the local row and restores the
                            // placeholder, like an unexpected response, but without reading any
                            // error body.
                            @Override
                            public void onFailure(Call<UserAttendanceResponse> call, Throwable t) {
                                super.onFailure(call, t);
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                getContentResolver().delete(CALBEBEXContentProvider.userTrackUri,
                                        "_id=" + trackId, null);
                                Toast.makeText(appContext, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                                attachmentPaths.add(0, "First Add View");
                            }
                        });
                    } else {
                        // Offline at this point, the recorded row is discarded and the placeholder
                        // restored, so a later tap starts from a new location record.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        getContentResolver().delete(CALBEBEXContentProvider.userTrackUri,
                                "_id=" + trackId, null);

                        AppHelper.showNoInternetSnackbar(appContext, binding.getRoot());
                        attachmentPaths.add(0, "First Add View");
                    }
                    // The cursor can be closed right after enqueueing because the callbacks use
                    // only values copied out of it.
                    c.close();
                } else {
                    // A GPS-off row is left in the table; the dialog is closed and the location
                    // settings check is shown.
                    c.close();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    LocationHelper.checkLocationSettings(WorkProfileActivity.this);
                }
            } else if (c != null) {
                c.close();
            }
        } catch (JSONException e) {
            // The cursor is closed and the dialog dismissed here, so the screen is not left
            // blocked by the non-cancelable progress dialog.
            if (c != null) {
                c.close();
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    /**
     * Inflation goes through the ViewPump-wrapped base context, so any interceptors registered
     * with ViewPump apply to this screen.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Handles two results: the photo picker, and the selfie camera, which uses request code 123 in
     * both selfie listeners.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // See if this is an activity result we are expecting
        if (resultCode == RESULT_OK) {
            if (requestCode == FilePickerBuilder.REQUEST_CODE_PHOTO && data != null) {
                // A fresh list is built from the picker's selection with the placeholder
                // prepended. A new adapter is bound because the old one still holds the old list.
                // titleText is hidden once at least one photo is present.
                attachmentPaths = new ArrayList<>();
                attachmentPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                attachmentPaths.add(0, "First Add View");
                if (attachmentPaths.size() > 1) {
                    binding.titleText.setVisibility(View.GONE);
                }
                binding.itemList.setAdapter(new WorkProfileAdapter(attachmentPaths));

            } else if (requestCode == 123) {
                // The camera wrote to selfieUri, so the bitmap is read from there. It is then
                // rotated using the EXIF data of the matching selfieFile. If decoding fails, the
                // previous bitmap stays, but the hint and accent colours are still applied below.
                try {
                    selfieBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selfieUri);
                    int rotate = getExifRotation(selfieFile);
                    if (rotate != 0) {
                        selfieBitmap = rotateBitmap(selfieBitmap, rotate);
                    }
                    binding.workProfileClickSelfie.setImageDrawable(new BitmapDrawable(getResources(), selfieBitmap));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                binding.workProfileClickSelfieError.setText(R.string.tap_to_edit_selfie);
                binding.workProfileClickSelfieError.setTextColor(getResources().getColor(R.color.color_gray_dark));
                binding.workProfileClickSelfie.setStrokeColor(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
                binding.workProfileClickSelfieCamera.setStrokeColor(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            }
        } else {
            // A cancelled pick puts back the placeholder that openAttachmentSelector removed. A
            // cancelled selfie changes nothing.
            if (requestCode == FilePickerBuilder.REQUEST_CODE_PHOTO) {
                attachmentPaths.add(0, "First Add View");
            }
            AppLogger.logError("Not RESULT....");
        }
    }

    /**
     * Sets up the screen: toolbar, rights, the photo grid, both spinners and the punch button. It
     * then reads config to decide between the selfie layout, the work profile form, or both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_work_profile);
        appContext = getApplicationContext();
        fromNavigation = getIntent().getBooleanExtra("is_from_navigation", false);

        progressDialog = new ProgressDialog(this);
        // Non-cancelable, so the user cannot interact with the form while a request or location
        // fix is pending.
        progressDialog.setCancelable(false);

        binding.navigationInclude.titleText.setText(getString(R.string.string_title_work_profile));
        setSupportActionBar(binding.navigationInclude.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        userId = SessionPrefs.getUserId(appContext);

        selfieEnabled = SessionPrefs.hasRight(appContext, "sales_enable_selfie_punchin");

        binding.workProfileStartKmEditText.setFilters(new InputFilter[]{new DecimalInputFilter(7, 0)});

        //Set Image Adapter
        int imageSize = 100;
        // The number of grid columns is the screen width divided by 100dp in pixels, plus one.
        // Example: 1080px wide at density 3 gives 300px per cell, 1080/300 = 3.6, truncated to 3,
        // so 4 columns.
        float scale = getResources().getDisplayMetrics().density;
        float dpWidthInPx = imageSize * scale;
        Display display = getWindowManager().getDefaultDisplay();
        int columnCount = (int) (display.getWidth() / dpWidthInPx) + 1;
        // The grid starts with only the placeholder, which the adapter draws as the add tile.
        attachmentPaths = new ArrayList<>();
        attachmentPaths.add(0, "First Add View");

        binding.itemList.setLayoutManager(new GridLayoutManager(appContext, columnCount));
        binding.itemList.setHasFixedSize(true);
        binding.itemList.addItemDecoration(new SpacingItemDecoration(
                (int) getResources().getDimension(R.dimen.spacing_micro_mini)));
        WorkProfileAdapter adapter = new WorkProfileAdapter(attachmentPaths);
        binding.itemList.setAdapter(adapter);

        // The search dialog counts pages from 0 and the API from 1, hence page + 1. Each callback
        // path answers the listener exactly once.
        binding.workProfileSpinner.setOnOnlineTextChangesListener(new SearchableDialogFragment.OnlineDataSource() {
            @Override
            public void fetch(String newText, final int page, final SearchableDialogFragment.OnResultsListener listener) {
                if (NetworkUtils.isNetworkAvailable(appContext)) {
                    Call<GeneralResponse> call = ApiClientFactory.createDefaultApi(appContext)
                            .getWorkProfile(userId, newText, page + 1);
                    call.enqueue(new ApiCallback<GeneralResponse>(appContext, call) {
                        @Override
                        public void onUnhandledResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                            super.onUnhandledResponse(call, response);
                            // A failed page answers the listener with null.
                            listener.onResults(null);
                        }

                        @Override
                        public void onSuccess(GeneralResponse response) {
                            ArrayList<SearchItem> items = new ArrayList<>();
                            // Each work profile is turned into a SearchItem carrying its id and
                            // name.
                            for (General gen : response.getWorkProfileList()) {
                                items.add(new SearchItem(gen.getId(), gen.getName()));
                            }
                            listener.onResults(items);
                        }

                        @Override
                        public void onFailure(Call<GeneralResponse> call, Throwable t) {
                            super.onFailure(call, t);
                            listener.onResults(null);
                        }
                    });
                } else {
                    AppHelper.showNoInternetSnackbar(appContext, binding.getRoot());
                    listener.onResults(null);
                }
            }
        });

        // Picking a profile records it, reloads the expense types for that profile (which may show
        // or hide the km field and the grid) and rechecks whether a reason is needed.
        binding.workProfileSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
            @Override
            public void onItemSelected(long id, String name) {
                changedWorkProfileId = (int) id;
                loadExpenseType(changedWorkProfileId);
                updateChangeReasonVisibility();
            }
        });

        // Works like the work profile source, but offline it only answers null and shows no
        // snackbar.
        binding.workProfileRouteSpinner.setOnOnlineTextChangesListener(new SearchableDialogFragment.OnlineDataSource() {
            @Override
            public void fetch(String newText, final int page, final SearchableDialogFragment.OnResultsListener listener) {
                if (NetworkUtils.isNetworkAvailable(appContext)) {
                    Call<CommonRouteApprovalResponse> call = ApiClientFactory.createDefaultApi(appContext)
                            .getAreaOfUser(userId, newText, page + 1);
                    call.enqueue(new ApiCallback<CommonRouteApprovalResponse>(appContext, call) {
                        @Override
                        public void onUnhandledResponse(Call<CommonRouteApprovalResponse> call, Response<CommonRouteApprovalResponse> response) {
                            super.onUnhandledResponse(call, response);
                            listener.onResults(null);
                        }

                        // The route list from the response is handed to the listener without
                        // conversion.
                        @Override
                        public void onSuccess(CommonRouteApprovalResponse response) {
                            listener.onResults(response.getUserAreaList());
                        }

                        @Override
                        public void onFailure(Call<CommonRouteApprovalResponse> call, Throwable t) {
                            super.onFailure(call, t);
                            listener.onResults(null);
                        }
                    });
                } else {
                    listener.onResults(null);
                }
            }
        });

        // A route pick only updates changedAreaId and the reason field visibility; it does not
        // reload expense types.
        binding.workProfileRouteSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
            @Override
            public void onItemSelected(long id, String name) {
                changedAreaId = (int) id;
                updateChangeReasonVisibility();
            }
        });

        binding.workProfilePunchInButton.setOnClickListener(new View.OnClickListener() {
            // The keyboard is hidden before any dialog or error display, then the
            // confirm-and-validate chain starts.
            @Override
            public void onClick(View v) {
                if (getCurrentFocus() != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                confirmSubmitIfNoWorkProfile();
            }
        });

        // Without a config row workProfileEnabled stays false, and only the selfie layout can
        // appear.
        Cursor cursor = DatabaseQueries.queryConfig(appContext);

        if (cursor != null && cursor.moveToNext()) {
            workProfileEnabled = (cursor.getInt(cursor.getColumnIndex("enable_work_profile")) == 1);
        }
        if (cursor != null) {
            cursor.close();
        }
        if (selfieEnabled) {
            // The selfie frame is sized to width/2.5 and the camera badge to width/6.5. On a
            // 1080px wide screen that is 432px and 166px. The punch button is shown here because
            // without work profiles nothing else makes it visible.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            binding.workProfileClickSelfie.getLayoutParams().height = (int) (metrics.widthPixels / 2.5);
            binding.workProfileClickSelfie.getLayoutParams().width = (int) (metrics.widthPixels / 2.5);
            binding.workProfileClickSelfieCamera.getLayoutParams().height = (int) (metrics.widthPixels / 6.5);
            binding.workProfileClickSelfieCamera.getLayoutParams().width = (int) (metrics.widthPixels / 6.5);
            binding.workProfileClickSelfie.setVisibility(View.VISIBLE);
            binding.workProfileClickSelfieCamera.setVisibility(View.VISIBLE);
            binding.workProfileClickSelfieError.setVisibility(View.VISIBLE);
            binding.workProfilePunchInButton.setVisibility(View.VISIBLE);
            binding.workProfileClickSelfieCamera.setOnClickListener(new View.OnClickListener() {
                // Each tap makes a new target file named selfie_pic.jpg plus the current millis,
                // and a FileProvider URI for it. Both are stored in fields that onActivityResult
                // and the upload read later.
                @Override
                public void onClick(View v) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // Create the File where the photo should go
                    selfieFile = new File(Environment.getExternalStorageDirectory(), "selfie_pic.jpg" + System.currentTimeMillis());
                    selfieUri = FileProvider.getUriForFile(appContext,
                            "in.calbebex.sales.fileprovider",
                            selfieFile);
                    // Pass the output location only if a camera app can handle the intent
                    if (takePictureIntent.resolveActivity(appContext.getPackageManager()) != null) {
                        // EXTRA_OUTPUT is only added when some activity resolves the intent.
                        // Starting it can still fail, and that failure is caught below with a
                        // toast.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, selfieUri);
                    }
                    try {
                        startActivityForResult(takePictureIntent, 123);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(appContext, R.string.string_app_not_found, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            binding.workProfileClickSelfie.setOnClickListener(new View.OnClickListener() {
                // The frame itself repeats the camera badge's behaviour, so tapping the preview
                // retakes the selfie.
                @Override
                public void onClick(View v) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // Create the File where the photo should go
                    selfieFile = new File(Environment.getExternalStorageDirectory(), "selfie_pic.jpg" + System.currentTimeMillis());
                    selfieUri = FileProvider.getUriForFile(appContext,
                            "in.calbebex.sales.fileprovider",
                            selfieFile);
                    // Pass the output location only if a camera app can handle the intent
                    if (takePictureIntent.resolveActivity(appContext.getPackageManager()) != null) {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, selfieUri);
                    }
                    try {
                        startActivityForResult(takePictureIntent, 123);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(appContext, R.string.string_app_not_found, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            if (!workProfileEnabled) {
                // Without the work profile form, the header's layout params are replaced so it
                // sizes to its content and sits centred.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                binding.headerLayout.setLayoutParams(lp);
            }
        }
        if (workProfileEnabled) {
            // The form is made visible before the load; loadTodaysWork hides it again while its
            // request runs.
            binding.contentLayout.setVisibility(View.VISIBLE);
            loadTodaysWork();
        }
    }

    /**
     * Target file of the most recent camera tap; it stays null until the camera is opened, and the
     * upload reads it as the selfie.
     */
    File selfieFile;

    Uri selfieUri = null;

    /**
     * The keyboard is hidden for any menu item; only the home item closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs when the add tile is tapped. If any permission in group 3 is denied, the permission
     * screen is opened and the list is left untouched. Otherwise the placeholder is dropped so
     * only real paths are passed to the picker, which is capped at one photo. onActivityResult
     * rebuilds or restores the placeholder.
     */
    public void openAttachmentSelector(View view) {
        if (new PermissionChecker(appContext).hasDeniedPermission(PermissionChecker.getPermissionsForGroup(3))) {
            PermissionsActivity.startForResult(this, 0, PermissionChecker.getPermissionsForGroup(3));
        } else {
            attachmentPaths.remove(0);
            FilePickerBuilder builder = FilePickerBuilder.getInstance();
            builder.setMaxCount(1);
            builder.setActivityTheme(R.style.MessageAttachmentTheme);
            builder.setSelectedFiles(attachmentPaths);
            builder.pickPhotos(WorkProfileActivity.this);
        }
    }

    /**
     * The checks run in order, and the first failing one shows its error and stops. The order is:
     * missing selfie, missing reason, missing start km, missing required photo. Only when all pass
     * does it go on to network, permission group 2, GPS and the location record. The reason is
     * required only when a saved change existed and was moved away from. For example, saved area 4
     * switched to area 6 with the visible reason field empty fails, while a first change from
     * saved 0 does not need it.
     */
    public void validateAndSubmit() {
        if (selfieEnabled && selfieBitmap == null && binding.workProfileClickSelfie.getVisibility() == View.VISIBLE) {
            binding.workProfileClickSelfieError.setText(R.string.selfie_required_error);
            binding.workProfileClickSelfieError.setTextColor(getResources().getColor(R.color.holo_red_dark));
            binding.workProfileClickSelfieCamera.setStrokeColor(ColorStateList.valueOf(getResources().getColor(R.color.holo_red_dark)));
            binding.workProfileClickSelfie.setStrokeColor(ColorStateList.valueOf(getResources().getColor(R.color.holo_red_dark)));
        } else if (((savedChangedAreaId != 0 && savedChangedAreaId != changedAreaId)
                || (savedChangedWorkProfileId != 0 && savedChangedWorkProfileId != changedWorkProfileId))
                && (binding.workProfileReasonTil.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(binding.workProfileReasonEditText.getText().toString()))) {
            // Each error branch clears the other field's error, so only one message shows at a
            // time.
            binding.workProfileReasonTil.setError(getResources().getString(R.string.error_field_required));
            binding.workProfileStartKmTil.setError(null);
            binding.titleText.setVisibility(View.GONE);
        } else if (binding.workProfileStartKmTil.isShown()
                && TextUtils.isEmpty(binding.workProfileStartKmEditText.getText().toString())) {
            // isShown is true only when the field and all its ancestors are visible, so a hidden
            // content layout skips this check.
            binding.workProfileStartKmTil.setError(getResources().getString(R.string.error_field_required));
            binding.workProfileReasonTil.setError(null);
            binding.titleText.setVisibility(View.GONE);
        } else if (binding.itemList.getVisibility() == View.VISIBLE && imageRequired && attachmentPaths.size() == 1) {
            // A size of 1 means only the placeholder is present. titleText is made visible here
            // and hidden in every other branch.
            binding.titleText.setVisibility(View.VISIBLE);
            binding.workProfileReasonTil.setError(null);
            binding.workProfileStartKmTil.setError(null);
        } else {
            binding.titleText.setVisibility(View.GONE);
            binding.workProfileReasonTil.setError(null);
            binding.workProfileStartKmTil.setError(null);
            // Get Location
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                // With the permissions missing, the permission screen is opened and the punch is
                // not retried automatically; the user taps again.
                if (new PermissionChecker(appContext).hasDeniedPermission(PermissionChecker.getPermissionsForGroup(2))) {
                    PermissionsActivity.startForResult(this, 0, PermissionChecker.getPermissionsForGroup(2));
                } else {
                    if (LocationHelper.isGpsEnabled(appContext)) {
                        // Any showing dialog is dismissed first so the new message appears on a
                        // fresh show.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        progressDialog.setMessage(getString(R.string.string_account_menu_getting_location));
                        progressDialog.show();

                        LocationTracker locationTracker = new LocationTracker(appContext);
                        // recordLocation inserts a track row and reports its id; the progress
                        // dialog stays up until uploadTrackAndAttendance or its callbacks dismiss
                        // it.
                        locationTracker.recordLocation(new LocationTracker.InsertCallback() {
                            @Override
                            public void onRecorded(long trackId) {
                                uploadTrackAndAttendance(trackId);
                            }
                        });
                    } else {
                        LocationHelper.checkLocationSettings(WorkProfileActivity.this);
                    }
                }
            } else {
                AppHelper.showNoInternetSnackbar(appContext, binding.getRoot());
            }
        }
    }

    /**
     * Position 0 is always drawn as the add tile. Later positions show picked photos loaded by
     * Picasso from their file paths, resized to 156x156 with ic_no_image as both placeholder and
     * error image. Padding and background are reset in the photo branch because holders are reused
     * between the two kinds of cell.
     */
    private class WorkProfileAdapter extends RecyclerView.Adapter<WorkProfileAdapter.ImageViewHolder> {

        ArrayList<String> photoPaths;

        WorkProfileAdapter(ArrayList<String> photoPaths) {
            this.photoPaths = photoPaths;
        }

        /**
         * The add tile gets its icon, accent border, padding and a click that opens the picker.
         */
        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            if (position == 0) {
                holder.imageView.setImageDrawable(ContextCompat
                        .getDrawable(appContext, R.drawable.ic_add_accent));
                holder.imageView.setBackgroundDrawable(ContextCompat
                        .getDrawable(appContext, R.drawable.border_accent));
                int padding = (int) getResources().getDimension(R.dimen.spacing_normal);
                holder.imageView.setPadding(padding, padding, padding, padding);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAttachmentSelector(view);
                    }
                });

            } else {
                // Clears the add tile's padding and border, which a reused holder may still carry.
                holder.imageView.setPadding(0, 0, 0, 0);
                holder.imageView.setBackgroundDrawable(null);
                RequestCreator requestCreator = Picasso.with(appContext)
                        .load(new File(photoPaths.get(position)));
                requestCreator.resize(156, 156);
                requestCreator.placeholder(R.drawable.ic_no_image);
                requestCreator.error(R.drawable.ic_no_image);
                requestCreator.into(holder.imageView);
            }

        }

        /**
         * Each cell is a CustomImageView filling its grid slot and center-cropped, created in code
         * without a layout file.
         */
        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            CustomImageView v = new CustomImageView(appContext);
            // set the view's layout parameters and scale type
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            v.setLayoutParams(lp);
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);

            return new ImageViewHolder(v);
        }

        /**
         * The count includes the placeholder, so an empty selection still shows one cell.
         */
        @Override
        public int getItemCount() {
            return photoPaths.size();
        }


        class ImageViewHolder extends RecyclerView.ViewHolder {

            CustomImageView imageView;

            ImageViewHolder(CustomImageView itemView) {
                super(itemView);
                imageView = itemView;
            }
        }

    }

    /**
     * Fetches the expense types for the chosen profile. On success the form and punch button are
     * shown, and the first type with isPerKM equal to 2 supplies imageRequired, expenseTypeId and
     * the subtitle, and reveals the km field and grid. Example: types with isPerKM 1 then 2 use
     * the second. A failed request only dismisses the dialog and logs, so the fields keep their
     * previous state.
     */
    private void loadExpenseType(int changedWorkProfileId) {

        if (NetworkUtils.isNetworkAvailable(appContext)) {

            // A dialog left over from an earlier request is dismissed so the new message shows on
            // a fresh dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.setMessage("Getting expense type");
            progressDialog.show();

            Call<ExpenseResponse> call = ApiClientFactory.createDefaultApi(appContext).getExpenseTypeByWorkProfile(String.valueOf(changedWorkProfileId), 1);
            call.enqueue(new ApiCallback<ExpenseResponse>(appContext, call) {
                @Override
                public void onUnhandledResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                    super.onUnhandledResponse(call, response);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppLogger.logError("onFailed");
                }

                // The loop returns at the first match, so later types with isPerKM 2 are ignored.
                // Falling out of the loop hides the km field, subtitle and grid.
                @Override
                public void onSuccess(ExpenseResponse response) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    binding.workProfilePunchInButton.setVisibility(View.VISIBLE);

                    ArrayList<ExpenseType> expenseTypeArrayList = response.getExpenseTypeArrayList();

                    if (expenseTypeArrayList != null && expenseTypeArrayList.size() > 0) {
                        for (ExpenseType expenseType : expenseTypeArrayList) {
                            int type = 0;
                            if (expenseType.getIsPerKM() == 2) {
                                type = 2;
                                imageRequired = expenseType.getIsImageRequired() == 1;
                                expenseTypeId = expenseType.getExpenseTypeId();
                                binding.subtitleText.setText(expenseType.getName());
                            }
                            if (type == 2) {
                                binding.workProfileStartKmTil.setVisibility(View.VISIBLE);
                                binding.subtitleText.setVisibility(View.VISIBLE);
                                binding.itemList.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                    }
                    // expenseTypeId is reset to 0 when no type with isPerKM == 2 is found, and
                    // 0 leaves expense_type_id out of the upload.
                    expenseTypeId = 0;
                    binding.workProfileStartKmTil.setVisibility(View.GONE);
                    binding.subtitleText.setVisibility(View.GONE);
                    binding.itemList.setVisibility(View.GONE);
                }

                // The failure is only logged, so the form stays as it was before this request.
                @Override
                public void onFailure(Call<ExpenseResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppLogger.logError("onFailure " + t.getLocalizedMessage());
                }
            });

        } else {
            AppHelper.showNoInternetSnackbar(appContext, binding.getRoot());
        }

    }
}
