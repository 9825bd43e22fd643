/*
 * Adapts StreamApi and UserProfileApi results into the Resource, entity and paging types that
 * StreamRepository returns. Single calls run inside safeApiCall and are then re-wrapped case by
 * case. Success data is passed on or mapped to local entities, Error keeps its message and in some
 * methods its code, and Loading is passed through. The For You and Explore lists build a Pager
 * whose RemoteMediator fills WelroNexDatabase while a DAO paging source reads it back. Search
 * pages come from a fresh SearchStreamPagingSource, and the two manual paging methods unwrap the
 * Resource themselves and return a plain StreamsResponse.
 */
package app.welronex.data.repository.stream

import android.util.Log

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.profile.UserProfileApi
import app.welronex.data.api.stream.StreamApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.data.datasource.ExploreStreamListRemoteMediator
import app.welronex.data.datasource.ForYouStreamListRemoteMediator
import app.welronex.data.datasource.SearchStreamPagingSource
import app.welronex.data.db.WelroNexDatabase
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.repository.stream.StreamRepository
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

import com.example.logger.SalsaLogger

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * Every network call here goes through BaseRepository.safeApiCall with preferenceRepository and
 * tokenRefreshApi, and comes back as a Resource. Paged lists are cached in WelroNexDatabase
 * through a RemoteMediator, except search, which reads straight from the API.
 */
