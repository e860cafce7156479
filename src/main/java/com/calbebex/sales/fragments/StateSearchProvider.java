/*
 * Feeds the state-level searchable spinner with one page of state rows per call, using the
 * resolver and page size of the route fragment held by the country listener.
 */
package com.calbebex.sales.fragments;

import android.database.Cursor;
import android.net.Uri;

import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;

class StateSearchProvider implements SearchableDialogFragment.CursorDataSource {

    final Uri uri;
    final CountrySelectionListener countryListener;
    StateSearchProvider(CountrySelectionListener countrySelectionListener, Uri stateUri) {
        countryListener = countrySelectionListener;
        uri = stateUri;
    }

    @Override
    public Cursor fetch(String query, int limit) {
        // The typed text is the selection, and the sort-order slot carries the paging clause:
        // limit 3 with pageSize 10 sends " LIMIT 30,10".
        return countryListener.fragment.resolver.query(uri, null, query, null, " LIMIT " + (limit * countryListener.fragment.pageSize) + "," + countryListener.fragment.pageSize);
    }
}
