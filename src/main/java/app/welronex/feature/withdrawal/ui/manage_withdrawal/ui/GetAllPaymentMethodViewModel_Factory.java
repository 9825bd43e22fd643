/*
 * Builds GetAllPaymentMethodViewModel instances for Dagger from three use-case providers. The
 * constructor, or the static create method, stores the providers. Each get call then asks every
 * provider for a value, in a fixed order, and passes the results to newInstance. newInstance calls
 * the view model constructor with those three arguments in the same order. The factory keeps no
 * view model, so every get call returns a new one.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui;

import app.welronex.domain.usecase.withdrawal.DeletePaymentMethodUseCase;
import app.welronex.domain.usecase.withdrawal.GetAllPaymentMethodUseCase;
import app.welronex.domain.usecase.withdrawal.SetDefaultPaymentMethodUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAllPaymentMethodViewModel_Factory implements Factory<GetAllPaymentMethodViewModel> {
  /**
   * The factory holds providers, not resolved use cases, so the dependencies are looked up on each
   * get call. Whether that gives a shared or a new use case object depends on how each provider is
   * bound.
   */
  private final Provider<GetAllPaymentMethodUseCase> getPaymentMethodsUseCaseProvider;

  private final Provider<SetDefaultPaymentMethodUseCase> setDefaultMethodUseCaseProvider;

  private final Provider<DeletePaymentMethodUseCase> deletePaymentMethodUseCaseProvider;

  public GetAllPaymentMethodViewModel_Factory(
      Provider<GetAllPaymentMethodUseCase> getPaymentMethodsUseCaseProvider,
      Provider<SetDefaultPaymentMethodUseCase> setDefaultMethodUseCaseProvider,
      Provider<DeletePaymentMethodUseCase> deletePaymentMethodUseCaseProvider) {
    this.getPaymentMethodsUseCaseProvider = getPaymentMethodsUseCaseProvider;
    this.setDefaultMethodUseCaseProvider = setDefaultMethodUseCaseProvider;
    this.deletePaymentMethodUseCaseProvider = deletePaymentMethodUseCaseProvider;
  }

  @Override
  public GetAllPaymentMethodViewModel get() {
    // Arguments go in constructor order: fetch, set-default, delete. The three types all differ,
    // so swapping two of them fails to compile instead of wiring the wrong use case.
    return newInstance(getPaymentMethodsUseCaseProvider.get(), setDefaultMethodUseCaseProvider.get(), deletePaymentMethodUseCaseProvider.get());
  }

  public static GetAllPaymentMethodViewModel_Factory create(
      Provider<GetAllPaymentMethodUseCase> getPaymentMethodsUseCaseProvider,
      Provider<SetDefaultPaymentMethodUseCase> setDefaultMethodUseCaseProvider,
      Provider<DeletePaymentMethodUseCase> deletePaymentMethodUseCaseProvider) {
    return new GetAllPaymentMethodViewModel_Factory(getPaymentMethodsUseCaseProvider, setDefaultMethodUseCaseProvider, deletePaymentMethodUseCaseProvider);
  }

  /**
   * This method is static, so a caller that already holds resolved use cases can build the view
   * model without a factory instance.
   */
  public static GetAllPaymentMethodViewModel newInstance(
      GetAllPaymentMethodUseCase getPaymentMethodsUseCase,
      SetDefaultPaymentMethodUseCase setDefaultMethodUseCase,
      DeletePaymentMethodUseCase deletePaymentMethodUseCase) {
    return new GetAllPaymentMethodViewModel(getPaymentMethodsUseCase, setDefaultMethodUseCase, deletePaymentMethodUseCase);
  }
}
