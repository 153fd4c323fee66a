package com.renrato.gosell.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Account endpoints: sign in, sign up, activation, password reset, membership levels.
 * The codes and keys it issues are printed on standard output, as a mail or text message.
 */
final class AccountRoutes {
    private AccountRoutes() {}

    static void install(Router r, StubData d) {
        r.post("/beehiveservices/api/authenticate", c -> {
            JsonObject b = c.jsonBody().getAsJsonObject();
            StubData.User user = d.userByLogin(str(b, "username"));
            if (user == null || user.activationCode != null || !str(b, "password").equals(user.password)) {
                throw new HttpError(401, "error.login.invalid");
            }
            d.issueTokens(user);
            return Reply.json(user.toJson());
        });
        r.post("/beehiveservices/api/register", c -> {
            JsonObject b = c.jsonBody().getAsJsonObject();
            String name = str(b, "displayName");
            String login = str(b, "username");
            if (name.isEmpty() || login.isEmpty() || str(b, "password").isEmpty()) {
                throw new HttpError(400, "error.param.missing");
            }
            if (d.userByLogin(login) != null) {
                throw new HttpError(400, "error.account.exists");
            }
            // the caller's pre-active account becomes the new one; a registered caller gets another
            StubData.User user = c.requireUser();
            if (user.logged || user.password != null) {
                user = d.createPreActiveUser(user.locationCode, user.langKey);
            }
            user.displayName = name;
            if (login.contains("@")) {
                user.email = login;
            } else {
                user.phone = login;
            }
            user.password = str(b, "password");
            user.activationCode = send(d, login, "activation code");
            return Reply.json(user.toJson());
        });
        r.post("/beehiveservices/api/account/{userId}/activate", c -> {
            StubData.User user = d.user(c.pathLong("userId"));
            if (user == null || !c.requireQuery("code").equals(user.activationCode)) {
                throw new HttpError(400, "error.code.invalid");
            }
            user.activationCode = null;
            user.logged = true;
            d.issueTokens(user);
            return Reply.json(user.toJson());
        });
        r.post("/beehiveservices/api/account/{userId}/resend-code", c -> {
            StubData.User user = d.user(c.pathLong("userId"));
            if (user == null || user.activationCode == null) {
                throw new HttpError(400, "error.account.notWaitingForActivation");
            }
            user.activationCode = send(d, user.email != null ? user.email : user.phone, "activation code");
            return Reply.text("OK");
        });
        Router.Handler forgot = c -> {
            JsonObject b = c.jsonBody().getAsJsonObject();
            String login = str(b, b.has("email") ? "email" : "phoneNumber");
            StubData.User user = d.userByLogin(login);
            if (user == null || !user.logged) {
                throw new HttpError(404, "error.account.notFound");
            }
            user.resetKey = send(d, login, "password reset key");
            return Reply.text("OK");
        };
        r.post("/beehiveservices/api/account/reset-password/email", forgot);
        r.post("/beehiveservices/api/account/reset-password/phone", forgot);
        r.post("/beehiveservices/api/account/reset-password/finish", c -> {
            JsonObject b = c.jsonBody().getAsJsonObject();
            String key = str(b, "key");
            for (StubData.User user : d.users()) {
                if (key.equals(user.resetKey) && !str(b, "newPassword").isEmpty()) {
                    user.resetKey = null;
                    user.password = str(b, "newPassword");
                    d.issueTokens(user);
                    return Reply.json(user.toJson());
                }
            }
            throw new HttpError(400, "error.key.invalid");
        });

        r.get("/beehiveservices/api/memberships", c -> {
            shop(c, d);
            return LaunchRoutes.page(d.memberships().deepCopy(), c.queryInt("page", 0), c.queryInt("size", 20));
        });
        r.get("/beehiveservices/api/memberships/level", c -> {
            shop(c, d);
            StubData.User user = d.user(Long.parseLong(c.requireQuery("customerId")));
            if (user == null) {
                throw new HttpError(404, "error.customer.notFound");
            }
            // spending: orders not cancelled or rejected
            double spent = 0;
            for (JsonObject order : user.orders) {
                if (!order.get("status").getAsString().matches("CANCELLED|REJECTED")) {
                    spent += order.get("total").getAsDouble();
                }
            }
            JsonElement level = JsonNull.INSTANCE;
            for (JsonElement m : d.memberships()) {
                if (m.getAsJsonObject().get("minSpending").getAsDouble() <= spent) {
                    level = m.deepCopy();
                }
            }
            return Reply.json(level);
        });
    }

    private static void shop(Call c, StubData d) {
        if (!d.isShop(Long.parseLong(c.requireQuery("sellerId")))) {
            throw new HttpError(404, "error.store.notFound");
        }
    }

    private static String send(StubData d, String login, String what) {
        String code = d.newCode();
        System.out.println("[stub backend] message to " + login + ": your " + what + " is " + code);
        return code;
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
