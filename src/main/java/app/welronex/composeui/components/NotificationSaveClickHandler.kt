/*
 * Function object that forwards each invocation straight to the supplied save-click callback.
 */
package app.welronex.composeui.components

internal class NotificationSaveClickHandler(
    private val onSaveClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onSaveClick()
    }
}
