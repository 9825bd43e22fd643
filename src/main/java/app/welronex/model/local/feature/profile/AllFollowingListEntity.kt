package app.welronex.model.local.feature.profile

/**
 * A list supplied without ids defaults to empty; duplicate ids are not rejected.
 */
data class AllFollowingListEntity(
    val syncTime: Long, // last sync time
    val list: List<Long> = emptyList() // followed ids
)
