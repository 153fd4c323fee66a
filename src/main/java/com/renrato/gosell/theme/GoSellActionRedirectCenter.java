/*
 * Turns a title, type and value into an Intent and starts it from the wrapped activity.
 * getInstance builds a new wrapper on each call, holding no state but the activity. The type is
 * trimmed and matched case-insensitively; a failed number parse is caught and handled like an
 * unknown type, so a bad link is logged rather than crashing. BaseActivity hosts start the screen
 * through their animated opener.
 */
package com.renrato.gosell.theme;

import android.app.Activity;
import android.content.Intent;

import com.renrato.gosell.ui.general.activity.WebPageActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.item_details.ItemDetailActivity;
import com.renrato.gosell.ui.modules.booking.service_detail.ServiceDetailActivity;
import com.renrato.gosell.ui.modules.flash_sale.FlashSaleActivity;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products.CollectionProductsActivity;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import java.util.Locale;

/**
 * Opens the screen a theme link or a storefront link points to, from the given activity:
 * PRODUCT ("id" or "id-modelId") the item detail, SERVICE the service detail, COLLECTION the
 * collection's products, URL an in-app page, FLASH_SALE ("yyyy-MM-dd") that day's flash sale.
 * Unknown types and unreadable values are logged and ignored.
 */
public class GoSellActionRedirectCenter {

    private final Activity mActivity;

    private GoSellActionRedirectCenter(Activity activity) {
        mActivity = activity;
    }

    public static GoSellActionRedirectCenter getInstance(Activity activity) {
        return new GoSellActionRedirectCenter(activity);
    }

    public void clickWithDestination(String title, String type, String value) {
        if (mActivity == null || StringUtils.isEmpty(type)) {
            return;
        }
        // A null value becomes empty, so the numeric cases fail in parsing instead of with a
        // NullPointerException.
        String target = value == null ? "" : value.trim();
        Intent intent = null;
        try {
            // Locale.ROOT keeps upper-casing independent of the device locale; under a Turkish
            // locale "service" would become "SERVİCE" and match nothing.
            switch (type.trim().toUpperCase(Locale.ROOT)) {
                case "PRODUCT":
                    intent = productIntent(target);
                    break;
                case "SERVICE":
                    intent = new Intent(mActivity, ServiceDetailActivity.class);
                    // An empty or non-numeric value throws NumberFormatException here, caught
                    // below.
                    intent.putExtra("ITEM_ID", Long.parseLong(target));
                    break;
                case "COLLECTION":
                    intent = new Intent(mActivity, CollectionProductsActivity.class);
                    intent.putExtra("COLLECTION_ID", Long.parseLong(target));
                    intent.putExtra("TITLE", title);
                    break;
                case "URL":
                    // URL and FLASH_SALE values are not parsed or validated; an empty value leaves
                    // intent null so only the log line runs.
                    if (!StringUtils.isEmpty(target)) {
                        intent = new Intent(mActivity, WebPageActivity.class);
                        intent.putExtra("URL", target);
                        intent.putExtra("TITLE", title);
                    }
                    break;
                case "FLASH_SALE":
                    if (!StringUtils.isEmpty(target)) {
                        intent = new Intent(mActivity, FlashSaleActivity.class);
                        intent.putExtra("DATE", target);
                    }
                    break;
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            // SERVICE and COLLECTION assign intent before parsing, so without this reset a failed
            // parse would start a screen lacking its id.
            intent = null;
        }
        if (intent == null) {
            LogUtils.d("GoSellActionRedirectCenter | no destination for type=" + type + " value=" + value);
            return;
        }
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).openOtherActivityWithAnimation(intent);
        } else {
            mActivity.startActivity(intent);
        }
    }

    /**
     * "123" gives ITEM_ID 123; "123-45" also gives MODEL_ID 45.
     */
    private Intent productIntent(String value) {
        // split drops trailing empty parts, so "123-" gives one part; "-5" gives an empty first
        // part that fails parsing; a third part, as in "1-2-3", is ignored.
        String[] parts = value.split("-");
        Intent intent = new Intent(mActivity, ItemDetailActivity.class);
        intent.putExtra("ITEM_ID", Long.parseLong(parts[0].trim()));
        // A blank second part, as in "123- -4", adds no MODEL_ID.
        if (parts.length > 1 && !StringUtils.isEmpty(parts[1].trim())) {
            intent.putExtra("MODEL_ID", Long.parseLong(parts[1].trim()));
        }
        return intent;
    }
}
