// Stand-in for the Stream Video SDK's Compose theme (VideoTheme and its typography).
package io.getstream.video.android.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Text styles of the video UI. */
data class StreamTypography(
    val bodyM: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, color = Color.White),
    val subtitleM: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, color = Color.White),
)

private val LocalStreamTypography = staticCompositionLocalOf { StreamTypography() }

/** Provides the video UI's theme to [content]. */
@Composable
fun VideoTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalStreamTypography provides StreamTypography(), content = content)
}

object VideoTheme {
    val typography: StreamTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalStreamTypography.current
}
