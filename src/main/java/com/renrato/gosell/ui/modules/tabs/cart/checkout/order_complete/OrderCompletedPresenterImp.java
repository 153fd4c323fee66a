/*
 * Presenter for the order-completed screen that keeps an interactor and turns purchased order
 * items into a JSON string for event logging. loadFirstDistrict passes a country code to the
 * interactor and checks in each callback whether the view is still attached.
 * convertPurchaseItemsToJson needs no view and can be called any time after construction.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrato.gosell.mvp.BasePresenter;
import com.renrato.gosell.ui.general.model.ISO3166Model;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoOrder;

import java.util.List;

public class OrderCompletedPresenterImp extends BasePresenter<OrderCompletedView> implements OrderCompletedPresenter {
    protected OrderCompletedInteractor mInteractor;

    public OrderCompletedPresenterImp(OrderCompletedInteractor mInteractor) {
        this.mInteractor = mInteractor;
    }

    @Override
    public void loadFirstDistrict(String codeCountry) {
        mInteractor.loadFirstDistrictImp(codeCountry, new OrderCompletedInteractor.OnLoadFirstDistrictListener() {
            @Override
            public void onSuccess(ISO3166Model subDivision) {
                if (isViewAttached()) {
                }
            }

            @Override
            public void onFail() {
                if (isViewAttached()) {
                }
            }
        });
    }

    /**
     * Builds a flat array with one object per order item across all orders. Example: two orders
     * with 2 and 1 items give three objects, each with id, quantity and item_price keys, and an
     * order with no items adds none. A null or empty list returns an empty string rather than
     * "[]".
     */
    public String convertPurchaseItemsToJson(List<UpdateDeliveryInfoOrder> orderList) {
        String purchasedItems = "";

        if (orderList != null && orderList.size() != 0) {
            JsonArray convertedItems = new JsonArray();

            for (UpdateDeliveryInfoOrder order : orderList)
            for (int i = 0; i < order.getOrderItems().size(); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("id", order.getOrderItems().get(i).getId());
                item.addProperty("quantity", order.getOrderItems().get(i).getQuantity());
                item.addProperty("item_price", order.getOrderItems().get(i).getPrice());
                convertedItems.add(item);
            }

            purchasedItems = convertedItems.toString();
        }

        return purchasedItems;
    }

}
