package app.welronex.composeui.components

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Back button of the common top bar: at the parent's start, centred vertically. */
internal fun ConstrainScope.CommonTopBarStartConstraint() = CommonTopBarRootConstraints(this)

/** Back icon (drawable backIcon tinted with colour iconTint) inside the back button. */
@Composable
internal fun CommonTopBarIconContent(backIcon: Int, iconTint: Int) = CommonTopBarBackIcon(backIcon, iconTint)()

/** Title of the common top bar: right after the back button, centred on it. */
internal fun ConstrainScope.CommonTopBarTitleConstraint(backRef: ConstrainedLayoutReference) =
    CommonTopBarBackIconConstraints(backRef)(this)
