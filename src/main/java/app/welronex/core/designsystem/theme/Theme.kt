/*
 * Supplies the app's Material theme and picks Material3's stock dark or light color scheme from
 * themeType. It also holds a few shared tokens used outside the scheme: a vertical header gradient
 * brush and a bold 17 sp text style.
 */
package app.welronex.core.designsystem.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

enum class WelroNexAppThemeType { DARK, LIGHT }

/** The app's Material theme; the app runs dark unless a caller asks for light. */
@Composable
fun WelroNexAppTheme(
    themeType: WelroNexAppThemeType = WelroNexAppThemeType.DARK,
    content: @Composable () -> Unit,
) {
    // Only the color scheme is set here; typography and shapes stay at MaterialTheme's defaults.
    MaterialTheme(
        colorScheme = when (themeType) {
            WelroNexAppThemeType.DARK -> darkColorScheme()
            WelroNexAppThemeType.LIGHT -> lightColorScheme()
        },
        content = content,
    )
}

object WelroNexColorTokens {
    val HeaderGradient: Brush = Brush.verticalGradient(listOf(Color(0xFF2A1B3D), Color(0xFF121212)))
}

object WelroNexType {
    val Bold17: TextStyle = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold)
}
