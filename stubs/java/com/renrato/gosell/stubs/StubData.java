package com.renrato.gosell.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory state of the stub backend: the seed file (stub-seed.json on the class path) plus what
 * requests create (users and their tokens). The JSON accessors return the live objects, so a test
 * changes an answer by changing them, e.g. {@code data.appConfig().addProperty("force", true)} or
 * {@code data.mobileConfig().remove("newThemeEngineUrl")}. The server handles each request while
 * holding this object's lock; a test that changes data while the app is running does the same
 * ({@code synchronized (data) {...}}).
 */
public final class StubData {
    static final String SEED = "/stub-seed.json";

    private final JsonObject seed;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId;
    private long nextId = 90001;

    StubData(JsonObject seed) {
        this.seed = seed;
        this.nextUserId = seed.get("nextUserId").getAsLong();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User user = User.fromJson(e.getAsJsonObject());
            users.put(user.id, user);
        }
    }

    /** A fresh copy of the seed. */
    public static StubData fromSeed() {
        try (InputStream in = StubData.class.getResourceAsStream(SEED)) {
            if (in == null) {
                throw new IllegalStateException(SEED + " is not on the class path");
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            return new StubData(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
    }

    // ---- seed sections (live objects) ----

    /** {force, warning, updateCategory}: GET /configservices/api/app-config. */
    public JsonObject appConfig() {
        return seed.getAsJsonObject("appConfig");
    }

    /** The one shop: id, bundleId, name, mobileConfig, storeInfo, gaCode, branches, homeTheme... */
    public JsonObject shop() {
        return seed.getAsJsonObject("shop");
    }

    public long shopId() {
        return shop().get("id").getAsLong();
    }

    /** colorPrimary, colorSecondary, newThemeEngineUrl (shopId, shopName, bundleId are added when served). */
    public JsonObject mobileConfig() {
        return shop().getAsJsonObject("mobileConfig");
    }

    public JsonObject storeInfo() {
        return shop().getAsJsonObject("storeInfo");
    }

    public JsonArray branches() {
        return shop().getAsJsonArray("branches");
    }

    /** The native home theme (components in the contract's theme format), or null when removed. */
    public JsonArray homeTheme() {
        JsonElement theme = shop().get("homeTheme");
        return theme == null || theme.isJsonNull() ? null : theme.getAsJsonArray();
    }

    public JsonArray wholesaleCustomerIds() {
        return shop().getAsJsonArray("wholesaleCustomerIds");
    }

    public JsonArray terms() {
        return seed.getAsJsonArray("terms");
    }

    public JsonArray countries() {
        return seed.getAsJsonArray("countries");
    }

    public JsonArray languages() {
        return seed.getAsJsonArray("languages");
    }

    public JsonArray items() {
        return seed.getAsJsonArray("items");
    }

    public JsonArray collections() {
        return seed.getAsJsonArray("collections");
    }

    public JsonArray menus() {
        return seed.getAsJsonArray("menus");
    }

    /** Reviews: {id, itemId, userId, userName, avatarUrl, rate, title, description, reviewDate, orderId}. */
    public JsonArray reviews() {
        return seed.getAsJsonArray("reviews");
    }

    /** Rewards: {userId, name, couponCode, expiredDate}. */
    public JsonArray rewards() {
        return seed.getAsJsonArray("rewards");
    }

    /**
     * Flash-sale campaigns: {id, name, dayOffset (days from today), fromMinutes, toMinutes (start
     * and end, in minutes from now on that day), items [{itemId, modelId, price, saleStock, soldStock}]}.
     */
    public JsonArray flashSales() {
        return seed.getAsJsonArray("flashSales");
    }

    /** The shop's chat page {pageUrl}, or null when it has none. */
    public JsonObject chatPage() {
        return seed.getAsJsonObject("chatPage");
    }

    /** Membership levels, lowest first: {name, fullUrl, minSpending}. */
    public JsonArray memberships() {
        return seed.getAsJsonArray("memberships");
    }

    /** Service bookings: bankAccount, wholesale tiers, coupons. */
    public JsonObject booking() {
        return seed.getAsJsonObject("booking");
    }

    /** Product checkout rules: sessionMinutes, vatPercent, freeShipPerDay, coupons, membership, shipCities, deliveryMethods, bankInfo. */
    public JsonObject checkoutRules() {
        return seed.getAsJsonObject("checkout");
    }

    /** Image file name -> "#RRGGBB" colour of the PNG served at /images/name. */
    public JsonObject images() {
        return seed.getAsJsonObject("images");
    }

    // ---- lookups ----

    public boolean isShop(long id) {
        return shopId() == id;
    }

    public boolean isWholesaleCustomer(long userId) {
        for (JsonElement e : wholesaleCustomerIds()) {
            if (e.getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /** The code of the country that has this city (case-insensitive), or null. */
    public String countryOfCity(String cityCode) {
        if (cityCode == null) {
            return null;
        }
        for (JsonElement c : countries()) {
            JsonObject country = c.getAsJsonObject();
            for (JsonElement city : country.getAsJsonArray("cities")) {
                if (cityCode.equalsIgnoreCase(city.getAsJsonObject().get("code").getAsString())) {
                    return country.get("code").getAsString();
                }
            }
        }
        return null;
    }

    public boolean hasLanguage(String code) {
        for (JsonElement l : languages()) {
            if (l.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    /** The item (product or service) with this id, or null. */
    public JsonObject item(long id) {
        for (JsonElement e : items()) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The item's model (variation or time slot) with this id, or null. */
    public static JsonObject model(JsonObject item, long modelId) {
        for (JsonElement e : item.getAsJsonArray("models")) {
            if (e.getAsJsonObject().get("id").getAsLong() == modelId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The item as the app's GSProductModel reads it: id, name, itemType, currency, description,
     * image {fullUrl}, price and orgPrice (of the item, or of its first model), models [{id, label,
     * price, orgPrice}].
     */
    public static JsonObject productJson(JsonObject item) {
        JsonArray models = item.getAsJsonArray("models");
        JsonObject priced = models.size() > 0 ? models.get(0).getAsJsonObject() : item;
        JsonObject o = new JsonObject();
        for (String key : new String[] {"id", "name", "itemType", "currency", "description"}) {
            o.add(key, item.get(key).deepCopy());
        }
        JsonObject image = new JsonObject();
        image.addProperty("fullUrl", item.get("image").getAsString());
        o.add("image", image);
        o.addProperty("price", priced.get("newPrice").getAsDouble());
        o.addProperty("orgPrice", priced.get("orgPrice").getAsDouble());
        JsonArray out = new JsonArray();
        for (JsonElement e : models) {
            JsonObject m = e.getAsJsonObject();
            JsonObject mo = new JsonObject();
            mo.add("id", m.get("id").deepCopy());
            mo.add("label", m.get("label").deepCopy());
            mo.addProperty("price", m.get("newPrice").getAsDouble());
            mo.addProperty("orgPrice", m.get("orgPrice").getAsDouble());
            out.add(mo);
        }
        o.add("models", out);
        return o;
    }

    /**
     * A cart line ({@link User#productCart} or {@link User#bookingCart}) as the app's
     * ShoppingCartItem reads it: id, itemId, modelId, branchId, name, variation (the model's
     * label), image {fullUrl}, price and orgPrice (of the model, or the item), currency, quantity;
     * for a service also date, bookingTime and location (its model's label is "location|time").
     * While a running flash sale's stock covers the quantity, price is its price and
     * flashSaleAmount what the line saves.
     */
    public JsonObject cartItemJson(JsonObject line) {
        JsonObject item = item(line.get("itemId").getAsLong());
        long modelId = line.has("modelId") ? line.get("modelId").getAsLong() : 0;
        JsonObject model = modelId == 0 ? null : model(item, modelId);
        JsonObject priced = model == null ? item : model;
        JsonObject o = line.deepCopy();
        o.add("name", item.get("name").deepCopy());
        JsonObject image = new JsonObject();
        image.addProperty("fullUrl", item.get("image").getAsString());
        o.add("image", image);
        o.addProperty("price", priced.get("newPrice").getAsDouble());
        o.addProperty("orgPrice", priced.get("orgPrice").getAsDouble());
        JsonObject sale = ItemRoutes.flashItem(this, item.get("id").getAsLong(), modelId);
        long quantity = line.has("quantity") ? line.get("quantity").getAsLong() : 0;
        if (sale != null && quantity <= sale.get("saleStock").getAsLong() - sale.get("soldStock").getAsLong()) {
            o.add("price", sale.get("price").deepCopy());
            o.addProperty("flashSaleAmount", (priced.get("newPrice").getAsDouble() - sale.get("price").getAsDouble()) * quantity);
        }
        o.add("currency", item.get("currency").deepCopy());
        if (model != null) {
            String label = model.get("label").getAsString();
            o.addProperty("variation", label);
            if ("SERVICE".equals(item.get("itemType").getAsString()) && label.contains("|")) {
                o.addProperty("location", label.substring(0, label.indexOf('|')));
                o.addProperty("bookingTime", label.substring(label.indexOf('|') + 1));
            }
        }
        return o;
    }

    /** A new id for what requests create: cart lines, orders, order groups, bookings, reviews. */
    public long nextId() {
        return nextId++;
    }

    // ---- users and tokens ----

    public Collection<User> users() {
        return users.values();
    }

    public User user(long id) {
        return users.get(id);
    }

    /** The user holding this access token, or null. */
    public User userByToken(String accessToken) {
        return accessToken == null ? null : usersByToken.get(accessToken);
    }

    /** The account signing in with this email (any case) or phone number, or null. */
    public User userByLogin(String login) {
        for (User user : users.values()) {
            if (login != null && (login.equalsIgnoreCase(user.email) || login.equals(user.phone))) {
                return user;
            }
        }
        return null;
    }

    /** A new random 6-digit code, for activation codes and password reset keys. */
    public String newCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    /** A new, not logged-in account located in cityCode, with fresh tokens. */
    public User createPreActiveUser(String cityCode, String langKey) {
        User user = new User(nextUserId++);
        user.langKey = langKey;
        user.locationCode = cityCode;
        user.countryCode = countryOfCity(cityCode);
        user.logged = false;
        users.put(user.id, user);
        issueTokens(user);
        return user;
    }

    /** Gives the user a new access/refresh token pair; the old access token stops working. */
    public void issueTokens(User user) {
        if (user.accessToken != null) {
            usersByToken.remove(user.accessToken);
        }
        user.accessToken = randomToken();
        user.refreshToken = randomToken();
        usersByToken.put(user.accessToken, user);
    }

    private String randomToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** An account: the GoSellUser fields plus its notification messages. */
    public static final class User {
        public final long id;
        public String accessToken;
        public String refreshToken;
        public String langKey;
        public boolean logged;
        public String avatar;
        public String displayName;
        public String countryCode;
        public String locationCode;
        /** Sign-in credentials (null for pre-active accounts). */
        public String email;
        public String phone;
        public String password;
        /** The code that activates a signed-up account (null once active), the key of a password reset. */
        public String activationCode;
        public String resetKey;
        /** Messages for the bell; each has a boolean "read". */
        public final List<JsonObject> notifications = new ArrayList<>();
        /** Product cart lines: {id, itemId, modelId (0 = none), branchId, quantity}. */
        public final List<JsonObject> productCart = new ArrayList<>();
        /** Booking cart lines: {id, itemId, modelId, branchId, quantity, date (yyyy-MM-dd)}. */
        public final List<JsonObject> bookingCart = new ArrayList<>();
        /**
         * Confirmed product orders, newest last: {id, groupId, status (ORDERED, IN_DELIVERY,
         * DELIVERED, CANCELLED, REJECTED), deliveryStatus, createdDate, deliveredDate,
         * paymentMethod, paid, branchId, deliveryInfo {contactName, phoneNumber, email, address,
         * cityCode, countryCode}, items [{itemId, modelId, name, variation, image, quantity, price,
         * orgPrice, currency, reviewed}], subtotal, discount, shippingFee, vat, total}.
         */
        public final List<JsonObject> orders = new ArrayList<>();
        /**
         * Confirmed bookings, newest last: {id, groupId, status, createdDate, paymentMethod, paid,
         * itemId, modelId, name, location, date, bookingTime, quantity, price, currency, discount,
         * total, deliveryInfo {contactName, phoneNumber, email}, note}.
         */
        public final List<JsonObject> bookings = new ArrayList<>();

        User(long id) {
            this.id = id;
        }

        static User fromJson(JsonObject o) {
            User user = new User(o.get("id").getAsLong());
            user.langKey = string(o, "langKey");
            user.logged = o.has("logged") && o.get("logged").getAsBoolean();
            user.avatar = string(o, "avatar");
            user.displayName = string(o, "displayName");
            user.countryCode = string(o, "countryCode");
            user.locationCode = string(o, "locationCode");
            user.email = string(o, "email");
            user.phone = string(o, "phone");
            user.password = string(o, "password");
            addAll(o, "notifications", user.notifications);
            addAll(o, "productCart", user.productCart);
            addAll(o, "bookingCart", user.bookingCart);
            addAll(o, "orders", user.orders);
            addAll(o, "bookings", user.bookings);
            return user;
        }

        private static void addAll(JsonObject o, String key, List<JsonObject> to) {
            if (o.has(key)) {
                for (JsonElement e : o.getAsJsonArray(key)) {
                    to.add(e.getAsJsonObject());
                }
            }
        }

        private static String string(JsonObject o, String key) {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public int unreadNotifications() {
            int count = 0;
            for (JsonObject n : notifications) {
                if (!n.has("read") || !n.get("read").getAsBoolean()) {
                    count++;
                }
            }
            return count;
        }

        /** The GoSellUser JSON the app reads (null fields left out). */
        public JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("accessToken", accessToken);
            o.addProperty("refreshToken", refreshToken);
            o.addProperty("langKey", langKey);
            o.addProperty("logged", logged);
            o.addProperty("avatar", avatar);
            o.addProperty("displayName", displayName);
            o.addProperty("countryCode", countryCode);
            o.addProperty("locationCode", locationCode);
            o.addProperty("email", email);
            o.addProperty("phone", phone);
            return o;
        }
    }
}
