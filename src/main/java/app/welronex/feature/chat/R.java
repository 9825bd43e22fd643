package app.welronex.feature.chat;

public final class R {

    private R() {
        // Prevent instantiation
    }

    public static final class string {
        public static int feature_chat_message_requests = 2132017408;

        private string() {
            // Prevent instantiation
        }
    }
}
