/*
 * Builds the confirmation bottom sheet a creator sees before ending a private call, showing the
 * coins spent and the elapsed time with an end-call button and a continue button.
 * EndPrivateCallBottomSheet composes CommonBottomSheet around EndPrivateCallContent only while
 * visible is true. The continue button animates the sheet closed before calling onDismiss. The
 * end-call button only forwards to onEndCallClick, so the caller decides what happens to the sheet
 * after ending.
 */
package com.mivoza.privatecall.ui.creator.live_stream_broadcast.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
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
import androidx.compose.ui.unit.sp

import app.welronex.composeui.titleTextStyle
import app.welronex.composeui.components.CommonGradientButton
import app.welronex.composeui.components.bottomsheets.CommonBottomSheet
import app.welronex.core.designsystem.theme.sdp
import app.welronex.privatecall.R

import kotlinx.coroutines.launch

@Composable
fun EndPrivateCallBottomSheet(
    visible: Boolean,
    onDismiss: () -> Unit,
    onEndCallClick: () -> Unit,
    timer: String,
    coinSpent: String
) {

    // Remembered across recompositions and shared by CommonBottomSheet and the cancel handler, so
    // hide() animates the same sheet that is on screen.
    val bottomSheetState: SheetState = rememberModalBottomSheetState()
    // hide() is a suspend function, so it needs a scope; this one is tied to the composition and
    // is cancelled when the composition leaves.
    val coroutineScope = rememberCoroutineScope()

    // When visible is false nothing is composed, but the remembered sheet state survives because
    // it is created above this check.
    if (visible) {
        CommonBottomSheet(
            show = visible,
            sheetState = bottomSheetState,
            onDismissRequest = { onDismiss() }
        ) {
            // End-call is passed straight through without hiding the sheet, unlike cancel below.
            EndPrivateCallContent(
                onEndCallClick = { onEndCallClick() },
                onCancelClick = {
                    // Hide the sheet first, then report the dismissal once it is gone
                    coroutineScope.launch {
                        bottomSheetState.hide()
                    }.invokeOnCompletion {
                        // invokeOnCompletion also runs when the hide coroutine is cancelled, so
                        // this check keeps onDismiss from firing while the sheet is still showing.
                        if (!bottomSheetState.isVisible) {
                            onDismiss.invoke()
                        }
                    }
                },
                timer = timer,
                coinSpent = coinSpent,
            )
        }
    }
}

@Composable
fun EndPrivateCallContent(
    onEndCallClick: () -> Unit,
    onCancelClick: () -> Unit,
    timer: String,
    coinSpent: String) {

    // Lays out the title, the stats row and the two buttons top to bottom, centred horizontally.
    Column(
        modifier = Modifier.padding(16.sdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.feature_privatecall_end_call_title),
            style = titleTextStyle().copy(
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            ),
        )

        Spacer(Modifier.height(40.sdp))

        // The outer row centres both stat groups as one block, with a 32.sdp gap between the coin
        // group and the clock group.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Color.Unspecified keeps the drawable's own colours; the null description leaves
                // the adjacent text to carry the meaning.
                Icon(
                    painter = painterResource(id = app.welronex.composeui.R.drawable.ic_coin),
                    contentDescription = null,
                    modifier = Modifier.size(20.sdp),
                    tint = Color.Unspecified,
                )

                Spacer(Modifier.width(6.sdp))

                // coinSpent is shown exactly as the caller formatted it, for example "0".
                Text(
                    text = coinSpent,
                    style = titleTextStyle()
                )
            }
            Spacer(Modifier.width(32.sdp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(id = app.welronex.composeui.R.drawable.ic_clock),
                    contentDescription = null,
                    modifier = Modifier.size(20.sdp),
                    tint = Color.Unspecified
                )

                Spacer(Modifier.width(6.sdp))

                Text(
                    text = timer,
                    style = titleTextStyle()
                )
            }
        }


        Spacer(Modifier.height(24.sdp))

        // The outlined red button marks ending the call as the destructive choice, separate from
        // the gradient continue button.
        OutlinedButton(
            onClick = { onEndCallClick() },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.sdp),
            border = BorderStroke(1.sdp, Color(0xFFE0331A)),
            shape = RoundedCornerShape(16.sdp)
        ) {
            Text(
                text = stringResource(app.welronex.core.designsystem.R.string.label_end_call),
                style = titleTextStyle().copy(
                    color = Color(0xFFFF6666),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
            )
        }

        Spacer(modifier = Modifier.height(10.sdp))

        // Continue calls onCancelClick, which inside the sheet hides it and then dismisses.
        CommonGradientButton(
            modifier = Modifier.fillMaxWidth(),
            height = 48.sdp,
            corner = 16.sdp,
            text = stringResource(R.string.feature_privatecall_continue),
            onClick = { onCancelClick() }
        )

        Spacer(modifier = Modifier.height(4.sdp))
    }
}

@Composable
fun EndPrivateCallContentPreview() {
    // Renders the content with no-op callbacks and zeroed timer and coin values.
    EndPrivateCallContent({}, {}, "00:00", "0")
}
