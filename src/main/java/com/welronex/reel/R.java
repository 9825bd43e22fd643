package com.welronex.reel;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_gift_box = 2131231282;
        public static int ic_share = 2131231370;

        private drawable() {
        }
    }
}
