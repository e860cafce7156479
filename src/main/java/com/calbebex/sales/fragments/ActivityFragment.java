/*
 * Keeps one record's activity lists in step with the local database and, in filtered mode, with
 * the server. onCreateView reads the factory arguments and binds both adapters to the static
 * lists. It then either starts the two loading tasks or sizes the views for lists the caller
 * supplied, and load-more clicks repeat the tasks or call loadOnlinePage. Checkbox handlers in the
 * row holders move rows between the lists and write the change locally or through
 * changeActivityStatus, and row clicks open an editor whose result onActivityResult applies.
 * insertActivityAtTop needs a created view.
 */
package com.calbebex.sales.fragments;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.broadcastreceiver.ReminderReceiver;
import com.calbebex.sales.databinding.CheckableRowBinding;
import com.calbebex.sales.databinding.EmptyStateListBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.GeneralResponse;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.activity.ActivityReferenceData;
import com.calbebex.sales.model.activity.ActivityResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.ui.activity.UpdateActivityActivity;
import com.calbebex.sales.ui.salequotation.SaleQuotationDetailActivity;
import com.calbebex.sales.ui.visit.VisitDetailActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.NotificationHelper;

import in.calbebex.sales.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows the activities of one module record in two lists: undone tasks in activityPlannedRecyclerView, with
 * subtitleText as the empty text and btnPlanned to load more, and done entries in
 * recyclerView, with titleText and btnPast. In unfiltered mode both lists are read from the
 * local content provider in offset pages of 30. In filtered mode the caller supplies the first
 * pages, and further pages come from the server, keyed by the last row's id and date. Lists,
 * adapters, binding and context are static, so they belong to the most recently created view.
 */
public class ActivityFragment extends Fragment {

    /**
     * Binding of the view made by the latest onCreateView. The static tasks, the checkbox handlers
     * and insertActivityAtTop all write to it, so none of them may run before a view exists.
     */
    private static EmptyStateListBinding binding;
    /**
     * Backing lists shared by reference with the two adapters, so changing one of these lists and
     * then calling the matching notify method is how rows change on screen. In filtered mode
     * newFilteredInstance sets the first two, and in unfiltered mode onCreateView replaces them
     * with empty lists. fetchedActivities holds only the last page that loadOnlinePage received.
     */
    private static ArrayList<Activity> undoneActivities, doneActivities, fetchedActivities;
    /**
     * Adapters wrapping undoneActivities and doneActivities; each onCreateView builds new ones.
     */
    private static UndoneActivityAdapter undoneAdapter;
    private static DoneActivityAdapter doneAdapter;
    /**
     * Module name of the record whose activities are shown. It goes into every local query and
     * server page request, and onActivityResult compares edited activities against it.
     */
    private static String moduleName;
    /**
     * True when the caller supplied the lists through newFilteredInstance. It decides whether
     * paging and status changes go to the server or to the local content provider.
     */
    private static boolean isFiltered;
    /**
     * Local row id of the module record, read from the _id argument. newFilteredInstance does not
     * set that argument, so Bundle.getInt leaves it 0 there. It also keys the reminder that the
     * checkbox handlers cancel or schedule.
     */
    private static int moduleMobileId;
    /**
     * Server id of the module record, from the id argument. When it is 0 the undone query falls
     * back to moduleMobileId and the _module_id column.
     */
    private static int moduleId;
    /**
     * Each offset is the start row of the next local page and moves in steps of 30, plus or minus
     * one for every row moved locally between the lists. Each count holds only the number of rows
     * in the last page read, not a grand total, and is compared with 30 to decide whether a
     * load-more button stays visible.
     */
    private static int undoneOffset, doneOffset, undoneTotalCount, doneTotalCount;
    /**
     * Set from the session rights in onCreateView. It controls the empty-state views, the
     * access_activity_enable parameter of the done query and the background colour of log rows.
     */
    private static boolean accessActivityEnabled;
    /**
     * Parsed detail entries of done activities, keyed by each activity's local id and filled by
     * LoadDoneActivitiesTask; bindDoneActivity reads it to fill placeholders in log text. Each
     * onCreateView makes a new map, and pages loaded later add to it rather than replacing it.
     */
    private static SparseArray<ArrayList<ActivityReferenceData>> referenceDataMap;

    /**
     * Captured when the fragment object is built, and onCreateView zeroes its time of day, so
     * bindUndoneActivity compares due dates with midnight of that day. today, dueDate and
     * dueDateText are scratch values overwritten on each bind.
     */
    Calendar calendar = Calendar.getInstance();
    Date today, dueDate;
    String dueDateText = "";

    /**
     * isoDateFormat parses stored dates after AppDateUtils.convertToDefaultZone, and
     * statusDateFormat renders them for the row status lines. Both are created in onCreateView
     * only when arguments exist, so the row binders assume arguments were given.
     */
    SimpleDateFormat isoDateFormat, statusDateFormat;

    /**
     * Key for filtered paging: the id and the done or due date of the last row of the last full
     * page of 30, which the load-more buttons pass to loadOnlinePage. They are set only when a
     * page held 30 rows; a shorter page hides the button instead.
     */
    private int undoneLastId, doneLastId;
    private String doneLastDoneDate, undoneLastDueDate;
    /**
     * Taken from getActivity in onCreateView. Static tasks and helpers use it for the content
     * resolver, dialogs and toasts.
     */
    private static Context context;

    /**
     * Puts a new activity at the top of the list that matches its done status: 0 means undone and
     * any other value means done. When that list was empty, its empty-state text is hidden and its
     * RecyclerView shown before the insert, so the first row is visible.
     */
    public static void insertActivityAtTop(Activity activity) {
        if (activity.getDoneStatus() == 0) {
            if (undoneActivities.size() == 0) {
                binding.subtitleText.setVisibility(View.GONE);
                binding.activityPlannedRecyclerView.setVisibility(View.VISIBLE);
            }
            undoneActivities.add(0, activity);
            undoneAdapter.notifyItemInserted(0);
        } else {
            if (doneActivities.size() == 0) {
                binding.titleText.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
            }
            doneActivities.add(0, activity);
            doneAdapter.notifyItemInserted(0);
        }
    }

    /**
     * method to insert a log activity in local db
     *
     *
     * @param context context of calling component
     * @param moduleName name of module associated with activity
     * @param moduleServerId id of module associated with activity
     * @param moduleMobileId local id of module associated with activity
     * @param referenceServerId id of reference associated with activity
     * @param referenceMobileId local id of reference associated with activity
     * @param reference module name of the reference associated with activity
     * @param textActivity text of the activity
     * @param detail extra detail of the activity, stored as JSON
     */
    public static void insertLogActivity(Context context, String moduleName, long moduleServerId, long moduleMobileId, long referenceServerId, long referenceMobileId, String reference, String textActivity, JSONObject detail) {
        // Finds the id of the activity type whose type is log; only the first row is read. If no
        // such row exists the id stays 0, and the method returns without inserting anything.
        int activityTypeId = 0;
        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.activityTypeUri, new String[]{"id"}, "type = 'log'", null, null);
        if (cursor != null && cursor.moveToNext()) {
            activityTypeId = cursor.getInt(cursor.getColumnIndex("id"));
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
        if (activityTypeId != 0) {
            ContentValues values = new ContentValues();
            values.put("module", moduleName);
            // A server id of 0 marks a record that exists only on the device. In that case the
            // local id goes in _module_id and module_id stays null; otherwise only the server id
            // is stored. The reference below gets the same split.
            if (moduleServerId == 0) {
                values.putNull("module_id");
                values.put("_module_id", moduleMobileId);
            } else {
                values.put("module_id", moduleServerId);
                values.putNull("_module_id");
            }
            // An empty or null reference clears all three reference columns, so referenceServerId
            // and referenceMobileId are ignored in that case.
            if (TextUtils.isEmpty(reference)) {
                values.putNull("reference");
                values.putNull("reference_id");
                values.putNull("_reference_id");
            } else {
                values.put("reference", reference);
                if (referenceServerId == 0) {
                    values.putNull("reference_id");
                    values.put("_reference_id", referenceMobileId);
                    // For a local-only reference, the mitp value of the referenced row is copied
                    // into reference_mitp. lookupMitp gives an empty string when it does not map
                    // the module or the row is missing.
                    values.put("reference_mitp", lookupMitp(context, reference, referenceMobileId, "_id"));
                } else {
                    values.put("reference_id", referenceServerId);
                    values.putNull("_reference_id");
                }
            }

            // An empty JSON object counts as no detail, so detail is stored as null and not as an
            // empty object.
            if (detail != null && detail.length() > 0) {
                values.put("detail", detail.toString());
            } else {
                values.putNull("detail");
            }
            values.put("activity_type_id", activityTypeId);
            values.put("activity", textActivity);
            // A log entry is recorded as already finished. The due and done dates are both the
            // current time, done_status is 1, and the current user is creator, assignee and doer.
            // is_edited is set to 1 and mitp to the current time.
            values.put("due_date", AppDateUtils.getCurrentDateTime());
            values.put("done_date", AppDateUtils.getCurrentDateTime());
            values.put("created_by", SessionPrefs.getUserId(context));
            values.put("assigned_to", SessionPrefs.getUserId(context));
            values.putNull("note");
            values.put("done_status", 1);
            values.put("done_by", SessionPrefs.getUserId(context));
            values.put("is_edited", 1);
            values.put("mitp", AppDateUtils.getCurrentDateTime());
            // module_mitp is copied only for local-only module records, matching the
            // reference_mitp step above.
            if (moduleServerId == 0) {
                values.put("module_mitp", lookupMitp(context, moduleName, moduleMobileId, "_id"));
            }
            context.getContentResolver().insert(CALBEBEXContentProvider.activityUri, values);
        }
    }

