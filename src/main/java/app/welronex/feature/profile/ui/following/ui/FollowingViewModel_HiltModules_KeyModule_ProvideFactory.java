/*
 * Exposes KeyModule.provide() as a stateless Dagger factory and reuses a single instance for every
 * create() call.
 */
package app.welronex.feature.profile.ui.following.ui;

import dagger.internal.Factory;

public final class FollowingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FollowingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FollowingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on first access, so the single instance is created lazily by
   * JVM class loading.
   */
  private static final class InstanceHolder {
    private static final FollowingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FollowingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
