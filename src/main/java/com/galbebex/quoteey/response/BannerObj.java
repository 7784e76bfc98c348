/*
 * Holds the seven string fields of one custom banner, the result type of Api.get_CustomeBanner.
 * Every getter and setter is a plain field access with no checks, so any value, null included, is
 * stored and returned as given.
 */
package com.galbebex.quoteey.response;

public class BannerObj {
    private String status, link, imageurl,banner_ads_type,video_link,btn_text,url_type;

    /**
     * Arguments are taken in the same order as the fields are declared above.
     */
    public BannerObj(String status, String link, String imageurl, String banner_ads_type, String video_link, String btn_text, String url_type) {
        this.status = status;
        this.link = link;
        this.imageurl = imageurl;
        this.banner_ads_type = banner_ads_type;
        this.video_link = video_link;
        this.btn_text = btn_text;
        this.url_type = url_type;
    }

    public String getUrl_type() {
        return url_type;
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public String getBanner_ads_type() {
        return banner_ads_type;
    }

    public void setBanner_ads_type(String banner_ads_type) {
        this.banner_ads_type = banner_ads_type;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

}
