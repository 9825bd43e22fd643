/*
 * Exposes KeyModule's constant as a Dagger Factory of Boolean, backed by one shared instance.
 */
package app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui;

import dagger.internal.Factory;

public final class AddBankAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddBankAccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the same holder instance, because the factory has no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddBankAccountViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this holder, and so builds the instance, only on the first create call.
     */
    private static final AddBankAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddBankAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
