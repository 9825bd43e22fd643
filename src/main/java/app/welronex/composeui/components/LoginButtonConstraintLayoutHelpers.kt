/*
 * Builds the same icon-and-text login button content as the constraint-set variant, but watches
 * the scope's helper hash instead of sending constraint sets. The hash is read before the scope is
 * reset and compared after the children are declared. The onHelpersChanged callback is scheduled
 * only when the hash differs. Writing contentTracker ties each run to the measure policy that
 * reads it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope

import app.welronex.composeui.normalTextStyle
import app.welronex.core.designsystem.theme.getSdp

class LoginButtonConstraintLayoutHelpers(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val icon: Painter,
    private val text: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // This must be captured before reset and before the children below are declared, because
        // both can change the hash.
        val previousHelpersHashCode = scope.helpersHashCode
        val scope = this.scope
        scope.reset()
        val (reference, reference2) = scope.createRefs()
        // The 10 sdp spacing goes to LoginButtonIconConstraints and, as a remember key, rebuilds
        // that block when the scaled value changes.
        val sdp = getSdp(10)
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = with(scope) {
                Modifier
                    .size(getSdp(22))
                    .constrainAs(
                        ref = reference,
                        constrainBlock = remember(sdp, reference2) {
                            LoginButtonIconConstraints(sdp, reference2)
                        },
                    )
            },
            tint = Color.Unspecified,
        )
        Text(
            textAlign = TextAlign.Center,
            text = text,
            style = normalTextStyle(),
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = reference2,
                    constrainBlock = remember(reference) {
                        LoginButtonTextConstraints(reference)
                    },
                )
            },
        )
        // Notify only when the helpers declared by the content have changed.
        if (scope.helpersHashCode != previousHelpersHashCode) {
            // SideEffect defers the callback until the composition commits, so the callback does
            // not run while the composition is still in progress.
            SideEffect(effect = onHelpersChanged)
        }
    }
}
