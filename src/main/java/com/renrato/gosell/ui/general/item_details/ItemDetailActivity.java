/*
 * Shows one product for the item id, and the optional model id, from the launching intent.
 * initView starts several loads at once: the product, its newest reviews, similar items, the chat
 * page and the flash sale. Each answer fills its own part of the screen. The product and the flash
 * sale can arrive in either order, so both paths call showPrice, which waits until mProduct is set
 * and then combines the chosen model, its prices and any matching flash-sale item. The chosen
 * model, the quantity and the review page are kept in fields that the add-to-cart, buy-now and
 * see-all-reviews buttons read when tapped.
 */
package com.renrato.gosell.ui.general.item_details;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleCampaignModel;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleItem;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.adapter.ProductListAdapter;
import com.renrato.gosell.ui.general.base.BareScreenActivity;
import com.renrato.gosell.ui.modules.review.product_review.adapter.ReviewHolder;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ChatPageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSWholeSale;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

import java.util.List;

import retrofit2.Response;

/**
 * A product's detail, for the long extras "ITEM_ID" and "MODEL_ID" (optional).
 */
public class ItemDetailActivity extends BareScreenActivity {

    /**
     * Page size for loadAllReviews; a page that comes back with exactly this many rows keeps the
     * more-reviews button visible.
     */
    private static final int REVIEW_PAGE_SIZE = 10;
    private ItemDetailInteractor mInteractor;
    private long mShopId;
    private long mItemId;
    /** The chosen model; null for a product without models. */
    private Long mModelId;
    /**
     * Only setQuantity changes it, and it clamps the value to at least 1.
     */
    private int mQuantity = 1;
    /**
     * Null until loadProductDetail succeeds; model(), price() and showPrice read it, and each runs
     * only after it is set or after a null check.
     */
    private GSProductModel mProduct;
    /**
     * Set from the view model's flash-sale event; null until that event arrives.
     */
    private FlashSaleCampaignModel mFlashSale;
    /** The last page of all reviews shown; -1 while the newest ones show. */
    private int mReviewPage = -1;

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_item_detail);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_item_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra reads as 0.
        mItemId = getIntent().getLongExtra("ITEM_ID", 0);
        long modelId = getIntent().getLongExtra("MODEL_ID", 0);
        // A missing or non-positive MODEL_ID becomes null, meaning no model is chosen yet;
        // showProduct then picks one.
        mModelId = modelId > 0 ? modelId : null;
        // This shop id is used for the similar items, the chat page and the cart count.
        mShopId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        mInteractor = new ItemDetailInteractorImp(mItemId);
        // At quantity 1, minus asks for 0, which setQuantity raises back to 1.
        findViewById(R.id.item_detail_tv_minus).setOnClickListener(v -> setQuantity(mQuantity - 1));
        findViewById(R.id.item_detail_tv_plus).setOnClickListener(v -> setQuantity(mQuantity + 1));
        findViewById(R.id.item_detail_tv_add_to_cart).setOnClickListener(v -> addToCart());
        findViewById(R.id.item_detail_tv_buy_now).setOnClickListener(v -> buyNow());
        // Each tap asks for the page after the last one shown; the first tap asks for page 0 (-1 +
        // 1), which replaces the newest reviews.
        findViewById(R.id.item_detail_tv_see_all_reviews).setOnClickListener(v -> loadAllReviews(mReviewPage + 1));
        // Placeholder count until onResume's request answers.
        setCartCount(0);

        ItemDetailViewModel viewModel = new ViewModelProvider(this).get(ItemDetailViewModel.class);
        viewModel.liveDataFlashSale.observe(this, event -> {
            // LiveData gives its last value to each new observer, and the handled check keeps one
            // event from being applied twice.
            if (!event.isHasBeenHandled()) {
                mFlashSale = event.getContentIfNotHandled();
                showPrice();
            }
        });
        // Checked with the intent's model id; the answer may come before the product does.
        viewModel.checkFlashSale(mItemId, mModelId);
        mInteractor.loadProductDetail(new ItemDetailInteractor.OnLoadProductDetail() {
            @Override
            public void onSuccess(GSProductModel product) {
                showProduct(product);
            }

            @Override
            public void onProductNotFound() {
                // A missing product hides the content and the bottom bar and shows only the
                // not-found message.
                show(R.id.item_detail_sv_content, false);
                show(R.id.item_detail_ll_bottom, false);
                show(R.id.item_detail_tv_not_found, true);
            }

            @Override
            public void onError() {
                GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            }
        });
        mInteractor.getReviewList(mItemId, new ItemDetailInteractor.OnLoadReviewListListener() {
            @Override
            public void onSuccess(List<ProductReviewModel> reviews) {
                showReviews(reviews, true);
                // The see-all link shows only when the first list has 4 or more reviews.
                show(R.id.item_detail_tv_see_all_reviews, reviews != null && reviews.size() >= 4);
            }

            @Override
            public void onError() {
            }
        });
        mInteractor.loadSimilarItems(mShopId, mItemId, new ItemDetailInteractor.OnLoadSimilarItemsListener() {
            @Override
            public void onSuccess(List<GSProductModel> items) {
                ((RecyclerView) findViewById(R.id.item_detail_rv_similar)).setAdapter(new ProductListAdapter(ItemDetailActivity.this, items));
                // The similar-items title is hidden when the list is empty.
                show(R.id.item_detail_tv_similar_title, !items.isEmpty());
            }

            @Override
            public void onError() {
            }
        });
        mInteractor.getChatPage(mShopId, new ItemDetailInteractor.OnLoadFacebookChatPageListener() {
            @Override
            public void onSuccess(ChatPageModel page) {
                // The chat button stays hidden unless the page has a non-empty URL.
                if (page != null && !StringUtils.isEmpty(page.getPageUrl())) {
                    show(R.id.item_detail_tv_chat, true);
                    findViewById(R.id.item_detail_tv_chat).setOnClickListener(v -> GoSellActionRedirectCenter.getInstance(
                            ItemDetailActivity.this).clickWithDestination(getString(R.string.item_detail_chat), "URL", page.getPageUrl()));
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on each resume, so coming back from another screen shows the current count.
        mInteractor.getCartItemCount(mShopId, this::setCartCount);
    }

    private TextView text(int id) {
        return findViewById(id);
    }

    private void show(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private String price(double price) {
        // Uses mProduct's currency, so it can only be called once the product is loaded.
        return BCNumberFormat.formatPrice(price) + " " + mProduct.getCurrency();
    }

    private void setCartCount(int count) {
        text(R.id.item_detail_tv_cart_count).setText(getString(R.string.item_detail_cart_count, count));
    }

    private void setQuantity(int quantity) {
        // For example, 0 becomes 1; there is no upper clamp here.
        mQuantity = Math.max(1, quantity);
        text(R.id.item_detail_tv_quantity).setText(String.valueOf(mQuantity));
    }

    private void showProduct(GSProductModel product) {
        mProduct = product;
        ((RoundedImageViewPlus) findViewById(R.id.item_detail_iv_image)).loadImage(
                product.getImage() == null ? null : product.getImage().getFullUrl());
        text(R.id.item_detail_tv_name).setText(product.getName());
        text(R.id.item_detail_tv_description).setText(product.getDescription());
        RadioGroup models = findViewById(R.id.item_detail_rg_models);
        if (product.getModels() != null && !product.getModels().isEmpty()) {
            // If no model id came from the intent, or it matches none of this product's models,
            // the first model is chosen.
            if (model() == null) {
                mModelId = product.getModels().get(0).getId();
            }
            for (GSProductModel.Model model : product.getModels()) {
                RadioButton button = new RadioButton(this);
                button.setText(model.getLabel());
                button.setTag(model.getId());
                models.addView(button);
                // Checked before the listener below is set, so this first check does not call
                // showPrice; mModelId is non-null here, so the unboxing compare is sound.
                button.setChecked(model.getId() == mModelId);
            }
            models.setOnCheckedChangeListener((group, checkedId) -> {
                // The tag is the model id set on the button above; the new choice updates the
                // price at once.
                mModelId = (Long) group.findViewById(checkedId).getTag();
                showPrice();
            });
        }
        // Also covers products without models, where mModelId stays as the intent gave it.
        showPrice();
        // A user id of 0 is sent when no user is cached.
        long userId = AppUtils.getGoSellUserCache() == null ? 0 : AppUtils.getGoSellUserCache().getId();
        // branch 0 is left out of the request: the server answers for the store's default branch
        mInteractor.checkProductWholesaleWithBranch(mShopId, userId, mItemId, 0, new ItemDetailInteractor.OnLoadProductWholeSaleListener() {
            @Override
            public void onSuccess(List<GSWholeSale> tiers) {
                StringBuilder sb = new StringBuilder(getString(R.string.item_detail_wholesale_title));
                for (GSWholeSale tier : tiers) {
                    // PERCENTAGE tiers show their value with a "%" sign, for example 5 as 5%.
                    // Other tiers show the value as a price in the product's currency.
                    String off = "PERCENTAGE".equals(tier.getType())
                            ? BCNumberFormat.formatPrice(tier.getWholesaleValue()) + "%" : price(tier.getWholesaleValue());
                    sb.append('\n').append(getString(R.string.item_detail_wholesale_tier, tier.getMinQuantity(), off));
                }
                text(R.id.item_detail_tv_wholesale).setText(sb);
                // The text is filled even for an empty list, but then it stays hidden.
                show(R.id.item_detail_tv_wholesale, !tiers.isEmpty());
            }

            @Override
            public void onError() {
            }
        });
    }

    private GSProductModel.Model model() {
        if (mProduct.getModels() != null) {
            for (GSProductModel.Model model : mProduct.getModels()) {
                // The null check comes before the unboxing compare. If no model matches, the
                // method returns null.
                if (mModelId != null && model.getId() == mModelId) {
                    return model;
                }
            }
        }
        return null;
    }

    /** The chosen model's (or the product's) price, or its flash-sale price; the higher one struck through. */
    private void showPrice() {
        // The flash sale can arrive before the product; showProduct calls this again once mProduct
        // is set.
        if (mProduct == null) {
            return;
        }
        GSProductModel.Model model = model();
        double price = model != null ? model.getPrice() : mProduct.getPrice();
        // before is never below the regular price, and it is taken before any flash-sale price
        // replaces price.
        double before = Math.max(price, model != null ? model.getOrgPrice() : mProduct.getOrgPrice());
        FlashSaleItem flash = null;
        if (mFlashSale != null && mFlashSale.items != null) {
            for (FlashSaleItem item : mFlashSale.items) {
                // An item with modelId 0 applies to every model. The loop does not stop at a
                // match, so the last matching item sets the price and the label.
                if (item.modelId == 0 || mModelId != null && item.modelId == mModelId) {
                    flash = item;
                    price = item.newPrice;
                    text(R.id.item_detail_tv_flash_sale).setText(getString(R.string.item_detail_flash_sale, mFlashSale.name));
                }
            }
        }
        // The label is hidden when no item matched, even if a campaign was returned.
        show(R.id.item_detail_tv_flash_sale, flash != null);
        text(R.id.item_detail_tv_price).setText(price(price));
        TextView org = text(R.id.item_detail_tv_org_price);
        org.setText(price(before));
        org.setPaintFlags(org.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Example: price 80, org price 100 and flash price 60 show 60 with 100 struck through.
        // Price 80 with org price 50 and no flash sale gives before 80, so the struck line is
        // hidden.
        show(R.id.item_detail_tv_org_price, before > price);
    }

    private void showReviews(List<ProductReviewModel> reviews, boolean clear) {
        LinearLayout container = findViewById(R.id.item_detail_ll_reviews);
        // With clear false the new rows go below the ones already shown.
        if (clear) {
            container.removeAllViews();
        }
        for (int i = 0; reviews != null && i < reviews.size(); i++) {
            View row = getLayoutInflater().inflate(R.layout.item_review, container, false);
            new ReviewHolder(row).fillData(reviews.get(i));
            container.addView(row);
        }
        // The title counts every row in the container, not just this batch.
        text(R.id.item_detail_tv_reviews_title).setText(container.getChildCount() == 0
                ? R.string.item_detail_no_reviews : R.string.item_detail_reviews);
    }

    /** Page 0 replaces the newest reviews; later pages go below. */
    private void loadAllReviews(int page) {
        // Sorted by review date, newest first.
        GoSellApi.getGoSellService().getAllReviews(mItemId, page, REVIEW_PAGE_SIZE, "reviewDate,DESC")
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<ProductReviewModel>>>() {
                    @Override
                    public void onData(Response<List<ProductReviewModel>> response) {
                        // The page is recorded only on success, so a failed tap asks for the same
                        // page again.
                        mReviewPage = page;
                        showReviews(response.body(), page == 0);
                        text(R.id.item_detail_tv_see_all_reviews).setText(R.string.item_detail_more_reviews);
                        // Example with 23 reviews: pages 0 and 1 return 10 rows each and keep the
                        // button; page 2 returns 3 and hides it.
                        show(R.id.item_detail_tv_see_all_reviews, response.body().size() == REVIEW_PAGE_SIZE);
                    }

                    @Override
                    public void onError(RestError error) {
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                    }
                });
    }

    private void addToCart() {
        JsonObject body = new JsonObject();
        body.addProperty("itemId", mItemId);
        // 0 stands for "no model".
        body.addProperty("modelId", mModelId == null ? 0 : mModelId);
        body.addProperty("quantity", mQuantity);
        GoSellApi.getMarketService().addProductToCart(body)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<MyShoppingCartModel>>() {
                    @Override
                    public void onData(Response<MyShoppingCartModel> data) {
                        GoSellToast.shortMessage(R.string.item_detail_added_to_cart);
                        // The shown count is refetched after each successful add.
                        mInteractor.getCartItemCount(mShopId, ItemDetailActivity.this::setCartCount);
                    }

                    @Override
                    public void onError(RestError error) {
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                    }
                });
    }

    /** The order's "itemId" is the chosen model's id when there is one. */
    private void buyNow() {
        // A separate interactor is built with the chosen model's id, or the item id when there is
        // no model, because createOrderImp has no id parameter.
        new ItemDetailInteractorImp(mModelId != null ? mModelId : mItemId).createOrderImp(mQuantity, new ItemDetailInteractor.OnCreateOrderListener() {
            @Override
            public void onSuccess(OrderModel orderModel) {
                // The static flag is set before MainActivity starts. With CLEAR_TOP and
                // SINGLE_TOP, an existing MainActivity in the task is reused and the activities
                // above it, this one included, are finished.
                MainActivity.openCartTab = true;
                startActivity(new Intent(ItemDetailActivity.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }

            @Override
            public void onError() {
                // the interactor has shown the stock message, if any
            }
        });
    }
}
