package com.renrato.gosell.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Map;

/** One request as the routes see it: path and query parameters, body and the caller's account. */
public final class Call {
    public final String method;
    public final String path;
    public final String body;
    private final Map<String, String> query;
    private final Map<String, String> pathParams;
    private final String authorization;
    private final StubData data;

    Call(String method, String path, Map<String, String> query, Map<String, String> pathParams,
         String authorization, String body, StubData data) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.pathParams = pathParams;
        this.authorization = authorization;
        this.body = body;
        this.data = data;
    }

    /** A {name} segment of the route's pattern. */
    public String path(String name) {
        return pathParams.get(name);
    }

    public long pathLong(String name) {
        return toLong(name, path(name));
    }

    /** A query parameter, or null. */
    public String query(String name) {
        return query.get(name);
    }

    public String requireQuery(String name) {
        String value = query(name);
        if (value == null || value.isEmpty()) {
            throw new HttpError(400, "error.param.missing: " + name);
        }
        return value;
    }

    public int queryInt(String name, int fallback) {
        String value = query(name);
        return value == null ? fallback : (int) toLong(name, value);
    }

    public boolean queryBoolean(String name, boolean fallback) {
        String value = query(name);
        return value == null ? fallback : Boolean.parseBoolean(value);
    }

    public JsonElement jsonBody() {
        try {
            return JsonParser.parseString(body);
        } catch (RuntimeException e) {
            throw new HttpError(400, "error.body.invalid");
        }
    }

    /** The account of the "Authorization: Bearer <token>" header, or null. */
    public StubData.User user() {
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        return data.userByToken(authorization.substring(7).trim());
    }

    /** The caller's account; 401 without a valid token. */
    public StubData.User requireUser() {
        StubData.User user = user();
        if (user == null) {
            throw new HttpError(401, "error.http.401");
        }
        return user;
    }

    private static long toLong(String name, String value) {
        try {
            return Long.parseLong(value);
        } catch (RuntimeException e) {
            throw new HttpError(400, "error.param.invalid: " + name);
        }
    }
}
