/*
 * Constrains a layout's bottom edge to its parent's bottom edge.
 */
package app.welronex.feature.golive.ui.get_ready

import androidx.constraintlayout.compose.ConstrainScope

private val controlsBottomLayerConstraint: (ConstrainScope).() -> Unit = {
    bottom.linkTo(parent.bottom)
}
