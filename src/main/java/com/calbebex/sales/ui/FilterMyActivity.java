/*
 * Lets the user edit the activity list filter through a period list, a status list and a type
 * list, each a RecyclerView backed by an inner adapter. onCreate loads the current choices from
 * MyFilterPrefs into the activity's fields, and the adapters and period listener classes then read
 * and change those fields directly; every change sets the saved flag. The apply menu item writes
 * the fields back and returns RESULT_OK only when that flag is set, while Up asks whether to apply
 * or discard pending changes. The custom date range runs through PeriodClickListener and its
 * helper classes, which end in applyPeriodSelection.
 */
package com.calbebex.sales.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.ListScreenBinding;
import com.calbebex.sales.databinding.RowFilterMyActivityBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.prefs.MyFilterPrefs;
import com.calbebex.sales.utils.AppLogger;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.util.ArrayList;
import java.util.Calendar;

public class FilterMyActivity extends AppCompatActivity {

    ListScreenBinding binding;
    Context context;
    StatusAdapter statusAdapter;
    PeriodAdapter periodAdapter;
    TypeAdapter typeAdapter;
    /**
     * Hold the filter codes written to MyFilterPrefs; the click handlers map labels to them, for
     * example the Done status becomes 1.
     */
    int filterStatus, filterPeriod;
    /**
     * -1 is the id loadTypeOptions gives the All type row, so this default selects that row.
     */
    int filterType = -1;
    /**
     * An empty string means no bound on that side; the strings come from AppDateUtils.formatDate
     * and are parsed back with AppDateUtils.dmyPattern.
     */
    String fromDate = "", toDate = "";
    Typeface typeface;
    ArrayList<String> typeLabels;
    ArrayList<Integer> typeIds;
    /**
     * Shared by both date pickers, so each one opens on the date last picked in either.
     */
    Calendar calendar;
    /**
     * True once a custom range with at least one date has been accepted; it decides whether the
     * range row shows its dates.
     */
    boolean dateRangeSet = false;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets ViewPump's interceptors apply to the views this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_filter_my);
        context = getApplicationContext();
        typeLabels = new ArrayList<>();
        typeIds = new ArrayList<>();
        filterStatus = MyFilterPrefs.getFilterStatus(context);
        filterPeriod = MyFilterPrefs.getFilterPeriod(context);
        filterType = MyFilterPrefs.getFilterType(context);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/brandon_medium.otf");
        // Dates and the range flag are restored only when the saved period is the custom range
        // code 4, so every other period starts with empty dates.
        if (filterPeriod == 4) {
            fromDate = MyFilterPrefs.getFilterFromDate(context);
            toDate = MyFilterPrefs.getFilterToDate(context);
            dateRangeSet = MyFilterPrefs.isFilterInserted(context);
        }
        calendar = Calendar.getInstance();
        // Resets the change flag so that leaving without touching anything neither prompts nor
        // saves.
        MyFilterPrefs.setSaved(context, false);
        setSupportActionBar(binding.includedLayout.toolbar);
        binding.includedLayout.titleText.setText(R.string.filter_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Must run before TypeAdapter is built, because the adapter keeps references to these same
        // lists.
        loadTypeOptions();
        LinearLayoutManager statusLinearLayoutManager = new LinearLayoutManager(context);
        LinearLayoutManager periodLinearLayoutManager = new LinearLayoutManager(context);
        LinearLayoutManager typeLinearLayoutManager = new LinearLayoutManager(context);
        // recyclerView1 shows periods, recyclerView2 statuses and recyclerView3 types.
        binding.recyclerView2.setLayoutManager(statusLinearLayoutManager);
        binding.recyclerView1.setLayoutManager(periodLinearLayoutManager);
        binding.recyclerView3.setLayoutManager(typeLinearLayoutManager);
        statusAdapter = new StatusAdapter(context);
        periodAdapter = new PeriodAdapter(context);
        typeAdapter = new TypeAdapter(context, typeLabels, typeIds);
        binding.recyclerView2.setAdapter(statusAdapter);
        binding.recyclerView1.setAdapter(periodAdapter);
        binding.recyclerView3.setAdapter(typeAdapter);
    }

    @SuppressLint("InlinedApi")
    private void loadTypeOptions() {
        // Types whose type column is note or log are left out, and the projection returns only id
        // and name.
        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.activityTypeUri, new String[]{"id",
                "name"}, "type NOT LIKE 'note' AND type NOT LIKE 'log'", null, null);

