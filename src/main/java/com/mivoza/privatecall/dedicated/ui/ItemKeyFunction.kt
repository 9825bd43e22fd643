/*
 * Maps a list index to the key string of the item at that index.
 */
package com.mivoza.privatecall.dedicated.ui

import app.welronex.composeui.components.UserLiveItem

internal class ItemKeyFunction(
    private val key: (UserLiveItem) -> String,
    private val items: List<UserLiveItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
