/*
 * Shows and edits one user's monthly route schedule. onCreate reads the user id and an optional
 * month from the intent extras; loadRoute then fetches that month into routeSchedules, keyed by
 * day-of-month strings, and rebuilds the adapter with the editable flag from applyApprovalStatus.
 * Day taps and the change-route button fill selectedDays and open the route dialog, whose apply
 * writes entries for those days and whose leave button hands off to LeaveDialogOpener. saveRoute
 * posts the whole map with a status, while month changes and back presses ask before dropping
 * unsaved edits.
 */
package com.calbebex.sales.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.calbebex.sales.adapter.RouteScheduleAdapter;
import com.calbebex.sales.databinding.DealDetailLayout;
import com.calbebex.sales.databinding.FormInputBinding;
import com.calbebex.sales.databinding.SpinnerFormLayoutBinding;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.model.General;
import com.calbebex.sales.model.GeneralResponse;
import com.calbebex.sales.model.routeapproval.CommonRouteApprovalResponse;
import com.calbebex.sales.model.routeapproval.RouteSchedule;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.searchablespinner.SearchItem;
import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class UserRouteScheduleActivity extends AppCompatActivity implements View.OnClickListener {

	DealDetailLayout binding;
	Context context;
	/**
	 * Id of the user whose route is shown. It is compared with the session user to set isOwnRoute,
	 * and is sent with the route, area, work-profile, save and leave requests.
	 */
	int userId;
	private String areaName;
	private String workProfileName;
	/**
	 * Set by the route dialog's spinners, where 0 means nothing chosen; both 0 on apply removes
	 * the selected days from the map.
	 */
	private int areaId;
	private int workProfileId;
	/**
	 * Month being shown. The requests here use only its year and month: they format it with day 01
	 * or set the day explicitly.
	 */
	Calendar currentMonth;
	private Calendar startMonth;
	/**
	 * Maps a day-of-month string such as "5" to its schedule. It is cleared before each load and
	 * passed to each new adapter.
	 */
	HashMap<String, RouteSchedule> routeSchedules;
	/**
	 * Days the next route or leave dialog applies to, keyed and valued by day of month. A day tap
	 * replaces it, change route clones it from the adapter's selection, and each successful apply
	 * clears it.
	 */
	SparseIntArray selectedDays;
	private boolean isOwnRoute;
	/**
	 * Set when the route dialog writes a schedule, and reset after a confirmed save or a confirmed
	 * month change. It guards month changes and the back press.
	 */
	private boolean hasUnsavedChanges = false;
	/**
	 * Sent as the save's reason. Only the reject dialog sets it, and it is reset to empty after
	 * each save is enqueued.
	 */
	private String rejectReason = "";

	RouteScheduleAdapter routeAdapter;
	/**
	 * A day tap replaces selectedDays with just that day and opens the route dialog with canChange
	 * false, so applying leaves the adapter's selection and the secondary button alone.
	 */
	private RouteScheduleAdapter.RouteScheduleListener routeListener = new RouteScheduleAdapter.RouteScheduleListener() {
		@Override
		public void onDayClicked(int date) {
			selectedDays = new SparseIntArray();
			selectedDays.put(date, date);
			showRouteDialog(false);
		}

		@Override
		public void onSelectionChanged(boolean changed) {
			// The adapter reports whether a selection exists, which slides the secondary button in
			// or out over 200 ms.
			animateButton(binding.secondaryButton, changed, 200);
		}
	};

	@Override
	protected void attachBaseContext(Context context) {
		// Wraps the base context with ViewPump so its interceptors apply to views this activity
		// inflates.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		binding = DataBindingUtil.setContentView(this, R.layout.activity_user_route_schedule);
		// The application context serves toasts, network checks and API clients; dialogs are built
		// on the activity itself.
		context = getApplicationContext();

		setSupportActionBar(binding.toolbarInclude.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		binding.toolbarInclude.titleText.setText(R.string.string_edit_route_approval);

		currentMonth = Calendar.getInstance();
		
		// First day of the current month
		startMonth = Calendar.getInstance();
		try {
			// Formatting with a fixed 01 day and parsing back also drops the time of day, giving
			// midnight, so any instant in the current month compares as >= 0 in compareMonths. If
			// parsing fails, startMonth stays at now.
			startMonth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(new SimpleDateFormat("yyyy-MM-01", Locale.getDefault()).format(new Date())));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		routeSchedules = new HashMap<>();
		selectedDays = new SparseIntArray();
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			userId = extras.getInt("id");
			
			// An optional yyyy-MM-dd date selects the month to show. If it is missing or
			// unparseable, the current date remains.
			String date = extras.getString("date");
			if (!TextUtils.isEmpty(date)) {
				try {
					currentMonth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
			// Ownership switches applyApprovalStatus between the submitter's and the reviewer's
			// view. Without extras, userId stays 0 and isOwnRoute stays false.
			isOwnRoute = userId == SessionPrefs.getUserId(context);
		}
		
		binding.leftIcon.setOnClickListener(this);
		binding.rightIcon.setOnClickListener(this);
		binding.secondaryButton.setOnClickListener(this);
		binding.editButton.setOnClickListener(this);
		binding.routeScheduleSubmitButton.setOnClickListener(this);
		binding.routeScheduleRejectButton.setOnClickListener(this);
		binding.primaryButton.setOnClickListener(this);
		binding.contentPanel.syncNowButton.setOnClickListener(this);
		
		// The label is the full month name followed by the year, in the device locale.
		binding.routeScheduleMonthTextView.setText(currentMonth.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()).concat(" " + currentMonth.get(Calendar.YEAR)));

		binding.itemList.setHasFixedSize(true);
		binding.itemList.setLayoutManager(new LinearLayoutManager(context));
		
		loadRoute();
	}
	
	/**
	 * Slides the secondary button up from its own height when shown, or down by it when hidden.
	 * Visibility is set before the animation starts, and a duration of 0 gives an instant change.
	 */
	private void animateButton(View view, boolean visible, int duration) {
		TranslateAnimation animation;
		
		if (visible) {
			animation = new TranslateAnimation(0, 0, binding.secondaryButton.getHeight(), 0);
			binding.secondaryButton.setVisibility(View.VISIBLE);
		} else {
			animation = new TranslateAnimation(0, 0, 0, binding.secondaryButton.getHeight());
			binding.secondaryButton.setVisibility(View.GONE);
		}
		
		animation.setDuration(duration);
		binding.secondaryButton.startAnimation(animation);
	}
	
	/**
	 * shift is the month delta: -1 for the previous arrow and +1 for the next.
	 */
	private void changeMonth(int shift) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			// With unsaved edits the shift waits for Yes, which drops them; No keeps both the
			// month and the edits.
			if (hasUnsavedChanges) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.string_user_route_approval_close_alert_title);
				builder.setMessage(R.string.string_user_route_approval_close_alert_message);
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						hasUnsavedChanges = false;
						animateButton(binding.secondaryButton, false, 0);
						routeAdapter.clearSelection();
						selectedDays.clear();
						
						currentMonth.add(Calendar.MONTH, shift);
						binding.routeScheduleMonthTextView.setText(currentMonth.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()).concat(" " + currentMonth.get(Calendar.YEAR)));
						
						// Both arrows stay disabled until a loadRoute callback re-enables them, so
						// repeated taps cannot stack month shifts while a load is pending.
						binding.rightIcon.setEnabled(false);
						binding.leftIcon.setEnabled(false);
						loadRoute();
					}
				});
				builder.setNegativeButton("No", null);
				builder.show();
			} else {
				animateButton(binding.secondaryButton, false, 0);
				if (routeAdapter != null) {
					routeAdapter.clearSelection();
				}
				selectedDays.clear();
				
				currentMonth.add(Calendar.MONTH, shift);
				binding.routeScheduleMonthTextView.setText(currentMonth.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()).concat(" " + currentMonth.get(Calendar.YEAR)));

				binding.rightIcon.setEnabled(false);
				binding.leftIcon.setEnabled(false);
				loadRoute();
			}
		} else {
			AppHelper.showNoInternetSnackbar(context, binding.getRoot());
		}
	}

	// Negative when the shown month lies before the current month
	private int compareMonths() {
		return currentMonth.compareTo(startMonth);
	}
	
	private void loadRoute() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			// Cleared before the request, so a failed load leaves an empty map rather than the
			// previous month's days.
			routeSchedules.clear();
			
			binding.footerLayout.setVisibility(View.GONE);
			binding.contentPanel.containerLayout.setVisibility(View.GONE);
			binding.itemPanel.emptyContainer.setVisibility(View.GONE);

			binding.loadingBar.setVisibility(View.VISIBLE);
			
			// The month is always requested by its first day, formatted as yyyy-MM-01 from the
			// shown year and month.
			Call<CommonRouteApprovalResponse> userRoute = ApiClientFactory.createDefaultApi(context).getUserRoute(userId, new SimpleDateFormat("yyyy-MM-01", Locale.ENGLISH).format(currentMonth.getTime()));
			userRoute.enqueue(new ApiCallback<CommonRouteApprovalResponse>(context, userRoute) {
				@Override
				public void onUnhandledResponse(Call<CommonRouteApprovalResponse> call, Response<CommonRouteApprovalResponse> response) {
					super.onUnhandledResponse(call, response);
					binding.leftIcon.setEnabled(true);
					binding.rightIcon.setEnabled(true);

					binding.footerLayout.setVisibility(View.GONE);
					binding.contentPanel.containerLayout.setVisibility(View.GONE);
					// Failure paths show the empty panel instead of the list and footer.
					binding.itemPanel.emptyContainer.setVisibility(View.VISIBLE);
					binding.loadingBar.setVisibility(View.GONE);

					try {
						ResponseBody errorBody = response.errorBody();
						// The error body is parsed for its description. Any read or parse failure,
						// including a null body, falls back to the generic message.
						final CommonRouteApprovalResponse errorResponse = new Gson().fromJson(errorBody.string(), CommonRouteApprovalResponse.class);
						Toast.makeText(context, errorResponse.getErrorDescription(), Toast.LENGTH_LONG).show();
					} catch (final Exception exception) {
						Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void onSuccess(CommonRouteApprovalResponse response) {
					HashMap<String, RouteSchedule> routeHashMap = response.getUserRouteHashMap();
					if (routeHashMap != null && routeHashMap.size() > 0) {
						routeSchedules.putAll(routeHashMap);
					}

					// Called before the adapter is built, because it both sets the header and
					// footer views and decides the editable flag.
					boolean isEditable = applyApprovalStatus(response.getApprovalStatus());

					// A fresh adapter per load. routeAdapter is null until the first successful
					// load; month change checks for that, while change-route, submit and both
					// dialogs' submits call it.
					routeAdapter = new RouteScheduleAdapter(UserRouteScheduleActivity.this, currentMonth, isEditable, routeSchedules, routeListener);
					binding.itemList.setAdapter(routeAdapter);

					binding.footerLayout.setVisibility(View.VISIBLE);
					binding.contentPanel.containerLayout.setVisibility(View.GONE);
					binding.itemPanel.emptyContainer.setVisibility(View.GONE);
					binding.loadingBar.setVisibility(View.GONE);

					binding.leftIcon.setEnabled(true);
					binding.rightIcon.setEnabled(true);
				}

				@Override
				public void onFailure(Call<CommonRouteApprovalResponse> call, Throwable throwable) {
					super.onFailure(call, throwable);
					binding.leftIcon.setEnabled(true);
					binding.rightIcon.setEnabled(true);

					Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();

					binding.footerLayout.setVisibility(View.GONE);
					binding.contentPanel.containerLayout.setVisibility(View.GONE);
					binding.itemPanel.emptyContainer.setVisibility(View.VISIBLE);
					binding.loadingBar.setVisibility(View.GONE);
				}
			});
		} else {
			// Offline with nothing loaded shows the sync panel, whose button retries loadRoute.
			// Offline with data keeps the current view and only shows the snackbar.
			if (routeSchedules.size() == 0) {
				binding.leftIcon.setEnabled(true);
				binding.rightIcon.setEnabled(true);
				binding.footerLayout.setVisibility(View.GONE);
				binding.contentPanel.containerLayout.setVisibility(View.VISIBLE);
				binding.itemPanel.emptyContainer.setVisibility(View.GONE);
			} else {
				AppHelper.showNoInternetSnackbar(context, binding.getRoot());
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The toolbar's up arrow goes through onBackPressed, so the unsaved-changes prompt applies
		// to it too.
		if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * canChange is true only when opened from the change-route button. It decides whether an apply
	 * or a saved leave also clears the adapter's selection and hides the secondary button.
	 */
	private void showRouteDialog(final boolean canChange) {
		final SpinnerFormLayoutBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_route_schedule_area_dialog, null, false);
		dialogBinding.progressContainer.setVisibility(View.VISIBLE);
		dialogBinding.progressBar.setVisibility(View.GONE);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogBinding.getRoot());
		final AlertDialog dialog = builder.create();
		dialog.setTitle("Select Route");

		// The area spinner fetches pages online as the user types the token, and each outcome
		// reports back through the listener.
		dialogBinding.routeScheduleAreaDialogSpinner.setOnOnlineTextChangesListener(new SearchableDialogFragment.OnlineDataSource() {
			@Override
			public void fetch(String token, final int page, final SearchableDialogFragment.OnResultsListener listener) {
				if (NetworkUtils.isNetworkAvailable(context)) {
					// The spinner's page is zero-based while the API's page is one-based, hence
					// page + 1.
					Call<CommonRouteApprovalResponse> userArea = ApiClientFactory.createDefaultApi(context).getAreaOfUser(userId, token, (page + 1));
					userArea.enqueue(new ApiCallback<CommonRouteApprovalResponse>(context, userArea) {
						@Override
						public void onUnhandledResponse(Call<CommonRouteApprovalResponse> call, Response<CommonRouteApprovalResponse> response) {
							super.onUnhandledResponse(call, response);
							// Each non-success path, including no network, reports null results.
							listener.onResults(null);
						}

						@Override
						public void onSuccess(CommonRouteApprovalResponse response) {
							// Areas are passed through as returned, while work profiles below are
							// converted into SearchItem objects.
							listener.onResults(response.getUserAreaList());
						}

						@Override
						public void onFailure(Call<CommonRouteApprovalResponse> call, Throwable throwable) {
							super.onFailure(call, throwable);
							listener.onResults(null);
						}
					});
				} else {
					listener.onResults(null);
				}
			}
		});
		dialogBinding.routeScheduleAreaDialogSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
			@Override
			public void onItemSelected(long id, String label) {
				areaId = (int) id;
				// Id 0 is the empty choice and also blanks the stored name.
				areaName = (areaId == 0) ? "" : label;
			}
		});
		dialogBinding.routeScheduleAreaDialogSpinner.setSearchArgs("", "", "Select Route");

		dialogBinding.routeScheduleWorkProfileDialogSpinner.setOnOnlineTextChangesListener(new SearchableDialogFragment.OnlineDataSource() {
			@Override
			public void fetch(String token, final int page, final SearchableDialogFragment.OnResultsListener listener) {
				if (NetworkUtils.isNetworkAvailable(context)) {
					Call<GeneralResponse> workProfile = ApiClientFactory.createDefaultApi(context).getWorkProfile(userId, token, (page + 1));
					workProfile.enqueue(new ApiCallback<GeneralResponse>(context, workProfile) {
						@Override
						public void onUnhandledResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
							super.onUnhandledResponse(call, response);
							listener.onResults(null);
						}

						@Override
						public void onSuccess(GeneralResponse response) {
							ArrayList<SearchItem> searchList = new ArrayList<>();
							ArrayList<General> workProfileList = response.getWorkProfileList();
							for (General general : workProfileList) {
								searchList.add(new SearchItem(general.getId(), general.getName()));
							}
							listener.onResults(searchList);
						}

						@Override
						public void onFailure(Call<GeneralResponse> call, Throwable throwable) {
							super.onFailure(call, throwable);
							listener.onResults(null);
						}
					});
				} else {
					// Unlike the area spinner, the offline path here also shows the no-internet
					// snackbar.
					AppHelper.showNoInternetSnackbar(context, binding.getRoot());
					listener.onResults(null);
				}
			}
		});
		dialogBinding.routeScheduleWorkProfileDialogSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
			@Override
			public void onItemSelected(long id, String label) {
				workProfileId = (int) id;
				workProfileName = (workProfileId == 0) ? "" : label;
			}
		});
		dialogBinding.routeScheduleWorkProfileDialogSpinner.setSearchArgs("", "", "Select Work Profile");

		dialogBinding.routeScheduleAreaDialogApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogBinding.progressContainer.setVisibility(View.GONE);
				dialogBinding.progressBar.setVisibility(View.VISIBLE);
				
				// With no selected days, apply only dismisses the dialog; the spinner values stay
				// in the fields for next time.
				if (selectedDays.size() > 0) {
					for (int i = 0; i < selectedDays.size(); i++) {
						String key = String.valueOf(selectedDays.keyAt(i));
						// Both spinners empty removes the chosen days instead of saving a blank
						// schedule. Any non-zero id stores a new schedule with day status 0,
						// replacing whatever the day held, a leave included.
						if (areaId == 0 && workProfileId == 0) {
							routeSchedules.remove(key);
						} else {
							hasUnsavedChanges = true;
							RouteSchedule routeSchedule = new RouteSchedule();
							routeSchedule.setAreaId(areaId);
							routeSchedule.setAreaName(areaName);
							routeSchedule.setWorkProfileId(workProfileId);
							routeSchedule.setWorkProfileName(workProfileName);
							// The one objective text is copied to every selected day.
							routeSchedule.setObjective(dialogBinding.routeScheduleAreaDialogObjective.getText().toString());
							routeSchedule.setDayStatus(0);
							routeSchedules.put(key, routeSchedule);
						}
					}
					
					// Multi-day edits from the change-route button also reset the adapter's
					// selection and hide the secondary button; single-day taps skip this.
					if (canChange) {
						routeAdapter.clearSelection();
						binding.secondaryButton.setVisibility(View.GONE);
					}
					// The adapter is refreshed so the changed days redraw from routeSchedules.
					routeAdapter.notifyDataSetChanged();
					selectedDays.clear();
				}
				dialog.dismiss();
			}
		});
		// Leave dismisses this dialog and opens the leave form for the same selectedDays and
		// canChange flag.
		dialogBinding.routeScheduleAreaDialogLeave.setOnClickListener(new LeaveDialogOpener(this, dialog, canChange));

		dialog.show();
	}

	/**
	 * Backs the leave-type spinner. Item ids come from each General's id, which
	 * LeaveSubmitListener sends as the leave type and checks against 0.
	 */
	class GeneralSpinnerAdapter extends BaseAdapter {
		private ArrayList<General> items;

		GeneralSpinnerAdapter(ArrayList<General> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int position) {
			return items.get(position).getId();
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			if (view == null) {
				// A recycled view is reused when given. The row layout's root must be a TextView
				// for the cast below.
				view = LayoutInflater.from(UserRouteScheduleActivity.this).inflate(R.layout.row_attribute_spinner_textview, null, false);
			}
			TextView itemView = (TextView) view;
			itemView.setText(items.get(i).getName());
			return view;
		}
	}
	
	/**
	 * Reject needs a reason. An empty field shows the required error and keeps the dialog open;
	 * otherwise the reason is stored and saveRoute("rejected") runs before the dialog is
	 * dismissed.
	 */
	private void showRejectDialog() {
		final FormInputBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_reject, null, false);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogBinding.getRoot());
		final AlertDialog dialog = builder.create();
		dialog.setTitle("Reject");
		
		dialogBinding.rejectApplyReject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(dialogBinding.inputEditText.getText())) {
					dialogBinding.inputLayout.setError(getString(R.string.error_field_required));
					rejectReason = "";
				} else {
					dialogBinding.inputLayout.setError(null);
					rejectReason = dialogBinding.inputEditText.getText().toString();
					saveRoute("rejected");
					dialog.dismiss();
				}
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Sends the whole month in one request: user_approval with user, month start, status and
	 * reason, plus a user_route row for each entry in routeSchedules.
	 */
	private void saveRoute(String status) {
		try {
			if (NetworkUtils.isNetworkAvailable(context)) {
				binding.routeScheduleProgressBar.setVisibility(View.VISIBLE);
				binding.headerLayout.setVisibility(View.GONE);
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
				JSONObject data = new JSONObject();
				JSONObject userApproval = new JSONObject();
				JSONArray userRoute = new JSONArray();
				
				userApproval.put("user_id", userId);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-01", Locale.ENGLISH);
				userApproval.put("date", format.format(currentMonth.getTime()));
				userApproval.put("status", status);
				userApproval.put("reason", rejectReason);
				data.put("user_approval", userApproval);
				
				Calendar calendar = Calendar.getInstance();
				// Year and month are copied first, so each key's day below falls within the shown
				// month.
				calendar.set(Calendar.YEAR, currentMonth.get(Calendar.YEAR));
				calendar.set(Calendar.MONTH, currentMonth.get(Calendar.MONTH));
				for (Map.Entry<String, RouteSchedule> entry : routeSchedules.entrySet()) {
					RouteSchedule item = routeSchedules.get(entry.getKey());
					
					// Keys are day numbers; key "5" yields the 5th of the shown month in
					// yyyy-MM-dd form.
					calendar.set(Calendar.DATE, Integer.parseInt(entry.getKey()));
					
					JSONObject row = new JSONObject();
					row.put("date", sdf.format(calendar.getTime()));
					// An id of 0 becomes null, and org.json's put with a null value removes the
					// key, so such rows omit the field entirely.
					row.put("area_id", (item.getAreaId() == 0) ? null : item.getAreaId());
					row.put("work_profile_id", (item.getWorkProfileId() == 0) ? null : item.getWorkProfileId());
					row.put("objective", item.getObjective());
					
					userRoute.put(row);
				}
				data.put("user_route", userRoute);

				Call<GeneralResponse> call = ApiClientFactory.createDefaultApi(context).saveUserRouteApproval(data.toString());
				call.enqueue(new ApiCallback<GeneralResponse>(context, call) {
					@Override
					public void onUnhandledResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
						super.onUnhandledResponse(call, response);
						Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
						binding.routeScheduleProgressBar.setVisibility(View.GONE);
						binding.headerLayout.setVisibility(View.VISIBLE);
					}

					@Override
					public void onSuccess(GeneralResponse response) {
						// Success reapplies the returned approval status, rebuilds the adapter
						// with the new editable flag, and posts route_status_changed to EventBus
						// subscribers.
						if (!TextUtils.isEmpty(response.getSuccess())) {
							hasUnsavedChanges = false;
							Toast.makeText(context, response.getSuccessDescription(), Toast.LENGTH_LONG).show();
							boolean isEditable = applyApprovalStatus(response.getUserApproval());
							routeAdapter = new RouteScheduleAdapter(UserRouteScheduleActivity.this, currentMonth, isEditable, routeSchedules, routeListener);
							binding.itemList.setAdapter(routeAdapter);
							
							EventBus.getDefault().post("route_status_changed");
						} else {
							Toast.makeText(context, response.getErrorDescription(), Toast.LENGTH_LONG).show();
						}
						binding.routeScheduleProgressBar.setVisibility(View.GONE);
						binding.headerLayout.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFailure(Call<GeneralResponse> call, Throwable throwable) {
						super.onFailure(call, throwable);
						Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
						binding.routeScheduleProgressBar.setVisibility(View.GONE);
						binding.headerLayout.setVisibility(View.VISIBLE);
					}
				});
				
				// Reset right after enqueueing, since the reason is already written into the
				// request body.
				rejectReason = "";
			} else {
				AppHelper.showNoInternetSnackbar(context, binding.getRoot());
			}
		} catch (JSONException jsonException) {
			AppLogger.logError("saveOrSubmitRoute : " + jsonException.getLocalizedMessage());
		}
	}

	// Shows the views for the given approval status; the result is handed to the adapter as its editable flag
	private boolean applyApprovalStatus(String status) {
		// Months before the current month get read-only status views. From the current month on,
		// status and ownership choose the controls.
		if (compareMonths() >= 0) {
			// Empty or draft is editable with edit and submit. Approved is read-only for everyone.
			// Submitted is read-only for the owner and editable for others, with primary and
			// reject buttons. Rejected is editable for the owner, and editable with only the
			// primary button for others.
			if (TextUtils.isEmpty(status) || status.equals("draft")) {
				binding.editButton.setVisibility(View.VISIBLE);
				binding.routeScheduleSubmitButton.setVisibility(View.VISIBLE);
				binding.bodyLayout.setVisibility(View.VISIBLE);

				binding.titleText.setVisibility(View.GONE);
				binding.emptyLayout.setVisibility(View.GONE);
				
				return true;
			} else {
				if (status.equals("approved")) {
					if (isOwnRoute) {
						binding.titleText.setText(R.string.string_user_route_approval_approved);
						binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.color_calbebex_green));
						binding.titleText.setVisibility(View.VISIBLE);
						binding.bodyLayout.setVisibility(View.GONE);
						binding.emptyLayout.setVisibility(View.GONE);
						return false;
					} else {
						binding.titleText.setVisibility(View.GONE);
						binding.bodyLayout.setVisibility(View.GONE);
						binding.emptyLayout.setVisibility(View.VISIBLE);
						binding.routeScheduleRejectButton.setVisibility(View.VISIBLE);
						binding.primaryButton.setVisibility(View.GONE);
						return false;
					}
				} else if (status.equals("submitted")) {
					if (isOwnRoute) {
						binding.titleText.setText(R.string.string_user_route_approval_submitted);
						binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.color_calbebex_blue));
						binding.titleText.setVisibility(View.VISIBLE);
						binding.bodyLayout.setVisibility(View.GONE);
						binding.emptyLayout.setVisibility(View.GONE);
						return false;
					} else {
						binding.titleText.setVisibility(View.GONE);
						binding.bodyLayout.setVisibility(View.GONE);
						binding.emptyLayout.setVisibility(View.VISIBLE);
						binding.primaryButton.setVisibility(View.VISIBLE);
						binding.routeScheduleRejectButton.setVisibility(View.VISIBLE);
						return true;
					}
				} else if (status.equals("rejected")) {
					if (isOwnRoute) {
						binding.editButton.setVisibility(View.VISIBLE);
						binding.routeScheduleSubmitButton.setVisibility(View.VISIBLE);
						binding.bodyLayout.setVisibility(View.VISIBLE);
						
						binding.titleText.setVisibility(View.GONE);
						binding.emptyLayout.setVisibility(View.GONE);
						return true;
					} else {
						binding.titleText.setVisibility(View.GONE);
						binding.bodyLayout.setVisibility(View.GONE);
						binding.emptyLayout.setVisibility(View.VISIBLE);
						binding.primaryButton.setVisibility(View.VISIBLE);
						binding.routeScheduleRejectButton.setVisibility(View.GONE);
						return true;
					}
				}
			}
			
			// A status matching none of the cases reaches here and returns read-only without
			// changing any views.
			return false;
		} else {
			// Past months only colour and label the title; an unknown status keeps the previous
			// title text but still shows it.
			if (TextUtils.isEmpty(status) || status.equals("draft")) {
				binding.titleText.setText(R.string.string_user_route_approval_not_submitted);
			} else if (status.equals("approved")) {
				binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.color_calbebex_green));
				binding.titleText.setText(R.string.string_user_route_approval_approved);
			} else if (status.equals("rejected")) {
				binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.color_calbebex_red));
				binding.titleText.setText(R.string.string_user_route_approval_rejected);
			} else if (status.equals("submitted")) {
				binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.color_calbebex_blue));
				binding.titleText.setText(R.string.string_user_route_approval_submitted);
			}

			binding.titleText.setVisibility(View.VISIBLE);
			binding.bodyLayout.setVisibility(View.GONE);
			binding.emptyLayout.setVisibility(View.GONE);
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		if (hasUnsavedChanges) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.string_user_route_approval_close_alert_title);
			builder.setMessage(R.string.string_user_route_approval_close_alert_message);
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Calls the superclass directly so this override's prompt is not shown again.
					UserRouteScheduleActivity.super.onBackPressed();
				}
			});
			builder.setNegativeButton("No", null);
			builder.show();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.route_schedule_previous:
				changeMonth(-1);
				break;
				
			case R.id.route_schedule_next:
				changeMonth(1);
				break;
				
			case R.id.route_schedule_change_route:
				// Cloned so the dialog's later clear does not empty the adapter's own selection.
				selectedDays = routeAdapter.getSelectedDays().clone();
				showRouteDialog(true);
				break;
				
			case R.id.sync_now_button:
				if (NetworkUtils.isNetworkAvailable(context)) {
					loadRoute();
				} else {
					AppHelper.showNoInternetSnackbar(context, binding.getRoot());
				}
				break;
			
			case R.id.route_schedule_draft_button:
				saveRoute("draft");
				break;
				
			case R.id.route_schedule_submit_button:
				// Submitting requires the adapter to report a schedule for every day; otherwise
				// only a message is shown and nothing is saved.
				if (routeAdapter.hasAllSchedules()) {
					saveRoute("submitted");
				} else {
					Toast.makeText(context, R.string.string_all_area_selection_message, Toast.LENGTH_LONG).show();
				}
				break;
				
			case R.id.route_schedule_reject_button:
				showRejectDialog();
				break;
				
			case R.id.route_schedule_approve_button:
				// Approval sends the month's current map with the approved status, and the reason
				// stays empty unless set by the reject dialog.
				saveRoute("approved");
				break;
		}
	}
}
