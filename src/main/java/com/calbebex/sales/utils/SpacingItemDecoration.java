/*
 * Adds the same padding on all four sides of every `RecyclerView` item.
 */
package com.calbebex.sales.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
    private int spacing;

    public SpacingItemDecoration(int spacing)
    {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Offsets of neighbouring items add up, so a spacing of 8 gives 16 between items and 8 at
        // the list edges.
        rect.left = spacing;
        rect.right = spacing;
        rect.bottom = spacing;
        rect.top = spacing;
    }
}
