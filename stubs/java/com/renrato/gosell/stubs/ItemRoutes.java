package com.renrato.gosell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of the item screens (jobs J11-J13, J28): item detail, similar items, reviews,
 * wholesale tiers, chat page, flash-sale campaigns, search, the cart counts, add to cart and buy
 * now. Flash-sale campaigns are placed relative to the time of the request: the seed gives each a
 * day offset and start/end minutes from now.
 */
final class ItemRoutes {
    private ItemRoutes() {}

    static void install(Router r, StubData d) {
        r.get("/itemservice/api/beehive-items/{itemId}", c -> Reply.json(StubData.productJson(item(c, d))));
        r.get("/itemservice/api/store/storefront/{storeId}/items/{itemId}/similar-collection", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            JsonObject item = item(c, d);
            String type = c.query("itemType") == null ? "BUSINESS_PRODUCT" : c.query("itemType");
            List<JsonObject> similar = new ArrayList<>();
            for (JsonElement e : d.items()) {
                JsonObject other = e.getAsJsonObject();
                if (other != item && type.equals(other.get("itemType").getAsString())
                        && shareAny(item.getAsJsonArray("collectionIds"), other.getAsJsonArray("collectionIds"))) {
                    similar.add(other);
                }
            }
            similar.sort(Comparator.comparing((JsonObject o) -> o.get("createdDate").getAsString()).reversed());
            JsonArray out = new JsonArray();
            similar.forEach(o -> out.add(StubData.productJson(o)));
            return LaunchRoutes.page(out, c.queryInt("page", 0), c.queryInt("size", 8));
        });
        r.get("/itemservice/api/item-reviews/item/{itemId}", c -> {
            long itemId = item(c, d).get("id").getAsLong();
            String[] sort = (c.query("sort") == null ? "reviewDate,DESC" : c.query("sort")).split(",");
            List<JsonObject> reviews = new ArrayList<>();
            for (JsonElement e : d.reviews()) {
                if (e.getAsJsonObject().get("itemId").getAsLong() == itemId) {
                    reviews.add(e.getAsJsonObject());
                }
            }
            Comparator<JsonObject> order = Comparator.comparing(o -> o.get(sort[0]).getAsString());
            reviews.sort(sort.length > 1 && "DESC".equalsIgnoreCase(sort[1]) ? order.reversed() : order);
            JsonArray out = new JsonArray();
            reviews.forEach(out::add);
            return LaunchRoutes.page(out, c.queryInt("page", 0), c.queryInt("size", 20));
        });
        r.post("/orderservices2/api/check-product-branch-wholesale/{storeId}/{userId}", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            JsonArray out = new JsonArray();
            for (JsonElement e : c.jsonBody().getAsJsonObject().getAsJsonArray("lstProduct")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject item = p.has("itemId") ? d.item(p.get("itemId").getAsLong()) : null;
                long branchId = p.has("branchId") ? p.get("branchId").getAsLong() : defaultBranchId(d);
                JsonElement tiers = item == null || !item.has("wholesales") ? null
                        : item.getAsJsonObject("wholesales").get(Long.toString(branchId));
                if (tiers != null) {
                    JsonObject o = new JsonObject();
                    o.add("itemId", item.get("id"));
                    o.addProperty("branchId", branchId);
                    o.add("wholesales", tiers.deepCopy());
                    out.add(o);
                }
            }
            return Reply.json(out);
        });
        r.get("/api/chat-configs/store/{storeId}", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            if (d.chatPage() == null) {
                throw new HttpError(404, "error.chatConfig.notFound");
            }
            return Reply.json(d.chatPage().deepCopy());
        });

        // ---- flash sale ----
        r.get("/itemservice/api/campaigns/{storeId}/date/{date}", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            LocalDate date;
            try {
                date = LocalDate.parse(c.path("date"));
            } catch (DateTimeParseException e) {
                throw new HttpError(400, "error.date.invalid");
            }
            JsonObject o = new JsonObject();
            o.add("campaigns", campaignsOn(d, date));
            if (c.queryBoolean("includeNext", false)) {
                o.add("nextDayCampaigns", campaignsOn(d, date.plusDays(1)));
            }
            return Reply.json(o);
        });
        r.get("/itemservice/api/campaigns/{campaignId}", c -> {
            long id = c.pathLong("campaignId");
            for (JsonElement e : d.flashSales()) {
                if (e.getAsJsonObject().get("id").getAsLong() == id) {
                    return Reply.json(campaign(d, e.getAsJsonObject(), true, 0, null));
                }
            }
            throw new HttpError(404, "error.campaign.notFound");
        });
        r.get("/itemservice/api/campaigns/product/{productId}", c -> {
            long itemId = item(c, d).get("id").getAsLong();
            Long modelId = c.query("modelId") == null || c.query("modelId").isEmpty() ? null
                    : Long.parseLong(c.query("modelId"));
            for (JsonElement e : d.flashSales()) {
                JsonObject campaign = campaign(d, e.getAsJsonObject(), true, itemId, modelId);
                if ("IN_PROGRESS".equals(campaign.get("status").getAsString())
                        && campaign.getAsJsonArray("items").size() > 0) {
                    return Reply.json(campaign);
                }
            }
            throw new HttpError(404, "error.campaign.notFound");
        });

        // ---- search ----
        r.post("/itemservice/api/products-services/search-by-store", c -> {
            if (!d.isShop(Long.parseLong(c.requireQuery("storeId")))) {
                throw new HttpError(404, "error.store.notFound");
            }
            JsonElement keyword = c.jsonBody().getAsJsonObject().get("keyword");
            String word = keyword == null ? "" : keyword.getAsString().trim().toLowerCase(Locale.ROOT);
            if (word.isEmpty()) {
                throw new HttpError(400, "error.keyword.empty");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : d.items()) {
                if (e.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT).contains(word)) {
                    out.add(StubData.productJson(e.getAsJsonObject()));
                }
            }
            return LaunchRoutes.page(out, c.queryInt("page", 0), c.queryInt("size", 20));
        });

        // ---- carts ----
        r.get("/orderservices2/api/shop-carts/my-shop-cart-info-by-store/{storeId}",
                c -> count(c.requireUser().productCart, c, d));
        r.get("/orderservices2/api/shop-carts-booking/my-shop-cart-info-by-store/{storeId}",
                c -> count(c.requireUser().bookingCart, c, d));
        r.post("/orderservices2/api/shop-carts/add-to-cart", c -> {
            StubData.User user = c.requireUser();
            JsonObject body = c.jsonBody().getAsJsonObject();
            JsonObject item = d.item(body.get("itemId").getAsLong());
            long modelId = body.has("modelId") ? body.get("modelId").getAsLong() : 0;
            int quantity = body.get("quantity").getAsInt();
            if (item == null || !"BUSINESS_PRODUCT".equals(item.get("itemType").getAsString())) {
                throw new HttpError(404, "error.item.notFound");
            }
            if (quantity < 1 || (modelId == 0) != item.getAsJsonArray("models").isEmpty()
                    || (modelId != 0 && StubData.model(item, modelId) == null)) {
                throw new HttpError(400, "error.cart.invalid");
            }
            addToCart(d, user, item, modelId, quantity);
            JsonArray lines = new JsonArray();
            user.productCart.forEach(l -> lines.add(d.cartItemJson(l)));
            JsonObject o = new JsonObject();
            o.add("items", lines);
            return Reply.json(o);
        });
        // buy now: the item (its first model, if it has models) goes into the cart, when the
        // default branch still has enough of it beside what the cart already holds
        r.post("/orderservices2/api/orders", c -> {
            StubData.User user = c.requireUser();
            JsonObject body = c.jsonBody().getAsJsonObject();
            JsonObject item = d.item(body.get("itemId").getAsLong());
            int quantity = body.get("quantity").getAsInt();
            if (item == null || !"BUSINESS_PRODUCT".equals(item.get("itemType").getAsString()) || quantity < 1) {
                throw new HttpError(400, "error.order.invalid");
            }
            JsonArray models = item.getAsJsonArray("models");
            JsonObject stocked = models.isEmpty() ? item : models.get(0).getAsJsonObject();
            long modelId = models.isEmpty() ? 0 : stocked.get("id").getAsLong();
            JsonElement stock = stocked.getAsJsonObject("branchStock").get(Long.toString(defaultBranchId(d)));
            JsonObject line = line(user, item.get("id").getAsLong(), modelId, defaultBranchId(d));
            int left = (stock == null ? 0 : stock.getAsInt()) - (line == null ? 0 : line.get("quantity").getAsInt());
            if (left <= 0) {
                throw new HttpError(409, "error.order.outOfStock");
            }
            if (quantity > left) {
                JsonObject o = new JsonObject();
                o.addProperty("message", "error.order.notEnoughStock");
                o.addProperty("remainingQuantity", left);
                return Reply.json(404, o);
            }
            return Reply.json(addToCart(d, user, item, modelId, quantity).deepCopy());
        });
    }

    private static JsonObject item(Call c, StubData d) {
        String param = c.path("itemId") != null ? "itemId" : "productId";
        JsonObject item = d.item(c.pathLong(param));
        if (item == null) {
            throw new HttpError(404, "error.item.notFound");
        }
        return item;
    }

    private static boolean shareAny(JsonArray a, JsonArray b) {
        for (JsonElement e : a) {
            if (b.contains(e)) {
                return true;
            }
        }
        return false;
    }

    static long defaultBranchId(StubData d) {
        for (JsonElement b : d.branches()) {
            if (b.getAsJsonObject().get("defaultBranch").getAsBoolean()) {
                return b.getAsJsonObject().get("id").getAsLong();
            }
        }
        return d.branches().get(0).getAsJsonObject().get("id").getAsLong();
    }

    private static JsonObject line(StubData.User user, long itemId, long modelId, long branchId) {
        for (JsonObject l : user.productCart) {
            if (l.get("itemId").getAsLong() == itemId && l.get("modelId").getAsLong() == modelId
                    && l.get("branchId").getAsLong() == branchId) {
                return l;
            }
        }
        return null;
    }

    /** Adds the quantity to the user's line of this item and model at the default branch (a new line if none). */
    private static JsonObject addToCart(StubData d, StubData.User user, JsonObject item, long modelId, int quantity) {
        long itemId = item.get("id").getAsLong();
        JsonObject line = line(user, itemId, modelId, defaultBranchId(d));
        if (line == null) {
            line = new JsonObject();
            line.addProperty("id", d.nextId());
            line.addProperty("itemId", itemId);
            line.addProperty("modelId", modelId);
            line.addProperty("branchId", defaultBranchId(d));
            line.addProperty("quantity", 0);
            user.productCart.add(line);
        }
        line.addProperty("quantity", line.get("quantity").getAsInt() + quantity);
        return line;
    }

    /** {count}: the units in the cart's lines. */
    private static Reply count(List<JsonObject> cart, Call c, StubData d) {
        LaunchRoutes.shop(c, d, "storeId");
        int count = 0;
        for (JsonObject line : cart) {
            count += line.get("quantity").getAsInt();
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", count);
        return Reply.json(o);
    }

    private static JsonArray campaignsOn(StubData d, LocalDate date) {
        JsonArray out = new JsonArray();
        for (JsonElement e : d.flashSales()) {
            if (LocalDate.now().plusDays(e.getAsJsonObject().get("dayOffset").getAsLong()).equals(date)) {
                out.add(campaign(d, e.getAsJsonObject(), false, 0, null));
            }
        }
        return out;
    }

    /**
     * A seed campaign as the app reads it: id, name, startDate, endDate (UTC), status
     * (SCHEDULED, IN_PROGRESS, ENDED) and, when withItems, its items (only those of itemId, and
     * of modelId when given, if itemId is not 0) as FlashSaleItem JSON.
     */
    private static JsonObject campaign(StubData d, JsonObject seed, boolean withItems, long itemId, Long modelId) {
        ZonedDateTime now = ZonedDateTime.now();
        ZonedDateTime start = now.plusDays(seed.get("dayOffset").getAsLong()).plusMinutes(seed.get("fromMinutes").getAsLong());
        ZonedDateTime end = now.plusDays(seed.get("dayOffset").getAsLong()).plusMinutes(seed.get("toMinutes").getAsLong());
        JsonObject o = new JsonObject();
        o.add("id", seed.get("id"));
        o.add("name", seed.get("name"));
        o.addProperty("startDate", start.toInstant().toString());
        o.addProperty("endDate", end.toInstant().toString());
        o.addProperty("status", now.isBefore(start) ? "SCHEDULED" : now.isBefore(end) ? "IN_PROGRESS" : "ENDED");
        if (withItems) {
            JsonArray items = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("items")) {
                JsonObject ci = e.getAsJsonObject();
                JsonObject item = d.item(ci.get("itemId").getAsLong());
                long ciModel = ci.has("modelId") ? ci.get("modelId").getAsLong() : 0;
                if (itemId != 0 && (item.get("id").getAsLong() != itemId || (modelId != null && ciModel != modelId))) {
                    continue;
                }
                JsonObject priced = ciModel == 0 ? item : StubData.model(item, ciModel);
                JsonObject fi = new JsonObject();
                fi.add("itemId", item.get("id"));
                fi.addProperty("modelId", ciModel);
                fi.add("itemName", item.get("name"));
                fi.add("imageUrl", item.get("image"));
                fi.add("currency", item.get("currency"));
                fi.add("newPrice", ci.get("price"));
                fi.add("merchantNewPrice", priced.get("newPrice"));
                fi.add("orgPrice", priced.get("orgPrice"));
                fi.add("saleStock", ci.get("saleStock"));
                fi.add("soldStock", ci.get("soldStock"));
                items.add(fi);
            }
            o.add("items", items);
        }
        return o;
    }
}
