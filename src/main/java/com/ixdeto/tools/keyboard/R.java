package com.ixdeto.tools.keyboard;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int activity_down = 2130771980;
        public static int activity_up = 2130771981;
        public static int fade_in_out = 2130771998;
        public static int rotate = 2130772003;
        public static int rotate_animation = 2130772004;
        public static int scale_in = 2130772005;
        public static int scale_out = 2130772006;
        public static int slide_down_in = 2130772007;
        public static int slide_out = 2130772009;
    }

    public static final class attr {
        private attr() {
        }

        public static int backgroundColor = 2130903108;
        public static int cradle_ball_color = 2130903342;
        public static int fillColor = 2130903462;
        public static int indicatorHeight = 2130903555;
        public static int indicatorWidth = 2130903558;
    }

    public static final class color {
        private color() {
        }

        public static int background_color = 2131034141;
        public static int background_grey = 2131034144;
        public static int black = 2131034147;
        public static int colorAccent = 2131034163;
        public static int colorPrimary = 2131034167;
        public static int colorPrimaryDark = 2131034168;
        public static int color_blue = 2131034176;
        public static int color_cross_line = 2131034178;
        public static int color_dark_blue = 2131034179;
        public static int color_dark_grey = 2131034180;
        public static int color_grey = 2131034182;
        public static int color_keyboard = 2131034183;
        public static int color_light_blue = 2131034184;
        public static int color_light_grey = 2131034185;
        public static int color_purple = 2131034186;
        public static int color_yellow_product = 2131034187;
        public static int purple_200 = 2131034712;
        public static int purple_500 = 2131034713;
        public static int purple_700 = 2131034714;
        public static int red = 2131034716;
        public static int teal_200 = 2131034729;
        public static int teal_700 = 2131034730;
        public static int theme = 2131034734;
        public static int transparent = 2131034741;
        public static int white = 2131034744;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int bottom_text_size = 2131099731;
        public static int center_text_size = 2131099735;
        public static int dp_1 = 2131099796;
        public static int dp_10 = 2131099797;
        public static int dp_100 = 2131099798;
        public static int dp_110 = 2131099799;
        public static int dp_12 = 2131099800;
        public static int dp_120 = 2131099801;
        public static int dp_13 = 2131099802;
        public static int dp_130 = 2131099803;
        public static int dp_14 = 2131099804;
        public static int dp_140 = 2131099805;
        public static int dp_15 = 2131099806;
        public static int dp_150 = 2131099807;
        public static int dp_16 = 2131099808;
        public static int dp_160 = 2131099809;
        public static int dp_170 = 2131099810;
        public static int dp_180 = 2131099811;
        public static int dp_190 = 2131099812;
        public static int dp_2 = 2131099813;
        public static int dp_20 = 2131099814;
        public static int dp_200 = 2131099815;
        public static int dp_210 = 2131099816;
        public static int dp_220 = 2131099817;
        public static int dp_230 = 2131099818;
        public static int dp_25 = 2131099819;
        public static int dp_250 = 2131099820;
        public static int dp_260 = 2131099821;
        public static int dp_270 = 2131099822;
        public static int dp_280 = 2131099823;
        public static int dp_290 = 2131099824;
        public static int dp_3 = 2131099825;
        public static int dp_30 = 2131099826;
        public static int dp_300 = 2131099827;
        public static int dp_310 = 2131099828;
        public static int dp_320 = 2131099829;
        public static int dp_35 = 2131099830;
        public static int dp_4 = 2131099831;
        public static int dp_40 = 2131099832;
        public static int dp_45 = 2131099833;
        public static int dp_48 = 2131099834;
        public static int dp_5 = 2131099835;
        public static int dp_50 = 2131099836;
        public static int dp_55 = 2131099837;
        public static int dp_6 = 2131099838;
        public static int dp_60 = 2131099839;
        public static int dp_7 = 2131099840;
        public static int dp_70 = 2131099841;
        public static int dp_8 = 2131099842;
        public static int dp_80 = 2131099843;
        public static int dp_85 = 2131099844;
        public static int dp_90 = 2131099845;
        public static int dp_95 = 2131099846;
        public static int px_1 = 2131100269;
        public static int sp_10 = 2131100270;
        public static int sp_100 = 2131100271;
        public static int sp_11 = 2131100272;
        public static int sp_12 = 2131100273;
        public static int sp_13 = 2131100274;
        public static int sp_14 = 2131100275;
        public static int sp_15 = 2131100276;
        public static int sp_16 = 2131100277;
        public static int sp_17 = 2131100278;
        public static int sp_18 = 2131100279;
        public static int sp_19 = 2131100280;
        public static int sp_20 = 2131100281;
        public static int sp_21 = 2131100282;
        public static int sp_22 = 2131100283;
        public static int sp_23 = 2131100284;
        public static int sp_24 = 2131100285;
        public static int sp_25 = 2131100286;
        public static int sp_26 = 2131100287;
        public static int sp_27 = 2131100288;
        public static int sp_28 = 2131100289;
        public static int sp_30 = 2131100290;
        public static int sp_36 = 2131100291;
        public static int sp_50 = 2131100292;
        public static int sp_70 = 2131100293;
        public static int sp_80 = 2131100294;
        public static int sp_9 = 2131100295;
        public static int stroke_width = 2131100296;
        public static int top_text_size = 2131100319;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int about_icon = 2131165270;
        public static int arr_r = 2131165271;
        public static int back_close = 2131165274;
        public static int back_grey = 2131165275;
        public static int back_keyboard = 2131165276;
        public static int background_gradient_dialog = 2131165277;
        public static int background_gradient_feedback = 2131165278;
        public static int background_gradient_keyboard = 2131165279;
        public static int background_gradient_keyboard_other = 2131165280;
        public static int background_gradient_member = 2131165281;
        public static int background_gradient_send = 2131165282;
        public static int benefit_item_1 = 2131165283;
        public static int benefit_item_2 = 2131165284;
        public static int benefit_item_3 = 2131165285;
        public static int benefit_item_4 = 2131165286;
        public static int benefit_title = 2131165287;
        public static int bg_custom_toast = 2131165288;
        public static int bubble_big = 2131165297;
        public static int bubble_small = 2131165298;
        public static int character_add = 2131165299;
        public static int character_added = 2131165300;
        public static int checkbox_check = 2131165301;
        public static int checkbox_uncheck = 2131165302;
        public static int collection_bg = 2131165304;
        public static int course_img_1 = 2131165305;
        public static int course_img_2 = 2131165306;
        public static int course_img_3 = 2131165307;
        public static int course_img_4 = 2131165308;
        public static int course_s = 2131165309;
        public static int course_t = 2131165310;
        public static int customize_bg = 2131165311;
        public static int customize_main = 2131165312;
        public static int customize_top = 2131165313;
        public static int d_wx = 2131165314;
        public static int default_avatar = 2131165315;
        public static int delete = 2131165316;
        public static int dialog_character_bg = 2131165322;
        public static int dialog_character_close = 2131165323;
        public static int dialog_character_tag_bg = 2131165324;
        public static int dialog_close = 2131165325;
        public static int female_check = 2131165326;
        public static int female_uncheck = 2131165327;
        public static int find_filled = 2131165328;
        public static int find_outlined = 2131165329;
        public static int guide_bg = 2131165330;
        public static int guide_female = 2131165331;
        public static int guide_loading_bg = 2131165332;
        public static int guide_male = 2131165333;
        public static int home_ai_keyboard = 2131165334;
        public static int home_diy = 2131165335;
        public static int home_filled = 2131165336;
        public static int home_love_bg = 2131165337;
        public static int home_love_mode_bg = 2131165338;
        public static int home_market = 2131165339;
        public static int home_outlined = 2131165340;
        public static int home_question_1 = 2131165341;
        public static int home_question_2 = 2131165342;
        public static int home_teching = 2131165343;
        public static int home_wechat = 2131165344;
        public static int home_work_bg = 2131165345;
        public static int ic_dzrs = 2131165353;
        public static int ic_launcher = 2131165355;
        public static int ic_launcher_background = 2131165356;
        public static int ic_launcher_foreground = 2131165357;
        public static int ic_point_select = 2131165365;
        public static int ic_point_unselect = 2131165366;
        public static int ic_topic_sign = 2131165367;
        public static int ic_wx = 2131165368;
        public static int icon_character = 2131165369;
        public static int input_tag = 2131165370;
        public static int item_add_more = 2131165371;
        public static int item_delete = 2131165372;
        public static int job_key_check = 2131165374;
        public static int job_key_uncheck = 2131165375;
        public static int key_avatar = 2131165376;
        public static int key_delete = 2131165377;
        public static int key_mode_change = 2131165378;
        public static int key_mode_job = 2131165379;
        public static int key_mode_love = 2131165380;
        public static int key_mode_trans = 2131165381;
        public static int key_more = 2131165382;
        public static int keyboard_bg = 2131165383;
        public static int keyboard_btn_bg = 2131165384;
        public static int keyboard_check = 2131165385;
        public static int keyboard_check_disable = 2131165386;
        public static int keyboard_check_not = 2131165387;
        public static int keyboard_default_text = 2131165388;
        public static int keyboard_guide_bg = 2131165389;
        public static int keyboard_left = 2131165390;
        public static int keyboard_logo = 2131165391;
        public static int keyboard_step_one = 2131165392;
        public static int keyboard_step_one_check = 2131165393;
        public static int keyboard_step_three = 2131165394;
        public static int keyboard_step_two = 2131165395;
        public static int keyboard_step_two_check = 2131165396;
        public static int keyboard_test_bg = 2131165397;
        public static int keyboard_title = 2131165398;
        public static int love_bubble_apologize = 2131165399;
        public static int love_bubble_comfort = 2131165400;
        public static int love_bubble_eq = 2131165401;
        public static int love_bubble_meet = 2131165402;
        public static int love_key_check = 2131165403;
        public static int love_key_uncheck = 2131165404;
        public static int love_mode_star = 2131165405;
        public static int male_check = 2131165414;
        public static int male_uncheck = 2131165415;
        public static int member_king = 2131165426;
        public static int member_open_title = 2131165427;
        public static int mine_base_about_us = 2131165428;
        public static int mine_base_delete = 2131165429;
        public static int mine_base_keyboard = 2131165430;
        public static int mine_base_logout = 2131165431;
        public static int mine_base_privacy = 2131165432;
        public static int mine_base_subscribe = 2131165433;
        public static int mine_base_user = 2131165434;
        public static int mine_bg = 2131165435;
        public static int mine_customer = 2131165436;
        public static int mine_feedback = 2131165437;
        public static int mine_filled = 2131165438;
        public static int mine_member = 2131165439;
        public static int mine_member_benefit = 2131165440;
        public static int mine_member_bg = 2131165441;
        public static int mine_member_effect = 2131165442;
        public static int mine_outlined = 2131165443;
        public static int mode_love = 2131165444;
        public static int mode_love_select = 2131165445;
        public static int mode_work = 2131165446;
        public static int mode_work_select = 2131165447;
        public static int my_tj = 2131165458;
        public static int pay_banner_1 = 2131165473;
        public static int pay_banner_2 = 2131165474;
        public static int pay_banner_3 = 2131165475;
        public static int pay_before_background = 2131165476;
        public static int pay_before_rule_1 = 2131165477;
        public static int pay_bg = 2131165478;
        public static int pay_box = 2131165479;
        public static int pay_bubble_1 = 2131165480;
        public static int pay_bubble_2 = 2131165481;
        public static int pay_bubble_3 = 2131165482;
        public static int pay_bubble_4 = 2131165483;
        public static int pay_button = 2131165484;
        public static int pay_logo = 2131165485;
        public static int pay_title = 2131165486;
        public static int product_tag_best = 2131165488;
        public static int product_tag_low_discount = 2131165489;
        public static int product_tag_new = 2131165490;
        public static int progressbar_bg = 2131165491;
        public static int rank_top_1 = 2131165492;
        public static int rank_top_2 = 2131165493;
        public static int rank_top_3 = 2131165494;
        public static int rank_top_bg = 2131165495;
        public static int rank_top_new = 2131165496;
        public static int ren_she_banner_1 = 2131165497;
        public static int ren_she_banner_2 = 2131165498;
        public static int ren_she_bg = 2131165499;
        public static int ren_she_classify_check = 2131165500;
        public static int ren_she_my_keyboard = 2131165501;
        public static int ren_she_title = 2131165502;
        public static int scene_label_default = 2131165503;
        public static int scene_label_delete = 2131165504;
        public static int scene_self = 2131165505;
        public static int selector_checkbox = 2131165506;
        public static int shape_corner_black = 2131165510;
        public static int shape_corner_blue = 2131165511;
        public static int shape_corner_grey = 2131165512;
        public static int shape_corner_grey_10 = 2131165513;
        public static int shape_corner_grey_28 = 2131165514;
        public static int shape_corner_light_chat_10 = 2131165515;
        public static int shape_corner_light_grey_10 = 2131165517;
        public static int shape_corner_purple = 2131165519;
        public static int shape_corner_purple_10 = 2131165520;
        public static int shape_corner_purple_content = 2131165521;
        public static int shape_corner_red = 2131165522;
        public static int shape_corner_white_10 = 2131165525;
        public static int shape_corner_white_20 = 2131165526;
        public static int shape_left_corner_blue = 2131165529;
        public static int shape_left_corner_white = 2131165530;
        public static int shape_rectangle_black = 2131165531;
        public static int shape_right_corner_blue = 2131165533;
        public static int shape_right_corner_white = 2131165534;
        public static int shape_top_corner_light_white_home = 2131165535;
        public static int soft_change_ime = 2131165536;
        public static int soft_find_character = 2131165537;
        public static int soft_member_close = 2131165538;
        public static int soft_mine_character = 2131165539;
        public static int soft_mode_bg = 2131165540;
        public static int soft_self_character = 2131165541;
        public static int splash_bg = 2131165542;
        public static int splash_icon = 2131165543;
        public static int test_copy = 2131165544;
        public static int text_clean = 2131165547;
        public static int text_content_bg = 2131165548;
        public static int use_bg = 2131165553;
        public static int work_bubble_angry = 2131165556;
        public static int work_bubble_leader = 2131165557;
        public static int work_bubble_post = 2131165558;
        public static int work_bubble_relex = 2131165559;
        public static int work_mode_star = 2131165560;
        public static int login_wechat = 2131165561;
        public static int my_key_bg = 2131165562;
        public static int my_key_no_bg = 2131165563;
        public static int refresh = 2131165564;
    }

    public static final class font {
        private font() {
        }

        public static int abc = 2131230720;
        public static int din_b = 2131230721;
        public static int din_m = 2131230722;
        public static int din_r = 2131230723;
        public static int ding_talk = 2131230724;
        public static int dou_yin = 2131230725;
        public static int gilland = 2131230726;
        public static int ali_puhuiti = 2131230727;
    }

    public static final class id {
        private id() {
        }

        public static int add_or_remove = 2131296342;
        public static int agreement = 2131296343;
        public static int ball_five = 2131296363;
        public static int ball_four = 2131296364;
        public static int ball_one = 2131296365;
        public static int ball_three = 2131296366;
        public static int ball_two = 2131296367;
        public static int base = 2131296369;
        public static int call = 2131296384;
        public static int cancel = 2131296386;
        public static int change_ime = 2131296395;
        public static int change_mode = 2131296396;
        public static int change_mode_icon = 2131296397;
        public static int clear_text = 2131296407;
        public static int close = 2131296411;
        public static int content = 2131296421;
        public static int count = 2131296427;
        public static int currency = 2131296429;
        public static int date = 2131296434;
        public static int default_message = 2131296442;
        public static int delete = 2131296443;
        public static int description = 2131296447;
        public static int do_task = 2131296467;
        public static int email = 2131296484;
        public static int find_character = 2131296498;
        public static int fl = 2131296501;
        public static int fl_account_phone = 2131296502;
        public static int fl_account_pwd = 2131296503;
        public static int fl_account_wechat = 2131296504;
        public static int home = 2131296526;
        public static int icon = 2131296532;
        public static int imageView = 2131296538;
        public static int include_title = 2131296540;
        public static int indicator = 2131296542;
        public static int iv_back = 2131296551;
        public static int iv_delete = 2131296554;
        public static int iv_option = 2131296556;
        public static int load_mode = 2131296573;
        public static int lottie = 2131296574;
        public static int main = 2131296576;
        public static int member_close = 2131296599;
        public static int member_layout = 2131296600;
        public static int member_open = 2131296601;
        public static int message = 2131296602;
        public static int mode_job = 2131296606;
        public static int mode_love = 2131296607;
        public static int mode_work = 2131296608;
        public static int my_character = 2131296641;
        public static int name = 2131296642;
        public static int np_datetime_day = 2131296663;
        public static int np_datetime_month = 2131296666;
        public static int np_datetime_year = 2131296668;
        public static int ok = 2131296671;
        public static int organize = 2131296674;
        public static int pager = 2131296679;
        public static int paste = 2131296686;
        public static int pics_recyclerview = 2131296691;
        public static int popup_title = 2131296694;
        public static int price = 2131296697;
        public static int privacy = 2131296698;
        public static int privacy_agreement_title = 2131296699;
        public static int progress = 2131296700;
        public static int recyclerview = 2131296707;
        public static int replace = 2131296708;
        public static int rv_pic = 2131296719;
        public static int save = 2131296720;
        public static int save_change = 2131296721;
        public static int self_character = 2131296748;
        public static int send = 2131296749;
        public static int service_agree = 2131296750;
        public static int service_refuse = 2131296751;
        public static int service_title = 2131296752;
        public static int submit = 2131296791;
        public static int sure = 2131296794;
        public static int tag = 2131296796;
        public static int textView = 2131296824;
        public static int textView5 = 2131296825;
        public static int textView6 = 2131296826;
        public static int textView8 = 2131296827;
        public static int title = 2131296838;
        public static int toast = 2131296841;
        public static int tv_content = 2131296858;
        public static int tv_continue = 2131296859;
        public static int tv_date_one = 2131296860;
        public static int tv_date_three = 2131296861;
        public static int tv_date_two = 2131296862;
        public static int tv_delete = 2131296863;
        public static int tv_first_des = 2131296864;
        public static int tv_left = 2131296867;
        public static int tv_logout = 2131296868;
        public static int tv_name = 2131296869;
        public static int tv_next_date_des = 2131296870;
        public static int tv_option = 2131296871;
        public static int tv_permission_1 = 2131296872;
        public static int tv_permission_2 = 2131296873;
        public static int tv_right = 2131296874;
        public static int tv_task = 2131296876;
        public static int tv_title = 2131296877;
        public static int use = 2131296883;
        public static int version = 2131296885;
        public static int webview = 2131296897;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_about_us = 2131492892;
        public static int activity_account_setting = 2131492893;
        public static int activity_agreement = 2131492894;
        public static int activity_feedback = 2131492895;
        public static int activity_subscribe = 2131492896;
        public static int dialog_auth = 2131492913;
        public static int dialog_change_mode = 2131492914;
        public static int dialog_character = 2131492915;
        public static int dialog_collection_mode = 2131492916;
        public static int dialog_delete = 2131492917;
        public static int dialog_guide = 2131492919;
        public static int dialog_logout = 2131492920;
        public static int dialog_pay_rule = 2131492922;
        public static int dialog_relationship = 2131492923;
        public static int dialog_waiting = 2131492924;
        public static int dialog_wx_notice = 2131492925;
        public static int dt_layout_date_picker = 2131492928;
        public static int item_label = 2131492933;
        public static int item_pager = 2131492934;
        public static int item_pic_feedback = 2131492935;
        public static int item_relationship = 2131492936;
        public static int layout_title = 2131492937;
        public static int layout_title_second = 2131492938;
        public static int layout_title_third = 2131492939;
        public static int newton_cradle_loading = 2131492986;
        public static int pop_terms = 2131492993;
        public static int self_keyboard = 2131492997;
        public static int soft_load_more = 2131492998;
        public static int soft_member = 2131492999;
        public static int soft_mode = 2131493000;
        public static int soft_product_item = 2131493001;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int home_wechat = 2131558400;
        public static int ic_launcher = 2131558401;
    }

    public static final class raw {
        private raw() {
        }

        public static int loading = 2131689472;
    }

    public static final class string {
        private string() {
        }

        public static int app_bei_an = 2131755036;
        public static int app_email = 2131755037;
        public static int auth_service_agree = 2131755040;
        public static int auth_service_content = 2131755041;
        public static int auth_service_content_1 = 2131755042;
        public static int auth_service_content_2 = 2131755043;
        public static int auth_service_content_3 = 2131755044;
        public static int auth_service_refuse = 2131755045;
        public static int auth_service_title = 2131755046;
        public static int delete_account_cancel = 2131755065;
        public static int delete_account_content = 2131755066;
        public static int delete_account_sure = 2131755067;
        public static int delete_account_title = 2131755068;
        public static int errcode_cancel = 2131755070;
        public static int errcode_deny = 2131755071;
        public static int errcode_success = 2131755072;
        public static int errcode_unknown = 2131755073;
        public static int errcode_unsupported = 2131755074;
        public static int feedback = 2131755088;
        public static int feedback_check = 2131755089;
        public static int feedback_commit_failed = 2131755090;
        public static int feedback_commit_success = 2131755091;
        public static int feedback_contact = 2131755092;
        public static int feedback_hint = 2131755093;
        public static int feedback_img_content = 2131755094;
        public static int feedback_pay_account = 2131755095;
        public static int feedback_submit = 2131755096;
        public static int logout_cancel = 2131755102;
        public static int logout_content = 2131755103;
        public static int logout_sure = 2131755104;
        public static int logout_title = 2131755105;
        public static int my_app_desc = 2131755246;
        public static int my_app_name = 2131755247;
        public static int setting_account_reset_pwd = 2131755269;
        public static int setting_account_title_1 = 2131755270;
        public static int setting_account_title_2 = 2131755271;
        public static int setting_account_title_3 = 2131755272;
        public static int setting_account_to_bind = 2131755273;
        public static int setting_func_title_05 = 2131755274;
        public static int setting_func_title_06 = 2131755275;
        public static int setting_func_title_09 = 2131755276;
        public static int setting_func_title_10 = 2131755277;
        public static int setting_title = 2131755278;
        public static int title_about_us = 2131755286;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 2131820553;
        public static int AppTheme_Base = 2131820554;
        public static int Dialog = 2131820824;
        public static int FolderAnim = 2131820832;
        public static int FullScreenAppTheme = 2131820833;
        public static int MyCheckBox = 2131820853;
        public static int MyProgressBar = 2131820854;
        public static int SplashTheme = 2131820966;
        public static int Theme_LoveKeyboard = 2131821108;
        public static int app_dialog = 2131821628;
        public static int app_dialog_2 = 2131821630;
        public static int spinner = 2131821631;
        public static int spinner2 = 2131821632;
        public static int staticDialog = 2131821633;
        public static int translate_up_down = 2131821634;
        public static int updownDialog = 2131821635;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] CradleBall = new int[] {
            2130903342
        };
        public static int CradleBall_cradle_ball_color = 0;
        public static int StepIndicator_backgroundColor = 0;
        public static int StepIndicator_fillColor = 1;
        public static int StepIndicator_indicatorHeight = 2;
        public static int StepIndicator_indicatorWidth = 3;
        public static int[] StepIndicator = new int[] {
            2130903108,
            2130903462,
            2130903555,
            2130903558
        };
    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int method = 2131951618;
    }
}
