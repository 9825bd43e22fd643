package com.welronex.guest;

public final class R {
    private R() {
    }
}
