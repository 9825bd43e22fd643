/*
 * Builds FollowersViewModel instances for Dagger from five providers that are stored at
 * construction and only read later. create() wraps the providers in a factory. get() pulls one
 * dependency from each provider and passes them to newInstance(), which calls the view model
 * constructor with the arguments in a fixed order. That order is the same in the fields, the
 * constructor, create(), get() and newInstance(), so adding or removing a dependency means
 * changing all five places together.
 */
package app.welronex.feature.profile.ui.followers.ui;

import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.feature.profile.FollowUserUseCase;
import app.welronex.domain.usecase.feature.profile.GetFollowerListUseCase;
import app.welronex.domain.usecase.feature.profile.RemoveFollowerUseCase;
import app.welronex.domain.usecase.feature.profile.UnFollowUserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than ready objects, so no dependency is resolved until get() runs.
 */
public final class FollowersViewModel_Factory implements Factory<FollowersViewModel> {
  private final Provider<GetFollowerListUseCase> getFollowerListUseCaseProvider;

  private final Provider<FollowUserUseCase> followUserUseCaseProvider;

  private final Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider;

  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  private final Provider<RemoveFollowerUseCase> removeFollowerUseCaseProvider;

  public FollowersViewModel_Factory(Provider<GetFollowerListUseCase> getFollowerListUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<RemoveFollowerUseCase> removeFollowerUseCaseProvider) {
    this.getFollowerListUseCaseProvider = getFollowerListUseCaseProvider;
    this.followUserUseCaseProvider = followUserUseCaseProvider;
    this.unFollowUserUseCaseProvider = unFollowUserUseCaseProvider;
    this.protoBuffProvider = protoBuffProvider;
    this.removeFollowerUseCaseProvider = removeFollowerUseCaseProvider;
  }

  /**
   * Each call asks every provider again. Whether two view models share a use case therefore
   * depends on how that provider's binding is scoped, not on this factory.
   */
  @Override
  public FollowersViewModel get() {
    return newInstance(getFollowerListUseCaseProvider.get(), followUserUseCaseProvider.get(), unFollowUserUseCaseProvider.get(), protoBuffProvider.get(), removeFollowerUseCaseProvider.get());
  }

  public static FollowersViewModel_Factory create(
      Provider<GetFollowerListUseCase> getFollowerListUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<RemoveFollowerUseCase> removeFollowerUseCaseProvider) {
    return new FollowersViewModel_Factory(getFollowerListUseCaseProvider, followUserUseCaseProvider, unFollowUserUseCaseProvider, protoBuffProvider, removeFollowerUseCaseProvider);
  }

  /**
   * Static, so a caller that already has the five objects can build the view model without any
   * providers. The values go to the constructor in the order received.
   */
  public static FollowersViewModel newInstance(GetFollowerListUseCase gfluc,
      FollowUserUseCase fuuc, UnFollowUserUseCase ufuuc, WelroNexProtoDataStoreRepository protoBuff,
      RemoveFollowerUseCase rfuc) {
    return new FollowersViewModel(gfluc, fuuc, ufuuc, protoBuff, rfuc);
  }
}
