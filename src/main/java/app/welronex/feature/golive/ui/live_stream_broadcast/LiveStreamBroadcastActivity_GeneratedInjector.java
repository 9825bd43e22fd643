/*
 * Declares the hook Hilt uses to inject LiveStreamBroadcastActivity's dependencies.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast;

public interface LiveStreamBroadcastActivity_GeneratedInjector {
  void injectLiveStreamBroadcastActivity(
      LiveStreamBroadcastActivity liveStreamBroadcastActivity);
}
