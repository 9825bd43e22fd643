/*
 * Builds OthersProfileViewModel instances for Dagger from nine providers: profile lookup by user
 * id, photos, reels, follow, unfollow, wallet info, the proto data store repository, following
 * list, and chat lookup or creation. create wraps the providers in a new factory. Each get call
 * then pulls one value from every provider and passes them through newInstance to the ViewModel
 * constructor. newInstance can also be used directly with dependencies the caller already holds.
 * The only state is the nine final provider references, set once in the constructor and never
 * changed.
 */
package app.welronex.feature.profile.ui.others_profile.ui;

import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.feature.chat.GetOrCreateChatUseCase;
import app.welronex.domain.usecase.feature.profile.FollowUserUseCase;
import app.welronex.domain.usecase.feature.profile.GetFollowingListUseCase;
import app.welronex.domain.usecase.feature.profile.GetUserPhotosUseCase;
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase;
import app.welronex.domain.usecase.feature.profile.GetUserReelsUseCase;
import app.welronex.domain.usecase.feature.profile.UnFollowUserUseCase;
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OthersProfileViewModel_Factory implements Factory<OthersProfileViewModel> {
  private final Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider;

  private final Provider<GetUserPhotosUseCase> getUserPhotosUseCaseProvider;

  private final Provider<GetUserReelsUseCase> getUserReelsUseCaseProvider;

  private final Provider<FollowUserUseCase> followUserUseCaseProvider;

  private final Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider;

  private final Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider;

  /**
   * The repository sits seventh in every argument list, between the wallet-info and following-list
   * providers, rather than grouped with the use cases. Keep that position when adding or removing
   * dependencies.
   */
  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  private final Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider;

  private final Provider<GetOrCreateChatUseCase> getOrCreateChatUseCaseProvider;

  /**
   * Only stores the providers and calls none of them, so creating any dependency waits until get.
   */
  public OthersProfileViewModel_Factory(
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<GetUserPhotosUseCase> getUserPhotosUseCaseProvider,
      Provider<GetUserReelsUseCase> getUserReelsUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider,
      Provider<GetOrCreateChatUseCase> getOrCreateChatUseCaseProvider) {
    this.getUserProfileByUserIdUseCaseProvider = getUserProfileByUserIdUseCaseProvider;
    this.getUserPhotosUseCaseProvider = getUserPhotosUseCaseProvider;
    this.getUserReelsUseCaseProvider = getUserReelsUseCaseProvider;
    this.followUserUseCaseProvider = followUserUseCaseProvider;
    this.unFollowUserUseCaseProvider = unFollowUserUseCaseProvider;
    this.getWalletInfoUseCaseProvider = getWalletInfoUseCaseProvider;
    this.protoBuffProvider = protoBuffProvider;
    this.getFollowingListUseCaseProvider = getFollowingListUseCaseProvider;
    this.getOrCreateChatUseCaseProvider = getOrCreateChatUseCaseProvider;
  }

  @Override
  public OthersProfileViewModel get() {
    // Providers are read left to right in constructor order, so one call may create up to nine
    // dependencies. Whether two ViewModels share an instance depends on how each provider is
    // scoped.
    return newInstance(getUserProfileByUserIdUseCaseProvider.get(), getUserPhotosUseCaseProvider.get(), getUserReelsUseCaseProvider.get(), followUserUseCaseProvider.get(), unFollowUserUseCaseProvider.get(), getWalletInfoUseCaseProvider.get(), protoBuffProvider.get(), getFollowingListUseCaseProvider.get(), getOrCreateChatUseCaseProvider.get());
  }

  /**
   * Same as calling the public constructor with the same nine providers in the same order.
   */
  public static OthersProfileViewModel_Factory create(
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<GetUserPhotosUseCase> getUserPhotosUseCaseProvider,
      Provider<GetUserReelsUseCase> getUserReelsUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider,
      Provider<GetOrCreateChatUseCase> getOrCreateChatUseCaseProvider) {
    return new OthersProfileViewModel_Factory(getUserProfileByUserIdUseCaseProvider, getUserPhotosUseCaseProvider, getUserReelsUseCaseProvider, followUserUseCaseProvider, unFollowUserUseCaseProvider, getWalletInfoUseCaseProvider, protoBuffProvider, getFollowingListUseCaseProvider, getOrCreateChatUseCaseProvider);
  }

  /**
   * Arguments must match the ViewModel constructor by position: profile, photos, reels, follow,
   * unfollow, wallet, repository, following list, chat. All nine parameter types differ, so a
   * swapped pair fails to compile instead of wiring the wrong object.
   */
  public static OthersProfileViewModel newInstance(
      GetUserProfileByUserIdUseCase gupbuiuc, GetUserPhotosUseCase gupuc, GetUserReelsUseCase guruc,
      FollowUserUseCase fuuc, UnFollowUserUseCase ufuuc, GetWalletInfoUseCase gwiuc,
      WelroNexProtoDataStoreRepository repository, GetFollowingListUseCase gfluc,
      GetOrCreateChatUseCase goccuc) {
    return new OthersProfileViewModel(gupbuiuc, gupuc, guruc, fuuc, ufuuc, gwiuc, repository, gfluc, goccuc);
  }
}