class StreamRepositoryImpl @Inject constructor(
    internal val api: StreamApi,
    private val userApi: UserProfileApi,
    private val db: WelroNexDatabase,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val protoBuff : WelroNexProtoDataStoreRepository,
    private val tokenRefreshApi: TokenRefreshApi
) : BaseRepository(), StreamRepository {

    /**
     * Returns the body unchanged on success. On failure only the message is carried over, so any
     * error code from safeApiCall is lost at this layer, unlike getStreamStat and the update
     * methods further down.
     */
    override suspend fun startStream(streamRequest: StartStreamRequest): Resource<StartStreamResponse> {
        return when (val res = safeApiCall(
            {
                api.startStream(streamRequest)
            },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> Resource.Success(res.data)
            is Resource.Error -> Resource.Error(message = res.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Sends the stream id and reason exactly as given, with no check that either is non-empty. The
     * result is re-wrapped the same way as startStream, so the error code is dropped here too.
     */
    override suspend fun endStream(
        streamId: String,
        reason: String
    ): Resource<EndStreamResponse> {
        return when (val res = safeApiCall(
            {
                api.endStream(streamId, reason)
            },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> Resource.Success(res.data)
            is Resource.Error -> Resource.Error(message = res.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Turns the viewers in the response into StreamViewersEntity items, each marked with whether
     * protoBuff reports the user as following that viewer.
     */
    override suspend fun getStreamViewers(request: StreamViewersRequest): Resource<List<StreamViewersEntity>> {
        return when (val res = safeApiCall(
            {
                api.getStreamViewers(request)
            },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi,
        )) {
            is Resource.Success -> {
                // The list sits one level down inside the response wrapper. An empty list gives an
                // empty Success, not an Error.
                val viewers = res.data.data
                // The follow flag is looked up once per viewer, in list order, so ten viewers mean
                // ten lookups before the Success is built.
                Resource.Success(viewers.map { viewer ->
                    val isFollowing = protoBuff.getIsFollowingUser(viewer.userId)
                    viewer.toEntity(isFollowing)
                }
                )
            }

            is Resource.Error -> Resource.Error(message = res.message)
            is Resource.Loading -> Resource.Loading
        }
    }


    /**
     * Unlike most methods here, the Error branch keeps both code and message, so callers can
     * branch on the status code. Every outcome is also logged.
     */
    override suspend fun getStreamStat(streamId: String): Resource<StreamStatResponse> {
        SalsaLogger.d("Jordan", "Calling getStreamStat for streamId: $streamId")

        return when (val res = safeApiCall(
            {
                // The options map is always empty, so the stat request carries no extra query
                // parameters.
                val options = hashMapOf<String, String>()
                api.getStreamStat(streamId, options)
            },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> {
                SalsaLogger.d("Jordan", "getStreamStat Success: ${res.data}")
                Resource.Success(res.data)
            }

            is Resource.Error -> {
                SalsaLogger.e("Jordan", "getStreamStat Error - Code: ${res.code}, Message: ${res.message}")
                Resource.Error(code = res.code, message = res.message)
            }

            is Resource.Loading -> {
                SalsaLogger.d("Jordan", "getStreamStat Loading...")
                Resource.Loading
            }
        }
    }

    /**
     * The size is sent as a string query parameter. For example, size 20 becomes the map entry
     * size to "20".
     */
    override suspend fun getTags(size: Int): Resource<TagsResponse> {
        return when (val res = safeApiCall(
            {
                api.getTags(
                    map = hashMapOf(
                        "size" to size.toString()
                    )
                )
            },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> Resource.Success(res.data)
            is Resource.Error -> Resource.Error(message = res.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Fetches one stream and converts the inner payload to ForYouStreamListItemEntity, the same
     * type the For You pages hold, so callers get one model for both.
     */
    override suspend fun getStream(streamId: String): Resource<ForYouStreamListItemEntity> {
        val res = safeApiCall(
            {
                api.getStream(streamId)
            },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        // The whole Resource is logged before it is inspected, whichever case it turns out to be.
        SalsaLogger.d("StreamViewModel", "getStream Success: $res")
        // Success maps res.data.data, the payload inside the response wrapper. Error keeps only
        // the message.
        return when (res) {
            is Resource.Success -> Resource.Success(res.data.data.toForYouStreamListItemEntity())
            is Resource.Error -> Resource.Error(message = res.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Guest version of getStream: the caller supplies the token, and it is passed to
     * getGuestStream as an explicit argument.
     */
    override suspend fun getGuestStream(
        token : String,
        streamId: String
    ): Resource<ForYouStreamListItemEntity> {
        val res = safeApiCall(
            {
                // The token is prefixed with the Bearer scheme, so abc becomes "Bearer abc". A
                // token that already carries the prefix would get it twice.
                val rawToken = "Bearer $token"
                api.getGuestStream(rawToken, streamId)
            },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        SalsaLogger.d("StreamViewModel", "getStream Success: $res")
        return when (res) {
            is Resource.Success -> Resource.Success(res.data.data.toForYouStreamListItemEntity())
            is Resource.Error -> Resource.Error(message = res.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Builds a For You list backed by the local database. The mediator fetches pages from the API
     * into the forYouStreamListDao table, and the pager reads only from that table. The factory
     * lambda runs again each time the DAO source is invalidated, so it must return a new source
     * each time.
     */
    @OptIn(ExperimentalPagingApi::class)
    override fun getForYouStreams(query: StreamListQuery): Flow<PagingData<ForYouStreamListItemEntity>> {
        // Page size and first load both equal query.limit, so a limit of 10 asks for 10 items on
        // every load, instead of the library's larger default first load. prefetchDistance 1
        // requests the next page when the reader is within one item of the end. Placeholders are
        // off, so the list size grows as pages arrive.
        return Pager(
            config = PagingConfig(
                pageSize = query.limit,
                initialLoadSize = query.limit,
                enablePlaceholders = false,
                prefetchDistance = 1
            ),
            remoteMediator = ForYouStreamListRemoteMediator(
                api = api,
                database = db,
                query = query,
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi,
                baseRepository = this
            ),
            pagingSourceFactory = { db.forYouStreamListDao().getStreams() }
        ).flow
    }

    /**
     * Fetches one page directly, with no database cache, and unwraps the Resource. Success returns
     * the StreamsResponse, while Error and Loading both return StreamsResponse.empty(), so callers
     * cannot tell a failure from a page with no streams.
     */
    override suspend fun getForYouStreamsWithManualPaging(query: StreamListQuery): StreamsResponse {

        // requiresAuth is set to true here, in contrast with the guest variant below, which passes
        // false.
        val response = safeApiCall(
            {
                // query.toMap() leaves out the optional filters that are unset in the query.
                val map : Map<String, String> = query.toMap()
                api.getStreamsWithPaging(map)
            },
            requiresAuth = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )

        when (response) {
            is Resource.Success -> {
                // logTag() is evaluated at this call, so the tag names this caller's file and line
                // rather than logTag itself.
                Log.d(logTag(), "Success → Data received: ${response.data}")
                return response.data
            }

            is Resource.Error -> {
                // The throwable is passed as the third argument so Log prints its stack trace. A
                // null message or null throwable falls back to placeholder text in the line.
                Log.e(
                    logTag(),
                    "Error → Message: ${response.message ?: "Unknown"} | Code: ${response.code} | Throwable: ${response.throwable?.localizedMessage ?: "No throwable"}",
                    response.throwable
                )
                return StreamsResponse.empty()
            }

            is Resource.Loading -> {
                Log.w(logTag(), "Loading → Unexpected loading state while fetching streams")
                return StreamsResponse.empty()

            }
        }
    }

    /**
     * Guest counterpart of the method above. The token comes from the caller, requiresAuth is
     * false, and an Error or Loading result again becomes StreamsResponse.empty().
     */
    override suspend fun getGuestForYouStreamsWithManualPaging(
        query: StreamListQuery,
        token: String
    ): StreamsResponse {

        SalsaLogger.d("GuestAPI", "──────────────────────────────────────────")
        SalsaLogger.d("GuestAPI", "🏁 ENTER → getGuestForYouStreamsWithManualPaging()")
        SalsaLogger.d("GuestAPI", "📌 Query received = $query")
        // Only whether the token is empty gets logged, never its value.
        SalsaLogger.d("GuestAPI", "📌 Raw Token received = ${if (token.isEmpty()) "<empty>" else "<redacted>"}")
        SalsaLogger.d("GuestAPI", "📌 requiresAuth = false (Interceptor disabled)")
        SalsaLogger.d("GuestAPI", "──────────────────────────────────────────")

        val response = safeApiCall(
            {
                // The guest token is sent by hand since the auth interceptor is off
                api.getGuestStreamsWithPaging("Bearer $token", query.toMap())
            },
            requiresAuth = false,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )

        SalsaLogger.d("GuestAPI", "──────────────────────────────────────────")
        SalsaLogger.d("GuestAPI", "📥 safeApiCall() RESULT received")

        // The when is the return value, so each branch's last expression, response.data or
        // StreamsResponse.empty(), is what the caller receives after that branch's log lines run.
        return when (response) {

            is Resource.Success -> {
                SalsaLogger.d("GuestAPI", "✅ Resource.Success")
                SalsaLogger.d("GuestAPI", "📦 StreamsResponse = ${response.data}")
                SalsaLogger.d("GuestAPI", "──────────────────────────────────────────")
                response.data
            }

            is Resource.Error -> {
                SalsaLogger.e(
                    "GuestAPI",
                    "❌ Resource.Error → message=${response.message}, code=${response.code}, throwable=${response.throwable}"
                )
                SalsaLogger.d("GuestAPI", "📦 Returning EMPTY StreamsResponse")
                SalsaLogger.d("GuestAPI", "──────────────────────────────────────────")
                StreamsResponse.empty()
            }

            is Resource.Loading -> {
                SalsaLogger.d("GuestAPI", "⚠️ Resource.Loading (unexpected for GET)")
                SalsaLogger.d("GuestAPI", "📦 Returning EMPTY StreamsResponse")
                SalsaLogger.d("GuestAPI", "──────────────────────────────────────────")
                StreamsResponse.empty()
            }
        }
    }


    /**
     * Frame 0 of a fresh Throwable is logTag itself, so frame 1 is the method that called it. The
     * tag reads StreamsApi followed by that caller's file name and line in parentheses. A new
     * Throwable and stack trace are built for every log line that uses this tag.
     */
    private fun logTag(): String {
        val stack = Throwable().stackTrace[1]
        return "StreamsApi (${stack.fileName}:${stack.lineNumber})"
    }



    /**
     * Works like getForYouStreams, but with the Explore mediator and DAO, so the two lists are
     * cached in separate tables.
     */
    @OptIn(ExperimentalPagingApi::class)
    override fun getExploreStreams(query: StreamListQuery): Flow<PagingData<ExploreStreamListItemEntity>> {
        return Pager(
            config = PagingConfig(
                pageSize = query.limit,
                initialLoadSize = query.limit,
                enablePlaceholders = false,
                prefetchDistance = 1
            ),
            remoteMediator = ExploreStreamListRemoteMediator(
                api = api,
                database = db,
                query = query,
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi,
                baseRepository = this
            ),
            pagingSourceFactory = { db.exploreStreamListDao().getStreams() }
        ).flow
    }

    // Search Stream
    override fun searchStream(query: StreamListQuery): Flow<PagingData<ForYouStreamListItemEntity>> {
        // Search has no RemoteMediator, so nothing is cached in the database. The factory builds a
        // new SearchStreamPagingSource on each call because the Paging library never reuses a
        // source once it is invalidated. Every instance captures the same query.
        return Pager(
            config = PagingConfig(
                pageSize = query.limit,
                initialLoadSize = query.limit,
                enablePlaceholders = false,
                prefetchDistance = 1
            ),
            pagingSourceFactory = {
                SearchStreamPagingSource(
                    api = api,
                    query = query,
                    preferenceRepository = preferenceRepository,
                    tokenRefreshApi = tokenRefreshApi,
                    baseRepository = this
                )
            }
        ).flow
    }

    // User List
    override suspend fun searchUserByUserName(username: String): Resource<List<UserEntity>> {
        // Looks users up by username through userApi, not the stream API, and maps each returned
        // user to a UserEntity. As in most methods here, the error code is dropped.
        return when (val res = safeApiCall(
            {
                userApi.getUserProfileListByUserName(username)
            },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> {
                val users = res.data.data // List<User>
                Resource.Success(users.map {
                    it.toEntity()
                })
            }
            is Resource.Error -> Resource.Error(message = res.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Pass-through call: the response body is returned as is, and a failure keeps only its
     * message.
     */
    override suspend fun updateStreamSettings(request: StreamSettingsRequest): Resource<BaseResponse> {
        return when (val res = safeApiCall(
            {
                api.updateStreamSettings(request)
            },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> Resource.Success(res.data)
            is Resource.Error -> Resource.Error(message = res.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Pass-through like updateStreamSettings, keyed only by the stream id.
     */
    override suspend fun reconnectStream(streamId: String): Resource<BaseResponse> {
        return when (val res = safeApiCall(
            {
                api.reconnectStream(streamId)
            },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> Resource.Success(res.data)
            is Resource.Error -> Resource.Error(message = res.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Same unwrapping as the other BaseResponse calls. The request object is sent unchanged.
     */
    override suspend fun sendInvitation(request: SendInvitationRequest): Resource<BaseResponse> {
        return when (val res = safeApiCall(
            {
                api.sendInvitation(request)
            },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> Resource.Success(res.data)
            is Resource.Error -> Resource.Error(message = res.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * The stream id and request travel as separate arguments to acceptInvitation. As above, the
     * error code is not passed on.
     */
    override suspend fun acceptInvitation(
        streamId: String,
        request: AcceptInvitationRequest
    ): Resource<BaseResponse> {
        return when (val res = safeApiCall(
            {
                api.acceptInvitation(streamId, request)
            },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> Resource.Success(res.data)
            is Resource.Error -> Resource.Error(message = res.message)
            is Resource.Loading -> Resource.Loading
        }


    }

    /**
     * Unlike the pass-through methods, all three cases are logged, and the Error keeps its code as
     * well as its message.
     */
    override suspend fun updateStreamStatusLive(streamId: String): Resource<StreamResponse> {

        SalsaLogger.d("StreamRepository", "Updating stream status for streamId: $streamId")


        return when (val res = safeApiCall(
            { api.updateStreamStatusLive(streamId) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> {
                SalsaLogger.d("StreamRepository", "updateStreamStatus → Success: ${res.data}")
                Resource.Success(res.data)
            }

            is Resource.Error -> {
                SalsaLogger.e(
                    "StreamRepository",
                    "updateStreamStatus → Error | Code: ${res.code} | Msg: ${res.message}"
                )
                Resource.Error(code = res.code, message = res.message)
            }

            is Resource.Loading -> {
                SalsaLogger.d("StreamRepository", "updateStreamStatus → Loading")
                Resource.Loading
            }
        }
    }

    /**
     * Mirrors updateStreamStatusLive but calls updateStreamStatusEnd. The log text is the same in
     * both methods, so the log lines alone do not show which of the two ran.
     */
    override suspend fun updateStreamStatusEnd(streamId: String): Resource<StreamResponse> {
        SalsaLogger.d("StreamRepository", "Updating stream status for streamId: $streamId")


        return when (val res = safeApiCall(
            { api.updateStreamStatusEnd(streamId) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> {
                SalsaLogger.d("StreamRepository", "updateStreamStatus → Success: ${res.data}")
                Resource.Success(res.data)
            }

            is Resource.Error -> {
                SalsaLogger.e(
                    "StreamRepository",
                    "updateStreamStatus → Error | Code: ${res.code} | Msg: ${res.message}"
                )
                Resource.Error(code = res.code, message = res.message)
            }

            is Resource.Loading -> {
                SalsaLogger.d("StreamRepository", "updateStreamStatus → Loading")
                Resource.Loading
            }
        }
    }

    /**
     * Same logging and code-preserving error handling as the two status methods, but it returns a
     * BaseResponse instead of a StreamResponse.
     */
    override suspend fun updateStream(streamId: String): Resource<BaseResponse> {
        SalsaLogger.d("StreamRepository", "Calling updateStream for streamId: $streamId")

        return when (val res = safeApiCall(
            { api.updateStream(streamId) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> {
                SalsaLogger.d("StreamRepository", "updateStream → Success: ${res.data}")
                Resource.Success(res.data)
            }

            is Resource.Error -> {
                SalsaLogger.e(
                    "StreamRepository",
                    "updateStream → Error | Code: ${res.code} | Msg: ${res.message}"
                )
                Resource.Error(code = res.code, message = res.message)
            }

            is Resource.Loading -> {
                SalsaLogger.d("StreamRepository", "updateStream → Loading")
                Resource.Loading
            }
        }
    }


}
