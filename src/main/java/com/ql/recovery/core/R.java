package com.ql.recovery.core;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131034147;
        public static int color_blue = 2131034176;
        public static int color_content = 2131034177;
        public static int color_f7fbfe = 2131034181;
        public static int purple_200 = 2131034712;
        public static int purple_500 = 2131034713;
        public static int purple_700 = 2131034714;
        public static int teal_200 = 2131034729;
        public static int teal_700 = 2131034730;
        public static int white = 2131034744;

        private color() {}
    }

    public static final class drawable {
        public static int close_black = 2131165303;
        public static int ic_launcher_background = 2131165356;
        public static int ic_launcher_foreground = 2131165357;
        public static int jia = 2131165373;
        public static int mine_bg = 2131165435;
        public static int pp_zs = 2131165487;
        public static int shape_corner_blue = 2131165511;
        public static int shape_corner_light_grey = 2131165516;
        public static int shape_corner_pink = 2131165518;
        public static int shape_corner_top_white = 2131165523;
        public static int shape_corner_white = 2131165524;
        public static int shape_corner_yellow = 2131165527;
        public static int shape_corner_yellow_10 = 2131165528;
        public static int shape_rectangle_yellow_solid_fefcde = 2131165532;

        private drawable() {}
    }

    public static final class id {
        public static int btn_task = 2131296380;
        public static int iv_add_coin = 2131296550;
        public static int iv_close = 2131296552;
        public static int iv_coin = 2131296553;
        public static int iv_gift = 2131296555;
        public static int ll_coin = 2131296572;
        public static int rc_gift = 2131296705;
        public static int tv_coin = 2131296857;
        public static int tv_content = 2131296858;
        public static int tv_get_more = 2131296865;

        private id() {}
    }

    public static final class layout {
        public static int dialog_gift = 2131492918;
        public static int dialog_notice = 2131492921;
        public static int item_gift = 2131492932;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {}
    }

    public static final class string {
        public static int match_free = 2131755188;
        public static int match_send = 2131755189;
        public static int notice_btn_content = 2131755250;
        public static int notice_title = 2131755251;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131820553;
        public static int FullScreenAppTheme = 2131820833;
        public static int Theme_YAY = 2131821182;
        public static int app_dialog = 2131821628;
        public static int app_dialog2 = 2131821629;

        private style() {}
    }
}
