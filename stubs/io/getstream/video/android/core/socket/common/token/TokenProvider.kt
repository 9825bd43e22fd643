// Stand-in for the Stream Video SDK's TokenProvider: the client asks it for a user token when it needs one.
package io.getstream.video.android.core.socket.common.token

interface TokenProvider {
    suspend fun loadToken(): String?
}
