/*
 * Sets up the shared Stream video client once, either for a signed-in user with a numeric id or
 * for a guest with a string id. Each entry point returns early if StreamVideoManager reports it is
 * already initialized. Otherwise it builds a TokenProvider whose loadToken fetches a JWT from the
 * matching use case, then passes it with the profile fields to StreamVideoManager.initialize.
 * Building the provider does not fetch anything; the fetch runs only when loadToken is called.
 */
package app.welronex.feature.auth.utils

import android.content.Context
import android.util.Log

import app.welronex.core.common.utils.StreamVideoManager
import app.welronex.core.network.Resource
import app.welronex.domain.usecase.feature.profile.GetGuestStreamIOTokenUseCase
import app.welronex.domain.usecase.feature.profile.GetStreamIOTokenUseCase

import com.example.logger.SalsaLogger

import io.getstream.video.android.core.socket.common.token.TokenProvider

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.firstOrNull

/**
 * The only state both methods depend on is the global StreamVideoManager, so whichever initializer
 * runs first makes later calls of either one do nothing.
 */
@Singleton
class StreamInitUtil @Inject constructor(
    private val getStreamIOTokenUseCase: GetStreamIOTokenUseCase,
    private val getGuestStreamIOTokenUseCase: GetGuestStreamIOTokenUseCase
) {

    /**
     * REGULAR USER STREAM INIT
     */
    suspend fun initializeStreamForUser(
        context: Context?,
        userId: Long,
        name: String?,
        avatar: String?,
        streamApiKey: String?
    ) {

        SalsaLogger.d("StreamInitUser-DevLog", "──────────────────────────────────────────")
        SalsaLogger.d("StreamInitUser-DevLog", "⚡ initializeStreamForUser() triggered | user=$userId")

        // A later call with a different user or a guest is skipped here, not swapped in, so the
        // first identity stays in place.
        if (StreamVideoManager.isInitialized()) {
            SalsaLogger.d("StreamInitUser-DevLog", "⚠️ Stream already initialized → Skipping USER init")
            return
        }

        // Any Exception during setup is logged and swallowed, so the caller cannot tell success
        // from failure.
        try {
            // The Stream id is the decimal text of the numeric id, so 42L becomes "42".
            val streamUserId = userId.toString()

            val tokenProvider = object : TokenProvider {

                override suspend fun loadToken(): String? {

                    SalsaLogger.d("StreamInitUser-DevLog", "🔑 User loadToken() called")

                    // The predicate skips any other emissions and stops at the first Success or
                    // Error. The result is null if the flow completes without either.
                    val result =
                        getStreamIOTokenUseCase()
                            .firstOrNull { it is Resource.Success || it is Resource.Error }

                    return when (result) {

                        is Resource.Success -> {
                            // A null token is turned into "", so the blank check below rejects a
                            // missing token and an empty one alike.
                            val token = result.data.data.token ?: ""

                            // Only the first 25 characters are logged, and this happens before the
                            // blank check, so an empty token logs as an empty prefix.
                            SalsaLogger.d(
                                "StreamInitUser-DevLog",
                                "✅ User JWT: ${token.take(25)}…"
                            )

                            // Although loadToken may return null, this path throws instead, so the
                            // client never receives an empty token.
                            if (token.isBlank())
                                throw IllegalStateException("User JWT empty")

                            token
                        }

                        is Resource.Error -> {
                            SalsaLogger.e(
                                "StreamInitUser-DevLog",
                                "❌ User token error: ${result.message}"
                            )
                            // The thrown message is fixed, and the server's message appears only
                            // in the log line above.
                            throw IllegalStateException("Failed to fetch User token")
                        }

                        else -> {
                            SalsaLogger.e("StreamInitUser-DevLog", "❌ No User token emitted")
                            // This branch handles the null from firstOrNull, when the flow ended
                            // with no Success or Error.
                            throw IllegalStateException("No token emitted")
                        }
                    }
                }
            }

            // The context, API key, name and avatar are passed on unchecked and may be null.
            StreamVideoManager.initialize(
                context = context,
                apiKey = streamApiKey,
                userId = streamUserId,
                userName = name,
                userImage = avatar,
                tokenProvider = tokenProvider
            )

            SalsaLogger.d("StreamInitUser-DevLog", "🎉 USER Stream initialization SUCCESS")
            Log.d("StreamInit", "🎉 USER Stream initialization SUCCESS")

        } catch (e: Exception) {
            SalsaLogger.e("StreamInitUser-DevLog", "🔥 USER Stream init FAILED → ${e.message}")
            // Unlike the line above, this also records the stack trace.
            Log.e("StreamInitError", "🔥 USER Stream init FAILED → ${e.message}",e)
        }
    }
    /**
     * GUEST USER
     */
    suspend fun initializeStreamForGuestUser(
        context: Context?,
        userId: String?,
        name: String?,
        avatar: String?,
        streamApiKey: String?,
        firebaseToken: String?
    ) {

        SalsaLogger.d("StreamInitUser-DevLog", "──────────────────────────────────────────")
        SalsaLogger.d("StreamInitUser-DevLog", "⚡ initializeStreamForGuestUser() triggered | user=$userId")

        if (StreamVideoManager.isInitialized()) {
            SalsaLogger.d("StreamInitUser-DevLog", "⚠️ Stream already initialized → Skipping GUEST init")
            return
        }

        try {
            // This matches the user provider, except that the token request carries the Firebase
            // token.
            val tokenProvider = object : TokenProvider {

                override suspend fun loadToken(): String? {

                    SalsaLogger.d("StreamInitUser-DevLog", "🔑 Guest loadToken() called")

                    // A null Firebase token is sent as an empty one.
                    val result = getGuestStreamIOTokenUseCase(firebaseToken.orEmpty())
                        .firstOrNull { it is Resource.Success || it is Resource.Error }

                    // The branches mirror the user path: a blank token, an Error, or no result all
                    // throw.
                    return when (result) {

                        is Resource.Success -> {
                            val token = result.data.data.token ?: ""

                            SalsaLogger.d(
                                "StreamInitUser-DevLog",
                                "✅ Guest JWT: ${token.take(25)}…"
                            )

                            if (token.isBlank())
                                throw IllegalStateException("Guest JWT empty")

                            token
                        }

                        is Resource.Error -> {
                            SalsaLogger.e(
                                "StreamInitUser-DevLog",
                                "❌ Guest token error: ${result.message}"
                            )
                            throw IllegalStateException("Failed to fetch Guest token")
                        }

                        else -> {
                            SalsaLogger.e("StreamInitUser-DevLog", "❌ No Guest token emitted")
                            throw IllegalStateException("No token emitted")
                        }
                    }
                }
            }

            // The guest id is passed through as given, so a null id reaches initialize unchanged.
            StreamVideoManager.initialize(
                context = context,
                apiKey = streamApiKey,
                userId = userId,
                userName = name,
                userImage = avatar,
                tokenProvider = tokenProvider
            )

            SalsaLogger.d("StreamInitUser-DevLog", "🎉 GUEST Stream initialization SUCCESS")

        } catch (e: Exception) {
            // Guest failures go only to SalsaLogger, without the extra Log call or stack trace
            // that the user path writes.
            SalsaLogger.e("StreamInitUser-DevLog", "🔥 GUEST Stream init FAILED → ${e.message}")
        }
    }
}
