/*
 * Lists the booking cart, tracks which lines are selected, and recomputes discounts and totals
 * whenever the lines or the selection change. Every change goes through refreshDiscounts: it
 * checks wholesale prices for the selected lines, then checks any applied coupon again, and ends
 * in render, which redraws the rows, the select-all box and the totals. refused holds the lines
 * the server turned down at checkout. Select-all skips them, allSelected counts them as covered,
 * and a reload or a save empties the set. Edits and deletes go through saveLine, and its response
 * replaces the lines in saved.
 */
package com.renrato.gosell.ui.modules.booking.service_booking_cart;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.general.base.BareScreenActivity;
import com.renrato.gosell.ui.general.event.UpdateBookingCartNumberEvent;
import com.renrato.gosell.ui.modules.booking.BookingRequests;
import com.renrato.gosell.ui.modules.booking.model.EditServiceBookingRequestModel;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCart;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCheckoutRequestModel;
import com.renrato.gosell.ui.modules.booking.service_booking.booking_checkout.ServiceBookingCheckoutActivity;
import com.renrato.gosell.ui.modules.booking.service_booking_cart.adapter.ServiceBookingCartAdapter;
import com.renrato.gosell.ui.modules.booking.service_detail.ServiceDetailActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutErrorItemBookingExpired;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutErrorItemDeleted;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutErrorItemNotFound;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponVM;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.GetProductWholeSaleRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ServiceBookingRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItem;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.DialogFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * The booking cart. Each load selects every line; lines the server refuses at checkout are marked
 * and stay unselected until a load or a save clears the refusals.
 */
public class ServiceBookingCartActivity extends BareScreenActivity implements ServiceBookingCartAdapter.OnServiceBookingCartListener {

