package com.renrato.gosell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Endpoints the app calls while it starts: app config, catalogue terms, countries,
 * languages, pre-active account, user location, bell count, Facebook and GA settings, the shop's
 * mobile config, store info, home theme, wholesale flag and branches, plus the images that the
 * seed's URLs point at. Every answer is computed from the request and {@link StubData}.
 */
final class LaunchRoutes {
    private LaunchRoutes() {}

    static void install(Router r, StubData d) {
        // ---- GeneralService ----
        r.get("/configservices/api/app-config", c -> {
            JsonObject o = new JsonObject();
            for (String flag : new String[] {"force", "warning", "updateCategory"}) {
                JsonElement v = d.appConfig().get(flag);
                o.addProperty(flag, v != null && v.getAsBoolean());
            }
            return Reply.json(o);
        });
        r.get("/catalogservices/api/terms", c -> {
            String taxonomy = c.query("taxonomy");
            JsonArray out = new JsonArray();
            for (JsonElement t : d.terms()) {
                if (taxonomy == null || taxonomy.equals(t.getAsJsonObject().get("taxonomy").getAsString())) {
                    out.add(t.deepCopy());
                }
            }
            return Reply.json(out);
        });
        r.get("/catalogservices/api/terms/all", c -> Reply.json(d.terms().deepCopy()));
        r.get("/catalogservices/api/countries", c -> Reply.json(d.countries().deepCopy()));
        r.get("/catalogservices/api/languages", c -> Reply.json(d.languages().deepCopy()));
        r.get("/beehiveservices/api/fb-retargeting/{shopId}", c -> {
            JsonObject shop = shop(c, d, "shopId");
            JsonObject o = new JsonObject();
            o.addProperty("enabled", shop.get("fbRetargetingEnabled").getAsBoolean());
            return Reply.json(o);
        });
        r.put("/beehiveservices/api/account/location", c -> {
            StubData.User user = c.requireUser();
            String city = c.requireQuery("cityCode");
            String country = d.countryOfCity(city);
            if (country == null) {
                throw new HttpError(400, "error.city.notFound");
            }
            user.locationCode = city;
            user.countryCode = country;
            return Reply.text("OK");
        });

        // ---- MarketService ----
        r.get("/messageservices/api/notifications/bell",
                c -> Reply.json(new JsonPrimitive(c.requireUser().unreadNotifications())));

        // ---- SocialService ----
        r.post("/beehiveservices/api/pre-activate", c -> {
            String city = c.requireQuery("cityCode");
            String lang = c.requireQuery("langKey");
            if (d.countryOfCity(city) == null) {
                throw new HttpError(400, "error.city.notFound");
            }
            if (!d.hasLanguage(lang)) {
                throw new HttpError(400, "error.lang.notSupported");
            }
            return Reply.json(d.createPreActiveUser(city, lang).toJson());
        });

        // ---- GoSellService ----
        r.get("/beehiveservices/api/mobile-config", c -> {
            JsonObject shop = d.shop();
            if (!shop.get("bundleId").getAsString().equals(c.requireQuery("bundle_id"))) {
                throw new HttpError(404, "error.shop.notFound");
            }
            JsonObject o = new JsonObject();
            o.addProperty("shopId", d.shopId());
            o.addProperty("shopName", shop.get("name").getAsString());
            o.addProperty("bundleId", shop.get("bundleId").getAsString());
            for (Map.Entry<String, JsonElement> e : d.mobileConfig().entrySet()) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
            // a client that cannot show the new theme engine gets no engine URL
            if (!c.queryBoolean("check_new_theme", false)) {
                o.remove("newThemeEngineUrl");
            }
            return Reply.json(o);
        });
        r.get("/storeservice/api/shop-infos/stores/{storeId}/clientTypes/MOBILE", c -> {
            JsonObject shop = shop(c, d, "storeId");
            JsonObject o = new JsonObject();
            o.addProperty("storeId", d.shopId());
            o.addProperty("shopName", shop.get("name").getAsString());
            for (Map.Entry<String, JsonElement> e : d.storeInfo().entrySet()) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
            return Reply.json(o);
        });
        r.get("/themeservices/api/store/{sellerId}/themes/active/value", c -> {
            shop(c, d, "sellerId");
            JsonArray theme = d.homeTheme();
            if (theme == null || !"APP".equals(c.query("platform"))) {
                throw new HttpError(404, "error.theme.notFound");
            }
            return Reply.json(theme);
        });
        r.get("/orderservices2/api/check-user-has-wholesale/{storeId}/{userId}", c -> {
            shop(c, d, "storeId");
            JsonObject o = new JsonObject();
            o.addProperty("wholeSale", d.isWholesaleCustomer(c.pathLong("userId")));
            return Reply.json(o);
        });
        r.get("/storeservice/api/store-branch/store-front/active/{storeId}", c -> {
            shop(c, d, "storeId");
            JsonArray active = new JsonArray();
            for (JsonElement b : d.branches()) {
                if (b.getAsJsonObject().get("active").getAsBoolean()) {
                    active.add(b.deepCopy());
                }
            }
            return page(active, c.queryInt("page", 0), c.queryInt("size", 20));
        });
        r.get("/storeservice/api/stores/store-ga-code/{storeId}", c -> {
            JsonObject shop = shop(c, d, "storeId");
            JsonObject o = new JsonObject();
            o.addProperty("gaCode", shop.get("gaCode").getAsString());
            return Reply.json(o);
        });

        // ---- images named in the seed: solid-colour PNGs ----
        r.get("/images/{name}", c -> {
            JsonElement colour = d.images().get(c.path("name"));
            if (colour == null) {
                throw new HttpError(404, "error.image.notFound");
            }
            int rgb = Integer.parseInt(colour.getAsString().substring(1), 16);
            return Reply.png(Png.solid(rgb, 64, 64));
        });
    }

    /** The shop named by a path parameter; 404 for another id. */
    static JsonObject shop(Call c, StubData d, String param) {
        if (!d.isShop(c.pathLong(param))) {
            throw new HttpError(404, "error.store.notFound");
        }
        return d.shop();
    }

    /** One page (0-based) of a list, with the list's size in X-Total-Count. */
    static Reply page(JsonArray all, int page, int size) {
        if (page < 0 || size <= 0) {
            throw new HttpError(400, "error.paging.invalid");
        }
        JsonArray out = new JsonArray();
        long from = (long) page * size;
        for (long i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get((int) i));
        }
        return Reply.json(out).header("X-Total-Count", Integer.toString(all.size()));
    }
}
