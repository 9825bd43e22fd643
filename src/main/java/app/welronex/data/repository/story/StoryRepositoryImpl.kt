/*
 * Implements StoryRepository over StoryApiService for creating, listing, viewing, deactivating and
 * unlocking stories. Each method prepares only the arguments its call needs and hands safeApiCall
 * from BaseRepository a lambda, whose Resource result is returned to the caller unchanged. Both
 * create methods build a multipart request with a JSON part and a file part, and both send it to
 * the same api.createStory endpoint. The other methods forward ids or paging values as given. No
 * state is kept between calls beyond the injected dependencies.
 */
package app.welronex.data.repository.story

import app.welronex.core.network.Resource
import app.welronex.data.api.story.StoryApiService
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.story.StoryRepository
import app.welronex.model.remote.story.CreateStoryDto
import app.welronex.model.remote.story.CreateStoryDtoPremium
import app.welronex.model.remote.story.CreateStoryResponse
import app.welronex.model.remote.story.DeactivateStoryResponse
import app.welronex.model.remote.story.StoryFeedResponse
import app.welronex.model.remote.story.StoryMainResponse
import app.welronex.model.remote.story.StoryViewCountResponse
import app.welronex.model.remote.story.StoryViewResponse
import app.welronex.model.remote.story.UnlockStoryRequest

import com.google.gson.Gson

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Each method wraps one StoryApiService call in safeApiCall with requiresAuth = true and the
 * preference and token refresh dependencies, so every story request is handled the same way.
 */
class StoryRepositoryImpl @Inject constructor(
    private val api: StoryApiService,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi
) : BaseRepository(), StoryRepository {

    override suspend fun createStory(
        privacy: String,
        file: File
    ): Resource<CreateStoryResponse> {

        // Only the privacy value goes into the JSON part, so this request carries no premium flag
        // or gift, unlike createPremiumStory.
        val dtoJson = Gson().toJson(CreateStoryDto(privacy))

        val dtoBody = dtoJson.toRequestBody("application/json".toMediaType())
        // asRequestBody reads the file only when OkHttp writes the request, not here, so the file
        // must still exist when safeApiCall runs the call.
        val requestFile = file.asRequestBody("multipart/form-data".toMediaType())
        // The form field is named "file" and takes the file's own name as its filename.
        val filePart = MultipartBody.Part.createFormData("file", file.name, requestFile)

        return safeApiCall(
            apiCall = { api.createStory(dtoBody, filePart) },
            requiresAuth =true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
    }

    override suspend fun getStoryFeed(
        page: Int,
        limit: Int
    ): Resource<StoryFeedResponse> {
        // page and limit reach the service unchanged; no range or sign check happens here.
        return safeApiCall(
            apiCall = { api.getStoryFeed(page, limit) },
            requiresAuth =true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
    }

    override suspend fun deactivateStory(
        storyId: String
    ): Resource<DeactivateStoryResponse> {
        return safeApiCall(
            apiCall = { api.deactivateStory(storyId) },
            requiresAuth =true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
    }

    override suspend fun markStoryViewed(
        storyId: String
    ): Resource<StoryViewResponse> {
        return safeApiCall(
            apiCall = { api.markStoryViewed(storyId) },
            requiresAuth =true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
    }

    override suspend fun getStoryViewCount(
        storyId: String
    ): Resource<StoryViewCountResponse> {
        return safeApiCall(
            apiCall = { api.getStoryViewCount(storyId) },
            requiresAuth =true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
    }

    override suspend fun getUserStories(
        userId: Long
    ): Resource<StoryMainResponse> {
        // toInt keeps only the low 32 bits of the Long, so an id of 2147483648 would be sent as
        // -2147483648.
        return safeApiCall(
            apiCall = { api.getUserStories(userId.toInt()) },
            requiresAuth =true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
    }

    override suspend fun createPremiumStory(
        privacy: String,
        file: File,
        giftId: Int
    ): Resource<CreateStoryResponse> {

        // The JSON part carries true and giftId alongside privacy, and that is what sets this
        // request apart from createStory; both go to the same endpoint.
        val dto = CreateStoryDtoPremium(
            privacy,
            true,
            giftId
        )

        val dtoBody = Gson()
            .toJson(dto)
            .toRequestBody("application/json".toMediaType())

        val filePart = MultipartBody.Part.createFormData(
            "file",
            file.name,
            file.asRequestBody("image/*".toMediaType())
        )

        return safeApiCall(
            apiCall = { api.createStory(dtoBody, filePart) },
            requiresAuth =true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
    }

    override suspend fun unlockPremiumStory(
        storyId: String
    ): Resource<StoryMainResponse> {

        // The id travels inside an UnlockStoryRequest object rather than being passed to the
        // service directly as in the other id-based methods.
        return safeApiCall(
            apiCall = {
                api.unlockPremiumStory(
                    UnlockStoryRequest(
                        storyId
                    )
                )
            },
            requiresAuth =true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
    }

}
