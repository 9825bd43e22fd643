// Stand-in for the Remote Config server (not served here): the template published in the console, process-wide.
package com.google.firebase.remoteconfig

/** The published parameter values a fetch receives; activating them makes them the app's values. */
object RemoteConfigServer {
    private val lock = Any()
    private val published = HashMap<String, String>()

    /** Publishes [key] with [value], as the console does. */
    fun publish(key: String, value: Any) = synchronized(lock) { published[key] = value.toString() }

    /** Removes every published parameter, so the app falls back to its defaults. */
    fun clear() = synchronized(lock) { published.clear() }

    internal fun template(): Map<String, String> = synchronized(lock) { HashMap(published) }
}
