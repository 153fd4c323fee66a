package com.renrato.gosell.ui.general.model;

/**
 * POJO for the content of a static page of the store.
 */
public class PageContentModel {

    public PageContentModel() {
    }
}
