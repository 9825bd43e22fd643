/*
 * Creates AddBankAccountViewModel for Dagger from a single provider of AddBankAccountUseCase. Each
 * get resolves the use case and passes it to newInstance, so every call returns a new view model.
 */
package app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui;

import app.welronex.domain.usecase.withdrawal.AddBankAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddBankAccountViewModel_Factory implements Factory<AddBankAccountViewModel> {
  private final Provider<AddBankAccountUseCase> addBankAccountUseCaseProvider;

  public AddBankAccountViewModel_Factory(
      Provider<AddBankAccountUseCase> addBankAccountUseCaseProvider) {
    this.addBankAccountUseCaseProvider = addBankAccountUseCaseProvider;
  }

  @Override
  public AddBankAccountViewModel get() {
    // The use case is fetched at call time rather than at construction, so the provider alone
    // decides whether it is shared or new.
    return newInstance(addBankAccountUseCaseProvider.get());
  }

  public static AddBankAccountViewModel_Factory create(
      Provider<AddBankAccountUseCase> addBankAccountUseCaseProvider) {
    return new AddBankAccountViewModel_Factory(addBankAccountUseCaseProvider);
  }

  public static AddBankAccountViewModel newInstance(AddBankAccountUseCase abauc) {
    return new AddBankAccountViewModel(abauc);
  }
}
