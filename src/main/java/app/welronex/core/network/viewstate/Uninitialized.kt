package app.welronex.core.network.viewstate

/**
 * Uninitialized - Initial state before data fetch starts
 */
object Uninitialized : Incomplete()
