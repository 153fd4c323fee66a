package com.renrato.gosell.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** An answer of the stub backend: status, content type, body and extra headers. */
public final class Reply {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;
    /** Text bodies get "{base}" replaced by the server's URL when written. */
    final boolean text;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, String contentType, byte[] body, boolean text) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
        this.text = text;
    }

    public static Reply json(JsonElement body) {
        return json(200, body);
    }

    public static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8",
                GSON.toJson(body).getBytes(StandardCharsets.UTF_8), true);
    }

    public static Reply text(String body) {
        return new Reply(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8), true);
    }

    public static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return json(status, o);
    }

    public static Reply png(byte[] bytes) {
        return new Reply(200, "image/png", bytes, false);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
