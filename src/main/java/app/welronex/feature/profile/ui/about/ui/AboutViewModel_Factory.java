/*
 * Dagger factory that builds AboutViewModel from a GetTermsUseCase and a GetPrivacyPolicyUseCase,
 * both held as providers. Each get call pulls one instance from each provider and hands them to
 * newInstance, so every call yields a new ViewModel, while the providers decide whether the use
 * cases themselves are shared.
 */
package app.welronex.feature.profile.ui.about.ui;

import app.welronex.domain.usecase.feature.profile.GetPrivacyPolicyUseCase;
import app.welronex.domain.usecase.feature.profile.GetTermsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  private final Provider<GetTermsUseCase> getTermsUseCaseProvider;

  private final Provider<GetPrivacyPolicyUseCase> getPrivacyPolicyUseCaseProvider;

  public AboutViewModel_Factory(Provider<GetTermsUseCase> getTermsUseCaseProvider,
      Provider<GetPrivacyPolicyUseCase> getPrivacyPolicyUseCaseProvider) {
    this.getTermsUseCaseProvider = getTermsUseCaseProvider;
    this.getPrivacyPolicyUseCaseProvider = getPrivacyPolicyUseCaseProvider;
  }

  @Override
  public AboutViewModel get() {
    return newInstance(getTermsUseCaseProvider.get(), getPrivacyPolicyUseCaseProvider.get());
  }

  public static AboutViewModel_Factory create(
      Provider<GetTermsUseCase> getTermsUseCaseProvider,
      Provider<GetPrivacyPolicyUseCase> getPrivacyPolicyUseCaseProvider) {
    return new AboutViewModel_Factory(getTermsUseCaseProvider, getPrivacyPolicyUseCaseProvider);
  }

  /**
   * Builds the ViewModel directly from ready instances without the providers; the arguments reach
   * the constructor in the same order.
   */
  public static AboutViewModel newInstance(GetTermsUseCase gtuc,
      GetPrivacyPolicyUseCase gppuc) {
    return new AboutViewModel(gtuc, gppuc);
  }
}
