package com.renrato.gosell.ui.modules.messenger.model.event;

/**
 * EventBus event posted after the user has logged in; the user is then in the social cache.
 */
public class LoginSuccessEvent {

    public LoginSuccessEvent() {
    }
}
