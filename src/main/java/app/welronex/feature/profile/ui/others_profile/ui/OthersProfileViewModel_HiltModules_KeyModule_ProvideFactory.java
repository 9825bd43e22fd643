/*
 * Supplies the key-set entry for OthersProfileViewModel as a Dagger factory. get and provide both
 * defer to KeyModule.provide. create returns a single shared instance from a nested holder class,
 * which is initialized lazily on first use.
 */
package app.welronex.feature.profile.ui.others_profile.ui;

import dagger.internal.Factory;

public final class OthersProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OthersProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OthersProfileViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OthersProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OthersProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
