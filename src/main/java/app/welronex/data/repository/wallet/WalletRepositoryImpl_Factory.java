/*
 * Produces WalletRepositoryImpl objects for Dagger from three providers: the wallet API, the
 * preferences repository and the token refresh API. create holds the providers unresolved. get
 * fetches one value from each and passes them to newInstance, which is the single constructor
 * call, keeping the injected path and any direct construction consistent.
 */
package app.welronex.data.repository.wallet;

import app.welronex.data.api.feature.wallet.WalletApi;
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
public final class WalletRepositoryImpl_Factory implements Factory<WalletRepositoryImpl> {
  private final Provider<WalletApi> apiProvider;

  private final Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider;

  private final Provider<TokenRefreshApi> tokenRefreshApiProvider;

  public WalletRepositoryImpl_Factory(Provider<WalletApi> apiProvider,
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<TokenRefreshApi> tokenRefreshApiProvider) {
    this.apiProvider = apiProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.tokenRefreshApiProvider = tokenRefreshApiProvider;
  }

  @Override
  public WalletRepositoryImpl get() {
    // A fresh repository is built on each call, after the providers are resolved in order: API,
    // preferences, then token refresh. The factory keeps no state between calls beyond the
    // providers themselves.
    return newInstance(apiProvider.get(), preferenceRepositoryProvider.get(), tokenRefreshApiProvider.get());
  }

  public static WalletRepositoryImpl_Factory create(Provider<WalletApi> apiProvider,
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<TokenRefreshApi> tokenRefreshApiProvider) {
    return new WalletRepositoryImpl_Factory(apiProvider, preferenceRepositoryProvider, tokenRefreshApiProvider);
  }

  // Also callable on its own with concrete dependencies, for example to pass test doubles.
  public static WalletRepositoryImpl newInstance(WalletApi api,
      WelroNexPreferencesRepository preferenceRepository, TokenRefreshApi tokenRefreshApi) {
    return new WalletRepositoryImpl(api, preferenceRepository, tokenRefreshApi);
  }
}
