/*
 * Dagger factory for EditProfileViewModel, which depends on seven use cases and a
 * WelroNexProtoDataStoreRepository. The use cases cover profile lookup, avatar upload, and
 * profile, user name, agency code and rate-per-minute updates. The constructor only stores the
 * eight providers. get later pulls one instance from each and passes them to newInstance in a
 * fixed order that matches the ViewModel constructor. Every get call therefore yields a new
 * ViewModel, and whether the dependencies are shared is left to the providers.
 */
package app.welronex.feature.profile.ui.edit_profile.ui;

import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase;
import app.welronex.domain.usecase.feature.profile.UpdateAgencyCodeUseCase;
import app.welronex.domain.usecase.feature.profile.UpdateProfileUseCase;
import app.welronex.domain.usecase.feature.profile.UpdateRatePerMinuteUseCase;
import app.welronex.domain.usecase.feature.profile.UpdateUserNameUseCase;
import app.welronex.domain.usecase.feature.profile.UploadAvatarUseCase;
import app.welronex.domain.usecase.feature.profile.VerifyAgencyCodeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
  /**
   * Supplies the profile lookup use case, which is passed first to the ViewModel.
   */
  private final Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider;

  private final Provider<UploadAvatarUseCase> uploadAvatarUseCaseProvider;

  private final Provider<UpdateProfileUseCase> updateProfileUseCaseProvider;

  private final Provider<UpdateUserNameUseCase> updateUserNameUseCaseProvider;

  /**
   * Supplies the WelroNexProtoDataStoreRepository, the only dependency here that is a repository
   * rather than a use case.
   */
  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  private final Provider<VerifyAgencyCodeUseCase> verifyAgencyCodeUseCaseProvider;

  private final Provider<UpdateAgencyCodeUseCase> updateAgencyCodeUseCaseProvider;

  /**
   * Supplies the UpdateRatePerMinuteUseCase, which is passed last to the ViewModel.
   */
  private final Provider<UpdateRatePerMinuteUseCase> updateProfileRatePerMinUseCaseProvider;

  /**
   * Stores the providers without calling them, so building the factory triggers no dependency
   * creation.
   */
  public EditProfileViewModel_Factory(
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<UploadAvatarUseCase> uploadAvatarUseCaseProvider,
      Provider<UpdateProfileUseCase> updateProfileUseCaseProvider,
      Provider<UpdateUserNameUseCase> updateUserNameUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<VerifyAgencyCodeUseCase> verifyAgencyCodeUseCaseProvider,
      Provider<UpdateAgencyCodeUseCase> updateAgencyCodeUseCaseProvider,
      Provider<UpdateRatePerMinuteUseCase> updateProfileRatePerMinUseCaseProvider) {
    this.getUserProfileByUserIdUseCaseProvider = getUserProfileByUserIdUseCaseProvider;
    this.uploadAvatarUseCaseProvider = uploadAvatarUseCaseProvider;
    this.updateProfileUseCaseProvider = updateProfileUseCaseProvider;
    this.updateUserNameUseCaseProvider = updateUserNameUseCaseProvider;
    this.protoBuffProvider = protoBuffProvider;
    this.verifyAgencyCodeUseCaseProvider = verifyAgencyCodeUseCaseProvider;
    this.updateAgencyCodeUseCaseProvider = updateAgencyCodeUseCaseProvider;
    this.updateProfileRatePerMinUseCaseProvider = updateProfileRatePerMinUseCaseProvider;
  }

  @Override
  public EditProfileViewModel get() {
    // Calls all eight providers in parameter order on every call. If any of them throws, the
    // exception propagates and no ViewModel is built.
    return newInstance(getUserProfileByUserIdUseCaseProvider.get(), uploadAvatarUseCaseProvider.get(), updateProfileUseCaseProvider.get(), updateUserNameUseCaseProvider.get(), protoBuffProvider.get(), verifyAgencyCodeUseCaseProvider.get(), updateAgencyCodeUseCaseProvider.get(), updateProfileRatePerMinUseCaseProvider.get());
  }

  /**
   * Returns a new factory on each call, since each one holds its own providers. The parameter
   * order matches the public constructor.
   */
  public static EditProfileViewModel_Factory create(
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<UploadAvatarUseCase> uploadAvatarUseCaseProvider,
      Provider<UpdateProfileUseCase> updateProfileUseCaseProvider,
      Provider<UpdateUserNameUseCase> updateUserNameUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<VerifyAgencyCodeUseCase> verifyAgencyCodeUseCaseProvider,
      Provider<UpdateAgencyCodeUseCase> updateAgencyCodeUseCaseProvider,
      Provider<UpdateRatePerMinuteUseCase> updateProfileRatePerMinUseCaseProvider) {
    return new EditProfileViewModel_Factory(getUserProfileByUserIdUseCaseProvider, uploadAvatarUseCaseProvider, updateProfileUseCaseProvider, updateUserNameUseCaseProvider, protoBuffProvider, verifyAgencyCodeUseCaseProvider, updateAgencyCodeUseCaseProvider, updateProfileRatePerMinUseCaseProvider);
  }

  /**
   * Builds the ViewModel from ready instances without providers. The arguments go to the
   * constructor in exactly the order listed here, with the repository fifth.
   */
  public static EditProfileViewModel newInstance(GetUserProfileByUserIdUseCase gupbuiuc,
      UploadAvatarUseCase uauc, UpdateProfileUseCase upuc, UpdateUserNameUseCase uunuc,
      WelroNexProtoDataStoreRepository repository, VerifyAgencyCodeUseCase vacuc,
      UpdateAgencyCodeUseCase uacuc, UpdateRatePerMinuteUseCase urpmuc) {
    return new EditProfileViewModel(gupbuiuc, uauc, upuc, uunuc, repository, vacuc, uacuc, urpmuc);
  }
}
