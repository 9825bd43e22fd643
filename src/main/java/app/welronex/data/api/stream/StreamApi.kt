package app.welronex.data.api.stream

import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.stream.request.AcceptInvitationRequest
import app.welronex.model.remote.stream.request.SendInvitationRequest
import app.welronex.model.remote.stream.request.StartStreamRequest
import app.welronex.model.remote.stream.request.StreamSettingsRequest
import app.welronex.model.remote.stream.request.StreamViewersRequest
import app.welronex.model.remote.stream.response.EndStreamResponse
import app.welronex.model.remote.stream.response.StartStreamResponse
import app.welronex.model.remote.stream.response.StreamResponse
import app.welronex.model.remote.stream.response.StreamStatResponse
import app.welronex.model.remote.stream.response.StreamViewersResponse
import app.welronex.model.remote.stream.response.StreamsResponse
import app.welronex.model.remote.stream.response.TagsResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit interface for stream-related API endpoints.
 */
interface StreamApi {

    /**
     * Get list of viewers for a stream.
     */
    @POST("chats/stream/gifters")
    suspend fun getStreamViewers(
        @Body streamViewersRequest: StreamViewersRequest
    ): Response<StreamViewersResponse>

    /**
     * Get basic stream information by ID.
     */
    @GET("streams/stream-io/{streamId}")
    suspend fun getStream(
        @Path("streamId") streamId: String,
    ): Response<StreamResponse>

    /**
     * Get basic stream information by ID as a guest.
     */
    @GET("guest/stream-io/{streamId}")
    suspend fun getGuestStream(
        @Header("Authorization") token: String,
        @Path("streamId") streamId: String,
    ): Response<StreamResponse>

    /**
     * Reconnect to a stream.
     */
    @PATCH("streams/reconnect/{streamId}")
    suspend fun reconnectStream(
        @Path("streamId") streamId: String,
    ): Response<BaseResponse>
    /**
     * Fetch a page of streams.
     */
    @GET("streams/stream-io/beta")
    suspend fun getStreamsWithPaging(
        @QueryMap map: Map<String, String>,
    ): Response<StreamsResponse>
    /**
     * Fetch a page of streams as a guest.
     */
    @GET("guest/stream-io")
    suspend fun getGuestStreamsWithPaging(
        @Header("Authorization") token: String,
        @QueryMap map: Map<String, String>,
    ): Response<StreamsResponse>

    /**
     * Start a new stream (e.g., when going live).
     */
    @POST("streams/stream-io")
    suspend fun startStream(
        @Body startStreamRequest: StartStreamRequest
    ): Response<StartStreamResponse>

    /**
     * Update the stream status to END.
     */
    @PATCH("streams/{streamId}")
    suspend fun updateStreamStatusEnd(
        @Path("streamId") streamId: String,
    ): Response<StreamResponse>

    /**
     * Update the stream status to LIVE.
     */
    @PUT("streams/{streamId}")
    suspend fun updateStreamStatusLive(
        @Path("streamId") streamId: String,
    ): Response<StreamResponse>

    /**
     * Update an existing stream's details.
     */
    @PUT("streams/{streamId}")
    suspend fun updateStream(
        @Path("streamId") streamId: String
    ): Response<BaseResponse>

    /**
     * Update stream specific settings.
     */
    @PATCH("streams/settings")
    suspend fun updateStreamSettings(
        @Body streamSettingsRequest: StreamSettingsRequest
    ): Response<BaseResponse>

    /**
     * Fetch top tags for streams.
     */
    @GET("streams/top-tags")
    suspend fun getTags(
        @QueryMap map: Map<String, String>
    ): Response<TagsResponse>

    /**
     * End the stream, passing an end reason.
     */
    @PATCH("streams/{streamId}")
    suspend fun endStream(
        @Path("streamId") streamId: String,
        @Query("reason") endReason: String,
    ): Response<EndStreamResponse>

    /**
     * Fetch stream stats details.
     */
    @GET("streams/{streamId}/stats")
    suspend fun getStreamStat(@Path("streamId") streamId: String, @QueryMap params: Map<String, String>): Response<StreamStatResponse>

    /**
     * Send invitation to a user.
     */
    @POST("invitations")
    suspend fun sendInvitation(
        @Body sendInvitationRequest: SendInvitationRequest
    ): Response<BaseResponse>

    /**
     * Accept invitation sent to user.
     */
    @PUT("invitations/{streamId}")
    suspend fun acceptInvitation(
        @Path("streamId") streamId: String,
        @Body status: AcceptInvitationRequest
    ): Response<BaseResponse>
}
