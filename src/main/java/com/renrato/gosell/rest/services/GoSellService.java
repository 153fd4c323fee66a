/*
 * Declares the storefront's REST calls as a Retrofit interface. Retrofit builds the
 * implementation, and each method maps to one HTTP request on a catalog, cart, order, booking,
 * membership, page, menu or store endpoint. The interface holds no state, and nothing forces an
 * order between its calls. Every result is an RxJava Single wrapping a Retrofit Response, so a
 * non-2xx status arrives as a success whose Response reports it is not successful and usually has
 * a null body. Only transport or conversion failures reach onError. Paths starting with "/"
 * resolve from the host root, while the others resolve relative to the base URL's path.
 */
package com.renrato.gosell.rest.services;

import com.renrato.gosell.shared.model.BranchModel;
import com.renrato.gosell.shared.model.RewardResponse;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleCampaignModel;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleCampaignResponse;
import com.renrato.gosell.shared.model.request.CheckVatRequestModel;
import com.renrato.gosell.shared.model.request.CheckVatResponseModel;
import com.renrato.gosell.shared.model.request.RequestCheckMembershipDiscount;
import com.renrato.gosell.shared.model.response.ResponseMembershipDiscount;
import com.renrato.gosell.ui.general.model.PageContentModel;
import com.renrato.gosell.ui.general.model.TermModel;
import com.renrato.gosell.ui.modules.barcode.model.CustomerProfileModel;
import com.renrato.gosell.ui.modules.booking.model.EditServiceBookingRequestModel;
import com.renrato.gosell.ui.modules.booking.model.RequestServiceConfirmPayment;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCheckoutRequestModel;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCompleteResponseModel;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingListModel;
import com.renrato.gosell.ui.modules.messenger.model.MembershipInformation;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponVM;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOnlineResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemsModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.GetProductWholeSaleRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ServiceBookingRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartInfoModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoResponseModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ChatPageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.model.CollectionDetail;
import com.renrato.gosell.ui.modules.tabs.home.model.GATrackingCodeModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSHomeFeaturedLevel1Category;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductCollectionModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GsProductWholeSale;
import com.renrato.gosell.ui.modules.tabs.home.model.GSHomeGroupMenuModel;
import com.renrato.gosell.ui.modules.tabs.home.model.Order;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderDetailModel;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;
import com.renrato.gosell.ui.modules.tabs.home.model.SellerMenuModel;
import com.renrato.gosell.ui.modules.tabs.home.model.WholeSaleUser;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;

import io.reactivex.Single;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each Single is cold: no request is sent until it is subscribed, and each new subscription sends
 * the request again, so callers that subscribe twice hit the server twice.
 */
public interface GoSellService {

    /**
     * A null modelId makes Retrofit leave the modelId query parameter out entirely, so the
     * campaign lookup is then made for the product alone.
     */
    @GET("itemservice/api/campaigns/product/{productId}")
    Single<Response<FlashSaleCampaignModel>> checkProductFlashSale(@Path("productId") long productId,
                                                                   @Query("modelId") Long modelId);

    /**
     * The platform=APP query is fixed in the template. The body is asked for as a raw String
     * rather than a model, so any parsing of the theme value falls to the caller.
     */
    @GET("/themeservices/api/store/{sellerId}/themes/active/value?platform=APP")
    Single<Response<String>> requestTheme(@Path("sellerId") long sellerId);

    //region Shopping cart end-points

    @GET("/orderservices2/api/shop-carts/my-shop-cart-info-by-store/{storeId}")
    Single<Response<ShoppingCartInfoModel>> getMyProductShoppingCartInfo(@Path("storeId") long storeId);

    /**
     * Returns the full product cart for one store, while the call above returns only its info
     * model. The booking cart has its own pair of calls under shop-carts-booking.
     */
    @GET("/orderservices2/api/shop-carts/my-shop-cart-by-store/{storeId}")
    Single<Response<MyShoppingCartModel>> getMyShopCart(@Path("storeId") long storeId);

