/*
 * Keeps the service lines of a booking cart together with the set of lines the user has ticked,
 * and works out prices, discounts and request bodies from the ticked lines only. Selection is a
 * map keyed by cart line id, so every total and request builder walks serviceCartItems and skips
 * any line whose id is not a key. Coupon and wholesale results are first spread onto matching
 * lines by item id and model id, and the totals then read those per-line values. For pricing, a
 * wholesale discount on a line takes precedence over a coupon on the same line.
 */
package com.renrato.gosell.ui.modules.booking.model;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DiscountItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ServiceBookingRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItem;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the cart lines, the ticked line ids (stored as both key and value), and the last coupon
 * and wholesale results applied.
 */
public class ServiceBookingCart {
    private List<ShoppingCartItem> serviceCartItems = new ArrayList<>();
    private Map<Long, Long> selectedServiceCartItems = new HashMap<>();
    private MyShoppingCartModel myShoppingCart;
    private CheckCouponResponseModel coupon;
    private List<WholesaleItem> serviceWholesaleItems = new ArrayList<>();

    /**
     * Sums price times quantity for ticked lines, minus that line's wholesale discount, or its
     * coupon amount only when it has no wholesale item. Each line is clamped at zero, so price
     * 100, quantity 3 and wholesale discount 400 adds 0, while a discount of 50 adds 250.
     */
    public double getTotalPrice() {
        double totalPrice = 0;
        for (ShoppingCartItem shoppingCartItem : serviceCartItems) {
            if (selectedServiceCartItems.containsKey(shoppingCartItem.getId())) {
                double basePrice = shoppingCartItem.getPrice()* shoppingCartItem.getQuantity();
                if (shoppingCartItem.getWholesaleItem() != null) {
                    basePrice -= shoppingCartItem.getWholesaleItem().getDiscountAmount();
                } else if (shoppingCartItem.getCoupon() != null) {
                    basePrice -= shoppingCartItem.getCoupon().getPromoAmount();
                }
                if (basePrice<0) basePrice = 0;
                totalPrice += basePrice;
            }
        }

        return totalPrice;
    }

    /**
     * Get total discount (coupon, wholesale...) loyalty points not included
     * @return total discount
     */
    public double getTotalDiscount() {
        // Adds the raw discount amounts with the same wholesale-before-coupon choice as
        // getTotalPrice, but without its clamp at zero, so a discount larger than its line is
        // counted in full.
        double totalDiscount = 0;
        if (selectedServiceCartItems.size() > 0) {
            for (ShoppingCartItem shoppingCartItem : serviceCartItems) {
                if (selectedServiceCartItems.containsKey(shoppingCartItem.getId())) {
                    if (shoppingCartItem.getWholesaleItem() != null) {
                        totalDiscount += shoppingCartItem.getWholesaleItem().getDiscountAmount();
                    } else if (shoppingCartItem.getCoupon() != null) {
                        totalDiscount += shoppingCartItem.getCoupon().getPromoAmount();
                    }
                }
            }
        }
        return totalDiscount;
    }

    /**
     * Refills the existing list rather than replacing it, so a list obtained earlier from
     * getServiceCartItems sees the new lines. The selection map is left as it is, so ids ticked
     * before stay ticked.
     */
    public void setServiceCartItems(List<ShoppingCartItem> serviceCartItems) {
        if (this.serviceCartItems.size() > 0) {
            this.serviceCartItems.clear();
        }

        this.serviceCartItems.addAll(serviceCartItems);
    }

    /**
     * Returns the ids of ticked lines in cart order, for use in a coupon check.
     */
    public List<Long> getCheckingCouponServiceCartItems() {
        List<Long> productCartIdItems = new ArrayList<>();

        for (ShoppingCartItem shoppingCartItem : serviceCartItems) {
            if (selectedServiceCartItems.containsKey(shoppingCartItem.getId())) {
                productCartIdItems.add(shoppingCartItem.getId());
            }
        }

        return productCartIdItems;
    }

    public void setMyServiceShoppingCart(MyShoppingCartModel myShoppingCart) {
        this.myShoppingCart = myShoppingCart;
    }

    public List<ServiceBookingRequestModel> getBookingCartItems() {
        List<ServiceBookingRequestModel> items = new ArrayList<>();
        for (ShoppingCartItem shoppingCartItem : serviceCartItems) {
            if (selectedServiceCartItems.containsKey(shoppingCartItem.getId())) {
                ServiceBookingRequestModel serviceBookingRequestModel = new ServiceBookingRequestModel();
                serviceBookingRequestModel.setItemId(shoppingCartItem.getItemId());
                serviceBookingRequestModel.setModelId(shoppingCartItem.getModelId());
                serviceBookingRequestModel.setDate(shoppingCartItem.getDate());
                // The quantity is narrowed to int for the request body.
                serviceBookingRequestModel.setQuantity(shoppingCartItem.getQuantity().intValue());
                items.add(serviceBookingRequestModel);
            }
        }
        return items;
    }

