/*
 * Shows route approvals per user, with status text and colour chosen by approval state and by
 * whether the row belongs to the signed-in user, and lets the list be narrowed by a name search.
 * The full list stays in approvals while visibleApprovals holds what is bound; the Filter builds a
 * new visible list, and publishResults swaps it in, notifies the adapter and toggles the owning
 * fragment's empty, error, no-internet and list views. Tapping a row opens that user's route
 * schedule for the month the fragment has selected.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.TextRowBinding;
import com.calbebex.sales.fragments.RouteApprovalFragment;
import com.calbebex.sales.model.routeapproval.UserRouteApproval;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.ui.UserRouteScheduleActivity;

import in.calbebex.sales.R;

import java.util.ArrayList;

/**
 * Route approvals per user, filterable by name. Rows of type 0 are full entries; any other type
 * shows only a name in rscSeparatorTextView and is disabled.
 */
public class RouteApprovalAdapter
    extends RecyclerView.Adapter<RouteApprovalAdapter.RouteApprovalViewHolder> implements Filterable {
  /**
   * Unfiltered source; performFiltering reads only from this list, never from visibleApprovals.
   */
  private ArrayList<UserRouteApproval> approvals;
  private Context context;
  /**
   * The fragment is used for its binding (empty, error, no-internet and list views) and for the
   * selected month passed on click.
   */
  private RouteApprovalFragment callback;
  /**
   * Starts as the same list instance as approvals and is replaced by each filter result; positions
   * in bind and click both refer to this list.
   */
  private ArrayList<UserRouteApproval> visibleApprovals;
  /**
   * Read once at construction; a change of session user takes effect only in a new adapter.
   */
  private int userId;
  /**
   * Overwritten on every bind, so it refers only to the row being bound at that moment.
   */
  private UserRouteApproval currentApproval;

  public RouteApprovalAdapter(
      Context context,
      RouteApprovalFragment callback,
      ArrayList<UserRouteApproval> approvals) {
    this.context = context;
    this.approvals = approvals;
    this.userId = SessionPrefs.getUserId(context);
    this.callback = callback;
    this.visibleApprovals = approvals;
  }

  @Override
  public RouteApprovalAdapter.RouteApprovalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    TextRowBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_route_approval, null, false);
    return new RouteApprovalViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(RouteApprovalViewHolder holder, int position) {
    currentApproval = visibleApprovals.get(position);
    if (currentApproval.getType() == 0) {
      holder.binding.rootLayout.setVisibility(View.VISIBLE);
      holder.binding.rscSeparatorTextView.setVisibility(View.GONE);
      holder.binding.rscNameTextView.setText(currentApproval.getName());
      // A null or empty status becomes "", which falls to the default branch and shows pending
      // submission in orange.
      String uraStatus =
          !TextUtils.isEmpty(currentApproval.getUraStatus()) ? currentApproval.getUraStatus() : "";
      switch (uraStatus) {
        case "draft":
          // Draft and submitted read differently by viewer: on the user's own row (id equals the
          // session user id) they show draft or submitted, and on other rows pending submission or
          // pending approval.
          holder.binding.rscStatusTextView.setText(
              userId == currentApproval.getId()
                  ? R.string.string_user_route_approval_draft
                  : R.string.string_user_route_approval_pending_submission);
          holder.binding.rscStatusTextView.setTextColor(
              ContextCompat.getColor(context, R.color.color_calbebex_orange));
          break;
        case "submitted":
          holder.binding.rscStatusTextView.setText(
              userId == currentApproval.getId()
                  ? R.string.string_user_route_approval_submitted
                  : R.string.string_user_route_approval_pending_approval);
          holder.binding.rscStatusTextView.setTextColor(
              ContextCompat.getColor(context, R.color.color_calbebex_blue));
          break;
        case "approved":
          holder.binding.rscStatusTextView.setText(R.string.string_user_route_approval_approved);
          holder.binding.rscStatusTextView.setTextColor(
              ContextCompat.getColor(context, R.color.color_calbebex_green));
          break;
        case "rejected":
          holder.binding.rscStatusTextView.setText(R.string.string_user_route_approval_rejected);
          holder.binding.rscStatusTextView.setTextColor(
              ContextCompat.getColor(context, R.color.color_calbebex_red));
          break;
        default:
          holder.binding.rscStatusTextView.setText(R.string.string_user_route_approval_pending_submission);
          holder.binding.rscStatusTextView.setTextColor(
              ContextCompat.getColor(context, R.color.color_calbebex_orange));
      }
      holder.binding.rscReasonTextView.setText(
          !TextUtils.isEmpty(currentApproval.getReason()) ? currentApproval.getReason() : "");
      // Visibility is set on every bind so a recycled row does not keep an earlier reason.
      holder.binding.rscReasonTextView.setVisibility(
          !TextUtils.isEmpty(currentApproval.getReason()) ? View.VISIBLE : View.GONE);
      holder.binding.getRoot().setEnabled(true);
    } else {
      holder.binding.rootLayout.setVisibility(View.GONE);
      holder.binding.rscSeparatorTextView.setVisibility(View.VISIBLE);
      holder.binding.rscSeparatorTextView.setText(currentApproval.getName());
      // A disabled root does not perform clicks on touch, so separator rows do not open a
      // schedule.
      holder.binding.getRoot().setEnabled(false);
    }
  }

  @Override
  public int getItemCount() {
    return visibleApprovals.size();
  }

  @Override
  public Filter getFilter() {
    return new Filter() {
      @Override
      protected FilterResults performFiltering(CharSequence charSequence) {
        // charSequence must be non-null, since toString is called on it directly.
        String query = charSequence.toString();
        ArrayList<UserRouteApproval> filtered;
        // An empty query returns approvals itself, separators included, so clearing the search
        // restores the original grouping.
        if (query.isEmpty()) {
          filtered = approvals;
        } else {
          ArrayList<UserRouteApproval> matched = new ArrayList<>();
          for (UserRouteApproval approval : approvals) {
            // Case-insensitive substring match on the name, keeping only type 0 rows, so
            // separators drop out while a search is active; e.g. "ab" matches "Abc" and "xAB".
            // Every row's name must be non-null here.
            if (approval.getName().toLowerCase().contains(query.toLowerCase())
                && approval.getType() == 0) {
              matched.add(approval);
            }
          }
          filtered = matched;
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        return results;
      }

      @Override
      protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Filter delivers publishResults on the UI thread, so the list swap and notify happen
        // where the RecyclerView requires.
        visibleApprovals = (ArrayList<UserRouteApproval>) filterResults.values;
        notifyDataSetChanged();
        // With no matches the list is hidden and the empty layout shows a filter-mismatch icon and
        // user-not-found text; otherwise only the list shows and all three placeholder layouts are
        // hidden.
        if (visibleApprovals.size() == 0) {
          callback.binding.emptyLayout.container.setVisibility(View.VISIBLE);
          callback.binding.emptyLayout.icon.setImageResource(R.drawable.ic_filter_not_match);
          callback.binding.emptyLayout.textView.setText(R.string.string_user_route_approval_user_not_found);
          callback.binding.noInternetLayout.containerLayout.setVisibility(View.GONE);
          callback.binding.errorLayout.emptyContainer.setVisibility(View.GONE);
          callback.binding.recyclerView.setVisibility(View.GONE);
        } else {
          callback.binding.emptyLayout.container.setVisibility(View.GONE);
          callback.binding.noInternetLayout.containerLayout.setVisibility(View.GONE);
          callback.binding.errorLayout.emptyContainer.setVisibility(View.GONE);
          callback.binding.recyclerView.setVisibility(View.VISIBLE);
        }
      }
    };
  }

  class RouteApprovalViewHolder extends RecyclerView.ViewHolder {
    TextRowBinding binding;

    public RouteApprovalViewHolder(TextRowBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
      binding.getRoot()
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // Guards against NO_POSITION, which is returned while the row is being removed
                  // or a layout is pending.
                  int position = getAdapterPosition();
                  if (position != RecyclerView.NO_POSITION) {
                    UserRouteApproval approval = visibleApprovals.get(position);
                    // Type 1 rows are skipped; other rows open UserRouteScheduleActivity with the
                    // approval id, its raw status and the fragment's selected month under "date".
                    if (approval.getType() != 1) {
                      Intent intent = new Intent(context, UserRouteScheduleActivity.class);
                      intent.putExtra("id", approval.getId());
                      intent.putExtra("status", approval.getUraStatus());
                      intent.putExtra("date", callback.getSelectedMonth());
                      context.startActivity(intent);
                    }
                  }
                }
              });
    }
  }
}
