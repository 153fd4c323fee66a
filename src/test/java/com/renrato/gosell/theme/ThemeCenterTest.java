/*
 * Feeds JSON strings to the ThemeCenter singleton's parseHomeThemes and checks both the returned
 * ThemeComponent list and the isApplyCustomTheme flag the parse leaves behind. Because the
 * singleton keeps that flag between calls, each check of it reads the state set by the parse just
 * before.
 */
package com.renrato.gosell.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.renrato.gosell.theme.schema.ThemeSchemaImage1;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The native home theme that the splash parses: which data the holders get, and when it applies.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeCenterTest {

    @Test
    public void bannersBecomeImageSchemasAndOtherDataStaysJson() {
        // Three blocks go in: a single banner whose data is one object, a menu, and a scroll
        // banner whose data is an array of two. Both banner kinds are expected as
        // ThemeSchemaImage1 arrays of length 1 and 2, while the menu's data stays a JsonObject.
        List<ThemeComponent> themes = ThemeCenter.getInstance().parseHomeThemes("["
                + "{\"id\":1,\"type\":\"BOOKING_SINGLE_BANNER\",\"data\":{\"dataTitle1\":\"Spa\",\"dataLinkTo1\":\"COLLECTION\","
                + "\"dataLinkTo1Value\":\"7\",\"dataImage1\":\"http://127.0.0.1/a.png\"}},"
                + "{\"id\":2,\"type\":\"BOOKING_MENU\",\"data\":{\"menuId\":7}},"
                + "{\"id\":3,\"type\":\"COSMETIC_BANNER_SCROLL\",\"data\":[{\"dataImage1\":\"x\"},{\"dataImage1\":\"y\"}]}]");
        assertEquals(3, themes.size());
        ThemeSchemaImage1[] single = (ThemeSchemaImage1[]) themes.get(0).getData();
        assertEquals(1, single.length);
        assertEquals("7", single[0].getDataLinkTo1Value());
        assertEquals(7, ((JsonObject) themes.get(1).getData()).get("menuId").getAsInt());
        assertEquals(2, ((ThemeSchemaImage1[]) themes.get(2).getData()).length);
        assertTrue(ThemeCenter.getInstance().isApplyCustomTheme());
    }

    @Test
    public void missingOrBrokenThemeAppliesNoCustomTheme() {
        // Text that is not JSON yields an empty list and clears the custom-theme flag; a null
        // string also yields an empty list.
        assertTrue(ThemeCenter.getInstance().parseHomeThemes("{not json").isEmpty());
        assertFalse(ThemeCenter.getInstance().isApplyCustomTheme());
        assertTrue(ThemeCenter.getInstance().parseHomeThemes(null).isEmpty());
    }
}
