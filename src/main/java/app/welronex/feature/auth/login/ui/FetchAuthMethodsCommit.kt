/*
 * Reducer that stores a fetched auth-methods list in LoginState and flags the fetch as successful.
 */
package app.welronex.feature.auth.login.ui

import app.welronex.feature.auth.login.state.LoginState
import app.welronex.model.local.feature.auth.AuthMethodEntity

class FetchAuthMethodsCommit(
    private val authMethods: List<AuthMethodEntity>
) : (LoginState) -> LoginState {
    /**
     * The true in the pair marks success.
     */
    override fun invoke(current: LoginState): LoginState =
        current.copy(authMethodsList = true to authMethods)
}
