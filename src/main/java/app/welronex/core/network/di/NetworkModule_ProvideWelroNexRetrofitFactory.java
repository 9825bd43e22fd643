/*
 * Passes the OkHttpClient from its provider to NetworkModule.INSTANCE and returns the resulting
 * Retrofit, failing at once on null.
 */
package app.welronex.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds the WelroNex Retrofit from the shared OkHttpClient. Nothing is cached, so each get()
 * creates a new Retrofit.
 */
public final class NetworkModule_ProvideWelroNexRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideWelroNexRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideWelroNexRetrofit(okHttpClientProvider.get());
  }

  /**
   * create() only wraps the constructor and never calls the provider, so no client is requested
   * until get() runs.
   */
  public static NetworkModule_ProvideWelroNexRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideWelroNexRetrofitFactory(okHttpClientProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException when the module returns null, so a caller
   * that gets a value always gets a non-null Retrofit.
   */
  public static Retrofit provideWelroNexRetrofit(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideWelroNexRetrofit(okHttpClient));
  }
}
