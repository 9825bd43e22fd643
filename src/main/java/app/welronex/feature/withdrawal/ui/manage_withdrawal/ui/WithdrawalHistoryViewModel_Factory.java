/*
 * Builds WithdrawalHistoryViewModel for Dagger from two providers: one for the withdrawal history
 * use case and one for the proto data store repository. Each get call asks both providers for
 * values and passes them through newInstance to the view model constructor. The factory keeps no
 * view model between calls.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui;

import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.withdrawal.GetWithdrawalHistoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WithdrawalHistoryViewModel_Factory implements Factory<WithdrawalHistoryViewModel> {
  private final Provider<GetWithdrawalHistoryUseCase> getWithdrawalHistoryUseCaseProvider;

  /**
   * This provider supplies the repository for the proto data store. Its value is passed as the
   * second constructor argument.
   */
  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  public WithdrawalHistoryViewModel_Factory(
      Provider<GetWithdrawalHistoryUseCase> getWithdrawalHistoryUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider) {
    this.getWithdrawalHistoryUseCaseProvider = getWithdrawalHistoryUseCaseProvider;
    this.protoBuffProvider = protoBuffProvider;
  }

  @Override
  public WithdrawalHistoryViewModel get() {
    // Providers are queried in constructor order, use case first and repository second. The two
    // types differ, so a swapped order fails to compile.
    return newInstance(getWithdrawalHistoryUseCaseProvider.get(), protoBuffProvider.get());
  }

  public static WithdrawalHistoryViewModel_Factory create(
      Provider<GetWithdrawalHistoryUseCase> getWithdrawalHistoryUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider) {
    return new WithdrawalHistoryViewModel_Factory(getWithdrawalHistoryUseCaseProvider, protoBuffProvider);
  }

  /**
   * newInstance is static, so already-resolved dependencies can be turned into a view model
   * without a factory. It is the single call site of the constructor.
   */
  public static WithdrawalHistoryViewModel newInstance(
      GetWithdrawalHistoryUseCase getWithdrawalHistoryUseCase,
      WelroNexProtoDataStoreRepository protoBuff) {
    return new WithdrawalHistoryViewModel(getWithdrawalHistoryUseCase, protoBuff);
  }
}
