package app.welronex.feature.auth;

public final class R {
    private R() {}

    public static final class color {
        public static int compose_ui_button_gradients_2 = 2131099743;

        private color() {}
    }

    public static final class drawable {
        public static int app_logo_splash = 2131231003;
        public static int feature_auth_ic_app_logo = 2131231172;
        public static int google = 2131231201;
        public static int ic_arrow_down = 2131231220;
        public static int ic_back = 2131231224;
        public static int ic_facebook = 2131231268;
        public static int ic_google = 2131231285;
        public static int ic_launcher_background = 2131231297;
        public static int ic_phone = 2131231349;
        public static int ic_truecaller = 2131231387;
        public static int ic_whatsapp = 2131231400;
        public static int ic_white_google = 2131231401;
        public static int ic_white_phone = 2131231402;
        public static int truecakker_white = 2131231596;
        public static int white_fb_icon = 2131231601;
        public static int white_wa_icon = 2131231602;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {}
    }

    public static final class string {
        public static int feature_auth_login_alternate_phone_title = 2132017406;
        public static int feature_auth_login_title = 2132017407;

        private string() {}
    }
}
