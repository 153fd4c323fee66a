package com.renrato.gosell.ui.modules.flash_sale;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
 * The flash sale campaigns of one day, given as "yyyy-MM-dd" in the extra "DATE", with the next
 * day's as upcoming: one tab each; the running one (else the first) is shown first. An item opens
 * its detail.
 */
public class FlashSaleActivity extends BareScreenActivity implements FlashSaleProductAdapter.CallBackListener {

    private FlashSaleCampaignViewModel mViewModel;
    private long mShopId;
    /** Campaign id -> the adapter's flash sale type. */
    private final Map<Long, String> mTypes = new HashMap<>();
    private long mSelectedId;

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
        // the view model hands its two arguments on as (storeId, date)
        mViewModel.getCampaignsAtDate(mShopId, getIntent().getStringExtra("DATE"));
    }

    private void showCampaigns(FlashSaleCampaignResponse response) {
        LinearLayout tabs = findViewById(R.id.flash_sale_ll_campaigns);
        tabs.removeAllViews();
        mTypes.clear();
        if (response != null) {
            addTabs(tabs, response.campaigns, false);
            addTabs(tabs, response.nextDayCampaigns, true);
        }
        View shown = tabs.getChildCount() == 0 ? null : tabs.getChildAt(0);
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            if ("FLASH_SALE_CURRENT".equals(mTypes.get(((FlashSaleCampaignModel) tabs.getChildAt(i).getTag()).id))) {
                shown = tabs.getChildAt(i);
            }
        }
        if (shown != null) {
            shown.performClick();
        } else {
            ((TextView) findViewById(R.id.flash_sale_tv_campaign)).setText(R.string.flash_sale_no_campaigns);
        }
    }

    private void addTabs(LinearLayout tabs, List<FlashSaleCampaignModel> campaigns, boolean nextDay) {
        if (campaigns == null) {
            return;
        }
        for (FlashSaleCampaignModel campaign : campaigns) {
            mTypes.put(campaign.id, nextDay ? "FLASH_SALE_UPCOMING_NEXT_DAY"
                    : "IN_PROGRESS".equals(campaign.status) ? "FLASH_SALE_CURRENT"
                    : "SCHEDULED".equals(campaign.status) ? "FLASH_SALE_UPCOMING" : "FLASH_SALE_PAST");
            TextView tab = new TextView(this);
            tab.setText(campaign.name);
            tab.setTag(campaign);
            tab.setPadding(32, 32, 32, 32);
            tab.setOnClickListener(v -> selectCampaign(tabs, tab));
            tabs.addView(tab);
        }
    }

    private void selectCampaign(LinearLayout tabs, TextView selected) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(tab == selected ? colorPrimaryConfig : ContextCompat.getColor(this, R.color.colorTextSecondary));
        }
        FlashSaleCampaignModel campaign = (FlashSaleCampaignModel) selected.getTag();
        String type = mTypes.get(campaign.id);
        int state = "FLASH_SALE_CURRENT".equals(type) ? R.string.flash_sale_status_current
                : "FLASH_SALE_UPCOMING".equals(type) ? R.string.flash_sale_status_upcoming
                : "FLASH_SALE_PAST".equals(type) ? R.string.flash_sale_status_past : R.string.flash_sale_status_next_day;
        ((TextView) findViewById(R.id.flash_sale_tv_campaign)).setText(getString(R.string.flash_sale_campaign_time,
                DateHelper.formatDateFromStringDateUTC(campaign.startDate, "HH:mm"),
                DateHelper.formatDateFromStringDateUTC(campaign.endDate, "HH:mm"), getString(state)));
        mSelectedId = campaign.id;
        // the view model hands its two arguments on as (campaignId, storeId)
        mViewModel.getItemsByCampaign(mShopId, campaign.id);
    }

    private void showItems(FlashSaleCampaignModel campaign) {
        if (campaign == null || campaign.id != mSelectedId || campaign.items == null) {
            return;
        }
        FlashSaleProductAdapter adapter = new FlashSaleProductAdapter(mTypes.get(campaign.id));
        adapter.setData(campaign.items);
        adapter.setListener(this);
        ((RecyclerView) findViewById(R.id.flash_sale_rv_items)).setAdapter(adapter);
    }

    @Override
    public void onFlashSaleItemClick(FlashSaleItem item) {
        GoSellActionRedirectCenter.getInstance(this).clickWithDestination(item.itemName, "PRODUCT",
                item.modelId > 0 ? item.itemId + "-" + item.modelId : String.valueOf(item.itemId));
    }
}
