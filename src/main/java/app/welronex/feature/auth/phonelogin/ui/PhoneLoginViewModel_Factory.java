/*
 * Builds PhoneLoginViewModel instances for Dagger from five providers. The constructor stores the
 * providers. get() pulls one value from each provider and hands the five values to newInstance,
 * which calls the view-model constructor. create() is the static way to wrap the providers in a
 * factory, and newInstance can be called directly with ready-made dependencies, skipping the
 * providers. Beyond the final provider fields, no state is kept between calls.
 */
package app.welronex.feature.auth.phonelogin.ui;

import app.welronex.domain.repository.preference.WelroNexPreferencesRepository;
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.feature.auth.GetCountriesListUseCase;
import app.welronex.domain.usecase.feature.auth.PriraDorLoginUseCase;
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneLoginViewModel_Factory implements Factory<PhoneLoginViewModel> {
  /**
   * Providers are held rather than resolved at construction, so each get() on the factory asks
   * them anew, and whether instances are shared depends on how each dependency is bound.
   */
  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  private final Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider;

  private final Provider<GetCountriesListUseCase> getCountriesListUseCaseProvider;

  private final Provider<PriraDorLoginUseCase> priraDorLoginUseCaseProvider;

  private final Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider;

  public PhoneLoginViewModel_Factory(
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<GetCountriesListUseCase> getCountriesListUseCaseProvider,
      Provider<PriraDorLoginUseCase> priraDorLoginUseCaseProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider) {
    this.protoBuffProvider = protoBuffProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.getCountriesListUseCaseProvider = getCountriesListUseCaseProvider;
    this.priraDorLoginUseCaseProvider = priraDorLoginUseCaseProvider;
    this.getUserProfileByUserIdUseCaseProvider = getUserProfileByUserIdUseCaseProvider;
  }

  @Override
  public PhoneLoginViewModel get() {
    // Arguments follow the newInstance parameter order: proto data store, preferences, countries
    // use case, login use case, then profile lookup use case.
    return newInstance(protoBuffProvider.get(), preferenceRepositoryProvider.get(), getCountriesListUseCaseProvider.get(), priraDorLoginUseCaseProvider.get(), getUserProfileByUserIdUseCaseProvider.get());
  }

  public static PhoneLoginViewModel_Factory create(
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<WelroNexPreferencesRepository> preferenceRepositoryProvider,
      Provider<GetCountriesListUseCase> getCountriesListUseCaseProvider,
      Provider<PriraDorLoginUseCase> priraDorLoginUseCaseProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider) {
    return new PhoneLoginViewModel_Factory(protoBuffProvider, preferenceRepositoryProvider, getCountriesListUseCaseProvider, priraDorLoginUseCaseProvider, getUserProfileByUserIdUseCaseProvider);
  }

  /**
   * Parameter order must stay in step with both get() and the PhoneLoginViewModel constructor it
   * calls.
   */
  public static PhoneLoginViewModel newInstance(
      WelroNexProtoDataStoreRepository protoDataStoreRepository,
      WelroNexPreferencesRepository preferencesRepository, GetCountriesListUseCase gcluc,
      PriraDorLoginUseCase olluc, GetUserProfileByUserIdUseCase gupbuiuc) {
    return new PhoneLoginViewModel(protoDataStoreRepository, preferencesRepository, gcluc, olluc, gupbuiuc);
  }
}
