package app.welronex;

public final class R {
  private R() {
  }

  public static final class color {
    public static int black = 2131099682;

    public static int ic_launcher_background = 2131099813;

    public static int purple_200 = 2131100494;

    public static int purple_500 = 2131100495;

    public static int purple_700 = 2131100496;

    public static int teal_200 = 2131100626;

    public static int teal_700 = 2131100627;

    public static int white = 2131100647;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_explore = 2131231264;

    public static int ic_home = 2131231290;

    public static int ic_launcher_background = 2131231297;

    public static int ic_launcher_foreground = 2131231298;

    public static int ic_profile = 2131231353;

    public static int ic_rocket = 2131231360;

    public static int ic_splash_icon_wrapper = 2131231372;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131755008;

    public static int ic_launcher_foreground = 2131755009;

    public static int ic_launcher_round = 2131755010;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name = 2132017182;

    public static int branch_key = 2132017191;

    public static int chat = 2132017206;

    public static int clientID = 2132017208;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2132017211;

    public static int default_web_client_id = 2132017318;

    public static int facebook_app_id = 2132017399;

    public static int facebook_client_token = 2132017400;

    public static int fb_login_protocol_scheme = 2132017404;

    public static int firebase_database_url = 2132017501;

    public static int for_you = 2132017502;

    public static int gcm_defaultSenderId = 2132017503;

    public static int google_api_key = 2132017504;

    public static int google_app_id = 2132017505;

    public static int google_crash_reporting_api_key = 2132017506;

    public static int google_storage_bucket = 2132017507;

    public static int match = 2132017586;

    public static int partnerKey = 2132017706;

    public static int permission_btn_ok = 2132017712;

    public static int permission_btn_settings = 2132017713;

    public static int permission_btn_skip = 2132017714;

    public static int permission_rationale_title = 2132017716;

    public static int permission_settings_message = 2132017717;

    public static int permission_settings_title = 2132017718;

    public static int profile = 2132017719;

    public static int project_id = 2132017720;

    public static int search = 2132017727;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_WelroNexApp = 2132083421;

    public static int Theme_SplashScreen_WelroNexSplash = 2132083425;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 2132213760;

    public static int data_extraction_rules = 2132213766;

    private xml() {
    }
  }
}
