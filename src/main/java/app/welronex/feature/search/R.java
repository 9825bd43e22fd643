package app.welronex.feature.search;

public final class R {
  private R() {
  }
}
