/*
 * Pairs agency info with its meta; either part may be null.
 */
package app.welronex.model.remote.feature.profile.response

data class AgencyWrapper(
    val agency: AgencyInfo?,
    val meta: AgencyMeta?
)
