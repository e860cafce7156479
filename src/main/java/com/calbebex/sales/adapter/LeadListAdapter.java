package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.ItemBinding;
import com.calbebex.sales.model.lead.Lead;
import com.calbebex.sales.ui.account.AccountLeadMenuActivity;

import in.calbebex.sales.R;

/**
 * LeadListAdapter exposes a list of leads
 * from a {@link Cursor} to a {@link RecyclerView}.
 */
public class LeadListAdapter extends CursorAdapter {

    /**
     * Row background colours, resolved once in the constructor rather than on every bind.
     */
    private int transparentColor;
    private int whiteColor;

    /**
     * Constructor for the LeadListAdapter that initializes the Context.
     *
     * @param context the current Context
     */
    public LeadListAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        transparentColor = context.getResources().getColor(R.color.color_transparent);
        whiteColor = context.getResources().getColor(R.color.color_white);
    }

    /**
     * Binds the data from a particular position in the cursor to the corresponding view holder.
     *
     * @param holder the LeadViewHolder to bind the data to
     * @param cursor the current cursor to get the data
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Cursor cursor) {
        LeadViewHolder leadViewHolder = (LeadViewHolder) holder;
        cursor.moveToPosition(cursor.getPosition());
        leadViewHolder.bind(cursor);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    /**
     * This gets called when each new ViewHolder is created. This happens when the RecyclerView
     * is laid out. Enough ViewHolders will be created to fill the screen and allow for scrolling.
     *
     * @param parent   The ViewGroup that these ViewHolders are contained within.
     * @param viewType If your RecyclerView has more than one type of item (which ours doesn't) you
     *                 can use this viewType integer to provide a different layout. See
     *                 {@link RecyclerView.Adapter#getItemViewType(int)}
     *                 for more details.
     * @return A new LeadViewHolder that holds the View for each list item
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_lead_list_layout, parent, false);
        return new LeadViewHolder(binding);
    }

    private class LeadViewHolder extends RecyclerView.ViewHolder {
        ItemBinding binding;

        Cursor cursor;
        LeadViewHolder(ItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        /**
         * Builds a Lead for the click handler and the display strings from the cursor's current
         * row, so the cursor must already be on that row. Text columns that are null become empty
         * strings.
         */
        private void bind(Cursor cursor) {
            this.cursor = cursor;

            //To set model values
            Lead lead = new Lead();
            lead.setId(this.cursor.getInt(this.cursor.getColumnIndex("id")));
            lead.setmId(this.cursor.getInt(this.cursor.getColumnIndex("_id")));
            lead.setName(this.cursor.isNull(this.cursor.getColumnIndex("name")) ? "" : this.cursor.getString(this.cursor.getColumnIndex("name")));
            lead.setContactNo(this.cursor.isNull(this.cursor.getColumnIndex("contact_no")) ? "" : this.cursor.getString(this.cursor.getColumnIndex("contact_no")));
            lead.setEmail(this.cursor.isNull(this.cursor.getColumnIndex("email")) ? "" : this.cursor.getString(this.cursor.getColumnIndex("email")));
            lead.setLeadStatus(this.cursor.getInt(this.cursor.getColumnIndex("lead_status")));

            //To set values
            String name = this.cursor.isNull(this.cursor.getColumnIndex("name")) ? "" : this.cursor.getString(this.cursor.getColumnIndex("name"));
            String status = this.cursor.isNull(this.cursor.getColumnIndex("lead_status_name")) ? "" : this.cursor.getString(this.cursor.getColumnIndex("lead_status_name"));

            //To set full address
            String country = this.cursor.isNull(this.cursor.getColumnIndex("country")) ? "" : this.cursor.getString(this.cursor.getColumnIndex("country"));
            String state = this.cursor.isNull(this.cursor.getColumnIndex("state")) ? "" : this.cursor.getString(this.cursor.getColumnIndex("state"));
            String city = this.cursor.isNull(this.cursor.getColumnIndex("city")) ? "" : this.cursor.getString(this.cursor.getColumnIndex("city"));
            String area = this.cursor.isNull(this.cursor.getColumnIndex("area")) ? "" : this.cursor.getString(this.cursor.getColumnIndex("area"));

            // Each later non-empty part is prefixed with ", " once the address built so far is non-empty.
            // Example: area "A", city "B", state "C", country "D" gives "A, B, C, D". With area
            // empty it gives "B, C, D".
            String fullAddress = area + ((!TextUtils.isEmpty(area) && !TextUtils.isEmpty(city)) ? ", " + city : city);
            fullAddress += ((!TextUtils.isEmpty(fullAddress) && !TextUtils.isEmpty(state)) ? ", " + state : state);
            fullAddress += ((!TextUtils.isEmpty(fullAddress) && !TextUtils.isEmpty(country)) ? ", " + country : country);

            // Rows whose id is 0 get a transparent background. All others are white.
            binding.itemLayout.setBackgroundColor((lead.getId() == 0) ? transparentColor : whiteColor);

            // The view ids differ from what they hold here: rowLeadListStatus gets the name and
            // rowLeadListName the status.
            binding.rowLeadListStatus.setText(name);
            binding.rowLeadListName.setText(status);
            binding.rowLeadListArea.setText(fullAddress);

            //For click event
            binding.itemLayout.setTag(lead);
            // The lead is read back from the tag, so a recycled row opens the lead it currently
            // shows. The listener is replaced on every bind.
            binding.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getAdapterPosition();
                    // Clicks are ignored while getAdapterPosition() returns NO_POSITION.
                    if (position != RecyclerView.NO_POSITION) {
                        Lead lead = (Lead) v.getTag();

                        //Open detail activity
                        Intent intent = new Intent(v.getContext(), AccountLeadMenuActivity.class);
                        // Allows starting from the view's context even when that context is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The account extra is false here, and both the server id and the local
                        // _id are sent.
                        intent.putExtra("account", false);
                        intent.putExtra("id", lead.getId());
                        intent.putExtra("_id", lead.getmId());

                        v.getContext().startActivity(intent);
                    }
                }
            });
        }
    }
}
