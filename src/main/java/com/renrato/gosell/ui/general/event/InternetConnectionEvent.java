package com.renrato.gosell.ui.general.event;

/**
 * EventBus event posted when the device's connection changes; onLine tells whether it is now
 * connected.
 */
public class InternetConnectionEvent {

    private final boolean onLine;

    public InternetConnectionEvent(boolean onLine) {
        this.onLine = onLine;
    }

    public boolean isOnLine() {
        return onLine;
    }
}
