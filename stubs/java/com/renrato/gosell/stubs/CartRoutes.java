package com.renrato.gosell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Product cart and checkout, by the seed's "checkout" rules and the items' wholesale
 * tiers. A confirmed order goes to the user's orders, leaves the cart and takes the stock down.
 */
final class CartRoutes {
    private static final String API = "/orderservices2/api/";

    private CartRoutes() {}

    static void install(Router r, StubData d) {
        Map<Long, JsonObject> sessions = new HashMap<>();
        r.get(API + "shop-carts/my-shop-cart-by-store/{storeId}", c -> cart(d, c.requireUser(), c.pathLong("storeId")));
        r.post(API + "shop-carts/edit-shop-cart", c -> {
            JsonObject b = c.jsonBody().getAsJsonObject();
            JsonObject line = line(c.requireUser(), b);
            long quantity = num(b, "quantity");
            if (quantity > num(stock(d, line), line.get("branchId").getAsString())) {
                throw new HttpError(400, "error.item.notEnoughStock");
            }
            line.addProperty("quantity", quantity);
            return cart(d, c.requireUser(), num(line, "branchId"));
        });
        r.delete(API + "shop-carts/items", c -> {
            JsonObject key = obj("branchId", c.requireQuery("branchId"), "itemId", c.requireQuery("itemId"), "modelId", c.query("modelId"));
            c.requireUser().productCart.remove(line(c.requireUser(), key));
            return cart(d, c.requireUser(), num(key, "branchId"));
        });
        r.post(API + "shop-carts/coupon/check/gosell", c -> {
            JsonObject q = quote(d, c, true);
            return Reply.json(obj("couponCode", q.get("couponCode"), "couponItems", promos(q, "coupon")));
        });
        r.post(API + "shop-carts/wholesale-of-cart/{storeId}", c -> Reply.json(promos(quote(d, c, false), "wholesale")));
        r.post(API + "shop-carts/membership/check/gosell", c -> Reply.json(obj("promoAmount", quote(d, c, false).get("membership"))));
        r.post(API + "shop-carts/vat/check/gosell", c -> {
            JsonObject q = quote(d, c, false);
            return Reply.json(obj("vatAmount", q.get("vat"), "totalPrice", q.get("total")));
        });
        r.post(API + "bc-orders/checkout/gosell/coupon", c -> {
            StubData.User u = c.requireUser();
            JsonObject b = c.jsonBody().getAsJsonObject();
            Map<Long, JsonArray> byBranch = new LinkedHashMap<>();
            for (JsonElement e : b.getAsJsonArray("items")) {
                JsonObject line = line(u, e.getAsJsonObject());
                if (num(line, "quantity") > num(stock(d, line), line.get("branchId").getAsString())) {
                    throw new HttpError(400, "error.item.outOfStock");
                }
                byBranch.computeIfAbsent(num(line, "branchId"), k -> new JsonArray()).add(line);
            }
            if (byBranch.isEmpty()) {
                throw new HttpError(400, "error.cart.empty");
            }
            quote(d, u, b.getAsJsonArray("items"), b.get("couponCode"), true);
            JsonObject s = obj("id", d.nextId(), "userId", u.id, "created", System.currentTimeMillis(), "orders", new JsonArray());
            for (Map.Entry<Long, JsonArray> e : byBranch.entrySet()) {
                s.getAsJsonArray("orders").add(order(d, s, e.getKey(), quote(d, u, e.getValue(), b.get("couponCode"), false)));
            }
            sessions.put(num(s, "id"), s);
            return Reply.json(obj("id", s.get("id"), "orders", s.get("orders")));
        });
        r.post(API + "checkout/delivery-info", c -> {
            JsonObject b = c.jsonBody().getAsJsonObject();
            JsonObject s = session(sessions, d, c, num(b, "bcOrderGroupId"));
            JsonObject info = b.getAsJsonObject("deliveryInfo");
            JsonElement city = info.get("cityCode");
            if (!d.checkoutRules().getAsJsonArray("shipCities").contains(city)) {
                throw new HttpError(500, "error.order.updateDeliveryInfo");
            }
            s.add("deliveryInfo", info);
            for (JsonElement e : s.getAsJsonArray("orders")) {
                JsonObject order = e.getAsJsonObject();
                boolean near = city.equals(order.getAsJsonObject("branch").get("cityCode"));
                JsonArray methods = new JsonArray();
                for (JsonElement m : d.checkoutRules().getAsJsonArray("deliveryMethods")) {
                    JsonObject method = m.getAsJsonObject();
                    JsonElement fee = method.get(near ? "fee" : "otherCityFee");
                    methods.add(obj("deliveryServiceId", method.get("deliveryServiceId"), "serviceName", method.get("serviceName"),
                            "fee", fee, "originalFee", fee));
                }
                JsonArray groups = new JsonArray();
                groups.add(obj("deliveryOrders", methods));
                order.add("deliveryOrderGroups", groups);
                order.add("deliveryInfo", info);
                order.add("paymentMethod", b.get("paymentMethod"));
            }
            return Reply.json(result(s, 0, b.get("paymentMethod")));
        });
        r.get(API + "checkout/free-ship-per-day", c -> {
            long left = d.checkoutRules().get("freeShipPerDay").getAsLong();
            for (JsonObject o : c.requireUser().orders) {
                left -= String.valueOf(o.get("createdDate")).contains(Instant.now().toString().substring(0, 10)) ? 1 : 0;
            }
            return Reply.text(Long.toString(Math.max(0, left)));
        });
        r.post(API + "checkout/confirm-cod", c -> place(d, c, sessions, c.jsonBody().getAsJsonObject(), "COD", false));
        r.post(API + "checkout/confirm-bank-transfer", c -> place(d, c, sessions, c.jsonBody().getAsJsonObject(), "BANK_TRANSFER", false));
        r.post(API + "checkout/confirm-online", c -> {
            JsonObject b = c.jsonBody().getAsJsonObject();
            JsonObject s = session(sessions, d, c, num(b, "bcOrderGroupId"));
            s.add("confirm", b);
            return Reply.json(obj("url", "{base}epay/" + num(s, "id") + "?windowType=0"));
        });
        r.get(API + "checkout/confirm-online/{chargeId}/finish", c -> {
            JsonObject s = session(sessions, d, c, c.pathLong("chargeId"));
            if (!s.has("confirm")) {
                throw new HttpError(400, "error.order.paid.notPaid");
            }
            return place(d, c, sessions, s.getAsJsonObject("confirm"), "ONLINE", true);
        });
        // the ePay stand-in: its links lead to the result URL that the app's payment page watches for
        r.get("/epay/{chargeId}", c -> {
            String result = "{base}orderservices2/api/payment/result/vnptepay?chargeId=" + c.pathLong("chargeId") + "&resultCd=";
            return Reply.text("<html><body><h1>ePay</h1><p><a href=\"" + result + "00_000\">Pay</a></p><p><a href=\""
                    + result + "01_999\">Cancel</a></p></body></html>").header("Content-Type", "text/html; charset=utf-8");
        });
        r.post(API + "bc-orders/groups/{bcOrderGroupId}/cancel", c -> {
            JsonObject s = sessions.get(c.pathLong("bcOrderGroupId"));
            if (s == null || num(s, "userId") != c.requireUser().id) {
                throw new HttpError(404, "error.order.notFound");
            }
            sessions.remove(num(s, "id"));
            return Reply.text("OK");
        });
    }

