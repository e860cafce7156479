/*
 * Shows a spinner whose single row sums up a multi-selection, and opens a searchable checkbox
 * dialog when tapped. setItems has to run before anything else, since the getters, onCancel and
 * performClick all read the item list it stores. The selected flag lives on each SpinnerItem, so
 * the dialog's SearchAdapter, the summary text and the two getters all read and write the same
 * objects. Closing the dialog, by OK or by cancelling, goes through onCancel, which rebuilds the
 * summary row and hands the list to the OnItemsSelectedListener.
 */
package com.calbebex.sales.multiselectspinner;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import app.resources.ResourceIds;
import com.calbebex.sales.utils.AppLogger;

import in.calbebex.sales.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The spinner serves only as a display: each adapter this class sets holds a single string, and
 * performClick shows an AlertDialog without calling the superclass, so the platform dropdown never
 * opens.
 */
public class MultiSpinnerSearch extends AppCompatSpinner implements DialogInterface.OnCancelListener
{
    /**
     * Stored by reference from setItems, so a tap in the dialog changes the caller's own
     * SpinnerItem objects.
     */
    private List<SpinnerItem> items;
    
    /**
     * Shown whenever no item is selected; the constructor replaces it with the title attribute
     * when that attribute is present, and setDefaultText can replace it later.
     */
    private String defaultText = "Select Value";
    private String title = "";
    
    private OnItemsSelectedListener selectionListener;
    private SelectionLimitListener selectionLimitListener;
    
    /**
     * The click handler compares this cap with selectedCount and refuses a new selection when the
     * two are equal.
     */
    private int maxSelections = 0;
    /**
     * Changed only by row taps in the dialog, one up per selection and one down per deselection.
     */
    private int selectedCount = 0;
    
    /**
     * Replaced with a new builder each time performClick runs.
     */
    public AlertDialog.Builder dialogBuilder;
    
    public MultiSpinnerSearch(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        // The loop scans the attributes actually set in XML and stops at the first one matching
        // ResourceIds.MULTI_SPINNER_SEARCH_INDEX_0, whose string becomes both the dialog title and
        // the default text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.MULTI_SPINNER_SEARCH);
        
        maxSelections = typedArray.getIndexCount();
        for (int i = 0; i < maxSelections; ++i)
        {
            int attr = typedArray.getIndex(i);
            if (attr == ResourceIds.MULTI_SPINNER_SEARCH_INDEX_0)
            {
                this.title = typedArray.getString(attr);
                this.defaultText = this.title;
                break;
            }
        }
        
        // A TypedArray must be recycled once it has been read, because the framework reuses these
        // instances.
        typedArray.recycle();
    }
    
    /**
     * Returns ids in list order, or an empty list when nothing is selected; items must already be
     * set.
     */
    public List<Long> getSelectedIds()
    {
        List<Long> selectedIds = new ArrayList<>();
        
        for (SpinnerItem item : this.items)
        {
            if (item.isSelected())
            {
                selectedIds.add(item.getId());
            }
        }
        
        return selectedIds;
    }
    
    public List<SpinnerItem> getSelectedItems()
    {
        List<SpinnerItem> selectedItems = new ArrayList<>();
        
        for (SpinnerItem item : this.items)
        {
            if (item.isSelected())
            {
                selectedItems.add(item);
            }
        }
        
        return selectedItems;
    }
    
