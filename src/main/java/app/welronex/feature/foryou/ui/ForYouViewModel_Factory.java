/*
 * Builds ForYouViewModel for Dagger by holding one javax.inject Provider per dependency and
 * resolving them only when an instance is requested. The static create method wraps a set of
 * providers in a new factory. get pulls one value from each provider and hands them to
 * newInstance, which is the single place that calls the ViewModel constructor. The providers sit
 * in final fields set once in the constructor, so one factory can keep producing ViewModels for
 * its whole lifetime. The same thirty-five-position argument order runs through the constructor,
 * create, get, newInstance and the ViewModel constructor call, and it must be kept identical in
 * all of them whenever a dependency is added, removed or moved.
 */
package app.welronex.feature.foryou.ui;

import android.content.Context;

import app.welronex.domain.repository.firebase.PresenceFirebaseRepository;
import app.welronex.domain.repository.firebase.PrivateChatFirebaseRepository;
import app.welronex.domain.repository.firebase.RemoteConfigRepository;
import app.welronex.domain.repository.firebase.StreamFirebaseRepository;
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository;
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.coinbundle.GetCoinBundlesUseCase;
import app.welronex.domain.usecase.feature.foryou.GetForYouStreamsManualPagingUseCase;
import app.welronex.domain.usecase.feature.foryou.GetForYouStreamsUseCase;
import app.welronex.domain.usecase.feature.foryou.GetUserProfilesManualPagingUseCase;
import app.welronex.domain.usecase.feature.foryouguest.GetGuestForYouStreamsManualPagingUseCase;
import app.welronex.domain.usecase.feature.privatecall.InitiateCallUseCase;
import app.welronex.domain.usecase.feature.profile.FollowUserUseCase;
import app.welronex.domain.usecase.feature.profile.GetAllFollowingListUseCase;
import app.welronex.domain.usecase.feature.profile.GetFollowingListUseCase;
import app.welronex.domain.usecase.feature.profile.GetUserPhotosUseCase;
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase;
import app.welronex.domain.usecase.feature.profile.SaveUserFcmTokenUseCase;
import app.welronex.domain.usecase.feature.profile.SendNotificationUseCase;
import app.welronex.domain.usecase.feature.profile.UnFollowUserUseCase;
import app.welronex.domain.usecase.firebase.presence.GetUserPresenceUseCaseForCall;
import app.welronex.domain.usecase.firebase.presence.PushPresenceUserUseCase;
import app.welronex.domain.usecase.firebase.remoteconfig.FetchRemoteConfigUseCase;
import app.welronex.domain.usecase.gift.GetGiftsUseCase;
import app.welronex.domain.usecase.story.CreatePrivateStoryUseCase;
import app.welronex.domain.usecase.story.CreateStoryUseCase;
import app.welronex.domain.usecase.story.DeactivateStoryUseCase;
import app.welronex.domain.usecase.story.GetStoryFeedUseCase;
import app.welronex.domain.usecase.story.GetUserStoriesUseCase;
import app.welronex.domain.usecase.story.MarkStoryViewedUseCase;
import app.welronex.domain.usecase.story.UnlockPremiumStoryUseCase;
import app.welronex.domain.usecase.wallet.CoinPurchaseUseCase;
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase;
import app.welronex.domain.usecase.wallet.UpdateCoinPurchaseStatusUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for creating ForYouViewModel instances with dependencies injected via Hilt/Dagger.
 */
public final class ForYouViewModel_Factory implements Factory<ForYouViewModel> {
  /**
   * Provides the Android context.
   */
  private final Provider<Context> contextProvider;
  
  /**
   * Provides use case for fetching the For You streams.
   * @see GetForYouStreamsUseCase
   */
  private final Provider<GetForYouStreamsUseCase> getForYouStreamsUseCaseProvider;
  
