/*
 * Exposes KeyModule.provide as a Dagger Factory<Boolean> backed by one shared instance. create
 * returns that instance, which is built once, when InstanceHolder is first initialized, and get
 * boxes the result of provide.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast;

import dagger.internal.Factory;

public final class LiveStreamBroadcastViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LiveStreamBroadcastViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LiveStreamBroadcastViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final LiveStreamBroadcastViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiveStreamBroadcastViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
