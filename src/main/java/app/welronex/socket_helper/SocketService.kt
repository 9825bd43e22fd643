/*
 * Wraps one socket.io Socket, created eagerly in the constructor for the given namespace and
 * token, and turns its raw listener arguments into String callbacks. Every method null-checks the
 * socket, so if client creation failed all calls quietly return null or false instead of throwing.
 */
package app.welronex.socket_helper

import android.util.Log
import com.example.logger.SalsaLogger
import io.socket.client.Ack
import io.socket.client.Socket
import io.socket.emitter.Emitter

open class SocketService(connectionType: ConnectionTypes, accessToken: String) : ISocketService {
    private var socket: Socket? = null
    /**
     * connectionType and accessToken are only stored by the setters; changing them after
     * construction does not rebuild the socket.
     */
    private var connectionType: ConnectionTypes? = null
    private var accessToken: String? = null

    init {
        this.socket = SocketClient.getClient(connectionType, accessToken)
    }

    override fun connect(): Socket? {
        return socket?.connect()
    }

    override fun disconnect(): Socket? {
        return socket?.disconnect()
    }

    override fun onConnect(callback: (String) -> Unit): Emitter? {
        return socket?.on(Socket.EVENT_CONNECT, Emitter.Listener { args: Array<Any?>? ->
            SalsaLogger.d("StreamSocket", "Socket connected!")
            callback("Socket connected!")
        })
    }

    override fun onDisconnect(callback: (String) -> Unit): Emitter? {
        return socket?.on(Socket.EVENT_DISCONNECT, Emitter.Listener { args: Array<Any?>? ->
            SalsaLogger.d("tag", "Socket disConnected!")
            callback("Socket disConnected!")
        })
    }

    override fun onConnectError(callback: (String) -> Unit): Emitter? {
        // A String first argument reaches callback as is. Other error payloads are passed on as
        // their string form.
        return socket?.on(Socket.EVENT_CONNECT_ERROR, Emitter.Listener { args: Array<Any?> ->
            Log.e("SocketError TK", "connect_error : " + args.toMutableList().toString())

            // An error with no arguments is logged but never reaches callback.
            if (args.isNotEmpty()) {
                val firstArg = args[0]
                if (firstArg is String) {
                    callback(firstArg)
                } else {
                    callback(firstArg?.toString() ?: "")
                }
            }
        })
    }

    /**
     * Uses the literal event name "chat message", not any of the ChatListenerEvents constants.
     */
    override fun receiveMessage(callback: (String) -> Unit): Emitter? {
        return listenEvent("chat message", callback)
    }

    override fun sendMessage(payload: String): Emitter? {
        return emitEvent("chat message", payload)
    }

    override fun joinRoom(roomName: String): Emitter? {
        return emitEvent("joinRoom", roomName)
    }

    override fun emitEvent(event: String, payload: String): Emitter? {
        SalsaLogger.d("tag", "emitting $event : $payload")
        // The payload goes out as a single String argument; the return is the socket itself as an
        // Emitter, or null when no socket exists.
        return socket?.emit(event, payload)
    }

    override fun emitEventWithAck(event: String, payload: String, ackCallback: (String) -> Unit) {
        SalsaLogger.d("tag", "emitting with ack $event : $payload")
        socket?.emit(event, payload, Ack { args: Array<Any?> ->
            SalsaLogger.d("tag", "ack response for $event: ${args.toMutableList()}")
            // Only the first ack argument is used, and a missing or null one yields an empty
            // string; for example args ["ok", 1] gives "ok".
            val response = args.getOrNull(0)?.toString() ?: ""
            ackCallback(response) // Return response to caller
        })
    }

    override fun setAccessToken(token: String) {
        this.accessToken = token
    }

    override fun setConnectionType(type: ConnectionTypes) {
        this.connectionType = type
    }


    override fun listenEvent(event: String, callback: (String) -> Unit): Emitter? {
        return socket?.on(event) { args: Array<Any?> ->
            SalsaLogger.d("tag", "listening $event : ${args.toMutableList()}")
            // A non-String first argument, such as a JSONObject, never reaches callback, unlike
            // onConnectError which stringifies it.
            if (args.isNotEmpty() && args[0] is String) {
                callback(args[0] as String)
            }
        }
    }

    override fun isActive(): Boolean {
        // Returns false when client creation failed and the socket is null.
        return socket != null && socket!!.isActive()
    }

    companion object {
        val tag: String? = SocketService::class.simpleName
    }
}
