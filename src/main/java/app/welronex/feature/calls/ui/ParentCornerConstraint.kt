package app.welronex.feature.calls.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/** End-to-end, bottom aligned to the parent. */
internal val ParentCornerConstraint: ConstrainScope.() -> Unit = {
    end.linkTo(parent.end, margin = 10.dp)
    bottom.linkTo(parent.bottom)
}
