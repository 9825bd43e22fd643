/*
 * Injects six dependencies into an existing WelroNexApplication. injectMembers resolves each
 * provider once per call and passes the value to a static setter, which writes it straight into
 * the matching field of the application. Five dependencies are fetched on the spot. The image
 * loader is stored as a Lazy handle, so it is not built during injection at all. Calling
 * injectMembers again replaces every field with freshly resolved values.
 */
package app.welronex;

import app.welronex.domain.repository.firebase.RemoteConfigRepository;
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository;
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.feature.profile.GetStreamIOTokenUseCase;
import app.welronex.domain.usecase.firebase.remoteconfig.FetchRemoteConfigUseCase;

import coil.ImageLoader;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the injectable fields of an already constructed WelroNexApplication from the six
 * providers. It never creates the application itself.
 */
public final class WelroNexApplication_MembersInjector implements MembersInjector<WelroNexApplication> {
  /**
   * Never called directly during injection; it only backs the Lazy handle built in injectMembers.
   */
  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<WelroNexPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  private final Provider<GetStreamIOTokenUseCase> getStreamIOTokenUseCaseProvider;

  private final Provider<FetchRemoteConfigUseCase> fetchRemoteConfigUseCaseProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers runs.
   */
  public WelroNexApplication_MembersInjector(Provider<ImageLoader> imageLoaderProvider,
      Provider<WelroNexPreferencesRepository> preferencesRepositoryProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<GetStreamIOTokenUseCase> getStreamIOTokenUseCaseProvider,
      Provider<FetchRemoteConfigUseCase> fetchRemoteConfigUseCaseProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.protoBuffProvider = protoBuffProvider;
    this.getStreamIOTokenUseCaseProvider = getStreamIOTokenUseCaseProvider;
    this.fetchRemoteConfigUseCaseProvider = fetchRemoteConfigUseCaseProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
  }

  /**
   * Static factory equivalent to the constructor; each call returns a new injector holding the
   * same provider references.
   */
  public static MembersInjector<WelroNexApplication> create(
      Provider<ImageLoader> imageLoaderProvider,
      Provider<WelroNexPreferencesRepository> preferencesRepositoryProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<GetStreamIOTokenUseCase> getStreamIOTokenUseCaseProvider,
      Provider<FetchRemoteConfigUseCase> fetchRemoteConfigUseCaseProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    return new WelroNexApplication_MembersInjector(imageLoaderProvider, preferencesRepositoryProvider, protoBuffProvider, getStreamIOTokenUseCaseProvider, fetchRemoteConfigUseCaseProvider, remoteConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(WelroNexApplication instance) {
    // DoubleCheck.lazy defers imageLoaderProvider.get() until the application first calls get() on
    // the handle, then returns that same ImageLoader on every later call; each injectMembers call
    // builds a new handle.
    injectImageLoader(instance, DoubleCheck.lazy(imageLoaderProvider));
    // The remaining providers are resolved eagerly and in this order; if one throws, the fields
    // before it stay assigned and the ones after it keep their previous values.
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectProtoBuff(instance, protoBuffProvider.get());
    injectGetStreamIOTokenUseCase(instance, getStreamIOTokenUseCaseProvider.get());
    injectFetchRemoteConfigUseCase(instance, fetchRemoteConfigUseCaseProvider.get());
    injectRemoteConfigRepository(instance, remoteConfigRepositoryProvider.get());
  }

  /**
   * The static setters assign the fields directly, so those fields cannot be private; each call
   * overwrites whatever value the field held before.
   */
  public static void injectImageLoader(WelroNexApplication instance, Lazy<ImageLoader> imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectPreferencesRepository(WelroNexApplication instance,
      WelroNexPreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  public static void injectProtoBuff(WelroNexApplication instance,
      WelroNexProtoDataStoreRepository protoBuff) {
    instance.protoBuff = protoBuff;
  }

  public static void injectGetStreamIOTokenUseCase(WelroNexApplication instance,
      GetStreamIOTokenUseCase getStreamIOTokenUseCase) {
    instance.getStreamIOTokenUseCase = getStreamIOTokenUseCase;
  }

  public static void injectFetchRemoteConfigUseCase(WelroNexApplication instance,
      FetchRemoteConfigUseCase fetchRemoteConfigUseCase) {
    instance.fetchRemoteConfigUseCase = fetchRemoteConfigUseCase;
  }

  public static void injectRemoteConfigRepository(WelroNexApplication instance,
      RemoteConfigRepository remoteConfigRepository) {
    instance.remoteConfigRepository = remoteConfigRepository;
  }
}
