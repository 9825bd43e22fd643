// Stand-in for MoEngage's action notifications.
package com.moengage.core.internal.notifier.action

import com.moengage.core.internal.collection.Data

enum class Action { EVENT_TRACKED }

data class ActionData(val action: Action, val shouldHandleAsync: Boolean, val data: Data)

interface ActionObserver {
    fun onAction(data: ActionData)
}
