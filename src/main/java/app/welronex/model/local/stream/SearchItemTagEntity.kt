/*
 * Holds a tag string paired with its list of stream items.
 */
package app.welronex.model.local.stream

data class SearchItemTagEntity(
    val tag: String,
    val items: List<ForYouStreamListItemEntity>
)
