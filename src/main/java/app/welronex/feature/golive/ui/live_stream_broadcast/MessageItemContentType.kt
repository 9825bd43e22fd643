package app.welronex.feature.golive.ui.live_stream_broadcast

/** No content type is used; the item is still read so the index is checked. */
private class MessageItemContentType(
    private val items: List<Any?>
) : ((Int) -> Any?) {
    override fun invoke(i: Int): Any? {
        items[i]
        // Returning null gives every item the same content type.
        return null
    }
}
