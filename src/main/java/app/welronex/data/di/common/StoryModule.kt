/*
 * Builds the story chain as app-wide singletons. The "WelroNexRetrofit" Retrofit creates
 * StoryApiService, and StoryRepositoryImpl combines it with the preferences repository and
 * TokenRefreshApi. CreateStoryUseCase wraps that repository.
 */
package app.welronex.data.di.common

import app.welronex.data.api.story.StoryApiService
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.repository.story.StoryRepositoryImpl
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.story.StoryRepository
import app.welronex.domain.usecase.story.CreateStoryUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object StoryModule {

    /**
     * Uses the "WelroNexRetrofit" qualifier; an unqualified Retrofit would resolve to a different
     * binding.
     */
    @Provides
    @Singleton
    fun provideStoryApiService(
        @Named("WelroNexRetrofit") retrofit: Retrofit
    ): StoryApiService = retrofit.create(StoryApiService::class.java)

    /**
     * Needs TokenRefreshApi and WelroNexPreferencesRepository bound in the singleton component;
     * Dagger fails the build if either has no binding there.
     */
    @Provides
    @Singleton
    fun provideStoryRepository(
        api: StoryApiService,
        preferenceRepository: WelroNexPreferencesRepository,
        tokenRefreshApi: TokenRefreshApi
    ): StoryRepository {
        return StoryRepositoryImpl(api,preferenceRepository,tokenRefreshApi)
    }

    /**
     * Singleton scope means every screen injecting CreateStoryUseCase shares one instance over the
     * single StoryRepository.
     */
    @Provides
    @Singleton
    fun provideCreateStoryUseCase(repository: StoryRepository): CreateStoryUseCase {
        return CreateStoryUseCase(repository)
    }
}
