/*
 * Builds DedicatedCallViewModel instances for dependency injection from seven dependency
 * providers. The constructor or create() only stores the providers, and nothing is resolved until
 * get() runs. get() asks each provider for a value and passes the seven results to newInstance(),
 * which calls the ViewModel constructor. Each get() call constructs a new ViewModel, while the
 * providers decide whether the dependencies themselves are new or shared. newInstance() can also
 * be called directly when the caller already holds the dependencies.
 */
package com.mivoza.privatecall.dedicated.ui;

import app.welronex.domain.repository.firebase.PresenceFirebaseRepository;
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.coinbundle.GetCoinBundlesUseCase;
import app.welronex.domain.usecase.feature.privatecall.InitiateCallUseCase;
import app.welronex.domain.usecase.firebase.presence.GetUserPresenceUseCaseForCall;
import app.welronex.domain.usecase.firebase.presence.PushPresenceUserUseCase;
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DedicatedCallViewModel_Factory implements Factory<DedicatedCallViewModel> {
  // Providers are held instead of their values, so each lookup is deferred until get() is called
  // and a provider may hand out a different instance each time.
  private final Provider<PresenceFirebaseRepository> presenceFirebaseRepositoryProvider;

  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  private final Provider<InitiateCallUseCase> initiateCallUseCaseProvider;

  private final Provider<GetUserPresenceUseCaseForCall> getUserPresenceUseCaseForCallProvider;

  private final Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider;

  private final Provider<PushPresenceUserUseCase> pushPresenceUserUseCaseProvider;

  private final Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider;

  // Stores the seven providers in the same order as the ViewModel constructor parameters; no null
  // check is made here, so a null provider fails only when get() dereferences it.
  public DedicatedCallViewModel_Factory(
      Provider<PresenceFirebaseRepository> presenceFirebaseRepositoryProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<InitiateCallUseCase> initiateCallUseCaseProvider,
      Provider<GetUserPresenceUseCaseForCall> getUserPresenceUseCaseForCallProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<PushPresenceUserUseCase> pushPresenceUserUseCaseProvider,
      Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider) {
    this.presenceFirebaseRepositoryProvider = presenceFirebaseRepositoryProvider;
    this.protoBuffProvider = protoBuffProvider;
    this.initiateCallUseCaseProvider = initiateCallUseCaseProvider;
    this.getUserPresenceUseCaseForCallProvider = getUserPresenceUseCaseForCallProvider;
    this.getWalletInfoUseCaseProvider = getWalletInfoUseCaseProvider;
    this.pushPresenceUserUseCaseProvider = pushPresenceUserUseCaseProvider;
    this.getCoinBundlesUseCaseProvider = getCoinBundlesUseCaseProvider;
  }

  @Override
  public DedicatedCallViewModel get() {
    // Providers are queried left to right in argument order, and a provider that throws aborts
    // construction before any ViewModel exists.
    return newInstance(presenceFirebaseRepositoryProvider.get(), protoBuffProvider.get(), initiateCallUseCaseProvider.get(), getUserPresenceUseCaseForCallProvider.get(), getWalletInfoUseCaseProvider.get(), pushPresenceUserUseCaseProvider.get(), getCoinBundlesUseCaseProvider.get());
  }

  // Static entry point equivalent to the constructor; it returns a new factory on every call,
  // unlike the key-module factory, which shares one instance.
  public static DedicatedCallViewModel_Factory create(
      Provider<PresenceFirebaseRepository> presenceFirebaseRepositoryProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<InitiateCallUseCase> initiateCallUseCaseProvider,
      Provider<GetUserPresenceUseCaseForCall> getUserPresenceUseCaseForCallProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<PushPresenceUserUseCase> pushPresenceUserUseCaseProvider,
      Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider) {
    return new DedicatedCallViewModel_Factory(presenceFirebaseRepositoryProvider, protoBuffProvider, initiateCallUseCaseProvider, getUserPresenceUseCaseForCallProvider, getWalletInfoUseCaseProvider, pushPresenceUserUseCaseProvider, getCoinBundlesUseCaseProvider);
  }

  // Direct construction path that skips providers, passing each argument straight to the
  // DedicatedCallViewModel constructor in the same order.
  public static DedicatedCallViewModel newInstance(
      PresenceFirebaseRepository presenceFirebaseRepository,
      WelroNexProtoDataStoreRepository protoBuff, InitiateCallUseCase initiateCallUseCase,
      GetUserPresenceUseCaseForCall getUserPresenceUseCaseForCall,
      GetWalletInfoUseCase getWalletInfoUseCase, PushPresenceUserUseCase pushPresenceUserUseCase,
      GetCoinBundlesUseCase getCoinBundlesUseCase) {
    return new DedicatedCallViewModel(presenceFirebaseRepository, protoBuff, initiateCallUseCase, getUserPresenceUseCaseForCall, getWalletInfoUseCase, pushPresenceUserUseCase, getCoinBundlesUseCase);
  }
}
