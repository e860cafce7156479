/*
 * Feeds the city-level searchable spinner with one page of city rows per call, using the resolver
 * and page size held by the route fragment behind the state and country listeners.
 */
package com.calbebex.sales.fragments;

import android.database.Cursor;
import android.net.Uri;

import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;

class CitySearchProvider implements SearchableDialogFragment.CursorDataSource {

    final Uri uri;
    final StateSelectionListener stateListener;
    CitySearchProvider(StateSelectionListener stateSelectionListener, Uri cityUri) {
        stateListener = stateSelectionListener;
        uri = cityUri;
    }

    @Override
    public Cursor fetch(String query, int limit) {
        // The typed text is the selection and the paging clause rides in the sort-order slot:
        // limit 0 with pageSize 20 sends " LIMIT 0,20", limit 1 sends " LIMIT 20,20".
        return stateListener.countryListener.fragment.resolver.query(uri, null, query, null, " LIMIT " + (limit * stateListener.countryListener.fragment.pageSize) + "," + stateListener.countryListener.fragment.pageSize);
    }
}
