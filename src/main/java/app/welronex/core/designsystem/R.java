package app.welronex.core.designsystem;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int background=0x7f06001d;

    public static int black=0x7f060022;

    public static int bottom_sheet_background=0x7f060023;

    public static int button_background=0x7f06002e;

    public static int button_border_color_grey=0x7f06002f;

    public static int button_disabled=0x7f060030;

    public static int button_gradients_1=0x7f060031;

    public static int button_gradients_2=0x7f060032;

    public static int foreground=0x7f06009d;

    public static int foreground2=0x7f06009e;

    public static int foreground3=0x7f06009f;

    public static int helper_text=0x7f0600a2;

    public static int set_default_blue=0x7f060359;

    public static int text=0x7f0603d4;

    public static int text_disabled=0x7f0603d5;

    public static int white=0x7f0603e7;
  }

  public static final class drawable {
    private drawable() {}

    public static int chat_selected=0x7f08012d;

    public static int chat_unselected=0x7f08012e;

    public static int explore=0x7f0801c2;

    public static int explore_selected=0x7f0801c3;

    public static int for_you=0x7f0801d5;

    public static int for_you_selected=0x7f0801d6;

    public static int ic_chat_icon_premium=0x7f08020a;

    public static int ic_chat_selected=0x7f08020b;

    public static int ic_chat_unselected=0x7f08020c;

    public static int ic_coin_icon_premium=0x7f080215;

    public static int ic_for_you_selected=0x7f08022c;

    public static int ic_for_you_unselected=0x7f08022d;

    public static int ic_full_access_icon_premium=0x7f08022e;

    public static int ic_like_filled=0x7f080244;

    public static int ic_like_outline=0x7f080245;

    public static int ic_live_icon=0x7f080247;

    public static int ic_match_selected=0x7f080250;

    public static int ic_match_unselected=0x7f080251;

    public static int ic_profile_selected=0x7f08027a;

    public static int ic_profile_unselected=0x7f08027b;

    public static int ic_reel_selected=0x7f08027c;

    public static int ic_reel_unselected=0x7f08027d;

    public static int ic_search_selected=0x7f080286;

    public static int ic_search_unselected=0x7f080287;

    public static int ic_stream_icon_premium=0x7f08028e;

    public static int private_call=0x7f080329;

    public static int private_call_selected=0x7f08032a;

    public static int profile_selected=0x7f08032b;

    public static int profile_unselected=0x7f08032c;
  }
}
