/*
 * Shared pointer-input handler whose empty body handles no pointer events.
 */
package app.welronex.composeui.components.foryou

import androidx.compose.ui.input.pointer.PointerInputEventHandler

val pointerHandler = PointerInputEventHandler { }
