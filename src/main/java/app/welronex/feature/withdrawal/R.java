package app.welronex.feature.withdrawal;

public final class R {

    private R() {}

    public static final class string {
        private string() {}

        public static int feature_withdrawal_account_number_label = 2132017441;
        public static int feature_withdrawal_account_number_placeholder = 2132017442;
        public static int feature_withdrawal_add_bank_account_details = 2132017443;
        public static int feature_withdrawal_add_bank_account_title = 2132017444;
        public static int feature_withdrawal_add_method_button = 2132017445;
        public static int feature_withdrawal_add_upi_title = 2132017446;
        public static int feature_withdrawal_and_more = 2132017447;
        public static int feature_withdrawal_back_content_description = 2132017448;
        public static int feature_withdrawal_back_icon_description = 2132017449;
        public static int feature_withdrawal_bank_account_added_success = 2132017450;
        public static int feature_withdrawal_bank_display_label = 2132017451;
        public static int feature_withdrawal_default_icon_description = 2132017454;
        public static int feature_withdrawal_delete_icon_description = 2132017455;
        public static int feature_withdrawal_error_account_required = 2132017458;
        public static int feature_withdrawal_error_amount_exceeds_balance = 2132017459;
        public static int feature_withdrawal_error_holder_required = 2132017460;
        public static int feature_withdrawal_error_ifsc_required = 2132017461;
        public static int feature_withdrawal_hidden_account_number = 2132017463;
        public static int feature_withdrawal_holder_name_label = 2132017464;
        public static int feature_withdrawal_holder_name_placeholder = 2132017465;
        public static int feature_withdrawal_ifsc_label = 2132017466;
        public static int feature_withdrawal_ifsc_placeholder = 2132017467;
        public static int feature_withdrawal_manage_withdrawal_title = 2132017468;
        public static int feature_withdrawal_min_withdraw_label = 2132017469;
        public static int feature_withdrawal_no_bank_name = 2132017470;
        public static int feature_withdrawal_no_methods_text = 2132017471;
        public static int feature_withdrawal_payment_method_display_label = 2132017472;
        public static int feature_withdrawal_payout_request_title = 2132017473;
        public static int feature_withdrawal_redeem_formula_hint = 2132017475;
        public static int feature_withdrawal_redeeming_amount_label = 2132017478;
        public static int feature_withdrawal_remaining_diamonds_label = 2132017479;
        public static int feature_withdrawal_request_payout_button = 2132017480;
        public static int feature_withdrawal_requesting_button = 2132017481;
        public static int feature_withdrawal_rupee_hint = 2132017482;
        public static int feature_withdrawal_save = 2132017483;
        public static int feature_withdrawal_saving = 2132017484;
        public static int feature_withdrawal_set_default_label = 2132017485;
        public static int feature_withdrawal_settlement_history_label = 2132017486;
        public static int feature_withdrawal_upi_account_holder_hint = 2132017487;
        public static int feature_withdrawal_upi_account_holder_label = 2132017488;
        public static int feature_withdrawal_upi_added_success = 2132017489;
        public static int feature_withdrawal_upi_display_label = 2132017490;
        public static int feature_withdrawal_upi_format_tip = 2132017491;
        public static int feature_withdrawal_upi_hint = 2132017492;
        public static int feature_withdrawal_upi_id_label = 2132017493;
        public static int feature_withdrawal_upi_invalid = 2132017494;
        public static int feature_withdrawal_verified_icon_description = 2132017495;
        public static int feature_withdrawal_verified_text = 2132017496;
        public static int feature_withdrawal_withdraw_all_label = 2132017497;
        public static int feature_withdrawal_withdraw_label = 2132017498;
        public static int feature_withdrawal_withdrawal_history_label = 2132017499;
        public static int feature_withdrawal_withdrawal_methods_label = 2132017500;
    }

    public static final class drawable {
        private drawable() {}

        public static int feature_withdrawal_ic_arrow = 2131231173;
        public static int feature_withdrawal_ic_bank = 2131231174;
        public static int feature_withdrawal_ic_bank_1 = 2131231175;
        public static int feature_withdrawal_ic_bank_2 = 2131231176;
        public static int feature_withdrawal_ic_check = 2131231177;
        public static int feature_withdrawal_ic_check_green = 2131231178;
        public static int feature_withdrawal_ic_coin = 2131231179;
        public static int feature_withdrawal_ic_cross = 2131231180;
        public static int feature_withdrawal_ic_googlepay = 2131231181;
        public static int feature_withdrawal_ic_note = 2131231182;
        public static int feature_withdrawal_ic_phonepe = 2131231183;
        public static int feature_withdrawal_ic_trash = 2131231184;
        public static int feature_withdrawal_ic_upi = 2131231185;
        public static int ic_coin_icon = 2131231252;
        public static int ic_diamond_icon = 2131231260;
        public static int ic_logo_paytm = 2131231305;
        public static int ic_verify_check = 2131231390;
    }
}
