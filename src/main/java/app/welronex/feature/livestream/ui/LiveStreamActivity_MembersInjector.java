/*
 * Fills the activity's GetStreamIOTokenUseCase field. create wraps a provider, and each
 * injectMembers call pulls one value from it and writes it through the static setter.
 */
package app.welronex.feature.livestream.ui;

import app.welronex.domain.usecase.feature.profile.GetStreamIOTokenUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveStreamActivity_MembersInjector implements MembersInjector<LiveStreamActivity> {
  private final Provider<GetStreamIOTokenUseCase> getStreamIOTokenUseCaseProvider;

  public LiveStreamActivity_MembersInjector(
      Provider<GetStreamIOTokenUseCase> getStreamIOTokenUseCaseProvider) {
    this.getStreamIOTokenUseCaseProvider = getStreamIOTokenUseCaseProvider;
  }

  public static MembersInjector<LiveStreamActivity> create(
      Provider<GetStreamIOTokenUseCase> getStreamIOTokenUseCaseProvider) {
    return new LiveStreamActivity_MembersInjector(getStreamIOTokenUseCaseProvider);
  }

  @Override
  public void injectMembers(LiveStreamActivity instance) {
    // The provider is read at injection time rather than when this injector is built, so each
    // injection gets whatever the provider's binding hands out at that moment.
    injectGetStreamIOTokenUseCase(instance, getStreamIOTokenUseCaseProvider.get());
  }

  public static void injectGetStreamIOTokenUseCase(LiveStreamActivity instance,
      GetStreamIOTokenUseCase getStreamIOTokenUseCase) {
    // This is a direct field write, so the field must stay non-private and visible in this
    // package.
    instance.getStreamIOTokenUseCase = getStreamIOTokenUseCase;
  }
}
