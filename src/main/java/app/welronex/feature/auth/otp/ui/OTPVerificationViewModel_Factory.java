package app.welronex.feature.auth.otp.ui;

import app.welronex.domain.repository.preference.WelroNexPreferencesRepository;
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.feature.auth.PriraDorLoginUseCase;
import app.welronex.domain.usecase.feature.auth.PriraDorLoginUseCaseWithMobile;
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OTPVerificationViewModel_Factory implements Factory<OTPVerificationViewModel> {
  // Held as providers so that each get() call resolves dependencies again, according to each
  // binding's scope.
  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  private final Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider;

  private final Provider<PriraDorLoginUseCase> priraDorLoginUseCaseProvider;

  private final Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider;

  private final Provider<PriraDorLoginUseCaseWithMobile> priraDorLoginUseCaseWithMobileProvider;

  // No provider is null-checked here, so a null one fails at the first get() call.
  public OTPVerificationViewModel_Factory(
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<PriraDorLoginUseCase> priraDorLoginUseCaseProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<PriraDorLoginUseCaseWithMobile> priraDorLoginUseCaseWithMobileProvider) {
    this.protoBuffProvider = protoBuffProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.priraDorLoginUseCaseProvider = priraDorLoginUseCaseProvider;
    this.getUserProfileByUserIdUseCaseProvider = getUserProfileByUserIdUseCaseProvider;
    this.priraDorLoginUseCaseWithMobileProvider = priraDorLoginUseCaseWithMobileProvider;
  }

  // Returns a new OTPVerificationViewModel on every call. Providers are queried left to right in
  // constructor order.
  @Override
  public OTPVerificationViewModel get() {
    return newInstance(protoBuffProvider.get(), preferenceRepositoryProvider.get(), priraDorLoginUseCaseProvider.get(), getUserProfileByUserIdUseCaseProvider.get(), priraDorLoginUseCaseWithMobileProvider.get());
  }

  public static OTPVerificationViewModel_Factory create(
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<PriraDorLoginUseCase> priraDorLoginUseCaseProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<PriraDorLoginUseCaseWithMobile> priraDorLoginUseCaseWithMobileProvider) {
    return new OTPVerificationViewModel_Factory(protoBuffProvider, preferenceRepositoryProvider, priraDorLoginUseCaseProvider, getUserProfileByUserIdUseCaseProvider, priraDorLoginUseCaseWithMobileProvider);
  }

  // Builds the view model directly from instances. The argument order must track
  // OTPVerificationViewModel's constructor, which takes both PriraDorLoginUseCase and
  // PriraDorLoginUseCaseWithMobile.
  public static OTPVerificationViewModel newInstance(WelroNexProtoDataStoreRepository protoBuff,
      WelroNexPreferencesRepository preferenceRepository,
      PriraDorLoginUseCase priraDorLoginUseCase,
      GetUserProfileByUserIdUseCase getUserProfileByUserIdUseCase,
      PriraDorLoginUseCaseWithMobile priraDorLoginUseCaseWithMobile) {
    return new OTPVerificationViewModel(protoBuff, preferenceRepository, priraDorLoginUseCase, getUserProfileByUserIdUseCase, priraDorLoginUseCaseWithMobile);
  }
}
