/*
 * Supplies a lazy-list content type for each message index; every index yields null.
 */
package com.welronex.guest.activity.ui

import app.welronex.composeui.components.LiveStreamMessageItemData

internal class ItemContentTypeProvider(
    private val items: List<LiveStreamMessageItemData>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
