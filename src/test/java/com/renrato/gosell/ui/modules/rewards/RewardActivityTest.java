/*
 * Opens the rewards screen by tapping the rewards row of the account tab with the logged-in stub
 * backend. It checks that one coupon's title, code and validity date appear on it as lines of
 * text.
 */
package com.renrato.gosell.ui.modules.rewards;

import static com.renrato.gosell.LoggedInStub.next;
import static com.renrato.gosell.LoggedInStub.tapAccountRow;
import static com.renrato.gosell.LoggedInStub.textsWith;

import com.renrato.gosell.LoggedInStub;
import com.renrato.gosell.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rewards, from the account tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest {

    @Rule
    public LoggedInStub backend = new LoggedInStub();

    @Test
    public void showsTheUsersCoupons() {
        RewardActivity rewards = next(tapAccountRow(R.id.fragment_tab_account_user_profile_rl_rewards_container),
                RewardActivity.class);
        textsWith(rewards, "10% off your next order\nLAN10OFF\nValid until 31/12/2026");
    }
}
