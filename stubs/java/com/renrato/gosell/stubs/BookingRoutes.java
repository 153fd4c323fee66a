package com.renrato.gosell.stubs;

import static com.renrato.gosell.stubs.CartRoutes.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Service booking endpoints: the booking cart, the wholesale tiers and coupons of the
 * seed's "booking" section, checkout sessions and their confirmation, which stores the bookings.
 */
final class BookingRoutes {
    private static final String CART = "/orderservices2/api/shop-carts-booking/";
    private static final String ORDERS = "/orderservices2/api/bc-orders/";

    private BookingRoutes() {}

    static void install(Router r, StubData d) {
        Map<Long, JsonObject> sessions = new HashMap<>(); // checkout id -> {userId, fromCart, couponCode, items}
        r.get(CART + "my-shop-cart-by-store/{storeId}", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            return cart(d, c.requireUser());
        });
        r.post(CART + "add-to-cart", c -> {
            StubData.User u = c.requireUser();
            JsonObject line = bookable(d, c.jsonBody().getAsJsonObject());
            JsonObject same = line(u, line);
            if (same != null) {
                same.addProperty("quantity", num(same, "quantity") + num(line, "quantity"));
                same.add("date", line.get("date"));
            } else {
                line.addProperty("id", d.nextId());
                u.bookingCart.add(line);
            }
            return cart(d, u);
        });
        r.post(CART + "edit-shop-cart", c -> {
            StubData.User u = c.requireUser();
            JsonObject b = c.jsonBody().getAsJsonObject();
            JsonObject line = line(u, b);
            if (line == null) {
                throw new HttpError(404, "error.cartItem.notFound");
            } else if (num(b, "quantity") < 1) {
                u.bookingCart.remove(line);
            } else {
                line.add("quantity", b.get("quantity"));
            }
            return cart(d, u);
        });
        r.post(CART + "edit-shop-cart/switch", c -> {
            StubData.User u = c.requireUser();
            JsonObject b = c.jsonBody().getAsJsonObject();
            for (JsonObject line : u.bookingCart) {
                if (num(line, "id") == num(b, "id")) {
                    b.add("itemId", line.get("itemId"));
                    b.add("date", line.get("date"));
                    JsonObject switched = bookable(d, b);
                    JsonObject same = line(u, switched);
                    if (same != null && same != line) { // that slot's line takes this one in, as adding it does
                        u.bookingCart.remove(line);
                        same.addProperty("quantity", num(same, "quantity") + num(switched, "quantity"));
                        same.add("date", switched.get("date"));
                    }
                    for (String key : new String[] {"modelId", "branchId", "quantity"}) {
                        line.add(key, switched.get(key));
                    }
                    return cart(d, u);
                }
            }
            throw new HttpError(404, "error.cartItem.notFound");
        });
        r.post(CART + "wholesale-of-cart/{storeId}", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            StubData.User u = c.requireUser();
            JsonArray out = new JsonArray();
            for (JsonElement e : c.jsonBody().getAsJsonObject().getAsJsonArray("items")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject tier = tier(d, u, l);
                if (tier != null) {
                    out.add(obj("itemId", l.get("itemId"), "variationId", l.get("modelId"), "discountAmount", off(d, tier, l),
                            "type", tier.get("type"), "wholesaleValue", tier.get("value")));
                }
            }
            return Reply.json(out);
        });
        r.post(CART + "coupon/check/gosell", c -> {
            StubData.User u = c.requireUser();
            JsonObject b = c.jsonBody().getAsJsonObject();
            JsonObject coupon = coupon(d, b);
            JsonArray items = new JsonArray();
            for (JsonObject l : u.bookingCart) {
                if (b.getAsJsonArray("cartItemIds").contains(l.get("id")) && applies(coupon, l)) {
                    items.add(obj("itemId", l.get("itemId"), "modelId", l.get("modelId"), "promoAmount", off(d, coupon, l)));
                }
            }
            if (items.size() == 0) {
                throw new HttpError(400, "error.coupon.notApplicable");
            }
            return Reply.json(obj("couponCode", coupon.get("code"), "couponItems", items));
        });
        r.post(ORDERS + "booking", c -> {
            JsonArray items = new JsonArray();
            items.add(bookable(d, c.jsonBody().getAsJsonObject()));
            return session(d, sessions, c.requireUser(), obj("items", items), false);
        });
        r.post(ORDERS + "booking/coupon", c -> {
            StubData.User u = c.requireUser();
            JsonObject b = c.jsonBody().getAsJsonObject();
            coupon(d, b);
            JsonArray errors = new JsonArray();
            for (JsonElement e : b.getAsJsonArray("items")) {
                String error = lineError(d, e.getAsJsonObject());
                if (error != null) {
                    errors.add(obj("itemId", e.getAsJsonObject().get("itemId"), "modelId", e.getAsJsonObject().get("modelId"), "message", error));
                }
            }
            if (errors.size() > 0) {
                return Reply.json(400, obj("message", "error.checkout.items", "errors", errors));
            }
            return session(d, sessions, u, b, true);
        });
        r.post(ORDERS + "confirm-cash/booking", c -> confirm(d, sessions, c, "CASH"));
        r.post(ORDERS + "confirm-bank-transfer/booking", c -> confirm(d, sessions, c, "BANK_TRANSFER"));
    }

    /** The user's booking cart as the app's MyShoppingCartModel. */
    private static Reply cart(StubData d, StubData.User u) {
        JsonArray items = new JsonArray();
        for (JsonObject line : u.bookingCart) {
            items.add(d.cartItemJson(line));
        }
        return Reply.json(obj("items", items));
    }

    /** The cart line with the same item and model (one line a slot, whatever its date) as l, or null. */
    private static JsonObject line(StubData.User u, JsonObject l) {
        for (JsonObject line : u.bookingCart) {
            if (num(line, "itemId") == num(l, "itemId") && num(line, "modelId") == num(l, "modelId")) {
                return line;
            }
        }
        return null;
    }

    /** A cart line {itemId, modelId, branchId, quantity, date} for a request; 404 or 400 when it can't be booked. */
    private static JsonObject bookable(StubData d, JsonObject b) {
        JsonObject item = d.item(num(b, "itemId"));
        JsonObject model = item == null || !"SERVICE".equals(item.get("itemType").getAsString()) ? null : StubData.model(item, num(b, "modelId"));
        if (model == null) {
            throw new HttpError(404, "error.item.notFound");
        }
        if (num(b, "quantity") < 1 || lineError(d, b) != null) {
            throw new HttpError(400, "error.booking.invalid");
        }
        return obj("itemId", b.get("itemId"), "modelId", b.get("modelId"), "quantity", b.get("quantity"), "date", b.get("date"),
                "branchId", Long.parseLong(model.getAsJsonObject("branchStock").keySet().iterator().next()));
    }

    /** Why a line can't be booked (item deleted, model gone, date passed or unreadable), or null. */
    private static String lineError(StubData d, JsonObject l) {
        JsonObject item = d.item(num(l, "itemId"));
        if (item == null) {
            return "error.item.deleted";
        } else if (StubData.model(item, num(l, "modelId")) == null) {
            return "error.item.notFound";
        }
        try {
            return LocalDate.parse(l.get("date").getAsString()).isBefore(LocalDate.now()) ? "error.booking.expired" : null;
        } catch (RuntimeException e) {
            return "error.booking.expired";
        }
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    /** A rule's discount on the line's price × quantity: a PERCENTAGE of it, or its amount, at most the whole. */
    private static double off(StubData d, JsonObject rule, JsonObject l) {
        double subtotal = d.cartItemJson(l).get("price").getAsDouble() * num(l, "quantity");
        double value = rule.get("value").getAsDouble();
        return Math.min(subtotal, "PERCENTAGE".equals(rule.get("type").getAsString()) ? subtotal * value / 100 : value);
    }

    /** For a wholesale customer, the first wholesale tier of the item that the line's quantity reaches; else null. */
    private static JsonObject tier(StubData d, StubData.User u, JsonObject l) {
        for (JsonElement e : d.booking().getAsJsonArray("wholesale")) {
            JsonObject t = e.getAsJsonObject();
            if (d.isWholesaleCustomer(u.id) && num(t, "itemId") == num(l, "itemId") && num(l, "quantity") >= num(t, "minQuantity")) {
                return t;
            }
        }
        return null;
    }

    /** The coupon of the body's "couponCode" (case-insensitive), null without one; 400 for an unknown code. */
    private static JsonObject coupon(StubData d, JsonObject b) {
        if (!b.has("couponCode")) {
            return null;
        }
        for (JsonElement e : d.booking().getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(b.get("couponCode").getAsString().trim())) {
                return e.getAsJsonObject();
            }
        }
        throw new HttpError(400, "error.coupon.notFound");
    }

    private static boolean applies(JsonObject coupon, JsonObject l) {
        return coupon != null && coupon.getAsJsonArray("itemIds").contains(l.get("itemId"));
    }

    /** Opens a checkout session for the body's items (and coupon); answers its id. */
    private static Reply session(StubData d, Map<Long, JsonObject> sessions, StubData.User u, JsonObject b, boolean fromCart) {
        JsonObject s = b.deepCopy();
        s.addProperty("id", d.nextId());
        s.addProperty("userId", u.id);
        s.addProperty("fromCart", fromCart);
        sessions.put(num(s, "id"), s);
        return Reply.json(obj("id", s.get("id")));
    }

    /**
     * Confirms a session with the buyer's contact: one booking a line, priced with its wholesale
     * tier or else the coupon; the booked cart lines go. Answers ServiceBookingCompleteResponseModel.
     */
    private static Reply confirm(StubData d, Map<Long, JsonObject> sessions, Call c, String method) {
        StubData.User u = c.requireUser();
        JsonObject b = c.jsonBody().getAsJsonObject();
        JsonObject s = sessions.get(num(b, "checkoutId"));
        if (s == null || num(s, "userId") != u.id) {
            throw new HttpError(404, "error.checkout.notFound");
        }
        JsonObject info = new JsonObject();
        for (String key : new String[] {"contactName", "phoneNumber", "email"}) {
            info.add(key, b.get(key));
        }
        sessions.remove(num(s, "id"));
        JsonObject buyer = obj("deliveryInfo", info);
        JsonObject coupon = coupon(d, s);
        long group = d.nextId();
        double total = 0;
        double discount = 0;
        JsonArray orders = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("items")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject view = d.cartItemJson(l);
            JsonObject rule = tier(d, u, l) != null ? tier(d, u, l) : applies(coupon, l) ? coupon : null;
            double off = rule == null ? 0 : off(d, rule, l);
            double price = view.get("price").getAsDouble() * num(l, "quantity") - off;
            JsonObject booking = obj("id", d.nextId(), "groupId", group, "status", "ORDERED", "createdDate", Instant.now().toString(),
                    "paymentMethod", method, "paid", false, "discount", off, "total", price, "deliveryInfo", info, "note", b.get("note"));
            for (String key : new String[] {"itemId", "modelId", "name", "location", "date", "bookingTime", "quantity", "price", "currency"}) {
                booking.add(key, view.get(key));
            }
            u.bookings.add(booking);
            if (s.get("fromCart").getAsBoolean()) {
                u.bookingCart.remove(line(u, l));
            }
            orders.add(obj("bcOrderGroupId", group, "serviceName", view.get("name"), "bookingDate",
                    view.get("date").getAsString() + "T" + view.get("bookingTime").getAsString(), "totalPrice", price,
                    "currency", view.get("currency"), "note", b.get("note"), "buyer", buyer,
                    "orderBankInfo", "BANK_TRANSFER".equals(method) ? d.booking().get("bankAccount") : null));
            total += price;
            discount += off;
        }
        return Reply.json(obj("buyer", buyer, "orders", orders, "totalPrice", total, "totalDiscount", discount,
                "currency", orders.get(0).getAsJsonObject().get("currency"), "paymentMethod", method, "paid", false));
    }
}
