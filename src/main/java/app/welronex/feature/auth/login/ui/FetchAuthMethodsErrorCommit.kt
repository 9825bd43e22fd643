/*
 * Reducer marking the auth-methods fetch as failed: the pair becomes false with no list.
 */
package app.welronex.feature.auth.login.ui

import app.welronex.feature.auth.login.state.LoginState

object FetchAuthMethodsErrorCommit : (LoginState) -> LoginState {
    override fun invoke(state: LoginState): LoginState =
        state.copy(authMethodsList = false to null)
}
