/*
 * Registers the Firebase-backed repositories, and the use cases built on them, as app-wide
 * singletons. The stream, private call, presence and remote config repositories are created with
 * no constructor arguments, while the private chat repository is given the proto DataStore
 * repository. Each use case wraps exactly one repository. Because every binding is @Singleton, all
 * use cases that take the same repository interface receive one shared instance of it. Dagger
 * builds each scoped object on first request, so no call order is needed here.
 */
package app.welronex.data.di.firebase

import app.welronex.data.repository.firebase.FirebaseRemoteConfigRepositoryImpl
import app.welronex.data.repository.firebase.PresenceFirebaseRepositoryImpl
import app.welronex.data.repository.firebase.PrivateCallFirebaseRepositoryImpl
import app.welronex.data.repository.firebase.PrivateChatFirebaseRepositoryImpl
import app.welronex.data.repository.firebase.StreamFirebaseRepositoryImpl
import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import app.welronex.domain.repository.firebase.PrivateCallFirebaseRepository
import app.welronex.domain.repository.firebase.PrivateChatFirebaseRepository
import app.welronex.domain.repository.firebase.RemoteConfigRepository
import app.welronex.domain.repository.firebase.StreamFirebaseRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.firebase.SendMessageToLiveStreamUseCase
import app.welronex.domain.usecase.firebase.UploadStreamToFirebaseUseCase
import app.welronex.domain.usecase.firebase.presence.ClearUserPresenceUseCase
import app.welronex.domain.usecase.firebase.presence.GetUserPresenceStatusUseCase
import app.welronex.domain.usecase.firebase.presence.ObserveUserPresenceUseCase
import app.welronex.domain.usecase.firebase.presence.SetUpPresenceForUserUseCase
import app.welronex.domain.usecase.firebase.presence.SetUserOnlineUseCase
import app.welronex.domain.usecase.firebase.presence.SetUserStatusBusyUseCase
import app.welronex.domain.usecase.firebase.presence.SetUserStatusLiveUseCase
import app.welronex.domain.usecase.firebase.privatecall.ListenIncomingCallsUseCase
import app.welronex.domain.usecase.firebase.privatecall.ListenToCallStatusUseCase
import app.welronex.domain.usecase.firebase.remoteconfig.FetchRemoteConfigUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object FirebaseModule {

    /**
     * UploadStreamToFirebaseUseCase and SendMessageToLiveStreamUseCase below share this
     * repository, so both work through the same object.
     */
    @Provides
    @Singleton
    fun provideStreamFirebaseRepository(): StreamFirebaseRepository {
        return StreamFirebaseRepositoryImpl()
    }


    /**
     * The two call-listening use cases below both receive this one instance.
     */
    @Provides
    @Singleton
    fun providePrivateCallFirebaseRepository(): PrivateCallFirebaseRepository {
        return PrivateCallFirebaseRepositoryImpl()
    }

    /**
     * Seven presence use cases below take this repository, and the singleton scope gives all of
     * them the same instance.
     */
    @Provides
    @Singleton
    fun providePresenceFirebaseRepository(): PresenceFirebaseRepository {
        return PresenceFirebaseRepositoryImpl()
    }

    /**
     * This is the only repository here with a dependency, so a WelroNexProtoDataStoreRepository
     * binding must exist in the singleton graph or the Dagger build fails. No use case in this
     * module takes this repository.
     */
    @Provides
    @Singleton
    fun providePrivateChatFirebaseRepository(
        protoBuff: WelroNexProtoDataStoreRepository
    ): PrivateChatFirebaseRepository {
        return PrivateChatFirebaseRepositoryImpl(protoBuff)
    }

    /**
     * Use cases are scoped as singletons too, so a single object is reused at every injection
     * site.
     */
    @Provides
    @Singleton
    fun provideUploadStreamToFirebaseUseCase(
        repository: StreamFirebaseRepository
    ): UploadStreamToFirebaseUseCase {
        return UploadStreamToFirebaseUseCase(repository)
    }

    @Provides
    @Singleton
    fun provideSendMessageToLiveStreamUseCase(
        repository: StreamFirebaseRepository
    ): SendMessageToLiveStreamUseCase {
        return SendMessageToLiveStreamUseCase(repository)
    }

    @Provides
    @Singleton
    fun provideListenIncomingCallsUseCase(
        repository: PrivateCallFirebaseRepository
    ): ListenIncomingCallsUseCase {
        return ListenIncomingCallsUseCase(repository)
    }

    @Provides
    @Singleton
    fun provideListenToCallStatusUseCase(
        repository: PrivateCallFirebaseRepository
    ): ListenToCallStatusUseCase {
        return ListenToCallStatusUseCase(repository)
    }

    /**
     * Each presence use case receives the PresenceFirebaseRepository interface, not the
     * implementation, so changing the binding above changes all of them at once.
     */
    @Provides
    @Singleton
    fun provideSetUserOnlineUseCase(
        repository: PresenceFirebaseRepository
    ): SetUserOnlineUseCase {
        return SetUserOnlineUseCase(repository)
    }

    @Provides
    @Singleton
    fun provideSetUpPresenceForUserUseCase(
        repository: PresenceFirebaseRepository
    ): SetUpPresenceForUserUseCase {
        return SetUpPresenceForUserUseCase(repository)
    }

    @Provides
    @Singleton
    fun provideClearUserPresenceUseCase(
        repository: PresenceFirebaseRepository
    ): ClearUserPresenceUseCase {
        return ClearUserPresenceUseCase(repository)
    }

    @Provides
    @Singleton
    fun provideSetUserStatusBusyUseCase(
        repository: PresenceFirebaseRepository
    ): SetUserStatusBusyUseCase {
        return SetUserStatusBusyUseCase(repository)
    }

    @Provides
    @Singleton
    fun provideSetUserStatusLiveUseCase(
        repository: PresenceFirebaseRepository
    ): SetUserStatusLiveUseCase {
        return SetUserStatusLiveUseCase(repository)
    }


    @Provides
    @Singleton
    fun provideObserveUserPresenceUseCase(
        repository: PresenceFirebaseRepository
    ): ObserveUserPresenceUseCase {
        return ObserveUserPresenceUseCase(repository)
    }

    @Provides
    @Singleton
    fun provideGetUserPresenceStatusUseCase(
        repository: PresenceFirebaseRepository
    ): GetUserPresenceStatusUseCase {
        return GetUserPresenceStatusUseCase(repository)
    }

    /**
     * Remote config follows the same pattern as the other repositories: a no-argument
     * implementation exposed through its interface.
     */
    @Provides
    @Singleton
    fun provideRemoteConfigRepository(): RemoteConfigRepository {
        return FirebaseRemoteConfigRepositoryImpl()
    }

    /**
     * This needs the RemoteConfigRepository binding directly above. Dagger resolves it by type, so
     * the order of these methods in the file does not matter.
     */
    @Provides
    @Singleton
    fun provideFetchRemoteConfigUseCase(
        repository: RemoteConfigRepository
    ): FetchRemoteConfigUseCase {
        return FetchRemoteConfigUseCase(repository)
    }
}
