/*
 * Turns a per-item key function into a per-index lookup over items.
 */
package app.welronex.composeui.components.chat

private class GridItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
