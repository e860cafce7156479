/*
 * Shows the accounts screen either as two tabs (a route page and a customer list) or as one
 * account list, chosen by the enable_user_route flag in the first row of the local config table.
 * Account, visit and rights changes arrive as string events on the default EventBus. Account and
 * visit events only set pendingRefresh, and the rebuild waits until onResume, which recreates the
 * pager or replaces the list and redraws the visit banner. A "right_update" event re-checks the
 * session rights that decide whether the add button is shown. The banner appears only while a
 * visit started from an account is running, and tapping it opens that account's menu screen.
 */
package com.calbebex.sales.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calbebex.sales.databinding.ViewPagerTabsBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.VisitPrefs;
import com.calbebex.sales.ui.account.AccountLeadMenuActivity;
import com.calbebex.sales.ui.account.AddAccountActivity;

import in.calbebex.sales.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 */
public class AccountFragment extends Fragment {
    private ViewPagerTabsBinding binding;
    private Context context;
    /**
     * Starts false and stays false when the config cursor is null or has no rows, so the screen
     * then falls back to the single list; onResume reads it to know which layout to rebuild.
     */
    private boolean hasRoute;
    private EventBus eventBus;
    /**
     * Set by onEvent and cleared in onResume, so any number of events before the screen returns
     * cause one rebuild.
     */
    private boolean pendingRefresh;

    /**
     * Shows the add button when the user holds any one of the four account-add rights, and hides
     * it otherwise; it is called at view creation and again on every "right_update" event.
     */
    private void updateAddButton() {
        ArrayList<String> rights = SessionPrefs.getRights(context);
        if (rights.contains("sales_add_first_level_account") || rights.contains("sales_add_second_level_account") || rights.contains("sales_add_third_level_account") || rights.contains("sales_add_forth_level_account")) {
            binding.mainAccountFab.show();
            binding.mainAccountFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), AddAccountActivity.class);
                    // Page 0 is the ROUTE page in AccountPagerAdapter, so a new account started
                    // from that page is prefilled with the route's area id and name, each
                    // defaulting to an empty string.
                    if (binding.viewPager.getCurrentItem() == 0) {
                        Bundle bundle = RouteFragment.routeArguments();
                        intent.putExtra("area_id", bundle.getString("area_id", ""));
                        intent.putExtra("user_area_name", bundle.getString("user_area_name", ""));
                    }
                    startActivity(intent);
                }
            });
        } else {
            binding.mainAccountFab.hide();
        }
    }

    private void setupTabs() {
        // Only the first config row is read, and the cursor is closed whether or not a row was
        // found.
        Cursor config = DatabaseQueries.queryConfig(context);
        if (config != null) {
            if (config.moveToNext()) {
                hasRoute = config.getInt(config.getColumnIndex("enable_user_route")) == 1;
            }
            config.close();
        }

        if (hasRoute) {
            setupPager();
        }else {
            binding.tabLayout.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.GONE);
            // Without routes the pager and tabs are hidden and one AccountListFragment is added
            // into the linear layout through the child fragment manager, which keeps it tied to
            // this fragment's lifecycle.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(R.id.main_account_linear_layout,new AccountListFragment());
            ft.commit();
        }

    }

    /**
     * Builds a new adapter each time it is called, which is how onResume throws away and recreates
     * both pages; the offscreen limit of 1 keeps the page next to the visible one alive.
     */
    private void setupPager() {
        AccountPagerAdapter adapter = new AccountPagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setOffscreenPageLimit(1);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_account, container, false);
        context = getActivity();

        // The isRegistered check stops a second registration when the view is created again for
        // the same instance, because registration lasts until onDestroy.
        eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        if (VisitPrefs.isVisiting(context) && VisitPrefs.isVisitFromAccount(context)) {
            Spannable text = new SpannableString(String.format(getString(R.string.string_timer_running_text),VisitPrefs.getAccountName(context)));
            // The underline and the red colour cover only the last N characters, where N is the
            // account name length, so the format string must end with the name; for example, a
            // 21-character text with a 3-character name is styled from 18 to 21.
            text.setSpan(new UnderlineSpan(),text.length() - VisitPrefs.getAccountName(context).length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.holo_red_dark)), text.length() - VisitPrefs.getAccountName(context).length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.titleText.setText(text);
            binding.titleText.setVisibility(View.VISIBLE);
        }else {
            binding.titleText.setVisibility(View.GONE);
        }

        // The ids are stored as strings and parsed to int for the extras; the listener is always
        // set but can only fire while the banner is visible.
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AccountLeadMenuActivity.class);
                intent.putExtra("account", true);
                intent.putExtra("id",Integer.parseInt(VisitPrefs.getAccountId(context)));
                intent.putExtra("_id",Integer.parseInt(VisitPrefs.getMobileAccountId(context)));
                startActivity(intent);
            }
        });

        // Both calls need binding, so they run after the layout is inflated and before the root
        // view is returned.
        updateAddButton();
        setupTabs();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventBus != null){
            eventBus.unregister(this);
        }
    }

    /**
     * Events arrive as plain strings; any string not listed here is ignored.
     */
    @Subscribe
    public void onEvent(String event){
        if (event.equals("account_add") || event.equals("account_updated") || event.equals("visit_start") || event.equals("visit_finish")){
            this.pendingRefresh = true;
        }else if (event.equals("right_update")){
            updateAddButton();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh){
            if (hasRoute){
                // The selected tab position is kept across the rebuild so the user stays on the
                // same page after setupPager replaces the adapter.
                int index = binding.tabLayout.getSelectedTabPosition();
                setupPager();
                binding.tabLayout.getTabAt(index).select();
            }else {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                // replace is used here, rather than add as in setupTabs, so the old list fragment
                // is removed instead of stacked under the new one.
                ft.replace(R.id.main_account_linear_layout,new AccountListFragment());
                ft.commit();
            }

            if (VisitPrefs.isVisiting(context) && VisitPrefs.isVisitFromAccount(context)){
                Spannable text = new SpannableString(String.format(getString(R.string.string_timer_running_text),VisitPrefs.getAccountName(context)));
                text.setSpan(new UnderlineSpan(),text.length() - VisitPrefs.getAccountName(context).length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.holo_red_dark)), text.length() - VisitPrefs.getAccountName(context).length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.titleText.setText(text);
                binding.titleText.setVisibility(View.VISIBLE);
            }else {
                binding.titleText.setVisibility(View.GONE);
            }
            pendingRefresh = false;
        }
    }

    /**
     * Always has two pages: position 0 is RouteFragment and position 1 is AccountListFragment.
     */
    private class AccountPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        AccountPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = new RouteFragment();
                    break;
                case 1:
                    fragment = new AccountListFragment();
                    break;
                default:
                    fragment = null;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "ROUTE";
                case 1:
                    return "CUSTOMER";
            }
            // Only positions 0 and 1 get titles; any other position falls through to the base
            // class.
            return super.getPageTitle(position);
        }
    }
}
