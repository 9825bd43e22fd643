package app.welronex.feature.chat.ui.chat.ui

/**
 * Yields a null key for every call.
 */
private object NullItemKey : (Nothing) -> Any? {

    override fun invoke(item: Nothing) = null
}
