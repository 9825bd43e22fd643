/*
 * Builds NotificationSettingsViewModel instances for Dagger. The four providers are stored once
 * when the factory is made. Each get call pulls one value from every provider and hands them to
 * newInstance, which calls the ViewModel constructor. newInstance can also be called directly with
 * ready-made dependencies, skipping the providers. The only state is the four final provider
 * references.
 */
package app.welronex.feature.profile.ui.notification_settings.ui;

import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.feature.profile.CreateNotificationSettingsUseCase;
import app.welronex.domain.usecase.feature.profile.GetNotificationSettingsUseCase;
import app.welronex.domain.usecase.feature.profile.UpdateNotificationSettingsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationSettingsViewModel_Factory implements Factory<NotificationSettingsViewModel> {
  private final Provider<CreateNotificationSettingsUseCase> createNotificationSettingsUseCaseProvider;

  private final Provider<GetNotificationSettingsUseCase> getNotificationSettingsUseCaseProvider;

  private final Provider<UpdateNotificationSettingsUseCase> updateNotificationSettingsUseCaseProvider;

  /**
   * Supplies the proto data store repository, which is the fourth and last argument to the
   * ViewModel.
   */
  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is created until get runs.
   */
  public NotificationSettingsViewModel_Factory(
      Provider<CreateNotificationSettingsUseCase> createNotificationSettingsUseCaseProvider,
      Provider<GetNotificationSettingsUseCase> getNotificationSettingsUseCaseProvider,
      Provider<UpdateNotificationSettingsUseCase> updateNotificationSettingsUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider) {
    this.createNotificationSettingsUseCaseProvider = createNotificationSettingsUseCaseProvider;
    this.getNotificationSettingsUseCaseProvider = getNotificationSettingsUseCaseProvider;
    this.updateNotificationSettingsUseCaseProvider = updateNotificationSettingsUseCaseProvider;
    this.protoBuffProvider = protoBuffProvider;
  }

  @Override
  public NotificationSettingsViewModel get() {
    // Every provider is asked again on each call, so whether two ViewModels share a use case
    // depends on how that provider is scoped.
    return newInstance(createNotificationSettingsUseCaseProvider.get(), getNotificationSettingsUseCaseProvider.get(), updateNotificationSettingsUseCaseProvider.get(), protoBuffProvider.get());
  }

  /**
   * Same as calling the public constructor with the same four providers in the same order.
   */
  public static NotificationSettingsViewModel_Factory create(
      Provider<CreateNotificationSettingsUseCase> createNotificationSettingsUseCaseProvider,
      Provider<GetNotificationSettingsUseCase> getNotificationSettingsUseCaseProvider,
      Provider<UpdateNotificationSettingsUseCase> updateNotificationSettingsUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider) {
    return new NotificationSettingsViewModel_Factory(createNotificationSettingsUseCaseProvider, getNotificationSettingsUseCaseProvider, updateNotificationSettingsUseCaseProvider, protoBuffProvider);
  }

  /**
   * Arguments pass straight through by position and must follow the constructor order: create,
   * get, update, then repository.
   */
  public static NotificationSettingsViewModel newInstance(
      CreateNotificationSettingsUseCase cnsuc, GetNotificationSettingsUseCase gnsuc,
      UpdateNotificationSettingsUseCase unsuc, WelroNexProtoDataStoreRepository repository) {
    return new NotificationSettingsViewModel(cnsuc, gnsuc, unsuc, repository);
  }
}
