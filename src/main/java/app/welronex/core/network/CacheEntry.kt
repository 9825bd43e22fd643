/*
 * Pairs a cached value with the time it was stored.
 */
package app.welronex.core.network

data class CacheEntry<T>(
    val data: T,
    val timestamp: Long
)
