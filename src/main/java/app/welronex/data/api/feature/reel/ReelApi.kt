/*
 * Declares Retrofit suspend endpoints for the random reel feed and for liking or unliking one
 * reel. Each call returns a Retrofit Response, so callers can check the HTTP status before reading
 * the body.
 */
package app.welronex.data.api.feature.reel

import app.welronex.model.remote.reel.LikeApiResponse
import app.welronex.model.remote.reel.ReelListResponse
import app.welronex.model.remote.reel.UnlikeResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ReelApi {
    /**
     * Every entry in the map is sent as a query parameter as given.
     */
    @GET("users/get-reel-feed/random")
    suspend fun getReelFeed(
        @QueryMap
        queryParams: Map<String, String>
    ): Response<ReelListResponse>

    /**
     * The reel id fills the mediaId path segment, the same as for unlikeReel.
     */
    @POST("users/{mediaId}/like")
    suspend fun likeReel(
        @Path("mediaId") reelId: String
    ): Response<LikeApiResponse>

    @POST("users/{mediaId}/unlike")
    suspend fun unlikeReel(
        @Path("mediaId") reelId: String
    ): Response<UnlikeResponse>
}
