/*
 * Anchors a layout to the parent's start, end and bottom edges, so it spans the parent's width.
 */
package app.welronex.feature.golive.ui.get_ready

import androidx.constraintlayout.compose.ConstrainScope

private val drawerLayerConstraint: (ConstrainScope).() -> Unit = {
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    bottom.linkTo(parent.bottom)
}
