/*
 * Builds socket.io client sockets addressed to a namespace under one base URL, sending the access
 * token as a bearer Authorization header.
 */
package app.welronex.socket_helper

import com.example.logger.SalsaLogger
import io.socket.client.IO
import io.socket.client.Socket

object SocketClient {
    /**
     * Can be overridden through the welronex.socket.url system property; the literal is only the
     * fallback.
     */
    private val SERVER = System.getProperty("welronex.socket.url", "wss://api.chat-server.example")

    /**
     * forceNew gives each socket its own underlying connection; transport starts with polling and
     * may upgrade to websocket, with a 5000 ms timeout and automatic reconnection.
     */
    private fun getOptions(accessToken: String): IO.Options {
        return IO.Options.builder()
            .setTransports(arrayOf("polling", "websocket"))
            .setQuery("EIO=4")
            .setForceNew(true)
            .setReconnection(true)
            .setExtraHeaders(
                mapOf<String?, MutableList<String?>?>("Authorization" to mutableListOf<String?>(("Bearer $accessToken")))
            )
            .setTimeout(5000)
            .build()
    }

    fun getClient(connectionTypes: ConnectionTypes, accessToken: String): Socket? {
        try {
            SalsaLogger.d("SocketClient", connectionTypes.value)
            return IO.socket(
                SERVER + "/" + connectionTypes.value,
                getOptions(accessToken)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
