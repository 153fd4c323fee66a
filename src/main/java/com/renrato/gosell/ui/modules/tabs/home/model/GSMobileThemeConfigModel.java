package com.renrato.gosell.ui.modules.tabs.home.model;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.utils.StringUtils;

/**
 * POJO for the mobile app configuration of the shop: its id and name, its colours as "#RRGGBB"
 * strings, and the URL of the new theme engine's home page (null or empty when the shop has none).
 */
public class GSMobileThemeConfigModel {

    /**
     * How much white getColorPrimaryIntReduce mixes in at a ratio of 1.
     */
    private static final float MAX_REDUCE = 0.8f;

    @Expose
    @SerializedName("shopId")
    private Long shopId;
    @Expose
    @SerializedName("shopName")
    private String shopName;
    @Expose
    @SerializedName("colorPrimary")
    private String colorPrimary;
    @Expose
    @SerializedName("colorSecondary")
    private String colorSecondary;
    @Expose
    @SerializedName("newThemeEngineUrl")
    private String newThemeEngineUrl;

    public GSMobileThemeConfigModel() {
    }

    public Long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getColorPrimary() {
        return colorPrimary;
    }

    public String getColorSecondary() {
        return colorSecondary;
    }

    public String getNewThemeEngineUrl() {
        return newThemeEngineUrl;
    }

    /**
     * The primary colour as a colour int. A missing or unreadable colour gives the app's
     * R.color.colorPrimary.
     */
    public int getColorPrimaryInt() {
        return parseColor(colorPrimary, R.color.colorPrimary);
    }

    /**
     * The secondary colour as a colour int. A missing or unreadable colour gives the app's
     * R.color.colorSecondary.
     */
    public int getColorSecondaryInt() {
        return parseColor(colorSecondary, R.color.colorSecondary);
    }

    /**
     * The primary colour lightened toward white, for backgrounds behind the full colour (such as a
     * progress track). ratio runs from 0 (the colour itself) to 1 (the lightest tint, one fifth
     * colour and four fifths white); values outside are clamped. For example #E65100 at 1.0 gives
     * #FADCCC.
     */
    public int getColorPrimaryIntReduce(float ratio) {
        float clamped = Math.max(0f, Math.min(1f, ratio));
        float white = MAX_REDUCE * clamped;
        int color = getColorPrimaryInt();
        int red = Math.round(Color.red(color) + (255 - Color.red(color)) * white);
        int green = Math.round(Color.green(color) + (255 - Color.green(color)) * white);
        int blue = Math.round(Color.blue(color) + (255 - Color.blue(color)) * white);
        return Color.argb(Color.alpha(color), red, green, blue);
    }

    /**
     * Reads "#RRGGBB" (or "#AARRGGBB"); the leading '#' may be left out.
     */
    private static int parseColor(String value, int fallbackColorRes) {
        if (!StringUtils.isEmpty(value)) {
            String hex = value.trim();
            if (!hex.startsWith("#")) {
                hex = "#" + hex;
            }
            try {
                return Color.parseColor(hex);
            } catch (IllegalArgumentException ignored) {
                // falls back to the app colour below
            }
        }
        return ContextCompat.getColor(GoSellApplication.getInstance(), fallbackColorRes);
    }
}
