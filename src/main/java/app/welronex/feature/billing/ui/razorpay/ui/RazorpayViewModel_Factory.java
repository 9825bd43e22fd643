/*
 * Creates RazorpayViewModel from a single CreateRazorpayOrderUseCase provider. get() resolves the
 * provider and passes the result through newInstance to the constructor.
 */
package app.welronex.feature.billing.ui.razorpay.ui;

import app.welronex.domain.usecase.wallet.CreateRazorpayOrderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RazorpayViewModel_Factory implements Factory<RazorpayViewModel> {
  private final Provider<CreateRazorpayOrderUseCase> createRazorpayOrderUseCaseProvider;

  public RazorpayViewModel_Factory(
      Provider<CreateRazorpayOrderUseCase> createRazorpayOrderUseCaseProvider) {
    this.createRazorpayOrderUseCaseProvider = createRazorpayOrderUseCaseProvider;
  }

  @Override
  public RazorpayViewModel get() {
    return newInstance(createRazorpayOrderUseCaseProvider.get());
  }

  /**
   * Wraps the provider without resolving it; resolution waits until get().
   */
  public static RazorpayViewModel_Factory create(
      Provider<CreateRazorpayOrderUseCase> createRazorpayOrderUseCaseProvider) {
    return new RazorpayViewModel_Factory(createRazorpayOrderUseCaseProvider);
  }

  /**
   * Skips the provider entirely, for callers that already hold the use case.
   */
  public static RazorpayViewModel newInstance(CreateRazorpayOrderUseCase crouc) {
    return new RazorpayViewModel(crouc);
  }
}
