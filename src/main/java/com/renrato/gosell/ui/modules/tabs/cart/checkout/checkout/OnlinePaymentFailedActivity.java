package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;

import java.util.ArrayList;

/**
 * Shown when an online payment was not completed. The checkout fills mData with the rows of the
 * unpaid order before starting it.
 */
public class OnlinePaymentFailedActivity extends BaseActivity {

    public static final ArrayList<CheckoutListItemData> mData = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bare_screens;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.bare_screen_toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.bare_screen_title)).setText(R.string.screens_title_online_payment_failed);
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        super.applyShopThemeMobileConfigs();
        findViewById(R.id.bare_screen_toolbar).setBackgroundColor(colorPrimaryConfig);
    }
}
