/*
 * Checks ServiceBookingCart's arithmetic on two lines: 100 × 2 for item 2001/6001 and 300 × 1 for
 * item 2002/6003. It selects, discounts and deselects step by step on one cart, and the running
 * totals show that only selected lines count. They also show that a line's discounted price stops
 * at zero.
 */
package com.renrato.gosell.ui.modules.booking.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItem;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The booking cart's totals and selection. */
@RunWith(RobolectricTestRunner.class)
public class ServiceBookingCartTest {

    private static final Gson GSON = new Gson();
    private final ServiceBookingCart cart = new ServiceBookingCart();

    @Before
    public void fill() {
        // Each test starts from the same two lines, both unselected.
        cart.setServiceCartItems(Arrays.asList(GSON.fromJson("[{id: 1, itemId: 2001, modelId: 6001, price: 100, quantity: 2},"
                + "{id: 2, itemId: 2002, modelId: 6003, price: 300, quantity: 1}]", ShoppingCartItem[].class)));
    }

    @Test
    public void onlySelectedLinesCountWithWholesaleBeforeCouponAndEachLineFlooredAtZero() {
        cart.selectedService(2001, 6001);
        assertEquals(200, cart.getTotalPrice(), 0);
        assertEquals(Collections.singletonList(1L), cart.getCheckingCouponServiceCartItems());
        assertEquals(1, cart.getBookingCartItems().size());
        cart.applyCoupons(GSON.fromJson("{couponCode: 'SPA10', couponItems: [{itemId: 2001, modelId: 6001, promoAmount: 50},"
                + "{itemId: 2002, modelId: 6003, promoAmount: 30}]}", CheckCouponResponseModel.class));
        assertEquals(150, cart.getTotalPrice(), 0);
        cart.applyWholesales(Arrays.asList(GSON.fromJson("[{itemId: 2001, variationId: 6001, discountAmount: 250}]", WholesaleItem[].class)));
        assertEquals(0, cart.getTotalPrice(), 0);
        assertEquals(250, cart.getTotalDiscount(), 0);
        cart.selectAllServices();
        assertTrue(cart.areAllServicesSelected());
        assertEquals(270, cart.getTotalPrice(), 0);
        cart.clearWholesaleItem();
        cart.clearCoupon();
        cart.unselectedService(2);
        assertFalse(cart.areAllServicesSelected());
        assertEquals(200, cart.getTotalPrice(), 0);
    }
}
