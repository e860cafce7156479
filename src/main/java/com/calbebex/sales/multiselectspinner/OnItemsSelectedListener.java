/*
 * Gets the full item list, selected and unselected, whenever the spinner refreshes its summary.
 */
package com.calbebex.sales.multiselectspinner;

import java.util.List;

public interface OnItemsSelectedListener
{
    void onItemsSelected(List<SpinnerItem> items);
}
