/*
 * Turns a key function over index and item into an index-only lambda by looking the item up.
 */
package com.mivoza.privatecall.feature.ui

import app.welronex.composeui.components.LiveStreamMessageItemData

class MessagesListItemKey(
    private val key: (Int, LiveStreamMessageItemData) -> Any,
    private val items: List<LiveStreamMessageItemData>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