    /**
     * Takes the same request model as addServiceToCart and the quantity-only edit, but places a
     * booking directly and answers with a delivery-info model rather than a cart.
     */
    @POST("/orderservices2/api/bc-orders/booking")
    Single<Response<UpdateDeliveryInfoResponseModel>> makeServiceBooking(@Body ServiceBookingRequestModel requestModel);

    /**
     * Has no leading slash, unlike the booking call above, so it resolves against the base URL's
     * path rather than the host root.
     */
    @POST("orderservices2/api/bc-orders/booking/coupon")
    Single<Response<CheckoutResponseModel>> checkoutServiceBookingWithCoupon(@Body ServiceBookingCheckoutRequestModel requestModel);

    /**
     * Adds a service to the booking cart and returns the whole updated cart, so callers can redraw
     * it from this one response.
     */
    @POST("/orderservices2/api/shop-carts-booking/add-to-cart")
    Single<Response<MyShoppingCartModel>> addServiceToCart(@Body ServiceBookingRequestModel requestModel);

    /**
     * Uses its own edit model on the switch endpoint, while a change of quantity alone goes
     * through the next call with the plain booking model.
     */
    @POST("orderservices2/api/shop-carts-booking/edit-shop-cart/switch")
    Single<Response<MyShoppingCartModel>> editServiceBookingCartItem(@Body EditServiceBookingRequestModel requestModel);

    /**
     * Shares its request model with addServiceToCart and differs from the switch edit only by its
     * path and body type.
     */
    @POST("orderservices2/api/shop-carts-booking/edit-shop-cart")
    Single<Response<MyShoppingCartModel>> editServiceBookingCartItemWithOnlyChangeQuantity(@Body ServiceBookingRequestModel requestModel);

    /**
     * Has a leading slash while getServiceShoppingCart below has none. If the base URL carries a
     * path, the two booking-cart calls resolve under different prefixes.
     */
    @GET("/orderservices2/api/shop-carts-booking/my-shop-cart-info-by-store/{storeId}")
    Single<Response<ShoppingCartInfoModel>> getMyBookingShoppingCartInfo(@Path("storeId") long storeId);

    /**
     * Returns the same MyShoppingCartModel type as the product cart, so one model serves both
     * kinds of cart.
     */
    @GET("orderservices2/api/shop-carts-booking/my-shop-cart-by-store/{storeId}")
    Single<Response<MyShoppingCartModel>> getServiceShoppingCart(@Path("storeId") long storeId);

    // end-region

    @PUT("/messageservices/api/messages/user/mark-as-read/{id}")
    Single<Response<String>> markOneAsRead(@Path("id") String messageId);

    // region Get Products
    @GET("/itemservice/api/collections/products/{productId}")
    Single<Response<List<GSProductCollectionModel>>> getProductCollectionName(@Path("productId") long productId);

    /**
     * The date is sent as a path segment in whatever string form the caller gives.
     * includeNext=true is fixed in the template, so the response can also cover the campaign that
     * follows.
     */
    @GET("itemservice/api/campaigns/{storeId}/date/{date}?includeNext=true")
    Single<Response<FlashSaleCampaignResponse>> getCampaignListAtDate(@Path("storeId") long storeId,
                                                                      @Path("date") String date);

    /**
     * isStoreFront=true is fixed, while storeId is a primitive and is therefore always appended as
     * a query value.
     */
    @GET("itemservice/api/campaigns/{campaignId}?isStoreFront=true")
    Single<Response<FlashSaleCampaignModel>> getItemsByCampaign(@Path("campaignId") long campaignId,
                                                                @Query("storeId") long storeId);

    /**
     * Despite the path naming second-level categories, the list is read into the level-1 featured
     * category model.
     */
    @GET("/itemservice/api/store/{storeId}/categories-second-level/items")
    Single<Response<List<GSHomeFeaturedLevel1Category>>> getHomeFeaturedCategories(
            @Path("storeId") long storeId);

    /**
     * isPromotion=true is fixed. A null collectionId drops that parameter, while page and size are
     * primitives and are always sent.
     */
    @GET("/itemservice/api/store/storefront/{storeId}/items?isPromotion=true")
    Single<Response<List<GSProductModel>>> getHomePromotionItems(@Path("storeId") long storeId,
                                                                 @Query("collectionId") Long collectionId,
                                                                 @Query("sort") String sort,
                                                                 @Query("page") int page,
                                                                 @Query("size") int size);

