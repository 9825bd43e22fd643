/*
 * Builds PaymentMethodRepositoryImpl instances for Dagger, feeding them the withdrawal API, the
 * preferences repository and the token refresh API. create stores the three providers without
 * resolving them. get resolves each one and hands the values to newInstance, the only place here
 * that calls the repository constructor, so the dependency order is defined once.
 */
package app.welronex.data.repository.withdrawal;

import app.welronex.data.api.feature.withdrawal.WithdrawalApi;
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
public final class PaymentMethodRepositoryImpl_Factory implements Factory<PaymentMethodRepositoryImpl> {
  private final Provider<WithdrawalApi> apiProvider;

  private final Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider;

  private final Provider<TokenRefreshApi> tokenRefreshApiProvider;

  public PaymentMethodRepositoryImpl_Factory(Provider<WithdrawalApi> apiProvider,
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<TokenRefreshApi> tokenRefreshApiProvider) {
    this.apiProvider = apiProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.tokenRefreshApiProvider = tokenRefreshApiProvider;
  }

  @Override
  public PaymentMethodRepositoryImpl get() {
    // Each call resolves the withdrawal API, preferences and token refresh providers, in that
    // order, and returns a new repository. Values from the providers are forwarded unchecked.
    return newInstance(apiProvider.get(), preferenceRepositoryProvider.get(), tokenRefreshApiProvider.get());
  }

  public static PaymentMethodRepositoryImpl_Factory create(Provider<WithdrawalApi> apiProvider,
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<TokenRefreshApi> tokenRefreshApiProvider) {
    return new PaymentMethodRepositoryImpl_Factory(apiProvider, preferenceRepositoryProvider, tokenRefreshApiProvider);
  }

  // Accepts already-built dependencies, so a repository can be created without going through any
  // provider.
  public static PaymentMethodRepositoryImpl newInstance(WithdrawalApi api,
      WelroNexPreferencesRepository preferenceRepository, TokenRefreshApi tokenRefreshApi) {
    return new PaymentMethodRepositoryImpl(api, preferenceRepository, tokenRefreshApi);
  }
}
