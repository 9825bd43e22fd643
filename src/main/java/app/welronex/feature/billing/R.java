package app.welronex.feature.billing;

public final class R {

    private R() {
        // Prevent instantiation
    }

}
