package app.welronex.composeui;

public final class R {
    private R() {}

    public static final class color {
        public static int compose_ui_background = 2131099736;
        public static int compose_ui_bottom_sheet_background = 2131099737;
        public static int compose_ui_bottom_sheet_item = 2131099738;
        public static int compose_ui_button_background = 2131099739;
        public static int compose_ui_button_border_color_grey = 2131099740;
        public static int compose_ui_button_disabled = 2131099741;
        public static int compose_ui_button_gradients_1 = 2131099742;
        public static int compose_ui_button_gradients_2 = 2131099743;
        public static int compose_ui_error_red = 2131099744;
        public static int compose_ui_foreground = 2131099745;
        public static int compose_ui_foreground2 = 2131099746;
        public static int compose_ui_foreground3 = 2131099747;
        public static int compose_ui_helper_text = 2131099748;
        public static int compose_ui_search_background = 2131099749;
        public static int compose_ui_text = 2131099750;
        public static int compose_ui_text_disabled = 2131099751;
        public static int compose_ui_white = 2131099752;
        public static int set_default_blue = 2131100505;

        private color() {}
    }
    public static final class drawable {
        public static int american_express = 2131231001;
        public static int app_icon_new = 2131231002;
        public static int call_pick_icon = 2131231019;
        public static int chat_icon = 2131231020;
        public static int compose_ui_ic_coin_rupee = 2131231071;
        public static int cut_call_icon = 2131231080;
        public static int dinners_club = 2131231086;
        public static int discover = 2131231087;
        public static int feature_auth_ic_app_logo = 2131231172;
        public static int female = 2131231186;
        public static int flame = 2131231187;
        public static int follow_gift = 2131231188;
        public static int ic_accept_call = 2131231214;
        public static int ic_add = 2131231215;
        public static int ic_add_coin = 2131231216;
        public static int ic_add_photo = 2131231217;
        public static int ic_arrow_down = 2131231220;
        public static int ic_arrow_right = 2131231221;
        public static int ic_arrow_up = 2131231222;
        public static int ic_attachment = 2131231223;
        public static int ic_back = 2131231224;
        public static int ic_baseline_close_24 = 2131231225;
        public static int ic_bell = 2131231226;
        public static int ic_block = 2131231227;
        public static int ic_block_user = 2131231228;
        public static int ic_call = 2131231229;
        public static int ic_call_center = 2131231235;
        public static int ic_camera = 2131231239;
        public static int ic_chat = 2131231241;
        public static int ic_checked = 2131231245;
        public static int ic_clock = 2131231247;
        public static int ic_close = 2131231249;
        public static int ic_close_round = 2131231250;
        public static int ic_coin = 2131231251;
        public static int ic_coin_rupee = 2131231254;
        public static int ic_copy_link = 2131231255;
        public static int ic_debit_credit_card = 2131231256;
        public static int ic_decline_call = 2131231257;
        public static int ic_delete = 2131231258;
        public static int ic_diamond = 2131231259;
        public static int ic_dislike = 2131231261;
        public static int ic_edit_profile = 2131231262;
        public static int ic_emoji = 2131231263;
        public static int ic_eye = 2131231265;
        public static int ic_eye_icon = 2131231266;
        public static int ic_eye_outlined = 2131231267;
        public static int ic_flag_bd = 2131231269;
        public static int ic_flash_auto = 2131231270;
        public static int ic_flash_off = 2131231271;
        public static int ic_flash_on = 2131231272;
        public static int ic_follow = 2131231273;
        public static int ic_followed_new = 2131231274;
        public static int ic_following_new = 2131231275;
        public static int ic_gallery = 2131231279;
        public static int ic_game_icon = 2131231280;
        public static int ic_gift = 2131231281;
        public static int ic_gift_icon_new = 2131231283;
        public static int ic_go_live = 2131231284;
        public static int ic_google_play = 2131231286;
        public static int ic_heart = 2131231287;
        public static int ic_heart_un_filled = 2131231288;
        public static int ic_help = 2131231289;
        public static int ic_info = 2131231292;
        public static int ic_info_icon = 2131231293;
        public static int ic_invite = 2131231294;
        public static int ic_keyboard = 2131231295;
        public static int ic_like = 2131231299;
        public static int ic_line = 2131231302;
        public static int ic_lock = 2131231304;
        public static int ic_logout = 2131231306;
        public static int ic_match = 2131231310;
        public static int ic_match_coming_soon = 2131231311;
        public static int ic_media = 2131231314;
        public static int ic_menu = 2131231315;
        public static int ic_message = 2131231316;
        public static int ic_message_add = 2131231317;
        public static int ic_message_request = 2131231318;
        public static int ic_mic_off = 2131231319;
        public static int ic_mic_off_white = 2131231320;
        public static int ic_mic_on = 2131231321;
        public static int ic_mic_on_white = 2131231323;
        public static int ic_money = 2131231324;
        public static int ic_more = 2131231325;
        public static int ic_msg_coin = 2131231326;
        public static int ic_mute = 2131231331;
        public static int ic_new_chat_icon = 2131231332;
        public static int ic_new_coin = 2131231333;
        public static int ic_new_coin_icon = 2131231334;
        public static int ic_no_recent_messages = 2131231335;
        public static int ic_no_search_result = 2131231336;
        public static int ic_not_checked = 2131231337;
        public static int ic_notifications = 2131231341;
        public static int ic_passwords_and_security = 2131231345;
        public static int ic_people = 2131231347;
        public static int ic_person = 2131231348;
        public static int ic_photos = 2131231350;
        public static int ic_premium_message_select = 2131231351;
        public static int ic_private_call_video = 2131231352;
        public static int ic_profile = 2131231353;
        public static int ic_report = 2131231358;
        public static int ic_rotate_camera = 2131231361;
        public static int ic_rupee_coin = 2131231362;
        public static int ic_search = 2131231364;
        public static int ic_send = 2131231368;
        public static int ic_settings = 2131231369;
        public static int ic_share = 2131231370;
        public static int ic_smile = 2131231371;
        public static int ic_stream_loader = 2131231375;
        public static int ic_swap_camera = 2131231376;
        public static int ic_switch_off = 2131231378;
        public static int ic_switch_on = 2131231379;
        public static int ic_three_dot = 2131231381;
        public static int ic_tick = 2131231382;
        public static int ic_timer = 2131231384;
        public static int ic_trending = 2131231385;
        public static int ic_trending_2 = 2131231386;
        public static int ic_unfollow = 2131231388;
        public static int ic_upload_story = 2131231389;
        public static int ic_video = 2131231391;
        public static int ic_video_call = 2131231392;
        public static int ic_video_call_icon = 2131231393;
        public static int ic_video_call_icon_new = 2131231394;
        public static int ic_video_call_low_balance = 2131231395;
        public static int ic_video_off = 2131231396;
        public static int ic_video_on = 2131231397;
        public static int ic_views = 2131231398;
        public static int ic_wallet = 2131231399;
        public static int live_icon = 2131231415;
        public static int maestro = 2131231427;
        public static int male = 2131231428;
        public static int mastercard = 2131231429;
        public static int missed_call_icon_bg = 2131231449;
        public static int outgoing_call = 2131231523;
        public static int pchat_1 = 2131231524;
        public static int pchat_2 = 2131231525;
        public static int pchat_3 = 2131231526;
        public static int pop_up_background = 2131231527;
        public static int sample1 = 2131231545;
        public static int sample2 = 2131231546;
        public static int sample_image_1 = 2131231547;
        public static int sample_image_2 = 2131231548;
        public static int sample_image_3 = 2131231549;
        public static int sample_image_4 = 2131231550;
        public static int sample_image_5 = 2131231551;
        public static int sticker_1 = 2131231553;
        public static int sticker_2 = 2131231554;
        public static int sticker_3 = 2131231555;
        public static int thumbnail = 2131231592;
        public static int video_camera = 2131231599;
        public static int visa = 2131231600;
        public static int wifi_x = 2131231603;