  /**
   * Provides use case for fetching the For You streams with manual pagination.
   * @see GetForYouStreamsManualPagingUseCase
   */
  private final Provider<GetForYouStreamsManualPagingUseCase> getForYouStreamsManualPagingUseCaseProvider;
  
  /**
   * Provides use case for fetching the For You streams for guest users with manual pagination.
   * @see GetGuestForYouStreamsManualPagingUseCase
   */
  private final Provider<GetGuestForYouStreamsManualPagingUseCase> getForYouStreamsManualPagingUseCaseProvider2;
  
  /**
   * Provides the repository for accessing user preferences.
   */
  private final Provider<WelroNexPreferencesRepository> preferencesRepositoryProvider;
  
  /**
   * Provides use case for fetching the list of available coin bundles.
   * @see GetCoinBundlesUseCase
   */
  private final Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider;
  
  /**
   * Provides use case for fetching user's wallet information.
   * @see GetWalletInfoUseCase
   */
  private final Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider;
  
  /**
   * Provides use case for purchasing coins.
   * @see CoinPurchaseUseCase
   */
  private final Provider<CoinPurchaseUseCase> coinPurchaseUseCaseProvider;
  
  /**
   * Provides use case for updating the coin purchase status.
   * @see UpdateCoinPurchaseStatusUseCase
   */
  private final Provider<UpdateCoinPurchaseStatusUseCase> updateCoinPurchaseStatusUseCaseProvider;
  
  /**
   * Provides use case for saving the user's FCM token.
   * @see SaveUserFcmTokenUseCase
   */
  private final Provider<SaveUserFcmTokenUseCase> saveUserFcmTokenUseCaseProvider;
  
  /**
   * Provides use case for getting the full following list.
   */
  private final Provider<GetAllFollowingListUseCase> getAllFollowingListUseCaseProvider;
  
  /**
   * Provides the proto DataStore repository.
   */
  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;
  
  /**
   * Provides the Firebase repository for streams.
   */
  private final Provider<StreamFirebaseRepository> streamFirebaseRepositoryProvider;
  
  /**
   * Provides the Firebase repository for user presence.
   */
  private final Provider<PresenceFirebaseRepository> presenceFirebaseRepositoryProvider;
  
  /**
   * Provides use case for getting paginated list of user profiles.
   */
  private final Provider<GetUserProfilesManualPagingUseCase> getUserProfilesManualPagingUseCaseProvider;
  
  /**
   * Provides use case for getting a user's profile by their ID.
   */
  private final Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider;
  
  /**
   * Provides use case for following a user.
   */
  private final Provider<FollowUserUseCase> followUserUseCaseProvider;
  
  /**
   * Provides use case for unfollowing a user.
   */
  private final Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider;
  
  /**
   * Provides use case for fetching the list of followed users.
   */
  private final Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider;
  
  /**
   * Provides the Firebase repository for private chat.
   */
  private final Provider<PrivateChatFirebaseRepository> privateChatFirebaseRepositoryProvider;
  
  /**
   * Provides use case for fetching gift information.
   */
  private final Provider<GetGiftsUseCase> getGiftsUseCaseProvider;
  
  /**
   * Supplies the use case for creating a story. It is resolved in get right after the gifts
   * provider and fills the twenty-second position of the ViewModel constructor.
   */
  private final Provider<CreateStoryUseCase> createStoryUseCaseProvider;
  /**
   * Supplies the private-story creation use case. It sits at position twenty-three, directly after
   * the plain story creation provider, in every argument list.
   */
  private final Provider<CreatePrivateStoryUseCase> createPrivateStoryUseCaseProvider;
  /**
   * Supplies the story feed use case at position twenty-four. Like every other provider, it is
   * only asked for a value when get runs.
   */
  private final Provider<GetStoryFeedUseCase> getStoryFeedUseCaseProvider;
  /**
   * Supplies the use case that loads one user's stories, at position twenty-five in the
   * constructor, create, get and newInstance.
   */
  private final Provider<GetUserStoriesUseCase> getUserStoriesUseCaseProvider;
  /**
   * Supplies the premium story unlock use case at position twenty-six. Moving this field's
   * parameter means moving it in all five argument lists together.
   */
  private final Provider<UnlockPremiumStoryUseCase> unlockPremiumStoryUseCaseProvider;
  /**
   * Supplies the story deactivation use case at position twenty-seven, between the unlock and
   * mark-viewed providers.
   */
  private final Provider<DeactivateStoryUseCase> deactivateStoryUseCaseProvider;
  /**
   * Supplies the mark-story-viewed use case. It is the last of the seven story providers, at
   * position twenty-eight, and is followed by the notification provider.
   */
  private final Provider<MarkStoryViewedUseCase> markStoryViewedUseCaseProvider;

