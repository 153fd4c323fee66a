package com.renrato.gosell.ui.general.adapter;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

import java.util.List;

/**
 * Rows of products and services, one name each; a row opens the item's detail (a service's own
 * screen for a service).
 */
public final class ItemRows {

    private ItemRows() {
    }

    public static void add(Activity activity, LinearLayout list, List<GSProductModel> items) {
        for (GSProductModel item : items) {
            TextView row = new TextView(activity);
            row.setText(item.getName());
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(v -> GoSellActionRedirectCenter.getInstance(activity).clickWithDestination(item.getName(),
                    "SERVICE".equals(item.getItemType()) ? "SERVICE" : "PRODUCT", String.valueOf(item.getId())));
            list.addView(row);
        }
    }
}
