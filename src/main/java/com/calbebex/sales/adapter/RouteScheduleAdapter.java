/*
 * Renders one month as a list of day rows, where position p is day p+1, styling each row as a
 * working day, holiday, leave or unscheduled day. Schedules are looked up by the day number as a
 * string, and today's date at midnight decides which days can still be selected or opened. Ticking
 * checkboxes fills selectedDays and reports to the listener only the switch between no selection
 * and some selection, while tapping an editable day from today on asks the listener to open it.
 * monthCalendar is shared: binding moves its day of month, and the tap handler clones it before
 * setting a day.
 */
package com.calbebex.sales.adapter;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.RowUserRouteScheduleBinding;
import com.calbebex.sales.model.routeapproval.RouteSchedule;
import com.calbebex.sales.ui.UserRouteScheduleActivity;

import in.calbebex.sales.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class RouteScheduleAdapter extends RecyclerView.Adapter<RouteScheduleAdapter.RouteScheduleViewHolder> {

    /**
     * Keyed by day of month as a decimal string, for example "7" for the 7th; a missing key means
     * the day is unscheduled.
     */
    private HashMap<String, RouteSchedule> schedules;

    /**
     * Current date truncated to midnight, so any time on today's date compares as not earlier than
     * today.
     */
    private Calendar today;

    /**
     * When false no checkbox is shown and row taps open nothing.
     */
    private boolean editable;

    /**
     * Month being shown; its actual maximum day gives the row count.
     */
    private Calendar monthCalendar;

    /**
     * Selected day numbers, each stored as both key and value.
     */
    private SparseIntArray selectedDays;

    /**
     * Scratch label reset at the start of each bind, together with workProfileLabel.
     */
    private String areaLabel;

    private String workProfileLabel;

    private UserRouteScheduleActivity activity;

    /**
     * Text colours for dates, scheduled, holiday/leave and unscheduled rows, resolved once in the
     * constructor.
     */
    private int dateColor;

    private int scheduledColor;

    private int holidayColor;

    private int emptyColor;

    private RouteScheduleListener listener;

    /**
     * Replaces the selection with an empty one without notifying the adapter, so visible
     * checkboxes keep their ticks until rebound.
     */
    public void clearSelection() {
        selectedDays = new SparseIntArray();
    }

    public SparseIntArray getSelectedDays() {
        return selectedDays;
    }

    /**
     * True when every remaining day of the month has a schedule entry. For the current month the
     * scan starts at today. Other months are scanned from day 1.
     */
    public boolean hasAllSchedules() {
        // Example: if today is the 20th and the shown month is this 31-day month, days 20 to 31
        // must all have entries and earlier days are ignored.
        int start = 1;
        if (today.get(Calendar.MONTH) == monthCalendar.get(Calendar.MONTH)
                && today.get(Calendar.YEAR) == monthCalendar.get(Calendar.YEAR)) {
            start = today.get(Calendar.DAY_OF_MONTH);
        }
        for (int i=start; i<= monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            if (!schedules.containsKey(String.valueOf(i))) {
                return false;
            }
        }
        return true;
    }

    public interface RouteScheduleListener {
        void onDayClicked(int dayOfMonth);

        void onSelectionChanged(boolean hasSelected);
    }

    public RouteScheduleAdapter(UserRouteScheduleActivity activity, Calendar monthCalendar, boolean editable, HashMap<String, RouteSchedule> schedules, RouteScheduleListener listener) {
        this.activity = activity;
        this.monthCalendar = monthCalendar;
        this.schedules = schedules;
        this.editable = editable;
        this.selectedDays = new SparseIntArray();
        this.today = Calendar.getInstance();
        try {
            // Formatting and reparsing with a date-only pattern drops the time of day; if parsing
            // fails today keeps the current time.
            today.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())
            ));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        this.listener = listener;

        this.dateColor = ContextCompat.getColor(activity, R.color.color_gray);
        this.scheduledColor = ContextCompat.getColor(activity, R.color.color_calbebex_green);
        this.holidayColor = ContextCompat.getColor(activity, R.color.color_calbebex_orange);
        this.emptyColor = ContextCompat.getColor(activity, R.color.color_gray_dark);
    }

    class RouteScheduleViewHolder extends RecyclerView.ViewHolder {

        RowUserRouteScheduleBinding binding;

        public RouteScheduleViewHolder(RowUserRouteScheduleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener hears only transitions: checking the first day reports true, unchecking
            // the last reports false, and other changes return early. For example, checking days 3
            // then 5 reports once, unchecking 5 reports nothing, and unchecking 3 reports false.
            binding.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        boolean hasSelected = true;
                        if (((AppCompatCheckBox) v).isChecked()) {
                            // Position p is day p+1, stored as both key and value.
                            selectedDays.put(getAdapterPosition() + 1, getAdapterPosition() + 1);
                            if (selectedDays.size() != 1) {
                                return;
                            }
                        } else {
                            // Guarded because the day may already be absent, for example after
                            // clearSelection.
                            if (selectedDays.indexOfKey(getAdapterPosition() + 1) >= 0) {
                                selectedDays.removeAt(selectedDays.indexOfKey(getAdapterPosition() + 1));
                            }
                            if (selectedDays.size() != 0) {
                                return;
                            }
                            hasSelected = false;
                        }
                        listener.onSelectionChanged(hasSelected);
                    }
                }
            });

            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        int currentDay = getAdapterPosition() + 1;

                        // Setting the day on a clone leaves the shared monthCalendar where the
                        // last bind put it.
                        Calendar clickedDay = (Calendar) monthCalendar.clone();
                        clickedDay.set(Calendar.DAY_OF_MONTH, currentDay);
                        // Only editable views and days not earlier than today's midnight can be
                        // opened.
                        if (editable && clickedDay.compareTo(today) >= 0) {
                            // only unscheduled days or scheduled working days (status 0) can be opened
                            if (!(schedules.get(String.valueOf(currentDay)) != null
                            && schedules.get(String.valueOf(currentDay)).getDayStatus() != 0)) {
                                listener.onDayClicked(currentDay);
                            }
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(final RouteScheduleViewHolder holder, int position) {
        // Both labels are reset per row so names from a previously bound day do not carry over.
        areaLabel = workProfileLabel = "";
        int currentDay = position + 1;
        String date = String.valueOf(currentDay);
        // Moves the shared calendar to this row's day so the weekday name and the comparisons with
        // today below refer to this day.
        monthCalendar.set(Calendar.DAY_OF_MONTH, currentDay);
        holder.binding.subtitleText.setText(String.format(activity.getString(R.string.string_route_schedule_date),
                date, monthCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())));

        if (schedules.containsKey(date)) {
            RouteSchedule schedule = schedules.get(date);
            if (schedule.getDayStatus() == 0) { // scheduled working day
                // A changed area name wins over the original one; both empty gives an empty label,
                // and the work profile label below follows the same rule.
                areaLabel = TextUtils.isEmpty(schedule.getChangeAreaName()) && TextUtils.isEmpty(schedule.getAreaName()) ? "" : TextUtils.isEmpty(schedule.getChangeAreaName()) ? schedule.getAreaName() : schedule.getChangeAreaName();
                workProfileLabel = TextUtils.isEmpty(schedule.getChangeWorkProfileName()) && TextUtils.isEmpty(schedule.getWorkProfileName()) ? "" : TextUtils.isEmpty(schedule.getChangeWorkProfileName()) ? schedule.getWorkProfileName() : schedule.getChangeWorkProfileName();
                // The separator appears only when both parts are non-empty: profile "Field" with
                // area "North" gives "Field | North", and an empty area gives just "Field".
                holder.binding.titleText.setText(workProfileLabel + (TextUtils.isEmpty(areaLabel) || TextUtils.isEmpty(workProfileLabel) ? "" : " | ") + areaLabel);
                holder.binding.titleText.setTextColor(scheduledColor);
                holder.binding.subtitleText.setTextColor(scheduledColor);
                holder.binding.rowUserRouteScheduleHolidayIndicator.setVisibility(View.GONE);
                // Visible only for editable views and days not earlier than today; INVISIBLE keeps
                // the row layout in place.
                holder.binding.checkBox.setVisibility(editable && monthCalendar.compareTo(today) >= 0 ? View.VISIBLE : View.INVISIBLE);
                if (!TextUtils.isEmpty(schedule.getObjective())) {
                    holder.binding.rowUserRouteScheduleReason.setText(schedule.getObjective());
                    holder.binding.rowUserRouteScheduleReason.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.rowUserRouteScheduleReason.setVisibility(View.GONE);
                }
            } else if (schedule.getDayStatus() == 1) { // holiday
                holder.binding.titleText.setText(schedule.getHolidayName());
                holder.binding.subtitleText.setTextColor(holidayColor);
                holder.binding.titleText.setTextColor(holidayColor);
                holder.binding.rowUserRouteScheduleHolidayIndicator.setText(R.string.string_route_schedule_holiday);
                holder.binding.rowUserRouteScheduleHolidayIndicator.setVisibility(View.VISIBLE);
                holder.binding.rowUserRouteScheduleReason.setVisibility(View.GONE);
                holder.binding.checkBox.setVisibility(View.INVISIBLE);
            } else if (schedule.getDayStatus() == 2) { // leave
                holder.binding.titleText.setText(schedule.getLeaveName());
                holder.binding.subtitleText.setTextColor(holidayColor);
                holder.binding.titleText.setTextColor(holidayColor);
                holder.binding.rowUserRouteScheduleHolidayIndicator.setVisibility(View.VISIBLE);
                holder.binding.rowUserRouteScheduleHolidayIndicator.setText(R.string.string_route_schedule_leave);
                holder.binding.checkBox.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(schedule.getObjective())) {
                    holder.binding.rowUserRouteScheduleReason.setVisibility(View.VISIBLE);
                    holder.binding.rowUserRouteScheduleReason.setText(schedule.getObjective());
                } else {
                    holder.binding.rowUserRouteScheduleReason.setVisibility(View.GONE);
                }
            }
        } else {
            // Unscheduled days show the not-scheduled text and may be selected under the same
            // editable and date rule as working days.
            holder.binding.subtitleText.setTextColor(dateColor);
            holder.binding.titleText.setTextColor(emptyColor);
            holder.binding.titleText.setText(R.string.string_route_not_schedule);
            holder.binding.rowUserRouteScheduleReason.setVisibility(View.GONE);
            holder.binding.rowUserRouteScheduleHolidayIndicator.setVisibility(View.GONE);
            holder.binding.checkBox.setVisibility(editable && monthCalendar.compareTo(today) >= 0 ? View.VISIBLE : View.INVISIBLE);
        }
        // The checked state always comes from selectedDays, so a recycled row does not keep
        // another day's tick.
        holder.binding.checkBox.setChecked(selectedDays.indexOfKey(currentDay) >= 0);
    }

    @Override
    public RouteScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowUserRouteScheduleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.row_user_route_schedule, parent, false);
        return new RouteScheduleViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // Between 28 and 31 rows, depending on monthCalendar's month and year.
        return monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
