/*
 * Draws one gift cell of a lazy grid at a fixed width with small vertical padding, and passes the
 * selection callback through. invoke takes a grid item scope and an index.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import app.welronex.core.designsystem.theme.getSdp
import app.welronex.model.local.feature.gift.GiftEntity

private class GiftGridItemContent(
    private val width: Dp,
    private val giftList: List<GiftEntity>,
    private val onGiftSelect: (GiftEntity) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The scope argument is not used. index must fall within giftList, or the list lookup
        // throws.
        GiftGridItem(
            modifier = Modifier.Companion
                .width(width)
                .padding(vertical = getSdp(4)),
            entity = giftList[index],
            onGiftSelect = onGiftSelect
        )
    }
}
