package com.renrato.gosell.ui.modules.old_mvp;

/**
 * Base of the older module interactors. Only its response listener type is in use: it is the
 * parameter type of ItemDetailInteractor.loadMainData, which loads nothing and so never calls it.
 */
public interface ModulesBaseInteractor {

    interface OnResponseListener {
    }
}
