package com.calbebex.sales.ui.complaint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.calbebex.sales.databinding.ComplaintDetailBinding;
import com.calbebex.sales.fragments.ActivityFragment;
import com.calbebex.sales.fragments.ComplaintDetailFragment;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.complaint.ComplaintResponseForId;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.ui.activity.AddActivityActivity;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One complaint: its detail (ComplaintDetailFragment) and its activities, as two tabs. Extras:
 * "id" and "_id" of the complaint, "serial_no", and "filter_status", which means the complaint is
 * read from the server instead of the local database.
 */
public class ComplaintDetailActivity extends AppCompatActivity {

    private ComplaintDetailBinding binding;
    private Context context;
    private int complaintId, rowId;
    private String serialNo;
    private boolean filtered;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_complaint_detail);
        context = getApplicationContext();

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        complaintId = extras.getInt("id");
        rowId = extras.getInt("_id");
        serialNo = extras.getString("serial_no", "");
        filtered = extras.getBoolean("filter_status");
        getSupportActionBar().setTitle(serialNo);

        binding.fab.hide();
        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ComplaintDetailActivity.this, AddActivityActivity.class);
                intent.putExtra("id", complaintId);
                intent.putExtra("_id", rowId);
                intent.putExtra("module", "complaint");
                intent.putExtra("isFiltered", filtered);
                intent.putExtra("name", serialNo);
                startActivityForResult(intent, 1013);
            }
        });
        binding.includedFooter.syncNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadComplaint();
            }
        });

        if (filtered) {
            loadComplaint();
        } else {
            setupPager(ComplaintDetailFragment.newInstanceById(complaintId, rowId, false),
                    ActivityFragment.newInstance(rowId, complaintId, "complaint"));
        }
    }

    private void loadComplaint() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            binding.includedFooter.getRoot().setVisibility(View.VISIBLE);
            return;
        }
        binding.includedFooter.getRoot().setVisibility(View.GONE);
        binding.includedHeader.getRoot().setVisibility(View.VISIBLE);
        Call<ComplaintResponseForId> call = ApiClientFactory.createDefaultApi(context).getComplaintDetail(complaintId);
        call.enqueue(new ApiCallback<ComplaintResponseForId>(this, call) {
            @Override
            public void onSuccess(ComplaintResponseForId response) {
                binding.includedHeader.getRoot().setVisibility(View.GONE);
                ArrayList<Activity> done = response.getDoneActivity() != null ? response.getDoneActivity() : new ArrayList<Activity>();
                ArrayList<Activity> undone = response.getUndoneActivity() != null ? response.getUndoneActivity() : new ArrayList<Activity>();
                setupPager(ComplaintDetailFragment.newInstanceFromResponse(response, true),
                        ActivityFragment.newFilteredInstance(complaintId, "complaint", done, undone));
            }

            @Override
            public void onUnhandledResponse(Call<ComplaintResponseForId> call, Response<ComplaintResponseForId> response) {
                super.onUnhandledResponse(call, response);
                binding.includedHeader.getRoot().setVisibility(View.GONE);
                Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<ComplaintResponseForId> call, Throwable t) {
                super.onFailure(call, t);
                binding.includedHeader.getRoot().setVisibility(View.GONE);
                Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The detail tab is index 0 and the activity tab index 1; the add-activity fab shows on the
     * activity tab only.
     */
    private void setupPager(Fragment detailFragment, Fragment activityFragment) {
        ComplaintPagerAdapter adapter = new ComplaintPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(detailFragment, "DETAIL");
        adapter.addFragment(activityFragment, "ACTIVITY");
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                if (page == 1 && SessionPrefs.getRights(context).contains("sales_activity"))
                    binding.fab.show();
                else
                    binding.fab.hide();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1013 && resultCode == RESULT_OK && data != null && data.getStringExtra("activity") != null) {
            ActivityFragment.insertActivityAtTop(new com.google.gson.Gson().fromJson(data.getStringExtra("activity"), Activity.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private static class ComplaintPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        ComplaintPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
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

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
