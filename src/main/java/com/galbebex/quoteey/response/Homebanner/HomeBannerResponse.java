package com.galbebex.quoteey.response.Homebanner;

import com.google.gson.annotations.SerializedName;

/**
 * One banner of the home slider; btn_action names what a click does (BROWSER, CUSTOME_TAB, ...).
 */
public class HomeBannerResponse {
    @SerializedName("image")
    private String image;
    @SerializedName("btn_action")
    private String btn_action;
    @SerializedName("url")
    private String url;

    public String getImage() {
        return image;
    }

    public String getBtn_action() {
        return btn_action;
    }

    public String getUrl() {
        return url;
    }
}
