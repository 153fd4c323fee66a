/*
 * Looks up the checkout activity's views by id inside a root view and stores each one in the
 * matching field of the activity, then clears those fields again in unbind. The one-argument
 * constructor uses the activity window's decor view as the root and hands over to the two-argument
 * constructor, which does every lookup. The lookups cover the toolbar, the totals and next/confirm
 * controls, the order summary toggle, the step pager, the three step indicators and the bottom
 * layout. After unbind the binding is spent, and a second unbind throws instead of silently doing
 * nothing.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_summary.OrderSummaryView;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.NonSwipeableViewPager;

public class ShoppingCartCheckoutActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it is set to null by unbind, and that null is how a
     * repeated unbind is detected.
     */
    private ShoppingCartCheckoutActivity target;

    /**
     * Searching from the decor view covers the whole window, so the activity's layout must already
     * be set, or the required lookups below cannot find their views and fail.
     */
    public ShoppingCartCheckoutActivity_ViewBinding(ShoppingCartCheckoutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The root view can be any view that contains these ids, not only the activity window, which
     * lets the same lookups run against another root.
     */
    public ShoppingCartCheckoutActivity_ViewBinding(ShoppingCartCheckoutActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist and to be of the given class; otherwise
        // ButterKnife throws, and the quoted text names the field in that message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_toolbar_title, "field 'tvToolbarTitle'", FontTextView.class);
        target.btnNextOrConfirm = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_btn_next_or_confirm, "field 'btnNextOrConfirm'", FontTextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_tv_total, "field 'tvTotal'", FontTextView.class);
        target.btnToggleOrderSummary = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_btn_toggle_order_summary, "field 'btnToggleOrderSummary'", Button.class);
        target.orderSummaryView = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_order_summary_view, "field 'orderSummaryView'", OrderSummaryView.class);
        target.ivToggleOrderSummaryView = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_iv_toggle_order_summary, "field 'ivToggleOrderSummaryView'", ImageView.class);
        // The step pager is the custom NonSwipeableViewPager type, so the layout must declare that
        // class for the lookup to succeed.
        target.vpStepPager = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_step_pager, "field 'vpStepPager'", NonSwipeableViewPager.class);

        // Checkbox image and label pairs for the three steps follow: checkout, delivery method and
        // confirmation.
        target.cbCheckout = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_cb_checkout, "field 'cbCheckout'", ImageView.class);
        target.labelCheckout = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_label_checkout, "field 'labelCheckout'", FontTextView.class);

        target.cbDeliveryMethod = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_cb_delivery_method, "field 'cbDeliveryMethod'", ImageView.class);
        target.labelDeliveryMethod = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_label_delivery_method, "field 'labelDeliveryMethod'", FontTextView.class);

        target.cbConfirmation = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_cb_confirmation, "field 'cbConfirmation'", ImageView.class);
        target.labelConfirmation = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_label_confirmation, "field 'labelConfirmation'", FontTextView.class);

        target.checkoutBottomLayout = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_bottom_layout, "field 'checkoutBottomLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ShoppingCartCheckoutActivity target = this.target;
        // Reading the field into a local first lets the check and the clearing below work on one
        // value.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding is cleared before the fields, so a later unbind call hits the check above
        // even though the activity object still exists.
        this.target = null;

        // Nulling every field drops the activity's references to its views, so none of the bound
        // views can be used through these fields after unbind.
        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.btnNextOrConfirm = null;
        target.tvTotal = null;
        target.btnToggleOrderSummary = null;
        target.orderSummaryView = null;
        target.ivToggleOrderSummaryView = null;
        target.vpStepPager = null;

        target.cbCheckout = null;
        target.labelCheckout = null;

        target.cbDeliveryMethod = null;
        target.labelDeliveryMethod = null;

        target.cbConfirmation = null;
        target.labelConfirmation = null;

        target.checkoutBottomLayout = null;
    }
}