    /**
     * Reads the mitp column of one row of the table behind a module name, matching idColumnName
     * against localId. account, lead and deal have their own URIs; the other listed modules go
     * through tablesUri with a tables parameter, where order maps to the table ordertab. Any other
     * module, a null cursor or no matching row gives an empty string. Example: module order with
     * localId 12 and column _id queries ordertab with the selection _id = 12.
     */
    private static String lookupMitp(Context context, String module, long localId, String idColumnName) {
        Uri uri = null;
        if (module.equals("account")) {
            uri = CALBEBEXContentProvider.accountUri;
        } else if (module.equals("lead")) {
            uri = CALBEBEXContentProvider.leadUri;
        } else if (module.equals("deal")) {
            uri = CALBEBEXContentProvider.dealUri;
        } else if (module.equals("invoice") || module.equals("order") || module.equals("sales_return") || module.equals("payment_collection") || module.equals("sale_quotation") || module.equals("complaint") || module.equals("estimate")) {
            String table = null;
            if (module.equals("invoice")) {
                table = "invoice";
            } else if (module.equals("order")) {
                table = "ordertab";
            } else if (module.equals("sales_return")) {
                table = "sales_return";
            } else if (module.equals("payment_collection")) {
                table = "payment_collection";
            } else if (module.equals("sale_quotation")) {
                table = "sale_quotation";
            } else if (module.equals("complaint")) {
                table = "complaint";
            } else if (module.equals("estimate")) {
                table = "estimate";
            }
            uri = CALBEBEXContentProvider.tablesUri.buildUpon().appendQueryParameter("tables", table).build();
        }
        if (uri != null) {
            // The selection is built by joining strings, so idColumnName must be a plain column
            // name; localId is written as a number.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"mitp"}, idColumnName + " = " + localId, null, null);
            // Only the first matching row is read, and the cursor is closed on both the found and
            // the not-found path.
            if (cursor != null && cursor.moveToNext()) {
                String mitp = cursor.getString(cursor.getColumnIndex("mitp"));
                cursor.close();
                return mitp;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * Shows or hides one blocking progress dialog per fragment instance. The dialog is made on the
     * first show and reused after that. Hiding calls dismiss on it, so a hide must follow at least
     * one show, or progressDialog is still null.
     */
    private void showProgress(boolean isShow) {
        if (isShow) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Updating Activity");
            }
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Created lazily by showProgress. It cannot be cancelled, so the user waits until a callback
     * hides it.
     */
    ProgressDialog progressDialog;

    /**
     * Unfiltered instance: onCreateView will load both lists from the local content provider,
     * finding the record by _id and id. Only the bundle carries these values; onCreateView copies
     * them into the static fields.
     */
    public static ActivityFragment newInstance(int _id, int merpId, String moduleName) {
        ActivityFragment fragment = new ActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("_id", _id);
        bundle.putInt("id", merpId);
        bundle.putString("module", moduleName);
        bundle.putBoolean("isFiltered", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Filtered instance. The caller's lists go into the static fields at once, before any view
     * exists, and onCreateView keeps them instead of making new ones. No _id argument is set, so
     * moduleMobileId becomes 0. Later pages come from the server through loadOnlinePage.
     */
    public static ActivityFragment newFilteredInstance(int merpId, String moduleName, ArrayList<Activity> doneActivityList, ArrayList<Activity> undoneActivityList) {
        ActivityFragment fragment = new ActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", merpId);
        bundle.putString("module", moduleName);
        bundle.putBoolean("isFiltered", true);
        undoneActivities = undoneActivityList;
        doneActivities = doneActivityList;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads the next page of activities from the server;
     * type 0 loads undone activities, any other value done activities.
     */

    public void loadOnlinePage(final String moduleName, int id, int lastId, String lastDate, final int type) {
        // Without a network only a snackbar is shown and no request is made. Otherwise the dialog
        // stays up until one of the three callbacks below hides it.
        if (NetworkUtils.isNetworkAvailable(context)) {
            showProgress(true);
            Call<GeneralResponse> call = ApiClientFactory.createDefaultApi(context).getOnlineActivityByPage(moduleName, id, lastId, lastDate, type);
            call.enqueue(new ApiCallback<GeneralResponse>(context, call) {

                @Override
                public void onSuccess(GeneralResponse response) {
                    // The returned page is appended to the end of the list for its type. The
                    // list's empty text is hidden because the list now has at least one row.
                    fetchedActivities = response.getActivityList();
                    if (!fetchedActivities.isEmpty()) {
                        if (type != 0) {
                            binding.recyclerView.setVisibility(View.VISIBLE);
                            binding.titleText.setVisibility(View.GONE);
                            doneActivities.addAll(fetchedActivities);
                            doneAdapter.notifyDataSetChanged();
                            // A page of fewer than 30 rows is taken as the last and hides btnPast.
                            // A full page saves its last row's id and done date as the key for the
                            // next request. Example: a full page ending with the row of id 812
                            // makes the next done request send lastId 812.
                            if (fetchedActivities.size() < 30) {
                                binding.btnPast.setVisibility(View.GONE);
                            } else {
                                doneLastId = fetchedActivities.get(fetchedActivities.size() - 1).getId();
                                doneLastDoneDate = fetchedActivities.get(fetchedActivities.size() - 1).getDoneDate();
                            }
                        } else {
                            binding.activityPlannedRecyclerView.setVisibility(View.VISIBLE);
                            binding.subtitleText.setVisibility(View.GONE);
                            undoneActivities.addAll(fetchedActivities);
                            undoneAdapter.notifyDataSetChanged();
                            // Undone pages follow the same rule, with the last row's due date as
                            // the date key.
                            if (fetchedActivities.size() < 30) {
                                binding.btnPlanned.setVisibility(View.GONE);
                            } else {
                                undoneLastId = fetchedActivities.get(fetchedActivities.size() - 1).getId();
                                undoneLastDueDate = fetchedActivities.get(fetchedActivities.size() - 1).getDueDate();
                            }
                        }
                    } else {
                        // An empty page means nothing more is left on the server, so only the
                        // button is hidden; the list and its empty text stay as they are.
                        if (type != 0)
                            binding.btnPast.setVisibility(View.GONE);
                        else
                            binding.btnPlanned.setVisibility(View.GONE);
                    }
                    showProgress(false);
                }

                @Override
                public void onUnhandledResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    super.onUnhandledResponse(call, response);
                    showProgress(false);

                    // The error body is parsed as an ActivityResponse to get its error
                    // description. A missing body, bad JSON or any other exception falls back to
                    // the generic error string, and an empty description also ends in the generic
                    // message.
                    String message = null;
                    try {
                        ActivityResponse generalError = new com.google.gson.Gson().fromJson(response.errorBody().string(), ActivityResponse.class);
                        message = generalError.getErrorDescription();
                    } catch (Exception e) {
                        message = getString(R.string.error_something_went_wrong);
                        e.printStackTrace();
                    }

                    Toast toast;
                    if (!TextUtils.isEmpty(message))
                        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                    else
                        toast = Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG);

                    toast.show();
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    // On a transport failure the lists stay unchanged and the generic error is
                    // shown.
                    super.onFailure(call, t);
                    showProgress(false);
                    Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
        }
    }

    /**
     * Status change done on the server in filtered mode: doneStatus true marks the undone row at
     * index as done, and false marks the done row at index as undone. The lists change only after
     * the server replies with success. On any failure, or without a network, the checkbox is set
     * back to its earlier state. That reset does not call this method again, because each checkbox
     * listener acts only on the state the user moved to.
     */
    public void changeActivityStatus(int id, final int index, final boolean doneStatus, final AppCompatCheckBox checkbox) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            showProgress(true);
            Call<ActivityResponse> call = ApiClientFactory.createDefaultApi(context).changeActivityStatus(id, doneStatus ? 1 : 0);
            call.enqueue(new ApiCallback<ActivityResponse>(context, call) {
                @Override
                public void onSuccess(ActivityResponse response) {
                    // Marking done moves the row from undoneActivities to the top of
                    // doneActivities and fills in the current user's name and the current time.
                    // The done list's empty text is hidden before the insert, and the undone
                    // list's empty text is shown if that list is now empty.
                    Activity rowActivity;
                    if (doneStatus) {
                        rowActivity = undoneActivities.get(index);
                        rowActivity.setDoneByName(SessionPrefs.getName(context));
                        rowActivity.setDoneDate(AppDateUtils.getCurrentDateTime());

                        if (doneActivities.size() == 0) {
                            binding.titleText.setVisibility(View.GONE);
                            binding.recyclerView.setVisibility(View.VISIBLE);
                        }
                        undoneActivities.remove(index);
                        undoneAdapter.notifyItemRemoved(index);
                        if (undoneActivities.size() == 0) {
                            binding.subtitleText.setVisibility(View.VISIBLE);
                            binding.activityPlannedRecyclerView.setVisibility(View.GONE);
                        }
                        doneActivities.add(0, rowActivity);
                        doneAdapter.notifyItemInserted(0);
                    } else {
                        // Marking undone removes the row from the done list first, then decides
                        // where the row appears among the undone rows, if at all.
                        rowActivity = doneActivities.get(index);

                        if (undoneActivities.size() == 0) {
                            binding.subtitleText.setVisibility(View.GONE);
                            binding.activityPlannedRecyclerView.setVisibility(View.VISIBLE);
                        }

                        doneActivities.remove(index);
                        doneAdapter.notifyItemRemoved(index);

                        if (doneActivities.size() == 0) {
                            binding.titleText.setVisibility(View.VISIBLE);
                            binding.recyclerView.setVisibility(View.GONE);
                        }
                        // With btnPlanned gone every undone row is already shown, so the row is
                        // appended at the end. Otherwise more undone rows remain on the server.
                        // The row then goes to the top only when its due date, compared as a
                        // string, is not later than the last shown row's. In any other case it is
                        // left out of the list and only a log line is written.
                        if (binding.btnPlanned.getVisibility() == View.GONE) {
                            undoneActivities.add(undoneActivities.size(), rowActivity);
                            undoneAdapter.notifyItemInserted(undoneActivities.size() - 1);
                        } else {
                            String currentDueDate = rowActivity.getDueDate();
                            String lastDueDate = undoneActivities.get(undoneActivities.size() - 1).getDueDate();
                            if (currentDueDate.compareTo(lastDueDate) > 0) {
                                AppLogger.logError("lastUndone task is large or equal " + currentDueDate + "," + lastDueDate);
                            } else {
                                AppLogger.logError("lastUndone task is small " + currentDueDate + "," + lastDueDate);
                                undoneActivities.add(0, rowActivity);
                                undoneAdapter.notifyItemInserted(0);
                            }
                        }

                    }
                    showProgress(false);
                    // A success description from the server, if there is one, is shown as a short
                    // toast; an empty one shows nothing.
                    String successMessage = response.getSuccessDescription();
                    if (!TextUtils.isEmpty(successMessage))
                        Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onUnhandledResponse(Call<ActivityResponse> call, Response<ActivityResponse> response) {
                    super.onUnhandledResponse(call, response);
                    showProgress(false);
                    // Puts the checkbox back to its state before the tap, since the server did not
                    // accept the change.
                    checkbox.setChecked(!doneStatus);

                    String message;
                    try {
                        ActivityResponse generalError = new com.google.gson.Gson().fromJson(response.errorBody().string(), ActivityResponse.class);
                        message = generalError.getErrorDescription();
                    } catch (Exception e) {
                        message = getString(R.string.error_something_went_wrong);
                        e.printStackTrace();
                    }

                    Toast toast;
                    if (!TextUtils.isEmpty(message))
                        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                    else
                        toast = Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG);

                    toast.show();
                }

                @Override
                public void onFailure(Call<ActivityResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    showProgress(false);
                    checkbox.setChecked(!doneStatus);
                    Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            checkbox.setChecked(!doneStatus);
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
        }
    }

    /**
     * Unfiltered mode reloads both lists from the first local page. The lists are cleared before
     * the tasks start, so the rows the tasks add are not appended to old rows. Filtered mode has
     * no local source, so it only redraws the rows already held.
     */
    public void refreshActivities() {
        if (!isFiltered) {
            undoneActivities.clear();
            doneActivities.clear();
            undoneOffset = 0;
            doneOffset = 0;
            new LoadUndoneActivitiesTask().execute();
            new LoadDoneActivitiesTask().execute();
        } else {
            undoneAdapter.notifyDataSetChanged();
            doneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && data != null) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                int position = data.getIntExtra("activity_position", 0);
                Activity activity = new com.google.gson.Gson().fromJson(data.getStringExtra("activity"), Activity.class);
                if (data.getBooleanExtra("is_activity_undone", false)) {
                    undoneActivities.remove(position);
                    undoneAdapter.notifyItemRemoved(position);
                    if (data.getBooleanExtra("is_updated", true) && activity.getModule().equals(moduleName) && (activity.getmModuleId() == moduleMobileId || activity.getModuleId() == moduleId)) {
                        undoneActivities.add(position, activity);
                        undoneAdapter.notifyItemInserted(position);
                    } else if (undoneActivities.size() == 0) {
                        binding.subtitleText.setVisibility(View.VISIBLE);
                        binding.activityPlannedRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    doneActivities.remove(position);
                    doneAdapter.notifyItemRemoved(position);
                    if (data.getBooleanExtra("is_updated", true) && activity.getModule().equals(moduleName) && (activity.getModuleId() == moduleId || activity.getmModuleId() == moduleMobileId)) {
                        doneActivities.add(position, activity);
                        doneAdapter.notifyItemInserted(position);
                    } else if (doneActivities.size() == 0) {
                        binding.titleText.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The static binding and context are replaced here, so tasks and helpers started for an
        // older view now write to this one.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_activity, container, false);
        context = getActivity();

        // True only if the session rights contain sales_activity.
        accessActivityEnabled = SessionPrefs.getRights(context).contains("sales_activity");

        // Sets the calendar to 12:00:00 AM of its day. Milliseconds remain, but bindUndoneActivity
        // drops them by formatting and parsing again with isoDateFormat.
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.AM);
        // Each new view starts paging from the first local page.
        undoneOffset = 0;
        doneOffset = 0;

        // Without the activity right, the empty-state layout, footer and empty text are hidden.
        if (!accessActivityEnabled) {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.footerText.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.GONE);
        }
        Bundle bundle = getArguments();
        // Arguments come from one of the two factory methods. Without them, the else branch below
        // only shows the not-loaded texts and leaves the lists, adapters and formats unset.
        if (bundle != null) {
            moduleMobileId = bundle.getInt("_id");
            moduleId = bundle.getInt("id");
            moduleName = bundle.getString("module");
            isFiltered = bundle.getBoolean("isFiltered");

            // Only unfiltered mode makes fresh lists; filtered mode keeps the lists
            // newFilteredInstance assigned.
            if (!isFiltered) {
                undoneActivities = new ArrayList<>();
                doneActivities = new ArrayList<>();
            }
            referenceDataMap = new SparseArray<>();
            isoDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            statusDateFormat = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.ENGLISH);

            // Both lists use vertical linear layouts with nested scrolling off. The adapters
            // receive the static lists themselves, not copies, so later list changes reach the
            // screen through notify calls.
            binding.activityPlannedRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            binding.activityPlannedRecyclerView.setNestedScrollingEnabled(false);
            undoneAdapter = new UndoneActivityAdapter(undoneActivities);
            binding.activityPlannedRecyclerView.setAdapter(undoneAdapter);

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            binding.recyclerView.setNestedScrollingEnabled(false);
            doneAdapter = new DoneActivityAdapter(doneActivities);
            binding.recyclerView.setAdapter(doneAdapter);

            // Unfiltered mode reads both lists from the content provider in two separate tasks.
            // Filtered mode sizes the views for the lists already supplied.
            if (!isFiltered) {
                new LoadUndoneActivitiesTask().execute();
                new LoadDoneActivitiesTask().execute();
            } else {
                // Supplied lists follow the same page rule as loadOnlinePage. Fewer than 30 rows
                // means there are no more pages and hides the load-more button; 30 or more keeps
                // the button and records the last row as the server key. Example: 30 undone rows
                // store the thirtieth row's id and due date as undoneLastId and undoneLastDueDate.
                if (undoneActivities.size() == 0) {
                    binding.subtitleText.setText(R.string.string_account_action_no_planned);
                    binding.subtitleText.setVisibility(View.VISIBLE);
                    binding.activityPlannedRecyclerView.setVisibility(View.GONE);
                } else {
                    if (undoneActivities.size() < 30) {
                        binding.btnPlanned.setVisibility(View.GONE);
                    } else {
                        undoneLastId = undoneActivities.get(undoneActivities.size() - 1).getId();
                        undoneLastDueDate = undoneActivities.get(undoneActivities.size() - 1).getDueDate();
                        binding.btnPlanned.setVisibility(View.VISIBLE);
                    }
                    undoneAdapter.notifyDataSetChanged();
                }
                if (doneActivities.size() != 0) {
                    if (doneActivities.size() < 30) {
                        binding.btnPast.setVisibility(View.GONE);
                    } else {
                        doneLastId = doneActivities.get(doneActivities.size() - 1).getId();
                        doneLastDoneDate = doneActivities.get(doneActivities.size() - 1).getDoneDate();
                        binding.btnPast.setVisibility(View.VISIBLE);
                    }
                    doneAdapter.notifyDataSetChanged();
                } else {
                    binding.titleText.setText(R.string.string_account_action_no_past_task);
                    binding.titleText.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                }
            }
        } else {
            if (accessActivityEnabled) {
                binding.subtitleText.setText(R.string.string_activity_planned_activity_not_load);
                binding.subtitleText.setVisibility(View.VISIBLE);
                binding.activityPlannedRecyclerView.setVisibility(View.GONE);
            }
            binding.titleText.setText(R.string.string_activity_past_activity_not_load);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }
        // btnPast loads more done rows and btnPlanned more undone rows. Filtered mode
        // asks the server by keyset, while unfiltered mode moves the local offset on by one page
        // of 30.
        binding.btnPast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFiltered) {
                    loadOnlinePage(moduleName, moduleId, doneLastId, doneLastDoneDate, 1);
                } else {
                    // Example: after the first page, doneOffset goes from 0 to 30, so the task
                    // reads from row 30 onward. Local checkbox moves have already shifted the
                    // offset by one for each moved row, so no row is skipped or repeated.
                    doneOffset = doneOffset + 30;
                    new LoadDoneActivitiesTask().execute();
                }
            }
        });
        binding.btnPlanned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFiltered) {
                    loadOnlinePage(moduleName, moduleId, undoneLastId, undoneLastDueDate, 0);
                } else {
                    undoneOffset = undoneOffset + 30;
                    new LoadUndoneActivitiesTask().execute();
                }
            }
        });
        return binding.getRoot();
    }

