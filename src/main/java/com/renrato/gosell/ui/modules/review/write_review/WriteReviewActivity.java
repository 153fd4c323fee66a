/*
 * Screen where the user rates and reviews a purchased product. initView reads the order passed as
 * the "OrderInfo" extra, shows its details and records the star count the user picks. It also
 * watches two view model events: one toggles a loading dialog and the other closes the screen with
 * RESULT_OK after a successful submit. Submitting needs a rating above zero and an order; a zero
 * rating shows a warning dialog instead. Back presses always go through a leave confirmation
 * dialog.
 */
package com.renrato.gosell.ui.modules.review.write_review;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.dialog.ConfirmationDialog;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.FontEditText;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.RatingView;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;

public class WriteReviewActivity extends BaseActivity {

    @BindView(R.id.activity_write_review_action_bar)
    ActionBarBasic actionBarBasic;
    @BindView(R.id.activity_write_review_tv_product_name)
    TextView tvProductName;
    @BindView(R.id.activity_write_review_tv_price)
    TextView tvProductPrice;
    @BindView(R.id.activity_write_review_iv_product_banner)
    RoundedImageViewPlus ivProductBanner;
    @BindView(R.id.activity_write_review_tv_quantity)
    TextView tvQuantity;
    @BindView(R.id.activity_write_review_edt_title)
    FontEditText edtReviewTitle;
    @BindView(R.id.activity_write_review_tv_title_error)
    TextView tvTitleError;
    @BindView(R.id.activity_write_review_edt_review_content)
    FontEditText edtReviewContent;
    @BindView(R.id.activity_write_review_tv_review_content_error)
    TextView tvContentError;
    @BindView(R.id.activity_write_review_rl_submit)
    RelativeLayout rlSubmit;
    @BindView(R.id.activity_write_review_rating_view)
    RatingView rvRating;

    private WriteReviewViewModel viewModel;
    /**
     * Null when the intent had no "OrderInfo" extra, in which case submitting does nothing.
     */
    private ProdOrderHistoryModel prodOrderHistory;
    /**
     * Starts at 0, which blocks submission until a star is chosen.
     */
    private int rating = 0;

    @Override
    protected void initView() {

        viewModel = ViewModelProviders.of(this).get(WriteReviewViewModel.class);

        actionBarBasic.setTitle(getString(R.string.product_review_write_review));
        actionBarBasic.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        actionBarBasic.setBackBtnClicked(v -> onBackPressed());

        // Starts the rating view at zero stars to match rating.
        rvRating.setNumOfRating(rating);
        rvRating.showRatingStar(rating);
        rvRating.setOnChoose(score -> {

            // The score is cast to int, so a fractional value such as 3.5 would be stored as 3.
            rating = (int) score;

        });

        ProdOrderHistoryModel order = getIntent().getParcelableExtra("OrderInfo");
        this.prodOrderHistory = order;

        if (order != null) {

            tvProductName.setText(order.getName());
            // The price and currency are joined with no separator.
            tvProductPrice.setText(order.getPrice() + order.getCurrency());
            tvQuantity.setText(getString(R.string.market_text_quantity_string, String.valueOf(order.getQuantity())));
            ivProductBanner.loadImage(order.getAvatarUrl());
        }

        viewModel.getNetworkStatus().observe(this, networkEvent -> {

            // Only events not yet handled are acted on. RUNNING shows the loading dialog, and any
            // other status hides it.
            if (!networkEvent.isHasBeenHandled()) {
                NetworkState networkState = networkEvent.getContentIfNotHandled();

                if (NetworkState.Status.RUNNING.equals(networkState.getStatus())) {
                    showLoadingDialog();
                } else {
                    hideLoadingDialog();
                }
            }

        });

        viewModel.getSubmitReviewStatus().observe(this, success -> {

            // Only an unhandled true value closes the screen. A false value leaves it open with no
            // message.
            if (!success.isHasBeenHandled() && success.getContentIfNotHandled()) {

                GoSellToast.shortMessage(getString(R.string.product_review_product_sucessfully_reviewed));
                setResult(RESULT_OK);
                finishActivityWithAnimation();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_write_review;
    }

    /**
     * Submits only when a star is chosen and an order is present. A rating with no order is
     * silently ignored.
     */
    @OnClick(R.id.activity_write_review_rl_submit)
    public void onSubmitClick() {

        if (rating > 0) {
            if (prodOrderHistory != null) {
                submitReview();
            }

        } else {
            showEmptyStarWarningDialog();
        }
    }

    private void showEmptyStarWarningDialog() {

        ConfirmationDialog dialog = ConfirmationDialog.getInstance(
                getString(R.string.product_review_empty_star_warning_title),
                getString(R.string.product_review_empty_star_warning_description),
                getString(R.string.btn_ok)
        );

        dialog.setListener(new ConfirmationDialog.ConfirmationDialogListener() {

            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onSingleActionClick() {

                // The warning has one action, which only closes the dialog and keeps the user on
                // the screen.
                dialog.dismissAllowingStateLoss();
            }
        });

        dialog.show(getSupportFragmentManager(), "empty_star_warning");
    }

    /**
     * Asks before leaving. The positive choice dismisses the dialog and finishes the activity,
     * while the negative choice only dismisses it.
     */
    private void showLeaveConfirmDialog() {

        ConfirmationDialog dialog = ConfirmationDialog.getInstance(
                getString(R.string.product_review_leave_review_dialog_title),
                getString(R.string.product_review_leave_review_dialog_description),
                getString(R.string.cancel_order_dialog_text_no),
                getString(R.string.cancel_order_dialog_text_yes)
        );

        dialog.setListener(new ConfirmationDialog.ConfirmationDialogListener() {

            @Override
            public void onSingleActionClick() {

            }

            @Override
            public void onNegativeClick() {

                if (null != dialog)
                    dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onPositiveClick() {
                if (null != dialog)
                    dialog.dismissAllowingStateLoss();

                // Finishes directly instead of calling super.onBackPressed, because onBackPressed
                // is overridden to open this dialog.
                finishActivityWithAnimation();
            }
        });

        dialog.show(getSupportFragmentManager(), "confirmation_dialog");
    }

    /**
     * Title and content are sent exactly as typed, including empty strings.
     */
    private void submitReview() {

        ProductReviewModel reviewModel = new ProductReviewModel();
        reviewModel.setDescription(edtReviewContent.getText().toString());
        reviewModel.setTitle(edtReviewTitle.getText().toString());

        reviewModel.setOrderId(Long.valueOf(prodOrderHistory.getOrderId()));
        reviewModel.setItemId(Long.valueOf(prodOrderHistory.getItemId()));

        reviewModel.setRate(rating);

        viewModel.submitReview(reviewModel);
    }

    /**
     * The action bar's back button also calls this method, so both routes out open the leave
     * dialog.
     */
    @Override
    public void onBackPressed() {
        showLeaveConfirmDialog();
    }
}
