/*
 * Index-to-content-type lambda that returns null for every index, yet still throws on an
 * out-of-range index.
 */
package com.mivoza.privatecall.feature.ui

import app.welronex.composeui.components.LiveStreamMessageItemData

class MessagesListItemType(
    private val items: List<LiveStreamMessageItemData>
) : (Int) -> Any? {
    // Items carry no content type
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
