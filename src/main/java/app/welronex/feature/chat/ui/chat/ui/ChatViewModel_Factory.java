/*
 * Assembles ChatViewModel for Dagger out of twelve dependencies: two preference stores, two
 * Firebase repositories, and eight use cases covering chat lists, coin bundles, coin purchases and
 * their status, wallet info, streams and profile lookups. The constructor only stores the
 * providers. get() resolves all twelve in one expression and forwards them to newInstance, which
 * calls the ChatViewModel constructor. create() is the static way to build the factory, and
 * newInstance lets callers pass dependencies that are already built. The same twelve-slot order
 * runs through the fields, the constructor, create, get and newInstance, so adding or removing a
 * dependency means editing all five places together.
 */
package app.welronex.feature.chat.ui.chat.ui;

import app.welronex.domain.repository.firebase.PresenceFirebaseRepository;
import app.welronex.domain.repository.firebase.PrivateChatFirebaseRepository;
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository;
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.coinbundle.GetCoinBundlesUseCase;
import app.welronex.domain.usecase.feature.chat.GetPrivateChatListUseCase;
import app.welronex.domain.usecase.feature.foryou.GetForYouStreamsUseCase;
import app.welronex.domain.usecase.feature.foryou.GetUserProfilesManualPagingUseCase;
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase;
import app.welronex.domain.usecase.wallet.CoinPurchaseUseCase;
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase;
import app.welronex.domain.usecase.wallet.UpdateCoinPurchaseStatusUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  /**
   * Fields hold providers, not instances, so nothing is resolved until get() runs.
   */
  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  /**
   * Second slot: in get() this use case is passed right after the proto data store.
   */
  private final Provider<GetPrivateChatListUseCase> getPrivateChatListUseCaseProvider;

  private final Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider;

  private final Provider<GetForYouStreamsUseCase> getForYouStreamsUseCaseProvider;

  private final Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider;

  private final Provider<CoinPurchaseUseCase> coinPurchaseUseCaseProvider;

  private final Provider<UpdateCoinPurchaseStatusUseCase> updateCoinPurchaseStatusUseCaseProvider;

  /**
   * This second preference store is separate from the proto data store in protoBuffProvider; the
   * two sit first and eighth in every argument list.
   */
  private final Provider<WelroNexPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<PrivateChatFirebaseRepository> privateChatFirebaseRepositoryProvider;

  private final Provider<GetUserProfilesManualPagingUseCase> getUserProfilesManualPagingUseCaseProvider;

  /**
   * The presence repository sits eleventh in every argument list, just before the profile lookup
   * provider.
   */
  private final Provider<PresenceFirebaseRepository> presenceFirebaseRepositoryProvider;

  private final Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider;

  public ChatViewModel_Factory(Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<GetPrivateChatListUseCase> getPrivateChatListUseCaseProvider,
      Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider,
      Provider<GetForYouStreamsUseCase> getForYouStreamsUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<CoinPurchaseUseCase> coinPurchaseUseCaseProvider,
      Provider<UpdateCoinPurchaseStatusUseCase> updateCoinPurchaseStatusUseCaseProvider,
      Provider<WelroNexPreferencesRepository> preferencesRepositoryProvider,
      Provider<PrivateChatFirebaseRepository> privateChatFirebaseRepositoryProvider,
      Provider<GetUserProfilesManualPagingUseCase> getUserProfilesManualPagingUseCaseProvider,
      Provider<PresenceFirebaseRepository> presenceFirebaseRepositoryProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider) {
    // Each assignment matches one parameter, in order. No null check is made, so a null provider
    // is stored as is and throws a NullPointerException when get() calls it.
    this.protoBuffProvider = protoBuffProvider;
    this.getPrivateChatListUseCaseProvider = getPrivateChatListUseCaseProvider;
    this.getCoinBundlesUseCaseProvider = getCoinBundlesUseCaseProvider;
    this.getForYouStreamsUseCaseProvider = getForYouStreamsUseCaseProvider;
    this.getWalletInfoUseCaseProvider = getWalletInfoUseCaseProvider;
    this.coinPurchaseUseCaseProvider = coinPurchaseUseCaseProvider;
    this.updateCoinPurchaseStatusUseCaseProvider = updateCoinPurchaseStatusUseCaseProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.privateChatFirebaseRepositoryProvider = privateChatFirebaseRepositoryProvider;
    this.getUserProfilesManualPagingUseCaseProvider = getUserProfilesManualPagingUseCaseProvider;
    this.presenceFirebaseRepositoryProvider = presenceFirebaseRepositoryProvider;
    this.getUserProfileByUserIdUseCaseProvider = getUserProfileByUserIdUseCaseProvider;
  }

  @Override
  public ChatViewModel get() {
    // Java evaluates arguments left to right, so providers are resolved in the order shown,
    // protoBuffProvider first and getUserProfileByUserIdUseCaseProvider last; any side effects of
    // creating those dependencies happen in that order. Each call to get() yields a new
    // ChatViewModel.
    return newInstance(protoBuffProvider.get(), getPrivateChatListUseCaseProvider.get(), getCoinBundlesUseCaseProvider.get(), getForYouStreamsUseCaseProvider.get(), getWalletInfoUseCaseProvider.get(), coinPurchaseUseCaseProvider.get(), updateCoinPurchaseStatusUseCaseProvider.get(), preferencesRepositoryProvider.get(), privateChatFirebaseRepositoryProvider.get(), getUserProfilesManualPagingUseCaseProvider.get(), presenceFirebaseRepositoryProvider.get(), getUserProfileByUserIdUseCaseProvider.get());
  }

  /**
   * Builds a new factory on every call, with no caching.
   */
  public static ChatViewModel_Factory create(
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<GetPrivateChatListUseCase> getPrivateChatListUseCaseProvider,
      Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider,
      Provider<GetForYouStreamsUseCase> getForYouStreamsUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<CoinPurchaseUseCase> coinPurchaseUseCaseProvider,
      Provider<UpdateCoinPurchaseStatusUseCase> updateCoinPurchaseStatusUseCaseProvider,
      Provider<WelroNexPreferencesRepository> preferencesRepositoryProvider,
      Provider<PrivateChatFirebaseRepository> privateChatFirebaseRepositoryProvider,
      Provider<GetUserProfilesManualPagingUseCase> getUserProfilesManualPagingUseCaseProvider,
      Provider<PresenceFirebaseRepository> presenceFirebaseRepositoryProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider) {
    return new ChatViewModel_Factory(protoBuffProvider, getPrivateChatListUseCaseProvider, getCoinBundlesUseCaseProvider, getForYouStreamsUseCaseProvider, getWalletInfoUseCaseProvider, coinPurchaseUseCaseProvider, updateCoinPurchaseStatusUseCaseProvider, preferencesRepositoryProvider, privateChatFirebaseRepositoryProvider, getUserProfilesManualPagingUseCaseProvider, presenceFirebaseRepositoryProvider, getUserProfileByUserIdUseCaseProvider);
  }

  /**
   * Takes the twelve resolved dependencies in the same order get() resolves them: for example, the
   * wallet info use case is fifth, the coin purchase use case sixth and its status update seventh.
   * They are passed straight through to the ChatViewModel constructor.
   */
  public static ChatViewModel newInstance(
      WelroNexProtoDataStoreRepository protoDataStoreRepository,
      GetPrivateChatListUseCase gpcluc, GetCoinBundlesUseCase gcbuc,
      GetForYouStreamsUseCase gfysuc, GetWalletInfoUseCase gwiuc, CoinPurchaseUseCase cpuc,
      UpdateCoinPurchaseStatusUseCase ucpsuc, WelroNexPreferencesRepository preferencesRepository,
      PrivateChatFirebaseRepository privateChatFirebaseRepository,
      GetUserProfilesManualPagingUseCase gupmpuc,
      PresenceFirebaseRepository presenceFirebaseRepository,
      GetUserProfileByUserIdUseCase gupbuiuc) {
    return new ChatViewModel(protoDataStoreRepository, gpcluc, gcbuc, gfysuc, gwiuc, cpuc, ucpsuc, preferencesRepository, privateChatFirebaseRepository, gupmpuc, presenceFirebaseRepository, gupbuiuc);
  }
}
