/*
 * Builds SettlementHistoryViewModel for Dagger from a single provider of the user-settlements use
 * case. On each get call the provider is queried, and its value goes through newInstance to the
 * view model constructor.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui;

import app.welronex.domain.usecase.withdrawal.GetUserSettlementsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettlementHistoryViewModel_Factory implements Factory<SettlementHistoryViewModel> {
  private final Provider<GetUserSettlementsUseCase> getUserSettlementsUseCaseProvider;

  public SettlementHistoryViewModel_Factory(
      Provider<GetUserSettlementsUseCase> getUserSettlementsUseCaseProvider) {
    this.getUserSettlementsUseCaseProvider = getUserSettlementsUseCaseProvider;
  }

  @Override
  public SettlementHistoryViewModel get() {
    // Each call makes a new view model. The provider decides whether the use case is shared.
    return newInstance(getUserSettlementsUseCaseProvider.get());
  }

  public static SettlementHistoryViewModel_Factory create(
      Provider<GetUserSettlementsUseCase> getUserSettlementsUseCaseProvider) {
    return new SettlementHistoryViewModel_Factory(getUserSettlementsUseCaseProvider);
  }

  public static SettlementHistoryViewModel newInstance(
      GetUserSettlementsUseCase getUserSettlementsUseCase) {
    // newInstance is the only place that calls the view model constructor, so a change to the
    // constructor's parameters must be mirrored here, in get and in create.
    return new SettlementHistoryViewModel(getUserSettlementsUseCase);
  }
}
