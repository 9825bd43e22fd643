/*
 * Contract for one socket connection: connecting and disconnecting, lifecycle listeners, emits
 * with and without acknowledgement, event listeners and an activity check. Callbacks and payloads
 * are typed as String only, so structured data travels as serialized text.
 */
package app.welronex.socket_helper

import io.socket.client.Socket
import io.socket.emitter.Emitter

interface ISocketService {
    fun setConnectionType(type: ConnectionTypes)

    fun setAccessToken(token: String)
    fun connect(): Socket?
    fun disconnect(): Socket?
    fun onConnect(callback: (String) -> Unit): Emitter?
    fun onDisconnect(callback: (String) -> Unit): Emitter?
    fun onConnectError(callback: (String) -> Unit): Emitter?
    fun receiveMessage(callback: (String) -> Unit): Emitter?
    fun sendMessage(payload: String): Emitter?
    fun joinRoom(roomName: String): Emitter?
    fun emitEvent(event: String, payload: String): Emitter?
    fun emitEventWithAck(event: String, payload: String, ackCallback: (String) -> Unit)
    fun listenEvent(event: String, callback: (String) -> Unit): Emitter?
    fun isActive(): Boolean
}
