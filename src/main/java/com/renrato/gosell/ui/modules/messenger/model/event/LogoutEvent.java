package com.renrato.gosell.ui.modules.messenger.model.event;

/**
 * EventBus event posted after the user has logged out.
 */
public class LogoutEvent {

    public LogoutEvent() {
    }
}
