package com.renrato.gosell.ui.modules.tabs.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.ui.general.model.AmazonImageModel;

/**
 * POJO for the store's images: the app logo, the splash screen image and the shop logo. Each may
 * be null.
 */
public class GSLogosModel {

    @Expose
    @SerializedName("appLogo")
    private AmazonImageModel appLogo;
    @Expose
    @SerializedName("splashImage")
    private AmazonImageModel splashImage;
    @Expose
    @SerializedName("shopLogo")
    private AmazonImageModel shopLogo;

    public GSLogosModel() {
    }

    public AmazonImageModel getAppLogo() {
        return appLogo;
    }

    public AmazonImageModel getSplashImage() {
        return splashImage;
    }

    public AmazonImageModel getShopLogo() {
        return shopLogo;
    }
}
