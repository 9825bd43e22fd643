/*
 * Places a ConstraintLayout child in the parent's top-end corner, 10dp in from both the top edge
 * and the end edge.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object CallContentTopEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top, margin = 10.dp)
        end.linkTo(parent.end, margin = 10.dp)
    }
}
