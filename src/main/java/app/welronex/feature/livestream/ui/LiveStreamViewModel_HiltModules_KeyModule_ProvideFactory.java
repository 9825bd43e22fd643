/*
 * Exposes KeyModule.provide as a Factory<Boolean>; both get and the static provide delegate to it.
 */
package app.welronex.feature.livestream.ui;

import dagger.internal.Factory;

public final class LiveStreamViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LiveStreamViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LiveStreamViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the single shared instance until create first runs, and class
   * initialization guarantees it is built only once.
   */
  private static final class InstanceHolder {
    private static final LiveStreamViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiveStreamViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
