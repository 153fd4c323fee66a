package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutConfirmModel;

/**
 * Requests the confirmation page can make, one per payment route. Results reach the
 * PageConfirmationView.
 */
public interface PageConfirmationPresenter {

    void checkoutConfirmCod(CheckoutConfirmModel checkoutConfirmModel);

    void checkoutConfirmBankTransfer(CheckoutConfirmModel checkoutConfirmModel);

    void checkoutConfirmOnline(CheckoutConfirmModel checkoutConfirmModel, String language);

    void finisOnlinePayment(String chargeId, String uuid);
}
