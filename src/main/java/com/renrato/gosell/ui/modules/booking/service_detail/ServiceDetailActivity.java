package com.renrato.gosell.ui.modules.booking.service_detail;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BareScreenActivity;

/**
 * A service's detail; the service id comes in the long extra "ITEM_ID".
 */
public class ServiceDetailActivity extends BareScreenActivity {

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_service_detail);
    }
}
