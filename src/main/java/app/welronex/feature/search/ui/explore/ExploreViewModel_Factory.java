/*
 * Builds ExploreViewModel instances for Dagger from two providers. create stores them in a new
 * factory. Each get call pulls the repository and the explore-streams use case and passes them
 * through newInstance to the constructor.
 */
package app.welronex.feature.search.ui.explore;

import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.feature.explore.GetExploreStreamsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExploreViewModel_Factory implements Factory<ExploreViewModel> {
  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  private final Provider<GetExploreStreamsUseCase> getExploreStreamsUseCaseProvider;

  public ExploreViewModel_Factory(Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<GetExploreStreamsUseCase> getExploreStreamsUseCaseProvider) {
    this.protoBuffProvider = protoBuffProvider;
    this.getExploreStreamsUseCaseProvider = getExploreStreamsUseCaseProvider;
  }

  @Override
  public ExploreViewModel get() {
    // Both providers are asked again on every call, so sharing depends on each provider's scoping.
    return newInstance(protoBuffProvider.get(), getExploreStreamsUseCaseProvider.get());
  }

  public static ExploreViewModel_Factory create(
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<GetExploreStreamsUseCase> getExploreStreamsUseCaseProvider) {
    return new ExploreViewModel_Factory(protoBuffProvider, getExploreStreamsUseCaseProvider);
  }

  /**
   * The repository comes first and the streams use case second, matching the ExploreViewModel
   * constructor.
   */
  public static ExploreViewModel newInstance(WelroNexProtoDataStoreRepository repository,
      GetExploreStreamsUseCase gesuc) {
    return new ExploreViewModel(repository, gesuc);
  }
}
