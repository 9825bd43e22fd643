package app.welronex.feature.livestream;

public final class R {
  private R() {}

  public static final class drawable {
    public static int bottom_gradient=0x7f08011f;

    public static int freegift=0x7f0801d7;

    public static int top_gradient=0x7f08036b;

    private drawable() {}
  }

  public static final class string {
    public static int feature_livestream_title_activity_live_stream=0x7f14011c;

    private string() {}
  }

  public static final class style {
    public static int Theme_WelroNexApp=0x7f1502dd;

    private style() {}
  }
}
