package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * POJO for a collection that contains a given product.
 */
public class GSProductCollectionModel {

    public GSProductCollectionModel() {
    }
}
