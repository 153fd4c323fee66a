package com.renrato.gosell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Service booking endpoints (jobs J19-J21): a service's detail, the booking cart (count, list, add,
 * change the quantity, where 0 removes the line, switch the model), wholesale tiers and coupons of
 * the seed's "booking" section, checkout sessions (from the cart or "book now") and their
 * confirmation by cash or bank transfer, which stores the bookings in the user's bookings.
 */
final class BookingRoutes {
    private static final String CART = "/orderservices2/api/shop-carts-booking/";
    private static final String ORDERS = "/orderservices2/api/bc-orders/";

    private BookingRoutes() {}

    static void install(Router r, StubData d) {
        // checkout id -> {userId, fromCart, lines [{itemId, modelId, date, quantity, discount}]}
        Map<Long, JsonObject> sessions = new HashMap<>();
        r.get("/itemservice/api/beehive-items/{itemId}", c -> {
            JsonObject item = d.item(c.pathLong("itemId"));
            if (item == null) {
                throw new HttpError(404, "error.item.notFound");
            }
            return Reply.json(StubData.productJson(item));
        });
        r.get(CART + "my-shop-cart-info-by-store/{storeId}", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            JsonObject o = new JsonObject();
            o.addProperty("count", c.requireUser().bookingCart.size());
            return Reply.json(o);
        });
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
            if (line == null || num(b, "quantity") < 0) {
                throw new HttpError(line == null ? 404 : 400, line == null ? "error.cartItem.notFound" : "error.quantity.invalid");
            }
            if (num(b, "quantity") == 0) {
                u.bookingCart.remove(line);
            } else {
                line.addProperty("quantity", num(b, "quantity"));
            }
            return cart(d, u);
        });
        r.post(CART + "edit-shop-cart/switch", c -> {
            StubData.User u = c.requireUser();
            JsonObject b = c.jsonBody().getAsJsonObject();
            JsonObject line = null;
            for (JsonObject l : u.bookingCart) {
                line = num(l, "id") == num(b, "id") ? l : line;
            }
            if (line == null) {
                throw new HttpError(404, "error.cartItem.notFound");
            }
            b.add("itemId", line.get("itemId"));
            b.add("date", line.get("date"));
            JsonObject switched = bookable(d, b);
            for (String key : new String[] {"modelId", "branchId", "quantity"}) {
                line.add(key, switched.get(key));
            }
            return cart(d, u);
        });
        r.post(CART + "wholesale-of-cart/{storeId}", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            StubData.User u = c.requireUser();
            JsonArray out = new JsonArray();
            for (JsonElement e : c.jsonBody().getAsJsonObject().getAsJsonArray("lstProduct")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject tier = tier(d, u, l);
                if (tier != null) {
                    JsonObject w = new JsonObject();
                    w.add("itemId", l.get("itemId"));
                    w.add("variationId", l.get("modelId"));
                    w.addProperty("discountAmount", off(tier, subtotal(d, l)));
                    w.add("type", tier.get("type"));
                    w.add("wholesaleValue", tier.get("value"));
                    out.add(w);
                }
            }
            return Reply.json(out);
        });
        r.post(CART + "coupon/check/gosell", c -> {
            StubData.User u = c.requireUser();
            JsonObject b = c.jsonBody().getAsJsonObject();
            JsonObject coupon = coupon(d, b.get("couponCode").getAsString());
            JsonArray items = new JsonArray();
            for (JsonObject l : u.bookingCart) {
                if (b.getAsJsonArray("cartItemIds").contains(l.get("id")) && applies(coupon, l)) {
                    JsonObject i = new JsonObject();
                    i.add("itemId", l.get("itemId"));
                    i.add("modelId", l.get("modelId"));
                    i.addProperty("promoAmount", off(coupon, subtotal(d, l)));
                    i.add("couponType", coupon.get("type"));
                    items.add(i);
                }
            }
            if (items.size() == 0) {
                throw new HttpError(400, "error.coupon.notApplicable");
            }
            JsonObject o = new JsonObject();
            o.add("couponCode", coupon.get("code"));
            o.add("couponItems", items);
            return Reply.json(o);
        });
        r.post(ORDERS + "booking", c -> {
            JsonArray lines = new JsonArray();
            lines.add(bookable(d, c.jsonBody().getAsJsonObject()));
            return session(d, sessions, c.requireUser(), lines, null, false);
        });
        r.post(ORDERS + "booking/coupon", c -> {
            StubData.User u = c.requireUser();
            JsonObject b = c.jsonBody().getAsJsonObject();
            JsonObject coupon = b.has("couponCode") ? coupon(d, b.get("couponCode").getAsString()) : null;
            JsonArray errors = new JsonArray();
            for (JsonElement e : b.getAsJsonArray("items")) {
                String error = lineError(d, e.getAsJsonObject());
                if (error != null) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("message", error);
                    errors.add(o);
                }
            }
            if (errors.size() > 0 || b.getAsJsonArray("items").size() == 0) {
                JsonObject o = new JsonObject();
                o.addProperty("status", 400);
                o.addProperty("message", errors.size() > 0 ? "error.checkout.items" : "error.checkout.empty");
                o.add("errors", errors);
                return Reply.json(400, o);
            }
            return session(d, sessions, u, b.getAsJsonArray("items"), coupon, true);
        });
        r.post(ORDERS + "confirm-cash/booking", c -> confirm(d, sessions, c, "CASH"));
        r.post(ORDERS + "confirm-bank-transfer/booking", c -> confirm(d, sessions, c, "BANK_TRANSFER"));
    }

    /** The user's booking cart as MyShoppingCartModel. */
    private static Reply cart(StubData d, StubData.User u) {
        JsonArray items = new JsonArray();
        for (JsonObject line : u.bookingCart) {
            items.add(d.cartItemJson(line));
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return Reply.json(o);
    }

    /** The cart line with the same item, model and date as l, or null. */
    private static JsonObject line(StubData.User u, JsonObject l) {
        for (JsonObject line : u.bookingCart) {
            if (num(line, "itemId") == num(l, "itemId") && num(line, "modelId") == num(l, "modelId")
                    && line.get("date").equals(l.get("date"))) {
                return line;
            }
        }
        return null;
    }

    /** A new cart line {itemId, modelId, branchId, quantity, date} for a request; 404/400 when it can't be booked. */
    private static JsonObject bookable(StubData d, JsonObject b) {
        JsonObject item = d.item(num(b, "itemId"));
        JsonObject model = item == null || !"SERVICE".equals(item.get("itemType").getAsString())
                ? null : StubData.model(item, num(b, "modelId"));
        if (model == null) {
            throw new HttpError(404, "error.item.notFound");
        }
        if (num(b, "quantity") < 1) {
            throw new HttpError(400, "error.quantity.invalid");
        }
        if (!b.has("date") || lineError(d, b) != null) {
            throw new HttpError(400, "error.booking.dateInvalid");
        }
        JsonObject line = new JsonObject();
        for (String key : new String[] {"itemId", "modelId", "quantity", "date"}) {
            line.add(key, b.get(key));
        }
        line.addProperty("branchId", Long.parseLong(model.getAsJsonObject("branchStock").keySet().iterator().next()));
        return line;
    }

    /** Why a line can't be checked out (item deleted, model gone, date passed or unreadable), or null. */
    private static String lineError(StubData d, JsonObject l) {
        JsonObject item = d.item(num(l, "itemId"));
        if (item == null) {
            return "error.item.deleted";
        }
        if (StubData.model(item, num(l, "modelId")) == null) {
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

    private static double subtotal(StubData d, JsonObject l) {
        return d.cartItemJson(l).get("price").getAsDouble() * num(l, "quantity");
    }

    /** The rule's discount on a subtotal: a PERCENTAGE of it, or its amount, never more than the subtotal. */
    private static double off(JsonObject rule, double subtotal) {
        double value = rule.get("value").getAsDouble();
        return Math.min(subtotal, "PERCENTAGE".equals(rule.get("type").getAsString()) ? subtotal * value / 100 : value);
    }

    /** The highest wholesale tier the line's quantity reaches, for a wholesale customer; else null. */
    private static JsonObject tier(StubData d, StubData.User u, JsonObject l) {
        JsonObject best = null;
        for (JsonElement e : d.booking().getAsJsonArray("wholesale")) {
            JsonObject t = e.getAsJsonObject();
            if (d.isWholesaleCustomer(u.id) && num(t, "itemId") == num(l, "itemId")
                    && num(l, "quantity") >= num(t, "minQuantity") && (best == null || num(t, "minQuantity") > num(best, "minQuantity"))) {
                best = t;
            }
        }
        return best;
    }

    private static JsonObject coupon(StubData d, String code) {
        for (JsonElement e : d.booking().getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) {
                return e.getAsJsonObject();
            }
        }
        throw new HttpError(400, "error.coupon.notFound");
    }

    private static boolean applies(JsonObject coupon, JsonObject l) {
        return coupon != null && coupon.getAsJsonArray("itemIds").contains(l.get("itemId"));
    }

    /** Opens a checkout session for the lines; each gets its wholesale discount, or else the coupon's. */
    private static Reply session(StubData d, Map<Long, JsonObject> sessions, StubData.User u, JsonArray lines,
                                 JsonObject coupon, boolean fromCart) {
        double total = 0;
        double discount = 0;
        JsonArray priced = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            JsonObject rule = tier(d, u, l) != null ? tier(d, u, l) : applies(coupon, l) ? coupon : null;
            double off = rule == null ? 0 : off(rule, subtotal(d, l));
            l.addProperty("discount", off);
            total += subtotal(d, l) - off;
            discount += off;
            priced.add(l);
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", d.nextId());
        s.addProperty("userId", u.id);
        s.addProperty("fromCart", fromCart);
        s.add("lines", priced);
        sessions.put(num(s, "id"), s);
        JsonObject o = new JsonObject();
        o.add("id", s.get("id"));
        o.addProperty("totalPrice", total);
        o.addProperty("totalDiscount", discount);
        o.add("currency", d.cartItemJson(priced.get(0).getAsJsonObject()).get("currency"));
        o.addProperty("paid", false);
        return Reply.json(o);
    }

    /** Confirms a session: stores one booking a line, empties those cart lines, answers ServiceBookingCompleteResponseModel. */
    private static Reply confirm(StubData d, Map<Long, JsonObject> sessions, Call c, String method) {
        StubData.User u = c.requireUser();
        JsonObject b = c.jsonBody().getAsJsonObject();
        JsonObject s = sessions.get(num(b, "checkoutId"));
        if (s == null || num(s, "userId") != u.id) {
            throw new HttpError(404, "error.checkout.notFound");
        }
        JsonObject info = new JsonObject();
        for (String key : new String[] {"contactName", "phoneNumber", "email"}) {
            if (!b.has(key) || b.get(key).getAsString().trim().isEmpty()) {
                throw new HttpError(400, "error.param.missing: " + key);
            }
            info.add(key, b.get(key));
        }
        sessions.remove(num(s, "id"));
        JsonObject buyer = new JsonObject();
        buyer.add("deliveryInfo", info);
        long group = d.nextId();
        double total = 0;
        double discount = 0;
        JsonArray orders = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject view = d.cartItemJson(l);
            double off = l.get("discount").getAsDouble();
            JsonObject booking = new JsonObject();
            booking.addProperty("id", d.nextId());
            booking.addProperty("groupId", group);
            booking.addProperty("status", "ORDERED");
            booking.addProperty("createdDate", Instant.now().toString());
            booking.addProperty("paymentMethod", method);
            booking.addProperty("paid", false);
            for (String key : new String[] {"itemId", "modelId", "name", "location", "date", "bookingTime", "quantity", "price", "currency"}) {
                booking.add(key, view.get(key));
            }
            booking.addProperty("discount", off);
            booking.addProperty("total", subtotal(d, l) - off);
            booking.add("deliveryInfo", info);
            booking.add("note", b.get("note"));
            u.bookings.add(booking);
            if (s.get("fromCart").getAsBoolean()) {
                u.bookingCart.remove(line(u, l));
            }
            JsonObject order = new JsonObject();
            order.addProperty("bcOrderGroupId", group);
            order.add("serviceName", view.get("name"));
            order.addProperty("bookingDate", view.get("date").getAsString() + "T" + view.get("bookingTime").getAsString() + ":00");
            order.add("totalPrice", booking.get("total"));
            order.add("currency", view.get("currency"));
            order.add("note", b.get("note"));
            order.add("buyer", buyer);
            if ("BANK_TRANSFER".equals(method)) {
                order.add("orderBankInfo", d.booking().get("bankAccount"));
            }
            orders.add(order);
            total += booking.get("total").getAsDouble();
            discount += off;
        }
        JsonObject o = new JsonObject();
        o.add("buyer", buyer);
        o.add("orders", orders);
        o.addProperty("totalPrice", total);
        o.addProperty("totalDiscount", discount);
        o.add("currency", orders.get(0).getAsJsonObject().get("currency"));
        o.addProperty("paymentMethod", method);
        o.addProperty("paid", false);
        return Reply.json(o);
    }
}
