package app.welronex.feature.auth.login.ui

import androidx.compose.runtime.Composable
import app.welronex.feature.auth.login.state.LoginState

// File: app/welronex/feature/auth/login/ui/ComposableSingletons.kt
internal val lambda1: @Composable () -> Unit = {
    LoginScreen(LoginState(), {})
}
