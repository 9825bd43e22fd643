/*
 * Builds LiveStreamBroadcastViewModel objects for the Dagger graph from twenty-seven dependencies,
 * twenty-three use cases and four repositories, each reached through its own javax.inject
 * Provider. The graph calls create or the constructor once with the providers, which stay in final
 * fields and are never replaced. Each later get call asks every provider for a value and hands the
 * results to newInstance, which calls the view model constructor. The constructor, create, get,
 * newInstance and the view model constructor all list the dependencies in the same order, and that
 * shared order is what ties each provider to its parameter.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast;

import app.welronex.domain.repository.firebase.PresenceFirebaseRepository;
import app.welronex.domain.repository.firebase.StreamFirebaseRepository;
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository;
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository;
import app.welronex.domain.usecase.feature.foryou.GetForYouStreamsManualPagingUseCase;
import app.welronex.domain.usecase.feature.foryou.GetForYouStreamsUseCase;
import app.welronex.domain.usecase.feature.privatecall.AcceptCallUseCase;
import app.welronex.domain.usecase.feature.privatecall.DeclineCallUseCase;
import app.welronex.domain.usecase.feature.profile.FollowUserUseCase;
import app.welronex.domain.usecase.feature.profile.GetFollowingListUseCase;
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase;
import app.welronex.domain.usecase.feature.profile.UnFollowUserUseCase;
import app.welronex.domain.usecase.firebase.presence.SetUserOnlineUseCase;
import app.welronex.domain.usecase.firebase.presence.SetUserStatusBusyUseCase;
import app.welronex.domain.usecase.firebase.presence.SetUserStatusLiveUseCase;
import app.welronex.domain.usecase.firebase.privatecall.ListenIncomingCallsUseCase;
import app.welronex.domain.usecase.firebase.privatecall.ListenToCallStatusUseCase;
import app.welronex.domain.usecase.stream.ChangeToLiveStreamStatusUseCase;
import app.welronex.domain.usecase.stream.EndStreamUseCase;
import app.welronex.domain.usecase.stream.GetStreamUseCase;
import app.welronex.domain.usecase.stream.ReconnectStreamUseCase;
import app.welronex.domain.usecase.stream.SendInvitationUseCase;
import app.welronex.domain.usecase.stream.StreamStatsUseCase;
import app.welronex.domain.usecase.stream.StreamViewersListUseCase;
import app.welronex.domain.usecase.stream.UpdateStreamSettingsUseCase;
import app.welronex.domain.usecase.stream.UpdateStreamStatusUseCaseEnd;
import app.welronex.domain.usecase.stream.UpdateStreamStatusUseCaseLive;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no cache of its own, so two get calls produce two separate LiveStreamBroadcastViewModel
 * objects, each built from whatever its providers hand back at that moment.
 */
public final class LiveStreamBroadcastViewModel_Factory implements Factory<LiveStreamBroadcastViewModel> {
    /**
     * Providers are stored rather than their values, so nothing is resolved at construction; each
     * use case is first requested only when get runs, and again on every later get.
     */
    private final Provider<UpdateStreamSettingsUseCase> updateStreamSettingsUseCaseProvider;

    private final Provider<ReconnectStreamUseCase> reconnectStreamUseCaseProvider;

    private final Provider<EndStreamUseCase> endStreamUseCaseProvider;

    private final Provider<SendInvitationUseCase> sendInvitationUseCaseProvider;

    private final Provider<GetForYouStreamsUseCase> getForYouStreamsUseCaseProvider;

    private final Provider<GetForYouStreamsManualPagingUseCase> getForYouStreamsManualPagingUseCaseProvider;

    private final Provider<StreamStatsUseCase> streamStatsUseCaseProvider;

    private final Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider;

    private final Provider<FollowUserUseCase> followUserUseCaseProvider;

    private final Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider;

    private final Provider<StreamViewersListUseCase> streamViewersListUseCaseProvider;

