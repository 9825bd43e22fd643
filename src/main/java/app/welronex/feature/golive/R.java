package app.welronex.feature.golive;

public final class R {
    private R() {}

    public static final class dimen {
        public static int secondary_stream_card = 2131166862;

        private dimen() {}
    }

    public static final class drawable {
        public static int call_pick_icon = 2131231019;

        public static int cut_call_icon = 2131231080;

        public static int ic_pen = 2131231346;

        public static int ic_video_call = 2131231392;

        private drawable() {}
    }

    public static final class string {
        public static int feature_golive_add_hashtag = 2132017410;

        public static int feature_golive_add_tags_to_reach_more_people = 2132017411;

        public static int feature_golive_audience_settings = 2132017412;

        public static int feature_golive_broadcast_ended = 2132017413;

        public static int feature_golive_camera_on_off = 2132017414;

        public static int feature_golive_chat = 2132017415;

        public static int feature_golive_coins = 2132017416;

        public static int feature_golive_continue = 2132017417;

        public static int feature_golive_diamonds = 2132017418;

        public static int feature_golive_end_stream = 2132017419;

        public static int feature_golive_end_stream_btn = 2132017420;

        public static int feature_golive_get_ready_to_go_live = 2132017421;

        public static int feature_golive_go_live = 2132017422;

        public static int feature_golive_invite = 2132017423;

        public static int feature_golive_live = 2132017424;

        public static int feature_golive_live_settings = 2132017425;

        public static int feature_golive_more = 2132017426;

        public static int feature_golive_reply = 2132017427;

        public static int feature_golive_settings = 2132017428;

        public static int feature_golive_share = 2132017429;

        public static int feature_golive_start_private_chat = 2132017430;

        public static int feature_golive_time = 2132017431;

        public static int feature_golive_viewers = 2132017432;

        public static int feature_golive_waiting_for_friends_to_join = 2132017433;

        public static int feature_golive_who_can_chat = 2132017434;

        public static int feature_golive_who_can_invite_me_to_a_live_stream = 2132017435;

        public static int title_activity_live_stream_broadcast = 2132017859;

        private string() {}
    }

    public static final class style {
        public static int Theme_WelroNexApp = 2132083421;

        private style() {}
    }
}
