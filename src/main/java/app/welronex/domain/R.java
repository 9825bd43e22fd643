package app.welronex.domain;

public final class R {
    private R() {}
}
