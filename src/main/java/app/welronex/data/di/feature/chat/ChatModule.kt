/*
 * Wires the private chat feature into Hilt's application-wide graph. Retrofit generates ChatApi,
 * and ChatRepositoryImpl combines it with the database, the preferences repository and the token
 * refresh API. Each chat use case is then built around that repository. Every binding here is
 * scoped to the singleton component, so all six use cases hold the same ChatRepository instance.
 */
package app.welronex.data.di.feature.chat

import app.welronex.data.api.feature.chat.ChatApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.db.WelroNexDatabase
import app.welronex.data.repository.feature.chat.ChatRepositoryImpl
import app.welronex.domain.repository.feature.chat.ChatRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.usecase.feature.chat.CreatePrivateChatUseCase
import app.welronex.domain.usecase.feature.chat.DeletePrivateChatMessageUseCase
import app.welronex.domain.usecase.feature.chat.GetPrivateChatListUseCase
import app.welronex.domain.usecase.feature.chat.GetPrivateChatMessageListUseCase
import app.welronex.domain.usecase.feature.chat.MutePrivateChatUseCase
import app.welronex.domain.usecase.feature.chat.PrivateChatUploadFileUseCase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

/**
 * Declared as an object, so Dagger calls these provider functions statically and never creates a
 * module instance.
 */
@Module
@InstallIn(SingletonComponent::class)
object ChatModule {

    @Provides
    @Singleton
    fun provideChatApi(
        @Named("WelroNexRetrofit") retrofit: Retrofit
    ): ChatApi {
        // Retrofit builds a proxy for the interface here. By default a malformed endpoint
        // annotation fails on the first call to that method, not at this point, unless eager
        // validation is turned on in the Retrofit builder.
        return retrofit.create(ChatApi::class.java)
    }

    @Provides
    @Singleton
    fun provideChatRepository(
        api: ChatApi,
        database: WelroNexDatabase,
        preferenceRepository: WelroNexPreferencesRepository,
        tokenRefreshApi: TokenRefreshApi
    ): ChatRepository {
        // The argument order must match ChatRepositoryImpl's constructor, so changing the
        // repository's dependencies means editing both this call and the parameter list above.
        return ChatRepositoryImpl(api, database, preferenceRepository, tokenRefreshApi)
    }

    @Provides
    @Singleton
    fun provideGetPrivateChatListUseCase(
        repository: ChatRepository
    ): GetPrivateChatListUseCase {
        // Wraps the shared repository. A second @Provides returning this type in any installed
        // module would be a duplicate-binding compile error.
        return GetPrivateChatListUseCase(repository)
    }

    @Provides
    @Singleton
    fun provideGetPrivateChatMessageListUseCase(
        repository: ChatRepository
    ): GetPrivateChatMessageListUseCase {
        return GetPrivateChatMessageListUseCase(repository)
    }

    @Provides
    @Singleton
    fun provideCreatePrivateChatUseCase(
        repository: ChatRepository
    ): CreatePrivateChatUseCase {
        return CreatePrivateChatUseCase(repository)
    }

    @Provides
    @Singleton
    fun provideDeletePrivateChatMessageUseCase(
        repository: ChatRepository
    ): DeletePrivateChatMessageUseCase {
        return DeletePrivateChatMessageUseCase(repository)
    }

    @Provides
    @Singleton
    fun provideMutePrivateChatUseCase(
        repository: ChatRepository
    ): MutePrivateChatUseCase {
        return MutePrivateChatUseCase(repository)
    }

    @Provides
    @Singleton
    fun providePrivateChatUploadFileUseCase(
        repository: ChatRepository
    ): PrivateChatUploadFileUseCase {
        return PrivateChatUploadFileUseCase(repository)
    }
}
