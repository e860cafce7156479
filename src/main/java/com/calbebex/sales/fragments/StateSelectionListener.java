/*
 * Handles a state pick in the change-route dialog, one level below CountrySelectionListener. It
 * writes stateId into the route fragment and clears city and area when the state changed. It shows
 * the city controls for a real state and always hides the area controls. It then binds the city
 * spinner to a new CitySearchProvider and CitySelectionListener scoped to that state.
 */
package com.calbebex.sales.fragments;

import android.net.Uri;
import android.view.View;

import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;

class StateSelectionListener implements SearchableDialogFragment.OnItemSelectedListener {

    final CountrySelectionListener countryListener;
    StateSelectionListener(CountrySelectionListener countrySelectionListener) {countryListener = countrySelectionListener;}

    @Override
    public void onItemSelected(long id, String title) {
        // Only a different state clears city and area with their names. Re-picking the same state
        // keeps the saved ids for preselection.
        if (countryListener.fragment.stateId != id) {
            countryListener.fragment.cityId = 0;
            countryListener.fragment.areaId = 0;
            countryListener.fragment.cityName = "";
            countryListener.fragment.areaName = "";
        }
        countryListener.fragment.stateId = (int) id;
        // Zero means no state, so the city controls stay hidden. The area controls are hidden
        // either way until a city is picked.
        if (id == 0) {
            countryListener.binding.areaLevelCityTitle.setVisibility(View.INVISIBLE);
            countryListener.binding.areaLevelCitySpinner.setVisibility(View.INVISIBLE);
        } else {
            countryListener.binding.areaLevelCityTitle.setVisibility(View.VISIBLE);
            countryListener.binding.areaLevelCitySpinner.setVisibility(View.VISIBLE);
        }
        countryListener.binding.areaLevelCurrentRoute.setVisibility(View.INVISIBLE);
        countryListener.binding.areaLevelAreaSpinner.setVisibility(View.INVISIBLE);

        // City rows are filtered by accountAssign, level city and the picked state as parent, e.g.
        // parent=4.
        final Uri cityUri = CALBEBEXContentProvider.areaUri.buildUpon()
                .appendQueryParameter("account_assign", countryListener.fragment.accountAssign)
                .appendQueryParameter("level", "city")
                .appendQueryParameter("parent", String.valueOf(id))
                .build();
        countryListener.binding.areaLevelCitySpinner.setOnTextChangedListener(new CitySearchProvider(this, cityUri));
        countryListener.binding.areaLevelCitySpinner.setOnItemSelectedListener(new CitySelectionListener(this));
        // Preselects the stored city, which is 0 and empty after a state change or the previously
        // saved city otherwise.
        countryListener.binding.areaLevelCitySpinner.setSearchArgsWithSelection(
                "id",
                "name",
                "Select City",
                countryListener.fragment.cityId,
                countryListener.fragment.cityName);
    }
}