  /**
   * Provides use case for sending notifications.
   */
  private final Provider<SendNotificationUseCase> sendNotificationUseCaseProvider;
  
  /**
   * Use case for fetching Firebase Remote Config values.
   */
  private final Provider<FetchRemoteConfigUseCase> fetchRemoteConfigUseCaseProvider;
  
  /**
   * Repository for accessing Firebase Remote Config values.
   */
  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;
  
  /**
   * Use case for getting user photos.
   */
  private final Provider<GetUserPhotosUseCase> getUserPhotosUseCaseProvider;

  /**
   * Use case for initiating calls.
   */
  private final Provider<InitiateCallUseCase> initiateCallUseCaseProvider;

  /**
   * Use case for getting user presence for calls.
   */
  private final Provider<GetUserPresenceUseCaseForCall> getUserPresenceUseCaseForCallProvider;

  /**
   * Use case for pushing user presence.
   */
  private final Provider<PushPresenceUserUseCase> pushPresenceUserUseCaseProvider;

  /**
   * Constructor for the ViewModel factory. Stores provider references for injecting dependencies when creating a new instance.
   */
  public ForYouViewModel_Factory(Provider<Context> contextProvider,
      Provider<GetForYouStreamsUseCase> getForYouStreamsUseCaseProvider,
      Provider<GetForYouStreamsManualPagingUseCase> getForYouStreamsManualPagingUseCaseProvider,
      Provider<GetGuestForYouStreamsManualPagingUseCase> getForYouStreamsManualPagingUseCaseProvider2,
      Provider<WelroNexPreferencesRepository> preferencesRepositoryProvider,
      Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<CoinPurchaseUseCase> coinPurchaseUseCaseProvider,
      Provider<UpdateCoinPurchaseStatusUseCase> updateCoinPurchaseStatusUseCaseProvider,
      Provider<SaveUserFcmTokenUseCase> saveUserFcmTokenUseCaseProvider,
      Provider<GetAllFollowingListUseCase> getAllFollowingListUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<StreamFirebaseRepository> streamFirebaseRepositoryProvider,
      Provider<PresenceFirebaseRepository> presenceFirebaseRepositoryProvider,
      Provider<GetUserProfilesManualPagingUseCase> getUserProfilesManualPagingUseCaseProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider,
      Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider,
      Provider<PrivateChatFirebaseRepository> privateChatFirebaseRepositoryProvider,
      Provider<GetGiftsUseCase> getGiftsUseCaseProvider,
      Provider<CreateStoryUseCase> createStoryUseCaseProvider,
      Provider<CreatePrivateStoryUseCase> createPrivateStoryUseCaseProvider,
      Provider<GetStoryFeedUseCase> getStoryFeedUseCaseProvider,
      Provider<GetUserStoriesUseCase> getUserStoriesUseCaseProvider,
      Provider<UnlockPremiumStoryUseCase> unlockPremiumStoryUseCaseProvider,
      Provider<DeactivateStoryUseCase> deactivateStoryUseCaseProvider,
      Provider<MarkStoryViewedUseCase> markStoryViewedUseCaseProvider,
      Provider<SendNotificationUseCase> sendNotificationUseCaseProvider,
      Provider<FetchRemoteConfigUseCase> fetchRemoteConfigUseCaseProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<GetUserPhotosUseCase> getUserPhotosUseCaseProvider,
      Provider<InitiateCallUseCase> initiateCallUseCaseProvider,
      Provider<GetUserPresenceUseCaseForCall> getUserPresenceUseCaseForCallProvider,
      Provider<PushPresenceUserUseCase> pushPresenceUserUseCaseProvider) {
    // Each assignment only stores the reference; no provider is called here. Building the factory
    // therefore constructs no dependency, and a provider that would fail only fails later, when
    // get is called.
    this.contextProvider = contextProvider;
    this.getForYouStreamsUseCaseProvider = getForYouStreamsUseCaseProvider;
    this.getForYouStreamsManualPagingUseCaseProvider = getForYouStreamsManualPagingUseCaseProvider;
    // Despite its name, this second paging provider holds the guest variant. It always travels in
    // the fourth position, right after the signed-in manual paging provider, so the two cannot be
    // told apart by name alone.
    this.getForYouStreamsManualPagingUseCaseProvider2 = getForYouStreamsManualPagingUseCaseProvider2;
    // The preferences repository provider is fifth. It is resolved on every get, so each new
    // ViewModel receives whatever this provider yields at that moment.
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.getCoinBundlesUseCaseProvider = getCoinBundlesUseCaseProvider;
    this.getWalletInfoUseCaseProvider = getWalletInfoUseCaseProvider;
    this.coinPurchaseUseCaseProvider = coinPurchaseUseCaseProvider;
    this.updateCoinPurchaseStatusUseCaseProvider = updateCoinPurchaseStatusUseCaseProvider;
    this.saveUserFcmTokenUseCaseProvider = saveUserFcmTokenUseCaseProvider;
    this.getAllFollowingListUseCaseProvider = getAllFollowingListUseCaseProvider;
    // The proto DataStore repository keeps the parameter name protoBuff here and in newInstance,
    // and it fills the twelfth position.
    this.protoBuffProvider = protoBuffProvider;
    this.streamFirebaseRepositoryProvider = streamFirebaseRepositoryProvider;
    this.presenceFirebaseRepositoryProvider = presenceFirebaseRepositoryProvider;
    // The user profile paging provider comes after the two Firebase repository providers. Its
    // position, fifteen, must match the ViewModel constructor.
    this.getUserProfilesManualPagingUseCaseProvider = getUserProfilesManualPagingUseCaseProvider;
    this.getUserProfileByUserIdUseCaseProvider = getUserProfileByUserIdUseCaseProvider;
    this.followUserUseCaseProvider = followUserUseCaseProvider;
    this.unFollowUserUseCaseProvider = unFollowUserUseCaseProvider;
    this.getFollowingListUseCaseProvider = getFollowingListUseCaseProvider;
    // The private chat repository provider is twentieth, between the following-list use case and
    // the gifts use case.
    this.privateChatFirebaseRepositoryProvider = privateChatFirebaseRepositoryProvider;
    this.getGiftsUseCaseProvider = getGiftsUseCaseProvider;
    // The story providers are stored as one block, in the same order as their parameters. Keeping
    // the block contiguous makes it easier to check the order against get and newInstance.
    this.createStoryUseCaseProvider = createStoryUseCaseProvider;
    this.createPrivateStoryUseCaseProvider = createPrivateStoryUseCaseProvider;
    this.getStoryFeedUseCaseProvider = getStoryFeedUseCaseProvider;
    this.getUserStoriesUseCaseProvider = getUserStoriesUseCaseProvider;
    this.unlockPremiumStoryUseCaseProvider = unlockPremiumStoryUseCaseProvider;
    this.deactivateStoryUseCaseProvider = deactivateStoryUseCaseProvider;
    this.markStoryViewedUseCaseProvider = markStoryViewedUseCaseProvider;
    // The notification provider follows the story block at position twenty-nine. It starts the
    // tail of remote config, photo, call and presence dependencies.
    this.sendNotificationUseCaseProvider = sendNotificationUseCaseProvider;
    this.fetchRemoteConfigUseCaseProvider = fetchRemoteConfigUseCaseProvider;
    // The remote config repository provider sits right after the remote config fetch use case
    // provider, at position thirty-one. Both are stored even though they cover related data.
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.getUserPhotosUseCaseProvider = getUserPhotosUseCaseProvider;
    // The call initiation provider is at position thirty-three. The two presence-for-call and
    // push-presence providers follow it.
    this.initiateCallUseCaseProvider = initiateCallUseCaseProvider;
    this.getUserPresenceUseCaseForCallProvider = getUserPresenceUseCaseForCallProvider;
    // This is the final assignment. Adding a dependency needs a field, a constructor parameter, an
    // assignment here, and matching positions in create, get, newInstance and the ViewModel
    // constructor call.
    this.pushPresenceUserUseCaseProvider = pushPresenceUserUseCaseProvider;
  }

