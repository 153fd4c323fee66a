/*
 * Fetches the rewards for the configured shop and the cached user through the base screen's load
 * helper, then adds one text row per reward.
 */
package com.renrato.gosell.ui.modules.rewards;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.shared.model.RewardResponse;
import com.renrato.gosell.ui.general.base.ContentScreenActivity;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.DateHelper;

/**
 * The customer's rewards, opened from the account tab: each coupon's name, code and expiry day.
 */
public class RewardActivity extends ContentScreenActivity {

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_rewards);
    }

    @Override
    protected void initView() {
        super.initView();
        load(GoSellApi.getGoSellService().getRewards(
                GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(),
                AppUtils.getGoSellUserCache().getId()), response -> {
            // A null or empty list gives a single empty-state row.
            if (response.getRewards() == null || response.getRewards().isEmpty()) {
                addRow(getString(R.string.content_screen_empty));
                return;
            }
            for (RewardResponse.Reward reward : response.getRewards()) {
                // Each row has three lines: the name, the coupon code, and the expiry date
                // reformatted from a UTC string with the pattern dd/MM/yyyy.
                addRow(reward.getName() + "\n" + reward.getCouponCode() + "\n" + getString(R.string.reward_valid_until,
                        DateHelper.formatDateFromStringDateUTC(reward.getExpiredDate(), "dd/MM/yyyy")));
            }
        });
    }
}