    private final Provider<GetStreamUseCase> getStreamUseCaseProvider;

    private final Provider<AcceptCallUseCase> acceptCallUseCaseProvider;

    private final Provider<DeclineCallUseCase> declineCallUseCaseProvider;

    private final Provider<ListenToCallStatusUseCase> listenToCallStatusUseCaseProvider;

    private final Provider<SetUserOnlineUseCase> setUserOnlineUseCaseProvider;

    private final Provider<SetUserStatusBusyUseCase> setUserStatusBusyUseCaseProvider;

    private final Provider<ListenIncomingCallsUseCase> listenIncomingCallsUseCaseProvider;

    private final Provider<UpdateStreamStatusUseCaseEnd> updateStreamStatusUseCaseEndProvider;

    private final Provider<UpdateStreamStatusUseCaseLive> updateStreamStatusUseCaseLiveProvider;

    /**
     * Twenty-first in every argument list below; keep that slot when reordering, since get passes
     * its value by position into newInstance.
     */
    private final Provider<WelroNexProtoDataStoreRepository> protoBuffProvider;

    private final Provider<StreamFirebaseRepository> streamFirebaseRepositoryProvider;

    private final Provider<WelroNexPreferencesRepository> preferencesRepositoryProvider;

    private final Provider<PresenceFirebaseRepository> presenceFirebaseRepositoryProvider;

    private final Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider;

    private final Provider<ChangeToLiveStreamStatusUseCase> changeToLiveStreamStatusUseCaseProvider;

    private final Provider<SetUserStatusLiveUseCase> setUserStatusLiveUseCaseProvider;

