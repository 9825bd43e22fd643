/*
 * Builds the per-index row renderer for the live-stream message list, drawing each message at its
 * own alpha with a fixed gap below it.
 */
package app.welronex.feature.livestream.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

import app.welronex.composeui.components.LiveStreamMessageItem
import app.welronex.composeui.components.LiveStreamMessageItemData
import app.welronex.core.designsystem.theme.sdp

/**
 * The index must lie within items. Taps do nothing, and a null onItemLongPress makes long presses
 * do nothing too.
 */
internal fun MessageItemContent(items: List<LiveStreamMessageItemData>, onItemLongPress: ((LiveStreamMessageItemData) -> Unit)?): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    val alphaModifier = Modifier.alpha(item.alpha)
    LiveStreamMessageItem(item, {}, { onItemLongPress?.invoke(it) }, modifier = alphaModifier)
    Spacer(Modifier.height(5.sdp))
}