    /**
     * Page 0, size 8 and newest-first sorting are fixed in the URL, so at most eight similar items
     * come back and callers cannot page further.
     */
    @GET("/itemservice/api/store/storefront/{storeId}/items/{itemId}/similar-collection?page=0&size=8&sort=createdDate,DESC")
    Single<Response<List<GSProductModel>>> getSimilarItems(@Path("storeId") long storeId,
                                                           @Path("itemId") long itemId);

    /**
     * Same fixed paging and sort as getSimilarItems, with itemType=SERVICE added to limit results
     * to services.
     */
    @GET("/itemservice/api/store/storefront/{storeId}/items/{itemId}/similar-collection?page=0&size=8&sort=createdDate,DESC&itemType=SERVICE")
    Single<Response<List<GSProductModel>>> getSimilarServiceItems(@Path("storeId") long storeId,
                                                                  @Path("itemId") long itemId);

    /**
     * Always fetches page 0 with six items. Only the sort order is left to the caller.
     */
    @GET("/itemservice/api/store/storefront/{storeId}/items?size=6&page=0")
    Single<Response<List<GSProductModel>>> getTopNewProducts(@Path("storeId") long storeId,
                                                             @Query("sort") String sort);

    /**
     * The boolean is written as the query text true or false, so isMobile is present on every
     * request.
     */
    @GET("/itemservice/api/beehive-items/{itemId}")
    Single<Response<GSProductModel>> getItemDetails(@Path("itemId") long itemId,
                                                    @Query("isMobile") boolean isMobile);
    //endregion

    @GET("/itemservice/api/store/storefront/{storeId}/items")
    Single<Response<List<GSProductModel>>> getItemsInsideMenuAll(@Path("storeId") long storeId,
                                                                 @Query("sort") String sort,
                                                                 @Query("page") int page,
                                                                 @Query("size") int size);

    /**
     * Mirrors getHomePromotionItems on the products_services path without the promotion flag. A
     * null collectionId omits the filter, so the whole storefront is paged.
     */
    @GET("/itemservice/api/store/storefront/{storeId}/products_services")
    Single<Response<List<GSProductModel>>> getItemsInsideCollection(@Path("storeId") long storeId,
                                                                    @Query("collectionId") Long collectionId,
                                                                    @Query("sort") String sort,
                                                                    @Query("page") int page,
                                                                    @Query("size") int size);
    //region Membership

    @GET("beehiveservices/api/memberships/level")
    Single<Response<MembershipInformation>> getMembershipLevel(@Query("sellerId") long sellerId,
                                                                    @Query("customerId") long customerId);

    /**
     * Paged list for one seller, while getMembershipLevel above answers for a single customer of
     * that seller.
     */
    @GET("/beehiveservices/api/memberships")
    Single<Response<List<MembershipInformation>>> getMembershipInformation(@Query("sellerId") long sellerId,
                                                                           @Query("page") int page,
                                                                           @Query("size") int size,
                                                                           @Query("sort") String sort);

    //endregion

    //region Beehive info
    @GET("/storeservice/api/shop-infos/stores/{storeId}/clientTypes/MOBILE")
    Single<Response<GSStoreInfoModel>> getStoreInfo(@Path("storeId") long storeId);

    /**
     * A null bundleId omits bundle_id, while checkNewTheme is always sent as true or false.
     */
    @GET("/beehiveservices/api/mobile-config")
    Single<Response<GSMobileThemeConfigModel>> getMobileThemeConfigs(@Query("bundle_id") String bundleId,
                                                                     @Query("check_new_theme") boolean checkNewTheme);

    //endregion

    //region Gosell Menu
    @GET("/itemservice/api/menus")
    Single<Response<List<SellerMenuModel>>> getSellerMenus(@Query("sellerId") long sellerId);

