package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * POJO for a banner shown on an item's detail screen.
 */
public class BannerFlatModel {

    public BannerFlatModel() {
    }
}
