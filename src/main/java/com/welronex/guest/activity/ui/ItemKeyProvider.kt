/*
 * Builds a lazy-list key for an index by passing the index and its message to the given key
 * function.
 */
package com.welronex.guest.activity.ui

import app.welronex.composeui.components.LiveStreamMessageItemData

internal class ItemKeyProvider(
    private val key: (Int, Any?) -> Any?,
    private val items: List<LiveStreamMessageItemData>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
