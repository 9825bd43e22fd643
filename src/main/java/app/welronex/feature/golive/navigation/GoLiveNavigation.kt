/*
 * Sealed set of string route names for the go-live navigation destinations.
 */
package app.welronex.feature.golive.navigation

sealed class GoLiveNavigation(val route: String) {
    data object GetReady : GoLiveNavigation("get_ready")
    data object LiveStreamBroadcast : GoLiveNavigation("live_stream_broadcast")
}
