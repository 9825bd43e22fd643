/*
 * Turns a back press into a NavigateBack event and hands it to the supplied event callback.
 */
package app.welronex.feature.auth.phonelogin.ui

import app.welronex.feature.auth.phonelogin.state.PhoneLoginEvent

internal class PhoneLoginBackAction(
    private val onEvent: (PhoneLoginEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        onEvent(PhoneLoginEvent.NavigateBack)
    }
}
