package com.renrato.gosell.ui.general.event;

/**
 * EventBus event posted after the store info was reloaded. The target name says what changed, for
 * example "UPDATE_SHOP_NAME_EVENT".
 */
public class UpdateShopEvent {

    private final String targetName;

    public UpdateShopEvent(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }
}
