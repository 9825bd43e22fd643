/*
 * Builds GetReadyViewModel instances for Dagger from ten dependencies: stream settings and start,
 * suggested tags, Firebase stream upload and live-stream messaging, the proto data store
 * repository, following list, wallet info, user profile lookup and rate-per-minute update. The
 * factory holds one Provider per dependency and resolves none of them until get() is called. get()
 * resolves all ten and hands them to newInstance, which is the single place that calls the view
 * model constructor. create() is the static way to build the factory from the providers.
 */
package app.welronex.feature.golive.ui.get_ready;

import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.feature.profile.GetFollowingListUseCase;
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase;
import app.welronex.domain.usecase.feature.profile.UpdateRatePerMinuteUseCase;
import app.welronex.domain.usecase.firebase.SendMessageToLiveStreamUseCase;
import app.welronex.domain.usecase.firebase.UploadStreamToFirebaseUseCase;
import app.welronex.domain.usecase.stream.StartStreamUseCase;
import app.welronex.domain.usecase.stream.SuggestedTagsUseCase;
import app.welronex.domain.usecase.stream.UpdateStreamSettingsUseCase;
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory contract, so each get() call yields a GetReadyViewModel assembled
 * from whatever the providers return at that moment.
 */
public final class GetReadyViewModel_Factory implements Factory<GetReadyViewModel> {
  /**
   * Providers are stored instead of resolved instances so that lookup is deferred until a view
   * model is actually requested.
   */
  private final Provider<UpdateStreamSettingsUseCase> updateStreamSettingsUseCaseProvider;

  private final Provider<StartStreamUseCase> startStreamUseCaseProvider;

  private final Provider<SuggestedTagsUseCase> suggestedTagsUseCaseProvider;

  private final Provider<UploadStreamToFirebaseUseCase> uploadStreamToFirebaseUseCaseProvider;

  private final Provider<SendMessageToLiveStreamUseCase> sendMessageToLiveStreamUseCaseProvider;

  /**
   * Supplies the WelroNexProtoDataStoreRepository that newInstance receives as protoBuff.
   */
  private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

  private final Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider;

  private final Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider;

  private final Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider;

  private final Provider<UpdateRatePerMinuteUseCase> updateRatePerMinuteUseCaseProvider;

  /**
   * Only stores the providers; nothing is resolved or null-checked here, so a bad binding shows up
   * only when get() runs.
   */
  public GetReadyViewModel_Factory(
      Provider<UpdateStreamSettingsUseCase> updateStreamSettingsUseCaseProvider,
      Provider<StartStreamUseCase> startStreamUseCaseProvider,
      Provider<SuggestedTagsUseCase> suggestedTagsUseCaseProvider,
      Provider<UploadStreamToFirebaseUseCase> uploadStreamToFirebaseUseCaseProvider,
      Provider<SendMessageToLiveStreamUseCase> sendMessageToLiveStreamUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<UpdateRatePerMinuteUseCase> updateRatePerMinuteUseCaseProvider) {
    this.updateStreamSettingsUseCaseProvider = updateStreamSettingsUseCaseProvider;
    this.startStreamUseCaseProvider = startStreamUseCaseProvider;
    this.suggestedTagsUseCaseProvider = suggestedTagsUseCaseProvider;
    this.uploadStreamToFirebaseUseCaseProvider = uploadStreamToFirebaseUseCaseProvider;
    this.sendMessageToLiveStreamUseCaseProvider = sendMessageToLiveStreamUseCaseProvider;
    this.protoBuffProvider = protoBuffProvider;
    this.getFollowingListUseCaseProvider = getFollowingListUseCaseProvider;
    this.getWalletInfoUseCaseProvider = getWalletInfoUseCaseProvider;
    this.getUserProfileByUserIdUseCaseProvider = getUserProfileByUserIdUseCaseProvider;
    this.updateRatePerMinuteUseCaseProvider = updateRatePerMinuteUseCaseProvider;
  }

  @Override
  public GetReadyViewModel get() {
    // Each call invokes every provider's get() once, left to right in parameter order, so one view
    // model costs ten lookups; whether a dependency is fresh or shared depends on how it is bound,
    // not on this factory.
    return newInstance(updateStreamSettingsUseCaseProvider.get(), startStreamUseCaseProvider.get(), suggestedTagsUseCaseProvider.get(), uploadStreamToFirebaseUseCaseProvider.get(), sendMessageToLiveStreamUseCaseProvider.get(), protoBuffProvider.get(), getFollowingListUseCaseProvider.get(), getWalletInfoUseCaseProvider.get(), getUserProfileByUserIdUseCaseProvider.get(), updateRatePerMinuteUseCaseProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the single shared instance used for the key
   * factory.
   */
  public static GetReadyViewModel_Factory create(
      Provider<UpdateStreamSettingsUseCase> updateStreamSettingsUseCaseProvider,
      Provider<StartStreamUseCase> startStreamUseCaseProvider,
      Provider<SuggestedTagsUseCase> suggestedTagsUseCaseProvider,
      Provider<UploadStreamToFirebaseUseCase> uploadStreamToFirebaseUseCaseProvider,
      Provider<SendMessageToLiveStreamUseCase> sendMessageToLiveStreamUseCaseProvider,
      Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
      Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
      Provider<UpdateRatePerMinuteUseCase> updateRatePerMinuteUseCaseProvider) {
    return new GetReadyViewModel_Factory(updateStreamSettingsUseCaseProvider, startStreamUseCaseProvider, suggestedTagsUseCaseProvider, uploadStreamToFirebaseUseCaseProvider, sendMessageToLiveStreamUseCaseProvider, protoBuffProvider, getFollowingListUseCaseProvider, getWalletInfoUseCaseProvider, getUserProfileByUserIdUseCaseProvider, updateRatePerMinuteUseCaseProvider);
  }

  /**
   * Lets a caller that already holds the ten resolved dependencies build the view model without
   * going through providers.
   */
  public static GetReadyViewModel newInstance(UpdateStreamSettingsUseCase updateStreamSettingsUseCase,
      StartStreamUseCase startStreamUseCase, SuggestedTagsUseCase suggestedTagsUseCase,
      UploadStreamToFirebaseUseCase uploadStreamToFirebaseUseCase,
      SendMessageToLiveStreamUseCase sendMessageToLiveStreamUseCase,
      WelroNexProtoDataStoreRepository protoBuff, GetFollowingListUseCase getFollowingListUseCase,
      GetWalletInfoUseCase getWalletInfoUseCase,
      GetUserProfileByUserIdUseCase getUserProfileByUserIdUseCase,
      UpdateRatePerMinuteUseCase updateRatePerMinuteUseCase) {
    // Argument order must match the GetReadyViewModel constructor's parameter order; the types are
    // all distinct, so a mismatch fails to compile instead of silently swapping dependencies.
    return new GetReadyViewModel(updateStreamSettingsUseCase, startStreamUseCase, suggestedTagsUseCase, uploadStreamToFirebaseUseCase, sendMessageToLiveStreamUseCase, protoBuff, getFollowingListUseCase, getWalletInfoUseCase, getUserProfileByUserIdUseCase, updateRatePerMinuteUseCase);
  }
}
