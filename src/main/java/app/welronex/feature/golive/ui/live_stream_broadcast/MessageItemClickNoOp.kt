/*
 * Message click handler that does nothing. It is a single shared object because it holds no state.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.composeui.components.LiveStreamMessageItemData

private object MessageItemClickNoOp : (LiveStreamMessageItemData) -> Unit {
    override fun invoke(it: LiveStreamMessageItemData) {}
}
