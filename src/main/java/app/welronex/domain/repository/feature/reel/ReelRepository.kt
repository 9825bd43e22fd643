/*
 * Declares reel operations: a paged Flow of locally stored reel entities for a user media query,
 * plus suspending like and unlike calls that wrap their results in Resource.
 */
package app.welronex.domain.repository.feature.reel

import androidx.paging.PagingData
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.reel.ReelEntity
import app.welronex.model.remote.feature.profile.request.UserMediaQuery
import app.welronex.model.remote.reel.LikeCountData
import app.welronex.model.remote.reel.LikeData
import kotlinx.coroutines.flow.Flow

interface ReelRepository {

    fun getReelFeed(query: UserMediaQuery):Flow<PagingData<ReelEntity>>

    suspend fun likeReel(mediaId:String):Resource<LikeData>

    /**
     * Unlike returns LikeCountData, a different type from the LikeData that likeReel returns.
     */
    suspend fun unlikeReel(mediaId:String):Resource<LikeCountData>
}
