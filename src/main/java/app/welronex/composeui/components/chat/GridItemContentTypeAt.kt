/*
 * Turns a per-item content-type function into a per-index one; the index must lie within items.
 */
package app.welronex.composeui.components.chat

private class GridItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
