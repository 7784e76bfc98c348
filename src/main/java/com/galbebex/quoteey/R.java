package com.galbebex.quoteey;

/** Application-specific resources. */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int PageIndicatorselectedColor = 0x7f060000;
    public static int PageIndicatorunselectedColor = 0x7f060001;
    public static int ProgressBarBGColor = 0x7f060002;
    public static int ProgressBarColor = 0x7f060003;
    public static int activeText = 0x7f06001f;
    public static int backgroundColor = 0x7f060022;
    public static int bg_color = 0x7f060027;
    public static int black = 0x7f060028;
    public static int bottomSheet = 0x7f060029;
    public static int btnColor = 0x7f060034;
    public static int btn_update_color = 0x7f060035;
    public static int colorAccent = 0x7f06003e;
    public static int colorPrimary = 0x7f06003f;
    public static int colorPrimaryDark = 0x7f060040;
    public static int danger = 0x7f06005d;
    public static int divider_color = 0x7f060088;
    public static int gray = 0x7f060095;
    public static int gray_darkest = 0x7f060096;
    public static int gray_main = 0x7f060097;
    public static int inText = 0x7f06009a;
    public static int inactiveText = 0x7f06009b;
    public static int light_white = 0x7f06009c;
    public static int m_menu_color = 0x7f060250;
    public static int mainColor = 0x7f060251;
    public static int mainColor_transparent = 0x7f060252;
    public static int outer_bg = 0x7f060331;
    public static int sideBarColor = 0x7f060340;
    public static int subColor = 0x7f060341;
    public static int success = 0x7f060342;
    public static int tabIndicator = 0x7f060349;
    public static int topBarColor = 0x7f06034c;
    public static int transparent = 0x7f06034d;
    public static int transparent_black_10 = 0x7f06034e;
    public static int transparent_black_20 = 0x7f06034f;
    public static int transparent_black_30 = 0x7f060350;
    public static int transparent_black_50 = 0x7f060351;
    public static int transparent_black_60 = 0x7f060352;
    public static int transparent_black_70 = 0x7f060353;
    public static int transparent_black_80 = 0x7f060354;
    public static int transparent_white_10 = 0x7f060355;
    public static int transparent_white_20 = 0x7f060356;
    public static int transparent_white_30 = 0x7f060357;
    public static int transparent_white_50 = 0x7f060358;
    public static int transparent_white_60 = 0x7f060359;
    public static int transparent_white_85 = 0x7f06035a;
    public static int warning = 0x7f06035b;
    public static int white = 0x7f06035c;
  }

  public static final class drawable {
    private drawable() {}

    public static int ads_btn = 0x7f08007b;
    public static int back = 0x7f08007e;
    public static int banner_ads_bg = 0x7f08007f;
    public static int bg_ads_skip = 0x7f080080;
    public static int bg_bottom_menu = 0x7f080081;
    public static int bg_box = 0x7f080082;
    public static int bg_box_sadow_text = 0x7f080083;
    public static int bg_copy_text = 0x7f080084;
    public static int bg_menu_top_line = 0x7f080085;
    public static int bg_round_close = 0x7f080086;
    public static int bg_share_text = 0x7f080087;
    public static int bg_toast = 0x7f080088;
    public static int bg_toast_error = 0x7f080089;
    public static int bg_whatsapp_text = 0x7f08008a;
    public static int bottom_menu_bg = 0x7f08008b;
    public static int bottom_sheet_background = 0x7f08008c;
    public static int bottomsheet_dialog_bg = 0x7f08008d;
    public static int exoplayer_control_bg = 0x7f080114;
    public static int home_press = 0x7f08011b;
    public static int home_unpress = 0x7f08011c;
    public static int ic_back_arrow = 0x7f08011e;
    public static int ic_close = 0x7f080127;
    public static int ic_launcher_background = 0x7f080129;
    public static int ic_launcher_foreground = 0x7f08012a;
    public static int ic_nav_favorite = 0x7f080132;
    public static int ic_nav_feedback = 0x7f080133;
    public static int ic_nav_policy = 0x7f080134;
    public static int ic_nav_share = 0x7f080135;
    public static int ic_nav_star = 0x7f080136;
    public static int ic_pause = 0x7f080137;
    public static int ic_play = 0x7f080138;
    public static int icon_back_arrow = 0x7f08013a;
    public static int icon_download = 0x7f08013b;
    public static int icon_heart = 0x7f08013c;
    public static int icon_heart_fill = 0x7f08013d;
    public static int icon_menu = 0x7f08013e;
    public static int icon_share = 0x7f08013f;
    public static int icon_view = 0x7f080140;
    public static int icon_whatsapp = 0x7f080141;
    public static int image_press = 0x7f080142;
    public static int image_unpress = 0x7f080143;
    public static int logo = 0x7f080145;
    public static int menu_home = 0x7f08015b;
    public static int menu_image = 0x7f08015c;
    public static int menu_text = 0x7f08015d;
    public static int placeholder = 0x7f08019c;
    public static int progress_round_bg = 0x7f08019d;
    public static int rounded_dialog = 0x7f08019e;
    public static int t_copy = 0x7f08019f;
    public static int t_share = 0x7f0801a0;
    public static int t_wap = 0x7f0801a1;
    public static int text_press = 0x7f0801a3;
    public static int text_unpress = 0x7f0801a4;
    public static int white_round_bg = 0x7f0801a7;
  }

  public static final class font {
    private font() {}

    public static int hind_jalandhar_semi_bold = 0x7f090000;
    public static int product_sans_bold = 0x7f090001;
    public static int product_sans_regular = 0x7f090002;
  }

  public static final class id {
    private id() {}

    public static int Goback = 0x7f0a0005;
    public static int adCardView = 0x7f0a0049;
    public static int adView = 0x7f0a004a;
    public static int adViewPopub = 0x7f0a004b;
    public static int ad_advertiser = 0x7f0a004c;
    public static int ad_app_icon = 0x7f0a004d;
    public static int ad_attribution = 0x7f0a004e;
    public static int ad_body = 0x7f0a004f;
    public static int ad_call_to_action = 0x7f0a0050;
    public static int ad_headline = 0x7f0a0051;
    public static int ad_media = 0x7f0a0052;
    public static int ad_media_extra = 0x7f0a0053;
    public static int ad_price = 0x7f0a0054;
    public static int ad_stars = 0x7f0a0055;
    public static int ad_store = 0x7f0a0056;
    public static int banner_layout = 0x7f0a006c;
    public static int bottomNavigationView = 0x7f0a0075;
    public static int bottomSheetContainer = 0x7f0a0076;
    public static int bottomSheetContainer_download = 0x7f0a0077;
    public static int btnDialogClose = 0x7f0a0082;
    public static int btnUpdate = 0x7f0a0083;
    public static int btn_ads = 0x7f0a0084;
    public static int btn_download = 0x7f0a0085;
    public static int btn_like = 0x7f0a0086;
    public static int btn_play = 0x7f0a02ae;
    public static int btn_share = 0x7f0a0087;
    public static int btn_view = 0x7f0a0088;
    public static int btn_whatsapp = 0x7f0a0089;
    public static int cardViewBanner = 0x7f0a0090;
    public static int copy = 0x7f0a00b8;
    public static int custom_banner_image = 0x7f0a00bf;
    public static int custome_banner_layout = 0x7f0a00c0;
    public static int etSearch = 0x7f0a02af;
    public static int favIcon = 0x7f0a0125;
    public static int favorite = 0x7f0a0126;
    public static int feedback = 0x7f0a0127;
    public static int flFragment = 0x7f0a0135;
    public static int frame_layout = 0x7f0a013a;
    public static int home = 0x7f0a014a;
    public static int icon = 0x7f0a014f;
    public static int image = 0x7f0a0155;
    public static int imageView = 0x7f0a0156;
    public static int imgClose = 0x7f0a0157;
    public static int imgMenu = 0x7f0a0158;
    public static int imgThumbnail = 0x7f0a02b0;
    public static int img_like = 0x7f0a0159;
    public static int img_view = 0x7f0a015a;
    public static int lrCloseIcon = 0x7f0a0173;
    public static int lrMail = 0x7f0a02b1;
    public static int lrProgress = 0x7f0a0174;
    public static int lrShare = 0x7f0a02b2;
    public static int lrTelegram = 0x7f0a02b3;
    public static int lrTerms = 0x7f0a02b4;
    public static int lrWebbsite = 0x7f0a02b5;
    public static int mRotateloading = 0x7f0a0176;
    public static int mainlayout = 0x7f0a0177;
    public static int nestedScrollView = 0x7f0a01bd;
    public static int pageIndicatorView = 0x7f0a02b6;
    public static int playerview = 0x7f0a01f0;
    public static int playerview_custome_ads = 0x7f0a01f1;
    public static int privacy_policy = 0x7f0a01f5;
    public static int progressBar = 0x7f0a02b7;
    public static int progressDownload = 0x7f0a01f6;
    public static int progress_bar = 0x7f0a01f7;
    public static int rate_5_star = 0x7f0a01fb;
    public static int recyclerView = 0x7f0a01fe;
    public static int recyclerViewImage = 0x7f0a01ff;
    public static int recyclerViewText = 0x7f0a0200;
    public static int recyclerViewVideo = 0x7f0a0201;
    public static int rlBackground = 0x7f0a020a;
    public static int rlMsg = 0x7f0a02b8;
    public static int rlMsg_l = 0x7f0a02b9;
    public static int rlProgressBar = 0x7f0a02ba;
    public static int rvDownloadLink = 0x7f0a02bb;
    public static int rvRelated = 0x7f0a02bc;
    public static int rvWatchLink = 0x7f0a02bd;
    public static int share = 0x7f0a0224;
    public static int share_app = 0x7f0a0225;
    public static int swipeRefresh = 0x7f0a0251;
    public static int swipe_up_Animation = 0x7f0a0252;
    public static int text = 0x7f0a0261;
    public static int text2 = 0x7f0a0262;
    public static int textQuotes = 0x7f0a0264;
    public static int toast_layout_root = 0x7f0a0277;
    public static int topBar = 0x7f0a027a;
    public static int topbar = 0x7f0a027c;
    public static int txtAppversion = 0x7f0a02be;
    public static int txtDescription = 0x7f0a02bf;
    public static int txtError = 0x7f0a0289;
    public static int txtGenres = 0x7f0a02c0;
    public static int txtLatest = 0x7f0a028a;
    public static int txtMail = 0x7f0a02c1;
    public static int txtName = 0x7f0a02c2;
    public static int txtRandom = 0x7f0a028b;
    public static int txtRating = 0x7f0a02c3;
    public static int txtReleaseDate = 0x7f0a02c4;
    public static int txtResponseError = 0x7f0a028c;
    public static int txtTitle = 0x7f0a028d;
    public static int txtTrending = 0x7f0a028e;
    public static int txtUpdatemsg = 0x7f0a028f;
    public static int txtVideoTitle = 0x7f0a0290;
    public static int txt_download_count = 0x7f0a0291;
    public static int txt_like_count = 0x7f0a0292;
    public static int txt_share_count = 0x7f0a0293;
    public static int txt_title = 0x7f0a0294;
    public static int txt_view_count = 0x7f0a0295;
    public static int txt_wp_share_count = 0x7f0a0296;
    public static int txtname = 0x7f0a0297;
    public static int unifiedNativeAdView = 0x7f0a0299;
    public static int viewPager = 0x7f0a02a2;
    public static int wapp = 0x7f0a02ac;
    public static int webView = 0x7f0a02c5;
    public static int webview = 0x7f0a02ad;
  }

  public static final class layout {
    private layout() {}

    public static int activity_error = 0x7f0d001c;
    public static int activity_favorite = 0x7f0d001d;
    public static int activity_image_view = 0x7f0d001e;
    public static int activity_main = 0x7f0d001f;
    public static int activity_movie_details = 0x7f0d00a8;
    public static int activity_splash_screen = 0x7f0d0020;
    public static int activity_swipe_video = 0x7f0d0021;
    public static int activity_webview = 0x7f0d0022;
    public static int activity_webview_player = 0x7f0d00a9;
    public static int bottom_sheet_dialog = 0x7f0d0024;
    public static int bottom_sheet_menu_dialog = 0x7f0d0025;
    public static int fragment_home = 0x7f0d0048;
    public static int fragment_image = 0x7f0d0049;
    public static int fragment_search = 0x7f0d00aa;
    public static int fragment_setting = 0x7f0d00ab;
    public static int fragment_text = 0x7f0d004a;
    public static int item_am_native_ad_fullscreen = 0x7f0d004d;
    public static int item_am_native_ad_grid = 0x7f0d004e;
    public static int item_am_native_ad_grid_1 = 0x7f0d004f;
    public static int item_banner_image = 0x7f0d0050;
    public static int item_category = 0x7f0d00ac;
    public static int item_home_video = 0x7f0d0051;
    public static int item_image = 0x7f0d0052;
    public static int item_image_swipe = 0x7f0d0053;
    public static int item_link = 0x7f0d00ad;
    public static int item_movie = 0x7f0d00ae;
    public static int item_player_controler = 0x7f0d0054;
    public static int item_swipe_video = 0x7f0d0055;
    public static int item_text = 0x7f0d0056;
    public static int layout_download = 0x7f0d0057;
    public static int layout_download_link = 0x7f0d00af;
    public static int layout_update = 0x7f0d0058;
    public static int layout_watch_link = 0x7f0d00b0;
    public static int toast_error = 0x7f0d00a6;
    public static int toast_success = 0x7f0d00a7;
  }

  public static final class menu {
    private menu() {}

    public static int menu_bottom = 0x7f0f0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100000;
    public static int ic_launcher_adaptive_back = 0x7f100001;
    public static int ic_launcher_adaptive_fore = 0x7f100002;
    public static int ic_launcher_foreground = 0x7f100003;
    public static int ic_launcher_round = 0x7f100004;
  }

  public static final class raw {
    private raw() {}

    public static int server_error = 0x7f120001;
    public static int swipe_up = 0x7f120002;
  }

  public static final class string {
    private string() {}

    public static int Are_you_sure_you_want_to_close_this_App = 0x7f130000;
    public static int Closing_App = 0x7f130001;
    public static int Error_Please_try_again = 0x7f130002;
    public static int Facebook_app_not_installed_in_your_phone = 0x7f130003;
    public static int No_More_Video_Available = 0x7f130004;
    public static int No_more_quotes = 0x7f130005;
    public static int No_more_wallpaper = 0x7f130006;
    public static int Whatsapp_app_not_installed_in_your_phone = 0x7f130007;
    public static int ad = 0x7f130023;
    public static int admob_AppOpen_id = 0x7f130024;
    public static int admob_Rewarded_id = 0x7f130025;
    public static int admob_app_id = 0x7f130026;
    public static int admob_banner_id = 0x7f130027;
    public static int admob_interstitial_id = 0x7f130028;
    public static int admob_native_id = 0x7f130029;
    public static int app_name = 0x7f13002b;
    public static int app_title = 0x7f13002c;
    public static int authority = 0x7f13002e;
    public static int click_here = 0x7f130040;
    public static int close_app = 0x7f130041;
    public static int copy = 0x7f13006b;
    public static int copyToClipBoard = 0x7f13006c;
    public static int create_folder = 0x7f13006e;
    public static int default_web_client_id = 0x7f13006f;
    public static int download = 0x7f130070;
    public static int download_folder = 0x7f130071;
    public static int facebook_app_id = 0x7f1300ad;
    public static int favorite = 0x7f1300b1;
    public static int feedback = 0x7f1300b3;
    public static int funny_videos = 0x7f1300c2;
    public static int gcm_defaultSenderId = 0x7f1300c3;
    public static int get_pro = 0x7f1300c4;
    public static int get_pro_version_now = 0x7f1300c5;
    public static int google_api_key = 0x7f1300c6;
    public static int google_app_id = 0x7f1300c7;
    public static int google_crash_reporting_api_key = 0x7f1300c8;
    public static int google_play_console_license_key = 0x7f1300c9;
    public static int google_storage_bucket = 0x7f1300ca;
    public static int gujarati_status = 0x7f1300cb;
    public static int hello_blank_fragment = 0x7f1300cc;
    public static int home = 0x7f1300ce;
    public static int home_text = 0x7f1300cf;
    public static int image = 0x7f1300d1;
    public static int image_text = 0x7f1300d2;
    public static int latest = 0x7f1300d4;
    public static int left_days = 0x7f1300d5;
    public static int message = 0x7f1300fc;
    public static int msg_Download_error_try_again = 0x7f1300fd;
    public static int msg_Image_Alreay_Download = 0x7f1300fe;
    public static int msg_Somthing_wrong = 0x7f1300ff;
    public static int msg_Video_already_download = 0x7f130100;
    public static int msg_try_later = 0x7f130101;
    public static int msg_wp_not_install = 0x7f130102;
    public static int privacy_policy = 0x7f130155;
    public static int pro = 0x7f130156;
    public static int project_id = 0x7f130157;
    public static int quotes_already_download = 0x7f130158;
    public static int quotes_successfully = 0x7f130159;
    public static int random = 0x7f13015a;
    public static int rate_5_star = 0x7f13015b;
    public static int re_open_app = 0x7f13015c;
    public static int refund_policy = 0x7f13015d;
    public static int set_wallpaper = 0x7f130169;
    public static int share = 0x7f13016a;
    public static int share_app = 0x7f13016b;
    public static int share_image = 0x7f13016c;
    public static int shayari_text = 0x7f13016d;
    public static int subscribe_now = 0x7f130171;
    public static int subscribed = 0x7f130172;
    public static int subscription = 0x7f130173;
    public static int terms_of_use = 0x7f130174;
    public static int text = 0x7f130175;
    public static int text_Download_Complate = 0x7f130176;
    public static int text_Downloading = 0x7f130177;
    public static int text_Quotes_title = 0x7f130178;
    public static int text_Wallpaper_title = 0x7f130179;
    public static int text_text = 0x7f13017a;
    public static int todo = 0x7f13017b;
    public static int trending = 0x7f13017c;
    public static int vidg_status_pro = 0x7f13017d;
    public static int wallpaper_already_download = 0x7f13017e;
    public static int wallpaper_set_successfully = 0x7f13017f;
    public static int watch_ad_to_unlock = 0x7f130180;
    public static int whatsapp = 0x7f130182;
  }

  public static final class style {
    private style() {}

    public static int AppBottomSheetDialogTheme = 0x7f14000b;
    public static int AppModalStyle = 0x7f14000c;
    public static int AppTheme = 0x7f14000d;
    public static int Base_Theme_Quoteey = 0x7f14007b;
    public static int BottomSheetStyle = 0x7f140123;
    public static int FullscreenSwipeVideoTheme = 0x7f140148;
    public static int Modal = 0x7f14016b;
    public static int RatingBar = 0x7f14017a;
    public static int Theme_Quoteey = 0x7f1402b1;
    public static int WhitePage = 0x7f140324;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f160000;
    public static int data_extraction_rules = 0x7f160001;
    public static int file_paths = 0x7f160002;
    public static int network_security_config = 0x7f160004;
    public static int provider_paths = 0x7f160005;
  }
}
