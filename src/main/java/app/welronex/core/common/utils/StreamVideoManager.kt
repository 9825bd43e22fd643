package app.welronex.core.common.utils

import android.content.Context
import com.example.logger.SalsaLogger
import io.getstream.video.android.core.StreamVideo
import io.getstream.video.android.core.StreamVideoBuilder
import io.getstream.video.android.core.socket.common.token.TokenProvider
import io.getstream.video.android.model.User

/**
 * Owns the one video-call client of the process. [initialize] builds it once for a user (or
 * guest); [clear] forgets it so the next sign-in can build a new one.
 */
object StreamVideoManager {

    private const val TAG = "StreamVideoManager"

    @Volatile
    private var client: StreamVideo? = null

    /** Property form of [isInitialized]. */
    @get:JvmName("initialized")
    val isInitialized: Boolean
        get() = client != null

    fun isInitialized(): Boolean = client != null

    /**
     * Builds the client for [userId] unless one exists already; the SDK asks [tokenProvider] for a
     * token whenever it needs one. Throws when the context, API key or user id is missing.
     */
    @Synchronized
    fun initialize(
        context: Context?,
        apiKey: String?,
        userId: String?,
        userName: String?,
        userImage: String?,
        tokenProvider: TokenProvider,
    ) {
        if (client != null) {
            SalsaLogger.d(TAG, "already initialized, keeping the current client")
            return
        }
        requireNotNull(context) { "No context to initialize the video client with" }
        require(!apiKey.isNullOrBlank()) { "No video API key" }
        require(!userId.isNullOrBlank()) { "No user id for the video client" }

        client = StreamVideoBuilder(
            context = context.applicationContext,
            apiKey = apiKey,
            user = User(id = userId, name = userName.orEmpty(), image = userImage.orEmpty()),
            tokenProvider = tokenProvider,
        ).build()
        SalsaLogger.d(TAG, "initialized for user $userId")
    }

    /** The client built by [initialize]; throws when there is none. */
    fun instance(): StreamVideo =
        client ?: throw IllegalStateException("StreamVideoManager.initialize() has not been called")

    /** Forgets the client; the caller removes it from the SDK. */
    @Synchronized
    fun clear() {
        client = null
    }
}
