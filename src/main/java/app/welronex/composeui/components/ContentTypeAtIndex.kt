/*
 * Adapts a per-item content-type lambda into a lookup by list index.
 */
package app.welronex.composeui.components

private class ContentTypeAtIndex(
    val contentType: (UserLiveItem) -> Any?,
    val items: List<UserLiveItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
