package app.welronex.core.network.viewstate

/**
 * Loading - Data fetch in progress
 */
object Loading : Incomplete()
