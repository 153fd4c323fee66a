package com.renrato.gosell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Endpoints of the product cart and its checkout (jobs J14-J18): the caller's cart lines (load,
 * edit, delete), the coupon, wholesale, membership and VAT checks, checkout sessions with one order
 * per branch, delivery methods and fees, COD, bank-transfer and online confirmation (with a stand-in
 * for the ePay payment page), cancelling. The rules are the seed's "checkout" section; a confirmed
 * order goes to the user's orders, leaves the cart and takes the branch's stock down.
 */
final class CartRoutes {
    private static final String API = "/orderservices2/api/";

    private CartRoutes() {}

    static void install(Router r, StubData d) {
        Map<Long, JsonObject> sessions = new HashMap<>();

        // ---- cart lines ----
        r.get(API + "shop-carts/my-shop-cart-by-store/{storeId}", c -> cart(d, c.requireUser(), c.pathLong("storeId")));
        r.post(API + "shop-carts/edit-shop-cart", c -> {
            JsonObject b = c.jsonBody().getAsJsonObject();
            JsonObject line = line(c.requireUser(), num(b, "id"), num(b, "itemId"), num(b, "modelId"), num(b, "branchId"));
            long quantity = num(b, "quantity");
            if (quantity < 1) {
                throw new HttpError(400, "error.quantity.invalid");
            }
            if (quantity > inStock(d, line, num(line, "branchId"))) {
                throw new HttpError(400, "error.item.notEnoughStock");
            }
            line.addProperty("quantity", quantity);
            return cart(d, c.requireUser(), line.get("branchId").getAsLong());
        });
        r.delete(API + "shop-carts/items", c -> {
            long branchId = Long.parseLong(c.requireQuery("branchId"));
            StubData.User u = c.requireUser();
            u.productCart.remove(line(u, -1, Long.parseLong(c.requireQuery("itemId")),
                    c.query("modelId") == null ? 0 : Long.parseLong(c.query("modelId")), branchId));
            return cart(d, u, branchId);
        });

        // ---- checks of the selected lines ----
        r.post(API + "shop-carts/coupon/check/gosell", c -> {
            JsonObject q = quote(d, c, true);
            JsonArray out = new JsonArray();
            for (JsonElement e : q.getAsJsonArray("lines")) {
                if (e.getAsJsonObject().has("coupon")) {
                    out.add(e.getAsJsonObject().get("coupon"));
                }
            }
            JsonObject o = new JsonObject();
            o.add("couponCode", q.get("couponCode"));
            o.add("couponItems", out);
            return Reply.json(o);
        });
        r.post(API + "shop-carts/wholesale-of-cart/{storeId}", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : quote(d, c, false).getAsJsonArray("lines")) {
                JsonObject l = e.getAsJsonObject();
                if (l.has("wholesale")) {
                    JsonObject tier = l.getAsJsonObject("wholesale");
                    JsonObject w = new JsonObject();
                    w.add("itemId", l.get("itemId"));
                    w.add("variationId", l.get("modelId"));
                    w.add("discountAmount", tier.get("promoAmount"));
                    w.add("type", tier.get("wholesaleType"));
                    w.add("wholesaleValue", tier.get("wholesaleValue"));
                    out.add(w);
                }
            }
            return Reply.json(out);
        });
        r.post(API + "shop-carts/membership/check/gosell", c -> {
            JsonObject o = new JsonObject();
            o.add("promoAmount", quote(d, c, false).get("membership"));
            return Reply.json(o);
        });
        r.post(API + "shop-carts/vat/check/gosell", c -> {
            JsonObject q = quote(d, c, false);
            JsonObject o = new JsonObject();
            o.add("vatAmount", q.get("vat"));
            o.add("totalPrice", q.get("total"));
            return Reply.json(o);
        });

        // ---- checkout session: one order per branch ----
        r.post(API + "bc-orders/checkout/gosell/coupon", c -> {
            StubData.User u = c.requireUser();
            JsonObject b = c.jsonBody().getAsJsonObject();
            JsonArray items = b.has("items") ? b.getAsJsonArray("items") : new JsonArray();
            if (items.size() == 0) {
                throw new HttpError(400, "error.cart.empty");
            }
            Map<Long, JsonArray> byBranch = new LinkedHashMap<>();
            for (JsonElement e : items) {
                JsonObject i = e.getAsJsonObject();
                JsonObject line = line(u, num(i, "id"), num(i, "itemId"), num(i, "modelId"), num(i, "branchId"));
                if (num(i, "quantity") > inStock(d, line, num(line, "branchId"))) {
                    throw new HttpError(400, "error.item.outOfStock");
                }
                byBranch.computeIfAbsent(num(i, "branchId"), k -> new JsonArray()).add(line);
            }
            quote(d, u, items, b.get("couponCode"), true);
            long now = System.currentTimeMillis();
            JsonObject s = new JsonObject();
            s.addProperty("id", d.nextId());
            s.addProperty("userId", u.id);
            s.addProperty("created", now);
            JsonArray orders = new JsonArray();
            for (Map.Entry<Long, JsonArray> e : byBranch.entrySet()) {
                orders.add(order(d, u, s, e.getKey(), quote(d, u, e.getValue(), b.get("couponCode"), false)));
            }
            s.add("orders", orders);
            sessions.put(s.get("id").getAsLong(), s);
            JsonObject o = new JsonObject();
            o.add("id", s.get("id"));
            o.add("orders", orders);
            return Reply.json(o);
        });
        r.post(API + "checkout/delivery-info", c -> {
            JsonObject b = c.jsonBody().getAsJsonObject();
            JsonObject s = session(sessions, d, c, num(b, "bcOrderGroupId"));
            JsonObject info = b.getAsJsonObject("deliveryInfo");
            String city = info == null || !info.has("cityCode") ? "" : info.get("cityCode").getAsString();
            if (!d.checkoutRules().getAsJsonArray("shipCities").contains(new JsonPrimitive(city))) {
                throw new HttpError(500, "error.order.updateDeliveryInfo: " + city);
            }
            s.add("deliveryInfo", info);
            s.add("paymentMethod", b.get("paymentMethod"));
            for (JsonElement e : s.getAsJsonArray("orders")) {
                JsonObject order = e.getAsJsonObject();
                JsonArray methods = new JsonArray();
                boolean sameCity = city.equals(branch(d, order.getAsJsonObject("branch").get("id").getAsLong()).get("cityCode").getAsString());
                for (JsonElement m : d.checkoutRules().getAsJsonArray("deliveryMethods")) {
                    JsonObject method = m.getAsJsonObject().deepCopy();
                    JsonElement fee = method.remove("otherCityFee");
                    method.add("fee", sameCity ? method.get("fee") : fee);
                    method.add("originalFee", method.get("fee"));
                    methods.add(method);
                }
                JsonObject group = new JsonObject();
                group.add("deliveryOrders", methods);
                JsonArray groups = new JsonArray();
                groups.add(group);
                order.add("deliveryOrderGroups", groups);
                order.add("deliveryInfo", info);
                order.add("paymentMethod", b.get("paymentMethod"));
            }
            return Reply.json(result(s, 0));
        });
        r.get(API + "checkout/free-ship-per-day", c -> {
            StubData.User u = c.requireUser();
            String today = Instant.now().toString().substring(0, 10);
            long left = d.checkoutRules().get("freeShipPerDay").getAsLong();
            for (JsonObject o : u.orders) {
                left -= o.has("createdDate") && o.get("createdDate").getAsString().startsWith(today) ? 1 : 0;
            }
            return Reply.text(Long.toString(Math.max(0, left)));
        });
        r.post(API + "checkout/confirm-cod", c -> place(d, c, sessions, c.jsonBody().getAsJsonObject(), "COD", false));
        r.post(API + "checkout/confirm-bank-transfer",
                c -> place(d, c, sessions, c.jsonBody().getAsJsonObject(), "BANK_TRANSFER", false));
        r.post(API + "checkout/confirm-online", c -> {
            JsonObject b = c.jsonBody().getAsJsonObject();
            JsonObject s = session(sessions, d, c, num(b, "bcOrderGroupId"));
            if (!s.has("deliveryInfo")) {
                throw new HttpError(400, "error.order.deliveryInfo.missing");
            }
            s.add("confirm", b);
            JsonObject o = new JsonObject();
            o.addProperty("url", "{base}epay/" + s.get("id").getAsLong() + "?windowType=0");
            return Reply.json(o);
        });
        r.get(API + "checkout/confirm-online/{chargeId}/finish", c -> {
            JsonObject s = session(sessions, d, c, c.pathLong("chargeId"));
            if (!s.has("confirm")) {
                throw new HttpError(400, "error.order.paid.notPaid");
            }
            return place(d, c, sessions, s.getAsJsonObject("confirm"), "ONLINE", true);
        });
        // Stand-in for the ePay payment page: its links lead to the result URL the app watches for.
        r.get("/epay/{chargeId}", c -> {
            String result = "{base}orderservices2/api/payment/result/vnptepay?chargeId=" + c.pathLong("chargeId") + "&resultCd=";
            return Reply.text("<html><body><h1>ePay</h1><p><a href=\"" + result + "00_000\">Pay</a></p>"
                    + "<p><a href=\"" + result + "01_999\">Cancel</a></p></body></html>")
                    .header("Content-Type", "text/html; charset=utf-8");
        });
        r.post(API + "bc-orders/groups/{bcOrderGroupId}/cancel", c -> {
            JsonObject s = sessions.get(c.pathLong("bcOrderGroupId"));
            if (s == null || s.get("userId").getAsLong() != c.requireUser().id) {
                throw new HttpError(404, "error.order.notFound");
            }
            sessions.remove(s.get("id").getAsLong());
            return Reply.text("OK");
        });
    }

    /** The cart lines of a branch (or all of them for the shop's id) as MyShoppingCartModel. */
    private static Reply cart(StubData d, StubData.User u, long storeId) {
        JsonArray items = new JsonArray();
        for (JsonObject line : u.productCart) {
            if (d.isShop(storeId) || line.get("branchId").getAsLong() == storeId) {
                items.add(d.cartItemJson(line));
            }
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return Reply.json(o);
    }

    /** The caller's cart line with this id, or else with this item, model and branch; 404 if none. */
    private static JsonObject line(StubData.User u, long id, long itemId, long modelId, long branchId) {
        for (JsonObject line : u.productCart) {
            if (line.get("id").getAsLong() == id || id <= 0 && num(line, "itemId") == itemId
                    && num(line, "modelId") == modelId && num(line, "branchId") == branchId) {
                return line;
            }
        }
        throw new HttpError(404, "error.cart.itemNotFound");
    }

    /** The units of the line's model (or item) in stock at the branch. */
    private static long inStock(StubData d, JsonObject line, long branchId) {
        return num(stock(d, line), Long.toString(branchId));
    }

    /** branchId -> units in stock, of the line's model or of its item. */
    private static JsonObject stock(StubData d, JsonObject line) {
        JsonObject item = d.item(num(line, "itemId"));
        JsonObject model = num(line, "modelId") > 0 ? StubData.model(item, num(line, "modelId")) : null;
        return (model != null ? model : item).getAsJsonObject("branchStock");
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static JsonObject branch(StubData d, long id) {
        for (JsonElement b : d.branches()) {
            if (b.getAsJsonObject().get("id").getAsLong() == id) {
                return b.getAsJsonObject();
            }
        }
        throw new HttpError(404, "error.branch.notFound");
    }

    private static JsonObject quote(StubData d, Call c, boolean couponRequired) {
        JsonObject b = c.jsonBody().getAsJsonObject();
        JsonElement code = b.get("couponCode");
        if (couponRequired && (code == null || code.isJsonNull())) {
            throw new HttpError(400, "error.coupon.notFound");
        }
        return quote(d, c.requireUser(), b.getAsJsonArray("items"), code, true);
    }

    /**
     * Prices cart lines: the unit price from the seed, then on each line the coupon's discount, or
     * without a coupon the wholesale tier's (wholesale customers only), then the membership discount
     * and VAT on what is left. An unknown coupon, or (when strict) one that fits none of the lines,
     * is refused with 400.
     */
    private static JsonObject quote(StubData d, StubData.User u, JsonArray items, JsonElement code, boolean strict) {
        JsonObject rules = d.checkoutRules();
        JsonObject coupon = null;
        if (code != null && !code.isJsonNull()) {
            for (JsonElement e : rules.getAsJsonArray("coupons")) {
                if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.getAsString())) {
                    coupon = e.getAsJsonObject();
                }
            }
            if (coupon == null) {
                throw new HttpError(400, "error.coupon.notFound");
            }
        }
        double subtotal = 0;
        double discount = 0;
        JsonArray lines = new JsonArray();
        for (JsonElement e : items == null ? new JsonArray() : items) {
            JsonObject l = d.cartItemJson(e.getAsJsonObject());
            long quantity = num(l, "quantity");
            double amount = l.get("price").getAsDouble() * quantity;
            subtotal += amount;
            JsonObject promo = new JsonObject();
            promo.add("itemId", l.get("itemId"));
            promo.add("modelId", l.get("modelId"));
            if (coupon != null) {
                JsonArray ids = coupon.getAsJsonArray("itemIds");
                if (ids.size() == 0 || ids.contains(l.get("itemId"))) {
                    double value = coupon.get("value").getAsDouble();
                    promo.addProperty("promoAmount", Math.round("PERCENTAGE".equals(coupon.get("type").getAsString())
                            ? amount * value / 100 : Math.min(value, amount)));
                    promo.add("couponCode", coupon.get("code"));
                    promo.add("couponType", coupon.get("type"));
                    l.add("coupon", promo);
                }
            } else if (d.isWholesaleCustomer(u.id)) {
                for (JsonElement t : rules.getAsJsonArray("wholesale")) {
                    JsonObject tier = t.getAsJsonObject();
                    if (num(tier, "itemId") == num(l, "itemId") && quantity >= num(tier, "minQuantity")) {
                        double value = tier.get("value").getAsDouble();
                        promo.addProperty("promoAmount", Math.round("PERCENTAGE".equals(tier.get("type").getAsString())
                                ? amount * value / 100 : Math.min(value * quantity, amount)));
                        promo.add("wholesaleType", tier.get("type"));
                        promo.add("wholesaleValue", tier.get("value"));
                        promo.add("minimumQuantity", tier.get("minQuantity"));
                        l.add("wholesale", promo);
                    }
                }
            }
            discount += promo.has("promoAmount") ? promo.get("promoAmount").getAsDouble() : 0;
            lines.add(l);
        }
        if (coupon != null && strict && discount == 0) {
            throw new HttpError(400, "error.coupon.notApplicable");
        }
        JsonElement percent = rules.getAsJsonObject("membership").get(Long.toString(u.id));
        long membership = Math.round((subtotal - discount) * (percent == null ? 0 : percent.getAsDouble()) / 100);
        long vat = Math.round((subtotal - discount - membership) * rules.get("vatPercent").getAsDouble() / 100);
        JsonObject q = new JsonObject();
        q.add("lines", lines);
        q.add("couponCode", coupon == null ? JsonNull.INSTANCE : coupon.get("code"));
        q.addProperty("subtotal", subtotal);
        q.addProperty("discount", discount + membership);
        q.addProperty("membership", membership);
        q.addProperty("vat", vat);
        q.addProperty("total", subtotal - discount - membership + vat);
        return q;
    }

    /** One order of a checkout session: a branch's priced lines, in the app's order shapes. */
    private static JsonObject order(StubData d, StubData.User u, JsonObject s, long branchId, JsonObject q) {
        long id = d.nextId();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("bcOrderGroupId", s.get("id"));
        o.addProperty("type", "PRODUCT");
        o.addProperty("currency", "đ");
        o.addProperty("expirationTime", Instant.ofEpochMilli(s.get("created").getAsLong()
                + d.checkoutRules().get("sessionMinutes").getAsLong() * 60_000).toString());
        JsonObject branch = branch(d, branchId).deepCopy();
        o.add("branch", branch);
        o.add("seller", new JsonObject());
        JsonArray items = new JsonArray();
        JsonArray coupons = new JsonArray();
        JsonArray wholesales = new JsonArray();
        long quantity = 0;
        for (JsonElement e : q.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            quantity += num(l, "quantity");
            l.addProperty("lineId", num(l, "id"));
            l.addProperty("id", d.nextId());
            l.addProperty("bcOrderId", id);
            l.addProperty("image", l.getAsJsonObject("image").get("fullUrl").getAsString());
            if (l.has("coupon")) {
                coupons.add(l.remove("coupon"));
            }
            if (l.has("wholesale")) {
                wholesales.add(l.remove("wholesale"));
            }
            items.add(l);
        }
        JsonArray memberships = new JsonArray();
        if (q.get("membership").getAsDouble() > 0) {
            JsonObject m = new JsonObject();
            m.add("promoAmount", q.get("membership"));
            memberships.add(m);
        }
        o.addProperty("itemCount", items.size());
        o.addProperty("totalQuantity", quantity);
        o.add("totalPrice", q.get("total"));
        o.add("subtotal", q.get("subtotal"));
        o.add("discount", q.get("discount"));
        o.add("vat", q.get("vat"));
        o.add("orderItems", items);
        o.add("gsOrderCoupons", coupons);
        o.add("gsOrderWholesales", wholesales);
        o.add("gsOrderMemberships", memberships);
        return o;
    }

    /** The caller's open checkout session; 404 unknown, 400 already confirmed or expired. */
    private static JsonObject session(Map<Long, JsonObject> sessions, StubData d, Call c, long id) {
        JsonObject s = sessions.get(id);
        if (s == null || s.get("userId").getAsLong() != c.requireUser().id) {
            throw new HttpError(404, "error.order.notFound");
        }
        if (s.has("done")) {
            throw new HttpError(400, "error.order.status.nextValueNotAllowed");
        }
        if (System.currentTimeMillis() >= s.get("created").getAsLong()
                + d.checkoutRules().get("sessionMinutes").getAsLong() * 60_000) {
            throw new HttpError(400, "error.order.expired");
        }
        return s;
    }

    /** UpdateDeliveryInfoResponseModel of a session; totals include the chosen delivery fees. */
    private static JsonObject result(JsonObject s, double fees) {
        double total = fees;
        double vat = 0;
        long quantity = 0;
        for (JsonElement e : s.getAsJsonArray("orders")) {
            total += e.getAsJsonObject().get("totalPrice").getAsDouble();
            vat += e.getAsJsonObject().get("vat").getAsDouble();
            quantity += num(e.getAsJsonObject(), "totalQuantity");
        }
        JsonObject o = new JsonObject();
        o.add("id", s.get("id"));
        o.add("orders", s.get("orders"));
        o.addProperty("totalPrice", total);
        o.addProperty("totalQuantity", quantity);
        o.addProperty("totalVATAmount", vat);
        o.addProperty("currency", "đ");
        o.add("paymentMethod", s.get("paymentMethod"));
        return o;
    }

    /**
     * Confirms a session with the chosen delivery methods (the cheapest where none is named) and
     * notes: each order goes to the user's orders, its lines leave the cart and its stock goes down.
     */
    private static Reply place(StubData d, Call c, Map<Long, JsonObject> sessions, JsonObject confirm,
                               String method, boolean paid) {
        StubData.User u = c.requireUser();
        JsonObject s = session(sessions, d, c, num(confirm, "bcOrderGroupId"));
        if (!s.has("deliveryInfo")) {
            throw new HttpError(400, "error.order.deliveryInfo.missing");
        }
        for (JsonElement e : s.getAsJsonArray("orders")) {
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("orderItems")) {
                JsonObject item = i.getAsJsonObject();
                if (num(item, "quantity") > inStock(d, item, num(e.getAsJsonObject().getAsJsonObject("branch"), "id"))) {
                    throw new HttpError(400, "error.item.outOfStock");
                }
            }
        }
        double fees = 0;
        for (JsonElement e : s.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            String branchId = order.getAsJsonObject("branch").get("id").getAsString();
            JsonObject chosen = new JsonObject();
            for (JsonElement o : confirm.has("orders") ? confirm.getAsJsonArray("orders") : new JsonArray()) {
                if (num(o.getAsJsonObject(), "id") == num(order, "id")) {
                    chosen = o.getAsJsonObject();
                }
            }
            JsonObject delivery = null;
            for (JsonElement m : order.getAsJsonArray("deliveryOrderGroups").get(0).getAsJsonObject().getAsJsonArray("deliveryOrders")) {
                JsonObject dm = m.getAsJsonObject();
                if (num(dm, "deliveryServiceId") == num(chosen, "deliveryServiceId")) {
                    delivery = dm;
                    break;
                }
                if (delivery == null || num(dm, "fee") < num(delivery, "fee")) {
                    delivery = dm;
                }
            }
            double fee = delivery.get("fee").getAsDouble();
            fees += fee;
            order.add("deliveryOrder", delivery);
            order.add("note", chosen.get("note"));
            order.addProperty("paymentMethod", method);
            order.addProperty("paid", paid);
            if ("BANK_TRANSFER".equals(method)) {
                order.add("orderBankInfo", d.checkoutRules().get("bankInfo"));
            }
            JsonArray items = new JsonArray();
            for (JsonElement i : order.getAsJsonArray("orderItems")) {
                JsonObject item = i.getAsJsonObject();
                JsonObject stock = stock(d, item);
                stock.addProperty(branchId, num(stock, branchId) - num(item, "quantity"));
                u.productCart.removeIf(line -> num(line, "id") == num(item, "lineId"));
                JsonObject h = new JsonObject();
                for (String key : new String[] {"itemId", "modelId", "name", "variation", "image", "quantity", "price", "orgPrice", "currency"}) {
                    h.add(key, item.get(key));
                }
                h.addProperty("reviewed", false);
                items.add(h);
            }
            JsonObject h = new JsonObject();
            h.add("id", order.get("id"));
            h.add("groupId", s.get("id"));
            h.addProperty("status", "ORDERED");
            h.add("deliveryStatus", JsonNull.INSTANCE);
            h.addProperty("createdDate", Instant.now().toString());
            h.add("deliveredDate", JsonNull.INSTANCE);
            h.addProperty("paymentMethod", method);
            h.addProperty("paid", paid);
            h.addProperty("branchId", Long.parseLong(branchId));
            h.add("deliveryInfo", s.get("deliveryInfo"));
            h.add("items", items);
            h.add("subtotal", order.get("subtotal"));
            h.add("discount", order.get("discount"));
            h.addProperty("shippingFee", fee);
            h.add("vat", order.get("vat"));
            h.addProperty("total", order.get("totalPrice").getAsDouble() + fee);
            u.orders.add(h);
        }
        s.addProperty("done", true);
        s.addProperty("paymentMethod", method);
        JsonObject o = result(s, fees);
        o.addProperty("paid", paid);
        return Reply.json(o);
    }
}
