/*
 * Supplies ExploreViewModel's key-set entry as a Dagger factory. get and provide defer to
 * KeyModule.provide. create always returns one instance, held in a nested class that the JVM
 * initializes on first access.
 */
package app.welronex.feature.search.ui.explore;

import dagger.internal.Factory;

public final class ExploreViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExploreViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExploreViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ExploreViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExploreViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
