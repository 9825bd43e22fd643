/*
 * Builds NewMessageViewModel from a following-list use case and a friends-list use case, each held
 * as a Provider. The constructor and create() only store the providers; they are read inside
 * get(). Every call therefore makes a new view model from whatever the bindings yield at that
 * moment. newInstance() skips providers for callers that already hold both objects.
 */
package app.welronex.feature.chat.ui.newmessage.ui;

import app.welronex.domain.usecase.feature.profile.GetFollowingListUseCase;
import app.welronex.domain.usecase.feature.profile.GetFriendsListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewMessageViewModel_Factory implements Factory<NewMessageViewModel> {
  private final Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider;

  private final Provider<GetFriendsListUseCase> getFriendsListUseCaseProvider;

  public NewMessageViewModel_Factory(
      Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider,
      Provider<GetFriendsListUseCase> getFriendsListUseCaseProvider) {
    this.getFollowingListUseCaseProvider = getFollowingListUseCaseProvider;
    this.getFriendsListUseCaseProvider = getFriendsListUseCaseProvider;
  }

  @Override
  public NewMessageViewModel get() {
    // Arguments follow the view model constructor's order; the two use cases differ in type, so a
    // swap would not compile.
    return newInstance(getFollowingListUseCaseProvider.get(), getFriendsListUseCaseProvider.get());
  }

  public static NewMessageViewModel_Factory create(
      Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider,
      Provider<GetFriendsListUseCase> getFriendsListUseCaseProvider) {
    return new NewMessageViewModel_Factory(getFollowingListUseCaseProvider, getFriendsListUseCaseProvider);
  }

  public static NewMessageViewModel newInstance(
      GetFollowingListUseCase getFollowingListUseCase, GetFriendsListUseCase getFriendsListUseCase) {
    return new NewMessageViewModel(getFollowingListUseCase, getFriendsListUseCase);
  }
}
