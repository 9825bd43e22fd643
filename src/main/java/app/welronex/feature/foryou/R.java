package app.welronex.feature.foryou;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {
    }

    public static int ic_test = 2131231380;
  }
  public static final class string {
    private string() {
    }

    public static int feature_foryou_title = 2132017409;
  }
}
