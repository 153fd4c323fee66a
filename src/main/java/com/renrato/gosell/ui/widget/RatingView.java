package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrato.gosell.R;

/**
 * A row of five stars showing a rating from 0 to 5. Once a listener is set with setOnChoose, the
 * stars become tappable: tapping the n-th star selects n stars and reports n to the listener.
 */
public class RatingView extends LinearLayout {

    private static final int MAX_STARS = 5;
    private static final int STAR_SIZE_DP = 28;
    private static final int[] STAR_IDS = {R.id.rating_view_star_1, R.id.rating_view_star_2,
            R.id.rating_view_star_3, R.id.rating_view_star_4, R.id.rating_view_star_5};

    /**
     * Receives the score the user picked by tapping a star (1 to 5).
     */
    public interface OnChooseListener {
        void onChoose(float score);
    }

    private final ImageView[] mStars = new ImageView[MAX_STARS];
    private OnChooseListener mOnChooseListener;

    public RatingView(Context context) {
        super(context);
        init(context);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(STAR_SIZE_DP * density);
        int padding = Math.round(2 * density);
        for (int i = 0; i < MAX_STARS; i++) {
            final int score = i + 1;
            ImageView star = new ImageView(context);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            star.setPadding(padding, padding, padding, padding);
            star.setContentDescription(String.valueOf(score));
            star.setId(STAR_IDS[i]);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnChooseListener == null) {
                        return;
                    }
                    setNumOfRating(score);
                    mOnChooseListener.onChoose(score);
                }
            });
            // Read-only until a listener is set (setOnClickListener made it clickable).
            star.setClickable(false);
            mStars[i] = star;
            addView(star, new LayoutParams(size, size));
        }
        showRatingStar(0);
    }

    /**
     * Sets the current rating: that many stars are shown filled.
     */
    public void setNumOfRating(int numOfRating) {
        showRatingStar(numOfRating);
    }

    /**
     * Fills the first count stars and leaves the rest empty.
     */
    public void showRatingStar(int count) {
        for (int i = 0; i < MAX_STARS; i++) {
            mStars[i].setImageResource(i < count ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
    }

    /**
     * Makes the stars tappable and reports each tapped score to the listener; null makes them
     * read-only again.
     */
    public void setOnChoose(OnChooseListener listener) {
        mOnChooseListener = listener;
        for (ImageView star : mStars) {
            star.setClickable(listener != null);
        }
    }
}
