/*
 * Builds SearchViewModel instances for Dagger from four providers: a proto data-store repository
 * and three use cases for for-you streams, stream search and user-name search. The constructor or
 * create stores the providers, and each get call asks every provider for a value and passes the
 * four to newInstance in constructor order. Nothing is cached here, so each get yields a new view
 * model.
 */
package app.welronex.feature.search.ui.search;

import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.feature.explore.SearchStreamsUseCase;
import app.welronex.domain.usecase.feature.explore.SearchUserByUserNameUseCase;
import app.welronex.domain.usecase.feature.foryou.GetForYouStreamsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  /**
   * The providers are kept rather than resolved values, so resolution waits until get runs; each
   * field is read once per get.
   */
  private final Provider<WelroNexProtoDataStoreRepository> repositoryProvider;

  private final Provider<GetForYouStreamsUseCase> getForYouStreamsUseCaseProvider;

  private final Provider<SearchStreamsUseCase> searchStreamsUseCaseProvider;

  private final Provider<SearchUserByUserNameUseCase> searchUserByUserNameUseCaseProvider;

  public SearchViewModel_Factory(Provider<WelroNexProtoDataStoreRepository> repositoryProvider,
      Provider<GetForYouStreamsUseCase> getForYouStreamsUseCaseProvider,
      Provider<SearchStreamsUseCase> searchStreamsUseCaseProvider,
      Provider<SearchUserByUserNameUseCase> searchUserByUserNameUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.getForYouStreamsUseCaseProvider = getForYouStreamsUseCaseProvider;
    this.searchStreamsUseCaseProvider = searchStreamsUseCaseProvider;
    this.searchUserByUserNameUseCaseProvider = searchUserByUserNameUseCaseProvider;
  }

  @Override
  public SearchViewModel get() {
    // The four values are fetched in declaration order and handed straight to newInstance; if any
    // provider throws, the exception propagates and no view model is built.
    return newInstance(repositoryProvider.get(), getForYouStreamsUseCaseProvider.get(), searchStreamsUseCaseProvider.get(), searchUserByUserNameUseCaseProvider.get());
  }

  /**
   * Static entry point equal to calling the constructor; it adds no caching or checks.
   */
  public static SearchViewModel_Factory create(
      Provider<WelroNexProtoDataStoreRepository> repositoryProvider,
      Provider<GetForYouStreamsUseCase> getForYouStreamsUseCaseProvider,
      Provider<SearchStreamsUseCase> searchStreamsUseCaseProvider,
      Provider<SearchUserByUserNameUseCase> searchUserByUserNameUseCaseProvider) {
    return new SearchViewModel_Factory(repositoryProvider, getForYouStreamsUseCaseProvider, searchStreamsUseCaseProvider, searchUserByUserNameUseCaseProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies build a view model without going
   * through providers.
   */
  public static SearchViewModel newInstance(WelroNexProtoDataStoreRepository repository,
      GetForYouStreamsUseCase gfysuc, SearchStreamsUseCase ssuc,
      SearchUserByUserNameUseCase subunuc) {
    return new SearchViewModel(repository, gfysuc, ssuc, subunuc);
  }
}
