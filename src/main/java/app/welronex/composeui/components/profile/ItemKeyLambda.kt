/*
 * Turns an (index, item) key function into an index-only one by reading items at that index.
 */
package app.welronex.composeui.components.profile

import app.welronex.model.local.feature.profile.MediaEntity

internal class ItemKeyLambda(
    private val key: (Int, MediaEntity?) -> Any,
    private val items: List<MediaEntity?>,
) : (Int) -> Any {
    override fun invoke(p0: Int): Any {
        return key(p0, items[p0])
    }
}