  /**
   * Creates a new instance of ForYouViewModel with all injected dependencies.
   *
   * @return New ForYouViewModel instance with all dependencies injected
   */
  @Override
  public ForYouViewModel get() {
    // Calls get on every provider at the moment this method runs, in left-to-right argument order
    // as Java evaluates arguments. Each ViewModel therefore receives what each binding yields
    // then: a fresh object for an unscoped binding, or a shared one for a scoped binding. If any
    // provider throws, the exception propagates and no ViewModel is built, although providers
    // earlier in the list have already been resolved. Each call to get yields a new ViewModel,
    // because newInstance always uses new.
    return newInstance(contextProvider.get(), getForYouStreamsUseCaseProvider.get(), getForYouStreamsManualPagingUseCaseProvider.get(), getForYouStreamsManualPagingUseCaseProvider2.get(), preferencesRepositoryProvider.get(), getCoinBundlesUseCaseProvider.get(), getWalletInfoUseCaseProvider.get(), coinPurchaseUseCaseProvider.get(), updateCoinPurchaseStatusUseCaseProvider.get(), saveUserFcmTokenUseCaseProvider.get(), getAllFollowingListUseCaseProvider.get(), protoBuffProvider.get(), streamFirebaseRepositoryProvider.get(), presenceFirebaseRepositoryProvider.get(), getUserProfilesManualPagingUseCaseProvider.get(), getUserProfileByUserIdUseCaseProvider.get(), followUserUseCaseProvider.get(), unFollowUserUseCaseProvider.get(), getFollowingListUseCaseProvider.get(), privateChatFirebaseRepositoryProvider.get(), getGiftsUseCaseProvider.get(), createStoryUseCaseProvider.get(), createPrivateStoryUseCaseProvider.get(), getStoryFeedUseCaseProvider.get(), getUserStoriesUseCaseProvider.get(), unlockPremiumStoryUseCaseProvider.get(), deactivateStoryUseCaseProvider.get(), markStoryViewedUseCaseProvider.get(), sendNotificationUseCaseProvider.get(), fetchRemoteConfigUseCaseProvider.get(), remoteConfigRepositoryProvider.get(), getUserPhotosUseCaseProvider.get(), initiateCallUseCaseProvider.get(), getUserPresenceUseCaseForCallProvider.get(), pushPresenceUserUseCaseProvider.get());
  }

