/*
 * Builds MyProfileViewModel for Dagger from seventeen providers covering profile, photo, reel,
 * coin bundle, wallet and following lookups, uploads, predefined messages, media deletion,
 * presence clearing and three repositories. The constructor and create() only store the providers.
 * get() resolves each one in field order and hands the results to newInstance(), which calls the
 * view model constructor positionally. Because every member repeats the same seventeen-item order,
 * adding, removing or moving a dependency needs matching edits in the fields, constructor,
 * create(), get() and newInstance().
 */
package app.welronex.feature.profile.ui.my_profile.ui;

import app.welronex.domain.repository.feature.chat.ChatRepository;
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository;
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.coinbundle.GetCoinBundlesUseCase;
import app.welronex.domain.usecase.feature.profile.CreatePredefinedMessageUseCase;
import app.welronex.domain.usecase.feature.profile.DeleteMediaUseCase;
import app.welronex.domain.usecase.feature.profile.GetFollowingListUseCase;
import app.welronex.domain.usecase.feature.profile.GetPredefinedMessagesUseCase;
import app.welronex.domain.usecase.feature.profile.GetUserPhotosUseCase;
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase;
import app.welronex.domain.usecase.feature.profile.GetUserReelsUseCase;
import app.welronex.domain.usecase.feature.profile.GetWalletPurchasesUseCase;
import app.welronex.domain.usecase.feature.profile.UploadAvatarUseCase;
import app.welronex.domain.usecase.feature.profile.UploadPhotoUseCase;
import app.welronex.domain.usecase.feature.profile.UploadReelUseCase;
import app.welronex.domain.usecase.firebase.presence.ClearUserPresenceUseCase;
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Nothing is resolved when this factory is built; all dependency lookups are deferred to get().
 */
public final class MyProfileViewModel_Factory implements Factory<MyProfileViewModel> {
  /**
   * The seventeen provider fields below follow the exact order of the constructor, create(), get()
   * and newInstance() parameters. Keeping them aligned is what keeps the positional calls correct.
   */
  private final Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider;

  private final Provider<GetUserPhotosUseCase> getUserPhotosUseCaseProvider;

  private final Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider;

  private final Provider<GetUserReelsUseCase> getUserReelsUseCaseProvider;

  /**
   * FollowingViewModel_Factory also requests GetFollowingListUseCase; each factory pulls its own
   * object through its own provider.
   */
  private final Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider;

  private final Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider;

  private final Provider<UploadAvatarUseCase> uploadAvatarUseCaseProvider;

  private final Provider<UploadPhotoUseCase> uploadPhotoUseCaseProvider;

  private final Provider<UploadReelUseCase> uploadReelUseCaseProvider;

  /**
   * The preferences, proto data store and chat repositories are injected directly rather than
   * through a use case like the other dependencies.
   */
  private final Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider;

  /**
   * Named protoBuffProvider, as in the followers and following factories, while newInstance calls
   * the same value protoDataStoreRepository.
   */
  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<GetPredefinedMessagesUseCase> getPredefinedMessagesUseCaseProvider;

  private final Provider<CreatePredefinedMessageUseCase> createPredefinedMessageUseCaseProvider;

  private final Provider<DeleteMediaUseCase> deleteMediaUseCaseProvider;

  private final Provider<ClearUserPresenceUseCase> clearUserPresenceUseCaseProvider;

  private final Provider<GetWalletPurchasesUseCase> getWalletPurchasesUseCaseProvider;

  /**
   * Only assigns the seventeen providers; no provider is called here, so constructing the factory
   * has no side effects on the dependencies.
   */
  public MyProfileViewModel_Factory(
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<GetUserPhotosUseCase> getUserPhotosUseCaseProvider,
      Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider,
      Provider<GetUserReelsUseCase> getUserReelsUseCaseProvider,
      Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<UploadAvatarUseCase> uploadAvatarUseCaseProvider,
      Provider<UploadPhotoUseCase> uploadPhotoUseCaseProvider,
      Provider<UploadReelUseCase> uploadReelUseCaseProvider,
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<GetPredefinedMessagesUseCase> getPredefinedMessagesUseCaseProvider,
      Provider<CreatePredefinedMessageUseCase> createPredefinedMessageUseCaseProvider,
      Provider<DeleteMediaUseCase> deleteMediaUseCaseProvider,
      Provider<ClearUserPresenceUseCase> clearUserPresenceUseCaseProvider,
      Provider<GetWalletPurchasesUseCase> getWalletPurchasesUseCaseProvider) {
    this.getUserProfileByUserIdUseCaseProvider = getUserProfileByUserIdUseCaseProvider;
    this.getUserPhotosUseCaseProvider = getUserPhotosUseCaseProvider;
    this.getCoinBundlesUseCaseProvider = getCoinBundlesUseCaseProvider;
    this.getUserReelsUseCaseProvider = getUserReelsUseCaseProvider;
    this.getFollowingListUseCaseProvider = getFollowingListUseCaseProvider;
    this.getWalletInfoUseCaseProvider = getWalletInfoUseCaseProvider;
    this.uploadAvatarUseCaseProvider = uploadAvatarUseCaseProvider;
    this.uploadPhotoUseCaseProvider = uploadPhotoUseCaseProvider;
    this.uploadReelUseCaseProvider = uploadReelUseCaseProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.protoBuffProvider = protoBuffProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.getPredefinedMessagesUseCaseProvider = getPredefinedMessagesUseCaseProvider;
    this.createPredefinedMessageUseCaseProvider = createPredefinedMessageUseCaseProvider;
    this.deleteMediaUseCaseProvider = deleteMediaUseCaseProvider;
    this.clearUserPresenceUseCaseProvider = clearUserPresenceUseCaseProvider;
    this.getWalletPurchasesUseCaseProvider = getWalletPurchasesUseCaseProvider;
  }

