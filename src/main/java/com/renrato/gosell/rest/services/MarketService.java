/*
 * Declares the Retrofit endpoints for the notification bell, cart edits, checkout, orders, item
 * lists and banners, which GoSellApi turns into a proxy. Each call yields Single<Response<T>>, so
 * a non-2xx status arrives as a successful emission that BeeCowResponse reroutes to onError with
 * the code and error body. Paths start with a slash, so Retrofit resolves them from the host and
 * drops any path in the base URL.
 */
package com.renrato.gosell.rest.services;

import com.google.gson.JsonObject;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutConfirmModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOnlineResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoResponseModel;
import com.renrato.gosell.ui.modules.tabs.home.model.BannerFlatModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderModel;

import io.reactivex.Single;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Market calls: notifications, product checkout and orders. Like GoSellService, every call returns
 * Single<Response<T>>.
 */
public interface MarketService {

    /**
     * The scalars converter, registered ahead of Gson, parses the body text as an integer; a
     * non-numeric body fails the Single.
     */
    @GET("/messageservices/api/notifications/bell")
    Single<Response<Integer>> getNotificationBell();

    /**
     * The response is the cart after the edit, not just the edited line.
     */
    @POST("/orderservices2/api/shop-carts/edit-shop-cart")
    Single<Response<MyShoppingCartModel>> editCartItem(@Body EditShoppingCartItemModel model);

    /**
     * Retrofit leaves null query values out of the URL, e.g. a null modelId sends only branchId
     * and itemId.
     */
    @DELETE("/orderservices2/api/shop-carts/items")
    Single<Response<MyShoppingCartModel>> deleteCartItem(@Query("branchId") Long branchId,
                                                         @Query("itemId") Long itemId,
                                                         @Query("modelId") Long modelId);

    /**
     * Shares its response type with the COD, bank transfer and online finish calls below.
     */
    @POST("/orderservices2/api/checkout/delivery-info")
    Single<Response<UpdateDeliveryInfoResponseModel>> checkoutDeliveryInfo(@Body CheckoutDeliveryAndPaymentInfoPostModel postModel);

    /**
     * The body is the number of free-shipping orders the user has left today, as text.
     */
    @GET("/orderservices2/api/checkout/free-ship-per-day")
    Single<Response<String>> getFreeShipUserPerDay();

    /**
     * Same body and response as the bank transfer confirm; only the path selects the payment
     * method.
     */
    @POST("/orderservices2/api/checkout/confirm-cod")
    Single<Response<UpdateDeliveryInfoResponseModel>> checkoutConfirmCod(@Body CheckoutConfirmModel confirmModel);

    /**
     * Differs from the COD confirm only in its path.
     */
    @POST("/orderservices2/api/checkout/confirm-bank-transfer")
    Single<Response<UpdateDeliveryInfoResponseModel>> checkoutConfirmBankTransfer(@Body CheckoutConfirmModel confirmModel);

    /**
     * The only confirm that takes a language query and answers with ConfirmOnlineResponse rather
     * than the delivery-info result.
     */
    @POST("/orderservices2/api/checkout/confirm-online")
    Single<Response<ConfirmOnlineResponse>> checkoutConfirmOnline(@Body CheckoutConfirmModel confirmModel,
                                                                 @Query("language") String language);

    /**
     * chargeId is filled into the path and percent-encoded by Retrofit; a null uuid is dropped
     * from the query.
     */
    @GET("/orderservices2/api/checkout/confirm-online/{chargeId}/finish")
    Single<Response<UpdateDeliveryInfoResponseModel>> finishCheckoutConfirmOnline(@Path("chargeId") String chargeId,
                                                                                  @Query("uuid") String uuid);

    /**
     * The body is {"itemId": long, "quantity": int}.
     */
    @POST("/orderservices2/api/orders")
    Single<Response<OrderModel>> createOrder(@Body RequestBody body);

    /** The body is {"itemId", "modelId" (0 = none), "quantity"}; for the default branch. */
    @POST("/orderservices2/api/shop-carts/add-to-cart")
    Single<Response<MyShoppingCartModel>> addProductToCart(@Body JsonObject body);

    /**
     * storeId is text and itemId a number, both in the path; last is a primitive, so it is always
     * sent.
     */
    @GET("/itemservice/api/store/{storeId}/items/{itemId}/same-store")
    Single<Response<List<GSProductModel>>> getSameStoreItems(@Path("storeId") String storeId,
                                                            @Path("itemId") long id,
                                                            @Query("last") long last);

    /**
     * A null type or button is left out of the query string.
     */
    @GET("/itemservice/api/banners/{id}")
    Single<Response<BannerFlatModel>> getBannerInDetail(@Path("id") String id,
                                                        @Query("type") String type,
                                                        @Query("button") String button);
}
