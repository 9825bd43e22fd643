/*
 * Declares the method that fills the injected fields of a GuestLiveStreamActivity.
 */
package com.welronex.guest.activity.ui;

public interface GuestLiveStreamActivity_GeneratedInjector {
    void injectGuestLiveStreamActivity(GuestLiveStreamActivity guestLiveStreamActivity);
}
