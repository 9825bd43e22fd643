package app.welronex.core.common.utils

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Carries navigation requests raised outside the Compose graph (activities, notifications) to the
 * ViewModels, which collect [navData] and turn a request into their own navigation event.
 *
 * Nothing is replayed: a request reaches only the ViewModels alive when it is made, so a ViewModel
 * created later never acts on an old request.
 */
object ActivityNavigationManager {

    private val _navData = MutableSharedFlow<NavigationData<Any?>>(extraBufferCapacity = 16)
    val navData: SharedFlow<NavigationData<Any?>> = _navData.asSharedFlow()

    /**
     * Asks for [screenId] to be opened with [userId] as its argument (a user id, a ChatInfo or
     * nothing, as the destination expects).
     */
    fun navigateFromActivity(screenId: String, userId: Any? = null) {
        _navData.tryEmit(NavigationData(screenId, userId))
    }
}