        private drawable() {}
    }
    public static final class font {
        public static int poetsenone_regular = 2131296256;
        public static int ptsans_regular = 2131296257;
        public static int roboto_regular = 2131296259;

        private font() {}
    }
    public static final class id {
        public static int emoji_picker = 2131362060;

        private id() {}
    }
    public static final class layout {
        public static int compose_ui_emoji = 2131558438;

        private layout() {}
    }
    public static final class raw {
        public static int auth_bg_video = 2131951616;
        public static int callbutton = 2131951620;
        public static int gift = 2131951635;
        public static int gold_coin = 2131951636;
        public static int golive = 2131951637;

        private raw() {}
    }
    public static final class string {
        public static int compose_ui_Account = 2132017260;
        public static int compose_ui_about = 2132017261;
        public static int compose_ui_add_another_account = 2132017262;
        public static int compose_ui_add_cards = 2132017263;
        public static int compose_ui_add_withdrawal_methods = 2132017264;
        public static int compose_ui_all_posts = 2132017265;
        public static int compose_ui_blocked_users = 2132017266;
        public static int compose_ui_card_details = 2132017267;
        public static int compose_ui_card_number = 2132017268;
        public static int compose_ui_cardholder_name = 2132017269;
        public static int compose_ui_chat_support = 2132017270;
        public static int compose_ui_creator_tools = 2132017271;
        public static int compose_ui_default_msg = 2132017272;
        public static int compose_ui_earned_diamonds = 2132017273;
        public static int compose_ui_edit = 2132017274;
        public static int compose_ui_edit_profile = 2132017275;
        public static int compose_ui_enter_card_number = 2132017276;
        public static int compose_ui_enter_full_name = 2132017277;
        public static int compose_ui_expiry = 2132017278;
        public static int compose_ui_follow_user = 2132017279;
        public static int compose_ui_following = 2132017280;
        public static int compose_ui_go_live = 2132017281;
        public static int compose_ui_help = 2132017282;
        public static int compose_ui_info_and_support = 2132017283;
        public static int compose_ui_invite = 2132017284;
        public static int compose_ui_logins = 2132017285;
        public static int compose_ui_logout = 2132017286;
        public static int compose_ui_lorem_ipsum = 2132017287;
        public static int compose_ui_manage_withdrawal = 2132017288;
        public static int compose_ui_manage_withdrawal_accounts = 2132017289;
        public static int compose_ui_manage_withdrawal_methods = 2132017290;
        public static int compose_ui_message = 2132017291;
        public static int compose_ui_message_requests = 2132017292;
        public static int compose_ui_mm_xy = 2132017293;
        public static int compose_ui_mute = 2132017294;
        public static int compose_ui_no_contents_found = 2132017295;
        public static int compose_ui_no_country_found = 2132017296;
        public static int compose_ui_notifications = 2132017297;
        public static int compose_ui_password_and_security = 2132017298;
        public static int compose_ui_payment_methods = 2132017299;
        public static int compose_ui_photos = 2132017300;
        public static int compose_ui_profile_title = 2132017301;
        public static int compose_ui_search = 2132017302;
        public static int compose_ui_send_a_reply = 2132017303;
        public static int compose_ui_settlement_history = 2132017304;
        public static int compose_ui_share = 2132017305;
        public static int compose_ui_share_profile = 2132017306;
        public static int compose_ui_transaction_history = 2132017307;
        public static int compose_ui_unfollow = 2132017308;
        public static int compose_ui_withdraw_money = 2132017309;
        public static int compose_ui_withdraw_money_desc = 2132017310;
        public static int compose_ui_withdraw_money_title = 2132017311;
        public static int compose_ui_withdrawal_empty_state = 2132017312;
        public static int compose_ui_withdrawal_history = 2132017313;
        public static int compose_ui_withdrawal_methods = 2132017314;
        public static int feature_withdrawal_close_icon_description = 2132017452;
        public static int feature_withdrawal_congratulations = 2132017453;
        public static int feature_withdrawal_diamond_icon_description = 2132017456;
        public static int feature_withdrawal_diamonds_earned_title = 2132017457;
        public static int feature_withdrawal_go_live_button = 2132017462;
        public static int feature_withdrawal_redeem_button = 2132017474;
        public static int feature_withdrawal_redeem_pending_text = 2132017476;
        public static int feature_withdrawal_redeem_ready_text = 2132017477;

        private string() {}
    }
    public static final class style {
        public static int compose_ui_custom_emoji_style = 2132083937;

        private style() {}
    }
}
