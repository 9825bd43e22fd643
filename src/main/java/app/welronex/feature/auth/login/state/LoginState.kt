/*
 * Holds login state; by default Truecaller is selected, guest and phone login are hidden, and the
 * auth methods pair is false with an empty list.
 */
package app.welronex.feature.auth.login.state

import app.welronex.model.local.feature.auth.AuthMethodEntity

data class LoginState(
    val loginMethod: LoginMethod = LoginMethod.TRUE_CALLER,
    val authMethodsList: Pair<Boolean, List<AuthMethodEntity>?> = Pair(false, emptyList()),
    val showGuestLogin: Boolean = false,
    val showPhoneLogin: Boolean = false,
)
