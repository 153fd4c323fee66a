package com.renrato.gosell.ui.general.viewholder.order_history;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.DescOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The order-history rows' rules: status and delivery-status texts, the one discount badge and the
 * "more products" line.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryViewHolderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ProductOrderHistoryViewHolder product = new ProductOrderHistoryViewHolder(context,
            LayoutInflater.from(context).inflate(R.layout.item_order_history_prod, null), null);
    private final DescOrderHistoryViewHolder desc = new DescOrderHistoryViewHolder(context,
            LayoutInflater.from(context).inflate(R.layout.item_order_history_desc, null));

    private ProductOrderHistoryViewHolder bind(String json) {
        product.fillData(new Gson().fromJson("{\"currency\":\"đ\",\"orderStatus\":\"DELIVERED\"," + json + "}", ProdOrderHistoryModel.class));
        return product;
    }

    private String descTexts(String json) {
        desc.fillData(new Gson().fromJson(json, DescOrderHistoryModel.class));
        return desc.mTvStatus.getText() + " | " + desc.mTvDesc.getText();
    }

    @Test
    public void productRowStatusFollowsOrderAndDeliveryStatus() {
        String[][] cases = {
                {"IN_DELIVERY", "ACCEPTED", "Waiting for pickup"},
                {"IN_DELIVERY", "COMPLETING", "Shipping"},
                {"ORDERED", null, "To be confirmed"},
                {"CANCELLED", null, "Cancelled"},
                {"REJECTED", null, "Cancelled"},
                {"DELIVERED", null, "Delivered"},
        };
        for (String[] c : cases) {
            bind("\"orderStatus\":\"" + c[0] + "\",\"deliveryOrderStatus\":\"" + c[1] + "\"");
            assertEquals(c[0] + "/" + c[1], c[2], product.mTvStatus.getText().toString());
            assertEquals(View.VISIBLE, product.mTvStatus.getVisibility());
        }
    }

    @Test
    public void descriptionRowExplainsEachStatus() {
        assertEquals("Waiting for pickup | Your order is waiting for the delivery company to pick it up.",
                descTexts("{\"status\":\"IN_DELIVERY\",\"deliveryStatus\":\"REQUESTED\"}"));
        assertEquals("Shipping | The shop is delivering your order itself.",
                descTexts("{\"status\":\"IN_DELIVERY\",\"deliveryStatus\":\"PROCESSING\",\"selfDelivery\":true}"));
        assertEquals("Shipping | Your order is being delivered by Minh.",
                descTexts("{\"status\":\"IN_DELIVERY\",\"deliveryStatus\":\"BOARDED\",\"deliverName\":\"Minh\"}"));
        assertEquals("Cancelled | The shop cancelled this order.",
                descTexts("{\"status\":\"REJECTED\",\"rejectedBySeller\":true,\"rejectionReason\":\"x\"}"));
        assertEquals("Cancelled | Out of stock",
                descTexts("{\"status\":\"REJECTED\",\"rejectionReason\":\"Out of stock\"}"));
        assertEquals("Cancelled | You cancelled this order.", descTexts("{\"status\":\"CANCELLED\"}"));
        assertEquals("To be confirmed | Your order has been placed and is waiting for the shop to confirm it.",
                descTexts("{\"status\":\"ORDERED\"}"));
        assertEquals("Delivered | Delivered on 03/09/2024.",
                descTexts("{\"status\":\"DELIVERED\",\"deliveredDate\":\"03/09/2024\"}"));
        assertEquals(" | ", descTexts("{\"status\":\"RETURNED\"}"));
    }

    @Test
    public void onlyTheFirstDiscountInOrderShows() {
        String coupon = "\"couponDiscountInfo\":{\"couponCode\":\"SAVE5\"}";
        String wholesale = "\"wholesaleDiscountInfo\":{\"wholesaleType\":\"FIXED_AMOUNT\",\"wholesaleValue\":50000}";
        assertEquals("Flash sale", bind("\"flashSaleAmount\":5000,\"membershipDiscountInfo\":{\"promoAmount\":1}," + coupon).tvDiscountValue.getText().toString());
        assertEquals("Membership discount", bind("\"membershipDiscountInfo\":{\"promoAmount\":1000}," + wholesale).tvDiscountValue.getText().toString());
        // a membership entry without an amount hides the badge rather than falling through
        assertEquals(View.GONE, bind("\"membershipDiscountInfo\":{\"promoAmount\":0}," + coupon).tvDiscountValue.getVisibility());
        assertEquals("Wholesale: 50,000 đ off", bind(wholesale + "," + coupon).tvDiscountValue.getText().toString());
        assertEquals("SAVE5", bind(coupon).tvDiscountValue.getText().toString());
        assertEquals(View.VISIBLE, product.tvDiscountValue.getVisibility());
    }

    @Test
    public void moreProductsLineCountsTheOthersAndColoursTheNumber() {
        assertEquals(View.GONE, bind("\"numberOfProducts\":1").mTvNumberOfProducts.getVisibility());

        CharSequence line = bind("\"numberOfProducts\":13").mTvNumberOfProducts.getText();
        assertEquals(View.VISIBLE, product.mTvNumberOfProducts.getVisibility());
        assertEquals("and 12 more products in this order", line.toString());
        ForegroundColorSpan span = ((Spanned) line).getSpans(0, line.length(), ForegroundColorSpan.class)[0];
        assertEquals(4, ((Spanned) line).getSpanStart(span));
        assertEquals(6, ((Spanned) line).getSpanEnd(span));
    }
}
