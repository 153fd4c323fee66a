package com.renrato.gosell.ui.modules.tabs.me.membership_information;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BareScreenActivity;

/**
 * The membership levels and the customer's level, passed by the account tab in the extras
 * "MembershipList" and "MembershipLevel".
 */
public class MembershipInformationActivity extends BareScreenActivity {

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_membership_information);
    }
}
