package com.renrato.gosell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Locale;

/**
 * The signed-in customer's own data: orders, reviews of delivered items,
 * bookings, rewards and the customer profile, from the caller's orders and bookings and from
 * {@link StubData#reviews()} and {@link StubData#rewards()}.
 */
final class CustomerRoutes {
    private CustomerRoutes() {}

    static void install(Router r, StubData d) {
        // each order as its first product (the app's OrderHistoryModel), newest first
        r.get("/orderservices2/api/my/storefront-orders/{storeId}", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            JsonArray out = new JsonArray();
            for (JsonObject order : newestFirst(c.requireUser().orders)) {
                JsonArray items = order.getAsJsonArray("items");
                out.add(row(d, order, items.get(0).getAsJsonObject(), items.size()));
            }
            return LaunchRoutes.page(out, c.queryInt("page", 0), c.queryInt("size", 20));
        });
        // the order's status fields (the app's DescOrderHistoryModel) and its products
        r.get("/orderservices2/api/my/bc-orders/{id}/details", c -> {
            JsonObject order = order(c.requireUser(), c.pathLong("id"));
            JsonArray items = new JsonArray();
            for (JsonElement item : order.getAsJsonArray("items")) {
                items.add(row(d, order, item.getAsJsonObject(), 0));
            }
            JsonObject o = order.deepCopy();
            o.add("items", items);
            return Reply.json(o);
        });
        // one review per ordered item, of delivered orders only
        r.post("/itemservice/api/item-reviews", c -> {
            StubData.User user = c.requireUser();
            JsonObject body = c.jsonBody().getAsJsonObject();
            JsonObject order = order(user, body.get("orderId").getAsLong());
            int rate = body.has("rate") ? body.get("rate").getAsInt() : 0;
            if (!"DELIVERED".equals(order.get("status").getAsString()) || rate < 1 || rate > 5) {
                throw new HttpError(400, "error.review.notAllowed");
            }
            long itemId = body.get("itemId").getAsLong();
            JsonObject line = null;
            for (JsonElement e : order.getAsJsonArray("items")) {
                if (e.getAsJsonObject().get("itemId").getAsLong() == itemId) {
                    line = e.getAsJsonObject();
                }
            }
            if (line == null) {
                throw new HttpError(404, "error.item.notFound");
            }
            if (reviewed(line)) {
                throw new HttpError(400, "error.review.exists");
            }
            line.addProperty("reviewed", true);
            JsonObject review = new JsonObject();
            review.addProperty("id", d.nextId());
            review.addProperty("itemId", itemId);
            review.addProperty("userId", user.id);
            review.addProperty("userName", user.displayName);
            review.addProperty("avatarUrl", user.avatar);
            review.addProperty("rate", rate);
            review.add("title", body.get("title"));
            review.add("description", body.get("description"));
            review.addProperty("reviewDate", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            review.add("orderId", order.get("id"));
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
            JsonArray rewards = new JsonArray();
            for (JsonElement e : d.rewards()) {
                if (e.getAsJsonObject().get("userId").getAsLong() == self(c).id) {
                    rewards.add(e.deepCopy());
                }
            }
            JsonObject o = new JsonObject();
            o.add("rewards", rewards);
            return Reply.json(o);
        });
        r.get("/beehiveservices/api/customer-profiles/{storeId}/{userId}/GOSELL", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            JsonObject o = new JsonObject();
            o.addProperty("fullName", self(c).displayName);
            // the customer code: the shop id, then the user id in 8 digits
            o.addProperty("barcode", String.format(Locale.US, "%d%08d", d.shopId(), self(c).id));
            return Reply.json(o);
        });
    }

    /** The caller, who must be the path's {userId}; 403 otherwise. */
    private static StubData.User self(Call c) {
        StubData.User user = c.requireUser();
        if (c.pathLong("userId") != user.id) {
            throw new HttpError(403, "error.http.403");
        }
        return user;
    }

    private static JsonObject order(StubData.User user, long id) {
        for (JsonObject order : user.orders) {
            if (order.get("id").getAsLong() == id) {
                return order;
            }
        }
        throw new HttpError(404, "error.order.notFound");
    }

    private static JsonObject[] newestFirst(List<JsonObject> list) {
        JsonObject[] out = new JsonObject[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(out.length - 1 - i);
        }
        return out;
    }

    private static boolean reviewed(JsonObject line) {
        return line.has("reviewed") && line.get("reviewed").getAsBoolean();
    }

    /** An ordered product as the app's ProdOrderHistoryModel reads it. */
    private static JsonObject row(StubData d, JsonObject order, JsonObject line, int numberOfProducts) {
        JsonObject o = new JsonObject();
        for (String key : new String[] {"itemId", "name", "variation", "price", "currency", "quantity"}) {
            o.add(key, line.get(key));
        }
        o.add("orderId", order.get("id"));
        o.add("avatarUrl", d.item(line.get("itemId").getAsLong()).get("image"));
        o.add("orderStatus", order.get("status"));
        o.add("deliveryOrderStatus", order.get("deliveryStatus"));
        o.addProperty("numberOfProducts", numberOfProducts);
        o.addProperty("canReview", "DELIVERED".equals(order.get("status").getAsString()) && !reviewed(line));
        return o;
    }
}
