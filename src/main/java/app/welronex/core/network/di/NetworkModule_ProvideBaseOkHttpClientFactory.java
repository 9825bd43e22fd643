/*
 * Supplies an OkHttpClient.Builder to Dagger by passing the logging interceptor from its provider
 * to NetworkModule.INSTANCE.
 */
package app.welronex.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideBaseOkHttpClientFactory implements Factory<OkHttpClient.Builder> {
  private final Provider<Interceptor> loggingInterceptorProvider;

  public NetworkModule_ProvideBaseOkHttpClientFactory(
      Provider<Interceptor> loggingInterceptorProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  /**
   * The interceptor is fetched again on every call and this factory keeps no builder between
   * calls.
   */
  @Override
  public OkHttpClient.Builder get() {
    return provideBaseOkHttpClient(loggingInterceptorProvider.get());
  }

  public static NetworkModule_ProvideBaseOkHttpClientFactory create(
      Provider<Interceptor> loggingInterceptorProvider) {
    return new NetworkModule_ProvideBaseOkHttpClientFactory(loggingInterceptorProvider);
  }

  /**
   * The static path can be used without a factory instance. checkNotNullFromProvides throws
   * NullPointerException if the module returns null, so callers never get a null builder.
   */
  public static OkHttpClient.Builder provideBaseOkHttpClient(Interceptor loggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBaseOkHttpClient(loggingInterceptor));
  }
}
