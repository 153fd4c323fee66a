package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * An image view with slightly rounded corners (its content is clipped to a rounded rectangle) that
 * loads remote images by URL through Glide.
 */
public class RoundedImageViewPlus extends AppCompatImageView {

    private static final float CORNER_RADIUS_DP = 6f;

    public RoundedImageViewPlus(Context context) {
        super(context);
        init();
    }

    public RoundedImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        final float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /**
     * Shows the image at the given URL. A null or empty URL clears the view.
     */
    public void loadImage(String url) {
        Glide.with(this).load(url).into(this);
    }
}
