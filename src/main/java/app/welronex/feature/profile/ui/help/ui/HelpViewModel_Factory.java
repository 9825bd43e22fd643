/*
 * Builds HelpViewModel for Dagger from its single dependency, a GetFAQsUseCase provider. get()
 * resolves that provider on each call and passes the result through newInstance() to the
 * constructor.
 */
package app.welronex.feature.profile.ui.help.ui;

import app.welronex.domain.usecase.feature.profile.GetFAQsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelpViewModel_Factory implements Factory<HelpViewModel> {
  private final Provider<GetFAQsUseCase> getFAQsUseCaseProvider;

  public HelpViewModel_Factory(Provider<GetFAQsUseCase> getFAQsUseCaseProvider) {
    this.getFAQsUseCaseProvider = getFAQsUseCaseProvider;
  }

  /**
   * A new provider lookup happens on every call, so repeated calls share the use case only if its
   * binding is scoped.
   */
  @Override
  public HelpViewModel get() {
    return newInstance(getFAQsUseCaseProvider.get());
  }

  public static HelpViewModel_Factory create(Provider<GetFAQsUseCase> getFAQsUseCaseProvider) {
    return new HelpViewModel_Factory(getFAQsUseCaseProvider);
  }

  public static HelpViewModel newInstance(GetFAQsUseCase gfaquc) {
    return new HelpViewModel(gfaquc);
  }
}
