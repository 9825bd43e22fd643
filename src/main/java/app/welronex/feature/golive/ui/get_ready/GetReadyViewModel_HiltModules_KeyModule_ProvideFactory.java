/*
 * Exposes KeyModule.provide() as a Dagger factory of Boolean that always yields true. create()
 * returns one shared instance from a holder class, built on first use.
 */
package app.welronex.feature.golive.ui.get_ready;

import dagger.internal.Factory;

public final class GetReadyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GetReadyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GetReadyViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final GetReadyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GetReadyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
