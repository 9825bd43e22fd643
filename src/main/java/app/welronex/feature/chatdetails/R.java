package app.welronex.feature.chatdetails;

public final class R {
  private R() {}
}
