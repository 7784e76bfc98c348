/*
 * Holds one video's id, counters, flags and media values as strings. Each field is tied by
 * @SerializedName to the JSON key a Config constant names, so renaming a Java field leaves the key
 * unchanged. Access is uneven: name, is_watermark and pro_status can be set but not read, while
 * category_id can be read but not set.
 */
package com.galbebex.quoteey.model;

import com.galbebex.quoteey.Config;
import com.google.gson.annotations.SerializedName;

/**
 * A video record, filled by Gson from the keys in Config or by hand from the swipe feed. Every
 * value is kept as the server's text, counts included.
 */
public class Video_modal {
    @SerializedName(Config.MODEL_VIDEO_ID)
    private String id;
    @SerializedName(Config.MODEL_VIDEO_NAME)
    private String name;
    @SerializedName(Config.MODEL_VIDEO_CATEGORY_ID)
    private String category_id;
    /**
     * view, download, like, share and wp_share hold counts as text, so a caller doing arithmetic
     * must parse them itself. A key missing from the JSON leaves its field null.
     */
    @SerializedName(Config.MODEL_VIDEO_VIEW)
    private String view;
    @SerializedName(Config.MODEL_VIDEO_DOWNLOAD)
    private String download;
    @SerializedName(Config.MODEL_VIDEO_IS_WATERMARK)
    private String is_watermark;
    /**
     * is_like is a flag kept as text; this class does not check its value, whether it comes from
     * the server or from the setter.
     */
    @SerializedName(Config.MODEL_VIDEO_IS_LIKE)
    private String is_like;
    @SerializedName(Config.MODEL_VIDEO_PRO_STATUS)
    private String pro_status;
    @SerializedName(Config.MODEL_VIDEO_LIKE)
    private String like;
    @SerializedName(Config.MODEL_VIDEO_WP_SHARE)
    private String wp_share;
    @SerializedName(Config.MODEL_VIDEO_SHARE)
    private String share;
    /**
     * video and image hold the media values exactly as given; nothing here resolves or checks
     * them.
     */
    @SerializedName(Config.MODEL_VIDEO_VIDEO)
    private String video;
    @SerializedName(Config.MODEL_VIDEO_IMAGE)
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setIs_watermark(String is_watermark) {
        this.is_watermark = is_watermark;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public void setPro_status(String pro_status) {
        this.pro_status = pro_status;
    }

    public String getLike() {
        return like;
    }

    /**
     * Counts and is_like can be changed after loading, and each setter changes only its own field,
     * so nothing keeps like and is_like in step.
     */
    public void setLike(String like) {
        this.like = like;
    }

    public String getWp_share() {
        return wp_share;
    }

    public void setWp_share(String wp_share) {
        this.wp_share = wp_share;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
