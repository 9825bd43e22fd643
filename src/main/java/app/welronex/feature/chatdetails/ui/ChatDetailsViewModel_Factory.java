/*
 * Builds ChatDetailsViewModel from 24 dependencies: an Android Context, four repositories and
 * nineteen use cases, each held as a javax.inject Provider. The constructor and create() only
 * store the providers. get() resolves all 24 in field order and passes them to newInstance(),
 * which calls the view model constructor with the same order. Each get() therefore makes a new
 * view model from whatever each binding yields at that moment. newInstance() lets code that
 * already holds the objects skip the providers.
 */
package app.welronex.feature.chatdetails.ui;

import android.content.Context;

import app.welronex.domain.repository.firebase.PresenceFirebaseRepository;
import app.welronex.domain.repository.firebase.PrivateChatFirebaseRepository;
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository;
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.coinbundle.GetCoinBundlesUseCase;
import app.welronex.domain.usecase.feature.chat.CreatePremiumGiftUseCase;
import app.welronex.domain.usecase.feature.chat.MutePrivateChatUseCase;
import app.welronex.domain.usecase.feature.chat.PrivateChatUploadFileUseCase;
import app.welronex.domain.usecase.feature.chat.UnlockPremiumGiftUseCase;
import app.welronex.domain.usecase.feature.chat.UploadMessageMediaUseCase;
import app.welronex.domain.usecase.feature.privatecall.InitiateCallUseCase;
import app.welronex.domain.usecase.feature.profile.BlockUserUseCase;
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase;
import app.welronex.domain.usecase.feature.profile.SendNotificationUseCase;
import app.welronex.domain.usecase.firebase.presence.GetUserPresenceStatusUseCase;
import app.welronex.domain.usecase.firebase.presence.GetUserPresenceUseCaseForCall;
import app.welronex.domain.usecase.firebase.presence.ObserveUserPresenceUseCase;
import app.welronex.domain.usecase.gift.GetGiftsUseCase;
import app.welronex.domain.usecase.gift.SendGiftsUseCase;
import app.welronex.domain.usecase.wallet.CoinPurchaseUseCase;
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase;
import app.welronex.domain.usecase.wallet.UpdateCoinPurchaseStatusUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatDetailsViewModel_Factory implements Factory<ChatDetailsViewModel> {
  /**
   * Which Context arrives is decided by the binding behind this provider, not here; it is resolved
   * anew on every get().
   */
  private final Provider<Context> appContextProvider;

  /**
   * Has the same type as getUserProfileByUserIdUseCaseProvider below; both exist because the view
   * model constructor takes two parameters of this type, second and twenty-second.
   */
  private final Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserNameUseCaseProvider;

  private final Provider<MutePrivateChatUseCase> mutePrivateChatUseCaseProvider;

  private final Provider<PrivateChatUploadFileUseCase> privateChatUploadFileUseCaseProvider;

  private final Provider<GetGiftsUseCase> getGiftsUseCaseProvider;

  private final Provider<SendGiftsUseCase> sendGiftsUseCaseProvider;

  private final Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider;

  private final Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider;

  private final Provider<CoinPurchaseUseCase> coinPurchaseUseCaseProvider;

  private final Provider<UpdateCoinPurchaseStatusUseCase> updateCoinPurchaseStatusUseCaseProvider;

  private final Provider<BlockUserUseCase> blockUserUseCaseProvider;

  /**
   * This store and preferencesRepositoryProvider have different types, so each fills its own
   * constructor slot and a mix-up between them would not compile.
   */
  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  private final Provider<WelroNexPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<InitiateCallUseCase> initiateCallUseCaseProvider;

  private final Provider<GetUserPresenceStatusUseCase> getUserPresenceStatusUseCaseProvider;

  /**
   * The repositories sit among the use cases in constructor order rather than in a group of their
   * own, so adding one means matching its exact position in the constructor, get(), create() and
   * newInstance().
   */
  private final Provider<PrivateChatFirebaseRepository> privateChatFirebaseRepositoryProvider;

  private final Provider<SendNotificationUseCase> sendNotificationUseCaseProvider;

  private final Provider<CreatePremiumGiftUseCase> createPremiumGiftUseCaseProvider;

  private final Provider<UnlockPremiumGiftUseCase> unlockPremiumGiftUseCaseProvider;

  private final Provider<UploadMessageMediaUseCase> uploadMessageMediaUseCaseProvider;

  private final Provider<PresenceFirebaseRepository> presenceFirebaseRepositoryProvider;

  /**
   * Second provider of GetUserProfileByUserIdUseCase. With no qualifier, both providers resolve
   * through the one binding for that type; whether they give the same object depends on that
   * binding's scope.
   */
  private final Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider;

  private final Provider<GetUserPresenceUseCaseForCall> getUserPresenceUseCaseForCallProvider;

  private final Provider<ObserveUserPresenceUseCase> observeUserPresenceUseCaseProvider;

  /**
   * Stores the providers without calling them, so building the factory triggers none of the 24
   * bindings; each parameter goes to the field of the same name.
   */
  public ChatDetailsViewModel_Factory(Provider<Context> appContextProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserNameUseCaseProvider,
      Provider<MutePrivateChatUseCase> mutePrivateChatUseCaseProvider,
      Provider<PrivateChatUploadFileUseCase> privateChatUploadFileUseCaseProvider,
      Provider<GetGiftsUseCase> getGiftsUseCaseProvider,
      Provider<SendGiftsUseCase> sendGiftsUseCaseProvider,
      Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<CoinPurchaseUseCase> coinPurchaseUseCaseProvider,
      Provider<UpdateCoinPurchaseStatusUseCase> updateCoinPurchaseStatusUseCaseProvider,
      Provider<BlockUserUseCase> blockUserUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<WelroNexPreferencesRepository> preferencesRepositoryProvider,
      Provider<InitiateCallUseCase> initiateCallUseCaseProvider,
      Provider<GetUserPresenceStatusUseCase> getUserPresenceStatusUseCaseProvider,
      Provider<PrivateChatFirebaseRepository> privateChatFirebaseRepositoryProvider,
      Provider<SendNotificationUseCase> sendNotificationUseCaseProvider,
      Provider<CreatePremiumGiftUseCase> createPremiumGiftUseCaseProvider,
      Provider<UnlockPremiumGiftUseCase> unlockPremiumGiftUseCaseProvider,
      Provider<UploadMessageMediaUseCase> uploadMessageMediaUseCaseProvider,
      Provider<PresenceFirebaseRepository> presenceFirebaseRepositoryProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<GetUserPresenceUseCaseForCall> getUserPresenceUseCaseForCallProvider,
      Provider<ObserveUserPresenceUseCase> observeUserPresenceUseCaseProvider) {
    this.appContextProvider = appContextProvider;
    this.getUserProfileByUserNameUseCaseProvider = getUserProfileByUserNameUseCaseProvider;
    this.mutePrivateChatUseCaseProvider = mutePrivateChatUseCaseProvider;
    this.privateChatUploadFileUseCaseProvider = privateChatUploadFileUseCaseProvider;
    this.getGiftsUseCaseProvider = getGiftsUseCaseProvider;
    this.sendGiftsUseCaseProvider = sendGiftsUseCaseProvider;
    this.getCoinBundlesUseCaseProvider = getCoinBundlesUseCaseProvider;
    this.getWalletInfoUseCaseProvider = getWalletInfoUseCaseProvider;
    this.coinPurchaseUseCaseProvider = coinPurchaseUseCaseProvider;
    this.updateCoinPurchaseStatusUseCaseProvider = updateCoinPurchaseStatusUseCaseProvider;
    this.blockUserUseCaseProvider = blockUserUseCaseProvider;
    this.protoBuffProvider = protoBuffProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.initiateCallUseCaseProvider = initiateCallUseCaseProvider;
    this.getUserPresenceStatusUseCaseProvider = getUserPresenceStatusUseCaseProvider;
    this.privateChatFirebaseRepositoryProvider = privateChatFirebaseRepositoryProvider;
    this.sendNotificationUseCaseProvider = sendNotificationUseCaseProvider;
    this.createPremiumGiftUseCaseProvider = createPremiumGiftUseCaseProvider;
    this.unlockPremiumGiftUseCaseProvider = unlockPremiumGiftUseCaseProvider;
    this.uploadMessageMediaUseCaseProvider = uploadMessageMediaUseCaseProvider;
    this.presenceFirebaseRepositoryProvider = presenceFirebaseRepositoryProvider;
    this.getUserProfileByUserIdUseCaseProvider = getUserProfileByUserIdUseCaseProvider;
    this.getUserPresenceUseCaseForCallProvider = getUserPresenceUseCaseForCallProvider;
    this.observeUserPresenceUseCaseProvider = observeUserPresenceUseCaseProvider;
  }

  @Override
  public ChatDetailsViewModel get() {
    // Providers are called left to right. If one throws, the later ones are not called and no view
    // model is made. The order must match newInstance(). GetUserProfileByUserIdUseCase sits at
    // positions two and twenty-two, so swapping those two would still compile and silently
    // exchange the arguments.
    return newInstance(appContextProvider.get(), getUserProfileByUserNameUseCaseProvider.get(), mutePrivateChatUseCaseProvider.get(), privateChatUploadFileUseCaseProvider.get(), getGiftsUseCaseProvider.get(), sendGiftsUseCaseProvider.get(), getCoinBundlesUseCaseProvider.get(), getWalletInfoUseCaseProvider.get(), coinPurchaseUseCaseProvider.get(), updateCoinPurchaseStatusUseCaseProvider.get(), blockUserUseCaseProvider.get(), protoBuffProvider.get(), preferencesRepositoryProvider.get(), initiateCallUseCaseProvider.get(), getUserPresenceStatusUseCaseProvider.get(), privateChatFirebaseRepositoryProvider.get(), sendNotificationUseCaseProvider.get(), createPremiumGiftUseCaseProvider.get(), unlockPremiumGiftUseCaseProvider.get(), uploadMessageMediaUseCaseProvider.get(), presenceFirebaseRepositoryProvider.get(), getUserProfileByUserIdUseCaseProvider.get(), getUserPresenceUseCaseForCallProvider.get(), observeUserPresenceUseCaseProvider.get());
  }

  /**
   * Does the same as the constructor but as a static method, passing the 24 providers through
   * unchanged and in the same order.
   */
  public static ChatDetailsViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserNameUseCaseProvider,
      Provider<MutePrivateChatUseCase> mutePrivateChatUseCaseProvider,
      Provider<PrivateChatUploadFileUseCase> privateChatUploadFileUseCaseProvider,
      Provider<GetGiftsUseCase> getGiftsUseCaseProvider,
      Provider<SendGiftsUseCase> sendGiftsUseCaseProvider,
      Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<CoinPurchaseUseCase> coinPurchaseUseCaseProvider,
      Provider<UpdateCoinPurchaseStatusUseCase> updateCoinPurchaseStatusUseCaseProvider,
      Provider<BlockUserUseCase> blockUserUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<WelroNexPreferencesRepository> preferencesRepositoryProvider,
      Provider<InitiateCallUseCase> initiateCallUseCaseProvider,
      Provider<GetUserPresenceStatusUseCase> getUserPresenceStatusUseCaseProvider,
      Provider<PrivateChatFirebaseRepository> privateChatFirebaseRepositoryProvider,
      Provider<SendNotificationUseCase> sendNotificationUseCaseProvider,
      Provider<CreatePremiumGiftUseCase> createPremiumGiftUseCaseProvider,
      Provider<UnlockPremiumGiftUseCase> unlockPremiumGiftUseCaseProvider,
      Provider<UploadMessageMediaUseCase> uploadMessageMediaUseCaseProvider,
      Provider<PresenceFirebaseRepository> presenceFirebaseRepositoryProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<GetUserPresenceUseCaseForCall> getUserPresenceUseCaseForCallProvider,
      Provider<ObserveUserPresenceUseCase> observeUserPresenceUseCaseProvider) {
    return new ChatDetailsViewModel_Factory(appContextProvider, getUserProfileByUserNameUseCaseProvider, mutePrivateChatUseCaseProvider, privateChatUploadFileUseCaseProvider, getGiftsUseCaseProvider, sendGiftsUseCaseProvider, getCoinBundlesUseCaseProvider, getWalletInfoUseCaseProvider, coinPurchaseUseCaseProvider, updateCoinPurchaseStatusUseCaseProvider, blockUserUseCaseProvider, protoBuffProvider, preferencesRepositoryProvider, initiateCallUseCaseProvider, getUserPresenceStatusUseCaseProvider, privateChatFirebaseRepositoryProvider, sendNotificationUseCaseProvider, createPremiumGiftUseCaseProvider, unlockPremiumGiftUseCaseProvider, uploadMessageMediaUseCaseProvider, presenceFirebaseRepositoryProvider, getUserProfileByUserIdUseCaseProvider, getUserPresenceUseCaseForCallProvider, observeUserPresenceUseCaseProvider);
  }

  /**
   * Takes already-resolved objects, so a caller can build the view model without any Provider.
   * Parameter order mirrors the view model constructor one for one, including the two
   * GetUserProfileByUserIdUseCase slots.
   */
  public static ChatDetailsViewModel newInstance(Context appContext,
      GetUserProfileByUserIdUseCase getUserProfileByUserNameUseCase,
      MutePrivateChatUseCase mutePrivateChatUseCase,
      PrivateChatUploadFileUseCase privateChatUploadFileUseCase, GetGiftsUseCase getGiftsUseCase,
      SendGiftsUseCase sendGiftsUseCase, GetCoinBundlesUseCase getCoinBundlesUseCase,
      GetWalletInfoUseCase getWalletInfoUseCase, CoinPurchaseUseCase coinPurchaseUseCase,
      UpdateCoinPurchaseStatusUseCase updateCoinPurchaseStatusUseCase,
      BlockUserUseCase blockUserUseCase, WelroNexProtoDataStoreRepository protoBuff,
      WelroNexPreferencesRepository preferencesRepository, InitiateCallUseCase initiateCallUseCase,
      GetUserPresenceStatusUseCase getUserPresenceStatusUseCase,
      PrivateChatFirebaseRepository privateChatFirebaseRepository,
      SendNotificationUseCase sendNotificationUseCase,
      CreatePremiumGiftUseCase createPremiumGiftUseCase,
      UnlockPremiumGiftUseCase unlockPremiumGiftUseCase,
      UploadMessageMediaUseCase uploadMessageMediaUseCase,
      PresenceFirebaseRepository presenceFirebaseRepository,
      GetUserProfileByUserIdUseCase getUserProfileByUserIdUseCase,
      GetUserPresenceUseCaseForCall getUserPresenceUseCaseForCall,
      ObserveUserPresenceUseCase observeUserPresenceUseCase) {
    // Each argument goes straight to the constructor with no null checks here, so null handling
    // rests with ChatDetailsViewModel.
    return new ChatDetailsViewModel(appContext, getUserProfileByUserNameUseCase, mutePrivateChatUseCase, privateChatUploadFileUseCase, getGiftsUseCase, sendGiftsUseCase, getCoinBundlesUseCase, getWalletInfoUseCase, coinPurchaseUseCase, updateCoinPurchaseStatusUseCase, blockUserUseCase, protoBuff, preferencesRepository, initiateCallUseCase, getUserPresenceStatusUseCase, privateChatFirebaseRepository, sendNotificationUseCase, createPremiumGiftUseCase, unlockPremiumGiftUseCase, uploadMessageMediaUseCase, presenceFirebaseRepository, getUserProfileByUserIdUseCase, getUserPresenceUseCaseForCall, observeUserPresenceUseCase);
  }
}
