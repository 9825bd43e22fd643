// Stand-in for MoEngage's app-state notifications.
package com.moengage.core.internal.notifier.appstate

enum class AppState { ON_FOREGROUND, ON_BACKGROUND }

data class AppStateData(val state: AppState, val shouldHandleAsync: Boolean)

interface AppStateObserver {
    fun onStateChange(data: AppStateData)
}
