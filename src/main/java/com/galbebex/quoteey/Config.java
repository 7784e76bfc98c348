/*
 * Holds fixed settings used across the app: endpoint addresses built from one base address and API
 * version, and the JSON field names the models read.
 */
package com.galbebex.quoteey;

public class Config {

    public static final String PRIVACY_POLICY = "https://site.example/view/app/privacy-policy";
    public static final String FEEDBACK_URL = "https://site.example/view/app/feedback";
    public static final String APP_VERSION = "11";
    /**
     * The backend's address; the system property "quoteey.api.url" (with a trailing "/") points
     * the app at another one, such as a stand-in on this machine.
     */
    public static final String URL = System.getProperty("quoteey.api.url", "https://api.example/");
    /**
     * Every endpoint sits under this versioned path, built as URL + "version_" + "11" + "/Api/",
     * so changing APP_VERSION moves all the endpoints below at once.
     */
    public static final String MAIN_URL = URL + "version_" + APP_VERSION + "/Api/";
    /**
     * Each endpoint ends with "page=" and becomes a full address only once a page number is
     * appended, e.g. TEXT followed by 2.
     */
    public static final String HOME_VIDEO = MAIN_URL + "homevideo?page=";
    public static final String TEXT = MAIN_URL + "text?page=";
    public static final String SWIPE_VIDEO = MAIN_URL + "swipe_video?page=";
    public static final String FAVOURITE_VIDEO = MAIN_URL + "Favourite_video?page=";
    public static final String IMAGE_VIEW = MAIN_URL + "image_view?page=";
    public static final String IMAGE = MAIN_URL + "image?page=";

    /**
     * Field keys for video records; "id" and "image" are reused by the image and text keys below.
     */
    public static final String MODEL_VIDEO_ID = "id";
    public static final String MODEL_VIDEO_NAME = "name";
    public static final String MODEL_VIDEO_CATEGORY_ID = "category_id";
    public static final String MODEL_VIDEO_VIEW = "view";
    public static final String MODEL_VIDEO_DOWNLOAD = "download";
    public static final String MODEL_VIDEO_IS_WATERMARK = "is_watermark";
    public static final String MODEL_VIDEO_IS_LIKE = "is_like";
    public static final String MODEL_VIDEO_PRO_STATUS = "pro_status";
    public static final String MODEL_VIDEO_LIKE = "like";
    public static final String MODEL_VIDEO_WP_SHARE = "wp_share";
    public static final String MODEL_VIDEO_SHARE = "share";
    public static final String MODEL_VIDEO_VIDEO = "video";
    public static final String MODEL_VIDEO_IMAGE = "image";

    public static final String MODEL_IMAGE_ID = "id";
    public static final String MODEL_IMAGE_IMAGE = "image";

    public static final String MODEL_TEXT_ID = "id";
    public static final String MODEL_TEXT_TEXT = "text";
}
