/*
 * Declares the item detail screen's network calls. Each call reports through a listener instead of
 * returning a value, so callers update the screen inside the listener. Most listeners pair
 * onSuccess with onError; OnLoadProductDetail adds onProductNotFound, and
 * OnGetCartItemCountListener has only onSuccess.
 */
package com.renrato.gosell.ui.general.item_details;

import com.renrato.gosell.ui.modules.old_mvp.ModulesBaseInteractor;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.BannerFlatModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ChatPageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSWholeSale;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;

import java.util.List;

/**
 * Network side of an item's detail screen. Each request reports through its own listener type.
 */
public interface ItemDetailInteractor {

    interface OnCreateOrderListener {
        void onSuccess(OrderModel orderModel);

        void onError();
    }

    /**
     * ItemDetailActivity hides the content and the bottom bar on onProductNotFound but only shows
     * a toast on onError, so an implementation must keep the two cases apart.
     */
    interface OnLoadProductDetail {
        void onSuccess(GSProductModel product);

        void onProductNotFound();

        void onError();
    }

    interface OnShoppingCartInfoListener {
        void onSuccess(ShoppingCartInfoModel shoppingCartInfo);

        void onError();
    }

    interface OnLoadSameStoreItemsListener {
        void onSuccess(List<GSProductModel> items);

        void onError();
    }

    interface OnLoadSimilarItemsListener {
        void onSuccess(List<GSProductModel> items);

        void onError();
    }

    interface OnLoadBannerInDetailListener {
        void onSuccess(BannerFlatModel banner);

        void onError();
    }

    interface OnLoadProductWholeSaleListener {
        void onSuccess(List<GSWholeSale> wholesales);

        void onError();
    }

    interface OnLoadReviewListListener {
        void onSuccess(List<ProductReviewModel> reviews);

        void onError();
    }

    interface OnLoadFacebookChatPageListener {
        void onSuccess(ChatPageModel chatPage);

        void onError();
    }

    /**
     * There is no failure callback, so the caller changes its shown count only when a count
     * arrives.
     */
    interface OnGetCartItemCountListener {
        void onSuccess(int count);
    }

    void loadMainData(ModulesBaseInteractor.OnResponseListener onResponseListener, int pageNo);

    /**
     * ItemDetailActivity calls this on an interactor built with the chosen model's id, or the item
     * id, and switches to the cart tab on onSuccess.
     */
    void createOrderImp(int quantity, OnCreateOrderListener listener);

    void createProductOrderImp(int quantity, OnCreateOrderListener listener);

    /**
     * Takes no id; it loads the item the implementation was constructed with.
     */
    void loadProductDetail(OnLoadProductDetail listener);

    void getShoppingCartInfo(long storeId, OnShoppingCartInfoListener listener);

    void loadSameStoreItems(String storeId, long id, long last, OnLoadSameStoreItemsListener listener);

    void loadSimilarItems(long storeId, long itemId, OnLoadSimilarItemsListener listener);

    void loadBannerInDetail(String id, String type, String button, OnLoadBannerInDetailListener listener);

    /**
     * ItemDetailActivity passes branch 0, and a user id of 0 when no user is cached.
     */
    void checkProductWholesaleWithBranch(long storeId, long userId, long itemId, long branchId,
                                         OnLoadProductWholeSaleListener listener);

    /**
     * ItemDetailActivity shows this list as the newest reviews and offers the full paged list only
     * when it holds 4 or more.
     */
    void getReviewList(long itemId, OnLoadReviewListListener listener);

    void getChatPage(long storeId, OnLoadFacebookChatPageListener listener);

    void getCartItemCount(long storeId, OnGetCartItemCountListener listener);
}
