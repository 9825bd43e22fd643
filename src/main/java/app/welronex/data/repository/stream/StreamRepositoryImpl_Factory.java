/*
 * Supplies StreamRepositoryImpl instances to Dagger by wiring six dependencies: the stream API,
 * the user profile API, the database, the preferences repository, the proto data store repository
 * and the token refresh API. create only stores the six providers. get pulls one value from each
 * provider and forwards them to newInstance, the single method here that calls the constructor.
 * The parameter order in the constructor, create and newInstance must match the repository
 * constructor.
 */
package app.welronex.data.repository.stream;

import app.welronex.data.api.feature.profile.UserProfileApi;
import app.welronex.data.api.stream.StreamApi;
import app.welronex.data.api.token.TokenRefreshApi;
import app.welronex.data.db.WelroNexDatabase;
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository;
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class StreamRepositoryImpl_Factory implements Factory<StreamRepositoryImpl> {
  // Dependencies are held as providers rather than values, so nothing is resolved until get runs.
  // The factory can therefore be built before any of its dependencies exist.
  private final Provider<StreamApi> apiProvider;

  private final Provider<UserProfileApi> userApiProvider;

  private final Provider<WelroNexDatabase> dbProvider;

  private final Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider;

  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  private final Provider<TokenRefreshApi> tokenRefreshApiProvider;

  public StreamRepositoryImpl_Factory(Provider<StreamApi> apiProvider,
      Provider<UserProfileApi> userApiProvider, Provider<WelroNexDatabase> dbProvider,
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<TokenRefreshApi> tokenRefreshApiProvider) {
    this.apiProvider = apiProvider;
    this.userApiProvider = userApiProvider;
    this.dbProvider = dbProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.protoBuffProvider = protoBuffProvider;
    this.tokenRefreshApiProvider = tokenRefreshApiProvider;
  }

  @Override
  public StreamRepositoryImpl get() {
    // Resolves the providers in declared order, from the stream API first to the token refresh API
    // last, and builds a fresh repository on every call. A null returned by any provider is passed
    // to the constructor without a check here.
    return newInstance(apiProvider.get(), userApiProvider.get(), dbProvider.get(), preferenceRepositoryProvider.get(), protoBuffProvider.get(), tokenRefreshApiProvider.get());
  }

  public static StreamRepositoryImpl_Factory create(Provider<StreamApi> apiProvider,
      Provider<UserProfileApi> userApiProvider, Provider<WelroNexDatabase> dbProvider,
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<TokenRefreshApi> tokenRefreshApiProvider) {
    return new StreamRepositoryImpl_Factory(apiProvider, userApiProvider, dbProvider, preferenceRepositoryProvider, protoBuffProvider, tokenRefreshApiProvider);
  }

  // Lets callers build the repository directly from ready-made dependencies, bypassing the
  // providers entirely.
  public static StreamRepositoryImpl newInstance(StreamApi api, UserProfileApi userApi,
      WelroNexDatabase db, WelroNexPreferencesRepository preferenceRepository,
      WelroNexProtoDataStoreRepository protoBuff, TokenRefreshApi tokenRefreshApi) {
    return new StreamRepositoryImpl(api, userApi, db, preferenceRepository, protoBuff, tokenRefreshApi);
  }
}