  /**
   * This static entry point wraps the given providers in a new factory. It calls none of them, so
   * it can be used while the dependencies themselves are not yet ready to construct. Each call
   * returns a separate factory object.
   */
  public static ForYouViewModel_Factory create(Provider<Context> contextProvider,
      Provider<GetForYouStreamsUseCase> getForYouStreamsUseCaseProvider,
      Provider<GetForYouStreamsManualPagingUseCase> getForYouStreamsManualPagingUseCaseProvider,
      Provider<GetGuestForYouStreamsManualPagingUseCase> getForYouStreamsManualPagingUseCaseProvider2,
      Provider<WelroNexPreferencesRepository> preferencesRepositoryProvider,
      Provider<GetCoinBundlesUseCase> getCoinBundlesUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<CoinPurchaseUseCase> coinPurchaseUseCaseProvider,
      Provider<UpdateCoinPurchaseStatusUseCase> updateCoinPurchaseStatusUseCaseProvider,
      Provider<SaveUserFcmTokenUseCase> saveUserFcmTokenUseCaseProvider,
      Provider<GetAllFollowingListUseCase> getAllFollowingListUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<StreamFirebaseRepository> streamFirebaseRepositoryProvider,
      Provider<PresenceFirebaseRepository> presenceFirebaseRepositoryProvider,
      Provider<GetUserProfilesManualPagingUseCase> getUserProfilesManualPagingUseCaseProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider,
      Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider,
      Provider<PrivateChatFirebaseRepository> privateChatFirebaseRepositoryProvider,
      Provider<GetGiftsUseCase> getGiftsUseCaseProvider,
      Provider<CreateStoryUseCase> createStoryUseCaseProvider,
      Provider<CreatePrivateStoryUseCase> createPrivateStoryUseCaseProvider,
      Provider<GetStoryFeedUseCase> getStoryFeedUseCaseProvider,
      Provider<GetUserStoriesUseCase> getUserStoriesUseCaseProvider,
      Provider<UnlockPremiumStoryUseCase> unlockPremiumStoryUseCaseProvider,
      Provider<DeactivateStoryUseCase> deactivateStoryUseCaseProvider,
      Provider<MarkStoryViewedUseCase> markStoryViewedUseCaseProvider,
      Provider<SendNotificationUseCase> sendNotificationUseCaseProvider,
      Provider<FetchRemoteConfigUseCase> fetchRemoteConfigUseCaseProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<GetUserPhotosUseCase> getUserPhotosUseCaseProvider,
      Provider<InitiateCallUseCase> initiateCallUseCaseProvider,
      Provider<GetUserPresenceUseCaseForCall> getUserPresenceUseCaseForCallProvider,
      Provider<PushPresenceUserUseCase> pushPresenceUserUseCaseProvider) {
    // Passes the thirty-five providers straight through to the constructor, unchanged and in the
    // same order. The factory adds no wrapping, caching or checking of its own.
    return new ForYouViewModel_Factory(contextProvider, getForYouStreamsUseCaseProvider, getForYouStreamsManualPagingUseCaseProvider, getForYouStreamsManualPagingUseCaseProvider2, preferencesRepositoryProvider, getCoinBundlesUseCaseProvider, getWalletInfoUseCaseProvider, coinPurchaseUseCaseProvider, updateCoinPurchaseStatusUseCaseProvider, saveUserFcmTokenUseCaseProvider, getAllFollowingListUseCaseProvider, protoBuffProvider, streamFirebaseRepositoryProvider, presenceFirebaseRepositoryProvider, getUserProfilesManualPagingUseCaseProvider, getUserProfileByUserIdUseCaseProvider, followUserUseCaseProvider, unFollowUserUseCaseProvider, getFollowingListUseCaseProvider, privateChatFirebaseRepositoryProvider, getGiftsUseCaseProvider, createStoryUseCaseProvider, createPrivateStoryUseCaseProvider, getStoryFeedUseCaseProvider, getUserStoriesUseCaseProvider, unlockPremiumStoryUseCaseProvider, deactivateStoryUseCaseProvider, markStoryViewedUseCaseProvider, sendNotificationUseCaseProvider, fetchRemoteConfigUseCaseProvider, remoteConfigRepositoryProvider, getUserPhotosUseCaseProvider, initiateCallUseCaseProvider, getUserPresenceUseCaseForCallProvider, pushPresenceUserUseCaseProvider);
  }

