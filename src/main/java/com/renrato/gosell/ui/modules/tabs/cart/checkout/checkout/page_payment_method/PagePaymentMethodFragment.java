package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method;

import android.view.View;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.tabs.home.model.DeliveryInfo;

/**
 * First checkout page: the buyer's contact and delivery information and the payment method. The
 * other pages read the entered delivery info through getDeliveryInfo().
 */
public class PagePaymentMethodFragment extends BaseFragment {

    public static PagePaymentMethodFragment newInstance() {
        return new PagePaymentMethodFragment();
    }

    /**
     * The delivery info entered on this page, or null when there is none. The page has no contact
     * form yet, so there is none.
     */
    public static DeliveryInfo getDeliveryInfo() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_page_shopping_cart_payment_method;
    }

    @Override
    protected void initView(View view) {
    }
}
