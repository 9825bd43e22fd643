package app.welronex.core.common;

public final class R {
  private R() {}
}