    /**
     * Stores the providers as given, with no null checks and no calls to them, so a null provider
     * shows up only when get dereferences it, as a NullPointerException. Example: with
     * protoBuffProvider null, construction succeeds, and the first get fails after the twenty
     * earlier providers have already been asked for values.
     */
    public LiveStreamBroadcastViewModel_Factory(
            Provider<UpdateStreamSettingsUseCase> updateStreamSettingsUseCaseProvider,
            Provider<ReconnectStreamUseCase> reconnectStreamUseCaseProvider,
            Provider<EndStreamUseCase> endStreamUseCaseProvider,
            Provider<SendInvitationUseCase> sendInvitationUseCaseProvider,
            Provider<GetForYouStreamsUseCase> getForYouStreamsUseCaseProvider,
            Provider<GetForYouStreamsManualPagingUseCase> getForYouStreamsManualPagingUseCaseProvider,
            Provider<StreamStatsUseCase> streamStatsUseCaseProvider,
            Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider,
            Provider<FollowUserUseCase> followUserUseCaseProvider,
            Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider,
            Provider<StreamViewersListUseCase> streamViewersListUseCaseProvider,
            Provider<GetStreamUseCase> getStreamUseCaseProvider,
            Provider<AcceptCallUseCase> acceptCallUseCaseProvider,
            Provider<DeclineCallUseCase> declineCallUseCaseProvider,
            Provider<ListenToCallStatusUseCase> listenToCallStatusUseCaseProvider,
            Provider<SetUserOnlineUseCase> setUserOnlineUseCaseProvider,
            Provider<SetUserStatusBusyUseCase> setUserStatusBusyUseCaseProvider,
            Provider<ListenIncomingCallsUseCase> listenIncomingCallsUseCaseProvider,
            Provider<UpdateStreamStatusUseCaseEnd> updateStreamStatusUseCaseEndProvider,
            Provider<UpdateStreamStatusUseCaseLive> updateStreamStatusUseCaseLiveProvider,
            Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
            Provider<StreamFirebaseRepository> streamFirebaseRepositoryProvider,
            Provider<WelroNexPreferencesRepository> preferencesRepositoryProvider,
            Provider<PresenceFirebaseRepository> presenceFirebaseRepositoryProvider,
            Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
            Provider<ChangeToLiveStreamStatusUseCase> changeToLiveStreamStatusUseCaseProvider,
            Provider<SetUserStatusLiveUseCase> setUserStatusLiveUseCaseProvider) {
        // Each assignment copies a reference only; the factory does not call any provider here, so
        // building the factory triggers no dependency lookups.
        this.updateStreamSettingsUseCaseProvider = updateStreamSettingsUseCaseProvider;
        this.reconnectStreamUseCaseProvider = reconnectStreamUseCaseProvider;
        this.endStreamUseCaseProvider = endStreamUseCaseProvider;
        this.sendInvitationUseCaseProvider = sendInvitationUseCaseProvider;
        this.getForYouStreamsUseCaseProvider = getForYouStreamsUseCaseProvider;
        this.getForYouStreamsManualPagingUseCaseProvider = getForYouStreamsManualPagingUseCaseProvider;
        this.streamStatsUseCaseProvider = streamStatsUseCaseProvider;
        this.getFollowingListUseCaseProvider = getFollowingListUseCaseProvider;
        this.followUserUseCaseProvider = followUserUseCaseProvider;
        this.unFollowUserUseCaseProvider = unFollowUserUseCaseProvider;
        this.streamViewersListUseCaseProvider = streamViewersListUseCaseProvider;
        this.getStreamUseCaseProvider = getStreamUseCaseProvider;
        this.acceptCallUseCaseProvider = acceptCallUseCaseProvider;
        this.declineCallUseCaseProvider = declineCallUseCaseProvider;
        this.listenToCallStatusUseCaseProvider = listenToCallStatusUseCaseProvider;
        this.setUserOnlineUseCaseProvider = setUserOnlineUseCaseProvider;
        this.setUserStatusBusyUseCaseProvider = setUserStatusBusyUseCaseProvider;
        this.listenIncomingCallsUseCaseProvider = listenIncomingCallsUseCaseProvider;
        this.updateStreamStatusUseCaseEndProvider = updateStreamStatusUseCaseEndProvider;
        this.updateStreamStatusUseCaseLiveProvider = updateStreamStatusUseCaseLiveProvider;
        // The field name does not follow its type. It holds the WelroNexProtoDataStoreRepository
        // provider, which becomes the protoBuff argument of the view model.
        this.protoBuffProvider = protoBuffProvider;
        this.streamFirebaseRepositoryProvider = streamFirebaseRepositoryProvider;
        this.preferencesRepositoryProvider = preferencesRepositoryProvider;
        this.presenceFirebaseRepositoryProvider = presenceFirebaseRepositoryProvider;
        this.getUserProfileByUserIdUseCaseProvider = getUserProfileByUserIdUseCaseProvider;
        this.changeToLiveStreamStatusUseCaseProvider = changeToLiveStreamStatusUseCaseProvider;
        // Last assignment. From here on every field is final and the factory has no other state,
        // so one factory can serve any number of get calls.
        this.setUserStatusLiveUseCaseProvider = setUserStatusLiveUseCaseProvider;
    }

    /**
     * Resolves all twenty-seven dependencies on every call. Java evaluates arguments left to
     * right, so the providers are asked in field order, from updateStreamSettingsUseCaseProvider
     * to setUserStatusLiveUseCaseProvider. An exception from any of them ends the call before the
     * view model is built.
     */
    @Override
    public LiveStreamBroadcastViewModel get() {
        // Delegates to newInstance so that the constructor call lives in one place; code that
        // already holds concrete instances can call newInstance directly and skip the providers.
        return newInstance(updateStreamSettingsUseCaseProvider.get(), reconnectStreamUseCaseProvider.get(), endStreamUseCaseProvider.get(), sendInvitationUseCaseProvider.get(), getForYouStreamsUseCaseProvider.get(), getForYouStreamsManualPagingUseCaseProvider.get(), streamStatsUseCaseProvider.get(), getFollowingListUseCaseProvider.get(), followUserUseCaseProvider.get(), unFollowUserUseCaseProvider.get(), streamViewersListUseCaseProvider.get(), getStreamUseCaseProvider.get(), acceptCallUseCaseProvider.get(), declineCallUseCaseProvider.get(), listenToCallStatusUseCaseProvider.get(), setUserOnlineUseCaseProvider.get(), setUserStatusBusyUseCaseProvider.get(), listenIncomingCallsUseCaseProvider.get(), updateStreamStatusUseCaseEndProvider.get(), updateStreamStatusUseCaseLiveProvider.get(), protoBuffProvider.get(), streamFirebaseRepositoryProvider.get(), preferencesRepositoryProvider.get(), presenceFirebaseRepositoryProvider.get(), getUserProfileByUserIdUseCaseProvider.get(), changeToLiveStreamStatusUseCaseProvider.get(), setUserStatusLiveUseCaseProvider.get());
    }

