/*
 * Layout callback that writes the laid-out element's height, in pixels, into the given int state.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

internal class GiftRowHeightUpdater(
    private val giftRowHeightPx: MutableIntState
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        giftRowHeightPx.intValue = coordinates.size.height
    }
}
