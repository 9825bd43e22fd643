/*
 * Supplies a pointer-input handler whose suspend body returns at once, so it awaits no pointer
 * events.
 */
package app.welronex.composeui.components.livestream

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal object LiveStreamEndedLayoutHandler6 : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // no-op
    }
}
