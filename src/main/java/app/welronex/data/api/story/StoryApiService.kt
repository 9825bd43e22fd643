/*
 * Declares Retrofit suspend endpoints for stories: a multipart upload of a new story, a paged
 * story bubble feed, one creator's stories, marking a view, unlocking a premium story, reading
 * view counts and deactivating a story.
 */
package app.welronex.data.api.story

import app.welronex.model.remote.story.CreateStoryResponse
import app.welronex.model.remote.story.DeactivateStoryResponse
import app.welronex.model.remote.story.StoryFeedResponse
import app.welronex.model.remote.story.StoryMainResponse
import app.welronex.model.remote.story.StoryViewCountResponse
import app.welronex.model.remote.story.StoryViewResponse
import app.welronex.model.remote.story.UnlockStoryRequest

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface StoryApiService {

    /**
     * The story data goes as a RequestBody part named createStoryDto. The file goes as a
     * MultipartBody.Part, which carries its own name and headers, so its annotation has no name.
     */
    @Multipart
    @POST("stories")
    suspend fun createStory(
        @Part("createStoryDto") storyText: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<CreateStoryResponse>

    @GET("stories/bubble")
    suspend fun getStoryFeed(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): Response<StoryFeedResponse>

    /**
     * The creator id fills the userId path segment as an Int, while the story calls below take
     * String ids.
     */
    @GET("stories/user/{userId}")
    suspend fun getUserStories(
        @Path("userId") creatorId: Int,
    ) : Response<StoryMainResponse>

    @POST("stories/{id}/view")
    suspend fun markStoryViewed (
        @Path("id") storyId: String,
    ) : Response<StoryViewResponse>

    /**
     * Unlocking goes through the gifts path and returns the same StoryMainResponse type as
     * getUserStories.
     */
    @PATCH("gifts/unlock/premium/story")
    suspend fun unlockPremiumStory(
        @Body body: UnlockStoryRequest,
    ): Response<StoryMainResponse>

    @GET("stories/{id}/view-count")
    suspend fun getStoryViewCount(
        @Path("id") storyId: String,
    ): Response<StoryViewCountResponse>

    @PATCH("stories/{id}/deactivate")
    suspend fun deactivateStory(
        @Path("id") storyId: String,
    ): Response<DeactivateStoryResponse>
}
