package app.welronex.feature.livestream.ui

import app.welronex.composeui.components.LiveStreamMessageItemData

// Items carry no content type; the lookup still checks the index.
internal fun MessageItemContentType(items: List<LiveStreamMessageItemData>): (Int) -> Any? = { items[it]; null }
