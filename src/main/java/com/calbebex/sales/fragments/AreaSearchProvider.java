/*
 * Feeds the area-level searchable spinner with one page of area rows per call, reading the
 * resolver and page size from the route fragment through the city, state and country listener
 * chain.
 */
package com.calbebex.sales.fragments;

import android.database.Cursor;
import android.net.Uri;

import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;

class AreaSearchProvider implements SearchableDialogFragment.CursorDataSource {

    final CitySelectionListener cityListener;
    final Uri uri;
    AreaSearchProvider(CitySelectionListener citySelectionListener, Uri areaUri) {
        cityListener = citySelectionListener;
        uri = areaUri;
    }

    @Override
    public Cursor fetch(String query, int limit) {
        // The typed text goes in as the selection and a LIMIT clause in the sort-order slot, so
        // limit counts pages: limit 2 with pageSize 20 sends " LIMIT 40,20".
        return cityListener.stateListener.countryListener.fragment.resolver.query(uri, null, query, null, " LIMIT " + (limit * cityListener.stateListener.countryListener.fragment.pageSize) + "," + cityListener.stateListener.countryListener.fragment.pageSize);
    }
}
