/*
 * Dagger factory that builds BlockNewAccountsViewModel from a GetFriendsListUseCase and a
 * BlockUserUseCase. The constructor only stores the two providers and fetches nothing. get pulls
 * one instance from each provider and passes them to newInstance, so each call gives a new
 * ViewModel.
 */
package app.welronex.feature.profile.ui.block_new_users.ui;

import app.welronex.domain.usecase.feature.profile.BlockUserUseCase;
import app.welronex.domain.usecase.feature.profile.GetFriendsListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlockNewAccountsViewModel_Factory implements Factory<BlockNewAccountsViewModel> {
  private final Provider<GetFriendsListUseCase> getFriendsListUseCaseProvider;

  private final Provider<BlockUserUseCase> blockUserUseCaseProvider;

  public BlockNewAccountsViewModel_Factory(
      Provider<GetFriendsListUseCase> getFriendsListUseCaseProvider,
      Provider<BlockUserUseCase> blockUserUseCaseProvider) {
    this.getFriendsListUseCaseProvider = getFriendsListUseCaseProvider;
    this.blockUserUseCaseProvider = blockUserUseCaseProvider;
  }

  @Override
  public BlockNewAccountsViewModel get() {
    return newInstance(getFriendsListUseCaseProvider.get(), blockUserUseCaseProvider.get());
  }

  public static BlockNewAccountsViewModel_Factory create(
      Provider<GetFriendsListUseCase> getFriendsListUseCaseProvider,
      Provider<BlockUserUseCase> blockUserUseCaseProvider) {
    return new BlockNewAccountsViewModel_Factory(getFriendsListUseCaseProvider, blockUserUseCaseProvider);
  }

  /**
   * Builds the ViewModel from ready instances without providers. The friends-list use case goes
   * first and the block use case second, matching the constructor's order.
   */
  public static BlockNewAccountsViewModel newInstance(GetFriendsListUseCase gfluc,
      BlockUserUseCase buuc) {
    return new BlockNewAccountsViewModel(gfluc, buuc);
  }
}
