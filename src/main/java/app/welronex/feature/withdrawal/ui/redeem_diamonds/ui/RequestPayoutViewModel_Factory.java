/*
 * Builds RequestPayoutViewModel for Dagger from four providers: a SavedStateHandle, the diamond
 * withdrawal use case, the payment method list use case and the proto data store repository. Each
 * get call queries all four providers in constructor order. The values go through newInstance to
 * the view model constructor, so every call yields a new view model.
 */
package app.welronex.feature.withdrawal.ui.redeem_diamonds.ui;

import androidx.lifecycle.SavedStateHandle;

import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.withdrawal.GetAllPaymentMethodUseCase;
import app.welronex.domain.usecase.withdrawal.WithdrawDiamondUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestPayoutViewModel_Factory implements Factory<RequestPayoutViewModel> {
  /**
   * Hilt binds SavedStateHandle in the ViewModelComponent. A factory that needs it can therefore
   * only be resolved there, and each view model gets the handle of its own owner.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<WithdrawDiamondUseCase> withdrawDiamondUseCaseProvider;

  private final Provider<GetAllPaymentMethodUseCase> getAllPaymentMethodUseCaseProvider;

  /**
   * The repository provider is queried last and fills the fourth constructor parameter.
   */
  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  public RequestPayoutViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<WithdrawDiamondUseCase> withdrawDiamondUseCaseProvider,
      Provider<GetAllPaymentMethodUseCase> getAllPaymentMethodUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.withdrawDiamondUseCaseProvider = withdrawDiamondUseCaseProvider;
    this.getAllPaymentMethodUseCaseProvider = getAllPaymentMethodUseCaseProvider;
    this.protoBuffProvider = protoBuffProvider;
  }

  @Override
  public RequestPayoutViewModel get() {
    // Query order follows the constructor: handle, withdraw use case, payment method use case,
    // repository. All four types differ, so a swapped order fails to compile.
    return newInstance(savedStateHandleProvider.get(), withdrawDiamondUseCaseProvider.get(), getAllPaymentMethodUseCaseProvider.get(), protoBuffProvider.get());
  }

  public static RequestPayoutViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<WithdrawDiamondUseCase> withdrawDiamondUseCaseProvider,
      Provider<GetAllPaymentMethodUseCase> getAllPaymentMethodUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider) {
    return new RequestPayoutViewModel_Factory(savedStateHandleProvider, withdrawDiamondUseCaseProvider, getAllPaymentMethodUseCaseProvider, protoBuffProvider);
  }

  /**
   * newInstance is the single call site of the view model constructor. Any change to that
   * constructor's parameters must be repeated here, in get and in create.
   */
  public static RequestPayoutViewModel newInstance(SavedStateHandle savedStateHandle,
      WithdrawDiamondUseCase withdrawDiamondUseCase,
      GetAllPaymentMethodUseCase getAllPaymentMethodUseCase,
      WelroNexProtoDataStoreRepository protoBuff) {
    return new RequestPayoutViewModel(savedStateHandle, withdrawDiamondUseCase, getAllPaymentMethodUseCase, protoBuff);
  }
}
