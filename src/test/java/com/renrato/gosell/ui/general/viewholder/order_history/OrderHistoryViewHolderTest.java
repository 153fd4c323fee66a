/*
 * Binds JSON-built order-history models into the product and description row holders and checks
 * the text, visibility and colour span each row shows. The product rows take their data through
 * bind, which parses a fragment into a ProdOrderHistoryModel and calls fillData on one shared
 * holder. The description rows are parsed and filled inline. Each assertion reads the holder's
 * views right after the latest fillData, so the cases inside a test run one after another on the
 * same views.
 */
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
 * The order-history rows' rules: status texts, the one discount badge, the "more products" line.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryViewHolderTest {

    /**
     * Robolectric's application context, used to inflate both row layouts.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One product holder serves every bind in a test, so each check sees the views as the latest
     * fillData left them. The third constructor argument is null here.
     */
    private final ProductOrderHistoryViewHolder product = new ProductOrderHistoryViewHolder(context,
            LayoutInflater.from(context).inflate(R.layout.item_order_history_prod, null), null);
    private final DescOrderHistoryViewHolder desc = new DescOrderHistoryViewHolder(context,
            LayoutInflater.from(context).inflate(R.layout.item_order_history_desc, null));

    /**
     * Defaults the currency to "đ" and orderStatus to DELIVERED, then appends the fragment. The
     * status test relies on a repeated orderStatus key in the fragment replacing that default.
     */
    private ProductOrderHistoryViewHolder bind(String json) {
        product.fillData(new Gson().fromJson("{\"currency\":\"đ\",\"orderStatus\":\"DELIVERED\"," + json + "}", ProdOrderHistoryModel.class));
        return product;
    }

    @Test
    public void statusTextsFollowOrderAndDeliveryStatus() {
        // Each row is orderStatus, deliveryOrderStatus and the expected status text. A null middle
        // cell is concatenated inside quotes, so the model receives the four-letter string "null"
        // rather than a JSON null.
        String[][] rows = {
                {"IN_DELIVERY", "ACCEPTED", "Waiting for pickup"},
                {"IN_DELIVERY", "COMPLETING", "Shipping"},
                {"ORDERED", null, "To be confirmed"},
                {"REJECTED", null, "Cancelled"},
                {"CANCELLED", null, "Cancelled"},
                {"DELIVERED", null, "Delivered"}};
        for (String[] c : rows) {
            bind("\"orderStatus\":\"" + c[0] + "\",\"deliveryOrderStatus\":\"" + c[1] + "\"");
            assertEquals(c[2], product.mTvStatus.getText().toString());
        }
        // The first cell starts with the quoted status value and may carry extra fields. The
        // second is the status text and the description joined by ": ". For RETURNED both views
        // are expected to be empty, which leaves just ": ".
        String[][] descs = {
                {"\"IN_DELIVERY\",\"deliveryStatus\":\"REQUESTED\"", "Waiting for pickup: Your order is waiting for the delivery company to pick it up."},
                {"\"IN_DELIVERY\",\"deliveryStatus\":\"PROCESSING\",\"selfDelivery\":true", "Shipping: The shop is delivering your order itself."},
                {"\"IN_DELIVERY\",\"deliveryStatus\":\"BOARDED\",\"deliverName\":\"Minh\"", "Shipping: Your order is being delivered by Minh."},
                {"\"REJECTED\",\"rejectedBySeller\":true,\"rejectionReason\":\"x\"", "Cancelled: The shop cancelled this order."},
                {"\"REJECTED\",\"rejectionReason\":\"Out of stock\"", "Cancelled: Out of stock"},
                {"\"CANCELLED\"", "Cancelled: You cancelled this order."},
                {"\"ORDERED\"", "To be confirmed: Your order has been placed and is waiting for the shop to confirm it."},
                {"\"DELIVERED\",\"deliveredDate\":\"03/09/2024\"", "Delivered: Delivered on 03/09/2024."},
                {"\"RETURNED\"", ": "}};
        for (String[] c : descs) {
            desc.fillData(new Gson().fromJson("{\"status\":" + c[0] + "}", DescOrderHistoryModel.class));
            // Joining both views into one string lets a single comparison cover the status and its
            // description.
            assertEquals(c[1], desc.mTvStatus.getText() + ": " + desc.mTvDesc.getText());
        }
    }

    @Test
    public void onlyTheFirstDiscountInOrderShows() {
        String coupon = "\"couponDiscountInfo\":{\"couponCode\":\"SAVE5\"}";
        String wholesale = "\"wholesaleDiscountInfo\":{\"wholesaleType\":\"FIXED_AMOUNT\",\"wholesaleValue\":50000}";
        // Flash sale wins over both the membership and the coupon entries here, even though the
        // membership amount is non-zero.
        assertEquals("Flash sale", bind("\"flashSaleAmount\":5000,\"membershipDiscountInfo\":{\"promoAmount\":1}," + coupon).tvDiscountValue.getText().toString());
        // Membership is checked ahead of wholesale, so the wholesale entry never reaches the
        // badge.
        assertEquals("Membership discount", bind("\"membershipDiscountInfo\":{\"promoAmount\":1000}," + wholesale).tvDiscountValue.getText().toString());
        // a membership entry without an amount hides the badge rather than falling through
        assertEquals(View.GONE, bind("\"membershipDiscountInfo\":{\"promoAmount\":0}," + coupon).tvDiscountValue.getVisibility());
        // A FIXED_AMOUNT wholesale value of 50000 is shown with a grouping comma and the currency,
        // and it wins over the coupon.
        assertEquals("Wholesale: 50,000 đ off", bind(wholesale + "," + coupon).tvDiscountValue.getText().toString());
        // With only a coupon present, the badge shows its code.
        assertEquals("SAVE5", bind(coupon).tvDiscountValue.getText().toString());
        // No discount fields at all leaves the badge hidden.
        assertEquals(View.GONE, bind("\"numberOfProducts\":1").tvDiscountValue.getVisibility());
    }

    @Test
    public void moreProductsLineCountsTheOthersAndColoursTheNumber() {
        // A single product needs no "more products" line, so the line is hidden.
        assertEquals(View.GONE, bind("\"numberOfProducts\":1").mTvNumberOfProducts.getVisibility());
        // For 13 products the line counts the 12 others, that is numberOfProducts minus the one
        // shown.
        Spanned line = (Spanned) bind("\"numberOfProducts\":13").mTvNumberOfProducts.getText();
        assertEquals("and 12 more products in this order", line.toString());
        // The first ForegroundColorSpan should cover exactly the number. "and " is 4 characters,
        // so "12" runs from index 4 to an exclusive end of 6.
        ForegroundColorSpan span = line.getSpans(0, line.length(), ForegroundColorSpan.class)[0];
        assertEquals(4, line.getSpanStart(span));
        assertEquals(6, line.getSpanEnd(span));
    }
}
