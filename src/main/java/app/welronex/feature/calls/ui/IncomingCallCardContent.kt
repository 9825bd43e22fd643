/*
 * Builds composable content that places an accept button at the parent's bottom-end corner and a
 * smaller decline button above it, then snapshots the resulting constraint set after each
 * composition. Each pass marks contentTracker, records the composition source, resets the scope,
 * creates the two refs and constrains both boxes. A SideEffect then wraps the scope's container
 * object in a RawConstraintSet. The first snapshot fills start and end, and later ones are sent
 * through the channel for a consumer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.feature.calls.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Call
import androidx.compose.material.icons.rounded.CallEnd
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.compose.runtime.SideEffect
import kotlinx.coroutines.channels.Channel

/** The call card's accept and decline buttons, laid out in a [ConstraintLayoutScope]. */
private fun IncomingCallCardContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    onAccept: () -> Unit,
    onDecline: () -> Unit,
): @Composable () -> Unit = @Composable {
    // Signals that the content has been composed again.
    contentTracker.value = Unit
    // Only an Unknown source is overwritten, so a source already recorded elsewhere is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears what the previous pass built before the refs are created again, so each composition
    // describes the layout from scratch.
    scope.reset()

    // The first ref is the accept button and the second the decline button, in the order the boxes
    // below use them.
    val (acceptRef, declineRef) = scope.createRefs()
    with(scope) {
        // Accept is the anchor, bottom-end.
        Box(
            modifier = Modifier
                .constrainAs(acceptRef, ParentCornerConstraint)
                .offset(x = AcceptOffsetX, y = AcceptOffsetY)
                .size(ButtonSize),
            contentAlignment = Alignment.Center,
        ) {
            LargeCircleIconButton(
                onClick = onAccept,
                background = Color(0xFF26A414),
                contentColor = Color.White,
                icon = {
                    Icon(
                        imageVector = Icons.Rounded.Call,
                        contentDescription = "Accept",
                        modifier = Modifier.size(42.dp),
                    )
                },
            )
        }

        // Decline is smaller and sits just above accept.
        Box(
            modifier = Modifier
                .constrainAs(declineRef, remember(acceptRef) { RelativeToAcceptConstraint(acceptRef) })
                .offset(x = AcceptOffsetX, y = AcceptOffsetY)
                .size(ButtonSize),
            contentAlignment = Alignment.Center,
        ) {
            SmallCircleIconButton(
                onClick = onDecline,
                background = Color(0xD5FAFAFA),
                contentColor = Color(0xFFE53935),
                icon = {
                    Icon(
                        imageVector = Icons.Rounded.CallEnd,
                        contentDescription = "Decline",
                        modifier = Modifier.size(30.dp),
                    )
                },
            )
        }
    }

    // Snapshot the constraint set after each composition and hand it on through the channel.
    val sideEffect: () -> Unit = remember(scope, channel) {
        {
            val set = RawConstraintSet(scope.containerObject.clone())
            // After the first run both states are set together, so every later composition takes
            // the channel branch.
            if (start.value == null || end.value == null) {
                // The first target becomes both the start and the end pose until the second lands.
                start.value = set
                end.value = start.value
            } else {
                // trySend never suspends; if the channel is full or closed the set is dropped and
                // the result is ignored.
                channel.trySend(set)
            }
        }
    }
    // SideEffect runs only once a composition has been applied, so each snapshot matches committed
    // content.
    SideEffect(sideEffect)
}
