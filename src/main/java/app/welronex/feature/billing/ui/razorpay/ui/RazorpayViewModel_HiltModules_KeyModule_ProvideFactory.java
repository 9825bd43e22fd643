/*
 * Hands out the true value from KeyModule.provide() as a Boolean, using one lazily created shared
 * factory.
 */
package app.welronex.feature.billing.ui.razorpay.ui;

import dagger.internal.Factory;

public final class RazorpayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Always returns the same INSTANCE, which is built when InstanceHolder is first initialized.
   */
  public static RazorpayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RazorpayViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final RazorpayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RazorpayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
