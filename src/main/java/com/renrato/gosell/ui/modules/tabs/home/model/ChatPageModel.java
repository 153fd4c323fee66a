package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * POJO for the store's chat page configuration (the chat bubble).
 */
public class ChatPageModel {

    public ChatPageModel() {
    }
}
