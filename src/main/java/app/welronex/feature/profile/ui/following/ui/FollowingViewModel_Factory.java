/*
 * Builds FollowingViewModel instances for Dagger from four stored providers. create() makes the
 * factory. get() resolves one object per provider and forwards them to newInstance(), which calls
 * the constructor positionally. The fields, constructor, create(), get() and newInstance() all
 * keep the same four-item order, so a change to the view model's dependencies must be made in
 * every one of them.
 */
package app.welronex.feature.profile.ui.following.ui;

import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.feature.profile.GetAllFollowingListUseCase;
import app.welronex.domain.usecase.feature.profile.GetFollowingListUseCase;
import app.welronex.domain.usecase.feature.profile.UnFollowUserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Only providers are kept, so building this factory resolves nothing; use cases are obtained fresh
 * on each get() call unless their bindings are scoped.
 */
public final class FollowingViewModel_Factory implements Factory<FollowingViewModel> {
  private final Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider;

  private final Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider;

  private final Provider<GetAllFollowingListUseCase> getAllFollowingListUseCaseProvider;

  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  public FollowingViewModel_Factory(
      Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider,
      Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider,
      Provider<GetAllFollowingListUseCase> getAllFollowingListUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider) {
    this.getFollowingListUseCaseProvider = getFollowingListUseCaseProvider;
    this.unFollowUserUseCaseProvider = unFollowUserUseCaseProvider;
    this.getAllFollowingListUseCaseProvider = getAllFollowingListUseCaseProvider;
    this.protoBuffProvider = protoBuffProvider;
  }

  /**
   * Arguments are evaluated left to right, so if one provider throws, the later providers are
   * never called and no view model is created.
   */
  @Override
  public FollowingViewModel get() {
    return newInstance(getFollowingListUseCaseProvider.get(), unFollowUserUseCaseProvider.get(), getAllFollowingListUseCaseProvider.get(), protoBuffProvider.get());
  }

  public static FollowingViewModel_Factory create(
      Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider,
      Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider,
      Provider<GetAllFollowingListUseCase> getAllFollowingListUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider) {
    return new FollowingViewModel_Factory(getFollowingListUseCaseProvider, unFollowUserUseCaseProvider, getAllFollowingListUseCaseProvider, protoBuffProvider);
  }

  /**
   * Usable directly with ready instances, bypassing the providers; for example, the third argument
   * is the GetAllFollowingListUseCase.
   */
  public static FollowingViewModel newInstance(GetFollowingListUseCase gfluc,
      UnFollowUserUseCase ufuuc, GetAllFollowingListUseCase gafluc,
      WelroNexProtoDataStoreRepository protoBuff) {
    return new FollowingViewModel(gfluc, ufuuc, gafluc, protoBuff);
  }
}
