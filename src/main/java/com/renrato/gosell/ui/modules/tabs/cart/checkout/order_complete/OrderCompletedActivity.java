/*
 * Shows the finished-order screen. It renders the static mData list through CheckoutListingAdapter
 * in a vertical RecyclerView, and it sends a single purchase event to FacebookRetargeting built
 * from the static purchaseResult. initView creates the presenter, wires the toolbar back arrow and
 * the continue-shopping button, binds the list, then logs and clears purchaseResult. The
 * continue-shopping button sets static flags on ShoppingCartCheckoutActivity and MainActivity
 * before returning to MainActivity.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrato.gosell.R;
import com.renrato.gosell.fb_retargeting.FacebookRetargeting;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter.CheckoutListingAdapter;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoResponseModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.ShoppingCartListingItemDecorator;

import java.util.ArrayList;

public class OrderCompletedActivity extends BaseActivity implements OrderCompletedView {

    // Consumed once in initView and then cleared
    public static UpdateDeliveryInfoResponseModel purchaseResult;

    /**
     * Shared by every instance and never reassigned; it is handed to the adapter as is, so
     * whatever it holds when initView runs is what the list shows.
     */
    public static final ArrayList<CheckoutListItemData> mData = new ArrayList<>();
    @BindView(R.id.activity_shopping_cart_order_completed_rc_list)
    RecyclerView rcList;
    @BindView(R.id.activity_shopping_cart_order_completed_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_shopping_cart_order_completed_btn_continue_shopping)
    FontTextView btnContinueShopping;
    private CheckoutListingAdapter adapter;

    private ShoppingCartListingItemDecorator itemDecorator;
    private LinearLayoutManager mLinearLayoutManager;
    private OrderCompletedPresenterImp presenter;

    public static OrderCompletedActivity newInstance() {
        return new OrderCompletedActivity();
    }

    @Override
    protected void initView() {
        rcList.setNestedScrollingEnabled(false);

        presenter = new OrderCompletedPresenterImp(new OrderCompletedInteractorImp());
        // Attached before anything else so that presenter callbacks guarded by isViewAttached see
        // this activity.
        presenter.attachView(this);

        setupEventHandler();
        fillData();

        if (purchaseResult != null) {
            // Items from all orders are flattened into one JSON array string, or an empty string
            // when there are no orders.
            String purchasedItems = presenter.convertPurchaseItemsToJson(purchaseResult.getOrders());
            // One purchased event carries the order id, the item JSON, the total quantity narrowed
            // with intValue(), the currency code VND and the total price.
            FacebookRetargeting.getInstance().logPurchasedEvent(OrderCompletedActivity.this,
                    purchaseResult.getId().toString(), "product", purchasedItems,
                    purchaseResult.getTotalQuantity().intValue(), "VND", purchaseResult.getTotalPrice());

            // Cleared after logging, so a later initView, for example after the activity is
            // recreated, skips the block and does not log the same purchase again.
            purchaseResult = null;
        }
    }

    private void fillData() {
        adapter = new CheckoutListingAdapter(OrderCompletedActivity.this, rcList, mData);

        mLinearLayoutManager = new LinearLayoutManager(this);
        rcList.setLayoutManager(mLinearLayoutManager);

        rcList.setAdapter(adapter);
    }

    private void setupEventHandler() {
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderCompletedActivity.this.onBackPressed();
            }
        });

        btnContinueShopping.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // Both static flags are set before MainActivity is started, so anything reading
                // them as that screen comes forward already sees true.
                ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted = true;
                MainActivity.backToHome = true;
                Intent intentMain = new Intent(OrderCompletedActivity.this, MainActivity.class);
                // CLEAR_TOP finishes the activities above an existing MainActivity in the task,
                // including this one, so the back stack returns to it instead of growing.
                intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                openOtherActivityWithAnimation(intentMain);
            }
        });
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        super.applyShopThemeMobileConfigs();
        // Runs after the base class applies its config, tinting the toolbar and the button
        // background with colorPrimaryConfig; SRC_ATOP keeps the drawable's shape and replaces
        // only its color.
        toolbar.setBackgroundColor(colorPrimaryConfig);
        btnContinueShopping.getBackground().setColorFilter(colorPrimaryConfig, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shopping_cart_order_completed;
    }
}
