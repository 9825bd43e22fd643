package app.welronex.core.network;

public final class R {
  private R() {}
}
