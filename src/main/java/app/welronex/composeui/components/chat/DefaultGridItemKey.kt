/*
 * Maps every item, null included, to null, ignoring its argument.
 */
package app.welronex.composeui.components.chat

private object DefaultGridItemKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
