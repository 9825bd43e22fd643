/*
 * Turns Android network callbacks into a flow of Connected, Unstable and Disconnected states. Each
 * collection registers its own callback, sends the current state first and unregisters when
 * collection stops. Connected means the active network has both internet and validated
 * capabilities. An Unstable state that does not recover within unstableTimeoutMs becomes
 * Disconnected. Repeated states are dropped, and a state passes only after 200 ms with no newer
 * one.
 */
package app.welronex.core.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@Singleton
class NetworkConnectivityObserver @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // If we move to Unstable and never recover, Disconnected after this many ms.
    internal val unstableTimeoutMs: Long = 4000L

    val connectionStatus: Flow<ConnectionStatus> = callbackFlow {
        // Holds the one pending Unstable timeout; every emit cancels it first, so only the latest
        // Unstable can turn into Disconnected.
        var unstableJob: Job? = null
        // Set only when registration succeeds, so awaitClose never unregisters a callback that was
        // never registered.
        var registered = false

        fun emitConnected() {
            unstableJob?.cancel()
            trySend(ConnectionStatus.Connected)
        }

        fun emitUnstable() {
            unstableJob?.cancel()
            trySend(ConnectionStatus.Unstable)
            // If it's truly unstable, don't sit here forever.
            unstableJob = launch {
                // Example: Unstable at 0 ms and still no validated active network at 4000 ms gives
                // Disconnected; a Connected in between cancels this job.
                delay(unstableTimeoutMs)
                if (!isCurrentlyConnected()) {
                    trySend(ConnectionStatus.Disconnected)
                }
            }
        }

        fun emitDisconnected() {
            unstableJob?.cancel()
            trySend(ConnectionStatus.Disconnected)
        }

        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Decides from the active network rather than the network passed in.
                if (isCurrentlyConnected()) emitConnected() else emitUnstable()
            }

            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                // Unlike onAvailable, this checks the capabilities of the callback's own network;
                // internet without validation maps to Unstable.
                val ok = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                if (ok) emitConnected() else emitUnstable()
            }

            override fun onLost(network: Network) {
                // If we still have SOME validated internet, we're unstable, not dead yet.
                if (isCurrentlyConnected()) emitUnstable() else emitDisconnected()
            }
        }

        // Registration can throw in odd cases; treat that as disconnected.
        try {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            // The request asks only for internet, so callbacks also arrive for networks that are
            // not validated.
            connectivityManager.registerNetworkCallback(request, callback)
            registered = true
        } catch (_: RuntimeException) {
            registered = false
            // With no callback, only the seed below can follow this; if the seed is Connected, the
            // debounce lets it replace this Disconnected.
            trySend(ConnectionStatus.Disconnected).isSuccess
        }

        // Seed the flow
        trySend(if (isCurrentlyConnected()) ConnectionStatus.Connected else ConnectionStatus.Disconnected)

        awaitClose {
            unstableJob?.cancel()
            if (registered) {
                try {
                    connectivityManager.unregisterNetworkCallback(callback)
                } catch (_: IllegalArgumentException) {
                    // Already unregistered - ignore.
                }
            }
        }
    }.distinctUntilChanged()
        .debounce(200) // Avoid rapid flip spam from flaky transitions.

    /**
     * Returns false when there is no active network or its capabilities cannot be read.
     */
    internal fun isCurrentlyConnected(): Boolean {
        val active = connectivityManager.activeNetwork ?: return false
        val caps = connectivityManager.getNetworkCapabilities(active) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
