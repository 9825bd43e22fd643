/*
 * Builds StoryRepositoryImpl objects for Dagger from three providers: the story API service, the
 * preferences repository and the token refresh API. The static create method wraps the providers
 * in a factory. get resolves each provider and hands the results to newInstance. newInstance is
 * the one place in this class that calls the constructor, so injected and hand-built repositories
 * receive their arguments in the same order.
 */
package app.welronex.data.repository.story;

import app.welronex.data.api.story.StoryApiService;
import app.welronex.data.api.token.TokenRefreshApi;
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class StoryRepositoryImpl_Factory implements Factory<StoryRepositoryImpl> {
  private final Provider<StoryApiService> apiProvider;

  private final Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider;

  private final Provider<TokenRefreshApi> tokenRefreshApiProvider;

  public StoryRepositoryImpl_Factory(Provider<StoryApiService> apiProvider,
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<TokenRefreshApi> tokenRefreshApiProvider) {
    this.apiProvider = apiProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.tokenRefreshApiProvider = tokenRefreshApiProvider;
  }

  @Override
  public StoryRepositoryImpl get() {
    // Each call asks all three providers again, left to right, and returns a new repository.
    // Whether the dependencies themselves are shared depends on how those providers are bound.
    return newInstance(apiProvider.get(), preferenceRepositoryProvider.get(), tokenRefreshApiProvider.get());
  }

  public static StoryRepositoryImpl_Factory create(Provider<StoryApiService> apiProvider,
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<TokenRefreshApi> tokenRefreshApiProvider) {
    return new StoryRepositoryImpl_Factory(apiProvider, preferenceRepositoryProvider, tokenRefreshApiProvider);
  }

  public static StoryRepositoryImpl newInstance(StoryApiService api,
      WelroNexPreferencesRepository preferenceRepository, TokenRefreshApi tokenRefreshApi) {
    return new StoryRepositoryImpl(api, preferenceRepository, tokenRefreshApi);
  }
}