    /**
     * Holds the lines, the selection, the wholesale prices and the coupon. The adapter only
     * mirrors what render copies into it.
     */
    private final ServiceBookingCart cart = new ServiceBookingCart();
    private final ServiceBookingCartAdapter adapter = new ServiceBookingCartAdapter();
    private CheckBox cbSelectAll;
    /** Ids of the lines refused at the last checkout. */
    private final Set<Long> refused = new HashSet<>();

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_booking_cart);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_booking_cart;
    }

    @Override
    protected void initView() {
        super.initView();
        RecyclerView list = findViewById(R.id.service_booking_cart_rlv_services);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setListener(this);
        cbSelectAll = findViewById(R.id.service_booking_cart_cb_select_all);
        cbSelectAll.setOnClickListener(v -> {
            // Clicking when every line is already selected clears the selection. Otherwise it
            // selects every line and then takes the refused ones back out, so they stay
            // unselected.
            if (allSelected()) {
                cart.unselectAllServices();
            } else {
                cart.selectAllServices();
                refused.forEach(cart::unselectedService);
            }
            // Wholesale prices and the coupon depend on which lines are selected, so every
            // selection change refreshes them.
            refreshDiscounts();
        });
        EditText edtCoupon = findViewById(R.id.service_booking_cart_edt_coupon);
        findViewById(R.id.service_booking_cart_btn_apply_coupon).setOnClickListener(v -> checkCoupon(edtCoupon.getText().toString().trim()));
        findViewById(R.id.service_booking_cart_btn_clear_coupon).setOnClickListener(v -> {
            // Clearing the coupon only changes local state, so redrawing needs no server call.
            cart.clearCoupon();
            render();
        });
        findViewById(R.id.service_booking_cart_btn_checkout).setOnClickListener(v -> checkout());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from the service detail screen or from
        // checkout reloads the cart.
        BookingRequests.send(this, GoSellApi.getGoSellService().getServiceShoppingCart(ServiceDetailActivity.shopId()), shoppingCart -> {
            cart.setServiceCartItems(shoppingCart.getItems());
            cart.unselectAllServices();
            cart.selectAllServices();
            // A fresh load drops earlier refusals, so those lines are selected again like all the
            // others.
            clearRefusals();
            refreshDiscounts();
        }, null);
    }

    /** Wholesale discounts of the selected lines, then the coupon again, then rows and totals. */
    private void refreshDiscounts() {
        // Old wholesale prices are cleared before anything else, so an empty selection is drawn
        // with none applied.
        cart.clearWholesaleItem();
        if (cart.getSelectedServiceCartItems().isEmpty()) {
            render();
            return;
        }
        BookingRequests.send(this, GoSellApi.getGoSellService().checkServiceWholesale(ServiceDetailActivity.shopId(),
                new GetProductWholeSaleRequestModel(cart.getCheckWholesaleServiceItems(), null)), wholesales -> {
            cart.applyWholesales(wholesales);
            // The coupon is checked again against the lines and prices that just changed.
            // checkCoupon draws the screen itself, in both its success and its error branch.
            if (cart.getCoupon() != null) {
                checkCoupon(cart.getCoupon().getCouponCode());
            } else {
                render();
            }
        }, null);
    }

    private void checkCoupon(String code) {
        BookingRequests.send(this, GoSellApi.getGoSellService().checkServiceCouponCode(new CheckCouponVM(code, cart.getCheckingCouponServiceCartItems())), coupon -> {
            // The old coupon is cleared before the new result is applied, so only the response's
            // coupon remains.
            cart.clearCoupon();
            cart.applyCoupons(coupon);
            render();
        }, error -> {
            // A refused code leaves no coupon at all rather than the previous one, and the totals
            // are redrawn without it.
            cart.clearCoupon();
            render();
            GoSellToast.shortMessage(R.string.cart_error_coupon);
        });
    }

    private void render() {
        adapter.setShoppingCartItems(cart.getServiceCartItems());
        adapter.setSelectedServiceCartItems(cart.getSelectedServiceCartItems());
        adapter.notifyDataSetChanged();
        List<ShoppingCartItem> items = cart.getServiceCartItems();
        // An empty cart would make allSelected true, since 0 + 0 == 0, so the box is forced off in
        // that case.
        cbSelectAll.setChecked(!items.isEmpty() && allSelected());
        // Both totals are suffixed with the first line's currency. An empty cart shows the amounts
        // with no suffix.
        String currency = items.isEmpty() ? "" : items.get(0).getCurrency();
        ((TextView) findViewById(R.id.service_booking_cart_tv_discount)).setText(
                getString(R.string.checkout_row_discount, BCNumberFormat.formatPrice(cart.getTotalDiscount()) + currency));
        ((TextView) findViewById(R.id.service_booking_cart_tv_total)).setText(
                getString(R.string.checkout_row_total, BCNumberFormat.formatPrice(cart.getTotalPrice()) + currency));
    }

    /** Every line that is not refused is selected. */
    private boolean allSelected() {
        // This compares counts, not ids. For example, 5 lines with 3 selected and 2 refused gives
        // 3 + 2 == 5, which is true. It relies on refused lines never being selected: where
        // refused gains a line, that line is unselected, and the select paths leave refused lines
        // out.
        return cart.getSelectedServiceCartItems().size() + refused.size() == cart.getServiceCartItems().size();
    }

    private void clearRefusals() {
        refused.clear();
        // An empty list takes every error mark off the rows.
        adapter.showItemErrors(new ArrayList<>());
    }

    private void checkout() {
        // With nothing selected, no checkout request is sent.
        if (cart.getSelectedServiceCartItems().isEmpty()) {
            GoSellToast.shortMessage(R.string.cart_select_items);
            return;
        }
        String couponCode = cart.getCoupon() == null ? null : cart.getCoupon().getCouponCode();
        // On success, the contact form opens with the checkout id cast to long, because the
        // receiving side reads it with getLongExtra and an int extra would give 0. A refusal goes
        // to showItemErrors.
        BookingRequests.send(this, GoSellApi.getGoSellService().checkoutServiceBookingWithCoupon(
                new ServiceBookingCheckoutRequestModel(cart.getBookingCartItems(), couponCode)), checkout ->
                openOtherActivityWithAnimation(new Intent(this, ServiceBookingCheckoutActivity.class)
                        .putExtra("CHECKOUT_ID", (long) checkout.getId())
                        .putExtra("SERVICE_ACTION_TYPE", "BOOKING_CART")), this::showItemErrors);
    }

    /** A refused checkout lists the lines it can't book ({"errors": [{itemId, modelId, message}]}). */
    private void showItemErrors(RestError error) {
        List<CheckoutError> errors = new ArrayList<>();
        try {
            // The error message is parsed as JSON. Text that is not JSON, a missing errors array,
            // or an entry without a message all throw, and the catch handles them.
            for (JsonElement e : JsonParser.parseString(error.getMessage()).getAsJsonObject().getAsJsonArray("errors")) {
                String message = e.getAsJsonObject().get("message").getAsString();
                // The message text chooses the class that Gson builds. Any message not listed
                // falls back to the plain CheckoutError.
                errors.add(new Gson().fromJson(e, "error.booking.expired".equals(message) ? CheckoutErrorItemBookingExpired.class
                        : "error.item.deleted".equals(message) ? CheckoutErrorItemDeleted.class
                        : "error.item.notFound".equals(message) ? CheckoutErrorItemNotFound.class : CheckoutError.class));
            }
        } catch (RuntimeException e) {
            // One unreadable entry discards all of them, so the user sees the general toast
            // instead of only some of the marks.
            errors.clear();
        }
        if (errors.isEmpty()) {
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            return;
        }
        // The lines that the adapter's showItemErrors returns become refused and are taken out of
        // the selection.
        for (ShoppingCartItem item : adapter.showItemErrors(errors)) {
            refused.add(item.getId());
            cart.unselectedService(item.getId());
        }
        // Discounts are worked out again without the refused lines.
        refreshDiscounts();
    }

    @Override
    public void onSelectServiceCartItem(ShoppingCartItem shoppingCartItem, int position) {
        // A refused line cannot be selected. The refresh still runs, so render draws it unselected
        // again.
        if (!refused.contains(shoppingCartItem.getId())) {
            cart.selectedService(shoppingCartItem.getId());
        }
        refreshDiscounts();
    }

    @Override
    public void onUnselectedServiceCartItem(ShoppingCartItem shoppingCartItem, int position) {
        cart.unselectedService(shoppingCartItem.getId());
        refreshDiscounts();
    }

    @Override
    public void onDeleteServiceCartItemClick(ShoppingCartItem shoppingCartItem, int position) {
        // Deleting is a save with quantity 0 on the same model, so it takes the quantity-only path
        // in saveLine.
        saveLine(shoppingCartItem, shoppingCartItem.getModelId(), 0);
    }

    @Override
    public void onEditServiceCartItemClick(ShoppingCartItem shoppingCartItem, int position) {
        // The service is fetched fresh so that the dialog lists its current models and prices.
        BookingRequests.send(this, GoSellApi.getGoSellService().getItemDetails(shoppingCartItem.getItemId(), true), service -> {
            View options = getLayoutInflater().inflate(R.layout.layout_service_booking_options, null);
            // The dialog opens with the line's current model and quantity already set.
            ServiceDetailActivity.showOptions(options, service, shoppingCartItem.getModelId(), shoppingCartItem.getQuantity());
            DialogFactory.newInstance(this)
                    .setTitle(R.string.checkout_row_edit)
                    .setView(options)
                    .setNegativeButton(R.string.dialog_button_cancel, null)
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                        // chosenQuantity returns 0 for text that is not a number, so such text is
                        // refused here along with negative values.
                        long quantity = ServiceDetailActivity.chosenQuantity(options);
                        if (quantity < 1) { // deleting is the delete icon's
                            GoSellToast.shortMessage(R.string.service_detail_choose_booking);
                        } else {
                            saveLine(shoppingCartItem, ServiceDetailActivity.chosenModelId(options), quantity);
                        }
                    })
                    .show();
        }, null);
    }

    @Override
    public void onItemClick(ShoppingCartItem shoppingCartItem, int position) {
        openOtherActivityWithAnimation(new Intent(this, ServiceDetailActivity.class).putExtra("ITEM_ID", (long) shoppingCartItem.getItemId()));
    }

    /** Another model goes through the switch call, a quantity alone (0 removes the line) through the edit one. */
    private void saveLine(ShoppingCartItem line, long modelId, long quantity) {
        if (modelId != line.getModelId()) {
            // A model switch sends the line's id with the new model and quantity. Its response
            // reaches saved, like a quantity-only edit.
            BookingRequests.send(this, GoSellApi.getGoSellService().editServiceBookingCartItem(
                    new EditServiceBookingRequestModel(line.getId(), modelId, quantity)), this::saved, null);
            return;
        }
        if (quantity == 0) {
            // A removed line leaves the selection before the request, so the refresh after saving
            // does not count it.
            cart.unselectedService(line.getId());
        }
        ServiceBookingRequestModel edit = new ServiceBookingRequestModel();
        edit.setItemId(line.getItemId());
        edit.setModelId(modelId);
        edit.setDate(line.getDate());
        // The request takes an int, so the cast keeps only the low 32 bits of a larger typed
        // quantity.
        edit.setQuantity((int) quantity);
        BookingRequests.send(this, GoSellApi.getGoSellService().editServiceBookingCartItemWithOnlyChangeQuantity(edit), this::saved, null);
    }

    /** A save clears the refusals shown; a line merged into another leaves the selection. */
    private void saved(MyShoppingCartModel shoppingCart) {
        cart.setServiceCartItems(shoppingCart.getItems());
        Set<Long> ids = new HashSet<>();
        shoppingCart.getItems().forEach(item -> ids.add(item.getId()));
        cart.getSelectedServiceCartItems().keySet().retainAll(ids);
        clearRefusals();
        // The number of lines may have changed, so the screens that show the cart count reload it.
        EventBus.getDefault().post(new UpdateBookingCartNumberEvent("UpdateBookingCartNumber"));
        refreshDiscounts();
    }
}
