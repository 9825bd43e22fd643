package app.welronex.core.common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.welronex.core.common.utils.ActivityNavigationManager
import app.welronex.core.notifications.InvitationData
import app.welronex.core.notifications.WelroNexNotificationManager
import app.welronex.core.notifications.toInvitationData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

abstract class BaseViewModel<State, ScreenEvent> : ViewModel() {
    /**
     * defaultState() runs during base construction, before subclass properties are initialized, so
     * implementations must not read subclass fields.
     */
    private val _state = MutableStateFlow<State>(defaultState())
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * Rendezvous channel: send suspends until a collector receives, and each event reaches only
     * one collector of uiEvent.
     */
    private val _uiEventChannel = Channel<UiEvent>()

    open val uiEvent: Flow<UiEvent> = _uiEventChannel.receiveAsFlow()

    init {
        // Observe notifications published by the notification manager
        observeFCMNotifications()
        observeFireStoreNotifications()
        
        // Observe activity-level navigation requests
        observeActivityNavigation()
    }

    /**
     * Observe activity-level navigation requests and delegate to child ViewModels
     */
    private fun observeActivityNavigation() {
        viewModelScope.launch {
            ActivityNavigationManager.navData.collect { navData ->
                ActivityNavigationManager.taken()
                navigateFromActivity(navData.route, navData.data)
            }
        }
    }

    /**
     * Observe FCM notifications and forward those carrying invitation data
     */
    private fun observeFCMNotifications() {
        viewModelScope.launch {
            WelroNexNotificationManager.fcmNotificationData.collect { data ->
                data?.let {
                    // FCM notifications whose payload yields no invitation data are dropped and
                    // never reach subclasses.
                    val invitationData = it.data.toInvitationData()
                    if (invitationData != null) {
                        handleFCMNotification(it.title, it.message, invitationData)
                    }
                }
            }
        }
    }

    private fun observeFireStoreNotifications() {
        viewModelScope.launch {
            WelroNexNotificationManager.fireStoreNotificationData.collect { data ->
                data?.let {
                    handleFireStoreNotification(it.title, it.message)
                }
            }
        }
    }

    protected abstract fun defaultState(): State

    // ========== Template Methods for Handling Cross-Cutting Concerns ==========
    
    /**
     * Template method for handling FCM notifications.
     * Override this in child ViewModels to respond to invitation notifications.
     */
    protected open fun handleFCMNotification(title: String, message: String, invitationData: InvitationData) {
        // Default implementation - subclasses can override
    }

    /**
     * Template method for handling Firestore notifications.
     * Override this in child ViewModels to respond to Firestore notifications.
     */
    protected open fun handleFireStoreNotification(title: String, message: String) {
        // Default implementation - subclasses can override
    }

    /**
     * Template method for handling activity-level navigation requests.
     * Override this in child ViewModels to respond to specific navigation routes.
     */
    protected open fun navigateFromActivity(route: String, data: Any?) {
        // Default implementation - subclasses can override
    }

    protected fun async(block: suspend () -> Unit) = viewModelScope.launch {
        block()
    }

    /**
     * Blocks the calling thread until the block finishes on that thread's event loop, then
     * returns its result.
     */
    protected fun <T> asyncWithStateThenReturn(block: suspend (State) -> T): T = runBlocking {
        async {
            block(state.value)
        }.await()
    }

    protected suspend fun <T> suspendReturn(block: suspend (State) -> T) =
        viewModelScope.async {
            block(state.value)
        }.await()

    /**
     * Runs the block on the Default dispatcher and resumes the caller on its own context.
     */
    protected suspend fun <T> await(block: suspend () -> T): T = withContext(Dispatchers.Default) {
        block()
    }

    private fun commit(state: State) {
        // tryEmit on a StateFlow always succeeds; a state equal to the current one is not
        // re-delivered to collectors.
        _state.tryEmit(state)
    }

    /**
     * The block receives the current state as receiver and returns the next one.
     */
    fun commit(state: State.() -> State) {
        commit(state(_state.value))
    }

    /**
     * The same for a reducer taking the current state as its parameter: a reducer object, a
     * function value, or a lambda naming its parameter (`commit { s -> s.copy(...) }`).
     */
    @JvmName("commitReducer")
    fun <R : (State) -> State> commit(reducer: R) {
        commit(reducer(_state.value))
    }

    fun resetState() {
        commit(defaultState())
    }

    protected fun withStateAsync(block: suspend (State) -> Unit) {
        viewModelScope.launch {
            // The block gets the state as it was when the coroutine started; later commits do not
            // change this value.
            block(state.value)
        }
    }

    abstract fun onEvent(event: ScreenEvent)

    /**
     * Returns the launched Job; the send stays suspended until the UI collects the event.
     */
    fun sendEvent(event: UiEvent) = viewModelScope.launch {
        _uiEventChannel.send(event)
    }

    protected fun asyncWithState(block: suspend (State) -> Unit) = viewModelScope.launch {
        block(state.value)
    }

    protected fun asyncFlow(block: suspend () -> Unit) = viewModelScope.launch {
        withContext(Dispatchers.Default) {
            block()
        }
    }

    /**
     * Returns the Job, so callers can cancel or join the Main-thread work.
     */
    fun runOnMainThread(cb: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch {
        withContext(Dispatchers.Main, cb)
    }


}
