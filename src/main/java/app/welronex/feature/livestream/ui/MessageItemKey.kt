/*
 * Adapts a two-argument key function to an index-only lookup over items.
 */
package app.welronex.feature.livestream.ui

import app.welronex.composeui.components.LiveStreamMessageItemData

internal fun MessageItemKey(key: (Int, LiveStreamMessageItemData) -> Any, items: List<LiveStreamMessageItemData>): (Int) -> Any = { key(it, items[it]) }
