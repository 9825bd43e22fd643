package app.welronex.core.network.viewstate

/**
 * Incomplete - Base for Loading and Uninitialized states
 */
sealed class Incomplete : Async<Nothing>()
