/*
 * Function object that ignores its argument and always returns null.
 */
package app.welronex.composeui.components

private object NullItemKey : (Any) -> Any? {
    override fun invoke(index: Any): Any? {
        return null
    }
}
