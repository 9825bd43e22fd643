/*
 * Wraps KeyModule's constant true in a Dagger Factory, using one shared stateless instance.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui;

import dagger.internal.Factory;

public final class SettlementHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettlementHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The instance lives in a nested holder class, so it is created lazily and only once, when
    // create is first called.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettlementHistoryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SettlementHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettlementHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
