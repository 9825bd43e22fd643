/*
 * Adapts a per-item key lambda into a lookup by list index.
 */
package app.welronex.composeui.components

private class ItemKeyAtIndex(
    val key: (UserLiveItem) -> Any,
    val items: List<UserLiveItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
