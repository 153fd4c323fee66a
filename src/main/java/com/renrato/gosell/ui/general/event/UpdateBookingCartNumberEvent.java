package com.renrato.gosell.ui.general.event;

/**
 * EventBus event asking the screens that show the booking cart count to refresh it. It is posted
 * with the target name "UpdateBookingCartNumber".
 */
public class UpdateBookingCartNumberEvent {

    private final String targetName;

    public UpdateBookingCartNumberEvent(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }
}
