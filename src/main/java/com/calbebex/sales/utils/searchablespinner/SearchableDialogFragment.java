/*
 * Shows a search dialog over one of three data sources, picked by the byte read from the
 * arguments: 0 a cursor source, 1 a list source that returns at once, and 2 an online source that
 * answers through a callback. A submitted query goes to a delayed runnable that fetches again from
 * offset 0. Scrolling near the end fetches the next page and appends it, and refreshList rebuilds
 * the adapter from whichever of cursor or items holds rows. In spinner mode a row tap sends one id
 * and name back to the owning spinner and closes the dialog. Otherwise checkboxes edit an
 * id-to-name map that the select button hands back. The spinner and the sources must be set before
 * the view is created, because onViewCreated and setupViews use them straight away.
 */
package com.calbebex.sales.utils.searchablespinner;

import android.app.DialogFragment;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.EndlessScrollListener;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchableDialogFragment extends DialogFragment {

    /**
     * Runs on the handler after a submit and starts again at page 0, so the scroll listener's page
     * count is reset first. Single quotes are doubled before the query reaches the source; for
     * example O'Neil becomes O''Neil.
     */
    Runnable searchRunnable = new Runnable() {

        @Override
        public void run() {

            scrollListener.resetState();

            if (emptyTextView.getVisibility() == View.VISIBLE) {
                emptyTextView.setVisibility(View.GONE);
            }

            progressBar.setVisibility(View.VISIBLE);
            switch (dataSource) {
                case 0:
                    cursor = cursorSource.fetch(queryText.trim().replace("'", "''"), 0);
                    refreshList(false);
                    break;
                case 1:
                    items = listSource.fetch(queryText.trim().replace("'", "''"), 0);
                    refreshList(false);
                    break;
                case 2:

                    // The online result arrives later in the callback, so refreshList is called
                    // there rather than right after the fetch. A null result empties the current
                    // list, so the empty view appears.
                    onlineSource.fetch(queryText.trim().replace("'", "''"), 0, new OnResultsListener() {
                        @Override
                        public void onResults(ArrayList<SearchItem> values) {
                            if (values != null) {
                                items = values;
                            } else {
                                items.clear();
                            }
                            refreshList(false);
                        }
                    });
                    break;
            }

        }
    };
    /**
     * Ids and names ticked in multi-select mode. The map is seeded from the spinner in
     * onViewCreated and handed back by the select and clear buttons.
     */
    private HashMap<Long, String> selectedItems;
    private OnlineDataSource onlineSource;
    private CursorDataSource cursorSource;
    private ListDataSource listSource;
    private SearchableSpinner spinner;
    private ArrayList<SearchItem> items;
    /**
     * idColumn and nameColumn name the cursor columns read in the adapter and click handler. The
     * hint also becomes the selected name when the selection is cleared.
     */
    private String hint = "", idColumn = "", nameColumn = "";
    private AppCompatTextView emptyTextView;
    private ProgressBar progressBar;
    /**
     * Result cursor for source 0. As more pages load it is wrapped in MergeCursors rather than
     * replaced.
     */
    private Cursor cursor;
    /**
     * Active source: 0 cursor, 1 list, 2 online. The switches here do no fetch for any other
     * value.
     */
    private byte dataSource = -1;
    /**
     * True for single pick (the spinner passes its singlePick flag here), false for checkbox
     * multi-select.
     */
    private boolean spinnerMode;
    private String queryText = "";
    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    private ResultsAdapter resultsAdapter;
    private long selectedId;
    private String selectedName;
    private Context context;
    /**
     * Used to delay searches by posting searchRunnable, so repeated submits can be cancelled
     * before they run.
     */
    private android.os.Handler handler;

    /**
     * static constructor for the SearchableDialog
     * a bundle is created and passed to dialogfragment
     *
     * @param idColumn   value pointing to internal id if the underlying data structure
     * @param dataSource byte representing the type of underlying data structure used
     * @param hint       String to be displayed as text in the search field
     * @param name       value pointing to name field of underlying data structure
     * @return SearchableDialogFragment instance
     */
    public static SearchableDialogFragment newInstance(String idColumn, String name, String hint, byte dataSource, boolean spinnerMode) {
        // These keys must match the ones read back in onViewCreated; BaseColumns._ID is the "_id"
        // key read there.
        SearchableDialogFragment fragment = new SearchableDialogFragment();

        Bundle args = new Bundle();
        args.putString(BaseColumns._ID, idColumn);
        args.putString("name", name);
        args.putString("spinner_hint", hint);
        args.putByte("data_source", dataSource);
        args.putBoolean("spinner_mode", spinnerMode);

        fragment.setArguments(args);
        return fragment;
    }

    /*Hides Keyboard*/
    private void hideKeyboard() {
        /*Obtain input management service*/
        try {
            // getActivity() returns null once the fragment is detached. The NullPointerException
            // that follows is caught and logged, so the dialog does not crash.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        } catch (NullPointerException e) {
            AppLogger.logError("Searchable Dialog hideKeyPad" + e.getLocalizedMessage());
        }
    }

    private void setupViews(View rootView) {
        progressBar = rootView.findViewById(R.id.searchable_dialog_progress_bar);
        SearchView searchView = rootView.findViewById(R.id.searchable_dialog_search_view);
        searchView.setQueryHint(hint);
        // Expanding the field and then clearing focus shows the search box open without focus
        // going to it.
        searchView.setIconified(false);
        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                queryText = query;
                // The pending run is removed before a new one is posted, so several submits within
                // one second run only the last query.
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, 1000L);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone starts no search; only a submit does.
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing with no active query dismisses the dialog. Otherwise the close clears
                // the query and reloads the unfiltered first page.
                if (TextUtils.isEmpty(queryText)) {
                    hideKeyboard();
                    dismiss();
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    queryText = "";
                    scrollListener.resetState();
                    switch (dataSource) {
                        case 0:
                            cursor = cursorSource.fetch("", 0);
                            break;
                        case 1:
                            items = listSource.fetch("", 0);
                            break;
                        case 2:
                            // When offline, the break falls through to refreshList, which shows
                            // the no-internet text. When online, the callback does the refresh,
                            // and return true skips the refresh below.
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                onlineSource.fetch("", 0, new OnResultsListener() {
                                    @Override
                                    public void onResults(ArrayList<SearchItem> values) {
                                        items = values != null ? values : new ArrayList<SearchItem>();
                                        refreshList(false);
                                    }
                                });
                            } else {
                                break;
                            }
                            return true;
                        // An unknown source returns without fetching or refreshing.
                        default:
                            return true;
                    }
                    refreshList(false);
                }
                return true;
            }
        });

        emptyTextView = rootView.findViewById(R.id.searchable_dialog_empty_text_view);

        recyclerView = rootView.findViewById(R.id.searchable_dialog_recycler_view);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // Built over the cursor, which is still null here, so it counts zero rows. refreshList
        // later sets new adapters, but this instance stays the one told to remove its rows when
        // results become empty.
        resultsAdapter = new ResultsAdapter(cursor, nameColumn);
        recyclerView.setAdapter(resultsAdapter);

        // The scroll listener calls this with the next page index when the list nears its end.
        // Each branch appends rows and then refreshes with append true, so the user keeps their
        // place.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                switch (dataSource) {
                    case 0:
                        // A cursor shorter than the configured limit means the first page was
                        // already the last. For example, with a limit of 20 and 15 rows, no
                        // further fetch is made.
                        if (cursor.getCount() < SettingPreference.getLimit(getActivity()))
                            return;
                        hideKeyboard();
                        progressBar.setVisibility(View.VISIBLE);
                        Cursor newCursor = cursorSource.fetch(queryText.trim().replace("'", "''"), page);
                        // An empty next page keeps the current cursor and only hides the progress
                        // bar.
                        if (newCursor.getCount() > 0) {
                            // MergeCursor shows the old rows followed by the new ones, so rows
                            // already loaded keep their positions.
                            cursor = new MergeCursor(new Cursor[]{cursor, newCursor});
                        } else {
                            progressBar.setVisibility(View.GONE);
                            return;
                        }
                        break;

                    case 1:
                        progressBar.setVisibility(View.VISIBLE);
                        hideKeyboard();
                        ArrayList<SearchItem> newItems = listSource.fetch(queryText.trim().replace("'", "''"), page);

                        // Appends to the same list that refreshList hands to the next adapter.
                        items.addAll(newItems);

                        break;
                    case 2:

                        // Offline, no page is requested at all.
                        if (!NetworkUtils.isNetworkAvailable(context))
                            return;

                        progressBar.setVisibility(View.VISIBLE);
                        onlineSource.fetch(queryText.trim().replace("'", "''"), page, new OnResultsListener() {
                            @Override
                            public void onResults(ArrayList<SearchItem> values) {
                                hideKeyboard();
                                if (values != null && values.size() > 0) {
                                    items.addAll(values);
                                    refreshList(true);
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        });
                        // Returns instead of breaking because the refresh happens in the callback,
                        // once data arrives or fails to.
                        return;
                    default:
                        return;
                }

                refreshList(true);
            }
        };

        recyclerView.addOnScrollListener(scrollListener);

        rootView.findViewById(R.id.searchable_dialog_clear_selection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                // Id 0 is what the spinner treats as nothing chosen and shows as the hint. In
                // multi mode the map is emptied before it is handed over.
                selectedId = 0;
                selectedName = hint;
                if (spinnerMode) {
                    spinner.showSelection(selectedId, selectedName);
                } else {
                    selectedItems.clear();
                    spinner.setSelectedItems(selectedItems);
                }
                dismiss();
            }
        });

        // Multi-select mode greys the clear label and shows a select button, which commits the
        // ticked map to the spinner.
        if (!spinnerMode) {

            ((AppCompatTextView) rootView.findViewById(R.id.searchable_dialog_clear_selection)).setTextColor(
                    ContextCompat.getColor(context, R.color.color_gray_light)
            );
            rootView.findViewById(R.id.searchable_dialog_select).setVisibility(View.VISIBLE);

            rootView.findViewById(R.id.searchable_dialog_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!spinnerMode)
                        spinner.setSelectedItems(selectedItems);
                    dismiss();
                }
            });
        }

        // Initial load of the unfiltered first page. An online source with no network still calls
        // refreshList, so the empty view shows the no-internet text.
        switch (dataSource) {
            case 0:
                cursor = cursorSource.fetch("", 0);
                refreshList(false);
                break;
            case 1:
                items = listSource.fetch("", 0);
                refreshList(false);
                break;
            case 2:
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    onlineSource.fetch("", 0, new OnResultsListener() {
                        @Override
                        public void onResults(ArrayList<SearchItem> values) {
                            items = values != null ? values : new ArrayList<SearchItem>();
                            refreshList(false);
                        }
                    });
                } else {
                    refreshList(false);
                }
                break;
        }
    }

    /**
     * @param append true if result is to be appended
     */
    private void refreshList(boolean append) {

        // Uses the cursor first when it has rows, then the list, then the empty view. A new
        // adapter is set each time, which would jump to the top, so when appending the first
        // visible position is saved and restored; for example, if row 12 was at the top when page
        // 2 arrived, the list returns to row 12.
        int index;

        if (cursor != null && cursor.getCount() > 0) {
            emptyTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            index = append ? layoutManager.findFirstVisibleItemPosition() : 0;

            recyclerView.setAdapter(new ResultsAdapter(cursor, nameColumn));

            if (append) {
                layoutManager.scrollToPosition(index);
            }
        } else if (items != null && items.size() > 0) {
            emptyTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            index = append ? layoutManager.findFirstVisibleItemPosition() : 0;
            recyclerView.setAdapter(new ResultsAdapter(items));
            if (append) {
                layoutManager.scrollToPosition(index);
            }
        } else {
            // getString needs the fragment to be attached, so the message text is only set while
            // it is added.
            if (isAdded())
                emptyTextView.setText(getString((dataSource == 2 && !NetworkUtils.isNetworkAvailable(context)) ? R.string.error_no_internet_connection : R.string.string_data_not_found));
            resultsAdapter.notifyItemRangeRemoved(0, resultsAdapter.getItemCount());
            emptyTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // Runs on every path, so each fetch that reaches here ends with the spinner hidden.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * These setters are package-private; the spinner calls them before showing the dialog.
     */
    void setOnlineSource(OnlineDataSource onlineSource) {
        this.onlineSource = onlineSource;
    }

    void setCursorSource(CursorDataSource cursorSource) {
        this.cursorSource = cursorSource;
    }

    void setListSource(ListDataSource listSource) {
        this.listSource = listSource;
    }

    public void setSpinner(SearchableSpinner spinner) {
        this.spinner = spinner;
    }

    /**
     * Creates the containers and the handler before the view exists. A Handler built without
     * arguments uses the current thread's looper, here the main thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
        selectedItems = new HashMap<>();
        handler = new Handler();
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_searchable_dialog, container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads back the keys written by newInstance; dataSource and spinnerMode decide every
        // later branch.
        spinnerMode = getArguments().getBoolean("spinner_mode");
        idColumn = getArguments().getString("_id");
        nameColumn = getArguments().getString("name");
        hint = getArguments().getString("spinner_hint");
        dataSource = getArguments().getByte("data_source");

        // Seeds the checkbox state from the spinner's current selection. Row ticks only change
        // this map, and they reach the spinner only through the select or clear buttons.
        if (!spinnerMode)
            selectedItems.putAll(spinner.getSelectedItems());
        setupViews(view);
    }

    /**
     * Single-pick callback that the spinner fires from showSelection, including when it resets to
     * id 0.
     */
    public interface OnItemSelectedListener {
        public void onItemSelected(long itemId, String itemName);
    }

    public interface OnMultiItemSelectedListener {
        public void onMultiSelected(HashMap<Long, String> selectedItems);
    }

    /**
     * Delivers one page of online results. Every caller here treats null as no results.
     */
    public interface OnResultsListener {
        void onResults(ArrayList<SearchItem> values);
    }

    /**
     * offset is a page index: 0 for a new or cleared query, then the page numbers passed in by the
     * scroll listener.
     */
    public interface OnlineDataSource {
        void fetch(String query, int offset, OnResultsListener resultsListener);
    }

    public interface CursorDataSource {
        Cursor fetch(String query, int offset);
    }

    public interface ListDataSource {
        ArrayList<SearchItem> fetch(String query, int offset);
    }

    /**
     * Binds either cursor rows or SearchItem rows. The fragment's dataSource decides which, not
     * the constructor that was used.
     */
    private class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.ItemViewHolder> {

        private Cursor cursor;
        private ArrayList<SearchItem> items;
        private String columnName;

        ResultsAdapter(Cursor cursor, String columnName) {
            this.columnName = columnName;
            this.cursor = cursor;
        }

        ResultsAdapter(ArrayList<SearchItem> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(SearchableDialogFragment.ResultsAdapter.ItemViewHolder holder, int position) {
            // The cursor must be moved to the row before its columns are read.
            if (dataSource == 0) {
                cursor.moveToPosition(position);
                if (spinnerMode) {
                    holder.textView.setText(cursor.getString(cursor.getColumnIndex(columnName)));
                    holder.textView.setVisibility(View.VISIBLE);
                } else {
                    // The checked state comes from the selection map, keyed by the row's id, so a
                    // recycled row shows the current tick rather than a stale one.
                    holder.checkBox.setChecked(selectedItems.containsKey(cursor.getLong(cursor.getColumnIndex(idColumn))));
                    holder.checkBox.setText(cursor.getString(cursor.getColumnIndex(columnName)));
                }
            } else {
                if (spinnerMode) {
                    holder.textView.setText(items.get(position).getItemName());
                    holder.textView.setVisibility(View.VISIBLE);
                } else {
                    holder.checkBox.setChecked(selectedItems.containsKey(items.get(position).getItemId()));
                    holder.checkBox.setText(items.get(position).getItemName());
                }
            }
            // In spinner mode only the text view is made visible; in multi mode the checkbox is
            // made visible.
            if (!spinnerMode)
                holder.checkBox.setVisibility(View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            // A null cursor or null list counts as zero rows, as for the first adapter built
            // before any fetch.
            int itemCount = 0;

            if (dataSource == 0) {
                if (cursor != null) {
                    itemCount = cursor.getCount();
                }
            } else {
                if (items != null) {
                    itemCount = items.size();
                }
            }

            return itemCount;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            // Passing the parent with false gives the row its layout params without attaching it,
            // as RecyclerView requires.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.row_searchable_spinner, viewGroup, false);
            return new ItemViewHolder(view);
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            AppCompatCheckBox checkBox;
            AppCompatTextView textView;

            ItemViewHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.sub_searchable_item_check_box);
                // The same listener serves both views, so a row reacts the same way in either
                // mode.
                checkBox.setOnClickListener(clickListener);
                textView = itemView.findViewById(R.id.sub_searchable_item_text_view);
                textView.setOnClickListener(clickListener);
            }

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click can arrive while the row is being removed or rebound. NO_POSITION
                    // then means there is no row to read.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;

                    hideKeyboard();

                    /*Check data source*/
                    if (dataSource == 0) {
                        /*Set Position*/
                        spinner.setCursorPosition(getAdapterPosition(), SearchableDialogFragment.this.cursor);

                        /*Move to current position*/
                        cursor.moveToPosition(getAdapterPosition());

                        /*Obtain ids from current position*/
                        selectedId = cursor.getInt(cursor.getColumnIndex(idColumn));

                        /*Obtain name from cursor*/
                        selectedName = cursor.getString(cursor.getColumnIndex(nameColumn));

                    } else {
                        /*Obtained SearchItem*/
                        SearchItem searchItem = items.get(getAdapterPosition());

                        /*Set item id*/
                        selectedId = searchItem.getItemId();

                        /*Set item name*/
                        selectedName = searchItem.getItemName();

                    }

                    // Single pick reports the id and name to the spinner and closes. Multi-select
                    // adds or removes the map entry to match the checkbox.
                    if (spinnerMode) {
                        spinner.showSelection(selectedId, selectedName);
                        dismiss();
                    } else {
                        // In multi mode the clicked view is the checkbox, and isChecked already
                        // reflects this click. Checking adds the entry, unchecking removes it, and
                        // a repeat put of the same id just replaces the name.
                        if (((AppCompatCheckBox) view).isChecked()) {
                            selectedItems.put(selectedId, selectedName);
                        } else {
                            selectedItems.remove(selectedId);
                        }
                    }
                }
            };

        }

    }
}
