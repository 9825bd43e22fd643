/*
 * Declares the hook a component uses to inject LiveStreamActivity's members.
 */
package app.welronex.feature.livestream.ui;

public interface LiveStreamActivity_GeneratedInjector {
  void injectLiveStreamActivity(LiveStreamActivity liveStreamActivity);
}
