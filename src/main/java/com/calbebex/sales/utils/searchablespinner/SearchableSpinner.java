package com.calbebex.sales.utils.searchablespinner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import in.calbebex.sales.R;

import java.util.HashMap;

/**
 * Spinner that lets the user pick one or more items from a searchable dialog.
 */

public class SearchableSpinner extends AppCompatSpinner {

    private SearchableDialogFragment searchDialog;
    private SearchableDialogFragment.CursorDataSource cursorListener;
    private SearchableDialogFragment.ListDataSource listListener;
    private SearchableDialogFragment.OnlineDataSource onlineListener;
    private SearchableDialogFragment.OnItemSelectedListener itemListener;
    private SearchableDialogFragment.OnMultiItemSelectedListener multiListener;

    private String idColumn;
    private String nameColumn;
    private String hint;
    private HashMap<Long, String> selectedItems;

    private int position;
    private Cursor cursor;

    private long selectedId;
    private String selectedName;

    private Context context;

    /**
     * Selects the source the dialog reads: 0 is a cursor, 1 a list, 2 online, and -1 means no
     * source listener has been set yet. The last source setter called wins.
     */
    private byte dataSource = -1;
    /**
     * Passed to the dialog as its spinner mode. True (the default) picks one item and closes;
     * false shows checkboxes and a Select button.
     */
    private boolean singlePick = true;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        selectedItems = new HashMap<>();
    }

    /**
     * Walks the ContextWrapper chain until it reaches an Activity. Returns null when the chain
     * ends without one.
     */
    private Activity findActivity(Context context) {
        if (context == null) {                     // stop if context is null
            return null;
        } else if (context instanceof Activity) {   // check if context extends activity
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {  // unwrap the base context
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null; // return null of context is none of the above
    }

    public void clearSelection() {
        /*Set selectedId to 0*/
        selectedId = 0L;
        /*set selectedName to null*/
        selectedName = null;

        /*Clear all selected items*/
        selectedItems.clear();
        // Both the single selection (id 0, no name) and the multi-selection map are reset first.
        // The redraw and callback then follow the path for the current mode.
        if (singlePick) {
            showSelection(selectedId, selectedName);
        } else {
            setSelectedItems(selectedItems);
        }
    }

    public void setMultiSelect(boolean multiSelect) {
        this.singlePick = !(multiSelect);
    }

    /**
     * Only stores the columns and hint; they reach the dialog when performClick first creates it.
     * In one-pick mode the row shows hint at once as a placeholder.
     */
    public void setSearchArgs(String _id, String nameColumn, String hint) {
        this.idColumn = _id;
        this.nameColumn = nameColumn;
        this.hint = hint;
        if (singlePick)
            showSelection(0, hint);
    }

    public void setSearchArgsWithSelection(String _id, String nameColumn, String hint, long selectId, String selectName) {
        this.idColumn = _id;
        this.nameColumn = nameColumn;
        this.hint = hint;
        if (singlePick)
            showSelection(selectId, selectName);
    }

    /**
     * get cursor when underlying data source is cursor
     *
     * @return cursor containing data results
     */
    public Cursor getCursor() {
        return cursor;
    }

    /**
     * get cursor position when underlying data is cursor
     *
     * @return position in cursor of selected item
     */
    public int getPosition() {
        return position;
    }

    /**
     * get id of selected item Id
     *
     * @return id of selected item Id
     */
    @Override
    public long getSelectedItemId() {
        return selectedId;
    }

    /**
     * get name of selected item id
     *
     * @return name of selected item id
     */
    public String getSelectedItemName() {
        return selectedName;
    }

    /**
     * get Ids of multiple selected items and their respective names
     *
     * @return hashmap containing Ids and respective names
     */
    public HashMap<Long, String> getSelectedItems() {
        return selectedItems;
    }

    /**
     * set cursor position and the current cursor. Cursor position
     * necessary when cursor implementation is used.
     *
     * @param position position of selected row in the cursor data source
     * @param cursor   cursor currently in use
     */
    public void setCursorPosition(int position, Cursor cursor) {
        this.position = position;
        this.cursor = cursor;
    }

    /**
     * set select item to display
     *
     * @param id   id of selected item
     * @param name name of selected item
     */
    public void showSelection(long id, String name) {
        // Id 0 means nothing is chosen, and the row then shows hint instead of name. Every
        // call notifies itemListener when one is set, resets included.
        this.selectedId = id;
        this.selectedName = name;
        setAdapter(new ArrayAdapter<>(context, R.layout.row_attribute_spinner_textview, new String[]{(id == 0L) ? hint : name}));
        if (itemListener != null)
            itemListener.onItemSelected(selectedId, selectedName);
    }

    public void applySelection(String defaultName, int selectedId, String selectedName) {

        // An empty or null selectedName resets to id 0 and shows defaultName; otherwise the given
        // id and name become the selection. Both branches call itemListener.
        if (!TextUtils.isEmpty(selectedName)) {
            this.selectedId = selectedId;
            this.selectedName = selectedName;

            /*Set selected item in the combo*/
            setAdapter(new ArrayAdapter<>(context, R.layout.row_attribute_spinner_textview, new String[]{selectedName}));

            /*Call back on same*/
            if (itemListener != null)
                itemListener.onItemSelected(selectedId, selectedName);
        } else {
            /*set selectedId to 0*/
            this.selectedId = 0L;

            /*Set selectedName to null*/
            this.selectedName = null;

            /*Set selected item in the combo*/
            setAdapter(new ArrayAdapter<>(context, R.layout.row_attribute_spinner_textview, new String[]{defaultName}));
            /*Call back on same*/
            if (itemListener != null)
                itemListener.onItemSelected(0L, defaultName);
        }

    }

    /**
     * creates the searchable dialog on first use, passes it the data sources and shows it.
     * {@link SearchableDialogFragment} has a static constructor this calls on.
     *
     * @return always false
     */

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean performClick() {
        // The dialog is built once. Its columns, hint, source type and mode are fixed in its
        // arguments, so later changes here do not reach an existing dialog. The data sources, by
        // contrast, are handed over again on every click.
        if (searchDialog == null)
            searchDialog = SearchableDialogFragment.newInstance(idColumn, nameColumn, hint, dataSource, singlePick);
        searchDialog.setSpinner(this);
        searchDialog.setCursorSource(cursorListener);
        searchDialog.setListSource(listListener);
        searchDialog.setOnlineSource(onlineListener);
        // isAdded stops a second tap from showing the dialog again while it is already open.
        if (!searchDialog.isAdded())
            searchDialog.show(findActivity(context).getFragmentManager(), "TAG");
        return false;
    }

    /**
     * set default display name of the spinner
     *
     * @param name name to be set
     */
    public void setItemTitle(String name) {
        setAdapter(new ArrayAdapter<>(context, R.layout.row_attribute_spinner_textview, new String[]{name}));
    }

    /**
     * set listener to listen for selected item callback.
     * SearchableDialogFragment handles the call back.
     *
     * @param listener item click listener class for the spinner
     */
    public void setOnItemSelectedListener(SearchableDialogFragment.OnItemSelectedListener listener) {
        this.itemListener = listener;
    }

    public void setOnMultiItemSelectedListener(SearchableDialogFragment.OnMultiItemSelectedListener listener) {
        this.multiListener = listener;
    }

    /**
     * set listener if underlying data is online .
     * SearchableDialogFragment handles the call back.
     *
     * @param listener text change listener with implementation to fetch data when the underlying
     *                 data is online
     */
    public void setOnOnlineTextChangesListener(SearchableDialogFragment.OnlineDataSource listener) {
        dataSource = 2;
        this.onlineListener = listener;
    }

    /**
     * set listener if underlying data is cursor. SearchableDialogFragment handles the call back.
     *
     * @param listener text change listener with implementation to fetch data when the underlying
     *                 data is a cursor implementation
     */
    public void setOnTextChangedListener(SearchableDialogFragment.CursorDataSource listener) {
        // Each source setter switches dataSource. Listeners set earlier are kept, but the dialog
        // no longer reads them.
        dataSource = 0;
        this.cursorListener = listener;
    }

    /**
     * set listener if underlying data is a list. SearchableDialogFragment handles the call back.
     *
     * @param listener text change listener with implementation to fetch data when the underlying
     *                 data is a list implementation
     */
    public void setOnTextChangedListener(SearchableDialogFragment.ListDataSource listener) {
        dataSource = 1;
        this.listListener = listener;
    }

    public void setSelectedItems(HashMap<Long, String> selectedItems) {
        /*Joined names of the selected items*/
        StringBuilder selectedListName = new StringBuilder();

        /*Copy the given selection*/
        if (this.selectedItems != selectedItems) {
            this.selectedItems.clear();
            // Entries are copied into this spinner's own map, and that map is what getSelectedItems
            // returns.
            this.selectedItems.putAll(selectedItems);
        }
        // Builds a comma list: for {1: A, 2: B} the row shows "A, B", in HashMap iteration order.
        // The trailing ", " is cut off. An empty map skips this and shows hint instead.
        if (selectedItems.size() > 0) {

            /*List of item displayed*/
            for (Long id : selectedItems.keySet()) {
                /*Add String to display*/
                selectedListName.append(this.selectedItems.get(id)).append(", ");

            }
            /*Remove space and "," from selected item list*/
            selectedListName.delete(selectedListName.length() - 2, selectedListName.length());
        }

        /*If no item is selected, show the default text*/
        setAdapter(new ArrayAdapter<>(context, R.layout.row_attribute_spinner_textview, new String[]{(selectedItems.size() == 0) ? hint : selectedListName.toString()}));
        // The listener receives the spinner's own map, not a copy.
        if (multiListener != null)
            multiListener.onMultiSelected(this.selectedItems);
    }

}
