/*
 * Exposes KeyModule's constant true as a Dagger Factory through one shared stateless instance.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui;

import dagger.internal.Factory;

public final class WithdrawalHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WithdrawalHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // create always returns the same instance. The holder class builds it once, on its first load.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WithdrawalHistoryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final WithdrawalHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WithdrawalHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
