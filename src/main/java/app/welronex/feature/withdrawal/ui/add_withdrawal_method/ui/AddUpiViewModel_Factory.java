/*
 * Creates AddUpiViewModel for Dagger from one AddUpiUseCase provider. Each get resolves the use
 * case and builds a new view model through newInstance.
 */
package app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui;

import app.welronex.domain.usecase.withdrawal.AddUpiUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddUpiViewModel_Factory implements Factory<AddUpiViewModel> {
  private final Provider<AddUpiUseCase> addUpiUseCaseProvider;

  public AddUpiViewModel_Factory(Provider<AddUpiUseCase> addUpiUseCaseProvider) {
    this.addUpiUseCaseProvider = addUpiUseCaseProvider;
  }

  @Override
  public AddUpiViewModel get() {
    // The provider is asked on every call, so no use case or view model is reused here.
    return newInstance(addUpiUseCaseProvider.get());
  }

  public static AddUpiViewModel_Factory create(
      Provider<AddUpiUseCase> addUpiUseCaseProvider) {
    return new AddUpiViewModel_Factory(addUpiUseCaseProvider);
  }

  public static AddUpiViewModel newInstance(AddUpiUseCase auuc) {
    return new AddUpiViewModel(auuc);
  }
}
