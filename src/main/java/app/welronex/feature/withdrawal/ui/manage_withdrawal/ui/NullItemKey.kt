/*
 * A function that returns null for any item it receives.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui

object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
