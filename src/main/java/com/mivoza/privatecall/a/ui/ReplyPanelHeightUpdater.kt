/*
 * Layout callback that stores the laid-out element's height, in pixels, in the shared int state
 * each time it is called.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

internal class ReplyPanelHeightUpdater(
    private val replyPanelHeightPx: MutableIntState
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        replyPanelHeightPx.intValue = coordinates.size.height
    }
}
