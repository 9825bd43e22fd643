/*
 * Pins a ConstraintLayout child to the parent's bottom edge with a 20dp margin and centres it
 * horizontally between the parent's start and end edges.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object CallContentBottomConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        bottom.linkTo(parent.bottom, margin = 20.dp)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