    /**
     * Builds the summary text from the items that are already selected. Example: Apple and Pear
     * selected gives the buffer "Apple, Pear, " (13 characters), which is cut to "Apple, Pear".
     * When index is not -1, that item is also marked selected and onCancel rebuilds the text and
     * calls the listener, so the listener fires during setItems only in that case. The index must
     * be a valid position in items.
     */
    public void setItems(List<SpinnerItem> items, int index, OnItemsSelectedListener listener)
    {
        this.items = items;
        this.selectionListener = listener;
        
        StringBuilder spinnerBuffer = new StringBuilder();
        for (int i = 0; i < items.size(); i++)
        {
            if (items.get(i).isSelected())
            {
                spinnerBuffer.append(items.get(i).getName()).append(", ");
            }
        }
        
        String spinnerText = "";
        // Any non-empty buffer ends in ", ", so a length over 2 means at least one name was added;
        // otherwise defaultText is shown.
        if (spinnerBuffer.length() > 2)
        {
            spinnerText = spinnerBuffer.toString().substring(0, spinnerBuffer.toString().length() - 2);
        }
        String[] spinnerTexts = {TextUtils.isEmpty(spinnerText) ? defaultText : spinnerText};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.row_attribute_spinner_textview, spinnerTexts);
        setAdapter(adapter);
        if (index != -1)
        {
            items.get(index).setSelected(true);
            onCancel(null);
        }
    }
    
    /**
     * With a listener set, the item that was refused is passed to it when the cap is hit; the
     * listener may be null.
     */
    public void setSelectionLimit(int limit, SelectionLimitListener limitListener)
    {
        maxSelections = limit;
        selectionLimitListener = limitListener;
    }
    
    /**
     * Called with null from setItems, and as the dialog's cancel listener on OK, back or a tap
     * outside. The summary is built as in setItems, the open dialog's list is redrawn if one
     * exists, and the listener gets the whole list, selected and unselected. selectionListener
     * comes from setItems and must not be null.
     */
    @Override
    public void onCancel(DialogInterface dialog)
    {
        // refresh text on spinner
        StringBuilder spinnerBuffer = new StringBuilder();
        for (int i = 0; i < items.size(); i++)
        {
            if (items.get(i).isSelected())
            {
                spinnerBuffer.append(items.get(i).getName()).append(", ");
            }
        }
        String spinnerText = spinnerBuffer.toString();
        if (spinnerText.length() > 2)
        {
            spinnerText = spinnerText.substring(0, spinnerText.length() - 2);
        }
        else
        {
            spinnerText = defaultText;
        }
        String[] spinnerTexts = {spinnerText};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.row_attribute_spinner_textview, spinnerTexts);
        setAdapter(adapter);
        
        if (this.adapter != null)
        {
            this.adapter.notifyDataSetChanged();
        }
        selectionListener.onItemsSelected(items);
    }
    
    /**
     * Null until the first performClick and replaced each time the dialog opens; onCancel uses it
     * to redraw the rows.
     */
    SearchAdapter adapter;
    
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean performClick()
    {
        // A new dialog, list and adapter are built on every tap, so the search text always starts
        // empty. Returning true marks the click as handled.
        dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle(title);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.row_attribute_mutiple_search_dialog, null);
        dialogBuilder.setView(view);
        ListView listView = view.findViewById(R.id.alertSearchListView);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        
        listView.setFastScrollEnabled(false);
        
        adapter = new SearchAdapter(getContext(), items);
        
        listView.setAdapter(adapter);
        
        TextView txtEmpty = view.findViewById(R.id.empty);
        // The empty view appears when a search matches no name.
        listView.setEmptyView(txtEmpty);
        
        EditText editText = view.findViewById(R.id.alertSearchEditText);
        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Each keystroke filters on the whole current text. Filter runs the matching off
                // the UI thread and then swaps the visible list in publishResults.
                adapter.getFilter().filter(s.toString());
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
            
            }
        });
        
        
        dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        
        dialogBuilder.setOnCancelListener(this);
        dialogBuilder.show();
        return true;
    }
    
    public void setDefaultText(String defaultText)
    {
        this.defaultText = defaultText;
    }
    
    public interface SelectionLimitListener
    {
        void onLimitReached(SpinnerItem item);
    }
    
    /**
     * visibleItems starts out as the caller's own list. allItems is a copy made the first time a
     * filter runs, and every later search matches against that copy.
     */
    public class SearchAdapter extends BaseAdapter implements Filterable
    {
        LayoutInflater inflater;
        List<SpinnerItem> visibleItems;
        List<SpinnerItem> allItems;
        
        public SearchAdapter(Context context, List<SpinnerItem> items)
        {
            visibleItems = items;
            inflater = LayoutInflater.from(context);
        }
        
        @Override
        public int getCount()
        {
            return visibleItems.size();
        }
        
        @SuppressLint("DefaultLocale")
        @Override
        public Filter getFilter()
        {
            return new Filter()
            {
                @Override
                protected FilterResults performFiltering(CharSequence constraint)
                {
                    // Matches names case-insensitively as substrings. Example: "ap" keeps "Apple"
                    // and "Grape" but drops "Pear". A null or empty text restores every item. Each
                    // name must be non-null, because it is lowercased.
                    FilterResults oReturn = new FilterResults();
                    List<SpinnerItem> results = new ArrayList<>();
                    if (allItems == null)
                    {
                        allItems = new ArrayList<>(visibleItems);
                    }
                    if (constraint != null && constraint.length() != 0)
                    {
                        // Lowercases with the default locale, which is the reason for the
                        // DefaultLocale suppression on getFilter.
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < allItems.size(); i++)
                        {
                            String data = allItems.get(i).getName();
                            if (data.toLowerCase().contains(constraint.toString()))
                            {
                                results.add(allItems.get(i));
                            }
                        }
                        oReturn.count = results.size();
                        oReturn.values = results;
                    }
                    else
                    {
                        oReturn.count = allItems.size();
                        oReturn.values = allItems;
                    }
                    return oReturn;
                }
                
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results)
                {
                    // The cast holds because performFiltering stores only List<SpinnerItem>
                    // values.
                    visibleItems = (List<SpinnerItem>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        
        @Override
        public Object getItem(int arg0)
        {
            return arg0;
        }
        
        @Override
        public long getItemId(int arg0)
        {
            // Ids are positions in the current filtered list, so they change whenever the filter
            // changes.
            return arg0;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Recycled rows keep their ViewHolder in the view tag, which saves repeating the
            // findViewById lookups.
            ViewHolder holder;
            View view;
            if (convertView == null)
            {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.row_attribute_multiple, parent, false);
                holder.label = view.findViewById(R.id.alertTextView);
                holder.checkBox = view.findViewById(R.id.alertCheckbox);
                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            
            // The item is looked up in the filtered list, so the listener set below always acts on
            // the item now shown in this row.
            final SpinnerItem item = visibleItems.get(position);
            
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/brandon_medium.otf");
            
            holder.checkBox.setTypeface(tf);
            
            // Reset to NORMAL before the bold check below, so a recycled row that showed a
            // selected item does not stay bold.
            holder.label.setTypeface(tf, Typeface.NORMAL);
            
            holder.label.setText(item.getName());
            
            holder.checkBox.setChecked(item.isSelected());
            
            view.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Deselecting always succeeds. Selecting first checks the cap and returns
                    // before anything is toggled. Example: with a cap of 2 and two items picked in
                    // this dialog, a third tap calls onLimitReached with that item and nothing
                    // changes.
                    if (item.isSelected())
                    {
                        selectedCount--;
                    }
                    else
                    {
                        if (selectedCount == maxSelections)
                        {
                            if (selectionLimitListener != null)
                            {
                                selectionLimitListener.onLimitReached(item);
                            }
                            return;
                        }
                        selectedCount++;
                    }
                    
                    // v is the row view, whose tag was set to its holder when the row was
                    // inflated.
                    ViewHolder holder = (ViewHolder) v.getTag();
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    // Writes into the shared SpinnerItem, so onCancel and the getters see the
                    // change.
                    item.setSelected(!item.isSelected());
        
                    AppLogger.logDebug("On Click Selected Item : "+item.getName()+" : "+item.isSelected());
        
                }
            });
            
            // Bold reflects the state when the row was bound; a tap flips only the checkbox until
            // the row is drawn again.
            if (item.isSelected())
            {
                holder.label.setTypeface(tf, Typeface.BOLD);
            }
            holder.checkBox.setTag(holder);
            return view;
        }
        
        private class ViewHolder
        {
            TextView label;
            CheckBox checkBox;
        }
    }
}
