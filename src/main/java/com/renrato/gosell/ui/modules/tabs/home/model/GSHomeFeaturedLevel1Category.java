package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * POJO for a second-level category of the store with its items, shown on the home tab.
 */
public class GSHomeFeaturedLevel1Category {

    public GSHomeFeaturedLevel1Category() {
    }
}
