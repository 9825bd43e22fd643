/*
 * Function object that forwards each invocation straight to the supplied back-click callback.
 */
package app.welronex.composeui.components

internal class NotificationBackClickHandler(
    private val onBackClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onBackClick()
    }
}
