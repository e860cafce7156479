/*
 * Handles a city pick in the change-route dialog. It writes cityId into the route fragment and
 * clears the stored area when the city changed. It then shows or hides the area controls and
 * rebinds the area spinner to a new AreaSearchProvider and AreaSelectionListener scoped to that
 * city. Every fragment and binding access goes through the StateSelectionListener that created it.
 */
package com.calbebex.sales.fragments;

import android.net.Uri;
import android.view.View;

import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;

class CitySelectionListener implements SearchableDialogFragment.OnItemSelectedListener {
    final StateSelectionListener stateListener;

    CitySelectionListener(StateSelectionListener stateSelectionListener) {
        stateListener = stateSelectionListener;
    }

    @Override
    public void onItemSelected(long id, String title) {
        // Only a different city clears the area, so picking the same city again keeps the saved
        // areaId and areaName for preselection below; picking a new one resets them to 0 and
        // empty.
        if (stateListener.countryListener.fragment.cityId != id) {
            stateListener.countryListener.fragment.areaId = 0;
            stateListener.countryListener.fragment.areaName = "";
        }
        stateListener.countryListener.fragment.cityId = (int) id;
        // An id of 0 means no city is chosen, so the area title and spinner stay hidden until a
        // real city is picked.
        if (id == 0) {
            stateListener.countryListener.binding.areaLevelCurrentRoute.setVisibility(View.INVISIBLE);
            stateListener.countryListener.binding.areaLevelAreaSpinner.setVisibility(View.INVISIBLE);
        } else {
            stateListener.countryListener.binding.areaLevelCurrentRoute.setVisibility(View.VISIBLE);
            stateListener.countryListener.binding.areaLevelAreaSpinner.setVisibility(View.VISIBLE);
        }
        // Area rows are filtered by the company's account_assign setting, level area and the
        // picked city as parent, e.g. parent=57.
        final Uri areaUri = CALBEBEXContentProvider.areaUri.buildUpon()
                .appendQueryParameter("account_assign", stateListener.countryListener.fragment.accountAssign)
                .appendQueryParameter("level", "area")
                .appendQueryParameter("parent", String.valueOf(id))
                .build();
        // A fresh search provider and selection listener are attached on every pick, so later
        // searches in the area spinner use the current city's URI.
        stateListener.countryListener.binding.areaLevelAreaSpinner.setOnTextChangedListener(new AreaSearchProvider(this, areaUri));

        stateListener.countryListener.binding.areaLevelAreaSpinner.setOnItemSelectedListener(new AreaSelectionListener(this));
        // Preselects the stored area, which is 0 and empty after a city change or the previously
        // saved area otherwise.
        stateListener.countryListener.binding.areaLevelAreaSpinner.setSearchArgsWithSelection(
                "id",
                "name",
                "Select Area",
                stateListener.countryListener.fragment.areaId,
                stateListener.countryListener.fragment.areaName);
    }
}
