/*
 * Carries the per-minute rate as a string rather than a number.
 */
package app.welronex.model.remote.feature.profile.request

data class UpdateRatePerMinuteRequest(
    val ratePerMin: String


)
