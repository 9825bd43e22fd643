/*
 * Draws a full-width gift row with horizontal padding when the state holds a gift list, and turns
 * a picked gift into an event through GiftSelectedAction.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.welronex.composeui.components.livestream.GiftLazyRow
import app.welronex.core.designsystem.theme.sdp
import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import com.mivoza.privatecall.a.state.PrivateVideoCallState

@Composable
internal fun AnimatedVisibilityScope.GiftRowContent(
    state: PrivateVideoCallState,
    onEvent: (PrivateVideoCallEvent) -> Unit
) {
    // Only the second value of the giftList pair is used; while it is null, nothing is drawn.
    state.giftList.second?.let { giftList ->
        GiftLazyRow(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.sdp),
            giftList,
            remember(onEvent) { GiftSelectedAction(onEvent) }
        )
    }
}
