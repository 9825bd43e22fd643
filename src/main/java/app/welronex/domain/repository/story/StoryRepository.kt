/*
 * Declares story operations. A story file is uploaded with a privacy value, and premium stories
 * are also tied to a gift id. The feed is read in pages, and one user's stories are fetched by
 * user id. Views, deactivation and unlocking work by story id. Every call suspends and wraps its
 * reply in a Resource.
 */
package app.welronex.domain.repository.story

import app.welronex.core.network.Resource
import app.welronex.model.remote.story.CreateStoryResponse
import app.welronex.model.remote.story.DeactivateStoryResponse
import app.welronex.model.remote.story.StoryFeedResponse
import app.welronex.model.remote.story.StoryMainResponse
import app.welronex.model.remote.story.StoryViewCountResponse
import app.welronex.model.remote.story.StoryViewResponse

import java.io.File

interface StoryRepository {

    suspend fun createStory(privacy: String, file: File): Resource<CreateStoryResponse>

    suspend fun createPremiumStory(
        privacy: String,
        file: File,
        giftId: Int,
    ): Resource<CreateStoryResponse>

    /**
     * Paging is driven by the caller through page and limit, not through a paging Flow as in the
     * stream lists.
     */
    suspend fun getStoryFeed(page: Int, limit: Int): Resource<StoryFeedResponse>

    suspend fun getUserStories(userId: Long): Resource<StoryMainResponse>

    suspend fun deactivateStory(storyId: String): Resource<DeactivateStoryResponse>

    suspend fun markStoryViewed(storyId: String): Resource<StoryViewResponse>

    suspend fun getStoryViewCount(storyId: String): Resource<StoryViewCountResponse>

    /**
     * Returns the same StoryMainResponse type as getUserStories, so unlocked content can go
     * through the same handling.
     */
    suspend fun unlockPremiumStory(storyId: String): Resource<StoryMainResponse>
}
