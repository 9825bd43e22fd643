/*
 * Each value is appended to the server URL as the namespace path.
 */
package app.welronex.socket_helper

enum class ConnectionTypes(val value: String) {
    STREAM("stream"),
    CHAT("chat")
}
