/*
 * Shows a modal bottom sheet that asks whether to end a live stream. It shows the diamonds earned
 * and the elapsed timer, both read from LiveStreamBroadcastState. EndStreamBottomSheet owns the
 * sheet state and a coroutine scope, and it wraps EndStreamContent in CommonBottomSheet only while
 * the caller passes visible as true. The end button passes straight to onEndClick. The continue
 * button first animates the sheet closed and only then calls onDismiss. The preview renders the
 * content alone, with a default state and no-op callbacks.
 */
package app.welronex.feature.golive.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import app.welronex.composeui.components.CommonGradientButton
import app.welronex.composeui.components.bottomsheets.CommonBottomSheet
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.feature.golive.R
import app.welronex.feature.golive.ui.live_stream_broadcast.LiveStreamBroadcastState

import kotlinx.coroutines.launch

/**
 * The caller controls visibility. This composable never changes visible itself, so the sheet
 * leaves composition only when the caller passes false, typically in response to onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EndStreamBottomSheet(
    visible: Boolean,
    onDismiss: () -> Unit,
    onEndClick: () -> Unit,
    state: LiveStreamBroadcastState
) {
    // This is remembered outside the visible check, so the same state object exists while hidden.
    // It is the object that hide() animates in the continue path.
    val sheetState = rememberModalBottomSheetState()
    // hide() is a suspend function, so it needs a scope tied to this composition. Leaving
    // composition cancels any hide that is still running.
    val scope = rememberCoroutineScope()

    // When visible turns false through the caller, the sheet is simply dropped from composition,
    // with no hide animation.
    if (visible) {
        CommonBottomSheet(
            show = visible,
            sheetState = sheetState,
            onDismissRequest = { onDismiss() }
        ) {
            // The end action is forwarded without hiding the sheet first. Closing after ending is
            // left to the caller.
            EndStreamContent(
                onEndClick = { onEndClick() },
                onContinueCLick = {
                    // Hide the sheet first, then dismiss once it is no longer visible
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        // The completion handler runs whether hide() finished or was cancelled.
                        // Checking isVisible stops onDismiss from firing while the sheet is still
                        // on screen.
                        if (!sheetState.isVisible) {
                            onDismiss()
                        }
                    }
                },
                state = state
            )
        }
    }
}

/**
 * This composable holds no state and keeps no state of its own. From the state it reads only
 * streamStat.diamondEarned and timer, so it can be previewed or reused apart from the sheet.
 */
@Composable
fun EndStreamContent(
    onEndClick: () -> Unit,
    onContinueCLick: () -> Unit,
    state: LiveStreamBroadcastState
) {
    Column(
        modifier = Modifier.padding(getSdp(16)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.feature_golive_end_stream),
            style = titleTextStyle().copy(
                fontSize = 20.sp,
                fontWeight = FontWeight(600)
            )
        )
        Spacer(Modifier.height(getSdp(20)))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // This is the diamond group, an icon followed by its count. Color.Unspecified on the
            // icon keeps the drawable's own colours instead of tinting it.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(app.welronex.composeui.R.drawable.ic_diamond),
                    contentDescription = null,
                    modifier = Modifier.size(getSdp(18)),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(getSdp(6)))
                // A null diamondEarned is shown as "0". A value of 125 is shown as "125", with no
                // grouping or formatting.
                Text(
                    text = (state.streamStat.diamondEarned ?: 0).toString(),
                    style = titleTextStyle().copy(
                        fontSize = getSsp(16)
                    )
                )
            }

            // The outer row centres the two groups as one block, so this 32 sdp gap keeps them
            // apart around the middle.
            Spacer(modifier = Modifier.width(getSdp(32)))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(app.welronex.composeui.R.drawable.ic_clock),
                    contentDescription = null,
                    modifier = Modifier.size(getSdp(18)),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(getSdp(6)))
                // The timer string is shown exactly as the state holds it. Any formatting has to
                // happen where the state is built.
                Text(
                    text = state.timer,
                    style = titleTextStyle().copy(
                        fontSize = getSsp(16)
                    )
                )
            }
        }

        Spacer(Modifier.height(getSdp(24)))

        // This is the ending action, styled as an outlined button with a red border and text to
        // set it apart from the continue button below.
        OutlinedButton(
            onClick = { onEndClick() },
            modifier = Modifier
                .fillMaxWidth()
                .height(getSdp(48)),
            shape = RoundedCornerShape(getSdp(16)),
            border = BorderStroke(getSdp(1), Color(0xFFE0331A))
        ) {
            Text(
                text = stringResource(R.string.feature_golive_end_stream_btn),
                style = titleTextStyle().copy(
                    color = Color(0xFFCE635A),
                    fontSize = getSsp(16)
                )
            )
        }
        Spacer(Modifier.height(getSdp(10)))
        // The gradient continue button calls onContinueCLick. Inside the sheet, that runs the
        // hide-then-dismiss sequence.
        CommonGradientButton(
            modifier = Modifier.fillMaxWidth(),
            height = getSdp(48),
            text = stringResource(R.string.feature_golive_continue),
            corner = getSdp(16),
            onClick = { onContinueCLick() }
        )
        Spacer(Modifier.height(getSdp(4)))
    }
}

@Composable
@Preview
fun EndStreamContentPreview() {
    // A default LiveStreamBroadcastState supplies the preview data, so the diamond count falls
    // back to "0" if diamondEarned defaults to null.
    EndStreamContent({}, {}, LiveStreamBroadcastState())
}
