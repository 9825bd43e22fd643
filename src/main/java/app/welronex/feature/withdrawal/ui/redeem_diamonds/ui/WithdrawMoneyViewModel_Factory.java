/*
 * Builds WithdrawMoneyViewModel for Dagger from three providers: the proto data store repository,
 * the wallet info use case and the withdrawal history use case. Each get call queries every
 * provider, in constructor order. The values pass through newInstance to the view model
 * constructor, so each call returns a new view model.
 */
package app.welronex.feature.withdrawal.ui.redeem_diamonds.ui;

import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase;
import app.welronex.domain.usecase.withdrawal.GetWithdrawalHistoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WithdrawMoneyViewModel_Factory implements Factory<WithdrawMoneyViewModel> {
  /**
   * Unlike the other history factory, this one takes the repository as the first constructor
   * argument, not the last.
   */
  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  private final Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider;

  private final Provider<GetWithdrawalHistoryUseCase> getWithdrawalHistoryUseCaseProvider;

  public WithdrawMoneyViewModel_Factory(
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<GetWithdrawalHistoryUseCase> getWithdrawalHistoryUseCaseProvider) {
    this.protoBuffProvider = protoBuffProvider;
    this.getWalletInfoUseCaseProvider = getWalletInfoUseCaseProvider;
    this.getWithdrawalHistoryUseCaseProvider = getWithdrawalHistoryUseCaseProvider;
  }

  @Override
  public WithdrawMoneyViewModel get() {
    // The repository comes first, then wallet info, then withdrawal history. The three types
    // differ, so reordering them fails to compile.
    return newInstance(protoBuffProvider.get(), getWalletInfoUseCaseProvider.get(), getWithdrawalHistoryUseCaseProvider.get());
  }

  public static WithdrawMoneyViewModel_Factory create(
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<GetWithdrawalHistoryUseCase> getWithdrawalHistoryUseCaseProvider) {
    return new WithdrawMoneyViewModel_Factory(protoBuffProvider, getWalletInfoUseCaseProvider, getWithdrawalHistoryUseCaseProvider);
  }

  /**
   * newInstance is static and the only caller of the constructor. It lets already-resolved values
   * build the view model without a factory instance.
   */
  public static WithdrawMoneyViewModel newInstance(WelroNexProtoDataStoreRepository protoBuff,
      GetWalletInfoUseCase getWalletInfoUseCase,
      GetWithdrawalHistoryUseCase getWithdrawalHistoryUseCase) {
    return new WithdrawMoneyViewModel(protoBuff, getWalletInfoUseCase, getWithdrawalHistoryUseCase);
  }
}
