/*
 * Immutable match screen state. MatchViewModel's default state creates it with isLoading set to
 * false.
 */
package app.welronex.feature.match

data class MatchState(val isLoading: Boolean = false)
