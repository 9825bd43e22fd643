// Stand-in for MoEngage's process-wide GlobalState.
package com.moengage.core.internal.global

object GlobalState {
    /** True while the app is in the foreground. */
    @Volatile
    var isForeground: Boolean = false
}