    // get static page content by page id
    @GET("itemservice/api/pages/detail/{storeId}/{pageId}")
    Single<Response<PageContentModel>> getPageIdContentHTML(@Path("storeId") long storeId, @Path("pageId") String pageId);

    /**
     * Returns the same PageContentModel as getPageIdContentHTML but from the ssrstorefront
     * service. Callers can switch between the two without changing how they read the result.
     */
    @GET("ssrstorefront/api/custom-pages/{storeId}/{pageId}")
    Single<Response<PageContentModel>> getPageIdContentHTMLNewThemeEngine(@Path("storeId") long storeId, @Path("pageId") String pageId);

    /**
     * Looks the page up by URL instead of id. Retrofit URL-encodes the query value, so a url
     * containing ? or & still travels as one parameter.
     */
    @GET("itemservice/api/pages/detail_by_url/{storeId}")
    Single<Response<PageContentModel>> getPageUrlContentHTML(@Path("storeId") long storeId, @Query("url") String url);

    //endregion

    //region Chat bubble
    @GET("api/chat-configs/store/{storeId}")
    Single<Response<ChatPageModel>> getChatPage(@Path("storeId") long storeId);
    //endregion

    //region App menus
    @GET("/itemservice/api/menus/{menuId}/menu-items/collections?menu_size=5&size=4&sort=lastModifiedDate,desc")
    Single<Response<List<GSHomeGroupMenuModel>>> getAllStoreMenus(@Path("menuId") long menuId,
                                                       @Query("sellerId") long sellerId);

    /**
     * type=ALL is fixed, so every kind of menu item is requested. By contrast, getAllStoreMenus
     * fixes menu_size=5 and size=4.
     */
    @GET("/itemservice/api/menus/{menuId}/menu-items?type=ALL")
    Single<Response<List<CollapsibleMenuItem>>> getCollapsibleMenuItems(@Path("menuId") long menuId,
                                                                        @Query("sellerId") long sellerId);
    //endregion

    @GET("/orderservices2/api/my/storefront-orders/{storeId}")
    Single<Response<List<OrderHistoryModel>>> filterOrderList(@Path("storeId") long storeId,
                                                              @Query("status") String orderStatus,
                                                              @Query("page") int page,
                                                              @Query("size") int size);

    /**
     * Returns the same OrderDetailModel that cancelOrder returns, so an order's detail view can be
     * refreshed from either call.
     */
    @GET("/orderservices2/api/my/bc-orders/{id}/details")
    Single<Response<OrderDetailModel>> getMyOrder(@Path("id") long orderId);

    /**
     * Paging and sort are all caller-supplied here; nothing is fixed in the template.
     */
    @GET("itemservice/api/item-reviews/item/{itemId}")
    Single<Response<List<ProductReviewModel>>> getAllReviews(@Path("itemId") long currentItemId,
                                                             @Query("page") int page,
                                                             @Query("size") int size,
                                                             @Query("sort") String sort);

    //region Whole sale
    @POST("/orderservices2/api/bc-orders/checkout/gosell/coupon")
    Single<Response<CheckoutResponseModel>> checkoutWithCouponCode(@Body EditShoppingCartItemsModel requestModel);

    /**
     * Sends a single item id under the lstProduct query key, with store and user ids as path
     * segments.
     */
    @GET("orderservices2/api/check-service-wholesale/{storeId}/{userId}")
    Single<Response<List<GsProductWholeSale>>> getServiceWholesale(@Path("storeId") long storeID,
                                                                   @Path("userId") long userId,
                                                                   @Query("lstProduct") long itemId);

    /**
     * Answers for one user in one store, with both ids placed in the path.
     */
    @GET("orderservices2/api/check-user-has-wholesale/{storeId}/{userId}")
    Single<Response<WholeSaleUser>> checkUserHasWholeSale(@Path("storeId") long storeId, @Path("userId") long userId);

    /**
     * Booking-cart counterpart of checkWholesaleDiscount: same request model and result list, on
     * the shop-carts-booking path.
     */
    @POST("orderservices2/api/shop-carts-booking/wholesale-of-cart/{storeId}")
    Single<Response<List<WholesaleItem>>> checkServiceWholesale(@Path("storeId") long storeId,
                                                                @Body GetProductWholeSaleRequestModel getProductWholeSaleRequestModel);

