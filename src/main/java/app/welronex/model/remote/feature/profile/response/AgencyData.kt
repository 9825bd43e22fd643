/*
 * Holds a nullable agency wrapper, so callers must handle its absence.
 */
package app.welronex.model.remote.feature.profile.response

data class AgencyData(
    val agency: AgencyWrapper?
)
