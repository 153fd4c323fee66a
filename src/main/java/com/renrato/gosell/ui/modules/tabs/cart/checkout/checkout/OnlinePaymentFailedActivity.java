/*
 * Lists the rows of an order whose online payment did not complete. The checkout screen fills the
 * static mData before starting this screen, and initView builds a RecyclerView in code and adds it
 * to the parent of the toolbar.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BareScreenActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter.CheckoutListingAdapter;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;

import java.util.ArrayList;

/**
 * Shown when an online payment was not completed: the unpaid order's rows, put in mData by checkout.
 */
public class OnlinePaymentFailedActivity extends BareScreenActivity {

    /**
     * Shared across instances; its rows stay until the checkout screen clears and refills it on
     * the next failed payment.
     */
    public static final ArrayList<CheckoutListItemData> mData = new ArrayList<>();

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_online_payment_failed);
    }

    @Override
    protected void initView() {
        super.initView();
        // The list is created in code rather than inflated, so it takes the toolbar parent's
        // default layout rules when added below.
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CheckoutListingAdapter(this, list, mData));
        ((ViewGroup) findViewById(R.id.bare_screen_toolbar).getParent()).addView(list);
    }
}
