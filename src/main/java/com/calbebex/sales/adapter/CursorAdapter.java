package com.calbebex.sales.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Cursor adapter for recycler view
 *
 */

public abstract class CursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final String TAG = "h";

    protected Context context;

    private Cursor cursor;

    private boolean dataValid;

    private int rowIdColumn;

    private DataSetObserver changeObserver;

    public CursorAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
        this.dataValid = cursor != null;
        // A cursor without an "_id" column stores -1 here, while swapCursor throws in the same
        // case.
        this.rowIdColumn = dataValid ? cursor.getColumnIndex("_id") : -1;
        // The observer is created even for a null cursor, so a later swapCursor can register it.
        this.changeObserver = new ChangeObserver(this);
        if (cursor != null) {
            this.cursor.registerDataSetObserver(changeObserver);
        }
    }

    /**
     * Returns the cursor currently backing the adapter.
     */
    public Cursor getCursor() {
        return cursor;
    }

    public void setValid(boolean b) {
        this.dataValid = b;
    }

    public abstract void bindItem(VH holder, Cursor cursor);

    /**
     * Changes the cursor for the adapter and returns the old cursor, or null
     * iff the cursor is the same as the old cursor.
     *
     * @param cursor the new cursor
     * @return null if the cursor is the same, the old cursor otherwise
     */
    public Cursor swapCursor(Cursor cursor) {
        // Passing the current cursor changes nothing, so a null result means no swap happened.
        if (cursor == this.cursor) {
            return null;
        }
        Cursor oldCursor = this.cursor;
        // The old cursor is unregistered so its later changes no longer refresh this adapter. It
        // is returned without being closed here.
        if (oldCursor != null && changeObserver != null) {
            oldCursor.unregisterDataSetObserver(changeObserver);
        }
        this.cursor = cursor;
        if (this.cursor != null) {
            if (this.changeObserver != null) {
                this.cursor.registerDataSetObserver(changeObserver);
            }
            // Throws IllegalArgumentException when the new cursor lacks "_id".
            this.rowIdColumn = cursor.getColumnIndexOrThrow("_id");
            this.dataValid = true;
        } else {
            this.rowIdColumn = -1;
            dataValid = false;
        }
        notifyDataSetChanged();
        return oldCursor;
    }

    @Override
    public int getItemCount() {
        if (dataValid && cursor != null) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    /**
     * Returns the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        // Returns 0 for an invalid cursor or an out-of-range position instead of throwing.
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(rowIdColumn);
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Binding needs a valid cursor that can reach the row. bindItem receives the cursor
        // already moved there.
        if (!dataValid) {
            throw new IllegalStateException("this_should_only_be_called_when_the_cursor_is_valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        bindItem(holder, cursor);
    }

    private class ChangeObserver extends DataSetObserver {

        private RecyclerView.Adapter adapter;

        public ChangeObserver(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            super.onChanged();
            ((CursorAdapter) adapter).setValid(true);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            ((CursorAdapter) adapter).setValid(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // A subclass must override this, since RecyclerView cannot use a null holder.
        return null;
    }
}
