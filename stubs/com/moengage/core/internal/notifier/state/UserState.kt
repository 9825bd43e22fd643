// Stand-in for MoEngage's user-state and SDK-tracking-state notifications.
package com.moengage.core.internal.notifier.state

enum class UserState {
    USER_UN_REGISTERED,
    USER_UNIQUE_ID_SET,
    USER_IDENTITY_SET,
    USER_IDENTITY_UPDATED,
    LOGOUT_STARTED,
    LOGOUT_COMPLETED,
    SESSION_CHANGED,
    USER_DELETED,
}

data class UserStateData(val state: UserState, val shouldHandleAsync: Boolean)

interface UserStateObserver {
    fun onStateChange(data: UserStateData)
}

enum class SdkTrackingState { SDK_DISABLED, DATA_TRACKING_OPTED_OUT }

data class SdkTrackingStateData(val state: SdkTrackingState, val shouldHandleAsync: Boolean)

interface SdkTrackingStateObserver {
    fun onStateChange(data: SdkTrackingStateData)
}
