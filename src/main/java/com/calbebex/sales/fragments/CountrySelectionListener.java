/*
 * Handles a country pick in the change-route dialog and is the root of the listener chain. It
 * writes countryId into the route fragment, clears lower levels when the country changed, and
 * hides the city and area controls. It then wires the state spinner to a StateSearchProvider and
 * StateSelectionListener scoped to that country. The fragment and dialog binding it keeps are
 * reached by every deeper listener and provider through their back references.
 */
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
        // Only a different country clears state, city and area with their names. Re-picking the
        // same country keeps the saved path for preselection, while picking a new one sets all
        // three ids to 0.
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
            binding.areaLevelStateTitle.setVisibility(View.INVISIBLE);
            binding.areaLevelStateSpinner.setVisibility(View.INVISIBLE);
        } else {
            binding.areaLevelStateTitle.setVisibility(View.VISIBLE);
            binding.areaLevelStateSpinner.setVisibility(View.VISIBLE);
        }
        // City and area controls are hidden on every country pick. They reappear only when the
        // state and city listeners run for a non-zero choice.
        binding.areaLevelCityTitle.setVisibility(View.INVISIBLE);
        binding.areaLevelCitySpinner.setVisibility(View.INVISIBLE);
        binding.areaLevelCurrentRoute.setVisibility(View.INVISIBLE);
        binding.areaLevelAreaSpinner.setVisibility(View.INVISIBLE);

        // State rows come from the area URI with level state and the picked country as parent,
        // e.g. parent=5, filtered by the fragment's current accountAssign.
        final Uri stateUri = CALBEBEXContentProvider.areaUri.buildUpon()
                .appendQueryParameter("account_assign", fragment.accountAssign)
                .appendQueryParameter("level", "state")
                .appendQueryParameter("parent", String.valueOf(id))
                .build();

        binding.areaLevelStateSpinner.setOnTextChangedListener(new StateSearchProvider(this,stateUri));
        binding.areaLevelStateSpinner.setOnItemSelectedListener(new StateSelectionListener(this));
        // Preselects the stored state, which is 0 and empty after a country change or the saved
        // route values otherwise.
        binding.areaLevelStateSpinner.setSearchArgsWithSelection(
                "id",
                "name",
                "Select State",
                fragment.stateId,
                fragment.stateName);
    }
}