        // With a null or empty cursor the list ends up holding only the All row.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    typeLabels.add(cursor.getString(cursor.getColumnIndex("name")));
                    typeIds.add(cursor.getInt(cursor.getColumnIndex("id")));
                }
            }
            cursor.close();
        }
        // All is appended last with id -1, which matches the default value of filterType.
        typeLabels.add("All");
        typeIds.add(-1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_activity_set_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id){
            // Up goes through the discard prompt instead of closing straight away.
            case android.R.id.home:
                confirmDiscardFilter();
                break;
            case R.id.menu_apply_filter:
                // Without changes the screen closes with no result set, so the caller does not
                // receive RESULT_OK.
                if(MyFilterPrefs.isSaved(context)) {
                    saveFilterAndFinish();
                }else{
                    finish();
                }
                break;
            default:
                // Nothing to do here
                break;
        }
        // The superclass result is returned whether or not the item was handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists the status labels from the my_activity_status array and highlights the row whose
     * position equals filterStatus; tapping a row stores a status code in filterStatus.
     */
    public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {

        private int lastCheckedPosition = filterStatus;

        private String[] statusLabels;
        Context context;

        StatusAdapter(Context context){
            this.context = context;
            // Labels come from resources, and the click handler matches them against fixed English
            // strings.
            statusLabels = context.getResources().getStringArray(R.array.my_activity_status);
        }

        @Override
        public void onBindViewHolder(StatusViewHolder holder, int position) {
            holder.binding.rowTitle.setText(statusLabels[position]);
            // Non-matching rows are reset explicitly because recycled views may still show a
            // previous highlight.
            if(position == filterStatus){
                holder.binding.rowTitle.setTypeface(typeface, Typeface.BOLD);
                holder.binding.rowCheck.setVisibility(View.VISIBLE);
            }else{
                holder.binding.rowTitle.setTypeface(typeface, Typeface.NORMAL);
                holder.binding.rowCheck.setVisibility(View.GONE);
            }
        }

        @Override
        public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            RowFilterMyActivityBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.row_filter_my_activity_layout, parent, false);
            return new StatusViewHolder(binding);
        }

        @Override
        public int getItemCount() {
            return statusLabels.length;
        }

        public class StatusViewHolder extends RecyclerView.ViewHolder{

            RowFilterMyActivityBinding binding;

            public StatusViewHolder(RowFilterMyActivityBinding binding){
                super(binding.getRoot());
                this.binding = binding;

                this.binding.rowContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tapped position is stored first and then replaced by the code for
                        // its label, for example Done becomes 1; a label outside the three cases
                        // leaves the position as the value.
                        filterStatus = StatusViewHolder.this.getAdapterPosition();
                        // Map the tapped status label to its stored filter code
                        switch (statusLabels[filterStatus]) {
                            case "All":
                                filterStatus = 2;
                                break;
                            case "Undone":
                                filterStatus = 0;
                                break;
                            case "Done":
                                filterStatus = 1;
                                break;
                        }
                        AppLogger.logError("Adapter filterActivityStatus: " + filterStatus);
                        MyFilterPrefs.setSaved(context, true);
                        // Rebinds every row so the old highlight clears and the new one is drawn.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Lists the period labels and, on row 4, shows the chosen from and to dates under the title.
     * selectedPeriod and previousPeriod are the rows handed to applyPeriodSelection for redrawing,
     * and activity lets the separate listener classes reach this activity's fields.
     */
    public class PeriodAdapter extends RecyclerView.Adapter<PeriodAdapter.PeriodViewHolder> {
        int selectedPeriod = filterPeriod, previousPeriod = filterPeriod;
        String[] periodLabels;
        Context context;
        final FilterMyActivity activity = FilterMyActivity.this;

        PeriodAdapter(Context context){
            this.context = context;
            periodLabels = context.getResources().getStringArray(R.array.my_activity_period);
        }

        @Override
        public void onBindViewHolder(PeriodViewHolder holder, int position) {
            holder.binding.rowTitle.setText(periodLabels[position]);
            // Each bind resets both trackers to filterPeriod, so on the next tap the previous row
            // recorded is the one matching the current code.
            previousPeriod = filterPeriod;
            selectedPeriod = filterPeriod;
            if(position == filterPeriod){
                holder.binding.rowTitle.setTypeface(typeface, Typeface.BOLD);
                holder.binding.rowCheck.setVisibility(View.VISIBLE);
            }else{
                holder.binding.rowTitle.setTypeface(typeface, Typeface.NORMAL);
                holder.binding.rowCheck.setVisibility(View.GONE);
            }
            // Row 4 expands only when a range has been accepted and at least one date is present;
            // each side's label and text are hidden when that date is empty.
            if(position == 4 && (!TextUtils.isEmpty(fromDate) || !TextUtils.isEmpty(toDate)) && dateRangeSet){
                holder.binding.rowFilterMyActivityParentLayout.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(fromDate)) {
                    holder.binding.fromDateText.setVisibility(View.VISIBLE);
                    holder.binding.fromDateLabel.setVisibility(View.VISIBLE);
                    holder.binding.fromDateText.setText(fromDate);
                }else{
                    holder.binding.fromDateText.setVisibility(View.GONE);
                    holder.binding.fromDateLabel.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(toDate)) {
                    holder.binding.toDateText.setVisibility(View.VISIBLE);
                    holder.binding.toDateLabel.setVisibility(View.VISIBLE);
                    holder.binding.toDateText.setText(toDate);
                }else{
                    holder.binding.toDateText.setVisibility(View.GONE);
                    holder.binding.toDateLabel.setVisibility(View.GONE);
                }
            }else{
                // Hidden on every other row and whenever no range applies, since a recycled row
                // may still be showing it.
                holder.binding.rowFilterMyActivityParentLayout.setVisibility(View.GONE);
            }

            // A new listener on each bind captures this row's position and holder, which
            // PeriodClickListener needs to update the row and record the selection.
            holder.binding.rowContainer.setOnClickListener(new PeriodClickListener(PeriodAdapter.this, position, holder));
        }

        @Override
        public PeriodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            RowFilterMyActivityBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.row_filter_my_activity_layout, parent, false);
            return new PeriodViewHolder(binding);
        }

        @Override
        public int getItemCount() {
            return periodLabels.length;
        }

        public class PeriodViewHolder extends RecyclerView.ViewHolder{

            RowFilterMyActivityBinding binding;

            public PeriodViewHolder(RowFilterMyActivityBinding binding){
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Lists the activity types from the query plus All, and highlights by id rather than position:
     * the row whose id equals filterType is marked.
     */
    public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeViewHolder> {

        private int lastCheckedPosition = filterType;

        ArrayList<String> typeLabels;
        ArrayList<Integer> typeIds;
        Context context;

        TypeAdapter(Context context, ArrayList<String> typeLabels, ArrayList<Integer> typeIds){
            this.context = context;
            this.typeLabels = typeLabels;
            this.typeIds = typeIds;
        }

        @Override
        public void onBindViewHolder(TypeViewHolder holder, int position) {
            holder.binding.rowTitle.setText(typeLabels.get(position));
            // The list's Integer is unboxed here, so this is a numeric match on the type id.
            if(typeIds.get(position) == filterType){
                holder.binding.rowTitle.setTypeface(typeface, Typeface.BOLD);
                holder.binding.rowCheck.setVisibility(View.VISIBLE);
            }else{
                holder.binding.rowTitle.setTypeface(typeface, Typeface.NORMAL);
                holder.binding.rowCheck.setVisibility(View.GONE);
            }
        }

        @Override
        public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            RowFilterMyActivityBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.row_filter_my_activity_layout, parent, false);
            return new TypeViewHolder(binding);
        }

        @Override
        public int getItemCount() {
            return typeLabels.size();
        }

        @Override
        public long getItemId(int position) {
            // Reports the type id as the item id, which is -1 for the All row.
            return typeIds.get(position);
        }

        public class TypeViewHolder extends RecyclerView.ViewHolder{

            RowFilterMyActivityBinding binding;

            public TypeViewHolder(RowFilterMyActivityBinding binding){
                super(binding.getRoot());
                this.binding = binding;

                this.binding.rowContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tapped position is turned into its type id, and that id is what gets
                        // stored and later saved.
                        lastCheckedPosition = getAdapterPosition();
                        AppLogger.logError("lastCheckedPosition: " + lastCheckedPosition);
                        AppLogger.logError("typeId: " + typeIds.get(lastCheckedPosition));
                        filterType = typeIds.get(lastCheckedPosition);
                        AppLogger.logError("filterActivityType: " + filterType);
                        MyFilterPrefs.setSaved(context, true);
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Writes all six values to MyFilterPrefs and returns RESULT_OK with an empty Intent. Preset
     * periods have set both dates to empty strings, so in that case empty dates are saved.
     */
    private void saveFilterAndFinish(){
        Intent data = new Intent();
        MyFilterPrefs.setFilterStatus(context, filterStatus);
        MyFilterPrefs.setFilterPeriod(context, filterPeriod);
        MyFilterPrefs.setFilterType(context, filterType);
        MyFilterPrefs.setFilterFromDate(context, fromDate);
        MyFilterPrefs.setFilterToDate(context, toDate);
        MyFilterPrefs.setFilterInserted(context, dateRangeSet);
        setResult(RESULT_OK, data);
        finish();
    }

    private void confirmDiscardFilter(){
        // Hides the soft keyboard first, and only when a view has focus, because that view's
        // window token is needed.
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager =
                    (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    0);
        }

        // With pending changes the user chooses between applying them and leaving without saving;
        // otherwise the screen simply closes.
        if(MyFilterPrefs.isSaved(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(FilterMyActivity.this);
            builder.setTitle(getString(R.string.string_filter_alert_title));
            builder.setMessage(getString(R.string.string_filter_alert_message));
            builder.setPositiveButton(getString(R.string.string_filter_alert_apply_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saveFilterAndFinish();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(getString(R.string.string_filter_alert_exit_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    FilterMyActivity.this.finish();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }else{
            finish();
        }
    }

    /**
     * Called after every period choice. It redraws the newly selected and the previously selected
     * rows, marks the filter as changed, and stores the period code, dates and range flag. The
     * parameters share names with the fields, which is why the assignments use this.
     */
    final void applyPeriodSelection(int selectedPeriod, int previousPeriod, boolean isRange, int filterPeriod, String fromDate, String toDate){
        // If both positions are the same row, that row is just redrawn twice.
        periodAdapter.notifyItemChanged(selectedPeriod);
        periodAdapter.notifyItemChanged(previousPeriod);
        MyFilterPrefs.setSaved(context, true);
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.filterPeriod = filterPeriod;
        this.dateRangeSet = isRange;
    }
}
