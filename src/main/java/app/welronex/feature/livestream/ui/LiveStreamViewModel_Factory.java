/*
 * Builds LiveStreamViewModel instances from seventeen injected providers. The constructor and
 * create only store the providers. Each get() call pulls one value from every provider in field
 * order and hands them to the static newInstance, which calls the view-model constructor. Nothing
 * is cached here, so two get() calls give two separate view models, and whether they share use
 * cases or repositories depends on how each provider is bound. newInstance can also be called
 * directly with ready objects, skipping the providers.
 */
package app.welronex.feature.livestream.ui;

import app.welronex.domain.repository.firebase.StreamFirebaseRepository;
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.coinbundle.GetCoinBundlesUseCase;
import app.welronex.domain.usecase.feature.privatecall.InitiateCallUseCase;
import app.welronex.domain.usecase.feature.profile.FollowUserUseCase;
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase;
import app.welronex.domain.usecase.feature.profile.ReportUserUseCase;
import app.welronex.domain.usecase.feature.profile.UnFollowUserUseCase;
import app.welronex.domain.usecase.firebase.presence.GetUserPresenceStatusUseCase;
import app.welronex.domain.usecase.firebase.presence.GetUserPresenceUseCaseForCall;
import app.welronex.domain.usecase.gift.GetGiftsUseCase;
import app.welronex.domain.usecase.gift.SendGiftsUseCase;
import app.welronex.domain.usecase.stream.GetStreamUseCase;
import app.welronex.domain.usecase.wallet.CoinPurchaseUseCase;
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase;
import app.welronex.domain.usecase.wallet.UpdateCoinPurchaseStatusUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveStreamViewModel_Factory implements Factory<LiveStreamViewModel> {
  /**
   * The factory holds providers, not their values, so no use case or repository is resolved until
   * get() runs and a view model is actually needed.
   */
  private final Provider<GetStreamUseCase> getStreamUseCaseProvider;

  private final Provider<FollowUserUseCase> followUserUseCaseProvider;

  private final Provider<ReportUserUseCase> reportUserUseCaseProvider;

  private final Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider;

  /**
   * The gift providers sit at positions five and six of every argument list below. Like every
   * other provider here, each is called once per get().
   */
  private final Provider<GetGiftsUseCase> getGiftsUseCaseProvider;

  private final Provider<SendGiftsUseCase> sendGiftsUseCaseProvider;

  private final Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider;

  /**
   * The wallet and coin purchase providers occupy positions eight through ten. Keep these
   * positions in step across the fields, constructor, create, get() and newInstance when adding or
   * removing one.
   */
  private final Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider;

  private final Provider<CoinPurchaseUseCase> coinPurchaseUseCaseProvider;

  private final Provider<UpdateCoinPurchaseStatusUseCase> updateCoinPurchaseStatusUseCaseProvider;

  private final Provider<InitiateCallUseCase> initiateCallUseCaseProvider;

  private final Provider<GetUserPresenceStatusUseCase> getUserPresenceStatusUseCaseProvider;

  /**
   * This field and getUserProfileByUserNameUseCaseProvider share the type
   * Provider<GetUserProfileByUserIdUseCase>, so swapping them anywhere below still compiles. Only
   * their positions, 13th versus 16th, tell them apart.
   */
  private final Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider;

  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  private final Provider<StreamFirebaseRepository> streamFirebaseRepositoryProvider;

  private final Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserNameUseCaseProvider;

  /**
   * This is the last of the seventeen providers. A dependency appended after it must be added at
   * the same position in the fields, both parameter lists, get() and newInstance.
   */
  private final Provider<GetUserPresenceUseCaseForCall> getUserPresenceUseCaseForCallProvider;

  /**
   * Each provider is stored as given, with no null check. A null provider shows up only as a
   * NullPointerException when get() dereferences it.
   */
  public LiveStreamViewModel_Factory(Provider<GetStreamUseCase> getStreamUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<ReportUserUseCase> reportUserUseCaseProvider,
      Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider,
      Provider<GetGiftsUseCase> getGiftsUseCaseProvider,
      Provider<SendGiftsUseCase> sendGiftsUseCaseProvider,
      Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<CoinPurchaseUseCase> coinPurchaseUseCaseProvider,
      Provider<UpdateCoinPurchaseStatusUseCase> updateCoinPurchaseStatusUseCaseProvider,
      Provider<InitiateCallUseCase> initiateCallUseCaseProvider,
      Provider<GetUserPresenceStatusUseCase> getUserPresenceStatusUseCaseProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<StreamFirebaseRepository> streamFirebaseRepositoryProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserNameUseCaseProvider,
      Provider<GetUserPresenceUseCaseForCall> getUserPresenceUseCaseForCallProvider) {
    // These are plain assignments in parameter order. The fields are final, so one factory always
    // builds view models from the same set of providers.
    this.getStreamUseCaseProvider = getStreamUseCaseProvider;
    this.followUserUseCaseProvider = followUserUseCaseProvider;
    this.reportUserUseCaseProvider = reportUserUseCaseProvider;
    this.unFollowUserUseCaseProvider = unFollowUserUseCaseProvider;
    this.getGiftsUseCaseProvider = getGiftsUseCaseProvider;
    this.sendGiftsUseCaseProvider = sendGiftsUseCaseProvider;
    this.getCoinBundlesUseCaseProvider = getCoinBundlesUseCaseProvider;
    this.getWalletInfoUseCaseProvider = getWalletInfoUseCaseProvider;
    this.coinPurchaseUseCaseProvider = coinPurchaseUseCaseProvider;
    this.updateCoinPurchaseStatusUseCaseProvider = updateCoinPurchaseStatusUseCaseProvider;
    this.initiateCallUseCaseProvider = initiateCallUseCaseProvider;
    this.getUserPresenceStatusUseCaseProvider = getUserPresenceStatusUseCaseProvider;
    this.getUserProfileByUserIdUseCaseProvider = getUserProfileByUserIdUseCaseProvider;
    this.protoBuffProvider = protoBuffProvider;
    this.streamFirebaseRepositoryProvider = streamFirebaseRepositoryProvider;
    this.getUserProfileByUserNameUseCaseProvider = getUserProfileByUserNameUseCaseProvider;
    this.getUserPresenceUseCaseForCallProvider = getUserPresenceUseCaseForCallProvider;
  }

  @Override
  public LiveStreamViewModel get() {
    // Java evaluates arguments left to right, so the getters run in field order. If one throws,
    // the later providers are never asked and no view model is built.
    return newInstance(getStreamUseCaseProvider.get(), followUserUseCaseProvider.get(), reportUserUseCaseProvider.get(), unFollowUserUseCaseProvider.get(), getGiftsUseCaseProvider.get(), sendGiftsUseCaseProvider.get(), getCoinBundlesUseCaseProvider.get(), getWalletInfoUseCaseProvider.get(), coinPurchaseUseCaseProvider.get(), updateCoinPurchaseStatusUseCaseProvider.get(), initiateCallUseCaseProvider.get(), getUserPresenceStatusUseCaseProvider.get(), getUserProfileByUserIdUseCaseProvider.get(), protoBuffProvider.get(), streamFirebaseRepositoryProvider.get(), getUserProfileByUserNameUseCaseProvider.get(), getUserPresenceUseCaseForCallProvider.get());
  }

  /**
   * This static entry point returns a new factory on every call, unlike the key-module factory,
   * which reuses a single held instance.
   */
  public static LiveStreamViewModel_Factory create(
      Provider<GetStreamUseCase> getStreamUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<ReportUserUseCase> reportUserUseCaseProvider,
      Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider,
      Provider<GetGiftsUseCase> getGiftsUseCaseProvider,
      Provider<SendGiftsUseCase> sendGiftsUseCaseProvider,
      Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<CoinPurchaseUseCase> coinPurchaseUseCaseProvider,
      Provider<UpdateCoinPurchaseStatusUseCase> updateCoinPurchaseStatusUseCaseProvider,
      Provider<InitiateCallUseCase> initiateCallUseCaseProvider,
      Provider<GetUserPresenceStatusUseCase> getUserPresenceStatusUseCaseProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<StreamFirebaseRepository> streamFirebaseRepositoryProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserNameUseCaseProvider,
      Provider<GetUserPresenceUseCaseForCall> getUserPresenceUseCaseForCallProvider) {
    // There is no validation or caching; the arguments go straight to the constructor in the order
    // received.
    return new LiveStreamViewModel_Factory(getStreamUseCaseProvider, followUserUseCaseProvider, reportUserUseCaseProvider, unFollowUserUseCaseProvider, getGiftsUseCaseProvider, sendGiftsUseCaseProvider, getCoinBundlesUseCaseProvider, getWalletInfoUseCaseProvider, coinPurchaseUseCaseProvider, updateCoinPurchaseStatusUseCaseProvider, initiateCallUseCaseProvider, getUserPresenceStatusUseCaseProvider, getUserProfileByUserIdUseCaseProvider, protoBuffProvider, streamFirebaseRepositoryProvider, getUserProfileByUserNameUseCaseProvider, getUserPresenceUseCaseForCallProvider);
  }

  /**
   * Takes already-resolved objects rather than providers, so a caller can build the view model
   * from chosen instances. Its parameter order mirrors the values get() passes.
   */
  public static LiveStreamViewModel newInstance(GetStreamUseCase getStreamUseCase,
      FollowUserUseCase followUserUseCase, ReportUserUseCase reportUserUseCase,
      UnFollowUserUseCase unFollowUserUseCase, GetGiftsUseCase getGiftsUseCase,
      SendGiftsUseCase sendGiftsUseCase, GetCoinBundlesUseCase getCoinBundlesUseCase,
      GetWalletInfoUseCase getWalletInfoUseCase, CoinPurchaseUseCase coinPurchaseUseCase,
      UpdateCoinPurchaseStatusUseCase updateCoinPurchaseStatusUseCase,
      InitiateCallUseCase initiateCallUseCase, GetUserPresenceStatusUseCase getUserPresenceStatusUseCase,
      GetUserProfileByUserIdUseCase getUserProfileByUserIdUseCase,
      WelroNexProtoDataStoreRepository protoBuff, StreamFirebaseRepository streamFirebaseRepository,
      GetUserProfileByUserIdUseCase getUserProfileByUserNameUseCase,
      GetUserPresenceUseCaseForCall getUserPresenceUseCaseForCall) {
    // Forwards the seventeen values in the order received, so this call and the view-model
    // constructor's parameter list must change together.
    return new LiveStreamViewModel(getStreamUseCase, followUserUseCase, reportUserUseCase, unFollowUserUseCase, getGiftsUseCase, sendGiftsUseCase, getCoinBundlesUseCase, getWalletInfoUseCase, coinPurchaseUseCase, updateCoinPurchaseStatusUseCase, initiateCallUseCase, getUserPresenceStatusUseCase, getUserProfileByUserIdUseCase, protoBuff, streamFirebaseRepository, getUserProfileByUserNameUseCase, getUserPresenceUseCaseForCall);
  }
}
