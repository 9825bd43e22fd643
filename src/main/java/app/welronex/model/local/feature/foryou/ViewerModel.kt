/*
 * Immutable viewer value holding an id, name and avatar string.
 */
package app.welronex.model.local.feature.foryou

data class ViewerModel(
    val id: Long,
    val name: String,
    val avatar: String
)
