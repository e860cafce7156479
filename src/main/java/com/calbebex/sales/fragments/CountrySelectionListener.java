package com.calbebex.sales.fragments;

import android.net.Uri;
import android.view.View;

import com.calbebex.sales.databinding.AddFormBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;

class CountrySelectionListener implements SearchableDialogFragment.OnItemSelectedListener {

    final AddFormBinding binding;
    final RouteFragment fragment;
    CountrySelectionListener(RouteFragment routeFragment, AddFormBinding dialogBinding) {
        this.fragment = routeFragment;
        binding = dialogBinding;
    }

    @Override
    public void onItemSelected(long id, String title) {
        if (fragment.countryId != id) {
            fragment.stateId = 0;
            fragment.cityId = 0;
            fragment.areaId = 0;
            fragment.stateName = "";
            fragment.cityName = "";
            fragment.areaName = "";
        }
        fragment. countryId = (int) id;
        if (id == 0) {
            binding.paymentLabel.setVisibility(View.INVISIBLE);
            binding.paymentSpinner.setVisibility(View.INVISIBLE);
        } else {
            binding.paymentLabel.setVisibility(View.VISIBLE);
            binding.paymentSpinner.setVisibility(View.VISIBLE);
        }
        binding.unitLabel.setVisibility(View.INVISIBLE);
        binding.unitSpinner.setVisibility(View.INVISIBLE);
        binding.labelOne.setVisibility(View.INVISIBLE);
        binding.categorySpinner.setVisibility(View.INVISIBLE);

        final Uri stateUri = CALBEBEXContentProvider.areaUri.buildUpon()
                .appendQueryParameter("account_assign", fragment.accountAssign)
                .appendQueryParameter("level", "state")
                .appendQueryParameter("parent", String.valueOf(id))
                .build();

        binding.paymentSpinner.setOnTextChangedListener(new StateSearchProvider(this,stateUri));
        binding.paymentSpinner.setOnItemSelectedListener(new StateSelectionListener(this));
        binding.paymentSpinner.setSearchArgsWithSelection(
                "id",
                "name",
                "Select State",
                fragment.stateId,
                fragment.stateName);
    }
}
