/*
 * Asks the view model for the campaigns on the given date and builds one text tab per campaign,
 * same-day campaigns first and then next-day ones. Each campaign gets a type index in mTypes. That
 * index picks both its status label in STATES and its list type in TYPES, so the two arrays must
 * stay in the same order. Clicking a tab shows the campaign's time range and requests its items.
 * The items arrive through a second LiveData and are shown only when they belong to the tab
 * clicked last.
 */
package com.renrato.gosell.ui.modules.flash_sale;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleCampaignModel;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleCampaignResponse;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleItem;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.general.base.BareScreenActivity;
import com.renrato.gosell.ui.modules.flash_sale.adapter.FlashSaleProductAdapter;
import com.renrato.gosell.utils.DateHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The flash sale campaigns of the day in the extra "DATE" ("yyyy-MM-dd") and the next day's: one
 * tab each, the running one (else the first) chosen first.
 */
public class FlashSaleActivity extends BareScreenActivity implements FlashSaleProductAdapter.CallBackListener {

    /**
     * Indices 0 to 3 mean current, upcoming, past and next day; these are the only values addTabs
     * stores.
     */
    private static final String[] TYPES = {"FLASH_SALE_CURRENT", "FLASH_SALE_UPCOMING", "FLASH_SALE_PAST",
            "FLASH_SALE_UPCOMING_NEXT_DAY"};
    /**
     * Parallel to TYPES: STATES[i] is the label for TYPES[i].
     */
    private static final int[] STATES = {R.string.flash_sale_status_current, R.string.flash_sale_status_upcoming,
            R.string.flash_sale_status_past, R.string.flash_sale_status_next_day};

    private FlashSaleCampaignViewModel mViewModel;
    private long mShopId;
    /** Campaign id -> index of its type in TYPES. */
    private final Map<Long, Integer> mTypes = new HashMap<>();
    /**
     * Id of the campaign whose tab was clicked last. showItems drops replies for any other id, so
     * a slower reply for an earlier tab cannot replace the current list.
     */
    private long mShownId;

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_flash_sale);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_flash_sale;
    }

    @Override
    protected void initView() {
        super.initView();
        mShopId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        ((RecyclerView) findViewById(R.id.flash_sale_rv_items)).setLayoutManager(new LinearLayoutManager(this));
        mViewModel = new ViewModelProvider(this).get(FlashSaleCampaignViewModel.class);
        mViewModel.liveDataCampaigns.observe(this, this::showCampaigns);
        mViewModel.liveDataCampaign.observe(this, this::showItems);
        // When the Intent has no "DATE" extra, getStringExtra returns null and null is passed on
        // as the date.
        mViewModel.getCampaignsAtDate(mShopId, getIntent().getStringExtra("DATE"));
    }

    private void showCampaigns(FlashSaleCampaignResponse response) {
        LinearLayout tabs = findViewById(R.id.flash_sale_ll_campaigns);
        // Only the views are cleared. mTypes keeps entries from an earlier response, and addTabs
        // overwrites the entries for ids it sees again.
        tabs.removeAllViews();
        if (response != null) {
            addTabs(tabs, response.campaigns, false);
            addTabs(tabs, response.nextDayCampaigns, true);
        }
        // The default is the first tab, or null when there are none. The loop walks backwards and
        // takes every tab of type 0, so the last assignment is the earliest in-progress tab.
        // Example: tabs typed [1, 0, 2, 0] select index 1.
        View shown = tabs.getChildAt(0);
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            if (mTypes.get(((FlashSaleCampaignModel) tabs.getChildAt(i).getTag()).id) == 0) {
                shown = tabs.getChildAt(i);
            }
        }
        if (shown != null) {
            // performClick runs showCampaign just as a tap would, which also loads that campaign's
            // items.
            shown.performClick();
        } else {
            ((TextView) findViewById(R.id.flash_sale_tv_campaign)).setText(R.string.flash_sale_no_campaigns);
        }
    }

    private void addTabs(LinearLayout tabs, List<FlashSaleCampaignModel> campaigns, boolean nextDay) {
        // A null list adds no tabs.
        for (int i = 0; campaigns != null && i < campaigns.size(); i++) {
            FlashSaleCampaignModel campaign = campaigns.get(i);
            // Next-day campaigns are always type 3, whatever their status. For same-day campaigns,
            // "IN_PROGRESS" gives 0, "SCHEDULED" gives 1, and any other status, null included,
            // gives 2.
            mTypes.put(campaign.id, nextDay ? 3 : "IN_PROGRESS".equals(campaign.status) ? 0
                    : "SCHEDULED".equals(campaign.status) ? 1 : 2);
            TextView tab = new TextView(this);
            tab.setText(campaign.name);
            tab.setTag(campaign);
            // setPadding takes pixels, so the padding does not scale with screen density.
            tab.setPadding(32, 32, 32, 32);
            tab.setOnClickListener(v -> showCampaign(campaign));
            tabs.addView(tab);
        }
    }

    /**
     * The heading is filled from the format string with the name, the start and end times as
     * "HH:mm" in UTC-based formatting, and the state label for the campaign's type.
     */
    private void showCampaign(FlashSaleCampaignModel campaign) {
        ((TextView) findViewById(R.id.flash_sale_tv_campaign)).setText(getString(R.string.flash_sale_campaign_time,
                campaign.name, DateHelper.formatDateFromStringDateUTC(campaign.startDate, "HH:mm"),
                DateHelper.formatDateFromStringDateUTC(campaign.endDate, "HH:mm"), getString(STATES[mTypes.get(campaign.id)])));
        mShownId = campaign.id;
        // mShownId is set before the request, so the matching reply passes the id check in
        // showItems.
        mViewModel.getItemsByCampaign(mShopId, campaign.id);
    }

    private void showItems(FlashSaleCampaignModel campaign) {
        if (campaign != null && campaign.id == mShownId && campaign.items != null) {
            // A new adapter is built for each accepted reply, typed by the campaign's TYPES entry.
            FlashSaleProductAdapter adapter = new FlashSaleProductAdapter(TYPES[mTypes.get(campaign.id)]);
            adapter.setData(campaign.items);
            adapter.setListener(this);
            ((RecyclerView) findViewById(R.id.flash_sale_rv_items)).setAdapter(adapter);
        }
    }

    @Override
    public void onFlashSaleItemClick(FlashSaleItem item) {
        // The destination id is "itemId-modelId" when modelId is positive, for example item 12
        // with model 5 gives "12-5"; otherwise it is just "12".
        GoSellActionRedirectCenter.getInstance(this).clickWithDestination(item.itemName, "PRODUCT",
                item.modelId > 0 ? item.itemId + "-" + item.modelId : String.valueOf(item.itemId));
    }
}
