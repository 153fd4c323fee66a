package com.renrato.gosell.ui.modules.rewards;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BareScreenActivity;

/**
 * The customer's rewards, opened from the account tab.
 */
public class RewardActivity extends BareScreenActivity {

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_rewards);
    }
}
