/*
 * Wraps KeyModule's constant in a Dagger Factory of Boolean with one shared instance.
 */
package app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui;

import dagger.internal.Factory;

public final class AddUpiViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result of provide.
    return provide();
  }

  public static AddUpiViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddUpiViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built once, when the holder class is first initialized by a create call.
     */
    private static final AddUpiViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddUpiViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
