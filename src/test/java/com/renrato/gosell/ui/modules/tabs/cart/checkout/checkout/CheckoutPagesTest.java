/*
 * Feeds hand-written server answers straight into the checkout pages' callbacks, with no backend,
 * and checks the row lists they build through their sequence of item-type codes and a few fields.
 * setUp builds the checkout screen from an empty checkout, so its pages exist as fragments, and
 * page finds one by class. answer turns single-quoted JSON into a response model, and types lists
 * each row's type code in order. The delivery test also checks the total label and which orders
 * lack a shipping plan. The bank-transfer test reads the rows OrderCompletedActivity keeps in a
 * static field and expects the checkout screen to finish.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation.PageConfirmationFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method.PageDeliveryMethodFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete.OrderCompletedActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rows the delivery and confirmation pages build from the server's answers:
 * e-voucher, paper-voucher and product orders, orders without a shipping plan, the cheapest
 * method, the discount on each item, the fee and total sums.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutPagesTest {

    private ShoppingCartCheckoutActivity activity;

    @Before
    public void setUp() {
        // A checkout with id 1 and no orders is enough to start the screen; the rows under test
        // come only from the answers below.
        CheckoutResponseModel checkout = new Gson().fromJson("{\"id\":1,\"orders\":[]}", CheckoutResponseModel.class);
        activity = Robolectric.buildActivity(ShoppingCartCheckoutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartCheckoutActivity.class)
                        .putExtra(ShoppingCartCheckoutActivity.EXTRA_CHECKOUT, checkout)).setup().get();
    }

    /**
     * Returns the first fragment of that class; when none is attached it throws AssertionError
     * with the class name, so the test fails naming the page.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static UpdateDeliveryInfoResponseModel answer(String json) {
        // Single quotes become double quotes so the JSON can sit in Java strings without escapes;
        // an apostrophe inside a value would be turned as well.
        return new Gson().fromJson(json.replace('\'', '"'), UpdateDeliveryInfoResponseModel.class);
    }

    private static List<Integer> types(List<CheckoutListItemData> rows) {
        List<Integer> types = new ArrayList<>();
        for (CheckoutListItemData row : rows) {
            types.add(row.getItemType());
        }
        return types;
    }

    @Test
    public void deliveryPageListsOrdersPicksTheCheapestMethodAndSumsItsFee() {
        PageDeliveryMethodFragment delivery = page(PageDeliveryMethodFragment.class);
        // Four orders: an e-voucher with a flash-sale amount, a paper voucher with no delivery
        // groups, a product order with two items, a coupon on one and an empty group before
        // Express 50,000 and Standard 30,000, and a product order with no items.
        delivery.checkoutDeliveryInfoSuccess(answer("{'totalPrice':200000,'orders':["
                + "{'id':11,'type':'E_VOUCHER','itemCount':1,'orderItems':[{'itemId':1,'price':50000,'flashSaleAmount':5000}]},"
                + "{'id':12,'type':'PAPER_VOUCHER','itemCount':1,'orderItems':[{'bcOrderId':12,'itemId':2,'price':40000}]},"
                + "{'id':13,'type':'PRODUCT','itemCount':2,'currency':'đ','branch':{'id':801,'name':'District 1'},"
                + "'orderItems':[{'itemId':3,'modelId':7,'quantity':2},{'itemId':4,'quantity':1}],"
                + "'gsOrderCoupons':[{'itemId':3,'modelId':7,'promoAmount':6000,'couponCode':'C'}],"
                + "'deliveryOrderGroups':[{'deliveryOrders':[]},{'deliveryOrders':[{'deliveryServiceId':2,'serviceName':'Express','fee':50000},"
                + "{'deliveryServiceId':1,'serviceName':'Standard','fee':30000}]}]},"
                + "{'id':14,'type':'PRODUCT','itemCount':0}]}"));
        List<CheckoutListItemData> rows = delivery.getData();
        // Index 2 is the e-voucher's item, 5 the paper voucher's item, 8 and 9 the product items,
        // and 11 the delivery-method row.
        assertEquals(List.of(15, 4, 8, 7, 5, 8, 11, 6, 8, 8, 9, 10), types(rows));
        assertEquals(5000, rows.get(2).getFlashSaleAmount(), 0);
        // Row 8 is item 3, model 7, the same item and model as coupon C; row 9, item 4, has no
        // coupon.
        assertEquals("C", rows.get(8).getCouponItem().getCouponCode());
        assertNull(rows.get(9).getCouponItem());
        // Standard at 30,000 is cheaper than Express at 50,000, so it is the one shown selected.
        assertEquals("Standard", rows.get(11).getSelectingDeliveryMethodItem().getServiceName());
        assertTrue(rows.get(11).getSelectingDeliveryMethodItem().isSelected());
        assertEquals(List.of(12L), delivery.getBcOrderIdHasNoShippingPlan());
        // the paper voucher order has no plan: its fee is not counted and it is not confirmed
        assertEquals("Total: 230,000 (shipping 30,000)", activity.tvTotal.getText().toString());
        // For confirmation the paper-voucher rows at positions 4 and 5 and the type-11 method row
        // drop out, and types 12 and 13 are added at the end.
        assertEquals(List.of(15, 4, 8, 7, 6, 8, 8, 9, 10, 12, 13), types(delivery.generateDataForConfirm()));
    }

    @Test
    public void completedBankTransferListsBankVouchersDiscountsAndPriceDetail() {
        // An e-voucher order with bank details and two vouchers, and a product order with
        // wholesale and membership discounts and a 30,000 fee reduced from 45,000.
        page(PageConfirmationFragment.class).onConfirmBankTransferSuccess(answer("{'id':1,'totalPrice':230000,"
                + "'totalQuantity':3,'currency':'đ','paymentMethod':'BANK_TRANSFER','paid':false,'orders':["
                + "{'id':11,'type':'E_VOUCHER','itemCount':1,'orderBankInfo':{'bankName':'VCB'},"
                + "'orderItems':[{'itemId':1,'quantity':2,'vouchers':[{'code':'V1'},{'code':'V2'}]}]},"
                + "{'id':13,'type':'PRODUCT','itemCount':1,'branch':{'id':801},'orderItems':[{'itemId':3,'quantity':1}],"
                + "'gsOrderWholesales':[{'itemId':3,'promoAmount':10000}],'gsOrderMemberships':[{'promoAmount':5000}],"
                + "'deliveryOrderGroups':[{'deliveryOrders':[{'serviceName':'Standard','fee':30000}]}],"
                + "'deliveryOrder':{'serviceName':'Standard','fee':30000,'originalFee':45000}}]}"));
        // The result is read from OrderCompletedActivity's static field, which the callback fills,
        // not from an intent.
        List<CheckoutListItemData> rows = OrderCompletedActivity.mData;
        // Index 1 carries the bank, 3 and 4 the vouchers V1 and V2, 7 the wholesale discount, and
        // 11 the price detail.
        assertEquals(List.of(2, 14, 4, 8, 8, 7, 6, 8, 9, 10, 12, 13), types(rows));
        assertEquals("VCB", rows.get(1).getStoreBankAccount().getBankName());
        assertEquals("V2", rows.get(4).getVoucherId());
        assertEquals(10000, rows.get(7).getWholesaleItem().getPromoAmount(), 0);
        CheckoutListItemData price = rows.get(11);
        assertEquals("30,000 đ", price.getShippingFee());
        assertEquals("45,000 đ", price.getOriginalFee());
        assertEquals("-15,000 đ", price.getTotalDiscountCouponAmount());
        assertEquals("215,000 đ", price.getSubtotalAmount());
        assertFalse(price.getPaid());
        // A confirmed bank transfer closes the checkout screen soon after.
        assertTrue(Ui.idleUntil(activity::isFinishing, 1000));
    }
}
