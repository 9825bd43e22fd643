/*
 * Declares the stream contract: paged for-you, explore and search lists, manual single-page
 * fetches, stream lifecycle calls (start, reconnect, update, end), and viewers, invitations,
 * settings and tags. Paged lists come back as a Flow of PagingData, and most single calls suspend
 * and wrap their result in a Resource. The manual-paging fetches return a bare StreamsResponse
 * with no Resource wrapper, so their callers handle failure differently. Guest variants take an
 * explicit token string as an extra argument.
 */
package app.welronex.domain.repository.stream

import androidx.paging.PagingData

import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.stream.ExploreStreamListItemEntity
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import app.welronex.model.local.stream.StreamViewersEntity
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.stream.request.AcceptInvitationRequest
import app.welronex.model.remote.stream.request.SendInvitationRequest
import app.welronex.model.remote.stream.request.StartStreamRequest
import app.welronex.model.remote.stream.request.StreamListQuery
import app.welronex.model.remote.stream.request.StreamSettingsRequest
import app.welronex.model.remote.stream.request.StreamViewersRequest
import app.welronex.model.remote.stream.response.EndStreamResponse
import app.welronex.model.remote.stream.response.StartStreamResponse
import app.welronex.model.remote.stream.response.StreamResponse
import app.welronex.model.remote.stream.response.StreamStatResponse
import app.welronex.model.remote.stream.response.StreamsResponse
import app.welronex.model.remote.stream.response.TagsResponse

import kotlinx.coroutines.flow.Flow

interface StreamRepository {
    /**
     * Items load page by page as the PagingData Flow is collected, and each list is shaped by its
     * StreamListQuery.
     */
    fun getForYouStreams(query: StreamListQuery): Flow<PagingData<ForYouStreamListItemEntity>>

    fun getExploreStreams(query: StreamListQuery): Flow<PagingData<ExploreStreamListItemEntity>>

    /**
     * Search results reuse the for-you item type rather than a separate search entity.
     */
    fun searchStream(query: StreamListQuery): Flow<PagingData<ForYouStreamListItemEntity>>

    /**
     * Unlike searchStream, this call is not paged: it returns the whole matching user list in one
     * Resource.
     */
    suspend fun searchUserByUserName(username: String): Resource<List<UserEntity>>

    /**
     * Fetch a single page of for-you streams using **manual** paging.
     */
    suspend fun getForYouStreamsWithManualPaging(
        query: StreamListQuery
    ): StreamsResponse

    /**
     * Same shape as the manual for-you fetch, but for guest callers, with the token supplied by
     * the caller.
     */
    suspend fun getGuestForYouStreamsWithManualPaging(
        query: StreamListQuery,
        token: String
    ): StreamsResponse

    suspend fun startStream(streamRequest: StartStreamRequest):Resource<StartStreamResponse>


    suspend fun getStreamStat(streamId : String) : Resource<StreamStatResponse>

    suspend fun getStreamViewers(request : StreamViewersRequest) : Resource<List<StreamViewersEntity>>

    suspend fun sendInvitation(request: SendInvitationRequest) : Resource<BaseResponse>

    /**
     * The stream id is passed separately from the request body.
     */
    suspend fun acceptInvitation(streamId : String, request : AcceptInvitationRequest) : Resource<BaseResponse>

    suspend fun updateStreamSettings(request: StreamSettingsRequest) : Resource<BaseResponse>

    suspend fun reconnectStream(streamId: String) : Resource<BaseResponse>

    suspend fun updateStream(streamId: String): Resource<BaseResponse>

    /**
     * Unlike reconnect and update, which return a BaseResponse, this call takes a reason string
     * alongside the id and returns its own EndStreamResponse.
     */
    suspend fun endStream(streamId: String , reason : String): Resource<EndStreamResponse>

    /**
     * Returns the same for-you item type as the lists, so a single stream can be handled like a
     * list entry.
     */
    suspend fun getStream(streamId: String): Resource<ForYouStreamListItemEntity>

    suspend fun getGuestStream(
        token: String,
        streamId: String
    ): Resource<ForYouStreamListItemEntity>

    suspend fun getTags(size: Int): Resource<TagsResponse>

    /**
     * Both status calls return StreamResponse rather than the responses of startStream or
     * endStream.
     */
    suspend fun updateStreamStatusLive(streamId: String): Resource<StreamResponse>

    suspend fun updateStreamStatusEnd(streamId: String): Resource<StreamResponse>

}