    /** A JSON object of key, value pairs. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v
                    : v == null ? JsonNull.INSTANCE : Reply.GSON.toJsonTree(v));
        }
        return o;
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** The cart lines of a branch (all of them for the shop's id). */
    private static Reply cart(StubData d, StubData.User u, long storeId) {
        JsonArray items = new JsonArray();
        for (JsonObject line : u.productCart) {
            if (d.isShop(storeId) || num(line, "branchId") == storeId) {
                items.add(d.cartItemJson(line));
            }
        }
        return Reply.json(obj("items", items));
    }

    /** The caller's cart line with key's item, model and branch; 404 if none. */
    private static JsonObject line(StubData.User u, JsonObject key) {
        for (JsonObject line : u.productCart) {
            if (num(line, "itemId") == num(key, "itemId") && num(line, "modelId") == num(key, "modelId")
                    && num(line, "branchId") == num(key, "branchId")) {
                return line;
            }
        }
        throw new HttpError(404, "error.cart.itemNotFound");
    }

    /** branchId -> units in stock. */
    private static JsonObject stock(StubData d, JsonObject line) {
        JsonObject item = d.item(num(line, "itemId"));
        JsonObject model = num(line, "modelId") > 0 ? StubData.model(item, num(line, "modelId")) : null;
        return (model != null ? model : item).getAsJsonObject("branchStock");
    }

