/*
 * Constrains a layout's top edge to its parent's top edge.
 */
package app.welronex.feature.golive.ui.get_ready

import androidx.constraintlayout.compose.ConstrainScope

private val previewLayerConstraint: (ConstrainScope).() -> Unit = {
    top.linkTo(parent.top)
}
