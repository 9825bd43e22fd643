package app.welronex.composeui.components.profile

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.MutableState

class TawkChatWebViewClient(
    private val onCloseRequested: () -> Unit,
    private val isLoading: MutableState<Boolean>
): WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // Intercept any navigation attempt from Tawk.to
        onCloseRequested()
        // Returning true cancels every navigation in this WebView, so any link closes the chat.
        return true
    }
    
    override fun onPageFinished(view: WebView?, url: String?) {
        // Hide the loading indicator after a delay
        view?.postDelayed({
            // The 3000 ms reset runs on the main thread via the view's handler.
            isLoading.value = false
        }, 3000) // 3 second delay
    }
}
