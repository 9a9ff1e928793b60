package com.zalrebex.mobile.activity;

public final class R {

    public static final class styleable {
        public static final int[] PullToRefreshHeader = {R.attr.ptrHeaderBackground, R.attr.ptrHeaderHeight, R.attr.ptrHeaderTitleTextAppearance, R.attr.ptrProgressBarColor, R.attr.ptrProgressBarStyle, R.attr.ptrProgressBarHeight, R.attr.ptrPullText, R.attr.ptrRefreshingText, R.attr.ptrReleaseText, R.attr.ptrSmoothProgressBarStyle};
        public static final int PullToRefreshHeader_ptrHeaderBackground = 0;
        public static final int PullToRefreshHeader_ptrHeaderHeight = 1;
        public static final int PullToRefreshHeader_ptrHeaderTitleTextAppearance = 2;
        public static final int PullToRefreshHeader_ptrProgressBarColor = 3;
        public static final int PullToRefreshHeader_ptrProgressBarHeight = 5;
        public static final int PullToRefreshHeader_ptrProgressBarStyle = 4;
        public static final int PullToRefreshHeader_ptrPullText = 6;
        public static final int PullToRefreshHeader_ptrRefreshingText = 7;
        public static final int PullToRefreshHeader_ptrReleaseText = 8;
        public static final int PullToRefreshHeader_ptrSmoothProgressBarStyle = 9;
        public static final int[] PullToRefreshView = {R.attr.ptrViewDelegateClass};
        public static final int PullToRefreshView_ptrViewDelegateClass = 0;
        public static final int[] SmoothProgressBar = {R.attr.spbStyle, R.attr.spb_color, R.attr.spb_stroke_width, R.attr.spb_stroke_separator_length, R.attr.spb_sections_count, R.attr.spb_speed, R.attr.spb_progressiveStart_speed, R.attr.spb_progressiveStop_speed, R.attr.spb_interpolator, R.attr.spb_reversed, R.attr.spb_mirror_mode, R.attr.spb_colors, R.attr.spb_progressiveStart_activated, R.attr.spb_background, R.attr.spb_generate_background_with_colors};
        public static final int SmoothProgressBar_spbStyle = 0;
        public static final int SmoothProgressBar_spb_background = 13;
        public static final int SmoothProgressBar_spb_color = 1;
        public static final int SmoothProgressBar_spb_colors = 11;
        public static final int SmoothProgressBar_spb_generate_background_with_colors = 14;
        public static final int SmoothProgressBar_spb_interpolator = 8;
        public static final int SmoothProgressBar_spb_mirror_mode = 10;
        public static final int SmoothProgressBar_spb_progressiveStart_activated = 12;
        public static final int SmoothProgressBar_spb_progressiveStart_speed = 6;
        public static final int SmoothProgressBar_spb_progressiveStop_speed = 7;
        public static final int SmoothProgressBar_spb_reversed = 9;
        public static final int SmoothProgressBar_spb_sections_count = 4;
        public static final int SmoothProgressBar_spb_speed = 5;
        public static final int SmoothProgressBar_spb_stroke_separator_length = 3;
        public static final int SmoothProgressBar_spb_stroke_width = 2;
    }

    public static final class style {
        public static final int SmoothProgressBar = 2131427328;
        public static final int TextAppearanceCustomPtrHeaderTitle = 2131427329;
        public static final int Theme_Holo_CustomPtrHeader = 2131427330;
        public static final int Theme_SmoothProgressBarDefaults = 2131427331;
        public static final int Widget_Custom_PtrHeader = 2131427332;
    }

