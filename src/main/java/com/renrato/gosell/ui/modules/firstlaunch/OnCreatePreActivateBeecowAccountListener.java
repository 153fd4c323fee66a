package com.renrato.gosell.ui.modules.firstlaunch;

import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;

/**
 * Result of creating the pre-activated account for the chosen city on first launch.
 */
public interface OnCreatePreActivateBeecowAccountListener {

    void onCreatePreActivateBeecowAccountSuccess(GoSellUser goSellUser);

    void onCreatePreActivateBeecowAccountFailed(String message);
}
