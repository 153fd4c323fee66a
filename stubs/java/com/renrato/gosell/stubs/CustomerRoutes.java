package com.renrato.gosell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The signed-in customer's own data (jobs J23, J25, J26): orders and their detail, reviews of
 * delivered items, bookings, rewards and the customer profile, computed from the user's
 * {@link StubData.User#orders} and {@link StubData.User#bookings}, {@link StubData#reviews()} and
 * {@link StubData#rewards()}.
 */
final class CustomerRoutes {
    private CustomerRoutes() {}

    static void install(Router r, StubData d) {
        // the user's orders, newest first, each as its first product (the app's OrderHistoryModel)
        r.get("/orderservices2/api/my/storefront-orders/{storeId}", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            String status = c.query("status");
            JsonArray out = new JsonArray();
            for (JsonObject order : newestFirst(c.requireUser().orders)) {
                JsonArray items = order.getAsJsonArray("items");
                if ((status == null || status.equals(order.get("status").getAsString())) && items.size() > 0) {
                    out.add(row(d, order, items.get(0).getAsJsonObject(), items.size()));
                }
            }
            return LaunchRoutes.page(out, c.queryInt("page", 0), c.queryInt("size", 20));
        });
        // one order: its status fields (the app's DescOrderHistoryModel) and every product
        r.get("/orderservices2/api/my/bc-orders/{id}/details", c -> {
            JsonObject order = order(c.requireUser(), c.pathLong("id"));
            JsonObject o = order.deepCopy();
            JsonArray items = new JsonArray();
            for (JsonElement item : order.getAsJsonArray("items")) {
                items.add(row(d, order, item.getAsJsonObject(), 0));
            }
            o.add("items", items);
            return Reply.json(o);
        });
        // one review per ordered item, for delivered orders only
        r.post("/itemservice/api/item-reviews", c -> {
            StubData.User user = c.requireUser();
            JsonObject body = c.jsonBody().getAsJsonObject();
            JsonObject order = order(user, body.get("orderId").getAsLong());
            if (!"DELIVERED".equals(order.get("status").getAsString())) {
                throw new HttpError(400, "error.order.notDelivered");
            }
            int rate = body.has("rate") ? body.get("rate").getAsInt() : 0;
            if (rate < 1 || rate > 5) {
                throw new HttpError(400, "error.review.rate");
            }
            long itemId = body.get("itemId").getAsLong();
            boolean ordered = false;
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("itemId").getAsLong() == itemId) {
                    if (reviewed(item)) {
                        throw new HttpError(400, "error.review.exists");
                    }
                    item.addProperty("reviewed", true);
                    ordered = true;
                }
            }
            if (!ordered) {
                throw new HttpError(404, "error.item.notFound");
            }
            JsonObject review = new JsonObject();
            review.addProperty("id", d.nextId());
            review.addProperty("itemId", itemId);
            review.addProperty("userId", user.id);
            review.addProperty("userName", user.displayName);
            review.addProperty("avatarUrl", user.avatar);
            review.addProperty("rate", rate);
            for (String key : new String[] {"title", "description"}) {
                review.addProperty(key, body.has(key) ? body.get(key).getAsString() : "");
            }
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            review.addProperty("reviewDate", utc.format(new Date()));
            review.addProperty("orderId", order.get("id").getAsLong());
            d.reviews().add(review);
            return Reply.json(review);
        });
        r.get("/orderservices2/api/my/storefront-booking/{storeId}", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            JsonArray out = new JsonArray();
            for (JsonObject booking : newestFirst(c.requireUser().bookings)) {
                out.add(booking.deepCopy());
            }
            return LaunchRoutes.page(out, c.queryInt("page", 0), c.queryInt("size", 20));
        });
        r.get("/orderservices2/api/gs-discount/rewards/store/{storeId}/user/{userId}", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            long userId = self(c);
            JsonArray rewards = new JsonArray();
            for (JsonElement e : d.rewards()) {
                if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                    rewards.add(e.deepCopy());
                }
            }
            JsonObject o = new JsonObject();
            o.add("rewards", rewards);
            return Reply.json(o);
        });
        r.get("/beehiveservices/api/customer-profiles/{storeId}/{userId}/GOSELL", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            StubData.User user = d.user(self(c));
            JsonObject o = new JsonObject();
            o.addProperty("fullName", user.displayName);
            o.addProperty("email", user.email);
            o.addProperty("phone", user.phone);
            // the customer code: the shop id, then the user id in 8 digits
            o.addProperty("barcode", String.format(Locale.US, "%d%08d", d.shopId(), user.id));
            return Reply.json(o);
        });
    }

    /** The {userId} of the path, which must be the caller's own; 403 otherwise. */
    private static long self(Call c) {
        long id = c.requireUser().id;
        if (c.pathLong("userId") != id) {
            throw new HttpError(403, "error.http.403");
        }
        return id;
    }

    private static JsonObject order(StubData.User user, long id) {
        for (JsonObject order : user.orders) {
            if (order.get("id").getAsLong() == id) {
                return order;
            }
        }
        throw new HttpError(404, "error.order.notFound");
    }

    private static Iterable<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    private static boolean reviewed(JsonObject item) {
        return item.has("reviewed") && item.get("reviewed").getAsBoolean();
    }

    /**
     * An ordered product as the app's ProdOrderHistoryModel reads it; numberOfProducts is the size
     * of the order in the list, 0 in the detail.
     */
    private static JsonObject row(StubData d, JsonObject order, JsonObject item, int numberOfProducts) {
        JsonObject o = new JsonObject();
        o.add("orderId", order.get("id").deepCopy());
        for (String key : new String[] {"itemId", "name", "variation", "price", "currency", "quantity"}) {
            if (item.has(key)) {
                o.add(key, item.get(key).deepCopy());
            }
        }
        o.add("avatarUrl", d.item(item.get("itemId").getAsLong()).get("image").deepCopy());
        o.add("orderStatus", order.get("status").deepCopy());
        if (order.has("deliveryStatus")) {
            o.add("deliveryOrderStatus", order.get("deliveryStatus").deepCopy());
        }
        o.addProperty("numberOfProducts", numberOfProducts);
        o.addProperty("canReview", "DELIVERED".equals(order.get("status").getAsString()) && !reviewed(item));
        return o;
    }
}
