/*
 * Wraps a tap callback, so calling this object simply runs onTap.
 */
package app.welronex.composeui.components

internal class ExploreTopBarOnTap(private val onTap: () -> Unit) : () -> Unit {
    override fun invoke() = onTap()
}
