package com.mivoza.privatecall.ui.theme

import androidx.compose.runtime.Composable

/**
 * The private-call screens' theme: the app's own theme, so these screens look like the rest of the
 * app.
 */
@Composable
fun WelroNexAppTheme(content: @Composable () -> Unit) {
    app.welronex.core.designsystem.theme.WelroNexAppTheme(content = content)
}
