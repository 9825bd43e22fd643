/*
 * A key function that returns null for every item.
 */
package app.welronex.feature.chat.ui.chat.ui

private object NullItemKey : (Any?) -> Any? {

    override fun invoke(item: Any?) = null
}
