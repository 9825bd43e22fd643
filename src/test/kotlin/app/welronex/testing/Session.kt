package app.welronex.testing

import android.content.Context
import app.welronex.core.network.Resource
import app.welronex.testing.host.BackendHost
import kotlinx.coroutines.runBlocking

/**
 * Signs [userId] in the way the app's login flow stores a session: the backend's tokens and the
 * logged-in flag in the preferences, the profile the app loads after login in the proto store.
 */
fun Context.storeSession(userId: Long) = runBlocking {
    val graph = AppGraph(this@storeSession)
    val tokens = BackendHost.server.signIn(userId)
    graph.preferences.setIsLoggedIn(true)
    graph.preferences.saveAccessToken(tokens.accessToken)
    graph.preferences.saveRefreshToken(tokens.refreshToken)
    val profile = graph.userProfileRepository.getUserProfileByUserId(userId)
    check(profile is Resource.Success) { "profile of $userId: $profile" }
    graph.protoStore.saveUserState(profile.data)
}
