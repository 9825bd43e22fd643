// Stand-in for the Stream Chat SDK's ChatClient: users and their presence come from the StreamVideo clients connected in this process.
package io.getstream.chat.android.client

import io.getstream.chat.android.client.api.models.QueryUsersRequest
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.UserPresenceChangedEvent
import io.getstream.chat.android.client.events.UserUpdatedEvent
import io.getstream.chat.android.models.User
import io.getstream.result.Result
import io.getstream.result.call.Call
import io.getstream.video.android.core.CallRegistry
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import io.getstream.video.android.model.User as VideoUser

/** Receives the events of one type. */
fun interface ChatEventListener<T : ChatEvent> {
    fun onEvent(event: T)
}

/** A subscription that can be cancelled. */
fun interface Disposable {
    fun dispose()
}

class ChatClient private constructor() {
    private class Subscription(val type: Class<out ChatEvent>, val listener: ChatEventListener<ChatEvent>)

    private val subscriptions = CopyOnWriteArrayList<Subscription>()

    /** Connected while a video client is; disconnect() stops event delivery until a video client connects again. */
    @Volatile private var connected = false

    inline fun <reified T : ChatEvent> subscribeFor(listener: ChatEventListener<T>): Disposable =
        subscribeFor(T::class.java, listener)

    @Suppress("UNCHECKED_CAST")
    fun <T : ChatEvent> subscribeFor(type: Class<T>, listener: ChatEventListener<T>): Disposable {
        val subscription = Subscription(type, listener as ChatEventListener<ChatEvent>)
        subscriptions += subscription
        return Disposable { subscriptions -= subscription }
    }

    /** Users matching the request's filter, with their current presence. */
    fun queryUsers(request: QueryUsersRequest): Call<List<User>> = ResultCall {
        val users = CallRegistry.knownUsers()
            .map { it.toChatUser(CallRegistry.isOnline(it.id)) }
            .filter { u -> request.filter.matches(mapOf("id" to u.id, "name" to u.name, "online" to u.online)) }
            .drop(request.offset)
            .take(request.limit)
        Result.Success(users)
    }

    @Suppress("UNUSED_PARAMETER")
    fun disconnect(flushPersistence: Boolean, deleteOfflineStorage: Boolean): Call<Unit> = ResultCall {
        connected = false
        Result.Success(Unit)
    }

    /** A video client for [user] connected (the chat client connects with it) or the user's last one disconnected. */
    internal fun onPresenceChanged(user: VideoUser, online: Boolean) {
        if (online) connected = true
        dispatch(UserPresenceChangedEvent(Date(), user.toChatUser(online)))
    }

    /** A video client connected with other data (name, image) for a known user. */
    internal fun onUserUpdated(user: VideoUser, online: Boolean) {
        dispatch(UserUpdatedEvent(Date(), user.toChatUser(online)))
    }

    private fun dispatch(event: ChatEvent) {
        if (!connected) return
        subscriptions.filter { it.type.isInstance(event) }.forEach { it.listener.onEvent(event) }
    }

    private fun VideoUser.toChatUser(online: Boolean) = User(id, name.orEmpty(), image.orEmpty(), online)

    /** A call whose result is worked out in memory when it runs. */
    private class ResultCall<T : Any>(private val block: () -> Result<T>) : Call<T> {
        @Volatile private var canceled = false

        override fun execute(): Result<T> = block()

        override fun enqueue(callback: Call.Callback<T>) {
            val result = block()
            if (!canceled) callback.onResult(result)
        }

        override fun enqueue() {
            block()
        }

        override suspend fun await(): Result<T> = block()

        override fun cancel() {
            canceled = true
        }
    }

    companion object {
        private val client by lazy { ChatClient() }

        fun instance(): ChatClient = client
    }
}
