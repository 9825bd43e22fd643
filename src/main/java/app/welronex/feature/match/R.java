package app.welronex.feature.match;

public final class R {
  private R() {
  }
}
