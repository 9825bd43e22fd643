/*
 * Gives Dagger a Retrofit built by NetworkModule.INSTANCE from the OkHttpClient its provider
 * supplies, with a null check on the result.
 */
package app.welronex.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideTrueCallerRetrofitForMainFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideTrueCallerRetrofitForMainFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * The OkHttpClient is looked up on each call and this class holds only the provider, so whether
   * clients are reused is up to that provider.
   */
  @Override
  public Retrofit get() {
    return provideTrueCallerRetrofitForMain(okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideTrueCallerRetrofitForMainFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideTrueCallerRetrofitForMainFactory(okHttpClientProvider);
  }

  /**
   * This is reached directly or through get(). checkNotNullFromProvides throws
   * NullPointerException if the module yields null.
   */
  public static Retrofit provideTrueCallerRetrofitForMain(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTrueCallerRetrofitForMain(okHttpClient));
  }
}
