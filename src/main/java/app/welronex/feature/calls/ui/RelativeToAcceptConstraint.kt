package app.welronex.feature.calls.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** End-aligned with the accept button, just above it with a small gap. */
internal fun RelativeToAcceptConstraint(
    acceptRef: ConstrainedLayoutReference,
): ConstrainScope.() -> Unit = {
    end.linkTo(acceptRef.end)
    bottom.linkTo(acceptRef.top, margin = 10.dp)
}
