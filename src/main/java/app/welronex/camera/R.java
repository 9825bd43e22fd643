package app.welronex.camera;

public final class R {
    private R() {}

    public static final class xml {
        public static int path_provider = 2132213771;

        private xml() {}
    }
}
