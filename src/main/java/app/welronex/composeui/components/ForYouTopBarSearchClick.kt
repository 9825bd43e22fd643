/*
 * Wraps the search click callback, so calling this object runs onSearchClicked.
 */
package app.welronex.composeui.components

internal class ForYouTopBarSearchClick(private val onSearchClicked: () -> Unit) : () -> Unit {
    override fun invoke() = this@ForYouTopBarSearchClick.onSearchClicked()
}
