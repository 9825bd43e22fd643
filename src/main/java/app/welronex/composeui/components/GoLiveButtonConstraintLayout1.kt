/*
 * Composes the two children of a constraint layout: an icon with zero width and zero alpha, and a
 * centered text, each linked to the other through references from the shared
 * ConstraintLayoutScope. Each call does these steps in order. It marks the content as recomposed
 * and resets the scope. It then creates fresh references and attaches constraints to both
 * children. Finally it schedules a side effect built from the scope, the start and end
 * constraint-set states and the channel, the same four values LoginButtonSnapshotSender takes.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import app.welronex.core.designsystem.theme.getSdp
import kotlinx.coroutines.channels.Channel

internal class GoLiveButtonConstraintLayout1(
    private val `$composition`: MutableState<Unit>,
    private val `$compositionSource`: Ref<CompositionSource>,
    private val `$scope`: ConstraintLayoutScope,
    private val `$channel`: Channel<RawConstraintSet>,
    private val `$start`: MutableState<RawConstraintSet?>,
    private val `$end`: MutableState<RawConstraintSet?>,
    private val `$icon`: Painter,
    private val `$text`: String,
    private val `$textStyle`: TextStyle,
) {
    @Composable
    operator fun invoke() {
        // Writing the shared unit state invalidates whatever reads it, such as a measure policy,
        // so measurement runs again after this content recomposes.
        `$composition`.value = Unit
        // Only an Unknown source is replaced, so a source already set elsewhere is kept.
        if (`$compositionSource`.value == CompositionSource.Unknown) {
            `$compositionSource`.value = CompositionSource.Content
        }
        // Reset must come before createRefs: it drops the references and constraints from the
        // previous pass, so the two new references get the same ids on every recomposition instead
        // of piling up.
        `$scope`.reset()
        val (`icon`, `text`) = `$scope`.createRefs()
        val `anchor` = getSdp(2)
        val `baseMargin` = getSdp(12)
        val `secondMargin` = getSdp(16)
        Icon(
            painter = `$icon`,
            contentDescription = null,
            modifier = with(`$scope`) {
                // Width 0.dp and alpha 0f leave the icon invisible and without horizontal extent,
                // while its height and its constraints still tie it to the text.
                Modifier
                    .size(width = 0.dp, height = getSdp(14))
                    .alpha(alpha = 0f)
                    .constrainAs(
                        ref = `icon`,
                        constrainBlock = GoLiveButtonConstrainStart(
                            `secondMargin`,
                            `text`,
                            `anchor`,
                        ),
                    )
            },
            tint = Color.Unspecified,
        )
        Text(
            modifier = with(`$scope`) {
                Modifier.constrainAs(
                    ref = `text`,
                    constrainBlock = GoLiveButtonConstrainEnd(
                        `icon`,
                        `baseMargin`,
                    ),
                )
            },
            text = `$text`,
            style = `$textStyle`,
            textAlign = TextAlign.Center,
        )
        // SideEffect runs after each composition that commits, so the effect sees the constraints
        // recorded by both constrainAs calls above.
        SideEffect(
            effect = GoLiveButtonEffect(
                `$scope`,
                `$start`,
                `$end`,
                `$channel`,
            ),
        )
    }
}
