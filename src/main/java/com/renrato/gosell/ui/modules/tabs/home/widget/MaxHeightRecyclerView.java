/*
 * Caps the height a parent offers before RecyclerView measures, so the list wraps its rows below
 * the cap and scrolls inside it above. init fixes the cap once per view, and onMeasure applies it
 * on every pass.
 */
package com.renrato.gosell.ui.modules.tabs.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that grows with its content up to a maximum height and scrolls beyond it. The
 * maximum is the layout's android:maxHeight, 300dp when not given.
 */
public class MaxHeightRecyclerView extends RecyclerView {

    private static final int DEFAULT_MAX_HEIGHT_DP = 300;

    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Default cap in pixels, e.g. 300dp at density 2 gives 600px; a maxHeight attribute in the
        // layout replaces it.
        mMaxHeight = Math.round(DEFAULT_MAX_HEIGHT_DP * getResources().getDisplayMetrics().density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
            mMaxHeight = a.getDimensionPixelSize(0, mMaxHeight);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int mode = MeasureSpec.getMode(heightSpec);
        int size = MeasureSpec.getSize(heightSpec);
        // UNSPECIFIED, as inside a scroll view, gets the cap itself; otherwise the smaller of
        // offer and cap. EXACTLY stays exact, while every other mode becomes AT_MOST so short
        // content can shrink.
        int limit = mode == MeasureSpec.UNSPECIFIED ? mMaxHeight : Math.min(size, mMaxHeight);
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(limit,
                mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
    }
}
