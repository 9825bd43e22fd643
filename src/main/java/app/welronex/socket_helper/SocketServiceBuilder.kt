/*
 * Fluent builder that collects namespace type and token before constructing a SocketService, which
 * creates its socket immediately.
 */
package app.welronex.socket_helper

class SocketServiceBuilder {
    private lateinit var connectionType: ConnectionTypes
    private lateinit var accessToken: String

    fun setAccessToken(accessToken: String): SocketServiceBuilder {
        this.accessToken = accessToken
        return this
    }

    fun setConnectionType(connectionType: ConnectionTypes): SocketServiceBuilder {
        this.connectionType = connectionType
        return this
    }

    fun build(): SocketService {
        if (!::connectionType.isInitialized) {
            throw IllegalStateException("ConnectionType must be set before building SocketService")
        }

        // Reading an unset accessToken here throws UninitializedPropertyAccessException, so both
        // setters are required.
        return SocketService(connectionType, accessToken)
    }
}
