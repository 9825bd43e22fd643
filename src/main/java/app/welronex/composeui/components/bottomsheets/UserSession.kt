package app.welronex.composeui.components.bottomsheets

import app.welronex.model.local.feature.profile.UserEntity

// Singleton to track active session in-memory only
object UserSession {
    /**
     * Both values start null, so readers must handle an unset session.
     */
    var currentUser: UserEntity? = null
    var walletCoinBalanceBefore: Float? = null
}
