package app.welronex.composeui.components.profile

import app.welronex.model.local.feature.profile.MediaEntity

/**
 * Returning null for every index gives all grid items the same content type.
 */
internal class ItemTypeLambda(
    private val items: List<MediaEntity?>,
) : (Int) -> Any? {
    override fun invoke(p0: Int): Any? {
        items[p0]
        // No content type is used for grid items
        return null
    }
}
