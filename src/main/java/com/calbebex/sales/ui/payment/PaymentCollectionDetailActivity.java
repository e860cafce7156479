/*
 * Shows one payment collection in two swipeable tabs, a detail page and an activity list, and lets
 * the user add an activity to it. When the filter flag is set, only an id arrives, so the screen
 * fetches the collection from the server and switches between content, load-error and no-network
 * panels. Otherwise it parses the collection from a JSON extra and builds the tabs at once.
 * setupPager must run only after collection is set, because both tab fragments are built from it.
 * The floating button opens the add-activity screen, and the activity it returns is pushed into
 * the activity tab.
 */
package com.calbebex.sales.ui.payment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calbebex.sales.databinding.ActivityPaymentCollectionDetailBinding;
import com.calbebex.sales.fragments.ActivityFragment;
import com.calbebex.sales.fragments.PaymentCollectionDetailFragment;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.payment.PaymentCollection;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.ui.activity.AddActivityActivity;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.NetworkUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PaymentCollectionDetailActivity extends AppCompatActivity {

    /**
     * Application context set in onCreate. It is used for the network check, the API client,
     * toasts and the rights lookup, and it lives longer than this screen.
     */
    Context context;
    private ActivityPaymentCollectionDetailBinding binding;
    private ProgressDialog progressDialog;
    /**
     * Set from the filter_status extra. True means only the id came in and the detail must be
     * fetched; the flag also decides which fragment factories setupPager uses.
     */
    private boolean filtered;
    /**
     * Shown as the name on the add-activity screen; it is empty when the extra is absent.
     */
    private String serialNo;
    private int id;
    /**
     * Read from the parsed collection. In the filtered path it is never assigned, so it stays 0.
     */
    private int memberId;
    private PaymentCollection collection;

    /**
     * Replaces the pager and the no-network bar with the empty-state panel and its load-problem
     * message. Passing false only hides that panel and leaves the pager to showContent.
     */
    private void showLoadError(boolean show) {
        if (show) {

            binding.viewPager.setVisibility(View.GONE);
            binding.toolbarInclude.containerLayout.setVisibility(View.GONE);
            binding.tabContentInclude.containerLayout.setVisibility(View.VISIBLE);
            binding.tabContentInclude.iconImageView.setImageResource(R.drawable.ic_nav_payment_collection);
            binding.tabContentInclude.emptyTextView.setText(R.string.string_payment_collection_detail_data_load_problem);
        } else {
            binding.tabContentInclude.containerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the toolbar's retry bar and hides the pager and the load-error panel. The retry button
     * calls loadDetail again, which checks the network before making any request.
     */
    private void showNoNetwork(boolean show) {
        if (show) {

            binding.tabContentInclude.containerLayout.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.GONE);
            binding.toolbarInclude.containerLayout.setVisibility(View.VISIBLE);
            binding.toolbarInclude.syncNowTextView.setText(R.string.string_payment_collection_detail_no_network);
            binding.toolbarInclude.syncNowButton.setText(R.string.string_payment_collection_detail_try_again);
            binding.toolbarInclude.syncNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    loadDetail();
                }
            });
        } else {
            binding.toolbarInclude.containerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the collection by id when online. Every outcome hides the progress dialog, but only
     * success stores the result and builds the tabs, so the pager stays empty after an error.
     */
    private void loadDetail() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            showProgress(true);

            Call<PaymentCollection> call = ApiClientFactory.createDefaultApi(context).getPaymentCollectionDetail(String.valueOf(id));

            call.enqueue(new ApiCallback<PaymentCollection>(this, call) {
                @Override
                public void onUnhandledResponse(Call<PaymentCollection> call, Response<PaymentCollection> response) {
                    super.onUnhandledResponse(call, response);
                    showLoadError(true);
                    showProgress(false);
                    Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(PaymentCollection data) {
                    // The content is shown and collection assigned before setupPager, which reads
                    // collection to build both fragments.
                    showContent();
                    collection = data;
                    setupPager(binding.viewPager);
                    showProgress(false);
                }

                @Override
                public void onFailure(Call<PaymentCollection> call, Throwable t) {
                    super.onFailure(call, t);
                    showLoadError(true);
                    showProgress(false);
                    Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // No request is made offline; the retry bar and a snackbar are shown instead.
            showNoNetwork(true);
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
        }
    }

    /**
     * The dialog is created lazily and cannot be cancelled, so the user cannot dismiss it while a
     * request runs. Later calls show or dismiss the same instance.
     */
    private void showProgress(boolean show) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.string_message_please_wait));
            progressDialog.show();
        } else if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a new adapter on each call, with DETAIL at position 0 and ACTIVITY at position 1. The
     * filtered path passes the collection's done and undone activity lists to the activity
     * fragment; the other path passes the member and record ids.
     */
    private void setupPager(ViewPager mViewPager) {
        DetailPagerAdapter pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        ActivityFragment activityFragment;
        if (filtered) {
            pagerAdapter.addFragment(PaymentCollectionDetailFragment.newInstance(true, collection), "DETAIL");
            activityFragment = ActivityFragment.newFilteredInstance(id, "payment_collection", collection.getDoneActivity(), collection.getUndoneActivity());
        } else {
            pagerAdapter.addFragment(PaymentCollectionDetailFragment.newInstance(false, collection), "DETAIL");
            activityFragment = ActivityFragment.newInstance(memberId, id, "payment_collection");
        }
        pagerAdapter.addFragment(activityFragment, "ACTIVITY");

        mViewPager.setAdapter(pagerAdapter);

        // Ties the tabs to the pager so that their labels come from getPageTitle.
        binding.tabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // The menu is rebuilt on every page change. The floating button appears only on the
            // ACTIVITY tab (position 1) and only when the session rights contain sales_activity.
            @Override
            public void onPageSelected(int position) {
                invalidateOptionsMenu();

                if (position == 1 && SessionPrefs.getRights(context).contains("sales_activity")) {
                    binding.floatingActionButton.show();
                } else
                    binding.floatingActionButton.hide();
            }

        });
    }

    private void showContent() {
        showLoadError(false);
        showNoNetwork(false);
        binding.viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation in this screen passes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the add-activity request started with code 1013. A returned activity
        // arrives as a JSON string and is inserted at the top of the activity list through
        // ActivityFragment's static method.
        if (resultCode == RESULT_OK && requestCode == 1013 && data != null) {
            if (!TextUtils.isEmpty(data.getStringExtra("activity"))) {
                ActivityFragment.insertActivityAtTop(new com.google.gson.Gson()
                        .fromJson(data.getStringExtra("activity"),
                                Activity.class));
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_collection_detail);

        context = getApplicationContext();

        setSupportActionBar(binding.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        // Without extras neither branch runs, so no tabs are built.
        if (extras != null) {
            filtered = extras.getBoolean("filter_status", false);
            serialNo = extras.getString("serial_no", "");

            if (filtered) {
                id = extras.getInt("id");

                loadDetail();
            } else {
                showContent();

                // The unfiltered caller passes the whole collection as JSON, so no request is
                // needed. id and memberId are read from it for the activity tab and the
                // add-activity screen.
                collection = new com.google.gson.Gson().fromJson(extras.getString("payment_collection"), PaymentCollection.class);

                id = collection.getId();
                memberId = collection.getmId();

                setupPager(binding.viewPager);
            }
        }

        binding.floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PaymentCollectionDetailActivity.this, AddActivityActivity.class);

                // The extras carry this screen's ids, module name, filter flag and serial number
                // so the new activity is attached to this collection. Request code 1013 matches
                // the check in onActivityResult.
                i.putExtra("id", id);
                i.putExtra("_id", memberId);
                i.putExtra("module", "payment_collection");
                i.putExtra("isFiltered", filtered);
                i.putExtra("name", serialNo);

                startActivityForResult(i, 1013);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment appends together, so one
     * position indexes both. The adapter must be filled before it is set on the pager.
     */
    private class DetailPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        DetailPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        void addFragment(Fragment f, String title) {
            fragments.add(f);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
