/*
 * Lists parent-level distributor accounts fetched from the server in a RecyclerView.
 * loadDistributors switches between four panels: the list, an empty-state panel (contentInclude),
 * an error panel (footerInclude) and an offline panel with a sync button (summaryInclude). Results
 * are appended to accountList, which is the same list the adapter was given in onCreate. A call to
 * notifyDataSetChanged redraws the list after appending.
 */
package com.calbebex.sales.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calbebex.sales.adapter.DistributorAdapter;
import com.calbebex.sales.databinding.ListWithProgressBinding;
import com.calbebex.sales.model.GeneralResponse;
import com.calbebex.sales.model.account.Account;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.NetworkUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class DistributorListActivity extends AppCompatActivity {

    private ListWithProgressBinding binding;
    private Context context;
    /**
     * Shared with the adapter and never cleared, so every successful response adds to whatever is
     * already shown.
     */
    private ArrayList<Account> accountList;

    /**
     * Shows the progress bar and requests the parent-level account list. While offline it instead
     * shows a snackbar and the offline panel, whose sync button calls this method again.
     */
    private void loadDistributors() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            binding.progressBar.setVisibility(View.VISIBLE);
            Call<GeneralResponse> parentAccountLevelCall = ApiClientFactory.createDefaultApi(context).getParentAccountLevel();
            parentAccountLevelCall.enqueue(new ApiCallback<GeneralResponse>(context, parentAccountLevelCall) {
                @Override
                public void onUnhandledResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    super.onUnhandledResponse(call, response);
                    binding.progressBar.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.summaryInclude.containerLayout.setVisibility(View.GONE);
                    // An unhandled response and a failure end the same way: the progress bar is
                    // hidden and only the error panel is shown.
                    binding.footerInclude.emptyContainer.setVisibility(View.VISIBLE);
                    binding.contentInclude.containerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(GeneralResponse generalResponse) {
                    binding.progressBar.setVisibility(View.GONE);
                    // A non-empty response is appended to the shared list, the adapter is told to
                    // redraw, and the list is shown.
                    if (generalResponse.getAccountList().size() > 0) {
                        accountList.addAll(generalResponse.getAccountList());
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.contentInclude.containerLayout.setVisibility(View.GONE);
                        binding.summaryInclude.containerLayout.setVisibility(View.GONE);
                        binding.footerInclude.emptyContainer.setVisibility(View.GONE);
                    } else if (accountList.size() == 0) {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.summaryInclude.containerLayout.setVisibility(View.GONE);
                        binding.footerInclude.emptyContainer.setVisibility(View.GONE);
                        binding.contentInclude.containerLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    binding.progressBar.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.summaryInclude.containerLayout.setVisibility(View.GONE);
                    binding.footerInclude.emptyContainer.setVisibility(View.VISIBLE);
                    binding.contentInclude.containerLayout.setVisibility(View.GONE);
                }
            });
        } else {
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            binding.recyclerView.setVisibility(View.GONE);
            binding.footerInclude.emptyContainer.setVisibility(View.GONE);
            binding.contentInclude.containerLayout.setVisibility(View.GONE);
            binding.summaryInclude.containerLayout.setVisibility(View.VISIBLE);
            // The listener is set each time this branch runs, so a retry that is still offline
            // simply shows the same panel again.
            binding.summaryInclude.syncNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDistributors();
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_distributor_list);
        context = getApplicationContext();

        setSupportActionBar(binding.toolbarInclude.toolbar);
        binding.toolbarInclude.titleText.setText(R.string.string_title_distributor);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The list is created before the request is made, so the callback always has a list to
        // append to. The adapter is attached to this same list right after.
        accountList = new ArrayList<>();

        loadDistributors();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Fixed size lets the RecyclerView skip relayout of itself when its items change.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(new DistributorAdapter(context, accountList));

        // Text and icon for the empty-state panel, shown when the server returns no accounts.
        binding.contentInclude.emptyTextView.setText(getString(R.string.string_customer_not_available));
        binding.contentInclude.iconImageView.setImageResource(R.drawable.ic_account_empty_icon);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, closes the list.
        finish();
        return super.onOptionsItemSelected(item);
    }

}
