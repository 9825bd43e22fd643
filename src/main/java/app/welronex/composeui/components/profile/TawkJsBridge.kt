/*
 * Exposes two methods to page JavaScript that forward chat-ready and close events to Kotlin
 * callbacks.
 */
package app.welronex.composeui.components.profile

import android.webkit.JavascriptInterface

class TawkJsBridge(
    private val onChatReady: () -> Unit,
    private val onClose: () -> Unit
) {
    @JavascriptInterface
    fun onChatReady() = onChatReady.invoke()

    @JavascriptInterface
    fun closeChat() = onClose()
}
