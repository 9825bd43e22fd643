/*
 * Renders one chat message row of a lazy list, looked up by index, followed by a fixed spacer.
 */
package com.welronex.guest.activity.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

import app.welronex.composeui.components.LiveStreamMessageItem
import app.welronex.composeui.components.LiveStreamMessageItemData
import app.welronex.core.designsystem.theme.getSdp

internal class MessageItemContent(
    private val items: List<LiveStreamMessageItemData>,
    private val onItemLongPress: ((LiveStreamMessageItemData) -> Unit)?,
) :
    @Composable
    ((LazyItemScope, Int) -> Unit) {
    @Composable
    override operator fun invoke(
        scope: LazyItemScope, index: Int,
    ) {
        val item = items[index]

        // The item's own alpha sets the row's opacity; a long press hands the item to the optional
        // handler, which does nothing when it is null, and a tap does nothing.
        LiveStreamMessageItem(
            item = item,
            onLongPress = { onItemLongPress?.invoke(it) },
            modifier = Modifier.alpha(item.alpha),
            onClick = {},
        )

        // The gap after each row comes from getSdp(10), so consecutive messages never touch.
        Spacer(Modifier.height(getSdp(10)))

    }
}
