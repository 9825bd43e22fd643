/*
 * Reducer applied when loading the latest profile fails; it clears currentUser and keeps every
 * other field.
 */
package com.mivoza.privatecall.a.ui

import com.mivoza.privatecall.a.state.PrivateVideoCallState

object LatestUserProfileErrorUpdate : Function1<PrivateVideoCallState, PrivateVideoCallState> {
    override fun invoke(old: PrivateVideoCallState): PrivateVideoCallState {
        return old.copy(
            currentUser = null
        )
    }
}
