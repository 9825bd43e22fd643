package app.welronex.core.common.utils

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Carries navigation requests raised outside the Compose graph (activities, notifications) to the
 * ViewModels, which collect [navData] and turn a request into their own navigation event.
 *
 * A request made while no ViewModel collects (the activity asks before its first screen exists)
 * waits for the first one; once a ViewModel has taken it, it is not replayed to later ones.
 */
object ActivityNavigationManager {

    private val _navData = MutableSharedFlow<NavigationData<Any?>>(replay = 1, extraBufferCapacity = 16)
    val navData: SharedFlow<NavigationData<Any?>> = _navData.asSharedFlow()

    /** Called by a ViewModel that took the last request, so ViewModels created later skip it. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun taken() = _navData.resetReplayCache()

    /**
     * Asks for [screenId] to be opened with [userId] as its argument (a user id, a ChatInfo or
     * nothing, as the destination expects).
     */
    fun navigateFromActivity(screenId: String, userId: Any? = null) {
        _navData.tryEmit(NavigationData(screenId, userId))
    }
}
