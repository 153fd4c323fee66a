package com.renrato.gosell.theme;

/**
 * One block of the native home theme: its id, its type (e.g. "BOOKING_SINGLE_BANNER",
 * "BOOKING_MENU", "COSMETIC_BANNER_SCROLL") and its data as ThemeCenter parsed it: a
 * ThemeSchemaImage1[] for image/link data, otherwise the raw Gson JsonObject or JsonArray (null
 * when absent).
 */
public class ThemeComponent {

    private final int id;
    private final String type;
    private final Object data;

    public ThemeComponent(int id, String type, Object data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
