/*
 * Function object that forwards each invocation straight to the supplied tap callback.
 */
package app.welronex.composeui.components

internal class SearchTapHandler(
    private val onTap: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onTap()
    }
}
