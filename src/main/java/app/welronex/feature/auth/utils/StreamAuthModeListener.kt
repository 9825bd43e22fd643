/*
 * An interface with two hooks, onGuestLogin and forceInitGetStreamSdk, for implementers.
 */
package app.welronex.feature.auth.utils

interface StreamAuthModeListener {
    fun onGuestLogin()
    fun forceInitGetStreamSdk()
}
