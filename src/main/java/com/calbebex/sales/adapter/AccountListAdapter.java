package com.calbebex.sales.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.DetailRowBinding;
import com.calbebex.sales.model.account.Account;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.ui.message.MessageConversationActivity;
import com.calbebex.sales.utils.AppDateUtils;

import in.calbebex.sales.R;

import java.util.ArrayList;

/**
 * Lists accounts with their last message, date and unread counter. A click opens that account's
 * conversation.
 */
public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.AccountViewHolder> {

    private ArrayList<Account> accounts;
    private Context context;

    /**
     * Constructor for the AccountListAdapter that initializes the Context.
     * @param context the current Context
     */
    public AccountListAdapter(Context context, ArrayList<Account> accounts) {
        this.accounts = accounts;
        this.context = context;
        SessionPrefs.getFileTenant(context);
    }

    /**
     * Binds the data from a particular position in the list to the corresponding view holder.
     * @param holder the RecyclerView.ViewHolder to bind the data to
     * @param position the position of the account in the list
     */
    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        holder.bind(accounts.get(position));
    }

    /**
     * This gets called when each new ViewHolder is created. This happens when the RecyclerView
     * is laid out. Enough ViewHolders will be created to fill the screen and allow for scrolling.
     * @param viewGroup The ViewGroup that these ViewHolders are contained within.
     * @param viewType  If your RecyclerView has more than one type of item (which ours doesn't) you
     *                  can use this viewType integer to provide a different layout. See
     *                  {@link RecyclerView.Adapter#getItemViewType(int)}
     *                  for more details.
     * @return A new AccountViewHolder that holds the View for each list item
     */
    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        DetailRowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                R.layout.row_message_account_list, viewGroup, false);
        return new AccountViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder {
        DetailRowBinding binding;

        public AccountViewHolder(DetailRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bind(final Account account) {
            //To set values
            String name = account.getName().trim();
            name = name.concat(account.getParentAccountName());
            binding.titleText.setText(name);
            // An empty date leaves the date text blank instead of being passed to the converter.
            binding.dateText.setText(TextUtils.isEmpty(account.getDate()) ? "" : AppDateUtils.convertDateTimeToDmy(account.getDate()));

            // Without a last message, the attachment name is shown in its place.
            if (!TextUtils.isEmpty(account.getLastMessage())) {
                binding.rowMessageAccountListMessage.setText(account.getLastMessage());
            } else {
                binding.rowMessageAccountListMessage.setText(account.getMessageAttachmentName());
            }

            int unReadCount = account.getUnReadMessageCount();
            // Unread rows show the counter and an accent title. The else branch restores the black
            // title and hides the counter, since holders are recycled.
            if (unReadCount > 0) {
                binding.valueText.setText(String.valueOf(unReadCount));
                binding.valueText.setVisibility(View.VISIBLE);
                binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

                int drawable;
                // A wider counter shape is chosen as the count grows: 5 uses the single shape, 42
                // the double and 150 the triple.
                if (unReadCount < 10) {
                    drawable = R.drawable.circle_shape_single_counter;
                } else if (unReadCount < 99) {
                    drawable = R.drawable.circle_shape_double_counter;
                } else {
                    drawable = R.drawable.circle_shape_triple_counter;
                }

                Drawable shape = ContextCompat.getDrawable(context, drawable);
                // View.setBackground exists only from API 16, so older devices fall back to the
                // older setter.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    binding.valueText.setBackgroundDrawable(shape);
                } else {
                    binding.valueText.setBackground(shape);
                }
            } else {
                binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.color_black));
                binding.valueText.setVisibility(View.GONE);
            }

            binding.actionText.setText(account.getFirstCharOfName());

            //For click event
            binding.rowLayout.setTag(account);
            binding.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked account comes from the tag, which this bind set to the same
                    // object as account.
                    Account clickedAccount = (Account) v.getTag();

                    //Open customer message
                    Intent intent = new Intent(context, MessageConversationActivity.class);
                    intent.putExtra("id", clickedAccount.getId());
                    intent.putExtra("_id", clickedAccount.getMid());
                    intent.putExtra("name", clickedAccount.getName());
                    intent.putExtra("parent_id", clickedAccount.getParentAccountName());
                    intent.putExtra("image", clickedAccount.getImage());
                    // Computed before the count is cleared below, so it carries the unread state
                    // at the moment of the click.
                    intent.putExtra("is_read", clickedAccount.getUnReadMessageCount() > 0);
                    intent.putExtra("first_char_of_name", clickedAccount.getFirstCharOfName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                    // Clears the unread state on the model and on the row at once, so the counter
                    // disappears without waiting for a rebind.
                    if (account.getUnReadMessageCount() > 0) {
                        account.setUnReadMessageCount(0);
                        binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.color_black));
                        binding.valueText.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
