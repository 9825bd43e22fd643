/*
 * Turns a per-item key lambda into an index-based key lookup over items.
 */
package app.welronex.composeui.components.foryou

class PhotosGridKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
