package app.welronex.core.designsystem.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The app's screen frame: [topBar] above, [bottomBar] below, and [content] given the padding that
 * keeps it clear of both.
 */
@Composable
fun WelroNexScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = topBar,
        bottomBar = bottomBar,
        content = content,
    )
}

/**
 * Frame of the live-stream screens: no bars, black behind the video, and content drawn edge to
 * edge (the padding passed to [content] is zero).
 */
@Composable
fun WelroNexScaffoldStream(
    modifier: Modifier = Modifier,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        containerColor = Color.Black,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        content = content,
    )
}
