/*
 * Turns the shop's theme JSON text into an unmodifiable list of ThemeComponent held by one
 * process-wide instance. parseHomeThemes walks the top-level array and hands each element to
 * parseComponent, which reads id and type and passes the data to parseData; parseData uses
 * isImageSchema to pick the data's shape. Each parse replaces mHomeThemes as a whole, and
 * getHomeThemes and isApplyCustomTheme read only the last result. Before any parse, both see an
 * empty list.
 */
package com.renrato.gosell.theme;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.renrato.gosell.theme.schema.ThemeSchemaImage1;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the shop's native home theme. The theme is a JSON array of components
 * {"id", "type", "data"}; data holding image/link fields (dataTitle1, dataLinkTo1,
 * dataLinkTo1Value, dataImage1) becomes a ThemeSchemaImage1[] (one object gives a one-element
 * array), any other data stays a Gson JsonObject or JsonArray.
 */
public class ThemeCenter {

    private static final ThemeCenter INSTANCE = new ThemeCenter();
    /**
     * Any one of these keys is enough to count an object as image data; for example
     * {"dataImage1":"x","menuId":5} counts.
     */
    private static final String[] IMAGE_SCHEMA_KEYS = {"dataTitle1", "dataLinkTo1", "dataLinkTo1Value", "dataImage1"};

    private final Gson mGson = new Gson();
    /**
     * Volatile, so a list published by a parse on one thread is seen by readers on another. Parses
     * swap in a new list and never change the old one.
     */
    private volatile List<ThemeComponent> mHomeThemes = Collections.emptyList();

    private ThemeCenter() {
    }

    public static ThemeCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Parses and keeps the theme. Null, empty or malformed text gives (and keeps) an empty list;
     * elements without a type are skipped.
     */
    public List<ThemeComponent> parseHomeThemes(String themeJson) {
        // The list is built locally and published only at the end, so readers never see it half
        // filled.
        List<ThemeComponent> components = new ArrayList<>();
        if (!StringUtils.isEmpty(themeJson)) {
            try {
                JsonElement root = JsonParser.parseString(themeJson);
                // A root that is an object or a primitive is not an error; it just gives an empty
                // list.
                if (root.isJsonArray()) {
                    for (JsonElement element : root.getAsJsonArray()) {
                        ThemeComponent component = parseComponent(element);
                        if (component != null) {
                            components.add(component);
                        }
                    }
                }
            } catch (JsonParseException | IllegalStateException e) {
                LogUtils.e("ThemeCenter | cannot parse home theme: " + e);
                // Drops the components parsed before the failure, so one bad element empties the
                // whole theme instead of keeping the elements before it.
                components.clear();
            }
        }
        // This also runs for null or empty input, which replaces any earlier theme with an empty
        // list.
        mHomeThemes = Collections.unmodifiableList(components);
        return mHomeThemes;
    }

    public List<ThemeComponent> getHomeThemes() {
        return mHomeThemes;
    }

    /**
     * True when a parsed, non-empty theme is held.
     */
    public boolean isApplyCustomTheme() {
        return !mHomeThemes.isEmpty();
    }

    private ThemeComponent parseComponent(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        JsonElement type = object.get("type");
        // A numeric type passes too and becomes its string form; for example 3 becomes "3".
        if (type == null || !type.isJsonPrimitive()) {
            return null;
        }
        JsonElement id = object.get("id");
        // If the id is missing, not a primitive or not numeric, it stays 0; for example "12" gives
        // 12 and "abc" gives 0. Ids can therefore repeat.
        int themeId = 0;
        try {
            if (id != null && id.isJsonPrimitive()) {
                themeId = id.getAsInt();
            }
        } catch (NumberFormatException ignored) {
        }
        return new ThemeComponent(themeId, type.getAsString(), parseData(object.get("data")));
    }

    private Object parseData(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (data.isJsonObject()) {
            // A single image object is wrapped as a one-element array, so consumers handle only
            // the array shape.
            if (isImageSchema(data.getAsJsonObject())) {
                return new ThemeSchemaImage1[]{mGson.fromJson(data, ThemeSchemaImage1.class)};
            }
            return data.getAsJsonObject();
        }
        if (data.isJsonArray()) {
            JsonArray array = data.getAsJsonArray();
            // An empty array passes the loop unchanged and becomes a ThemeSchemaImage1[] of length
            // 0.
            boolean allImages = true;
            for (JsonElement item : array) {
                // One item that is not image-shaped keeps the whole array raw; for example
                // [{"dataImage1":"a"},{"menuId":1}] stays a JsonArray.
                if (!item.isJsonObject() || !isImageSchema(item.getAsJsonObject())) {
                    allImages = false;
                    break;
                }
            }
            if (allImages) {
                // Gson fills only the four mapped fields; any other keys in the items are dropped.
                return mGson.fromJson(array, ThemeSchemaImage1[].class);
            }
            return array;
        }
        // What is left here is a primitive such as "data": 5, returned as a JsonPrimitive.
        return data;
    }

    private boolean isImageSchema(JsonObject object) {
        for (String key : IMAGE_SCHEMA_KEYS) {
            if (object.has(key)) {
                return true;
            }
        }
        return false;
    }
}
