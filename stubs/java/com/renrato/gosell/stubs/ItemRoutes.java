package com.renrato.gosell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of the item screens: item detail, similar items, reviews, wholesale
 * tiers, chat page, flash-sale campaigns, search, cart counts, add to cart and buy now.
 */
final class ItemRoutes {
    private ItemRoutes() {}

    static void install(Router r, StubData d) {
        r.get("/itemservice/api/beehive-items/{id}", c -> Reply.json(StubData.productJson(item(c, d))));
        r.get("/itemservice/api/store/storefront/{storeId}/items/{id}/similar-collection", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            JsonObject item = item(c, d);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : d.items()) {
                JsonObject o = e.getAsJsonObject();
                for (JsonElement id : o.getAsJsonArray("collectionIds")) {
                    if (o != item && o.get("itemType").equals(item.get("itemType")) && !out.contains(o)
                            && item.getAsJsonArray("collectionIds").contains(id)) {
                        out.add(o);
                    }
                }
            }
            return BrowseRoutes.page(c, BrowseRoutes.sorted(out, c.query("sort")), StubData::productJson);
        });
        r.get("/itemservice/api/item-reviews/item/{id}", c -> {
            JsonElement id = item(c, d).get("id");
            List<JsonObject> out = new ArrayList<>();
            d.reviews().forEach(e -> {
                if (e.getAsJsonObject().get("itemId").equals(id)) {
                    out.add(e.getAsJsonObject());
                }
            });
            return BrowseRoutes.page(c, BrowseRoutes.sorted(out, c.query("sort")), o -> o);
        });
        r.post("/orderservices2/api/check-product-branch-wholesale/{storeId}/{userId}", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            JsonArray out = new JsonArray();
            for (JsonElement e : c.jsonBody().getAsJsonObject().getAsJsonArray("lstProduct")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject item = p.has("itemId") ? d.item(p.get("itemId").getAsLong()) : null;
                String branch = p.has("branchId") ? p.get("branchId").getAsString() : "" + defaultBranch(d);
                JsonObject tiers = item == null ? null : item.getAsJsonObject("wholesales");
                if (tiers != null && tiers.has(branch)) {
                    out.add(obj("itemId", item.get("id"), "branchId", branch, "wholesales", tiers.get(branch)));
                }
            }
            return Reply.json(out);
        });
        r.get("/api/chat-configs/store/{storeId}", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            if (d.chatPage() == null) {
                throw new HttpError(404, "error.chatConfig.notFound");
            }
            return Reply.json(d.chatPage());
        });

        r.get("/itemservice/api/campaigns/{storeId}/date/{date}", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            LocalDate date = LocalDate.parse(c.path("date"));
            JsonArray day = new JsonArray();
            JsonArray next = new JsonArray();
            for (JsonElement e : d.flashSales()) {
                LocalDate on = LocalDate.now().plusDays(e.getAsJsonObject().get("dayOffset").getAsLong());
                if (on.equals(date) || on.equals(date.plusDays(1))) {
                    (on.equals(date) ? day : next).add(campaign(d, e.getAsJsonObject(), -1, null));
                }
            }
            return Reply.json(obj("campaigns", day, "nextDayCampaigns", next));
        });
        r.get("/itemservice/api/campaigns/{campaignId}", c -> {
            for (JsonElement e : d.flashSales()) {
                if (e.getAsJsonObject().get("id").getAsLong() == c.pathLong("campaignId")) {
                    return Reply.json(campaign(d, e.getAsJsonObject(), 0, null));
                }
            }
            throw new HttpError(404, "error.campaign.notFound");
        });
        // the running campaign that has the product (and the model, when given), with only its items
        r.get("/itemservice/api/campaigns/product/{id}", c -> {
            long id = item(c, d).get("id").getAsLong();
            String model = c.query("modelId");
            for (JsonElement e : d.flashSales()) {
                JsonObject o = campaign(d, e.getAsJsonObject(), id, model == null ? null : Long.valueOf(model));
                if ("IN_PROGRESS".equals(o.get("status").getAsString()) && o.getAsJsonArray("items").size() > 0) {
                    return Reply.json(o);
                }
            }
            throw new HttpError(404, "error.campaign.notFound");
        });

        // search: the items whose name has the keyword
        r.post("/itemservice/api/products-services/search-by-store", c -> {
            BrowseRoutes.requireShop(c, d, "storeId");
            JsonElement keyword = c.jsonBody().getAsJsonObject().get("keyword");
            String word = keyword == null ? "" : keyword.getAsString().trim().toLowerCase(Locale.ROOT);
            if (word.isEmpty()) {
                throw new HttpError(400, "error.keyword.empty");
            }
            List<JsonObject> out = new ArrayList<>();
            d.items().forEach(e -> {
                if (e.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT).contains(word)) {
                    out.add(e.getAsJsonObject());
                }
            });
            return BrowseRoutes.page(c, BrowseRoutes.sorted(out, "name"), StubData::productJson);
        });

        r.get("/orderservices2/api/shop-carts/my-shop-cart-info-by-store/{storeId}",
                c -> count(c.requireUser().productCart, c, d));
        r.get("/orderservices2/api/shop-carts-booking/my-shop-cart-info-by-store/{storeId}",
                c -> count(c.requireUser().bookingCart, c, d));
        r.post("/orderservices2/api/shop-carts/add-to-cart", c -> {
            StubData.User user = c.requireUser();
            JsonObject body = c.jsonBody().getAsJsonObject();
            JsonObject item = product(d, body);
            long modelId = body.has("modelId") ? body.get("modelId").getAsLong() : 0;
            if ((modelId == 0) != item.getAsJsonArray("models").isEmpty()
                    || modelId != 0 && StubData.model(item, modelId) == null) {
                throw new HttpError(400, "error.cart.invalid");
            }
            line(d, user, item, modelId, body.get("quantity").getAsInt());
            JsonArray lines = new JsonArray();
            user.productCart.forEach(l -> lines.add(d.cartItemJson(l)));
            return Reply.json(obj("items", lines));
        });
        // buy now: the item (its first model) or the model whose id is sent into the cart; 409 when the default branch has none left, 404 too few
        r.post("/orderservices2/api/orders", c -> {
            StubData.User user = c.requireUser();
            JsonObject body = c.jsonBody().getAsJsonObject();
            long id = body.get("itemId").getAsLong();
            for (JsonElement e : d.items()) {
                if (d.item(id) == null && StubData.model(e.getAsJsonObject(), id) != null) {
                    body.add("itemId", e.getAsJsonObject().get("id"));
                }
            }
            JsonObject item = product(d, body);
            JsonArray models = item.getAsJsonArray("models");
            JsonObject chosen = StubData.model(item, id);
            JsonObject stocked = chosen != null ? chosen : models.isEmpty() ? item : models.get(0).getAsJsonObject();
            long modelId = models.isEmpty() ? 0 : stocked.get("id").getAsLong();
            JsonElement stock = stocked.getAsJsonObject("branchStock").get("" + defaultBranch(d));
            int left = (stock == null ? 0 : stock.getAsInt()) - line(d, user, item, modelId, 0).get("quantity").getAsInt();
            int quantity = body.get("quantity").getAsInt();
            if (left <= 0) {
                throw new HttpError(409, "error.order.outOfStock");
            }
            return quantity > left ? Reply.json(404, obj("message", "error.order.notEnoughStock", "remainingQuantity", left))
                    : Reply.json(line(d, user, item, modelId, quantity));
        });
    }

    /** A JSON object of the given names and values. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], Reply.GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static JsonObject item(Call c, StubData d) {
        JsonObject item = d.item(c.pathLong("id"));
        if (item == null) {
            throw new HttpError(404, "error.item.notFound");
        }
        return item;
    }

    /** The product of a cart or order body {itemId, quantity}; 400 for another item or quantity. */
    private static JsonObject product(StubData d, JsonObject body) {
        JsonObject item = d.item(body.get("itemId").getAsLong());
        if (item == null || !"BUSINESS_PRODUCT".equals(item.get("itemType").getAsString())
                || body.get("quantity").getAsInt() < 1) {
            throw new HttpError(400, "error.cart.invalid");
        }
        return item;
    }

    static long defaultBranch(StubData d) {
        for (JsonElement b : d.branches()) {
            if (b.getAsJsonObject().get("defaultBranch").getAsBoolean()) {
                return b.getAsJsonObject().get("id").getAsLong();
            }
        }
        throw new HttpError(500, "error.branch.noDefault");
    }

    /** The user's line of the item and model at the default branch (added when quantity > 0), with quantity added. */
    private static JsonObject line(StubData d, StubData.User user, JsonObject item, long modelId, int quantity) {
        JsonObject line = null;
        for (JsonObject l : user.productCart) {
            if (l.get("itemId").equals(item.get("id")) && l.get("modelId").getAsLong() == modelId
                    && l.get("branchId").getAsLong() == defaultBranch(d)) {
                line = l;
            }
        }
        if (line == null) {
            line = obj("id", d.nextId(), "itemId", item.get("id"), "modelId", modelId, "branchId", defaultBranch(d), "quantity", 0);
            if (quantity > 0) {
                user.productCart.add(line);
            }
        }
        line.addProperty("quantity", line.get("quantity").getAsInt() + quantity);
        return line;
    }

    private static Reply count(List<JsonObject> cart, Call c, StubData d) {
        LaunchRoutes.shop(c, d, "storeId");
        int count = 0;
        for (JsonObject line : cart) {
            count += line.get("quantity").getAsInt();
        }
        return Reply.json(obj("count", count));
    }

    /** The seed item {itemId, modelId, price, saleStock, soldStock} that a running campaign sells with sale stock left, or null. */
    static JsonObject flashItem(StubData d, long itemId, long modelId) {
        for (JsonElement e : d.flashSales()) {
            JsonObject o = campaign(d, e.getAsJsonObject(), itemId, modelId);
            for (JsonElement i : "IN_PROGRESS".equals(o.get("status").getAsString()) && o.getAsJsonArray("items").size() > 0
                    ? e.getAsJsonObject().getAsJsonArray("items") : new JsonArray()) {
                JsonObject ci = i.getAsJsonObject();
                if (ci.get("itemId").getAsLong() == itemId && (ci.has("modelId") ? ci.get("modelId").getAsLong() : 0) == modelId) {
                    return ci;
                }
            }
        }
        return null;
    }

    /** A seed campaign as the app reads it, with its items: none for itemId -1, all for 0, else that item's (and model's) with sale stock left. */
    private static JsonObject campaign(StubData d, JsonObject seed, long itemId, Long modelId) {
        ZonedDateTime now = ZonedDateTime.now().withNano(0);
        ZonedDateTime day = now.plusDays(seed.get("dayOffset").getAsLong());
        ZonedDateTime start = day.plusMinutes(seed.get("fromMinutes").getAsLong());
        ZonedDateTime end = day.plusMinutes(seed.get("toMinutes").getAsLong());
        JsonObject o = obj("id", seed.get("id"), "name", seed.get("name"), "startDate", start.toInstant().toString(),
                "endDate", end.toInstant().toString(),
                "status", now.isBefore(start) ? "SCHEDULED" : now.isBefore(end) ? "IN_PROGRESS" : "ENDED");
        JsonArray items = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("items")) {
            JsonObject ci = e.getAsJsonObject();
            JsonObject item = d.item(ci.get("itemId").getAsLong());
            long model = ci.has("modelId") ? ci.get("modelId").getAsLong() : 0;
            JsonObject priced = model == 0 ? item : StubData.model(item, model);
            if (itemId == 0 || item.get("id").getAsLong() == itemId && (modelId == null || model == modelId)
                    && ci.get("soldStock").getAsLong() < ci.get("saleStock").getAsLong()) {
                items.add(obj("itemId", item.get("id"), "modelId", model, "itemName", item.get("name"),
                        "imageUrl", item.get("image"), "currency", item.get("currency"), "newPrice", ci.get("price"),
                        "merchantNewPrice", priced.get("newPrice"), "orgPrice", priced.get("orgPrice"),
                        "saleStock", ci.get("saleStock"), "soldStock", ci.get("soldStock")));
            }
        }
        if (itemId >= 0) {
            o.add("items", items);
        }
        return o;
    }
}
