/*
 * Stores the picked area id on the route fragment; the dialog's confirm button reads areaId before
 * cityId, stateId and countryId.
 */
package com.calbebex.sales.fragments;

import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;

class AreaSelectionListener implements SearchableDialogFragment.OnItemSelectedListener {

    final CitySelectionListener cityListener;
    AreaSelectionListener(CitySelectionListener citySelectionListener) {
        cityListener = citySelectionListener;
    }

    @Override
    public void onItemSelected(long id, String title) {
        cityListener.stateListener.countryListener.fragment.areaId = (int) id;
    }
}