    private static JsonArray promos(JsonObject quote, String kind) {
        JsonArray out = new JsonArray();
        for (JsonElement e : quote.getAsJsonArray("lines")) {
            if (e.getAsJsonObject().has(kind)) {
                out.add(e.getAsJsonObject().get(kind));
            }
        }
        return out;
    }

    private static JsonObject quote(StubData d, Call c, boolean couponRequired) {
        JsonObject b = c.jsonBody().getAsJsonObject();
        if (couponRequired && (!b.has("couponCode") || b.get("couponCode").isJsonNull())) {
            throw new HttpError(400, "error.coupon.notFound");
        }
        return quote(d, c.requireUser(), b.getAsJsonArray("items"), b.get("couponCode"), true);
    }

    /**
     * Prices cart lines: on each line the coupon's discount, or without a coupon the highest wholesale
     * tier reached in its branch (wholesale customers only); then the membership discount and the
     * VAT that the prices include.
     * An unknown coupon, or (strict) one that fits none of the lines, is refused with 400.
     */
    private static JsonObject quote(StubData d, StubData.User u, JsonArray items, JsonElement code, boolean strict) {
        JsonObject rules = d.checkoutRules();
        JsonObject coupon = null;
        for (JsonElement e : code == null || code.isJsonNull() ? new JsonArray() : rules.getAsJsonArray("coupons")) {
            coupon = e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.getAsString()) ? e.getAsJsonObject() : coupon;
        }
        if (coupon == null && code != null && !code.isJsonNull()) {
            throw new HttpError(400, "error.coupon.notFound");
        }
        double subtotal = 0;
        double discount = 0;
        JsonArray lines = new JsonArray();
        for (JsonElement e : items) {
            JsonObject l = d.cartItemJson(e.getAsJsonObject());
            long quantity = num(l, "quantity");
            double amount = l.get("price").getAsDouble() * quantity;
            subtotal += amount;
            JsonObject rule = null;
            boolean flash = l.has("flashSaleAmount"); // a flash-sale line takes no other line discount
            if (coupon != null && !flash && (coupon.getAsJsonArray("itemIds").size() == 0 || coupon.getAsJsonArray("itemIds").contains(l.get("itemId")))) {
                rule = coupon;
            }
            JsonObject tiers = d.item(num(l, "itemId")).getAsJsonObject("wholesales");
            String branch = l.get("branchId").getAsString();
            for (JsonElement t : coupon != null || flash || !d.isWholesaleCustomer(u.id) || tiers == null || !tiers.has(branch)
                    ? new JsonArray() : tiers.getAsJsonArray(branch)) {
                long min = num(t.getAsJsonObject(), "minQuantity");
                rule = quantity >= min && (rule == null || min > num(rule, "minQuantity")) ? t.getAsJsonObject() : rule;
            }
            if (rule != null) {
                double value = rule.get(coupon != null ? "value" : "wholesaleValue").getAsDouble();
                long promo = Math.round("PERCENTAGE".equals(rule.get("type").getAsString()) ? amount * value / 100
                        : Math.min(coupon != null ? value : value * quantity, amount));
                discount += promo;
                // the app reads it as a DiscountItem, and the wholesale one also as a WholesaleItem
                l.add(coupon != null ? "coupon" : "wholesale", obj("itemId", l.get("itemId"), "modelId", l.get("modelId"),
                        "promoAmount", promo, "discountAmount", promo, "couponCode", rule.get("code")));
            }
            lines.add(l);
        }
        if (coupon != null && strict && discount == 0) {
            throw new HttpError(400, "error.coupon.notApplicable");
        }
        JsonElement percent = rules.getAsJsonObject("membership").get(Long.toString(u.id));
        long membership = Math.round((subtotal - discount) * (percent == null ? 0 : percent.getAsDouble()) / 100);
        double vatPercent = rules.get("vatPercent").getAsDouble();
        long vat = Math.round((subtotal - discount - membership) * vatPercent / (100 + vatPercent)); // prices include VAT
        return obj("lines", lines, "couponCode", coupon == null ? null : coupon.get("code"), "subtotal", subtotal,
                "discount", discount + membership, "membership", membership, "vat", vat, "total", subtotal - discount - membership);
    }

    /** A session's order of one branch's priced lines. */
    private static JsonObject order(StubData d, JsonObject s, long branchId, JsonObject q) {
        long id = d.nextId();
        long quantity = 0;
        for (JsonElement e : q.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            quantity += num(l, "quantity");
            l.add("lineId", l.get("id"));
            l.addProperty("id", d.nextId());
            l.addProperty("bcOrderId", id);
            l.add("image", l.getAsJsonObject("image").get("fullUrl"));
        }
        JsonArray memberships = new JsonArray();
        if (q.get("membership").getAsDouble() > 0) {
            memberships.add(obj("promoAmount", q.get("membership")));
        }
        JsonObject branch = null;
        for (JsonElement b : d.branches()) {
            branch = num(b.getAsJsonObject(), "id") == branchId ? b.getAsJsonObject() : branch;
        }
        return obj("id", id, "bcOrderGroupId", s.get("id"), "type", "PRODUCT", "currency", "đ", "branch", branch,
                "itemCount", q.getAsJsonArray("lines").size(), "totalQuantity", quantity, "totalPrice", q.get("total"),
                "subtotal", q.get("subtotal"), "discount", q.get("discount"), "vat", q.get("vat"), "orderItems", q.get("lines"),
                "gsOrderCoupons", promos(q, "coupon"), "gsOrderWholesales", promos(q, "wholesale"), "gsOrderMemberships", memberships);
    }

    /** The caller's open checkout session; 404 unknown, 400 already confirmed or expired. */
    private static JsonObject session(Map<Long, JsonObject> sessions, StubData d, Call c, long id) {
        JsonObject s = sessions.get(id);
        if (s == null || num(s, "userId") != c.requireUser().id) {
            throw new HttpError(404, "error.order.notFound");
        }
        if (s.has("done") || System.currentTimeMillis() >= num(s, "created") + num(d.checkoutRules(), "sessionMinutes") * 60_000) {
            throw new HttpError(400, s.has("done") ? "error.order.status.nextValueNotAllowed" : "error.order.expired");
        }
        return s;
    }

    /** A session with its total, delivery fees included. */
    private static JsonObject result(JsonObject s, double fees, Object method) {
        double vat = 0;
        long quantity = 0;
        for (JsonElement e : s.getAsJsonArray("orders")) {
            fees += e.getAsJsonObject().get("totalPrice").getAsDouble();
            vat += e.getAsJsonObject().get("vat").getAsDouble();
            quantity += num(e.getAsJsonObject(), "totalQuantity");
        }
        return obj("id", s.get("id"), "orders", s.get("orders"), "totalPrice", fees, "totalQuantity", quantity,
                "totalVATAmount", vat, "currency", "đ", "paymentMethod", method);
    }

    /**
     * Confirms a session with each order's chosen (else cheapest) delivery method, the only one the
     * order keeps, and note; flash-sale lines add to their campaign's sold stock.
     */
    private static Reply place(StubData d, Call c, Map<Long, JsonObject> sessions, JsonObject confirm, String method, boolean paid) {
        StubData.User u = c.requireUser();
        JsonObject s = session(sessions, d, c, num(confirm, "bcOrderGroupId"));
        if (!s.has("deliveryInfo")) {
            throw new HttpError(400, "error.order.deliveryInfo.missing");
        }
        double fees = 0;
        for (JsonElement e : s.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            JsonObject chosen = new JsonObject();
            for (JsonElement o : confirm.has("orders") ? confirm.getAsJsonArray("orders") : new JsonArray()) {
                chosen = num(o.getAsJsonObject(), "id") == num(order, "id") ? o.getAsJsonObject() : chosen;
            }
            JsonObject delivery = null;
            for (JsonElement m : order.getAsJsonArray("deliveryOrderGroups").get(0).getAsJsonObject().getAsJsonArray("deliveryOrders")) {
                JsonObject dm = m.getAsJsonObject();
                if (delivery == null || num(delivery, "deliveryServiceId") != num(chosen, "deliveryServiceId")
                        && (num(dm, "deliveryServiceId") == num(chosen, "deliveryServiceId") || num(dm, "fee") < num(delivery, "fee"))) {
                    delivery = dm;
                }
            }
            fees += num(delivery, "fee");
            JsonArray only = new JsonArray();
            only.add(delivery);
            order.getAsJsonArray("deliveryOrderGroups").get(0).getAsJsonObject().add("deliveryOrders", only);
            order.add("deliveryOrder", delivery);
            order.add("note", chosen.get("note"));
            order.addProperty("paymentMethod", method);
            order.addProperty("paid", paid);
            order.add("orderBankInfo", "BANK_TRANSFER".equals(method) ? d.checkoutRules().get("bankInfo") : null);
            JsonArray items = new JsonArray();
            for (JsonElement i : order.getAsJsonArray("orderItems")) {
                JsonObject item = i.getAsJsonObject();
                JsonObject stock = stock(d, item);
                stock.addProperty(item.get("branchId").getAsString(), num(stock, item.get("branchId").getAsString()) - num(item, "quantity"));
                JsonObject sale = item.has("flashSaleAmount") ? ItemRoutes.flashItem(d, num(item, "itemId"), num(item, "modelId")) : null;
                if (sale != null) {
                    sale.addProperty("soldStock", num(sale, "soldStock") + num(item, "quantity"));
                }
                u.productCart.removeIf(line -> num(line, "id") == num(item, "lineId"));
                JsonObject history = item.deepCopy();
                history.addProperty("reviewed", false);
                items.add(history);
            }
            u.orders.add(obj("id", order.get("id"), "groupId", s.get("id"), "status", "ORDERED", "deliveryStatus", null,
                    "createdDate", Instant.now().toString(), "deliveredDate", null, "paymentMethod", method, "paid", paid,
                    "branchId", order.getAsJsonObject("branch").get("id"), "deliveryInfo", s.get("deliveryInfo"), "items", items,
                    "subtotal", order.get("subtotal"), "discount", order.get("discount"), "shippingFee", num(delivery, "fee"),
                    "vat", order.get("vat"), "total", order.get("totalPrice").getAsDouble() + num(delivery, "fee")));
        }
        s.addProperty("done", true);
        JsonObject o = result(s, fees, method);
        o.addProperty("paid", paid);
        return Reply.json(o);
    }
}