    /**
     * The products' item and branch ids travel as a raw RequestBody, so no converter runs. The
     * caller sets both its bytes and its media type.
     */
    @POST("orderservices2/api/check-product-branch-wholesale/{storeId}/{userId}")
    Single<Response<List<GsProductWholeSale>>> checkProductWholesaleWithBranch(@Path("storeId") long storeID,
                                                                               @Path("userId") long userId,
                                                                               @Body RequestBody productsBody);

    /**
     * Product-cart version. It posts the same model type to shop-carts instead of
     * shop-carts-booking.
     */
    @POST("orderservices2/api/shop-carts/wholesale-of-cart/{storeId}")
    Single<Response<List<WholesaleItem>>> checkWholesaleDiscount(@Path("storeId") long storeID,
                                                                 @Body GetProductWholeSaleRequestModel getProductWholeSaleRequestModel);

    //endregion

    //region Launch Protocol
    @GET("/itemservice/api/collections/{collectionId}")
    Single<Response<CollectionDetail>> getCollectionDetail(@Path("collectionId") long collectionId);
    //endregion

    //region Google Analytics
    @GET("storeservice/api/stores/store-ga-code/{storeId}")
    Single<Response<GATrackingCodeModel>> getGATrackingId(@Path("storeId") long storeId);
    //endregion

    //region Booking payment
    @POST("orderservices2/api/bc-orders/confirm-cash/booking")
    Single<Response<ServiceBookingCompleteResponseModel>> serviceBookingConfirmPaymentCash(@Body RequestServiceConfirmPayment requestServiceConfirmPayment);

    /**
     * Takes the same confirmation body as the cash call, and only the endpoint decides the payment
     * method.
     */
    @POST("orderservices2/api/bc-orders/confirm-bank-transfer/booking")
    Single<Response<ServiceBookingCompleteResponseModel>> serviceBookingConfirmPaymentBankTransfer(@Body RequestServiceConfirmPayment requestServiceConfirmPayment);

    /**
     * The provider is a free path segment. The answer is a ConfirmOnlineResponse rather than the
     * completion model that the cash and bank-transfer calls return.
     */
    @POST("orderservices2/api/bc-orders/confirm-online/booking/{provider}")
    Single<Response<ConfirmOnlineResponse>> serviceBookingConfirmOnline(@Body RequestServiceConfirmPayment requestServiceConfirmPayment,
                                                                               @Path("provider") String provider);

    /**
     * A GET that takes the order group id and the same provider segment used in
     * serviceBookingConfirmOnline, and returns the completion model.
     */
    @GET("orderservices2/api/bc-orders/confirm-online/{bcOrderGroupId}/finish/{provider}")
    Single<Response<ServiceBookingCompleteResponseModel>> finishServiceBookingConfirmOnline(@Path("bcOrderGroupId") long bcOrderGroupId, @Path("provider") String provider);
    //endregion

    //region search (filter)

    @POST("/itemservice/api/product/searchbystore?size=20")
    Single<Response<List<GSProductModel>>> searchPAD(
            @Query("storeId") long storeId,
            @Query("page") int page,
            @Body RequestBody filterParam);

    /**
     * Like searchPAD, the page size is fixed at 20 and the filter goes as a raw RequestBody whose
     * content and media type the caller builds. Only the endpoint differs.
     */
    @POST("/itemservice/api/products-services/search-by-store?size=20")
    Single<Response<List<GSProductModel>>> searchPSAD(
            @Query("storeId") long storeId,
            @Query("page") int page,
            @Body RequestBody filterParam);

    /**
     * The metadata value is already percent-encoded in the template, and Retrofit sends template
     * text as written, so it must not be encoded again.
     */
    @GET("/catalogservices/api/terms/tree/store-ids/{storeId}?taxonomy=product-catalog&metadata=productCatalogType%3APRODUCT")
    Single<Response<List<TermModel>>> getSearchCategoryFilter(@Path("storeId") long storeId);
    //endregion

