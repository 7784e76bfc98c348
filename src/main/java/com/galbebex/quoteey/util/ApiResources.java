/*
 * Holds process-wide settings as public static fields: ad switches and counters, user defaults, ad
 * unit ids, links and contact details. Every field is mutable and shared by all callers, so a
 * value written anywhere is seen everywhere until the process ends, and a new process starts again
 * from the initial values below. Settings that look numeric are stored as Strings, so code using
 * them must compare text or parse.
 */
package com.galbebex.quoteey.util;

import com.galbebex.quoteey.Config;

public class ApiResources {
    /**
     * These counters are the only int fields; they start at zero and nothing in this class changes
     * them.
     */
    public static int swipe_video_download_r_ads_count_temp = 0;
    public static int swipe_video_full_ads_count_temp = 0;
    public static int swipe_video_back_ads_count_temp = 0;
    public static int swipe_video_download_ads_count_temp = 0;
    public static int swipe_image_full_ads_count_temp = 0;
    public static int swipe_image_back_ads_count_temp = 0;
    public static int text_share_ads_count_temp = 0;
    public static int player_view_ads_count_temp = 0;
    public static int movie_details_ads_count_temp = 0;
    public static int download_link_ads_count_temp = 0;

    /**
     * Initial values only; being public and non-final, any code may overwrite them at run time.
     */
    public static String username = "Guest User";
    public static String user_id = "0005";
    public static String shayari_cat_id = "0";
    public static String onesignal_app_id = "YOUR_ONESIGNAL_APP_ID";
    /**
     * String flags and counts: compare them as text, for example "1".equals(value), or parse them
     * with Integer.parseInt, which throws on any non-numeric value.
     */
    public static String swipe_video_download_ads = "1";
    public static String swipe_video_back_ads = "1";
    public static String swipe_video_full_ads = "1";
    public static String swipe_image_download_ads = "1";
    public static String swipe_image_back_ads = "1";
    public static String swipe_image_full_ads = "1";
    public static String text_share_ads = "1";
    public static String swipe_video_banner_ads = "1";
    public static String swipe_image_banner_ads = "1";
    public static String swipe_video_item_ads = "5";
    public static String swipe_image_item_ads = "5";
    public static String text_item_ads = "5";
    public static String home_item_ads = "5";
    public static String image_item_ads = "5";

    /**
     * The type and count settings pair up by prefix with the flags above and follow the same
     * string rules.
     */
    public static String swipe_video_download_ads_type = "1";
    public static String swipe_video_download_ads_count = "0";
    public static String swipe_video_full_ads_type = "1";
    public static String swipe_video_full_ads_count = "10";
    public static String swipe_video_back_ads_type = "1";
    public static String swipe_video_back_ads_count = "5";
    public static String swipe_image_full_ads_type = "1";
    public static String swipe_image_full_ads_count = "10";
    public static String swipe_image_back_ads_type = "0";
    public static String swipe_image_back_ads_count = "5";
    public static String swipe_image_download_ads_type = "1";
    public static String text_share_ads_type = "0";
    public static String text_share_ads_count = "5";
    public static String swipe_video_download_r_ads_count = "5";
    public static String player_view_ads = "1";
    public static String player_view_ads_type = "0";
    public static String player_view_ads_count = "5";
    public static String movie_details_ads = "1";
    public static String movie_details_ads_type = "0";
    public static String movie_details_ads_count = "5";
    public static String download_link_ads = "1";
    public static String download_link_ads_type = "0";
    public static String download_link_ads_count = "5";


    public static String ads_status = "1";
    /**
     * "0" selects AdMob and any other value AppLovin.
     */
    public static String ads_type = "0";
    public static String update_status = "500";

    public static String subscription = "0";

    public static String app_open_ads = "0";
    public static String app_open_temp = "0";
    public static String app_open_ads_type = "0";

    /**
     * Ad unit ids are read when a request is built: admob_i_id by AdmobInterstitial, admob_r_id by
     * AdmobRewarded, admob_b_id by BannerAds and admob_m_id by PopBannerAds, so a new value takes
     * effect on the next request.
     */
    public static String admob_p_id = "YOUR_ADMOB_APP_ID";
    public static String admob_b_id = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static String admob_m_id = "YOUR_ADMOB_MEDIUM_RECTANGLE_UNIT_ID";
    public static String admob_a_id = "YOUR_ADMOB_APP_OPEN_UNIT_ID";
    public static String admob_n_id = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static String admob_i_id = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static String admob_r_id = "YOUR_ADMOB_REWARDED_UNIT_ID";
    public static String applovin_i_id = "YOUR_APPLOVIN_INTERSTITIAL_UNIT_ID";
    public static String applovin_r_id = "YOUR_APPLOVIN_REWARDED_UNIT_ID";

    public static String dynamic_link = "https://links.example/";
    public static String share_link = "https://links.example/shareapp";
    /**
     * These fields start empty rather than null, so isEmpty checks work on them without a null
     * check until something assigns null.
     */
    public static String share_link_id = "";
    public static String payment_url = "https://payments.example/";
    public static String firebase_token = "";
    public static String share_content = "";
    public static String is_link_share = "0";
    /**
     * Copied from Config.APP_VERSION once, when this class is initialized; a later change to that
     * value does not reach this field.
     */
    public static String app_version = Config.APP_VERSION;
    public static String email = "";
    public static String website = "";
    public static String telegram = "";

}
