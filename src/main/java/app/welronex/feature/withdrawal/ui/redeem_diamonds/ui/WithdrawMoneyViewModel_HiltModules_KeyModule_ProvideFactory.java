/*
 * Supplies KeyModule's constant true as a Dagger Factory through one shared stateless instance.
 */
package app.welronex.feature.withdrawal.ui.redeem_diamonds.ui;

import dagger.internal.Factory;

public final class WithdrawMoneyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WithdrawMoneyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class creates the instance once, on its first load.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WithdrawMoneyViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final WithdrawMoneyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WithdrawMoneyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
