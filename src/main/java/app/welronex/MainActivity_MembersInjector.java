/*
 * Copies dependencies into the fields of a MainActivity through Dagger's MembersInjector contract.
 * Each of the fifteen dependencies arrives as a javax.inject Provider, which the constructor or
 * the static create factory stores without resolving it. When injectMembers runs, it asks every
 * provider for a value in a fixed order and passes each result to a matching static method, which
 * assigns it straight to the activity's field. Those fields must therefore be visible from this
 * package, and the activity has to be injected before any code reads them.
 */
package app.welronex;

import app.welronex.core.common.utils.NetworkConnectivityObserver;
import app.welronex.domain.repository.firebase.PrivateChatFirebaseRepository;
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository;
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.feature.profile.GetGuestStreamIOTokenUseCase;
import app.welronex.domain.usecase.feature.profile.GetStreamIOTokenUseCase;
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase;
import app.welronex.domain.usecase.firebase.presence.ClearUserPresenceUseCase;
import app.welronex.domain.usecase.firebase.presence.PushPresenceUserUseCase;
import app.welronex.domain.usecase.firebase.presence.SetUpPresenceForUserUseCase;
import app.welronex.domain.usecase.firebase.presence.SetUserOnlineUseCase;
import app.welronex.domain.usecase.firebase.privatecall.ListenIncomingCallsUseCase;
import app.welronex.domain.usecase.forceupdate.GetAppVersionUseCase;
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase;
import app.welronex.feature.auth.utils.StreamInitUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * No provider is called at construction; values are fetched only inside injectMembers, so a
 * failing provider surfaces there and not when the injector is built.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider;

  /**
   * Four presence use case providers are kept separately (setup, push, online, clear);
   * injectMembers resolves the first three early and clearing only after both token providers.
   */
  private final Provider<SetUpPresenceForUserUseCase> setUpPresenceForUserUseCaseProvider;

  private final Provider<PushPresenceUserUseCase> pushPresenceUserUseCaseProvider;

  private final Provider<SetUserOnlineUseCase> setUserOnlineUseCaseProvider;

  private final Provider<ListenIncomingCallsUseCase> listenIncomingCallsUseCaseProvider;

  /**
   * This token provider and the guest variant below are both kept, and the injector resolves both
   * on every injectMembers call without choosing between them.
   */
  private final Provider<GetStreamIOTokenUseCase> getStreamIOTokenUseCaseProvider;

  private final Provider<GetGuestStreamIOTokenUseCase> getGuestStreamIOTokenUseCaseProvider;

  private final Provider<ClearUserPresenceUseCase> clearUserPresenceUseCaseProvider;

  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  /**
   * The field is named for force updates but holds a GetAppVersionUseCase provider; search by type
   * when tracing it.
   */
  private final Provider<GetAppVersionUseCase> forceUpdateUseCaseProvider;

  private final Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider;

  private final Provider<NetworkConnectivityObserver> networkConnectivityObserverProvider;

  /**
   * Provider for the private chat repository, the only repository type resolved here besides the
   * two preference stores.
   */
  private final Provider<PrivateChatFirebaseRepository> privateChatFirebaseRepositoryProvider;

  private final Provider<StreamInitUtil> streamInitUtilProvider;

  private final Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider;

  /**
   * Keeps every provider as given, with no null checks; a null provider goes unnoticed until
   * injectMembers calls get on it and throws NullPointerException.
   */
  public MainActivity_MembersInjector(
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<SetUpPresenceForUserUseCase> setUpPresenceForUserUseCaseProvider,
      Provider<PushPresenceUserUseCase> pushPresenceUserUseCaseProvider,
      Provider<SetUserOnlineUseCase> setUserOnlineUseCaseProvider,
      Provider<ListenIncomingCallsUseCase> listenIncomingCallsUseCaseProvider,
      Provider<GetStreamIOTokenUseCase> getStreamIOTokenUseCaseProvider,
      Provider<GetGuestStreamIOTokenUseCase> getGuestStreamIOTokenUseCaseProvider,
      Provider<ClearUserPresenceUseCase> clearUserPresenceUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<GetAppVersionUseCase> forceUpdateUseCaseProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<NetworkConnectivityObserver> networkConnectivityObserverProvider,
      Provider<PrivateChatFirebaseRepository> privateChatFirebaseRepositoryProvider,
      Provider<StreamInitUtil> streamInitUtilProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.setUpPresenceForUserUseCaseProvider = setUpPresenceForUserUseCaseProvider;
    this.pushPresenceUserUseCaseProvider = pushPresenceUserUseCaseProvider;
    this.setUserOnlineUseCaseProvider = setUserOnlineUseCaseProvider;
    this.listenIncomingCallsUseCaseProvider = listenIncomingCallsUseCaseProvider;
    this.getStreamIOTokenUseCaseProvider = getStreamIOTokenUseCaseProvider;
    this.getGuestStreamIOTokenUseCaseProvider = getGuestStreamIOTokenUseCaseProvider;
    this.clearUserPresenceUseCaseProvider = clearUserPresenceUseCaseProvider;
    this.protoBuffProvider = protoBuffProvider;
    this.forceUpdateUseCaseProvider = forceUpdateUseCaseProvider;
    this.getUserProfileByUserIdUseCaseProvider = getUserProfileByUserIdUseCaseProvider;
    this.networkConnectivityObserverProvider = networkConnectivityObserverProvider;
    this.privateChatFirebaseRepositoryProvider = privateChatFirebaseRepositoryProvider;
    this.streamInitUtilProvider = streamInitUtilProvider;
    this.getWalletInfoUseCaseProvider = getWalletInfoUseCaseProvider;
  }

  /**
   * Static factory that forwards its fifteen providers to the constructor in the same order and
   * exposes the result only as MembersInjector<MainActivity>.
   */
  public static MembersInjector<MainActivity> create(
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<SetUpPresenceForUserUseCase> setUpPresenceForUserUseCaseProvider,
      Provider<PushPresenceUserUseCase> pushPresenceUserUseCaseProvider,
      Provider<SetUserOnlineUseCase> setUserOnlineUseCaseProvider,
      Provider<ListenIncomingCallsUseCase> listenIncomingCallsUseCaseProvider,
      Provider<GetStreamIOTokenUseCase> getStreamIOTokenUseCaseProvider,
      Provider<GetGuestStreamIOTokenUseCase> getGuestStreamIOTokenUseCaseProvider,
      Provider<ClearUserPresenceUseCase> clearUserPresenceUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<GetAppVersionUseCase> forceUpdateUseCaseProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<NetworkConnectivityObserver> networkConnectivityObserverProvider,
      Provider<PrivateChatFirebaseRepository> privateChatFirebaseRepositoryProvider,
      Provider<StreamInitUtil> streamInitUtilProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider) {
    // Arguments pass through unchanged; since every parameter has a distinct Provider type, a
    // swapped pair would not compile.
    return new MainActivity_MembersInjector(preferenceRepositoryProvider, setUpPresenceForUserUseCaseProvider, pushPresenceUserUseCaseProvider, setUserOnlineUseCaseProvider, listenIncomingCallsUseCaseProvider, getStreamIOTokenUseCaseProvider, getGuestStreamIOTokenUseCaseProvider, clearUserPresenceUseCaseProvider, protoBuffProvider, forceUpdateUseCaseProvider, getUserProfileByUserIdUseCaseProvider, networkConnectivityObserverProvider, privateChatFirebaseRepositoryProvider, streamInitUtilProvider, getWalletInfoUseCaseProvider);
  }

  /**
   * Each call resolves all providers again, so injecting the same activity twice reassigns every
   * field with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are filled one by one in this order; if a provider's get throws partway, fields
    // already set keep their new values and later ones are left untouched. For example, a failure
    // at the fourth provider leaves only the first three fields assigned.
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
    injectSetUpPresenceForUserUseCase(instance, setUpPresenceForUserUseCaseProvider.get());
    injectPushPresenceUserUseCase(instance, pushPresenceUserUseCaseProvider.get());
    injectSetUserOnlineUseCase(instance, setUserOnlineUseCaseProvider.get());
    injectListenIncomingCallsUseCase(instance, listenIncomingCallsUseCaseProvider.get());
    injectGetStreamIOTokenUseCase(instance, getStreamIOTokenUseCaseProvider.get());
    injectGetGuestStreamIOTokenUseCase(instance, getGuestStreamIOTokenUseCaseProvider.get());
    injectClearUserPresenceUseCase(instance, clearUserPresenceUseCaseProvider.get());
    injectProtoBuff(instance, protoBuffProvider.get());
    injectForceUpdateUseCase(instance, forceUpdateUseCaseProvider.get());
    injectGetUserProfileByUserIdUseCase(instance, getUserProfileByUserIdUseCaseProvider.get());
    injectNetworkConnectivityObserver(instance, networkConnectivityObserverProvider.get());
    injectPrivateChatFirebaseRepository(instance, privateChatFirebaseRepositoryProvider.get());
    injectStreamInitUtil(instance, streamInitUtilProvider.get());
    injectGetWalletInfoUseCase(instance, getWalletInfoUseCaseProvider.get());
  }

  /**
   * Assigns the field directly, without checks, so passing null simply clears it. Being public and
   * static, it lets a single field be set without building the full injector, which is also how
   * injectMembers uses it.
   */
  public static void injectPreferenceRepository(MainActivity instance,
      WelroNexPreferencesRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }

  public static void injectSetUpPresenceForUserUseCase(MainActivity instance,
      SetUpPresenceForUserUseCase setUpPresenceForUserUseCase) {
    instance.setUpPresenceForUserUseCase = setUpPresenceForUserUseCase;
  }

  public static void injectPushPresenceUserUseCase(MainActivity instance,
      PushPresenceUserUseCase pushPresenceUserUseCase) {
    instance.pushPresenceUserUseCase = pushPresenceUserUseCase;
  }

  public static void injectSetUserOnlineUseCase(MainActivity instance,
      SetUserOnlineUseCase setUserOnlineUseCase) {
    instance.setUserOnlineUseCase = setUserOnlineUseCase;
  }

  /**
   * Stores the use case only; no listening for incoming calls begins during injection.
   */
  public static void injectListenIncomingCallsUseCase(MainActivity instance,
      ListenIncomingCallsUseCase listenIncomingCallsUseCase) {
    instance.listenIncomingCallsUseCase = listenIncomingCallsUseCase;
  }

  public static void injectGetStreamIOTokenUseCase(MainActivity instance,
      GetStreamIOTokenUseCase getStreamIOTokenUseCase) {
    instance.getStreamIOTokenUseCase = getStreamIOTokenUseCase;
  }

  /**
   * Assigned even when the regular token use case is also present; both fields end up set after
   * injectMembers.
   */
  public static void injectGetGuestStreamIOTokenUseCase(MainActivity instance,
      GetGuestStreamIOTokenUseCase getGuestStreamIOTokenUseCase) {
    instance.getGuestStreamIOTokenUseCase = getGuestStreamIOTokenUseCase;
  }

  public static void injectClearUserPresenceUseCase(MainActivity instance,
      ClearUserPresenceUseCase clearUserPresenceUseCase) {
    instance.clearUserPresenceUseCase = clearUserPresenceUseCase;
  }

  /**
   * The field name protoBuff differs from its type WelroNexProtoDataStoreRepository. Trace it by
   * type when renaming or searching.
   */
  public static void injectProtoBuff(MainActivity instance,
      WelroNexProtoDataStoreRepository protoBuff) {
    instance.protoBuff = protoBuff;
  }

  /**
   * Takes a GetAppVersionUseCase even though the setter and field are named for force update; keep
   * the type when renaming.
   */
  public static void injectForceUpdateUseCase(MainActivity instance,
      GetAppVersionUseCase forceUpdateUseCase) {
    instance.forceUpdateUseCase = forceUpdateUseCase;
  }

  public static void injectGetUserProfileByUserIdUseCase(MainActivity instance,
      GetUserProfileByUserIdUseCase getUserProfileByUserIdUseCase) {
    instance.getUserProfileByUserIdUseCase = getUserProfileByUserIdUseCase;
  }

  /**
   * Only stores the observer; nothing here starts or stops observation.
   */
  public static void injectNetworkConnectivityObserver(MainActivity instance,
      NetworkConnectivityObserver networkConnectivityObserver) {
    instance.networkConnectivityObserver = networkConnectivityObserver;
  }

  public static void injectPrivateChatFirebaseRepository(MainActivity instance,
      PrivateChatFirebaseRepository privateChatFirebaseRepository) {
    instance.privateChatFirebaseRepository = privateChatFirebaseRepository;
  }

  /**
   * Same direct assignment as the other setters; StreamInitUtil is handed over as the provider
   * returned it, with no setup performed here.
   */
  public static void injectStreamInitUtil(MainActivity instance, StreamInitUtil streamInitUtil) {
    instance.streamInitUtil = streamInitUtil;
  }

  /**
   * Last field assigned by injectMembers, so it is the one left unset when any earlier provider
   * throws.
   */
  public static void injectGetWalletInfoUseCase(MainActivity instance,
      GetWalletInfoUseCase getWalletInfoUseCase) {
    instance.getWalletInfoUseCase = getWalletInfoUseCase;
  }
}
