/*
 * Message body with optional text and optional media; either may be absent.
 */
package app.welronex.model.socket.chat

import app.welronex.model.socket.Media

data class Content(val text: String? = null, val media: Media? = null)