    /**
     * Static entry point with the same effect as the constructor. It adds no checks and no
     * caching, so each call returns a new factory over the providers it is given.
     */
    public static LiveStreamBroadcastViewModel_Factory create(
            Provider<UpdateStreamSettingsUseCase> updateStreamSettingsUseCaseProvider,
            Provider<ReconnectStreamUseCase> reconnectStreamUseCaseProvider,
            Provider<EndStreamUseCase> endStreamUseCaseProvider,
            Provider<SendInvitationUseCase> sendInvitationUseCaseProvider,
            Provider<GetForYouStreamsUseCase> getForYouStreamsUseCaseProvider,
            Provider<GetForYouStreamsManualPagingUseCase> getForYouStreamsManualPagingUseCaseProvider,
            Provider<StreamStatsUseCase> streamStatsUseCaseProvider,
            Provider<GetFollowingListUseCase> getFollowingListUseCaseProvider,
            Provider<FollowUserUseCase> followUserUseCaseProvider,
            Provider<UnFollowUserUseCase> unFollowUserUseCaseProvider,
            Provider<StreamViewersListUseCase> streamViewersListUseCaseProvider,
            Provider<GetStreamUseCase> getStreamUseCaseProvider,
            Provider<AcceptCallUseCase> acceptCallUseCaseProvider,
            Provider<DeclineCallUseCase> declineCallUseCaseProvider,
            Provider<ListenToCallStatusUseCase> listenToCallStatusUseCaseProvider,
            Provider<SetUserOnlineUseCase> setUserOnlineUseCaseProvider,
            Provider<SetUserStatusBusyUseCase> setUserStatusBusyUseCaseProvider,
            Provider<ListenIncomingCallsUseCase> listenIncomingCallsUseCaseProvider,
            Provider<UpdateStreamStatusUseCaseEnd> updateStreamStatusUseCaseEndProvider,
            Provider<UpdateStreamStatusUseCaseLive> updateStreamStatusUseCaseLiveProvider,
            Provider<WelroNexProtoDataStoreRepository> protoBuffProvider,
            Provider<StreamFirebaseRepository> streamFirebaseRepositoryProvider,
            Provider<WelroNexPreferencesRepository> preferencesRepositoryProvider,
            Provider<PresenceFirebaseRepository> presenceFirebaseRepositoryProvider,
            Provider<GetUserProfileByUserIdUseCase> getUserProfileByUserIdUseCaseProvider,
            Provider<ChangeToLiveStreamStatusUseCase> changeToLiveStreamStatusUseCaseProvider,
            Provider<SetUserStatusLiveUseCase> setUserStatusLiveUseCaseProvider) {
        // Passes the providers in declared parameter order. Provider types are invariant generics
        // and all twenty-seven element types differ, so a swapped pair fails to compile rather
        // than wiring the wrong dependency.
        return new LiveStreamBroadcastViewModel_Factory(updateStreamSettingsUseCaseProvider, reconnectStreamUseCaseProvider, endStreamUseCaseProvider, sendInvitationUseCaseProvider, getForYouStreamsUseCaseProvider, getForYouStreamsManualPagingUseCaseProvider, streamStatsUseCaseProvider, getFollowingListUseCaseProvider, followUserUseCaseProvider, unFollowUserUseCaseProvider, streamViewersListUseCaseProvider, getStreamUseCaseProvider, acceptCallUseCaseProvider, declineCallUseCaseProvider, listenToCallStatusUseCaseProvider, setUserOnlineUseCaseProvider, setUserStatusBusyUseCaseProvider, listenIncomingCallsUseCaseProvider, updateStreamStatusUseCaseEndProvider, updateStreamStatusUseCaseLiveProvider, protoBuffProvider, streamFirebaseRepositoryProvider, preferencesRepositoryProvider, presenceFirebaseRepositoryProvider, getUserProfileByUserIdUseCaseProvider, changeToLiveStreamStatusUseCaseProvider, setUserStatusLiveUseCaseProvider);
    }