    public static final class string {
        public static final int action_settings = 2131361792;
        public static final int app_name = 2131361793;
        public static final int cancel = 2131361794;
        public static final int checkout_counter = 2131361795;
        public static final int choose_pay_type = 2131361796;
        public static final int city_name = 2131361797;
        public static final int common_text = 2131361798;
        public static final int customer_service = 2131361799;
        public static final int hello_world = 2131361800;
        public static final int home = 2131361801;
        public static final int hot_search = 2131361802;
        public static final int pay_amount = 2131361803;
        public static final int personal_info = 2131361804;
        public static final int pull_to_refresh = 2131361805;
        public static final int pull_to_refresh_pull_label = 2131361806;
        public static final int pull_to_refresh_refreshing_label = 2131361807;
        public static final int pull_to_refresh_release_label = 2131361808;
        public static final int search_hint = 2131361809;
        public static final int search_item_car_series = 2131361810;
        public static final int search_item_price_hint = 2131361811;
        public static final int search_item_series_hint = 2131361812;
        public static final int search_item_series_price = 2131361813;
        public static final int search_title = 2131361814;
        public static final int shopping_cart = 2131361815;
        public static final int spb_default_speed = 2131361816;
    }

    public static final class mipmap {
        public static final int icon = 2130903040;
    }

    public static final class menu {
        public static final int menu_main = 2131492864;
    }

    public static final class layout {
        public static final int activity_main = 2130968576;
        public static final int activity_pay = 2130968577;
        public static final int activity_person_data = 2130968578;
        public static final int activity_search = 2130968579;
        public static final int common_action_bar = 2130968580;
        public static final int customised_header = 2130968581;
        public static final int default_header = 2130968582;
        public static final int home_action_bar = 2130968583;
        public static final int item_pay = 2130968584;
        public static final int pay_result = 2130968585;
        public static final int search_item = 2130968586;
    }

    public static final class integer {
        public static final int spb_default_interpolator = 2131296256;
        public static final int spb_default_sections_count = 2131296257;
    }

    public static final class id {
        public static final int actionBar = 2131165193;
        public static final int action_settings = 2131165228;
        public static final int allViewLL = 2131165213;
        public static final int back = 2131165210;
        public static final int cancel = 2131165216;
        public static final int customerService = 2131165201;
        public static final int customerServiceIV = 2131165202;
        public static final int customerServiceTV = 2131165203;
        public static final int home = 2131165198;
        public static final int homeIV = 2131165199;
        public static final int homeTV = 2131165200;
        public static final int hotSearchList = 2131165218;
        public static final int hotSearchListLL = 2131165217;
        public static final int inside = 2131165184;
        public static final int loadingProgress = 2131165196;
        public static final int menuBar = 2131165197;
        public static final int outside = 2131165185;
        public static final int payHint = 2131165224;
        public static final int payLogo = 2131165222;
        public static final int payName = 2131165223;
        public static final int payPrice = 2131165211;
        public static final int payTypeLV = 2131165212;
        public static final int personInfoIV = 2131165208;
        public static final int personInfoTV = 2131165209;
        public static final int personal_info = 2131165207;
        public static final int ptr_content = 2131165190;
        public static final int ptr_progress = 2131165191;
        public static final int ptr_text = 2131165192;
        public static final int ptr_text_secondary = 2131165220;
        public static final int refreshLayout = 2131165194;
        public static final int search = 2131165215;
        public static final int searchItemCarSeries = 2131165225;
        public static final int searchItemSeriesHint = 2131165227;
        public static final int searchItemSeriesPrice = 2131165226;
        public static final int searchTop = 2131165214;
        public static final int selectCity = 2131165221;
        public static final int shopCartIV = 2131165205;
        public static final int shopCartTV = 2131165206;
        public static final int shopping_cart = 2131165204;
        public static final int spb_interpolator_accelerate = 2131165186;
        public static final int spb_interpolator_acceleratedecelerate = 2131165188;
        public static final int spb_interpolator_decelerate = 2131165189;
        public static final int spb_interpolator_linear = 2131165187;
        public static final int title = 2131165219;
        public static final int webViewLl = 2131165195;
    }

