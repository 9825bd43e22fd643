/*
 * A function object that passes each invocation on to the given add-coin callback.
 */
package app.welronex.composeui.components.bottomsheets

internal class AddCoinClickTextHandler(
    private val onAddCoinClick: () -> Unit
) : () -> Unit {
    override fun invoke() = onAddCoinClick()
}
