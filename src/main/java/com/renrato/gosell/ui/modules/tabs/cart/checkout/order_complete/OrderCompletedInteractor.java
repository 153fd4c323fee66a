package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete;

import com.renrato.gosell.ui.general.model.ISO3166Model;

/**
 * Data side of the order-completed page.
 */
public interface OrderCompletedInteractor {

    /**
     * Loads the first district of the country whose code is codeCountry and reports it to the
     * listener.
     */
    void loadFirstDistrictImp(String codeCountry, OnLoadFirstDistrictListener listener);

    interface OnLoadFirstDistrictListener {

        void onSuccess(ISO3166Model subDivision);

        void onFail();
    }
}
