/*
 * Holds one composable lambda that draws the phone login screen from a fresh default state.
 */
package app.welronex.feature.auth.phonelogin.ui

import androidx.compose.runtime.Composable
import app.welronex.feature.auth.phonelogin.state.PhoneLoginState

/**
 * The second argument is an empty lambda, so anything the screen passes to it is dropped.
 */
internal val `lambda_1`: @Composable () -> Unit = {
    PhoneLoginScreen(PhoneLoginState(), { })
}