  /**
   * Builds the ViewModel directly from already-resolved dependencies, with no providers involved.
   * A caller that already holds the objects, such as a test, can construct one without a Dagger
   * graph. get funnels through this method, so the ViewModel constructor is called from only one
   * place in this factory.
   */
  public static ForYouViewModel newInstance(Context context,
      GetForYouStreamsUseCase getForYouStreamsUseCase,
      GetForYouStreamsManualPagingUseCase getForYouStreamsManualPagingUseCase,
      GetGuestForYouStreamsManualPagingUseCase getForYouStreamsManualPagingUseCase2,
      WelroNexPreferencesRepository preferencesRepository,
      GetCoinBundlesUseCase getCoinBundlesUseCase,
      GetWalletInfoUseCase getWalletInfoUseCase, CoinPurchaseUseCase coinPurchaseUseCase,
      UpdateCoinPurchaseStatusUseCase updateCoinPurchaseStatusUseCase,
      SaveUserFcmTokenUseCase saveUserFcmTokenUseCase,
      GetAllFollowingListUseCase getAllFollowingListUseCase,
      WelroNexProtoDataStoreRepository protoBuff,
      StreamFirebaseRepository streamFirebaseRepository,
      PresenceFirebaseRepository presenceFirebaseRepository,
      GetUserProfilesManualPagingUseCase getUserProfilesManualPagingUseCase,
      GetUserProfileByUserIdUseCase getUserProfileByUserIdUseCase, FollowUserUseCase followUserUseCase,
      UnFollowUserUseCase unFollowUserUseCase, GetFollowingListUseCase getFollowingListUseCase,
      PrivateChatFirebaseRepository privateChatFirebaseRepository,
      GetGiftsUseCase getGiftsUseCase,
      CreateStoryUseCase createStoryUseCase,
      CreatePrivateStoryUseCase createPrivateStoryUseCase,
      GetStoryFeedUseCase getStoryFeedUseCase,
      GetUserStoriesUseCase getUserStoriesUseCase,
      UnlockPremiumStoryUseCase unlockPremiumStoryUseCase,
      DeactivateStoryUseCase deactivateStoryUseCase,
      MarkStoryViewedUseCase markStoryViewedUseCase,
      SendNotificationUseCase sendNotificationUseCase, FetchRemoteConfigUseCase fetchRemoteConfigUseCase,
      RemoteConfigRepository remoteConfigRepository,
      GetUserPhotosUseCase getUserPhotosUseCase,
      InitiateCallUseCase initiateCallUseCase,
      GetUserPresenceUseCaseForCall getUserPresenceUseCaseForCall,
      PushPresenceUserUseCase pushPresenceUserUseCase) {
    // No argument is checked here; each value, including null, is handed to the ViewModel
    // constructor exactly as received and in parameter order. Every call produces a distinct
    // instance.
    return new ForYouViewModel(context, getForYouStreamsUseCase, getForYouStreamsManualPagingUseCase, getForYouStreamsManualPagingUseCase2, preferencesRepository, getCoinBundlesUseCase, getWalletInfoUseCase, coinPurchaseUseCase, updateCoinPurchaseStatusUseCase, saveUserFcmTokenUseCase, getAllFollowingListUseCase, protoBuff, streamFirebaseRepository, presenceFirebaseRepository, getUserProfilesManualPagingUseCase, getUserProfileByUserIdUseCase, followUserUseCase, unFollowUserUseCase, getFollowingListUseCase, privateChatFirebaseRepository, getGiftsUseCase, createStoryUseCase, createPrivateStoryUseCase, getStoryFeedUseCase, getUserStoriesUseCase, unlockPremiumStoryUseCase, deactivateStoryUseCase, markStoryViewedUseCase, sendNotificationUseCase, fetchRemoteConfigUseCase, remoteConfigRepository, getUserPhotosUseCase, initiateCallUseCase, getUserPresenceUseCaseForCall, pushPresenceUserUseCase);
  }
}
