/*
 * Lists expenses with number, date, type, attachment count, amount, an optional reason line and a
 * colored status badge. A tap opens the expense detail screen when a network is available. The
 * fragment's binding is kept only to anchor the no-internet snackbar on its root view.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.AbstractSummaryRowBinding;
import com.calbebex.sales.databinding.ExpenseFragmentBinding;
import com.calbebex.sales.model.expense.Expense;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.ui.expense.ExpenseDetailActivity;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.util.ArrayList;

public class ExpenseListAdapter extends RecyclerView.Adapter<ExpenseListAdapter.ExpenseViewHolder> {

    private ExpenseFragmentBinding fragmentBinding;
    private ArrayList<Expense> expenses;
    private Context context;
    private String currencyHtml;

    public ExpenseListAdapter(Context context, ExpenseFragmentBinding fragmentBinding, ArrayList<Expense> expenses) {

        this.fragmentBinding = fragmentBinding;
        this.expenses = expenses;
        this.context = context;
        // Read once at construction, then parsed with Html.fromHtml on every bind.
        currencyHtml = CompanySettingsPrefs.getCurrencyDecimalCode(context);
    }

    @NonNull
    @Override
    public ExpenseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbstractSummaryRowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_expense, parent, false);
        return new ExpenseViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpenseViewHolder holder, int position) {

        Expense expense = expenses.get(position);
        // Shows the expense id after a "#"; for example id 42 gives "#42".
        holder.binding.rowExpenseNumberTextView.setText("#".concat(String.valueOf(expense.getId())));
        holder.binding.rowExpenseDateTextView.setText(AppDateUtils.convertDateTimeToDmy(expense.getDate()));
        holder.binding.rowExpenseTypeTextView.setText(expense.getExpenseTypeName());
        // A count of 0 reads "No Attachment", and any other count is printed as it is, so 3 gives
        // "3 Attachment".
        holder.binding.subtitleText.setText((expense.getAttachmentCount() != 0 ? String.valueOf(expense.getAttachmentCount()) : "No").concat(" Attachment"));
        // The confirmed amount is used when it is not empty, otherwise the claimed amount. For
        // example, confirm "" and claim "250" show 250.0 through the amount string resource. The
        // chosen text must parse as a double, or parseDouble throws.
        holder.binding.titleText.setText(String.format(context.getString(R.string.string_amount_with_currency), Html.fromHtml(currencyHtml), Double.parseDouble(!TextUtils.isEmpty(expense.getConfirmAmount()) ? expense.getConfirmAmount() : expense.getClaimAmount())));

        if (!TextUtils.isEmpty(expense.getStatusChangeReason())) {
            holder.binding.rowExpenseReasonTextView.setText(String.format("Reason : %s", expense.getStatusChangeReason()));
            holder.binding.rowExpenseReasonTextView.setVisibility(View.VISIBLE);
        } else {
            holder.binding.rowExpenseReasonTextView.setVisibility(View.GONE);

        }

        // mutate gives this row's badge its own drawable state, so setColor does not recolor other
        // views that share the same background resource. The background must be a GradientDrawable
        // for the cast to hold.
        GradientDrawable backgroundGradient = (GradientDrawable) holder.binding.rowExpenseStatusTextView.getBackground().mutate();

        // Statuses 0, 1 and 2 map to pending, approved and rejected; any other value changes
        // neither the badge text nor its color.
        switch (expense.getExpenseStatus()) {
            case 0:
                backgroundGradient.setColor(ContextCompat.getColor(context, R.color.color_calbebex_orange));
                holder.binding.rowExpenseStatusTextView.setText("Pending");
                break;
            case 1:
                backgroundGradient.setColor(ContextCompat.getColor(context, R.color.color_calbebex_green));
                holder.binding.rowExpenseStatusTextView.setText("Approved");
                break;
            case 2:
                backgroundGradient.setColor(ContextCompat.getColor(context, R.color.color_calbebex_red));
                holder.binding.rowExpenseStatusTextView.setText("Rejected");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return expenses.size();
    }

    class ExpenseViewHolder extends RecyclerView.ViewHolder {

        AbstractSummaryRowBinding binding;

        ExpenseViewHolder(@NonNull AbstractSummaryRowBinding summaryRowBinding) {
            super(summaryRowBinding.getRoot());

            this.binding = summaryRowBinding;
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Details open only with a network connection. Without one, a snackbar is
                        // shown on the fragment's root view and nothing starts.
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            Intent intent = new Intent(context, ExpenseDetailActivity.class);
                            // Only the expense id is passed, read at tap time from the current
                            // adapter position.
                            intent.putExtra("id", expenses.get(getAdapterPosition()).getId());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            AppHelper.showNoInternetSnackbar(context, fragmentBinding.getRoot());
                        }
                    }
                }
            });
        }
    }
}
