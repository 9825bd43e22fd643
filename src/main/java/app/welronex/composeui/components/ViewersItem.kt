package app.welronex.composeui.components

import androidx.compose.runtime.Composable
import app.welronex.core.designsystem.theme.getSdp

/**
 * This is smaller than the getSdp(40) CircleShimmer in TopBars.kt.
 */
private val lambda1: @Composable () -> Unit = @Composable { CircleShimmer(getSdp(30)) }
