package com.renrato.gosell.ui.modules.tabs.me.membership_information;

import android.graphics.Typeface;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.ContentScreenActivity;
import com.renrato.gosell.ui.modules.messenger.model.MembershipInformation;

import java.util.ArrayList;

/**
 * The membership levels and the customer's level, passed by the account tab in the extras
 * "MembershipList" and "MembershipLevel": the customer's level first, then every level, the
 * customer's in bold.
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
        if (current != null) {
            addRow(getString(R.string.membership_information_user_profile, current.getName()));
        }
        ArrayList<MembershipInformation> levels = getIntent().getParcelableArrayListExtra("MembershipList");
        if (levels != null) {
            for (MembershipInformation level : levels) {
                boolean mine = current != null && level.getName() != null && level.getName().equals(current.getName());
                addRow(level.getName()).setTypeface(null, mine ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }
}
