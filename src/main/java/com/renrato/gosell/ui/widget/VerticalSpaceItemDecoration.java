package com.renrato.gosell.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a vertical gap of a fixed number of pixels between the rows of a vertical list. With
 * includeEdges the same gap is also put above the first row and below the last one.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacePx;
    private final boolean mIncludeEdges;

    public VerticalSpaceItemDecoration(int spacePx, boolean includeEdges) {
        mSpacePx = spacePx;
        mIncludeEdges = includeEdges;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position > 0 || mIncludeEdges) {
            outRect.top = mSpacePx;
        }
        if (mIncludeEdges && position == state.getItemCount() - 1) {
            outRect.bottom = mSpacePx;
        }
    }
}