    public void selectedService(long id) {
        if (!selectedServiceCartItems.containsKey(id)) {
            selectedServiceCartItems.put(id, id);
        }
    }

    /**
     * Ticks only the first line whose item id and model id both match; if nothing matches, nothing
     * changes.
     */
    public void selectedService(long itemId, long modelId) {
        for (ShoppingCartItem shoppingCartItem : serviceCartItems) {
            if (shoppingCartItem.getItemId() == itemId && shoppingCartItem.getModelId() == modelId) {
                selectedService(shoppingCartItem.getId());
                break;
            }
        }
    }

    /**
     * Compares counts only, so it is true whenever both are empty.
     */
    public boolean areAllServicesSelected() {
        return selectedServiceCartItems.size() == serviceCartItems.size();
    }

    public void selectAllServices() {
        for (ShoppingCartItem shoppingCartItem : serviceCartItems) {
            if (!selectedServiceCartItems.containsKey(shoppingCartItem.getId())) {
                selectedServiceCartItems.put(shoppingCartItem.getId(), shoppingCartItem.getId());
            }
        }
    }

    public void unselectAllServices() {
        selectedServiceCartItems.clear();
    }

    public void unselectedService(long id) {
        selectedServiceCartItems.remove(id);
    }

    /**
     * Returns the live map, so changes made by callers change the selection.
     */
    public Map<Long, Long> getSelectedServiceCartItems() {
        return selectedServiceCartItems;
    }

    /**
     * Swaps in the new line at the same index, so list order is kept; matching is by line id, it
     * stops at the first match, and an unknown id changes nothing.
     */
    public void updateServiceCartItem(ShoppingCartItem shoppingCartItem) {
        for (int i = 0; i < serviceCartItems.size(); i++) {
            if (serviceCartItems.get(i).getId().longValue() == shoppingCartItem.getId().longValue()) {
                serviceCartItems.remove(i);
                serviceCartItems.add(i, shoppingCartItem);
                break;
            }
        }
    }

    public void applyCoupons(CheckCouponResponseModel checkCouponResponseModel) {
        this.coupon = checkCouponResponseModel;

        // Each coupon item is matched to every cart line with the same item id and model id, and
        // it gets the response's coupon code before being attached, so lines that share an item
        // and model share one DiscountItem object.
        for (DiscountItem discountItem : checkCouponResponseModel.getCouponItems()) {
            for (ShoppingCartItem shoppingCartItem : serviceCartItems) {
                if ((discountItem.getItemId().longValue() == shoppingCartItem.getItemId().longValue()) && (discountItem.getModelId().longValue() == shoppingCartItem.getModelId().longValue())) {
                    discountItem.setCouponCode(checkCouponResponseModel.getCouponCode());
                    shoppingCartItem.setCoupon(discountItem);
                }
            }
        }
    }

    public void clearCoupon() {
        coupon = null;

        for (ShoppingCartItem shoppingCartItem : serviceCartItems) {
            shoppingCartItem.setCoupon(null);
        }
    }

    public void clearWholesaleItem() {
        serviceWholesaleItems = null;

        for (ShoppingCartItem shoppingCartItem : serviceCartItems) {
            shoppingCartItem.setWholesaleItem(null);
        }
    }

    /**
     * Matches the wholesale variation id against the line's model id; lines with no matching entry
     * keep any wholesale item they had before.
     */
    public void applyWholesales(List<WholesaleItem> wholesaleItems) {
        this.serviceWholesaleItems = wholesaleItems;

        for (WholesaleItem wholesaleItem : wholesaleItems) {
            for (ShoppingCartItem shoppingCartItem : serviceCartItems) {
                if ((wholesaleItem.getItemId() == shoppingCartItem.getItemId().longValue()) && (wholesaleItem.getVariationId() == shoppingCartItem.getModelId().longValue())) {
                    shoppingCartItem.setWholesaleItem(wholesaleItem);
                }
            }
        }
    }

    /**
     * Builds item, model and quantity entries for ticked lines, for a wholesale price check.
     */
    public List<EditShoppingCartItemModel> getCheckWholesaleServiceItems() {
        List<EditShoppingCartItemModel> checkWholesaleItems = new ArrayList<>();

        for (ShoppingCartItem shoppingCartItem : serviceCartItems) {
            if (selectedServiceCartItems.containsKey(shoppingCartItem.getId())) {
                EditShoppingCartItemModel editShoppingCartItemModel = new EditShoppingCartItemModel();
                editShoppingCartItemModel.setItemId(shoppingCartItem.getItemId());
                editShoppingCartItemModel.setQuantity(shoppingCartItem.getQuantity());
                editShoppingCartItemModel.setModelId(shoppingCartItem.getModelId());
                checkWholesaleItems.add(editShoppingCartItemModel);
            }
        }

        return checkWholesaleItems;
    }

    public List<ShoppingCartItem> getServiceCartItems() {
        return serviceCartItems;
    }

    public CheckCouponResponseModel getCoupon() {
        return coupon;
    }
}
