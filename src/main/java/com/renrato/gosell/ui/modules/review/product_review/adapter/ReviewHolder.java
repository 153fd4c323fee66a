/*
 * Fills one list row with a product review: avatar, user name, optional title and description,
 * formatted date and star rating. Empty texts hide their views, and the rating view appears only
 * for rates in range. Every field sets its visibility in both branches, because RecyclerView
 * reuses holders and a view hidden for one review must reappear for the next.
 */
package com.renrato.gosell.ui.modules.review.product_review.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;
import com.renrato.gosell.ui.widget.RatingView;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;
import com.renrato.gosell.utils.DateHelper;
import com.renrato.gosell.utils.StringUtils;

public class ReviewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_review_iv_user_icon)
    RoundedImageViewPlus ivUserIcon;
    @BindView(R.id.item_review_tv_username)
    TextView tvUsername;
    @BindView(R.id.item_review_tv_description)
    TextView tvDescription;
    @BindView(R.id.item_review_tv_title)
    TextView tvTitle;
    @BindView(R.id.item_review_tv_date)
    TextView tvDate;
    @BindView(R.id.item_review_rating_view)
    RatingView rvRating;

    /**
     * Binds the annotated fields to views inside itemView, so fillData can use them as soon as the
     * holder exists.
     */
    public ReviewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void fillData(ProductReviewModel model) {

        ivUserIcon.loadImage(model.getAvatarUrl());

        tvUsername.setText(model.getUserName());

        // Both branches set visibility, because a reused row may have been hidden by an earlier
        // review.
        if (StringUtils.isEmpty(model.getDescription())) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(model.getDescription());
        }

        if (StringUtils.isEmpty(model.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(model.getTitle());
        }

        // The review date is read as a UTC date string and shown as day/month/year followed by
        // hours and minutes.
        tvDate.setText(DateHelper.formatDateFromStringDateUTC(model.getReviewDate(), "dd/MM/yyyy HH:mm"));

        // Stars show only for rates in (0, 5]; out-of-range rates hide the rating view.
        if (model.getRate() > 0 && model.getRate() <= 5) {
            rvRating.setVisibility(View.VISIBLE);
            // A rate of 3 shows the view with three stars, while 0 or 6 takes the other branch and
            // hides it.
            rvRating.showRatingStar(model.getRate());
        } else {
            rvRating.setVisibility(View.GONE);
        }
    }
}