    public static final class drawable {
        public static final int back = 2130837504;
        public static final int border = 2130837505;
        public static final int border_margin = 2130837506;
        public static final int choose_car_brand = 2130837507;
        public static final int click_customer_service = 2130837508;
        public static final int click_home_bar_item_img = 2130837509;
        public static final int click_shop_cart = 2130837510;
        public static final int click_user_center = 2130837511;
        public static final int color_006ebf = 2130837530;
        public static final int color_05a9d6 = 2130837531;
        public static final int color_737373 = 2130837532;
        public static final int color_82858b = 2130837533;
        public static final int color_a6a6a6 = 2130837534;
        public static final int color_black = 2130837535;
        public static final int color_e1e1e1 = 2130837536;
        public static final int color_f2f2f2 = 2130837537;
        public static final int color_fdd100 = 2130837538;
        public static final int color_red = 2130837539;
        public static final int color_white = 2130837540;
        public static final int customer_service_home_bar_item_img = 2130837512;
        public static final int home_bar_item_img = 2130837513;
        public static final int icon_img = 2130837514;
        public static final int list_btn_bg = 2130837515;
        public static final int lmc_logo = 2130837516;
        public static final int location = 2130837517;
        public static final int logo = 2130837518;
        public static final int pay_type_ali = 2130837519;
        public static final int pay_type_wx = 2130837520;
        public static final int price_of_the_car = 2130837521;
        public static final int search = 2130837522;
        public static final int search_border = 2130837523;
        public static final int search_icon = 2130837524;
        public static final int secondary_nav_btn_bg = 2130837525;
        public static final int select_header = 2130837526;
        public static final int select_menu = 2130837527;
        public static final int shop_cart_bar_item_img = 2130837528;
        public static final int user_center_bar_item_img = 2130837529;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230720;
        public static final int activity_vertical_margin = 2131230721;
        public static final int ptr_progress_bar_stroke_width = 2131230722;
        public static final int spb_default_stroke_separator_length = 2131230723;
        public static final int spb_default_stroke_width = 2131230724;
    }

    public static final class color {
        public static final int default_progress_bar_color = 2131099648;
        public static final int spb_default_color = 2131099649;
    }

    public static final class bool {
        public static final int spb_default_mirror_mode = 2131034112;
        public static final int spb_default_progressiveStart_activated = 2131034113;
        public static final int spb_default_reversed = 2131034114;
    }

    public static final class attr {
        public static final int ptrHeaderBackground = 2130771969;
        public static final int ptrHeaderHeight = 2130771970;
        public static final int ptrHeaderStyle = 2130771968;
        public static final int ptrHeaderTitleTextAppearance = 2130771971;
        public static final int ptrProgressBarColor = 2130771972;
        public static final int ptrProgressBarHeight = 2130771974;
        public static final int ptrProgressBarStyle = 2130771973;
        public static final int ptrPullText = 2130771975;
        public static final int ptrRefreshingText = 2130771976;
        public static final int ptrReleaseText = 2130771977;
        public static final int ptrSmoothProgressBarStyle = 2130771978;
        public static final int ptrViewDelegateClass = 2130771979;
        public static final int spb_background = 2130771993;
        public static final int spb_color = 2130771981;
        public static final int spb_colors = 2130771991;
        public static final int spb_generate_background_with_colors = 2130771994;
        public static final int spb_interpolator = 2130771988;
        public static final int spb_mirror_mode = 2130771990;
        public static final int spb_progressiveStart_activated = 2130771992;
        public static final int spb_progressiveStart_speed = 2130771986;
        public static final int spb_progressiveStop_speed = 2130771987;
        public static final int spb_reversed = 2130771989;
        public static final int spb_sections_count = 2130771984;
        public static final int spb_speed = 2130771985;
        public static final int spb_stroke_separator_length = 2130771983;
        public static final int spb_stroke_width = 2130771982;
        public static final int spbStyle = 2130771980;
    }
}
