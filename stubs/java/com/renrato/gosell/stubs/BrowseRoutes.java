package com.renrato.gosell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

/**
 * Endpoints of the home tab and browsing: the theme engine's storefront page, the
 * store's products, collections, menus and product categories.
 */
final class BrowseRoutes {
    private BrowseRoutes() {}

    static void install(Router r, StubData d) {
        // the theme engine's home page (the seed's newThemeEngineUrl): a link for every route the app follows
        r.get("/storefront/home", c -> {
            StringBuilder html = new StringBuilder("<html><body>\n");
            link(html, "{base}storefront/home", "Storefront home");
            link(html, "{base}product/", "All products");
            link(html, "{base}search", "Search");
            for (JsonElement e : d.items()) {
                JsonObject item = e.getAsJsonObject();
                String type = "SERVICE".equals(item.get("itemType").getAsString()) ? "service/" : "product/";
                link(html, "{base}" + type + slug(item, "-p"), item.get("name").getAsString());
            }
            JsonObject first = d.items().get(0).getAsJsonObject();
            JsonObject model = first.getAsJsonArray("models").get(0).getAsJsonObject();
            link(html, "{base}product/" + slug(first, "-p") + "?varId=" + model.get("id"),
                    first.get("name").getAsString() + " " + model.get("label").getAsString());
            link(html, "{base}product/" + first.get("id"), "Product #" + first.get("id"));
            for (JsonElement e : d.collections()) {
                link(html, "{base}collection/" + slug(e.getAsJsonObject(), "-c"), e.getAsJsonObject().get("name").getAsString());
            }
            link(html, "{base}flash-sale?date=" + LocalDate.now(), "Flash sale today");
            link(html, "{base}page/about-us", "About us");
            link(html, "https://www.example.org/", "Our partner");
            return Reply.text(html.append("</body></html>").toString()).header("Content-Type", "text/html; charset=utf-8");
        });

        // the seed's chat page and the storefront's About us page: the shop's name and how to reach it
        r.get("/storefront/chat", c -> shopPage(d, "Chat with "));
        r.get("/page/about-us", c -> shopPage(d, "About "));

        // products of the store (all pages; getTopNewProducts is its first page of 6)
        r.get("/itemservice/api/store/storefront/{storeId}/items", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            return page(c, sorted(items(d, "BUSINESS_PRODUCT", null), c.query("sort")), StubData::productJson);
        });
        // products and services of one collection, or of the whole store without collectionId
        r.get("/itemservice/api/store/storefront/{storeId}/products_services", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            JsonObject col = c.query("collectionId") == null ? null : collection(d, c.queryInt("collectionId", 0));
            return page(c, sorted(items(d, null, col), c.query("sort")), StubData::productJson);
        });
        r.get("/itemservice/api/collections/{collectionId}", c -> {
            JsonObject col = collection(d, c.pathLong("collectionId"));
            return Reply.json(ItemRoutes.obj("collectionId", col.get("id"), "name", col.get("name")));
        });

        // menus: the seller's menus, a menu's items, and its collections with their first products
        r.get("/itemservice/api/menus", c -> {
            requireShop(c, d, "sellerId");
            return Reply.json(d.menus());
        });
        r.get("/itemservice/api/menus/{menuId}/menu-items", c -> Reply.json(menu(c, d).getAsJsonArray("items")));
        r.get("/itemservice/api/menus/{menuId}/menu-items/collections", c -> {
            JsonArray out = new JsonArray();
            int size = c.queryInt("size", 4);
            for (JsonElement e : menu(c, d).getAsJsonArray("items")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                if (!o.has("collectionId") || out.size() >= c.queryInt("menu_size", 5)) {
                    continue;
                }
                List<JsonObject> items = sorted(items(d, null, collection(d, o.get("collectionId").getAsLong())), c.query("sort"));
                JsonArray products = new JsonArray();
                for (JsonObject item : items.subList(0, Math.min(size, items.size()))) {
                    products.add(StubData.productJson(item));
                }
                o.add("items", products);
                out.add(o);
            }
            return Reply.json(out);
        });

        // product categories, flat with parentId, and the product search by category
        r.get("/catalogservices/api/terms/tree/store-ids/{storeId}", c -> {
            LaunchRoutes.shop(c, d, "storeId");
            JsonArray out = new JsonArray();
            for (JsonElement t : d.terms()) {
                if (c.requireQuery("taxonomy").equals(t.getAsJsonObject().get("taxonomy").getAsString())) {
                    out.add(t.deepCopy());
                }
            }
            return Reply.json(out);
        });
        r.post("/itemservice/api/product/searchbystore", c -> {
            requireShop(c, d, "storeId");
            JsonObject filter = c.jsonBody().getAsJsonObject();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : items(d, "BUSINESS_PRODUCT", null)) {
                if (!filter.has("categoryId") || inCategory(d, item, filter.get("categoryId").getAsLong())) {
                    found.add(item);
                }
            }
            return page(c, sorted(found, filter.has("sort") ? filter.get("sort").getAsString() : null), StubData::productJson);
        });
    }

    private static Reply shopPage(StubData d, String title) {
        StringBuilder html = new StringBuilder("<html><body>\n<h1>" + title + d.shop().get("name").getAsString() + "</h1>\n");
        String phone = d.storeInfo().get("contactNumber").getAsString();
        link(html, "tel:" + phone.replace(" ", ""), "Call us: " + phone);
        for (JsonElement e : d.branches()) {
            JsonObject b = e.getAsJsonObject();
            link(html, "tel:" + b.get("phoneNumber").getAsString().replace(" ", ""),
                    b.get("name").getAsString() + ": " + b.get("address").getAsString() + ", " + b.get("phoneNumber").getAsString());
        }
        link(html, "{base}storefront/home", "Storefront home");
        return Reply.text(html.append("</body></html>").toString()).header("Content-Type", "text/html; charset=utf-8");
    }

    private static void link(StringBuilder html, String url, String text) {
        html.append("<p><a href=\"").append(url).append("\">").append(text.replace("&", "&amp;").replace("<", "&lt;")).append("</a></p>\n");
    }

    /** "Tea & Coffee" with id 21 and "-c": "tea-coffee-c21". */
    private static String slug(JsonObject o, String idPrefix) {
        String name = o.get("name").getAsString().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
        return name + idPrefix + o.get("id").getAsLong();
    }

    /** The seed's items of this type (null: all), in the collection's order when one is given. */
    private static List<JsonObject> items(StubData d, String type, JsonObject collection) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray all = collection == null ? d.items() : collection.getAsJsonArray("itemIds");
        for (JsonElement e : all) {
            JsonObject item = collection == null ? e.getAsJsonObject() : d.item(e.getAsLong());
            if (type == null || type.equals(item.get("itemType").getAsString())) {
                out.add(item);
            }
        }
        return out;
    }

    /** Sorted by sort, "field" or "field,desc" (lastModifiedDate: the seed's createdDate); other fields keep the order. */
    static List<JsonObject> sorted(List<JsonObject> items, String sort) {
        String[] p = (sort == null ? "" : sort).split(",");
        String field = "lastModifiedDate".equals(p[0]) ? "createdDate" : p[0];
        if (!items.isEmpty() && items.get(0).has(field)) {
            Comparator<JsonObject> order = items.get(0).get(field).getAsJsonPrimitive().isNumber()
                    ? Comparator.comparingDouble((JsonObject i) -> i.get(field).getAsDouble())
                    : Comparator.comparing((JsonObject i) -> i.get(field).getAsString());
            items.sort(p.length > 1 && "desc".equalsIgnoreCase(p[1]) ? order.reversed() : order);
        }
        return items;
    }

    /** One page of the list, each element shown as the app reads it. */
    static Reply page(Call c, List<JsonObject> items, Function<JsonObject, JsonObject> shown) {
        JsonArray all = new JsonArray();
        items.forEach(i -> all.add(shown.apply(i)));
        return LaunchRoutes.page(all, c.queryInt("page", 0), c.queryInt("size", 20));
    }

    /** The element of the array with this id, or null. */
    private static JsonObject byId(JsonArray all, long id) {
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject collection(StubData d, long id) {
        JsonObject col = byId(d.collections(), id);
        if (col == null) {
            throw new HttpError(404, "error.collection.notFound");
        }
        return col;
    }

    /** The shop named by a query parameter; 404 for another id. */
    static void requireShop(Call c, StubData d, String param) {
        if (!d.isShop(c.queryInt(param, -1))) {
            throw new HttpError(404, "error.store.notFound");
        }
    }

    private static JsonObject menu(Call c, StubData d) {
        requireShop(c, d, "sellerId");
        JsonObject menu = byId(d.menus(), c.pathLong("menuId"));
        if (menu == null) {
            throw new HttpError(404, "error.menu.notFound");
        }
        return menu;
    }

    /** True when one of the item's categories is the term or lies under it. */
    private static boolean inCategory(StubData d, JsonObject item, long termId) {
        for (JsonElement e : item.getAsJsonArray("categoryIds")) {
            for (JsonObject t = byId(d.terms(), e.getAsLong()); t != null;
                 t = t.has("parentId") ? byId(d.terms(), t.get("parentId").getAsLong()) : null) {
                if (t.get("id").getAsLong() == termId) {
                    return true;
                }
            }
        }
        return false;
    }
}
