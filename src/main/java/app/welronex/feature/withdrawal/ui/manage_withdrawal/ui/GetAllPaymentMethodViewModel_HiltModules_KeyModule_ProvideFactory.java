/*
 * Supplies KeyModule's constant true as a Dagger Factory. Every caller shares one stateless
 * instance.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui;

import dagger.internal.Factory;

public final class GetAllPaymentMethodViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GetAllPaymentMethodViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class loads on its first use. JVM class initialization therefore creates
    // the single instance lazily and only once, even across threads.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GetAllPaymentMethodViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final GetAllPaymentMethodViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GetAllPaymentMethodViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
