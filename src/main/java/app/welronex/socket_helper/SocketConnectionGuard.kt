/*
 * Keeps at most one attached socket service for the whole process; attaching a different service
 * disconnects the previous one first.
 */
package app.welronex.socket_helper

object SocketConnectionGuard {
    private var activeSocketService: ISocketService? = null

    fun attach(service: ISocketService) {
        // Re-attaching the same instance changes nothing, so that connection stays up.
        if (activeSocketService != null && activeSocketService != service) {
            activeSocketService?.disconnect()
            activeSocketService = null
        }
        if (activeSocketService == null) {
            activeSocketService = service
        }
    }

    fun get(): ISocketService? {
        return activeSocketService
    }

    /**
     * Throws IllegalStateException rather than creating anything when nothing is attached.
     */
    fun getOrCreate(): ISocketService {
        return checkNotNull(activeSocketService) { "SocketService not attached. Call attach() with SocketService." }
    }

    fun clear() {
        activeSocketService?.disconnect()
        activeSocketService = null
    }
}
