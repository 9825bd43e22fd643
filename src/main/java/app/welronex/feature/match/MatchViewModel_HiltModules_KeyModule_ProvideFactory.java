/*
 * Dagger factory for KeyModule's boolean entry. get and the static provide both return the value
 * of KeyModule.provide, which is true, and create hands out one shared, lazily created instance.
 */
package app.welronex.feature.match;

import dagger.internal.Factory;

public final class MatchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MatchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MatchViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MatchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MatchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
