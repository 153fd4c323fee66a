package com.renrato.gosell.ui.modules.booking.service_booking_cart.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutErrorItemDeleted;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Booking cart rows: selection marks and the rows of lines the server refused. */
@RunWith(RobolectricTestRunner.class)
public class ServiceBookingCartAdapterTest {

    private static ServiceBookingCartAdapter.ServiceBookingCartViewHolder bind(ServiceBookingCartAdapter adapter, int position) {
        ServiceBookingCartAdapter.ServiceBookingCartViewHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void refusedLineIsGreyedExplainedAndUnselected() {
        ServiceBookingCartAdapter adapter = new ServiceBookingCartAdapter();
        adapter.setShoppingCartItems(Arrays.asList(new Gson().fromJson("[{id: 1, itemId: 2001, modelId: 6001, price: 1, quantity: 1, image: {}},"
                + "{id: 2, itemId: 2002, modelId: 6003, price: 1, quantity: 1, image: {}}]", ShoppingCartItem[].class)));
        Map<Long, Long> selected = new HashMap<>();
        selected.put(1L, 1L);
        selected.put(2L, 2L);
        adapter.setSelectedServiceCartItems(selected);
        assertEquals(2L, (long) adapter.showItemErrors(Collections.singletonList(
                new Gson().fromJson("{itemId: 2002, modelId: 6003}", CheckoutErrorItemDeleted.class))).get(0).getId());

        ServiceBookingCartAdapter.ServiceBookingCartViewHolder fine = bind(adapter, 0);
        ServiceBookingCartAdapter.ServiceBookingCartViewHolder refused = bind(adapter, 1);
        assertEquals(View.GONE, fine.tvItemError.getVisibility());
        assertNotNull(fine.ivSelectService.getColorFilter());
        assertEquals("This item has been removed by the shop", refused.tvItemError.getText().toString());
        assertEquals(0xffe3e4e9, ((ColorDrawable) refused.rlContainer.getBackground()).getColor());
        assertNull(refused.ivSelectService.getColorFilter());
    }
}