  /**
   * Java evaluates these seventeen calls left to right. If one provider throws, the providers
   * after it are never called and no view model is built, so a failing upload or wallet binding
   * stops the whole screen's view model.
   */
  @Override
  public MyProfileViewModel get() {
    return newInstance(getUserProfileByUserIdUseCaseProvider.get(), getUserPhotosUseCaseProvider.get(), getCoinBundlesUseCaseProvider.get(), getUserReelsUseCaseProvider.get(), getFollowingListUseCaseProvider.get(), getWalletInfoUseCaseProvider.get(), uploadAvatarUseCaseProvider.get(), uploadPhotoUseCaseProvider.get(), uploadReelUseCaseProvider.get(), preferenceRepositoryProvider.get(), protoBuffProvider.get(), chatRepositoryProvider.get(), getPredefinedMessagesUseCaseProvider.get(), createPredefinedMessageUseCaseProvider.get(), deleteMediaUseCaseProvider.get(), clearUserPresenceUseCaseProvider.get(), getWalletPurchasesUseCaseProvider.get());
  }

  /**
   * Static entry point with the same parameter list as the constructor, so callers never need new.
   */
  public static MyProfileViewModel_Factory create(
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<GetUserPhotosUseCase> getUserPhotosUseCaseProvider,
      Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider,
      Provider<GetUserReelsUseCase> getUserReelsUseCaseProvider,
      Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<UploadAvatarUseCase> uploadAvatarUseCaseProvider,
      Provider<UploadPhotoUseCase> uploadPhotoUseCaseProvider,
      Provider<UploadReelUseCase> uploadReelUseCaseProvider,
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<GetPredefinedMessagesUseCase> getPredefinedMessagesUseCaseProvider,
      Provider<CreatePredefinedMessageUseCase> createPredefinedMessageUseCaseProvider,
      Provider<DeleteMediaUseCase> deleteMediaUseCaseProvider,
      Provider<ClearUserPresenceUseCase> clearUserPresenceUseCaseProvider,
      Provider<GetWalletPurchasesUseCase> getWalletPurchasesUseCaseProvider) {
    return new MyProfileViewModel_Factory(getUserProfileByUserIdUseCaseProvider, getUserPhotosUseCaseProvider, getCoinBundlesUseCaseProvider, getUserReelsUseCaseProvider, getFollowingListUseCaseProvider, getWalletInfoUseCaseProvider, uploadAvatarUseCaseProvider, uploadPhotoUseCaseProvider, uploadReelUseCaseProvider, preferenceRepositoryProvider, protoBuffProvider, chatRepositoryProvider, getPredefinedMessagesUseCaseProvider, createPredefinedMessageUseCaseProvider, deleteMediaUseCaseProvider, clearUserPresenceUseCaseProvider, getWalletPurchasesUseCaseProvider);
  }

  /**
   * Takes already-resolved objects, so the view model can be built without providers. Positions
   * match get(): for example, the tenth argument is the preferences repository, the eleventh the
   * proto data store repository and the seventeenth the GetWalletPurchasesUseCase.
   */
  public static MyProfileViewModel newInstance(GetUserProfileByUserIdUseCase gupbuiuc,
      GetUserPhotosUseCase gupuc, GetCoinBundlesUseCase gcbuc, GetUserReelsUseCase guruc,
      GetFollowingListUseCase gfluc, GetWalletInfoUseCase gwiuc, UploadAvatarUseCase uauc,
      UploadPhotoUseCase upuc, UploadReelUseCase uruc,
      WelroNexPreferencesRepository preferencesRepository,
      WelroNexProtoDataStoreRepository protoDataStoreRepository, ChatRepository chatRepository,
      GetPredefinedMessagesUseCase gpmuc, CreatePredefinedMessageUseCase cpmuc,
      DeleteMediaUseCase dmuc, ClearUserPresenceUseCase cupuc, GetWalletPurchasesUseCase gwpuc) {
    // Forwards all seventeen values unchanged, in declaration order.
    return new MyProfileViewModel(gupbuiuc, gupuc, gcbuc, guruc, gfluc, gwiuc, uauc, upuc, uruc, preferencesRepository, protoDataStoreRepository, chatRepository, gpmuc, cpmuc, dmuc, cupuc, gwpuc);
  }
}
