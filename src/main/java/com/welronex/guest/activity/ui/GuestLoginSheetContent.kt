/*
 * Hosts the guest login bottom sheet in a column and reports what the user chose as guest events.
 */
package com.welronex.guest.activity.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import app.welronex.composeui.components.auth.GuestLoginBottomSheet

import com.welronex.guest.activity.state.GuestLiveStreamEvent

internal class GuestLoginSheetContent(private val onEvent: (GuestLiveStreamEvent) -> Unit) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Sign-in sends the hide event before the login-screen event, so the sheet is asked to
        // close first; dismiss sends only the hide event.
        GuestLoginBottomSheet(
            onDismiss = { onEvent(GuestLiveStreamEvent.HideGuestSheet) },
            onSignIn = {
                onEvent(GuestLiveStreamEvent.HideGuestSheet)
                onEvent(GuestLiveStreamEvent.NavigateToLoginScreen)
            },
        )

    }

}
