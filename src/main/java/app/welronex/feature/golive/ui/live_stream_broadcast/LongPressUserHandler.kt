package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.composeui.components.LiveStreamMessageItemData

/**
 * Long-press on *another* user's message reports that user's id and name; own messages are ignored.
 */
private class LongPressUserHandler(
    private val currentUserId: Long?,
    private val onLongPressUser: (Long, String) -> Unit
) : (LiveStreamMessageItemData) -> Unit {
    override fun invoke(sel: LiveStreamMessageItemData) {
        // When currentUserId is null, every message counts as another user's.
        if (sel.userId != currentUserId) {
            onLongPressUser(sel.userId ?: return, sel.name)
        }
    }
}
