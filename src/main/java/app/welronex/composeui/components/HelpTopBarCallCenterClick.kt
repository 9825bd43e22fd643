/*
 * Wraps the call center click callback, so calling this object runs onCallCenterClick.
 */
package app.welronex.composeui.components

internal class HelpTopBarCallCenterClick(private val onCallCenterClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        this@HelpTopBarCallCenterClick.onCallCenterClick()
    }
}
