/*
 * Wraps the back click callback, so calling this object runs onBackClick.
 */
package app.welronex.composeui.components

internal class HelpTopBarBackClick(private val onBackClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        this@HelpTopBarBackClick.onBackClick()
    }
}
