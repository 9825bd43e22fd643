/*
 * Dagger factory that builds BlockedUsersViewModel from a GetBlockedUserListUseCase and a
 * BlockUserUseCase, both held as providers. Each get call asks each provider for an instance and
 * passes the pair to newInstance, so callers receive a new ViewModel every time.
 */
package app.welronex.feature.profile.ui.blocked_users.ui;

import app.welronex.domain.usecase.feature.profile.BlockUserUseCase;
import app.welronex.domain.usecase.feature.profile.GetBlockedUserListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlockedUsersViewModel_Factory implements Factory<BlockedUsersViewModel> {
  private final Provider<GetBlockedUserListUseCase> getBlockedUserListUseCaseProvider;

  private final Provider<BlockUserUseCase> blockUserUseCaseProvider;

  public BlockedUsersViewModel_Factory(
      Provider<GetBlockedUserListUseCase> getBlockedUserListUseCaseProvider,
      Provider<BlockUserUseCase> blockUserUseCaseProvider) {
    this.getBlockedUserListUseCaseProvider = getBlockedUserListUseCaseProvider;
    this.blockUserUseCaseProvider = blockUserUseCaseProvider;
  }

  @Override
  public BlockedUsersViewModel get() {
    return newInstance(getBlockedUserListUseCaseProvider.get(), blockUserUseCaseProvider.get());
  }

  /**
   * Wraps the given providers in a new factory on each call. No shared instance is kept, because
   * each factory carries its own providers.
   */
  public static BlockedUsersViewModel_Factory create(
      Provider<GetBlockedUserListUseCase> getBlockedUserListUseCaseProvider,
      Provider<BlockUserUseCase> blockUserUseCaseProvider) {
    return new BlockedUsersViewModel_Factory(getBlockedUserListUseCaseProvider, blockUserUseCaseProvider);
  }

  /**
   * Builds the ViewModel from ready instances, with the blocked-list use case first and the block
   * use case second.
   */
  public static BlockedUsersViewModel newInstance(GetBlockedUserListUseCase gbuluc,
      BlockUserUseCase buuc) {
    return new BlockedUsersViewModel(gbuluc, buuc);
  }
}
