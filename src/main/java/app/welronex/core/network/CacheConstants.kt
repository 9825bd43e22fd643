package app.welronex.core.network

import java.util.concurrent.TimeUnit

/**
 * Shared cache expiration time.
 */
object CacheConstants {
    // Cache expiration time in milliseconds (30 minutes)
    val expirationTimeMillis: Long = TimeUnit.MINUTES.toMillis(30L)
}
