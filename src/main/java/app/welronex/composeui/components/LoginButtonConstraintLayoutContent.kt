/*
 * Supplies the content block of a constraint-based login button: an icon, then centered text, each
 * tied to the other through references from a shared ConstraintLayoutScope. Each run writes the
 * content tracker that LoginButtonMeasurePolicy reads while measuring, linking content composition
 * to layout. After the scope is rebuilt, a remembered LoginButtonEffect receives the scope, the
 * start and end constraint-set states and the channel, and runs as a side effect after every
 * committed composition.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import app.welronex.composeui.normalTextStyle
import app.welronex.core.designsystem.theme.getSdp

import kotlinx.coroutines.channels.Channel

internal class LoginButtonConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val icon: Painter,
    private val text: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is tagged as Content, so a source that is already set is left
        // unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        val scope = this.scope
        // Resetting before createRefs starts reference creation over, so each recomposition gets a
        // fresh pair instead of piling onto the last one.
        scope.reset()
        val (reference, reference2) = scope.createRefs()
        // The 10 sdp value is a remember key below, so a different scaled size rebuilds the icon's
        // constraint block.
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
        // Keyed on scope and channel only, so changes to start or end alone do not create a new
        // effect object.
        SideEffect(
            effect = remember(scope, channel) {
                LoginButtonEffect(scope, start, end, channel)
            },
        )
    }
}
