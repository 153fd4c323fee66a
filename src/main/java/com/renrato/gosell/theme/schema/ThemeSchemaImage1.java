package com.renrato.gosell.theme.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for a home theme block with one image: its title, the image URL, and where a tap leads.
 * dataLinkTo1 is the redirect type (PRODUCT, SERVICE, COLLECTION, URL, FLASH_SALE) and
 * dataLinkTo1Value its value, for example a collection id.
 */
public class ThemeSchemaImage1 {

    @Expose
    @SerializedName("dataTitle1")
    private String dataTitle1;
    @Expose
    @SerializedName("dataLinkTo1")
    private String dataLinkTo1;
    @Expose
    @SerializedName("dataLinkTo1Value")
    private String dataLinkTo1Value;
    @Expose
    @SerializedName("dataImage1")
    private String dataImage1;

    public ThemeSchemaImage1() {
    }

    public String getDataTitle1() {
        return dataTitle1;
    }

    public void setDataTitle1(String dataTitle1) {
        this.dataTitle1 = dataTitle1;
    }

    public String getDataLinkTo1() {
        return dataLinkTo1;
    }

    public String getDataLinkTo1Value() {
        return dataLinkTo1Value;
    }

    public String getDataImage1() {
        return dataImage1;
    }
}
