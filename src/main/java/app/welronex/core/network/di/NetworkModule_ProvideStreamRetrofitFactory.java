/*
 * Builds the stream Retrofit. get() pulls an OkHttpClient and then an AuthInterceptor from their
 * providers and hands both to NetworkModule.INSTANCE.
 */
package app.welronex.core.network.di;

import app.welronex.core.network.AuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideStreamRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  public NetworkModule_ProvideStreamRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  /**
   * Both providers are queried on every call and nothing is stored, so any reuse of the Retrofit
   * depends on scoping outside this class.
   */
  @Override
  public Retrofit get() {
    return provideStreamRetrofit(okHttpClientProvider.get(), authInterceptorProvider.get());
  }

  public static NetworkModule_ProvideStreamRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<AuthInterceptor> authInterceptorProvider) {
    return new NetworkModule_ProvideStreamRetrofitFactory(okHttpClientProvider, authInterceptorProvider);
  }

  /**
   * A null Retrofit from the module makes checkNotNullFromProvides throw NullPointerException
   * instead of returning.
   */
  public static Retrofit provideStreamRetrofit(OkHttpClient okHttpClient,
      AuthInterceptor authInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideStreamRetrofit(okHttpClient, authInterceptor));
  }
}
