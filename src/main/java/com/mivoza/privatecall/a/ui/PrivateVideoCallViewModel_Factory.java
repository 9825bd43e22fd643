/*
 * Creates PrivateVideoCallViewModel instances for the dependency graph from 24 providers, one for
 * each constructor argument. The constructor, or the static create, only stores the providers, and
 * nothing is resolved until get() is called. Each get() call asks every provider for a value in a
 * fixed order and passes the results to the static newInstance. newInstance then calls the view
 * model constructor with the same argument order. Callers that already hold the dependencies can
 * call newInstance directly and skip the providers.
 */
package com.mivoza.privatecall.a.ui;

import app.welronex.domain.repository.firebase.PrivateCallFirebaseRepository;
import app.welronex.domain.repository.firebase.PrivateChatFirebaseRepository;
import app.welronex.domain.repository.firebase.RemoteConfigRepository;
import app.welronex.domain.repository.firebase.StreamFirebaseRepository;
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.coinbundle.GetCoinBundlesUseCase;
import app.welronex.domain.usecase.feature.privatecall.AcceptCallUseCase;
import app.welronex.domain.usecase.feature.privatecall.DeclineCallUseCase;
import app.welronex.domain.usecase.feature.privatecall.DeductCoinBalanceUseCase;
import app.welronex.domain.usecase.feature.privatecall.EndCallUseCase;
import app.welronex.domain.usecase.feature.privatecall.SendCallLogMessageUseCase;
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase;
import app.welronex.domain.usecase.firebase.presence.PushPresenceUserUseCase;
import app.welronex.domain.usecase.firebase.presence.SetUpPresenceForUserUseCase;
import app.welronex.domain.usecase.firebase.presence.SetUserOnlineUseCase;
import app.welronex.domain.usecase.firebase.presence.SetUserStatusBusyUseCase;
import app.welronex.domain.usecase.firebase.privatecall.ListenToCallStatusUseCase;
import app.welronex.domain.usecase.firebase.remoteconfig.FetchRemoteConfigUseCase;
import app.welronex.domain.usecase.gift.GetGiftsUseCase;
import app.welronex.domain.usecase.gift.SendGiftsUseCase;
import app.welronex.domain.usecase.stream.ReconnectStreamUseCase;
import app.welronex.domain.usecase.wallet.CoinPurchaseUseCase;
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase;
import app.welronex.domain.usecase.wallet.UpdateCoinPurchaseStatusUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivateVideoCallViewModel_Factory implements Factory<PrivateVideoCallViewModel> {
  /**
   * Only get() reads the provider fields, calling each one once per view model it builds. The
   * field order matches the PrivateVideoCallViewModel constructor order, and the constructor,
   * get(), create and newInstance all repeat that order.
   */
  private final Provider<GetGiftsUseCase> getGiftsUseCaseProvider;

  private final Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider;

  private final Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider;

  private final Provider<CoinPurchaseUseCase> coinPurchaseUseCaseProvider;

  private final Provider<UpdateCoinPurchaseStatusUseCase> updateCoinPurchaseStatusUseCaseProvider;

  /**
   * This provider is passed as the sixth argument everywhere the list is repeated. Adding or
   * removing any dependency means editing the field list, the constructor, get(), create and
   * newInstance together so that the positions stay aligned.
   */
  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  private final Provider<ListenToCallStatusUseCase> listenToCallStatusUseCaseProvider;

  private final Provider<EndCallUseCase> endCallUseCaseProvider;

  private final Provider<DeclineCallUseCase> declineCallUseCaseProvider;

  private final Provider<SetUserOnlineUseCase> setUserOnlineUseCaseProvider;

  private final Provider<SetUserStatusBusyUseCase> setUserStatusBusyUseCaseProvider;

  /**
   * This provider, like the other repository providers further down, hands the view model a
   * repository type directly, alongside the use case types.
   */
  private final Provider<PrivateCallFirebaseRepository> privateCallFirebaseRepositoryProvider;

  private final Provider<SendGiftsUseCase> sendGiftsUseCaseProvider;

  private final Provider<DeductCoinBalanceUseCase> deductCoinBalanceUseCaseProvider;

  private final Provider<SendCallLogMessageUseCase> sendCallLogMessageUseCaseProvider;

  private final Provider<ReconnectStreamUseCase> reconnectStreamUseCaseProvider;

  private final Provider<PrivateChatFirebaseRepository> privateChatFirebaseRepositoryProvider;

  private final Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider;

  private final Provider<StreamFirebaseRepository> streamFirebaseRepositoryProvider;

  private final Provider<AcceptCallUseCase> acceptCallUseCaseProvider;

  private final Provider<SetUpPresenceForUserUseCase> setUpPresenceForUserUseCaseProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<FetchRemoteConfigUseCase> fetchRemoteConfigUseCaseProvider;

  /**
   * This is the last of the 24 providers, so its value is always the final argument to newInstance
   * and to the view model constructor.
   */
  private final Provider<PushPresenceUserUseCase> pushPresenceUserUseCaseProvider;

  /**
   * The constructor only stores each provider and never calls get(). No dependency is created, and
   * no failure from creating one can happen, until a view model is actually requested.
   */
  public PrivateVideoCallViewModel_Factory(
      Provider<GetGiftsUseCase> getGiftsUseCaseProvider,
      Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<CoinPurchaseUseCase> coinPurchaseUseCaseProvider,
      Provider<UpdateCoinPurchaseStatusUseCase> updateCoinPurchaseStatusUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<ListenToCallStatusUseCase> listenToCallStatusUseCaseProvider,
      Provider<EndCallUseCase> endCallUseCaseProvider,
      Provider<DeclineCallUseCase> declineCallUseCaseProvider,
      Provider<SetUserOnlineUseCase> setUserOnlineUseCaseProvider,
      Provider<SetUserStatusBusyUseCase> setUserStatusBusyUseCaseProvider,
      Provider<PrivateCallFirebaseRepository> privateCallFirebaseRepositoryProvider,
      Provider<SendGiftsUseCase> sendGiftsUseCaseProvider,
      Provider<DeductCoinBalanceUseCase> deductCoinBalanceUseCaseProvider,
      Provider<SendCallLogMessageUseCase> sendCallLogMessageUseCaseProvider,
      Provider<ReconnectStreamUseCase> reconnectStreamUseCaseProvider,
      Provider<PrivateChatFirebaseRepository> privateChatFirebaseRepositoryProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<StreamFirebaseRepository> streamFirebaseRepositoryProvider,
      Provider<AcceptCallUseCase> acceptCallUseCaseProvider,
      Provider<SetUpPresenceForUserUseCase> setUpPresenceForUserUseCaseProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<FetchRemoteConfigUseCase> fetchRemoteConfigUseCaseProvider,
      Provider<PushPresenceUserUseCase> pushPresenceUserUseCaseProvider) {
    // The providers are not checked for null here. A null one only shows up as a
    // NullPointerException when get() reaches it.
    this.getGiftsUseCaseProvider = getGiftsUseCaseProvider;
    this.getCoinBundlesUseCaseProvider = getCoinBundlesUseCaseProvider;
    this.getWalletInfoUseCaseProvider = getWalletInfoUseCaseProvider;
    this.coinPurchaseUseCaseProvider = coinPurchaseUseCaseProvider;
    this.updateCoinPurchaseStatusUseCaseProvider = updateCoinPurchaseStatusUseCaseProvider;
    this.protoBuffProvider = protoBuffProvider;
    this.listenToCallStatusUseCaseProvider = listenToCallStatusUseCaseProvider;
    this.endCallUseCaseProvider = endCallUseCaseProvider;
    this.declineCallUseCaseProvider = declineCallUseCaseProvider;
    this.setUserOnlineUseCaseProvider = setUserOnlineUseCaseProvider;
    this.setUserStatusBusyUseCaseProvider = setUserStatusBusyUseCaseProvider;
    this.privateCallFirebaseRepositoryProvider = privateCallFirebaseRepositoryProvider;
    this.sendGiftsUseCaseProvider = sendGiftsUseCaseProvider;
    this.deductCoinBalanceUseCaseProvider = deductCoinBalanceUseCaseProvider;
    this.sendCallLogMessageUseCaseProvider = sendCallLogMessageUseCaseProvider;
    this.reconnectStreamUseCaseProvider = reconnectStreamUseCaseProvider;
    this.privateChatFirebaseRepositoryProvider = privateChatFirebaseRepositoryProvider;
    this.getUserProfileByUserIdUseCaseProvider = getUserProfileByUserIdUseCaseProvider;
    this.streamFirebaseRepositoryProvider = streamFirebaseRepositoryProvider;
    this.acceptCallUseCaseProvider = acceptCallUseCaseProvider;
    this.setUpPresenceForUserUseCaseProvider = setUpPresenceForUserUseCaseProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.fetchRemoteConfigUseCaseProvider = fetchRemoteConfigUseCaseProvider;
    this.pushPresenceUserUseCaseProvider = pushPresenceUserUseCaseProvider;
  }

  /**
   * get() returns a new view model on every call, and the factory keeps no instance. Any sharing
   * of dependencies across calls therefore comes only from how each provider is scoped.
   */
  @Override
  public PrivateVideoCallViewModel get() {
    // Java evaluates these arguments left to right, so the providers are asked in field order. If,
    // say, the seventh provider throws, the first six have already produced values. None of those
    // values reach a view model, and the exception leaves get().
    return newInstance(getGiftsUseCaseProvider.get(), getCoinBundlesUseCaseProvider.get(), getWalletInfoUseCaseProvider.get(), coinPurchaseUseCaseProvider.get(), updateCoinPurchaseStatusUseCaseProvider.get(), protoBuffProvider.get(), listenToCallStatusUseCaseProvider.get(), endCallUseCaseProvider.get(), declineCallUseCaseProvider.get(), setUserOnlineUseCaseProvider.get(), setUserStatusBusyUseCaseProvider.get(), privateCallFirebaseRepositoryProvider.get(), sendGiftsUseCaseProvider.get(), deductCoinBalanceUseCaseProvider.get(), sendCallLogMessageUseCaseProvider.get(), reconnectStreamUseCaseProvider.get(), privateChatFirebaseRepositoryProvider.get(), getUserProfileByUserIdUseCaseProvider.get(), streamFirebaseRepositoryProvider.get(), acceptCallUseCaseProvider.get(), setUpPresenceForUserUseCaseProvider.get(), remoteConfigRepositoryProvider.get(), fetchRemoteConfigUseCaseProvider.get(), pushPresenceUserUseCaseProvider.get());
  }

  /**
   * create is a static entry point that wraps the constructor with the same parameter order, so
   * callers can obtain a factory without naming the constructor.
   */
  public static PrivateVideoCallViewModel_Factory create(
      Provider<GetGiftsUseCase> getGiftsUseCaseProvider,
      Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<CoinPurchaseUseCase> coinPurchaseUseCaseProvider,
      Provider<UpdateCoinPurchaseStatusUseCase> updateCoinPurchaseStatusUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<ListenToCallStatusUseCase> listenToCallStatusUseCaseProvider,
      Provider<EndCallUseCase> endCallUseCaseProvider,
      Provider<DeclineCallUseCase> declineCallUseCaseProvider,
      Provider<SetUserOnlineUseCase> setUserOnlineUseCaseProvider,
      Provider<SetUserStatusBusyUseCase> setUserStatusBusyUseCaseProvider,
      Provider<PrivateCallFirebaseRepository> privateCallFirebaseRepositoryProvider,
      Provider<SendGiftsUseCase> sendGiftsUseCaseProvider,
      Provider<DeductCoinBalanceUseCase> deductCoinBalanceUseCaseProvider,
      Provider<SendCallLogMessageUseCase> sendCallLogMessageUseCaseProvider,
      Provider<ReconnectStreamUseCase> reconnectStreamUseCaseProvider,
      Provider<PrivateChatFirebaseRepository> privateChatFirebaseRepositoryProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<StreamFirebaseRepository> streamFirebaseRepositoryProvider,
      Provider<AcceptCallUseCase> acceptCallUseCaseProvider,
      Provider<SetUpPresenceForUserUseCase> setUpPresenceForUserUseCaseProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<FetchRemoteConfigUseCase> fetchRemoteConfigUseCaseProvider,
      Provider<PushPresenceUserUseCase> pushPresenceUserUseCaseProvider) {
    return new PrivateVideoCallViewModel_Factory(getGiftsUseCaseProvider, getCoinBundlesUseCaseProvider, getWalletInfoUseCaseProvider, coinPurchaseUseCaseProvider, updateCoinPurchaseStatusUseCaseProvider, protoBuffProvider, listenToCallStatusUseCaseProvider, endCallUseCaseProvider, declineCallUseCaseProvider, setUserOnlineUseCaseProvider, setUserStatusBusyUseCaseProvider, privateCallFirebaseRepositoryProvider, sendGiftsUseCaseProvider, deductCoinBalanceUseCaseProvider, sendCallLogMessageUseCaseProvider, reconnectStreamUseCaseProvider, privateChatFirebaseRepositoryProvider, getUserProfileByUserIdUseCaseProvider, streamFirebaseRepositoryProvider, acceptCallUseCaseProvider, setUpPresenceForUserUseCaseProvider, remoteConfigRepositoryProvider, fetchRemoteConfigUseCaseProvider, pushPresenceUserUseCaseProvider);
  }

  /**
   * newInstance constructs the view model directly from ready instances. get() routes through
   * here, so both paths call the view model constructor with the same 24 arguments in the same
   * order.
   */
  public static PrivateVideoCallViewModel newInstance(GetGiftsUseCase getGiftsUseCase,
      GetCoinBundlesUseCase getCoinBundlesUseCase, GetWalletInfoUseCase getWalletInfoUseCase,
      CoinPurchaseUseCase coinPurchaseUseCase,
      UpdateCoinPurchaseStatusUseCase updateCoinPurchaseStatusUseCase,
      WelroNexProtoDataStoreRepository protoBuff,
      ListenToCallStatusUseCase listenToCallStatusUseCase, EndCallUseCase endCallUseCase,
      DeclineCallUseCase declineCallUseCase, SetUserOnlineUseCase setUserOnlineUseCase,
      SetUserStatusBusyUseCase setUserStatusBusyUseCase,
      PrivateCallFirebaseRepository privateCallFirebaseRepository, SendGiftsUseCase sendGiftsUseCase,
      DeductCoinBalanceUseCase deductCoinBalanceUseCase,
      SendCallLogMessageUseCase sendCallLogMessageUseCase,
      ReconnectStreamUseCase reconnectStreamUseCase,
      PrivateChatFirebaseRepository privateChatFirebaseRepository,
      GetUserProfileByUserIdUseCase getUserProfileByUserIdUseCase,
      StreamFirebaseRepository streamFirebaseRepository, AcceptCallUseCase acceptCallUseCase,
      SetUpPresenceForUserUseCase setUpPresenceForUserUseCase,
      RemoteConfigRepository remoteConfigRepository,
      FetchRemoteConfigUseCase fetchRemoteConfigUseCase,
      PushPresenceUserUseCase pushPresenceUserUseCase) {
    return new PrivateVideoCallViewModel(getGiftsUseCase, getCoinBundlesUseCase, getWalletInfoUseCase, coinPurchaseUseCase, updateCoinPurchaseStatusUseCase, protoBuff, listenToCallStatusUseCase, endCallUseCase, declineCallUseCase, setUserOnlineUseCase, setUserStatusBusyUseCase, privateCallFirebaseRepository, sendGiftsUseCase, deductCoinBalanceUseCase, sendCallLogMessageUseCase, reconnectStreamUseCase, privateChatFirebaseRepository, getUserProfileByUserIdUseCase, streamFirebaseRepository, acceptCallUseCase, setUpPresenceForUserUseCase, remoteConfigRepository, fetchRemoteConfigUseCase, pushPresenceUserUseCase);
  }
}
