package app.welronex.feature.profile;

public final class R {
  private R() {
  }
}
