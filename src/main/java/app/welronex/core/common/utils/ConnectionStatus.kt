package app.welronex.core.common.utils

/**
 * Network state as NetworkConnectivityObserver reports it: Unstable when a network exists but has
 * not passed validation.
 */
enum class ConnectionStatus {
    Connected,
    Unstable,
    Disconnected,
}
