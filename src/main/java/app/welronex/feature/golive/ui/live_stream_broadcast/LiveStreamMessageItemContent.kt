/*
 * Draws one live-stream chat message in a lazy list: it picks the entry by index, logs it, fades
 * it by its own alpha, passes long presses on with the viewer's and author's ids, then adds a gap.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

import app.welronex.composeui.components.LiveStreamMessageItem
import app.welronex.composeui.components.LiveStreamMessageItemData
import app.welronex.core.designsystem.theme.sdp

import com.example.logger.SalsaLogger

@Composable
fun LazyItemScope.LiveStreamMessageItemContent(
    index: Int,
    items: List<LiveStreamMessageItemData>,
    currentUserId: Long?,
    onLongPressUser: (currentUserId: Long?, userId: Long?) -> Unit
) {
    // An index outside items throws instead of rendering nothing.
    val data = items[index]
    SalsaLogger.d("YR","stream message data .. $data")
    // The long-press lambda is rebuilt only when currentUserId or onLongPressUser changes; the
    // click lambda is kept once and does nothing.
    LiveStreamMessageItem(
        item = data,
        modifier = Modifier.alpha(alpha = data.alpha),
        onClick = remember { {} },
        onLongPress = remember(currentUserId, onLongPressUser) {
            { item -> onLongPressUser(currentUserId, item.userId) }
        }
    )
    Spacer(Modifier.height(5.sdp))
}
