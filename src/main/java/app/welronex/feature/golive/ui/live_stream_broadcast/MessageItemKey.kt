package app.welronex.feature.golive.ui.live_stream_broadcast

/** Maps a list index to the key of the item at that index. */
private class MessageItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : ((Int) -> Any) {
    /**
     * An index outside the list throws before the key function is called.
     */
    override fun invoke(i: Int): Any = key(i, items[i])
}
