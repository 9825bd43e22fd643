/*
 * Links a layout's top edge to the parent's top, the same as the preview constraint.
 */
package app.welronex.feature.golive.ui.get_ready

import androidx.constraintlayout.compose.ConstrainScope

private val controlsTopLayerConstraint: (ConstrainScope).() -> Unit = {
    top.linkTo(parent.top)
}
