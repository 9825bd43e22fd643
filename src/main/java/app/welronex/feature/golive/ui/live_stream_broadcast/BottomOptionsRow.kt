/*
 * Lays out four BottomOptionItem entries in one full-width row, each forwarding its click to the
 * matching callback. Labels come from the golive feature's strings and icons from the composeui
 * drawables. The modifier passed in is kept and extended with fillMaxWidth.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.welronex.composeui.R
import app.welronex.feature.golive.ui.component.BottomOptionItem

/** The host's actions under the chat: reply, invite, chat and more. */
@Composable
fun BottomOptionsRow(
    modifier: Modifier = Modifier,
    onReplyRequest: () -> Unit,
    onInviteRequest: () -> Unit,
    onChatRequest: () -> Unit,
    onMoreRequest: () -> Unit
) {
    // SpaceBetween puts reply at the start edge and more at the end edge, with equal gaps between
    // all four items.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BottomOptionItem(
            textRes = app.welronex.feature.golive.R.string.feature_golive_reply,
            iconRes = R.drawable.compose_ui_vector_reply_icon,
            onClick = onReplyRequest
        )
        BottomOptionItem(
            textRes = app.welronex.feature.golive.R.string.feature_golive_invite,
            iconRes = R.drawable.ic_invite,
            onClick = onInviteRequest
        )
        BottomOptionItem(
            textRes = app.welronex.feature.golive.R.string.feature_golive_chat,
            iconRes = R.drawable.ic_chat,
            onClick = onChatRequest
        )
        BottomOptionItem(
            textRes = app.welronex.feature.golive.R.string.feature_golive_more,
            iconRes = R.drawable.ic_more,
            onClick = onMoreRequest
        )
    }
}