    /**
     * Builds one view model from values that are already resolved, without touching any provider.
     * It performs no lookups and passes nulls through unchanged; how a null is handled is up to
     * the view model constructor.
     */
    public static LiveStreamBroadcastViewModel newInstance(
            UpdateStreamSettingsUseCase updateStreamSettingsUseCase,
            ReconnectStreamUseCase reconnectStreamUseCase, EndStreamUseCase endStreamUseCase,
            SendInvitationUseCase sendInvitationUseCase,
            GetForYouStreamsUseCase getForYouStreamsUseCase,
            GetForYouStreamsManualPagingUseCase getForYouStreamsManualPagingUseCase,
            StreamStatsUseCase streamStatsUseCase, GetFollowingListUseCase getFollowingListUseCase,
            FollowUserUseCase followUserUseCase, UnFollowUserUseCase unFollowUserUseCase,
            StreamViewersListUseCase streamViewersListUseCase, GetStreamUseCase getStreamUseCase,
            AcceptCallUseCase acceptCallUseCase, DeclineCallUseCase declineCallUseCase,
            ListenToCallStatusUseCase listenToCallStatusUseCase,
            SetUserOnlineUseCase setUserOnlineUseCase,
            SetUserStatusBusyUseCase setUserStatusBusyUseCase,
            ListenIncomingCallsUseCase listenIncomingCallsUseCase,
            UpdateStreamStatusUseCaseEnd updateStreamStatusUseCaseEnd,
            UpdateStreamStatusUseCaseLive updateStreamStatusUseCaseLive,
            WelroNexProtoDataStoreRepository protoBuff,
            StreamFirebaseRepository streamFirebaseRepository,
            WelroNexPreferencesRepository preferencesRepository,
            PresenceFirebaseRepository presenceFirebaseRepository,
            GetUserProfileByUserIdUseCase getUserProfileByUserIdUseCase,
            ChangeToLiveStreamStatusUseCase changeToLiveStreamStatusUseCase,
            SetUserStatusLiveUseCase setUserStatusLiveUseCase) {
        // The only call to the view model constructor in this factory. If that constructor gains,
        // loses or reorders a parameter, this call must change, and so must the parameter list
        // above, the fields, both provider parameter lists and get.
        return new LiveStreamBroadcastViewModel(updateStreamSettingsUseCase, reconnectStreamUseCase, endStreamUseCase, sendInvitationUseCase, getForYouStreamsUseCase, getForYouStreamsManualPagingUseCase, streamStatsUseCase, getFollowingListUseCase, followUserUseCase, unFollowUserUseCase, streamViewersListUseCase, getStreamUseCase, acceptCallUseCase, declineCallUseCase, listenToCallStatusUseCase, setUserOnlineUseCase, setUserStatusBusyUseCase, listenIncomingCallsUseCase, updateStreamStatusUseCaseEnd, updateStreamStatusUseCaseLive, protoBuff, streamFirebaseRepository, preferencesRepository, presenceFirebaseRepository, getUserProfileByUserIdUseCase, changeToLiveStreamStatusUseCase, setUserStatusLiveUseCase);
    }
}
