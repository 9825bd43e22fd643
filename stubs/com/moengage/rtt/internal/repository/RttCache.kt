// Stand-in for MoEngage's RTT in-memory cache.
package com.moengage.rtt.internal.repository

internal class RttCache {
    /** Names of the events that have an active trigger campaign. */
    @Volatile
    var triggerEvents: Set<String> = emptySet()
}
