/*
 * Adds fixed pixel margins on the four sides of each RecyclerView item, the same for every
 * position.
 */
package com.mivanix.CustomViewes;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Puts the given space (px) around every item of a RecyclerView. */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int left, right, top, bottom;

    public SpacesItemDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rect.set takes left, top, right, bottom, unlike the constructor's order of left, right,
        // top, bottom.
        outRect.set(left, top, right, bottom);
    }
}
