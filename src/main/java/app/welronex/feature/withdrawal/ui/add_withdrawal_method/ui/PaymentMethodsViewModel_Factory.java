/*
 * Builds PaymentMethodsViewModel, which takes no dependencies. create returns one shared factory,
 * while get returns a new view model on each call.
 */
package app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui;

import dagger.internal.Factory;

public final class PaymentMethodsViewModel_Factory implements Factory<PaymentMethodsViewModel> {
  @Override
  public PaymentMethodsViewModel get() {
    return newInstance();
  }

  public static PaymentMethodsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaymentMethodsViewModel newInstance() {
    return new PaymentMethodsViewModel();
  }

  private static final class InstanceHolder {
    /**
     * Created when the holder class is first initialized, on the first create call.
     */
    private static final PaymentMethodsViewModel_Factory INSTANCE = new PaymentMethodsViewModel_Factory();
  }
}
