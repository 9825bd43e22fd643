/*
 * Wraps KeyModule.provide() as a Dagger factory, handing out one shared instance because the
 * factory holds no state.
 */
package app.welronex.feature.profile.ui.followers.ui;

import dagger.internal.Factory;

public final class FollowersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FollowersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FollowersViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom creates INSTANCE when create() first touches this class, through ordinary JVM
   * class initialization.
   */
  private static final class InstanceHolder {
    private static final FollowersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FollowersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
