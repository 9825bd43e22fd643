package app.welronex.feature.auth.login.ui;

import android.content.Context;

import app.welronex.domain.repository.firebase.RemoteConfigRepository;
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository;
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.feature.auth.GetAuthMethodsListUseCase;
import app.welronex.domain.usecase.feature.auth.PriraDorLoginUseCase;
import app.welronex.domain.usecase.feature.auth.PriraDorLoginUseCaseWithMobile;
import app.welronex.domain.usecase.feature.auth.TrueCallerLoginUseCase;
import app.welronex.domain.usecase.feature.auth.TrueCallerTokenFetchingUseCase;
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase;
import app.welronex.domain.usecase.firebase.remoteconfig.FetchRemoteConfigUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  // Dependencies are held as providers, not instances, so nothing is resolved until get() runs,
  // and each call asks every provider again.
  private final Provider<Context> appContextProvider;

  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  private final Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider;

  private final Provider<GetAuthMethodsListUseCase> getAuthMethodsListUseCaseProvider;

  private final Provider<TrueCallerTokenFetchingUseCase> trueCallerTokenFetchingUseCaseProvider;

  private final Provider<TrueCallerLoginUseCase> trueCallerLoginUseCaseProvider;

  // Holds the PriraDorLoginUseCase dependency, which is passed as the seventh constructor argument.
  private final Provider<PriraDorLoginUseCase> performGoogleLoginWithFirebaseProvider;

  private final Provider<PriraDorLoginUseCaseWithMobile> performPriraDorLoginWithMobileProvider;

  private final Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider;

  private final Provider<FetchRemoteConfigUseCase> fetchRemoteConfigUseCaseProvider;

  private final Provider<RemoteConfigRepository> remoteRepoProvider;

  // No provider is checked for null here, so a null one fails only at the first get() call.
  public LoginViewModel_Factory(Provider<Context> appContextProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<GetAuthMethodsListUseCase> getAuthMethodsListUseCaseProvider,
      Provider<TrueCallerTokenFetchingUseCase> trueCallerTokenFetchingUseCaseProvider,
      Provider<TrueCallerLoginUseCase> trueCallerLoginUseCaseProvider,
      Provider<PriraDorLoginUseCase> performGoogleLoginWithFirebaseProvider,
      Provider<PriraDorLoginUseCaseWithMobile> performPriraDorLoginWithMobileProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<FetchRemoteConfigUseCase> fetchRemoteConfigUseCaseProvider,
      Provider<RemoteConfigRepository> remoteRepoProvider) {
    this.appContextProvider = appContextProvider;
    this.protoBuffProvider = protoBuffProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.getAuthMethodsListUseCaseProvider = getAuthMethodsListUseCaseProvider;
    this.trueCallerTokenFetchingUseCaseProvider = trueCallerTokenFetchingUseCaseProvider;
    this.trueCallerLoginUseCaseProvider = trueCallerLoginUseCaseProvider;
    this.performGoogleLoginWithFirebaseProvider = performGoogleLoginWithFirebaseProvider;
    this.performPriraDorLoginWithMobileProvider = performPriraDorLoginWithMobileProvider;
    this.getUserProfileByUserIdUseCaseProvider = getUserProfileByUserIdUseCaseProvider;
    this.fetchRemoteConfigUseCaseProvider = fetchRemoteConfigUseCaseProvider;
    this.remoteRepoProvider = remoteRepoProvider;
  }

  // Builds a new LoginViewModel on every call. Providers are queried left to right in constructor
  // order, so if one throws, the later ones are never asked.
  @Override
  public LoginViewModel get() {
    return newInstance(appContextProvider.get(), protoBuffProvider.get(), preferenceRepositoryProvider.get(), getAuthMethodsListUseCaseProvider.get(), trueCallerTokenFetchingUseCaseProvider.get(), trueCallerLoginUseCaseProvider.get(), performGoogleLoginWithFirebaseProvider.get(), performPriraDorLoginWithMobileProvider.get(), getUserProfileByUserIdUseCaseProvider.get(), fetchRemoteConfigUseCaseProvider.get(), remoteRepoProvider.get());
  }

  // Static entry point that gives the same result as the constructor. Argument order must match it
  // exactly, because several parameters differ only by type.
  public static LoginViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<GetAuthMethodsListUseCase> getAuthMethodsListUseCaseProvider,
      Provider<TrueCallerTokenFetchingUseCase> trueCallerTokenFetchingUseCaseProvider,
      Provider<TrueCallerLoginUseCase> trueCallerLoginUseCaseProvider,
      Provider<PriraDorLoginUseCase> performGoogleLoginWithFirebaseProvider,
      Provider<PriraDorLoginUseCaseWithMobile> performPriraDorLoginWithMobileProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<FetchRemoteConfigUseCase> fetchRemoteConfigUseCaseProvider,
      Provider<RemoteConfigRepository> remoteRepoProvider) {
    return new LoginViewModel_Factory(appContextProvider, protoBuffProvider, preferenceRepositoryProvider, getAuthMethodsListUseCaseProvider, trueCallerTokenFetchingUseCaseProvider, trueCallerLoginUseCaseProvider, performGoogleLoginWithFirebaseProvider, performPriraDorLoginWithMobileProvider, getUserProfileByUserIdUseCaseProvider, fetchRemoteConfigUseCaseProvider, remoteRepoProvider);
  }

  // Builds the view model from ready instances without any providers. The argument order must stay
  // in step with LoginViewModel's constructor, and values are passed through with no checks.
  public static LoginViewModel newInstance(Context appContext,
      WelroNexProtoDataStoreRepository protoBuff, WelroNexPreferencesRepository preferenceRepository,
      GetAuthMethodsListUseCase getAuthMethodsListUseCase,
      TrueCallerTokenFetchingUseCase trueCallerTokenFetchingUseCase,
      TrueCallerLoginUseCase trueCallerLoginUseCase, PriraDorLoginUseCase performGoogleLoginWithFirebase,
      PriraDorLoginUseCaseWithMobile performPriraDorLoginWithMobile,
      GetUserProfileByUserIdUseCase getUserProfileByUserIdUseCase,
      FetchRemoteConfigUseCase fetchRemoteConfigUseCase, RemoteConfigRepository remoteRepo) {
    return new LoginViewModel(appContext, protoBuff, preferenceRepository, getAuthMethodsListUseCase, trueCallerTokenFetchingUseCase, trueCallerLoginUseCase, performGoogleLoginWithFirebase, performPriraDorLoginWithMobile, getUserProfileByUserIdUseCase, fetchRemoteConfigUseCase, remoteRepo);
  }
}
