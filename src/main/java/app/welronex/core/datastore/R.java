package app.welronex.core.datastore;

public final class R {
  private R() {}
}
