/*
 * Maps a list index to its item's content type, adapting a per-item lambda to index-based lookup.
 */
package com.mivoza.privatecall.dedicated.ui

import app.welronex.composeui.components.UserLiveItem

internal class ItemContentTypeFunction(
    private val contentType: (UserLiveItem) -> Any?,
    private val items: List<UserLiveItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
