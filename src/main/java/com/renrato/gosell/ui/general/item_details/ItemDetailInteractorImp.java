/*
 * Sends and fetches item-detail data over REST and reports each outcome to a listener passed in by
 * the caller. Most methods build one request from their arguments or from the item id given at
 * construction, run it through RxFunctions.applyIOSchedulersSingle, and turn the reply into
 * listener calls: a successful response with a body goes to onSuccess, other replies go to onError
 * or to a more specific callback. The item id is the only state kept between calls, and the
 * methods can be called in any order. Two methods post JSON bodies built with org.json, one sorts
 * wholesale tiers before handing them on, and one adds two cart counts together with Single.zip.
 */
package com.renrato.gosell.ui.general.item_details;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.modules.old_mvp.ModulesBaseInteractor;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.BannerFlatModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ChatPageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSWholeSale;
import com.renrato.gosell.ui.modules.tabs.home.model.GsProductWholeSale;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ItemDetailInteractorImp implements ItemDetailInteractor {
    /**
     * Item id fixed at construction and used by createOrderImp and loadProductDetail; the id
     * parameters of loadSameStoreItems and loadBannerInDetail shadow it inside those methods.
     */
    private long id;

    public ItemDetailInteractorImp(long id) {
        this.id = id;
    }

    @Override
    public void loadMainData(ModulesBaseInteractor.OnResponseListener onResponseListener, int pageNo) {

    }

    @Override
    public void createOrderImp(int quantity, final OnCreateOrderListener listener) {
        // Stays empty if building the JSON throws, so the request below is then sent with an empty
        // body rather than being skipped.
        String json = "";

        try {
            JSONObject jsonObject = new JSONObject();
            // Produces a body such as {"itemId":42,"quantity":2} for item 42 and quantity 2.
            jsonObject.put("itemId", id);
            jsonObject.put("quantity", quantity);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        GoSellApi.getMarketService().createOrder(body)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<OrderModel>>() {
                    @Override
                    public void onData(Response<OrderModel> data) {
                        // A reply counts as an order only when it is non-null, has a 2xx status
                        // and has a body; anything else is reported as a plain error with no
                        // toast.
                        if (data != null && data.isSuccessful() && data.body() != null) {
                            listener.onSuccess(data.body());
                        } else {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        // Status 409 is shown to the user as out of stock, with no parsing of the
                        // error message.
                        if (error.getCode() == 409) {
                            GoSellToast.longMessage(R.string.message_out_of_stock);
                        } else if (error.getCode() == 404) {
                            try {
                                // For 404 the error message is read as a JSON object; a message
                                // that is not JSON throws, is caught below, and shows no toast.
                                JSONObject jsonObject = new JSONObject(error.getMessage());
                                // A missing or null remainingQuantity shows no toast at all,
                                // though the listener is still told of the error.
                                if (!jsonObject.isNull("remainingQuantity")) {
                                    int remainingQuantity = jsonObject.getInt("remainingQuantity");
                                    // A positive count is put into the formatted message, for
                                    // example 3 gives the remain_deal_is_only text with 3 filled
                                    // in; zero or a negative count falls back to the out-of-stock
                                    // message.
                                    if (remainingQuantity > 0) {
                                        String message = String.format(AppUtils.getString(R.string.remain_deal_is_only), remainingQuantity);
                                        GoSellToast.longMessage(message);
                                    } else {
                                        GoSellToast.longMessage(R.string.message_out_of_stock);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after any toast for every status, so the caller always receives
                        // onError whether or not a message was shown.
                        listener.onError();
                    }
                });
    }

    @Override
    public void createProductOrderImp(int quantity, OnCreateOrderListener listener) {
        OrderModel orderModel = new OrderModel();
    }

    @Override
    public void loadProductDetail(final OnLoadProductDetail listener) {
        GoSellApi.getGoSellService().getItemDetails(id, true)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<GSProductModel>>() {
                    @Override
                    public void onSuccess(Response<GSProductModel> response) {
                        // A non-null 2xx response with a body is delivered as the product.
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            listener.onSuccess(response.body());
                        } else if (response != null && response.code() == 404) {
                            listener.onProductNotFound();
                        } else {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError();
                    }
                });
    }

    @Override
    public void getShoppingCartInfo(long storeId, final OnShoppingCartInfoListener listener) {
        GoSellApi.getGoSellService().getMyProductShoppingCartInfo(storeId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<ShoppingCartInfoModel>>() {
                    @Override
                    public void onData(Response<ShoppingCartInfoModel> response) {
                        // The body is passed on without checking the status; Retrofit's body() is
                        // null for unsuccessful responses, so the listener has to accept null
                        // here.
                        listener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(RestError error) {
                        listener.onError();
                    }
                });
    }

    @Override
    public void loadSameStoreItems(String storeId, long id, long last, final OnLoadSameStoreItemsListener listener) {
        // Here id is the parameter, not the field, and storeId is a String, unlike the long store
        // ids used elsewhere.
        GoSellApi.getMarketService().getSameStoreItems(storeId, id, last)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<List<GSProductModel>>>() {
                    @Override
                    public void onSuccess(Response<List<GSProductModel>> listResponse) {
                        if (listResponse != null && listResponse.isSuccessful() && listResponse.body() != null) {
                            listener.onSuccess(listResponse.body());
                        } else {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError();
                    }
                });
    }

    @Override
    public void loadSimilarItems(long storeId, long itemId, final OnLoadSimilarItemsListener listener) {
        GoSellApi.getGoSellService().getSimilarItems(storeId, itemId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<List<GSProductModel>>>() {
                    @Override
                    public void onSuccess(Response<List<GSProductModel>> listResponse) {
                        if (listResponse != null && listResponse.isSuccessful() && listResponse.body() != null) {
                            listener.onSuccess(listResponse.body());
                        } else {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError();
                    }
                });
    }

    @Override
    public void loadBannerInDetail(String id, String type, String button, final OnLoadBannerInDetailListener listener) {
        // The String id parameter hides the item id field inside this method.
        GoSellApi.getMarketService().getBannerInDetail(id, type, button)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<BannerFlatModel>>() {
                    @Override
                    public void onSuccess(Response<BannerFlatModel> response) {
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            listener.onSuccess(response.body());
                        } else {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError();
                    }
                });
    }

    @Override
    public void checkProductWholesaleWithBranch(long storeId, long userId, long itemId,
                                                long branchId, final OnLoadProductWholeSaleListener listener) {
        // The request body has the shape {"lstProduct":[{...}]}, a one-element array holding the
        // product.
        JSONObject body = new JSONObject();
        try {
            JSONArray lstProduct = new JSONArray();
            JSONObject product = new JSONObject();
            // Ids are only added when positive, so itemId 42 with branchId 0 gives
            // {"lstProduct":[{"itemId":42}]}, and with both zero the product object is empty.
            if (itemId > 0) {
                product.put("itemId", itemId);
            }

            if (branchId > 0) {
                product.put("branchId", branchId);
            }
            lstProduct.put(product);
            body.put("lstProduct", lstProduct);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());

        GoSellApi.getGoSellService().checkProductWholesaleWithBranch(storeId, userId, requestBody)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .map(response -> {
                    if (response.isSuccessful()) {
                        return sortWholesaleByMinQuantity(response.body());
                    }
                    // RxJava 2 does not let map emit null, so this case, and the null result the
                    // sort returns for an empty list, reach onError as a NullPointerException; the
                    // listener gets onError either way.
                    return null;
                })
                .subscribe(new DisposableSingleObserver<List<GSWholeSale>>() {
                    @Override
                    public void onSuccess(List<GSWholeSale> gsWholeSales) {
                        if (gsWholeSales != null) {
                            listener.onSuccess(gsWholeSales);
                        } else {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError();
                    }
                });
    }

    @Override
    public void getReviewList(long itemId, OnLoadReviewListListener listener) {
        GoSellApi.getGoSellService().getAllReviews(itemId, 0, 4, "reviewDate,DESC")
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<List<ProductReviewModel>>>() {
                    @Override
                    public void onSuccess(Response<List<ProductReviewModel>> response) {
                        // A null listener makes the response go unused instead of throwing inside
                        // the callback.
                        if (listener == null) return;
                        if (response != null && response.isSuccessful()) {
                            // Only the status is checked, so a 2xx reply with no body is handed to
                            // the listener as null.
                            listener.onSuccess(response.body());
                        } else {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) listener.onError();
                    }
                });
    }

    // Bubble sort of the first product's wholesale tiers, ascending by minimum quantity
    private List<GSWholeSale> sortWholesaleByMinQuantity(List<GsProductWholeSale> list) {
        // A null or empty product list yields null rather than an empty list.
        if (list == null || list.size() == 0) return null;

        // Only the first product's tiers are used; any further products in the response are
        // ignored.
        List<GSWholeSale> whole = list.get(0).getWholesales();

        // Each pass moves the largest remaining minQuantity to the end, so pass i can stop i
        // places earlier. Example: minimums 10, 1, 5 become 1, 10, 5 and then 1, 5, 10 in the
        // first pass, and the second pass makes no swaps.
        for (int i = 0; i < whole.size() - 1; i++) {
            for (int j = 0; j < whole.size() - 1 - i; j++) {
                // The strict comparison leaves tiers with equal minimums in their original order.
                if (whole.get(j).getMinQuantity() > whole.get(j + 1).getMinQuantity()) {
                    GSWholeSale temp = whole.get(j);
                    whole.set(j, whole.get(j + 1));
                    whole.set(j + 1, temp);
                }
            }
        }
        // The sorting is done through set on the list returned by getWholesales, and that same
        // list object is returned.
        return whole;
    }

    @Override
    public void getChatPage(long storeId, OnLoadFacebookChatPageListener listener) {
        GoSellApi.getGoSellService().getChatPage(storeId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<ChatPageModel>>() {
                    @Override
                    public void onSuccess(Response<ChatPageModel> response) {
                        // Skips delivery when no listener was supplied.
                        if (listener == null) return;
                        if (response != null && response.isSuccessful()) {
                            // As in getReviewList, a 2xx reply with no body is delivered as null.
                            listener.onSuccess(response.body());
                        } else {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) listener.onError();

                    }
                });
    }

    // Sums the product cart count and the booking cart count
    @Override
    public void getCartItemCount(long storeId, OnGetCartItemCountListener listener) {
        // The two counts are fetched together. Example: 3 product items and 2 booking items give
        // 5. A failed booking call counts as 0, but a failed product call fails the zip, and the
        // listener is then not called; the error ends in the zip's error consumer.
        Single.zip(
                (SingleSource<Integer>) emitter -> GoSellApi.getGoSellService().getMyProductShoppingCartInfo(storeId)
                        .compose(RxFunctions.applyIOSchedulersSingle())
                        .subscribe(new DisposableSingleObserver<Response<ShoppingCartInfoModel>>() {
                            @Override
                            public void onSuccess(Response<ShoppingCartInfoModel> response) {
                                if (response != null && response.isSuccessful() && response.body() != null) {
                                    emitter.onSuccess(response.body().getCount());
                                } else {
                                    // A non-2xx or bodiless reply still emits 0 rather than an
                                    // error, so only a failure raised through onError can fail
                                    // this source.
                                    emitter.onSuccess(0);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                            }
                        }),
                (SingleSource<Integer>) emitter -> GoSellApi.getGoSellService().getMyBookingShoppingCartInfo(storeId)
                        .compose(RxFunctions.applyIOSchedulersSingle())
                        .subscribe(new DisposableSingleObserver<Response<ShoppingCartInfoModel>>() {
                            @Override
                            public void onSuccess(Response<ShoppingCartInfoModel> response) {
                                if (response != null && response.isSuccessful() && response.body() != null) {
                                    emitter.onSuccess(response.body().getCount());
                                } else {
                                    emitter.onSuccess(0);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onSuccess(0);
                            }
                        }), (productCount, bookingCount) -> {
                    // The listener is called from inside the zipper; the returned empty string
                    // exists only because zip must emit a value, and the consumers below discard
                    // it.
                    listener.onSuccess(productCount + bookingCount);
                    return "";
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> { }, e -> { });

    }
}
