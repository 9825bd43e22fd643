/*
 * Composes the same hidden icon and centered text as GoLiveButtonConstraintLayout1, but instead of
 * a constraint-set channel it watches the scope's helper hash. Each call marks the content as
 * recomposed and records helpersHashCode. It then resets the scope and builds both children with
 * their constraints. Last, it compares the hash again, and only a change schedules
 * onHelpersChanged, a plain callback such as the remeasure toggle in
 * GoLiveButtonConstraintLayout3.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.welronex.core.designsystem.theme.getSdp

class GoLiveButtonConstraintLayout5(
    private val `$composition`: MutableState<Unit>,
    private val `$scope`: ConstraintLayoutScope,
    private val `onHelpersChanged`: Function0<Unit>,
    private val `$icon`: Painter,
    private val `$text`: String,
    private val `$textStyle`: TextStyle
) {
    @Composable
    operator fun invoke() {
        `$composition`.value = Unit
        // The hash must be read before reset, because the current pass rebuilds it from the
        // helpers created below.
        var `previousHashCode` = `$scope`.helpersHashCode
        `$scope`.reset()
        val (`icon`, `text`) = `$scope`.createRefs()
        val `anchor` = getSdp(2)
        val `baseMargin` = getSdp(12)
        val `secondMargin` = getSdp(16)
        Icon(
            painter = `$icon`,
            contentDescription = null,
            modifier = with(`$scope`) {
                // Zero width and zero alpha keep the icon invisible, while the height from
                // getSdp(14) and its constraints still shape the layout.
                Modifier
                    .size(
                        width = 0.dp,
                        height = getSdp(14)
                    )
                    .alpha(alpha = 0f)
                    .constrainAs(
                        ref = `icon`,
                        constrainBlock = GoLiveButtonConstrainStart(
                            margin = `secondMargin`,
                            anchor = `text`,
                            anchorMargin = `anchor`
                        )
                    )
            },
            tint = Color.Unspecified
        )
        Text(
            modifier = with(`$scope`) {
                Modifier.constrainAs(
                    ref = `text`,
                    constrainBlock = GoLiveButtonConstrainEnd(
                        anchor = `icon`,
                        margin = `baseMargin`
                    )
                )
            },
            text = `$text`,
            style = `$textStyle`,
            textAlign = TextAlign.Center
        )
        // Example: if the last pass left hash H and this pass creates the same helpers, the value
        // is H again and no effect is registered; any other value schedules onHelpersChanged to
        // run after this composition commits.
        if (`$scope`.helpersHashCode != `previousHashCode`) {
            SideEffect(effect = `onHelpersChanged`)
        }
    }
}
