/*
 * Builds StreamInitUtil from two token use-case providers. get() resolves both and passes them to
 * newInstance, regular token first and guest token second, and newInstance then calls the
 * constructor.
 */
package app.welronex.feature.auth.utils;

import app.welronex.domain.usecase.feature.profile.GetGuestStreamIOTokenUseCase;
import app.welronex.domain.usecase.feature.profile.GetStreamIOTokenUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreamInitUtil_Factory implements Factory<StreamInitUtil> {
  private final Provider<GetStreamIOTokenUseCase> getStreamIOTokenUseCaseProvider;

  private final Provider<GetGuestStreamIOTokenUseCase> getGuestStreamIOTokenUseCaseProvider;

  public StreamInitUtil_Factory(Provider<GetStreamIOTokenUseCase> getStreamIOTokenUseCaseProvider,
      Provider<GetGuestStreamIOTokenUseCase> getGuestStreamIOTokenUseCaseProvider) {
    this.getStreamIOTokenUseCaseProvider = getStreamIOTokenUseCaseProvider;
    this.getGuestStreamIOTokenUseCaseProvider = getGuestStreamIOTokenUseCaseProvider;
  }

  @Override
  public StreamInitUtil get() {
    // Providers are resolved on every get() call, not when the factory is built, so each
    // StreamInitUtil receives whatever instances those bindings hand out at that moment.
    return newInstance(getStreamIOTokenUseCaseProvider.get(), getGuestStreamIOTokenUseCaseProvider.get());
  }

  public static StreamInitUtil_Factory create(
      Provider<GetStreamIOTokenUseCase> getStreamIOTokenUseCaseProvider,
      Provider<GetGuestStreamIOTokenUseCase> getGuestStreamIOTokenUseCaseProvider) {
    return new StreamInitUtil_Factory(getStreamIOTokenUseCaseProvider, getGuestStreamIOTokenUseCaseProvider);
  }

  /**
   * Usable directly with ready dependencies; the parameter order must match the constructor.
   */
  public static StreamInitUtil newInstance(GetStreamIOTokenUseCase gsiotuc,
      GetGuestStreamIOTokenUseCase ggsiotuc) {
    return new StreamInitUtil(gsiotuc, ggsiotuc);
  }
}