    //region Booking
    @GET("/orderservices2/api/my/bc-orders/{bookingId}/booking-details-full")
    Single<Response<Order>> getServiceBookingDetail(@Path("bookingId") long bookingId);

    /**
     * The parameter order puts size before page, unlike the other paged calls. Positional callers
     * must pass them in this order.
     */
    @GET("orderservices2/api/my/storefront-booking/{storeId}")
    Single<Response<List<ServiceBookingListModel>>> getServiceBookingList(@Path("storeId") long storeId,
                                                                          @Query("size") int size,
                                                                          @Query("page") int page);

    /**
     * Takes no paging parameters, so the server decides how many upcoming bookings it returns.
     */
    @GET("/orderservices2/api/my/upcoming-bookings/{storeId}")
    Single<Response<List<ServiceBookingListModel>>> getUpcomingBooking(@Path("storeId") long storeId);
    //endregion

    //region cancel
    @POST("orderservices2/api/bc-orders/groups/{bcOrderGroupId}/cancel")
    Single<Response<String>> cancelCheckoutSession(@Path("bcOrderGroupId") long bcOrderGroupId);

    /**
     * Has the same path shape as cancelServiceBooking but with a leading slash, and it returns the
     * order detail instead of a String.
     */
    @POST("/orderservices2/api/bc-orders/{id}/cancel")
    Single<Response<OrderDetailModel>> cancelOrder(@Path("id") long orderId);

    /**
     * Its response body is read as a String rather than a model.
     */
    @POST("orderservices2/api/bc-orders/{bookingId}/cancel")
    Single<Response<String>> cancelServiceBooking(@Path("bookingId") long bookingId);
    //endregion

    //region Coupon
    @POST("/orderservices2/api/shop-carts/coupon/check/gosell")
    Single<Response<CheckCouponResponseModel>> checkCouponCode(@Body CheckCouponVM checkCouponVM);

    /**
     * Sits beside the coupon check on the same shop-carts path and returns its own membership
     * discount model.
     */
    @POST("/orderservices2/api/shop-carts/membership/check/gosell")
    Single<Response<ResponseMembershipDiscount>> checkMembershipDiscount(@Body RequestCheckMembershipDiscount requestCheckMembershipDiscount);

    /**
     * Booking-cart version of checkCouponCode. It takes the same CheckCouponVM and returns the
     * same response type.
     */
    @POST("orderservices2/api/shop-carts-booking/coupon/check/gosell")
    Single<Response<CheckCouponResponseModel>> checkServiceCouponCode(@Body CheckCouponVM checkCouponVM);

    /**
     * Posts to the product-cart path. No booking-cart VAT call is declared here.
     */
    @POST("orderservices2/api/shop-carts/vat/check/gosell")
    Single<Response<CheckVatResponseModel>> checkVAT(@Body CheckVatRequestModel checkVatRequestModel);

    /**
     * Uses ProductReviewModel both for the review sent and for the saved review returned.
     */
    @POST("itemservice/api/item-reviews")
    Single<Response<ProductReviewModel>> submitReview(@Body ProductReviewModel productReviewModel);

    /**
     * Both ids are boxed Longs used as path values. Retrofit rejects a null path value by throwing
     * when the request is built, so callers must pass non-null ids.
     */
    @GET("orderservices2/api/gs-discount/rewards/store/{storeId}/user/{userId}")
    Single<Response<RewardResponse>> getRewards(@Path("storeId") Long storeId, @Path("userId") Long userId);


    /**
     * The trailing GOSELL segment is fixed, so only the store and user ids vary.
     */
    @GET("beehiveservices/api/customer-profiles/{storeId}/{userId}/GOSELL")
    Single<Response<CustomerProfileModel>> getCustomerProfile(@Path("storeId") long storeId, @Path("userId") long userId);

    /**
     * storeId is a boxed Long in the path, so a null value fails when the request is built. Page
     * and size are always sent.
     */
    @GET("storeservice/api/store-branch/store-front/active/{storeId}")
    Single<Response<List<BranchModel>>> getBranches(@Path("storeId") Long storeId, @Query("page") int page, @Query("size") int size);

    //endregion

}