    /**
     * Adapter for the undone list. It holds the same ArrayList as undoneActivities, so removing a
     * row through either name is the same change.
     */
    class UndoneActivityAdapter extends RecyclerView.Adapter<UndoneActivityAdapter.UndoneActivityViewHolder> {
        private ArrayList<Activity> activities;

        UndoneActivityAdapter(ArrayList<Activity> activities) {
            this.activities = activities;
        }

        @Override
        public UndoneActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both adapters use the same row layout. The undone binder fills the text, the status
            // line and the checkbox for each position.
            CheckableRowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_activity_layout, parent, false);
            return new UndoneActivityViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(UndoneActivityViewHolder holder, int position) {
            holder.bindUndoneActivity(activities.get(position));
        }

        @Override
        public int getItemCount() {
            return activities.size();
        }

        class UndoneActivityViewHolder extends RecyclerView.ViewHolder {
            CheckableRowBinding binding;

            UndoneActivityViewHolder(final CheckableRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            /**
             * Fills one undone row and sets its handlers. The checkbox is reset to unchecked
             * before the new listener is set. On a reused row the old listener then sees false and
             * does nothing, since it acts only on a check.
             */
            private void bindUndoneActivity(final Activity activity) {
                binding.subtitleText.setText(Html.fromHtml(activity.getActivity()));
                binding.checkBox.setChecked(false);
                // dueDateText is reset first, so a date that fails to parse leaves an empty date
                // in the status line rather than the previous row's date.
                dueDateText = "";
                try {
                    // A due date before midnight of the calendar's day is wrapped in a red font
                    // tag; today is that midnight, passed through isoDateFormat to drop
                    // milliseconds. Example: a task due at 9:00 on the day before shows in red,
                    // while one due at 0:30 on the same day does not.
                    dueDate = isoDateFormat.parse(AppDateUtils.convertToDefaultZone(activity.getDueDate()));
                    today = isoDateFormat.parse(isoDateFormat.format(calendar.getTime()));
                    if (dueDate.compareTo(today) < 0)
                        dueDateText = "<font color='#cc0000'>" + statusDateFormat.format(dueDate) + "</font>";
                    else
                        dueDateText = statusDateFormat.format(dueDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The string resource takes the formatted due date and, when known, the creator's
                // name in bold dark grey. Html.fromHtml turns the font tags into styled text.
                Spanned undoneActivityStatus = Html.fromHtml(String.format(getString(R.string.description_undone_activity), dueDateText, TextUtils.isEmpty(activity.getCreatedByName()) ? "" : "<font color='#EE333333'><b>" + activity.getCreatedByName() + "</b></font>"));
                binding.titleText.setText(undoneActivityStatus);

                binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only a check acts. The listener reads the row at the holder's current
                        // adapter position, which can differ from the position at bind time after
                        // inserts or removals.
                        if (isChecked) {
                            int adapterPosition = getAdapterPosition();
                            Activity rowActivity = activities.get(adapterPosition);
                            // Filtered mode leaves the lists alone until the server confirms; see
                            // changeActivityStatus.
                            if (isFiltered) {
                                changeActivityStatus(rowActivity.getId(), adapterPosition, true, binding.checkBox);
                            } else {
                                // Local mode moves the row at once: it goes to the top of the done
                                // list with the current user and time, and leaves the undone list.
                                // doneOffset rises by one and undoneOffset falls by one because
                                // the row has moved from one local result set to the other.
                                // Example: with 30 undone rows shown and one checked, undoneOffset
                                // goes from 0 to -1, so the next page starts at 29, the first row
                                // not yet shown.
                                if (doneActivities.size() == 0) {
                                    ActivityFragment.binding.titleText.setVisibility(View.GONE);
                                    ActivityFragment.binding.recyclerView.setVisibility(View.VISIBLE);
                                }
                                rowActivity.setDoneDate(AppDateUtils.getCurrentDateTime());
                                rowActivity.setDoneBy(SessionPrefs.getUserId(context));
                                rowActivity.setDoneByName(SessionPrefs.getName(context));

                                doneActivities.add(0, rowActivity);
                                doneAdapter.notifyItemInserted(0);
                                doneOffset = doneOffset + 1;

                                activities.remove(adapterPosition);
                                UndoneActivityAdapter.this.notifyItemRemoved(adapterPosition);
                                undoneOffset = undoneOffset - 1;
                                if (activities.size() == 0) {
                                    ActivityFragment.binding.subtitleText.setVisibility(View.VISIBLE);
                                    ActivityFragment.binding.activityPlannedRecyclerView.setVisibility(View.GONE);
                                }

                                // The change is written to the local activity row by its local id,
                                // with is_edited set to 1 and snooze_time cleared. The reminder
                                // keyed by moduleMobileId is cancelled, and a sync of the activity
                                // table is requested only when a network is available.
                                ContentValues values = new ContentValues();
                                values.put("is_edited", 1);
                                values.put("done_date", AppDateUtils.getCurrentDateTime());
                                values.put("done_by", SessionPrefs.getUserId(context));
                                values.put("done_status", 1);
                                values.putNull("snooze_time");
                                context.getContentResolver().update(CALBEBEXContentProvider.activityUri, values, "_id = " + activity.getmId(), null);
                                ReminderReceiver.cancelReminder(context, moduleMobileId);

                                if (NetworkUtils.isNetworkAvailable(context))
                                    DataSyncAdapter.requestTableSync(context, null, "activity");
                            }
                        }
                    }
                });

                // A row click opens the editor with the activity as JSON plus its ids, its
                // position and the list flag; note is false for undone rows. The result returns to
                // onActivityResult under 1001.
                binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent updateActivityIntent = new Intent(context, UpdateActivityActivity.class);
                        updateActivityIntent.putExtra("activity", new com.google.gson.Gson().toJson(activity));
                        updateActivityIntent.putExtra("id", activity.getId());
                        updateActivityIntent.putExtra("_id", activity.getmId());
                        updateActivityIntent.putExtra("note", false);
                        updateActivityIntent.putExtra("isFiltered", isFiltered);
                        updateActivityIntent.putExtra("is_activity_undone", true);
                        updateActivityIntent.putExtra("activity_position", UndoneActivityViewHolder.this.getAdapterPosition());
                        startActivityForResult(updateActivityIntent, 1001);
                    }
                });
            }
        }
    }

    /**
     * Adapter for the done list, sharing its ArrayList with doneActivities. Its holder sets both
     * listeners once, in the constructor, and looks up the row by adapter position when an event
     * arrives. The undone holder instead sets its listeners on every bind.
     */
    class DoneActivityAdapter extends RecyclerView.Adapter<DoneActivityAdapter.DoneActivityViewHolder> {
        private ArrayList<Activity> activities;

        DoneActivityAdapter(ArrayList<Activity> activities) {
            this.activities = activities;
        }

        @Override
        public DoneActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CheckableRowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_activity_layout, parent, false);
            return new DoneActivityViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(DoneActivityViewHolder holder, int position) {
            holder.bindDoneActivity(activities.get(position));
        }

        @Override
        public int getItemCount() {
            return activities.size();
        }

        class DoneActivityViewHolder extends RecyclerView.ViewHolder {
            CheckableRowBinding binding;

            DoneActivityViewHolder(final CheckableRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity type string becomes a code: mail 0, sms 1, call_log 2, log
                        // 3, note 4. Any other type stays -1 and falls to the default branch
                        // together with note.
                        Activity activity = activities.get(getAdapterPosition());
                        int type = -1;

                        switch (activity.getActivityType()) {
                            case "mail":
                                type = 0;
                                break;
                            case "sms":
                                type = 1;
                                break;
                            case "call_log":
                                type = 2;
                                break;
                            case "log":
                                type = 3;
                                break;
                            case "note":
                                type = 4;
                                break;
                        }

                        // mail, sms and call_log rows open nothing on click.
                        switch (type) {
                            case 2: //call log
                                break;

                            case 1: //sms log
                                break;

                            // log rows open only two kinds of target. One is a visit's detail
                            // screen, opened with its server and local ids. The other, for a
                            // sale_quotation log whose text contains generated from Quotation and
                            // which has detail, is the quotation named by from_id in that detail.
                            // Other log rows do nothing.
                            case 3:
                                if (activity.getModule().equals("visit")) {
                                    Intent intent = new Intent(context, VisitDetailActivity.class);
                                    intent.putExtra("id", activity.getModuleId());
                                    intent.putExtra("_id", activity.getmModuleId());
                                    startActivity(intent);
                                } else if (activity.getModule().equals("sale_quotation")) {
                                    if (activity.getActivity().contains("generated from Quotation") && !TextUtils.isEmpty(activity.getDetail())) {
                                        try {
                                            JSONObject detailObj = new JSONObject(activity.getDetail());
                                            Uri.Builder uriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                            uriBuilder.appendQueryParameter("tables", "sale_quotation");
                                            // The quotation is first looked up locally by server
                                            // id. If found, its local _id is passed with
                                            // filter_status false. If not, it can only be opened
                                            // online, with filter_status true and the server id
                                            // alone; offline, a no-internet toast appears. A
                                            // detail without from_id throws JSONException, which
                                            // is only printed.
                                            Cursor cursor = context.getContentResolver().query(uriBuilder.build(), new String[]{"id", "_id"}, "id=" + detailObj.getInt("from_id"), null, null);
                                            if (cursor != null && cursor.moveToFirst()) {
                                                Intent intent = new Intent(context, SaleQuotationDetailActivity.class);
                                                intent.putExtra("id", detailObj.getInt("from_id"));
                                                intent.putExtra("_id", cursor.getInt(cursor.getColumnIndex("_id")));
                                                intent.putExtra("filter_status", false);
                                                intent.putExtra("is_open_from_log", true);
                                                startActivity(intent);
                                                cursor.close();
                                            } else {
                                                if (cursor != null) {
                                                    cursor.close();
                                                }
                                                if (NetworkUtils.isNetworkAvailable(context)) {
                                                    Intent intent = new Intent(context, SaleQuotationDetailActivity.class);
                                                    intent.putExtra("id", detailObj.getInt("from_id"));
                                                    intent.putExtra("filter_status", true);
                                                    intent.putExtra("is_open_from_log", true);
                                                    startActivity(intent);
                                                } else {
                                                    AppHelper.showNoInternetToast(context);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                break;

                            case 0: //mail
                                break;

                            // note rows and rows of unknown type open the editor for a done row.
                            // note is true only for type note, and the result comes back through
                            // onActivityResult under 1001.
                            case 4:
                            default:
                                Intent updateActivityIntent = new Intent(context, UpdateActivityActivity.class);
                                updateActivityIntent.putExtra("activity", new com.google.gson.Gson().toJson(activity));
                                updateActivityIntent.putExtra("id", activity.getId());
                                updateActivityIntent.putExtra("_id", activity.getmId());
                                updateActivityIntent.putExtra("note", activity.getActivityType().equals("note"));
                                updateActivityIntent.putExtra("isFiltered", isFiltered);
                                updateActivityIntent.putExtra("is_activity_undone", false);
                                updateActivityIntent.putExtra("activity_position", DoneActivityViewHolder.this.getAdapterPosition());
                                startActivityForResult(updateActivityIntent, 1001);
                                break;
                        }
                    }
                });

                // Only an uncheck acts. bindDoneActivity hides the checkbox for mail, sms,
                // call_log, log and note rows, so only rows of other types can reach this handler.
                binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!isChecked) {
                            int adapterPosition = getAdapterPosition();
                            Activity activity = activities.get(adapterPosition);
                            // Filtered mode waits for the server; local mode moves the row right
                            // away below.
                            if (isFiltered) {
                                changeActivityStatus(activity.getId(), adapterPosition, false, binding.checkBox);
                            } else {
                                if (undoneActivities.size() == 0) {
                                    ActivityFragment.binding.subtitleText.setVisibility(View.GONE);
                                    ActivityFragment.binding.activityPlannedRecyclerView.setVisibility(View.VISIBLE);
                                }
                                // Where the row goes among undone rows follows the same rule as
                                // changeActivityStatus. It is appended when btnPlanned is gone and
                                // every undone row is shown, and put at the top when its due date
                                // string is not later than the last shown row's. Otherwise it is
                                // left out, as it also is when the undone list is empty and the
                                // button is visible. undoneOffset grows by one only when the row
                                // was added.
                                if (ActivityFragment.binding.btnPlanned.getVisibility() == View.GONE) {
                                    activity.setDoneDate("");
                                    activity.setDoneBy(null);
                                    undoneActivities.add(undoneActivities.size(), activity);
                                    undoneAdapter.notifyItemInserted(undoneActivities.size() - 1);
                                    undoneOffset = undoneOffset + 1;
                                } else {
                                    String currentDueDate = activities.get(adapterPosition).getDueDate();
                                    String lastDueDate = undoneActivities.isEmpty() ? "" : undoneActivities.get(undoneActivities.size() - 1).getDueDate();
                                    if (undoneActivities.isEmpty() || currentDueDate.compareTo(lastDueDate) > 0) {
                                        AppLogger.logError("lastUndone task is large or equal" + currentDueDate + "," + lastDueDate);
                                    } else {
                                        AppLogger.logError("lastUndone task is small" + currentDueDate + "," + lastDueDate);
                                        activity.setDoneDate("");
                                        activity.setDoneBy(null);
                                        undoneActivities.add(0, activity);
                                        undoneAdapter.notifyItemInserted(0);
                                        undoneOffset = undoneOffset + 1;
                                    }
                                }
                                // The row leaves the done list whether or not it was added to the
                                // undone list, and doneOffset falls by one to keep local paging
                                // aligned.
                                activities.remove(adapterPosition);
                                DoneActivityAdapter.this.notifyItemRemoved(adapterPosition);
                                doneOffset = doneOffset - 1;
                                if (activities.size() == 0) {
                                    ActivityFragment.binding.titleText.setVisibility(View.VISIBLE);
                                    ActivityFragment.binding.recyclerView.setVisibility(View.GONE);
                                }

                                // The local row is reset to undone and marked edited. A reminder
                                // keyed by moduleMobileId is then scheduled at the row's due date.
                                // A due date that does not parse with AppDateUtils.dateTimePattern
                                // only logs an error and schedules nothing.
                                ContentValues values = new ContentValues();
                                values.putNull("done_date");
                                values.putNull("done_by");
                                values.put("is_edited", 1);
                                values.put("done_status", 0);
                                context.getContentResolver().update(CALBEBEXContentProvider.activityUri, values, "_id = " + activity.getmId(), null);
                                try {
                                    SimpleDateFormat format = new SimpleDateFormat(AppDateUtils.dateTimePattern, Locale.ENGLISH);
                                    Date date = format.parse(AppDateUtils.convertToDefaultZone(activity.getDueDate()));
                                    NotificationHelper.scheduleReminder(context, moduleMobileId, date, false);
                                } catch (ParseException e) {
                                    AppLogger.logError("ActivityFragment reminder date parse exception " + e.getLocalizedMessage());
                                }

                                if (NetworkUtils.isNetworkAvailable(context))
                                    DataSyncAdapter.requestTableSync(context, null, "activity");
                            }
                        }
                    }
                });
            }

            /**
             * Styles one done row by activity type. Each branch sets the checkbox visibility
             * itself, because holders are reused for rows of different types.
             */
            private void bindDoneActivity(final Activity activity) {
                switch (activity.getActivityType()) {
                    case "mail":
                        binding.checkBox.setVisibility(View.GONE);
                        binding.subtitleText.setText(activity.getActivity());
                        binding.rootLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        break;

                    case "sms":
                        binding.checkBox.setVisibility(View.GONE);
                        binding.subtitleText.setText(activity.getActivity());
                        binding.rootLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        break;


                    case "call_log":
                        binding.checkBox.setVisibility(View.GONE);
                        binding.rootLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                        String durationString = "";
                        // A stored duration in whole seconds becomes hours, minutes and seconds,
                        // with zero parts left out. Example: 3725 gives 3725 % 86400 = 3725, then
                        // hours 1 with 125 left, minutes 2 and seconds 5, so the text is 1 hour 2
                        // min 5 sec; 120 gives just 2 min. A duration that is not a number makes
                        // Integer.parseInt throw.
                        if (!TextUtils.isEmpty(activity.getDuration())) {
                            int totalSecs = Integer.parseInt(activity.getDuration());
                            int seconds = totalSecs % (60 * 60 * 24);
                            int hours = (int) Math.floor(seconds / (60 * 60));
                            seconds %= (60 * 60);
                            int minutes = (int) Math.floor(seconds / 60);
                            seconds %= 60;

                            durationString = durationString + ((hours != 0) ? hours + " hour " : "");
                            durationString = durationString + ((minutes != 0) ? minutes + " min " : "");
                            durationString = durationString + ((seconds != 0) ? seconds + " sec" : "");
                        }
                        // The duration, when present, follows the call text in parentheses in a
                        // light grey font.
                        Spanned callLogStatus = Html.fromHtml(activity.getActivity() + (!TextUtils.isEmpty(durationString) ? "<font color='#33999999'> (" + durationString + ")</font>" : ""));
                        binding.subtitleText.setText(callLogStatus);
                        break;

                    case "log":
                        binding.checkBox.setVisibility(View.GONE);
                        if (accessActivityEnabled) {
                            binding.rootLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        }
                        // Placeholders in log text are filled only in unfiltered mode, since only
                        // LoadDoneActivitiesTask fills referenceDataMap, from the local database.
                        // In filtered mode the text is shown as received.
                        String htmlText = activity.getActivity();
                        if (!isFiltered) {
                            if (htmlText.contains(":module_name"))
                                htmlText = htmlText.replace(":module_name", "<b>" + activity.getModuleName() + "</b>");
                            if (htmlText.contains(":reference_name"))
                                htmlText = htmlText.replace(":reference_name", "<b>" + activity.getModuleName() + "</b>");
                            // Entries of the row's reference list are used in list order. Each
                            // entry fills the first placeholder of this chain that is still in the
                            // text, using the entry's name in bold, or nothing when the name is
                            // empty. String.replace swaps every occurrence of that placeholder,
                            // and null entries are skipped.
                            ArrayList<ActivityReferenceData> dataList = referenceDataMap.get(activity.getmId());
                            if (dataList != null) {
                                for (int index = 0; index < dataList.size(); index++) {
                                    if (htmlText.contains(":lead_status")) {
                                        ActivityReferenceData data = dataList.get(index);
                                        if (data == null) continue;
                                        htmlText = htmlText.replace(":lead_status", TextUtils.isEmpty(data.getActivityDetailName()) ? "" : "<b>" + data.getActivityDetailName() + "</b>");
                                    } else if (htmlText.contains(":sales_return_status")) {
                                        ActivityReferenceData data = dataList.get(index);
                                        if (data == null) continue;
                                        htmlText = htmlText.replace(":sales_return_status", TextUtils.isEmpty(data.getActivityDetailName()) ? "" : "<b>" + data.getActivityDetailName() + "</b>");
                                    } else if (htmlText.contains(":order_status")) {
                                        ActivityReferenceData data = dataList.get(index);
                                        if (data == null) continue;
                                        htmlText = htmlText.replace(":order_status", TextUtils.isEmpty(data.getActivityDetailName()) ? "" : "<b>" + data.getActivityDetailName() + "</b>");
                                    } else if (htmlText.contains(":order_dispatch")) {
                                        ActivityReferenceData data = dataList.get(index);
                                        if (data == null) continue;
                                        htmlText = htmlText.replace(":order_dispatch", TextUtils.isEmpty(data.getActivityDetailName()) ? "" : "<b>" + data.getActivityDetailName() + "</b>");
                                    } else if (htmlText.contains(":status")) {
                                        ActivityReferenceData data = dataList.get(index);
                                        if (data == null) continue;
                                        htmlText = htmlText.replace(":status", TextUtils.isEmpty(data.getActivityDetailName()) ? "" : "<b>" + data.getActivityDetailName() + "</b>");
                                    } else if (htmlText.contains(":deal_pipeline_stage")) {
                                        ActivityReferenceData data = dataList.get(index);
                                        if (data == null) continue;
                                        htmlText = htmlText.replace(":deal_pipeline_stage", TextUtils.isEmpty(data.getActivityDetailName()) ? "" : "<b>" + data.getActivityDetailName() + "</b>");
                                    } else if (htmlText.contains(":deal_pipeline")) {
                                        ActivityReferenceData data = dataList.get(index);
                                        if (data == null) continue;
                                        htmlText = htmlText.replace(":deal_pipeline", TextUtils.isEmpty(data.getActivityDetailName()) ? "" : "<b>" + data.getActivityDetailName() + "</b>");
                                    } else if (htmlText.contains(":deal_status")) {
                                        ActivityReferenceData data = dataList.get(index);
                                        if (data == null) continue;
                                        htmlText = htmlText.replace(":deal_status", TextUtils.isEmpty(data.getActivityDetailName()) ? "" : "<b>" + data.getActivityDetailName() + "</b>");
                                    } else if (htmlText.contains(":deal_lost_reason")) {
                                        ActivityReferenceData data = dataList.get(index);
                                        if (data == null) continue;
                                        htmlText = htmlText.replace(":deal_lost_reason", TextUtils.isEmpty(data.getActivityDetailName()) ? "" : "<b>" + data.getActivityDetailName() + "</b>");
                                    } else if (htmlText.contains(":quotation_status")) {
                                        ActivityReferenceData data = dataList.get(index);
                                        if (data == null) continue;
                                        htmlText = htmlText.replace(":quotation_status", TextUtils.isEmpty(data.getActivityDetailName()) ? "" : "<b>" + data.getActivityDetailName() + "</b>");
                                    } else if (htmlText.contains(":estimate_status")) {
                                        ActivityReferenceData data = dataList.get(index);
                                        if (data == null) continue;
                                        htmlText = htmlText.replace(":estimate_status", TextUtils.isEmpty(data.getActivityDetailName()) ? "" : "<b>" + data.getActivityDetailName() + "</b>");
                                    } else if (htmlText.contains(":to_module")) {
                                        ActivityReferenceData data = dataList.get(index);
                                        if (data == null) continue;
                                        htmlText = htmlText.replace(":to_module", TextUtils.isEmpty(data.getActivityDetailName()) ? "" : "<b>" + data.getActivityDetailName() + "</b>");
                                    } else if (htmlText.contains("@module_from_link")) {
                                        ActivityReferenceData data = dataList.get(index);
                                        if (data == null) continue;
                                        htmlText = htmlText.replace("@module_from_link", TextUtils.isEmpty(data.getActivityDetailName()) ? "" : "<b>" + data.getActivityDetailName() + "</b>");
                                    } else if (htmlText.contains(":complaint_status")) {
                                        ActivityReferenceData data = dataList.get(index);
                                        if (data == null) continue;
                                        htmlText = htmlText.replace(":complaint_status", TextUtils.isEmpty(data.getActivityDetailName()) ? "" : "<b>" + data.getActivityDetailName() + "</b>");
                                    } else if (htmlText.contains(":visit_feedback_type")) {
                                        ActivityReferenceData data = dataList.get(index);
                                        if (data == null) continue;
                                        htmlText = htmlText.replace(":visit_feedback_type", TextUtils.isEmpty(data.getActivityDetailName()) ? "" : data.getActivityDetailName());
                                    } else if (htmlText.contains(":visit_feedback")) {
                                        ActivityReferenceData data = dataList.get(index);
                                        if (data == null) continue;
                                        htmlText = htmlText.replace(":visit_feedback", TextUtils.isEmpty(data.getActivityDetailName()) ? "" : data.getActivityDetailName());
                                    }
                                }
                            }
                        }
                        Spanned logActivityStatus = Html.fromHtml(htmlText);
                        binding.subtitleText.setText(logActivityStatus);
                        break;

                    // Notes get a light yellow background and plain text, with no HTML parsing.
                    case "note":
                        binding.checkBox.setVisibility(View.GONE);
                        binding.rootLayout.setBackgroundColor(getResources().getColor(R.color.holo_yellow_light));
                        binding.subtitleText.setText(activity.getActivity());
                        break;

                    // Any other type is a finished task, shown with HTML text, a white background
                    // and a visible checked box. Checking it here does not move the row, since the
                    // listener acts only on an uncheck.
                    default:
                        binding.subtitleText.setText(Html.fromHtml(activity.getActivity()));
                        binding.rootLayout.setBackgroundColor(getResources().getColor(R.color.color_white));
                        binding.checkBox.setVisibility(View.VISIBLE);
                        binding.checkBox.setChecked(true);
                        break;
                }

                // The status line names the doer when known and shows the done date in
                // statusDateFormat. A done date that does not parse leaves the title text
                // unchanged.
                try {
                    Spanned doneActivityStatus = Html.fromHtml(String.format(getString(R.string.description_done_activity), TextUtils.isEmpty(activity.getDoneByName()) ? "" : "done by <font color='#EE333333'><b>" + activity.getDoneByName() + "</b></font>", statusDateFormat.format(isoDateFormat.parse(AppDateUtils.convertToDefaultZone(activity.getDoneDate())))));
                    binding.titleText.setText(doneActivityStatus);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads one page of undone activities for the current record on a background thread and
     * appends it on the main thread. The task is static and reads the static module fields,
     * offsets and context when it runs, so it follows whichever view is current at that time.
     */
    private static class LoadUndoneActivitiesTask extends AsyncTask<Void, Void, Boolean> {
        private final ArrayList<Activity> loadedActivities = new ArrayList<>();

        @Override
        protected Boolean doInBackground(Void... activities) {
            // No selection is passed; the URI parameters carry the filtering.
            String selection = null;
            Uri.Builder uriBuilder = CALBEBEXContentProvider.UNDONE_ACTIVITY_URI.buildUpon();
            uriBuilder.appendQueryParameter("module", moduleName);
            // A record with no server id is matched by its local id in _module_id, and any other
            // record by its server id in module_id.
            uriBuilder.appendQueryParameter("module_id", String.valueOf(moduleId == 0 ? moduleMobileId : moduleId));
            uriBuilder.appendQueryParameter("column_name", moduleId == 0 ? "_module_id" : "module_id");
            uriBuilder.appendQueryParameter("offset", String.valueOf(undoneOffset));

            Cursor cursor = context.getContentResolver().query(uriBuilder.build(), null, selection, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // undoneTotalCount is the size of this page only; onPostExecute compares it with
                // 30.
                undoneTotalCount = cursor.getCount();
                while (cursor.moveToNext()) {
                    Activity activity = new Activity();
                    activity.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    activity.setmId(cursor.getInt(cursor.getColumnIndex("_id")));
                    // Null text columns become empty strings, so the binders can call string
                    // methods on them.
                    activity.setActivity(cursor.isNull(cursor.getColumnIndex("activity")) ? "" : cursor.getString(cursor.getColumnIndex("activity")));
                    activity.setDueDate(cursor.isNull(cursor.getColumnIndex("due_date")) ? "" : cursor.getString(cursor.getColumnIndex("due_date")));
                    activity.setDoneDate(cursor.isNull(cursor.getColumnIndex("done_date")) ? "" : cursor.getString(cursor.getColumnIndex("done_date")));
                    activity.setAssignedToUserName(cursor.isNull(cursor.getColumnIndex("user")) ? "" : cursor.getString(cursor.getColumnIndex("user")));
                    activity.setAssignedTo(cursor.getInt(cursor.getColumnIndex("assigned_to")));
                    activity.setActivityTypeId(cursor.getInt(cursor.getColumnIndex("activity_type_id")));
                    activity.setActivityType(cursor.isNull(cursor.getColumnIndex("type")) ? "" : cursor.getString(cursor.getColumnIndex("type")));
                    activity.setModule(cursor.isNull(cursor.getColumnIndex("module")) ? "" : cursor.getString(cursor.getColumnIndex("module")));
                    activity.setModuleId(cursor.getInt(cursor.getColumnIndex("module_id")));
                    activity.setmModuleId(cursor.getInt(cursor.getColumnIndex("_module_id")));
                    activity.setCreatedByName(cursor.isNull(cursor.getColumnIndex("created_by_name")) ? "" : cursor.getString(cursor.getColumnIndex("created_by_name")));
                    loadedActivities.add(activity);
                }
                cursor.close();
                return true;
            }
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }

        /**
         * Runs on the main thread: appends the page, hides the spinner and sets the load-more
         * button. Example: a page of 30 rows keeps btnPlanned visible, while a page of 12, or an
         * empty later page, hides it. When the list is still empty and the activity right is
         * missing, the empty-state views stay as they are.
         */
        @Override
        protected void onPostExecute(Boolean isLoaded) {
            super.onPostExecute(isLoaded);
            undoneActivities.addAll(loadedActivities);
            ActivityFragment.binding.activityPlannedProgressbar.setVisibility(View.GONE);
            if (undoneActivities.size() > 0) {
                ActivityFragment.binding.activityPlannedRecyclerView.setVisibility(View.VISIBLE);
                ActivityFragment.binding.subtitleText.setVisibility(View.GONE);
                if (undoneTotalCount < 30 || !isLoaded) {
                    ActivityFragment.binding.btnPlanned.setVisibility(View.GONE);
                } else {
                    ActivityFragment.binding.btnPlanned.setVisibility(View.VISIBLE);
                }
                undoneAdapter.notifyDataSetChanged();
            } else {
                if (accessActivityEnabled) {
                    ActivityFragment.binding.subtitleText.setVisibility(View.VISIBLE);
                    ActivityFragment.binding.activityPlannedRecyclerView.setVisibility(View.GONE);
                    ActivityFragment.binding.btnPlanned.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner shows from the start of every load, including load-more clicks.
            ActivityFragment.binding.activityPlannedProgressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads one page of done activities. In the same background pass it builds referenceDataMap
     * from each row's detail JSON and fills names for id-valued details from lookup tables. Unlike
     * the undone task, it passes both ids and the activity-right flag to the provider.
     */
    private static class LoadDoneActivitiesTask extends AsyncTask<Void, Void, Boolean> {
        private final ArrayList<Activity> loadedActivities = new ArrayList<>();

        @Override
        protected Boolean doInBackground(Void... activities) {
            // Comma-separated ids collected for each lookup table, so each table is queried once
            // per page rather than once per row.
            StringBuilder lead_status_ids = new StringBuilder();
            StringBuilder deal_pipeline_ids = new StringBuilder();
            StringBuilder deal_stage_ids = new StringBuilder();
            StringBuilder visit_feedback_type_ids = new StringBuilder();

            Uri.Builder uriBuilder = CALBEBEXContentProvider.DONE_ACTIVITY_URI.buildUpon();
            uriBuilder.appendQueryParameter("module", moduleName);
            uriBuilder.appendQueryParameter("module_id", String.valueOf(moduleId));
            uriBuilder.appendQueryParameter("_module_id", String.valueOf(moduleMobileId));
            uriBuilder.appendQueryParameter("offset", String.valueOf(doneOffset));
            uriBuilder.appendQueryParameter("access_activity_enable", String.valueOf(accessActivityEnabled));

            Cursor cursor = context.getContentResolver().query(uriBuilder.build(), null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                doneTotalCount = cursor.getCount();
                while (cursor.moveToNext()) {
                    Activity activity = new Activity();
                    String textActivity = cursor.isNull(cursor.getColumnIndex("activity")) ? "" : cursor.getString(cursor.getColumnIndex("activity"));
                    String activityDetail = cursor.isNull(cursor.getColumnIndex("detail")) ? "" : cursor.getString(cursor.getColumnIndex("detail"));
                    activity.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    activity.setmId(cursor.getInt(cursor.getColumnIndex("_id")));
                    activity.setActivity(textActivity);
                    activity.setDueDate(cursor.isNull(cursor.getColumnIndex("due_date")) ? "" : cursor.getString(cursor.getColumnIndex("due_date")));
                    activity.setDoneDate(cursor.isNull(cursor.getColumnIndex("done_date")) ? "" : cursor.getString(cursor.getColumnIndex("done_date")));
                    activity.setAssignedToUserName(cursor.isNull(cursor.getColumnIndex("user")) ? "" : cursor.getString(cursor.getColumnIndex("user")));
                    activity.setActivityType(cursor.isNull(cursor.getColumnIndex("type")) ? "" : cursor.getString(cursor.getColumnIndex("type")));
                    activity.setDoneByName(cursor.isNull(cursor.getColumnIndex("done_by")) ? "" : cursor.getString(cursor.getColumnIndex("done_by")));
                    activity.setModule((cursor.isNull(cursor.getColumnIndex("module")) ? "" : cursor.getString(cursor.getColumnIndex("module"))));
                    activity.setModuleId(cursor.getInt(cursor.getColumnIndex("module_id")));
                    activity.setmModuleId(cursor.getInt(cursor.getColumnIndex("_module_id")));
                    activity.setModuleName(cursor.isNull(cursor.getColumnIndex("module_name")) ? "" : cursor.getString(cursor.getColumnIndex("module_name")));
                    activity.setAssignedTo(cursor.getInt(cursor.getColumnIndex("assigned_to")));
                    activity.setActivityTypeId(cursor.getInt(cursor.getColumnIndex("activity_type_id")));
                    // call_type and duration are read without a null check. bindDoneActivity
                    // guards duration with TextUtils.isEmpty.
                    activity.setCallType(cursor.getString(cursor.getColumnIndex("call_type")));
                    activity.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                    activity.setDetail(activityDetail);
                    activity.setCreatedByName(cursor.isNull(cursor.getColumnIndex("created_by_name")) ? "" : cursor.getString(cursor.getColumnIndex("created_by_name")));

                    // Each detail key becomes one ActivityReferenceData tagged with the owning
                    // row's local id. Keys ending in _id store a numeric id for a later name
                    // lookup and add it to that table's id list. The other known keys store their
                    // value directly as the display name, and from_name is stored under the type
                    // @module_from_link. Unknown keys leave the type null and are dropped.
                    if (!TextUtils.isEmpty(activityDetail)) {
                        try {
                            JSONObject detailObj = new JSONObject(activityDetail);
                            Iterator<String> keys = detailObj.keys();
                            ArrayList<ActivityReferenceData> activityReferenceDataList = new ArrayList<>();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // String.valueOf turns any JSON value, numbers included, into text
                                // before it is stored or parsed.
                                String detail = String.valueOf(detailObj.get(key));
                                ActivityReferenceData activityReferenceData = new ActivityReferenceData();
                                activityReferenceData.setActivityMobileId(activity.getmId());
                                switch (key) {
                                    case "lead_status_id":
                                        activityReferenceData.setActivityDetailType("lead_status_id");
                                        activityReferenceData.setActivityDetailId(Integer.parseInt(detail));
                                        lead_status_ids.append(detail);
                                        lead_status_ids.append(",");
                                        break;

                                    case "sales_return_status":
                                        activityReferenceData.setActivityDetailType("sales_return_status");
                                        activityReferenceData.setActivityDetailName(detail);
                                        break;

                                    case "order_status":
                                        activityReferenceData.setActivityDetailType("order_status");
                                        activityReferenceData.setActivityDetailName(detail);
                                        break;

                                    case "quotation_status":
                                        activityReferenceData.setActivityDetailType("quotation_status");
                                        activityReferenceData.setActivityDetailName(detail);
                                        break;

                                    case "estimate_status":
                                        activityReferenceData.setActivityDetailType("estimate_status");
                                        activityReferenceData.setActivityDetailName(detail);
                                        break;
                                    case "to_module":
                                        activityReferenceData.setActivityDetailType("to_module");
                                        activityReferenceData.setActivityDetailName(detail);
                                        break;

                                    case "from_name":
                                        activityReferenceData.setActivityDetailType("@module_from_link");
                                        activityReferenceData.setActivityDetailName(detail);
                                        break;

                                    case "order_dispatch":
                                        activityReferenceData.setActivityDetailType("order_dispatch");
                                        activityReferenceData.setActivityDetailName(detail);
                                        break;

                                    case "status":
                                        activityReferenceData.setActivityDetailType("status");
                                        activityReferenceData.setActivityDetailName(detail);
                                        break;

                                    case "deal_pipeline_stage_id":
                                        activityReferenceData.setActivityDetailType("deal_pipeline_stage_id");
                                        activityReferenceData.setActivityDetailId(Integer.parseInt(detail));
                                        deal_stage_ids.append(detail);
                                        deal_stage_ids.append(",");
                                        break;

                                    case "deal_pipeline_id":
                                        activityReferenceData.setActivityDetailType("deal_pipeline_id");
                                        activityReferenceData.setActivityDetailId(Integer.parseInt(detail));
                                        deal_pipeline_ids.append(detail);
                                        deal_pipeline_ids.append(",");
                                        break;

                                    case "deal_status":
                                        activityReferenceData.setActivityDetailType("deal_status");
                                        activityReferenceData.setActivityDetailName(detail);
                                        break;

                                    case "deal_lost_reason":
                                        activityReferenceData.setActivityDetailType("deal_lost_reason");
                                        activityReferenceData.setActivityDetailName(detail);
                                        break;

                                    case "complaint_status":
                                        activityReferenceData.setActivityDetailType("complaint_status");
                                        activityReferenceData.setActivityDetailName(detail);
                                        break;

                                    case "visit_feedback_type_id":
                                        activityReferenceData.setActivityDetailType("visit_feedback_type_id");
                                        activityReferenceData.setActivityDetailId(Integer.parseInt(detail));
                                        visit_feedback_type_ids.append(detail);
                                        visit_feedback_type_ids.append(",");
                                        break;

                                    case "visit_feedback":
                                        activityReferenceData.setActivityDetailType("visit_feedback");
                                        activityReferenceData.setActivityDetailName(detail);
                                        break;
                                }
                                if (activityReferenceData.getActivityDetailType() != null)
                                    activityReferenceDataList.add(activityReferenceData);
                            }
                            // The list is stored even when empty and replaces any earlier list for
                            // the same local id. Bad JSON only logs an error; the row is still
                            // loaded, without reference data.
                            referenceDataMap.put(activity.getmId(), activityReferenceDataList);
                        } catch (JSONException e) {
                            com.calbebex.sales.utils.AppLogger.logError("JSON Exception : " + e.getLocalizedMessage());
                        }
                    }

                    loadedActivities.add(activity);
                }
                // The whole map is logged as JSON after the rows are read and before the id
                // lookups fill in names.
                AppLogger.logError("Reference Data : " + new com.google.gson.Gson().toJson(referenceDataMap));
                // Example: ids 3 and 7 give the text 3,7 with a trailing comma, which is removed
                // here, so the query is id IN (3,7).
                if (!TextUtils.isEmpty(lead_status_ids)) {
                    lead_status_ids.deleteCharAt(lead_status_ids.lastIndexOf(","));
                    String selection = "id IN (" + lead_status_ids + ")";
                    Cursor cursorMeta = context.getContentResolver().query(CALBEBEXContentProvider.leadStatusUri, null, selection, null, null);
                    if (cursorMeta != null && cursorMeta.getCount() > 0) {
                        // For each lookup row, every entry of every list in the map is checked,
                        // lists from earlier pages included. Entries of type lead_status_id with a
                        // matching id take the row's name. The remove, add and append steps put
                        // the same object back at the same index under the same key, so the only
                        // change to the map is the new name.
                        while (cursorMeta.moveToNext()) {
                            for (int i = 0; i < referenceDataMap.size(); i++) {
                                int key = referenceDataMap.keyAt(i);
                                ArrayList<ActivityReferenceData> dataList = referenceDataMap.get(key);
                                for (int k = 0; k < dataList.size(); k++) {
                                    ActivityReferenceData data = dataList.get(k);
                                    if (data.getActivityDetailType().equals("lead_status_id") && data.getActivityDetailId() == cursorMeta.getInt(cursorMeta.getColumnIndex("id"))) {
                                        data.setActivityDetailName(cursorMeta.getString(cursorMeta.getColumnIndex("name")));
                                        dataList.remove(k);
                                        dataList.add(k, data);
                                        referenceDataMap.append(key, dataList);
                                    }
                                }
                            }
                        }
                        AppLogger.logDebug("SAVED REFERENCE DATA : " + new com.google.gson.Gson().toJson(referenceDataMap));
                        cursorMeta.close();
                    } else if (cursorMeta != null) {
                        cursorMeta.close();
                    }
                }
                // Deal pipelines, deal stages and visit feedback types are resolved in the same
                // way, each through its own table.
                if (!TextUtils.isEmpty(deal_pipeline_ids)) {
                    deal_pipeline_ids.deleteCharAt(deal_pipeline_ids.lastIndexOf(","));
                    String selection = "id IN (" + deal_pipeline_ids + ")";
                    Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                    builder.appendQueryParameter("tables", "deal_pipeline");
                    Cursor dealPipelines = context.getContentResolver().query(builder.build(), null, selection, null, null);
                    if (dealPipelines != null && dealPipelines.getCount() > 0) {
                        while (dealPipelines.moveToNext()) {
                            for (int i = 0; i < referenceDataMap.size(); i++) {
                                int key = referenceDataMap.keyAt(i);
                                ArrayList<ActivityReferenceData> dataList = referenceDataMap.get(key);
                                for (int k = 0; k < dataList.size(); k++) {
                                    ActivityReferenceData data = dataList.get(k);
                                    if (data.getActivityDetailType().equals("deal_pipeline_id") && data.getActivityDetailId() == dealPipelines.getInt(dealPipelines.getColumnIndex("id"))) {
                                        data.setActivityDetailName(dealPipelines.getString(dealPipelines.getColumnIndex("name")));
                                        dataList.remove(k);
                                        dataList.add(k, data);
                                        referenceDataMap.append(key, dataList);
                                    }
                                }
                            }
                        }
                        AppLogger.logDebug("SAVED REFERENCE DATA : " + new com.google.gson.Gson().toJson(referenceDataMap));
                        dealPipelines.close();
                    } else if (dealPipelines != null) {
                        dealPipelines.close();
                    }
                }
                if (!TextUtils.isEmpty(deal_stage_ids)) {
                    deal_stage_ids.deleteCharAt(deal_stage_ids.lastIndexOf(","));
                    String selection = "id IN (" + deal_stage_ids + ")";
                    Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                    builder.appendQueryParameter("tables", "deal_pipeline_stage");
                    Cursor dealPipelines = context.getContentResolver().query(builder.build(), null, selection, null, null);
                    if (dealPipelines != null && dealPipelines.getCount() > 0) {
                        while (dealPipelines.moveToNext()) {
                            for (int i = 0; i < referenceDataMap.size(); i++) {
                                int key = referenceDataMap.keyAt(i);
                                ArrayList<ActivityReferenceData> dataList = referenceDataMap.get(key);
                                for (int k = 0; k < dataList.size(); k++) {
                                    ActivityReferenceData data = dataList.get(k);
                                    if (data.getActivityDetailType().equals("deal_pipeline_stage_id") && data.getActivityDetailId() == dealPipelines.getInt(dealPipelines.getColumnIndex("id"))) {
                                        data.setActivityDetailName(dealPipelines.getString(dealPipelines.getColumnIndex("name")));
                                        dataList.remove(k);
                                        dataList.add(k, data);
                                        referenceDataMap.append(key, dataList);
                                    }
                                }
                            }
                        }
                        AppLogger.logDebug("SAVED REFERENCE DATA : " + new com.google.gson.Gson().toJson(referenceDataMap));
                        dealPipelines.close();
                    } else if (dealPipelines != null) {
                        dealPipelines.close();
                    }
                }
                if (!TextUtils.isEmpty(visit_feedback_type_ids)) {
                    visit_feedback_type_ids.deleteCharAt(visit_feedback_type_ids.lastIndexOf(","));
                    String selection = "id IN (" + visit_feedback_type_ids + ")";
                    Cursor cursorMeta = context.getContentResolver().query(CALBEBEXContentProvider.visitFeedbackTypeUri, null, selection, null, null);
                    if (cursorMeta != null && cursorMeta.getCount() > 0) {
                        while (cursorMeta.moveToNext()) {
                            for (int i = 0; i < referenceDataMap.size(); i++) {
                                int key = referenceDataMap.keyAt(i);
                                ArrayList<ActivityReferenceData> dataList = referenceDataMap.get(key);
                                for (int k = 0; k < dataList.size(); k++) {
                                    ActivityReferenceData data = dataList.get(k);
                                    if (data.getActivityDetailType().equals("visit_feedback_type_id") && data.getActivityDetailId() == cursorMeta.getInt(cursorMeta.getColumnIndex("id"))) {
                                        data.setActivityDetailName(cursorMeta.getString(cursorMeta.getColumnIndex("name")));
                                        dataList.remove(k);
                                        dataList.add(k, data);
                                        referenceDataMap.append(key, dataList);
                                    }
                                }
                            }
                        }
                        AppLogger.logDebug("SAVED REFERENCE DATA : " + new com.google.gson.Gson().toJson(referenceDataMap));
                        cursorMeta.close();
                    } else if (cursorMeta != null) {
                        cursorMeta.close();
                    }
                }
                cursor.close();
                return true;
            }
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }

        /**
         * Appends the page, hides the done spinner and sets the empty state. Unlike the undone
         * task, an empty done list shows its empty text whether or not the user has the activity
         * right.
         */
        @Override
        protected void onPostExecute(Boolean isLoaded) {
            super.onPostExecute(isLoaded);
            doneActivities.addAll(loadedActivities);
            ActivityFragment.binding.progressBar.setVisibility(View.GONE);
            if (doneActivities.size() > 0) {
                ActivityFragment.binding.recyclerView.setVisibility(View.VISIBLE);
                ActivityFragment.binding.titleText.setVisibility(View.GONE);
                // Same end-of-list rule as for undone rows: a short or empty page hides
                // btnPast.
                if (doneTotalCount < 30 || !isLoaded) {
                    ActivityFragment.binding.btnPast.setVisibility(View.GONE);
                } else {
                    ActivityFragment.binding.btnPast.setVisibility(View.VISIBLE);
                }
                doneAdapter.notifyDataSetChanged();
            } else {
                ActivityFragment.binding.titleText.setVisibility(View.VISIBLE);
                ActivityFragment.binding.recyclerView.setVisibility(View.GONE);
                ActivityFragment.binding.btnPast.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The done spinner stays visible until onPostExecute, for load-more pages as well.
            ActivityFragment.binding.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
