/*
 * Creates UserConfigRepositoryImpl instances for Dagger from three providers: the user config API,
 * the preferences repository and the token refresh API. create packages the providers into a
 * factory without resolving them. get resolves them and delegates to newInstance, which keeps the
 * only constructor call in this class, so the argument order lives in one place.
 */
package app.welronex.data.repository.userconfig;

import app.welronex.data.api.config.UserConfigApi;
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
public final class UserConfigRepositoryImpl_Factory implements Factory<UserConfigRepositoryImpl> {
  private final Provider<UserConfigApi> apiProvider;

  private final Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider;

  private final Provider<TokenRefreshApi> tokenRefreshApiProvider;

  public UserConfigRepositoryImpl_Factory(Provider<UserConfigApi> apiProvider,
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<TokenRefreshApi> tokenRefreshApiProvider) {
    this.apiProvider = apiProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.tokenRefreshApiProvider = tokenRefreshApiProvider;
  }

  @Override
  public UserConfigRepositoryImpl get() {
    // Every call resolves the three providers in argument order and returns a new repository
    // instance. Nothing is cached by this factory.
    return newInstance(apiProvider.get(), preferenceRepositoryProvider.get(), tokenRefreshApiProvider.get());
  }

  public static UserConfigRepositoryImpl_Factory create(Provider<UserConfigApi> apiProvider,
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<TokenRefreshApi> tokenRefreshApiProvider) {
    return new UserConfigRepositoryImpl_Factory(apiProvider, preferenceRepositoryProvider, tokenRefreshApiProvider);
  }

  // Usable without Dagger, for example to pass test doubles straight into the repository
  // constructor.
  public static UserConfigRepositoryImpl newInstance(UserConfigApi api,
      WelroNexPreferencesRepository preferenceRepository, TokenRefreshApi tokenRefreshApi) {
    return new UserConfigRepositoryImpl(api, preferenceRepository, tokenRefreshApi);
  }
}
