/*
 * Lists membership rows from intent extras alone, with no request of its own: the user's level
 * first, formatted into a sentence, then each shop level by name in list order.
 */
package com.renrato.gosell.ui.modules.tabs.me.membership_information;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.ContentScreenActivity;
import com.renrato.gosell.ui.modules.messenger.model.MembershipInformation;

import java.util.ArrayList;

/**
 * The customer's level, then the shop's membership levels, from the extras "MembershipLevel" and
 * "MembershipList" that the account tab passes.
 */
public class MembershipInformationActivity extends ContentScreenActivity {

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_membership_information);
    }

    @Override
    protected void initView() {
        super.initView();
        MembershipInformation current = getIntent().getParcelableExtra("MembershipLevel");
        // Either extra may be absent, and that part is then left out; with both absent the screen
        // has no rows.
        if (current != null) {
            addRow(getString(R.string.membership_information_user_profile, current.getName()));
        }
        ArrayList<MembershipInformation> levels = getIntent().getParcelableArrayListExtra("MembershipList");
        if (levels != null) {
            for (MembershipInformation level : levels) {
                addRow(level.getName());
            }
        }
    }
}
