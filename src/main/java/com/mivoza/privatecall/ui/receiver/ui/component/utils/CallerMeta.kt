/*
 * Holds the caller's optional display name and avatar, both defaulting to null.
 */
package com.mivoza.privatecall.ui.receiver.ui.component.utils

data class CallerMeta(
    val callerName: String? = null,
    val callerAvatar: String? = null
)
